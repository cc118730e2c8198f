/*
 * Immutable description of one mask: its combine mode (add, subtract, intersect or none), its
 * shape, its opacity and whether it is inverted.
 */
package unnamed;

public class Mask {

    public final Opacity opacity;
    public final MaskMode mode;
    public final AnimatableShape shape;
    public final boolean inverted;

    public enum MaskMode {
        MASK_MODE_ADD,
        MASK_MODE_SUBTRACT,
        MASK_MODE_INTERSECT,
        MASK_MODE_NONE;

        MaskMode() {
        }
    }

    public Mask(MaskMode mode, AnimatableShape shape, Opacity opacity, boolean inverted) {
        this.mode = mode;
        this.shape = shape;
        this.opacity = opacity;
        this.inverted = inverted;
    }

}
