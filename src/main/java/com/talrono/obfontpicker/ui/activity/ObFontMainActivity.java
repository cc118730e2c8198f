/*
 * Hosts a four-page font picker (download, free, paid and custom) that is built only once storage
 * access is settled. On API 33 and above the pager is built at once. Below that, Dexter asks for
 * read storage permission, plus write before API 29, and builds the pager when all are granted,
 * otherwise showing a grant button. Back and cancel go through showAd, which stores the pending
 * action in adScreenType and either shows an AdManager interstitial or calls gotoNextScreen
 * directly. The ad callbacks call gotoNextScreen afterwards, and FontConfigManager flags decide
 * whether the interstitial and top banner appear.
 */
package com.talrono.obfontpicker.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obfontpicker.ui.view.ObFontMyViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdEventTypes;
import unnamed.AdManager;
import unnamed.AppBaseActivity;
import unnamed.BaseDialogFragment;
import unnamed.BaseFragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatDelegate;
import unnamed.ConfirmDialogFragment;
import unnamed.DownloadFragment;
import unnamed.FileUtils;
import unnamed.FontCategoryFragment;
import unnamed.FontConfigManager;
import unnamed.FontItem;
import unnamed.FontManager;
import unnamed.FreeFontFragment;
import unnamed.Logger;
import unnamed.SettingsDialogListener;
import androidx.fragment.app.FragmentManager;

/**
 * Implements the ad listener so AdManager can call back into onAdClosed, notLoadedYetGoAhead and
 * the progress dialog methods; adScreenType is the state that links showAd to those callbacks.
 */
public class ObFontMainActivity extends AppBaseActivity implements AdEventTypes.AdEventListener {
    /**
     * Static, so every instance shares it; onDestroy sets it to null, and any instance that logs
     * afterwards passes a null tag.
     */
    public static String TAG = "ObFontMainActivity";

    public FrameLayout bannerContainer;
    public ObFontMyViewPager viewPager;
    public TabLayout tabLayout;
    public Button grantPermissionButton;
    public ImageView searchButton, tutorialVideoButton, cancelButton;
    public LinearLayout rootLayout;
    public TextView titleText;
    public MainPagerAdapter pagerAdapter;
    public ProgressDialog progressDialog;
    /**
     * Pending action read by gotoNextScreen: 0 finishes the activity, 1 downloads the selected
     * font on the first page, and any other value does nothing.
     */
    public int adScreenType = 0;

    /**
     * These copies of FontConfigManager values are all overwritten in onCreate, so the
     * initializers here only stand before onCreate runs.
     */
    public int _toolbarTitleColor = 0, _toolbarTitleResId = 0, _backIconResId = 0;
    public String _downloadUrl = "", _authToken = "", _emptyText = "", _urls = "";
    public int _fontCount = 0;
    public boolean _isEnabled = true, _isCacheEnabled = true;
    public ArrayList<String> _fontStringList = new ArrayList<>();
    public boolean _isInitialized = false;

    /**
     * Snapshot of FontConfigManager.isCacheEnabled taken in onCreate; onResume compares the live
     * value against it to notice a change while the activity was away.
     */
    public boolean _adsRemoved = false;


    /**
     * Shared by the search and tutorial buttons and cleared by a Handler post 500 ms after each
     * tap, so any tap on either button within that window is ignored.
     */
    public boolean isProcessing = false; // A flag to prevent spam-clicking

