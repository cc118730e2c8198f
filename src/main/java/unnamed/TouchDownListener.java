/*
 * On ACTION_DOWN, the owner's drag listener, cast to ReorderHost.DragHandler, starts dragging this
 * row and clears the selected items. Returning false lets the event continue to other handlers.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class TouchDownListener implements View.OnTouchListener {

    public final TouchOwner owner;

    public final TouchOwner.ViewHolder item;

    public TouchDownListener(TouchOwner owner, TouchOwner.ViewHolder item){
        this.owner = owner;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The cast throws if dragListener holds any other type.
            ReorderHost.DragHandler handler = (ReorderHost.DragHandler) owner.dragListener;
            handler.this$0.dragHelper.startDrag(this.item);
            handler.this$0.selectedItems.clear();
        }
        return false;
    }
}
