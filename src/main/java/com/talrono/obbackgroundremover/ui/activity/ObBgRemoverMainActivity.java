/*
 * Drives a single-image background-removal screen. The incoming path or URL is checked, copied to
 * a temp file when remote, shrunk below 1,000,000 bytes when needed, and previewed. On start the
 * image is posted as a multipart request with an auth token, or a guest login is sent when no
 * token is set. View animations loop a scan line while the processed flag is unset, then play a
 * reveal that ends in layout state 2. Shared fields carry paths, flags and handlers between click
 * handlers, compression callbacks, Glide listeners and the three AsyncTasks that write PNG files.
 */
package com.talrono.obbackgroundremover.ui.activity;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obbackgroundremover.ui.view.ObBgRemoverClippingImageView;
import com.talrono.obbackgroundremover.ui.view.ObBgRemoverMyCardView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.AnimationRunnable;
import unnamed.AlertDialogWrapper;
import unnamed.AppBaseActivity;
import unnamed.AdManager2;
import unnamed.BgRemoverDialogManager;
import unnamed.BgRemoverListener;
import unnamed.BgRemoverPurchaseClickListener;
import unnamed.CloseClickListener;
import androidx.core.content.ContextCompat;
import unnamed.CommonUtils2;
import unnamed.EventLogger;
import unnamed.FileHelper;
import unnamed.FileUtils4;
import unnamed.FreeRemovalClickListener;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.HelpDialog;
import unnamed.InputImageListener;
import unnamed.GuestLoginErrorListener;
import unnamed.LoginResponse;
import unnamed.LoginSuccessListener;
import unnamed.Logger2;
import unnamed.MultipartRequest;
import unnamed.NetworkUtils;
import unnamed.PrefsManager;
import unnamed.ProgressRunnable;
import unnamed.RemoveBgErrorListener;
import unnamed.RemoveBgRequest;
import unnamed.RemoveBgResponse;
import unnamed.RemoveBgSuccessListener;
import unnamed.ResourceCompressor;
import unnamed.SaveDialog;
import unnamed.SaveDialogListener;
import unnamed.ScanCompletedListener;
import unnamed.SizedTarget;
import unnamed.StageRunnable;
import unnamed.VideoCallback;
import unnamed.VolleySingleton;

/**
 * Background Remover Activity
 *
 * optimize image size
 * remove background
 */

public class ObBgRemoverMainActivity extends AppBaseActivity implements VideoCallback, View.OnClickListener, SaveDialogListener {
    // TAG for debugging.
    public static final String TAG = ObBgRemoverMainActivity.class.getName();

    /**
     * Image loader used by loadInputImage, reloadSourceBitmap and reloadOutputImage; created in
     * onCreate and released in onDestroy.
     */
    public GlideImageLoader imageLoader;
    /**
     * Created lazily in removeBackground to serialise the request body, and dropped again in
     * onDestroy.
     */
    public Gson gson;
    /**
     * Host callback taken from BgRemoverDialogManager in onCreate; every use is null-checked
     * because onDestroy clears it.
     */
    public BgRemoverListener resultCallback;

    public FileHelper fileHelper;

    /**
     * Single reused dialog: showProgressDialog creates it once and afterwards only changes its
     * message or shows it again.
     */
    public ProgressDialog progressDialog;

    public ImageView outputImageView;

    public String compressedImagePath = "", imagePath = "";
    /**
     * Holds the input preview; its imageCrop property is animated from 1 to 0 during the reveal so
     * the result shows through.
     */
    public ObBgRemoverClippingImageView inputImageView;

    /**
     * The line and red-layer animations are chained through listeners set in onCreate: the scan
     * loops, then red-down runs with the line reveal, then red-up. Shrink and grow are 1 ms scale
     * changes that keep their end state.
     */
    public Animation lineScanAnimation, lineRevealAnimation, redLayerUpAnimation, redLayerDownAnimation, shrinkAnimation, growAnimation;
    /**
     * Each handler is created on first use and paired with the runnable of the same role;
     * resetProgress removes their pending posts.
     */
    public Handler animationHandler, progressHandler, stageHandler;

    public ProgressBar progressBar;

    /**
     * Built once with this activity as argument and posted by the matching handler above;
     * resetProgress cancels them.
     */
    public Runnable animationRunnable, progressRunnable, stageRunnable;
    /**
     * processed turns true once the result image load finishes, whether it worked or not, which
     * ends the scan loop. processingStopped, when set, ends the loop and makes startFakeProgress
     * show the retry layout. outputLoaded records a successful result load. readyToStart is
     * cleared when the start button begins a run and set again only when compressAndUpload finds
     * no network.
     */
    public boolean processed = false, processingStopped = false, outputLoaded = false, readyToStart = true;

    public View viewLine, redTransparentBackground;

    public TextView typeHumanButton, typeObjectButton, saveText, proLabel;
    public LinearLayout beforeOptLayout, afterOptLayout, processingLayout, layoutRetry, layoutOutputRetry, btnReset, btnSave, btnStartOpt, btnRefineEdges;
    public ImageView backButton, messageButton, infoButton, helpButton;
    public ObBgRemoverMyCardView myCardView;
    public RelativeLayout parentLayout;
    public TextView progressBarText;

    /**
     * segmentType 0 sends isHuman 1 and segmentType 1 sends isHuman 0 in removeBackground.
     * layoutState is 0 before processing, 1 while processing and 2 after, as set by
     * setLayoutState.
     */
    public int segmentType = 0, layoutState = 0;

    // For Save image
    public SaveExternalTask externalSaveTask;
    /**
     * Result bitmap set when the result image loads; the save tasks write this bitmap rather than
     * the view's drawable.
     */
    public Bitmap outputBitmap;

    // Ad view
    public FrameLayout bannerAdLayout;

    /**
     * Root path plus TempBgRemoval. The folder is deleted at each onCreate and recreated by
     * SaveTempTask when a remote source is copied locally.
     */
    public StringBuffer tempFolderPath;

    /**
     * Offer dialog for users who have not purchased; the showing check keeps a second one from
     * being built over it.
     */
    public AlertDialogWrapper firstTimeDialog;

