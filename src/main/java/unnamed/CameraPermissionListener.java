/*
 * Dexter multi-permission listener for BackgroundImagePickFragment that always lets the system
 * prompt proceed. After the check, it opens the gallery or camera picker chosen by
 * owner.pickSource. When a permission is permanently denied, it shows the fragment's permission
 * dialog instead. On API 33 and above, the decision rests on the CAMERA grant alone rather than on
 * the whole report.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class CameraPermissionListener implements MultiplePermissionsListener {

    public final BackgroundImagePickFragment owner;

    public CameraPermissionListener(BackgroundImagePickFragment owner){
        this.owner = owner;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Skips any custom rationale and continues straight to the system request, so
        // onPermissionsChecked always follows.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {

        // On API 33+, other permissions in the report are ignored and only a direct CAMERA check
        // counts. Nothing happens if the owner's activity is no longer valid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityUtils.isActivityValid(owner.activity)) {
                if (ContextCompat.checkSelfPermission(owner.activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (report.isAnyPermissionPermanentlyDenied()){
                        BackgroundImagePickFragment.showPermissionDialog(owner);
                    }
                } else {
                    // pickSource 0 opens the gallery and 1 opens the camera; any other value does
                    // nothing.
                    if (owner.pickSource == 0) {
                        BackgroundImagePickFragment.openGalleryPicker(owner);
                    } else if (owner.pickSource == 1) {
                        BackgroundImagePickFragment.openCameraPicker(owner);
                    }
                }
            }
        }else {
            // Below API 33, every requested permission must be granted before a picker opens.
            if (report.areAllPermissionsGranted()) {
                if (owner.pickSource == 0) {
                    BackgroundImagePickFragment.openGalleryPicker(owner);
                } else if (owner.pickSource == 1) {
                    BackgroundImagePickFragment.openCameraPicker(owner);
                }
            }
            if (report.isAnyPermissionPermanentlyDenied()){
                BackgroundImagePickFragment.showPermissionDialog(owner);
            }
        }
    }
}
