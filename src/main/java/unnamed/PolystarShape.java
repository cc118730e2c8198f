/*
 * Holds the animatable parameters of a star or polygon and builds its drawable content: create
 * hands this object to a new PolystarContent bound to the given drawable and layer. Every field is
 * set once in the constructor.
 */
package unnamed;

import android.graphics.PointF;

/**
 * Wraps star and polygon shape parameters
 */
public class PolystarShape implements ContentFactory {
    public final String name;
    public final PolystarType type;
    public final AnimatableFloatValue points;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatableFloatValue rotation;
    public final AnimatableFloatValue outerRadius;
    public final AnimatableFloatValue outerRoundedness;
    public final AnimatableFloatValue innerRadius;
    public final AnimatableFloatValue innerRoundedness;
    public final boolean hidden;

    public enum PolystarType {
        STAR(1),
        POLYGON(2);

        /**
         * The private numeric code is matched only through forValue.
         */
        private final int value;

        PolystarType(int value) {
            this.value = value;
        }

        /**
         * Finds the type for a numeric code by a linear scan: 1 gives STAR and 2 gives POLYGON.
         * Any other value returns null, so callers must handle a null type.
         */
        public static PolystarType forValue(int value) {
            for (PolystarType type:values()) {
                if (type.value == value){
                    return type;
                }
            }
            return null;
        }
    }

    public PolystarShape(String name, PolystarType type, AnimatableFloatValue points, AnimatableValue<PointF, PointF> position, AnimatableFloatValue rotation, AnimatableFloatValue outerRadius, AnimatableFloatValue outerRoundedness, AnimatableFloatValue innerRadius, AnimatableFloatValue innerRoundedness, boolean hidden) {
        this.name = name;
        this.type = type;
        this.points = points;
        this.position = position;
        this.rotation = rotation;
        this.outerRadius = outerRadius;
        this.outerRoundedness = outerRoundedness;
        this.innerRadius = innerRadius;
        this.innerRoundedness = innerRoundedness;
        this.hidden = hidden;
    }

    @Override
    public Content create(LottieDrawable drawable, BaseLayer layer) {
        return new PolystarContent(drawable, layer, this);
    }
}
