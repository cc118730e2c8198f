package unnamed;

import com.optimumbrewlab.businesscardmaker.R;

/**
 * Repeats while a zoom button is held: zooms the current page one step in or out, updates the
 * buttons and posts itself again.
 */
public class ZoomTouchRunnable implements Runnable {
    public final EditorFragment fragment;

    public ZoomTouchRunnable(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.currentPage() instanceof CardEditFragment) {
            CardEditFragment page = (CardEditFragment) fragment.currentPage();
            if (fragment.touchedViewId == R.id.btnCanvasZoomIn) {
                page.zoomBy(1.1F);
            } else if (fragment.touchedViewId == R.id.btnCanvasZoomOut) {
                page.zoomBy(1.0F / 1.1F);
            }
            fragment.updateZoomAlpha();
        }
        if (fragment.touchHandler != null) {
            fragment.touchHandler.postDelayed(this, 100L);
        }
    }
}
