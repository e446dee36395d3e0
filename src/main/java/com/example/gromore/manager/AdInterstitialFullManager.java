/*
 * Owns one full-screen interstitial ad at a time for an activity, loading each with the same load
 * callback given at construction. Each loadAdWithCallback destroys the previous ad and replaces
 * it, so getGMInterstitialFullAd returns the newest one, or null before the first load. The print
 * methods only log the current ad's state.
 */
package com.example.gromore.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/**
 * 全屏插屏广告管理类：每次加载创建一个新的插屏广告
 */
public class AdInterstitialFullManager {
    private static final String TAG = "TTMediationSDK";

    private final Activity mActivity;
    private final GMInterstitialFullAdLoadCallback mInterstitialFullAdLoadCallback;
    private GMInterstitialFullAd mGMInterstitialFullAd;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback interstitialFullAdLoadCallback) {
        mActivity = activity;
        mInterstitialFullAdLoadCallback = interstitialFullAdLoadCallback;
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    public void loadAdWithCallback(String adUnitId) {
        // Destroying the old ad first keeps only one alive; a reference fetched earlier then
        // points at a destroyed ad.
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
        }
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        mGMInterstitialFullAd.loadAd(mInterstitialFullAdLoadCallback);
    }

    public void printLoadAdInfo() {
        if (mGMInterstitialFullAd != null) {
            Log.d(TAG, "interstitial ad loaded, ready: " + mGMInterstitialFullAd.isReady());
        }
    }

    public void printLoadFailAdnInfo() {
        // Logs only when an ad exists and is not ready, such as after a failed load.
        if (mGMInterstitialFullAd != null && !mGMInterstitialFullAd.isReady()) {
            Log.d(TAG, "interstitial ad not ready");
        }
    }

    public void printShowAdInfo() {
        // Nothing is logged when there is no ad or it has no show ecpm info.
        GMAdEcpmInfo info = mGMInterstitialFullAd == null ? null : mGMInterstitialFullAd.getShowEcpm();
        if (info != null) {
            Log.d(TAG, "interstitial adn: " + info.getAdNetworkPlatformName() + ", rit: " + info.getAdNetworkRitId() + ", ecpm: " + info.getPreEcpm());
        }
    }

    public void destroy() {
        // The field is not cleared, so getGMInterstitialFullAd still returns the destroyed ad
        // afterwards.
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
        }
    }
}
