/*
 * Touch coordinates index the bitmap directly, so its pixels must line up with the view's,
 * starting at the top-left. onTouchEvent samples getPixel at the finger, reporting onColorChanged
 * while the finger is down and onColorPicked on ACTION_UP. onDraw shows a swatch above the finger
 * plus a ring, or the preview drawable, at it. release drops the bitmap and both listeners, so
 * later touches do nothing but still return true.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Eyedropper over a snapshot of the editor: dragging samples the snapshot's colour under the
 * selector; a touch outside the snapshot asks to close the picker.
 */
public class ScreenColorPicker extends View {
    public static final String TAG = "ScreenColorPicker";

    public interface OnColorPickerListener {
        void onColorChanged(int color);

        void onColorPicked(int color);
    }

    public interface OnOutsideTouchListener {
        void onOutsideTouch();
    }

    public Bitmap bitmap;
    public float selectorX;
    public float selectorY;
    public Drawable previewDrawable;
    /**
     * Starts transparent, which hides the swatch until the first sample; sampling a transparent
     * pixel hides it again.
     */
    public int currentColor = Color.TRANSPARENT;
    public OnColorPickerListener colorPickerListener;
    public OnOutsideTouchListener outsideTouchListener;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 24dp in pixels. The swatch is drawn two radii above the finger, so it sits clear of the
     * touch point.
     */
    private final float radius;

    public ScreenColorPicker(Activity activity, Bitmap bitmap) {
        super(activity);
        this.bitmap = bitmap;
        float density = activity.getResources().getDisplayMetrics().density;
        radius = 24 * density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.WHITE);
    }

    public void setOnColorPickerListener(OnColorPickerListener listener) {
        this.colorPickerListener = listener;
    }

    public void setOnOutSideTouchListener(OnOutsideTouchListener listener) {
        this.outsideTouchListener = listener;
    }

    public void setPreviewDrawable(Drawable drawable) {
        this.previewDrawable = drawable;
        invalidate();
    }

    public void setSelectorDrawableColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void release() {
        bitmap = null;
        colorPickerListener = null;
        outsideTouchListener = null;
    }

    private boolean insideBitmap(float x, float y) {
        return bitmap != null && !bitmap.isRecycled() && x >= 0 && y >= 0 && x < bitmap.getWidth() && y < bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only a down outside the bitmap asks to close. A drag that leaves the bitmap just stops
        // sampling, and the event is still consumed.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !insideBitmap(x, y)) {
            if (outsideTouchListener != null) {
                outsideTouchListener.onOutsideTouch();
            }
            return true;
        }
        if (!insideBitmap(x, y)) {
            return true;
        }
        selectorX = x;
        selectorY = y;
        // The bounds check above keeps the truncated x and y within 0..width-1 and 0..height-1.
        currentColor = bitmap.getPixel((int) x, (int) y);
        invalidate();
        if (colorPickerListener != null) {
            // Every action except ACTION_UP counts as a change. Only lifting inside the bitmap
            // commits, so lifting outside never calls onColorPicked.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                colorPickerListener.onColorPicked(currentColor);
            } else {
                colorPickerListener.onColorChanged(currentColor);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fillPaint.setColor(currentColor);
        if (currentColor != Color.TRANSPARENT) {
            // Example with density 2: radius is 48, and the swatch centre is 96 px above the
            // finger.
            canvas.drawCircle(selectorX, selectorY - radius * 2, radius, fillPaint);
        }
        if (previewDrawable != null) {
            int r = (int) radius;
            // The preview fills a square two radii wide centred on the finger, in place of the
            // small ring.
            previewDrawable.setBounds((int) selectorX - r, (int) selectorY - r, (int) selectorX + r, (int) selectorY + r);
            previewDrawable.draw(canvas);
        } else {
            canvas.drawCircle(selectorX, selectorY, radius / 2, ringPaint);
        }
        canvas.drawCircle(selectorX, selectorY - radius * 2, radius, ringPaint);
    }
}
