package unnamed;

import android.view.View;

/**
 * Told by the Learn Tools list after each search filter: an empty result shows the empty view
 * instead of the list.
 */
public class SearchWatcher {

    public final LearnToolsFragment fragment;

    public SearchWatcher(LearnToolsFragment fragment) {
        this.fragment = fragment;
    }

    public void onFilterResult(String query, int count) {
        if (fragment.emptyView == null || fragment.recyclerView == null) {
            return;
        }
        boolean empty = count == 0 && query != null && !query.isEmpty();
        fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        fragment.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
