package unnamed;

/**
 * Posted after a failed page load of the search results: refreshes the list so its load-more
 * check runs again.
 */
public class SampleListUpdateRunnable implements Runnable {

    public final SearchFragment fragment;

    public SampleListUpdateRunnable(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bgImageAdapterNEW != null) {
            fragment.bgImageAdapterNEW.notifyDataSetChanged();
        }
    }
}
