package unnamed;

import android.view.View;

import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

/** "Try free" on the first-time sheet: closes the sheet and goes on with the free removal. */
public class FreeRemovalClickListener implements View.OnClickListener {
    public final ObBgRemoverMainActivity activity;

    public FreeRemovalClickListener(ObBgRemoverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.firstTimeDialog != null && activity.firstTimeDialog.isShowing()) {
            activity.firstTimeDialog.dismiss();
        }
        if (activity.resultCallback != null) {
            EventLogger.logEvent("btn_free_removal", "", activity.resultCallback);
        }
    }
}
