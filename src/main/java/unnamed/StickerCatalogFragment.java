/*
 * Shows one catalog's stickers in a grid loaded from a server through Volley, and sends each tap
 * either back to the editor flow or to an ad or purchase prompt. Arguments read in onCreate pick
 * the catalog, orientation and free flag. onViewCreated builds the grid and adapter over the
 * shared items list, then calls loadStickerList, which first makes sure a session token exists
 * (requestSessionToken fetches one and calls loadStickerList again). Each list response appends
 * unseen items, notifies the adapter and switches the empty, error and progress views. onResume
 * recomputes isFree from purchase state and freeCatalogIds, and teardown is split between
 * onDestroyView and releaseResources.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.fragment.sticker.new_ui.StickerActivityLandscape;
import com.ui.fragment.sticker.new_ui.StickerActivityPortrait;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener of its own StickerAdapter; of the four callbacks, only
 * onItemClick(int, String) does any work.
 */
public class StickerCatalogFragment extends BaseFragment implements ItemClickListener4 {


    public RecyclerView recyclerView;
    public StickerAdapter adapter;
    public TextView progressIndicator;
    public RelativeLayout errorView, emptyView;
    public Activity activity;
    public FavoriteStore stickerDb;
    public ImageDatabase imageDb;
    public ProgressBar errorProgressBar;
    public Gson gson;
    /**
     * imagePath is written by onItemClick and read by finishWithImage; selectedId holds the tapped
     * position as a string.
     */
    public String imagePath = "", selectedId = "";
    /**
     * Passed to the adapter in onViewCreated; it only grows by appending items whose image id is
     * not already present, and releaseResources clears it.
     */
    public ArrayList<ImageItem> items = new ArrayList<>();
    /**
     * catalogId is sent in every list request. In finishWithImage, orientation 1 means portrait
     * and any other value means landscape.
     */
    public int catalogId, orientation = 1;
    /**
     * When true, every sticker in this catalog counts as free. It is seeded from the "is_free"
     * argument and can change in onResume.
     */
    public boolean isFree = false;
    /**
     * Stays null until onViewCreated fills it, which is why onResume checks it for null.
     */
    public ArrayList<Integer> freeCatalogIds;

    // Handler for debouncing clicks
    public Handler handler;
    /**
     * Clears clickLocked; onItemClick posts it 500 ms after an accepted tap.
     */
    public Runnable clickResetTask;
    public boolean clickLocked = false;

    public StickerCatalogFragment() {
        // Required empty public constructor
    }

