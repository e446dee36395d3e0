/*
 * Gates and loads four kinds of ads: splash, rewarded video, feed and interstitial. Each loader
 * makes a session id from the current time, and all but the rewarded loader first run a local
 * AdCheckManager check. Each then calls BaseStatisc.checkCanRequestAd on the io scheduler and
 * handles the answer on the main thread. On code 200 it stores the position in the shared AppConst
 * state and starts the matching loader with an IStaticPointCallBack. That callback rewrites each
 * event's ecpm through getRealEcpm and reports it under the same session id, so the check and
 * every later report can be matched.
 */
package com.fenrelix.project;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenrelix.project.model.RequestParamBean;
import com.fenrelix.project.risk.util.BaseStatisc;
import com.bytedance.msdk.api.AdError;
import com.efs.sdk.base.core.util.Log;
import com.example.gromore.AdPosition;
import com.example.gromore.AppConst;
import com.example.gromore.adimpl.AdIntersImpl;
import com.example.gromore.adimpl.AdRequestFeedImpl;
import com.example.gromore.adimpl.AdRequestRewardVideoImpl;
import com.example.gromore.adimpl.AdRequestSplashImpl;
import com.example.gromore.bean.AdEvent;
import com.example.gromore.dialog.DialogMaker;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.gromore.interfaces.ILoadAdListener;
import com.example.gromore.interfaces.IStaticPointCallBack;
import com.example.gromore.utils.AdCheckManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;

public class GroMoreAdManager {


