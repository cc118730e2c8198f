/*
 * Bootstraps the app in the onCreate of an Application subclass, which runs once per process
 * before any activity starts. It reads endpoint strings from a native library and publishes them
 * to static ApiUrls fields. It then configures singletons in a fixed order: Firebase, the local
 * database and networking, preferences (moving plain values into an encrypted store on API 23+),
 * billing strings, remote config, the ad stack, the background remover, rate-us launch counting,
 * the font picker and the shape crop manager. Most singletons receive the application context plus
 * their own SharedPreferences and editor. Later steps read state set by earlier ones, such as
 * AppPrefs before the ad-free check, and the font fallback API URL that is reused by the crop
 * manager.
 */
package com.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import unnamed.AdLogger;
import unnamed.AdManager;
import unnamed.AdvertiseDatabase;
import unnamed.AdvertiseFileStore;
import unnamed.AdvertiseRepository;
import unnamed.ApiConfig;
import unnamed.ApiUrls;
import unnamed.AppPrefs;
import unnamed.BannerAdHandler;
import unnamed.BaseApplication;
import unnamed.BgRemoverDialogManager;
import unnamed.BillingManager;
import unnamed.BitmapHelper;
import unnamed.ConsentErrorListener;
import unnamed.ConsentFormListener;
import unnamed.ConsentUpdateListener;
import unnamed.ContextHelper;
import unnamed.CropStateManager;
import unnamed.DatabaseProvider;
import unnamed.DateFormats;
import androidx.security.crypto.EncryptedSharedPreferences;
import unnamed.FileHelper;
import unnamed.FontConfigManager;
import unnamed.GoogleMobileAdsConsentManager;
import unnamed.ImageConfig;
import unnamed.InitListener;
import unnamed.Interstitial1AdListener;
import unnamed.Interstitial1FullScreenListener;
import unnamed.Interstitial2AdListener;
import unnamed.Interstitial2FullScreenListener;
import unnamed.Interstitial3AdListener;
import unnamed.Interstitial3FullScreenListener;
import unnamed.Interstitial4AdListener;
import unnamed.Interstitial4FullScreenListener;
import unnamed.Interstitial5AdListener;
import unnamed.Interstitial5FullScreenListener;
import unnamed.InterstitialAdHandler;
import unnamed.Logger2;
import androidx.security.crypto.MasterKeys;
import unnamed.NotificationHelper;
import unnamed.ObAdsManager;
import unnamed.ObAdsSessionManager;
import unnamed.PlayerListener;
import unnamed.PrefsManager;
import unnamed.RateUsPrefs;
import unnamed.RemoteConfigFetchListener;
import unnamed.RemoteConfigManager;
import unnamed.RewardedAdCallback;
import unnamed.RewardedAdHelper;
import unnamed.RewardedAdLoader;
import unnamed.RewardedFullScreenCallback;
import unnamed.StringHelper;
import unnamed.StringResourceIds;
import androidx.appcompat.widget.VectorEnabledTintResources;
import unnamed.VideoPlayerListener;
import unnamed.VolleySingleton;

public class BusinessCardApplication extends BaseApplication {

    static {
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
        // The native library must be loaded before onCreate calls the native getters below. If
        // loading fails, class initialization throws and the app cannot start.
        System.loadLibrary("server_config");
    }

    /**
     * Set near the end of onCreate. Its base directory becomes the shared root path for the font
     * manager.
     */
    public FileHelper storageHelper;
    public boolean notificationEnabled;
    public ImageConfig imageConfig;
    /**
     * These static defaults are overwritten in onCreate: appNameCompact and allImagesFolder are
     * replaced, and tempFolderName gets a separator appended.
     */
    public static String appNameCompact = "All";
    public static String allImagesFolder = "AllImages";
    public static String tempFolderName = "TempWatermark";

