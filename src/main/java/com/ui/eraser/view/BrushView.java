/*
 * Draws the eraser's on-screen cursor over the image. The eraser sets touchX, touchY, radius,
 * verticalOffset and path, then calls invalidate or setMode. onDraw paints the shape for the
 * current mode at the finger position, shifted up by verticalOffset. A negative touch coordinate
 * hides everything, and a thin line joins the finger to the cursor whenever an offset is set.
 */
package com.ui.eraser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay of the eraser: the brush circle (mode 1), the auto tool's target (mode 2) or the lasso
 * outline with its cursor (mode 3); mode 0 shows nothing. The cursor sits verticalOffset pixels
 * above the finger.
 */
public class BrushView extends View {
    /**
     * Lasso outline in view coordinates, drawn only in mode 3; setMode clears it when switching to
     * any other mode.
     */
    public final Path path = new Path();
    /**
     * -1 marks "no touch yet", which onDraw treats as nothing to draw.
     */
    public float touchX = -1f;
    public float touchY = -1f;
    public float radius = 30f;
    public int verticalOffset;
    public int mode = 1;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths and dash lengths are in dp scaled by density, e.g. a density of 2 gives 4
        // px strokes and 20/10 px dashes.
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.RED);
        fillPaint.setStyle(Paint.Style.FILL);
        // Translucent red fill (alpha 0x55) so the image stays visible under the brush.
        fillPaint.setColor(0x55FF0000);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.RED);
        linePaint.setPathEffect(new DashPathEffect(new float[]{10 * density, 5 * density}, 0));
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Keeping the path in mode 3 lets a lasso survive a redraw; leaving lasso mode discards
        // it.
        if (mode != 3) {
            path.reset();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == 0 || touchX < 0 || touchY < 0) {
            return;
        }
        float cursorY = touchY - verticalOffset;
        switch (mode) {
            case 1:
                canvas.drawCircle(touchX, cursorY, radius, fillPaint);
                canvas.drawCircle(touchX, cursorY, radius, circlePaint);
                break;
            case 2:
                // The auto tool's crosshair arms are at least 20 px even for a tiny brush, and its
                // ring is half an arm wide in radius.
                float arm = Math.max(radius, 20f);
                canvas.drawLine(touchX - arm, cursorY, touchX + arm, cursorY, circlePaint);
                canvas.drawLine(touchX, cursorY - arm, touchX, cursorY + arm, circlePaint);
                canvas.drawCircle(touchX, cursorY, arm / 2f, circlePaint);
                break;
            case 3:
                canvas.drawPath(path, linePaint);
                canvas.drawCircle(touchX, cursorY, 6f, circlePaint);
                break;
            default:
                break;
        }
        if (verticalOffset != 0) {
            canvas.drawLine(touchX, touchY, touchX, cursorY, circlePaint);
        }
    }
}
