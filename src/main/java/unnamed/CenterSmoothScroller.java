/*
 * A LinearSmoothScroller for the page strip that changes two things: where the target view stops,
 * which is centred in the list instead of snapped to an edge, and how fast it moves. The public
 * constructor accepts only EditActivity. The protected one takes any Activity so subclasses can
 * pass their own screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.activity.EditActivity;

/**
 * Smooth scroller of the page-preview strip that brings the target page to the centre; the
 * full-screen preview's thumbnail strip extends it.
 */
public class CenterSmoothScroller extends LinearSmoothScroller {

    public final Activity activity;
    public final RecyclerView.LayoutManager layoutManager;

    public CenterSmoothScroller(EditActivity activity, Context context, RecyclerView.LayoutManager layoutManager) {
        this((Activity) activity, context, layoutManager);
    }

    protected CenterSmoothScroller(Activity activity, Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Box centre minus view centre: with a box of 0..1000 and a view at 1200..1400, this gives
        // 500 - 1300 = -800, moving the view 800 px back so its centre lands at 500.
        // snapPreference is ignored.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel, 100 per inch, four times the default 25, so the scroll is
        // slower. At 440 dpi a move of 800 px takes about 182 ms.
        return 100f / displayMetrics.densityDpi;
    }
}