    /**
     * Does nothing unless all three views are bound, which holds from onCreateView until
     * onDestroyView. With no items, it shows the empty view and hides the error view but leaves
     * errorProgressBar as it was; otherwise it hides all three. It is static and takes the
     * fragment so the request callbacks can pass StickerCatalogFragment.this.
     */
    public static void showEmptyView(StickerCatalogFragment fragment) {
        if (fragment.errorView != null && fragment.errorProgressBar != null && fragment.emptyView != null) {
            if (fragment.items == null || fragment.items.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.errorView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.GONE);
                fragment.errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Has the same bound-views guard as showEmptyView. With no items it shows the error view and
     * hides the progress bar and empty view; with items it hides all three, so a failed refresh
     * never hides stickers that are already shown.
     */
    public static void showErrorView(StickerCatalogFragment fragment) {
        if (fragment.errorView != null && fragment.errorProgressBar != null && fragment.emptyView != null) {
            if (fragment.items == null || fragment.items.size() == 0) {
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.errorProgressBar.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.errorView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.errorProgressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An exact string match against the ids stored in preferences: "12" matches only "12", not
     * "012". A null or empty id array gives false.
     */
    public final boolean isFreeSticker(String id) {
        String[] sticker_array = AppPrefs.getInstance().getFreeStickerIds();
        if (sticker_array != null && sticker_array.length > 0) {
            ArrayList<String> stickerList = new ArrayList<>();
            Collections.addAll(stickerList, sticker_array);
            if (stickerList.size() > 0) {
                return stickerList.contains(id);
            }
        }
        return false;
    }

    /**
     * Called from both onDestroy and onDetach, so it can run twice; on the second run the fields
     * are already null and the list is already empty. The pending reset task is removed before the
     * handler is dropped, so it cannot fire after teardown.
     */
    public final void releaseResources() {
        if (activity != null) {
            activity = null;
        }
        if (stickerDb != null) {
            stickerDb = null;
        }
        if (imageDb != null) {
            imageDb = null;
        }
        if (items != null) {
            items.clear();
        }
        if (handler != null && clickResetTask != null) {
            handler.removeCallbacks(clickResetTask);
            handler = null;
            clickResetTask = null;
        }
    }

    /**
     * Posts an empty JSON object with no headers. A non-empty token is stored and loadStickerList
     * runs again, and this time it finds the token. An empty or null token does nothing further. A
     * failure shows the error view.
     */
    public final void requestSessionToken() {
        String api_name = ApiConfig.SESSION_TOKEN_URL;
        GsonRequest<SessionResponse> gsonRequest = new GsonRequest<SessionResponse>(
                Request.Method.POST, api_name, "{}", SessionResponse.class, null, new Response.Listener<SessionResponse>() {
            @Override
            public void onResponse(SessionResponse response) {
                // The callback can arrive after the fragment has left its activity, so the
                // response is ignored in that case.
                if (!ActivityUtils.isValidActivity(activity) || !isAdded()) {
                    return;
                }
                String sessionToken = response.getResponse().getSessionToken();
                if (!isAdded()) {
                    return;
                }
                if (sessionToken != null && sessionToken.length() > 0) {
                    CommonUtils.setSessionToken(response, AppPrefs.getInstance());
                    loadStickerList();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = error.getMessage();
                if (!ActivityUtils.isValidActivity(activity) || !isAdded()) {
                    return;
                }
                VolleyErrorHelper.handleError(error, activity);
                StickerCatalogFragment fragment = StickerCatalogFragment.this;
                StickerCatalogFragment.showErrorView(fragment);
            }
        });

        // If the fragment is not attached, the request is never queued and no view changes.
        if (ActivityUtils.isValidActivity(activity) && isAdded()) {
            // Set no caching
            gsonRequest.setShouldCache(false);

            // Request timeout when no response from server
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.TIMEOUT.intValue(),
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Add request to queue
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * With no stored token, this hands off to requestSessionToken and returns before the progress
     * indicator is shown. Otherwise it posts the catalog id and a cache flag, with the token sent
     * as a Bearer header.
     */
    public final void loadStickerList() {

        String api_name = ApiConfig.IMAGE_LIST_URL;
        String session_token = AppPrefs.getInstance().getSessionToken();
        if (session_token == null || session_token.length() == 0) {
            requestSessionToken();
            return;
        }

        // Creating request body
        BlogListRequest blgList = new BlogListRequest();
        blgList.setCatalogId(this.catalogId);

        // The cache flag is 1 when caching is enabled in preferences or the preferences instance
        // is null, and 0 otherwise.
        if (AppPrefs.getInstance() != null) {
            if (AppPrefs.getInstance().isCacheEnabled())
                blgList.setIsCacheEnable(1);
            else
                blgList.setIsCacheEnable(0);
        } else {
            blgList.setIsCacheEnable(1);
        }

        if (gson == null)
            gson = new Gson();
        String request_json = gson.toJson(blgList, BlogListRequest.class);

        if (progressIndicator != null) {
            progressIndicator.setVisibility(View.VISIBLE);
        }

        // Creating Header
        Map<String, String> headerParams = new HashMap<>();
        headerParams.put("Authorization", "Bearer " + session_token);
        GsonRequest<ImageListResponse> gsonRequest = new GsonRequest<ImageListResponse>(
                Request.Method.POST,
                api_name,
                request_json,
                ImageListResponse.class,
                headerParams, new Response.Listener<ImageListResponse>() {
            @Override
            public void onResponse(ImageListResponse response) {
                int sticker_size = (response.getResponse() != null && response.getResponse().getImageList() != null) ? response.getResponse().getImageList().size() : 0;
                // The indicator is hidden before the attachment check, so it is cleared even when
                // the rest of the response is ignored.
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.GONE);
                }
                if (!ActivityUtils.isValidActivity(activity) || !isAdded()) {
                    return;
                }
                if (response.getResponse() != null && response.getResponse().getImageList() != null && response.getResponse().getImageList().size() > 0) {

                    // The duplicate check runs against this snapshot of the items that existed
                    // before the response. New items go straight into items, so two entries with
                    // the same id inside a single response are both added.
                    ArrayList<ImageItem> imageItemArrayList = new ArrayList<>();

                    imageItemArrayList.addAll(items);
                    // This is the index where the inserted range starts. Example: with 20 items
                    // present and 5 unseen ones arriving, the adapter gets
                    // notifyItemRangeInserted(20, 5).
                    int imported_sticker_size = items.size();
                    int lastInsetrtedCount = 0;

                    ArrayList<ImageItem> apiImportList = response.getResponse().getImageList();
                    for (ImageItem imageItem : apiImportList) {

                        // The free flag (1 or 0) comes from the preferences id list. It is set on
                        // every incoming item, including ones then skipped as duplicates, and this
                        // local variable hides the isFree field.
                        boolean isFree = isFreeSticker(String.valueOf(imageItem.getImgId()));
                        imageItem.setIsFree(isFree ? 1 : 0);

                        boolean alreadyExist = false;
                        for (ImageItem model : imageItemArrayList) {
                            if (model != null) {
                                if (model.getImgId().intValue() == imageItem.getImgId().intValue()) {
                                    alreadyExist = true;
                                }
                            }
                        }
                        if (!alreadyExist) {
                            items.add(imageItem);
                            lastInsetrtedCount++;
                        }
                    }

                    if (lastInsetrtedCount > 0) {
                        if (adapter != null) {
                            adapter.notifyItemRangeInserted(imported_sticker_size, lastInsetrtedCount);
                        }
                        // The entry animation plays only when at least one item was inserted. It
                        // uses baseActivity to load the animation resource.
                        if (ActivityUtils.isValidActivity(baseActivity) && isAdded() && recyclerView != null) {
                            // Set the animation adapter to any of the available animations.
                            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(baseActivity, R.anim.layout_animation_from_bottom);
                            recyclerView.setLayoutAnimation(controller);
                            recyclerView.scheduleLayoutAnimation();
                        }
                    }
                }

                // After a successful response, a non-empty list hides the error, empty and
                // progress views, and an empty list shows the empty view.
                if (items.size() > 0) {
                    showErrorView(StickerCatalogFragment.this);
                    showEmptyView(StickerCatalogFragment.this);
                } else if (items.size() == 0) {
                    showEmptyView(StickerCatalogFragment.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String message = error.getMessage();
                if (!ActivityUtils.isValidActivity(activity) || !isAdded()) {
                    return;
                }
                if (progressIndicator != null) {
                    progressIndicator.setVisibility(View.GONE);
                }
                // Status codes are read through CommonUtils.appendCode. A 400 fetches a new token
                // and still shows the error view, because showMsg stays true. A 401 is handled
                // below. Any other code shows the error view.
                if (error instanceof ApiError) {
                    ApiError apiError = (ApiError) error;

                    boolean showMsg = true;
                    StringBuilder builder = CommonUtils.newBuilder("Status Code: ");
                    switch (CommonUtils.appendCode(apiError, builder)) {
                        case 400:
                            // Update session Token
                            requestSessionToken();
                            break;

                        case 401:
                            // Check unique key
                            String uniqueKey = apiError.getErrCause();
                            // A 401 takes its error cause as the new session token, stores it
                            // under "session_token" and reloads. A blank cause skips the reload,
                            // and the error view is still not shown, so the screen stays as it
                            // was.
                            if (uniqueKey != null && !uniqueKey.isEmpty()) {
                                AppPrefs prefs = AppPrefs.getInstance();
                                prefs.editor.putString("session_token", uniqueKey);
                                prefs.editor.commit();
                                loadStickerList();
                            }
                            showMsg = false;
                            break;

                        default:
                            break;
                    }

                    if (showMsg) {
                        // Show API errors to user
                        String msg = apiError.getMessage();

                        // FOR STICKER, ERROR LAYOUT IS COMMON, NO MATTER API OR NETWORK
                        StickerCatalogFragment fragment = StickerCatalogFragment.this;
                        StickerCatalogFragment.showErrorView(fragment);
                    }
                } else {
                    // Errors that are not ApiError go to the generic handler and also show the
                    // shared error view.
                    VolleyErrorHelper.handleError(error, activity);
                    StickerCatalogFragment fragment = StickerCatalogFragment.this;
                    StickerCatalogFragment.showErrorView(fragment);
                }
            }
        });

        if (ActivityUtils.isValidActivity(activity) && isAdded()) {

            gsonRequest.params.put("api_name", api_name);
            gsonRequest.params.put("request_json", request_json);

            // Set Caching
            gsonRequest.setShouldCache(true);

            // With caching on, a stored response stays valid for 86400000 ms, which is 24 hours.
            // With caching off, the entry for this request's key is invalidated with fullExpire
            // false, which in Volley only marks it for refresh. A stored copy can therefore still
            // be delivered before the network reply, and the id-based merge keeps that second
            // delivery from adding duplicates.
            if (AppPrefs.getInstance().isCacheEnabled()) {
                // keep the cached response for one day
                gsonRequest.setCacheExpiry(86400000L);
            } else {
                Cache cache = VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().getCache();
                String cacheKey = gsonRequest.getCacheKey();
                cache.invalidate(cacheKey, false);
            }

            // Request timeout when no response from server
            gsonRequest.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.TIMEOUT.intValue(),
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Serve from cache if available, else make http request
            // Add request to queue
            VolleySingleton.getInstance(activity.getApplicationContext()).getRequestQueue().add(gsonRequest);
        }
    }

    /**
     * Returns the chosen image path and orientation to the calling activity as result data and
     * finishes it. The intent names a portrait or landscape class, but it is only passed to
     * setResult and is never started. A null or blank path does nothing.
     */
    public void finishWithImage() {
        if (ActivityUtils.isValidActivity(activity)) {
            if (imagePath != null) {
                if (imagePath.trim().isEmpty()) {
                    return;
                }

                if (orientation == 1) {// for portrait case put extra and start corresponding activity
                    Intent intent = new Intent(activity, StickerActivityPortrait.class);
                    intent.putExtra("img_path", imagePath);
                    intent.putExtra("orientation", orientation);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {// All case except portrait
                    Intent intent = new Intent(activity, StickerActivityLandscape.class);
                    intent.putExtra("img_path", imagePath);
                    intent.putExtra("orientation", orientation);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
    }

    /**
     * Maps stickerType 1, 2 and 3 to "graphics", "shapes" and "text_art", and any other value to
     * an empty string. It then starts BaseFragmentActivity with that value under "come_from"
     * inside the "bundle" extra, and EXTRA_FRAGMENT_SIGNUP set to 3.
     */
    public void openCategoryActivity(int stickerType) {
        String comeFor;
        switch (stickerType) {
            case 1:
                comeFor = "graphics";
                break;
            case 2:
                comeFor = "shapes";
                break;
            case 3:
                comeFor = "text_art";
                break;
            default:
                comeFor = "";
                break;
        }
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("come_from", comeFor);
        intent.putExtra("bundle", bundle);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 3);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The rest of the class reads activity. It is copied from baseActivity after
        // super.onAttach, and releaseResources sets it back to null.
        activity = baseActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both stores are built with the activity set in onAttach, which runs before onCreate.
        stickerDb = new FavoriteStore(activity);
        imageDb = new ImageDatabase(activity);

        if (gson == null)
            gson = new Gson();

        // If the bundle exists but a key is missing, getInt returns 0, so orientation becomes 0
        // and finishWithImage takes the landscape branch. With no bundle at all, the defaults
        // stay: catalogId 0, orientation 1, isFree false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            catalogId = bundle.getInt("catalog_id");
            orientation = bundle.getInt("orientation");
            isFree = bundle.getBoolean("is_free");
        }

        // initialize click debounce
        handler = new Handler();
        clickResetTask = new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.sticker_list_new, container, false);
        recyclerView = view.findViewById(R.id.listAllBg);
        progressIndicator = view.findViewById(R.id.txtProgressIndicator);
        errorView = view.findViewById(R.id.errorView);
        emptyView = view.findViewById(R.id.emptyView);
        errorProgressBar = view.findViewById(R.id.errorProgressBar);
        TextView error_label = view.findViewById(R.id.labelError);
        // The error label is filled in by formatting the error string with the app name.
        String error_msg = String.format(getString(R.string.err_error_list), getString(R.string.app_name));
        error_label.setText(error_msg);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Drops every view reference and unhooks the adapter's image loader and listener, so neither
     * the old hierarchy nor this fragment is held through the adapter. items survives, so a
     * recreated view shows the same list until releaseResources clears it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if (adapter != null) {
            adapter.imageLoader = null;
            adapter.itemClickListener = null;
            adapter = null;
        }
        if (emptyView != null) {
            emptyView = null;
        }
        if (errorView != null) {
            // Removes the error view's children and its retry listener before dropping the
            // reference.
            errorView.removeAllViews();
            errorView.setOnClickListener(null);
            errorView = null;
        }
        if (errorProgressBar != null) {
            errorProgressBar = null;
        }
        if (progressIndicator != null) {
            progressIndicator = null;
        }
    }

    /**
     * Runs the same cleanup as onDestroy; releaseResources tolerates the repeat.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        releaseResources();
    }

    // Debounced to avoid multiple clicks
    @Override
    public void onItemClick(int position, String imagePath) {
        // Only the first tap in a 500 ms window gets through. Example: taps at 0 ms and 300 ms
        // mean the second is ignored, and a tap at 600 ms is accepted. If the handler is already
        // null, the lock is never released.
        if (clickLocked) {
            return;
        }
        clickLocked = true;

        if (handler != null && clickResetTask != null) {
            handler.postDelayed(clickResetTask, 500);
        }

        this.imagePath = imagePath;
        // The free check uses the tapped position, turned into a string, as its key, not the
        // item's image id.
        String id = String.valueOf(position);
        selectedId = id;

        // For a free sticker, the StickerOptFragment is found by its class-name tag in the
        // activity's fragment manager. A purchased user gets refreshCurrentFragment. Otherwise an
        // interstitial is shown when enabled, or the refresh runs when it is not. Nothing happens
        // if that fragment is not found.
        if (isFree || isFreeSticker(id)) {
            if (ActivityUtils.isValidActivity(getActivity()) && isAdded()) {
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(StickerOptFragment.class.getName());
                if (fragment != null && fragment instanceof StickerOptFragment) {
                    StickerOptFragment optFragment = (StickerOptFragment) fragment;
                    if (AppPrefs.getInstance().isPurchased()) {
                        optFragment.refreshCurrentFragment();
                    } else {
                        if (RemoteConfigManager.getInstance().isInterstitialAdsEnabled()) {
                            if (ActivityUtils.isValidActivity(optFragment.baseActivity) && optFragment.isAdded()) {
                                AdManager.getInstance().showInterstitialAd(optFragment.baseActivity, optFragment, ((AdEventTypes.AdPlacement) null).INSIDE_EDITOR, false);
                            }
                        } else {
                            optFragment.refreshCurrentFragment();
                        }
                    }
                }
            }
        } else {
            // For a locked sticker, the parent fragment is taken as StickerOptFragment. With
            // reward ads enabled, a purchase dialog is built; otherwise the category screen opens.
            StickerOptFragment parentFragment = (StickerOptFragment) getParentFragment();
            if (parentFragment != null) {
                if (RemoteConfigManager.getInstance().isRewardAdsEnabled()) {
                    try {
                        Dialog loadingDialog = parentFragment.loadingDialog;
                        // The dialog is stored on the parent fragment, so no second one is built
                        // while one is already showing.
                        if (loadingDialog == null || !loadingDialog.isShowing()) {
                            if (ActivityUtils.isValidActivity(parentFragment.activity)) {
                                View root = LayoutInflater.from(parentFragment.activity).inflate(R.layout.dialog_purchase, null);
                                RelativeLayout btnWatch = root.findViewById(R.id.btnWatchVideo);
                                LinearLayout btnPurchase = root.findViewById(R.id.btnPurchase);
                                ImageView btnClose = root.findViewById(R.id.btnClose);
                                parentFragment.progressBar = root.findViewById(R.id.progressRewardRetry);
                                TextView txtLabel = root.findViewById(R.id.txtItemLabel);
                                TextView txtTerms = root.findViewById(R.id.txtTerms);
                                TextView txtTitle = root.findViewById(R.id.txtDialogTitle);

                                String terms_n_cond = "";
                                // stickerType picks the terms and the label texts. Any other value
                                // leaves the terms empty and the labels as the layout has them.
                                switch (parentFragment.stickerType) {
                                    case 1:
                                        terms_n_cond = parentFragment.getString(R.string.terms_n_cond_graphics);
                                        txtLabel.setText("To Get This Graphic");
                                        txtTitle.setText("Unlimited\nGraphics");
                                        break;
                                    case 2:
                                        terms_n_cond = parentFragment.getString(R.string.terms_n_cond_shape);
                                        txtLabel.setText("To Get This Shape");
                                        txtTitle.setText("Unlimited\nShapes");
                                        break;
                                    case 3:
                                        terms_n_cond = parentFragment.getString(R.string.terms_n_cond_textart);
                                        txtLabel.setText("To Get This Text Art");
                                        txtTitle.setText("Unlimited\nText Arts");
                                        break;
                                    default:
                                        break;
                                }

                                SpannableString spannableString = new SpannableString(terms_n_cond);
                                int size = spannableString.length();
                                // The terms get a red span for the note. If setting the span
                                // throws, the plain terms text is shown instead.
                                if (size > 0) {
                                    try {
                                        spannableString.setSpan(new ForegroundColorSpan(Color.RED), terms_n_cond.indexOf("*Note:"), 6, 0);
                                        txtTerms.setText(spannableString);
                                    } catch (Exception e) {
                                        txtTerms.setText(terms_n_cond);
                                        e.printStackTrace();
                                    }
                                } else {
                                    txtTerms.setText(terms_n_cond);
                                }

                                AlertDialogWrapper.AlertDialogBuilder dialogBuilder = new AlertDialogWrapper.AlertDialogBuilder(parentFragment.activity);
                                dialogBuilder.setView(root);
                                parentFragment.loadingDialog = dialogBuilder.create();
                                parentFragment.loadingDialog.show();
                                // A transparent window background lets the layout's own background
                                // show.
                                if (parentFragment.loadingDialog.getWindow() != null) {
                                    parentFragment.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }

                                // Set to false for disabling touch outside the layout
                                parentFragment.loadingDialog.setCanceledOnTouchOutside(false);

                                // The three buttons act on the parent fragment, and the
                                // watch-video listener also gets the close button.
                                btnClose.setOnClickListener(new PurchaseCloseListener(parentFragment));
                                btnPurchase.setOnClickListener(new PurchaseClickListener(parentFragment));
                                btnWatch.setOnClickListener(new WatchVideoClickListener(parentFragment, btnClose));
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    // open the related category screen
                    StickerOptFragment.CatalogPagerAdapter pagerAdapter = parentFragment.pagerAdapter;
                    if (pagerAdapter != null) {
                        Fragment fragment = pagerAdapter.currentFragment;
                        if (fragment != null && fragment instanceof StickerCatalogFragment) {
                            StickerCatalogFragment stickerCatalogFragment = (StickerCatalogFragment) fragment;
                            stickerCatalogFragment.openCategoryActivity(parentFragment.stickerType);
                        }
                    }
                }
            }
        }
    }

    /**
     * The remaining click and check callbacks are left empty.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemClick(int position, Object item) {
        //Do nothing
    }

    @Override
    public void onItemChecked(int position, Boolean state) {

    }

    /**
     * isFree becomes true if it already was, if the user has purchased, or if freeCatalogIds
     * contains this catalog and stickerDb is set. Example: catalog 7, not purchased,
     * freeCatalogIds [3, 7] gives true. Once true, it stays true here.
     */
    @Override
    public void onResume() {
        super.onResume();
        int catalog_id = this.catalogId;
        boolean isPreSetFree;
        if (!isFree && !AppPrefs.getInstance().isPurchased()) {
            isPreSetFree = false;
            if (stickerDb != null) {
                if (freeCatalogIds != null && freeCatalogIds.size() > 0) {
                    if (freeCatalogIds.contains(catalog_id)) {
                        isPreSetFree = true;
                    }
                }
            }
        } else {
            isPreSetFree = true;
        }
        // Only a change is applied. The new value is written back to the arguments so a recreated
        // fragment reads it, and the adapter is told to redraw every item.
        if (isPreSetFree != isFree) {
            isFree = isPreSetFree;
            Bundle args = getArguments();
            if (args != null) {
                args.putBoolean("is_free", isFree);
            }
            if (adapter != null) {
                adapter.isFree = isFree;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping the error view shows its spinner and retries the load.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorProgressBar != null) {
                    errorProgressBar.setVisibility(View.VISIBLE);
                }
                loadStickerList();
            }
        });

        if (ActivityUtils.isValidActivity(activity) && isAdded()) {
            // Tablets always get the wide grid. Phones get the portrait grid only in portrait and
            // the wide grid otherwise.
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            GridLayoutManager gridLayoutManager = null;
            if (isTablet) {
                gridLayoutManager = ActivityUtils.getWideGridLayoutManager(activity);
            } else {
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    gridLayoutManager = ActivityUtils.getPortraitGridLayoutManager(activity);
                } else {
                    gridLayoutManager = ActivityUtils.getWideGridLayoutManager(activity);
                }
            }

            if (recyclerView != null && gridLayoutManager != null) {
                recyclerView.setLayoutManager(gridLayoutManager);
            }

            // The adapter gets the same items list that the response handler appends to, along
            // with the current isFree value and this fragment as listener.
            adapter = new StickerAdapter(activity,
                    new GlideImageLoader(activity.getApplicationContext()),
                    items, isTablet);
            adapter.isFree = isFree;
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        }

        // The load starts even when the guard above skipped the adapter setup, and before
        // freeCatalogIds is set.
        loadStickerList();

        if (ActivityUtils.isValidActivity(getActivity()) && isAdded()) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(StickerOptFragment.class.getName());
            if (fragment != null && fragment instanceof StickerOptFragment) {
                StickerOptFragment optFragment = (StickerOptFragment) fragment;
                // This reuses the StickerOptFragment's favoriteIds list when it is non-empty, and
                // uses a new empty list otherwise. onResume, which runs later, therefore sees a
                // non-null list.
                freeCatalogIds = (optFragment.favoriteIds != null && optFragment.favoriteIds.size() > 0) ? optFragment.favoriteIds : new ArrayList<Integer>();
            } else {
                freeCatalogIds = new ArrayList<Integer>();
            }
        } else {
            freeCatalogIds = new ArrayList<Integer>();
        }
    }

    /**
     * Only calls the superclass and adds no behaviour of its own.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
