/*
 * Reports a failed sticker image load through the inherited snackbar message.
 */
package unnamed;

import com.ui.obgallarylib.activity.PhotoPickerActivity;

public class StickerFileErrorCallback extends StickerFileErrorListener {
    public StickerFileErrorCallback(PhotoPickerActivity activity) {
        super(activity);
    }
}
