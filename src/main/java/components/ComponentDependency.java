package components;

/**
 * A component's need for an interface. Only injection 0 orders the graph; kind 2 asks for the
 * multi-instance providers, any other kind for the single one.
 */
public final class ComponentDependency {
    public final QualifiedType target;
    public final int injection;
    public final int kind;

    public ComponentDependency(QualifiedType target, int injection, int kind) {
        this.target = target;
        this.injection = injection;
        this.kind = kind;
    }
}
