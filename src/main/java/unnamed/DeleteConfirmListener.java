package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

import com.ui.activity.ShareImgActivity;

import java.io.File;

/**
 * "Delete" on the result screen: removes the saved images and PDF of this export and closes the
 * screen.
 */
public class DeleteConfirmListener implements DialogActionListener {
    public final ShareImgActivity activity;

    public DeleteConfirmListener(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(DialogInterface dialog, int which, Object data) {
        // The dialog is closed before the button is checked, so it goes away whichever button was
        // pressed.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (which != DialogInterface.BUTTON_POSITIVE || !ActivityUtils.isActivityValid(activity)) {
            return;
        }
        // A null path list is skipped, but imgPath and pdfPath are still deleted.
        if (activity.imagePaths != null) {
            for (String path : activity.imagePaths) {
                deleteFile(path);
            }
        }
        deleteFile(activity.imgPath);
        deleteFile(activity.pdfPath);
        activity.finish();
    }

    /**
     * Null or empty paths are ignored.
     */
    public void deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        try {
            if (path.startsWith("content://")) {
                activity.getContentResolver().delete(Uri.parse(path), null, null);
            } else {
                File file = new File(path.startsWith("file://") ? path.substring(7) : path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Throwable e) {
            // Each path's failure is caught here, so the remaining deletes and finish() still run.
            e.printStackTrace();
        }
    }
}
