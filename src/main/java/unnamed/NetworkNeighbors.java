package unnamed;

import com.google.common.graph.Network;

/**
 * Helper functions for the neighbors of a node in a network.
 */
public final class NetworkNeighbors {

  /**
   * Returns the predecessors of {@code node} in {@code network}.
   */
  public static Iterable predecessors(Network network, Object node) {
    // Guava throws IllegalArgumentException when node is not an element of network.
    return network.predecessors(node);
  }

  /**
   * Returns the successors of {@code node} in {@code network}.
   */
  public static Iterable successors(Network network, Object node) {
    // Same rule as predecessors for a node that is absent.
    return network.successors(node);
  }
}
