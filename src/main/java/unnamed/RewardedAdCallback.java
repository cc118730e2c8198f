package unnamed;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Passes the earned reward of the rewarded ad on to the screen that asked for it.
 */
public class RewardedAdCallback implements OnUserEarnedRewardListener {
    public final RewardedAdHelper helper;

    public RewardedAdCallback(RewardedAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        if (helper.adHandlerListener != null) {
            helper.adHandlerListener.onUserEarnedReward(rewardItem);
        }
    }
}
