package unnamed;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ui.activity.BaseFragmentActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Premium screen that shows the feature cards and the purchase options, and receives billing
 * callbacks. It keeps one live product id per subscription length, and SUBSCRIPTION_TYPE picks
 * among them: 1 is monthly, 2 is six months, 3 is twelve months, and 0 means none.
 */
public class PremiumFragment extends BaseProgressFragment implements View.OnClickListener, BillingManager.BillingListener {

    private ArrayList<String> premiumCardList = new ArrayList<>();

    private String purchase_text_nothing_to_restore = "";
    private int SUBSCRIPTION_TYPE = 0;

    private String ACTIVE_PURCHASE_ID_AD_FREE = "";

    private String ACTIVE_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = "";

    private ArrayList<String> SUBS_MONTHLY_INACTIVE_IDS_LIST = new ArrayList<>() ;
    private ArrayList<String> SUBS_SIX_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();

    private String LIVE_MONTHLY_PURCHASE_ID = "";
    private String LIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String LIVE_TWELVE_MONTHLY_PURCHASE_ID = "";


    private String QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE = "";
    private String PURCHASE_TYPE_INAPP = "";
    private String PURCHASE_TYPE_SUB = "";
    private String PURCHASE_TYPE_BOTH = "";
    private String APPLICATION_PURCHASE_TYPE = "";
    private String CURRANT_PURCHASE_TYPE = "";

    private PremiumCardAdapter premiumAdapter;
    private RecyclerView listAllPremium;

    private ImageView btnClose;

    private LinearLayout relativeWhiteSimmerBg, containerSubsDetails;

    private RelativeLayout layOneMonths, laySixMonths, layTwelveMonths, containerOneTimePurchase;

    private TextView txtViewTermsOfUseLink, txtViewPrivacyPolicyLink, txtViewRestorePurchase,
            btnInAppPurchase, btnSubsPurchase, btnConsume;

