package unnamed;

/**
 * Callbacks of a paged list: whether it is scrolled past the threshold, and a request for a page
 * (a tap on the refresh row). The other names are the same two calls as the adapters make them.
 */
public interface RefreshListener {
    void onRefreshChanged(boolean refresh);

    void onLoadMoreRequested(int page);

    default void onScrolledPastThreshold(boolean isPast) {
        onRefreshChanged(isPast);
    }

    default void onScrollPastThreshold(boolean isPast) {
        onRefreshChanged(isPast);
    }

    default void onRefreshClick(int page) {
        onLoadMoreRequested(page);
    }

    default void onRefresh(int page) {
        onLoadMoreRequested(page);
    }
}
