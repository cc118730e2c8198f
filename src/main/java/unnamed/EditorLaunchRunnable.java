package unnamed;

import com.ui.activity.EditActivity;

/**
 * Enables the preview's Edit button again once the editor has been opened.
 */
public class EditorLaunchRunnable implements Runnable {
    public final EditActivity activity;

    public EditorLaunchRunnable(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (ActivityUtils.isActivityValid(activity) && activity.editButtonLayout != null) {
            activity.editButtonLayout.setEnabled(true);
        }
    }
}
