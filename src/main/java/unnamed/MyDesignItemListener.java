/*
 * Handles clicks and check events on the fragment's list of saved designs, writing each choice
 * into fields of MyDesignImageListFragment. A design click locks further clicks, posts the
 * fragment's hintResetTask after 500 ms, stores the design and asks the host activity to show an
 * interstitial or proceed. A string-action click either proceeds the same way for position 1 or
 * opens a screen chosen from the saved auto-fill data. A check event selects a clone of the item
 * and opens a bottom sheet of actions, each button wired to a listener bound to the fragment and
 * the sheet.
 */
package unnamed;

import com.core.pojo.MultiPageJsonList;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.BusinessCardMainActivity;
import com.ui.activity.NEWBusinessCardMainActivity;

public class MyDesignItemListener implements ItemClickListener4 {

    public final MyDesignImageListFragment fragment;

    public MyDesignItemListener(final MyDesignImageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        //nothing here
    }

    @Override
    public void onItemClick(int position, Object object) {

        // Only a click arriving while scrollLocked is false is handled, and that click sets the
        // flag to true, so a quick second click is dropped.
        if (!this.fragment.scrollLocked) {
            this.fragment.scrollLocked = true;

            if (this.fragment.handler != null
                    && this.fragment.hintResetTask != null) {
                // The task is posted with a 500 ms delay, and only when both the handler and the
                // task are non-null.
                this.fragment.handler.postDelayed(
                        this.fragment.hintResetTask,
                        500L);
            }

            try {
                // Only MultiPageJsonList items are acted on; a null or any other object leaves the
                // lock set but changes nothing else.
                if (object != null && object instanceof MultiPageJsonList) {

                    object.toString();

                    // A design click always resets pageIndex to 0 before handing off to the host
                    // activity.
                    this.fragment.pageIndex = 0;
                    this.fragment.selectedDesign = (MultiPageJsonList) object;

                    // The host is cast to NEWBusinessCardMainActivity; any other activity fails
                    // the cast, and the exception is caught and printed below.
                    NEWBusinessCardMainActivity activity = ((NEWBusinessCardMainActivity) this.fragment.activity);
                    activity.showInterstitialOrProceed();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(int position, String clickAction) {

        //firebase analytics
        if (this.fragment.analytics != null) {
            {
                String source = MyDesignImageListFragment.class.getName();
                Bundle bundle = new Bundle();
                bundle.putString("source", source);
                this.fragment.analytics.firebaseAnalytics.logEvent("CYO", bundle);
            }
        }

        // Position 1 with a valid activity records pageIndex 1 and hands off to the host activity,
        // skipping the auto-fill check below.
        if (position == 1 && ActivityUtils.isActivityValid(this.fragment.activity)) {
            this.fragment.pageIndex = position;
            NEWBusinessCardMainActivity activity = ((NEWBusinessCardMainActivity) this.fragment.activity);
            activity.showInterstitialOrProceed();
            return;
        }

        // Every other case resets pageIndex to 0 and then picks the next screen from the saved
        // auto-fill JSON.
        this.fragment.pageIndex = 0;


        boolean star = false;
        // The JSON string from preferences is parsed with the fragment's Gson into
        // BusinessAutoFillData; a null result leaves star false.
        this.fragment.currentPath = AppPrefs.getInstance().getBusinessAutoFillJson();
        this.fragment.printHelper = this.fragment.getGson()
                .fromJson(this.fragment.currentPath, BusinessAutoFillData.class);
        if (this.fragment.printHelper != null) {
            // star becomes true when at least one of the eleven fields (logo, photo, first and
            // last name, designation, company name, email, tag line, website, address, contact) is
            // non-null and not blank after trimming. For example, data holding only an email sets
            // star to true; all fields null or blank leave it false.
            if (!((this.fragment.printHelper.getCompanyLogo() == null
                    || this.fragment.printHelper.getCompanyLogo().trim()
                    .isEmpty())
                    && (this.fragment.printHelper.getPersonalPhoto() == null
                    || this.fragment.printHelper.getPersonalPhoto()
                    .trim().isEmpty())
                    && (this.fragment.printHelper.getFirstName() == null
                    || this.fragment.printHelper.getFirstName()
                    .trim().isEmpty())
                    && (this.fragment.printHelper.getLastName() == null
                    || this.fragment.printHelper.getLastName()
                    .trim().isEmpty())
                    && (this.fragment.printHelper.getDesignation() == null
                    || this.fragment.printHelper.getDesignation()
                    .trim().isEmpty())
                    && (this.fragment.printHelper.getCompanyName() == null
                    || this.fragment.printHelper
                    .getCompanyName().trim().isEmpty())
                    && (this.fragment.printHelper.getEmail() == null
                    || this.fragment.printHelper.getEmail().trim()
                    .isEmpty())
                    && (this.fragment.printHelper.getCompanyTagLine() == null
                    || this.fragment.printHelper
                    .getCompanyTagLine().trim().isEmpty())
                    && (this.fragment.printHelper.getCompanyWebsite() == null
                    || this.fragment.printHelper
                    .getCompanyWebsite().trim().isEmpty())
                    && (this.fragment.printHelper.getAddress() == null
                    || this.fragment.printHelper.getAddress().trim()
                    .isEmpty()) && (this.fragment.printHelper
                    .getContact() == null || this.fragment.printHelper
                    .getContact().trim().isEmpty()))) {
                star = true;
            }
        }
        // With any filled field, BusinessCardMainActivity opens with the profile option hidden.
        // Otherwise BaseFragmentActivity opens with a bundle carrying the same flag and
        // EXTRA_FRAGMENT_SIGNUP set to 11.
        if (star) {
            try {
                if (ActivityUtils.isActivityValid(this.fragment.activity)) {
                    Intent intent = new Intent(this.fragment.activity,
                            BusinessCardMainActivity.class);
                    intent.putExtra("is_show_profile_option", false);
                    this.fragment.startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {

            Bundle bundle = new Bundle();
            Intent intent = new Intent(this.fragment.activity,
                    BaseFragmentActivity.class);
            bundle.putBoolean("is_show_profile_option", false);
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
            this.fragment.startActivity(intent);
        }
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
        // Position -1 skips the lookup, so selectedDesign keeps its earlier value and the sheet
        // below still opens; an out-of-range position throws inside the try and is only printed.
        if (position != -1) {
            try {
                if (this.fragment.imageItems != null
                        && this.fragment.imageItems.size() > 0) {

                    if (this.fragment.imageItems.get(position) != null) {
                        this.fragment.selectedDesign = this.fragment.imageItems
                                .get(position).clone();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The sheet is built only while baseActivity is valid; the selection made above is kept
        // either way.
        if (ActivityUtils.isActivityValid(this.fragment.baseActivity)) {

            LayoutInflater inflater = this.fragment.getLayoutInflater();

            // Bottom sheet
            View viewSheetB = inflater.inflate(R.layout.bottom_sheet_my_design, null);


            ImageView btnPrintBT = viewSheetB.findViewById(R.id.btnPrint);
            ImageView btnShareBT = viewSheetB.findViewById(R.id.btnShare);
            ImageView btnDeleteBT = viewSheetB.findViewById(R.id.btnDelete);
            ImageView btnDulicateBT = viewSheetB.findViewById(R.id.btnDuplicate);
            ImageView btnPreviewBT = viewSheetB.findViewById(R.id.btnPreview);
            ImageView btnReEditBT = viewSheetB.findViewById(R.id.btnReEdit);
            TextView tvProLabel = viewSheetB.findViewById(R.id.proLabel);
            View emptyViewOne = viewSheetB.findViewById(R.id.emptyViewOne);
            View emptyViewTwo = viewSheetB.findViewById(R.id.emptyViewTwo);


            // -----new dialog ------
            BottomSheetDialog dialog = new BottomSheetDialog(this.fragment.baseActivity);
            dialog.setContentView(viewSheetB);
            dialog.show();

            //set visibility of crown icon
            if (!AppPrefs.getInstance().isPurchased()) {
                tvProLabel.setVisibility(View.VISIBLE);
            } else {
                tvProLabel.setVisibility(View.GONE);
            }

            // Print visibility changes only for a selected design whose export type is not 1. For
            // type 1, or with no selection, the button keeps its layout default.
            if (this.fragment.selectedDesign != null && this.fragment.selectedDesign.getExportType().intValue() != 1) {


                if (this.fragment.selectedDesign.getJsonListObjArrayList() != null
                        && this.fragment.selectedDesign.getJsonListObjArrayList().size() > 1) {
                    // A design with more than one page hides Print and shows both empty views. A
                    // single-page design, or one with no page list, shows Print and hides them.
                    btnPrintBT.setVisibility(View.GONE);
                    emptyViewOne.setVisibility(View.VISIBLE);
                    emptyViewTwo.setVisibility(View.VISIBLE);
                } else {
                    btnPrintBT.setVisibility(View.VISIBLE);
                    emptyViewOne.setVisibility(View.GONE);
                    emptyViewTwo.setVisibility(View.GONE);
                }
            }


            // When both fragment lists exist, they are cleared and refilled from the selected
            // design, so they hold only the current selection.
            if (this.fragment.filteredDesigns != null && this.fragment.categoryNames != null) {

                this.fragment.filteredDesigns.clear();
                this.fragment.categoryNames.clear();

                if (this.fragment.selectedDesign != null && this.fragment.selectedDesign.getJsonListObjArrayList() != null) {
                    this.fragment.filteredDesigns.addAll(this.fragment.selectedDesign.getJsonListObjArrayList());
                }

                if (this.fragment.filteredDesigns != null && this.fragment.filteredDesigns.size() > 0 && this.fragment.categoryNames != null) {
                    this.fragment.categoryNames.clear();
                    // Each page contributes one image path: its sample image if non-empty, else
                    // its saved file path. Null pages and pages with neither add nothing; for
                    // example, three pages where the second has only a save path and the third has
                    // none give two entries.
                    for (JsonListObj items : this.fragment.filteredDesigns) {
                        if (items != null) {
                            String sampleImage;
                            if (items.getSampleImg() != null && !items.getSampleImg().isEmpty()) {
                                sampleImage = items.getSampleImg();
                            } else if (items.getSaveFilePath() != null && !items.getSaveFilePath().isEmpty()) {
                                sampleImage = items.getSaveFilePath();
                            } else {
                                sampleImage = "";
                            }
                            if (sampleImage != null && !sampleImage.isEmpty()) {
                                this.fragment.categoryNames.add(sampleImage);
                            }
                        }
                    }
                }
            }

            // Each action button gets a listener built from the same fragment and dialog pair.
            btnReEditBT.setOnClickListener(new ReEditClickListener(fragment, dialog));
            btnDeleteBT.setOnClickListener(new DeleteClickListener(fragment, dialog));
            btnDulicateBT.setOnClickListener(new DuplicateTemplateClickListener(fragment, dialog));
            btnShareBT.setOnClickListener(new ShareDialogClickListener(fragment, dialog));
            btnPrintBT.setOnClickListener(new PrintClickListener(fragment, dialog));
            btnPreviewBT.setOnClickListener(new DesignPreviewClickListener(fragment, dialog));


        }
    }
}
