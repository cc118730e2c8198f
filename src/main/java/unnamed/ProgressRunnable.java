package unnamed;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/**
 * One 30 ms tick of the processing bar. It stops at 33 (the stage runnable resumes it), waits at
 * 66 until the result has arrived, and ends at 100.
 */
public class ProgressRunnable implements Runnable {
    public final ObBgRemoverMainActivity activity;

    public ProgressRunnable(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.progressBar == null) {
            return;
        }
        if (activity.processingStopped) {
            activity.showRetryLayout();
            return;
        }
        int progress = activity.progressBar.getProgress() + 1;
        if (progress > 100) {
            return;
        }
        activity.progressBar.setProgress(progress);
        if (progress == 33) {
            activity.updateProgressStage(false);
            return;
        }
        if ((progress == 66 && !activity.processed) || progress == 100) {
            return;
        }
        activity.startFakeProgress();
    }
}
