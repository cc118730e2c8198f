/*
 * Rotates the StickerView's current sticker while its handle is dragged. Each move rebuilds the
 * sticker matrix from the view's startMatrix, and lifting the finger reports the finished
 * operation. midPoint, startMatrix and initialAngle must already be set on the view before moves
 * arrive.
 */
package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * Rotate handle: dragging it turns the selected sticker about its center by the change in the
 * finger's angle since the down.
 */
public class RotateIconAction implements StickerListener {

    @Override
    public void onStickerDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onStickerMoved(StickerView view, MotionEvent event) {
        Sticker sticker = view.currentSticker;
        if (sticker == null) {
            return;
        }
        float angle = view.angleBetween(view.midPoint.x, view.midPoint.y, event.getX(), event.getY());
        // Restarting from startMatrix keeps the turn absolute. With initialAngle 30 and the finger
        // at 75, the sticker is turned 45 degrees from its start, not 45 more on every event.
        view.tempMatrix.set(view.startMatrix);
        view.tempMatrix.postRotate(angle - view.initialAngle, view.midPoint.x, view.midPoint.y);
        sticker.matrix.set(view.tempMatrix);
        view.invalidate();
    }

    @Override
    public void onStickerUp(StickerView view, MotionEvent event) {
        StickerView.OnStickerOperationListener listener = view.onStickerOperationListener;
        if (listener != null && view.currentSticker != null) {
            listener.onStickerOperationFinished();
        }
    }
}
