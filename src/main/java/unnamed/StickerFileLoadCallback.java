package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;
import com.ui.view.sticker.StickerView;

/**
 * A plain sticker of the template: placed on the logo layer of the preview.
 */
public class StickerFileLoadCallback extends StickerFileLoadListener {
    public StickerFileLoadCallback(PhotoPickerActivity activity, float width, float height, float xPos, float yPos,
                                   float baseWidth, float baseHeight, double angle) {
        super(activity, width, height, xPos, yPos, baseWidth, baseHeight, angle);
    }

    @Override
    public StickerView container() {
        return activity.logoContainer;
    }
}
