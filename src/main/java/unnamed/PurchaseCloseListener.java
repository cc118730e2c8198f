/*
 * Only dismisses the fragment's loadingDialog when it exists; a null dialog is ignored and nothing
 * else changes.
 */
package unnamed;

import android.view.View;

/**
 * Closes the locked-sticker dialog.
 */
public class PurchaseCloseListener implements View.OnClickListener {
    public final StickerOptFragment fragment;

    public PurchaseCloseListener(StickerOptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
    }
}
