package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Back on screen with a flexible update already downloaded: it is installed.
 */
public class FlexibleUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final UpdateManager updateManager;

    public FlexibleUpdateSuccessListener(UpdateManager updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            updateManager.onUpdateDownloaded();
        }
    }
}
