package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * Touch callbacks of a sticker control handle: down on the handle, moves while it is held, and
 * release.
 */
public interface StickerListener {

    void onStickerDown(StickerView view, MotionEvent event);

    void onStickerMoved(StickerView view, MotionEvent event);

    void onStickerUp(StickerView view, MotionEvent event);
}
