package unnamed;

/**
 * Hides the progress bar whether the image load fails or succeeds, so it does not stay visible
 * after either result.
 */
public class ImageLoadErrorListener implements ImageRequestListener {
    public final SampleImageAdapter.PreviewHolder holder;

    public ImageLoadErrorListener(SampleImageAdapter.PreviewHolder previewHolder) {
        this.holder = previewHolder;
    }

    @Override
    public boolean onLoadFailed(LoadException e, Object model, Target2 target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(8);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(8);
        return false;
    }
}
