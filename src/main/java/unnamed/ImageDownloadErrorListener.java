package unnamed;

import com.ui.activity.EditActivity;

/**
 * A template image download that was cancelled counts as failed for the editor.
 */
public class ImageDownloadErrorListener implements DownloadCancelListener {
    public final EditActivity activity;

    public ImageDownloadErrorListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onCancel() {
        if (EditActivity.isActivityAlive(activity)) {
            activity.processDownloadedImages(false);
        }
    }
}
