/*
 * Draws a scanner overlay: a centered square whose side is 70% of the view's shorter side, with a
 * translucent black mask around it and a white stroke border. onSizeChanged builds the rectangle
 * under the view's lock, and onDraw reads it through the synchronized getter. The same rectangle
 * can therefore also be read from another thread through getFramingRect.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class ScannerFrameView extends View {
    public Rect framingRect;
    public final Paint maskPaint = new Paint();
    public final Paint borderPaint = new Paint();

    public ScannerFrameView(Context context) {
        super(context);
        // Alpha 0x60 is 96 of 255, about 38% opacity, over black.
        maskPaint.setColor(0x60000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public synchronized Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 1080x1920 view gives a side of 756, left 162 and top 582.
        int side = (int) (Math.min(w, h) * 0.7f);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        synchronized (this) {
            framingRect = new Rect(left, top, left + side, top + side);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect rect = getFramingRect();
        // Null until the first size change, so nothing is drawn before layout.
        if (rect == null) {
            return;
        }
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        canvas.drawRect(0, 0, w, rect.top, maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom + 1, maskPaint);
        canvas.drawRect(rect.right + 1, rect.top, w, rect.bottom + 1, maskPaint);
        canvas.drawRect(0, rect.bottom + 1, w, h, maskPaint);
        canvas.drawRect(rect, borderPaint);
    }
}