    @Override public void onCreate() {
        super.onCreate();
        // Each getter is implemented in the native library loaded in the static block. Its result
        // is copied into the static ApiUrls fields that networking code reads later.
        final String service_name = getServiceName();
        final String base_url = getBaseUrl();
        final String b_url = getBucketName();
        final String a_base_url = getAdvBaseUrl();
        final String tut_video_url = getTutorialVideoUrl();
        final String i_b_name = getImageBucketName();
        final String f_b_name = getFontBucketName();
        final String v_b_name = getVideoBucketName();
        ApiUrls.serviceName = service_name;
        // The base URL is the service name followed directly by the native base string, with
        // nothing inserted between them. For example, "S" and "B" give "SB".
        ApiUrls.baseUrl = StringHelper.concat(new StringBuilder(), ApiUrls.serviceName, base_url);
        ApiUrls.bucketName = b_url;
        ApiUrls.advBaseUrl = a_base_url;
        ApiUrls.tutorialVideoUrl = tut_video_url;
        String currentServiceName = ApiUrls.serviceName;
        ApiUrls.videoBucketName = v_b_name;
        // With a Unix separator, "TempWatermark" becomes "TempWatermark/", so callers can append a
        // file name directly.
        tempFolderName = tempFolderName + File.separator;
        // Remove all whitespace from that string
        appNameCompact = getString(R.string.app_name).replaceAll("\\s+", "");
        // For example, an app name of "Card Maker" is compacted to "CardMaker", which gives the
        // prefix "CardMaker_".
        allImagesFolder = StringHelper.concat(new StringBuilder(), appNameCompact, "_");

        // Integer.parseInt throws NumberFormatException if any of these string resources is not a
        // plain integer, which crashes startup.
        int BG_CAT_ID = Integer.parseInt(getString(com.optimumbrewlab.businesscardmaker.R.string.bg_sub_cat_id));
        int STICKER_CAT_ID = Integer.parseInt(getString(com.optimumbrewlab.businesscardmaker.R.string.sticker_sub_cat_id));
        int FRAME_CAT_ID = Integer.parseInt(getString(com.optimumbrewlab.businesscardmaker.R.string.frame_sub_cat_id));

        // Firebase must be initialized before FirebaseRemoteConfig.getInstance is called further
        // down.
        FirebaseApp.initializeApp(this);

        Context context = getApplicationContext();
        // The provider singleton is created only on the first call. initialize() then runs on
        // every onCreate.
        if (DatabaseProvider.instance == null) {
            DatabaseProvider.instance = new DatabaseProvider(context);
        }
        DatabaseProvider.initialize();

        VolleySingleton.getInstance(getApplicationContext());
        Logger2.context = getApplicationContext();
        AppPrefs appPrefs = AppPrefs.getInstance();
        Context prefsContext = getApplicationContext();
        appPrefs.context = prefsContext;
        // The plain store is named after the package and opened with mode 0 (MODE_PRIVATE). It
        // stays in use if the encrypted store cannot be created.
        appPrefs.sharedPreferences = prefsContext.getSharedPreferences(prefsContext.getApplicationInfo().packageName, 0);
        // EncryptedSharedPreferences and MasterKeys need API 23 (M). Older devices keep only the
        // plain store.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SharedPreferences encryptedPreferences;
            try {
                // The master key lives in the Android Keystore. Any error in creating the key or
                // the encrypted store is caught, and the plain store is kept.
                String masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC);
                encryptedPreferences = EncryptedSharedPreferences.create(
                    "encrypted." + prefsContext.getApplicationInfo().packageName, masterKeyAlias, prefsContext,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            } catch (Throwable e) {
                e.printStackTrace();
                encryptedPreferences = null;
            }
            if (encryptedPreferences != null) {
                // Move existing plain preferences into the encrypted store, then clear the plain ones
                if (!appPrefs.sharedPreferences.getAll().isEmpty()) {
                    SharedPreferences plainPreferences = appPrefs.sharedPreferences;
                    SharedPreferences.Editor encryptedEditor = encryptedPreferences.edit();
                    encryptedEditor.clear();
                    // Each value is copied with the put method matching its runtime type. These
                    // six types cover everything SharedPreferences can store.
                    for (Map.Entry<String, ?> entry : plainPreferences.getAll().entrySet()) {
                        Object value = entry.getValue();
                        String key = entry.getKey();
                        if (value instanceof String) {
                            encryptedEditor.putString(key, (String) value);
                            continue;
                        }
                        if (value instanceof Set) {
                            encryptedEditor.putStringSet(key, (Set<String>) value);
                            continue;
                        }
                        if (value instanceof Integer) {
                            encryptedEditor.putInt(key, (Integer) value);
                            continue;
                        }
                        if (value instanceof Long) {
                            encryptedEditor.putLong(key, (Long) value);
                            continue;
                        }
                        if (value instanceof Float) {
                            encryptedEditor.putFloat(key, (Float) value);
                            continue;
                        }
                        if (value instanceof Boolean) {
                            encryptedEditor.putBoolean(key, (Boolean) value);
                        }
                    }
                    // The plain store is cleared only after the encrypted edits are queued. On the
                    // next launch the plain store is empty, so migration is skipped.
                    encryptedEditor.apply();
                    SharedPreferences.Editor plainEditor = appPrefs.sharedPreferences.edit();
                    plainEditor.clear();
                    plainEditor.apply();
                }
                // From here on, every AppPrefs read and write goes to the encrypted store.
                appPrefs.sharedPreferences = encryptedPreferences;
            }
        }
        // The editor is created after the final store is chosen, so writes land in the same store
        // that reads come from.
        appPrefs.editor = appPrefs.sharedPreferences.edit();

