/*
 * Runnable holding a sticker and an x, y position; when run, it adds that sticker to the given
 * ObCShapeStickerView at that position, so the call can be posted to a queue and run later.
 */
package unnamed;

import com.talrono.obshapecrop.ui.view.sticker.ObCShapeStickerView;

public class StickerPositionRunnable implements Runnable {

    public final ShapeSticker stickerItem;
    public final int positionX;
    public final int positionY;
    public final ObCShapeStickerView stickerView;

    public StickerPositionRunnable(ObCShapeStickerView stickerView, ShapeSticker stickerItem, int positionX, int positionY) {
        this.stickerView = stickerView;
        this.stickerItem = stickerItem;
        this.positionX = positionX;
        this.positionY = positionY;
    }

    @Override
    public void run() {
        stickerView.addSticker(stickerItem, positionX, positionY);
    }
}
