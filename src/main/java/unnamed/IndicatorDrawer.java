/*
 * Draws a range indicator in two layers. The first is a circle at the center in the unselected
 * color. The second is a rounded rectangle in the selected color, spanning the value's start to
 * end along the orientation.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class IndicatorDrawer extends BaseDrawer {
    public RectF bounds = new RectF();

    public IndicatorDrawer(Paint paint, IndicatorParams params) {
        super(paint, params);
    }

    public void drawIndicator(Canvas canvas, AnimationValue indicator, int centerX, int centerY) {
        // Any animation value other than a RangeValue is ignored and draws nothing.
        if (!(indicator instanceof RangeValue)) {
            return;
        }
        RangeValue slider = (RangeValue) indicator;

        int left = slider.start;
        int right = slider.end;
        int radius = params.radius;
        int colorOuter = params.unselectedColor;
        int colorInner = params.selectedColor;


        // Horizontal: start and end give x, and y spans centerY ± radius. For example, start 10,
        // end 40, centerY 20, radius 6 gives the rectangle 10,14 to 40,26. Vertical swaps the
        // axes.
        if (params.getOrientation() == Orientation.HORIZONTAL) {
            bounds.left = left;
            bounds.right = right;
            bounds.top = centerY - radius;
            bounds.bottom = centerY + radius;
        } else {
            bounds.left = centerX - radius;
            bounds.right = centerX + radius;
            bounds.top = left;
            bounds.bottom = right;
        }

        // The paint is shared and its color is changed in place, so callers should not rely on the
        // color it had before.
        paint.setColor(colorOuter);
        canvas.drawCircle(centerX, centerY, radius, paint);

        paint.setColor(colorInner);
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