        Context mContext = getApplicationContext();
        // The current notification-enabled state is saved under "open_notification". commit()
        // writes it synchronously before startup continues.
        notificationEnabled = new NotificationHelper(mContext).isNotificationEnabled();
        AppPrefs notificationPrefs = AppPrefs.getInstance();
        boolean openNotification = notificationEnabled;
        notificationPrefs.editor.putBoolean("open_notification", openNotification);
        notificationPrefs.editor.commit();
        BillingManager billingManager = BillingManager.getInstance();
        context = getApplicationContext();
        billingManager.context = context;
        // The billing dialog and query strings are loaded only when billing is supported.
        // Otherwise those fields keep whatever values they already held.
        if (BillingManager.getBillingSupportStatus(context)) {
            context.getString(com.optimumbrewlab.businesscardmaker.R.string.PaymentKey);
            billingManager.strQueryInventoryLoadingPleaseWait =
                context.getString(com.optimumbrewlab.businesscardmaker.R.string.please_wait);
            billingManager.strQueryInventoryItemDetails = context.getString(R.string.app_name);
            billingManager.strQueryInventoryInapp = context.getString(com.optimumbrewlab.businesscardmaker.R.string.INAPP);
            billingManager.strQueryInventorySubs = context.getString(com.optimumbrewlab.businesscardmaker.R.string.SUBS);
            billingManager.strQueryInventoryBoth = context.getString(com.optimumbrewlab.businesscardmaker.R.string.BOTH);
            billingManager.strQueryInventoryApplicationPurchaseType =
                context.getString(com.optimumbrewlab.businesscardmaker.R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);
            billingManager.purchaseFailedAlertMessage =
                context.getString(com.optimumbrewlab.businesscardmaker.R.string.purchase_restore_try_again);
            billingManager.strPendingTitle = context.getString(com.optimumbrewlab.businesscardmaker.R.string.pending_dialog_title);
            billingManager.strPendingMessage = context.getString(com.optimumbrewlab.businesscardmaker.R.string.pending_dialog_msg);
            billingManager.strPriceChangeTitle = context.getString(com.optimumbrewlab.businesscardmaker.R.string.price_change_dialog_title);
            billingManager.strPriceChangeMessage = context.getString(com.optimumbrewlab.businesscardmaker.R.string.price_change_dialog_msg);
        }

        Logger2.init(getApplicationContext());
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        (remoteConfigManager.remoteConfig = FirebaseRemoteConfig.getInstance())
            .setDefaultsAsync(com.optimumbrewlab.businesscardmaker.R.xml.remote_config_defaults);
        FirebaseRemoteConfig firebaseRemoteConfig = remoteConfigManager.remoteConfig;
        if (firebaseRemoteConfig != null) {
            firebaseRemoteConfig.fetch().addOnCompleteListener(new RemoteConfigFetchListener(remoteConfigManager));
        }

