/*
 * Shows a swipeable preview of a one- or multi-page card design, lets the user share its saved
 * images or PDF, and prepares the design for an editor screen. onCreate builds the page list from
 * intent extras and wires the pager, thumbnail strip and profile switch. The edit and retry
 * buttons call startEditing. For a new design that goes through fetchDesignDetails (and
 * refreshSessionToken when no token is stored) before loadFonts. loadFonts queues missing fonts or
 * calls downloadAllImages, whose results feed processDownloadedImages and launchEditor;
 * launchEditor stores the design and opens the portrait or landscape editor. The page list,
 * designData and the download counters are shared by these steps.
 */
package com.ui.activity;

import com.bumptech.glide.Priority;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.view.MyCardView;
import com.ui.view.fab.FloatingActionButton;
import com.ui.view.fab.FloatingActionMenu;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtils;
import unnamed.AnalyticsManager;
import unnamed.ApiConfig;
import unnamed.ApiError;
import unnamed.AppBaseActivity;
import unnamed.AppPrefs;
import unnamed.AspectRatioAdapter;
import unnamed.BackgroundLoadListener;
import unnamed.BlogListRequest;
import unnamed.BusinessAutoFillData;
import unnamed.JsonListObj;
import unnamed.CardPageTransformer;
import unnamed.CatalogItem;
import unnamed.CatalogResponse;
import unnamed.CenterSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import unnamed.FontDownloadHost;
import androidx.core.content.ContextCompat;
import unnamed.ConfirmDialog;
import unnamed.DatabaseUtils;
import com.core.pojo.MultiPageJsonList;
import unnamed.DesignRepositoryImpl;
import unnamed.DialogActionListener;
import unnamed.DialogConfig;
import unnamed.DialogPresenter;
import unnamed.DownloadTask;
import unnamed.EditActivityLoadListener;
import unnamed.EditorLaunchRunnable;
import unnamed.FileDownloadRequest;
import unnamed.FileHelper;
import unnamed.FilePathUtils;
import unnamed.FontConfigManager;
import unnamed.FontItem;
import unnamed.GlideImageLoader;
import unnamed.GsonRequest;
import unnamed.ImageDownloadErrorListener;
import unnamed.ImageDownloadListener;
import unnamed.ImageLoadErrorListener;
import unnamed.ImageLoader;
import unnamed.ImageStickerJson;
import unnamed.ItemSelectionListener;
import androidx.recyclerview.widget.OrientationHelper;
import unnamed.NoteDialogListener;
import unnamed.PageDataResponse;
import unnamed.PermissionErrorListener;
import unnamed.PermissionListener;
import unnamed.PreviewPageChangeListener;
import androidx.recyclerview.widget.SnapHelper;
import unnamed.RemoteConfigManager;
import unnamed.SampleImageAdapter;
import unnamed.SessionResponse;
import unnamed.SharedUtils;
import com.core.pojo.StickerJson;
import unnamed.TextJson;
import unnamed.UiUtils;
import unnamed.VolleySingleton;

/**
 * Acts as the click handler for its own buttons. It is also the FontDownloadHost passed to
 * FontConfigManager.startFontDownload and the item listener of the thumbnail strip's
 * SampleImageAdapter.
 */
public class EditActivity extends AppBaseActivity implements View.OnClickListener, FontDownloadHost, ItemSelectionListener {
    public static final String TAG = EditActivity.class.getSimpleName();
    public String jsonObjString;
    /**
     * Orientation handed to the editor. launchEditor overwrites it with
     * ApiConfig.orientationPortrait or 0 from the first page. Any value other than
     * ApiConfig.orientationPortrait opens the landscape editor.
     */
    public int orientation;
    /**
     * Id sent to the server by fetchDesignDetails for a new design. It is 0 when the intent lacks
     * it, and it is written into font-failure log messages.
     */
    public int jsonId;
    public String sampleImagePath;
    public String bgRemovalImagePath;
    /**
     * Only 1 marks a design passed in full through the intent. Any other value, including the
     * default 0, means the design is fetched from the server unless reEditId is set.
     */
    public int isOffline;
    public float sampleWidth;
    public float sampleHeight;
    /**
     * Id of the saved database record, or -1 when there is none. launchEditor replaces -1 with the
     * id returned by the insert, so the editor always receives the id of a stored record for
     * server designs.
     */
    public int reEditId;
    public String pendingJson = "";
    public Gson gson;
    public DatabaseUtils databaseHelper;
    public ImageLoader imageLoader;
    public DesignRepositoryImpl designRepository;
    public AnalyticsManager analyticsTracker;
    public FileHelper storageHelper;
    public ImageView loadingImageView;
    public TextView loadingLabel;
    public MyCardView frontCardView;
    public ImageView sampleImageView;
    public ProgressBar progressBar;
    public LinearLayout loadingLayout;
    public LinearLayout retryLayout;
    public ImageView closeButton;
    public LinearLayout editButtonLayout;
    public View disableOverlay;
    public TextView shareTextButton;
    /**
     * Screen metrics read in onCreate. The thumbnail strip's item decoration uses them to pad its
     * first and last items.
     */
    public float screenDensity = 1.0f;
    public float screenWidth = 0.0f;
    public String multiplePageJson;
    public MultiPageJsonList designData;
    /**
     * Page keys from the intent in display order. onCreate looks each one up in multipleImagesJson
     * to build the page list.
     */
    public ArrayList<String> pageSequence = new ArrayList<>();
    /**
     * Pages of the design in display order, shared by every step. The pager and strip adapters
     * show it, loadFonts rewrites text font names in it, processDownloadedImages rewrites image
     * paths in it, and launchEditor copies it into designData before launching.
     */
    public ArrayList<JsonListObj> jsonListObjArrayList = new ArrayList<>();
    /**
     * Files offered by the share buttons: one entry per page that has a saved file or a sample
     * image. Pages with neither are left out, so the list can be shorter than the page list.
     */
    public ArrayList<String> sharePaths = new ArrayList<>();
    public String multipleImagesJson = "";
    /**
     * Download bookkeeping, reset together whenever a list of images is collected.
     * expectedDownloadCount is the number of collected image names. processDownloadedImages
     * advances processedCount and completedCount, handleImageDownloaded advances downloadedOkCount
     * and callbackCount, and each pair is compared against expectedDownloadCount.
     */
    public int expectedDownloadCount = 0;
    public int downloadedOkCount = 0;
    public int completedCount = 0;
    public int processedCount = 0;
    public int callbackCount = 0;
    /**
     * Cache directory for design images, set in onCreate under the app's files directory. Each
     * image's relative name from the design JSON is resolved inside it, both for the download
     * target and for the rewritten local path.
     */
    public String localImageDir = "";
    public ArrayList<String> imageUrlList = new ArrayList<>();
    /**
     * Set only by startEditing on the server path. launchEditor then picks the orientation by the
     * fresh-card rules instead of the page's stored portrait flag.
     */
    public boolean isFreshCard = false;
    /**
     * 0 means the template needs premium: the edit button then sends non-premium users to the
     * sign-up screen instead of editing. It defaults to -1 when the intent lacks the extra, and
     * the value is also handed to the pager adapter.
     */
    public int freeTemplateFlag = -1;
    public BusinessAutoFillData userProfile;
    public LinearLayout profileCardLayout;
    public SwitchCompat profileSwitch;
    public ImageView questionNoteIcon;
    public TextView profileNoteText;
    public FloatingActionMenu shareMenu;
    public FloatingActionButton facebookButton;
    public FloatingActionButton whatsappButton;
    public FloatingActionButton instagramButton;
    public FloatingActionButton shareButton;
    public RecyclerView previewRecycler;
    public AspectRatioAdapter pagePreviewAdapter;
    public SampleImageAdapter stickerAdapter;
    public LinearLayoutManager previewLayoutManager;
    public ViewPager2 viewPager;
    /**
     * When false, onCreate hides the profile card and forces the switch on. launchEditor therefore
     * fills profile images whenever this option is not shown.
     */
    public boolean showProfileOption = false;
    /**
     * True only for a design without reEditId launched with the profile switch on. It is passed to
     * the editor as is_profile_update.
     */
    public boolean isProfileUpdated = false;
    public boolean comeFromMyDesign;
    public boolean comeFromCutouts = false;
    /**
     * Endless wobble on the share menu button for saved designs. It is kept so onDestroy can stop
     * it.
     */
    private YoYo.YoYoString wobbleAnimation;

    /**
     * Counts one image result. A success advances downloadedOkCount, and the editor launches on
     * the success that makes it equal expectedDownloadCount. Every call advances callbackCount,
     * and once all expected results are in with at least one failure, the retry state is shown.
     * Example with 3 expected results ok, fail, ok: the ok count goes 1, 1, 2 and the callbacks 1,
     * 2, 3. At 3 callbacks 3 != 2, so showContent runs. With three successes the third launches
     * the editor and showContent is skipped.
     */
    public static void handleImageDownloaded(EditActivity editActivity, boolean success) {
        if (success) {

            int downloadedOkCount = ++editActivity.downloadedOkCount;
            if (editActivity.expectedDownloadCount == downloadedOkCount) {
                editActivity.launchEditor();
            }
        }
        int callbackCount = ++editActivity.callbackCount;
        if (callbackCount == editActivity.expectedDownloadCount && editActivity.expectedDownloadCount != editActivity.downloadedOkCount) {
            editActivity.showContent();
        }
    }

    /**
     * Used by delayed runnables to skip UI work once the activity is no longer valid.
     */
    public static boolean isActivityAlive(EditActivity editActivity) {
        return ActivityUtils.isActivityValid(editActivity);
    }

