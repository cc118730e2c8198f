/*
 * Sticker touch listener that mirrors the current sticker horizontally when the touch lifts; down
 * and move events do nothing.
 */
package unnamed;

import android.view.MotionEvent;

import com.ui.view.sticker.StickerView;

public class StickerFlipHandler implements StickerListener {

  @Override
  public void onStickerUp(StickerView stickerView, MotionEvent event) {
    Sticker mCurrentSticker = stickerView.currentSticker;
    if (mCurrentSticker != null) {
      // flips horizontally around the view's mid point
      mCurrentSticker.computeCenter(stickerView.midPoint);
      // A scale of -1 on x around midPoint mirrors the sticker in place; computeCenter is called
      // with midPoint just before it is used as the pivot.
      mCurrentSticker.matrix.preScale(-1, 1, stickerView.midPoint.x, stickerView.midPoint.y);// flip

      // The flag tracks the mirror state, so two flips restore both the matrix and the flag.
      if (mCurrentSticker.isFlippedHorizontally) {
        mCurrentSticker.isFlippedHorizontally = false;
      } else {
        mCurrentSticker.isFlippedHorizontally = true;
      }

      StickerView.OnStickerOperationListener onStickerOperationListener = stickerView.onStickerOperationListener;
      if (onStickerOperationListener != null) {
        onStickerOperationListener.onStickerTouched(mCurrentSticker);
      }

      // Redraws so that the changed matrix is shown.
      stickerView.invalidate();
    }
  }

  @Override
  public void onStickerDown(StickerView stickerView, MotionEvent event) {

  }

  @Override
  public void onStickerMoved(StickerView stickerView, MotionEvent event) {

  }
}
