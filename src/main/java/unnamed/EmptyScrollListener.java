/*
 * A NestedScrollView scroll listener that ignores every scroll change.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public class EmptyScrollListener implements NestedScrollView.OnScrollChangeListener {
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
