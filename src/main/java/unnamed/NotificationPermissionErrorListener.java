package unnamed;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * Errors of the home screen's notification permission request: logged only, the home screen
 * works without the permission.
 */
public class NotificationPermissionErrorListener implements PermissionRequestErrorListener {

    public final NEWBusinessCardMainActivity activity;

    public NotificationPermissionErrorListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(DexterError error) {
        android.util.Log.e("NotificationPermission", "Permission request error: " + error);
    }
}
