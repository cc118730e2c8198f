/*
 * Snaps a RecyclerView so that the child whose center is nearest the container's center ends up
 * centered. findSnapView picks that child, and calculateDistanceToFinalSnap gives the pixel offset
 * that moves it. findTargetSnapPosition turns a fling into a target adapter position: it runs the
 * decelerating Scroller and divides the fling distance by the average child size. That Scroller is
 * created in attachToRecyclerView, so a non-null attach must come before any fling estimate. Both
 * OrientationHelper fields are cached and rebuilt whenever a different LayoutManager is passed in.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * An {@link SnapHelper} implementation that produces snap positions based on the <b>center</b>
 * of each child of the attached {@link RecyclerView}, so that the child <b>closest to center</b>
 * is snapped.
 */
public class CenterSnapHelper extends SnapHelper {

    // Orientation helpers are lazily created per LayoutManager.
    public OrientationHelper verticalHelper;
    public OrientationHelper horizontalHelper;
    /**
     * Created only when attached to a non-null RecyclerView, and null before that;
     * estimateNextPositionDiffForFling uses it to simulate flings.
     */
    public Scroller gravityScroller;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Detaching with null leaves the earlier scroller in place.
        if (recyclerView != null) {
            gravityScroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
        }
        super.attachToRecyclerView(recyclerView);
    }

    /**
     * Workhorse method that does the math to figure out distance from a
     * snap view's center point to the center of the RecyclerView.
     */
    public final int distanceToCenter(View targetView,
                                      OrientationHelper helper) {
        // Worked example: a child starting at 100 with measurement 50 has center 125. Start
        // padding 0 and total space 400 put the container center at 200, so the result is -75; a
        // negative value means the child lies before the center. Odd sizes round down through
        // integer division.
        final int childCenter = helper.getDecoratedStart(targetView)
                + (helper.getDecoratedMeasurement(targetView) / 2);
        final int containerCenter = helper.getStartAfterPadding()
                + (helper.getTotalSpace() / 2);
        return childCenter - containerCenter;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(
            RecyclerView.LayoutManager layoutManager,
            View targetView) {
        // Index 0 holds the x distance and index 1 the y distance; an axis the LayoutManager
        // cannot scroll stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Vertical is checked first, so a manager that scrolls both ways is centered by its
        // vertical axis only. The result is null when the manager scrolls neither way or has no
        // children.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                      int velocityY) {
        // -1 equals RecyclerView.NO_POSITION, which SnapHelper reads as having no fling target.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return -1;
        }

        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return -1;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return -1;
        }

        final int currentPosition = layoutManager.getPosition(currentView);
        if (currentPosition == -1) {
            return -1;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // deltaJumps sign comes from the velocity which may not match the order of children in
        // the LayoutManager. To overcome this, we ask for a vector from a position based on screen
        // velocity from the LayoutManager.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        // Without a vector the direction in which positions grow is unknown, so no target is
        // given.
        if (vectorForEnd == null) {
            return -1;
        }

        int deltaJump = 0;
        int deltaX = 0;
        int deltaY = 0;
        // The jump takes its sign from the velocity; it is negated when the vector toward the last
        // item points toward negative coordinates.
        if (layoutManager.canScrollHorizontally()) {
            deltaJump = estimateNextPositionDiffForFling(layoutManager,
                    getHorizontalHelper(layoutManager), velocityX, 0);
            if (vectorForEnd.x < 0) {
                deltaX = -deltaJump;
            } else {
                deltaX = deltaJump;
            }
        }

        if (layoutManager.canScrollVertically()) {
            deltaJump =
                    estimateNextPositionDiffForFling(layoutManager, getVerticalHelper(layoutManager),
                            0, velocityY);

            if (vectorForEnd.y < 0) {
                deltaY = -deltaJump;
            } else {
                deltaY = deltaJump;
            }
        }

        // The vertical jump decides the result when the manager scrolls vertically, otherwise the
        // horizontal one does.
        if (layoutManager.canScrollVertically()) {
            deltaJump = deltaY;
        } else {
            deltaJump = deltaX;
        }

        // A slow fling, or a jump that rounds to zero, gives no target.
        if (deltaJump == 0) {
            return -1;
        }

        // Worked example: current position 3 with a jump of -5 gives -2, which is clamped to 0.
        // With 10 items, a jump of +20 from 3 gives 23, which is clamped to 9.
        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }

    public final int estimateNextPositionDiffForFling(RecyclerView.LayoutManager layoutManager,
                                                      OrientationHelper helper, int velocityX, int velocityY) {
        int[] distances = new int[2];
        // The fling starts at the origin with unbounded limits, so the final x and y are the full
        // distance the scroller would travel at this velocity.
        gravityScroller.fling(0, 0, velocityX, velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        distances[0] = gravityScroller.getFinalX();
        distances[1] = gravityScroller.getFinalY();
        float distancePerChild = computeDistancePerChildFling(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        // The axis with the larger magnitude is used; callers pass 0 for the other velocity, so
        // this picks the active axis. Example: 900 pixels at 150 per child rounds to 6 positions.
        int distance = Math.abs(distances[0]) > Math.abs(distances[1]) ? distances[0] : distances[1];
        return Math.round(distance / distancePerChild);
    }

    /**
     * Average size of one child along the scroll axis, used to turn a fling distance
     * into a number of positions.
     */
    private float computeDistancePerChildFling(RecyclerView.LayoutManager layoutManager,
                                               OrientationHelper helper) {
        // 1 is the fallback when no usable children exist, so each pixel of fling then counts as
        // one position.
        float distance = 1f;
        int childCount = layoutManager.getChildCount();
        if (childCount != 0) {
            View startView = null;
            View endView = null;
            int minPosition = Integer.MAX_VALUE;
            int maxPosition = Integer.MIN_VALUE;
            // Finds the attached children with the lowest and highest adapter positions and skips
            // views that have no position.
            for (int i = 0; i < childCount; i++) {
                View child = layoutManager.getChildAt(i);
                int pos = layoutManager.getPosition(child);
                if (pos == -1) {
                    continue;
                }
                if (pos < minPosition) {
                    minPosition = pos;
                    startView = child;
                }
                if (pos > maxPosition) {
                    maxPosition = pos;
                    endView = child;
                }
            }
            if (startView == null || endView == null) {
                return distance;
            }
            // Taking the min and max over both views' edges covers layouts where the lowest
            // position sits at the far end.
            int start = Math.min(helper.getDecoratedStart(startView),
                    helper.getDecoratedStart(endView));
            int end = Math.max(helper.getDecoratedEnd(startView), helper.getDecoratedEnd(endView));
            int measured = end - start;
            if (measured == 0) {
                return distance;
            }
            // Example: positions 4 to 7 spanning 400 pixels give 400 / 4 = 100 per child.
            distance = 1f * measured / ((maxPosition - minPosition) + 1);
        }
        return distance;
    }

    /**
     * Workhorse method backing {@link #findSnapView}.
     */
    public final View findCenterView(RecyclerView.LayoutManager layoutManager,
                                     OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        final int containerCenter = helper.getStartAfterPadding()
                + (helper.getTotalSpace() / 2);
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = helper.getDecoratedStart(child)
                    + (helper.getDecoratedMeasurement(child) / 2);
            int absDistance = Math.abs(childCenter - containerCenter);

            // Strict less-than keeps the earlier child in layout order when two are equally close.
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * Returns the horizontal helper, creating a new one when none exists or when it
     * belongs to another LayoutManager.
     */
    public final OrientationHelper getHorizontalHelper(
            RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null
                || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    /**
     * Returns the vertical helper, creating a new one when none exists or when it
     * belongs to another LayoutManager.
     */
    public final OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null
                ||  verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
