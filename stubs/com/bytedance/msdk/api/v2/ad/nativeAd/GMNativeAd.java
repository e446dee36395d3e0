// Stand-in for the GroMore ad SDK (com.bytedance.msdk): the real SDK cannot be had here.
// A feed (native) ad for one ad unit. Loading succeeds once the SDK is initialised and the unit id
// is not empty; showing puts a grey placeholder with "广告" and a "关闭" button into the container.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.core.StandInAdService;

public class GMNativeAd {

    /** Height of the placeholder in dp. */
    private static final int HEIGHT_DP = 160;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;

    private GMNativeAdListener adListener;
    private GMAdEcpmInfo ecpmInfo;
    private boolean ready;
    private boolean closed;
    private boolean destroyed;

    public GMNativeAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(GMNativeAdLoadCallback callback) {
        handler.post(() -> {
            if (destroyed || callback == null) {
                return;
            }
            AdError error = StandInAdService.checkLoad(adUnitId);
            if (error != null) {
                callback.onNativeAdLoadFail(error);
                return;
            }
            ready = true;
            ecpmInfo = StandInAdService.ecpmInfo(adUnitId);
            callback.onNativeAdLoad();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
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
        closed = false;
        FrameLayout box = StandInAdService.placeholder(container.getContext(), v -> {
            if (!closed && listener() != null) {
                listener().onAdClick();
            }
        });
        StandInAdService.addCornerButton(box, "关闭", v -> {
            if (closed) {
                return;
            }
            closed = true;
            container.removeView(box);
            if (listener() != null) {
                listener().onAdClosed();
            }
        });
        container.removeAllViews();
        container.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                StandInAdService.dp(container.getContext(), HEIGHT_DP)));
        handler.post(() -> {
            if (!closed && listener() != null) {
                listener().onAdShow();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        adListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private GMNativeAdListener listener() {
        return destroyed ? null : adListener;
    }
}
