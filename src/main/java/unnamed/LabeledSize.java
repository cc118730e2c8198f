/*
 * Immutable holder pairing a text label with a float width and height.
 */
package unnamed;

public class LabeledSize {
    public final String label;
    public final float width;
    public final float height;

    public LabeledSize(String label, float width, float height) {
        this.label = label;
        this.width = width;
        this.height = height;
    }
}
