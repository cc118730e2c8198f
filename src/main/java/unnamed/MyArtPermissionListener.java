/*
 * Dexter callback for My Art's storage request. It does nothing once the fragment's activity is no
 * longer valid.
 */
package unnamed;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * My Art's storage permission: granted opens the image picker, a permanent denial the settings dialog.
 */
public class MyArtPermissionListener implements MultiplePermissionsListener {
    public final MyArtFragment owner;

    public MyArtPermissionListener(MyArtFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (!ActivityUtils.isActivityValid(owner.activity)) {
            return;
        }
        // A denial that is not permanent matches neither branch and leaves the screen as it was.
        if (report.areAllPermissionsGranted()) {
            MyArtFragment.showImagePicker(owner);
        } else if (report.isAnyPermissionPermanentlyDenied()) {
            MyArtFragment.showPermissionDialog(owner);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // No custom rationale is shown; continuing lets Dexter go on with the system permission
        // prompt.
        token.continuePermissionRequest();
    }
}
