/*
 * Runnable that opens NEWBusinessCardMainActivity from the given splash activity and then finishes
 * the splash activity, so it leaves the back stack.
 */
package unnamed;

import android.content.Intent;

import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

public class LaunchMainRunnable implements Runnable {

    public final SplashActivity activity;

    public LaunchMainRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, NEWBusinessCardMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
