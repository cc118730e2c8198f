/*
 * Reacts to a storage or media permission request for the background image picker. When access is
 * granted it opens the gallery or the camera picker, according to the fragment's pickSource. When
 * a permission is permanently denied it shows the fragment's permission dialog. On Android 13 and
 * later, the grant is judged from READ_MEDIA_IMAGES alone; on earlier versions, all requested
 * permissions must be granted.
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

public class StoragePermissionListener implements MultiplePermissionsListener {
    public final BackgroundImagePickFragment owner;

    public StoragePermissionListener(BackgroundImagePickFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing lets the system prompt appear instead of stopping at the rationale step.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // checkSelfPermission needs the activity as its context, so nothing happens once the
            // activity is gone.
            if (ActivityUtils.isActivityAlive(owner.activity)) {
                if (ContextCompat.checkSelfPermission(owner.activity,
                        Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                    // pickSource 0 opens the gallery and 1 the camera; any other value opens
                    // nothing.
                    if (owner.pickSource == 0) {
                        BackgroundImagePickFragment.openGalleryPicker(owner);
                    } else if (owner.pickSource == 1) {
                        BackgroundImagePickFragment.openCameraPicker(owner);
                    }
                } else {
                    if (report.isAnyPermissionPermanentlyDenied()) BackgroundImagePickFragment.showPermissionDialog(owner);
                }
            }
        } else {
            if (report.areAllPermissionsGranted()) {
                if (owner.pickSource == 0) {
                    BackgroundImagePickFragment.openGalleryPicker(owner);
                } else if (owner.pickSource == 1) {
                    BackgroundImagePickFragment.openCameraPicker(owner);
                }
            }

            // This is checked apart from the grant branch, so below Android 13 a partial grant
            // with one permission permanently denied still shows the dialog.
            if (report.isAnyPermissionPermanentlyDenied()) {
                BackgroundImagePickFragment.showPermissionDialog(owner);
            }
        }
    }
}
