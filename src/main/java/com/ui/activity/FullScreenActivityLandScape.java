/*
 * Shows one image full screen with pinch and double-tap zoom, optionally under an adaptive banner
 * ad. onCreate reads the image path and orientation from the launching intent, requests a banner
 * for users without a purchase when ads are enabled, then loads the image through Glide as a
 * bitmap. The bitmap goes to a SubsamplingScaleImageView, and the progress bar is hidden once it
 * arrives. The close button finishes the activity, and onResume hides the banner after a purchase.
 * onDestroy drops view references and resets the path, orientation and the static tag, which
 * onCreate sets again on each launch.
 */
package com.ui.activity;

import com.bumptech.glide.load.DataSource;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.BaseActivity;
import unnamed.LogUtils;
import unnamed.AdConfig;
import unnamed.PurchaseManager;
import unnamed.AppUtils;
import unnamed.UrlUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.AdManager;
import unnamed.ImageCallback;

public class FullScreenActivityLandScape extends BaseActivity {

    /**
     * Static, so it is shared by every instance. onDestroy sets it to null and onCreate reassigns
     * it, so it holds a value only between those calls. It is passed as the tag in ad failure
     * logs.
     */
    public static String activityTag = "FullScreenActivityPortrait";

    public int orientation;
    public String imagePath;

    /**
     * Fallback value only; onCreate replaces it with the app_name string resource before the
     * banner request, and so before any ad callback can read it.
     */
    public String appName = "CardMaker";

    public SubsamplingScaleImageView scaleImageView;
    public ProgressBar loadingBar;
    public ImageView closeButton;

    public FrameLayout bannerAdContainer;
    public RelativeLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed because onDestroy of an earlier instance sets this static field to null.
        activityTag = "FullScreenActivityPortrait";

        setContentView(com.optimumbrewlab.businesscardmaker.R.layout.activity_full_screen_image);
        rootLayout = findViewById(com.optimumbrewlab.businesscardmaker.R.id.rootView);
        scaleImageView = findViewById(com.optimumbrewlab.businesscardmaker.R.id.finalImg);
        loadingBar = findViewById(com.optimumbrewlab.businesscardmaker.R.id.progressBar);
        closeButton = findViewById(com.optimumbrewlab.businesscardmaker.R.id.btnClose);
        bannerAdContainer = findViewById(com.optimumbrewlab.businesscardmaker.R.id.bannerAdView);

        appName = getString(com.optimumbrewlab.businesscardmaker.R.string.app_name);

        Intent intent = getIntent();
        if(intent != null) {
            imagePath = intent.getStringExtra("img_path");
            // Defaults to portrait when the extra is absent; stays 0 if there is no intent at all.
            orientation = intent.getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
        }

