/*
 * Dialog with one OK button. Clicking OK sets the visibility of the pro label on the
 * ObBgRemoverMainActivity, closes this dialog and then, unless the "ask_again" preference is
 * false, builds the rating bottom sheet. That sheet is stored on the BgRemoverDialogManager
 * singleton and shown with listeners for its close button, its ask-again toggle and its five
 * rating buttons. The listener passed in must be that activity, because onClick casts it. onCreate
 * must have run, which happens when the dialog is first shown, before the button responds.
 */
package unnamed;

import com.optimumbrewlab.businesscardmaker.R;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;

public class SaveDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be an ObBgRemoverMainActivity. onClick casts it to that type and throws
     * ClassCastException for anything else.
     */
    public SaveDialogListener listener;
    public LinearLayout saveButton;


    public SaveDialog(Context context, SaveDialogListener listener) {
        super(context);
        this.listener=listener;

    }

    /**
     * Dialog.cancel() would also call a registered OnCancelListener. This override only dismisses,
     * and only while the dialog is showing, so cancelling never notifies such a listener.
     */
    @Override
    public void cancel() {
        if (isShowing()) {
            dismiss();
        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnOkSaveDialog) {
            ObBgRemoverMainActivity activity = (ObBgRemoverMainActivity) listener;
            // The label changes only when shouldShowButton is true and the activity has the label.
            // For example, with shouldHideButton false and isOptionEnabled() false, the label
            // becomes GONE. It becomes VISIBLE only when neither hide condition applies.
            if (BgRemoverDialogManager.getInstance().shouldShowButton && activity.proLabel != null
                    && BgRemoverDialogManager.getInstance() != null) {
                if (BgRemoverDialogManager.getInstance().shouldHideButton) {
                    activity.proLabel.setVisibility(View.GONE);
                } else if (PrefsManager.getInstance() != null && !PrefsManager.getInstance().isOptionEnabled()) {
                    activity.proLabel.setVisibility(View.GONE);
                } else {
                    activity.proLabel.setVisibility(View.VISIBLE);
                }
            }
            // This dialog is closed before the rating sheet opens, so the two are never on screen
            // together.
            cancel();

            // show the rating sheet unless the user turned off "ask again"
            BgRemoverDialogManager manager = BgRemoverDialogManager.getInstance();
            if (PrefsManager.getInstance() != null) {
                // A missing key defaults to true, so the rating sheet keeps appearing until the
                // ask-again preference is stored as false.
                Boolean askAgain = PrefsManager.getInstance().sharedPreferences.getBoolean("ask_again", true);
                if (askAgain != null && askAgain) {
                    // The new sheet replaces the manager's ratingDialog and currentView. A failure
                    // while building it is only printed, and the checks below then decide whether
                    // anything is shown.
                    try {
                        manager.ratingDialog = new BottomSheetDialog(activity, R.style.ObBgRemoverAppBottomSheetDialogTheme);
                        View sheetView = manager.currentView = activity.getLayoutInflater().inflate(R.layout.ob_bg_remover_bottom_sheet_rating, null);
                        manager.ratingDialog.setContentView(sheetView);
                        Dialog ratingDialog = manager.ratingDialog;
                        if (ratingDialog != null) {
                            ratingDialog.setOnKeyListener(new RatingKeyListener(manager));
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    View sheetView = manager.currentView;
                    if (sheetView != null && manager.ratingDialog != null) {
                        TextView tvExcellent = sheetView.findViewById(R.id.tvExcellent);
                        ImageView btnClose = manager.currentView.findViewById(R.id.btnCloseRatingSheet);
                        LinearLayout btnPoor = manager.currentView.findViewById(R.id.btnPoorRatingSheet);
                        LinearLayout btnBad = manager.currentView.findViewById(R.id.btnBedRatingSheet);
                        LinearLayout btnOk = manager.currentView.findViewById(R.id.btnOkRatingSheet);
                        LinearLayout btnGood = manager.currentView.findViewById(R.id.btnGoodRatingSheet);
                        LinearLayout btnExcellent = manager.currentView.findViewById(R.id.btnExcellentRatingSheet);
                        SwitchCompat askAgainSwitch = manager.currentView.findViewById(R.id.askAgainSwitchRatingSheet);
                        LinearLayout askAgainLayout = manager.currentView.findViewById(R.id.askAgainRatingSheet);
                        if (tvExcellent != null) {
                            tvExcellent.setSelected(true);
                        }
                        // The sheet cannot be cancelled by back or outside taps through Dialog
                        // itself. The back key goes to RatingKeyListener, and clicks go to the
                        // listeners below.
                        manager.ratingDialog.setCancelable(false);
                        manager.ratingDialog.setCanceledOnTouchOutside(false);
                        manager.ratingDialog.show();
                        // Listeners are attached only if the sheet actually appeared. Each view is
                        // checked for null, so a layout without one of them still works.
                        if (manager.ratingDialog.isShowing()) {
                            if (askAgainLayout != null) {
                                askAgainLayout.setOnClickListener(new AskAgainClickListener(manager, askAgainSwitch));
                            }
                            if (askAgainSwitch != null) {
                                askAgainSwitch.setOnCheckedChangeListener(new AskAgainCheckedChangeListener(manager));
                            }
                            if (btnClose != null) {
                                btnClose.setOnClickListener(new RatingCloseClickListener(manager));
                            }
                            if (btnPoor != null) {
                                // The poor, bad and ok handlers get the activity and a null third
                                // argument. The good and excellent handlers get only the manager.
                                btnPoor.setOnClickListener(new PoorRatingClickListener(manager, activity, null));
                            }
                            if (btnBad != null) {
                                btnBad.setOnClickListener(new BadRatingClickListener(manager, activity, null));
                            }
                            if (btnOk != null) {
                                btnOk.setOnClickListener(new OkRatingClickListener(manager, activity, null));
                            }
                            if (btnGood != null) {
                                btnGood.setOnClickListener(new GoodRatingClickListener(manager));
                            }
                            if (btnExcellent != null) {
                                btnExcellent.setOnClickListener(new ExcellentRatingClickListener(manager));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The OK button exists only after this content view is set, so its click listener is
        // attached here rather than in the constructor.
        setContentView(R.layout.ob_bg_remover_dialog_save);

        saveButton = findViewById(R.id.btnOkSaveDialog);


        if (saveButton != null) {
            saveButton.setOnClickListener(this);
        }

    }


}
