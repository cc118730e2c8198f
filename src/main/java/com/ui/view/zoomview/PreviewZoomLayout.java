/*
 * Extends ZoomLayout by filling its zoom hooks and its fling hook with listener calls. zoomBegin,
 * zoomChanged and zoomEnd pass the zoom value to every OnZoomListener. fling turns a fling seen at
 * minimum zoom into a Direction and offers it to every OnGestureListener. Each event that reaches
 * dispatchTouchEvent is first shown to the optional touch listener, then handled as usual.
 */
package com.ui.view.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * ZoomLayout of the full-screen preview: reports zoom changes to its zoom listeners and, while not
 * zoomed in, reports flings to its gesture listeners with their direction.
 */
public class PreviewZoomLayout extends ZoomLayout {

    public enum Direction {
        LEFT, RIGHT, UP, DOWN
    }

    public interface OnZoomListener {
        void onZoomBegin(PreviewZoomLayout layout, float newRatio);

        void onZoom(PreviewZoomLayout layout, float newRatio);

        void onZoomEnd(PreviewZoomLayout layout, float newRatio);
    }

    public interface OnGestureListener {
        boolean onGesture(PreviewZoomLayout layout, Direction direction);
    }

    public interface OnTouchLayoutListener {
        default void onTouchLayout(PreviewZoomLayout layout, MotionEvent event) {
        }
    }

    /**
     * Both lists stay null until assigned from outside; while one is null, its callbacks are
     * skipped.
     */
    public List<OnZoomListener> zoomListeners;
    public List<OnGestureListener> gestureListeners;
    public OnTouchLayoutListener onTouchLayoutListener;

    public PreviewZoomLayout(Context context) {
        super(context);
    }

    public PreviewZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSetOnTouchLayout(OnTouchLayoutListener listener) {
        this.onTouchLayoutListener = listener;
    }

    /**
     * The zoom the buttons step from: the end value of a running zoom animation.
     */
    public float getBtnCurrentZoom() {
        return targetZoom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (onTouchLayoutListener != null) {
            // The listener is called before the layout or its children handle the event, so it
            // sees every event, including those the zoom gestures consume.
            onTouchLayoutListener.onTouchLayout(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void zoomBegin(float zoom) {
        if (zoomListeners != null) {
            // The loop runs over a copy, so a listener may add or remove listeners during its
            // callback without disturbing the iteration.
            for (OnZoomListener listener : new ArrayList<>(zoomListeners)) {
                listener.onZoomBegin(this, zoom);
            }
        }
    }

    @Override
    protected void zoomChanged(float zoom) {
        if (zoomListeners != null) {
            for (OnZoomListener listener : new ArrayList<>(zoomListeners)) {
                listener.onZoom(this, zoom);
            }
        }
    }

    @Override
    protected void zoomEnd(float zoom) {
        if (zoomListeners != null) {
            for (OnZoomListener listener : new ArrayList<>(zoomListeners)) {
                listener.onZoomEnd(this, zoom);
            }
        }
    }

    @Override
    protected boolean fling(float velocityX, float velocityY) {
        // A fling while zoomed in is not reported and returns false, leaving the gesture to
        // panning.
        if (gestureListeners == null || currentZoom > minZoom) {
            return false;
        }
        Direction direction;
        // The axis with the larger speed wins, and ties go vertical. E.g. velocity (-1200, 300)
        // gives LEFT and (0, 800) gives DOWN.
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            direction = velocityX > 0 ? Direction.RIGHT : Direction.LEFT;
        } else {
            direction = velocityY > 0 ? Direction.DOWN : Direction.UP;
        }
        boolean handled = false;
        for (OnGestureListener listener : new ArrayList<>(gestureListeners)) {
            // The non-short-circuit or calls every listener; the fling counts as handled if any
            // one of them returns true.
            handled |= listener.onGesture(this, direction);
        }
        return handled;
    }
}
