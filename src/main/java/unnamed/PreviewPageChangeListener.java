package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.ui.activity.EditActivity;

/**
 * Keeps the preview's thumbnail strip on the page shown in its pager.
 */
public class PreviewPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final EditActivity activity;

    public PreviewPageChangeListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.scrollPreviewTo(position);
    }
}
