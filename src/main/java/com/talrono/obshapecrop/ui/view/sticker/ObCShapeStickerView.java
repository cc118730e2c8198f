/*
 * A FrameLayout that draws its ShapeSticker list over its children and edits the matrix of
 * currentSticker, the sticker added last. Each touch event applies only the change since the
 * previous one: lastX and lastY track one finger, and lastDistance and lastAngle track two.
 * lastPointerCount stops a two-finger step from using values taken under a different finger count.
 * rotateBy and scaleBy apply fixed steps about the sticker's center for the adjustment panel.
 */
package com.talrono.obshapecrop.ui.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;

import unnamed.ShapeSticker;

/**
 * Holds the photo being cropped. One finger moves it, two fingers scale and rotate it; the
 * adjustment panel rotates and scales it in steps.
 */
public class ObCShapeStickerView extends FrameLayout {
    public final ArrayList<ShapeSticker> stickers = new ArrayList<>();
    public ShapeSticker currentSticker;
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;
    private int lastPointerCount;

    public ObCShapeStickerView(Context context) {
        // Delegates to the two-argument form, so setWillNotDraw also runs for views created in
        // code.
        this(context, null);
    }

    public ObCShapeStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Adds the sticker fitted inside the view and centred on (x, y). */
    public void addSticker(ShapeSticker sticker, int x, int y) {
        if (sticker == null) {
            return;
        }
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0) {
            // The fit scale is the smaller of the two ratios. Example: a 1000x800 view and a
            // 2000x1000 sticker give min(0.5, 0.8) = 0.5, so the sticker shows at 1000x500. Before
            // layout, when the size is 0, the scale stays 1.
            scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight());
        }
        // Any earlier transform is discarded. Scaling about the origin first, then translating,
        // puts the scaled center on (x, y): in the example above, centering on (500, 400)
        // translates by (0, 150).
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate(x - sticker.getWidth() * scale / 2f, y - sticker.getHeight() * scale / 2f);
        // Earlier stickers stay in the list and are still drawn, but only the newest one is
        // edited.
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    public void rotateBy(float degrees) {
        if (currentSticker != null) {
            // Rotating about the point getCenter returns turns the sticker in place instead of
            // about the view's origin.
            float[] center = currentSticker.getCenter();
            currentSticker.matrix.postRotate(degrees, center[0], center[1]);
            invalidate();
        }
    }

    public void scaleBy(float factor) {
        // A factor of zero or below is ignored; zero would collapse the sticker and a negative
        // factor would flip it.
        if (currentSticker != null && factor > 0f) {
            float[] center = currentSticker.getCenter();
            currentSticker.matrix.postScale(factor, factor, center[0], center[1]);
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the stickers appear above them, with later ones on top of
        // earlier ones.
        super.dispatchDraw(canvas);
        for (ShapeSticker sticker : stickers) {
            sticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (currentSticker == null) {
            // With no sticker the view does not claim the gesture, so the touch goes elsewhere.
            return false;
        }
        int count = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                lastPointerCount = 1;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (count >= 2) {
                    // The baseline is taken when the second finger lands, so the first two-finger
                    // move compares against that moment.
                    lastDistance = distance(event);
                    lastAngle = angle(event);
                }
                lastPointerCount = count;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: a pointer distance going from 200 to 220 scales by 1.1, and an angle
                // going from 30 to 40 rotates by 10 degrees, both about the center.
                if (count >= 2 && lastPointerCount >= 2) {
                    float distance = distance(event);
                    float angle = angle(event);
                    float[] center = currentSticker.getCenter();
                    // Guards against dividing by zero when the two pointers started at the same
                    // spot.
                    if (lastDistance > 0f) {
                        currentSticker.matrix.postScale(distance / lastDistance, distance / lastDistance, center[0], center[1]);
                    }
                    currentSticker.matrix.postRotate(angle - lastAngle, center[0], center[1]);
                    lastDistance = distance;
                    lastAngle = angle;
                } else if (count == 1) {
                    currentSticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // After a finger lifts, tracking moves to a pointer that stays down, so the next
                // one-finger move does not jump by the distance between the fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                // When the count drops from two to one, the next move becomes a drag.
                lastPointerCount = count - 1;
                return true;
            default:
                return true;
        }
    }

    private static float distance(MotionEvent event) {
        // Measures only the pointers at indices 0 and 1, even when more fingers are down.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private static float angle(MotionEvent event) {
        // Screen y grows downward, so a rising angle means clockwise motion on screen, the same
        // direction as a positive postRotate.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
