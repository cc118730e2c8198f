/*
 * Runs the splash screen and decides when to leave it. onCreate first checks for a rooted device;
 * if it finds one, it only shows an exit dialog and stops there. Otherwise it records today's
 * date, shows the version name, registers three launcher shortcuts and starts a countdown that
 * fills a progress bar: 10 s on the first launch and 5 s afterwards, chosen by the is_login
 * preference. When the countdown ends, isReady and isResumed decide whether LaunchMainRunnable is
 * posted at once or by the next onResume. A shortcut launch also schedules its own start of the
 * main screen, and onDestroy cancels the timer and those pending starts.
 */
package com.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.optimumbrewlab.businesscardmaker.R;

import java.util.Arrays;

import unnamed.RootExitListener;
import unnamed.AppPrefs;
import unnamed.LaunchMainRunnable;
import unnamed.AppVersionInfo;
import unnamed.AnalyticsManager;
import unnamed.GlideImageLoader;
import unnamed.ImageLoader;
import unnamed.AppBaseActivity;
import unnamed.ActivityUtils;
import unnamed.ConfirmDialog;
import unnamed.DateHelper;
import unnamed.StartupTask;

public class SplashActivity extends AppBaseActivity implements View.OnClickListener {

    public static String TAG = SplashActivity.class.getSimpleName();

    /**
     * Set true only in the countdown's onFinish and kept false on every tick. onResume uses it to
     * post the launch that onFinish skipped while the screen was paused.
     */
    public boolean isReady = false;
    /**
     * Cleared by onPause and set again by onResume. onFinish posts the launch only while this is
     * true, so a countdown that ends in the background leaves the launch to the next onResume.
     */
    public boolean isResumed = true;
    public boolean isFromScannerShortcut = false;
    public boolean isFromGeneratorShortcut = false;
    public boolean isFromHolderShortcut = false;
    /**
     * Set in onCreate by the root check. It keeps onResume from launching or logging while only
     * the exit dialog is meant to be shown.
     */
    public boolean isRooted = false;
    /**
     * Obtained only on API 25 (N_MR1) and above, so it stays null on older devices.
     */
    public ShortcutManager shortcutManager;

    public RelativeLayout rootView;
    public RelativeLayout splashView;
    public ImageLoader imageLoader;
    public AnalyticsManager analyticsTracker;
    public CountDownTimer countDownTimer;
    /**
     * Kept as a field so onDestroy can remove the delayed shortcut runnables posted on it. A
     * no-argument Handler binds to the Looper of the thread that creates it, here the main thread.
     */
    private final Handler shortcutHandler = new Handler();

    /**
     * Static wrapper used by the timer callbacks, which can still fire after the activity has
     * finished or been destroyed.
     */
    public static boolean isAlive(SplashActivity instance) {
        return ActivityUtils.isActivityAlive(instance);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The shortcut flags come from the extras that the shortcut intents built below put on
        // this same activity; a normal launch leaves all three false.
        if (getIntent() != null) {
            isFromScannerShortcut = getIntent().getBooleanExtra("is_from_scanner_short_cut", false);
            isFromGeneratorShortcut = getIntent().getBooleanExtra("is_from_generator_short_cut", false);
            isFromHolderShortcut = getIntent().getBooleanExtra("is_from_holder_short_cut", false);
        }

        // Created before the root check, so they exist on both paths; onDestroy drops them.
        imageLoader = new GlideImageLoader(getApplicationContext());
        analyticsTracker = new AnalyticsManager(this);

        // On a rooted device only the dialog is shown. The early return leaves the views, timer
        // and shortcuts unset, which is why onDestroy null-checks each of them.
        if (ActivityUtils.isActivityAlive(this) && CommonUtils.isRooted()) {
            try {
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.closing_title), getString(R.string.closing_msg),
                        getString(R.string.root_dialog_exit_app), "");
                // The dialog's listener gets this activity; the empty fourth argument passes an
                // empty string as its last label.
                confirmDialog.listener = new RootExitListener(SplashActivity.this);
                Dialog dialog = confirmDialog.create(SplashActivity.this);
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Set even if building or showing the dialog threw, so onResume still skips its launch
            // logic.
            isRooted = true;
            return;
        } else {
            isRooted = false;
        }

