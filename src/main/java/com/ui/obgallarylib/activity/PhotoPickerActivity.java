/*
 * Shows a photo grid beside a live preview of a card template and returns the chosen photo paths
 * to the caller. onCreate reads the request from intent extras and wires a PhotoPickerAdapter to a
 * SelectionHolder, which also acts as loader callbacks for the recent album. It then lays the
 * template's frame, background, image stickers, stickers and text onto three StickerView layers,
 * all sized to the template. Picking a photo points every image sticker at the local file and
 * rebuilds that layer through addTemplateStickers. The Next button and the back key both go
 * through finishWithResult, which packs the selection and the template into the result intent
 * after an optional interceptor agrees.
 */
package com.ui.obgallarylib.activity;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestListener;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.MyCardView;
import com.ui.view.sticker.StickerView;

import java.io.InputStream;
import java.util.ArrayList;

import unnamed.AdManager2;
import unnamed.AlbumInfo;
import unnamed.ApiConfig;
import unnamed.ActivityUtils;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import androidx.core.content.ContextCompat;
import unnamed.DialogConfig;
import unnamed.DialogPresenter;
import unnamed.FileChooseInterceptor;
import unnamed.FileUtils3;
import unnamed.GlideImageLoader;
import unnamed.GridSpacingDecoration;
import unnamed.ImageLoader;
import unnamed.ImageStickerJson;
import unnamed.JsonListObj;
import unnamed.Logger2;
import unnamed.NavigationClickListener;
import unnamed.PhotoPickerAdapter;
import unnamed.PhotoPickerCallbacks;
import unnamed.RemoteConfigManager;
import unnamed.SelectedPhoto;
import unnamed.SelectionHolder;
import unnamed.SizedTarget;
import unnamed.StickerBase;
import com.core.pojo.StickerJson;
import unnamed.TextJson;
import unnamed.TextSticker;
import unnamed.StickerFileLoadListener;
import unnamed.StickerFileErrorListener;
import unnamed.StickerLoadListener;
import unnamed.StickerLoadErrorListener;
import unnamed.StickerFileLoadCallback;
import unnamed.StickerFileErrorCallback;
import unnamed.StickerLoadCallback;
import unnamed.StickerLoadErrorCallback;

/**
 * Serves as its own click listener for the Back and Next buttons, telling them apart by view id in
 * onClick.
 */
public class PhotoPickerActivity extends BaseActivity implements PhotoPickerCallbacks, View.OnClickListener {
    public RecyclerView recyclerView;
    public TextView nextButton;
    public FrameLayout bannerLayout;

    public MyCardView cardView;
    public AssetManager assets;
    /**
     * Grid column count from PARAM_ROW_COUNT, default 4; used both as the GridLayoutManager span
     * count and as an adapter constructor argument.
     */
    public int rowCount;
    /**
     * Selection limit from PARAM_MAX_COUNT, default 1, handed to the adapter as maxSelect.
     */
    public int maxCount;
    /**
     * Read from PARAM_MIN_COUNT; stays -1 when the caller passes none.
     */
    public int minCount = -1;
    /**
     * When true, onCreate gives the grid no adapter and leaves the loader manager unset, so no
     * album query starts.
     */
    public boolean showCamera = false;

    /**
     * Display density from AppUtils.getDisplayDensity; template font sizes are divided by it, and
     * it is passed to the containers when image stickers are placed.
     */
    public float density;
    /**
     * Three stacked layers: image stickers go to stickerContainer, offline template stickers to
     * logoContainer, text to textContainer; onCreate locks each one and gives it the template's
     * base size.
     */
    public StickerView textContainer, logoContainer, stickerContainer;
    public Button backButton;
    public Toolbar toolbar;
    public GridLayoutManager gridLayoutManager;
    public ImageLoader imageLoader;
    public ImageView bgImageView, frameImageView;
    /**
     * Picker mode from PARAM_MODE, default 1, passed straight to the adapter.
     */
    public int mode;
    /**
     * Optional hook from the intent; when present it decides in finishWithResult whether the
     * activity may return.
     */
    public FileChooseInterceptor fileChooseInterceptor;

