/*
 * Handles a tap in a bottom-sheet dialog: it dismisses the dialog, logs a share event when
 * analytics exist, then shares the selected design. Designs with export type 1 share the saved
 * file of their first entry as a PDF, reached by refilling the fragment's filteredDesigns list
 * from the design; other designs share their usable sample images, one or many, or show an
 * unavailable message.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class ShareDialogClickListener implements View.OnClickListener{

    public final MyDesignImageListFragment fragment;

    public final BottomSheetDialog dialog;

    public ShareDialogClickListener(MyDesignImageListFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the sheet closes whatever the outcome below.
        dialog.dismiss();

        //Log user event on firebase
        if(fragment.analytics != null) {
            Bundle bundle = CommonUtils2.bundleOf("source", "BottomSheetDialog");
            fragment.analytics.firebaseAnalytics.logEvent("btnShare", bundle);
        }



        if(fragment.selectedDesign != null && fragment.selectedDesign.getExportType().intValue() == 1){

            if(fragment.filteredDesigns != null) {
                // Replaces the fragment's filtered list with this design's entries; only the first
                // entry is shared.
                fragment.filteredDesigns.clear();

                if (fragment.selectedDesign != null && fragment.selectedDesign.getJsonListObjArrayList() != null) {
                    fragment.filteredDesigns.addAll(fragment.selectedDesign.getJsonListObjArrayList());
                    if (fragment.filteredDesigns.size() > 0) {
                        JsonListObj item = fragment.filteredDesigns.get(0);
                        if (item != null) {
                            String saveFilePath = item.getSaveFilePath();
                            // A missing or empty path shares nothing, and this branch shows no
                            // message.
                            if (saveFilePath != null && !saveFilePath.isEmpty()) {
                                ActivityUtils.shareFile(fragment.activity, saveFilePath, "", "application/pdf");
                            }
                        }

                    }
                }
            }

        }else {

            if (fragment.selectedDesign != null && fragment.selectedDesign.getJsonListObjArrayList() != null &&
                    fragment.selectedDesign.getJsonListObjArrayList().size() > 0) {

                ArrayList<String> sampleImages = new ArrayList<>();
                for (JsonListObj obj : fragment.selectedDesign.getJsonListObjArrayList()) {
                    // Null entries and entries without a sample image are skipped; for example
                    // three entries with one missing image share two images.
                    if (obj != null && obj.getSampleImg() != null && !obj.getSampleImg().isEmpty()) {
                        sampleImages.add(obj.getSampleImg());
                    }
                }
                if (sampleImages.size() > 0) {
                    // Exactly one image goes through shareImage; two or more go through
                    // shareImages.
                    if (sampleImages.size() == 1) {
                        ActivityUtils.shareImage(fragment.activity, sampleImages.get(0), "");

                    } else {
                        ActivityUtils.shareImages(fragment.activity, sampleImages, "");
                    }
                } else {
                    fragment.showMessage("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");

                }


            } else {

                // Same message when the design has no entries at all.
                fragment.showMessage("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");

            }
        }
    }

}
