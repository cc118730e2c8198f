/*
 * Posted work that moves the background remover's progress display to its second stage. Unless the
 * activity is finishing, it swaps the caption for the stage-two text and calls startFakeProgress.
 */
package unnamed;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/** Second processing stage: new caption, and the bar moves on from 33. */
public class StageRunnable implements Runnable {
    public final ObBgRemoverMainActivity activity;

    public StageRunnable(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        // The caption is optional, and startFakeProgress still runs without it.
        if (activity.progressBarText != null) {
            activity.progressBarText.setText(R.string.obBgRemoverProcessingStage2Text);
        }
        activity.startFakeProgress();
    }
}
