package unnamed;

/**
 * "Tap to retry" row of a category list: loads the page that failed again.
 */
public class AdapterItemListener implements SampleImageAdapter2.OnRetryListener {

    public final SampleImageListFragment fragment;

    public AdapterItemListener(SampleImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry(int page) {
        if (fragment.isAdded()) {
            fragment.removeProgressItem();
            fragment.loadImages(page, true);
        }
    }
}
