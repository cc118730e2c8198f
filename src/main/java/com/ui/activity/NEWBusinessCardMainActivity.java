/*
 * Drives the app's home screen: a four-tab pager of template, category, tool and saved-design
 * fragments under a collapsing toolbar, with a self-scrolling promo pager, banner and interstitial
 * ads, and in-app billing. onCreate reads product ids and the purchase mode from resources,
 * requests ad consent, wires the views and ad loads, starts an update check, opens any
 * launcher-shortcut screen and asks once for notification permission. onResume queries billing
 * products on every resume and, on the first one only, offers to reopen the newest saved design or
 * shows the exact-alarm prompt. Billing callbacks cache prices in AppPrefs and set or clear the
 * ad-free flag in several shared singletons. Ad callbacks end in proceedWithCurrentPage, which
 * acts on whichever tab fragment is current.
 */
package com.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fb.AppProcessor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.optimumbrewlab.businesscardmaker.R;
import com.rd.PageIndicatorView;
import com.ui.view.MyCardViewNew;
import com.ui.view.MyViewPager;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import trackers.events.TrackingHelper;

import unnamed.CameraUtils;
import unnamed.BillingManager;
import unnamed.JsonListObj;
import unnamed.RemoteConfigManager;
import unnamed.InAppMessageCallback;
import unnamed.AppPrefs;
import unnamed.WatermarkStateManager;
import com.core.pojo.MultiPageJsonList;
import unnamed.FontConfigManager;
import unnamed.BillingClient;
import unnamed.BillingClientImpl;
import androidx.core.content.ContextCompat;
import unnamed.AlarmPermissionSwitchListener;
import unnamed.BgRemoverDialogManager;
import unnamed.GlideImageLoader;
import unnamed.AlarmPermissionNoListener;
import unnamed.BillingResult;
import unnamed.AdvertiseRepository;
import unnamed.AlarmPermissionCloseListener;
import unnamed.AdPagerAdapter;
import unnamed.FlexibleUpdateSuccessListener;
import unnamed.AlarmPermissionYesListener;
import unnamed.ContextChecker;
import unnamed.InfoDialogListener;
import unnamed.ProductDetails;
import unnamed.InAppUpdateSuccessListener;
import unnamed.AutoScrollTask;
import unnamed.AppBaseActivity;
import unnamed.ConsentSuccessListener;
import unnamed.ExitDialogListener;
import unnamed.ToolsFragment;
import unnamed.InAppMessageRunnable;
import unnamed.ActivityUtils;
import unnamed.ConsentFailureListener;
import unnamed.CacheEntity;
import unnamed.RateAppListener;
import androidx.fragment.app.FragmentManager;
import unnamed.NotificationPermissionErrorListener;
import unnamed.ConfirmDialog;
import unnamed.ProductQueryParams;
import unnamed.UpdateManager;
import unnamed.NotificationPermissionListener;
import unnamed.DialogActionListener;
import unnamed.DesignRepositoryImpl;
import unnamed.ConsentManager;
import com.core.pojo.purchase.CorePricingPhase;
import unnamed.InAppMessageResultReceiver;
import unnamed.CommonUtils2;
import com.core.pojo.purchase.CoreProductDetails;
import unnamed.Logger2;
import unnamed.AdConsentCallback;
import unnamed.IndicatorAnimationType;
import unnamed.AdManager2;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.CropStateManager;
import unnamed.AdEventTypes;
import unnamed.FeaturedTemplatesFragment;
import unnamed.DatabaseUtils;
import unnamed.BillingResults;
import unnamed.CategoryListFragment;
import unnamed.MyDesignImageListFragment;
import unnamed.RateAppDialog;

/**
 * The implemented interfaces route outside events back here: onClick serves the toolbar buttons,
 * the update callback is stored in UpdateManager and cast back in onActivityResult, ad events lead
 * to proceedWithCurrentPage, and BillingManager reports product details and purchases through the
 * on... billing methods further down.
 */
