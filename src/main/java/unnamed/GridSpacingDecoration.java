/*
 * Splits a fixed dp gap between neighbouring grid cells so that each inner gap totals the full
 * spacing while the outer edges get none, and puts the gap above every row but the first.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of 2dp between the cells of a grid, none on the outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacingDp = 2;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Layouts that are not grids count as one column, which gives no side gaps.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int spacing = Math.round(spacingDp * view.getResources().getDisplayMetrics().density);
        int column = position % spanCount;
        // Each column takes part of the gap on its left and the rest on its right. For example, 4
        // px across 3 spans gives left/right of 0/3, 1/2 and 2/0, so each inner gap sums to 4.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
