package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * "Edit" in a saved design's sheet: opens the design again in the editor under its stored id.
 */
public class ReEditClickListener implements View.OnClickListener {
    public final MyDesignImageListFragment fragment;
    public final BottomSheetDialog dialog;

    public ReEditClickListener(MyDesignImageListFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (fragment.selectedDesign == null) {
            return;
        }
        Integer offline = fragment.selectedDesign.getIsOffline();
        Integer id = fragment.selectedDesign.getReEdit_Id();
        fragment.openEditor(offline != null ? offline : 0, fragment.getGson().toJson(fragment.selectedDesign), id != null ? id : -1);
    }
}
