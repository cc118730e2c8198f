/*
 * Draws a shape filled with an animated solid color. The constructor builds the color animation
 * from the fill description, subscribes to it and hands it to the layer. Each draw puts the
 * current color and any color filter into the paint, then defers to the base class. Value
 * callbacks can override the color, or install, replace or remove a color filter animation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

public class ColorFillContent extends BaseContent {
    public final BaseLayer layer;
    public final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    public BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    public final String name;
    public final boolean hidden;

    public ColorFillContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapeFillDescriptor fill) {
        super(lottieDrawable, layer, fill.cap.toPaintCap(), fill.join.toPaintJoin(), fill.miterLimit, fill.strokeWidth,
                fill.strokeDash, fill.dashPattern, fill.dashOffset);

        this.layer = layer;
        this.name = fill.name;
        this.hidden = fill.hidden;
        colorAnimation = fill.color.createAnimation();
        // Two registrations are needed: this content listens to the animation's changes, and the
        // layer holds the animation among its own animations.
        colorAnimation.listeners.add(this);
        layer.addAnimation(colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        // The cast assumes the fill's color always yields a color keyframe animation. The color
        // comes from the current keyframe and its interpolated progress.
        ColorKeyframeAnimation colorKeyframes = (ColorKeyframeAnimation) colorAnimation;
        paint.setColor(colorKeyframes.getIntValue(colorKeyframes.getCurrentKeyframe(),
                colorKeyframes.getInterpolatedCurrentKeyframeProgress()));
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> void addValueCallback(T property, ValueHolder<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR) {
            colorAnimation.valueCallback = (ValueHolder<Integer>) callback;
        } else if (property == LottieProperty.COLOR_FILTER) {
            // Any existing filter animation is taken out of the layer's list first. Replacing or
            // clearing the filter therefore leaves no old animation held by the layer.
            if (colorFilterAnimation != null) {
                this.layer.animations.remove(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                // The filter animation is driven only by the callback, and it is registered
                // exactly like the color animation.
                colorFilterAnimation = new ValueCallbackKeyframeAnimation<>((ValueHolder<ColorFilter>) callback, null);
                colorFilterAnimation.listeners.add(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }
}
