package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * ItemTouchHelper that attaches drag-to-reorder, given by an ItemTouchCallback, to a list.
 */
public class ItemTouchAttacher extends ItemTouchHelper {

    public ItemTouchAttacher(ItemTouchCallback callback) {
        super(callback);
    }
}
