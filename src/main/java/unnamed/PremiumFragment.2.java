package unnamed;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.StrikeTextView;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Premium screen offering three subscription lengths and a one-time purchase. It receives billing
 * results as a BillingManager listener.
 */
public class PremiumFragment extends BaseProgressFragment implements View.OnClickListener, BillingManager.BillingListener {

    Handler handler;
    Runnable runnable;
    private RelativeLayout layTwelveMonths, laySixMonths, layOneMonths;
    private LinearLayout layTwelveMonthsSub, laySixMonthsSub, layOneMonthsSub, containerSubsDetails,selectOneTimePurchase;
    private ImageView rdOneMonth, rdSixMonth, rdTwelveMonth, rdOneTime,imgOneMonthBgLabel,imgSixMonthBgLabel,imgTwelveBgLabel;
    private View selectLayOneMonths, selectLaySixMonths, selectLayTwelveMonths;
    private TextView btnConsume,txtOneMonthActivePlan,txtSixMonthActivePlan,txtPerMonthPriceForSixMonth,
            txtOneMonthCurrency,txtOneMonthPrice,txtSixMonthCurrency,txtSixMonthFullPrice,txtMonthlyPriceDetails;
    private StrikeTextView txtOneTimePriceOriginal;
    private TextView txtSixMonthlyPriceDetails,txtSixMonthOfferLable,txtTwaleMonthOfferLable,txtTwaleMonthActivePlan,
    txtTwelveMonthFullPrice,txtTwelveMonthCurrency,txtPerMonthPriceForTwelveMonth,txtTwelveMonthPriceDetails;
    private  RelativeLayout containerOneTimePurchase,containerSubPurchase;
    private TextView txtOneTimePurchaseHeaderText;
    private ShimmerFrameLayout shimmerEffect;


    private ArrayList<String> premiumCardList = new ArrayList<>();
    /**
     * Plan code of the purchased subscription, copied from counter on purchase; 1 to 3 pick which
     * plan highlightActivePlan marks.
     */
    private int SUBSCRIPTION_TYPE = 0;
    /**
     * Plan code shared by every instance because it is static: 1, 2 and 3 are the monthly,
     * six-month and twelve-month subscriptions, and 4 is the one-time purchase. Other values
     * select nothing in this class.
     */
    public static int counter = 0;

    private Gson gson;

    private DecimalFormat decimalFormat;
    private String appNAME = "CardMaker";
    private Purchase purchaseToConsume = null;
    private String ACTIVE_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = "";

    /**
     * IDs of the plans in use; promoteActivePurchaseIds fills them from the ACTIVE ids.
     */
    private String LIVE_MONTHLY_PURCHASE_ID = "";
    private String LIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String LIVE_TWELVE_MONTHLY_PURCHASE_ID = "";


    private String PURCHASE_TYPE_INAPP = "";
    private String PURCHASE_TYPE_SUB = "";
    private String CURRANT_PURCHASE_TYPE = "";
    private boolean isCelebrationDialogShow = false;


    private String PRICE_CURRENCY = "";
    /**
     * Format patterns that take a single price argument through String.format.
     */
    private String app_subs_description_monthly_price = "";
    private String app_subs_description_six_monthly_price = "";
    private String app_subs_description_yearly_price = "";

    private String ACTIVE_MONTHLY_PURCHASE_AMOUNT = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT = "";
    private String ACTIVE_LIFE_TIME_PURCHASE_ORIGINAL_AMOUNT = "";
    private String ACTIVE_LIFE_TIME_PURCHASE_AMOUNT_WITH_CURRENCY = "";
    private String ACTIVE_PER_MONTH_OF_SIX_MONTHLY = "";
    private String ACTIVE_PER_MONTH_OF_TWELVE_MONTHLY = "";
    private String ACTIVE_DEFAULT_SIX_MONTH_OFFER ="";
    private String ACTIVE_DEFAULT_TWELVE_MONTH_OFFER ="";

