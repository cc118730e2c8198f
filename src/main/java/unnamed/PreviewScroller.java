package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.activity.FullScreenActivityPortrait;

/**
 * Smooth scroller of the full-screen preview's thumbnail strip that centres the target thumbnail.
 */
public class PreviewScroller extends LinearSmoothScroller {

    public final FullScreenActivityPortrait activity;
    public final RecyclerView.LayoutManager layoutManager;

    public PreviewScroller(FullScreenActivityPortrait activity, Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 100f / displayMetrics.densityDpi;
    }
}
