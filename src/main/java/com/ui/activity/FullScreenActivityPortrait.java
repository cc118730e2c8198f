/*
 * Shows a full-screen, swipeable preview of a multi-page design, with a horizontal strip of
 * thumbnails below it and zoom-in and zoom-out buttons. onCreate decodes the pages from the
 * launching intent and passes the same pageList instance to both the ViewPager2 adapter and the
 * thumbnail adapter, so a thumbnail index is also a pager index. Tapping a thumbnail resets the
 * zoom, switches the pager and centres the strip through smoothScrollToPosition. Zoom callbacks
 * from PreviewZoomLayout dim a button when its zoom limit is reached. They also turn pager swiping
 * off whenever the page is zoomed past the minimum, so a drag pans the page instead of turning it.
 * A banner ad is requested only while the purchase flag is unset.
 */
package com.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;
import com.ui.view.zoomview.PreviewZoomLayout;

import java.util.ArrayList;

import unnamed.ActivityUtils;
import unnamed.AdManager2;
import unnamed.AppBaseActivity;
import unnamed.AppPrefs;
import unnamed.AspectRatioAdapter;
import unnamed.CardPageTransformer;
import unnamed.CenterSnapHelper;
import unnamed.CommonUtils2;
import com.core.pojo.MultiPageJsonList;
import unnamed.GlideImageLoader;
import unnamed.ItemClickListener4;
import unnamed.JsonListObj;
import unnamed.Logger2;
import androidx.recyclerview.widget.OrientationHelper;
import unnamed.PageChangeListener;
import unnamed.PreviewScroller;
import unnamed.RemoteConfigManager;
import unnamed.SampleImageAdapter;
import androidx.recyclerview.widget.SnapHelper;
import unnamed.ZoomControlsUpdater;

public class FullScreenActivityPortrait extends AppBaseActivity implements ItemClickListener4, View.OnTouchListener {

    /**
     * Used as the first argument of the ad failure report; onDestroy assigns the same simple class
     * name again.
     */
    public static String TAG = FullScreenActivityPortrait.class.getSimpleName();
    /**
     * Decoded from the intent's JSON; stays null when that extra is missing or empty.
     */
    public MultiPageJsonList pageData = null;
    public Gson gson;
    /**
     * Filled once in onCreate and shared by both adapters, so pager and thumbnail positions refer
     * to the same page.
     */
    public ArrayList<JsonListObj> pageList = new ArrayList<>();
    /**
     * Read from the "orientation" extra, defaulting to portrait when the extra is absent.
     */
    public int orientation;

    public String multiplePageJson;
    public RelativeLayout rootView;
    public ImageView closeButton;
    public FrameLayout bannerAdView;

    /**
     * Density and screen width in pixels are read once in onCreate, and the thumbnail decoration
     * uses them to compute edge padding.
     */
    public float density = 1;
    public float screenWidth = 0;

    /**
     * Replaced by the app_name string in onCreate, then included in the ad failure report.
     */
    public String appName = "BusinessCardMaker";

    /**
     * ViewPager with Current selected Image Preview
     */
    public ViewPager2 viewPager;
    public RecyclerView previewRecycler;
    public LinearLayoutManager layoutManager;
    public AspectRatioAdapter pagerAdapter;
    public SampleImageAdapter previewAdapter;

    public PreviewZoomLayout zoomLayout;
    public ImageView zoomOutButton, zoomInButton;
    /**
     * Handler and runnable used by onTouch: the runnable is queued when a zoom button goes down
     * and cleared when it is released.
     */
    public Handler handler;
    public Runnable tapRunnable;

    /**
     * Id of the zoom button last pressed, stored in onTouch before tapRunnable is posted, so the
     * value is already in place when the runnable runs.
     */
    public int touchedViewId;

    /**
     * Time and position of the last down event seen by the tap listener in onCreate.
     */
    public long lastTouchTime = 0;

    public float touchDownX, touchDownY;
    /**
     * Overwritten with the zoom layout's own animation duration when that layout exists.
     */
    public int zoomAnimationDuration = 500;

