package unnamed;
import android.os.Bundle;
import android.view.View;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Premium purchase screen. It is a click listener and a BillingManager listener. In onCreate it
 * loads product IDs, purchase types, prices, offer labels and messages from resources, then logs
 * an analytics event when a caller identified itself through "come_from".
 */
public class PremiumFragment extends BaseProgressFragment implements View.OnClickListener, BillingManager.BillingListener {

    /**
     * This value is shared across all instances and is overwritten on every onCreate.
     */
    public static int counter = 0;
    public AnalyticsManager analyticsManager;
    /**
     * Every string field starts empty rather than null, so code that reads these fields before
     * onCreate sees "" instead of null.
     */
    private String purchase_text_nothing_to_restore = "";
    private String purchase_text_restored_successfully = "";
    private String purchase_restore_try_again = "";
    private DecimalFormat decimalFormat;
    private int SUBSCRIPTION_TYPE = 0;
    private String appNAME = "CardMaker";
    private String ACTIVE_PURCHASE_ID_AD_FREE = "";
    private String ACTIVE_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_SIX_MONTHLY_PURCHASE_ID = "";
    private String ACTIVE_TWELVE_MONTHLY_PURCHASE_ID = "";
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
    private String COME_FROM = "";
    private String btnContinue = "";
    private String btnManageSubscriptions = "";
    private String btnResubscribe = "";
    private String btnConsume_ = "";
    private String price_tag_per_month = "";
    private String PRICE_CURRENCY = "";
    private String app_subs_description = "";
    private String app_name_pro = "";
    private String app_subs_description_monthly_price = "";
    private String app_subs_description_six_monthly_price = "";
    private String app_subs_description_yearly_price = "";

    private String errNoUnableToConnect = "";

    private String terms_of_use_link = "";

    private String privacy_policy_link = "";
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

    /**
     * Everything is read from resources here, once per fragment creation. Reordering the steps
     * matters only where a later step reads fields an earlier step sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics manager is created first because the open event at the end of onCreate
        // logs through it.
        analyticsManager = new AnalyticsManager(baseActivity);
        Bundle bundle = getArguments();
        // getArguments() is null when the fragment was created without arguments. In that case
        // COME_FROM keeps its empty default.
        if (bundle != null) {
            COME_FROM = bundle.getString("come_from");
        }

        getGson();
        // With at most two fraction digits and no minimum, 2.499 formats as "2.5" and 3.0 as "3".
        // Grouping and the decimal separator follow the default locale.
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

        // Each list is cleared before it is filled so that running onCreate again does not add the
        // IDs twice.
        SUBS_MONTHLY_INACTIVE_IDS_LIST.clear();
        // If the array resource is missing or cannot be read, the error is only printed and the
        // list stays empty, so the screen still opens.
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

        // The live IDs start out equal to the active ones.
        LIVE_MONTHLY_PURCHASE_ID = ACTIVE_MONTHLY_PURCHASE_ID;
        LIVE_SIX_MONTHLY_PURCHASE_ID = ACTIVE_SIX_MONTHLY_PURCHASE_ID;
        LIVE_TWELVE_MONTHLY_PURCHASE_ID = ACTIVE_TWELVE_MONTHLY_PURCHASE_ID;

        PURCHASE_TYPE_INAPP = getString(com.optimumbrewlab.businesscardmaker.R.string.INAPP);
        PURCHASE_TYPE_SUB = getString(com.optimumbrewlab.businesscardmaker.R.string.SUBS);
        PURCHASE_TYPE_BOTH = getString(com.optimumbrewlab.businesscardmaker.R.string.BOTH);
        APPLICATION_PURCHASE_TYPE = getString(com.optimumbrewlab.businesscardmaker.R.string.APPLICATION_PURCHASE_TYPE);

        // The default plan selection is parsed from a string resource, so it must hold a plain
        // integer such as "1". Anything else throws NumberFormatException and onCreate fails
        // before the rest of the setup runs.
        SUBSCRIPTION_TYPE = Integer.parseInt(getString(com.optimumbrewlab.businesscardmaker.R.string.DEFAULT_PURCHASE_SELECTION));
        // counter is static, so every instance of this fragment shares it. Each new instance
        // resets it to the resource default, overwriting whatever an earlier instance left there.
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

        // This call runs only after every ID, price, label and message above has been loaded.
        // Anything it reads from these fields therefore sees resource values instead of the empty
        // defaults.
        updateCurrentPurchaseType( true);

        // Bundle.getString returns null when "come_from" is absent, and COME_FROM can also arrive
        // empty. Both cases skip the open event.
        if(COME_FROM!=null && !COME_FROM.isEmpty()) {

            Bundle bundle2 = new Bundle();
            bundle2.putString("source", PurchaseScreenFragment.class.getName());
            // The event name changes with the caller. For example, come_from "home" gives
            // "purchase_screen_open_from_home". Firebase Analytics drops names longer than 40
            // characters or containing anything other than letters, digits and underscores, so
            // come_from values have to fit within that.
            String myEventName = "purchase_screen_open_from_" + COME_FROM;
            analyticsManager.firebaseAnalytics.logEvent(myEventName, bundle2);

        }
    }

}
