/*
 * Owns one rewarded video ad at a time for an activity, loading each with the same load callback
 * given at construction. Each loadAdWithCallback destroys the previous ad and replaces it, so
 * getGMRewardAd returns the newest one, or null before the first load. getPreEcpm reads the
 * showing ad's price for reward reporting; the print methods only log.
 */
package com.example.gromore.manager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

/**
 * 激励视频管理类：每次加载创建一个新的激励视频广告
 */
public class AdRewardManager {
    private static final String TAG = "TTMediationSDK";

    private final Activity mActivity;
    private final GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;
    private GMRewardAd mGMRewardAd;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback rewardedAdLoadCallback) {
        mActivity = activity;
        mGMRewardedAdLoadCallback = rewardedAdLoadCallback;
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /**
     * @param orientation 1 竖屏，2 横屏
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        // Destroying the old ad first keeps only one alive; a reference fetched earlier then
        // points at a destroyed ad.
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
        // The orientation argument is only written to this log line; the ad object is built from
        // the activity and unit id alone.
        Log.d(TAG, "load reward ad " + adUnitId + ", orientation " + orientation);
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        mGMRewardAd.loadAd(mGMRewardedAdLoadCallback);
    }

    /**
     * 展示中广告的价格（分），没有时为 "0"
     */
    public String getPreEcpm() {
        GMAdEcpmInfo info = mGMRewardAd == null ? null : mGMRewardAd.getShowEcpm();
        // Falls back to "0" when there is no ad, no show info or a null price, e.g. before any ad
        // has shown.
        return info != null && info.getPreEcpm() != null ? info.getPreEcpm() : "0";
    }

    public void printLoadAdInfo() {
        if (mGMRewardAd != null) {
            Log.d(TAG, "reward ad loaded, ready: " + mGMRewardAd.isReady());
        }
    }

    public void printLoadFailAdnInfo() {
        // Logs only when an ad exists and is not ready, such as after a failed load.
        if (mGMRewardAd != null && !mGMRewardAd.isReady()) {
            Log.d(TAG, "reward ad not ready");
        }
    }

    public void printShowAdInfo(Activity activity) {
        GMAdEcpmInfo info = mGMRewardAd == null ? null : mGMRewardAd.getShowEcpm();
        if (info != null) {
            Log.d(TAG, activity + " shows reward adn: " + info.getAdNetworkPlatformName() + ", rit: " + info.getAdNetworkRitId() + ", ecpm: " + info.getPreEcpm());
        }
    }

    public void destroy() {
        // The field is not cleared, so getGMRewardAd still returns the destroyed ad afterwards.
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
    }
}
