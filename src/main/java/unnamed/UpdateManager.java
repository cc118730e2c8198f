/*
 * Singleton that chooses between an immediate and a flexible in-app update from version codes the
 * caller sets in its public fields before calling checkForUpdate. checkForUpdate stores the
 * activity, rebuilds the AppUpdateManager and asks Play for update info; when an update of the
 * chosen type is available, startUpdateFlow launches it with the given request code. Only for a
 * flexible update it registers an install-state listener, which calls onUpdateDownloaded to show
 * updateDownloadedMessage and complete the install. updateType, context, appUpdateManager and
 * installStateListener are shared across these calls, so each new check replaces the previous
 * one's.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Play in-app updates: below the forced version code the update is immediate (updateType 1),
 * below the recommended one it is flexible (updateType 0) and installs once downloaded.
 */
public class UpdateManager {
    public static final String TAG = "UpdateManager";
    public static final int REQUEST_CODE = 1221;
    /**
     * Created lazily on the first getInstance call.
     */
    private static UpdateManager instance;

    public Context context;
    public UpdateCallback callback;
    public AppUpdateManager appUpdateManager;
    public InstallStateUpdatedListener installStateListener;
    /**
     * -1 means no update is due; otherwise it holds the AppUpdateType chosen by the last
     * checkForUpdate.
     */
    public int updateType = -1;
    /**
     * Example: versionCode 40 with force 42 and recommended 45 gives an immediate update,
     * versionCode 43 a flexible one, 45 or above none.
     */
    public int versionCode, recommendedVersionCode, forceUpdateVersionCode;
    public boolean inAppUpdateEnabled;
    public String updateDownloadedMessage;

    /** The screen that asked for the update check. */
    public interface UpdateCallback {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public static boolean isContextValid(Context context) {
        // A non-Activity context only needs to be non-null; an Activity must be neither finishing
        // nor destroyed.
        return context != null && (!(context instanceof Activity) || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()));
    }

    public void checkForUpdate(Activity activity, int requestCode) {
        if (!inAppUpdateEnabled || !isContextValid(activity)) {
            return;
        }
        // The force threshold is checked first, so a version below both thresholds gets the
        // immediate update.
        if (versionCode < forceUpdateVersionCode) {
            updateType = AppUpdateType.IMMEDIATE;
        } else if (versionCode < recommendedVersionCode) {
            updateType = AppUpdateType.FLEXIBLE;
        } else {
            updateType = -1;
            return;
        }
        context = activity;
        // The old listener is removed from the old manager before a new manager replaces it, so an
        // earlier check cannot still trigger onUpdateDownloaded.
        if (appUpdateManager != null && installStateListener != null) {
            appUpdateManager.unregisterListener(installStateListener);
            installStateListener = null;
        }
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        if (updateType == AppUpdateType.FLEXIBLE) {
            installStateListener = state -> {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    onUpdateDownloaded();
                }
            };
            appUpdateManager.registerListener(installStateListener);
        }
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(info -> {
                    // Runs asynchronously; the flow starts only if Play reports an update
                    // available and allows the type chosen above.
                    if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(updateType)) {
                        startUpdateFlow(info, activity, requestCode);
                    }
                })
                .addOnFailureListener(e -> Log.i(TAG, "checkForUpdate: " + e));
    }

    public void startUpdateFlow(AppUpdateInfo info, Activity activity, int requestCode) {
        if (!isContextValid(activity)) {
            return;
        }
        try {
            // Uses the updateType field, so it reflects the most recent checkForUpdate.
            appUpdateManager.startUpdateFlowForResult(info, updateType, activity, requestCode);
        } catch (IntentSender.SendIntentException e) {
            Log.e(TAG, "startUpdateFlow: " + e);
        }
    }

    /** A flexible update has downloaded: tell the user and install it. */
    public void onUpdateDownloaded() {
        if (isContextValid(context) && updateDownloadedMessage != null) {
            Toast.makeText(context, updateDownloadedMessage, Toast.LENGTH_SHORT).show();
        }
        // completeUpdate runs even when the toast is skipped for an invalid context or a null
        // message.
        if (appUpdateManager != null) {
            appUpdateManager.completeUpdate();
        }
    }
}
