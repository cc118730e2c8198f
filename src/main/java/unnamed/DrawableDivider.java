/*
 * Draws the drawable as a vertical bar just to the right of each visible child, on top of the
 * children because it runs in onDrawOver.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DrawableDivider extends RecyclerView.ItemDecoration {

    public Drawable divider;

    public DrawableDivider(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getPaddingTop();
        int left, right, bottom;

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The bar starts after the right margin and is as wide as the drawable's intrinsic
            // height: right 300, margin 8 and height 2 give 308 to 310, running from the parent's
            // top padding to the child's bottom.
            left = child.getRight() + params.rightMargin;
            right = left + divider.getIntrinsicHeight();
            bottom = child.getBottom();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
