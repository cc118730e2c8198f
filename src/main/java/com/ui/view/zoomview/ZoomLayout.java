/*
 * Keeps the zoom in currentZoom, clamped to minZoom..maxZoom, and the pan in panX and panY.
 * applyTransform writes both to every child as a scale about its centre plus a translation. A
 * pinch through the scale detector changes the zoom directly, a double tap animates it through
 * setScale, and a scroll pans only while zoomed in. Touches reach both detectors from
 * onInterceptTouchEvent and onTouchEvent, and the empty hooks zoomBegin, zoomChanged, zoomEnd and
 * fling let subclasses react.
 */
package com.ui.view.zoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * FrameLayout whose content can be zoomed between minZoom and maxZoom with a pinch or a double tap
 * and panned while zoomed in. The zoom is applied to the children as scale and translation.
 */
public class ZoomLayout extends FrameLayout {

    public float minZoom = 1f;
    public float maxZoom = 4f;
    public float currentZoom = 1f;
    /**
     * The zoom being moved towards: the end value of a running setScale animation, or the same as
     * currentZoom after a pinch step.
     */
    public float targetZoom = 1f;
    public float panX = 0f;
    public float panY = 0f;
    public int zoomAnimationDuration = 300;
    /**
     * When true, every gesture is taken from the children from its first event.
     */
    public boolean disableChildTouchAtRunTime = false;

    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public ValueAnimator zoomAnimator;
    /**
     * The down time of the last event seen by onInterceptTouchEvent; it is -1 before any event.
     */
    private long interceptedDownTime = -1;

    public ZoomLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                zoomBegin(currentZoom);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale factor is relative to the previous step, so multiplying compounds it.
                // E.g. factors 1.5 then 1.2 from zoom 1 give 1.8, then the result is clamped.
                applyZoom(currentZoom * detector.getScaleFactor());
                // Keeps the target in step so a later button step starts from the pinched zoom.
                targetZoom = currentZoom;
                zoomChanged(currentZoom);
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                zoomEnd(currentZoom);
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down lets the detector go on to report scrolls, flings
                // and double taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (currentZoom > minZoom) {
                    // The distances are the finger's movement with the sign reversed, so
                    // subtracting them moves the content with the finger; applyTransform then
                    // clamps the result.
                    panX -= distanceX;
                    panY -= distanceY;
                    applyTransform();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, a double tap returns to minZoom; at minZoom it goes to twice
                // minZoom, capped at maxZoom. With the defaults that is 1 to 2.
                setScale(currentZoom > minZoom ? minZoom : Math.min(maxZoom, minZoom * 2f));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return fling(velocityX, velocityY);
            }
        });
    }

    public float getMinZoom() {
        return minZoom;
    }

    public float getMaxZoom() {
        return maxZoom;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public int getZoomAnimationDuration() {
        return zoomAnimationDuration;
    }

    public void setZoomAnimationDuration(int duration) {
        this.zoomAnimationDuration = duration;
    }

    public void setDisableChildTouchAtRunTime(boolean disable) {
        this.disableChildTouchAtRunTime = disable;
    }

    /**
     * Animates the zoom to the given scale, clamped to the limits.
     */
    public void setScale(float scale) {
        // targetZoom holds the clamped destination from the first call, while currentZoom follows
        // it frame by frame.
        final float to = clamp(scale);
        targetZoom = to;
        if (zoomAnimator != null) {
            // A running animation is cancelled so two animators never write the zoom at once; the
            // new one starts from wherever the old one stopped.
            zoomAnimator.cancel();
        }
        zoomBegin(currentZoom);
        zoomAnimator = ValueAnimator.ofFloat(currentZoom, to);
        // Negative durations become 0.
        zoomAnimator.setDuration(Math.max(0, zoomAnimationDuration));
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyZoom((Float) animation.getAnimatedValue());
                zoomChanged(currentZoom);
                // zoomEnd fires on the last frame, when the animated fraction reaches 1.
                if (animation.getAnimatedFraction() >= 1f) {
                    zoomEnd(currentZoom);
                }
            }
        });
        zoomAnimator.start();
    }

    public float clamp(float zoom) {
        return Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    public void applyZoom(float zoom) {
        currentZoom = clamp(zoom);
        applyTransform();
    }

    /**
     * Scales the children about the centre and keeps the pan within the zoomed content.
     */
    public void applyTransform() {
        // The zoomed child overhangs each side by half its extra size, and that bounds the pan. At
        // zoom 2 and width 1000 the pan ranges from -500 to 500; at zoom 1 it is forced to 0.
        float maxPanX = (currentZoom - 1f) * getWidth() / 2f;
        float maxPanY = (currentZoom - 1f) * getHeight() / 2f;
        panX = Math.max(-maxPanX, Math.min(maxPanX, panX));
        panY = Math.max(-maxPanY, Math.min(maxPanY, panY));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(child.getWidth() / 2f);
            child.setPivotY(child.getHeight() / 2f);
            child.setScaleX(currentZoom);
            child.setScaleY(currentZoom);
            child.setTranslationX(panX);
            child.setTranslationY(panY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detectors see every event, so a gesture taken over midway starts from its first touch.
        interceptedDownTime = ev.getDownTime();
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        // Children keep a touch only with one finger, at minimum zoom and with the flag off;
        // otherwise this layout takes the gesture.
        return disableChildTouchAtRunTime || ev.getPointerCount() > 1 || currentZoom > minZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down that onInterceptTouchEvent already fed to the detectors is not fed to them again.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getDownTime() == interceptedDownTime) {
            return true;
        }
        scaleDetector.onTouchEvent(ev);
        // During a pinch the gesture detector is skipped, so the two fingers are not read as a
        // scroll or a fling.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(ev);
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    protected void zoomBegin(float zoom) {
    }

    protected void zoomChanged(float zoom) {
    }

    protected void zoomEnd(float zoom) {
    }

    protected boolean fling(float velocityX, float velocityY) {
        return false;
    }
}
