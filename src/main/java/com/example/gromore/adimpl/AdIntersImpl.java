/*
 * Moves one interstitial request through three stages: loadAd stores the caller's activity, unit
 * id and callbacks, initListener reports a request event and builds the interaction listener, and
 * initAdLoader builds the manager whose load callback sets mLoadSuccess. When the manager's cached
 * callback fires, showInterFullAd attaches the listener, shows the ad on the stored activity and
 * captures the ecpm info that later events read. The helpers read fields that loadAd sets, so
 * loadAd must assign them before calling the helpers. On a FragmentActivity, a lifecycle observer
 * empties the given container and destroys the manager when the activity is destroyed.
 */
package com.example.gromore.adimpl;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.example.gromore.AppConst;
import com.example.gromore.bean.AdEvent;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.gromore.interfaces.ILoadAdListener;
import com.example.gromore.interfaces.IStaticPointCallBack;
import com.example.gromore.manager.AdInterstitialFullManager;

import java.util.Map;

/**
 * Loads one GroMore full-screen interstitial for a unit id, shows it once its material is cached,
 * tells the caller's IAdLoadCallBack of a failed load or show, the show, a click and the close, and
 * reports request, show, click and close events to an optional IStaticPointCallBack.
 */
public class AdIntersImpl implements ILoadAdListener {
    private static final String TAG = "TTMediationSDK";

    /**
     * GroMore全屏插屏广告管理器类 (GroMore)
     */
    private AdInterstitialFullManager mAdInterstitialFullManager;

    private Activity activity;

    /**
     * Filled only in showInterFullAd, after showAd returns; any event built while it is still null
     * falls back to empty strings for ad id, source and ecpm.
     */
    private GMAdEcpmInfo gmAdEcpmInfo;

    private String mAdUnitId;

    /**
     * Start of the current request in epoch milliseconds, reset by initListener; events report now
     * minus this as their load time, e.g. a request at 10000 and a show at 12500 give "2500".
     */
    private long requestTime = System.currentTimeMillis();

    /**
     * 插屏广告交互监听
     */
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;

    /**
     * showInterFullAd requires this flag and clears it after showing; a load failure also clears
     * it, and the load and cache callbacks set it.
     */
    private boolean mLoadSuccess;

    /**
     * loadAd sets this to true; the cached callback shows the ad only while it is true.
     */
    private boolean mIsLoadedAndShow;
    /**
     * Optional; each event is built either way but is sent only when this is non-null.
     */
    private IStaticPointCallBack pointCallBack;
    private IAdLoadCallBack mCallBack;

