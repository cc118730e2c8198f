package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The AdMob side of the app: banners, the interstitial slots (shown after a short "loading ad"
 * delay), the rewarded ad and the consent check. Nothing is loaded or shown while the user is ad
 * free. The single instance is the AdManager that BusinessCardApplication configures.
 */
public class AdManager2 {
    public static final String TAG = "ObAdMobManager";
    private static final long SHOW_DELAY_MS = 1000L;

    public Context context;
    public String rewardedAdFailedToLoadMessage, rewardedAdFailedToShowMessage;
    public final List<String> testDeviceIds = new ArrayList<>();
    public boolean forceEnableConsentForm;
    public String consentTestDeviceId;
    public boolean testAdEnabled;
    public boolean displayAdOnAdInternalOnFailure;
    public BannerAdHandler bannerAdHandler;
    public String bannerAdId, rewardedAdId, nativeAdId, interstitialAdUnitId;

    private boolean purchaseAdFree;
    private InterstitialAdHandler interstitialHandler;
    private RewardedAdHelper rewardedHandler;
    private final List<AdView> bannerViews = new ArrayList<>();
    private CountDownTimer showTimer;
    private long timerRemaining;
    private Activity timerActivity;
    private AdEventTypes.AdPlacement timerPlacement;

    public interface BannerPosition {
        unnamed.BannerPosition TOP = unnamed.BannerPosition.TOP;
        unnamed.BannerPosition BOTTOM = unnamed.BannerPosition.BOTTOM;
        unnamed.BannerPosition BOTH = unnamed.BannerPosition.BOTH;
    }

    public interface BANNER_POSITION extends BannerPosition {
    }

    public interface BannerType extends BannerPosition {
    }

    public interface AdSize2 extends BannerPosition {
    }

    public interface AdBannerPosition extends BannerPosition {
    }

    /** How many interstitial slots get callbacks: ONE sets up slot 1, THREE slots 1 to 3. */
    public enum AdSlot {
        ONE, TWO, THREE, FOUR, FIVE
    }

    public static AdManager2 getInstance() {
        return AdManager.getInstance();
    }

