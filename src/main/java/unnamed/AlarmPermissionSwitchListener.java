/*
 * Saves the switch's checked state as a boolean preference each time it is toggled and commits it
 * at once; the constructor's activity argument is not kept.
 */
package unnamed;

import android.widget.CompoundButton;

import com.ui.activity.NEWBusinessCardMainActivity;

public class AlarmPermissionSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public AlarmPermissionSwitchListener(NEWBusinessCardMainActivity activity) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.editor.putBoolean("is_alarm_permission_dialog_show", isChecked);
        prefs.editor.commit();
    }
}
