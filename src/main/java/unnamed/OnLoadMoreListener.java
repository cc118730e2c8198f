package unnamed;

/**
 * Asks for the next page of a list.
 */
public interface OnLoadMoreListener {
    void onLoadMore(int page, Boolean isRefresh);
}
