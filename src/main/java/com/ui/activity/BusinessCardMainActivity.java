/*
 * Shows card templates grouped by category in a tabbed pager under a collapsing app bar, with a
 * rotating promotion pager and banner and interstitial ads for users who are not pro. onCreate
 * binds the views and hooks up the app bar listener and ads, then populateCategories builds one
 * SampleImageListFragment per category held in the local catalog store. Tapping the error view
 * runs fetchCategories, which first gets a session token through fetchSessionToken if none is
 * stored, saves the featured categories from the reply and rebuilds the pages. The categories and
 * fragments lists share their indexes with CardPagerAdapter. The handler and advertiseRunnable
 * drive the promotion rotation, which stops when the bar collapses or the activity pauses and is
 * posted again on expand or resume.
 */
package com.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;
import com.rd.PageIndicatorView;
import com.ui.view.MyCardViewNew;
import com.ui.view.MyViewPager;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.ActivityUtils;
import unnamed.AdManager2;
import unnamed.AdPagerAdapter;
import unnamed.AdvertiseRepository;
import unnamed.AdvertiseRunnable;
import unnamed.ApiConfig;
import unnamed.ApiError;
import unnamed.AppBaseActivity;
import unnamed.AppPrefs;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.BlogListRequest;
import unnamed.CardTemplate;
import unnamed.CatalogSyncRepository;
import com.core.pojo.Category;
import unnamed.CategoryListResponse;
import androidx.core.content.ContextCompat;
import unnamed.CommonUtils2;
import unnamed.DatabaseUtils;
import androidx.fragment.app.FragmentManager;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.ImageListPayload;
import unnamed.IndicatorAnimationType;
import unnamed.InterstitialAdHandler;
import unnamed.Logger2;
import unnamed.RemoteConfigManager;
import unnamed.SampleImageListFragment;
import unnamed.SessionResponse;
import unnamed.VolleySingleton;

/**
 * Handles clicks on the back and more-apps buttons itself, and gets interstitial events from
 * InterstitialAdHandler so that closing or skipping an ad leads to opening the editor.
 */
public class BusinessCardMainActivity extends AppBaseActivity implements View.OnClickListener, InterstitialAdHandler.AdEventListener {
    /**
     * Static tag used in crash reports; onDestroy sets it to null and onCreate restores it.
     */
    public static String logTag = "BusinessMainActivity";
    public CatalogSyncRepository categoryDao;
    public RelativeLayout rootLayout;
    public MyViewPager viewPager;
    public CardPagerAdapter pagerAdapter;
    public FloatingActionButton myCollectionButton;
    /**
     * True once the app bar has fully collapsed, so the offset listener acts only when that state
     * flips and not on every scroll offset.
     */
    public boolean isCollapsed = false;
    public Toolbar toolbar;
    /**
     * Taken from the toolbar's background in onCreate, so the layout must give the toolbar a
     * TransitionDrawable background; a different type makes the cast throw and the outer catch in
     * onCreate skips all later setup.
     */
    public TransitionDrawable toolbarTransition;
    /**
     * Index i of this list and index i of fragments describe the same page; CardPagerAdapter reads
     * titles and the count from here and pages from fragments.
     */
    public ArrayList<Category> categories = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ImageView moreAppButton;
    public RelativeLayout buttonsLayout;
    public ImageView backButton;
    public TabLayout tabLayout;
    public PageIndicatorView advertiseIndicator;
    public MyViewPager advertiseViewPager;
    public MyCardViewNew advertiseLayout;
    public Gson gson;
    public RelativeLayout errorView;
    public ProgressBar errorProgressBar;
    /**
     * Category asked for by the caller through the "catalog_id" extra, or -1 when none was passed;
     * it picks the starting tab and, when -1, hides the promotion pager in onResume.
     */
    public int catalogId = -1;
    public String appName = "CardMaker";
    public ProgressDialog progressDialog;
    public DatabaseUtils dbHelper;
    public int loadState = 0;
    /**
     * Created when the activity is built, so it posts to the thread that constructed the activity;
     * it only runs the promotion rotation runnable.
     */
    public final Handler handler = new Handler();
    public Runnable advertiseRunnable;
    /**
     * Set to 1 after the first delayed post in setupAdvertisePager so that post happens only once;
     * onDestroy sets it back to 0.
     */
    public int advertiseRunnablePosted = 0;
    public boolean showProfileOption = true;
    public FrameLayout bannerAdContainer;
    /**
     * Read from a string resource in onCreate and sent as the sub category id in the category
     * request.
     */
    public int subCategoryId = 0; //default value
    public TextView titleText;
    private YoYo.YoYoString moreAppPulse;

