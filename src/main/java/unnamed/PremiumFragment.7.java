package unnamed;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.StrikeTextView;
import java.util.ArrayList;

/**
 * Premium purchase screen offering one-, six- and twelve-month plans plus a one-time purchase. It
 * receives billing callbacks as a BillingManager.BillingListener and click events as a
 * View.OnClickListener. View fields are only valid between onCreateView and onDestroyView.
 */
public class PremiumFragment extends BaseFragment2 implements View.OnClickListener, BillingManager.BillingListener {

    private RelativeLayout layTwelveMonths;
    private RelativeLayout laySixMonths;
    private TextView txtSixMonthHeader;
    private LinearLayout laySixMonthsSub;
    private LinearLayout layTwelveMonthsSub;
    private LinearLayout layOneMonthsSub;
    private RelativeLayout layOneMonths;
    private RelativeLayout containerSubPurchase;
    private TextView btnInAppPurchase,
            btnConsume, btnSubsPurchase;
    private RelativeLayout containerOneTimePurchase;
    private TextView txtSixMonthOfferLable;
    private LinearLayout selectOneTimePurchase;
    private TextView txtOneTimePurchaseHeaderText;
    private StrikeTextView txtOneTimePriceOriginal;
    private TextView txtTwaleMonthOfferLable;
    private TextView txtOneMonthActivePlan;
    private TextView txtPerMonthPriceForTwelveMonth;
    private TextView txtPerMonthPriceForSixMonth;
    private TextView txtOneMonthFullPrice;
    private TextView txtSixMonthFullPrice;
    private TextView txtTwelveMonthFullPrice;
    private TextView txtOneMonthHeader;
    private TextView txtTwelveMonthHeader;
    private RecyclerView listAllPremium;
    private PremiumCardAdapter premiumAdapter;
    private ArrayList<String> premiumCardList = new ArrayList<>();
    private ImageView btnClose;
    private View selectLaySixMonths;
    private View selectLayOneMonths;
    private View selectLayTwelveMonths;
    private ImageView rdOneTime;
    private ImageView rdOneMonth;
    private ImageView rdSixMonth;
    private ImageView rdTwelveMonth;
    private ImageView imgOneMonthBgLabel;
    private ImageView imgTwelveBgLabel;
    private ImageView imgSixMonthBgLabel;
    private ShimmerFrameLayout shimmerEffect;
    private TextView txtTwelveMonthCurrency;
    private TextView txtOneMonthCurrency;
    private TextView txtOneMonthPrice;
    private TextView txtSixMonthCurrency;
    private TextView txtTwelveMonthPriceDetails;
    private TextView txtSixMonthlyPriceDetails;
    private TextView txtMonthlyPriceDetails;
    private TextView txtAppNamePro;
    private TextView txtSubsDescription;
    private LinearLayout containerSubsDetails;
    private LinearLayout laySuccessOneTimePurchased;
    private TextView txtSixMonthActivePlan;
    private TextView txtTwaleMonthActivePlan;
    private LinearLayout relativeWhiteSimmerBg;
    private TextView txtViewTermsOfUseLink;
    private TextView txtViewPrivacyPolicyLink;
    private TextView txtViewRestorePurchase;
    private TextView txtViewNoCommitTagLine;

    /**
     * Auto-scroll speed: dx pixels every durationInMS milliseconds. For example, 6 px every 50 ms
     * is about 20 ticks, or roughly 120 px, per second.
     */
    private int dx = 6;
    Handler handler;
    Runnable runnable;
    int durationInMS = 50;
    private Handler handlerLaunchPurchaseFlow;
    private Runnable runnableLaunchPurchaseFlow;
    /**
     * Starts true. The runnable below only ever sets it back to true, never to false.
     */
    private boolean isPurchaseFlowLaunch = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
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
        // A no-argument Handler binds to the current thread's Looper, so the scroll ticks run on
        // the main thread here.
        handler = new Handler();
        // Auto-scrolls the premium card list while the view is alive
        runnable = new Runnable() {
            @Override
            public void run() {
                // The loop keeps itself alive by reposting. It ends on the first tick after
                // onDestroyView nulls listAllPremium, so it never scrolls a torn-down list.
                if (listAllPremium != null && handler != null) {
                    listAllPremium.smoothScrollBy(dx, 0);
                    handler.postDelayed(this, durationInMS);
                }
            }
        };
        // The first scroll starts 1000 ms after the view is created; later ticks follow every
        // durationInMS.
        if (handler != null && runnable != null)
            handler.postDelayed(runnable, 1000);


        handlerLaunchPurchaseFlow = new Handler();
        // When run, re-enables isPurchaseFlowLaunch. Nothing here posts it, so it has effect only
        // once it is scheduled on handlerLaunchPurchaseFlow.
        runnableLaunchPurchaseFlow = new Runnable() {
            @Override
            public void run() {
                isPurchaseFlowLaunch = true;
            }
        };

        return view;
    }

    /**
     * Destroys the BillingManager singleton, not a per-fragment copy, so other users of
     * getInstance() are affected too.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingManager.getInstance().destroy();
        // releaseResources() is also called from onDetach, so it runs twice per lifecycle and must
        // tolerate a repeat call.
        releaseResources();
    }

    /**
     * The fragment can outlive its view, so every view reference is dropped here to avoid holding
     * the old hierarchy. onCreateView sets them all again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (listAllPremium != null) {
            // Detaching the adapter first lets the RecyclerView release it and its bound item
            // views before the field is cleared.
            listAllPremium.setAdapter(null);
            listAllPremium.removeAllViews();
            // Nulling this field also stops the auto-scroll runnable at its next tick, via the
            // null check in run().
            listAllPremium = null;
        }
        if (btnClose != null) {
            btnClose.setOnClickListener(null);
            btnClose = null;
        }
        if (premiumAdapter != null) {
            premiumAdapter = null;
        }
        // The list is cleared rather than nulled because its field initializer runs only once per
        // fragment instance. A later onCreateView reuses the same, now empty, list.
        if (premiumCardList != null)
            premiumCardList.clear();
        // Listeners are cleared before the fields are nulled, so the detached views no longer
        // point back at this fragment.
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

        // Stops any running animation on the shimmer view before the reference is dropped.
        if (shimmerEffect != null) {
            shimmerEffect.clearAnimation();
            shimmerEffect = null;
        }
        if (btnInAppPurchase != null)
            btnInAppPurchase = null;
        // Removing children from these containers breaks the links between the old views before
        // the containers are released.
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

        // These links have their click listeners removed like the plan rows, so the fragment is
        // not kept reachable through them.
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
     * Second call to releaseResources(), after onDestroy, for when the fragment leaves its host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }
}
