/*
 * Shows sticker catalogs of one kind as swipeable tabs: a fixed Pick Your Own page comes first,
 * then one StickerCatalogFragment page per catalog, and banner, interstitial and rewarded ads run
 * around them. After the view is built, onViewCreated requests ads for users who have not
 * purchased and calls loadCatalogs. loadCatalogs needs a session token; without one it calls
 * fetchSessionToken, whose success re-enters loadCatalogs. A successful catalog response is
 * filtered to non-featured entries and merged into the shared catalogs list by populateCatalogs,
 * and setupTabs rebuilds the pages from that list. Ad callbacks reach the visible page through
 * pagerAdapter.currentFragment, and a reward flagged in onUserEarnedReward is applied on the next
 * onAdLoaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Registers itself as the click listener, the item click listener and the rewarded and ad-event
 * listener, so clicks on its own views and the AdManager2 ad callbacks all land in this fragment.
 */
public class StickerOptFragment extends BaseFragment3 implements View.OnClickListener, ItemClickListener4, RewardedAdHelper.AdHandlerListener, AdEventTypes.AdEventListener {

    /**
     * Copied from the inherited hostActivity in onAttach and set back to null in releaseResources,
     * which is why later callbacks check ActivityUtils.isActivityValid(activity) before using it.
     */
    public Activity activity;
    public androidx.appcompat.app.AppCompatDialog loadingDialog;
    /**
     * Created in onAttach and created again in onCreateView if onDestroyView has nulled it. It
     * uses the child fragment manager, and its currentFragment is the only route the ad callbacks
     * have to the visible page.
     */
    public StickerOptFragment.CatalogPagerAdapter pagerAdapter;

    public Gson gson;

    /**
     * Catalogs held across loads. populateCatalogs only appends ids that are not yet listed,
     * setupTabs makes one page per entry, and releaseResources clears the list. onViewCreated
     * checks its size to decide whether tabs can be shown before the network answers.
     */
    public ArrayList<CatalogItem2> catalogs = new ArrayList<>();
    /**
     * Refilled from favoriteStore on every setupTabs call. A paid catalog whose id is in this list
     * still gets is_free set to true.
     */
    public ArrayList<Integer> favoriteIds = new ArrayList<>();

    public MyViewPager viewPager;
    public TabLayout tabLayout;
    public TextView appTitle;
    public TextView progressIndicator;

    public ImageLoader imageLoader;
    public ImageView cancelButton;
    public ImageView moreAppButton;
    public RelativeLayout errorView;
    public RelativeLayout emptyView;
    public ProgressBar errorProgressBar;
    public FrameLayout bannerAdView;
    public ProgressBar progressBar;

    public FavoriteStore favoriteStore;

    /**
     * Defaults to 1 and is replaced by the "orientation" argument. The banner is only requested
     * when it is 1, and the value is passed on to every page.
     */
    public int orientation = 1;
    /**
     * Values 1, 2 and 3 pick the title and the sub category id sent to the catalog API. Any other
     * value leaves the layout's title unchanged and sends no sub category id.
     */
    public int stickerType = -1;

    /**
     * Set by onUserEarnedReward and cleared by onAdLoaded, which applies the unlock only while
     * this flag is set.
     */
    public boolean rewardPending = false;

    /**
     * Handle to the endless pulse on the more-apps button, kept so that onDestroyView can stop it.
     */
    private YoYo.YoYoString moreAppPulse;

    /**
     * This fallback is replaced with the app_name string in onCreate. It only feeds the ad error
     * logs.
     */
    public String appName = "CardMaker";