    /**
     * The field assignments come first because initListener reads mAdUnitId and pointCallBack and
     * initAdLoader reads activity; the manager must then exist before loadAdWithCallback is called
     * on it.
     */
    @Override
    public void loadAd(Activity activity, String adUnitId, ViewGroup rootView, IAdLoadCallBack loadCallBack, IStaticPointCallBack pointCallBack) {
        this.activity = activity;
        this.mAdUnitId=adUnitId;
        this.pointCallBack=pointCallBack;
        this.mCallBack = loadCallBack;
        // Only a FragmentActivity gets the observer; for other activities this class never empties
        // the container or destroys the manager. Each call to loadAd registers another observer.
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    // rootView is used only here, to empty the container when the activity is
                    // destroyed; a null container is skipped.
                    if (null != rootView) {
                        rootView.removeAllViews();
                    }
                    // The field is read at destroy time, so this destroys whichever manager the
                    // latest loadAd created.
                    if (mAdInterstitialFullManager != null) {
                        //全屏插屏广告-销毁广告
                        mAdInterstitialFullManager.destroy();
                    }
                }
            });

        }

        initListener();

        //2.创建全屏插屏广告管理类
        initAdLoader();

        //3.加载广告
        mLoadSuccess = false;
        // Makes the cached callback show the ad right away instead of waiting for a separate show
        // call.
        mIsLoadedAndShow = true;
        mAdInterstitialFullManager.loadAdWithCallback(adUnitId);
    }

    /**
     * 1.　初始化监听器。(Initialize the listener.)
     */
    public void initListener() {
        // Restarting the clock here makes the request event and the later show, click and close
        // events measure from this load.
        requestTime = System.currentTimeMillis();
        // The request event carries a load time of "0" and an empty request result because nothing
        // has loaded yet.
        AdEvent adEvent = new AdEvent.Builder().setCodeId(mAdUnitId).setAdPosition(AppConst.adPosition)
                .setAdType("插屏广告").setRequestResult("").setLoadTime("0")
                .setEventType("requestAd")
                .build();
        if (pointCallBack != null) {
            pointCallBack.request(adEvent);
        }
        // Built before the manager exists, but attached to the ad only in showInterFullAd, right
        // before showAd.
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                //插屏视频开始播放
                Log.d(TAG, "onInterstitialFullShow");
                // The caller is told first, then the show event is reported with the result
                // "success".
                if (mCallBack != null) {
                    mCallBack.adShow();
                }
                AdEvent adEvent = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(mAdUnitId).setAdPosition(AppConst.adPosition)
                        .setAdType("插屏广告").setRequestResult("success").setLoadTime(System.currentTimeMillis() - requestTime + "")
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("showAd")
                        .build();
                if (pointCallBack != null) {
                    pointCallBack.show(adEvent);
                }
            }

            // A failed show reaches the caller through adError, just like a failed load, and is
            // reported through pointCallBack.show with the result "fail" rather than through a
            // separate failure hook.
            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");
                if (mCallBack != null) {
                    mCallBack.adError(adError);
                }
                AdEvent adEvent = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(mAdUnitId).setAdPosition(AppConst.adPosition)
                        .setAdType("插屏广告").setRequestResult("fail").setLoadTime(System.currentTimeMillis() - requestTime + "")
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("showAd")
                        .build();
                if (pointCallBack != null) {
                    pointCallBack.show(adEvent);
                }
            }

            @Override
            public void onInterstitialFullClick() {
                //插屏视频点击
                Log.d(TAG, "onInterstitialFullClick");
                if (mCallBack != null) {
                    mCallBack.adClick();
                }
                // Show, click and close events carry the same fields and differ only in event type
                // and in which pointCallBack method receives them.
                AdEvent adEvent = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(mAdUnitId).setAdPosition(AppConst.adPosition)
                        .setAdType("插屏广告").setRequestResult("success").setLoadTime(System.currentTimeMillis() - requestTime + "")
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("clickAd")
                        .build();
                if (pointCallBack != null) {
                    pointCallBack.click(adEvent);
                }
            }

            // The caller's adClose runs before the close event; the manager is destroyed only by
            // the lifecycle observer, not here.
            @Override
            public void onInterstitialFullClosed() {
                //关闭插屏页面
                Log.d(TAG, "onInterstitialFullClosed");
                if (mCallBack != null) {
                    mCallBack.adClose();
                }
                AdEvent adEvent = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(mAdUnitId).setAdPosition(AppConst.adPosition)
                        .setAdType("插屏广告").setRequestResult("success").setLoadTime(System.currentTimeMillis() - requestTime + "")
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("closeAd")
                        .build();
                if (pointCallBack != null) {
                    pointCallBack.close(adEvent);
                }
            }

            // Video completion, video errors, skips, opens and leaving the app are only logged;
            // neither the caller nor pointCallBack hears of them.
            @Override
            public void onVideoComplete() {
                //视频播放完成回调
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                //视频播放错误回调
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onSkippedVideo() {
                //插屏视频跳过
                Log.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Only the custom data map is read; a null map skips the branch and the method
                // just logs.
                Map<String, Object> rewardInfoMap = rewardItem.getCustomData();
                //展示adn的具体信息
                if (rewardInfoMap != null) {
                    String adnName = (String) rewardInfoMap.get("adnName");
                    // Only the name "gdt" gets its transId logged; every other name falls through
                    // to default.
                    switch (adnName) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + rewardInfoMap.get("transId"));
                            break;
                        default:
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }
        };

    }

    /**
     * 2.　创建全屏插屏广告管理类 (Creating Full Screen Interstitial Advertising Management Class)
     */
    public void initAdLoader() {
        // The anonymous load callback closes over this object's fields, so the mLoadSuccess
        // changes made here are what showInterFullAd checks.
        mAdInterstitialFullManager = new AdInterstitialFullManager(activity, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                // Clearing the flag keeps showInterFullAd from showing after a failed load.
                mLoadSuccess = false;
                //广告加载失败回调
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                if (mCallBack != null) {
                    mCallBack.adError(adError);
                }
                //广告加载失败-打印广告平台请求错误信息
                mAdInterstitialFullManager.printLoadFailAdnInfo();

            }

            // A successful load only marks success and logs; the ad is shown only from the cached
            // callback.
            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                //广告加载成功回调
                Log.e(TAG, "load interaction ad success ! ");
                //广告加载成功-打印广告请求信息（ Print ad request information）
                mAdInterstitialFullManager.printLoadAdInfo();
                //广告加载成功-打印广告平台请求错误信息
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                // Set here as well, so the check in showInterFullAd passes even when no load
                // callback came first.
                mLoadSuccess = true;
                //广告物料缓存成功回调
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                if (mIsLoadedAndShow) {
                    showInterFullAd();
                }
            }
        });

    }

    /**
     * 广告展示
     */
    private void showInterFullAd() {
        // Each condition guards the next call: no load success, no manager, no ad object or an ad
        // that is not ready all mean nothing is shown and no listener is attached.
        if (mLoadSuccess && mAdInterstitialFullManager != null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {
            //设置全屏插屏广告交互回调
            mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
            //展示广告
            mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(activity);
            //获取Ecpm详情
            gmAdEcpmInfo = mAdInterstitialFullManager.getGMInterstitialFullAd().getShowEcpm();
            //广告展示-打印广告信息 (Advertising Display - Print Advertising Information)
            mAdInterstitialFullManager.printShowAdInfo();
            // Clearing the flag after showing means a later call shows nothing until a load or
            // cache callback sets it again.
            mLoadSuccess = false;
        }
    }

}
