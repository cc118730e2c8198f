/*
 * Lets the user choose a background either as a solid color or as a cropped image, and returns the
 * choice to the host activity as its result before finishing it. Color buttons return at once with
 * an empty image path. Gallery and camera buttons first ask for runtime permissions through
 * Dexter. The shared imageCallback then checks the picked file's type and size, stores its path in
 * imagePath and starts a uCrop session sized from the fragment arguments. onActivityResult routes
 * the picker results back into the callback, and routes the crop output to returnResult, which
 * packs img_path, bg_color and orientation into the result intent.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.karumi.dexter.Dexter;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for every button in its layout through one onClick switch on the view id. The
 * views are looked up in onCreateView, get their listeners in onViewCreated and are released in
 * onDestroyView, so the fields are only valid between those two calls.
 */
public class BackgroundImagePickFragment extends BaseFragment3 implements View.OnClickListener {
    /**
     * Used as the minimum string length: a path or URI counts only when its length is greater than
     * zero.
     */
    public static final int defaultValue = 0;
    public LinearLayout brownColorButton;
    public LinearLayout customColorButton;
    /**
     * Shared between the pickers, the callback and startCrop. It holds the camera output path or
     * the picked file path, and startCrop reads it as its crop source.
     */
    public String imagePath;


    public LinearLayout limeColorButton;
    public LinearLayout navyColorButton;
    public LinearLayout orangeColorButton;
    public LinearLayout purpleColorButton;
    public LinearLayout redColorButton;
    public LinearLayout sandColorButton;
    public LinearLayout skyBlueColorButton;
    public LinearLayout transparentColorButton;
    public LinearLayout turquoiseColorButton;
    public LinearLayout yellowColorButton;

    public Activity activity;
    public float sampleHeight;
    public float sampleWidth;
    public ImagePicker galleryPicker;
    public CameraImagePicker cameraPicker;
    /**
     * Starts at 1, which returnResult treats as portrait. onCreate overwrites it from the
     * arguments.
     */
    public int orientation = 1;
    /**
     * Set to 0 by the gallery button and 1 by the camera button before the permission check runs.
     */
    public int pickSource = 0;
    public CardView galleryButton, cameraButton;

    public BackgroundImagePickFragment() {

    }

