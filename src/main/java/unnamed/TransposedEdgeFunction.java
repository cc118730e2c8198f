package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.Graphs$TransposedGraph$1;
import com.google.common.graph.IncidentEdgeSet;

/**
 * Maps an endpoint pair to the same pair with its endpoints swapped.
 */
public final class TransposedEdgeFunction implements Function {
    public TransposedEdgeFunction(Graphs$TransposedGraph$1 incidentEdges) {
        this.incidentEdges = incidentEdges;
    }

    /**
     * The argument is cast to EndpointPair, so an argument of any other type throws
     * ClassCastException. The new pair is built against incidentEdges.this$0.delegate().
     */
    @Override
    public final Object apply(Object endpointPairObj) {
        IncidentEdgeSet incidentEdges = this.incidentEdges;
        EndpointPair endpointPair = (EndpointPair) endpointPairObj;
        /* endpoint pair has order, so we transpose by reversing the endpoints */
        return EndpointPair.of(incidentEdges.this$0.delegate(), endpointPair.nodeV(), endpointPair.nodeU());
    }

    public final Graphs$TransposedGraph$1 incidentEdges;
}
