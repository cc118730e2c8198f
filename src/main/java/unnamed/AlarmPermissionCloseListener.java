package unnamed;

import android.view.View;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * The close button of the home screen's exact-alarm dialog: closes it without asking for the permission.
 */
public class AlarmPermissionCloseListener implements View.OnClickListener {

    public final NEWBusinessCardMainActivity activity;

    public AlarmPermissionCloseListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.alarmPermissionDialog != null) {
            activity.alarmPermissionDialog.dismiss();
        }
    }
}
