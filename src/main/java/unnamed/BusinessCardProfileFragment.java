/*
 * Lets the user edit a business card profile and saves it as JSON through AppPrefs. The profile
 * has nine text fields and two images, a company logo and a personal photo. When the view is
 * created, the stored profile is parsed with Gson to prefill the fields and reload both images. A
 * tap on an image slot sets SELECT_TYPE to 1 for the logo or 2 for the photo; the permission
 * check, the Remove/Replace dialog and onActivityResult all read it to choose one of two
 * ImagePicker and callback pairs. Submit validates website and email, stores the profile, then
 * returns a result or opens BusinessCardMainActivity.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BusinessCardMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click listener for the two placeholders, the two image views and the submit
 * button; onClick tells them apart by view id.
 */
public class BusinessCardProfileFragment extends BaseProgressFragment implements View.OnClickListener {

    public String TAG = "BusinessCardProfileFragment";

    /**
     * Profile inputs: filled from the stored profile in onViewCreated, read on submit and set to
     * null in onDestroyView.
     */
    private TextInputEditText txtFname, txtLname, txtDesignation, txtEmail, txtContactNumber, txtComapnyName, txtCompanyTagLine, txtCompanyWebsite, txtAddress;
    private FrameLayout frameLayout;

    /**
     * The image views show a loaded logo or photo, and the LinearLayouts are the empty-slot
     * placeholders. For each slot, the show*Image and show*Placeholder helpers keep exactly one of
     * the two visible.
     */
    private ImageView imgPersonalPhoto, imgCompanyLogo;

    private LinearLayout layPersonalPhoto, layCompanyLogo;

    /**
     * Spinners shown while an image loads; each of the four show helpers hides its slot's spinner
     * again.
     */
    ProgressBar progressCompanyLogo, progressPersonalPhoto;

    private Button btnSubmitProfile;

    /**
     * Output object for submit. It is reused, but the submit path calls the same twelve setters
     * each time, so none of those values carries over from an earlier submit.
     */
    private BusinessAutoFillData businessAutoFillJsonData = new BusinessAutoFillData();

    /**
     * Current company logo location as returned by FileUtils3.addFileScheme. An empty string means
     * no logo and is what submit saves in that case. clearReferences sets it to null, which is why
     * readers check for null before isEmpty.
     */
    String logoPath = "";
    /**
     * Same role as logoPath, but for the personal photo, the slot selected by SELECT_TYPE 2.
     */
    String bkgPath = "";

    /**
     * Created in onCreate; used to parse the stored profile in onViewCreated and to serialize and
     * re-parse it on submit.
     */
    private Gson gson;

    /**
     * Host activity, set in onAttach and cleared in clearReferences. Nearly every UI action first
     * passes it to ActivityUtils.isActivityAlive.
     */
    private Activity activity;

    /**
     * Two pairs: imagePickerCallback with imagePicker serves the company logo, and
     * imagePickerCallback1 with imagePicker1 serves the personal photo. The callbacks are built in
     * onViewCreated; the pickers are built in pickImageSingle, pickImageSingle1 or
     * onActivityResult.
     */
    private ImagePickerCallback imagePickerCallback;
    private ImagePickerCallback imagePickerCallback1;
    private ImagePicker imagePicker;
    private ImagePicker imagePicker1;

    /**
     * Profile parsed from AppPrefs in onViewCreated and parsed again after saving on submit; null
     * when nothing parseable is stored.
     */
    private BusinessAutoFillData businessAutoFillJson;

    /**
     * 1 selects the company logo slot and 2 the personal photo slot. onClick sets it before any
     * asynchronous step, and the permission listener, the options dialog and onActivityResult read
     * it later. The most recent tap therefore decides which slot a result goes to.
     */
    private int SELECT_TYPE;

    /**
     * Read from the is_show_profile_option argument. When true, submit finishes the host with
     * RESULT_OK; when false, submit opens BusinessCardMainActivity.
     */
    private boolean isShowProfileOption=false;

    private CardView cardViewMainContainer;

    /**
     * A GlideImageLoader built in onCreate; it loads both restored and newly picked images into
     * the image views.
     */
    private ImageLoader imageLoader;

    public BusinessCardProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the Gson instance, image loader, both image paths and the host activity to null. It
     * runs from both onDetach and onDestroy. Each null check only skips an assignment, so the
     * second call changes nothing.
     */
    public final void clearReferences() {
        if (gson!=null){
            gson=null;
        }
        if (imageLoader!=null){
            imageLoader=null;
        }
        if (logoPath!=null){
            logoPath=null;
        }

        if (bkgPath!=null){
            bkgPath=null;
        }
        if (activity != null) {
            this.activity = null;
        }
    }

