/*
 * Animation helper whose animator is a 350 ms ValueAnimator with accelerate-decelerate easing that
 * reports each frame to a TimedValueUpdateListener. fromState and toState start at -1, and
 * createIntHolder builds integer property holders that use an IntEvaluator. seekToFraction moves
 * an existing animator to a share of animationDuration.
 */
package unnamed;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class TimedValueAnimator extends BaseValueAnimation {

    public int fromState = -1;
    public int toState = -1;
    public AnimationState stateTracker;

    public TimedValueAnimator(ValueController.UpdateListener stateChangeListener) {
        super(stateChangeListener);
        stateTracker = new AnimationState();
    }

    @Override
    public Animator createAnimator() {
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(350);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new TimedValueUpdateListener(this));
        return valueAnimator;
    }

    public final PropertyValuesHolder createIntHolder(String intPropertyName, int intValue1, int intValue2) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofInt(intPropertyName, intValue1, intValue2);
        scaleX.setEvaluator(new IntEvaluator());
        return scaleX;
    }

    public BaseValueAnimation seekToFraction(float fraction) {
        if (animator != null) {
            // Example: with animationDuration 350, fraction 0.5 seeks to 175 ms; fractions outside
            // 0 to 1 are not clamped here.
            long seekTime = (long) (animationDuration * fraction);
            // Seeking is skipped until at least one PropertyValuesHolder has been set on the
            // animator.
            if (((ValueAnimator) animator).getValues() != null
                    && ((ValueAnimator) animator).getValues().length > 0) {
                ((ValueAnimator) animator).setCurrentPlayTime(seekTime);
            }
        }
        return this;
    }
}
