/*
 * Runs a search screen for card templates. It loads a paged list of tags into a wrapping chip list
 * and offers word suggestions read from a bundled asset. When the user searches, it loads pages of
 * matching sample cards into a vertical list. Both loads follow the same flow: read the session
 * token from AppPrefs, fetch a new one through fetchSessionToken when it is missing or the server
 * answers 400, then post a JSON BlogListRequest on the Volley queue, drop ids already listed,
 * append, notify the adapter and set its paging fields from isNextPage. categoryName holds the
 * current search word, and sample responses for any other word are ignored. Tag responses are also
 * saved in an offline JSON cache in AppPrefs and replayed from it while it has not expired;
 * opening a sample goes through an optional interstitial ad before EditActivity starts.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.EditActivity;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

/**
 * Serves as the sample adapter's load-more listener, the search button's click listener, the word
 * adapter's suggestion listener and the interstitial listener, whose onAdClosed and
 * notLoadedYetGoAhead callbacks both lead into gotoEditScreen().
 */
public class SearchFragment extends BaseProgressFragment implements LoadMoreListener, View.OnClickListener, SuggestionClickListener, AdEventTypes.AdEventListener {
    /**
     * Passed as the tag in both ad-failure reports sent to Crashlytics.
     */
    public static final String TAG = SearchFragment.class.getName();
    ImageView btnBottomTop;
    /**
     * Set from the base class's baseActivity in onAttach and nulled in releaseResources; every
     * network callback checks it with ActivityUtils.isActivityValid before it touches views or
     * lists.
     */
    Activity activity;

    RecyclerView listBgImg;
    private SwipeRefreshLayout swipeRefresh;
    private RelativeLayout errorView;
    private ProgressBar errorProgressBar;
    /**
     * Stays 0 in this class and is only forwarded as the "orientation" extra when EditActivity is
     * started.
     */
    private int ori_type;
    private RelativeLayout taEerrorView;
    private ProgressBar tagErrorProgressBar;
    private RecyclerView listTag;
    CardAdapter bgImageAdapterNEW;
    TagAdapter tagAdapter;
    AutoCompleteTextView searchTagText;
    /**
     * Created lazily by onCreacheResponse's first call and bound to the thread that made that
     * call, which runs the delayed cache replay.
     */
    private Handler cacheHandler;
    private SwipeRefreshLayout swipeTagRafresh;
    private Gson gson;
    private ImageLoader imageLoader;
    LinearLayout laySearchTag;
    RelativeLayout laySearchResult;
    /**
     * Parsed from the home_search_sub_cat_id string resource in onAttach and sent as the
     * sub-category id in both tag and sample requests; a non-numeric resource makes
     * Integer.parseInt throw.
     */
    private int sticker_sub_cat_id;
    private FrameLayout frameLayout;
    /**
     * Read by the no-argument gotoEditScreen(); while it is null that method opens nothing, and
     * onDestroyView clears it.
     */
    JsonListObj selectedJsonListObj;
    /**
     * Purchase state captured in onCreate; onResume compares it with AppPrefs and redraws the
     * sample list when it changed.
     */
    private boolean isPurchase;
    private ArrayList<GsonRequest<CutoutResponse>> reqs;
    /**
     * Backing list shared with TagAdapter and mutated here before each notify call; during
     * load-more it may end with a null placeholder entry.
     */
    ArrayList<TagModel> tagList;
    /**
     * Backing list shared with CardAdapter, mutated and notified the same way as tagList, and it
     * may also hold a null placeholder or an entry with json id -20.
     */
    ArrayList<JsonListObj> sampleJsonList;
    /**
     * Current search word; it starts empty, performSearch changes it, and sample responses for any
     * other word are dropped.
     */
    String categoryName;
    private CardView btnSearch;
    /**
     * Suggestion words read from en_words.json in onViewCreated; an empty list means no suggestion
     * adapter is installed.
     */
    private ArrayList<String> wordList;
    /**
     * Replaced by the app_name resource in onCreate and included in the ad-failure messages.
     */
    private String appNAME;

    /**
     * Lists are created here rather than in the view callbacks, so they outlive onDestroyView,
     * which only clears them, and onViewCreated hands the same instances to the new adapters.
     */
    public SearchFragment() {
        tagList = new ArrayList<>();
        categoryName = "";
        sampleJsonList = new ArrayList<>();
        ori_type = 0;
        sticker_sub_cat_id = 0;
        isPurchase = false;
        reqs = new ArrayList<>();
        wordList = new ArrayList<>();
        appNAME = "CardMaker";
    }

    /**
     * Turns off only the tag spinner and leaves any null placeholder in place; fetchSessionToken
     * uses it when no token comes back.
     */
    private void hideTagRefreshing() {
        if (swipeTagRafresh != null) {
            swipeTagRafresh.setRefreshing(false);
        }
    }

