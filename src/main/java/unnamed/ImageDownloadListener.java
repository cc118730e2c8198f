package unnamed;

import com.ui.activity.EditActivity;

/**
 * Result of one template image download for the editor: counted by the first pass, as a file
 * already on disk is, as done or failed.
 */
public class ImageDownloadListener implements DownloadSuccessListener2 {
    public final EditActivity activity;
    public final String imageName;

    public ImageDownloadListener(EditActivity activity, String imageName) {
        this.activity = activity;
        this.imageName = imageName;
    }

    @Override
    public void onDownloadComplete() {
        if (EditActivity.isActivityAlive(activity)) {
            activity.processDownloadedImages(true);
        }
    }

    @Override
    public void onError(ResponseHeaders responseHeaders) {
        if (EditActivity.isActivityAlive(activity)) {
            activity.processDownloadedImages(false);
        }
    }
}
