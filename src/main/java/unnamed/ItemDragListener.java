/*
 * When a drag starts, copies the owner's current items into previousItems as a snapshot and hands
 * the view holder to the owner's drag helper. Nothing happens when either previousItems or
 * dragHelper is null.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ItemDragListener implements SortableItemAdapter.OnStartDragListener {
  public final SortableListHolder owner;

  public ItemDragListener(SortableListHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    Logger2.debug(SortableListHolder.TAG, "onStartDrag: ");

    if (owner.previousItems != null && owner.dragHelper != null) {
      owner.previousItems.clear();
      owner.previousItems.addAll(owner.items);
      owner.dragHelper.startDrag(viewHolder);
    }
  }
}
