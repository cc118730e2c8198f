/*
 * Runs a premium purchase screen that prices one-, six- and twelve-month subscriptions and a
 * one-time product, launches the matching billing flow, and copies ownership into premium flags
 * used across the app. onCreate reads product ids, mode strings and fallback prices from
 * resources. onCreateView binds views and starts a card auto-scroll. onViewCreated wires clicks,
 * draws the option groups from cached AppPrefs data, then asks BillingManager for product details
 * and purchases. Answers come back through the listener methods: onProductDetailsResponse stores
 * prices before updatePriceDetails and updateSubscriptionPrices redraw them, and
 * onQueryPurchasesResponse passes purchases to handlePurchaseList, which maps each product id to a
 * plan slot and calls handlePurchase. Most methods share SUBSCRIPTION_TYPE, CURRANT_PURCHASE_TYPE
 * and one live product id per plan slot, and most UI helpers null-check views because
 * onDestroyView clears them.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.bumptech.glide.request.RequestListener;
import com.core.pojo.purchase.CoreProductDetails;
import com.core.pojo.purchase.CorePricingPhase;
import com.core.pojo.purchase.CoreOneTimePurchaseOfferDetails;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.view.StrikeTextView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Premium screen offering three subscription lengths and a one-time purchase. It receives billing
 * results as a BillingManager listener.
 *
 * This is the premium purchase screen. It shows one-, six- and twelve-month plans plus a one-time
 * purchase, and reacts to BillingManager callbacks.
 *
 * Premium plan screen. It shows monthly, six-month and twelve-month subscriptions and a lifetime
 * one-time product, all priced from product JSON cached in AppPrefs.
 *
 * Premium screen that highlights the selected subscription plan, starts in-app or subscription
 * purchase flows, and reacts to billing callbacks.
 *
 * Premium purchase screen. It is a click listener and a BillingManager listener. In onCreate it
 * loads product IDs, purchase types, prices, offer labels and messages from resources, then logs
 * an analytics event when a caller identified itself through "come_from".
 *
 * Premium purchase screen offering one-, six- and twelve-month plans plus a one-time purchase. It
 * receives billing callbacks as a BillingManager.BillingListener and click events as a
 * View.OnClickListener. View fields are only valid between onCreateView and onDestroyView.
 *
 * This is the premium screen. It receives BillingManager callbacks and keeps the last fetched plan
 * prices in AppPrefs, so prices can be compared between responses.
 *
 * Premium screen that shows the feature cards and the purchase options, and receives billing
 * callbacks. It keeps one live product id per subscription length, and SUBSCRIPTION_TYPE picks
 * among them: 1 is monthly, 2 is six months, 3 is twelve months, and 0 means none.
 */
public class PremiumFragment extends BaseProgressFragment implements View.OnClickListener, BillingManager.BillingListener {
    public static String TAG = PremiumFragment.class.getSimpleName();
    public static int currentPosition = 0;
    /**
     * Plan code shared by every instance because it is static: 1, 2 and 3 are the monthly,
     * six-month and twelve-month subscriptions, and 4 is the one-time purchase. Other values
     * select nothing in this class.
     *
     * This value is shared across all instances and is overwritten on every onCreate.
     */
    public static int counter = 0;
    public AnalyticsManager analyticsManager;
    private final int delayInMillisForPurchaseBtn;
    /**
     * Created lazily by getGson and set to null by releaseResources, so code reads it through
     * getGson and never through this field directly.
     */
    private Gson gson;
    /**
     * Cached generic map type for Gson, filled by getSkuDetailsType on first use and reused by
     * every map parse in this class.
     */
    private Type type;
    /**
     * Adapter of the card strip, built in onViewCreated and dropped in onDestroyView.
     */
    private PremiumCardAdapter premiumAdapter;
    /**
     * Asset paths of the feature cards. The adapter receives this same list object, so clearing it
     * also empties what the adapter shows. onViewCreated refills it with ten paths each time the
     * view is created.
     */
    private ArrayList<String> premiumCardList = new ArrayList<>();
    /**
     * Snackbar texts for the three restore outcomes, read from resources in onCreate. Before that
     * they are empty, and showSnackbar skips empty messages.
     */
    private String purchase_text_nothing_to_restore = "";
    private String purchase_text_restored_successfully = "";
    private String purchase_restore_try_again = "";

    /**
     * Plan code of the purchased subscription, copied from counter on purchase; 1 to 3 pick which
     * plan highlightActivePlan marks.
     *
     * 0 means no plan radio is changed; 1 to 4 are handled in updateSelectedPlan.
     *
     * 0 means no plan is selected. 1, 2 and 3 select the plan cases handled in showSelectedPlan.
     */
    private int SUBSCRIPTION_TYPE = 0;

    /**
     * Replaced in onCreate by the app name resource and passed as the format argument of the name
     * and description header texts.
     */
    private String appNAME = "CardMaker";

    /**
     * Drive the card auto-scroll: runnable moves the list and reposts itself on handler. Both are
     * created in onCreateView and cleared by releaseResources.
     */
    Handler handler;
    Runnable runnable;
    /**
     * Reopen the purchase click latch after a delay. Both are created in onCreateView, so a tap
     * before that never schedules the reset.
     */
    private Handler handlerLaunchPurchaseFlow;
    private Runnable runnableLaunchPurchaseFlow;

    // UI binding Objects
    private ImageView btnClose;
    /**
     * Text views bound in onCreateView. Each is null before that call and after onDestroyView,
     * which is why the display methods test them first.
     */
    private TextView txtAppNamePro, txtPerMonthPriceForSixMonth, txtPerMonthPriceForTwelveMonth, txtSubsDescription, btnConsume, btnInAppPurchase, btnSubsPurchase, txtViewTermsOfUseLink, txtViewPrivacyPolicyLink,
            txtOneTimePurchaseHeaderText, txtMonthlyPriceDetails, txtSixMonthlyPriceDetails, txtTwelveMonthPriceDetails, txtViewNoCommitTagLine, txtViewRestorePurchase,
            txtOneMonthFullPrice, txtSixMonthFullPrice, txtTwelveMonthFullPrice, txtOneMonthHeader, txtOneMonthPrice, txtOneMonthCurrency, txtTwelveMonthCurrency,
            txtSixMonthCurrency, txtSixMonthHeader, txtTwelveMonthHeader,
            txtOneMonthActivePlan, txtSixMonthActivePlan, txtTwaleMonthActivePlan, txtSixMonthOfferLable, txtTwaleMonthOfferLable;
    private StrikeTextView txtOneTimePriceOriginal;
    private ShimmerFrameLayout shimmerEffect;
    private LinearLayout containerSubsDetails, selectOneTimePurchase, relativeWhiteSimmerBg, laySuccessOneTimePurchased, laySixMonthsSub, layOneMonthsSub, layTwelveMonthsSub;


    private Purchase purchaseToConsume = null;

    // Product details by product id
    private HashMap<String, CoreProductDetails> skuDetailsHashMap;
    // Purchase key
    private String ACTIVE_PURCHASE_ID_AD_FREE = "";
    /**
     * Current product ids of the three plans, read from resources in onCreate. Purchases, queries
     * and stored details are matched against these before the former-id lists are searched.
     */
    private String ACTIVE_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = "";
    /**
     * Built in onCreate with at most two fraction digits.
     */
    private DecimalFormat decimalFormat;
    /**
     * Other ids for each plan. A live id found in one of these lists is priced from that plan's
     * stored inactive-product map instead of the active details JSON.
     *
     * This list is searched in order. The first entry equal to the sku or purchase id is the one
     * used.
     */
    private ArrayList<String> SUBS_MONTHLY_INACTIVE_IDS_LIST = new ArrayList<>();
    /**
     * Six-month counterpart of the list above, searched the same way and queried the same way in
     * onViewCreated.
     */
    private ArrayList<String> SUBS_SIX_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    /**
     * Twelve-month counterpart of the lists above.
     */
    private ArrayList<String> SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    /**
     * Product id that each plan row currently stands for. onCreate and resetPurchaseState point
     * all three at the current ids. An owned purchase under a former id moves its slot to that id.
     * getLivePurchaseId, the price drawing and getSubscriptionId all read these fields.
     */
    private String LIVE_MONTHLY_PURCHASE_ID = "";
    private String LIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String LIVE_TWELVE_MONTHLY_PURCHASE_ID = "";
    /**
     * Chooses which product ids onViewCreated queries. It is compared with the in-app,
     * subscription and both strings, and any other value queries nothing.
     */
    private String QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE = "";
    /**
     * Purchase-type strings from resources. Every type check uses equals against these, so the
     * three resource values must differ for the checks to tell modes apart.
     */
    private String PURCHASE_TYPE_INAPP = "";
    private String PURCHASE_TYPE_SUB = "";
    private String PURCHASE_TYPE_BOTH = "";
    /**
     * Layout mode of the screen, read by isInAppPurchaseType, isSubsPurchaseType and
     * isBothPurchaseType. A value that matches none of the three leaves every option group as the
     * layout defines it.
     */
    private String APPLICATION_PURCHASE_TYPE = "";
    /**
     * Flow the user is in, set by taps and by updateCurrentPurchaseType. launchInAppPurchase and
     * the purchase path of launchSubscriptionManagement start a flow only when this equals their
     * own type string. It starts empty and matches neither until set.
     */
    private String CURRANT_PURCHASE_TYPE = "";
    /**
     * Caller tag from the come_from argument. Bundle.getString returns null when the key is
     * missing, so every analytics method checks for null and empty before logging.
     */
    private String COME_FROM = "";
    /**
     * Pairs analytics events. It is set when a purchase click is logged and cleared by the first
     * success or failure event, so each click yields at most one outcome event.
     */
    private boolean isPurchaseButtonClick = false;
    /**
     * Armed just before a purchase flow starts and cleared by failures or once the dialog is
     * shown. handlePurchase only shows the celebration dialog while it is set.
     */
    private boolean isCelebrationDialogShow = false;
    private RelativeLayout containerSubPurchase, containerOneTimePurchase, layOneMonths, layTwelveMonths, laySixMonths;
    private RecyclerView listAllPremium;
    /**
     * Button labels from resources. showSelectedPlan and updateSubsButton choose between Continue,
     * Manage and Resubscribe from the stored purchase.
     */
    private String btnContinue = "";
    private String btnManageSubscriptions = "";
    private String btnResubscribe = "";
    private String btnConsume_ = "";

    /**
     * Suffix appended after the rounded whole prices in the plan rows, for example 3 followed by
     * this text.
     */
    private String price_tag_per_month = "";
    /**
     * Currency text used by the fallback price methods when no stored product details apply.
     * onCreate assigns it twice from the same resource.
     */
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

    /**
     * Fallback full-price texts for the current ids, shown when stored product details are missing
     * or unreadable.
     */
    private String ACTIVE_MONTHLY_PURCHASE_AMOUNT = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT = "";

    /**
     * Fallback texts for the one-time row, drawn by showOneTimePrice when no stored lifetime
     * details or offer exist.
     */
    private String ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT = "";
    private String ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY = "";

    /**
     * Fallback per-month texts and default offer values for current ids. The offer values are the
     * single argument formatted into the offer label patterns.
     */
    private String ACTIVE_PER_MONTH_OF_SIX_MONTHLY = "";
    private String ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY = "";
    private String ACTIVE_DEFAULT_SIX_MONTH_OFFER = "";
    private String ACTIVE_DEFAULT_TWELVE_MONTH_OFFER = "";

    /**
     * Fallback texts for a plan whose live id is a former id, drawn by the showInactive methods.
     */
    private String INACTIVE_MONTHLY_PURCHASE_AMOUNT = "";
    private String INACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT = "";
    private String INACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT = "";

    private String INACTIVE_PER_MONTH_OF_SIX_MONTHLY = "";
    private String INACTIVE_PER_MONTH_OF_TWELVE_MONTHLY = "";
    /**
     * Offer label patterns for former ids, each formatted with one argument by
     * showInactiveSixMonthPrice and showInactiveTwelveMonthPrice.
     */
    private String INACTIVE_SIX_MONTH_OFFER_LABEL = "";
    private String INACTIVE_TWELVE_MONTH_OFFER_LABEL = "";
    private String INACTIVE_LIFE_TIME_OFFER_LABEL = "";
    private String INACTIVE_DEFAULT_SIX_MONTH_OFFER = "";
    private String INACTIVE_DEFAULT_TWELVE_MONTH_OFFER = "";
    /**
     * Offer label patterns for current ids. updateSubscriptionPrices formats them with a computed
     * discount such as 34%, and the fallbacks format them with the default offer text.
     */
    private String ACTIVE_SIX_MONTH_OFFER_LABEL = "";
    private String ACTIVE_TWELVE_MONTH_OFFER_LABEL = "";
    private String ACTIVE_LIFE_TIME_OFFER_LABEL = "";

    /**
     * Auto-scroll step and period: 6 pixels every 50 ms moves the card strip 120 pixels per
     * second.
     */
    private int dx = 6;
    int durationInMS = 50;
    /**
     * One-shot latch: the first tap clears it so later taps skip launching. The delayed runnable
     * is posted on every tap, even when the launch was skipped.
     *
     * Starts true. The runnable below only ever sets it back to true, never to false.
     */
    private boolean isPurchaseFlowLaunch = true;
    /**
     * Delay before the latch reopens after a plan-row tap. It is 1000 ms when that tap started a
     * flow and 0 when it did not. A tap on the row that is already selected keeps the last value.
     */
    private int delayInMillis = 0;

    /**
     * Fragments need a public constructor without arguments so the framework can re-create them.
     * Caller data comes in through the arguments bundle, which onCreate reads.
     */
    public PremiumFragment() {
        delayInMillisForPurchaseBtn = 800;
    }