    @Override
    public void onResume() {
        super.onResume();
        hideToolbar();
        if (ActivityUtils.isActivityValid(this.baseActivity) && this.isAdded()) {
            final BillingManager instance = BillingManager.getInstance();
            final BaseFragmentActivity baseActivity = this.baseActivity;
            String logMessage = " >>> setBillingUpdatesListener <<< :  setup BillingUpdatesListener-> "
                    + String.valueOf(getClass());
            // register this fragment as the billing listener of the current activity
            if (instance.billingUpdatesListener != null) {
                instance.billingUpdatesListener = null;
            }
            if (instance.activity != null) {
                instance.activity = null;
            }
            instance.activity = baseActivity;
            instance.billingUpdatesListener = this;
        }
        // Connects only when no connection is open, so repeated resumes do not start a second
        // connection.
        if (!BillingManager.getInstance().isServiceConnected) {
            BillingManager.getInstance().startServiceConnection(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ActivityUtils.isActivityValid(this.baseActivity) && this.isAdded() && this.listAllPremium != null) {
            // Card images are appended in display order. They are added only when the list view
            // exists, and the adapter receives this same list.
            this.premiumCardList.add("premium_card/img_remove_ads.png");
            this.premiumCardList.add("premium_card/img_premium_templates.png");
            this.premiumCardList.add("premium_card/img_unlimited_graphics.png");
            this.premiumCardList.add("premium_card/img_unlimited_font.png");
            this.premiumCardList.add("premium_card/img_shap_crop.png");
            this.premiumCardList.add("premium_card/img_remove_watermark.png");
            this.premiumCardList.add("premium_card/img_priority_customer_support.png");
            this.premiumCardList.add("premium_card/img_custome_size.png");
            this.premiumCardList.add("premium_card/img_ai_removal.png");
            this.premiumCardList.add("premium_card/img_multiple_page_support.png");

            this.premiumAdapter = new PremiumCardAdapter(new GlideImageLoader(baseActivity.getApplicationContext()), premiumCardList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(baseActivity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            listAllPremium.setLayoutManager(layoutManager);
            listAllPremium.setAdapter(premiumAdapter);
            listAllPremium.addOnItemTouchListener(new ListTouchListener(this));
            listAllPremium.addOnScrollListener(new ListScrollListener(this));

        }

        if (btnClose != null) {
            this.btnClose.setOnClickListener(this);
        }

        if (layOneMonths != null) {
            this.layOneMonths.setOnClickListener(this);
        }

        if (laySixMonths != null) {
            this.laySixMonths.setOnClickListener(this);
        }

        if (layTwelveMonths != null) {
            this.layTwelveMonths.setOnClickListener(this);
        }

        if (btnInAppPurchase != null) {
            this.btnInAppPurchase.setOnClickListener(this);
        }

        if (btnConsume != null) {
            this.btnConsume.setOnClickListener(this);
        }

        if (btnSubsPurchase != null) {
            this.btnSubsPurchase.setOnClickListener(this);
        }

        if (this.txtViewTermsOfUseLink != null) {
            this.txtViewTermsOfUseLink.setOnClickListener(this);
        }

        if (this.txtViewPrivacyPolicyLink != null) {
            this.txtViewPrivacyPolicyLink.setOnClickListener(this);
        }

        if (this.txtViewRestorePurchase != null) {
            this.txtViewRestorePurchase.setOnClickListener(this);
        }

        if (this.containerOneTimePurchase != null) {
            this.containerOneTimePurchase.setOnClickListener(this);
        }


        // Exactly one option layout is chosen. The checks run in-app first, then subscription,
        // then both, and the first match wins.
        if (isInAppPurchaseType()) {
            this.showOneTimeOptionOnly();
        } else if (isSubsPurchaseType()) {
            this.showSubscriptionOptionsOnly();
        } else if (isBothPurchaseType()) {
            this.showAllPurchaseOptions();
        }


        // Ids are matched in a fixed order: the one-time ad-free id, then the active monthly,
        // six-month and twelve-month ids, then each inactive list. The first match decides the
        // screen state. An empty id skips all of them.
        final String alreadyPurchasedId = getAlreadyPurchasedId();
        String tag = "";
        if (!alreadyPurchasedId.isEmpty()) {
            if (this.ACTIVE_PURCHASE_ID_AD_FREE.equals(alreadyPurchasedId)) {

                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                showOneTimeSuccess();

                if (this.relativeWhiteSimmerBg != null) {
                    this.relativeWhiteSimmerBg.setVisibility(View.GONE);
                }
                hideSubsDetails();

                Purchase purchasedProduct = null;
                try {
                    // Parse failures are only printed. On failure purchasedProduct stays null and
                    // the screen still shows the one-time purchase as owned.
                    purchasedProduct = getGson().fromJson(AppPrefs.getInstance().getPurchasedDetail(), Purchase.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Throwable ex) {

                    ex.printStackTrace();
                }

                tag = ApiConfig.TAG;

                if (this.btnConsume != null) {
                    this.btnConsume.setVisibility(View.GONE);
                }

            } else if (this.ACTIVE_MONTHLY_PURCHASE_ID.equals(alreadyPurchasedId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
                SUBSCRIPTION_TYPE = 1;
                showActiveSubscription();
            } else if (this.ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(alreadyPurchasedId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                SUBSCRIPTION_TYPE = 2;
                showActiveSubscription();
            } else if (this.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(alreadyPurchasedId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                SUBSCRIPTION_TYPE = 3;
                showActiveSubscription();
            } else if (containsMonthlyInactiveId(alreadyPurchasedId)) {
                for (String id : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                    if (id.equals(alreadyPurchasedId)) {
                        CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                        LIVE_MONTHLY_PURCHASE_ID = id;
                        SUBSCRIPTION_TYPE = 1;
                        showActiveSubscription();
                        break;
                    }
                }
            } else if (containsSixMonthInactiveId(alreadyPurchasedId)) {
                for (String id : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                    if (id.equals(alreadyPurchasedId)) {
                        CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                        LIVE_SIX_MONTHLY_PURCHASE_ID = id;
                        SUBSCRIPTION_TYPE = 2;
                        showActiveSubscription();
                        break;
                    }
                }
            } else if (containsTwelveMonthInactiveId(alreadyPurchasedId)) {
                for (String id : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                    if (id.equals(alreadyPurchasedId)) {
                        CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                        LIVE_TWELVE_MONTHLY_PURCHASE_ID = id;
                        SUBSCRIPTION_TYPE = 3;
                        showActiveSubscription();
                        break;
                    }
                }
            }
        }

        // The billing client is set up for this fragment before the product and purchase queries
        // below are sent through it.
        BillingManager.getInstance().setupBillingClient(this, baseActivity);

        ArrayList<ProductQueryParams.ProductParams> inAppProductParamsList = new ArrayList<>();
        ArrayList<ProductQueryParams.ProductParams> subsProductParamsList = new ArrayList<>();

        // One-time products go into the "inapp" list and subscriptions into the "subs" list. Null
        // or empty ids are skipped, so either list may be empty when it reaches
        // queryProductDetails.
        if (QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP)) {
            if (ACTIVE_PURCHASE_ID_AD_FREE != null && !ACTIVE_PURCHASE_ID_AD_FREE.isEmpty()) {
                ProductQueryParams.ProductParams.Builder inAppParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                inAppParamsBuilder.productId = ACTIVE_PURCHASE_ID_AD_FREE;
                inAppParamsBuilder.productType = "inapp";
                inAppProductParamsList.add(inAppParamsBuilder.build());
            }
        } else if (QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB)) {
            if (ACTIVE_MONTHLY_PURCHASE_ID != null && !ACTIVE_MONTHLY_PURCHASE_ID.isEmpty()) {
                ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                monthlyParamsBuilder.productId = ACTIVE_MONTHLY_PURCHASE_ID;
                monthlyParamsBuilder.productType = "subs";
                subsProductParamsList.add(monthlyParamsBuilder.build());
            }

            if (ACTIVE_SIX_MONTHLY_PURCHASE_ID != null && !ACTIVE_SIX_MONTHLY_PURCHASE_ID.isEmpty()) {
                ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                monthlyParamsBuilder.productId = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                monthlyParamsBuilder.productType = "subs";
                subsProductParamsList.add(monthlyParamsBuilder.build());
            }
            if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID != null && !ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.isEmpty()) {
                ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                monthlyParamsBuilder.productId = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                monthlyParamsBuilder.productType = "subs";
                subsProductParamsList.add(monthlyParamsBuilder.build());
            }

            // Inactive ids are queried as well as active ones, so a user who owns an inactive
            // product can still be matched and priced.
            if (hasMonthlyInactiveIds()) {
                for (String id : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                    if (id != null && !id.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        monthlyParamsBuilder.productId = id;
                        monthlyParamsBuilder.productType = "subs";
                        subsProductParamsList.add(monthlyParamsBuilder.build());
                    }
                }
            }

            if (hasSixMonthInactiveIds()) {
                for (String id : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                    if (id != null && !id.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        monthlyParamsBuilder.productId = id;
                        monthlyParamsBuilder.productType = "subs";
                        subsProductParamsList.add(monthlyParamsBuilder.build());
                    }
                }
            }

            if (hasTwelveMonthInactiveIds()) {
                for (String id : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                    if (id != null && !id.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        monthlyParamsBuilder.productId = id;
                        monthlyParamsBuilder.productType = "subs";
                        subsProductParamsList.add(monthlyParamsBuilder.build());
                    }
                }
            }

        } else if (QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_BOTH)) {
            if (ACTIVE_PURCHASE_ID_AD_FREE != null && !ACTIVE_PURCHASE_ID_AD_FREE.isEmpty()) {
                ProductQueryParams.ProductParams.Builder inAppParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                inAppParamsBuilder.productId = ACTIVE_PURCHASE_ID_AD_FREE;
                inAppParamsBuilder.productType = "inapp";
                inAppProductParamsList.add(inAppParamsBuilder.build());
            }

            if (ACTIVE_MONTHLY_PURCHASE_ID != null && !ACTIVE_MONTHLY_PURCHASE_ID.isEmpty()) {
                ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                monthlyParamsBuilder.productId = ACTIVE_MONTHLY_PURCHASE_ID;
                monthlyParamsBuilder.productType = "subs";
                subsProductParamsList.add(monthlyParamsBuilder.build());
            }

            if (ACTIVE_SIX_MONTHLY_PURCHASE_ID != null && !ACTIVE_SIX_MONTHLY_PURCHASE_ID.isEmpty()) {
                ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                monthlyParamsBuilder.productId = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                monthlyParamsBuilder.productType = "subs";
                subsProductParamsList.add(monthlyParamsBuilder.build());
            }
            if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID != null && !ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.isEmpty()) {
                ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                monthlyParamsBuilder.productId = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                monthlyParamsBuilder.productType = "subs";
                subsProductParamsList.add(monthlyParamsBuilder.build());
            }

            if (hasMonthlyInactiveIds()) {
                for (String id : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                    if (id != null && !id.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        monthlyParamsBuilder.productId = id;
                        monthlyParamsBuilder.productType = "subs";
                        subsProductParamsList.add(monthlyParamsBuilder.build());
                    }
                }
            }

            if (hasSixMonthInactiveIds()) {
                for (String id : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                    if (id != null && !id.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        monthlyParamsBuilder.productId = id;
                        monthlyParamsBuilder.productType = "subs";
                        subsProductParamsList.add(monthlyParamsBuilder.build());
                    }
                }
            }

            if (hasTwelveMonthInactiveIds()) {
                for (String id : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                    if (id != null && !id.isEmpty()) {
                        ProductQueryParams.ProductParams.Builder monthlyParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                        monthlyParamsBuilder.productId = id;
                        monthlyParamsBuilder.productType = "subs";
                        subsProductParamsList.add(monthlyParamsBuilder.build());
                    }
                }
            }

        }

        // Purchases are queried only after the product details query has been issued.
        BillingManager.getInstance().queryProductDetails(inAppProductParamsList, subsProductParamsList);
        BillingManager.getInstance().queryPurchases(true);
    }

    /**
     * Clears the stored purchase detail and turns every premium feature flag off. It then rebuilds
     * the option layout and points each live subscription id back to its active id.
     */
    public final void resetPurchaseState(boolean isRestoreClick) {

        AppPrefs prefs = AppPrefs.getInstance();
        // commit writes synchronously, so the cleared detail is stored before the flags below
        // change.
        prefs.editor.putString("purchased_detail", "");
        prefs.editor.commit();
        AppPrefs.getInstance().setPurchased(false);
        AdManager2.getInstance().setPurchaseAdFree(false);
        FontConfigManager.getInstance().isCacheEnabled = false;
        BgRemoverDialogManager.getInstance().shouldHideButton = false;
        CropStateManager.getInstance().purchased = false;
        WatermarkStateManager.getInstance().purchased = false;

        updateCurrentPurchaseType(isRestoreClick);

        LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
        LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
        LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;


        BillingManager billingClientLifecycle = BillingManager.getInstance();
        // The flag is cleared before the snackbar is shown, so one restore request produces at
        // most one "nothing to restore" message.
        if (billingClientLifecycle.isRestoreRequested) {
            billingClientLifecycle.isRestoreRequested = false;
            showSnackbar(this.purchase_text_nothing_to_restore);
        }

        if (isInAppPurchaseType()) {
            showOneTimeOptionOnly();
        } else if (isSubsPurchaseType()) {
            showSubscriptionOptionsOnly();
        } else if (isBothPurchaseType()) {
            showAllPurchaseOptions();
        }

    }


    /**
     * Maps 1, 2 or 3 to the live monthly, six-month or twelve-month id. Any other value returns an
     * empty string.
     */
    public final String getLivePurchaseId(int subscriptionType) {
        String LIVE_PURCHASE_ID = "";
        switch (subscriptionType) {
            case 1:
                LIVE_PURCHASE_ID = LIVE_MONTHLY_PURCHASE_ID;
                break;
            case 2:
                LIVE_PURCHASE_ID = LIVE_SIX_MONTHLY_PURCHASE_ID;
                break;
            case 3:
                LIVE_PURCHASE_ID = LIVE_TWELVE_MONTHLY_PURCHASE_ID;
                break;
        }
        return LIVE_PURCHASE_ID;
    }

    /**
     * Marks the user as purchased. Each feature flag is then read back from AppPrefs, so the flags
     * mirror the stored value rather than a literal true.
     */
    public final void onPurchaseSucceeded(final Purchase purchase) {
        AppPrefs.getInstance().setPurchased(true);

        FontConfigManager.getInstance().isCacheEnabled = AppPrefs.getInstance().isPurchased();

        CropStateManager.getInstance().purchased = AppPrefs.getInstance().isPurchased();
        AdManager2.getInstance().setPurchaseAdFree(AppPrefs.getInstance().isPurchased());
        BgRemoverDialogManager.getInstance().shouldHideButton = AppPrefs.getInstance().isPurchased();
        WatermarkStateManager.getInstance().purchased = AppPrefs.getInstance().isPurchased();


        hideActionButtons();
        updateSelectedPlan();
        hideSubsButton();
        hideSubsDetails();
        if (this.containerSubsDetails != null) {
            this.containerSubsDetails.setVisibility(View.GONE);
        }
        if (this.relativeWhiteSimmerBg != null) {
            this.relativeWhiteSimmerBg.setVisibility(View.GONE);
        }
        // The one-time success state is shown only after the subscription buttons, details and
        // placeholder background have been hidden.
        showOneTimeSuccess();

        String tag = ApiConfig.TAG;

        if (this.btnConsume != null) {
            this.btnConsume.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first pricing phase of the live monthly product in micros, where 1,000,000
     * micros is one currency unit (4990000 is 4.99). Returns 0 when no details are cached, parsing
     * fails, or no pricing phase exists. Only subscription type 1 is handled here.
     */
    public final long getMonthlyPriceMicros() {
        long subscriptionPriceAmount = 0L;
        // The active monthly id reads its details from a dedicated cached entry. Any other live
        // monthly id is looked up in the cached map keyed by product id.
        if (getLivePurchaseId(1).equals(this.ACTIVE_MONTHLY_PURCHASE_ID)) {
            if (AppPrefs.getInstance().getMonthlyProductDetails() == null || AppPrefs.getInstance().getMonthlyProductDetails().isEmpty()) {
                return 0L;
            }
            ProductDetails2 monthlyProductDetails = null;
            try {
                monthlyProductDetails = getGson().fromJson(AppPrefs.getInstance().getMonthlyProductDetails(), ProductDetails2.class);
                String logMessage = " >>> updateInAppPriceByCurrency <<< :monthlyProductDetails  -> " + monthlyProductDetails;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            if (monthlyProductDetails != null) {
                PricingPhaseDetails pricingPhase = Logger2.getFirstPricingPhase(monthlyProductDetails);
                if (pricingPhase != null) {
                    subscriptionPriceAmount = pricingPhase.getPriceAmountMicros();
                }
            }

        } else {
            if (this.containsMonthlyInactiveId(getLivePurchaseId(1))) {
                for (String inactiveId : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                    if (this.getLivePurchaseId(1).equals(inactiveId)) {
                        if (AppPrefs.getInstance().getSkuDetailsJson() == null || AppPrefs.getInstance().getSkuDetailsJson().isEmpty()) {
                            return 0L;
                        }
                        try {
                            // The map was just cleared by getSkuDetailsMap. If this parse throws,
                            // the map stays empty and the price below remains 0.
                            this.getSkuDetailsMap().putAll((Map) this.getGson().fromJson(AppPrefs.getInstance().getSkuDetailsJson(), this.getSkuDetailsType()));
                        } catch (Throwable ex2) {
                            ex2.printStackTrace();
                        }
                        if (this.skuDetailsHashMap != null && this.skuDetailsHashMap.size() > 0) {
                            if (this.skuDetailsHashMap.containsKey(inactiveId)) {
                                final ProductDetails2 productDetails = this.skuDetailsHashMap.get(inactiveId);
                                if (productDetails != null) {
                                    PricingPhaseDetails pricingPhase = Logger2.getFirstPricingPhase(productDetails);
                                    if (pricingPhase != null) {
                                        subscriptionPriceAmount = pricingPhase.getPriceAmountMicros();
                                    }
                                }
                            }
                        }
                        // Only the first inactive id equal to the live monthly id is priced. The
                        // loop ends here even when that id has no cached details.
                        break;
                    }
                }
            }
        }
        return subscriptionPriceAmount;
    }

    public void onPriceChangeConfirmationFailed(String msgError) {

    }

    @Override
    public void onBillingClientSetupFinished() {

    }

    /**
     * Applies the same purchased flags as onPurchaseSucceeded, but shows the active-subscription
     * state instead of the one-time success state.
     */
    public final void refreshPurchaseState() {
        AppPrefs.getInstance().setPurchased(true);
        FontConfigManager.getInstance().isCacheEnabled = AppPrefs.getInstance().isPurchased();
        CropStateManager.getInstance().purchased = AppPrefs.getInstance().isPurchased();
        AdManager2.getInstance().setPurchaseAdFree(AppPrefs.getInstance().isPurchased());
        BgRemoverDialogManager.getInstance().shouldHideButton = AppPrefs.getInstance().isPurchased();
        WatermarkStateManager.getInstance().purchased = AppPrefs.getInstance().isPurchased();
        showActiveSubscription();
    }


    /**
     * With SUBSCRIPTION_TYPE still 0, meaning no owned subscription was matched, this returns an
     * empty string.
     */
    public final String getSubscriptionId() {
        String LIVE_PURCHASE_ID = "";
        switch (this.SUBSCRIPTION_TYPE) {
            case 1:
                LIVE_PURCHASE_ID = getLivePurchaseId(1);
                break;
            case 2:
                LIVE_PURCHASE_ID = getLivePurchaseId(2);
                break;
            case 3:
                LIVE_PURCHASE_ID = getLivePurchaseId(3);
                break;
        }
        return LIVE_PURCHASE_ID;
    }


    /**
     * Created on first use and reused for all later parses in this fragment.
     */
    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = new Gson();
        }
        return this.gson;
    }

    private Gson gson;
    private HashMap<String, ProductDetails2> skuDetailsHashMap;
    private Type type;

    /**
     * Every call empties the map before returning it, so callers always start from an empty map.
     * Anything held from an earlier parse is discarded, even if the next parse fails.
     */
    public final HashMap<String, ProductDetails2> getSkuDetailsMap() {
        HashMap<String, ProductDetails2> skuDetailsHashMap;
        if ((skuDetailsHashMap = this.skuDetailsHashMap) == null) {
            this.skuDetailsHashMap = new HashMap<>();
        } else {
            skuDetailsHashMap.clear();
        }
        return this.skuDetailsHashMap;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic map type, which Gson needs in order to
     * build ProductDetails2 values instead of plain maps. The result is built once and cached.
     */
    public final Type getSkuDetailsType() {
        if (this.type == null) {
            this.type = new TypeToken<HashMap<String, ProductDetails2>>() {
            }.getType();
        }
        return this.type;
    }


    /**
     * These checks compare the configured purchase type of the app and decide which option layouts
     * are offered.
     */
    public final boolean isBothPurchaseType() {
        return (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_BOTH));
    }

    public final boolean isInAppPurchaseType() {
        return (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP));
    }

    public final boolean isSubsPurchaseType() {
        return (APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB));
    }

    /**
     * These checks compare the type of the purchase the user already owns, which is set when a
     * stored purchase id is matched.
     */
    public final boolean isCurrentInAppPurchase() {
        return (CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP));
    }

    public final boolean isCurrentSubsPurchase() {
        return (CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB));
    }

    public static int counter = 0;

}
