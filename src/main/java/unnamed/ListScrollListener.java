package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the premium cards going round: at the end of the list it jumps back to the start.
 */
public class ListScrollListener extends RecyclerView.OnScrollListener {
    public final PremiumFragment fragment;

    public ListScrollListener(PremiumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || adapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
            recyclerView.scrollToPosition(0);
        }
    }
}