    public void setPurchaseAdFree(boolean adFree) {
        purchaseAdFree = adFree;
        if (adFree) {
            cancelTimer();
            for (AdView adView : bannerViews) {
                View parent = (View) adView.getParent();
                if (parent != null) {
                    parent.setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean isPurchaseAdFree() {
        return purchaseAdFree;
    }

    public boolean isProUser() {
        return purchaseAdFree;
    }

    public boolean hasPurchasedPro() {
        return purchaseAdFree;
    }

    public boolean isTestAdEnable() {
        return testAdEnabled;
    }

    /** Ads may be requested once consent allows it and the app has a context. */
    public boolean isAdAvailable() {
        return context != null && ConsentInfoHelper.getInstance(context).canRequestAds();
    }

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void setupRequestConfiguration() {
        MobileAds.setRequestConfiguration(RequestConfiguration.builder().setTestDeviceIds(new ArrayList<>(testDeviceIds)).build());
    }

    public InterstitialAdHandler getInterstitialHandler() {
        if (interstitialHandler == null) {
            interstitialHandler = new AdPlacements();
        }
        return interstitialHandler;
    }

    public RewardedAdHelper getRewardedHandler() {
        if (rewardedHandler == null) {
            rewardedHandler = new RewardedAdHelper();
        }
        return rewardedHandler;
    }

    public RewardedAdHelper getRewardedAdHelper() {
        return getRewardedHandler();
    }

    /** Loads the first interstitial slots and the rewarded ad for a user who sees ads. */
    public void startLoadingAds() {
        InterstitialAdHandler handler = getInterstitialHandler();
        if (purchaseAdFree) {
            Log.i(TAG, "startLoadingAds: ad free");
            return;
        }
        for (AdEventTypes.AdPlacement placement : AdEventTypes.AdPlacement.values()) {
            handler.requestAd(placement);
        }
        getRewardedHandler().requestNewRewardedVideoAd();
    }

    public void loadAdaptiveBanner(FrameLayout container, Activity activity, boolean animate,
                                   unnamed.BannerPosition position, AdListener adListener) {
        loadBanner(container, activity, animate, position, adListener, true);
    }

    public void loadAdaptiveBannerAd(FrameLayout container, Activity activity, boolean animate,
                                     unnamed.BannerPosition position, AdListener adListener) {
        loadBanner(container, activity, animate, position, adListener, true);
    }

    public void loadBannerAd(FrameLayout container, Activity activity, boolean animate,
                             unnamed.BannerPosition position, AdListener adListener) {
        loadBanner(container, activity, animate, position, adListener, false);
    }

    private void loadBanner(FrameLayout container, Activity activity, boolean animate,
                            unnamed.BannerPosition position, AdListener adListener, boolean adaptive) {
        if (container == null) {
            return;
        }
        if (purchaseAdFree || activity == null || activity.isFinishing() || !isAdAvailable()
                || bannerAdId == null || bannerAdId.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        LinearLayout loadingLayout = new LinearLayout(activity);
        container.addView(loadingLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdView adView = new AdView(activity);
        adView.setAdUnitId(bannerAdId);
        float density = activity.getResources().getDisplayMetrics().density;
        int widthPx = container.getWidth() > 0 ? container.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        adView.setAdSize(adaptive ? AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (widthPx / density))
                : new AdSize(320, 50));
        int gravity = position == unnamed.BannerPosition.TOP ? Gravity.TOP | Gravity.CENTER_HORIZONTAL
                : position == unnamed.BannerPosition.BOTTOM ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        container.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        adView.setAdListener(new AdLoadListener(AdManager.getInstance(), adListener, loadingLayout, animate, adView, container));
        bannerViews.add(adView);
        adView.loadAd(getAdRequest());
    }

    public void pause() {
        for (AdView adView : bannerViews) {
            adView.pause();
        }
    }

    public void resume() {
        for (AdView adView : bannerViews) {
            adView.resume();
        }
    }

    public void destroy() {
        for (AdView adView : bannerViews) {
            adView.destroy();
        }
        bannerViews.clear();
    }

    public void requestNewInterstitialAd(AdEventTypes.AdPlacement placement) {
        if (!purchaseAdFree) {
            getInterstitialHandler().requestAd(placement);
        }
    }

    public void loadInterstitialAd(AdEventTypes.AdPlacement placement) {
        requestNewInterstitialAd(placement);
    }

    /**
     * With a loaded ad the listener shows its progress dialog and the ad follows after a short
     * delay (or at once when showProgress is false); without one the listener goes ahead.
     */
    public void showInterstitialAd(Activity activity, AdEventTypes.AdEventListener listener,
                                   AdEventTypes.AdPlacement placement, boolean showProgress) {
        InterstitialAdHandler handler = getInterstitialHandler();
        handler.eventListener = listener;
        if (purchaseAdFree || !handler.isLoaded(placement)) {
            if (!purchaseAdFree) {
                handler.requestAd(placement);
            }
            if (listener != null) {
                listener.notLoadedYetGoAhead();
            }
            return;
        }
        cancelTimer();
        if (!showProgress) {
            handler.show(activity, placement);
            return;
        }
        if (listener != null) {
            listener.showProgressDialog();
        }
        handler.pendingAd = handler.loadedAds[placement.ordinal()];
        timerActivity = activity;
        timerPlacement = placement;
        startTimer(SHOW_DELAY_MS);
    }

    private void startTimer(long millis) {
        timerRemaining = millis;
        showTimer = new CountDownTimer(millis, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerRemaining = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                showTimer = null;
                timerRemaining = 0;
                InterstitialAdHandler handler = getInterstitialHandler();
                if (handler.eventListener != null) {
                    handler.eventListener.hideProgressDialog();
                }
                Activity activity = timerActivity;
                timerActivity = null;
                handler.show(activity, timerPlacement);
            }
        };
        showTimer.start();
    }

    public void cancelTimer() {
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
        timerRemaining = 0;
        timerActivity = null;
        getInterstitialHandler().pendingAd = null;
    }

    public void pauseTimer() {
        if (showTimer != null) {
            showTimer.cancel();
            showTimer = null;
        }
    }

    public void resumeTimer() {
        if (showTimer == null && timerActivity != null && timerRemaining > 0) {
            startTimer(timerRemaining);
        }
    }

    public void loadRewardedVideoAd(RewardedAdHelper.AdHandlerListener listener) {
        RewardedAdHelper helper = getRewardedHandler();
        helper.setAdHandlerListener(listener);
        if (!purchaseAdFree) {
            helper.requestNewRewardedVideoAd();
        }
    }

    /** Shows the loaded rewarded ad, or loads one and shows it as soon as it arrives. */
    public void showRewardedAd(RewardedAdHelper.AdHandlerListener listener, Activity activity) {
        RewardedAdHelper helper = getRewardedHandler();
        helper.setAdHandlerListener(listener);
        if (purchaseAdFree) {
            return;
        }
        if (helper.isAdLoaded() && activity != null) {
            helper.rewardedAd.show(activity, helper.rewardListener != null ? helper.rewardListener
                    : (helper.rewardListener = new RewardedAdCallback(helper)));
        } else {
            helper.isDirectShowOnRetry = true;
            helper.requestNewRewardedVideoAd();
        }
    }

    /** The ads SDK here serves no native ads, so the slot stays hidden. */
    public void loadNativeAd(Activity activity, FrameLayout adFrame, int layoutType, boolean showBorder, boolean isLarge) {
        if (adFrame != null) {
            adFrame.setVisibility(View.GONE);
        }
    }

    public void showNativeAd(Activity activity, FrameLayout adFrame, int layoutType, boolean showBorder, boolean isLarge) {
        loadNativeAd(activity, adFrame, layoutType, showBorder, isLarge);
    }
}
