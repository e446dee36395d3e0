/*
 * Loads a splash ad for one ad unit through AdSplashManager and passes its lifecycle on to two
 * callbacks: IAdLoadCallBack drives app flow (show, click, close, error) and IStaticPointCallBack
 * receives tracking events built as AdEvent objects. loadAd stores both callbacks, registers
 * cleanup for a FragmentActivity host, then calls initListener, initAdLoader and loadSplashAd in
 * that order. The listener must exist before the loader, because AdSplashManager receives it at
 * construction. On a successful load the ad is shown straight into the given container. Each
 * display callback then reads the shown ad's ecpm info into a shared field before reporting.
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
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.example.gromore.AppConst;
import com.example.gromore.bean.AdEvent;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.gromore.interfaces.ILoadAdListener;
import com.example.gromore.interfaces.IStaticPointCallBack;
import com.example.gromore.manager.AdSplashManager;

public class AdRequestSplashImpl implements ILoadAdListener {
    private static final String TAG = "TTMediationSDK";
    /**
     * Created anew by each initAdLoader call; read by the listener callbacks, which assume it is
     * non-null once the ad reports events.
     */
    private AdSplashManager mAdSplashManager;
    private IAdLoadCallBack mCallBack;
    private IStaticPointCallBack pointCallBack;
    private GMSplashAdListener mSplashAdListener;
    /**
     * Shared by all listener callbacks, and overwritten by each one just before it builds its
     * event, so it holds the ecpm info from the latest callback.
     */
    private GMAdEcpmInfo gmAdEcpmInfo;
    /**
     * Start of the current request; every event's loadTime is the milliseconds elapsed since this
     * value.
     */
    private long requestTime = System.currentTimeMillis();

    @Override
    public void loadAd(Activity activity, String adUnitId, ViewGroup rootView, IAdLoadCallBack callBack, IStaticPointCallBack iStaticPointCallBack) {
        // Both callbacks must be stored before initListener runs, since initListener reports the
        // request event through pointCallBack at once.
        this.mCallBack = callBack;
        this.pointCallBack = iStaticPointCallBack;
        // Cleanup is registered only for FragmentActivity hosts: when the host is destroyed, the
        // manager is destroyed and the container is emptied; other Activity types get no such
        // hook.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    if (mAdSplashManager != null) {
                        mAdSplashManager.destroy();
                    }
                    if (null != rootView) {
                        rootView.removeAllViews();
                    }
                }
            });
        }
        // Order matters: initAdLoader passes mSplashAdListener to the manager, so calling it
        // before initListener would hand over null or a stale listener.
        initListener(adUnitId);
        initAdLoader(activity, rootView);
        if (mAdSplashManager != null)
            mAdSplashManager.loadSplashAd(adUnitId);
    }


    /**
     * Resets the request clock, reports a requestAd event with an empty result and loadTime "0",
     * then builds the display listener that later events flow through.
     */
    public void initListener(String adUnitId) {
        // Reset here so a repeated loadAd measures from its own request rather than from object
        // creation.
        requestTime = System.currentTimeMillis();
        AdEvent adEvent = new AdEvent.Builder()
                .setCodeId(adUnitId)
                .setAdPosition(AppConst.adPosition)
                .setAdType("开屏广告")
                .setRequestResult("")
                .setLoadTime("0")
                .setEventType("requestAd")
                .build();
        if (pointCallBack != null) {
            pointCallBack.request(adEvent);
        }
        // Every callback first notifies mCallBack, then builds an AdEvent whose adId, adSource and
        // ecpm fall back to "" when the shown ad has no ecpm info.
        mSplashAdListener = new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                if (mCallBack != null) {
                    mCallBack.adClick();
                }
                //     获取广告平台信息
                gmAdEcpmInfo = mAdSplashManager.getSplashAd().getShowEcpm();
                // loadTime is a string of elapsed milliseconds, e.g. requestTime 1000 and a click
                // at 1850 give "850".
                AdEvent adEvent = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(adUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("开屏广告")
                        .setRequestResult("success")
                        .setLoadTime("" + (System.currentTimeMillis() - requestTime))
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("clickAd")
                        .build();
                if (pointCallBack != null) {
                    pointCallBack.click(adEvent);
                }
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                if (mCallBack != null) {
                    mCallBack.adShow();
                }
                gmAdEcpmInfo = mAdSplashManager.getSplashAd().getShowEcpm();
                AdEvent adEvent = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(adUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("开屏广告")
                        .setRequestResult("success")
                        .setLoadTime("" + (System.currentTimeMillis() - requestTime))

                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("showAd")
                        .build();
                if (pointCallBack != null) {
                    pointCallBack.show(adEvent);
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.d(TAG, "onAdShowFail");
                // A show failure starts a new load for the same unit before reporting the error;
                // requestTime is not reset, so later events still measure from the first request.
                if (mAdSplashManager != null)
                    mAdSplashManager.loadSplashAd(adUnitId);
                if (mCallBack != null) {

                    mCallBack.adError(adError);
                }
                gmAdEcpmInfo = mAdSplashManager.getSplashAd().getShowEcpm();
                // Failure is reported as eventType showAd with requestResult "fail", so consumers
                // tell it apart from a successful show by the result field.
                AdEvent adEvent = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(adUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("开屏广告")
                        .setRequestResult("fail")
                        .setLoadTime("" + (System.currentTimeMillis() - requestTime))
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("showAd")
                        .build();
                if (pointCallBack != null) {
                    pointCallBack.show(adEvent);
                }
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                // Skip and dismiss both reach the app as adClose; only the tracking event tells
                // them apart, by adFinishType.
                if (mCallBack != null) {
                    mCallBack.adClose();
                }

                gmAdEcpmInfo = mAdSplashManager.getSplashAd().getShowEcpm();
                AdEvent adEvent = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(adUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("开屏广告")
                        .setRequestResult("success")
                        .setLoadTime("" + (System.currentTimeMillis() - requestTime))
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("closeAd")
                        .setAdFinishType("SKIP_AD")
                        .build();
                if (pointCallBack != null) {
                    pointCallBack.close(adEvent);
                }
            }

            @Override
            public void onAdDismiss() {
                Log.d(TAG, "onAdDismiss");
                if (mCallBack != null) {
                    mCallBack.adClose();
                }

                gmAdEcpmInfo = mAdSplashManager.getSplashAd().getShowEcpm();
                // Same closeAd event as onAdSkip except adFinishType, which marks the close button
                // rather than a skip.
                AdEvent adEvent = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(adUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("开屏广告")
                        .setRequestResult("success")
                        .setLoadTime("" + (System.currentTimeMillis() - requestTime))
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("closeAd")
                        .setAdFinishType("CLICK_CLOSE_BUTTON")
                        .build();
                if (pointCallBack != null) {
                    pointCallBack.close(adEvent);
                }
            }
        };
    }

    /**
     * A load failure or timeout is passed on as adClose rather than adError, so the app continues
     * as if the splash had ended.
     */
    public void initAdLoader(Activity activity, ViewGroup splashContainer) {
        // The listener built by initListener is passed in here, so it must already be assigned
        // before this call.
        mAdSplashManager = new AdSplashManager(activity, false, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(TAG, adError.message);
                Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                // The per-network load info is only logged when the manager holds a splash ad
                // object; the app is told adClose either way.
                if (mAdSplashManager.getSplashAd() != null) {
                    //       检测广告平台load广告的状态，如果时间过长，
                    //     或者加载失败，请检查adn平台代码位配置和广告源接入情况
                    Log.d(TAG, "ad load infos: " + mAdSplashManager.getSplashAd().getAdLoadInfoList());
                }


                if (mCallBack != null) {
                    mCallBack.adClose();
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                Log.e(TAG, "load splash ad success ");
                //      在成功加载后 展示开屏广告

                mAdSplashManager.printInfo();
                // Shows into the container given to initAdLoader; from here on, display events
                // arrive at mSplashAdListener.
                mAdSplashManager.getSplashAd().showAd(splashContainer);

            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout only ends the splash for the app; unlike the display callbacks, no
                // tracking event goes to pointCallBack.
                if (mCallBack != null) {
                    mCallBack.adClose();
                }
            }
        }, mSplashAdListener);
    }

}
