package unnamed;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is the premium purchase screen. It shows one-, six- and twelve-month plans plus a one-time
 * purchase, and reacts to BillingManager callbacks.
 */
public class PremiumFragment extends BaseProgressFragment implements View.OnClickListener, BillingManager.BillingListener {
    private HashMap<String, ProductDetails2> skuDetailsHashMap;
    private RelativeLayout layOneMonths;
    private RelativeLayout laySixMonths;
    private RelativeLayout layTwelveMonths;
    private LinearLayout layOneMonthsSub;
    private LinearLayout laySixMonthsSub;
    private LinearLayout layTwelveMonthsSub;
    private TextView txtMonthlyPriceDetails;
    private TextView txtSixMonthlyPriceDetails;
    private TextView txtTwelveMonthPriceDetails;
    private TextView txtOneMonthActivePlan;
    private TextView txtSixMonthActivePlan;
    private TextView txtTwaleMonthActivePlan;
    private ImageView imgOneMonthBgLabel;
    private ImageView imgSixMonthBgLabel;
    private ImageView imgTwelveBgLabel;
    private View selectLayOneMonths;
    private View selectLaySixMonths;
    private View selectLayTwelveMonths;
    private LinearLayout selectOneTimePurchase;
    private ImageView rdOneTime;

    private TextView btnSubsPurchase;
    private ImageView rdOneMonth;
    private ImageView rdSixMonth;
    private ImageView rdTwelveMonth;
    private TextView txtTwaleMonthOfferLable;
    private TextView txtSixMonthOfferLable;
    private RelativeLayout containerSubPurchase;
    private LinearLayout containerSubsDetails;
    private ShimmerFrameLayout shimmerEffect;
    private LinearLayout relativeWhiteSimmerBg;
    /**
     * This is empty until set, and while empty the restore snackbar is not shown.
     */
    private String purchase_text_restored_successfully = "";
    private TextView btnConsume;
    private LinearLayout laySuccessOneTimePurchased;
    private RelativeLayout containerOneTimePurchase;
    private TextView btnInAppPurchase;
    /**
     * 0 means no plan radio is changed; 1 to 4 are handled in updateSelectedPlan.
     */
    private int SUBSCRIPTION_TYPE = 0;
    private String appNAME = "CardMaker";
    private String ACTIVE_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = "";
    private ArrayList<String> SUBS_MONTHLY_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_SIX_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    private ArrayList<String> SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST = new ArrayList<>();
    private String COME_FROM = "";
    private boolean isPurchaseButtonClick = false;
    private boolean isCelebrationDialogShow = false;
    public AnalyticsManager analyticsManager;
    private TextView txtViewRestorePurchase;
    private TextView txtViewNoCommitTagLine;
    private String btnContinue = "";
    public final void showCelebrationDialog() {
        // The flag is cleared before the validity checks, so one arming shows the dialog at most
        // once. A repeated purchase callback will not add a second dialog, even when this call
        // returns early or the commit fails.
        isCelebrationDialogShow = false;
        if (!ActivityUtils.isActivityValid(baseActivity) || !isAdded()) {
            return;
        }
        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        BaseFragment dialogFragment = new CelebrationDialogFragment();
        dialogFragment.setStyle(0, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        String fragmentName = CelebrationDialogFragment.class.getName();
        try {
            FragmentTransactionHelper fragmentTransaction = new FragmentTransactionHelper(fragmentManager);
            fragmentTransaction.add(0, dialogFragment, fragmentName, 1);
            fragmentTransaction.commit();
        } catch (Throwable e) {
            ActivityUtils.reportError(new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve"));
        }

    }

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
     * The plan found in the saved purchase decides which card is highlighted. When no plan id is
     * found, including when parsing fails, the radio icons follow SUBSCRIPTION_TYPE instead.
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
            if (purchase != null && purchase.d() != null && !purchase.d().isEmpty()) {
                purchase.a();
                if (purchase.a().size() > 0) {
                    // Only the first non-null, non-empty entry is used; later entries are ignored.
                    for (String planId : purchase.a()) {
                        if (planId != null && planId.length() > 0) {
                            currentPlanId = planId;
                            break;
                        }
                    }
                }
            }
        }
        // Views are touched only while the activity is valid and the fragment is attached, because
        // the drawables are loaded through baseActivity.
        if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
            if (!currentPlanId.isEmpty()) {
                // Slots 1, 2 and 3 of getLivePurchaseId are the one-, six- and twelve-month cards,
                // the same numbering as SUBSCRIPTION_TYPE. A plan id matching none of them changes
                // no card.
                if (currentPlanId.equals(getLivePurchaseId(1))) {
                    if (selectLayOneMonths != null && txtOneMonthActivePlan != null && imgOneMonthBgLabel != null) {
                        Object lock = ColorResolver.sLock;
                        selectLayOneMonths.setBackground(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.bg_premium_subscription_selected));
                        txtOneMonthActivePlan.setVisibility(View.VISIBLE);
                        imgOneMonthBgLabel.setImageDrawable(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.premium_offer_lable_green));
                        setPlanLayoutSpacing(selectLayOneMonths, layOneMonthsSub, layOneMonths);
                    }
                } else if (currentPlanId.equals(getLivePurchaseId(2))) {
                    if (selectLaySixMonths != null && txtSixMonthOfferLable != null && txtSixMonthActivePlan != null && imgSixMonthBgLabel != null) {
                        Object lock = ColorResolver.sLock;
                        selectLaySixMonths.setBackground(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.bg_premium_subscription_selected));
                        txtSixMonthActivePlan.setVisibility(View.VISIBLE);
                        // The six- and twelve-month cards also hide their offer label when active.
                        // The one-month card has no offer label here.
                        txtSixMonthOfferLable.setVisibility(View.GONE);
                        imgSixMonthBgLabel.setImageDrawable(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.premium_offer_lable_green));
                        setPlanLayoutSpacing(selectLaySixMonths, laySixMonthsSub, laySixMonths);
                    }
                } else if (currentPlanId.equals(getLivePurchaseId(3))) {
                    if (selectLayTwelveMonths != null && txtTwaleMonthOfferLable != null && txtTwaleMonthActivePlan != null && imgTwelveBgLabel != null) {
                        Object lock = ColorResolver.sLock;
                        selectLayTwelveMonths.setBackground(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.bg_premium_subscription_selected));
                        txtTwaleMonthActivePlan.setVisibility(View.VISIBLE);
                        txtTwaleMonthOfferLable.setVisibility(View.GONE);
                        imgTwelveBgLabel.setImageDrawable(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.premium_offer_lable_green));
                        setPlanLayoutSpacing(selectLayTwelveMonths, layTwelveMonthsSub, layTwelveMonths);
                    }
                }
            } else {
                // Cases 1 to 3 mark one radio as selected, and case 4 marks all three as
                // unselected. Any other value, including the initial 0, changes nothing.
                switch (SUBSCRIPTION_TYPE) {
                    case 1:
                        if (rdOneMonth != null) {
                            Object lock = ColorResolver.sLock;
                            rdOneMonth.setImageDrawable(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_premium_round_select));
                        }
                        break;
                    case 2:
                        if (rdSixMonth != null) {
                            Object lock = ColorResolver.sLock;
                            rdSixMonth.setImageDrawable(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_premium_round_select));
                        }
                        break;
                    case 3:
                        if (rdTwelveMonth != null) {
                            Object lock = ColorResolver.sLock;
                            rdTwelveMonth.setImageDrawable(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_premium_round_select));
                        }
                        break;
                    case 4:
                        if (rdTwelveMonth != null && rdSixMonth != null && rdOneMonth != null) {
                            Object lock = ColorResolver.sLock;
                            rdOneMonth.setImageDrawable(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_round_unselected));
                            rdSixMonth.setImageDrawable(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_round_unselected));
                            rdTwelveMonth.setImageDrawable(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_round_unselected));
                        }
                        break;
                }
            }


        }
    }

    public final void showSubsButton() {
        if (btnSubsPurchase != null) {
            btnSubsPurchase.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shimmer is started only when the purchase button exists, and it uses the button text
     * held in btnContinue.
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

    public final void hideOneTimePurchase() {
        if (laySuccessOneTimePurchased != null) {
            laySuccessOneTimePurchased.setVisibility(View.GONE);
        }
        if (containerOneTimePurchase != null) {
            containerOneTimePurchase.setVisibility(View.GONE);
        }
    }

    public final void hideSubsDetails() {
        if (containerSubsDetails != null) {
            containerSubsDetails.setVisibility(View.GONE);
        }
        if (containerSubPurchase != null) {
            containerSubPurchase.setVisibility(View.GONE);
        }
    }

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
     * A plan whose live id is null or empty has its card and price text hidden. All three ids
     * start as "", so each plan stays hidden until its id is set.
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
     * The selected card and its price row get a top margin from 12.0F, and the feature box gets
     * zero margins and a fixed height from 72.0F, both passed through Logger2.dpToPx. Null views
     * are skipped one by one.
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
            ViewGroup.LayoutParams layoutParams = planFeatureInfo.getLayoutParams();
            layoutParams.height = Logger2.dpToPx(baseActivity, 72.0F);
            planFeatureInfo.setLayoutParams(layoutParams);
            planFeatureInfo.invalidate();
        }
    }

    /**
     * Views whose layout params are not MarginLayoutParams are left unchanged. The params are
     * changed in place, so requestLayout is what makes the new margins take effect.
     */
    public final void setViewMargins(View view, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            view.requestLayout();
            view.postInvalidate();
        }
    }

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

    public final void showSnackbar(String snackBarMessage) {
        try {
            // The snackbar is anchored on btnConsume. A null or empty message, a missing anchor or
            // a detached fragment shows nothing, and any exception from Snackbar.make or show is
            // swallowed.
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

    public final void resetOneTimeSelection() {
        hideActionButtons();
        if (selectOneTimePurchase != null) {
            selectOneTimePurchase.setBackground(null);
        }
        // The action buttons and the background are reset even when detached, and only the radio
        // icon needs the activity.
        if (ActivityUtils.isActivityValid(baseActivity) && isAdded()) {
            if (rdOneTime != null) {
                Object lock = ColorResolver.sLock;
                rdOneTime.setImageDrawable(ColorResolver.DrawableLoader.getDrawable(baseActivity, com.optimumbrewlab.businesscardmaker.R.drawable.ic_round_unselected));
            }
        }
    }


    /**
     * Order matters here: the purchase JSON is saved before the dialog, restore message and
     * refresh run, so anything reading the saved purchase after this point sees this purchase
     * rather than the previous one.
     */
    public final void handlePurchase(Purchase purchase, boolean code) {

        if (COME_FROM != null && !COME_FROM.isEmpty()) {
            // The flag is cleared after logging, so repeated callbacks for one button press log
            // one event. For example, COME_FROM "home" gives the event
            // "purchase_success_from_home".
            if (isPurchaseButtonClick) {
                isPurchaseButtonClick = false;
                Bundle bundle = new Bundle();
                bundle.putString("source", PurchaseScreenFragment.class.getName());
                String eventsName = "purchase_success_from_" + COME_FROM;
                analyticsManager.analytics.logEvent(eventsName, bundle);
            }
        }

        String purchaseField = purchase.a;
        if (purchaseField != null) {
            purchaseField.isEmpty();
        }
        AppPrefs.getInstance().savePurchaseJson(getGson().toJson(purchase, Purchase.class));
        // The dialog needs both the arming flag and one of the two conditions. Either purchase.e()
        // or code is enough, and both branches do the same thing.
        if (isCelebrationDialogShow) {
            if (purchase.e()) {
                showCelebrationDialog();
            } else if (code) {
                showCelebrationDialog();
            }
        }
        // The restore flag is cleared before the message is shown, so one restore request gives at
        // most one snackbar. An empty message shows nothing.
        if (BillingManager.getInstance().isRestoreRequested) {
            BillingManager.getInstance().isRestoreRequested = false;
            showSnackbar(purchase_text_restored_successfully);
        }
        // A true code takes the success path, and false only refreshes the purchase state.
        if (code) {
            onPurchaseSucceeded(purchase);
        } else {
            refreshPurchaseState();
        }
    }

    /**
     * This builds a Crashlytics report naming the plan whose cached price details failed to parse.
     * The active ids are checked first, so an id present both as active and in an inactive list is
     * reported as active.
     */
    public final void logPriceDetailsError(String itemSKU, Throwable error) {
        String errorReport = "" + "Query Inventory getting a crash while parsing Json from session.\n --Crash Report: " + error.getMessage();
        String className = appNAME;
        String methodName = "onSkuDetailsResponse()";
        String lineNumber = "Price Details of";
        if (ACTIVE_MONTHLY_PURCHASE_ID.equals(itemSKU))
            lineNumber = lineNumber.concat(" MONTH : ").concat(AppPrefs.getInstance().getMonthlyPriceDetails());
        else if (ACTIVE_SIX_MONTHLY_PURCHASE_ID.equals(itemSKU))
            lineNumber = lineNumber.concat(" SIX_MONTH : ").concat(AppPrefs.getInstance().getSixMonthPriceDetails());
        else if (ACTIVE_TWELVE_MONTHLY_PURCHASE_ID.equals(itemSKU))
            lineNumber = lineNumber.concat(" TWELVE_MONTH : ").concat(AppPrefs.getInstance().getTwelveMonthPriceDetails());
        else if (containsMonthlyInactiveId(itemSKU)) {
            // isContain stays false when the list has no equal entry, and then nothing is merged
            // or appended.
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
                // Entries from the cached inactive JSON are merged into the map, replacing entries
                // with the same key, before the matching details are looked up.
                getSkuDetailsMap().putAll(getGson().<HashMap<String, ProductDetails2>>fromJson(
                        AppPrefs.getInstance().getInactiveMonthlyJson(), getSkuDetailsType()));
                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 && skuDetailsHashMap.containsKey(inActiveId)) {
                    ProductDetails2 productDetails = skuDetailsHashMap.get(inActiveId);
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
                getSkuDetailsMap().putAll(getGson().<HashMap<String, ProductDetails2>>fromJson(
                        AppPrefs.getInstance().getInactiveSixMonthJson(), getSkuDetailsType()));
                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 && skuDetailsHashMap.containsKey(inActiveId)) {
                    ProductDetails2 productDetails = skuDetailsHashMap.get(inActiveId);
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
                getSkuDetailsMap().putAll(getGson().<HashMap<String, ProductDetails2>>fromJson(
                        AppPrefs.getInstance().getInactiveTwelveMonthJson(), getSkuDetailsType()));
                if (skuDetailsHashMap != null && skuDetailsHashMap.size() > 0 && skuDetailsHashMap.containsKey(inActiveId)) {
                    ProductDetails2 productDetails = skuDetailsHashMap.get(inActiveId);
                    String productDetailsJson = getGson().toJson(productDetails);
                    lineNumber = lineNumber.concat(" INACTIVE_MONTH_12 : ").concat(productDetailsJson);
                }
            }
        }
        // lineNumber carries the plan label and its cached details built above, for example "Price
        // Details of MONTH : " followed by the saved monthly details.
        errorReport = ActivityUtils.buildLogMessage("InAppBilling", "Query Inventory", methodName, errorReport, -1, className, lineNumber);
        // The report is only recorded when a Crashlytics instance is available.
        if (FirebaseCrashlytics.getInstance() != null) {
            CommonUtils2.recordCrash(errorReport, FirebaseCrashlytics.getInstance());
        }
    }

}
