package unnamed;

import android.view.View;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * "No" of the home screen's exact-alarm dialog: closes it without asking for the permission.
 */
public class AlarmPermissionNoListener implements View.OnClickListener {

    public final NEWBusinessCardMainActivity activity;

    public AlarmPermissionNoListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.alarmPermissionDialog != null) {
            activity.alarmPermissionDialog.dismiss();
        }
    }
}
