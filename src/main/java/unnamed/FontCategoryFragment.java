/*
 * Shows a two-column grid of font catalogs from a server and, when one is tapped, fetches that
 * catalog's font list and makes each font file available under its own per-catalog folder.
 * fetchFontCategories and downloadFontFamily both read the bearer token from FontConfigManager.
 * When the token is missing they call requestGuestToken, which stores a new token and calls back
 * into the method picked by its mode. Catalog responses are merged into catalogList by catalog id,
 * and the error and empty layouts are switched from that list's size. Each font's outcome goes to
 * onFontFileReady and updateDownloadPercent, which share downloadedCount, finishedCount and
 * totalFontCount to drive progress and completion.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.optimumbrewlab.businesscardmaker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FontCategoryFragment extends BaseFragment2 implements ItemClickListener3

{
    public static String TAG = "ObFontFreeFragment";

    public RelativeLayout rootLayout;
    /**
     * Catalogs shown in the grid. This same list instance is handed to FontCategoryAdapter, so
     * setDataInList appends to it in place and then notifies the adapter. Entries are added only
     * when their catalog id is not already present, and clearState clears it and sets it to null.
     */
    public ArrayList<CatalogItem> catalogList = new ArrayList<>();
    /**
     * Holds the value of FontConfigManager's isCacheEnabled seen at the last resume, so onResume
     * redraws the grid only when that flag has changed.
     */
    public boolean lastPremiumState = false;

    /**
     * Fonts of the catalog currently being downloaded, replaced as a whole by each successful
     * font-list response; the response handler skips it once clearState has set it to null.
     */
    public ArrayList<FontItem> fontList = new ArrayList<>();
    public Activity activity;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public FontCategoryAdapter adapter;
    public RelativeLayout errorLayout;
    public RelativeLayout emptyLayout;
    public ProgressBar errorProgressBar;

    public FileHelper fileHelper;
    /**
     * Number of fonts of the current catalog that are ready, whether found on disk, moved from the
     * cache folder or downloaded; reaching totalFontCount marks the catalog as complete.
     */
    public int downloadedCount = 0;
    /**
     * Size of the current catalog's font list. It is set before any file is handled, because it is
     * the divisor for progress and the target for completion.
     */
    public int totalFontCount = 0;
    /**
     * Counts every font outcome, success or failure. When it reaches totalFontCount while
     * downloadedCount is still lower, at least one font failed and the dialog is closed with a
     * retry message.
     */
    public int finishedCount = 0;
    /**
     * File paths gathered during the current catalog download; cleared at the start of each
     * font-list response.
     */
    public ArrayList<String> downloadedFontPaths = new ArrayList<>();
    public AlertDialog downloadDialog;
    public ProgressBar downloadProgressBar;
    public TextView downloadProgressText;
    /**
     * Highest overall percentage shown so far for the current download. downloadFontFamily resets
     * it to 0 so progress only moves forward within one download.
     */
    public int lastPercentage = 0;
    public CatalogItem selectedCatalog;
    /**
     * Set to true when a catalog download starts and back to false in hideDownloadDialog; while it
     * is true, onItemClick ignores taps so two downloads never share the counters.
     */
    public boolean isDownloading = false;

    public FontCategoryFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // All later context use goes through this field: dialogs, the Volley queue, file access
        // and the validity checks in every network callback.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, after onAttach has set activity; the font-list handler only works on files
        // when this helper is non-null.
        fileHelper = new FileHelper(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ob_font_category_fragment, container, false);
        rootLayout = view.findViewById(R.id.rootView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is enabled only when FontConfigManager reports isPremium at view
        // creation time.
        swipeRefreshLayout.setEnabled(FontConfigManager.getInstance().isPremium);
        recyclerView = view.findViewById(R.id.listAllFont);
        errorLayout = view.findViewById(R.id.errorView);
        emptyLayout = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        TextView errorTextview = view.findViewById(R.id.labelError);

        // The error label is built from a format string with the app name inserted into it.
        errorTextview.setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));
        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger2.logError(TAG, "onDestroy: ");

        // onDetach calls clearState again. Every step in clearState checks for null or zero first,
        // so a second call only repeats harmless resets.
        clearState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.logError(TAG, "onDestroyView: ");

        // remove listeners
        if (recyclerView != null) {
            // Detaching the adapter and setting the view fields to null matters because network
            // callbacks can arrive after the view is gone. showSnackbar checks recyclerView,
            // fetchFontCategories checks swipeRefreshLayout, and the visibility helpers check the
            // three layouts, so late responses leave the views alone.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.itemClickListener = null;
            adapter = null;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefreshLayout = null;
        }

        if (emptyLayout != null) {
            emptyLayout = null;
        }
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }

        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
        // Dismissed so the ad dialog does not stay on screen after the view is destroyed; the
        // field itself keeps its reference.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.logError(TAG, "onDetach: ");
        clearState();
    }

    @Override
    public void onItemClick(final int position, final Object data) {
        // A second tap during a running download is only logged. Otherwise the tapped item is cast
        // to CatalogItem, kept in selectedCatalog, and its catalog id starts the download.
        if (!isDownloading) {
            if (data != null) {
                selectedCatalog = (CatalogItem) data;
                downloadFontFamily(selectedCatalog.getCatalogId());
            }
        } else {
            Logger2.logError(TAG, "*****************  TASK IS RUNNING  *******************");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Comparing against the stored flag redraws the grid once per change. For example, stored
        // false and now true gives one notifyDataSetChanged, and later resumes do nothing until
        // the flag flips again.
        if (lastPremiumState != FontConfigManager.getInstance().isCacheEnabled) {
            lastPremiumState = FontConfigManager.getInstance().isCacheEnabled;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup refresh listener which triggers new data loading
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.obFontColorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.obFontColorEnd));
        // A pull-to-refresh calls fetchFontCategories again; setDataInList appends only catalogs
        // whose ids are new, so existing items are not duplicated.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchFontCategories();
            }
        });

        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner inside the error view is shown while the retry runs;
                // updateErrorVisibility hides it again when the request ends in error or with
                // data.
                errorProgressBar.setVisibility(View.VISIBLE);
                fetchFontCategories();
            }
        });

        // The adapter gets the fragment's own catalogList instance, a Glide-based image loader
        // built on the application context, null for the fourth argument and the string "paid".
        adapter = new FontCategoryAdapter(activity,
                new GlideImageLoader(activity.getApplicationContext()),
                catalogList,
                null,
                "paid");

        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);

        //first time catalog list
        fetchFontCategories();
    }

    // download font category list from server
    public void fetchFontCategories() {
        // Posts the catalog list request to downloadApiUrl with the stored bearer token. With no
        // token it first asks for a guest token in mode 1, and that response calls this method
        // again once the token is stored.
        final String url = FontConfigManager.getInstance().downloadApiUrl;
        String token = FontConfigManager.getInstance().authToken;
        if (token == null || token.length() == 0) {
            requestGuestToken(1, 0);
            return;
        }
        /*Building a request bean*/
        CatalogSyncParams params = new CatalogSyncParams();
        // The request bean carries FontConfigManager's getFontCount value as the sub-category id,
        // with isFree set to 0.
        params.setSubCategoryId(FontConfigManager.getInstance().getFontCount());
        params.setIsFree(0);
        /*Converting request bean to json*/
        String request = FontConfigManager.getInstance().getGson().toJson(params, CatalogSyncParams.class);
        Logger2.logDebug(TAG, "API_TO_CALL: " + url + "\tRequest: \n" + request);

        if (swipeRefreshLayout != null) {
            // The refresh spinner is started here and stopped by both the success and error
            // listeners. On success it is stopped before the validity check, so it stops even when
            // the rest of the response is dropped.
            swipeRefreshLayout.setRefreshing(true);
        }
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " + token);
        GsonRequest<CatalogResponse> gsonRequest =
                new GsonRequest<CatalogResponse>(Request.Method.POST, url, request,
                        CatalogResponse.class, headerMap,
                        new Response.Listener<CatalogResponse>() {
                            @Override
                            public void onResponse(CatalogResponse response) {
                                final CatalogResponse catalogResponse = response;
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }

                                // A response that arrives after the activity is no longer valid or
                                // the fragment is detached is dropped, so no merge or view change
                                // happens.
                                if (!FileUtils2.isActivityValid(activity) || !isAdded()) {

                                    return;
                                }

                                // Only a non-empty fontFamily list is merged; an empty or missing
                                // one leaves catalogList as it was, so earlier catalogs stay on
                                // screen.
                                if (catalogResponse.getData() != null &&
                                        catalogResponse.getData().getFontFamily() != null &&
                                        catalogResponse.getData().getFontFamily().size() > 0) {
                                    Logger2.logDebug(TAG, "Data found");
                                    setDataInList(catalogResponse.getData().getFontFamily());
                                }

                                // With items present, both helpers hide the error and empty views.
                                // With an empty list the empty view is shown. Once clearState has
                                // set catalogList to null, neither branch touches the views.
                                if (catalogList != null && catalogList.size() > 0) {
                                    updateErrorVisibility(FontCategoryFragment.this);
                                    updateEmptyVisibility(FontCategoryFragment.this);
                                } else {
                                    Logger2.logError(TAG, "Empty list");
                                    if (catalogList != null && catalogList.size() == 0) {
                                        updateEmptyVisibility(FontCategoryFragment.this);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger2.logError(TAG, "Response:" + error.getMessage());

                        // Unlike the success path, this check comes before the spinner is stopped,
                        // so a detached fragment's spinner is not touched.
                        if (!FileUtils2.isActivityValid(activity) || !isAdded()) {

                            return;
                        }

                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        boolean isShowMsg = true;
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;
                            Logger2.logError(TAG, "Status Code: " + apiError.getCode());
                            // A 400 requests a fresh guest token in mode 1, which refetches the
                            // catalogs; isShowMsg stays true, so the error view and message are
                            // still shown. A 401 takes the error cause as the replacement token
                            // and retries at once, with no message. If that cause is empty, a 401
                            // ends with only the spinner stopped.
                            switch (apiError.getCode()) {
                                case 400:
                                    requestGuestToken(1, 0);
                                    break;

                                case 401:

                                    String msg = apiError.getErrCause();

                                    if (msg != null && !msg.isEmpty()) {
                                        FontConfigManager.getInstance().authToken = msg;
                                        fetchFontCategories();
                                    }

                                    isShowMsg = false;
                                    break;

                            }

                            if (isShowMsg) {
                                Logger2.logError(TAG, "getAllBgImageRequest Response:" + apiError.getMessage());
                                updateErrorVisibility(FontCategoryFragment.this);

                                if (apiError.getMessage() != null && !apiError.getMessage().isEmpty()) {
                                    showSnackbar(FontCategoryFragment.this, apiError.getMessage());
                                }
                            }

                        } else {
                            // Errors that are not ApiError get their text from
                            // Logger2.getErrorMessage; the error view is shown, and a snackbar
                            // appears only when that text is non-empty.
                            String error_msg = Logger2.getErrorMessage(error, activity);

                            Logger2.logError(TAG, "getAllBgImageRequest Response:" + error_msg);
                            updateErrorVisibility(FontCategoryFragment.this);

                            if (error_msg != null && !error_msg.isEmpty()) {
                                showSnackbar(FontCategoryFragment.this, error_msg);
                            }
                        }
                    }
                });

        //error-handling
        if (!FileUtils2.isActivityValid(activity) || !isAdded()) {
            // The request is fully built but not queued when the fragment is no longer usable, so
            // no listener will fire for it.
            return;
        }

        // The URL and JSON body are stored alongside the request in extraParams under "api_name"
        // and "request_json".
        gsonRequest.extraParams.put("api_name", url);
        gsonRequest.extraParams.put("request_json", request);

        // With isCompleted set, the cache time is 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms, one
        // day. Otherwise the entry for this cache key is soft-expired with fullExpire false, so
        // Volley goes back to the network for it.
        gsonRequest.setShouldCache(true);

        if (FontConfigManager.getInstance().isCompleted) {
            // caching time 1 day
            gsonRequest.setCacheTime(1 * 24 * 60 * 60 * 1000);
        } else {
            // remove from cache
            Cache cache = VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache();
            cache.invalidate(gsonRequest.getCacheKey(), false);
        }

        // Initial timeout of 60,000 ms, with Volley's default retry count and backoff multiplier.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
    }

    // request for token
    public void requestGuestToken(final int mode, final int catalogId) {
        // Posts an empty JSON object to fallbackApiUrl with no auth header. Mode 1 refetches the
        // catalog list and mode 2 restarts the download of catalogId. Any other mode only stores
        // the token.
        final String url = FontConfigManager.getInstance().fallbackApiUrl;
        String request = "{}";

        Logger2.logDebug(TAG, "API_TO_CALL: " + url + "\nRequest" + ":" + request);

        GsonRequest<GuestLoginResponse> gsonRequest = new GsonRequest<>(Request.Method.POST, url, request,
                GuestLoginResponse.class, null,
                new Response.Listener<GuestLoginResponse>() {
                    @Override
                    public void onResponse(GuestLoginResponse response) {
                        GuestLoginResponse guestLoginResponse = response;

                        if (!FileUtils2.isActivityValid(activity) || !isAdded()) {

                            return;
                        }

                        // A response with no inner response or no session token is ignored without
                        // showing the error view; only an empty token reaches
                        // updateErrorVisibility.
                        if (guestLoginResponse != null && guestLoginResponse.getResponse() != null &&
                                guestLoginResponse.getResponse().getSessionToken() != null) {
                            String token = guestLoginResponse.getResponse().getSessionToken();
                            if (token != null && token.length() > 0) {
                                // The token is stored only when fontDownloader is non-null. It is
                                // then passed to fontDownloader through a cast to SessionHandler,
                                // so that object must implement it. With fontDownloader null,
                                // nothing is stored and the caller is not retried.
                                if (FontConfigManager.getInstance().fontDownloader != null) {
                                    FontConfigManager.getInstance().authToken = token;
                                    ((SessionHandler) FontConfigManager.getInstance().fontDownloader).setSessionToken(token);

                                    if (mode == 1) {
                                        fetchFontCategories();
                                    } else if (mode == 2) {
                                        downloadFontFamily(catalogId);
                                    }
                                }
                            } else {
                                updateErrorVisibility(FontCategoryFragment.this);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.logError(TAG, "doGuestLoginRequest Response:" + error.getMessage());

                if (!FileUtils2.isActivityValid(activity) || !isAdded()) {

                    return;
                }

                // A failed token request shows the error view and a snackbar with the text from
                // Logger2.getErrorMessage.
                updateErrorVisibility(FontCategoryFragment.this);

                String error_msg = Logger2.getErrorMessage(error, activity);

                // show recive msg
                showSnackbar(FontCategoryFragment.this, error_msg);
            }
        });

        //error-handling
        if (!FileUtils2.isActivityValid(activity) || !isAdded()) {
            return;
        }

        // disable caching
        gsonRequest.setShouldCache(false);
        // Token responses are never cached, and they use the same 60-second initial timeout and
        // default retry settings as the other requests.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(activity).getRequestQueue().add(gsonRequest);
    }

    /**
     * Snapshots the current list, then appends each incoming item whose id is not in the snapshot.
     * Because the snapshot is not updated during the loop, an id repeated within dataList itself
     * is appended each time. For example, existing ids {3, 5} and incoming {5, 7, 9} append 7 and
     * 9, so newDataCount is 2.
     */
    private void setDataInList(final ArrayList<CatalogItem> dataList) {

        boolean isIDAvail;
        ArrayList<CatalogItem> tempList = null;
        if (dataList != null) {
            int newDataCount = 0;

            tempList = new ArrayList<>();
            tempList.addAll(this.catalogList);

            Logger2.logDebug(TAG, "CatalogDetailList size: " + this.catalogList.size());

            isIDAvail = false;
            for (CatalogItem catalogItem : dataList) {
                isIDAvail = false;
                int id = catalogItem.getCatalogId();
                for (CatalogItem tempData : tempList) {
                    if (tempData != null &&
                            tempData.getCatalogId() == id) {
                        isIDAvail = true;
                    }
                }

                if (!isIDAvail) {
                    this.catalogList.add(catalogItem);
                    newDataCount++;
                }
            }

            if (newDataCount > 0) {
                if (adapter != null) {
                    // New items always sit at the end, so the inserted range starts at size minus
                    // newDataCount. In the example above the list grows to 4, giving
                    // notifyItemRangeInserted(2, 2).
                    adapter.notifyItemRangeInserted(this.catalogList.size() - newDataCount, newDataCount);
                    runLayoutAnimation(recyclerView);
                }
            }
        }
    }

    private void runLayoutAnimation(final RecyclerView recyclerView) {
        Logger2.logDebug(TAG, " runLayoutAnimation ");
        if (recyclerView == null) {
            return;
        }
        final Context context = recyclerView.getContext();
        if (context == null) {
            return;
        }
    }

    /**
     * Acts only while all three views exist, which is between onCreateView and onDestroyView. An
     * empty or null list shows the error view and hides the spinner and empty view; otherwise all
     * three are hidden.
     */
    public static void updateErrorVisibility(FontCategoryFragment fragment) {

        if (fragment.errorLayout != null && fragment.errorProgressBar != null && fragment.emptyLayout != null) {
            if (fragment.catalogList == null || fragment.catalogList.size() == 0) {
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.errorProgressBar.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.GONE);

            } else {
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty or null list shows the empty view and hides the error view but leaves the error
     * spinner as it is; a non-empty list hides all three.
     */
    public static void updateEmptyVisibility(FontCategoryFragment fragment) {

        if (fragment.errorLayout != null && fragment.errorProgressBar != null && fragment.emptyLayout != null) {
            if (fragment.catalogList == null || fragment.catalogList.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.errorLayout.setVisibility(View.GONE);
            } else {
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts the catalog id to catalogApiUrl for its font list, then handles every font in the
     * response. With no token it asks for a guest token in mode 2, which calls back here with the
     * same id. isDownloading and lastPercentage are reset before any dialog appears.
     */
    public void downloadFontFamily(final int id) {
        final String url = FontConfigManager.getInstance().catalogApiUrl;
        String token = FontConfigManager.getInstance().authToken;
        if (token == null || token.length() == 0) {
            requestGuestToken(2, id);
            return;
        }
        /*Building a request bean*/
        CatalogSyncParams params = new CatalogSyncParams();
        params.setCatalogId(id);

        final String request = FontConfigManager.getInstance().getGson().toJson(params, CatalogSyncParams.class);
        Logger2.logDebug(TAG, "API_TO_CALL: " + url + "\tRequest: \n" + request);
        isDownloading = true;
        lastPercentage = 0;
        // The native-ad dialog is used only when isCacheEnabled is false, the manager is
        // initialized and the advertise list is non-empty; otherwise the default progress dialog
        // starts at 0. updateDownloadPercent makes the same test, plus a check for its progress
        // views, to decide which dialog gets progress.
        if (!FontConfigManager.getInstance().isCacheEnabled &&
                FontConfigManager.getInstance().isInitialized &&
                (FontConfigManager.getInstance().getAdvertise().size() != 0)) {

            if (FileUtils2.isActivityValid(activity)) {
                try {
                    View mainView = getLayoutInflater().inflate(
                            R.layout.ob_font_download_native_ad_dialog, null);
                    FrameLayout adFrameLayout = mainView.findViewById(R.id.adView_F);
                    // The progress bar and text of the ad dialog are kept in fields so
                    // updateDownloadPercent can update them while files arrive.
                    downloadProgressBar = mainView.findViewById(R.id.progressBar);
                    downloadProgressText = mainView.findViewById(R.id.txtProgress);

                    final AlertDialog.Builder build = new AlertDialog.Builder(activity,
                            R.style.obFontPickerAlertDialog);
                    if (AdManager2.getInstance() != null) {
                        if (!FontConfigManager.getInstance().isCacheEnabled &&
                                FileUtils2.isActivityValid(activity)) {
                            AdManager2.getInstance().showNativeAd(activity, adFrameLayout,
                                    2, false,
                                    false);
                        }
                    }
                    build.setCancelable(false);
                    build.setView(mainView);
                    downloadDialog = build.create();
                    downloadDialog.show();
                } catch (final Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading),
                    "", 0);
        }

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Authorization", "Bearer " + token);
        Request<FontListResponse> gsonRequest = new GsonRequest<>(Request.Method.POST, url,
                request, FontListResponse.class, headerMap,
                new com.android.volley.Response.Listener<FontListResponse>() {
                    @Override
                    public void onResponse(FontListResponse response) {
                        FontListResponse packResponse = response;

                        // A response for a detached fragment still closes the dialogs and clears
                        // isDownloading, so later taps are not blocked.
                        if (!FileUtils2.isActivityValid(activity) || !isAdded()) {
                            hideDownloadDialog(true);
                            return;
                        }

                        // A missing or empty font list is treated as a failed download: the dialog
                        // closes with the retry message.
                        if (packResponse.getData() == null ||
                                packResponse.getData().getFontList() == null ||
                                packResponse.getData().getFontList().size() <= 0) {
                            hideDownloadDialog(true);
                            return;
                        }

                        final ArrayList<FontItem> dataList = packResponse.getData().
                                getFontList();
                        // The counters are reset before the loop so every onFontFileReady and
                        // progress call counts against this catalog only.
                        if (fontList != null) {
                            fontList.clear();
                            fontList.addAll(dataList);
                        }
                        downloadedFontPaths.clear();
                        downloadedCount = 0;
                        finishedCount = 0;
                        totalFontCount = dataList.size();
                        int fontId;
                        String url;
                        String fileName;
                        for (FontItem fontItem : dataList) {
                            fontId = fontItem.getCatalogId();
                            url = fontItem.getFontUrl();
                            fileName = fontItem.getFontFile();
                            if (fileHelper != null) {

                                // encode spaces in the url
                                url = url.replace(" ", "%20");

                                // check created folder
                                String fontIdFolder = FontConfigManager.fontsFolderPath +
                                        "/" + fontId;
                                // The file name must resolve inside both the per-catalog folder
                                // and the cache folder after canonicalization. A name such as
                                // "../x.ttf" fails the test, is counted as a failed file through
                                // onFontFileReady(false), and is skipped.
                                if (!isInsideFolder(fontIdFolder, fileName) ||
                                        !isInsideFolder(FontConfigManager.fontCacheFolderPath, fileName)) {
                                    Logger2.logError(TAG, "Invalid Font File Name : " + fileName);
                                    onFontFileReady(false);
                                    continue;
                                }
                                // The result of folder creation is only logged; whether a file
                                // already exists is decided by the check that follows.
                                boolean isFolderCreate = fileHelper.createFolder(fontIdFolder);
                                //File check
                                boolean isSavedFontAvail = fileHelper.isFileExist(
                                        fontIdFolder + "/" + fileName);
                                Logger2.logError(TAG, "Font Cache Folder Path  : " + fontIdFolder
                                        + " IS CREATE : " + isFolderCreate);
                                Logger2.logError(TAG, "Font URL : " + url);
                                Logger2.logError(TAG, "Font File Name : " + fileName);
                                Logger2.logError(TAG, "Saved File Exist ? " + isSavedFontAvail);
                                // A font is taken from the first place that has it: the
                                // per-catalog folder, then the cache folder (moved into the
                                // per-catalog folder), and otherwise a fresh download.
                                if (!isSavedFontAvail) {

                                    //load from local cache file
                                    boolean isFoundInLocal = false;
                                    if (fileHelper.isFolderExist(FontConfigManager.fontCacheFolderPath)) {

                                        if (fileHelper.isFileExist(FontConfigManager.fontCacheFolderPath +
                                                "/" + fileName)) {
                                            // The file is moved rather than copied, and its
                                            // existence is checked again afterwards. If the moved
                                            // file is not found, isFoundInLocal stays false and
                                            // the font is downloaded.
                                            fileHelper.moveFile(FontConfigManager.fontCacheFolderPath +
                                                            "/" + fileName,
                                                    fontIdFolder + "/" + fileName);

                                            isSavedFontAvail = fileHelper.isFileExist(
                                                    fontIdFolder + "/" + fileName);
                                            if (isSavedFontAvail) {
                                                isFoundInLocal = true;
                                                Logger2.logError(TAG, "Moved File Exist ? " +
                                                        isSavedFontAvail);
                                                // The cache-folder path is listed before the file
                                                // counts as done. Progress is reported before
                                                // onFontFileReady because updateDownloadPercent
                                                // counts the current file as downloadedCount + 1.
                                                downloadedFontPaths.add(FileUtils2.
                                                        getFilePath(FontConfigManager.fontCacheFolderPath +
                                                                "/" + fileName));
                                                updateDownloadPercent(100);
                                                onFontFileReady(true);
                                            } else {
                                                Logger2.logError(TAG, "Moved File Exist ? " +
                                                        isSavedFontAvail);
                                            }
                                        }
                                    }
                                    if (!isFoundInLocal) {

                                        //only if need to download fonts, call download url
                                        FileDownloadRequest downloadRequest =
                                                new FileDownloadRequest(
                                                        url, fontIdFolder, fileName);

                                        // download file
                                        DownloadTask downloadManager = new DownloadTask(downloadRequest);
                                        // Each download task gets listeners bound to this
                                        // fragment; the completion listener also receives the
                                        // target folder and file name, which match the paths
                                        // checked above.
                                        downloadManager.startListener = new FontCategoryDownloadStartListener(
                                                FontCategoryFragment.this);
                                        downloadManager.pauseListener = new DownloadPauseListener(
                                                FontCategoryFragment.this);
                                        downloadManager.progressListener = new DownloadProgressListener(
                                                FontCategoryFragment.this);
                                        downloadManager.start(
                                                new DownloadCompletionListener(
                                                        FontCategoryFragment.this, fontIdFolder,
                                                        fileName));
                                    }

                                } else {
                                    //add file from saved location
                                    String imagePath = FontConfigManager.fontsFolderPath +
                                            "/" + fontId + "/" + fileName;
                                    imagePath = FileUtils2.getFilePath(imagePath);
                                    Logger2.logError(TAG, " Font Already Exist " + imagePath);
                                    // A font already in its folder counts as full progress for its
                                    // slot and then as a successful file.
                                    updateDownloadPercent(100);
                                    onFontFileReady(true);
                                }
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger2.logError(TAG, "Response:" + error.getMessage());

                if (!FileUtils2.isActivityValid(activity) || !isAdded()) {
                    return;
                }

                // Any failure closes the dialogs with the retry message before the status code is
                // examined.
                FontCategoryFragment.this.hideDownloadDialog(true);

                boolean isShowMsg = true;
                if (error instanceof ApiError) {
                    ApiError apiError = (ApiError) error;
                    Logger2.logError(TAG, "Status Code: " + apiError.getCode());
                    // Same status handling as the catalog request: 400 fetches a guest token in
                    // mode 2 for the same id, and 401 uses the error cause as the new token and
                    // calls downloadFontFamily again, which opens a new dialog and sets
                    // isDownloading once more.
                    switch (apiError.getCode()) {
                        case 400:
                            requestGuestToken(2, id);
                            break;

                        case 401:

                            String msg = apiError.getErrCause();
                            if (msg != null && !msg.isEmpty()) {
                                FontConfigManager.getInstance().authToken = msg;
                                downloadFontFamily(id);
                            }

                            isShowMsg = false;
                            break;

                    }

                    if (isShowMsg) {
                        Logger2.logError(TAG, "getAllBgImageRequest Response:" + apiError.getMessage());
                        updateErrorVisibility(FontCategoryFragment.this);
                        showSnackbar(FontCategoryFragment.this, apiError.getMessage());
                    }

                } else {
                    String error_msg = Logger2.getErrorMessage(error, activity);

                    Logger2.logError(TAG, "getAllBgImageRequest Response:" + error_msg);
                    // Errors that are not ApiError show the error view and a snackbar with the
                    // text from Logger2.getErrorMessage.
                    updateErrorVisibility(FontCategoryFragment.this);
                    showSnackbar(FontCategoryFragment.this, error_msg);
                }
            }
        });

        //error-handling
        if (!FileUtils2.isActivityValid(activity) || !isAdded()) {
            return;
        }
        //explicitly disable cache
        gsonRequest.setShouldCache(false);
        // Font-list responses are not cached, and they use a 60-second initial timeout with
        // Volley's default retries and backoff.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
    }

    /**
     * Both paths are canonicalized, and the target must start with the folder path plus a
     * separator. For example, folder /f/7 and name "a.ttf" give /f/7/a.ttf, which passes. A name
     * that resolves to the folder itself, such as ".", fails, and an IOException also yields
     * false.
     */
    private static boolean isInsideFolder(String folder, String fileName) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder + "/" + fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Anchored on recyclerView, so it does nothing once the view has been destroyed; any throwable
     * from building or showing the snackbar is only printed.
     */
    public static void showSnackbar(FontCategoryFragment fragment, String msg) {
        try {
            if (fragment.recyclerView != null && FileUtils2.isActivityValid(fragment.activity)) {
                Snackbar.make(fragment.recyclerView, msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showSnackbar, but the message is taken from a string resource of this fragment.
     */
    public void showMessage(int resId) {
        try {
            if (recyclerView != null && FileUtils2.isActivityValid(activity)) {
                Snackbar.make(
                        recyclerView,
                        getString(resId), Snackbar.LENGTH_LONG).show();
            }
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes whichever dialog is showing, the default one from the base class or the ad dialog,
     * optionally shows the retry message, and clears isDownloading so new taps are accepted.
     */
    public void hideDownloadDialog(boolean showMsg) {
        Logger2.logError(TAG, "hideDownloadingProgressDialog: ");

        hideDefaultProgressBar();
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (showMsg) {
            showMessage(R.string.ob_font_err_try_again);
        }
        isDownloading = false;
    }

    /**
     * Example with totalFontCount 3: success, success, failure gives downloadedCount 2 and
     * finishedCount 3, and since 3 ≠ 2 the dialog closes with the retry message. If all three
     * succeed, the completion branch runs on the third call, and the finished check then sees
     * total equal to downloaded and does nothing.
     */
    public void onFontFileReady(boolean isSuccess) {
        if (isSuccess) {
            downloadedCount++;
            if (totalFontCount == downloadedCount) {
                Logger2.logDebug(TAG, "FontFamily Downloading Completed.");

                // On completion a TaskRunner runs SuccessCallback as its background task and
                // reports to ResultHandler, with no error listener.
                TaskRunner task = new TaskRunner<>();
                SuccessCallback successCallback = new SuccessCallback(FontCategoryFragment.this);
                final ResultHandler resultHandler = new ResultHandler(FontCategoryFragment.this);
                task.backgroundTask = successCallback;
                task.resultListener = resultHandler;
                task.errorListener = null;
                task.execute();

                // Records in AppPreferences that a font download has completed, then shows the
                // success message.
                AppPreferences.getInstance().setFontDownloaded(true);
                showMessage(R.string.ob_font_download_success);
            }
        }
        finishedCount++;
        if (finishedCount == totalFontCount && totalFontCount != downloadedCount) {
            hideDownloadDialog(true);
        }
    }

    public void updateDownloadPercent(final int percentage) {
        // percentage is the current file's own progress from 0 to 100, and totalFontCount must be
        // positive because it is the divisor. Example: 4 fonts, downloadedCount 1, file at 50
        // gives (1 + 1) × 50 = 100, then 100 × 100 / 400 = 25; integer division truncates.
        int totalProgress = totalFontCount * 100;
        int currantProgress = (downloadedCount + 1) * percentage;
        int finalPercentage = currantProgress * 100 / totalProgress;
        Logger2.logDebug(TAG, "updatePercentage: totalProgress : " + totalProgress +
                " currantProgress : " + currantProgress +
                " finalPercentage : " + finalPercentage + "percentage :" + percentage);
        // Only increases are shown, so repeated or lower values never move the bar backwards
        // within one catalog download.
        if (finalPercentage > lastPercentage) {

            // Progress goes to the default dialog under the same conditions that chose it in
            // downloadFontFamily, and also when the ad dialog's progress views were never found.
            if (FontConfigManager.getInstance().isCacheEnabled ||
                    !FontConfigManager.getInstance().isInitialized ||
                    (FontConfigManager.getInstance().getAdvertise().size() == 0) ||
                    downloadProgressBar == null || downloadProgressText == null) {
                lastPercentage = finalPercentage;
                Logger2.logDebug(TAG, "updatePercentage:finalPercentage " + finalPercentage);
                showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading), "", finalPercentage);
                return;
            }

            lastPercentage = finalPercentage;
            downloadProgressBar.setProgress(finalPercentage);
            downloadProgressText.setText(finalPercentage + "%");
        }
    }

    /*
     * it is used to clear class properties
     * */
    public void clearState() {

        // Runs from both onDestroy and onDetach. The lists are cleared and then set to null, so
        // code reading catalogList or fontList afterwards must check for null, as the response
        // handlers do.
        if (activity != null) {
            activity = null;
        }

        if (fileHelper != null) {
            fileHelper = null;
        }

        if (TAG != null) {
            TAG = null;
        }

        if (downloadedCount != 0) {
            downloadedCount = 0;
        }

        if (totalFontCount != 0) {
            totalFontCount = 0;
        }

        if (finishedCount != 0) {
            finishedCount = 0;
        }

        if (selectedCatalog != null) {
            selectedCatalog = null;
        }

        if (fontList != null) {
            fontList.clear();
            fontList = null;
        }

        if (downloadedFontPaths != null) {
            downloadedFontPaths.clear();
            downloadedFontPaths = null;
        }

        if (catalogList != null) {
            catalogList.clear();
            catalogList = null;
        }

    }

}
