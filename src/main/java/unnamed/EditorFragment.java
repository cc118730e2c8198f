/*
 * Hosts the multi-page card editor: it builds one CardEditFragment per stored page inside a
 * ViewPager2, forwards toolbar, panel and menu actions to whichever page is current, and drives
 * saving. Most editing calls follow one pattern: they resolve the current page through
 * currentPage() and delegate to it, and move and transform calls first pass the shared lock gate.
 * Saving goes from the Save button through storage permission, a watermark question or page-count
 * check and the save-options dialog, then into saveAndExport, reached directly or after an
 * interstitial ad. That leads into one of three page-by-page export chains (images, PDF, draft).
 * Each chain advances a counter field, posts one page task at a time and finishes by storing the
 * project JSON, then opening the share screen or closing the editor. Lifecycle order matters:
 * onAttach sets activity before onCreate uses it, onCreate loads the project, onCreateView finds
 * the views, and onViewCreated wires listeners and builds the pages.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.pdf.PrintedPdfDocument;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.core.database.providers.BusinessCardContentProvider;
import com.core.pojo.MultiPageJsonList;
import com.core.pojo.StickerJson;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import com.ui.activity.ShareImgActivity;
import com.ui.fragment.background.new_ui.BackgroundActivityLandscape;
import com.ui.fragment.background.new_ui.BackgroundActivityPortrait;
import com.ui.fragment.my_art.MyArtActivityLandscape;
import com.ui.fragment.my_art.MyArtActivityPortrait;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;
import com.ui.user_guide.UserGuideActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import com.ui.view.zoomview.ZoomLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class EditorFragment extends BaseFragment3 implements View.OnClickListener, PanelHost.ErrorListener, EditorListener, MyCardViewNew.CardViewListener, AdPlacements.AdEventListener, EditorListener2, AddPageDialogFragment.Listener, View.OnTouchListener {

    public static final String TAG = EditorFragment.class.getSimpleName();
    /**
     * Static, so every EditorFragment instance shares it. showSaveOptionsDialog overwrites it with
     * the sheet gap converted to card pixels each time the dialog opens.
     */
    public static float scale = 0.0F;
    public LinearLayout layLayers;
    public CheckBox cropMarksCheck;
    public LinearLayoutCompat addTextButton;
    public LinearLayout printOptionsLayout;
    public LinearLayoutCompat textButton;
    public LinearLayout originalDimLayout;
    public LinearLayoutCompat addImageButton;
    public LinearLayout hdDimLayout;
    public LinearLayoutCompat backgroundButton;
    public TextView originalDimText;
    public LinearLayoutCompat graphicsButton;
    public TextView hdDimText;
    public LinearLayoutCompat shapesButton;
    public TextView setAsDefaultText;
    public LinearLayoutCompat textArtButton;
    public TextView selectedNoText;
    public LinearLayoutCompat myArtButton;
    public TextView originalLabelText;
    public LinearLayoutCompat profileButton;
    public TextView hdLabelText;
    public LinearLayoutCompat addPageButton;
    public TextView cropMarksText;
    public LinearLayoutCompat aiRemoveButton;
    /**
     * Image loader created in onCreate from the host activity; releaseResources clears it.
     */
    public BaseImageLoader presenter;
    /**
     * Stores the project JSON as a row. insert returns the new row id as a string, which callers
     * parse into reEditId.
     */
    public DraftStore jsonStore;
    /**
     * Used only to check whether the row named by reEditId still exists before an update.
     */
    public DataStore dataStore;
    public ImageView nextPageButton;
    public ImageView previousPageButton;
    /**
     * Adapter for the layer list, built in setupLayerList from the layers list.
     */
    public LayerAdapter layerAdapter;
    public ScrollingPagerIndicator pageIndicator;
    public ViewPager2 editorPager;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Created in onCreate on the child fragment manager and filled with one page per stored
     * JsonListObj in onViewCreated. Every page lookup in this class goes through it.
     */
    public PageAdapter pageAdapter;
    public Activity activity;
    /**
     * The project being edited, taken from the database row for reEditId or from the launch
     * arguments. The add-page dialog receives it.
     */
    public MultiPageJsonList multiPageData;
    /**
     * The save-options dialog; each call to showSaveOptionsDialog builds a new one and replaces
     * this reference.
     */
    public AlertDialog alertDialog;
    /**
     * Main-thread handler that releases clickLocked 500 ms after an Add Page or Add Text tap.
     */
    public Handler handler;
    public Runnable resetClickRunnable;
    public Gson gson;
    /**
     * True for 500 ms after Add Page or Add Text is tapped. Both buttons share it, so a tap on one
     * also blocks the other for that time.
     */
    public boolean clickLocked;
    public ImageView closeButton;
    /**
     * Handler for the press-and-hold zoom repeat. onTouch posts touchRunnable here on ACTION_DOWN
     * and clears it on ACTION_UP or ACTION_CANCEL.
     */
    public Handler touchHandler;
    public ImageView copyButton;
    public AnalyticsManager analyticsManager;
    public Runnable touchRunnable;
    public ImageView showSampleButton;
    /**
     * Id of the view that received the last ACTION_DOWN in onTouch, that is, which zoom button is
     * held.
     */
    public int touchedViewId;
    public ImageView lockButton;
    public RelativeLayout mainLayout;
    public ImageView layerButton;
    public ImageView undoButton;
    public RadioButton jpegRadio;
    public CardView proTagView;
    public ImageView redoButton;
    public RadioButton pngRadio;
    public ImageView proAiImage;
    public TextView saveText;
    public RadioButton pdfRadio;
    public TextView pageCountText;
    public RadioButton originalDimRadio;
    public ImageView closeLayerButton;
    public RadioButton hdDimRadio;
    public ImageView zoomOutButton;
    public ImageView closeDialogButton;
    public ImageView zoomInButton;
    public ImageView increaseButton;
    public FrameLayout textFragmentContainer;
    public ImageView decreaseButton;
    public RelativeLayout pageIndicatorLayout;
    public ImageView cropMarkInfoButton;
    public RecyclerView layerListView;
    public CheckBox setAsDefaultCheck;
    /**
     * Page data in project order, filled once in onViewCreated. showSaveOptionsDialog reads it by
     * currentPosition, and showMultiPageDialog compares its size with the free page limit.
     */
    public ArrayList<JsonListObj> pages = new ArrayList<>();
    /**
     * Results gathered while an export chain runs. checkPermissionAndSave empties it at the start
     * of a save, and the chains store it as the project once they pass the last page.
     */
    public ArrayList<JsonListObj> exportPages = new ArrayList<>();
    /**
     * Position lock toggled by the lock button. While true, move, rotate, resize and the other
     * gated calls are dropped and the tooltip explains why.
     */
    public boolean locked = false;
    /**
     * 1 is the normal save from the Save button, 3 the draft save from the leave dialog. The value
     * also decides whether requestPermission asks for CAMERA.
     */
    public int saveAction = 1;
    /**
     * Launch orientation from the arguments. It chooses between the portrait and landscape
     * activities and is passed on to every page and panel.
     */
    public int orientation = Constants.ORIENTATION_PORTRAIT;
    /**
     * Row id of the stored project, or -1 before the first save. Every save path inserts when it
     * is -1 or the row has gone, and updates otherwise.
     */
    public int reEditId = -1;
    /**
     * Launch flag; the value 1 delays the fix-position tooltip by 500 ms.
     */
    public int customDesign = -1;
    public boolean freshCard = false;
    public ArrayList<JsonListObj> backupPages = new ArrayList<>();
    public ArrayList<JsonListObj> draftPages = new ArrayList<>();
    /**
     * Id of the panel currently open (2, 3, 5 or 6; 4, 7 and 8 are also recorded when their
     * activities start), or -1 when none is. It stops a second tap from stacking a copy of the
     * same panel.
     */
    public int currentFragmentType = -1;
    /**
     * Kind of sticker content to browse: 1 graphics, 2 shapes, 3 text art. onClick sets it, and
     * the sticker and My Art activities receive it.
     */
    public int logoStickerType = 1;
    /**
     * Layer entries shown in the layer panel; setupLayerList reverses this list in place.
     */
    public List<Sticker> layers = new ArrayList<>();
    /**
     * Whether the layer panel is showing. Back presses and taps on the main layout close the panel
     * first while it is true.
     */
    public boolean layerPanelOpen = false;
    public LayerJson pageData = new LayerJson();
    public ArrayList<LayerJson> pageDataList = new ArrayList<>();
    /**
     * Set by an export chain when its result is ready. Together with resumed it decides whether
     * the share screen opens now or waits for onResume.
     */
    public boolean exportPending = false;
    /**
     * False between onPause and onResume. The image export waits while it is false.
     */
    public boolean resumed = true;
    /**
     * Keeps the "Unlock your position" tooltip to one showing while the lock stays on.
     */
    public boolean tooltipShown = false;
    /**
     * 1 selects the please-wait message and the indexed PDF chain; other values use the save-image
     * message and allow the per-page PDF chain.
     */
    public int exportMode = 1;
    /**
     * Set to 1 when a PDF export starts and written into the stored project when an export chain
     * finishes.
     */
    public int exportType = 0;
    public boolean profileUpdate = false;
    /**
     * True for 100 ms after a page arrow tap, to drop rapid repeat taps.
     */
    public boolean pageNavLocked = false;
    /**
     * Launch flag that switches the leave dialog to the stop-editing confirmation.
     */
    public boolean fromMyDesign = false;
    public boolean fromCutouts = false;
    /**
     * 1 JPEG, 2 PNG, 3 PDF. It is seeded from the stored preference when the save dialog opens and
     * decides the export chain in saveAndExport.
     */
    public int selectedFormat = 2;
    /**
     * Dimension choice per format: 1 original size, 2 HD (double).
     */
    public int jpegDim = 2;
    public int pngDim = 2;
    public int pdfDim = 2;
    /**
     * Results of comparing the current choices with the stored defaults. updateFormatOptions sets
     * them and uses them to tick or untick "set as default".
     */
    public boolean formatMatched = false;
    public boolean dimMatched = false;
    public boolean pdfDimMatched = false;
    /**
     * Cards-per-sheet fit computed when the save dialog opens; selecting PDF resets the counter to
     * it.
     */
    public int defaultPages = 1;
    /**
     * Cards per PDF sheet as shown in the dialog counter; each PDF page task receives it when
     * posted.
     */
    public int currentPageNo = 1;
    /**
     * Crop-marks choice for PDF. The dialog resets it to false on opening, and the PDF chains
     * capture it per page.
     */
    public boolean addCropMarks = false;
    /**
     * Passed to each new text panel as its optionEnabled flag.
     */
    public boolean textOptionEnabled = true;
    /**
     * Replaced with the app_name string in onCreate and included in ad failure reports.
     */
    public String appName = "BusinessCardMaker";
    /**
     * Page fragment for currentPosition. currentPage() fills it with page 0 when nothing has been
     * selected yet.
     */
    public Fragment currentFragment = null;
    public int currentPosition = -1;
    /**
     * Page cursor shared by exportAllPages, printNextPage and printPageWithIndex. Only the end of
     * the image chain and the end of onPdfSaved reset it to 0, so a new chain starts wherever this
     * counter stands.
     */
    public int exportIndex = 0;
    /**
     * Page cursor for the recursive walk in onPdfSaved, reset to 0 when that walk stores its
     * result.
     */
    public int pageCursor = 0;
    /**
     * Page cursor for the draft chain in exportNextPage.
     */
    public int loopIndex = 0;
    /**
     * Created on first use by getFileHelper from the activity at that time.
     */
    public FileHelper fileHelper = null;

    /**
     * Runs on page change. It records the selected page, sets the indicator and the arrow buttons
     * for the page count, and resets selection and editability on the new page. With one page the
     * indicator and both arrows are hidden. At either end the arrow that cannot move is disabled
     * and drawn at alpha 115 instead of 255.
     */
    public static void setCurrentPage(EditorFragment fragment, int position) {
        PageAdapter adapter = fragment.pageAdapter;
        // A position past the adapter's end leaves currentFragment null. currentPage() then falls
        // back to page 0.
        fragment.currentFragment = adapter != null && adapter.getItemCount() > position
                ? fragment.pageAdapter.createFragment(position) : null;
        fragment.currentPosition = position;

        // Arrow and indicator state is updated only when both arrows exist. The page callbacks
        // further down run either way.
        if (fragment.nextPageButton != null && fragment.previousPageButton != null) {

            PageAdapter pageAdapter = fragment.pageAdapter;
            if (pageAdapter != null) {

                if (fragment.pageIndicatorLayout != null) {

                    // A single page hides the whole indicator row; with two or more it shows.
                    if (pageAdapter.getItemCount() == 1) {

                        fragment.pageIndicatorLayout.setVisibility(View.GONE);

                    } else {

                        fragment.pageIndicatorLayout.setVisibility(View.VISIBLE);

                    }

                }

                if (fragment.pageAdapter.getItemCount() == 1) {

                    fragment.nextPageButton.setVisibility(View.GONE);
                    fragment.previousPageButton.setVisibility(View.GONE);

                } else {

                    // With 3 pages: position 0 dims previous, position 2 dims next, and position 1
                    // enables both at full alpha.
                    int current = fragment.currentPosition;
                    if (current == 0) {

                        fragment.previousPageButton.setEnabled(false);
                        fragment.nextPageButton.setEnabled(true);

                        fragment.previousPageButton.setImageAlpha(115);
                        fragment.nextPageButton.setImageAlpha(255);

                        // On the first page only next is made visible. Previous keeps whatever
                        // visibility it had and is just disabled and dimmed.
                        fragment.nextPageButton.setVisibility(View.VISIBLE);

                    } else if (current == fragment.pageAdapter.getItemCount() - 1) {

                        // Last page: the mirror of the first-page case, with next disabled and
                        // dimmed and only previous made visible.
                        fragment.previousPageButton.setVisibility(View.VISIBLE);
                        fragment.previousPageButton.setEnabled(true);
                        fragment.nextPageButton.setEnabled(false);

                        fragment.previousPageButton.setImageAlpha(255);
                        fragment.nextPageButton.setImageAlpha(115);

                    } else {

                        fragment.previousPageButton.setEnabled(true);
                        fragment.nextPageButton.setEnabled(true);

                        fragment.nextPageButton.setVisibility(View.VISIBLE);
                        fragment.previousPageButton.setVisibility(View.VISIBLE);

                        fragment.nextPageButton.setImageAlpha(255);
                        fragment.previousPageButton.setImageAlpha(255);

                    }

                }

            }

        }

        // onPageSelected goes to the fragment for the new position. The calls below go through
        // currentPage(), which returns that same fragment unless the position was out of range and
        // it fell back to page 0.
        Fragment current = fragment.currentFragment;
        if (current != null && current instanceof CardEditFragment) {

            ((CardEditFragment) current).onPageSelected();

        }

        // The new page reloads its layer list and closes any of its panels before its selection is
        // cleared.
        if (fragment.currentPage() != null && fragment.currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) fragment.currentPage()).refreshLayers();
            ((CardEditFragment) fragment.currentPage()).hidePanels();

            CardEditFragment cardEditFragment = (CardEditFragment) fragment.currentPage();
            // Edit mode is turned back on only when all three sticker views exist; a page still
            // being built keeps its current modes.
            if (cardEditFragment.imageStickerView != null && cardEditFragment.stickerView != null && cardEditFragment.textStickerView != null) {

                cardEditFragment.clearSelection();
                cardEditFragment.imageStickerView.setEditMode(true);
                cardEditFragment.stickerView.setEditMode(true);
                cardEditFragment.textStickerView.setEditMode(true);

            }

            // The zoom buttons are redrawn from the new page's own zoom level, since each page
            // zooms separately.
            fragment.updateZoomAlpha();

        }

        ImageView copyButton = fragment.copyButton;
        if (copyButton != null) {

            // A page change clears any sticker selection above, so copy starts in its disabled
            // look.
            copyButton.setImageResource(R.drawable.ic_editor_copy_disble);

        }

    }

    /**
     * Stores the project as a draft. reEditId of -1 means no stored row yet. An id whose row no
     * longer exists is treated the same way, and the new id from insert replaces it.
     */
    public static void saveDraft(EditorFragment fragment, MultiPageJsonList data) {

        if (data != null) {

            // Nothing is stored when either store is missing, for example after releaseResources
            // has cleared both.
            DataStore dataStore = fragment.dataStore;
            if (dataStore != null) {

                DraftStore jsonStore = fragment.jsonStore;
                if (jsonStore != null) {

                    int id = fragment.reEditId;
                    if (id != -1) {

                        if (dataStore.isRecordExist(BusinessCardContentProvider.CONTENT_URI, null, "id", (long) id)) {

                            // The row keeps its id. getGson writes only fields marked with
                            // @Expose, so unmarked fields of the project are not saved.
                            fragment.jsonStore.update(fragment.getGson().toJson(data), fragment.reEditId);

                        } else {

                            // Integer.parseInt of the id string returned by insert; it throws
                            // NumberFormatException if that string is not a number, and nothing
                            // here catches it.
                            fragment.reEditId = Integer.parseInt(fragment.jsonStore.insert(fragment.getGson().toJson(data)));

                        }

                    } else {

                        fragment.reEditId = Integer.parseInt(jsonStore.insert(fragment.getGson().toJson(data)));

                    }

                }

            }

        }

    }

    /**
     * Saves the dialog's format as the default when the box is ticked. PNG (2) saves only the
     * format. JPEG (1) and PDF (3) also store their dimension through setSelectedDimension. Unticking
     * resets the format and the stored dimension to 2.
     */
    public static void saveFormatPreference(EditorFragment fragment) {

        CheckBox setAsDefaultCheck = fragment.setAsDefaultCheck;
        if (setAsDefaultCheck != null) {

            if (setAsDefaultCheck.isChecked()) {

                fragment.setAsDefaultCheck.isChecked();

                // The format is written straight through the settings editor and committed at
                // once, before the dimension is handled.
                AppSettings settings = AppSettings.getInstance();
                settings.editor.putInt("selected_format", fragment.selectedFormat);
                settings.editor.commit();

                // PNG writes no dimension here, so the stored selected dimension keeps its earlier
                // value. JPEG and PDF both go through setSelectedDimension, and
                // showSaveOptionsDialog seeds jpegDim and pdfDim from the same
                // getSelectedDimension. Whichever format was saved last therefore sets the
                // starting dimension for both.
                int format = fragment.selectedFormat;
                if (format == 1) {

                    AppSettings.getInstance().setSelectedDimension(fragment.jpegDim);

                } else if (format == 3) {

                    AppSettings.getInstance().setSelectedDimension(fragment.pdfDim);

                }

            } else {

                fragment.setAsDefaultCheck.isChecked();

                // Unticking stores PNG with dimension 2. The dimension is written both through
                // setSelectedDimension and directly under the selected_dimension key.
                AppSettings settings = AppSettings.getInstance();
                settings.editor.putInt("selected_format", 2);
                settings.editor.commit();

                AppSettings.getInstance().setSelectedDimension(2);

                AppSettings settings2 = AppSettings.getInstance();
                settings2.editor.putInt("selected_dimension", 2);
                settings2.editor.commit();

            }

        }

    }

    /**
     * Copies the crop-marks box into addCropMarks, which the PDF chains read when they post each
     * page. With no checkbox (before the dialog is built or after onDestroyView) the flag keeps
     * its value.
     */
    public static void updateCropMarksFlag(EditorFragment fragment) {

        CheckBox cropMarksCheck = fragment.cropMarksCheck;
        if (cropMarksCheck != null) {

            if (cropMarksCheck.isChecked()) {

                fragment.addCropMarks = true;

            } else {

                fragment.addCropMarks = false;

            }

        }

    }

    /**
     * Like the other plain delegates in this class, this does nothing when there is no page or the
     * current page is not a CardEditFragment. Unlike the move and transform calls, it ignores the
     * lock.
     */
    @Override
    public void toggleBold() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).toggleBold();

        }

    }

    /**
     * Draft export path, one page per call. loopIndex moves ahead before the page task is posted.
     * Once it reaches the page count, the collected exportPages are stored and the host activity
     * finishes. If nothing was collected, this final branch does nothing and the progress bar
     * stays up.
     */
    public final void exportNextPage() {

        PageAdapter adapter = this.pageAdapter;
        if (adapter != null) {

            adapter.getItemCount();
            if (this.pageAdapter.getItemCount() > 0) {

                if (loopIndex < this.pageAdapter.getItemCount()) {

                    // The stored page at loopIndex is used directly. The cast holds because
                    // onViewCreated adds only CardEditFragment pages.
                    CardEditFragment cardEditFragment = (CardEditFragment) this.pageAdapter.createFragment(loopIndex);
                    loopIndex++;

                    // The sample overlay and the options strip are hidden before the page is
                    // captured.
                    if (cardEditFragment.sampleImage != null) {

                        cardEditFragment.sampleImage.setVisibility(View.GONE);

                    }

                    if (cardEditFragment.optionsLayout != null) {

                        cardEditFragment.optionsLayout.setVisibility(View.GONE);

                    }

                    if (cardEditFragment.watermarkLayout != null) {

                        // Unpurchased users keep the watermark visible, so it is part of the saved
                        // draft page.
                        if (AppSettings.getInstance().isPurchased()) {

                            cardEditFragment.watermarkLayout.setVisibility(View.GONE);

                        } else {

                            cardEditFragment.watermarkLayout.setVisibility(View.VISIBLE);

                        }

                    }

                    // Turns off the page's selection drawing before capture. Posting to
                    // watermarkLayout defers the task to the UI thread's queue, so it runs after
                    // this method returns.
                    cardEditFragment.showSelection = false;

                    // Without a watermark layout nothing is posted and the chain stops at this
                    // page, with the progress bar still up.
                    if (cardEditFragment.watermarkLayout != null) {

                        cardEditFragment.watermarkLayout.post(new SaveDraftPageRunnable(cardEditFragment));

                    }

                } else {

                    if (exportPages != null && exportPages.size() > 0) {

                        MultiPageJsonList data = new MultiPageJsonList();
                        data.setJsonListObjArrayList(exportPages);
                        data.setExportType(exportType);
                        data.setIsOffline(1);
                        data.setShowLastEditDialog(false);

                        // Same insert-or-update rule as saveDraft: -1 or a missing row inserts and
                        // stores the new id, and an existing row is updated in place.
                        if (dataStore != null && jsonStore != null) {

                            if (reEditId != -1) {

                                if (dataStore.isRecordExist(BusinessCardContentProvider.CONTENT_URI, null, "id", (long) reEditId)) {

                                    jsonStore.update(getGson().toJson(data), reEditId);

                                } else {

                                    reEditId = Integer.valueOf(jsonStore.insert(getGson().toJson(data)));

                                }

                            } else {

                                reEditId = Integer.valueOf(jsonStore.insert(getGson().toJson(data)));

                            }

                        }

                        // The progress bar is removed before the finish, and also when the
                        // activity is no longer valid and the finish is skipped.
                        hideProgressBar_();

                        if (ActivityUtils.isValidActivity(activity) && isAdded()) {

                            // loopIndex is reset only on this branch. A later export that starts
                            // without a finish here begins from wherever the counter stopped.
                            loopIndex = 0;
                            activity.finish();

                        }

                    }

                }

            } else {

                // No pages means nothing to export, so only the progress bar is removed.
                hideProgressBar_();

            }

        } else {

            hideProgressBar_();

        }

    }

    /**
     * Plain delegate to the current page, not lock-gated.
     */
    @Override
    public void toggleItalic() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).toggleItalic();

        }

    }

    /**
     * PDF export, one page per call. exportIndex moves ahead before a task is posted and
     * pageNumber is 1-based. If a page lacks any of its views, the method returns with nothing
     * posted, so the chain stops at that page. After the last page, the document is closed through
     * page 0's fragment.
     */
    public void printNextPage(PrintedPdfDocument pdfDocument) {

        if (pdfDocument != null) {

            PageAdapter adapter = this.pageAdapter;
            if (adapter != null && adapter.getItemCount() > 0) {

                // exportIndex is shared with exportAllPages and printPageWithIndex. This chain
                // therefore continues from wherever the last chain left the counter.
                if (exportIndex < this.pageAdapter.getItemCount()) {

                    CardEditFragment fragment = (CardEditFragment) this.pageAdapter.createFragment(exportIndex);
                    // With exportIndex at 2 the task gets pageNumber 3 and the counter becomes 3,
                    // ready for the next call.
                    int pageNumber = exportIndex + 1;
                    exportIndex = pageNumber;
                    // currentPageNo is the cards-per-sheet count chosen in the save dialog. It is
                    // captured now, so later changes to the counter do not affect a task already
                    // posted.
                    int pagesPerSheet = currentPageNo;
                    boolean cropMarks = addCropMarks;

                    ImageView sampleImage = fragment.sampleImage;
                    // The counter has already moved past this page when this returns, so a later
                    // call would resume with the next page.
                    if (sampleImage == null || fragment.textStickerView == null || fragment.imageStickerView == null || fragment.stickerView == null || pageNumber <= 0) {

                        return;

                    }

                    sampleImage.setVisibility(View.GONE);

                    if (fragment.watermarkLayout != null) {

                        if (AppSettings.getInstance().isPurchased()) {

                            fragment.watermarkLayout.setVisibility(View.GONE);

                        } else {

                            fragment.watermarkLayout.setVisibility(View.VISIBLE);

                        }

                    }

                    if (fragment.optionsLayout != null) {

                        fragment.optionsLayout.setVisibility(View.GONE);

                    }

                    fragment.showSelection = false;

                    if (fragment.watermarkLayout != null) {

                        // PdfPageTask receives the document and the values captured above. Posting
                        // to the view queues it on the UI thread after this method returns.
                        fragment.watermarkLayout.post(new PdfPageTask(fragment, pdfDocument, pageNumber, pagesPerSheet, cropMarks));

                    }

                    // The document stays open here. Another call is needed, either to post the
                    // next page or, once the counter passes the last page, to close the document
                    // through page 0.
                    return;

                }

                ((CardEditFragment) this.pageAdapter.createFragment(0)).finishPdfDocument(pdfDocument);
                return;

            }

        }

        // Reached with a null document, no adapter or no pages; nothing is drawn and only the
        // progress bar is removed.
        hideProgressBar_();

    }

    /**
     * Plain delegate to the current page.
     */
    @Override
    public void toggleUnderline() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).toggleUnderline();

        }

    }

    /**
     * Same chain as printNextPage, with the current exportMode also handed to each page task.
     * startPdfExport enters here.
     */
    public void printPageWithIndex(PrintedPdfDocument pdfDocument) {

        if (pdfDocument != null) {

            PageAdapter adapter = this.pageAdapter;
            if (adapter != null && adapter.getItemCount() > 0) {

                // Shares exportIndex with the other two page chains, so the first page posted is
                // the one the counter points at.
                if (exportIndex < this.pageAdapter.getItemCount()) {

                    CardEditFragment fragment = (CardEditFragment) this.pageAdapter.createFragment(exportIndex);
                    int pageNumber = exportIndex + 1;
                    exportIndex = pageNumber;
                    int pagesPerSheet = currentPageNo;
                    // The export mode is captured per page along with the sheet count and crop
                    // marks, then handed to PdfPrintTask.
                    int printMode = this.exportMode;
                    boolean cropMarks = addCropMarks;

                    ImageView sampleImage = fragment.sampleImage;
                    if (sampleImage == null || fragment.textStickerView == null || fragment.imageStickerView == null || fragment.stickerView == null || pageNumber <= 0) {

                        return;

                    }

                    sampleImage.setVisibility(View.GONE);

                    if (fragment.watermarkLayout != null) {

                        if (AppSettings.getInstance().isPurchased()) {

                            fragment.watermarkLayout.setVisibility(View.GONE);

                        } else {

                            fragment.watermarkLayout.setVisibility(View.VISIBLE);

                        }

                    }

                    if (fragment.optionsLayout != null) {

                        fragment.optionsLayout.setVisibility(View.GONE);

                    }

                    fragment.showSelection = false;

                    if (fragment.watermarkLayout != null) {

                        // PdfPrintTask differs from PdfPageTask only in also receiving the
                        // captured print mode.
                        fragment.watermarkLayout.post(new PdfPrintTask(fragment, printMode, pdfDocument, pageNumber, pagesPerSheet, cropMarks));

                    }

                    return;

                }

                ((CardEditFragment) this.pageAdapter.createFragment(0)).finishPdfDocument(pdfDocument);
                return;

            }

        }

        hideProgressBar_();

    }

    /**
     * The lock gate used by the move/transform dispatchers. While locked, the call is dropped and
     * the "Unlock your position" tooltip shows once. tooltipShown is cleared when that tooltip is
     * dismissed or when an unlocked call goes through, so it can show again.
     */
    @Override
    public void onPageScroll(float position) {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).onPageScroll(position);

            }

        } else if (!tooltipShown) {

            // showTooltip does nothing while the activity is invalid, yet the flag is still set.
            // Later locked calls then stay silent until an unlocked call or a dismissed tooltip
            // clears it.
            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    /**
     * The counter shows two digits below 10: 8 reads "08" and 12 reads "12".
     */
    public final void setPageCounter(int currentPageNumber) {

        // currentPageNo is updated before the label, so the PDF chains get the new count even when
        // the dialog's label view is missing.
        this.currentPageNo = currentPageNumber;

        TextView view = selectedNoText;
        if (view != null) {

            if (currentPageNumber < 10) {

                view.setText("0" + String.valueOf(currentPageNo));

            } else {

                view.setText(String.valueOf(currentPageNumber));

            }

        }

    }

    /**
     * Plain delegate to the current page.
     */
    @Override
    public void alignLeft() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).alignLeft();

        }

    }

    /**
     * Formats are 1 JPEG, 2 PNG and 3 PDF, matching the radio ids. Only PDF shows the print
     * options and the pro tag. The "set as default" box is ticked only when the stored format and
     * the dimensions relevant to that format match the current choices.
     */
    public final void updateFormatOptions(int format) {

        switch (format) {

            case 1:

                // JPEG hides the pro tag and the print options. Its dimension radios follow
                // pngDim, not jpegDim.
                setProTagVisible(false);

                if (jpegRadio != null) {

                    jpegRadio.setChecked(true);

                }
                if (printOptionsLayout != null) {

                    printOptionsLayout.setVisibility(View.GONE);

                }

                // A dimension value other than 1 or 2 touches neither radio, so the last checked
                // one stays checked.
                if (pngDim == 1) {

                    if (originalDimRadio != null) {

                        originalDimRadio.setChecked(true);

                    }

                } else if (pngDim == 2) {

                    if (hdDimRadio != null) {

                        hdDimRadio.setChecked(true);

                    }

                }

                // With a different stored format, dimMatched and pdfDimMatched keep their values
                // from an earlier call. The check below stays unticked because formatMatched is
                // false.
                if (AppSettings.getInstance().getSelectedFormat() == selectedFormat) {

                    formatMatched = true;
                    // For JPEG the default box needs three matches: the format, the stored
                    // selected dimension against jpegDim, and the stored page dimension against
                    // pngDim.
                    dimMatched = AppSettings.getInstance().getSelectedDimension() == jpegDim;
                    pdfDimMatched = AppSettings.getInstance().getPageDimension() == pngDim;

                } else {

                    formatMatched = false;

                }

                // With stored format 1, selected dimension 2 and page dimension 2, and jpegDim and
                // pngDim both 2, the box is ticked. Setting pngDim to 1 unticks it.
                if (formatMatched && dimMatched && pdfDimMatched) {

                    if (setAsDefaultCheck != null) {

                        setAsDefaultCheck.setChecked(true);

                    }

                } else {

                    if (setAsDefaultCheck != null) {

                        setAsDefaultCheck.setChecked(false);

                    }

                }

                break;

            case 2:

                setProTagVisible(false);

                if (pngRadio != null) {

                    pngRadio.setChecked(true);

                }
                if (printOptionsLayout != null) {

                    printOptionsLayout.setVisibility(View.GONE);

                }

                if (pngDim == 1) {

                    if (originalDimRadio != null) {

                        originalDimRadio.setChecked(true);

                    }

                } else if (pngDim == 2) {

                    if (hdDimRadio != null) {

                        hdDimRadio.setChecked(true);

                    }

                }

                // PNG compares only the format and the stored page dimension against pngDim.
                // dimMatched is left as it was and is not read in this case.
                if (AppSettings.getInstance().getSelectedFormat() == selectedFormat) {

                    formatMatched = true;
                    pdfDimMatched = AppSettings.getInstance().getPageDimension() == pngDim;

                } else {

                    formatMatched = false;

                }

                if (formatMatched && pdfDimMatched) {

                    if (setAsDefaultCheck != null) {

                        setAsDefaultCheck.setChecked(true);

                    }

                } else {

                    if (setAsDefaultCheck != null) {

                        setAsDefaultCheck.setChecked(false);

                    }

                }

                break;

            case 3:

                // PDF asks for the pro tag, which setProTagVisible still hides for purchased
                // users, and shows the print options.
                setProTagVisible(true);

                if (pdfRadio != null) {

                    pdfRadio.setChecked(true);

                }
                if (printOptionsLayout != null) {

                    printOptionsLayout.setVisibility(View.VISIBLE);

                }

                if (pdfDim == 1) {

                    if (originalDimRadio != null) {

                        originalDimRadio.setChecked(true);

                    }

                } else if (pdfDim == 2) {

                    if (hdDimRadio != null) {

                        hdDimRadio.setChecked(true);

                    }

                }

                if (AppSettings.getInstance().getSelectedFormat() == selectedFormat) {

                    formatMatched = true;
                    // PDF compares the stored selected dimension with pdfDim; pdfDimMatched is
                    // neither set nor read here.
                    dimMatched = AppSettings.getInstance().getSelectedDimension() == pdfDim;

                } else {

                    formatMatched = false;

                }

                if (formatMatched && dimMatched) {

                    if (setAsDefaultCheck != null) {

                        setAsDefaultCheck.setChecked(true);

                    }

                } else {

                    if (setAsDefaultCheck != null) {

                        setAsDefaultCheck.setChecked(false);

                    }

                }

                break;

        }

    }

    /**
     * Plain delegate to the current page.
     */
    @Override
    public void setPageFlag(boolean isActive) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).setPageFlag(isActive);

        }

    }

    /**
     * Opens the color picker and routes the chosen color by type: 0 goes to dispatchSeventeenth, 1
     * to dispatchTwentyFifth, 2 to dispatchFourteenth. Any other type ignores the selection.
     * Cancelling is not possible because the dialog is made non-cancelable.
     */
    public final void showChoiceDialog(int type) {

        try {

            // The picker opens only while the host activity is valid and this fragment is
            // attached; otherwise the call does nothing.
            if (ActivityUtils.isValidActivity(activity) && isAdded()) {

                // The picker starts from its shared default colour and gets
                // ColorPalette.defaultColors as its palette before it is shown.
                ColorPickerDialog dialog = ColorPickerDialog.newInstance(activity, ColorPickerDialog.defaultColor);
                if (dialog != null) {

                    // Only onColorSelected acts on a choice; the other two callbacks are empty.
                    dialog.listener = new ColorPickerDialog.ColorListener() {

                        @Override
                        public void onColorSelected(int color, String hex) {

                            if (type != 0) {

                                if (type != 1) {

                                    if (type == 2) {

                                        EditorFragment.this.dispatchFourteenth(color);

                                    }

                                } else {

                                    EditorFragment.this.dispatchTwentyFifth(color);

                                }

                            } else {

                                EditorFragment.this.dispatchSeventeenth(color);

                            }

                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onColorPicked(int color, String hex, int position) {
                        }

                    };
                    dialog.setCancelable(false);
                    dialog.colorPalette = ColorPalette.defaultColors;
                    dialog.show();

                }

            }

        } catch (Throwable e) {

            // Any failure while building or showing the picker is printed and swallowed, so the
            // caller sees no error.
            e.printStackTrace();

        }

    }

    /**
     * Plain delegate to the current page, not lock-gated.
     */
    @Override
    public void setTextSize(float zoomValue) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).setTextSize(zoomValue);

        }

    }

    /**
     * Returns early when the panel is already showing, so the enter animation is not replayed.
     * Pager swiping stays off while the panel is open; hideOptionPanel turns it back on.
     */
    public final void showSidePanel() {

        try {

            // After onDestroyView has cleared textFragmentContainer, this line throws and the
            // catch below swallows it, so nothing opens.
            if (textFragmentContainer.getVisibility() == View.VISIBLE) {

                return;

            }

            // Portrait (configuration orientation 1) uses the bottom_to_top animation; any other
            // orientation uses right_to_left. hideOptionPanel mirrors this choice for the exit.
            Animation animation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    ? AnimationUtils.loadAnimation(activity, R.anim.bottom_to_top_enter_anim)
                    : AnimationUtils.loadAnimation(activity, R.anim.right_to_left_enter_anim);

            textFragmentContainer.setVisibility(View.VISIBLE);
            textFragmentContainer.startAnimation(animation);

            if (editorPager != null) {

                editorPager.setUserInputEnabled(false);

            }

        } catch (Throwable e) {

            e.printStackTrace();

        }

    }

    /**
     * The pro tag appears only when requested and the user has not purchased.
     */
    public final void setProTagVisible(boolean visible) {

        if (proTagView != null) {

            if (visible && !AppSettings.getInstance().isPurchased()) {

                proTagView.setVisibility(View.VISIBLE);

            } else {

                proTagView.setVisibility(View.GONE);

            }

        }

    }

    /**
     * Same lock gate as onPageScroll, delegating a one-step move to the page.
     */
    @Override
    public void moveLeft() {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).moveLeft();

            }

        } else if (!tooltipShown) {

            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    /**
     * Export starts directly for purchased users or when interstitials are disabled. Otherwise the
     * ad is shown and export continues from onAdClosed or notLoadedYetGoAhead. An invalid host
     * activity or a detached fragment means nothing happens.
     */
    public void onSaveClicked() {

        if (AppSettings.getInstance().isPurchased()) {

            saveAndExport();
            return;

        }

        if (!AdConfig.getInstance().isInterstitialAdsEnabled()) {

            saveAndExport();
            return;

        }

        // With ads enabled but an invalid parentActivity or a detached fragment, neither the ad
        // nor the export starts.
        if (ActivityUtils.isValidActivity(parentActivity) && isAdded()) {

            // This fragment is passed as the ad listener, so the ad's outcome comes back through
            // onAdClosed or notLoadedYetGoAhead, and through the progress dialog callbacks.
            AdManager.getInstance().showInterstitialAd(parentActivity, this, AdPlacements.Interstitial.SAVE, true);

        }

    }

    @Override
    public void moveRight() {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).moveRight();

            }

        } else if (!tooltipShown) {

            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    /**
     * Shows a snackbar anchored to the Save view. Nothing shows once onDestroyView has cleared
     * saveText or the activity is gone.
     */
    public final void showToast(String message) {

        if (saveText != null && ActivityUtils.isValidActivity(activity)) {

            ActivityUtils.showSnackbar(saveText, message, 0);

        }

    }

    /**
     * Plain delegate; the value is passed on unchanged as the letter spacing.
     */
    @Override
    public void setLetterSpacing(float tiltValue) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).setLetterSpacing(tiltValue);

        }

    }

    /**
     * Builds and shows a new save-options dialog on each call, recomputing the size labels and the
     * cards-per-sheet fit from the selected page. A failure anywhere, such as a view missing from
     * the layout, is printed and the dialog is not shown.
     */
    public final void showSaveOptionsDialog() {

        try {

            if (ActivityUtils.isValidActivity(activity)) {

                View view = LayoutInflater.from(activity).inflate(R.layout.editor_save_op_dialog, null);
                // Every dialog view is looked up again on each opening, so these fields always
                // point at the newest dialog. The click handlers in onClick depend on them.
                jpegRadio = view.findViewById(R.id.btn_jpeg);
                pngRadio = view.findViewById(R.id.btn_png);
                pdfRadio = view.findViewById(R.id.btn_pdf);
                originalDimRadio = view.findViewById(R.id.btn_dim_original);
                hdDimRadio = view.findViewById(R.id.btn_dim_hd);
                closeDialogButton = view.findViewById(R.id.btnCloseDialog);
                increaseButton = view.findViewById(R.id.btn_increase);
                decreaseButton = view.findViewById(R.id.btn_decrease);
                printOptionsLayout = view.findViewById(R.id.lay_print_op);
                originalDimLayout = view.findViewById(R.id.dim_lin_original);
                hdDimLayout = view.findViewById(R.id.dim_lin_hd);
                originalLabelText = view.findViewById(R.id.txt_label_original);
                hdLabelText = view.findViewById(R.id.txt_label_hd);
                originalDimText = view.findViewById(R.id.dim_original);
                hdDimText = view.findViewById(R.id.dim_hd);
                setAsDefaultCheck = view.findViewById(R.id.setAsDefault);
                cropMarksCheck = view.findViewById(R.id.addCropMarks);
                cropMarkInfoButton = view.findViewById(R.id.btnCropMarkInfo);
                setAsDefaultText = view.findViewById(R.id.txtv_set_as_default);
                cropMarksText = view.findViewById(R.id.txtv_add_crop_marks);
                selectedNoText = view.findViewById(R.id.txtv_selected_no);

                // The pro tag starts hidden on a transparent background; updateFormatOptions shows
                // it again only for PDF.
                CardView proTag = view.findViewById(R.id.lay_pro_tag);
                proTagView = proTag;
                if (proTag != null) {

                    proTag.setBackgroundColor(0);
                    proTagView.setVisibility(View.GONE);

                }

                // Crop marks start unticked on every opening of the dialog, whatever was chosen
                // last time.
                addCropMarks = false;

                RelativeLayout saveButton = view.findViewById(R.id.btnSave);

                // Uses the platform light alert theme with a transparent window, so the layout
                // draws its own background. Touching outside does not dismiss it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
                builder.setView(view);
                if ((alertDialog = builder.create()).getWindow() != null) {

                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                }
                alertDialog.setCanceledOnTouchOutside(false);

                float width = 1.0F;
                float height;
                JsonListObj cardData;
                // Sizes come only from the selected page, and only when currentPosition is valid
                // for both the adapter and the pages list. Otherwise the card is treated as 1 x 1
                // and the dimension labels keep their layout text.
                if (currentPosition != -1 && pageAdapter != null && currentPosition < pageAdapter.getItemCount()
                        && pages != null && pages.size() > 0 && currentPosition < pages.size()
                        && (cardData = pages.get(currentPosition)) != null) {

                    // Labels show the card at 1x and 2x. A 1050 x 600 card reads "(1050 X 600 px)"
                    // for original and "(2100 X 1200 px)" for HD.
                    String originalSize = "(" + (int) (cardData.getWidth() * 1.0F) + " X " + (int) (cardData.getHeight() * 1.0F) + " px)";
                    String hdSize = "(" + (int) (cardData.getWidth() * 2.0F) + " X " + (int) (cardData.getHeight() * 2.0F) + " px)";
                    if (!originalSize.isEmpty() && !hdSize.isEmpty()) {

                        originalDimText.setText(originalSize);
                        hdDimText.setText(hdSize);

                    }

                    // width and height carry the card size into the fit calculation below; with
                    // the fallback both are 1.
                    width = cardData.getWidth();
                    height = cardData.getHeight();

                } else {

                    height = 1.0F;

                }

                // These two buttons are used without null checks. A layout without them throws
                // here, the catch at the end absorbs it, and no dialog shows.
                closeDialogButton.setOnClickListener(new DialogCloseListener(this));
                cropMarkInfoButton.setOnClickListener(new CropInfoClickListener(this));

                if (setAsDefaultCheck != null) {

                    // The box starts ticked, and updateFormatOptions below corrects it against the
                    // stored defaults.
                    setAsDefaultCheck.setChecked(true);

                }

                // Seeds the dialog from saved preferences. jpegDim and pdfDim both start from the
                // selected dimension, and pngDim starts from the page dimension.
                selectedFormat = AppSettings.getInstance().getSelectedFormat();
                jpegDim = AppSettings.getInstance().getSelectedDimension();
                pdfDim = AppSettings.getInstance().getSelectedDimension();
                pngDim = AppSettings.getInstance().getPageDimension();

                // How many cards fit on an A4 sheet (595 x 841 pt at 72 dpi) for a 300 dpi card
                int cardWidth = (int) (width / 300.0F * 72.0F);
                int cardHeight = (int) (height / 300.0F * 72.0F);
                float pointWidth = cardWidth;
                // pointScale converts card pixels to points. Because cardWidth was truncated to
                // whole points, it can be a little under 72 / 300 when the width does not convert
                // exactly.
                float pointScale = pointWidth / width;
                float gap = 0.0F;
                // A card wider than 595 points gives 0 columns. gap then becomes the full 595, and
                // the count below comes out as 0 cards per sheet, shown as "00".
                if (pointWidth > 0.0F) {

                    // Whole cards that fit across the 595 pt width, capped at 3. The leftover
                    // width is then split into columns + 1 equal gaps, one on each side and one
                    // between each pair of cards.
                    int columns = (int) (595.0F / pointWidth);
                    // Even a very narrow card is laid out at most three across, which makes the
                    // gaps wider.
                    if (columns > 3) {

                        columns = 3;

                    }
                    gap = (595.0F - pointWidth * columns) / (columns + 1);

                }
                // This also writes the static field scale, the gap converted back into card
                // pixels. When pointWidth is 0, gap stays 0 and margin is 0. That happens with the
                // 1 x 1 fallback or any card under about 4 px wide. Then cardWidth + margin is 0,
                // and the count below falls back to one card per sheet.
                int margin = (int) ((scale = gap / pointScale) * 72.0F / 300.0F);
                // Worked example for a 1050 x 600 px card. cardWidth = 1050 / 300 * 72 = 252 pt
                // and cardHeight = 144 pt. pointScale = 0.24, and 595 / 252 gives 2 columns. gap =
                // (595 - 504) / 3 ≈ 30.3 pt, scale ≈ 126.4 and margin = 30. The fit is 595 / 282 =
                // 2 across and 841 / 174 = 4 down, so 8 cards per sheet. Both divisions are int
                // divisions done before Math.floor, so the floor only sees whole numbers.
                int cardsPerPage = (cardWidth + margin) > 0 && (cardHeight + margin) > 0
                        ? (int) Math.floor(595 / (cardWidth + margin)) * (int) Math.floor(841 / (cardHeight + margin)) : 1;

                // defaultPages keeps the computed fit, so picking PDF again resets the counter to
                // it. currentPageNo is the value later passed to the PDF tasks as cards per sheet.
                defaultPages = cardsPerPage;
                // The fit is written to currentPageNo here and again through setPageCounter, which
                // also updates the label.
                currentPageNo = cardsPerPage;
                setPageCounter(cardsPerPage);
                // Runs after the seeding above, so the radios, the pro tag and the default box
                // reflect the stored preferences.
                updateFormatOptions(selectedFormat);

                // The dialog views are new on each opening, so their listeners are attached every
                // time. Radios and dimension views all route to onClick in this class.
                increaseButton.setOnClickListener(new IncreaseClickListener(this));
                decreaseButton.setOnClickListener(new DecreaseClickListener(this));
                jpegRadio.setOnClickListener(this);
                pngRadio.setOnClickListener(this);
                pdfRadio.setOnClickListener(this);
                originalDimLayout.setOnClickListener(this);
                hdDimLayout.setOnClickListener(this);
                originalDimRadio.setOnClickListener(this);
                hdDimRadio.setOnClickListener(this);
                originalDimText.setOnClickListener(this);
                hdDimText.setOnClickListener(this);
                originalLabelText.setOnClickListener(this);
                hdLabelText.setOnClickListener(this);
                // SaveClickListener and the other listener classes receive this fragment and work
                // on its fields, such as the format and dimension choices set above.
                saveButton.setOnClickListener(new SaveClickListener(this));

                if (setAsDefaultCheck != null) {

                    setAsDefaultCheck.setOnClickListener(new SetAsDefaultListener(this));

                }
                if (setAsDefaultText != null) {

                    setAsDefaultText.setOnClickListener(new CheckBoxToggleListener(this));

                }
                if (cropMarksCheck != null) {

                    cropMarksCheck.setOnClickListener(new CropMarksListener(this));

                }
                if (cropMarksText != null) {

                    cropMarksText.setOnClickListener(new CropMarksTextListener(this));

                }

                // Shown only after every listener is attached, so no tap can reach a view without
                // a handler.
                alertDialog.show();

            }

        } catch (Throwable e) {

            e.printStackTrace();

        }

    }

    /**
     * The layer button is enabled only while layers has at least one entry; a null list counts as
     * empty.
     */
    public final void updateLayerButton() {

        if (layerButton != null) {

            if (layers != null && layers.size() > 0) {

                layerButton.setEnabled(true);
                layerButton.setImageResource(R.drawable.ic_editor_layer);

            } else {

                layerButton.setEnabled(false);
                layerButton.setImageResource(R.drawable.ic_editor_layer_disable);

            }

        }

    }

    /**
     * Plain delegate to the current page.
     */
    @Override
    public void alignCenter() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).alignCenter();

        }

    }

    @Override
    public void alignRight() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).alignRight();

        }

    }

    /**
     * Unlike most delegates, this catches and prints failures thrown by the page while it applies
     * the font.
     */
    @Override
    public void onFontChanged(int i, String fontName, Typeface typeface) {

        try {

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).onFontChanged(i, fontName, typeface);

            }

        } catch (Throwable e) {

            e.printStackTrace();

        }

    }

    /**
     * Lock-gated like the move calls; the flag is passed through to the page unchanged.
     */
    @Override
    public void dispatchEleventh(boolean isTxtActivated) {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).dispatchEleventh(isTxtActivated);

            }

        } else if (!tooltipShown) {

            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    /**
     * Opens the sticker activity (page id 4) with no bundle; the result comes back through
     * onActivityResult.
     */
    @Override
    public void onAddSticker() {

        openEditorPage(4, null);

    }

    /**
     * Lock-gated move, same gate as moveLeft.
     */
    @Override
    public void moveUp() {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).moveUp();

            }

        } else if (!tooltipShown) {

            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    @Override
    public void moveDown() {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).moveDown();

            }

        } else if (!tooltipShown) {

            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    /**
     * Receives the colour for type 2 from showChoiceDialog. It is not lock-gated.
     */
    @Override
    public void dispatchFourteenth(int rotatedDistance) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).dispatchFourteenth(rotatedDistance);

        }

    }

    /**
     * Lock-gated rotation, same gate as the move calls.
     */
    @Override
    public void rotateLeft() {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).rotateLeft();

            }

        } else if (!tooltipShown) {

            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    @Override
    public void rotateRight() {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).rotateRight();

            }

        } else if (!tooltipShown) {

            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    /**
     * Receives the colour for type 0 from showChoiceDialog, the path used by showTextColorChoice.
     */
    @Override
    public void dispatchSeventeenth(int color) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).dispatchSeventeenth(color);

        }

    }

    /**
     * Opens the colour picker with type 2, whose result goes to dispatchFourteenth.
     */
    @Override
    public void onChoiceTwo() {

        showChoiceDialog(2);

    }

    /**
     * Shows a one-button error dialog, and OK restarts the host editor activity with its own
     * intent. Any failure while building it is printed and swallowed.
     */
    @Override
    public void onError() {

        try {

            AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance("Oops!", "Something went wrong.\nPlease try again !", "OK", "");
            dialogFragment.listener = new DialogActionListener() {

                @Override
                public void onAction(DialogInterface dialog, int which, Object data) {

                    // -1 is DialogInterface.BUTTON_POSITIVE. The host is restarted with its own
                    // intent.
                    if (which == -1) {

                        FragmentActivity hostActivity = EditorFragment.this.getActivity();
                        if (ActivityUtils.isValidActivity(hostActivity)) {

                            try {

                                // Only one of the two casts can match the host. The other throws
                                // ClassCastException, which its own catch absorbs, so the second
                                // attempt still runs after a failed first.
                                Activity editorActivity = (EditorActivity) hostActivity;
                                editorActivity.finish();
                                editorActivity.startActivity(editorActivity.getIntent());

                            } catch (Throwable e) {

                                e.printStackTrace();

                            }

                            try {

                                Activity landscapeActivity = (LandScapEditorActivity) hostActivity;
                                landscapeActivity.finish();
                                landscapeActivity.startActivity(landscapeActivity.getIntent());

                            } catch (Throwable e) {

                                e.printStackTrace();

                            }

                        }

                    }

                }

            };

            // The listener is set above, but the dialog is built and shown only while the activity
            // is valid and this fragment is attached.
            if (ActivityUtils.isValidActivity(activity) && isAdded()) {

                Dialog dialog = dialogFragment.createDialog(activity);
                if (dialog != null) {

                    dialog.show();

                }

            }

        } catch (Throwable e) {

            e.printStackTrace();

        }

    }

    /**
     * EditFragment's Delete button, and any unknown action it sends, end up here. It is not
     * lock-gated.
     */
    @Override
    public void deleteSelected() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).deleteSelected();

        }

    }

    @Override
    public void dispatchNineteenth(boolean isFromColorTab, String listName) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).dispatchNineteenth(isFromColorTab, listName);

        }

    }

    /**
     * Opens the colour picker with type 1; EditFragment's Color button leads here, and the colour
     * goes to dispatchTwentyFifth.
     */
    @Override
    public void onChoiceOne() {

        showChoiceDialog(1);

    }

    /**
     * Keeps a single panel fragment. The top back-stack entry is popped before the new one
     * replaces the content of layoutTextFragment. The class name serves as both tag and back-stack
     * name, which openEditorPage uses with findFragmentByTag to reach an open panel.
     */
    public final void showFragment(Fragment fragment) {

        try {

            fragment.getClass().getName();

            if (ActivityUtils.isValidActivity(getActivity()) && isAdded()) {

                try {

                    // The pop uses getFragmentManager, while the commit below goes to the
                    // activity's support fragment manager. A failed pop is printed, and the new
                    // panel is still added.
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {

                        fragmentManager.popBackStack();

                    } else {

                        getChildFragmentManager().getBackStackEntryCount();

                    }

                } catch (Throwable e) {

                    e.printStackTrace();

                }

                FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
                if (supportFragmentManager != null) {

                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    // Only enter and exit animations are given for this transaction; no separate
                    // pop animations are set.
                    fragmentTransaction.setCustomAnimations(R.anim.bottom_to_top_enter_anim, R.anim.bottom_to_top_exit_anim);
                    fragmentTransaction.addToBackStack(fragment.getClass().getName());
                    fragmentTransaction.replace(R.id.layoutTextFragment, fragment, fragment.getClass().getName());
                    fragmentTransaction.commit();

                    // The container is hidden in onCreateView, so the committed panel shows only
                    // once showSidePanel makes it visible.
                    showSidePanel();

                }

            }

        } catch (Throwable e) {

            e.printStackTrace();

        }

    }

    @Override
    public void setOpacity(float alphaValue) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).setOpacity(alphaValue);

        }

    }

    /**
     * Lock-gated resize, same gate as the move calls.
     */
    @Override
    public void shrinkSelected() {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).shrinkSelected();

            }

        } else if (!tooltipShown) {

            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    /**
     * Plain delegate to the current page.
     */
    @Override
    public void dispatchTwentySecond(int color) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).dispatchTwentySecond(color);

        }

    }

    /**
     * A zoom button is drawn at alpha 128 once its limit is reached: zoom in at or above max, zoom
     * out at or below min.
     */
    public void updateZoomButtons(ZoomLayout zoomLayout, float zoom) {

        if (zoomInButton != null && zoomLayout != null) {

            zoomInButton.setImageAlpha(zoom >= zoomLayout.getMaxZoom() ? 128 : 255);

        }
        if (zoomOutButton != null && zoomLayout != null) {

            zoomOutButton.setImageAlpha(zoom <= zoomLayout.getMinZoom() ? 128 : 255);

        }

    }

    /**
     * Ad-flow callback; it removes the shared progress bar.
     */
    @Override
    public void hideProgressDialog() {

        hideProgressBar_();

    }

    /**
     * Ids 2, 3, 5 and 6 open in-editor panels, guarded by currentFragmentType so a second tap does
     * not stack another copy. For 3 and 6, a second tap passes the bundle to the open panel
     * instead. Ids 4, 7 and 8 always launch an activity, with results coming back through
     * onActivityResult. Other ids do nothing.
     */
    public void openEditorPage(int id, Bundle bundle) {

        switch (id) {

            case 2:

                // CameraFragment reports back through this fragment, its listener.
                if (currentFragmentType != 2) {

                    currentFragmentType = 2;

                    CameraFragment cameraFragment = new CameraFragment();
                    cameraFragment.listener = this;
                    cameraFragment.setArguments(bundle);
                    showFragment(cameraFragment);

                }

                break;

            case 3:

                // A new text panel takes the current textOptionEnabled; setTextOptionEnabled does
                // not reach a panel that is already open.
                if (currentFragmentType != 3) {

                    currentFragmentType = 3;

                    TextEditFragment textFragment = new TextEditFragment();
                    textFragment.listener = this;
                    textFragment.optionEnabled = textOptionEnabled;
                    textFragment.setArguments(bundle);
                    showFragment(textFragment);
                    // Opening a new panel ends here. When the text panel is already open, the code
                    // below passes the bundle to it instead.
                    break;

                }

                if (ActivityUtils.isValidActivity(getActivity()) && isAdded()) {

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    if (fm != null) {

                        TextEditFragment textEditFragment = (TextEditFragment) fm.findFragmentByTag(TextEditFragment.class.getName());
                        if (textEditFragment != null) {

                            textEditFragment.updateFromBundle(bundle);

                        }

                    }

                }

                break;

            case 4: {

                // Type 4 is recorded but never checked for this id, so every tap launches the
                // activity again.
                currentFragmentType = 4;

                // Portrait and landscape differ only in the activity class. Both pass orientation
                // and logoStickerType in a nested bundle under the "bundle" extra.
                if (orientation == Constants.ORIENTATION_PORTRAIT) {

                    Intent intent = new Intent(activity, StickerActivityPortrait.class);
                    Bundle args = new Bundle();
                    args.putInt("orientation", orientation);
                    args.putInt("logo_sticker_type", logoStickerType);
                    intent.putExtra("bundle", args);
                    // Request code 1712 is shared with the My Art launch. onActivityResult
                    // forwards every result to the current page.
                    startActivityForResult(intent, 1712);
                    break;

                }

                Intent intent = new Intent(activity, StickerActivityLandscape.class);
                Bundle args = new Bundle();
                args.putInt("orientation", orientation);
                args.putInt("logo_sticker_type", logoStickerType);
                intent.putExtra("bundle", args);
                startActivityForResult(intent, 1712);
                break;

            }

            case 5:

                if (currentFragmentType != 5) {

                    currentFragmentType = 5;

                    ColorPickerFragment2 colorPickerFragment = new ColorPickerFragment2();
                    colorPickerFragment.listener = this;
                    colorPickerFragment.setArguments(bundle);
                    showFragment(colorPickerFragment);

                }

                break;

            case 6:

                if (currentFragmentType != 6) {

                    currentFragmentType = 6;

                    StickerEditorFragment logoEditFragment = new StickerEditorFragment();
                    logoEditFragment.controller = this;
                    logoEditFragment.setArguments(bundle);
                    showFragment(logoEditFragment);
                    break;

                }

                if (ActivityUtils.isValidActivity(getActivity()) && isAdded()) {

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    if (fm != null) {

                        StickerEditorFragment fragment = (StickerEditorFragment) fm.findFragmentByTag(StickerEditorFragment.class.getName());
                        if (fragment != null) {

                            fragment.applyStickerSettings(bundle);

                        }

                    }

                }

                break;

            case 7: {

                currentFragmentType = 7;

                // width starts at 0 so that a missing page sends 0 x 0; height is set in both
                // branches below.
                float width = 0.0F;
                float height;

                if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                    // After this block, width holds the card width and height holds the card
                    // height. Both are 0 when there is no page or no card data.
                    JsonListObj cardData = ((CardEditFragment) currentPage()).cardData;
                    float sampleWidth = cardData != null ? cardData.getWidth() : 0.0F;
                    JsonListObj cardDataForHeight = ((CardEditFragment) currentPage()).cardData;
                    float sampleHeight = 0.0F;
                    if (cardDataForHeight != null) {

                        sampleHeight = cardDataForHeight.getHeight();

                    }
                    height = sampleHeight;
                    width = sampleWidth;

                } else {

                    height = 0.0F;

                }

                if (orientation == Constants.ORIENTATION_PORTRAIT) {

                    Intent intent = new Intent(activity, BackgroundActivityPortrait.class);
                    Bundle args = new Bundle();
                    args.putInt("orientation", orientation);
                    // The background screen receives the card size as sample_width and
                    // sample_height, 0 x 0 when there is no page data.
                    args.putFloat("sample_width", width);
                    args.putFloat("sample_height", height);
                    intent.putExtra("bundle", args);
                    // Request code 3112; like the other launches, the result is forwarded to the
                    // current page by onActivityResult.
                    startActivityForResult(intent, 3112);
                    break;

                }

                Intent intent = new Intent(activity, BackgroundActivityLandscape.class);
                Bundle args = new Bundle();
                args.putInt("orientation", orientation);
                args.putFloat("sample_width", width);
                args.putFloat("sample_height", height);
                intent.putExtra("bundle", args);
                startActivityForResult(intent, 3112);
                break;

            }

            case 8: {

                currentFragmentType = 8;

                if (orientation == Constants.ORIENTATION_PORTRAIT) {

                    Intent intent = new Intent(activity, MyArtActivityPortrait.class);
                    Bundle args = new Bundle();
                    args.putInt("orientation", orientation);
                    args.putInt("logo_sticker_type", logoStickerType);
                    intent.putExtra("bundle", args);
                    startActivityForResult(intent, 1712);
                    break;

                }

                Intent intent = new Intent(activity, MyArtActivityLandscape.class);
                Bundle args = new Bundle();
                args.putInt("orientation", orientation);
                args.putInt("logo_sticker_type", logoStickerType);
                intent.putExtra("bundle", args);
                startActivityForResult(intent, 1712);
                break;

            }

            // Case 9 builds the same BrandKitFragment in both orientations. It is not guarded by
            // currentFragmentType, so each tap replaces the open panel through showFragment.
            case 9: {

                if (orientation == Constants.ORIENTATION_PORTRAIT) {

                    BrandKitFragment profileFragment = new BrandKitFragment();
                    profileFragment.listener = this;
                    profileFragment.setArguments(bundle);
                    showFragment(profileFragment);
                    break;

                }

                BrandKitFragment profileFragment = new BrandKitFragment();
                profileFragment.listener = this;
                profileFragment.setArguments(bundle);
                showFragment(profileFragment);
                break;

            }

            // Ids with no case, including 1, do nothing.
            default:
                break;

        }

    }

    /**
     * Clearing the type lets the same panel be opened again.
     */
    @Override
    public void onPanelClosed(int buttonType) {

        currentFragmentType = -1;

    }

    /**
     * Like updateZoomButtons, but it reads the zoom from the current page. Zoom counts as 1.0 when
     * the page has no zoom layout.
     */
    public final void updateZoomAlpha() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            if (zoomInButton != null) {

                ZoomLayout zoomLayout = ((CardEditFragment) currentPage()).zoomLayout;
                zoomInButton.setImageAlpha((zoomLayout != null ? zoomLayout.getCurrentZoom() : 1.0F) >= ((CardEditFragment) currentPage()).getMaxZoom() ? 128 : 255);

            }
            if (zoomOutButton != null) {

                ZoomLayout zoomLayout = ((CardEditFragment) currentPage()).zoomLayout;
                zoomOutButton.setImageAlpha((zoomLayout != null ? zoomLayout.getCurrentZoom() : 1.0F) <= ((CardEditFragment) currentPage()).getMinZoom() ? 128 : 255);

            }

        }

    }

    /**
     * Lock-gated resize, same gate as the move calls.
     */
    @Override
    public void enlargeSelected() {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).enlargeSelected();

            }

        } else if (!tooltipShown) {

            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    /**
     * Called from both onDestroy and onDetach, so it may run twice. Every step either null-checks
     * or only assigns null.
     */
    public final void releaseResources() {

        // Calls destroy on the AdManager instance each time this runs, so both onDestroy and
        // onDetach reach it.
        if (AdManager.getInstance() != null) {

            AdManager.getInstance().destroy();

        }

        // After this, later callbacks that read activity, such as the delayed tooltip in
        // onViewCreated, see null.
        if (activity != null) {

            activity = null;

        }

        if (presenter != null) {

            presenter = null;

        }

        if (gson != null) {

            gson = null;

        }

        if (layerAdapter != null) {

            layerAdapter = null;

        }

        if (jsonStore != null) {

            jsonStore = null;

        }

        if (dataStore != null) {

            dataStore = null;

        }

        // View fields are cleared here as well as in onDestroyView; only onDestroyView also
        // removes their click listeners.
        closeButton = null;
        copyButton = null;
        showSampleButton = null;
        lockButton = null;
        layerButton = null;
        undoButton = null;
        redoButton = null;
        saveText = null;
        closeLayerButton = null;

        layLayers = null;
        addTextButton = null;
        textButton = null;
        addImageButton = null;
        backgroundButton = null;
        graphicsButton = null;
        shapesButton = null;
        textArtButton = null;
        myArtButton = null;
        jsonStore = null;
        dataStore = null;
        backupPages = null;
        draftPages = null;
        layers = null;
        itemTouchHelper = null;
        pageData = null;
        pageDataList = null;

        touchHandler = null;
        touchRunnable = null;

        if (0 != 0) {

            ((ArrayList) null).clear();

        }

        if (draftPages != null) {

            draftPages.clear();

        }

        if (layerAdapter != null) {

            layerAdapter = null;

        }

        if (layers != null) {

            layers.clear();
            layers = null;

        }

        if (itemTouchHelper != null) {

            itemTouchHelper = null;

        }

        if (pageData != null) {

            pageData = null;

        }
        if (pageDataList != null) {

            pageDataList = null;

        }

    }

    /**
     * Read only when a text panel is created, so a change does not reach a panel that is already
     * open.
     */
    @Override
    public void setTextOptionEnabled(boolean enabled) {

        textOptionEnabled = enabled;

    }

    /**
     * An A4 page with no margins at 72 dpi, so page units match the 595 x 841 point grid used in
     * the save dialog's cards-per-sheet count.
     */
    public final void startPdfExport() {

        // exportType 1 is written into the stored project when the chain finishes.
        exportType = 1;

        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setColorMode(2);
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
        builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS);
        builder.setResolution(new PrintAttributes.Resolution("1", "Business Card", 72, 72));
        // Enters the indexed chain at whatever exportIndex currently holds; onPdfSaved resets it
        // to 0 when a PDF walk completes.
        printPageWithIndex(new PrintedPdfDocument(activity, builder.build()));

    }

    /**
     * Opens the colour picker with type 0, whose result goes to dispatchSeventeenth.
     */
    @Override
    public void showTextColorChoice() {

        showChoiceDialog(0);

    }

    /**
     * The tooltip is anchored to the lock button. Its dismiss listener clears tooltipShown so the
     * lock message can appear again.
     */
    public final void showTooltip(String text) {

        try {

            if (ActivityUtils.isValidActivity(activity)) {

                // The tooltip uses the Tooltip style, closes on tap and draws no overlay behind
                // it. It needs lockButton, and a null button makes the catch below swallow the
                // failure.
                Event2.Builder builder = new Event2.Builder(lockButton, R.style.Tooltip);
                builder.dismissOnClick = true;
                builder.overlay = false;
                builder.padding = 20.0F;
                builder.gravity = 80;
                builder.dismissListener = new DismissListener() {

                    @Override
                    public void onDismiss() {

                        EditorFragment.this.tooltipShown = false;

                    }

                };
                builder.text = text;
                builder.show();

            }

        } catch (Throwable e) {

            e.printStackTrace();

        }

    }

    /**
     * EditFragment's Flip button calls this; it passes the lock gate first.
     */
    @Override
    public void dispatchTwentyFourth() {

        if (!locked) {

            tooltipShown = false;

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).dispatchTwentyFourth();

            }

        } else if (!tooltipShown) {

            showTooltip("Unlock your position");
            tooltipShown = true;

        }

    }

    /**
     * The layer list is refreshed before the slide animation so the panel opens with current
     * layers.
     */
    public void setLayerPanelVisible(boolean open) {

        try {

            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).updateLayerList();

            }

            // The flag changes before the 700 ms animation starts, so a back press during the
            // slide already sees the new state.
            this.layerPanelOpen = open;

            if (open) {

                YoYo.with(Techniques.SlideInLeft).duration(700L).repeat(0).withListener(new SlideInListener(this)).playOn(layLayers);

            } else {

                YoYo.with(Techniques.SlideOutLeft).duration(700L).repeat(0).withListener(new SlideOutListener(this)).playOn(layLayers);

            }

        } catch (Throwable e) {

            e.printStackTrace();

        }

    }

    /**
     * When the ad could not be shown, saving goes ahead without it.
     */
    @Override
    public void notLoadedYetGoAhead() {

        saveAndExport();

    }

    /**
     * Receives the colour for type 1 from showChoiceDialog.
     */
    @Override
    public void dispatchTwentyFifth(int buttonType) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).dispatchTwentyFifth(buttonType);

        }

    }

    /**
     * Falls back to the first page when no page has been selected yet. It returns null only when
     * the adapter is missing or has no pages, which is why every caller checks for null.
     */
    public final Fragment currentPage() {

        if (currentFragment == null) {

            if (pageAdapter != null && pageAdapter.getItemCount() > 0) {

                // The fallback is cached in currentFragment, so later calls keep returning page 0
                // until setCurrentPage records a selection.
                currentFragment = pageAdapter.createFragment(0);

            }

        }

        return currentFragment;

    }

    /**
     * Activities are started for result from this fragment, so results arrive here and are passed
     * on to the visible page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Every request code is forwarded, including the share screen's 121; the page decides what
        // to do with each.
        super.onActivityResult(requestCode, resultCode, data);

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).onActivityResult(requestCode, resultCode, data);

        }

    }

    /**
     * Closing the interstitial starts the export.
     */
    @Override
    public void onAdClosed() {

        saveAndExport();

    }

    /**
     * Reports to Crashlytics only while attached and only when the error carries non-empty
     * response info. The empty-field placeholders keep the report readable.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

        if (ActivityUtils.isValidActivity(parentActivity) && isAdded() && loadAdError.getResponseInfo() != null
                && loadAdError.getResponseInfo().toString() != null
                && loadAdError.getResponseInfo().toString().length() > 0) {

            String name = appName;
            String responseInfo = loadAdError.getResponseInfo().toString();
            int code = loadAdError.getCode();

            StringBuilder builder = new StringBuilder("App Message : ");
            builder.append("Fail To load InterstitialAd from FAN.");
            builder.append("\nAdmob Message : ");
            builder.append(loadAdError.getMessage().length() > 0 ? loadAdError.getMessage() : "Message Empty !!");
            builder.append("\nAdmob Domain Name : ");
            builder.append(loadAdError.getDomain().length() > 0 ? loadAdError.getDomain() : "Domain Name Empty !!");
            builder.append("\nAdmob Cause Details : ");
            builder.append(loadAdError.getCause() != null && loadAdError.getCause().toString().length() > 0
                    ? loadAdError.getCause().toString() : "Cause Details Null !!");

            // The assembled text goes to ActivityUtils.buildErrorMessage together with this
            // class's tag, the response info, the error code and the app name.
            String admobMessage = ActivityUtils.buildErrorMessage(TAG, "loadInterstitialAd() ", "onAdFailedToLoad(loadAdError) ",
                    responseInfo, code, name, builder.toString());

            if (FirebaseCrashlytics.getInstance() != null) {

                CommonUtils2.recordCrash(admobMessage, FirebaseCrashlytics.getInstance());

            }

        }

    }

    /**
     * activity is taken from parentActivity, not from the context argument. Code in onCreate uses
     * it right away.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        (this.activity = parentActivity).getAssets();
        // Analytics is created on each attach from the same parent activity.
        analyticsManager = new AnalyticsManager(parentActivity);
    }

    /**
     * Back handling order: an open layer panel closes first, then an open editor panel is popped.
     * Only then is the leave dialog shown: stop editing when opened from My Design, otherwise
     * save, discard or cancel.
     */
    public void onBackPress() {

        if (layerPanelOpen) {

            // Passing !layerPanelOpen, which is false here, asks the page to close its layer
            // panel. The method returns even when there is no page to ask.
            if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                ((CardEditFragment) currentPage()).showLayerPanel(!layerPanelOpen);

            }

            return;

        }

        try {

            // The shared SessionHandler value is cleared on every back press that gets past the
            // layer panel.
            SessionHandler.lastValue = "";

            FragmentManager fm = getFragmentManager();
            if (fm != null && fm.getBackStackEntryCount() > 0) {

                fm.popBackStack();
                // Clearing the type after the pop lets the same panel be opened again.
                currentFragmentType = -1;
                return;

            }

            getChildFragmentManager().getBackStackEntryCount();

        } catch (Throwable e) {

            e.printStackTrace();

        }

        // Reached when nothing was popped, including when the pop attempt threw.
        if (fromMyDesign) {

            try {

                AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance(getString(R.string.dialog_confirm), getString(R.string.stop_editing_dialog), getString(R.string.yes), getString(R.string.no));
                dialogFragment.listener = new ConfirmStopListener(this);

                if (ActivityUtils.isValidActivity(activity) && isAdded()) {

                    Dialog dialog = dialogFragment.createDialog(activity);
                    if (dialog != null) {

                        dialog.show();

                    }

                }

            } catch (Throwable e) {

                e.printStackTrace();

            }

        } else {

            try {

                // Three buttons; DraftDialogListener saves the draft, leaves the editor or just
                // closes.
                AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance("Confirm", "Do you want to save template in draft?", "Save as Draft", "Discard", "Cancel");
                dialogFragment.listener = new DraftDialogListener(this);

                if (ActivityUtils.isValidActivity(activity) && isAdded()) {

                    Dialog dialog = dialogFragment.createDialog(activity);
                    if (dialog != null) {

                        dialog.show();

                    }

                }

            } catch (Throwable e) {

                e.printStackTrace();

            }

        }

    }

    /**
     * One handler, chosen by view id, for the toolbar, the page arrows, the lock, the main layout
     * and the views of the save-options dialog. Ids without a case fall to the empty default.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnAddImage:

                if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                    CardEditFragment cardEditFragment = (CardEditFragment) currentPage();
                    // Add Image and AI Remove both start the page's permission flow. They differ
                    // only in these two values: 2 and 1 here, 3 and 4 for AI Remove.
                    cardEditFragment.pickerMode = 2;
                    cardEditFragment.pickerAction = 1;
                    cardEditFragment.requestPermission();

                }

                break;

            case R.id.btnAddPage:

                // clickLocked drops taps within 500 ms of the last one; resetClickRunnable clears
                // it. Without the handler and runnable from onCreateView the lock is never
                // released.
                if (!clickLocked) {

                    clickLocked = true;

                    if (handler != null && resetClickRunnable != null) {

                        handler.postDelayed(resetClickRunnable, 500L);

                    }

                    if (ActivityUtils.isValidActivity(getActivity()) && isAdded()) {

                        // Here we can manage adding a new Page and that page will be on specified position.
                        if (currentPosition != -1) {

                            // With no page selected (-1) the static position keeps its previous
                            // value.
                            ApiConfig.selectedPagePosition = currentPosition;

                        }

                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        if (fm != null) {

                            AddPageDialogFragment addPageDialogFragment = new AddPageDialogFragment();
                            Bundle bundle = new Bundle();
                            // The dialog receives the whole project and the orientation, and
                            // reports back to this fragment as its listener.
                            bundle.putSerializable("multiple_page_json_obj", multiPageData);
                            bundle.putInt("orientation", orientation);
                            addPageDialogFragment.setArguments(bundle);
                            addPageDialogFragment.setStyle(0, R.style.AddNewPageDialogTheme);
                            addPageDialogFragment.listener = this;

                            String tag = AddPageDialogFragment.class.getName();

                            // Committing after the activity has saved its state throws; the
                            // failure is logged and the dialog does not appear.
                            try {

                                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                fragmentTransaction.add(addPageDialogFragment, tag);
                                fragmentTransaction.commit();

                            } catch (Throwable e) {

                                ActivityUtils.logError(new Throwable("Can not perform this action after onSaveInstanceState : Issue Resolve"));

                            }

                        }

                    }

                }

                break;

            case R.id.btnAddText:

                // Uses the same 500 ms lock as Add Page.
                if (!clickLocked) {

                    clickLocked = true;

                    if (handler != null && resetClickRunnable != null) {

                        handler.postDelayed(resetClickRunnable, 500L);

                    }

                    if (ActivityUtils.isValidActivity(getActivity()) && isAdded()) {

                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        if (fm != null) {

                            // The text entry dialog opens full screen with empty ip_text and
                            // is_update false, and reports back to this fragment.
                            PanelHost panelHost = new PanelHost();

                            Bundle bundle = new Bundle();
                            bundle.putString("ip_text", "");
                            bundle.putBoolean("is_update", false);
                            panelHost.setArguments(bundle);
                            panelHost.setStyle(0, R.style.FullScreenDialog);
                            panelHost.listener = this;
                            panelHost.show(fm, PanelHost.class.getName());

                        }

                    }

                }

                break;

            case R.id.btnAiRemove:

                if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                    CardEditFragment cardEditFragment = (CardEditFragment) currentPage();
                    cardEditFragment.pickerMode = 3;
                    cardEditFragment.pickerAction = 4;
                    cardEditFragment.requestPermission();

                }
                break;

            case R.id.btnBackgroundImage:

                // Opens the background activity (page id 7).
                openEditorPage(7, null);

                break;

            case R.id.btnCamera:

                // Opens the camera panel (page id 2).
                openEditorPage(2, null);
                break;

            case R.id.btnClose:

                // The close button behaves exactly like a back press.
                onBackPress();

                break;

            case R.id.btnCloseLayer:

                // Closes the layer panel only when it is open; a closed panel is not opened from
                // here.
                if (layerPanelOpen && currentPage() != null && currentPage() instanceof CardEditFragment) {

                    ((CardEditFragment) currentPage()).showLayerPanel(!layerPanelOpen);

                }

                break;

            case R.id.btnCopy:

                if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                    CardEditFragment cardEditFragment = (CardEditFragment) currentPage();
                    // Copies are shifted diagonally by scale * 10 so they do not sit exactly on
                    // the original. At scale 1.5 that is 15 px on each axis.
                    float offset = CardEditFragment.scale * 10.0F;
                    Sticker selectedSticker = cardEditFragment.selectedSticker;

                    // Nothing is copied unless a selected, visible sticker exists. copyInProgress
                    // is set on the page before any branch runs.
                    if (selectedSticker != null && selectedSticker.isStickerVisible) {

                        cardEditFragment.copyInProgress = true;

                        StickerView textStickerView = cardEditFragment.textStickerView;
                        if (textStickerView != null && textStickerView.getCurrentSticker() != null
                                && cardEditFragment.textStickerView.getCurrentSticker() instanceof TextSticker) {

                            // stickerCount is increased before use, so each copy gets a new id
                            // within this page.
                            cardEditFragment.stickerCount++;

                            TextSticker currentSticker = (TextSticker) cardEditFragment.textStickerView.getCurrentSticker();

                            TextJson textJson = new TextJson();
                            // The JSON keeps the original's id, but the new sticker gets
                            // stickerCount as its id further down.
                            textJson.setId(currentSticker.stickerId);
                            textJson.setText(currentSticker.text);
                            textJson.setSize(currentSticker.fontSize);
                            textJson.setColor(ActivityUtils.formatHexColor(currentSticker.textColor));
                            textJson.setTextAlign(currentSticker.alignment);
                            textJson.setFontName(currentSticker.fontName);
                            textJson.setTextAlign(currentSticker.alignment);
                            // Opacity is truncated to an int.
                            textJson.setOpacity((int) currentSticker.opacity);
                            double angle = currentSticker.getRotation();
                            textJson.setAngle(Double.isNaN(angle) ? 0.0 : angle);
                            // Only the low 24 bits of the shadow colour are kept, which drops the
                            // alpha channel: 0x80FF0000 becomes "#FF0000".
                            textJson.setShadowColor(String.format("#%06X", Integer.valueOf(0xffffff & currentSticker.shadowColor)));
                            double shadowRadius = currentSticker.shadowRadius;
                            textJson.setShadowRadius(!Double.isNaN(shadowRadius) ? shadowRadius : 0.0);
                            // The shadow distance is filled from shadowRadius.
                            textJson.setShadowDistance(currentSticker.shadowRadius);
                            textJson.setShadowColor(String.format("#%06X", Integer.valueOf(0xffffff & currentSticker.shadowColor)));
                            textJson.setLine_spacing(currentSticker.lineSpacing);
                            textJson.setLatter_spacing(currentSticker.letterSpacing);
                            textJson.setUnderline(currentSticker.getUnderline());
                            textJson.setTextStyle(currentSticker.textStyle);
                            textJson.setReEdited(Boolean.TRUE);

                            // The copy takes the original's full transform matrix and is then
                            // translated by offset. Size, rotation and position therefore match
                            // apart from the shift.
                            float[] values = new float[9];
                            currentSticker.matrix.getValues(values);
                            textJson.setValues(values);

                            Sticker copy = cardEditFragment.createTextSticker(textJson);
                            Matrix matrix = new Matrix();
                            matrix.setValues(textJson.getValues());
                            matrix.postTranslate(offset, offset);
                            // The translated matrix is copied into the copy's own matrix. At scale
                            // 2 the copy lands 20 px right of and 20 px below the original.
                            copy.matrix.set(matrix);

                            StickerView targetView = cardEditFragment.textStickerView;
                            int stickerId = cardEditFragment.stickerCount;
                            // The copy becomes the view's current sticker, takes the view's
                            // sticker type, gets its colour applied and is appended to the view's
                            // sticker list.
                            targetView.currentSticker = copy;
                            copy.stickerId = stickerId;
                            copy.stickerType = targetView.stickerType;
                            targetView.applyStickerColor(copy, copy.color);
                            targetView.stickers.add(copy);

                            StickerView.OnStickerOperationListener operationListener = targetView.onStickerOperationListener;
                            if (operationListener != null) {

                                // Listeners are told about the copy as a newly added sticker, like
                                // any other addition.
                                operationListener.onStickerAdded(copy);

                            }

                            targetView.invalidate();
                            // Ends here so a text copy never falls into the drawable branches
                            // below.
                            break;

                        }

                        if (cardEditFragment.selectedSticker instanceof DrawableSticker) {

                            StickerView imageStickerView = cardEditFragment.imageStickerView;
                            // Drawables of sticker type 2 are copied in the image sticker view.
                            // Any other drawable is copied in the general sticker view.
                            if (imageStickerView != null && imageStickerView.getCurrentSticker() != null
                                    && cardEditFragment.imageStickerView.getCurrentSticker().stickerType == 2) {

                                StickerView targetView = cardEditFragment.imageStickerView;
                                // The JSON form supplies the drawable, size, position, opacity and
                                // angle. The copy is placed offset pixels right of and below the
                                // original.
                                ImageStickerJson imageJson = targetView.toImageStickerInfoWithDrawable(targetView.getCurrentSticker());
                                if (imageJson != null) {

                                    try {

                                        if (imageJson.getDrawable() != null) {

                                            DrawableSticker drawableSticker = new DrawableSticker(imageJson.getDrawable(), imageJson.getWidth().floatValue(),
                                                    imageJson.getHeight().floatValue());
                                            // stickerCount is raised before use, as for text
                                            // copies, so the new sticker gets a fresh id.
                                            cardEditFragment.stickerCount++;
                                            drawableSticker.url = imageJson.getImageStickerImage();
                                            drawableSticker.setAlpha(imageJson.getOpacity());
                                            // Placement also needs the card size and the page
                                            // scale, so cardData must be set on the page.
                                            cardEditFragment.imageStickerView.addStickerTransformed(drawableSticker, cardEditFragment.stickerCount,
                                                    imageJson.getXPos() + offset, imageJson.getYPos() + offset,
                                                    cardEditFragment.cardData.getWidth(), cardEditFragment.cardData.getHeight(),
                                                    CardEditFragment.scale, imageJson.getAngle(), false);

                                        }

                                    } catch (Throwable e) {

                                        e.printStackTrace();

                                    }

                                }

                                // Type 2 drawables end here whether or not the copy was made.
                                break;

                            }

                            // General stickers also copy the colour-change, visibility and lock
                            // flags, and get the stored colour applied when one is set.
                            StickerView stickerView = cardEditFragment.stickerView;
                            if (stickerView != null && stickerView.getCurrentSticker() != null) {

                                StickerView targetView = cardEditFragment.stickerView;
                                StickerJson stickerJson = targetView.toStickerInfoWithDrawable(targetView.getCurrentSticker());
                                if (stickerJson != null) {

                                    try {

                                        if (stickerJson.getDrawable() != null) {

                                            DrawableSticker drawableSticker = new DrawableSticker(stickerJson.getDrawable(), stickerJson.getWidth().floatValue(),
                                                    stickerJson.getHeight().floatValue());
                                            cardEditFragment.stickerCount++;
                                            drawableSticker.url = stickerJson.getStickerImage();
                                            drawableSticker.setAlpha(stickerJson.getOpacity());
                                            drawableSticker.isStickerColorChange = stickerJson.getStickerColorChange();
                                            drawableSticker.isStickerVisible = stickerJson.getStickerVisible();
                                            drawableSticker.isStickerLock = stickerJson.getStickerLock();
                                            cardEditFragment.stickerView.addStickerTransformed(drawableSticker, cardEditFragment.stickerCount,
                                                    stickerJson.getXPos() + offset, stickerJson.getYPos() + offset,
                                                    cardEditFragment.cardData.getWidth(), cardEditFragment.cardData.getHeight(),
                                                    CardEditFragment.scale, stickerJson.getAngle(), false);

                                            if (stickerJson.getColor() != null && !stickerJson.getColor().isEmpty()) {

                                                // Color.parseColor throws on a malformed colour
                                                // string; the catch below prints it, and the copy
                                                // stays added without that colour.
                                                cardEditFragment.stickerView.applyStickerColor(drawableSticker, Color.parseColor(stickerJson.getColor()));

                                            }

                                        }

                                    } catch (Throwable e) {

                                        e.printStackTrace();

                                    }

                                }

                            }

                        }

                    }

                }

                break;

            case R.id.btnGraphics:

                // Graphics, Shapes and Text Art all open the sticker panel (4) through the page
                // and differ only in logoStickerType: 1, 2 and 3.
                logoStickerType = 1;

                if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                    CardEditFragment cardEditFragment = (CardEditFragment) currentPage();
                    cardEditFragment.panelMode = 2;
                    cardEditFragment.onPanelChanged(4, null);

                }

                break;

            case R.id.btnLayer:

                // Asks the page to open the panel when it is closed and to close it when it is
                // open.
                if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                    ((CardEditFragment) currentPage()).showLayerPanel(!layerPanelOpen);

                }

                break;

            case R.id.btnLock: {

                // Lock state is kept both here and on the page, and on each of its three sticker
                // views. Each sticker in stickerView also carries the flag, and the layer list is
                // redrawn to show it.
                boolean check = !this.locked;
                // lockButton and all three sticker views are used without null checks, so this
                // case needs the view built and the current page fully created.
                this.locked = check;

                lockButton.setImageResource(check ? R.drawable.ic_editor_lock : R.drawable.ic_editor_unlock);

                if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                    CardEditFragment cardEditFragment = (CardEditFragment) currentPage();
                    // The page keeps its own lock flag as well as this fragment's.
                    cardEditFragment.locked = check;

                    StickerView textStickerView = cardEditFragment.textStickerView;
                    textStickerView.locked = check;
                    textStickerView.invalidate();

                    StickerView imageStickerView = cardEditFragment.imageStickerView;
                    imageStickerView.locked = check;
                    imageStickerView.invalidate();

                    StickerView stickerView = cardEditFragment.stickerView;
                    stickerView.locked = check;
                    stickerView.invalidate();

                    StickerView lockedStickerView = cardEditFragment.stickerView;
                    if (lockedStickerView != null) {

                        Iterator<Sticker> iterator = lockedStickerView.getAllSticker().iterator();
                        while (iterator.hasNext()) {

                            iterator.next().isStickerLock = check;

                        }

                    }

                    cardEditFragment.updateLayerList();

                }

                break;

            }

            case R.id.btnMyArt:

                if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                    CardEditFragment cardEditFragment = (CardEditFragment) currentPage();
                    cardEditFragment.panelMode = 2;
                    cardEditFragment.onPanelChanged(8, null);

                }

                break;

            case R.id.btnPageNext:

                // pageNavLocked drops arrow taps within 100 ms of the last one. The page change is
                // posted to the pager rather than done inline.
                if (!pageNavLocked) {

                    if (editorPager != null && currentPosition >= 0) {

                        // Nothing is posted when no page has been selected yet (currentPosition
                        // -1), but the 100 ms lock is still taken.
                        editorPager.post(new NextPageRunnable(this));

                    }

                    this.pageNavLocked = true;

                    // Each tap builds a new Handler on the calling thread's looper to release the
                    // lock.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            EditorFragment.this.pageNavLocked = false;

                        }

                    }, 100L);

                }

                break;

            case R.id.btnPagePrevious:

                if (!pageNavLocked) {

                    if (editorPager != null && currentPosition >= 0) {

                        // Same as the next-page case, posting a PreviousPageRunnable instead.
                        editorPager.post(new PreviousPageRunnable(this));

                    }

                    this.pageNavLocked = true;

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            EditorFragment.this.pageNavLocked = false;

                        }

                    }, 100L);

                }

                break;

            case R.id.btnProfile:

                // Profile opens the brand kit panel (page id 9).
                openEditorPage(9, null);
                break;

            case R.id.btnRedo:

                try {

                    // Failures in the page's redo are printed and swallowed.
                    if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                        ((CardEditFragment) currentPage()).redo();

                    }

                } catch (Throwable e) {

                    e.printStackTrace();

                }

                break;

            case R.id.btnSave:

                // For non-purchased users the output folder is deleted and recreated before every
                // save, which leaves it empty.
                if (!AppSettings.getInstance().isPurchased()) {

                    // The folder is the app folder name under the file helper's base directory.
                    String folder = getFileHelper().getBaseDirectory() + File.separator + BusinessCardApplication.folderName;
                    if (getFileHelper().exists(folder)) {

                        getFileHelper().delete(folder);

                    }

                    getFileHelper().createDirectory(folder);

                }

                // The save click is recorded before the permission step, whichever path follows.
                AppSettings.getInstance().setSaveClicked(true);

                // Action 1 asks for storage permissions only and leads to the watermark question
                // or the page-count check.
                saveAction = 1;

                // From API 33 the legacy storage permissions are no longer granted, so the Dexter
                // request is skipped and save continues directly.
                if (Build.VERSION.SDK_INT >= 33) {

                    checkPermissionAndSave();
                    break;

                }

                requestPermission();

                break;

            case R.id.btnShapes:

                logoStickerType = 2;

                // Shapes: same panel as Graphics, with logoStickerType 2.
                if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                    CardEditFragment cardEditFragment = (CardEditFragment) currentPage();
                    cardEditFragment.panelMode = 2;
                    cardEditFragment.onPanelChanged(4, null);

                }

                break;

            case R.id.btnText:

                // Opens the text panel (page id 3), or hands an empty bundle to the one already
                // open.
                openEditorPage(3, null);

                break;

            case R.id.btnTextArt:

                // Text Art: same panel as Graphics, with logoStickerType 3.
                logoStickerType = 3;

                if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                    CardEditFragment cardEditFragment = (CardEditFragment) currentPage();
                    cardEditFragment.panelMode = 2;
                    cardEditFragment.onPanelChanged(4, null);

                }

                break;

            case R.id.btnUndo:

                try {

                    // Failures in the page's undo are printed and swallowed.
                    if (currentPage() != null && currentPage() instanceof CardEditFragment) {

                        ((CardEditFragment) currentPage()).undo();

                    }

                } catch (Throwable e) {

                    e.printStackTrace();

                }

                break;

            case R.id.btn_dim_hd:

                // Picking HD always sets pngDim. pdfDim follows only when PDF is the selected
                // format.
                pngDim = 2;

                // The dialog is then redrawn for the current format, so the radios and the default
                // box follow the new choice.
                if (selectedFormat == 1) {

                    updateFormatOptions(1);

                } else if (selectedFormat == 2) {

                    updateFormatOptions(2);

                } else if (selectedFormat == 3) {

                    pdfDim = 2;
                    updateFormatOptions(selectedFormat);

                }

                break;

            case R.id.btn_dim_original:

                pngDim = 1;

                if (selectedFormat == 1) {

                    updateFormatOptions(1);

                } else if (selectedFormat == 2) {

                    updateFormatOptions(2);

                } else if (selectedFormat == 3) {

                    pdfDim = 1;
                    updateFormatOptions(selectedFormat);

                }

                break;

            case R.id.btn_jpeg:

                // JPEG and PNG leave the cards-per-sheet counter as it is; only PDF resets it.
                selectedFormat = 1;

                updateFormatOptions(1);

                break;

            case R.id.btn_pdf:

                selectedFormat = 3;

                updateFormatOptions(3);
                // Selecting PDF resets the cards-per-sheet counter to the fit computed when the
                // dialog opened.
                currentPageNo = defaultPages;
                setPageCounter(currentPageNo);

                break;

            case R.id.btn_png:

                selectedFormat = 2;

                updateFormatOptions(2);

                break;

            case R.id.dim_hd:
            case R.id.dim_lin_hd:
            case R.id.txt_label_hd:

                // These views set both dimensions at once, whatever format is selected.
                pngDim = 2;
                pdfDim = 2;
                updateFormatOptions(selectedFormat);

                break;

            case R.id.dim_lin_original:
            case R.id.dim_original:
            case R.id.txt_label_original:

                pngDim = 1;
                pdfDim = 1;
                updateFormatOptions(selectedFormat);

                break;

            case R.id.main_relative:

                // A tap on the main layout closes an open layer panel and does nothing otherwise.
                if (layerPanelOpen && currentPage() != null && currentPage() instanceof CardEditFragment) {

                    ((CardEditFragment) currentPage()).showLayerPanel(!layerPanelOpen);

                }

                break;

            default:
                break;

        }

    }

    /**
     * Needs activity from onAttach. It builds the stores, the page adapter and Gson, then reads
     * the launch arguments into the project and the launch flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity.getWindow().setSoftInputMode(32);
        presenter = new GlideImageLoader(activity);
        jsonStore = new DraftStore(activity);
        dataStore = new DataStore(activity);
        activity.getApplicationContext().getAssets();
        this.appName = getString(R.string.app_name);

        // The adapter uses the child fragment manager and this fragment's lifecycle, so the pages
        // belong to this editor.
        pageAdapter = new PageAdapter(getChildFragmentManager(), getLifecycle());

        getGson();

        Bundle bundle = this.getArguments();
        if (bundle != null) {

            // getInt returns 0, not -1, when the key is missing. In that case the draft query runs
            // for id 0.
            reEditId = bundle.getInt("re_edit_id");
            MultiPageJsonList multiPageData = null;
            // With a store and any id other than -1, the project is read from the database first.
            if (this.jsonStore != null && reEditId != -1) {

                DraftStore store = this.jsonStore;
                Uri contentUri = BusinessCardContentProvider.CONTENT_URI;
                ContentResolver resolver = store.contentResolver;
                if (resolver != null && contentUri != null) {

                    // If several rows match, each overwrites the last. The row read last, the
                    // oldest by updated_time, wins. When no row is found, the serialized object
                    // from the arguments is used.
                    Cursor cursor = resolver.query(contentUri, null, "id = ?",
                            new String[]{String.valueOf(reEditId)}, "updated_time DESC");
                    if (cursor != null) {

                        if (cursor.moveToFirst()) {

                            do {
                                // Each matching row's json_data is parsed, and the row id is
                                // written back into the parsed project.
                                multiPageData = store.getGson()
                                        .fromJson(cursor.getString(cursor.getColumnIndex("json_data")), MultiPageJsonList.class);
                                multiPageData.setReEdit_Id(cursor.getInt(cursor.getColumnIndex("id")));
                            } while (cursor.moveToNext());

                        }

                        // The cursor is closed only after the loop; an exception while parsing
                        // skips this close.
                        cursor.close();

                    }

                }

                if (multiPageData == null) {

                    multiPageData = (MultiPageJsonList) bundle.getSerializable("multiple_page_json_obj");

                }

            } else {

                multiPageData = (MultiPageJsonList) bundle.getSerializable("multiple_page_json_obj");

            }

            this.multiPageData = multiPageData;

            if (multiPageData != null) {

                // The loaded project is marked to show the last-edit dialog. Saved exports mark it
                // false.
                multiPageData.setShowLastEditDialog(true);

            }

            // Missing keys give 0 or false. is_custom_design 1 delays the fix-position tooltip in
            // onViewCreated.
            customDesign = bundle.getInt("is_custom_design");
            freshCard = bundle.getBoolean("is_fresh_card");
            profileUpdate = bundle.getBoolean("is_profile_update");
            fromMyDesign = bundle.getBoolean("is_come_from_my_design", false);
            fromCutouts = bundle.getBoolean("come_from_cutouts", false);
            orientation = bundle.getInt("orientation");

        }

    }

    /**
     * Only inflates the layout, finds views and builds the two handlers. Listeners are attached
     * later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_editor_new, container, false);

        saveText = rootView.findViewById(R.id.btnSave);
        lockButton = rootView.findViewById(R.id.btnLock);
        layerButton = rootView.findViewById(R.id.btnLayer);
        undoButton = rootView.findViewById(R.id.btnUndo);
        redoButton = rootView.findViewById(R.id.btnRedo);
        showSampleButton = rootView.findViewById(R.id.btnShowSample);
        copyButton = rootView.findViewById(R.id.btnCopy);
        closeButton = rootView.findViewById(R.id.btnClose);
        textFragmentContainer = rootView.findViewById(R.id.layoutTextFragment);
        // The panel container starts hidden; showSidePanel reveals it when a panel opens.
        if (textFragmentContainer != null) {
            textFragmentContainer.setVisibility(View.GONE);
        }
        pageCountText = rootView.findViewById(R.id.txtNoOfPages);
        addPageButton = rootView.findViewById(R.id.btnAddPage);
        addTextButton = rootView.findViewById(R.id.btnAddText);
        addImageButton = rootView.findViewById(R.id.btnAddImage);
        textButton = rootView.findViewById(R.id.btnText);
        graphicsButton = rootView.findViewById(R.id.btnGraphics);
        shapesButton = rootView.findViewById(R.id.btnShapes);
        textArtButton = rootView.findViewById(R.id.btnTextArt);

        myArtButton = rootView.findViewById(R.id.btnMyArt);
        backgroundButton = rootView.findViewById(R.id.btnBackgroundImage);
        profileButton = rootView.findViewById(R.id.btnProfile);
        aiRemoveButton = rootView.findViewById(R.id.btnAiRemove);
        proAiImage = rootView.findViewById(R.id.imgProAi);
        layerListView = rootView.findViewById(R.id.layerListView);
        closeLayerButton = rootView.findViewById(R.id.btnCloseLayer);
        layLayers = rootView.findViewById(R.id.layLayers);
        zoomOutButton = rootView.findViewById(R.id.btnCanvasZoomOut);
        zoomInButton = rootView.findViewById(R.id.btnCanvasZoomIn);
        editorPager = rootView.findViewById(R.id.editorViewpager);

        pageIndicator = rootView.findViewById(R.id.pageIndicator);
        nextPageButton = rootView.findViewById(R.id.btnPageNext);
        previousPageButton = rootView.findViewById(R.id.btnPagePrevious);
        pageIndicatorLayout = rootView.findViewById(R.id.layPageIndicator);
        mainLayout = rootView.findViewById(R.id.main_relative);

        // Both handlers are created on the main thread here, so their posted runnables run there
        // too.
        handler = new Handler();
        touchHandler = new Handler();
        // Releases the 500 ms click lock taken in onClick.
        resetClickRunnable = () -> clickLocked = false;

        return rootView;

    }

    /**
     * Removes any progress bar left by an unfinished export before the fields are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        hideProgressBar_();

        releaseResources();

    }

    /**
     * Detaches listeners and drops view references, including the save-dialog views that are held
     * in fields. Non-view state is released in releaseResources.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (closeButton != null) {

            closeButton.setOnClickListener(null);
            closeButton = null;

        }
        if (copyButton != null) {

            copyButton.setOnClickListener(null);
            copyButton = null;

        }
        if (showSampleButton != null) {

            showSampleButton.setOnClickListener(null);
            showSampleButton = null;

        }
        if (lockButton != null) {

            lockButton.setOnClickListener(null);
            lockButton = null;

        }
        if (layerButton != null) {

            layerButton.setOnClickListener(null);
            layerButton = null;

        }
        if (undoButton != null) {

            undoButton.setOnClickListener(null);
            undoButton = null;

        }
        if (redoButton != null) {

            redoButton.setOnClickListener(null);
            redoButton = null;

        }

        if (saveText != null) {

            saveText.setOnClickListener(null);
            saveText = null;

        }

        if (closeLayerButton != null) {

            closeLayerButton.setOnClickListener(null);
            closeLayerButton = null;

        }

        if (textFragmentContainer != null) {

            textFragmentContainer.removeAllViews();
            textFragmentContainer = null;

        }

        if (layerListView != null) {

            layerListView.setAdapter(null);
            layerListView = null;

        }

        if (layLayers != null) {

            layLayers.removeAllViews();
            layLayers = null;

        }

        if (addTextButton != null) {

            addTextButton.removeAllViews();
            addTextButton = null;

        }

        if (textButton != null) {

            textButton.removeAllViews();
            textButton = null;

        }

        if (addImageButton != null) {

            addImageButton.removeAllViews();
            addImageButton = null;

        }

        if (backgroundButton != null) {

            backgroundButton.removeAllViews();
            backgroundButton = null;

        }

        if (graphicsButton != null) {

            graphicsButton.removeAllViews();
            graphicsButton = null;

        }

        if (shapesButton != null) {

            shapesButton.removeAllViews();
            shapesButton = null;

        }

        if (textArtButton != null) {

            textArtButton.removeAllViews();
            textArtButton = null;

        }

        if (myArtButton != null) {

            myArtButton.removeAllViews();
            myArtButton = null;

        }

        if (jpegRadio != null) {

            jpegRadio.setOnClickListener(null);
            jpegRadio = null;

        }

        if (pngRadio != null) {

            pngRadio.setOnClickListener(null);
            pngRadio = null;

        }

        if (pdfRadio != null) {

            pdfRadio.setOnClickListener(null);
            pdfRadio = null;

        }

        if (originalDimRadio != null) {

            originalDimRadio.setOnClickListener(null);
            originalDimRadio = null;

        }

        if (hdDimRadio != null) {

            hdDimRadio.setOnClickListener(null);
            hdDimRadio = null;

        }

        if (closeDialogButton != null) {

            closeDialogButton.setOnClickListener(null);
            closeDialogButton = null;

        }

        if (increaseButton != null) {

            increaseButton.setOnClickListener(null);
            increaseButton = null;

        }

        if (decreaseButton != null) {

            decreaseButton.setOnClickListener(null);
            decreaseButton = null;

        }

        if (setAsDefaultCheck != null) {

            setAsDefaultCheck.setOnClickListener(null);
            setAsDefaultCheck = null;

        }

        if (originalDimLayout != null) {

            originalDimLayout.setOnClickListener(null);
            originalDimLayout = null;

        }

        if (hdDimLayout != null) {

            hdDimLayout.setOnClickListener(null);
            hdDimLayout = null;

        }

        if (originalDimText != null) {

            originalDimText.setOnClickListener(null);
            originalDimText = null;

        }

        if (hdDimText != null) {

            hdDimText.setOnClickListener(null);
            hdDimText = null;

        }

        if (originalLabelText != null) {

            originalLabelText.setOnClickListener(null);
            originalLabelText = null;

        }

        if (hdLabelText != null) {

            hdLabelText.setOnClickListener(null);
            hdLabelText = null;

        }

        if (setAsDefaultText != null) {

            setAsDefaultText.setOnClickListener(null);
            setAsDefaultText = null;

        }

        // The print options layout has no listener, so it is only dereferenced.
        if (printOptionsLayout != null) {

            printOptionsLayout = null;

        }

        if (selectedNoText != null) {

            selectedNoText = null;

        }

    }

    /**
     * The second call site of releaseResources; the first is onDestroy.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        releaseResources();

    }

    /**
     * While resumed is false, exportAllPages leaves exportPending set and exportIndex past the
     * last page, so the share screen waits for onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        resumed = false;

        if (AdManager.getInstance() != null) {

            AdManager.getInstance().pause();

        }

    }

    /**
     * Resumes ads, finishes a deferred image export, refreshes the page's layers and updates the
     * AI pro badge.
     */
    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        if (AdManager.getInstance() != null) {

            AdManager.getInstance().resume();

        }

        // Reruns exportAllPages, which goes straight to its final branch because exportIndex was
        // not reset. It stores the project again, now as an update, and opens the share screen.
        if (exportPending) {

            exportAllPages();

        }

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).refreshLayers();

        }

        // The AI pro badge follows the purchase state on each resume; purchased users also get
        // aiRemoveButton's weight sum set to 1.
        if (AppSettings.getInstance().isPurchased()) {

            if (proAiImage != null) {

                proAiImage.setVisibility(View.GONE);
                aiRemoveButton.setWeightSum(1.0F);

            }

        } else {

            if (proAiImage != null) {

                proAiImage.setVisibility(View.VISIBLE);

            }

        }

    }

    /**
     * The zoom buttons repeat through touchRunnable. ACTION_DOWN records the button and posts the
     * runnable at once; ACTION_UP or ACTION_CANCEL removes every pending callback on touchHandler. Returning true
     * consumes the gesture, so these buttons get no click events.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();

        if (action != MotionEvent.ACTION_DOWN) {

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

                if (touchHandler != null) {

                    touchHandler.removeCallbacksAndMessages(null);

                }

            }

        } else {

            touchedViewId = view.getId();

            if (touchHandler != null && touchRunnable != null) {

                touchHandler.removeCallbacksAndMessages(null);
                touchHandler.postDelayed(touchRunnable, 0L);

            }

        }

        return true;

    }

    /**
     * Records the install state, opens the user guide, preloads the save ad, wires every listener,
     * builds the pages from the project, shows the fix-position tooltip and sets up the layer
     * list. It must run after onCreate has loaded multiPageData and onCreateView has found the
     * views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Records install state only once, while it is still 0. It becomes 1 before the first-time
        // flag is cleared and 2 otherwise.
        if (AppSettings.getInstance().getFreshAppInstall() == 0) {

            if (AppSettings.getInstance().sharedPreferences.getBoolean("is_first_time", true)) {

                AppSettings settings = AppSettings.getInstance();
                settings.editor.putInt("is_fresh_app_install", 1);
                settings.editor.commit();

            } else {

                AppSettings settings = AppSettings.getInstance();
                settings.editor.putInt("is_fresh_app_install", 2);
                settings.editor.commit();

            }

        }

        // The guide opens on each editor start while is_first_time is still true; this method
        // never clears that flag.
        if (AppSettings.getInstance().sharedPreferences.getBoolean("is_first_time", true) && ActivityUtils.isValidActivity(activity)) {

            startActivity(new Intent(activity, UserGuideActivity.class));

        }

        if (ActivityUtils.isValidActivity(activity)) {

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        }

        // Unpurchased users get the save interstitial loaded here, ahead of onSaveClicked.
        if (!AppSettings.getInstance().isPurchased()) {

            if (AdConfig.getInstance().isInterstitialAdsEnabled() && AdManager.getInstance() != null) {

                AdManager.getInstance().loadInterstitialAd(AdPlacements.Interstitial.SAVE);

            }

            if (proAiImage != null) {

                proAiImage.setVisibility(View.VISIBLE);

            }

        } else {

            if (proAiImage != null) {

                proAiImage.setVisibility(View.GONE);
                aiRemoveButton.setWeightSum(1.0F);

            }

        }

        // Toolbar, arrows and the main layout go to onClick; the zoom buttons use onTouch instead,
        // so they can repeat while held.
        if (copyButton != null) {

            copyButton.setOnClickListener(this);

        }
        if (closeButton != null) {

            closeButton.setOnClickListener(this);

        }

        if (saveText != null) {

            saveText.setOnClickListener(this);

        }
        if (lockButton != null) {

            lockButton.setOnClickListener(this);

        }
        if (layerButton != null) {

            layerButton.setOnClickListener(this);

        }

        if (closeLayerButton != null) {

            closeLayerButton.setOnClickListener(this);

        }

        if (undoButton != null) {

            undoButton.setOnClickListener(this);

        }
        if (redoButton != null) {

            redoButton.setOnClickListener(this);

        }

        if (addTextButton != null) {

            addTextButton.setOnClickListener(this);

        }
        if (addPageButton != null) {

            addPageButton.setOnClickListener(this);

        }
        if (addImageButton != null) {

            addImageButton.setOnClickListener(this);

        }
        if (textButton != null) {

            textButton.setOnClickListener(this);

        }
        if (graphicsButton != null) {

            graphicsButton.setOnClickListener(this);

        }
        if (shapesButton != null) {

            shapesButton.setOnClickListener(this);

        }
        if (textArtButton != null) {

            textArtButton.setOnClickListener(this);

        }
        if (myArtButton != null) {

            myArtButton.setOnClickListener(this);

        }
        if (backgroundButton != null) {

            backgroundButton.setOnClickListener(this);

        }
        if (profileButton != null) {

            profileButton.setOnClickListener(this);

        }
        if (aiRemoveButton != null) {

            aiRemoveButton.setOnClickListener(this);

        }
        if (nextPageButton != null) {

            nextPageButton.setOnClickListener(this);

        }
        if (previousPageButton != null) {

            previousPageButton.setOnClickListener(this);

        }
        if (zoomInButton != null) {

            zoomInButton.setOnTouchListener(this);

        }
        if (zoomOutButton != null) {

            zoomOutButton.setOnTouchListener(this);

        }

        if (mainLayout != null) {

            mainLayout.setOnClickListener(this);

        }

        // touchRunnable is set only here, after onTouch was registered, so an earlier press on a
        // zoom button only records its id.
        touchRunnable = new ZoomTouchRunnable(this);

        // Runs before the pages are built, so with an empty adapter it finds no page and changes
        // nothing.
        updateZoomAlpha();

        // pages gets the stored list in project order; each page is built from it below.
        if (multiPageData != null && pages != null && multiPageData.getJsonListObjArrayList() != null) {

            pages.addAll(multiPageData.getJsonListObjArrayList());
            ArrayList<JsonListObj> pageList = pages;

            try {

                if (ActivityUtils.isValidActivity(activity) && pageList != null && editorPager != null && pageAdapter != null && pageList.size() > 0) {

                    // One page fragment per JsonListObj, in stored order. Each gets its own copy of
                    // the launch flags and this fragment as its listener.
                    for (JsonListObj json : pageList) {

                        Bundle args = new Bundle();
                        args.putBoolean("is_come_from_my_design", fromMyDesign);
                        args.putBoolean("come_from_cutouts", fromCutouts);
                        args.putBoolean("is_profile_update", profileUpdate);
                        args.putInt("orientation", orientation);
                        args.putBoolean("is_fresh_card", freshCard);
                        args.putSerializable("json_obj", json);

                        CardEditFragment cardEditFragment = new CardEditFragment();
                        cardEditFragment.setArguments(args);
                        // Each page reports back to this fragment, which onPdfSaved relies on when
                        // it follows editorListener to the next page.
                        cardEditFragment.editorListener = this;
                        pageAdapter.fragments.add(cardEditFragment);
                        pageAdapter.titles.add("");

                    }

                    // The adapter is told of all pages at once, before it is attached to the pager
                    // below.
                    pageAdapter.notifyDataSetChanged();
                    // The offscreen limit equals the page count, so every page stays alive. The
                    // export chains reach each page by index and use its views. The
                    // pageList.size() > 0 guard keeps this value at 1 or more.
                    editorPager.setOffscreenPageLimit(pageAdapter.getItemCount());
                    // The transformer, adapter and callback are set after the offscreen limit, so
                    // the pager's first layout already keeps every page alive.
                    editorPager.setPageTransformer(new CardPageTransformer(activity));
                    editorPager.setAdapter(pageAdapter);

                    // PageChangeListener2 receives this fragment, so page changes reach the
                    // editor's own state.
                    editorPager.registerOnPageChangeCallback(new PageChangeListener2(this));

                    if (pageAdapter != null && pageCountText != null) {

                        String s = String.valueOf(pageAdapter.getItemCount());
                        pageCountText.setText(s);

                    }

                    if (pageIndicator != null) {

                        if (editorPager != null) {

                            // PagerListener reads the adapter when it is attached, so attaching
                            // after setAdapter gives the right dot count.
                            pageIndicator.attachToPager(editorPager, new PagerListener());

                        }

                    }

                }

            } catch (Throwable e) {

                e.printStackTrace();

            }

        }

        // For custom designs the fix-position tooltip waits 500 ms, then shows only if the
        // fragment is still user-visible and the activity valid. Other designs show it at once
        // under the same conditions.
        if (customDesign == 1) {

            new Handler().postDelayed(() -> {

                if (getUserVisibleHint() && ActivityUtils.isValidActivity(activity)) {

                    showTooltip(getString(R.string.fix_position));

                }

            }, 500L);

        } else if (getUserVisibleHint() && ActivityUtils.isValidActivity(activity)) {

            showTooltip(getString(R.string.fix_position));

        }

        // Runs with layers as it stands at this point; layerListView must have been found in
        // onCreateView.
        setupLayerList();

        // The page count is set again after 200 ms to cover changes made after the first pass.
        new Handler().postDelayed(() -> {

            if (pageAdapter != null && pageCountText != null) {

                String s = String.valueOf(pageAdapter.getItemCount());
                pageCountText.setText(s);

            }

        }, 200L);

    }

    public final Gson getGson() {

        if (gson == null) {

            gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeSpecialFloatingPointValues()
                    .create();

        }

        return gson;

    }

    @Override
    public void dispatchTwentySixth(String stickerPath) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).dispatchTwentySixth(stickerPath);

        }

    }

    /**
     * Lazy; the helper is built from whatever activity holds at the first call.
     */
    public final FileHelper getFileHelper() {

        if (fileHelper == null) {

            fileHelper = new FileHelper(activity);

        }

        return fileHelper;

    }

    /**
     * Shows progress and then chooses the export path. PDF uses the indexed print chain unless
     * exportMode is not 1 and the remote flag is "1", in which case the per-page chain is used.
     * Other formats export image by image.
     */
    public final void saveAndExport() {

        if (ActivityUtils.isValidActivity(activity)) {

            // exportMode 1 shows the please-wait message; any other mode shows the save-image
            // message.
            if (exportMode == 1) {

                showDefaultProgressBarWithoutHide(activity.getString(R.string.please_wait));

            } else {

                showDefaultProgressBarWithoutHide(activity.getString(R.string.save_image_msg));

            }

        }

        if (selectedFormat == 3) {

            if (exportMode == 1) {

                startPdfExport();

            } else {

                FirebaseRemoteConfig remoteConfig = AdConfig.getInstance().remoteConfig;
                // The remote flag is compared as text. Missing config or any value other than "1"
                // falls back to the indexed chain.
                if (remoteConfig != null && remoteConfig.getString("is_new_pdf_export_enable").equals("1")) {

                    exportType = 1;

                    PrintAttributes.Builder builder = new PrintAttributes.Builder();
                    builder.setColorMode(2);
                    builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
                    builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS);
                    builder.setResolution(new PrintAttributes.Resolution("1", "Business Card", 72, 72));
                    printNextPage(new PrintedPdfDocument(activity, builder.build()));

                } else {

                    startPdfExport();

                }

            }

        } else {

            // JPEG, PNG and any other format go to the image chain, which also starts from the
            // current exportIndex.
            exportAllPages();

        }

    }

    /**
     * CAMERA is requested only for save actions other than 1 and 3. WRITE_EXTERNAL_STORAGE is
     * requested only below API 29. The rationale step always continues without extra UI.
     */
    public final void requestPermission() {

        if (ActivityUtils.isValidActivity(activity)) {

            ArrayList<String> permissions = new ArrayList<>();
            // Save actions 1 and 3 ask only for storage, so CAMERA is added for any other action.
            if (saveAction != 1 && saveAction != 3) {

                permissions.add("android.permission.CAMERA");

            }
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            if (Build.VERSION.SDK_INT < 29) {

                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");

            }

            // The result is delivered on the calling thread because of onSameThread.
            Dexter.withContext(activity).withPermissions(permissions).withListener(new MultiplePermissionsListener() {

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {

                    token.continuePermissionRequest();

                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {

                    // When all are granted, the save continues with the current saveAction.
                    if (report.areAllPermissionsGranted()) {

                        EditorFragment.this.checkPermissionAndSave();

                    }

                    // Any permanent denial leads to the settings dialog, even when other
                    // permissions were granted.
                    if (report.isAnyPermissionPermanentlyDenied()) {

                        EditorFragment fragment = EditorFragment.this;
                        AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance("Permission Required",
                                "This app needs permission for you to give access to app features. You can grant them in app settings.",
                                "GOTO SETTINGS", "Cancel");
                        dialogFragment.listener = new PermissionDialogListener(fragment);

                        if (ActivityUtils.isValidActivity(fragment.activity) && fragment.isAdded()) {

                            Dialog dialog = dialogFragment.createDialog(fragment.activity);
                            if (dialog != null) {

                                dialog.show();

                            }

                        }

                    }

                }

            }).withErrorListener(new PermissionRequestErrorListener() {

                // Request errors are ignored, so the save simply does not continue.
                @Override
                public void onError(DexterError error) {
                }

            }).onSameThread().check();

        }

    }

    @Override
    public void onStickerMoved(float bottomPos, int id) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).onStickerMoved(bottomPos, id);

        }

    }

    /**
     * Opens BaseFragmentActivity with EXTRA_FRAGMENT_SIGNUP 3. The check uses parentActivity,
     * while the intent is built from activity.
     */
    public void openLoginScreen() {

        new Bundle();

        if (ActivityUtils.isValidActivity(parentActivity)) {

            Intent loginIntent = new Intent(activity, BaseFragmentActivity.class);
            loginIntent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
            startActivity(loginIntent);

        }

    }

    /**
     * Ad-flow callback; it shows the loading-ad message.
     */
    @Override
    public void showProgressDialog() {

        showDefaultProgressBarWithoutHide(getString(R.string.loading_ad));

    }

    @Override
    public void dispatchTwentySeventh() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).dispatchTwentySeventh();

        }

    }

    /**
     * Up to MAX_FREE_PAGES pages go straight to the save dialog. More pages need a purchase;
     * otherwise the upsell dialog is shown instead. A null page list takes the upsell path unless
     * the user has purchased.
     */
    public final void showMultiPageDialog() {

        // With 5 pages and a limit of 5 the save dialog opens directly, and a 6th page takes the
        // purchase check.
        if (pages != null && pages.size() <= Constants.MAX_FREE_PAGES) {

            showSaveOptionsDialog();

        } else if (!AppSettings.getInstance().isPurchased()) {

            if (ActivityUtils.isValidActivity(activity)) {

                View view = activity.getLayoutInflater().inflate(R.layout.dialog_multi_page, null);
                // The purchase button is a CardView held as its superclass FrameLayout; only its
                // click listener is used.
                FrameLayout purchaseButton = (CardView) view.findViewById(R.id.btnPurchase);
                ImageView dialogCloseButton = view.findViewById(R.id.btnClose);

                Dialog dialog = new Dialog(activity);
                dialog.setContentView(view);
                // The dialog is shown first, and the transparent background and the outside-touch
                // rule are applied afterwards.
                dialog.show();
                if (dialog.getWindow() != null) {

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

                }
                dialog.setCanceledOnTouchOutside(false);

                // Both listeners receive this fragment and the dialog, so they can close it.
                dialogCloseButton.setOnClickListener(new MultiPageCloseListener(this, dialog));
                purchaseButton.setOnClickListener(new MultiPagePurchaseListener(this, dialog));

            }

        } else {

            showSaveOptionsDialog();

        }

    }

    /**
     * Plain delegate to the current page.
     */
    @Override
    public void dispatchTwentyEighth(float barValue) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).dispatchTwentyEighth(barValue);

        }

    }

    /**
     * Walks the pages through pageCursor, one page per call. The page listener is this fragment
     * and the call is synchronous, so the whole walk happens inside the first call. After the last
     * page, the stored project is written and both cursors are reset before the share screen
     * opens.
     */
    public void onPdfSaved(String imgPath, String pdfFilePath) {

        // pdfFilePath must not be null, because isEmpty is called on it before any null test.
        if (!pdfFilePath.isEmpty() && imgPath != null && !imgPath.isEmpty()) {

            if (!pdfFilePath.isEmpty() && !imgPath.isEmpty()) {

                PageAdapter adapter = this.pageAdapter;
                if (adapter != null && adapter.getItemCount() > 0) {

                    if (pageCursor < this.pageAdapter.getItemCount()) {

                        // The stored page for pageCursor. The cursor moves on before the page
                        // saves, so the recursive call below reaches the next page.
                        CardEditFragment cardEditFragment = (CardEditFragment) this.pageAdapter.createFragment(pageCursor);
                        pageCursor++;

                        if (cardEditFragment.cardData != null && !pdfFilePath.isEmpty()) {

                            // Each page records the PDF path as its save file. savePdfPage then
                            // gets the page's sample image path, or an empty string when there is
                            // none.
                            cardEditFragment.cardData.setSaveFilePath(pdfFilePath);

                            JsonListObj sampleCardData = cardEditFragment.sampleCardData;
                            if (sampleCardData != null) {

                                cardEditFragment.savePdfPage(sampleCardData.getSampleImg());

                            } else {

                                cardEditFragment.savePdfPage("");

                            }

                            // The recursion goes through editorListener, which onViewCreated set
                            // to this fragment. A page with no cardData is skipped without
                            // recursing, and the walk ends there.
                            EditorListener2 listener = cardEditFragment.editorListener;
                            if (listener != null) {

                                ((EditorFragment) listener).onPdfSaved(imgPath, pdfFilePath);

                            }

                        }

                    } else {

                        exportPages.size();

                        // Storing happens only when pages were collected; otherwise the walk ends
                        // without hiding the progress bar or opening anything.
                        if (exportPages != null && exportPages.size() > 0) {

                            MultiPageJsonList data = new MultiPageJsonList();
                            data.setJsonListObjArrayList(exportPages);
                            data.setExportType(exportType);
                            data.setIsOffline(1);
                            data.setShowLastEditDialog(false);

                            if (dataStore != null && jsonStore != null) {

                                if (reEditId != -1) {

                                    if (dataStore.isRecordExist(BusinessCardContentProvider.CONTENT_URI, null, "id", (long) reEditId)) {

                                        jsonStore.update(getGson().toJson(data), reEditId);

                                    } else {

                                        reEditId = Integer.valueOf(jsonStore.insert(getGson().toJson(data)));

                                    }

                                } else {

                                    reEditId = Integer.valueOf(jsonStore.insert(getGson().toJson(data)));

                                }

                            }

                            data.toString();
                            String json = getGson().toJson(data);

                            // The cursors are reset before the share screen starts, so the next
                            // export begins at page 0.
                            exportIndex = 0;
                            pageCursor = 0;
                            // resumed is forced true and exportPending is set, so the check below
                            // passes even while paused. exportAllPages, by contrast, defers the
                            // share screen then.
                            resumed = true;
                            exportPending = true;

                            hideProgressBar_();

                            if (resumed && exportPending) {

                                exportPending = false;

                                if (imgPath.length() != 0 && pdfFilePath.length() != 0) {

                                    try {

                                        hideProgressBar_();

                                        if (ActivityUtils.isValidActivity(activity)) {

                                            Bundle bundle = new Bundle();
                                            Intent intent = new Intent(activity, ShareImgActivity.class);
                                            bundle.putString("file_type", "PDF");
                                            bundle.putString("multiple_page_json_obj", json);
                                            bundle.putString("img_path", imgPath);
                                            bundle.putString("pdf_file_path", pdfFilePath);
                                            intent.putExtra("bundle", bundle);
                                            // The share screen gets the project JSON and both
                                            // paths in a nested bundle, plus the current
                                            // configuration orientation, under request code 121.
                                            intent.putExtra("orientation", getResources().getConfiguration().orientation);
                                            startActivityForResult(intent, 121);

                                        }

                                    } catch (Throwable e) {

                                        showToast("Please try again.");
                                        e.printStackTrace();

                                    }

                                } else {

                                    showToast("Please try again.");

                                }

                            }

                        }

                    }

                } else {

                    hideProgressBar_();

                }

            } else {

                hideProgressBar_();

            }

        } else {

            hideProgressBar_();

        }

    }

    /**
     * EditFragment's Front button calls this; it is not lock-gated.
     */
    @Override
    public void dispatchTwentyNinth() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).dispatchTwentyNinth();

        }

    }

    /**
     * Clears the open-panel type and the session value, plays the exit animation that mirrors
     * showSidePanel's choice, hides the container and turns pager swiping back on. The panel
     * fragment itself is not popped here.
     */
    public void hideOptionPanel() {

        SessionHandler.lastValue = "";
        currentFragmentType = -1;

        try {

            if (textFragmentContainer.getVisibility() == View.VISIBLE) {

                Animation animation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                        ? AnimationUtils.loadAnimation(activity, R.anim.top_to_bottom_exit_anim)
                        : AnimationUtils.loadAnimation(activity, R.anim.left_to_right_exit_anim);

                textFragmentContainer.startAnimation(animation);
                textFragmentContainer.setVisibility(View.GONE);

            }

            if (editorPager != null) {

                editorPager.setUserInputEnabled(true);

            }

        } catch (Throwable e) {

            e.printStackTrace();

        }

    }

    /**
     * Plain delegate to the current page.
     */
    @Override
    public void editText() {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).editText();

        }

    }

    /**
     * Reverses the layers list in place before handing it to the adapter. The item-touch callback
     * works on that same adapter.
     */
    public final void setupLayerList() {

        Collections.reverse(layers);
        layers.size();

        // layerListView is used without a null check, so a layout without it makes onViewCreated
        // throw here.
        layerListView.setLayoutManager(new LinearLayoutManager(activity));
        LayerAdapter adapter = new LayerAdapter(layers);
        layerAdapter = adapter;

        // The touch and click listeners are empty implementations.
        adapter.touchListener = new LayerAdapter.OnLayerTouchListener() {
        };

        adapter.clickListener = new LayerAdapter.OnLayerClickListener() {
        };

        layerListView.setAdapter(adapter);

        // ItemTouchHelper attaches the callback built on layerAdapter to the list, so drag
        // handling works on the same adapter that shows the layers.
        ItemTouchCallback callback = new ItemTouchCallback(layerAdapter);
        (itemTouchHelper = new ItemTouchHelper(callback)).attachToRecyclerView(layerListView);

        // The layer button is set from the reversed list, enabled only when it has entries.
        updateLayerButton();

    }

    /**
     * Plain delegate to the current page.
     */
    @Override
    public void dispatchThirtyFirst(String actionData) {

        if (currentPage() != null && currentPage() instanceof CardEditFragment) {

            ((CardEditFragment) currentPage()).dispatchThirtyFirst(actionData);

        }

    }

    /**
     * Save action 1 is the normal save: non-purchased users get the watermark question first.
     * Action 3 exports pages through exportNextPage. Any other value does nothing. Both paths
     * start by clearing exportPages so earlier results are not carried over.
     */
    public final void checkPermissionAndSave() {

        if (saveAction != 1) {

            if (saveAction == 3) {

                if (exportPages != null) {

                    exportPages.clear();

                }

                if (ActivityUtils.isValidActivity(activity)) {

                    showDefaultProgressBarWithoutHide(activity.getString(R.string.please_wait));

                }

                exportNextPage();

            }

        } else {

            if (exportPages != null) {

                exportPages.clear();

            }

            if (!AppSettings.getInstance().isPurchased()) {

                // The watermark question is built on parentActivity, and WatermarkDialogListener
                // handles the answer.
                AlertDialogFragment dialogFragment = AlertDialogFragment.newInstance("", "Would you like to remove watermark?", "Yes", "No");
                dialogFragment.listener = new WatermarkDialogListener(this);

                if (ActivityUtils.isValidActivity(parentActivity)) {

                    Dialog dialog = dialogFragment.createDialog(parentActivity);
                    if (dialog != null) {

                        dialog.show();

                    }

                }

            } else {

                // Purchased users skip the question and go straight to the page-count check.
                showMultiPageDialog();

            }

        }

    }

    /**
     * Swaps only the icon; the button stays clickable, and onClick checks for a visible selection
     * itself.
     */
    public void setCopyEnabled(boolean enabled) {

        if (copyButton != null) {

            if (enabled) {

                copyButton.setImageResource(R.drawable.ic_editor_copy);

            } else {

                copyButton.setImageResource(R.drawable.ic_editor_copy_disble);

            }

        }

    }

    /**
     * Image export, one page per call, driven by exportIndex. The page receives the current mode
     * and format before its capture task is posted. A page missing any of its views is skipped
     * with nothing posted, which stops the chain there.
     */
    public void exportAllPages() {

        PageAdapter adapter = this.pageAdapter;
        if (adapter != null) {

            adapter.getItemCount();
            if (this.pageAdapter.getItemCount() > 0) {

                if (exportIndex < this.pageAdapter.getItemCount()) {

                    CardEditFragment cardEditFragment = (CardEditFragment) this.pageAdapter.createFragment(exportIndex);
                    exportIndex++;

                    // The mode and format are copied onto the page before its task is posted.
                    int saveType = exportMode;
                    int fileFormat = selectedFormat;
                    cardEditFragment.exportMode = saveType;
                    cardEditFragment.selectedFormat = fileFormat;

                    ImageView sampleImage = cardEditFragment.sampleImage;
                    if (sampleImage != null && cardEditFragment.textStickerView != null && cardEditFragment.imageStickerView != null && cardEditFragment.stickerView != null) {

                        sampleImage.setVisibility(View.GONE);

                        if (cardEditFragment.watermarkLayout != null) {

                            if (AppSettings.getInstance().isPurchased()) {

                                // hideWatermark is set only on the purchased path; unpurchased
                                // pages keep the watermark visible.
                                cardEditFragment.hideWatermark = true;
                                cardEditFragment.watermarkLayout.setVisibility(View.GONE);

                            } else {

                                cardEditFragment.watermarkLayout.setVisibility(View.VISIBLE);

                            }

                        }

                        if (cardEditFragment.optionsLayout != null) {

                            cardEditFragment.optionsLayout.setVisibility(View.GONE);

                        }

                        cardEditFragment.showSelection = false;

                        if (cardEditFragment.watermarkLayout != null) {

                            // ExportPageRunnable runs after this method returns. Without a
                            // watermark layout nothing is posted and the chain stops.
                            cardEditFragment.watermarkLayout.post(new ExportPageRunnable(cardEditFragment));

                        }

                    }

                } else {

                    // Reached once exportIndex passes the last page. With nothing collected the
                    // method does nothing, and the progress bar stays up.
                    if (exportPages != null && exportPages.size() > 0) {

                        MultiPageJsonList data = new MultiPageJsonList();
                        data.setJsonListObjArrayList(exportPages);
                        data.setExportType(exportType);
                        data.setIsOffline(1);
                        data.setShowLastEditDialog(false);

                        if (dataStore != null && jsonStore != null) {

                            if (reEditId != -1) {

                                if (dataStore.isRecordExist(BusinessCardContentProvider.CONTENT_URI, null, "id", (long) reEditId)) {

                                    jsonStore.update(getGson().toJson(data), reEditId);

                                } else {

                                    reEditId = Integer.parseInt(jsonStore.insert(getGson().toJson(data)));

                                }

                            } else {

                                reEditId = Integer.parseInt(jsonStore.insert(getGson().toJson(data)));

                            }

                        }

                        data.toString();
                        String json = getGson().toJson(data);

                        // The share screen opens with the first exported page's sample image. An
                        // empty path shows "Please try again." and opens nothing.
                        JsonListObj jsonListObj = exportPages.get(0);
                        if (jsonListObj != null) {

                            String path = jsonListObj.getSampleImg();

                            // exportPending is set before the resumed check. While paused, it and
                            // exportIndex both stay as they are, so onResume reruns this branch.
                            exportPending = true;
                            hideProgressBar_();

                            if (resumed && exportPending) {

                                exportPending = false;
                                exportIndex = 0;

                                if (path != null && path.length() != 0) {

                                    try {

                                        hideProgressBar_();

                                        if (ActivityUtils.isValidActivity(activity) && isAdded()) {

                                            Bundle bundle = new Bundle();
                                            Intent intent = new Intent(activity, ShareImgActivity.class);
                                            // file_type is "PNG" even when JPEG was chosen.
                                            bundle.putString("file_type", "PNG");
                                            bundle.putString("multiple_page_json_obj", json);
                                            bundle.putString("img_path", path);
                                            intent.putExtra("bundle", bundle);
                                            intent.putExtra("orientation", getResources().getConfiguration().orientation);
                                            startActivityForResult(intent, 121);

                                        }

                                    } catch (Throwable e) {

                                        showToast("Please try again.");
                                        e.printStackTrace();

                                    }

                                } else {

                                    showToast("Please try again.");

                                }

                            }

                        }

                    }

                }

            } else {

                hideProgressBar_();

            }

        }

    }

    /**
     * Does nothing.
     */
    @Override
    public void onCardViewLoaded() {
    }

    /**
     * Keeps the dot indicator in step with the pager. The dot count is read once at attach time,
     * so pages added later are not counted until it is attached again.
     */
    public static class PagerListener implements ScrollingPagerIndicator.PagerAttacher<ViewPager2> {

        public ViewPager2.OnPageChangeCallback callback;

        @Override
        public void attachToPager(ScrollingPagerIndicator indicator, ViewPager2 pager) {

            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            if (adapter != null) {

                indicator.setDotCount(adapter.getItemCount());

            }
            // The indicator starts at the pager's current item.
            indicator.setCurrentPosition(pager.getCurrentItem());

            callback = new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    // Each scroll also resets the dot count from the adapter, so the count follows
                    // pages added later once the pager scrolls.
                    if (pager.getAdapter() != null) indicator.setDotCount(pager.getAdapter().getItemCount());
                    indicator.onPageScrolled(position, positionOffset);

                }

            };
            pager.registerOnPageChangeCallback(callback);

        }

        @Override
        public void detachFromPager() {
        }

    }

    /**
     * Holds the page fragments in display order. fragments and titles are filled together in
     * onViewCreated, one entry per JsonListObj.
     */
    public static class PageAdapter extends FragmentStateAdapter {

        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final ArrayList<String> titles = new ArrayList<>();

        public PageAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        /**
         * Adds a page at a chosen position and tells ViewPager2 about the insert and the shift of
         * later items.
         */
        public static void insertFragment(PageAdapter adapter, Fragment fragment, int position) {

            // Insert only a fragment that is not attached yet, and only at a real position; -1
            // means no position was chosen.
            if (!fragment.isAdded() && position != -1) {

                adapter.fragments.add(position, fragment);
                adapter.notifyItemInserted(position);
                adapter.notifyItemRangeChanged(position, adapter.fragments.size());
                adapter.notifyDataSetChanged();

            }

        }

        /**
         * FragmentStateAdapter uses containsItem together with getItemId to tell whether a saved
         * page still exists. Both use hashCode, so a page keeps its id when it moves.
         */
        @Override
        public boolean containsItem(long itemId) {
            for (Fragment fragment : fragments) {
                if (fragment.hashCode() == itemId) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getItemCount() {
            // The page count is the size of fragments; titles is not consulted.
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids come from the fragment's hashCode, not from its position.
            return fragments.get(position).hashCode();
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance rather than building a new one. That is why the rest of
            // the class can call createFragment(i) repeatedly to reach the same live page.
            return fragments.get(position);
        }

    }

}
