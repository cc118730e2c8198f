/*
 * A lazily created singleton that reads app-update and ad switches from Firebase Remote Config.
 * Version codes are read as doubles and truncated to int. Flags are on only when their string
 * value is exactly "1". Until remoteConfig is assigned, every getter falls back: version codes to
 * 0 and flags to false.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigManager {

    public static RemoteConfigManager instance = null;
    public FirebaseRemoteConfig remoteConfig;
    public final Integer defaultVersionCode = 0;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public int getForceUpdateVersionCode() {
        // The cast truncates toward zero, so a remote value of 57.9 yields 57.
        return this.remoteConfig != null ? (int) this.remoteConfig.getDouble("update_force_version_code") : this.defaultVersionCode.intValue();
    }

    public int getRecommendedVersionCode() {
        return this.remoteConfig != null ? (int) this.remoteConfig.getDouble("update_recommended_version_code") : this.defaultVersionCode.intValue();
    }

    public boolean isBannerAdsEnabled() {
        // The comparison is exact, so values such as "true", " 1" or "01" all count as disabled.
        return this.remoteConfig != null && this.remoteConfig.getString("is_banner_ads_enable").equals("1");
    }

    public boolean isForcePortraitModeEnabled() {
        return this.remoteConfig != null && this.remoteConfig.getString("is_force_portrait_mode_enable").equals("1");
    }

    public boolean isInAppUpdateEnabled() {
        return this.remoteConfig != null && this.remoteConfig.getString("is_in_app_update_enable").equals("1");
    }

    public boolean isIhaAdsEnabled() {
        return this.remoteConfig != null && this.remoteConfig.getString("is_iha_ads_enable").equals("1");
    }

    public boolean isInterstitialAdsEnabled() {
        return this.remoteConfig != null && this.remoteConfig.getString("is_interstitial_ads_enable").equals("1");
    }

    /**
     * isAdEnabled and isBannerAdEnabled both follow the banner key; no separate general ad key is
     * read.
     */
    public boolean isAdEnabled() {
        return isBannerAdsEnabled();
    }

    public boolean isBannerAdEnabled() {
        return isBannerAdsEnabled();
    }

    /**
     * Follows the same is_interstitial_ads_enable key as isInterstitialAdsEnabled.
     */
    public boolean isInterstitialAdEnabled() {
        return isInterstitialAdsEnabled();
    }

    public boolean isRewardAdsEnabled() {
        // Like the other flags, a missing remoteConfig short-circuits to false before getString is
        // called.
        return this.remoteConfig != null && this.remoteConfig.getString("is_reward_ads_enable").equals("1");
    }
}
