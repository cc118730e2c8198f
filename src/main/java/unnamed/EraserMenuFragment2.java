/*
 * Bottom tool menu for the image eraser. Each button highlights its icon and label, switches the
 * EraserFragment held in eraserController into a tool state (eraseMode, brush view mode,
 * multi-touch flag), and swaps an EraserMenuFragment sub-menu into R.id.sub_menu with a matching
 * mode number. Every click first calls resetToolColors so the previous highlight is cleared. Zoom
 * is the default tool: it is selected when the view is created and again 150 ms after the AI
 * remove button runs. Reset asks for confirmation before it restores the bitmaps from the original
 * image.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.optimumbrewlab.businesscardmaker.R;
import com.ui.eraser.view.BrushView;

import java.util.Objects;

public class EraserMenuFragment2 extends BaseFragment3 implements View.OnClickListener {
    /**
     * Badge on the AI remove button. It is hidden for pro users and shown otherwise, and the check
     * runs in both onViewCreated and onResume.
     */
    public ImageView proBadgeIcon;
    public ImageView aiRemoveIcon;
    public ImageView eraserIcon;
    public ImageView autoIcon;
    public ImageView lassoIcon;
    public ImageView restoreIcon;
    public ImageView zoomIcon;
    public ImageView resetIcon;

    public TextView aiRemoveLabel;
    public TextView eraserLabel;
    public TextView autoLabel;
    public TextView lassoLabel;
    public TextView restoreLabel;
    public TextView zoomLabel;
    public TextView resetLabel;
    /**
     * Moved with requestChildFocus so the tool that was just selected scrolls into view.
     */
    public HorizontalScrollView menuScrollView;

    /**
     * Copied from baseActivity in onAttach. It is the Context for every color lookup and for the
     * reset dialog, so view setup must happen after attach.
     */
    public Activity activity;
    /**
     * Passed unchanged into every EraserMenuFragment sub-menu that this fragment creates.
     */
    public EraserHostListener toolCallbacks = null;
    /**
     * Every tool handler casts this to EraserFragment. While it is null, the buttons change only
     * the menu highlight and leave the editor and the sub-menu alone.
     */
    public EraserNavigation eraserController = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = baseActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       // When EraserFragment.aiRemoveDisabled is set, the AI remove button is hidden with GONE.
       // Its views are still looked up and bound below.
       if(EraserFragment.aiRemoveDisabled){
           if (getView() != null) {
               getView().findViewById(R.id.btn_ai_remove).setVisibility(View.GONE);
           }
       }
       getView().findViewById(R.id.btn_ai_remove).setOnClickListener(this);
        getView().findViewById(R.id.btn_eraser).setOnClickListener(this);
        getView().findViewById(R.id.btn_auto).setOnClickListener(this);
        getView().findViewById(R.id.btn_lasso).setOnClickListener(this);
        getView().findViewById(R.id.btn_restore).setOnClickListener(this);
        getView().findViewById(R.id.btn_zoom).setOnClickListener(this);
        getView().findViewById(R.id.btn_reset).setOnClickListener(this);

        proBadgeIcon = (ImageView) getView().findViewById(R.id.imgProAi);
        aiRemoveIcon = (ImageView) getView().findViewById(R.id.img_ai_remove);
        eraserIcon = (ImageView) getView().findViewById(R.id.img_eraser);
        autoIcon = (ImageView) getView().findViewById(R.id.img_auto);
        lassoIcon = (ImageView) getView().findViewById(R.id.img_lasso);
        restoreIcon = (ImageView) getView().findViewById(R.id.img_restore);
        zoomIcon = (ImageView) getView().findViewById(R.id.img_zoom);
        resetIcon = (ImageView) getView().findViewById(R.id.img_reset);
        aiRemoveLabel = (TextView) getView().findViewById(R.id.tv_ai_remove);
        eraserLabel = (TextView) getView().findViewById(R.id.tv_eraser);
        autoLabel = (TextView) getView().findViewById(R.id.tv_auto);
        lassoLabel = (TextView) getView().findViewById(R.id.tv_lasso);
        restoreLabel = (TextView) getView().findViewById(R.id.tv_restore);
        zoomLabel = (TextView) getView().findViewById(R.id.tv_zoom);
        resetLabel = (TextView) getView().findViewById(R.id.tv_reset);

        menuScrollView = (HorizontalScrollView) getView().findViewById(R.id.layScrollMenu);

        // Start with every icon unpressed and normal label colors, apply the pro badge state, then
        // select zoom as the default tool.
        resetToolColors();
        if (AppPrefs.getInstance().isProUser()) {
            if (proBadgeIcon != null) {
                proBadgeIcon.setVisibility(View.GONE);
            }
        } else {
            if (proBadgeIcon != null) {
                proBadgeIcon.setVisibility(View.VISIBLE);
            }
        }
  activateZoomTool();
    }

    /**
     * Puts the unpressed drawable back on all seven icons and the normal color on the eraser,
     * auto, lasso, restore, zoom and reset labels. Colors are read through activity, so that field
     * must already be set.
     */
    public final void resetToolColors() {
        aiRemoveIcon.setImageResource(R.drawable.er_ic_ai_remove);
        eraserIcon.setImageResource(R.drawable.er_ic_eraser);
        autoIcon.setImageResource(R.drawable.er_ic_auto);
        lassoIcon.setImageResource(R.drawable.er_ic_lasso);
        restoreIcon.setImageResource(R.drawable.er_ic_restore);
        zoomIcon.setImageResource(R.drawable.er_ic_zoom);
        resetIcon.setImageResource(R.drawable.er_ic_reset_all);

        eraserLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        autoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        lassoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        restoreLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        zoomLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
        resetLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
    }
    /**
     * Selects the zoom tool and highlights it. If an editor is attached, it also turns multi-touch
     * on, puts the brush view in mode 0 and shows sub-menu mode 0. Brush errors are printed and do
     * not stop the sub-menu swap.
     */
    public final void activateZoomTool() {
        zoomIcon.setImageResource(R.drawable.er_ic_zoom_press);
        zoomLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));
        menuScrollView.requestChildFocus(zoomLabel, zoomIcon);
        if (this.eraserController != null) {
            EraserFragment eraserFragment = (EraserFragment) this.eraserController;
            Objects.requireNonNull(eraserFragment);
            try {
                eraserFragment.multiTouch = true;
                BrushView brushView = eraserFragment.brushView;
                brushView.setMode(0);
                eraserFragment.brushView.invalidate();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.sub_menu, EraserMenuFragment.newInstance(this.toolCallbacks, 0), null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click clears the old highlight first, and each case then marks its own tool as
        // pressed.
        resetToolColors();
        switch (v.getId()) {

            // AI remove shows sub-menu mode 0, turns multi-touch on and sets brush mode 0, the
            // same state as zoom. It then marks aiRemoveInProgress and starts AiRemoveTask on the
            // editor.
            case R.id.btn_ai_remove:
                resetToolColors();
                aiRemoveIcon.setImageResource(R.drawable.er_ic_ai_remove);
                aiRemoveLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));

                menuScrollView.requestChildFocus(aiRemoveLabel, aiRemoveLabel);
                if (this.eraserController != null) {
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.sub_menu, EraserMenuFragment.newInstance(this.toolCallbacks, 0), null);
                    fragmentTransaction.commit();
                }

                if (eraserController != null) {
                    EraserFragment eraserFragment = (EraserFragment) eraserController;
                    try {
                        eraserFragment.multiTouch = true;
                        eraserFragment.brushView.setMode(0);
                        eraserFragment.brushView.invalidate();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    // The flag is set before execute, so it is already true when AiRemoveTask
                    // begins.
                    eraserFragment.aiRemoveInProgress = true;
                    eraserFragment.new AiRemoveTask(null).execute(new Void[0]);
                }
                // After 150 ms the AI remove label returns to its normal color and zoom is
                // selected again, so AI remove acts as a one-shot action rather than a lasting
                // tool.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aiRemoveIcon.setImageResource(R.drawable.er_ic_ai_remove);
                        aiRemoveLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
activateZoomTool();
                    }
                }, 150);

                break;


            // Eraser sets eraseMode 1, brush mode 1, single touch and sub-menu mode 1.
            case R.id.btn_eraser:
                eraserIcon.setImageResource(R.drawable.er_ic_eraser_press);
                eraserLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));
                menuScrollView.requestChildFocus(eraserLabel, eraserIcon);
                if (this.eraserController != null) {
                    EraserFragment eraserFragment = (EraserFragment) this.eraserController;
                    // Leaving restore mode (2) calls redrawCanvas(false). eraseMode is set to 1
                    // first, so the redraw already sees the new mode.
                    if (eraserFragment.eraseMode == 2) {
                        eraserFragment.eraseMode = 1;
                        eraserFragment.redrawCanvas(false);
                    }
                    eraserFragment.multiTouch = false;
                    eraserFragment.eraseMode = 1;
                    eraserFragment.brushView.setMode(1);
                    eraserFragment.brushView.invalidate();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.sub_menu, EraserMenuFragment.newInstance(this.toolCallbacks, 1), null);
                    fragmentTransaction.commit();
                }
                break;

            // Lasso pairs eraseMode 7 with brush mode 3 and sub-menu mode 7. As with the eraser,
            // leaving restore mode redraws the canvas only after the mode has been updated.
            case R.id.btn_lasso:
                lassoIcon.setImageResource(R.drawable.er_ic_lasso_press);
                lassoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));
                menuScrollView.requestChildFocus(lassoLabel, lassoIcon);
                if (this.eraserController != null) {
                    EraserFragment eraserFragment = (EraserFragment) this.eraserController;
                    if (eraserFragment.eraseMode == 2) {
                        eraserFragment.eraseMode = 7;
                        eraserFragment.redrawCanvas(false);
                    }
                    eraserFragment.multiTouch = false;
                    eraserFragment.eraseMode = 7;
                    eraserFragment.brushView.setMode(3);
                    eraserFragment.brushView.invalidate();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.sub_menu, EraserMenuFragment.newInstance(this.toolCallbacks, 7), null);
                    fragmentTransaction.commit();
                }
                break;

            // Auto pairs eraseMode 4 with brush mode 2 and sub-menu mode 4.
            case R.id.btn_auto:
                autoIcon.setImageResource(R.drawable.er_ic_auto_press);
                autoLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));
                menuScrollView.requestChildFocus(autoLabel, autoIcon);
                if (this.eraserController != null) {
                    EraserFragment eraserFragment = (EraserFragment) this.eraserController;
                    int previousMode = eraserFragment.eraseMode;
                    // A pixel picked earlier is dropped when auto is entered from another tool.
                    // Clicking auto again while already in mode 4 keeps the selection.
                    if (previousMode != 4) {
                        eraserFragment.pixelSelected = false;
                    }
                    if (previousMode == 2) {
                        eraserFragment.eraseMode = 4;
                        eraserFragment.redrawCanvas(false);
                    }
                    eraserFragment.eraseMode = 4;
                    eraserFragment.multiTouch = false;
                    eraserFragment.brushView.setMode(2);
                    eraserFragment.brushView.invalidate();
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(R.id.sub_menu, EraserMenuFragment.newInstance(this.toolCallbacks, 4), null);
                    fragmentTransaction.commit();
                }
                break;

            // Restore uses eraseMode 2 with brush mode 1. The editor's mode changes only when both
            // maskBitmap and originalBitmap exist, but the mode 2 sub-menu is shown in either
            // case.
            case R.id.btn_restore:
                restoreIcon.setImageResource(R.drawable.er_ic_restore_press);
                restoreLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));
                menuScrollView.requestChildFocus(restoreLabel, restoreIcon);

                if (this.eraserController != null) {
                    EraserFragment eraserFragment = (EraserFragment) this.eraserController;
                    Bitmap bitmap = eraserFragment.maskBitmap;
                    if (bitmap != null && eraserFragment.originalBitmap != null) {
                        try {
                            // The repaint runs only when entering restore mode, not while already
                            // in it, so the green wash is not stacked twice. A snapshot of
                            // maskBitmap is taken first. maskCanvas then gets the original image,
                            // a green wash at alpha 150 of 255, and the snapshot on top.
                            if (eraserFragment.eraseMode != 2) {
                                Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                                eraserFragment.maskCanvas.drawBitmap(eraserFragment.originalBitmap, 0.0f, 0.0f, null);
                                eraserFragment.maskCanvas.drawColor(Color.argb(150, 0, 255, 20));
                                eraserFragment.maskCanvas.drawBitmap(copy, 0.0f, 0.0f, null);
                            }
                            eraserFragment.multiTouch = false;
                            eraserFragment.eraseMode = 2;
                            eraserFragment.brushView.setMode(1);
                            eraserFragment.brushView.invalidate();

                        } catch (Throwable th) {
                            th.printStackTrace();

                        }
                    }
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.sub_menu, EraserMenuFragment.newInstance(this.toolCallbacks, 2), null);
                    fragmentTransaction.commit();
                }
                break;
            case R.id.btn_zoom:
                activateZoomTool();
                break;

            // Reset highlights its button and asks for confirmation. The highlight is removed
            // after 150 ms, whatever the answer.
            case R.id.btn_reset:
                resetLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label_press));
                resetIcon.setImageResource(R.drawable.er_ic_reset_all_press);
                menuScrollView.requestChildFocus(resetLabel, resetIcon);
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.dialog_confirm), getString(R.string.reset_dialog), getString(R.string.yes), getString(R.string.no));
                confirmDialog.dialogListener = new DialogActionListener() {
                    @Override
                    public void onAction(DialogInterface dialogInterface, int i, Object obj) {
                        // -1 is the positive button
                        if (i == -1 && eraserController != null) {
                            EraserFragment eraserFragment = (EraserFragment) EraserMenuFragment2.this.eraserController;
                            // Nothing happens without originalBitmap, because it is the source for
                            // both the repainted mask and the new work bitmap.
                            if (eraserFragment.originalBitmap != null) {
                                try {
                                    // This clears the undo history, repaints maskCanvas from the
                                    // original, and replaces workBitmap with a mutable copy of
                                    // originalBitmap. The old bitmap is nulled right after
                                    // recycle, so a failure during the copy leaves null rather
                                    // than a recycled bitmap.
                                    eraserFragment.clearHistory();
                                    eraserFragment.maskCanvas.drawBitmap(eraserFragment.originalBitmap, 0.0F, 0.0f, null);
                                    Bitmap bitmap = eraserFragment.workBitmap;
                                    if (bitmap != null) {
                                        bitmap.recycle();
                                        eraserFragment.workBitmap = null;
                                    }
                                    Bitmap source = eraserFragment.originalBitmap;
                                    eraserFragment.workBitmap = source.copy(source.getConfig(), true);
                                    eraserFragment.touchImageView.invalidate();
                                    // Cleared so that a later switch to auto starts with no picked
                                    // pixel.
                                    eraserFragment.pixelSelected = false;
                                } catch (Throwable th) {
                                    th.printStackTrace();
                                }
                            }
                        }
                    }
                };
                // The dialog is built and shown only while the activity is valid. Otherwise the
                // reset confirmation is skipped and nothing is reset.
                if (ActivityUtils.isActivityValid(activity)) {
                    Dialog dialog = confirmDialog.createDialog(activity);
                    if (dialog != null) {
                        dialog.show();
                    }
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetIcon.setImageResource(R.drawable.er_ic_reset_all);
                        resetLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_eraser_tool_label));
                    }
                }, 150);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the badge check so the badge matches the current pro state each time the
        // fragment resumes.
        if (AppPrefs.getInstance().isProUser()) {
            if (proBadgeIcon != null) {
                proBadgeIcon.setVisibility(View.GONE);
            }
        } else {
            if (proBadgeIcon != null) {
                proBadgeIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