    /**
     * @param activity      当前页面 Activity
     * @param adPositionId  广告位 ID（String 类型）
     * @param splashAdContainer 开屏广告容器
     * @param adCallBack    广告回调（必传）
     * @return 是否允许请求开屏广告
     */
    public static Observable<Boolean> loadSplashAd(final Activity activity, final String adPositionId, final ViewGroup splashAdContainer, final IAdLoadCallBack adCallBack) {
        // The Observable emits false when the local splash check or the remote check refuses or
        // fails. It emits true just before the splash load starts. No onComplete is sent.
        return Observable.create(emitter -> {
            // The session id is the current time in milliseconds as a decimal string, e.g.
            // "1700000000000"; two calls within one millisecond get the same id.
            final String adSessionId = "" + System.currentTimeMillis();
            // A local refusal emits false and returns at once, so no remote check is made.
            if (!AdCheckManager.canShowKp(activity, AdCheckManager.getAdConfig())) {
                emitter.onNext(false);
                return;
            }
            // The check runs on the io scheduler and its result is observed on the main thread, so
            // the emitter and the splash loader are both used on the main thread.
            BaseStatisc.checkCanRequestAd("SPLASH_AD", adPositionId, adSessionId, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Only code 200 allows the load; a null response or any other code goes to
                        // the else branch.
                        if (response != null && response.code == 200) {
                            // true is sent before the load starts, so a subscriber learns that the
                            // request was allowed, not that an ad was shown.
                            emitter.onNext(true);
                            // The shared position is set before the loader is created, so code
                            // that reads AppConst during the load sees SPLASH.
                            AppConst.setAdPosition(AdPosition.SPLASH);
                            new AdRequestSplashImpl().loadAd(activity, adPositionId, splashAdContainer, adCallBack, new IStaticPointCallBack() {
                                @Override
                                public void request(AdEvent adEvent) {
                                    // The request callback reports event type adShow, the same
                                    // type as the show callback below, so one shown ad can produce
                                    // two adShow reports.
                                    RequestParamBean bean = new RequestParamBean().setAdEventType("adShow").setAdType("SPLASH_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                    // The event's own ecpm is replaced before sending, so the
                                    // server gets the converted value; e.g. "1234" becomes
                                    // "12.34".
                                    adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));
                                    BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                                }

                                @Override
                                public void show(AdEvent adEvent) {
                                    RequestParamBean bean = new RequestParamBean().setAdEventType("adShow").setAdType("SPLASH_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                    adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));
                                    // The logged value is the converted ecpm, since the line above
                                    // has already rewritten it.
                                    Log.e("TTMediationSDK", "开屏广告ecpm:" + adEvent.getEcpm());
                                    BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                                }

                                // A splash skip sends no report.
                                @Override
                                public void skip(AdEvent adEvent) {

                                }

                                @Override
                                public void click(AdEvent adEvent) {
                                    RequestParamBean bean = new RequestParamBean().setAdEventType("adClick").setAdType("SPLASH_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                    adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));
                                    BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                                }

                                @Override
                                public void close(AdEvent adEvent) {
                                    // The splash close takes its finish type from the event; the
                                    // other loaders send the fixed type CLICK_CLOSE_BUTTON.
                                    RequestParamBean bean = new RequestParamBean().setAdEventType("adFinish").setAdType("SPLASH_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setAdFinishType(adEvent.getAdFinishType()).setTaskId("");
                                    adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));
                                    BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                                }
                            });
                        } else {
                            emitter.onNext(false);
                        }
                    }, error -> emitter.onNext(false));
        });
    }

    /**
     * Unlike the other loaders, this method has no local AdCheckManager check, so only the remote
     * check gates it. A refusal, or a failed check, is passed to adCallBack.adError.
     */
    public static void  loadRewardAd(AdPosition adPosition , final Activity activity, final String adPositionId, final IAdLoadCallBack adCallBack) {
        // Same time-based session id as in the other loaders, shared by the check and every report
        // below.
        final String adSessionId = "" + System.currentTimeMillis();
        BaseStatisc.checkCanRequestAd("REWARDED_VIDEO_AD", adPositionId, adSessionId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.code == 200) {
                        //请求广告
                        AppConst.setAdPosition(adPosition);
                        // Only this loader goes through the ILoadAdListener interface; the others
                        // call their loader classes directly.
                        ILoadAdListener adRequest = new AdRequestRewardVideoImpl();
                        //加载激励广告 loading
                        DialogMaker dialogMaker = new DialogMaker(activity, true);
                        // The progress dialog is shown on the main thread before the load starts
                        // and stays up until the wrapper below sees a show, an error or a close.
                        dialogMaker.showProgressDialog();

                        // The wrapper forwards each event to the caller first and only then
                        // dismisses the dialog; a click does not dismiss it.
                        IAdLoadCallBack callBack = new IAdLoadCallBack() {
                            @Override
                            public void adShow() {
                                adCallBack.adShow();
                                if (dialogMaker != null) {
                                    dialogMaker.dismissProgressDialog();
                                }
                            }

                            @Override
                            public void adError(AdError adError) {
                                adCallBack.adError(adError);
                                if (dialogMaker != null) {
                                    dialogMaker.dismissProgressDialog();
                                }
                            }

                            @Override
                            public void adClick() {
                                adCallBack.adClick();
                            }

                            @Override
                            public void adClose() {
                                adCallBack.adClose();
                                if (dialogMaker != null) {
                                    dialogMaker.dismissProgressDialog();
                                }
                            }

                            @Override
                            public void adRewardVideoComplete(String ecpm) {
                                // The reward amount is converted before it reaches the caller;
                                // e.g. "250" becomes 2.50, then "2.5" after doubleValue.
                                adCallBack.adRewardVideoComplete(getRealEcpm(ecpm));
                            }
                        };

                        // No container is passed for the rewarded video, and the wrapper, not
                        // adCallBack, receives the load events, so the dialog is managed.
                        adRequest.loadAd(activity, adPositionId, null, callBack, new IStaticPointCallBack() {
                            @Override
                            public void request(AdEvent adEvent) {
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adShow").setAdType("REWARDED_VIDEO_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));

                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            @Override
                            public void show(AdEvent adEvent) {
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adShow").setAdType("REWARDED_VIDEO_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));

                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            @Override
                            public void skip(AdEvent adEvent) {
                                // A skip is reported as adFinish with the finish type SKIP_AD, not
                                // as a reward completion.
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adFinish").setAdType("REWARDED_VIDEO_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setAdFinishType("SKIP_AD").setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));

                                Log.e("TTMediationSDK", "激励视频广告ecpm:" + adEvent.getEcpm());
                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            @Override
                            public void click(AdEvent adEvent) {
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adClick").setAdType("REWARDED_VIDEO_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));

                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            @Override
                            public void close(AdEvent adEvent) {
                                // Unlike skip, a close always reports the fixed finish type
                                // CLICK_CLOSE_BUTTON.
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adFinish").setAdType("REWARDED_VIDEO_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setAdFinishType("CLICK_CLOSE_BUTTON").setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));

                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            @Override
                            public void completeRewardVideo(AdEvent adEvent) {
                                // A completed video is reported as completeAd, an event type only
                                // the rewarded loader sends.
                                RequestParamBean bean = new RequestParamBean().setAdEventType("completeAd").setAdType("REWARDED_VIDEO_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));
                                Log.e("TTMediationSDK", "激励视频广告ecpm:" + adEvent.getEcpm());
                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }
                        });
                    } else {
                        // The code -666 marks a refusal by the request check, as it marks a failed
                        // check below. The server message is used when present, and a fixed text
                        // is used when the response is null.
                        adCallBack.adError(new AdError(-666, response != null ? response.msg : "不可请求广告"));
                    }
                }, error -> adCallBack.adError(new AdError(-666, error.getMessage())));
    }

    /**
     * Neither a local nor a remote refusal reaches adCallBack; it only hears from the loader once
     * the check has passed.
     */
    public static void loadFeedAd(AdPosition adPosition,final Activity activity, final String adPositionId, final ViewGroup feedAdContainer, final IAdLoadCallBack adCallBack) {
        final String adSessionId = "" + System.currentTimeMillis();
        if (!AdCheckManager.canShowFeed(activity, AdCheckManager.getAdConfig())) {
            // A local refusal makes no remote check and gives no callback.
            return;
        }
        BaseStatisc.checkCanRequestAd("NATIVE_AD", adPositionId, adSessionId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Any response other than code 200, null included, is dropped with no report
                    // and no callback.
                    if (response != null && response.code == 200) {
                        AppConst.setAdPosition(adPosition);
                        // The caller's container is handed to the loader, which places the feed ad
                        // in it.
                        new AdRequestFeedImpl().loadAd(activity, adPositionId, feedAdContainer, adCallBack, new IStaticPointCallBack() {
                            @Override
                            public void request(AdEvent adEvent) {
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adShow").setAdType("NATIVE_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));

                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            @Override
                            public void show(AdEvent adEvent) {
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adShow").setAdType("NATIVE_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));

                                // Logged after conversion, so the converted ecpm is shown.
                                Log.e("TTMediationSDK", "信息流广告ecpm:" + adEvent.getEcpm());
                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            // A feed skip sends no report.
                            @Override
                            public void skip(AdEvent adEvent) {

                            }

                            @Override
                            public void click(AdEvent adEvent) {
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adClick").setAdType("NATIVE_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));
                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            @Override
                            public void close(AdEvent adEvent) {
                                // The close finish type is fixed, not read from the event.
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adFinish").setAdType("NATIVE_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setAdFinishType("CLICK_CLOSE_BUTTON").setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));
                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }
                        });
                    }
                }, error -> {
                    // The feed loader only logs a failed check.
                    Log.e("getAdRequestResult", "打印错误：" + error.getMessage());
                });
    }

    /**
     * A refusal returns silently, and adCallBack gets no notice; a failed check is passed to
     * adCallBack.adError. The position is always CLOSE_DIALOG.
     */
    public static void loadIntersAd(final Activity activity, final String adPositionId, final IAdLoadCallBack adCallBack) {
        final String adSessionId = "" + System.currentTimeMillis();
        // Uses its own local check, canShowCp, with the same AdCheckManager config as the other
        // loaders.
        if (!AdCheckManager.canShowCp(activity, AdCheckManager.getAdConfig())) {
            return;
        }
        BaseStatisc.checkCanRequestAd("INTERSTITIAL_IMAGE_AD", adPositionId, adSessionId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A null response or a code other than 200 falls through with no callback, as
                    // the doc above notes.
                    if (response != null && response.code == 200) {
                        AppConst.setAdPosition(AdPosition.CLOSE_DIALOG);
                        // No container is passed, and the caller's adCallBack goes straight to the
                        // loader, with no wrapper and no dialog.
                        new AdIntersImpl().loadAd(activity, adPositionId, null, adCallBack, new IStaticPointCallBack() {
                            @Override
                            public void request(AdEvent adEvent) {
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adShow").setAdType("INTERSTITIAL_IMAGE_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));

                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            @Override
                            public void show(AdEvent adEvent) {
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adShow").setAdType("INTERSTITIAL_IMAGE_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));
                                // The log shows the ecpm after conversion.
                                Log.e("TTMediationSDK", "插屏广告ecpm:" + adEvent.getEcpm());
                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            // An interstitial skip sends no report.
                            @Override
                            public void skip(AdEvent adEvent) {

                            }

                            @Override
                            public void click(AdEvent adEvent) {
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adClick").setAdType("INTERSTITIAL_IMAGE_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));

                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }

                            @Override
                            public void close(AdEvent adEvent) {
                                // The interstitial close also sends the fixed finish type
                                // CLICK_CLOSE_BUTTON.
                                RequestParamBean bean = new RequestParamBean().setAdEventType("adFinish").setAdType("INTERSTITIAL_IMAGE_AD").setCodeId(adPositionId).setAdSessionId(adSessionId).setAdFinishType("CLICK_CLOSE_BUTTON").setTaskId("");
                                adEvent.setEcpm(getRealEcpm(adEvent.getEcpm()));

                                BaseStatisc.sendStatiscRequestForAd(adEvent, bean);
                            }
                        });
                    }
                }, error -> adCallBack.adError(new AdError(-666, error.getMessage())));
    }

    /**
     * 转化成真实的ecpm：广告自带的价格除以100，保留两位小数；无法解析时原样返回
     */
    public static String getRealEcpm(String ecpm) {
        // Parses the string, divides by 100 at scale 2 rounding half up, then doubleValue drops
        // trailing zeros: "1234" gives "12.34", "1000" gives "10.0", "0.5" gives "0.01". A null
        // input throws inside the try and is returned as null.
        try {
            ecpm = ""+new BigDecimal(ecpm).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
        }
        return ecpm;
    }
}