    /**
     * on Create method to initialize views and set click listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ob_bg_remover_activity_main);

        // init Glide image loader
        imageLoader = new GlideImageLoader(this);

        // Builds the helper now, before it is needed for the temp folder and by the save tasks.
        getFileHelper();

        // Get view reference
        parentLayout = findViewById(R.id.parentLayoutMain);
        outputImageView = findViewById(R.id.outputImageMain);
        inputImageView = findViewById(R.id.inputImageMain);
        typeHumanButton = findViewById(R.id.typeHumanBtnMain);
        typeObjectButton = findViewById(R.id.typeObjectBtnMain);
        helpButton = findViewById(R.id.helpBtnMain);
        beforeOptLayout = findViewById(R.id.beforeOptLayoutMain);
        afterOptLayout = findViewById(R.id.afterOptLayoutMain);
        processingLayout = findViewById(R.id.processingLayoutMain);
        backButton = findViewById(R.id.btnBackMain);
        btnSave = findViewById(R.id.btnSaveMain);
        btnReset = findViewById(R.id.btnResetMain);
        btnStartOpt = findViewById(R.id.btnStartOptMain);
        messageButton = findViewById(R.id.btnMessageMain);
        infoButton = findViewById(R.id.btnInfoMain);
        btnRefineEdges = findViewById(R.id.btnRefineEdgesMain);
        redTransparentBackground = findViewById(R.id.redTransparentBackgroundMain);
        saveText = findViewById(R.id.txtSaveMain);
        progressBar = findViewById(R.id.progressBarMain);
        progressBarText = findViewById(R.id.progressBarTextMain);
        layoutRetry = findViewById(R.id.layoutRetryMain);
        layoutOutputRetry = findViewById(R.id.layoutOutputRetryMain);
        viewLine = findViewById(R.id.viewLineMain);
        myCardView = findViewById(R.id.myCardViewMain);
        proLabel = findViewById(R.id.proLabelMain);
        bannerAdLayout = findViewById(R.id.bannerAdView);

        // Without the manager, the prefs or a host callback the screen cannot report anything, so
        // it closes at once; the rest of onCreate assumes all three exist.
        if (BgRemoverDialogManager.getInstance() == null || PrefsManager.getInstance() == null || BgRemoverDialogManager.getInstance().callback == null) {
            Logger2.logInfo(TAG, "onCreate: library doesn't init properly. - > ");
            finish();
            return;
        }

        resultCallback = BgRemoverDialogManager.getInstance().callback;

        // Banner ads load only when the purchase buttons are shown; otherwise the ad container is
        // removed from the layout.
        if (!BgRemoverDialogManager.getInstance().shouldHideButton) {
            if (bannerAdLayout != null) {
                if (AdManager2.getInstance() != null && !BgRemoverDialogManager.getInstance().shouldHideButton){
                    AdManager2.getInstance().loadAdaptiveBanner(bannerAdLayout, this, false, AdManager2.BannerType.BOTH, null);
                }
            }
        }else {
            if (bannerAdLayout != null) {
                bannerAdLayout.setVisibility(View.GONE);
            }
        }

        // create temp folder
        tempFolderPath = new StringBuffer().append(getFileHelper().getRootPath()).append(File.separator).append("TempBgRemoval");
        // Leftover temp copies from an earlier run are removed here; SaveTempTask recreates the
        // folder when it is needed.
        if (getFileHelper().folderExists(new String(tempFolderPath))) {
            //delete existing temp  folder
            getFileHelper().deleteFolder(new String(tempFolderPath));
        }

        // GET IMG_PATH
        imagePath = BgRemoverDialogManager.getInstance().imagePath;
        if (imagePath == null || imagePath.length() == 0) {
            imagePath = "";
        } else {
            if (imagePath.startsWith("file://")) {
                imagePath = imagePath.replace("file://", "");
            }
        }


        // For first time hide redTransparentBackground, viewLine & outputImage
        setLayoutState(0);
        // State 0 plus a cleared progress bar gives the before screen, with scan line, red layer
        // and output hidden and Done disabled, while the image loads.
        resetProgress();


        // For Initial image load
        if (imagePath != null && imagePath.length() > 0) {
            Logger2.logInfo(TAG, CommonUtils2.newBuilder("onCreate: IMG_PATH  - > ").append(imagePath).toString());

            Logger2.logInfo(FileUtils4.TAG, "isFileExists() ->" + imagePath);
            // fileExists means the file exists locally; isSupportedFormat means its extension is
            // JPEG, JPG or PNG, in any case.
            boolean fileExists = false;
            if (imagePath != null && imagePath.length() != 0) {
                fileExists = new File(imagePath.replace("file://", "")).exists();
            }
            boolean isSupportedFormat = false;
            if (fileExists) {
                // only JPEG and PNG inputs are accepted
                String extension = FileUtils4.getFileExtension(imagePath);
                isSupportedFormat = extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("PNG") || extension.equalsIgnoreCase("JPG");
            }

            // Local JPEG or PNG files go to compressImage with isRetry false, which previews files
            // up to 1,000,000 bytes as they are and compresses larger ones first. Remote URLs are
            // downloaded and copied by reloadSourceBitmap. Anything else is reported as no image
            // and the screen closes.
            if (fileExists && isSupportedFormat) {
                showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
                compressImage(FileUtils4.toFile(imagePath), FileUtils4.isPng(imagePath), false);
            } else {
                if (FileUtils4.isHttpUrl(imagePath)) {
                    showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
                    reloadSourceBitmap();
                } else {
                    hideProgressDialog();
                    if (resultCallback != null) {
                        resultCallback.throwErrorMessage(getResources().getString(R.string.obBgRemoverErrorNoImage));
                    }
                    finish();
                }
            }
        } else {
            hideProgressDialog();
            if (resultCallback != null) {
                resultCallback.throwErrorMessage(getResources().getString(R.string.obBgRemoverErrorNoImage));
            }
            finish();
        }

        // The first-time offer appears only when purchase buttons are shown, the user has not
        // purchased and a network is available. Any failure while building it is caught and
        // printed, so the editor still opens.
        if (!BgRemoverDialogManager.getInstance().shouldHideButton && !PrefsManager.getInstance().isPurchased()) {
            try {
                if (firstTimeDialog == null || !firstTimeDialog.isShowing()) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        View view = LayoutInflater.from(ObBgRemoverMainActivity.this).inflate(R.layout.ob_bg_remove_first_time_user, null);
                        LinearLayout layout = view.findViewById(R.id.btnPurchase);
                        ImageView closeView = view.findViewById(R.id.btnClose);

                        RelativeLayout freeLayout = view.findViewById(R.id.btnFreeRemovalFirstTimeSheet);
                        TextView termsView = view.findViewById(R.id.txtTerms);
                        TextView firstFreeView = view.findViewById(R.id.txtFirstFree);

                        if (firstFreeView != null) {
                            firstFreeView.setSelected(true);
                        }

                        String firstTimeText = getString(R.string.obBgRemoverBottomSheetFirstDetails);
                        SpannableString spannable = new SpannableString(firstTimeText);
                        // The note is coloured red inside the details text. If the note is not a
                        // substring, indexOf gives -1, setSpan throws, and the plain text is used
                        // instead.
                        if (spannable.length() > 0) {
                            String termsNoteText = getString(R.string.obBgRemoverBottomSheetFirstNoteText);
                            try {
                                int start = firstTimeText.indexOf(termsNoteText);
                                spannable.setSpan(new ForegroundColorSpan(Color.RED), start, start + termsNoteText.length(), 0);
                                termsView.setText(spannable);
                            } catch (Exception ex) {
                                termsView.setText(firstTimeText);
                                ex.printStackTrace();
                            }
                        } else {
                            termsView.setText(firstTimeText);
                        }


                        // The built dialog is shown only with a network. Its window background is
                        // made transparent so the inflated layout's own shape shows, and outside
                        // touches do not dismiss it.
                        AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(ObBgRemoverMainActivity.this);
                        builder.setView(view);
                        firstTimeDialog = builder.create();
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            firstTimeDialog.show();
                        }
                        if (firstTimeDialog.getWindow() != null) {
                            Drawable d = new ColorDrawable(Color.TRANSPARENT);
                            firstTimeDialog.getWindow().setBackgroundDrawable(d);
                        }
                        firstTimeDialog.setCanceledOnTouchOutside(false);

                        // Close, purchase and free-removal actions are handled by listener classes
                        // that each receive this activity.
                        closeView.setOnClickListener(new CloseClickListener(this));
                        layout.setOnClickListener(new BgRemoverPurchaseClickListener(this));
                        freeLayout.setOnClickListener(new FreeRemovalClickListener(this));
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        // LOAD ANIMATIONS
        lineScanAnimation = AnimationUtils.loadAnimation(this, R.anim.ob_bg_remover_line);
        // All four line and layer animations run 1500 ms; the 1500 ms crop and the 1400 ms post in
        // the reveal are timed against this.
        lineScanAnimation.setDuration(1500L);

        lineRevealAnimation = AnimationUtils.loadAnimation(this, R.anim.ob_bg_remover_line);
        lineRevealAnimation.setDuration(1500L);

        redLayerUpAnimation = AnimationUtils.loadAnimation(this, R.anim.ob_bg_remover_red_layer_upward);
        redLayerUpAnimation.setDuration(1500L);

        redLayerDownAnimation = AnimationUtils.loadAnimation(this, R.anim.ob_bg_remover_red_layer_downward);
        redLayerDownAnimation.setDuration(1500L);

        // Scales the input to nothing around its centre in 1 ms and, with fill after, keeps it
        // that way. growAnimation restores full size the same way and is played by the reset
        // button.
        shrinkAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrinkAnimation.setFillEnabled(true);
        shrinkAnimation.setFillAfter(true);
        shrinkAnimation.setDuration(1L);

        growAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        growAnimation.setFillEnabled(true);
        growAnimation.setFillAfter(true);
        growAnimation.setDuration(1L);

        // Every click target shares onClick, which dispatches by view id.
        if (btnReset != null) {
            btnReset.setOnClickListener(this);
        }

        if (layoutOutputRetry != null) {
            layoutOutputRetry.setOnClickListener(this);
        }

        if (infoButton != null) {
            infoButton.setOnClickListener(this);
        }

        if (btnSave != null) {
            btnSave.setOnClickListener(this);
        }

        if (typeObjectButton != null) {
            typeObjectButton.setOnClickListener(this);
        }

        if (btnRefineEdges != null) {
            btnRefineEdges.setOnClickListener(this);
        }

        if (messageButton != null) {
            messageButton.setOnClickListener(this);
        }

        if (layoutRetry != null) {
            layoutRetry.setOnClickListener(this);
        }

        if (typeHumanButton != null) {
            typeHumanButton.setOnClickListener(this);
        }

        if (btnStartOpt != null) {
            btnStartOpt.setOnClickListener(this);
        }

        if (helpButton != null) {
            helpButton.setOnClickListener(this);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (saveText != null)
            saveText.setOnClickListener(this);


        // Scan loop: each end restarts the same animation while neither processed nor
        // processingStopped is set, so the line keeps sweeping for as long as the result is
        // pending.
        if (lineScanAnimation != null)
            lineScanAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (viewLine != null)
                        viewLine.clearAnimation();

                    // Once processed is set, the red layer, line and output become visible and the
                    // red-down and line-reveal animations start together. A stopped run only logs.
                    if (!processingStopped) {
                        if (!processed) {
                            if (viewLine != null) {
                                viewLine.startAnimation(animation);
                                return;
                            }
                        }

                        if (redTransparentBackground != null)
                            redTransparentBackground.setVisibility(View.VISIBLE);

                        if (viewLine != null)
                            viewLine.setVisibility(View.VISIBLE);

                        if (outputImageView != null)
                            outputImageView.setVisibility(View.VISIBLE);

                        if (redTransparentBackground != null && viewLine != null) {
                            redTransparentBackground.startAnimation(redLayerDownAnimation);
                            viewLine.startAnimation(lineRevealAnimation);
                        }
                    } else {
                        Logger2.logDebug(TAG, "from animation end");
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        // End of the reveal: switches to state 2, enables Done, and shows the output retry button
        // when the result image failed to load.
        if (redLayerUpAnimation != null)
            redLayerUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (redTransparentBackground != null)
                        redTransparentBackground.clearAnimation();

                    if (viewLine != null)
                        viewLine.clearAnimation();

                    setLayoutState(2);

                    if (saveText != null) {
                        saveText.setEnabled(true);
                        saveText.setTextColor(getResources().getColor(R.color.obBgRemoverEnableTextColor));
                        saveText.setBackgroundResource(R.drawable.ob_bg_remove_save_select);
                    }

                    // The PRO label shows only when purchase buttons are visible and the user has
                    // purchased; with buttons hidden or for a non-purchaser it stays hidden.
                    if (proLabel != null && BgRemoverDialogManager.getInstance() != null) {
                        if (BgRemoverDialogManager.getInstance().shouldHideButton) {
                            proLabel.setVisibility(View.GONE);
                        } else {
                            if (PrefsManager.getInstance() != null
                                    && !PrefsManager.getInstance().isPurchased()) {
                                proLabel.setVisibility(View.GONE);
                            } else {
                                proLabel.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    if (!outputLoaded) {
                        if (layoutOutputRetry != null)
                            layoutOutputRetry.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        // Middle step of the reveal: uncovers the result by cropping the input from 1 to 0, raises
        // the red layer, advances the progress stage and schedules AnimationRunnable 1400 ms
        // later.
        if (redLayerDownAnimation != null)
            redLayerDownAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    if (inputImageView != null) {
                        // ObjectAnimator finds the imageCrop property through a setImageCrop
                        // setter looked up by name at runtime, so renaming that setter breaks this
                        // animation without a compile error.
                        ObjectAnimator object = ObjectAnimator.ofFloat(inputImageView, "imageCrop", new float[]{1, 0});
                        object.setDuration(1500L);
                        object.start();
                    }

                    if (redTransparentBackground != null)
                        redTransparentBackground.startAnimation(redLayerUpAnimation);

                    // With progress at exactly 66 this moves to stage 3; any other value leaves
                    // the bar as it is.
                    updateProgressStage(true);

                    if (animationHandler == null) {
                        animationHandler = new Handler();
                    }
                    if (animationRunnable == null) {
                        animationRunnable = new AnimationRunnable(ObBgRemoverMainActivity.this);
                    }
                    animationHandler.postDelayed(animationRunnable, 1400L);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
    }

    /**
     * Without a network connection the screen returns to the before state with the retry button
     * shown. Without an initialised dialog manager nothing happens, and the caller's processing
     * layout is left as it is in that case.
     */
    public final void compressAndUpload() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (BgRemoverDialogManager.getInstance() != null) {
                File f = new File(imagePath);
                // File.length gives 0 for a missing file. Example: a 1,500,000-byte image with no
                // compressed copy goes through compressImage with isRetry true, whose success
                // callback uploads; a later retry reuses compressedImagePath.
                if (f.length() > 1000000) {
                    if (compressedImagePath.isEmpty()) {
                        //for first time
                        Logger2.logInfo(TAG, "first time compression ");
                        compressImage(FileUtils4.toFile(imagePath), FileUtils4.isPng(imagePath), true);
                    } else {
                        //for retry
                        Logger2.logInfo(TAG, "reuse compression image ");
                        removeBackground(compressedImagePath);
                    }
                } else {
                    // Small inputs upload the compressed copy when one exists, else the original;
                    // for such files onCreate has usually already set compressedImagePath to the
                    // original path.
                    String pathToRemoveBackground = "";
                    if (!compressedImagePath.isEmpty()) {
                        //for retry , already compress img there for reuse
                        Logger2.logInfo(TAG, "reuse compression image ");
                        pathToRemoveBackground = compressedImagePath;
                    } else {
                        Logger2.logInfo(TAG, "no need of compression");
                        //no need of compression img already small
                        pathToRemoveBackground = imagePath;
                    }
                    if (pathToRemoveBackground != null && !pathToRemoveBackground.isEmpty()) {
                        removeBackground(pathToRemoveBackground);
                    }
                }
            }
        } else {
            // Nothing was sent, so the start button is armed again.
            readyToStart = true;
            showRetryLayout();
        }
    }

    /**
     * Uploads one image file under the same 1,000,000-byte limit as compressAndUpload: a larger
     * file is compressed again with isRetry true, and that success calls back into this method
     * with the new path. Without an auth token a guest login is sent instead. An empty path shows
     * the no-connection snackbar and the retry layout.
     */
    public final void removeBackground(String pathToRemoveBackground) {
        if (pathToRemoveBackground != null && !pathToRemoveBackground.isEmpty()) {
            File f = new File(pathToRemoveBackground);
            if (f.length() > 1000000) {
                compressImage(FileUtils4.toFile(pathToRemoveBackground), FileUtils4.isPng(pathToRemoveBackground), true);
            } else {
                String authToken = BgRemoverDialogManager.getInstance().authToken;

                // With no token only the guest login is sent; this method does not queue the
                // upload in that case.
                if (authToken == null || authToken.isEmpty()) {
                    loginAsGuest();
                } else {
                    //region Do API
                    RemoveBgRequest request = new RemoveBgRequest();
                    // All request fields are strings; applicationId is taken from the manager and
                    // converted with String.valueOf.
                    request.setApplicationId(String.valueOf(BgRemoverDialogManager.getInstance().applicationId));
                    request.setUserPlatform("1");
                    request.setIsDebug("0");

                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + authToken);

                    // Segment types other than 0 and 1 leave isHuman unset.
                    switch (segmentType) {
                        case 0:
                            request.setIsHuman("1");
                            break;
                        case 1:
                            request.setIsHuman("0");
                            break;
                    }

                    if (gson == null) {
                        gson = new Gson();
                    }
                    // The JSON text goes as the request_data form part beside the image part.
                    String requestAsString = gson.toJson(request);

                    Logger2.logInfo(TAG, " API_TO_CALL: https://api.cutout-service.example/public/api/removeBg\tRequest: \n" + requestAsString);

                    // The base URL comes from the bgremover.base system property when it is set,
                    // otherwise from the built-in default.
                    MultipartRequest<RemoveBgResponse> multipartRequest = new MultipartRequest<>(System.getProperty("bgremover.base", "https://api.cutout-service.example/") + "public/api/removeBg",
                            "image", FileUtils4.toFile(pathToRemoveBackground), "request_data", requestAsString,
                            RemoveBgResponse.class, headers,
                            new RemoveBgSuccessListener(this),
                            new RemoveBgErrorListener(this, pathToRemoveBackground));
                    // This fixed tag must stay equal to the string passed to cancelAll in
                    // onDestroy and the back button, or pending uploads will not be cancelled.
                    multipartRequest.setTag("https://api.cutout-service.example/public/api/removeBg");
                    // Responses are not cached, so every upload reaches the server.
                    multipartRequest.setShouldCache(false);

                    int DEFAULT_TIMEOUT_MS = 60000;
                    // 60 s socket timeout with Volley's default retry count and backoff
                    // multiplier.
                    multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                            DEFAULT_TIMEOUT_MS,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                    VolleySingleton.getInstance(this).getRequestQueue().add(multipartRequest);
                    //endregion
                }
            }

        } else {
            showSnackbar(getResources().getString(R.string.obBgRemoverErrorNoInternetConnectionText));
            showRetryLayout();
            Logger2.logInfo(TAG, "input image path empty or null");
        }

    }

    /**
     * Posts an empty JSON object to the guest login endpoint with no extra headers;
     * LoginSuccessListener and GuestLoginErrorListener handle the outcome. Without a network the
     * call does nothing.
     */
    public final void loginAsGuest() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            GsonRequest<LoginResponse> request = new GsonRequest<>(
                    Request.Method.POST,
                    System.getProperty("bgremover.base", "https://api.cutout-service.example/") + "public/api/doLoginForGuest",
                    "{}",
                    LoginResponse.class,
                    null,
                    new LoginSuccessListener(this),
                    new GuestLoginErrorListener(this));

            request.setShouldCache(false);

            int DEFAULT_TIMEOUT_MS = 60000;
            request.setRetryPolicy(new DefaultRetryPolicy(
                    DEFAULT_TIMEOUT_MS,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleySingleton.getInstance(this).getRequestQueue().add(request);
        }
    }

    /**
     * Records the state, then hides all three bottom panels before showing the one for that state,
     * so a value other than 0, 1 or 2 leaves all three hidden. State 1 leaves the input image,
     * scan line and red layer as they were so the animations can play on them.
     */
    public final void setLayoutState(int state) {
        layoutState = state;

        if (beforeOptLayout != null) {
            beforeOptLayout.setVisibility(View.GONE);
        }

        if (processingLayout != null) {
            processingLayout.setVisibility(View.GONE);
        }

        if (afterOptLayout != null) {
            afterOptLayout.setVisibility(View.GONE);
        }

        // State 0 also stops the scan and red-layer animations, hides the PRO label and output
        // retry, and disables Done, so it works as the full reset.
        if (layoutState == 0) {
            Logger2.logInfo(TAG, "changeOptLayouts: processing state 0");
            if (layoutOutputRetry != null)
                layoutOutputRetry.setVisibility(View.GONE);

            if (viewLine != null) {
                viewLine.clearAnimation();
                viewLine.setVisibility(View.GONE);
            }

            if (proLabel != null) {
                proLabel.setVisibility(View.GONE);
            }

            if (redTransparentBackground != null) {
                redTransparentBackground.clearAnimation();
                redTransparentBackground.setVisibility(View.GONE);
            }

            if (beforeOptLayout != null) {
                beforeOptLayout.setVisibility(View.VISIBLE);
            }
            if (processingLayout != null) {
                processingLayout.setVisibility(View.GONE);
            }

            if (afterOptLayout != null) {
                afterOptLayout.setVisibility(View.GONE);
            }

            if (inputImageView != null) {
                inputImageView.setVisibility(View.VISIBLE);
            }

            if (outputImageView != null) {
                outputImageView.setVisibility(View.GONE);
            }


            if (saveText != null) {
                saveText.setEnabled(false);
                saveText.setTextColor(getResources().getColor(R.color.obBgRemoverDisableTextColor));
                saveText.setBackgroundResource(R.drawable.ob_bg_remove_save_unselect);
            }
        } else if (layoutState == 1) {
            Logger2.logInfo(TAG, "changeOptLayouts: processing state 1");

            if (beforeOptLayout != null) {
                beforeOptLayout.setVisibility(View.GONE);
            }
            if (processingLayout != null) {
                processingLayout.setVisibility(View.VISIBLE);
            }

            if (afterOptLayout != null) {
                afterOptLayout.setVisibility(View.GONE);
            }


            if (outputImageView != null) {
                outputImageView.setVisibility(View.GONE);
            }

        } else if (layoutState == 2) {
            // State 2 shows the result in place of the input and enables Done, the same Done
            // styling the reveal listener applies.
            Logger2.logInfo(TAG, "changeOptLayouts: processing state 2");

            if (inputImageView != null) {
                inputImageView.setVisibility(View.GONE);
            }

            if (viewLine != null)
                viewLine.setVisibility(View.GONE);

            if (redTransparentBackground != null)
                redTransparentBackground.setVisibility(View.GONE);

            if (beforeOptLayout != null) {
                beforeOptLayout.setVisibility(View.GONE);
            }
            if (processingLayout != null) {
                processingLayout.setVisibility(View.GONE);
            }

            if (afterOptLayout != null) {
                afterOptLayout.setVisibility(View.VISIBLE);
            }

            if (outputImageView != null) {
                outputImageView.setVisibility(View.VISIBLE);
            }


            if (saveText != null) {
                saveText.setEnabled(true);
                saveText.setTextColor(getResources().getColor(R.color.obBgRemoverEnableTextColor));
                saveText.setBackgroundResource(R.drawable.ob_bg_remove_save_select);
            }
        }
    }

    /**
     * Base compression callback: success stores the output path in compressedImagePath and either
     * uploads it when isRetry is set or shows it as the preview. Errors go to onCompressionFailed,
     * which compressImage's anonymous subclass supplies along with onHideProgressBar.
     */
    public abstract class CompressListener implements ResourceCompressor.CompressionCallback {
        public final boolean isRetry;

        public CompressListener(boolean isRetry) {
            this.isRetry = isRetry;
        }

        public void onCompressSuccess(File file) {
            compressedImagePath = file.getAbsolutePath();
            if (isRetry) {
                removeBackground(compressedImagePath);
            } else {
                loadInputImage(compressedImagePath);
            }
        }

        public void onCompressFailed() {
            Logger2.logInfo(TAG, "onCompressFailed");
        }

        public void onError(String error) {
            onCompressionFailed(error);
        }
    }

    /**
     * Picks the file to work on. A file up to 1,000,000 bytes with isRetry false is used as it is
     * and previewed; any other non-null file goes to the shared ResourceCompressor with a new
     * CompressListener. Example: a 3,000,000-byte PNG on first load ends in onCompressSuccess with
     * isRetry false, so loadInputImage shows the compressed copy. A null file does nothing.
     */
    public final void compressImage(File input_file, boolean isPng, boolean isRetry) {
        if (input_file != null) {
            Logger2.logInfo(TAG, CommonUtils2.newBuilder("compressImage: size - > ").append(input_file.length()).toString());

            if (input_file.length() <= 1000000
                    && !isRetry) {
                compressedImagePath = input_file.getAbsolutePath();

                Logger2.logInfo(TAG, CommonUtils2.newBuilder("compressingImageProcessSuccess: compressImgPath ")
                        .append(compressedImagePath).toString());
                if (!isRetry) {
                    showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
                }
                loadInputImage(compressedImagePath);
            } else {
                try {

                    // The singleton holds one listener at a time; assigning it here means this
                    // call's CompressListener receives the next result. compressMode is set to 1
                    // before compress runs.
                    ResourceCompressor.getInstance().init(this);
                    ResourceCompressor compressor = ResourceCompressor.getInstance();
                    ResourceCompressor.CompressionCallback callback = new CompressListener(isRetry) {

                        @Override
                        public void onHideProgressBar() {
                            Logger2.logInfo(TAG, "compressingImageHideProgressBar:  ");
                        }


                        @Override
                        public void onCompressionFailed(String error) {
                            hideProgressDialog();
                            if (!isRetry) {
                                if (resultCallback != null) {
                                    resultCallback.throwErrorMessage(getResources().getString(R.string.obBgRemoverErrorNoImage));
                                }
                                finish();
                            } else {
                                showSnackbar(getResources().getString(R.string.obBgRemoverErrorSomethingWrongText));
                                showRetryLayout();
                            }
                        }
                    };
                    if (compressor.listener != null) {
                        compressor.listener = null;
                    }
                    compressor.compressMode = 1;
                    compressor.listener = callback;

                    ResourceCompressor.getInstance().compress(input_file, isPng, isRetry);

                } catch (Exception e) {
                    // An exception during compressor setup only hides the dialog; no error
                    // callback is made.
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the manager's resultUrl into the result view. Both outcomes set processed, which lets
     * the scan loop go on to the reveal. A failure also shows the output retry button if state 2
     * is already reached; otherwise the reveal's end shows it because outputLoaded is false.
     * Nothing happens when the URL is empty.
     */
    public final void reloadOutputImage() {
        if (outputImageView != null) {
            if (BgRemoverDialogManager.getInstance().resultUrl != null && !BgRemoverDialogManager.getInstance().resultUrl.isEmpty()) {
                imageLoader.loadImage(BgRemoverDialogManager.getInstance().resultUrl,
                        new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean b) {
                                hideProgressDialog();
                                if (layoutState == 2 && !outputLoaded) {
                                    if (layoutOutputRetry != null)
                                        layoutOutputRetry.setVisibility(View.VISIBLE);
                                }
                                outputLoaded = false;
                                processed = true;
                                // Under Glide's RequestListener contract, returning false lets the
                                // normal failure handling on the target go ahead.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean b) {
                                outputBitmap = (Bitmap) resource;
                                hideProgressDialog();
                                outputLoaded = true;
                                processed = true;

                                if (outputImageView != null) {
                                    outputImageView.setImageBitmap(outputBitmap);
                                    outputImageView.setVisibility(View.VISIBLE);
                                }
                                // Returning true tells Glide the listener has handled the
                                // resource, so the bitmap is set on the view here rather than by
                                // the target.
                                return true;
                            }

                        }, new SizedTarget() {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                Bitmap bitmap = (Bitmap) resource;
                            }

                        }, false, Priority.IMMEDIATE);
            }
        }
    }

    /**
     * Downloads the remote source image and hands the bitmap to SaveTempTask, which writes a local
     * PNG and carries on with compressImage. A load failure or any exception reports no image and
     * closes the screen.
     */
    public final void reloadSourceBitmap() {
        try {
            imageLoader.loadImage(imagePath, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean b) {
                    hideProgressDialog();
                    if (resultCallback != null) {
                        resultCallback.throwErrorMessage(getResources().getString(R.string.obBgRemoverErrorNoImage));
                    }
                    finish();
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean b) {
                    Bitmap bitmap = (Bitmap) resource;

                    try {

                        SaveTempTask saveTempTask = new SaveTempTask();
                        saveTempTask.execute(bitmap);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        hideProgressDialog();
                        if (resultCallback != null) {
                            resultCallback.throwErrorMessage(getResources().getString(R.string.obBgRemoverErrorNoImage));
                        }
                        finish();

                    }

                    return true;
                }

            }, new SizedTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                }
            }, false, Priority.IMMEDIATE);

        } catch (Exception ex) {
            ex.printStackTrace();
            hideProgressDialog();
            if (resultCallback != null) {
                resultCallback.throwErrorMessage(getResources().getString(R.string.obBgRemoverErrorNoImage));
            }
            finish();
        }
    }

    /**
     * Lazily creates the helper; every caller goes through here, including the save tasks on
     * background threads.
     */
    public final FileHelper getFileHelper() {
        if (fileHelper == null) {
            fileHelper = new FileHelper(this);
        }
        return fileHelper;
    }

    public final void loadInputImage(String inputImgPath) {
        Logger2.logInfo(TAG, "<<<initUi: contains which view to show and load user image>>>");

        if (NetworkUtils.isNetworkAvailable(this)) {
            if (BgRemoverDialogManager.getInstance() != null) {

                try {
                    Logger2.logInfo(TAG, "loadInputImage:  - > ");
                    if (inputImgPath == null || inputImgPath.length() == 0) {
                        inputImgPath = imagePath;
                    }

                    // plain file paths need a scheme for the image loader
                    if (inputImgPath != null) {
                        if (!inputImgPath.startsWith("content://") && !inputImgPath.startsWith("http://")
                                && !inputImgPath.startsWith("https://") && !inputImgPath.startsWith("file://")) {
                            inputImgPath = "file://" + inputImgPath;
                        }
                    }

                    imageLoader.loadInto(inputImageView, inputImgPath, new InputImageListener(this), false, Priority.IMMEDIATE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger2.logInfo(TAG, "library doesn't init properly. error with imageview - > ");
                    hideProgressDialog();
                }

                // When refine edges is disabled its button is removed, and Reset gets full width
                // with weight 1 so it fills the row alone.
                if (BgRemoverDialogManager.getInstance().isEnabled) {
                    if (btnRefineEdges != null) {
                        btnRefineEdges.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (btnRefineEdges != null) {
                        btnRefineEdges.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

                    if (btnReset != null) {
                        btnReset.setLayoutParams(params);
                    }
                }

                // Ends in the before state with a cleared progress bar, ready for the start
                // button.
                setLayoutState(0);
                resetProgress();
            }
        }
    }

    /**
     * Shows the spinner only while a network is available. The dialog is created once; later calls
     * swap its message and show it again if hidden. The user cannot cancel it, so each flow has to
     * reach hideProgressDialog.
     */
    public void showProgressDialog(int messageId) {
        try {
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
                    progressDialog.setMessage(getString(messageId));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.setMessage(getString(messageId));
                    } else if (!progressDialog.isShowing()) {
                        progressDialog.setMessage(getString(messageId));
                        progressDialog.show();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses only a showing dialog, so repeated calls do nothing extra.
     */
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Cancels queued upload requests by their tag so Volley delivers no response to their
     * listeners after this point, then drops references to views, handlers, runnables, tasks and
     * animations, emptying the container layouts and cancelling every animation.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.logInfo(TAG, "onDestroy: ");

        VolleySingleton.getInstance(this).getRequestQueue().cancelAll("https://api.cutout-service.example/public/api/removeBg");

        if (gson != null)
            gson = null;

        if (imageLoader != null)
            imageLoader = null;

        if (compressedImagePath != null)
            compressedImagePath = null;

        if (stageHandler != null)
            stageHandler = null;

        if (animationHandler != null)
            animationHandler = null;

        if (progressHandler != null)
            progressHandler = null;

        if (animationRunnable != null)
            animationRunnable = null;

        if (stageRunnable != null)
            stageRunnable = null;

        if (progressRunnable != null)
            progressRunnable = null;

        if (parentLayout != null)
            parentLayout = null;

        if (beforeOptLayout != null) {
            beforeOptLayout.removeAllViews();
            beforeOptLayout = null;
        }

        if (layoutOutputRetry != null) {
            layoutOutputRetry.removeAllViews();
            layoutOutputRetry = null;
        }

        if (processingLayout != null) {
            processingLayout.removeAllViews();
            processingLayout = null;
        }

        if (afterOptLayout != null) {
            afterOptLayout.removeAllViews();
            afterOptLayout = null;
        }

        if (layoutRetry != null) {
            layoutRetry.removeAllViews();
            layoutRetry = null;
        }

        if (btnReset != null) {
            btnReset.removeAllViews();
            btnReset = null;
        }

        if (btnSave != null) {
            btnSave.removeAllViews();
            btnSave = null;
        }

        if (btnStartOpt != null) {
            btnStartOpt.removeAllViews();
            btnStartOpt = null;
        }

        if (inputImageView != null)
            inputImageView = null;


        if (backButton != null)
            backButton = null;

        if (btnRefineEdges != null) {
            btnRefineEdges.removeAllViews();
            btnRefineEdges = null;
        }


        if (outputImageView != null)
            outputImageView = null;


        if (helpButton != null)
            helpButton = null;

        if (messageButton != null)
            messageButton = null;

        if (infoButton != null)
            infoButton = null;

        if (myCardView != null)
            myCardView = null;

        if (viewLine != null) {
            viewLine.clearAnimation();
            viewLine = null;
        }

        if (redTransparentBackground != null) {
            redTransparentBackground.clearAnimation();
            redTransparentBackground = null;
        }

        if (typeHumanButton != null)
            typeHumanButton = null;

        if (typeObjectButton != null)
            typeObjectButton = null;

        if (progressBarText != null)
            progressBarText = null;

        if (saveText != null)
            saveText = null;

        if (proLabel != null)
            proLabel = null;

        // The dialog is dismissed before it is released so its window does not stay attached after
        // the activity is gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (progressBar != null)
            progressBar = null;

        if (resultCallback != null)
            resultCallback = null;

        if (externalSaveTask != null)
            externalSaveTask = null;

        if (lineRevealAnimation != null) {
            lineRevealAnimation.cancel();
            lineRevealAnimation = null;
        }
        if (lineScanAnimation != null) {
            lineScanAnimation.cancel();
            lineScanAnimation = null;
        }

        if (redLayerUpAnimation != null) {
            redLayerUpAnimation.cancel();
            redLayerUpAnimation = null;
        }

        if (redLayerDownAnimation != null) {
            redLayerDownAnimation.cancel();
            redLayerDownAnimation = null;
        }


        if (shrinkAnimation != null) {
            shrinkAnimation.cancel();
            shrinkAnimation = null;
        }

        if (growAnimation != null) {
            growAnimation.cancel();
            growAnimation = null;
        }
    }

    /**
     * Re-checks the banner and PRO label whenever the screen returns to the front. It can only
     * hide them: hidden purchase buttons remove both, and a non-purchaser loses the label.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (PrefsManager.getInstance() != null && proLabel != null) {
            if (BgRemoverDialogManager.getInstance().shouldHideButton) {
                if (bannerAdLayout != null) {
                    bannerAdLayout.setVisibility(View.GONE);
                }
                proLabel.setVisibility(View.GONE);
            } else {
                if (!PrefsManager.getInstance().isPurchased()) {
                    proLabel.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Dispatches every click by view id; an id that matches no branch does nothing.
     */
    @Override
    public void onClick(View v) {

        // Reset returns to the before state: it clears progress and flags, disables Done, and
        // plays growAnimation so the input is back at full scale.
        if (v.getId() == R.id.btnResetMain) {

            if (resultCallback != null)
                EventLogger.logEvent("btn_reset", "", resultCallback);

            if (proLabel != null)
                proLabel.setVisibility(View.GONE);

            if (saveText != null) {
                saveText.setEnabled(false);
                saveText.setBackgroundResource(R.drawable.ob_bg_remove_save_unselect);
                saveText.setTextColor(getResources().getColor(R.color.obBgRemoverDisableTextColor));
            }

            resetProgress();
            processingStopped = false;
            processed = false;

            if (inputImageView != null)
                inputImageView.startAnimation(growAnimation);

            setLayoutState(0);

        } else if (v.getId() == R.id.btnInfoMain) {
            startActivity(new Intent(this, ObBgRemoverInfoActivity.class));

            if (resultCallback != null)
                EventLogger.logEvent("how_to_capture_img", "", resultCallback);

        } else if (v.getId() == R.id.btnSaveMain) {
            //btnSaveMain Click Event For Initial
            if (resultCallback != null)
                EventLogger.logEvent("bg_remover_save", "", resultCallback);

            // With purchase buttons hidden or for a non-purchaser the result is saved; otherwise
            // the host's purchase flow is launched with the selected path. Without the manager or
            // prefs the screen closes.
            if (BgRemoverDialogManager.getInstance() != null && PrefsManager.getInstance() != null) {
                if (BgRemoverDialogManager.getInstance().shouldHideButton) {
                    saveToGallery();
                } else if (!BgRemoverDialogManager.getInstance().shouldHideButton && !PrefsManager.getInstance().isPurchased()) {
                    saveToGallery();
                } else {
                    if (resultCallback != null)
                        resultCallback.launchPurchaseFlowForBgRemover(BgRemoverDialogManager.getInstance().selectedPath);
                }
            } else {
                finish();
            }
        } else if (v.getId() == R.id.typeObjectBtnMain) {
            // Segment type only changes the value sent with the next upload and the button
            // styling.
            segmentType = 1;
            selectSegmentType(true);
        } else if (v.getId() == R.id.typeHumanBtnMain) {
            segmentType = 0;
            selectSegmentType(false);
        } else if (v.getId() == R.id.btnRefineEdgesMain) {

            if (resultCallback != null)
                EventLogger.logEvent("btn_refine_edges", "", resultCallback);


            // Refine edges needs the host callback, a network and the manager; it passes the
            // result URL to the host's eraser screen and registers this activity as the manager's
            // VideoCallback.
            if (resultCallback != null) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (BgRemoverDialogManager.getInstance() != null) {
                        resultCallback.gotoEraserScreen(this, BgRemoverDialogManager.getInstance().resultUrl);
                        BgRemoverDialogManager.getInstance().videoCallback = this;
                    }
                }
            }

        } else if (v.getId() == R.id.btnMessageMain) {
            if (resultCallback != null && BgRemoverDialogManager.getInstance() != null) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // Feedback passes the manager's feedbackType after a processed run and -1
                    // before one.
                    if (processed)
                        resultCallback.openFeedBackScreen(BgRemoverDialogManager.getInstance().feedbackType, "");
                    else
                        resultCallback.openFeedBackScreen(-1, "");
                    if (resultCallback != null)
                        EventLogger.logEvent("submit_feedback", "", resultCallback);
                }
            }
        } else if (v.getId() == R.id.helpBtnMain) {

            // The help dialog is full width, wraps its height, has no title and a transparent
            // window background; the event is logged even when no network keeps it from showing.
            if (NetworkUtils.isNetworkAvailable(this)) {
                Dialog helpDialog = new HelpDialog(this);
                helpDialog.setCanceledOnTouchOutside(false);
                helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                helpDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                helpDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                helpDialog.show();
            }
            if (resultCallback != null)
                EventLogger.logEvent("how_to_optimization", "", resultCallback);
        } else if (v.getId() == R.id.btnBackMain) {
            // Pending uploads are cancelled by tag before the screen closes.
            VolleySingleton.getInstance(this).getRequestQueue().cancelAll("https://api.cutout-service.example/public/api/removeBg");
            finish();
        } else if (v.getId() == R.id.txtSaveMain) {
            //btnSaveMain Click Event For Done
            Logger2.logInfo(TAG, "onClick: btnDoneMain" + BgRemoverDialogManager.getInstance().imagePath);

            if (resultCallback != null)
                EventLogger.logEvent("bg_remover_save", "", resultCallback);

            // Same save-or-purchase rule as the btnSaveMain branch.
            if (BgRemoverDialogManager.getInstance() != null && PrefsManager.getInstance() != null) {
                if (BgRemoverDialogManager.getInstance().shouldHideButton) {
                    saveToGallery();
                } else if (!BgRemoverDialogManager.getInstance().shouldHideButton && !PrefsManager.getInstance().isPurchased()) {
                    saveToGallery();
                } else {
                    if (resultCallback != null)
                        resultCallback.launchPurchaseFlowForBgRemover(BgRemoverDialogManager.getInstance().selectedPath);
                }
            } else {
                finish();
            }
        } else if (v.getId() == R.id.btnStartOptMain) {

            if (segmentType == 0) {
                if (resultCallback != null)
                    EventLogger.logEvent("btn_remove_background", "human", resultCallback);
            } else {
                if (resultCallback != null)
                    EventLogger.logEvent("btn_remove_background", "object", resultCallback);
            }

            // A remote source is first downloaded and copied by reloadSourceBitmap, which replaces
            // imagePath with the copy. For a local source, readyToStart lets only one run start:
            // it is cleared here and set again only when compressAndUpload finds no network.
            if (imagePath != null && !imagePath.isEmpty()) {
                if (FileUtils4.isHttpUrl(imagePath)) {
                    // Remove background button click for reload process
                    Logger2.logInfo(TAG, "onClick: btnStartOptMain 0 again find server path 2nd time");
                    reloadSourceBitmap();
                } else {
                    // Remove background button click first time process
                    Logger2.logInfo(TAG, "onClick: btnStartOptMain 1 ");
                    resetProgress();
                    if (readyToStart) {
                        processingStopped = false;
                        processed = false;
                        readyToStart = false;
                        setLayoutState(1);
                        // With progress reset to 0 this starts the scan loop, stage 1 text and
                        // ProgressRunnable before the upload is queued.
                        updateProgressStage(false);
                        compressAndUpload();
                    }
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.throwErrorMessage(getResources().getString(R.string.obBgRemoverErrorNoImage));
                }
                finish();
            }
        } else if (v.getId() == R.id.layoutRetryMain) {
            //Retry button click
            resetProgress();
            // Retry starts a run whatever readyToStart holds and leaves it cleared;
            // compressAndUpload reuses compressedImagePath when one is set.
            processingStopped = false;
            processed = false;
            readyToStart = false;
            if (layoutRetry != null)
                layoutRetry.setVisibility(View.GONE);
            setLayoutState(1);
            updateProgressStage(false);
            compressAndUpload();
        } else if (v.getId() == R.id.layoutOutputRetryMain) {
            //Image reload
            Logger2.logDebug(TAG, "click for reload image ");

            // Only the result image is fetched again; the server call is not repeated.
            if (layoutOutputRetry != null)
                layoutOutputRetry.setVisibility(View.GONE);

            reloadOutputImage();
        }
    }

    /**
     * Saves only when a network is available and the result view has a drawable. The manager's
     * storageType picks the gallery writer SaveExternalTask or the app-folder writer
     * SaveInternalTask; both report through onImageSaved.
     */
    public final void saveToGallery() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (outputImageView != null && outputImageView.getDrawable() != null) {
                Logger2.logInfo(TAG, "saveToGallery: imgOutput > " + outputImageView);
                showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);

                if (BgRemoverDialogManager.getInstance().storageType == BgRemoverDialogManager.StorageType.EXTERNAL) {
                    Logger2.logInfo(TAG, "saveToGallery: EXTERNAL > ");
                    if (outputBitmap != null) {
                        externalSaveTask = new SaveExternalTask();
                        externalSaveTask.execute(outputBitmap);
                    }
                } else {
                    Logger2.logInfo(TAG, "saveToGallery: Internal > ");
                    if (outputBitmap != null) {
                        new SaveInternalTask().execute(outputBitmap);
                    }

                }
            }
        }
    }

    /**
     * Writes the result bitmap as a PNG into the shared Pictures area and returns the saved
     * location as a string, or an empty string on failure or without a network. Android Q and
     * later go through MediaStore; older versions write a file directly and ask the media scanner
     * to index it.
     */
    public class SaveExternalTask extends AsyncTask<Bitmap, Void, Object> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Bitmap... bitmaps) {
            String titile = getResources().getString(R.string.app_name);
            String pendingText = BgRemoverDialogManager.getInstance().pendingText;
            if (pendingText != null) {
                pendingText.isEmpty();
            }

            // The folder is the app name plus _Bg_Remover, or Ob_Bg_Remover when the name is
            // empty; the photo name adds a ddMMyyyy_HHmmss stamp, so saves made in different
            // seconds get different names.
            String folderName;
            if (titile != null && !titile.isEmpty()) {
                folderName = titile.concat("_Bg_Remover");
            } else {
                folderName = "Ob".concat("_Bg_Remover");
            }

            SimpleDateFormat dformat = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
            dformat.format(new Date());

            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
            String uniKey = CommonUtils2.formatNow(dateFormat);

            // With an empty app name the photo is named Ob_ plus the stamp, without the
            // _Bg_Remover part used in the folder name.
            String photoName;
            if (titile != null && !titile.isEmpty()) {
                photoName = titile + "_Bg_Remover" + "_" + uniKey;
            } else {
                photoName = "Ob" + "_" + uniKey;
            }
            Logger2.logDebug(TAG, "doInBackground:fileName " + photoName);

            Context context = ObBgRemoverMainActivity.this;
            Bitmap bitmap = bitmaps[0];
            Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
            // Without a network this task writes nothing and returns an empty string.
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // scoped storage: insert into MediaStore as a pending entry, then publish it
                    ContentValues values = new ContentValues();
                    // The keys are MediaStore column names; is_pending 1 keeps the row hidden from
                    // other apps until its bytes are written.
                    values.put("_display_name", photoName + ".png");
                    values.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + folderName);
                    values.put("mime_type", "image/png");
                    // _size is filled from getByteCount, the bitmap's in-memory size; e.g. a 1000
                    // by 800 ARGB_8888 bitmap gives 3,200,000.
                    values.put("_size", Integer.valueOf(bitmap.getByteCount()));
                    values.put("width", Integer.valueOf(bitmap.getWidth()));
                    values.put("height", Integer.valueOf(bitmap.getHeight()));
                    values.put("is_pending", Integer.valueOf(1));
                    ContentResolver contentResolver = context.getContentResolver();
                    Set<String> externalVolumeNames = MediaStore.getExternalVolumeNames(context);
                    // Volume choice: external_primary when listed, else external, else the first
                    // name in the set's iteration order.
                    if (externalVolumeNames != null && !externalVolumeNames.isEmpty()) {
                        ArrayList<String> volumeNames = new ArrayList<>(externalVolumeNames);
                        if (volumeNames.size() > 0) {
                            String volumeName = "external_primary";
                            if (!volumeNames.contains("external_primary")) {
                                if (volumeNames.contains("external")) {
                                    volumeName = "external";
                                } else {
                                    volumeName = volumeNames.get(0);
                                }
                            }
                            Uri contentUri;
                            if (volumeName != null && !volumeName.isEmpty()) {
                                contentUri = MediaStore.Images.Media.getContentUri(volumeName);
                            } else {
                                contentUri = null;
                            }
                            Uri uri;
                            if (contentResolver != null && contentUri != null) {
                                String authority = contentUri.getAuthority();
                                // A content URI without an authority cannot be inserted into, so
                                // the task ends with an empty result.
                                if (authority == null || authority.isEmpty()) {
                                    return "";
                                }
                                // If writing fails, the half-made row is deleted and uri cleared,
                                // so no empty entry is left behind.
                                uri = contentResolver.insert(contentUri, values);
                                if (uri != null) {
                                    try (OutputStream stream = contentResolver.openOutputStream(uri)) {
                                        // PNG is lossless, so the quality value of 100 does not
                                        // change the output; a false return from compress counts
                                        // as a write failure.
                                        if (stream == null || !bitmap.compress(format, 100, stream)) {
                                            throw new IOException("Image could not be written");
                                        }
                                        stream.flush();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        contentResolver.delete(uri, null, null);
                                        uri = null;
                                    }
                                }
                            } else {
                                uri = null;
                            }
                            // Setting is_pending back to 0 publishes the image; the update runs
                            // only for a row that was written.
                            values.clear();
                            values.put("is_pending", Integer.valueOf(0));
                            if (contentResolver != null && uri != null) {
                                contentResolver.update(uri, values, null, null);
                            }
                            if (uri != null) {
                                return uri.toString();
                            }
                        }
                    }
                } else {
                    // Before Q the file goes to FileUtils4.storageDirectory plus the folder name;
                    // mkdirs creates any missing parent folders.
                    File folder = new File(FileUtils4.storageDirectory + "/" + folderName);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(folder.getAbsolutePath() + File.separator + photoName + ".png");
                    file.exists();
                    try {
                        try (FileOutputStream stream = new FileOutputStream(file)) {
                            bitmap.compress(format, 100, stream);
                            stream.flush();
                        }
                        // The scan makes the new file appear in the gallery; the absolute path is
                        // returned at once without waiting for the scan to finish.
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new ScanCompletedListener());
                        return file.getAbsolutePath();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached when there is no network, no usable volume, or a write failed.
            return "";
        }

        @Override
        public void onPostExecute(Object filePath) {
            super.onPostExecute(filePath);
            // An empty-string result is passed on unchanged to onImageSaved.
            onImageSaved((String) filePath);
        }
    }

    /**
     * Hides the dialog and reports the saved path. The path goes to outputImgPath when purchase
     * buttons are hidden or the user has not purchased; otherwise the purchase flow starts. A
     * non-purchaser's processed run also stores is_library_opens_first_time as true. The screen
     * then closes unless shouldShowButton is set, in which case SaveDialog opens with this
     * activity as its listener.
     */
    @Override
    public void onImageSaved(String filePath) {
        Logger2.logInfo(TAG, "hideSavingProgressDialog: storeImagePath " + filePath);
        hideProgressDialog();

        if (BgRemoverDialogManager.getInstance() != null) {
            if (BgRemoverDialogManager.getInstance().shouldHideButton) {
                // Purchase flow disable - For All user output callback
                if (resultCallback != null) {
                    resultCallback.outputImgPath(filePath);
                }
            } else if (!BgRemoverDialogManager.getInstance().shouldHideButton
                    && !PrefsManager.getInstance().isPurchased()) {

                // For Non Purchase user output callback
                if (resultCallback != null) {
                    resultCallback.outputImgPath(filePath);
                }
            } else {
                if (resultCallback != null)
                    resultCallback.launchPurchaseFlowForBgRemover(BgRemoverDialogManager.getInstance().selectedPath);
            }

            if (!BgRemoverDialogManager.getInstance().shouldHideButton && PrefsManager.getInstance() != null
                    && !PrefsManager.getInstance().isPurchased()) {
                if (processed) {
                    PrefsManager prefsManager = PrefsManager.getInstance();
                    prefsManager.editor.putBoolean("is_library_opens_first_time", true);
                    prefsManager.editor.commit();
                }
            }

            if (!BgRemoverDialogManager.getInstance().shouldShowButton) {
                finish();
            } else {
                Dialog dialog = new SaveDialog(this, this);
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        }
    }


    /**
     * Progressive loader after process
     */
    public final void startFakeProgress() {
        if (progressBar != null) {
            if (processingStopped) {
                showRetryLayout();
            } else {
                if (progressHandler == null) {
                    progressHandler = new Handler();
                }
                if (progressRunnable == null) {
                    progressRunnable = new ProgressRunnable(ObBgRemoverMainActivity.this);
                }
                progressHandler.postDelayed(progressRunnable, 30);
            }
        }
    }

    /**
     * Progressive loader events
     */
    public final void updateProgressStage(boolean isNext) {
        if (progressBar != null) {

            if (progressBar.getProgress() < 0 && progressBar.getProgress() >= 100) {
                progressBar.setProgress(0);
            }

            int currentProgress = progressBar.getProgress();

            if (isNext) {
                if (currentProgress == 66) {
                    if (progressBarText != null)
                        progressBarText.setText(R.string.obBgRemoverProcessingStage3Text);
                    startFakeProgress();
                    if (progressBar != null)
                        progressBar.setProgress(66);
                } else if (currentProgress == 100) {
                    progressBar.setProgress(100);
                }
            } else {
                if (currentProgress == 0) {
                    // resetProgress hides the line, so it is made visible again before the scan
                    // starts.
                    if (viewLine != null && viewLine.getVisibility() == View.GONE) {
                        viewLine.setVisibility(View.VISIBLE);
                    }
                    if (viewLine != null)
                        viewLine.startAnimation(lineScanAnimation);
                    if (progressBarText != null)
                        progressBarText.setText(R.string.obBgRemoverProcessingStage1Text);

                    if (progressBar != null)
                        progressBar.setProgress(0);
                    startFakeProgress();
                } else if (currentProgress == 33) {
                    if (stageHandler == null) {
                        stageHandler = new Handler();
                    }
                    if (stageRunnable == null) {
                        stageRunnable = new StageRunnable(ObBgRemoverMainActivity.this);
                    }
                    stageHandler.postDelayed(stageRunnable, 2000L);
                    if (progressBar != null)
                        progressBar.setProgress(33);
                }
            }
        }
    }

    /**
     * Shows the retry button and returns to the before state with progress cleared;
     * setLayoutState(0) does not touch layoutRetry, so it stays visible until the retry click
     * hides it.
     */
    public final void showRetryLayout() {
        if (layoutRetry != null)
            layoutRetry.setVisibility(View.VISIBLE);

        resetProgress();
        setLayoutState(0);
    }

    /**
     * Zeroes the bar and removes every pending post of the three runnables, so no stage or reveal
     * step fires after a reset; the scan line is stopped and hidden.
     */
    public final void resetProgress() {
        if (progressBar != null) {
            if (progressBar.getProgress() != 0)
                progressBar.setProgress(0);
        }

        if (progressRunnable != null && progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }

        if (stageRunnable != null && stageHandler != null) {
            stageHandler.removeCallbacks(stageRunnable);
        }

        if (animationRunnable != null && animationHandler != null) {
            animationHandler.removeCallbacks(animationRunnable);
        }

        if (viewLine != null) {
            viewLine.clearAnimation();
            viewLine.setVisibility(View.GONE);
        }
    }

    /**
     * Long snackbar on the root layout, shown only while a network is available and the layout is
     * still set.
     */
    public final void showSnackbar(String message) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (parentLayout != null) {
                Snackbar snackbar = Snackbar.make(parentLayout, message, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        }

    }

    /**
     * Highlights the chosen type with its rounded fill and selected text colour and makes the
     * other transparent with the unselected colour; the caller sets segmentType itself.
     */
    public final void selectSegmentType(boolean isObject) {
        if (isObject) {
            if (typeHumanButton != null) {
                typeHumanButton.setBackgroundColor(getResources().getColor(R.color.obBgRemoverDefaultTransparent));
                typeHumanButton.setTextColor(getResources().getColor(R.color.obBgUnSelectedTextColor));
            }

            if (typeObjectButton != null) {
                typeObjectButton.setBackground(ContextCompat.getDrawable(this, R.drawable.ob_bg_remover_fill_rounded_object));
                typeObjectButton.setTextColor(getResources().getColor(R.color.obBgSelectedTextColor));
            }
        } else {
            if (typeObjectButton != null) {
                typeObjectButton.setBackgroundColor(getResources().getColor(R.color.obBgRemoverDefaultTransparent));
                typeObjectButton.setTextColor(getResources().getColor(R.color.obBgUnSelectedTextColor));
            }

            if (typeHumanButton != null) {
                typeHumanButton.setBackground(ContextCompat.getDrawable(this, R.drawable.ob_bg_remover_fill_rounded_human));
                typeHumanButton.setTextColor(getResources().getColor(R.color.obBgSelectedTextColor));
            }


        }
    }

    /**
     * Writes the result bitmap as PNG to the root folder's BgRemovalImage/bg_removal_ plus stamp
     * .png through FileUtils4.saveBitmap and returns it as a file URI string. An empty result
     * shows the no-connection snackbar and the retry layout instead of calling onImageSaved.
     */
    public class SaveInternalTask extends AsyncTask<Bitmap, Void, Object> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Bitmap... bitmaps) {
            String folderPath = getFileHelper().getRootPath().concat(File.separator).concat("BgRemovalImage");

            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
            String timeStamp = CommonUtils2.formatNow(dateFormat);

            Logger2.logInfo(TAG, "doInBackground: folderPath " + folderPath);
            Logger2.logInfo(TAG, "doInBackground: timeStamp " + timeStamp);

            // The folder is created on the background thread, before the file is written.
            if (!getFileHelper().folderExists(folderPath)) {
                getFileHelper().createFolder(folderPath);
            }
            String fileName = "bg_removal_".concat(timeStamp).concat(".png");
            Logger2.logInfo(TAG, "doInBackground: fileName " + fileName);

            Logger2.logInfo(TAG, "doInBackground: folderPath " + folderPath);
            File file = new File(folderPath.concat(File.separator).concat(fileName));

            Logger2.logInfo(TAG, "doInBackground: folderPath " + folderPath);

            return FileUtils4.toFileUri(FileUtils4.saveBitmap(ObBgRemoverMainActivity.this, bitmaps[0], file, Bitmap.CompressFormat.PNG));
        }

        @Override
        public void onPostExecute(Object filePath) {
            super.onPostExecute((String) filePath);

            Logger2.logInfo(TAG, "onPostExecute: filePath " + filePath);

            if (filePath != null && !((String) filePath).isEmpty()) {
                onImageSaved((String) filePath);
            } else {
                Logger2.logInfo(TAG, "input image path empty or null >>> ");
                showSnackbar(getResources().getString(R.string.obBgRemoverErrorNoInternetConnectionText));
                showRetryLayout();
            }
        }
    }

    /**
     * Copies a downloaded source bitmap into the temp folder so the rest of the flow can treat it
     * as a local file. On success imagePath becomes the copy and compressImage runs as on first
     * load; on failure the screen closes.
     */
    public class SaveTempTask extends AsyncTask<Bitmap, Void, Object> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // Shows the existing dialog again if it was dismissed; when no dialog has been created
            // yet, nothing is shown here.
            if (progressDialog != null && !progressDialog.isShowing()) {
                showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
            }
        }

        @Override
        public Object doInBackground(Bitmap... bitmaps) {

            if (!getFileHelper().folderExists(new String(tempFolderPath))) {
                getFileHelper().createFolder(new String(tempFolderPath));
            }

            Logger2.logInfo(TAG, CommonUtils2.newBuilder("doInBackground: folderPath ").append(tempFolderPath).toString());

            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault());
            String timeStamp = CommonUtils2.formatNow(dateFormat);


            // The name takes its extension from the remote imagePath, while the content is written
            // as PNG.
            String fileName = (
                    tempFolderPath).append(File.separator).append("temp_bg_removal_")
                    .append(timeStamp).append(".").append(FileUtils4.getFileExtension(imagePath)).toString();


            File file = new File(fileName);

            return FileUtils4.toFileUri(FileUtils4.saveBitmap(ObBgRemoverMainActivity.this, bitmaps[0], file, Bitmap.CompressFormat.PNG));
        }

        @Override
        public void onPostExecute(Object filePath) {
            super.onPostExecute((String) filePath);

            Logger2.logInfo(TAG, "onPostExecute: filePath " + filePath);
            if (filePath != null && ((String) filePath).length() > 0) {
                // From here on each step reaches the local copy through imagePath.
                imagePath = (String) filePath;
                if (progressDialog != null && !progressDialog.isShowing()) {
                    showProgressDialog(R.string.obBgRemoverPleaseWaitProgressDialogText);
                }
                compressImage(FileUtils4.toFile(imagePath), FileUtils4.isPng(imagePath), false);
            } else {
                hideProgressDialog();
                Logger2.logInfo(TAG, "input image path empty or null >>> ");
                showSnackbar(getResources().getString(R.string.obBgRemoverErrorNoInternetConnectionText));
                finish();
            }
        }
    }
}
