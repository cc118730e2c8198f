package unnamed;

import android.widget.CompoundButton;

/**
 * Saves whether the alarm permission dialog should be shown
 */
public class AlarmPermissionSwitchListener2 implements
        CompoundButton.OnCheckedChangeListener {

    /**
     *
     * @param settings value of type instance of {@link SettingFragment}
     */
    public AlarmPermissionSwitchListener2(SettingFragment settings) {
    }

    /**
     * @param buttonView value of type {@link CompoundButton}
     * @param isChecked  value of type {@link Boolean}
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The settings argument is not kept. The switch state is saved under
        // is_alarm_permission_dialog_show and committed on every change.
        AppPrefs appPrefs = AppPrefs.getInstance();
        appPrefs.editor.putBoolean("is_alarm_permission_dialog_show", isChecked);
        appPrefs.editor.commit();
    }
}
