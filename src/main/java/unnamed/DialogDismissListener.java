/*
 * Click listener that dismisses the owning SettingFragment's dialog when one exists and does
 * nothing while that dialog is null.
 */
package unnamed;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

    public final SettingFragment owner;
    public DialogDismissListener(SettingFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
