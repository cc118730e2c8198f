package unnamed;

import com.google.common.base.Function;
import com.google.common.graph.EndpointPair;

/**
 * Function which returns an ordered pair containing a given source node and the input
 * node.
 */
public final class OrderedPairFunction2 implements Function {
    public final Object source;

    public OrderedPairFunction2(Object source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object target) {
        // The fixed source always comes first and the input second, so the pair keeps its
        // direction.
        return EndpointPair.ordered(source, target);
    }
}
