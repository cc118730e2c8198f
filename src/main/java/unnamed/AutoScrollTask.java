/*
 * Advances the activity's ad pager one page every five seconds, wrapping back to the first page,
 * and reposts itself on the activity's UI handler after each step.
 */
package unnamed;

import androidx.viewpager.widget.PagerAdapter;

import com.ui.activity.NEWBusinessCardMainActivity;

public class AutoScrollTask implements Runnable {
    public final NEWBusinessCardMainActivity activity;

    public AutoScrollTask(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.adPager == null) {
            return;
        }
        if (activity.uiHandler == null) {
            return;
        }

        PagerAdapter adapter = activity.adPager.getAdapter();
        if (adapter != null) {
            if (activity.adPager != null) {
                // The reset happens on the run after the index reaches the count; e.g. with 3
                // pages the index goes 1, 2, 3, then 0.
                if (activity.adPageIndex >= adapter.getCount()) {
                    activity.adPageIndex = 0;
                } else {
                    activity.adPageIndex = activity.adPager.getCurrentItem() + 1;
                }
            }
        }

        activity.adPager.setCurrentItem(activity.adPageIndex, true);

        activity.uiHandler.postDelayed(this, 5000);
    }
}