    /**
     * Falls back to 1 when there is no zoom layout. It reads getBtnCurrentZoom, while the
     * listeners below read getCurrentZoom.
     */
    public float currentZoom() {
        return zoomLayout != null ? zoomLayout.getBtnCurrentZoom() : 1f;
    }

    /**
     * Falls back to 4 when the layout is absent, so button dimming still has an upper bound.
     */
    public float getMaxZoom() {
        return zoomLayout != null ? zoomLayout.getMaxZoom() : 4f;
    }

    /**
     * Falls back to 1 when the layout is absent, the same value currentZoom falls back to, so the
     * zoom-out button starts dimmed.
     */
    public float getMinZoom() {
        return zoomLayout != null ? zoomLayout.getMinZoom() : 1f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_new);

        rootView = findViewById(R.id.rootView);
        closeButton = findViewById(R.id.btnClose);
        bannerAdView = findViewById(R.id.bannerAdView);

        appName = getString(R.string.app_name);

        // Current viewPager Selected Position Image Preview
        viewPager = findViewById(R.id.imgPreviewViewpager);
        previewRecycler = findViewById(R.id.previewImgRecycler);

        zoomOutButton = findViewById(R.id.btnCanvasZoomOut);
        zoomInButton = findViewById(R.id.btnCanvasZoomIn);
        zoomLayout = findViewById(R.id.zoomCanvasLay);

        // Created on the main thread in onCreate, so posted runnables run on the UI thread.
        handler = new Handler();

