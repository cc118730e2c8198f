package unnamed;

import android.graphics.drawable.Drawable;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.obgallarylib.activity.PhotoPickerActivity;

/**
 * Target of a preview sticker load; the listener places the sticker, a failure is reported.
 */
public class StickerFileErrorListener extends SizedTarget<Object> {
    public final PhotoPickerActivity activity;

    public StickerFileErrorListener(PhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        activity.showSnackbar(activity.getString(R.string.err_process_img));
    }
}
