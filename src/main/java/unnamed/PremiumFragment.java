package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ui.view.StrikeTextView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PremiumFragment extends BaseProgressFragment implements View.OnClickListener, BillingManager.BillingListener {
    public static String TAG = PremiumFragment.class.getSimpleName();
    public static int currentPosition = 0;
    public AnalyticsManager analyticsManager;
    private final int delayInMillisForPurchaseBtn;
    private Gson gson;
    private Type type;
    private PremiumCardAdapter premiumAdapter;
    private ArrayList<String> premiumCardList = new ArrayList<>();
    private String purchase_text_nothing_to_restore = "";
    private String purchase_text_restored_successfully = "";
    private String purchase_restore_try_again = "";

    private int SUBSCRIPTION_TYPE = 0;

    private String appNAME = "CardMaker";

    Handler handler;
    Runnable runnable;
    private Handler handlerLaunchPurchaseFlow;
    private Runnable runnableLaunchPurchaseFlow;

    private ImageView btnClose;
    private TextView txtAppNamePro, txtPerMonthPriceForSixMonth, txtPerMonthPriceForTwelveMonth, txtSubsDescription, btnConsume, btnInAppPurchase, btnSubsPurchase, txtViewTermsOfUseLink, txtViewPrivacyPolicyLink,
            txtOneTimePurchaseHeaderText, txtMonthlyPriceDetails, txtSixMonthlyPriceDetails, txtTwelveMonthPriceDetails, txtViewNoCommitTagLine, txtViewRestorePurchase,
            txtOneMonthFullPrice, txtSixMonthFullPrice, txtTwelveMonthFullPrice, txtOneMonthHeader, txtOneMonthPrice, txtOneMonthCurrency, txtTwelveMonthCurrency,
            txtSixMonthCurrency, txtSixMonthHeader, txtTwelveMonthHeader,
            txtOneMonthActivePlan, txtSixMonthActivePlan, txtTwaleMonthActivePlan, txtSixMonthOfferLable, txtTwaleMonthOfferLable;
    private StrikeTextView txtOneTimePriceOriginal;
    private ShimmerFrameLayout shimmerEffect;
    private LinearLayout containerSubsDetails, selectOneTimePurchase, relativeWhiteSimmerBg, laySuccessOneTimePurchased, laySixMonthsSub, layOneMonthsSub, layTwelveMonthsSub;


    private Purchase purchaseToConsume = null;

    private HashMap<String, ProductDetails2> skuDetailsHashMap;
    private String ACTIVE_PURCHASE_ID_AD_FREE = "";
    private String ACTIVE_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = "";
    private DecimalFormat decimalFormat;
    private ArrayList<String> SUBS_MONTHLY_INACTIVE_IDS_LIST = new ArrayList<>();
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
    private String COME_FROM = "";
    private boolean isPurchaseButtonClick = false;
    private boolean isCelebrationDialogShow = false;
    private RelativeLayout containerSubPurchase, containerOneTimePurchase, layOneMonths, layTwelveMonths, laySixMonths;
    private RecyclerView listAllPremium;
    private String btnContinue = "";
    private String btnManageSubscriptions = "";
    private String btnResubscribe = "";
    private String btnConsume_ = "";

    private String price_tag_per_month = "";
    private String PRICE_CURRENCY = "";

    private ImageView imgOneMonthBgLabel, imgSixMonthBgLabel, imgTwelveBgLabel;
    private String app_subs_description = "";
    private String app_name_pro = "";
    private String app_subs_description_monthly_price = "";
    private String app_subs_description_six_monthly_price = "";
    private String app_subs_description_yearly_price = "";
    private String errNoUnableToConnect = "";


    private String terms_of_use_link = "";
    private String privacy_policy_link = "";
    private ImageView rdOneMonth, rdSixMonth, rdTwelveMonth, rdOneTime;
    private View selectLayOneMonths, selectLaySixMonths, selectLayTwelveMonths;

    private String ACTIVE_MONTHLY_PURCHASE_AMOUNT = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT = "";

    private String ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT = "";
    private String ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY = "";

    private String ACTIVE_PER_MONTH_OF_SIX_MONTHLY = "";
    private String ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY = "";
    private String ACTIVE_DEFAULT_SIX_MONTH_OFFER = "";
    private String ACTIVE_DEFAULT_TWELVE_MONTH_OFFER = "";

    private String INACTIVE_MONTHLY_PURCHASE_AMOUNT = "";
    private String INACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT = "";
    private String INACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT = "";

    private String INACTIVE_PER_MONTH_OF_SIX_MONTHLY = "";
    private String INACTIVE_PER_MONTH_OF_TWELVE_MONTHLY = "";
    private String INACTIVE_SIX_MONTH_OFFER_LABEL = "";
    private String INACTIVE_TWELVE_MONTH_OFFER_LABEL = "";
    private String INACTIVE_LIFE_TIME_OFFER_LABEL = "";
    private String INACTIVE_DEFAULT_SIX_MONTH_OFFER = "";
    private String INACTIVE_DEFAULT_TWELVE_MONTH_OFFER = "";
    private String ACTIVE_SIX_MONTH_OFFER_LABEL = "";
    private String ACTIVE_TWELVE_MONTH_OFFER_LABEL = "";
    private String ACTIVE_LIFE_TIME_OFFER_LABEL = "";

    private int dx = 6;
    int durationInMS = 50;
    private boolean isPurchaseFlowLaunch = true;
    private int delayInMillis = 0;

    /**
     * The purchase button delay is fixed at 800 ms per instance.
     */
    public PremiumFragment() {
        delayInMillisForPurchaseBtn = 800;
    }

    // Handles the purchases returned by billing: restores active plans and acknowledges a pending one.
    public static void handlePurchaseList(PremiumFragment fragment, List list) {
        // A null or empty list reports handleNoActivePurchase(false); a non-empty list with no
        // purchased entry reports handleNoActivePurchase(true).
        if (list != null && list.size() > 0) {
            Purchase pendingPurchase = null;
            boolean hasPendingPurchase = false;
            boolean hasPurchased = false;
            for (int i = 0; i < list.size(); i++) {
                Purchase purchase = (Purchase) list.get(i);
                if (purchase != null) {
                    // Play Billing reports 1 for a purchased item and 2 for a pending one; any
                    // other state is ignored and does not count as owned.
                    if (purchase.getPurchaseState() == 1) {
                        if (purchase.getSkus().size() > 0) {
                            for (String sku : purchase.getSkus()) {
                                if (sku != null && !sku.isEmpty()) {
                                    // Current plan ids are checked before the inactive lists, so
                                    // an id in both is treated as current. Only the ad-free
                                    // product passes true to onPurchaseVerified.
                                    if (fragment.ACTIVE_PURCHASE_ID_AD_FREE.equals(sku)) {
                                        fragment.onPurchaseVerified(purchase, true);
                                    } else if (fragment.ACTIVE_MONTHLY_PURCHASE_ID.equals(sku)) {
                                        fragment.LIVE_MONTHLY_PURCHASE_ID = fragment.ACTIVE_MONTHLY_PURCHASE_ID;
                                        // The type is 1 for monthly, 2 for six months and 3 for
                                        // twelve months. With several owned subscriptions, the
                                        // last one in the list decides the type.
                                        fragment.setSubscriptionType(1);
                                        fragment.updateActivePlanUi();
                                        fragment.onPurchaseVerified(purchase, false);
                                    } else if (fragment.ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(sku)) {
                                        fragment.LIVE_SIX_MONTHLY_PURCHASE_ID = fragment.ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                                        fragment.setSubscriptionType(2);
                                        fragment.updateActivePlanUi();
                                        fragment.onPurchaseVerified(purchase, false);
                                    } else if (fragment.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(sku)) {
                                        fragment.LIVE_TWELVE_MONTHLY_PURCHASE_ID = fragment.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                                        fragment.setSubscriptionType(3);
                                        fragment.updateActivePlanUi();
                                        fragment.onPurchaseVerified(purchase, false);
                                    } else if (fragment.containsMonthlyInactiveId(sku)) {
                                        for (String inactiveId : fragment.SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                                            if (inactiveId.equals(sku)) {
                                                fragment.LIVE_MONTHLY_PURCHASE_ID = inactiveId;
                                                fragment.updateActivePlanUi();
                                                fragment.onPurchaseVerified(purchase, false);
                                                break;
                                            }
                                        }
                                    } else if (fragment.containsSixMonthInactiveId(sku)) {
                                        for (String inactiveId : fragment.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                                            if (inactiveId.equals(sku)) {
                                                fragment.LIVE_SIX_MONTHLY_PURCHASE_ID = inactiveId;
                                                fragment.updateActivePlanUi();
                                                fragment.onPurchaseVerified(purchase, false);
                                                break;
                                            }
                                        }
                                    } else if (fragment.containsTwelveMonthInactiveId(sku)) {
                                        for (String inactiveId : fragment.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                                            if (inactiveId.equals(sku)) {
                                                fragment.LIVE_TWELVE_MONTHLY_PURCHASE_ID = inactiveId;
                                                fragment.updateActivePlanUi();
                                                fragment.onPurchaseVerified(purchase, false);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Set for every purchased entry, even one whose ids match no known plan,
                        // so such a purchase still suppresses the no-purchase handling.
                        hasPurchased = true;
                    } else if (purchase.getPurchaseState() == 2) {
                        // Only the last pending purchase in the list is kept and handed to
                        // processPendingPurchase.
                        pendingPurchase = purchase;
                        hasPendingPurchase = true;
                    }
                }
            }
            if (hasPendingPurchase && pendingPurchase != null) {
                BillingManager.getInstance().processPendingPurchase(pendingPurchase);
            }
            if (!hasPurchased) {
                fragment.handleNoActivePurchase(true);
            }
        } else {
            fragment.handleNoActivePurchase(false);
        }
    }

    public static void openBrowserUsingCustomTab(final Activity activity, final String url) {
        try {
            if (ActivityUtils.isActivityValid(activity)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);

                // OR-ing with 0xff000000 forces full alpha, so a translucent color resource still
                // gives an opaque toolbar.
                final Integer color = ColorResolver.getColor(activity,
                        com.optimumbrewlab.businesscardmaker.R.color.colorStart) | 0xff000000;

                // Start with an empty Bundle.
                final Bundle bundle = new Bundle();
                // The custom tab extras are set as raw key strings rather than through a builder
                // class.
                intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);

                if (color != null) {
                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                }

                // Adding the session key, even with a null binder, marks the intent as a custom
                // tab request for browsers that check for this extra.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    final Bundle mBundle = new Bundle();
                    mBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(mBundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // putExtras overwrites earlier keys, so the color bundle is added after the
                // builder bundle and its toolbar color wins.
                intent.putExtras(
                        new CustomTabsBundleBuilder(null, null, null, null)
                                .toBundle());
                // Add color bundle
                intent.putExtras(bundle);


                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);


                String logMessage = "openBrowserUsingCustomTab:link " + Uri.parse(url);

                // Play Store links go to the Play Store app when installed. Otherwise Chrome is
                // preferred, and failing that any app that handles the URL.
                if ((url.startsWith("http://play.google.com/") || url.startsWith("https://play.google.com/")) && ActivityUtils.isPackageInstalled("com.android.vending", activity.getPackageManager())) {
                    intent.setPackage("com.android.vending");
                    intent.setData(Uri.parse(url));
                    ColorResolver.ActivityStarter.startActivity(activity, intent, null);
                } else if (ActivityUtils.isPackageInstalled("com.android.chrome", activity.getPackageManager())) {
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(url));
                    ColorResolver.ActivityStarter.startActivity(activity, intent, null);
                } else {
                    intent.setData(Uri.parse(url));
                    ColorResolver.ActivityStarter.startActivity(activity, intent, null);
                }
            }
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(activity, com.optimumbrewlab.businesscardmaker.R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        } catch (final Throwable e) {
            Toast.makeText(activity, com.optimumbrewlab.businesscardmaker.R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true when nothing is purchased, and false when the stored purchase JSON is missing
     * or cannot be parsed. Otherwise it returns true when the stored purchase has no non-empty id
     * or its first non-empty id differs from the current subscription id.
     */
    public final boolean isPurchaseIdChanged() {
        final String currentId = getSubscriptionId();

        if (AppPrefs.getInstance().isPurchased()) {
            if (AppPrefs.getInstance().getPurchaseJson() == null || AppPrefs.getInstance().getPurchaseJson().isEmpty()) {
                return false;
            }
            Purchase purchase = null;

            try {
                purchase = getGson().fromJson(AppPrefs.getInstance().getPurchaseJson(), Purchase.class);
            } catch (final JsonSyntaxException e) {
                e.printStackTrace();
            } catch (final Throwable e) {
                e.printStackTrace();
            }
            if (purchase != null) {
                String str;
                if (purchase.getSkus().size() > 0) {
                    str = "";

                    // Only the first non-empty id is compared; later ids of a multi-product
                    // purchase are ignored.
                    for (String sku : purchase.getSkus()) {
                        if (sku != null && sku.length() > 0) {
                            str = sku;
                            break;
                        }
                    }

                } else {
                    str = "";
                }


                boolean isPurchaseChanged;

                if (str.isEmpty()) {
                    isPurchaseChanged = true;
                } else {
                    isPurchaseChanged = !currentId.equals(str);
                }


                return isPurchaseChanged;
            }
            return false;

        }
        return true;
    }

    public final boolean hasMonthlyInactiveIds() {

        return SUBS_MONTHLY_INACTIVE_IDS_LIST != null && SUBS_MONTHLY_INACTIVE_IDS_LIST.size() > 0;
    }

    /**
     * Null-safe: a null or empty list, or a null id, gives false.
     */
    public final boolean containsMonthlyInactiveId(String id) {
        boolean isExits = false;
        if (SUBS_MONTHLY_INACTIVE_IDS_LIST != null && SUBS_MONTHLY_INACTIVE_IDS_LIST.size() != 0) {
            for (String inActiveMonthlyId : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                if (inActiveMonthlyId.equals(id)) {
                    isExits = true;
                    break;
                }
            }
        }
        return isExits;
    }

    public final boolean containsSixMonthInactiveId(String sku) {
        boolean isExits = false;
        if (SUBS_SIX_MONTHS_INACTIVE_IDS_LIST != null && SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.size() != 0) {
            for (String subsSixMonthInActiveId : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                if (subsSixMonthInActiveId.equals(sku)) {
                    isExits = true;
                    break;
                }
            }
        }
        return isExits;
    }

    public final boolean hasSixMonthInactiveIds() {
        return SUBS_SIX_MONTHS_INACTIVE_IDS_LIST != null && SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.size() > 0;
    }

    public final boolean containsTwelveMonthInactiveId(String sku) {
        boolean isExits = false;
        if (SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST != null && SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.size() != 0) {
            for (String subsTwelveMonthInActiveId : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                if (subsTwelveMonthInActiveId.equals(sku)) {
                    isExits = true;
                    break;
                }
            }
        }
        return isExits;
    }

    public final boolean hasTwelveMonthInactiveIds() {
        return SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST != null && SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.size() > 0;
    }

    /**
     * Returns false for a null or zero time and a null or empty id, and false for an id matching
     * no plan. The plan length comes from which id matches, not from the billing library.
     */
    public final Boolean isSubscriptionActive(final Long time, final String subsId) {
        if (time == null || time == 0 || subsId == null || subsId.equals("")) {
            return false;
        }

        boolean isSubActive;
        final Date purchaseDate = new Date(time);

        final Date currentDate = new Date();

        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        final Calendar c = Calendar.getInstance();
        c.setTime(purchaseDate);


        // Calendar.add clamps to the month's last day. A purchase on Jan 31 plus one month ends on
        // Feb 28, or Feb 29 in a leap year. A purchase on Aug 31 plus six months ends on the last
        // day of February.
        if (subsId.equals(ACTIVE_MONTHLY_PURCHASE_ID)) {
            c.add(Calendar.MONTH, 1);
            final Date validToDate = c.getTime();
            final String validToDay = dateFormat.format(validToDate);

            // The period counts as active up to and including the exact expiry instant.
            isSubActive = !validToDate.before(currentDate);

        } else if (subsId.equals(ACTIVE_SIX_MONTHLY_PURCHASE_ID)) {

            c.add(Calendar.MONTH, 6);
            final Date validToDate = c.getTime();
            final String validToDay = dateFormat.format(validToDate);

            isSubActive = !validToDate.before(currentDate);

        } else if (subsId.equals(ACTIVE_TWELVE_MONTHLY_PURCHASE_ID)) {

            // One YEAR is used here instead of 12 MONTH, with the same result except that a Feb 29
            // start clamps to Feb 28.
            c.add(Calendar.YEAR, 1);
            final Date validToDate = c.getTime();
            final String validToDay = dateFormat.format(validToDate);

            isSubActive = !validToDate.before(currentDate);

        } else if (containsMonthlyInactiveId(subsId)) {

            isSubActive = false;

            for (String subId : SUBS_MONTHLY_INACTIVE_IDS_LIST) {

                if (subsId.equals(subId)) {

                    c.add(Calendar.MONTH, 1);
                    final Date validToDate = c.getTime();
                    final String validToDay = dateFormat.format(validToDate);

                    isSubActive = !validToDate.before(currentDate);
                    break;
                }

            }

        } else if (containsSixMonthInactiveId(subsId)) {

            isSubActive = false;

            for (String inactiveSubsId : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {

                if (subsId.equals(inactiveSubsId)) {

                    c.add(Calendar.MONTH, 6);
                    final Date validToDate = c.getTime();
                    final String validToDay = dateFormat.format(validToDate);

                    isSubActive = !validToDate.before(currentDate);
                    break;
                }
            }

        } else if (containsTwelveMonthInactiveId(subsId)) {

            isSubActive = false;

            for (String inactiveSubsId : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {

                if (subsId.equals(inactiveSubsId)) {

                    c.add(Calendar.YEAR, 1);
                    final Date validToDate = c.getTime();
                    final String validToDay = dateFormat.format(validToDate);

                    isSubActive = !validToDate.before(currentDate);
                    break;
                }
            }


        } else {
            isSubActive = false;
        }

        return isSubActive;
    }

    /**
     * Does nothing unless the selected purchase type is in-app.
     */
    public final void launchInAppPurchase() {
        logPurchaseButtonClick();

        if (isCurrentInAppPurchase()) {

            final String purchaseToken = getAlreadyPurchasedToken();
            // Set before launching so the purchase result path can tell that this flow was started
            // from here.
            isCelebrationDialogShow = true;

            BillingManager.getInstance().launchPurchaseFlow(baseActivity, "inapp", 1, ACTIVE_PURCHASE_ID_AD_FREE, "", purchaseToken);
        }
    }

    /**
     * If the stored purchase's first non-empty id equals the selected subscription id, this opens
     * the Play subscription page. Otherwise, or when no purchase is stored or it cannot be parsed,
     * it starts a new subscription purchase.
     */
    public final void launchSubscriptionManagement() {
        if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {

            Purchase purchase = null;

            try {
                purchase = getGson().fromJson(AppPrefs.getInstance().getPurchaseJson(), Purchase.class);
            } catch (final JsonSyntaxException e) {
                e.printStackTrace();
            } catch (final Throwable e) {
                e.printStackTrace();
            }
            if (purchase != null) {
                final String str;
                if (purchase.getSkus().size() > 0) {
                    String str2 = "";

                    for (String sku : purchase.getSkus()) {
                        if (sku != null && sku.length() > 0) {
                            str2 = sku;
                            break;
                        }
                    }
                    str = str2;

                } else {
                    str = "";
                }
                if (!str.isEmpty() && getSubscriptionId().equals(str)) {
                    // Both branches open the same page; the first also clears
                    // isCelebrationDialogShow.
                    if (purchase.e() && ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                        isCelebrationDialogShow = false;
                        // For example, sku "abc" in package "p.q" gives
                        // ".../subscriptions?sku=abc&package=p.q".
                        final String url = "https://play.google.com/store/account/subscriptions?sku=" + getSubscriptionId() + "&package=" + baseActivity.getPackageName();
                        ActivityUtils.openUrl(baseActivity, url);
                    } else {
                        final String url = "https://play.google.com/store/account/subscriptions?sku=" + getSubscriptionId() + "&package=" + baseActivity.getPackageName();
                        ActivityUtils.openUrl(baseActivity, url);
                    }
                } else {
                    logPurchaseButtonClick();

                    if (isCurrentSubsPurchase()) {
                        startSubscriptionPurchase(getSubscriptionId());
                    }
                }
            } else {
                logPurchaseButtonClick();

                if (isCurrentSubsPurchase()) {
                    startSubscriptionPurchase(getSubscriptionId());
                }
            }
        }
    }

    /**
     * Events are logged only when COME_FROM is set. Firebase event names may hold at most 40
     * letters, digits and underscores, so COME_FROM must keep "purchase_button_click_from_" plus
     * its value within that limit.
     */
    public final void logPurchaseButtonClick() {
        if (COME_FROM != null && !COME_FROM.isEmpty()) {
            // Arms logPurchaseFailed so that it logs at most one failure per button click.
            isPurchaseButtonClick = true;


            final String eventName;
            final Bundle params;

            params = new Bundle();
            params.putString("source", PurchaseScreenFragment.class.getName());
            eventName = "purchase_button_click_from_" + COME_FROM;


            analyticsManager.firebaseAnalytics.logEvent(eventName, params);
        }
    }

    public final void logPurchaseFailed() {
        if (COME_FROM != null && !COME_FROM.isEmpty()) {
            // The flag is cleared before logging, so repeated failure callbacks after one click
            // produce a single event.
            if (isPurchaseButtonClick) {
                isPurchaseButtonClick = false;


                final String eventName;
                final Bundle params;

                params = new Bundle();
                params.putString("source", PurchaseScreenFragment.class.getName());
                eventName = "purchase_failed_from_" + COME_FROM;


                analyticsManager.firebaseAnalytics.logEvent(eventName, params);
            }
        }
    }

}
