/*
 * Closes the holder fragment's dialog when clicked; if the holder has no dialog set, the click
 * does nothing.
 */
package unnamed;

import android.view.View;

public class ActionsClickListener implements View.OnClickListener {

    public final SettingFragment holder;

    public ActionsClickListener(SettingFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.dialog != null) {
            this.holder.dialog.dismiss();
        }
    }
}
