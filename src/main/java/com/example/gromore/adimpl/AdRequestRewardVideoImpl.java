/*
 * Loads a rewarded video ad through AdRewardManager and shows it as soon as the ad reports it is
 * cached. Each step is relayed to an IAdLoadCallBack and, when one is given, to an
 * IStaticPointCallBack as AdEvent records. A loadAd call builds the two listeners, creates the
 * manager with a load callback and starts the load. The cache callback then calls showRewardAd,
 * which attaches the listeners and shows the ad. The playback listener sends point events and
 * calls adRewardVideoComplete on close, while the play-again listener calls it once per showing
 * and sends no point events.
 */
package com.example.gromore.adimpl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.example.gromore.AppConst;
import com.example.gromore.bean.AdEvent;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.gromore.interfaces.ILoadAdListener;
import com.example.gromore.interfaces.IStaticPointCallBack;
import com.example.gromore.manager.AdRewardManager;

import java.util.Map;

/**
 * One instance holds one manager. A second loadAd replaces mAdRewardManager and both listeners,
 * and adds another lifecycle observer.
 */
public class AdRequestRewardVideoImpl implements ILoadAdListener {

    private static final String TAG = "TTMediationSDK";
    private AdRewardManager mAdRewardManager;
    /**
     * Passed unchanged to loadAdWithCallback. Nothing in this class changes it.
     */
    private int orientation = 1;
    /**
     * Set true by the load and cache callbacks, and set false on load failure or after a show.
     * showRewardAd acts only while it is true.
     */
    private boolean mLoadSuccess;
    /**
     * Shared by showRewardAd and the playback listener. Each event-building callback re-reads it
     * from the ad first, so an event carries the value read at that moment.
     */
    private GMAdEcpmInfo gmAdEcpmInfo;
    /**
     * Built by initListener and attached to the ad only in showRewardAd.
     */
    private GMRewardedAdListener mGMRewardedAdListener;
    private GMRewardedAdListener mGMRewardedPlayAgainListener;
    /**
     * Set once when the object is created and never reset, so every event's loadTime counts
     * milliseconds since construction rather than since the latest load.
     */
    private long requestTime = System.currentTimeMillis();
    /**
     * Only the five-argument loadAd sets this. With the three-argument form it stays null and no
     * point events are sent.
     */
    private IStaticPointCallBack pointCallBack;
    /**
     * Also set only by the five-argument loadAd. Otherwise events carry a null code id.
     */
    private String mAdUnitId;

