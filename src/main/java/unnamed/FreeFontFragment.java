/*
 * Shows a two-column grid of free font catalogs fetched from a server and downloads every font
 * file of a catalog the user taps. onViewCreated wires the list and calls loadFontCatalog; when no
 * auth token is stored, guestLogin first fetches one and then re-enters loadFontCatalog or
 * downloadFontFamily, depending on its request type. A tap goes through onItemClick to
 * downloadFontFamily, which fetches the font list and then, for each font, reuses a saved file,
 * moves one from a temp folder, or starts a DownloadTask whose callbacks all receive this
 * fragment. The shared counters downloadedCount, processedCount and totalCount drive the progress
 * text and the final success or error, and isDownloading blocks a second tap until the dialog is
 * hidden.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.optimumbrewlab.businesscardmaker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Acts as the adapter's click listener, so a tapped catalog comes back through onItemClick.
 */
public class FreeFontFragment extends BaseFragment2 implements ItemClickListener3 {

    // Log tag
    public static String TAG = "ObFontFreeFragment";
    /**
     * Set in onAttach and cleared in releaseResources; every network callback checks
     * FileUtils2.isActivityAlive(activity) before touching the UI.
     */
    public Activity activity;

    // Layout Views
    public RelativeLayout rl;

    /**
     * These view fields are set in onCreateView and nulled in onDestroyView, which is why the
     * state helpers and callbacks null-check them.
     */
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView listAllFont;
    public FontCategoryAdapter adapter;
    public RelativeLayout emptyView, errorView;
    public ProgressBar errorProgressBar;

    /**
     * Created in onCreate; the font loop in downloadFontFamily handles a font only while this is
     * set.
     */
    public FileHelper fileCache;
    /**
     * The same list object is handed to the adapter in onViewCreated, so addNewCatalogs appends to
     * it directly and only has to notify the adapter.
     */
    public ArrayList<CatalogItem> catalogList = new ArrayList<CatalogItem>();
    
    /**
     * Number of fonts of the current family that are on disk, whether found, moved or otherwise
     * reported ready.
     */
    public int downloadedCount = 0;
    /**
     * Size of the font list of the current family; the progress formula divides by it.
     */
    public int totalCount = 0;
    /**
     * Fonts handled so far, ready or rejected; once it equals totalCount while downloadedCount is
     * lower, the download ends with an error.
     */
    public int processedCount = 0;
    /**
     * Sent as the isFree field of the catalog request body.
     */
    public int isFree = 1;
    public CatalogItem selectedCatalog;
    public AlertDialog downloadDialog;
    public ArrayList<FontItem> fontList = new ArrayList<>();

    /**
     * Cleared at the start of each font list response and filled only in the branch that moves a
     * font out of the temp folder.
     */
    public ArrayList<String> fontPaths = new ArrayList<>();
    public ProgressBar downloadProgressBar;
    public TextView txtProgress;
    /**
     * Highest percentage shown so far; reset to 0 for each family so the bar only moves forward.
     */
    public int lastPercentage = 0;
    /**
     * Set at the start of downloadFontFamily and cleared by hideDownloadingProgressDialog; while
     * true, onItemClick ignores taps.
     */
    public boolean isDownloading = false;
    /**
     * Runs from both onDestroy and onDetach, so it can run twice; each step checks first, so the
     * second run changes nothing. Clearing catalogList also empties the adapter's data, since both
     * share that list, and TAG is a static field, so nulling it affects every instance.
     */
    public final void releaseResources() {
        if (activity != null) activity = null;
        if (fileCache != null) fileCache = null;
        if (TAG != null) TAG = null;
        if (downloadedCount != 0) downloadedCount = 0;
        if (totalCount != 0) totalCount = 0;
        if (processedCount != 0) processedCount = 0;
        if (isFree != 0) isFree = 0;
        if (selectedCatalog != null) selectedCatalog = null;
        if (fontList != null) {
            fontList.clear();
            fontList = null;
        }
        if (fontPaths != null) {
            fontPaths.clear();
            fontPaths = null;
        }
        if (catalogList != null) {
            catalogList.clear();
            catalogList = null;
        }
    }