    /**
     * Counterpart of hideTagRefreshing for the sample spinner, and it also leaves the list
     * untouched.
     */
    private void hideSampleRefreshing() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Does nothing unless both views still exist, so it is harmless after onDestroyView nulls
     * them.
     */
    private void hideErrorView() {
        if (errorView != null && errorProgressBar != null) {
            errorView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Stops the spinner and drops a trailing null before it removes the -11 entry, so the list
     * ends without either marker before any error view is decided.
     */
    private void handleTagLoadFailure(int page, boolean isNextPage) {
        stopTagRefresh();
        removeTagLoadingItem();
        // Only a first page with nothing on screen ends in the tag error view; a failed later page
        // keeps the tags already listed.
        if (page == 1) {
            if (tagList == null || tagList.size() == 0) {
                ArrayList<TagModel> fallbackTags = new ArrayList<>();
                if (fallbackTags.size() > 0) {
                    tagList.addAll(fallbackTags);
                    tagAdapter.notifyItemInserted(tagAdapter.getItemCount());
                } else {
                    showTagError();
                }
            }
        }
        // Every error path passes true here, while empty responses pass the server's isNextPage;
        // when true, load-more is turned off and TagListUpdateRunnable is posted to the list's UI
        // queue.
        if (isNextPage) {
            if (tagAdapter != null && listTag != null) {
                tagAdapter.loadMoreEnabled = Boolean.FALSE;
                listTag.post(new TagListUpdateRunnable(this));
            }
        }
    }

    /**
     * Anchors on the sample errorView but is also used for tag connection errors, and does nothing
     * once onDestroyView has nulled that view.
     */
    private void showErrorSnackbar(String message) {
        if (errorView != null) {
            ActivityUtils.showSnackbar(errorView, message, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Same order as the tag version: clear the spinner and placeholder, remove the -11 entry, then
     * show the sample error only for an empty first page.
     */
    private void handleSampleLoadFailure(int page, boolean isNextPage) {
        stopSampleRefresh();
        removeSampleLoadingItem();
        if (page == 1) {
            if (sampleJsonList == null || sampleJsonList.size() == 0) {
                ArrayList<JsonListObj> fallbackSamples = new ArrayList<>();
                if (fallbackSamples.size() > 0) {
                    sampleJsonList.addAll(fallbackSamples);
                    bgImageAdapterNEW.notifyItemInserted(bgImageAdapterNEW.getItemCount());
                } else {
                    showSampleError();
                }
            }
        }
        // With isNextPage true the adapter's isLoadingMore is cleared, and
        // SampleListUpdateRunnable is posted to run on the list after the current UI work.
        if (isNextPage) {
            if (bgImageAdapterNEW != null && listBgImg != null) {
                bgImageAdapterNEW.isLoadingMore = Boolean.FALSE;
                listBgImg.post(new SampleListUpdateRunnable(this));
            }
        }
    }

    // Keeps only the tags whose id is not already in tagList.
    private ArrayList<TagModel> filterNewTags(ArrayList<TagModel> data) {
        // With nothing listed yet, all of data is taken unchecked; otherwise each incoming id is
        // compared with every listed id, so the cost grows with both sizes.
        ArrayList<TagModel> tagData = new ArrayList<>();
        if (tagList.size() == 0) {
            tagData.clear();
            tagData.addAll(data);
        } else if (data != null && data.size() != 0) {
            for (TagModel tagModel : data) {
                int tempId = tagModel.getId();
                boolean isExist = false;
                for (TagModel obj : tagList) {
                    // Null entries such as the load-more placeholder are skipped, so they never
                    // match. For example, listed ids {5, 7} and incoming ids {7, 9} return only 9,
                    // and incoming ids {9, 9} return both, because data is not checked against
                    // itself.
                    if (obj != null && obj.getId() != null && obj.getId() == tempId) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    tagData.add(tagModel);
                }
            }
        }
        return tagData;
    }

    /**
     * Anchors on the tag error view, so it only shows while that view is still bound.
     */
    private void showTagErrorSnackbar(String message) {
        if (taEerrorView != null) {
            Snackbar.make(taEerrorView, message, Snackbar.LENGTH_LONG).show();
        }
    }

    // Keeps only the samples whose json id is not already in sampleJsonList.
    private ArrayList<JsonListObj> filterNewSamples(ArrayList<JsonListObj> data) {
        // Same rule as filterNewTags, keyed on json id: listed {3} and incoming {3, 4} give [4],
        // and a first page is copied whole.
        ArrayList<JsonListObj> sampleData = new ArrayList<>();
        if (sampleJsonList.size() == 0) {
            sampleData.clear();
            sampleData.addAll(data);
        } else if (data != null && data.size() != 0) {
            for (JsonListObj jsonListObj : data) {
                int tempId = jsonListObj.getJsonId();
                boolean isExist = false;
                for (JsonListObj obj : sampleJsonList) {
                    if (obj != null && obj.getJsonId() != null && obj.getJsonId() == tempId) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    sampleData.add(jsonListObj);
                }
            }
        }
        return sampleData;
    }

    /**
     * Called from both onDestroy and onDetach, so it must survive a second run; the null checks
     * make the repeat a no-op apart from cancelling the AdManager2 timer again.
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
        // Dropping gson is safe for later callbacks because getGson() builds a new instance on
        // demand.
        if (gson != null) {
            gson = null;
        }
    }
    /**
     * Closes the suggestion dropdown of the search box; it runs after a search and at the start of
     * every sample response.
     */
    public final void hideSuggestions() {
        if (searchTagText != null) {
            searchTagText.dismissDropDown();
        }
    }
    // flag 0 retries the tag request, flag 1 the sample search, once a new session token is stored.
    public final void fetchSessionToken(int flag, Integer page, Boolean is_refresh) {
        // Posts an empty JSON object with no headers. On success the token is stored and the
        // original load is retried, and the flag picks which load that is.
        String url = ApiConfig.tokenUrl;
        GsonRequest<SessionResponse> sessionReq = new GsonRequest<>(Request.Method.POST, url, "{}", SessionResponse.class, null,
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse response) {
                        // A response that arrives after the fragment has detached is ignored, with
                        // no view or list touched.
                        if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                            return;
                        }
                        // With no token in the reply, the matching spinner stops and the error
                        // view appears only if its list is empty; flags other than 0 and 1 do
                        // nothing.
                        if (response == null || response.getResponse() == null || response.getResponse().getSessionToken() == null) {
                            switch (flag) {
                                case 0:
                                    hideTagRefreshing();
                                    showTagError();
                                    break;
                                case 1:
                                    hideSampleRefreshing();
                                    showSampleError();
                                    break;
                                default:
                                    break;
                            }
                            return;
                        }
                        String sessionToken = response.getResponse().getSessionToken();
                        // An empty token string counts as missing, so the retry is never attempted
                        // with it.
                        if (sessionToken == null || sessionToken.length() <= 0) {
                            switch (flag) {
                                case 0:
                                    hideTagRefreshing();
                                    showTagError();
                                    break;
                                case 1:
                                    hideSampleRefreshing();
                                    showSampleError();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // The retry reads the token back from AppPrefs, so it must be stored
                            // first or the load would ask for a token again.
                            CommonUtils2.setSessionToken(response, AppPrefs.getInstance());
                            switch (flag) {
                                case 0:
                                    loadTagPage(page, is_refresh);
                                    break;
                                case 1:
                                    // The sample retry uses categoryName at the moment the token
                                    // arrives, not the word that started the request.
                                    searchSamples(page, categoryName, is_refresh);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                            return;
                        }
                        // Network failures are logged, then handled as a failed page with
                        // isNextPage true and a connection snackbar, for tags or samples by flag.
                        Logger2.logException(error, activity);
                        switch (flag) {
                            case 0:
                                hideErrorView();
                                handleTagLoadFailure(page, true);
                                showErrorSnackbar(getString(R.string.err_no_unable_to_connect));
                                break;
                            case 1:
                                hideErrorView();
                                handleSampleLoadFailure(page, true);
                                showErrorSnackbar(getString(R.string.err_no_internet_templates));
                                break;
                            default:
                                break;
                        }
                    }
                });

        // The request is queued only while attached; if the fragment is gone, nothing is sent and
        // no callback runs.
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            sessionReq.setShouldCache(false);
            // Timeout comes from ApiConfig.requestTimeout, while retry count and backoff use
            // Volley's defaults; the same policy is used for all three request types here.
            sessionReq.setRetryPolicy(new DefaultRetryPolicy(
                    ApiConfig.requestTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(activity).getRequestQueue().add(sessionReq);
        }
    }
    public final void loadTagPage(Integer page, Boolean is_refresh) {
        // Removes a leftover -11 entry before the new page, so at most one marker exists at a
        // time.
        removeTagLoadingItem();
        try {
            // && binds tighter than ||, so the spinner shows for any refresh, or for page 1 when
            // no tags are listed; a load-more of page 2 shows none.
            if (is_refresh || page == 1 && tagList.size() == 0) {
                SwipeRefreshLayout swipeRefreshLayout = swipeTagRafresh;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
            String sessionToken = AppPrefs.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                // Without a token the load stops here and resumes from fetchSessionToken with the
                // same page and refresh flag.
                fetchSessionToken(0, page, is_refresh);
            } else {
                // Asks for 10 template tags per page; the cache flag sent is 1 while AppPrefs
                // reports caching enabled and 0 otherwise.
                BlogListRequest request = new BlogListRequest();
                request.setSubCategoryId(sticker_sub_cat_id);
                request.setPage(page);
                request.setItemCount(10);
                request.setIsTemplate(1);
                request.setIsCacheEnable(AppPrefs.getInstance() != null ? (AppPrefs.getInstance().isCacheEnabled() ? 1 : 0) : 1);
                if (tagAdapter != null) {
                    // Loading is off while the request is in flight and turns on again only when a
                    // response reports another page.
                    tagAdapter.loadingFlag = Boolean.FALSE;
                }
                // This JSON is both the request body and the key of the offline cache, so two
                // requests differing only in page have separate entries.
                String jsonRequest = getGson().toJson(request, BlogListRequest.class);
                // While the cache has not expired, a stored non-empty reply for this exact JSON is
                // replayed through onCacheResponse and no network request is made.
                if (!AppPrefs.getInstance().isJsonCacheExpired()) {
                    String offlineJson = AppPrefs.getInstance().getCachedJson(jsonRequest);
                    if (offlineJson != null && !offlineJson.isEmpty()) {
                        onCacheResponse(page, getGson().fromJson(offlineJson, TagSearchResponse.class));
                        return;
                    }
                }
                HashMap<String, String> headers = new HashMap<>();
                // The token goes out as a Bearer Authorization header; a 400 or 401 reply drives
                // the token handling in the error listener.
                headers.put("Authorization", "Bearer " + sessionToken);
                String url = ApiConfig.tagSearchUrl;
                GsonRequest<TagSearchResponse> searchTagRequest = new GsonRequest<>(
                        Request.Method.POST, url, jsonRequest, TagSearchResponse.class, headers,
                        new Response.Listener<TagSearchResponse>() {
                            @Override
                            public void onResponse(final TagSearchResponse response) {
                                CommonUtils2.newBuilder("get AllLiveSearchTagTemplate : ").append((Object) response.getData()).toString();
                                // Store the response in the offline json cache, keyed by the request json.
                                AppPrefs prefs = AppPrefs.getInstance();
                                String responseJson = getGson().toJson(response, TagSearchResponse.class);
                                // The stored map is re-read from json_cache_data before this entry
                                // is added, so entries saved by earlier requests are kept; the
                                // in-memory map is cleared first and then replaced.
                                String cacheData = prefs.sharedPreferences.getString("json_cache_data", "");
                                if (cacheData != null && !cacheData.isEmpty()) {
                                    if (prefs.jsonCacheMap != null && prefs.jsonCacheMap.size() > 0) {
                                        prefs.jsonCacheMap.clear();
                                    }
                                    prefs.jsonCacheMap = (HashMap<String, String>) prefs.getGson().fromJson(cacheData, prefs.jsonCacheMapType);
                                }
                                // If no map was stored and none is in memory, this reply is not
                                // added to the cache.
                                if (prefs.jsonCacheMap != null) {
                                    prefs.jsonCacheMap.put(jsonRequest, responseJson);
                                }
                                prefs.setJsonCacheData(prefs.getGson().toJson(prefs.jsonCacheMap));
                                // The save time goes under json_cache_time next to the data;
                                // commit writes synchronously on the thread that runs the Volley
                                // callback.
                                Date date = new Date();
                                String cacheTime = prefs.dateFormat.format(date);
                                prefs.editor.putString("json_cache_time", cacheTime);
                                prefs.editor.commit();
                                // The cache write and this cleanup run before the attachment
                                // check, so the reply is cached even when the fragment has gone;
                                // each helper guards its own views or catches its own errors.
                                stopTagRefresh();
                                removeTagLoadingItem();
                                hideTagError();
                                if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                                    return;
                                }
                                // A reply without isNextPage or code stops here with nothing
                                // appended, and because loadingFlag was set false before the
                                // request, no further page is asked for.
                                if (response.getData() == null || response.getData().getIsNextPage() == null || response.getCode() == null || tagAdapter == null) {
                                    return;
                                }
                                // For a non-empty page, new ids are appended and only the added
                                // range is notified: with 10 listed and 4 new, the list grows to
                                // 14 and items 10 to 13 are inserted.
                                if (response.getData().getTagList() != null && response.getData().getTagList().size() > 0) {
                                    tagAdapter.loadMoreEnabled = Boolean.FALSE;
                                    response.getData().getTagList().size();
                                    ArrayList<TagModel> mTagData = new ArrayList<>(filterNewTags(response.getData().getTagList()));
                                    CommonUtils2.newBuilder("onResponse: page :- ").append((Object) page).toString();
                                    // On page 1, a page whose tags are all already listed is
                                    // handled as a failure; on later pages such a result only
                                    // notifies an empty range.
                                    if (page == 1) {
                                        if (mTagData.size() > 0) {
                                            mTagData.size();
                                            tagList.addAll(mTagData);
                                            tagAdapter.notifyItemRangeInserted(tagList.size() - mTagData.size(), mTagData.size());
                                        } else {
                                            handleTagLoadFailure(page, response.getData().getIsNextPage());
                                        }
                                    } else {
                                        tagList.addAll(mTagData);
                                        tagAdapter.notifyItemRangeInserted(tagList.size() - mTagData.size(), mTagData.size());
                                    }
                                } else {
                                    // A page with no tags is handled as a failure, with the
                                    // server's isNextPage deciding whether load-more is switched
                                    // off.
                                    handleTagLoadFailure(page, response.getData().getIsNextPage());
                                }
                                if (tagAdapter != null) {
                                    CommonUtils2.newBuilder("onResponse: has more data :- ").append((Object) response.getData().getIsNextPage()).toString();
                                    tagAdapter.getItemCount();
                                    tagList.size();
                                    // isNextPage was checked non-null above, so unboxing it is
                                    // safe. When true, spanCount gets
                                    // CommonUtils2.addIntegers(page, 1) and loadingFlag is set so
                                    // the adapter can ask again; when false, paging ends.
                                    if (response.getData().getIsNextPage()) {
                                        tagAdapter.spanCount = CommonUtils2.addIntegers(page, 1);
                                        tagAdapter.loadingFlag = Boolean.TRUE;
                                    } else {
                                        tagAdapter.loadingFlag = Boolean.FALSE;
                                    }
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // isVolleyError records whether the error path should show a
                                // snackbar and mark the page failed; it stays false only for 401.
                                boolean isVolleyError = false;
                                if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                                    return;
                                }
                                if (volleyError instanceof ApiError) {
                                    ApiError apiError = (ApiError) volleyError;
                                    int statusCode = CommonUtils2.appendCode(apiError, CommonUtils2.newBuilder("Status Code:"));
                                    if (statusCode == 400) {
                                        // A 400 both starts a token refresh and, through
                                        // isVolleyError, shows the failure at once, so the error
                                        // UI can appear before the retried page arrives.
                                        fetchSessionToken(0, page, is_refresh);
                                        isVolleyError = true;
                                    } else if (statusCode == 401) {
                                        // The error cause carries a new session token.
                                        String newToken = apiError.getErrCause();
                                        // The new token is written straight to the session_token
                                        // preference and the page is retried; with an empty cause,
                                        // nothing further runs for this error.
                                        if (newToken != null && !newToken.isEmpty()) {
                                            AppPrefs prefs = AppPrefs.getInstance();
                                            prefs.editor.putString("session_token", newToken);
                                            prefs.editor.commit();
                                            loadTagPage(page, is_refresh);
                                        }
                                    } else {
                                        isVolleyError = true;
                                    }
                                    if (isVolleyError) {
                                        apiError.getMessage();
                                        showTagErrorSnackbar(volleyError.getMessage());
                                        handleTagLoadFailure(page, true);
                                    }
                                } else {
                                    // Errors that are not ApiError, such as timeouts or no
                                    // connection, are logged and reported with the generic
                                    // connection message.
                                    Logger2.logException(volleyError, activity);
                                    showErrorSnackbar(getString(R.string.err_no_unable_to_connect));
                                    handleTagLoadFailure(page, true);
                                }
                            }
                        });
                // The attachment check is repeated because building the request may run after the
                // fragment has detached.
                if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                    searchTagRequest.setShouldCache(false);
                    searchTagRequest.setRetryPolicy(new DefaultRetryPolicy(
                            ApiConfig.requestTimeout,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    VolleySingleton.getInstance(activity).getRequestQueue().add(searchTagRequest);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
    public final void searchSamples(Integer page, String searchWord, Boolean is_refresh) {
        // Unlike loadTagPage, the whole sample search is skipped while detached, and it has no
        // offline replay; caching is left to the CachingRequest settings further down.
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            removeSampleLoadingItem();
            // Same precedence as the tag load: spinner for any refresh, or for page 1 while the
            // list is empty.
            if (is_refresh || page == 1 && sampleJsonList.size() == 0) {
                SwipeRefreshLayout swipeRefreshLayout = swipeRefresh;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(true);
                }
            }
            String sessionToken = AppPrefs.getInstance().getSessionToken();
            if (sessionToken == null || sessionToken.length() == 0) {
                fetchSessionToken(1, page, is_refresh);
                return;
            }
            BlogListRequest request = new BlogListRequest();
            request.setPage(page);
            request.setSubCategoryId(sticker_sub_cat_id);
            request.setSearchCategory(searchWord);
            request.setItemCount(10);
            request.setIsCacheEnable(AppPrefs.getInstance() != null ? (AppPrefs.getInstance().isCacheEnabled() ? 1 : 0) : 1);
            // Kept final so the response listener can compare the word this request carried with
            // the current categoryName.
            final BlogListRequest mRequest = request;
            final String jsonRequest = getGson().toJson(mRequest, BlogListRequest.class);
            CardAdapter cardAdapter2 = bgImageAdapterNEW;
            if (cardAdapter2 != null) {
                // Load-more is off while the request is in flight; the response decides whether it
                // comes back on.
                cardAdapter2.loadMoreForced = Boolean.FALSE;
            }
            HashMap<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + sessionToken);
            String url = ApiConfig.sampleSearchUrl;
            final CachingRequest<SampleSearchResponse> sampleRequest = new CachingRequest<>(
                    Request.Method.POST, url, jsonRequest, SampleSearchResponse.class, headers,
                    new Response.Listener<SampleSearchResponse>() {
                        @Override
                        public void onResponse(SampleSearchResponse response) {
                            // Cleanup runs before the staleness check, so the spinner, placeholder
                            // and error view are cleared even when a reply for an old word is then
                            // ignored.
                            SampleSearchResponse sampleSearchResponse = response;
                            hideSuggestions();
                            stopSampleRefresh();
                            removeSampleLoadingItem();
                            hideErrorView();
                            // Ignore responses for a search word that is no longer the current one.
                            if (!ActivityUtils.isActivityValid(activity) || !isAdded() || !mRequest.getSearchCategory().equals(categoryName)) {
                                return;
                            }
                            // A reply missing isNextPage or code, or one arriving after
                            // onDestroyView nulled the adapter, changes nothing.
                            if (sampleSearchResponse == null || sampleSearchResponse.getData() == null || sampleSearchResponse.getData().getIsNextPage() == null || sampleSearchResponse.getCode() == null || bgImageAdapterNEW == null) {
                                return;
                            }
                            // A page with no sample cards is handled as a failure, and the
                            // server's isNextPage decides whether load-more is switched off.
                            if (sampleSearchResponse.getData().getSampleCards() == null || sampleSearchResponse.getData().getSampleCards().size() <= 0) {
                                handleSampleLoadFailure(page, sampleSearchResponse.getData().getIsNextPage());
                            } else {
                                bgImageAdapterNEW.isLoadingMore = Boolean.FALSE;
                                sampleSearchResponse.getData().getSampleCards().size();
                                // Only cards whose json id is not yet listed are kept, so a
                                // repeated page adds nothing.
                                ArrayList<JsonListObj> mSampleData = new ArrayList<>(filterNewSamples(sampleSearchResponse.getData().getSampleCards()));
                                CommonUtils2.newBuilder("onResponse: page :- ").append((Object) page).toString();
                                if (page == 1) {
                                    if (mSampleData.size() > 0) {
                                        mSampleData.size();
                                        // On page 1, code 427 with a non-empty message empties the
                                        // list and puts a JsonListObj with id -20 holding that
                                        // message first, ahead of the cards.
                                        if (sampleSearchResponse.getCode().intValue() == 427 && !sampleSearchResponse.getMessage().isEmpty()) {
                                            if (sampleJsonList != null && sampleJsonList.size() > 0) {
                                                sampleJsonList.clear();
                                            }
                                            sampleJsonList.add(new JsonListObj(Integer.valueOf(-20), sampleSearchResponse.getMessage()));
                                        }
                                        // With 10 new cards after the -20 entry, the list has 11
                                        // items and the range inserted is positions 1 to 10.
                                        sampleJsonList.addAll(mSampleData);
                                        bgImageAdapterNEW.notifyItemRangeInserted(sampleJsonList.size() - mSampleData.size(), mSampleData.size());
                                    } else {
                                        handleSampleLoadFailure(page, sampleSearchResponse.getData().getIsNextPage());
                                    }
                                } else {
                                    sampleJsonList.addAll(mSampleData);
                                    bgImageAdapterNEW.notifyItemRangeInserted(sampleJsonList.size() - mSampleData.size(), mSampleData.size());
                                }
                            }
                            if (bgImageAdapterNEW != null) {
                                CommonUtils2.newBuilder("onResponse: has more data :- ").append((Object) sampleSearchResponse.getData().getIsNextPage()).toString();
                                // When isNextPage is true, currentPage gets
                                // CommonUtils2.addIntegers(page, 1) and loadMoreForced is set;
                                // when it is false, paging stops.
                                if (sampleSearchResponse.getData().getIsNextPage()) {
                                    bgImageAdapterNEW.currentPage = CommonUtils2.addIntegers(page, 1);
                                    bgImageAdapterNEW.loadMoreForced = Boolean.TRUE;
                                } else {
                                    bgImageAdapterNEW.loadMoreForced = Boolean.FALSE;
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                                return;
                            }
                            // Only ApiError carries a status code; anything else falls through to
                            // the logged no-internet message below.
                            if (volleyError instanceof ApiError) {
                                ApiError apiError = (ApiError) volleyError;
                                int statusCode = CommonUtils2.appendCode(apiError, CommonUtils2.newBuilder("Status Code:"));
                                // showError stays 1 for 400, which both refetches the token and
                                // shows the failure, and for any other status. It becomes 0 only
                                // for 401, where the retry runs silently.
                                int showError = 1;
                                if (statusCode == 400) {
                                    fetchSessionToken(1, page, is_refresh);
                                } else if (statusCode == 401) {
                                    // The error cause carries a new session token.
                                    String newToken = apiError.getErrCause();
                                    if (newToken != null && !newToken.isEmpty()) {
                                        AppPrefs prefs = AppPrefs.getInstance();
                                        prefs.editor.putString("session_token", newToken);
                                        prefs.editor.commit();
                                        searchSamples(page, categoryName, is_refresh);
                                    }
                                    showError = 0;
                                }
                                if (showError != 0) {
                                    apiError.getMessage();
                                    showErrorSnackbar(volleyError.getMessage());
                                    handleSampleLoadFailure(page, true);
                                }
                            } else {
                                // Transport errors are logged, then shown with the templates
                                // message and handled as a failed page.
                                Logger2.logException(volleyError, activity);
                                showErrorSnackbar(getString(R.string.err_no_internet_templates));
                                handleSampleLoadFailure(page, true);
                            }
                        }
                    });
            if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                // The endpoint and request JSON are attached to the request's extraParams
                // alongside the normal body.
                sampleRequest.extraParams.put("api_name", url);
                sampleRequest.extraParams.put("request_json", jsonRequest);
                sampleRequest.setShouldCache(true);
                if (AppPrefs.getInstance().isCacheEnabled()) {
                    // 86400000 ms is 24 × 60 × 60 × 1000, so a cached reply is kept for one day
                    // when caching is enabled.
                    sampleRequest.cacheDuration = 86400000L;
                    sampleRequest.forceCache = true;
                } else {
                    // With caching off, the stored entry for this request's cache key is
                    // soft-expired, with fullExpire false, so the next answer comes from the
                    // network.
                    VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(sampleRequest.getCacheKey(), false);
                }
                sampleRequest.setRetryPolicy(new DefaultRetryPolicy(
                        ApiConfig.requestTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(sampleRequest);
            }
        }
    }
    /**
     * Builds a Gson lazily, so any callback that runs after releaseResources nulled the field
     * still gets a working instance.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
    /**
     * Turns the selected sample into the argument list of the second gotoEditScreen overload, or
     * does nothing when no sample is selected.
     */
    public void gotoEditScreen() {
        JsonListObj dataObj = selectedJsonListObj;
        if (dataObj != null) {
            String pageSequence = dataObj.getPagesSequence();
            ArrayList<String> sequence = new ArrayList<>();
            if (pageSequence != null && !pageSequence.isEmpty()) {
                // Splits the comma-separated page order: "2,1,3" becomes ["2", "1", "3"], and a
                // null or empty value gives an empty list.
                sequence = new ArrayList<>(Arrays.asList(pageSequence.split(",")));
            }
            String multipleImagesObj = selectedJsonListObj.getMultipleImages();
            // An offline sample (isOffline 1) is passed whole as JSON with json id 0; any other
            // sample passes only its json id and an empty JSON string.
            if (selectedJsonListObj.getIsOffline() == 1) {
                gotoEditScreen(1, 0, getGson().toJson(selectedJsonListObj, JsonListObj.class), selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight(), multipleImagesObj, sequence, selectedJsonListObj.getIsFree());
            } else {
                gotoEditScreen(0, selectedJsonListObj.getJsonId(), "", selectedJsonListObj.getSampleImg(), selectedJsonListObj.getWidth(), selectedJsonListObj.getHeight(), multipleImagesObj, sequence, selectedJsonListObj.getIsFree());
            }
        }
    }
    /**
     * A new non-empty word is stored and a reload starts; the same word only brings back the
     * results panel without a request; empty text shows the tag panel.
     */
    public final void performSearch(String searchText) {
        if (!searchText.isEmpty() && !categoryName.equals(searchText)) {
            // categoryName must be set before refreshSamples, because searchSamples reads it for
            // the request and for the staleness check.
            categoryName = searchText;
            refreshSamples();
            laySearchResult.setVisibility(View.VISIBLE);
            laySearchTag.setVisibility(View.GONE);
        } else if (!searchText.isEmpty() && categoryName.equals(searchText)) {
            laySearchResult.setVisibility(View.VISIBLE);
            laySearchTag.setVisibility(View.GONE);
        } else {
            laySearchResult.setVisibility(View.GONE);
            laySearchTag.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void hideProgressDialog() {
        hideProgressBar();
    }

    public final void removeTagLoadingItem() {
        // Checks only the last and second-to-last entries for id -11 and removes at most one. [a,
        // b, X] removes index 2 and notifies 2; [a, X, null] removes index 1, leaving [a, null],
        // and notifies 1.
        try {
            if (tagList.size() > 0 && tagList.get(tagList.size() - 1) != null && tagList.get(tagList.size() - 1).getId() != null && tagList.get(tagList.size() - 1).getId() == -11) {
                tagList.remove(tagList.size() - 1);
                tagAdapter.notifyItemRemoved(tagList.size());
            } else if (tagList.size() > 1 && tagList.get(tagList.size() - 2) != null && tagList.get(tagList.size() - 2).getId() != null && tagList.get(tagList.size() - 2).getId() == -11) {
                tagList.remove(tagList.size() - 2);
                tagAdapter.notifyItemRemoved(tagList.size() - 1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
    public final void removeSampleLoadingItem() {
        // Same search for id -11 in the sample list, looking at the last two entries and removing
        // at most one.
        try {
            if (sampleJsonList.size() > 0 && sampleJsonList.get(sampleJsonList.size() - 1) != null && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() != null && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() == -11) {
                sampleJsonList.remove(sampleJsonList.size() - 1);
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
            } else if (sampleJsonList.size() > 1 && sampleJsonList.get(sampleJsonList.size() - 2) != null && sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() != null && sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() == -11) {
                sampleJsonList.remove(sampleJsonList.size() - 2);
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size() - 1);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
    public final void stopTagRefresh() {
        // Always clears the spinner, then removes one trailing null added by onLoadMoreTag: with
        // 11 entries and a null last, index 10 is removed and item 10 notified.
        SwipeRefreshLayout swipeRefreshLayout = swipeTagRafresh;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A trailing null entry is the load-more placeholder.
        if (tagList.size() > 0 && CommonUtils2.getFromEnd(tagList, -1) == null) {
            try {
                tagList.remove(tagList.size() - 1);
                tagAdapter.notifyItemRemoved(tagList.size());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
    public final void stopSampleRefresh() {
        // Sample counterpart of stopTagRefresh, removing a trailing null added by onLoadMore.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // A trailing null entry is the load-more placeholder.
        if (sampleJsonList.size() > 0 && CommonUtils2.getFromEnd(sampleJsonList, -1) == null) {
            try {
                sampleJsonList.remove(sampleJsonList.size() - 1);
                bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
    /**
     * Reverses showTagError: hides the error view and its progress bar and shows the tag swipe
     * layout again.
     */
    public final void hideTagError() {
        RelativeLayout relativeLayout = taEerrorView;
        if (relativeLayout != null && tagErrorProgressBar != null) {
            relativeLayout.setVisibility(View.GONE);
            tagErrorProgressBar.setVisibility(View.GONE);
            swipeTagRafresh.setVisibility(View.VISIBLE);
        }
    }
    public final void refreshTags() {
        // The list is cleared only when an adapter exists to be told about the removal; page 1 is
        // then loaded as a refresh in every case.
        if (tagList != null && (tagList.size() > 0 & tagAdapter != null)) {
            int fromPosition = 0;
            int size = tagList.size();
            tagList.clear();
            tagAdapter.notifyItemRangeRemoved(fromPosition, size);
        }
        loadTagPage(1, true);
    }
    @Override
    public void notLoadedYetGoAhead() {
        gotoEditScreen();
    }
    public final void refreshSamples() {
        // Clears every card, resets the adapter's currentPage to 1 and notifies the removed range
        // before asking for page 1 of the current word.
        int fromPosition = 0;
        int size = sampleJsonList.size();
        sampleJsonList.clear();
        Integer valueOf = 1;
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.currentPage = valueOf;
            bgImageAdapterNEW.notifyItemRangeRemoved(fromPosition, size);
        }
        // The tag list scrolls back to the top only when no search word is set.
        if (listTag != null && categoryName.isEmpty()) {
            listTag.smoothScrollToPosition(fromPosition);
        }
        hideSuggestions();
        // Passing true as refresh makes searchSamples show the spinner even though the list was
        // just emptied.
        searchSamples(valueOf, categoryName, true);
    }
    @Override
    public void onAdClosed() {
        gotoEditScreen();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        String tag = TAG;
        // Reports only when the ad response info is present and non-empty; nothing is shown to the
        // user and no navigation happens.
        if (ActivityUtils.isActivityValid(baseActivity) && isAdded() && loadAdError.getResponseInfo() != null
                && loadAdError.getResponseInfo().toString() != null && CommonUtils2.responseInfoLength(loadAdError) > 0) {
            String appNAME = this.appNAME;
            String responseInfo = loadAdError.getResponseInfo().toString();
            int code = loadAdError.getCode();
            // The message joins the load error's message, domain and cause, putting a fixed
            // placeholder for each one that is empty or null.
            StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ", "Fail To load InterstitialAd from FAN.",
                    "\nAdmob Message : ");
            String errorMessage = ActivityUtils.buildAdErrorMessage(tag, "loadInterstitialAd() ", "onAdFailedToLoad(loadAdError) ",
                    responseInfo, code, appNAME,
                    builder.append(CommonUtils2.adErrorCause(builder,
                            CommonUtils2.appendDomainLength(builder, loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                    "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!",
                            "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0
                            ? loadAdError.getCause().toString() : "Cause Details Null !!").toString());
            if (FirebaseCrashlytics.getInstance() != null) {
                CommonUtils2.recordCrash(errorMessage, FirebaseCrashlytics.getInstance());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Runs before onCreate, so activity and the sub-category id are ready when onCreate builds
        // the image loader.
        super.onAttach(context);
        activity = baseActivity;
        sticker_sub_cat_id = Integer.parseInt(getString(R.string.home_search_sub_cat_id));
    }
    public void onCacheResponse(Integer page, TagSearchResponse response) {
        // The Handler binds to the Looper of the thread that first calls this; the replay runs
        // there after 500 ms, takes the same steps as the network listener, and does not write the
        // cache.
        if (cacheHandler == null) {
            cacheHandler = new Handler();
        }
        cacheHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTagRefresh();
                removeTagLoadingItem();
                hideTagError();
                // The check comes after the cleanup, so a replay that lands after detach still
                // clears the spinner but adds nothing.
                if (!ActivityUtils.isActivityValid(activity) || !isAdded()) {
                    return;
                }
                if (response == null || response.getData() == null || response.getData().getIsNextPage() == null || response.getCode() == null || tagAdapter == null) {
                    return;
                }
                if (response.getData().getTagList() != null && response.getData().getTagList().size() > 0) {
                    tagAdapter.loadMoreEnabled = Boolean.FALSE;
                    response.getData().getTagList().size();
                    ArrayList<TagModel> mTagData = new ArrayList<>(filterNewTags(response.getData().getTagList()));
                    CommonUtils2.newBuilder("onResponse: page :- ").append((Object) page).toString();
                    if (page == 1) {
                        if (mTagData.size() > 0) {
                            mTagData.size();
                            tagList.addAll(mTagData);
                            // New ids are appended and only their range notified, the same as a
                            // network page.
                            tagAdapter.notifyItemRangeInserted(tagList.size() - mTagData.size(), mTagData.size());
                        } else {
                            handleTagLoadFailure(page, response.getData().getIsNextPage());
                        }
                    } else {
                        tagList.addAll(mTagData);
                        tagAdapter.notifyItemRangeInserted(tagList.size() - mTagData.size(), mTagData.size());
                    }
                } else {
                    handleTagLoadFailure(page, response.getData().getIsNextPage());
                }
                if (tagAdapter != null) {
                    CommonUtils2.newBuilder("onResponse: has more data :- ").append((Object) response.getData().getIsNextPage()).toString();
                    tagAdapter.getItemCount();
                    tagList.size();
                    // The same paging update as the network reply: another page leaves loading
                    // enabled with the next value in spanCount.
                    if (response.getData().getIsNextPage()) {
                        tagAdapter.spanCount = CommonUtils2.addIntegers(page, 1);
                        tagAdapter.loadingFlag = Boolean.TRUE;
                    } else {
                        tagAdapter.loadingFlag = Boolean.FALSE;
                    }
                }
            }
        }, 500L);
    }
    @Override
    public void onClick(View v) {
        // Only btnSearch is routed here; trimmed non-empty text starts the search, closes the
        // suggestions and hides the keyboard.
        if (v.getId() == R.id.btnSearch) {
            searchTagText.getText().toString().trim();
            if (searchTagText != null && ActivityUtils.isActivityValid(activity) && isAdded()) {
                String text = searchTagText.getText().toString().trim();
                if (!text.isEmpty()) {
                    performSearch(text);
                    hideSuggestions();
                    CameraUtils.hideKeyboard(activity);
                }
            }
        }
    }
    @Override
    public void onCreate(Bundle bundle) {
        // Sets the toolbar title and builds the image loader from the activity set in onAttach;
        // the purchase snapshot later lets onResume detect a change.
        super.onCreate(bundle);
        setToolbarTitle("Search");
        appNAME = getString(R.string.app_name);
        getGson();
        imageLoader = new GlideImageLoader(activity);
        isPurchase = AppPrefs.getInstance().isPurchased();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view field; all of them are released again in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_search_tag, container, false);
        listBgImg = view.findViewById(R.id.listAllImgByCat);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            // Both swipe layouts have the pull gesture disabled; their spinners are still driven
            // through setRefreshing by the load methods.
            swipeRefresh.setEnabled(false);
        }
        swipeTagRafresh = view.findViewById(R.id.swipeTagRafresh);
        if (swipeTagRafresh != null) {
            swipeTagRafresh.setEnabled(false);
        }
        btnBottomTop = view.findViewById(R.id.btnBottomTop);
        searchTagText = view.findViewById(R.id.searchedTag);
        laySearchTag = view.findViewById(R.id.laySearchTag);
        laySearchResult = view.findViewById(R.id.laySearchResult);
        listTag = view.findViewById(R.id.listTag);
        btnSearch = view.findViewById(R.id.btnSearch);
        frameLayout = view.findViewById(R.id.bannerAdView);
        errorView = view.findViewById(R.id.errorView);
        TextView tvError = view.findViewById(R.id.labelError);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        // The error label text is the err_error_list format filled in with the app name.
        tvError.setText(String.format(getString(R.string.err_error_list), new Object[]{getString(R.string.app_name)}));
        taEerrorView = view.findViewById(R.id.tagerrorView);
        tagErrorProgressBar = view.findViewById(R.id.errorProgressBar);
        TextView textView = view.findViewById(R.id.labelError1);
        if (textView != null) {
            textView.setText(String.format(getString(R.string.err_error_list), new Object[]{getString(R.string.app_name)}));
        }
        return view;
    }
    @Override
    public void onDestroy() {
        // Frees shared resources here and again in onDetach; releaseResources tolerates being run
        // twice.
        super.onDestroy();
        releaseResources();
    }
    @Override
    public void onDestroyView() {
        // Detaches the adapters and drops their listeners and view fields, but only clears the
        // lists, because their instances are reused when the view is created again.
        super.onDestroyView();
        if (listBgImg != null) {
            listBgImg.setAdapter(null);
            listBgImg = null;
        }
        if (listTag != null) {
            listTag.setAdapter(null);
            listTag = null;
        }
        // With the adapters null, responses that arrive later stop at their adapter null checks
        // instead of notifying a dead list.
        if (bgImageAdapterNEW != null) {
            bgImageAdapterNEW.itemClickListener = null;
            bgImageAdapterNEW = null;
        }
        if (tagAdapter != null) {
            tagAdapter.listener = null;
            tagAdapter = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh = null;
        }
        if (btnBottomTop != null) {
            btnBottomTop = null;
        }
        if (errorView != null) {
            errorView.removeAllViews();
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (searchTagText != null) {
            searchTagText = null;
        }
        if (laySearchTag != null) {
            laySearchTag.removeAllViews();
            laySearchTag = null;
        }
        if (laySearchResult != null) {
            laySearchResult.removeAllViews();
            laySearchResult = null;
        }
        if (selectedJsonListObj != null) {
            selectedJsonListObj = null;
        }
        if (sampleJsonList != null) {
            sampleJsonList.clear();
        }
        if (tagList != null) {
            tagList.clear();
        }
        if (taEerrorView != null) {
            taEerrorView.removeAllViews();
            taEerrorView = null;
        }
        if (tagErrorProgressBar != null) {
            tagErrorProgressBar = null;
        }
        if (swipeTagRafresh != null) {
            swipeTagRafresh = null;
        }
        if (frameLayout != null) {
            frameLayout = null;
        }
    }
    @Override
    public void onDetach() {
        // Second call of releaseResources; after this, network callbacks see a null activity and
        // return early.
        super.onDetach();
        releaseResources();
    }
    @Override
    public void onLoadMore(int nextpage, Boolean isRefresh) {
        listBgImg.post(new Runnable() {
            @Override
            public void run() {
                try {
                    sampleJsonList.add(null);
                    bgImageAdapterNEW.notifyItemInserted(sampleJsonList.size() - 1);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
        // searchSamples runs before the posted placeholder is added, and the reply's
        // stopSampleRefresh is what removes that null later.
        if (isRefresh) {
            searchSamples(nextpage, categoryName, false);
        } else {
            // Both runnables go onto the same UI queue, so the placeholder is added before this
            // removal runs.
            listBgImg.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        sampleJsonList.remove(sampleJsonList.size() - 1);
                        bgImageAdapterNEW.notifyItemRemoved(sampleJsonList.size());
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Tag counterpart of onLoadMore; the placeholder is only posted while listTag exists, and page
     * loads pass refresh false, so no spinner shows.
     */
    public void onLoadMoreTag(int nextpage, Boolean isRefresh) {
        ViewGroup viewGroup = listTag;
        if (viewGroup != null) {
            viewGroup.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        tagList.add(null);
                        tagAdapter.notifyItemInserted(tagList.size() - 1);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
        if (isRefresh) {
            loadTagPage(nextpage, false);
        } else {
            ViewGroup viewGroup2 = listTag;
            if (viewGroup2 != null) {
                viewGroup2.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            tagList.remove(tagList.size() - 1);
                            tagAdapter.notifyItemRemoved(tagList.size());
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    }
                });
            }
        }
    }
    @Override
    public void onPause() {
        // Pauses the AdManager2 timer while the fragment is off screen; onResume resumes it.
        super.onPause();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().pauseTimer();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (AdManager2.getInstance() != null) {
            AdManager2.getInstance().resumeTimer();
        }
        // A purchase made while away hides the banner at once.
        if (AppPrefs.getInstance().isPurchased() && AppPrefs.getInstance().isPurchased()) {
            FrameLayout frameLayout = this.frameLayout;
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
        AppPrefs.getInstance().isPurchased();
        // When the purchase state changed since it was last seen, the whole card list is redrawn
        // and the new state is stored.
        if (AppPrefs.getInstance().isPurchased() != isPurchase) {
            isPurchase = AppPrefs.getInstance().isPurchased();
            CardAdapter cardAdapter = bgImageAdapterNEW;
            if (cardAdapter != null) {
                cardAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onSuggestionClick(String s) {
        if (s != null && !s.isEmpty()) {
            performSearch(s);
            hideSuggestions();
            CameraUtils.hideKeyboard(activity);
        }
    }
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null && view.getViewTreeObserver() != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Compares the visible window bottom with the root height: with a root of 2000
                    // px and a bottom at 1200 px the difference is 800 > 300, so the banner hides;
                    // with the keyboard closed it returns for users who have not purchased.
                    Rect r = new Rect();
                    view.getWindowVisibleDisplayFrame(r);
                    int height = view.getRootView().getHeight();
                    int heightDiff = height - r.bottom;
                    // Hide the banner while the soft keyboard takes more than 15% of the screen.
                    if (heightDiff > height * 0.15) {
                        if (frameLayout != null) {
                            frameLayout.setVisibility(View.GONE);
                        }
                    } else if (!AppPrefs.getInstance().isPurchased() && frameLayout != null) {
                        frameLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Both refresh listeners get the same three colours; the gestures are disabled in
        // onCreateView, so these listeners fire only if the layouts are enabled again.
        if (ActivityUtils.isActivityValid(activity) && isAdded() && swipeRefresh != null) {
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart), ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.colorEnd));
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshSamples();
                }
            });
        }
        if (ActivityUtils.isActivityValid(activity) && isAdded() && swipeTagRafresh != null) {
            swipeTagRafresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart), ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.colorEnd));
            swipeTagRafresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshTags();
                }
            });
        }
        // The hint is built from HTML, so its second half shows in grey.
        searchTagText.setHint(Html.fromHtml(new StringBuilder().append("Search your ").append("<font color='#8c8c8c'>Profession...</font>").toString()));
        // Ads are set up only for users who have not purchased: an adaptive banner if remote
        // config allows it, and a preloaded interstitial for the card-click placement used by
        // showItemClickAd.
        if (!AppPrefs.getInstance().isPurchased()) {
            if (RemoteConfigManager.getInstance().isBannerAdEnabled() && ActivityUtils.isActivityValid(activity) && frameLayout != null && isAdded()) {
                AdManager2.getInstance().loadAdaptiveBanner(frameLayout, activity, false, AdManager2.BannerPosition.TOP, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Banner failures are reported to Crashlytics only when response info is
                        // present and non-empty, the same way as interstitial failures.
                        if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null
                                && CommonUtils2.responseInfoLength(loadAdError) > 0) {
                            String tag = TAG;
                            String responseInfo = loadAdError.getResponseInfo().toString();
                            int code = loadAdError.getCode();
                            String appName = appNAME;
                            StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ",
                                    "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.",
                                    "\nAdmob Message : ");
                            String errorMessage = ActivityUtils.buildAdErrorMessage(tag, "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ",
                                    responseInfo, code, appName,
                                    builder.append(CommonUtils2.adErrorCause(builder,
                                            CommonUtils2.appendDomainLength(builder, loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                                    "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!",
                                            "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0
                                            ? loadAdError.getCause().toString() : "Cause Details Null !!").toString());
                            if (FirebaseCrashlytics.getInstance() != null) {
                                CommonUtils2.recordCrash(errorMessage, FirebaseCrashlytics.getInstance());
                            }
                        }
                    }
                });
            }
            // Requests an interstitial ahead of time, so one may already be loaded when a card is
            // tapped.
            if (RemoteConfigManager.getInstance().isInterstitialAdEnabled() && AdManager2.getInstance() != null) {
                AdManager2.getInstance().requestNewInterstitialAd(AdEventTypes.AdPlacement.CARD_CLICK);
            }
        }
        searchTagText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action 3 is EditorInfo.IME_ACTION_SEARCH. Other actions, or empty text, return
                // false so default handling goes on; whitespace-only text passes this check,
                // starts no search, and is still consumed.
                if (actionId != 3 || v.getText().toString().isEmpty()) {
                    return false;
                }
                CommonUtils2.newBuilder("onEditorAction: txt: ").append((Object) v.getText()).toString();
                String category = v.getText().toString().trim();
                if (!category.isEmpty() && ActivityUtils.isActivityValid(activity)) {
                    performSearch(category);
                    hideSuggestions();
                    CameraUtils.hideKeyboard(activity);
                }
                return true;
            }
        });
        searchTagText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Clearing the box brings back the tag panel without clearing categoryName, so
                // searching the same word again only re-shows the existing results.
                if (searchTagText.getText().toString().trim().isEmpty()) {
                    laySearchTag.setVisibility(View.VISIBLE);
                    laySearchResult.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        btnBottomTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps the card list straight to its first item.
                listBgImg.scrollToPosition(0);
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the sample error view shows its progress bar and reloads page 1 of the
                // current word.
                errorProgressBar.setVisibility(View.VISIBLE);
                refreshSamples();
            }
        });
        RelativeLayout relativeLayout = taEerrorView;
        if (relativeLayout != null) {
            // Tapping the tag error view reloads the tags from page 1.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagErrorProgressBar != null) {
                        tagErrorProgressBar.setVisibility(View.VISIBLE);
                    }
                    refreshTags();
                }
            });
        }
        btnSearch.setOnClickListener(this);
        // The word file is read and parsed on the main thread; every path hides the progress bar
        // and leaves an empty list when the file is empty, unparsable to words, or the fragment is
        // detached.
        wordList.clear();
        ArrayList<String> tmpWordList;
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            String json = Logger2.readAssetFile(activity, "en_words.json");
            if (!json.isEmpty()) {
                JsonReader reader = new JsonReader(new StringReader(json));
                // Lenient mode lets Gson accept JSON that does not strictly follow the format.
                reader.setLenient(true);
                EnglishWordsResponse englishWordsResponse = (EnglishWordsResponse) getGson().fromJson(reader, EnglishWordsResponse.class);
                if (englishWordsResponse == null || englishWordsResponse.getEnWords() == null) {
                    hideProgressBar();
                    tmpWordList = new ArrayList<>();
                } else {
                    hideProgressBar();
                    tmpWordList = englishWordsResponse.getEnWords();
                }
            } else {
                hideProgressBar();
                tmpWordList = new ArrayList<>();
            }
        } else {
            hideProgressBar();
            tmpWordList = new ArrayList<>();
        }
        wordList = tmpWordList;
        // The list is emptied before the adapter is bound, so stale cards from an earlier view are
        // not drawn.
        sampleJsonList.clear();
        listBgImg.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        ImageLoader imageLoader = new GlideImageLoader(activity.getApplicationContext());
        bgImageAdapterNEW = new CardAdapter(activity, listBgImg, imageLoader, sampleJsonList);
        listBgImg.setAdapter(bgImageAdapterNEW);
        CardAdapter cardAdapter = bgImageAdapterNEW;
        // Card taps, paging refresh and load-more are wired to helper listeners that hold this
        // fragment, with load-more handled by onLoadMore.
        cardAdapter.itemClickListener = new ImageSelectListener(this);
        cardAdapter.refreshListener = new SearchPagingListener(SearchFragment.this);
        cardAdapter.loadMoreListener = this;
        if (ActivityUtils.isActivityValid(activity)) {
            tagList.clear();
            tagAdapter = new TagAdapter(activity, listTag, tagList);
            tagAdapter.listener = new CategoryTagClickListener(this);
            // Row direction with wrapping lets tags flow left to right and break onto new lines.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            listTag.setLayoutManager(flexboxLayoutManager);
            listTag.setAdapter(tagAdapter);
        }
        // Loads page 1 of the tags each time the view is created, from the offline cache when a
        // valid entry exists.
        refreshTags();
        if (searchTagText != null && wordList != null && wordList.size() > 0 && ActivityUtils.isActivityValid(activity)) {
            WordSuggestionAdapter adapter = new WordSuggestionAdapter(activity, searchTagText, R.layout.card_search_suggestion, R.id.suggestion_word, wordList);
            adapter.listener = this;
            // With threshold 1, the suggestion dropdown opens after a single typed character.
            searchTagText.setThreshold(1);
            searchTagText.setAdapter(adapter);
        }
    }
    public final void showSampleError() {
        // The error view shows only while no card is listed; otherwise it and its progress bar are
        // hidden.
        if (sampleJsonList == null || sampleJsonList.size() == 0) {
            RelativeLayout relativeLayout = errorView;
            if (relativeLayout != null && errorProgressBar != null) {
                relativeLayout.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
                return;
            }
            return;
        }
        RelativeLayout relativeLayout2 = errorView;
        if (relativeLayout2 != null && errorProgressBar != null) {
            relativeLayout2.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
        }
    }
    public final void showTagError() {
        // An empty tag list shows the error view and hides both its progress bar and the swipe
        // layout; without those views it falls back to hideTagError. With tags listed, nothing
        // changes.
        if (tagList == null || tagList.size() == 0) {
            RelativeLayout relativeLayout = taEerrorView;
            if (relativeLayout != null && tagErrorProgressBar != null) {
                relativeLayout.setVisibility(View.VISIBLE);
                tagErrorProgressBar.setVisibility(View.GONE);
                swipeTagRafresh.setVisibility(View.GONE);
                return;
            }
            hideTagError();
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    public void showItemClickAd() {
        // Purchased users and disabled interstitials go straight to the editor; otherwise the ad
        // is shown and the editor opens from onAdClosed or notLoadedYetGoAhead. While detached,
        // nothing happens.
        if (AppPrefs.getInstance().isPurchased()) {
            gotoEditScreen();
        } else if (!RemoteConfigManager.getInstance().isInterstitialAdEnabled()) {
            gotoEditScreen();
        } else if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
            AdManager2.getInstance().showInterstitialAd(baseActivity, SearchFragment.this, AdEventTypes.AdPlacement.CARD_CLICK, true);
        }
    }
    @Override
    public void showProgressDialog() {
        // Shows the loading_ad text while an interstitial is prepared; hideProgressDialog removes
        // it.
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }
    public void gotoEditScreen(int isOff_Line, int json_Id, String offlineJson, String sampleImg, float width, float height, String multiple_images, ArrayList<String> sequence, int isFree) {
        try {
            if (ActivityUtils.isActivityValid(activity)) {
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("orientation", ori_type);
                intent.putExtra("json_obj", offlineJson);
                intent.putExtra("is_offline", isOff_Line);
                intent.putExtra("json_id", json_Id);
                intent.putExtra("sample_img", sampleImg);
                intent.putExtra("sample_width", width);
                intent.putExtra("sample_height", height);
                intent.putExtra("multiple_images_obj", multiple_images);
                // The sequence list is put as an ArrayList, which is Serializable. Any error while
                // building or starting the Intent is printed and swallowed, so a failed launch
                // only leaves the user on this screen.
                intent.putExtra("multiple_img_sequence", sequence);
                intent.putExtra("is_free_template", isFree);
                startActivity(intent);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
