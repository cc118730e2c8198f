/*
 * Each page fragment gets its JsonListObj through its arguments and may fill profile text into it.
 * After the first layout it sizes its card view to the template's aspect ratio, sets the shared
 * static scale and draws the page through loadCard. Edits come from the three StickerView layers,
 * whose callbacks this fragment handles, and from the editor's panel calls; both end in
 * pushHistory, which serialises snapshot() into a linear undo list that undo and redo replay
 * through loadCard. The restoring and loaded flags keep loading out of that list, and userAdding
 * and copyInProgress mark the next added sticker for selection. Export renders the card view at
 * template size and passes the bitmap to a task whose result the editor collects in exportPages.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;


import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.pojo.StickerJson;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.view.sticker.StickerView;
import com.ui.view.zoomview.ZoomLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of the multi-page editor. It draws its JsonListObj as a background plus three sticker
 * layers (image stickers such as photos and logos, graphics, texts), keeps the selection, undo
 * history and layer list, and renders itself for export (PNG/JPEG through SaveImageTask, PDF pages
 * through SavePdfTask, drafts through saveDraftPage). The editor reaches it through the calls of
 * EditorListener, mapped as follows. Text style: toggleBold, toggleItalic, toggleUnderline,
 * alignLeft / alignCenter / alignRight, setTextSize, setLetterSpacing, dispatchTwentyEighth line
 * spacing, onFontChanged font, dispatchSeventeenth text colour, dispatchTwentySecond shadow colour.
 * Selected element: deleteSelected, dispatchTwentyNinth bring to front, editText, setOpacity,
 * dispatchTwentyFifth tint colour, dispatchTwentySeventh AI background removal. Moves (dropped by
 * the editor while locked): moveLeft / moveRight / moveUp / moveDown, rotateLeft / rotateRight,
 * onPageScroll rotate to an angle, shrinkSelected / enlargeSelected, dispatchTwentyFourth flip,
 * dispatchEleventh centre horizontally (true) or vertically (false). Content: dispatchThirtyFirst
 * text from the text dialog, dispatchNineteenth brand-kit text, dispatchTwentySixth image path,
 * dispatchFourteenth background colour, setPageFlag shows or hides the selection frame.
 */
public class CardEditFragment extends BaseFragment3 implements StickerView.OnStickerOperationListener {

    public static final String TAG = CardEditFragment.class.getSimpleName();
    /**
     * Gallery request code: requestPermission starts the pick from the editor fragment, and
     * onActivityResult copies the picked image into app files and adds it to the image layer.
     */
    public static final int REQUEST_GALLERY = 1001;
    /**
     * Camera request code: the capture is started without an output URI, so onActivityResult reads
     * the thumbnail bitmap from the "data" extra.
     */
    public static final int REQUEST_CAMERA = 1002;
    /**
     * Result code for the background remover: onActivityResult adds the returned "img_path" as a
     * new image sticker.
     */
    public static final int REQUEST_BG_REMOVER = 2699;
    /**
     * View pixels per template unit of the page shown last; copies are shifted by scale * 10.
     */
    public static float scale = 1.0F;
    /**
     * Gap between the tiles of the last PDF sheet, in bitmap pixels at scale 1.
     */
    public static float minScale = 0.0F;

    public Activity activity;
    public EditorListener2 editorListener;
    /**
     * Page data from the "json_obj" argument; loadCard draws it, and snapshot starts every saved
     * state from cardData.copy().
     */
    public JsonListObj cardData;
    /**
     * Set in onCreate to the same object as cardData, so profile values written by applyProfile
     * are seen through both fields.
     */
    public JsonListObj cardTemplate;
    /**
     * Snapshot that SavePdfTask takes along with the page's preview path; savePdfPage and
     * finishPdfDocument read it back.
     */
    public JsonListObj sampleCardData;
    public FrameLayout cardView;
    public ZoomLayout zoomLayout;
    public ImageView backgroundImage;
    public ImageView sampleImage;
    public View optionsLayout;
    public View watermarkLayout;
    public View logoView;
    /**
     * Image layer (type 2); the graphics layer (type 1) and the text layer (type 3) follow, and
     * layers() lists them in that order.
     */
    public StickerView imageStickerView;
    public StickerView stickerView;
    public StickerView textStickerView;
    /**
     * Layer of the last selected sticker; currentView checks it first before searching all layers.
     */
    public StickerView activeStickerView;
    public Sticker selectedSticker;
    public Bitmap backBitmap;
    public Paint paint;
    public SavePdfTask saveTask;
    public SaveImageTask exportTask;
    /**
     * Undo list of page states as JSON; historyIndex points at the state shown and stays -1 until
     * the first layout stores entry 0.
     */
    public final ArrayList<String> history = new ArrayList<>();
    public int historyIndex = -1;
    /**
     * True while loadCard rebuilds the layers, so that pushHistory records nothing in the middle
     * of a load.
     */
    public boolean restoring = false;
    /**
     * Stays false until the first loadCard, and pushHistory does nothing before then.
     */
    public boolean loaded = false;
    public boolean hasEdits = false;
    public boolean showSelection = true;
    public boolean hideWatermark = false;
    /**
     * copyInProgress and userAdding make onStickerAdded select and record the next sticker that is
     * added; onStickerAdded clears both.
     */
    public boolean copyInProgress = false;
    /**
     * Copied onto a sticker's layer each time a sticker is added, so new layers take the current
     * lock state.
     */
    public boolean locked = false;
    /**
     * When true, the next text from the dialog replaces the selected text instead of adding a new
     * one; dispatchThirtyFirst resets it.
     */
    public boolean textUpdate = false;
    public boolean userAdding = false;
    /**
     * Running sticker id; loadCard resets it to 0, and each sticker that is loaded or added takes
     * the next value.
     */
    public int stickerCount = 0;
    /**
     * 1 while a text is selected and 2 while an image or graphic is selected, as set in
     * onStickerSelected.
     */
    public int panelMode = 1;
    /**
     * In requestPermission, 1 opens the camera and any other value the gallery;
     * dispatchTwentySeventh sets 3.
     */
    public int pickerMode = 2;
    /**
     * Value 4 sends requestPermission to the background remover, which needs a purchase.
     */
    public int pickerAction = 1;
    public int exportMode = 1;
    /**
     * Read by each SaveImageTask when it is created: 1 writes JPEG, any other value writes PNG.
     */
    public int selectedFormat = 2;
    public int orientation = 1;
    /**
     * Empty means the background is colour only; snapshot writes this path into the page's
     * BackgroundJson.
     */
    public String backgroundPath = "";
    /**
     * Kept as an ARGB int; snapshot writes only its RGB part as #RRGGBB.
     */
    public int backgroundColor = Color.WHITE;
    public Gson gson;

