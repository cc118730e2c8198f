/*
 * Dialog key listener that cancels the host's dialog field when the back key arrives and consumes
 * that key. Every other key returns false so it is handled as usual.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogBackKeyListener implements DialogInterface.OnKeyListener {

    public final BackgroundRemover dialogHost;

    public DialogBackKeyListener(BackgroundRemover host) {
        this.dialogHost = host;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        if ((keyCode ==  KeyEvent.KEYCODE_BACK))
        {
            this.dialogHost.dialog.cancel();
            return true; // pretend we've processed it
        }
        else
            return false; // pass on to be processed as normal
    }
}
