package unnamed;

import androidx.viewpager.widget.PagerAdapter;

import com.ui.activity.BusinessCardMainActivity;

/**
 * Moves the ad pager one page on every 5 s, back to the first page after the last.
 */
public class AdvertiseRunnable implements Runnable {
    public final BusinessCardMainActivity activity;

    public AdvertiseRunnable(BusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.advertiseViewPager == null || activity.isFinishing()) {
            return;
        }
        PagerAdapter adapter = activity.advertiseViewPager.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            int next = activity.advertiseViewPager.getCurrentItem() + 1;
            activity.advertiseViewPager.setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
        }
        activity.handler.postDelayed(this, 5000);
    }
}
