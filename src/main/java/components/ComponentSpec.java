package components;

import java.util.Set;

/**
 * A component: the interfaces (QualifiedType) it provides, its dependencies
 * (ComponentDependency) and its type, where type 0 marks a single provider of each interface.
 */
public final class ComponentSpec {
    public final Set providedInterfaces;
    public final Set dependencies;
    public final int type;

    public ComponentSpec(Set providedInterfaces, Set dependencies, int type) {
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.type = type;
    }

    /**
     * Names the component by what it provides, e.g. "Component[A]".
     */
    @Override
    public String toString() {
        return "Component" + providedInterfaces;
    }
}
