/*
 * Shows a font search screen: a paged tag list, a recent-keyword history and a two-column paged
 * grid of font families for the search text, and downloads every file of a tapped family. Button,
 * keyboard, tag and history searches go through applySearchTag and then reloadFontFamilies, which
 * clears the grid and fetches page 1. Tags, families and font lists share one session token in
 * FontConfigManager. A missing token or a 400 reply goes through doGuestLogin, and a 401 reply
 * carrying a token retries the same call. Each new page is appended after dropping ids already
 * listed, with placeholder rows removed first.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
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

import java.util.ArrayList;
import java.util.HashMap;

public class FontSearchFragment extends BaseFontFragment implements View.OnClickListener, ItemClickListener3, LoadMoreListener, RecentKeywordListener {

    public static final String TAG = FontSearchFragment.class.getSimpleName();
    /**
     * Static, so it is shared by every instance of this fragment. The keyboard search action sets
     * it true after performClick returns, even though reloadFontFamilies resets it to false during
     * that click. Because the family request is asynchronous, the flag is back to true when the
     * page 1 response arrives. fetchFontFamilies reads it there to decide whether to log the
     * search event. Refresh and reloadFontFamilies clear it, so searches started any other way are
     * not logged by that branch.
     */
    public static boolean ON_IME_ACTION_SEARCH_DONE = false;
    /**
     * Backing list of the history adapter. It is cleared and refilled in place from AppPreferences
     * and is never reassigned, so the adapter built in onViewCreated keeps seeing the current
     * history.
     */
    private final ArrayList<String> recentTagsHistoryList = new ArrayList<>();
    /**
     * Grid adapter for font families. This fragment drives its paging state: pageNumber is the
     * next page to ask for, loadMoreFlag is cleared while a request is in flight and set again
     * when a response reports another page, and isLoadingMore is reset whenever a page arrives or
     * fails.
     */
    FontFamilyAdapter obFontSearchFamilyAdapter;
    /**
     * Rows of the family grid, shared by reference with the grid adapter, so each change here is
     * followed by a matching notify call with the same positions. A null entry is the trailing
     * loading row added by onLoadMore. An item whose catalog id is -11 is the page indicator row.
     * Both kinds are stripped before new rows are appended.
     */
    ArrayList<CatalogItem> fontFamilies = new ArrayList<>();
    /**
     * Rows of the tag list, shared by reference with the tag adapter. It follows the same rules as
     * fontFamilies: a null entry is a loading row, an id of -11 marks the page indicator, and each
     * change is followed by a notify call.
     */
    ArrayList<Tag> tagList = new ArrayList<>();

    private FrameLayout adaptiveBannerFrameLayout;
    // Recent Keyword View
    private TagHistoryAdapter tagHistoryAdapter;
    private LinearLayout layFontCatalog;
    private AutoCompleteTextView searchTagText;
    private ImageView btnClearEdtTx, btnSearchFont;

    private RelativeLayout emptyView_search, emptyView_catalog;
    private RelativeLayout errorView_search, errorView_catalog;
    private ProgressBar errorProgressBar_search, errorProgressBar_catalog;
    private SwipeRefreshLayout swipeRefresh_catalog;

    /**
     * Tag list adapter. Its pageNumber and loadMoreFlag are updated from fetchTags responses in
     * the same way as the grid adapter's.
     */
    FontTagAdapter adapter;
    private LinearLayout laySearchTag;
    /**
     * Last tag applied by applySearchTag, which skips a repeat of it, ignoring case. It is reset
     * to empty when the box becomes empty, when the clear button is pressed and on any activity
     * result, so the same tag can be searched again afterwards.
     */
    private String currSearchTag = "";
    private FontLogEventListener obFontFirebaseLogEventListener;
    RecyclerView tagRecyclerView;
    private RecyclerView tagsHistoryRecyclerView;
    CatalogItem selectedFontFamily;
    RecyclerView listAllFont;
    Activity activity;
    FileHelper storage;
    /**
     * Font items of the family being downloaded, replaced by each successful font-list response.
     * getDownloadedFontList rewrites their URLs to local paths once the files are in place.
     */
    ArrayList<FontItem> selectedFontList = new ArrayList<>();
    /**
     * Absolute paths of files that were moved out of the font cache folder instead of downloaded,
     * collected during one download run.
     */
    ArrayList<String> moveFiles = new ArrayList<>();
    private AlertDialog dialog;
    /**
     * Set when a font-list request starts. onItemClick ignores further family taps while it is
     * set, so only one family downloads at a time. dismissDownloadProgress clears it, and so does
     * updateDownloadProgress when no file count is known.
     */
    private boolean isDownloadingTaskRunning = false;
    private Gson gson;
    /**
     * Purchase state seen at the last onResume. It starts false, so the first resume after a
     * purchase counts as a change.
     */
    private boolean isPurchase = false;
    /**
     * Highest percentage shown in the current download. updateDownloadProgress drops any value not
     * above it, so the bar only moves forward.
     */
    private int lastPercentage = 0;
    private ProgressBar perProgressBar;
    private TextView txtPerProgress;
    /**
     * Files of the current family that ended up in place. onFontDownloaded starts the finishing
     * tasks when this equals counter.
     */
    private int download_counter = 0;
    /**
     * Number of files expected for the current family, taken from the size of the font-list
     * response.
     */
    private int counter = 0;
    /**
     * Files that reported completion either way. When it reaches counter with fewer successes than
     * expected, the progress is dismissed as failed.
     */
    private int total_counter = 0;
    private boolean clickRecentKeyword = false;

    static {
        // Lets AppCompat load vector drawables from resources, which the search icon set as a
        // compound drawable in onViewCreated relies on, on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Creates the Gson used by fetchTags and the FileHelper used by downloads. onAttach runs
     * before onCreate, so activity has already been taken from the base class when FileHelper is
     * built. The logging listener is set to null here, and the event-logging branches in
     * fetchFontFamilies test it before use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.gson == null) {
            this.gson = new Gson();
        }
        this.gson = gson;
        storage = new FileHelper(activity);
        obFontFirebaseLogEventListener = null;
    }

    /**
     * Any returning activity result resets the current tag and empties the box. Emptying the box
     * fires the text watcher, which switches back to the tag panel, hides the clear button and
     * empties the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        currSearchTag = "";
        if (searchTagText != null && !searchTagText.getText().toString().isEmpty()) {
            searchTagText.setText("");
        }
    }

    /**
     * Only inflates the layout, looks up views and sets the error labels. Listeners and adapters
     * that depend on the data lists are attached in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.ob_font_search_fragment_layout, container, false);

        setToolbarTitle(R.string.ob_font_search_title);

        adaptiveBannerFrameLayout = (FrameLayout) view.findViewById(R.id.bannerAdView);
        listAllFont = view.findViewById(R.id.listAllFont);
        laySearchTag = view.findViewById(R.id.laySearchTag);
        layFontCatalog = view.findViewById(R.id.layFontCatalog);
        searchTagText = view.findViewById(R.id.searchFont);
        btnClearEdtTx = view.findViewById(R.id.btnClearEdtTx);
        btnSearchFont = view.findViewById(R.id.btnSearchFont);

        emptyView_search = view.findViewById(R.id.emptyView_search);
        errorView_search = view.findViewById(R.id.errorView_search);
        errorProgressBar_search = view.findViewById(R.id.errorProgressBar);

        emptyView_catalog = view.findViewById(R.id.emptyView_catalog);
        errorView_catalog = view.findViewById(R.id.errorView_catalog);
        errorProgressBar_catalog = view.findViewById(R.id.errorProgressBar_catalog);

        tagRecyclerView = view.findViewById(R.id.tagsRecyclerView);
        tagsHistoryRecyclerView = view.findViewById(R.id.tagsHistoryRecyclerView);

        swipeRefresh_catalog = view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh on the catalog grid is enabled only when FontConfigManager reports
        // isPremium.
        swipeRefresh_catalog.setEnabled(FontConfigManager.getInstance().isPremium);

        TextView errorTxt_search = view.findViewById(R.id.labelError);
        // Both error labels use the same format string, filled with the app name.
        errorTxt_search.setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));

        TextView errorTxt_catalog = view.findViewById(R.id.labelError_catalog);
        errorTxt_catalog.setText(String.format(getString(R.string.ob_font_err_error_list), getString(R.string.app_name)));

        // Both buttons share this fragment's onClick, which dispatches on the view id.
        if (btnClearEdtTx != null && btnSearchFont != null) {
            btnClearEdtTx.setOnClickListener(this);
            btnSearchFont.setOnClickListener(this);
        }
        return view;
    }

    /**
     * The base class exposes baseActivity. It is copied here after super.onAttach and is the
     * context most later calls use, including the activity-validity checks before every request.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
    }

    /**
     * Wires the screen in a fixed order: banner, listeners, history, the tag list with a first tag
     * fetch, then the family grid. The grid adapter has to exist before its listeners are assigned
     * at the end of this method.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (searchTagText != null) {
            searchTagText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ob_font_ic_search_new, 0, 0, 0);
        }

        // The banner is hidden for purchased users or an invalid activity; otherwise it is shown
        // and an adaptive banner is loaded at the top.
        if (AppPrefs.getInstance().isPurchased() || !FileUtils.isActivityValid(activity)) {
            if (adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        } else if (adaptiveBannerFrameLayout != null) {
            adaptiveBannerFrameLayout.setVisibility(View.VISIBLE);
            AdManager.getInstance().loadAdaptiveBanner(adaptiveBannerFrameLayout, activity, false, AdManager.AdBannerPosition.TOP, null);
        }

        if (FileUtils.isActivityValid(activity) && isAdded()) {
            swipeRefresh_catalog.setColorSchemeColors(BaseUtils.resolveColor(activity, R.color.obFontColorStart), BaseUtils.resolveColor(activity, R.color.colorAccent), BaseUtils.resolveColor(activity, R.color.obFontColorEnd));
        }

        // Refresh reloads page 1 for the trimmed box text. It clears the keyboard flag first so a
        // refresh is not logged as a search event.
        swipeRefresh_catalog.setOnRefreshListener(() -> {
            ON_IME_ACTION_SEARCH_DONE = false;
            if (searchTagText != null) {
                String query = searchTagText.getText().toString().trim();
                fetchFontFamilies(query, 1, true);
            }
        });

        searchTagText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action on non-empty text is consumed by returning true.
                // Returning false in the other cases lets the widget handle the key as it normally
                // would. Whitespace-only text counts as non-empty here and the action is consumed,
                // but onClick trims it to empty and does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!textView.getText().toString().isEmpty()) {
                        if (btnSearchFont != null) {
                            // Clicking the search button reuses the onClick path, so keyboard and
                            // button searches behave the same way.
                            btnSearchFont.performClick();
                        }
                        ON_IME_ACTION_SEARCH_DONE = true;
                        return true;
                    } else {
                        ON_IME_ACTION_SEARCH_DONE = false;
                        return false;
                    }
                }
                ON_IME_ACTION_SEARCH_DONE = false;
                return false;
            }
        });

        searchTagText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Non-empty text only shows the clear button. Empty text returns the screen to the
                // tag panel, empties the grid and resets the adapter to page 1, so typing a new
                // search starts from the first page.
                if (s.toString().length() > 0) {
                    if (btnClearEdtTx != null) {
                        btnClearEdtTx.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (btnClearEdtTx != null) {
                        btnClearEdtTx.setVisibility(View.GONE);
                    }
                    if (laySearchTag != null && layFontCatalog != null) {
                        laySearchTag.setVisibility(View.VISIBLE);
                        layFontCatalog.setVisibility(View.GONE);
                    }
                    if (fontFamilies != null) {
                        fontFamilies.clear();
                        if (obFontSearchFamilyAdapter != null) {
                            obFontSearchFamilyAdapter.pageNumber = 1;
                            obFontSearchFamilyAdapter.notifyDataSetChanged();
                        }
                    }
                    // errorPage handle
                    if (errorView_catalog != null && errorProgressBar_search != null) {
                        // When the box is emptied, the catalog error view and the catalog empty
                        // view are hidden along with progress bars, since no search is active any
                        // more.
                        errorView_catalog.setVisibility(View.GONE);
                        errorProgressBar_search.setVisibility(View.GONE);
                    }
                    if (emptyView_catalog != null && errorProgressBar_catalog != null) {
                        emptyView_catalog.setVisibility(View.GONE);
                        errorProgressBar_catalog.setVisibility(View.GONE);
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Clearing currSearchTag as soon as the text is empty lets applySearchTag accept the
            // same tag again after the box has been cleared.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0)
                    currSearchTag = "";
            }
        });

        // Tapping the tag error view shows its progress bar, empties the tag list and fetches page
        // 1 again.
        errorView_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorProgressBar_search != null) {
                    errorProgressBar_search.setVisibility(View.VISIBLE);
                }
                if (tagList != null) {
                    tagList.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                fetchTags(1, true);
            }
        });
        // Tapping the catalog error view shows its progress bar and reruns the current search from
        // page 1.
        errorView_catalog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorProgressBar_catalog != null) {
                    errorProgressBar_catalog.setVisibility(View.VISIBLE);
                }
                reloadFontFamilies();
            }
        });

        // The history list is refilled from stored preferences before its adapter is built.
        if (recentTagsHistoryList != null) {
            recentTagsHistoryList.clear();
            recentTagsHistoryList.addAll(AppPreferences.getInstance().getRecentTags());
        }

        // The tag list is set up only while the activity is valid and the fragment is added. The
        // fragment itself is the adapter's paging listener and tag click listener, and a
        // TagPagingListener holding this fragment handles load-more.
        if (FileUtils.isActivityValid(activity) && isAdded() && tagRecyclerView != null && tagList != null) {
            tagList.clear();
            LinearLayoutManager adjustedSizeLayoutManager = new LinearLayoutManager(activity.getApplicationContext());
            tagRecyclerView.setLayoutManager(adjustedSizeLayoutManager);
            adapter = new FontTagAdapter(tagList, activity, tagRecyclerView, obFontFirebaseLogEventListener);
            adapter.pagingListener = this;
            adapter.loadMoreListener = new TagPagingListener(this);
            adapter.tagClickListener = this;
            tagRecyclerView.setAdapter(adapter);
        }

        // The history list is made visible only when stored history exists; otherwise it keeps the
        // visibility from the layout.
        if (tagsHistoryRecyclerView != null && recentTagsHistoryList != null && recentTagsHistoryList.size() > 0) {
            tagsHistoryRecyclerView.setVisibility(View.VISIBLE);
        }
        if (tagsHistoryRecyclerView != null && recentTagsHistoryList != null && FileUtils.isActivityValid(activity) && isAdded()) {
            LinearLayoutManager adjustedSizeLayoutManager = new LinearLayoutManager(activity.getApplicationContext());
            tagsHistoryRecyclerView.setLayoutManager(adjustedSizeLayoutManager);
            tagHistoryAdapter = new TagHistoryAdapter(recentTagsHistoryList, activity, tagsHistoryRecyclerView);
            tagHistoryAdapter.keywordListener = this;
            tagsHistoryRecyclerView.setAdapter(tagHistoryAdapter);
        }

        // The tag list starts empty and its first page is requested here; the response fills it
        // through the adapter notifications.
        if (tagList != null) {
            tagList.clear();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        fetchTags(1, true);

        if (fontFamilies != null) {
            fontFamilies.clear();
        }

        // Families are shown two per row. The adapter gets the same fontFamilies list object, so
        // later changes to it appear in the grid once notified.
        if (listAllFont != null && FileUtils.isActivityValid(activity) && isAdded()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            listAllFont.setLayoutManager(gridLayoutManager);
            obFontSearchFamilyAdapter = new FontFamilyAdapter(activity, listAllFont, new GlideImageLoader(activity), fontFamilies, obFontFirebaseLogEventListener);
            obFontSearchFamilyAdapter.pagingListener = this;
            listAllFont.setAdapter(obFontSearchFamilyAdapter);
        }

        // Grid taps reach onItemClick(int, Object) and load-more goes through a FontLoadListener
        // holding this fragment.
        obFontSearchFamilyAdapter.loadMoreListener = new FontLoadListener(this);
        obFontSearchFamilyAdapter.itemClickListener = this;
    }

    /**
     * A tag equal to the current one, ignoring case, returns without refetching. Otherwise the
     * screen switches to the catalog panel, the tag is written into the box with the cursor at its
     * end, and the tag is moved to the front of the history. Example: with current tag "Serif",
     * "serif" returns at once, while "Sans" swaps the panels and reloads. The text must be set
     * before reloadFontFamilies, because that method reads the query from the box.
     */
    public final void applySearchTag(String tagName) {
        try {
            if (currSearchTag != null && !currSearchTag.isEmpty() && currSearchTag.equalsIgnoreCase(tagName)) {
                return;
            }

            if (laySearchTag != null && layFontCatalog != null && currSearchTag != null && searchTagText != null) {
                laySearchTag.setVisibility(View.GONE);
                layFontCatalog.setVisibility(View.VISIBLE);
                currSearchTag = tagName;
                searchTagText.setText(tagName);
                searchTagText.setSelection(currSearchTag.length());
                saveRecentTag(tagName, false);
            }
            reloadFontFamilies();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a search for one page of ten families matching searchTag. Without a session token it
     * goes to doGuestLogin with action 2, which later re-reads the search box instead of using
     * searchTag. A good response appends only new ids, advances the adapter's page number when
     * more pages exist and updates the empty and error views. A failure either retries according
     * to the status code or shows the error view.
     */
    public final void fetchFontFamilies(String searchTag, final int currentPage, final Boolean isSwipeRefresh) {
        // Any page indicator left by an earlier page is removed before a new request, so at most
        // one indicator sits in the grid.
        removeFontPageIndicator();

        String url = ApiConfig.fontSearchUrl;
        final String sessionToken = FontConfigManager.getInstance().authToken;
        if (sessionToken == null || sessionToken.length() == 0) {
            doGuestLogin(2, currentPage, isSwipeRefresh);
            return;
        }

        CatalogSyncParams catalogSyncParams = new CatalogSyncParams();
        catalogSyncParams.setSubCategoryId(FontConfigManager.getInstance().getFontCount());
        catalogSyncParams.setSearchCategory(searchTag);
        catalogSyncParams.setIsFeatured(0);
        catalogSyncParams.setPage(currentPage);
        catalogSyncParams.setItemCount(10);

        String bodyString = FontConfigManager.getInstance().getGson().toJson(catalogSyncParams, CatalogSyncParams.class);
        Logger.logInfo(TAG, "API_TO_CALL: " + url + "\tRequest: \n" + bodyString);

        if (obFontSearchFamilyAdapter != null) {
            // Paging stays blocked while this request is in flight. Only a response that reports
            // another page sets loadMoreFlag back to true.
            obFontSearchFamilyAdapter.loadMoreFlag = false;
        }

        if (swipeRefresh_catalog != null) {
            swipeRefresh_catalog.setRefreshing(true);
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + sessionToken);
        GsonRequest<CatalogResponse> catalogSyncRequest = new GsonRequest<CatalogResponse>(
                Request.Method.POST,
                url,
                bodyString,
                CatalogResponse.class,
                headers,
                new Response.Listener<CatalogResponse>() {
                    @Override
                    public void onResponse(CatalogResponse catalogSyncResponse) {
                        // Both kinds of placeholder row are removed before the list is touched, so
                        // the inserted ranges below start at the true end of the real rows.
                        removeFontLoadingIndicator();
                        removeFontPageIndicator();
                        if (errorView_catalog != null && errorProgressBar_search != null) {
                            errorView_catalog.setVisibility(View.GONE);
                            errorProgressBar_search.setVisibility(View.GONE);
                        }
                        if (swipeRefresh_catalog != null) {
                            swipeRefresh_catalog.setRefreshing(false);
                        }

                        // If the fragment has gone, only the log entry is written and the response
                        // data is dropped.
                        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
                            Logger.logDebug(TAG, "Activity Getting Null. ");
                        } else {
                            // Only responses with data and a non-null next-page flag update the
                            // list. Other responses skip to the empty or error handling below.
                            if (catalogSyncResponse != null && catalogSyncResponse.getData() != null && catalogSyncResponse.getData().isNextPage() != null) {
                                if (obFontSearchFamilyAdapter != null) {
                                    // if list greater than 0
                                    if (catalogSyncResponse.getData().getFontFamily() != null && CommonUtils.fontFamilySize(catalogSyncResponse) > 0) {
                                        obFontSearchFamilyAdapter.isLoadingMore = false;
                                        Logger.logInfo(TAG, "Sample List Size:" + catalogSyncResponse.getData().getFontFamily().size());
                                        ArrayList<CatalogItem> loadMoreList = catalogSyncResponse.getData().getFontFamily();
                                        // keep only families that are not listed yet
                                        final ArrayList<CatalogItem> uniqueLoadMoreList = new ArrayList<CatalogItem>();
                                        // With an empty grid the whole page is taken. Otherwise
                                        // each incoming id is compared with every listed id,
                                        // skipping rows with a null id. Example: listed ids 4 and
                                        // 7 with page ids 7 and 9 append only 9.
                                        if (fontFamilies != null && fontFamilies.size() == 0) {
                                            uniqueLoadMoreList.clear();
                                            uniqueLoadMoreList.addAll(loadMoreList);
                                        } else {
                                            if (fontFamilies != null && loadMoreList != null && loadMoreList.size() != 0) {
                                                for (CatalogItem item : loadMoreList) {
                                                    int itemId = item.getCatalogId();
                                                    boolean isExist = false;
                                                    for (CatalogItem arrayItem : fontFamilies) {
                                                        if (arrayItem != null && arrayItem.getCatalogId() != null) {
                                                            int arrayItemId = arrayItem.getCatalogId();
                                                            if (arrayItemId == itemId) {
                                                                isExist = true;
                                                            }
                                                        }
                                                    }
                                                    if (!isExist) {
                                                        uniqueLoadMoreList.add(item);
                                                    }
                                                }
                                            }
                                        }

                                        loadMoreList = new ArrayList<>(uniqueLoadMoreList);
                                        // Both branches append the new rows. Page 1 also handles
                                        // the case where nothing new arrived and logs keyboard
                                        // searches.
                                        if (currentPage == 1) {
                                            if (loadMoreList.size() > 0) {
                                                if (fontFamilies != null && obFontSearchFamilyAdapter != null) {
                                                    // The start position is read before addAll, so the
                                                    // inserted range begins at the old size. Example: 10
                                                    // rows plus 4 new ones notify positions 10 to 13.
                                                    int insertStart = fontFamilies.size();
                                                    fontFamilies.addAll(loadMoreList);
                                                    obFontSearchFamilyAdapter.notifyItemRangeInserted(insertStart, loadMoreList.size());
                                                }
                                            } else {
                                                // Page 1 had no new families after removing
                                                // duplicates. If the grid is still empty the error
                                                // view is shown, and if the server reports more
                                                // pages a ResetAdapterRunnable is posted to the
                                                // grid.
                                                Logger.logInfo(TAG, "Offline Page Load. ");
                                                removeFontLoadingIndicator();
                                                removeFontPageIndicator();
                                                if (currentPage == 1) {
                                                    if (fontFamilies == null || fontFamilies.size() == 0) {
                                                        showCatalogErrorState();
                                                    }
                                                }
                                                if (catalogSyncResponse.getData().isNextPage()) {
                                                    if (obFontSearchFamilyAdapter != null && listAllFont != null) {
                                                        obFontSearchFamilyAdapter.isLoadingMore = false;
                                                        listAllFont.post(new ResetAdapterRunnable(FontSearchFragment.this));
                                                    }
                                                }
                                            }

                                            // The search event is logged for page 1 of a keyboard
                                            // search with a non-empty tag, and only when the
                                            // response carries a code and a logging listener
                                            // exists.
                                            if (ON_IME_ACTION_SEARCH_DONE) {
                                                if (searchTag != null && !searchTag.isEmpty()) {
                                                    if (catalogSyncResponse.getCode() != null && obFontFirebaseLogEventListener != null) {
                                                        Logger.logEvent(searchTag, catalogSyncResponse.getCode(), obFontFirebaseLogEventListener);
                                                    }
                                                }
                                            }

                                        } else {
                                            if (fontFamilies != null && obFontSearchFamilyAdapter != null) {
                                                fontFamilies.addAll(loadMoreList);
                                                // The start position is the new size minus the added
                                                // count, which equals the size before the append.
                                                obFontSearchFamilyAdapter.notifyItemRangeInserted(fontFamilies.size() - loadMoreList.size(), loadMoreList.size());
                                            }
                                        }

                                    } else {
                                        // The page had no families. The placeholders are removed,
                                        // an empty grid on page 1 shows the error view, and a
                                        // reported next page still posts the reset runnable.
                                        removeFontLoadingIndicator();
                                        removeFontPageIndicator();
                                        if (currentPage == 1) {
                                            if (fontFamilies == null || fontFamilies.size() == 0) {
                                                showCatalogErrorState();
                                            }
                                        }
                                        if (catalogSyncResponse.getData().isNextPage()) {
                                            if (obFontSearchFamilyAdapter != null && listAllFont != null) {
                                                obFontSearchFamilyAdapter.isLoadingMore = false;
                                                listAllFont.post(new ResetAdapterRunnable(FontSearchFragment.this));
                                            }
                                        }
                                    }
                                }
                                // When another page exists, the next page to request is
                                // currentPage + 1. For example, after page 2 the next load asks
                                // for page 3. Without a next page, loadMoreFlag stays false and
                                // paging stops.
                                if (obFontSearchFamilyAdapter != null) {
                                    if (catalogSyncResponse.getData().isNextPage()) {
                                        Logger.logInfo(TAG, "Has more data");
                                        obFontSearchFamilyAdapter.pageNumber = currentPage + 1;
                                        obFontSearchFamilyAdapter.loadMoreFlag = true;
                                    } else {
                                        obFontSearchFamilyAdapter.loadMoreFlag = false;
                                    }
                                }
                            }
                            // With rows present, both view helpers hide the error, empty and
                            // progress views. With no rows, the empty view is shown, and a
                            // non-empty search logs the response code. This runs even when the
                            // response had no usable data.
                            if (fontFamilies != null && fontFamilies.size() > 0) {
                                //empty state managing for the error page
                                showCatalogErrorState();
                                emptyViewCatalogFromFontFamilies();
                            } else {
                                Logger.logDebug(TAG, "Empty list");
                                if (searchTag != null && !searchTag.isEmpty()) {
                                    if (catalogSyncResponse != null && catalogSyncResponse.getCode() != null && obFontFirebaseLogEventListener != null) {
                                        Logger.logEvent(searchTag, catalogSyncResponse.getCode(), obFontFirebaseLogEventListener);
                                    }
                                }
                                if (fontFamilies != null && fontFamilies.size() == 0) {
                                    emptyViewCatalogFromFontFamilies();
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Responses that arrive after the fragment is gone are ignored.
                        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
                            return;
                        }
                        if (swipeRefresh_catalog != null) {
                            swipeRefresh_catalog.setRefreshing(false);
                        }
                        // Stays true unless a 401 is handled by a retry. A 400 leaves it true, so
                        // the generic error handling below also runs.
                        boolean isDefaultError = true;
                        if (error instanceof ApiError) {
                            String errCause;
                            ApiError apiError = (ApiError) error;
                            Logger.logDebug(TAG, "Status Code: " + apiError.getCode());
                            switch (apiError.getCode()) {
                                // A 401 is retried with the token sent in errCause, for the same
                                // tag and page. isDefaultError becomes false whether or not a
                                // token came back, so the generic error handling is skipped.
                                case 401:
                                    // the server sends a fresh session token in errCause
                                    errCause = apiError.getErrCause();
                                    if (errCause != null && !errCause.isEmpty()) {
                                        FontConfigManager.getInstance().authToken = errCause;
                                        fetchFontFamilies(searchTag, currentPage, isSwipeRefresh);
                                    }
                                    isDefaultError = false;
                                    break;
                                // A 400 starts a guest login that later fetches families again.
                                // Because isDefaultError stays true, the error view and snackbar
                                // are shown as well.
                                case 400:
                                    doGuestLogin(2, currentPage, true);
                                    break;
                            }
                            if (isDefaultError) {
                                Logger.logDebug(TAG, "getAllBgImageRequest Response:" + apiError.getMessage());
                                showCatalogErrorState();
                                showSnackbar(apiError.getMessage());
                                removeFontLoadingIndicator();
                                removeFontPageIndicator();
                                if (currentPage == 1) {
                                    if (fontFamilies == null || fontFamilies.size() == 0) {
                                        showCatalogErrorState();
                                    }
                                }
                                if (obFontSearchFamilyAdapter != null && listAllFont != null) {
                                    obFontSearchFamilyAdapter.isLoadingMore = false;
                                    // The reset runnable is posted to the grid's message queue, so
                                    // it runs after the current callback has finished.
                                    listAllFont.post(new ResetAdapterRunnable(FontSearchFragment.this));
                                }
                            }
                        } else {
                            // Errors that are not ApiError get their message from
                            // Logger.getErrorMessage, then receive the same error view, snackbar
                            // and placeholder cleanup.
                            String msg = Logger.getErrorMessage(error, activity);
                            CommonUtils.logDebugConcat("getAllBgImageRequest Response:", msg, TAG);
                            showCatalogErrorState();
                            showSnackbar(msg);
                            removeFontLoadingIndicator();
                            removeFontPageIndicator();
                            if (currentPage == 1) {
                                if (fontFamilies == null || fontFamilies.size() == 0) {
                                    showCatalogErrorState();
                                }
                            }
                            if (obFontSearchFamilyAdapter != null && listAllFont != null) {
                                obFontSearchFamilyAdapter.isLoadingMore = false;
                                listAllFont.post(new ResetAdapterRunnable(FontSearchFragment.this));
                            }
                        }
                    }
                }
        );

        // The request is built regardless of the fragment's state, but it is queued only while the
        // activity is valid and the fragment is added.
        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
            return;
        }
        catalogSyncRequest.extraParams.put("api_name", url);
        catalogSyncRequest.extraParams.put("request_json", bodyString);
        // The response may be cached. With online caching on, an entry stays valid for 86,400,000
        // ms, which is one day. With it off, any entry for this key is invalidated with fullExpire
        // false, so Volley may still deliver the stale copy first and then refresh it from the
        // network.
        catalogSyncRequest.setShouldCache(true);
        if (FontConfigManager.getInstance().enableOnlineCaching) {
            catalogSyncRequest.setCacheDuration(86400000L);
        } else {
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(catalogSyncRequest.getCacheKey(), false);
        }
        // Timeout of 60,000 ms with one retry. With a backoff multiplier of 1.0, the retry's
        // timeout doubles to 120,000 ms.
        catalogSyncRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(catalogSyncRequest);
    }

    /**
     * Restarts the current search from page 1. The row count is captured before clear, so
     * notifyItemRangeRemoved covers every removed row. The grid is scrolled back to the top, and
     * the cursor is placed after the last character. Nothing is fetched once releaseResources has
     * set fontFamilies to null.
     */
    public final void reloadFontFamilies() {
        ON_IME_ACTION_SEARCH_DONE = false;
        // to scroll at initial position
        if (fontFamilies != null) {
            int length = fontFamilies.size();
            fontFamilies.clear();
            if (obFontSearchFamilyAdapter != null) {
                obFontSearchFamilyAdapter.pageNumber = 1;
                obFontSearchFamilyAdapter.notifyItemRangeRemoved(0, length);
            }
            if (listAllFont != null) {
                listAllFont.smoothScrollToPosition(0);
            }
            if (searchTagText != null && searchTagText.getText() != null) {
                String query = searchTagText.getText().toString().trim();
                fetchFontFamilies(query, 1, true);
                searchTagText.setSelection(searchTagText.getText().length());
            }
        }
    }

    /**
     * With any tag listed, the error, empty and progress views of the tag panel are hidden. With
     * none, only the error view is shown.
     */
    public final void showTagErrorState() {
        if (errorView_search == null || errorProgressBar_search == null || emptyView_search == null) return;
        if (tagList != null && tagList.size() != 0) {
            errorView_search.setVisibility(View.GONE);
            emptyView_search.setVisibility(View.GONE);
            errorProgressBar_search.setVisibility(View.GONE);
        } else {
            errorView_search.setVisibility(View.VISIBLE);
            errorProgressBar_search.setVisibility(View.GONE);
            emptyView_search.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule for the catalog panel: rows present hide all three views, and no rows show just
     * the error view.
     */
    public final void showCatalogErrorState() {
        if (errorView_catalog == null || errorProgressBar_catalog == null || emptyView_catalog == null) return;
        if (fontFamilies != null && fontFamilies.size() != 0) {
            errorView_catalog.setVisibility(View.GONE);
            emptyView_catalog.setVisibility(View.GONE);
            errorProgressBar_catalog.setVisibility(View.GONE);
        } else {
            errorView_catalog.setVisibility(View.VISIBLE);
            errorProgressBar_catalog.setVisibility(View.GONE);
            emptyView_catalog.setVisibility(View.GONE);
        }
    }

    /**
     * The snackbar is anchored to the grid. It is skipped when the grid or activity is gone, and
     * any failure is swallowed.
     */
    public final void showSnackbar(String message) {
        try {
            if (listAllFont != null && FileUtils.isActivityValid(activity)) {
                Snackbar.make(listAllFont, message, Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the String overload, but resolves the message from a string resource id first.
     */
    public final void showSnackbar(int id) {
        try {
            if (listAllFont != null && FileUtils.isActivityValid(activity)) {
                Snackbar.make(listAllFont, getString(id), Snackbar.LENGTH_LONG).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a request for one page of ten tags. Without a token it goes to doGuestLogin with
     * action 1. A good response appends tags whose ids are new and advances the tag adapter's page
     * number. A failure retries on 401 or 400, or shows the tag error view and posts an
     * AddLoadingTagRunnable.
     */
    public final void fetchTags(final int currentPage, final boolean isSwipeRefresh) {
        String url = ApiConfig.fontTagListUrl;
        // The previous page indicator is removed before the new request.
        removeTagPageIndicator(); // remove previous loading indicator if exist
        final String sessionToken = FontConfigManager.getInstance().authToken;
        if (sessionToken == null || sessionToken.length() == 0) {
            doGuestLogin(1, currentPage, isSwipeRefresh);
            return;
        }

        CatalogSyncParams catalogSyncRequest = new CatalogSyncParams();
        catalogSyncRequest.setSubCategoryId(FontConfigManager.getInstance().getFontCount());
        catalogSyncRequest.setIsTemplate(2);
        catalogSyncRequest.setItemCount(10);
        catalogSyncRequest.setPage(currentPage);
        // releaseResources sets gson to null, so it is recreated here before serialising the
        // request.
        if (gson == null) {
            gson = new Gson();
        }
        String bodyString = this.gson.toJson(catalogSyncRequest, CatalogSyncParams.class);

        if (adapter != null) {
            // Blocks tag paging until a response reports another page.
            adapter.loadMoreFlag = false;
        }
        HashMap<String, String> myParams = new HashMap<>();
        myParams.put("Authorization", "Bearer " + sessionToken);
        GsonRequest<TagListResponse> getTagRequest = new GsonRequest<TagListResponse>(
                Request.Method.POST,
                url,
                bodyString,
                TagListResponse.class,
                myParams,
                new Response.Listener<TagListResponse>() {
                    @Override
                    public void onResponse(TagListResponse response) {
                        removeTagLoadingIndicator();
                        removeTagPageIndicator();
                        if (errorView_search != null && errorProgressBar_search != null) {
                            errorView_search.setVisibility(View.GONE);
                            errorProgressBar_search.setVisibility(View.GONE);
                        }
                        if (FileUtils.isActivityValid(activity) && isAdded() && adapter != null) {
                            if (response != null) {
                                if (response.getData() != null) {
                                    // Only a non-empty tag page reaches the dedupe step; an empty
                                    // or missing page takes the branch further down.
                                    if (response.getData().getTagList() != null && response.getData().getTagList().size() > 0) {
                                        adapter.isLoadingMore = false;
                                        ArrayList<Tag> loadMoreList = response.getData().getTagList();
                                        // keep only tags that are not listed yet
                                        final ArrayList<Tag> uniqueLoadMoreList = new ArrayList<>();

                                        // With an empty tag list the whole page is taken.
                                        // Otherwise tags are compared by primitive id against
                                        // every listed tag. Example: listed ids 1, 2 and 3 with
                                        // page ids 3 and 4 append only 4.
                                        if (tagList != null && tagList.size() == 0) {
                                            uniqueLoadMoreList.clear();
                                            uniqueLoadMoreList.addAll(loadMoreList);
                                        } else {
                                            if (tagList != null && loadMoreList != null && loadMoreList.size() != 0) {
                                                for (Tag item : loadMoreList) {
                                                    int itemId = item.getId();
                                                    boolean uniqueId = true;
                                                    for (Tag arrayItem : tagList) {
                                                        if (arrayItem != null && arrayItem.getId() == itemId)
                                                            uniqueId = false;
                                                    }
                                                    if (uniqueId) {
                                                        uniqueLoadMoreList.add(item);
                                                    }
                                                }
                                            }
                                        }
                                        loadMoreList = new ArrayList<>(uniqueLoadMoreList);
                                        if (currentPage == 1) {
                                            if (loadMoreList.size() > 0) {
                                                if (tagList != null && adapter != null) {
                                                    tagList.addAll(loadMoreList);
                                                    // Rows are inserted starting at the old list size,
                                                    // which is the new size minus the added count.
                                                    adapter.notifyItemRangeInserted(tagList.size() - loadMoreList.size(), loadMoreList.size());
                                                }
                                            } else {
                                                removeTagLoadingIndicator();
                                                removeTagPageIndicator();

                                                // When page 1 brought no new tags and the list is
                                                // empty, showTagErrorState shows the retry view.
                                                if (currentPage == 1) {
                                                    if ((tagList == null || tagList.size() == 0) && adapter != null) {
                                                        ArrayList<Tag> tagList2 = new ArrayList<Tag>();
                                                        if (tagList2.size() > 0) {
                                                            tagList.addAll(tagList2);
                                                            adapter.notifyItemInserted(adapter.getItemCount());
                                                        } else {
                                                            showTagErrorState();
                                                        }
                                                    }
                                                }

                                                // When more tags exist, an AddLoadingTagRunnable is
                                                // posted so it runs after this callback.
                                                if (response.getData().isIsNextPage()) {
                                                    if (adapter != null && tagRecyclerView != null && tagList != null) {
                                                        adapter.isLoadingMore = false;
                                                        tagRecyclerView.post(new AddLoadingTagRunnable(FontSearchFragment.this));
                                                    }
                                                }
                                            }
                                        } else {
                                            if (tagList != null && adapter != null) {
                                                tagList.addAll(loadMoreList);
                                                adapter.notifyItemRangeInserted(tagList.size() - loadMoreList.size(), loadMoreList.size());
                                            }
                                        }
                                    } else { // empty Page
                                        removeTagLoadingIndicator();
                                        removeTagPageIndicator();

                                        if (currentPage == 1) {
                                            if ((tagList == null || tagList.size() == 0) && adapter != null) {
                                                final ArrayList<Tag> tagList2 = new ArrayList<Tag>();
                                                if (tagList2.size() > 0) {
                                                    tagList.addAll(tagList2);
                                                    adapter.notifyItemInserted(adapter.getItemCount());
                                                } else {
                                                    showTagErrorState();
                                                }
                                            }
                                        }

                                        if (response.getData().isIsNextPage()) {
                                            if (adapter != null && tagRecyclerView != null && tagList != null) {
                                                adapter.isLoadingMore = false;
                                                tagRecyclerView.post(new AddLoadingTagRunnable(FontSearchFragment.this));
                                            }
                                        }
                                    }

                                    // A reported next page sets pageNumber to currentPage + 1 and
                                    // enables paging; otherwise paging stops.
                                    if (adapter != null) {
                                        if (response.getData().isIsNextPage()) {
                                            adapter.pageNumber = currentPage + 1;
                                            adapter.loadMoreFlag = true;
                                        } else {
                                            adapter.loadMoreFlag = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors that arrive after the fragment is gone are ignored.
                        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
                            return;
                        }
                        boolean isDefaultError = true;
                        String errCause = null;
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;
                            switch (apiError.getCode()) {
                                // A 401 is retried with the token from errCause, for the same
                                // page. The generic error handling is skipped.
                                case 401:
                                    // the server sends a fresh session token in errCause
                                    errCause = apiError.getErrCause();
                                    if (errCause != null && !errCause.isEmpty()) {
                                        FontConfigManager.getInstance().authToken = errCause;
                                        fetchTags(currentPage, isSwipeRefresh);
                                    }
                                    isDefaultError = false;
                                    break;
                                // A 400 starts a guest login that repeats this fetch.
                                // isDefaultError stays true, so the snackbar and error view also
                                // appear.
                                case 400:
                                    doGuestLogin(1, currentPage, isSwipeRefresh);
                                    break;
                            }

                            if (isDefaultError) {
                                showSnackbar(apiError.getMessage());
                                showTagErrorState();
                                removeTagLoadingIndicator();
                                removeTagPageIndicator();
                                if (currentPage == 1) {
                                    if ((tagList == null || tagList.size() == 0) && adapter != null) {
                                        ArrayList<Tag> tagList2 = new ArrayList<Tag>();
                                        if (tagList2.size() > 0) {
                                            tagList.addAll(tagList2);
                                            adapter.notifyItemInserted(adapter.getItemCount());
                                        } else {
                                            showTagErrorState();
                                        }
                                    }
                                }

                                // After a failed fetch, the AddLoadingTagRunnable is posted to the
                                // tag list in the same way as after an empty page.
                                if (adapter != null && tagRecyclerView != null && tagList != null) {
                                    adapter.isLoadingMore = false;
                                    tagRecyclerView.post(new AddLoadingTagRunnable(FontSearchFragment.this));
                                }
                            }
                        } else {
                            String msg = Logger.getErrorMessage(error, activity);
                            showSnackbar(msg);
                            showTagErrorState();
                            removeTagLoadingIndicator();
                            removeTagPageIndicator();

                            if (currentPage == 1) {
                                if ((tagList == null || tagList.size() == 0) && adapter != null) {
                                    ArrayList<Tag> tagList2 = new ArrayList<Tag>();
                                    if (tagList2.size() > 0) {
                                        tagList.addAll(tagList2);
                                        adapter.notifyItemInserted(adapter.getItemCount());
                                    } else {
                                        showTagErrorState();
                                    }
                                }
                            }

                            if (adapter != null && tagRecyclerView != null && tagList != null) {
                                adapter.isLoadingMore = false;
                                tagRecyclerView.post(new AddLoadingTagRunnable(FontSearchFragment.this));
                            }
                        }
                    }
                }
        );

        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
            return;
        }
        getTagRequest.extraParams.put("api_name", url);
        getTagRequest.extraParams.put("request_json", bodyString);
        getTagRequest.setShouldCache(true);
        // Same cache policy as the family request: kept for a day when online caching is on,
        // otherwise soft-invalidated before queueing.
        if (FontConfigManager.getInstance().enableOnlineCaching) {
            getTagRequest.setCacheDuration(86400000L);
        } else {
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(getTagRequest.getCacheKey(), false);
        }
        getTagRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(getTagRequest);
    }

    /**
     * Requests a guest session token, then repeats the call that needed it:
     * 1 = tags, 2 = font families, 3 = font download.
     */
    public final void doGuestLogin(final int action, final int currentPage, final boolean isSwipeRefresh) {
        // For action 3, currentPage carries the catalog id, because downloadFontList passes its
        // catalogId in that slot.
        String url = FontConfigManager.getInstance().fallbackApiUrl;
        String bodyString = "{}";

        Logger.logInfo(TAG, "API_TO_CALL: " + url + "\nRequest:" + bodyString);
        GsonRequest<GuestLoginResponse> doGuestLogin = new GsonRequest<GuestLoginResponse>(
                Request.Method.POST,
                url,
                bodyString,
                GuestLoginResponse.class,
                null,
                new Response.Listener<GuestLoginResponse>() {
                    @Override
                    public void onResponse(GuestLoginResponse response) {
                        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
                            return;
                        }
                        // The new token is stored in FontConfigManager. The pending call is
                        // repeated only when a fontDownloader is configured, which also receives
                        // the token. Without one, the token is kept but nothing is retried.
                        if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {
                            String sessionToken = response.getResponse().getSessionToken();
                            if (sessionToken != null && sessionToken.length() > 0) {
                                FontConfigManager.getInstance().authToken = sessionToken;
                                if (FontConfigManager.getInstance().fontDownloader != null) {
                                    ((FontDownloader) FontConfigManager.getInstance().fontDownloader).saveSessionToken(sessionToken);
                                    switch (action) {
                                        case 1:
                                            fetchTags(currentPage, isSwipeRefresh);
                                            break;
                                        case 2:
                                            // Action 2 re-reads and trims the box text, so a guest
                                            // login for families searches whatever the box holds
                                            // now.
                                            if (searchTagText != null && searchTagText.getText() != null) {
                                                String query = searchTagText.getText().toString().trim();
                                                fetchFontFamilies(query, currentPage, isSwipeRefresh);
                                            }
                                            break;
                                        case 3:
                                            downloadFontList(currentPage);
                                            break;
                                    }
                                }
                            } else {
                                // An empty token shows the tag error view, whichever action was
                                // pending.
                                showTagErrorState();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.logDebug(TAG, "doGuestLoginRequest Response:" + error.getMessage());
                        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
                            return;
                        }
                        // Each action restores its own error view. The family action also clears
                        // placeholders and posts the grid reset. Every case then shows the error
                        // message in a snackbar.
                        switch (action) {
                            case 1:
                                showTagErrorState();
                                break;
                            case 2:
                                showCatalogErrorState();
                                removeFontLoadingIndicator();
                                removeFontPageIndicator();
                                if (currentPage == 1) {
                                    if (fontFamilies == null || fontFamilies.size() == 0) {
                                        showCatalogErrorState();
                                    }
                                }
                                if (obFontSearchFamilyAdapter != null && listAllFont != null) {
                                    obFontSearchFamilyAdapter.isLoadingMore = false;
                                    listAllFont.post(new ResetAdapterRunnable(FontSearchFragment.this));
                                }
                                break;
                            case 3:
                                showCatalogErrorState();
                                break;
                        }
                        String msg = Logger.getErrorMessage(error, activity);
                        showSnackbar(msg);
                    }
                }
        );

        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
            return;
        }
        // The guest login is never served from cache, and it uses the same 60,000 ms timeout with
        // one retry as the other requests.
        doGuestLogin.setShouldCache(false);
        doGuestLogin.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        VolleySingleton.getInstance(activity).getRequestQueue().add(doGuestLogin);
    }

    @Override
    public void onClick(View v) {
        // Clearing the text fires the text watcher, which returns to the tag panel. The tag and
        // the grid are then reset here as well, with the page number set back to 1.
        if (v.getId() == R.id.btnClearEdtTx) {
            if (searchTagText != null) {
                searchTagText.setText("");
                currSearchTag = "";
                if (fontFamilies != null) {
                    fontFamilies.clear();
                    if (obFontSearchFamilyAdapter != null) {
                        obFontSearchFamilyAdapter.pageNumber = 1;
                        obFontSearchFamilyAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (v.getId() == R.id.btnSearchFont) {
            Logger.logInfo(TAG, "onClick: search_icon");
            // The query is trimmed, so "  serif " searches "serif". Blank input is ignored and
            // leaves the keyboard and suggestions as they are.
            if (searchTagText != null && FileUtils.isActivityValid(activity)) {
                String query = searchTagText.getText().toString().trim();
                if (!query.isEmpty()) {
                    applySearchTag(query);
                    dismissSuggestions();
                    FileUtils.hideKeyboard(activity);
                }
            }
        }
    }

    public final void dismissSuggestions() {
        if (searchTagText != null) {
            searchTagText.dismissDropDown();
        }
    }

    /**
     * Asks for confirmation before removing a history entry. The DeleteRecentKeywordListener built
     * with this fragment and the keyword handles the dialog's answer.
     */
    @Override
    public void onDeleteRecentKeyword(String keyword) {
        if (FileUtils.isActivityValid(activity)) {
            BaseDialogFragment dialog2 = ConfirmDialogFragment.newInstance(getString(R.string.ob_font_delete_recent_tag_dialog_title),
                    getString(R.string.ob_font_delete_recent_tag_dialog_msg),
                    getString(R.string.ob_font_delete_recent_tag_text_delete),
                    getString(R.string.ob_font_delete_recent_tag_text_cancel));
            dialog2.dialogListener = new DeleteRecentKeywordListener(FontSearchFragment.this, keyword);
            BaseDialogFragment.showDialog(dialog2, activity);
        }
    }

    /**
     * Interface callbacks that have no effect on this screen.
     */
    public void onItemChecked(int position, Boolean isSelected) {

    }

    /**
     * A non-empty suggestion runs the same search path as the search button, then closes the
     * suggestions and the keyboard.
     */
    public void onSuggestionClick(String suggestion) {
        if (suggestion != null && !suggestion.isEmpty()) {
            applySearchTag(suggestion);
            dismissSuggestions();
            if (FileUtils.isActivityValid(activity) && isAdded()) {
                FileUtils.hideKeyboard(activity);
            }
        }
    }

    public void onItemClick(int position, String resId) {
    }

    @Override
    public void onTagItemClick(int position, String keyword) {
        if (position != -1 && keyword != null && !keyword.isEmpty()) {
            applySearchTag(keyword);
            dismissSuggestions();
            clickRecentKeyword = true;
            if (FileUtils.isActivityValid(activity) && isAdded()) {
                FileUtils.hideKeyboard(activity);
            }
        }
    }

    public void onItemClick(int position, Bundle bundle) {

    }

    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemClick(int position, Object object) {
        // Taps are ignored while a download runs, so only one family is fetched at a time.
        if (isDownloadingTaskRunning) {
            Logger.logDebug(TAG, "*****************  TASK IS RUNNING  *******************");
            return;
        }
        if (object != null) {
            // Grid items are expected to be CatalogItem instances. The catalog id of the tapped
            // family selects the font list to download.
            CatalogItem catalogItem = (CatalogItem) object;
            selectedFontFamily = catalogItem;
            if (selectedFontFamily != null) {
                downloadFontList(selectedFontFamily.getCatalogId());
                if (FileUtils.isActivityValid(activity) && isAdded()) {
                    FileUtils.hideKeyboard(activity);
                }
            }
        }
    }

    @Override
    public void onLoadMore(final int pageNo, Boolean isSwipeRefresh) {
        // Paging does nothing once the grid, its adapter or its list has been released.
        if (obFontSearchFamilyAdapter == null || listAllFont == null || fontFamilies == null) {
            return;
        }
        // Loading is handled only while the catalog panel is visible. Both runnables are posted to
        // the same queue, so the loading row is added before any removal runs.
        if (layFontCatalog != null && layFontCatalog.getVisibility() == View.VISIBLE) {
            // a null item shows the loading row at the end of the list
            listAllFont.post(new Runnable() {
                public void run() {
                    try {
                        if (fontFamilies != null) {
                            fontFamilies.add(null);
                            if (obFontSearchFamilyAdapter != null) {
                                obFontSearchFamilyAdapter.notifyItemInserted(fontFamilies.size() - 1);
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });
            // A swipe-refresh load fetches pageNo for the trimmed box text. The response removes
            // the loading row through removeFontLoadingIndicator.
            if (isSwipeRefresh) {
                if (searchTagText != null && searchTagText.getText() != null) {
                    String query = searchTagText.getText().toString().trim();
                    fetchFontFamilies(query, pageNo, true);
                }
            } else {
                Logger.logInfo(TAG, "Do nothing");
                // Without a fetch, the null row just added is taken off the end again on the next
                // message.
                listAllFont.post(new Runnable() {
                    public void run() {
                        try {
                            if (fontFamilies != null) {
                                fontFamilies.remove(fontFamilies.size() - 1);
                                if (obFontSearchFamilyAdapter != null) {
                                    obFontSearchFamilyAdapter.notifyItemRemoved(fontFamilies.size());
                                }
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
     * Fetches the file list of one family, shows a progress dialog, and places each file in a
     * folder named by the catalog id. A file already there counts at once. A file in the cache
     * folder is moved, and any other file is downloaded by a DownloadTask. Every result feeds
     * onFontDownloaded, which finishes the family when the success count reaches the file count.
     */
    public final void downloadFontList(int catalogId) {
        String url = FontConfigManager.getInstance().catalogApiUrl;
        String token = FontConfigManager.getInstance().authToken;
        if (token == null || token.length() == 0) {
            // The catalog id travels through doGuestLogin as currentPage for action 3.
            doGuestLogin(3, catalogId, true);
            return;
        }

        CatalogSyncParams catalogSyncParams = new CatalogSyncParams();
        catalogSyncParams.setCatalogId(catalogId);

        String bodyString = FontConfigManager.getInstance().getGson().toJson(catalogSyncParams, CatalogSyncParams.class);
        Logger.logInfo(TAG, "API_TO_CALL: " + url + "\tRequest: \n" + bodyString);

        // The flag is set before the dialog opens, so a second tap during the request is ignored.
        isDownloadingTaskRunning = true;
        lastPercentage = 0;

        // Purchased users, an uninitialised config or an empty ad list get the plain progress
        // dialog. Everyone else gets the custom dialog, with a native ad, a progress bar and a
        // percentage label that updateDownloadProgress fills in.
        if (AppPrefs.getInstance().isPurchased() || !FontConfigManager.getInstance().isInitialized || FontConfigManager.getInstance().getAdvertise().size() == 0) {
            showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading), "", 0);
        } else {
            if (FileUtils.isActivityValid(activity)) {
                try {
                    View alertView = getLayoutInflater().inflate(R.layout.ob_font_download_native_ad_dialog, null);
                    FrameLayout adFrameLayout = (FrameLayout) alertView.findViewById(R.id.adView_F);
                    perProgressBar = (ProgressBar) alertView.findViewById(R.id.progressBar);
                    txtPerProgress = (TextView) alertView.findViewById(R.id.txtProgress);
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.obFontPickerAlertDialog);
                    if (AdManager.getInstance() != null && !AppPrefs.getInstance().isPurchased() && FileUtils.isActivityValid(activity)) {
                        AdManager.getInstance().loadNativeAd(activity, adFrameLayout, 2, false, false);
                    }
                    // The dialog cannot be cancelled by the user; it closes through
                    // dismissDownloadProgress or updateDownloadProgress.
                    builder.setCancelable(false);
                    builder.setView(alertView);
                    dialog = builder.create();
                    dialog.show();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        GsonRequest<FontListResponse> getAllFontRequest = new GsonRequest<FontListResponse>(
                Request.Method.POST,
                url,
                bodyString,
                FontListResponse.class,
                headers,
                new Response.Listener<FontListResponse>() {
                    @Override
                    public void onResponse(FontListResponse response) {
                        Logger.logVerbose(TAG, "Response:" + response.toString());
                        // If the fragment has gone, the progress is dismissed as failed and
                        // nothing is stored.
                        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
                            dismissDownloadProgress(true);
                            return;
                        }
                        // A response with no fonts is treated as a failed download.
                        if (response.getData() != null && response.getData().getFontList() != null && response.getData().getFontList().size() > 0) {
                            ArrayList<FontItem> itemList = response.getData().getFontList();
                            if (selectedFontList != null) {
                                selectedFontList.clear();
                                selectedFontList.addAll(itemList);
                            }
                            if (moveFiles != null) {
                                moveFiles.clear();
                            }
                            // The counters restart for this family, with counter set to the number
                            // of files expected. Files resolved in this loop report to
                            // onFontDownloaded directly. Downloaded ones report through the task
                            // callbacks built with this fragment.
                            download_counter = 0;
                            total_counter = 0;
                            counter = itemList.size();
                            for (int i = 0; i < itemList.size(); i++) {
                                FontItem item = itemList.get(i);
                                int parentId = item.getCatalogId();
                                String fontUrl = item.getFontUrl();
                                String fontFileName = item.getFontFile();
                                if (storage != null) {
                                    // A file name that is not a plain single name counts as a
                                    // failed file and is skipped, so the path is never built from
                                    // it.
                                    if (!isPlainFileName(fontFileName)) {
                                        Logger.logDebug(TAG, "Invalid Font File Name : " + fontFileName);
                                        onFontDownloaded(false);
                                        continue;
                                    }
                                    // Only spaces are encoded. For example, "…/Open Sans.ttf"
                                    // becomes "…/Open%20Sans.ttf".
                                    String fontFilePath = fontUrl.replace(" ", "%20");
                                    // Each family gets its own folder under fontsFolderPath, named
                                    // by its catalog id, for example ".../42".
                                    String fontFolderPath = FontConfigManager.fontsFolderPath + "/" + parentId;
                                    // create Folder
                                    boolean isCreated = storage.createFolder(fontFolderPath);
                                    // check Path
                                    boolean isExist = CommonUtils.fileExistsJoined(fontFolderPath, "/", fontFileName, storage);
                                    Logger.logDebug(TAG, "Font Cache Folder Path  : " + fontFolderPath + " IS CREATE : " + isCreated);
                                    Logger.logDebug(TAG, "Font URL : " + fontFilePath);
                                    Logger.logDebug(TAG, "Font File Name : " + fontFileName);
                                    Logger.logDebug(TAG, "Saved File Exist ? " + isExist);

                                    // A missing file is moved from the cache folder when a copy
                                    // exists there. If the move does not produce the file, or no
                                    // copy exists, it is downloaded instead.
                                    if (!isExist) {
                                        // reuse a copy from the cache folder before downloading
                                        if (storage.folderExists(FontConfigManager.fontCacheFolderPath) && storage.fileExists(FontConfigManager.fontCacheFolderPath + "/" + fontFileName)) {
                                            storage.moveFile(FontConfigManager.fontCacheFolderPath + "/" + fontFileName, fontFolderPath + "/" + fontFileName);
                                            isExist = CommonUtils.fileExistsJoined(fontFolderPath, "/", fontFileName, storage);
                                            if (isExist) {
                                                Logger.logDebug(TAG, "Moved File Exist ? " + isExist);
                                                moveFiles.add(FileUtils.getFilePath(FontConfigManager.fontCacheFolderPath + "/" + fontFileName));
                                                // The progress call runs before onFontDownloaded,
                                                // because the percentage uses download_counter + 1
                                                // before the counter is incremented.
                                                updateDownloadProgress(100);
                                                onFontDownloaded(true);
                                            } else {
                                                CommonUtils.logDebugConcat("Moved File Exist ? ", isExist, TAG);
                                                FileDownloadRequest fileDownloadRequest = new FileDownloadRequest(fontFilePath, fontFolderPath, fontFileName);
                                                DownloadTask newDownloadTask = new DownloadTask(fileDownloadRequest);
                                                newDownloadTask.startListener = new FontSearchDownloadStartListener(FontSearchFragment.this);
                                                newDownloadTask.cancelListener = new DownloadErrorHandler(FontSearchFragment.this);
                                                newDownloadTask.progressListener = new DownloadProgressHandler(FontSearchFragment.this);
                                                newDownloadTask.execute(new FontDownloadCallback(FontSearchFragment.this, fontFolderPath, fontFileName));
                                            }
                                        } else {
                                            FileDownloadRequest fileDownloadRequest = new FileDownloadRequest(fontFilePath, fontFolderPath, fontFileName);
                                            DownloadTask newDownloadTask = new DownloadTask(fileDownloadRequest);
                                            newDownloadTask.startListener = new FontSearchDownloadStartListener(FontSearchFragment.this);
                                            newDownloadTask.cancelListener = new DownloadErrorHandler(FontSearchFragment.this);
                                            newDownloadTask.progressListener = new DownloadProgressHandler(FontSearchFragment.this);
                                            newDownloadTask.execute(new FontDownloadCallback(FontSearchFragment.this, fontFolderPath, fontFileName));
                                        }
                                    } else {
                                        Logger.logDebug(TAG, " Font Already Exist " + FileUtils.getFilePath(fontFolderPath + "/" + fontFileName));
                                        updateDownloadProgress(100);
                                        onFontDownloaded(true);
                                    }
                                }

                            }

                        } else {
                            dismissDownloadProgress(true);
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error is logged even when the fragment is gone. After that, the
                        // progress is dismissed with the try-again snackbar before the status code
                        // is examined.
                        Logger.logDebug(TAG, "Response:" + error.getMessage());
                        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
                            return;
                        }
                        dismissDownloadProgress(true);
                        boolean isDefaultError = true;
                        if (error instanceof ApiError) {
                            ApiError apiError = (ApiError) error;
                            Logger.logDebug(TAG, "Status Code: " + apiError.getCode());
                            int statusCode = apiError.getCode();
                            switch (statusCode) {
                                // A 401 with a token in errCause stores it and requests the same
                                // catalog again.
                                case 401:
                                    // the server sends a fresh session token in errCause
                                    String errCause = apiError.getErrCause();
                                    if (errCause != null && !errCause.isEmpty()) {
                                        FontConfigManager.getInstance().authToken = errCause;
                                        downloadFontList(catalogId);
                                    }
                                    isDefaultError = false;
                                    break;
                                case 400:
                                    // A 400 starts a guest login for action 3. isDefaultError
                                    // stays true, so the error view and snackbar also appear.
                                    doGuestLogin(3, catalogId, true);
                                    break;
                            }
                            if (isDefaultError) {
                                Logger.logDebug(TAG, "getAllBgImageRequest Response:" + apiError.getMessage());
                                showCatalogErrorState();
                                showSnackbar(apiError.getMessage());
                            }
                        } else {
                            String msg = Logger.getErrorMessage(error, activity);
                            showCatalogErrorState();
                            showSnackbar(msg);
                        }
                    }
                }
        );
        if (!FileUtils.isActivityValid(activity) || !isAdded()) {
            return;
        }
        // The font-list request skips the cache entirely, unlike the tag and family requests.
        getAllFontRequest.setShouldCache(false);
        getAllFontRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(getAllFontRequest);
    }

    /**
     * Returns the selected family's fonts that have a non-empty URL, after pointing each one at
     * its local copy. The items are changed in place. Example: catalog id 42 and file "a.ttf" get
     * the path FileUtils.getFilePath builds for fontsFolderPath + "/42/a.ttf".
     */
    public static ArrayList<FontItem> getDownloadedFontList(FontSearchFragment fragment, int catalogId) {
        ArrayList<FontItem> list = new ArrayList<>();
        if (fragment.selectedFontList != null) {
            for (FontItem item : fragment.selectedFontList) {
                if (item.getFontUrl() != null && !item.getFontUrl().equals("")) {
                    String fontFile = item.getFontFile();
                    // point the font at its local copy
                    item.setFontUrl(FileUtils.getFilePath(FontConfigManager.fontsFolderPath + "/" + catalogId + "/" + fontFile));
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Parses catalog JSON with the shared Gson from FontConfigManager; the fragment argument is
     * not read.
     */
    public static CatalogResponse parseCatalogResponse(FontSearchFragment fragment, String json) {
        return FontConfigManager.getInstance().getGson().fromJson(json, CatalogResponse.class);
    }

    /**
     * Serialises the response with the shared Gson and stores it through
     * AppPreferences.saveCatalogJson.
     */
    public static void saveCatalogResponse(FontSearchFragment fragment, CatalogResponse catalogResponse) {
        AppPreferences.getInstance().saveCatalogJson(FontConfigManager.getInstance().getGson().toJson(catalogResponse));
    }

    /**
     * Example with counter 3. Three successes make download_counter reach 3 on the third call,
     * which runs the background and finish tasks, marks fonts as downloaded and shows the success
     * snackbar. Two successes and one failure end with total_counter at 3 and download_counter at
     * 2, so the progress is dismissed as failed.
     */
    public final void onFontDownloaded(boolean isTaskCompleted) {
        if (isTaskCompleted) {
            download_counter += 1;
            if (counter == download_counter) {
                Logger.logInfo(TAG, "FontFamily Downloading Completed.");
                DownloadBackgroundTask backgroundTask = new DownloadBackgroundTask(FontSearchFragment.this);
                DownloadFinishedTask finishedTask = new DownloadFinishedTask(FontSearchFragment.this);
                TaskRunner runner = new TaskRunner<>();
                runner.backgroundTask = backgroundTask;
                runner.completeTask = finishedTask;
                runner.errorTask = null;
                runner.execute();
                AppPreferences.getInstance().setFontsDownloaded(true);
                showSnackbar(R.string.ob_font_download_success);
            }
        }
        total_counter += 1;
        // The success path does not dismiss the progress here; only an incomplete run does, once
        // every file has reported.
        if (total_counter == counter && counter != download_counter) {
            dismissDownloadProgress(true);
        }
    }

    public final void updateDownloadProgress(int progress) {
        if (counter != 0) {
            // This works out to (download_counter + 1) × progress / counter, rounded down.
            // Example: 4 files, one done and the second at 50 give 2 × 50 × 100 / 400 = 25. The
            // fourth file at 100 gives 100. The int product stays small for realistic counts.
            int curProgress = ((download_counter + 1) * progress * 100) / (counter * 100);
            if (curProgress > lastPercentage) {
                if (AppPrefs.getInstance().isPurchased() || !FontConfigManager.getInstance().isInitialized || FontConfigManager.getInstance().getAdvertise().size() == 0) {
                    lastPercentage = curProgress;
                    showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading), "", curProgress);
                } else {
                    // If the custom dialog's views were not created, the percentage falls back to
                    // the plain progress dialog.
                    if (perProgressBar == null || txtPerProgress == null) {
                        lastPercentage = curProgress;
                        showDefaultProgressDialogWithoutHide(getString(R.string.ob_font_downloading), "", curProgress);
                    } else {
                        lastPercentage = curProgress;
                        perProgressBar.setProgress(curProgress);
                        txtPerProgress.setText(curProgress + "%");
                    }
                }
            }
        } else {
            // With no file count, any open custom dialog is closed, a try-again snackbar is shown
            // and taps are allowed again.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                showSnackbar(R.string.ob_font_err_try_again);
                isDownloadingTaskRunning = false;
            }
        }
    }

    /**
     * Closes both kinds of progress UI, shows the try-again snackbar when isFailed is true, and
     * allows family taps again.
     */
    public final void dismissDownloadProgress(boolean isFailed) {
        hideDefaultProgressBar();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (isFailed) {
            showSnackbar(R.string.ob_font_err_try_again);
        }
        isDownloadingTaskRunning = false;
    }

    // a tag with id -11 marks the page indicator row
    public final void removeTagPageIndicator() {
        // The last row is checked first, then the one before it, since a trailing null loading row
        // may follow the indicator. At most one indicator is removed per call, and any failure is
        // swallowed.
        try {
            if (tagList != null && tagList.size() > 0 && tagList.get(tagList.size() - 1) != null && tagList.get(tagList.size() - 1).getId() == -11 && adapter != null) {
                tagList.remove(tagList.size() - 1);
                adapter.notifyItemRemoved(tagList.size());
                Logger.logDebug(TAG, "Remove Page Indicator from last position.");
            } else if (tagList != null && tagList.size() > 1 && tagList.get(tagList.size() - 2) != null && tagList.get(tagList.size() - 2).getId() == -11 && adapter != null) {
                tagList.remove(tagList.size() - 2);
                adapter.notifyItemRemoved(tagList.size() - 1);
                Logger.logDebug(TAG, "Remove Page Indicator from second last position.");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // a family with catalog id -11 marks the page indicator row
    public final void removeFontPageIndicator() {
        // Same search as for tags, but the catalog id is boxed, so it is null-checked before
        // comparing with -11.
        try {
            if (fontFamilies != null && fontFamilies.size() > 0 && fontFamilies.get(fontFamilies.size() - 1) != null && fontFamilies.get(fontFamilies.size() - 1).getCatalogId() != null && fontFamilies.get(fontFamilies.size() - 1).getCatalogId() == -11 && obFontSearchFamilyAdapter != null) {
                fontFamilies.remove(fontFamilies.size() - 1);
                obFontSearchFamilyAdapter.notifyItemRemoved(fontFamilies.size());
                Logger.logDebug(TAG, "Remove Page Indicator from last position.");
            } else if (fontFamilies != null && fontFamilies.size() > 1 && fontFamilies.get(fontFamilies.size() - 2) != null && fontFamilies.get(fontFamilies.size() - 2).getCatalogId() != null && fontFamilies.get(fontFamilies.size() - 2).getCatalogId() == -11 && obFontSearchFamilyAdapter != null) {
                fontFamilies.remove(fontFamilies.size() - 2);
                obFontSearchFamilyAdapter.notifyItemRemoved(fontFamilies.size() - 1);
                Logger.logDebug(TAG, "Remove Page Indicator from second last position.");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void removeTagLoadingIndicator() {
        // The final row is dropped when CommonUtils.getFromEnd reports it as null. The notify
        // position is the new size, which is the index the removed row had.
        if (tagList != null && tagList.size() > 0 && CommonUtils.getFromEnd(tagList, -1) == null && adapter != null) {
            try {
                tagList.remove(tagList.size() - 1);
                adapter.notifyItemRemoved(tagList.size());
                Logger.logDebug(TAG, "Remove Page Indicator.");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Also stops the refresh spinner, so every response or error that calls this ends the
     * pull-to-refresh animation.
     */
    public final void removeFontLoadingIndicator() {
        if (swipeRefresh_catalog != null) {
            swipeRefresh_catalog.setRefreshing(false);
        }
        if (fontFamilies != null && fontFamilies.size() > 0) {
            if (CommonUtils.getFromEnd(fontFamilies, -1) == null && obFontSearchFamilyAdapter != null) {
                try {
                    fontFamilies.remove(fontFamilies.size() - 1);
                    obFontSearchFamilyAdapter.notifyItemRemoved(fontFamilies.size());
                    Logger.logDebug(TAG, "Remove Page Indicator.");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Accepts a single file name and rejects empty names, "." and "..", and any name containing a
     * forward slash, a backslash or a NUL character. Example: "Roboto.ttf" passes, while
     * "../x.ttf" and "a/b.ttf" fail. This keeps the joined path inside the catalog folder.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0;
    }

    /**
     * With rows present, the empty, error and progress views are hidden. With none, the empty view
     * is shown instead of the error view, and the progress bar is left as it is.
     */
    private void emptyViewCatalogFromFontFamilies() {
        if (errorView_catalog == null || errorProgressBar_catalog == null || emptyView_catalog == null) {
            return;
        }
        if (fontFamilies != null && fontFamilies.size() != 0) {
            emptyView_catalog.setVisibility(View.GONE);
            errorView_catalog.setVisibility(View.GONE);
            errorProgressBar_catalog.setVisibility(View.GONE);
        } else {
            emptyView_catalog.setVisibility(View.VISIBLE);
            errorView_catalog.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps at most five tags, newest first, with exact-match duplicates removed. Example:
     * [a,b,c,d,e] plus "c" gives [c,a,b,d,e], and [a,b,c,d,e] plus "f" drops e to give
     * [f,a,b,c,d]. With isPaging true the tag is only removed. The joined string is written, then
     * the history list is reloaded from preferences and the history list view is shown or hidden.
     */
    public final void saveRecentTag(String currSearchTag, boolean isPaging) {
        if (recentTagsHistoryList == null || tagsHistoryRecyclerView == null) {
            return;
        }
        AppPreferences preferences = AppPreferences.getInstance();
        ArrayList<String> tagHistoryList = preferences.getRecentTags();
        tagHistoryList.remove(currSearchTag);
        if (!isPaging) {
            if (tagHistoryList.size() >= 5)
                tagHistoryList.remove(tagHistoryList.size() - 1);
            tagHistoryList.add(0, currSearchTag);
        }
        String joinTag = TextUtils.join(",", tagHistoryList);
        preferences.editor.putString("recent_history_list", joinTag);
        // commit writes synchronously and returns only after the write.
        preferences.editor.commit();
        recentTagsHistoryList.clear();
        recentTagsHistoryList.addAll(AppPreferences.getInstance().getRecentTags());
        if (tagHistoryAdapter != null) {
            tagHistoryAdapter.notifyDataSetChanged();
        }
        if (recentTagsHistoryList.size() > 0) {
            tagsHistoryRecyclerView.setVisibility(View.VISIBLE);
        } else {
            tagsHistoryRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from both onDestroy and onDetach, so it must tolerate running twice. Afterwards
     * fontFamilies, selectedFontList and moveFiles are null, which is why the other methods check
     * them for null.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (storage != null) {
            storage = null;
        }
        if (download_counter != 0) {
            download_counter = 0;
        }
        if (counter != 0) {
            counter = 0;
        }
        if (total_counter != 0) {
            total_counter = 0;
        }
        if (selectedFontFamily != null) {
            selectedFontFamily = null;
        }
        if (selectedFontList != null) {
            selectedFontList.clear();
            selectedFontList = null;
        }
        if (moveFiles != null) {
            moveFiles.clear();
            moveFiles = null;
        }

        if (fontFamilies != null) {
            fontFamilies.clear();
            fontFamilies = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Data lists and counters are released when the fragment is destroyed.
        releaseResources();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releasing again on detach also drops the activity reference the request guards test.
        releaseResources();
    }

    @Override
    public void onDestroyView() {
        // Drops view references, adapters and listeners so the destroyed view hierarchy is not
        // kept. tagList is emptied, while fontFamilies is kept until releaseResources. An open
        // download dialog is dismissed.
        super.onDestroyView();

        if (adapter != null) {
            adapter.pagingListener = null;
            adapter = null;
        }

        if (tagList != null) {
            tagList.clear();
        }

        if (tagRecyclerView != null) {
            tagRecyclerView.setAdapter(null);
            tagRecyclerView = null;
        }

        if (btnClearEdtTx != null) {
            btnClearEdtTx = null;
        }

        if (btnSearchFont != null) {
            btnSearchFont = null;
        }

        if (listAllFont != null) {
            listAllFont.setAdapter(null);
            listAllFont = null;
        }

        if (searchTagText != null) {
            searchTagText.setAdapter(null);
            searchTagText = null;
        }
        if (errorView_search != null) {
            errorView_search = null;
        }

        if (errorView_catalog != null) {
            errorView_catalog = null;
        }

        if (errorProgressBar_search != null) {
            errorProgressBar_search = null;
        }
        if (errorProgressBar_catalog != null) {
            errorProgressBar_catalog = null;
        }

        if (swipeRefresh_catalog != null) {
            swipeRefresh_catalog.setOnRefreshListener(null);
            swipeRefresh_catalog = null;
        }

        if (obFontSearchFamilyAdapter != null) {
            obFontSearchFamilyAdapter.pagingListener = null;
            obFontSearchFamilyAdapter = null;
        }

        if (emptyView_search != null) {
            emptyView_search = null;
        }
        if (emptyView_catalog != null) {
            emptyView_catalog = null;
        }

        if (errorView_search != null) {
            errorView_search.setOnClickListener(null);
            errorView_search = null;
        }

        if (errorView_catalog != null) {
            errorView_catalog.setOnClickListener(null);
            errorView_catalog = null;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(TAG, "onResume: ");
        // When the purchase state has changed since the last resume, the grid is redrawn so its
        // items reflect the new state. After a purchase, the banner is hidden too.
        if (isPurchase != AppPrefs.getInstance().isPurchased()) {
            isPurchase = AppPrefs.getInstance().isPurchased();
            if (obFontSearchFamilyAdapter != null) {
                obFontSearchFamilyAdapter.notifyDataSetChanged();
            }
            if (isPurchase && adaptiveBannerFrameLayout != null) {
                adaptiveBannerFrameLayout.setVisibility(View.GONE);
            }
        }
    }
}