    /**
     * Holds the adapter, loader manager and selection listener; it is passed as the callbacks for
     * loader 1 and supplies the selected paths on exit.
     */
    public final SelectionHolder selectionHolder = new SelectionHolder();
    /**
     * Template from the selected_json_obj extra; it drives the preview and is sent back to the
     * caller under bg_image_res.
     */
    public JsonListObj template;
    /**
     * Clone taken in onCreate; null when there is no template or when cloning throws.
     */
    public JsonListObj templateCopy;
    /**
     * Image-sticker entries shown in the preview; onCreate swaps this for the template's list, and
     * the adapter listener rewrites each entry's image path.
     */
    public ArrayList<ImageStickerJson> imageStickers = new ArrayList<>();
    /**
     * -1 marks a fresh edit: only then are image stickers and stickers placed from their x/y
     * positions, while text stickers switch to their saved matrix values otherwise.
     */
    public int reEditId = -1;
    /**
     * Replaced by the app_name string in onCreate and written into the ad failure log.
     */
    public String appName = "CardMaker";
    public LinearLayout emptyView;

    public PhotoPickerActivity() {
        new ArrayList<String>();
    }

    /**
     * Only attached when showCamera is false, since onCreate hands it to the adapter through
     * selectionHolder.
     */
    public final PhotoPickerAdapter.SelectionListener adapterListener =
            new PhotoPickerAdapter.SelectionListener() {
                @Override
                public void onPhotoSelected(String path) {
                    // The picked photo takes the place of the template's photo in the preview.
                    for (ImageStickerJson imageSticker : imageStickers) {
                        if (imageSticker != null) imageSticker.setImageStickerImage("file://" + path);
                    }
                    addTemplateStickers(template);
                }
            };

    @Override
    public int getLayoutId() {
        return R.layout.obgallerylib_activity_photo_picker;
    }

    /**
     * Builds a TextSticker from one TextJson: styling first, then font and size, then a
     * transparent rectangle drawable whose size matches the measured text layout.
     */
    public final TextSticker createTextSticker(TextJson textJson) {
        TextSticker sticker = new TextSticker(this);
        sticker.text = textJson.getText();

        // Colour, shadow and opacity share one try block, so if the colour fails to parse, the
        // shadow and opacity calls are skipped and keep the sticker's defaults.
        try {
            sticker.setColor(android.graphics.Color.parseColor(ActivityUtils.toColorHex(textJson.getColor())));
            sticker.setShadow(textJson.getShadowDistance(), android.graphics.Color.parseColor(ActivityUtils.toColorHex(textJson.getShadowColor())));
            sticker.setOpacity(textJson.getOpacity());
        } catch (Throwable e) {

            e.printStackTrace();
        }

        // A missing alignment falls back to 2.
        sticker.setAlignment(textJson.getTextAlign() != null ? textJson.getTextAlign().intValue() : 2);

        if(textJson.getFontName() != null && textJson.getFontName().length() > 0){
            try {
                String fontName = textJson.getFontName();
                // Font names are asset paths; only upper-case extensions are lowered, so
                // Roboto.TTF loads Roboto.ttf. If loading throws, the default typeface stays and
                // fontName is left unset.
                Typeface typeface = Typeface.createFromAsset(assets,textJson.getFontName().replace("TTF", "ttf").replace("OTF", "otf"));
                sticker.textPaint.setTypeface(typeface);
                sticker.fontName = fontName;
            } catch (Throwable e) {

                e.printStackTrace();
            }
        }

        // Template sizes are divided by display density and multiplied by scaledDensity so the
        // user's font scale applies: size 30 at density 2.0 and scaledDensity 2.6 gives 15 × 2.6 =
        // 39 px.
        float toPixel = textJson.getSize() / density;
        toPixel = toPixel * getResources().getDisplayMetrics().scaledDensity;

        sticker.textPaint.setTextSize(toPixel);

        // fontSize keeps the unconverted template value, not the pixel size set on the paint.
        sticker.fontSize = textJson.getSize();

        // The layout is built first so getWidth and getHeight report the measured text size that
        // the drawable below takes.
        sticker.buildLayout();
        sticker.getWidth();
        sticker.getHeight();

        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicWidth(sticker.getWidth());
        shapeDrawable.setIntrinsicHeight(sticker.getHeight());

        Paint paint = shapeDrawable.getPaint();
        // Transparent paint: the rectangle supplies only the sticker's size and draws nothing
        // visible.
        paint.setColor(Color.TRANSPARENT);

        sticker.setDrawable(shapeDrawable);
        // The layout is built again after the drawable is attached.
        sticker.buildLayout();
        sticker.getWidth();
        sticker.getHeight();

        return sticker;
    }

