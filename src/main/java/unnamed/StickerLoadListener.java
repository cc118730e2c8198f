package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * An image sticker loaded from the server, placed like one from a file.
 */
public class StickerLoadListener extends StickerFileLoadListener {
    public StickerLoadListener(PhotoPickerActivity activity, float width, float height, float xPos, float yPos,
                               float baseWidth, float baseHeight, double angle) {
        super(activity, width, height, xPos, yPos, baseWidth, baseHeight, angle);
    }
}
