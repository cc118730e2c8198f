/*
 * Shows a paged two-column grid of cutout templates loaded from a content-list API, and lets the
 * user pick a gallery image that goes through a background-remover editor before the edit screen
 * opens. onViewCreated builds ExploreCardAdapter over sampleJsonList and calls reloadCutouts,
 * which starts loadCutouts at page 1. loadCutouts first gets a session token through
 * requestSessionToken when none is stored, and its responses go to bindAdapter or updateListState.
 * Scrolling calls onLoadMore, which adds a null placeholder row and asks for the next page. Image
 * picking runs requestPermission, then an optional interstitial, then ImagePicker, pickerCallback,
 * optionally compressImage, then BgRemoverDialogManager; outputImgPath finally hands the result to
 * gotoEditScreen together with selectedCardObj.
 */
package unnamed;

import com.core.pojo.Category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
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
import com.ui.activity.EditActivity;
import com.ui.activity.ShareImgActivity;
import com.ui.eraser.EraserActivity;
import com.ui.view.MyCardViewNew;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides being a View.OnClickListener for the toolbar buttons, the fragment is the load-more
 * listener for its own adapter, the ad listener that reopens the image picker after an
 * interstitial, and the BgRemoverListener that receives the editor's result paths and navigation
 * requests.
 */
public class CutoutsFragment extends BaseProgressFragment implements View.OnClickListener, OnLoadMoreListener, PlayerListener.PlayerCallback, AdEventTypes.AdEventListener, BgRemoverListener {
    public static final String TAG = CutoutsFragment.class.getName();
    Activity activity;
    String catalogName;
    RecyclerView listBgImg;

    private LinearLayout btnPro;
    private ProgressBar progressBar;
    private TextView txtProgressIndicator;

    /**
     * Built in onViewCreated and set to null in onDestroyView, so network callbacks that arrive
     * after the view is gone must not rely on it.
     */
    ExploreCardAdapter cutoutImageAdapterNew;

    private String template_come_from;

    private RelativeLayout errorView;
    private ProgressBar errorProgressBar;
    private FileHelper storage;

    private Gson gson;

    private NestedScrollView scrollView;
    private ImagePicker imagePicker;

    private int catalog_id;
    /**
     * Chooses between the two editor setups in pickerCallback and compressImage: true opens the
     * editor with EXTERNAL storage and this fragment as the card callback, false opens it with
     * INTERNAL storage on the activity. outputImgPath opens the edit screen only when this is
     * false.
     */
    boolean isChooseImage = false;
    private String jsonData;
    private ArrayList<Category> categoryList = new ArrayList<>();
    private CatalogSyncRepository syncDAO;
    private boolean isOfflineAppend = false;
    private DatabaseUtils databaseUtils;
    private int product_cutout_id = 0;
    private int home_explore_cat_id = 0;
    private int sticker_sub_cat_id = 0;
    private int profile_cutout_id = 1;
    private int home_explore_cat_id2 = 1;
    /**
     * Both flags come from the fragment arguments in onCreate. isComeFromProduct picks the product
     * or profile catalog in loadCutouts, the adapter flags in onViewCreated and the toolbar title
     * in onCreateView.
     */
    private boolean isComeFromProfile;
    private boolean isComeFromProduct;
    private boolean isPurchase = false;
    private String videoFilePath = "";
    private ImageLoader imageLoader;
    /**
     * Holds the path of the compressed copy made by compressImage, so that bgRemoveFildeDelete can
     * delete that file later. It stays empty when the picked image was small enough to use
     * directly.
     */
    private String original_bg_remover_img = "";
    private TextView labelError;
    private ImageView btnBack;
    private ImageView btnBottomTop;
    /**
     * The runnable only resets isClicked. onDestroy removes any pending posting of it and drops
     * both references.
     */
    Handler handler;
    Runnable runnable;
    boolean isClicked;
    private MyCardViewNew layMain;
    private LinearLayout btnReTry;
    /**
     * The card that gotoEditScreen(String) turns into EditActivity extras once the background
     * remover returns an image. It is cleared in onDestroyView.
     */
    CacheEntity selectedCardObj;
    private int is_featured;

