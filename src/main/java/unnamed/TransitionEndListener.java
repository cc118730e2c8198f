/*
 * Finishes a view's pending transition when its animator ends: the container stops holding the
 * view as transitioning, a hidden view gets the operation's final state applied, and the effect is
 * then marked complete.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ends the view transition when the animation finishes and completes the effect.
 */
public class TransitionEndListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final boolean hideView;
    public final View view;
    public final DefaultEffectsController.EffectInfo callback;
    public final EffectsController.PendingOperation operation;

    public TransitionEndListener(DefaultEffectsController operation, ViewGroup container,View view, boolean hideView, EffectsController.PendingOperation d, DefaultEffectsController.EffectInfo b) {
        this.container = container;
        this.view = view;
        this.hideView = hideView;
        this.operation = d;
        this.callback = b;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.container.endViewTransition(this.view);
        if (this.hideView) {
            // Only hiding transitions apply the final state; otherwise the view stays as the
            // animation left it.
            this.operation.finalState.applyState(this.view);
        }
        this.callback.complete();

    }
}