    /**
     * Closes both the default progress dialog and the ad dialog, and shows a retry message only
     * when showError is true. Clearing isDownloading here is what lets the next tap start a new
     * download.
     */
    public final void hideDownloadingProgressDialog(boolean showError) {
        Logger2.printInfo(TAG, "hideDownloadingProgressDialog: ");
        hideDefaultProgressBar();
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        if (showError) {
            showSnackbarMessage(R.string.ob_font_err_try_again);
        }
        isDownloading = false;
    }

    /**
     * Static form used from inside anonymous listeners; it does nothing once onDestroyView has
     * nulled listAllFont or the activity is gone, and any exception from Snackbar is only printed.
     */
    public static void showSnackBar(FreeFontFragment fragment, String message) {
        try {
            if (fragment.listAllFont != null && FileUtils2.isActivityAlive(fragment.activity))
                Snackbar.make(fragment.listAllFont, message, Snackbar.LENGTH_LONG).show();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
    /**
     * Acts only while all three views exist. With no catalogs it shows the empty view and hides
     * the error view; with catalogs it hides all three views, including the retry spinner.
     */
    public static void showEmptyState(FreeFontFragment fragment) {
        if (fragment.errorView != null && fragment.errorProgressBar != null && fragment.emptyView != null) {
            if (fragment.catalogList == null || fragment.catalogList.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
                return;
            }
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same shape as showEmptyState, but an empty list shows the error view instead. With catalogs
     * present both helpers hide everything, so calling both after a successful load just clears
     * the overlays.
     */
    public static void showErrorState(FreeFontFragment fragment) {
        if (fragment.errorView != null && fragment.errorProgressBar != null && fragment.emptyView != null) {
            if (fragment.catalogList == null || fragment.catalogList.size() == 0) {
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.errorProgressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                return;
            }
            fragment.errorView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.errorProgressBar.setVisibility(View.GONE);
        }
    }

    // requestType 1 reloads the catalog list, 2 retries the font download of catalogId
    public final void guestLogin(int requestType, int catalogId) {
        // Used only in the log line; the request itself reads the same config field again.
        String fontListApiName = FontConfigManager.getInstance().fallbackApiUrl;
        Logger2.printLog(TAG, "API_TO_CALL: " + fontListApiName + "\n" + "Request:" + "{}");
        // Sends an empty JSON object with no headers; the only value taken from the reply is the
        // session token.
        GsonRequest<GuestLoginResponse> registerRequestRequest = new GsonRequest<>(1, FontConfigManager.getInstance().fallbackApiUrl, "{}", GuestLoginResponse.class, null, new Response.Listener<GuestLoginResponse>() {
            @Override
            public void onResponse(GuestLoginResponse response) {
                // Replies that arrive after the fragment is detached are dropped without any UI
                // change.
                if (FileUtils2.isActivityAlive(activity) && isAdded()) {
                    GuestLoginResponse guestLoginResponse = (GuestLoginResponse) response;
                    if (guestLoginResponse != null && guestLoginResponse.getResponse() != null && guestLoginResponse.getResponse().getSessionToken() != null) {
                        String guest_token = guestLoginResponse.getResponse().getSessionToken();
                        Logger2.printLog(TAG, "doGuestLoginRequest Response Token : <hidden>");
                        if (guest_token != null && guest_token.length() > 0) {
                            // The token is stored in the config and saved through fontDownloader
                            // only when that object exists; otherwise the method returns without
                            // retrying and without showing an error.
                            if (FontConfigManager.getInstance().fontDownloader != null) {
                                FontConfigManager.getInstance().authToken = guest_token;
                                ((SessionHandler) FontConfigManager.getInstance().fontDownloader).saveSessionToken(guest_token);
                                // Request type 1 reloads the catalog list and 2 retries the
                                // download of catalogId; any other value stores the token and
                                // stops.
                                if (requestType == 1) {
                                    loadFontCatalog();
                                    return;
                                } else if (requestType == 2) {
                                    downloadFontFamily(catalogId);
                                    return;
                                } else {
                                    return;
                                }
                            }
                            return;
                        }
                        // Reached only for an empty token string; a null token or response ends at
                        // the returns below with no visible change.
                        showErrorState(FreeFontFragment.this);
                        return;

                    }
                    return;

                }
            }
        }, new Response.ErrorListener() {
            // A failed guest login shows the error view and a snackbar with the message from
            // Logger2.getErrorMessage.
            public void onErrorResponse(VolleyError error) {
                Logger2.printInfo(TAG, "doGuestLoginRequest Response:" + error.getMessage());
                if (FileUtils2.isActivityAlive(activity) && isAdded()) {
                    showErrorState(FreeFontFragment.this);
                    String errorMsg = Logger2.getErrorMessage(error, activity);
                    showSnackBar(FreeFontFragment.this, errorMsg);
                }
            }
        });
        if (FileUtils2.isActivityAlive(activity) && isAdded()) {
            registerRequestRequest.setShouldCache(false);
            // 60000 ms timeout, one retry, backoff multiplier 1.0, so the retry also waits 60 s;
            // caching is off so each login hits the server.
            registerRequestRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            VolleySingleton.getInstance(activity).getRequestQueue().add(registerRequestRequest);
        }
    }

    /**
     * Without a token it delegates to guestLogin(1, 0), whose success calls back here once the
     * token is saved, so the catalog request always carries a Bearer header.
     */
    public final void loadFontCatalog() {
        String fontListApiName = FontConfigManager.getInstance().downloadApiUrl;
        String sessionToken = FontConfigManager.getInstance().authToken;
        if (sessionToken == null || sessionToken.length() == 0) {
            guestLogin(1, 0);
            return;
        }
        CatalogSyncParams fontParams = new CatalogSyncParams();
        // The body holds the configured sub-category id and isFree.
        fontParams.setSubCategoryId(FontConfigManager.getInstance().getSubCategoryId());
        fontParams.setIsFree(isFree);
        String syncFontJsonData = FontConfigManager.getInstance().getGson().toJson(fontParams, CatalogSyncParams.class);
        Logger2.printLog(TAG, "API_TO_CALL: " + fontListApiName + "\tRequest: \n" + syncFontJsonData);
        if (swipeRefresh != null) {
            // The spinner is stopped in both the success and error listeners.
            swipeRefresh.setRefreshing(true);
        }
        Logger2.printLog(TAG, "TOKEN: <hidden>");
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + sessionToken);
        GsonRequest<CatalogResponse> fontListRequest = new GsonRequest<>(1, fontListApiName, syncFontJsonData, CatalogResponse.class, header, new Response.Listener<CatalogResponse>() {
            public void onResponse(CatalogResponse response) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (FileUtils2.isActivityAlive(activity) && isAdded()) {
                    // Only a non-empty font family list is merged; an empty reply leaves the
                    // existing catalogs in place.
                    if (response.getData() != null && response.getData().getFontFamily() != null && CommonUtils2.fontFamilySize(response) > 0) {
                        Logger2.printLog(TAG, "Data found");
                        addNewCatalogs(response.getData().getFontFamily());
                    }
                    // With catalogs present both helpers hide every overlay; with none the empty
                    // view is shown.
                    if (catalogList != null && catalogList.size() > 0) {
                        showErrorState(FreeFontFragment.this);
                        showEmptyState(FreeFontFragment.this);
                    } else {
                        Logger2.printInfo(TAG, "Empty list");
                        if (catalogList != null && catalogList.size() == 0) {
                            showEmptyState(FreeFontFragment.this);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                Logger2.printInfo(TAG, "Response:" + error.getMessage());
                if (FileUtils2.isActivityAlive(activity) && isAdded()) {
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                    // A 400 starts a new guest login and still falls through to the error view and
                    // snackbar. A 401 carries a new token in getErrCause; if it is non-empty the
                    // token is stored and the catalog is requested again with no error shown, and
                    // if it is empty nothing is shown. Other codes show the error view, plus a
                    // snackbar when the message is non-empty.
                    if (error instanceof ApiError) {
                        boolean isErrorMessageSet = true;
                        ApiError apiError = (ApiError) error;
                        Logger2.printInfo(TAG, "Status Code: " + apiError.getCode());
                        switch (apiError.getCode()) {
                            case 400:
                                guestLogin(1, 0);
                                break;
                            case 401:
                                isErrorMessageSet = false;
                                String guest_session_token = apiError.getErrCause();
                                if (guest_session_token != null && !guest_session_token.isEmpty()) {
                                    FontConfigManager.getInstance().authToken = guest_session_token;
                                    loadFontCatalog();
                                }
                                break;
                        }
                        if (isErrorMessageSet) {
                            Logger2.printInfo(TAG, "getAllBgImageRequest Response:" + apiError.getMessage());
                            showErrorState(FreeFontFragment.this);
                            if (apiError.getMessage() != null && !apiError.getMessage().isEmpty()) {
                                showSnackBar(FreeFontFragment.this, apiError.getMessage());
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Errors that are not ApiError, such as timeouts, always show the error view;
                    // the snackbar appears only for a non-empty message.
                    String errorMsg = Logger2.getErrorMessage(error, activity);
                    Logger2.printLog(TAG, "getAllBgImageRequest Response:" + errorMsg);
                    showErrorState(FreeFontFragment.this);
                    if (errorMsg != null && !errorMsg.isEmpty()) {
                        showSnackBar(FreeFontFragment.this, errorMsg);
                    }
                }
            }
        });
        if (FileUtils2.isActivityAlive(activity) && isAdded()) {
            fontListRequest.requestInfo.put("api_name", fontListApiName);
            fontListRequest.requestInfo.put("request_json", syncFontJsonData);
            // Caching is always on for this request; 86400000 is 24 hours in milliseconds. When
            // online caching is off, Volley's invalidate with fullExpire false soft-expires the
            // stored entry for this key instead.
            fontListRequest.setShouldCache(true);
            boolean isEnable_online_caching = FontConfigManager.getInstance().enableOnlineCaching;
            if (FontConfigManager.getInstance().enableOnlineCaching) {
                fontListRequest.setCacheExpiry(86400000L);
            } else {
                VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(fontListRequest.getCacheKey(), false);
            }
            fontListRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(fontListRequest);
        }
    }

    /**
     * Like loadFontCatalog, a missing token first goes through guestLogin(2, catalogId), which
     * comes back here with the same id.
     */
    public final void downloadFontFamily(int catalogId) {
        String fontApiName = FontConfigManager.getInstance().catalogApiUrl;
        String sessionToken = FontConfigManager.getInstance().authToken;
        if (sessionToken == null || sessionToken.length() == 0) {
            guestLogin(2, catalogId);
            return;
        }
        CatalogSyncParams fontParams = new CatalogSyncParams();
        fontParams.setCatalogId(catalogId);
        String syncFontJsonData = FontConfigManager.getInstance().getGson().toJson(fontParams, CatalogSyncParams.class);
        Logger2.printLog(TAG, "API_TO_CALL: " + fontApiName + "\tRequest: \n" + syncFontJsonData);

        // Set before any network work so a second tap is ignored even while the font list is still
        // loading.
        isDownloading = true;
        lastPercentage = 0;
        // The same three conditions appear in updateDownloadPercentage: purchased, config not
        // initialized, or no ads means the plain progress dialog. Otherwise a non-cancelable
        // dialog with a native ad slot and its own progress bar and text is shown.
        if (AppPrefs.getInstance().isPurchased() || !FontConfigManager.getInstance().isInitialized || FontConfigManager.getInstance().getAdvertise().size() == 0) {
            showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading), "", 0);
        } else if (FileUtils2.isActivityAlive(activity)) {
            try {
                View view = getLayoutInflater().inflate(R.layout.ob_font_download_native_ad_dialog, null);
                FrameLayout unityAdFrame = (FrameLayout) view.findViewById(R.id.adView_F);
                // These two views are what updateDownloadPercentage drives; while either is null
                // it falls back to the default dialog.
                downloadProgressBar = view.findViewById(R.id.progressBar);
                txtProgress = view.findViewById(R.id.txtProgress);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.obFontPickerAlertDialog);
                // The ad is requested only when an AdManager2 instance exists, nothing is
                // purchased and the activity is still alive.
                if (!(AdManager2.getInstance() == null || AppPrefs.getInstance().isPurchased() || !FileUtils2.isActivityAlive(activity))) {
                    AdManager2.getInstance().loadNativeAd(activity, unityAdFrame, 2, false,false);
                }
                builder.setCancelable(false);
                builder.setView(view);
                downloadDialog = builder.create();
                downloadDialog.show();
            } catch (Throwable th) {
                th.printStackTrace();
            }

        }
        Logger2.printLog(TAG, "TOKEN: <hidden>");
        HashMap<String, String> header = new HashMap<>();
        header.put("Authorization", "Bearer " + sessionToken);
        GsonRequest<FontListResponse> fontListRequest = new GsonRequest<>(1, fontApiName, syncFontJsonData, FontListResponse.class, header, new Response.Listener<FontListResponse>() {
            public void onResponse(FontListResponse response) {
                Logger2.printVerbose(TAG, "Response:" + response.toString());
                if (FileUtils2.isActivityAlive(activity) && isAdded()) {
                    // A missing or empty font list, or a fragment that is no longer attached,
                    // closes the dialog with the retry message.
                    if (response.getData() != null && response.getData().getFontList() != null && response.getData().getFontList().size() > 0) {
                        ArrayList<FontItem> items = response.getData().getFontList();
                        if (fontList != null) {
                            fontList.clear();
                            fontList.addAll(items);
                        }
                        // Counters restart for each family; with 3 fonts, totalCount is 3 and
                        // success needs three ready calls.
                        fontPaths.clear();
                        downloadedCount = 0;
                        processedCount = 0;
                        totalCount = items.size();
                        for (FontItem item : items) {
                            int fontCatalogId = item.getCatalogId();
                            String fontUrl = item.getFontUrl();
                            String fontFile = item.getFontFile();
                            if (fileCache != null) {
                                String fontFolder = FontConfigManager.fontsFolderPath + "/" + fontCatalogId;
                                // A name that resolves outside the catalog folder, such as
                                // "../x.ttf", is counted as processed but not downloaded, so the
                                // family ends with the error message once every font is handled.
                                if (!isInsideFolder(fontFolder, fontFile)) {
                                    Logger2.printInfo(TAG, "Invalid Font File Name : " + fontFile);
                                    onFontFileReady(false);
                                    continue;
                                }
                                // Only spaces are percent-encoded; other characters in the URL
                                // pass through unchanged.
                                String encodedUrl = fontUrl.replace(" ", "%20");
                                boolean isExist = fileCache.createFolder(fontFolder);
                                // Checks the per-catalog folder; a font already there skips both
                                // the move and the download.
                                boolean isExist2 = CommonUtils2.fileExistsJoined(fontFolder, "/", fontFile, fileCache);
                                Logger2.printInfo(TAG, "Font Cache Folder Path  : " + fontFolder + " IS CREATE : " + isExist);
                                Logger2.printLog(TAG, "Font URL : " + encodedUrl);
                                Logger2.printLog(TAG, "Font File Name : " + fontFile);
                                Logger2.printLog(TAG, "Saved File Exist ? " + isExist2);
                                if (!isExist2) {
                                    // A font already present in the temp folder is moved instead of downloaded again
                                    if (fileCache.isFolderExist(FontConfigManager.fontCacheFolderPath) && fileCache.isFileExist(FontConfigManager.fontCacheFolderPath + "/" + fontFile)) {
                                        fileCache.moveFile(FontConfigManager.fontCacheFolderPath + "/" + fontFile, fontFolder + "/" + fontFile);
                                        boolean isMovedFileExist = CommonUtils2.fileExistsJoined(fontFolder, "/", fontFile, fileCache);
                                        if (isMovedFileExist) {
                                            Logger2.printInfo(TAG, "Moved File Exist ? " + isMovedFileExist);
                                            // For a file found ready, the 100% update comes before
                                            // onFontFileReady so the formula counts it through
                                            // downloadedCount + 1.
                                            fontPaths.add(FileUtils2.formatPath(FontConfigManager.fontCacheFolderPath + "/" + fontFile));
                                            updateDownloadPercentage(100);
                                            onFontFileReady(true);
                                            continue;
                                        }
                                        Logger2.printLog(TAG, "Moved File Exist ? " + isMovedFileExist);
                                    }
                                    // The loop does not count this font itself; all four callbacks
                                    // receive this fragment, and the completion callback also gets
                                    // the folder and file name.
                                    FileDownloadRequest fileDownloadRequest = new FileDownloadRequest(encodedUrl, fontFolder, fontFile);
                                    DownloadTask download = new DownloadTask(fileDownloadRequest);
                                    download.startListener = new DownloadStartCallback(FreeFontFragment.this);
                                    download.progressListener = new DownloadStatusCallback(FreeFontFragment.this);
                                    download.cancelListener = new DownloadErrorCallback(FreeFontFragment.this);
                                    download.start(new DownloadCompleteCallback(FreeFontFragment.this, fontFolder, fontFile));
                                    continue;
                                }
                                String strcompletePath = FileUtils2.formatPath(fontFolder + "/" + fontFile);
                                Logger2.printInfo(TAG, " Font Already Exist " + strcompletePath);
                                updateDownloadPercentage(100);
                                onFontFileReady(true);
                            }
                        }
                    } else {
                        hideDownloadingProgressDialog(true);
                    }
                    return;
                }
                hideDownloadingProgressDialog(true);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                // The dialog is closed with the retry message before the status code is checked,
                // so a retry below starts with a fresh dialog. A 400 runs guest login and still
                // shows the error view; a 401 with a non-empty token in getErrCause stores it and
                // repeats the download; other codes show the error view and snackbar.
                boolean isErrorMessageSet = true;
                Logger2.printInfo(TAG, "Response:" + error.getMessage());
                if (FileUtils2.isActivityAlive(activity) && isAdded()) {
                    hideDownloadingProgressDialog(true);
                    if (error instanceof ApiError) {
                        ApiError apiError = (ApiError) error;
                        Logger2.printInfo(TAG, "Status Code: " + apiError.getCode());
                        switch (apiError.getCode()) {
                            case 400:
                                guestLogin(2, catalogId);
                                break;
                            case 401:
                                isErrorMessageSet = false;
                                String session_token = apiError.getErrCause();
                                if (session_token != null && !session_token.isEmpty()) {
                                    FontConfigManager.getInstance().authToken = session_token;
                                    downloadFontFamily(catalogId);
                                    break;
                                }
                                break;
                        }
                        if (isErrorMessageSet) {
                            Logger2.printInfo(TAG, "getAllBgImageRequest Response:" + apiError.getMessage());
                            showErrorState(FreeFontFragment.this);
                            showSnackBar(FreeFontFragment.this, apiError.getMessage());
                            return;
                        }
                        return;
                    }
                    String message = Logger2.getErrorMessage(error, activity);
                    Logger2.printLog(TAG, "getAllBgImageRequest Response:" + message);
                    showErrorState(FreeFontFragment.this);
                    showSnackBar(FreeFontFragment.this, message);
                }
            }
        });
        if (FileUtils2.isActivityAlive(activity) && isAdded()) {
            // The font list is never cached, so each tap asks the server again.
            fontListRequest.setShouldCache(false);
            fontListRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(fontListRequest);
        }
    }


    /**
     * Resource-id form of showSnackBar, with the same guards.
     */
    public final void showSnackbarMessage(int message) {
        try {
            if (listAllFont != null && FileUtils2.isActivityAlive(activity)) {
                Snackbar.make(listAllFont, getString(message), Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Called once per font, ready or not. With totalCount 3 and all ready, the third call makes
     * downloadedCount 3, which starts the TaskRunner, marks fonts downloaded and shows success;
     * processedCount then reaches 3, equal to downloadedCount, so no error follows. With one
     * rejected font, downloadedCount stops at 2 while processedCount reaches 3, so the dialog
     * closes with an error.
     */
    public final void onFontFileReady(boolean isDownloadCompleted) {
        if (isDownloadCompleted) {
            // Incremented before the processed check so the last successful font counts as
            // downloaded when the two totals are compared.
            downloadedCount += 1;
            if (totalCount == downloadedCount) {
                Logger2.printLog(TAG, "FontFamily Downloading Completed.");
                TaskRunner setDefaultFont = new TaskRunner<>();
                setDefaultFont.preTaskCallback = new PreTaskCallback(FreeFontFragment.this);
                setDefaultFont.postTaskCallback = new PostTaskCallback(FreeFontFragment.this);
                setDefaultFont.failureCallback = null;
                setDefaultFont.execute();
                AppPreferences.getInstance().setFontDownloaded(true);
                showSnackbarMessage(R.string.ob_font_download_success);
            }
        }
        processedCount++;
        int i = totalCount;
        if (processedCount == i && i != downloadedCount) {
            hideDownloadingProgressDialog(true);
        }
    }

    /**
     * Turns one font's percentage into a family-wide percentage. With totalCount 4,
     * downloadedCount 1 and percentage 50: totalProgress 400, currantProgress 100, finalPercentage
     * 10000 / 400 = 25.
     */
    public final void updateDownloadPercentage(int percentage) {
        // A zero total would divide by zero below, so this case closes the ad dialog with the
        // retry message instead.
        if (totalCount == 0) {
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
                showSnackbarMessage(R.string.ob_font_err_try_again);
                isDownloading = false;
            }
        } else {
            int totalProgress = totalCount * 100;
            // downloadedCount + 1 treats the font in progress as the next one; with 2 fonts, the
            // first at 100 gives 1 * 100 * 100 / 200 = 50.
            int currantProgress = (downloadedCount + 1) * percentage;
            int finalPercentage = (currantProgress * 100) / totalProgress;

            Logger2.printLog(TAG, "updatePercentage: totalProgress : " +
                    totalProgress +
                    " currantProgress : " +
                    currantProgress +
                    " finalPercentage : " +
                    finalPercentage +
                    "percentage :" +
                    percentage);
            // Lower or equal values are dropped, so a slower font reporting a smaller value never
            // moves the bar back.
            if (finalPercentage > lastPercentage) {
                if (AppPrefs.getInstance().isPurchased() || !FontConfigManager.getInstance().isInitialized || FontConfigManager.getInstance().getAdvertise().size() == 0) {
                    lastPercentage = finalPercentage;
                    Logger2.printLog(TAG, "updatePercentage:finalPercentage " + finalPercentage);
                    showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading), "", finalPercentage);
                } else {
                    if (downloadProgressBar != null && txtProgress != null) {
                        lastPercentage = finalPercentage;
                        downloadProgressBar.setProgress(finalPercentage);
                        txtProgress.setText(finalPercentage + "%");
                    } else {
                        lastPercentage = finalPercentage;
                        Logger2.printLog(TAG, "updatePercentage:finalPercentage " + finalPercentage);
                        showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading), "", finalPercentage);
                    }
                }
            }
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken from the base class field baseActivity rather than from the context argument.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having set activity, which the fragment lifecycle runs before
        // onCreate.
        fileCache = new FileHelper(activity);
        FontConfigManager obFontConfigManager = FontConfigManager.getInstance();
        // Fails fast if the config singleton is missing, since nearly every method reads it.
        Objects.requireNonNull(obFontConfigManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dnFragmentFontPicker = inflater.inflate(R.layout.ob_font_category_fragment, container, false);
        rl = (RelativeLayout) dnFragmentFontPicker.findViewById(R.id.rootView);
        swipeRefresh = (SwipeRefreshLayout) dnFragmentFontPicker.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh works only when the config enables sync.
        swipeRefresh.setEnabled(FontConfigManager.getInstance().isSyncEnabled);
        listAllFont = (RecyclerView) dnFragmentFontPicker.findViewById(R.id.listAllFont);
        errorView = (RelativeLayout) dnFragmentFontPicker.findViewById(R.id.errorView);
        emptyView = (RelativeLayout) dnFragmentFontPicker.findViewById(R.id.emptyView);
        errorProgressBar =  dnFragmentFontPicker.findViewById(R.id.errorProgressBar);
        ((TextView) dnFragmentFontPicker.findViewById(R.id.labelError)).setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));
        listAllFont.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));
        return dnFragmentFontPicker;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.printInfo(TAG, "onDestroy: ");
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.printInfo(TAG, "onDestroyView: ");
        // Views and listeners are released here while catalogList survives, so a recreated view
        // gets a new adapter over the same data and addNewCatalogs skips the ids it already holds.
        if (listAllFont != null) {
            listAllFont.setAdapter(null);
            listAllFont = null;
        }
        if (adapter != null) {
            adapter.itemClickListener = null;
            adapter = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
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
        if (rl != null) {
            rl.removeAllViews();
            rl = null;
        }
        // The dialog is dismissed but the field keeps its reference; a later
        // hideDownloadingProgressDialog checks isShowing first.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger2.printInfo(TAG, "onDetach: ");
        releaseResources();
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Taps during a download only log; a null item is ignored, and any other item must be a
        // CatalogItem.
        if (!isDownloading) {
            if (item != null) {
                selectedCatalog = (CatalogItem) item;
                downloadFontFamily(selectedCatalog.getCatalogId());
                return;
            }
            return;
        }
        Logger2.printInfo(TAG, "*****************  TASK IS RUNNING  *******************");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refresh and a tap on the error view both reload the catalog; the error tap also shows
        // errorProgressBar, which the state helpers hide once a reply arrives.
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.obFontColorStart), ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.obFontColorEnd));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFontCatalog();
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorProgressBar.setVisibility(View.VISIBLE);
                loadFontCatalog();
            }
        });
        // The adapter is given catalogList itself, which addNewCatalogs later appends to.
        adapter = new FontCategoryAdapter(
                activity,
                new FontImageLoader(activity.getApplicationContext()),
                catalogList,
                null,
                    "free");
        adapter.itemClickListener = FreeFontFragment.this;
        listAllFont.setAdapter(adapter);
        // The initial load runs once the listeners and adapter are in place, so the first reply
        // already has somewhere to appear.
        loadFontCatalog();
    }

    /**
     * Canonical paths resolve ".." and symlinks before comparing. With folder /f/7, "a.ttf" gives
     * /f/7/a.ttf and passes, while "../8/a.ttf" gives /f/8/a.ttf and fails. The separator after
     * base rejects a name that resolves to the folder itself, an empty or null name is rejected at
     * once, and an IOException also counts as outside.
     */
    private static boolean isInsideFolder(String folder, String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    // Adds only the catalogs whose id is not in the list yet
    private void addNewCatalogs(ArrayList<CatalogItem> items) {
        // The lookup compares against a snapshot taken before the loop, so two items with the same
        // id in one response are both added.
        ArrayList<CatalogItem> newFontList = new ArrayList<>();
        newFontList.addAll(catalogList);
        Logger2.printLog(TAG, "CatalogDetailList size: " + catalogList.size());
        int addedCount = 0;
        for (CatalogItem item : items) {
            int catalogId = item.getCatalogId();
            boolean isExist = false;
            for (CatalogItem existing : newFontList) {
                // Null entries are skipped; the scan has no break and runs to the end of the
                // snapshot.
                if (existing != null && (existing.getCatalogId()) == catalogId) {
                    isExist = true;
                }
            }
            if (!isExist) {
                catalogList.add(item);
                addedCount++;
            }
        }
        if (addedCount > 0 && adapter != null) {
            // New items sit at the end; with 5 existing and 3 added the size is 8 and the inserted
            // range starts at 5 with count 3.
            adapter.notifyItemRangeInserted(catalogList.size() - addedCount, addedCount);
            Logger2.printLog(TAG, " runLayoutAnimation ");
            if (listAllFont != null) {
                listAllFont.getContext();
            }
        }
    }

}
