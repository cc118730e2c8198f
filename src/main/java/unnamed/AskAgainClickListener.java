/*
 * Toggles the given switch on each tap of its row. setChecked fires whatever change listener the
 * switch has; a null switch leaves the tap with no effect.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

/** A tap on the "don't ask again" row flips its switch. */
public class AskAgainClickListener implements View.OnClickListener {
    public final BgRemoverDialogManager manager;
    public final SwitchCompat askAgainSwitch;

    public AskAgainClickListener(BgRemoverDialogManager manager, SwitchCompat askAgainSwitch) {
        this.manager = manager;
        this.askAgainSwitch = askAgainSwitch;
    }

    @Override
    public void onClick(View view) {
        if (askAgainSwitch != null) {
            askAgainSwitch.setChecked(!askAgainSwitch.isChecked());
        }
    }
}