        // The banner is requested only for non-purchasers, with ads enabled and a valid context;
        // otherwise no ad call is made.
        if(!PurchaseManager.getInstance().isPurchased() &&
                AdConfig.getInstance().isAdEnabled() && AppUtils.isValidContext(FullScreenActivityLandScape.this)) {
            if(bannerAdContainer != null) {
                // The true flag and TOP position are passed through to AdManager; only load
                // failures are handled in this listener.
                AdManager.getInstance().loadAdaptiveBannerAd(
                        bannerAdContainer,
                        FullScreenActivityLandScape.this,
                        true, AdManager.BannerPosition.TOP, new AdListener() {

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // Failures without response info are ignored, and nothing is
                                // reported unless LogUtils reports a positive response info
                                // length.
                                if(loadAdError.getResponseInfo() != null &&
                                        loadAdError.getResponseInfo().toString() != null) {

                                    if (LogUtils.getResponseInfoLength(loadAdError) > 0) {
                                        // Build a detailed failure report for Crashlytics
                                        StringBuilder builder = LogUtils.newBuilder("App Message : ",
                                                "Fail To load AdaptiveBanner from " +
                                                        "Facebook Audience Network " +
                                                        "&& Admob Mediation.",
                                                "\nAdmob Message : ");
                                        // The detail text is built inside out. The error message,
                                        // or 'Message Empty !!' when empty, goes with the domain
                                        // label to LogUtils first. Next comes the domain, or a
                                        // fallback when the returned length is not positive, with
                                        // the cause label. Last is the cause string, or 'Cause
                                        // Details Null !!'. The finished builder text becomes the
                                        // last argument to formatAdErrorLog.
                                        String message = AppUtils.formatAdErrorLog(activityTag, "loadAdaptiveBannerAd() ",
                                                "onAdFailedToLoad(loadAdError) ",
                                                loadAdError.getResponseInfo().toString(),
                                                loadAdError.getCode(), appName,
                                                builder.append(
                                                        LogUtils.appendAndGetCause(builder,
                                                                LogUtils.appendAndGetDomainLength(builder,
                                                                        loadAdError.getMessage().length() > 0 ?
                                                                                loadAdError.getMessage() :
                                                                                "Message Empty !!",
                                                                        "\nAdmob Domain Name : ",
                                                                        loadAdError) > 0 ?
                                                                        loadAdError.getDomain() :
                                                                        "Domain Name Empty !!",
                                                                "\nAdmob Cause Details : ", loadAdError) != null &&
                                                                LogUtils.getCauseLength(loadAdError) > 0 ?
                                                                loadAdError.getCause().toString() :
                                                                "Cause Details Null !!").toString());
                                        // The report is sent only when a Crashlytics instance is
                                        // available.
                                        if (FirebaseCrashlytics.getInstance() != null) {
                                            LogUtils.logToCrashlytics(message, FirebaseCrashlytics.getInstance());
                                        }
                                    }
                                }
                            }
                        });
            }
        }

        // A null or empty path skips loading entirely and falls through to the else branch.
        if(imagePath != null && !imagePath.isEmpty()) {
            if(!imagePath.startsWith("http") || !imagePath.startsWith("https")) {
                imagePath = UrlUtils.toLocalUri(imagePath);
            }

            // Uses the application context, so Glide ties the request to the application rather
            // than to this activity; the placeholder drawable shows while loading.
            RequestBuilder<Bitmap> imageRequest = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(imagePath)
                    .placeholder(com.optimumbrewlab.businesscardmaker.R.drawable.app_img_loader);
            imageRequest.into(new ImageCallback() {
                @Override
                public void onResourceReady(Object resource, DataSource dataSource) {

                    Bitmap imgBitmap = (Bitmap) resource;
                    // onDestroy nulls these fields, so a bitmap delivered after the activity is
                    // destroyed is dropped here instead of reaching released views.
                    if(scaleImageView != null && loadingBar != null) {
                        scaleImageView.setZoomEnabled(true);
                        // Pinch zoom can reach 5x, and a double tap jumps to 2x.
                        scaleImageView.setMaxScale(5.0f);
                        scaleImageView.setDoubleTapZoomScale(2.0f);

                        scaleImageView.setImage(ImageSource.bitmap(imgBitmap));
                        // The spinner is hidden only here, after a successful bitmap, so it stays
                        // visible until one arrives.
                        loadingBar.setVisibility(View.GONE);
                    }
                }
            });
        }
        else {
            // Nothing to load, so the spinner is hidden at once.
            loadingBar.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing just finishes the activity; no result is set for the caller.
                finish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // References are released so that late callbacks, such as the Glide result, see null and
        // skip their work.
        if(loadingBar != null) {
            loadingBar = null;
        }

        if(closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        if(scaleImageView != null) {
            scaleImageView = null;
        }

        if(rootLayout != null) {
            // Detaches the root's children before the reference is dropped.
            rootLayout.removeAllViews();
            rootLayout = null;
        }

        if(bannerAdContainer != null) {
            bannerAdContainer = null;
        }

        if(activityTag != null) {
            // Clearing the static tag affects every instance; onCreate sets it again on the next
            // launch.
            activityTag = null;
        }

        if(imagePath != null) {
            imagePath = null;
        }

        if(orientation != 0) {
            orientation = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a purchase completed while this screen was in the background: the banner is
        // hidden when the activity returns to the foreground.
        if(PurchaseManager.getInstance().isPurchased()) {
            if(bannerAdContainer != null) {
                bannerAdContainer.setVisibility(View.GONE);
            }
        }
    }
}
