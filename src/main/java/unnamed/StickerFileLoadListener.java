/*
 * Glide request listener that turns a loaded image into a sticker and adds it to a preview layer
 * at the template geometry captured by the constructor. onResourceReady wraps a Bitmap in a
 * BitmapDrawable, or casts the resource to Drawable. It builds a StickerBase of the stored width
 * and height and passes it to container().addStickerTransformed with the activity's density.
 * Subclasses override container() to choose another layer. Both callbacks return false, so Glide
 * still hands the result or failure to its target.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.ui.view.sticker.StickerView;

/**
 * Places a loaded image sticker of the template on the picker's preview at its template position.
 */
public class StickerFileLoadListener implements RequestListener<Object> {
    public final PhotoPickerActivity activity;
    /**
     * baseWidth and baseHeight are the reference size that xPos and yPos are given against; all
     * four go unchanged to addStickerTransformed.
     */
    public final float width, height, xPos, yPos, baseWidth, baseHeight;
    public final double angle;

    public StickerFileLoadListener(PhotoPickerActivity activity, float width, float height, float xPos, float yPos,
                                   float baseWidth, float baseHeight, double angle) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.xPos = xPos;
        this.yPos = yPos;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.angle = angle;
    }

    /** The preview layer the sticker goes to. */
    public StickerView container() {
        return activity.stickerContainer;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
        try {
            // A resource that is neither a Bitmap nor a Drawable fails the cast; the catch below
            // only prints it, so no sticker is added.
            Drawable drawable = resource instanceof Bitmap
                    ? new BitmapDrawable(activity.getResources(), (Bitmap) resource) : (Drawable) resource;
            StickerBase sticker = new StickerBase(drawable, width, height);
            container().addStickerTransformed(sticker, 0, xPos, yPos, baseWidth, baseHeight, activity.density, angle, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // False leaves the resource for the request's target as well.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
        return false;
    }
}
