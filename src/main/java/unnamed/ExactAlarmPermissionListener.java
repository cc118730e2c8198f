package unnamed;

import android.view.View;

/**
 * "Yes" of the settings screen's exact-alarm dialog: closes it and opens the system screen where
 * exact alarms can be allowed.
 */
public class ExactAlarmPermissionListener implements View.OnClickListener {

    public final SettingFragment fragment;

    public ExactAlarmPermissionListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        fragment.requestExactAlarmPermission();
    }
}
