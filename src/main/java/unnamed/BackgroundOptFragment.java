/*
 * Hosts the background picker: a tab pager whose first tab lets the user pick their own image,
 * followed by one tab for each non-featured catalog returned by a Volley POST to the catalog
 * endpoint. The catalog request needs a stored session token. Without one, it fetches a token
 * first, and that success path calls the catalog fetch again. Responses are merged into
 * `catalogs`, and populateTabs rebuilds every tab from that list. Rewarded-ad callbacks unlock the
 * catalog shown in the current tab once `rewardEarned` is set. onAttach creates the adapter,
 * onCreate reads the arguments, onCreateView binds the views, and onViewCreated loads ads and
 * starts the fetch. onDestroyView drops the view references, and onDestroy/onDetach release the
 * remaining state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as the click handler for its own buttons, the item-click listener for catalogs, and the
 * listener for both rewarded-ad and general ad events.
 */
public class BackgroundOptFragment extends BaseFragment3 implements View.OnClickListener, ItemClickListener4, RewardedAdHelper.AdHandlerListener, AdEventTypes.AdEventListener {
    /**
     * Copied from attachedActivity in onAttach and cleared in releaseResources, so the callbacks
     * check it with ActivityUtils.isActive before touching it.
     */
    public Activity activity;
    /**
     * Every catalog shown as a tab, in tab order after the pick tab at index 0. It grows as fetch
     * responses are merged, survives view recreation, and is cleared and nulled in
     * releaseResources.
     */
    public ArrayList<CatalogItem2> catalogs = new ArrayList<CatalogItem2>();
    /**
     * Rebuilt on every populateTabs from purchaseHelper's favorite ids; a catalog whose id appears
     * here opens as free.
     */
    public ArrayList<Integer> freeCatalogIds = new ArrayList<>();
    /**
     * Built in onAttach, rebuilt in onCreateView if onDestroyView dropped it; its currentFragment
     * is the tab the ad and result callbacks act on.
     */
    public CatalogTabAdapter pagerAdapter;
    public ImageLoader cacheHelper;
    public FavoriteStore purchaseHelper;
    public MyViewPager viewPager;
    public TabLayout tabLayout;
    public TextView progressIndicator;
    public FrameLayout bannerAdView;
    public AlertDialogWrapper progressDialog;
    /**
     * Parsed from a string resource in onAttach and sent as the sub-category of every catalog
     * request.
     */
    public int subCategoryId = 0;
    public RelativeLayout emptyView;
    public RelativeLayout errorView;
    public ProgressBar progressBar, errorProgressBar;
    public ImageView cancelButton,moreAppButton;
    /**
     * Set by onUserEarnedReward and consumed, then reset, by onAdLoaded, which only unlocks a
     * catalog while this is true.
     */
    public boolean rewardEarned = false;
    public Gson gson;
    /**
     * Taken from the arguments and passed to every child tab; the banner is loaded only when this
     * is 1.
     */
    public int orientation = 1;
    /**
     * Sample size read from the arguments and forwarded unchanged to the pick tab and every
     * catalog tab.
     */
    public float sampleWidth = 0;
    public float sampleHeight = 0;
    /**
     * Replaced in onCreate by the app_name resource; it is included in each ad-failure report.
     */
    public String appName = "CardMaker";
    /**
     * Endless pulse on the more-apps button started in onViewCreated; it must be stopped in
     * onDestroyView.
     */
    private YoYo.YoYoString pulseAnimation;

    /**
     * Builds tabs only when no catalog is known, so a failed or empty fetch still leaves the pick
     * tab on screen, while an existing set of tabs is left alone.
     */
    public static void loadFragmentsIfEmpty(BackgroundOptFragment fragment) {
        if (fragment.catalogs.size() == 0) {
            fragment.populateTabs();
        }
    }

    @Override
    public void onAdFailedToLoad2(LoadAdError loadAdError) {
        if (loadAdError != null && loadAdError.toString().length() > 0) {
            loadAdError.toString();
        }
    }

