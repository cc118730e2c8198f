// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads SDK, not on the class path).
// A banner size in dp. The anchored adaptive size is worked out here by a rule of our own: the
// full width asked for, a height in the proportion of the classic 320x50 banner, kept between
// 50 dp and the smaller of 90 dp and 15% of the screen's current height.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    private static final int MIN_ADAPTIVE_HEIGHT_DP = 50;
    private static final int MAX_ADAPTIVE_HEIGHT_DP = 90;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        if (width <= 0) {
            return new AdSize(0, 0);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(metrics.heightPixels / metrics.density);
        int maxHeight = Math.max(MIN_ADAPTIVE_HEIGHT_DP, Math.min(MAX_ADAPTIVE_HEIGHT_DP, screenHeightDp * 15 / 100));
        int proportional = Math.round(width * 50f / 320f);
        int height = Math.max(MIN_ADAPTIVE_HEIGHT_DP, Math.min(maxHeight, proportional));
        return new AdSize(width, height);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
