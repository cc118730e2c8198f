package unnamed;

/** Paging of the search tags: a retry or refresh fetches the page. */
public class TagPagingListener implements LoadMoreListener {
    public final FontSearchFragment fragment;

    public TagPagingListener(FontSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, Boolean isRefresh) {
        if (Boolean.TRUE.equals(isRefresh) && FileUtils2.isActivityAlive(fragment.activity) && fragment.isAdded()) {
            fragment.fetchTags(page, false);
        }
    }
}
