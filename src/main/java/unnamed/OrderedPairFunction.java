package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.AbstractBaseGraph$2;
import com.google.common.graph.EndpointPair;

/** Maps a node to the ordered endpoint pair that ends at the graph view's node. */
public final class OrderedPairFunction implements Function {
    public final AbstractBaseGraph$2 graphView;

    @Override
    public final Object apply(Object obj) {
        // Each input node becomes the source of the pair, and the view's node becomes its target.
        return EndpointPair.ordered(obj, this.graphView.node);
    }

    public OrderedPairFunction(AbstractBaseGraph$2 graphView) {
        this.graphView = graphView;
    }
}
