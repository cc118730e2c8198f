/*
 * Maps an edge to its incident nodes by calling incidentNodes on the network reached through the
 * enclosing object's outer references.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.AbstractNetwork$1$1;

public final class IncidentNodesFunction implements Function {
    public final AbstractNetwork$1$1 enclosing;

    @Override
    public final Object apply(Object edge) {
        return enclosing.this$1.this$0.incidentNodes(edge);
    }

    public IncidentNodesFunction(AbstractNetwork$1$1 enclosing) {
        this.enclosing = enclosing;
    }
}
