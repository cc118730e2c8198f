package unnamed;

/**
 * Posted after a failed page load of the search tags: refreshes the tag list so its load-more
 * check runs again.
 */
public class TagListUpdateRunnable implements Runnable {

    public final SearchFragment fragment;

    public TagListUpdateRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.tagAdapter != null) {
            fragment.tagAdapter.notifyDataSetChanged();
        }
    }
}
