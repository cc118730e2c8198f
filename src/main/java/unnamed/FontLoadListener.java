/*
 * Paging hook for the adapter's scroll listener: it passes the page and flag straight on to
 * FontSearchFragment.onLoadMore.
 */
package unnamed;

/** Paging of the font family results. */
public class FontLoadListener implements LoadMoreListener {
    public final FontSearchFragment fragment;

    public FontLoadListener(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, Boolean isRefresh) {
        fragment.onLoadMore(page, isRefresh);
    }
}