        AdManager adManager = AdManager.getInstance();
        Context adContext = getApplicationContext();
        String adTag = AdManager.TAG;
        adManager.context = adContext;
        adManager.rewardedAdFailedToLoadMessage = adContext.getString(StringResourceIds.obadmob_rewarded_ad_failt_to_load);
        adManager.rewardedAdFailedToShowMessage = adContext.getString(StringResourceIds.obadmob_rewarded_ad_failt_to_show);
        // Device IDs from the array resource are added to the ad manager's test list before the
        // request configuration is set up.
        String[] testDeviceIds = adContext.getResources().getStringArray(com.optimumbrewlab.businesscardmaker.R.array.obadmob_test_device_ids_array);
        adManager.testDeviceIds.addAll(Arrays.asList(testDeviceIds));
        // Mobile Ads initialization is asynchronous; InitListener receives its completion.
        // setupRequestConfiguration runs right after it is started and does not wait for
        // completion.
        MobileAds.initialize(adContext, new InitListener(adManager));
        adManager.setupRequestConfiguration();
        // No activity exists at app start, so this request is skipped; the main screen asks with itself.
        Activity activity = null;
        Logger2.log(adTag, "requestUMPConsentForm:  --> ");
        if (!ContextHelper.isValid(adManager.context)) {
            Logger2.log(adTag, "requestUMPConsentForm: context getting null --> ");
        } else if (!ContextHelper.isValid(activity)) {
            Logger2.log(adTag, "requestUMPConsentForm: activity getting null --> ");
        } else {
            GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(adManager.context);
            Context consentContext = adManager.context;
            ConsentFormListener consentFormListener = new ConsentFormListener(adManager);
            Logger2.log("GoogleMobileAdsConsentM", " ** requestConsentForm:  --> ");
            if (!ContextHelper.isValid(activity)) {
                Logger2.log("GoogleMobileAdsConsentM", "requestConsentForm: activity getting null --> ");
            } else if (!ContextHelper.isValid(consentContext)) {
                Logger2.log("GoogleMobileAdsConsentM", "requestConsentForm: context getting null --> ");
            } else {
                // The consent info update reports back to ConsentUpdateListener on success or
                // ConsentErrorListener on error. Both forward to the same form listener.
                consentManager.consentInformation.requestConsentInfoUpdate(activity,
                    consentManager.getConsentRequestParameters(consentContext),
                    new ConsentUpdateListener(consentManager, consentFormListener),
                    new ConsentErrorListener(consentManager, consentFormListener));
            }
        }