    /**
     * INACTIVE values feed the showInactive* methods, which fill the same views as the showActive*
     * methods from a separate set of prices.
     */
    private String INACTIVE_MONTHLY_PURCHASE_AMOUNT = "";
    private String INACTIVE_SIX_MONTHLY_PURCHASE_AMOUNT = "";
    private String INACTIVE_TWELVE_MONTHLY_PURCHASE_AMOUNT = "";
    private String INACTIVE_PER_MONTH_OF_SIX_MONTHLY = "";
    private String INACTIVE_PER_MONTH_OF_TWELVE_MONTHLY = "";
    private String INACTIVE_SIX_MONTH_OFFER_LABEL = "";
    private String INACTIVE_TWELVE_MONTH_OFFER_LABEL = "";
    private String INACTIVE_DEFAULT_SIX_MONTH_OFFER ="";
    private String INACTIVE_DEFAULT_TWELVE_MONTH_OFFER ="";
    private String ACTIVE_SIX_MONTH_OFFER_LABEL = "";
    private String ACTIVE_TWELVE_MONTH_OFFER_LABEL = "";


    /**
     * Shows the one-time block first, then the subscription blocks. The selection is settled last:
     * an owned one-time purchase clears any subscription choice and shows the action buttons, and
     * an owned subscription clears the one-time choice and hides them. If neither is owned, the
     * selection stays as it was.
     */
    public final void showAllPurchaseOptions() {
        hideLoadingView();
        if(containerOneTimePurchase!=null)
            containerOneTimePurchase.setVisibility(View.VISIBLE);
        updatePurchaseHeader();
        updateOneTimePlanViews();
        loadOneTimePlanPrice();

        // Preselects the one-time plan when it was the last chosen plan or is already owned.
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

        if (isOneTimePurchased()){
            clearSubscriptionSelection();showActionButtons();
        }else if(isSubscriptionPurchased()){
            clearOneTimeSelection();hideActionButtons();
        }
    }


    /**
     * In one-time mode the subscription blocks are hidden and the one-time plan is always
     * selected.
     */
    public final void showOneTimeOptionOnly() {
        hideLoadingView();hideSubscriptionPurchaseOption();showActionButtons();
        if (containerSubsDetails!=null)
            containerSubsDetails.setVisibility(View.GONE);
        if (containerOneTimePurchase!=null)
            containerOneTimePurchase.setVisibility(View.VISIBLE);
        clearSubscriptionSelection();
        updatePurchaseHeader();
        updateOneTimePlanViews();
        loadOneTimePlanPrice();
        selectOneTimePlan();
    }

    /**
     * In subscription mode the one-time block and action buttons are hidden before the plan prices
     * are filled.
     */
    public final void showSubscriptionOptionsOnly() {
        hideLoadingView();hideOneTimePurchaseOption();hideActionButtons();updatePurchaseHeader();
        if (containerSubsDetails!=null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubsDetails!=null)
            containerSubsDetails.setVisibility(View.VISIBLE);
        if (containerSubPurchase!=null)
            containerSubPurchase.setVisibility(View.VISIBLE);
        clearOneTimeSelection();
        updateMonthlyPlanViews();
        updateSixMonthPlanViews();
        updateTwelveMonthPlanViews();
    }