    /**
     * Splits the width left on the page into equal gaps around at most three cards per row, in
     * bitmap pixels. 612 points with 252-point cards at fitScale 0.24 gives two cards and a gap of
     * 36 points, 150 px.
     */
    public static float computeSpacing(CardEditFragment fragment, int pageWidth, float cardWidth, float fitScale) {
        // A zero or negative card width or scale would divide by zero below, so the spacing is 0
        // in that case.
        if (cardWidth <= 0.0F || fitScale <= 0.0F) {
            return 0.0F;
        }
        // Whole cards that fit across the page. Example: 500 / 100 gives 5, capped to 3, so the
        // gap is (500 − 300) / 4 = 50, and at fitScale 0.5 the result is 100.
        int columns = (int) (pageWidth / cardWidth);
        if (columns > 3) {
            columns = 3;
        }
        // A card wider than the page still counts as one column; its gap comes out negative and is
        // clamped to 0 below.
        if (columns < 1) {
            columns = 1;
        }
        float gap = (pageWidth - cardWidth * columns) / (columns + 1);
        return Math.max(0.0F, gap) / fitScale;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Kept so the loading, file and export helpers have a context; it stays null until the
        // fragment is attached.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The page data is read from the argument "json_obj", and orientation defaults to 1
            // when the argument is missing.
            cardData = (JsonListObj) bundle.getSerializable("json_obj");
            orientation = bundle.getInt("orientation", 1);
            // Profile values go into the page only when the "is_profile_update" argument is set
            // and the page data is present.
            if (bundle.getBoolean("is_profile_update") && cardData != null) {
                applyProfile(cardData);
            }
        }
        cardTemplate = cardData;
    }

    /**
     * A fresh template opened with the profile switch on gets the saved profile's non-blank values
     * in its flagged text fields; EditActivity has already put the logo and photo in its stickers.
     */
    public void applyProfile(JsonListObj page) {
        // The profile JSON saved in AppPrefs is read with the Expose-only Gson; if there is no
        // profile or the page has no texts, nothing changes.
        BusinessAutoFillData profile = getGson().fromJson(AppPrefs.getInstance().getUserProfileJson(), BusinessAutoFillData.class);
        if (profile == null || page.getTextJson() == null) {
            return;
        }
        // The flags are Integer objects that can be null, so comparing them through on.equals
        // avoids unboxing a null.
        Integer on = 1;
        for (TextJson json : page.getTextJson()) {
            // The first set flag in this order decides the value, so a field flagged both as full
            // name and first name gets the full name.
            String value = on.equals(json.getIsFullName()) ? profile.getFullName()
                    : on.equals(json.getIsFirstName()) ? profile.getFirstName()
                    : on.equals(json.getIsLastName()) ? profile.getLastName()
                    : on.equals(json.getIsDesignation()) ? profile.getDesignation()
                    : on.equals(json.getIsCompanyName()) ? profile.getCompanyName()
                    : on.equals(json.getIsCompanyTagLine()) ? profile.getCompanyTagLine()
                    : on.equals(json.getIsCompanyEmail()) ? profile.getEmail()
                    : on.equals(json.getIsContactNumber()) ? profile.getContact()
                    : on.equals(json.getIsCompanyWebsite()) ? profile.getCompanyWebsite()
                    : on.equals(json.getIsCompanyAddress()) ? profile.getAddress() : null;
            // Blank profile values leave the template's text in place.
            if (value != null && !value.trim().isEmpty()) {
                json.setText(value);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_card_page, container, false);
        zoomLayout = view.findViewById(R.id.pageZoomLayout);
        cardView = view.findViewById(R.id.layCardView);
        backgroundImage = view.findViewById(R.id.imgPageBackground);
        imageStickerView = view.findViewById(R.id.imageStickerView);
        stickerView = view.findViewById(R.id.stickerView);
        textStickerView = view.findViewById(R.id.textStickerView);
        watermarkLayout = view.findViewById(R.id.layPageWatermark);
        sampleImage = view.findViewById(R.id.imgPageSample);
        optionsLayout = view.findViewById(R.id.layPageOptions);
        logoView = view.findViewById(R.id.imgPageLogo);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Layer types are 2 for images, 1 for graphics and 3 for texts; placeSticker copies the
        // layer's type onto each sticker it places.
        imageStickerView.setStickerType(2);
        stickerView.setStickerType(1);
        textStickerView.setStickerType(3);
        for (StickerView layer : layers()) {
            // This fragment receives the operation callbacks of all three layers, which is how
            // selection, deletion and history follow the user's touches.
            layer.onStickerOperationListener = this;
            layer.initIcons();
        }
        if (watermarkLayout != null) {
            // The watermark shows only for users who have not purchased; restoreAfterCapture
            // applies the same rule again after an export.
            watermarkLayout.setVisibility(AppSettings.getInstance().isPurchased() ? View.GONE : View.VISIBLE);
        }
        // The card keeps the template's aspect ratio inside whatever space the page gets.
        view.post(() -> {
            // The posted runnable can run after the fragment is detached or before the page data
            // exists, so it stops in those cases.
            if (!isAdded() || cardData == null || cardView == null) {
                return;
            }
            View parent = (View) cardView.getParent();
            // If the parent has not been measured yet, the fragment's own view size is used
            // instead.
            float availableWidth = parent.getWidth() > 0 ? parent.getWidth() : view.getWidth();
            float availableHeight = parent.getHeight() > 0 ? parent.getHeight() : view.getHeight();
            // A template width or height of 0 falls back to the available space, which gives a fit
            // of 1 along that side.
            float width = cardData.getWidth() > 0 ? cardData.getWidth() : availableWidth;
            float height = cardData.getHeight() > 0 ? cardData.getHeight() : availableHeight;
            // The smaller ratio keeps the whole card visible. Example: 1080×700 of space and a
            // 1050×600 template give min(1.029, 1.167) = 1.029, so the card becomes 1080×617.
            float fit = Math.min(availableWidth / width, availableHeight / height);
            // A parent with zero size gives a fit of 0, NaN or infinity; 1 is used instead.
            if (fit <= 0 || Float.isNaN(fit) || Float.isInfinite(fit)) {
                fit = 1.0F;
            }
            ViewGroup.LayoutParams params = cardView.getLayoutParams();
            params.width = Math.max(1, (int) (width * fit));
            params.height = Math.max(1, (int) (height * fit));
            // The layers are placed once the card has its new size, as their positions scale with it.
            cardView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed first, so that later layouts neither reload the page nor add another
                    // first history state.
                    v.removeOnLayoutChangeListener(this);
                    loadCard(cardData);
                    // The first state is the page as loaded, so undo can always go back to it even
                    // before its images have arrived.
                    history.add(getGson().toJson(cardData));
                    historyIndex = 0;
                }
            });
            // Setting the new size requests the layout that fires the listener above, which is why
            // the listener is registered before this call.
            cardView.setLayoutParams(params);
            // Static, so the last page to lay out sets it for every page. It is set here, before
            // the requested layout runs, so loadCard places stickers with the new fit.
            scale = fit;
        });
    }

    /**
     * Views that do not exist yet are skipped, so before onCreateView the list is empty and every
     * loop over the layers does nothing.
     */
    public List<StickerView> layers() {
        List<StickerView> list = new ArrayList<>();
        if (imageStickerView != null) {
            list.add(imageStickerView);
        }
        if (stickerView != null) {
            list.add(stickerView);
        }
        if (textStickerView != null) {
            list.add(textStickerView);
        }
        return list;
    }

    public EditorFragment editor() {
        // Null when the listener is not an EditorFragment; callers check for that before calling
        // the editor.
        return editorListener instanceof EditorFragment ? (EditorFragment) editorListener : null;
    }

    public Gson getGson() {
        if (gson == null) {
            // Only @Expose fields are read and written. Serialising special floats lets a state
            // holding NaN or infinite values be stored instead of failing.
            gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeSpecialFloatingPointValues().create();
        }
        return gson;
    }

    // ---------------------------------------------------------------- loading

    /**
     * Clears the three layers and draws the page's background, images, graphics and texts.
     */
    public void loadCard(JsonListObj data) {
        if (data == null || cardView == null) {
            return;
        }
        // Set before the layers are cleared, so that the removals and additions caused by the load
        // do not create history entries.
        restoring = true;
        for (StickerView layer : layers()) {
            layer.clearStickers();
        }
        // Ids start again at 1 on every load, including each undo and redo.
        stickerCount = 0;
        // Sticker positions are in template units; a template without a size falls back to the
        // card view's size in pixels.
        float baseWidth = data.getWidth() > 0 ? data.getWidth() : cardView.getWidth();
        float baseHeight = data.getHeight() > 0 ? data.getHeight() : cardView.getHeight();
        BackgroundJson background = data.getBackgroundJson();
        // A page without BackgroundJson keeps whatever background is already shown.
        if (background != null) {
            setBackgroundColor(background.getBackgroundColor());
            if (background.getBackgroundImage() != null && !background.getBackgroundImage().isEmpty()) {
                setBackgroundImage(background.getBackgroundImage());
            } else {
                // Clearing the path makes snapshot record a colour-only background.
                backgroundPath = "";
                if (backgroundImage != null) {
                    backgroundImage.setImageDrawable(null);
                }
            }
        }
        // Pages with isOffline set to 1 load their relative paths from the app's assets instead of
        // over the network.
        boolean offline = data.getIsOffline() != null && data.getIsOffline() == 1;
        if (data.getImageStickerJson() != null) {
            for (ImageStickerJson json : data.getImageStickerJson()) {
                if (json == null || json.getImageStickerImage() == null || json.getImageStickerImage().isEmpty()) {
                    continue;
                }
                // The id is taken now, before the image loads, so ids follow the template's order
                // even when images arrive out of order.
                final int id = ++stickerCount;
                final ImageStickerJson item = json;
                // The callback can run after loadCard has returned, once restoring is false again,
                // so a network image can be placed after the rest of the page.
                loadDrawable(json.getImageStickerImage(), offline, drawable -> {
                    DrawableSticker sticker = new DrawableSticker(drawable, item.getWidth(), item.getHeight());
                    sticker.url = item.getImageStickerImage();
                    if (item.getOpacity() != null) {
                        sticker.setAlpha(item.getOpacity());
                    }
                    placeSticker(imageStickerView, sticker, id, item.getXPos(), item.getYPos(), baseWidth, baseHeight,
                            item.getAngle(), item.getValues());
                });
            }
        }
        if (data.getStickerJson() != null) {
            for (StickerJson json : data.getStickerJson()) {
                if (json == null || json.getStickerImage() == null || json.getStickerImage().isEmpty()) {
                    continue;
                }
                final int id = ++stickerCount;
                final StickerJson item = json;
                loadDrawable(json.getStickerImage(), offline, drawable -> {
                    DrawableSticker sticker = new DrawableSticker(drawable, item.getWidth(), item.getHeight());
                    sticker.url = item.getStickerImage();
                    sticker.isStickerColorChange = Boolean.TRUE.equals(item.getStickerColorChange());
                    // A missing visibility value counts as visible.
                    sticker.isStickerVisible = item.getStickerVisible() == null || item.getStickerVisible();
                    sticker.isStickerLock = Boolean.TRUE.equals(item.getStickerLock());
                    sticker.isCompanyLogo = item.getIsCompanyLogo();
                    sticker.isPersonalPhoto = item.getIsPersonalPhoto();
                    // Opacity defaults to 100 when the template has none.
                    sticker.setAlpha(item.getOpacity() != null ? item.getOpacity() : 100);
                    if (item.getColor() != null && !item.getColor().isEmpty()) {
                        try {
                            // A colour string that cannot be parsed is logged, and the sticker
                            // keeps its default colour.
                            sticker.color = Color.parseColor(item.getColor());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    placeSticker(stickerView, sticker, id, item.getXPos(), item.getYPos(), baseWidth, baseHeight,
                            item.getAngle(), item.getValues());
                });
            }
        }
        if (data.getTextJson() != null) {
            for (TextJson json : data.getTextJson()) {
                if (json == null || json.getText() == null) {
                    continue;
                }
                // Texts need no download, so they are built and placed during this call, after the
                // images and graphics have been started.
                TextSticker sticker = createTextSticker(json);
                placeSticker(textStickerView, sticker, ++stickerCount, json.getXPos(), json.getYPos(), baseWidth, baseHeight,
                        json.getAngle(), json.getValues());
            }
        }
        restoring = false;
        loaded = true;
        // The editor's layer list is rebuilt now; images that load later rebuild it again through
        // onStickerAdded.
        refreshLayers();
    }

    /**
     * A stored matrix (a re-edited layer; its last value is never zero) is used as it is; a
     * template layer, whose values stay nine zeros, is placed from its position, size and angle
     * in template units.
     */
    public void placeSticker(StickerView view, Sticker sticker, int id, Float x, Float y, float baseWidth, float baseHeight,
                             Double angle, float[] values) {
        if (view == null || sticker == null) {
            return;
        }
        // A stored matrix is recognised by nine values whose last one is not 0. Template layers
        // carry nine zeros and are placed from their position instead.
        if (values != null && values.length == 9 && values[8] != 0) {
            Matrix matrix = new Matrix();
            matrix.setValues(values);
            sticker.matrix.set(matrix);
            sticker.stickerId = id;
            sticker.stickerType = view.stickerType;
            // Re-applies the sticker's own colour through its layer, because this path bypasses
            // addStickerTransformed.
            view.applyStickerColor(sticker, sticker.color);
            if (sticker.stickerType == 3 && !(sticker instanceof TextSticker)) {
                view.setStickerVisibility(sticker);
            }
            // Appended straight to the layer's list in the order the stickers arrive, and the
            // layer is redrawn.
            view.stickers.add(sticker);
            view.invalidate();
            return;
        }
        // A missing position counts as 0, and a missing or NaN angle as 0 degrees; the static
        // scale converts template units into view pixels.
        view.addStickerTransformed(sticker, id, x != null ? x : 0.0F, y != null ? y : 0.0F, baseWidth, baseHeight, scale,
                angle != null && !angle.isNaN() ? angle : 0.0, false);
    }

    public interface DrawableCallback {
        void onLoaded(Drawable drawable);
    }

    /**
     * Paths are local files, assets (offline templates) or server paths under ApiConfig.baseUrl.
     */
    public void loadDrawable(String path, boolean offline, DrawableCallback callback) {
        if (activity == null || path == null) {
            return;
        }
        try {
            String localPath = path.startsWith("file://") ? path.substring(7) : path;
            // Existing absolute files are decoded at once, so the callback runs before
            // loadDrawable returns; a file that fails to decode gives no callback at all.
            if (localPath.startsWith("/") && new File(localPath).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                if (bitmap != null) {
                    callback.onLoaded(new BitmapDrawable(activity.getResources(), bitmap));
                }
                return;
            }
            if (offline) {
                // Offline paths are relative to the app's assets, and the stream is closed once
                // the drawable has been read.
                InputStream stream = activity.getAssets().open(path);
                Drawable drawable = Drawable.createFromStream(stream, null);
                stream.close();
                if (drawable != null) {
                    callback.onLoaded(drawable);
                }
                return;
            }
            // Paths that start with "http" are used as they are; all other paths are appended to
            // ApiConfig.baseUrl.
            String url = path.startsWith("http") ? path : ApiConfig.baseUrl + path;
            Glide.with(this).asDrawable().load(url).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // A result that arrives after the fragment has been detached is dropped.
                    if (isAdded()) {
                        callback.onLoaded(resource);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } catch (Throwable e) {
            // Any failure, such as a missing asset, is only logged; no callback is made, so that
            // layer simply does not appear.
            e.printStackTrace();
        }
    }

    /**
     * Template text sizes are in template units; the sticker matrix scales them to the view.
     */
    public TextSticker createTextSticker(TextJson json) {
        TextSticker sticker = new TextSticker(activity);
        sticker.text = json.getText();
        try {
            if (json.getColor() != null && !json.getColor().isEmpty()) {
                // Template colours may lack the '#', so ActivityUtils.addHashPrefix is applied
                // before parsing.
                sticker.setTextColor(Color.parseColor(ActivityUtils.addHashPrefix(json.getColor())));
            }
            if (json.getOpacity() != null) {
                sticker.setOpacity(json.getOpacity());
            }
            if (json.getShadowColor() != null && !json.getShadowColor().isEmpty() && json.getShadowDistance() != null) {
                sticker.setShadow(json.getShadowDistance(), Color.parseColor(ActivityUtils.addHashPrefix(json.getShadowColor())));
            }
        } catch (Throwable e) {
            // One colour that cannot be parsed skips the rest of this block, so the opacity or
            // shadow after it is not applied either.
            e.printStackTrace();
        }
        // When the template has no alignment, 2 is used, the value alignCenter sets.
        sticker.setAlignment(json.getTextAlign() != null ? json.getTextAlign() : 2);
        if (json.getFontName() != null && !json.getFontName().isEmpty()) {
            try {
                // If the font cannot be loaded, the default typeface stays and fontName is left
                // unset.
                sticker.textPaint.setTypeface(ActivityUtils.loadTypeface(activity, json.getFontName()));
                sticker.fontName = json.getFontName();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Holds the Typeface style bits (0 normal, 1 bold, 2 italic), which toggleStyle flips.
        sticker.textStyle = json.getTextStyle() != null ? json.getTextStyle() : 0;
        sticker.underline = Boolean.TRUE.equals(json.getUnderline());
        sticker.textPaint.setUnderlineText(sticker.underline);
        sticker.lineSpacing = json.getLine_spacing() != null ? json.getLine_spacing() : 0.0F;
        sticker.letterSpacing = json.getLatter_spacing() != null ? json.getLatter_spacing() : 0.0F;
        sticker.textPaint.setLetterSpacing(sticker.letterSpacing);
        // lineSpacingExtra mirrors lineSpacing here and in dispatchTwentyEighth, so the two always
        // change together.
        sticker.lineSpacingExtra = sticker.lineSpacing;
        // The style is applied after the font is set, so that bold and italic are derived from the
        // loaded font.
        applyTextStyle(sticker);
        sticker.fontSize = json.getSize();
        // The paint gets 40 when the template size is 0 or less, while fontSize keeps the
        // template's value.
        sticker.textPaint.setTextSize(json.getSize() > 0 ? json.getSize() : 40.0F);
        sticker.firstNameFlag = json.getIsFirstName();
        sticker.lastNameFlag = json.getIsLastName();
        sticker.fullNameFlag = json.getIsFullName();
        sticker.designationFlag = json.getIsDesignation();
        sticker.companyNameFlag = json.getIsCompanyName();
        sticker.companyTagLineFlag = json.getIsCompanyTagLine();
        sticker.companyEmailFlag = json.getIsCompanyEmail();
        sticker.contactNumberFlag = json.getIsContactNumber();
        sticker.companyWebsiteFlag = json.getIsCompanyWebsite();
        sticker.companyAddressFlag = json.getIsCompanyAddress();
        // Measured last, because the width and height depend on the font, size, spacing and style
        // set above.
        fitTextBounds(sticker);
        return sticker;
    }

    public void applyTextStyle(TextSticker sticker) {
        Typeface base = sticker.textPaint.getTypeface();
        // Derives the bold or italic variant from the paint's current typeface, so it must run
        // after any typeface change.
        sticker.textPaint.setTypeface(Typeface.create(base, sticker.textStyle));
    }

    /**
     * Gives the sticker a transparent drawable of its measured text size, then lays the text out.
     */
    public void fitTextBounds(TextSticker sticker) {
        // The first layout gives the text's width and height, which size the drawable that acts as
        // the sticker's bounds; the layout is then dropped and built again.
        sticker.buildLayout();
        ShapeDrawable shape = new ShapeDrawable(new RectShape());
        // Both sides are at least 1 pixel, so empty text still gets a drawable with a size.
        shape.setIntrinsicWidth(Math.max(1, sticker.getWidth()));
        shape.setIntrinsicHeight(Math.max(1, sticker.getHeight()));
        // The drawable is transparent, so only the text is visible while the bounds still match
        // it.
        shape.getPaint().setColor(Color.TRANSPARENT);
        sticker.setDrawable(shape);
        sticker.layout = null;
        sticker.buildLayout();
    }

    public void setBackgroundColor(String color) {
        if (color == null || color.isEmpty()) {
            return;
        }
        try {
            // A colour that cannot be parsed is logged and leaves the previous background colour
            // in place.
            backgroundColor = Color.parseColor(ActivityUtils.addHashPrefix(color));
            cardView.setBackgroundColor(backgroundColor);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setBackgroundImage(String path) {
        // The path is stored before loading, so snapshot and history record it even if the image
        // never loads.
        backgroundPath = path;
        // Offline mode follows cardData, including while an undo state is being restored.
        boolean offline = cardData != null && cardData.getIsOffline() != null && cardData.getIsOffline() == 1;
        loadDrawable(path, offline, drawable -> {
            if (backgroundImage != null) {
                backgroundImage.setImageDrawable(drawable);
            }
        });
    }

    // ---------------------------------------------------------------- state

    /**
     * The page as it is now: the template with its layers read back from the views.
     */
    public JsonListObj snapshot() {
        // Only the texts, graphics, images and background are replaced on the copy; all other page
        // fields come from cardData.
        JsonListObj data = cardData != null ? cardData.copy() : new JsonListObj();
        ArrayList<TextJson> texts = new ArrayList<>();
        ArrayList<StickerJson> stickers = new ArrayList<>();
        ArrayList<ImageStickerJson> images = new ArrayList<>();
        if (textStickerView != null) {
            for (Sticker sticker : textStickerView.getAllSticker()) {
                if (sticker instanceof TextSticker) {
                    TextJson json = ((TextSticker) sticker).toFontModel();
                    // The first mapped bound point gives x and y, divided by the view's scale
                    // factors so that the value does not depend on that scaling.
                    float[] points = sticker.getMappedBoundPoints();
                    json.setXPos(points[0] / textStickerView.getScaleX());
                    json.setYPos(points[1] / textStickerView.getScaleY());
                    texts.add(json);
                }
            }
        }
        if (stickerView != null) {
            for (Sticker sticker : stickerView.getAllSticker()) {
                stickers.add(stickerView.toStickerInfo(sticker));
            }
        }
        if (imageStickerView != null) {
            for (Sticker sticker : imageStickerView.getAllSticker()) {
                images.add(imageStickerView.toImageStickerInfo(sticker));
            }
        }
        data.setTextJson(texts);
        data.setStickerJson(stickers);
        data.setImageStickerJson(images);
        BackgroundJson background = new BackgroundJson();
        background.setBackgroundImage(backgroundPath);
        // Only the RGB part is written: 0xFF336699 becomes "#336699".
        background.setBackgroundColor(String.format("#%06X", 0xFFFFFF & backgroundColor));
        data.setBackgroundJson(background);
        return data;
    }

    public void pushHistory() {
        // Nothing is recorded during a load or before the first one.
        if (restoring || !loaded) {
            return;
        }
        String state = getGson().toJson(snapshot());
        // A state equal to the current one is skipped, so touches or operations that change
        // nothing add no undo step.
        if (historyIndex >= 0 && historyIndex < history.size() && history.get(historyIndex).equals(state)) {
            return;
        }
        // New edits drop the redo branch: with 5 states and index 2, states 3 and 4 are removed
        // before the new one is added.
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(state);
        historyIndex = history.size() - 1;
        // Edits count only past the first, loaded state, so undoing back to it clears the flag.
        hasEdits = historyIndex > 0;
    }

    public void undo() {
        // Never goes below index 0, the page as it was loaded.
        if (historyIndex > 0) {
            historyIndex--;
            restore(history.get(historyIndex));
        }
    }

    public void redo() {
        if (historyIndex + 1 < history.size()) {
            historyIndex++;
            restore(history.get(historyIndex));
        }
    }

    public void restore(String state) {
        // The restored state is drawn through loadCard; cardData itself stays unchanged.
        JsonListObj data = getGson().fromJson(state, JsonListObj.class);
        if (data != null) {
            // The selection is cleared first, because loadCard removes the stickers it refers to.
            clearSelection();
            loadCard(data);
        }
    }

    // ---------------------------------------------------------------- selection and panels

    public void clearSelection() {
        selectedSticker = null;
        activeStickerView = null;
        for (StickerView layer : layers()) {
            layer.deselectSticker();
        }
        if (editor() != null) {
            // The editor's copy action needs a selection, so it is disabled here.
            editor().setCopyEnabled(false);
        }
    }

    public void resetSelection() {
        clearSelection();
    }

    public void setControlsEnabled(boolean enabled) {
        for (StickerView layer : layers()) {
            // Enabling or disabling goes to all three layers and to the options layout together.
            layer.setEnabled(enabled);
        }
        if (optionsLayout != null) {
            optionsLayout.setEnabled(enabled);
        }
    }

    public void onPageSelected() {
        clearSelection();
    }

    public void hidePanels() {
        EditorFragment editor = editor();
        if (editor != null) {
            editor.hideOptionPanel();
        }
    }

    public void refreshLayers() {
        EditorFragment editor = editor();
        // Only the page the editor shows may rewrite the shared layer list, so loads on other
        // pages leave it alone.
        if (editor == null || editor.layers == null || editor.currentPage() != this) {
            return;
        }
        editor.layers.clear();
        for (StickerView layer : layers()) {
            // The list runs in layer order (images, graphics, texts) and, within each layer, in
            // its own order.
            editor.layers.addAll(layer.getAllSticker());
        }
        if (editor.layerAdapter != null) {
            editor.layerAdapter.notifyDataSetChanged();
        }
        editor.updateLayerButton();
    }

    public void updateLayerList() {
        refreshLayers();
    }

    public void showLayerPanel(boolean open) {
        EditorFragment editor = editor();
        if (editor != null) {
            editor.setLayerPanelVisible(open);
        }
    }

    /**
     * Panel 4 picks graphics, 8 My Art; 3 text and 6 logo panels get the selected element.
     */
    public void onPanelChanged(int id, Bundle bundle) {
        EditorFragment editor = editor();
        if (editor != null) {
            editor.openEditorPage(id, bundle);
        }
    }

    public StickerView currentView() {
        // The layer of the last selection wins; otherwise the first layer with a current sticker
        // is used.
        if (activeStickerView != null && activeStickerView.getCurrentSticker() != null) {
            return activeStickerView;
        }
        for (StickerView layer : layers()) {
            if (layer.getCurrentSticker() != null) {
                return layer;
            }
        }
        return null;
    }

    public TextSticker currentText() {
        StickerView view = currentView();
        return view != null && view.getCurrentSticker() instanceof TextSticker ? (TextSticker) view.getCurrentSticker() : null;
    }

    public void refreshText(TextSticker sticker) {
        if (sticker == null) {
            return;
        }
        PointF center = new PointF();
        // The centre is read before measuring again, because fitTextBounds changes the size; the
        // translate below moves it back. Example: centre 200 before and 180 after gives +20, so
        // the text grows around its centre.
        sticker.mapCenterPoint(center, new float[2], new float[2]);
        fitTextBounds(sticker);
        PointF newCenter = new PointF();
        sticker.mapCenterPoint(newCenter, new float[2], new float[2]);
        sticker.matrix.postTranslate(center.x - newCenter.x, center.y - newCenter.y);
        textStickerView.invalidate();
        pushHistory();
    }

    public Bundle textBundle(TextSticker sticker) {
        Bundle bundle = new Bundle();
        bundle.putString("text", sticker.text);
        bundle.putFloat("text_size", sticker.fontSize);
        // Opacity is truncated to an int for the panel.
        bundle.putInt("opacity", (int) sticker.opacity);
        bundle.putInt("text_color", sticker.textColor);
        bundle.putInt("alignment", sticker.alignment);
        bundle.putInt("text_style", sticker.textStyle);
        bundle.putBoolean("underline", sticker.underline);
        bundle.putFloat("letter_spacing", sticker.letterSpacing);
        bundle.putFloat("line_spacing", sticker.lineSpacing);
        return bundle;
    }

    public void requestPermission() {
        EditorFragment editor = editor();
        // Nothing starts without the editor fragment and a valid activity.
        if (editor == null || !ActivityUtils.isActivityValid(activity)) {
            return;
        }
        // The background remover requires a purchase; other users are sent to the login screen
        // instead.
        if (pickerAction == 4 && !AppSettings.getInstance().isPurchased()) {
            editor.openLoginScreen();
            return;
        }
        try {
            if (pickerAction == 4) {
                BgRemoverDialogManager.getInstance().openEditor(null, editor);
            } else if (pickerMode == 1) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Started from the editor fragment; onActivityResult here handles the result
                // codes.
                editor.startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                editor.startActivityForResult(intent, REQUEST_GALLERY);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled requests and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            switch (requestCode) {
                case 3112: {
                    // Background result: an image path wins over a colour, and a colour of -1
                    // counts as none.
                    String path = data.getStringExtra("img_path");
                    int color = data.getIntExtra("bg_color", -1);
                    if (path != null && !path.isEmpty()) {
                        setBackgroundImage(path);
                    } else if (color != -1) {
                        backgroundColor = color;
                        backgroundPath = "";
                        backgroundImage.setImageDrawable(null);
                        cardView.setBackgroundColor(color);
                    }
                    // pushHistory skips this entry when nothing changed.
                    pushHistory();
                    break;
                }
                case 1712: {
                    String path = data.getStringExtra("img_path");
                    if (path != null && !path.isEmpty()) {
                        // The image from this result goes to the graphics layer; all other image
                        // results go to the image layer.
                        addImageSticker(path, stickerView);
                    }
                    break;
                }
                case REQUEST_GALLERY: {
                    Uri uri = data.getData();
                    // Gallery images are copied into the app's files first, so the sticker's path
                    // stays valid.
                    String path = uri != null ? copyToFiles(uri) : null;
                    if (path != null) {
                        addImageSticker(path, imageStickerView);
                    }
                    break;
                }
                case REQUEST_CAMERA: {
                    // The camera returns only a small thumbnail, which is saved as PNG under
                    // "my_art".
                    Object extra = data.getExtras() != null ? data.getExtras().get("data") : null;
                    if (extra instanceof Bitmap) {
                        String path = saveBitmap((Bitmap) extra, new File(activity.getFilesDir(), "my_art"),
                                "camera_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
                        if (path != null) {
                            addImageSticker(path, imageStickerView);
                        }
                    }
                    break;
                }
                case REQUEST_BG_REMOVER: {
                    String path = data.getStringExtra("img_path");
                    if (path != null && !path.isEmpty()) {
                        addImageSticker(path, imageStickerView);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String copyToFiles(Uri uri) {
        // Copies the picked image into the app's files with the prefix "image_" through
        // PickOwnFragment.
        return PickOwnFragment.copyToFiles(activity, uri, "image_");
    }

    /**
     * New images enter centred at a third of the card width.
     */
    public void addImageSticker(String path, StickerView target) {
        // Placed once the drawable has loaded. Example: a card 1050 wide and a 400×200 image give
        // width 350, height 175, and x = (1050 − 350) / 2 = 350.
        loadDrawable(path, false, drawable -> {
            float baseWidth = cardData != null && cardData.getWidth() > 0 ? cardData.getWidth() : cardView.getWidth();
            float baseHeight = cardData != null && cardData.getHeight() > 0 ? cardData.getHeight() : cardView.getHeight();
            float width = baseWidth / 3.0F;
            // A drawable without an intrinsic width is treated as square.
            float ratio = drawable.getIntrinsicWidth() > 0 ? (float) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth() : 1.0F;
            float height = width * ratio;
            DrawableSticker sticker = new DrawableSticker(drawable, width, height);
            sticker.url = path;
            // Set just before the add, so that onStickerAdded selects this sticker and records it
            // for undo.
            userAdding = true;
            target.addStickerTransformed(sticker, ++stickerCount, (baseWidth - width) / 2.0F, (baseHeight - height) / 2.0F,
                    baseWidth, baseHeight, scale, 0.0, false);
        });
    }

    public void addText(String text) {
        TextJson json = new TextJson();
        json.setText(text);
        // The text size is a tenth of the card height, for example 60 for a card 600 high, or 40
        // when the height is unknown.
        json.setSize(cardData != null && cardData.getHeight() > 0 ? cardData.getHeight() / 10.0F : 40.0F);
        json.setColor("#000000");
        json.setOpacity(100);
        json.setTextAlign(2);
        TextSticker sticker = createTextSticker(json);
        userAdding = true;
        float baseWidth = cardData != null && cardData.getWidth() > 0 ? cardData.getWidth() : cardView.getWidth();
        float baseHeight = cardData != null && cardData.getHeight() > 0 ? cardData.getHeight() : cardView.getHeight();
        // Centred using the size measured by createTextSticker.
        textStickerView.addStickerTransformed(sticker, ++stickerCount, (baseWidth - sticker.getWidth()) / 2.0F,
                (baseHeight - sticker.getHeight()) / 2.0F, baseWidth, baseHeight, scale, 0.0, false);
    }

    // ---------------------------------------------------------------- sticker view callbacks

    public StickerView viewOf(Sticker sticker) {
        for (StickerView layer : layers()) {
            // Searches each layer's stickers in order; returns null for a sticker that no layer
            // holds.
            if (layer.getAllSticker().contains(sticker)) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Stickers of the loaded page arrive here too; only one added by the user (new image, text or
     * copy) is selected and recorded for undo.
     */
    @Override
    public void onStickerAdded(Sticker sticker) {
        StickerView view = viewOf(sticker);
        if (view != null) {
            // Each addition copies the fragment's lock state onto the layer that got the sticker.
            view.locked = locked;
        }
        if ((userAdding || copyInProgress) && view != null) {
            userAdding = false;
            copyInProgress = false;
            onStickerSelected(sticker);
            pushHistory();
        }
        // The layer list is rebuilt for every addition, including stickers from a page load.
        refreshLayers();
    }

    @Override
    public void onStickerCountReached() {
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        // Deleting the selected sticker also clears the selection and closes its panel.
        if (sticker == selectedSticker) {
            clearSelection();
            hidePanels();
        }
        refreshLayers();
        pushHistory();
    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            // Marks the next text from the dialog as an edit of this sticker, not a new text.
            textUpdate = true;
            openTextDialog(((TextSticker) sticker).text);
        }
    }

    @Override
    public void onStickerMoved(Sticker sticker) {
        pushHistory();
    }

    @Override
    public void onStickerOperationFinished() {
        pushHistory();
    }

    @Override
    public void onStickerReplaced(Sticker sticker) {
        pushHistory();
    }

    /**
     * Selecting an element deselects the other layers and opens its panel: the text panel for a
     * text, the logo panel for an image or graphic.
     */
    @Override
    public void onStickerSelected(Sticker sticker) {
        StickerView view = viewOf(sticker);
        for (StickerView layer : layers()) {
            if (layer != view) {
                layer.deselectSticker();
            }
        }
        if (view != null) {
            view.currentSticker = sticker;
            // The selected sticker becomes current on its own layer, after all other layers have
            // been deselected.
            view.setEditMode(false);
        }
        selectedSticker = sticker;
        activeStickerView = view;
        EditorFragment editor = editor();
        if (editor == null) {
            return;
        }
        // Copy is enabled for any selection, even without a panel to open.
        editor.setCopyEnabled(true);
        if (sticker instanceof TextSticker) {
            panelMode = 1;
            editor.openEditorPage(3, textBundle((TextSticker) sticker));
        } else if (view != null) {
            panelMode = 2;
            Bundle bundle = new Bundle();
            bundle.putSerializable("logo_sticker", view.toStickerInfo(sticker));
            editor.openEditorPage(6, bundle);
        }
    }

    @Override
    public void onStickerTouchEnded(Sticker sticker) {
    }

    @Override
    public void onStickerTouched(Sticker sticker) {
        // Records a state at touch time; because equal states are skipped, this adds a step only
        // if something changed.
        pushHistory();
    }

    @Override
    public void onTouchStateChanged(boolean startOfTouch) {
    }

    public void onStickerMoved(float bottomPos, int id) {
        pushHistory();
    }

    public void openTextDialog(String text) {
        EditorFragment editor = editor();
        if (editor == null || !editor.isAdded() || editor.getActivity() == null) {
            return;
        }
        PanelHost panelHost = new PanelHost();
        Bundle bundle = new Bundle();
        // "is_update" carries textUpdate, so the dialog knows whether it edits or adds text.
        bundle.putString("ip_text", text != null ? text : "");
        bundle.putBoolean("is_update", textUpdate);
        panelHost.setArguments(bundle);
        panelHost.setStyle(0, R.style.FullScreenDialog);
        // The dialog reports to the editor, not to this page.
        panelHost.listener = editor;
        panelHost.show(editor.getActivity().getSupportFragmentManager(), PanelHost.class.getName());
    }

    // ---------------------------------------------------------------- zoom

    public float getMaxZoom() {
        return zoomLayout != null ? zoomLayout.getMaxZoom() : 1.0F;
    }

    public float getMinZoom() {
        return zoomLayout != null ? zoomLayout.getMinZoom() : 1.0F;
    }

    public void zoomBy(float factor) {
        if (zoomLayout != null) {
            // The layers get the zoom read back after applyZoom, not the requested value; for
            // example 1.5 × 1.2 asks for 1.8.
            zoomLayout.applyZoom(zoomLayout.getCurrentZoom() * factor);
            for (StickerView layer : layers()) {
                layer.setCurrentZoom(zoomLayout.getCurrentZoom());
            }
        }
    }

    // ---------------------------------------------------------------- panel calls

    public void toggleBold() {
        toggleStyle(Typeface.BOLD);
    }

    public void toggleItalic() {
        toggleStyle(Typeface.ITALIC);
    }

    public void toggleStyle(int flag) {
        TextSticker sticker = currentText();
        if (sticker != null) {
            // XOR flips one style bit: 0 ^ BOLD gives 1 (bold), and 3 ^ ITALIC gives 1, which
            // turns italic off and keeps bold.
            sticker.textStyle = sticker.textStyle ^ flag;
            applyTextStyle(sticker);
            refreshText(sticker);
        }
    }

    public void toggleUnderline() {
        TextSticker sticker = currentText();
        if (sticker != null) {
            sticker.underline = !sticker.underline;
            sticker.textPaint.setUnderlineText(sticker.underline);
            refreshText(sticker);
        }
    }

    public void alignLeft() {
        setAlignment(1);
    }

    public void alignCenter() {
        setAlignment(2);
    }

    public void alignRight() {
        setAlignment(3);
    }

    public void setAlignment(int alignment) {
        TextSticker sticker = currentText();
        if (sticker != null) {
            sticker.setAlignment(alignment);
            refreshText(sticker);
        }
    }

    public void setTextSize(float zoomValue) {
        TextSticker sticker = currentText();
        // Sizes of 0 or less are ignored.
        if (sticker != null && zoomValue > 0) {
            sticker.fontSize = zoomValue;
            sticker.textPaint.setTextSize(zoomValue);
            refreshText(sticker);
        }
    }

    public void setLetterSpacing(float tiltValue) {
        TextSticker sticker = currentText();
        if (sticker != null) {
            sticker.letterSpacing = tiltValue;
            sticker.textPaint.setLetterSpacing(tiltValue);
            refreshText(sticker);
        }
    }

    public void dispatchTwentyEighth(float barValue) {
        TextSticker sticker = currentText();
        if (sticker != null) {
            sticker.lineSpacing = barValue;
            sticker.lineSpacingExtra = barValue;
            refreshText(sticker);
        }
    }

    public void onFontChanged(int i, String fontName, Typeface typeface) {
        TextSticker sticker = currentText();
        if (sticker != null && typeface != null) {
            sticker.fontName = fontName;
            sticker.textPaint.setTypeface(typeface);
            // The current bold or italic style is applied again on top of the new typeface.
            applyTextStyle(sticker);
            refreshText(sticker);
        }
    }

    public void dispatchSeventeenth(int color) {
        TextSticker sticker = currentText();
        if (sticker != null) {
            // A colour change does not change the size, so the bounds are not measured again.
            sticker.setTextColor(color);
            textStickerView.invalidate();
            pushHistory();
        }
    }

    public void dispatchTwentySecond(int color) {
        TextSticker sticker = currentText();
        if (sticker != null) {
            // An existing shadow radius is kept; otherwise 50 is used.
            sticker.setShadow(sticker.shadowRadius > 0 ? sticker.shadowRadius : 50.0F, color);
            textStickerView.invalidate();
            pushHistory();
        }
    }

    public void deleteSelected() {
        StickerView view = currentView();
        if (view != null && view.getCurrentSticker() != null) {
            Sticker sticker = view.getCurrentSticker();
            // The deletion callback is called directly, and only when the layer confirms it
            // removed the sticker.
            if (view.removeStickerById(sticker.stickerId)) {
                onStickerDeleted(sticker);
            }
        }
    }

    public void dispatchTwentyNinth() {
        StickerView view = currentView();
        if (view != null && view.getCurrentSticker() != null) {
            Sticker sticker = view.getCurrentSticker();
            // Moving the sticker to the end of its layer's list brings it forward within that
            // layer only; the layer order itself stays fixed.
            view.stickers.remove(sticker);
            view.stickers.add(sticker);
            view.invalidate();
            refreshLayers();
            pushHistory();
        }
    }

    public void editText() {
        TextSticker sticker = currentText();
        if (sticker != null) {
            textUpdate = true;
            openTextDialog(sticker.text);
        }
    }

    public void setOpacity(float alphaValue) {
        StickerView view = currentView();
        if (view == null || view.getCurrentSticker() == null) {
            return;
        }
        Sticker sticker = view.getCurrentSticker();
        // Texts take the value through setOpacity and other stickers through setAlpha; the float
        // is truncated.
        if (sticker instanceof TextSticker) {
            ((TextSticker) sticker).setOpacity((int) alphaValue);
        } else if (sticker instanceof StickerBase) {
            ((StickerBase) sticker).setAlpha((int) alphaValue);
        }
        view.invalidate();
        pushHistory();
    }

    public void dispatchTwentyFifth(int color) {
        StickerView view = currentView();
        // Tinting applies only to StickerBase stickers.
        if (view != null && view.getCurrentSticker() instanceof StickerBase) {
            view.applyStickerColor(view.getCurrentSticker(), color);
            pushHistory();
        }
    }

    /**
     * Background removal of the selected image; the result comes back as a new image sticker.
     */
    public void dispatchTwentySeventh() {
        // The background remover path in requestPermission is chosen through pickerAction 4.
        pickerMode = 3;
        pickerAction = 4;
        requestPermission();
    }

    public void moveLeft() {
        StickerView view = currentView();
        if (view != null) {
            // Each nudge or rotate step in these methods is its own undo step.
            view.nudgeLeft();
            pushHistory();
        }
    }

    public void moveRight() {
        StickerView view = currentView();
        if (view != null) {
            view.nudgeRight();
            pushHistory();
        }
    }

    public void moveUp() {
        StickerView view = currentView();
        if (view != null) {
            view.nudgeUp();
            pushHistory();
        }
    }

    public void moveDown() {
        StickerView view = currentView();
        if (view != null) {
            view.nudgeDown();
            pushHistory();
        }
    }

    public void rotateLeft() {
        StickerView view = currentView();
        if (view != null) {
            view.rotateLeftSlightly();
            pushHistory();
        }
    }

    public void rotateRight() {
        StickerView view = currentView();
        if (view != null) {
            view.rotateRightSlightly();
            pushHistory();
        }
    }

    public void onPageScroll(float position) {
        StickerView view = currentView();
        if (view != null) {
            // The selected sticker is turned to the given angle, not by it.
            view.rotateTo(position);
            pushHistory();
        }
    }

    public void shrinkSelected() {
        StickerView view = currentView();
        if (view != null) {
            view.shrinkSlightly();
            pushHistory();
        }
    }

    public void enlargeSelected() {
        StickerView view = currentView();
        if (view != null) {
            view.enlargeSlightly();
            pushHistory();
        }
    }

    public void dispatchTwentyFourth() {
        StickerView view = currentView();
        if (view != null && view.getCurrentSticker() != null) {
            Sticker sticker = view.getCurrentSticker();
            PointF center = new PointF();
            sticker.computeCenter(center);
            // Mirroring about the sticker's own centre flips it without moving it; the flag
            // toggles, so two flips restore both.
            sticker.matrix.preScale(-1, 1, center.x, center.y);
            sticker.isFlippedHorizontally = !sticker.isFlippedHorizontally;
            view.invalidate();
            pushHistory();
        }
    }

    public void dispatchEleventh(boolean horizontal) {
        StickerView view = currentView();
        if (view == null || view.getCurrentSticker() == null) {
            return;
        }
        Sticker sticker = view.getCurrentSticker();
        PointF center = new PointF();
        sticker.mapCenterPoint(center, new float[2], new float[2]);
        if (horizontal) {
            // true moves the centre to the layer's horizontal middle, false to its vertical
            // middle. Example: a layer 1000 wide and centre x 300 give +200.
            sticker.matrix.postTranslate(view.getWidth() / 2.0F - center.x, 0.0F);
        } else {
            sticker.matrix.postTranslate(0.0F, view.getHeight() / 2.0F - center.y);
        }
        view.invalidate();
        pushHistory();
    }

    public void dispatchThirtyFirst(String text) {
        // Blank text is ignored; without a selected text, even an update adds a new one.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        TextSticker sticker = currentText();
        if (textUpdate && sticker != null) {
            sticker.text = text;
            refreshText(sticker);
        } else {
            addText(text);
        }
        // Reset after each result, so the next dialog adds text unless it is opened to edit again.
        textUpdate = false;
    }

    public void dispatchNineteenth(boolean isFromColorTab, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        TextSticker sticker = currentText();
        // Only brand-kit text coming from the colour tab replaces the selected text; all other
        // text is added.
        if (isFromColorTab && sticker != null) {
            sticker.text = text;
            refreshText(sticker);
        } else {
            addText(text);
        }
    }

    public void dispatchTwentySixth(String stickerPath) {
        if (stickerPath != null && !stickerPath.isEmpty()) {
            addImageSticker(stickerPath, imageStickerView);
        }
    }

    public void dispatchFourteenth(int color) {
        backgroundColor = color;
        // A background colour removes any background image, both on screen and in the next
        // snapshot.
        backgroundPath = "";
        if (backgroundImage != null) {
            backgroundImage.setImageDrawable(null);
        }
        if (cardView != null) {
            cardView.setBackgroundColor(color);
        }
        pushHistory();
    }

    public void setPageFlag(boolean isActive) {
        showSelection = isActive;
        for (StickerView layer : layers()) {
            // Edit mode is the opposite of the flag; the layers are redrawn to show or hide the
            // frame.
            layer.setEditMode(!isActive);
            layer.invalidate();
        }
    }

    // ---------------------------------------------------------------- export

    public void restoreAfterCapture() {
        // Undoes the export preparation: the options and the watermark rule come back, and edit
        // mode is off.
        showSelection = true;
        if (optionsLayout != null) {
            optionsLayout.setVisibility(View.VISIBLE);
        }
        if (watermarkLayout != null) {
            watermarkLayout.setVisibility(AppSettings.getInstance().isPurchased() ? View.GONE : View.VISIBLE);
        }
        for (StickerView layer : layers()) {
            layer.setEditMode(false);
        }
    }

    public Bitmap render(int factor) {
        // A card view that has not been laid out cannot be drawn, so the result is null.
        if (cardView == null || cardView.getWidth() == 0 || cardView.getHeight() == 0) {
            return null;
        }
        float width = cardData != null && cardData.getWidth() > 0 ? cardData.getWidth() : cardView.getWidth();
        float height = cardData != null && cardData.getHeight() > 0 ? cardData.getHeight() : cardView.getHeight();
        // The bitmap is the template size times the factor. Example: a 1050×600 template, a
        // 525×300 view and factor 2 give 2100×1200, drawn at scale 4.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) width * factor), Math.max(1, (int) height * factor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(width * factor / cardView.getWidth(), height * factor / cardView.getHeight());
        // Draws the whole card view with all its children, so any view left visible appears in the
        // image.
        cardView.draw(canvas);
        return bitmap;
    }

    public File outputFolder() {
        File folder = null;
        try {
            EditorFragment editor = editor();
            if (editor != null) {
                // The folder is the editor's base directory plus the application's folder name;
                // any failure falls back to "BusinessCardMaker" under the internal files.
                folder = new File(editor.getFileHelper().getBaseDirectory() + File.separator + BusinessCardApplication.folderName);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (folder == null) {
            folder = new File(activity.getFilesDir(), "BusinessCardMaker");
        }
        folder.mkdirs();
        return folder;
    }

    public static String saveBitmap(Bitmap bitmap, File folder, String name, Bitmap.CompressFormat format) {
        try {
            folder.mkdirs();
            File file = new File(folder, name);
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 matters for JPEG only. The absolute path is returned, or null after any
            // failure.
            bitmap.compress(format, 100, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Draft export of this page: its sample image goes to the app's drafts folder and the page
     * state joins the editor's export list before the next page is taken.
     */
    public void saveDraftPage() {
        EditorFragment editor = editor();
        // The selection is cleared before rendering, so that no selection frame is drawn into the
        // draft image.
        resetSelection();
        Bitmap bitmap = render(1);
        JsonListObj data = snapshot();
        if (bitmap != null) {
            String path = saveBitmap(bitmap, new File(activity.getFilesDir(), "drafts"),
                    "draft_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
            // The sample path stays null if saving failed.
            data.setSampleImg(path);
        }
        restoreAfterCapture();
        if (editor != null) {
            editor.exportPages.add(data);
            // The editor moves on to the next page after this one.
            editor.exportNextPage();
        }
    }

    /**
     * PDF: the page snapshot takes the preview image and the saved PDF path, and joins the export
     * list.
     */
    public void savePdfPage(String sampleImg) {
        EditorFragment editor = editor();
        if (editor == null) {
            return;
        }
        // Prefers the snapshot SavePdfTask took at capture time over the current state.
        JsonListObj data = sampleCardData != null ? sampleCardData : snapshot();
        data.setSampleImg(sampleImg);
        if (cardData != null) {
            data.setSaveFilePath(cardData.getSaveFilePath());
        }
        editor.exportPages.add(data);
    }

    /**
     * Writes the finished document and hands its path to the editor with the first page's preview.
     */
    public void finishPdfDocument(android.print.pdf.PrintedPdfDocument document) {
        EditorFragment editor = editor();
        String pdfPath = null;
        try {
            File file = new File(outputFolder(), "card_" + System.currentTimeMillis() + ".pdf");
            FileOutputStream out = new FileOutputStream(file);
            document.writeTo(out);
            out.close();
            pdfPath = file.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The document is closed even when writing fails.
            document.close();
        }
        if (editor == null) {
            return;
        }
        // The export counters are reset for the next export, whether the save worked or not.
        editor.exportPages.clear();
        editor.exportIndex = 0;
        editor.pageCursor = 0;
        String imgPath = sampleCardData != null ? sampleCardData.getSampleImg() : null;
        // The editor gets the result only if both the PDF path and the first page's preview exist;
        // otherwise it shows "Please try again.".
        if (pdfPath != null && imgPath != null) {
            editor.onPdfSaved(imgPath, pdfPath);
        } else {
            editor.hideProgressDialog();
            editor.showToast("Please try again.");
        }
    }

    /**
     * Saves one page of a PDF export: its rendered bitmap becomes the page preview, then the
     * editor prints the next page into the same document.
     */
    public class SavePdfTask extends AsyncTask<Bitmap, Void, String> {
        public final android.print.pdf.PrintedPdfDocument document;
        public final File folder;

        public SavePdfTask(android.print.pdf.PrintedPdfDocument document) {
            this.document = document;
            // Page previews are stored under "pdf_preview" in the app's files.
            this.folder = new File(activity.getFilesDir(), "pdf_preview");
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {
            // A missing bitmap gives a null path, which is still recorded as the sample image.
            if (bitmaps == null || bitmaps.length == 0 || bitmaps[0] == null) {
                return null;
            }
            return saveBitmap(bitmaps[0], folder, "page_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG);
        }

        @Override
        public void onPostExecute(String path) {
            // Runs on the main thread, so reading the layers for the snapshot happens on the UI
            // thread.
            JsonListObj data = snapshot();
            data.setSampleImg(path);
            sampleCardData = data;
            restoreAfterCapture();
            EditorFragment editor = editor();
            if (editor != null) {
                // The editor prints the next page into the same document.
                editor.printPageWithIndex(document);
            }
        }
    }

    /**
     * Saves the rendered page as PNG (format 2) or JPEG (format 1) in the output folder, adds the
     * page to the export list and lets the editor go on with the next page.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, String> {
        public final ExportOptions options;
        public final File folder;
        public final int format;

        public SaveImageTask(ExportOptions options) {
            this.options = options;
            // The folder and format are fixed when the task is created, so changing selectedFormat
            // later does not affect a task already running.
            this.folder = outputFolder();
            this.format = selectedFormat;
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {
            if (bitmaps == null || bitmaps.length == 0 || bitmaps[0] == null) {
                return null;
            }
            Bitmap bitmap = bitmaps[0];
            boolean jpeg = format == 1;
            if (jpeg) {
                // JPEG has no alpha, so the page is drawn over white and transparent areas come
                // out white.
                Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(opaque);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                bitmap = opaque;
            }
            // The file name is the options' prefix, the current time and the matching extension.
            return saveBitmap(bitmap, folder, options.prefix + System.currentTimeMillis() + (jpeg ? ".jpg" : ".png"),
                    jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG);
        }

        @Override
        public void onPostExecute(String path) {
            restoreAfterCapture();
            EditorFragment editor = editor();
            if (editor == null) {
                return;
            }
            // A failed save stops the export here and asks the user to try again.
            if (path == null) {
                editor.hideProgressDialog();
                editor.showToast("Please try again.");
                return;
            }
            JsonListObj data = snapshot();
            data.setSampleImg(path);
            data.setSaveFilePath(path);
            editor.exportPages.add(data);
            // The editor continues the export once the page has joined the list.
            editor.exportAllPages();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (backBitmap != null && !backBitmap.isRecycled()) {
            backBitmap = null;
        }
    }
}
