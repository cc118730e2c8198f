/*
 * Handles "Print" for the selected design after closing the sheet; only the first page's paths are
 * used. A PDF path goes to the system print manager through FilePrintAdapter with default
 * attributes, and anything else goes to the fragment's own image printing.
 */
package unnamed;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * "Print" in a saved design's sheet: a design saved as PDF is sent to the print service as it is,
 * an image design prints its first page.
 */
public class PrintClickListener implements View.OnClickListener {
    public final MyDesignImageListFragment fragment;
    public final BottomSheetDialog dialog;

    public PrintClickListener(MyDesignImageListFragment fragment, BottomSheetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // With no design selected, or a design with no pages, nothing prints; the sheet is already
        // closed.
        if (fragment.selectedDesign == null || fragment.selectedDesign.getJsonListObjArrayList() == null
                || fragment.selectedDesign.getJsonListObjArrayList().isEmpty()) {
            return;
        }
        JsonListObj page = fragment.selectedDesign.getJsonListObjArrayList().get(0);
        String savePath = page.getSaveFilePath();
        // The extension check ignores case, so .PDF counts too; with an invalid activity even a
        // PDF path falls through to image printing.
        if (savePath != null && savePath.toLowerCase().endsWith(".pdf") && ActivityUtils.isActivityValid(fragment.activity)) {
            try {
                PrintManager printManager = (PrintManager) fragment.activity.getSystemService(Context.PRINT_SERVICE);
                // "Document" is the print job name; a missing print service or an adapter failure
                // is only logged.
                printManager.print("Document", new FilePrintAdapter(fragment.activity, savePath), new PrintAttributes.Builder().build());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return;
        }
        // A non-empty sample image always wins; for example, with an empty sample image and save
        // path x.png, x.png is printed.
        String image = page.getSampleImg() != null && !page.getSampleImg().isEmpty() ? page.getSampleImg() : savePath;
        fragment.printImage(image);
    }
}
