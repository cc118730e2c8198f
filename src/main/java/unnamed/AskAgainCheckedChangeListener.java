package unnamed;

import android.widget.CompoundButton;

/** "Don't ask again" on the rating sheet: checked stops the sheet from coming back. */
public class AskAgainCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final BgRemoverDialogManager manager;

    public AskAgainCheckedChangeListener(BgRemoverDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsManager prefsManager = PrefsManager.getInstance();
        if (prefsManager != null) {
            prefsManager.editor.putBoolean("ask_again", !isChecked);
            prefsManager.editor.commit();
        }
    }
}
