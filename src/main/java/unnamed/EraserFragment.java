/*
 * Runs an image eraser: an image loaded through Glide is fitted to the screen and edited by touch
 * on maskBitmap, by painting transparency, painting original pixels back, keeping only the inside
 * of a lasso, or flood-filling similar colours from a tapped pixel. Each finished edit is appended
 * to four index-aligned history lists, and redrawCanvas replays them over workBitmap; past 150
 * entries the oldest is baked into workBitmap. ComposeMaskTask maps the mask back to source
 * resolution and hands the result to SaveImageTask, which writes a PNG and routes its path onward.
 * setupImage runs only once a bitmap has arrived and the fragment is resumed.
 */
package unnamed;

import androidx.fragment.app.FragmentTransaction;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.optimumbrewlab.businesscardmaker.R;
import com.talrono.obbackgroundremover.ui.activity.ObBgRemoverMainActivity;
import com.ui.BusinessCardApplication;
import com.ui.activity.BaseFragmentActivity;
import com.ui.eraser.EraserActivity;
import com.ui.eraser.view.BrushView;
import com.ui.eraser.view.TouchImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Vector;

/**
 * Acts as touch listener for touchImageView and as callback for the eraser menu, the host activity
 * and the background remover, so most public methods are entered from those collaborators rather
 * than from this class.
 */
public class EraserFragment extends Fragment implements View.OnTouchListener, EraserCallbacks, BgRemoverListener, EraserNavigation, EraserHostListener {
    /**
     * Stroke being drawn, in bitmap coordinates; commitStroke stores this very object in history
     * and replaces it with a new one.
     */
    public Path currentPath;
    /**
     * Pixels cleared by the running flood fill; stored in history together with the stroke, then
     * replaced.
     */
    public Vector<Point> currentPoints;
    /**
     * Redo history, index-aligned with redoSizes, redoModes and redoPointLists; emptied whenever a
     * new edit starts.
     */
    public ArrayList<Path> redoPaths;
    public Vector<Integer> redoSizes;
    public Vector<Integer> redoModes;
    public ArrayList<Vector<Point>> redoPointLists;
    public BrushView brushView;
    public EraserActivity activity;
    public String bgImagePath;
    public ImageView bgImageView;
    public Bitmap sourceBitmap;
    /**
     * Base image that every replay starts from; entries dropped from a full history are drawn into
     * it.
     */
    public Bitmap workBitmap;
    /**
     * Bitmap shown in touchImageView and edited live through maskCanvas.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;

    /**
     * True while the last mode 4 tap landed on a non-transparent pixel; tolerance changes refill
     * only then.
     */
    public boolean pixelSelected;
    /**
     * Set once any move point of the current stroke falls inside the bitmap; a stroke without it
     * is not committed.
     */
    public boolean hasTarget;
    /**
     * Scaled, unedited image; source for restore strokes and for putting pixels back before a
     * refill.
     */
    public Bitmap originalBitmap;
    public String imgPath;

    public int screenWidth;
    public Bitmap resultBitmap;
    public int viewHeight;
    /**
     * History: strokePointLists, strokePaths, strokeModes and strokeSizes share indices, one entry
     * per edit.
     */
    public ArrayList<Vector<Point>> strokePointLists;
    public TouchImageView touchImageView;
    public Vector<Integer> strokeSizes;
    public Vector<Integer> strokeModes;
    public ArrayList<Path> strokePaths;
    /**
     * Active tool: 1 paints transparency, 2 paints original pixels back, 4 fills on tap, 7 keeps
     * the inside of a lasso.
     */
    public int eraseMode;
    public boolean multiTouch;
    /**
     * Move events in the current stroke, counted up to moveThreshold and then held there.
     */
    public int moveCount;
    public int moveThreshold;
    public static boolean sInitialized = false;
    public static boolean menuInvalidated;
    /**
     * 1 between a single-finger down and its release, otherwise 0.
     */
    public int touchState;
    /**
     * Stroke width in bitmap pixels, set at touch-down from brushSize and zoom.
     */
    public int strokeSize;
    /**
     * Brush diameter in screen pixels: the stored slider value plus 20.
     */
    public float brushSize = AppPrefs.getInstance().getBrushSize() + 20.0f;
    /**
     * Largest per-channel difference for a pixel to join a fill.
     */
    public int colorTolerance = AppPrefs.getInstance().getColorTolerance();
    /**
     * Screen pixels between finger and edit point; subtracted from touch y before mapping, so
     * edits land above the finger.
     */
    public int verticalOffset = AppPrefs.getInstance().getVerticalOffset();
    /**
     * True when a fill should replace the previous fill instead of adding a new history entry.
     */
    public boolean needsRefill;
    /**
     * Seed pixel of the next flood fill in bitmap coordinates, together with touchY.
     */
    public int touchX;
    public ProgressDialog progressDialog;
    public int touchY;
    public RelativeLayout containerLayout;
    /**
     * True when originalBitmap is a reduced version of sourceBitmap.
     */
    public boolean isScaled = false;
    public float touchRawX;
    public float touchRawY;
    public boolean thresholdReached;
    public boolean pendingSave = false;
    public ImageLoader imageLoader;
    public ProgressBar progressBar;
    public Point screenSize;
    /**
     * Set when a bitmap has arrived but the editor has not yet been built from it.
     */
    public boolean imageReady = false;
    public boolean isResumed = true;
    /**
     * Makes the next save open the remover editor instead of returning a result.
     */
    public boolean isSaveForResult = false;
    public static boolean isFromBgRemover;

    /**
     * Static so the anonymous Glide listeners and the AsyncTask subclasses can close the shared
     * dialog; does nothing when no dialog was ever created.
     */
    public static void dismissProgressDialog(EraserFragment fragment) {
        ProgressDialog dialog = fragment.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Caches the host as EraserActivity; the cast throws ClassCastException for any other host,
     * and nearly every later method relies on this field.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (EraserActivity) getActivity();
    }

