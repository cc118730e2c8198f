/*
 * Glide target for the source bitmap of the shape-crop screen. The bitmap is wrapped as a
 * ShapeSticker, and placing it is deferred by posting a StickerPositionRunnable to the sticker
 * view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.request.transition.Transition;
import com.talrono.obshapecrop.ui.activity.ObCShapeMainActivity;

/**
 * Puts the loaded source image on the shape-crop canvas as a sticker, centred once the canvas is
 * laid out.
 */
public class SourceImageTarget extends SizedTarget<Bitmap> {
    public final ObCShapeMainActivity activity;

    public SourceImageTarget(ObCShapeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // A finishing activity or a missing sticker view means the loaded bitmap is not used.
        if (activity.isFinishing() || activity.stickerView == null) {
            return;
        }
        ShapeSticker sticker = new ShapeSticker(new BitmapDrawable(activity.getResources(), resource));
        // The centre passed is half of the view's width and height at the time the bitmap arrives.
        // For example, a 1080×1440 view gives (540, 720).
        activity.stickerView.post(new StickerPositionRunnable(activity.stickerView, sticker,
                activity.stickerView.getWidth() / 2, activity.stickerView.getHeight() / 2));
    }
}
