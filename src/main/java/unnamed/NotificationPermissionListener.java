package unnamed;

import android.content.Context;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.List;

/**
 * Answer to the home screen's notification permission request (Android 13+): once notifications
 * are allowed, the exact-alarm dialog follows, as it does when notifications are already on.
 */
public class NotificationPermissionListener implements MultiplePermissionsListener {

    public final NEWBusinessCardMainActivity activity;
    public final Context context;

    public NotificationPermissionListener(NEWBusinessCardMainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report != null && report.areAllPermissionsGranted() && ActivityUtils.isActivityAlive(activity)) {
            activity.showAlarmPermissionDialog();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