    /**
     * Reads the image path, the optional background path and the remover flag; without arguments
     * imgPath stays null and loadImage is later called with null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new GlideImageLoader(activity);
        Bundle args = getArguments();
        if (args != null) {
            imgPath = args.getString("img_path");
            bgImagePath = args.getString("bg_image");
            // isFromBgRemover is static, so the value from the most recently created instance
            // applies to every instance.
            isFromBgRemover = args.getBoolean("is_from_bg_remover");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return inflater.inflate(com.optimumbrewlab.businesscardmaker.R.layout.fragment_eraser, viewGroup, false);
    }

    /**
     * Closes a dialog still showing from a load or a save before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Replays history with isSaving true, which skips the restore-mode tint and the view
     * invalidation, then recycles the bitmaps; after this any touch or redraw finds null bitmaps.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        redrawCanvas(true);
        recycleBitmaps();
    }

    /**
     * recycleBitmaps nulls each field it recycles, so this second call only acts on bitmaps
     * created since onDestroyView.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        recycleBitmaps();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    /**
     * isResumed gates setupImage in the Glide target; if the image arrived while paused,
     * imageReady is still true and the setup runs here instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        if (imageReady) {
            imageReady = false;
            setupImage(true);
        }
    }

    /**
     * Turns touches into edits in bitmap coordinates, mapping a screen point as ((x - tx) / zoom,
     * (y - verticalOffset - ty) / zoom); touch (300, 500) with offset 100, translation (50, 20)
     * and zoom 2 gives pixel (125, 190). A single finger, or any stroke already past 20 move
     * events, draws; a second finger earlier cancels the stroke and the event goes to
     * touchImageView for panning and zooming.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        touchRawX = motionEvent.getX();
        touchRawY = motionEvent.getY();
        int action = motionEvent.getAction();
        // Action codes are the MotionEvent constants 0 down, 2 move, 1 up and 6 pointer up. Once
        // thresholdReached is set, a second finger no longer diverts the gesture, so a long stroke
        // is not lost to a stray touch.
        if (!multiTouch && (motionEvent.getPointerCount() == 1 || thresholdReached)) {
            if (action == 0) {
                hasTarget = false;
                // The down event is also forwarded so touchImageView sees the start of a gesture
                // that may later turn into a pan.
                touchImageView.onTouchEvent(motionEvent);
                touchState = 1;
                moveCount = 0;
                thresholdReached = false;
                // Only the path-based modes start a path here; mode 4 acts on release instead.
                if (eraseMode == 1 || eraseMode == 2 || eraseMode == 7) {
                    float touchX = motionEvent.getX();
                    float touchY = motionEvent.getY();
                    try {
                        float zoom = getZoom();
                        float touchY2 = touchY - verticalOffset;
                        // Starting a new stroke drops all redo entries, since they no longer
                        // follow from the current history.
                        if (redoPaths.size() > 0) {
                            clearRedoHistory();
                        }
                        PointF translation = getTranslation();
                        // Coordinates are truncated to whole bitmap pixels, matching the points
                        // added on move.
                        currentPath.moveTo((float) ((int) (float) ((touchX - translation.x) / (double) zoom)), (float) ((int) (float) ((touchY2 - translation.y) / (double) zoom)));
                        // brushSize is in screen pixels, so dividing by zoom keeps the visible
                        // width: a 60 pixel brush at zoom 2 makes a 30 pixel stroke on the bitmap.
                        strokeSize = (int) (brushSize / zoom);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // brushView keeps its own copy of the lasso in screen coordinates for display,
                // separate from currentPath in bitmap coordinates.
                if (eraseMode == 7) {
                    brushView.path.reset();
                    brushView.path.moveTo(motionEvent.getX(), motionEvent.getY() - brushView.verticalOffset);
                }
                updateBrushCursor(motionEvent.getX(), motionEvent.getY());
                return true;
            }
            if (action == 2) {
                // Moves without a prior single-finger down (touchState 0) are swallowed.
                if (touchState != 1) {
                    return true;
                }
                touchRawX = motionEvent.getX();
                touchRawY = motionEvent.getY();
                if (eraseMode == 7) {
                    brushView.path.lineTo(motionEvent.getX(), motionEvent.getY() - ((float) brushView.verticalOffset));
                }
                updateBrushCursor(touchRawX, touchRawY);
                // Mode 4 only tracks the cursor while moving; its fill happens on release.
                if (eraseMode == 4) {
                    return true;
                }
                if (maskBitmap != null) {
                    float touchX4 = touchRawX;
                    float touchY5 = touchRawY;
                    // moveCount stops at moveThreshold, and reaching it sets thresholdReached.
                    if (moveCount < moveThreshold) {
                        moveCount++;
                        if (moveCount == moveThreshold) {
                            thresholdReached = true;
                        }
                    }
                    float zoom3 = getZoom();
                    float touchY6 = touchY5 - ((float) verticalOffset);
                    PointF translation3 = getTranslation();
                    int touchX5 = (int) ((touchX4 - translation3.x) / zoom3);
                    int touchY7 = (int) ((touchY6 - translation3.y) / zoom3);
                    // The test is strict, so a point on row or column 0 does not count as inside.
                    if (!hasTarget) {
                        if (touchX5 > 0 && touchX5 < maskBitmap.getWidth() && touchY7 > 0 && touchY7 < maskBitmap.getHeight()) {
                            hasTarget = true;
                        }
                    }
                    // The path grows by one segment per move event and is redrawn whole below.
                    currentPath.lineTo(touchX5, touchY7);
                }
                if (eraseMode == 7) {
                    return true;
                }
                // The whole accumulated path is drawn again on each move; overlap does no harm
                // because mode 1 writes transparency with SRC and mode 2 writes the same original
                // pixels each time.
                try {
                    Paint paint2 = new Paint();
                    // SRC replaces the destination instead of blending, which is what lets colour
                    // 0 actually clear pixels.
                    if (eraseMode == 1) {
                        paint2.setStrokeWidth((float) strokeSize);
                        paint2.setColor(0);
                        paint2.setStyle(Paint.Style.STROKE);
                        paint2.setAntiAlias(true);
                        paint2.setStrokeJoin(Paint.Join.ROUND);
                        paint2.setStrokeCap(Paint.Cap.ROUND);
                        paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    } else if (eraseMode == 2) {
                        paint2.setStrokeWidth((float) strokeSize);
                        paint2.setStyle(Paint.Style.STROKE);
                        paint2.setAntiAlias(true);
                        paint2.setStrokeJoin(Paint.Join.ROUND);
                        paint2.setStrokeCap(Paint.Cap.ROUND);
                        BitmapShader bitmapShader = new BitmapShader(originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        paint2.setColor(Color.RED);
                        paint2.setShader(bitmapShader);
                    }
                    maskCanvas.drawPath(currentPath, paint2);
                    touchImageView.invalidate();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return true;
            }
            // Only up and pointer-up finish a stroke; other actions return false without resetting
            // state.
            if (action != 1 && action != 6) {
                return false;
            }
            if (touchState == 1) {
                // A tap in mode 4 seeds a flood fill; the y mapping uses brushView.verticalOffset,
                // which updateBrushCursor keeps equal to verticalOffset.
                if (eraseMode == 4) {
                    float touchX2 = motionEvent.getX();
                    float touchY3 = motionEvent.getY();
                    if (maskBitmap != null) {
                        pixelSelected = false;
                        float zoom2 = getZoom();
                        PointF translation2 = getTranslation();
                        int touchX3 = (int) (float) ((touchX2 - translation2.x) / (double) zoom2);
                        int touchY4 = (int) (float) ((touchY3 - ((float) brushView.verticalOffset) - translation2.y) / (double) zoom2);
                        // Here 0 is a valid coordinate; a tap off the image leaves pixelSelected
                        // false, so later tolerance changes do not refill.
                        if (touchX3 >= 0 && touchX3 < maskBitmap.getWidth() && touchY4 >= 0 && touchY4 < maskBitmap.getHeight()) {
                            pixelSelected = true;
                            touchX = touchX3;
                            touchY = touchY4;
                            // needsRefill false makes this fill a new history entry instead of
                            // replacing the previous fill.
                            needsRefill = false;
                            floodFill();
                        }
                    }
                } else if (eraseMode != 3 && (eraseMode == 1 || eraseMode == 2 || eraseMode == 7) && moveCount > 0) {
                    if (eraseMode == 7) {
                        brushView.path.reset();
                        brushView.invalidate();
                        if (hasTarget) {
                            if (maskBitmap != null) {
                                try {
                                    // Lasso: copy the mask, clear it, fill the closed path with an
                                    // opaque default paint, then draw the copy with SRC_IN so only
                                    // pixels inside the path survive.
                                    Bitmap copy = maskBitmap.copy(maskBitmap.getConfig(), true);
                                    new Canvas(copy).drawBitmap(maskBitmap, 0.0f, 0.0f, null);
                                    maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                    Paint paint = new Paint();
                                    paint.setAntiAlias(true);
                                    maskCanvas.drawPath(currentPath, paint);
                                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                    maskCanvas.drawBitmap(copy, 0.0f, 0.0f, paint);
                                    touchImageView.invalidate();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // commitStroke moves currentPath into history and starts a fresh path.
                    if (hasTarget) {
                        commitStroke();
                    }
                }
            }
            // Resetting these ends the gesture so the next down starts from a clean state.
            thresholdReached = false;
            moveCount = 0;
            touchState = 0;
            return true;
        } else if (moveCount > 0) {
            if (eraseMode == 1 || eraseMode == 2) {
                redrawCanvas(false);
                currentPath.reset();
            } else if (eraseMode == 7) {
                brushView.path.reset();
                brushView.invalidate();
                currentPath.reset();
            }
            moveCount = 0;
        }
        // Both the multi-touch case and the cancelled stroke hand the event to touchImageView for
        // pan and zoom.
        touchImageView.onTouchEvent(motionEvent);
        touchState = 0;
        return true;
    }

    /**
     * Binds the views, resets history and mode (mode 1 at start), works out the space left for the
     * image and starts loading; these containers must exist before any touch, since onTouch and
     * redrawCanvas use them directly.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        containerLayout = view.findViewById(com.optimumbrewlab.businesscardmaker.R.id.container_view);
        brushView =  view.findViewById(com.optimumbrewlab.businesscardmaker.R.id.imgBrush);
        touchImageView =  view.findViewById(com.optimumbrewlab.businesscardmaker.R.id.imgTouchView);
        progressBar =  view.findViewById(com.optimumbrewlab.businesscardmaker.R.id.progressBar);
        bgImageView =  view.findViewById(com.optimumbrewlab.businesscardmaker.R.id.bgImageView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;

        // initialize variables
        currentPath = new Path();
        currentPoints = new Vector<Point>();

        multiTouch = false;
        // Twenty move events before a stroke counts as established against a second finger.
        moveThreshold = 20;

        strokePaths = new ArrayList<Path>();
        strokeModes = new Vector<Integer>();
        strokeSizes = new Vector<Integer>();

        touchState = 0;
        eraseMode = 1;
        // The stored value is the slider position; 20 is added so a value of 0 still gives a 20
        // pixel brush.
        brushSize = AppPrefs.getInstance().getBrushSize() + 20.0f;
        verticalOffset = AppPrefs.getInstance().getVerticalOffset();

        touchRawX = 0f;
        touchRawY = 0f;

        strokePointLists = new ArrayList<Vector<Point>>();
        redoPointLists = new ArrayList<>();

        redoPaths = new ArrayList<>();
        redoModes = new Vector<Integer>();
        redoSizes = new Vector<Integer>();

        Display display = activity.getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        float density = getResources().getDisplayMetrics().density;
        display.getSize(screenSize);
        // Action bar height is resolved from the theme and stays 0 if the attribute is missing.
        int mActionBarHeight = 0;

        TypedValue tv = new TypedValue();
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize,
                tv, true)) {
            mActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    getResources().getDisplayMetrics());
        }
        // Image area height is the screen height minus both footers and the action bar, e.g. 2000
        // - 150 - 100 - 150 = 1600; createScaledBitmap fits the image into screenWidth by this
        // height.
        viewHeight = screenSize.y
                - Utility.getDimenPixels(activity, com.optimumbrewlab.businesscardmaker.R.dimen.main_footer_height)
                - Utility.getDimenPixels(activity, com.optimumbrewlab.businesscardmaker.R.dimen.sbmain_footer_height) - mActionBarHeight;

        // load image
        imageReady = false;

        // Loading is asynchronous; setupImage runs later from the Glide callbacks.
        loadImage(imgPath);
        // The flag is cleared and committed before the help is shown, so the help appears at most
        // once.
        if (isFromBgRemover && BgRemoverDialogManager.getInstance() != null
                && AppPrefs.getInstance().sharedPreferences.getBoolean("is_refine_edges_first_time", true)) {
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putBoolean("is_refine_edges_first_time", false);
            prefs.editor.commit();
            BgRemoverDialogManager.getInstance().showEraserHelp(null, this);
        }
    }

    /**
     * Acts only while the activity is alive and the fragment attached, since getString needs an
     * attached fragment.
     */
    @Override
    public void openFeedBackScreen(int contactFrom, String emailSubject) {
        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            ActivityUtils.sendFeedbackEmail(activity, "support@mail.example", getString(R.string.app_name) + " Support", emailSubject, contactFrom);
        }
    }

    /**
     * Opens the store details page for this package; when nothing handles the link a toast is
     * shown instead.
     */
    @Override
    public void openPlayStoreForRating() {
        if (ActivityUtils.isActivityAlive(activity)) {
            if (activity == null) {
                return;
            }

            if (isAdded()) {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    if (ActivityUtils.isActivityAlive(activity)) {
                        Toast.makeText(activity, getString(com.optimumbrewlab.businesscardmaker.R.string.err_no_play_store), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Receives the remover's output: a plain file path gains a file scheme while a content URI
     * passes through, then the image is reloaded, and setupImage clears the history.
     */
    @Override
    public void outputImgPath(String outputImagePath) {
        if (outputImagePath == null || outputImagePath.isEmpty()) {
            return;
        }

        String imagePath;
        if (!outputImagePath.startsWith("content://")) {
            imagePath = FileUtils.addFileScheme(outputImagePath);
        } else {
            imagePath = outputImagePath;
        }

        imageReady = false;
        loadImage(imagePath);
    }

    /**
     * Pushes the cursor position in screen pixels, the offset and a radius of half brushSize to
     * brushView, then redraws it.
     */
    public void updateBrushCursor(float x, float y) {
        try {
            brushView.verticalOffset = verticalOffset;
            brushView.touchX = x;
            brushView.touchY = y;
            brushView.radius = brushSize / 2f;
            brushView.invalidate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * write chooses whether the offset is also persisted under eraser_last_offset; brushView is
     * updated either way.
     */
    public void setEraseOffset(int offset, boolean write) {
        verticalOffset = offset;
        // write changes to SharedPreferences
        if (write) {
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putInt("eraser_last_offset", verticalOffset);
            prefs.editor.commit();
        }
        // update BrushView
        brushView.verticalOffset = verticalOffset;
        brushView.invalidate();
    }

    /**
     * One slider value means tolerance in mode 4 and brush size in other modes except 3, where it
     * is ignored. A size of 40 gives brushSize 60 and a cursor radius of 30, while the raw 40 is
     * what gets stored.
     */
    public void applyAdjustment(int value, boolean write) {
        if (eraseMode == 4) {
            colorTolerance = value;

            if (write) {
                AppPrefs prefs = AppPrefs.getInstance();
                prefs.editor.putInt("eraser_auto_last_threshold", colorTolerance);
                prefs.editor.commit();
            }
            if (!pixelSelected) {
                // exit if no pixel is selected
                return;
            }
            // Refilling from the same seed replaces the previous fill, see
            // FloodFillTask.onPreExecute.
            needsRefill = true;
            floodFill();
        } else {
            if (eraseMode != 3) {
                float size = (float) value;
                brushSize = 20.0f + size;

                if (write) {
                    AppPrefs prefs = AppPrefs.getInstance();
                    prefs.editor.putFloat("eraser_last_size", size);
                    prefs.editor.commit();
                }

                brushView.radius = brushSize / 2f;
                brushView.invalidate();
            }
        }
    }

    /**
     * Compares RGB channel by channel against colorTolerance, ignoring alpha; with tolerance 30,
     * 0xFF808080 and 0xFF9A7070 differ by 26, 16 and 16 and match. Treating 0 as unequal is what
     * bounds the fill: pixels it has already cleared to transparent never match again.
     */
    public boolean isColorSimilar(int color1, int color2) {
        // treat 0 color value (transparent background) as unequal
        if (color1 == 0 || color2 == 0) {
            return false;
        }
        // check if colors are identical
        if (color1 == color2) {
            return true;
        }
        // check if colors are similar
        if (Math.abs(Color.red(color1) - Color.red(color2)) <= colorTolerance
                && Math.abs(Color.green(color1) - Color.green(color2)) <= colorTolerance
                && Math.abs(Color.blue(color1) - Color.blue(color2)) <= colorTolerance) {
            return true;
        }
        return false;
    }


    /**
     * Each field is nulled after recycling, so a second call skips it; when no scaling happened,
     * originalBitmap and sourceBitmap are the same object.
     */
    public final void recycleBitmaps() {
        if (workBitmap != null) {
            workBitmap.recycle();
            workBitmap = null;
        }

        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }

    }

    /**
     * Empties undo and redo and dims both buttons to half opacity; setupImage calls this for every
     * new image.
     */
    public void clearHistory() {
        strokePointLists.clear();
        redoPointLists.clear();
        strokePaths.clear();
        strokeSizes.clear();
        strokeModes.clear();
        redoPaths.clear();
        redoSizes.clear();
        redoModes.clear();
        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            activity.setUndoAlpha(0.5f);
            activity.setRedoAlpha(0.5f);
            activity.updateCounts(strokePaths.size(), redoPaths.size());
        }
    }

    /**
     * Leaves undo history as it is; only the redo lists and the redo button change.
     */
    public void clearRedoHistory() {
        redoPointLists.clear();
        redoPaths.clear();
        redoSizes.clear();
        redoModes.clear();
        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            activity.setRedoAlpha(0.5f);
            activity.updateCounts(strokePaths.size(), redoPaths.size());
        }
    }

    /**
     * Checks the seed on the UI thread before starting the background fill; a transparent seed
     * clears pixelSelected and starts nothing. touchX and touchY must already hold the seed in
     * bitmap coordinates.
     */
    public final void floodFill() {
        try {
            int targetColor = maskBitmap.getPixel(touchX, touchY);
            String hexColor = String.format(getString(com.optimumbrewlab.businesscardmaker.R.string.hex_color), (targetColor & 0xffffff));
            // return if target color is the same as background color
            if (targetColor == 0) {
                pixelSelected = false;
                return;
            }
            new FloodFillTask().execute();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the live edit into history: mode, size, currentPath and currentPoints are appended
     * together so the four lists stay index-aligned, and fresh containers replace the live ones.
     */
    public final void commitStroke() {
        // keep at most 150 strokes in history: bake the oldest one into the work bitmap
        if (strokePaths.size() >= 150) {
            // Only index 0 is baked: it is drawn onto workBitmap with the same rules redrawCanvas
            // uses, then removed from every list, so replay still starts from the right base. With
            // 150 entries the oldest is baked and the new one brings the count back to 150.
            try {
                Canvas canvas = new Canvas(workBitmap);
                for (int i = 0; i < 1; i++) {
                    int size = strokeSizes.get(i);
                    int mode = strokeModes.get(i);
                    Paint strokePaint = new Paint();
                    if (mode == 1) {
                        strokePaint.setColor(Color.TRANSPARENT);
                        strokePaint.setStyle(Paint.Style.STROKE);
                        strokePaint.setAntiAlias(true);
                        strokePaint.setStrokeJoin(Paint.Join.ROUND);
                        strokePaint.setStrokeCap(Paint.Cap.ROUND);
                        strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        strokePaint.setStrokeWidth(size);
                        canvas.drawPath(strokePaths.get(i), strokePaint);
                    } else if (mode == 2) {
                        strokePaint.setStrokeWidth(size);
                        strokePaint.setStyle(Paint.Style.STROKE);
                        strokePaint.setAntiAlias(true);
                        strokePaint.setStrokeJoin(Paint.Join.ROUND);
                        strokePaint.setStrokeCap(Paint.Cap.ROUND);
                        BitmapShader bitmapShader = new BitmapShader(originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        strokePaint.setColor(Color.WHITE);
                        strokePaint.setShader(bitmapShader);
                        canvas.drawPath(strokePaths.get(i), strokePaint);
                    } else if (mode == 7) {
                        Bitmap tempBitmap = workBitmap.copy(workBitmap.getConfig(), true);
                        new Canvas(tempBitmap).drawBitmap(workBitmap, 0.0f, 0.0f, null);
                        Canvas workCanvas = new Canvas(workBitmap);
                        workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        Paint innerPaint = new Paint();
                        innerPaint.setAntiAlias(true);
                        workCanvas.drawPath(strokePaths.get(i), innerPaint);
                        innerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        workCanvas.drawBitmap(tempBitmap, 0.0f, 0.0f, innerPaint);
                    } else if (mode == 6) {
                        Vector<Point> pointVector = strokePointLists.get(i);
                        for (int pointIdx = 0; pointIdx < pointVector.size(); pointIdx++) {
                            Point p = pointVector.get(pointIdx);
                            workBitmap.setPixel(p.x, p.y, Color.TRANSPARENT);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            strokePointLists.remove(0);
            strokePaths.remove(0);
            strokeModes.remove(0);
            strokeSizes.remove(0);
        }
        // update restore button transparency
        if (strokePaths.size() == 0 && ActivityUtils.isActivityAlive(activity) && isAdded()) {
            // The size is checked before this entry is appended, so this runs only for the first
            // entry of an empty history, making undo fully opaque.
            activity.setUndoAlpha(1f);
            activity.setRedoAlpha(0.5f);
        }
        // update arrays; flood-fill modes are stored as 6
        if (eraseMode == 1) {
            strokeModes.add(1);
        } else if (eraseMode == 2) {
            strokeModes.add(2);
        } else if (eraseMode == 3 || eraseMode == 4) {
            strokeModes.add(6);
        } else if (eraseMode == 7) {
            strokeModes.add(7);
        }
        // strokeSize was set at touch-down; fills reuse whatever value is there, since mode 6
        // replay does not read the size.
        strokeSizes.add(strokeSize);
        strokePaths.add(currentPath);
        currentPath = new Path();
        strokePointLists.add(currentPoints);
        currentPoints = new Vector<Point>();
        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            activity.updateCounts(strokePaths.size(), redoPaths.size());
        }
    }

    /**
     * Shows the blocking dialog and asks Glide for the image at IMMEDIATE priority. A failure
     * calls setupImage(false), which shows an error and falls back to a bundled placeholder;
     * success reaches the target below, which takes the bitmap into sourceBitmap and builds the
     * editor now if resumed, or leaves imageReady true for onResume.
     */
    public final void loadImage(String imgPath) {
        showProgressBarWithoutHide();
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader(activity);
        }

        RequestListener requestListener = new RequestListener() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                setupImage(false);
                dismissProgressDialog(EraserFragment.this);
                return false;
            }

            // Returning false lets Glide go on to deliver the resource to the target below.
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                Bitmap bitmap = ((Bitmap) resource);
                dismissProgressDialog(EraserFragment.this);

                return false;
            }
        };

        SizedTarget target = new SizedTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Bitmap bitmap = ((Bitmap) resource);
                try {
                    imageReady = true;
                    dismissProgressDialog(EraserFragment.this);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        sourceBitmap = null;
                        sourceBitmap = Bitmap.createBitmap(bitmap);
                        // imageReady is set before this test, so a paused fragment keeps it true
                        // and onResume finishes the setup.
                        if (isResumed && imageReady) {
                            setupImage(true);
                            imageReady = false;
                        }

                    } else {
                        bitmap.isRecycled();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };

        ((GlideImageLoader) imageLoader).load(imgPath, requestListener, target, Priority.IMMEDIATE);
    }

    /**
     * Fits sourceBitmap into screenWidth by viewHeight, keeping the aspect ratio: a 2000x1000
     * source with width 1080 and height 1600 gives 1080x540 at ratio 0.54. If the fit would
     * enlarge the image, e.g. a 400x300 source, sourceBitmap itself is returned and isScaled stays
     * false; failures also return the unscaled source.
     */
    public final Bitmap createScaledBitmap() {
        // get sourceBitmap size
        float realWidth = sourceBitmap.getWidth();
        float realHeight = sourceBitmap.getHeight();
        float bitmapWidth = screenWidth;
        float bitmapHeight = viewHeight;

        // Wide images fit the width first and fall back to the height if too tall; the rest fit
        // the height first and fall back to the width.
        if (realWidth > realHeight) {
            bitmapHeight = bitmapWidth * realHeight / realWidth;
            if (bitmapHeight > viewHeight) {
                bitmapHeight = viewHeight;
                bitmapWidth = realWidth * bitmapHeight / realHeight;
            }
        } else {
            bitmapWidth = realWidth * bitmapHeight / realHeight;
            if (bitmapWidth > screenWidth) {
                bitmapWidth = screenWidth;
                bitmapHeight = bitmapWidth * realHeight / realWidth;
            }
        }

        // Never upscales: a fit larger than the source in either dimension keeps the source size.
        if (bitmapWidth > realWidth || bitmapHeight > realHeight) {
            // return image of the same size
            return sourceBitmap;
        }

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap((int) bitmapWidth, (int) bitmapHeight, Bitmap.Config.ARGB_8888);

            // resize sourceBitmap
            Canvas tempCanvas = new Canvas(bitmap);
            float resizeRatio = bitmapWidth / realWidth;
            float bitmapTop = Helpers.solveLinear(realHeight, resizeRatio, bitmapHeight, 2.0f);
            // do resizing
            Matrix resizeMatrix = new Matrix();
            resizeMatrix.postTranslate(0, bitmapTop);
            // preScale after postTranslate applies the scale to the bitmap first, so the offset is
            // in output pixels.
            resizeMatrix.preScale(resizeRatio, resizeRatio);
            Paint bitmapPaint = new Paint();
            bitmapPaint.setFilterBitmap(true);
            tempCanvas.drawBitmap(sourceBitmap, resizeMatrix, bitmapPaint);
            // set flag
            isScaled = true;
        } catch (java.lang.OutOfMemoryError er) {
            er.printStackTrace();
            // return unsized bitmap
            return sourceBitmap;
        } catch (Throwable t) {
            t.printStackTrace();
            // return unsized bitmap
            return sourceBitmap;
        }
        return bitmap;
    }

    /**
     * Rebuilds the mask from workBitmap plus every history entry in order, using the same paints
     * as live drawing, so undo or a cancelled stroke only needs the lists changed and this called.
     * With isSaving false in mode 2 the result is shown over a green-tinted original and the view
     * is invalidated; saving and teardown pass true to get the plain mask.
     */
    public void redrawCanvas(boolean isSaving) {
        try {
            maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(workBitmap, 0, 0, null);
            for (int i = 0; i < strokePaths.size(); i++) {
                int strokeSize = (int) (strokeSizes.get(i));
                int strokeMode = strokeModes.get(i);
                Paint strokePaint = new Paint();
                if (strokeMode == 1) {
                    strokePaint.setColor(Color.TRANSPARENT);
                    strokePaint.setStyle(Paint.Style.STROKE);

                    strokePaint.setAntiAlias(true);
                    strokePaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                    strokePaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                    strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                    strokePaint.setStrokeWidth(strokeSize);
                    maskCanvas.drawPath(strokePaths.get(i), strokePaint);
                } else if (strokeMode == 2) {
                    // prepare ShaderBitmap for drawing on mask
                    strokePaint.setStrokeWidth(strokeSize);
                    strokePaint.setStyle(Paint.Style.STROKE);
                    strokePaint.setAntiAlias(true);
                    strokePaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
                    strokePaint.setStrokeCap(Paint.Cap.ROUND);      // set the paint cap to round too
                    BitmapShader bitmapShader = new BitmapShader(originalBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    strokePaint.setColor(Color.WHITE);
                    strokePaint.setShader(bitmapShader);
                    maskCanvas.drawPath(strokePaths.get(i), strokePaint);
                } else if (strokeMode == 7) {
                    if (maskBitmap != null) {
                        Bitmap tempBitmap = maskBitmap.copy(maskBitmap.getConfig(), true);
                        new Canvas(tempBitmap).drawBitmap(maskBitmap, 0.0f, 0.0f, null);
                        Canvas canvas = new Canvas(maskBitmap);
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // set paint to obtain inner path
                        Paint innerPaint = new Paint();
                        // draw mask into maskbitmap
                        canvas.drawPath(strokePaths.get(i), innerPaint);
                        // draw strokePaint into mask
                        innerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        canvas.drawBitmap(tempBitmap, 0.0f, 0.0f, innerPaint);
                    }
                } else if (strokeMode == 6) {
                    if (maskBitmap != null) {
                        Vector<Point> pointVector = strokePointLists.get(i);
                        for (int pointIdx = 0; pointIdx < pointVector.size(); pointIdx++) {
                            Point p = pointVector.get(pointIdx);
                            maskBitmap.setPixel(p.x, p.y, Color.TRANSPARENT);
                        }
                    }
                }
            }
            if (!isSaving) {
                // Restore-mode preview: copy the mask, paint the original with a green wash of
                // alpha 150, then draw the copy on top, so erased areas show the original tinted
                // green.
                if (eraseMode == 2) {
                    if (maskBitmap != null && originalBitmap != null) {
                        Bitmap tempBitmap = maskBitmap.copy(maskBitmap.getConfig(), false);
                        maskCanvas.drawBitmap(originalBitmap, 0.0f, 0.0f, null);
                        maskCanvas.drawColor(Color.argb(150, 0, 255, 20));
                        maskCanvas.drawBitmap(tempBitmap, 0.0f, 0.0f, null);
                    }
                }
                touchImageView.invalidate();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the message over the background image view; does nothing if the activity is gone or
     * the view is missing.
     */
    public final void showError(String message) {
        if (ActivityUtils.isActivityAlive(activity)) {
            if (bgImageView != null) {
                try {
                    ActivityUtils.showTextOnImage(bgImageView, message, 0);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Builds the editing bitmaps from sourceBitmap. flag false means loading failed, so an error
     * is shown and a bundled placeholder decoded; with no bitmap at all the activity finishes.
     * Then the optional background loads, originalBitmap, workBitmap and maskBitmap are rebuilt,
     * the menu is added once, history is cleared and the cursor is centred.
     */
    public final void setupImage(boolean flag) {
        if (ActivityUtils.isActivityAlive(activity)) {
            // set defaults
            if (!flag) {
                try {
                    showError(getString(com.optimumbrewlab.businesscardmaker.R.string.err_process_img));
                    sourceBitmap = BitmapFactory.decodeResource(getResources(), com.optimumbrewlab.businesscardmaker.R.drawable.app_img_loader);
                } catch (Throwable e) {
                    e.printStackTrace();
                    sourceBitmap = null;
                }
            }
            if (sourceBitmap == null) {
                showError(getString(com.optimumbrewlab.businesscardmaker.R.string.err_process_img));
                activity.finish();
                return;
            }

            // The progress bar stays visible while a background image is requested and is hidden
            // when there is none.
            if (bgImagePath == null || bgImagePath.length() == 0) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            } else {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (imageLoader != null && bgImageView != null) {
                    if (bgImagePath != null && !bgImagePath.isEmpty()) {
                        ((GlideImageLoader) imageLoader).loadInto(bgImageView, bgImagePath, new ImageLoadCallback(this));
                    }
                }
            }
            if (ActivityUtils.isActivityAlive(activity)) {
                try {
                    // Old bitmaps are released before new ones are built, and isScaled is reset so
                    // createScaledBitmap decides afresh.
                    isScaled = false;
                    if (originalBitmap != null) {
                        originalBitmap.recycle();
                        originalBitmap = null;
                    }
                    if (maskBitmap != null) {
                        maskBitmap.recycle();
                        maskBitmap = null;
                    }
                    maskCanvas = null;

                    originalBitmap = createScaledBitmap();
                    // workBitmap is a mutable ARGB_8888 copy so commitStroke can bake entries into
                    // it.
                    workBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    maskBitmap = Bitmap.createBitmap(workBitmap.getWidth(), workBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    maskCanvas = new Canvas(maskBitmap);
                    maskCanvas.drawBitmap(workBitmap, 0, 0, null);
                    // The view shows maskBitmap itself, so drawing on maskCanvas followed by
                    // invalidate is enough to update the screen.
                    touchImageView.setImageBitmap(maskBitmap);
                } catch (Throwable e) {
                    e.printStackTrace();
                    Toast.makeText(activity, com.optimumbrewlab.businesscardmaker.R.string.err_process_img, Toast.LENGTH_LONG).show();
                    activity.finish();
                }

                touchImageView.setOnTouchListener(this);

                try {
                    // The null check on menu_footer keeps a reload from adding a second menu
                    // fragment.
                    if (ActivityUtils.isActivityAlive(activity) && isAdded()
                            && getChildFragmentManager().findFragmentById(com.optimumbrewlab.businesscardmaker.R.id.menu_footer) == null) {
                        FragmentManager childFragmentManager = getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                        EraserMenuFragment eraserMenuFragment = new EraserMenuFragment();
                        eraserMenuFragment.callback = this;
                        eraserMenuFragment.callback = this;
                        fragmentTransaction.add(com.optimumbrewlab.businesscardmaker.R.id.menu_footer, eraserMenuFragment, null);
                        fragmentTransaction.commit();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // A new image starts with empty history, since stored paths are in the old
                // bitmap's coordinates.
                clearHistory();
            }

            if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                activity.editorCallback = this;
            }
            // The cursor starts at the screen centre, in screen pixels.
            int x = screenSize.x / 2;
            int y = screenSize.y / 2;

            updateBrushCursor((float) x, (float) y);

        }

    }


    /**
     * Writes the composed bitmap as a PNG named after the current time in milliseconds and returns
     * its path with a file scheme. onPostExecute sends the path to one place: the remover screen
     * when opened from it, the remover editor when isSaveForResult is set, or the calling activity
     * with RESULT_OK.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressBarWithoutHide();
            // Once menuInvalidated is true, which ComposeMaskTask also sets, this refresh is
            // skipped.
            if (!menuInvalidated) {
                menuInvalidated = true;
                if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                    activity.supportInvalidateOptionsMenu();
                }
            }
        }

        @Override
        public String doInBackground(Bitmap... bmp) {
            String name = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(
                    Calendar.getInstance().getTime());
            // When no input path is known, imgPath is filled with a timestamped name in the images
            // folder; the saved file name below does not use it.
            if (imgPath == null || imgPath.length() == 0) {
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append(BusinessCardApplication.allImagesFolder);
                strBuilder.append("");
                strBuilder.append(name);
                imgPath = strBuilder.toString();
            }

            String fileName = Long.valueOf(System.currentTimeMillis()).toString();
            return FileUtils.addFileScheme(FileUtils.saveBitmap(activity, bmp[0], BusinessCardApplication.savedImagesFolder, fileName, Bitmap.CompressFormat.PNG));
        }

        @Override
        public void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            dismissProgressDialog(EraserFragment.this);

            Handler handler = new Handler();
            // The runnable is posted on this thread and runs 500 ms later, after the branches
            // below have set or cleared pendingSave.
            handler.postDelayed(new PostSaveRunnable(EraserFragment.this), 500L);

            pendingSave = true;

            // Remover branch: the saved file is loaded into the remover activity through its own
            // image loader, or a snackbar reports an empty image when it has no output bitmap, and
            // this activity then finishes; nothing happens here while paused.
            if (isFromBgRemover && BgRemoverDialogManager.getInstance() != null) {
                if (isResumed && pendingSave) {
                    pendingSave = false;
                    if (filePath != null && !filePath.isEmpty()) {
                        BgRemoverDialogManager manager = BgRemoverDialogManager.getInstance();
                        String resultPath = FileUtils.addFileScheme(filePath);
                        if (manager.videoCallback != null && resultPath != null && !resultPath.isEmpty()) {
                            ObBgRemoverMainActivity bgRemoverActivity = (ObBgRemoverMainActivity) manager.videoCallback;
                            Utility.logDebug(ObBgRemoverMainActivity.TAG, "resultFromEraser: path " + resultPath);
                            if (bgRemoverActivity.outputBitmap != null && !resultPath.isEmpty()) {
                                bgRemoverActivity.imageLoader.loadBitmap(resultPath, new EraserResultListener(bgRemoverActivity, resultPath),
                                        new EraserResultTarget(bgRemoverActivity), false, Priority.IMMEDIATE);
                            } else {
                                bgRemoverActivity.showSnackbar(bgRemoverActivity.getResources().getString(R.string.obBgRemoverErrorEraserEmptyImage));
                            }
                        }
                        EraserFragment.this.activity.finish();
                    } else {
                        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                            showError(activity.getString(com.optimumbrewlab.businesscardmaker.R.string.err_save_img));
                        }
                    }
                }
            } else if (isSaveForResult) {
                isSaveForResult = false;
                if (filePath == null || filePath.isEmpty()) {
                    return;
                }

                // remove prefix
                if (filePath.startsWith("file://")) {
                    filePath = filePath.replace("file://", "");
                }
                BgRemoverDialogManager manager = BgRemoverDialogManager.getInstance();
                manager.isPro = AppPrefs.getInstance().getRemoverFlag();
                manager.debugMode = true;
                manager.debugMode = false;
                manager.callback = EraserFragment.this;
                manager.imagePath = filePath;
                manager.autoSave = false;
                manager.storageType = BgRemoverDialogManager.StorageType.INTERNAL;
                // Integer.parseInt throws NumberFormatException if the resource string is not a
                // number.
                manager.dynamic_app_id = Integer.parseInt(getString(com.optimumbrewlab.businesscardmaker.R.string.bg_remover_app_id));
                manager.openEditor(null, EraserFragment.this);
            } else if (isResumed && pendingSave) {
                pendingSave = false;
                if (filePath == null || filePath.length() <= 0) {
                    if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                        showError(activity.getString(com.optimumbrewlab.businesscardmaker.R.string.err_save_img));
                    }
                } else if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                    Intent resultData = new Intent();
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("img_path", filePath);
                    resultData.putExtras(resultBundle);
                    activity.setResult(Activity.RESULT_OK, resultData);
                    EraserFragment.this.activity.finish();
                }
            }

        }
    }

    /**
     * Produces resultBitmap from the edited mask, then starts SaveImageTask with it. When the
     * image was reduced for editing, the mask is applied to the full-resolution source; otherwise
     * a copy of the mask is the result.
     */
    public class ComposeMaskTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            menuInvalidated = true;
            if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                activity.supportInvalidateOptionsMenu();
            }
        }

        @Override
        public Void doInBackground(Void... voids) {
            if (maskBitmap != null) {
                try {
                    // In mode 2 the displayed mask carries the green preview, so history is
                    // replayed with isSaving true first and the mask ends up holding that plain
                    // replay.
                    if (eraseMode == 2) {
                        redrawCanvas(true);
                        Bitmap bmp = maskBitmap.copy(maskBitmap.getConfig(), false);
                        maskCanvas.drawBitmap(originalBitmap, 0,0,null);
                        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        maskCanvas.drawBitmap(bmp,0,0,null);
                    }
                    // Two DST_OUT passes: the scaled-up mask is cut out of a white full-size
                    // sheet, leaving it opaque only where the user erased; that sheet is then cut
                    // out of the source, making exactly those areas transparent at full resolution
                    // while kept areas keep source pixels.
                    if (isScaled) {
                        // composed image has different size
                        // -> create Bitmap to hold composed image after scaling
                        try {
                            Bitmap bmp = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                                    sourceBitmap.getConfig());
                            Canvas cvs = new Canvas(bmp);
                            // create white background
                            Paint tempPaint = new Paint();
                            tempPaint.setColor(Color.argb(255, 255, 255, 255));
                            Rect bmpSize = new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());
                            Rect fullSize = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                            cvs.drawRect(fullSize, tempPaint);
                            // draw mask
                            tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                            // The two rectangles stretch the mask from edit size to source size,
                            // e.g. 1080x540 back to 2000x1000.
                            cvs.drawBitmap(maskBitmap, bmpSize, fullSize, tempPaint);
                            // create new bitmap and canvas to merge sourcebitmap and scaled mask
                            resultBitmap = null;
                            resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                                    sourceBitmap.getConfig());
                            // draw source and mask
                            Canvas tempMaskCanvas = new Canvas(resultBitmap);
                            tempMaskCanvas.drawBitmap(sourceBitmap, 0, 0, null);
                            // draw scaled mask
                            tempPaint = new Paint();
                            tempPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                            tempMaskCanvas.drawBitmap(bmp, 0, 0, tempPaint);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        // composed image == original image size
                        resultBitmap = null;
                        resultBitmap = maskBitmap.copy(maskBitmap.getConfig(), true);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Saving starts only after composing has finished, on the UI thread.
            new SaveImageTask().execute(resultBitmap);
        }
    }

    /**
     * Clears the connected region of colours similar to the seed pixel. onPreExecute may first
     * undo the previous fill, doInBackground edits maskBitmap directly and records each cleared
     * pixel in currentPoints, and onPostExecute commits those points as one history entry.
     */
    public class FloodFillTask extends AsyncTask<Void, Integer, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressBarWithoutHide();

            if (needsRefill) {
                // Changing the tolerance refills from the same seed. If the newest stroke is a
                // flood fill, its pixels are copied back from originalBitmap and the stroke is
                // dropped from all four history lists, so the new fill replaces it instead of
                // stacking on it. This runs on the UI thread before doInBackground; with an empty
                // history nothing is dropped.
                int strokeIndex = strokePaths.size() - 1;

                // last stroke was a flood stroke
                // restore its pixels from the original bitmap and drop it
                if (strokeIndex >= 0 && strokeModes.get(strokeIndex) == 6) {
                    Vector<Point> tempVec = strokePointLists.get(strokeIndex);
                    for (int pointIdx = 0; pointIdx < tempVec.size(); pointIdx++) {
                        // get point
                        Point p = tempVec.get(pointIdx);
                        // set pixel
                        maskBitmap.setPixel(p.x, p.y, originalBitmap.getPixel(p.x, p.y));
                    }
                    // delete elements
                    strokePointLists.remove(strokeIndex);
                    strokePaths.remove(strokeIndex);
                    strokeModes.remove(strokeIndex);
                    strokeSizes.remove(strokeIndex);

                    if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                        activity.updateCounts(strokePaths.size(), redoPaths.size());
                    }
                }
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public Void doInBackground(Void... voids) {
            LinkedList<Point> lList = new LinkedList<Point>();
            Point startPoint = new Point(touchX, touchY);
            int targetColor = maskBitmap.getPixel(startPoint.x, startPoint.y);
            // return if target color is the same as background color
            if (targetColor == 0) {
                pixelSelected = false;
                return null;
            }
            // scan-line seed fill
            try {
                // add start node to linked list
                Point currentPoint;
                lList.add(startPoint);
                // loop while list elements are available
                while (lList.size() > 0) {
                    // get the current point
                    currentPoint = lList.poll();
                    // is pixel as target color?
                    if (isColorSimilar(maskBitmap.getPixel(currentPoint.x, currentPoint.y), targetColor)) {
                        // create lWestPoint vector
                        Point lWestPoint = new Point(currentPoint.x + 1, currentPoint.y);
                        // extend to west
                        while (currentPoint.x > 0
                                && isColorSimilar(maskBitmap.getPixel(currentPoint.x, currentPoint.y), targetColor)) {
                            // clear pixel
                            maskBitmap.setPixel(currentPoint.x, currentPoint.y, Color.TRANSPARENT);
                            // save drawing process as line
                            currentPoints.add(new Point(currentPoint.x, currentPoint.y));
                            // check top pixel
                            if (currentPoint.y > 0) {
                                if (isColorSimilar(maskBitmap.getPixel(currentPoint.x, currentPoint.y - 1), targetColor)) {
                                    lList.add(new Point(currentPoint.x, currentPoint.y - 1));
                                }
                            }
                            // check bottom pixel
                            if (currentPoint.y < maskBitmap.getHeight() - 1) {
                                if (isColorSimilar(maskBitmap.getPixel(currentPoint.x, currentPoint.y + 1), targetColor)) {
                                    lList.add(new Point(currentPoint.x, currentPoint.y + 1));
                                }
                            }
                            currentPoint.x -= 1;
                        }
                        // extend to east
                        while (lWestPoint.x < maskBitmap.getWidth() - 1
                                && isColorSimilar(maskBitmap.getPixel(lWestPoint.x, lWestPoint.y), targetColor)) {
                            // clear pixel
                            maskBitmap.setPixel(lWestPoint.x, lWestPoint.y, Color.TRANSPARENT);
                            // save drawing process as line
                            currentPoints.add(new Point(lWestPoint.x, lWestPoint.y));
                            // check top pixel
                            if (lWestPoint.y > 0) {
                                if (isColorSimilar(maskBitmap.getPixel(lWestPoint.x, lWestPoint.y - 1), targetColor)) {
                                    lList.add(new Point(lWestPoint.x, lWestPoint.y - 1));
                                }
                            }
                            // check bottom pixel
                            if (lWestPoint.y < maskBitmap.getHeight() - 1) {
                                if (isColorSimilar(maskBitmap.getPixel(lWestPoint.x, lWestPoint.y + 1), targetColor)) {
                                    lList.add(new Point(lWestPoint.x, lWestPoint.y + 1));
                                }
                            }
                            lWestPoint.x += 1;
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

            return null;
        }

        /**
         * Only a fill that started from a selected pixel is committed; commitStroke stores
         * currentPoints under mode 6, and redo is cleared as after any new edit.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pixelSelected) {
                commitStroke();
                clearRedoHistory();
                if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
                    activity.setUndoAlpha(1f);
                    activity.setRedoAlpha(0.5f);
                }
            }

            dismissProgressDialog(EraserFragment.this);

        }

        @Override
        public void onCancelled(Void aVoid) {
            super.onCancelled(aVoid);
        }
    }

    /**
     * One dialog per fragment, created on first use and shown again later; it cannot be cancelled,
     * so it stays until a load or task callback dismisses it.
     */
    public final void showProgressBarWithoutHide() {
        try {
            if (ActivityUtils.isActivityAlive(activity)) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(activity, com.optimumbrewlab.businesscardmaker.R.style.RoundedProgressDialog);
                    progressDialog.setMessage(getString(com.optimumbrewlab.businesscardmaker.R.string.please_wait));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else if (progressDialog.isShowing()) {
                    progressDialog.setMessage(getString(com.optimumbrewlab.businesscardmaker.R.string.please_wait));
                } else if (!progressDialog.isShowing()) {
                    progressDialog.setMessage(getString(com.optimumbrewlab.businesscardmaker.R.string.please_wait));
                    progressDialog.show();
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the remover's error over the background image; null or empty messages are ignored.
     */
    @Override
    public void throwErrorMessage(String errorMessage) {
        if (ActivityUtils.isActivityAlive(activity) && isAdded()) {
            if (errorMessage != null && !errorMessage.isEmpty()) {
                showError(errorMessage);
            }
        }
    }

    /**
     * Current pan offset of touchImageView in screen pixels, or (0, 0) if the view cannot report
     * it.
     */
    public PointF getTranslation() {
        PointF translation = new PointF();
        try {
            translation = touchImageView.getTransForm();
        } catch (Throwable e) {
            e.printStackTrace();
            translation.set(0.0f, 0.0f);
        }
        return translation;
    }

    /**
     * Current zoom factor of touchImageView, or 0 if the view cannot report it.
     */
    public float getZoom() {
        float zoom;
        try {
            zoom = touchImageView.getCurrentZoom();
        } catch (Throwable e) {
            e.printStackTrace();
            zoom = 0.0f;
        }
        return zoom;
    }

    /**
     * Opens the purchase screen with extras naming the eraser menu's remover as the source.
     */
    @Override
    public void launchPurchaseFlowForBgRemover(String eventType) {
        if (ActivityUtils.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("come_from", "bg_remove");
            bundle.putString("extra_parameter_1", "eraser_menu_ai_remover");
            intent.putExtra("bundle", bundle);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
            startActivity(intent);
        }
    }

    @Override
    public void gotoEraserScreen(Context context, String imgPath) {
    }


    @Override
    public void firebaseLogAnalyticEventBgRemover(String event, Bundle bundle) {
    }

}
