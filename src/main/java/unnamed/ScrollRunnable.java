package unnamed;

/**
 * Posted after a Learn Tools page load ends: checks again whether the list is scrolled near its
 * end, so the next page is asked for without waiting for another scroll.
 */
public class ScrollRunnable implements Runnable {

    public final LearnToolsFragment fragment;

    public ScrollRunnable(LearnToolsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.toolsAdapter != null && fragment.recyclerView != null) {
            fragment.toolsAdapter.checkLoadMore(fragment.recyclerView);
        }
    }
}
