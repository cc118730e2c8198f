package unnamed;

/** The cutout list's "tap to retry" row: loads the page again. */
public class CutoutClickHandler implements RefreshListener {
    public final CutoutsFragment fragment;

    public CutoutClickHandler(CutoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshChanged(boolean refresh) {
    }

    @Override
    public void onLoadMoreRequested(int page) {
        if (fragment.isAdded()) {
            fragment.loadCutouts(page, false);
        }
    }
}
