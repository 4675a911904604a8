/*
 * Checks AppUtils.resolveDependencies over lists of ComponentSpec, each providing one named
 * interface with a kind number and depending on interfaces with an injection number. A dependency
 * with injection 0 on an interface some component provides forms a graph edge; injection 1 and
 * interfaces nobody provides add none. A cycle raises CycleException naming its members, and two
 * kind 0 providers of one interface clash while two kind 1 providers do not.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import components.ComponentDependency;
import components.ComponentSpec;
import components.CycleException;
import components.QualifiedType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class ResolveDependenciesTest {
    private static ComponentSpec component(String provides, int type, ComponentDependency... dependencies) {
        return new ComponentSpec(Collections.singleton(new QualifiedType(provides)),
                new HashSet(Arrays.asList(dependencies)), type);
    }

    private static ComponentDependency on(String target, int injection) {
        // The third ComponentDependency argument is always 0 here.
        return new ComponentDependency(new QualifiedType(target), injection, 0);
    }

    @Test
    public void anAcyclicGraphPasses() {
        // A depends on B and B on nothing, so there is no cycle and nothing is thrown.
        AppUtils.resolveDependencies(new ArrayList(Arrays.asList(component("A", 0, on("B", 0)), component("B", 0))));
    }

    @Test
    public void aCycleThrowsNamingBothComponents() {
        ArrayList components = new ArrayList(Arrays.asList(component("A", 0, on("B", 0)), component("B", 0, on("A", 0))));
        CycleException cycle = assertThrows(CycleException.class, () -> AppUtils.resolveDependencies(components));
        // The message is passed as the assertion text, so a failure shows it; it must contain both
        // Component[A] and Component[B].
        assertTrue(cycle.getMessage(), cycle.getMessage().contains("Component[A]"));
        assertTrue(cycle.getMessage(), cycle.getMessage().contains("Component[B]"));
    }

    @Test
    public void onlySingleProvidersMayNotShareAnInterface() {
        IllegalArgumentException duplicate = assertThrows(IllegalArgumentException.class,
                () -> AppUtils.resolveDependencies(new ArrayList(Arrays.asList(component("A", 0), component("A", 0)))));
        // Two kind 0 providers of A fail with this message before any cycle check matters.
        assertEquals("Multiple components provide A.", duplicate.getMessage());
        // The same pair with kind 1 passes.
        AppUtils.resolveDependencies(new ArrayList(Arrays.asList(component("A", 1), component("A", 1))));
    }

    @Test
    public void otherInjectionsAndUnprovidedInterfacesAddNoEdge() {
        // B depends on A, but A reaches B only with injection 1 and C is provided by nothing, so
        // neither adds an edge and no cycle is found.
        AppUtils.resolveDependencies(new ArrayList(Arrays.asList(
                component("A", 0, on("B", 1), on("C", 0)), component("B", 0, on("A", 0)))));
    }
}
