/*
 * Lets the user create or edit a business card made of a holder name, a category picked on another
 * screen, and a front and back image, then stores it through a content provider and closes the
 * activity. Each image slot follows one chain: tapping the empty slot sets SELECT_TYPE, asks for
 * camera and storage permissions, and offers capture or gallery. The result comes back through
 * onActivityResult to a picker whose callback checks size and extension and starts a uCrop crop;
 * the crop's output URI becomes frontPath or backPath. Back and Save record the wanted action in
 * the static pendingAction and pass through an interstitial ad gate, and whichever ad callback
 * ends the gate calls saveCard. View fields are cleared in onDestroyView and helpers in
 * releaseReferences, so the show helpers test their views for null first.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every button and slot, and as the ad event listener that the
 * interstitial gate calls back into with notLoadedYetGoAhead or onAdClosed.
 */
public class AddNewCardFragment extends BaseProgressFragment implements View.OnClickListener, AdEventTypes.AdEventListener {

    private EditText editHolderName;
    private ImageView btnBack, btnBackDelete, btnFrontDelete, btnMoreApp;
    private ImageView imgFrontSide, imgBackSide;
    private RelativeLayout layEmptyFrontSide, layEmptyBackSide;
    private RelativeLayout layImageFrontSide, layImageBackSide;
    private TextView titleToolBar, txtSelectCategory, btnCardSave;
    private ProgressBar progressFrontSide, progressBackSide;
    private FrameLayout frameLayout;

    /**
     * Card passed in under "card_obj". When it is non-null, onViewCreated fills the form from it
     * and saveCard updates that card by its id instead of inserting a new one.
     */
    private BusinessCard businessCardHolder;
    /**
     * Always built as a GlideImageLoader in onCreate, which is why the loads below can cast it to
     * that type to pass a success or failure listener.
     */
    private ImageLoader imageLoader;
    /**
     * Set in onAttach and cleared in releaseReferences. Every use after that is guarded by
     * ActivityUtils.isAlive, except the crop helpers and applyCropOptions.
     */
    private Activity activity;

    private CategoryRepository holderCategoriesDAO;
    private CardRepository holderCardsDAO;
    private DatabaseUtils databaseUtils;

    /**
     * 1 means the front slot and 2 means the back slot. It is set before the permission request
     * and read later by the option dialog and by onActivityResult to route the picked image to the
     * right side.
     */
    int SELECT_TYPE;
    /**
     * Empty string means the slot has no image. While picking it holds the camera output path or
     * the file-scheme form of the picked file; after a crop it holds the cropped file's URI
     * string. saveCard stores this value.
     */
    String frontPath = "";
    String backPath = "";
    /**
     * Filled from the database in edit mode or from the category screen's result. onResume copies
     * it into txtSelectCategory.
     */
    private String categoryName = "";
    /**
     * -1 means no category id is known, and saveCard then leaves the id unset on the new card.
     */
    private int categoryId = -1;
    /**
     * -1 means add mode. Any other value makes saveCard try an update of the row with this id
     * first.
     */
    private int updateCardId = -1;

    /**
     * Only chooses the toolbar title; whether saveCard updates or inserts depends on updateCardId,
     * not on this flag.
     */
    private boolean isUpdateCard = false;
    private YoYo.YoYoString moreAppAnimation;
    /**
     * The literal is only a default. onCreate replaces it with the app_name string, which the ad
     * failure reports include.
     */
    private String appNAME = "CardMaker";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onAttach has already run by this point in the fragment lifecycle, so this.activity is
        // set when the helpers below are built with it.
        super.onCreate(savedInstanceState);

        // onResume hides the toolbar again, so it stays hidden after the user returns from another
        // screen.
        hideToolbar();
        this.appNAME = getString(R.string.app_name);
        // The loader, database helper and two repositories all share the host activity as their
        // context and are released together in releaseReferences.
        this.imageLoader = new GlideImageLoader(this.activity);
        this.databaseUtils = new DatabaseUtils(this.activity);
        this.holderCardsDAO = new CardRepository(this.activity);
        this.holderCategoriesDAO = new CategoryRepository(this.activity);

        // check arguments
        Bundle arguments = getArguments();
        if (arguments != null) {

            // Both values are optional. With no bundle the screen opens as an empty add form
            // titled "Add New Card".
            this.businessCardHolder = (BusinessCard) arguments.getSerializable("card_obj");
            this.isUpdateCard = arguments.getBoolean("is_update_card");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_add_new_card, container, false);
        this.initializeViews(rootView);

