package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import com.optimumbrewlab.businesscardmaker.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This is the premium screen. It receives BillingManager callbacks and keeps the last fetched plan
 * prices in AppPrefs, so prices can be compared between responses.
 */
public class PremiumFragment  extends BaseProgressFragment implements View.OnClickListener, BillingManager.BillingListener {

    public static String TAG = PremiumFragment.class.getSimpleName();
    public static int counter = 0;

    private String purchase_restore_try_again = "";
    private String appNAME = "CardMaker";

    private String ACTIVE_PURCHASE_ID_AD_FREE = "";
    private String ACTIVE_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = "";


    /**
     * This list is searched in order. The first entry equal to the sku or purchase id is the one
     * used.
     */
    private ArrayList<String> SUBS_MONTHLY_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_SIX_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    private boolean isCelebrationDialogShow = false;
    private String errNoUnableToConnect = "";


    /**
     * This stays null until something assigns it. Readers below check for null before using it.
     */
    private HashMap<String, ProductDetails2> skuDetailsHashMap;


    /**
     * This opens Play subscription management for the current subscription id. It tries the Play
     * Store app first, then Chrome, then whatever handles the URL.
     */
    @Override
    public void onPriceChangeConfirmationResult() {

        if (ActivityUtils.isAlive(baseActivity)) {

            // open subscription management of google play
            BillingManager billingManager = BillingManager.getInstance();
            Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + getSubscriptionId()
                    + "&package=" + baseActivity.getPackageName());

            // This fails before the try block if no BillingManager exists, so the catch block can
            // rely on billingManager.activity.
            Objects.requireNonNull(billingManager);

            try {
                if (ActivityUtils.isAlive(billingManager.activity)) {

                    Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);

                    customTabsIntent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
                    customTabsIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);

                    // OR-ing with 0xff000000 forces the colour fully opaque. For example,
                    // 0x00336699 becomes 0xff336699.
                    Integer color = ga.b(billingManager.activity, R.color.colorStart) | 0xff000000;
                    Bundle colors = new Bundle();
                    if (color != null) {
                        colors.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                    }

                    // Custom Tabs treats an intent as a custom tab only when the session extra is
                    // present, so a null binder is put in when no session was added.
                    if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle bundle = new Bundle();
                        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                        customTabsIntent.putExtras(bundle);
                    }

                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                    Bundle headerBundle = new a5(null, null, null, null).a();
                    customTabsIntent.putExtras(headerBundle);

