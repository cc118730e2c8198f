package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.ui.activity.EditActivity;

/**
 * A failed permission request (Dexter error) is reported to the user of the screen that asked.
 */
public class PermissionErrorListener implements PermissionRequestErrorListener {
    public final Activity activity;

    public PermissionErrorListener(EditActivity activity) {
        this.activity = activity;
    }

    public PermissionErrorListener(MyArtFragment fragment) {
        this.activity = fragment.activity;
    }

    @Override
    public void onError(DexterError error) {
        if (ActivityUtils.isActivityValid(activity)) {
            Toast.makeText(activity, "Error occurred! " + error, Toast.LENGTH_SHORT).show();
        }
    }
}
