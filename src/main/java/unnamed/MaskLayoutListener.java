package unnamed;

import android.view.ViewTreeObserver;

import com.talrono.obshapecrop.ui.other.ObCShapeMaskableFrameLayout;

/**
 * Renders the mask of an ObCShapeMaskableFrameLayout again once the layout has its size, then
 * stops listening.
 */
public class MaskLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ObCShapeMaskableFrameLayout layout;
    public final ViewTreeObserver observer;

    public MaskLayoutListener(ObCShapeMaskableFrameLayout layout, ViewTreeObserver observer) {
        this.layout = layout;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        ViewTreeObserver current = observer.isAlive() ? observer : layout.getViewTreeObserver();
        current.removeOnGlobalLayoutListener(this);
        layout.setMask(null);
    }
}
