/*
 * Animator listener that makes the editor's layLayers panel visible when its slide-in starts, so
 * the panel is on screen for the whole animation. The end, cancel and repeat callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * Shows the layer panel as its slide-in starts.
 */
public class SlideInListener implements Animator.AnimatorListener {
    public final EditorFragment fragment;

    public SlideInListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // A null panel is skipped, so a slide-in with no panel view does nothing.
        if (fragment.layLayers != null) {
            fragment.layLayers.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
