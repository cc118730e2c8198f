/*
 * Reports a failed sticker image load through the inherited snackbar message.
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class StickerLoadErrorCallback extends StickerFileErrorListener {
    public StickerLoadErrorCallback(PhotoPickerActivity activity) {
        super(activity);
    }
}