        AdManager adManagerInstance = AdManager.getInstance();
        String appName = getString(R.string.app_name);
        Logger2.log(adTag, " initInHouseAdLibrary_P1 : ");
        // The in-house ad library is set up only if the ad manager kept a valid context. The
        // context was set to the application context above.
        if (ContextHelper.isValid(adManagerInstance.context)) {
            ObAdsManager obAdsManager = ObAdsManager.getInstance();
            Context obAdsContext = adManagerInstance.context;
            obAdsManager.context = obAdsContext;
            ObAdsSessionManager sessionManager = ObAdsSessionManager.getInstance();
            sessionManager.context = obAdsContext;
            // The session prefs name joins two string resources with a dot. For example, "a" and
            // "b" give the file "a.b".
            sessionManager.editor = (sessionManager.sharedPreferences = obAdsContext.getSharedPreferences(
                obAdsContext.getString(StringResourceIds.app_content_provider) + "."
                    + obAdsContext.getString(StringResourceIds.ob_ads_content_provider), 0)).edit();
            VolleySingleton.getInstance(obAdsContext);
            Logger2.context = obAdsContext;
            // The advertise database is initialized and then opened before the repository and file
            // store are created on the same context.
            AdvertiseDatabase.init(obAdsContext);
            AdvertiseDatabase.open();
            obAdsManager.advertiseRepository = new AdvertiseRepository(obAdsContext);
            obAdsManager.advertiseFileStore = new AdvertiseFileStore(obAdsContext);
            new Gson();
            ObAdsManager appIdAdsManager = ObAdsManager.getInstance();
            // adv_cat_id must parse as an integer. It is stored both on the manager and in session
            // prefs under "app_id", and committed synchronously before initialize() is called.
            int advCatId = Integer.parseInt(adManagerInstance.context.getString(StringResourceIds.adv_cat_id));
            appIdAdsManager.appId = advCatId;
            ObAdsSessionManager appIdSessionManager = ObAdsSessionManager.getInstance();
            AdLogger.log("ObAdsSessionManager", "AppId changed to: " + advCatId);
            appIdSessionManager.editor.putInt("app_id", advCatId);
            appIdSessionManager.editor.commit();
            appIdAdsManager.initialize();
            ObAdsManager.getInstance().fontResId = com.optimumbrewlab.businesscardmaker.R.font.cooper_black;
            ObAdsManager.getInstance().appName = appName;
            ObAdsManager.getInstance().debugMode = false;
        }
        String apiRootUrl = ApiConfig.rootUrl;
        Logger2.log(adTag, " setForceEnableConsentForm : ");
        // Consent and test-ad flags are assigned directly on the ad manager before any handler is
        // built.
        adManagerInstance.forceEnableConsentForm = false;
        Logger2.log(adTag, " setConsentTestID : ");
        adManagerInstance.consentTestDeviceId = "6D4270EB643D10BE05ABE178F09F8EAE";
        Logger2.log(adTag, " setPrivacyPolicyLink : ");
        Logger2.log(adTag, " setTestAdEnable TestIdsUsed: false");
        adManagerInstance.testAdEnabled = false;
        // The ad-free flag comes from AppPrefs after the preference migration, so it reads the
        // encrypted store whenever one was created.
        adManagerInstance.setPurchaseAdFree(AppPrefs.getInstance().isAdFree());
        adManagerInstance.displayAdOnAdInternalOnFailure = false;
        Logger2.log(adTag, " initBannerAdHandler : ");
        Logger2.log(adTag, " getObAdMobBannerAdHandler : '");
        // The banner handler is created only once. Repeated startup code reuses the existing one.
        if (adManagerInstance.bannerAdHandler == null) {
            adManagerInstance.bannerAdHandler = new BannerAdHandler();
        }
        if (ContextHelper.isValid(adManagerInstance.context)) {
            // isTestAdEnable() decides whether the test or the production banner unit ID is
            // stored.
            if (adManagerInstance.isTestAdEnable()) {
                adManagerInstance.bannerAdId = adManagerInstance.context.getString(StringResourceIds.test_banner_ad1);
                adManagerInstance.context.getString(StringResourceIds.test_banner_ad2_exit_dialog);
            } else {
                adManagerInstance.bannerAdId = adManagerInstance.context.getString(StringResourceIds.banner_ad1);
                adManagerInstance.context.getString(StringResourceIds.banner_ad2_exit_dialog);
            }
        }

