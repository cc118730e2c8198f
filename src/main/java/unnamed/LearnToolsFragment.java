/*
 * Shows a searchable, paged list of learning posts fetched from a blog-list endpoint, and starts
 * BaseFragmentActivity with a post's id and title when the post is tapped. onViewCreated wires the
 * views and adapter, then calls reload, which clears tools and requests page 1 through loadPage;
 * the adapter's load-more callback asks for later pages. loadPage needs a stored session token, so
 * when none exists, or the server answers 400, refreshSessionThenLoad fetches a token and calls
 * loadPage again. Each successful page is filtered against the posts already loaded, given a
 * gradient index and appended to tools, with a matching adapter notify for every change. Failed or
 * empty loads end in handleLoadResult and updateEmptyState, which show an error view that reloads
 * when tapped.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.core.pojo.how_to_use.BlogListResponse;
import com.core.pojo.how_to_use.BlogListResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the adapter's load-more listener and post-click listener; the adapter calls onLoadMore
 * when it wants another page and openBlog when a post is tapped.
 */
public class LearnToolsFragment extends BaseFragment3 implements LoadMoreListener, OnBlogClickListener {

    public RelativeLayout rootView;
    public EditText searchEditText;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public RelativeLayout errorView, emptyView;
    public ProgressBar errorProgressBar;
    public Activity activity;
    /**
     * Rows behind the list; besides posts it can hold null entries that onLoadMore appends and
     * stopLoading removes from the end. Each change made here is followed by a matching adapter
     * notify call.
     */
    public ArrayList<BlogListResult> tools = new ArrayList<>();
    /**
     * Hex colour pairs for the gradients, matched index for index; getGradeintColorList appends to
     * both, so they must be empty before it runs, and onDestroyView clears them.
     */
    public ArrayList<String> startColors = new ArrayList<>(), endColors = new ArrayList<>();
    public ImageLoader localStore;
    public ToolsAdapter toolsAdapter;

    /**
     * Catalog sent with every page request; onCreate replaces it with the value from a string
     * resource.
     */
    public int catalogId=0;
    /**
     * Sent as the request type after string conversion, so 1 becomes "1".
     */
    public int contentType=1;
    /**
     * Search text and tag filter from the arguments; null when the argument key is absent, and
     * then no tag filtering runs.
     */
    public String tag="";
    public Gson gson;