    /**
     * Returns how far a child's center lies from the center of the layout's visible area along the
     * helper's axis; negative means before the center. With clipToPadding the center is
     * startAfterPadding plus half of totalSpace, otherwise half of end. Example: decorated start
     * 100 and width 200 give a child center of 200; padding 16 and total space 1000 give 516; the
     * result is -316.
     */
    public final int getCenterOffset(RecyclerView.LayoutManager layoutManager, View view, OrientationHelper orientationHelper) {
        int y = orientationHelper.getDecoratedStart(view) + (orientationHelper.getDecoratedMeasurement(view) / 2);
        int l = layoutManager.getClipToPadding() ? orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2) : orientationHelper.getEnd() / 2;
        return y - l;
    }

    /**
     * Requests a new session token with an empty JSON body and no headers. On success it stores
     * the token and calls fetchDesignDetails again for the same id. On failure it leaves the
     * screen in the retry state. Any exception while building or queuing the request is caught and
     * printed, and the loading state then stays as it was.
     */
    public final void refreshSessionToken(final int jsonID) {
        try {
            String sessionTokenUrl = ApiConfig.sessionTokenUrl;
            GsonRequest<SessionResponse> callApiRequest = new GsonRequest<>(Request.Method.POST, sessionTokenUrl,
                    "{}",
                    SessionResponse.class, null,
                    new Response.Listener<SessionResponse>() {
                        @Override
                        public void onResponse(SessionResponse response) {
                            // The response can arrive after the screen has closed, so nothing is
                            // touched unless the activity is still valid.
                            boolean isActivityAlive = ActivityUtils.isActivityValid(EditActivity.this);

                            if (isActivityAlive) {

                                String sessionToken = response.getResponse().getSessionToken();

                                // An empty or missing token ends the flow here with the retry
                                // state; no further request is made.
                                if (sessionToken != null && sessionToken.length() > 0) {
                                    // The token must be saved before the retry. fetchDesignDetails
                                    // reads it from AppPrefs and, finding none, would call
                                    // straight back into this method.
                                    SharedUtils.saveSessionToken(response, AppPrefs.getInstance());

                                    fetchDesignDetails(jsonID);
                                } else {
                                    showContent();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.getMessage();

                            if (EditActivity.this != null) {
                                // A network or parsing failure shows its message in a snackbar
                                // anchored on the edit button, when that view still exists, and
                                // then switches to the retry state so the user can start over.
                                String errorMessage = UiUtils.getErrorMessage(error, EditActivity.this);
                                if (editButtonLayout != null) {
                                    ActivityUtils.showMessage(editButtonLayout, errorMessage, Snackbar.LENGTH_LONG);
                                }
                                showContent();
                            }
                        }
                    });
            // Volley's response cache is off, so every call reaches the server for a fresh token.
            callApiRequest.setShouldCache(false);
            // DefaultRetryPolicy takes the initial timeout in milliseconds as its first argument,
            // so ApiConfig.requestTimeout serves as that timeout here. Retry count and backoff are
            // Volley's defaults.
            callApiRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.requestTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Queued on the shared Volley queue built from the application context.
            VolleySingleton.getInstance(getApplicationContext()).getRequestQueue().add(callApiRequest);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Gets all images from JSON and starts individual download requests for each one.
     * Keeps a list of expected downloads, then triggers processing once all are finished or failed.
     */
    public void downloadAllImages() {
        // Offline and saved designs skip downloading: their image references are used as they are,
        // and the editor starts directly.
        if (isOfflineMode() || hasReEditId()) {
            launchEditor();
            return;
        }

        ArrayList<JsonListObj> jsonObjArrayList = jsonListObjArrayList;
        imageUrlList.clear(); // Start with a fresh list for each new set of downloads
        // All counters are zeroed before collecting. processDownloadedImages and
        // handleImageDownloaded compare them against expectedDownloadCount, so leftover counts
        // from an earlier run would end the new run early or never.
        expectedDownloadCount = 0;
        processedCount = 0;
        callbackCount = 0;
        downloadedOkCount = 0;
        completedCount = 0;
        // Names are collected per page in a fixed order: background, image stickers, stickers,
        // frame, sample image. Null and empty names are skipped. Duplicates are kept, so a file
        // used twice is counted, checked and reported twice.
        if (jsonObjArrayList != null && jsonObjArrayList.size() > 0) {
            Iterator<JsonListObj> it = jsonObjArrayList.iterator();
            while (it.hasNext()) {
                JsonListObj next = it.next();
                if (next != null) {
                    if (next.getBackgroundJson() == null || next.getBackgroundJson().getBackgroundImage() == null || next.getBackgroundJson().getBackgroundImage().equals("")) {
                    } else {
                        imageUrlList.add(next.getBackgroundJson().getBackgroundImage());
                    }

                    ArrayList<ImageStickerJson> imageStickerJson = next.getImageStickerJson();
                    if (imageStickerJson != null) {
                        Iterator<ImageStickerJson> it2 = imageStickerJson.iterator();
                        while (it2.hasNext()) {
                            String image = it2.next().getImageStickerImage();
                            if (image != null && !image.equals("")) {
                                imageUrlList.add(image);
                            }
                        }
                    }

                    ArrayList<StickerJson> stickerJson = next.getStickerJson();
                    if (stickerJson != null) {
                        Iterator<StickerJson> it3 = stickerJson.iterator();
                        while (it3.hasNext()) {
                            StickerJson next3 = it3.next();
                            if (next3.getStickerImage() == null || next3.getStickerImage().equals("")) {
                            } else {
                                imageUrlList.add(next3.getStickerImage());
                            }
                        }
                    }

                    if (next.getFrameJson() == null || next.getFrameJson().getFrameImage() == null || next.getFrameJson().getFrameImage().equals("")) {
                    } else {
                        imageUrlList.add(next.getFrameJson().getFrameImage());
                    }

                    if (next.getSampleImg() == null || next.getSampleImg() == null || next.getSampleImg().equals("")) {
                    } else {
                        imageUrlList.add(next.getSampleImg());
                    }
                }
            }
        }
        // The expected count equals the number of collected names. With none, there is nothing to
        // wait for and the editor starts at once.
        expectedDownloadCount = imageUrlList.size();
        if (expectedDownloadCount == 0) {
            launchEditor();
            return;
        }

            Iterator<String> it4 = imageUrlList.iterator();
            while (it4.hasNext()) {
                String next4 = it4.next();

                //Check if file exists
                if (this.storageHelper != null) {
                    // Remote URL is the resource base URL plus the relative name, with spaces
                    // encoded. Example: "bg/my card.png" becomes the base followed by
                    // "bg/my%20card.png". The local file keeps the unencoded name.
                    String replace = (ApiConfig.resourceBaseUrl + next4).replace(" ", "%20");
                    // The cache directory is created before each file is checked or written.
                    this.storageHelper.createDirectory(localImageDir);

                    // A name that resolves outside the cache directory, such as "../x.png", is
                    // counted as a failed image and no request is made.
                    if (!isInsideDirectory(localImageDir, next4)) {
                        processDownloadedImages(false);
                    } else if (!this.storageHelper.fileExists(localImageDir + "/" + next4)) {
                        FileDownloadRequest fileDownloadRequest = new FileDownloadRequest(replace, localImageDir, next4);
                        DownloadTask downloadTask = new DownloadTask(fileDownloadRequest);
                        downloadTask.cancelListener = new ImageDownloadErrorListener(this);
                        downloadTask.start(new ImageDownloadListener(this, next4));
                    } else {
                        // A file already in the cache counts as a success at once, without a
                        // request.
                        FilePathUtils.addFileScheme(localImageDir + "/" + next4);
                        processDownloadedImages(true);
                    }
                }
            }
    }

    /**
     * Reports whether name, resolved under baseDir, stays inside baseDir. Canonical paths collapse
     * ".." and links, and the target must start with the base plus a separator, so the base itself
     * and siblings sharing its prefix are rejected. Example: base /a/cache with "../x.png" gives
     * /a/x.png and false; "bg/x.png" gives /a/cache/bg/x.png and true. Null input or an
     * IOException gives false.
     */
    private static boolean isInsideDirectory(String baseDir, String name) {
        if (baseDir == null || name == null) {
            return false;
        }
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(baseDir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public final Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeSpecialFloatingPointValues()
                    .create();
        }
        return gson;
    }

    /**
     * Loads a design's pages from the server. Without a stored session token it first calls
     * refreshSessionToken, which calls back here once a token is saved. With a token it posts a
     * request carrying the design id and cache flag with a Bearer header. On success it parses the
     * pages and goes on to loadFonts; any missing piece ends in the retry state.
     */
    public void fetchDesignDetails(final int jsonID) {

        String accessToken = AppPrefs.getInstance().getSessionToken();
        if (accessToken == null || accessToken.length() == 0) {

            refreshSessionToken(jsonID);
        } else {

            BlogListRequest multiPageDetailsRequest = new BlogListRequest();
            multiPageDetailsRequest.setJsonId(jsonID);
            if (AppPrefs.getInstance() != null) {
                // The cache flag is 1 or 0 from the preference, and 1 when AppPrefs is not
                // available.
                multiPageDetailsRequest.setIsCacheEnable(AppPrefs.getInstance().isCacheEnabled() ? 1 : 0);
            } else {
                multiPageDetailsRequest.setIsCacheEnable(1);
            }
            String json = getGson().toJson(multiPageDetailsRequest, BlogListRequest.class);
            //adding headers for API authentication
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + accessToken);
            String ListUrl = ApiConfig.designDetailsUrl;

            GsonRequest<PageDataResponse> callApiRequest = new GsonRequest<>(Request.Method.POST, ListUrl,
                    json,
                    PageDataResponse.class, headers,
                    new Response.Listener<PageDataResponse>() {
                        @Override
                        public void onResponse(PageDataResponse response) {

                            boolean isActivityAlive = ActivityUtils.isActivityValid(EditActivity.this);

                            // The callback can run after the screen is gone, so everything is
                            // skipped unless the activity is still valid.
                            if (isActivityAlive) {
                                if (response.getData() != null) {
                                    // A non-empty prefix URL is required. It is committed to
                                    // preferences, and the resource and font base URLs are rebuilt
                                    // from AppPrefs.getBaseUrl(). Later image downloads and font
                                    // URLs depend on those rebuilt values.
                                    if (response.getData().getPrefixUrl() != null && !response.getData().getPrefixUrl().isEmpty()) {
                                        SharedUtils.newBuilder("Data:").append(response.getData()).toString();
                                        AppPrefs prefs = AppPrefs.getInstance();
                                        String prefixUrl = response.getData().getPrefixUrl();
                                        prefs.editor.putString("prefix_url", prefixUrl);
                                        prefs.editor.commit();
                                        ApiConfig.resourceBaseUrl = AppPrefs.getInstance().getBaseUrl() + "resource/";
                                        ApiConfig.fontsBaseUrl = AppPrefs.getInstance().getBaseUrl() + "fonts/";

                                        Object jsonDataObj = response.getData().getJsonData();
                                        if (jsonDataObj != null) {
                                            // The design data arrives as a generic object. It is
                                            // serialized back to JSON text so each page can be
                                            // picked out by key with org.json and parsed into
                                            // JsonListObj.
                                            String jsonData = getGson().toJson(jsonDataObj);

                                            ArrayList<String> arrayList;
                                            String pagesSequence = response.getData().getPagesSequence();
                                            if (pagesSequence != null && !pagesSequence.isEmpty()) {
                                                // Page keys come from the comma-separated sequence,
                                                // in that order. Example: "front,back" gives the
                                                // keys "front" and "back". Keys are used exactly as
                                                // split, so a space after a comma becomes part of
                                                // the key, and a trailing comma adds nothing because
                                                // String.split drops trailing empty strings.
                                                String[] split = pagesSequence.split(",");
                                                arrayList = new ArrayList<>(Arrays.asList(split));
                                            } else {
                                                arrayList = new ArrayList<>();
                                            }


                                            EditActivity eActivity = EditActivity.this;

                                            ArrayList<JsonListObj> orientationObjArrayList = new ArrayList<>();
                                            if (jsonData != null && !jsonData.isEmpty() && arrayList.size() > 0) {
                                                try {
                                                    JSONObject multiJObject = new JSONObject(jsonData);
                                                    new StringBuilder().append("getJsonObjArrayList: ").append(multiJObject).toString();
                                                    Iterator<String> it = arrayList.iterator();
                                                    while (it.hasNext()) {
                                                        String next = it.next();
                                                        // getJSONObject throws JSONException for a missing
                                                        // or non-object key. That ends the loop, and the
                                                        // pages parsed before it are kept.
                                                        JSONObject jSONObject = multiJObject.getJSONObject(next);
                                                        if (jSONObject != null) {
                                                            orientationObjArrayList.add(eActivity.getGson().fromJson(jSONObject.toString(), JsonListObj.class));
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // The parsed list replaces the page list even when it
                                            // is empty. The check below then ends in the retry
                                            // state instead of loading fonts.
                                            eActivity.jsonListObjArrayList = orientationObjArrayList;


                                            if (jsonListObjArrayList != null && jsonListObjArrayList.size() > 0) {
                                                loadFonts();
                                            } else {
                                                showContent();
                                            }
                                        } else {
                                            showContent();
                                        }
                                    } else {
                                        // When the prefix URL is missing or empty, a report naming
                                        // the API URL, whether the prefix key was present, whether
                                        // it was empty and the full response is logged to
                                        // Crashlytics, and the retry state is shown.
                                        String url = ApiConfig.designDetailsUrl;
                                        String cond = response.getData().getPrefixUrl() != null ? "true" : "false";
                                        String isPrefixUrlEmpty = response.getData().getPrefixUrl() == null || !response.getData().getPrefixUrl().isEmpty() ? "false" : "true";
                                        String requestJson = getGson().toJson(response, PageDataResponse.class);
                                        String crashData = "TITLE : " + "Prefix url not found" +
                                                "\nAPI_NAME : " + url +
                                                "\nAPI_REQUEST : " + TAG +
                                                "\nIS_PREFIX_TAG_FOUND : " + cond +
                                                "\nIS_PREFIX_URL_EMPTY : " + isPrefixUrlEmpty +
                                                "\nERROR : " + "Prefix url not found" +
                                                "\nAPI_RESPONSE : " + requestJson;
                                        if (FirebaseCrashlytics.getInstance() != null) {
                                            SharedUtils.logCrash(crashData, FirebaseCrashlytics.getInstance());
                                        }
                                        showContent();
                                    }
                                } else {
                                    showContent();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            boolean isActivityAlive = ActivityUtils.isActivityValid(EditActivity.this);
                            if (isActivityAlive) {
                                // Server errors decide the next step. 400 requests a new session
                                // token. 401 takes the error cause as the new session token,
                                // stores it and repeats the request. A 401 with an empty cause and
                                // any other status end without a new request.
                                if (error instanceof ApiError) {
                                    ApiError apiError = (ApiError) error;
                                    int statusCode = SharedUtils.getStatusCode(apiError, SharedUtils.newBuilder("Status Code: "));
                                    if (statusCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                                        refreshSessionToken(jsonID);
                                    } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                        String sessionToken = apiError.getErrCause();
                                        if (sessionToken != null && !sessionToken.isEmpty()) {
                                            AppPrefs prefs = AppPrefs.getInstance();
                                            prefs.editor.putString("session_token", sessionToken);
                                            prefs.editor.commit();
                                            fetchDesignDetails(jsonID);
                                        }
                                    }
                                } else {
                                    // Errors that are not ApiError show their message in a
                                    // snackbar on the edit button.
                                    String errorMessage = UiUtils.getErrorMessage(error, EditActivity.this);
                                    if (editButtonLayout != null) {
                                        ActivityUtils.showMessage(editButtonLayout, errorMessage, Snackbar.LENGTH_LONG);
                                    }
                                }
                                // Runs after every error branch, including the ones that start a
                                // new request. The retry state is therefore visible while that
                                // request is in flight, and a successful retry later moves on from
                                // there.
                                showContent();
                            }
                        }
                    });
            // As with the token request, caching is off and the timeout comes from
            // ApiConfig.requestTimeout with Volley's default retries.
            callApiRequest.setShouldCache(false);
            callApiRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.requestTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(this).getRequestQueue().add(callApiRequest);
        }
    }

    /**
     * Builds a dialog configuration with this activity, a Glide image loader, a back-arrow icon
     * and white color, and shows it through DialogPresenter only while the activity is valid. Any
     * Throwable raised while building or showing is caught and printed, so callers never see an
     * exception from here.
     */
    public final void showErrorDialog(int i, JsonListObj cardData) {
        try {
            if (ActivityUtils.isActivityValid(this)) {
                DialogConfig.Builder builder = new DialogConfig.Builder();
                builder.context = this;
                builder.imageLoader = new GlideImageLoader(this);
                builder.iconRes = R.drawable.ic_editor_back_white;
                builder.color = ContextCompat.getColor(this, R.color.white);

                DialogConfig config = new DialogConfig(builder, null);
                DialogPresenter.show(config);
                throw null;
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * -1 is the default used when the intent has no re_edit_id, so any other value means a saved
     * record exists.
     */
    public final boolean hasReEditId() {
        return reEditId != -1;
    }

    public final boolean isOfflineMode() {
        return isOffline == 1;
    }

    /**
     * True when at least one of the eleven profile fields has text after trimming. A null profile
     * gives false. Example: a profile whose only value is an email of "  " counts as empty, which
     * decides whether the switch is turned on and whether checking it opens the profile screen.
     */
    public final boolean hasProfileData() {
        return (userProfile != null) && (
                (userProfile.getCompanyLogo() != null && !userProfile.getCompanyLogo().trim().isEmpty()) ||
                        (userProfile.getPersonalPhoto() != null && !userProfile.getPersonalPhoto().trim().isEmpty()) ||
                        (userProfile.getFirstName() != null && !userProfile.getFirstName().trim().isEmpty()) ||
                        (userProfile.getLastName() != null && !userProfile.getLastName().trim().isEmpty()) ||
                        (userProfile.getDesignation() != null && !userProfile.getDesignation().trim().isEmpty()) ||
                        (userProfile.getCompanyName() != null && !userProfile.getCompanyName().trim().isEmpty()) ||
                        (userProfile.getEmail() != null && !userProfile.getEmail().trim().isEmpty()) ||
                        (userProfile.getCompanyTagLine() != null && !userProfile.getCompanyTagLine().trim().isEmpty()) ||
                        (userProfile.getCompanyWebsite() != null && !userProfile.getCompanyWebsite().trim().isEmpty()) ||
                        (userProfile.getAddress() != null && !userProfile.getAddress().trim().isEmpty()) ||
                        (userProfile.getContact() != null && !userProfile.getContact().trim().isEmpty())
        );
    }

    /**
     * Keeps the first item for each font file name and drops later ones with the same name,
     * preserving order. Example: a.ttf, b.ttf, a.ttf gives a.ttf, b.ttf. Items whose file name is
     * null never match, so each of them is kept. Each item is compared against every item kept so
     * far.
     */
    public final ArrayList<FontItem> removeDuplicateFonts(ArrayList<FontItem> fontsToDownload) {
        // Remove duplicate entries from the downloadList
        ArrayList<FontItem> fontsWithNoDuplicacy = new ArrayList<>();

        for (FontItem fontItem : fontsToDownload) {
            String currentFontFileName = fontItem.getFontFile();
            boolean isDuplicate = false;
            Iterator<FontItem> it = fontsWithNoDuplicacy.iterator();
            while (it.hasNext()) {
                FontItem itemInNewList = it.next();
                if (itemInNewList != null && itemInNewList.getFontFile() != null && itemInNewList.getFontFile().equals(currentFontFileName)) {
                    isDuplicate = true;
                    break;
                }
            }

            if (!isDuplicate) {
                fontsWithNoDuplicacy.add(fontItem);
            }
        }

        return fontsWithNoDuplicacy;
    }

    /**
     * Handles the profile screen (request code 1) and request code 123.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // After the profile screen returns OK, the profile is reloaded from preferences so
                // launchEditor and hasProfileData see the new values. A cancel unchecks the
                // switch, since the user turned it on without completing a profile.
                if (resultCode == RESULT_OK) {
                    String userProfileJson = AppPrefs.getInstance().getUserProfileJson();
                    userProfile = getGson().fromJson(userProfileJson, BusinessAutoFillData.class);
                } else if (resultCode == RESULT_CANCELED) {
                    profileSwitch.setChecked(false);
                }
                break;
            case 123:
                // On Android 13 and later the error dialog is shown instead of a permission
                // request. Earlier versions ask for read access through Dexter, and below Android
                // 10 also for write access; Dexter's listeners receive the outcome on the calling
                // thread.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    showErrorDialog(ApiConfig.storagePermissionError, null);
                else if (ActivityUtils.isActivityValid(this)) {
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        arrayList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    Dexter.withContext(this)
                            .withPermissions(arrayList)
                            .withListener(new PermissionListener(this))
                            .withErrorListener(new PermissionErrorListener(this))
                            .onSameThread()
                            .check();
                }
                break;
        }
    }

    /**
     * Routes clicks from the buttons registered in onCreate. Share buttons first log an analytics
     * event with this class as source. Ids without a case, such as the loading layout, do nothing.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnEdit:
                // A template flagged 0 is blocked for non-premium users: they are sent to the
                // sign-up screen with come_from set to pro_card, and editing does not start.
                if (freeTemplateFlag == 0) {
                    if (!AppPrefs.getInstance().isPremium()) {
                        Intent intent = new Intent(this, BaseFragmentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("come_from", "pro_card");
                        intent.putExtra("bundle", bundle);
                        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                        startActivity(intent);
                        return;
                    }
                }
                startEditing();
                // The profile switch is locked once editing starts, because launchEditor reads its
                // state when it applies profile images.
                if (profileSwitch != null) {
                    profileSwitch.setClickable(false);
                }
                break;
            case R.id.btnFB:
                if (analyticsTracker != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("source", EditActivity.class.getName());
                    analyticsTracker.firebaseAnalytics.logEvent("btnFB", bundle2);
                }
                // Facebook and Instagram always share images, even for PDF exports. onCreate hides
                // both buttons for those exports. One path is shared as a single image, several as
                // a set, both aimed at the app's package name.
                if (sharePaths == null || sharePaths.size() <= 0) {
                    showMessageDialog("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                    return;
                } else if (sharePaths.size() == 1) {
                    ActivityUtils.shareImage(this, sharePaths.get(0), "com.facebook.katana");
                    return;
                } else {
                    ActivityUtils.shareImages(this, sharePaths, "com.facebook.katana");
                    return;
                }
            case R.id.qusNote:
                try {
                    ConfirmDialog newInstance = ConfirmDialog.newInstance(getString(R.string.info), getString(R.string.profile_note), getString(R.string.ok));
                    newInstance.listener = new NoteDialogListener(this);
                    if (ActivityUtils.isActivityValid(this)) {
                        Dialog createDialog = newInstance.createDialog(this);
                        if (createDialog != null) {
                            createDialog.show();
                        }
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
                break;
            case R.id.btnInsta:
                if (analyticsTracker != null) {
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("source", EditActivity.class.getName());
                    analyticsTracker.firebaseAnalytics.logEvent("btnInsta", bundle3);
                }
                if (sharePaths == null || sharePaths.size() <= 0) {
                    showMessageDialog("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                    return;
                } else if (sharePaths.size() == 1) {
                    ActivityUtils.shareImage(this, sharePaths.get(0), "com.instagram.android");
                    return;
                } else {
                    ActivityUtils.shareImages(this, sharePaths, "com.instagram.android");
                    return;
                }
            case R.id.btnReTry:
                showLoading();
                startEditing();
                break;
            case R.id.btnShare:
                if (analyticsTracker != null) {
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("source", EditActivity.class.getName());
                    analyticsTracker.firebaseAnalytics.logEvent("btnShare", bundle5);
                }

                // For PDF exports only the first page's saved file is shared, through sharePdf.
                // Otherwise the saved images are shared with an empty package string.
                if (designData != null && designData.getExportType() == 1) {
                    sharePdf("");
                } else if (sharePaths == null || sharePaths.size() <= 0) {
                    showMessageDialog("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                    return;
                } else if (sharePaths.size() == 1) {
                    ActivityUtils.shareImage(this, sharePaths.get(0), "");
                    return;
                } else {
                    ActivityUtils.shareImages(this, sharePaths, "");
                    return;
                }
                break;
            case R.id.btnTextShare:
                // Toggles the floating share menu. If the menu ends up closed after the toggle,
                // the design is shared directly, the same way as the share button.
                if (shareMenu != null) {

                    if (analyticsTracker != null) {
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("source", EditActivity.class.getName());
                        analyticsTracker.firebaseAnalytics.logEvent("btnTextShare", bundle4);
                    }
                    FloatingActionMenu fabMenu = shareMenu;
                    fabMenu.toggle(!fabMenu.menuOpened);

                    if (!shareMenu.menuOpened) {

                        if (designData != null && designData.getExportType() == 1) {
                            sharePdf("");
                        } else if (sharePaths == null || sharePaths.size() <= 0) {
                            showMessageDialog("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                            return;
                        } else if (sharePaths.size() == 1) {
                            ActivityUtils.shareImage(this, sharePaths.get(0), "");
                            return;
                        } else {
                            ActivityUtils.shareImages(this, sharePaths, "");
                            return;
                        }
                    }
                    break;
                }
                break;
            case R.id.btnWP:
                if (analyticsTracker != null) {
                    Bundle bundle6 = new Bundle();
                    bundle6.putString("source", EditActivity.class.getName());
                    analyticsTracker.firebaseAnalytics.logEvent("btnWP", bundle6);
                }
                if (designData != null && designData.getExportType() == 1) {
                    sharePdf("com.whatsapp");
                } else if (sharePaths == null || sharePaths.size() <= 0) {
                    showMessageDialog("Share unavailable!", "Design preview was not generated so you can't share it.\nPlease save again to generate a new preview.");
                    return;
                } else if (sharePaths.size() == 1) {
                    ActivityUtils.shareImage(this, sharePaths.get(0), "com.whatsapp");
                    return;
                } else {
                    ActivityUtils.shareImages(this, sharePaths, "com.whatsapp");
                    return;
                }
                break;
            // Tapping the note text flips the profile switch. The switch's change listener then
            // runs as if the switch itself were tapped.
            case R.id.txtViewNote:
                if (this.profileSwitch != null) {
                    if (this.profileSwitch.isChecked()) {
                        this.profileSwitch.setChecked(false);
                        return;
                    } else {
                        this.profileSwitch.setChecked(true);
                        return;
                    }
                }
                break;
        }

    }

    /**
     * Reads the intent, fills the page list from designData or from the multiple-image JSON, and
     * fills sharePaths. It then sets up the pager, the thumbnail strip and the profile switch, and
     * registers click listeners. Nothing is downloaded until the edit or retry button calls
     * startEditing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aspect_edit_card_v2);
        this.imageLoader = new GlideImageLoader(this);
        this.storageHelper = new FileHelper(this);
        this.databaseHelper = new DatabaseUtils(this);
        this.designRepository = new DesignRepositoryImpl(this);
        this.analyticsTracker = new AnalyticsManager(this);
        getGson();
        this.screenDensity = UiUtils.getScreenDensity(this);
        this.screenWidth = UiUtils.getScreenWidth(this);
        this.designData = new MultiPageJsonList();
        String userProfileJson = AppPrefs.getInstance().getUserProfileJson();
        this.userProfile = getGson().fromJson(userProfileJson, BusinessAutoFillData.class);

        // Cache directory for downloaded design images: the helper's files directory plus the
        // compact app name.
        this.localImageDir = this.storageHelper.getFilesDir() + "/" + BusinessCardApplication.appNameCompact;


        frontCardView = findViewById(R.id.layoutFHostFront);
        sampleImageView = findViewById(R.id.sampleImageView);
        progressBar = findViewById(R.id.progressBar);
        loadingLayout = findViewById(R.id.btnLoading);
        disableOverlay = findViewById(R.id.layDisableView);
        retryLayout = findViewById(R.id.btnReTry);
        closeButton = findViewById(R.id.btnClose);
        editButtonLayout = findViewById(R.id.btnEdit);
        loadingLabel = findViewById(R.id.txt_edit_loading_label);
        loadingImageView = findViewById(R.id.img_edit_loading);
        previewRecycler = findViewById(R.id.previewImgRecycler);
        shareTextButton = findViewById(R.id.btnTextShare);
        profileNoteText = findViewById(R.id.txtViewNote);
        shareMenu = findViewById(R.id.btnFabShare);
        facebookButton = findViewById(R.id.btnFB);
        whatsappButton = findViewById(R.id.btnWP);
        instagramButton = findViewById(R.id.btnInsta);
        shareButton = findViewById(R.id.btnShare);
        profileCardLayout = findViewById(R.id.cardProfile);
        profileSwitch = findViewById(R.id.chkProfile);
        questionNoteIcon = findViewById(R.id.qusNote);
        viewPager = findViewById(R.id.viewpager);

        //Get intent parameters and pass to editor
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to: orientation 0, json_id 0, is_offline 0, re_edit_id -1,
            // is_free_template -1, and false for the booleans.
            jsonObjString = intent.getStringExtra("json_obj");
            this.multiplePageJson = intent.getStringExtra("multiple_page_json_obj");
            orientation = intent.getIntExtra("orientation", 0);
            jsonId = intent.getIntExtra("json_id", 0);
            isOffline = intent.getIntExtra("is_offline", 0);
            sampleImagePath = intent.getStringExtra("sample_img");
            bgRemovalImagePath = intent.getStringExtra("bg_removal_img");
            sampleWidth = intent.getFloatExtra("sample_width", 0);
            sampleHeight = intent.getFloatExtra("sample_height", 0);
            reEditId = intent.getIntExtra("re_edit_id", -1);
            showProfileOption = intent.getBooleanExtra("is_show_profile_option", false);
            comeFromMyDesign = intent.getBooleanExtra("is_come_from_my_design", false);

            this.multipleImagesJson = intent.getStringExtra("multiple_images_obj");
            this.freeTemplateFlag = intent.getIntExtra("is_free_template", -1);
            this.pageSequence = intent.getStringArrayListExtra("multiple_img_sequence");

            comeFromCutouts = intent.getBooleanExtra("come_from_cutouts", false);

            SharedUtils.newBuilder("pageSequence : ").append(this.pageSequence).toString();

            // Saved designs have something to share, so the share menu and text button are shown
            // and the menu button wobbles. New designs hide both.
            if (hasReEditId()) {
                shareMenu.setVisibility(View.VISIBLE);
                shareTextButton.setVisibility(View.VISIBLE);
                FloatingActionMenu fabMenu = shareMenu;
                try {
                    // repeat(YoYo.INFINITE) keeps the wobble running without end.
                    wobbleAnimation = YoYo.with(Techniques.Wobble).duration(700L).repeat(YoYo.INFINITE).playOn(fabMenu.menuButton);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                shareMenu.setVisibility(View.GONE);
                shareTextButton.setVisibility(View.GONE);
            }

            // Offline and saved designs carry the whole design as JSON in multiple_page_json_obj.
            // Any other design keeps the empty MultiPageJsonList created above until launchEditor
            // fills it.
            if (isOfflineMode()) {

                if (multiplePageJson != null && !multiplePageJson.isEmpty()) {
                    MultiPageJsonList multiPageObj = getGson().fromJson(multiplePageJson, MultiPageJsonList.class);
                    if (multiPageObj != null) {
                        designData = multiPageObj;
                    }
                }
            } else if (reEditId != -1) {


                if (multiplePageJson != null && !multiplePageJson.isEmpty()) {
                    MultiPageJsonList multiPageObj = getGson().fromJson(multiplePageJson, MultiPageJsonList.class);
                    if (multiPageObj != null) {
                        designData = multiPageObj;
                    }
                }
            }

            // Designs opened from cutouts hide every profile control and show the sample image
            // while waiting.
            if (comeFromCutouts) {
                profileCardLayout.setVisibility(View.GONE);
                profileSwitch.setVisibility(View.GONE);
                profileNoteText.setVisibility(View.GONE);
                questionNoteIcon.setVisibility(View.GONE);

                if (sampleImagePath != null && !sampleImagePath.equals("")) {
                    if (sampleImageView != null) {
                        ((GlideImageLoader) imageLoader).loadInto(sampleImageView, sampleImagePath, new EditActivityLoadListener(this), false);
                    }
                }
            }
        }

        // Offline and saved designs take their pages from designData. Others build them from
        // multiple_images_obj, looking up each key of multiple_img_sequence in order. Example: the
        // sequence ["front","back"] gives the front page first.
        if (isOfflineMode() && designData != null) {
            if (jsonListObjArrayList != null && designData.getJsonListObjArrayList() != null) {
                jsonListObjArrayList.clear();
                jsonListObjArrayList.addAll(designData.getJsonListObjArrayList());
            }
        } else {
            if (reEditId != -1 && designData != null) {
                if (jsonListObjArrayList != null && designData.getJsonListObjArrayList() != null) {
                    jsonListObjArrayList.clear();
                    jsonListObjArrayList.addAll(designData.getJsonListObjArrayList());
                }
            } else {
                ArrayList<JsonListObj> multiObjArrayList = new ArrayList<>();
                if (multipleImagesJson != null && !multipleImagesJson.isEmpty() && pageSequence != null) {
                    if (pageSequence.size() > 0) {
                        // A missing key or malformed JSON throws JSONException. That stops the
                        // loop, and the pages parsed before it are still used.
                        try {
                            JSONObject multiObjects = new JSONObject(multipleImagesJson);
                            multiObjects.toString();
                            Iterator<String> it = pageSequence.iterator();
                            while (it.hasNext()) {
                                String next = it.next();
                                JSONObject json = multiObjects.getJSONObject(next);
                                multiObjArrayList.add(getGson().fromJson(json.toString(), JsonListObj.class));
                            }
                            multiObjArrayList.size();
                            multiObjArrayList.toString();
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                jsonListObjArrayList = multiObjArrayList;
            }
        }

        // For each page the saved file is preferred and the sample image is the fallback; a page
        // with neither adds no share path.
        if (jsonListObjArrayList != null && jsonListObjArrayList.size() > 0) {

            if (jsonListObjArrayList != null && sharePaths != null) {
                sharePaths.clear();
                if (jsonListObjArrayList != null && jsonListObjArrayList.size() > 0 && sharePaths != null) {
                    sharePaths.clear();
                    for (JsonListObj cardData : jsonListObjArrayList) {
                        if (cardData != null) {
                            // Prefer the saved file, fall back to the sample image
                            String saveFilePath;
                            if (cardData.getSaveFilePath() != null && !cardData.getSaveFilePath().isEmpty()) {
                                saveFilePath = cardData.getSaveFilePath();
                            } else if (cardData.getSampleImg() != null && !cardData.getSampleImg().isEmpty()) {
                                saveFilePath = cardData.getSampleImg();
                            } else {
                                saveFilePath = "";
                            }
                            if (saveFilePath != null && !saveFilePath.isEmpty()) {
                                sharePaths.add(saveFilePath);
                            }
                        }
                    }
                }
            }
            // The pager and the thumbnail strip are given the same page list, so page objects
            // changed later are seen by both. The strip's clicks come back through onItemClick,
            // and pager page changes go to PreviewPageChangeListener.
            if (viewPager != null) {
                pagePreviewAdapter = new AspectRatioAdapter(
                        this,
                        previewRecycler,
                        new GlideImageLoader(this),
                        jsonListObjArrayList,
                        freeTemplateFlag
                );
                try {
                    if (viewPager != null) {
                        viewPager.setAdapter(pagePreviewAdapter);
                        viewPager.setPageTransformer(new CardPageTransformer(this));
                        if (previewRecycler != null) {
                            stickerAdapter = new SampleImageAdapter(this, previewRecycler, new GlideImageLoader(this), jsonListObjArrayList);
                            stickerAdapter.itemClickListener = this;
                            previewRecycler.setAdapter(stickerAdapter);
                        }
                        this.viewPager.registerOnPageChangeCallback(new PreviewPageChangeListener(this));
                    }
                } catch (Throwable th2) {
                    th2.printStackTrace();
                }
            }

        }

        // A horizontal strip whose flings settle with the nearest item centered.
        this.previewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.previewRecycler.setLayoutManager(this.previewLayoutManager);
        SnapHelper snapHelperCenter = new LinearSnapHelper();
        snapHelperCenter.attachToRecyclerView(this.previewRecycler);
        this.previewRecycler.setOnFlingListener(snapHelperCenter);
        // Pads the first item on the left and the last on the right so they can reach the middle
        // of the screen. Example: a 1080 px screen at density 3 gives 540 - (360 - 9) / 2 = 364.5,
        // cast to 364 px. With a single item only the left padding is set.
        this.previewRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                int absoluteAdapterPosition = recyclerView.getChildViewHolder(view).getAbsoluteAdapterPosition();
                if (absoluteAdapterPosition == 0 || absoluteAdapterPosition == state.getItemCount() - 1) {
                    float screenWidth = EditActivity.this.screenWidth;
                    float screenDensity = EditActivity.this.screenDensity;
                    float offset = (screenWidth / 2.0f) - (((120.0f * screenDensity) - (3.0f * screenDensity)) / 2.0f);
                    if (absoluteAdapterPosition == 0) {
                        rect.left = (int) offset;
                    } else {
                        rect.right = (int) offset;
                    }
                }
            }
        });

        // With the option shown, the switch starts on only if profile data exists. Without the
        // option the switch is forced on and the card hidden, so launchEditor fills profile images
        // anyway.
        if (showProfileOption) {
            profileCardLayout.setVisibility(View.VISIBLE);
            if (hasProfileData()) {
                profileSwitch.setChecked(true);
            }
        } else {
            profileSwitch.setChecked(true);
            profileCardLayout.setVisibility(View.GONE);
        }

        // The listener is attached after the initial setChecked calls, so those calls do not open
        // the profile screen. Later calls from onResume reach it, but they check the switch only
        // when profile data exists, so they do not open it either.
        profileSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!hasProfileData()) {
                        // Half a second later the edit button is re-enabled, provided the activity
                        // is still alive.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                boolean isActivityAlive = isActivityAlive(EditActivity.this);
                                if (isActivityAlive) {
                                    if (editButtonLayout != null) {
                                        editButtonLayout.setEnabled(true);
                                    }
                                }
                            }
                        }, 500);

                        Intent profileIntent = new Intent(EditActivity.this, BaseFragmentActivity.class);
                        Bundle bd = new Bundle();
                        bd.putBoolean("is_show_profile_option", true);
                        profileIntent.putExtra("bundle", bd);
                        profileIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
                        // The profile screen is started for result with request code 1, which
                        // onActivityResult handles.
                        startActivityForResult(profileIntent, 1);
                    }
                }
            }
        });

        if (editButtonLayout != null) {
            editButtonLayout.setOnClickListener(this);
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }
        if (retryLayout != null) {
            retryLayout.setOnClickListener(this);
        }
        if (instagramButton != null) {
            instagramButton.setOnClickListener(this);
        }
        if (whatsappButton != null) {
            whatsappButton.setOnClickListener(this);
        }
        if (facebookButton != null) {
            facebookButton.setOnClickListener(this);
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(this);
        }
        if (shareTextButton != null) {
            shareTextButton.setOnClickListener(this);
        }
        if (questionNoteIcon != null) {
            questionNoteIcon.setOnClickListener(this);
        }
        if (profileNoteText != null) {
            profileNoteText.setOnClickListener(this);
        }

        // The loading layout is registered too, but onClick has no case for its id, so taps on it
        // are absorbed.
        if (loadingLayout != null) {
            loadingLayout.setOnClickListener(this);
        }
        if (loadingImageView != null) {
            loadingImageView.setVisibility(View.VISIBLE);
        }
        if (loadingLabel != null) {
            loadingLabel.setText("EDIT");
        }

        // PDF exports hide Facebook and Instagram, whose click handlers only send images.
        if (designData != null && designData.getExportType() == 1) {
            if (facebookButton != null && instagramButton != null) {
                facebookButton.setVisibility(View.GONE);
                instagramButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Releases view references, listeners, helpers and strings held by this screen and stops the
     * share-menu wobble.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (sampleImageView != null) {
            sampleImageView = null;
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        if (frontCardView != null) {
            frontCardView = null;
        }

        if (retryLayout != null) {
            retryLayout.setOnClickListener(null);
            retryLayout = null;
        }
        if (shareTextButton != null) {
            shareTextButton.setOnClickListener(null);
            shareTextButton = null;
        }
        if (editButtonLayout != null) {
            editButtonLayout.setOnClickListener(null);
            editButtonLayout = null;
        }
        if (disableOverlay != null) {
            disableOverlay = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (wobbleAnimation != null) {
            wobbleAnimation.stop();
            wobbleAnimation = null;
        }
        if (shareMenu != null) {
            shareMenu = null;
        }
        if (facebookButton != null) {
            facebookButton.setOnClickListener(null);
            facebookButton = null;
        }
        if (whatsappButton != null) {
            whatsappButton.setOnClickListener(null);
            whatsappButton = null;
        }
        if (instagramButton != null) {
            instagramButton.setOnClickListener(null);
            instagramButton = null;
        }
        if (shareButton != null) {
            shareButton.setOnClickListener(null);
            shareButton = null;
        }
        if (loadingLayout != null) {
            loadingLayout = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (databaseHelper != null) {
            databaseHelper = null;
        }
        if (designRepository != null) {
            designRepository = null;
        }
        if (storageHelper != null) {
            storageHelper = null;
        }
        if (analyticsTracker != null) {
            analyticsTracker = null;
        }

        // FontConfigManager is a shared instance that outlives this screen. Its callback reference
        // is dropped and its font lists are cleared so it no longer holds this activity or this
        // design's fonts.
        FontConfigManager fontManager = FontConfigManager.getInstance();
        if (fontManager.callback != null) {
            fontManager.callback = null;
        }
        if (fontManager.fontsToDownload != null) {
            fontManager.fontsToDownload.clear();
        }
        if (fontManager.downloadedFonts != null) {
            fontManager.downloadedFonts.clear();
        }
        if (jsonObjString != null) {
            jsonObjString = null;
        }

        if (pendingJson != null) {
            pendingJson = null;
        }
        if (jsonObjString != null) {
            jsonObjString = null;
        }
        if (sampleImagePath != null) {
            sampleImagePath = null;
        }
        if (bgRemovalImagePath != null) {
            bgRemovalImagePath = null;
        }

        if (localImageDir != null) {
            localImageDir = null;
        }
        if (imageUrlList != null) {
            imageUrlList.clear();
            imageUrlList = null;
        }
    }

    /**
     * A thumbnail tap moves the pager to that page and centers the thumbnail. Positions beyond the
     * pager adapter's item count are ignored.
     */
    @Override
    public void onItemClick(int position, String value) {
        if (this.viewPager != null && this.pagePreviewAdapter != null && this.pagePreviewAdapter.getItemCount() > position) {
            this.viewPager.setCurrentItem(position);
            scrollPreviewTo(position);
        }
    }

    @Override
    public void onItemChecked(int position, Boolean isSelected) {

    }

    @Override
    public void onItemClick(int position, Object data) {

    }

    @Override
    public void onItemClick(View view, int reIdx) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager is redrawn on every resume, so returning from another screen shows the current
        // page data.
        if (this.pagePreviewAdapter != null) {
            this.pagePreviewAdapter.notifyDataSetChanged();
        }
        if (this.analyticsTracker != null) {
            String simpleName = EditActivity.class.getSimpleName();
            this.analyticsTracker.firebaseAnalytics.logEvent(simpleName, null);
        }

        // Keeps the switch in step with the stored profile: it is on when profile data exists,
        // except for designs from cutouts, and off when none exists.
        if (profileSwitch != null) {
            if (hasProfileData()) {
                if (comeFromCutouts) {
                    profileSwitch.setChecked(false);
                } else {
                    profileSwitch.setChecked(true);
                }
            } else {
                profileSwitch.setChecked(false);
            }
        }
    }

    /**
     * Handles the failure of a font to load.
     * Logs the missing font and shows the retry state.
     */
    public void onFontLoadFailed(String fontUrl) {
        if (ActivityUtils.isActivityValid(this)) {
            if (!fontUrl.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append("Font Not Found : Json_id : ");
                sb.append(jsonId);
                sb.append(" URL : ");
                sb.append(fontUrl);
                String msg = sb.toString();
                // The message reads, for example, "Font Not Found : Json_id : 42 URL :
                // Roboto.ttf", and is logged as an exception.
                ActivityUtils.logException(new Throwable(msg));
                // Whatever jsonId is, the flow stops here: the design is not launched without the
                // font, and pressing retry starts again from startEditing.
                if (jsonId == 0) {
                    CatalogResponse fontCatalog = FontConfigManager.getInstance().getFontConfig();
                    ArrayList<CatalogItem> arrayList = new ArrayList<>();
                    if (fontCatalog != null && fontCatalog.getData() != null && fontCatalog.getData().getFontFamily() != null) {
                        int s0Count = SharedUtils.getFontFamilyCount(fontCatalog);
                        if (s0Count > 0) {
                            arrayList.addAll(fontCatalog.getData().getFontFamily());
                        }
                    }
                    ArrayList arrayList2 = new ArrayList();

                    showContent();
                } else if (ActivityUtils.isActivityValid(this)) {
                    showContent();
                }
            } else if (ActivityUtils.isActivityValid(this)) {
                showContent();
            }
        }
    }

    /**
     * Completes the preparation and leaves for the editor. It hides the loading views, applies
     * cutout and profile images to stickers, stores a new server design in the database, and picks
     * the orientation from the first page. It then starts the portrait or landscape editor with
     * the whole design in the bundle and finishes this screen. It does nothing once onDestroy has
     * cleared the views it checks.
     */
    public final void launchEditor() {
        if (ActivityUtils.isActivityValid(this)) {
            if (progressBar != null && disableOverlay != null && retryLayout != null) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    disableOverlay.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);

                    if (comeFromCutouts) {
                        // Put the background-removed image into the personal photo stickers of the first page
                        ArrayList<JsonListObj> jsonObjArrayList = jsonListObjArrayList;
                        if (jsonObjArrayList != null) {
                            jsonObjArrayList.size();
                            if (jsonObjArrayList.toArray() != null) {
                                SharedUtils.newBuilder("updateStickerJson: jsonObjArrayList.toArray() ").append(jsonObjArrayList.toArray()).toString();
                                // Only the first page is changed, and only stickers whose
                                // personal-photo flag is 1. Other stickers are kept in the same
                                // order.
                                if (jsonObjArrayList.get(0).getStickerJson() != null) {
                                    ArrayList<StickerJson> updatedStickers = new ArrayList<>();
                                    for (StickerJson stickerJson : jsonObjArrayList.get(0).getStickerJson()) {
                                        if (stickerJson.getIsPersonalPhoto() != null && stickerJson.getIsPersonalPhoto() == 1) {
                                            if (bgRemovalImagePath != null && !bgRemovalImagePath.isEmpty()) {
                                                stickerJson.setStickerImage(bgRemovalImagePath);
                                            }
                                        }
                                        updatedStickers.add(stickerJson);
                                    }
                                    jsonObjArrayList.get(0).setStickerJson(updatedStickers);
                                }
                            }
                        }
                    }

                    if (designData != null) {

                        if (jsonListObjArrayList != null && jsonListObjArrayList.size() > 0) {
                            // designData takes the current page list, which by now holds local
                            // image paths and resolved font URLs, and is what gets stored and sent
                            // to the editor.
                            designData.setJsonListObjArrayList(jsonListObjArrayList);

                            // Profile images replace sticker images on every page when the switch
                            // is on or the option is hidden. Stickers flagged as company logo get
                            // the logo, stickers flagged as personal photo get the photo, and
                            // empty profile values leave the sticker's image unchanged.
                            if (profileSwitch.isChecked() || !showProfileOption) {
                                String loginDataString = AppPrefs.getInstance().getUserProfileJson();
                                userProfile = getGson().fromJson(loginDataString, BusinessAutoFillData.class);

                                for (JsonListObj cardData : jsonListObjArrayList) {
                                    if (cardData != null && cardData.getStickerJson() != null) {
                                        for (StickerJson stickerJson : cardData.getStickerJson()) {
                                            if (userProfile != null) {
                                                if (stickerJson.getIsCompanyLogo() != null && stickerJson.getIsCompanyLogo() == 1) {
                                                    if (userProfile.getCompanyLogo() != null && userProfile.getCompanyLogo().length() > 0) {
                                                        stickerJson.setStickerImage(userProfile.getCompanyLogo());
                                                    }
                                                }
                                                if (stickerJson.getIsPersonalPhoto() != null && stickerJson.getIsPersonalPhoto() == 1) {
                                                    if (userProfile.getPersonalPhoto() != null && userProfile.getPersonalPhoto().length() > 0) {
                                                        stickerJson.setStickerImage(userProfile.getPersonalPhoto());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // True only for a design without a saved record when the profile
                            // switch is on.
                            isProfileUpdated = (hasReEditId() || !profileSwitch.isChecked()) ? false : true;
                            // Only designs fetched from the server are written here. The
                            // serialized design is inserted, and the returned id, parsed as an
                            // int, becomes reEditId so the editor works on the stored record.
                            if (!isOfflineMode() && !hasReEditId() && databaseHelper != null && designData != null) {
                                if (reEditId != -1) {
                                    if (databaseHelper.recordExists(BusinessCardContentProvider.CONTENT_URI, null, "id", (long) reEditId)) {
                                        designRepository.update(getGson().toJson(designData), reEditId);
                                    } else {
                                        String insertJs = getGson().toJson(designData);
                                        reEditId = Integer.parseInt(designRepository.insert(insertJs));
                                    }
                                } else {
                                    String insertJs = getGson().toJson(designData);
                                    reEditId = Integer.parseInt(designRepository.insert(insertJs));
                                }
                            }
                            // The first page decides the orientation, and the result is also
                            // written back into its portrait flag. A fresh card is portrait when
                            // RemoteConfigManager's isInAppUpdateEnabled returns true; otherwise
                            // it is portrait when width is not greater than height. Other designs
                            // keep a stored portrait flag and fall back to the size rule.
                            if (designData != null && designData.getJsonListObjArrayList() != null && designData.getJsonListObjArrayList().size() > 0) {
                                JsonListObj check = designData.getJsonListObjArrayList().get(0);
                                if (check != null) {
                                    int dim = 0;
                                    if (isFreshCard) {
                                        if (RemoteConfigManager.getInstance().isInAppUpdateEnabled()) {
                                            dim = ApiConfig.orientationPortrait;
                                            orientation = dim;
                                        } else {
                                            // Example: width 1050 and height 600 give a difference
                                            // of 450, so the card opens landscape with orientation
                                            // 0. A square card gives 0 and opens portrait.
                                            float sizeDiff = check.getWidth() - check.getHeight();
                                            if (sizeDiff <= 0) {
                                                //Portrait
                                                dim = ApiConfig.orientationPortrait;
                                                orientation = dim;
                                            } else {
                                                //Landscape
                                                dim = 0;
                                                orientation = dim;
                                            }
                                        }
                                    } else {
                                        if (check.getIsPortrait() != null && check.getIsPortrait() == ApiConfig.orientationPortrait) {
                                            dim = ApiConfig.orientationPortrait;
                                            orientation = dim;
                                        } else {
                                            float sizeDiff = check.getWidth() - check.getHeight();
                                            if (sizeDiff <= 0) {
                                                //Portrait
                                                dim = ApiConfig.orientationPortrait;
                                                orientation = dim;
                                            } else {
                                                //Landscape
                                                dim = 0;
                                                orientation = dim;
                                            }
                                        }
                                    }
                                    check.setIsPortrait(dim);
                                }

                                // Both editors receive the same bundle keys, with the design
                                // passed whole as a Serializable. finish() removes this screen, so
                                // going back does not return to the preview.
                                if (!(orientation == ApiConfig.orientationPortrait)) { // Landscape
                                    Intent landIntent = new Intent(this, LandScapEditorActivity.class);
                                    Bundle landBundle = new Bundle();
                                    landBundle.putBoolean("is_come_from_my_design", comeFromMyDesign);
                                    landBundle.putInt("orientation", orientation);
                                    landBundle.putInt("re_edit_id", reEditId);
                                    landBundle.putBoolean("is_fresh_card", isFreshCard);
                                    landBundle.putBoolean("is_profile_update", isProfileUpdated);
                                    landBundle.putBoolean("come_from_cutouts", comeFromCutouts);
                                    landBundle.putSerializable("multiple_page_json_obj", designData);
                                    landIntent.putExtra("bundle", landBundle);
                                    startActivity(landIntent);
                                    finish();
                                } else { // Portrait
                                    Intent portIntent = new Intent(this, EditorActivity.class);
                                    Bundle portBundle = new Bundle();
                                    portBundle.putBoolean("is_come_from_my_design", comeFromMyDesign);
                                    portBundle.putInt("orientation", orientation);
                                    portBundle.putInt("re_edit_id", reEditId);
                                    portBundle.putBoolean("is_fresh_card", isFreshCard);
                                    portBundle.putBoolean("is_profile_update", isProfileUpdated);
                                    portBundle.putBoolean("come_from_cutouts", comeFromCutouts);
                                    portBundle.putSerializable("multiple_page_json_obj", designData);
                                    portIntent.putExtra("bundle", portBundle);
                                    startActivity(portIntent);
                                    finish();
                                }
                            }

                            // The edit button is disabled at once, so a second tap cannot repeat
                            // the launch. EditorLaunchRunnable runs after 500 ms.
                            editButtonLayout.setEnabled(false);
                            new Handler().postDelayed(new EditorLaunchRunnable(this), 500);
                            if (analyticsTracker != null) {
                                Bundle editBundle = new Bundle();
                                editBundle.putString("source", EditActivity.class.getName());
                                analyticsTracker.firebaseAnalytics.logEvent("btnEdit", editBundle);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Smooth-scrolls the thumbnail strip to a position with CenterSmoothScroller. Negative
     * positions and a missing layout manager or strip are ignored.
     */
    public final void scrollPreviewTo(int position) {
        if (this.previewLayoutManager != null && position >= 0) {
            ViewGroup recycler = this.previewRecycler;
            if (!(recycler == null || this.previewLayoutManager == null || recycler == null || position < 0)) {
                Context ctx = recycler.getContext();
                RecyclerView.LayoutManager lm = this.previewLayoutManager;
                RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(this, ctx, lm);
                smoothScroller.setTargetPosition(position);
                lm.startSmoothScroll(smoothScroller);
            }
        }
    }

    /**
     * Shares only the first page's saved file as application/pdf, aimed at the given package,
     * where an empty string means no package. Without a saved path, or with no pages, nothing
     * happens and no message is shown.
     */
    public final void sharePdf(String postfix) {
        if (jsonListObjArrayList != null && jsonListObjArrayList.size() > 0) {
            JsonListObj cardData = jsonListObjArrayList.get(0);
            if (cardData != null) {
                String savePath = cardData.getSaveFilePath();
                if (savePath == null || savePath.isEmpty()) {
                    return;
                }
                ActivityUtils.shareFile(this, savePath, postfix, "application/pdf");
            }
        }
    }

    /**
     * Shows a dialog with a single "Ok" button whose listener does nothing. It is skipped when the
     * activity is no longer valid, and any Throwable is caught and printed.
     */
    public final void showMessageDialog(String title, String message) {
        try {
            ConfirmDialog newInstance = ConfirmDialog.newInstance(title, message, "Ok");
            newInstance.listener = new DialogActionListener() {
                @Override
                public void onAction(DialogInterface dialog, int which, Object data4) {
                }
            };
            if (ActivityUtils.isActivityValid(this)) {
                Dialog createDialog = newInstance.createDialog(this);
                if (createDialog != null) {
                    createDialog.show();
                }
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Retry state: the loading layout and progress bar are hidden, and the overlay, retry button,
     * icon and "EDIT" label are shown. Every failure path of the preparation ends here, and
     * nothing changes unless the activity is valid and all these views still exist.
     */
    public final void showContent() {
        if (ActivityUtils.isActivityValid(this) && loadingLabel != null && loadingImageView != null && loadingLayout != null) {
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null && disableOverlay != null && retryLayout != null) {
                progressBar.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                disableOverlay.setVisibility(View.VISIBLE);
                retryLayout.setVisibility(View.VISIBLE);
                loadingImageView.setVisibility(View.VISIBLE);
                loadingLabel.setText("EDIT");
            }
        }
    }

    /**
     * Loading state, the reverse of showContent: the retry button and icon are hidden and the
     * loading layout shows "Loading..." over the overlay.
     */
    public final void showLoading() {
        if (ActivityUtils.isActivityValid(this)) {
            if (loadingLabel != null && loadingImageView != null && loadingLayout != null) {
                ProgressBar progressBar = this.progressBar;
                if (progressBar != null && disableOverlay != null && retryLayout != null) {

                    progressBar.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    disableOverlay.setVisibility(View.VISIBLE);
                    retryLayout.setVisibility(View.GONE);
                    loadingImageView.setVisibility(View.GONE);
                    loadingLabel.setText("Loading...");
                }
            }
        }
    }

    /**
     * Offline and saved designs already have their pages, so they go straight to loadFonts,
     * provided designData exists. Any other design is marked fresh and fetched from the server
     * with jsonId first.
     */
    public final void startEditing() {
        if (isOfflineMode()) {
            if (designData != null) {
                showLoading();
                loadFonts();
            }
        } else {
            if (hasReEditId()) {
                if (designData != null) {
                    showLoading();

                    loadFonts();
                }
            } else {
                isFreshCard = true;
                showLoading();

                fetchDesignDetails(jsonId);
            }
        }
    }

    /**
     * Counts one image result in two passes. On the success that makes processedCount equal
     * expectedDownloadCount, every image reference in the pages is rewritten to its local cache
     * path, the counters are reset, and the rewritten paths are loaded through Glide. Any other
     * call advances completedCount; once that reaches the expected count with some images failed,
     * the retry state is shown.
     */
    public final void processDownloadedImages(boolean wasSuccess) {
        if (wasSuccess) {
            int processed = ++this.processedCount;
            if (this.expectedDownloadCount == processed) {
                ArrayList<JsonListObj> jsonObjArrayList = this.jsonListObjArrayList;
                if (jsonObjArrayList != null && jsonObjArrayList.size() > 0) {
                    Iterator<JsonListObj> it = jsonObjArrayList.iterator();
                    while (it.hasNext()) {
                        JsonListObj card = it.next();
                        if (card != null) {
                            if (!(card.getBackgroundJson() == null || card.getBackgroundJson().getBackgroundImage() == null || card.getBackgroundJson().getBackgroundImage().equals(""))) {
                                String img = card.getBackgroundJson().getBackgroundImage();
                                // The cached file is the cache directory plus the relative name
                                // from the JSON; for example "bg/a.jpg" under the cache directory
                                // becomes ".../bg/a.jpg". The result of
                                // FilePathUtils.addFileScheme replaces the reference in the page.
                                String path = this.localImageDir + "/" + img;
                                card.getBackgroundJson().setBackgroundImage(FilePathUtils.addFileScheme(path));
                            }
                            ArrayList<ImageStickerJson> imageStickerJson = card.getImageStickerJson();
                            if (imageStickerJson != null) {
                                Iterator<ImageStickerJson> it2 = imageStickerJson.iterator();
                                while (it2.hasNext()) {
                                    ImageStickerJson sj = it2.next();
                                    if (!(sj.getImageStickerImage() == null || sj.getImageStickerImage().equals(""))) {
                                        String imagePath = sj.getImageStickerImage();
                                        String path2 = this.localImageDir + "/" + imagePath;
                                        sj.setImageStickerImage(FilePathUtils.addFileScheme(path2));
                                    }
                                }
                            }
                            ArrayList<StickerJson> stickerJson = card.getStickerJson();
                            if (stickerJson != null) {
                                Iterator<StickerJson> it3 = stickerJson.iterator();
                                while (it3.hasNext()) {
                                    StickerJson sj2 = it3.next();
                                    if (!(sj2.getStickerImage() == null || sj2.getStickerImage().equals(""))) {
                                        String elementImagePath = sj2.getStickerImage();
                                        String path3 = this.localImageDir + "/" + elementImagePath;
                                        sj2.setStickerImage(FilePathUtils.addFileScheme(path3));
                                    }
                                }
                            }
                            if (!(card.getFrameJson() == null || card.getFrameJson().getFrameImage() == null || card.getFrameJson().getFrameImage().equals(""))) {
                                String frameImagePath = card.getFrameJson().getFrameImage();
                                String path4 = this.localImageDir + "/" + frameImagePath;
                                card.getFrameJson().setFrameImage(FilePathUtils.addFileScheme(path4));
                            }
                            if (!(card.getSampleImg() == null || card.getSampleImg().equals(""))) {
                                String sampleImagePath = card.getSampleImg();
                                String path5 = this.localImageDir + "/" + sampleImagePath;
                                card.setSampleImg(FilePathUtils.addFileScheme(path5));
                            }
                        }
                    }
                    // Collection runs again over the rewritten pages, in the same order as
                    // downloadAllImages. The new expectedDownloadCount is the bound that
                    // handleImageDownloaded compares its own counters against.
                    ArrayList<JsonListObj> jsonObjArrayList2 = this.jsonListObjArrayList;
                    this.imageUrlList.clear();
                    this.expectedDownloadCount = 0;
                    this.processedCount = 0;
                    this.callbackCount = 0;
                    this.downloadedOkCount = 0;
                    this.completedCount = 0;
                    if (jsonObjArrayList2 != null && jsonObjArrayList2.size() > 0) {
                        Iterator<JsonListObj> it4 = jsonObjArrayList2.iterator();
                        while (it4.hasNext()) {
                            JsonListObj card2 = it4.next();
                            if (card2 != null) {
                                if (!(card2.getBackgroundJson() == null || card2.getBackgroundJson().getBackgroundImage() == null || card2.getBackgroundJson().getBackgroundImage().equals(""))) {
                                    this.imageUrlList.add(card2.getBackgroundJson().getBackgroundImage());
                                }
                                ArrayList<ImageStickerJson> imageStickerJson2 = card2.getImageStickerJson();
                                if (imageStickerJson2 != null) {
                                    Iterator<ImageStickerJson> it5 = imageStickerJson2.iterator();
                                    while (it5.hasNext()) {
                                        String image = it5.next().getImageStickerImage();
                                        if (image != null && !image.equals("")) {
                                            this.imageUrlList.add(image);
                                        }
                                    }
                                }
                                ArrayList<StickerJson> stickerJson2 = card2.getStickerJson();
                                if (stickerJson2 != null) {
                                    Iterator<StickerJson> it6 = stickerJson2.iterator();
                                    while (it6.hasNext()) {
                                        StickerJson sj3 = it6.next();
                                        if (sj3.getStickerImage() != null && !sj3.getStickerImage().equals("")) {
                                            this.imageUrlList.add(sj3.getStickerImage());
                                        }
                                    }
                                }
                                if (!(card2.getFrameJson() == null || card2.getFrameJson().getFrameImage() == null || card2.getFrameJson().getFrameImage().equals(""))) {
                                    this.imageUrlList.add(card2.getFrameJson().getFrameImage());
                                }
                                if (!(card2.getSampleImg() == null || card2.getSampleImg() == null || card2.getSampleImg().equals(""))) {
                                    this.imageUrlList.add(card2.getSampleImg());
                                }
                            }
                        }
                    }
                    this.expectedDownloadCount = this.imageUrlList.size();
                    // Each local path is loaded at immediate priority, with ImageLoadErrorListener
                    // and BackgroundLoadListener receiving the outcome. The image loader is
                    // recreated if onDestroy cleared it.
                    Iterator<String> it7 = this.imageUrlList.iterator();
                    while (it7.hasNext()) {
                        String next4 = it7.next();
                        if (this.imageLoader == null) {
                            this.imageLoader = new GlideImageLoader(this);
                        }
                        ((GlideImageLoader) this.imageLoader).loadWithPriority(next4, new ImageLoadErrorListener(this), new BackgroundLoadListener(this), false, Priority.IMMEDIATE);
                    }
                    return;
                }
            }
        }
        // This runs on every call except the one that starts the second pass above.
        int completed = ++this.completedCount;
        int expected = this.expectedDownloadCount;
        // Example with 4 expected images where the third fails: processedCount reaches only 3,
        // while completedCount reaches 4 on the last call, so showContent runs. With four
        // successes the last call starts the second pass and returns, leaving completedCount at 3.
        if (completed == expected && expected != this.processedCount) {
            showContent();
        }
    }

    /**
     * Starts the process of loading fonts needed for the design.
     * It checks for missing fonts and downloads them if necessary.
     */
    public final void loadFonts() {
        // Resolves the font of every text element against the font catalog. A match rewrites the
        // element's font name to the catalog URL. Unmatched names are queued for download through
        // FontConfigManager with this activity as host. When nothing is missing, a saved design's
        // record is updated and downloadAllImages runs.
        CatalogResponse fontCatalog = FontConfigManager.getInstance().getFontConfig();

        ArrayList<CatalogItem> catalogItems = new ArrayList<>();
        if (fontCatalog != null && fontCatalog.getData() != null && fontCatalog.getData().getFontFamily() != null) {
            // The catalog is used only when SharedUtils.getFontFamilyCount reports at least one
            // family; otherwise every named font is treated as missing.
            int s0Count = SharedUtils.getFontFamilyCount(fontCatalog);
            if (s0Count > 0) {
                catalogItems.addAll(fontCatalog.getData().getFontFamily());
            }
        }
        ArrayList<FontItem> downloadQueue = new ArrayList<>();
        if (jsonListObjArrayList != null && jsonListObjArrayList.size() > 0) {
            Iterator<JsonListObj> it = jsonListObjArrayList.iterator();

            // Text elements from all pages are gathered first, so each font is looked up once per
            // element, whatever page it is on.
            ArrayList<TextJson> allTextElements = new ArrayList<>();
            while (it.hasNext()) {
                JsonListObj cardData = it.next();
                if (cardData != null && cardData.getTextJson() != null) {
                    allTextElements.addAll(cardData.getTextJson());
                }
            }

            if (allTextElements.size() > 0) {
                Iterator<TextJson> it3 = allTextElements.iterator();
                while (it3.hasNext()) {
                    TextJson next3 = it3.next();
                    if (next3.getFontName() != null && !next3.getFontName().isEmpty()) {
                        // The name is reduced to its last path part, and the extension after the
                        // last dot is lower-cased when both parts are present. Example: for
                        // "fonts/Roboto-Bold.TTF" the part is "Roboto-Bold.TTF", with base
                        // "Roboto-Bold" and extension "ttf". A name without a dot, such as
                        // "Lobster", is used unchanged.
                        int indexOfSlash = next3.getFontName().lastIndexOf("/");
                        String afterSlash = next3.getFontName().substring(indexOfSlash + 1);
                        int indexOfDot = afterSlash.lastIndexOf(".");
                        String extension = indexOfDot >= 0 ? afterSlash.substring(indexOfDot + 1) : "";

                        String fontName = afterSlash;
                        if (fontName.length() > 0 && fontName.contains(".")) {
                            int lastDot = fontName.lastIndexOf(".");
                            fontName = fontName.substring(0, lastDot);
                        }

                        if (extension != null && !extension.isEmpty() && fontName != null && !fontName.isEmpty()) {
                            afterSlash = SharedUtils.joinToBuilder(fontName, ".").append(extension.toLowerCase()).toString();
                        }

                        next3.getFontName();
                        boolean isFontFound = false;
                        // The first catalog item with an equal font file name wins, and the search
                        // stops across all families as soon as one matches.
                        Iterator<CatalogItem> it4 = catalogItems.iterator();
                        while (it4.hasNext()) {
                            CatalogItem otherCatalogItem = it4.next();

                            otherCatalogItem.getName();
                            List<FontItem> fontList2 = otherCatalogItem.getFontList();
                            Iterator<FontItem> it5 = fontList2.iterator();
                            while (true) {
                                if (it5.hasNext()) {
                                    FontItem fontItem2 = it5.next();
                                    if (fontItem2 != null && fontItem2.getFontFile() != null && fontItem2.getFontFile().equals(afterSlash)) {
                                        isFontFound = true;
                                        fontItem2.getFontUrl();
                                        next3.setFontName(fontItem2.getFontUrl());
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (isFontFound) {
                                break;
                            }
                        }
                        // Missing fonts are queued with a URL built from the fonts base URL and
                        // the file name. Several elements using the same missing font add
                        // duplicates, which removeDuplicateFonts drops before the download starts.
                        if (!isFontFound) {
                            FontItem newFontItem = new FontItem();
                            newFontItem.setFontUrl(ApiConfig.fontsBaseUrl + afterSlash);
                            newFontItem.setFontFile(afterSlash);
                            newFontItem.setFontName("Text");
                            downloadQueue.add(newFontItem);
                        }
                    }
                }
            }
            if (downloadQueue.size() > 0) {
                FontConfigManager.getInstance().startFontDownload(removeDuplicateFonts(downloadQueue), this);
            } else {
                // With no fonts to fetch, a saved design whose record still exists has its
                // json_data column rewritten with the current designData, and content observers
                // are notified. Designs without a record skip this step.
                if (databaseHelper != null && getGson() != null) {
                    if (reEditId != -1) {
                        boolean dataExists = databaseHelper.recordExists(BusinessCardContentProvider.CONTENT_URI, null, "id", (long) reEditId);
                        if (dataExists) {
                            DesignRepositoryImpl repository = this.designRepository;
                            String designJson = getGson().toJson(designData);
                            int designId = reEditId;
                            Uri contentUri = BusinessCardContentProvider.CONTENT_URI;
                            ContentResolver resolver = repository.contentResolver;
                            if (resolver != null && contentUri != null) {
                                ContentValues values = new ContentValues();
                                values.put("json_data", designJson);
                                resolver.update(contentUri, values, "id =?", new String[]{String.valueOf(designId)});
                                repository.contentResolver.notifyChange(BusinessCardContentProvider.CONTENT_URI, null);
                            }
                        }
                    }
                }
                // For offline and saved designs this leads straight to launchEditor. Others
                // download their images first.
                downloadAllImages();
            }
        } else {
            // A design with no pages cannot be edited, so the retry state is shown.
            showContent();
        }
    }
}
