/*
 * Concrete Sticker backed by a drawable, sized by its width and height fields and drawn through
 * the inherited matrix. realBounds is created once per instance and only updated in place. draw
 * sets it as the drawable's bounds on every pass, so the drawable is stretched to the stored size
 * rather than its own. setAlpha converts a 0..100 percentage to a 0..255 alpha and forces 0 while
 * the sticker is hidden.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A sticker drawn from a drawable. Its size is the drawable's intrinsic size unless one is given;
 * opacity is a percentage (0..100) applied as drawable alpha.
 */
public class StickerBase extends Sticker {
    public Drawable drawable;
    public final Rect realBounds;
    public float opacity = 100;
    public int width;
    public int height;

    public StickerBase() {
        this.realBounds = new Rect();
    }

    public StickerBase(Drawable drawable) {
        this.drawable = drawable;
        // A null drawable gives a 0×0 sticker.
        this.width = drawable != null ? drawable.getIntrinsicWidth() : 0;
        this.height = drawable != null ? drawable.getIntrinsicHeight() : 0;
        this.realBounds = new Rect(0, 0, width, height);
    }

    public StickerBase(Drawable drawable, float width, float height) {
        this.drawable = drawable;
        // The float sizes are truncated, so 120.9 becomes 120.
        this.width = (int) width;
        this.height = (int) height;
        this.realBounds = new Rect(0, 0, this.width, this.height);
    }

    public void setAlpha(int opacity) {
        this.opacity = opacity;
        if (drawable != null) {
            // Opacity 50 gives (int) 127.5, which is 127, and 100 gives 255. A hidden sticker gets
            // alpha 0, while the opacity field keeps the requested value.
            drawable.setAlpha(isStickerVisible ? (int) (opacity * 2.55) : 0);
        }
    }

    public StickerBase setDrawable(Drawable drawable) {
        // Unlike withDrawable, this leaves width, height and realBounds as they were, so the new
        // drawable is drawn at the old size.
        this.drawable = drawable;
        return this;
    }

    @Override
    public Sticker withDrawable(Drawable drawable, float width, float height) {
        this.drawable = drawable;
        this.width = (int) width;
        this.height = (int) height;
        // realBounds is final, so it is updated in place rather than replaced.
        this.realBounds.set(0, 0, this.width, this.height);
        return this;
    }

    @Override
    public Sticker withType(int type) {
        this.stickerType = type;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // A sticker whose drawable was reset draws nothing.
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getName() {
        // The name returned is the inherited url field.
        return url;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void reset() {
        // Only the drawable reference is dropped. Width, height, bounds and opacity keep their
        // values.
        if (drawable != null) {
            drawable = null;
        }
    }
}