    public static final String TAG = LearnToolsFragment.class.getName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the host from the inherited baseActivity field rather than from the context
        // argument; releaseResources sets it back to null.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (gson == null) {
            gson = new Gson();
        }
        // Relies on onAttach, which runs before onCreate, having already set activity.
        localStore = new GlideImageLoader(activity);
        // Integer.parseInt throws NumberFormatException if the resource text is not a whole
        // number, and that would fail fragment creation.
        catalogId = Integer.parseInt(getString(R.string.learn_tools_cat_id));
        Bundle safeBundle = this.getArguments();
        if (safeBundle != null) {
            tag = safeBundle.getString("learn_tools_tag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_learn_tools, container, false);
        rootView = v.findViewById(R.id.rootView);
        searchEditText = v.findViewById(R.id.search_tools);
        recyclerView = v.findViewById(R.id.list_learn_tools);
        errorView = v.findViewById(R.id.errorView);
        emptyView = v.findViewById(R.id.emptyView);
        TextView error = v.findViewById(R.id.labelError);
        errorProgressBar = v.findViewById(R.id.errorProgressBar);
        swipeRefresh = v.findViewById(R.id.swipeRefresh);
        // The pull gesture is turned off, but loadPage and stopLoading still drive the spinner
        // through setRefreshing.
        swipeRefresh.setEnabled(false);
        // Inserts the app name into the error label's format string.
        error.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ActivityUtils.isActivityValid(activity)) {
            // Keeps the soft keyboard hidden when the screen opens, even though a search field is
            // present.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart), ContextCompat.getColor(activity, R.color.colorAccent), ContextCompat.getColor(activity, R.color.colorEnd));
        }
        swipeRefresh.setOnRefreshListener(this::reload);
        // Tapping the error view is the retry path. It shows the small progress bar and puts the
        // tag back into the search box, which reapplies the adapter filter through the watcher
        // added below. It then reloads from page 1.
        errorView.setOnClickListener(clickedView -> {
            if (errorProgressBar != null) {
                errorProgressBar.setVisibility(View.VISIBLE);
            }
            if (searchEditText != null) {
                if (tag != null) {
                    searchEditText.setText(tag);
                }
            }
            LearnToolsFragment.this.reload();
        });


        if (searchEditText != null) {
            if (tag != null) {
                // Set before the watcher is attached, so this first text does not call filter;
                // setSelection puts the cursor after the tag.
                searchEditText.setText(tag);
                searchEditText.setSelection(tag.length());
            }
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (toolsAdapter != null) {
                    if (s != null) {
                        // Each keystroke passes the whole current text, upper-cased, to the
                        // adapter's filter.
                        toolsAdapter.filter(s.toString().toUpperCase());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Empties rows left from an earlier view before the new adapter is built over them.
        tools.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The gradient_id values assigned in loadPage run from 0 to 6, matching the seven
        // drawables built here.
        toolsAdapter = new ToolsAdapter(activity, recyclerView, localStore, tools, getGradeintColorList());
        toolsAdapter.onLoadMoreListener = this;
        recyclerView.setAdapter(toolsAdapter);
        toolsAdapter.searchWatcher = new SearchWatcher(this);
        toolsAdapter.onBlogClickListener = this;
        // Starts the first request after the adapter and listeners are wired; the response handler
        // changes no rows while toolsAdapter is null.
        reload();
    }

    /**
     * Builds one left-to-right GradientDrawable per colour pair, parsing each hex string with
     * Color.parseColor; for index 0 the drawable runs from #1b4cd1 to #4778fd. Both lists get
     * seven entries, so seven drawables result, and a second call without clearing the lists would
     * double them.
     */
    private ArrayList<GradientDrawable> getGradeintColorList() {
        ArrayList<GradientDrawable> blogBgColorList = new ArrayList<>();
        startColors.add("#1b4cd1");
        startColors.add("#af00cf");
        startColors.add("#5e00b6");
        startColors.add("#00852f");
        startColors.add("#de5e00");
        startColors.add("#007a90");
        startColors.add("#13174e");

        endColors.add("#4778fd");
        endColors.add("#e75fff");
        endColors.add("#983dff");
        endColors.add("#00d765");
        endColors.add("#ff9c31");
        endColors.add("#1cbcff");
        endColors.add("#155ec0");
        int[] mGradientColors;
        for (int i = 0; i < startColors.size(); i++) {
            mGradientColors = new int[2];
            mGradientColors[0] = Color.parseColor(startColors.get(i));
            mGradientColors[1] = Color.parseColor(endColors.get(i));
            blogBgColorList.add(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mGradientColors));
        }
        return blogBgColorList;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseResources runs again in onDetach; setting the fields to null a second time has no
        // further effect.
        releaseResources();
    }

    /**
     * Drops the references to the host, the image loader and Gson. loadPage creates a new Gson if
     * it needs one, but activity stays null until the next onAttach.
     */
    public final void releaseResources() {

        if (activity != null)
            activity = null;
        if (localStore != null)
            localStore = null;
        if (gson != null)
            gson = null;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (rootView != null) {
            // removeAllViews detaches the inflated children before the reference is dropped.
            rootView.removeAllViews();
            rootView = null;
        }
        if (recyclerView != null) {
            // Clearing the adapter here, and the listeners below, removes the links from the views
            // back to this fragment before the fields are set to null.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (toolsAdapter != null) {
            toolsAdapter.onBlogClickListener = null;
            toolsAdapter = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
            swipeRefresh = null;
        }

        // Clearing tools and both colour lists lets the next onViewCreated start with no rows and
        // rebuild exactly seven gradients.
        if (tools != null)
            tools.clear();
        if (startColors != null)
            startColors.clear();
        if (endColors != null)
            endColors.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void onFilterChanged(int i, String q) {
    }

    /**
     * A true flag swaps the list for the empty view and false swaps them back; if either view is
     * already gone, nothing changes.
     */
    public void onItemChecked(int position, Boolean isChecked) {
        if (isChecked) {
            if (emptyView != null && recyclerView != null) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView != null && recyclerView != null) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadMore(int next_page, Boolean hasNextPage) {
        if (recyclerView != null) {
            recyclerView.post(new Runnable() {
                public void run() {
                    try {
                        // stopLoading later looks for this null entry at the end of tools.
                        tools.add(null);
                        if (toolsAdapter != null) {
                            toolsAdapter.notifyItemInserted(tools.size() - 1);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            if (hasNextPage) {
                loadPage(next_page, false);
            } else {
                // Posted after the add above on the same queue, so it runs after it and removes
                // the trailing entry; with 5 posts plus the null, size 6 drops to 5 and position 5
                // is reported.
                recyclerView.post(new Runnable() {
                    public void run() {
                        try {
                            tools.remove(tools.size() - 1);
                            if (toolsAdapter != null) {
                                toolsAdapter.notifyItemRemoved(tools.size());
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
            }
        }
    }


    /**
     * Requests one page of 20 posts and merges the result into tools from the Volley callbacks.
     * Any throwable while building or queueing the request is only printed, so callers get no sign
     * of failure.
     */
    public final void loadPage(Integer page, Boolean showRefresh) {
        try {
            // Drops a trailing -11 entry before the size check below.
            removeLoadingItems();
            // The spinner shows when the caller asks for it, or for page 1 into an empty list,
            // which is the case reload creates.
            if (showRefresh || (page == 1 && tools.size() == 0)) {
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(true);
            }
            String token = AppPrefs.getInstance().getSessionToken();
            // Without a session token nothing is sent; refreshSessionThenLoad gets a token and
            // calls back here with the same page and flag.
            if ((token == null || token.length() == 0)) {
                refreshSessionThenLoad(page, showRefresh);
                return;
            }
            BlogListRequest request = new BlogListRequest();
            request.setType("" + contentType);
            request.setCatalogId(catalogId);
            request.setPage(page);
            request.setItemCount(20);
            if (AppPrefs.getInstance() != null) {
                // The cache flag follows the stored preference: 1 when caching is on, 0 when it is
                // off.
                request.setIsCacheEnable(AppPrefs.getInstance().isCacheEnabled() ? 1 : 0);
            } else {
                request.setIsCacheEnable(1);
            }
            if (gson == null) {
                gson = new Gson();
            }
            String json = gson.toJson(request, BlogListRequest.class);
            // Cleared before sending; only a success that reports another page sets it back to
            // true, so the flag stays false while this request is pending and after it fails.
            if (toolsAdapter != null)
                toolsAdapter.hasNextPage = Boolean.FALSE;
            HashMap<String, String> map = new HashMap<>();
            // The token goes out as a bearer Authorization header.
            map.put("Authorization", "Bearer " + token);
            GsonRequest<BlogListResponse> approvedVisionBoardRequest = new GsonRequest<>(Request.Method.POST, ApiConfig.blogListUrl, json, BlogListResponse.class, map, new Response.Listener<BlogListResponse>() {
                @Override
                public void onResponse(BlogListResponse dataresponse) {
                    // Removes the spinner and any trailing null or -11 row before new rows go in,
                    // so insertStart below points just past the real rows.
                    stopLoading();
                    removeLoadingItems();
                    if (errorView != null && errorProgressBar != null) {
                        errorView.setVisibility(View.GONE);
                        errorProgressBar.setVisibility(View.GONE);
                    }
                    if (emptyView != null && recyclerView != null) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    if (ActivityUtils.isActivityValid(activity)) {
                        if (toolsAdapter != null) {
                            // Each field read below must be present; a response missing any of
                            // them changes no rows and leaves hasNextPage false.
                            if (dataresponse != null && dataresponse.getData() != null && dataresponse.getData().getIsNextPage() != null && dataresponse.getCode() != null) {
                                if (dataresponse.getData().getResult() != null && dataresponse.getData().getResult().size() > 0) {
                                    toolsAdapter.isLoading = Boolean.FALSE;
                                    // Drops posts whose blog id is already in tools, so a repeated
                                    // page adds nothing twice.
                                    ArrayList<BlogListResult> filtered = getNewTools(dataresponse.getData().getResult());
                                    ArrayList<BlogListResult> prunedTools = new ArrayList<>(filtered);
                                    int i;
                                    int j;
                                    if (prunedTools != null && prunedTools.size() > 0) {
                                        for (i = 0; i < prunedTools.size(); ++i) {

                                            // wrap the index into the range of the seven gradients
                                            for (j = i; j > 6; j -= 7) {
                                            }
                                            // For example, i = 9 leaves j = 2, and i = 15 passes
                                            // through 8 to 1, so the ids repeat 0 to 6; the count
                                            // starts again at 0 for every page because i is the
                                            // index within this page.
                                            prunedTools.get(i).setGradient_id(j);
                                        }
                                    }
                                    // New rows go after the current end; with 20 rows already
                                    // present, the adapter is told of a range starting at 20.
                                    int insertStart = tools.size();
                                    // On page 1, a result that is all duplicates goes through
                                    // handleLoadResult, which shows the error view if tools is
                                    // still empty; later pages just append, possibly nothing.
                                    if (page == 1) {
                                        if (prunedTools.size() > 0) {
                                            tools.addAll(prunedTools);
                                            toolsAdapter.notifyItemRangeInserted(insertStart, prunedTools.size());
                                        } else {
                                            handleLoadResult(page, dataresponse.getData().getIsNextPage());
                                        }
                                    } else {
                                        tools.addAll(prunedTools);
                                        toolsAdapter.notifyItemRangeInserted(insertStart, prunedTools.size());
                                    }
                                    // filterByTag receives only this page's new posts, together
                                    // with the tag.
                                    if (tag != null)
                                        toolsAdapter.filterByTag(prunedTools, tag);
                                } else {
                                    handleLoadResult(page, dataresponse.getData().getIsNextPage());
                                }

                                // Records the page after this one and reopens paging; otherwise
                                // the adapter gets hasNextPage false.
                                if (dataresponse.getData().getIsNextPage()) {
                                    toolsAdapter.nextPage = CommonUtils2.addIntegers(page, 1);
                                    toolsAdapter.hasNextPage = Boolean.TRUE;
                                } else {
                                    toolsAdapter.hasNextPage = Boolean.FALSE;
                                }

                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Nothing runs once the host is gone or the fragment is detached.
                    if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;
                            int statusCode = CommonUtils2.appendCode(apiError, CommonUtils2.newStringBuilder("Status Code: "));
                            Boolean showMessage = false;
                            if (apiError != null) {
                                // A 400 refreshes the session, retries and shows the message. A
                                // 401 takes a new token from getErrCause, saves it as
                                // session_token and retries at once with no message, doing nothing
                                // when the cause is empty. Any other code shows the message and
                                // ends the load.
                                switch (statusCode) {
                                    case 400:
                                        showMessage = true;
                                        refreshSessionThenLoad(page, showRefresh);
                                        break;
                                    case 401:
                                        String authToken = apiError.getErrCause();
                                        if (authToken != null && !authToken.isEmpty()) {
                                            AppPrefs prefs = AppPrefs.getInstance();
                                            prefs.editor.putString("session_token", authToken);
                                            // commit writes the preference synchronously, so the
                                            // value is stored before the retry starts.
                                            prefs.editor.commit();
                                            loadPage(page, showRefresh);
                                        }
                                        showMessage = false;
                                        break;
                                    default: {
                                        showMessage = true;
                                    }
                                }
                            }

                            if (showMessage) {
                                showSnackbar(error.getMessage());
                                // Passing true makes handleLoadResult reset isLoading and post
                                // ScrollRunnable to the list.
                                handleLoadResult(page, true);
                            }
                        } else {
                            // Errors that are not ApiError are logged and reported with the
                            // no-internet text.
                            Logger2.logError(error, activity);
                            showSnackbar(getString(R.string.err_no_internet_tools));
                            handleLoadResult(page, true);

                        }
                    }
                }
            });
            if (ActivityUtils.isActivityValid(activity)) {
                approvedVisionBoardRequest.headers.put("api_name", ApiConfig.blogListUrl);
                approvedVisionBoardRequest.headers.put("request_json", json);
                approvedVisionBoardRequest.setShouldCache(true);
                if (AppPrefs.getInstance().isCacheEnabled()) {
                    // With caching on, responses are kept for 86400000 ms, which is 24 hours. With
                    // caching off, the stored entry for this request's cache key is invalidated
                    // through Cache.invalidate with fullExpire false before the request is queued.
                    approvedVisionBoardRequest.setCacheLifetime(86400000L);
                } else {
                    VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(approvedVisionBoardRequest.getCacheKey(), false);
                }
                // Uses the app's timeout with Volley's default retry count and backoff multiplier.
                approvedVisionBoardRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.requestTimeout,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(activity).getRequestQueue().add(approvedVisionBoardRequest);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns the posts in list whose blog id no row in tools has; when tools is empty, the whole
     * list is copied. Each candidate is checked against every row, skipping null rows and rows
     * without an id. The Integer id is unboxed for the == test, so the values compare as numbers.
     * Example: tools with ids 5 and 7, and list 7, 9, gives just 9.
     */
    private ArrayList<BlogListResult> getNewTools(ArrayList<BlogListResult> list) {
        ArrayList<BlogListResult> newTools = new ArrayList<>();
        if (tools.size() == 0) {
            newTools.clear();
            newTools.addAll(list);
            return newTools;
        }
        if (list == null || list.size() == 0) {
            return newTools;
        }
        for (BlogListResult blog : list) {
            int id = blog.getBlogId();
            boolean found = false;
            for (BlogListResult blog1 : tools) {
                if (blog1 != null && blog1.getBlogId() != null && blog1.getBlogId() == id) {
                    found = true;
                }
            }
            if (!found) {
                newTools.add(blog);
            }
        }
        return newTools;
    }


    /**
     * Turns off the spinner and removes the final row when CommonUtils2.getFromEnd(tools, -1) is
     * null; the row is removed only when an adapter exists to be notified.
     */
    public final void stopLoading() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        //remove loading item
        if (tools.size() > 0) {
            if (CommonUtils2.getFromEnd(tools, -1) == null) {
                if (toolsAdapter != null) {
                    try {
                        tools.remove(tools.size() - 1);
                        // After removal the size equals the removed index, so 6 rows become 5 and
                        // position 5 is reported.
                        toolsAdapter.notifyItemRemoved(tools.size());
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Removes one entry whose blog id is -11 if it is last, otherwise if it is second to last;
     * each call removes at most one, and nothing changes without an adapter. Example: rows a, b,
     * X(-11), null have size 4, so X at index 2 is removed and position 3 - 1 = 2 is reported.
     */
    public final void removeLoadingItems() {
        try {
            if (tools.size() > 0 && (tools.get(tools.size() - 1) != null) && (tools.get(tools.size() - 1).getBlogId() != null)) {
                if (tools.get(tools.size() - 1).getBlogId() == -11) {
                    if (toolsAdapter != null) {
                        tools.remove(tools.size() - 1);
                        toolsAdapter.notifyItemRemoved(tools.size());
                        return;
                    }
                }
            }
            if (tools.size() > 1 && (tools.get(tools.size() - 2) != null) && (tools.get(tools.size() - 2).getBlogId() != null)) {
                if (tools.get(tools.size() - 2).getBlogId() == -11) {
                    if (toolsAdapter != null) {
                        tools.remove(tools.size() - 2);
                        toolsAdapter.notifyItemRemoved(tools.size() - 1);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Empties tools and refreshes the adapter before asking for page 1, so the list is rebuilt
     * from scratch and loadPage's empty-first-page check turns the spinner on.
     */
    public final void reload() {
        tools.clear();
        if (toolsAdapter != null)
            toolsAdapter.notifyDataSetChanged();
        loadPage(1, false);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }


    /**
     * Common end point for failed or empty loads. On page 1 with no rows, the locally built list
     * is empty, so updateEmptyState runs and shows the error view. When more pages are reported,
     * isLoading is reset and ScrollRunnable is posted to the list.
     */
    public void handleLoadResult(int page, boolean isNextPage) {
        stopLoading();
        removeLoadingItems();
        if (page == 1 && tools.size() == 0) {
            if (toolsAdapter != null) {
                ArrayList<BlogListResult> list = new ArrayList<>();
                if (list.size() > 0 && tag != null) {
                    tools.addAll(list);
                    toolsAdapter.notifyItemInserted(toolsAdapter.getItemCount());
                    toolsAdapter.filterByTag(tools, tag);
                } else {
                    updateEmptyState();
                }
            }
        }
        if (isNextPage) {
            if (toolsAdapter != null) {
                if (recyclerView != null) {
                    toolsAdapter.isLoading = Boolean.FALSE;
                    recyclerView.post(new ScrollRunnable(this));
                }
            }
        }
    }

    /**
     * With no rows the error view is shown, and it also acts as the retry button set up in
     * onViewCreated; otherwise the error view and its progress bar are hidden. emptyView is hidden
     * here and is shown only by onItemChecked.
     */
    public final void updateEmptyState() {
        if (tools != null && tools.size() == 0) {
            if (errorView != null && errorProgressBar != null && emptyView != null) {
                errorView.setVisibility(View.VISIBLE);
                errorProgressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (errorView != null && errorProgressBar != null) {
                errorView.setVisibility(View.GONE);
                errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posts an empty JSON object to the session endpoint with no extra headers. When a non-empty
     * token comes back, it is stored through CommonUtils2.setSessionToken and loadPage is retried
     * with the same arguments. A missing or empty token stops the spinner and shows the error view
     * if tools is empty.
     */
    public final void refreshSessionThenLoad(int page, Boolean showRefresh) {
        GsonRequest<SessionResponse> sessionInitializationRequest = new GsonRequest<>(Request.Method.POST, ApiConfig.sessionUrl, "{}",
                SessionResponse.class, null, new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {
                if (!ActivityUtils.isActivityValid(activity) || !isAdded())
                    return;
                if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                    String sessionToken = response.getResponse().getSessionToken();
                    if (sessionToken.length() > 0) {
                        //store session token
                        CommonUtils2.setSessionToken(response, AppPrefs.getInstance());
                        loadPage(page, showRefresh);
                    } else {
                        if (swipeRefresh != null)
                            swipeRefresh.setRefreshing(false);
                        updateEmptyState();
                    }

                } else {
                    if (swipeRefresh != null)
                        swipeRefresh.setRefreshing(false);
                    updateEmptyState();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!ActivityUtils.isActivityValid(activity) || !isAdded())
                    return;
                // On network failure the list is kept visible and the error view is hidden, then
                // handleLoadResult may show the error view again for an empty first page, and a
                // no-internet snackbar follows.
                Logger2.logError(error, activity);
                if (errorView != null && errorProgressBar != null) {
                    errorView.setVisibility(View.GONE);
                    errorProgressBar.setVisibility(View.GONE);
                }
                if (emptyView != null && recyclerView != null) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                handleLoadResult(page, true);
                showSnackbar(getString(R.string.err_no_internet_tools));
            }
        });
        if (ActivityUtils.isActivityValid(activity) && isAdded()) {
            // Session requests are not cached, so each call reaches the server.
            sessionInitializationRequest.setShouldCache(false);
            sessionInitializationRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.requestTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            VolleySingleton.getInstance(activity).getRequestQueue().add(sessionInitializationRequest);
        }
    }

    public void showSnackbar(String msg) {
        // Messages appear only while the fragment is marked visible and its list still exists,
        // since the list is the Snackbar anchor.
        if (this.getUserVisibleHint())
            if (recyclerView != null) {
                Snackbar snackbar = Snackbar
                        .make(recyclerView, msg, Snackbar.LENGTH_LONG);
                snackbar.show();
            }
    }

    @Override
    public void openBlog(int blogId, String title) {
        if (ActivityUtils.isActivityValid(activity)) {
            if (!title.isEmpty()) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(activity, BaseFragmentActivity.class);
                bundle.putInt("blog_id", blogId);
                bundle.putString("blog_title", title);
                intent.putExtra("bundle", bundle);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 23);
                startActivity(intent);
            }
        }
    }
}
