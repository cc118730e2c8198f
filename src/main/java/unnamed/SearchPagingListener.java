package unnamed;

import android.view.View;

/**
 * Scroll and retry events of the search results list: the "back to top" button shows once the
 * list is scrolled past its threshold, and the retry row loads the failed page again.
 */
public class SearchPagingListener implements RefreshListener {

    public final SearchFragment fragment;

    public SearchPagingListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolledPastThreshold(boolean isPast) {
        if (fragment.btnBottomTop != null) {
            fragment.btnBottomTop.setVisibility(isPast ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefreshClick(int page) {
        if (fragment.isAdded()) {
            fragment.searchSamples(page, fragment.categoryName, true);
        }
    }

    @Override
    public void onRefreshChanged(boolean refresh) {
    }

    @Override
    public void onLoadMoreRequested(int page) {
        fragment.onLoadMore(page, true);
    }
}
