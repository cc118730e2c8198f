/*
 * Wraps one animation so that the parent's view transition for target ends only after the
 * animation has finished. The constructor posts this object to the parent. Each run() reposts it
 * while drawing keeps producing frames, and ends the transition once the animation has ended or no
 * frame was drawn since the last post. When the wrapped animation finishes, the set registers
 * itself with PreDrawListener and keeps reporting that it is still running until run() has ended
 * the transition.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public class PostAnimationSet extends AnimationSet implements Runnable {
    public final ViewGroup parent;
    public final View target;
    public boolean readyToRun = true;
    public boolean ended;
    public boolean finished;

    public PostAnimationSet(Animation animation, ViewGroup parent, View target) {
        super(false);
        this.parent = parent;
        this.target = target;
        addAnimation(animation);
        parent.post(this);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation t) {
        // Marks that a frame was drawn, so the next run() reposts instead of ending the
        // transition.
        readyToRun = true;

        if (ended) {
            // After the animation ends, this keeps returning true, and the view keeps being drawn,
            // until run() sets finished.
            return !finished;
        }

        if (!super.getTransformation(currentTime, t)) {
            ended = true;
            PreDrawListener.register(parent, this);
        }

        return true;
    }

    @Override
    public void run() {
        // A post that finds no frame drawn since the previous post ends the transition, even if
        // the animation has not ended. For example, this happens when the parent stops drawing.
        if (!ended && readyToRun) {
            readyToRun = false;
            parent.post(this);
        } else {
            parent.endViewTransition(target);
            finished = true;
        }
    }

    @Override
    public boolean getTransformation(long currentTime,
                                     Transformation outTransformation, float scale) {
        readyToRun = true;
        if (ended) {
            return !finished;
        }
        if (!super.getTransformation(currentTime, outTransformation, scale)) {
            ended = true;
            PreDrawListener.register(parent, this);
        }
        return true;
    }
}
