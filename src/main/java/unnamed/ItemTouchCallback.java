/*
 * Drives ItemTouchHelper for lists whose rows are dragged after a long press, with swiping turned
 * off. The allowed drag directions follow the layout manager. At each drag step, an adapter that
 * implements MoveHandler reorders its data first, and the row is animated only if that succeeds.
 * When the row is released, clearView lets the handler finish up.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder by long press for the page and layer lists; no swipe. The adapter reorders its
 * data when it implements MoveHandler; otherwise only the rows move.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    /**
     * Adapters implement this to keep their data in step with a drag.
     */
    public interface MoveHandler {
        /**
         * Moves the item at fromPosition to toPosition; false refuses the move.
         */
        boolean onItemMove(int fromPosition, int toPosition);

        /**
         * Called from clearView once the dragged row is released, not at each step. The default
         * does nothing.
         */
        default void onItemMoveFinished() {
        }
    }

    public final RecyclerView.Adapter<?> adapter;

    public ItemTouchCallback(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Grids drag in all four directions and horizontally scrolling lists drag sideways.
        // Everything else, including a missing layout manager, drags up and down. The swipe flags
        // are always 0.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().canScrollHorizontally()) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // NO_POSITION means a holder is being removed or is not yet laid out, so the step is
        // refused rather than moving a stale row.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false;
        }
        if (adapter instanceof MoveHandler) {
            if (!((MoveHandler) adapter).onItemMove(from, to)) {
                return false;
            }
        }
        // The data is reordered before notifyItemMoved, so the next bind reads the moved item. For
        // example, a drag step from 2 to 1 calls onItemMove(2, 1) and then notifyItemMoved(2, 1).
        // A refused move leaves both the data and the rows unchanged.
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // super.clearView resets the dragged view's drag state before the handler is told.
        super.clearView(recyclerView, viewHolder);
        if (adapter instanceof MoveHandler) {
            ((MoveHandler) adapter).onItemMoveFinished();
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
