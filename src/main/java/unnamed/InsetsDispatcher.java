package unnamed;

import android.view.View;

/**
 * Replaces the top window inset with the host's value when they differ.
 */
public class InsetsDispatcher implements WindowInsetsListener {

    /**
     * The host that computes the top inset.
     */
    public final InsetsHost host;

    public InsetsDispatcher(InsetsHost host) {
        this.host = host;
    }


    /**
     * A new insets object is built only when the host's top differs. Left, right and bottom stay
     * unchanged, and the result, replaced or not, is always passed on.
     */
    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets) {
        int computedTop = windowInsets.getSystemWindowInsetTop();
        int hostTop = host.computeInsetsTop(windowInsets, null);

        if (computedTop != hostTop) {
            windowInsets = windowInsets.replaceSystemWindowInsets(
                    windowInsets.getSystemWindowInsetLeft(),
                    hostTop,
                    windowInsets.getSystemWindowInsetRight(),
                    windowInsets.getSystemWindowInsetBottom());
        }

        return ViewCompatHelper.onApplyInsets(view, windowInsets);
    }

}