    /**
     * Decides by extension alone and never opens the file. The string FileUtils3.getFileExtension
     * returns is compared, ignoring case, with JPEG, TIFF, GIF, PNG and JPG. An extension of Png
     * therefore matches PNG, while webp or heic matches none of the five and is rejected.
     */
    public final boolean isImageFile(String filePath) {
        String extension= FileUtils3.getFileExtension(filePath);
        return extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("TIFF")
                || extension.equalsIgnoreCase("GIF") || extension.equalsIgnoreCase("PNG")
                || extension.equalsIgnoreCase("JPG");
    }

    /**
     * Android calls onAttach before onCreate, so activity is already set when the image loader is
     * built here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        imageLoader = new GlideImageLoader(activity);
    }

    /**
     * Builds the permission list from the SDK level, asks Dexter, and on success opens the picker
     * that SELECT_TYPE selects. API 33 or later requests READ_EXTERNAL_STORAGE and
     * READ_MEDIA_IMAGES. API 29 to 32 requests only READ_EXTERNAL_STORAGE. API 28 or earlier also
     * adds WRITE_EXTERNAL_STORAGE.
     */
    public final void requestStoragePermission() {
        if (!ActivityUtils.isActivityAlive(activity)) return;
        List<String> perms = new ArrayList<>();
        perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // onSameThread makes Dexter deliver the listener on the calling thread, the thread onClick
        // ran on, so the picker starts from there.
        Dexter.withContext(activity)
                .withPermissions(perms)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // From API 33 the decision rests only on a direct check of
                        // READ_MEDIA_IMAGES, not on the whole report, so the outcome for
                        // READ_EXTERNAL_STORAGE does not block picking on these versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ActivityUtils.isActivityAlive(activity)) {
                                int readPerm = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
                                if (readPerm == PackageManager.PERMISSION_GRANTED) {
                                    if (SELECT_TYPE == 1) {
                                        pickImageSingle();
                                    } else if (SELECT_TYPE == 2) {
                                        pickImageSingle1();
                                    }
                                } else if (report.isAnyPermissionPermanentlyDenied()) {
                                    ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Permission Required",
                                            "This app needs permission for you to give access to app features. You can grant them in app settings.",
                                            "GOTO SETTINGS", "Cancel");
                                    // The dialog object is built first, but it is created and
                                    // shown only while the activity is alive and the fragment is
                                    // added.
                                    confirmDialog.setOnDialogActionListener(new SettingsClickListener(BusinessCardProfileFragment.this));
                                    if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                                        Dialog dialog = confirmDialog.createDialog(activity);
                                        if (dialog != null) {
                                            dialog.show();
                                        }
                                    }
                                }
                            }
                        } else {
                            // Below API 33, every requested permission must be granted before
                            // either picker opens.
                            if (report.areAllPermissionsGranted()) {
                                if (SELECT_TYPE == 1) {
                                    pickImageSingle();
                                } else if (SELECT_TYPE == 2) {
                                    pickImageSingle1();
                                }
                            }

                            // Checked independently of the grant above, so a partial grant with a
                            // permanent denial leads only to the settings dialog, never to the
                            // picker.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Permission Required",
                                        "This app needs permission for you to give access to app features. You can grant them in app settings.",
                                        "GOTO SETTINGS", "Cancel");
                                confirmDialog.setOnDialogActionListener(new SettingsClickListener(BusinessCardProfileFragment.this));
                                if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                                    Dialog dialog = confirmDialog.createDialog(activity);
                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continues straight to the system request without showing a rationale of
                        // its own.
                        token.continuePermissionRequest();
                    }
                }).onSameThread().check();
    }

    /**
     * Opens the system app details screen for this package. onActivityResult does not handle
     * request code 101, so returning from settings changes nothing here; the user taps the slot
     * again to retry. Any failure to launch is printed and swallowed.
     */
    public final void openAppSettings() {
        try {
            if (ActivityUtils.isActivityAlive(activity)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                startActivityForResult(intent, 101);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers Remove and Replace for an image already shown, in the slot named by SELECT_TYPE.
     * Remove sets the path to an empty string and shows the placeholder, so submit stores no image
     * for that slot. Replace opens the picker directly, skipping the permission step that
     * placeholder taps go through.
     */
    public final void showImageOptions() {

        try {
            ArrayList<String> items = new ArrayList<>();
            items.add("Remove");
            items.add("Replace");


            ListDialog listDialog = ListDialog.newInstance(items, "Select option", false);
            listDialog.setOnDialogActionListener(new DialogActionListener() {
                @Override
                public void onAction(DialogInterface dialog, int button, Object extra) {
                    // The cases rely on button carrying the position of the chosen item, so 0 is
                    // Remove and 1 is Replace; reordering the items list needs matching changes
                    // here.
                    switch (button) {
                        case 0:
                            if (SELECT_TYPE == 1) {
                                logoPath = "";
                                showCompanyLogoPlaceholder();
                            } else if (SELECT_TYPE == 2) {
                                bkgPath = "";
                                showPersonalPhotoPlaceholder();
                            }

                            break;
                        case 1:
                            if (SELECT_TYPE == 1) {
                                pickImageSingle();
                            } else if (SELECT_TYPE == 2) {
                                pickImageSingle1();
                            }
                            break;
                    }
                }
            });
            if (ActivityUtils.isActivityAlive(activity)) {
                Dialog dialog = listDialog.createDialog(activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the image view and hides the placeholder and spinner. Every view is checked for null
     * because picker and loader callbacks can arrive after onDestroyView has cleared them; the
     * same holds for the three sibling helpers.
     */
    public final void showCompanyLogoImage() {
        if (layCompanyLogo != null && imgCompanyLogo != null && progressCompanyLogo != null) {
            imgCompanyLogo.setVisibility(View.VISIBLE);
            layCompanyLogo.setVisibility(View.GONE);
            progressCompanyLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the placeholder and hides the image and spinner. The path field is left to the caller,
     * which clears it first where a removal is meant.
     */
    public final void showCompanyLogoPlaceholder() {
        if (imgCompanyLogo != null && layCompanyLogo != null && progressCompanyLogo != null) {
            layCompanyLogo.setVisibility(View.VISIBLE);
            imgCompanyLogo.setVisibility(View.GONE);
            progressCompanyLogo.setVisibility(View.GONE);
        }
    }

    /**
     * Personal photo counterpart of showCompanyLogoPlaceholder, with the same null guards.
     */
    public final void showPersonalPhotoPlaceholder() {
        if (layPersonalPhoto != null && imgPersonalPhoto != null && progressPersonalPhoto != null) {
            layPersonalPhoto.setVisibility(View.VISIBLE);
            imgPersonalPhoto.setVisibility(View.GONE);
            progressPersonalPhoto.setVisibility(View.GONE);
        }
    }

    public final void showPersonalPhotoImage() {
        if (layPersonalPhoto != null && imgPersonalPhoto != null && progressPersonalPhoto != null) {
            imgPersonalPhoto.setVisibility(View.VISIBLE);
            layPersonalPhoto.setVisibility(View.GONE);
            progressPersonalPhoto.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only binds views here; listeners and stored data are applied in onViewCreated, once the
        // hierarchy is fully bound.
        View view = inflater.inflate(R.layout.activity_business_card_profile, container, false);
        txtFname = (TextInputEditText) view.findViewById(R.id.txtFname);
        txtLname = (TextInputEditText) view.findViewById(R.id.txtLname);
        txtDesignation = (TextInputEditText) view.findViewById(R.id.txtDesignation);
        txtEmail = (TextInputEditText) view.findViewById(R.id.txtEmail);
        txtContactNumber = (TextInputEditText) view.findViewById(R.id.txtContactNumber);
        txtComapnyName = (TextInputEditText) view.findViewById(R.id.txtComapnyName);
        txtCompanyTagLine = (TextInputEditText) view.findViewById(R.id.txtCompanyTagLine);
        txtCompanyTagLine = (TextInputEditText) view.findViewById(R.id.txtCompanyTagLine);
        txtCompanyWebsite = (TextInputEditText) view.findViewById(R.id.txtCompanyWebsite);
        txtAddress = (TextInputEditText) view.findViewById(R.id.txtAddress);

        imgPersonalPhoto = (ImageView) view.findViewById(R.id.imgPersonalPhoto);
        imgCompanyLogo = (ImageView) view.findViewById(R.id.imgCompanyLogo);
        layPersonalPhoto = (LinearLayout) view.findViewById(R.id.layPersonalPhoto);
        layCompanyLogo = (LinearLayout) view.findViewById(R.id.layCompanyLogo);

        progressCompanyLogo = (ProgressBar) view.findViewById(R.id.progressCompanyLogo);
        progressPersonalPhoto = (ProgressBar) view.findViewById(R.id.progressPersonalPhoto);

        btnSubmitProfile = (Button) view.findViewById(R.id.btnSubmitProfile);
        frameLayout = (FrameLayout) view.findViewById(R.id.adView_F);

        cardViewMainContainer = (CardView) view.findViewById(R.id.card_view_main_container);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle("Profile");

        // Placeholders and image views have separate ids, so onClick can tell an empty slot from a
        // filled one. An empty slot goes to the permission request, a filled one to the options
        // dialog.
        layPersonalPhoto.setOnClickListener(this);
        layCompanyLogo.setOnClickListener(this);
        imgPersonalPhoto.setOnClickListener(this);
        imgCompanyLogo.setOnClickListener(this);
        btnSubmitProfile.setOnClickListener(this);

        // Without arguments the flag stays false, and submit will open BusinessCardMainActivity.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowProfileOption = bundle.getBoolean("is_show_profile_option", false);
        }
        String profileData = AppPrefs.getInstance().getProfileData();
        // Gson returns null for a null or empty string, so when nothing is stored, prefilling is
        // skipped and the button keeps its label from the layout.
        businessAutoFillJson = gson.fromJson(profileData, BusinessAutoFillData.class);

        if (businessAutoFillJson != null) {
            // A stored profile turns the submit button into Next.
            btnSubmitProfile.setText("Next");
            // To restore a logo, the saved path gets a file scheme, the image view and spinner are
            // shown, the placeholder is hidden and LogoRestoreCallback handles the load outcome.
            // If the loader or view is missing, the path is cleared, so a later submit does not
            // save a logo that was never shown.
            if (businessAutoFillJson.getCompanyLogo() != null && businessAutoFillJson.getCompanyLogo().length() > 0) {
                logoPath = businessAutoFillJson.getCompanyLogo();
                logoPath = FileUtils3.addFileScheme(logoPath);

                if (logoPath != null && imageLoader != null) {
                    if (imgCompanyLogo != null) {
                        if (layCompanyLogo != null && progressCompanyLogo != null) {
                            imgCompanyLogo.setVisibility(View.VISIBLE);
                            layCompanyLogo.setVisibility(View.GONE);
                            progressCompanyLogo.setVisibility(View.VISIBLE);
                        }
                        imageLoader.load(imgCompanyLogo, logoPath, new LogoRestoreCallback(BusinessCardProfileFragment.this));
                    } else {
                        logoPath = "";
                        showCompanyLogoPlaceholder();
                    }
                } else {
                    logoPath = "";
                    showCompanyLogoPlaceholder();
                }
            }

            // Same restore sequence for the personal photo, with PhotoRestoreCallback receiving
            // the outcome.
            if (businessAutoFillJson.getPersonalPhoto() != null && businessAutoFillJson.getPersonalPhoto().length() > 0) {
                bkgPath = businessAutoFillJson.getPersonalPhoto();
                bkgPath = FileUtils3.addFileScheme(bkgPath);

                if (bkgPath != null) {
                    if (imgPersonalPhoto != null && imageLoader != null) {
                        if (layPersonalPhoto != null && progressPersonalPhoto != null) {
                            imgPersonalPhoto.setVisibility(View.VISIBLE);
                            progressPersonalPhoto.setVisibility(View.VISIBLE);
                            layPersonalPhoto.setVisibility(View.GONE);
                        }
                        imageLoader.load(imgPersonalPhoto, bkgPath, new PhotoRestoreCallback(BusinessCardProfileFragment.this));
                    } else {
                        bkgPath = "";
                        showPersonalPhotoPlaceholder();
                    }
                } else {
                    bkgPath = "";
                    showPersonalPhotoPlaceholder();
                }
            }

            // A field is filled only when the stored value has non-whitespace content, and the
            // value is set untrimmed. A blank value leaves the layout's empty field.
            if (businessAutoFillJson.getFirstName() != null && !businessAutoFillJson.getFirstName().trim().isEmpty()) {
                txtFname.setText(businessAutoFillJson.getFirstName());
            }

            if (businessAutoFillJson.getLastName() != null && !businessAutoFillJson.getLastName().trim().isEmpty()) {
                txtLname.setText(businessAutoFillJson.getLastName());
            }

            if (businessAutoFillJson.getDesignation() != null && !businessAutoFillJson.getDesignation().trim().isEmpty()) {
                txtDesignation.setText(businessAutoFillJson.getDesignation());
            }

            if (businessAutoFillJson.getEmail() != null && !businessAutoFillJson.getEmail().trim().isEmpty()) {
                txtEmail.setText(businessAutoFillJson.getEmail());
            }

            if (businessAutoFillJson.getContact() != null && !businessAutoFillJson.getContact().trim().isEmpty()) {
                txtContactNumber.setText(businessAutoFillJson.getContact());
            }

            if (businessAutoFillJson.getCompanyName() != null && !businessAutoFillJson.getCompanyName().trim().isEmpty()) {
                txtComapnyName.setText(businessAutoFillJson.getCompanyName());
            }

            if (businessAutoFillJson.getCompanyTagLine() != null && !businessAutoFillJson.getCompanyTagLine().trim().isEmpty()) {
                txtCompanyTagLine.setText(businessAutoFillJson.getCompanyTagLine());
            }

            if (businessAutoFillJson.getCompanyWebsite() != null && !businessAutoFillJson.getCompanyWebsite().trim().isEmpty()) {
                txtCompanyWebsite.setText(businessAutoFillJson.getCompanyWebsite());
            }

            if (businessAutoFillJson.getAddress() != null && !businessAutoFillJson.getAddress().trim().isEmpty()) {
                txtAddress.setText(businessAutoFillJson.getAddress());
            }
        }

        // Logo picker callback. Both methods post their work with runOnUiThread, so views change
        // on the main thread, and they do nothing once the activity is gone or the fragment is
        // detached.
        imagePickerCallback = new ImagePickerCallback() {
            @Override
            public void onError(String s) {
                // Puts the slot back to what logoPath says: the image view if a path is set,
                // otherwise the placeholder. Either way the spinner that onActivityResult turned
                // on is hidden.
                if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (logoPath != null && !logoPath.isEmpty()) {
                                showCompanyLogoImage();
                            } else {
                                logoPath = "";
                                showCompanyLogoPlaceholder();
                            }
                        }
                    });
                }
               
            }

            @Override
            public void onImagesPicked(List<PickedImage> list) {
                try {
                    if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the first entry is used, matching the single mode set in
                                // pickImageSingle.
                                if (list != null) {
                                    if (list.get(0) != null) {
                                        PickedImage pickedImage = list.get(0);
                                        if (pickedImage.path != null && !pickedImage.path.isEmpty()) {
                                            // reject images larger than 20 MB
                                            if (pickedImage.size > 1024 * 1024 * 20) {
                                                // The limit is 1024 * 1024 * 20 = 20,971,520 bytes,
                                                // and the test is strictly greater. A file of
                                                // exactly that size passes; a 25 MB file stops here
                                                // with the old logo or the placeholder restored.
                                                showMessage(getString(R.string.err_img_too_large));
                                                //no change if file not be selected
                                                if (logoPath != null && !logoPath.isEmpty()) {
                                                    // keep the previous logo only if it is still an image file
                                                    if (!isImageFile(logoPath)) {
                                                        logoPath = "";
                                                        showCompanyLogoPlaceholder();
                                                    } else {
                                                        showCompanyLogoImage();
                                                    }
                                                } else {
                                                    logoPath = "";
                                                    showCompanyLogoPlaceholder();
                                                }
                                                return;
                                            }
                                            // The placeholder is hidden before the type check; the
                                            // invalid-type branch below restores the right view
                                            // through the show helpers.
                                            if (layCompanyLogo != null) {
                                                layCompanyLogo.setVisibility(View.GONE);
                                            }
                                            // The picked file must pass isImageFile. Its path,
                                            // with file scheme, then replaces logoPath before
                                            // loading starts, so logoPath already names the new
                                            // file while LogoLoadCallback handles the result.
                                            if (isImageFile(pickedImage.path)) {
                                                logoPath = pickedImage.path;
                                                logoPath = FileUtils3.addFileScheme(logoPath);
                                                if (logoPath != null && !logoPath.isEmpty()) {
                                                    if (imageLoader != null) {
                                                        if (imgCompanyLogo != null) {
                                                            imageLoader.load(imgCompanyLogo, logoPath, new LogoLoadCallback(BusinessCardProfileFragment.this));
                                                        }
                                                    }
                                                }
                                            } else {
                                                showMessage("Please select valid file.");
                                                //no change if file not be selected
                                                if (logoPath != null && !logoPath.isEmpty()) {
                                                    showCompanyLogoImage();
                                                } else {
                                                    logoPath = "";
                                                    showCompanyLogoPlaceholder();
                                                }
                                            }
                                        } else {
                                            showMessage("Please select valid file.");
                                            //no change if file not be selected
                                            if (logoPath != null && !logoPath.isEmpty()) {
                                                showCompanyLogoImage();
                                            } else {
                                                logoPath = "";
                                                showCompanyLogoPlaceholder();
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                } catch (Throwable e) {
                    // Only exceptions thrown while scheduling the UI work are printed and
                    // swallowed here. The Runnable runs later, outside this try.
                    e.printStackTrace();
                }

            }
        };

        // Personal photo callback. It mirrors the logo callback step for step, using bkgPath, the
        // personal photo views and PhotoLoadCallback.
        imagePickerCallback1 = new ImagePickerCallback() {
            @Override
            public void onError(String s) {
                if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bkgPath != null && !bkgPath.isEmpty()) {
                                showPersonalPhotoImage();
                            } else {
                                bkgPath = "";
                                showPersonalPhotoPlaceholder();
                            }
                        }
                    });
                }
            }

            @Override
            public void onImagesPicked(List<PickedImage> list) {
                try {
                    if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (list != null) {
                                    if (list.get(0) != null) {
                                        PickedImage pickedImage = list.get(0);
                                        if (pickedImage.path != null && !pickedImage.path.isEmpty()) {
                                            // reject images larger than 20 MB
                                            if (pickedImage.size > 1024 * 1024 * 20) {
                                                // Same 20,971,520-byte limit as for the logo. The
                                                // previous photo stays shown only if bkgPath still
                                                // has an image extension; otherwise the placeholder
                                                // returns.
                                                showMessage(getString(R.string.err_img_too_large));
                                                if (bkgPath != null && !bkgPath.isEmpty()) {
                                                    if (!isImageFile(bkgPath)) {
                                                        bkgPath = "";
                                                        showPersonalPhotoPlaceholder();
                                                    } else {
                                                        showPersonalPhotoImage();
                                                    }
                                                } else {
                                                    bkgPath = "";
                                                    showPersonalPhotoPlaceholder();
                                                }
                                                return;
                                            }

                                            if (layPersonalPhoto != null) {
                                                layPersonalPhoto.setVisibility(View.GONE);
                                            }
                                            // An accepted photo path, with file scheme, replaces
                                            // bkgPath before the load starts.
                                            if (isImageFile(pickedImage.path)) {
                                                bkgPath = pickedImage.path;
                                                bkgPath = FileUtils3.addFileScheme(bkgPath);
                                                if (bkgPath != null && !bkgPath.isEmpty()) {
                                                    if (imageLoader != null) {
                                                        if (imgPersonalPhoto != null) {
                                                            imageLoader.load(imgPersonalPhoto, bkgPath, new PhotoLoadCallback(BusinessCardProfileFragment.this));
                                                        }
                                                    }
                                                }
                                            } else {
                                                showMessage("Please select valid file.");
                                                //no change if file not be selected
                                                if (bkgPath != null && !bkgPath.isEmpty()) {
                                                    showPersonalPhotoImage();
                                                } else {
                                                    bkgPath = "";
                                                    showPersonalPhotoPlaceholder();
                                                }
                                            }
                                        } else {
                                            showMessage("Please select valid file.");
                                            if (bkgPath != null && !bkgPath.isEmpty()) {
                                                showPersonalPhotoImage();
                                            } else {
                                                bkgPath = "";
                                                showPersonalPhotoPlaceholder();
                                            }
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
        };
    }


    /**
     * Shows the text in a snackbar anchored to the submit button, passing the third argument
     * straight to ActivityUtils.showSnackbar. Nothing is shown once the button has been cleared in
     * onDestroyView or the activity fails the liveness check.
     */
    public final void showMessage(String msg) {
        if (btnSubmitProfile != null && ActivityUtils.isActivityAlive(activity)) {
            ActivityUtils.showSnackbar(btnSubmitProfile, msg, 0);
        }
    }

    @Override
    public void onClick(View view) {
        // Empty slots request storage permission, which opens the picker when granted; shown
        // images open the Remove/Replace dialog. Each branch sets SELECT_TYPE first because those
        // later flows read it.
        switch (view.getId()) {
            case R.id.layPersonalPhoto:
                SELECT_TYPE = 2;
                requestStoragePermission();
                break;
            case R.id.layCompanyLogo:
                SELECT_TYPE = 1;
                requestStoragePermission();
                break;
            case R.id.imgPersonalPhoto:
                SELECT_TYPE = 2;
                showImageOptions();
                break;
            case R.id.imgCompanyLogo:
                SELECT_TYPE = 1;
                showImageOptions();
                break;
            // Validates website, then email, collects all fields, saves the profile and leaves the
            // screen. An empty website or email is allowed and skips its check.
            case R.id.btnSubmitProfile:
                boolean isValid = true;
                String website = StringUtils.trimmedInputText(txtCompanyWebsite);
                if (website.trim().length() > 0
                        && !website.matches("^((ftp|http|https):\\/\\/)?(www.)?(?!.*(ftp|http|https|www.))[a-zA-Z0-9_-]+(\\.[a-zA-Z]+)+((\\/)[\\w#]+)*(\\/\\w+\\?[a-zA-Z0-9_]+=\\w+(&[a-zA-Z0-9_]+=\\w+)*)?$")) {
                    isValid = false;
                    showMessage("Please Enter Valid Website");
                } else {
                    // the email is only checked once the website is valid
                    String email = StringUtils.trimmedInputText(txtEmail);
                    if (email.trim().length() > 0
                            && !email.matches("[a-zA-Z0-9_\\.\\+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-\\.]+")) {
                        isValid = false;
                        showMessage("Please Enter Valid Email");
                    }
                }

                // At most one error snackbar is shown per tap, and nothing is saved or navigated
                // while either check fails.
                if (!isValid) return;

                if (ActivityUtils.isActivityAlive(activity)) {
                    String fname = "";
                    String lname = "";
                    String designation = "";
                    // Each value defaults to an empty string when getText returns null, so the
                    // saved profile holds empty strings rather than nulls for these fields.
                    if (txtFname.getText() != null) {
                        fname = StringUtils.trimmedInputText(txtFname);
                    }
                    if (txtLname.getText() != null) {
                        lname = StringUtils.trimmedInputText(txtLname);
                    }
                    if (txtDesignation.getText() != null) {
                        designation = StringUtils.trimmedInputText(txtDesignation);
                    }
                    String email = "";
                    if (txtEmail.getText() != null) {
                        email = StringUtils.trimmedInputText(txtEmail);
                    }
                    String contact = "";
                    if (txtContactNumber.getText() != null) {
                        contact = StringUtils.trimmedInputText(txtContactNumber);
                    }
                    String company = "";
                    if (txtComapnyName.getText() != null) {
                        company = StringUtils.trimmedInputText(txtComapnyName);
                    }
                    String tagline = "";
                    if (txtCompanyTagLine.getText() != null) {
                        tagline = StringUtils.trimmedInputText(txtCompanyTagLine);
                    }
                    website = "";
                    if (txtCompanyWebsite.getText() != null) {
                        website = StringUtils.trimmedInputText(txtCompanyWebsite);
                    }
                    String address = "";
                    if (txtAddress.getText() != null) {
                        address = StringUtils.trimmedInputText(txtAddress);
                    }
                    // Image paths are saved as they stand: with the scheme
                    // FileUtils3.addFileScheme added, or empty after Remove or a failed restore.
                    businessAutoFillJsonData.setCompanyLogo(logoPath);
                    businessAutoFillJsonData.setPersonalPhoto(bkgPath);
                    businessAutoFillJsonData.setFirstName(fname);
                    businessAutoFillJsonData.setLastName(lname);
                    String fullname = "";
                    // When both names are non-blank, the full name joins them with a space.
                    // Otherwise it uses whichever one is non-blank, and it stays empty when both
                    // are blank. For example, Ann and Lee give Ann Lee, and Ann with a blank last
                    // name gives Ann.
                    if (txtFname.getText() != null && txtLname.getText() != null && !txtFname.getText().toString().trim().isEmpty() && !txtLname.getText().toString().trim().isEmpty()) {
                        fullname = StringUtils.concat3(fname, " ", lname);
                    } else if (txtFname.getText() != null && !txtFname.getText().toString().trim().isEmpty()) {
                        fullname = fname;
                    } else if (txtLname.getText() != null && !txtLname.getText().toString().trim().isEmpty()) {
                        fullname = lname;
                    }
                    businessAutoFillJsonData.setFullName(fullname);
                    businessAutoFillJsonData.setDesignation(designation);
                    businessAutoFillJsonData.setEmail(email);
                    businessAutoFillJsonData.setContact(contact);
                    businessAutoFillJsonData.setCompanyName(company);
                    businessAutoFillJsonData.setCompanyTagLine(tagline);
                    businessAutoFillJsonData.setCompanyWebsite(website);
                    businessAutoFillJsonData.setAddress(address);

                    String businessAutoFillString = gson.toJson(businessAutoFillJsonData);

                    //save data
                    AppPrefs.getInstance().putProfileData(businessAutoFillString);

                    // The profile is read back after the write. If nothing comes back or it does
                    // not parse, the host activity just finishes, with no result and no
                    // navigation. Otherwise the parsed copy is serialized and stored a second time
                    // before leaving.
                    String prefData = AppPrefs.getInstance().getProfileData();
                    if (prefData != null && prefData.length() > 0) {
                        businessAutoFillJson = gson.fromJson(prefData, BusinessAutoFillData.class);
                        if (businessAutoFillJson != null) {
                            businessAutoFillJson.toString();
                            //save data
                            businessAutoFillString = gson.toJson(businessAutoFillJson);
                            AppPrefs.getInstance().putProfileData(businessAutoFillString);

                            // With the option flag set, the caller gets RESULT_OK. Otherwise
                            // BusinessCardMainActivity starts with is_show_profile_option false
                            // and catalog_id -1. In both cases this activity finishes, so back
                            // does not return to the form.
                            if (isShowProfileOption) {
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            } else {
                                Intent intent = new Intent(activity, BusinessCardMainActivity.class);
                                intent.putExtra("is_show_profile_option", false);
                                intent.putExtra("catalog_id", -1);
                                startActivity(intent);
                                activity.finish();
                            }
                        } else {
                            activity.finish();
                        }
                    } else {
                        activity.finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is copied from the inherited baseActivity after super.onAttach, not taken from
        // the context parameter.
        this.activity = baseActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only gallery results. A null data intent is ignored and leaves the slot as it
        // is; otherwise SELECT_TYPE decides which picker and callback receive the data.
        if (requestCode == ImagePicker.REQUEST_GALLERY) {

            if (data == null) return;

            if (SELECT_TYPE == 1) {
                if (resultCode == Activity.RESULT_OK) {

                    // On success the spinner replaces the placeholder until the picker callback
                    // chooses the final view.
                    if (layCompanyLogo != null && progressCompanyLogo != null) {
                        layCompanyLogo.setVisibility(View.GONE);
                        progressCompanyLogo.setVisibility(View.VISIBLE);
                    }

                    // The picker field is null if this instance never ran pickImageSingle. In that
                    // case a new picker is built and wired to the logo callback before it handles
                    // the result.
                    if (imagePicker == null) {
                        if (ActivityUtils.isActivityAlive(activity)) {
                            imagePicker = new ImagePicker(activity);
                            imagePicker.setCallback(imagePickerCallback);
                        }
                    }
                    if (imagePicker != null) {
                        imagePicker.handleResult(data);
                    }
                } else {
                    // A cancelled or failed pick shows the placeholder and leaves logoPath as it
                    // was.
                    showCompanyLogoPlaceholder();
                }
            } else if (SELECT_TYPE == 2) {
                if (resultCode == Activity.RESULT_OK) {

                    if (layPersonalPhoto != null && progressPersonalPhoto != null) {
                        layPersonalPhoto.setVisibility(View.GONE);
                        progressPersonalPhoto.setVisibility(View.VISIBLE);
                    }

                    // Same fallback for the personal photo picker, wired to imagePickerCallback1.
                    if (imagePicker1 == null) {
                        if (ActivityUtils.isActivityAlive(activity)) {
                            imagePicker1 = new ImagePicker(activity);
                            imagePicker1.setCallback(imagePickerCallback1);
                        }
                    }
                    if (imagePicker1 != null) {
                        imagePicker1.handleResult(data);
                    }
                } else {
                    showPersonalPhotoPlaceholder();
                }
            }
        }
    }

    /**
     * Starts a single-image pick with a camera option for the company logo. A new picker replaces
     * any earlier one each time, always wired to the logo callback.
     */
    public void pickImageSingle() {
        if (ActivityUtils.isActivityAlive(activity)) {
            imagePicker = new ImagePicker(activity);
            imagePicker.setSingleMode(true);
            imagePicker.setShowCamera(true);
            imagePicker.setCallback(imagePickerCallback);
            imagePicker.pick();
        }
    }

    /**
     * Same as pickImageSingle, but for the personal photo, using imagePicker1 and
     * imagePickerCallback1.
     */
    public void pickImageSingle1() {
        if (ActivityUtils.isActivityAlive(activity)) {
            imagePicker1 = new ImagePicker(activity);
            imagePicker1.setSingleMode(true);
            imagePicker1.setShowCamera(true);
            imagePicker1.setCallback(imagePickerCallback1);
            imagePicker1.pick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Releases shared references as the fragment leaves its activity; onDestroy also calls
     * clearReferences.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        clearReferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReferences();
    }

    /**
     * Unhooks click listeners and sets view fields to null, so the fragment, which can outlive its
     * view, no longer references the old hierarchy. Callbacks that arrive later reach the show
     * helpers, which check these fields for null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (layPersonalPhoto != null) {
            layPersonalPhoto.setOnClickListener(null);
            layPersonalPhoto = null;
        }

        if (layCompanyLogo != null) {
            layCompanyLogo.setOnClickListener(null);
            layCompanyLogo = null;
        }

        if (imgPersonalPhoto != null) {
            imgPersonalPhoto.setOnClickListener(null);
            imgPersonalPhoto = null;
        }

        if (imgCompanyLogo != null) {
            imgCompanyLogo.setOnClickListener(null);
            imgCompanyLogo = null;
        }

        if (btnSubmitProfile != null) {
            btnSubmitProfile.setOnClickListener(null);
            btnSubmitProfile = null;
        }

        // The text inputs are only set to null, since this class sets no listeners on them.
        if (txtFname != null)
            txtFname = null;

        if (txtLname != null)
            txtLname = null;

        if (txtComapnyName != null)
            txtComapnyName = null;

        if (txtAddress != null)
            txtAddress = null;

        if (txtCompanyTagLine != null)
            txtCompanyTagLine = null;

        if (txtEmail != null)
            txtEmail = null;

        if (txtDesignation != null)
            txtDesignation = null;

        if (txtCompanyWebsite != null)
            txtCompanyWebsite = null;

        if (txtContactNumber != null)
            txtContactNumber = null;

        if (frameLayout != null)
            frameLayout = null;
    }
}
