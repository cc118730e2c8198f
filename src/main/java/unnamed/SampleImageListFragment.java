/*
 * Shows a vertical, paged list of template entries for one catalog and opens the editor for a
 * chosen entry. loadImages posts a JSON page request with a bearer session token. When the token
 * is missing, or the server answers 400, fetchSession gets a new token and then calls loadImages
 * again with the same page. Each response is checked for duplicate json ids against items and
 * appended to that shared list, which the adapter renders. The adapter calls onLoadMore to ask for
 * the next page, and reload clears everything and starts again at page 1. onViewCreated must
 * create the adapter before reload runs, and onDestroyView clears the views, so late network
 * callbacks check the activity, isAdded and the adapter before touching the UI.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.EditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements LoadMoreListener so the adapter can call onLoadMore. items is the same list object
 * the adapter renders, so every add or remove below is followed by a notify call whose position
 * matches the list after the change.
 */
public class SampleImageListFragment extends BaseFragment3 implements LoadMoreListener {

    public static final String TAG = SampleImageListFragment.class.getName();
    /**
     * JSON string from the arguments, parsed as ImageListPayload in finishLoading and in the
     * last-page branch of loadImages; onDestroy sets it to null.
     */
    public String bgImageRes;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ImageView bottomTopButton;
    public RelativeLayout errorLayout, rootLayout;
    public ProgressBar errorProgressBar;
    public Gson gson;
    /**
     * orientation is forwarded to the editor intent; catalogId is sent with every page request.
     */
    public int orientation = 0, catalogId;
    public Activity activity;
    /**
     * Can hold null entries, which are the load-more footer rows added in onLoadMore; filterInList
     * and removeProgressItem skip nulls for that reason.
     */
    public ArrayList<CacheEntity> items = new ArrayList<>();
    public SampleImageAdapter2 adapter;
    /**
     * Set to true once the server reports no next page; only reload sets it back to false.
     */
    public boolean endReached = false;
    public CacheEntity selectedImage;
    /**
     * Replaced in onAttach by a value parsed from a string resource and sent as the sub category
     * of every request.
     */
    public int subCategoryId = 0;
    /**
     * Snapshot of the premium flag, compared in onResume to decide whether rows must be redrawn.
     */
    public boolean isPremium = false;

    public SampleImageListFragment() {

    }

