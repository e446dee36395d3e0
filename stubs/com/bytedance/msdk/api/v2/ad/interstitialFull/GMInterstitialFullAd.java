// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// A full-screen interstitial for one ad unit. Loading succeeds once the SDK is initialised and the
// unit id is not empty; showing opens Stub_Standard_Portrait_Activity with a placeholder, which
// reports show and video complete, then close when the user closes it.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.core.StandInAdService;

public class GMInterstitialFullAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;

    private GMInterstitialFullAdListener adListener;
    private GMAdEcpmInfo ecpmInfo;
    private boolean ready;
    private boolean destroyed;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        handler.post(() -> {
            if (destroyed || callback == null) {
                return;
            }
            AdError error = StandInAdService.checkLoad(adUnitId);
            if (error != null) {
                callback.onInterstitialFullLoadFail(error);
                return;
            }
            ready = true;
            ecpmInfo = StandInAdService.ecpmInfo(adUnitId);
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    /** Price of the loaded ad, or null before a load succeeded. */
    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.adListener = listener;
    }

    public void showAd(Activity activity) {
        if (!isReady() || activity == null || activity.isFinishing()) {
            if (adListener != null && !destroyed) {
                adListener.onInterstitialFullShowFail(StandInAdService.notReady());
            }
            return;
        }
        ready = false;
        StandInAdService.showFullScreen(activity, new StandInAdService.FullScreenSession() {
            @Override
            public void onShown() {
                GMInterstitialFullAdListener l = listener();
                if (l != null) {
                    l.onInterstitialFullShow();
                }
            }

            @Override
            public void onPlayed() {
                GMInterstitialFullAdListener l = listener();
                if (l != null) {
                    l.onVideoComplete();
                }
            }

            @Override
            public void onClicked() {
                GMInterstitialFullAdListener l = listener();
                if (l != null) {
                    l.onInterstitialFullClick();
                }
            }

            @Override
            public void onClosed() {
                GMInterstitialFullAdListener l = listener();
                if (l != null) {
                    l.onInterstitialFullClosed();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        adListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private GMInterstitialFullAdListener listener() {
        return destroyed ? null : adListener;
    }
}