        return rootView;
    }

    /**
     * Looks up every view the screen uses and keeps it in a field. onViewCreated wires listeners
     * only after this has run from onCreateView.
     */
    private void initializeViews(View rootView) {
        this.btnBack = (ImageView) rootView.findViewById(R.id.btnBack);
        this.editHolderName = (EditText) rootView.findViewById(R.id.editHolderName);

        txtSelectCategory = (TextView) rootView.findViewById(R.id.txtSelectCategory);
        imgFrontSide = (ImageView) rootView.findViewById(R.id.imgFrontSide);
        imgBackSide = (ImageView) rootView.findViewById(R.id.imgBackSide);
        layEmptyFrontSide = (RelativeLayout) rootView.findViewById(R.id.layEmptyFrontSide);
        layEmptyBackSide = (RelativeLayout) rootView.findViewById(R.id.layEmptyBackSide);
        progressFrontSide = (ProgressBar) rootView.findViewById(R.id.progressFrontSide);
        progressBackSide = (ProgressBar) rootView.findViewById(R.id.progressBackSide);
        layImageFrontSide = (RelativeLayout) rootView.findViewById(R.id.layImageFrontSide);
        layImageBackSide = (RelativeLayout) rootView.findViewById(R.id.layImageBackSide);
        btnBackDelete = (ImageView) rootView.findViewById(R.id.btnBackDelete);
        btnFrontDelete = (ImageView) rootView.findViewById(R.id.btnFrontDelete);
        btnCardSave = (TextView) rootView.findViewById(R.id.btnCardSave);
        btnMoreApp = (ImageView) rootView.findViewById(R.id.btnMoreApp);
        titleToolBar = (TextView) rootView.findViewById(R.id.titleToolBar);
        // Container that receives the adaptive banner. It is hidden in onResume when the user is
        // ad free.
        frameLayout = (FrameLayout) rootView.findViewById(R.id.bannerAdView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every listener is this fragment, and onClick tells the sources apart by view id.
        this.btnBack.setOnClickListener(this);
        this.txtSelectCategory.setOnClickListener(this);
        this.imgFrontSide.setOnClickListener(this);
        this.imgBackSide.setOnClickListener(this);
        this.layEmptyFrontSide.setOnClickListener(this);
        this.layEmptyBackSide.setOnClickListener(this);
        this.btnFrontDelete.setOnClickListener(this);
        this.btnBackDelete.setOnClickListener(this);
        this.btnCardSave.setOnClickListener(this);
        this.btnMoreApp.setOnClickListener(this);

        // Updating title based on mode
        if (isUpdateCard) {
            this.titleToolBar.setText("Update Card");

        } else {
            this.titleToolBar.setText("Add New Card");
        }

        // More Apps Btn Animation - Guarded
        try {

            // Runs until the view is destroyed. A failure here is swallowed so the screen still
            // opens.
            this.moreAppAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(this.btnMoreApp);

        } catch (Throwable e) {
            // The printed stack trace is the only record of an animation failure; btnMoreApp keeps
            // working as a plain button.
            e.printStackTrace();
        }


        // Receives the front image from the gallery picker and from the camera picker. A file over
        // 20 MB or with a wrong extension is rejected and the slot goes back to its earlier image
        // or to the placeholder. An accepted file starts the front crop, and the crop result under
        // request code 125 sets the final frontPath.
        this.imagePickerCallback = new ImagePickerCallback() {
            @Override
            public void onImagesPicked(List<PickedImage> imageFiles) {
                // Defensive: Guard against crashes in callback
                try {

                    // The callback can arrive after the user has left the screen, so nothing is
                    // done unless the activity is alive and the fragment is still added. The work
                    // is posted to the UI thread because every branch changes views.
                    if (ActivityUtils.isAlive(activity) && isAdded()) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Only the first picked image is used; any further entries in the
                                // list are ignored.
                                if (imageFiles != null && imageFiles.get(0) != null) {
                                    // Get image path here
                                    PickedImage pickedImage = imageFiles.get(0);

                                    if (pickedImage != null) {

                                        /* Get picked image path */

                                        String picturePath = pickedImage.path;

                                        if (picturePath != null && !picturePath.isEmpty()) {
                                            File file = new File(picturePath);
                                            // File.length returns 0 for a path that does not
                                            // exist, so a missing file passes the size check and
                                            // is judged by the extension test that follows.
                                            long fileSize = file.length();

                                            // The limit is 20 * 1024 * 1024 = 20,971,520 bytes. A
                                            // 25,000,000-byte photo is rejected here, while a
                                            // 3,000,000-byte photo goes on to the extension check.
                                            if (fileSize > 20 * 1024 * 1024) {
                                                showMessage(getString(R.string.err_img_too_large));

                                                // A rejected pick must not wipe an image the slot
                                                // already had, so the earlier frontPath is shown
                                                // again if it still has a valid extension and
                                                // cleared otherwise.
                                                if (frontPath != null && !frontPath.isEmpty()) {

                                                    if (isValidImageFile(frontPath)) {
                                                        showFrontImage();
                                                    } else {
                                                        frontPath = "";
                                                        showFrontPlaceholder();
                                                    }

                                                } else {
                                                    frontPath = "";
                                                    showFrontPlaceholder();
                                                }

                                                // Returning here skips the crop, so frontPath keeps
                                                // its earlier value.
                                                return;
                                            }

                                            if (isValidImageFile(picturePath)) {

                                                frontPath = FileUtils3.addFileScheme(picturePath);

                                                if (frontPath != null && !frontPath.isEmpty()) {
                                                    cropFrontImage(picturePath);
                                                }

                                            } else {
                                                // A bad extension leaves frontPath as it was. If the
                                                // slot had an image, it is shown again.
                                                showMessage("Please select valid file.");

                                                if (frontPath != null && !frontPath.isEmpty()) {
                                                    showFrontImage();
                                                } else {
                                                    frontPath = "";
                                                    showFrontPlaceholder();
                                                }
                                            }

                                        } else {
                                            // A pick with no usable path always empties the slot,
                                            // even if an image was there before.
                                            showMessage("Please select valid file.");

                                            frontPath = "";
                                            showFrontPlaceholder();
                                        }
                                    }
                                }
                            }
                        });
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                // Restores the slot after a picker error: the current image stays if frontPath is
                // set, otherwise the placeholder returns.
                if (ActivityUtils.isAlive(activity) && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (frontPath != null && !frontPath.isEmpty()) {
                                showFrontImage();
                            } else {
                                frontPath = "";
                                showFrontPlaceholder();
                            }
                        }
                    });
                }
            }
        };

        // Same flow as the front callback but for backPath, the back slot views and cropBackImage,
        // whose result arrives under request code 126.
        this.imagePickerCallback1 = new ImagePickerCallback() {
            @Override
            public void onImagesPicked(List<PickedImage> imageFiles) {
                // Defensive: Guard against crashes in callback
                try {

                    if (ActivityUtils.isAlive(activity) && isAdded()) {

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (imageFiles != null && imageFiles.get(0) != null) {
                                    // Get image path here
                                    PickedImage pickedImage = imageFiles.get(0);

                                    if (pickedImage != null) {

                                        /* Get picked image path */
                                        String picturePath = pickedImage.path;

                                        if (picturePath != null && !picturePath.isEmpty()) {

                                            File file = new File(picturePath);
                                            long fileSize = file.length();

                                            // Same 20,971,520-byte limit as the front side. An
                                            // oversized pick keeps the earlier back image only if
                                            // its extension is still valid.
                                            if (fileSize > 20 * 1024 * 1024) {
                                                showMessage(getString(R.string.err_img_too_large));

                                                if (backPath != null && !backPath.isEmpty()) {

                                                    if (isValidImageFile(backPath)) {
                                                        showBackImage();
                                                    } else {
                                                        backPath = "";
                                                        showBackPlaceholder();
                                                    }

                                                } else {
                                                    backPath = "";
                                                    showBackPlaceholder();
                                                }

                                                return;
                                            }

                                            // As on the front side, backPath gets the file-scheme
                                            // form and the crop receives the raw path.
                                            if (isValidImageFile(picturePath)) {
                                                backPath = FileUtils3.addFileScheme(picturePath);

                                                if (backPath != null && !backPath.isEmpty()) {
                                                    cropBackImage(picturePath);
                                                }

                                            } else {
                                                showMessage("Please select valid file.");

                                                if (backPath != null && !backPath.isEmpty()) {
                                                    showBackImage();
                                                } else {
                                                    backPath = "";
                                                    showBackPlaceholder();
                                                }
                                            }

                                        } else {
                                            // An empty picked path clears backPath and returns the
                                            // slot to its placeholder.
                                            showMessage("Please select valid file.");

                                            backPath = "";
                                            showBackPlaceholder();
                                        }
                                    }
                                }
                            }
                        });
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {
                // Keeps the current back image on a picker error, or shows the placeholder if
                // there is none.
                if (ActivityUtils.isAlive(activity) && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (backPath != null && !backPath.isEmpty()) {
                                showBackImage();
                            } else {
                                backPath = "";
                                showBackPlaceholder();
                            }
                        }
                    });
                }
            }
        };


        // Edit mode fills the form from the passed card. A card with no images leaves both slots
        // empty, so the user must pick at least one before saving.
        if (businessCardHolder != null) {
            // A non-default id here makes saveCard update that row rather than insert a new one.
            this.updateCardId = businessCardHolder.getCardId();

            if (businessCardHolder.getCategoryId() != null) {
                this.categoryId = businessCardHolder.getCategoryId();
                // The name is read from the database by id and later shown by onResume, where it
                // replaces the name stored on the card if the lookup returns a non-empty string.
                this.categoryName = this.holderCategoriesDAO.getCategoryNameById(this.categoryId);
            }

            if (businessCardHolder.getCategoryName() != null && !businessCardHolder.getCategoryName().isEmpty()) {
                this.txtSelectCategory.setText(businessCardHolder.getCategoryName());
            }

            if (businessCardHolder.getCardHolderName() != null && !businessCardHolder.getCardHolderName().isEmpty()) {
                this.editHolderName.setText(businessCardHolder.getCardHolderName());
                // Puts the cursor after the last character of the prefilled name.
                this.editHolderName.setSelection(this.editHolderName.length());
            }

            // frontPath is set before the image loads so a preview tap works at once. A failed
            // load clears it, which means saveCard will not store a path that could not be shown.
            if (businessCardHolder.getImgCardFront() != null && !businessCardHolder.getImgCardFront().isEmpty()) {
                //getting front img path here
                String frontImgPath = frontPath = businessCardHolder.getImgCardFront();

                // The load sets the front view's content; the listener then switches the slot from
                // placeholder to image, or back to the placeholder on failure.
                if (this.imageLoader != null && this.imgFrontSide != null) {
                    ((GlideImageLoader) this.imageLoader).load(this.imgFrontSide, frontImgPath, new GlideImageLoader.ImageLoadListener() {
                        @Override
                        public void onLoadSuccess() {

                            showFrontImage();
                        }

                        @Override
                        public void onLoadFailed(String error) {

                            frontPath = "";
                            showFrontPlaceholder();
                        }
                    });
                }
            }

            // Same prefill as the front side. A back path that fails to load is cleared so it is
            // not saved again.
            if (businessCardHolder.getImgCardBack() != null && !businessCardHolder.getImgCardBack().isEmpty()) {
                // getting back img path here
                String backImgPath = backPath = businessCardHolder.getImgCardBack();

                if (this.imageLoader != null && this.imgBackSide != null) {
                    ((GlideImageLoader) this.imageLoader).load(this.imgBackSide, backImgPath, new GlideImageLoader.ImageLoadListener() {
                        @Override
                        public void onLoadSuccess() {
                            // If Loaded Show Image
                            showBackImage();
                        }

                        @Override
                        public void onLoadFailed(String error) {
                            // If Failed to load Make Image Empty
                            backPath = "";
                            showBackPlaceholder();
                        }
                    });
                }
            }

            // setting btn text to update here
            this.btnCardSave.setText("Update");
        }

        // All ad work is skipped for ad-free users, including the interstitial preload and the
        // more-apps visibility switch.
        if (!AppPrefs.getInstance().isAdFree()) {

            if (RemoteConfigManager.getInstance().isBannerAdsEnabled()) {

                // The banner call uses baseActivity directly, so it is guarded on that activity
                // being alive as well as on the container existing.
                if (ActivityUtils.isAlive(baseActivity) && this.frameLayout != null && isAdded()) {

                    // Failures are only reported; a failed banner does not change anything else on
                    // the screen.
                    AdManager2.getInstance().loadAdaptiveBanner(this.frameLayout, baseActivity, false, AdManager2.BannerPosition.BOTH, new AdListener() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Show Message:-
                            if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null) {
                                // A report is sent only when the error has non-empty response
                                // info. The message combines the error code, message, domain and
                                // cause, with fixed placeholder text for any part that is empty.
                                if (CommonUtils2.responseInfoLength(loadAdError) > 0) {

                                    StringBuilder builder = CommonUtils2.newMessageBuilder("App Message : ",
                                            "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.",
                                            "\nAdmob Message : ");
                                    String errorMsg = ActivityUtils.formatAdError(
                                            "AddNewCardFragment",
                                            "loadAdaptiveBannerAd() ",
                                            "onAdFailedToLoad(loadAdError) ",
                                            loadAdError.getResponseInfo().toString(),
                                            loadAdError.getCode(),
                                            appNAME,
                                            builder.append(CommonUtils2.adErrorCause(builder,
                                                    CommonUtils2.appendDomainLength(builder, loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!", "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!",
                                                    "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0 ? loadAdError.getCause().toString() : "Cause Details Null !!")
                                                    .toString()
                                    );

                                    // The crash report is written as a non-fatal record through
                                    // CommonUtils2 and does not stop the screen.
                                    if (FirebaseCrashlytics.getInstance() != null) {
                                        CommonUtils2.recordCrash(errorMsg, FirebaseCrashlytics.getInstance());
                                    }
                                }
                            }
                        }
                    });
                }

            }

            // Requests an interstitial for the SAVE placement now, so that showItemClickAd can
            // show it when Back or Save is pressed.
            if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
                if (AdManager2.getInstance() != null) {

                    AdManager2.getInstance().requestNewInterstitialAd(AdEventTypes.AdPlacement.SAVE);
                }
            }

            // onResume runs the same check again and sets the button's visibility every time the
            // screen returns.
            if (!RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                this.btnMoreApp.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Dispatches on the id of the tapped view. Back and Save do not act at once: they set
     * pendingAction and go through showItemClickAd, which ends in saveCard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // 1 tells saveCard to finish the activity without saving.
                pendingAction = 1;
                showItemClickAd();
                break;
            case R.id.btnFrontDelete:
                // Clearing the path is enough to drop the image, since saveCard only writes a side
                // whose path is non-empty.
                this.frontPath = "";
                showFrontPlaceholder();
                break;
            case R.id.btnBackDelete:
                this.backPath = "";
                showBackPlaceholder();
                break;
            case R.id.txtSelectCategory:
                // Opens the category screen through BaseFragmentActivity with fragment selector
                // 16. The chosen name and id come back under request code 1548, which
                // onActivityResult stores for onResume to show.
                Intent intent = new Intent(this.activity, BaseFragmentActivity.class);
                Bundle args = new Bundle();
                args.putBoolean("is_come_from_home", false);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 16);
                intent.putExtra("bundle", args);
                activity.startActivityForResult(intent, 1548);
                break;
            case R.id.btnCardSave:
                // 2 tells saveCard to validate the form and write the card.
                pendingAction = 2;
                showItemClickAd();

                break;
            case R.id.btnMoreApp:
                // Opens the more-apps screen directly; this button has no ad gate.
                if (ActivityUtils.isAlive(this.activity)) {
                    AdvertiseRepository.getInstance().openMoreApps(this.activity);
                }
                break;

            case R.id.imgFrontSide:
                // A full-screen preview opens only when the side has a path. Tapping the image
                // view of an empty slot does nothing.
                if (ActivityUtils.isAlive(getActivity()) && isAdded()) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    if (fragmentManager != null) {
                        if (frontPath != null && !frontPath.isEmpty()) {

                            // Opening dialog to preview img bigger.
                            String imgPath = frontPath;

                            ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("img_path", imgPath);
                            imagePreviewDialog.setArguments(bundle);

                            // Style 0 is DialogFragment.STYLE_NORMAL, and the full-screen theme
                            // makes the preview fill the screen.
                            imagePreviewDialog.setStyle(0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                            imagePreviewDialog.show(fragmentManager, ImagePreviewDialog.class.getName());
                        }
                    }
                }
                break;
            case R.id.imgBackSide:
                if (ActivityUtils.isAlive(getActivity()) && isAdded()) {
                    // Back-side preview, the same as the front but reading backPath.
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    if (fragmentManager != null) {

                        if (backPath != null && !backPath.isEmpty()) {

                            // Opening dialog to preview img bigger.
                            String imgPath = backPath;

                            ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("img_path", imgPath);
                            imagePreviewDialog.setArguments(bundle);

                            imagePreviewDialog.setStyle(0, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                            imagePreviewDialog.show(fragmentManager, ImagePreviewDialog.class.getName());
                        }
                    }
                }
                break;

            case R.id.layEmptyFrontSide:
                // SELECT_TYPE must be set before the permission request because the option dialog
                // and onActivityResult read it later.
                this.SELECT_TYPE = 1; //Represents the Front Side
                requestPermission();

                break;
            case R.id.layEmptyBackSide:

                // 2 routes the picked image to backPath and to the back slot views.
                this.SELECT_TYPE = 2; //Represents the Back Side
                this.requestPermission();

                break;

            default:
                break;
        }
    }

    // Flag for what operation to perform after an ad completes
    public static int pendingAction = 0;

    /**
     * Gate between a button tap and saveCard. Ad-free users, and users for whom interstitials are
     * turned off remotely, go straight to saveCard. Otherwise the ad manager is asked to show the
     * SAVE interstitial, and saveCard runs later from notLoadedYetGoAhead or onAdClosed.
     */
    public void showItemClickAd() {
        if (AppPrefs.getInstance().isAdFree()) {
            saveCard();

            return;
        }

        if (!RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
            saveCard();

            return;
        }

        // If the activity is gone or the fragment is detached, nothing happens, and the pending
        // action is not carried out.
        if (ActivityUtils.isAlive(activity) && isAdded()) {

            AdManager2.getInstance().showInterstitialAd(activity, AddNewCardFragment.this, AdEventTypes.AdPlacement.SAVE, false);
        }
    }

    /**
     * Sends a back press through the same gate as btnBack, so leaving the screen can show an
     * interstitial first.
     */
    public void onBackpress() {
        pendingAction = 1;

        showItemClickAd();
    }

    /**
     * Called when no interstitial is ready. The pending action goes ahead without an ad.
     */
    @Override
    public void notLoadedYetGoAhead() {
        saveCard();
    }

    /**
     * Called after the user closes the interstitial; the pending action set before the ad runs
     * now.
     */
    @Override
    public void onAdClosed() {
        saveCard();
    }

    /**
     * Shown while the ad manager loads an interstitial. It stays up until hideProgressDialog is
     * called.
     */
    @Override
    public void showProgressDialog() {
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    /**
     * Interstitial load failures are only reported here; this method does not call saveCard.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {



        if (ActivityUtils.isAlive(this.activity) && isAdded()) {
            // Show Message:-
            if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null) {
                // Same reporting rule as the banner failure: nothing is recorded unless the
                // response info has length.
                if (CommonUtils2.responseInfoLength(loadAdError) > 0) {

                    StringBuilder builder = CommonUtils2.newMessageBuilder("App Message : ",
                            "Fail To load InterstitialAd from FAN.",
                            "\nAdmob Message : ");
                    String errorMsg = ActivityUtils.formatAdError(
                            "AddNewCardFragment",
                            "loadInterstitialAd() ",
                            "onAdFailedToLoad(loadAdError) ",
                            loadAdError.getResponseInfo().toString(),
                            loadAdError.getCode(),
                            appNAME,
                            builder.append(CommonUtils2.adErrorCause(builder,
                                    CommonUtils2.appendDomainLength(builder, loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!", "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!",
                                    "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0 ? loadAdError.getCause().toString() : "Cause Details Null !!")
                                    .toString()
                    );

                    if (FirebaseCrashlytics.getInstance() != null) {
                        CommonUtils2.recordCrash(errorMsg, FirebaseCrashlytics.getInstance());
                    }
                }
            }
        }
    }

    /**
     * Takes the activity from baseActivity rather than from the context argument. Everything later
     * that uses this.activity relies on this assignment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = baseActivity;
    }

    @Override
    public void onResume() {
        // Timers in the ad manager run while the screen is visible; onPause pauses them and
        // releaseReferences cancels them.
        super.onResume();

        hideToolbar();

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resumeTimer();
        }

        // This is where a category chosen on the category screen becomes visible, because
        // onActivityResult only stores the name.
        if (this.txtSelectCategory != null) {
            if (categoryName != null && !categoryName.isEmpty()) {
                this.txtSelectCategory.setText(categoryName);
            }
        }


        // frameLayout is used here without a null check, so it relies on the view still existing
        // when onResume runs.
        if (AppPrefs.getInstance().isAdFree()) {
            this.frameLayout.setVisibility(View.GONE);
            this.btnMoreApp.setVisibility(View.INVISIBLE);

        } else {

            // Shows or hides the more-apps button on each resume, following the current remote
            // setting.
            if (RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                this.btnMoreApp.setVisibility(View.VISIBLE);
            } else {
                this.btnMoreApp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the ad timer while the screen is not in the foreground; onResume resumes it.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();
        }
    }

    /**
     * Drops every view reference when the view is destroyed. Later callbacks such as image loads
     * or picker results then reach the show helpers, which return quietly because of their null
     * checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (this.btnBack != null) {
            this.btnBack = null;
        }
        if (this.imgFrontSide != null) {
            this.imgFrontSide = null;
        }
        if (this.imgBackSide != null) {
            this.imgBackSide = null;
        }
        if (this.btnBackDelete != null) {
            this.btnBackDelete = null;
        }
        if (this.btnFrontDelete != null) {
            this.btnFrontDelete = null;
        }
        if (this.layEmptyFrontSide != null) {
            this.layEmptyFrontSide = null;
        }
        if (this.layEmptyBackSide != null) {
            this.layEmptyBackSide = null;
        }
        if (this.layImageFrontSide != null) {
            this.layImageFrontSide = null;
        }
        if (this.layImageBackSide != null) {
            this.layImageBackSide = null;
        }
        if (this.txtSelectCategory != null) {
            this.txtSelectCategory = null;
        }
        if (this.frameLayout != null) {
            this.frameLayout = null;
        }
        if (this.progressFrontSide != null) {
            this.progressFrontSide = null;
        }
        if (this.progressBackSide != null) {
            this.progressBackSide = null;
        }
        if (this.btnCardSave != null) {
            this.btnCardSave = null;
        }
        if (this.titleToolBar != null) {
            this.titleToolBar = null;
        }
        // The pulse animation repeats without end, so it is stopped before its target view is
        // dropped.
        if (this.moreAppAnimation != null) {
            this.moreAppAnimation.stop();
            this.moreAppAnimation = null;
        }
        if (this.btnMoreApp != null) {
            this.btnMoreApp = null;
        }
    }

    @Override
    public void onDestroy() {
        // releaseReferences runs here and again in onDetach; its null checks make the second run
        // change nothing.
        super.onDestroy();

        releaseReferences();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        releaseReferences();
    }

    /**
     * Cancels the ad timer and drops the activity, loader and database helpers. After this,
     * saveCard and the pickers cannot be used until the fragment is attached and created again.
     */
    public final void releaseReferences() {
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }


        if (this.activity != null) {
            this.activity = null;
        }

        if (this.imageLoader != null) {
            this.imageLoader = null;
        }

        if (this.databaseUtils != null) {
            this.databaseUtils = null;
        }
        if (this.holderCardsDAO != null) {
            this.holderCardsDAO = null;
        }

        if (this.holderCategoriesDAO != null) {
            this.holderCategoriesDAO = null;
        }
    }


    private ImagePickerCallback imagePickerCallback;
    private ImagePicker imagePicker;
    private CameraImagePicker cameraImagePicker;

    /**
     * Starts the gallery picker for the front side. The picker is kept in a field so
     * onActivityResult can pass it the result; if the field is null then, a new picker is built
     * with the same callback.
     */
    public void pickFrontImage() {
        if (ActivityUtils.isAlive(this.activity)) {
            this.imagePicker = new ImagePicker(this.activity);
            this.imagePicker.flagI = true;
            this.imagePicker.flagH = true;
            // The callback must be set before pickImage, because the result is delivered through
            // it.
            this.imagePicker.callback = this.imagePickerCallback;
            this.imagePicker.pickImage();
        }
    }

    private ImagePickerCallback imagePickerCallback1;
    private ImagePicker imagePicker1;
    private CameraImagePicker cameraImagePicker1;

    /**
     * Back-side twin of pickFrontImage, using imagePicker1 and the back callback.
     */
    public void pickBackImage() {
        if (ActivityUtils.isAlive(this.activity)) {
            this.imagePicker1 = new ImagePicker(this.activity);
            this.imagePicker1.flagI = true;
            this.imagePicker1.flagH = true;
            this.imagePicker1.callback = this.imagePickerCallback1;
            this.imagePicker1.pickImage();
        }
    }

    /**
     * Asks for camera and image access, then shows the capture or choose dialog if access is
     * granted, or a settings prompt if any permission is permanently denied.
     */
    public final void requestPermission() {

        if (ActivityUtils.isAlive(activity) && isAdded()) {
            List<String> permissions = new ArrayList<>();
            permissions.add("android.permission.CAMERA");
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            // Examples of the list: API 34 asks for CAMERA, READ_EXTERNAL_STORAGE and
            // READ_MEDIA_IMAGES; API 30 asks for CAMERA and READ_EXTERNAL_STORAGE; API 28 asks for
            // CAMERA, READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= 33) {
                permissions.add("android.permission.READ_MEDIA_IMAGES");
            } else if (Build.VERSION.SDK_INT < 29) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }

            // onSameThread makes Dexter deliver the listener callbacks on the thread that called
            // check, so the dialogs are built on the UI thread.
            Dexter.withContext(this.activity).
                    withPermissions(permissions).
                    withListener(new MultiplePermissionsListener() {
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // On API 33 and up, READ_EXTERNAL_STORAGE can be reported denied even
                            // when image access is granted, so areAllPermissionsGranted() is not
                            // used. Only READ_MEDIA_IMAGES and CAMERA are checked, and both must be
                            // PERMISSION_GRANTED.
                            if (Build.VERSION.SDK_INT >= 33) {
                                if (ActivityUtils.isAlive(activity)) {
                                    // Reads the current grant state directly instead of trusting
                                    // the report, so the option dialog opens only when both image
                                    // and camera access are granted.
                                    if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                                        ArrayList<String> menuList1 = new ArrayList<>();
                                        menuList1.add("Capture Image");
                                        menuList1.add("Choose Image");
                                        ListDialog listDialog1 = ListDialog.newInstance(menuList1, "Camera Options:", false);
                                        listDialog1.listener = new AddNewCardFragment.CameraOptionListener();
                                        if (ActivityUtils.isAlive(activity) && isAdded()) {
                                            Dialog dialog1 = listDialog1.createDialog(activity);
                                            if (dialog1 != null) {
                                                dialog1.show();
                                            }
                                        }
                                    } else if (report.isAnyPermissionPermanentlyDenied()) {
                                        // When neither permission is granted and one is marked
                                        // permanently denied, only the settings screen can change
                                        // that, so this prompt offers to open it.
                                        ConfirmDialog confirmDialog1 = ConfirmDialog.newInstance("Permission Required", "This app needs permission for you to give access to app features. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
                                        confirmDialog1.listener = new AddNewCardFragment.SettingsDialogListener();
                                        if (ActivityUtils.isAlive(activity) && isAdded()) {
                                            Dialog dialog2 = confirmDialog1.createDialog(activity);
                                            if (dialog2 != null) {
                                                dialog2.show();
                                            }
                                        }
                                    }
                                }
                            } else {

                                // Below API 33, every permission in the list must be granted
                                // before capture or choose is offered.
                                if (report.areAllPermissionsGranted()) {
                                    ArrayList<String> menuList = new ArrayList<>();
                                    menuList.add("Capture Image");
                                    menuList.add("Choose Image");
                                    ListDialog listDialog = ListDialog.newInstance(menuList, "Camera Options:", false);
                                    listDialog.listener = new AddNewCardFragment.CameraOptionListener();
                                    if (ActivityUtils.isAlive(activity) && isAdded()) {
                                        Dialog dialog = listDialog.createDialog(activity);
                                        if (dialog != null) {
                                            dialog.show();
                                        }
                                    }
                                }

                                // Checked separately from the grant check. When nothing is
                                // permanently denied and some permission is still missing, neither
                                // dialog appears.
                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Permission Required", "This app needs permission for you to give access to app features. You can grant them in app settings.", "GOTO SETTINGS", "Cancel");
                                    confirmDialog.listener = new AddNewCardFragment.SettingsDialogListener();
                                    if (ActivityUtils.isAlive(activity) && isAdded()) {
                                        Dialog dialog = confirmDialog.createDialog(activity);
                                        if (dialog != null) {
                                            dialog.show();
                                        }
                                    }
                                }
                            }
                        }

                        // Continues the request without showing an explanation, so the system
                        // dialog appears again each time.
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
                            token.continuePermissionRequest();
                        }
                    }).onSameThread().check();
        }
    }

    /**
     * Routes results by request code: gallery, camera, front crop 125, back crop 126 and category
     * 1548. Within the gallery and camera branches, SELECT_TYPE picks the side.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String dataLog = "onActivityResult: data  " + data;

        // A gallery result is handled only when it is RESULT_OK with data. A cancelled gallery
        // pick leaves the slot as it was.
        if (requestCode == ImagePicker.REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                if (this.SELECT_TYPE == 1) {
                    if (resultCode == Activity.RESULT_OK) {
                        // Shows the progress spinner in the image area while the picker resolves
                        // the file. The callback or the crop result later replaces it with the
                        // image or the placeholder.
                        if (layEmptyFrontSide != null && progressFrontSide != null) {
                            layEmptyFrontSide.setVisibility(View.GONE);
                            layImageFrontSide.setVisibility(View.VISIBLE);
                            progressFrontSide.setVisibility(View.VISIBLE);
                        }

                        // If no picker instance is held, a new one is built with the same callback
                        // so the result still reaches the front-side handler.
                        if (this.imagePicker == null && ActivityUtils.isAlive(activity)) {
                            this.imagePicker = new ImagePicker(activity);
                            this.imagePicker.callback = imagePickerCallback;
                        }

                        if (this.imagePicker != null) {
                            this.imagePicker.handleResult(data);
                        }

                    } else {

                        showFrontPlaceholder();
                    }
                }

                if (this.SELECT_TYPE == 2) {

                    if (resultCode == Activity.RESULT_OK) {

                        if (layEmptyBackSide != null && progressBackSide != null) {
                            layEmptyBackSide.setVisibility(View.GONE);
                            layImageBackSide.setVisibility(View.VISIBLE);
                            progressBackSide.setVisibility(View.VISIBLE);
                        }


                        // Same recovery for the back side, using imagePicker1 and the back
                        // callback.
                        if (this.imagePicker1 == null && ActivityUtils.isAlive(activity)) {
                            this.imagePicker1 = new ImagePicker(activity);
                            this.imagePicker1.callback = imagePickerCallback1;
                        }

                        if (this.imagePicker1 != null) {
                            this.imagePicker1.handleResult(data);
                        }

                    } else {

                        showBackPlaceholder();
                    }
                }
            }
        } else if (requestCode == CameraImagePicker.REQUEST_CAMERA) {
            // Any exception thrown while handling a camera result is printed and swallowed, so the
            // screen stays open.
            try {
                // SELECT_TYPE set by the last slot tap decides which side receives the photo.
                if (this.SELECT_TYPE == 1) {
                    if (resultCode == Activity.RESULT_OK && data != null) {

                        if (layEmptyFrontSide != null && progressFrontSide != null) {
                            layEmptyFrontSide.setVisibility(View.GONE);
                            layImageFrontSide.setVisibility(View.VISIBLE);
                            progressFrontSide.setVisibility(View.VISIBLE);
                        }

                        if (this.cameraImagePicker == null && ActivityUtils.isAlive(activity) && isAdded()) {
                            this.cameraImagePicker = new CameraImagePicker(activity);
                            this.cameraImagePicker.callback = imagePickerCallback;
                            // frontPath holds the output path returned when the capture started,
                            // so a rebuilt picker still knows where the photo was written.
                            this.cameraImagePicker.filePath = frontPath;
                        }

                        if (this.cameraImagePicker != null) {
                            this.cameraImagePicker.handleResult(data);
                        }

                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        // For a result that is neither OK with data nor cancelled, the file
                        // already written at frontPath is sent straight to the crop. With no
                        // stored path, an error message is shown.
                        if (frontPath != null && frontPath.length() > 0) {
                            cropFrontImage(frontPath);
                        } else {
                            showMessage(getString(R.string.err_failed_to_pick_img));
                        }
                    }
                } else if (this.SELECT_TYPE == 2) {
                    if (resultCode == Activity.RESULT_OK && data != null) {

                        if (layEmptyBackSide != null && progressBackSide != null) {
                            layEmptyBackSide.setVisibility(View.GONE);
                            layImageBackSide.setVisibility(View.VISIBLE);
                            progressBackSide.setVisibility(View.VISIBLE);
                        }

                        if (this.cameraImagePicker1 == null && ActivityUtils.isAlive(activity) && isAdded()) {
                            // Rebuilds the back camera picker if needed, passing backPath as the
                            // capture output location.
                            this.cameraImagePicker1 = new CameraImagePicker(activity);
                            this.cameraImagePicker1.callback = imagePickerCallback1;
                            this.cameraImagePicker1.filePath = backPath;
                        }

                        if (this.cameraImagePicker1 != null) {
                            this.cameraImagePicker1.handleResult(data);
                        }

                    } else if (resultCode != Activity.RESULT_CANCELED) {

                        // Same fallback as the front side: crop the stored capture file if there
                        // is one, or report the failure.
                        if (backPath != null && backPath.length() > 0) {
                            cropBackImage(backPath);
                        } else {
                            showMessage(getString(R.string.err_failed_to_pick_img));
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (requestCode == 125) {
            // A successful front crop replaces frontPath with the cropped file's URI string and
            // loads it into the front view.
            if (resultCode == Activity.RESULT_OK) {

                final Uri resultUri = UCrop.getOutput(data);

                String croppedLog = "Cropped image: " + resultUri;

                if (resultUri != null) {
                    try {
                        if (!resultUri.toString().isEmpty()) {

                            // Set before the load starts; onLoadFailed clears it again so saveCard
                            // will not store an image that could not be shown.
                            frontPath = resultUri.toString();

                            String scheme = resultUri.toString();

                            if (this.imageLoader != null && this.imgFrontSide != null) {
                                ((GlideImageLoader) imageLoader).load(imgFrontSide, scheme, new GlideImageLoader.ImageLoadListener() {
                                    @Override
                                    public void onLoadSuccess() {
                                        // If Loaded Show Image
                                        showFrontImage();
                                    }

                                    @Override
                                    public void onLoadFailed(String error) {
                                        // If Failed to load Make Image Empty
                                        frontPath = "";
                                        showFrontPlaceholder();
                                    }
                                });
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                // A crop error returns the front slot to its placeholder, but frontPath keeps the
                // path that was set before the crop.
                try {
                    final Throwable cropError = UCrop.getError(data);

                    if (cropError != null && cropError.getMessage() != null) {
                        String error = cropError.getMessage();

                        showFrontPlaceholder();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the crop also shows the placeholder and leaves frontPath unchanged.
                showFrontPlaceholder();
            }
        } else if (requestCode == 126) {
            // Back-side crop result: backPath becomes the cropped URI and is cleared again if it
            // fails to load.
            if (resultCode == Activity.RESULT_OK) {

                final Uri resultUri = UCrop.getOutput(data);

                String croppedLog = "Cropped image: " + resultUri;

                if (resultUri != null) {
                    try {
                        if (!resultUri.toString().isEmpty()) {

                            backPath = resultUri.toString();

                            String scheme = resultUri.toString();

                            if (this.imageLoader != null && this.imgBackSide != null) {
                                ((GlideImageLoader) imageLoader).load(imgBackSide, scheme, new GlideImageLoader.ImageLoadListener() {
                                    @Override
                                    public void onLoadSuccess() {
                                        // If Loaded Show Image
                                        showBackImage();
                                    }

                                    @Override
                                    public void onLoadFailed(String error) {
                                        // If Failed to load Make Image Empty
                                        backPath = "";
                                        showBackPlaceholder();
                                    }
                                });
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == UCrop.RESULT_ERROR) {
                try {
                    final Throwable cropError = UCrop.getError(data);

                    if (cropError != null && cropError.getMessage() != null) {
                        String error = cropError.getMessage();

                        // The placeholder is shown only when the crop error carries a message; an
                        // error without one leaves the slot as it is.
                        showBackPlaceholder();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled back crop shows the placeholder and leaves backPath unchanged.
                showBackPlaceholder();
            }
        } else if (requestCode == 1548 && resultCode == Activity.RESULT_OK && data != null) {

            // Only the fields are set here; onResume, which runs after this result, shows the
            // name, and saveCard uses the id.
            if (ActivityUtils.isAlive(activity)) {
                categoryName = data.getStringExtra("category_name");
                categoryId = data.getIntExtra("category_id", -1);
            }
        }
    }


    /**
     * Handles the capture or choose choice for whichever side SELECT_TYPE names.
     */
    private class CameraOptionListener implements ListDialog.ItemClickListener {
        private CameraOptionListener() {
        }

        public void onItemClick(Dialog dialog, int position, String text) {
            // The dialog is dismissed first so it is gone before the camera or gallery screen
            // opens.
            dialog.dismiss();

            if (SELECT_TYPE == 1) {

                // Position 0 is "Capture Image" and position 1 is "Choose Image", matching the
                // order of the menu list built in requestPermission.
                if (position == 0) {
                    if (ActivityUtils.isAlive(activity) && isAdded()) {
                        if (!CameraUtils.hasCamera(activity)) {
                            showMessage("Your device doesn't support camera");
                        } else {
                            cameraImagePicker = new CameraImagePicker(activity);
                            cameraImagePicker.callback = imagePickerCallback;
                            cameraImagePicker.flagI = true;
                            cameraImagePicker.flagH = true;
                            // pickImage returns the file path the camera will write to, and it is
                            // kept in frontPath. The camera result handler and the crop fallback
                            // in onActivityResult both read it from there.
                            frontPath = cameraImagePicker.pickImage();
                        }
                    }
                } else if (position == 1) {
                    pickFrontImage();
                }

            } else if (SELECT_TYPE == 2) {
                if (position == 0) {
                    if (ActivityUtils.isAlive(activity) && isAdded()) {
                        if (!CameraUtils.hasCamera(activity)) {
                            showMessage("Your device doesn't support camera");
                        } else {
                            cameraImagePicker1 = new CameraImagePicker(activity);
                            cameraImagePicker1.callback = imagePickerCallback1;
                            cameraImagePicker1.flagI = true;
                            cameraImagePicker1.flagH = true;
                            // Same as the front side: backPath keeps the capture output path until
                            // the crop result replaces it.
                            backPath = cameraImagePicker1.pickImage();
                        }
                    }

                } else if (position == 1) {
                    pickBackImage();
                }
            }
        }
    }

    /**
     * Handles the permanent-denial prompt: yes opens this app's system settings page, no only
     * closes the dialog.
     */
    private class SettingsDialogListener implements ConfirmDialog.Listener {
        private SettingsDialogListener() {
        }

        public void onYesButtonClick(Dialog dialog) {
            dialog.dismiss();

            try {
                if (ActivityUtils.isAlive(activity)) {
                    // The package URI sends the settings screen straight to this app's details
                    // page.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    // onActivityResult has no branch for 101. Permissions are checked again the
                    // next time an empty slot is tapped.
                    startActivityForResult(intent, 101);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        public void onNoButtonClick(Dialog dialog) {
            dialog.dismiss();
        }
    }


    // Saving card
    public final void saveCard() {

        // Carries out the action recorded before the ad gate: 1 closes the screen and 2 saves. Any
        // other value does nothing.
        if (pendingAction == 1) {

            if (ActivityUtils.isAlive(activity) && isAdded()) {

                activity.finish();
            }

        } else if (pendingAction == 2) {

            // The checks run in order and stop at the first failure, so only one message shows.
            // The category check reads the label text, not categoryId. At least one of the two
            // images is required.
            boolean isValidate = true;
            if (this.editHolderName.getText().toString().trim().isEmpty()) {
                showMessage("Please enter card holder name.");
                isValidate = false;
            } else if (this.txtSelectCategory.getText().toString().trim().isEmpty()) {
                showMessage("Please select category.");
                isValidate = false;
            } else if (this.frontPath.isEmpty() && this.backPath.isEmpty()) {
                // Reached only when both paths are empty; a card with only a front or only a back
                // image passes.
                showMessage("Please select image.");
                isValidate = false;
            }
            if (!isValidate) {
                return;
            }

            // A new object is built even in edit mode, so any field left unset here is written as
            // whatever the getters return for an unset value.
            BusinessCard businessCardHolder1 = new BusinessCard();
            if (this.categoryName != null && !this.categoryName.isEmpty()) {
                businessCardHolder1.setCategoryName(categoryName);
            }

            // -1 is the "no category" sentinel and is not copied onto the card.
            if (this.categoryId != -1) {
                businessCardHolder1.setCategoryId(categoryId);
            }

            // Reads the name field trimmed of surrounding spaces before storing it.
            String holderName = CommonUtils2.trimmedEditText(this.editHolderName);
            if (!holderName.isEmpty()) {
                businessCardHolder1.setCardHolderName(holderName);
            }

            if (frontPath != null && !frontPath.isEmpty()) {
                businessCardHolder1.setImgCardFront(frontPath);
            }
            if (backPath != null && !backPath.isEmpty()) {
                businessCardHolder1.setImgCardBack(backPath);
            }

            // checking for update scenario
            if (updateCardId != -1) {
                // Need to update card instead of insert
                if (this.databaseUtils.recordExists(BusinessCardContentProvider.HOLDER_CARDS_URI, null, "id", updateCardId)) {

                    // Edit path: updates the existing row in place by id through the content
                    // resolver.
                    Uri cardsUri = BusinessCardContentProvider.HOLDER_CARDS_URI;
                    ContentResolver contentResolver = this.holderCardsDAO.contentResolver;
                    if (contentResolver != null && cardsUri != null) {
                        ContentValues values = new ContentValues();
                        values.put("holder_category_id", businessCardHolder1.getCategoryId());
                        values.put("holder_name", businessCardHolder1.getCardHolderName());
                        values.put("card_front_img", businessCardHolder1.getImgCardFront());
                        values.put("card_back_img", businessCardHolder1.getImgCardBack());
                        // Both timestamps are set to the current time, so an edited card also gets
                        // a new create_time.
                        values.put("create_time", DatabaseUtils.getCurrentTime());
                        values.put("update_time", DatabaseUtils.getCurrentTime());
                        // The selection "id =?" with updateCardId as its single argument limits
                        // the update to the one edited card.
                        contentResolver.update(cardsUri, values, "id =?", new String[]{String.valueOf(updateCardId)});
                        // Notifies observers of the cards URI so lists showing the cards can
                        // refresh.
                        this.holderCardsDAO.contentResolver.notifyChange(BusinessCardContentProvider.HOLDER_CARDS_URI, null);
                    }

                } else {

                    // If the edited card's row no longer exists, the form is saved as a new card
                    // instead.
                    this.holderCardsDAO.insertCard(businessCardHolder1);
                }
            } else {

                // inserting new card instead of update
                this.holderCardsDAO.insertCard(businessCardHolder1);
            }

            // Had to close activity scenario after saving card
            if (ActivityUtils.isAlive(activity) && isAdded()) {

                // The activity closes only after the write, and only if it is still alive.
                activity.finish();
            }
        }
    }

    /**
     * The snackbar is anchored to btnBack. After onDestroyView clears that view, messages are
     * dropped without any error.
     */
    public final void showMessage(String message) {
        if (this.btnBack != null && ActivityUtils.isAlive(activity)) {
            ActivityUtils.showSnackbar(this.btnBack, message, 0);
        }
    }

    /**
     * Empty state: the tap-to-add area is shown and the image, its container and the spinner are
     * hidden. It does nothing once the views are cleared.
     */
    public final void showFrontPlaceholder() {
        if (this.imgFrontSide != null && this.layEmptyFrontSide != null && this.progressFrontSide != null && this.layImageFrontSide != null) {
            this.layEmptyFrontSide.setVisibility(View.VISIBLE);
            this.layImageFrontSide.setVisibility(View.GONE);
            this.imgFrontSide.setVisibility(View.GONE);
            this.progressFrontSide.setVisibility(View.GONE);
        }
    }

    /**
     * Image state: shows the container and image, and hides the add area and the spinner.
     */
    public final void showFrontImage() {
        if (this.imgFrontSide != null && this.layEmptyFrontSide != null && this.progressFrontSide != null && this.layImageFrontSide != null) {
            this.layImageFrontSide.setVisibility(View.VISIBLE);
            this.imgFrontSide.setVisibility(View.VISIBLE);
            this.layEmptyFrontSide.setVisibility(View.GONE);
            this.progressFrontSide.setVisibility(View.GONE);
        }
    }

    /**
     * Back-side empty state, the same four views switched as on the front.
     */
    public final void showBackPlaceholder() {
        if (this.layEmptyBackSide != null && this.imgBackSide != null && this.progressBackSide != null && this.layImageBackSide != null) {
            this.layEmptyBackSide.setVisibility(View.VISIBLE);
            this.layImageBackSide.setVisibility(View.GONE);
            this.imgBackSide.setVisibility(View.GONE);
            this.progressBackSide.setVisibility(View.GONE);
        }
    }

    /**
     * Back-side image state, the opposite of showBackPlaceholder.
     */
    public final void showBackImage() {
        if (this.layEmptyBackSide != null && this.imgBackSide != null && this.progressBackSide != null && this.layImageBackSide != null) {
            this.imgBackSide.setVisibility(View.VISIBLE);
            this.layImageBackSide.setVisibility(View.VISIBLE);
            this.layEmptyBackSide.setVisibility(View.GONE);
            this.progressBackSide.setVisibility(View.GONE);
        }
    }

    // img validation
    public final boolean isValidImageFile(String imagePath) {
        // Accepts jpeg, png and jpg in any letter case, comparing against the extension that
        // FileUtils3 returns. For example "PNG" passes and "webp" fails.
        String fileExtension = FileUtils3.getFileExtension(imagePath);

        if (fileExtension.equalsIgnoreCase("JPEG") || fileExtension.equalsIgnoreCase("jpeg")) {
            return true;
        } else if (fileExtension.equalsIgnoreCase("PNG")) {
            return true;
        } else {
            return fileExtension.equalsIgnoreCase("JPG");
        }
    }

    /**
     * Options shared by both crops, applied to the builder before it starts.
     */
    public final UCrop applyCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        // PNG output at quality 100 matches the ".png" file name used for the crop destination.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        options.setHideBottomControls(false);
        // Free-style cropping is off, so the frame stays at the ratio set by the caller.
        options.setFreeStyleCropEnabled(false);

        // appearance
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.colorAccent));

        options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ContextCompat.getColor(activity, R.color.color_app_font_secondary));

        return uCrop.withOptions(options);
    }

    /**
     * Starts the front crop. Any failure, such as the activity being cleared, is printed and
     * swallowed, leaving the slot as it was.
     */
    public final void cropFrontImage(String path) {
        try {
            Uri sourceUri = Uri.parse("file://" + path);
            // The millisecond timestamp gives each crop its own file in app-private storage, for
            // example U_Crop_Image_1700000000000.png.
            Uri destUri = Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));
            UCrop uCrop = UCrop.of(sourceUri, destUri);
            // 1600:900 is a 16:9 frame. With the 1024 limit below, a large crop is scaled down to
            // at most 1024 by 576.
            uCrop = uCrop.withAspectRatio(1600, 900);
            uCrop = uCrop.withMaxResultSize(1024, 1024);
            uCrop = applyCropOptions(uCrop);
            // 125 is the request code that onActivityResult treats as the front crop result.
            uCrop.start(activity, 125);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same crop as the front side, but it reports under 126 so the result updates backPath.
     */
    public final void cropBackImage(String path) {
        try {
            Uri sourceUri = Uri.parse("file://" + path);
            Uri destUri = Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));
            UCrop uCrop = UCrop.of(sourceUri, destUri);
            uCrop = uCrop.withAspectRatio(1600, 900);
            uCrop = uCrop.withMaxResultSize(1024, 1024);
            uCrop = applyCropOptions(uCrop);
            // 126 is the request code that onActivityResult treats as the back crop result.
            uCrop.start(activity, 126);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
