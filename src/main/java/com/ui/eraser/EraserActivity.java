/*
 * Hosts the background-eraser screen: a toolbar with info, undo, redo, save and back buttons
 * around an EraserFragment that is built from the intent extras. For non-premium users it can load
 * an adaptive banner and report load failures to Crashlytics. Undo and redo work on the fragment
 * through editorCallback by moving the last entry between four parallel stroke lists and four redo
 * lists. They then fix the buttons' alpha and clickability and the count badges. Back, the up
 * button and btnBack all go through showExitDialog, which finds the fragment by its class-name
 * tag.
 */
package com.ui.eraser;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.optimumbrewlab.businesscardmaker.R;

import unnamed.EraserCallbacks;
import unnamed.RemoteConfigManager;
import unnamed.AppPrefs;
import unnamed.BgRemoverDialogManager;
import unnamed.AppBaseActivity;
import unnamed.ActivityUtils;
import androidx.fragment.app.FragmentManager;
import unnamed.ConfirmDialog;
import androidx.fragment.app.FragmentTransaction;
import unnamed.CommonUtils2;
import unnamed.ShowEraserFragmentRunnable;
import unnamed.AdManager2;
import unnamed.EraserFragment;
import unnamed.EraserExitListener;

public class EraserActivity extends AppBaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Undo and redo clicks do nothing while this is null, and they cast it to EraserFragment.
     */
    public EraserCallbacks editorCallback = null;

    public FrameLayout bannerAdContainer;
    /**
     * onCreate overwrites this with the app_name string; it is passed into ad failure reports as
     * the app name.
     */
    public String appName = "CardMaker";
    /**
     * Debounces the info button: a click sets it, and clickResetTask clears it 500 ms later, so
     * repeat taps in that window are ignored.
     */
    public boolean isInfoBusy;
    public Handler handler;
    public Runnable clickResetTask;

    public ImageView infoButton, undoButton, redoButton, backButton;
    public TextView undoCountView, redoCountView, saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);

        //Get App Name
        appName = getString(R.string.app_name);
        bannerAdContainer = findViewById(R.id.bannerAdView);
        //Initialize Overall Click Operation.
        handler = new Handler();
        clickResetTask = new Runnable() {
            @Override
            public void run() {
                isInfoBusy = false;
            }
        };
        //Setup Other Component
        infoButton = findViewById(R.id.img_info);
        undoButton = findViewById(R.id.img_undo);
        redoButton = findViewById(R.id.img_redo);
        undoCountView = findViewById(R.id.undoCount);
        redoCountView = findViewById(R.id.redoCount);
        saveButton = findViewById(R.id.btnSave);
        backButton = findViewById(R.id.btnBack);
        infoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // The banner loads only for non-premium users when the remote flag allows banners, the
        // activity is alive and the container exists; onResume hides the container again if the
        // user has since become premium.
        if (!AppPrefs.getInstance().isPremium() && RemoteConfigManager.getInstance().isBannerAdsEnabled() && ActivityUtils.isActivityAlive(this) && bannerAdContainer != null) {
            AdManager2.getInstance()
                    .loadAdaptiveBanner(bannerAdContainer, this, false, AdManager2.BannerPosition.BOTH, new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failure is reported only when the error carries a non-empty response info
                    // string.
                    if (loadAdError.getResponseInfo() != null && loadAdError.getResponseInfo().toString() != null && CommonUtils2.responseInfoLength(loadAdError) > 0) {
                        String adUnit = loadAdError.getResponseInfo().toString();
                        int errorCode = loadAdError.getCode();
                        String name = EraserActivity.this.appName;
                        StringBuilder builder = CommonUtils2.newBuilder("App Message : ",
                                "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.",
                                "\nAdmob Message : ");
                        // Appends message, domain and cause details to the report builder
                        String msg = ActivityUtils.buildAdErrorReport("EraserActivity", "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ",
                                adUnit, errorCode, name,
                                builder.append(CommonUtils2.appendAndGetCause(builder,
                                CommonUtils2.appendDomainLength(builder, loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!",
                                "\nAdmob Domain Name : ", loadAdError) > 0 ? loadAdError.getDomain() : "Domain Name Empty !!",
                                "\nAdmob Cause Details : ", loadAdError) != null && CommonUtils2.causeLength(loadAdError) > 0 ? loadAdError.getCause().toString()
                                : "Cause Details Null !!").toString());
                        // The assembled text of app message, error message, domain and cause is
                        // recorded as a crash report.
                        if (FirebaseCrashlytics.getInstance() != null) {
                            CommonUtils2.recordCrash(msg, FirebaseCrashlytics.getInstance());
                        }
                    }
                }
            });
        }

        // Without extras no fragment is added, so undo and redo have nothing to act on and
        // showExitDialog finds nothing to confirm.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String path = extras.getString("img_path");
            EraserFragment f = new EraserFragment();
            // The whole extras bundle becomes the fragment's arguments.
            f.setArguments(extras);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // The tag is the fragment's class name; showExitDialog finds the fragment again by
            // exactly this tag.
            transaction.replace(R.id.content_main, f, f.getClass().getName());
            transaction.commit();
        }
    }

    /**
     * If the tagged fragment is missing, or its activity is not alive or it is not added, no
     * dialog appears. Since onBackPressed does not call super, back then does nothing at all.
     */
    public final void showExitDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        EraserFragment f = (EraserFragment) fragmentManager.findFragmentByTag(EraserFragment.class.getName());
        if (f != null) {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(f.getString(R.string.dialog_confirm), f.getString(R.string.stop_editing_dialog), f.getString(R.string.yes), f.getString(R.string.no));
            // What happens on confirm is left to EraserExitListener, which is given the fragment.
            confirmDialog.listener = new EraserExitListener(f);
            if (ActivityUtils.isActivityAlive(f.activity) && f.isAdded()) {
                Dialog dialog = confirmDialog.create(f.activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Only exactly 0.5f disables the button; any other alpha re-enables it. For example, undo
     * calls this with 1.0f to make redo clickable again.
     */
    public void setRedoAlpha(float x) {
        redoButton.setAlpha(x);
        if (x == 0.5f)
            redoButton.setClickable(false);
        else
            redoButton.setClickable(true);
    }

    public void setUndoAlpha(float x) {
        undoButton.setAlpha(x);
        if (x == 0.5f)
            undoButton.setClickable(false);
        else
            undoButton.setClickable(true);
    }

    /**
     * A zero or negative count hides its badge. For example, (3, 0) shows the undo badge with 3
     * formatted through text_int and hides the redo badge.
     */
    public void updateCounts(int undoCount, int redoCount) {
        if (undoCount <= 0)
            undoCountView.setVisibility(View.GONE);
        else {
            undoCountView.setVisibility(View.VISIBLE);
            undoCountView.setText(String.format(getString(R.string.text_int), undoCount));
        }

        if (redoCount <= 0)
            redoCountView.setVisibility(View.GONE);
        else {
            redoCountView.setVisibility(View.VISIBLE);
            redoCountView.setText(String.format(getString(R.string.text_int), redoCount));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up button opens the exit dialog, but the item is still passed on to super.
        if (id == android.R.id.home) {
            showExitDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity directly; leaving depends on
        // the dialog.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_info:
                // While busy, the click returns at once without showing the help again.
                if (!this.isInfoBusy) {
                    this.isInfoBusy = true;
                    if (this.handler != null && this.clickResetTask != null) {
                        this.handler.postDelayed(this.clickResetTask, 500);
                    }
                    BgRemoverDialogManager.getInstance().showEraserHelp(this, null);
                    return;
                }
                return;
            case R.id.img_redo: {
                if (editorCallback != null) {
                    // Move the last redo step back onto the undo stacks
                    EraserFragment fragment = (EraserFragment) editorCallback;
                    fragment.pixelSelected = false;
                    int size = fragment.redoPaths.size();
                    if (size != 0) {
                        // When one redo step remains, redo is disabled first, because this move
                        // empties the list. For example, size 1 disables redo, then index 0 is
                        // moved.
                        if (size == 1 && ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.setRedoAlpha(0.5f);
                        }
                        size--;
                        // The same index is removed from all four redo lists and appended to the
                        // four stroke lists, which keeps the lists the same length.
                        fragment.strokeModes.add(fragment.redoModes.remove(size));
                        fragment.strokePaths.add(fragment.redoPaths.remove(size));
                        fragment.strokeSizes.add(fragment.redoSizes.remove(size));
                        fragment.strokePointLists.add(fragment.redoPointLists.remove(size));
                        if (ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.setUndoAlpha(1.0f);
                        }
                        // Redraws from the updated stroke lists after the move.
                        fragment.redrawCanvas(false);
                    }
                    if (ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                        // The badges show the new list sizes; for example, after redoing the last
                        // of one redo step with two strokes, they read (3, 0).
                        fragment.activity.updateCounts(fragment.strokePaths.size(), fragment.redoPaths.size());
                    }
                }
                break;
            }
            case R.id.img_undo: {
                if (editorCallback != null) {
                    // Move the last undo step onto the redo stacks
                    EraserFragment fragment = (EraserFragment) editorCallback;
                    fragment.strokePaths.size();
                    fragment.pixelSelected = false;
                    int size = fragment.strokePaths.size();
                    if (size != 0) {
                        // Removing the only stroke leaves nothing to undo, so undo is disabled
                        // before the move.
                        if (size == 1 && ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.setUndoAlpha(0.5f);
                        }
                        size--;
                        // Mirrors redo: the last index of each stroke list moves to the end of the
                        // matching redo list, which keeps all eight lists in step.
                        fragment.redoModes.add(fragment.strokeModes.remove(size));
                        fragment.redoPaths.add(fragment.strokePaths.remove(size));
                        fragment.redoSizes.add(fragment.strokeSizes.remove(size));
                        fragment.redoPointLists.add(fragment.strokePointLists.remove(size));
                        if (ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                            fragment.activity.setRedoAlpha(1.0f);
                        }
                        fragment.redrawCanvas(false);
                    }
                    if (ActivityUtils.isActivityAlive(fragment.activity) && fragment.isAdded()) {
                        fragment.activity.updateCounts(fragment.strokePaths.size(), fragment.redoPaths.size());
                    }
                }
                break;
            }
            case R.id.btnSave:
                // Two nested 300 ms delays, so ShowEraserFragmentRunnable runs about 600 ms after
                // the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new ShowEraserFragmentRunnable(EraserActivity.this), 300);
                    }
                }, 300);
                break;
            case R.id.btnBack:
                this.showExitDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Any error here is printed and swallowed, so a preference failure cannot stop the
            // resume.
            if (AppPrefs.getInstance().isPremium() && this.bannerAdContainer != null) {
                this.bannerAdContainer.setVisibility(View.GONE);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
