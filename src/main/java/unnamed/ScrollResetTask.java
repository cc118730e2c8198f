package unnamed;

/**
 * Posted when a category page load ends: checks again whether the list is scrolled near its end,
 * so the next page is asked for without waiting for another scroll.
 */
public class ScrollResetTask implements Runnable {

    public final SampleImageListFragment fragment;

    public ScrollResetTask(SampleImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.adapter != null && fragment.recyclerView != null) {
            fragment.adapter.checkLoadMore(fragment.recyclerView);
        }
    }
}
