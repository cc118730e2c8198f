package unnamed;

import android.view.View;
import android.widget.CheckBox;

/**
 * "Don't ask again" of the delete-page dialog: a ticked box stops the confirmation.
 */
public class RemovePageCheckListener implements View.OnClickListener {
    public final AddPageDialogFragment dialog;
    public final CheckBox checkBox;

    public RemovePageCheckListener(AddPageDialogFragment dialog, CheckBox checkBox) {
        this.dialog = dialog;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.sharedPreferences.edit().putBoolean("is_remove_page_dialog_show", !checkBox.isChecked()).apply();
    }
}
