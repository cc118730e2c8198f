package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Activates fetched Remote Config values once the fetch succeeds.
 */
public class RemoteConfigFetchListener implements OnCompleteListener<Void> {
    public final RemoteConfigManager remoteConfigManager;

    public RemoteConfigFetchListener(RemoteConfigManager remoteConfigManager) {
        this.remoteConfigManager = remoteConfigManager;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful() && remoteConfigManager.remoteConfig != null) {
            remoteConfigManager.remoteConfig.activate();
        } else {
            Log.i("RemoteConfigManager", "fetch failed: " + task.getException());
        }
    }
}