    /**
     * Rebuilds only the image-sticker layer from imageStickers, placed against the template's base
     * size; the logo and text layers are left as they are. It runs after each photo pick and once,
     * delayed, from onCreate; a null template just clears the layer.
     */
    public final void addTemplateStickers(JsonListObj json){
        // Cleared first so repeated calls replace the image stickers instead of stacking new ones
        // over old ones.
        stickerContainer.clearStickers();
        if(json != null) {
            try{
                float baseWidth;
                float baseHeight;

                    baseWidth = json.getWidth();
                    baseHeight = json.getHeight();


                    // With a zero width or height there is no base size to place against, so it
                    // shows the error snackbar and leaves the layer empty.
                    if (baseWidth == 0 || baseHeight == 0) {
                        showSnackbar(getString(R.string.err_process_img));
                        return;
                    }

                imageStickers.toString();
                for (ImageStickerJson imageStickerJson : imageStickers) {
                    if (imageStickerJson != null && imageStickerJson.getImageStickerImage() != null && imageStickerJson.getImageStickerImage().length() > 0) {

                        final float imgWidth = imageStickerJson.getWidth();
                        final float finalHeight = imageStickerJson.getHeight();
                        // Stickers are placed only on a fresh edit; with a reEditId set, the layer
                        // stays empty.
                        if(reEditId == -1) {
                            final float finalXPos = imageStickerJson.getXPos();
                            final float finalYPos = imageStickerJson.getYPos();
                            final float finalBaseWidth = baseWidth;
                            final float finalBaseHeight = baseHeight;
                            final double angle = imageStickerJson.getAngle();
                            // Local files are decoded on the calling thread after the scheme is
                            // stripped and are resized to the sticker's template width and height;
                            // if that yields null, nothing is added for this entry.
                            if(imageStickerJson.getImageStickerImage().startsWith("file://")){
                                Bitmap bitmap = AppUtils.resizeBitmap(BitmapFactory.decodeFile(imageStickerJson.getImageStickerImage()
                                        .replace("file://","")), imgWidth, finalHeight);
                                if (bitmap != null) {
                                    final Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                                    StickerBase sticker = new StickerBase(drawable);
                                    stickerContainer.addStickerTransformed(sticker, 0, finalXPos, finalYPos,
                                            finalBaseWidth, finalBaseHeight, density, angle, false);
                                }
                            }
                            else if (json.getIsOffline() == 0){
                                String url = (ApiConfig.baseUrl)+imageStickerJson.getImageStickerImage();
                                imageLoader.load(url, new RequestListener() {
                                    @Override
                                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            StickerBase sticker = new StickerBase(drawable, imgWidth, finalHeight);
                                            stickerContainer.addStickerTransformed(sticker, 0, finalXPos, finalYPos,
                                                    baseWidth, baseHeight, density, angle, false);
                                        } catch (Throwable e) {

                                            e.printStackTrace();
                                        }

                                        // Returning false lets Glide go on to hand the resource to
                                        // the target as well.
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(GlideException loadException, Object obj, Target target, boolean b) {
                                        return false;
                                    }
                                }, new SizedTarget() {

                                    @Override
                                    public void onResourceReady(Object resource, Transition transition) {
                                        Drawable drawable = (Drawable) resource;
                                    }
                                }, Priority.IMMEDIATE);
                            }else {
                                // Offline templates read the image from app assets and add it at
                                // once; only this branch passes true as the last argument.
                                InputStream js = getAssets().open(imageStickerJson.getImageStickerImage());
                                Drawable drawable = Drawable.createFromStream(js, null);
                                js.close();
                                StickerBase sticker = new StickerBase(drawable, imgWidth, finalHeight);
                                stickerContainer.addStickerTransformed(sticker, 0, finalXPos, finalYPos,
                                        baseWidth, baseHeight, density, angle, true);
                            }
                        }
                    }
                }
            }catch (Throwable t){
                t.printStackTrace();
                showSnackbar(getString(R.string.err_process_img));
            }
        }
    }

    /**
     * Loads a frame or background into the given view; a null or empty source leaves the view
     * untouched.
     */
    public final void loadImageInto(ImageView imageView, String source) {
        if (source != null && source.length() != 0) {
            imageLoader.loadInto(imageView, source, new RequestListener() {
                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException loadException, Object obj, Target target, boolean b) {
                    return false;
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extra defaults: mode 1, min -1, max 1, four columns, no camera, no template and no
        // re-edit (-1).
        Intent intent = getIntent();
        mode = intent.getIntExtra("PARAM_MODE", 1);
        minCount = intent.getIntExtra("PARAM_MIN_COUNT", -1);
        maxCount = intent.getIntExtra("PARAM_MAX_COUNT", 1);
        rowCount = intent.getIntExtra("PARAM_ROW_COUNT", 4);
        showCamera = intent.getBooleanExtra("PARAM_SHOW_CAMERA", false);
        template = (JsonListObj) intent.getSerializableExtra("selected_json_obj");
        reEditId = intent.getIntExtra("re_edit_id", -1);
        // The loader, assets and density must be set before any sticker is built below, since
        // createTextSticker and the sticker branches read them.
        this.imageLoader = new GlideImageLoader(getApplicationContext());
        this.assets = getApplicationContext().getAssets();
        this.density = AppUtils.getDisplayDensity(this);
        appName = getString(R.string.app_name);
        toolbar = findViewById(R.id.toolbar);
        try {
            // Dialog colours and icon apply only when nonzero; if reading the config throws, the
            // toolbar falls back to a white title and the white back icon.
            if (DialogPresenter.getConfig() != null) {
                DialogConfig config = DialogPresenter.getConfig();
                if (config.titleColor != 0) {
                    toolbar.setTitleTextColor(config.titleColor);
                }
                if (config.navigationIcon != 0) {
                    toolbar.setNavigationIcon(config.navigationIcon);
                }
            }
        } catch (Throwable e) {

            e.printStackTrace();
            toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.white));
            toolbar.setNavigationIcon(R.drawable.ic_editor_back_white);
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        emptyView = findViewById(R.id.emptyView);
        backButton = findViewById(R.id.btnBack);
        nextButton = findViewById(R.id.btnNext);
        recyclerView = findViewById(R.id.recycler_view);

        cardView = findViewById(R.id.layoutFHostFront);
        stickerContainer = findViewById(R.id.stickerContainer);
        logoContainer = findViewById(R.id.logoContainer);
        textContainer = findViewById(R.id.textContainer);
        bgImageView = findViewById(R.id.bgImageView);
        frameImageView = findViewById(R.id.frameImageView);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // rowCount is the span count, so a value of 4 gives four photos per row.
        gridLayoutManager = new GridLayoutManager(this, rowCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration());
        // The holder needs context, loader manager, listener and adapter before loader 1 starts
        // further down, because it serves as that loader's callbacks.
        if (!showCamera) {
            selectionHolder.context = this;
            selectionHolder.loaderManager = getLoaderManager();
            selectionHolder.selectionListener = adapterListener;
            PhotoPickerAdapter adapter = new PhotoPickerAdapter(this, null, mode, rowCount);
            selectionHolder.adapter = adapter;
            // The adapter and the holder share one listener, so picks from the grid reach
            // adapterListener.
            adapter.listener = selectionHolder.selectionListener;
            adapter.maxSelect = maxCount;
            recyclerView.setAdapter(adapter);
        }

        // Album info for recent photos, keyed by ALL_ALBUM_ID, is passed to loader 1; with no
        // loader manager, as when showCamera is true, no query runs.
        AlbumInfo recentAlbum = new AlbumInfo(AlbumInfo.ALL_ALBUM_ID, -1L, getString(R.string.obgallerylib_album_recent), 0L, "");
        Bundle albumArgs = new Bundle();
        albumArgs.putParcelable("ARGS_ALBUM", recentAlbum);
        if (selectionHolder.loaderManager != null) {
            selectionHolder.loaderManager.initLoader(1, albumArgs, selectionHolder);
        }

        fileChooseInterceptor = intent.getParcelableExtra("PARAM_FILE_CHOOSE_INTERCEPTOR");

        // Paths preselected by the caller replace the adapter's current selection, each wrapped
        // with the value 1, and the grid is refreshed.
        ArrayList<String> list = intent.getStringArrayListExtra("PARAM_SELECTED");
        if (list != null && list.size() > 0) {
            PhotoPickerAdapter adapter = selectionHolder.adapter;
            adapter.selectedPhotos.clear();
            for (String path : list) {
                adapter.selectedPhotos.add(new SelectedPhoto(path, 1));
            }
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(View.GONE);
        // A failed clone is caught and leaves templateCopy null; the rest of setup goes on with
        // the original template.
        if (template != null) {
            JsonListObj json;
            try {
                json = template.clone();
            } catch (Throwable t) {
                String message = "getNewMasterJson: FAIL" + t;
                json = null;
            }
            templateCopy = json;
        }
        // The delayed runnable below reads this local reference.
        JsonListObj template = this.template;

        // Each layer gets its icons, turns constraints on, is locked and starts empty before the
        // template is laid onto it.
        logoContainer.initIcons();
        logoContainer.constrainEnabled = true;
        logoContainer.postInvalidate();
        logoContainer.locked = true;
        logoContainer.invalidate();
        logoContainer.clearStickers();
        stickerContainer.initIcons();
        stickerContainer.constrainEnabled = true;
        stickerContainer.postInvalidate();
        stickerContainer.locked = true;
        stickerContainer.invalidate();
        stickerContainer.clearStickers();
        textContainer.initIcons();
        textContainer.setBackgroundColor(Color.TRANSPARENT);
        textContainer.constrainEnabled = true;
        textContainer.postInvalidate();
        textContainer.locked = true;
        textContainer.invalidate();
        textContainer.clearStickers();
        // A template without a size skips the preview setup and the delayed sticker pass
        templateSetup:
        {
            if (template != null) {
                try {
                    if (template.getFrameJson() != null && template.getFrameJson().getFrameImage() != null && template.getFrameJson().getFrameImage().length() > 0) {
                        // isOffline 0 means paths are relative to ApiConfig.baseUrl; other values
                        // pass the stored path to the loader unchanged.
                        if (template.getIsOffline() == 0) {
                            String url = (ApiConfig.baseUrl) + template.getFrameJson().getFrameImage();
                            loadImageInto(frameImageView, url);
                        } else {
                            loadImageInto(frameImageView, template.getFrameJson().getFrameImage());
                        }

                    }    // BG
                    if (template.getBackgroundJson() != null && template.getBackgroundJson().getBackgroundImage() != null && template.getBackgroundJson().getBackgroundImage().length() > 0) {
                        if (template.getIsOffline() == 0) {
                            String url = (ApiConfig.baseUrl) + template.getBackgroundJson().getBackgroundImage();
                            loadImageInto(bgImageView, url);
                        } else {
                            loadImageInto(bgImageView, template.getBackgroundJson().getBackgroundImage());
                        }
                    }

                    float baseWidth;
                    float baseHeight;
                    baseWidth = template.getWidth();
                    baseHeight = template.getHeight();

                    if (baseWidth == 0 || baseHeight == 0) {
                        showSnackbar(getString(R.string.err_process_img));
                        break templateSetup;
                    }

                    // All three layers share the template's base size, so positions from the JSON
                    // map onto the same card.
                    stickerContainer.baseWidth = baseWidth;
                    stickerContainer.baseHeight = baseHeight;
                    logoContainer.baseWidth = baseWidth;
                    logoContainer.baseHeight = baseHeight;
                    textContainer.baseWidth = baseWidth;
                    textContainer.baseHeight = baseHeight;

                    // Aspect ratio for the card view: a 1050 × 600 template gives 1.75.
                    float wh = baseWidth / baseHeight;
                    cardView.setCardSize(wh, baseWidth, baseHeight);

                    // Empties the current list before the field is pointed at the template's own
                    // list.
                    imageStickers.clear();
                    // Image Stickers
                    if (template.getImageStickerJson() != null) {
                        // From here imageStickers is the list the template returns, the same one
                        // the adapter listener rewrites after a pick.
                        imageStickers = template.getImageStickerJson();
                        if (imageStickers != null && imageStickers.size() > 0) {
                            imageStickers.toString();
                            for (ImageStickerJson imageStickerJson : imageStickers) {
                                if (imageStickerJson != null && imageStickerJson.getImageStickerImage() != null && imageStickerJson.getImageStickerImage().length() > 0) {

                                    final float imgWidth = imageStickerJson.getWidth();
                                    final float finalHeight = imageStickerJson.getHeight();
                                    if (reEditId == -1) {
                                        final float finalXPos = imageStickerJson.getXPos();
                                        final float finalYPos = imageStickerJson.getYPos();
                                        final float finalBaseWidth = baseWidth;
                                        final float finalBaseHeight = baseHeight;
                                        final double angle = imageStickerJson.getAngle();
                                        if (imageStickerJson.getImageStickerImage().startsWith("file://")) {
                                            // File paths get loadSized at the sticker's template
                                            // size, remote paths a plain load, both finishing in
                                            // listener objects; offline assets go straight onto
                                            // stickerContainer.
                                            imageLoader.loadSized(FileUtils3.addFileScheme(imageStickerJson.getImageStickerImage()),
                                                    imgWidth, finalHeight, new StickerFileLoadListener(this, imgWidth, finalHeight, finalXPos, finalYPos,
                                                            finalBaseWidth, finalBaseHeight, angle), new StickerFileErrorListener(this), Priority.IMMEDIATE);
                                        } else if (template.getIsOffline() == 0) {
                                            String url = (ApiConfig.baseUrl) + imageStickerJson.getImageStickerImage();
                                            imageLoader.load(url, new StickerLoadListener(this, imgWidth, finalHeight, finalXPos, finalYPos,
                                                    finalBaseWidth, finalBaseHeight, angle), new StickerLoadErrorListener(this), Priority.IMMEDIATE);
                                        } else {
                                            InputStream js = getAssets().open(imageStickerJson.getImageStickerImage());
                                            Drawable drawable = Drawable.createFromStream(js, null);
                                            js.close();
                                            StickerBase sticker = new StickerBase(drawable, imgWidth, finalHeight);
                                            stickerContainer.addStickerTransformed(sticker, 0, finalXPos, finalYPos,
                                                    baseWidth, baseHeight, density, angle, true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Stickers
                    if (template.getStickerJson() != null) {
                        // Stickers use the same three-way choice of source; the remote branch
                        // reuses the file load callback, paired with its own error callback, and
                        // the asset branch adds to logoContainer.
                        ArrayList<StickerJson> stickers = template.getStickerJson();
                        if (stickers != null && stickers.size() > 0) {
                            stickers.toString();
                            for (StickerJson sticker : stickers) {
                                if (sticker != null && sticker.getStickerImage() != null && sticker.getStickerImage().length() > 0) {
                                    final float imgWidth = sticker.getWidth();
                                    final float finalHeight = sticker.getHeight();
                                    if (reEditId == -1) {
                                        final float finalXPos = sticker.getXPos();
                                        final float finalYPos = sticker.getYPos();
                                        final float finalBaseWidth = baseWidth;
                                        final float finalBaseHeight = baseHeight;
                                        final double angle = sticker.getAngle();
                                        if (sticker.getStickerImage().startsWith("file://")) {
                                            imageLoader.loadSized(FileUtils3.addFileScheme(sticker.getStickerImage()), imgWidth, finalHeight,
                                                    new StickerFileLoadCallback(this, imgWidth, finalHeight, finalXPos, finalYPos, finalBaseWidth, finalBaseHeight, angle),
                                                    new StickerFileErrorCallback(this), Priority.IMMEDIATE);
                                        } else if (template.getIsOffline() == 0) {
                                            String url = (ApiConfig.baseUrl) + sticker.getStickerImage();
                                            imageLoader.load(url, new StickerFileLoadCallback(this, imgWidth, finalHeight, finalXPos, finalYPos, finalBaseWidth, finalBaseHeight, angle),
                                                    new StickerLoadErrorCallback(this), Priority.IMMEDIATE);
                                        } else {
                                            InputStream js = getAssets().open(sticker.getStickerImage());
                                            Drawable d = Drawable.createFromStream(js, null);
                                            js.close();
                                            StickerBase sticker1 = new StickerBase(d, imgWidth, finalHeight);
                                            logoContainer.addStickerTransformed(sticker1, 0, finalXPos, finalYPos,
                                                    finalBaseWidth, finalBaseHeight, density, angle, true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Text stickers

                    if (template.getTextJson() != null) {
                        for (TextJson textJson : template.getTextJson()) {
                            if (textJson != null && textJson.getText() != null && textJson.getText().length() > 0) {
                                TextSticker sticker;
                                // Fresh edits place the text at its x/y pivot and angle against
                                // the base size; re-edits restore the saved nine matrix values and
                                // add the sticker without repositioning.
                                if (reEditId == -1) {
                                    textJson.toString();
                                    sticker = createTextSticker(textJson);
                                    final float finalXPos = textJson.getXPos();
                                    final float finalYPos = textJson.getYPos();
                                    final double angle = textJson.getAngle();
                                    textContainer.addStickerAtPivot(sticker, 0, finalXPos, finalYPos,
                                            baseWidth, baseHeight, angle);
                                } else {
                                    sticker = createTextSticker(textJson);
                                    Matrix matrix = new Matrix();
                                    matrix.setValues(textJson.getValues());
                                    sticker.matrix.set(matrix);
                                    textContainer.addSticker(sticker, 0);
                                    matrix.toString();
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    showSnackbar(getString(R.string.err_process_img));
                }
                try {
                    // Flashes the image-sticker layer with a 700 ms animation.
                    YoYo.with(Techniques.Flash).duration(700).repeat(2).playOn(stickerContainer);
                } catch (Throwable e) {

                    e.printStackTrace();
                }
            }
            // Runs addTemplateStickers 1400 ms later on the main thread's looper. It also runs
            // when template is null, and then only clears the image layer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addTemplateStickers(template);
                }
            }, 1400);
        }

        bannerLayout = findViewById(R.id.bannerAdView);
        // No banner for purchasers, when remote config turns it off, when the network is down or
        // when the layout has no banner slot.
        if (AppPrefs.getInstance().isPurchased() || !RemoteConfigManager.getInstance().isBannerAdEnabled() || !ActivityUtils.isNetworkAvailable(this) || bannerLayout == null) {
        } else {
            AdManager2.getInstance().loadAdaptiveBanner(bannerLayout, this, false, AdManager2.BannerPosition.TOP, new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Only failures whose response info is non-empty are reported.
                    if (adError.getResponseInfo() != null && adError.getResponseInfo().toString() != null
                            && Logger2.getResponseInfoLength(adError) > 0) {
                        String fbMessage = adError.getResponseInfo().toString();
                        int fbCode = adError.getCode();
                        String appName = PhotoPickerActivity.this.appName;
                        StringBuilder message = new StringBuilder();
                        message.append("App Message : ");
                        message.append("Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.");
                        message.append("\nAdmob Message : ");
                        //if Admob Message is empty then send Default "Message Empty !!" Message
                        String adMessage = adError.getMessage().length() > 0 ? adError.getMessage() : "Message Empty !!";

                        //if Admob Domain Name is empty then send Default "Domain Name Empty !!" Message
                        String adDomainName = Logger2.appendAndGetDomainLength(message, adMessage, "\nAdmob Domain Name : ", adError) > 0
                                ? adError.getDomain() : "Domain Name Empty !!";

                        //if Admob Cause Details is null then send Default "Cause Details Null !!" Message
                        String adCauseDetails = Logger2.appendAndGetCause(message, adDomainName, "\nAdmob Cause Details : ", adError) != null
                                && Logger2.getCauseLength(adError) > 0 ? adError.getCause().toString() : "Cause Details Null !!";
                        message.append(adCauseDetails);

                        // The log combines class, method and callback names with the response
                        // info, error code, app name and built message, and it is sent to
                        // Crashlytics.
                        String errorLog = ActivityUtils.buildErrorLog("PhotoPickerActivity", "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ", fbMessage, fbCode, appName, message.toString());
                        if (FirebaseCrashlytics.getInstance() != null) {
                            Logger2.recordError(errorLog, FirebaseCrashlytics.getInstance());
                        }
                    }
                }

            });

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Interceptor returning false keeps the activity open and sends nothing; otherwise the result
     * carries the paths under EXTRA_RESULT_SELECTION, the template under bg_image_res and the
     * original-photo flag.
     */
    public final void finishWithResult(ArrayList<String> result, boolean originalPhoto, int resultCode) {
        if (fileChooseInterceptor != null) {
            if (!fileChooseInterceptor.intercept(this, result, originalPhoto, resultCode, this)) {
                return;
            }
        }

        final Intent data = new Intent();
        data.putStringArrayListExtra("EXTRA_RESULT_SELECTION", result);
        data.putExtra("bg_image_res", template);
        data.putExtra("EXTRA_RESULT_ORIGINAL", originalPhoto);
        setResult(resultCode, data);
        // Finishes after any exit transition has run instead of closing at once.
        finishAfterTransition();
    }


    /**
     * Anchors the snackbar on the card preview; nothing shows while cardView is null, and errors
     * are caught so a failed message never ends the caller's flow.
     */
    public final void showSnackbar(String msg) {
        try {
            if (cardView != null) {
                ActivityUtils.showSnackbar(cardView, msg, Snackbar.LENGTH_LONG);

            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Destroys loader 1, the same id onCreate started.
        LoaderManager loaderManager = selectionHolder.loaderManager;
        if (loaderManager != null) {
            loaderManager.destroyLoader(1);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key returns the current selection with RESULT_CANCELED through
        // finishWithResult, so an interceptor can still keep the screen open.
        finishWithResult(selectionHolder.getSelectedPhotos(),false,RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            // Finishes without setting a result, so the caller gets RESULT_CANCELED with no data.
            finish();
        } else if (v.getId() == R.id.btnNext) {
            ArrayList<String> selectedPhotos = selectionHolder.getSelectedPhotos();
            selectedPhotos.size();
            // Next returns the selection with RESULT_OK, even when it is empty.
            finishWithResult(selectedPhotos,false,RESULT_OK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Checked on every resume, so a purchase that takes effect while the screen is open
            // hides the banner on return.
            if (AppPrefs.getInstance().isPurchased()) {
                if (bannerLayout != null)
                    bannerLayout.setVisibility(View.GONE);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
    }
}
