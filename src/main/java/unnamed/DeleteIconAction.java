/*
 * Sticker touch handler that acts only when the finger is lifted; down and move events are
 * ignored.
 */
package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * Remove handle: releasing it deletes the selected sticker.
 */
public class DeleteIconAction implements StickerListener {

    @Override
    public void onStickerDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onStickerMoved(StickerView view, MotionEvent event) {
    }

    @Override
    public void onStickerUp(StickerView view, MotionEvent event) {
        Sticker sticker = view.currentSticker;
        // The delete listener is called only when removeStickerById reports a removal, so an
        // unknown id or no current sticker triggers no callback.
        if (sticker != null && view.removeStickerById(sticker.stickerId)) {
            StickerView.OnStickerOperationListener listener = view.onStickerOperationListener;
            if (listener != null) {
                listener.onStickerDeleted(sticker);
            }
        }
    }
}
