package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on the background remover's rating sheet: closes the sheet, which is otherwise not
 * cancelable.
 */
public class RatingKeyListener implements DialogInterface.OnKeyListener {

    public final BgRemoverDialogManager manager;

    public RatingKeyListener(BgRemoverDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && manager.ratingDialog != null) {
                manager.ratingDialog.dismiss();
            }
            return true;
        }
        return false;
    }
}
