package unnamed;

import android.view.View;

import com.ui.activity.SplashActivity;

/**
 * Fades the splash screen's content in.
 */
public class StartupTask {
    public final SplashActivity activity;

    public StartupTask(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts the fade-in over the given duration in milliseconds.
     */
    public void run(int durationMs) {
        if (!ActivityUtils.isActivityAlive(activity) || activity.splashView == null) {
            return;
        }
        View view = activity.splashView;
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(durationMs).start();
    }
}
