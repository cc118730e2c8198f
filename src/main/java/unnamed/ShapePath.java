/*
 * Holds one named, indexed shape path with its shape value and hidden flag; its create method
 * builds a ShapeContent from this path for a given drawing context and layer.
 */
package unnamed;

/**
 * Represents a single shape path.
 */
public class ShapePath implements ContentFactory {
    public final String name;
    public final int index;
    public final ShapeValue shape;
    public final boolean hidden;

    public ShapePath(String name, int index, ShapeValue shape, boolean hidden) {
        this.name = name;
        this.index = index;
        this.shape = shape;
        this.hidden = hidden;
    }

    @Override
    public Content create(DrawingContext drawable, BaseLayer layer) {
        return new ShapeContent(drawable, layer, this);
    }

    @Override
    public String toString() {
        // Only name and index are printed; shape and hidden are left out.
        return "ShapePath{" +
               "name=" + name +
               ", index=" + index +
               '}';
    }
}
