/*
 * Runs a live barcode scanner plus a decoder for picked images, sorts each decoded text by its
 * leading token and opens a result screen for it. onCreateView builds the scanner view, onResume
 * picks a camera and opens it through the scanner's handler thread, and the pause, stop and
 * destroy callbacks stop it again. Camera results arrive through handleResult and picked images
 * through the picker callback, which decodes pixels with ZXing; both feed processScanText, which
 * builds a ScanData through setScanData and passes it to openResultPage. Permissions go through a
 * Dexter request with a settings dialog as fallback, and a banner and a pulsing promo button
 * depend on the ad-free preference and remote config. The activity field set in onAttach is the
 * shared context every step relies on.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;

import org.apache.commons.text.StringEscapeUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the scanner's result callback and as the one click listener for the five buttons
 * registered in onViewCreated.
 */
public class ScanFragment extends BaseProgressFragment implements BarcodeScannerView.ResultHandler, View.OnClickListener {
    /**
     * Kept so onDestroyView can stop it, because an INFINITE repeat never ends on its own.
     */
    private YoYo.YoYoString pulseAnimation;
    /**
     * Set in onAttach and used by nearly every method for context, UI-thread posting and liveness
     * checks.
     */
    private Activity activity;
    private FrameLayout scanViewContainer;
    private FrameLayout frameLayout;
    /**
     * Created in onCreateView. onResume opens its camera, and onPause, onStop, onDestroyView and
     * onDestroy each call stopScanner, so one teardown can stop it several times.
     */
    private BarcodeScannerView mScannerView;
    /**
     * Built by OpenGallery or lazily in onActivityResult; both paths attach imagePickerCallback,
     * so picks from either reach the same handler.
     */
    private ImagePicker imagePicker;
    private ImagePickerCallback imagePickerCallback;
    private ImageView btnBack,btnFlash,btnPickImage,btnAds;
    private Button btnGrantPermission;
    public static Bitmap bitmap;
    private String filePath;
    private int chooserType;
    /**
     * Holds the last accepted picked-image path with the file scheme added; set to null when the
     * extension is rejected.
     */
    private String PATH_IMG = null;
    /**
     * Default value, replaced from resources in onCreate and included in ad failure reports.
     */
    private String appNAME = "CardMaker";
    /**
     * Text of the last camera result accepted on the purchased path. It starts empty, so any first
     * non-empty scan passes.
     */
    private String Previous="";
    /**
     * Set only by requestPermission's callback. OpenGallery reads it, so until that callback has
     * run the gallery button starts the permission flow instead.
     */
    private boolean isPerGranted=false;
    /**
     * Tracks the flash state the button last applied. It starts false, so the first tap turns the
     * flash on.
     */
    private boolean setSelectionFlash=false;
    private boolean isOpenScanner = false;


    /**
     * Stops the pulse before its view goes away and releases the camera. The field is nulled so a
     * second teardown skips the stop.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        mScannerView.stopScanner();
    }

    /**
     * Calls stopScanner again after onPause has already done so.
     */
    @Override
    public void onStop() {
        super.onStop();
        mScannerView.stopScanner();
    }