    /**
     * Both branches set the celebration flag and pass the active purchase token. Only the old SKU
     * differs: an empty string when no subscription is active, otherwise the active SKU, so a
     * purchase over an existing plan carries that plan along. The quantity is always 1.
     */
    public final void startSubscriptionPurchase(String purchaseKey) {
        String oldSkus = getActiveSubscriptionSku();
        String oldPurchasetoken = getActivePurchaseToken();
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
     * Marks the owned subscription in green and hides the one-time option and action buttons.
     * Drawables are loaded only while the activity is alive and the fragment is added, because
     * ContextCompat needs a live context. If any guarded view is null, nothing is drawn for that
     * plan.
     */
    public final void highlightActivePlan() {
        hideOneTimePurchaseOption();hideActionButtons();
        if (SUBSCRIPTION_TYPE == 1) {

            if(ActivityUtils.isAlive(baseActivity) && isAdded()){
                if (rdOneMonth != null && selectLayOneMonths != null
                        && txtOneMonthActivePlan != null && imgOneMonthBgLabel != null) {
                    rdOneMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                    selectLayOneMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_selected_green));
                    txtOneMonthActivePlan.setVisibility(View.VISIBLE);
                    imgOneMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    highlightPlanLayout(selectLayOneMonths, layOneMonthsSub, layOneMonths);
                }
            }
        } else if (SUBSCRIPTION_TYPE == 2) {
            if(ActivityUtils.isAlive(baseActivity) && isAdded()){
                if (rdSixMonth != null && selectLaySixMonths != null
                        && txtSixMonthOfferLable != null && txtSixMonthActivePlan != null) {
                    rdSixMonth.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_premium_tick_green));
                    selectLaySixMonths.setBackground(ContextCompat.getDrawable(baseActivity, R.drawable.border_selected_green));
                    txtSixMonthOfferLable.setVisibility(View.GONE);
                    txtSixMonthActivePlan.setVisibility(View.VISIBLE);
                    imgSixMonthBgLabel.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.premium_offer_lable_green));
                    highlightPlanLayout(selectLaySixMonths, laySixMonthsSub, laySixMonths);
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
                    highlightPlanLayout(selectLayTwelveMonths, layTwelveMonthsSub, layTwelveMonths);
                }
            }
        }
    }

    /**
     * Resets the margins of the outer and inner plan layouts, then gives the control a top margin
     * and height passed through Logger2.toPixels with 10 and 62. The control must already hold
     * layout params, or setting the height throws.
     */
    public final void adjustPlanLayout(View ll, LinearLayout llSub, RelativeLayout layControl) {
        if (ll != null)
            setViewMargins(ll, 0, 0, 0, 0);
        if (llSub != null)
            setViewMargins(llSub, 0, 0, 0, 0);
        if (layControl != null) {
            setViewMargins(layControl, 0,  Logger2.toPixels(baseActivity,10f), 0, 0);
            ViewGroup.LayoutParams layoutParams = layControl.getLayoutParams();
            layoutParams.height = Logger2.toPixels(baseActivity, 62f);
            layControl.setLayoutParams(layoutParams);
            layControl.invalidate();
        }
    }



    /**
     * Copies the ACTIVE ids of the two plans other than the one given into their LIVE ids, and
     * leaves the chosen plan's LIVE id as it was. For example, count 2 refreshes the monthly and
     * twelve-month ids only. Any value outside 1 to 3 changes nothing.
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
     * Clears the subscription choice before marking the one-time plan, so only one plan looks
     * selected.
     */
    public final void selectOneTimePlan() {
        clearSubscriptionSelection();

        if (selectOneTimePurchase != null )
            selectOneTimePurchase.setBackgroundResource(R.drawable.border_rect_pink);
        if(ActivityUtils.isAlive(baseActivity) && isAdded()){
            if (rdOneTime != null){
                rdOneTime.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.drawable.ic_premium_round_select));
            }
        }
    }

    /**
     * Runs only for a completed purchase. SUBSCRIPTION_TYPE then copies counter. In the mixed
     * mode, 1 to 3 map to the subscription type and 4 to the in-app type. Any other counter leaves
     * CURRANT_PURCHASE_TYPE as it was.
     */
    public final void updateCurrentPurchaseType(boolean isPurchase) {
        if(isPurchase){
            SUBSCRIPTION_TYPE = counter;

            if (isOneTimeOnlyMode()){
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_INAPP;
            }else if(isSubscriptionOnlyMode()){
                CURRANT_PURCHASE_TYPE = PURCHASE_TYPE_SUB;
            }else if(isAllPurchaseOptionsMode()){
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
     * The Throwable catch keeps a bad format pattern from crashing the screen. Views set before
     * the failure keep their new text.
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
     * Shows the offer label in place of the active-plan badge, using the default offer as the
     * label's format argument.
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
     * Only texts whose views exist are updated; either can be missing without affecting the other.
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
     * Drops references held by the fragment. After this, premiumCardList is null, so any later use
     * of it throws.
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
        // The pending runnable is removed before both references are cleared, so it cannot fire
        // after release. This happens only when both are set.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }

    }

    /**
     * Same layout as the six-month variant, filled from the twelve-month values.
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
     * Each button is hidden independently, so a missing one does not stop the other.
     */
    public final void hideActionButtons() {
        if (btnInAppPurchase != null) {
            btnInAppPurchase.setVisibility(View.GONE);
        }
        if (btnConsume != null) {
            btnConsume.setVisibility(View.GONE);
        }
    }

}
