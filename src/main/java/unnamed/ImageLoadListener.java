package unnamed;

import android.view.View;

/**
 * Hides the holder's progress bar whether the image loads or fails. The adapter argument is not
 * kept.
 */
public class ImageLoadListener implements RequestListener {

    public final InHouseAdAdapter.AdViewHolder imageHolder;

    public ImageLoadListener(InHouseAdAdapter adapter, InHouseAdAdapter.AdViewHolder viewHolder){
        imageHolder = viewHolder;
    }

    @Override
    public boolean onLoadFailed(LoadException e, Object model, Target2 target, boolean isFirstResource) {
        imageHolder.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
        imageHolder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
