/*
 * Runs a group of view animations as one: start gives each holder the shared delay and
 * interpolator, hooks in a shared adapter and starts each view's property animator. The adapter
 * reports a single start and a single end for the whole group to the optional callback. The
 * running flag keeps start and cancel from acting twice in a row.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimationSet2 {
    /**
     * One adapter is shared by every holder, so its counters cover one run of the whole set and
     * are reset when the last holder ends.
     */
    public final AnimationListenerAdapter listenerAdapter = new AnimationListenerAdapter() {
        private int endCount = 0;
        private boolean started = false;

        @Override
        public void onAnimationEnd(final View view) {
            // With three holders, for example, only the third end call reaches the callback, and
            // then the counts clear so a later start counts afresh.
            if (++endCount == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                endCount = 0;
                started = false;
                running = false;
            }
        }

        @Override
        public void onAnimationStart(final View view) {
            // The first holder to start fires the group start, and later starts in the same run
            // are ignored.
            if (!started) {
                started = true;

                if (listener != null) {
                    listener.onAnimationStart(null);
                }
            }
        }
    };

    public final ArrayList<AnimatorHolder> animators = new ArrayList<>();

    public AnimationCallback listener;
    public boolean running;
    /**
     * -1 leaves each holder's own delay; any value of 0 or more is applied to every holder.
     */
    public long startDelay = -1L;
    public Interpolator interpolator;

    public void cancel() {
        if (!running) return;
        for (AnimatorHolder animator : animators) {
            animator.cancel();
        }

        running = false;
    }

    public void start() {
        if (running) return;
        for (AnimatorHolder animator : animators) {
            if (startDelay >= 0) animator.setStartDelay(startDelay);

            // The interpolator is set on the view's property animator, the same one that is
            // started below.
            final Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                final View view = animator.view.get();

                if (view != null) {
                    view.animate().setInterpolator(interpolator);
                }
            }

            // The adapter is attached even without a listener, as it is what ends the run.
            animator.setListener(listenerAdapter);

            final View view = animator.view.get();

            if (view != null) {
                view.animate().start();
            }
        }

        running = true;
    }
}
