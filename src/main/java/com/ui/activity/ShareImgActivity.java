/*
 * Shows the result of a saved design (a single image, a set of pages described by JSON, or a PDF)
 * and offers sharing, printing, deletion, rating and help actions for it. onCreate reads the paths
 * from the intent's nested "bundle" extra and parses the page JSON into pageItems, which it
 * reduces to imagePaths. It then either renders the PDF's first page or loads the image through
 * Glide, and registers this activity as click listener for the buttons. Free users get an adaptive
 * banner, an in-house ad list and a watermark-removal entry. When a purchase is detected in
 * onResume, or on request code 123 in onActivityResult, copyFilesToGallery copies the temp folder
 * into the save folder and then deletes the temp folder. loadImage shows the progress bar, and
 * refreshImage, posted from the Glide callbacks and from onResume, hides it again.
 */
package com.ui.activity;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.BusinessCardApplication;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AdManager2;
import unnamed.AdvertiseRepository;
import unnamed.AppBaseActivity;
import unnamed.AppPrefs;
import unnamed.AnalyticsManager;
import unnamed.CloseClickListener;
import unnamed.CommonUtils2;
import unnamed.ConfirmDialog;
import unnamed.ContextChecks;
import androidx.core.content.ContextCompat;
import unnamed.DeleteConfirmListener;
import com.core.pojo.MultiPageJsonList;
import unnamed.FeedbackListener;
import unnamed.FileHelper;
import unnamed.FileUtils3;
import unnamed.FilePrintAdapter;
import unnamed.GlideImageLoader;
import unnamed.GoToSettingsListener;
import unnamed.ImageLoader;
import unnamed.InHouseAdAdapter;
import unnamed.JsonListObj;
import unnamed.Logger2;
import unnamed.MarketingClickListener;
import unnamed.MediaScanListener;
import unnamed.NetworkUtil;
import androidx.print.PrintHelper;
import unnamed.RateDialog;
import unnamed.RateListener;
import unnamed.RemoteConfigManager;
import unnamed.SizedTarget;
import unnamed.ShareDialogClickListener2;
import unnamed.ShareDialogClickListener3;
import unnamed.ActivityUtils;

/**
 * The activity is its own View.OnClickListener, so a single onClick switch on the view id serves
 * all the buttons, the preview image, the help icon and the watermark layout registered in
 * onCreate.
 */
