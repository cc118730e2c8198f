package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Content that can be drawn onto a canvas with a matrix and an alpha, and whose path can be
 * updated from bounds and a matrix.
 */
public interface PathContent2 extends Content {
    void draw(Canvas canvas, Matrix matrix, int alpha);

    public abstract void updatePath(RectF drawBounds, Matrix bounds, boolean isLayout);
}
