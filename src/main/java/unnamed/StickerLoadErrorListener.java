/*
 * Reports a failed sticker image load through the inherited snackbar message.
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class StickerLoadErrorListener extends StickerFileErrorListener {
    public StickerLoadErrorListener(PhotoPickerActivity activity) {
        super(activity);
    }
}
