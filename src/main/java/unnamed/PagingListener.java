package unnamed;

/**
 * Paging callbacks of a list: whether the list is scrolled far enough down, and a retry tap on
 * the refresh row for the given page.
 */
public interface PagingListener {
    void onScrollNearEnd(boolean isNearEnd);

    void onRetry(int page);
}
