/*
 * Shows the user's saved business cards in a vertical list: either every card, or only one
 * category's cards when a card is passed in the arguments. It also offers search, delete and
 * details dialogs, an add-card entry that is capped for non-premium users, and a banner ad.
 * onCreate reads the arguments and builds the repositories, onCreateView binds the views, and
 * onViewCreated wires the clicks, the search watcher, the adapter and the ad. onResume and
 * setUserVisibleHint reload the data. refreshCardList and loadCardsByCategory refill the shared
 * holderCardsList in place and then copy the adapter's filteredCards into allCards, so later
 * filtering starts from the reloaded data.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;

public class BusinessCardHolderFragment extends BaseProgressFragment implements View.OnClickListener
{
    /**
     * Set in onAttach from baseActivity. It serves as the context for repositories, dialogs and
     * intents, so onCreate relies on onAttach having run first.
     */
    Activity activity;

    private AnalyticsManager analyticsManager;


    /**
     * Card passed under "card_obj"; only its category id and category name are read.
     */
    private BusinessCard businessCardHolder;

    private TextView titleToolBar;

    private EditText editSearch;

    private CardView btnAddNewCard;

    private ImageView btnBack, btnSearch, btnSearchClose;

    private LinearLayout layToolBar, laySearch, layTxtToolBar;

    LinearLayout laySearchEmpty, layEmptyView;

    RecyclerView listCards;

    CardListAdapter holderCardAdaper;

    /**
     * Handed to the adapter in onViewCreated. Reloads clear and refill this same list instead of
     * replacing it, so the adapter keeps one reference.
     */
    private ArrayList<BusinessCard> holderCardsList = new ArrayList<>();

    private FrameLayout frameLayout;

    /**
     * -1 means no category filter, so all cards are shown. Any other value comes from the argument
     * card and limits each reload to that category.
     */
    int categoryId = -1;
    private String categoryName = "";

    /**
     * isComeFromHome defaults to true, which hides the toolbar and skips the banner ad; onCreate
     * overwrites it from the "is_come_from_home" argument.
     */
    private boolean isComeFromHome = true, isSearch = false;

    /**
     * Last query given to searchCard. onResume reapplies it after reloading all cards, and
     * setDefaultView resets it to empty.
     */
    String searchName = "";
    /**
     * Replaced in onCreate by the app_name string; it is only written into the ad-failure log.
     */
    private String appNAME = "CardMaker";
    CardRepository holderCardsDAO;

    private CategoryRepository holderCategoriesDAO;

    private PurchaseDialog purchaseDialog;

    public BusinessCardHolderFragment()
    {

    }

    // asks the user to confirm deleting a card
    public static void showDeleteCardDialog(BusinessCardHolderFragment fragment, int position)
    {
        // The confirm dialog is shown only when the activity is valid and the fragment is
        // attached. The listener gets the fragment and the row position. Any exception while
        // building or showing is caught and printed rather than thrown.
        try
        {
            CommonDialogFragment dialogFragment = CommonDialogFragment.newConfirmDialog("Delete!! ", fragment.getString(R.string.card_del_dialog), fragment.getString(R.string.btn_delete),
                    fragment.getString(R.string.btn_cancel));
            dialogFragment.dialogListener = new DeleteCardDialogListener(fragment, position);
            if (ActivityUtils.isValidActivity(fragment.activity) && fragment.isAdded())
            {
                Dialog dialog = dialogFragment.createDialog(fragment.activity);
                if (dialog != null)
                {
                    dialog.show();
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    // shows a message dialog with a single "Ok" button
    public static void showMessageDialog(BusinessCardHolderFragment fragment, String title, String message)
    {
        try
        {
            CommonDialogFragment dialogFragment = CommonDialogFragment.newMessageDialog(title, message, "Ok");
            dialogFragment.dialogListener = new MessageDialogListener(fragment);
            // Unlike the delete dialog, this one checks only the activity, not isAdded.
            if (ActivityUtils.isValidActivity(fragment.activity))
            {
                Dialog dialog = dialogFragment.createDialog(fragment.activity);
                if (dialog != null)
                {
                    dialog.show();
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    // shows file name, category and date of a card
    public static void showCardDetailsDialog(BusinessCardHolderFragment fragment, BusinessCard card)
    {
        if (card != null)
        {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.activity,
                    R.style.Tools_rounded_corner_dialog);
            SpannableString title = new SpannableString("Details");
            // The span 0..7 covers all seven letters of "Details", so the whole title is bold.
            title.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(title);
            // The file name uses the first word of the holder name: "A B" gives "A's Business
            // Card". A null or empty name gives "'s Business Card".
            String firstName = card.getCardHolderName() != null && !card.getCardHolderName().isEmpty()
                    ? card.getCardHolderName().split(" ")[0] : "";
            // The category name is looked up by id because loadCards does not fill it on the card.
            String cardCategoryName = fragment.holderCategoriesDAO.getCategoryNameById(card.getCategoryId());
            String updateDate = ActivityUtils.formatDate(card.getUpdateTime());
            // The message is HTML with three lines, File Name, Category and Date, each a bold
            // label, then " - " and the value, separated by <br />; Html.fromHtml renders the bold
            // tags.
            StringBuilder message = CommonUtils2.newBuilderFive("<b>", "File Name", "</b> - ", firstName, "'s Business Card<br /><b>");
            CommonUtils2.appendFour(message, "Category", "</b> - ", cardCategoryName, "<br /><b>");
            builder.setMessage(Html.fromHtml(message.append("Date").append("</b> - ").append(updateDate).toString()));
            builder.setPositiveButton("OK", new CardDetailsDialogListener(fragment));
            builder.create();
            builder.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        hideToolbar();

        appNAME = getString(R.string.app_name);

        // Both repositories use the activity that onAttach stored, which is why onAttach must
        // precede onCreate.
        holderCardsDAO = new CardRepository(activity);
        holderCategoriesDAO = new CategoryRepository(activity);

        purchaseDialog = new PurchaseDialog(activity);

        Bundle bundle = getArguments();


        // Without arguments the defaults stay: opened from home and no category (-1).
        if (bundle != null)
        {
            isComeFromHome = bundle.getBoolean("is_come_from_home");
            businessCardHolder = (BusinessCard) bundle.getSerializable("card_obj");
            // A null card leaves the category filter off and the title unset.
            if (businessCardHolder != null)
            {
                categoryId = businessCardHolder.getCategoryId();
                categoryName = businessCardHolder.getCategoryName();
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_home_business_card_holder, container, false);

        btnAddNewCard = view.findViewById(R.id.btnAddNewCard);
        listCards = view.findViewById(R.id.listCards);

        layEmptyView = view.findViewById(R.id.layEmptyView);
        layToolBar = view.findViewById(R.id.layToolBar);


        laySearch = view.findViewById(R.id.laySearch);
        titleToolBar = view.findViewById(R.id.titleToolBar);

        btnSearch = view.findViewById(R.id.btnSearch);

        btnSearchClose = view.findViewById(R.id.btnSearchClose);

        layTxtToolBar = view.findViewById(R.id.layTxtToolBar);

        editSearch = view.findViewById(R.id.editSearch);

        btnBack = view.findViewById(R.id.btnBack);
        laySearchEmpty = view.findViewById(R.id.laySearchEmpty);

        frameLayout = view.findViewById(R.id.bannerAdView);


        // Opened from home, the toolbar with its back and search buttons is hidden; otherwise it
        // is shown.
        if (isComeFromHome)
        {
            layToolBar.setVisibility(View.GONE);
        }
        else
        {

            layToolBar.setVisibility(View.VISIBLE);

        }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        hideToolbar();

        if (isComeFromHome)
        {
            layToolBar.setVisibility(View.GONE);
        }
        else
        {
            layToolBar.setVisibility(View.VISIBLE);

        }

        // Each resume reloads from the database, which picks up cards added on the add-card
        // screen. Only the all-cards mode reapplies the saved search, because refreshCardList has
        // replaced the list contents; the adapter already exists here because onViewCreated runs
        // before onResume.
        if (categoryId != -1)
        {
            loadCardsByCategory(categoryId);
        }
        else
        {
            refreshCardList();

            if (searchName != null && !searchName.isEmpty())
            {
                holderCardAdaper.filter(searchName);
            }
        }

        // Premium status hides the banner frame and closes any open purchase dialog.
        if (AppPrefs.getInstance().isPremium())
        {
            if (frameLayout != null)
            {
                frameLayout.setVisibility(View.GONE);
            }
        }

        if (purchaseDialog != null && AppPrefs.getInstance().isPremium())
        {
            purchaseDialog.dismissDialog();
        }
    }

    /**
     * Opens the screen to add a new card
     */

    public final void openAddCardScreen()
    {

        // Launches BaseFragmentActivity with the integer extra 17 under "EXTRA_FRAGMENT_SIGNUP".
        // No result comes back; the new card appears through the next onResume reload.
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 17);
        startActivity(intent);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A non-empty category name marks category mode: the toolbar shows that name and the add
        // button is hidden.
        String categoryName = this.categoryName;
        if (categoryName != null && !categoryName.isEmpty())
        {
            titleToolBar.setText(categoryName);
            btnAddNewCard.setVisibility(View.GONE);
        }
        else
        {
            btnAddNewCard.setVisibility(View.VISIBLE);
        }

        btnAddNewCard.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnSearchClose.setOnClickListener(this);
        btnAddNewCard.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        layEmptyView.setOnClickListener(this);


        /* Search functionality. */

        editSearch.addTextChangedListener(new TextWatcher()
        {
            @Override

            public void onTextChanged(CharSequence source, int start, int before, int count)
            {

                // Non-empty text is upper-cased before filtering, so typing "ab" filters with
                // "AB"; how case is compared is up to the adapter's filter.
                if (!source.toString().isEmpty())
                {

                    searchCard(source.toString().toUpperCase());

                }
                else
                {

                    // Clearing the text reloads the category's cards, or every card without a
                    // category. With no cards the search-empty view is shown instead of the
                    // add-card empty view.
                    if (categoryId != -1)
                    {
                        loadCardsByCategory(categoryId);
                    }
                    else
                    {
                        refreshCardList();
                    }

                    holderCardsList.size();
                    // This branch decides the views itself after the reload, so an empty result
                    // shows the search-empty view rather than the add-card view that
                    // refreshCardList chose.
                    if (holderCardsList == null || holderCardsList.size() <= 0)
                    {
                        listCards.setVisibility(View.GONE);
                        layEmptyView.setVisibility(View.GONE);
                        laySearchEmpty.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        listCards.setVisibility(View.VISIBLE);
                        layEmptyView.setVisibility(View.GONE);
                        laySearchEmpty.setVisibility(View.GONE);
                    }


                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }


            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        listCards.setLayoutManager(layoutManager);

        // The adapter is created here, after onCreateView, so reloads triggered earlier skip their
        // adapter steps through the null checks.
        holderCardAdaper = new CardListAdapter(activity, holderCardsList);
        listCards.setAdapter(holderCardAdaper);


        // Row actions go through this listener, which gets the fragment, e.g. for the delete and
        // details dialogs.
        holderCardAdaper.itemActionListener = new HolderCardItemActionListener(this);

        // banner ad only for free users outside the home screen
        if (!AppPrefs.getInstance().isPremium() && !isComeFromHome)
        {

            // The remote-config switch, a valid activity, a non-null ad frame and an attached
            // fragment are all required before a banner is requested.
            if (RemoteConfigManager.getInstance().isBannerAdsEnabled())
            {
                if (ActivityUtils.isValidActivity(baseActivity))
                {

                    if (frameLayout != null && isAdded())
                    {

                        AdManager2.getInstance().loadAdaptiveBanner(frameLayout, baseActivity, false, AdManager2.BannerPosition.TOP, new AdListener()
                        {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError)
                            {
                                super.onAdFailedToLoad(loadAdError);

                                // Failures are logged only when the response info exists and is
                                // non-empty.
                                if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null)
                                {
                                    if (CommonUtils2.responseInfoLength(loadAdError) > 0)
                                    {
                                        String responseInfoString = loadAdError.getResponseInfo().toString();

                                        int codeName = loadAdError.getCode();
                                        String appName = appNAME;
                                        StringBuilder builder = CommonUtils2.newBuilderThree("App Message : ",
                                                "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.",
                                                "\nAdmob Message : ");

                                        // The log message is assembled inside nested calls: the ad
                                        // message or "Message Empty !!", then the domain or
                                        // "Domain Name Empty !!", then the cause or "Cause Details
                                        // Null !!". The result is sent to Crashlytics.
                                        String finalMessage = ActivityUtils.buildAdErrorLog("HomeBusinessCardHolder", "loadAdaptiveBannerAd() ",
                                                "onAdFailedToLoad(loadAdError) ", responseInfoString, codeName, appName,
                                                builder.append(CommonUtils2.appendAndGetCause(builder,
                                                        CommonUtils2.appendDomainLength(builder, loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                                                "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!",
                                                        "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0 ? loadAdError.getCause().toString()
                                                        : "Cause Details Null !!").toString());

                                        if (FirebaseCrashlytics.getInstance() != null)
                                        {
                                            CommonUtils2.recordCrash(finalMessage, FirebaseCrashlytics.getInstance());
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

    /**
     * Clears and refills the shared list with the category's cards; a null repository gives an
     * empty list. It then notifies the adapter, resyncs allCards, and queries the repository a
     * second time to pick the views. An empty category shows the search-empty view, not the
     * add-card view.
     */
    public final void loadCardsByCategory(int categoryID)
    {
        holderCardsList.clear();
        holderCardsList.addAll(holderCardsDAO != null ? holderCardsDAO.getCardsByCategory(categoryID) : new ArrayList<>());
        if (holderCardAdaper != null)
        {
            holderCardAdaper.notifyDataSetChanged();
            // allCards is refilled from filteredCards after the notify, so a later filter call
            // searches the reloaded set instead of the old one.
            holderCardAdaper.allCards.clear();
            holderCardAdaper.allCards.addAll(holderCardAdaper.filteredCards);
        }

        if ((holderCardsDAO != null ? holderCardsDAO.getCardsByCategory(categoryID) : new ArrayList<>()).size() > 0)
        {

            // Null checks let this run before onCreateView has bound the views, e.g. from
            // setUserVisibleHint.
            if (layEmptyView != null && listCards != null && laySearchEmpty != null)
            {
                layEmptyView.setVisibility(View.GONE);
                listCards.setVisibility(View.VISIBLE);
                laySearchEmpty.setVisibility(View.GONE);
            }

        }
        else
        {

            if (layEmptyView != null && listCards != null && laySearchEmpty != null)
            {
                layEmptyView.setVisibility(View.GONE);
                laySearchEmpty.setVisibility(View.VISIBLE);
                listCards.setVisibility(View.GONE);
            }
        }
    }


    // sets default view
    public void setDefaultView()
    {
        // Drops the saved query and reloads every card. With no cards it shows the add-card empty
        // view, so tapping it opens the add screen.
        searchName = "";
        refreshCardList();

        if (holderCardsList != null && holderCardsList.size() > 0)
        {
            listCards.setVisibility(View.VISIBLE);
            layEmptyView.setVisibility(View.GONE);
            laySearchEmpty.setVisibility(View.GONE);
        }
        else
        {
            listCards.setVisibility(View.GONE);
            layEmptyView.setVisibility(View.VISIBLE);
            laySearchEmpty.setVisibility(View.GONE);
        }
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast requires the host to be a BaseFragmentActivity; baseActivity comes from
        // BaseProgressFragment.
        activity = (BaseFragmentActivity) baseActivity;
        analyticsManager = new AnalyticsManager(activity);
    }

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {

            // add new card
            case R.id.btnAddNewCard:

                // Non-premium taps log a "btnAddNewCard" event with this class name as source.
                // They then need both the shown list and a fresh full query under 20. Example: a
                // category view with 3 cards passes the first check, but 20 cards in total fail
                // the second, so the purchase dialog opens.
                if (!AppPrefs.getInstance().isPremium())
                {

                    if (analyticsManager != null)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("source", BusinessCardHolderFragment.class.getName());
                        analyticsManager.firebaseAnalytics.logEvent("btnAddNewCard", bundle);
                    }

                    // free users may keep up to 20 cards
                    if (holderCardsList.size() < 20 && (loadCards()).size() < 20)
                    {

                        openAddCardScreen();

                        holderCardAdaper.notifyDataSetChanged();
                    }
                    else
                    {
                        // The purchase dialog is tagged "holder_card" and shown only if onCreate
                        // created it.
                        if (purchaseDialog != null)
                            purchaseDialog.showPurchaseDialog(getString(R.string.purchase_text_holder_card), "holder_card");
                    }

                }
                else
                {
                    openAddCardScreen();

                    // Premium users skip the event and the limit.
                    holderCardAdaper.notifyDataSetChanged();
                }

                break;

            case R.id.layEmptyView:

                // opens add card screen
                openAddCardScreen();

                break;

            case R.id.btnSearch:

                // show the search bar
                laySearch.setVisibility(View.VISIBLE);
                // Hides the title row so the search field takes its place.
                layTxtToolBar.setVisibility(View.GONE);

                break;

            case R.id.btnSearchClose:

                // With an empty field, the close button hides the search bar and restores the
                // title. With text, it only clears the text, so a second tap closes the bar.
                if (editSearch.getText().toString().isEmpty())
                {

                    layTxtToolBar.setVisibility(View.VISIBLE);
                    laySearch.setVisibility(View.GONE);

                }
                else
                {
                    // Setting empty text also fires the text watcher, which reloads the cards.
                    editSearch.setText("");
                    // An empty query is also passed to the adapter filter directly, besides the
                    // watcher's reload.
                    searchCard("");
                }

                break;

            case R.id.btnBack:
                if (ActivityUtils.isValidActivity(activity))
                {
                    // Back finishes the hosting activity, not just this fragment.
                    activity.finish();
                }
                break;

            default:
                break;
        }
    }


    // refresh all the cards
    public final void refreshCardList()
    {

        // Refills the list with every card, resyncs the adapter's allCards, and then calls
        // loadCards again to choose between the list and the add-card empty view.
        holderCardsList.clear();
        holderCardsList.addAll(loadCards());

        if (holderCardAdaper != null)
        {
            holderCardAdaper.notifyDataSetChanged();
            holderCardAdaper.allCards.clear();
            holderCardAdaper.allCards.addAll(holderCardAdaper.filteredCards);
        }

        if (loadCards().size() > 0)
        {

            // Guards against views not yet bound, e.g. when called from setUserVisibleHint.
            if (layEmptyView != null && listCards != null)
            {
                layEmptyView.setVisibility(View.GONE);
                listCards.setVisibility(View.VISIBLE);
                laySearchEmpty.setVisibility(View.GONE);
            }

        }
        else
        {

            if (layEmptyView != null && listCards != null)
            {
                layEmptyView.setVisibility(View.VISIBLE);
                listCards.setVisibility(View.GONE);
                laySearchEmpty.setVisibility(View.GONE);
            }

        }

    }

    // represents the search result for user inputted text
    public void searchCard(String searchName)
    {

        this.searchName = searchName;
        holderCardAdaper.filter(searchName);

    }


    // gets all the users cards saved into the database
    public final ArrayList<BusinessCard> loadCards()
    {

        // Reads every card through the repository's ContentResolver and returns a fresh list. It
        // returns an empty list when the repository, resolver or URI is null, or when there are no
        // rows.
        ArrayList<BusinessCard> list = new ArrayList<>();

        CardRepository holderCardsDAO = this.holderCardsDAO;
        if (holderCardsDAO != null)
        {
            list = new ArrayList<>();
            Uri cardsUri = BusinessCardContentProvider.HOLDER_CARDS_URI;
            ContentResolver contentResolver = holderCardsDAO.contentResolver;
            if (contentResolver != null && cardsUri != null)
            {
                // A null projection and selection return all columns of all rows, and "id DESC"
                // puts the highest ids first.
                Cursor cursor = contentResolver.query(cardsUri, null, null, null, "id DESC");
                if (cursor != null)
                {
                    // moveToFirst is false for an empty result, which skips the loop, but the
                    // cursor is still closed.
                    if (cursor.moveToFirst())
                    {
                        do
                        {
                            BusinessCard card = new BusinessCard();
                            card.setCardId(cursor.getInt(cursor.getColumnIndex("id")));
                            card.setCategoryId(cursor.getInt(cursor.getColumnIndex("holder_category_id")));
                            card.setCardHolderName(cursor.getString(cursor.getColumnIndex("holder_name")));
                            card.setImgCardFront(cursor.getString(cursor.getColumnIndex("card_front_img")));
                            card.setImgCardBack(cursor.getString(cursor.getColumnIndex("card_back_img")));
                            card.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time")));
                            card.setUpdateTime(cursor.getString(cursor.getColumnIndex("update_time")));
                            list.add(card);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
            }
            list.size();
        }

        return list;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads whenever visibility changes, in category or all-cards mode. The reload methods
        // null-check the adapter and views because this can be called before they exist.
        if (categoryId == -1)
        {
            refreshCardList();
        }
        else
        {
            loadCardsByCategory(categoryId);
        }

        if (holderCardAdaper != null)
        {
            holderCardAdaper.notifyDataSetChanged();
        }
    }
}