    /**
     * Only records the reward; the unlock itself happens later in onAdLoaded, which checks this
     * flag.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewardItem.getType();
        rewardItem.getAmount();
        rewardEarned = true;
    }

    /**
     * Hides the spinner, and shows the supplied message as a long toast only if the fragment is
     * attached and the message is non-empty.
     */
    @Override
    public void onAdFailedToShow(AdError adError, String message) {
        adError.toString();

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (ActivityUtils.isActive(activity) && isAdded() && message != null && message.length() > 0) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reports a failed ad load to Crashlytics, but only while attached and when the response info
     * text is non-empty; this check uses attachedActivity rather than the activity field.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        if (ActivityUtils.isActive(attachedActivity) && isAdded() && loadAdError.getResponseInfo() != null
                && loadAdError.getResponseInfo().toString() != null
                && CommonUtils2.responseInfoLength(loadAdError) > 0) {
            String name = appName;
            String responseInfo = loadAdError.getResponseInfo().toString();
            int code = loadAdError.getCode();
            // Report text: message, domain and cause of the failed load
            StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ", "Fail To load InterstitialAd from FAN.",
                    "\nAdmob Message : ");
            // The nested helper calls all write to the same builder. The message falls back to
            // placeholder text when it is empty, and the domain and cause fall back when the
            // helper length checks return zero.
            String logMessage = ActivityUtils.buildLogMessage("BackgroundOptFragment", "loadInterstitialAd() ",
                    "onAdFailedToLoad(loadAdError) ", responseInfo, code, name,
                    builder.append(CommonUtils2.adErrorCause(builder,
                            CommonUtils2.appendDomainLength(builder,
                                    loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                    "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!",
                            "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0
                            ? loadAdError.getCause().toString() : "Cause Details Null !!").toString());
            // The report is logged only when a Crashlytics instance is returned.
            if (FirebaseCrashlytics.getInstance() != null) {
                CommonUtils2.logToCrashlytics(logMessage, FirebaseCrashlytics.getInstance());
            }
        }
    }

    @Override
    public void onAdShown() {


    }

    /**
     * Clears the spinner, then asks AdManager2 to show the rewarded ad with this fragment as
     * listener, provided the activity is still usable.
     */
    @Override
    public void onAdClicked() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        if (ActivityUtils.isActive(activity) && isAdded()) {
            AdManager2.getInstance().showRewardedAd(this, activity);
        }
    }

    /**
     * Turns the spinner back on; the ad-loaded and failure callbacks are the ones that hide it
     * again.
     */
    @Override
    public void onAdDismissed() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {

    }

