/*
 * Keeps the "ask_again" preference in step with a check box, storing the opposite of its state, so
 * a checked box stores false.
 */
package unnamed;

import android.widget.CompoundButton;

public class AskAgainCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * The dialog argument is not stored. The listener only touches preferences.
     */
    public AskAgainCheckListener(AskAgainDialog dialog) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If the PrefsManager singleton is null, the change is dropped and nothing is written.
        if (PrefsManager.getInstance() != null) {
            if (isChecked) {
                PrefsManager prefsManager = PrefsManager.getInstance();
                prefsManager.editor.putBoolean("ask_again", false);
                prefsManager.editor.commit();
            } else {
                PrefsManager prefsManager = PrefsManager.getInstance();
                prefsManager.editor.putBoolean("ask_again", true);
                prefsManager.editor.commit();
            }
        }
    }
}
