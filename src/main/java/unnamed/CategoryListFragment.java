/*
 * Shows a searchable list of categories in a RecyclerView. It first fills the list from catalogs
 * saved in the local database, then merges in what the category API returns. The list begins with
 * a null placeholder entry, and the adapter calls back into this fragment for clicks and for the
 * empty-search state. A network load goes through fetchCategories, which first fetches a session
 * token when none is stored, posts the request, saves featured categories, and then appends stored
 * catalogs not yet listed. Views are found in onCreateView and wired in onViewCreated.
 * onDestroyView, onDestroy and onDetach drop view, adapter, activity and store references.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.core.pojo.Category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.core.database.providers.BusinessCardContentProvider;
import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.BusinessCardMainActivity;
import com.ui.activity.NEWBusinessCardMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *  class use for show categories
 */
@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public class CategoryListFragment extends BaseFragment3 implements ItemClickListener4 {

    // Passed as b_tap_from to fetchSessionToken; only this value makes a successful token fetch go
    // on to reload the categories.
    public static final int DEFAULT_INDEX = 0;
    public RecyclerView recyclerView;
    // emptyView appears when a search matches nothing; errorView, with progressBar, appears when
    // loading leaves only the placeholder, and tapping it reloads.
    public RelativeLayout emptyView, errorView;
    public CardView searchCard;
    public ProgressBar progressBar;
    public CategoryAdapter categoryAdapter;
    // Backing data for the adapter; index 0 holds a null placeholder added in onViewCreated, so
    // real categories start at index 1.
    public ArrayList<Category> categories = new ArrayList<>();
    public EditText searchInput;
    public SwipeRefreshLayout swipeRefresh;
    // Set from baseActivity in onAttach and cleared by releaseReferences; network callbacks check
    // it through ActivityUtils before touching the UI.
    public Activity activity;
    // Hex start colours, paired by index with endColors to build one gradient each; both are
    // filled in getGradientDrawableColors and cleared in onDestroyView.
    public ArrayList<String> startColors = new ArrayList<String>();
    public ArrayList<String> endColors = new ArrayList<String>();
    // Parsed from the stored auto-fill JSON on each onItemClick to decide whether any profile data
    // exists.
    public BusinessAutoFillData businessCardData;
    public String profileJson;
    public Gson gson;
    // Used to test whether a catalog row with a given sync_catalog_id already exists before a
    // fetched category is saved; created in onCreate and nulled by releaseReferences.
    public DatabaseUtils catalogStore;
    // Reads stored catalogs and inserts or updates them; while it is null, loadLocalCategories
    // returns an empty list and fetched categories are not saved.
    public CatalogSyncRepository categoryStore;

    //Firebase Analytics
    public AnalyticsManager analyticsTracker;


    /**
     * Shows the empty view or the category list depending on the search result
     *
     * @param isChecked true when the search found nothing, value of type {@link Boolean}
     */
    @SuppressWarnings({"DiscouragedApi", "RedundantCast"})
    @Override
    public void onItemChecked(int position, Boolean isChecked) {
        String showMsg = "isChecked : " + isChecked;
        //if condition for empty layout null checker
        if (emptyView != null && recyclerView != null) {
            // position is ignored here; the search watcher always passes 0.
            if (isChecked) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This method will than make any calling to fragment
     *
     * @param b_tap_from   value of type {@link Integer}
     * @param b_tap_number value of type {@link String}
     */
    @Override
    public void onItemClick(int b_tap_from, String b_tap_number) {
        // Each click is logged as a CYO event tagged with this class name, but only when the
        // tracker exists, which onAttach ensures.
        if (analyticsTracker != null) {
            Bundle firebaseAnalyticsParameter = new Bundle();
            firebaseAnalyticsParameter.putString("source", CategoryListFragment.class.getName());
            analyticsTracker.firebaseAnalytics.logEvent("CYO", firebaseAnalyticsParameter);
        }
        boolean isProfileDataAvailable = true;
        // A source of 1 requires the host activity to be NEWBusinessCardMainActivity, since the
        // cast throws ClassCastException otherwise; any other value runs the profile check below.
        if (b_tap_from == 1) {
            ((NEWBusinessCardMainActivity) activity).showInterstitialOrProceed();
        } else {
            //Get the profile data from preference
            AppPrefs appPrefs = AppPrefs.getInstance();
            profileJson = appPrefs.getBusinessAutoFillJson();

            // Gson returns null for a null or empty JSON string, which the else branch below
            // treats as no profile data.
            businessCardData = getGson().fromJson(profileJson, BusinessAutoFillData.class);

            if (businessCardData != null) {
                // The profile counts as empty only when all eleven fields are null or whitespace;
                // a single filled field, such as just an email, keeps isProfileDataAvailable true.
                if ((businessCardData.getCompanyLogo() == null
                        || businessCardData.getCompanyLogo().trim().isEmpty())
                        && (businessCardData.getPersonalPhoto() == null
                        || businessCardData.getPersonalPhoto().trim().isEmpty())
                        && (businessCardData.getFirstName() == null
                        || businessCardData.getFirstName().trim().isEmpty())
                        && (businessCardData.getLastName() == null
                        || businessCardData.getLastName().trim().isEmpty())
                        && (businessCardData.getDesignation() == null
                        || businessCardData.getDesignation().trim().isEmpty())
                        && (businessCardData.getCompanyName() == null
                        || businessCardData.getCompanyName().trim().isEmpty())
                        && (businessCardData.getEmail() == null
                        || businessCardData.getEmail().trim().isEmpty())
                        && (businessCardData.getCompanyTagLine() == null
                        || businessCardData.getCompanyTagLine().trim().isEmpty())
                        && (businessCardData.getCompanyWebsite() == null
                        || businessCardData.getCompanyWebsite().trim().isEmpty())
                        && (businessCardData.getAddress() == null
                        || businessCardData.getAddress().trim().isEmpty())
                        && (businessCardData.getContact() == null
                        || businessCardData.getContact().trim().isEmpty())) {
                    isProfileDataAvailable = false;
                }
            } else {
                isProfileDataAvailable = false;
            }

            // With profile data the editor opens directly; without it, BaseFragmentActivity opens
            // with fragment type 11 and the flag wrapped in a bundle extra, the same extra keys
            // openFragment uses.
            if (isProfileDataAvailable) {
                Intent intent = new Intent(activity, BusinessCardMainActivity.class);
                intent.putExtra("is_show_profile_option", false);
                startActivity(intent);
            } else {
                Bundle bundle = new Bundle();
                Intent in = new Intent(getActivity(), BaseFragmentActivity.class);
                bundle.putBoolean("is_show_profile_option", false);
                in.putExtra("bundle", bundle);
                in.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
                startActivity(in);
            }

        }
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Opens the selected category, or the custom card screen for catalog id -1
     *
     * @param position value of type {@link Integer}
     * @param item     the clicked {@link Category}
     */
    @Override
    public void onItemClick(int position, Object item) {
        // The whole handler is wrapped, so a null item or one that is not a Category ends in a
        // printed stack trace rather than a crash.
        try {
            if (analyticsTracker != null) {
                Bundle firebaseAnalyticsParameter = new Bundle();
                firebaseAnalyticsParameter.putString("source", CategoryListFragment.class.getName());
                analyticsTracker.firebaseAnalytics.logEvent("CYO", firebaseAnalyticsParameter);
            }
            Category category = (Category) item;
            // Real catalog ids are passed on as the catalog_id extra; the -1 entry instead goes
            // through openFragment with type 2 and come_from set to custom_cyo.
            if (category.getCatalogId() != -1) {
                int catalogId = category.getCatalogId();
                try {
                    if (ActivityUtils.isActivityValid(activity)) {
                        Intent intent = new Intent(activity, BusinessCardMainActivity.class);
                        intent.putExtra("catalog_id", catalogId);
                        startActivity(intent);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("come_from", "custom_cyo");
                openFragment(2, bundle);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Opens the given fragment inside {@link BaseFragmentActivity}
     *
     * @param fragmentType value of type {@link Integer}
     * @param bundle       value of type {@link Bundle}
     */
    public final void openFragment(int fragmentType, Bundle bundle) {
        // Starts nothing when the activity is not valid; the type travels as EXTRA_FRAGMENT_SIGNUP
        // and the bundle under the key bundle.
        if (ActivityUtils.isActivityValid(activity)) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", fragmentType);
            startActivity(intent);
        }
    }


    @Override
    public void onAttach(Context cntx) {
        super.onAttach(cntx);
        // onCreate builds both stores from this reference, which works because Android calls
        // onAttach before onCreate.
        activity = baseActivity;
        // Integer.parseInt throws NumberFormatException if the sticker_sub_cat_id string is not a
        // plain integer; fetchCategories reads the same resource as the request's sub-category id.
        int stickerSubCatId = Integer.parseInt(getString(R.string.sticker_sub_cat_id));

        analyticsTracker = new AnalyticsManager(baseActivity);
    }

    /**
     * Called when the fragment is first created. The system calls this method at the
     * beginning of the fragment lifecycle. Initialize the essential components of
     * fragment.
     *
     * @param savedInstanceState value of type {@link Bundle}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both stores are built with the activity that onAttach has already set.
        categoryStore = new CatalogSyncRepository(activity);
        catalogStore = new DatabaseUtils(activity);
    }

    /**
     * Called when the fragment's user interface is first created. Initialize the components
     * of the user interface that we want to retain when the fragment is paused/stopped and then
     * resumed.
     *
     * @param inflater           value of type {@link LayoutInflater}
     * @param container          value of type {@link ViewGroup}
     * @param savedInstanceState value of type {@link Bundle}
     * @return value of type {@link View}
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        // Creates the shared Gson early so later parsing and request bodies reuse one instance.
        getGson();
        recyclerView = (RecyclerView) view.findViewById(R.id.listAllCategory);
        emptyView = view.findViewById(R.id.emptyView);
        searchCard = view.findViewById(R.id.laySearch);
        searchInput = view.findViewById(R.id.searchIP);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        // Pull-to-refresh gestures are turned off; swipeRefresh is still used to show the spinner
        // from code, and its listener is set in onViewCreated.
        swipeRefresh.setEnabled(false);
        errorView = view.findViewById(R.id.errorView);
        TextView message = view.findViewById(R.id.labelError);
        progressBar = view.findViewById(R.id.errorProgressBar);
        // The app name is passed as the single format argument of the err_error_list text.
        message.setText(String.format(getString(R
                .string.err_error_list), getString(R.string.app_name)));
        // The layout manager is given the application context rather than the activity.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity.getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        return view;
    }

    /**
     * Called when the fragment is no longer in use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseReferences();
    }

    /**
     * Called when the view previously created by {@link #onCreateView(LayoutInflater, ViewGroup,
     * Bundle)} has been detached from the fragment.  The next time the fragment
     * needs to be displayed, a new view will be created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and clearing its listener removes the old view tree's references
        // to this fragment; onViewCreated builds a new adapter for the next view.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (categoryAdapter != null) {
            categoryAdapter.listener = null;
            categoryAdapter = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }

        if (errorView != null) {
            errorView = null;
        }
        if (progressBar != null) {
            progressBar = null;
        }
        if (searchCard != null) {
            searchCard = null;
        }
        if (searchInput != null) {
            searchInput = null;
        }
        if (swipeRefresh != null) {
            swipeRefresh = null;
        }
        // The lists are emptied, not nulled, because onViewCreated reuses them: categories gets
        // the placeholder again and getGradientDrawableColors appends 26 colours to each colour
        // list, so clearing keeps them at 26 entries.
        if (categories != null) {
            categories.clear();
        }
        if (startColors != null) {
            startColors.clear();
        }
        if (endColors != null) {
            endColors.clear();
        }
    }

    /**
     * Called when the fragment is detached from its current activity
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // onDestroy and onDetach both call releaseReferences; the second call finds the fields
        // already null and changes nothing.
        releaseReferences();
    }

    /**
     * Set a hint to the system about whether this fragment's UI is currently visible
     * to the user. This hint defaults to true and is persistent across fragment instance
     * state save and restore.
     * <p/>
     * An app may set this to false to indicate that the fragment's UI is
     * scrolled out of visibility or is otherwise not directly visible to the user.
     * This may be used by the system to prioritize operations such as fragment lifecycle updates
     * or loader ordering behavior.
     * <p/>
     * This method may be called outside of the fragment lifecycle and
     * has no impact on the fragment's lifecycle.
     *
     * @param isVisibleToUser true if this fragment's UI is currently visible to the user (default),
     *                        false if it is not.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "ConstantConditions", "unchecked"})
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // swipeRefresh, errorView, progressBar, searchInput and recyclerView are all set in
        // onCreateView, which runs first, so they are not null here.
        super.onViewCreated(view, savedInstanceState);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(activity, R.color.colorStart),
                ContextCompat.getColor(activity, R.color.colorAccent),
                ContextCompat.getColor(activity, R.color.colorEnd));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reload shows the swipe spinner; the error-view tap below shows the
                // progress bar instead and passes false.
                fetchCategories(true);
            }
        });
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                fetchCategories(false);
            }
        });
        //Add normal and color hint in search view
        searchInput.setHint(Html.fromHtml("Search "
                + "<font color='#8c8c8c'>Categories...</font>"));

        // The adapter gets the categories and one gradient per colour pair; setting listener to
        // this routes clicks and the search empty state back to this fragment.
        categoryAdapter = new CategoryAdapter(activity, categories, getGradientDrawableColors());
        categoryAdapter.listener = this;
        recyclerView.setAdapter(categoryAdapter);

        // Clearing first means a recreated view starts from only the placeholder, whatever the
        // list held before.
        categories.clear();
        // Content adding in indicator in purpose for content view type.
        categories.add(null);
        // Load the categories stored locally
        ArrayList<Category> serverCategories = loadLocalCategories();
        ArrayList<Category> localServerCategories = new ArrayList<>(serverCategories);
        if (localServerCategories.size() > 0) {
            categories.addAll(localServerCategories);
            // Only the new range is announced. Example: with the placeholder at index 0 and 5
            // stored categories, size becomes 6, so the insert starts at 6 - 5 = 1 with count 5.
            categoryAdapter.notifyItemRangeInserted(categories.size() - localServerCategories.size(), localServerCategories.size());
            // fullCategoryList is the unfiltered copy that the search watcher filters and restores
            // from, so it is rebuilt after every insert.
            categoryAdapter.fullCategoryList.clear();
            categoryAdapter.fullCategoryList.addAll(categoryAdapter.categoryList);
            showCategoryList();
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // With no stored categories only the placeholder remains, so updateEmptyState shows
            // the error view.
            updateEmptyState();
        }


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!s.equals("")) {
                    int categorySize = categories.size();
                    // Filter the adapter list by category name
                    CategoryAdapter adapter = categoryAdapter;
                    // Upper- then lower-casing leaves a lower-case query, and names are
                    // lower-cased too, so matching ignores case; for example Bu becomes bu and
                    // matches Business Cards.
                    String query = s.toString().toUpperCase();
                    String lowerQuery = query.toLowerCase();
                    adapter.categoryList.clear();
                    // An empty query restores the full list, placeholder included; a non-empty one
                    // skips the null placeholder and keeps names that contain the query anywhere.
                    if (query.length() == 0) {
                        adapter.categoryList.addAll(adapter.fullCategoryList);
                    } else {
                        for (Category category : adapter.fullCategoryList) {
                            if (category != null && category.getName().toLowerCase().contains(lowerQuery)) {
                                adapter.categoryList.add(category);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Reports the result through the listener: FALSE when something matched and
                    // TRUE when nothing did, which onItemChecked turns into the list or the empty
                    // view.
                    if (adapter.categoryList.size() > 0) {
                        if (adapter.listener != null) {
                            adapter.listener.onItemChecked(0, Boolean.FALSE);
                        }
                    } else {
                        if (adapter.listener != null) {
                            adapter.listener.onItemChecked(0, Boolean.TRUE);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * This method will show Category List in View
     */
    public final void showCategoryList() {
        // Needs errorView and progressBar, which onDestroyView nulls, so nothing happens once the
        // view is gone.
        if (errorView != null && progressBar != null) {
            if (ActivityUtils.isActivityValid(activity)) {
                searchCard.setCardElevation(getResources().getDimension(R.dimen.dim_3));
                errorView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Manage the errors if occurred
     */
    public final void updateEmptyState() {
        int categorySize = categories.size();
        // At least two entries are needed because index 0 is the null placeholder. Example: the
        // placeholder plus one category gives 2 and shows the list; the placeholder alone gives 1
        // and shows the error view with the search card flattened.
        if (categories != null && categories.size() >= 2) {
            showCategoryList();
        } else {
            if (errorView != null && progressBar != null && emptyView != null) {
                searchCard.setCardElevation(0);
                errorView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the gradient backgrounds for the category cards
     *
     * @return: {@link ArrayList<GradientDrawable>}
     */
    private ArrayList<GradientDrawable> getGradientDrawableColors() {
        ArrayList<GradientDrawable> gradientDrawables = new ArrayList<>();
        startColors.add("#d62739");
        startColors.add("#506ff1");
        startColors.add("#6095fd");
        startColors.add("#d57eeb");
        startColors.add("#fdbd72");
        startColors.add("#00bcff");
        startColors.add("#6e7cff");
        startColors.add("#a339c9");
        startColors.add("#36c930");
        startColors.add("#26e9a3");
        startColors.add("#8d53df");
        startColors.add("#f093fb");
        startColors.add("#4facfe");
        startColors.add("#43e97b");
        startColors.add("#fa709a");
        startColors.add("#30cfd0");
        startColors.add("#667eea");
        startColors.add("#2af598");
        startColors.add("#ff0844");
        startColors.add("#ff758c");
        startColors.add("#f83600");
        startColors.add("#874da2");
        startColors.add("#0fd850");
        startColors.add("#209cff");
        startColors.add("#243949");
        startColors.add("#616161");
        endColors.add("#ed5565");
        endColors.add("#e58df2");
        endColors.add("#96fcf7");
        endColors.add("#fcc889");
        endColors.add("#ff9997");
        endColors.add("#40d3f9");
        endColors.add("#ff53ff");
        endColors.add("#ef7b7b");
        endColors.add("#cfe14b");
        endColors.add("#0fbdd9");
        endColors.add("#6ebdf4");
        endColors.add("#f5576c");
        endColors.add("#00f2fe");
        endColors.add("#38f9d7");
        endColors.add("#fee140");
        endColors.add("#330867");
        endColors.add("#764ba2");
        endColors.add("#009efd");
        endColors.add("#ffb199");
        endColors.add("#ff7eb3");
        endColors.add("#f9d423");
        endColors.add("#c43a30");
        endColors.add("#f9f047");
        endColors.add("#68e0cf");
        endColors.add("#517fa4");
        endColors.add("#9bc5c3");
        // Start and end colours are paired by index into left-to-right gradients; endColors must
        // be at least as long as startColors, and both hold 26 entries, giving 26 drawables.
        for (int i = 0; i < startColors.size(); i++) {
            GradientDrawable.Orientation gradient = GradientDrawable.Orientation.LEFT_RIGHT;
            // Color.parseColor throws IllegalArgumentException on a malformed hex string.
            int[] colors = new int[]{Color.parseColor(startColors.get(i)), Color.parseColor(endColors.get(i))};
            // initialize the GradientDrawable class with GradientDrawable constructor
            GradientDrawable gradientDrawable = new GradientDrawable(gradient, colors);
            gradientDrawables.add(gradientDrawable);
        }
        return gradientDrawables;
    }

    /**
     * This method will show a message on the search input
     *
     * @param fragment  value of type {@link CategoryListFragment}
     * @param serverMsg value of type {@link String}
     */
    public static void showToast(CategoryListFragment fragment, String serverMsg) {
        // Passes the search input as the view argument, and does nothing after onDestroyView has
        // nulled it.
        if (fragment.searchInput != null) {
            ActivityUtils.showMessage(fragment.searchInput, serverMsg, 0);
        }
    }

    /**
     * This method will hide Refresh
     */
    public static void hideRefresh(CategoryListFragment fragment) {
        // Used after responses and errors that may arrive once the view is gone, hence the null
        // check.
        if (fragment.swipeRefresh != null) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * This method will call server Api's for get Categories
     */
    public void fetchCategories(final boolean showRefresh) {
        try {
            //Session token saved in preference
            AppPrefs appPrefs = AppPrefs.getInstance();
            String sessionToken = appPrefs.getSessionToken();
            // With no stored token, the token request runs first and, because it is given
            // DEFAULT_INDEX, calls this method again once a token is saved.
            if (sessionToken == null || sessionToken.length() == 0) {
                fetchSessionToken(DEFAULT_INDEX, showRefresh);
            } else {
                //Few parameters we will send to server
                if (showRefresh && swipeRefresh != null) {
                    // The spinner is started only for refresh-triggered loads.
                    swipeRefresh.setRefreshing(true);
                }
                BlogListRequest blogListRequest = new BlogListRequest();
                blogListRequest.setSubCategoryId(Integer.valueOf(getString(R.string.sticker_sub_cat_id)));
                // The same fixed last sync time of 0 is sent on every call.
                blogListRequest.setLastSyncTime("0");
                // The cache flag follows the stored preference, falling back to 1 when AppPrefs
                // has no instance.
                if (AppPrefs.getInstance() != null) {
                    blogListRequest.setIsCacheEnable(AppPrefs.getInstance().isCacheEnabled() ? 1 : 0);
                } else {
                    blogListRequest.setIsCacheEnable(1);
                }
                String mRequestBody = getGson().toJson(blogListRequest, BlogListRequest.class);
                //POST method to get category data
                Map<String, String> headers = new HashMap<>();
                // The stored token is sent as a Bearer Authorization header; the 401 branch below
                // replaces it and retries.
                headers.put("Authorization", "Bearer " + sessionToken);
                GsonRequest<CategoryListResponse> serverRequest = new GsonRequest<>
                        (Request.Method.POST, ApiConfig.CATEGORY_LIST_URL,
                                mRequestBody,
                                CategoryListResponse.class,
                                headers, new Response.Listener<CategoryListResponse>() {
                            @Override
                            public void onResponse(CategoryListResponse response) {
                                // The refresh spinner is stopped before any checks, so it ends
                                // even when the fragment is no longer added.
                                hideRefresh(CategoryListFragment.this);
                                // Saving requires a valid activity and an added fragment; the
                                // merge from the database at the end runs in every case, including
                                // a null or empty response.
                                if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                                    if (response != null) {
                                        if (response.getData() != null
                                                && response.getData().getCategoryList() != null
                                                && response.getData().getCategoryList().size() > 0) {
                                            int serverCatSize = response.getData().getCategoryList().size();
                                            //iterator over sync category list
                                            ArrayList<Category> categoriesList = response.getData().getCategoryList();
                                            for (Category category : categoriesList) {
                                                // Only featured categories (getIsFeatured() == 1)
                                                // are saved: a row matching sync_catalog_id is
                                                // updated, otherwise a new one is inserted, so
                                                // repeated fetches do not add duplicate rows.
                                                if (category.getIsFeatured() == 1) {
                                                    //Store category if api response fetch
                                                    if (catalogStore != null && categoryStore != null) {
                                                        if (catalogStore.hasRecord(BusinessCardContentProvider.CONTENT_URI_CATALOG, null,
                                                                "sync_catalog_id", category.getCatalogId())) {
                                                            categoryStore.updateCatalog(category);
                                                        } else {
                                                            categoryStore.insertCatalog(category);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                //Merge local direct category to server local list from db
                                loadLocalCategoriesToList();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (ActivityUtils.isActivityValid(activity)) {
                            // errCode comes from CommonUtils2.appendCode for an ApiError; any
                            // other Volley error is logged and reported with the no-internet
                            // message.
                            if (error instanceof ApiError) {
                                ApiError apiError = (ApiError) error;
                                int errCode = CommonUtils2.appendCode(apiError,
                                        CommonUtils2.newBuilder("Status Code: "));
                                boolean is_show = true;
                                // A 400 fetches a new token and retries. A 401 carries the new
                                // token in the error cause. With a 401 and no token, the message is
                                // shown and the refresh indicator is hidden.
                                switch (errCode) {
                                    // After the token fetch starts, is_show is still true, so the
                                    // message, spinner stop and empty-state update below also run
                                    // for a 400.
                                    case 400:
                                        fetchSessionToken(DEFAULT_INDEX, showRefresh);
                                        break;
                                    case 401:
                                        String sessionToken = apiError.getErrCause();
                                        if ((sessionToken != null)
                                                && !sessionToken.isEmpty()) {
                                            AppPrefs appPrefs = AppPrefs.getInstance();
                                            // Committed before the retry, since fetchCategories
                                            // reads the token back from AppPrefs.
                                            appPrefs.editor.putString("session_token", sessionToken);
                                            appPrefs.editor.commit();
                                            fetchCategories(showRefresh);
                                            is_show = false;
                                        }
                                        break;
                                    default:
                                        is_show = true;
                                        break;
                                }
                                if (is_show) {
                                    String servermsg = apiError.getMessage();
                                    showToast(CategoryListFragment.this,
                                            error.getMessage());
                                    hideRefresh(CategoryListFragment.this);
                                    updateEmptyState();
                                }
                            } else {
                                Logger2.logVolleyError(error, activity);
                                showToast(CategoryListFragment.this,
                                        getString(R.string.err_no_internet_categories));
                                hideRefresh(CategoryListFragment.this);
                                updateEmptyState();
                            }
                        }
                    }
                });
                // Caching is off so each load reaches the server; the timeout comes from
                // ApiConfig, with Volley's default retry count and backoff.
                serverRequest.setShouldCache(false);
                serverRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.REQUEST_TIMEOUT,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Any exception while building or queueing the request, such as a null activity
                // after releaseReferences, is caught below and only printed.
                VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(serverRequest);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * This method will call api for get Session token
     */
    public final void fetchSessionToken(final int b_tap_from, final boolean isShowRefresh) {
        try {
            String urlToken = ApiConfig.SESSION_TOKEN_URL;
            GsonRequest<SessionResponse> serverRequest = new GsonRequest<>(
                    Request.Method.POST,
                    urlToken,
                    "{}",
                    SessionResponse.class,
                    null,
                    new Response.Listener<SessionResponse>() {
                        @Override
                        public void onResponse(SessionResponse response) {
                            // Nothing is saved or retried once the activity is invalid or the
                            // fragment is no longer added.
                            if (ActivityUtils.isActivityValid(activity) && isAdded()) {
                                String strMessage = response.getResponse().getSessionToken();
                                // An empty or null token ends the chain here: no retry, no message
                                // and no spinner stop.
                                if ((strMessage != null) && strMessage.length() > 0) {
                                    CommonUtils2.setSessionToken(response, AppPrefs.getInstance());
                                    // Only DEFAULT_INDEX callers get the automatic category
                                    // reload; any other b_tap_from value just stores the token.
                                    if (b_tap_from == DEFAULT_INDEX) {
                                        fetchCategories(isShowRefresh);
                                    }
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.getMessage();
                            // A failed token request is reported like a network failure: it is
                            // logged, the no-internet message is shown, the spinner stops and the
                            // empty state is refreshed.
                            if (ActivityUtils.isActivityValid(activity)) {
                                Logger2.logVolleyError(error, activity);
                                showToast(CategoryListFragment.this,
                                        getString(R.string.err_no_internet_categories));
                                hideRefresh(CategoryListFragment.this);
                                updateEmptyState();
                            }
                        }
                    });
            // The request is queued only while the activity is valid.
            if (ActivityUtils.isActivityValid(activity)) {
                serverRequest.setShouldCache(false);
                serverRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.REQUEST_TIMEOUT,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                VolleySingleton.getInstance(activity.getApplicationContext()).
                        getRequestQueue().add(serverRequest);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void releaseReferences() {
        // Afterwards the fragment holds no activity or store reference, so loadLocalCategories
        // returns an empty list and fetch results are no longer saved.
        if (activity != null) {
            activity = null;
        }
        if (categoryStore != null) {
            categoryStore = null;
        }
        if (catalogStore != null) {
            catalogStore = null;
        }
    }

    /**
     * Adds the locally stored categories that are not yet in the list
     */
    private void loadLocalCategoriesToList() {
        //All catalog list from db
        ArrayList<Category> localCategoriesFromDB = loadLocalCategories();
        ArrayList<Category> removeDuplicates = new ArrayList<>();
        //all category local and server category
        ArrayList<Category> allCategories = new ArrayList<>();
        // Duplicates are judged by catalog id against the list as it stands before this call,
        // skipping the null placeholder. Example: categories [null, 3, 5] and stored [3, 5, 7] add
        // only 7.
        allCategories.addAll(categories);
        int i = categories.size();
        for (Category category : localCategoriesFromDB) {
            boolean isExist = false;
            int compareCategoryId = category.getCatalogId();
            // Each stored category is compared with every listed one, so the work grows with the
            // product of both list sizes.
            for (Category c : allCategories) {
                if (c != null) {
                    int currentCompareCategoryId = c.getCatalogId();
                    if (currentCompareCategoryId == compareCategoryId) {
                        isExist = true;
                    }
                }
            }
            String msg = "Catalog_id: " + category.getCatalogId();
            if (!isExist) {
                removeDuplicates.add(category);
            }
        }
        ArrayList<Category> dataList = new ArrayList<>(removeDuplicates);
        if (dataList.size() > 0) {
            // Content parsing through Adapter.
            categories.addAll(dataList);
            if (categoryAdapter != null) {
                // The range starts where the new items begin in the adapter. Example: getItemCount
                // of 8 after adding 2 gives start 6 and count 2.
                categoryAdapter.notifyItemRangeInserted(categoryAdapter.getItemCount() - dataList.size(), dataList.size());
                categoryAdapter.fullCategoryList.clear();
                categoryAdapter.fullCategoryList.addAll(categoryAdapter.categoryList);
            }
            showCategoryList();
            if (emptyView != null && recyclerView != null) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            // When nothing new was added, the result depends on what is already listed: a
            // placeholder-only list shows the error view.
            updateEmptyState();
        }
    }

    /**
     * This method will return all directly category from db
     *
     * @return: {@link ArrayList<Category>}
     */
    public final ArrayList<Category> loadLocalCategories() {
        // Returns a new list on every call, so changing it does not alter the list getCatalogs
        // returned; it is empty while categoryStore is null.
        ArrayList<Category> categories = new ArrayList<>();
        if (categoryStore != null) {
            categories.clear();
            ArrayList<Category> localCategories = categoryStore.getCatalogs();
            categories.addAll(localCategories);
            int i = categories.size();
        }
        return categories;
    }

    public final Gson getGson() {
        // Creates one Gson on first use, shared by response parsing and request building.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
