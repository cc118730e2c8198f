package unnamed;

import android.view.View;

/**
 * Save button of the save options dialog. PDF is a PRO format: a free user is sent to the premium
 * screen instead. Otherwise the chosen dimension becomes the export scale (1 original, 2 HD), the
 * crop-mark choice is read and the export starts.
 */
public class SaveClickListener implements View.OnClickListener {
    public final EditorFragment fragment;

    public SaveClickListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.selectedFormat == 3 && !AppSettings.getInstance().isPurchased()) {
            fragment.openLoginScreen();
            return;
        }
        fragment.exportMode = fragment.selectedFormat == 3 ? fragment.pdfDim : fragment.pngDim;
        EditorFragment.updateCropMarksFlag(fragment);
        if (fragment.alertDialog != null && fragment.alertDialog.isShowing()) {
            fragment.alertDialog.dismiss();
        }
        fragment.onSaveClicked();
    }
}