    @Override
    public void showProgressDialog() {
        showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public void hideProgressDialog() {
       hideProgressBar_();
    }

    @Override
    public void notLoadedYetGoAhead() {
       // When the ad is not ready, the user goes ahead without it: the current catalog page
       // finishes with its selected image.
       refreshCurrentFragment();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results only when the visible page is a PickOwnFragment; other pages get
        // nothing from this method.
        if (pagerAdapter != null) {
            Fragment currentFragment = pagerAdapter.currentFragment;
            if (currentFragment != null && currentFragment instanceof PickOwnFragment) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //Reward Ads
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewardItem.getType();
        rewardItem.getAmount();
        // This only records that a reward was earned. The image is unlocked later, in onAdLoaded.
        rewardPending = true;
    }

    @Override
    public void onAdLoaded() {
        // Does nothing unless a reward is pending. After a reward, the next load adds the page's
        // selectedId to the unlocked ids, marks the matching item free, refreshes the grid,
        // finishes with the image and clears the progress UI.
        if (rewardPending) {
            rewardPending = false;
            if (pagerAdapter != null) {
                Fragment currentFragment = pagerAdapter.currentFragment;
                if (currentFragment != null && currentFragment instanceof StickerCatalogFragment) {
                    StickerCatalogFragment scf = (StickerCatalogFragment) currentFragment;
                    AppPrefs.getInstance().addUnlockedImageId(scf.selectedId);
                    if (scf.adapter != null) {
                        for (ImageItem item : scf.items) {
                            // Only the first item whose image id matches selectedId is set free
                            // (isFree 1); the break stops the search there.
                            if (item.getImgId() == Integer.valueOf(scf.selectedId)) {
                                item.setIsFree(1);
                                break;
                            }
                        }
                        scf.adapter.notifyDataSetChanged();
                    }
                    // Runs even when the page has no adapter, so the chosen image is still
                    // delivered.
                    scf.finishWithImage();
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                }
            }
        }
    }

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError adError) {
        if (adError != null && adError.toString().length() > 0) {
            adError.toString();
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Checks hostActivity, not the activity field, so it still logs before onAttach has copied
        // the field.
        if (!ActivityUtils.isActivityValid(hostActivity) || !isAdded()) {
            return;
        }

        // A log is built only when the error carries non-empty response info. Each CommonUtils2
        // helper is given the shared builder with a label and a value, and its return value picks
        // either the real message, domain or cause, or a placeholder text. The assembled text is
        // passed to buildAdErrorLog and recorded through Crashlytics.
        if (adError.getResponseInfo() != null && adError.getResponseInfo().toString() != null) {
            if (CommonUtils2.responseInfoLength(adError) > 0) {
                String adapterResponse = adError.getResponseInfo().toString();
                int tmpCode = adError.getCode();
                StringBuilder causeDetailsBuilder = CommonUtils2.builderOf("App Message : ", "Fail To load InterstitialAd from FAN.", "\nAdmob Message : ");
                String tmpMsg = adError.getMessage().length() > 0 ? adError.getMessage() : "Message Empty !!";
                String domainName = CommonUtils2.appendDomainLength(causeDetailsBuilder, tmpMsg, "\nAdmob Domain Name : ", adError) > 0 ? adError.getDomain() : "Domain Name Empty !!";
                String causeDetails = CommonUtils2.adErrorCause(causeDetailsBuilder, domainName, "\nAdmob Cause Details : ", adError) != null && CommonUtils2.causeLength(adError) > 0 ? adError.getCause().toString() : "Cause Details Null !!";
                String errorLog = ActivityUtils.buildAdErrorLog("StickerOptFragment_NEW", "loadInterstitialAd() ", "onAdFailedToLoad(loadAdError) ", adapterResponse, tmpCode, appName, causeDetailsBuilder.append(causeDetails).toString());
                if (FirebaseCrashlytics.getInstance() != null) {
                    CommonUtils2.recordCrash(errorLog, FirebaseCrashlytics.getInstance());
                }
            }
        }

    }
    @Override
    public void onAdShown() {
   // Shows the progress bar while the shown ad is on screen; onDirectShowRetry, onAdClicked and
   // onAdFailedToShow hide it again.
   if (progressBar!= null){
       progressBar.setVisibility(View.VISIBLE);
   }
    }
    @Override
    public void onDirectShowRetry(String retryMessage) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // The toast is skipped when the fragment is detached or the message is null or empty.
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            if (retryMessage != null && retryMessage.length() > 0) {
                Toast.makeText(activity, retryMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAdOpened() {

    }
    @Override
    public void onAdClosed() {
        // Closing an ad ends the same way as notLoadedYetGoAhead: the current catalog page
        // finishes with its selected image.
        refreshCurrentFragment();
    }

    @Override
    public void onAdClicked() {
        if (progressBar!= null){
            progressBar.setVisibility(View.GONE);
        }
        // After the progress bar is hidden, the rewarded ad is shown with this fragment as its
        // handler, but only while the fragment is still attached.
        if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
            return;
        }
        AdManager2.getInstance().showRewardedAd(this, activity);
    }

    @Override
    public void onAdFailedToShow(AdError error, String msg) {
        error.toString();
        // Same cleanup as onDirectShowRetry, but the message stays up for a long toast.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            if (msg != null && msg.length() > 0) {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Acts only on StickerCatalogFragment pages; when the visible page is Pick Your Own or none,
     * nothing happens.
     */
    public void refreshCurrentFragment() {
        if (pagerAdapter != null) {
            Fragment currentFragment = pagerAdapter.currentFragment;
            if (currentFragment != null && currentFragment instanceof StickerCatalogFragment) {
                StickerCatalogFragment scf = (StickerCatalogFragment) currentFragment;
                scf.finishWithImage();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = hostActivity;
        // Built here so that it exists before onCreateView; onCreateView only creates one again
        // after onDestroyView has nulled it.
        pagerAdapter = new CatalogPagerAdapter(getChildFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on activity having been set in onAttach. The loader gets the application
        // context.
        imageLoader = new GlideImageLoader(activity.getApplicationContext());
        favoriteStore = new FavoriteStore(activity);
        if (gson == null) {
            gson = new Gson();
        }
        appName = getString(R.string.app_name);
        if (getArguments() != null) {
            // Bundle.getInt returns 0 for a missing key. With arguments that lack
            // "logo_sticker_type", stickerType becomes 0, not -1, and no title or sub category is
            // chosen.
            orientation = getArguments().getInt("orientation");
            stickerType = getArguments().getInt("logo_sticker_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sticker_fragment_main_new, container, false);

        viewPager = v.findViewById(R.id.viewpager);
        progressIndicator = v.findViewById(R.id.txtProgressIndicator);
        cancelButton = v.findViewById(R.id.btnCancel);
        tabLayout = v.findViewById(R.id.tabLayout);
        moreAppButton = v.findViewById(R.id.btnMoreApp);
        errorView = v.findViewById(R.id.errorView);
        emptyView = v.findViewById(R.id.emptyView);
        errorProgressBar = v.findViewById(R.id.errorProgressBar);
        TextView errorText = v.findViewById(R.id.labelError);
        // The error label is the err_error_list format string, filled with the app name.
        errorText.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        bannerAdView = v.findViewById(R.id.bannerAdView);

        // Keeps up to three pages on each side of the current one alive, so nearby catalog pages
        // are not rebuilt when the user swipes.
        viewPager.setOffscreenPageLimit(3);
        if (pagerAdapter == null) {
            pagerAdapter = new CatalogPagerAdapter(getChildFragmentManager());
        }
        appTitle = v.findViewById(R.id.txtAppTitle);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All ad work is skipped for purchased users. The banner also needs remote config,
        // orientation 1, a live activity and an attached fragment. The interstitial and rewarded
        // ads are preloaded, the rewarded one with this fragment as listener.
        if (!AppPrefs.getInstance().isPurchased()) {
            if (RemoteConfigManager.getInstance().isBannerAdsEnabled() && orientation == 1
                    && ActivityUtils.isActivityValid(activity) && bannerAdView != null && isAdded()) {
                AdManager2.getInstance().loadAdaptiveBanner(bannerAdView, activity, false, AdManager2.BannerPosition.TOP, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Same failure logging as the fragment's own onAdFailedToLoad, labelled
                        // for the adaptive banner.
                        super.onAdFailedToLoad(adError);
                        if (adError.getResponseInfo() != null && adError.getResponseInfo().toString() != null) {
                            if (CommonUtils2.responseInfoLength(adError) > 0) {
                                String adapterResponse = adError.getResponseInfo().toString();
                                int tmpCode = adError.getCode();
                                String currentAppName = appName;
                                StringBuilder causeDetailsBuilder = CommonUtils2.builderOf("App Message : ", "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.", "\nAdmob Message : ");
                                String tmpMsg = adError.getMessage().length() > 0 ? adError.getMessage() : "Message Empty !!";
                                String domainName = CommonUtils2.appendDomainLength(causeDetailsBuilder, tmpMsg, "\nAdmob Domain Name : ", adError) > 0 ? adError.getDomain() : "Domain Name Empty !!";
                                String causeDetails = CommonUtils2.adErrorCause(causeDetailsBuilder, domainName, "\nAdmob Cause Details : ", adError) != null && CommonUtils2.causeLength(adError) > 0 ? adError.getCause().toString() : "Cause Details Null !!";
                                String errorLog = ActivityUtils.buildAdErrorLog("StickerOptFragment_NEW", "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ", adapterResponse, tmpCode, currentAppName, causeDetailsBuilder.append(causeDetails).toString());
                                if (FirebaseCrashlytics.getInstance() != null) {
                                    CommonUtils2.recordCrash(errorLog, FirebaseCrashlytics.getInstance());
                                }
                            }
                        }
                    }
                });
            }
            if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
                if (AdManager2.getInstance() != null) {
                    AdManager2.getInstance().requestNewInterstitialAd(AdEventTypes.AdPlacement.INSIDE_EDITOR);
                }
            }
            if (RemoteConfigManager.getInstance().isRewardAdsEnabled()) {
                if (AdManager2.getInstance() != null) {
                    AdManager2.getInstance().loadRewardedVideoAd(this);
                }
            }
            if (!RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                // Only reached by users who have not purchased; for purchased users, onResume and
                // onPause set this button's visibility.
                moreAppButton.setVisibility(View.INVISIBLE);
            }
        }
        // Only these three types set a title; any other value keeps the layout's default text.
        switch (stickerType) {
            case 1:
                if (appTitle != null) {
                    appTitle.setText(getString(R.string.graphics));
                }
                break;
            case 2:
                if (appTitle != null) {
                    appTitle.setText(getString(R.string.shape));
                }
                break;
            case 3:
                if (appTitle != null) {
                    appTitle.setText(getString(R.string.text_art));
                }
                break;

        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (errorView != null) {
            errorView.setOnClickListener(this);
        }
        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(this);
        }
        // Any throwable from starting the animation is printed and ignored, so the rest of setup
        // still runs.
        try {
            moreAppPulse = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(YoYo.INFINITE)
                    .playOn(moreAppButton);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If catalogs survived from an earlier view, the tabs are rebuilt at once and refreshed
        // without the progress indicator. Otherwise the load shows the indicator.
        if (catalogs.size() > 0) {
            setupTabs();
            loadCatalogs(false);
        } else {
            loadCatalogs(true);
        }

    }

    /**
     * Posts an empty JSON object to the session endpoint without caching. On a non-empty token it
     * stores the token, and when retryAttempt is 1 it reloads the catalogs without the indicator.
     * On error it logs the error and, if no catalogs are held, shows just the Pick Your Own tab.
     */
    public final void fetchSessionToken(final int retryAttempt) {

        String urlPath = ApiConfig.GET_SESSION_TOKEN;

        Response.Listener<SessionResponse> responseListener = new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {


                if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                    return;
                }
                String token = response.getResponse().getSessionToken();
                // With a null or empty token the method stops here, so no catalog load follows on
                // this path.
                if (token == null || token.length() <= 0) {
                    return;
                }
                CommonUtils2.setSessionToken(response, AppPrefs.getInstance());
                if (retryAttempt == 1) {
                    loadCatalogs(false);
                }

            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.getMessage();

                if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                    return;
                }

                Logger2.handleVolleyError(error, activity);
                populateIfEmpty(StickerOptFragment.this);
            }
        };
        GsonRequest gsonRequest = new GsonRequest<SessionResponse>(Request.Method.POST, urlPath, "{}", SessionResponse.class, null, responseListener, errorListener);
        // The listeners are built first, but the request is only queued while the fragment is
        // attached.
        if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
            return;
        }
        gsonRequest.setShouldCache(false);
        // Uses the API timeout with one retry and a backoff multiplier of 1.0, so the retry keeps
        // the same timeout.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.TIMEOUT.intValue(), 1, 1.0F));
        VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
    }

    /**
     * showProgress is unboxed in the indicator check, so it must not be null.
     */
    public final void loadCatalogs(final Boolean showProgress) {

        String urlPath = ApiConfig.GET_CATALOG_LIST;
        BlogListRequest catalogRequestObj = new BlogListRequest();
        switch (stickerType) {
            case 1:
                // The sub category ids come from string resources; Integer.parseInt throws if one
                // is not numeric.
                catalogRequestObj.setSubCategoryId(Integer.parseInt(getString(R.string.graphics_sub_cat_id)));
                break;
            case 2:
                catalogRequestObj.setSubCategoryId(Integer.parseInt(getString(R.string.shapes_sub_cat_id)));
                break;
            case 3:
                catalogRequestObj.setSubCategoryId(Integer.parseInt(getString(R.string.text_art_sub_cat_id)));
                break;
        }

        if (AppPrefs.getInstance() != null) {
            // The cache flag is sent as 1 or 0, and as 1 when no AppPrefs instance exists.
            catalogRequestObj.setIsCacheEnable(AppPrefs.getInstance().isCacheEnabled() ? 1 : 0);
        } else {
            catalogRequestObj.setIsCacheEnable(1);
        }

        String authToken = AppPrefs.getInstance().getSessionToken();
        if (authToken == null || authToken.length() == 0) {
            // With no token, a token is fetched first, and its success calls loadCatalogs(false).
            // The caller's showProgress value is not carried over.
            fetchSessionToken(1);
            return;
        }
        if (gson == null) {
            gson = new Gson();
        }
        String jsonCatalogRequest = gson.toJson(catalogRequestObj, BlogListRequest.class);

        if (showProgress && progressIndicator != null) {
            progressIndicator.setVisibility(View.VISIBLE);
        }
        HashMap<String, String> headers = new HashMap<>();
        // The stored session token goes out as a bearer token in the Authorization header.
        headers.put("Authorization", "Bearer " + authToken);
        Response.Listener<CatalogResponse2> responseListener = new Response.Listener<CatalogResponse2>() {
            @Override
            public void onResponse(CatalogResponse2 response) {

                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.GONE);
                }
                if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                    return;
                }
                // This local list shadows the field and keeps only entries with isFeatured 0. For
                // example, a response of 5 catalogs with 2 featured passes 3 to populateCatalogs.
                ArrayList<CatalogItem2> catalogs = new ArrayList<>();
                if (response.getResponse() != null && response.getResponse().getCatalogList() != null && response.getResponse().getCatalogList().size() != 0) {
                    response.getResponse().getCatalogList().size();
                    catalogs.clear();
                    for (CatalogItem2 catalog : response.getResponse().getCatalogList()) {
                        if (catalog.getIsFeatured() == 0) {
                            catalogs.add(catalog);
                        }
                    }
                }
                // When nothing usable arrives, the fallback tab is built only if nothing is held
                // yet; tabs that already exist stay as they are.
                if (catalogs.size() > 0) {
                    populateCatalogs(catalogs);
                } else if (StickerOptFragment.this.catalogs.size() == 0) {
                    populateIfEmpty(StickerOptFragment.this);
                }

            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.getMessage();
                if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                    // For ApiError the status code comes from CommonUtils2.appendCode. A 400
                    // fetches a new token and also runs the fallback, because isAttempted stays
                    // true. A 401 takes a new token from errCause, stores it under "session_token"
                    // and retries with the same showProgress; no fallback runs, and nothing else
                    // happens when errCause is empty. Any other code runs the fallback.
                    if (error instanceof ApiError) {

                        boolean isAttempted = true;
                        ApiError apiError = (ApiError) error;
                        int statusCode = CommonUtils2.appendCode(apiError, CommonUtils2.newBuilder("Status Code: "));
                        switch (statusCode) {
                            case 400:
                                fetchSessionToken(1);
                                break;
                            case 401:
                                String authToken = apiError.getErrCause();
                                if (authToken != null && !authToken.isEmpty()) {
                                    AppPrefs appPrefs = AppPrefs.getInstance();
                                    appPrefs.editor.putString("session_token", authToken);
                                    appPrefs.editor.commit();
                                    loadCatalogs(showProgress);
                                }
                                isAttempted = false;
                                break;
                        }
                        if (isAttempted) {
                            apiError.getMessage();
                            populateIfEmpty(StickerOptFragment.this);
                        }
                    } else {
                        Logger2.handleVolleyError(error, activity);
                        populateIfEmpty(StickerOptFragment.this);
                    }
                }


                // The indicator is hidden even when the fragment is detached, because this step
                // runs outside the attach check.
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.GONE);
                }

            }
        };
        GsonRequest gsonRequest = new GsonRequest<CatalogResponse2>(Request.Method.POST, urlPath, jsonCatalogRequest, CatalogResponse2.class, headers, responseListener, errorListener);
        if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
            return;
        }
        gsonRequest.extras.put("api_name", urlPath);
        gsonRequest.extras.put("request_json", jsonCatalogRequest);
        // With caching enabled, the response expires after 86400000 ms, which is 24 hours. With it
        // disabled, the existing entry for this request's cache key is invalidated with fullExpire
        // false, which soft-expires it in Volley's cache.
        gsonRequest.setShouldCache(true);
        if (AppPrefs.getInstance().isCacheEnabled()) {
            gsonRequest.setCacheExpiry(86400000L);
        } else {
            //Delete if any cache for this URL exist or not first
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(gsonRequest.getCacheKey(), false);
        }
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.TIMEOUT.intValue(), 1, 1.0F));
        VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
    }

    /**
     * Adds incoming catalogs whose id is not already held online. The comparison uses a snapshot
     * taken before the loop, and offline entries never count as a match. Example: held ids 7
     * (online) and 9 (offline), incoming ids 7, 9 and 12; then 9 and 12 are appended and the tabs
     * are rebuilt.
     */
    private void populateCatalogs(ArrayList<CatalogItem2> catalogs) {
        ArrayList<CatalogItem2> tabList = new ArrayList<>();
        ArrayList<CatalogItem2> catalogItems2 = new ArrayList<>();

        tabList.addAll(this.catalogs);
        this.catalogs.size();
        for (CatalogItem2 item : catalogs) {
            // Skip catalogs that are already listed
            int catalogId = item.getCatalogId();
            boolean isFoundDuplicate = false;
            for (CatalogItem2 tab : tabList) {
                if (tab != null && !tab.isOffline() && tab.getCatalogId() == catalogId) {
                    isFoundDuplicate = true;
                }
            }


            CommonUtils2.newBuilder("Catalog_id: ").append(item.getCatalogId()).toString();
            if (!isFoundDuplicate) {
                this.catalogs.add(item);
                catalogItems2.add(item);
            }
        }

        // Tabs are rebuilt only when something new was added; otherwise the pages already shown
        // stay in place.
        if (catalogItems2.size() > 0) {
            setupTabs();
        }

        // If the list is still empty, this builds the page set with only Pick Your Own.
        populateIfEmpty(this);

        if (this.catalogs.size() == 0) {
            setupTabs();
        }
    }

    /**
     * Rebuilds every page from scratch. resetTabs empties the adapter, Pick Your Own goes at index
     * 0 and catalog i goes at index i + 1 with its name as title. It returns early if the adapter,
     * pager or tab layout is gone, and the whole body is wrapped so that any throwable is printed
     * instead of thrown.
     */
    public final void setupTabs() {

        try {
            if (pagerAdapter == null || viewPager == null || tabLayout == null) {
                return;
            }
            pagerAdapter.resetTabs();

            Fragment pickOwnFragment = new PickOwnFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("orientation", orientation);
            pickOwnFragment.setArguments(bundle);

            pagerAdapter.fragments.add(pickOwnFragment);
            pagerAdapter.titles.add("Pick Your Own");

            favoriteIds.clear();
            // Takes a copy of the stored favorite ids; after releaseResources has nulled
            // favoriteStore, the list is empty.
            ArrayList<Integer> safeIds = favoriteStore != null ? new ArrayList<>(favoriteStore.getFavoriteIds()) : new ArrayList<>();
            favoriteIds.addAll(safeIds);
            for (int i = 0; i < catalogs.size(); i++) {
                Fragment catalogFragment = new StickerCatalogFragment();
                int catlogId = catalogs.get(i).getCatalogId();
                Boolean isFree = catalogs.get(i).getIsFree() == 1 ? true : false;
                bundle = new Bundle();
                bundle.putInt("catalog_id", catlogId);
                bundle.putInt("orientation", orientation);
                // A page is free when its catalog has isFree 1, the app is purchased, or the
                // catalog id is a favorite. Example: id 15 with isFree 0 and no purchase is free
                // if the favorites are [15] and locked if they are empty.
                boolean isFreeTab = true;
                if (!isFree && !AppPrefs.getInstance().isPurchased()
                        && (favoriteIds == null || favoriteIds.size() <= 0 || !favoriteIds.contains(catlogId))) {
                    isFreeTab = false;
                }
                bundle.putBoolean("is_free", isFreeTab);
                catalogFragment.setArguments(bundle);
                String catalogName = catalogs.get(i).getName();
                pagerAdapter.fragments.add(catalogFragment);
                pagerAdapter.titles.add(catalogName);
            }

            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);

            // Select the first catalog tab once the pager has its pages
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout == null || tabLayout.getTabCount() <= 0
                            || viewPager == null || viewPager.getChildAt(1) == null)
                        return;
                    viewPager.setCurrentItem(1);

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel finishes the host activity, more-apps opens the more-apps screen, and tapping the
        // error view shows its spinner and reloads with the progress indicator.
        switch (v.getId()) {
            case R.id.btnCancel:
                if (!ActivityUtils.isActivityValid(activity)) {
                    return;
                }
                activity.finish();
                break;
            case R.id.btnMoreApp:
                if (!ActivityUtils.isActivityValid(activity)) {
                    return;
                }
                AdvertiseRepository.getInstance().openMoreApps(activity);
                break;
            case R.id.errorView:
                if (errorProgressBar != null) {
                    errorProgressBar.setVisibility(View.VISIBLE);
                }
                loadCatalogs(true);
                break;
        }
    }

    @Override
    public void onItemClick(int position, String filterName) {

    }

    @Override
    public void onItemClick(int type, Object object) {

        // The object must be a CatalogItem2; any other type throws ClassCastException, and a null
        // object does nothing.
        CatalogItem2 catalogItem2 = (CatalogItem2) object;
        if (catalogItem2 != null) {
            final Fragment fragment = new StickerCatalogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("catlog_id", catalogItem2.getCatalogId());
            bundle.putInt("orientation", orientation);
            fragment.setArguments(bundle);
            if (!ActivityUtils.isActivityValid(getActivity())) {
                return;
            }
            // Replaces the activity's layoutTextFragment container with the catalog page and adds
            // the step to the back stack, so Back returns to the previous content.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            if (fragmentManager != null) {
                androidx.fragment.app.FragmentTransaction transactionHelper = fragmentManager.beginTransaction();

                transactionHelper.addToBackStack(StickerCatalogFragment.class.getName());
                transactionHelper.replace(R.id.layoutTextFragment, fragment, StickerCatalogFragment.class.getName());
                transactionHelper.commit();
            }
        }
    }


    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {

    }


    /**
     * Called from both onDetach and onDestroy, so it can run twice; repeating each step has no
     * further effect. Clearing catalogs means a later view starts a full load with the progress
     * indicator.
     */
    public final void releaseResources() {
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }
        if (activity != null) {
            activity = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (favoriteStore != null) {
            favoriteStore = null;
        }

        if (catalogs != null) {
            catalogs.clear();
        }

    }

    /**
     * Fallback used after errors and empty responses: when no catalogs are held, setupTabs builds
     * only the Pick Your Own page.
     */
    public static void populateIfEmpty(StickerOptFragment thisFragment) {
        if (thisFragment.catalogs.size() == 0) {
            thisFragment.setupTabs();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (AdManager2.getInstance() != null) {
                // Pauses the AdManager2 timer while the fragment is not visible; onResume resumes
                // it.
                AdManager2.getInstance().pauseTimer();
            }
            // Purchased users lose the banner and the more-apps button here as well as in
            // onResume; any throwable is printed and ignored.
            if (AppPrefs.getInstance().isPurchased()) {
                if (bannerAdView != null&& moreAppButton != null) {
                    bannerAdView.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.INVISIBLE);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (AdManager2.getInstance() != null) {
                AdManager2.getInstance().resumeTimer();
            }
            if (AppPrefs.getInstance().isPurchased()) {
                if (bannerAdView != null&& moreAppButton != null) {
                    bannerAdView.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.INVISIBLE);
                }

            } else {
                // For users who have not purchased, the more-apps button follows remote config
                // each time the fragment resumes.
                if (RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                    moreAppButton.setVisibility(View.VISIBLE);
                } else {
                    moreAppButton.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AdManager2 adManager = AdManager2.getInstance();
        // Throws NullPointerException if AdManager2 has no instance or no rewarded handler, before
        // any view is released.
        Objects.requireNonNull(adManager);
        Logger2.logInfo(AdManager2.TAG, " removeCallbacks : ");
        Objects.requireNonNull(adManager.getRewardedHandler());
        Logger2.logInfo(RewardedAdHelper.TAG, "removeCallbacks: ");
        // Stops the endless pulse before the button reference is dropped.
        if (moreAppPulse != null) {
            moreAppPulse.stop(true);
            moreAppPulse = null;
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            // The adapter is detached from the pager and then dropped; onCreateView makes a new
            // one if the view is created again.
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (progressIndicator != null) {
            progressIndicator = null;
        }
        if (appTitle != null) {
            appTitle = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (moreAppButton!= null){
            moreAppButton = null;
        }
        if (bannerAdView != null) {
            bannerAdView = null;
        }
    }

    /**
     * The fragments and titles lists run in parallel by position. setupTabs keeps them in step,
     * and getCount, getItem and getPageTitle read them directly.
     */
    public class CatalogPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        /**
         * Set by setPrimaryItem to the page the pager reports as primary; the ad callbacks and
         * onActivityResult read it to find the visible page.
         */
        public Fragment currentFragment;

        public CatalogPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Uses the outer tabLayout and viewPager, so both must be non-null, which setupTabs checks
         * first. Detaching the adapter and attaching the pagerAdapter field again makes the pager
         * drop its old pages before the lists are refilled.
         */
        public void resetTabs() {
            tabLayout.removeAllTabs();
            viewPager.removeAllViews();
            fragments.clear();
            titles.clear();
            viewPager.setAdapter(null);
            viewPager.setAdapter(pagerAdapter);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            return titles.get(i);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (currentFragment != object) {
                currentFragment = (Fragment) object;

            }
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Returning null stores no page state, so after a restore the pages come only from the
         * lists that setupTabs fills.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

}