    /**
     * Creates the Gson instance on first use; onDestroy sets the field to null, so a later call
     * makes a new one.
     */
    public final Gson getGson()
    {
        if (gson == null)
        {
            gson = new Gson();
        }

        return gson;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            // onDestroy clears this static field, so a new instance of the activity must restore
            // it before any crash message uses it.
            if (logTag == null)
            {
                logTag = "BusinessMainActivity";
            }

            // The resource must hold a decimal integer; otherwise parseInt throws and control
            // jumps to the outer catch, so none of the setup below runs.
            subCategoryId = Integer.parseInt(getString(R.string.sticker_sub_cat_id));

            getGson();

            new Handler();

            setContentView(R.layout.activity_main);

            rootLayout = findViewById(R.id.rootView);

            categoryDao = new CatalogSyncRepository(BusinessCardMainActivity.this);

            dbHelper = new DatabaseUtils(BusinessCardMainActivity.this);

            appName = getString(R.string.app_name);

            // Missing extras fall back to -1 (no category chosen) and true (profile option shown).
            catalogId = getIntent().getIntExtra("catalog_id", -1);
            showProfileOption = getIntent().getBooleanExtra("is_show_profile_option", true);


            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsingToolbarLayout);
            AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
            viewPager = findViewById(R.id.viewpager);

            tabLayout = findViewById(R.id.tabs);

            // The tabs are linked before the pager has an adapter; they fill in their titles once
            // populateCategories attaches the adapter.
            if (tabLayout != null && viewPager != null) {
                tabLayout.setupWithViewPager(viewPager);
            }

            advertiseViewPager = findViewById(R.id.pagerAdvertise);

            advertiseIndicator = findViewById(R.id.advertiseIndicator);

            moreAppButton = findViewById(R.id.btnMoreApp);
            backButton = findViewById(R.id.btnBack);

            buttonsLayout = findViewById(R.id.layBtns);

            advertiseLayout = findViewById(R.id.layAdvertisePager);

            myCollectionButton = findViewById(R.id.btnMyCollection);

            bannerAdContainer = findViewById(R.id.bannerAdView);

            toolbar = findViewById(R.id.toolbar);

            toolbarTransition = (TransitionDrawable) toolbar.getBackground();

            errorView = findViewById(R.id.errorView);

            TextView labelError = findViewById(R.id.labelError);

            errorProgressBar = findViewById(R.id.errorProgressBar);

