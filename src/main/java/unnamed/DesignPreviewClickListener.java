/*
 * Handles the view-design action in a bottom sheet over a list of designs. It closes the sheet and
 * logs an analytics event when analytics is present. It then branches on the selected design's
 * export type. Type 1 opens the first page's saved file as a PDF in an outside viewer. Any other
 * type turns the whole design into JSON and opens a full-screen portrait preview. Both branches
 * read the fragment's selected design and activity, so the fragment must set them before the tap.
 */
package unnamed;

import com.core.pojo.MultiPageJsonList;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ui.activity.FullScreenActivityPortrait;

import java.io.File;

public class DesignPreviewClickListener implements View.OnClickListener {
    public final MyDesignImageListFragment host;
    public final BottomSheetDialog dialog;

    public DesignPreviewClickListener(MyDesignImageListFragment fragment, BottomSheetDialog bottomSheetDialog) {
        this.host = fragment;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed first, so it closes even when no preview can be shown.
        this.dialog.dismiss();
        if (this.host.analytics != null) {
            android.os.Bundle bundle = CommonUtils2.bundleOf("source", "BottomSheetDialog");
            this.host.analytics.analytics.logEvent("btnViewDesign", bundle);
        }

        CommonUtils2.newBuilder("onClick: selectedJsonListObj:").append(this.host.selectedDesign).toString();
        String message = "onClick: selectedJsonListObj.getExportType():" + (this.host.selectedDesign != null ? this.host.selectedDesign.getExportType() : null);
        // A null selected design goes to the else branch. There the null checks fail, and the
        // preview-unavailable message is shown.
        if (this.host.selectedDesign != null && this.host.selectedDesign.getExportType() == 1) {
            if (this.host.selectedDesign.getJsonListObjArrayList() != null) {
                this.host.selectedDesign.getJsonListObjArrayList().size();
            }
            // Only the first entry's save path is used. A null or empty list, a null entry, or a
            // null or empty path ends the tap silently after the dismissal.
            if (this.host.selectedDesign.getJsonListObjArrayList() != null && this.host.selectedDesign.getJsonListObjArrayList().size() > 0) {
                JsonListObj listObj = (JsonListObj)this.host.selectedDesign.getJsonListObjArrayList().get(0);
                if (listObj != null) {
                    String saveFilePath = listObj.getSaveFilePath();
                    if (saveFilePath != null && !saveFilePath.isEmpty()) {
                        MyDesignImageListFragment host = this.host;
                        if (ActivityUtils.isActivityValid(host.activity) && !saveFilePath.isEmpty()) {
                            try {
                                // A plain file path must first become a content URI through the
                                // app's FileProvider, whose authority is the package name plus
                                // .provider, because Android blocks sharing file URIs with other
                                // apps. A path that is already a content URI is parsed and passed
                                // on directly.
                                if (!saveFilePath.startsWith("content://")) {
                                    File file = new File(saveFilePath);
                                    // If the file is missing, the tap ends with no message.
                                    if (file.exists()) {
                                        Uri uri = FileProvider.getUriForFile(host.activity, host.activity.getApplicationContext().getPackageName() + ".provider", file);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.setDataAndType(uri, "application/pdf");
                                        // The read grant lets whichever viewer handles the intent
                                        // open the URI.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        try {
                                            host.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(host.activity, "No application available to preview PDF.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.setDataAndType(Uri.parse(saveFilePath), "application/pdf");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    try {
                                        host.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(host.activity, "No application available to preview PDF.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else {
            MyDesignImageListFragment host = this.host;
            if (host.selectedDesign != null && host.selectedDesign.getJsonListObjArrayList() != null) {
                host.selectedDesign.getJsonListObjArrayList().size();
            }
            if (host.categoryNames != null) {
                host.categoryNames.size();
            }
            // The preview needs at least one page and exactly as many category names as pages. For
            // example, 3 pages with 2 names fails this check and falls through to the unavailable
            // message.
            if (host.selectedDesign != null && host.selectedDesign.getJsonListObjArrayList() != null && host.selectedDesign.getJsonListObjArrayList().size() > 0 && host.categoryNames != null && host.categoryNames.size() == host.selectedDesign.getJsonListObjArrayList().size()) {
                // The design travels as JSON under a bundle key inside the intent, together with
                // the current screen orientation.
                String json = host.getGson().toJson(host.selectedDesign, MultiPageJsonList.class);
                Bundle bundle = new Bundle();
                Intent intent = new Intent(host.activity, FullScreenActivityPortrait.class);
                bundle.putString("multiple_page_json_obj", json);
                intent.putExtra("bundle", bundle);
                intent.putExtra("orientation", host.getResources().getConfiguration().orientation);
                host.startActivity(intent);
                return;
            }

            host.showMessage("Preview unavailable!", "Design preview was not generated so you can't preview it.\nPlease save again to generate a new preview.");
        }
    }
}