        density = Logger2.getDensity(FullScreenActivityPortrait.this);
        screenWidth = Logger2.getScreenWidth(FullScreenActivityPortrait.this);

        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to portrait when the caller did not supply an orientation.
            orientation = intent.getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT);
            Bundle extra = intent.getBundleExtra("bundle");
            if (extra != null) {
                multiplePageJson = extra.getString("multiple_page_json_obj");
            }
        }

        // Pages arrive as a JSON-serialised MultiPageJsonList in the "bundle" extra. If the JSON is
        // missing or empty, pageList stays empty and both adapters show nothing.
        if (multiplePageJson != null && !multiplePageJson.isEmpty()) {

            if (gson == null) {
                gson = new Gson();
            }
            // Gson maps the JSON onto MultiPageJsonList; malformed JSON makes fromJson throw, and
            // nothing here catches it.
            pageData = gson.fromJson(multiplePageJson, MultiPageJsonList.class);
        }

        if (pageData != null) {
            // A null page array in the decoded data leaves pageList empty instead of failing.
            if (pageData.getJsonListObjArrayList() != null && pageList != null)
                pageList.addAll(pageData.getJsonListObjArrayList());
        }

        // The banner is requested only when all of these hold: no purchase, banner ads enabled in
        // remote config, the activity still valid, and a container view found.
        if (!AppPrefs.getInstance().isPurchased()) {

            if (RemoteConfigManager.getInstance().isBannerAdsEnabled() && ActivityUtils.isActivityValid(FullScreenActivityPortrait.this)) {

                if (bannerAdView != null) {

                    AdManager2.getInstance().loadAdaptiveBanner(bannerAdView, this, false, AdManager2.BANNER_POSITION.TOP,
                            new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    // A failure is reported only when the error carries response
                                    // info of non-zero length; otherwise it is ignored.
                                    if (adError.getResponseInfo() != null) {

                                        if (adError.getResponseInfo().toString() != null) {

                                            if (CommonUtils2.responseInfoLength(adError) > 0) {
                                                StringBuilder builder = CommonUtils2.newBuilder("App Message : ", "Fail To load AdaptiveBanner from Facebook Audience Network && Admob Mediation.", "\nAdmob Message : ");
                                                // Appends the error message (or a placeholder when
                                                // it is empty) to the builder, then picks the
                                                // domain, or a placeholder when the length returned
                                                // for it is zero.
                                                String domainText = CommonUtils2.appendAndGetDomainLength(builder, adError.getMessage().length() > 0 ? adError.getMessage() : "Message Empty !!", "\nAdmob Domain Name : ", adError) > 0 ? adError.getDomain() : "Domain Name Empty !!";
                                                // Appends the domain text, then picks the cause's
                                                // text, or a placeholder when there is no cause or
                                                // it is empty.
                                                String causeText = CommonUtils2.appendAndGetCause(builder, domainText, "\nAdmob Cause Details : ", adError) != null && CommonUtils2.causeLength(adError) > 0 ? adError.getCause().toString() : "Cause Details Null !!";
                                                // Combines the tag, method names, response info,
                                                // error code, app name and the assembled details
                                                // into one report string.
                                                String errorMessage = ActivityUtils.getErrorMessage(TAG, "loadAdaptiveBannerAd() ", "onAdFailedToLoad(loadAdError) ", adError.getResponseInfo().toString(), adError.getCode(), appName, builder.append(causeText).toString());

                                                if (FirebaseCrashlytics.getInstance() != null) {
                                                    CommonUtils2.recordCrash(errorMessage, FirebaseCrashlytics.getInstance());
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
        }

        // Closing simply finishes the activity; there is no result to return.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Both zoom buttons share this activity's onTouch, which tells them apart through
        // touchedViewId.
        if (zoomInButton != null)
            zoomInButton.setOnTouchListener(FullScreenActivityPortrait.this);

        if (zoomOutButton != null)
            zoomOutButton.setOnTouchListener(FullScreenActivityPortrait.this);

        tapRunnable = new ZoomControlsUpdater(FullScreenActivityPortrait.this);

        if (zoomInButton != null)
            zoomInButton.setImageAlpha(zoomLayout != null ? zoomLayout.getCurrentZoom() >= getMaxZoom() ? 128 : 255 : 255);

        if (zoomOutButton != null)
            zoomOutButton.setImageAlpha((zoomLayout != null ? zoomLayout.getCurrentZoom() : 1f) <= getMinZoom() ? 128 : 255);

        if (previewRecycler != null) {
            // Horizontal and not reversed, so position 0 is the leftmost thumbnail.
            layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            previewRecycler.setLayoutManager(layoutManager);
            // CenterSnapHelper also acts as the fling listener, so a fling settles with one
            // thumbnail at the centre.
            SnapHelper snapHelper = new CenterSnapHelper();
            snapHelper.attachToRecyclerView(previewRecycler);
            previewRecycler.setOnFlingListener(snapHelper);
            previewRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, final View view, RecyclerView parent, RecyclerView.State state) {

                    // Only the first and last items receive an offset; every other item keeps a
                    // zero rect.
                    final int itemPosition = parent.getChildViewHolder(view).getAbsoluteAdapterPosition();
                    if (itemPosition == 0 || itemPosition == state.getItemCount() - 1) {
                        // Offset that lets the first and last thumbnails sit in the middle of the screen
                        final float woRk = (screenWidth / 2f) - (((density * 120f) - (density * 3f)) / 2f);
                        if (itemPosition == 0) {
                            outRect.left = (int) woRk;
                        } else {
                            outRect.right = (int) woRk;
                        }
                    }
                }
            });
        }

        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = e.getX();
                        touchDownY = e.getY();
                        lastTouchTime = SystemClock.uptimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long currentTime = SystemClock.uptimeMillis();
                        float diffX = Math.abs(e.getX() - touchDownX);
                        float diffY = Math.abs(e.getY() - touchDownY);

                        if (diffX < 0 && diffY < 0 && (currentTime - lastTouchTime < 150)) {
                            // quick tap without movement; nothing to do
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // At minimum zoom, touches reach the zoom layout's children again and the
                        // pager accepts swipes; otherwise both are switched off, matching onZoom.
                        if (zoomLayout.getCurrentZoom() == getMinZoom()) {
                            zoomLayout.setDisableChildTouchAtRunTime(false);
                            viewPager.setUserInputEnabled(true);
                        } else {
                            if (zoomLayout != null) {
                                zoomLayout.setDisableChildTouchAtRunTime(true);
                            }
                            viewPager.setUserInputEnabled(false);
                        }
                        break;
                }

                return false;
            }
        };

        if (viewPager != null) {
            // The pager adapter also receives the thumbnail strip and the shared pageList.
            pagerAdapter = new AspectRatioAdapter(FullScreenActivityPortrait.this, previewRecycler, new GlideImageLoader(FullScreenActivityPortrait.this), pageList);
            try {

                if (viewPager != null) {
                    viewPager.setAdapter(pagerAdapter);
                    // The transformer and the page callback are both built with this activity.
                    viewPager.setPageTransformer(new CardPageTransformer(FullScreenActivityPortrait.this));
                    viewPager.registerOnPageChangeCallback(new PageChangeListener(FullScreenActivityPortrait.this));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (previewRecycler != null) {
            previewAdapter = new SampleImageAdapter(FullScreenActivityPortrait.this, previewRecycler, new GlideImageLoader(FullScreenActivityPortrait.this), pageList);
            // Thumbnail clicks come back to this activity's onItemClick overloads.
            previewAdapter.itemClickListener = FullScreenActivityPortrait.this;
            previewRecycler.setAdapter(previewAdapter);
        }

        if (zoomLayout != null) {
            // Registers an empty touch listener that overrides no method.
            zoomLayout.setSetOnTouchLayout(new PreviewZoomLayout.OnTouchLayoutListener() {
            });

            zoomAnimationDuration = zoomLayout.getZoomAnimationDuration();
            PreviewZoomLayout.OnZoomListener zoomListener = new PreviewZoomLayout.OnZoomListener() {
                @Override
                public void onZoomBegin(PreviewZoomLayout layout, float newRatio) {
                    if (zoomInButton != null && zoomLayout != null)
                        zoomInButton.setImageAlpha(newRatio >= zoomLayout.getMaxZoom() ? 128 : 255);

                    if (zoomOutButton != null && zoomLayout != null)
                        zoomOutButton.setImageAlpha(newRatio <= zoomLayout.getMinZoom() ? 128 : 255);
                }

                @Override
                public void onZoom(PreviewZoomLayout layout, float newRatio) {
                    // Runs during a zoom and keeps the pager locked while the ratio is above
                    // minimum, so a pinch or pan does not turn the page.
                    if (zoomLayout.getCurrentZoom() == getMinZoom()) {
                        if (zoomLayout != null) {
                            zoomLayout.setDisableChildTouchAtRunTime(false);
                        }
                        viewPager.setUserInputEnabled(true);
                    } else {
                        if (zoomLayout != null) {
                            zoomLayout.setDisableChildTouchAtRunTime(true);
                        }
                        viewPager.setUserInputEnabled(false);
                    }
                }

                @Override
                public void onZoomEnd(PreviewZoomLayout layout, float newRatio) {
                    if (zoomInButton != null && zoomLayout != null)
                        zoomInButton.setImageAlpha(newRatio >= zoomLayout.getMaxZoom() ? 128 : 255);

                    if (zoomOutButton != null && zoomLayout != null)
                        zoomOutButton.setImageAlpha(newRatio <= zoomLayout.getMinZoom() ? 128 : 255);

                    if (zoomLayout != null) {
                        if (zoomLayout.getCurrentZoom() == getMinZoom()) {
                            zoomLayout.setDisableChildTouchAtRunTime(false);
                            viewPager.setUserInputEnabled(true);
                        } else {
                            zoomLayout.setDisableChildTouchAtRunTime(true);
                            viewPager.setUserInputEnabled(false);
                        }
                    }
                }
            };
            // The listener lists are created here when the layout has not created them yet.
            if (zoomLayout.zoomListeners == null) {
                zoomLayout.zoomListeners = new ArrayList<>();
            }
            zoomLayout.zoomListeners.add(zoomListener);

            PreviewZoomLayout.OnGestureListener gestureListener = new PreviewZoomLayout.OnGestureListener() {
                @Override
                public boolean onGesture(PreviewZoomLayout layout, PreviewZoomLayout.Direction direction) {
                    if (zoomLayout != null) {
                        zoomLayout.setScale(1f);
                    }
                    return true;
                }
            };
            if (zoomLayout.gestureListeners == null) {
                zoomLayout.gestureListeners = new ArrayList<>();
            }
            zoomLayout.gestureListeners.add(gestureListener);
        }
    }

    /**
     * A missing layout manager or recycler, or a negative target, is ignored. Otherwise
     * PreviewScroller, built with this activity, animates the strip toward the target position.
     */
    public final void smoothScrollToPosition(int targetPosition) {
        if (layoutManager == null || targetPosition < 0) return;
        if (previewRecycler == null || layoutManager == null || previewRecycler == null || targetPosition < 0)
            return;

        final RecyclerView.SmoothScroller smoothScroller =
                new PreviewScroller(FullScreenActivityPortrait.this, previewRecycler.getContext(), layoutManager);
        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            closeButton = null;
        }

        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }

        if (bannerAdView != null) {
            bannerAdView = null;
        }

        if (TAG != null) {
            TAG = FullScreenActivityPortrait.class.getSimpleName();
        }

        if (orientation != 0) {
            orientation = 0;
        }
    }

    @Override
    public void onItemClick(View view, int pos) {

    }

    @Override
    public void onItemClick(int itemPos, String itemValue) {
        if (zoomLayout != null) {
            zoomLayout.setScale(1f);
        }
        if (viewPager != null && pagerAdapter != null && pagerAdapter.getItemCount() > itemPos) {
            viewPager.setCurrentItem(itemPos);
            // Centres the tapped thumbnail in the strip after the pager has moved to the same
            // index.
            smoothScrollToPosition(itemPos);
        }
    }

    @Override
    public void onItemClick(int itemPos, Object itemModel) {

    }

    @Override
    public void onItemChecked(int itemPos, Boolean itemModel) {

    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            if (AppPrefs.getInstance().isPurchased()) {
                if (bannerAdView != null)
                    bannerAdView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedViewId = view.getId();
                if (handler != null && tapRunnable != null) {
                    // removeCallbacksAndMessages(null) empties everything queued on this handler,
                    // so repeated presses never stack runnables.
                    handler.removeCallbacksAndMessages(null);
                    // A delay of 0 queues the runnable to run on the next pass of the main loop,
                    // not inline.
                    handler.postDelayed(tapRunnable, 0);
                }

                view.setPressed(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handler != null) {
                    // Removes whatever the press left queued, so nothing runs after the finger
                    // lifts or the gesture is cancelled.
                    handler.removeCallbacksAndMessages(null);
                }
                view.setPressed(false);
                break;
        }
        // Returning true consumes the down event; without it the view would not receive the
        // matching up or cancel.
        return true;
    }

    /**
     * Returns the signed distance from a child's centre to the parent's centre, negative when the
     * child is left of centre. Example: start 100 and width 200 give a child middle of 200; with
     * no padding and total space 1080 the parent middle is 540, so the result is -340.
     */
    public final int calculateDistanceToCenter(RecyclerView.LayoutManager layoutManager, View child, OrientationHelper orientationHelper) {
        int childStart = orientationHelper.getDecoratedStart(child);
        int childMiddle = childStart + orientationHelper.getDecoratedMeasurement(child) / 2;

        int parentMiddle;
        // When padding clips children, the centre is taken within the padded area; otherwise it is
        // half of the end coordinate.
        if (layoutManager.getClipToPadding()) {
            int parentStart = orientationHelper.getStartAfterPadding();
            parentMiddle = parentStart + orientationHelper.getTotalSpace() / 2;
        } else {
            parentMiddle = orientationHelper.getEnd() / 2;
        }

        return childMiddle - parentMiddle;
    }
}