    @Override
    public void loadAd(Activity activity, String adUnitId, IAdLoadCallBack callBack) {
        // Only a FragmentActivity gets the destroy observer. With a plain Activity, this class
        // never calls destroy on the manager.
        if (activity instanceof FragmentActivity ) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    // The observer is added before the manager exists and reads the field only at
                    // destroy time. It destroys whichever manager the latest loadAd stored, and
                    // does nothing if none was created.
                    if (mAdRewardManager != null){
                        Log.e(TAG,"AdRequestRewardVideoImpl onDestroy: ");
                        mAdRewardManager.destroy();
                    }
                }
            });
        }
        // The listeners must exist before the cache callback can reach showRewardAd, which
        // attaches them to the ad.
        initListener(activity,callBack);
        mAdRewardManager = new AdRewardManager(activity, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // The caller gets the error first. The flag is then cleared so any later
                // showRewardAd call does nothing.
                callBack.adError(adError);
                mLoadSuccess = false;
                Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoAdLoad() {
                // A successful load only marks the ad as showable. The actual show waits for
                // onRewardVideoCached.
                mLoadSuccess = true;
                Log.e(TAG, "load RewardVideo ad success !");
                mAdRewardManager.printLoadAdInfo();
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoCached() {
                // Sets the flag itself before calling showRewardAd, so the ad is shown once cached
                // even if onRewardVideoAdLoad never ran.
                mLoadSuccess = true;
                Log.d(TAG, "onRewardVideoCached....缓存成功");
                showRewardAd(activity);
            }
        });
        //注意：创建广告时需要指定激励是否选择竖版
        mAdRewardManager.loadAdWithCallback(adUnitId,orientation);
    }

    @Override
    public void loadAd(Activity activity, String adCodeId, ViewGroup container, IAdLoadCallBack callBack, IStaticPointCallBack pointCallBack) {
        // Both fields are stored before loading starts, so callbacks fired during the load already
        // see the point receiver and the unit id.
        this.pointCallBack = pointCallBack;
        this.mAdUnitId = adCodeId;
        loadAd(activity,adCodeId,callBack);

        // The request event is sent after the load has started, with an empty result and a fixed
        // load time of "0".
        AdEvent event = new AdEvent.Builder()
                .setCodeId(mAdUnitId)
                .setAdPosition(AppConst.adPosition)
                .setAdType("激励视频")
                .setRequestResult("")
                .setLoadTime("0")
                .setEventType("requestAd")
                .build();
        // The point receiver is optional; a null one skips the request event.
        if (null != this.pointCallBack) {
            this.pointCallBack.request(event);
        }
    }

    /**
     * 展示广告
     */
    private void showRewardAd(Activity activity) {
        // Does nothing unless a load or cache callback has set the flag.
        if (mLoadSuccess) {
            if (mAdRewardManager == null || mAdRewardManager.getGMRewardAd() == null) {
                return;
            }
            // If the ad is not ready, nothing is shown and the flag stays true, so a later call
            // can still show it.
            if (mAdRewardManager.getGMRewardAd().isReady()) {
                // Read before showing, so gmAdEcpmInfo is filled even before onRewardedAdShow
                // re-reads it.
                gmAdEcpmInfo = mAdRewardManager.getGMRewardAd().getShowEcpm();
                mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                //设置再看一个的监听，会返回到onRewardedAdShow等回调
                mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
                mAdRewardManager.getGMRewardAd().showRewardAd(activity);
                mAdRewardManager.printShowAdInfo(activity);
                // Clearing the flag stops further calls from showing again until a load or cache
                // callback sets it.
                mLoadSuccess = false;
            }

        }
    }


    /**
     * 激励视频广告监听
     */
    private void initListener(Activity activity,IAdLoadCallBack callBack){
        // Playback listener: each user-facing callback tells the caller and sends a matching point
        // event.
        mGMRewardedAdListener = new GMRewardedAdListener() {
            /**
             * 激励广告曝光回调
             */
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow");
                if (null != callBack){
                    callBack.adShow();
                }
                // Re-read at every event. When the ad returns null, the event's ad id, source and
                // ecpm fall back to empty strings.
                gmAdEcpmInfo = mAdRewardManager.getGMRewardAd().getShowEcpm();
                // loadTime is now minus requestTime; for example, 4200 minus 1000 gives "3200" for
                // a show 3.2 seconds after construction.
                AdEvent event = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(mAdUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("激励视频")
                        .setRequestResult("success")
                        .setLoadTime(System.currentTimeMillis() - requestTime+"")
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("showAd")
                        .build();
                if (pointCallBack != null){
                    pointCallBack.show(event);
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // A null error is ignored entirely: no caller notice and no event.
                if (null == error) {
                    return;
                }
                gmAdEcpmInfo = mAdRewardManager.getGMRewardAd().getShowEcpm();
                Log.d(TAG, "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
                if (null != callBack){
                    callBack.adError(error);
                }
                // Sent as a showAd event with result "fail", so failed and successful shows share
                // one event type and differ only in the result.
                AdEvent event = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(mAdUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("激励视频")
                        .setRequestResult("fail")
                        .setLoadTime(System.currentTimeMillis() - requestTime+"")
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("showAd")
                        .build();
                if (pointCallBack!=null){
                    pointCallBack.show(event);
                }
            }

            @Override
            public void onRewardClick() {
                Log.d(TAG, "onRewardClick");
                if (null != callBack){
                    callBack.adClick();
                }
                // Sent as a clickAd event with the ecpm info read at click time.
                gmAdEcpmInfo = mAdRewardManager.getGMRewardAd().getShowEcpm();
                AdEvent event = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(mAdUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("激励视频")
                        .setRequestResult("success")
                        .setLoadTime(System.currentTimeMillis() - requestTime+"")
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("clickAd")
                        .build();
                if (pointCallBack!=null){
                    pointCallBack.click(event);
                }
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed");
                if (null != callBack){
                    // The caller's reward callback fires here, on close, not in onVideoComplete.
                    // The value passed is the manager's pre-ecpm, or "0" when no manager is set.
                    callBack.adRewardVideoComplete(mAdRewardManager == null ? "0" : mAdRewardManager.getPreEcpm());
                }
                gmAdEcpmInfo = mAdRewardManager.getGMRewardAd().getShowEcpm();
                AdEvent event = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(mAdUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("激励视频")
                        .setRequestResult("success")
                        .setLoadTime(System.currentTimeMillis() - requestTime+"")
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("closeAd")
                        .build();
                if (pointCallBack!=null){
                    pointCallBack.close(event);
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
                // Only a point event is sent here. The caller hears of the reward from
                // onRewardedAdClosed.
                gmAdEcpmInfo = mAdRewardManager.getGMRewardAd().getShowEcpm();
                AdEvent event = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(mAdUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("激励视频")
                        .setRequestResult("success")
                        .setLoadTime(System.currentTimeMillis() - requestTime+"")
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("completeAd")
                        .build();
                if (pointCallBack!=null){
                    pointCallBack.completeRewardVideo(event);
                }
            }

            @Override
            public void onVideoError() {
                // A playback error is only logged; neither the caller nor the point receiver is
                // told.
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                //获取自定义字段
                Map<String, Object> customData = rewardItem.getCustomData();
                // Custom data is mostly logged. The one action is rewardItem.rewardVerify() when
                // server-side verification is flagged. Values are cast directly, so each key must
                // hold the type shown or a ClassCastException is thrown.
                if (customData != null) {
                    Boolean isGroMoreServerSideVerify =
                            (Boolean) customData.get("isGroMoreServerSideVerify");
                    // The Boolean is checked for null before unboxing, since an absent key would
                    // otherwise throw.
                    if (isGroMoreServerSideVerify != null && isGroMoreServerSideVerify) {
                        rewardItem.rewardVerify();
                        Integer reason = (Integer)customData.get("reason");
                        if (reason != null) {
                            Logger.d(TAG, "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }
                        Integer errorCode = (Integer)customData.get("errorCode");
                        if (errorCode != null) {
                            String errorMsg = (String)customData.get("errorMsg");
                            Logger.d(TAG, "rewardItem, gromore服务端验证异常时的错误信息，" +
                                    "未发生异常时为0或20000：" + "errorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }
                        Logger.d(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，" +
                                "extra:" + (String) customData.get("gromoreExtra"));
                        Logger.d(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + (String) customData.get("transId"));
                    }else{
                        String adnName = (String)customData.get("adnName");
                        // isEmpty guards the switch, which throws a NullPointerException on a null
                        // string. Only the "gdt" network gets its transId logged.
                        if (!TextUtils.isEmpty(adnName)) {
                            switch (adnName) {
                                case "gdt":
                                    Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                    break;
                            }
                        }
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }

            @Override
            public void onSkippedVideo() {
                // Sent as a "closeAd" event with finish type SKIP_AD through the skip callback, so
                // a skip is told apart from a full play in the log and the point data.
                Log.d(TAG, "onSkippedVideo");
                // Same event shape as onRewardedAdClosed except for the finish type.
                gmAdEcpmInfo = mAdRewardManager.getGMRewardAd().getShowEcpm();
                AdEvent event = new AdEvent.Builder()
                        .setAdId(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkRitId() : "")
                        .setAdSource(gmAdEcpmInfo != null ? gmAdEcpmInfo.getAdNetworkPlatformName() : "")
                        .setCodeId(mAdUnitId)
                        .setAdPosition(AppConst.adPosition)
                        .setAdType("激励视频")
                        .setRequestResult("success")
                        .setLoadTime(System.currentTimeMillis() - requestTime+"")
                        .setEcpm(gmAdEcpmInfo != null ? gmAdEcpmInfo.getPreEcpm() : "")
                        .setEventType("closeAd")
                        .setAdFinishType("SKIP_AD")
                        .build();
                if (pointCallBack!=null){
                    // Delivered through skip rather than close, although the event type is
                    // closeAd.
                    pointCallBack.skip(event);
                }
            }
        };

        //设置点击再看一个的listener，可以根据需求设置.
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
            // Whether this play-again has reached adRewardVideoComplete, so its close and its video
            // completion pay once between them.
            private boolean paid;

            /**
             * 激励广告曝光回调
             */
            @Override
            public void onRewardedAdShow() {
                Log.d(TAG, "onRewardedAdShow---play again");
                // Each new play-again showing resets paid, so it can call adRewardVideoComplete
                // once more.
                paid = false;
                if (null != callBack){
                    callBack.adShow();
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // A null error is ignored, as in the playback listener.
                if (null == error) {
                    return;
                }
                Log.d(TAG, "onRewardedAdShowFail---play again, errCode: " + error.code + ", errMsg: " + error.message);
                if (null != callBack){
                    callBack.adError(error);
                }
            }

            @Override
            public void onRewardClick() {
                // Only the caller is told; play-again callbacks send no point data.
                Log.d(TAG, "onRewardClick---play again");
                if (null != callBack){
                    callBack.adClick();
                }
            }

            @Override
            public void onRewardedAdClosed() {
                Log.d(TAG, "onRewardedAdClosed---play again");
                // Whichever of close and video completion arrives first calls
                // adRewardVideoComplete. For example, complete then close gives a single call,
                // made by onVideoComplete.
                if (null != callBack && !paid){
                    paid = true;
                    callBack.adRewardVideoComplete(mAdRewardManager == null ? "0" : mAdRewardManager.getPreEcpm());
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete---play again");
                // Same guard as onRewardedAdClosed, so completing without closing still pays once.
                if (null != callBack && !paid){
                    paid = true;
                    callBack.adRewardVideoComplete(mAdRewardManager == null ? "0" : mAdRewardManager.getPreEcpm());
                }
            }

            @Override
            public void onVideoError() {
                // Only logged; paid is unchanged.
                Log.d(TAG, "onVideoError---play again");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                //获取广告平台透传的自定义字段
                Map<String, Object> customData = rewardItem.getCustomData();
                // Same handling as the playback listener's onRewardVerify: logging, plus
                // rewardVerify() when server-side verification is flagged.
                if (customData != null) {
                    Boolean isGroMoreServerSideVerify =
                            (Boolean) customData.get("isGroMoreServerSideVerify");
                    if (isGroMoreServerSideVerify != null && isGroMoreServerSideVerify) {
                        rewardItem.rewardVerify();
                        Integer reason = (Integer)customData.get("reason");
                        if (reason != null) {
                            Logger.d(TAG, "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }
                        Integer errorCode = (Integer)customData.get("errorCode");
                        if (errorCode != null) {
                            String errorMsg = (String)customData.get("errorMsg");
                            Logger.d(TAG, "rewardItem, gromore服务端验证异常时的错误信息，" +
                                    "未发生异常时为0或20000：" + "errorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }
                        Logger.d(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，" +
                                "extra:" + (String) customData.get("gromoreExtra"));
                        Logger.d(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + (String) customData.get("transId"));
                    }else{
                        String adnName = (String)customData.get("adnName");
                        if (!TextUtils.isEmpty(adnName)){
                            switch (adnName) {
                                case "gdt":
                                    Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                    break;
                            }
                        }
                    }
                }
                Log.d(TAG, "onRewardVerify---play again");
            }

            // A skip during play-again is not reported. Only close or completion can call
            // adRewardVideoComplete.
            @Override
            public void onSkippedVideo() {

            }
        };
    }

}
