package unnamed;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonSyntaxException;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.StrikeTextView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Premium plan screen. It shows monthly, six-month and twelve-month subscriptions and a lifetime
 * one-time product, all priced from product JSON cached in AppPrefs.
 */
public class PremiumFragment extends BaseProgressFragment implements View.OnClickListener,
        BillingManager.BillingListener {

    // Purchase key
    private String ACTIVE_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = "";
    /**
     * Other ids for each plan. A live id found in one of these lists is priced from that plan's
     * stored inactive-product map instead of the active details JSON.
     */
    private ArrayList<String> SUBS_MONTHLY_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_SIX_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();

    // Product details by product id
    private HashMap<String, ProductDetails2> skuDetailsHashMap;
    private String appNAME = "CardMaker";

    // UI binding Objects
    private RelativeLayout layOneMonths, layTwelveMonths, laySixMonths;
    private LinearLayout layOneMonthsSub, laySixMonthsSub, layTwelveMonthsSub;
    private View selectLayOneMonths, selectLaySixMonths, selectLayTwelveMonths;
    private ImageView rdOneMonth, imgOneMonthBgLabel;
    private TextView txtAppNamePro;
    private TextView txtOneMonthCurrency, txtMonthlyPriceDetails,
            txtOneMonthFullPrice, txtOneMonthPrice, txtOneMonthActivePlan;

    private ImageView rdSixMonth, imgSixMonthBgLabel;
    private TextView txtPerMonthPriceForSixMonth, txtSixMonthCurrency,
            txtSixMonthlyPriceDetails, txtSixMonthFullPrice, txtSixMonthOfferLable, txtSixMonthActivePlan;

    private ImageView rdTwelveMonth, imgTwelveBgLabel;
    private TextView txtPerMonthPriceForTwelveMonth, txtTwaleMonthActivePlan,
            txtTwelveMonthCurrency, txtTwelveMonthPriceDetails,
            txtTwelveMonthFullPrice, txtTwaleMonthOfferLable;

    private TextView txtSubsDescription;
    private TextView btnInAppPurchase;
    private StrikeTextView txtOneTimePriceOriginal;
    private TextView txtOneTimePurchaseHeaderText;
    public AnalyticsManager analyticsManager;
    private String COME_FROM = "";

    /**
     * Format strings for the button and row texts. Each description takes one argument: the
     * currency code, a space, then the formatted price.
     */
    private String btnContinue = "";
    private String price_tag_per_month = "";
    private String app_subs_description = "";
    private String app_name_pro = "";
    private String app_subs_description_monthly_price = "";
    private String app_subs_description_six_monthly_price = "";
    private String app_subs_description_yearly_price = "";
    /**
     * Offer-label format strings. Each takes one argument, the discount text with a trailing "%".
     */
    private String ACTIVE_SIX_MONTH_OFFER_LABEL = "";
    private String ACTIVE_TWELVE_MONTH_OFFER_LABEL = "";

    /**
     * Puts every plan row back to its unselected look: unselected radio icons, the default
     * background and hidden active-plan text. Offer labels are shown for the six- and twelve-month
     * rows only.
     */
    public final void resetPlanViews() {

        // This runs before the guard, so the subscribe button is hidden even when the views are
        // not reset.
        hideSubsButton();

        // The whole reset is skipped if the activity is gone, the fragment is detached, or any of
        // these views is still null. The inner and outer layouts passed to adjustPlanLayout are
        // not part of this check.
        if (ActivityUtils.isAlive(baseActivity) && isAdded() &&
                rdOneMonth != null && rdSixMonth != null && rdTwelveMonth != null &&
                selectLayOneMonths != null && selectLayTwelveMonths != null &&
                selectLaySixMonths != null && txtOneMonthActivePlan != null &&
                txtSixMonthActivePlan != null && txtSixMonthOfferLable != null &&
                txtTwaleMonthActivePlan != null && txtTwaleMonthOfferLable != null &&
                imgOneMonthBgLabel != null && imgSixMonthBgLabel != null && imgTwelveBgLabel != null) {

            rdOneMonth.setImageDrawable(ColorResolver.Loader.getDrawable(baseActivity
                    , R.drawable.ic_round_unselected));
            rdSixMonth.setImageDrawable(ColorResolver.Loader.getDrawable(baseActivity
                    , R.drawable.ic_round_unselected));
            rdTwelveMonth.setImageDrawable(ColorResolver.Loader.getDrawable(baseActivity
                    , R.drawable.ic_round_unselected));
            // The one-month row gets a transparent label background, while the other two rows get
            // the pink offer drawable.
            imgOneMonthBgLabel.setImageDrawable(ColorResolver.Loader.getDrawable(baseActivity
                    , android.R.color.transparent));
            imgSixMonthBgLabel.setImageDrawable(ColorResolver.Loader.getDrawable(baseActivity
                    , R.drawable.premium_offer_lable_pink));
            imgTwelveBgLabel.setImageDrawable(ColorResolver.Loader.getDrawable(baseActivity
                    , R.drawable.premium_offer_lable_pink));

            selectLayOneMonths.setBackground(ColorResolver.Loader.getDrawable(baseActivity
                    , R.drawable.bg_premium_subscription));
            txtOneMonthActivePlan.setVisibility(View.GONE);
            adjustPlanLayout(selectLayOneMonths, layOneMonthsSub, layOneMonths);

            selectLaySixMonths.setBackground(ColorResolver.Loader.getDrawable(baseActivity
                    , R.drawable.bg_premium_subscription));
            txtSixMonthActivePlan.setVisibility(View.GONE);
            txtSixMonthOfferLable.setVisibility(View.VISIBLE);
            adjustPlanLayout(selectLaySixMonths, laySixMonthsSub, laySixMonths);

            selectLayTwelveMonths.setBackground(ColorResolver.Loader.getDrawable(baseActivity
                    , R.drawable.bg_premium_subscription));
            txtTwaleMonthActivePlan.setVisibility(View.GONE);
            txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
            adjustPlanLayout(selectLayTwelveMonths, layTwelveMonthsSub, layTwelveMonths);

        }
    }

    public void logScreenCloseEvent() {
        // Nothing is logged without a source. The event name is built from COME_FROM, so each
        // source gives its own event.
        if (COME_FROM != null && !COME_FROM.isEmpty()) {
            Bundle params = new Bundle();
            // The "source" parameter holds PurchaseScreenFragment's class name, not this
            // fragment's.
            String title = PurchaseScreenFragment.class.getName();
            params.putString("source",
                    title);
            analyticsManager.analytics.logEvent(
                    "purchase_screen_close_from_" + COME_FROM, params);
        }
    }

    // Get the purchase Id if already purchased
    public final String getAlreadyPurchasedId() {
        String productId = "";
        // Returns "" unless the user is premium and a purchase JSON is stored. A parse failure,
        // caught by either handler, also returns "".
        if (AppPrefs.getInstance().isPremium() &&
                AppPrefs.getInstance().getPurchaseJson() != null &&
                !AppPrefs.getInstance().getPurchaseJson().isEmpty()) {
            Purchase purchase = null;
            try {
                purchase = getGson().fromJson(AppPrefs.getInstance().getPurchaseJson()
                        , Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (purchase != null &&
                    purchase.a().size() > 0) {
                // Uses the first non-null, non-empty entry of a() and ignores the rest. Returns ""
                // if there is no such entry.
                for (String id : purchase.a()) {
                    if (id != null && id.length() > 0) {
                        productId = id;
                        break;
                    }
                }
            }

        }

        return productId;
    }

    /**
     * Sets the button caption, then fills the lifetime row from the stored lifetime details JSON.
     * Falls back to showOneTimePrice when that JSON is missing or has no one-time offer.
     */
    public final void updatePriceDetails() {
        long finalPriceMonthlyLong = getMonthlyPriceMicros();

        if (btnInAppPurchase != null) {
            btnInAppPurchase.setText(btnContinue);
        }

        // if lifetime available
        ProductDetails2 lifeTimeProductDetails = null;
        if (AppPrefs.getInstance().getLifetimeDetailsJson() != null &&
                !AppPrefs.getInstance().getLifetimeDetailsJson().isEmpty()) {
            lifeTimeProductDetails = getGson().fromJson(AppPrefs.getInstance()
                            .getLifetimeDetailsJson()
                    , ProductDetails2.class);
        }
        if (lifeTimeProductDetails != null) {
            OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails =
                    lifeTimeProductDetails.getOneTimePurchaseOfferDetails();

            if (oneTimePurchaseOfferDetails != null) {

                // Prices are stored in micros, so dividing by 1,000,000 gives the currency amount.
                // The struck-through lifetime "original" price is 24 times the monthly price,
                // rounded up. For example, a monthly price of 2,990,000 micros gives 2.99 × 24 =
                // 71.76, which is shown as 72.
                float monthConvPrice = ((float) finalPriceMonthlyLong / 1000000f);
                float priceVal = (24 * monthConvPrice);

                if (txtOneTimePriceOriginal != null) {
                    // The currency code comes from the lifetime offer, but the amount comes from
                    // the monthly price. If getMonthlyPriceMicros returns 0, this shows the code
                    // followed by 0.
                    String fv = oneTimePurchaseOfferDetails.getPriceCurrencyCode() +
                            " " + (int) Math.ceil(priceVal);
                    txtOneTimePriceOriginal.setText(fv);
                }
                if (txtOneTimePurchaseHeaderText != null) {
                    // The header shows the lifetime offer's own formatted price after
                    // Logger2.formatPrice, not the derived 24-month figure.
                    String fv2 = Logger2.formatPrice(oneTimePurchaseOfferDetails.getFormattedPrice());
                    txtOneTimePurchaseHeaderText.setText(fv2);
                }
            } else {
                showOneTimePrice();
            }
        } else {
            showOneTimePrice();
        }
    }

    // Get the purchase token if already purchased
    public final String getAlreadyPurchasedToken() {
        // Same gate as getAlreadyPurchasedId. Returns "" unless the user is premium and the stored
        // purchase JSON parses and has a non-empty d().
        if (AppPrefs.getInstance().isPremium() &&
                AppPrefs.getInstance().getPurchaseJson() != null &&
                !AppPrefs.getInstance().getPurchaseJson().isEmpty()) {
            Purchase purchase = null;
            try {
                purchase = getGson().fromJson(AppPrefs.getInstance().getPurchaseJson()
                        , Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (purchase != null && purchase.d() != null &&
                    !purchase.d().isEmpty()) {
                return purchase.d();
            }
        }

        return "";
    }

    /**
     * Fills the monthly, six-month and twelve-month rows in that order. Each row is priced from
     * product JSON cached in AppPrefs, picked by whether the live id for that plan is the active
     * id or one of the inactive ids.
     */
    public final void updateSubscriptionPrices() {

        // monthly
        {
            String CURRENT_SUBS_ID_LIVE = getLivePurchaseId(1);
            // There are three cases. If the live id equals the active monthly id, the plan is
            // priced from the stored monthly details JSON. If the id is in the inactive list, it
            // is priced from the stored inactive map. Otherwise the monthly views are left
            // untouched.
            if (CURRENT_SUBS_ID_LIVE
                    .equals(ACTIVE_MONTHLY_PURCHASE_ID)) {
                // Missing JSON, a parse failure and a null PriceInfo all fall back to
                // showActiveMonthlyPrice.
                if (AppPrefs.getInstance().getMonthlyDetailsJson() != null &&
                        !AppPrefs.getInstance().getMonthlyDetailsJson().isEmpty()) {
                    ProductDetails2 lifeTimeProductDetails = null;
                    try {

                        lifeTimeProductDetails = getGson().fromJson(AppPrefs.getInstance()
                                        .getMonthlyDetailsJson()
                                , ProductDetails2.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (lifeTimeProductDetails != null) {
                        PriceInfo priceInfo = Logger2
                                .toPriceInfo(lifeTimeProductDetails);
                        if (priceInfo != null) {
                            long priceVal = priceInfo.getPriceAmountMicros();
                            float monthConvPrice = priceVal / 1000000f;
                            // Dividing by one keeps the per-month figure equal to the full monthly
                            // price. For example, 2,990,000 micros gives 2.99, which ceil makes 3.
                            // Unlike the six- and twelve-month rows, this text has no
                            // currency-code prefix.
                            float monthConvPriceVal = monthConvPrice / 1f;

                            if (txtOneMonthCurrency != null &&
                                    txtOneMonthFullPrice != null &&
                                    txtMonthlyPriceDetails != null &&
                                    txtOneMonthPrice != null) {
                                // txtOneMonthCurrency gets the raw formatted price. The full-price
                                // and details views get it after Logger2.formatPrice, and the
                                // details text also puts the currency code in front.
                                txtOneMonthCurrency.setText(priceInfo.getFormattedPrice());
                                txtOneMonthPrice.setText(((int) Math.ceil(monthConvPriceVal))
                                        + price_tag_per_month);
                                String priceCurrency = priceInfo.getFormattedPrice();
                                priceCurrency = Logger2.formatPrice(priceCurrency);
                                txtOneMonthFullPrice.setText(priceCurrency);
                                txtMonthlyPriceDetails.setText(String.format(
                                        app_subs_description_monthly_price,
                                        priceInfo.getPriceCurrencyCode() + " " + priceCurrency));
                            }

                        } else {
                            showActiveMonthlyPrice();
                        }
                    } else {
                        showActiveMonthlyPrice();
                    }
                } else {
                    showActiveMonthlyPrice();
                }
            } else if (containsMonthlyInactiveId(getLivePurchaseId(1))) {
                // containsMonthlyInactiveId has already matched the live id, so this loop finds
                // that entry and the break stops it at the first equal one.
                for (String inActiveIds : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                    if (getLivePurchaseId(1).equals(inActiveIds)) {
                        // Here only missing JSON or a null product or PriceInfo fall back to
                        // showInactiveMonthlyPrice. A missing map entry does not.
                        if (AppPrefs.getInstance().getMonthlyInactiveSkuJson() != null &&
                                !AppPrefs.getInstance().getMonthlyInactiveSkuJson().isEmpty()) {
                            try {
                                HashMap<String, ProductDetails2> skuList = null;
                                skuList = getGson().fromJson(AppPrefs.getInstance()
                                        .getMonthlyInactiveSkuJson(), getSkuDetailsMapType());
                                // Any failure here is caught and printed. This includes fromJson
                                // returning null, which makes putAll throw. The lookup below then
                                // works with the map as it stands.
                                getSkuDetailsMap().putAll(skuList);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            // If the map has no entry for this id, none of the show…Price
                            // fallbacks run, so the monthly views keep their previous text.
                            if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                    skuDetailsHashMap.containsKey(inActiveIds)) {
                                ProductDetails2 lifeTimeProduct = null;
                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(inActiveIds)) {
                                    lifeTimeProduct = skuDetailsHashMap.get(inActiveIds);
                                }
                                if (lifeTimeProduct != null) {
                                    PriceInfo priceInfo = Logger2
                                            .toPriceInfo(lifeTimeProduct);
                                    if (priceInfo != null) {
                                        long priceVal = priceInfo.getPriceAmountMicros();
                                        float monthConvPrice = priceVal / 1000000f;
                                        float monthConvPriceVal = monthConvPrice / 1;
                                        if (txtOneMonthCurrency != null &&
                                                txtOneMonthFullPrice != null &&
                                                txtMonthlyPriceDetails != null &&
                                                txtOneMonthPrice != null) {
                                            txtOneMonthCurrency.setText(priceInfo
                                                    .getFormattedPrice());
                                            txtOneMonthPrice.setText(((int) Math.ceil(monthConvPriceVal))
                                                    + price_tag_per_month);
                                            String priceCurrency = priceInfo.getFormattedPrice();
                                            priceCurrency = Logger2.formatPrice(priceCurrency);
                                            txtOneMonthFullPrice.setText(priceCurrency);
                                            txtMonthlyPriceDetails.setText(String.format(
                                                    app_subs_description_monthly_price,
                                                    priceInfo.getPriceCurrencyCode() + " " + priceCurrency));
                                        }
                                    } else {
                                        showInactiveMonthlyPrice();
                                    }
                                } else {
                                    showInactiveMonthlyPrice();
                                }
                            }
                        } else {
                            showInactiveMonthlyPrice();
                        }
                        break;
                    }
                }
            }
        }


        // six month
        {
            long finalPriceMonthlyLong = getMonthlyPriceMicros();
            // Same three cases as the monthly block, using plan code 2, the six-month details JSON
            // and the six-month inactive list.
            String CURRENT_SUBS_ID_LIVE = getLivePurchaseId(2);
            if (CURRENT_SUBS_ID_LIVE
                    .equals(ACTIVE_SIX_MONTHLY_PURCHASE_ID)) {
                if (AppPrefs.getInstance().getSixMonthDetailsJson() != null &&
                        !AppPrefs.getInstance().getSixMonthDetailsJson().isEmpty()) {
                    ProductDetails2 lifeTimeProductDetails = null;
                    try {

                        lifeTimeProductDetails = getGson().fromJson(AppPrefs.getInstance()
                                        .getSixMonthDetailsJson()
                                , ProductDetails2.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (lifeTimeProductDetails != null) {
                        PriceInfo priceInfo = Logger2
                                .toPriceInfo(lifeTimeProductDetails);
                        if (priceInfo != null) {
                            long priceVal = priceInfo.getPriceAmountMicros();
                            float monthConvPrice = priceVal / 1000000f;
                            // Per-month figure for the six-month plan, rounded up to a whole unit.
                            // For example, 17,990,000 micros gives 17.99 / 6 ≈ 2.998, which ceil
                            // makes 3. Because it rounds up, the shown per-month price can be
                            // higher than the exact share.
                            float monthConvPriceValRound = (monthConvPrice / 6f);

                            if (txtSixMonthCurrency != null &&
                                    txtPerMonthPriceForSixMonth != null &&
                                    txtSixMonthFullPrice != null &&
                                    txtSixMonthlyPriceDetails != null &&
                                    txtSixMonthOfferLable != null &&
                                    txtSixMonthActivePlan != null) {

                                txtSixMonthCurrency.setText(priceInfo.getFormattedPrice());
                                txtPerMonthPriceForSixMonth.setText(
                                        priceInfo.getPriceCurrencyCode() + " " +
                                                (((int) Math.ceil(monthConvPriceValRound))
                                                        + price_tag_per_month));
                                String priceCurrency = priceInfo.getFormattedPrice();
                                priceCurrency = Logger2.formatPrice(priceCurrency);
                                txtSixMonthFullPrice.setText(priceCurrency);
                                txtSixMonthlyPriceDetails.setText(String.format(
                                        app_subs_description_six_monthly_price,
                                        priceInfo.getPriceCurrencyCode() + " " + priceCurrency));

                                // The codes 1, 2 and 3 here are the same plan codes passed to
                                // getLivePurchaseId for the monthly, six-month and twelve-month
                                // plans. The monthly micros were read at the start of this block.
                                int discountOff = getDiscountPercentage(
                                        1, finalPriceMonthlyLong,
                                        2, priceVal);
                                // When a price is shown, the active-plan text is hidden and the
                                // offer label is shown with the discount.
                                txtSixMonthActivePlan.setVisibility(View.GONE);
                                txtSixMonthOfferLable.setVisibility(View.VISIBLE);
                                // The "%" reaches String.format inside the argument, not the
                                // format string, so it is not read as a conversion.
                                txtSixMonthOfferLable.setText(String.format(
                                        ACTIVE_SIX_MONTH_OFFER_LABEL,
                                        CommonUtils2.appendIntString(
                                                new StringBuilder(),
                                                (int) Math.ceil(discountOff), "%")));
                            }

                        } else {
                            showActiveSixMonthPrice();
                        }
                    } else {
                        showActiveSixMonthPrice();
                    }
                } else {
                    showActiveSixMonthPrice();
                }
            } else if (containsSixMonthInactiveId(getLivePurchaseId(2))) {
                for (String inActiveIds : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                    if (getLivePurchaseId(2).equals(inActiveIds)) {
                        if (AppPrefs.getInstance().getSixMonthInactiveSkuJson() != null &&
                                !AppPrefs.getInstance().getSixMonthInactiveSkuJson().isEmpty()) {
                            try {
                                HashMap<String, ProductDetails2> skuList = null;
                                skuList = getGson().fromJson(AppPrefs.getInstance()
                                        .getSixMonthInactiveSkuJson(), getSkuDetailsMapType());
                                getSkuDetailsMap().putAll(skuList);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                    skuDetailsHashMap.containsKey(inActiveIds)) {
                                ProductDetails2 lifeTimeProduct = null;
                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(inActiveIds)) {
                                    lifeTimeProduct = skuDetailsHashMap.get(inActiveIds);
                                }
                                if (lifeTimeProduct != null) {
                                    PriceInfo priceInfo = Logger2
                                            .toPriceInfo(lifeTimeProduct);
                                    if (priceInfo != null) {
                                        long priceVal = priceInfo.getPriceAmountMicros();
                                        float monthConvPrice = priceVal / 1000000f;
                                        float monthConvPriceValRound = (monthConvPrice / 6f);

                                        if (txtSixMonthCurrency != null &&
                                                txtPerMonthPriceForSixMonth != null &&
                                                txtSixMonthFullPrice != null &&
                                                txtSixMonthlyPriceDetails != null &&
                                                txtSixMonthOfferLable != null &&
                                                txtSixMonthActivePlan != null) {

                                            txtSixMonthCurrency.setText(priceInfo
                                                    .getFormattedPrice());
                                            txtPerMonthPriceForSixMonth.setText(
                                                    priceInfo.getPriceCurrencyCode() + " " +
                                                            (((int) Math.ceil(monthConvPriceValRound))
                                                                    + price_tag_per_month));
                                            String priceCurrency = priceInfo.getFormattedPrice();
                                            priceCurrency = Logger2.formatPrice(priceCurrency);
                                            txtSixMonthFullPrice.setText(priceCurrency);
                                            txtSixMonthlyPriceDetails.setText(String.format(
                                                    app_subs_description_six_monthly_price,
                                                    priceInfo.getPriceCurrencyCode() + " " + priceCurrency));

                                            int discountOff = getDiscountPercentage(
                                                    1, finalPriceMonthlyLong,
                                                    2, priceVal);
                                            txtSixMonthActivePlan.setVisibility(View.GONE);
                                            txtSixMonthOfferLable.setVisibility(View.VISIBLE);
                                            txtSixMonthOfferLable.setText(String.format(
                                                    ACTIVE_SIX_MONTH_OFFER_LABEL,
                                                    CommonUtils2.appendIntString(
                                                            new StringBuilder(),
                                                            (int) Math.ceil(discountOff), "%")));
                                        }
                                    } else {
                                        showInactiveSixMonthPrice();
                                    }
                                } else {
                                    showInactiveSixMonthPrice();
                                }
                            }
                        } else {
                            showInactiveSixMonthPrice();
                        }
                        break;
                    }
                }
            }
        }

        // Twelve month
        long finalPriceMonthlyLongDouble = getMonthlyPriceMicros();
        {
            // Same three cases as the monthly block, using plan code 3, the twelve-month details
            // JSON and the twelve-month inactive list.
            String CURRENT_SUBS_ID_LIVE = getLivePurchaseId(3);
            if (CURRENT_SUBS_ID_LIVE
                    .equals(ACTIVE_TWELVE_MONTHLY_PURCHASE_ID)) {
                if (AppPrefs.getInstance().getTwelveMonthDetailsJson() != null &&
                        !AppPrefs.getInstance().getTwelveMonthDetailsJson().isEmpty()) {
                    ProductDetails2 lifeTimeProductDetails = null;
                    try {

                        lifeTimeProductDetails = getGson().fromJson(AppPrefs.getInstance()
                                        .getTwelveMonthDetailsJson()
                                , ProductDetails2.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (lifeTimeProductDetails != null) {
                        PriceInfo priceInfo = Logger2
                                .toPriceInfo(lifeTimeProductDetails);
                        if (priceInfo != null) {
                            long priceVal = priceInfo.getPriceAmountMicros();
                            float monthConvPrice = priceVal / 1000000f;
                            // Same rule over 12 months. For example, 29,990,000 micros gives 29.99
                            // / 12 ≈ 2.499, which is shown as 3.
                            float monthConvPriceValRound = (monthConvPrice / 12f);

                            if (txtTwelveMonthCurrency != null &&
                                    txtPerMonthPriceForTwelveMonth != null &&
                                    txtTwelveMonthFullPrice != null &&
                                    txtTwelveMonthPriceDetails != null &&
                                    txtTwaleMonthOfferLable != null &&
                                    txtTwaleMonthActivePlan != null) {
                                txtTwelveMonthCurrency.setText(priceInfo.getFormattedPrice());
                                txtPerMonthPriceForTwelveMonth.setText
                                        (priceInfo.getPriceCurrencyCode() + " " +
                                                (((int) Math.ceil(monthConvPriceValRound)) +
                                                        price_tag_per_month));
                                String priceCurrency = priceInfo.getFormattedPrice();
                                priceCurrency = Logger2.formatPrice(priceCurrency);
                                txtTwelveMonthFullPrice.setText(priceCurrency);
                                txtTwelveMonthPriceDetails.setText(String.format(
                                        app_subs_description_yearly_price,
                                        priceInfo.getPriceCurrencyCode() + " " + priceCurrency));

                                // The discount compares the monthly micros with the twelve-month
                                // micros, using the same plan codes as getLivePurchaseId.
                                int discountOff = getDiscountPercentage(
                                        1, finalPriceMonthlyLongDouble,
                                        3, priceVal);
                                txtTwaleMonthActivePlan.setVisibility(View.GONE);
                                txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
                                txtTwaleMonthOfferLable.setText(String.format(ACTIVE_TWELVE_MONTH_OFFER_LABEL,
                                        CommonUtils2.appendIntString(
                                                new StringBuilder(),
                                                (int) Math.ceil(discountOff), "%")));
                            }
                        } else {
                            showActiveTwelveMonthPrice();
                        }
                    } else {
                        showActiveTwelveMonthPrice();
                    }
                } else {
                    showActiveTwelveMonthPrice();
                }
            } else if (containsTwelveMonthInactiveId(getLivePurchaseId(3))) {
                for (String inActiveIds : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                    if (getLivePurchaseId(3).equals(inActiveIds)) {
                        if (AppPrefs.getInstance().getTwelveMonthInactiveSkuJson() != null &&
                                !AppPrefs.getInstance().getTwelveMonthInactiveSkuJson().isEmpty()) {
                            try {
                                HashMap<String, ProductDetails2> skuList = null;
                                skuList = getGson().fromJson(AppPrefs.getInstance()
                                        .getTwelveMonthInactiveSkuJson(), getSkuDetailsMapType());
                                getSkuDetailsMap().putAll(skuList);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                    skuDetailsHashMap.containsKey(inActiveIds)) {
                                ProductDetails2 lifeTimeProduct = null;
                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(inActiveIds)) {
                                    lifeTimeProduct = skuDetailsHashMap.get(inActiveIds);
                                }
                                if (lifeTimeProduct != null) {
                                    PriceInfo priceInfo = Logger2
                                            .toPriceInfo(lifeTimeProduct);
                                    if (priceInfo != null) {
                                        long priceVal = priceInfo.getPriceAmountMicros();
                                        float monthConvPrice = priceVal / 1000000f;
                                        float monthConvPriceValRound = (monthConvPrice / 12f);

                                        if (txtTwelveMonthCurrency != null &&
                                                txtPerMonthPriceForTwelveMonth != null &&
                                                txtTwelveMonthFullPrice != null &&
                                                txtTwelveMonthPriceDetails != null &&
                                                txtTwaleMonthOfferLable != null &&
                                                txtTwaleMonthActivePlan != null) {
                                            txtTwelveMonthCurrency.setText(priceInfo
                                                    .getFormattedPrice());
                                            txtPerMonthPriceForTwelveMonth.setText
                                                    (priceInfo.getPriceCurrencyCode() + " " +
                                                            (((int) Math.ceil(monthConvPriceValRound)) +
                                                                    price_tag_per_month));
                                            String priceCurrency = priceInfo.getFormattedPrice();
                                            priceCurrency = Logger2.formatPrice(priceCurrency);
                                            txtTwelveMonthFullPrice.setText(priceCurrency);
                                            txtTwelveMonthPriceDetails.setText(String.format(
                                                    app_subs_description_yearly_price,
                                                    priceInfo.getPriceCurrencyCode() + " " + priceCurrency));

                                            int discountOff = getDiscountPercentage(
                                                    1, finalPriceMonthlyLongDouble,
                                                    3, priceVal);
                                            txtTwaleMonthActivePlan.setVisibility(View.GONE);
                                            txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
                                            txtTwaleMonthOfferLable.setText(String.format(
                                                    ACTIVE_TWELVE_MONTH_OFFER_LABEL,
                                                    CommonUtils2.appendIntString(
                                                            new StringBuilder(),
                                                            (int) Math.ceil(discountOff), "%")));
                                        }
                                    } else {
                                        showInactiveTwelveMonthPrice();
                                    }
                                } else {
                                    showInactiveTwelveMonthPrice();
                                }
                            }
                        } else {
                            showInactiveTwelveMonthPrice();
                        }
                        break;
                    }
                }
            }
        }

        // These run after all three plan blocks, whichever branch each block took. Each format
        // string takes appNAME as its only argument.
        if (txtAppNamePro != null)
            txtAppNamePro.setText(String.format(app_name_pro, appNAME));

        if (txtSubsDescription != null)
            txtSubsDescription.setText(String.format(app_subs_description, appNAME));
    }

}
