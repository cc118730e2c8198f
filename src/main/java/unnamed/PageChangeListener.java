/*
 * Keeps a full-screen portrait activity's preview list in step with its ViewPager2. When a page is
 * selected, the position is stored in ApiConfig.selectedPagePosition, the whole preview adapter is
 * refreshed and the list scrolls there. The scroll callbacks only call the base class.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.ui.activity.FullScreenActivityPortrait;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final FullScreenActivityPortrait activity;

    public PageChangeListener(FullScreenActivityPortrait activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        if (position >= 0) {
            // Ignored when there is no adapter or the position is not below its item count; for
            // example, position 5 with 5 items does nothing.
            if (activity.previewAdapter != null && activity.previewAdapter.getItemCount() > position) {
                ApiConfig.selectedPagePosition = position;
                activity.previewAdapter.notifyDataSetChanged();
                activity.smoothScrollToPosition(position);
            }
        }
    }
}
