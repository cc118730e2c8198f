package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ui.activity.FullScreenActivityPortrait;

/**
 * Smooth scroller of the full-screen preview's thumbnail strip that centres the target thumbnail.
 */
public class PreviewScroller extends CenterSmoothScroller {

    public PreviewScroller(FullScreenActivityPortrait activity, Context context, RecyclerView.LayoutManager layoutManager) {
        super(activity, context, layoutManager);
    }
}
