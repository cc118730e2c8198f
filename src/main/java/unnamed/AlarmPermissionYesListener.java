package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.ui.activity.NEWBusinessCardMainActivity;

/**
 * "Yes" of the home screen's exact-alarm dialog: closes it and opens the system screen where this
 * app can be allowed to schedule exact alarms (Android 12 and later).
 */
public class AlarmPermissionYesListener implements View.OnClickListener {

    public final NEWBusinessCardMainActivity activity;

    public AlarmPermissionYesListener(NEWBusinessCardMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.alarmPermissionDialog != null) {
            activity.alarmPermissionDialog.dismiss();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityUtils.isActivityAlive(activity)) {
            try {
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
