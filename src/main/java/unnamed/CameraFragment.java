/*
 * Handles the three buttons of the editor's photo panel. Close calls the editor listener's
 * onClose(2) and pops the back stack. Take photo first asks for the CAMERA permission through
 * Dexter and continues only if it is granted. Pick photo continues at once. Both continue through
 * openPicker, which sets picker fields on the current CardEditFragment page and has that page
 * request its own permissions.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.List;

/**
 * The editor's photo panel: take a photo with the camera or pick one from the gallery; the photo
 * is added to the current page as an image sticker.
 */
public class CameraFragment extends Fragment implements View.OnClickListener {
    public EditorFragment listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_camera_panel, container, false);
        view.findViewById(R.id.btnCameraClose).setOnClickListener(this);
        view.findViewById(R.id.btnTakePhoto).setOnClickListener(this);
        view.findViewById(R.id.btnPickPhoto).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, every button click is ignored.
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btnCameraClose) {
            listener.onClose(2);
            try {
                FragmentManager fragmentManager = getParentFragmentManager();
                // The back stack is popped only when it has an entry, and any exception from the
                // pop is logged instead of ending the click.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btnTakePhoto) {
            if (getActivity() == null) {
                return;
            }
            Dexter.withContext(getActivity()).withPermissions("android.permission.CAMERA").withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // If the permission is denied, nothing further happens and no message is
                    // shown.
                    if (report.areAllPermissionsGranted()) {
                        openPicker(1);
                    }
                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                    // No rationale is shown; the permission request simply continues.
                    token.continuePermissionRequest();
                }
            }).onSameThread().check();
        } else if (id == R.id.btnPickPhoto) {
            openPicker(2);
        }
    }

    public void openPicker(int mode) {
        // Works only when the current page is a CardEditFragment; any other page is left
        // untouched.
        if (listener != null && listener.currentPage() instanceof CardEditFragment) {
            CardEditFragment page = (CardEditFragment) listener.currentPage();
            page.pickerMode = mode;
            // The action is derived from the mode: mode 1 gives action 2, and any other mode, such
            // as 2, gives action 1.
            page.pickerAction = mode == 1 ? 2 : 1;
            page.requestPermission();
        }
    }
}
