package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The editor's image and graphic sticker: a StickerBase sized to the stored layer size.
 */
public class DrawableSticker extends StickerBase {

    public DrawableSticker(Drawable drawable) {
        super(drawable);
    }

    public DrawableSticker(Drawable drawable, float width, float height) {
        super(drawable, width, height);
    }
}