        // The ordinal of this slot decides how many interstitial slots get their callbacks below.
        AdManager.AdSlot addIds = AdManager.AdSlot.THREE;
        Logger2.log(adTag, " initInterstitialHandler : ");
        // The labelled block lets an unsupported slot count break out with no callbacks created.
        // Setup then continues with the rewarded handler.
        interstitialInit: {
            if (ContextHelper.isValid(adManagerInstance.context)) {
                InterstitialAdHandler interstitialHandler = adManagerInstance.getInterstitialHandler();
                Context interstitialContext = adManagerInstance.context;
                String interstitialTag = InterstitialAdHandler.TAG;
                Logger2.log(interstitialTag, " initInterstitialAdHandler : ");
                interstitialHandler.context = interstitialContext;
                if (AdManager.getInstance().isTestAdEnable()) {
                    Logger2.log(interstitialTag, " initInterstitialAdHandler : isTestAdEnable TRUE");
                    interstitialHandler.cardClickAdId = interstitialContext.getString(StringResourceIds.test_interstitial_ad1_card_click);
                    interstitialHandler.insideEditorAdId = interstitialContext.getString(StringResourceIds.test_interstitial_ad3_inside_editor);
                    interstitialHandler.saveAdId = interstitialContext.getString(StringResourceIds.test_interstitial_ad2_save);
                    interstitialHandler.ad4Id = interstitialContext.getString(StringResourceIds.test_interstitial_ad4);
                    interstitialHandler.ad5Id = interstitialContext.getString(StringResourceIds.test_interstitial_ad5);
                } else {
                    Logger2.log(interstitialTag, " initInterstitialAdHandler : isTestAdEnable FALSE");
                    interstitialHandler.cardClickAdId = interstitialContext.getString(StringResourceIds.interstitial_ad1_card_click);
                    interstitialHandler.saveAdId = interstitialContext.getString(StringResourceIds.interstitial_ad2_save);
                    interstitialHandler.insideEditorAdId = interstitialContext.getString(StringResourceIds.interstitial_ad3_inside_editor);
                    interstitialHandler.ad4Id = interstitialContext.getString(StringResourceIds.interstitial_ad4);
                    interstitialHandler.ad5Id = interstitialContext.getString(StringResourceIds.interstitial_ad5);
                }
                // For ad-free users, prepare() and all interstitial callbacks are skipped
                // entirely.
                if (AdManager.getInstance().isPurchaseAdFree()) {
                    Logger2.log(interstitialTag, " initInterstitialAdHandler : APP is FREE !!");
                } else {
                    interstitialHandler.prepare();
                    // Each slot count falls through to set up every lower slot as well
                    int NUM_INTERSTITIAL_ADS = addIds.ordinal();
                    // Worked example: ordinal 0 creates only slot 1. Ordinal 2 skips the inner
                    // tests and creates slots 3, 2 and 1. Ordinal 4 creates slots 5 down to 1. Any
                    // ordinal above 4 breaks out with none.
                    if (NUM_INTERSTITIAL_ADS != 0) {
                        if (NUM_INTERSTITIAL_ADS != 1) {
                            if (NUM_INTERSTITIAL_ADS != 2) {
                                if (NUM_INTERSTITIAL_ADS != 3) {
                                    if (NUM_INTERSTITIAL_ADS != 4) {
                                        break interstitialInit;
                                    }
                                    Logger2.log(interstitialTag, "[--initInterstitialAdd--]: 5");
                                    // Each callback is created only when missing, so a handler
                                    // that already has listeners keeps them.
                                    if (interstitialHandler.fullScreenCallback5 == null) {
                                        interstitialHandler.fullScreenCallback5 = new Interstitial5FullScreenListener(interstitialHandler);
                                    }
                                    if (interstitialHandler.adLoadCallback5 == null) {
                                        interstitialHandler.adLoadCallback5 = new Interstitial5AdListener(interstitialHandler);
                                    }
                                }
                                Logger2.log(interstitialTag, "[--initInterstitialAdd--]: 4");
                                if (interstitialHandler.fullScreenCallback4 == null) {
                                    interstitialHandler.fullScreenCallback4 = new Interstitial4FullScreenListener(interstitialHandler);
                                }
                                if (interstitialHandler.adLoadCallback4 == null) {
                                    interstitialHandler.adLoadCallback4 = new Interstitial4AdListener(interstitialHandler);
                                }
                            }
                            Logger2.log(interstitialTag, "[--initInterstitialAdd--]: 3");
                            if (interstitialHandler.fullScreenCallback3 == null) {
                                interstitialHandler.fullScreenCallback3 = new Interstitial3FullScreenListener(interstitialHandler);
                            }
                            if (interstitialHandler.adLoadCallback3 == null) {
                                interstitialHandler.adLoadCallback3 = new Interstitial3AdListener(interstitialHandler);
                            }
                        }
                        Logger2.log(interstitialTag, "[--initInterstitialAdd--]:  2 ");
                        if (interstitialHandler.fullScreenCallback2 == null) {
                            interstitialHandler.fullScreenCallback2 = new Interstitial2FullScreenListener(interstitialHandler);
                        }
                        if (interstitialHandler.adLoadCallback2 == null) {
                            interstitialHandler.adLoadCallback2 = new Interstitial2AdListener(interstitialHandler);
                        }
                    }
                    Logger2.log(interstitialTag, " initInterstitialAdHandler : 1");
                    if (interstitialHandler.fullScreenCallback1 == null) {
                        interstitialHandler.fullScreenCallback1 = new Interstitial1FullScreenListener(interstitialHandler);
                    }
                    if (interstitialHandler.adLoadCallback1 == null) {
                        interstitialHandler.adLoadCallback1 = new Interstitial1AdListener(interstitialHandler);
                    }
                }
            }
        }
        Logger2.log(adTag, " initRewardedHandler : ");
        if (ContextHelper.isValid(adManagerInstance.context)) {
            // The rewarded unit ID is chosen before it is copied into the handler's adUnitId, so
            // the handler always receives the ID picked here.
            if (adManagerInstance.isTestAdEnable()) {
                adManagerInstance.rewardedAdId = adManagerInstance.context.getString(StringResourceIds.test_rewarded_video_ad1);
            } else {
                adManagerInstance.rewardedAdId = adManagerInstance.context.getString(StringResourceIds.rewarded_video_ad1);
            }
            RewardedAdHelper rewardedHandler = adManagerInstance.getRewardedHandler();
            Context rewardedContext = adManagerInstance.context;
            String rewardedAdId = adManagerInstance.rewardedAdId;
            Logger2.log(RewardedAdHelper.TAG, "initializeRewardedHandler: ");
            rewardedHandler.context = rewardedContext;
            rewardedHandler.adUnitId = rewardedAdId;
            // The reward, full-screen and load callbacks are each created lazily and bound to this
            // handler.
            if (rewardedHandler.rewardListener == null) {
                rewardedHandler.rewardListener = new RewardedAdCallback(rewardedHandler);
            }
            if (rewardedHandler.fullScreenCallback == null) {
                rewardedHandler.fullScreenCallback = new RewardedFullScreenCallback(rewardedHandler);
            }
            if (rewardedHandler.loadCallback == null) {
                rewardedHandler.loadCallback = new RewardedAdLoader(rewardedHandler);
            }
        }
        Logger2.log(adTag, " initNativeHandler : ");
        if (ContextHelper.isValid(adManagerInstance.context)) {
            if (adManagerInstance.isTestAdEnable()) {
                adManagerInstance.nativeAdId = adManagerInstance.context.getString(StringResourceIds.test_native_ad1);
            } else {
                adManagerInstance.nativeAdId = adManagerInstance.context.getString(StringResourceIds.native_ad1);
            }
        }
        // Loading starts only after every ad unit ID and handler has been configured above.
        adManagerInstance.startLoadingAds();
        // Registers this device hash with the Facebook ads SDK as a test device.
        AdSettings.addTestDevice("d0bbe9c5-6883-4444-ad0f-02606b54bd3f");
        BgRemoverDialogManager bg_dialog_manager = BgRemoverDialogManager.getInstance();
        Context bgContext = getApplicationContext();
        bg_dialog_manager.context = bgContext;
        VolleySingleton.getInstance(bgContext);
        Logger2.context = bgContext;
        PrefsManager prefsManager = PrefsManager.getInstance();
        prefsManager.context = bgContext;
        // The background remover's prefs file is named by a string resource, which keeps it
        // separate from the other stores.
        prefsManager.editor = (prefsManager.sharedPreferences = bgContext.getSharedPreferences(
            bgContext.getString(com.optimumbrewlab.businesscardmaker.R.string.obBgRemover_content_provider), 0)).edit();
        // The singleton is created lazily, and its context is refreshed on every startup.
        if (VideoPlayerListener.instance == null) {
            VideoPlayerListener.instance = new VideoPlayerListener();
        }
        VideoPlayerListener.instance.context = bgContext;
        imageConfig = new ImageConfig(this);

