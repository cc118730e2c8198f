/*
 * Wraps a Mobile Ads AdListener so that each ad event is logged, forwarded to an optional delegate
 * and then passed to the superclass, while also driving the views around a banner. Both load
 * outcomes set the container INVISIBLE. A successful load then either plays a random entrance
 * animation on the AdView, for non-pro users when animation is enabled, or removes the placeholder
 * for pro users. The AdManager owner is read only on the animation path, and every view is fixed
 * at construction.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;
import java.util.Random;

public class AdLoadListener extends AdListener {
    public final AdManager owner;
    /**
     * Optional listener that receives each callback after this class has logged it and changed its
     * views; null is allowed and is checked on every call.
     */
    public final AdListener delegate;
    /**
     * Checked for null in onAdFailedToLoad, but onAdLoaded uses it without a check, so it must be
     * non-null once an ad loads.
     */
    public final LinearLayout adContainer;
    public final boolean animateAd;
    public final AdView adView;
    /**
     * Hidden with GONE for pro users; that branch uses it without a null check.
     */
    public final FrameLayout placeholder;

    public AdLoadListener(
            AdManager adManager,
            AdListener adListener,
            LinearLayout linearLayout,
            boolean animateAd, AdView adView, FrameLayout frameLayout) {
        this.owner = adManager;
        this.delegate = adListener;
        this.adContainer = linearLayout;
        this.animateAd = animateAd;
        this.adView = adView;
        this.placeholder = frameLayout;
    }

    @Override
    public void onAdClosed() {
        AdListener adListener = this.delegate;
        String str = AdManager.TAG;
        Logger2.log(str, "onAdClosed()");
        if (adListener != null) {
            adListener.onAdClosed();
        }
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Throws NullPointerException if the AdManager2 singleton is missing, before any view or
        // the delegate is touched.
        Objects.requireNonNull(AdManager2.getInstance());
        Logger2.log(AdManager.TAG, "onAdFailedToLoad: ");
        LinearLayout linearLayout = this.adContainer;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.INVISIBLE);
        }
        AdListener listener = this.delegate;
        if (listener != null) {
            listener.onAdFailedToLoad(loadAdError);
        }
        super.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdLoaded() {
        String str = AdManager.TAG;
        Logger2.log(str, "onAdLoaded()");
        // The container is set INVISIBLE on success as well, before the pro-user branch is chosen.
        adContainer.setVisibility(View.INVISIBLE);
        if (!AdManager2.getInstance().isProUser()) {
            if (animateAd) {
                AdManager manager = this.owner;
                AdView view = this.adView;
                // Sits outside the try below, so a null owner escapes as NullPointerException
                // instead of being swallowed along with animation errors.
                Objects.requireNonNull(manager);
                Logger2.log(str, " loadRandomAnimation : ");
                try {
                    Logger2.log(str, " randInt : ");
                    // play one randomly chosen entrance animation on the ad view
                    switch (new Random().nextInt(8) + 1) {
                        // nextInt(8) returns 0 to 7, so the switch sees 1 to 8 and the default
                        // case is never taken; for example, a draw of 4 gives 5, a 700 ms Shake
                        // with repeat(2).
                        case 1:
                            YoYo.with(Techniques.Flash).duration(700L).repeat(1).playOn(view);
                            break;
                        case 2:
                            YoYo.with(Techniques.FadeIn).duration(700L).repeat(2).playOn(view);
                            break;
                        case 3:
                            YoYo.with(Techniques.Landing).duration(700L).repeat(1).playOn(view);
                            break;
                        case 4:
                            YoYo.with(Techniques.FlipInX).duration(700L).repeat(1).playOn(view);
                            break;
                        case 5:
                            YoYo.with(Techniques.Shake).duration(700L).repeat(2).playOn(view);
                            break;
                        case 6:
                            YoYo.with(Techniques.BounceIn).duration(700L).repeat(2).playOn(view);
                            break;
                        case 7:
                            YoYo.with(Techniques.RubberBand).duration(700L).repeat(2).playOn(view);
                            break;
                        case 8:
                            YoYo.with(Techniques.StandUp).duration(700L).repeat(2).playOn(view);
                            break;
                        default:
                            break;
                    }
                } catch (Throwable e) {
                    // Any animation failure is only printed, so the delegate and the superclass
                    // still receive onAdLoaded.
                    e.printStackTrace();
                }
            }
        } else {
            // Pro users get no animation; the placeholder reserved for the ad is removed from the
            // layout instead.
            placeholder.setVisibility(View.GONE);
        }
        // The delegate is notified after the view changes, so it sees the final visibility state.
        AdListener listener = this.delegate;
        if (listener != null) {
            listener.onAdLoaded();
        }
        super.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        AdListener listener = this.delegate;
        String str = AdManager.TAG;
        Logger2.log(str, "onAdOpened()");
        if (listener != null) {
            listener.onAdOpened();
        }
        super.onAdOpened();
    }
}
