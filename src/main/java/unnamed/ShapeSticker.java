/*
 * Wraps a drawable with its own Matrix so it can be drawn, centred and hit-tested in view space.
 * The drawable's bounds are fixed at construction to its intrinsic size. The matrix maps those
 * local coordinates into the view: draw applies it, getCenter maps the local centre forward, and
 * contains maps a touch point back through the inverse.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** The photo inside the shape: a drawable placed by a matrix (move, scale, rotate). */
public class ShapeSticker {
    public final Drawable drawable;
    public final Matrix matrix = new Matrix();

    public ShapeSticker(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    public int getWidth() {
        // The width is clamped to at least 1 because a drawable without an intrinsic size reports
        // -1, which would give empty bounds.
        return Math.max(1, drawable.getIntrinsicWidth());
    }

    public int getHeight() {
        return Math.max(1, drawable.getIntrinsicHeight());
    }

    public void draw(Canvas canvas) {
        // save and restore keep this sticker's matrix from affecting whatever the canvas draws
        // next.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Centre of the sticker in view coordinates. */
    public float[] getCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        Matrix inverse = new Matrix();
        // A matrix that cannot be inverted, such as one scaled to 0, cannot map the point back, so
        // the sticker counts as not hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        // With a matrix that only translates by (100, 50), a touch at (110, 60) maps back to (10,
        // 10), which lies inside a 20×20 drawable.
        inverse.mapPoints(point);
        return bounds.contains(point[0], point[1]);
    }
}
