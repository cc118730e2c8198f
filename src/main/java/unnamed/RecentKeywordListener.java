package unnamed;

/** Taps on a search tag or recent keyword, and requests to delete a recent keyword. */
public interface RecentKeywordListener {
    void onTagItemClick(int position, String keyword);

    void onDeleteRecentKeyword(String keyword);
}