    /**
     * A further repeat of the stop that onPause and onStop already made.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mScannerView.stopScanner();
    }

    /**
     * Releases the camera each time the fragment leaves the foreground; onResume reopens it, so
     * the two calls pair up.
     */
    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopScanner();
    }


    /**
     * Runs after onCreateView, so the button fields are already bound. It wires every button to
     * onClick, starts the promo pulse, builds the picker callback and, unless the user is ad-free,
     * loads the banner.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnBack.setOnClickListener(this);
        btnFlash.setOnClickListener(this);
        btnPickImage.setOnClickListener(this);
        btnAds.setOnClickListener(this);
        btnGrantPermission.setOnClickListener(this);
        // A failing animation is only logged, so the screen still works without the pulse.
        try{
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(Animation.INFINITE).playOn(btnAds);
        }catch (Throwable e){
            e.printStackTrace();
        }

        //open image Picker
        imagePickerCallback=new ImagePickerCallback() {
            // The work is posted to the UI thread because toasts, the progress bar and the result
            // activity all touch UI. Only the first picked image is used, and the result is
            // dropped when the activity is no longer alive.
            @Override
            public void onImagesPicked(List<PickedImage> images) {
                if(ActivityUtils.isActivityAlive(activity)){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressBar();
                            // A null or empty list only hides the progress bar and shows nothing
                            // else.
                            if (images != null && images.size() > 0) {
                                PickedImage pickedImage = images.get(0);
                                if (pickedImage != null) {
                                    // This local shadows the filePath field; only PATH_IMG keeps
                                    // the picked path.
                                    String filePath = pickedImage.path;
                                    String fileExtension = FileUtils3.getFileExtension(filePath);
                                    // Only the extensions jpg, png and jpeg, as returned by
                                    // getFileExtension and compared exactly, continue. Anything
                                    // else clears PATH_IMG and reports an error.
                                    if (fileExtension.equals("jpg") ||
                                            fileExtension.equals("png") ||
                                            fileExtension.equals("jpeg")) {
                                        PATH_IMG = pickedImage.path;
                                        if (PATH_IMG != null) {
                                            // The path becomes a URI so the content resolver can
                                            // open it. If opening fails, a toast is shown, the
                                            // stream stays null and the finally block skips
                                            // closing it.
                                            PATH_IMG = FileUtils3.addFileScheme(PATH_IMG);
                                            Uri uri = Uri.parse(PATH_IMG);
                                            InputStream inputStream = null;
                                            try {
                                                inputStream = activity.getContentResolver()
                                                        .openInputStream(uri);
                                            } catch (FileNotFoundException e) {
                                                Toast.makeText(activity,
                                                        "File not found",
                                                        Toast.LENGTH_SHORT)
                                                        .show();
                                                e.printStackTrace();
                                            }

                                            try {
                                                Bitmap imageBitmap = BitmapFactory.decodeStream(inputStream);

                                                if (imageBitmap != null) {

                                                    // Uses one packed int per pixel. A 1000x800 image
                                                    // needs 800,000 ints, about 3.2 MB beside the bitmap
                                                    // itself, which is why OutOfMemoryError is caught
                                                    // below.
                                                    int[] intArray = new int[imageBitmap.getWidth() * imageBitmap.getHeight()];
                                                    imageBitmap.getPixels(intArray, 0, imageBitmap.getWidth(), 0, 0, imageBitmap.getWidth(),
                                                            imageBitmap.getHeight());
                                                    // ZXing reads luminance from the packed pixels, and
                                                    // HybridBinarizer turns it into the black-and-white
                                                    // matrix that MultiFormatReader tries its supported
                                                    // formats on.
                                                    RGBLuminanceSource source = new RGBLuminanceSource(imageBitmap.getWidth(), imageBitmap.getHeight(), intArray);
                                                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                                                    Reader reader = new MultiFormatReader();
                                                    try {
                                                        // A decoded gallery result reaches processScanText
                                                        // as raw text, without the HTML unescaping the
                                                        // camera path applies for users who have not
                                                        // purchased.
                                                        Result result = reader.decode(binaryBitmap);
                                                        if(result!=null) {
                                                            processScanText(result.getText());
                                                        }
                                                    } catch (NotFoundException e) {
                                                        Toast.makeText(activity, R.string.empty_no_data_found, Toast.LENGTH_SHORT).show();
                                                        e.printStackTrace();
                                                    } catch (ChecksumException e) {
                                                        Toast.makeText(activity, R.string.empty_no_data_found, Toast.LENGTH_SHORT).show();
                                                        e.printStackTrace();
                                                    } catch (FormatException e) {
                                                        Toast.makeText(activity, R.string.err_wrong_barcode, Toast.LENGTH_SHORT).show();
                                                        e.printStackTrace();
                                                    } catch (NullPointerException e) {
                                                        Toast.makeText(activity, R.string.empty_no_data_found, Toast.LENGTH_SHORT).show();
                                                        e.printStackTrace();
                                                    }
                                                }

                                            }  catch (OutOfMemoryError e) {
                                                e.printStackTrace();
                                                Toast.makeText(activity, R.string.empty_no_data_found, Toast.LENGTH_SHORT).show();
                                            }catch (Throwable e) {
                                                e.printStackTrace();
                                            } finally {
                                                if (inputStream != null) {
                                                    try {
                                                        inputStream.close();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }


                                        } else {
                                            Toast.makeText(activity, "Failed!!", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        PATH_IMG = null;
                                        onImageError("not valid file");
                                    }
                                } else {
                                    onImageError("Failed to choose image");
                                }
                            }
                        }
                    });
                }
            }
            // Called by the picker itself and by the branches above. It hides the progress bar,
            // then toasts on the UI thread only while the fragment is added and the activity is
            // alive.
            @Override
            public void onImageError(String message) {
                hideProgressBar();
                if(ActivityUtils.isActivityAlive(activity) && isAdded()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ActivityUtils.isActivityAlive(activity)) {
                                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };

        // The banner and promo button are set up only for users without the ad-free flag. onResume
        // applies the same visibility rules again each time the screen returns.
        if(!AppPrefs.getInstance().isAdFree()) {
            if (RemoteConfigManager.getInstance().isBannerAdsEnabled()) {
                if (ActivityUtils.isActivityAlive(activity) && frameLayout != null && isAdded()) {
                    // The banner loads only when remote config enables it and its container
                    // exists; failures come back through the listener below.
                    AdManager2.getInstance().loadAdaptiveBanner(frameLayout, activity, false, AdManager2.BannerPosition.BOTH, new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A report is built only when the error carries response info of
                            // nonzero length; otherwise the failure is dropped without a record.
                            if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null && CommonUtils2.responseInfoLength(loadAdError) > 0) {
                                String responseInfo = loadAdError.getResponseInfo().toString();
                                int adErrorCode = loadAdError.getCode();
                                String errorFrom = "ScanFragment";
                                String methodOccurs = "loadAdaptiveBannerAd() ";
                                String typeOfAd = "onAdFailedToLoad(loadAdError) ";
                                // the helpers append the message and domain parts to the same builder
                                StringBuilder builder = CommonUtils2.createBuilder("App Message : ",
                                        "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.",
                                        "\nAdmob Message : ");
                                // Message, domain and cause are each swapped for a fixed
                                // placeholder when the matching helper check finds them empty or
                                // missing, so every report keeps all three sections.
                                String message = builder.append(CommonUtils2.adErrorCause(builder,
                                                CommonUtils2.appendDomainLength(builder,
                                                        loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                                        "\nAdmob Domain Name : ",
                                                        loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!",
                                                "\nAdmob Cause Details : ",
                                                loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0 ?
                                                loadAdError.getCause().toString() : "Cause Details Null !!").toString();
                                final String error = ActivityUtils.buildAdErrorMessage(
                                        errorFrom, methodOccurs, typeOfAd, responseInfo, adErrorCode,
                                        appNAME, message);
                                if (FirebaseCrashlytics.getInstance() != null) {
                                    CommonUtils2.recordCrash(error, FirebaseCrashlytics.getInstance());
                                }
                            }
                        }

                    });
                }
            }

            // Hides the promo button when remote config disables it. The pulse started above keeps
            // running on the hidden view until onDestroyView stops it.
            if (!RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                btnAds.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Inflates the layout and creates the scanner view with the activity, which is already set
     * because onAttach runs before onCreateView. Every view field used later by onViewCreated and
     * onResume is bound here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_scan, container, false);

        scanViewContainer=v.findViewById(R.id.scanViewContainer);
        mScannerView = new BarcodeScannerView(activity);
        scanViewContainer.addView(mScannerView);

        btnBack=v.findViewById(R.id.btnBack);
        btnFlash=v.findViewById(R.id.btnFlash);
        btnPickImage =v.findViewById(R.id.btnPickImage);
        btnAds =v.findViewById(R.id.btnMoreApp);
        btnGrantPermission=v.findViewById(R.id.btnGrantPermission);
        frameLayout = v.findViewById(R.id.bannerAdView);


        return v;
    }

    /**
     * Returns the text up to the first space, or the whole string if there is none: 'BEGIN:VCARD
     * X' gives 'BEGIN:VCARD', and '' gives ''. Null input throws.
     */
    public static String beginWord(String str)
    {
        for (int i=0;i<str.length();i++)
        {
            if (str.charAt(i)==' ')
            {
                str=str.substring(0,i);
                break;
            }
        }
        return str;
    }

    public static String firstWord(String str)
    {
        for (int i=0;i<str.length();i++)
        {
            if (str.charAt(i)==' '||str.charAt(i)==':'||str.charAt(i)=='.')
            {
                str=str.substring(0,i);
                break;
            }
        }
        return str;
    }

    /**
     * Dispatches by view id. The ids sit in switch case labels, so they must be compile-time
     * constants.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                if(ActivityUtils.isActivityAlive(activity)) {
                    activity.finish();
                }
                break;
            case R.id.btnFlash:
                // The flash toggle acts only while permissions are held and only when this
                // fragment can be found under its class-name tag; otherwise the tap changes
                // nothing.
                if(hasCameraPermissions()){
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        ScanFragment scanFragment = (ScanFragment) fragmentManager.findFragmentByTag(ScanFragment.class.getName());
                        if (scanFragment != null) {
                            // The icon, the stored flag and the camera flash change together, so
                            // each tap flips the state the other way.
                            if (setSelectionFlash) {
                                btnFlash.setImageResource(R.drawable.ic_scanner_flash_off);
                                setSelectionFlash = false;
                                scanFragment.flashOnOff(false);
                            } else {
                                btnFlash.setImageResource(R.drawable.ic_scanner_flash_on);
                                scanFragment.flashOnOff(true);
                                setSelectionFlash = true;
                            }
                        }
                    }
                }
                break;
            case R.id.btnPickImage:
                // Goes to the permission flow instead of the gallery until isPerGranted is set.
                OpenGallery();
                break;

            case R.id.btnMoreApp:
                AdvertiseRepository.getInstance().openMoreApps(activity);
                break;

            case R.id.btnGrantPermission:
                requestPermission();
                break;


        }
    }

    /**
     * Passes the requested state straight to the scanner view; onClick calls it on the fragment it
     * finds by tag.
     */
    public void flashOnOff(boolean flashOn){
        if(flashOn){
            mScannerView.setFlash(true);
        }else{
            mScannerView.setFlash(false);
        }
    }

    /**
     * Takes the activity from the inherited baseActivity field, not from ctx; every later method
     * depends on this field.
     */
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.activity = baseActivity;
    }

    /**
     * Called by the scanner with each decoded code. Purchased users get duplicate suppression
     * against Previous and a snackbar with the unescaped text, while processScanText gets the raw
     * text; since openResultPage starts nothing for them, the snackbar is what they see. Other
     * users have the unescaped text processed on every call, with no duplicate check.
     */
    @Override
    public void handleResult(Result result) {


        if(AppPrefs.getInstance().isPurchased()){
            String resultData=result.getText();
            // Scanning the same code twice in a row does nothing the second time, and any
            // different code in between resets this: scans A, A, B, A process A, B, A.
            if (!Previous.equals(resultData)){
                Previous=resultData;
                processScanText(result.getText());

                if (mScannerView != null) {
                    ActivityUtils.showSnackbar(mScannerView, unescapeHtml(result.getText()), Snackbar.LENGTH_SHORT);
                }
            }


        }else{
            processScanText(unescapeHtml(result.getText()));
        }
    }

    /**
     * Builds a new picker on each call, offering both camera and gallery and wired to
     * imagePickerCallback.
     */
    public void OpenGallery() {
        if(isPerGranted){
            imagePicker=new ImagePicker(activity);
            imagePicker.cameraEnabled = true;
            imagePicker.galleryEnabled = true;
            imagePicker.imagePickerCallback = imagePickerCallback;
            imagePicker.open();
        }else{
            requestPermission();
        }

    }

    /**
     * Handles only successful gallery returns that carry data. The settings return with request
     * code 123 is not handled here; onResume checks permissions again instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImagePicker.REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // imagePicker is null when this instance did not open the picker, for example
                // after the fragment was recreated. A fresh picker with the same callback then
                // processes the intent.
                if(imagePicker==null && ActivityUtils.isActivityAlive(activity)) {
                    imagePicker = new ImagePicker(activity);
                    imagePicker.imagePickerCallback = imagePickerCallback;
                }
                if( imagePicker!=null) {
                    imagePicker.handleIntent(data);
                }
            }
        }
    }

    /**
     * Resolves the app name for ad reports and hides the toolbar. onResume hides it again, so it
     * also stays hidden when the user comes back to the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appNAME = getString(R.string.app_name);
        hideToolbar();
    }


    /**
     * Refreshes the grant button and ad visibility from the current permission and preference
     * state, reattaches the result handler and opens the camera. It pairs with the stopScanner
     * call in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The grant button shows only while permissions are missing, so coming back from the
        // settings screen with them granted hides it.
        if(hasCameraPermissions()){
            btnGrantPermission.setVisibility(View.GONE);
        }else{
            btnGrantPermission.setVisibility(View.VISIBLE);
        }

        hideToolbar();

        if(AppPrefs.getInstance().isAdFree()){
            if(btnAds!=null) {
                btnAds.setVisibility(View.GONE);
            }
            if(frameLayout!=null) {
                frameLayout.setVisibility(View.GONE);
            }
        }else {
            if (btnAds != null) {
                if (RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                    btnAds.setVisibility(View.VISIBLE);
                } else {
                    btnAds.setVisibility(View.GONE);
                }
            }
        }
        // The handler is attached before the camera opens, so the first decoded frame already has
        // a receiver.
        mScannerView.setResultHandler(this);
        BaseScannerView scannerView = mScannerView;
        // start the camera on its handler thread, preferring the back-facing one, else the last one found
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = 0;
        int lastCameraId = -1;
        // With a front camera at id 0 and a back camera at id 1, the loop skips id 0 (setting the
        // last id to 0) and stops at 1. With only a front camera it runs out and uses 0. With no
        // cameras it runs out at once and passes -1 to OpenCameraTask.
        while (true) {
            if (cameraId >= numberOfCameras) {
                cameraId = lastCameraId;
                break;
            }
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
            lastCameraId = cameraId;
            cameraId++;
        }
        // The handler thread is created once per scanner view and reused on later resumes; the
        // open task is posted to that thread's looper.
        if (scannerView.cameraHandlerThread == null) {
            scannerView.cameraHandlerThread = new CameraHandlerThread(scannerView);
        }
        CameraHandlerThread cameraHandlerThread = scannerView.cameraHandlerThread;
        new Handler(cameraHandlerThread.getLooper()).post(new OpenCameraTask(cameraHandlerThread, cameraId));
        mScannerView.setFocusable(true);

    }


    /**
     * Asks for the scan, storage and vibrate permissions in one Dexter request and updates the
     * grant button from the outcome. It does nothing while the fragment is detached.
     */
    public final void requestPermission(){
        if(ActivityUtils.isActivityAlive(activity) && isAdded()) {


            // Get the required permissions
            ArrayList<String> permissions = new ArrayList();
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.VIBRATE);
            // The storage entry depends on the SDK level: 33 and up adds READ_MEDIA_IMAGES, below
            // 29 adds WRITE_EXTERNAL_STORAGE, and 29 to 32 add nothing extra.
            // READ_EXTERNAL_STORAGE is requested on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }


            Dexter.withContext(activity)
                    .withPermissions(permissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {

                            // On 33 and up the report is ignored and only READ_MEDIA_IMAGES and
                            // CAMERA are checked again, so a refused legacy storage or vibrate
                            // permission does not keep the button visible. If either of the two is
                            // missing, the settings dialog opens, even after a first refusal.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (ActivityUtils.isActivityAlive(activity)) {
                                    int readMedia = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES);
                                    int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
                                    if (readMedia == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                                        if (btnGrantPermission != null) {
                                            isPerGranted = true;
                                            btnGrantPermission.setVisibility(View.GONE);
                                        }
                                    } else {
                                        btnGrantPermission.setVisibility(View.VISIBLE);
                                        showSettingsDialog();
                                    }
                                }
                            } else {
                                // Below 33 every requested permission must be granted. The
                                // settings dialog appears only when one is permanently denied, so
                                // a plain refusal just leaves the grant button visible.
                                if (btnGrantPermission != null) {
                                    if (report.areAllPermissionsGranted()) {
                                        isPerGranted = true;
                                        btnGrantPermission.setVisibility(View.GONE);
                                    } else {
                                        btnGrantPermission.setVisibility(View.VISIBLE);
                                    }
                                }

                                if (report.isAnyPermissionPermanentlyDenied()) {
                                    // show alert dialog navigating to Settings
                                    showSettingsDialog();
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues the request without showing a rationale first.
                            token.continuePermissionRequest();
                        }
                    })
                    .withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                        }
                    })
                    .onSameThread()
                    .check();
        }

    }

    /**
     * Offers a jump to the app's settings page; only the confirm button acts, and close and deny
     * do nothing. The dialog is built and shown only while the fragment is added.
     */
    private void showSettingsDialog() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Permission Required",
                "This app needs permission for you to give access to app features. You can grant them in app settings.",
                "GOTO SETTINGS",
                "Cancel");
        confirmDialog.confirmDialogClickListener = new ConfirmDialog.ConfirmDialogClickListener() {
            @Override
            public void dialogClose() {

            }

            @Override
            public void confirmNowClick() {
                isOpenScanner = true;
                // Need to go to the settings
                openAppSettings();
            }

            @Override
            public void denyNowClick() {
            }
        };
        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            Dialog dialog = confirmDialog.createDialog(activity);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Opens this app's details screen in system settings through a package URI. Request code 123
     * is not handled in onActivityResult, so onResume picks up any change on return. A failure to
     * start is only logged.
     */
    private void openAppSettings() {
        try {
            if (ActivityUtils.isActivityAlive(activity)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                startActivityForResult(intent, 123);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Packs the positional strings into a ScanData. Every argument is a String, so callers must
     * keep this exact order and pass "" for fields a scan type does not use.
     */
    public  ScanData setScanData(String url,String text,String phone,String wifi,
                                 String wifiSSID,String wifiPassword,String wifiNetworkType,
                                 String smsNumber,String smsBody,String emailId,String emailSub,
                                 String emailbody,String scantype,String scanTitle){
        ScanData scanData=new ScanData();
        scanData.setUrl(url);
        scanData.setText(text);
        scanData.setPhone(phone);
        scanData.setWifiSSID(wifiSSID);
        scanData.setWifiPassword(wifiPassword);
        scanData.setWifiNetworkType(wifiNetworkType);
        scanData.setSmsNumber(smsNumber);
        scanData.setSmsBody(smsBody);
        scanData.setEmailId(emailId);
        scanData.setEmailSub(emailSub);
        scanData.setEmailbody(emailbody);
        scanData.setScantype(scantype);
        scanData.setScanTitle(scanTitle);
        return scanData;
    }


    public final void processScanText(String scanRawData) {
        String result = scanRawData;

        String first_word = firstWord(result);
        if (first_word != null && !first_word.equals("")) {

            switch (first_word) {
                // vCard text ('BEGIN:VCARD...') and MECARD text are both passed whole as the text
                // field, typed vcard.
                case "BEGIN":
                    openResultPage(setScanData("",result,"","",
                            "","","","",
                            "","","","",
                            "vcard","Contact"));
                    break;
                case "MECARD":
                   openResultPage(setScanData("",result,"","",
                           "","","","",
                           "","","","","vcard","Contact"));
                    break;
                case "MATMSG":
                    try{
                        result = result.replace("MATMSG:", " ");
                        String[] aResult = result.split(";");
                        String email1 = aResult[0];
                        email1 = email1.replace("TO:", "");
                        String sub = aResult.length > 1 ? aResult[1] : "";
                        sub = sub.replace("SUB:", "");
                        String body = aResult.length > 2 ? aResult[2] : "";
                        body = body.replace("BODY:", "");
                        openResultPage(setScanData("",result,"","",
                                "","","","",
                                "",email1,sub,body,
                                "email","Email"));
                    }catch(ArrayIndexOutOfBoundsException e){
                        openResultPage(setScanData("","","","","",
                                "","","","","",
                                "","","email","Email"));
                        e.printStackTrace();
                    }

                    break;
                case "mailto":
                    try{
                        result = result.replace("mailto:", " ");
                        String[] aResult = result.split(";");
                        String email1 = aResult[0];
                        email1 = email1.replace("TO:", "");
                        String sub = aResult.length > 1 ? aResult[1] : "";
                        sub = sub.replace("SUB:", "");
                        String body = aResult.length > 2 ? aResult[2] : "";
                        body = body.replace("BODY:", "");
                        openResultPage(setScanData("",result,"","",
                                "","","","",
                                "",email1,sub,body,
                                "email","Email"));
                    }catch(ArrayIndexOutOfBoundsException e) {
                        openResultPage(setScanData("","","","","",
                                "","","","","",
                                "","","email","Email"));
                        e.printStackTrace();
                    }


                    break;
                case "https":
                    handleWebUrl(result);
                    break;
                case "http":
                    handleWebUrl(result);
                    break;
                case "www":
                    handleWebUrl(result);
                    break;
                    case "tel":
                    try{
                        // A limit equal to the text length keeps trailing empty parts: 'tel:+123'
                        // gives '+123' and 'tel:' gives '', while plain 'tel' has one part and
                        // lands in the catch with an empty number. Only the part before a second
                        // colon is kept.
                        String[] aResult = result.split(":", result.length());
                        String phoneNumber = aResult[1];
                        openResultPage(setScanData("","",phoneNumber,"","",
                                "","","","","",
                                "","","tel","PhoneNumber"));
                    }catch(ArrayIndexOutOfBoundsException e) {
                        openResultPage(setScanData("","","","","",
                                "","","","","",
                                "","","tel","PhoneNumber"));
                        e.printStackTrace();
                    }

                    break;
                case "WIFI":
                    // 'WIFI:T:WPA;S:home;P:pw;;' becomes 'T:WPA;S:home;P:pw;;', and this stripped
                    // text is also stored as the text field.
                    result = result.replace("WIFI:", "");
                    // Fields are looked up after the "WIFI:" prefix is removed.
                    String networkType=Logger2.extractField(result, "T:", ";");
                    String ssid=Logger2.extractField(result, "S:", ";");
                    String password=Logger2.extractField(result, "P:", ";");
                    openResultPage(setScanData("",result,"","",
                            ssid,password,networkType,"","",
                            "","","","WIFI","Wifi"));
                    break;
                case "sms":
                    try{
                        String number;
                        // Every ':' splits. "SMSTO:123:hello" gives number "123" and body "hello",
                        // but "SMSTO:123:at 10:30" cuts the body to "at 10". Trailing empties are
                        // dropped, so "sms:123:" has only two parts and gets an empty body.
                        String[] aResult = result.split(":");
                        // Plain 'sms' with no colon has a single part, so this index throws and
                        // the catch opens an empty Sms page.
                        number = aResult[1];
                        String body = aResult.length > 2 ? aResult[2] : "";
                        openResultPage(setScanData("","","","","",
                                "","",number,body,
                                "","","","SMSTO","Sms"));
                    }catch(ArrayIndexOutOfBoundsException e) {
                        openResultPage(setScanData("","","","","",
                                "","","","","",
                                "","","SMSTO","Sms"));
                        e.printStackTrace();
                    }

                    break;
                case "SMSTO":
                    try{
                        String number;
                        // Same split as the sms case above.
                        String[] aResult = result.split(":");
                        number = aResult[1];
                        String body = aResult.length > 2 ? aResult[2] : "";
                        openResultPage(setScanData("","","","","",
                                "","",number,body,"","","",
                                "SMSTO","Sms"));
                    }catch(ArrayIndexOutOfBoundsException e) {
                        openResultPage(setScanData("","","","","",
                                "","","","","",
                                "","","SMSTO","Sms"));
                        e.printStackTrace();
                    }

                    break;
                // Anything else, including lowercase 'begin' or 'wifi', opens as plain text
                // holding the whole input.
                default:
                    openResultPage(setScanData("",result,"","",
                            "","","","",
                            "","","","",
                            "text","Text"));
            }
        } else {
            getString(R.string.empty_no_data_found);
        }


    }
    /**
     * Starts the result screen only for users without a purchase, sending the ScanData as a
     * Serializable in a nested bundle under scan_info, with EXTRA_FRAGMENT_SIGNUP set to 18. For
     * purchased users the call does nothing.
     */
    public final void openResultPage(ScanData scanData) {
        boolean isPurchased=AppPrefs.getInstance().isPurchased();
        if(!isPurchased) {
            Intent intent=new Intent(activity,BaseFragmentActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("scan_info", scanData);
            intent.putExtra("bundle",bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP",18);
            startActivity(intent);
        }
    }


    /**
     * The ":and:" and ":plus:" tokens are replaced before HTML4 unescaping, so a token that forms
     * an entity is decoded too. "Tom :and: Jerry :plus: 1 &lt; 2" becomes "Tom & Jerry + 1 < 2",
     * and ":and:amp;" ends as "&". The patterns hold no regex metacharacters, so replaceAll acts
     * literally. Null input throws.
     */
    public final String unescapeHtml(String str) {
        str=str.replaceAll(":and:", "&");
        str=str.replaceAll(":plus:", "+");
        return StringEscapeUtils.UNESCAPE_HTML4.translate(str);

    }

    /**
     * Uses the same version split as requestPermission: 33 and up need READ_MEDIA_IMAGES and
     * CAMERA, below 29 read and write external storage plus CAMERA, and 29 to 32 read external
     * storage plus CAMERA. VIBRATE is requested there but not checked here, and a detached
     * fragment gets false.
     */
    public final boolean hasCameraPermissions() {
        if(ActivityUtils.isActivityAlive(activity) && isAdded()){
            int resultRead=activity.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int resultCam= activity.checkCallingOrSelfPermission(Manifest.permission.CAMERA);
            // Queried on every version but used only from 33 on.
            int readStorage=activity.checkCallingOrSelfPermission(Manifest.permission.READ_MEDIA_IMAGES);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return readStorage == PackageManager.PERMISSION_GRANTED &&
                        resultCam == PackageManager.PERMISSION_GRANTED ;
            }else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                int resultWrite=activity.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return  resultRead == PackageManager.PERMISSION_GRANTED &&
                        resultWrite == PackageManager.PERMISSION_GRANTED &&
                        resultCam == PackageManager.PERMISSION_GRANTED;
            }else{
                return resultRead == PackageManager.PERMISSION_GRANTED &&
                        resultCam == PackageManager.PERMISSION_GRANTED;
            }

        }else{
            return false;
        }

    }

    /**
     * Tags a URL by the first host substring found in a lower-cased copy, so a URL in capitals
     * still matches. Order matters because the tests are substrings: the 'google.com/drive' and
     * 'plus.google.com' tests run before the broad 'google.co' test.
     */
    public final void handleWebUrl(String result) {
        if (result.toLowerCase().contains("box.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Box","Box"));
        } else if (result.toLowerCase().contains("mediafire.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "MediaFire","MediaFire"));
        } else if (result.toLowerCase().contains("flickr.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Flickr","Flickr"));
        } else if (result.toLowerCase().contains("myspace.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "MySpace","MySpace"));
        } else if (result.toLowerCase().contains("onedrive.live.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "OneDrive","OneDrive"));
        } else if (result.toLowerCase().contains("dropbox.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "DropBox","DropBox"));
        } else if (result.toLowerCase().contains("google.com/drive")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "GoogleDrive","GoogleDrive"));
        } else if (result.toLowerCase().contains("icloud.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Icloud","Icloud"));
        } else if (result.toLowerCase().contains("youtube.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Youtube","Youtube"));
        } else if (result.toLowerCase().contains("tumblr.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Tumblr","Tumblr"));
        } else if (result.toLowerCase().contains("instagram.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Instagram","Instagram"));
        } else if (result.toLowerCase().contains("linkedin.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "LinkedIn","LinkedIn"));
        } else if (result.toLowerCase().contains("plus.google.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "GooglePlus","GooglePlus"));
        } else if (result.toLowerCase().contains("evernote.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Evernote","Evernote"));
        } else if (result.toLowerCase().contains("twitter.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Twitter","Twitter"));
        } else if (result.toLowerCase().contains("facebook.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Facebook","Facebook"));
        } else if (result.toLowerCase().contains("duckduckgo.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "DuckDuckGo","DuckDuckGo"));
        } else if (result.toLowerCase().contains("aolsearch.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Aol","Aol"));
        } else if (result.toLowerCase().contains("ask.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Ask","Ask"));
        } else if (result.toLowerCase().contains("yandex.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Yandax","Yandax"));
        } else if (result.toLowerCase().contains("yahoo.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Yahoo","Yahoo"));
        } else if (result.toLowerCase().contains("baidu.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Baidu","Baidu"));
        } else if (result.toLowerCase().contains("bing.com")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Bing","Bing"));
        } else if (result.toLowerCase().contains("google.co")) {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "Google","Google"));
        } else {
            openResultPage(setScanData(result,"","",
                    "","","","","",
                    "","","","",
                    "http","WebAddress"));

        }
    }
}
