package unnamed;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.JsonSyntaxException;
import com.optimumbrewlab.businesscardmaker.R;

/**
 * Premium screen that highlights the selected subscription plan, starts in-app or subscription
 * purchase flows, and reacts to billing callbacks.
 */
public class PremiumFragment extends BaseProgressFragment
        implements View.OnClickListener, BillingManager.BillingListener {

    private RelativeLayout layOneMonths, laySixMonths, layTwelveMonths;
    private View selectLayOneMonths, selectLaySixMonths, selectLayTwelveMonths;
    private ImageView rdOneMonth, rdSixMonth, rdTwelveMonth;
    private ShimmerFrameLayout shimmerEffect;
    private LinearLayout layOneMonthsSub, laySixMonthsSub, layTwelveMonthsSub;

    private String purchase_restore_try_again = "";
    private TextView btnSubsPurchase;
    /**
     * 0 means no plan is selected. 1, 2 and 3 select the plan cases handled in showSelectedPlan.
     */
    private int SUBSCRIPTION_TYPE = 0;

    private String PURCHASE_TYPE_INAPP = "";
    private String PURCHASE_TYPE_SUB = "";
    private String CURRANT_PURCHASE_TYPE = "";
    private boolean isCelebrationDialogShow = false;
    private String btnManageSubscriptions = "";
    private String btnResubscribe = "";
    private String errNoUnableToConnect = "";
    private String terms_of_use_link = "";
    private String privacy_policy_link = "";
    /**
     * One-shot latch: the first tap clears it so later taps skip launching. The delayed runnable
     * is posted on every tap, even when the launch was skipped.
     */
    private boolean isPurchaseFlowLaunch = true;
    private Handler handlerLaunchPurchaseFlow;
    private Runnable runnableLaunchPurchaseFlow;
    private int delayInMillis = 0;

    /**
     * Worked example: base plan 1 at 10,000,000 micros and plan 3 at 60,000,000 micros gives 100 -
     * 60 / (10 * 12) * 100 = 50. Plan 2 at 50,000,000 gives 100 - 83.33 = 16.67, rounded up to 17.
     * basePlanType must be 1, 2 or 3, because a base of 0 months divides by zero. planMonths /
     * baseMonths is integer division, so the plan should be at least as long as the base.
     */
    public final int calculateDiscountPercent(int basePlanType, long basePriceMicros, int planType, long priceMicros) {
        // Plan types 1, 2 and 3 stand for 1, 6 and 12 months
        int baseMonths = basePlanType != 1 ? basePlanType != 2 ? basePlanType != 3 ? 0 : 12 : 6 : 1;
        int planMonths = planType != 1 ? planType != 2 ? planType != 3 ? 0 : 12 : 6 : 1;
        return (int) Math.ceil(100.0F
                - priceMicros / 1000000.0F / (basePriceMicros / 1000000.0F * (planMonths / baseMonths)) * 100.0F);
    }

    public final void showSelectedPlan() {
        // All plans are reset first so that only the plan picked below ends up highlighted. A null
        // view breaks out of the switch but still reaches the purchase check below.
        resetPlanViews();
        showSubsButton();
        switch (SUBSCRIPTION_TYPE) {
            case 1:
                updateSelectedPlan();
                if (ActivityUtils.isActive(baseActivity) && isAdded()) {
                    if (rdOneMonth == null || selectLayOneMonths == null)
                        break;
                    selectLayOneMonths.setBackground(ContextDrawables.Impl.getDrawable(baseActivity, R.drawable.border_rect_pink));
                    rdOneMonth.setImageDrawable(ContextDrawables.Impl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                    adjustPlanLayout(selectLayOneMonths, layOneMonthsSub, layOneMonths);
                }
                break;

            case 2:
                updateSelectedPlan();
                if (ActivityUtils.isActive(baseActivity) && isAdded()) {
                    if (rdSixMonth == null || selectLaySixMonths == null)
                        break;
                    selectLaySixMonths.setBackground(ContextDrawables.Impl.getDrawable(baseActivity, R.drawable.border_rect_pink));
                    rdSixMonth.setImageDrawable(ContextDrawables.Impl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                    adjustPlanLayout(selectLaySixMonths, laySixMonthsSub, laySixMonths);
                }
                break;

            case 3:
                updateSelectedPlan();
                if (ActivityUtils.isActive(baseActivity) && isAdded()) {
                    if (rdTwelveMonth == null || selectLayTwelveMonths == null)
                        break;
                    selectLayTwelveMonths.setBackground(ContextDrawables.Impl.getDrawable(baseActivity, R.drawable.border_rect_pink));
                    rdTwelveMonth.setImageDrawable(ContextDrawables.Impl.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
                    adjustPlanLayout(selectLayTwelveMonths, layTwelveMonthsSub, layTwelveMonths);
                }
                break;
        }

        String subscription_id = getSubscriptionId();
        // If the stored JSON fails to parse, purchase stays null and neither branch below updates
        // the subscribe button.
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
                purchase.a();
                String tempId = "";

                // First non-empty product id of the stored purchase
                for (String tID : purchase.a()) {
                    if (tID != null && tID.length() > 0) {
                        tempId = tID;
                        break;
                    }
                }

                // The button switches to manage or resubscribe only when the stored purchase's
                // product id matches the selected plan's id. An empty id or a different plan falls
                // back to the default button.
                if (!tempId.isEmpty() && subscription_id.equals(tempId)) {
                    if (purchase.e()) {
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

    @Override
    public void onBillingClientRetryFailed(BillingManager.BillingStatus errorCode) {
        isCelebrationDialogShow = false;
        if (ActivityUtils.isActive(baseActivity))
            showSnackbar(errNoUnableToConnect);

        // Clearing the flag shows the restore retry message once per request. The generic
        // connection message is shown as well.
        if (errorCode.ordinal() == 1 && BillingManager.getInstance().restoreRequested) {
            BillingManager.getInstance().restoreRequested = false;
            showSnackbar(purchase_restore_try_again);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                if (!ActivityUtils.isActive(baseActivity) || !isAdded())
                    break;

                logScreenCloseEvent();
                baseActivity.finish();
                break;

            case R.id.containerOneTimePurchase:
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    if (!isCurrentInAppPurchase()) {
                        CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
                        // 0 matches no plan case in showSelectedPlan, so no subscription plan
                        // stays highlighted.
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
                    // Tapping the plan that is already selected skips the launch, and
                    // delayInMillis keeps whatever value the previous tap left.
                    if (SUBSCRIPTION_TYPE != 1) {
                        SUBSCRIPTION_TYPE = 1;
                        resetOneTimeSelection();
                        // Must run after SUBSCRIPTION_TYPE is set, since showSelectedPlan reads it
                        // to pick the plan to highlight.
                        showSelectedPlan();
                        if (isPurchaseIdChanged()) {
                            // Gives subscription management a 1000 ms head start before the
                            // delayed runnable fires.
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

                // Set before restoring so that onBillingClientRetryFailed can add the
                // restore-specific message.
                BillingManager.getInstance().restoreRequested = true;
                BillingManager.getInstance().restorePurchases(true);

                break;

            case R.id.btnSubsPurchase:
                if (isPurchaseFlowLaunch) {
                    isPurchaseFlowLaunch = false;
                    CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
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

    public void onConsumeFailed(String errorMsg) {
        showSnackbar(errorMsg);
    }

    public void onConsumeFinished(String purchaseToken, int result) {
        showSnackbar(getString(R.string.purchase_success));
        if (ActivityUtils.isActive(baseActivity)) {
            // Posted to the UI thread so the reset touches views on the main thread, whichever
            // thread delivers the callback.
            baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resetPurchaseState(true);
                }
            });
        }
    }
}
