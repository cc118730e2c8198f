/*
 * Builds the int property holder that animates a size. It runs from radius to radius*scaleFactor,
 * or the reverse when asked, and names the value by direction.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;

/**
 * 尺寸变化的动画<p>
 *
 */
public class ScaleAnimator extends ColorAnimator {

    public ScaleAnimator(AnimationController.UpdateListener builder) {
        super(builder);
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public PropertyValuesHolder createPropertyHolder(boolean reverse) {
        // The scaled end is truncated to an int: radius 10 and scaleFactor 1.7 give 10 → 17, and
        // reverse gives 17 → 10.
        int start = reverse ? (int) (radius * scaleFactor) : radius;
        int end = reverse ? radius : (int) (radius * scaleFactor);

        // The holder name differs by direction, so a reader must fetch the value under the same
        // name.
        String TAG = reverse ? "ANIMATION_SCALE_REVERSE" : "ANIMATION_SCALE";
        PropertyValuesHolder scaleH = PropertyValuesHolder.ofInt(TAG, start, end);

        scaleH.setEvaluator(new IntEvaluator());
        return scaleH;
    }

}
