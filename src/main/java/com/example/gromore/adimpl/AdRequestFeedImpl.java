/*
 * Requests one native feed ad for an ad unit, shows it in the given container as soon as the SDK
 * reports it loaded, and reports each stage to two optional callbacks. loadAd stores the
 * callbacks, unit id and ad in fields that the SDK listeners and event() read later, so a second
 * loadAd on the same instance replaces them all. Every point event carries the unit id, the
 * current AppConst.adPosition and the milliseconds since the latest request. When the activity is
 * a FragmentActivity, its destruction frees the ad and empties the container.
 */
package com.example.gromore.adimpl;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.example.gromore.AppConst;
import com.example.gromore.bean.AdEvent;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.gromore.interfaces.ILoadAdListener;
import com.example.gromore.interfaces.IStaticPointCallBack;

/**
 * Loads a feed (native) ad into a container and shows it as soon as it has loaded, forwarding
 * shows, clicks, failures and closes to the app callback and the point callback.
 */
public class AdRequestFeedImpl implements ILoadAdListener {
    /**
     * Same log tag as the interstitial and reward managers, so all ad logs filter together.
     */
    private static final String TAG = "TTMediationSDK";
    private GMNativeAd mNativeAd;
    private IAdLoadCallBack mCallBack;
    private IStaticPointCallBack pointCallBack;
    private String mAdUnitId;
    /**
     * Start of the latest request; every event's load time is measured from here.
     */
    private long requestTime = System.currentTimeMillis();

    @Override
    public void loadAd(Activity activity, String adUnitId, ViewGroup container, IAdLoadCallBack callBack, IStaticPointCallBack iStaticPointCallBack) {
        this.mCallBack = callBack;
        this.pointCallBack = iStaticPointCallBack;
        this.mAdUnitId = adUnitId;
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    if (mNativeAd != null) {
                        mNativeAd.destroy();
                    }
                    if (null != container) {
                        container.removeAllViews();
                    }
                }
            });
        }
        // Reset here so a reused instance measures from this request rather than from
        // construction.
        requestTime = System.currentTimeMillis();
        if (pointCallBack != null) {
            // Sent before the SDK is called, with an empty result and a load time of 0 because
            // nothing has come back yet.
            pointCallBack.request(new AdEvent.Builder()
                    .setCodeId(mAdUnitId)
                    .setAdPosition(AppConst.adPosition)
                    .setAdType("信息流广告")
                    .setRequestResult("")
                    .setLoadTime("0")
                    .setEventType("requestAd")
                    .build());
        }
        // A fresh ad object per call; the listener is attached before loading starts.
        mNativeAd = new GMNativeAd(activity, adUnitId);
        mNativeAd.setNativeAdListener(new GMNativeAdListener() {
            // A successful show goes to both callbacks; the event's ecpm and source come from the
            // ad now showing.
            @Override
            public void onAdShow() {
                Log.d(TAG, "feed onAdShow");
                if (mCallBack != null) {
                    mCallBack.adShow();
                }
                if (pointCallBack != null) {
                    pointCallBack.show(event("success", "showAd"));
                }
            }

            // A show failure reaches the app through adError, the same method used for load
            // failures, and the point callback as a failed show.
            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, "feed onAdShowFail");
                if (mCallBack != null) {
                    mCallBack.adError(adError);
                }
                if (pointCallBack != null) {
                    pointCallBack.show(event("fail", "showAd"));
                }
            }

            // Clicks are reported as successful clickAd events alongside the app's adClick.
            @Override
            public void onAdClick() {
                Log.d(TAG, "feed onAdClick");
                if (mCallBack != null) {
                    mCallBack.adClick();
                }
                if (pointCallBack != null) {
                    pointCallBack.click(event("success", "clickAd"));
                }
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "feed onAdClosed");
                if (mCallBack != null) {
                    mCallBack.adClose();
                }
                if (pointCallBack != null) {
                    pointCallBack.close(event("success", "closeAd"));
                }
            }
        });
        mNativeAd.loadAd(new GMNativeAdLoadCallback() {
            @Override
            public void onNativeAdLoad() {
                Log.e(TAG, "load feed ad success ");
                // Shows straight into the container passed to loadAd, with no ready check or
                // caller step between load and show.
                mNativeAd.showAd(container);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A load failure is logged and passed only to the app callback; no point event is
                // sent for it.
                Log.e(TAG, "load feed ad error : " + adError.code + ", " + adError.message);
                if (mCallBack != null) {
                    mCallBack.adError(adError);
                }
            }
        });
    }

    /**
     * Builds a point event from the ad's show ecpm info; when that info is null, ad id, source and
     * ecpm are empty strings. Load time is now minus requestTime in ms, e.g. a request at 10000
     * and a show at 12500 gives "2500".
     */
    private AdEvent event(String requestResult, String eventType) {
        GMAdEcpmInfo gmAdEcpmInfo = mNativeAd.getShowEcpm();
        return new AdEvent.Builder()
                .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                .setCodeId(mAdUnitId)
                .setAdPosition(AppConst.adPosition)
                .setAdType("信息流广告")
                .setRequestResult(requestResult)
                .setLoadTime("" + (System.currentTimeMillis() - requestTime))
                .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                .setEventType(eventType)
                .build();
    }
}
