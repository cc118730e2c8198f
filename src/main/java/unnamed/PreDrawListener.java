/*
 * Runs an action once, just before the view's next draw. register adds the listener to the view's
 * tree observer and to its attach-state events, and the first onPreDraw removes both registrations
 * before it runs the action. If the view detaches first, both registrations are removed and the
 * action never runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

/**
 * On pre draw listener.
 */
public final class PreDrawListener
        implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    /**
     * Register on pre draw listener.
     *
     * @param view   the view
     * @param action the action
     * @return the on pre draw listener
     */
    public static PreDrawListener register(View view, Runnable action) {
        Objects.requireNonNull(view, "view == null");
        PreDrawListener onPreDrawListener = new PreDrawListener(view, action);
        view.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        view.addOnAttachStateChangeListener(onPreDrawListener);
        return onPreDrawListener;
    }

    public final View view;
    public final Runnable action;

    /**
     * Remembers the observer the listener was added to, so removal targets that observer. It is
     * refreshed on reattach, because a view can get a new observer.
     */
    public ViewTreeObserver observer;

    public PreDrawListener(View view, Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    /**
     * Unregisters the listener from the view.
     */
    public void unregister() {
        // A dead observer can no longer remove listeners, so the view's current observer is used
        // instead.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {
        unregister();
        action.run();

        // Returning true lets the current draw go ahead.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        observer = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        unregister();
    }
}
