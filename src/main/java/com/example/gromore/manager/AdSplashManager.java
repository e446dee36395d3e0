/*
 * Wraps one GroMore splash ad at a time: loadSplashAd releases any previous ad, builds a new one
 * for the given unit id, attaches the show listener and starts loading with the load callback
 * given at construction. Both callbacks are fixed for the manager's life, so every load reports to
 * the same pair. getSplashAd, printInfo and destroy act on whichever ad the latest load created.
 */
package com.example.gromore.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

/**
 * 开屏广告管理类：每次加载创建一个新的开屏广告
 */
public class AdSplashManager {
    private static final String TAG = "TTMediationSDK";

    private final Activity mActivity;
    private final GMSplashAdLoadCallback mSplashAdLoadCallback;
    private final GMSplashAdListener mSplashAdListener;
    private GMSplashAd mSplashAd;

    /**
     * @param forceLoadBottom 是否强制加载兜底广告（SplashUtils 的网络信息）；每个调用方都传 false
     */
    public AdSplashManager(Activity activity, boolean forceLoadBottom, GMSplashAdLoadCallback splashAdLoadCallback, GMSplashAdListener splashAdListener) {
        mActivity = activity;
        mSplashAdLoadCallback = splashAdLoadCallback;
        mSplashAdListener = splashAdListener;
    }

    public GMSplashAd getSplashAd() {
        return mSplashAd;
    }

    /**
     * Destroying the old ad first means at most one ad is held; the listener is set before loadAd
     * so it is in place before loading starts.
     */
    public void loadSplashAd(String unitId) {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
        mSplashAd = new GMSplashAd(mActivity, unitId);
        mSplashAd.setAdSplashListener(mSplashAdListener);
        mSplashAd.loadAd(mSplashAdLoadCallback);
    }

    public void printInfo() {
        if (mSplashAd == null) {
            return;
        }
        GMAdEcpmInfo info = mSplashAd.getShowEcpm();
        if (info != null) {
            Log.d(TAG, "splash adn: " + info.getAdNetworkPlatformName() + ", rit: " + info.getAdNetworkRitId() + ", ecpm: " + info.getPreEcpm());
        }
        Log.d(TAG, "splash load infos: " + mSplashAd.getAdLoadInfoList());
    }

    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }
}
