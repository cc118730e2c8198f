/*
 * Lists the user's card categories and lets them add or rename one through an input dialog,
 * storing rows through a content provider table. onCreate builds the repositories, onCreateView
 * and onViewCreated wire the views, the adapter and an optional banner ad, and onResume and
 * setUserVisibleHint reload the list. refreshCategories refills the shared categoryList from
 * loadCategories, copies the adapter's allCategories into its filteredCategories, counts each
 * category's cards and switches between the list and the empty view. Users who have not purchased
 * may add categories only while fewer than five exist; beyond that the purchase prompt opens
 * instead.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;

public class AddNewCategoryFragment extends BaseProgressFragment implements View.OnClickListener {
    /**
     * Handle for the pulse on btnMoreApp; onDestroyView stops it and clears this field.
     */
    private YoYo.YoYoString pulseAnimation;
    CardRepository holderCardsDAO;
    private ImageView btnMoreApp, btnBack;
    private AnalyticsManager analyticsManager;
    /**
     * Given to the adapter at construction; refreshCategories clears and refills this same
     * instance instead of replacing it.
     */
    private ArrayList<BusinessCard> categoryList = new ArrayList<>();
    CategoryRepository holderCategoriesDAO;
    private DatabaseUtils databaseUtils;
    private CardView btnAddNewCategory;
    CategoryAdapter2 holderCategoryAdapter;
    RecyclerView listCategory;
    /**
     * -1 means no category is being edited, so saveCategory inserts a new row; showCategoryDialog
     * resets it to -1 after each successful save.
     */
    int updateCategoryId = -1;
    Activity activity;
    /**
     * Stays true unless the "is_come_from_home" argument says otherwise; when true the toolbar is
     * hidden and no banner is loaded.
     */
    private boolean isComeFromHome = true;
    private PurchaseDialog purchaseDialog;
    LinearLayout layEmptyCategoryView, laySearchEmpty;
    private Toolbar layToolBar;
    private FrameLayout frameLayout;
    /**
     * Last search query, reapplied to the adapter after a save so the list keeps its filter;
     * setDefaultView clears it.
     */
    String searchName = "";

    public AddNewCategoryFragment() {
    }

    /**
     * The confirm dialog's listener gets the fragment and the id, and the dialog is shown only
     * while the activity is valid and the fragment is added; any Throwable is printed and no
     * dialog appears.
     */
    public static void showDeleteDialog(AddNewCategoryFragment fragment, int categoryId) {
        try {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("Delete!! ", fragment.getString(R.string.cat_del_dialog),
                    fragment.getString(R.string.btn_delete), fragment.getString(R.string.btn_cancel));
            confirmDialog.dialogListener = new DeleteCategoryDialogListener(fragment, categoryId);
            if (ActivityUtils.isActivityValid(fragment.activity) && fragment.isAdded()) {
                Dialog dialog = confirmDialog.createDialog(fragment.activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A null category shows nothing. The card count is queried fresh from holderCardsDAO, not read
     * from the category's stored total.
     */
    public static void showDetailsDialog(AddNewCategoryFragment fragment, BusinessCard category) {
        if (category != null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.activity,
                    R.style.Tools_rounded_corner_dialog);
            SpannableString title = new SpannableString("Details");
            // Bold span over indices 0 to 7, which covers all seven characters of "Details".
            title.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            builder.setTitle(title);
            String categoryName = category.getCategoryName();
            int totalCards = fragment.holderCardsDAO.getCardsByCategory(category.getCategoryId()).size();
            String updateDate = ActivityUtils.formatDate(category.getCategoryUpdateTime());
            // The chained appends add the card count and date lines, each with a bold label and
            // separated by <br />, and Html.fromHtml turns the tags into styled text.
            builder.setMessage(Html.fromHtml(CommonUtils2.newBuilderFive("<b>", "Category", "</b> - ", categoryName, "<br /><b>")
                    .append("Total Card").append("</b> - ").append(totalCards).append("<br /><b>").append("Date")
                    .append("</b> - ").append(updateDate).toString()));
            builder.setPositiveButton("OK", new DetailsDialogListener(fragment));
            builder.create();
            builder.show();
        }
    }

    /**
     * Does nothing when a helper is null or the name is null or empty. With updateCategoryId set
     * and a row with that id present, the row's name and update time are rewritten; if that id no
     * longer exists, or it is -1, a new row is inserted. It never resets updateCategoryId; the
     * caller does.
     */
    public static void saveCategory(AddNewCategoryFragment fragment, String category) {
        if (fragment.databaseUtils != null && fragment.holderCategoriesDAO != null && category != null && !category.isEmpty()) {
            BusinessCard businessCategory = new BusinessCard();
            businessCategory.setCategoryName(category);
            if (fragment.updateCategoryId != -1) {
                if (fragment.databaseUtils.exists(BusinessCardContentProvider.CONTENT_URI_CATEGORY, null, "id", (long) fragment.updateCategoryId)) {
                    CategoryRepository categoryRepository = fragment.holderCategoriesDAO;
                    int updateCategoryId = fragment.updateCategoryId;
                    Uri categoryUri = BusinessCardContentProvider.CONTENT_URI_CATEGORY;
                    ContentResolver contentResolver = categoryRepository.contentResolver;
                    if (contentResolver != null && categoryUri != null) {
                        ContentValues values = new ContentValues();
                        values.put("cat_name", businessCategory.getCategoryName());
                        values.put("cat_update_time", DatabaseUtils.getCurrentTime());
                        // The "id =?" selection with the id as its only argument limits the update
                        // to that one row.
                        contentResolver.update(categoryUri, values, "id =?", new String[]{String.valueOf(updateCategoryId)});
                        // Observers of the category URI are notified so other screens reading it
                        // can reload.
                        categoryRepository.contentResolver.notifyChange(BusinessCardContentProvider.CONTENT_URI_CATEGORY, null);
                    }
                } else {
                    fragment.holderCategoriesDAO.insertCategory(businessCategory);
                }
            } else {
                fragment.holderCategoriesDAO.insertCategory(businessCategory);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is the inherited baseActivity, which must be a BaseFragmentActivity or the cast
        // on the next line throws ClassCastException.
        activity = baseActivity;
        analyticsManager = new AnalyticsManager((BaseFragmentActivity) activity);
    }

    /**
     * Replaced in onCreate by the app_name string; only the banner failure report reads it.
     */
    private String appNAME = "CardMaker";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbar();
        appNAME = getString(R.string.app_name);
        // These helpers all use activity, so onAttach must have run first, which the fragment
        // lifecycle ensures.
        databaseUtils = new DatabaseUtils(activity);
        holderCategoriesDAO = new CategoryRepository(activity);
        holderCardsDAO = new CardRepository(activity);
        purchaseDialog = new PurchaseDialog(activity);
        Bundle bundle = getArguments();
        // Without arguments isComeFromHome keeps its default of true; with a bundle that lacks the
        // key, getBoolean returns false.
        if (bundle != null) {
            isComeFromHome = bundle.getBoolean("is_come_from_home");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_new_category, container, false);

        btnAddNewCategory = view.findViewById(R.id.btnAddNewCategory);
        listCategory = view.findViewById(R.id.listCategory);
        layEmptyCategoryView = view.findViewById(R.id.layEmptyCategoryView);
        layToolBar = view.findViewById(R.id.layToolBar);
        btnBack = view.findViewById(R.id.btnBack);
        btnMoreApp = view.findViewById(R.id.btnMoreApp);
        laySearchEmpty = view.findViewById(R.id.laySearchEmpty);
        frameLayout = view.findViewById(R.id.bannerAdView);

        if (!isComeFromHome) {
            layToolBar.setVisibility(View.VISIBLE);
        } else {
            layToolBar.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideToolbar();

        // Purchased users lose the more-apps button and the banner container.
        if (AppPrefs.getInstance().isPurchased()) {
            if (btnMoreApp != null) {
                btnMoreApp.setVisibility(View.GONE);
            }
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }

        if (layToolBar != null) {
            if (!isComeFromHome) {
                layToolBar.setVisibility(View.VISIBLE);
            } else {
                layToolBar.setVisibility(View.GONE);
            }
        }
        // Reloads on every resume so categories changed on other screens appear.
        refreshCategories();

        if (purchaseDialog != null) {
            if (AppPrefs.getInstance().isPurchased()) {
                purchaseDialog.refresh();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views were found in onCreateView, which the framework always runs before this
        // method.
        btnAddNewCategory.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnMoreApp.setOnClickListener(this);
        layEmptyCategoryView.setOnClickListener(this);
        try {
            // repeat(-1) keeps the pulse running until onDestroyView stops it; a failure to start
            // is printed and ignored.
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700)
                    .repeat(-1)
                    .playOn(btnMoreApp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        listCategory.setLayoutManager(layoutManager);
        holderCategoryAdapter = new CategoryAdapter2(activity, categoryList);
        holderCategoryAdapter.fromHome = isComeFromHome;
        listCategory.setAdapter(holderCategoryAdapter);
        // CategoryActionHandler receives this fragment so row actions can reach its dialogs and
        // fields.
        holderCategoryAdapter.itemListener = new CategoryActionHandler(this);

        // The banner loads only for users who have not purchased, when not opened from home, when
        // remote config enables it, and while the activity is valid, the container exists and the
        // fragment is added.
        if (!AppPrefs.getInstance().isPurchased()) {
            if (!isComeFromHome) {
                if (RemoteConfigManager.getInstance().isBannerAdsEnabled()) {
                    if (ActivityUtils.isActivityValid(baseActivity)) {
                        if (frameLayout != null) {
                            if (isAdded()) {
                                AdManager2.getInstance().loadAdaptiveBanner(frameLayout, baseActivity, false, AdManager2.AdSize2.BOTH, new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        super.onAdFailedToLoad(loadAdError);
                                        // A failure is reported only when response info exists and
                                        // is non-empty; the message collects the AdMob message,
                                        // domain and cause, each with a fallback text, and is
                                        // recorded through Crashlytics.
                                        if (loadAdError.getResponseInfo() != null) {
                                            if (loadAdError.getResponseInfo().toString() != null) {
                                                if (CommonUtils2.responseInfoLength(loadAdError) > 0) {
                                                    String bannerFailedMessage = loadAdError.getResponseInfo().toString();
                                                    int code = loadAdError.getCode();
                                                    StringBuilder errorMsg = CommonUtils2.newBuilderThree(
                                                            "App Message : ", "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.",
                                                            "\nAdmob Message : ");
                                                    // An empty AdMob message is replaced by "Message
                                                    // Empty !!".
                                                    String message = loadAdError.getMessage().length() > 0
                                                            ? loadAdError.getMessage() : "Message Empty !!";
                                                    String domainName = CommonUtils2.appendDomainLength(errorMsg, message,
                                                            "\nAdmob Domain Name : ", loadAdError) > 0
                                                            ? loadAdError.getDomain() : "Domain Name Empty !!";
                                                    String causeDetails = CommonUtils2.adErrorCause(errorMsg, domainName,
                                                            "\nAdmob Cause Details : ", loadAdError) != null
                                                            && CommonUtils2.causeLength(loadAdError) > 0
                                                            ? loadAdError.getCause().toString() : "Cause Details Null !!";
                                                    errorMsg.append(causeDetails);
                                                    String errorMessage = ActivityUtils.buildLogMessage("AddNewCategoryFragment",
                                                            "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ",
                                                            bannerFailedMessage, code, appNAME, errorMsg.toString());
                                                    if (FirebaseCrashlytics.getInstance() != null) {
                                                        CommonUtils2.recordCrash(errorMessage, FirebaseCrashlytics.getInstance());
                                                    }
                                                }
                                            }
                                        }
                                    }

                                });
                            }
                        }
                    }
                }
            }
            // For users who have not purchased, the more-apps button also hides when the Iha ads
            // flag is off; purchased users lose it in onResume.
            if (!RemoteConfigManager.getInstance().isIhaAdsEnabled()) {
                btnMoreApp.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // May run before onCreate; then loadCategories returns an empty list and the null view
        // checks skip every visibility change.
        refreshCategories();
    }

    /**
     * holderCategoryAdapter is created in onViewCreated, so this must not be called before that.
     */
    public void searchCategory(String query) {
        searchName = query;
        holderCategoryAdapter.filter(query);
    }

    /**
     * Clears the search and shows either the list or the empty-category view; the search-empty
     * view is hidden either way.
     */
    public void setDefaultView() {
        searchName = "";
        refreshCategories();
        if (categoryList != null && categoryList.size() > 0) {
            listCategory.setVisibility(View.VISIBLE);
            layEmptyCategoryView.setVisibility(View.GONE);
            laySearchEmpty.setVisibility(View.GONE);
        } else {
            listCategory.setVisibility(View.GONE);
            layEmptyCategoryView.setVisibility(View.VISIBLE);
            laySearchEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddNewCategory:

                     if (!AppPrefs.getInstance().isPurchased()) {
                    if (analyticsManager != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("source", AddNewCategoryFragment.class.getName());
                        analyticsManager.firebaseAnalytics.logEvent("btnAddNewCategory", bundle);
                    }
                    // Both the in-memory list and a fresh query must hold fewer than five rows, so
                    // rows added since the last refresh still count; with 4 categories the dialog
                    // opens, with 5 the purchase prompt does.
                    if (categoryList.size() < 5 && loadCategories().size() < 5) {
                        showCategoryDialog("");
                        holderCategoryAdapter.notifyDataSetChanged();
                    } else {
                        if (purchaseDialog != null) {
                            purchaseDialog.showPurchase(getString(R.string.purchase_text_holder_category), "holder_cat");
                        }
                    }
                } else {
                    showCategoryDialog("");
                    holderCategoryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.layEmptyCategoryView:
                // The empty view is visible only when no categories are loaded, so zero is under
                // the free limit and the dialog can open directly.
                showCategoryDialog("");
                break;
            case R.id.btnBack:
                if (ActivityUtils.isActivityValid(activity)) {
                    activity.finish();
                }
                break;
            case R.id.btnMoreApp:
                if (ActivityUtils.isActivityValid(activity)) {
                    AdvertiseRepository.getInstance().openMoreApps(activity);
                }
                break;
        }
    }

    /**
     * Queries every category row ordered by id ascending and maps each to a new BusinessCard;
     * totalCards is not set here. A null repository, resolver or cursor yields an empty list.
     */
    public final ArrayList<BusinessCard> loadCategories() {
        ArrayList<BusinessCard> categoryList = new ArrayList<>();
        if (holderCategoriesDAO != null) {
            categoryList = new ArrayList<>();
            Uri categoryUri = BusinessCardContentProvider.CONTENT_URI_CATEGORY;
            ContentResolver contentResolver = holderCategoriesDAO.contentResolver;
            if (contentResolver != null && categoryUri != null) {
                Cursor cursor = contentResolver.query(categoryUri, null, null, null, "id ASC");
                if (cursor != null) {
                    // moveToFirst returns false when there are no rows, so the loop is skipped and
                    // the list stays empty.
                    if (cursor.moveToFirst()) {
                        do {
                            BusinessCard category = new BusinessCard();
                            category.setCategoryId(cursor.getInt(cursor.getColumnIndex("id")));
                            category.setCategoryName(cursor.getString(cursor.getColumnIndex("cat_name")));
                            category.setCategoryCreateTime(cursor.getString(cursor.getColumnIndex("cat_create_time")));
                            category.setCategoryUpdateTime(cursor.getString(cursor.getColumnIndex("cat_update_time")));
                            categoryList.add(category);
                        } while (cursor.moveToNext());
                    }
                    // The cursor is closed after reading.
                    cursor.close();
                }
            }
        }
        return categoryList;
    }

    public final void refreshCategories() {
        categoryList.clear();
        categoryList.addAll(loadCategories());
        if (holderCategoryAdapter != null) {
            holderCategoryAdapter.notifyDataSetChanged();
            holderCategoryAdapter.filteredCategories.clear();
            holderCategoryAdapter.filteredCategories.addAll(holderCategoryAdapter.allCategories);
        }
        // Decides between the list and the empty view with a second query instead of
        // categoryList's size.
        if (loadCategories().size() > 0) {
            for (BusinessCard category : categoryList) {
                // One card query per category; e.g. three categories cause three queries, each
                // setting that category's totalCards.
                ArrayList<BusinessCard> allCards = holderCardsDAO.getCardsByCategory(category.getCategoryId());
                category.setTotalCards(allCards.size());
            }
            if (laySearchEmpty != null) {
                if (layEmptyCategoryView != null && listCategory != null) {
                    layEmptyCategoryView.setVisibility(View.GONE);
                    listCategory.setVisibility(View.VISIBLE);
                    laySearchEmpty.setVisibility(View.GONE);
                }
            }
        } else {
            if (listCategory != null && layEmptyCategoryView != null && laySearchEmpty != null) {
                listCategory.setVisibility(View.GONE);
                layEmptyCategoryView.setVisibility(View.VISIBLE);
                laySearchEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens an input dialog prefilled with categoryName, with the cursor placed at the end. It
     * cannot be dismissed by tapping outside or pressing back, and Cancel closes it unchanged.
     */
    public final void showCategoryDialog(String categoryName) {
        try {
            if (ActivityUtils.isActivityValid(activity)) {
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input, null);
                EditText editDialogCategory = view.findViewById(R.id.editDialogInput);
                TextView txtDialogTitle = view.findViewById(R.id.txtDialogTitle);
                editDialogCategory.setText(categoryName);
                editDialogCategory.setSelection(categoryName.length());

                MaterialAlertDialogBuilder dialogAddCategoryBuilder = new MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog);
                // This placeholder makes the dialog create the button; the real handler is
                // attached after show so that a rejected name keeps the dialog open.
                dialogAddCategoryBuilder.setPositiveButton(getString(R.string.general_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialogAddCategoryBuilder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dialogInterface != null) {
                            dialogInterface.cancel();
                        }
                    }
                });
                dialogAddCategoryBuilder.setView(view);
                dialogAddCategoryBuilder.setCancelable(false);
                AlertDialog alertDialogAddCategory = dialogAddCategoryBuilder.create();
                alertDialogAddCategory.show();
                // getButton returns the button only once show has created it, which is why this
                // comes after show.
                Button positiveButton = alertDialogAddCategory.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Input is trimmed, so a name of only spaces counts as empty and shows the
                        // error.
                        String category = CommonUtils2.trimmedEditText(editDialogCategory);
                        if (category.isEmpty()) {
                            editDialogCategory.setError("Please enter category name");
                        } else {
                            // Saves, reloads and reapplies the current search, then resets
                            // updateCategoryId so the next dialog inserts rather than updates.
                            saveCategory(AddNewCategoryFragment.this, category);
                            refreshCategories();
                            holderCategoryAdapter.filter(searchName);
                            updateCategoryId = -1;
                            if (alertDialogAddCategory != null) {
                                alertDialogAddCategory.dismiss();
                            }
                        }
                    }
                });
            }

        } catch (Throwable e) {
            // Any Throwable while building or showing the dialog is printed, and no dialog
            // appears.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pulseAnimation != null) {
            // Stops the endlessly repeating pulse so it does not keep running on the destroyed
            // view.
            pulseAnimation.stop(true);
            pulseAnimation = null;
        }
    }
}
