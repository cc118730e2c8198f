package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

/**
 * Scale handle: dragging it scales the selected sticker about its center by the ratio of the
 * finger's distance from the center to the distance at the down.
 */
public class ScaleIconAction implements StickerListener {

    @Override
    public void onStickerDown(StickerView view, MotionEvent event) {
    }

    @Override
    public void onStickerMoved(StickerView view, MotionEvent event) {
        Sticker sticker = view.currentSticker;
        if (sticker == null || view.initialSpacing == 0) {
            return;
        }
        float spacing = view.distance(view.midPoint.x, view.midPoint.y, event.getX(), event.getY());
        float scale = spacing / view.initialSpacing;
        view.tempMatrix.set(view.startMatrix);
        view.tempMatrix.postScale(scale, scale, view.midPoint.x, view.midPoint.y);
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