    // Sets the vector resource flag
    static {
        // Runs once when the class loads, so it takes effect before any instance inflates its
        // layout in onCreate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Performs the action stored by showAd. For 1 it acts only on page 0 and casts the current
     * fragment to DownloadFragment, which holds because setupPagerAdapter adds a DownloadFragment
     * first. For example, showAd(1) with ads off on page 0 calls downloadFont with that fragment's
     * selectedFontItem.
     */
    public final void gotoNextScreen() {
        Logger.logDebug(TAG, "gotoNextScreen: showAdScreen: " + adScreenType);
        switch (adScreenType) {
            case 0: {
                finish();
                break;
            }
            case 1: {
                // pagerAdapter stays null until setupPagerAdapter runs, which below API 33 happens
                // only after permissions are granted, so until then this just logs.
                if (pagerAdapter != null && viewPager != null) {
                    int currentItemIs = viewPager.getCurrentItem();
                    // On any other page the method returns without downloading, even though case 1
                    // was requested.
                    if (currentItemIs != 0) {
                        return;
                    }
                    // currentFragment is filled by setPrimaryItem; it is null until the pager has
                    // settled on a page, and then nothing is downloaded.
                    Fragment fragmentOfCurrentPage = pagerAdapter.getCurrentFragment();
                    if (fragmentOfCurrentPage != null) {
                        DownloadFragment downloadFragment = (DownloadFragment) fragmentOfCurrentPage;
                        Logger.logDebug(DownloadFragment.TAG, "gotoNextScreen: ");
                        FontItem defaultFont = downloadFragment.selectedFontItem;
                        if (defaultFont != null) {
                            downloadFragment.downloadFont(defaultFont);
                        } else {
                            Logger.logDebug(DownloadFragment.TAG, "gotoNextScreen: Data getting NULL !!");
                        }
                    }

                } else {
                    Logger.logDebug(TAG, "adapter getting null.");
                }
                break;
            }
        }
    }

    /**
     * Reads the singleton on every call, so changes made while the activity is open count. It is
     * true only when isCacheEnabled is false and isEnabled is true; for example, isCacheEnabled
     * true gives false whatever isEnabled is.
     */
    public final boolean shouldShowAd() {
        FontConfigManager config = FontConfigManager.getInstance();
        return (!config.isCacheEnabled &&
                config.isEnabled);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ob_font_main_activity);

        // Kept for onResume, which hides the banner if this value later turns true.
        _adsRemoved = FontConfigManager.getInstance().isCacheEnabled;

        bannerContainer = findViewById(R.id.bannerAdView);
        rootLayout = findViewById(R.id.rootView);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        titleText = findViewById(R.id.txtAppTitle);
        tutorialVideoButton = findViewById(R.id.btnTutorialVideo);
        searchButton = findViewById(R.id.btnSearchFont);
        cancelButton = findViewById(R.id.btnCancel);
        grantPermissionButton = findViewById(R.id.btnGrantPermission);

        // Defaults are set first, but only the colour keeps its default, when the config colour is
        // 0; the title and back icon resource ids are taken from the config unconditionally.
        _toolbarTitleColor = ContextCompat.getColor(ObFontMainActivity.this, R.color.obfontpicker_color_toolbar_title);
        _toolbarTitleResId = R.string.obfontpicker_toolbar_title;
        _backIconResId = R.drawable.ob_font_ic_back_white;

        // For example, a config colour of 0 keeps the obfontpicker_color_toolbar_title colour,
        // while any non-zero config colour replaces it.
        _toolbarTitleColor = FontConfigManager.getInstance().toolbarTitleColor != 0 ? FontConfigManager.getInstance().toolbarTitleColor : _toolbarTitleColor;
        _toolbarTitleResId = FontConfigManager.getInstance().toolbarTitleResId;
        _backIconResId = FontConfigManager.getInstance().backIconResId;

        _downloadUrl = FontConfigManager.getInstance().downloadApiUrl;
        _authToken = FontConfigManager.getInstance().authToken;
        _emptyText = "";
        _urls = FontConfigManager.getInstance().catalogApiUrl;
        _isEnabled = FontConfigManager.getInstance().isPremium;
        _fontCount = FontConfigManager.getInstance().getFontCount();
        _isCacheEnabled = FontConfigManager.getInstance().isCacheEnabled;
        // The ArrayList constructor makes a separate list, so clearing it in onDestroy leaves the
        // config's list untouched; a null config list stays null here.
        _fontStringList = FontConfigManager.getInstance().urls != null ? new ArrayList<>(FontConfigManager.getInstance().urls) : null;
        _isInitialized = FontConfigManager.getInstance().isInitialized;

        // If the title resource id is 0 or invalid, getString throws and the catch skips the text,
        // colour and bold steps, while the back icon set just before is kept.
        try {
            cancelButton.setImageResource(_backIconResId);
            titleText.setText(getString(_toolbarTitleResId));
            titleText.setTextColor(_toolbarTitleColor);
            // Passing the current typeface with BOLD keeps the view's font family and only adds
            // the bold style.
            titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Preloads an interstitial for the INSIDE_EDITOR placement so that showAd can display it
        // later without waiting for a fresh load.
        if (shouldShowAd()) {
            if (AdManager.getInstance() != null) {
                AdManager.getInstance().requestNewInterstitialAd(AdEventTypes.AdPlacement.INSIDE_EDITOR);
            }
        }

        // Cancel follows the same path as the back button, so an interstitial may appear before
        // the activity finishes.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd(0);
            }
        });


        // Retry for the permission step: on API 33+ it rebuilds the pager with fresh fragments,
        // and below that it runs the Dexter request again.
        grantPermissionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (grantPermissionButton != null) {
                        grantPermissionButton.setVisibility(View.GONE);
                    }
                    setupPagerAdapter(viewPager);
                } else {
                    requestStoragePermission();
                }
            }
        });


        tutorialVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the search button: the flag blocks repeat taps until the delayed
                // reset runs.
                if (isProcessing) {
                    return;
                }
                isProcessing = true;
                FontConfigManager.getInstance().openFontPicker(ObFontMainActivity.this);
                // Reset the flag after a short delay
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isProcessing = false;
                    }
                }, 500);

            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isProcessing) {
                    return;
                }

                isProcessing = true;
                // Set the flag to true to block new clicks
                try {
                    // The receiving activity gets the integer extra 8 under EXTRA_FRAGMENT_SIGNUP;
                    // any failure to start it is caught, and the flag is still reset below.
                    Intent intent = new Intent(ObFontMainActivity.this, ObFontBaseFragmentActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 8);
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                
                // Reset the flag after a short delay
                new android.os.Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isProcessing = false;
                    }
                }, 500);

            }
        });

        // IMPORTANT: Bind the TabLayout to the ViewPager. This enables visual sync.
        tabLayout.setupWithViewPager(viewPager);



        // TIRAMISU is API 33; on those versions no storage permission is requested here, and below
        // it the pager waits for the Dexter result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (grantPermissionButton != null) {
                grantPermissionButton.setVisibility(View.GONE);
            }
            setupPagerAdapter(viewPager);

        } else {
            requestStoragePermission();
        }

        // finish() does not stop this method, so the banner setup below still runs even when no
        // fontDownloader is configured.
        if (FontConfigManager.getInstance().fontDownloader == null) {
            finish();
        }



        // The banner depends only on isCacheEnabled and the activity being valid, unlike
        // shouldShowAd, which also needs isEnabled to be true.
        if (!FontConfigManager.getInstance().isCacheEnabled && FileUtils.isActivityValid(this)) {
            bannerContainer.setVisibility(View.VISIBLE);
            AdManager.getInstance().loadAdaptiveBanner(bannerContainer, this, false, AdManager.BannerPosition.TOP
                    , null);


        } else {
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds the permission list by API level, for example API 28 asks for read and write while
     * API 30 asks for read only. The result then drives the grant button and the pager.
     */
    public final void requestStoragePermission() {
        if (FileUtils.isActivityValid(this)) {
            List<String> permissionsNeeded = new ArrayList<>();
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            Dexter.withContext(ObFontMainActivity.this)
                    .withPermissions(permissionsNeeded)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            Logger.logDebug(TAG, "onPermissionsChecked: ");
                            // All granted hides the button and builds the pager; any denial shows
                            // the button so the user can try again. The null check covers a result
                            // arriving after onDestroy.
                            if (grantPermissionButton != null) {
                                if (report.areAllPermissionsGranted()) {
                                    grantPermissionButton.setVisibility(View.GONE);
                                    setupPagerAdapter(viewPager);
                                } else {
                                    grantPermissionButton.setVisibility(View.VISIBLE);
                                }
                            }
                            // A permanent denial can no longer be prompted for, so a confirm
                            // dialog with go-to-settings and cancel labels is shown, and its
                            // listener is a SettingsDialogListener bound to this activity.
                            if (report.isAnyPermissionPermanentlyDenied()) {
                                // Offer to open the app settings
                                if (FileUtils.isActivityValid(ObFontMainActivity.this)) {
                                    BaseDialogFragment dialog = ConfirmDialogFragment.newInstance(
                                            getString(R.string.ob_font_need_permission),
                                            getString(R.string.ob_font_permission_mgs),
                                            getString(R.string.ob_font_go_to_setting),
                                            getString(R.string.ob_font_cancel)
                                    );
                                    dialog.dialogListener = new SettingsDialogListener(ObFontMainActivity.this);
                                    // Validity is checked again right before showing, since
                                    // building the dialog and its strings happens in between.
                                    if (FileUtils.isActivityValid(ObFontMainActivity.this)) {
                                        BaseDialogFragment.showDialog(dialog, ObFontMainActivity.this);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continuing straight away lets the system prompt appear again with no
                            // custom rationale screen first.
                            token.continuePermissionRequest();
                        }
                    })
                    .withErrorListener(new PermissionRequestErrorListener() {
                        // Request errors are ignored, so the grant button keeps whatever
                        // visibility it already had.
                        @Override
                        public void onError(DexterError error) {

                        }
                    })
                    .onSameThread()
                    .check();
        }
    }

    /**
     * Each call makes a new adapter with new fragments, replacing any earlier one. The order
     * matters because gotoNextScreen treats page 0 as the DownloadFragment. The parameter shadows
     * the viewPager field.
     */
    public final void setupPagerAdapter(ObFontMyViewPager viewPager) {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        DownloadFragment downloadFragment = new DownloadFragment();
        pagerAdapter.addFragment(downloadFragment, getString(R.string.ob_font_download));

        pagerAdapter.addFragment(new FreeFontFragment(), getString(R.string.ob_font_free));
        pagerAdapter.addFragment(new FontCategoryFragment(), getString(R.string.ob_font_paid));
        pagerAdapter.addFragment(new FontManager(), getString(R.string.ob_font_custom));

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * The target is stored before branching so that onAdClosed or notLoadedYetGoAhead, called
     * later, act on it. If ads apply but the activity is no longer valid, neither the ad nor
     * gotoNextScreen runs.
     */
    public void showAd(int showAdScreen) {
        Logger.logDebug(TAG, "showAd: showAdScreen: " + showAdScreen);
        adScreenType = showAdScreen;
        if (shouldShowAd()) {
            if (FileUtils.isActivityValid(this)) {
                AdManager.getInstance().showInterstitialAd(this,
                        this, AdEventTypes.AdPlacement.INSIDE_EDITOR, false);
            }
        } else {
            gotoNextScreen();
        }
    }


    /**
     * Only passes the result to super and logs it; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logDebug(TAG, "onActivityResult: " + requestCode + " resultCode : " + resultCode);
    }

    /**
     * Tears down in order: dismisses the progress dialog, detaches the adapter from the pager,
     * removes click and tab listeners, empties the root layout, cancels the AdManager timer, and
     * resets the copied config values.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug(TAG, "onDestroy()");
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        if (viewPager != null) {
            viewPager.setAdapter(null); // Important to prevent memory leaks
            viewPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null; // Release adapter reference
        }

        if (titleText != null) {

            titleText = null;
        }

        if (grantPermissionButton != null) {
            grantPermissionButton.setOnClickListener(null);
            grantPermissionButton = null;
        }

        if (searchButton != null) {
            searchButton.setOnClickListener(null);
            searchButton = null;
        }

        if (tutorialVideoButton != null) {
            tutorialVideoButton.setOnClickListener(null);
            tutorialVideoButton = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (tabLayout != null) {
            // Clear the tab selection listeners
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (rootLayout != null) {
            // Remove all views from the layout
            rootLayout.removeAllViews();
            rootLayout = null;
        }

        if (AdManager.getInstance() != null) {
            AdManager.getInstance().cancelTimer();
        }

        if (TAG != null) {
            TAG = null;
        }

        // Each reset below goes back to 0, null or false; the if checks only skip assignments that
        // would change nothing, so the result is the same either way.
        if (_toolbarTitleColor != 0) {
            _toolbarTitleColor = 0;
        }

        if (_toolbarTitleResId != 0) {
            _toolbarTitleResId = 0;
        }

        if (_backIconResId != 0) {
            _backIconResId = 0;
        }

        if (_downloadUrl != null) {
            _downloadUrl = null;
        }

        if (_authToken != null) {
            _authToken = null;
        }

        if (_emptyText != null) {
            _emptyText = null;
        }

        if (_urls != null) {
            _urls = null;
        }

        if (_fontCount != 0) {
            _fontCount = 0;
        }

        if (_isEnabled) {
            _isEnabled = false;
        }

        if (_isCacheEnabled) {
            _isCacheEnabled = false;
        }

        // Clearing affects only the copy made in onCreate, not FontConfigManager's own list.
        if (_fontStringList != null) {
            _fontStringList.clear();
            _fontStringList = null;
        }

        if (_isInitialized) {
            _isInitialized = false;
        }

        if (bannerContainer != null) {
            bannerContainer = null;
        }
    }

    /**
     * Pauses the AdManager timer while the activity is hidden; onResume resumes it and onDestroy
     * cancels it.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.logDebug(TAG, "onPause: Call.");
        if (AdManager.getInstance() != null) {
            AdManager.getInstance().pauseTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug(TAG, "onResume: ");

        // If the flag turned true while the activity was away, the banner is hidden. If it turned
        // back to false, only the snapshot is updated and the banner is not shown again.
        boolean isPremium = FontConfigManager.getInstance().isCacheEnabled;
        if (_adsRemoved != isPremium) {
            _adsRemoved = isPremium;
            if (_adsRemoved) {
                // Ads have been removed, hide the banner.
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }

            }
        }


        if (AdManager.getInstance() != null) {
            AdManager.getInstance().resumeTimer();
        }
    }

    // A custom PagerAdapter that manages pages as Fragments
    public class MainPagerAdapter extends BaseFragmentPagerAdapter {
        /**
         * fragments and fragmentTitles are parallel lists indexed by page position, kept in step
         * by addFragment.
         */
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> fragmentTitles = new ArrayList<>();
        /**
         * Updated by setPrimaryItem each time the pager settles on a page, and read by
         * gotoNextScreen.
         */
        public Fragment currentFragment;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the instance made in setupPagerAdapter instead of creating one; a position
         * beyond the list throws IndexOutOfBoundsException.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Must be called before the adapter is set on the pager, since getCount and the titles
         * come straight from these lists.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        /**
         * The pager passes the object for the visible page; the cast assumes it is a Fragment
         * taken from getItem. The field is updated before super runs.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Creates the dialog lazily on first use and reuses it after that. A new dialog is set up and
     * shown, a showing one only gets its text refreshed, and a hidden one gets its text set and is
     * shown again. It cannot be cancelled, so the user cannot dismiss it while the ad loads.
     */
    @Override
    public void showProgressDialog() {
        Logger.logDebug(TAG, "showProgressDialog: ");
        String progressText = getString(R.string.ob_font_loading_ad);


        try {
            if (FileUtils.isActivityValid(this)) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(progressText);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else if (progressDialog.isShowing()) {
                    progressDialog.setMessage(progressText);
                } else if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(progressText);
                    progressDialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    /**
     * Dismisses but keeps the instance, so the next showProgressDialog takes the reuse branch.
     */
    @Override
    public void hideProgressDialog() {
        Logger.logDebug(TAG, "hideProgressDialog: ");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Ad callback for when no ad is ready; it carries out the pending adScreenType action as if no
     * ad had been shown.
     */
    @Override
    public void notLoadedYetGoAhead() {
        Logger.logDebug(TAG, "notLoadedYetGoAhead: ");
        gotoNextScreen();
    }

    /**
     * Skips super, so the activity closes only through case 0 of gotoNextScreen, possibly after an
     * interstitial.
     */
    @Override
    public void onBackPressed() {
        showAd(0);
    }

    /**
     * Once the interstitial is closed, the action stored by showAd runs.
     */
    @Override
    public void onAdClosed() {
        Logger.logDebug(TAG, "mInterstitialAd - onAdClosed()");
        gotoNextScreen();
    }

    /**
     * Only logs; it calls no gotoNextScreen, so moving on after a load failure depends on the
     * other callbacks.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Logger.logDebug(TAG, " onAdFailedToLoad : ");
    }
}
