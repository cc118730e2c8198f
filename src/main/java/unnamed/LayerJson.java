package unnamed;

import java.io.Serializable;

/**
 * The layer state a page keeps under "changed_layer_json" while it is edited.
 */
public class LayerJson implements Serializable, Cloneable {

    @Override
    public LayerJson clone() throws CloneNotSupportedException {
        return (LayerJson) super.clone();
    }
}