        rootView = findViewById(R.id.rootView);
        splashView = findViewById(R.id.splashView);
        final TextView loadingCounter = findViewById(R.id.loadingCounter);
        final ProgressBar progressBar = findViewById(R.id.horizontal_progress);
        TextView version = findViewById(R.id.appVersion);
        new StartupTask(this).run(333);
        AppPrefs prefs = AppPrefs.getInstance();
        prefs.editor.putString("app_use_date", DateHelper.getCurrentDate());
        // commit writes synchronously on the main thread, so the date is stored before the
        // countdown starts.
        prefs.editor.commit();
        AppVersionInfo versionInfo = new AppVersionInfo(this);
        version.setText(versionInfo.getVersionName());
        //Add Short Cut Icon
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutManager = getSystemService(ShortcutManager.class);
            // Create Scanner short cut intent...
            Intent scannerShortCutPendingIntent = new Intent(this, SplashActivity.class);
            scannerShortCutPendingIntent.putExtra("is_from_scanner_short_cut", true);
            // A shortcut intent must carry an action; ShortcutInfo.Builder.setIntent rejects an
            // intent without one.
            scannerShortCutPendingIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo shortcut1 = new ShortcutInfo.Builder(this, "qrScanner")
                    .setShortLabel("QR Scanner")
                    .setLongLabel("QR Scanner")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_scanner))
                    .setIntent(scannerShortCutPendingIntent)
                    .build();
            // Create Generator Short cut intent...
            Intent generatorShortCutPendingIntent = new Intent(this, SplashActivity.class);
            generatorShortCutPendingIntent.putExtra("is_from_generator_short_cut", true);
            generatorShortCutPendingIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo shortcut2 = new ShortcutInfo.Builder(this, "qrGenerator")
                    .setShortLabel("QR Generator")
                    .setLongLabel("QR Generator")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_generator))
                    .setIntent(generatorShortCutPendingIntent)
                    .build();
            // Create Holder Short cut intent...
            Intent holderShortCutPendingIntent = new Intent(this, SplashActivity.class);
            holderShortCutPendingIntent.putExtra("is_from_holder_short_cut", true);
            holderShortCutPendingIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo shortcut3 = new ShortcutInfo.Builder(this, "holder")
                    .setShortLabel("Business Card Holder")
                    .setLongLabel("Business Card Holder")
                    .setIcon(Icon.createWithResource(this, R.mipmap.ic_holder))
                    .setIntent(holderShortCutPendingIntent)
                    .build();
            // Apply all shortcuts...
            if (shortcutManager != null) {
                // setDynamicShortcuts replaces the whole dynamic set on each launch. The fixed ids
                // keep the same three entries rather than adding new ones.
                shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut1, shortcut2, shortcut3));
            }
        }
        splashView.setVisibility(View.VISIBLE);
        /*For First Time app Launch Treat Here*/
        if (AppPrefs.getInstance().sharedPreferences.getBoolean("is_login", false)) {
            // A max of 4 matches the tick formula below, which gives 5 minus the whole seconds
            // left.
            progressBar.setMax(4);
            countDownTimer = new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (isAlive(SplashActivity.this)) {
                        isReady = false;
                        // Integer division truncates. For example, 2999 ms left gives 2999/1000 =
                        // 2, so progress is 5 - 2 = 3; early on about 4990 ms left gives progress
                        // 1.
                        progressBar.setProgress((int) (5 - millisUntilFinished / 1000));
                    }
                }

                public void onFinish() {
                    if (isAlive(SplashActivity.this)) {
                        loadingCounter.setText("Let's Go...");
                        isReady = true;
                        // If the screen is paused at this moment, nothing is posted here. onResume
                        // sees isReady and posts it instead.
                        if (isResumed)
                            new Handler().post(new LaunchMainRunnable(SplashActivity.this));
                    }
                }
            }.start();
        } else {
            // The first-launch countdown runs 10 s, so the same formula ends at 10 - 1 = 9.
            progressBar.setMax(9);
            countDownTimer = new CountDownTimer(10000, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (isAlive(SplashActivity.this)) {
                        isReady = false;
                        progressBar.setProgress((int) (10 - millisUntilFinished / 1000));
                    }
                }

                public void onFinish() {
                    if (isAlive(SplashActivity.this)) {
                        loadingCounter.setText("Let's Go...");
                        isReady = true;
                        AppPrefs loginPrefs = AppPrefs.getInstance();
                        // Marking is_login here means every later launch takes the 5 s branch
                        // above.
                        loginPrefs.editor.putBoolean("is_login", true);
                        loginPrefs.editor.commit();
                        if (isReady && isResumed) {
                            new Handler().post(new LaunchMainRunnable(SplashActivity.this));
                        }
                    }
                }
            }.start();
        }

        // This runs 4 s after onCreate unless the screen is destroyed first, whatever the
        // countdown or isResumed say. NEW_TASK with
        // CLEAR_TASK clears the task, this screen included, before the target starts. The same
        // shortcut key is passed on.
        if (isFromScannerShortcut) {
            shortcutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, NEWBusinessCardMainActivity.class);
                    // A shortcut launch gets both this direct start and the countdown's
                    // LaunchMainRunnable; the two are not coordinated.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("is_from_scanner_short_cut", true);
                    SplashActivity.this.startActivity(intent);
                }
            }, 4000);
        }

        if (isFromGeneratorShortcut) {
            shortcutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, NEWBusinessCardMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("is_from_generator_short_cut", true);
                    SplashActivity.this.startActivity(intent);
                }
            }, 4000);
        }

        if (isFromHolderShortcut) {
            shortcutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, NEWBusinessCardMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("is_from_holder_short_cut", true);
                    SplashActivity.this.startActivity(intent);
                }
            }, 4000);
        }

    }

    @Override
    public void onClick(View view) {
        int itemId = view.getId();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending shortcut runnable on this handler. The separate
        // Handlers used in onFinish and onResume are not covered by this call.
        shortcutHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            // Cancelling stops any further onTick or onFinish calls; isAlive also guards the
            // callbacks if one is already queued.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (splashView != null) {
            splashView.removeAllViews();
            splashView = null;
        }
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (imageLoader != null) {
            imageLoader = null;
        }
        if (analyticsTracker != null) {
            analyticsTracker = null;
        }
        if (TAG != null) {
            TAG = null;
        }
        isReady = false;
        // Cleared so a countdown callback that still arrives cannot post a launch.
        isResumed = false;
        isRooted = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, onFinish only marks isReady and leaves the launch to onResume.
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The rooted path skips both the deferred launch and the analytics event.
        if (!isRooted) {
            isResumed = true;
            // isReady becomes true only after the countdown finishes, and it stays true, so every
            // resume after that posts another LaunchMainRunnable.
            if (isReady) {
                new Handler().post(new LaunchMainRunnable(SplashActivity.this));
            }

            if (analyticsTracker != null) {
                String name = SplashActivity.class.getSimpleName();
                // Logs an event named after this class on each resume, with no parameters.
                analyticsTracker.firebaseAnalytics.logEvent(name, null);
            }
        }
    }
}
