// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// A splash ad for one ad unit. Loading succeeds once the SDK is initialised and the unit id is
// not empty; showing puts a grey placeholder with "广告" and a "跳过" button into the container.
// The ad ends with onAdSkip when "跳过" is pressed, or with onAdDismiss after DISPLAY_MILLIS.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.core.StandInAdService;

import java.util.ArrayList;
import java.util.List;

public class GMSplashAd {

    /** How long the placeholder stays before the ad ends by itself. */
    private static final long DISPLAY_MILLIS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final List<String> adLoadInfoList = new ArrayList<>();

    private GMSplashAdListener adListener;
    private GMAdEcpmInfo ecpmInfo;
    private boolean ready;
    private boolean ended;
    private boolean destroyed;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(GMSplashAdLoadCallback callback) {
        handler.post(() -> {
            if (destroyed || callback == null) {
                return;
            }
            AdError error = StandInAdService.checkLoad(adUnitId);
            if (error != null) {
                adLoadInfoList.add(StandInAdService.PLATFORM_NAME + " " + adUnitId + ": " + error.message);
                callback.onSplashAdLoadFail(error);
                return;
            }
            adLoadInfoList.add(StandInAdService.PLATFORM_NAME + " " + adUnitId + ": loaded");
            ready = true;
            ecpmInfo = StandInAdService.ecpmInfo(adUnitId);
            callback.onSplashAdLoadSuccess();
        });
    }

    /** What happened to each load of this ad, for logging. */
    public List<String> getAdLoadInfoList() {
        return new ArrayList<>(adLoadInfoList);
    }

    /** Price of the loaded ad, or null before a load succeeded. */
    public GMAdEcpmInfo getShowEcpm() {
        return ecpmInfo;
    }

    public void showAd(ViewGroup container) {
        if (destroyed) {
            return;
        }
        if (!ready || container == null) {
            if (adListener != null) {
                adListener.onAdShowFail(container == null ? StandInAdService.noContainer() : StandInAdService.notReady());
            }
            return;
        }
        ready = false;
        ended = false;
        FrameLayout box = StandInAdService.placeholder(container.getContext(), v -> {
            if (!ended && listener() != null) {
                listener().onAdClicked();
            }
        });
        StandInAdService.addCornerButton(box, "跳过", v -> end(true));
        container.removeAllViews();
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            if (!ended && listener() != null) {
                listener().onAdShow();
            }
        });
        handler.postDelayed(() -> end(false), DISPLAY_MILLIS);
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        adListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacksAndMessages(null);
        GMSplashAdListener l = listener();
        if (l == null) {
            return;
        }
        if (skipped) {
            l.onAdSkip();
        } else {
            l.onAdDismiss();
        }
    }

    private GMSplashAdListener listener() {
        return destroyed ? null : adListener;
    }
}
