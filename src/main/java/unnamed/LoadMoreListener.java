package unnamed;

/**
 * Asks for the next page of a list. A retry on the refresh row fetches the page again.
 */
public interface LoadMoreListener extends PagingListener {
    void onLoadMore(int page, Boolean isRefresh);

    @Override
    default void onScrollNearEnd(boolean isNearEnd) {
    }

    @Override
    default void onRetry(int page) {
        onLoadMore(page, true);
    }
}
