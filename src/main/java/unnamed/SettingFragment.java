/*
 * Runs the settings screen: onCreateView inflates the layout, keeps references to its buttons,
 * switch and purchase labels, and loads three lists of inactive subscription ids from string-array
 * resources. onViewCreated registers this fragment as the click listener for the buttons, and
 * onClick dispatches by view id to log an analytics event and then start BaseFragmentActivity with
 * an integer "EXTRA_FRAGMENT_SIGNUP" extra, open a URL, share the app, or show a rating dialog.
 * onResume copies the system notification state into the switch and preferences, and relabels the
 * purchase button from a stored purchase JSON that Gson parses. The switch cannot be toggled by a
 * tap; touching it opens the system notification settings. When the switch becomes checked on
 * Android 12 or later without exact-alarm permission, a permission dialog is built, but only while
 * a preference flag is false and no dialog is already showing.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingFragment extends BaseProgressFragment implements View.OnClickListener {

    /**
     * Static, so every instance shares it; onDestroy and onDetach set it to null, so any code that
     * reads it after either call sees null.
     */
    public static String TAG = SettingFragment.class.getSimpleName();
    /**
     * Created in onCreate and set to null in onDestroy and onDetach, which is why every logging
     * site checks it for null first.
     */
    private AnalyticsManager analyticsManager;
    private ImageView btnYouTube, btnLinkIn, btnTwitter, btnInstagram, btnFacebook;
    private RelativeLayout btnPremium;
    private LinearLayout btnAboutUs, btnShare, btnMoreApp, btnFeedBack, btnRateUs, btnPrivacyPolicy, btnProfile, btnQuickShortCut;
    private LinearLayout btnUserGuide, btnVideoTutorial;
    /**
     * Filled in onViewCreated by parsing the brand JSON stored in preferences.
     */
    private BusinessAutoFillData brandJsonList;
    /**
     * Created lazily by getGson and reused by onViewCreated and onResume.
     */
    private Gson gson;
    private SwitchCompat switchNotification;
    /**
     * Holds the notification state read in onResume; that method also writes it to the
     * "open_notification" preference.
     */
    private boolean isSwitchOpenNotification;
    private RatingDialog ratingDialog;
    private Button txtGetPurchase;
    private TextView txtPurchaseTitle;
    /**
     * Exact-alarm permission dialog built by the switch listener; the listener checks it for null
     * and isShowing so it never opens a second copy, and onDestroyView dismisses it and sets it to
     * null.
     */
    AlertDialog dialog;
    private CardView btnGetPro;
    /**
     * These three lists are filled in onCreateView and read by onResume. An empty list matches no
     * product id.
     */
    private ArrayList<String> SUBS_MONTHLY_INACTIVE_IDS_LIST = new ArrayList<String>();
    private ArrayList<String> SUBS_SIX_MONTHS_INACTIVE_IDS_LIST = new ArrayList<String>();
    private ArrayList<String> SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST = new ArrayList<String>();

    // Opens the system screen where the user can allow exact alarms for this app.
    void requestExactAlarmPermission() {
        // The exact-alarm settings action is only used from Android 12 (API S) on; on older
        // versions the method does nothing.
        if (ActivityUtils.isValidContext(baseActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                // The "package:" URI makes the settings screen open on this app's own entry.
                intent.setData(Uri.parse("package:" + baseActivity.getPackageName()));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the host activity with only the integer flag. The bundle extra that some onClick
     * cases add is left out here.
     */
    public final void openFragment(int flag) {
        Intent intent = new Intent(baseActivity, BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", flag);
        startActivity(intent);
    }

    /**
     * The instance is created on the first call only, and every later call returns the same one.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    @Override
    public void onClick(View v) {
        // Most cases first log a Firebase event named after the button, with this class name as
        // the "source" parameter, and then act. When analyticsManager is null the event is skipped
        // but the action still runs.
        switch (v.getId()) {
            // All three premium entry points share one case.
            case R.id.btnPremium:
            case R.id.btnGetPro:
            case R.id.txtGetPurchase:
                if (analyticsManager != null) {
                    Bundle params = new Bundle();
                    params.putString("source", SettingFragment.class.getName());
                    analyticsManager.firebaseAnalytics.logEvent("btnPremium", params);
                }
                // Both branches start the host activity with flag 3. Only the not-purchased branch
                // also passes a bundle with "come_from" set to "setting".
                if (AppPrefs.getInstance().isPurchased()) {
                    openFragment(3);
                } else {
                    Bundle args = CommonUtils2.bundleOf("come_from", "setting");
                    Intent intent = new Intent(baseActivity, BaseFragmentActivity.class);
                    intent.putExtra("bundle", args);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                    startActivity(intent);
                }
                break;
            case R.id.btnMoreApp:
                if (analyticsManager != null) {
                    Bundle params = new Bundle();
                    params.putString("source", SettingFragment.class.getName());
                    analyticsManager.firebaseAnalytics.logEvent("btnMoreApp", params);
                }
                // The store page address comes from a string resource, not a literal.
                ActivityUtils.openUrl(baseActivity, getString(R.string.OB_LAB_PLAYSTORE_LINK));
                break;
            case R.id.btnFeedBack:
                if (analyticsManager != null) {
                    Bundle params = new Bundle();
                    params.putString("source", SettingFragment.class.getName());
                    analyticsManager.firebaseAnalytics.logEvent("btnFeedBack", params);
                }
                openFragment(4);
                break;
            case R.id.btnRateUs:
                if (analyticsManager != null) {
                    Bundle params = new Bundle();
                    params.putString("source", SettingFragment.class.getName());
                    analyticsManager.firebaseAnalytics.logEvent("btnRateUs", params);
                }
                if (ActivityUtils.isValidContext(baseActivity)) {
                    try {
                        // The isAdded check guards the getString calls below, because getString
                        // throws when the fragment is not attached.
                        if (ActivityUtils.isValidContext(baseActivity) && isAdded()) {
                            RatingDialogBuilder.Builder builder = new RatingDialogBuilder.Builder(baseActivity);
                            builder.icon = ContextCompat.getDrawable(baseActivity, R.drawable.edited_logo);
                            builder.title = getString(R.string.app_name);
                            builder.cancelable = false;
                            builder.showShareButton = true;
                            // The store URL is built from this app's own package name.
                            builder.playstoreUrl = "http://play.google.com/store/apps/details?id=" + baseActivity.getPackageName();
                            // The listener gets this fragment so it can act on the result of the
                            // rating dialog.
                            builder.ratingListener = new RateUsListener(this);
                            builder.build().showDialog(RatingDialogBuilder.Style.LOTTIE);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btnShare:
                if (analyticsManager != null) {
                    Bundle params = new Bundle();
                    params.putString("source", SettingFragment.class.getName());
                    analyticsManager.firebaseAnalytics.logEvent("btnShare", params);
                }
                // The first argument passed to shareApp is an empty string.
                ActivityUtils.shareApp(baseActivity, "", "Share Application", "Share with..");
                break;
            case R.id.btnAboutUs:
                if (analyticsManager != null) {
                    Bundle params = new Bundle();
                    params.putString("source", SettingFragment.class.getName());
                    analyticsManager.firebaseAnalytics.logEvent("btnAboutUs", params);
                }
                openFragment(5); //About Us
                break;
            // The social-link cases log no analytics event; they only open their fixed URL.
            case R.id.btnFacebook:
                ActivityUtils.openUrl(baseActivity, "https://www.facebook.com/examplestudio/");
                break;
            case R.id.btnInstagram:
                ActivityUtils.openUrl(baseActivity, "https://www.instagram.com/examplestudio/");
                break;
            case R.id.btnLinkIn:
                ActivityUtils.openUrl(baseActivity, "https://in.linkedin.com/showcase/examplestudio");
                break;
            case R.id.btnTwitter:
                ActivityUtils.openUrl(baseActivity, "https://twitter.com/examplestudio");
                break;
            case R.id.btnYouTube:
                ActivityUtils.openUrl(baseActivity, "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
                break;
            case R.id.btnPrivacyPolicy:
                if (analyticsManager != null) {
                    Bundle params = new Bundle();
                    params.putString("source", SettingFragment.class.getName());
                    analyticsManager.firebaseAnalytics.logEvent("btnPrivacyPolicy", params);
                }
                // If ActivityNotFoundException reaches this point, a long toast is shown instead
                // of a crash.
                try {
                    ActivityUtils.openUrl(baseActivity, "https://www.examplestudio.example/privacy-policy/");
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btnUserGuide:
                if (analyticsManager != null) {
                    Bundle params = new Bundle();
                    params.putString("source", SettingFragment.class.getName());
                    analyticsManager.firebaseAnalytics.logEvent("btnUserGuide", params);
                }
                // The "learn_tools_tag" key is passed with an empty value.
                Bundle args = CommonUtils2.bundleOf("learn_tools_tag", "");
                Intent intent = new Intent(baseActivity, BaseFragmentActivity.class);
                intent.putExtra("bundle", args);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 22);//Learn Tools
                startActivity(intent);
                break;
            case R.id.btnVideoTutorial:
                if (analyticsManager != null) {
                    Bundle params = new Bundle();
                    params.putString("source", SettingFragment.class.getName());
                    analyticsManager.firebaseAnalytics.logEvent("btnVideoTutorial", params);
                }
                try {
                    ActivityUtils.openUrl(baseActivity, ApiConfig.VIDEO_TUTORIAL_URL);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(baseActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
                }
                break;
            // This case uses getActivity() instead of baseActivity, logs no event, and passes
            // "is_show_profile_option" as true with flag 11.
            case R.id.btnProfile:
                Bundle bundle = new Bundle();
                Intent intentS = new Intent(getActivity(), BaseFragmentActivity.class);
                bundle.putBoolean("is_show_profile_option", true);
                intentS.putExtra("bundle", bundle);
                intentS.putExtra("EXTRA_FRAGMENT_SIGNUP", 11);
                startActivity(intentS);
                break;
            case R.id.btnQuickShortCut:
                // The bundle is built by hand here and carries the same "come_from" value as the
                // premium case, with flag 21.
                Intent intentShortCut = new Intent(getActivity(), BaseFragmentActivity.class);
                Bundle bundleShortCut = new Bundle();
                bundleShortCut.putString("come_from", "setting");
                intentShortCut.putExtra("bundle", bundleShortCut);
                intentShortCut.putExtra("EXTRA_FRAGMENT_SIGNUP", 21);
                startActivity(intentShortCut);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists, so events logged from onResume and onClick have a
        // manager once the fragment is created.
        analyticsManager = new AnalyticsManager(baseActivity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View inflaterView = inflater.inflate(R.layout.fragment_setting, container, false);
        btnYouTube = inflaterView.findViewById(R.id.btnYouTube);
        btnLinkIn = inflaterView.findViewById(R.id.btnLinkIn);
        btnTwitter = inflaterView.findViewById(R.id.btnTwitter);
        btnInstagram = inflaterView.findViewById(R.id.btnInstagram);
        btnFacebook = inflaterView.findViewById(R.id.btnFacebook);

        btnMoreApp = inflaterView.findViewById(R.id.btnMoreApp);
        btnFeedBack = inflaterView.findViewById(R.id.btnFeedBack);
        btnRateUs = inflaterView.findViewById(R.id.btnRateUs);
        btnShare = inflaterView.findViewById(R.id.btnShare);
        btnAboutUs = inflaterView.findViewById(R.id.btnAboutUs);
        btnPremium = inflaterView.findViewById(R.id.btnPremium);
        btnUserGuide = inflaterView.findViewById(R.id.btnUserGuide);
        btnVideoTutorial = inflaterView.findViewById(R.id.btnVideoTutorial);
        btnPrivacyPolicy = inflaterView.findViewById(R.id.btnPrivacyPolicy);
        btnProfile = inflaterView.findViewById(R.id.btnProfile);
        btnQuickShortCut = inflaterView.findViewById(R.id.btnQuickShortCut);
        switchNotification = inflaterView.findViewById(R.id.switchNotification);
        txtGetPurchase = inflaterView.findViewById(R.id.txtGetPurchase);
        txtPurchaseTitle = inflaterView.findViewById(R.id.txtPurchaseTitle);
        btnGetPro = inflaterView.findViewById(R.id.btnGetPro);

        // Each list is cleared before it is filled so that a second onCreateView does not add the
        // ids again. Each load sits in its own try, so a failed lookup leaves only that list empty
        // and the rest still load.
        SUBS_MONTHLY_INACTIVE_IDS_LIST.clear();
        try {
            SUBS_MONTHLY_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_INACTIVE_MONTHLY_PURCHASE_IDS)));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.clear();
        try {
            SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_SIX_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.clear();
        try {
            SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.addAll(Arrays.asList(getResources().getStringArray(R.array.SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST)));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return inflaterView;
    }

    @Override
    public void onDestroy() {
        // Drops the static tag and the analytics manager when the fragment is destroyed; onDetach
        // does the same.
        super.onDestroy();
        if (TAG != null) {
            TAG = null;
        }
        if (analyticsManager != null) {
            analyticsManager = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the click listeners from these views and drops the references, so the fragment
        // stops pointing at views that belong to a destroyed view tree.
        super.onDestroyView();
        if (btnAboutUs != null) {
            btnAboutUs.setOnClickListener(null);
            btnAboutUs = null;
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(null);
            btnShare = null;
        }
        if (btnRateUs != null) {
            btnRateUs.setOnClickListener(null);
            btnRateUs = null;
        }
        if (btnFeedBack != null) {
            btnFeedBack.setOnClickListener(null);
            btnFeedBack = null;
        }
        if (btnMoreApp != null) {
            btnMoreApp.setOnClickListener(null);
            btnMoreApp = null;
        }
        if (btnPremium != null) {
            btnPremium.setOnClickListener(null);
            btnPremium = null;
        }
        if (btnUserGuide != null) {
            btnUserGuide.setOnClickListener(null);
            btnUserGuide = null;
        }
        if (btnVideoTutorial != null) {
            btnVideoTutorial.setOnClickListener(null);
            btnVideoTutorial = null;
        }
        if (btnPrivacyPolicy != null) {
            btnPrivacyPolicy.setOnClickListener(null);
            btnPrivacyPolicy = null;
        }
        if (switchNotification != null) {
            // The checked-change listener is removed before the switch reference is dropped, so it
            // cannot fire after the view is gone.
            switchNotification.setOnCheckedChangeListener(null);
            switchNotification = null;
        }
        if (dialog != null) {
            // A dialog that is still showing is dismissed so its window does not outlive the view.
            // The field is then set to null so the next check starts clean.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

    }

    @Override
    public void onDetach() {
        // Repeats the cleanup from onDestroy; the null checks make running it a second time
        // harmless.
        super.onDetach();
        if (TAG != null) {
            TAG = null;
        }
        if (analyticsManager != null) {
            analyticsManager = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (analyticsManager != null) {
            String screenName = SettingFragment.class.getSimpleName();
            // Logs one event named after this class, with no parameters, each time the screen
            // resumes.
            analyticsManager.firebaseAnalytics.logEvent(screenName, null);
        }
        if (ActivityUtils.isValidContext(baseActivity) && isAdded()) {
            // The state is read again on every resume because the user may have changed it in the
            // system settings that a touch on the switch opens. commit writes the preference
            // synchronously.
            isSwitchOpenNotification = new NotificationHelper(baseActivity).areNotificationsEnabled();
            AppPrefs.getInstance().editor.putBoolean("open_notification", isSwitchOpenNotification);
            AppPrefs.getInstance().editor.commit();
            // setChecked fires the checked-change listener only when the state actually changes. A
            // switch going from off to on here can therefore open the exact-alarm dialog.
            if (isSwitchOpenNotification) {
                switchNotification.setChecked(true);
            } else {
                switchNotification.setChecked(false);
            }
        }
        if (AppPrefs.getInstance().isPurchased()) {
            String purchasedJsonString = AppPrefs.getInstance().getPurchaseJson();
            // If the stored JSON is null or empty, both labels keep whatever they showed before.
            if (purchasedJsonString != null && !purchasedJsonString.isEmpty()) {
                Purchase purchase = null;
                try {
                    // If parsing fails, the error is printed and purchase stays null, so the
                    // labels below are not touched.
                    purchase = getGson().fromJson(purchasedJsonString, Purchase.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                if (purchase != null) {
                    ArrayList<String> pIds = (ArrayList<String>) purchase.getProducts();
                    // first non-empty product id of the purchase
                    String purchasedId = "";
                    // Example: products ["", "abc"] give purchasedId "abc". If every entry is
                    // empty, purchasedId stays "" and the button shows get_pro.
                    if (pIds.size() > 0) {
                        for (String id :
                                pIds) {
                            if (id != null && id.length() > 0) {
                                purchasedId = id;
                                break;
                            }
                        }
                    }
                    if (!purchasedId.isEmpty()) {
                        // The id is tested against the monthly, six-month and twelve-month active
                        // ids in that order. For any match the label depends only on purchase.isAutoRenewing():
                        // manage when true, resubscribe when false.
                        boolean isActiveSub = purchasedId.equals(getString(R.string.ACTIVE_MONTHLY_PURCHASE_ID));
                        if (!isActiveSub) {
                            isActiveSub = purchasedId.equals(getString(R.string.ACTIVE_SIX_MONTHLY_PURCHASE_ID));
                        }
                        if (!isActiveSub) {
                            isActiveSub = purchasedId.equals(getString(R.string.ACTIVE_TWELVE_MONTHLY_PURCHASE_ID));
                        }
                        if (isActiveSub) {
                            if (purchase.isAutoRenewing()) {
                                if (txtGetPurchase != null) {
                                    txtGetPurchase.setText(getString(R.string.btnManageSubscriptions));
                                }
                            } else {
                                if (txtGetPurchase != null) {
                                    txtGetPurchase.setText(getString(R.string.btnResubscribe));
                                }
                            }
                        } else {
                            // The inactive lists are checked in the order monthly, six-month,
                            // twelve-month, and each later list is only checked when the earlier
                            // ones did not match. A match in any of them leads to the same
                            // auto-renew label choice that active ids use.
                            boolean isInActiveMonthlySub = SUBS_MONTHLY_INACTIVE_IDS_LIST != null && SUBS_MONTHLY_INACTIVE_IDS_LIST.size() != 0 && SUBS_MONTHLY_INACTIVE_IDS_LIST.contains(purchasedId);
                            if (!isInActiveMonthlySub) {
                                boolean isInActiveSixMonthlySub = SUBS_SIX_MONTHS_INACTIVE_IDS_LIST != null && SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.size() != 0 && SUBS_SIX_MONTHS_INACTIVE_IDS_LIST.contains(purchasedId);
                                if (!isInActiveSixMonthlySub) {
                                    boolean isInActiveTwelveMonthlySub = SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST != null && SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.size() != 0 && SUBS_TWELVE_MONTHS_INACTIVE_IDS_LIST.contains(purchasedId);
                                    if (!isInActiveTwelveMonthlySub) {
                                        // The ad-free id is the only id outside every list that
                                        // changes the labels: the title becomes the welcome text
                                        // and the button reads "Get Started". Any other unmatched
                                        // id leaves both labels as they were.
                                        if (purchasedId.equals(getString(R.string.ACTIVE_PURCHASE_ID_AD_FREE))) {
                                            txtPurchaseTitle.setText(getResources().getString(R.string.welcome));
                                            txtGetPurchase.setText("Get Started");
                                        }
                                        // Returns early so that the auto-renew labelling below is
                                        // skipped for ids that match no list.
                                        return;
                                    }
                                }
                            }
                            if (purchase.isAutoRenewing()) {
                                if (txtGetPurchase != null) {
                                    txtGetPurchase.setText(getString(R.string.btnManageSubscriptions));
                                }
                            } else {
                                if (txtGetPurchase != null) {
                                    txtGetPurchase.setText(getString(R.string.btnResubscribe));
                                }
                            }

                        }
                    } else {
                        // Reached when the purchase has no non-empty product id.
                        if (txtGetPurchase != null) {
                            txtGetPurchase.setText(getString(R.string.get_pro));
                        }
                    }
                }
            }
        } else {
            // Not purchased: both texts are reset together, and only when both views exist.
            if (txtGetPurchase != null && txtPurchaseTitle != null) {
                txtPurchaseTitle.setText(getString(R.string.unlock_access));
                txtGetPurchase.setText(getString(R.string.get_pro));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle("Settings");
        // Creates the shared Gson instance before the brand JSON is parsed on the next lines.
        getGson();
        String brandJson = AppPrefs.getInstance().getBrandJson();
        brandJsonList = getGson().fromJson(brandJson, BusinessAutoFillData.class);
        // Every view gets the same listener, this fragment; onClick tells them apart by view id.
        if (btnPrivacyPolicy != null) {
            btnPrivacyPolicy.setOnClickListener(this);
        }
        if (btnMoreApp != null) {
            btnMoreApp.setOnClickListener(this);
        }
        if (btnFeedBack != null) {
            btnFeedBack.setOnClickListener(this);
        }
        if (btnRateUs != null) {
            btnRateUs.setOnClickListener(this);
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(this);
        }
        if (btnAboutUs != null) {
            btnAboutUs.setOnClickListener(this);
        }
        if (btnPremium != null) {
            btnPremium.setOnClickListener(this);
        }

        if (btnUserGuide != null) {
            btnUserGuide.setOnClickListener(this);
        }
        if (btnVideoTutorial != null) {
            btnVideoTutorial.setOnClickListener(this);
        }
        if (btnProfile != null) {
            btnProfile.setOnClickListener(this);
        }
        if (btnQuickShortCut != null) {
            btnQuickShortCut.setOnClickListener(this);
        }
        if (txtGetPurchase != null) {
            txtGetPurchase.setOnClickListener(this);
        }
        if (btnGetPro != null) {
            btnGetPro.setOnClickListener(this);
        }
        if (btnFacebook != null) {
            btnFacebook.setOnClickListener(this);
        }
        if (btnInstagram != null) {
            btnInstagram.setOnClickListener(this);
        }
        if (btnLinkIn != null) {
            btnLinkIn.setOnClickListener(this);
        }
        if (btnTwitter != null) {
            btnTwitter.setOnClickListener(this);
        }
        if (btnYouTube != null) {
            btnYouTube.setOnClickListener(this);
        }
        if (switchNotification != null) {
            // Not clickable, so a tap does not flip the switch; its checked state is set only by
            // onResume from the real system setting.
            switchNotification.setClickable(false);
            switchNotification.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (ActivityUtils.isValidContext(baseActivity) && isAdded()) {
                        // Both sets of extras are supplied: "app_package" and "app_uid", and the
                        // android.provider EXTRA_APP_PACKAGE key. This lets the notification
                        // settings screen find this app on older and newer platform versions.
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("app_package", baseActivity.getPackageName());
                        intent.putExtra("app_uid", baseActivity.getApplicationInfo().uid);
                        intent.putExtra("android.provider.extra.APP_PACKAGE", baseActivity.getPackageName());
                        startActivity(intent);
                    }
                    // Returning false leaves the touch event unconsumed, so the switch still
                    // receives it.
                    return false;
                }
            });
            switchNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Nothing happens when the switch becomes unchecked.
                    if (b) {
                        // canScheduleExactAlarms exists only from Android 12 (API S) on, so the
                        // check and the dialog are skipped on older versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (ActivityUtils.isValidContext(baseActivity)) {
                                AlarmManager alarmManager = (AlarmManager) baseActivity.getSystemService(Context.ALARM_SERVICE);
                                if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                                    // The flag defaults to false. Once it is true, this listener
                                    // never shows the dialog again.
                                    if (!AppPrefs.getInstance().sharedPreferences.getBoolean("is_alarm_permission_dialog_show", false)) {
                                        if (dialog == null || !dialog.isShowing()) {
                                            if (ActivityUtils.isValidContext(baseActivity)) {
                                                if (isAdded()) {
                                                    LayoutInflater li = LayoutInflater.from(baseActivity);
                                                    View recreateDialogView = li.inflate(R.layout.dialog_alarm_permission, null);
                                                    TextView txtViewRE_Yes = recreateDialogView.findViewById(R.id.txtViewRE_Yes);
                                                    TextView txtViewRE_No = recreateDialogView.findViewById(R.id.txtViewRE_No);
                                                    ImageView imageViewRE_close = recreateDialogView.findViewById(R.id.imageViewRE_close);
                                                    AppCompatCheckBox checkboxRE = recreateDialogView.findViewById(R.id.checkboxRE);
                                                    // Uses the platform Material dialog theme without an
                                                    // action bar and with a minimum width.
                                                    AlertDialog.Builder builderList = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Dialog_NoActionBar_MinWidth);
                                                    builderList.setView(recreateDialogView);
                                                    dialog = builderList.create();
                                                    if (dialog.getWindow() != null) {
                                                        // ColorDrawable(0) is a fully transparent
                                                        // background, so only the inflated layout's own
                                                        // background shows.
                                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                                    }
                                                    if (dialog != null) {
                                                        // The user cannot dismiss the dialog by touching
                                                        // outside it; it closes only through its controls.
                                                        dialog.setCanceledOnTouchOutside(false);
                                                    }

                                                    // Each control's listener gets this fragment, so
                                                    // those listener classes can act on the fragment and
                                                    // its dialog field.
                                                    checkboxRE.setOnCheckedChangeListener(new AlarmPermissionSwitchListener2(SettingFragment.this));
                                                    txtViewRE_No.setOnClickListener(new DialogDismissListener(SettingFragment.this));
                                                    imageViewRE_close.setOnClickListener(new ActionsClickListener(SettingFragment.this));
                                                    txtViewRE_Yes.setOnClickListener(new ExactAlarmPermissionListener(SettingFragment.this));
                                                    if (dialog != null) {
                                                        // The dialog is shown only after all of its
                                                        // listeners are attached.
                                                        dialog.show();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
