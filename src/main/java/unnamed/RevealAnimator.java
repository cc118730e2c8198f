/*
 * Builds and scrubs an animation made as an AnimatorSet of four children. Two children move the
 * left and right edges of a shared RevealValue; the other two shrink its size and then grow it
 * back. setupTransition rebuilds the set only when its inputs have changed. setProgress and
 * setFraction do not play the set; instead, seekTo sets each child's play time directly from the
 * stored duration. Size updates are pushed to the listener, which must be a ValueManager.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

public class RevealAnimator extends BaseAnimation {

    public RevealValue bounds = new RevealValue();

    public RevealAnimator(ValueController.UpdateListener listener) {
        super(listener);
    }

    @Override
    public BaseAnimation setDuration(long j) {
        // The animator's own duration changes only if it is a ValueAnimator; either way, the
        // stored value is used by later setupTransition and seekTo calls.
        duration = j;
        Animator animator = this.animator;
        if (animator instanceof ValueAnimator) animator.setDuration(j);
        return this;
    }

    @Override
    public ProgressAnimation setProgress(float f) {
        seekTo(f);
        return this;
    }

    @Override
    public BaseAnimation setFraction(float f) {
        seekTo(f);
        return this;
    }

    @Override
    public BaseAnimation setupTransition(int cx, int cy, int radius, boolean reverse) {
        // Returns early when hasChanges reports the same center, radius and direction, which keeps
        // the existing animators.
        if (hasChanges(cx, cy, radius, reverse) == false) return this;

        animator = createAnimator();
        centerX = cx;
        centerY = cy;
        this.radius = radius;
        this.reverse = reverse;
        // For example, cx = 100 and radius = 20 give left 80, right 120 and size 40.
        int diameter = radius * 2;
        left = cx - radius;
        right = cx + radius;
        bounds.left = left;
        bounds.right = right;
        bounds.size = diameter;
        BaseAnimation.Values value = createValues(reverse);
        // With a duration of 1000, 800 is passed to both edge animators and the second edge
        // animator starts 200 ms late. The size goes 40 to 20 over 0-500 ms, then 20 back to 40
        // over 500-1000 ms.
        long startDelay = (long) (duration * 0.8);

        ValueAnimator animator1 = createValueAnimator(value.firstFrom, value.firstTo, startDelay, false, bounds);
        ValueAnimator animator2 = createValueAnimator(value.secondFrom, value.secondTo, startDelay, true, bounds);
        animator2.setStartDelay((long) (duration * 0.2));

        long d = (long) (duration * 0.5);
        ValueAnimator animator3 = createIntAnimator(diameter, radius, d);
        ValueAnimator animator4 = createIntAnimator(radius, diameter, d);
        animator4.setStartDelay(d);

        ((AnimatorSet) animator).playTogether(animator1, animator2, animator3, animator4);
        return this;
    }

    public final ValueAnimator createIntAnimator(int start, int end, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Size is written before the null check, so the shared bounds still change when no
                // listener is set.
                bounds.size = (Integer) animation.getAnimatedValue();
                if (listener == null) return;
                ((ValueManager) listener).onValueUpdated(bounds);
            }
        });
        return animator;
    }

    public RevealAnimator seekTo(float progress) {
        if (animator == null) {
            return this;
        }
        // Progress becomes an absolute time; 0.6 of 1000 ms is 600. Each child's time is that
        // value minus the child's start delay, clamped to the range 0 to its duration, so the size
        // animator delayed by 500 gets 100.
        long currentTime = (long) (((float) duration) * progress);
        ValueAnimator animator1;
        int count = ((AnimatorSet) animator).getChildAnimations().size();
        for (int i = 0; i < count; i++) {
            animator1 = (ValueAnimator) ((AnimatorSet) animator).getChildAnimations().get(i);
            long playTime = currentTime - animator1.getStartDelay();
            long dur = animator1.getDuration();
            if (playTime > dur) {
                playTime = dur;
            } else if (playTime < 0) {
                playTime = 0;
            }
            // The last child is left alone while its clamped time is 0, and any child without
            // values is skipped.
            if (i != count - 1 || playTime > 0) {
                if (animator1.getValues() != null && animator1.getValues().length > 0) {
                    animator1.setCurrentPlayTime(playTime);
                }
            }
        }
        return this;
    }
}
