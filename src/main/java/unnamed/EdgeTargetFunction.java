package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.Network;

/**
 * A function for retrieving the target node of a graph edge.
 */
public final class EdgeTargetFunction implements Function {
  public final Network network;

  public EdgeTargetFunction(Network network) {
    this.network = network;
  }

  @Override
  public final Object apply(Object edge) {
    // The edge must belong to this network and the network must be directed; otherwise Guava
    // throws here instead of returning a node.
    return network.incidentNodes(edge).target();
  }
}
