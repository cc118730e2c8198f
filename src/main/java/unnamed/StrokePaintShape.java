package unnamed;

import android.graphics.Paint;

/**
 * A drawer that keeps, beside the base paint, its own anti-aliased paint set to stroke style for
 * outlined shapes.
 */
public class StrokePaintShape extends BaseDrawer {
    public Paint strokePaint;

    public StrokePaintShape(Paint paint, IndicatorSettings indicator) {
        super(paint, indicator);
        Paint paint2 = new Paint();
        strokePaint = paint2;
        paint2.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }
}