                    // The colours are merged after the header bundle, so a toolbar colour set here
                    // takes precedence over one from that bundle.
                    customTabsIntent.putExtras(colors);
                    // A value of 2 is the share-state-off constant of androidx.browser. Together
                    // with the share-menu extra set to false, it hides sharing.
                    customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);

                    // Only play.google.com URLs are sent to the Play Store app, and only when that
                    // app is installed. Any other URL, or no Play Store, goes to Chrome when it is
                    // installed.
                    if ((uri.toString().startsWith("http://play.google.com/") || uri.toString().startsWith("https://play.google.com/"))
                            && (ActivityUtils.isPackageInstalled("com.android.vending", billingManager.activity.getPackageManager()))) {
                        customTabsIntent.setPackage("com.android.vending");
                        customTabsIntent.setData(uri);
                        ((ga.a) null).b(billingManager.activity, customTabsIntent, null);
                    } else if (ActivityUtils.isPackageInstalled("com.android.chrome", billingManager.activity.getPackageManager())) {
                        customTabsIntent.setPackage("com.android.chrome");
                        customTabsIntent.setData(uri);
                        ((ga.a) null).b(billingManager.activity, customTabsIntent, null);
                    } else {
                        // With neither app present, the system picks a handler for the URL.
                        customTabsIntent.setData(uri);
                        ((ga.a) null).b(billingManager.activity, customTabsIntent, null);
                    }
                }
            } catch (Exception ex) {
                // Any exception while building or launching the intent ends here as the no-app
                // toast, not as a crash.
                Toast.makeText(billingManager.activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onProductDetailsFailed(i10 billingResult, String message) {
        // A null result, or any value other than 2, is dropped without telling the user.
        if (billingResult != null) {
            // The snackbar is shown only while the activity is alive.
            if (billingResult.a == 2 &&
                    ActivityUtils.isAlive(baseActivity)) {
                showSnackbar(errNoUnableToConnect);
            }
        }
    }

    @Override
    public void onProductDetailsResponse(List<l10> productDetailsList) {

        // productDetailsList must not be null, because size() is called on it before any check.
        final int productDetailsListSize = productDetailsList.size();

        HashMap<String, ProductDetails2> subsMonthlyInactiveDetails = new HashMap<>();
        HashMap<String, ProductDetails2> subsSixMonthsInactiveDetails = new HashMap<>();
        HashMap<String, ProductDetails2> subsTwelveMonthsInactiveDetails = new HashMap<>();

        Purchase purchaseData = null;
        l10 active_productDetails = null;

        String sku = null;

        try {
            // A parse failure is printed and swallowed. purchaseData then stays null, and every
            // matched product is treated as not currently owned.
            purchaseData = getGson().fromJson(AppPrefs.getInstance().getPurchaseData(), Purchase.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // First non-empty product id of the saved, not yet acknowledged purchase
        String activePurchaseMonthlyDetails = "";
        if (purchaseData != null && purchaseData.a().size() > 0
                && !purchaseData.e()) {
            for (String purchaseId : purchaseData.a()) {
                if (purchaseId != null && purchaseId.length() > 0) {
                    activePurchaseMonthlyDetails = purchaseId;
                    break;
                }
            }
        }
        // An empty list saves nothing, triggers no refresh, leaves the loading flag unchanged and
        // posts no UI update.
        if (productDetailsList.size() > 0) {

            for (l10 productDetails : productDetailsList) {

                if (productDetails != null) {

                    sku = productDetails.c;

                    // The lifetime product is always saved as fetched and skips the price
                    // comparison. The continue keeps it out of the subscription branches below.
                    if (ACTIVE_PURCHASE_ID_AD_FREE.equals(sku)) {

                        ProductDetails2 savePriceDet = new ProductDetails2();
                        savePriceDet.setAllValuesForInApp(productDetails);

                        // Save life time price details after on response
                        AppPrefs prefs = AppPrefs.getInstance();
                        String savePriceDetJson = getGson().toJson(savePriceDet, ProductDetails2.class);
                        prefs.editor.putString("active_life_time_price_details", savePriceDetJson);
                        prefs.editor.commit();

                        continue;
                    }

                    // priceMicros stays 0 when getPriceOffer returns null. Any stored price then
                    // passes the ">=" test below, so the fetched details replace the stored ones.
                    long priceMicros;

                    if (ACTIVE_MONTHLY_PURCHASE_ID.equals(sku)) {

                        String logMessage = " >>> onSkuDetailsResponse <<< : MONTH"
                                + " productDetails -> " + productDetails;

                        priceMicros = 0L;

                        l10.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        try {
                            // A plan the saved purchase does not name always has its stored
                            // details overwritten with the fetched ones, with no price comparison.
                            // The same happens when the saved purchase could not be read, because
                            // activePurchaseMonthlyDetails then stays empty.
                            if (activePurchaseMonthlyDetails.isEmpty() || !ACTIVE_MONTHLY_PURCHASE_ID.equals(activePurchaseMonthlyDetails)) {

                                ProductDetails2 savePriceDet = new ProductDetails2();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                getGson().toJson(savePriceDet);

                                // Save monthly subscription details after on response
                                AppPrefs.getInstance().setMonthlyPriceDetails(getGson().toJson(savePriceDet, ProductDetails2.class));

                                continue;
                            }

                            ProductDetails2 prevProductDetails = getGson().fromJson(AppPrefs.getInstance().
                                    getMonthlyPriceJson(), ProductDetails2.class);

                            PriceInfo priceInfo = Logger2.toPriceInfo(prevProductDetails);
                            // For the plan the saved purchase names, the stored details are
                            // replaced only when the stored price is at least the fetched one, or
                            // when nothing could be read from storage. If the fetched price is
                            // higher, the stored details stay and this product is marked in
                            // active_productDetails. For example, stored 4,990,000 micros against
                            // fetched 5,990,000 keeps the stored entry and marks it, while fetched
                            // 3,990,000 overwrites it.
                            if (priceInfo == null || priceInfo.getPriceAmountMicros() >= priceMicros) {

                                ProductDetails2 savePriceDet = new ProductDetails2();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                String logMessage1 = " >>> onProductDetailsResponse <<< : coreProductDetails -> " + savePriceDet;

                                // Save monthly subscription details after on response
                                AppPrefs.getInstance().setMonthlyPriceDetails(getGson().toJson(savePriceDet, ProductDetails2.class));

                                continue;
                            }
                            active_productDetails = productDetails;
                        } catch (Throwable th) {
                            logPriceDetailsError(sku, th);
                        }

                    } else if (ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(sku)) {

                        priceMicros = 0L;

                        l10.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        try {
                            if (activePurchaseMonthlyDetails.isEmpty() || !ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(activePurchaseMonthlyDetails)) {

                                ProductDetails2 savePriceDet = new ProductDetails2();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                // Save sixMonthly subscription details after on response
                                AppPrefs.getInstance().setSixMonthPriceDetails(getGson().toJson(savePriceDet, ProductDetails2.class));

                                continue;
                            }

                            ProductDetails2 prevProductDetails = getGson().fromJson(AppPrefs.getInstance().
                                    getSixMonthPriceJson(), ProductDetails2.class);

                            PriceInfo priceInfo = Logger2.toPriceInfo(prevProductDetails);
                            if (priceInfo == null || priceInfo.getPriceAmountMicros() >= priceMicros) {

                                ProductDetails2 savePriceDet = new ProductDetails2();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                // Save sixMonthly subscription details after on response
                                AppPrefs.getInstance().setSixMonthPriceDetails(getGson().toJson(savePriceDet, ProductDetails2.class));

                                continue;
                            }
                            active_productDetails = productDetails;
                        } catch (Throwable th) {
                            logPriceDetailsError(sku, th);
                        }

                    } else if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(sku)) {

                        priceMicros = 0L;

                        l10.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        try {
                            if (activePurchaseMonthlyDetails.isEmpty() || !ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(activePurchaseMonthlyDetails)) {

                                ProductDetails2 savePriceDet = new ProductDetails2();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                // Save twelveMonthly subscription details after on response
                                AppPrefs.getInstance().setTwelveMonthPriceDetails(getGson().toJson(savePriceDet, ProductDetails2.class));

                                continue;
                            }

                            ProductDetails2 prevProductDetails = getGson().fromJson(AppPrefs.getInstance().
                                    getTwelveMonthPriceJson(), ProductDetails2.class);

                            PriceInfo priceInfo = Logger2.toPriceInfo(prevProductDetails);
                            if (priceInfo == null || priceInfo.getPriceAmountMicros() >= priceMicros) {

                                ProductDetails2 savePriceDet = new ProductDetails2();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                // Save twelveMonthly subscription details after on response
                                AppPrefs.getInstance().setTwelveMonthPriceDetails(getGson().toJson(savePriceDet, ProductDetails2.class));

                                continue;
                            }
                            active_productDetails = productDetails;
                        } catch (Throwable th) {
                            logPriceDetailsError(sku, th);
                        }

                    } else if (containsMonthlyInactiveId(sku)) {

                        priceMicros = 0L;

                        l10.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        // containsMonthlyInactiveId only tells that the sku is in the list. This
                        // loop finds the exact entry so it can serve as the map key.
                        for (String SUBS_MONTHLY_INACTIVE_ID : SUBS_MONTHLY_INACTIVE_IDS_LIST) {

                            if (!SUBS_MONTHLY_INACTIVE_ID.equals(sku)) {
                                continue;
                            }

                            try {

                                // An inactive id that the saved purchase does not name always gets
                                // freshly fetched details, with no comparison against storage.
                                if (activePurchaseMonthlyDetails.isEmpty() || !SUBS_MONTHLY_INACTIVE_ID.equals(activePurchaseMonthlyDetails)) {

                                    ProductDetails2 savePriceDet = new ProductDetails2();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsMonthlyInactiveDetails.put(SUBS_MONTHLY_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                String inactiveMonthlyJson = AppPrefs.getInstance().getInactiveMonthlyJson();

                                // With nothing stored yet, there is no earlier price to compare
                                // against, so the fetched details are used.
                                if (inactiveMonthlyJson == null || inactiveMonthlyJson.isEmpty()) {

                                    ProductDetails2 savePriceDet = new ProductDetails2();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsMonthlyInactiveDetails.put(SUBS_MONTHLY_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                Map<String, ProductDetails2> map = getGson().fromJson(AppPrefs.getInstance().
                                        getInactiveMonthlyJson(), getSkuDetailsType());

                                // The stored map is merged into getSkuDetailsMap(), but the lookup
                                // below reads skuDetailsHashMap. The stored entries therefore
                                // affect the comparison only if both refer to the same map. A null
                                // or missing skuDetailsHashMap entry saves fresh details.
                                getSkuDetailsMap().putAll(map);

                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(SUBS_MONTHLY_INACTIVE_ID)) {

                                    ProductDetails2 prevProductDetails = skuDetailsHashMap.get(SUBS_MONTHLY_INACTIVE_ID);

                                    PriceInfo priceInfo = Logger2.toPriceInfo(prevProductDetails);
                                    // This test runs opposite to the one for the current plans. A
                                    // stored price strictly below the fetched one keeps the stored
                                    // entry, and that entry is written back into this response's
                                    // map, marking the product. For example, stored 2,000,000
                                    // against fetched 2,500,000 keeps 2,000,000. An equal price,
                                    // or a null priceInfo, falls through to fresh details.
                                    if (priceInfo != null && priceInfo.getPriceAmountMicros() < priceMicros) {

                                        ProductDetails2 savePriceDet = prevProductDetails;
                                        subsMonthlyInactiveDetails.put(SUBS_MONTHLY_INACTIVE_ID, savePriceDet);
                                        active_productDetails = productDetails;
                                        break;
                                    }

                                } else {

                                    ProductDetails2 savePriceDet = new ProductDetails2();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsMonthlyInactiveDetails.put(SUBS_MONTHLY_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                // This is reached when the stored price is at least the fetched
                                // one, or when priceInfo is null. In both cases the fetched
                                // details win.
                                ProductDetails2 savePriceDet = new ProductDetails2();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                subsMonthlyInactiveDetails.put(SUBS_MONTHLY_INACTIVE_ID, savePriceDet);

                            } catch (Throwable th) {
                                logPriceDetailsError(sku, th);
                            }
                            // Only the first matching entry is handled, so a duplicated id in the
                            // list is processed once per product.
                            break;
                        }
                        subsMonthlyInactiveDetails.size();
                        SUBS_MONTHLY_INACTIVE_IDS_LIST.size();
                    } else if (containsSixMonthInactiveId(sku)) {

                        priceMicros = 0L;

                        l10.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        for (String SUBS_SIX_MONTHS_INACTIVE_ID : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {

                            if (!SUBS_SIX_MONTHS_INACTIVE_ID.equals(sku)) {
                                continue;
                            }

                            try {

                                if (activePurchaseMonthlyDetails.isEmpty() || !SUBS_SIX_MONTHS_INACTIVE_ID.equals(activePurchaseMonthlyDetails)) {

                                    ProductDetails2 savePriceDet = new ProductDetails2();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsSixMonthsInactiveDetails.put(SUBS_SIX_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                String inactiveSixMonthJson = AppPrefs.getInstance().getInactiveSixMonthJson();

                                if (inactiveSixMonthJson == null || inactiveSixMonthJson.isEmpty()) {

                                    ProductDetails2 savePriceDet = new ProductDetails2();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsSixMonthsInactiveDetails.put(SUBS_SIX_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                Map<String, ProductDetails2> map = getGson().fromJson(AppPrefs.getInstance().
                                        getInactiveSixMonthJson(), getSkuDetailsType());

                                getSkuDetailsMap().putAll(map);

                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(SUBS_SIX_MONTHS_INACTIVE_ID)) {

                                    ProductDetails2 prevProductDetails = skuDetailsHashMap.get(SUBS_SIX_MONTHS_INACTIVE_ID);

                                    PriceInfo priceInfo = Logger2.toPriceInfo(prevProductDetails);
                                    if (priceInfo != null && priceInfo.getPriceAmountMicros() < priceMicros) {

                                        ProductDetails2 savePriceDet = prevProductDetails;
                                        subsSixMonthsInactiveDetails.put(SUBS_SIX_MONTHS_INACTIVE_ID, savePriceDet);
                                        active_productDetails = productDetails;
                                        break;
                                    }

                                } else {
                                    ProductDetails2 savePriceDet = new ProductDetails2();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsSixMonthsInactiveDetails.put(SUBS_SIX_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                ProductDetails2 savePriceDet = new ProductDetails2();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                subsSixMonthsInactiveDetails.put(SUBS_SIX_MONTHS_INACTIVE_ID, savePriceDet);

                            } catch (Throwable th) {
                                logPriceDetailsError(sku, th);
                            }
                            break;
                        }
                        subsSixMonthsInactiveDetails.size();
                        SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.size();
                    } else if (containsTwelveMonthInactiveId(sku)) {

                        priceMicros = 0L;

                        l10.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        for (String SUBS_TWELVE_MONTHS_INACTIVE_ID : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {

                            if (!SUBS_TWELVE_MONTHS_INACTIVE_ID.equals(sku)) {
                                continue;
                            }

                            try {

                                if (activePurchaseMonthlyDetails.isEmpty() || !SUBS_TWELVE_MONTHS_INACTIVE_ID.equals(activePurchaseMonthlyDetails)) {

                                    ProductDetails2 savePriceDet = new ProductDetails2();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsTwelveMonthsInactiveDetails.put(SUBS_TWELVE_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                String inactiveTwelveMonthJson = AppPrefs.getInstance().getInactiveTwelveMonthJson();

                                if (inactiveTwelveMonthJson == null || inactiveTwelveMonthJson.isEmpty()) {

                                    ProductDetails2 savePriceDet = new ProductDetails2();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsTwelveMonthsInactiveDetails.put(SUBS_TWELVE_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                Map<String, ProductDetails2> map = getGson().fromJson(AppPrefs.getInstance().
                                        getInactiveTwelveMonthJson(), getSkuDetailsType());

                                getSkuDetailsMap().putAll(map);

                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(SUBS_TWELVE_MONTHS_INACTIVE_ID)) {

                                    ProductDetails2 prevProductDetails = skuDetailsHashMap.get(SUBS_TWELVE_MONTHS_INACTIVE_ID);

                                    PriceInfo priceInfo = Logger2.toPriceInfo(prevProductDetails);
                                    if (priceInfo != null && priceInfo.getPriceAmountMicros() < priceMicros) {

                                        ProductDetails2 savePriceDet = prevProductDetails;
                                        subsTwelveMonthsInactiveDetails.put(SUBS_TWELVE_MONTHS_INACTIVE_ID, savePriceDet);
                                        active_productDetails = productDetails;
                                        break;
                                    }

                                } else {

                                    ProductDetails2 savePriceDet = new ProductDetails2();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsTwelveMonthsInactiveDetails.put(SUBS_TWELVE_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                ProductDetails2 savePriceDet = new ProductDetails2();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                subsTwelveMonthsInactiveDetails.put(SUBS_TWELVE_MONTHS_INACTIVE_ID, savePriceDet);

                            } catch (Throwable th) {
                                logPriceDetailsError(sku, th);
                            }
                            break;
                        }
                        subsTwelveMonthsInactiveDetails.size();
                        SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.size();
                    }
                }
            }

            if (hasMonthlyInactiveIds()) {

                if (subsMonthlyInactiveDetails.size() > 0) {

                    subsMonthlyInactiveDetails.toString();
                    String subsMonthlyInactiveDetailsJson = getGson().toJson(subsMonthlyInactiveDetails);
                    // Save old monthly subscription details after on response
                    AppPrefs prefs = AppPrefs.getInstance();
                    // This replaces the whole stored map with the ids matched in this response.
                    // Ids that did not come back in this response drop out of the saved JSON. An
                    // empty map is never written, so a response with no matching ids leaves the
                    // previous entry untouched.
                    prefs.editor.putString("inactive_monthly_price_details", subsMonthlyInactiveDetailsJson);
                    prefs.editor.commit();
                }
            }

            if (hasSixMonthInactiveIds()) {

                if (subsSixMonthsInactiveDetails.size() > 0) {

                    subsSixMonthsInactiveDetails.toString();
                    String subsSixMonthsInactiveDetailsJson = getGson().toJson(subsSixMonthsInactiveDetails);
                    // Save old sixMonthly subscription details after on response
                    AppPrefs prefs = AppPrefs.getInstance();
                    prefs.editor.putString("inactive_six_months_price_details", subsSixMonthsInactiveDetailsJson);
                    prefs.editor.commit();
                }
            }

            if (hasTwelveMonthInactiveIds()) {

                if (subsTwelveMonthsInactiveDetails.size() > 0) {

                    subsTwelveMonthsInactiveDetails.toString();
                    String subsTwelveMonthsInactiveDetailsJson = getGson().toJson(subsTwelveMonthsInactiveDetails);
                    // Save old twelveMonthly subscription details after on response
                    AppPrefs prefs = AppPrefs.getInstance();
                    prefs.editor.putString("inactive_twelve_months_price_details", subsTwelveMonthsInactiveDetailsJson);
                    prefs.editor.commit();
                }
            }

            // A non-null active_productDetails means at least one product kept its stored details
            // because of the price test. Purchases are then refreshed on the UI thread. Without
            // such a product, only the loading flag is set.
            if (active_productDetails != null) {

                // The refresh is skipped entirely, not deferred, when the activity is gone or the
                // fragment is detached.
                if (ActivityUtils.isAlive(baseActivity) && isAdded()) {
                    baseActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BillingManager.getInstance().refreshPurchases();
                        }
                    });
                }

            } else {
                BillingManager.getInstance().setLoading(true);
            }

            // The UI update is posted only after every preference write above has been made, so it
            // runs after this response has been saved.
            if (ActivityUtils.isAlive(baseActivity) && isAdded()) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        updatePriceDetails();

                        updateSubscriptionPrices();
                    }
                });
            }
        }
    }

    @Override
    public void onPurchaseFlowLaunchingFailed(String message) {
        // The flag is cleared so no celebration dialog follows a purchase flow that never started.
        isCelebrationDialogShow = false;
        logPurchaseFailed();
        showSnackbar(message);
    }

    @Override
    public void onQueryPurchasesFailed(int responseCode, String message, int requestType) {

        isCelebrationDialogShow = false;
        String method = "";
        String description = "";
        String error = "";
        logPurchaseFailed();
        // The flag is cleared before the snackbar, so a later failure does not show the restore
        // message again.
        if (BillingManager.getInstance().restoreRequested) {
            // Restore purchase initialized
            BillingManager.getInstance().restoreRequested = false;
            showSnackbar(purchase_restore_try_again);
        }
        // Any other requestType leaves method, description and error empty in the report.
        switch (requestType) {
            case 0:
                method = "onPurchasesUpdated()";
                description = "Error occurred while BillingClient establish OR Purchase flow lunch failed.";
                error = "establishConnection ";
                break;
            case 1:
                method = "onQueryPurchasesResponse()";
                description = "Error occurred while QueryPurchase failed.";
                error = "queryPurchasesAsync ";
                break;
        }

        String errorMessage = ActivityUtils.buildErrorMessage("InAppBilling", error, method,
                description, responseCode, appNAME, message);

        // Codes -2, -1, 2, 4, 8 and 12 are only shown to the user. Code 1 is silent. Code 3 is
        // reported and may reset state. Code 7 resolves the purchase. Everything else is reported.
        switch (responseCode) {
            case -2:
            case -1:
            case 2:
            case 4:
            case 8:
            case 12:
                showSnackbar(message);
                break;

            case 1:
                break;

            case 3:
                if (FirebaseCrashlytics.getInstance() != null) {
                    CommonUtils2.recordCrash(errorMessage, FirebaseCrashlytics.getInstance());
                }
                // The saved purchase is checked only when a restore is pending. Without one, code
                // 3 just records the report.
                if (AppPrefs.getInstance().hasPendingRestore()) {
                    if (AppPrefs.getInstance().getPurchaseData() != null && AppPrefs.getInstance().getPurchaseData().length() > 0) {

                        Purchase purchaseData = null;
                        try {
                            purchaseData = getGson().fromJson(AppPrefs.getInstance().getPurchaseData(), Purchase.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        String newPurchaseId = "";
                        if (purchaseData != null && purchaseData.a().size() > 0) {

                            for (String purchase_id : purchaseData.a()) {
                                if (purchase_id != null && purchase_id.length() > 0) {
                                    newPurchaseId = purchase_id;
                                    break;
                                }
                            }
                        }

                        long newPurchaseTime = 0;
                        // A purchase time of zero is treated like a missing time and leads to a
                        // full reset below.
                        if (purchaseData != null && purchaseData.c() != 0L) {
                            newPurchaseTime = purchaseData.c();
                        }

                        // Both an id and a time are needed to test expiry. Without either, the
                        // purchase state is reset.
                        if (!newPurchaseId.isEmpty() && newPurchaseTime != 0) {

                            // An id that matches none of the current or inactive plans causes no
                            // reset at all.
                            if (ACTIVE_MONTHLY_PURCHASE_ID.equals(newPurchaseId)) {

                                Boolean isActiveMonthly = isSubscriptionActive(purchaseData.c(), ACTIVE_MONTHLY_PURCHASE_ID);
                                if (!isActiveMonthly) {
                                    // Reset the Monthly purchase data.
                                    resetPurchaseState(false);
                                }
                            } else if (ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(newPurchaseId)) {

                                Boolean isActiveMonthly = isSubscriptionActive(purchaseData.c(), ACTIVE_SIX_MONTHLY_PURCHASE_ID);
                                if (!isActiveMonthly) {
                                    // Reset the purchase data.
                                    resetPurchaseState(false);
                                }
                            } else if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(newPurchaseId)) {

                                Boolean isActiveMonthly = isSubscriptionActive(purchaseData.c(), ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);
                                if (!isActiveMonthly) {
                                    // Reset the purchase data.
                                    resetPurchaseState(false);
                                }
                            } else if (containsMonthlyInactiveId(newPurchaseId)) {

                                for (String SUBS_MONTHLY_INACTIVE_ID : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                                    if (!SUBS_MONTHLY_INACTIVE_ID.equals(newPurchaseId)) {
                                        continue;
                                    }

                                    Boolean isActiveMonthly = isSubscriptionActive(purchaseData.c(), SUBS_MONTHLY_INACTIVE_ID);
                                    if (!isActiveMonthly) {
                                        // Reset the Monthly purchase data.
                                        resetPurchaseState(false);
                                    }
                                    break;
                                }

                            } else if (containsSixMonthInactiveId(newPurchaseId)) {

                                for (String SUBS_SIX_MONTHS_INACTIVE_ID : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                                    if (!SUBS_SIX_MONTHS_INACTIVE_ID.equals(newPurchaseId)) {
                                        continue;
                                    }

                                    Boolean isActiveMonthly = isSubscriptionActive(purchaseData.c(), SUBS_SIX_MONTHS_INACTIVE_ID);
                                    if (!isActiveMonthly) {
                                        // Reset the purchase data.
                                        resetPurchaseState(false);
                                    }
                                    break;
                                }

                            } else if (containsTwelveMonthInactiveId(newPurchaseId)) {

                                for (String SUBS_TWELVE_MONTHS_INACTIVE_ID : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                                    if (!SUBS_TWELVE_MONTHS_INACTIVE_ID.equals(newPurchaseId)) {
                                        continue;
                                    }

                                    Boolean isActiveMonthly = isSubscriptionActive(purchaseData.c(), SUBS_TWELVE_MONTHS_INACTIVE_ID);
                                    if (!isActiveMonthly) {
                                        // Reset the purchase data.
                                        resetPurchaseState(false);
                                    }
                                    break;
                                }
                            }

                        } else {
                            // Reset the purchase data.
                            resetPurchaseState(false);
                        }

                    } else {
                        // Reset the purchase data.
                        resetPurchaseState(false);
                    }
                }
                break;

            case 7:
                // Item already owned: fetch the purchased item.
                if (isCurrentInAppPurchase()) {
                    // The in-app purchase is treated as succeeded with no Purchase object, so
                    // onPurchaseSucceeded must accept null. Otherwise the state is refreshed from
                    // the store.
                    onPurchaseSucceeded(null);
                } else {
                    refreshPurchaseState();
                }

                break;

            default:
                // Send error report
                if (FirebaseCrashlytics.getInstance() != null) {
                    CommonUtils2.recordCrash(errorMessage, FirebaseCrashlytics.getInstance());
                }
        }
    }

    @Override
    public void onQueryPurchasesResponse(List<Purchase> purchases) {

        if (ActivityUtils.isAlive(baseActivity)) {

            // The callback can arrive off the UI thread, so processing is posted to it. The
            // purchases are dropped when the activity is no longer alive.
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    processQueriedPurchases(PremiumFragment.this, purchases);
                }
            });
        }
    }

}