            // The error label is a format string that takes the app name as its argument.
            labelError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));

            titleText = findViewById(R.id.txtAppTitle);

            // Treats the bar as collapsed only when the offset is exactly the full scroll range,
            // e.g. range 300 and offset -300; every other offset, partial scrolls included, counts
            // as expanded. Each branch runs once per change because of the isCollapsed guard.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
            {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
                {
                    if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange())
                    {
                        if (!isCollapsed)
                        {
                            //Collapsed
                            try {
                                buttonsLayout.setVisibility(View.VISIBLE);

                                // Pro users, and users for whom isIhaAdsEnabled is false, get a
                                // fixed gradient that replaces the transition drawable; the others
                                // see the drawable's 500 ms transition.
                                if (AppPrefs.getInstance().isProUser())
                                {
                                    toolbar.setBackground(ContextCompat.getDrawable(BusinessCardMainActivity.this, R.drawable.app_gradient_square));
                                }
                                else if (RemoteConfigManager.getInstance().isIhaAdsEnabled())
                                {
                                    if (toolbarTransition != null)
                                    {
                                        toolbarTransition.startTransition(500);
                                    }
                                }
                                else
                                {
                                    toolbar.setBackground(ContextCompat.getDrawable(BusinessCardMainActivity.this, R.drawable.app_gradient_square));
                                }

                                // Without the profile option the collapsed toolbar shows a fixed
                                // title, which the expand branch hides again.
                                if (!showProfileOption)
                                {
                                    titleText.setVisibility(View.VISIBLE);
                                    titleText.setText("Select Template");
                                }

                                // The promotion pager is off screen when collapsed, so its pending
                                // rotation is removed.
                                if (handler != null && advertiseRunnable != null)
                                {
                                    handler.removeCallbacks(advertiseRunnable);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            // Set after the try, so a failing view update still records the new
                            // state and the branch is not run again on the next offset.
                            isCollapsed = true;

                        }
                    }
                    else
                    {
                        //Transitioning or Expanded
                        if (isCollapsed)
                        {
                            //Expanded
                            try {
                                // Runs the toolbar background transition back over 500 ms,
                                // matching the 500 ms used when collapsing. A replaced
                                // background is restored to the transition's first layer.
                                if (toolbarTransition != null)
                                {
                                    if (toolbar.getBackground() != toolbarTransition)
                                    {
                                        toolbar.setBackground(toolbarTransition);
                                        toolbarTransition.resetTransition();
                                    }
                                    else
                                    {
                                        toolbarTransition.reverseTransition(500);
                                    }
                                }

                                // Hides the title that the collapse branch showed for callers that
                                // turned the profile option off.
                                if (!showProfileOption)
                                {
                                    titleText.setVisibility(View.GONE);
                                }

                                // Removing before posting leaves exactly one rotation pending,
                                // first running 5000 ms after the bar expands.
                                if (handler != null && advertiseRunnable != null)
                                {
                                    handler.removeCallbacks(advertiseRunnable);
                                    handler.postDelayed(advertiseRunnable, 5000);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            isCollapsed = false;

                        }
                    }
                }
            });

            // Opens BaseFragmentActivity with EXTRA_FRAGMENT_SIGNUP set to 10; the receiving
            // activity decides what that value shows.
            myCollectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BusinessCardMainActivity.this, BaseFragmentActivity.class);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 10);
                    startActivity(intent);
                }
            });

            // 1024 / 500 = 2.048, so the ratio and the two sizes passed describe the same shape
            // for the promotion card.
            advertiseLayout.setAspectRatio(2.048f, 1024f, 500f);

            // Everything in this block is skipped for pro users, so they get no banner, no
            // preloaded interstitial and no change to the more-apps button here.
            if (!AppPrefs.getInstance().isProUser()) {

                // A banner is asked for only when remote config allows it and the device is
                // online; its failures are only reported, and the container stays as laid out.
                if (RemoteConfigManager.getInstance().isBannerAdsEnabled() && ActivityUtils.isConnected(this)) {
                    if (bannerAdContainer != null) {
                        AdManager2.getInstance().loadAdaptiveBanner(bannerAdContainer, BusinessCardMainActivity.this, false, AdManager2.BannerPosition.TOP, new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);

                                // A failure is reported only when the ad error carries non-empty
                                // response info. The message is built in builder from the error's
                                // message, domain and cause, using fallback text where each is
                                // empty or null, and then recorded through
                                // CommonUtils2.recordCrash.
                                if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null
                                        && CommonUtils2.responseInfoLength(loadAdError) > 0) {

                                    String app_message = "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.";
                                    StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ", app_message, "\nAdmob Message : ");
                                    String pMessage = ActivityUtils.buildErrorMessage(logTag, "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ",
                                            loadAdError.getResponseInfo().toString(), loadAdError.getCode(), appName, builder
                                                    .append(CommonUtils2.appendDomainAndCause(builder
                                                            , CommonUtils2.appendMessageAndDomainLength(builder, loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                                                    "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!", "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0 ? loadAdError.getCause().toString() : "Cause Details Null !!").toString());

                                    if (FirebaseCrashlytics.getInstance() != null) {
                                        CommonUtils2.recordCrash(pMessage, FirebaseCrashlytics.getInstance());
                                    }
                                }
                            }
                        });
                    }
                }

                // Load the next interstitial.
                if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled() && AdManager2.getInstance() != null) {
                    // Preloads the interstitial for the card-click placement, so one can already
                    // be ready when the user picks a template.
                    AdManager2.getInstance().requestNewInterstitialAd(InterstitialAdHandler.AdPlacement.CARD_CLICK);
                }

                // The more-apps button stays hidden unless isIhaAdsEnabled is true; onResume sets
                // its visibility again on each resume.
                if (!RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                    moreAppButton.setVisibility(View.INVISIBLE);
                }
            }


            // At start-up the pages come only from the local store; the network is asked only
            // later, when the error view is tapped.
            if (Boolean.parseBoolean(getString(R.string.is_featured_category_required))) {
                populateCategories();
            } else {
                populateCategories();
            }


            // Lets neighbouring promotion pages draw outside the pager's bounds instead of being
            // cut off at its edges.
            advertiseViewPager.setClipChildren(false);

            if (!AppPrefs.getInstance().isProUser()) {
                setupAdvertisePager();
            }

            if (moreAppButton != null) {
                moreAppButton.setOnClickListener(this);
            }

            if (backButton != null) {
                backButton.setOnClickListener(this);
            }

            try {
                // Pulses the more-apps button forever; onDestroy stops it through moreAppPulse.
                moreAppPulse = YoYo.with(Techniques.Pulse).duration(700).repeat(YoYo.INFINITE).playOn(moreAppButton);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }


        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }

        // Tapping the error view shows its spinner and asks the server for categories again;
        // showErrorToast or populateCategories hides the spinner when the reply arrives.
        errorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                errorProgressBar.setVisibility(View.VISIBLE);

                fetchCategories();
            }
        });

    }

    /**
     * Reloads categories from the local store and builds a new adapter and page list from them.
     * When the store is empty, the error view is shown instead of pages.
     */
    public final void populateCategories() {
        if (categories != null) {
            categories.clear();
            categories.addAll(getCategoryList());

            if (categories.size() > 0) {

                MyViewPager pager = viewPager;

                try {

                    // A new adapter is made on every call, so the currentFragment held by the
                    // previous adapter is dropped along with it.
                    pagerAdapter = new CardPagerAdapter(getSupportFragmentManager());

                    fragments.clear();

                    Boolean.parseBoolean(getString(R.string.is_featured_category_required));

                    for (int i = 0; i < categories.size(); i++) {

                        // An offline category carries its templates as JSON. Only the image list
                        // is copied into a fresh ImageListPayload before it goes to the fragment.
                        // Online categories get "{}" and load their own content.
                        if (categories.get(i).getIs_offline() == 1) {

                            // An offline category carries its templates as JSON, and only the
                            // image list is copied into a fresh ImageListPayload; a null
                            // offline_json makes fromJson return null, the next call throws, and
                            // the catch below skips the remaining pages and the adapter.
                            ImageListPayload imageJsonData = new ImageListPayload();

                            imageJsonData.setImageList(getGson().fromJson(categories.get(i).getOffline_json(), ImageListPayload.class).getImageList());

                            String downloadMetaDataString = getGson().toJson(imageJsonData);

                            // Each page gets its template JSON, the default background, its
                            // catalog id and 0 as the last argument.
                            fragments.add(SampleImageListFragment.newInstance(downloadMetaDataString, ApiConfig.defaultBgRes, categories.get(i).getCatalogId(), 0));

                        } else {
                            fragments.add(SampleImageListFragment.newInstance("{}", ApiConfig.defaultBgRes, categories.get(i).getCatalogId(), 0));
                        }

                    }

                    // The adapter is attached only after fragments is filled, because getItem
                    // reads that list by position.
                    pager.setAdapter(pagerAdapter);

                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }


                    // Selects the first category whose id equals catalogId, e.g. catalogId 7 at
                    // index 2 opens tab 2; with no match or -1 the pager stays on the first page.
                    if (tabLayout != null && viewPager != null) {
                        for (int i = 0; i < categories.size(); i++) {
                            if (categories.get(i).getCatalogId() == catalogId) {
                                tabLayout.setScrollPosition(i, 0f, true);
                                viewPager.setCurrentItem(i);
                                break;
                            }
                        }

                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // The error view is hidden only while the device is online, so offline the view
                // keeps whatever state it had.
                if (errorView != null && errorProgressBar != null && ActivityUtils.isConnected(BusinessCardMainActivity.this)) {
                    errorView.setVisibility(View.GONE);
                    errorProgressBar.setVisibility(View.GONE);
                }

            } else {
                //show error msg
                showErrorView();
            }
        }
    }

    /**
     * Takes page titles and the count from categories and the pages from fragments. It keeps the
     * attached fragments by position and remembers the page last made primary, which
     * showInterstitialAd reads.
     */
    public class CardPagerAdapter extends BaseFragmentPagerAdapter {


        public Fragment currentFragment;
        public SparseArray<Fragment> fragmentsByPosition = new SparseArray<>();

        public CardPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be within categories; the count comes from the same list, so pages
            // and titles stay aligned.
            return categories.get(position).getName();
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // The entry is removed before the page is torn down, so fragmentsByPosition holds only
            // pages that are still attached.
            fragmentsByPosition.remove(position);

            super.destroyItem(container, position, object);

        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
           Fragment fragment = (Fragment)super.instantiateItem(container, position);

            fragmentsByPosition.put(position, fragment);

            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {

            // The page the pager makes current is kept here; showInterstitialAd casts it to
            // SampleImageListFragment.
            if (this.currentFragment != object) {
                this.currentFragment = (Fragment) object;

            }

            super.setPrimaryItem(container, position, object);

        }

    }

    /**
     * Posts "{}" to the session URL without headers. A non-empty token in the reply is stored, and
     * when viewToShow is 0 the category fetch runs again; any other value only stores the token.
     * On error it logs the error, shows a message and hides the promotion pager.
     */
    public final void fetchSessionToken(final int viewToShow) {
        try {
            String sessionUrl = ApiConfig.sessionUrl;
            GsonRequest<SessionResponse> taskRequest = new GsonRequest<>(Request.Method.POST, sessionUrl,
                    "{}", SessionResponse.class, null,
                    new Response.Listener<SessionResponse>() {

                        @Override
                        public void onResponse(SessionResponse sessionResponse) {

                            String sessionToken = sessionResponse.getResponse().getSessionToken();

                            // A null or empty token is ignored, so nothing follows and the spinner
                            // started by a retry stays visible.
                            if (sessionToken != null && sessionToken.length() > 0) {
                                //store Session Token in session
                                CommonUtils2.setSessionToken(sessionResponse, AppPrefs.getInstance());

                                if (viewToShow == 0) {
                                    fetchCategories();
                                }

                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            Logger2.logError(volleyError, getApplicationContext());

                            showErrorToast(BusinessCardMainActivity.this, getString(R.string.err_no_internet_categories));

                            hideAdvertisePager();

                        }
                    });
            // Replies are not cached, and the request uses ApiConfig.requestTimeout with Volley's
            // default retry count and backoff.
            taskRequest.setShouldCache(false);
            taskRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.requestTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(taskRequest);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Asks the server for categories and stores the featured ones, then rebuilds the pages from
     * the local store.
     */
    public void fetchCategories() {
        try {
            AppPrefs sharedPrefs = AppPrefs.getInstance();

            String sessionToken = sharedPrefs.getSessionToken();

            // Without a stored token this fetch cannot be sent, so it first asks for one;
            // fetchSessionToken(0) calls back into this method once a token is stored.
            if (sessionToken == null || sessionToken.length() == 0) {
                fetchSessionToken(0);
                return;
            }

            // The body sends the sub category id, a last sync time fixed at "0" and a cache flag
            // of 1 or 0 from preferences, which stays 1 when AppPrefs returns null.
            BlogListRequest blogListRequest = new BlogListRequest();
            blogListRequest.setSubCategoryId(subCategoryId);
            blogListRequest.setLastSyncTime("0");
            int isCacheEnabled = 1;

            if (AppPrefs.getInstance() != null) {

                if (AppPrefs.getInstance().isCacheEnabled())
                    isCacheEnabled = 1;
                else
                    isCacheEnabled = 0;
            }

            blogListRequest.setIsCacheEnable(isCacheEnabled);
            final String inputJson = getGson().toJson(blogListRequest, BlogListRequest.class);

            String categoriesUrl = ApiConfig.categoriesUrl;

            HashMap<String, String> headers = new HashMap<>();
            // The stored session token goes in the header as a Bearer token.
            headers.put("Authorization", "Bearer " + sessionToken);

            GsonRequest<CategoryListResponse> taskRequest = new GsonRequest<>(Request.Method.POST, categoriesUrl,
                    inputJson, CategoryListResponse.class, headers,
                    new Response.Listener<CategoryListResponse>() {

                        @Override
                        public void onResponse(CategoryListResponse categoryListResponse) {
                            if (categoryListResponse != null && categoryListResponse.getData() != null) {

                                if (categoryListResponse.getData().getCategoryList() != null) {
                                    if (categoryListResponse.getData().getCategoryList().size() > 0) {

                                        // Only categories with isFeatured equal to 1 are kept;
                                        // each is updated when a row with the same sync_catalog_id
                                        // exists and inserted otherwise, so repeated fetches do
                                        // not duplicate rows.
                                        for (Category category : categoryListResponse.getData().getCategoryList()) {

                                            if (category.getIsFeatured() == 1) {

                                                if (dbHelper != null && categoryDao != null) {
                                                    if (dbHelper.existsWithValue(BusinessCardContentProvider.CONTENT_URI_CATALOG, null, "sync_catalog_id", category.getCatalogId())) {
                                                        categoryDao.updateCatalog(category);
                                                    } else {
                                                        categoryDao.insertCatalog(category);
                                                    }
                                                }

                                            }

                                        }

                                    }
                                }

                            }

                            // Runs for every successful reply, empty or null ones included, so the
                            // pages always show what is stored; an empty store ends in the error
                            // view.
                            populateCategories();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            if (error instanceof ApiError) {
                                ApiError apiError = (ApiError) error;
                                boolean isShowError = true;

                                // The switch uses the status code returned by appendCode. A 400
                                // asks for a new session token and fetches again, but isShowError
                                // stays true, so the error message and view show as well. A 401
                                // with a non-empty cause stores that cause as the token and
                                // fetches again; a 401 without a cause shows nothing. Any other
                                // code shows the error.
                                switch (CommonUtils2.appendCode(apiError, CommonUtils2.newBuilder("Status Code: "))) {
                                    case HttpURLConnection.HTTP_BAD_REQUEST:
                                        //Update Session Token
                                        fetchSessionToken(0);
                                        break;

                                    case HttpURLConnection.HTTP_UNAUTHORIZED:

                                        if (apiError.getErrCause() != null && !apiError.getErrCause().isEmpty()) {
                                            //Save New Session Token
                                            AppPrefs.getInstance().editor.putString("session_token", apiError.getErrCause());
                                            // commit writes synchronously, so the new value is
                                            // saved before the retry on the next line starts.
                                            AppPrefs.getInstance().editor.commit();
                                            //Get Data
                                            fetchCategories();
                                        }
                                        isShowError = false;
                                        break;

                                }

                                if (isShowError) {
                                    showErrorToast(BusinessCardMainActivity.this, error.getMessage());
                                    showErrorView();
                                }
                            } else {
                                // Errors other than ApiError, such as timeouts, are logged and
                                // shown as the no-internet message.
                                Logger2.logError(error, getApplicationContext());

                                showErrorToast(BusinessCardMainActivity.this, getString(R.string.err_no_internet_categories));
                                showErrorView();
                            }

                        }
                    });
            taskRequest.setShouldCache(false);
            taskRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.requestTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(taskRequest);


        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Fills the promotion pager from a copy of the list in AdvertiseRepository and hides the pager
     * when the list is empty. For users who are not pro it creates the rotation runnable and posts
     * it once, after 5000 ms.
     */
    public final void setupAdvertisePager()
    {

        AdPagerAdapter advertisePagerAdapter;

        ArrayList advertisements = new ArrayList<>(AdvertiseRepository.getInstance().getAdvertiseList());

        if (advertisements.size() > 0)
        {
            advertisePagerAdapter = new AdPagerAdapter(BusinessCardMainActivity.this, advertisements, new GlideImageLoader(BusinessCardMainActivity.this));
            advertiseViewPager.setAdapter(advertisePagerAdapter);

            try
            {
                if (!AppPrefs.getInstance().isProUser())
                {
                    // handler is final and set at construction, so this branch runs whenever no
                    // rotation runnable exists yet.
                    if (handler == null || advertiseRunnable == null)
                    {
                        advertiseRunnable = new AdvertiseRunnable(BusinessCardMainActivity.this);

                        if (advertiseRunnablePosted == 0)
                        {
                            handler.postDelayed(advertiseRunnable, 5000);
                            advertiseRunnablePosted = 1;
                        }
                    }
                }

                else
                {
                    hideAdViews();
                }
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }

            // The indicator is bound after the adapter is attached, so it can read the page count.
            advertiseIndicator.setViewPager(advertiseViewPager);
            advertiseIndicator.setAnimationType(IndicatorAnimationType.SCALE);
        }
        else
        {
            hideAdvertisePager();
        }

    }

    /**
     * INVISIBLE keeps the more-apps button's space in the layout, while the banner and promotion
     * card are removed from the layout with GONE.
     */
    public final void hideAdViews()
    {
        if (bannerAdContainer != null)
        {
            bannerAdContainer.setVisibility(View.GONE);
        }

        if (advertiseLayout != null)
        {
            advertiseLayout.setVisibility(View.GONE);
        }

        if (moreAppButton != null)
        {
            moreAppButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the editor for the template selected on the current page; the interstitial callbacks
     * call it after an ad closes or when none was loaded. Nothing happens when there is no
     * adapter, no current page or no selection.
     */
    public final void showInterstitialAd()
    {

        BusinessCardMainActivity currentActivity = BusinessCardMainActivity.this;

        if (currentActivity.pagerAdapter != null)
        {
            SampleImageListFragment sampleImageListFragment = (SampleImageListFragment) currentActivity.pagerAdapter.currentFragment;

            if (sampleImageListFragment != null)
            {
                boolean isShowProfileOption = showProfileOption;

                if (sampleImageListFragment.selectedImage != null)
                {

                    String pagesSequence = sampleImageListFragment.selectedImage.getPagesSequence();
                    ArrayList<String> pages = new ArrayList<>();
                    // Splits the comma-separated page order, e.g. "1,3,2" gives ["1","3","2"]; a
                    // null or empty value leaves the list empty.
                    if (pagesSequence != null && !pagesSequence.isEmpty()) {
                        String[] pagesArr = pagesSequence.split(",");
                        pages = new ArrayList<>(Arrays.asList(pagesArr));

                    }

                    String multipleImages = sampleImageListFragment.selectedImage.getMultipleImages();

                    // An offline template passes 1, a json id of 0 and the whole template
                    // serialized as JSON; an online one passes 0, its json id and an empty string,
                    // so the editor loads it by id.
                    if (sampleImageListFragment.selectedImage.getIsOffline() == 1)
                    {
                        sampleImageListFragment.openEditor(1, 0, sampleImageListFragment.getGson().toJson(sampleImageListFragment.selectedImage, CardTemplate.class), sampleImageListFragment.selectedImage.getSampleImage(),
                                sampleImageListFragment.selectedImage.getWidth(), sampleImageListFragment.selectedImage.getHeight(), isShowProfileOption, multipleImages, pages, sampleImageListFragment.selectedImage.getIsFree());
                    }
                    else
                    {
                        sampleImageListFragment.openEditor(0, sampleImageListFragment.selectedImage.getJsonId(), "", sampleImageListFragment.selectedImage.getSampleImage(),
                                sampleImageListFragment.selectedImage.getWidth(), sampleImageListFragment.selectedImage.getHeight(), isShowProfileOption, multipleImages, pages, sampleImageListFragment.selectedImage.getIsFree());

                    }
                }

            }
        }

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError)
    {
        // Interstitial failures are reported only while online and only when the error carries
        // non-empty response info; the message is built the same way as for banner failures.
        if (ActivityUtils.isConnected(BusinessCardMainActivity.this) && loadAdError.getResponseInfo() != null
                && loadAdError.getResponseInfo().toString() != null && CommonUtils2.responseInfoLength(loadAdError) > 0) {

            String app_message = "Fail To load InterstitialAd from FAN.";

            StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ", app_message, "\nAdmob Message : ");

            String pMessage = ActivityUtils.buildErrorMessage(logTag, "loadInterstitialAd() ", "onAdFailedToLoad(loadAdError) ",
                    loadAdError.getResponseInfo().toString(), loadAdError.getCode(), appName, builder
                            .append(CommonUtils2.appendDomainAndCause(builder
                                    , CommonUtils2.appendMessageAndDomainLength(builder, loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                            "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!", "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0 ? loadAdError.getCause().toString() : "Cause Details Null !!").toString());

            if (FirebaseCrashlytics.getInstance() != null) {
                CommonUtils2.recordCrash(pMessage, FirebaseCrashlytics.getInstance());
            }

        }
    }

    /**
     * Both ad outcomes lead to the editor, so the user's template choice goes through whether or
     * not an ad was shown.
     */
    @Override
    public void onAdClosed()
    {
        showInterstitialAd();
    }

    @Override
    public void notLoadedYetGoAhead() {
        showInterstitialAd();
    }

    /**
     * Hides the error spinner and shows msg as a long Snackbar anchored on backButton; once
     * onDestroy has cleared backButton, a late network callback shows nothing here.
     */
    public static void showErrorToast(BusinessCardMainActivity activity, String msg) {
        if (activity.backButton != null && activity.errorProgressBar != null) {

            activity.errorProgressBar.setVisibility(View.GONE);

            ActivityUtils.showToast(activity.backButton, msg, Snackbar.LENGTH_LONG);
        }
    }

    public final void hideAdvertisePager()
    {
        if (advertiseLayout != null)
        {
            advertiseLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Returns a fresh list, which is empty when categoryDao is null, for example after onDestroy.
     */
    private ArrayList<Category> getCategoryList()
    {
        ArrayList<Category> categories = new ArrayList<>();

        if (categoryDao != null) {
            categories.clear();
            categories.addAll(categoryDao.getCatalogs());
        }

        return categories;
    }

    @Override
    public void onClick(View view)
    {
        // Only the back and more-apps buttons register this listener; other ids fall through with
        // no action.
        switch (view.getId())
        {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnMoreApp:
                AdvertiseRepository.getInstance().openMoreApps(BusinessCardMainActivity.this);
                break;
        }
    }

    /**
     * The error view appears only when no categories are loaded, so pages already shown stay
     * visible after a failed refresh.
     */
    public final void showErrorView() {
        if (categories == null || categories.size() == 0) {
            if (errorView != null && errorProgressBar != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The dialog is built once, cannot be cancelled by the user, and is reused on later calls; it
     * is shown only if not already showing.
     */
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

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Resumes the ad timer and sets the more-apps button from the pro flag and remote config
     * again. Rotation is posted again only while the bar is expanded, and the promotion pager is
     * hidden when no catalog id was passed.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            if (AdManager2.getInstance() != null)
            {
                AdManager2.getInstance().resumeTimer();
            }

            if (AppPrefs.getInstance().isProUser())
            {
                hideAdViews();
            }
            else if (RemoteConfigManager.getInstance().isIhaAdsEnabled())
            {
                moreAppButton.setVisibility(View.VISIBLE);
            }
            else
            {
                moreAppButton.setVisibility(View.INVISIBLE);
            }

            if (!isCollapsed)
            {
                if (handler != null && advertiseRunnable != null)
                {
                    handler.removeCallbacks(advertiseRunnable);
                    handler.postDelayed(advertiseRunnable, 5000);
                }
            }

            if (catalogId == -1)
            {
                hideAdvertisePager();
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    /**
     * Pauses the ad timer and removes pending rotation, so nothing rotates while the activity is
     * not visible.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            if (AdManager2.getInstance() != null)
            {
                AdManager2.getInstance().pauseTimer();
            }

            if (AppPrefs.getInstance().isProUser())
            {
                hideAdViews();
            }

            if (handler != null && advertiseRunnable != null)
            {
                handler.removeCallbacks(advertiseRunnable);
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }

    /**
     * Detaches adapters, stops the pulse animation, dismisses the dialog, cancels the ad timer and
     * clears fields. populateCategories checks categories for null, so a category reply that
     * arrives after this does not rebuild pages.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (advertiseViewPager != null)
        {
            advertiseViewPager.setAdapter(null);
            advertiseViewPager = null;
        }

        if (viewPager != null)
        {
            viewPager.removeAllViews();
            viewPager.setAdapter(null);
            viewPager = null;
        }

        if (pagerAdapter != null)
        {
            pagerAdapter = null;
        }

        if (advertiseIndicator != null)
        {
            advertiseIndicator = null;
        }

        if (moreAppPulse != null)
        {
            moreAppPulse.stop(true);
            moreAppPulse = null;
        }

        if (moreAppButton != null)
        {
            moreAppButton = null;
        }

        if (backButton != null)
        {
            backButton = null;
        }

        if (buttonsLayout != null)
        {
            buttonsLayout.removeAllViews();
            buttonsLayout = null;
        }
        if (advertiseLayout != null)
        {
            advertiseLayout.removeAllViews();
            advertiseLayout = null;
        }
        if (toolbar != null)
        {
            toolbar.removeAllViews();
            toolbar = null;
        }
        if (toolbarTransition != null)
        {
            toolbarTransition = null;
        }

        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (tabLayout != null)
        {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.removeAllTabs();
            tabLayout = null;
        }

        if (myCollectionButton != null) {
            myCollectionButton = null;
        }

        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }

        if (bannerAdContainer != null) {
            bannerAdContainer = null;
        }

        // Cancels the ad timer that onResume and onPause resume and pause.
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().cancelTimer();
        }

        if (gson != null) {
            gson = null;
        }

        if (categoryDao != null) {
            categoryDao = null;
        }

        // logTag is static, so clearing it affects every instance until the next onCreate sets it
        // again.
        if (logTag != null) {
            logTag = null;
        }

        if (isCollapsed) {
            isCollapsed = false;
        }

        if (catalogId != 0) {
            catalogId = 0;
        }

        if (loadState != 0) {
            loadState = 0;
        }

        // Removes any pending rotation so the runnable cannot run after the activity is gone.
        if (handler != null) {
            if (advertiseRunnable != null)
                handler.removeCallbacks(advertiseRunnable);
        }

        if (advertiseRunnablePosted != 0) {
            advertiseRunnablePosted = 0;
        }

        if (categories != null) {
            categories.clear();
            categories = null;
        }

        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }

    }

}
