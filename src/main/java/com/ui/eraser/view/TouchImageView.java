/*
 * Shows an image fit-centred and lets the user pinch-zoom and drag it, using two matrices.
 * baseMatrix holds the fit-centre placement computed in fitImage, and drawMatrix starts as a copy
 * of it and then collects every pinch scale and pan. Pinches go through the ScaleGestureDetector
 * and drags through onTouchEvent, and both end in applyMatrix. Setting a new drawable or resizing
 * the view rebuilds the fit and discards any zoom and pan. getCurrentZoom and getTransForm read
 * drawMatrix directly.
 */
package com.ui.eraser.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView shown fit-centre that can be zoomed with two fingers (1x to 8x) and panned. The eraser
 * reads getCurrentZoom and getTransForm to map touches onto the bitmap.
 */
public class TouchImageView extends AppCompatImageView {
    public static final float MIN_ZOOM = 1f;
    public static final float MAX_ZOOM = 8f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    /**
     * User zoom only, relative to the fit; the full drawn scale is this value times the fit scale.
     */
    private float userZoom = 1f;
    private boolean dragging;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the cumulative zoom and rescales the factor to match. At userZoom 7, a
                // factor of 1.5 asks for 10.5, which is cut to 8, so the applied factor becomes
                // 8/7 and userZoom stays equal to the product of the factors applied.
                float target = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, userZoom * factor));
                factor = target / userZoom;
                userZoom = target;
                drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Fit-centre uses the smaller of the two ratios. A 2000x1000 image in a 1000x800 view
        // takes 0.5, giving 1000x500 with 150 px left above and below.
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(), (float) viewHeight / drawable.getIntrinsicHeight());
        baseMatrix.reset();
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - drawable.getIntrinsicWidth() * scale) / 2f,
                (viewHeight - drawable.getIntrinsicHeight() * scale) / 2f);
        drawMatrix.set(baseMatrix);
        userZoom = 1f;
        applyMatrix();
    }

    private void applyMatrix() {
        setImageMatrix(drawMatrix);
        invalidate();
    }

    /** Scale from bitmap pixels to view pixels. */
    public float getCurrentZoom() {
        drawMatrix.getValues(values);
        // Includes the fit scale, so a fit of 0.5 with userZoom 2 returns 1.0; no rotation is ever
        // applied, so MSCALE_X is the plain scale.
        return values[Matrix.MSCALE_X];
    }

    /** Where the bitmap's top-left corner is in the view. */
    public PointF getTransForm() {
        drawMatrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so it can track a pinch; the switch below only
        // handles panning.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger moves the centroid; resetting last stops the image jumping by that
                // shift on the next move.
                last.set(focusX(event), focusY(event));
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int up = event.getActionIndex();
                int count = event.getPointerCount();
                float sumX = 0f;
                float sumY = 0f;
                for (int i = 0; i < count; i++) {
                    if (i == up) {
                        continue;
                    }
                    sumX += event.getX(i);
                    sumY += event.getY(i);
                }
                // ACTION_POINTER_UP only arrives with at least two pointers, so count - 1 is never
                // zero; the new centroid is that of the fingers that stay down.
                last.set(sumX / (count - 1), sumY / (count - 1));
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // During a pinch the detector drives the matrix, so moves only track the centroid,
                // which avoids a jump when the pinch ends.
                if (dragging && !scaleDetector.isInProgress()) {
                    float x = focusX(event);
                    float y = focusY(event);
                    drawMatrix.postTranslate(x - last.x, y - last.y);
                    last.set(x, y);
                    applyMatrix();
                } else {
                    last.set(focusX(event), focusY(event));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of every gesture.
        return true;
    }

    private static float focusX(MotionEvent event) {
        float sum = 0f;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            sum += event.getX(i);
        }
        return sum / count;
    }

    private static float focusY(MotionEvent event) {
        float sum = 0f;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            sum += event.getY(i);
        }
        return sum / count;
    }
}
