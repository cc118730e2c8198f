package unnamed;

/**
 * Asks for the next page of a list; the same call as LoadMoreListener.
 */
public interface OnLoadMoreListener extends LoadMoreListener {
}