    /**
     * When a reward was earned, the current catalog tab is unlocked. The unlock is saved in
     * AppPrefs, the first item whose image id equals the catalog id is marked free, and the tab's
     * list is refreshed. The flag is cleared first, so a second load without a new reward does
     * nothing.
     */
    @Override
    public void onAdLoaded() {
        if (rewardEarned) {
            rewardEarned = false;
            if (pagerAdapter != null) {
                // The pick tab at index 0 is not a BackgroundCatalogFragment, so a reward earned
                // while it is showing unlocks nothing.
                if (pagerAdapter.currentFragment != null && pagerAdapter.currentFragment instanceof BackgroundCatalogFragment) {
                    BackgroundCatalogFragment catalogFragment = (BackgroundCatalogFragment) pagerAdapter.currentFragment;
                    AppPrefs.getInstance().unlockCatalog(catalogFragment.catalogId);
                    if (catalogFragment.adapter != null) {
                        Iterator iterator = catalogFragment.items.iterator();

                        while (iterator.hasNext()) {
                            ImageItem imageItem = (ImageItem) iterator.next();
                            // The loop stops at the first match: with catalogId 12 and items whose
                            // image ids are 5, 12, 12, only the second item becomes free.
                            if (Integer.valueOf(catalogFragment.catalogId).equals(imageItem.getImgId())) {
                                imageItem.setIsFree(1);
                                break;
                            }
                        }

                        catalogFragment.adapter.notifyDataSetChanged();
                    }

                    catalogFragment.refreshItems();
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    // The dialog is dismissed only after the unlock and refresh steps have run.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                }
            }
        }
    }

    /**
     * Delegates to the base fragment's progress helper.
     */
    @Override
    public void hideProgressDialog() {
        hideProgressBar_();
    }

    /**
     * The rewarded ad was not ready, so the current catalog tab is simply refreshed and the user
     * continues.
     */
    @Override
    public void notLoadedYetGoAhead() {
        refreshSamples();
    }

    /**
     * Passes the result on to whichever tab is current, but only if it is the pick tab or a
     * catalog tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            Fragment frag = pagerAdapter.currentFragment;
            if (frag != null && frag instanceof BackgroundImagePickFragment) {
                frag.onActivityResult(requestCode, resultCode, data);
            }
            if (frag != null && frag instanceof BackgroundCatalogFragment) {
                frag.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAdClosed() {
        refreshSamples();
    }

    /**
     * The adapter is created here, before any view exists, using the child fragment manager so
     * that the tabs are nested fragments.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = attachedActivity;
        // Integer.parseInt throws NumberFormatException if the resource text is not a plain
        // integer.
        subCategoryId = Integer.parseInt(getString(R.string.bg_sub_cat_id));
        pagerAdapter = new CatalogTabAdapter(getChildFragmentManager());
    }

    /**
     * Tapping the error view shows its spinner and retries the fetch with the progress indicator
     * on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMoreApp:
                if (ActivityUtils.isActive(activity))
                    AdvertiseRepository.getInstance().openMoreApps(activity);
                break;
            case R.id.btnCancel:
                if (ActivityUtils.isActive(activity))
                    activity.finish();
                break;
            case R.id.errorView:
                errorProgressBar.setVisibility(View.VISIBLE);
                fetchCatalogs(true);
                break;
        }
    }

    /**
     * Relies on onAttach having already set `activity`, which is needed for the loader and store
     * contexts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cacheHelper = new GlideImageLoader(activity.getApplicationContext());
        purchaseHelper = new FavoriteStore(activity);
        appName = getString(R.string.app_name);

        if (gson == null) {
            gson = new Gson();
        }

        // Missing keys read as 0, so a bundle without "orientation" sets the orientation to 0 and
        // blocks the banner.
        Bundle args = getArguments();
        if (args != null) {
            orientation = args.getInt("orientation");
            sampleWidth = args.getFloat("sample_width");
            sampleHeight = args.getFloat("sample_height");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.background_fragment_main_new, container, false);

        viewPager = (MyViewPager) rootView.findViewById(R.id.viewpager);
        if (pagerAdapter == null) {
            pagerAdapter = new CatalogTabAdapter(getChildFragmentManager());
        }
        progressIndicator = (TextView) rootView.findViewById(R.id.txtProgressIndicator);
        cancelButton = (ImageView) rootView.findViewById(R.id.btnCancel);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        moreAppButton = (ImageView) rootView.findViewById(R.id.btnMoreApp);
        errorView = (RelativeLayout) rootView.findViewById(R.id.errorView);
        emptyView = (RelativeLayout) rootView.findViewById(R.id.emptyView);
        errorProgressBar = (ProgressBar) rootView.findViewById(R.id.errorProgressBar);
        TextView titleLabel = (TextView) rootView.findViewById(R.id.labelError);
        // The error label's format string takes the app name as its argument.
        titleLabel.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        bannerAdView = (FrameLayout) rootView.findViewById(R.id.bannerAdView);
        if (viewPager != null) {
            // Keeps three pages on each side of the current one alive, so nearby catalog tabs are
            // not rebuilt while the user swipes.
            viewPager.setOffscreenPageLimit(3);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Objects.requireNonNull throws if AdManager2 or its rewarded helper is missing. Everything
     * tied to the view is then released. Because the adapter is dropped, onCreateView builds a
     * fresh one, while `catalogs` is kept so the next onViewCreated can refetch without the
     * indicator.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        final AdManager2 adManager = AdManager2.getInstance();
        Objects.requireNonNull(adManager);
        Logger2.printLog(AdManager2.TAG, " removeCallbacks : ");
        Objects.requireNonNull(adManager.getRewardedAdHelper());
        Logger2.printLog(RewardedAdHelper.TAG, "removeCallbacks: ");
        // The pager's adapter is detached before the pager reference is dropped.
        if (viewPager != null) {
            viewPager.removeAllViews();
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
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (progressIndicator != null) {
            progressIndicator = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        // The dialog is dismissed before its reference is dropped, so it cannot stay on screen.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // The pulse repeats forever, so it has to be stopped explicitly.
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        if (moreAppButton != null) {
            moreAppButton = null;
        }
    }

    /**
     * releaseResources also runs in onDestroy, and each of its steps checks for null, so a second
     * call only cancels the ad timer again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onItemClick(int position, String id) {
    }

    /**
     * Opens the tapped catalog as a full fragment in the host activity's layoutTextFragment
     * container. The transaction is added to the back stack, so pressing back returns to the tabs.
     * Nothing happens if the item is null or the activity is no longer usable.
     */
    @Override
    public void onItemClick(int position, Object data) {
        CatalogItem2 item = (CatalogItem2) data;
        if (item != null) {
            BackgroundCatalogFragment catalogFragment = new BackgroundCatalogFragment();
            catalogFragment.itemClickListener = null;
            Bundle args = new Bundle();
            args.putInt("catlog_id", item.getCatalogId());
            args.putInt("orientation", orientation);
            catalogFragment.setArguments(args);
            if (ActivityUtils.isActive(getActivity())) {
                FragmentManager fm = getActivity().getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.addToBackStack(BackgroundCatalogFragment.class.getName());
                fragmentTransaction.replace(R.id.layoutTextFragment, catalogFragment, BackgroundCatalogFragment.class.getName());
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void onItemClick(View v, int position) {
    }

    /**
     * Pauses the ad timer and hides the banner and more-apps button for purchased users. Any
     * Throwable is only printed, so a failure here never stops the pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (AdManager2.getInstance() != null)
                AdManager2.getInstance().pauseTimer();
            if (AppPrefs.getInstance().isPurchased()) {
                if (bannerAdView != null && moreAppButton != null) {
                    bannerAdView.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the ad timer. Purchased users lose the banner and the more-apps button; other users
     * see the button only when the remote flag enables it. Failures are caught and printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (AdManager2.getInstance() != null)
                AdManager2.getInstance().resumeTimer();
            if (AppPrefs.getInstance().isPurchased()) {
                if (bannerAdView != null && moreAppButton != null) {
                    bannerAdView.setVisibility(View.GONE);
                    moreAppButton.setVisibility(View.INVISIBLE);
                }
            } else if (RemoteConfigManager.getInstance().isIhaAdsEnabled())
                moreAppButton.setVisibility(View.VISIBLE);
            else
                moreAppButton.setVisibility(View.INVISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Ads are requested only for users who have not purchased; the banner additionally needs its
     * remote flag and orientation 1. The click listeners and the pulse animation are set up next.
     * Last comes the fetch, which shows the progress indicator only when no catalogs are held yet.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Purchase Check
        if (!AppPrefs.getInstance().isPurchased()) {
            //BannerAd
            if (RemoteConfigManager.getInstance().isBannerAdsEnabled() && orientation == 1) {
                if (ActivityUtils.isActive(activity) && bannerAdView != null && isAdded()) {
                    AdManager2.getInstance().loadAdaptiveBanner(bannerAdView, activity,false, AdManager2.BannerPosition.TOP, new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            // The failure is reported only when the response info text is
                            // non-empty.
                            if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null
                                    && CommonUtils2.responseInfoLength(loadAdError) > 0) {
                                String responseInfo = loadAdError.getResponseInfo().toString();
                                int code = loadAdError.getCode();
                                String name = appName;
                                // Report text: message, domain and cause of the failed load
                                StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ",
                                        "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.",
                                        "\nAdmob Message : ");
                                String logMessage = ActivityUtils.buildLogMessage("BackgroundOptFragment", "loadAdaptiveBannerAd() ",
                                        "onAdFailedToLoad(loadAdError) ", responseInfo, code, name,
                                        builder.append(CommonUtils2.adErrorCause(builder,
                                                CommonUtils2.appendDomainLength(builder,
                                                        loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                                        "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!",
                                                "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0
                                                ? loadAdError.getCause().toString() : "Cause Details Null !!").toString());
                                if (FirebaseCrashlytics.getInstance() != null) {
                                    CommonUtils2.logToCrashlytics(logMessage, FirebaseCrashlytics.getInstance());
                                }
                            }

                        }
                    });


                }

            }
            //InterstitialAd
            if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled() && AdManager2.getInstance() != null) {
                // Preloads an interstitial for the editor placement so it is ready later.
                AdManager2.getInstance().requestNewInterstitialAd(AdEventTypes.AdPlacement.INSIDE_EDITOR);
            }
            //Reward Video Ad
            if (RemoteConfigManager.getInstance().isRewardAdsEnabled() && AdManager2.getInstance() != null) {
                // Loads a rewarded video with this fragment as listener; its callbacks drive the
                // unlock in onAdLoaded.
                AdManager2.getInstance().loadRewardedVideoAd(this);
            }

            if (!RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                moreAppButton.setVisibility(View.INVISIBLE);
            }
        }
        if (cancelButton != null)
            cancelButton.setOnClickListener(BackgroundOptFragment.this);
        if (errorView != null)
            errorView.setOnClickListener(BackgroundOptFragment.this);
        if (moreAppButton != null)
            moreAppButton.setOnClickListener(BackgroundOptFragment.this);
        try {
            // repeat(-1) makes the pulse loop until onDestroyView stops it.
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(-1)
                    .playOn(moreAppButton);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // After view recreation the kept catalogs are already on hand, so the refetch runs without
        // the progress indicator.
        if (catalogs.size() > 0) {
            fetchCatalogs(false);
        } else {
            fetchCatalogs(true);
        }
    }

    @Override
    public void onDirectShowRetry(String message) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (ActivityUtils.isActive(activity) && BackgroundOptFragment.this.isAdded() && message != null && message.length() > 0) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgressDialog() {
        showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    /**
     * Posts the sub-category and cache flag as JSON with the bearer session token. With no stored
     * token, it fetches one instead and returns; that path later calls this method again with
     * false. The attachment is checked again before the request is queued.
     */
    public final void fetchCatalogs(final Boolean showProgressbar) {
        final String apiName = ApiConfig.catalogUrl;
        BlogListRequest blogListRequest = new BlogListRequest();
        blogListRequest.setSubCategoryId(subCategoryId);
        if (AppPrefs.getInstance() != null) {
            // The cache flag is sent as 1 or 0, and defaults to 1 when AppPrefs is unavailable.
            blogListRequest.setIsCacheEnable(AppPrefs.getInstance().isCacheEnable() ? 1 : 0);
        } else {
            blogListRequest.setIsCacheEnable(1);
        }
        AppPrefs appPrefs = AppPrefs.getInstance();
        String sessionToken = appPrefs.getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            fetchSessionToken(1);
            return;
        }
        if (gson == null) {
            gson = new Gson();
        }
        final String json = gson.toJson(blogListRequest, BlogListRequest.class);
        if (showProgressbar && progressIndicator != null) {
            progressIndicator.setVisibility(View.VISIBLE);
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + sessionToken);
        final GsonRequest<CatalogResponse2> request = new GsonRequest<CatalogResponse2>(
                Request.Method.POST, apiName, json, CatalogResponse2.class,
                headers, new Response.Listener<CatalogResponse2>() {
            @Override
            public void onResponse(final CatalogResponse2 catalogResponse) {
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.GONE);
                }
                if (!ActivityUtils.isActive(activity) || !isAdded()) {
                    return;
                }
                ArrayList<CatalogItem2> catList = new ArrayList<>();
                // Only catalogs whose featured flag is 0 become tabs.
                if (catalogResponse.getResponse() != null
                        && catalogResponse.getResponse().getCatalogList() != null && catalogResponse.getResponse().getCatalogList().size() != 0) {
                    int listSize = catalogResponse.getResponse().getCatalogList().size();

                    catList.clear();
                    for (CatalogItem2 item : catalogResponse.getResponse().getCatalogList()) {
                        if (item.getIsFeatured() == 0) {
                            catList.add(item);
                        }
                    }
                }
                // Adds each response catalog whose id is not already held by an online entry. For
                // example, holding online ids 3 and 7 and receiving 7 and 9 appends 9 and rebuilds
                // the tabs. An offline entry with id 7 would not count, so 7 would be added again.
                // If every catalog is a duplicate, the tabs are left as they are.
                if (catList.size() > 0) {
                    // Add only catalogs not already present (offline entries don't count)
                    ArrayList<CatalogItem2> existing = new ArrayList<>();
                    ArrayList<CatalogItem2> dataSet = new ArrayList<>();
                    existing.addAll(catalogs);
                    catalogs.size();
                    for (CatalogItem2 item : catList) {
                        int catalogId = item.getCatalogId();
                        boolean alreadyAdded = false;
                        for (CatalogItem2 oldItem : existing) {
                            if (oldItem != null && !oldItem.isOffline() && oldItem.getCatalogId() == catalogId) {
                                alreadyAdded = true;
                            }
                        }
                        CommonUtils2.newBuilder("Catalog_id: ").append(item.getCatalogId()).toString();
                        if (!alreadyAdded) {
                            catalogs.add(item);
                            dataSet.add(item);
                        }
                    }
                    if (dataSet.size() > 0) {
                        populateTabs();
                    }
                    loadFragmentsIfEmpty(BackgroundOptFragment.this);
                    if (catalogs.size() == 0) {
                        populateTabs();
                    }
                } else if (catalogs.size() == 0) {
                    if (catalogs.size() == 0) {
                        populateTabs();
                    }
                } else {
                    populateTabs();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        error.getMessage();
                        if (ActivityUtils.isActive(activity) && isAdded()) {
                            if (error instanceof ApiError) {
                                boolean loadLocalData = true;
                                ApiError apiError = (ApiError) error;
                                int respErrFlag = CommonUtils2.appendCode(apiError, CommonUtils2.newBuilder("Status Code: "));
                                if (respErrFlag == 400) {
                                    fetchSessionToken(1);
                                } else if (respErrFlag == 401) {
                                    String newToken = apiError.getErrCause();
                                    if (newToken != null && !newToken.isEmpty()) {
                                        AppPrefs prefs = AppPrefs.getInstance();
                                        // The replacement token is written straight to the
                                        // "session_token" key before the retry reads it back.
                                        prefs.editor.putString("session_token", newToken);
                                        prefs.editor.commit();
                                        fetchCatalogs(showProgressbar);
                                    }
                                    loadLocalData = false;
                                }

                                if (loadLocalData) {
                                    apiError.getMessage();
                                    loadFragmentsIfEmpty(BackgroundOptFragment.this);
                                }
                            } else {
                                Logger2.handleError(error, activity);
                                loadFragmentsIfEmpty(BackgroundOptFragment.this);
                            }
                        }
                        // The indicator is hidden whether or not the fragment is still attached.
                        if (progressIndicator != null) {
                            progressIndicator.setVisibility(View.GONE);
                        }
                    }
                });

        if (!ActivityUtils.isActive(activity) || !isAdded()) {
            return;
        }
        // The extra params carry the endpoint and request body.
        request.params.put("api_name", apiName);
        request.params.put("request_json", json);
        // With caching enabled, the response is kept for 86400000 ms, one day. Otherwise the
        // stored entry for this key is marked stale without being fully expired.
        request.setShouldCache(true);
        if (AppPrefs.getInstance().isCacheEnable()) {
            request.setCacheDuration(86400000L);
        } else {
            VolleySingleton.getInstance(activity.getApplicationContext())
                    .getRequestQueue().getCache()
                    .invalidate(request.getCacheKey(), false);
        }
        // The timeout comes from ApiConfig; Volley's default retry count and backoff are used.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.retryTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(activity.getApplicationContext())
                .getRequestQueue().add(request);
    }

    /**
     * Requests a session token with an empty JSON body, no headers and no caching. On success the
     * token is saved, and only attempt 1 goes on to fetch the catalogs without the indicator; any
     * other value just stores it. On failure the error is handled and the pick-tab fallback runs.
     */
    public final void fetchSessionToken(final int attempt) {
        String path = ApiConfig.sessionUrl;
        GsonRequest<SessionResponse> request = new GsonRequest<SessionResponse>(
                Request.Method.POST, path, "{}", SessionResponse.class,
                null, new Response.Listener<SessionResponse>() {

            @Override
            public void onResponse(final SessionResponse sessionResponse) {
                if (!ActivityUtils.isActive(activity) || !isAdded()) {
                    return;
                }
                String sessionToken = sessionResponse.getResponse().getSessionToken();
                if (sessionToken != null && sessionToken.length() > 0) {
                    CommonUtils2.setSessionToken(sessionResponse, AppPrefs.getInstance());
                    if (attempt == 1) {
                        fetchCatalogs(false);
                    }
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        error.getMessage();
                        if (!ActivityUtils.isActive(activity) || !isAdded()) {
                            return;
                        }
                        Logger2.handleError(error, activity);
                        loadFragmentsIfEmpty(BackgroundOptFragment.this);
                    }
                });

        if (!ActivityUtils.isActive(activity) || !isAdded()) {
            return;
        }
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.retryTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(activity.getApplicationContext())
                .getRequestQueue().add(request);
    }

    /**
     * Rebuilds every tab: the pick tab at index 0, then catalog i at index i+1. A catalog opens as
     * free if its own flag is 1, the app is purchased, or its id is among the favorites. Failures
     * are caught and printed, so a half-built pager never crashes the screen.
     */
    public final void populateTabs() {
        try {
            if (pagerAdapter != null && viewPager != null && tabLayout != null) {
                // resetTabs uses the fragment's tabLayout and viewPager, which the outer check has
                // just confirmed are non-null.
                pagerAdapter.resetTabs();

                BackgroundImagePickFragment pickFrag = new BackgroundImagePickFragment();
                Bundle args = new Bundle();
                args.putInt("orientation", orientation);
                args.putFloat("sample_width", sampleWidth);
                args.putFloat("sample_height", sampleHeight);
                pickFrag.setArguments(args);
                pagerAdapter.fragments.add(pickFrag);
                pagerAdapter.titles.add("Pick Your Own");
                {
                    freeCatalogIds.clear();
                    // Takes a fresh copy of the favorite ids, or an empty list when the store has
                    // been released.
                    freeCatalogIds.addAll(purchaseHelper != null ? new ArrayList<Integer>(purchaseHelper.getFavoriteIds()) : new ArrayList<Integer>());
                }

                for (int c = 0; c < catalogs.size(); c++) {
                    BackgroundCatalogFragment frag = new BackgroundCatalogFragment();
                    frag.itemClickListener = null;
                    final int catalog_id = catalogs.get(c).getCatalogId();
                    final boolean isFree = catalogs.get(c).getIsFree() == 1;
                    Bundle args2 = new Bundle();
                    args2.putInt("catalog_id", catalog_id);
                    args2.putInt("orientation", orientation);
                    // For example, catalog 15 with free flag 0 for a user who has not purchased,
                    // and favorites of 15 and 20, still opens as free.
                    args2.putBoolean("is_free", isFree || AppPrefs.getInstance().isPurchased() || (freeCatalogIds != null && freeCatalogIds.size() > 0 && freeCatalogIds.contains(catalog_id)));
                    args2.putFloat("sample_width", sampleWidth);
                    args2.putFloat("sample_height", sampleHeight);
                    frag.setArguments(args2);
                    String title = catalogs.get(c).getName();
                    pagerAdapter.fragments.add(frag);
                    pagerAdapter.titles.add(title);
                }
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);

                // Posted so the selection runs after the pager has laid out its pages; it selects
                // the first catalog tab only if the pager has a second child.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tabLayout != null && tabLayout.getTabCount() > 0 && viewPager != null && viewPager.getChildAt(1) != null) {
                            viewPager.setCurrentItem(1);
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the current tab only when it is a catalog tab.
     */
    public void refreshSamples() {
        if (pagerAdapter != null) {
            Fragment frag = pagerAdapter.currentFragment;
            if (frag != null && frag instanceof BackgroundCatalogFragment) {
                ((BackgroundCatalogFragment) frag).refreshItems();
            }
        }
    }

    /**
     * Cancels the ad timer and drops the activity, the helpers and the catalog list; every step
     * checks for null first, so it can run more than once.
     */
    public final void releaseResources() {
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }
        if (activity != null) {
            activity = null;
        }
        if (cacheHelper != null) {
            cacheHelper = null;
        }
        if (purchaseHelper != null) {
            purchaseHelper = null;
        }
        if (catalogs != null) {
            catalogs.clear();
            catalogs = null;
        }
    }


    /**
     * fragments and titles are parallel lists that share the same index for each tab.
     * currentFragment follows the page the pager marks as primary, and the ad and result callbacks
     * act on it.
     */
    public class CatalogTabAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        public Fragment currentFragment;
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public CatalogTabAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Clears the tabs, pages and both lists, then detaches the adapter and sets it again so
         * the pager reads the emptied count before new tabs are added.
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
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads from the titles list, which populateTabs fills at the same index as fragments.
            return titles.get(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Stores the page the pager reports as primary; the ad and activity-result callbacks
            // read it.
            if (currentFragment != object) {
                currentFragment = (Fragment) object;
            }
            super.setPrimaryItem(container, position, object);
        }
    }
}
