/*
 * Counterpart of the slide-in listener: layLayers is set to GONE only when the slide-out ends, so
 * the panel stays visible while it moves away. Animator calls onAnimationEnd after
 * onAnimationCancel, so a cancelled slide-out also hides the panel.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the layer panel once its slide-out ends.
 */
public class SlideOutListener implements Animator.AnimatorListener {
    public final EditorFragment fragment;

    public SlideOutListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A null panel is skipped, as in the slide-in listener.
        if (fragment.layLayers != null) {
            fragment.layLayers.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