        int mAppId = 1;
        // Passes mode 1 to the image config.
        imageConfig.setMode(mAppId);
        RateUsPrefs rateUsPrefs = RateUsPrefs.getInstance();
        Context rateUsContext = getApplicationContext();
        rateUsPrefs.context = rateUsContext;
        rateUsPrefs.editor = (rateUsPrefs.sharedPreferences = rateUsContext.getSharedPreferences(
            rateUsContext.getApplicationInfo().packageName + ".obrateusdialog", 0)).edit();
        SimpleDateFormat dateFormat = DateFormats.dateFormat;
        Date date = new Date();
        // Today's date, formatted with the shared DateFormats pattern, is kept on the rate-us
        // singleton.
        rateUsPrefs.date = DateFormats.dateFormat.format(date);
        // The launch counter starts from 0 when missing, so the first launch stores 1. commit()
        // makes the count durable immediately.
        int appLaunches = rateUsPrefs.sharedPreferences.getInt("obrateusdialog_number_of_app_launches", 0) + 1;
        rateUsPrefs.editor.putInt("obrateusdialog_number_of_app_launches", appLaunches);
        rateUsPrefs.editor.commit();
        FontConfigManager.getInstance().initFontConfigManager(this);
        storageHelper = new FileHelper(this);
        FontConfigManager.getInstance().initFontConfigManager(this);
        FontConfigManager fontConfigManager = FontConfigManager.getInstance();
        // The storage helper's base directory is published as a static path for the font manager.
        String baseDirPath = storageHelper.getBaseDir();
        FontConfigManager.baseDirPath = baseDirPath;
        // The fallback URL is kept in a local variable because the crop manager reuses it as its
        // base API URL below.
        String fallbackApiUrl = fontConfigManager.fallbackApiUrl = ApiConfig.fallbackApiUrl;
        fontConfigManager.downloadApiUrl = ApiConfig.downloadApiUrl;
        fontConfigManager.catalogApiUrl = ApiConfig.catalogApiUrl;
        fontConfigManager.deleteApiUrl = ApiConfig.deleteApiUrl;
        fontConfigManager.lastApiUrl = ApiConfig.lastApiUrl;
        fontConfigManager.sessionId = ApiConfig.sessionId;
        // The font manager's flags and URLs are all set before syncDeletedFonts runs, which
        // happens last.
        fontConfigManager.firstTimeSetup = true;
        fontConfigManager.fontSubCatId = Integer.parseInt(getString(com.optimumbrewlab.businesscardmaker.R.string.font_sub_cat_id));
        fontConfigManager.isPremiumSub = Boolean.FALSE;
        fontConfigManager.noInspectionId = -1;
        fontConfigManager.backIconResId = com.optimumbrewlab.businesscardmaker.R.drawable.ob_font_ic_back_white;
        // The auth token is read from AppPrefs, so it comes from the encrypted store when one was
        // created.
        fontConfigManager.authToken = AppPrefs.getInstance().getAuthToken();
        fontConfigManager.toolbarTitleResId = com.optimumbrewlab.businesscardmaker.R.string.obfontpicker_toolbar_title;
        Boolean activeNow = fontConfigManager.isActiveNow = Boolean.TRUE;
        fontConfigManager.syncFinished = false;
        fontConfigManager.isSyncEnabled = activeNow;
        fontConfigManager.syncDeletedFonts();

