// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// A rewarded video for one ad unit. Loading succeeds once the SDK is initialised and the unit id
// is not empty; showing opens Stub_Standard_Portrait_Activity with a placeholder, which reports
// show, reward verify and video complete, then close when the user closes it.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.core.StandInAdService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GMRewardAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;

    private GMRewardedAdListener rewardAdListener;
    private GMAdEcpmInfo ecpmInfo;
    private boolean ready;
    private boolean destroyed;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMRewardedAdLoadCallback callback) {
        handler.post(() -> {
            if (destroyed || callback == null) {
                return;
            }
            AdError error = StandInAdService.checkLoad(adUnitId);
            if (error != null) {
                callback.onRewardVideoLoadFail(error);
                return;
            }
            ready = true;
            ecpmInfo = StandInAdService.ecpmInfo(adUnitId);
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** Price of the loaded ad, or null before a load succeeded. */
    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.rewardAdListener = listener;
    }

    /** Listener for a second video after the first ("play again"); the stand-in never offers one. */
    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
    }

    public void showRewardAd(Activity activity) {
        if (!isReady() || activity == null || activity.isFinishing()) {
            if (rewardAdListener != null && !destroyed) {
                rewardAdListener.onRewardedAdShowFail(StandInAdService.notReady());
            }
            return;
        }
        ready = false;
        StandInAdService.showFullScreen(activity, new StandInAdService.FullScreenSession() {
            @Override
            public void onShown() {
                GMRewardedAdListener l = listener();
                if (l != null) {
                    l.onRewardedAdShow();
                }
            }

            @Override
            public void onPlayed() {
                GMRewardedAdListener l = listener();
                if (l != null) {
                    l.onRewardVerify(new Reward());
                }
                l = listener();
                if (l != null) {
                    l.onVideoComplete();
                }
            }

            @Override
            public void onClicked() {
                GMRewardedAdListener l = listener();
                if (l != null) {
                    l.onRewardClick();
                }
            }

            @Override
            public void onClosed() {
                GMRewardedAdListener l = listener();
                if (l != null) {
                    l.onRewardedAdClosed();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        rewardAdListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private GMRewardedAdListener listener() {
        return destroyed ? null : rewardAdListener;
    }

    private static final class Reward implements RewardItem {

        private final Map<String, Object> customData = new HashMap<>();

        Reward() {
            customData.put("adnName", StandInAdService.PLATFORM_NAME);
            customData.put("transId", UUID.randomUUID().toString().replace("-", ""));
            customData.put("isGroMoreServerSideVerify", Boolean.FALSE);
        }

        @Override
        public Map<String, Object> getCustomData() {
            return customData;
        }

        @Override
        public boolean rewardVerify() {
            return true;
        }
    }
}
