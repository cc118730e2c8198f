/*
 * Shows five tool cards and either opens a tool screen or asks the launcher to pin a home-screen
 * shortcut for it, logging analytics events about the outcome. A tap in onClick stores the tool in
 * shortcutKey. The two cutout cards go straight to BaseFragmentActivity, while the reader,
 * generator and holder cards go to openExistingFeature once a preference flag is set, or to
 * requestShortcut before that. On API 26 and up, requestShortcut snapshots the pinned shortcuts
 * into pinnedShortcuts and sets awaitingPinResult, and the next onResume compares a fresh list
 * with that snapshot to log success or failure. Arguments passed on creation can launch a tool
 * screen right away.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.NEWBusinessCardMainActivity;
import com.ui.activity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class ToolsFragment extends BaseFragment3 implements View.OnClickListener {
    /**
     * These five flags are set in onCreate from the fragment arguments, and on first creation each
     * true flag makes onCreate start the matching tool screen.
     */
    public boolean fromProfileShortcut = false;
    public boolean fromProductShortcut = false;
    public boolean fromScannerShortcut = false;
    public boolean fromGeneratorShortcut = false;
    public boolean fromHolderShortcut = false;
    /**
     * Bound in onCreateView and given this fragment as click listener in onViewCreated; onClick
     * tells them apart by view id.
     */
    public CardView profileCutoutsCard, productCutoutsCard, scannerCard, generatorCard, holderCard;
    /**
     * Copied from the inherited activity field in onAttach, which runs before onCreate, so
     * onCreate can already use it.
     */
    public Activity hostActivity;
    /**
     * Created in onCreate; the log methods use it without a null check, so they must not run
     * before onCreate.
     */
    public AnalyticsManager analytics;
    /**
     * Key of the last tapped tool ("profile", "product", "reader", "generator" or "holder"), set
     * by onClick before anything else runs. requestShortcut switches on it and onResume uses it to
     * name a failure, so it must be non-null whenever either reaches its switch.
     */
    public String shortcutKey;

    /**
     * Appended to every event name; if it is empty, all three log methods skip logging.
     */
    public String sourceName = "tools";
    /**
     * Stays null below API 26, or if the activity was not valid or the fragment was not added
     * during onCreate; every use checks for null.
     */
    public ShortcutManager shortcutManager;
    /**
     * Snapshot of the pinned shortcuts, taken at the start of requestShortcut before any pin
     * request, so onResume can tell which ids are new.
     */
    public List<ShortcutInfo> pinnedShortcuts = new ArrayList<>();
    /**
     * True from just before a pin request is sent until the next onResume on API 26 and up, which
     * reads and clears it.
     */
    public boolean awaitingPinResult = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = activity;
    }

    /**
     * Builds the event name from a fixed per-tool prefix plus sourceName and logs it with a
     * "source" entry holding ShortcutSourceFragment's simple class name. For example, "holder"
     * with sourceName "tools" gives "quick_shortcut_business_card_holder_success_from_tools". Keys
     * other than reader, generator and holder log nothing, and a null key throws
     * NullPointerException.
     */
    public final void logShortcutSuccess(String shortcutKey) {
        if (shortcutKey.equals("reader")) {
            if (!this.sourceName.isEmpty()) {
                Bundle b = new Bundle();
                b.putString("source", ShortcutSourceFragment.class.getSimpleName());
                String eventName = "quick_shortcut_qr_reader_success_from_" + this.sourceName;
                analytics.eventLogger.logEvent(eventName, b);
            }
        } else if (shortcutKey.equals("generator")) {
            if (!this.sourceName.isEmpty()) {
                Bundle b = new Bundle();
                b.putString("source", ShortcutSourceFragment.class.getSimpleName());
                String eventName = "quick_shortcut_qr_generator_success_from_" + this.sourceName;
                analytics.eventLogger.logEvent(eventName, b);
            }
        } else if (shortcutKey.equals("holder")) {
            if (!this.sourceName.isEmpty()) {
                Bundle b = new Bundle();
                b.putString("source", ShortcutSourceFragment.class.getSimpleName());
                String eventName = "quick_shortcut_business_card_holder_success_from_" + this.sourceName;
                analytics.eventLogger.logEvent(eventName, b);
            }
        }
    }

    /**
     * Mirror of logShortcutSuccess with "failed" in place of "success": "reader" gives
     * "quick_shortcut_qr_reader_failed_from_tools". onResume calls it when no new pinned shortcut
     * appeared.
     */
    public final void logShortcutFailure(String shortcutKey) {
        if (shortcutKey.equals("reader")) {
            if (!this.sourceName.isEmpty()) {
                Bundle b = new Bundle();
                b.putString("source", ShortcutSourceFragment.class.getSimpleName());
                String eventName = "quick_shortcut_qr_reader_failed_from_" + this.sourceName;
                analytics.eventLogger.logEvent(eventName, b);
            }
        } else if (shortcutKey.equals("generator")) {
            if (!this.sourceName.isEmpty()) {
                Bundle b = new Bundle();
                b.putString("source", ShortcutSourceFragment.class.getSimpleName());
                String eventName = "quick_shortcut_qr_generator_failed_from_" + this.sourceName;
                analytics.eventLogger.logEvent(eventName, b);
            }
        } else if (shortcutKey.equals("holder")) {
            if (!this.sourceName.isEmpty()) {
                Bundle b = new Bundle();
                b.putString("source", ShortcutSourceFragment.class.getSimpleName());
                String eventName = "quick_shortcut_business_card_holder_failed_from_" + this.sourceName;
                analytics.eventLogger.logEvent(eventName, b);
            }
        }
    }

    /**
     * Click events arrive with their full prefix from requestShortcut, so this only appends
     * sourceName: "quick_shortcut_qr_generator_click_from_" becomes
     * "quick_shortcut_qr_generator_click_from_tools".
     */
    public final void logShortcutClick(String prefix) {
        if (!this.sourceName.isEmpty()) {
            Bundle b = new Bundle();
            b.putString("source", ShortcutSourceFragment.class.getSimpleName());
            String eventName = prefix + this.sourceName;
            analytics.eventLogger.logEvent(eventName, b);
        }
    }

    /**
     * Returns quietly if the host is not valid or the fragment is detached; otherwise it hands
     * control to the host's showInterstitialOrProceed. The host must be a
     * NEWBusinessCardMainActivity, or the cast throws ClassCastException.
     */
    public final void openExistingFeature() {
            if (!ActivityUtils.isValidActivity(hostActivity) || !isAdded())
                return;
            ((NEWBusinessCardMainActivity) hostActivity).showInterstitialOrProceed();
    }

    /**
     * Handles the tool in shortcutKey. On API 26 and up, it either opens the tool when its id is
     * already pinned or asks ShortcutManager to pin it. Below API 26, it shows a confirm dialog
     * that sends the launcher install-shortcut broadcast on ADD. When the host is valid and the id
     * was not already pinned, it then stores a preference flag so that later taps go straight to
     * openExistingFeature.
     */
    public final void requestShortcut() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && shortcutManager != null) {
            // Refreshed on every call, before any pin request is sent, so the list onResume
            // compares against shows the state just before this request.
            pinnedShortcuts.clear();
            pinnedShortcuts.addAll(shortcutManager.getPinnedShortcuts());
        }

        // A null shortcutKey would throw NullPointerException in this string switch, so onClick
        // must set it before calling.
        switch (shortcutKey) {
            case "reader":
                if (ActivityUtils.isValidActivity(hostActivity) && isAdded()) {
                    // The launch intent goes to SplashActivity and carries the same extra key that
                    // onCreate reads from its arguments. ShortcutInfo requires the intent to have
                    // an action, hence setAction.
                    Intent shortcutIntent = new Intent(hostActivity, SplashActivity.class);
                    shortcutIntent.putExtra("is_from_scanner_short_cut", true);
                    shortcutIntent.setAction(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Ids are matched exactly against the snapshot; null entries and empty ids
                        // are skipped, and the first match ends the scan.
                        boolean shortcutAlreadyAdded = false;
                        for (ShortcutInfo pinnedShortcut : pinnedShortcuts) {
                            if (pinnedShortcut != null) {
                                String shortcutId = pinnedShortcut.getId();
                                if (!shortcutId.isEmpty()) {
                                    if (shortcutId.equals("reader")) {
                                        shortcutAlreadyAdded = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // An already pinned reader shortcut leaves nothing to add, so the tool
                        // opens directly; the return also skips the preference write at the end of
                        // this case.
                        if (shortcutAlreadyAdded) {
                            openExistingFeature();
                            return;
                        } else if (ActivityUtils.isValidActivity(hostActivity) && isAdded()
                                && shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                            // Set before the request so the next onResume compares pinned lists.
                            // When pinning is unsupported it is never set, so neither success nor
                            // failure is logged.
                            awaitingPinResult = true;
                            logShortcutClick("quick_shortcut_qr_reader_click_from_");

                            // The id "reader" is the same string matched by the scan above and in
                            // onResume, so changing it here breaks both the already-pinned check
                            // and success logging.
                            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(hostActivity, "reader")
                                    .setIntent(shortcutIntent)
                                    .setShortLabel("QR Reader")
                                    .setIcon(Icon.createWithResource(hostActivity, R.mipmap.ic_scanner))
                                    .build();

                            if (shortcutInfo != null) {
                                // The result intent is wrapped in a PendingIntent whose
                                // IntentSender the system sends when the pin is confirmed. Request
                                // code 1 is used only by the reader (the generator uses 2, the
                                // holder 3), so the three PendingIntents are not treated as the
                                // same one and do not replace each other.
                                Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(shortcutInfo);
                                if (pinnedShortcutCallbackIntent != null) {
                                    PendingIntent successCallback = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // FLAG_IMMUTABLE exists only from API 23, hence this
                                        // check; it stops the receiving side from filling in or
                                        // changing the wrapped intent.
                                        successCallback = PendingIntent.getBroadcast(hostActivity, 1, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        successCallback = PendingIntent.getActivity(hostActivity, 1, pinnedShortcutCallbackIntent, 0);
                                    }
                                    if (successCallback != null) {
                                        shortcutManager.requestPinShortcut(shortcutInfo, successCallback.getIntentSender());
                                    }
                                }
                            }
                        }

                    } else if (ActivityUtils.isValidActivity(hostActivity) && isAdded()) {
                        // Below API 26 there is no pinning API. The user confirms in a dialog
                        // instead, and the shortcut is requested through the launcher
                        // INSTALL_SHORTCUT broadcast, which carries the launch intent, label and
                        // icon as extras.
                        ConfirmDialog dialog = ConfirmDialog.newInstance("Quick Shortcut", "Tap ADD to add it to Home screen.", "ADD", "Cancel");
                        dialog.actionListener = new ConfirmDialogListener() {
                            @Override
                            public void onDialogClick(DialogInterface dialog, int which, Object obj) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent addIntent = new Intent();
                                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "QR Reader");
                                    addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
                                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                            Intent.ShortcutIconResource.fromContext(hostActivity,
                                                    R.mipmap.ic_scanner));

                                    addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                                    hostActivity.sendBroadcast(addIntent);
                                }
                            }
                        };
                        if (ActivityUtils.isValidActivity(hostActivity) && isAdded()) {
                            Dialog alertDialog = dialog.buildDialog(hostActivity);
                            if (alertDialog != null) {
                                alertDialog.show();
                            }
                        }
                    }
                    // Written with commit, so it is stored before the method returns, whether or
                    // not the user later confirms the pin or presses ADD. onClick reads the same
                    // "is_sacnner" key, so the two strings must stay identical.
                    AppPrefs.getInstance().editor.putBoolean("is_sacnner", true).commit();
                }
                break;
            case "generator":
                if (ActivityUtils.isValidActivity(hostActivity) && isAdded()) {
                    // Same flow as the reader case, with id "generator", label "QR Generator",
                    // request code 2 and preference key "is_generator". The intent uses
                    // ACTION_MAIN where the reader uses ACTION_VIEW.
                    Intent shortcutIntent = new Intent(hostActivity, SplashActivity.class);
                    shortcutIntent.putExtra("is_from_generator_short_cut", true);
                    shortcutIntent.setAction(Intent.ACTION_MAIN);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean shortcutAlreadyAdded = false;
                        for (ShortcutInfo pinnedShortcut : pinnedShortcuts) {
                            if (pinnedShortcut != null) {
                                String shortcutId = pinnedShortcut.getId();
                                if (!shortcutId.isEmpty()) {
                                    if (shortcutId.equals("generator")) {
                                        shortcutAlreadyAdded = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // As with the reader, an already pinned generator opens directly and skips
                        // the preference write.
                        if (shortcutAlreadyAdded) {
                            openExistingFeature();
                            return;
                        } else if (ActivityUtils.isValidActivity(hostActivity) && isAdded()
                                && shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                            awaitingPinResult = true;
                            logShortcutClick("quick_shortcut_qr_generator_click_from_");

                            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(hostActivity, "generator")
                                    .setIntent(shortcutIntent)
                                    .setShortLabel("QR Generator")
                                    .setIcon(Icon.createWithResource(hostActivity, R.mipmap.ic_generator))
                                    .build();

                            if (shortcutInfo != null) {
                                Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(shortcutInfo);
                                if (pinnedShortcutCallbackIntent != null) {
                                    PendingIntent successCallback = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // Request code 2 keeps this PendingIntent apart from the
                                        // reader's and the holder's.
                                        successCallback = PendingIntent.getBroadcast(hostActivity, 2, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        successCallback = PendingIntent.getActivity(hostActivity, 2, pinnedShortcutCallbackIntent, 0);
                                    }
                                    if (successCallback != null) {
                                        shortcutManager.requestPinShortcut(shortcutInfo, successCallback.getIntentSender());
                                    }
                                }
                            }
                        }
                    } else if (ActivityUtils.isValidActivity(hostActivity) && isAdded()) {
                        ConfirmDialog dialog = ConfirmDialog.newInstance("Quick Shortcut", "Tap ADD to add it to Home screen.", "ADD", "Cancel");
                        dialog.actionListener = new ConfirmDialogListener() {
                            @Override
                            public void onDialogClick(DialogInterface dialog, int which, Object obj) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent addIntent = new Intent();
                                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "QR Generator");
                                    addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
                                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                            Intent.ShortcutIconResource.fromContext(hostActivity.getApplicationContext(),
                                                    R.mipmap.ic_generator));

                                    addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                                    hostActivity.sendBroadcast(addIntent);
                                }
                            }
                        };

                        if (ActivityUtils.isValidActivity(hostActivity) && isAdded()) {
                            Dialog alertDialog = dialog.buildDialog(hostActivity);
                            if (alertDialog != null) {
                                alertDialog.show();
                            }
                        }
                    }
                    // Must match the "is_generator" key that onClick reads.
                    AppPrefs.getInstance().editor.putBoolean("is_generator", true).commit();
                }
                break;
            // The cutout cards open their screens directly from onClick and never call this
            // method, so these keys do nothing here.
            case "profile":
                break;
            case "product":
                break;

            case "holder":
                // Same flow as the reader case, with id "holder", label "Business Card Holder",
                // request code 3 and preference key "is_holder".
                if (ActivityUtils.isValidActivity(hostActivity) && isAdded()) {
                    Intent shortcutIntent = new Intent(hostActivity, SplashActivity.class);
                    shortcutIntent.putExtra("is_from_holder_short_cut", true);
                    shortcutIntent.setAction(Intent.ACTION_MAIN);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        boolean shortcutAlreadyAdded = false;
                        for (ShortcutInfo pinnedShortcut : pinnedShortcuts) {

                            if (pinnedShortcut != null) {
                                String shortcutId = pinnedShortcut.getId();

                                if (!shortcutId.isEmpty()) {
                                    if (shortcutId.equals("holder")) {
                                        shortcutAlreadyAdded = true;
                                        break;
                                    }
                                }
                            }
                        }
                        // A pinned holder shortcut opens the tool directly and skips the
                        // preference write below.
                        if (shortcutAlreadyAdded) {
                            openExistingFeature();
                            return;
                        } else if (ActivityUtils.isValidActivity(hostActivity) && isAdded()
                                && shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                            awaitingPinResult = true;
                            logShortcutClick("quick_shortcut_business_card_holder_click_from_");

                            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(hostActivity, "holder")
                                    .setIntent(shortcutIntent)
                                    .setShortLabel("Business Card Holder")
                                    .setIcon(Icon.createWithResource(hostActivity, R.mipmap.ic_holder))
                                    .build();

                            if (shortcutInfo != null) {
                                Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(shortcutInfo);
                                if (pinnedShortcutCallbackIntent != null) {
                                    PendingIntent successCallback = null;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        // Request code 3, distinct from the 1 and 2 used by the
                                        // other tools.
                                        successCallback = PendingIntent.getBroadcast(hostActivity, 3, pinnedShortcutCallbackIntent, PendingIntent.FLAG_IMMUTABLE);
                                    } else {
                                        successCallback = PendingIntent.getActivity(hostActivity, 3, pinnedShortcutCallbackIntent, 0);
                                    }
                                    if (successCallback != null) {
                                        shortcutManager.requestPinShortcut(shortcutInfo, successCallback.getIntentSender());
                                    }
                                }
                            }
                        }
                    } else if (ActivityUtils.isValidActivity(hostActivity) && isAdded()) {
                        ConfirmDialog dialog = ConfirmDialog.newInstance("Quick Shortcut", "Tap ADD to add it to Home screen.", "ADD", "Cancel");
                        dialog.actionListener = new ConfirmDialogListener() {
                            @Override
                            public void onDialogClick(DialogInterface dialog, int which, Object obj) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent addIntent = new Intent();
                                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Business Card Holder");
                                    addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
                                    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                            Intent.ShortcutIconResource.fromContext(hostActivity,
                                                    R.mipmap.ic_holder));

                                    addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                                    hostActivity.sendBroadcast(addIntent);
                                }
                            }
                        };
                        if (ActivityUtils.isValidActivity(hostActivity) && isAdded()) {
                            Dialog alertDialog = dialog.buildDialog(hostActivity);
                            if (alertDialog != null) {
                                alertDialog.show();
                            }
                        }
                    }
                    // Must match the "is_holder" key that onClick reads.
                    AppPrefs.getInstance().editor.putBoolean("is_holder", true).commit();
                }

                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up the five cards; listeners are attached in onViewCreated, after these
        // fields are set.
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        profileCutoutsCard = view.findViewById(R.id.btnProfileCutouts);
        productCutoutsCard = view.findViewById(R.id.btnProductCutouts);
        scannerCard = view.findViewById(R.id.btnQrCodeScanner);
        generatorCard = view.findViewById(R.id.btnQrCodeGenrater);
        holderCard = view.findViewById(R.id.btnBusinessCardHolder);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profileCutoutsCard.setOnClickListener(this);
        productCutoutsCard.setOnClickListener(this);
        scannerCard.setOnClickListener(this);
        generatorCard.setOnClickListener(this);
        holderCard.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = new AnalyticsManager(activity);
        if (ActivityUtils.isValidActivity(hostActivity) && (isAdded()))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                shortcutManager = hostActivity.getSystemService(ShortcutManager.class);
            }
        // Missing keys read as false, so an argument bundle without them launches nothing.
        if (getArguments() != null) {
            fromProfileShortcut = getArguments().getBoolean("is_from_profile_short_cut");
            fromProductShortcut = getArguments().getBoolean("is_from_product_short_cut");
            fromScannerShortcut = getArguments().getBoolean("is_from_scanner_short_cut");
            fromGeneratorShortcut = getArguments().getBoolean("is_from_generator_short_cut");
            fromHolderShortcut = getArguments().getBoolean("is_from_holder_short_cut");
        }

        // savedInstanceState is null only on first creation, so a fragment recreated from saved
        // state does not launch the screens again.
        if (savedInstanceState == null && ActivityUtils.isValidActivity(hostActivity) && (isAdded())) {

            // Each true flag starts its own screen, so several true flags start several
            // activities. The codes are the ones onClick uses. Profile and product both use 25,
            // and onClick tells them apart with come_from extras; only the product launch sets
            // them here.
            if (fromProfileShortcut) {
                Intent intent = new Intent(hostActivity, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 25);
                startActivity(intent);
            }
            if (fromProductShortcut) {
                Intent intent = new Intent(hostActivity, BaseFragmentActivity.class);
                intent.putExtra("come_from_profile_cutouts", false);
                intent.putExtra("come_from_product_cutouts", true);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 25);
                startActivity(intent);
            }

            if (fromScannerShortcut) {
                Intent intent = new Intent(hostActivity, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 12);
                startActivity(intent);
            }
            if (fromGeneratorShortcut) {
                Intent intent = new Intent(hostActivity, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 13);
                startActivity(intent);
            }
            if (fromHolderShortcut) {
                Intent intent = new Intent(hostActivity, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 14);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // Every branch sets shortcutKey first, because requestShortcut and onResume read it later.
        switch (view.getId()) {
            // Both cutout cards open the same screen (code 25) and differ only in the two
            // come_from extras, exactly one of which is true.
            case R.id.btnProfileCutouts:
                shortcutKey = "profile";
                if (ActivityUtils.isValidActivity(hostActivity) && (isAdded())) {
                    Intent intent = new Intent(hostActivity, BaseFragmentActivity.class);
                    intent.putExtra("come_from_profile_cutouts", true);
                    intent.putExtra("come_from_product_cutouts", false);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 25);
                    startActivity(intent);
                }
                break;
            case R.id.btnProductCutouts:
                shortcutKey = "product";
                if (ActivityUtils.isValidActivity(hostActivity) && (isAdded())) {
                    Intent intent = new Intent(hostActivity, BaseFragmentActivity.class);
                    intent.putExtra("come_from_profile_cutouts", false);
                    intent.putExtra("come_from_product_cutouts", true);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 25);
                    startActivity(intent);
                }
                break;
            case R.id.btnQrCodeScanner:
                // Once "is_sacnner" is true, the reader opens directly. Until then each tap goes
                // through requestShortcut, which sets that flag.
                shortcutKey = "reader";
                if (AppPrefs.getInstance().sharedPreferences.getBoolean("is_sacnner", false)) {
                    openExistingFeature();
                } else {
                    requestShortcut();
                }
                break;
            case R.id.btnQrCodeGenrater:
                // Same pattern as the reader, gated on "is_generator".
                shortcutKey = "generator";
                if (AppPrefs.getInstance().sharedPreferences.getBoolean("is_generator", false)) {
                    openExistingFeature();
                } else {
                    requestShortcut();
                }
                break;
            case R.id.btnBusinessCardHolder:
                // Same pattern as the reader, gated on "is_holder".
                shortcutKey = "holder";
                if (AppPrefs.getInstance().sharedPreferences.getBoolean("is_holder", false)) {
                    openExistingFeature();
                } else {
                    requestShortcut();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("WrongThread")
    @Override
    public void onResume() {
        // Judges the pin request made in requestShortcut by diffing pinned shortcuts. It acts only
        // while awaitingPinResult is set and clears the flag first, so each request is judged on
        // one resume only.
        super.onResume();
        if (awaitingPinResult) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                awaitingPinResult = false;
                // Compare the current pinned shortcuts with the snapshot taken before the pin request
                final List<ShortcutInfo> freshPinnedShortcuts = new ArrayList<>();
                if (shortcutManager != null) {
                    freshPinnedShortcuts.clear();
                    freshPinnedShortcuts.addAll(shortcutManager.getPinnedShortcuts());
                }
                // Success needs strictly more pinned shortcuts than the snapshot holds. For
                // example, a snapshot of [reader] and a fresh list of [reader, holder] gives 2 >
                // 1; holder is not in the snapshot, so holder success is logged. If the user
                // declined, both lists hold 1 and the else branch logs failure. A null
                // shortcutManager leaves the fresh list empty, which also counts as failure.
                if (pinnedShortcuts != null && freshPinnedShortcuts.size() > pinnedShortcuts.size()) {
                    for (ShortcutInfo freshPinnedShortcut : freshPinnedShortcuts) {
                        String freshShortcutId = freshPinnedShortcut.getId();
                        if (!freshShortcutId.isEmpty()) {
                            boolean alreadyExists = false;
                            // With an empty snapshot every fresh id is new, so each recognised id
                            // logs success without a lookup.
                            if (pinnedShortcuts.size() > 0) {
                                for (ShortcutInfo pinnedShortcut : pinnedShortcuts) {
                                    if (pinnedShortcut != null) {
                                        String pinnedShortcutId = pinnedShortcut.getId();
                                        if (!pinnedShortcutId.isEmpty()) {
                                            if (pinnedShortcutId.equals(freshShortcutId)) {
                                                alreadyExists = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Success is logged under the new shortcut's own id, not under
                                // shortcutKey; ids other than reader, generator and holder log
                                // nothing.
                                if (!alreadyExists) {
                                    if (freshShortcutId.equals("reader")) {
                                        logShortcutSuccess("reader");
                                    } else if (freshShortcutId.equals("generator")) {
                                        logShortcutSuccess("generator");
                                    } else if (freshShortcutId.equals("holder")) {
                                        logShortcutSuccess("holder");
                                    }
                                }
                            } else {
                                if (freshShortcutId.equals("reader")) {
                                    logShortcutSuccess("reader");
                                } else if (freshShortcutId.equals("generator")) {
                                    logShortcutSuccess("generator");
                                } else if (freshShortcutId.equals("holder")) {
                                    logShortcutSuccess("holder");
                                }
                            }
                        }
                    }
                } else {
                    // Failure is logged under the last tapped tool. Profile and product never set
                    // awaitingPinResult, so they cannot reach here.
                    switch (shortcutKey) {
                        case "reader":
                            logShortcutFailure("reader");
                            break;
                        case "generator":
                            logShortcutFailure("generator");
                            break;
                        case "holder":
                            logShortcutFailure("holder");
                            break;
                    }
                }
            }
        }
    }
}
