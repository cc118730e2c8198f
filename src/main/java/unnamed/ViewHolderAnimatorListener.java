/*
 * Finishes an item-view property animation for a RecyclerView ItemAnimator. When the animation
 * ends it detaches itself from the animator, restores full opacity, reports the holder as
 * finished, removes the holder from the animator's addAnimations list and lets the animator check
 * whether all work is done. The start callback does nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animator;
    public final View itemView;
    public final ItemAnimator itemAnimator;

    public ViewHolderAnimatorListener(
            ItemAnimator itemAnimator,
            RecyclerView.ViewHolder holder,
            ViewPropertyAnimator animator,
            View itemView) {
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.animator = animator;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // nothing to prepare when the animation starts
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The listener is cleared first because a view's ViewPropertyAnimator is reused, and a
        // stale listener would repeat this cleanup on the holder's next animation.
        this.animator.setListener(null);
        itemView.setAlpha(1.0f);
        itemAnimator.dispatchAnimationFinished(holder);
        itemAnimator.addAnimations.remove(holder);
        itemAnimator.dispatchFinishedWhenDone();
    }
}