    /**
     * One callback instance serves both the gallery and the camera picker, so everything after a
     * pick runs through the same validation and crop path.
     */
    public ImagePickerCallback imageCallback = new ImagePickerCallback() {
        @Override
        public void onImagesPicked(List<PickedImage> img) {
            try {
                // An empty list shows an error and stops here only while galleryButton still
                // exists.
                if (img.size() == 0) {
                    if (galleryButton != null) {
                        ActivityUtils.showSnackbar(galleryButton, getString(R.string.err_failed_to_pick_img), 0);
                        return;
                    }
                }
                final PickedImage image = img.get(0);
                if (ActivityUtils.isValidActivity(activity) && isAdded()) {
                    // Posts the rest to the UI thread, because it shows snackbars and launches the
                    // crop activity.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (image != null) {
                                String path = image.filePath;
                                String extension = FileUtils3.getFileExtension(path);
                                // Only the exact lowercase extensions jpg, png and jpeg pass. Any
                                // other extension gets a snackbar and no crop.
                                if (!extension.equals("jpg") && !extension.equals("png") && !extension.equals("jpeg")) {
                                    if (galleryButton != null) {
                                        ActivityUtils.showSnackbar(galleryButton, "Please select valid file.", 0);
                                    }
                                } else {
                                    // Reject images larger than 20 MB
                                    if (new File(path).length() > 20971520L) {
                                        if (galleryButton != null) {
                                            ActivityUtils.showSnackbar(galleryButton, getString(R.string.err_img_too_large), 0);
                                        }
                                        // The oversized file is deleted from disk before
                                        // returning, so it is not left behind.
                                        FileUtils3.deleteFile(path);
                                        return;
                                    }
                                    // Stored before startCrop because startCrop takes its source
                                    // from the field, not from a parameter.
                                    imagePath = path;
                                    startCrop(sampleWidth, sampleHeight);
                                }
                            } else {
                                if (galleryButton != null) {
                                    ActivityUtils.showSnackbar(galleryButton, "Failed to choose image", 0);
                                }
                            }
                        }
                    });
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public void onError(String reason) {
        }
    };


    /**
     * A static helper that acts on the given fragment. It builds a fresh gallery picker bound to
     * the fragment's shared callback, with metadata and thumbnail generation turned off, and
     * launches it. Nothing happens if the activity is not valid.
     */
    public static void openGalleryPicker(BackgroundImagePickFragment fragment) {
        if (ActivityUtils.isValidActivity(fragment.activity)) {
            fragment.galleryPicker = new ImagePicker(fragment.activity);
            fragment.galleryPicker.callback = fragment.imageCallback;
            fragment.galleryPicker.generateMetadata = false;
            fragment.galleryPicker.generateThumbnails = false;
            fragment.galleryPicker.pickImage();
        }
    }

    /**
     * A static camera counterpart to openGalleryPicker. The path returned by pickImage is kept in
     * imagePath so the capture can still be found if the picker reference is cleared before the
     * result arrives.
     */
    public static void openCameraPicker(BackgroundImagePickFragment fragment) {
        try {
            if (ActivityUtils.isValidActivity(fragment.activity)) {
                if (!CameraUtils.hasCamera(fragment.activity)) {
                    if (fragment.galleryButton != null) {
                        ActivityUtils.showSnackbar(fragment.galleryButton, "Your device doesn't support camera", 0);
                        return;
                    }
                }
                fragment.cameraPicker = new CameraImagePicker(fragment.activity);
                fragment.cameraPicker.callback = fragment.imageCallback;
                fragment.cameraPicker.generateMetadata = false;
                fragment.cameraPicker.generateThumbnails = false;
                fragment.imagePath = fragment.cameraPicker.pickImage();
            }
        } catch (Throwable th) {
            // Any failure here is wrapped in a new Throwable carrying a descriptive message and
            // logged, not rethrown, so the click just has no effect.
            String str = "Permission Grant Issue Resolve By Try/ Catch : " + th;
            ActivityUtils.logException(new Throwable(str));
        }
    }

    /**
     * Builds the settings prompt and attaches a SettingsDialogListener for this fragment. The
     * dialog is shown only while the activity is valid and the fragment is added; otherwise it is
     * built and dropped.
     */
    public static void showPermissionDialog(BackgroundImagePickFragment fragment) {
        ConfirmDialog dialog = ConfirmDialog.newInstance("Permission Required",
                "This app needs permission for you to give access to app features. You can grant them in app settings.",
                "GOTO SETTINGS", "Cancel");
        dialog.dialogListener = new SettingsDialogListener(fragment);
        if (ActivityUtils.isValidActivity(fragment.activity) && fragment.isAdded()) {
            Dialog dialog1 = dialog.createDialog(fragment.activity);
            if (dialog1 != null) {
                dialog1.show();
            }
        }
    }

    /**
     * Turns imagePath into a source URI and launches uCrop into a new PNG in the app's files
     * directory. The result comes back to onActivityResult under UCrop.REQUEST_CROP. Any exception
     * is printed and no crop starts.
     */
    public final void startCrop(float sampleW, float sampleH) {
        try {
            Uri uri = null;
            // Local paths get a file scheme added. http and https paths are resolved through
            // getDownloadedImagePath, and that result is parsed.
            if (!(imagePath.startsWith("https://") || imagePath.startsWith("http://"))) {
                uri = Uri.parse(FileUtils3.addFileScheme(imagePath));
            } else {
                String downloadedImage = ActivityUtils.getDownloadedImagePath(imagePath);
                uri = Uri.parse(downloadedImage);
            }

            // The millisecond timestamp gives each crop its own output file. The .png name matches
            // the PNG format set in applyCropOptions.
            Uri destinationUri = Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png"));
            if (uri != null && destinationUri != null) {
                UCrop cropHandler = UCrop.of(uri, destinationUri);
                // Caps the cropped output at 1024 by 1024 pixels.
                UCrop handler = cropHandler.withMaxResultSize(1024, 1024);
                UCrop crop1 = applyCropOptions(handler);


                // The frame starts at the sample_width to sample_height ratio from the arguments,
                // for example 16 by 9. applyCropOptions enables free-style cropping, which lets
                // the user resize the frame.
                crop1.withAspectRatio(sampleW, sampleH);
                crop1.start(activity);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Sets lossless PNG output at quality 100, shows the bottom controls and colors the crop
     * screen from the app's accent and secondary font colors. The options are applied to the given
     * builder, and its result is returned.
     */
    public final UCrop applyCropOptions(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ResourceUtils.getColor(activity, R.color.colorAccent));
        options.setStatusBarColor(ResourceUtils.getColor(activity, R.color.colorAccent));
        options.setActiveWidgetColor(ResourceUtils.getColor(activity, R.color.colorAccent));
        options.setToolbarWidgetColor(ResourceUtils.getColor(activity, R.color.color_app_font_secondary));
        return uCrop.withOptions(options);
    }


    /**
     * clearReferences runs from both onDestroy and onDetach. Repeating it only re-nulls fields
     * that are already null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearReferences();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clearReferences();
    }

    /**
     * Drops the activity and both pickers. onActivityResult rebuilds a picker from imagePath and
     * imageCallback if a result arrives after this.
     */
    public final void clearReferences() {
        if (activity != null) {
            activity = null;
        }

        if (galleryPicker != null) {
            galleryPicker = null;
        }

        if (cameraPicker != null) {
            cameraPicker = null;
        }
    }

    /**
     * Does nothing unless the activity is valid. Orientation 1 builds the intent against the
     * portrait activity class and any other value against the landscape class. The extras are the
     * same in both cases, and the activity is finished right after its result is set.
     */
    public final void returnResult(String imgPath, int backgroundColor) {
        if (ActivityUtils.isValidActivity(activity)) {
            if (orientation == 1) {
                Intent data = new Intent(activity, BackgroundActivityPortrait.class);
                data.putExtra("img_path", imgPath);
                data.putExtra("bg_color", backgroundColor);
                data.putExtra("orientation", orientation);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            } else {
                Intent data = new Intent(activity, BackgroundActivityLandscape.class);
                data.putExtra("img_path", imgPath);
                data.putExtra("bg_color", backgroundColor);
                data.putExtra("orientation", orientation);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case ImagePicker.REQUEST_GALLERY:
                // If the picker was cleared while the external gallery was open, a new one is
                // built and bound to the same callback, so the result still reaches validation and
                // cropping.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (galleryPicker == null && ActivityUtils.isValidActivity(activity)) {
                        galleryPicker = new ImagePicker(activity);
                        galleryPicker.callback = imageCallback;
                    }
                    if (galleryPicker != null) {
                        galleryPicker.handleResult(data);
                    }
                }
                break;
            case CameraImagePicker.REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (cameraPicker == null && ActivityUtils.isValidActivity(activity)) {
                        cameraPicker = new CameraImagePicker(activity);
                        // The rebuilt camera picker needs the output path saved by
                        // openCameraPicker to find the captured file.
                        cameraPicker.outputPath = imagePath;
                        cameraPicker.callback = imageCallback;
                    }
                    if (cameraPicker != null) {
                        cameraPicker.handleResult(data);
                    }
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    if (imagePath != null && imagePath.length() > defaultValue) {
                        startCrop(sampleWidth, sampleHeight);
                    } else {
                        if (galleryButton != null) {
                            ActivityUtils.showSnackbar(galleryButton, getString(R.string.err_failed_to_pick_img), 0);
                        }
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the cropped file's URI from the result intent. A non-empty URI string
                    // is returned as img_path, with -1 passed as bg_color.
                    Uri resultUri = UCrop.getOutput(data);
                    String msg = "Cropped image: " + resultUri;
                    if (resultUri != null) {
                        try {
                            if (resultUri.toString().length() > defaultValue) {
                                returnResult(resultUri.toString(), -1);
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    try {
                        final Throwable cropError = UCrop.getError(data);
                        if (cropError != null && cropError.getMessage() != null) {
                            String errMsg = cropError.getMessage();
                            if (galleryButton != null) {
                                ActivityUtils.showSnackbar(galleryButton, errMsg, 0);
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Copies hostActivity after super.onAttach has run. Every later validity check and launch
        // in this fragment uses the field set here.
        this.activity = hostActivity;
    }

    @Override
    public void onClick(View view) {
        // Every color button passes this empty path, so a color choice returns img_path as an
        // empty string.
        String imgPath = "";
        switch (view.getId()) {
            case R.id.btnAddToGallery:
                pickSource = 0;
                if (ActivityUtils.isValidActivity(activity) && isAdded()) {
                    // READ_EXTERNAL_STORAGE is always requested. API 33 and up adds
                    // READ_MEDIA_IMAGES, and API levels below 29 add WRITE_EXTERNAL_STORAGE. On
                    // API 30, for example, the list is just READ_EXTERNAL_STORAGE.
                    ArrayList<String> permission = new ArrayList<>();
                    permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permission.add(Manifest.permission.READ_MEDIA_IMAGES);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    // onSameThread makes Dexter deliver the permission callbacks on the thread
                    // that called check.
                    Dexter.withContext(activity).withPermissions(permission).withListener(new StoragePermissionListener(this)).
                            withErrorListener(new GalleryPermissionErrorListener(this)).onSameThread().check();
                }
                break;
            case R.id.btnAddToCamera:
                pickSource = 1;
                if (ActivityUtils.isValidActivity(activity) && isAdded()) {
                    ArrayList<String> permission = new ArrayList<>();
                    // CAMERA and READ_EXTERNAL_STORAGE are always requested;
                    // WRITE_EXTERNAL_STORAGE is added only below API 29.
                    permission.add(Manifest.permission.CAMERA);
                    permission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    Dexter.withContext(activity).withPermissions(permission).withListener(new CameraPermissionListener(this)).
                            withErrorListener(new CameraPermissionErrorListener(this)).
                            onSameThread().check();
                }
                break;
            case R.id.btnCustomColor:
                try {
                    if (ActivityUtils.isValidActivity(activity)) {
                        // The picker opens at ColorPickerDialog.defaultColor, and the chosen color
                        // goes to a BackgroundColorListener for this fragment. Because it is not
                        // cancelable, a back press or outside touch cannot dismiss it.
                        ColorPickerDialog dialog = ColorPickerDialog.newInstance(activity, ColorPickerDialog.defaultColor);
                        if (dialog != null) {
                            dialog.colorListener = new BackgroundColorListener(this);
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            case R.id.btnTransparentColor:
                // The fixed colors return right away, with no dialog or confirmation step.
                returnResult(imgPath, Color.TRANSPARENT);
                break;
            case R.id.btnRedColor:
                returnResult(imgPath, Color.parseColor("#cb1e31"));
                break;
            case R.id.btnOrangeColor:
                returnResult(imgPath, Color.parseColor("#f98614"));
                break;
            case R.id.btnYellowColor:
                returnResult(imgPath, Color.parseColor("#fff262"));
                break;
            case R.id.btnLimeColor:
                returnResult(imgPath, Color.parseColor("#64e021"));
                break;
            case R.id.btnTurquoiseColor:
                returnResult(imgPath, Color.parseColor("#27e0e2"));
                break;
            case R.id.btnNavyColor:
                returnResult(imgPath, Color.parseColor("#30445d"));
                break;
            case R.id.btnSkyBlueColor:
                returnResult(imgPath, Color.parseColor("#5b99ff"));
                break;
            case R.id.btnPurpleColor:
                returnResult(imgPath, Color.parseColor("#330393"));
                break;
            case R.id.btnBrownColor:
                returnResult(imgPath, Color.parseColor("#5b3c2b"));
                break;
            case R.id.btnSandColor:
                returnResult(imgPath, Color.parseColor("#dad3b0"));
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys read as 0. With a bundle that lacks "orientation", the value becomes 0
            // and the result uses the landscape class. Without any bundle, it stays at 1 and the
            // sample sizes stay at 0.
            orientation = bundle.getInt("orientation");
            sampleWidth = bundle.getFloat("sample_width");
            sampleHeight = bundle.getFloat("sample_height");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.background_fragment_pick_image, container, false);
        sandColorButton = (LinearLayout) rootView.findViewById(R.id.btnSandColor);
        brownColorButton = (LinearLayout) rootView.findViewById(R.id.btnBrownColor);
        purpleColorButton = (LinearLayout) rootView.findViewById(R.id.btnPurpleColor);
        skyBlueColorButton = (LinearLayout) rootView.findViewById(R.id.btnSkyBlueColor);
        navyColorButton = (LinearLayout) rootView.findViewById(R.id.btnNavyColor);
        turquoiseColorButton = (LinearLayout) rootView.findViewById(R.id.btnTurquoiseColor);
        limeColorButton = (LinearLayout) rootView.findViewById(R.id.btnLimeColor);
        yellowColorButton = (LinearLayout) rootView.findViewById(R.id.btnYellowColor);
        orangeColorButton = (LinearLayout) rootView.findViewById(R.id.btnOrangeColor);
        redColorButton = (LinearLayout) rootView.findViewById(R.id.btnRedColor);
        customColorButton = (LinearLayout) rootView.findViewById(R.id.btnCustomColor);
        transparentColorButton = (LinearLayout) rootView.findViewById(R.id.btnTransparentColor);
        galleryButton = (CardView) rootView.findViewById(R.id.btnAddToGallery);
        cameraButton = (CardView) rootView.findViewById(R.id.btnAddToCamera);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed and the view fields nulled so the destroyed views are not kept
        // alive. onCreateView and onViewCreated set them up again if the view is recreated.
        super.onDestroyView();

        if (galleryButton != null) {
            galleryButton.setOnClickListener(null);
            galleryButton = null;
        }

        if (cameraButton != null) {
            cameraButton.setOnClickListener(null);
            cameraButton = null;
        }

        if (transparentColorButton != null) {
            transparentColorButton.setOnClickListener(null);
            transparentColorButton = null;
        }

        if (customColorButton != null) {
            customColorButton.setOnClickListener(null);
            customColorButton = null;
        }

        if (redColorButton != null) {
            redColorButton.setOnClickListener(null);
            redColorButton = null;
        }

        if (orangeColorButton != null) {
            orangeColorButton.setOnClickListener(null);
            orangeColorButton = null;
        }

        if (yellowColorButton != null) {
            yellowColorButton.setOnClickListener(null);
            yellowColorButton = null;
        }

        if (limeColorButton != null) {
            limeColorButton.setOnClickListener(null);
            limeColorButton = null;
        }

        if (turquoiseColorButton != null) {
            turquoiseColorButton.setOnClickListener(null);
            turquoiseColorButton = null;
        }

        if (navyColorButton != null) {
            navyColorButton.setOnClickListener(null);
            navyColorButton = null;
        }

        if (skyBlueColorButton != null) {
            skyBlueColorButton.setOnClickListener(null);
            skyBlueColorButton = null;
        }

        if (purpleColorButton != null) {
            purpleColorButton.setOnClickListener(null);
            purpleColorButton = null;
        }

        if (brownColorButton != null) {
            brownColorButton.setOnClickListener(null);
            brownColorButton = null;
        }

        if (sandColorButton != null) {
            sandColorButton.setOnClickListener(null);
            sandColorButton = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No null checks are made here, so the layout must contain all fourteen ids looked up in
        // onCreateView. A missing one throws NullPointerException.
        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        transparentColorButton.setOnClickListener(this);
        customColorButton.setOnClickListener(this);
        redColorButton.setOnClickListener(this);
        orangeColorButton.setOnClickListener(this);
        yellowColorButton.setOnClickListener(this);
        limeColorButton.setOnClickListener(this);
        turquoiseColorButton.setOnClickListener(this);
        navyColorButton.setOnClickListener(this);
        skyBlueColorButton.setOnClickListener(this);
        purpleColorButton.setOnClickListener(this);
        brownColorButton.setOnClickListener(this);
        sandColorButton.setOnClickListener(this);
    }
}