public class NEWBusinessCardMainActivity extends AppBaseActivity implements
        View.OnClickListener,
        UpdateManager.UpdateCallback,
        AdEventTypes.AdEventListener,
        BillingManager.BillingListener {
    /**
     * Infinite pulse started on the more-apps button in onCreate; onDestroy stops it and drops the
     * handle, so the animation does not outlive the screen.
     */
    private YoYo.YoYoString pulseAnimation;

    /**
     * Static, so it is shared by every instance. onDestroy sets it to null and onCreate assigns it
     * again, so a log built between those two calls gets a null tag.
     */
    public static String logTag = NEWBusinessCardMainActivity.class.getName();
    /**
     * Static, and parsed from a string resource in onCreate. When the purchase mode is "both",
     * values 1 to 3 select subscriptions and 4 selects the in-app product; any other value leaves
     * selectedPurchaseType empty.
     */
    public static int purchaseSelection = 0;
    /**
     * Generic type of a String-to-CoreProductDetails map, built lazily by getPriceMapType for Gson
     * decoding.
     */
    public Type priceMapType;
    /**
     * Scratch map shared by onProductDetailsResponse and logPriceParseError. resetPriceDetails
     * empties it before each decode, so its contents are valid only until the next decode.
     */
    public HashMap<String, CoreProductDetails> priceDetailsMap;
    /**
     * Design repository used by checkLastEditedDesign to read the newest saved card and to save it
     * again once its prompt flag is turned off.
     */
    public DesignRepositoryImpl cardDataStore;
    public DatabaseUtils cardRecordHelper;
    /**
     * Kept so showAlarmPermissionDialog can return early while an earlier instance of the dialog
     * is still on screen.
     */
    public AlertDialog alarmPermissionDialog;
    public RelativeLayout rootView;
    public ProgressDialog progressDialog;
    public TabLayout tabLayout;
    public MyViewPager mainPager;
    public MyViewPager adPager;
    public PageIndicatorView adIndicator;
    public ImageView moreAppButton;
    public ImageView settingButton;
    public RelativeLayout buttonsLayout;
    public MyCardViewNew advertiseCard;
    public Toolbar toolbar;
    /**
     * The toolbar's own background, cast in onCreate. The layout must give the toolbar a
     * TransitionDrawable background, or the cast throws and onCreate's catch skips the rest of
     * that setup block.
     */
    public TransitionDrawable toolbarTransition;
    public Gson gson;
    /**
     * Holds the tab fragments; its currentFragment is what proceedWithCurrentPage and onResume act
     * on.
     */
    public MainPagerAdapter pagerAdapter;
    public TextView titleText;
    public AppBarLayout appBar;
    public FrameLayout bannerContainer;
    /**
     * Auto-scroll task for the promo pager, created at most once in setupAdPager. It is posted
     * with a 5000 ms delay when the toolbar expands or the screen resumes, and removed when the
     * toolbar collapses, on pause and on destroy. It stays null for ad-free users, so those calls
     * are then skipped.
     */
    public Runnable autoScrollRunnable;
    /**
     * Tracks the app bar state so the offset listener runs each collapse or expand change once,
     * not on every scroll pixel.
     */
    public boolean isToolbarCollapsed = false;
    /**
     * Reset to 0 in onDestroy; no other method of this class changes it.
     */
    public int adPageIndex = 0;
    /**
     * Created with the no-argument constructor while the activity is being built, so it posts to
     * the main thread's looper. It is final and never null, so the null checks around it always
     * pass.
     */
    public final Handler uiHandler = new Handler();
    /**
     * 0 or 1 flag. setupAdPager makes its first delayed post of the auto-scroll task only while
     * this is 0, then sets it to 1.
     */
    public int adScheduled = 0;
    /**
     * Resource strings copied in onCreate and reused in log messages and the connection-error
     * snackbar.
     */
    public String appName = "";
    public String connectErrorMessage = "";
    /**
     * Either inAppType or subsType after onCreate, or empty if the configured mode matches
     * neither. onQueryPurchasesFailed reads it to pick which pro state to apply.
     */
    public String selectedPurchaseType = "";
    /**
     * Type names read from resources. queryInventoryType and purchaseTypeConfig are compared
     * against these three to choose which products to query and which purchase type to use.
     */
    public String inAppType = "";
    public String subsType = "";
    public String bothType = "";
    public String purchaseTypeConfig = "";
    public String queryInventoryType = "";
    /**
     * Older subscription ids still honoured. They are filled from string-array resources in
     * onCreate, and a missing array leaves the list empty.
     */
    public ArrayList<String> inactiveMonthlyIds = new ArrayList<>();
    public ArrayList<String> inactiveSixMonthIds = new ArrayList<>();
    public ArrayList<String> inactiveTwelveMonthIds = new ArrayList<>();
    /**
     * Current product ids from resources. An empty id is left out of the product query.
     */
    public String adFreeId = "";
    public String monthlyId = "";
    public String sixMonthId = "";
    public String twelveMonthId = "";
    /**
     * Set from intent extras in onCreate. Each true flag opens its tool screen at once.
     */
    public boolean scannerShortcut = false;
    public boolean generatorShortcut = false;
    public boolean holderShortcut = false;
    /**
     * Newest saved design as loaded by checkLastEditedDesign, or null. The resume-editing dialog
     * reads it.
     */
    public MultiPageJsonList lastEditedCard = null;
    /**
     * Lets onResume run checkLastEditedDesign only on the first resume of this instance.
     */
    public boolean firstResume = true;
    /**
     * Lets the in-app message setup at the end of onQueryPurchasesResponse run once per instance.
     */
    public boolean purchaseRestored = false;

    /**
     * Stores ad-free as true, then copies the stored value into five shared singletons. Each one
     * reads it back through isAdFree() rather than taking a literal true, so every singleton
     * matches whatever setAdFree actually stored.
     */
    public final void applyInAppProState() {
        AppPrefs.getInstance().setAdFree(true);
        FontConfigManager.getInstance().isCacheEnabled = AppPrefs.getInstance().isAdFree();
        CropStateManager.getInstance().isPurchased = AppPrefs.getInstance().isAdFree();
        AdManager2.getInstance().setPurchaseAdFree(AppPrefs.getInstance().isAdFree());
        BgRemoverDialogManager.getInstance().shouldHideButton = AppPrefs.getInstance().isAdFree();
        WatermarkStateManager.getInstance().isEnabled = AppPrefs.getInstance().isAdFree();
    }

    /**
     * Runs the same steps as applyInAppProState. savePurchaseAndApply and case 7 of
     * onQueryPurchasesFailed choose between the two by purchase type.
     */
    public final void applySubscriptionProState() {
        AppPrefs.getInstance().setAdFree(true);
        FontConfigManager.getInstance().isCacheEnabled = AppPrefs.getInstance().isAdFree();
        CropStateManager.getInstance().isPurchased = AppPrefs.getInstance().isAdFree();
        AdManager2.getInstance().setPurchaseAdFree(AppPrefs.getInstance().isAdFree());
        BgRemoverDialogManager.getInstance().shouldHideButton = AppPrefs.getInstance().isAdFree();
        WatermarkStateManager.getInstance().isEnabled = AppPrefs.getInstance().isAdFree();
    }

    /**
     * Asks once for the exact-alarm permission through a custom dialog. The pref flag is only read
     * here; the four listeners get this activity and handle the buttons and checkbox.
     */
    public final void showAlarmPermissionDialog() {
        // canScheduleExactAlarms exists only from API 31 (S) on, so older devices return before
        // reaching it. Below that level no prompt is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || !ActivityUtils.isActivityAlive(this)) {
            return;
        }

        AlarmManager aM = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (aM == null) {
            return;
        }

        /* return if permission granted */
        if (aM.canScheduleExactAlarms()) {
            return;
        }

        /* return if is_alarm_permission_dialog_show is already show once */
        if (AppPrefs.getInstance().sharedPreferences.getBoolean("is_alarm_permission_dialog_show", false)) {
            return;
        }

        if (alarmPermissionDialog != null && alarmPermissionDialog.isShowing()) {
            return;
        }

        // Checked again just before building views, along with isFinishing, so no dialog is
        // attached to a window that is going away.
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }

        if (this.isFinishing()) {
            return;
        }

        LayoutInflater lInflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the root's layout params are not applied. The dialog's
        // width then comes from the MinWidth theme given to the builder.
        View confirmationView = lInflater.inflate(R.layout.dialog_alarm_permission, null);

        TextView txtViewRE_Yes = confirmationView.findViewById(R.id.txtViewRE_Yes);
        TextView txtViewRE_No = confirmationView.findViewById(R.id.txtViewRE_No);
        ImageView imageViewRE_close = confirmationView.findViewById(R.id.imageViewRE_close);
        // The layout must declare this view as an AppCompatCheckBox, or the cast throws.
        CheckBox checkboxRE = (AppCompatCheckBox) confirmationView.findViewById(R.id.checkboxRE);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);
        builder.setView(confirmationView);
        alarmPermissionDialog = builder.create();
        if (alarmPermissionDialog.getWindow() != null) {
            // Transparent window background, so only the shape drawn by the dialog layout is
            // visible.
            alarmPermissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        if (alarmPermissionDialog != null) {
            // Touches outside do not close the dialog; it closes through the Yes, No or close
            // controls.
            alarmPermissionDialog.setCanceledOnTouchOutside(false);
        }

        checkboxRE.setOnCheckedChangeListener(new AlarmPermissionSwitchListener(this));
        txtViewRE_No.setOnClickListener(new AlarmPermissionNoListener(this));
        imageViewRE_close.setOnClickListener(new AlarmPermissionCloseListener(this));
        txtViewRE_Yes.setOnClickListener(new AlarmPermissionYesListener(this));

        if (alarmPermissionDialog != null) {
            alarmPermissionDialog.show();
        }
    }

    /**
     * Fills the promo pager from AdvertiseRepository and starts auto-scroll for users who are not
     * ad-free. An empty list hides the whole promo card instead.
     */
    public final void setupAdPager() {
        // Copies the repository list into a new list, so the adapter's list does not change when
        // the repository list is later changed or replaced.
        ArrayList list = new ArrayList<>(AdvertiseRepository.getInstance().getAdvertiseList());
        if (list.size() > 0) {
            AdPagerAdapter adapter = new AdPagerAdapter(this, list, new GlideImageLoader(this));
            adPager.setAdapter(adapter);
            adPager.getChildCount();
            try {
                if (!AppPrefs.getInstance().isAdFree()) {
                    // uiHandler is never null, so this test reduces to autoScrollRunnable being
                    // null. First call: the task is created and, with adScheduled at 0, posted for
                    // 5000 ms, then adScheduled becomes 1. Later calls find the task already set
                    // and skip scheduling.
                    if (uiHandler == null || autoScrollRunnable == null) {
                        autoScrollRunnable = new AutoScrollTask(NEWBusinessCardMainActivity.this);
                        if (adScheduled == 0) {
                            uiHandler.postDelayed(autoScrollRunnable, 5000);
                            adScheduled = 1;
                        }
                    }
                } else {
                    // Ad-free users get the pager adapter, but the banner, promo card and
                    // more-apps button are hidden.
                    hideAdViews();
                }
            } catch (Throwable error) {
                error.printStackTrace();
            }

            // The indicator is bound after the adapter is set, so it can read the page count from
            // the pager.
            if (adIndicator != null && adPager != null) {
                adIndicator.setViewPager(adPager);
                adIndicator.setAnimationType(IndicatorAnimationType.SCALE);
            }
        } else {
            if (advertiseCard != null) {
                advertiseCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lazy shared Gson. serializeSpecialFloatingPointValues lets NaN and Infinity be written
     * instead of throwing. onDestroy sets the field to null, and the next call builds a new
     * instance.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        }
        return gson;
    }

    /**
     * Returns the single shared map, created on first use and emptied on later calls. Callers then
     * putAll a decoded JSON map into it, so each decode replaces what the map held before.
     */
    public final HashMap<String, CoreProductDetails> resetPriceDetails() {
        if (priceDetailsMap == null) {
            priceDetailsMap = new HashMap<>();
        } else {
            priceDetailsMap.clear();
        }
        return priceDetailsMap;
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic map type for Gson, which erasure
     * would otherwise drop. It is built once and cached.
     */
    public final Type getPriceMapType() {
        if (priceMapType == null) {
            priceMapType = new TypeToken<HashMap<String, CoreProductDetails>>() {
            }.getType();
        }
        return priceMapType;
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void notLoadedYetGoAhead() {
        proceedWithCurrentPage();
    }

    /**
     * Shows an interstitial for card clicks before continuing. Ad-free users, or any user when
     * interstitials are disabled remotely, go straight to proceedWithCurrentPage. Otherwise the ad
     * is shown with this activity as listener, and onAdClosed or notLoadedYetGoAhead continues
     * later. If the activity is no longer alive, nothing happens.
     */
    public void showInterstitialOrProceed() {
        if (AppPrefs.getInstance().isAdFree()) {
            proceedWithCurrentPage();
            return;
        }

        if (!RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
            proceedWithCurrentPage();
        } else if (ActivityUtils.isActivityAlive(this)) {
            AdManager2.getInstance().showInterstitialAd(this, this, AdEventTypes.EventType.CARD_CLICK, true);
        }
    }

    /**
     * Carries out the pending action of the visible tab. Tab indexes follow the order of
     * setupPages: 0 featured, 1 categories, 2 tools, 3 my designs. Each branch casts
     * pagerAdapter.currentFragment, which setPrimaryItem keeps pointing at the visible page's
     * fragment.
     */
    public final void proceedWithCurrentPage() {
        if (pagerAdapter == null || mainPager == null) {
            return;
        }

        int currentPage = mainPager.getCurrentItem();
        if (currentPage == 0) {
            FeaturedTemplatesFragment featuredFragment = (FeaturedTemplatesFragment) pagerAdapter.currentFragment;
            if (featuredFragment != null && featuredFragment.cacheEntity != null) {
                // The page order is stored as comma-separated text. For example "1,3,2" becomes
                // ["1","3","2"]; a null or empty value leaves the list empty.
                String pagesSeqJson = featuredFragment.cacheEntity.getPagesSequence();
                ArrayList<String> pagesList = new ArrayList<>();

                if (pagesSeqJson != null && !pagesSeqJson.isEmpty()) {
                    pagesList = new ArrayList<>(Arrays.asList(pagesSeqJson.split(",")));
                }

                String multipleImages = featuredFragment.cacheEntity.getMultipleImages();
                // Offline entities (isOffline 1) pass themselves as JSON with id 0. Online ones
                // pass their JSON id and an empty string, so the editor loads them by id.
                if (featuredFragment.cacheEntity.getIsOffline() == 1) {
                    featuredFragment.gotoEditScreen(1, 0, featuredFragment.getGson().toJson(featuredFragment.cacheEntity, CacheEntity.class), featuredFragment.cacheEntity.getSampleImage(), featuredFragment.cacheEntity.getWidth(), featuredFragment.cacheEntity.getHeight(), multipleImages, pagesList, featuredFragment.cacheEntity.getIsFree());
                } else {
                    featuredFragment.gotoEditScreen(0, featuredFragment.cacheEntity.getJsonId(), "", featuredFragment.cacheEntity.getSampleImage(), featuredFragment.cacheEntity.getWidth(), featuredFragment.cacheEntity.getHeight(), multipleImages, pagesList, featuredFragment.cacheEntity.getIsFree());
                }
            }
        } else if (currentPage == 1) {
            CategoryListFragment categoryListFragment = (CategoryListFragment) pagerAdapter.currentFragment;
            if (categoryListFragment != null) {
                Bundle bundle = new Bundle();
                // The categories tab always opens screen 2 of the fragment with come_from set to
                // custom_cyo.
                bundle.putString("come_from", "custom_cyo");
                categoryListFragment.openFragment(2, bundle);
            }
        } else if (currentPage == 2) {
            ToolsFragment toolsFragment = (ToolsFragment) pagerAdapter.currentFragment;
            if (toolsFragment != null) {
                String shortcutName = toolsFragment.shortcutKey;
                if (shortcutName != null) {
                    // Maps the tool's key to a screen code for BaseFragmentActivity: "reader" 12,
                    // "generator" 13, "holder" 14, the same codes the launcher shortcuts use in
                    // onCreate. A null or unknown key does nothing.
                    switch (shortcutName) {
                        case "reader":
                            // Fragment.startActivity throws when the fragment is not attached, so
                            // both the host and isAdded are checked first.
                            if (ActivityUtils.isActivityAlive(toolsFragment.hostActivity) && toolsFragment.isAdded()) {
                                Intent intent = new Intent(toolsFragment.hostActivity, BaseFragmentActivity.class);
                                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 12);
                                toolsFragment.startActivity(intent);
                            }
                            break;
                        case "generator":
                            if (ActivityUtils.isActivityAlive(toolsFragment.hostActivity) && toolsFragment.isAdded()) {
                                Intent intent = new Intent(toolsFragment.hostActivity, BaseFragmentActivity.class);
                                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 13);
                                toolsFragment.startActivity(intent);
                            }
                            break;
                        case "holder":
                            if (ActivityUtils.isActivityAlive(toolsFragment.hostActivity) && toolsFragment.isAdded()) {
                                Intent intent = new Intent(toolsFragment.hostActivity, BaseFragmentActivity.class);
                                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 14);
                                toolsFragment.startActivity(intent);
                            }
                            break;
                    }
                }
            }
        } else if (currentPage == 3) {
            MyDesignImageListFragment myDesignImageListFragment = (MyDesignImageListFragment) pagerAdapter.currentFragment;
            if (myDesignImageListFragment != null) {
                // pageIndex 1 opens screen 2 with the come_from bundle nested under the "bundle"
                // extra. Any other index reopens the selected design, if there is one.
                if (myDesignImageListFragment.pageIndex == 1) {
                    Bundle bundle = CommonUtils2.bundleOf("come_from", "custom_cyo");
                    if (ActivityUtils.isActivityAlive(myDesignImageListFragment.activity)) {
                        Intent intent = new Intent(myDesignImageListFragment.activity, BaseFragmentActivity.class);
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 2);
                        myDesignImageListFragment.startActivity(intent);
                    }
                } else {
                    if (myDesignImageListFragment.selectedDesign != null) {
                        // Argument choice for openEditor: offline gives (1, JSON, id or -1);
                        // online with a real id gives (0, JSON, id); online with a null id or -1
                        // gives (0, "", -1), so no design data is passed.
                        if (myDesignImageListFragment.selectedDesign.getIsOffline() == 1) {
                            myDesignImageListFragment.openEditor(1, myDesignImageListFragment.getGson().toJson(myDesignImageListFragment.selectedDesign, MultiPageJsonList.class), myDesignImageListFragment.selectedDesign.getReEdit_Id() != null ? myDesignImageListFragment.selectedDesign.getReEdit_Id().intValue() : -1);
                        } else {
                            if (myDesignImageListFragment.selectedDesign.getReEdit_Id() != null && myDesignImageListFragment.selectedDesign.getReEdit_Id().intValue() != -1) {
                                myDesignImageListFragment.openEditor(0, myDesignImageListFragment.getGson().toJson(myDesignImageListFragment.selectedDesign, MultiPageJsonList.class), myDesignImageListFragment.selectedDesign.getReEdit_Id());
                            } else {
                                myDesignImageListFragment.openEditor(0, "", -1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts EditActivity for a saved design. The three boolean extras are fixed here and the
     * other values come from the caller; checkLastEditedDesign works out the orientation from the
     * first page.
     */
    public final void openEditScreen(int isOffline, String multiplePageJsonObj, int reEditId, int orientation) {
        if (ActivityUtils.isActivityAlive(this)) {
            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("orientation", orientation);
            intent.putExtra("is_offline", isOffline);
            intent.putExtra("multiple_page_json_obj", multiplePageJsonObj);
            intent.putExtra("re_edit_id", reEditId);
            intent.putExtra("is_come_from_my_design", true);
            intent.putExtra("not_autofill", true);
            intent.putExtra("is_show_profile_option", true);
            startActivity(intent);
        }
    }

    /**
     * The banner and promo card become GONE, but the more-apps button becomes INVISIBLE, which
     * keeps its layout space in the toolbar row.
     */
    public final void hideAdViews() {
        if (bannerContainer != null) bannerContainer.setVisibility(View.GONE);
        if (advertiseCard != null) advertiseCard.setVisibility(View.GONE);
        if (moreAppButton != null) moreAppButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Registers this activity with BillingManager and builds the in-app and subscription product
     * lists from the configured query type. If queryInventoryType matches none of the three types,
     * both lists stay empty and are still sent. The in-flight flag is cleared as soon as the query
     * has been issued, not when results arrive.
     */
    public final void setupBillingProducts() {
        BillingManager.getInstance().attach(this, this);

        ArrayList<ProductQueryParams.ProductParams> billingFlowParamsInApp = new ArrayList<>();
        ArrayList<ProductQueryParams.ProductParams> billingFlowParamsSubs = new ArrayList<>();
        // In-app mode queries only the ad-free product.
        if (queryInventoryType.equals(inAppType)) {
            if (adFreeId != null && !adFreeId.isEmpty()) {
                ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                callParamsBuilder.productId = adFreeId;
                callParamsBuilder.productType = "inapp";
                billingFlowParamsInApp.add(callParamsBuilder.build());
            }
        } else if (queryInventoryType.equals(subsType)) {
            if (monthlyId != null && !monthlyId.isEmpty()) {
                ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                callParamsBuilder.productId = monthlyId;
                callParamsBuilder.productType = "subs";
                billingFlowParamsSubs.add(callParamsBuilder.build());
            }

            if (sixMonthId != null && !sixMonthId.isEmpty()) {
                ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                callParamsBuilder.productId = sixMonthId;
                callParamsBuilder.productType = "subs";
                billingFlowParamsSubs.add(callParamsBuilder.build());
            }

            if (twelveMonthId != null && !twelveMonthId.isEmpty()) {
                ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                callParamsBuilder.productId = twelveMonthId;
                callParamsBuilder.productType = "subs";
                billingFlowParamsSubs.add(callParamsBuilder.build());
            }

            if (hasInactiveMonthlyIds()) {
                for (int index = 0; index < inactiveMonthlyIds.size(); index += 1) {
                    String skuId = inactiveMonthlyIds.get(index);
                    if (skuId != null && !skuId.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        callParamsBuilder.productId = skuId;
                        callParamsBuilder.productType = "subs";
                        billingFlowParamsSubs.add(callParamsBuilder.build());
                    }
                }
            }

            if (hasInactiveSixMonthIds()) {
                for (int index = 0; index < inactiveSixMonthIds.size(); index += 1) {
                    String skuId = inactiveSixMonthIds.get(index);
                    if (skuId != null && !skuId.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        callParamsBuilder.productId = skuId;
                        callParamsBuilder.productType = "subs";
                        billingFlowParamsSubs.add(callParamsBuilder.build());
                    }
                }
            }

            if (hasInactiveTwelveMonthIds()) {
                for (int index = 0; index < inactiveTwelveMonthIds.size(); index += 1) {
                    String skuId = inactiveTwelveMonthIds.get(index);
                    if (skuId != null && !skuId.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        callParamsBuilder.productId = skuId;
                        callParamsBuilder.productType = "subs";
                        billingFlowParamsSubs.add(callParamsBuilder.build());
                    }
                }
            }
        } else if (queryInventoryType.equals(bothType)) {
            if (adFreeId != null && !adFreeId.isEmpty()) {
                ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                callParamsBuilder.productId = adFreeId;
                callParamsBuilder.productType = "inapp";
                billingFlowParamsInApp.add(callParamsBuilder.build());
            }

            if (monthlyId != null && !monthlyId.isEmpty()) {
                ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                callParamsBuilder.productId = monthlyId;
                callParamsBuilder.productType = "subs";
                billingFlowParamsSubs.add(callParamsBuilder.build());
            }

            if (sixMonthId != null && !sixMonthId.isEmpty()) {
                ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                callParamsBuilder.productId = sixMonthId;
                callParamsBuilder.productType = "subs";
                billingFlowParamsSubs.add(callParamsBuilder.build());
            }

            if (twelveMonthId != null && !twelveMonthId.isEmpty()) {
                ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                callParamsBuilder.productId = twelveMonthId;
                callParamsBuilder.productType = "subs";
                billingFlowParamsSubs.add(callParamsBuilder.build());
            }

            if (hasInactiveMonthlyIds()) {
                for (int index = 0; index < inactiveMonthlyIds.size(); index += 1) {
                    String skuId = inactiveMonthlyIds.get(index);
                    if (skuId != null && !skuId.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        callParamsBuilder.productId = skuId;
                        callParamsBuilder.productType = "subs";
                        billingFlowParamsSubs.add(callParamsBuilder.build());
                    }
                }
            }

            if (hasInactiveSixMonthIds()) {
                for (int index = 0; index < inactiveSixMonthIds.size(); index += 1) {
                    String skuId = inactiveSixMonthIds.get(index);
                    if (skuId != null && !skuId.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        callParamsBuilder.productId = skuId;
                        callParamsBuilder.productType = "subs";
                        billingFlowParamsSubs.add(callParamsBuilder.build());
                    }
                }
            }

            if (hasInactiveTwelveMonthIds()) {
                for (int index = 0; index < inactiveTwelveMonthIds.size(); index += 1) {
                    String skuId = inactiveTwelveMonthIds.get(index);
                    if (skuId != null && !skuId.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder callParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        callParamsBuilder.productId = skuId;
                        callParamsBuilder.productType = "subs";
                        billingFlowParamsSubs.add(callParamsBuilder.build());
                    }
                }
            }
        }

        // Results arrive through onProductDetailsResponse or onProductDetailsFailed.
        BillingManager.getInstance().queryProducts(billingFlowParamsInApp, billingFlowParamsSubs);
        BillingManager.getInstance().setQueryInFlight(false);
    }

    /**
     * Each inactive list has a pair of helpers: has... is true only for a non-null, non-empty
     * list; is... scans the list for an exact match. A null skuId never matches.
     */
    public final boolean hasInactiveMonthlyIds() {
        return (inactiveMonthlyIds != null && inactiveMonthlyIds.size() > 0);
    }

    /**
     * Linear scan that stops at the first equal entry. With an empty list it returns false without
     * looping.
     */
    public final boolean isInactiveMonthlyId(String skuId) {
        boolean isInactiveId = false;
        if (inactiveMonthlyIds != null && inactiveMonthlyIds.size() != 0) {
            for (int index = 0; index < inactiveMonthlyIds.size(); index += 1) {
                String inactiveId = inactiveMonthlyIds.get(index);
                if (inactiveId.equals(skuId)) {
                    isInactiveId = true;
                    break;
                }
            }
        }
        return isInactiveId;
    }

    public final boolean hasInactiveSixMonthIds() {
        return (inactiveSixMonthIds != null && inactiveSixMonthIds.size() > 0);
    }

    /**
     * Same scan over the six-month inactive list.
     */
    public final boolean isInactiveSixMonthId(String skuId) {
        boolean isInactiveId = false;
        if (inactiveSixMonthIds == null || inactiveSixMonthIds.size() == 0) {
            return isInactiveId;
        } else {
            for (int index = 0; index < inactiveSixMonthIds.size(); index += 1) {
                String inactiveId = inactiveSixMonthIds.get(index);
                if (inactiveId.equals(skuId)) {
                    isInactiveId = true;
                    break;
                }
            }
        }
        return isInactiveId;
    }

    public final boolean hasInactiveTwelveMonthIds() {
        return (inactiveTwelveMonthIds != null && inactiveTwelveMonthIds.size() > 0);
    }

    /**
     * Same scan over the twelve-month inactive list.
     */
    public final boolean isInactiveTwelveMonthId(String skuId) {
        boolean isInactiveId = false;
        if (inactiveTwelveMonthIds == null || inactiveTwelveMonthIds.size() == 0) {
            return isInactiveId;
        }
        for (int index = 0; index < inactiveTwelveMonthIds.size(); index += 1) {
            String inactiveId = inactiveTwelveMonthIds.get(index);
            if (inactiveId.equals(skuId)) {
                isInactiveId = true;
                break;
            }
        }
        return isInactiveId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UpdateManager updateManager = UpdateManager.getInstance();
        if (requestCode == UpdateManager.REQUEST_CODE && resultCode == RESULT_CANCELED) {
            if (updateManager.updateType == 1) {
                UpdateManager.UpdateCallback callback = updateManager.callback;
                if (callback != null) {
                    ((NEWBusinessCardMainActivity) callback).finish();
                }
            }
            if (updateManager.updateType == 0) {
                UpdateManager.UpdateCallback callback = updateManager.callback;
                if (callback != null) {
                    NEWBusinessCardMainActivity activity = (NEWBusinessCardMainActivity) callback;
                }
            }
        }
    }

    @Override
    public void onAdClosed() {
        this.proceedWithCurrentPage();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return;
        }

        if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null) {
            if (CommonUtils2.responseInfoLength(loadAdError) > 0) {
                String responseInfo = loadAdError.getResponseInfo().toString();
                int errorCode = loadAdError.getCode();
                // The message, domain and cause parts each fall back to a fixed text such as
                // "Message Empty !!" when empty, so the report always has all three labels.
                StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ", "Fail To load InterstitialAd from FAN.", "\nAdmob Message : ");
                String msgOne = builder.append(CommonUtils2.adErrorCause(builder,
                        CommonUtils2.appendDomainLength(builder,
                                loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!", "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0 ? loadAdError.getCause().toString() : "Cause Details Null !!").toString();

                // Wraps the text with the tag, method names, response info, error code and app
                // name before it is sent to Crashlytics.
                msgOne = ActivityUtils.formatLog(
                        logTag,
                        "loadInterstitialAd() ",
                        "onAdFailedToLoad(loadAdError) ",
                        responseInfo,
                        errorCode,
                        appName,
                        msgOne
                );

                if (FirebaseCrashlytics.getInstance() != null) {
                    CommonUtils2.recordCrash(msgOne, FirebaseCrashlytics.getInstance());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        boolean isRateAppShown = false;
        try {
            if (ActivityUtils.isActivityAlive(this)) {
                RateAppDialog.Builder builder = new RateAppDialog.Builder(this);
                builder.icon = ContextCompat.getDrawable(this, R.drawable.edited_logo);
                builder.title = getString(R.string.app_name);
                builder.showPositive = false;
                builder.showNegative = false;
                // The store link is built from the running package name, so it follows the build's
                // application id.
                builder.storeUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();
                builder.listener = new RateAppListener(this);

                RateAppDialog rateAppDialog = builder.build();
                // canShow decides whether the rating prompt is due. When it is shown, the exit
                // confirmation is skipped for this press.
                if (rateAppDialog.canShow()) {
                    rateAppDialog.show(RateAppDialog.Type.LOTTIE);
                    isRateAppShown = true;
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }

        if (isRateAppShown) {
            return;
        }
        try {
            // The exit choice is handled by ExitDialogListener. Errors in either dialog are caught
            // and printed.
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.dialog_confirm),
                    getString(R.string.app_close), getString(R.string.btn_exit), getString(R.string.btn_cancel));
            confirmDialog.dialogListener = new ExitDialogListener(this);
            if (ActivityUtils.isActivityAlive(this)) {
                Dialog dialog = confirmDialog.create(this);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onBillingClientRetryFailed(BillingManager.BillingStatus status) {
        if (ActivityUtils.isActivityAlive(this)) {
            showErrorSnackbar(connectErrorMessage);
        }
        status.ordinal();
    }

    @Override
    public void onBillingClientSetupFinished() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.btnMoreApp) {
            if (id == R.id.btnSetting) {
                Intent intent = new Intent(this, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 1);
                startActivity(intent);
            }
        } else {
            AdvertiseRepository.getInstance().launch(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reassigned because onDestroy of a previous instance may have set the static tag to null.
        logTag = NEWBusinessCardMainActivity.class.getName();
        setContentView(R.layout.activity_main_new);
        if (getIntent() != null) {
            scannerShortcut = getIntent().getBooleanExtra("is_from_scanner_short_cut", false);
            generatorShortcut = getIntent().getBooleanExtra("is_from_generator_short_cut", false);
            holderShortcut = getIntent().getBooleanExtra("is_from_holder_short_cut", false);
        }

        cardDataStore = new DesignRepositoryImpl(this);
        cardRecordHelper = new DatabaseUtils(this);
        // Purchase configuration comes from string resources, so different builds can ship
        // different product ids without code changes.
        queryInventoryType = getString(R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);
        adFreeId = getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE);
        monthlyId = getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID);
        sixMonthId = getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
        twelveMonthId = getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);
        // Each list is cleared and then filled from its array. A missing array throws, is caught
        // and printed, and leaves the list empty, so every inactive-id branch for it is skipped.
        inactiveMonthlyIds.clear();
        try {
            inactiveMonthlyIds.addAll(
                    Arrays.asList(
                            getResources().getStringArray(R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS)
                    )
            );
        } catch (Resources.NotFoundException error) {
            error.printStackTrace();
        }

        inactiveSixMonthIds.clear();
        try {
            inactiveSixMonthIds.addAll(
                    Arrays.asList(
                            getResources().getStringArray(R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST)
                    )
            );
        } catch (Throwable error) {
            error.printStackTrace();
        }

        inactiveTwelveMonthIds.clear();
        try {
            inactiveTwelveMonthIds.addAll(
                    Arrays.asList(
                            getResources().getStringArray(R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST)
                    )
            );
        } catch (Throwable error) {
            error.printStackTrace();
        }

        inAppType = getString(R.string.INAPP);
        subsType = getString(R.string.SUBS);
        bothType = getString(R.string.BOTH);
        purchaseTypeConfig = getString(R.string.APPLICATION_PURCHASE_TYPE);
        // The resource must hold an integer string. parseInt is outside any try here, so a
        // non-numeric value throws out of onCreate.
        purchaseSelection = Integer.parseInt(getString(R.string.DEFAULT_PURCHASE_SELECTION));

        // Example: mode "both" with selection 4 gives the in-app type, and 2 gives subscriptions.
        // Selection 7 leaves selectedPurchaseType empty, and case 7 of onQueryPurchasesFailed then
        // applies the subscription pro state.
        if (purchaseTypeConfig.equals(inAppType)) {
            selectedPurchaseType = inAppType;
        } else if (purchaseTypeConfig.equals(subsType)) {
            selectedPurchaseType = subsType;
        } else if (purchaseTypeConfig.equals(bothType)) {
            switch (purchaseSelection) {
                case 1:
                case 2:
                case 3:
                    selectedPurchaseType = subsType;
                    break;
                case 4:
                    selectedPurchaseType = inAppType;
                    break;
            }
        }

        // Ask Consent
        AdManager2 adManager = AdManager2.getInstance();
        String adTag = AdManager2.TAG;
        Logger2.logInfo(adTag, " launchUMPConsentForm : ");
        Logger2.logDebug(adTag, "Has purchased pro? " + AdManager2.getInstance().hasPurchasedPro());
        if (!ContextChecker.isValid(adManager.context)) {
            Logger2.logInfo(adTag, "launchUMPConsentForm: context getting null --> ");
        } else if (!ContextChecker.isValid(this)) {
            Logger2.logInfo(adTag, "launchUMPConsentForm: Activity getting null --> ");
        } else {
            Logger2.logInfo(adTag, "launchUMPConsentForm: above 21 --> ");
            if (!ContextChecker.isValid(adManager.context)) {
                Logger2.logInfo(adTag, "showUMPConsentForm: context getting null --> ");
            } else if (!ContextChecker.isValid(this)) {
                Logger2.logInfo(adTag, "showUMPConsentForm: Activity getting null --> ");
            } else {
                ConsentManager consentManager = ConsentManager.getInstance(adManager.context);
                Context consentContext = adManager.context;
                AdConsentCallback consentCallback = new AdConsentCallback(adManager);
                Logger2.logInfo("GoogleMobileAdsConsentM", " ** showConsentForm:  --> ");
                if (!ContextChecker.isValid(this)) {
                    Logger2.logInfo("GoogleMobileAdsConsentM", "showConsentForm: activity getting null --> ");
                } else if (!ContextChecker.isValid(consentContext)) {
                    Logger2.logInfo("GoogleMobileAdsConsentM", "showConsentForm: context getting null --> ");
                } else {
                    consentManager.consentInformation.requestConsentInfoUpdate(this,
                            consentManager.getConsentRequestParameters(consentContext),
                            new ConsentSuccessListener(consentManager, this, consentCallback),
                            new ConsentFailureListener(consentManager, consentCallback));
                }
            }
        }
        try {
            rootView = findViewById(R.id.rootView);
            appName = getString(R.string.app_name);
            connectErrorMessage = getString(R.string.err_no_unable_to_connect);

            getGson();
            View contentView = findViewById(android.R.id.content);
            if (contentView != null && contentView.getViewTreeObserver() != null) {
                // Detects the soft keyboard from the visible frame. Example: root height 2000 px
                // with visible bottom 1400 gives a difference of 600, above 300 (15 %), so the
                // banner hides. With bottom 1900 the difference is 100, so the banner returns
                // unless the user is ad-free.
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        contentView.getWindowVisibleDisplayFrame(rect);
                        int rootHeight = contentView.getRootView().getHeight();
                        int heightDiff = rootHeight - rect.bottom;
                        if (heightDiff > rootHeight * 0.15) {
                            if (bannerContainer != null) {
                                bannerContainer.setVisibility(View.GONE);
                            }
                        } else {
                            if (!AppPrefs.getInstance().isAdFree()) {
                                if (bannerContainer != null) {
                                    bannerContainer.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
            }

            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
            appBar = findViewById(R.id.appBarLayout);

            mainPager = findViewById(R.id.viewpager);
            tabLayout = findViewById(R.id.tabs);
            // Linked before setupPages sets the adapter; TabLayout follows adapter changes on a
            // linked pager, so the tabs appear once the adapter is set.
            tabLayout.setupWithViewPager(mainPager);
            adPager = findViewById(R.id.pagerAdvertise);
            adIndicator = findViewById(R.id.advertiseIndicator);
            moreAppButton = findViewById(R.id.btnMoreApp);
            settingButton = findViewById(R.id.btnSetting);
            buttonsLayout = findViewById(R.id.layBtns);
            advertiseCard = findViewById(R.id.layAdvertisePager);
            titleText = findViewById(R.id.txtAppTitle);
            bannerContainer = findViewById(R.id.bannerAdView);

            toolbar = findViewById(R.id.toolbar);
            toolbarTransition = (TransitionDrawable) toolbar.getBackground();
            if (appBar != null) {
                // Collapsed means the absolute offset equals the total scroll range. The
                // isToolbarCollapsed flag makes each branch run once per state change.
                appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                        int vOffset = Math.abs(offset);
                        if (vOffset == appBarLayout.getTotalScrollRange()) {    /*Collapsed*/
                            if (!isToolbarCollapsed) {
                                try {
                                    if (buttonsLayout != null) {
                                        buttonsLayout.setVisibility(View.VISIBLE);
                                    }

                                    // Ad-free users, and users for whom IHA ads are disabled, get
                                    // a plain gradient that replaces the transition background.
                                    // Otherwise the transition animates over 500 ms.
                                    if (AppPrefs.getInstance().isAdFree()) {
                                        if (toolbar != null) {
                                            toolbar.setBackground(ContextCompat.getDrawable(NEWBusinessCardMainActivity.this, R.drawable.app_gradient_square));
                                        }
                                    } else if (RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                                        if (toolbarTransition != null) {
                                            toolbarTransition.startTransition(500);
                                        }
                                    } else {
                                        if (toolbar != null) {
                                            toolbar.setBackground(ContextCompat.getDrawable(NEWBusinessCardMainActivity.this, R.drawable.app_gradient_square));
                                        }
                                    }

                                    if (titleText != null) {
                                        titleText.setVisibility(View.VISIBLE);
                                    }

                                    // Auto-scroll stops while the promo pager is collapsed out of
                                    // view.
                                    if (uiHandler != null) {
                                        if (autoScrollRunnable != null) {
                                            uiHandler.removeCallbacks(autoScrollRunnable);
                                        }
                                    }
                                } catch (Throwable error) {
                                    error.printStackTrace();
                                }
                                isToolbarCollapsed = true;
                            }
                        } else {    /*Expanded*/
                            // Expanded again: the toolbar goes back to its first look, the title
                            // hides and auto-scroll is re-armed.
                            if (isToolbarCollapsed) {
                                // A replaced background is restored to the transition's first
                                // layer.
                                if (toolbarTransition != null) {
                                    if (toolbar != null && toolbar.getBackground() != toolbarTransition) {
                                        toolbar.setBackground(toolbarTransition);
                                        toolbarTransition.resetTransition();
                                    } else {
                                        toolbarTransition.reverseTransition(500);
                                    }
                                }

                                if (titleText != null) {
                                    titleText.setVisibility(View.GONE);
                                }

                                // Removing before posting keeps at most one pending auto-scroll
                                // post.
                                if (uiHandler != null) {
                                    if (autoScrollRunnable != null) {
                                        uiHandler.removeCallbacks(autoScrollRunnable);
                                        uiHandler.postDelayed(autoScrollRunnable, 5000);
                                    }
                                }
                                isToolbarCollapsed = false;
                            }
                        }
                    }
                });
            }

            // 1024 / 500 = 2.048, the ratio passed first, alongside the width and height it comes
            // from.
            advertiseCard.setAspectRatio(2.048f, 1024f, 500f);
            // Ad setup runs only for users who are not ad-free. The banner loads only if enabled
            // remotely, the more-apps button hides when IHA ads are off, and one interstitial is
            // requested ahead for card clicks, so showInterstitialOrProceed may find one ready.
            if (!AppPrefs.getInstance().isAdFree()) {
                if (RemoteConfigManager.getInstance().isBannerAdsEnabled()) {
                    if (ActivityUtils.isActivityAlive(this) && bannerContainer != null) {
                        AdManager2.getInstance().loadAdaptiveBanner(bannerContainer, this, false, AdManager2.BannerPosition.TOP, new AdListener() {
                            // Banner failures are only logged, with the same message layout and
                            // fallbacks as the interstitial handler; the banner container keeps
                            // its current visibility.
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                if (loadAdError.getResponseInfo() != null) {
                                    if (loadAdError.getResponseInfo().toString() != null) {
                                        if (CommonUtils2.responseInfoLength(loadAdError) > 0) {
                                            String responseInfo = loadAdError.getResponseInfo().toString();
                                            int errorCode = loadAdError.getCode();
                                            StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ", "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.", "\nAdmob Message : ");
                                            String msgOne = builder.append(CommonUtils2.adErrorCause(builder,
                                                    CommonUtils2.appendDomainLength(builder,
                                                            loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                                            "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!", "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0 ? loadAdError.getCause().toString() : "Cause Details Null !!").toString();
                                            msgOne = ActivityUtils.formatLog(
                                                    logTag,
                                                    "loadAdaptiveBannerAd() ",
                                                    "onAdFailedToLoad(loadAdError) ",
                                                    responseInfo,
                                                    errorCode,
                                                    appName,
                                                    msgOne
                                            );

                                            if (FirebaseCrashlytics.getInstance() != null) {
                                                CommonUtils2.recordCrash(msgOne, FirebaseCrashlytics.getInstance());
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                }

                if (!RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                    if (moreAppButton != null) {
                        moreAppButton.setVisibility(View.INVISIBLE);
                    }
                }

                if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
                    if (AdManager2.getInstance() != null) {
                        AdManager2.getInstance().requestNewInterstitialAd(AdEventTypes.EventType.CARD_CLICK);
                    }
                }
            }

            // Must run after the tab layout is linked above, so the four tabs take their titles
            // from the adapter.
            setupPages(mainPager);
            if (tabLayout != null) {
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }

            if (adPager != null) {
                // Lets the pager's children draw outside their own bounds.
                adPager.setClipChildren(false);
            }

            RemoteConfigManager.getInstance().isIhaAdsEnabled();

            // Ad-free users never run setupAdPager here, so autoScrollRunnable stays null for
            // them.
            if (!AppPrefs.getInstance().isAdFree()) {
                setupAdPager();
            }

            if (moreAppButton != null) {
                moreAppButton.setOnClickListener(this);
            }

            if (settingButton != null) {
                settingButton.setOnClickListener(this);
            }

            try {
                // playOn is given the button; a failure here, for example with a missing button,
                // is caught so update checking still runs.
                pulseAnimation = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(moreAppButton);
            } catch (Throwable error) {
                error.printStackTrace();
            }

            // Update Manager
            RemoteConfigManager.getInstance().getRecommendedVersionCode();
            RemoteConfigManager.getInstance().getForceUpdateVersionCode();
            RemoteConfigManager.getInstance().isInAppUpdateEnabled();
            UpdateManager updateManager = UpdateManager.getInstance();
            // The version code is a fixed number set here, not read from the package info, and it
            // is passed to UpdateManager with the two remote version codes.
            updateManager.versionCode = 51;
            updateManager.recommendedVersionCode = RemoteConfigManager.getInstance().getRecommendedVersionCode();
            updateManager.forceUpdateVersionCode = RemoteConfigManager.getInstance().getForceUpdateVersionCode();
            updateManager.inAppUpdateEnabled = RemoteConfigManager.getInstance().isInAppUpdateEnabled();
            updateManager.updateDownloadedMessage = "Update downloaded successfully.";
            // This activity becomes the update callback, which onActivityResult later casts back
            // to this class.
            updateManager.callback = this;
            updateManager.checkForUpdate(this, UpdateManager.REQUEST_CODE);
        } catch (Throwable error) {
            error.printStackTrace();
        }

        if (mainPager != null) {
            // Only onPageSelected acts: every tab change calls CameraUtils.onPageChanged.
            mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    CameraUtils.onPageChanged(NEWBusinessCardMainActivity.this);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }

        // Each shortcut flag moves the pager to the tools tab (index 2) and opens its screen with
        // the flag passed on in a nested bundle. If several flags are set, each one starts its own
        // activity.
        if (scannerShortcut) {
            if (mainPager != null) {
                mainPager.setCurrentItem(2, true);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_scanner_short_cut", true);
            Intent intent = new Intent(this, BaseFragmentActivity.class);
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 12);
            startActivity(intent);
        }
        if (generatorShortcut) {
            if (mainPager != null) {
                mainPager.setCurrentItem(2, true);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_generator_short_cut", true);
            Intent intent = new Intent(this, BaseFragmentActivity.class);
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 13);
            startActivity(intent);
        }
        if (holderShortcut) {
            if (mainPager != null) {
                mainPager.setCurrentItem(2, true);
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_from_holder_short_cut", true);
            Intent intent = new Intent(this, BaseFragmentActivity.class);
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 14);
            startActivity(intent);
        }

        // The flag is written before the request on API 33+, so the user is asked at most once
        // even if the request fails. Below API 33 the flag is never written, and this check simply
        // does nothing on each launch.
        if (!AppPrefs.getInstance().sharedPreferences.getBoolean("is_notification_permission_asked", false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putBoolean("is_notification_permission_asked", true);
                prefs.editor.commit();
                if (ActivityUtils.isActivityAlive(this)) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(Manifest.permission.POST_NOTIFICATIONS);

                    Dexter.withContext(this)
                            .withPermissions(arrayList)
                            .withListener(new NotificationPermissionListener(this, this))
                            .withErrorListener(new NotificationPermissionErrorListener(this))
                            .onSameThread()
                            .check();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pulseAnimation != null) {
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
        UpdateManager updateManager = UpdateManager.getInstance();
        AppUpdateManager appUpdateManager = updateManager.appUpdateManager;
        if (appUpdateManager != null) {
            InstallStateUpdatedListener installStateListener = updateManager.installStateListener;
            if (installStateListener != null) {
                appUpdateManager.unregisterListener(installStateListener);
            }
        }
        BillingManager.getInstance().disconnect();
        BillingManager.getInstance().release();

        if (adPager != null) {
            adPager.setAdapter(null);
            adPager = null;
        }

        if (mainPager != null) {
            // Child views are removed before the adapter is cleared and the field is set to null.
            mainPager.removeAllViews();
            mainPager.setAdapter(null);
            mainPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (adIndicator != null) {
            adIndicator = null;
        }

        if (moreAppButton != null) {
            moreAppButton = null;
        }

        if (bannerContainer != null) {
            bannerContainer = null;
        }

        if (settingButton != null) {
            settingButton.setOnClickListener(null);
            settingButton = null;
        }

        if (buttonsLayout != null) {
            buttonsLayout.removeAllViews();
            buttonsLayout = null;
        }

        if (advertiseCard != null) {
            advertiseCard.removeAllViews();
            advertiseCard = null;
        }

        if (toolbar != null) {
            toolbar.removeAllViews();
            toolbar = null;
        }

        if (toolbarTransition != null) {
            toolbarTransition = null;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }

        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }

        if (gson != null) {
            gson = null;
        }

        if (cardDataStore != null) {
            cardDataStore = null;
        }

        if (cardRecordHelper != null) {
            cardRecordHelper = null;
        }

        // Clears a static value shared with any other instance; the next onCreate sets it again.
        if (logTag != null) {
            logTag = null;
        }

        if (isToolbarCollapsed) {
            isToolbarCollapsed = false;
        }

        if (adPageIndex != 0) {
            adPageIndex = 0;
        }

        if (uiHandler != null) {
            if (autoScrollRunnable != null) {
                uiHandler.removeCallbacks(autoScrollRunnable);
            }
        }

        if (adScheduled != 0) {
            adScheduled = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().pauseTimer();
            }

            if (AppPrefs.getInstance().isAdFree()) {
                hideAdViews();
            }

            if (uiHandler != null) {
                if (autoScrollRunnable != null) {
                    uiHandler.removeCallbacks(autoScrollRunnable);
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onPriceChangeConfirmationResult() {
        if (ActivityUtils.isActivityAlive(this)) {
            ActivityUtils.openUrl(this, "https://play.google.com/store/account/subscriptions");
        }
    }

    @Override
    public void onProductDetailsFailed(BillingResult billingResult, String debugMessage) {
        if (billingResult != null && billingResult.a == 2 && ActivityUtils.isActivityAlive(this)) {
            showErrorSnackbar(connectErrorMessage);
        }
    }

    @Override
    public void onProductDetailsResponse(List<ProductDetails> productDetails) {
        productDetails.size();
        HashMap<String, CoreProductDetails> monthlyDetailsMap = new HashMap<>();
        HashMap<String, CoreProductDetails> sixMonthDetailsMap = new HashMap<>();
        HashMap<String, CoreProductDetails> twelveMonthDetailsMap = new HashMap<>();
        // product whose stored price was kept because it is lower than the new one
        ProductDetails keptProductDetail = null;
        Purchase purchaseItem;
        try {
            // Any decode error leaves purchaseItem null, so oldPurchasedSkuId stays empty and
            // every product is overwritten.
            purchaseItem = getGson().fromJson(
                    AppPrefs.getInstance().getPurchaseData(),
                    Purchase.class
            );
        } catch (JsonSyntaxException error) {
            error.printStackTrace();
            purchaseItem = null;
        } catch (Throwable error) {
            error.printStackTrace();
            purchaseItem = null;
        }

        String oldPurchasedSkuId = "";
        if (purchaseItem != null) {
            purchaseItem.getProducts();
            // Auto-renewing purchases leave oldPurchasedSkuId empty; only a non-renewing purchase
            // names the product whose stored price may be kept.
            if (purchaseItem.getProducts().size() > 0 && !purchaseItem.isAutoRenewing()) {
                for (String productId : purchaseItem.getProducts()) {
                    if (productId != null && productId.length() > 0) {
                        oldPurchasedSkuId = productId;
                        break;
                    }
                }
            }
        }

        if (productDetails.size() > 0) {
            for (ProductDetails productDetail : productDetails) {
                if (productDetail == null) {
                    continue;
                }
                String skuName = productDetail.c;
                // Stays 0 when getPriceOffer returns null. Any saved price is then at least 0, so
                // the new details replace the stored ones.
                long priceMicros = 0L;
                // The ad-free product's details are always replaced, with no price comparison.
                if (adFreeId.equals(skuName)) {
                    CoreProductDetails coreProductDetails = new CoreProductDetails();
                    coreProductDetails.setAllValuesForInApp(productDetail);
                    AppPrefs prefs = AppPrefs.getInstance();
                    String priceJson = getGson().toJson(coreProductDetails, CoreProductDetails.class);
                    prefs.editor.putString("active_life_time_price_details", priceJson);
                    prefs.editor.commit();
                } else if (monthlyId.equals(skuName)) {
                    String msg = " >>> onSkuDetailsResponse <<< : MONTH productDetails -> " + productDetail;
                    ProductDetails.b offerDetails = Logger2.getPriceOffer(productDetail);
                    if (offerDetails != null) {
                        priceMicros = offerDetails.b;
                    }
                    try {
                        // Example: stored monthly price 4,990,000 micros, new 5,990,000. The
                        // stored price is lower, so it is kept and keptProductDetail is set. With
                        // a new price of 3,990,000, the stored price is at least the new one, so
                        // the new details are saved.
                        if (oldPurchasedSkuId.isEmpty() || !monthlyId.equals(oldPurchasedSkuId)) {
                            CoreProductDetails coreProductDetails = new CoreProductDetails();
                            coreProductDetails.setAllValuesForSubs(productDetail);
                            getGson().toJson(coreProductDetails);
                            AppPrefs.getInstance().setMonthlyPriceDetails(getGson().toJson(coreProductDetails, CoreProductDetails.class));
                        } else {
                            // A null pricing phase from the stored details counts as no saved
                            // price, so the new details are saved.
                            CorePricingPhase priceInfoSaved = Logger2.toPriceInfo(
                                    getGson().fromJson(
                                            AppPrefs.getInstance().getMonthlyPriceDetails(),
                                            CoreProductDetails.class
                                    )
                            );
                            if (priceInfoSaved == null
                                    || priceInfoSaved.getPriceAmountMicros() >= priceMicros
                            ) {
                                CoreProductDetails coreProductDetails = new CoreProductDetails();
                                coreProductDetails.setAllValuesForSubs(productDetail);
                                String msgOk = " >>> onProductDetailsResponse <<< : coreProductDetails -> " + coreProductDetails;
                                AppPrefs.getInstance().setMonthlyPriceDetails(getGson().toJson(coreProductDetails, CoreProductDetails.class));
                            } else {
                                keptProductDetail = productDetail;
                            }
                        }
                    } catch (Throwable error) {
                        logPriceParseError(skuName, error);
                    }
                } else if (sixMonthId.equals(skuName)) {
                    // The six-month id follows the same keep-the-lower-price rule as the monthly
                    // id, with its own AppPrefs slot.
                    ProductDetails.b offerDetails = Logger2.getPriceOffer(productDetail);
                    if (offerDetails != null) {
                        priceMicros = offerDetails.b;
                    }
                    try {
                        if (oldPurchasedSkuId.isEmpty() || !sixMonthId.equals(oldPurchasedSkuId)) {
                            CoreProductDetails coreProductDetails = new CoreProductDetails();
                            coreProductDetails.setAllValuesForSubs(productDetail);
                            AppPrefs.getInstance().setSixMonthPriceDetails(getGson().toJson(coreProductDetails, CoreProductDetails.class));
                        } else {
                            CorePricingPhase priceInfoSaved = Logger2.toPriceInfo(
                                    getGson().fromJson(
                                            AppPrefs.getInstance().getSixMonthPriceDetails(),
                                            CoreProductDetails.class
                                    )
                            );
                            if (priceInfoSaved == null
                                    || priceInfoSaved.getPriceAmountMicros() >= priceMicros
                            ) {
                                CoreProductDetails coreProductDetails = new CoreProductDetails();
                                coreProductDetails.setAllValuesForSubs(productDetail);
                                AppPrefs.getInstance().setSixMonthPriceDetails(getGson().toJson(coreProductDetails, CoreProductDetails.class));
                            } else {
                                keptProductDetail = productDetail;
                            }
                        }
                    } catch (Throwable error) {
                        logPriceParseError(skuName, error);
                    }
                } else if (twelveMonthId.equals(skuName)) {
                    // The twelve-month id follows the same rule with its own AppPrefs slot.
                    ProductDetails.b offerDetails = Logger2.getPriceOffer(productDetail);
                    if (offerDetails != null) {
                        priceMicros = offerDetails.b;
                    }
                    try {
                        if (oldPurchasedSkuId.isEmpty() || !twelveMonthId.equals(oldPurchasedSkuId)) {
                            CoreProductDetails coreProductDetails = new CoreProductDetails();
                            coreProductDetails.setAllValuesForSubs(productDetail);
                            AppPrefs.getInstance().setTwelveMonthPriceDetails(getGson().toJson(coreProductDetails, CoreProductDetails.class));
                        } else {
                            CorePricingPhase priceInfoSaved = Logger2.toPriceInfo(
                                    getGson().fromJson(
                                            AppPrefs.getInstance().getTwelveMonthPriceDetails(),
                                            CoreProductDetails.class
                                    )
                            );
                            if (priceInfoSaved == null
                                    || priceInfoSaved.getPriceAmountMicros() >= priceMicros
                            ) {
                                CoreProductDetails coreProductDetails = new CoreProductDetails();
                                coreProductDetails.setAllValuesForSubs(productDetail);
                                AppPrefs.getInstance().setTwelveMonthPriceDetails(getGson().toJson(coreProductDetails, CoreProductDetails.class));
                            } else {
                                keptProductDetail = productDetail;
                            }
                        }
                    } catch (Throwable error) {
                        logPriceParseError(skuName, error);
                    }
                } else if (isInactiveMonthlyId(skuName)) {
                    ProductDetails.b offerDetails = Logger2.getPriceOffer(productDetail);
                    if (offerDetails != null) {
                        priceMicros = offerDetails.b;
                    }

                    // Finds the matching inactive id and breaks after it, so each product detail
                    // fills at most one map entry.
                    for (String inactiveId : inactiveMonthlyIds) {
                        if (!inactiveId.equals(skuName)) {
                            continue;
                        }
                        try {
                            if (oldPurchasedSkuId.isEmpty() || !inactiveId.equals(oldPurchasedSkuId)) {
                                CoreProductDetails coreProductDetails = new CoreProductDetails();
                                coreProductDetails.setAllValuesForSubs(productDetail);
                                monthlyDetailsMap.put(inactiveId, coreProductDetails);
                            } else {
                                // Decodes the stored inactive monthly map into the shared scratch
                                // map; a parse failure goes to logPriceParseError through the
                                // catch below.
                                resetPriceDetails().putAll((Map<? extends String, ? extends CoreProductDetails>) getGson().fromJson(AppPrefs.getInstance().getInactiveMonthlyPriceDetails(), getPriceMapType()));
                                if (priceDetailsMap == null || priceDetailsMap.size() <= 0 || !priceDetailsMap.containsKey(inactiveId)) {
                                    CoreProductDetails coreProductDetails = new CoreProductDetails();
                                    coreProductDetails.setAllValuesForSubs(productDetail);
                                    monthlyDetailsMap.put(inactiveId, coreProductDetails);
                                } else {
                                    CoreProductDetails savedDetails = priceDetailsMap.get(inactiveId);
                                    CorePricingPhase priceInfoSaved = Logger2.toPriceInfo(savedDetails);
                                    if (priceInfoSaved == null || priceInfoSaved.getPriceAmountMicros() >= priceMicros) {
                                        CoreProductDetails coreProductDetails = new CoreProductDetails();
                                        coreProductDetails.setAllValuesForSubs(productDetail);
                                        monthlyDetailsMap.put(inactiveId, coreProductDetails);
                                    } else {
                                        // The saved entry is copied into the new map because the
                                        // whole stored map is rewritten at the end; without this,
                                        // the kept price would be lost.
                                        monthlyDetailsMap.put(inactiveId, savedDetails);
                                        keptProductDetail = productDetail;
                                    }
                                }
                            }
                        } catch (Throwable error) {
                            logPriceParseError(skuName, error);
                        }
                        break;
                    }
                    monthlyDetailsMap.size();
                    inactiveMonthlyIds.size();
                } else if (isInactiveSixMonthId(skuName)) {
                    ProductDetails.b offerDetails = Logger2.getPriceOffer(productDetail);
                    if (offerDetails != null) {
                        priceMicros = offerDetails.b;
                    }

                    for (String inactiveId : inactiveSixMonthIds) {
                        if (!inactiveId.equals(skuName)) {
                            continue;
                        }
                        try {
                            if (oldPurchasedSkuId.isEmpty() || !inactiveId.equals(oldPurchasedSkuId)) {
                                CoreProductDetails coreProductDetails = new CoreProductDetails();
                                coreProductDetails.setAllValuesForSubs(productDetail);
                                sixMonthDetailsMap.put(inactiveId, coreProductDetails);
                            } else if (AppPrefs.getInstance().getInactiveSixMonthPriceDetails() == null
                                    || AppPrefs.getInstance().getInactiveSixMonthPriceDetails().isEmpty()) {
                                CoreProductDetails coreProductDetails = new CoreProductDetails();
                                coreProductDetails.setAllValuesForSubs(productDetail);
                                sixMonthDetailsMap.put(inactiveId, coreProductDetails);
                            } else {
                                resetPriceDetails().putAll((Map<? extends String, ? extends CoreProductDetails>) getGson().fromJson(AppPrefs.getInstance().getInactiveSixMonthPriceDetails(), getPriceMapType()));
                                if (priceDetailsMap == null || priceDetailsMap.size() <= 0 || !priceDetailsMap.containsKey(inactiveId)) {
                                    CoreProductDetails coreProductDetails = new CoreProductDetails();
                                    coreProductDetails.setAllValuesForSubs(productDetail);
                                    sixMonthDetailsMap.put(inactiveId, coreProductDetails);
                                } else {
                                    CoreProductDetails savedDetails = priceDetailsMap.get(inactiveId);
                                    CorePricingPhase priceInfoSaved = Logger2.toPriceInfo(savedDetails);
                                    if (priceInfoSaved == null || priceInfoSaved.getPriceAmountMicros() >= priceMicros) {
                                        CoreProductDetails coreProductDetails = new CoreProductDetails();
                                        coreProductDetails.setAllValuesForSubs(productDetail);
                                        sixMonthDetailsMap.put(inactiveId, coreProductDetails);
                                    } else {
                                        sixMonthDetailsMap.put(inactiveId, savedDetails);
                                        keptProductDetail = productDetail;
                                    }
                                }
                            }
                        } catch (Throwable error) {
                            logPriceParseError(skuName, error);
                        }
                        break;
                    }
                    sixMonthDetailsMap.size();
                    inactiveSixMonthIds.size();
                } else if (isInactiveTwelveMonthId(skuName)) {
                    ProductDetails.b offerDetails = Logger2.getPriceOffer(productDetail);
                    if (offerDetails != null) {
                        priceMicros = offerDetails.b;
                    }

                    for (String inactiveId : inactiveTwelveMonthIds) {
                        if (!inactiveId.equals(skuName)) {
                            continue;
                        }
                        try {
                            if (oldPurchasedSkuId.isEmpty() || !inactiveId.equals(oldPurchasedSkuId)) {
                                CoreProductDetails coreProductDetails = new CoreProductDetails();
                                coreProductDetails.setAllValuesForSubs(productDetail);
                                twelveMonthDetailsMap.put(inactiveId, coreProductDetails);
                            } else if (AppPrefs.getInstance().getInactiveTwelveMonthPriceDetails() == null
                                    || AppPrefs.getInstance().getInactiveTwelveMonthPriceDetails().isEmpty()) {
                                CoreProductDetails coreProductDetails = new CoreProductDetails();
                                coreProductDetails.setAllValuesForSubs(productDetail);
                                twelveMonthDetailsMap.put(inactiveId, coreProductDetails);
                            } else {
                                resetPriceDetails().putAll((Map<? extends String, ? extends CoreProductDetails>) getGson().fromJson(AppPrefs.getInstance().getInactiveTwelveMonthPriceDetails(), getPriceMapType()));
                                if (priceDetailsMap == null || priceDetailsMap.size() <= 0 || !priceDetailsMap.containsKey(inactiveId)) {
                                    CoreProductDetails coreProductDetails = new CoreProductDetails();
                                    coreProductDetails.setAllValuesForSubs(productDetail);
                                    twelveMonthDetailsMap.put(inactiveId, coreProductDetails);
                                } else {
                                    CoreProductDetails savedDetails = priceDetailsMap.get(inactiveId);
                                    CorePricingPhase priceInfoSaved = Logger2.toPriceInfo(savedDetails);
                                    if (priceInfoSaved == null || priceInfoSaved.getPriceAmountMicros() >= priceMicros) {
                                        CoreProductDetails coreProductDetails = new CoreProductDetails();
                                        coreProductDetails.setAllValuesForSubs(productDetail);
                                        twelveMonthDetailsMap.put(inactiveId, coreProductDetails);
                                    } else {
                                        twelveMonthDetailsMap.put(inactiveId, savedDetails);
                                        keptProductDetail = productDetail;
                                    }
                                }
                            }
                        } catch (Throwable error) {
                            logPriceParseError(skuName, error);
                        }
                        break;
                    }
                    twelveMonthDetailsMap.size();
                    inactiveTwelveMonthIds.size();
                }
            }

            // Each map is written only when it has entries. It is rebuilt from scratch on every
            // call, so an inactive id missing from this response disappears from the stored map.
            if (hasInactiveMonthlyIds() && monthlyDetailsMap.size() > 0) {
                monthlyDetailsMap.toString();
                String priceInfoMonth = getGson().toJson(monthlyDetailsMap);
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putString("inactive_monthly_price_details", priceInfoMonth);
                prefs.editor.commit();
            }

            if (hasInactiveSixMonthIds() && sixMonthDetailsMap.size() > 0) {
                sixMonthDetailsMap.toString();
                String priceInfoSixMonth = getGson().toJson(sixMonthDetailsMap);
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putString("inactive_six_months_price_details", priceInfoSixMonth);
                prefs.editor.commit();
            }

            if (hasInactiveTwelveMonthIds() && twelveMonthDetailsMap.size() > 0) {
                twelveMonthDetailsMap.toString();
                String priceInfoTwelveMonth = getGson().toJson(twelveMonthDetailsMap);
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putString("inactive_twelve_months_price_details", priceInfoTwelveMonth);
                prefs.editor.commit();
            }

            // If any stored price was kept, listeners are told on the UI thread that prices are
            // loaded; otherwise only the loading state is cleared. An empty product list skips
            // both calls.
            if (keptProductDetail != null) {
                if (ActivityUtils.isActivityAlive(this)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BillingManager.getInstance().notifyPricesLoaded();
                        }
                    });
                }
            } else {
                BillingManager.getInstance().setLoadingState(false);
            }
        }
    }

    @Override
    public void onPurchaseFlowLaunchingFailed(String errorMessage) {
    }

    @Override
    public void onQueryPurchasesFailed(int responseCode, String debugMessage, int methodId) {
        String tagOne = "";
        String methodName = "";
        String msgOne = "";

        switch (methodId) {
            case 0:
                tagOne = "establishConnection ";
                methodName = "onPurchasesUpdated()";
                msgOne = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";
                break;
            case 1:
                tagOne = "queryPurchasesAsync ";
                methodName = "onQueryPurchasesResponse()";
                msgOne = "Error occurred while QueryPurchase failed.";
                break;
        }

        String msgTwo = ActivityUtils.formatLog("InAppBilling", tagOne, methodName, msgOne, responseCode, appName, debugMessage);

        // 1 is ignored. -2, -1, 2, 4, 8 and 12 show the debug message in a snackbar. 3 logs and
        // rechecks the stored purchase. 7 applies the pro state. Any other code is only logged.
        switch (responseCode) {
            case 1:
                break;
            case -2:
            case -1:
            case 2:
            case 4:
            case 8:
            case 12:
                showErrorSnackbar(debugMessage);
                break;
            case 3:
                if (FirebaseCrashlytics.getInstance() != null) {
                    CommonUtils2.recordCrash(msgTwo, FirebaseCrashlytics.getInstance());
                }
                // Only an ad-free user is rechecked. A missing stored purchase, or one without a
                // product id or purchase time, clears the purchase. A known subscription id is
                // cleared only when its period has run out by local time. An id in none of the
                // lists, such as the ad-free product, keeps the ad-free state.
                if (AppPrefs.getInstance().isAdFree()) {
                    if (AppPrefs.getInstance().getPurchaseData() != null
                            && !AppPrefs.getInstance().getPurchaseData().isEmpty()) {
                        Purchase purchaseItem = null;
                        String oldPurchasedSkuId = "";
                        try {
                            purchaseItem = getGson().fromJson(
                                    AppPrefs.getInstance().getPurchaseData(),
                                    Purchase.class
                            );
                        } catch (JsonSyntaxException error) {
                            error.printStackTrace();
                        } catch (Throwable error) {
                            error.printStackTrace();
                        }

                        if (purchaseItem != null) {
                            purchaseItem.getProducts();
                            if (purchaseItem.getProducts().size() > 0) {
                                for (String productId : purchaseItem.getProducts()) {
                                    if (productId != null) {
                                        if (productId.length() > 0) {
                                            oldPurchasedSkuId = productId;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        long oldSubcriptionTime = 0L;
                        if (purchaseItem != null) {
                            if (purchaseItem.getPurchaseTime() != 0) {
                                oldSubcriptionTime = purchaseItem.getPurchaseTime();
                            }
                        }

                        if (!oldPurchasedSkuId.isEmpty() && oldSubcriptionTime != 0) {
                            if (monthlyId.equals(oldPurchasedSkuId)) {
                                // isSubscriptionActive takes a Long, so the long purchase time is
                                // boxed here.
                                boolean isActive = isSubscriptionActive(purchaseItem.getPurchaseTime(), monthlyId);
                                if (!isActive) {
                                    clearPurchaseData();
                                }
                            } else if (sixMonthId.equals(oldPurchasedSkuId)) {
                                boolean isActive = isSubscriptionActive(purchaseItem.getPurchaseTime(), sixMonthId);
                                if (!isActive) {
                                    clearPurchaseData();
                                }
                            } else if (twelveMonthId.equals(oldPurchasedSkuId)) {
                                boolean isActive = isSubscriptionActive(purchaseItem.getPurchaseTime(), twelveMonthId);
                                if (!isActive) {
                                    clearPurchaseData();
                                }
                            } else {
                                if (isInactiveMonthlyId(oldPurchasedSkuId)) {
                                    for (int index = 0; index < inactiveMonthlyIds.size(); index += 1) {
                                        String activeId = inactiveMonthlyIds.get(index);
                                        if (activeId.equals(oldPurchasedSkuId)) {
                                            boolean isActive = isSubscriptionActive(purchaseItem.getPurchaseTime(), activeId);
                                            if (!isActive) {
                                                clearPurchaseData();
                                            }
                                            break;
                                        }
                                    }
                                } else {
                                    if (isInactiveSixMonthId(oldPurchasedSkuId)) {
                                        for (int index = 0; index < inactiveSixMonthIds.size(); index += 1) {
                                            String activeId = inactiveSixMonthIds.get(index);
                                            if (activeId.equals(oldPurchasedSkuId)) {
                                                boolean isActive = isSubscriptionActive(purchaseItem.getPurchaseTime(), activeId);
                                                if (!isActive) {
                                                    clearPurchaseData();
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        if (isInactiveTwelveMonthId(oldPurchasedSkuId)) {
                                            for (int index = 0; index < inactiveTwelveMonthIds.size(); index += 1) {
                                                String activeId = inactiveTwelveMonthIds.get(index);
                                                if (activeId.equals(oldPurchasedSkuId)) {
                                                    boolean isActive = isSubscriptionActive(purchaseItem.getPurchaseTime(), activeId);
                                                    if (!isActive) {
                                                        clearPurchaseData();
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            clearPurchaseData();
                        }
                    } else {
                        clearPurchaseData();
                    }
                }
                break;
            case 7:
                // With an empty selectedPurchaseType the subscription path is taken.
                if (selectedPurchaseType.equals(inAppType)) {
                    applyInAppProState();
                } else {
                    applySubscriptionProState();
                }
                break;
            default:
                if (FirebaseCrashlytics.getInstance() != null) {
                    CommonUtils2.recordCrash(msgTwo, FirebaseCrashlytics.getInstance());
                }
        }
    }

    @Override
    public void onQueryPurchasesResponse(List<Purchase> purchases) {
        if (ActivityUtils.isActivityAlive(this)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (purchases != null && purchases.size() > 0) {
                        int limit = purchases.size();
                        boolean inAppPurchasedFound = false, subsPurchasedFound = false;
                        Purchase subscriptionPurchase = null;

                        for (int index = 0; index < purchases.size(); index += 1) {
                            Purchase purchaseItem = purchases.get(index);
                            if (purchaseItem != null) {
                                if (purchaseItem.getPurchaseState() == 1) {
                                    purchaseItem.getProducts();
                                    if (purchaseItem.getProducts().size() > 0) {
                                        List<String> skuList = purchaseItem.getProducts();
                                        skuList.toString();
                                        for (String skuItem : skuList) {
                                            if (skuItem != null && !skuItem.isEmpty()) {
                                                if (adFreeId.equals(skuItem)) {
                                                    // Called once per matching product; with several
                                                    // matches, the last purchase saved stays in
                                                    // AppPrefs.
                                                    savePurchaseAndApply(purchaseItem, true);
                                                } else if (monthlyId.equals(skuItem)) {
                                                    savePurchaseAndApply(purchaseItem, false);
                                                } else if (sixMonthId.equals(skuItem)) {
                                                    savePurchaseAndApply(purchaseItem, false);
                                                } else if (twelveMonthId.equals(skuItem)) {
                                                    savePurchaseAndApply(purchaseItem, false);
                                                } else {
                                                    if (hasInactiveMonthlyIds()) {
                                                        for (int index3 = 0; index3 < inactiveMonthlyIds.size(); index3 += 1) {
                                                            String skuId = inactiveMonthlyIds.get(index3);
                                                            if (skuId.equals(skuItem)) {
                                                                savePurchaseAndApply(purchaseItem, false);
                                                                break;
                                                            }
                                                        }
                                                    } else if (hasInactiveSixMonthIds()) {
                                                        for (int index3 = 0; index3 < inactiveSixMonthIds.size(); index3 += 1) {
                                                            String skuId = inactiveSixMonthIds.get(index3);
                                                            if (skuId.equals(skuItem)) {
                                                                savePurchaseAndApply(purchaseItem, false);
                                                                break;
                                                            }
                                                        }
                                                    } else if (hasInactiveTwelveMonthIds()) {
                                                        for (int index3 = 0; index3 < inactiveTwelveMonthIds.size(); index3 += 1) {
                                                            String skuId = inactiveTwelveMonthIds.get(index3);
                                                            if (skuId.equals(skuItem)) {
                                                                savePurchaseAndApply(purchaseItem, false);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Set for any state-1 purchase, even one whose products match
                                    // no known id, so such a purchase also blocks the clear below.
                                    inAppPurchasedFound = true;
                                } else if (purchaseItem.getPurchaseState() == 2) {
                                    subscriptionPurchase = purchaseItem;
                                    subsPurchasedFound = true;
                                } else {
                                    purchaseItem.getPurchaseState();
                                }
                            }
                        }

                        if (subsPurchasedFound && subscriptionPurchase != null) {
                            BillingManager.getInstance().handlePendingPurchase(subscriptionPurchase);
                        }

                        if (!inAppPurchasedFound) {
                            clearPurchaseData();
                        }
                    } else {
                        clearPurchaseData();
                    }

                    // On the first response only, in-app messages are enabled; if billing is not
                    // ready, the manager reconnects, otherwise a message request is built for the
                    // manager's activity.
                    if (!purchaseRestored) {
                        purchaseRestored = true;
                        BillingManager billingManager = BillingManager.getInstance();
                        billingManager.showInAppMessages = true;
                        if (!billingManager.isReady()) {
                            billingManager.connect(true, BillingManager.BillingStatus.NONE);
                        } else if (BillingManager.isValidActivity(billingManager.activity)) {
                            // show Play in-app messages for category 2 over the content view
                            HashSet<Integer> categorySet = new HashSet<>();
                            categorySet.add(2);
                            // Bundle.putIntegerArrayList needs an ArrayList, so the set is copied
                            // into one.
                            ArrayList<Integer> categoryIds = new ArrayList<>(Collections.unmodifiableList(new ArrayList<>(categorySet)));
                            BillingClient billingClient = billingManager.billingClient;
                            Activity messageActivity = billingManager.activity;
                            InAppMessageCallback messageCallback = new InAppMessageCallback(billingManager);
                            BillingClientImpl clientImpl = (BillingClientImpl) billingClient;
                            if (!clientImpl.b()) {
                                android.util.Log.w("BillingClient", "Service disconnected.");
                                BillingResult disconnectedResult = BillingResults.serviceDisconnected;
                            } else if (!clientImpl.o) {
                                android.util.Log.w("BillingClient", "Current client doesn't support showing in-app messages.");
                                BillingResult unsupportedResult = BillingResults.featureNotSupported;
                            } else {
                                View contentView = messageActivity.findViewById(android.R.id.content);
                                // getWindowToken returns null when the content view is not
                                // attached to a window, and that null then goes into the bundle.
                                IBinder windowToken = contentView.getWindowToken();
                                Rect rect = new Rect();
                                contentView.getGlobalVisibleRect(rect);
                                Bundle bundle = new Bundle();
                                bundle.putBinder("KEY_WINDOW_TOKEN", windowToken);
                                bundle.putInt("KEY_DIMEN_LEFT", rect.left);
                                bundle.putInt("KEY_DIMEN_TOP", rect.top);
                                bundle.putInt("KEY_DIMEN_RIGHT", rect.right);
                                bundle.putInt("KEY_DIMEN_BOTTOM", rect.bottom);
                                bundle.putString("playBillingLibraryVersion", clientImpl.b);
                                bundle.putIntegerArrayList("KEY_CATEGORY_IDS", categoryIds);
                                InAppMessageResultReceiver resultReceiver = new InAppMessageResultReceiver(clientImpl.c, messageCallback);
                                clientImpl.j(new InAppMessageRunnable(clientImpl, bundle, messageActivity, resultReceiver), 5000L, null, clientImpl.c);
                                BillingResult okResult = BillingResults.ok;
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        AppProcessor.process(this);
        TrackingHelper.init(this);
        super.onResume();
        UpdateManager updateManager = UpdateManager.getInstance();
        if (updateManager.inAppUpdateEnabled) {
            if (updateManager.updateType == 1 && updateManager.appUpdateManager != null
                    && UpdateManager.isContextValid(updateManager.context)) {
                updateManager.appUpdateManager.getAppUpdateInfo()
                        .addOnSuccessListener(new InAppUpdateSuccessListener(updateManager));
            }

            if (updateManager.updateType == 0) {
                AppUpdateManager appUpdateManager = updateManager.appUpdateManager;
                if (appUpdateManager != null) {
                    appUpdateManager.getAppUpdateInfo()
                            .addOnSuccessListener(new FlexibleUpdateSuccessListener(updateManager));
                }
            }
        }

        try {
            setupBillingProducts();
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().resumeTimer();
            }

            // Cleared before the check, so a failing check is not retried on later resumes.
            if (firstResume) {
                firstResume = false;
                checkLastEditedDesign();
            }

            if (AppPrefs.getInstance().isAdFree()) {
                hideAdViews();
            } else {
                if (moreAppButton != null) {
                    if (RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                        moreAppButton.setVisibility(View.VISIBLE);
                    } else {
                        moreAppButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (!isToolbarCollapsed) {
                if (uiHandler != null) {
                    if (autoScrollRunnable != null) {
                        uiHandler.removeCallbacks(autoScrollRunnable);
                        uiHandler.postDelayed(autoScrollRunnable, 5000);
                    }
                }
            }

            // Only the saved-designs fragment gets an extra direct onResume call, and only when it
            // is the current page.
            Fragment currentFragment = pagerAdapter == null ? null : pagerAdapter.currentFragment;
            if (currentFragment != null && currentFragment instanceof MyDesignImageListFragment) {
                currentFragment.onResume();
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Loads the newest saved design. If it asks for it, the user is offered to keep editing;
     * otherwise the exact-alarm prompt may be shown. With no repository, lastEditedCard keeps its
     * earlier value.
     */
    public void checkLastEditedDesign() {
        DesignRepositoryImpl repository = cardDataStore;
        if (repository != null) {
            Uri contentUri = BusinessCardContentProvider.CONTENT_URI;
            ContentResolver contentResolver = repository.contentResolver;
            MultiPageJsonList lastDesign = null;
            if (contentResolver != null && contentUri != null) {
                // The LIMIT rides on the sort clause, so the provider returns only the row with
                // the latest updated_time.
                Cursor cursor = contentResolver.query(contentUri, null, null, null, "updated_time DESC LIMIT 1");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // The row's id becomes the re-edit id, so a later save or update targets
                        // that same row.
                        lastDesign = repository.getGson().fromJson(cursor.getString(cursor.getColumnIndex("json_data")), MultiPageJsonList.class);
                        lastDesign.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                    }
                    cursor.close();
                }
            }
            String msg = "getJsonDataOfLastItem: " + lastDesign;
            lastEditedCard = lastDesign;
        }

        if (lastEditedCard != null && lastEditedCard.getShowLastEditDialog()) {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(
                    "Confirm",
                    "You haven't finished the last editing. Do you want to continue to edit?",
                    "YES",
                    "NOT NOW"
            );
            confirmDialog.dialogListener = new DialogActionListener() {
                @Override
                public void onAction(DialogInterface dialogInterface, int which, Object data) {
                    switch (which) {
                        // "Not now": the record is looked up by id. When found, its prompt flag is
                        // turned off and the design saved, so the prompt is not repeated. An info
                        // dialog then points to My Design whenever both helpers exist, even if the
                        // record was not found.
                        case DialogInterface.BUTTON_NEGATIVE:
                            if (lastEditedCard != null) {
                                if (cardRecordHelper != null && cardDataStore != null) {
                                    boolean recordFound = cardRecordHelper.updateRecord(
                                            BusinessCardContentProvider.CONTENT_URI, null, "id", (long) lastEditedCard.getReEdit_Id().intValue()
                                    );
                                    if (recordFound) {
                                        lastEditedCard.setShowLastEditDialog(false);
                                        cardDataStore.saveDesign(getGson().toJson(lastEditedCard), lastEditedCard.getReEdit_Id());
                                    }
                                    ConfirmDialog infoDialog = ConfirmDialog.newInfoInstance("Info ", "You can re-edit the template in My Design.", "OK");
                                    infoDialog.dialogListener = new InfoDialogListener(NEWBusinessCardMainActivity.this);
                                    if (ActivityUtils.isActivityAlive(NEWBusinessCardMainActivity.this)) {
                                        Dialog createdDialog = infoDialog.create(NEWBusinessCardMainActivity.this);
                                        if (createdDialog != null) {
                                            createdDialog.show();
                                        }
                                    }
                                }
                            }
                            break;
                        // "Yes": orientation comes from the first page. A 1050 x 600 page gives
                        // delta 450, so 0; 600 x 1050 gives 1, and a square page also gives 1. The
                        // offline and id rules match those of proceedWithCurrentPage.
                        case DialogInterface.BUTTON_POSITIVE:
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                            if (lastEditedCard != null) {
                                if (lastEditedCard.getJsonListObjArrayList() != null) {
                                    if (lastEditedCard.getJsonListObjArrayList().size() > 0) {
                                        int orientation = 1;

                                        JsonListObj jsonListObj = lastEditedCard.getJsonListObjArrayList().get(0);
                                        if (jsonListObj != null) {
                                            float delta = jsonListObj.getWidth() - jsonListObj.getHeight();
                                            if (delta <= 0) {
                                                orientation = 1;
                                            } else {
                                                orientation = 0;
                                            }
                                        }
                                        if (lastEditedCard.getIsOffline() == 1) {
                                            openEditScreen(1, getGson().toJson(lastEditedCard, MultiPageJsonList.class), lastEditedCard.getReEdit_Id() != null ? lastEditedCard.getReEdit_Id().intValue() : -1, orientation);
                                        } else {
                                            if (lastEditedCard.getReEdit_Id() != null && lastEditedCard.getReEdit_Id().intValue() != -1) {
                                                openEditScreen(0, getGson().toJson(lastEditedCard, MultiPageJsonList.class), lastEditedCard.getReEdit_Id(), orientation);
                                            } else {
                                                // Without a usable id, the editor opens with no
                                                // design data and orientation 1, whatever the first
                                                // page's size.
                                                openEditScreen(0, "", -1, 1);
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
            };

            if (ActivityUtils.isActivityAlive(this)) {
                Dialog dialog = confirmDialog.create(this);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } else {
            // The pref defaults to true, so the alarm prompt is considered unless
            // "open_notification" was stored as false.
            boolean notificationsCond = AppPrefs.getInstance().sharedPreferences.getBoolean("open_notification", true);
            if (notificationsCond) {
                showAlarmPermissionDialog();
            }
        }
    }

    /**
     * The order in which fragments are added fixes the tab indexes that proceedWithCurrentPage and
     * the shortcuts rely on. Titles are added in step so titleList stays the same length as
     * fragmentList.
     */
    public final void setupPages(MyViewPager viewPager) {
        try {
            pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

            FeaturedTemplatesFragment featuredTemplatesFragment = new FeaturedTemplatesFragment();
            pagerAdapter.fragmentList.add(featuredTemplatesFragment);
            pagerAdapter.titleList.add(" FEATURED ");

            CategoryListFragment categoryListFragment = new CategoryListFragment();
            pagerAdapter.fragmentList.add(categoryListFragment);
            pagerAdapter.titleList.add(" CATEGORIES ");

            ToolsFragment toolsFragment = new ToolsFragment();
            pagerAdapter.fragmentList.add(toolsFragment);
            pagerAdapter.titleList.add(" Tools ");

            MyDesignImageListFragment myDesignImageListFragment = new MyDesignImageListFragment();
            pagerAdapter.fragmentList.add(myDesignImageListFragment);
            pagerAdapter.titleList.add(" MY DESIGNS ");

            // Set last, after both lists are complete, since getCount and getPageTitle read them
            // as soon as the adapter is attached.
            viewPager.setAdapter(pagerAdapter);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Anchored on the settings button, so nothing is shown once that button is null (for example
     * after onDestroy).
     */
    public final void showErrorSnackbar(String message) {
        try {
            if (settingButton != null) {
                if (ActivityUtils.isActivityAlive(this)) {
                    ActivityUtils.showMessage(settingButton, message, Snackbar.LENGTH_LONG);
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Sends a Crashlytics report for a price parse failure, with the stored price JSON of the
     * product that failed attached as the detail. The active ids read their AppPrefs string
     * directly; the inactive ids are decoded again through the shared scratch map.
     */
    public final void logPriceParseError(String skuName, Throwable error) {
        String crashMessage = CommonUtils2.newBuilder("Query Inventory getting a crash while parsing Json from session.\n --Crash Report: ")
                .append(error.getMessage()).toString();
        String applicationName = appName;
        String detail = "Price Details of";
        if (monthlyId.equals(skuName)) {
            detail = "Price Details of".concat(" MONTH : ").concat(AppPrefs.getInstance().getMonthlyPriceDetails());
        } else if (sixMonthId.equals(skuName)) {
            detail = "Price Details of".concat(" SIX_MONTH : ").concat(AppPrefs.getInstance().getSixMonthPriceDetails());
        } else if (twelveMonthId.equals(skuName)) {
            detail = "Price Details of".concat(" TWELVE_MONTH : ").concat(AppPrefs.getInstance().getTwelveMonthPriceDetails());
        } else if (hasInactiveMonthlyIds()) {
            for (String inactiveId : inactiveMonthlyIds) {
                if (inactiveId.equals(skuName)) {
                    resetPriceDetails().putAll((Map<? extends String, ? extends CoreProductDetails>) getGson().fromJson(AppPrefs.getInstance().getInactiveMonthlyPriceDetails(), getPriceMapType()));
                    if (priceDetailsMap != null && priceDetailsMap.size() > 0 && priceDetailsMap.containsKey(inactiveId)) {
                        CoreProductDetails savedDetails = priceDetailsMap.get(inactiveId);
                        detail = "Price Details of".concat(" INACTIVE_MONTH_1 : ").concat(getGson().toJson(savedDetails));
                    }
                    break;
                }
            }
        } else if (isInactiveSixMonthId(skuName)) {
            for (String inactiveId : inactiveSixMonthIds) {
                if (inactiveId.equals(skuName)) {
                    resetPriceDetails().putAll((Map<? extends String, ? extends CoreProductDetails>) getGson().fromJson(AppPrefs.getInstance().getInactiveSixMonthPriceDetails(), getPriceMapType()));
                    if (priceDetailsMap != null && priceDetailsMap.size() > 0 && priceDetailsMap.containsKey(inactiveId)) {
                        CoreProductDetails savedDetails = priceDetailsMap.get(inactiveId);
                        detail = "Price Details of".concat(" INACTIVE_MONTH_6 : ").concat(getGson().toJson(savedDetails));
                    }
                    break;
                }
            }
        } else if (isInactiveTwelveMonthId(skuName)) {
            for (String inactiveId : inactiveTwelveMonthIds) {
                if (inactiveId.equals(skuName)) {
                    resetPriceDetails().putAll((Map<? extends String, ? extends CoreProductDetails>) getGson().fromJson(AppPrefs.getInstance().getInactiveTwelveMonthPriceDetails(), getPriceMapType()));
                    if (priceDetailsMap != null && priceDetailsMap.size() > 0 && priceDetailsMap.containsKey(inactiveId)) {
                        CoreProductDetails savedDetails = priceDetailsMap.get(inactiveId);
                        detail = "Price Details of".concat(" INACTIVE_MONTH_12 : ").concat(getGson().toJson(savedDetails));
                    }
                    break;
                }
            }
        }
        // -1 stands in the response-code position because this failure comes from parsing, not
        // from a billing response.
        String msg = ActivityUtils.formatLog("InAppBilling", "Query Inventory", "onSkuDetailsResponse()", crashMessage, -1, applicationName, detail);
        if (FirebaseCrashlytics.getInstance() != null) {
            CommonUtils2.recordCrash(msg, FirebaseCrashlytics.getInstance());
        }
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            progressDialog.setMessage(getString(R.string.loading_ad));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Works out the expiry locally: the purchase time plus one month, six months or one year,
     * chosen by id. The subscription counts as active unless that expiry is before now, so an
     * expiry equal to now still counts. A null or zero time, an empty id or an unknown id gives
     * false. Calendar.add clamps the day, so a purchase on the 31st followed by a 30-day month
     * expires on the 30th.
     */
    public final Boolean isSubscriptionActive(Long purchaseTime, String subscriptionId) {
        boolean isSubscriptionSaved = false;
        if (purchaseTime == null || purchaseTime == 0 || subscriptionId == null || subscriptionId.equals("")) {
            isSubscriptionSaved = false;
            return isSubscriptionSaved;
        } else {
            Date subscriptionTime = new Date((long) purchaseTime);
            Date now = new Date();
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(subscriptionTime);

            if (subscriptionId.equals(monthlyId)) {
                calendar.add(Calendar.MONTH, 1);
                Date subscriptionTimePlusOneMonth = calendar.getTime();
                String subscriptionTimePlusOneMonthFormatted = dateFormat.format(subscriptionTimePlusOneMonth);
                if (subscriptionTimePlusOneMonth.before(now)) {
                    isSubscriptionSaved = false;
                } else {
                    isSubscriptionSaved = true;
                }
            } else if (subscriptionId.equals(sixMonthId)) {
                calendar.add(Calendar.MONTH, 6);
                Date subscriptionTimePlusSixMonth = calendar.getTime();
                String subscriptionTimePlusSixMonthFormatted = dateFormat.format(subscriptionTimePlusSixMonth);

                if (subscriptionTimePlusSixMonth.before(now)) {
                    isSubscriptionSaved = false;
                } else {
                    isSubscriptionSaved = true;
                }
            } else if (subscriptionId.equals(twelveMonthId)) {
                calendar.add(Calendar.YEAR, 1);
                Date subscriptionTimePlusTwelveMonth = calendar.getTime();
                String subscriptionTimePlusTwelveMonthFormatted = dateFormat.format(subscriptionTimePlusTwelveMonth);

                if (subscriptionTimePlusTwelveMonth.before(now)) {
                    isSubscriptionSaved = false;
                } else {
                    isSubscriptionSaved = true;
                }
            } else {
                if (isInactiveMonthlyId(subscriptionId)) {
                    for (int index = 0; index < inactiveMonthlyIds.size(); index += 1) {
                        String activeId = inactiveMonthlyIds.get(index);
                        if (subscriptionId.equals(activeId)) {
                            calendar.add(Calendar.MONTH, 1);
                            Date subscriptionTimePlusInactiveMonth = calendar.getTime();
                            String subscriptionTimePlusInactiveMonthFormatted = dateFormat.format(subscriptionTimePlusInactiveMonth);

                            if (subscriptionTimePlusInactiveMonth.before(now)) {
                                isSubscriptionSaved = false;
                            } else {
                                isSubscriptionSaved = true;
                            }
                            break;
                        }
                    }
                } else {
                    if (isInactiveSixMonthId(subscriptionId)) {
                        for (int index = 0; index < inactiveSixMonthIds.size(); index += 1) {
                            String activeId = inactiveSixMonthIds.get(index);
                            if (subscriptionId.equals(activeId)) {
                                calendar.add(Calendar.MONTH, 6);
                                Date subscriptionTimePlusInactiveSixMonth = calendar.getTime();
                                String subscriptionTimePlusInactiveSixMonthFormatted = dateFormat.format(subscriptionTimePlusInactiveSixMonth);

                                if (subscriptionTimePlusInactiveSixMonth.before(now)) {
                                    isSubscriptionSaved = false;
                                } else {
                                    isSubscriptionSaved = true;
                                }
                                break;
                            }
                        }
                    } else {
                        if (isInactiveTwelveMonthId(subscriptionId)) {
                            for (int index = 0; index < inactiveTwelveMonthIds.size(); index += 1) {
                                String activeId = inactiveTwelveMonthIds.get(index);
                                if (subscriptionId.equals(activeId)) {
                                    calendar.add(Calendar.YEAR, 1);
                                    Date subscriptionTimePlusInactiveTwelveMonth = calendar.getTime();
                                    String subscriptionTimePlusInactiveTwelveMonthFormatted = dateFormat.format(subscriptionTimePlusInactiveTwelveMonth);

                                    if (subscriptionTimePlusInactiveTwelveMonth.before(now)) {
                                        isSubscriptionSaved = false;
                                    } else {
                                        isSubscriptionSaved = true;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return isSubscriptionSaved;
        }
    }

    /**
     * Stores the whole Purchase serialized by Gson, and onProductDetailsResponse and
     * onQueryPurchasesFailed decode that same string back into a Purchase. The flag then selects
     * the in-app or subscription pro state.
     */
    public final void savePurchaseAndApply(Purchase purchase, boolean isLifeTimePurchase) {
        if (purchase.getOriginalJson() != null) {
            purchase.getOriginalJson().isEmpty();
        }
        AppPrefs.getInstance().savePurchase(getGson().toJson(purchase, Purchase.class));

        if (isLifeTimePurchase) {
            applyInAppProState();
        } else {
            applySubscriptionProState();
        }
    }

    /**
     * Empties the stored purchase string, sets ad-free to false and copies that into the same five
     * singletons that the apply methods set.
     */
    public final void clearPurchaseData() {
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.editor.putString("purchased_detail", "");
        prefs.editor.commit();
        AppPrefs.getInstance().setAdFree(false);
        FontConfigManager.getInstance().isCacheEnabled = AppPrefs.getInstance().isAdFree();
        CropStateManager.getInstance().isPurchased = AppPrefs.getInstance().isAdFree();
        AdManager2.getInstance().setPurchaseAdFree(AppPrefs.getInstance().isAdFree());
        BgRemoverDialogManager.getInstance().shouldHideButton = AppPrefs.getInstance().isAdFree();
        WatermarkStateManager.getInstance().isEnabled = AppPrefs.getInstance().isAdFree();
    }

    /**
     * Serves the fragments and titles that setupPages adds, and remembers the current page's
     * fragment for this activity.
     */
    public class MainPagerAdapter extends BaseFragmentPagerAdapter {

        public Fragment currentFragment;
        public final ArrayList<Fragment> fragmentList = new ArrayList<>();
        public final ArrayList<String> titleList = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // ViewPager calls setPrimaryItem for the current page, and the field is replaced only
            // when the object changes.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
