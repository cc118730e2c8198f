/*
 * Listens for the result of the editor's multiple-permission request: once Dexter reports the
 * check, a permanently denied permission brings up the storage error dialog, and a rationale
 * prompt lets the request carry on.
 */
package unnamed;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.activity.EditActivity;

import java.util.List;

/**
 * Storage permission asked again after the settings screen: a permanent denial shows the error dialog.
 */
public class PermissionListener implements MultiplePermissionsListener {
    public final EditActivity activity;

    public PermissionListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // The activity check comes first, so no dialog is built for an activity that fails
        // isActivityValid; granted or merely denied permissions do nothing here.
        if (ActivityUtils.isActivityValid(activity) && report.isAnyPermissionPermanentlyDenied()) {
            activity.showErrorDialog(ApiConfig.storagePermissionError, null);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // No rationale is shown; the request goes on to the system prompt.
        token.continuePermissionRequest();
    }
}
