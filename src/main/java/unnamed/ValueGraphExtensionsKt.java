/*
 * Static helpers that pass through to Guava ValueGraph's predecessors and successors; Guava
 * rejects nodes that are not in the graph.
 */
package unnamed;

import com.google.common.graph.ValueGraph;

public final class ValueGraphExtensionsKt {
    public static Iterable predecessors(ValueGraph graph, Object node) {
        return graph.predecessors(node);
    }

    public static Iterable successors(ValueGraph graph, Object node) {
        return graph.successors(node);
    }
}