    // Handles the purchases returned by billing: restores active plans and acknowledges a pending one.
    public static void handlePurchaseList(PremiumFragment fragment, List list) {
        // A null or empty list reports resetPurchaseState(false); a non-empty list with no
        // purchased entry reports resetPurchaseState(true).
        if (list != null && list.size() > 0) {
            // Only the last purchase in state 2 is kept. An earlier one in that state is
            // overwritten and never reaches processPendingPurchase.
            Purchase pendingPurchase = null;
            boolean hasPendingPurchase = false;
            boolean hasPurchased = false;
            for (int i = 0; i < list.size(); i++) {
                Purchase purchase = (Purchase) list.get(i);
                if (purchase != null) {
                    // State 1 entries are matched by product id. Each matching id of one purchase
                    // calls handlePurchase, so a purchase listing two known ids is handled twice.
                    if (purchase.getPurchaseState() == 1) {
                        if (purchase.getSkus().size() > 0) {
                            for (String sku : purchase.getSkus()) {
                                if (sku != null && !sku.isEmpty()) {
                                    // The one-time product passes true, which sends handlePurchase
                                    // to onPurchaseSucceeded instead of the plan refresh.
                                    if (fragment.ACTIVE_PURCHASE_ID_AD_FREE.equals(sku)) {
                                        fragment.handlePurchase(purchase, true);
                                    } else if (fragment.ACTIVE_MONTHLY_PURCHASE_ID.equals(sku)) {
                                        // For the current monthly id, the slot points back at it,
                                        // the selected plan becomes 1 and prices are redrawn. Only
                                        // then does handlePurchase refresh the plan views from
                                        // that selection.
                                        fragment.LIVE_MONTHLY_PURCHASE_ID = fragment.ACTIVE_MONTHLY_PURCHASE_ID;
                                        fragment.setSubscriptionType(1);
                                        fragment.updateActivePlanUi();
                                        fragment.handlePurchase(purchase, false);
                                    } else if (fragment.ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(sku)) {
                                        // Same steps for the current six-month id, selecting plan
                                        // 2.
                                        fragment.LIVE_SIX_MONTHLY_PURCHASE_ID = fragment.ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                                        fragment.setSubscriptionType(2);
                                        fragment.updateActivePlanUi();
                                        fragment.handlePurchase(purchase, false);
                                    } else if (fragment.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(sku)) {
                                        // Same steps for the current twelve-month id, selecting
                                        // plan 3.
                                        fragment.LIVE_TWELVE_MONTHLY_PURCHASE_ID = fragment.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                                        fragment.setSubscriptionType(3);
                                        fragment.updateActivePlanUi();
                                        fragment.handlePurchase(purchase, false);
                                    } else if (fragment.containsMonthlyInactiveId(sku)) {
                                        // A former monthly id only moves the live id.
                                        // SUBSCRIPTION_TYPE keeps its value, so the row that
                                        // handlePurchase draws comes from whatever plan was
                                        // already chosen. The loop stops at the first entry equal
                                        // to the id.
                                        for (String inactiveId : fragment.SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                                            if (inactiveId.equals(sku)) {
                                                fragment.LIVE_MONTHLY_PURCHASE_ID = inactiveId;
                                                fragment.updateActivePlanUi();
                                                fragment.handlePurchase(purchase, false);
                                                break;
                                            }
                                        }
                                    } else if (fragment.containsSixMonthInactiveId(sku)) {
                                        // Same handling for a former six-month id.
                                        for (String inactiveId : fragment.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                                            if (inactiveId.equals(sku)) {
                                                fragment.LIVE_SIX_MONTHLY_PURCHASE_ID = inactiveId;
                                                fragment.updateActivePlanUi();
                                                fragment.handlePurchase(purchase, false);
                                                break;
                                            }
                                        }
                                    } else if (fragment.containsTwelveMonthInactiveId(sku)) {
                                        // Same handling for a former twelve-month id.
                                        for (String inactiveId : fragment.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                                            if (inactiveId.equals(sku)) {
                                                fragment.LIVE_TWELVE_MONTHLY_PURCHASE_ID = inactiveId;
                                                fragment.updateActivePlanUi();
                                                fragment.handlePurchase(purchase, false);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Set for every purchase in state 1, matched or not, so any such entry
                        // keeps the reset below from running.
                        hasPurchased = true;
                    } else if (purchase.getPurchaseState() == 2) {
                        pendingPurchase = purchase;
                        hasPendingPurchase = true;
                    }
                }
            }
            // At most one pending purchase reaches processPendingPurchase per call: the last one
            // seen.
            if (hasPendingPurchase && pendingPurchase != null) {
                BillingManager.getInstance().processPendingPurchase(pendingPurchase);
            }
            if (!hasPurchased) {
                // A non-empty list with no state 1 entry clears ownership with true, which also
                // restores the default plan selection and flow type through
                // updateCurrentPurchaseType.
                fragment.resetPurchaseState(true);
            }
        } else {
            // With false, ownership is cleared but the current plan selection and flow type are
            // kept.
            fragment.resetPurchaseState(false);
        }
    }

    /**
     * Opens a URL through a Custom Tabs view intent. Nothing happens when the activity is not
     * valid. Any failure, including a null url, ends in the no-app toast because Throwable is
     * caught.
     */
    public static void openBrowserUsingCustomTab(final Activity activity, final String url) {
        try {
            if (ActivityUtils.isActivityValid(activity)) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);

                // OR-ing with 0xff000000 sets the alpha byte, so the toolbar colour is always
                // fully opaque. The boxed Integer is never null here, so the check below always
                // adds the colour.
                final Integer color = ContextCompat.getColor(activity,
                        com.optimumbrewlab.businesscardmaker.R.color.colorStart) | 0xff000000;

                // Start with an empty Bundle.
                final Bundle bundle = new Bundle();
                // The Custom Tabs extras are set by their plain string keys, without the browser
                // helper classes.
                intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
                intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);

                if (color != null) {
                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                }

                // The intent is new and has no extras yet, so this branch always runs. The session
                // extra, even with a null binder, is what marks the intent as a Custom Tabs
                // request.
                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    final Bundle mBundle = new Bundle();
                    mBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                    intent.putExtras(mBundle);
                }
                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                // Adds the extras produced by a CustomTabsBundleBuilder built with four null
                // arguments. The colour bundle goes in after it.
                intent.putExtras(
                        new CustomTabsBundleBuilder(null, null, null, null)
                                .toBundle());
                // Add color bundle
                intent.putExtras(bundle);


                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);


                String logMessage = "openBrowserUsingCustomTab:link " + Uri.parse(url);

                // Play Store links open in the Play Store app when it is installed. Otherwise the
                // browser package named below is tried, and finally any app that handles the view
                // intent. The check is a plain prefix match, so other hosts or upper-case schemes
                // fall through to the later branches.
                if ((url.startsWith("http://play.google.com/") || url.startsWith("https://play.google.com/")) && ActivityUtils.isPackageInstalled("com.android.vending", activity.getPackageManager())) {
                    intent.setPackage("com.android.vending");
                    intent.setData(Uri.parse(url));
                    ContextCompat.startActivity(activity, intent, null);
                } else if (ActivityUtils.isPackageInstalled("com.android.chrome", activity.getPackageManager())) {
                    intent.setPackage("com.android.chrome");
                    intent.setData(Uri.parse(url));
                    ContextCompat.startActivity(activity, intent, null);
                } else {
                    intent.setData(Uri.parse(url));
                    ContextCompat.startActivity(activity, intent, null);
                }
            }
        } catch (final ActivityNotFoundException e) {
            // Both catch blocks show the same toast. The second also covers security and parsing
            // failures.
            Toast.makeText(activity, com.optimumbrewlab.businesscardmaker.R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        } catch (final Throwable e) {
            Toast.makeText(activity, com.optimumbrewlab.businesscardmaker.R.string.err_no_app_found, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Tells whether the selected plan differs from the stored purchase. It returns true when
     * nothing is purchased, false when purchased but the stored JSON is missing or unreadable, and
     * otherwise compares the first non-empty product id with getSubscriptionId. Example: with
     * SUBSCRIPTION_TYPE 2 and a stored id equal to the live six-month id it returns false, so the
     * plan tap starts no flow.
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
                // Only the first non-empty product id is compared. Later ids of a purchase with
                // several products are ignored.
                if (purchase.getSkus().size() > 0) {
                    str = "";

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

                // An empty id counts as changed, so a stored purchase with no usable id still lets
                // a plan tap start a flow.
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

    /**
     * True when at least one former monthly id is configured. onViewCreated queries those ids and
     * onProductDetailsResponse saves their map only in that case.
     */
    public final boolean hasMonthlyInactiveIds() {

        return SUBS_MONTHLY_INACTIVE_IDS_LIST != null && SUBS_MONTHLY_INACTIVE_IDS_LIST.size() > 0;
    }

    /**
     * Linear search with equals. A null id never matches, and an empty list returns false.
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

    /**
     * Same search over the six-month former ids. A null sku never matches.
     */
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

    /**
     * True when at least one former six-month id is configured.
     */
    public final boolean hasSixMonthInactiveIds() {
        return SUBS_SIX_MONTHS_INACTIVE_IDS_LIST != null && SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.size() > 0;
    }

    /**
     * Same search over the twelve-month former ids.
     */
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

    /**
     * True when at least one former twelve-month id is configured.
     */
    public final boolean hasTwelveMonthInactiveIds() {
        return SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST != null && SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.size() > 0;
    }

    /**
     * Decides from the purchase time alone whether a plan purchase still runs. The end is the
     * purchase time plus 1 month, 6 months or 1 year by plan, and the plan counts as active while
     * that end is not before now. A null or zero time, a null or empty id, or an id in no list
     * gives false.
     */
    public final Boolean isSubscriptionActive(final Long time, final String subsId) {
        if (time == null || time == 0 || subsId == null || subsId.equals("")) {
            return false;
        }

        boolean isSubActive;
        // Calendar.add keeps the day of month when it can and clamps it otherwise, so a monthly
        // purchase on day 31 ends on the last day of a following 30-day month.
        final Date purchaseDate = new Date(time);

        final Date currentDate = new Date();

        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        final Calendar c = Calendar.getInstance();
        c.setTime(purchaseDate);


        // Current ids are checked before former ids, so an id listed in both takes the current
        // branch. The duration is the same either way.
        if (subsId.equals(ACTIVE_MONTHLY_PURCHASE_ID)) {
            c.add(Calendar.MONTH, 1);
            final Date validToDate = c.getTime();
            final String validToDay = dateFormat.format(validToDate);

            // An end exactly equal to now still counts as active.
            isSubActive = !validToDate.before(currentDate);

        } else if (subsId.equals(ACTIVE_SIX_MONTHLY_PURCHASE_ID)) {

            c.add(Calendar.MONTH, 6);
            final Date validToDate = c.getTime();
            final String validToDay = dateFormat.format(validToDate);

            isSubActive = !validToDate.before(currentDate);

        } else if (subsId.equals(ACTIVE_TWELVE_MONTHLY_PURCHASE_ID)) {

            c.add(Calendar.YEAR, 1);
            final Date validToDate = c.getTime();
            final String validToDay = dateFormat.format(validToDate);

            isSubActive = !validToDate.before(currentDate);

        } else if (containsMonthlyInactiveId(subsId)) {

            // The loops over former ids only repeat the match that the contains check already
            // found, so the first equal entry sets the result.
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
     * Starts the one-time purchase flow, but only while the flow type is in-app. The stored
     * purchase token is passed along when the user is premium and an empty string otherwise, and
     * the celebration dialog is armed for the result.
     */
    public final void launchInAppPurchase() {
        // The click is logged even when the type check below stops the flow.
        logPurchaseButtonClick();

        if (isCurrentInAppPurchase()) {

            final String purchaseToken = getAlreadyPurchasedToken();
            isCelebrationDialogShow = true;

            BillingManager.getInstance().launchPurchaseFlow(baseActivity, "inapp", 1, ACTIVE_PURCHASE_ID_AD_FREE, "", purchaseToken);
        }
    }

    /**
     * Runs for the subscription button and for a plan tap that changed the plan. If the stored
     * purchase's first product id equals the selected plan's id, it opens the store's subscription
     * page for that id and this package. Otherwise it logs a purchase click and starts a
     * subscription purchase for the selected id, if the flow type is subscription. Example: stored
     * id equals the live monthly id and SUBSCRIPTION_TYPE is 1, so the page opens and no purchase
     * starts.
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
                // An empty stored id, or a stored id different from the selected plan's, falls to
                // the purchase path.
                if (!str.isEmpty() && getSubscriptionId().equals(str)) {
                    // Both branches open the same page. Only the auto-renewing branch disarms the
                    // celebration dialog.
                    if (purchase.isAutoRenewing() && ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                        isCelebrationDialogShow = false;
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
                // Without a readable stored purchase the tap always takes the purchase path.
                logPurchaseButtonClick();

                if (isCurrentSubsPurchase()) {
                    startSubscriptionPurchase(getSubscriptionId());
                }
            }
        }
    }

    /**
     * Logs a purchase click named after COME_FROM and arms isPurchaseButtonClick for the success
     * or failure event that follows. Without a caller tag nothing is logged or armed.
     */
    public final void logPurchaseButtonClick() {
        if (COME_FROM != null && !COME_FROM.isEmpty()) {
            isPurchaseButtonClick = true;


            final String eventName;
            final Bundle params;

            params = new Bundle();
            params.putString("source", PurchaseScreenFragment.class.getName());
            // Analytics event names are limited to 40 characters. This 27-character prefix leaves
            // 13 characters for COME_FROM.
            eventName = "purchase_button_click_from_" + COME_FROM;


            analyticsManager.firebaseAnalytics.logEvent(eventName, params);
        }
    }

    /**
     * Logs a failure only for a click logged earlier, then clears the flag so a second failure
     * callback for the same click is not counted.
     */
    public final void logPurchaseFailed() {
        if (COME_FROM != null && !COME_FROM.isEmpty()) {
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

    /**
     * Mode with both the one-time product and subscriptions. Prices here come from cached data or
     * resource fallbacks, and onProductDetailsResponse redraws them later. The one-time row is
     * preselected when counter is 4 or the one-time product is owned.
     */
    public final void showAllPurchaseOptions() {
        hideLoadingView();
        if(containerOneTimePurchase!=null)
            containerOneTimePurchase.setVisibility(View.VISIBLE);
        updatePurchaseHeader();
        updateOneTimePlanViews();
        updatePriceDetails();

        // selectOneTimePlan also calls resetPlanViews and so hides the subscription button. The
        // subscription rows are only filled with prices afterwards and stay unselected.
        if(counter == 4 || isOneTimePurchased())  selectOneTimePlan();

        if (containerSubsDetails!=null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubsDetails!=null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubPurchase!=null)
            containerSubPurchase.setVisibility(View.VISIBLE);
        updateMonthlyPlanViews();
        updateSixMonthPlanViews();
        updateTwelveMonthPlanViews();

        // Ownership decides the buttons last. An owned one-time product clears the plan rows and
        // shows the in-app button. An owned subscription clears the one-time selection and hides
        // both action buttons.
        if (isOneTimePurchased()){
            resetPlanViews();showInAppButton();
        }else if(isSubscriptionPurchased()){
            resetOneTimeSelection();hideActionButtons();
        }
    }

    /**
     * In-app-only mode: hides the subscription details, shows the in-app button, fills the
     * one-time row and always selects it.
     */
    public final void showOneTimeOptionOnly() {
        hideLoadingView();hideSubsDetails();showInAppButton();
        if (containerSubsDetails!=null)
            containerSubsDetails.setVisibility(View.GONE);
        if (containerOneTimePurchase!=null)
            containerOneTimePurchase.setVisibility(View.VISIBLE);
        resetPlanViews();
        updatePurchaseHeader();
        updateOneTimePlanViews();
        updatePriceDetails();
        selectOneTimePlan();
    }

    /**
     * Subscription-only mode: hides the one-time container and both action buttons, clears any
     * one-time selection and fills the three plan rows.
     */
    public final void showSubscriptionOptionsOnly() {
        hideLoadingView();hideOneTimePurchase();hideActionButtons();updatePurchaseHeader();
        if (containerSubsDetails!=null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubsDetails!=null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubPurchase!=null)
            containerSubPurchase.setVisibility(View.VISIBLE);
        resetOneTimeSelection();
        updateMonthlyPlanViews();
        updateSixMonthPlanViews();
        updateTwelveMonthPlanViews();
    }

    /**
     * Starts a subscription purchase for purchaseKey. It passes the product id and token of any
     * stored premium purchase, both empty when there is none. The celebration dialog is armed in
     * both branches, and with an empty stored id both branches pass the same values.
     */
    public final void startSubscriptionPurchase(String purchaseKey) {
        String oldSkus = getAlreadyPurchasedId();
        String oldPurchasetoken = getAlreadyPurchasedToken();
        if (!oldSkus.isEmpty()) {
            isCelebrationDialogShow = true;
            BillingManager.getInstance().startPurchase(baseActivity, BillingClient.SkuType.SUBS, 1,
                    purchaseKey, oldSkus, oldPurchasetoken);
        } else {
            isCelebrationDialogShow = true;
            BillingManager.getInstance().startPurchase(baseActivity, BillingClient.SkuType.SUBS, 1,
                    purchaseKey, "", oldPurchasetoken);
        }
    }

    /**
     * Marks the owned plan in green: tick icon, green border, active-plan label, green offer
     * badge, then the spacing used for owned rows. The one-time container and the action buttons
     * are hidden first. Only SUBSCRIPTION_TYPE 1 to 3 draws anything.
     */
    public final void highlightActivePlan() {
        hideOneTimePurchase();hideActionButtons();
        if (SUBSCRIPTION_TYPE == 1) {

            if(ActivityUtils.isAlive(baseActivity) && isAdded()){
                if (rdOneMonth != null && selectLayOneMonths != null
                        && txtOneMonthActivePlan != null && imgOneMonthBgLabel != null) {
                    rdOneMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                    selectLayOneMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_selected_green));
                    txtOneMonthActivePlan.setVisibility(View.VISIBLE);
                    imgOneMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    setPlanLayoutSpacing(selectLayOneMonths, layOneMonthsSub, layOneMonths);
                }
            }
        } else if (SUBSCRIPTION_TYPE == 2) {
            if(ActivityUtils.isAlive(baseActivity) && isAdded()){
                if (rdSixMonth != null && selectLaySixMonths != null
                        && txtSixMonthOfferLable != null && txtSixMonthActivePlan != null) {
                    rdSixMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                    selectLaySixMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_selected_green));
                    // The offer label is hidden while the active-plan label is shown.
                    txtSixMonthOfferLable.setVisibility(View.GONE);
                    txtSixMonthActivePlan.setVisibility(View.VISIBLE);
                    imgSixMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    setPlanLayoutSpacing(selectLaySixMonths, laySixMonthsSub, laySixMonths);
                }
            }
        } else if (SUBSCRIPTION_TYPE == 3) {
            if(ActivityUtils.isAlive(baseActivity) && isAdded()){
                if (rdTwelveMonth != null && selectLayTwelveMonths != null
                        && txtTwaleMonthOfferLable != null && txtTwaleMonthActivePlan != null) {
                    rdTwelveMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                    selectLayTwelveMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_selected_green));
                    txtTwaleMonthOfferLable.setVisibility(View.GONE);
                    txtTwaleMonthActivePlan.setVisibility(View.VISIBLE);
                    imgTwelveBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    setPlanLayoutSpacing(selectLayTwelveMonths, layTwelveMonthsSub, layTwelveMonths);
                }
            }
        }
    }

    /**
     * Gives a plan row the unselected geometry. The outer and inner layouts get zero margins, and
     * the control layout gets a top margin of 10 and a height of 62, both through
     * Logger2.toPixels. setPlanLayoutSpacing uses 12 and 72 for owned rows, so switching between
     * the two changes the row height.
     */
    public final void adjustPlanLayout(View ll, LinearLayout llSub, RelativeLayout layControl) {
        if (ll != null)
            setViewMargins(ll, 0, 0, 0, 0);
        if (llSub != null)
            setViewMargins(llSub, 0, 0, 0, 0);
        if (layControl != null) {
            setViewMargins(layControl, 0,  Logger2.toPixels(baseActivity,10f), 0, 0);
            // The params are changed in place and set back, so the new height takes effect in the
            // next layout.
            ViewGroup.LayoutParams layoutParams = layControl.getLayoutParams();
            layoutParams.height = Logger2.toPixels(baseActivity, 62f);
            layControl.setLayoutParams(layoutParams);
            layControl.invalidate();
        }
    }

    /**
     * Points the two slots other than count back at their current ids and leaves slot count as it
     * is. Example: count 2 resets the monthly and twelve-month live ids and keeps the six-month
     * one. Any other count changes nothing.
     */
    public final void promoteActivePurchaseIds(int count) {
        switch (count) {
            case 1:
                LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                break;
            case 2:
                LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
                LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                break;
            case 3:
                LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
                LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                break;
        }
    }

    /**
     * Selects the one-time row. Every plan row is cleared first, then the row gets the pink border
     * and the selected radio icon.
     */
    public final void selectOneTimePlan() {
        resetPlanViews();

        if (selectOneTimePurchase != null )
            selectOneTimePurchase.setBackgroundResource(R.drawable.border_rect_pink);
        if(ActivityUtils.isAlive(baseActivity) && isAdded()){
            if (rdOneTime != null){
                rdOneTime.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
            }
        }
    }

    /**
     * With true, copies the static counter into SUBSCRIPTION_TYPE and sets the flow type from the
     * screen mode. In-app or subscription mode fixes the type. Both mode maps counter 1 to 3 to
     * subscription and 4 to in-app, and other values leave it as it was. With false nothing
     * changes, which lets resetPurchaseState keep the current selection.
     */
    public final void updateCurrentPurchaseType(boolean isPurchase) {
        if(isPurchase){
            SUBSCRIPTION_TYPE = counter;

            if (isInAppPurchaseType()){
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
            }else if(isSubsPurchaseType()){
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
            }else if(isBothPurchaseType()){
                switch (counter){
                    case 1:
                    case 2:
                    case 3:
                        CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                        break;
                    case 4:
                        CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                        break;
                }
            }
        }

    }

    /**
     * Fallback monthly texts for a former id, from resources. The catch covers String.format,
     * which throws when the resource pattern does not fit its argument.
     */
    public final void showInactiveMonthlyPrice() {
        try{
        if (txtOneMonthCurrency != null && txtMonthlyPriceDetails != null && txtOneMonthPrice != null) {
            txtOneMonthCurrency.setText(PRICE_CURRENCY);
            txtOneMonthPrice.setText(INACTIVE_MONTHLY_PURCHASE_AMOUNT);
            txtMonthlyPriceDetails.setText(String.format(app_subs_description_monthly_price, INACTIVE_MONTHLY_PURCHASE_AMOUNT));
        }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Fallback six-month texts for a former id. It also hides the active-plan label and shows the
     * offer label, formatted with the default offer text.
     */
    public final void showInactiveSixMonthPrice() {
        try{
        if (txtSixMonthCurrency != null && txtPerMonthPriceForSixMonth != null
                && txtSixMonthFullPrice != null && txtSixMonthlyPriceDetails != null
                && txtSixMonthActivePlan != null && txtSixMonthOfferLable != null) {
            txtSixMonthCurrency.setText(PRICE_CURRENCY);
            txtSixMonthFullPrice.setText(INACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT);
            txtPerMonthPriceForSixMonth.setText(INACTIVE_PER_MONTH_OF_SIX_MONTHLY);
            txtSixMonthlyPriceDetails.setText(String.format(app_subs_description_six_monthly_price, INACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT));
            txtSixMonthActivePlan.setVisibility(View.GONE);
            txtSixMonthOfferLable.setVisibility(View.VISIBLE);
            txtSixMonthOfferLable.setText(String.format(INACTIVE_SIX_MONTH_OFFER_LABEL, INACTIVE_DEFAULT_SIX_MONTH_OFFER));
        }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Fallback twelve-month texts for a former id, with the same label swap as the six-month
     * version.
     */
    public final void showInactiveTwelveMonthPrice() {
        try{
        if (txtTwelveMonthCurrency != null && txtPerMonthPriceForTwelveMonth != null
                && txtTwelveMonthFullPrice != null && txtTwelveMonthPriceDetails != null
                && txtTwaleMonthActivePlan != null && txtTwaleMonthOfferLable != null) {
            txtTwelveMonthCurrency.setText(PRICE_CURRENCY);
            txtPerMonthPriceForTwelveMonth.setText(INACTIVE_PER_MONTH_OF_TWELVE_MONTHLY);
            txtTwelveMonthFullPrice.setText(INACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT);
            txtTwelveMonthPriceDetails.setText(String.format(app_subs_description_yearly_price,INACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT));
            txtTwaleMonthActivePlan.setVisibility(View.GONE);
            txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
            txtTwaleMonthOfferLable.setText(String.format(INACTIVE_TWELVE_MONTH_OFFER_LABEL, INACTIVE_DEFAULT_TWELVE_MONTH_OFFER));
        }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Fallback one-time texts from resources, used when no stored lifetime details or offer exist.
     */
    public final void showOneTimePrice() {
        try{
        if(txtOneTimePriceOriginal != null){
            txtOneTimePriceOriginal.setText(ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT);
        }
        if(txtOneTimePurchaseHeaderText!=null){
            txtOneTimePurchaseHeaderText.setText(ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY);
        }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Fallback monthly texts for the current id. Same guards and catch as the former-id version.
     */
    public final void showActiveMonthlyPrice() {
        try{
        if (txtOneMonthCurrency != null && txtMonthlyPriceDetails != null && txtOneMonthPrice != null) {
            txtOneMonthCurrency.setText(PRICE_CURRENCY);
            txtOneMonthPrice.setText(ACTIVE_MONTHLY_PURCHASE_AMOUNT);
            txtMonthlyPriceDetails.setText(String.format(app_subs_description_monthly_price, ACTIVE_MONTHLY_PURCHASE_AMOUNT));
        }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Fallback six-month texts for the current id. The offer label is formatted with the default
     * current offer.
     */
    public final void showActiveSixMonthPrice() {
        try{
        if (txtSixMonthCurrency != null && txtPerMonthPriceForSixMonth != null
                && txtSixMonthFullPrice != null && txtSixMonthlyPriceDetails != null
                && txtSixMonthActivePlan != null && txtSixMonthOfferLable != null) {
            txtSixMonthCurrency.setText(PRICE_CURRENCY);
            txtSixMonthFullPrice.setText(ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT);
            txtPerMonthPriceForSixMonth.setText(ACTIVE_PER_MONTH_OF_SIX_MONTHLY);
            txtSixMonthlyPriceDetails.setText(String.format(app_subs_description_six_monthly_price, ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT));
            txtSixMonthActivePlan.setVisibility(View.GONE);
            txtSixMonthOfferLable.setVisibility(View.VISIBLE);
            txtSixMonthOfferLable.setText(String.format(ACTIVE_SIX_MONTH_OFFER_LABEL,ACTIVE_DEFAULT_SIX_MONTH_OFFER));
        }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Drops references and stops the card auto-scroll. onDestroy and onDetach both call it, and
     * each step checks for null first, so a second call changes nothing. Afterwards
     * premiumCardList and appNAME are null.
     */
    public final void releaseResources() {

        if (gson != null) {
            gson = null;
        }
        if (decimalFormat != null) {
            decimalFormat = null;
        }

        if (purchaseToConsume != null) {
            purchaseToConsume = null;
        }

        if (appNAME != null) {
            appNAME = null;
        }

        if (premiumCardList != null) {
            premiumCardList.clear();
            premiumCardList = null;
        }
        if (shimmerEffect != null) {
            shimmerEffect.onDetachedFromWindow();
            shimmerEffect = null;
        }
        // removeCallbacks cancels the pending scroll step. Nulling handler also ends the loop,
        // because the runnable only reposts while handler is set.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }

    }

    /**
     * Fallback twelve-month texts for the current id. All six views must be present or nothing is
     * set.
     */
    public final void showActiveTwelveMonthPrice() {
        try{
        if (txtTwelveMonthCurrency != null
                && txtPerMonthPriceForTwelveMonth != null
                && txtTwelveMonthFullPrice != null
                && txtTwelveMonthPriceDetails != null
                && txtTwaleMonthActivePlan != null
                && txtTwaleMonthOfferLable != null) {
            txtTwelveMonthCurrency.setText(PRICE_CURRENCY);
            txtPerMonthPriceForTwelveMonth.setText(ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY);
            txtTwelveMonthFullPrice.setText(ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT);
            txtTwelveMonthPriceDetails.setText(String.format(app_subs_description_yearly_price,ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT));
            txtTwaleMonthActivePlan.setVisibility(View.GONE);
            txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
            txtTwaleMonthOfferLable.setText(String.format(ACTIVE_TWELVE_MONTH_OFFER_LABEL,ACTIVE_DEFAULT_TWELVE_MONTH_OFFER));
        }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the in-app and consume buttons. The subscription button is shown and hidden by its own
     * methods.
     */
    public final void hideActionButtons() {
        if (btnInAppPurchase != null) {
            btnInAppPurchase.setVisibility(View.GONE);
        }
        if (btnConsume != null) {
            btnConsume.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the celebration screen once per armed purchase. The flag is cleared before any check,
     * so a later result cannot show the screen again without re-arming.
     */
    public final void showCelebrationDialog() {
        isCelebrationDialogShow = false;
        if (!ActivityUtils.isActivityValid(baseActivity) || !isAdded()) {
            return;
        }
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        // Added through a fragment transaction with a full-screen theme and tagged with the class
        // name.
        BaseFragment dialogFragment = new CelebrationDialogFragment();
        dialogFragment.setStyle(0, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        String fragmentName = CelebrationDialogFragment.class.getName();
        try {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(dialogFragment, fragmentName);
            // commit throws once the activity has saved its state. The catch reports that case
            // instead of crashing.
            fragmentTransaction.commit();
        } catch (Throwable e) {
            ActivityUtils.reportError(new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve"));
        }

    }

    /**
     * Shows the restore and tagline texts and hides the one-time success panel. showOneTimeSuccess
     * does the reverse.
     */
    public final void showRestoreOptions() {
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.GONE);
        }
        if (txtViewRestorePurchase != null) {
            txtViewRestorePurchase.setVisibility(View.VISIBLE);
        }
        if (txtViewNoCommitTagLine != null) {
            txtViewNoCommitTagLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the row of the saved purchase, or otherwise sets the radio of the selected plan. A
     * saved purchase counts only with a non-empty token, and its first non-empty product id is
     * compared with the three live ids. Example: a saved id equal to LIVE_SIX_MONTHLY_PURCHASE_ID
     * gives the six-month row the selected background and active label. A saved id matching no
     * live id changes nothing.
     */
    public final void updateSelectedPlan() {
        String currentPlanId = "";

        if (AppPrefs.getInstance().hasSavedPurchase()) {
            Purchase purchase = null;
            try {
                purchase = getGson().fromJson(AppPrefs.getInstance().getSavedPurchaseJson(), Purchase.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (purchase != null && purchase.getPurchaseToken() != null && !purchase.getPurchaseToken().isEmpty()) {
                purchase.getProducts();
                if (purchase.getProducts().size() > 0) {
                    for (String planId : purchase.getProducts()) {
                        if (planId != null && planId.length() > 0) {
                            currentPlanId = planId;
                            break;
                        }
                    }
                }
            }
        }
        if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
            // With no usable saved id, only the radio of SUBSCRIPTION_TYPE is set. Case 4 clears
            // all three plan radios for the one-time choice, and 0 changes nothing.
            if (!currentPlanId.isEmpty()) {
                if (currentPlanId.equals(getLivePurchaseId(1))) {
                    if (selectLayOneMonths != null && txtOneMonthActivePlan != null && imgOneMonthBgLabel != null) {
                        selectLayOneMonths.setBackground(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.bg_premium_subscription_selected));
                        txtOneMonthActivePlan.setVisibility(View.VISIBLE);
                        imgOneMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.premium_offer_lable_green));
                        setPlanLayoutSpacing(selectLayOneMonths, layOneMonthsSub, layOneMonths);
                    }
                } else if (currentPlanId.equals(getLivePurchaseId(2))) {
                    if (selectLaySixMonths != null && txtSixMonthOfferLable != null && txtSixMonthActivePlan != null && imgSixMonthBgLabel != null) {
                        selectLaySixMonths.setBackground(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.bg_premium_subscription_selected));
                        txtSixMonthActivePlan.setVisibility(View.VISIBLE);
                        txtSixMonthOfferLable.setVisibility(View.GONE);
                        imgSixMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.premium_offer_lable_green));
                        setPlanLayoutSpacing(selectLaySixMonths, laySixMonthsSub, laySixMonths);
                    }
                } else if (currentPlanId.equals(getLivePurchaseId(3))) {
                    if (selectLayTwelveMonths != null && txtTwaleMonthOfferLable != null && txtTwaleMonthActivePlan != null && imgTwelveBgLabel != null) {
                        selectLayTwelveMonths.setBackground(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.bg_premium_subscription_selected));
                        txtTwaleMonthActivePlan.setVisibility(View.VISIBLE);
                        txtTwaleMonthOfferLable.setVisibility(View.GONE);
                        imgTwelveBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.premium_offer_lable_green));
                        setPlanLayoutSpacing(selectLayTwelveMonths, layTwelveMonthsSub, layTwelveMonths);
                    }
                }
            } else {
                switch (SUBSCRIPTION_TYPE) {
                    case 1:
                        if (rdOneMonth != null) {
                            rdOneMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_premium_round_select));
                        }
                        break;
                    case 2:
                        if (rdSixMonth != null) {
                            rdSixMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_premium_round_select));
                        }
                        break;
                    case 3:
                        if (rdTwelveMonth != null) {
                            rdTwelveMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_premium_round_select));
                        }
                        break;
                    case 4:
                        if (rdTwelveMonth != null && rdSixMonth != null && rdOneMonth != null) {
                            rdOneMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_round_unselected));
                            rdSixMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_round_unselected));
                            rdTwelveMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_round_unselected));
                        }
                        break;
                }
            }


        }
    }

    /**
     * Shows the subscription button. resetPlanViews and hideSubsButton hide it again.
     */
    public final void showSubsButton() {
        if (btnSubsPurchase != null) {
            btnSubsPurchase.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Default button state when no owned plan matches: Continue label, plain button background and
     * shimmer on.
     */
    public final void updateSubsButton() {
        if (btnSubsPurchase != null) {
            btnSubsPurchase.setText(btnContinue);
            btnSubsPurchase.setBackgroundResource(com.optimumbrewlab.businesscardmaker.R.drawable.bg_premium_btn);
            if (shimmerEffect != null) {
                shimmerEffect.showShimmer(true);
            }
        }
    }

    public final void showSimmerBg() {
        if (relativeWhiteSimmerBg != null) {
            relativeWhiteSimmerBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the one-time container and its success panel together.
     */
    public final void hideOneTimePurchase() {
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.GONE);
        }
        if (containerOneTimePurchase != null) {
            containerOneTimePurchase.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both subscription containers, the details and the purchase area.
     */
    public final void hideSubsDetails() {
        if (containerSubsDetails != null) {
            containerSubsDetails.setVisibility(View.GONE);
        }
        if (containerSubPurchase != null) {
            containerSubPurchase.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the in-app button and keeps the consume button hidden.
     */
    public final void showInAppButton() {
        if (btnInAppPurchase != null) {
            btnInAppPurchase.setVisibility(View.VISIBLE);
        }
        if (btnConsume != null) {
            btnConsume.setVisibility(View.GONE);
        }
    }

    public final void hideSubsButton() {
        if (btnSubsPurchase != null) {
            btnSubsPurchase.setVisibility(View.GONE);
        }
    }

    /**
     * Hides a plan row and its detail line when that plan has no current id configured, so an
     * empty id resource removes the plan from the screen.
     */
    public final void hideInactivePlans() {
        if (ACTIVE_MONTHLY_PURCHASE_ID == null || ACTIVE_MONTHLY_PURCHASE_ID.isEmpty()) {
            if (layOneMonths != null) {
                layOneMonths.setVisibility(View.GONE);
            }
            if (txtMonthlyPriceDetails != null) {
                txtMonthlyPriceDetails.setVisibility(View.GONE);
            }
        }
        if (ACTIVE_SIX_MONTHLY_PURCHASE_ID == null || ACTIVE_SIX_MONTHLY_PURCHASE_ID.isEmpty()) {
            if (laySixMonths != null) {
                laySixMonths.setVisibility(View.GONE);
            }
            if (txtSixMonthlyPriceDetails != null) {
                txtSixMonthlyPriceDetails.setVisibility(View.GONE);
            }
        }
        if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID == null || ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.isEmpty()) {
            if (layTwelveMonths != null) {
                layTwelveMonths.setVisibility(View.GONE);
            }
            if (txtTwelveMonthPriceDetails != null) {
                txtTwelveMonthPriceDetails.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Owned-row geometry and counterpart of adjustPlanLayout. The outer and price layouts get a
     * top margin of 12, and the feature layout gets no margin and a height of 72, each converted
     * with Logger2.dpToPx.
     */
    public final void setPlanLayoutSpacing(View planContainerSelected, LinearLayout planPriceInfo, RelativeLayout planFeatureInfo) {

        int planBoxmargin = Logger2.dpToPx(baseActivity, 12.0F);

        // Margin for selected plan container
        if (planContainerSelected != null) {
            setViewMargins(planContainerSelected, 0, planBoxmargin, 0, 0);
        }
        // Margin for plan price information
        if (planPriceInfo != null) {
            setViewMargins(planPriceInfo, 0, planBoxmargin, 0, 0);
        }
        // Margin for plan features information
        if (planFeatureInfo != null) {
            setViewMargins(planFeatureInfo, 0, 0, 0, 0);
            // The params are changed in place and set back so the new height is laid out.
            ViewGroup.LayoutParams layoutParams = planFeatureInfo.getLayoutParams();
            layoutParams.height = Logger2.dpToPx(baseActivity, 72.0F);
            planFeatureInfo.setLayoutParams(layoutParams);
            planFeatureInfo.invalidate();
        }
    }

    /**
     * Only views whose params support margins are changed, and the rest are left as they are.
     * Changing the params object alone starts no layout pass, so requestLayout follows.
     */
    public final void setViewMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            view.requestLayout();
            view.postInvalidate();
        }
    }

    /**
     * Shows the success panel and hides the restore and tagline texts.
     */
    public final void showOneTimeSuccess() {
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.VISIBLE);
        }
        if (txtViewRestorePurchase != null) {
            txtViewRestorePurchase.setVisibility(View.GONE);
        }
        if (txtViewNoCommitTagLine != null) {
            txtViewNoCommitTagLine.setVisibility(View.GONE);
        }
    }

    /**
     * Anchors the snackbar at btnConsume, so after onDestroyView, with that field null, nothing is
     * shown. Null or empty messages are skipped, which covers string fields read before onCreate
     * fills them.
     */
    public final void showSnackbar(String snackBarMessage) {
        try {
            if (snackBarMessage != null && !snackBarMessage.isEmpty() && btnConsume != null) {
                if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
                    Snackbar snackbar = Snackbar.make(btnConsume, snackBarMessage, Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Clears the one-time selection, its pink border and radio, and hides both action buttons.
     */
    public final void resetOneTimeSelection() {
        hideActionButtons();
        if (selectOneTimePurchase != null) {
            selectOneTimePurchase.setBackground(null);
        }
        if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
            if (rdOneTime != null) {
                rdOneTime.setImageDrawable(ContextCompat.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_round_unselected));
            }
        }
    }

    /**
     * Common end of a purchase. It logs one success event per logged click, saves the purchase,
     * may show the celebration dialog and the restore message, then updates the screen. code true
     * means the one-time product and goes to onPurchaseSucceeded. false refreshes the plan views
     * through refreshPurchaseState.
     */
    public final void handlePurchase(Purchase purchase, boolean code) {

        if (COME_FROM != null && !COME_FROM.isEmpty()) {
            if (isPurchaseButtonClick) {
                isPurchaseButtonClick = false;
                Bundle bundle = new Bundle();
                bundle.putString("source", PurchaseScreenFragment.class.getName());
                String eventsName = "purchase_success_from_" + COME_FROM;
                analyticsManager.analytics.logEvent(eventsName, bundle);
            }
        }

        String purchaseField = purchase.getOriginalJson();
        if (purchaseField != null) {
            purchaseField.isEmpty();
        }
        // The Purchase object itself is serialized with Gson, and it is saved before the views are
        // refreshed below.
        AppPrefs.getInstance().savePurchaseJson(getGson().toJson(purchase, Purchase.class));
        // The dialog needs both the arming flag and one of the two conditions. Either purchase.isAutoRenewing()
        // or code is enough, and both branches do the same thing.
        if (isCelebrationDialogShow) {
            if (purchase.isAutoRenewing()) {
                showCelebrationDialog();
            } else if (code) {
                showCelebrationDialog();
            }
        }
        // A pending restore request is answered once: the flag is cleared before the snackbar.
        if (BillingManager.getInstance().isRestoreRequested) {
            BillingManager.getInstance().isRestoreRequested = false;
            showSnackbar(purchase_text_restored_successfully);
        }
        if (code) {
            onPurchaseSucceeded(purchase);
        } else {
            refreshPurchaseState();
        }
    }

    /**
     * Builds a crash report for a product-details failure and sends it to Crashlytics. For a
     * current id the stored price JSON of that plan is attached. For a former id the stored map is
     * reloaded and the matching entry's JSON is attached.
     */
    public final void logPriceDetailsError(String itemSKU, Throwable error) {
        String errorReport = "" + "Query Inventory getting a crash while parsing Json from session.\n --Crash Report: " + error.getMessage();
        String className = appNAME;
        String methodName = "onSkuDetailsResponse()";
        String lineNumber = "Price Details of";
        // The plan matched here only decides which stored JSON goes into the report text.
        if (ACTIVE_MONTHLY_PURCHASE_ID.equals(itemSKU))
            lineNumber = lineNumber.concat(" MONTH : ").concat(AppPrefs.getInstance().getMonthlyPriceDetails());
        else if (ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(itemSKU))
            lineNumber = lineNumber.concat(" SIX_MONTH : ").concat(AppPrefs.getInstance().getSixMonthPriceDetails());
        else if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(itemSKU))
            lineNumber = lineNumber.concat(" TWELVE_MONTH : ").concat(AppPrefs.getInstance().getTwelveMonthPriceDetails());
        else if (containsMonthlyInactiveId(itemSKU)) {
            boolean isContain = false;
            String inActiveId = "";
            for (String s : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                if (s.equals(itemSKU)) {
                    isContain = true;
                    inActiveId = s;
                    break;
                }
            }
            if (isContain) {
                // getSkuDetailsMap clears the shared map first, so afterwards it holds only this
                // plan's stored former-id details.
                getSkuDetailsMap().putAll(getGson().<HashMap<String, CoreProductDetails>>fromJson(
                        AppPrefs.getInstance().getInactiveMonthlyJson(), getSkuDetailsType()));
                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 && skuDetailsHashMap.containsKey(inActiveId)) {
                    CoreProductDetails productDetails = skuDetailsHashMap.get(inActiveId);
                    String productDetailsJson = getGson().toJson(productDetails);
                    lineNumber = lineNumber.concat(" INACTIVE_MONTH_1 : ").concat(productDetailsJson);
                }
            }
        } else if (containsSixMonthInactiveId(itemSKU)) {
            boolean isContain = false;
            String inActiveId = "";
            for (String s : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                if (s.equals(itemSKU)) {
                    isContain = true;
                    inActiveId = s;
                    break;
                }
            }
            if (isContain) {
                getSkuDetailsMap().putAll(getGson().<HashMap<String, CoreProductDetails>>fromJson(
                        AppPrefs.getInstance().getInactiveSixMonthJson(), getSkuDetailsType()));
                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 && skuDetailsHashMap.containsKey(inActiveId)) {
                    CoreProductDetails productDetails = skuDetailsHashMap.get(inActiveId);
                    String productDetailsJson = getGson().toJson(productDetails);
                    lineNumber = lineNumber.concat(" INACTIVE_MONTH_6 : ").concat(productDetailsJson);
                }
            }
        } else if (containsTwelveMonthInactiveId(itemSKU)) {
            boolean isContain = false;
            String inActiveId = "";
            for (String s : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                if (s.equals(itemSKU)) {
                    isContain = true;
                    inActiveId = s;
                    break;
                }
            }
            if (isContain) {
                getSkuDetailsMap().putAll(getGson().<HashMap<String, CoreProductDetails>>fromJson(
                        AppPrefs.getInstance().getInactiveTwelveMonthJson(), getSkuDetailsType()));
                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 && skuDetailsHashMap.containsKey(inActiveId)) {
                    CoreProductDetails productDetails = skuDetailsHashMap.get(inActiveId);
                    String productDetailsJson = getGson().toJson(productDetails);
                    lineNumber = lineNumber.concat(" INACTIVE_MONTH_12 : ").concat(productDetailsJson);
                }
            }
        }
        errorReport = ActivityUtils.buildLogMessage("InAppBilling", "Query Inventory", methodName, errorReport, -1, className, lineNumber);
        if (FirebaseCrashlytics.getInstance() != null) {
            CommonUtils2.recordCrash(errorReport, FirebaseCrashlytics.getInstance());
        }
    }

    /**
     * Returns all three plan rows to the unselected look and hides the subscription button. The
     * views are checked together: if any one is null, no row is reset, though the button is still
     * hidden.
     */
    public final void resetPlanViews() {

        hideSubsButton();

        if (ActivityUtils.isAlive(baseActivity) && isAdded() &&
                rdOneMonth != null && rdSixMonth != null && rdTwelveMonth != null &&
                selectLayOneMonths != null && selectLayTwelveMonths != null &&
                selectLaySixMonths != null && txtOneMonthActivePlan != null &&
                txtSixMonthActivePlan != null && txtSixMonthOfferLable != null &&
                txtTwaleMonthActivePlan != null && txtTwaleMonthOfferLable != null &&
                imgOneMonthBgLabel != null && imgSixMonthBgLabel != null && imgTwelveBgLabel != null) {

            rdOneMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity
                    , R.drawable.ic_round_unselected));
            rdSixMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity
                    , R.drawable.ic_round_unselected));
            rdTwelveMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity
                    , R.drawable.ic_round_unselected));
            // The monthly badge becomes transparent while the six- and twelve-month badges return
            // to pink.
            imgOneMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity
                    , android.R.color.transparent));
            imgSixMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity
                    , R.drawable.premium_offer_lable_pink));
            imgTwelveBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity
                    , R.drawable.premium_offer_lable_pink));

            selectLayOneMonths.setBackground(ContextCompat.getDrawable(baseActivity
                    , R.drawable.bg_premium_subscription));
            txtOneMonthActivePlan.setVisibility(View.GONE);
            adjustPlanLayout(selectLayOneMonths, layOneMonthsSub, layOneMonths);

            selectLaySixMonths.setBackground(ContextCompat.getDrawable(baseActivity
                    , R.drawable.bg_premium_subscription));
            txtSixMonthActivePlan.setVisibility(View.GONE);
            txtSixMonthOfferLable.setVisibility(View.VISIBLE);
            adjustPlanLayout(selectLaySixMonths, laySixMonthsSub, laySixMonths);

            selectLayTwelveMonths.setBackground(ContextCompat.getDrawable(baseActivity
                    , R.drawable.bg_premium_subscription));
            txtTwaleMonthActivePlan.setVisibility(View.GONE);
            txtTwaleMonthOfferLable.setVisibility(View.VISIBLE);
            adjustPlanLayout(selectLayTwelveMonths, layTwelveMonthsSub, layTwelveMonths);

        }
    }

    /**
     * Logs a close event named after COME_FROM. The close button calls it just before finishing
     * the activity.
     */
    public void logScreenCloseEvent() {
        if (COME_FROM != null && !COME_FROM.isEmpty()) {
            Bundle params = new Bundle();
            String title = PurchaseScreenFragment.class.getName();
            params.putString("source",
                    title);
            analyticsManager.analytics.logEvent(
                    "purchase_screen_close_from_" + COME_FROM, params);
        }
    }

    // Get the purchase Id if already purchased
    public final String getAlreadyPurchasedId() {
        // First non-empty product id of the stored purchase. It is an empty string when the user
        // is not premium or the JSON is missing or unreadable. isOneTimePurchased,
        // isSubscriptionPurchased and startSubscriptionPurchase build on it.
        String productId = "";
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
                    purchase.getProducts().size() > 0) {
                for (String id : purchase.getProducts()) {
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
     * Draws the one-time row. With stored lifetime details and an offer, the struck-through price
     * is 24 times the monthly price, rounded up, with the currency code in front, and the header
     * shows the formatted offer price. Otherwise the resource fallbacks are used. Example: 2490000
     * monthly micros is 2.49, times 24 is 59.76, shown as USD 60.
     */
    public final void updatePriceDetails() {
        long finalPriceMonthlyLong = getMonthlyPriceMicros();

        if (btnInAppPurchase != null) {
            // The in-app button always gets the Continue label, whatever the stored data.
            btnInAppPurchase.setText(btnContinue);
        }

        // if lifetime available
        CoreProductDetails lifeTimeProductDetails = null;
        if (AppPrefs.getInstance().getLifetimeDetailsJson() != null &&
                !AppPrefs.getInstance().getLifetimeDetailsJson().isEmpty()) {
            lifeTimeProductDetails = getGson().fromJson(AppPrefs.getInstance()
                            .getLifetimeDetailsJson()
                    , CoreProductDetails.class);
        }
        if (lifeTimeProductDetails != null) {
            CoreOneTimePurchaseOfferDetails oneTimePurchaseOfferDetails =
                    lifeTimeProductDetails.getOneTimePurchaseOfferDetails();

            if (oneTimePurchaseOfferDetails != null) {

                // Without stored monthly details the micros are 0, so the struck-through price
                // reads as the currency code followed by 0.
                float monthConvPrice = ((float) finalPriceMonthlyLong / 1000000f);
                float priceVal = (24 * monthConvPrice);

                if (txtOneTimePriceOriginal != null) {
                    String fv = oneTimePurchaseOfferDetails.getPriceCurrencyCode() +
                            " " + (int) Math.ceil(priceVal);
                    txtOneTimePriceOriginal.setText(fv);
                }
                if (txtOneTimePurchaseHeaderText != null) {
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
        // Token of the stored purchase. It is an empty string under the same conditions as
        // getAlreadyPurchasedId, or when the token itself is null or empty.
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

            if (purchase != null && purchase.getPurchaseToken() != null &&
                    !purchase.getPurchaseToken().isEmpty()) {
                return purchase.getPurchaseToken();
            }
        }

        return "";
    }

    /**
     * Redraws the three plan rows from stored product details. For each slot, the live id decides
     * between the current-id and former-id paths. Each path prefers stored JSON and falls back to
     * resource texts. Six- and twelve-month rows also show a per-month price and a discount
     * against the monthly price, and the header texts are set at the end.
     */
    public final void updateSubscriptionPrices() {

        // monthly
        {
            // The monthly row is drawn only when its live id is the current id or a former monthly
            // id. Any other value leaves the row as it was.
            String CURRENT_SUBS_ID_LIVE = getLivePurchaseId(1);
            if (CURRENT_SUBS_ID_LIVE
                    .equals(ACTIVE_MONTHLY_PURCHASE_ID)) {
                // Missing JSON, a parse failure and a null CorePricingPhase all fall back to
                // showActiveMonthlyPrice.
                if (AppPrefs.getInstance().getMonthlyDetailsJson() != null &&
                        !AppPrefs.getInstance().getMonthlyDetailsJson().isEmpty()) {
                    CoreProductDetails lifeTimeProductDetails = null;
                    try {

                        lifeTimeProductDetails = getGson().fromJson(AppPrefs.getInstance()
                                        .getMonthlyDetailsJson()
                                , CoreProductDetails.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (lifeTimeProductDetails != null) {
                        CorePricingPhase priceInfo = Logger2
                                .toPriceInfo(lifeTimeProductDetails);
                        if (priceInfo != null) {
                            long priceVal = priceInfo.getPriceAmountMicros();
                            // Micros are millionths of the currency unit. The row shows the whole
                            // unit rounded up plus the per-month suffix: 2490000 micros is 2.49,
                            // shown as 3.
                            float monthConvPrice = priceVal / 1000000f;
                            float monthConvPriceVal = monthConvPrice / 1f;

                            if (txtOneMonthCurrency != null &&
                                    txtOneMonthFullPrice != null &&
                                    txtMonthlyPriceDetails != null &&
                                    txtOneMonthPrice != null) {
                                // The formatted price goes into the currency view. The version
                                // passed through Logger2.formatPrice goes into the full-price view
                                // and the description.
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
                for (String inActiveIds : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                    if (getLivePurchaseId(1).equals(inActiveIds)) {
                        // Here only missing JSON or a null product or CorePricingPhase fall back to
                        // showInactiveMonthlyPrice. A missing map entry does not.
                        if (AppPrefs.getInstance().getMonthlyInactiveSkuJson() != null &&
                                !AppPrefs.getInstance().getMonthlyInactiveSkuJson().isEmpty()) {
                            try {
                                HashMap<String, CoreProductDetails> skuList = null;
                                skuList = getGson().fromJson(AppPrefs.getInstance()
                                        .getMonthlyInactiveSkuJson(), getSkuDetailsType());
                                // putAll runs on a freshly cleared map, so afterwards it holds
                                // only the stored former monthly details. If parsing throws first,
                                // the map keeps whatever the last loader put in it.
                                getSkuDetailsMap().putAll(skuList);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                    skuDetailsHashMap.containsKey(inActiveIds)) {
                                CoreProductDetails lifeTimeProduct = null;
                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(inActiveIds)) {
                                    lifeTimeProduct = skuDetailsHashMap.get(inActiveIds);
                                }
                                if (lifeTimeProduct != null) {
                                    CorePricingPhase priceInfo = Logger2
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
                        // The break stops after the first equal entry, the only one that can
                        // match.
                        break;
                    }
                }
            }
        }


        // six month
        {
            // The monthly base price for the discount is read afresh in this block. It is 0
            // without stored monthly details.
            long finalPriceMonthlyLong = getMonthlyPriceMicros();
            String CURRENT_SUBS_ID_LIVE = getLivePurchaseId(2);
            if (CURRENT_SUBS_ID_LIVE
                    .equals(ACTIVE_SIX_MONTHLY_PURCHASE_ID)) {
                if (AppPrefs.getInstance().getSixMonthDetailsJson() != null &&
                        !AppPrefs.getInstance().getSixMonthDetailsJson().isEmpty()) {
                    CoreProductDetails lifeTimeProductDetails = null;
                    try {

                        lifeTimeProductDetails = getGson().fromJson(AppPrefs.getInstance()
                                        .getSixMonthDetailsJson()
                                , CoreProductDetails.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (lifeTimeProductDetails != null) {
                        CorePricingPhase priceInfo = Logger2
                                .toPriceInfo(lifeTimeProductDetails);
                        if (priceInfo != null) {
                            long priceVal = priceInfo.getPriceAmountMicros();
                            float monthConvPrice = priceVal / 1000000f;
                            // Per month is the six-month price divided by 6 and rounded up:
                            // 9990000 micros is 9.99, or 1.665 a month, shown as 2.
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

                                // Compares this price with six monthly payments. Example: monthly
                                // 2.49 and six-month 9.99 give 100 minus 66.87, rounded up to 34,
                                // so the label reads 34%.
                                int discountOff = calculateDiscountPercent(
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
                                HashMap<String, CoreProductDetails> skuList = null;
                                skuList = getGson().fromJson(AppPrefs.getInstance()
                                        .getSixMonthInactiveSkuJson(), getSkuDetailsType());
                                getSkuDetailsMap().putAll(skuList);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                    skuDetailsHashMap.containsKey(inActiveIds)) {
                                CoreProductDetails lifeTimeProduct = null;
                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(inActiveIds)) {
                                    lifeTimeProduct = skuDetailsHashMap.get(inActiveIds);
                                }
                                if (lifeTimeProduct != null) {
                                    CorePricingPhase priceInfo = Logger2
                                            .toPriceInfo(lifeTimeProduct);
                                    if (priceInfo != null) {
                                        long priceVal = priceInfo.getPriceAmountMicros();
                                        float monthConvPrice = priceVal / 1000000f;
                                        // Same per-month and discount steps for a former six-month
                                        // id, priced from its stored map entry.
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

                                            int discountOff = calculateDiscountPercent(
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
            // The monthly base for this block was read just before it and serves both the current
            // and former ids. Example: 19990000 micros is 19.99, or 1.67 a month, shown as 2.
            // Against twelve payments of 2.49, which is 29.88, the discount is 100 minus 66.9,
            // rounded up to 34.
            String CURRENT_SUBS_ID_LIVE = getLivePurchaseId(3);
            if (CURRENT_SUBS_ID_LIVE
                    .equals(ACTIVE_TWELVE_MONTHLY_PURCHASE_ID)) {
                if (AppPrefs.getInstance().getTwelveMonthDetailsJson() != null &&
                        !AppPrefs.getInstance().getTwelveMonthDetailsJson().isEmpty()) {
                    CoreProductDetails lifeTimeProductDetails = null;
                    try {

                        lifeTimeProductDetails = getGson().fromJson(AppPrefs.getInstance()
                                        .getTwelveMonthDetailsJson()
                                , CoreProductDetails.class);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    if (lifeTimeProductDetails != null) {
                        CorePricingPhase priceInfo = Logger2
                                .toPriceInfo(lifeTimeProductDetails);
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

                                int discountOff = calculateDiscountPercent(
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
                                HashMap<String, CoreProductDetails> skuList = null;
                                skuList = getGson().fromJson(AppPrefs.getInstance()
                                        .getTwelveMonthInactiveSkuJson(), getSkuDetailsType());
                                getSkuDetailsMap().putAll(skuList);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                    skuDetailsHashMap.containsKey(inActiveIds)) {
                                CoreProductDetails lifeTimeProduct = null;
                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(inActiveIds)) {
                                    lifeTimeProduct = skuDetailsHashMap.get(inActiveIds);
                                }
                                if (lifeTimeProduct != null) {
                                    CorePricingPhase priceInfo = Logger2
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

                                            int discountOff = calculateDiscountPercent(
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

        // The header texts are formatted with the app name, as updatePurchaseHeader also does.
        if (txtAppNamePro != null)
            txtAppNamePro.setText(String.format(app_name_pro, appNAME));

        if (txtSubsDescription != null)
            txtSubsDescription.setText(String.format(app_subs_description, appNAME));
    }

    /**
     * Percent saved by a longer plan over paying the base plan's price month by month, rounded up.
     * Plan types 1, 2 and 3 become 1, 6 and 12 months. A base price of 0 divides by zero in float:
     * a positive price then gives negative infinity, which the int cast turns into
     * Integer.MIN_VALUE, and a price of 0 gives NaN, which casts to 0.
     */
    public final int calculateDiscountPercent(int basePlanType, long basePriceMicros, int planType, long priceMicros) {
        // Plan types 1, 2 and 3 stand for 1, 6 and 12 months
        int baseMonths = basePlanType != 1 ? basePlanType != 2 ? basePlanType != 3 ? 0 : 12 : 6 : 1;
        // planMonths / baseMonths is integer division: 6 / 1 is 6 and 12 / 1 is 12. A base type
        // outside 1 to 3 makes baseMonths 0, and that division throws ArithmeticException.
        int planMonths = planType != 1 ? planType != 2 ? planType != 3 ? 0 : 12 : 6 : 1;
        return (int) Math.ceil(100.0F
                - priceMicros / 1000000.0F / (basePriceMicros / 1000000.0F * (planMonths / baseMonths)) * 100.0F);
    }

    /**
     * Draws the selected plan and the state of the subscription button. Rows are reset,
     * updateSelectedPlan marks the saved plan, and the chosen row gets the pink border and the
     * selected radio. If the stored purchase's first product id equals the selected id, the button
     * reads Manage with shimmer off for an auto-renewing purchase, or Resubscribe with shimmer on
     * otherwise, and the owned row turns green. Any other case shows Continue.
     */
    public final void showSelectedPlan() {
        resetPlanViews();
        showSubsButton();
        switch (SUBSCRIPTION_TYPE) {
            case 1:
                updateSelectedPlan();
                if (ActivityUtils.isActive(baseActivity) && isAdded()) {
                    // A missing view ends the switch early through break.
                    if (rdOneMonth == null || selectLayOneMonths == null)
                        break;
                    selectLayOneMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_pink));
                    rdOneMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                    adjustPlanLayout(selectLayOneMonths, layOneMonthsSub, layOneMonths);
                }
                break;

            case 2:
                updateSelectedPlan();
                if (ActivityUtils.isActive(baseActivity) && isAdded()) {
                    if (rdSixMonth == null || selectLaySixMonths == null)
                        break;
                    selectLaySixMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_pink));
                    rdSixMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                    adjustPlanLayout(selectLaySixMonths, laySixMonthsSub, laySixMonths);
                }
                break;

            case 3:
                updateSelectedPlan();
                if (ActivityUtils.isActive(baseActivity) && isAdded()) {
                    if (rdTwelveMonth == null || selectLayTwelveMonths == null)
                        break;
                    selectLayTwelveMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_rect_pink));
                    rdTwelveMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                    adjustPlanLayout(selectLayTwelveMonths, layTwelveMonthsSub, layTwelveMonths);
                }
                break;
        }

        String subscription_id = getSubscriptionId();
        // If the stored JSON is present but fails to parse, the button keeps the state that the
        // steps above left it in.
        if (AppPrefs.getInstance().hasPurchase() && AppPrefs.getInstance().getPurchaseJson() != null && !AppPrefs.getInstance().getPurchaseJson().isEmpty()) {
            Purchase purchase = null;
            try {
                purchase = (Purchase) getGson().fromJson(AppPrefs.getInstance().getPurchaseJson(), Purchase.class);
            } catch (JsonSyntaxException jsonSyntaxException) {
                jsonSyntaxException.printStackTrace();
            } catch (Throwable th) {
                th.printStackTrace();
            }

            if (purchase != null) {
                purchase.getProducts();
                String tempId = "";

                // First non-empty product id of the stored purchase
                for (String tID : purchase.getProducts()) {
                    if (tID != null && tID.length() > 0) {
                        tempId = tID;
                        break;
                    }
                }

                // The comparison needs a non-empty stored id, so an empty selection id from plan 0
                // or 4 never matches here.
                if (!tempId.isEmpty() && subscription_id.equals(tempId)) {
                    if (purchase.isAutoRenewing()) {
                        if (btnSubsPurchase != null)
                            btnSubsPurchase.setText(btnManageSubscriptions);
                        if (shimmerEffect != null)
                            shimmerEffect.hideShimmer();
                        highlightActivePlan();
                    } else {
                        if (btnSubsPurchase != null)
                            btnSubsPurchase.setText(btnResubscribe);
                        if (shimmerEffect != null)
                            shimmerEffect.showShimmer(true);
                        highlightActivePlan();
                    }
                } else {
                    updateSubsButton();
                }
            }
        } else {
            updateSubsButton();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Billing connection retries have given up. This disarms the celebration dialog and shows the
     * connection error. When a restore was requested and the status ordinal is 1, the restore flag
     * is cleared and the try-again message is shown after it.
     */
    @Override
    public void onBillingClientRetryFailed(BillingManager.BillingStatus errorCode) {
        isCelebrationDialogShow = false;
        if (ActivityUtils.isActive(baseActivity))
            showSnackbar(errNoUnableToConnect);

        if (errorCode.ordinal() == 1 && BillingManager.getInstance().restoreRequested) {
            BillingManager.getInstance().restoreRequested = false;
            showSnackbar(purchase_restore_try_again);
        }
    }

    /**
     * Routes taps. Purchase taps go through the isPurchaseFlowLaunch latch: the first tap closes
     * it, and each tap posts the runnable that reopens it, after 800 ms for the buttons and the
     * one-time row and after delayInMillis for plan rows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                if (!ActivityUtils.isActive(baseActivity) || !isAdded())
                    break;

                // Logs the close event, then finishes the host activity.
                logScreenCloseEvent();
                baseActivity.finish();
                break;

            case R.id.containerOneTimePurchase:
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    // The one-time row starts a flow only when the flow type is not already
                    // in-app. Otherwise the tap only posts the latch reset, until something sets
                    // another flow type, such as a plan tap.
                    if (!isCurrentInAppPurchase()) {
                        CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                        // SUBSCRIPTION_TYPE 0 leaves no plan selected while the one-time flow
                        // runs.
                        SUBSCRIPTION_TYPE = 0;
                        resetPlanViews();
                        resetOneTimeSelection();
                        selectOneTimePlan();
                        launchInAppPurchase();
                    }
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, 800);
                }
                break;

            case R.id.layOneMonths:

                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                    // Tapping the row that is already selected changes nothing. Otherwise the row
                    // is selected, and a flow starts only when the selection differs from the
                    // stored purchase, as isPurchaseIdChanged decides.
                    if (SUBSCRIPTION_TYPE != 1) {
                        SUBSCRIPTION_TYPE = 1;
                        resetOneTimeSelection();
                        showSelectedPlan();
                        if (isPurchaseIdChanged()) {
                            // Keeps the latch closed for 1000 ms after a row starts a flow.
                            delayInMillis = 1000;
                            launchSubscriptionManagement();
                        } else
                            delayInMillis = 0;
                    }
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, delayInMillis);
                }
                break;

            case R.id.laySixMonths:

                // Same steps as the monthly row, for plan 2.
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                    if (SUBSCRIPTION_TYPE != 2) {
                        SUBSCRIPTION_TYPE = 2;
                        resetOneTimeSelection();
                        showSelectedPlan();
                        if (isPurchaseIdChanged()) {
                            delayInMillis = 1000;
                            launchSubscriptionManagement();
                        } else
                            delayInMillis = 0;
                    }
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, delayInMillis);
                }
                break;

            case R.id.layTwelveMonths:

                // Same steps as the monthly row, for plan 3.
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                    if (SUBSCRIPTION_TYPE != 3) {
                        SUBSCRIPTION_TYPE = 3;
                        resetOneTimeSelection();
                        showSelectedPlan();
                        if (isPurchaseIdChanged()) {
                            delayInMillis = 1000;
                            launchSubscriptionManagement();
                        } else
                            delayInMillis = 0;
                    }
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, delayInMillis);
                }
                break;

            case R.id.btn_restore_subs:
            case R.id.txtViewRestorePurchase:

                // Sets restoreRequested, which the two failure callbacks read, before requesting
                // purchases.
                BillingManager.getInstance().restoreRequested = true;
                BillingManager.getInstance().restorePurchases(true);

                break;

            case R.id.btnSubsPurchase:
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                    // Opens subscription management or starts a purchase for the selected plan, as
                    // launchSubscriptionManagement decides.
                    launchSubscriptionManagement();
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, 800);
                }
                break;

            case R.id.btnInAppPurchase:
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                    // Starts the one-time flow. launchInAppPurchase checks the flow type set just
                    // above.
                    launchInAppPurchase();
                }
                if (handlerLaunchPurchaseFlow != null && runnableLaunchPurchaseFlow != null) {
                    handlerLaunchPurchaseFlow.postDelayed(runnableLaunchPurchaseFlow, 800);
                }
                break;

            case R.id.btnConsume:
                String tempPurchaseToken = ApiConfig.consumeKey;
                break;

            case R.id.txtViewTermsOfUseLink:
                if (ActivityUtils.isActive(baseActivity) && isAdded()) {
                    try {
                        openBrowserUsingCustomTab(baseActivity, terms_of_use_link);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.txtViewPrivacyPolicyLink:
                if (ActivityUtils.isActive(baseActivity) && isAdded()) {
                    try {
                        openBrowserUsingCustomTab(baseActivity, privacy_policy_link);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * A failed consume shows the billing message as a snackbar.
     */
    public void onConsumeFailed(String errorMsg) {
        showSnackbar(errorMsg);
    }

    /**
     * After a consume, shows the success text and resets ownership with true on the UI thread,
     * because resetPurchaseState updates views. runOnUiThread runs at once when already on that
     * thread and posts otherwise.
     */
    public void onConsumeFinished(String purchaseToken, int result) {
        showSnackbar(getString(R.string.purchase_success));
        if (ActivityUtils.isActive(baseActivity)) {
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetPurchaseState(true);
                }
            });
        }
    }

    /**
     * Reads everything the screen needs from arguments and resources, then derives the selection
     * and flow type. Product ids are read before the live ids copy them, and the type strings
     * before updateCurrentPurchaseType(true) at the end. A screen-open event is logged last when a
     * caller tag exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsManager = new AnalyticsManager(baseActivity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getString returns null when come_from is missing, and each analytics check allows
            // for that.
            COME_FROM = bundle.getString("come_from");
        }

        getGson();
        decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);

        setToolbarTitle(com.optimumbrewlab.businesscardmaker.R.string.drawer_premium);
        // here get all strings from the string resources
        appNAME = getString(com.karumi.dexter.R.string.app_name);
        ACTIVE_PURCHASE_ID_AD_FREE = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_PURCHASE_ID_AD_FREE);
        ACTIVE_MONTHLY_PURCHASE_ID = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_MONTHLY_PURCHASE_ID);
        ACTIVE_SIX_MONTHLY_PURCHASE_ID = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID);
        ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);
        QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE = getString(com.optimumbrewlab.businesscardmaker.R.string.QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE);

        // Each former-id list is cleared and refilled. A missing array resource throws, is caught,
        // and leaves that list empty.
        SUBS_MONTHLY_INACTIVE_IDS_LIST.clear();
        try {
            SUBS_MONTHLY_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(com.optimumbrewlab.businesscardmaker.R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS)));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.clear();
        try {
            SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(com.optimumbrewlab.businesscardmaker.R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.clear();
        try {
            SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(com.optimumbrewlab.businesscardmaker.R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // All slots start on the current ids. onViewCreated and handlePurchaseList move a slot to
        // a former id when the owned purchase uses one.
        LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
        LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
        LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;

        PURCHASE_TYPE_INAPP = getString(com.optimumbrewlab.businesscardmaker.R.string.INAPP);
        PURCHASE_TYPE_SUB = getString(com.optimumbrewlab.businesscardmaker.R.string.SUBS);
        PURCHASE_TYPE_BOTH = getString(com.optimumbrewlab.businesscardmaker.R.string.BOTH);
        APPLICATION_PURCHASE_TYPE = getString(com.optimumbrewlab.businesscardmaker.R.string.APPLICATION_PURCHASE_TYPE);

        // The default selection must be a numeric resource, or parseInt throws
        // NumberFormatException and onCreate fails. counter takes the same value, and
        // updateCurrentPurchaseType copies it back at the end of this method.
        SUBSCRIPTION_TYPE = Integer.parseInt(getString(com.optimumbrewlab.businesscardmaker.R.string.DEFAULT_PURCHASE_SELECTION));
        counter = SUBSCRIPTION_TYPE;

        price_tag_per_month = getString(com.optimumbrewlab.businesscardmaker.R.string.price_tag_per_month);
        btnContinue = getString(com.optimumbrewlab.businesscardmaker.R.string.btnContinue);
        btnManageSubscriptions = getString(com.optimumbrewlab.businesscardmaker.R.string.btnManageSubscriptions);
        btnResubscribe = getString(com.optimumbrewlab.businesscardmaker.R.string.btnResubscribe);
        btnConsume_ = getString(com.optimumbrewlab.businesscardmaker.R.string.btnConsume);
        PRICE_CURRENCY = getString(com.optimumbrewlab.businesscardmaker.R.string.PRICE_CURRENCY);
        ACTIVE_MONTHLY_PURCHASE_AMOUNT = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_MONTHLY_PURCHASE_AMOUNT);
        ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT);
        ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT);
        ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT);
        ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY);
        ACTIVE_PER_MONTH_OF_SIX_MONTHLY = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_PER_MONTH_OF_SIX_MONTHLY);
        ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY);
        PRICE_CURRENCY = getString(com.optimumbrewlab.businesscardmaker.R.string.PRICE_CURRENCY);
        ACTIVE_SIX_MONTH_OFFER_LABEL = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_SIX_MONTH_OFFER_LABEL);
        ACTIVE_TWELVE_MONTH_OFFER_LABEL = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_TWELVE_MONTH_OFFER_LABEL);
        ACTIVE_LIFE_TIME_OFFER_LABEL = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_LIFE_TIME_OFFER_LABEL);
        ACTIVE_DEFAULT_SIX_MONTH_OFFER = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_DEFAULT_SIX_MONTH_OFFER);
        ACTIVE_DEFAULT_TWELVE_MONTH_OFFER = getString(com.optimumbrewlab.businesscardmaker.R.string.ACTIVE_DEFAULT_TWELVE_MONTH_OFFER);
        INACTIVE_MONTHLY_PURCHASE_AMOUNT = getString(com.optimumbrewlab.businesscardmaker.R.string.INACTIVE_MONTHLY_PURCHASE_AMOUNT);
        INACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT = getString(com.optimumbrewlab.businesscardmaker.R.string.INACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT);
        INACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT = getString(com.optimumbrewlab.businesscardmaker.R.string.INACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT);
        INACTIVE_PER_MONTH_OF_SIX_MONTHLY = getString(com.optimumbrewlab.businesscardmaker.R.string.INACTIVE_PER_MONTH_OF_SIX_MONTHLY);
        INACTIVE_PER_MONTH_OF_TWELVE_MONTHLY = getString(com.optimumbrewlab.businesscardmaker.R.string.INACTIVE_PER_MONTH_OF_TWELVE_MONTHLY);
        INACTIVE_SIX_MONTH_OFFER_LABEL = getString(com.optimumbrewlab.businesscardmaker.R.string.INACTIVE_SIX_MONTH_OFFER_LABEL);
        INACTIVE_TWELVE_MONTH_OFFER_LABEL = getString(com.optimumbrewlab.businesscardmaker.R.string.INACTIVE_TWELVE_MONTH_OFFER_LABEL);
        INACTIVE_LIFE_TIME_OFFER_LABEL = getString(com.optimumbrewlab.businesscardmaker.R.string.INACTIVE_LIFE_TIME_OFFER_LABEL);
        INACTIVE_DEFAULT_SIX_MONTH_OFFER = getString(com.optimumbrewlab.businesscardmaker.R.string.INACTIVE_DEFAULT_SIX_MONTH_OFFER);
        INACTIVE_DEFAULT_TWELVE_MONTH_OFFER = getString(com.optimumbrewlab.businesscardmaker.R.string.INACTIVE_DEFAULT_TWELVE_MONTH_OFFER);

        app_subs_description = getString(com.optimumbrewlab.businesscardmaker.R.string.app_subs_description);
        app_name_pro = getString(com.optimumbrewlab.businesscardmaker.R.string.app_name_pro);
        app_subs_description_monthly_price = getString(com.optimumbrewlab.businesscardmaker.R.string.app_subs_description_monthly_price);
        app_subs_description_six_monthly_price = getString(com.optimumbrewlab.businesscardmaker.R.string.app_subs_description_six_monthly_price);
        app_subs_description_yearly_price = getString(com.optimumbrewlab.businesscardmaker.R.string.app_subs_description_yearly_price);

        errNoUnableToConnect = getString(com.optimumbrewlab.businesscardmaker.R.string.err_no_unable_to_connect);

        terms_of_use_link = getString(com.optimumbrewlab.businesscardmaker.R.string.terms_of_use_link);

        privacy_policy_link = getString(com.optimumbrewlab.businesscardmaker.R.string.privacy_policy_link);

        purchase_text_restored_successfully = getString(com.optimumbrewlab.businesscardmaker.R.string.purchase_text_restored_successfully);
        purchase_text_nothing_to_restore = getString(com.optimumbrewlab.businesscardmaker.R.string.purchase_text_nothing_to_restore);
        purchase_restore_try_again = getString(com.optimumbrewlab.businesscardmaker.R.string.purchase_restore_try_again);

        // Copies counter into SUBSCRIPTION_TYPE and sets the flow type. Both need the strings
        // loaded above.
        updateCurrentPurchaseType( true);

        if(COME_FROM!=null && !COME_FROM.isEmpty()) {

            Bundle bundle2 = new Bundle();
            bundle2.putString("source", PurchaseScreenFragment.class.getName());
            String myEventName = "purchase_screen_open_from_" + COME_FROM;
            analyticsManager.firebaseAnalytics.logEvent(myEventName, bundle2);

        }
    }

    /**
     * Inflates the layout, binds every view field and starts two handlers. The view fields stay
     * valid only until onDestroyView clears them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium_v2, container, false);

        txtOneMonthHeader = view.findViewById(R.id.txtOneMonthHeader);
        txtSixMonthHeader = view.findViewById(R.id.txtSixMonthHeader);
        txtTwelveMonthHeader = view.findViewById(R.id.txtTwelveMonthHeader);
        layOneMonths = view.findViewById(R.id.layOneMonths);
        txtOneMonthPrice = view.findViewById(R.id.txtOneMonthPrice);
        txtOneMonthCurrency = view.findViewById(R.id.txtOneMonthCurrency);
        laySixMonths = view.findViewById(R.id.laySixMonths);
        txtSixMonthFullPrice = view.findViewById(R.id.txtSixMonthFullPrice);
        txtSixMonthCurrency = view.findViewById(R.id.txtSixMonthCurrency);
        layTwelveMonths = view.findViewById(R.id.layTwelveMonths);
        txtTwelveMonthFullPrice = view.findViewById(R.id.txtTwelveMonthFullPrice);
        txtTwelveMonthCurrency = view.findViewById(R.id.txtTwelveMonthCurrency);
        layTwelveMonthsSub = view.findViewById(R.id.layTwelveMonthsSub);
        laySixMonthsSub = view.findViewById(R.id.laySixMonthsSub);
        layOneMonthsSub = view.findViewById(R.id.layOneMonthsSub);
        containerSubPurchase = view.findViewById(R.id.containerSubPurchase);
        btnInAppPurchase = view.findViewById(R.id.btnInAppPurchase);
        btnConsume = view.findViewById(R.id.btnConsume);
        btnSubsPurchase = view.findViewById(R.id.btnSubsPurchase);
        containerOneTimePurchase = view.findViewById(R.id.containerOneTimePurchase);
        txtOneTimePurchaseHeaderText = view.findViewById(R.id.txtOneTimePurchaseHeaderText);
        txtOneTimePriceOriginal = view.findViewById(R.id.txtOneTimePriceOriginal);
        selectOneTimePurchase = view.findViewById(R.id.selectOneTimePurchase);
        rdOneTime = view.findViewById(R.id.rdOneTime);
        rdOneMonth = view.findViewById(R.id.rdOneMonth);
        rdSixMonth = view.findViewById(R.id.rdSixMonth);
        rdTwelveMonth = view.findViewById(R.id.rdTwaleMonth);
        selectLayOneMonths = view.findViewById(R.id.selectLayOneMonths);
        selectLaySixMonths = view.findViewById(R.id.selectLaySixMonths);
        selectLayTwelveMonths = view.findViewById(R.id.selectLayTwelveMonths);
        laySixMonths = view.findViewById(R.id.laySixMonths);
        txtSixMonthFullPrice = view.findViewById(R.id.txtSixMonthFullPrice);
        txtTwelveMonthFullPrice = view.findViewById(R.id.txtTwelveMonthFullPrice);
        txtOneMonthFullPrice = view.findViewById(R.id.txtOneMonthFullPrice);
        imgSixMonthBgLabel = view.findViewById(R.id.imgSixMonthBgLabel);
        txtSixMonthOfferLable = view.findViewById(R.id.txtSixMonthOfferLable);
        txtSixMonthActivePlan = view.findViewById(R.id.txtSixMonthActivePlan);
        imgTwelveBgLabel = view.findViewById(R.id.imgTwelveBgLabel);
        txtTwaleMonthOfferLable = view.findViewById(R.id.txtTwaleMonthOfferLable);
        txtTwaleMonthActivePlan = view.findViewById(R.id.txtTwaleMonthActivePlan);
        imgOneMonthBgLabel = view.findViewById(R.id.imgOneMonthBgLabel);
        txtOneMonthActivePlan = view.findViewById(R.id.txtOneMonthActivePlan);
        txtPerMonthPriceForSixMonth = view.findViewById(R.id.txtPerMonthPriceForSixMonth);
        txtPerMonthPriceForTwelveMonth = view.findViewById(R.id.txtPerMonthPriceForTwelveMonth);
        listAllPremium = view.findViewById(R.id.listAllPremium);
        btnClose = view.findViewById(R.id.btnClose);
        shimmerEffect = view.findViewById(R.id.shimmer_view_container);
        txtTwelveMonthPriceDetails = view.findViewById(R.id.txtTwelveMonthPriceDetails);
        txtSixMonthlyPriceDetails = view.findViewById(R.id.txtSixMonthlyPriceDetails);
        txtMonthlyPriceDetails = view.findViewById(R.id.txtMonthlyPriceDetails);
        txtAppNamePro = view.findViewById(R.id.txtAppNamePro);
        txtSubsDescription = view.findViewById(R.id.txtSubsDescription);
        containerSubsDetails = view.findViewById(R.id.containerSubsDetails);
        laySuccessOneTimePurchased = view.findViewById(R.id.laySuccessOneTimePurchased);
        relativeWhiteSimmerBg = view.findViewById(R.id.relativeWhiteSimmerBg);
        txtViewTermsOfUseLink = view.findViewById(R.id.txtViewTermsOfUseLink);
        txtViewPrivacyPolicyLink = view.findViewById(R.id.txtViewPrivacyPolicyLink);

        txtViewRestorePurchase = view.findViewById(R.id.txtViewRestorePurchase);
        txtViewNoCommitTagLine = view.findViewById(R.id.txtViewNoCommitTagLine);
        // A Handler made without arguments uses the current thread's looper, the main one for
        // fragment callbacks.
        handler = new Handler();
        // Auto-scrolls the premium card list while the view is alive
        runnable = new Runnable() {
            @Override
            public void run() {
                // The loop ends by itself once onDestroyView nulls listAllPremium or
                // releaseResources nulls handler, since each step only reposts while both are set.
                if (listAllPremium != null && handler != null) {
                    listAllPremium.smoothScrollBy(dx, 0);
                    handler.postDelayed(this, durationInMS);
                }
            }
        };
        // The first scroll step comes after 1000 ms, then one every durationInMS.
        if (handler != null && runnable != null)
            handler.postDelayed(runnable, 1000);


        handlerLaunchPurchaseFlow = new Handler();
        // Only reopens the purchase latch. onClick posts it after each purchase tap.
        runnableLaunchPurchaseFlow = new Runnable() {
            @Override
            public void run() {
                isPurchaseFlowLaunch = true;
            }
        };

        return view;
    }

    /**
     * Asks the shared BillingManager to destroy itself, then releases local references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance().destroy();
        releaseResources();
    }

    /**
     * Detaches listeners and drops every view reference so none outlives the layout. The card list
     * is cleared but kept, so onViewCreated refills it with ten paths instead of adding ten more.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listAllPremium != null) {
            // The adapter is removed before the list field is dropped.
            listAllPremium.setAdapter(null);
            listAllPremium.removeAllViews();
            listAllPremium = null;
        }
        if (btnClose != null) {
            btnClose.setOnClickListener(null);
            btnClose = null;
        }
        if (premiumAdapter != null) {
            premiumAdapter = null;
        }
        if (premiumCardList != null)
            premiumCardList.clear();
        if (layTwelveMonths != null) {
            layTwelveMonths.setOnClickListener(null);
            layTwelveMonths = null;
        }
        if (laySixMonths != null) {
            laySixMonths.setOnClickListener(null);
            laySixMonths = null;
        }
        if (layOneMonths != null) {
            layOneMonths.setOnClickListener(null);
            layOneMonths = null;
        }
        if (selectLaySixMonths != null) {
            selectLaySixMonths.setOnClickListener(null);
            selectLaySixMonths = null;
        }
        if (selectLayOneMonths != null) {
            selectLayOneMonths.setOnClickListener(null);
            selectLayOneMonths = null;
        }
        if (selectOneTimePurchase != null) {
            selectOneTimePurchase.setOnClickListener(null);
            selectOneTimePurchase = null;
        }
        if (selectLayTwelveMonths != null) {
            selectLayTwelveMonths.setOnClickListener(null);
            selectLayTwelveMonths = null;
        }
        if (txtSixMonthOfferLable != null)
            txtSixMonthOfferLable = null;
        if (txtOneTimePurchaseHeaderText != null)
            txtOneTimePurchaseHeaderText = null;
        if (txtOneTimePriceOriginal != null)
            txtOneTimePriceOriginal = null;
        if (txtTwaleMonthOfferLable != null)
            txtTwaleMonthOfferLable = null;
        if (txtOneMonthActivePlan != null)
            txtOneMonthActivePlan = null;
        if (txtPerMonthPriceForTwelveMonth != null)
            txtPerMonthPriceForTwelveMonth = null;
        if (txtPerMonthPriceForSixMonth != null)
            txtPerMonthPriceForSixMonth = null;
        if (txtOneMonthFullPrice != null)
            txtOneMonthFullPrice = null;
        if (txtOneMonthPrice != null)
            txtOneMonthPrice = null;
        if (txtMonthlyPriceDetails != null)
            txtMonthlyPriceDetails = null;
        if (txtSixMonthlyPriceDetails != null)
            txtSixMonthlyPriceDetails = null;
        if (txtTwelveMonthPriceDetails != null)
            txtTwelveMonthPriceDetails = null;
        if (txtSixMonthActivePlan != null)
            txtSixMonthActivePlan = null;
        if (txtTwaleMonthActivePlan != null)
            txtTwaleMonthActivePlan = null;
        if (txtOneMonthHeader != null)
            txtOneMonthHeader = null;
        if (txtSixMonthHeader != null)
            txtSixMonthHeader = null;
        if (txtTwelveMonthHeader != null)
            txtTwelveMonthHeader = null;
        if (txtAppNamePro != null)
            txtAppNamePro = null;
        if (txtSubsDescription != null)
            txtSubsDescription = null;
        if (txtTwelveMonthCurrency != null)
            txtTwelveMonthCurrency = null;
        if (txtOneMonthCurrency != null)
            txtOneMonthCurrency = null;
        if (txtSixMonthCurrency != null)
            txtSixMonthCurrency = null;
        if (btnSubsPurchase != null)
            btnSubsPurchase = null;
        if (rdTwelveMonth != null)
            rdTwelveMonth = null;
        if (rdSixMonth != null)
            rdSixMonth = null;
        if (rdOneMonth != null)
            rdOneMonth = null;
        if (rdOneTime != null)
            rdOneTime = null;
        if (imgOneMonthBgLabel != null)
            imgOneMonthBgLabel = null;
        if (imgTwelveBgLabel != null)
            imgTwelveBgLabel = null;
        if (imgSixMonthBgLabel != null)
            imgSixMonthBgLabel = null;

        if (shimmerEffect != null) {
            shimmerEffect.clearAnimation();
            shimmerEffect = null;
        }
        if (btnInAppPurchase != null)
            btnInAppPurchase = null;
        if (relativeWhiteSimmerBg != null) {
            relativeWhiteSimmerBg.removeAllViews();
            relativeWhiteSimmerBg = null;
        }
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.removeAllViews();
            laySuccessOneTimePurchased = null;
        }
        if (containerSubsDetails != null) {
            containerSubsDetails.removeAllViews();
            containerSubsDetails = null;
        }
        if (containerSubPurchase != null) {
            containerSubPurchase.removeAllViews();
            containerSubPurchase = null;
        }
        if (btnConsume != null)
            btnConsume = null;
        if (txtTwelveMonthFullPrice != null)
            txtTwelveMonthFullPrice = null;
        if (txtOneMonthPrice != null)
            txtOneMonthPrice = null;
        if (txtSixMonthFullPrice != null)
            txtSixMonthFullPrice = null;
        if (containerOneTimePurchase != null) {
            containerOneTimePurchase.removeAllViews();
            containerOneTimePurchase = null;
        }

        if (txtViewTermsOfUseLink != null) {
            txtViewTermsOfUseLink.setOnClickListener(null);
            txtViewTermsOfUseLink = null;
        }
        if (txtViewPrivacyPolicyLink != null) {
            txtViewPrivacyPolicyLink.setOnClickListener(null);
            txtViewPrivacyPolicyLink = null;
        }
    }

    /**
     * Calls releaseResources a second time after onDestroy. The null checks there make this call
     * change nothing when everything is already released.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    /**
     * Opens the store's subscription page for the selected plan's id, using the activity held by
     * BillingManager rather than this fragment's. The intent is built as in
     * openBrowserUsingCustomTab, and any Exception ends in the no-app toast.
     */
    @Override
    public void onPriceChangeConfirmationResult() {

        if (ActivityUtils.isAlive(baseActivity)) {

            // open subscription management of google play
            BillingManager billingManager = BillingManager.getInstance();
            Uri uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + getSubscriptionId()
                    + "&package=" + baseActivity.getPackageName());

            // A null BillingManager instance throws here, before the try.
            Objects.requireNonNull(billingManager);

            try {
                // That activity is the one that onResume registers on BillingManager.
                if (ActivityUtils.isAlive(billingManager.activity)) {

                    Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);

                    customTabsIntent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false);
                    customTabsIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0);

                    Integer color = androidx.core.content.ContextCompat.getColor(billingManager.activity, R.color.colorStart) | 0xff000000;
                    Bundle colors = new Bundle();
                    if (color != null) {
                        colors.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                    }

                    if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle bundle = new Bundle();
                        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                        customTabsIntent.putExtras(bundle);
                    }

                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

                    Bundle headerBundle = new CustomTabsBundleBuilder(null, null, null, null).toBundle();
                    customTabsIntent.putExtras(headerBundle);

                    customTabsIntent.putExtras(colors);
                    customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 2);

                    if ((uri.toString().startsWith("http://play.google.com/") || uri.toString().startsWith("https://play.google.com/"))
                            && (ActivityUtils.isPackageInstalled("com.android.vending", billingManager.activity.getPackageManager()))) {
                        customTabsIntent.setPackage("com.android.vending");
                        customTabsIntent.setData(uri);
                        androidx.core.content.ContextCompat.startActivity(billingManager.activity, customTabsIntent, null);
                    } else if (ActivityUtils.isPackageInstalled("com.android.chrome", billingManager.activity.getPackageManager())) {
                        customTabsIntent.setPackage("com.android.chrome");
                        customTabsIntent.setData(uri);
                        androidx.core.content.ContextCompat.startActivity(billingManager.activity, customTabsIntent, null);
                    } else {
                        customTabsIntent.setData(uri);
                        androidx.core.content.ContextCompat.startActivity(billingManager.activity, customTabsIntent, null);
                    }
                }
            } catch (Exception ex) {
                Toast.makeText(billingManager.activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Only a result whose a field is 2, while the activity is alive, shows the connection error.
     * Other results and a null one are ignored.
     */
    @Override
    public void onProductDetailsFailed(BillingResult billingResult, String message) {
        if (billingResult != null) {
            if (billingResult.a == 2 &&
                    ActivityUtils.isAlive(baseActivity)) {
                showSnackbar(errNoUnableToConnect);
            }
        }
    }

    /**
     * Stores fresh product details in AppPrefs and redraws prices. For each plan id, fresh details
     * replace the stored ones unless the user holds a non-renewing purchase of that id and the new
     * price is higher than the stored one. In that case the stored price is kept and a purchase
     * refresh is requested. Former-id details are gathered into one map per plan and saved after
     * the loop. An empty list changes nothing, not even the price views.
     */
    @Override
    public void onProductDetailsResponse(List<ProductDetails> productDetailsList) {

        final int productDetailsListSize = productDetailsList.size();

        HashMap<String, CoreProductDetails> subsMonthlyInactiveDetails = new HashMap<>();
        HashMap<String, CoreProductDetails> subsSixMonthsInactiveDetails = new HashMap<>();
        HashMap<String, CoreProductDetails> subsTwelveMonthsInactiveDetails = new HashMap<>();

        Purchase purchaseData = null;
        ProductDetails active_productDetails = null;

        String sku = null;

        try {
            // The stored purchase data decides which id keeps its stored price. A parse failure
            // leaves it null.
            purchaseData = getGson().fromJson(AppPrefs.getInstance().getPurchaseData(), Purchase.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }

        // First non-empty product id of the saved, not yet acknowledged purchase
        String activePurchaseMonthlyDetails = "";
        // Only a non-auto-renewing stored purchase sets this id. With an auto-renewing or missing
        // purchase it stays empty, and every plan takes the fresh details.
        if (purchaseData != null && purchaseData.getProducts().size() > 0
                && !purchaseData.isAutoRenewing()) {
            for (String purchaseId : purchaseData.getProducts()) {
                if (purchaseId != null && purchaseId.length() > 0) {
                    activePurchaseMonthlyDetails = purchaseId;
                    break;
                }
            }
        }
        if (productDetailsList.size() > 0) {

            for (ProductDetails productDetails : productDetailsList) {

                if (productDetails != null) {

                    // The c field is the value compared with the configured product ids below.
                    sku = productDetails.c;

                    // The one-time product's details are always saved, with no price comparison.
                    if (ACTIVE_PURCHASE_ID_AD_FREE.equals(sku)) {

                        CoreProductDetails savePriceDet = new CoreProductDetails();
                        savePriceDet.setAllValuesForInApp(productDetails);

                        // Save life time price details after on response
                        AppPrefs prefs = AppPrefs.getInstance();
                        String savePriceDetJson = getGson().toJson(savePriceDet, CoreProductDetails.class);
                        prefs.editor.putString("active_life_time_price_details", savePriceDetJson);
                        prefs.editor.commit();

                        continue;
                    }

                    long priceMicros;

                    if (ACTIVE_MONTHLY_PURCHASE_ID.equals(sku)) {

                        String logMessage = " >>> onSkuDetailsResponse <<< : MONTH"
                                + " productDetails -> " + productDetails;

                        priceMicros = 0L;

                        // Offer price from Logger2.getPriceOffer, or 0 when none is found.
                        ProductDetails.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        try {
                            // Fresh details win whenever the user holds no non-renewing purchase
                            // of this id.
                            if (activePurchaseMonthlyDetails.isEmpty() || !ACTIVE_MONTHLY_PURCHASE_ID.equals(activePurchaseMonthlyDetails)) {

                                CoreProductDetails savePriceDet = new CoreProductDetails();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                getGson().toJson(savePriceDet);

                                // Save monthly subscription details after on response
                                AppPrefs.getInstance().setMonthlyPriceDetails(getGson().toJson(savePriceDet, CoreProductDetails.class));

                                continue;
                            }

                            CoreProductDetails prevProductDetails = getGson().fromJson(AppPrefs.getInstance().
                                    getMonthlyPriceJson(), CoreProductDetails.class);

                            CorePricingPhase priceInfo = Logger2.toPriceInfo(prevProductDetails);
                            // Example: stored 2990000 and new 2490000 micros saves the new
                            // details. Stored 2490000 and new 2990000 keeps the stored ones and
                            // records this product for a purchase refresh. A stored entry without
                            // a pricing phase also takes the new details.
                            if (priceInfo == null || priceInfo.getPriceAmountMicros() >= priceMicros) {

                                CoreProductDetails savePriceDet = new CoreProductDetails();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                String logMessage1 = " >>> onProductDetailsResponse <<< : coreProductDetails -> " + savePriceDet;

                                // Save monthly subscription details after on response
                                AppPrefs.getInstance().setMonthlyPriceDetails(getGson().toJson(savePriceDet, CoreProductDetails.class));

                                continue;
                            }
                            active_productDetails = productDetails;
                        } catch (Throwable th) {
                            // A failure here, such as unreadable stored JSON, is reported and the
                            // loop moves on to the next product.
                            logPriceDetailsError(sku, th);
                        }

                    } else if (ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(sku)) {

                        // Current six-month id, with the same rules as the monthly one, using the
                        // stored six-month price.
                        priceMicros = 0L;

                        ProductDetails.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        try {
                            if (activePurchaseMonthlyDetails.isEmpty() || !ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(activePurchaseMonthlyDetails)) {

                                CoreProductDetails savePriceDet = new CoreProductDetails();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                // Save sixMonthly subscription details after on response
                                AppPrefs.getInstance().setSixMonthPriceDetails(getGson().toJson(savePriceDet, CoreProductDetails.class));

                                continue;
                            }

                            CoreProductDetails prevProductDetails = getGson().fromJson(AppPrefs.getInstance().
                                    getSixMonthPriceJson(), CoreProductDetails.class);

                            CorePricingPhase priceInfo = Logger2.toPriceInfo(prevProductDetails);
                            if (priceInfo == null || priceInfo.getPriceAmountMicros() >= priceMicros) {

                                CoreProductDetails savePriceDet = new CoreProductDetails();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                // Save sixMonthly subscription details after on response
                                AppPrefs.getInstance().setSixMonthPriceDetails(getGson().toJson(savePriceDet, CoreProductDetails.class));

                                continue;
                            }
                            active_productDetails = productDetails;
                        } catch (Throwable th) {
                            logPriceDetailsError(sku, th);
                        }

                    } else if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(sku)) {

                        // Current twelve-month id, with the same rules, using the stored
                        // twelve-month price.
                        priceMicros = 0L;

                        ProductDetails.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        try {
                            if (activePurchaseMonthlyDetails.isEmpty() || !ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(activePurchaseMonthlyDetails)) {

                                CoreProductDetails savePriceDet = new CoreProductDetails();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                // Save twelveMonthly subscription details after on response
                                AppPrefs.getInstance().setTwelveMonthPriceDetails(getGson().toJson(savePriceDet, CoreProductDetails.class));

                                continue;
                            }

                            CoreProductDetails prevProductDetails = getGson().fromJson(AppPrefs.getInstance().
                                    getTwelveMonthPriceJson(), CoreProductDetails.class);

                            CorePricingPhase priceInfo = Logger2.toPriceInfo(prevProductDetails);
                            if (priceInfo == null || priceInfo.getPriceAmountMicros() >= priceMicros) {

                                CoreProductDetails savePriceDet = new CoreProductDetails();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                // Save twelveMonthly subscription details after on response
                                AppPrefs.getInstance().setTwelveMonthPriceDetails(getGson().toJson(savePriceDet, CoreProductDetails.class));

                                continue;
                            }
                            active_productDetails = productDetails;
                        } catch (Throwable th) {
                            logPriceDetailsError(sku, th);
                        }

                    } else if (containsMonthlyInactiveId(sku)) {

                        // Former monthly id. Fresh details go into the map unless the user holds a
                        // non-renewing purchase of it and its stored entry has a lower price than
                        // the new one; then the stored entry is kept and a refresh is requested. A
                        // missing stored map, a missing entry or a price that is not lower all
                        // lead to fresh details.
                        priceMicros = 0L;

                        ProductDetails.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        for (String SUBS_MONTHLY_INACTIVE_ID : SUBS_MONTHLY_INACTIVE_IDS_LIST) {

                            if (!SUBS_MONTHLY_INACTIVE_ID.equals(sku)) {
                                continue;
                            }

                            try {

                                if (activePurchaseMonthlyDetails.isEmpty() || !SUBS_MONTHLY_INACTIVE_ID.equals(activePurchaseMonthlyDetails)) {

                                    CoreProductDetails savePriceDet = new CoreProductDetails();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsMonthlyInactiveDetails.put(SUBS_MONTHLY_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                String inactiveMonthlyJson = AppPrefs.getInstance().getInactiveMonthlyJson();

                                if (inactiveMonthlyJson == null || inactiveMonthlyJson.isEmpty()) {

                                    CoreProductDetails savePriceDet = new CoreProductDetails();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsMonthlyInactiveDetails.put(SUBS_MONTHLY_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                Map<String, CoreProductDetails> map = getGson().fromJson(AppPrefs.getInstance().
                                        getInactiveMonthlyJson(), getSkuDetailsType());

                                // getSkuDetailsMap clears the shared map before putAll, so it then
                                // holds only the stored former monthly details.
                                getSkuDetailsMap().putAll(map);

                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(SUBS_MONTHLY_INACTIVE_ID)) {

                                    CoreProductDetails prevProductDetails = skuDetailsHashMap.get(SUBS_MONTHLY_INACTIVE_ID);

                                    CorePricingPhase priceInfo = Logger2.toPriceInfo(prevProductDetails);
                                    if (priceInfo != null && priceInfo.getPriceAmountMicros() < priceMicros) {

                                        CoreProductDetails savePriceDet = prevProductDetails;
                                        subsMonthlyInactiveDetails.put(SUBS_MONTHLY_INACTIVE_ID, savePriceDet);
                                        active_productDetails = productDetails;
                                        break;
                                    }

                                } else {

                                    CoreProductDetails savePriceDet = new CoreProductDetails();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsMonthlyInactiveDetails.put(SUBS_MONTHLY_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                // Reached when the stored entry exists but its price is not lower
                                // or it has no pricing phase.
                                CoreProductDetails savePriceDet = new CoreProductDetails();
                                savePriceDet.setAllValuesForSubs(productDetails);

                                subsMonthlyInactiveDetails.put(SUBS_MONTHLY_INACTIVE_ID, savePriceDet);

                            } catch (Throwable th) {
                                logPriceDetailsError(sku, th);
                            }
                            // Only the first list entry equal to the id is handled.
                            break;
                        }
                        subsMonthlyInactiveDetails.size();
                        SUBS_MONTHLY_INACTIVE_IDS_LIST.size();
                    } else if (containsSixMonthInactiveId(sku)) {

                        // Former six-month id, with the same rules as the former monthly branch.
                        priceMicros = 0L;

                        ProductDetails.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        for (String SUBS_SIX_MONTHS_INACTIVE_ID : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {

                            if (!SUBS_SIX_MONTHS_INACTIVE_ID.equals(sku)) {
                                continue;
                            }

                            try {

                                if (activePurchaseMonthlyDetails.isEmpty() || !SUBS_SIX_MONTHS_INACTIVE_ID.equals(activePurchaseMonthlyDetails)) {

                                    CoreProductDetails savePriceDet = new CoreProductDetails();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsSixMonthsInactiveDetails.put(SUBS_SIX_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                String inactiveSixMonthJson = AppPrefs.getInstance().getInactiveSixMonthJson();

                                if (inactiveSixMonthJson == null || inactiveSixMonthJson.isEmpty()) {

                                    CoreProductDetails savePriceDet = new CoreProductDetails();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsSixMonthsInactiveDetails.put(SUBS_SIX_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                Map<String, CoreProductDetails> map = getGson().fromJson(AppPrefs.getInstance().
                                        getInactiveSixMonthJson(), getSkuDetailsType());

                                getSkuDetailsMap().putAll(map);

                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(SUBS_SIX_MONTHS_INACTIVE_ID)) {

                                    CoreProductDetails prevProductDetails = skuDetailsHashMap.get(SUBS_SIX_MONTHS_INACTIVE_ID);

                                    CorePricingPhase priceInfo = Logger2.toPriceInfo(prevProductDetails);
                                    if (priceInfo != null && priceInfo.getPriceAmountMicros() < priceMicros) {

                                        CoreProductDetails savePriceDet = prevProductDetails;
                                        subsSixMonthsInactiveDetails.put(SUBS_SIX_MONTHS_INACTIVE_ID, savePriceDet);
                                        active_productDetails = productDetails;
                                        break;
                                    }

                                } else {
                                    CoreProductDetails savePriceDet = new CoreProductDetails();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsSixMonthsInactiveDetails.put(SUBS_SIX_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                CoreProductDetails savePriceDet = new CoreProductDetails();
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

                        // Former twelve-month id, with the same rules as the former monthly
                        // branch.
                        priceMicros = 0L;

                        ProductDetails.b pricingPhase = Logger2.getPriceOffer(productDetails);
                        if (pricingPhase != null) {
                            priceMicros = pricingPhase.b;
                        }

                        for (String SUBS_TWELVE_MONTHS_INACTIVE_ID : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {

                            if (!SUBS_TWELVE_MONTHS_INACTIVE_ID.equals(sku)) {
                                continue;
                            }

                            try {

                                if (activePurchaseMonthlyDetails.isEmpty() || !SUBS_TWELVE_MONTHS_INACTIVE_ID.equals(activePurchaseMonthlyDetails)) {

                                    CoreProductDetails savePriceDet = new CoreProductDetails();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsTwelveMonthsInactiveDetails.put(SUBS_TWELVE_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                String inactiveTwelveMonthJson = AppPrefs.getInstance().getInactiveTwelveMonthJson();

                                if (inactiveTwelveMonthJson == null || inactiveTwelveMonthJson.isEmpty()) {

                                    CoreProductDetails savePriceDet = new CoreProductDetails();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsTwelveMonthsInactiveDetails.put(SUBS_TWELVE_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                Map<String, CoreProductDetails> map = getGson().fromJson(AppPrefs.getInstance().
                                        getInactiveTwelveMonthJson(), getSkuDetailsType());

                                getSkuDetailsMap().putAll(map);

                                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 &&
                                        skuDetailsHashMap.containsKey(SUBS_TWELVE_MONTHS_INACTIVE_ID)) {

                                    CoreProductDetails prevProductDetails = skuDetailsHashMap.get(SUBS_TWELVE_MONTHS_INACTIVE_ID);

                                    CorePricingPhase priceInfo = Logger2.toPriceInfo(prevProductDetails);
                                    if (priceInfo != null && priceInfo.getPriceAmountMicros() < priceMicros) {

                                        CoreProductDetails savePriceDet = prevProductDetails;
                                        subsTwelveMonthsInactiveDetails.put(SUBS_TWELVE_MONTHS_INACTIVE_ID, savePriceDet);
                                        active_productDetails = productDetails;
                                        break;
                                    }

                                } else {

                                    CoreProductDetails savePriceDet = new CoreProductDetails();
                                    savePriceDet.setAllValuesForSubs(productDetails);

                                    subsTwelveMonthsInactiveDetails.put(SUBS_TWELVE_MONTHS_INACTIVE_ID, savePriceDet);

                                    break;
                                }

                                CoreProductDetails savePriceDet = new CoreProductDetails();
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

            // The map is written under its key as a whole and holds only former ids returned in
            // this response, so a former id missing from the response is no longer stored.
            if (hasMonthlyInactiveIds()) {

                // An empty map leaves the stored one as it was.
                if (subsMonthlyInactiveDetails.size() > 0) {

                    subsMonthlyInactiveDetails.toString();
                    String subsMonthlyInactiveDetailsJson = getGson().toJson(subsMonthlyInactiveDetails);
                    // Save old monthly subscription details after on response
                    AppPrefs prefs = AppPrefs.getInstance();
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

            // If a stored price was kept, BillingManager is asked to refresh purchases on the UI
            // thread. Otherwise setLoading(true) is called.
            if (active_productDetails != null) {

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

            // Prices are redrawn on the UI thread after all the saving above.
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

    /**
     * A flow that could not start disarms the dialog, logs a failure for a logged click and shows
     * the message.
     */
    @Override
    public void onPurchaseFlowLaunchingFailed(String message) {
        isCelebrationDialogShow = false;
        logPurchaseFailed();
        showSnackbar(message);
    }

    /**
     * Handles failed purchase queries and flows. It disarms the dialog, logs a failure, answers a
     * pending restore request, builds an error report, then acts on the response code.
     */
    @Override
    public void onQueryPurchasesFailed(int responseCode, String message, int requestType) {

        isCelebrationDialogShow = false;
        String method = "";
        String description = "";
        String error = "";
        logPurchaseFailed();
        if (BillingManager.getInstance().restoreRequested) {
            // Restore purchase initialized
            BillingManager.getInstance().restoreRequested = false;
            showSnackbar(purchase_restore_try_again);
        }
        // requestType 0 and 1 name the failing step in the report. Other values leave those parts
        // empty.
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

        // The codes listed first only show the message, and 1 does nothing.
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
                // Code 3 is reported. With a pending restore, the stored purchase is checked by
                // plan and purchase time and reset when it has expired, cannot be read, lacks an
                // id or time, or is missing. An id in no plan list, such as the one-time product,
                // is left alone.
                if (FirebaseCrashlytics.getInstance() != null) {
                    CommonUtils2.recordCrash(errorMessage, FirebaseCrashlytics.getInstance());
                }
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
                        if (purchaseData != null && purchaseData.getProducts().size() > 0) {

                            for (String purchase_id : purchaseData.getProducts()) {
                                if (purchase_id != null && purchase_id.length() > 0) {
                                    newPurchaseId = purchase_id;
                                    break;
                                }
                            }
                        }

                        long newPurchaseTime = 0;
                        if (purchaseData != null && purchaseData.getPurchaseTime() != 0L) {
                            newPurchaseTime = purchaseData.getPurchaseTime();
                        }

                        // Example: a six-month purchase whose time plus six months is before now
                        // resets ownership with false, keeping the current selection.
                        if (!newPurchaseId.isEmpty() && newPurchaseTime != 0) {

                            if (ACTIVE_MONTHLY_PURCHASE_ID.equals(newPurchaseId)) {

                                Boolean isActiveMonthly = isSubscriptionActive(purchaseData.getPurchaseTime(), ACTIVE_MONTHLY_PURCHASE_ID);
                                if (!isActiveMonthly) {
                                    // Reset the Monthly purchase data.
                                    resetPurchaseState(false);
                                }
                            } else if (ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(newPurchaseId)) {

                                Boolean isActiveMonthly = isSubscriptionActive(purchaseData.getPurchaseTime(), ACTIVE_SIX_MONTHLY_PURCHASE_ID);
                                if (!isActiveMonthly) {
                                    // Reset the purchase data.
                                    resetPurchaseState(false);
                                }
                            } else if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(newPurchaseId)) {

                                Boolean isActiveMonthly = isSubscriptionActive(purchaseData.getPurchaseTime(), ACTIVE_TWELVE_MONTHLY_PURCHASE_ID);
                                if (!isActiveMonthly) {
                                    // Reset the purchase data.
                                    resetPurchaseState(false);
                                }
                            } else if (containsMonthlyInactiveId(newPurchaseId)) {

                                for (String SUBS_MONTHLY_INACTIVE_ID : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                                    if (!SUBS_MONTHLY_INACTIVE_ID.equals(newPurchaseId)) {
                                        continue;
                                    }

                                    Boolean isActiveMonthly = isSubscriptionActive(purchaseData.getPurchaseTime(), SUBS_MONTHLY_INACTIVE_ID);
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

                                    Boolean isActiveMonthly = isSubscriptionActive(purchaseData.getPurchaseTime(), SUBS_SIX_MONTHS_INACTIVE_ID);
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

                                    Boolean isActiveMonthly = isSubscriptionActive(purchaseData.getPurchaseTime(), SUBS_TWELVE_MONTHS_INACTIVE_ID);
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

    /**
     * Hands the purchase list to handlePurchaseList on the UI thread, because that path updates
     * views. Nothing happens when the activity is gone.
     */
    @Override
    public void onQueryPurchasesResponse(List<Purchase> purchases) {

        if (ActivityUtils.isAlive(baseActivity)) {

            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    handlePurchaseList(PremiumFragment.this, purchases);
                }
            });
        }
    }

    /**
     * Makes this fragment BillingManager's listener and its activity the current one, replacing
     * any earlier registration, so only the last resumed screen receives billing callbacks. A
     * disconnected billing service is started again.
     */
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
        // The connection check runs even when the activity was not valid and no listener was set.
        if (!BillingManager.getInstance().isServiceConnected) {
            BillingManager.getInstance().startServiceConnection(false);
        }
    }

    /**
     * Fills the card strip, wires clicks, draws the options for the screen mode from cached data
     * and marks an owned product. Then it starts billing and queries product details and
     * purchases, whose answers later redraw what is drawn here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ActivityUtils.isActivityValid(this.baseActivity) && this.isAdded() && this.listAllPremium != null) {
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

            // The image loader holds the application context, not the activity.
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


        // Exactly one mode matches when the type strings differ. A mode string matching none draws
        // no option group here.
        if (isInAppPurchaseType()) {
            this.showOneTimeOptionOnly();
        } else if (isSubsPurchaseType()) {
            this.showSubscriptionOptionsOnly();
        } else if (isBothPurchaseType()) {
            this.showAllPurchaseOptions();
        }


        // The stored purchase decides the initial flow type and plan. The one-time product shows
        // the success panel and hides subscriptions. A plan id selects that row and points its
        // slot at the id, current or former.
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
                showSelectedPlan();
            } else if (this.ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(alreadyPurchasedId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
                SUBSCRIPTION_TYPE = 2;
                showSelectedPlan();
            } else if (this.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(alreadyPurchasedId)) {
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;
                SUBSCRIPTION_TYPE = 3;
                showSelectedPlan();
            } else if (containsMonthlyInactiveId(alreadyPurchasedId)) {
                for (String id : SUBS_MONTHLY_INACTIVE_IDS_LIST) {
                    if (id.equals(alreadyPurchasedId)) {
                        CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                        LIVE_MONTHLY_PURCHASE_ID = id;
                        SUBSCRIPTION_TYPE = 1;
                        showSelectedPlan();
                        break;
                    }
                }
            } else if (containsSixMonthInactiveId(alreadyPurchasedId)) {
                for (String id : SUBS_SIX_MONTHS_INACTIVE_IDS_LIST) {
                    if (id.equals(alreadyPurchasedId)) {
                        CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                        LIVE_SIX_MONTHLY_PURCHASE_ID = id;
                        SUBSCRIPTION_TYPE = 2;
                        showSelectedPlan();
                        break;
                    }
                }
            } else if (containsTwelveMonthInactiveId(alreadyPurchasedId)) {
                for (String id : SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST) {
                    if (id.equals(alreadyPurchasedId)) {
                        CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
                        LIVE_TWELVE_MONTHLY_PURCHASE_ID = id;
                        SUBSCRIPTION_TYPE = 3;
                        showSelectedPlan();
                        break;
                    }
                }
            }
        }

        // Billing setup and queries run after the screen is drawn, and each answer returns through
        // the listener methods.
        BillingManager.getInstance().setupBillingClient(this, baseActivity);

        ArrayList<ProductQueryParams.ProductParams> inAppProductParamsList = new ArrayList<>();
        ArrayList<ProductQueryParams.ProductParams> subsProductParamsList = new ArrayList<>();

        // In-app mode queries only the one-time id.
        if (QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP)) {
            if (ACTIVE_PURCHASE_ID_AD_FREE != null && !ACTIVE_PURCHASE_ID_AD_FREE.isEmpty()) {
                ProductQueryParams.ProductParams.Builder inAppParamsBuilder = new ProductQueryParams.ProductParams.Builder();
                inAppParamsBuilder.productId = ACTIVE_PURCHASE_ID_AD_FREE;
                inAppParamsBuilder.productType = "inapp";
                inAppProductParamsList.add(inAppParamsBuilder.build());
            }
        } else if (QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB)) {
            // Subscription mode queries the three current ids and every non-empty former id, so
            // former plans can be priced too. Example: three current ids and one former monthly id
            // make four subscription entries.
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

        } else if (QUERY_INVENTORY_APPLICATION_PURCHASE_TYPE.equals(PURCHASE_TYPE_BOTH)) {
            // Both mode queries the one-time id plus everything that subscription mode queries.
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

        // Details are queried first, then purchases. A list of a type that the mode does not query
        // is passed empty.
        BillingManager.getInstance().queryProductDetails(inAppProductParamsList, subsProductParamsList);
        BillingManager.getInstance().queryPurchases(true);
    }

    /**
     * Clears ownership. It empties the stored purchased detail, turns premium flags off across the
     * app, points all slots at the current ids and redraws the options for the screen mode.
     * isRestoreClick true also restores the default plan selection and flow type through
     * updateCurrentPurchaseType, and false keeps them.
     */
    public final void resetPurchaseState(boolean isRestoreClick) {

        AppPrefs prefs = AppPrefs.getInstance();
        prefs.editor.putString("purchased_detail", "");
        prefs.editor.commit();
        AppPrefs.getInstance().setPurchased(false);
        // The flags of the other managers are cleared in the same step as AppPrefs.
        AdManager2.getInstance().setPurchaseAdFree(false);
        FontConfigManager.getInstance().isCacheEnabled = false;
        BgRemoverDialogManager.getInstance().shouldHideButton = false;
        CropStateManager.getInstance().isPurchased = false;
        WatermarkStateManager.getInstance().purchased = false;

        updateCurrentPurchaseType(isRestoreClick);

        LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
        LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
        LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;


        BillingManager billingClientLifecycle = BillingManager.getInstance();
        // A pending restore request is answered with the nothing-to-restore message and cleared.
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
     * Live id for slot 1, 2 or 3. Any other value, including 4 for the one-time product, gives an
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
     * Marks the user premium and switches the screen to the success state. The other managers'
     * flags are copied from isPurchased, which was just set to true. The argument is not read,
     * which lets onQueryPurchasesFailed pass null.
     */
    public final void onPurchaseSucceeded(final Purchase purchase) {
        AppPrefs.getInstance().setPurchased(true);

        FontConfigManager.getInstance().isCacheEnabled = AppPrefs.getInstance().isPurchased();

        CropStateManager.getInstance().isPurchased = AppPrefs.getInstance().isPurchased();
        AdManager2.getInstance().setPurchaseAdFree(AppPrefs.getInstance().isPurchased());
        BgRemoverDialogManager.getInstance().shouldHideButton = AppPrefs.getInstance().isPurchased();
        WatermarkStateManager.getInstance().purchased = AppPrefs.getInstance().isPurchased();


        hideActionButtons();
        // updateSelectedPlan still marks the saved plan before the subscription section is hidden.
        updateSelectedPlan();
        hideSubsButton();
        hideSubsDetails();
        if (this.containerSubsDetails != null) {
            this.containerSubsDetails.setVisibility(View.GONE);
        }
        if (this.relativeWhiteSimmerBg != null) {
            this.relativeWhiteSimmerBg.setVisibility(View.GONE);
        }
        showOneTimeSuccess();

        String tag = ApiConfig.TAG;

        if (this.btnConsume != null) {
            this.btnConsume.setVisibility(View.GONE);
        }
    }

    /**
     * Monthly price in micros, the base for the discounts and the struck-through one-time price. A
     * current live id reads the stored monthly details, and a former id reads the stored details
     * map. Missing data gives 0, as before the first product details response.
     */
    public final long getMonthlyPriceMicros() {
        long subscriptionPriceAmount = 0L;
        if (getLivePurchaseId(1).equals(this.ACTIVE_MONTHLY_PURCHASE_ID)) {
            if (AppPrefs.getInstance().getMonthlyProductDetails() == null || AppPrefs.getInstance().getMonthlyProductDetails().isEmpty()) {
                return 0L;
            }
            CoreProductDetails monthlyProductDetails = null;
            try {
                monthlyProductDetails = getGson().fromJson(AppPrefs.getInstance().getMonthlyProductDetails(), CoreProductDetails.class);
                String logMessage = " >>> updateInAppPriceByCurrency <<< :monthlyProductDetails  -> " + monthlyProductDetails;
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            if (monthlyProductDetails != null) {
                CorePricingPhase pricingPhase = Logger2.getFirstPricingPhase(monthlyProductDetails);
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
                            // The receiver getSkuDetailsMap runs before the parse, so the map is
                            // cleared first. A parse failure leaves it empty and the result stays
                            // 0.
                            this.getSkuDetailsMap().putAll((Map) this.getGson().fromJson(AppPrefs.getInstance().getSkuDetailsJson(), this.getSkuDetailsType()));
                        } catch (Throwable ex2) {
                            ex2.printStackTrace();
                        }
                        if (this.skuDetailsHashMap != null && this.skuDetailsHashMap.size() > 0) {
                            if (this.skuDetailsHashMap.containsKey(inactiveId)) {
                                final CoreProductDetails productDetails = this.skuDetailsHashMap.get(inactiveId);
                                if (productDetails != null) {
                                    CorePricingPhase pricingPhase = Logger2.getFirstPricingPhase(productDetails);
                                    if (pricingPhase != null) {
                                        subscriptionPriceAmount = pricingPhase.getPriceAmountMicros();
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
        return subscriptionPriceAmount;
    }

    public void onPriceChangeConfirmationFailed(String msgError) {

    }

    /**
     * Left empty: finishing billing setup changes nothing on this screen.
     */
    @Override
    public void onBillingClientSetupFinished() {

    }

    /**
     * Turns premium on across the app, as onPurchaseSucceeded does, but then redraws the plan
     * selection with showSelectedPlan instead of the one-time success state.
     */
    public final void refreshPurchaseState() {
        AppPrefs.getInstance().setPurchased(true);
        FontConfigManager.getInstance().isCacheEnabled = AppPrefs.getInstance().isPurchased();
        CropStateManager.getInstance().isPurchased = AppPrefs.getInstance().isPurchased();
        AdManager2.getInstance().setPurchaseAdFree(AppPrefs.getInstance().isPurchased());
        BgRemoverDialogManager.getInstance().shouldHideButton = AppPrefs.getInstance().isPurchased();
        WatermarkStateManager.getInstance().purchased = AppPrefs.getInstance().isPurchased();
        showSelectedPlan();
    }

    /**
     * Live id of the selected plan. SUBSCRIPTION_TYPE 0 or 4 gives an empty string, which no
     * stored non-empty id can equal.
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
     * Lazily creates the shared Gson. After releaseResources clears it, the next call creates a
     * new one.
     */
    public final Gson getGson() {
        if (this.gson == null) {
            this.gson = new Gson();
        }
        return this.gson;
    }

    /**
     * Returns the shared details map emptied. Every call clears it, so each loader's putAll
     * replaces what an earlier loader left there, and code that reads skuDetailsHashMap directly
     * sees only the latest load.
     */
    public final HashMap<String, CoreProductDetails> getSkuDetailsMap() {
        HashMap<String, CoreProductDetails> skuDetailsHashMap;
        if ((skuDetailsHashMap = this.skuDetailsHashMap) == null) {
            this.skuDetailsHashMap = new HashMap<>();
        } else {
            skuDetailsHashMap.clear();
        }
        return this.skuDetailsHashMap;
    }

    /**
     * The anonymous TypeToken subclass keeps the generic map type, which Gson needs in order to
     * build CoreProductDetails values instead of plain maps. The result is built once and cached.
     */
    public final Type getSkuDetailsType() {
        if (this.type == null) {
            this.type = new TypeToken<HashMap<String, CoreProductDetails>>() {
            }.getType();
        }
        return this.type;
    }

    /**
     * Mode checks compare APPLICATION_PURCHASE_TYPE with the type strings using equals.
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
     * Flow-type checks compare CURRANT_PURCHASE_TYPE, which starts empty and matches neither type
     * until set.
     */
    public final boolean isCurrentInAppPurchase() {
        return (CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_INAPP));
    }

    public final boolean isCurrentSubsPurchase() {
        return (CURRANT_PURCHASE_TYPE.equals(PURCHASE_TYPE_SUB));
    }

    /**
     * handlePurchaseList uses it to select the plan of a current product id.
     */
    public final void setSubscriptionType(int subscriptionType) {
        SUBSCRIPTION_TYPE = subscriptionType;
    }

    // Prices of the lifetime row and of each plan under its live id.
    public final void updateActivePlanUi() {
        // The one-time row is redrawn first. Both redraws read getMonthlyPriceMicros for their
        // base price.
        updatePriceDetails();
        updateSubscriptionPrices();
    }

    /**
     * Hides the base fragment's progress bar once the options are drawn.
     */
    public final void hideLoadingView() {
        hideProgressBar();
    }

    /**
     * Formats the app name into the name and description header texts.
     */
    public final void updatePurchaseHeader() {
        if (txtAppNamePro != null)
            txtAppNamePro.setText(String.format(app_name_pro, appNAME));
        if (txtSubsDescription != null)
            txtSubsDescription.setText(String.format(app_subs_description, appNAME));
    }

    /**
     * The empty check keeps an unset one-time id from matching the empty string that
     * getAlreadyPurchasedId returns when nothing is owned.
     */
    public final boolean isOneTimePurchased() {
        return ACTIVE_PURCHASE_ID_AD_FREE != null && !ACTIVE_PURCHASE_ID_AD_FREE.isEmpty()
                && ACTIVE_PURCHASE_ID_AD_FREE.equals(getAlreadyPurchasedId());
    }

    /**
     * Any stored non-empty id other than the one-time id counts, including an id found in no plan
     * list.
     */
    public final boolean isSubscriptionPurchased() {
        String purchasedId = getAlreadyPurchasedId();
        return !purchasedId.isEmpty() && !purchasedId.equals(ACTIVE_PURCHASE_ID_AD_FREE);
    }

    /**
     * Shows the success panel when the one-time product is owned and the restore options
     * otherwise.
     */
    public final void updateOneTimePlanViews() {
        if (isOneTimePurchased()) {
            showOneTimeSuccess();
        } else {
            showRestoreOptions();
        }
    }

    // Each plan row shows the default price of its live id: the current id or a former one.
    public final void updateMonthlyPlanViews() {
        // A live id that is neither the current id nor in the former list leaves the row as it
        // was.
        if (getLivePurchaseId(1).equals(ACTIVE_MONTHLY_PURCHASE_ID)) {
            showActiveMonthlyPrice();
        } else if (containsMonthlyInactiveId(getLivePurchaseId(1))) {
            showInactiveMonthlyPrice();
        }
    }

    public final void updateSixMonthPlanViews() {
        if (getLivePurchaseId(2).equals(ACTIVE_SIX_MONTHLY_PURCHASE_ID)) {
            showActiveSixMonthPrice();
        } else if (containsSixMonthInactiveId(getLivePurchaseId(2))) {
            showInactiveSixMonthPrice();
        }
    }

    public final void updateTwelveMonthPlanViews() {
        if (getLivePurchaseId(3).equals(ACTIVE_TWELVE_MONTHLY_PURCHASE_ID)) {
            showActiveTwelveMonthPrice();
        } else if (containsTwelveMonthInactiveId(getLivePurchaseId(3))) {
            showInactiveTwelveMonthPrice();
        }
    }

    // Nested adapter that binds premium card images into a RecyclerView.
    public class PremiumCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The constructor replaces this list with the fragment's card list, so both share one list
         * object.
         */
        public ArrayList<String> imageUrls = new ArrayList<>();
        public ImageLoader imageLoader;

        public PremiumCardAdapter(ImageLoader imageLoader, ArrayList<String> imageUrls) {
            this.imageLoader = imageLoader;
            this.imageUrls = imageUrls;
        }

        // The image list is repeated five times so the cards seem to loop.
        @Override
        public int getItemCount() {
            // Example: ten paths give 50 items. After onDestroyView clears the shared list the
            // count is 0.
            return imageUrls.size() * 5;
        }

        /**
         * Maps a position back to a path with the remainder: position 23 with ten paths shows path
         * 3. A null or empty path leaves the image as it was.
         */
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (holder instanceof PremiumCardViewHolder) {

                final PremiumCardViewHolder cardViewHolder = (PremiumCardViewHolder) holder;
                if (imageUrls != null && imageUrls.size() > 0 && imageLoader != null && cardViewHolder.cardImage != null) {
                    final int mPosition = position % imageUrls.size();
                    final String imageUrl = imageUrls.get(mPosition) != null && imageUrls.get(mPosition).length() > 0 ? imageUrls.get(mPosition) : null;
                    if (imageUrl != null) {
                        ((ImageLoaderImpl) imageLoader).load(cardViewHolder.cardImage, imageUrl, new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false in both callbacks lets Glide handle the result
                                // as usual, setting the image or the error drawable on the target.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        });
                    }
                }
            }
        }

        /**
         * Each item is a card_premium view wrapped in a PremiumCardViewHolder. viewType is not
         * read because all items share one layout.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = StringUtils.inflateView(parent, R.layout.card_premium, parent, false);
            return new PremiumCardViewHolder(view);
        }

        /**
         * Holds the card's image view, looked up once when the holder is created.
         */
        public class PremiumCardViewHolder extends RecyclerView.ViewHolder {
            public AppCompatImageView cardImage;

            public PremiumCardViewHolder(View view) {
                super(view);
                cardImage = (AppCompatImageView) view.findViewById(R.id.premiumCard);
            }
        }
    }

}
