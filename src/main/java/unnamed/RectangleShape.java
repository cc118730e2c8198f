/*
 * Immutable rectangle model holding a name, an animated position, a size, a corner radius and a
 * hidden flag. create turns it into a RoundedRectContent for the given drawing context and layer,
 * passing itself as the model to draw from.
 */
package unnamed;

import android.graphics.PointF;

public class RectangleShape implements ContentFactory {
    public final String name;

    public final AnimatedFloatValue cornerRadius;
    public final AnimatedValue<PointF, PointF> position;
    public final AnimatedPointValue size;

    public final boolean hidden;

    public RectangleShape(String name, AnimatedValue<PointF, PointF> position, AnimatedPointValue size,  AnimatedFloatValue cornerRadius, boolean hidden) {
        this.name = name;

        this.cornerRadius = cornerRadius;
        this.position = position;
        this.size = size;
        this.hidden = hidden;
    }

    @Override
    public Content create(DrawingContext drawingContext, BaseLayer layer) {
        return new RoundedRectContent(drawingContext, layer, this);
    }

    @Override
    public String toString() {
        // Only position and size are printed; the name, corner radius and hidden flag are left
        // out.
        return CommonUtils2.newBuilder("RectangleShape{position=").append(position).append(", size=").append(size)
                .append('}').toString();
    }
}