        // ///////////////////////////////////////////////OB Image Crop code start////////////////////////////////////////////////////////////
        CropStateManager cropStateManager = CropStateManager.getInstance();
        cropStateManager.fileHelper = new FileHelper(this);
        // The crop working directory is the helper's base directory plus "/image_crop_to_shape".
        CropStateManager.sdCardDirectoryName = cropStateManager.fileHelper.getBaseDir() + "/image_crop_to_shape";
        VolleySingleton.getInstance(this);
        Logger2.context = this;
        // Replaces the static BitmapHelper instance with one built from 10485760 (10 × 1024 ×
        // 1024).
        BitmapHelper.instance = new BitmapHelper(10485760);
        CropStateManager cshape_state_manager = CropStateManager.getInstance();

        cshape_state_manager.baseApiUrl = fallbackApiUrl;
        cshape_state_manager.catalogApiUrl = ApiConfig.cropCatalogUrl;
        cshape_state_manager.downloadApiUrl = ApiConfig.cropDownloadUrl;

        // Both crop category IDs must parse as integers; otherwise startup throws
        // NumberFormatException.
        cshape_state_manager.shapeCategoryId = Integer.parseInt(getString(com.optimumbrewlab.businesscardmaker.R.string.cshape_shape_sub_cat_id));
        cshape_state_manager.patternCategoryId = Integer.parseInt(getString(com.optimumbrewlab.businesscardmaker.R.string.cshape_pattern_cat_id));

        // Both crop flags are set to true here at startup.
        cshape_state_manager.catalogLoaded = true;
        cshape_state_manager.updateProcessFinished = true;

        // The player listener singleton is created lazily and bound to this application.
        if (PlayerListener.instance == null) {
            PlayerListener.instance = new PlayerListener();
        }
        PlayerListener.instance.context = this;
        // ///////////////////////////////////////////////OB Image Crop code end////////////////////////////////////////////////////////////
    }

    /**
     * Each native getter is implemented in the library loaded in the static block. Calling one
     * before that load throws UnsatisfiedLinkError.
     */
    public native String getBaseUrl();

    public native String getServiceName();

    public native String getBucketName();

    public native String getAdvBaseUrl();

    public native String getTutorialVideoUrl();

    public native String getImageBucketName();

    public native String getFontBucketName();

    public native String getVideoBucketName();
}