    /**
     * Receives the gallery result from ImagePicker. Only the first picked image is used. It must
     * have a png, jpg or jpeg extension. Files over 5 MB are compressed first, and smaller ones go
     * straight to BgRemoverDialogManager. Any failure ends in a snackbar, and every branch hides
     * the default progress bar.
     */
    public ImagePickerCallback pickerCallback = new ImagePickerCallback() {

        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public void onImagesChosen(List<PickedImage> images) {

            try {
                // An empty result list means nothing usable came back, so a failure snackbar is
                // shown instead of opening the editor.
                if (images.size() != 0) {

                    final PickedImage pickedImg = images.get(0);
                    if (ActivityUtils.isValidContext(activity)) {
                        // The checks, snackbars and editor launch all run inside runOnUiThread,
                        // and nothing happens at all once the activity is no longer a valid
                        // context.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (pickedImg != null && pickedImg.filePath != null && !pickedImg.filePath.isEmpty()) {

                                    String extension = FileUtils3.getFileExtension(pickedImg.filePath);
                                    // Only these three extensions are accepted. A picked .gif or
                                    // .webp, for example, ends in the plz_select_valid_file
                                    // snackbar in the outer else.
                                    if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg")) {
                                        String extension2 = FileUtils3.getFileExtension(pickedImg.filePath);
                                        // This second check ignores case, like the check above, so
                                        // an upper-case extension such as "JPG" is accepted.
                                        if (extension2.equalsIgnoreCase("jpg") || extension2.equalsIgnoreCase("png") || extension2.equalsIgnoreCase("jpeg")) {
                                            if (!pickedImg.filePath.isEmpty()) {
                                                File actualImg = new File(pickedImg.filePath);
                                                long actualImgSizeInBytes = actualImg.length();

                                                hideDefaultProgressBar();
                                                // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. A
                                                // 6 MB photo therefore takes the compressImage path,
                                                // whose onSuccess configures and opens the editor
                                                // itself, so this branch does nothing more.
                                                if (actualImgSizeInBytes > 5 * 1024 * 1024) {
                                                    compressImage(pickedImg.filePath);
                                                } else {
                                                    // Both branches fill in the shared
                                                    // BgRemoverDialogManager singleton field by field
                                                    // before openEditor. Everything must be set first,
                                                    // because openEditor reads the manager's state.
                                                    if (isChooseImage) {
                                                        if (BgRemoverDialogManager.getInstance() != null) {
                                                            if (ActivityUtils.isValidContext(activity) && AppPrefs.getInstance() != null) {
                                                                BgRemoverDialogManager bgRemoverManager = BgRemoverDialogManager.getInstance();
                                                                // isPro is copied from the current purchase state
                                                                // each time, so a purchase made earlier in the
                                                                // session is picked up.
                                                                bgRemoverManager.isPro = AppPrefs.getInstance().isPurchased();
                                                                bgRemoverManager.launch_from_bg_remover = true;
                                                                bgRemoverManager.callback = CutoutsFragment.this;
                                                                bgRemoverManager.imagePath = pickedImg.filePath;
                                                                bgRemoverManager.is_from_card = true;
                                                                // The app id is kept as a string resource and parsed
                                                                // here. Integer.parseInt throws
                                                                // NumberFormatException if that resource is not a
                                                                // plain integer.
                                                                bgRemoverManager.dynamic_app_id = Integer.parseInt(getString(R.string.bg_remover_app_id));
                                                                bgRemoverManager.logo_screen_icon_id = BusinessCardApplication.logoIconId;
                                                                bgRemoverManager.storageType = BgRemoverDialogManager.StorageType.EXTERNAL;
                                                                bgRemoverManager.openEditor(null, CutoutsFragment.this);
                                                            }
                                                        }
                                                    } else {
                                                        // Unlike the branch above, this setup leaves
                                                        // logo_screen_icon_id untouched and passes the
                                                        // activity instead of this fragment to openEditor.
                                                        if (BgRemoverDialogManager.getInstance() != null) {
                                                            if (ActivityUtils.isValidContext(activity) && AppPrefs.getInstance() != null) {
                                                                BgRemoverDialogManager bgRemoverManager = BgRemoverDialogManager.getInstance();
                                                                bgRemoverManager.isPro = AppPrefs.getInstance().isPurchased();
                                                                bgRemoverManager.launch_from_bg_remover = true;
                                                                bgRemoverManager.callback = CutoutsFragment.this;
                                                                bgRemoverManager.imagePath = pickedImg.filePath;
                                                                bgRemoverManager.storageType = BgRemoverDialogManager.StorageType.INTERNAL;
                                                                bgRemoverManager.is_from_card = false;
                                                                bgRemoverManager.dynamic_app_id = Integer.parseInt(getString(R.string.bg_remover_app_id));
                                                                bgRemoverManager.openEditor(activity, null);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (ActivityUtils.isValidContext(activity) && isAdded()) {
                                                Toast.makeText(activity, R.string.err_failed_to_pick_img, Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            hideDefaultProgressBar();
                                            showSnackbar("Please select valid file");
                                        }
                                    } else {
                                        hideDefaultProgressBar();
                                        if (ActivityUtils.isValidContext(activity) && isAdded()) {
                                            showSnackbar(activity.getString(R.string.plz_select_valid_file));
                                        }
                                    }
                                } else {
                                    hideDefaultProgressBar();
                                    if (ActivityUtils.isValidContext(activity) && isAdded()) {
                                        showSnackbar(activity.getString(R.string.failed_to_choose_img));
                                    }
                                }
                            }

                        });
                    }
                } else {
                    if (ActivityUtils.isValidContext(activity) && isAdded()) {
                        showSnackbar(activity.getString(R.string.err_failed_to_pick_img));
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Backing list that the adapter shares, because the same instance is passed to its
     * constructor. Any add or remove here must be followed by the matching notify call on
     * cutoutImageAdapterNew, or the RecyclerView and the list drift apart. Besides cards, it can
     * hold a trailing null placeholder from onLoadMore, an entry whose jsonId is -11, and two
     * blank CacheEntity rows at the front of the first page.
     */
    ArrayList<CacheEntity> sampleJsonList = new ArrayList<>();

    /**
     * Only changes the visibility of txtProgressIndicator. hideProgressBar reverses it.
     * loadCutouts calls this before each request and the response listener hides it again.
     */
    @Override
    public void showProgressBarWithoutHide() {
        if (txtProgressIndicator != null) {
            txtProgressIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compresses one file through a fresh ImageCompressor and continues the picker flow from the
     * callback. onStart shows a "please wait" progress bar and onComplete hides it, so the spinner
     * covers the whole compression. onError and onCancel do nothing, so a failed compression
     * leaves the user without the editor and without a message.
     */
    public void compressImage(String inputPath) {
        ImageCompressor imageCompressor = new ImageCompressor();
        imageCompressor.context = baseActivity;
        imageCompressor.context = baseActivity;
        if (imageCompressor.storage == null) {
            imageCompressor.storage = new FileHelper(baseActivity);
        }
        ImageCompressor.CompressCallback compressCallback = new ImageCompressor.CompressCallback() {
            @Override
            public void onSuccess(ArrayList<File> compressedImage) {
                // Only the first compressed file is used, since compressImages is given a
                // one-element list below.
                if (compressedImage != null && compressedImage.size() > 0) {
                    // The compressed copy becomes the image that the editor opens, and its path is
                    // kept for bgRemoveFildeDelete.
                    original_bg_remover_img = compressedImage.get(0).getAbsolutePath();
                    if (BgRemoverDialogManager.getInstance() != null) {
                        if (ActivityUtils.isValidContext(activity) && AppPrefs.getInstance() != null) {
                            // Same two editor setups as in pickerCallback, the only difference
                            // being that imagePath is the compressed file rather than the picked
                            // one.
                            if (isChooseImage) {
                                BgRemoverDialogManager bgRemoverManager = BgRemoverDialogManager.getInstance();
                                bgRemoverManager.isPro = AppPrefs.getInstance().isPurchased();
                                bgRemoverManager.launch_from_bg_remover = true;
                                bgRemoverManager.callback = CutoutsFragment.this;
                                bgRemoverManager.imagePath = original_bg_remover_img;
                                bgRemoverManager.is_from_card = true;
                                bgRemoverManager.dynamic_app_id = Integer.parseInt(getString(R.string.bg_remover_app_id));
                                bgRemoverManager.logo_screen_icon_id = BusinessCardApplication.logoIconId;
                                bgRemoverManager.storageType = BgRemoverDialogManager.StorageType.EXTERNAL;
                                bgRemoverManager.openEditor(null, CutoutsFragment.this);
                            } else {
                                BgRemoverDialogManager bgRemoverManager = BgRemoverDialogManager.getInstance();
                                bgRemoverManager.isPro = AppPrefs.getInstance().isPurchased();
                                bgRemoverManager.launch_from_bg_remover = true;
                                bgRemoverManager.callback = CutoutsFragment.this;
                                bgRemoverManager.imagePath = original_bg_remover_img;
                                bgRemoverManager.storageType = BgRemoverDialogManager.StorageType.INTERNAL;
                                bgRemoverManager.is_from_card = false;
                                bgRemoverManager.dynamic_app_id = Integer.parseInt(getString(R.string.bg_remover_app_id));
                                bgRemoverManager.openEditor(activity, null);
                            }
                        }
                    }
                }
            }


            @Override
            public void onError(String message) {
            }

            @Override
            public void onComplete() {
                hideDefaultProgressBar();
            }

            @Override
            public void onStart() {
                showDefaultProgressBarWithoutHide(getString(R.string.please_wait));
            }

            @Override
            public void onCancel() {
            }
        };
        if (imageCompressor.compressCallback != null) {
            imageCompressor.compressCallback = null;
        }
        imageCompressor.compressCallback = compressCallback;
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(inputPath));
        // The input is wrapped as a single-item list because compressImages takes a list and
        // reports a list back in onSuccess.
        imageCompressor.compressImages(files);
    }


    /**
     * Called when a page load produced nothing to show. It first drops any trailing null and -11
     * entries. Then, on page 1 with an empty list, it swaps the grid for errorView, whose click
     * listener in onViewCreated retries through reloadCutouts. On later pages it only clears those
     * entries, so the items already loaded stay visible.
     */
    public final void updateListState(int page) {

        removeNullItem();
        removeProgressItem();

        if (page == 1) {
            if (sampleJsonList == null || sampleJsonList.size() == 0) {

                ArrayList<CacheEntity> cacheEntities = new ArrayList<>();

                ImageListPayload imgObj = getGson().fromJson(jsonData, ImageListPayload.class);

                if (cacheEntities.size() > 0) {
                    sampleJsonList.addAll(cacheEntities);
                    cutoutImageAdapterNew.notifyItemRangeInserted(sampleJsonList.size() - cacheEntities.size(), cacheEntities.size());
                    isOfflineAppend = true;
                } else {
                    // When page 1 is reached and the list is still empty, the error view replaces
                    // the grid. Otherwise the grid is made visible again.
                    if (sampleJsonList == null || sampleJsonList.size() == 0) {
                        if (errorView != null && errorProgressBar != null && listBgImg != null) {
                            errorView.setVisibility(View.VISIBLE);
                            errorProgressBar.setVisibility(View.GONE);
                            listBgImg.setVisibility(View.GONE);
                        }
                    } else {
                        showListView();
                    }
                }
            }
        }
    }

    /**
     * The null checks let this run safely from late network callbacks after onDestroyView has set
     * these views to null.
     */
    public final void showListView() {
        if (errorView != null && errorProgressBar != null && listBgImg != null) {
            errorView.setVisibility(View.GONE);
            errorProgressBar.setVisibility(View.GONE);
            listBgImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes one entry whose jsonId is -11, looking only at the last and second-to-last
     * positions. Example with 12 entries: if index 11 matches it is removed, the size drops to 11,
     * and notifyItemRemoved(11) names the old index. If index 10 matches instead, the size drops
     * to 11 and notifyItemRemoved(10) again names the removed index.
     */
    public final void removeProgressItem() {
        try {
            // The second-to-last slot is checked too, because a null placeholder from onLoadMore
            // can sit after the -11 entry.
            if (sampleJsonList.size() > 0 && sampleJsonList.get(sampleJsonList.size() - 1) != null && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() != null && sampleJsonList.get(sampleJsonList.size() - 1).getJsonId() == -11) {

                sampleJsonList.remove(sampleJsonList.size() - 1);
                cutoutImageAdapterNew.notifyItemRemoved(sampleJsonList.size());
            } else if (sampleJsonList.size() > 1 && sampleJsonList.get(sampleJsonList.size() - 2) != null && sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() != null && sampleJsonList.get(sampleJsonList.size() - 2).getJsonId() == -11) {

                sampleJsonList.remove(sampleJsonList.size() - 2);
                cutoutImageAdapterNew.notifyItemRemoved(sampleJsonList.size() - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the compressed copy recorded by compressImage and sets the path to null, so a second
     * call does nothing. The FileHelper is created lazily, since it may be needed before onCreate
     * has set it.
     */
    public void bgRemoveFildeDelete() {
        if (original_bg_remover_img != null && original_bg_remover_img.length() > 0) {

            if (storage == null) {
                storage = new FileHelper(getContext());
            }

            storage.deleteFile(original_bg_remover_img);
            original_bg_remover_img = null;
        }
    }

    /**
     * Fetches a new session token with an empty JSON body and no headers, then resumes the
     * interrupted loadCutouts call with the same page and swipe flag. On failure it shows the
     * no-internet snackbar and lets updateListState decide whether the error view appears.
     */
    public final void requestSessionToken(int page, Boolean isSwipeDown) {

        GsonRequest<SessionResponse> sessionTokenReq = new GsonRequest<SessionResponse>(Request.Method.POST,
                ApiConfig.SESSION_TOKEN_URL, "{}", SessionResponse.class,
                null, new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {

                if (ActivityUtils.isValidContext(activity) && isAdded()) {
                    // A missing response, payload or token silently ends the chain. No retry or
                    // error view follows, and the adapter's isLoading flag keeps whatever value
                    // loadCutouts left.
                    if (response != null && response.getResponse() != null && response.getResponse().getSessionToken() != null) {

                        String sessionToken = response.getResponse().getSessionToken();

                        if (sessionToken != null && sessionToken.length() > 0) {

                            // loadCutouts reads the token back through AppPrefs.getSessionToken(),
                            // so it has to be in AppPrefs before the retry on the next line.
                            CommonUtils2.setSessionToken(response, AppPrefs.getInstance());
                            loadCutouts(page, isSwipeDown);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (ActivityUtils.isValidContext(activity) && isAdded()) {

                    Logger2.logVolleyError(error, activity);

                    showSnackbar(activity.getString(R.string.err_no_internet_templates));
                    // On page 1 with nothing loaded, this shows the tap-to-retry error view. On
                    // later pages it only clears the placeholder rows.
                    updateListState(page);
                }
            }
        });

        // The request is only queued while the fragment is attached. Both listeners check again,
        // because the answer can arrive after the fragment has left.
        if (ActivityUtils.isValidContext(activity) && isAdded()) {
            sessionTokenReq.setShouldCache(false);

            // Timeout is ApiConfig.TIMEOUT, with Volley's default retry count and backoff
            // multiplier.
            RetryPolicy policy = new DefaultRetryPolicy(ApiConfig.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            sessionTokenReq.setRetryPolicy(policy);

            // Add the request to the RequestQueue.
            VolleySingleton.getInstance(activity).getRequestQueue().add(sessionTokenReq);
        }
    }

    /**
     * Loads one page of cutouts. The two branches are the same except for the catalog id resource:
     * product_cutouts_id for product cutouts, profile_cutouts_id otherwise. Without a stored token
     * it defers to requestSessionToken and returns, and that method calls back in here once it has
     * a token. Success goes to bindAdapter, or to updateListState when the page is empty.
     */
    public final void loadCutouts(Integer page, Boolean isSwipeDown) {

        if (isComeFromProduct) {
            // A leftover -11 entry is cleared before a new request starts.
            removeProgressItem();

            String accessToken = AppPrefs.getInstance().getSessionToken();

            if (accessToken == null || accessToken.length() == 0) {
                requestSessionToken(page, isSwipeDown);
                return;
            }
            String URL = ApiConfig.CONTENT_LIST_URL;

            BlogListRequest blogListReq = new BlogListRequest();
            blogListReq.setPage(page);
            blogListReq.setCatalogId(Integer.valueOf(getString(R.string.product_cutouts_id)));
            // Pages hold 10 items from the sticker sub-category. A last-sync time of "0" requests
            // the list without any sync cutoff.
            blogListReq.setItemCount(10);
            blogListReq.setSubCategoryId(Integer.valueOf(getString(R.string.sticker_sub_cat_id)));

            blogListReq.setLastSyncTime("0");

            // The body's cache flag mirrors the local cache setting: 1 when caching is on, or when
            // AppPrefs is unavailable, and 0 otherwise.
            if (AppPrefs.getInstance() != null) {
                int isCacheEnable = 0;

                if (AppPrefs.getInstance().isCacheEnabled()) {
                    isCacheEnable = 1;
                } else {
                    isCacheEnable = 0;
                }
                blogListReq.setIsCacheEnable(isCacheEnable);
            } else {
                int isCacheEnable = 1;
                blogListReq.setIsCacheEnable(isCacheEnable);
            }
            String request_json = getGson().toJson(blogListReq, BlogListRequest.class);

            if (cutoutImageAdapterNew != null) {
                // isLoading stays true while the request runs. The response sets it back to false
                // only when the server reports a further page. When isNextPage is false, or the
                // response is dropped, it stays true.
                cutoutImageAdapterNew.isLoading = true;
            }

            showProgressBarWithoutHide();

            Map<String, String> headers = new HashMap<>();
            // The session token is sent as a Bearer token. An expired one comes back as a 400 or
            // 401 ApiError, handled below.
            headers.put("Authorization", "Bearer " + (accessToken));

            GsonRequest<CutoutResponse> blogRequest = new GsonRequest<CutoutResponse>(Request.Method.POST,
                    URL, request_json, CutoutResponse.class, headers, new Response.Listener<CutoutResponse>() {
                @Override
                public void onResponse(CutoutResponse response) {

                    // Placeholders are cleared in a fixed order before anything else: first the
                    // trailing null from onLoadMore, then the -11 entry. Only then are new items
                    // appended, so they land after the real cards.
                    hideProgressBar();

                    removeNullItem();
                    removeProgressItem();

                    showListView();

                    if (ActivityUtils.isValidContext(activity) && isAdded()) {
                        // If the payload or its isNextPage flag is null, the whole response is
                        // ignored beyond the clean-up above. The list keeps its current content.
                        if (response.getData() != null && response.getData().getIsNextPage() != null) {

                            if (response.getData().getData() != null && response.getData().getData().size() > 0) {

                                cutoutImageAdapterNew.isLoading = false;

                                ArrayList<CacheEntity> oldJsonObjList = response.getData().getData();

                                bindAdapter(oldJsonObjList, page);
                            } else {
                                updateListState(page);
                            }
                            // The next page number is stored on the adapter only when the server
                            // says another page exists.
                            if (response.getData().getIsNextPage()) {
                                cutoutImageAdapterNew.pageNumber = CommonUtils2.addIntegers(page, 1);
                                cutoutImageAdapterNew.isLoading = false;
                            } else {
                                cutoutImageAdapterNew.isLoading = true;
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (ActivityUtils.isValidContext(activity) && isAdded()) {

                        // Only ApiError carries a status code. Any other Volley failure is logged
                        // and treated as an empty page.
                        if (error instanceof ApiError) {

                            ApiError apiError = (ApiError) error;

                            boolean isSuccess = false;// Initially set as false always.
                            int errCode = CommonUtils2.appendCode(apiError, new StringBuilder("Status Code: "));

                            // 400 triggers a fresh session token, and the retry happens inside
                            // requestSessionToken. It also falls through to updateListState, which
                            // may show the error view briefly on page 1.
                            if (errCode == 400) {
                                requestSessionToken(page, isSwipeDown);
                                isSuccess = true;
                            } else if (errCode == 401) {
                                // NO AUTHENTICATE ERROR - 401
                                String sessionToken = apiError.getErrCause();

                                // A 401 carries the new token in its error cause. It is saved with
                                // commit(), which writes synchronously, so the recursive
                                // loadCutouts reads the new value. If the cause is empty, nothing
                                // further happens for this page.
                                if (sessionToken != null && !sessionToken.isEmpty()) {

                                    AppPrefs prefs = AppPrefs.getInstance();
                                    prefs.editor.putString("session_token", sessionToken);
                                    prefs.editor.commit();

                                    // recall API once again with the latest data
                                    loadCutouts(page, isSwipeDown);
                                }
                            } else {
                                // Any other status code counts as a finished but failed load, so
                                // the list state is refreshed.
                                isSuccess = true;
                            }

                            if (isSuccess) {
                                checkUserVisible();

                                updateListState(page);
                            }
                        } else {

                            Logger2.logVolleyError(error, activity);

                            checkUserVisible();

                            updateListState(page);
                        }
                    }
                }
            });

            blogRequest.requestInfo.put("api_name", URL);
            blogRequest.requestInfo.put("request_json", request_json);

            // With caching on, the cached response is kept for 24 * 60 * 60 * 1000 = 86,400,000
            // ms, one day.
            blogRequest.setShouldCache(true);

            if (AppPrefs.getInstance().isCacheEnabled()) {
                long offlineCacheExpireTime = 24 * 60 * 60 * 1000L;
                blogRequest.setCacheExpireTime(offlineCacheExpireTime);
            } else {
                // With caching off, Volley's invalidate with fullExpire false only soft-expires
                // any cached entry for this request's key. Volley may still deliver that copy
                // first and then refresh it from the network.
                VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(blogRequest.getCacheKey(), false);
            }
            RetryPolicy policy = new DefaultRetryPolicy(ApiConfig.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            blogRequest.setRetryPolicy(policy);
            // Add the request to the RequestQueue.
            VolleySingleton.getInstance(activity).getRequestQueue().add(blogRequest);
        } else {
            // Profile branch: the same steps as above, using the profile_cutouts_id catalog.
            removeProgressItem();

            String accessToken = AppPrefs.getInstance().getSessionToken();

            if (accessToken == null || accessToken.length() == 0) {
                requestSessionToken(page, isSwipeDown);
                return;
            }
            String URL = ApiConfig.CONTENT_LIST_URL;

            BlogListRequest blogListReq = new BlogListRequest();
            blogListReq.setPage(page);
            blogListReq.setCatalogId(Integer.valueOf(getString(R.string.profile_cutouts_id)));
            blogListReq.setItemCount(10);
            blogListReq.setSubCategoryId(Integer.valueOf(getString(R.string.sticker_sub_cat_id)));

            blogListReq.setLastSyncTime("0");

            if (AppPrefs.getInstance() != null) {
                int isCacheEnable = 0;

                if (AppPrefs.getInstance().isCacheEnabled()) {
                    isCacheEnable = 1;
                } else {
                    isCacheEnable = 0;
                }
                blogListReq.setIsCacheEnable(isCacheEnable);
            } else {
                int isCacheEnable = 1;
                blogListReq.setIsCacheEnable(isCacheEnable);
            }
            String request_json = getGson().toJson(blogListReq, BlogListRequest.class);

            if (cutoutImageAdapterNew != null) {
                cutoutImageAdapterNew.isLoading = true;
            }

            showProgressBarWithoutHide();

            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", "Bearer " + (accessToken));

            GsonRequest<CutoutResponse> blogRequest = new GsonRequest<CutoutResponse>(Request.Method.POST,
                    URL, request_json, CutoutResponse.class, headers, new Response.Listener<CutoutResponse>() {
                @Override
                public void onResponse(CutoutResponse response) {

                    hideProgressBar();

                    removeNullItem();
                    removeProgressItem();

                    showListView();

                    if (ActivityUtils.isValidContext(activity) && isAdded()) {
                        if (response.getData() != null && response.getData().getIsNextPage() != null) {

                            if (response.getData().getData() != null && response.getData().getData().size() > 0) {

                                cutoutImageAdapterNew.isLoading = false;

                                ArrayList<CacheEntity> oldJsonObjList = response.getData().getData();

                                bindAdapter(oldJsonObjList, page);
                            } else {
                                updateListState(page);
                            }
                            if (response.getData().getIsNextPage()) {
                                cutoutImageAdapterNew.pageNumber = CommonUtils2.addIntegers(page, 1);
                                cutoutImageAdapterNew.isLoading = false;
                            } else {
                                cutoutImageAdapterNew.isLoading = true;
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (ActivityUtils.isValidContext(activity) && isAdded()) {

                        if (error instanceof ApiError) {

                            ApiError apiError = (ApiError) error;

                            boolean isSuccess = false;// Initially set as false always.
                            int errCode = CommonUtils2.appendCode(apiError, new StringBuilder("Status Code: "));

                            if (errCode == 400) {
                                requestSessionToken(page, isSwipeDown);
                                isSuccess = true;
                            } else if (errCode == 401) {
                                // NO AUTHENTICATE ERROR - 401
                                String sessionToken = apiError.getErrCause();

                                if (sessionToken != null && !sessionToken.isEmpty()) {

                                    AppPrefs prefs = AppPrefs.getInstance();
                                    prefs.editor.putString("session_token", sessionToken);
                                    prefs.editor.commit();

                                    // recall API once again with the latest data
                                    loadCutouts(page, isSwipeDown);
                                }
                            } else {
                                isSuccess = true;
                            }

                            if (isSuccess) {
                                checkUserVisible();

                                updateListState(page);
                            }
                        } else {

                            Logger2.logVolleyError(error, activity);

                            checkUserVisible();

                            updateListState(page);
                        }
                    }
                }
            });

            blogRequest.requestInfo.put("api_name", URL);
            blogRequest.requestInfo.put("request_json", request_json);

            blogRequest.setShouldCache(true);

            if (AppPrefs.getInstance().isCacheEnabled()) {
                long offlineCacheExpireTime = 24 * 60 * 60 * 1000L;
                blogRequest.setCacheExpireTime(offlineCacheExpireTime);
            } else {
                VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache().invalidate(blogRequest.getCacheKey(), false);
            }
            RetryPolicy policy = new DefaultRetryPolicy(ApiConfig.TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            blogRequest.setRetryPolicy(policy);
            // Add the request to the RequestQueue.
            VolleySingleton.getInstance(activity).getRequestQueue().add(blogRequest);
        }
    }

    /**
     * Merges one page of server items into sampleJsonList. When the list is empty, the page is
     * taken whole. Otherwise each item whose jsonId is already present is dropped. Page 1 also
     * sets the card size, adds two blank entries at the front and replays the layout animation.
     * Later pages are simply appended at the end.
     */
    private void bindAdapter(ArrayList<CacheEntity> jsonObjList, Integer page) {

        ArrayList<CacheEntity> oldJsonObjList = new ArrayList<>();
        // An empty list means this is a fresh load after reloadCutouts, so no duplicate check is
        // needed.
        if (sampleJsonList.size() == 0) {
            oldJsonObjList.clear();
            oldJsonObjList.addAll(jsonObjList);
        } else if (jsonObjList != null && jsonObjList.size() != 0) {

            // Skip items that are already in the list
            for (CacheEntity jsonObj : jsonObjList) {

                int jsonId = jsonObj.getJsonId();
                boolean isExist = false;
                // Linear scan per incoming item. Example: the list holds ids 5 and 7 and the page
                // brings 7 and 9, so only 9 is kept. Null placeholders are skipped.
                for (CacheEntity cj : sampleJsonList) {
                    if (cj != null) {
                        if (cj.getJsonId() != null && cj.getJsonId() == jsonId) {
                            isExist = true;
                        }
                    }
                }

                if (!isExist) {
                    oldJsonObjList.add(jsonObj);
                }
            }
        }


        ArrayList<CacheEntity> userFavoritesJson = new ArrayList<>();

        if (oldJsonObjList.size() > 0) {
            for (CacheEntity jsonObj : oldJsonObjList) {
                if (jsonObj != null) {
                    String json_data = AppPrefs.getInstance().sharedPreferences.getString("json_favorite_data", "");

                    ArrayList<JsonListObj> userFavoritesJsonList = new ArrayList<>();
                    Type type = new FavoriteJsonListType(CutoutsFragment.this).getType();
                    userFavoritesJsonList = getGson().fromJson(json_data, type);

                    if (userFavoritesJsonList != null && userFavoritesJsonList.size() != 0) {

                        for (int j = 0; j < userFavoritesJsonList.size(); j++) {
                            if (userFavoritesJsonList.get(j) != null && userFavoritesJsonList.get(j).getJsonId() != null) {
                                if (jsonObj.getJsonId().equals(userFavoritesJsonList.get(j).getJsonId())) {
                                    break;
                                }
                            }
                        }
                    }


                    userFavoritesJson.add(jsonObj);
                }
            }
        }
        // The filtered items are copied into the list that is actually appended.
        ArrayList<CacheEntity> appendableJsonObjList = new ArrayList<>(userFavoritesJson);

        if (page == 1) {

            if (appendableJsonObjList.size() > 0) {
                sampleJsonList.addAll(appendableJsonObjList);
                if (cutoutImageAdapterNew != null) {
                    // The adapter uses one card size for the whole grid, taken from the first new
                    // item of page 1.
                    cutoutImageAdapterNew.cardWidth = appendableJsonObjList.get(0).getWidth();
                    cutoutImageAdapterNew.cardHeight = appendableJsonObjList.get(0).getHeight();
                }

                // Two blank CacheEntity objects take positions 0 and 1, which is the whole first
                // row of the two-column grid, ahead of the fetched cards.
                sampleJsonList.add(0, new CacheEntity());
                sampleJsonList.add(1, new CacheEntity());

                // Example starting from an empty list with 10 new items: the size becomes 12, so
                // the first call reports 10 inserted at 12 - 10 - 2 = 0, and the second reports
                // the 2 blank rows at 0.
                cutoutImageAdapterNew.notifyItemRangeInserted(sampleJsonList.size() - appendableJsonObjList.size() - 2, appendableJsonObjList.size());
                cutoutImageAdapterNew.notifyItemRangeInserted(0, 2);
                // The bottom-up layout animation is scheduled only for the first page, so later
                // pages appear without it.
                if (ActivityUtils.isValidContext(baseActivity) && isAdded() && listBgImg != null) {
                    LayoutAnimationController controller =
                            AnimationUtils.loadLayoutAnimation(baseActivity, R.anim.layout_animation_from_bottom);
                    listBgImg.setLayoutAnimation(controller);
                    listBgImg.scheduleLayoutAnimation();
                }
            } else {
                // Page 1 produced nothing new, for example because every item was a duplicate, so
                // the empty-list handling runs.
                updateListState(page);
            }
        } else {
            sampleJsonList.addAll(appendableJsonObjList);
            // Later pages insert starting at the old size. Example: 22 entries plus 10 new gives a
            // start of 32 - 10 = 22 and a count of 10.
            cutoutImageAdapterNew.notifyItemRangeInserted(sampleJsonList.size() - appendableJsonObjList.size(), appendableJsonObjList.size());
        }
    }

    /**
     * Removes the trailing null placeholder that onLoadMore adds, if CommonUtils2.getFromEnd
     * reports the tail entry as null. The notify index equals the new size, which is the removed
     * position.
     */
    public final void removeNullItem() {
        if (sampleJsonList.size() > 0 && CommonUtils2.getFromEnd(sampleJsonList, -1) == null) {
            try {
                sampleJsonList.remove(sampleJsonList.size() - 1);
                cutoutImageAdapterNew.notifyItemRemoved(sampleJsonList.size());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void hideProgressBar() {
        if (txtProgressIndicator != null) {
            txtProgressIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Created lazily because onDestroy sets gson to null. Any later caller still gets a working
     * instance.
     */
    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Starts over from page 1. The list is emptied and the adapter told first, so bindAdapter sees
     * an empty list and takes the whole first page without duplicate checks.
     */
    public final void reloadCutouts() {
        sampleJsonList.clear();
        isOfflineAppend = false;
        if (cutoutImageAdapterNew != null) {
            cutoutImageAdapterNew.notifyDataSetChanged();
        }

        loadCutouts(1, false);

    }

    @Override
    public void openPlayStoreForRating() {

        if (ActivityUtils.isValidContext(activity) && activity != null && isAdded()) {
            final String appPackageName = activity.getPackageName();
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName);

            // Devices with no app that can handle the ACTION_VIEW link get a toast instead of a
            // crash.
            try {
                startActivity(new Intent(android.content.Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException activityNotFoundException) {
                if (ActivityUtils.isValidContext(activity) && isAdded()) {
                    Toast.makeText(activity, getString(R.string.err_no_play_store), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Null or empty messages from the background remover are dropped, not shown as blank
     * snackbars.
     */
    @Override
    public void throwErrorMessage(String message) {
        if (ActivityUtils.isValidContext(activity) && message != null && !message.isEmpty()) {
            showSnackbar(message);
        }
    }

    /**
     * The snackbar is anchored on the grid. After onDestroyView sets listBgImg to null, nothing is
     * shown, and any exception from Snackbar is swallowed.
     */
    public final void showSnackbar(String message) {
        try {
            if (listBgImg != null && isAdded()) {
                Snackbar.make(listBgImg, message, Snackbar.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openFeedBackScreen(int ratingValue, String feedbackMessage) {

        // Feedback goes by email through ActivityUtils, with the rating value passed along. It is
        // skipped once the fragment is detached.
        if (ActivityUtils.isValidContext(activity) && isAdded()) {
            ActivityUtils.sendFeedbackEmail(activity, "support@app.example", getString(R.string.app_name) + " Support", feedbackMessage,
                    ratingValue);
        }
    }

    /**
     * Opens ShareImgActivity for the given path. If the launch throws, a retry snackbar is shown
     * instead.
     */
    public void inputImgPath(String w_img_path) {
        try {
            if (ActivityUtils.isValidContext(activity)) {

                Intent ggIntent = new Intent(activity, ShareImgActivity.class);
                ggIntent.putExtra("img_path", w_img_path);
                startActivity(ggIntent);
            }
        } catch (Throwable e) {
            showSnackbar("Please try again.");
            e.printStackTrace();
        }

    }

    @Override
    public void outputImgPath(String imgPath) {
        try {
            if (imgPath != null && !imgPath.isEmpty()) {
                if (!imgPath.startsWith("content://")) {
                    imgPath = FileUtils3.addFileScheme(imgPath);
                }
                // Only the INTERNAL-storage flow, chosen when isChooseImage is false, continues to
                // the edit screen from here.
                if (!isChooseImage) {
                    gotoEditScreen(imgPath);
                }
            }
        } catch (Throwable e) {
            showSnackbar("Please try again.");
            e.printStackTrace();
        }
    }

    /**
     * Turns selectedCardObj into edit-screen extras. Offline cards travel as their full JSON with
     * json id 0. Online cards travel by json id with an empty JSON string, so EditActivity fetches
     * them itself. With no selected card, nothing happens.
     */
    public void gotoEditScreen(String bgRemovalImgPath) {
        if (selectedCardObj != null) {
            String pagesSequence = selectedCardObj.getPagesSequence();
            // The comma-separated page order becomes a list, for example "1,3,2" gives
            // ["1","3","2"]. A null or empty value gives an empty list.
            ArrayList<String> pagesSequenceList = pagesSequence != null && !pagesSequence.isEmpty()
                    ? new ArrayList<String>(Arrays.asList(pagesSequence.split(","))) : new ArrayList<String>();
            String multipleImages = selectedCardObj.getMultipleImages();
            // getIsOffline and getIsFree are unboxed here, so the selected card must have both
            // set.
            if (selectedCardObj.getIsOffline().intValue() == 1) {
                gotoEditScreen(1, 0, getGson().toJson(selectedCardObj, CacheEntity.class),
                        selectedCardObj.getSampleImage(), selectedCardObj.getWidth(),
                        selectedCardObj.getHeight(), bgRemovalImgPath, multipleImages, pagesSequenceList,
                        selectedCardObj.getIsFree().intValue());
            } else {
                gotoEditScreen(0, selectedCardObj.getJsonId().intValue(), "",
                        selectedCardObj.getSampleImage(), selectedCardObj.getWidth(),
                        selectedCardObj.getHeight(), bgRemovalImgPath, multipleImages, pagesSequenceList,
                        selectedCardObj.getIsFree().intValue());
            }
        }
    }

    /**
     * Starts EditActivity. The extra keys are what EditActivity reads. come_from_cutouts and
     * is_show_profile_option are always true from this screen. Any exception during the launch is
     * only logged.
     */
    public void gotoEditScreen(int isOffline, int jsonId, String jsonObj, String sampleImg, float width, float height,
            String bgRemovalImg, String multipleImages, ArrayList<String> pagesSequence, int isFree) {
        try {
            if (ActivityUtils.isValidContext(activity)) {
                Intent intent = new Intent(activity, EditActivity.class);
                intent.putExtra("json_obj", jsonObj);
                intent.putExtra("is_offline", isOffline);
                intent.putExtra("json_id", jsonId);
                intent.putExtra("sample_img", sampleImg);
                intent.putExtra("sample_width", width);
                intent.putExtra("sample_height", height);
                intent.putExtra("come_from_cutouts", true);
                intent.putExtra("is_show_profile_option", true);
                intent.putExtra("bg_removal_img", bgRemovalImg);
                intent.putExtra("multiple_images_obj", multipleImages);
                intent.putExtra("multiple_img_sequence", pagesSequence);
                intent.putExtra("is_free_template", isFree);
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered as a field initializer, which runs while the fragment is constructed. AndroidX
     * requires registerForActivityResult to happen before the fragment is created.
     */
    public ActivityResultLauncher<Intent> activityResultLauncherEraser =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // A cancelled eraser, or one returning no data, leaves the manager's previous
                    // path unchanged.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent data = result.getData();
                        String bgRemoverMetaDataDbModelJson = data.getStringExtra("img_path");

                        if (BgRemoverDialogManager.getInstance() != null && bgRemoverMetaDataDbModelJson != null && !bgRemoverMetaDataDbModelJson.isEmpty()) {
                            // The img_path extra is given a file scheme and stored as
                            // needBgFreeImgPath on the shared manager, where the
                            // background-remover flow picks it up.
                            bgRemoverMetaDataDbModelJson = FileUtils3.addFileScheme(bgRemoverMetaDataDbModelJson);
                            BgRemoverDialogManager.getInstance().needBgFreeImgPath = bgRemoverMetaDataDbModelJson;
                        }
                    }
                }
            });

    /**
     * Called by the adapter near the end of the list. The null placeholder row is added through
     * listBgImg.post, which keeps the adapter change out of the current scroll or layout pass.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onLoadMore(int last_position, Boolean isNextPage) {

        listBgImg.post(new Runnable() {

            @Override

            public void run() {
                try {
                    sampleJsonList.add(null);
                    cutoutImageAdapterNew.notifyItemInserted(sampleJsonList.size() - 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }

        });

        // last_position is passed straight to loadCutouts as the page number.
        if (isNextPage) {
            loadCutouts(last_position, false);
        } else {

            // With no further page, a second post removes the last entry. It is queued after the
            // one that adds the null, so it removes that same placeholder.
            listBgImg.post(new Runnable() {

                @Override

                public void run() {

                    try {
                        sampleJsonList.remove(sampleJsonList.size() - 1);
                        cutoutImageAdapterNew.notifyItemRemoved(sampleJsonList.size());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

            });

        }
    }

    /**
     * Opens EraserActivity for the given image, flagged as coming from the background remover. Its
     * result arrives in activityResultLauncherEraser.
     */
    @Override
    public void gotoEraserScreen(Context context, String imgPath) {

        if (ActivityUtils.isValidContext(activity) && isAdded()) {

            Intent intent = new Intent(activity, EraserActivity.class);

            Bundle args = new Bundle();
            args.putString("img_path", imgPath);
            args.putBoolean("is_from_bg_remover", true);
            intent.putExtras(args);

            activityResultLauncherEraser.launch(intent, null);
        }
    }

    /**
     * Asks for storage read access and opens the picker, possibly after an ad, once it is granted.
     * READ_EXTERNAL_STORAGE is always requested. API 33 and up add READ_MEDIA_IMAGES, and API
     * below 29 adds WRITE_EXTERNAL_STORAGE. For example, API 30 asks only for read, and API 28
     * asks for read and write.
     */
    public void requestPermission() {
        if (ActivityUtils.isValidContext(activity)) {
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 33) {
                permissions.add("android.permission.READ_MEDIA_IMAGES");
            } else if (sdkInt < 29) {
                permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
            // With onSameThread, Dexter delivers its callbacks on the calling thread, here the UI
            // thread.
            Dexter.withContext(activity).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> requests, PermissionToken token) {
                    // No rationale UI is shown. The system request simply continues.
                    token.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    // On API 33+ the system does not grant READ_EXTERNAL_STORAGE, so
                    // areAllPermissionsGranted() would stay false there. Only READ_MEDIA_IMAGES is
                    // checked instead.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (ActivityUtils.isValidContext(activity)) {
                            if (PermissionHelper.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED) {
                                if (ActivityUtils.isValidContext(activity) && isAdded()) {
                                    showAdOrOpenImagePicker();
                                }
                            } else if (report.isAnyPermissionPermanentlyDenied()) {
                                showPermissionSettingsDialog();
                            }
                        }
                    } else {
                        // Below API 33 the two checks are independent. A partial grant with one
                        // permanently denied permission opens only the settings dialog.
                        if (report.areAllPermissionsGranted()) {
                            showAdOrOpenImagePicker();
                        }
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionSettingsDialog();
                        }
                    }
                }
            }).withErrorListener(new PermissionRequestErrorListener() {
                @Override
                public void onError(DexterError error) {
                }
            }).onSameThread().check();
        }
    }

    /**
     * Paid users and devices with interstitials turned off in remote config go straight to the
     * picker. Everyone else sees the CARD_CLICK interstitial first, and the picker opens from
     * onAdClosed or notLoadedYetGoAhead.
     */
    private void showAdOrOpenImagePicker() {
        if (AppPrefs.getInstance().isPurchased()) {
            openImagePicker();
        } else if (!RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
            openImagePicker();
        } else if (ActivityUtils.isValidContext(activity) && isAdded()) {
            AdManager2.getInstance().showInterstitialAd(activity, this, AdEventTypes.AdPlacement.CARD_CLICK, true);
        }
    }

    /**
     * Offers a way to the app's system settings after a permanent denial. The dialog's buttons go
     * through SettingsDialogListener, which holds this fragment.
     */
    private void showPermissionSettingsDialog() {
        if (ActivityUtils.isValidContext(activity) && isAdded()) {
            ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(getString(R.string.need_permission_title),
                    getString(R.string.need_permission_message), getString(R.string.goto_settings),
                    getString(R.string.cancel_settings));
            confirmDialog.dialogListener = new SettingsDialogListener(this);
            if (ActivityUtils.isValidContext(activity) && isAdded()) {
                Dialog dialog = confirmDialog.createDialog(activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    void openAppSettings() {
        try {
            if (ActivityUtils.isValidContext(activity)) {
                // Opens this app's own details page in system settings, identified by a package:
                // URI.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayerDestroy() {
    }

    /**
     * The ad manager calls this when no interstitial is ready, so the user still reaches the
     * picker.
     */
    @Override
    public void notLoadedYetGoAhead() {
        openImagePicker();
    }

    /**
     * Each call builds a fresh ImagePicker for a single image without thumbnails, using the app
     * name as its folder. Results come back through onActivityResult and pickerCallback.
     */
    public final void openImagePicker() {
        if (ActivityUtils.isValidContext(activity)) {
            imagePicker = new ImagePicker(activity);
            imagePicker.imagePickerCallback = pickerCallback;
            String fileDir = getString(R.string.app_name);

            imagePicker.setFolderName(fileDir);

            imagePicker.allowMultiple = false;
            imagePicker.showThumbnails = false;

            imagePicker.pickImage();
        }
    }

    /**
     * The picker opens only after the interstitial is dismissed.
     */
    @Override
    public void onAdClosed() {
        openImagePicker();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {

    }

    /**
     * Opens the purchase screen tagged "bg_remove", passing 3 as EXTRA_FRAGMENT_SIGNUP, the same
     * value btnPro uses.
     */
    @Override
    public void launchPurchaseFlowForBgRemover(String come_from) {

        if (ActivityUtils.isValidContext(activity)) {
            Intent intent = new Intent(activity, BaseFragmentActivity.class);
            Bundle args = new Bundle();
            args.putString("come_from", "bg_remove");
            intent.putExtra("bundle", args);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
            startActivity(intent);
        }

    }

    public void onBackPress() {

    }


    @Override
    public void firebaseLogAnalyticEventBgRemover(String eventName, Bundle eventBundle) {

    }

    @Override
    public void onTimeLineChanged() {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {

    }

    /**
     * Only source errors from the player are inspected. Either way the handler ends in
     * checkUserVisible.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {

        if (error.type == ExoPlaybackException.TYPE_SOURCE) {

            if (error.getSourceException().getMessage() != null && error.getSourceException().getMessage().equalsIgnoreCase("Unable to connect")) {
                String message2 = getString(R.string.err_no_unable_to_connect);

                checkUserVisible();

            } else {
                String message = error.getSourceException().getMessage();
                checkUserVisible();

            }
        }
    }


    public final void checkUserVisible() {

        try {
            if (getUserVisibleHint()) {
                isAdded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the screen once the view exists: it preloads an interstitial, sets up the buttons and
     * the retry view, then builds the grid and adapter. reloadCutouts runs last, so the adapter
     * and listeners are in place before the first response can arrive.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The CARD_CLICK interstitial is requested early, so it can be ready when the user starts
        // picking an image.
        if (!AppPrefs.getInstance().isPurchased() && RemoteConfigManager.getInstance().isInterstitialAdsEnabled() && AdManager2.getInstance() != null) {

            AdManager2.getInstance().requestNewInterstitialAd(AdEventTypes.AdPlacement.CARD_CLICK);
        }
        if (btnBack != null) {
            btnBack.setOnClickListener(this);
        }

        if (btnPro != null) {
            btnPro.setOnClickListener(this);
        }

        // Tapping the error view shows its spinner and restarts loading from page 1.
        errorView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorProgressBar.setVisibility(View.VISIBLE);
                        reloadCutouts();
                    }
                });
        if (ActivityUtils.isValidContext(activity) && isAdded()) {

            // The list is emptied before the adapter is built over it, so a recreated view does
            // not show stale rows.
            sampleJsonList.clear();

            GridLayoutManager lLayout = null;

            if (ActivityUtils.isValidContext(activity)) {
                // A vertical grid with two columns, which is why page 1 gets two blank leading
                // entries in bindAdapter.
                lLayout = new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false);
            }
            if (listBgImg != null) {
                if (lLayout != null) {
                    listBgImg.setLayoutManager(lLayout);
                }
            }

            // The two boolean adapter flags are reversed between product and profile cutouts.
            if (isComeFromProduct) {

                cutoutImageAdapterNew = new ExploreCardAdapter(activity, listBgImg, new GlideImageLoader(activity.getApplicationContext()), sampleJsonList, false, true);
            } else {
                cutoutImageAdapterNew = new ExploreCardAdapter(activity, listBgImg, new GlideImageLoader(activity.getApplicationContext()), sampleJsonList, true, false);
            }

            listBgImg.setAdapter(cutoutImageAdapterNew);

            // The adapter reports taps, refreshes and load-more requests back to this fragment.
            // onDestroyView clears the click and load-more listeners.
            cutoutImageAdapterNew.itemClickListener = new ItemClickHandler(this);
            cutoutImageAdapterNew.refreshListener = new CutoutClickHandler(this);
            cutoutImageAdapterNew.loadMoreListener = this;
        }
        // This runs even if the context check above failed. In that case loadCutouts works without
        // an adapter.
        reloadCutouts();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Back closes the whole host activity, not only this fragment.
                activity.finish();
                break;
            // Pro opens the purchase screen tagged as coming from the home screen toolbar.
            case R.id.btnPro:
                if (ActivityUtils.isValidContext(activity)) {
                    Intent intent = new Intent(activity, BaseFragmentActivity.class);
                    Bundle args = new Bundle();
                    args.putString("come_from", "toolbar");
                    args.putString("extra_parameter_1", "home_screen");
                    intent.putExtra("bundle", args);
                    intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Copies baseActivity after super.onAttach, and every later step uses this field.
        // onDestroy sets it to null.
        activity = baseActivity;
        // The ids are parsed from string resources. A non-numeric value throws
        // NumberFormatException while attaching.
        sticker_sub_cat_id = Integer.parseInt(getString(R.string.sticker_sub_cat_id));
        product_cutout_id = Integer.valueOf(getString(R.string.product_cutouts_id));
        profile_cutout_id = Integer.valueOf(getString(R.string.profile_cutouts_id));

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the activity field, which onAttach sets before onCreate runs.
        syncDAO = new CatalogSyncRepository(activity);
        databaseUtils = new DatabaseUtils(activity);

        // Snapshot of the purchase state that onResume compares against.
        isPurchase = AppPrefs.getInstance().isPurchased();

        getGson();

        if (storage == null) {
            storage = new FileHelper(getContext());
        }

        // Without arguments, both origin flags stay false, so the profile catalog and title are
        // used.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            jsonData = bundle.getString("bg_image_res");
            catalog_id = bundle.getInt("catalog_id");
            catalogName = bundle.getString("catalog_name");
            template_come_from = bundle.getString("template_come_from");
            is_featured = bundle.getInt("is_featured");

            isComeFromProfile = bundle.getBoolean("come_from_profile_cutouts");
            isComeFromProduct = bundle.getBoolean("come_from_product_cutouts");

        }

        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                isClicked = false;
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cutouts, container, false);

        listBgImg = (RecyclerView) rootView.findViewById(R.id.listAllImgByCat);
        txtProgressIndicator = rootView.findViewById(R.id.txtProgressIndicator);
        errorView = rootView.findViewById(R.id.errorView);
        TextView txtError = rootView.findViewById(R.id.labelError);
        errorProgressBar = rootView.findViewById(R.id.errorProgressBar);
        // The error label inserts the app name into the err_error_list format string.
        txtError.setText(String.format(getString(R.string.err_error_list), getString(R.string.app_name)));

        btnBack = rootView.findViewById(R.id.btnBack);
        btnPro = rootView.findViewById(R.id.btnPro);

        // isComeFromProduct is already set because onCreate runs before onCreateView.
        if (isComeFromProduct) {
            setToolbarTitle("Product Cutouts");
        } else {
            setToolbarTitle("Profile Cutouts");
        }

        return rootView;

    }

    /**
     * Drops view references and adapter listeners, so late callbacks see null views and skip their
     * work. The shared list is cleared along with the adapter.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching the adapter before dropping the reference lets the RecyclerView release its
        // rows.
        if (listBgImg != null) {
            listBgImg.setAdapter(null);
            listBgImg = null;
        }

        if (cutoutImageAdapterNew != null) {
            cutoutImageAdapterNew.itemClickListener = null;
            cutoutImageAdapterNew.loadMoreListener = null;
            cutoutImageAdapterNew = null;
        }
        if (errorView != null) {
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }

        if (selectedCardObj != null) {
            selectedCardObj = null;
        }
        if (sampleJsonList != null) {
            sampleJsonList.clear();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes any pending reset of isClicked before the handler is dropped, so it cannot run
        // after destruction.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }

        if (imageLoader != null) {
            imageLoader = null;
        }

        if (gson != null) {
            gson = null;
        }
        if (jsonData != null) {
            jsonData = null;
        }

        if (activity != null) {
            activity = null;
        }

        if (databaseUtils != null) {
            databaseUtils = null;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // If the purchase state changed while the screen was away, for example after buying on the
        // purchase screen, every row is redrawn once.
        if (AppPrefs.getInstance().isPurchased() != isPurchase) {
            isPurchase = AppPrefs.getInstance().isPurchased();
            if (cutoutImageAdapterNew != null) {
                cutoutImageAdapterNew.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ImagePicker.REQUEST_GALLERY:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // If the imagePicker field is null, a new ImagePicker with the same callback
                    // is built, so handleResult still reaches pickerCallback.
                    if (imagePicker == null) {
                        if (ActivityUtils.isValidContext(activity)) {
                            imagePicker = new ImagePicker(activity);
                            imagePicker.imagePickerCallback = pickerCallback;
                        }
                    }
                    if (imagePicker != null) {
                        imagePicker.handleResult(data);
                    }

                } else {
                    // A cancelled or empty gallery result only hides the progress bar.
                    hideDefaultProgressBar();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Shown by the ad flow while an interstitial loads. hideProgressDialog hides the same default
     * progress bar.
     */
    @Override
    public void showProgressDialog() {
        showProgressBarWithoutHide(getString(R.string.loading_ad));
    }

    @Override
    public void hideProgressDialog() {
        hideDefaultProgressBar();
    }
}
