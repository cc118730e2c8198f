package unnamed;

import com.ui.view.sticker.StickerView;

/**
 * Places a sticker once the view has been laid out (its size is needed for the fit).
 */
public class AddStickerTask implements Runnable {
    public final StickerView view;
    public final Sticker sticker;
    public final int stickerId;
    public final int gravity;

    public AddStickerTask(StickerView view, Sticker sticker, int stickerId, int gravity) {
        this.view = view;
        this.sticker = sticker;
        this.stickerId = stickerId;
        this.gravity = gravity;
    }

    @Override
    public void run() {
        view.addStickerFitted(sticker, stickerId, gravity);
    }
}