public class ShareImgActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Infinite pulse that starts when the help icon's entry animation ends; it is kept here so
     * onDestroy can stop it.
     */
    private YoYo.YoYoString pulseAnimation;
    public static String TAG = ShareImgActivity.class.getSimpleName();

    /**
     * Created lazily in onCreate, only when page JSON is present, and used there only for
     * fromJson.
     */
    public Gson gson;
    /**
     * Read from the intent, with portrait as the default when the extra is absent; onDestroy
     * resets it to 0.
     */
    public int orientation;

    public AnalyticsManager analyticsHelper;
    /**
     * Always built as a GlideImageLoader, because loadImage, printImage and onDestroy cast it to
     * that type.
     */
    public ImageLoader imageLoader;
    public InHouseAdAdapter adAdapter;

    public ImageView backButton, homeButton, rateButton, shareButton, deleteButton, printButton, instaButton,
            whatsappButton, facebookButton, messengerButton, emailButton, rateUsButton, pdfImage, helpImage;

    public TextView pageLabel, loadingText;
    public ProgressBar progressBar;

    public ImageView templateView;

    public String imgPath = null;
    /**
     * A non-empty value switches the screen into PDF mode. The preview becomes page 0 of the PDF,
     * two of the target buttons are hidden, and share, btnWP, print and tapping the preview all
     * act on the PDF instead of the images.
     */
    public String pdfPath = null;
    public String fileType = "";

    /**
     * Raw page-list JSON. It is parsed into multiplePageData and is also forwarded unchanged to
     * the full-screen viewer when the preview is tapped outside PDF mode.
     */
    public String multiplePageJson = "";

    /**
     * Set as soon as a load starts, not when it finishes; onResume checks it to post refreshImage,
     * so the progress bar is hidden again after returning to the screen.
     */
    public boolean imageLoaded = false;

    /**
     * Pages parsed from multiplePageJson; its size becomes pageCount.
     */
    public ArrayList<JsonListObj> pageItems = new ArrayList<>();
    /**
     * One path per usable page, taken from the sample image when it is set and from the save file
     * path otherwise. Pages with neither are skipped, so its indexes can differ from those of
     * pageItems. It drives sharing, and copyFilesToGallery matches it by index with the temp
     * files.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Stays null when there is no page JSON.
     */
    public MultiPageJsonList multiplePageData = null;

    /**
     * Default used in ad error logs until onCreate replaces it with the app name resource.
     */
    public String appName = "CardMaker";

    public LinearLayout adLayout, removeWatermarkLayout;
    public RecyclerView adRecyclerView;
    public FrameLayout bannerContainer;

    /**
     * Stays 0 when there are no pages; only values above 1 show the page label.
     */
    public int pageCount = 0;

    /**
     * Purchase state captured at creation. onResume compares it with the current flag to spot a
     * purchase that completed while this screen was hidden, and then runs the gallery save exactly
     * once.
     */
    public boolean isPremium = false;
    /**
     * True only for a screen that started without a purchase; onResume clears it together with
     * setting isPremium, so the save step cannot repeat on later resumes.
     */
    public boolean shouldShowDialog = false;

    /**
     * Entry animation for the help icon; when it ends it hands over to pulseAnimation.
     */
    public Animation helpAnimation;

    /**
     * Starts null and is created by getFileHelper. Every file operation here goes through that
     * getter rather than reading the field.
     */
    public FileHelper fileHelper = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_share_new);

        appName = this.getString(R.string.app_name);

        imageLoader = new GlideImageLoader(getApplicationContext());
        analyticsHelper = new AnalyticsManager(this);

        // Creates the FileHelper early; the returned instance is not needed at this point.
        getFileHelper();

        backButton = findViewById(R.id.btnBack);
        homeButton = findViewById(R.id.btnHome);
        rateButton = findViewById(R.id.btnRate);
        helpImage = findViewById(R.id.imgHelp);
        pdfImage = findViewById(R.id.imgpdf);
        pageLabel = findViewById(R.id.totalNoOfPageLabel);

        progressBar = findViewById(R.id.progressBar);
        loadingText = findViewById(R.id.txtLoading);

        templateView = findViewById(R.id.templateView);

        removeWatermarkLayout = findViewById(R.id.layRemoveWaterMark);

        emailButton = findViewById(R.id.btnEmail);
        messengerButton = findViewById(R.id.btnMessenger);
        facebookButton = findViewById(R.id.btnFB);
        whatsappButton = findViewById(R.id.btnWP);
        instaButton = findViewById(R.id.btnInsta);
        printButton = findViewById(R.id.btnPrint);
        shareButton = findViewById(R.id.btnShare);
        rateUsButton = findViewById(R.id.btnRateUs);
        deleteButton = findViewById(R.id.btnDel);

        adLayout = findViewById(R.id.layAdvertise);
        adRecyclerView = findViewById(R.id.listAllAd);

        bannerContainer = findViewById(R.id.bannerAdView);

        orientation = getIntent().getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT);

        // All inputs arrive inside a nested Bundle under the key "bundle". Without it every path
        // stays null, and with no PDF path the else branch further down calls loadImage(null),
        // which shows the placeholder drawable.
        final Bundle paramsExtra = getIntent().getBundleExtra("bundle");

        if (paramsExtra != null) {
            this.imgPath = paramsExtra.getString("img_path");
            this.pdfPath = paramsExtra.getString("pdf_file_path");
            this.fileType = paramsExtra.getString("file_type");
            this.multiplePageJson = paramsExtra.getString("multiple_page_json_obj");
        }

        /*set premium*/
        if (AppPrefs.getInstance().isPurchased()) {
            isPremium = true;
            shouldShowDialog = false;
        } else {
            isPremium = false;
            shouldShowDialog = true;
        }

        // Starts the image load early. When there is no PDF path, the else branch at the end of
        // the PDF block requests the same path again.
        if (imgPath != null && !imgPath.isEmpty()) {
            loadImage(imgPath);
        }

        /*load the multiple page */
        if (multiplePageJson != null && !multiplePageJson.isEmpty()) {
            if (gson == null) {
                gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
            }
            multiplePageData = gson.fromJson(multiplePageJson, MultiPageJsonList.class);
        }

        if (multiplePageData != null && multiplePageData.getJsonListObjArrayList() != null) {
            pageItems.addAll(multiplePageData.getJsonListObjArrayList());
        }

        // Picks one preview path per page, preferring getSampleImg over getSaveFilePath. For
        // example, pages with sample "a.jpg", with only save path "b.png", and with neither give
        // imagePaths ["a.jpg", "b.png"].
        if (pageItems != null && pageItems.size() > 0) {
            for (JsonListObj itemToAdd : pageItems) {
                if (itemToAdd != null) {
                    String finalpath = "";
                    if (itemToAdd.getSampleImg() != null && !itemToAdd.getSampleImg().isEmpty()) {
                        finalpath = itemToAdd.getSampleImg();
                    } else if (itemToAdd.getSaveFilePath() != null && !itemToAdd.getSaveFilePath().isEmpty()) {
                        finalpath = itemToAdd.getSaveFilePath();
                    }

                    if (finalpath != null && !finalpath.isEmpty()) {
                        imagePaths.add(finalpath);
                    }
                }
            }
        }

        // In PDF mode the image preview is replaced by a bitmap of page 0. An IOException while
        // opening or rendering falls back to loadImage(imgPath). An invalid activity skips the
        // preview entirely.
        if (pdfPath != null && !pdfPath.isEmpty()) {
            if (ActivityUtils.isActivityValid(this)) {
                try {
                    // From Android 10 on, pdfPath is treated as a content URI. Its bytes are
                    // copied into a cache file first, and PdfRenderer is then opened on that local
                    // copy.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        String filename = "pdf_preview";

                        String cacheDir = FileUtils3.getCacheFolderPath(filename, this);

                        String destinationPath = cacheDir + "/" + filename + ".pdf";

                        File cacheFile = new File(destinationPath);

                        // The previous preview copy is removed before writing. If the copy then
                        // fails, ParcelFileDescriptor.open throws FileNotFoundException, which is
                        // an IOException, and the outer catch falls back to loadImage instead of
                        // rendering an older PDF.
                        if (cacheFile.exists()) {
                            cacheFile.delete();
                        }

                        String sourceUri = pdfPath;
                        // The cache destination is expressed as a file URI so that the same
                        // ContentResolver can open both ends of the copy.
                        String destinationUri = FileUtils3.getFileUri(destinationPath);

                        InputStream in = null;
                        OutputStream out = null;
                        // Copy errors are only printed; rendering is still attempted on whatever
                        // the destination file holds.
                        try {
                            in = getContentResolver().openInputStream(Uri.parse(sourceUri));
                            out = getContentResolver().openOutputStream(Uri.parse(destinationUri));
                            if (in != null && out != null) {
                                ContextChecks.copy(in, out);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        // Opens the local copy read-only. Only page 0 is rendered, so a multi-page
                        // PDF previews just its first page.
                        PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(destinationPath), ParcelFileDescriptor.MODE_READ_ONLY));

                        final PdfRenderer.Page page = renderer.openPage(0);

                        // Draws the page at its size in points into an ARGB_8888 bitmap. For
                        // example, a 612 x 792 page gives a 612 x 792 bitmap, about 1.9 MB at 4
                        // bytes per pixel. A zero width or height skips drawing and leaves the
                        // preview as it was.
                        if (page != null && page.getWidth() > 0 && page.getHeight() > 0) {
                            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            // With a null clip and a null transform, the whole page is drawn over
                            // the whole bitmap.
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                            templateView.setImageBitmap(bitmap);

                            // The page is closed after drawing; the pixels stay in the bitmap
                            // already handed to templateView.
                            page.close();
                        }
                    } else {

                        // Below Android 10, pdfPath is opened directly as a file system path,
                        // without a copy.
                        PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY));

                        final PdfRenderer.Page page = renderer.openPage(0);

                        if (page != null && page.getWidth() > 0 && page.getHeight() > 0) {
                            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                            templateView.setImageBitmap(bitmap);

                            page.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    loadImage(imgPath);
                }

            }
        } else {
            loadImage(imgPath);
        }


        // pageCount changes only when pages exist, so with no page JSON it keeps its initial 0.
        if (pageItems != null && pageItems.size() > 0) {
            pageCount = pageItems.size();
        }

        // For example, three pages give the label " 1 OF 3 "; one page or none hides the label.
        if (pageCount > 1) {
            String newtext = " 1 OF " + pageCount + " ";
            pageLabel.setText(newtext);
            pageLabel.setVisibility(View.VISIBLE);
        } else {
            pageLabel.setVisibility(View.GONE);
        }

        // In PDF mode the two image-only share targets are hidden, and the print button and the
        // PDF badge are shown.
        if (pdfPath != null && !pdfPath.isEmpty()) {
            if (instaButton != null && facebookButton != null && printButton != null) {
                instaButton.setVisibility(View.GONE);
                facebookButton.setVisibility(View.GONE);
                printButton.setVisibility(View.VISIBLE);
                pdfImage.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside PDF mode, printing works on one image only (printImage uses imgPath), so the
            // print button is hidden when there is more than one page path.
            if (printButton != null) {
                if (imagePaths != null && imagePaths.size() > 1) {
                    printButton.setVisibility(View.GONE);
                } else {
                    printButton.setVisibility(View.VISIBLE);
                }
            }
            pdfImage.setVisibility(View.GONE);
        }

        // The ad list does not take part in nested scrolling, so it moves with the surrounding
        // layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adRecyclerView.setLayoutManager(layoutManager);
        ViewCompat.setNestedScrollingEnabled(adRecyclerView, false);

        // The adaptive banner is requested only for free users while remote config enables ads;
        // the listener reacts only to load failures.
        if (!AppPrefs.getInstance().isPurchased() && RemoteConfigManager.getInstance().isAdEnabled()) {
            if (ActivityUtils.isActivityValid(this) && bannerContainer != null) {
                AdManager2.getInstance().loadAdaptiveBanner(bannerContainer, this, false, AdManager2.BannerPosition.TOP, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // Failures are sent to Crashlytics only when CommonUtils2 reports response
                        // info with a length above 0. The message, domain and cause each fall back
                        // to fixed placeholder text when they are empty or null.
                        if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null) {
                            final int responseInfoLength = CommonUtils2.responseInfoLength(loadAdError);
                            if (responseInfoLength > 0) {
                                final String error_message = ActivityUtils.buildAdErrorLog(TAG, "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ", loadAdError.getResponseInfo().toString(), loadAdError.getCode(), appName, "App Message : " +
                                        "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation." + "\nAdmob Message : " +
                                        (loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!") +
                                        "\nAdmob Domain Name : " + (loadAdError.getDomain().length() > 0 ? loadAdError.getDomain() : "Domain Name Empty !!") +
                                        "\nAdmob Cause Details : " + (loadAdError.getCause() != null && loadAdError.getCause().toString().length() > 0 ? loadAdError.getCause().toString() : "Cause Details Null !!"));

                                if (FirebaseCrashlytics.getInstance() != null) {
                                    CommonUtils2.logToCrashlytics(error_message, FirebaseCrashlytics.getInstance());
                                }
                            }
                        }
                    }
                });
            }
        }

        // Lifts the help icon above the bottom content. For free users with ads enabled, the
        // bottom margin is the anchored banner height plus 40 dp; for purchased users it is 40 dp
        // alone. Free users with ads disabled keep the margin from the layout.
        if (!AppPrefs.getInstance().isPurchased()) {
            if (RemoteConfigManager.getInstance().isAdEnabled()) {
                int additionalMarginBottomFirstForStartFacebook = 0;

                additionalMarginBottomFirstForStartFacebook = Logger2.dpToPx(this, 40.0F);

                if (helpImage != null && helpImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams paramsadd = (ViewGroup.MarginLayoutParams) helpImage.getLayoutParams();
                    AdSize adSize = null;
                    if (NetworkUtil.isOnline(this)) {
                        WindowManager windowManager_start_admob = getWindowManager();
                        if (windowManager_start_admob != null) {
                            Display display = windowManager_start_admob.getDefaultDisplay();
                            DisplayMetrics outMetrics = new DisplayMetrics();
                            display.getMetrics(outMetrics);

                            // The banner width in dp is the screen width divided by density. For
                            // example, 1080 px at density 3.0 gives 360 dp, and AdSize turns that
                            // into the matching anchored banner height.
                            float widthPixels = outMetrics.widthPixels;
                            float density = outMetrics.density;

                            int adWidth = (int) (widthPixels / density);

                            // Adm Banner Height....
                            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
                        }
                    }
                    // Bottom margin in pixels is the banner height plus 40 dp converted to pixels.
                    // For example, a 150 px banner at density 3.0 gives 150 + 120 = 270 px.
                    paramsadd.setMargins(0, 0, 0, (adSize.getHeightInPixels(this) + additionalMarginBottomFirstForStartFacebook));

                    // The params object was changed in place, which does not trigger a layout pass
                    // by itself, so requestLayout is needed for the margin to take effect.
                    helpImage.requestLayout();
                    helpImage.postInvalidate();
                }
            }
        } else {
            int additionalMarginBottomFirstForStartWithoutAds = 0;

            additionalMarginBottomFirstForStartWithoutAds = Logger2.dpToPx(this, 40.0F);

            if (helpImage != null && helpImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams paramsadd = (ViewGroup.MarginLayoutParams) helpImage.getLayoutParams();

                paramsadd.setMargins(0, 0, 0, (additionalMarginBottomFirstForStartWithoutAds));

                helpImage.requestLayout();
                helpImage.postInvalidate();
            }
        }

        // The help icon plays its entry animation once, and its end callback starts the YoYo
        // pulse, which repeats until onDestroy stops it.
        helpAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_help_icon);

        if (helpImage != null && helpAnimation != null) {
            helpImage.startAnimation(helpAnimation);
            helpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Runs after the entry animation; playOn works on the same helpImage view the
                    // entry animation used.
                    pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(helpImage);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        // Every registered view points at this activity, and onClick tells them apart by id, so a
        // new clickable view needs both a registration here and a case there.
        backButton.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);

        deleteButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        printButton.setOnClickListener(this);
        instaButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);

        templateView.setOnClickListener(this);
        helpImage.setOnClickListener(this);

        removeWatermarkLayout.setOnClickListener(this);

        /*setting adapter*/

        if (!AppPrefs.getInstance().isPurchased()) {
            setupAdList();
        } else {
            adLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a new adapter from a copy of the repository's current ad list on each call. An empty
     * list hides the ad section, and this method never makes that section visible again.
     */
    public final void setupAdList() {
        ArrayList adList = new ArrayList<>();
        adList.addAll(AdvertiseRepository.getInstance().getAdvertiseList());

        if (adList.size() > 0) {
            adAdapter = new InHouseAdAdapter(this, adList, imageLoader);
            adRecyclerView.setAdapter(adAdapter);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the helper on first use and returns the same instance on every later call.
     */
    public final FileHelper getFileHelper() {
        if (fileHelper == null) {
            fileHelper = new FileHelper(this);
        }
        return fileHelper;
    }

    /**
     * Used below Android 13 to obtain storage access before copying the files in srcFolderPath to
     * the save folder. Read access is always requested, and write access is added only below
     * Android 10. Nothing happens while the activity is invalid.
     */
    public final void requestPermissionsAndSave(String srcFolderPath) {
        if (ActivityUtils.isActivityValid(this)) {

            ArrayList<String> storagePermissions = new ArrayList<>();
            storagePermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                storagePermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            Dexter.withContext(ShareImgActivity.this)
                    .withPermissions(storagePermissions)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // Only a full grant copies the files; a partial grant without a
                            // permanent denial ends here with nothing copied.
                            if (report.areAllPermissionsGranted()) {
                                List<File> temp = getFileHelper().getFiles(srcFolderPath);
                                copyFilesToGallery(temp);
                            }
                            // A permanently denied permission cannot be requested again from here,
                            // so a dialog offers to open the app settings through
                            // GoToSettingsListener.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                ShareImgActivity activity = ShareImgActivity.this;
                                ConfirmDialog settingsDialog = ConfirmDialog.newInstance("Permission Required",
                                        "This app needs permission for you to give access to app features. You can grant them in app settings.",
                                        "GOTO SETTINGS", "Cancel");
                                settingsDialog.listener = new GoToSettingsListener(activity);
                                if (ActivityUtils.isActivityValid(activity)) {
                                    Dialog dialog = settingsDialog.createDialog(activity);
                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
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


    public final void loadImage(String img_path_load) {
        if (templateView != null) {
            if (img_path_load != null && !img_path_load.isEmpty()) {
                imageLoaded = true;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Purchased users are served through loadDrawable and free users through
                // loadBitmap, whose success callback also sets the bitmap on templateView
                // directly.
                if (AppPrefs.getInstance().isPurchased()) {
                    ((GlideImageLoader) imageLoader).loadDrawable(templateView, img_path_load.startsWith("content://") ? img_path_load : FileUtils3.getFileUri(img_path_load), new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target2, boolean isFirstResource) {
                            // Both success and failure hide the progress bar. Returning false lets
                            // Glide carry on with its normal handling of the result.
                            refreshImage(ShareImgActivity.this);
                            ShareImgActivity.this.imageLoaded = true;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            Drawable drawable = (Drawable) resource;
                            refreshImage(ShareImgActivity.this);
                            ShareImgActivity.this.imageLoaded = true;
                            return false;
                        }
                    }, Priority.IMMEDIATE);
                } else {
                    ((GlideImageLoader) imageLoader).loadBitmap(templateView, img_path_load.startsWith("content://") ? img_path_load : FileUtils3.getFileUri(img_path_load), new RequestListener() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target target2, boolean isFirstResource) {
                            if (e != null && e.getCauses() != null) {
                                String error = "onLoadFailed:  - > error " + e.getCauses();
                            }
                            refreshImage(ShareImgActivity.this);
                            ShareImgActivity.this.imageLoaded = true;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap drawable = (Bitmap) resource;
                            refreshImage(ShareImgActivity.this);
                            ShareImgActivity.this.imageLoaded = true;
                            templateView.setImageBitmap(drawable);
                            return false;
                        }
                    }, new SizedTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            Bitmap scaled = (Bitmap) resource;
                        }
                    }, Priority.IMMEDIATE);
                }
            } else {
                templateView.setImageResource(R.drawable.app_img_loader);
            }
        }
    }

    /**
     * Copies each regular file in temp into the save folder under the FileHelper root, keeping its
     * file name. It then sends a media scan request for each temp file that has a page path at the
     * same index, and finally deletes the temp folder. For example, two temp files with two page
     * paths give two copies, one preview reload and two scan requests.
     */
    public final void copyFilesToGallery(List<File> temp) {

        boolean image_loaded = false;

        // Destination folder: the FileHelper root, a separator, then
        // BusinessCardApplication.saveFolderName.
        String finalDirImg = getFileHelper().getRootPath() + File.separator + BusinessCardApplication.saveFolderName;

        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i) != null) {
                if (getFileHelper().isFile(temp.get(i).getAbsolutePath())) {
                    String fileToCopy = temp.get(i).getAbsolutePath();
                    String nameToSave = FileUtils3.getFileName(fileToCopy);
                    String destinationFile = finalDirImg + File.separator + nameToSave;
                    getFileHelper().copyFile(fileToCopy, destinationFile);
                    // image_loaded limits the preview reload to one call, however many files are
                    // copied.
                    if (!image_loaded) {
                        image_loaded = true;
                        loadImage(imgPath);
                    }
                }
            }
        }

        for (int i = 0; i < temp.size(); i++) {
            String destinationPath = temp.get(i).getAbsolutePath();

            // Only indexes that also have a non-empty page path reach the scan. For example, three
            // temp files with two page paths scan the first two.
            if (imagePaths != null && imagePaths.size() > i && imagePaths.get(i) != null && imagePaths.get(i).length() > 0) {
                String uriRaw = imagePaths.get(i);
                String __filePath = "";

                if (uriRaw.startsWith("content://")) {
                    Uri path_parse = Uri.parse(uriRaw);

                    __filePath = getRealPathFromUri(path_parse);
                } else {
                    __filePath = uriRaw;
                }

                // The extension is everything after the last dot, so "/p/card.png" gives "png",
                // and a path with no dot gives the whole path.
                String preMainName = FileUtils3.getFileName(__filePath);
                String newExtension = __filePath.substring(__filePath.lastIndexOf(".") + 1, __filePath.length());
                String date = CommonUtils2.formatCurrentDate(new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()));

                // Replaces the page file's base name with fileNamePrefix plus a ddMMyyyy_HHmmss
                // stamp and appends the extension. The result is used only to decide whether the
                // save folder has to be created.
                String newDestinationPath = __filePath.replace(preMainName, BusinessCardApplication.fileNamePrefix + date).concat("." + newExtension);

                try {
                    if (!getFileHelper().exists(newDestinationPath)) {
                        getFileHelper().createFolder(BusinessCardApplication.saveFolderName);
                    }
                    // Scans the temp file's path after converting it to a URI and back;
                    // MediaScanListener receives the result. Any exception here is printed and the
                    // loop moves on.
                    MediaScannerConnection.scanFile(this,
                            new String[]{FileUtils3.getPathFromUri(this, FileUtils3.getUriFromPath(destinationPath))}, null,
                            new MediaScanListener(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after both loops, whatever the scans returned.
        deleteTempFiles();

    }

    // Resolves a content uri to a file system path, or "" when it cannot be resolved.
    private String getRealPathFromUri(Uri uri) {
        // An invalid activity or a null uri returns "" before any lookup.
        if (!ActivityUtils.isActivityValid(this) || uri == null) {
            return "";
        }
        String selection = null;
        String[] selectionArgs = null;
        // Document URIs are handled by provider type. An external-storage id such as
        // "primary:Pictures/a.png" splits into ["primary", "Pictures/a.png"] and yields the
        // storage root plus "/Pictures/a.png". Download ids become a public downloads content URI,
        // and media ids switch to the matching MediaStore table with an _id selection.
        if (DocumentsContract.isDocumentUri(getApplicationContext(), uri)) {
            if (FileUtils.isExternalStorageDocument(uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            if (FileUtils.isDownloadsDocument(uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.parseLong(documentId));
            } else if (FileUtils.isMediaDocument(uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // For a media type other than image, video or audio the URI stays the document
                // URI, but the _id selection is still applied to it.
                selectionArgs = new String[]{split[1]};
                selection = "_id=?";
            }
        }
        // Every content URI, whether rewritten above or not, is queried for the _data column. No
        // row, a missing column (which getColumnIndexOrThrow turns into an exception) or any query
        // failure all end in "". The cursor is closed in every case.
        if ("content".equalsIgnoreCase(uri.getScheme()) && ActivityUtils.isActivityValid(this)
                && getContentResolver() != null) {
            String[] projection = {"_data"};
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, projection, selection, selectionArgs, null);
                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndexOrThrow("_data");
                    if (cursor.moveToFirst()) {
                        return cursor.getString(columnIndex);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return "";
        }
        // file URIs return their path directly, and any other scheme returns "".
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            String finalDirImg = getFileHelper().getRootPath() + File.separator + BusinessCardApplication.tempFolderName;

            if (!getFileHelper().exists(finalDirImg)) {
                getFileHelper().createFolder(finalDirImg);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                List<File> temp = getFileHelper().getFiles(finalDirImg);
                copyFilesToGallery(temp);
            } else {
                requestPermissionsAndSave(finalDirImg);
            }
        }
    }

    /**
     * Deletes the temp folder under the FileHelper root. Returns false when the folder does not
     * exist, and otherwise returns whatever deleteFolder reports. It is called after gallery
     * copies and when leaving through back or home.
     */
    public final boolean deleteTempFiles() {
        String finalDirImg = getFileHelper().getRootPath() + File.separator + BusinessCardApplication.tempFolderName;
        if (getFileHelper().exists(finalDirImg)) {
            return getFileHelper().deleteFolder(finalDirImg);
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Most cases first log a Firebase event named after the button, with this class name as
        // "source"; the watermark, delete and help cases log nothing.
        switch (v.getId()) {
            case R.id.layRemoveWaterMark:
                // Purchased users just hide the watermark entry. Free users are sent to
                // BaseFragmentActivity with come_from "water_mark" and fragment code 3.
                if (AppPrefs.getInstance().isPurchased()) {
                    if (removeWatermarkLayout != null && removeWatermarkLayout.getVisibility() != View.GONE) {
                        removeWatermarkLayout.setVisibility(View.GONE);
                    }
                } else {
                    Intent intent = new Intent(this, BaseFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    String type1 = "water_mark";
                    bundle.putString("come_from", type1);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                    startActivity(intent);
                }
                break;
            case R.id.btnFB:

                if (analyticsHelper != null) {
                    Bundle fb_bundle = new Bundle();
                    fb_bundle.putString("source", ShareImgActivity.class.getName());
                    analyticsHelper.firebaseAnalytics.logEvent("btnFB", fb_bundle);
                }
                // One page shares a single image, several pages share all of them, and none does
                // nothing. The package string fixes the target app. This case never shares the
                // PDF, which matches its button being hidden in PDF mode.
                if (imagePaths != null && imagePaths.size() > 0) {
                    if (imagePaths.size() == 1) {
                        ActivityUtils.shareImage(this, imagePaths.get(0), "com.facebook.katana");
                    } else {
                        ActivityUtils.shareImages(this, imagePaths, "com.facebook.katana");
                    }
                }
                break;
            case R.id.btnDel:
                try {
                    // Only shows a confirmation dialog; the delete action itself is left to
                    // DeleteConfirmListener. Any failure while building or showing the dialog is
                    // printed and ignored.
                    ConfirmDialog mSaveDialog = ConfirmDialog.newInstance(getString(R.string.dialog_confirm),
                            getString(R.string.del_dialog),
                            getString(R.string.delete),
                            getString(R.string.no));

                    mSaveDialog.listener = new DeleteConfirmListener(this);

                    if (ActivityUtils.isActivityValid(this)) {
                        Dialog dilg = mSaveDialog.createDialog(this);
                        if (dilg != null) {
                            dilg.show();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            case R.id.btnWP:

                if (analyticsHelper != null) {
                    Bundle wp_bundle = new Bundle();
                    wp_bundle.putString("source", ShareImgActivity.class.getName());
                    analyticsHelper.firebaseAnalytics.logEvent("btnWP", wp_bundle);
                }

                // In PDF mode the PDF is shared; otherwise the same one-or-many image choice
                // applies as in the other share cases.
                if (pdfPath != null && !pdfPath.isEmpty()) {
                    ActivityUtils.sharePdf(this, pdfPath, "com.whatsapp");
                } else {
                    if (imagePaths != null && imagePaths.size() > 0) {
                        if (imagePaths.size() == 1) {
                            ActivityUtils.shareImage(this, imagePaths.get(0), "com.whatsapp");
                        } else {
                            ActivityUtils.shareImages(this, imagePaths, "com.whatsapp");
                        }
                    }
                }

                break;
            case R.id.btnInsta:
                if (analyticsHelper != null) {
                    Bundle insta_bundle = new Bundle();
                    insta_bundle.putString("source", ShareImgActivity.class.getName());
                    analyticsHelper.firebaseAnalytics.logEvent("btnInsta", insta_bundle);
                }
                if (imagePaths != null && imagePaths.size() > 0) {
                    if (imagePaths.size() == 1) {
                        ActivityUtils.shareImage(this, imagePaths.get(0), "com.instagram.android");
                    } else {
                        ActivityUtils.shareImages(this, imagePaths, "com.instagram.android");
                    }
                }
                break;
            case R.id.templateView:
                if (analyticsHelper != null) {
                    Bundle wp_bundle = new Bundle();
                    wp_bundle.putString("source", ShareImgActivity.class.getName());
                    analyticsHelper.firebaseAnalytics.logEvent("templateView", wp_bundle);
                }

                // Tapping the preview opens the PDF in an external viewer in PDF mode. Otherwise
                // it opens the full-screen page viewer.
                if (pdfPath != null && !pdfPath.isEmpty()) {
                    if (!pdfPath.isEmpty()) {
                        try {
                            // A content URI is passed on as it is, with read permission granted. A
                            // file path is first wrapped by the FileProvider authority formed from
                            // the package name plus ".provider", and a missing file does nothing.
                            // When no app can view PDFs, a short toast is shown.
                            if (pdfPath.startsWith("content://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.setDataAndType(Uri.parse(pdfPath), "application/pdf");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(this, "No application available to preview PDF.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                File file = new File(pdfPath);
                                if (file.exists()) {
                                    Uri targetUri = FileProvider.getUriForFile(
                                            this,
                                            getApplicationContext().getPackageName() + ".provider",
                                            file
                                    );

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.setDataAndType(targetUri, "application/pdf");
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(this, "No application available to preview PDF.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Bundle params = new Bundle();
                    // The viewer receives the raw page JSON rather than imagePaths, and the
                    // current configuration orientation rather than the value received in the
                    // intent.
                    Intent viewerIntent = new Intent(this, FullScreenActivityPortrait.class);
                    params.putString("multiple_page_json_obj", multiplePageJson);
                    viewerIntent.putExtra("bundle", params);
                    viewerIntent.putExtra("orientation", getResources().getConfiguration().orientation);
                    startActivity(viewerIntent);
                }

                break;
            case R.id.btnRate:
                if (analyticsHelper != null) {
                    Bundle rateBundle = new Bundle();
                    rateBundle.putString("source", ShareImgActivity.class.getName());
                    analyticsHelper.firebaseAnalytics.logEvent("btnRate", rateBundle);
                }
                try {
                    if (ActivityUtils.isActivityValid(this)) {
                        // Builds the same rate dialog as onResume, but with forceShow true and
                        // RateListener instead of FeedbackListener.
                        RateDialog.Builder builder = new RateDialog.Builder(this);
                        builder.icon = ContextCompat.getDrawable(this, R.drawable.edited_logo); // set icon image
                        builder.title = getString(R.string.app_name); // set rate dialog heading
                        builder.cancelable = false;
                        builder.forceShow = true;
                        builder.playStoreUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                        builder.listener = new RateListener(this);
                        RateDialog rateDialog = builder.build();

                        rateDialog.show(RateDialog.Style.LOTTIE);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                break;
            case R.id.btnRateUs:
                if (analyticsHelper != null) {
                    Bundle star_bundle = new Bundle();
                    star_bundle.putString("source", ShareImgActivity.class.getName());
                    analyticsHelper.firebaseAnalytics.logEvent("btnRateUs", star_bundle);
                }
                // Tries the store app's market URI first. When no app handles it, the web listing
                // is opened through ActivityUtils.openUrl.
                String appPackageName = getPackageName();
                try {
                    Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                    startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
                } catch (ActivityNotFoundException ex) {
                    ActivityUtils.openUrl(this, "http://play.google.com/store/apps/details?id=" + appPackageName);
                }
                break;
            case R.id.btnBack:
                if (analyticsHelper != null) {
                    Bundle back_bundle = new Bundle();
                    back_bundle.putString("source", ShareImgActivity.class.getName());
                    analyticsHelper.firebaseAnalytics.logEvent("btnBack", back_bundle);
                }
                // Temp files are deleted before finishing, so they do not remain after the screen
                // closes.
                deleteTempFiles();
                finish();
                break;
            case R.id.btnHome:
                if (analyticsHelper != null) {
                    Bundle back_bundle = new Bundle();
                    back_bundle.putString("source", ShareImgActivity.class.getName());
                    analyticsHelper.firebaseAnalytics.logEvent("btnHome", back_bundle);
                }

                deleteTempFiles();
                // After deleting the temp folder, starts the main screen in a new, cleared task
                // with showDialog set to 1. Clearing the task also removes this activity without
                // an explicit finish.
                Intent homeIntent = new Intent(this, NEWBusinessCardMainActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("showDialog", 1);
                startActivity(homeIntent);
                break;
            case R.id.btnShare:
                if (analyticsHelper != null) {
                    Bundle back_bundle = new Bundle();
                    back_bundle.putString("source", ShareImgActivity.class.getName());
                    analyticsHelper.firebaseAnalytics.logEvent("btnShare", back_bundle);
                }

                // Same PDF-or-images choice as the btnWP case, but with an empty package string.
                if (pdfPath != null && !pdfPath.isEmpty()) {
                    ActivityUtils.sharePdf(this, pdfPath, "");
                } else {
                    if (imagePaths != null && imagePaths.size() > 0) {
                        if (imagePaths.size() == 1) {
                            ActivityUtils.shareImage(this, imagePaths.get(0), "");
                        } else {
                            ActivityUtils.shareImages(this, imagePaths, "");
                        }
                    }
                }
                break;

            case R.id.btnPrint:

                if (analyticsHelper != null) {
                    Bundle back_bundle = new Bundle();
                    back_bundle.putString("source", ShareImgActivity.class.getName());
                    analyticsHelper.firebaseAnalytics.logEvent("btnPrint", back_bundle);
                }


                // In PDF mode the file is printed through PrintManager with a FilePrintAdapter,
                // but only when the URI or file still exists; print errors are only printed.
                // Outside PDF mode, printImage prints the single image.
                if (pdfPath != null && !pdfPath.isEmpty()) {
                    if (ActivityUtils.isActivityValid(this)) {
                        if (pdfPath != null && !pdfPath.isEmpty()) {
                            if (pdfPath.startsWith("content://") ? FileUtils3.isUriExists(this, Uri.parse(pdfPath)) : FileUtils3.isFileExists(pdfPath)) {
                                try {
                                    PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                                    FilePrintAdapter printAdapter = new FilePrintAdapter(this, pdfPath);
                                    PrintAttributes.Builder builder = new PrintAttributes.Builder();
                                    printManager.print("Document", printAdapter, builder.build());
                                } catch (Exception e) {
                                    String text1 = "doPdfFilePrint: exception: " + e;
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    printImage();
                }
                break;
            case R.id.imgHelp:

                // Opens a bottom sheet with feedback, FAQ, marketing and close actions, and each
                // listener receives the sheet. The marketing row is shown only to free users.
                if (ActivityUtils.isActivityValid(this)) {
                    View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_sucess_screen_help, null);

                    LinearLayout btnFeedBack = dialogView.findViewById(R.id.btnFeedBack);
                    LinearLayout btnFAQ = dialogView.findViewById(R.id.btnFAQ);
                    LinearLayout btnMarketing = dialogView.findViewById(R.id.btnMarketing);
                    ImageView btn_close = dialogView.findViewById(R.id.imgClose);
                    final BottomSheetDialog bottomSheetDialog_help = new BottomSheetDialog(ShareImgActivity.this);

                    if (ActivityUtils.isActivityValid(this)) {
                        bottomSheetDialog_help.setContentView(dialogView);
                        // Makes the sheet container's background transparent, so the inflated
                        // layout's own background is what shows.
                        if (bottomSheetDialog_help.getWindow().findViewById(R.id.design_bottom_sheet) != null) {
                            bottomSheetDialog_help.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                        }
                        bottomSheetDialog_help.show();
                        // Touches outside the sheet do not dismiss it.
                        bottomSheetDialog_help.setCanceledOnTouchOutside(false);
                    }

                    if (AppPrefs.getInstance().isPurchased()) {
                        btnMarketing.setVisibility(View.GONE);
                    } else {
                        btnMarketing.setVisibility(View.VISIBLE);
                    }

                    btnFeedBack.setOnClickListener(new ShareDialogClickListener2(this, bottomSheetDialog_help));
                    btnFAQ.setOnClickListener(new ShareDialogClickListener3(this, bottomSheetDialog_help));
                    btnMarketing.setOnClickListener(new MarketingClickListener(this, bottomSheetDialog_help));
                    btn_close.setOnClickListener(new CloseClickListener(this, bottomSheetDialog_help));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Loads imgPath as a bitmap and, once the SizedTarget receives it, hands it to PrintHelper
     * with fit scaling and a job name made of the app name plus "_Print". Purchased users load
     * into a target of their own, and free users load through templateView. An empty imgPath does
     * nothing.
     */
    public final void printImage() {
        // onDestroy sets the loader to null, so it is rebuilt here on demand.
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader(this);
        }
        if (!imgPath.isEmpty()) {
            if (AppPrefs.getInstance().isPurchased()) {
                ((GlideImageLoader) imageLoader).loadBitmapIntoTarget(imgPath.startsWith("content://") ? imgPath : FileUtils3.getFileUri(imgPath), new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target2, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        final Bitmap drawable = (Bitmap) resource;
                        return false;
                    }

                }, new SizedTarget() {
                    @Override
                    public void onResourceReady(Object resourceObject, Transition transition) {
                        Bitmap resource = (Bitmap) resourceObject;
                        try {
                            // The activity is checked again because the bitmap arrives later, and
                            // the screen may be gone by then.
                            if (resource != null && ActivityUtils.isActivityValid(ShareImgActivity.this)) {
                                PrintHelper bitmapPrintHelper = new PrintHelper(ShareImgActivity.this);
                                bitmapPrintHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                                bitmapPrintHelper.printBitmap(getString(R.string.app_name) + "_Print", resource);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, Priority.IMMEDIATE);
            } else {
                ((GlideImageLoader) imageLoader).loadBitmap(templateView, imgPath.startsWith("content://") ? imgPath : FileUtils3.getFileUri(imgPath), new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target2, boolean isFirstResource) {
                        if (e != null && e.getCauses() != null) {
                            String error = "onLoadFailed:  - > error " + e.getCauses();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Bitmap drawable = (Bitmap) resource;
                        return false;
                    }

                }, new SizedTarget() {
                    @Override
                    public void onResourceReady(Object resourceObject, Transition transition) {
                        Bitmap resource = (Bitmap) resourceObject;
                        if (resource != null && ActivityUtils.isActivityValid(ShareImgActivity.this)) {
                            try {
                                PrintHelper bitmapPrintHelper = new PrintHelper(ShareImgActivity.this);
                                bitmapPrintHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                                bitmapPrintHelper.printBitmap(getString(R.string.app_name) + "_Print", resource);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, Priority.IMMEDIATE);
            }
        }
    }

    /**
     * Posts the progress-bar hide to the looper of the calling thread, so it runs after the
     * current callback returns. The method is static and receives the activity explicitly.
     */
    public static void refreshImage(final ShareImgActivity activity) {
        new Handler().post(() -> { if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE); });
    }

    @Override
    public void onDestroy() {
        // Stops the pulse, clears Glide's work on the preview, and drops the listeners and
        // references to views, ads and helpers. The last few assignments return fields to their
        // starting values.
        super.onDestroy();
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        if (templateView != null) {
            templateView.setOnClickListener(null);
            ((GlideImageLoader) imageLoader).clear(templateView);
        }

        if (shareButton != null) {
            shareButton.setOnClickListener(null);
            shareButton = null;
        }

        if (deleteButton != null) {
            deleteButton.setOnClickListener(null);
            deleteButton = null;
        }

        if (rateUsButton != null) {
            rateUsButton.setOnClickListener(null);
            rateUsButton = null;
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (homeButton != null) {
            homeButton.setOnClickListener(null);
            homeButton = null;
        }
        if (rateButton != null) {
            rateButton.setOnClickListener(null);
            rateButton = null;
        }
        if (printButton != null) {
            printButton.setOnClickListener(null);
            printButton = null;
        }
        if (instaButton != null) {
            instaButton.setOnClickListener(null);
            instaButton = null;
        }
        if (whatsappButton != null) {
            whatsappButton.setOnClickListener(null);
            whatsappButton = null;
        }
        if (facebookButton != null) {
            facebookButton.setOnClickListener(null);
            facebookButton = null;
        }
        if (messengerButton != null) {
            messengerButton.setOnClickListener(null);
            messengerButton = null;
        }
        if (emailButton != null) {
            emailButton.setOnClickListener(null);
            emailButton = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (loadingText != null) {
            loadingText = null;
        }
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout = null;
        }
        if (adRecyclerView != null) {
            adRecyclerView.setAdapter(null);
            adRecyclerView = null;
        }
        if (adAdapter != null) {
            adAdapter = null;
        }
        if (bannerContainer != null) {
            bannerContainer = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (analyticsHelper != null) {
            analyticsHelper = null;
        }
        if (TAG != null) {
            TAG = ShareImgActivity.class.getSimpleName();
        }
        if (imgPath != null) {
            imgPath = null;
        }
        if (orientation != 0) {
            orientation = 0;
        }
        if (imageLoaded) {
            imageLoaded = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Detects a purchase made while away. If the screen started as free and the flag is now
        // set, both flags flip once and the temp files are copied to the gallery, following the
        // same steps as onActivityResult.
        if (!isPremium) {
            if (shouldShowDialog && AppPrefs.getInstance().isPurchased()) {
                shouldShowDialog = false;
                isPremium = true;
                String finalDirImg = getFileHelper().getRootPath() + File.separator + BusinessCardApplication.tempFolderName;

                if (!getFileHelper().exists(finalDirImg)) {
                    getFileHelper().createFolder(finalDirImg);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    List<File> temp = getFileHelper().getFiles(finalDirImg);
                    copyFilesToGallery(temp);
                } else {
                    requestPermissionsAndSave(finalDirImg);
                }
            }
        }

        // Hides the progress bar again if a load was ever started.
        if (imageLoaded) {
            refreshImage(this);
        }

        // Ads and the watermark entry follow the current purchase flag on every resume, not the
        // snapshot taken in onCreate.
        if (!AppPrefs.getInstance().isPurchased()) {
            setupAdList();
        } else {
            if (adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
        }

        if (!AppPrefs.getInstance().isPurchased()) {
            if (removeWatermarkLayout != null && removeWatermarkLayout.getVisibility() != View.VISIBLE) {
                removeWatermarkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (removeWatermarkLayout != null && removeWatermarkLayout.getVisibility() != View.GONE) {
                removeWatermarkLayout.setVisibility(View.GONE);
            }
        }

        // Offers the rate dialog on every resume with forceShow false; whether it actually appears
        // is decided inside RateDialog.
        try {
            if (ActivityUtils.isActivityValid(this)) {
                RateDialog.Builder builder = new RateDialog.Builder(this);
                builder.icon = ContextCompat.getDrawable(this, R.drawable.edited_logo); // set icon image
                builder.title = getString(R.string.app_name); // set rate dialog heading
                builder.cancelable = false;
                builder.forceShow = false;
                builder.playStoreUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                builder.listener = new FeedbackListener(this);
                RateDialog rateDialog = builder.build();

                rateDialog.show(RateDialog.Style.LOTTIE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        try {
            // Purchased users have the banner container hidden; this block never makes it visible
            // again for free users.
            if (AppPrefs.getInstance().isPurchased()) {
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