    /**
     * The bundle keys here must match the ones onCreate reads; orientation defaults to 0 there if
     * it is absent.
     */
    public static SampleImageListFragment newInstance(String bgImageRes, int orientation, int catalogId, int isFeatured) {
        SampleImageListFragment fragment = new SampleImageListFragment();
        Bundle args = new Bundle();
        args.putString("bg_image_res", bgImageRes);
        args.putInt("orientation", orientation);
        args.putInt("catalog_id", catalogId);
        args.putInt("is_featured", isFeatured);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreate and onCreateView, so activity is set before onViewCreated uses it for
     * colors and the adapter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
        // Integer.parseInt throws NumberFormatException if the resource is not a plain integer,
        // which would fail the attach.
        subCategoryId = Integer.parseInt(getString(R.string.sticker_sub_cat_id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so onResume can tell whether the premium state changed while the fragment was
        // away.
        isPremium = AppPrefs.getInstance().isPremium();
        getGson();
        if (getArguments() != null) {
            bgImageRes = getArguments().getString("bg_image_res");
            orientation = getArguments().getInt("orientation", 0);
            catalogId = getArguments().getInt("catalog_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sample_img_list, container, false);
        rootLayout = view.findViewById(R.id.rootView);
        recyclerView = view.findViewById(R.id.listAllImgByCat);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh is turned off for the user, but the refresh indicator is still switched
        // on and off in code by loadImages and hideProgress.
        swipeRefreshLayout.setEnabled(false);
        bottomTopButton = view.findViewById(R.id.btnBottomTop);
        errorLayout = view.findViewById(R.id.errorView);
        TextView errorTextView = view.findViewById(R.id.labelError);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        // The error text is a format string that receives the app name.
        errorTextView.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart), ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.colorEnd));
        // The refresh listener only fires from code here, because the layout was disabled in
        // onCreateView.
        swipeRefreshLayout.setOnRefreshListener(this::reload);
        bottomTopButton.setOnClickListener(v -> recyclerView.scrollToPosition(0));
        // Tapping the error view shows its spinner and reloads; finishLoading hides the spinner
        // again if page 1 comes back empty.
        errorLayout.setOnClickListener(clickedView -> {
            errorProgressBar.setVisibility(View.VISIBLE);
            reload();
        });
        // The list is cleared before a new adapter is built, so an adapter recreated for a new
        // view never starts with old rows.
        items.clear();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new SampleImageAdapter2(activity, recyclerView, new GlideImageLoader(activity.getApplicationContext()), items);
        recyclerView.setAdapter(adapter);
        // These listeners hold a reference to the fragment; onDestroyView clears the click and
        // load-more listeners and drops the adapter.
        adapter.onItemClickListener = new AdapterClickListener(this);
        adapter.onItemListener = new AdapterItemListener(this);
        adapter.loadMoreListener = this;
        // Starts loading page 1 as soon as the adapter is attached.
        reload();
    }

    /**
     * Ends a load on the error and empty paths. It stops the refresh indicator and removes any
     * progress row. For page 1 with an empty list it either shows rows from bgImageRes or the
     * tappable error view. Error callers pass true for hasNextPageLink, so the adapter can try
     * loading again.
     */
    public static void finishLoading(SampleImageListFragment fragment, int page, boolean hasNextPageLink) {
        fragment.hideProgress();
        fragment.removeProgressItem();
        // Only the first page with nothing shown needs a fallback; later pages just drop their
        // indicators.
        if (page == 1 && (fragment.items == null || fragment.items.size() == 0)) {
            ArrayList<CacheEntity> imageList = new ArrayList<>();
            ImageListPayload jsonData = fragment.getGson().fromJson(fragment.bgImageRes, ImageListPayload.class);
            if (jsonData != null && jsonData.getImageList() != null) {
                int count = jsonData.getImageList().size();
            }

            if (imageList.size() > 0) {
                fragment.items.addAll(imageList);
                fragment.adapter.notifyItemRangeInserted(fragment.items.size() - imageList.size(), imageList.size());
                fragment.endReached = true;
            } else {
                // When nothing could be shown, the error view appears with its spinner hidden, so
                // a tap (see onViewCreated) starts a reload.
                if (fragment.items == null || fragment.items.size() == 0) {
                    if (fragment.errorLayout != null && fragment.errorProgressBar != null) {
                        fragment.errorLayout.setVisibility(View.VISIBLE);
                        fragment.errorProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    if (fragment.errorLayout != null && fragment.errorProgressBar != null) {
                        fragment.errorLayout.setVisibility(View.GONE);
                        fragment.errorProgressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Resets adapter.isLoading so the adapter can ask for more again. ScrollResetTask is
        // posted to the RecyclerView queue, so it runs after the current layout pass and not
        // during it.
        if (hasNextPageLink && fragment.adapter != null && fragment.recyclerView != null) {
            fragment.adapter.isLoading = Boolean.FALSE;
            fragment.recyclerView.post(new ScrollResetTask(fragment));
        }
    }

    /**
     * Builds and queues one page request. A missing or empty session token sends control to
     * fetchSession, which calls this method again after storing a token. So every request that
     * reaches the queue carries a non-empty bearer token.
     */
    public void loadImages(final Integer page, final Boolean isLoading) {
        removeProgressItem();
        String sessionToken = AppPrefs.getInstance().getSessionToken();
        if (sessionToken == null || sessionToken.length() == 0) {
            fetchSession(page, isLoading);
            return;
        }
        // The body asks for 10 items per page, always sends last sync time "0", and sets the cache
        // flag to 1 or 0 from the preferences (1 when no preferences instance exists).
        BlogListRequest blogListRequest = new BlogListRequest();
        blogListRequest.setPage(page);
        blogListRequest.setCatalogId(catalogId);
        blogListRequest.setItemCount(10);
        blogListRequest.setSubCategoryId(subCategoryId);
        blogListRequest.setLastSyncTime("0");
        if (AppPrefs.getInstance() != null) {
            blogListRequest.setIsCacheEnable(AppPrefs.getInstance().isCacheEnabled() ? 1 : 0);
        } else {
            blogListRequest.setIsCacheEnable(1);
        }
        String requestJson = getGson().toJson(blogListRequest, BlogListRequest.class);
        // The spinner is shown for an explicit load or for a first page on an empty list; later
        // pages rely on the footer row that onLoadMore adds instead.
        if (isLoading || (page == 1 && items.size() == 0)) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (adapter != null) {
            // Paging is paused while the request is in flight so the adapter does not start a
            // second load-more; only a response with a next page turns it back on.
            adapter.hasMorePages = Boolean.FALSE;
        }

        Map<String, String> postParam = new HashMap<>();
        // The token travels as an HTTP header map, separate from the JSON body.
        postParam.put("Authorization", "Bearer " + sessionToken);

        GsonRequest<CutoutResponse> request = new GsonRequest<>(Request.Method.POST, getTemplateListUrl(), requestJson, CutoutResponse.class, postParam,
                new Response.Listener<CutoutResponse>() {
                    @Override
                    public void onResponse(CutoutResponse cutoutResponse) {
                        hideProgress();
                        removeProgressItem();
                        if (errorLayout != null && errorProgressBar != null) {
                            errorLayout.setVisibility(View.GONE);
                            errorProgressBar.setVisibility(View.GONE);
                        }
                        // The response can arrive after the fragment is detached or its view is
                        // destroyed; then adapter is null or isAdded is false, and the response is
                        // ignored.
                        if (ActivityUtils.isActivityValid(activity) && isAdded() && adapter != null) {
                            // A response without isNextPage is ignored apart from the indicator
                            // cleanup above.
                            if (cutoutResponse != null && cutoutResponse.getData() != null && cutoutResponse.getData().getIsNextPage() != null) {
                                if (cutoutResponse.getData().getData() != null && cutoutResponse.getData().getData().size() > 0) {
                                    adapter.isLoading = Boolean.FALSE;
                                    int count = cutoutResponse.getData().getData().size();

                                    // Only entries whose json id is not already in items are kept.
                                    // For example, items holding ids 5 and 7 and a response of 7
                                    // and 9 leaves just 9, inserted at position 2 with a count of
                                    // 1.
                                    ArrayList<CacheEntity> filterredItems = filterInList(cutoutResponse.getData().getData());
                                    if (page == 1) {
                                        // If every entry on page 1 was a duplicate, finishLoading
                                        // decides between fallback rows and the error view.
                                        if (filterredItems.size() > 0) {
                                            items.addAll(filterredItems);
                                            // The insert start is the list size minus the number
                                            // just added, which is where the new block begins.
                                            adapter.notifyItemRangeInserted(items.size() - filterredItems.size(), filterredItems.size());
                                        } else {
                                            finishLoading(SampleImageListFragment.this, page, cutoutResponse.getData().getIsNextPage());
                                        }
                                    } else {
                                        items.addAll(filterredItems);
                                        adapter.notifyItemRangeInserted(items.size() - filterredItems.size(), filterredItems.size());
                                    }
                                } else {
                                    finishLoading(SampleImageListFragment.this, page, cutoutResponse.getData().getIsNextPage());
                                }

                                // With a next page, the adapter's currentPage is set from
                                // CommonUtils2.add(page, 1) and paging is re-enabled, so the next
                                // scroll to the end triggers onLoadMore for that page.
                                if (cutoutResponse.getData().getIsNextPage()) {
                                    adapter.currentPage = CommonUtils2.add(page, 1);
                                    adapter.hasMorePages = Boolean.TRUE;
                                } else {
                                    // On the last page, paging stays off, indicators are cleared
                                    // and fallback rows from bgImageRes are appended at most once,
                                    // guarded by endReached.
                                    adapter.hasMorePages = Boolean.FALSE;
                                    hideProgress();
                                    removeProgressItem();
                                    if (!endReached) {
                                        ArrayList<CacheEntity> imageList2 = new ArrayList<>();
                                        ImageListPayload jsonData = getGson().fromJson(bgImageRes, ImageListPayload.class);
                                        if (jsonData != null && jsonData.getImageList() != null) {
                                            int count = jsonData.getImageList().size();
                                        }

                                        if (imageList2.size() > 0) {
                                            items.addAll(imageList2);
                                            adapter.notifyItemRangeInserted(items.size() - imageList2.size(), imageList2.size());
                                            endReached = true;
                                        }
                                    }

                                    // Marks the list as complete whether or not any fallback rows
                                    // were added.
                                    endReached = true;
                                }
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                            // Only ApiError carries a status code and an error cause; other Volley
                            // errors go to the generic branch below.
                            if (volleyError instanceof ApiError) {
                                ApiError myError = (ApiError) volleyError;
                                boolean showError = true;
                                // Branches on the code returned by CommonUtils2.appendCode. 400
                                // fetches a new session and retries. 401 reads a replacement token
                                // from the error cause. Any other code shows the message and calls
                                // finishLoading.
                                switch (CommonUtils2.appendCode(myError, CommonUtils2.builderOf("Status Code: "))) {
                                    case 400:
                                        // request a new session token
                                        fetchSession(page, isLoading);
                                        break;
                                    case 401:
                                        // the error cause carries a new session token
                                        String userIdToken = myError.getErrCause();
                                        // The token is stored and the page retried only when the
                                        // cause is non-empty; neither case shows a snackbar.
                                        if (userIdToken != null && !userIdToken.isEmpty()) {
                                            AppPrefs prefs = AppPrefs.getInstance();
                                            prefs.editor.putString("session_token", userIdToken);
                                            // commit writes synchronously, so the preference is
                                            // saved before the retry reads the session token.
                                            prefs.editor.commit();
                                            loadImages(page, isLoading);
                                        }
                                        showError = false;
                                        break;
                                }

                                if (showError) {
                                    myError.getMessage();
                                    showSnackbar(SampleImageListFragment.this, volleyError.getMessage());
                                    finishLoading(SampleImageListFragment.this, page, true);
                                }
                            } else {
                                // Timeouts, connection failures and other non-ApiError errors are
                                // reported and shown with the generic no-internet message.
                                Logger2.reportError(volleyError, activity);
                                // show snackbar
                                showSnackbar(SampleImageListFragment.this, getString(R.string.err_no_internet_templates));
                                finishLoading(SampleImageListFragment.this, page, true);
                            }
                        }
                    }

                });
        // The API name and request body are attached to the request as extra parameters alongside
        // the URL and body.
        request.extraParams.put("api_name", ApiConfig.TEMPLATE_LIST_URL);
        request.extraParams.put("request_json", requestJson);
        // With caching enabled, a cached response stays valid for 86400000 ms (24 hours).
        // Otherwise the entry for this cache key is invalidated with fullExpire false, which in
        // Volley marks it for refresh instead of deleting it.
        request.setShouldCache(true);
        if (AppPrefs.getInstance().isCacheEnabled()) {
            request.setCacheExpiryTime(86400000L);
        } else {
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(request.getCacheKey(), false);
        }
        // A backoff multiplier of 1.0 keeps each retry's timeout equal to ApiConfig.TIMEOUT
        // instead of growing it.
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        VolleySingleton.getInstance(activity).getRequestQueue().add(request);
    }

    /**
     * Requests a new session token with an empty JSON body and no headers. On success with a
     * non-empty token it stores the token with CommonUtils2.setSessionToken and reruns loadImages
     * with the same page and flag. On failure it reports the error, ends loading and shows the
     * no-internet snackbar.
     */
    public final void fetchSession(final int page, final Boolean isLoading) {
        GsonRequest<SessionResponse> request = new GsonRequest<>(Request.Method.POST, ApiConfig.SESSION_TOKEN_URL, "{}", SessionResponse.class, null,
                new Response.Listener<SessionResponse>() {
                    @Override
                    public void onResponse(SessionResponse sessionResponse) {
                        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                            if (sessionResponse != null) {
                                if (sessionResponse.getResponse() != null && sessionResponse.getResponse().getSessionToken() != null) {
                                    String sessionToken = sessionResponse.getResponse().getSessionToken();
                                    if (sessionToken != null && sessionToken.length() > 0) {
                                        CommonUtils2.setSessionToken(sessionResponse, AppPrefs.getInstance());
                                        loadImages(page, isLoading);
                                    }
                                }
                            }
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.getMessage();
                        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                            Logger2.reportError(volleyError, activity);
                            finishLoading(SampleImageListFragment.this, page, true);
                            // show snackbar
                            showSnackbar(SampleImageListFragment.this, getString(R.string.err_no_internet_templates));
                        }
                    }

                });
        // The request is queued only while the fragment is attached; caching is off so each call
        // asks the server for a new token.
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            request.setShouldCache(false);
            request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
            VolleySingleton.getInstance(activity).getRequestQueue().add(request);
        }
    }

    /**
     * Returns the entries of inList whose json id matches no non-null item in items. When items is
     * empty, all of inList is copied without checking ids. Each entry is compared against every
     * item, so the cost grows with both list sizes.
     */
    private ArrayList<CacheEntity> filterInList(ArrayList<CacheEntity> inList) {
        ArrayList<CacheEntity> outList = new ArrayList<>();
        if (items.size() == 0) {
            outList.clear();
            outList.addAll(inList);
        } else {
            if (inList == null || inList.size() == 0) {
                //Nothing to do
            } else {
                for (CacheEntity cacheEntity : inList) {
                    int jsonId = cacheEntity.getJsonId();
                    boolean alreadyInserted = false;
                    // Null rows (load-more footers) and items without an id are skipped in the
                    // comparison.
                    for (CacheEntity item : items) {
                        if (item != null && item.getJsonId() != null) {
                            if (item.getJsonId().intValue() == jsonId) {
                                alreadyInserted = true;
                            }
                        }
                    }
                    if (!alreadyInserted) outList.add(cacheEntity);
                }
            }
        }
        // A fresh list is returned, so callers can add it to items without sharing outList.
        return new ArrayList<>(outList);
    }

    /**
     * Public and non-final, so a subclass can point the list request at another endpoint.
     */
    public String getTemplateListUrl() {
        return ApiConfig.TEMPLATE_LIST_URL;
    }

    /**
     * Creates the Gson instance lazily; because onDestroy sets the field to null, a later call
     * builds a new one.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Passes the chosen template's data to EditActivity as intent extras together with this
     * fragment's orientation. Nothing starts when the activity is no longer valid, and any
     * exception is printed so the list screen stays open.
     */
    public void openEditor(int isOffline, int jsonId, String jsonObj, String imgPath, float imgWidth, float imgHeight, boolean isShowProfileOption, String multipleImageObject, ArrayList<String> pagesSequence, int isFreeTemplate) {
        try {
            if (ActivityUtils.isActivityValid(activity)) {
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("orientation", orientation);
                intent.putExtra("json_obj", jsonObj);
                intent.putExtra("is_offline", isOffline);
                intent.putExtra("json_id", jsonId);
                intent.putExtra("sample_img", imgPath);
                intent.putExtra("sample_width", imgWidth);
                intent.putExtra("sample_height", imgHeight);
                intent.putExtra("is_show_profile_option", isShowProfileOption);
                intent.putExtra("multiple_images_obj", multipleImageObject);
                intent.putExtra("multiple_img_sequence", pagesSequence);
                intent.putExtra("is_free_template", isFreeTemplate);
                startActivity(intent);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Removes at most one row whose json id is -11, looking first at the last position and then at
     * the second-to-last. For example, with 5 items and the marker at index 3, index 3 is removed
     * and notifyItemRemoved(3) is sent, which equals the new size minus 1.
     */
    public final void removeProgressItem() {
        try {
            if (items.size() > 0) {
                if (items.get(items.size() - 1) != null && items.get(items.size() - 1).getJsonId() != null) {
                    if (items.get(items.size() - 1).getJsonId().intValue() == -11) {
                        items.remove(items.size() - 1);
                        // After removal the old last index equals the new size, which is the
                        // position the adapter must drop.
                        adapter.notifyItemRemoved(items.size());
                        return;
                    }
                }
            }

            if (items.size() > 1) {
                if (items.get(items.size() - 2) != null && items.get(items.size() - 2).getJsonId() != null) {
                    if (items.get(items.size() - 2).getJsonId().intValue() == -11) {
                        items.remove(items.size() - 2);
                        adapter.notifyItemRemoved(items.size() - 1);
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Stops the refresh indicator and removes the tail row when CommonUtils2.getFromEnd(items, -1)
     * returns null, the null rows being the footers added by onLoadMore.
     */
    public final void hideProgress() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (items.size() > 0) {
            if (CommonUtils2.getFromEnd(items, -1) == null) {
                try {
                    items.remove(items.size() - 1);
                    adapter.notifyItemRemoved(items.size());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears all rows, resets endReached and requests page 1 with isLoading false. The spinner
     * still appears, because loadImages shows it for page 1 on an empty list.
     */
    public void reload() {
        items.clear();
        endReached = false;
        if (adapter != null) {
            // notifyDataSetChanged is needed here because the whole list was emptied at once;
            // before the view exists adapter is null and the step is skipped.
            adapter.notifyDataSetChanged();
        }
        loadImages(Integer.valueOf(1), false);
    }

    /**
     * A snackbar is shown only while the fragment is marked visible to the user and its
     * RecyclerView still exists, so a background page does not show it.
     */
    public static void showSnackbar(SampleImageListFragment fragment, final String errorMessage) {
        if (fragment.getUserVisibleHint() && fragment.recyclerView != null) {
            ActivityUtils.showSnackbar(fragment.recyclerView, errorMessage, Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * If the premium state changed while the fragment was paused, every row is redrawn so each one
     * reflects the new state.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean b = AppPrefs.getInstance().isPremium();
        if (AppPrefs.getInstance().isPremium() != isPremium) {
            isPremium = AppPrefs.getInstance().isPremium();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Drops the activity, Gson and payload references; getGson rebuilds Gson if it is needed
     * again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (bgImageRes != null) {
            bgImageRes = null;
        }
    }

    /**
     * Detaches the adapter, removes listeners and drops view references, and clears items so the
     * next onViewCreated starts from an empty list. Network callbacks that arrive later see a null
     * adapter or view and skip UI work.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.onItemClickListener = null;
            adapter.loadMoreListener = null;
            adapter = null;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(null);
            swipeRefreshLayout = null;
        }
        if (bottomTopButton != null) {
            bottomTopButton.setOnClickListener(null);
            bottomTopButton = null;
        }
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
            errorLayout = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (selectedImage != null) {
            selectedImage = null;
        }
        if (items != null) {
            items.clear();
        }
        if (rootLayout != null) {
            rootLayout.removeAllViews();
            rootLayout = null;
        }
    }

    //load more listener
    @SuppressLint("LongLogTag")
    @Override
    public void onLoadMore(final int current_page, Boolean hasNext) {
        // A null footer row is appended on the next UI frame, because onLoadMore can be called
        // while the RecyclerView is scrolling or laying out. loadImages calls removeProgressItem
        // at once, before this posted add has run, so the footer is left for hideProgress to check
        // when the response arrives.
        recyclerView.post(new Runnable() {
            public void run() {
                try {
                    items.add(null);
                    adapter.notifyItemInserted(items.size() - 1);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        });
        // With more pages, the requested page is loaded without the top spinner, and the footer
        // row serves as the indicator.
        if (hasNext) {
            loadImages(current_page, false);
        } else {
            // Without more pages, the footer removal is also posted. Posted tasks run in order on
            // the same queue, so the removal always runs after the add above.
            recyclerView.post(new Runnable() {
                public void run() {
                    try {
                        items.remove(items.size() - 1);
                        adapter.notifyItemRemoved(items.size());
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            });
        }
    }

}
