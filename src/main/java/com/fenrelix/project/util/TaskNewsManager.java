/*
 * Drives the news and video earning loop. getData fetches the day's round config for INFO or
 * VIDEO. Once the daily count is reached it stops the shared EarnVideoDetailManager; otherwise it
 * sets the step and the round duration and opens the next item. Its listener calls getData again
 * on scroll and claims the reward at each round end, through a rewarded ad every sixth round.
 * receiveCircle posts the claim and then shows either a reward dialog or floating coin text.
 */
package com.fenrelix.project.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import base.http.BaseResponse;
import base.http.HttpManager;
import base.util.EarnDialogUtil;

import com.fenrelix.project.GroMoreAdManager;
import com.fenrelix.project.ad.bd.ui.bean.CircleConfigBean;
import com.fenrelix.project.ad.bd.ui.bean.EarnTaskFinishBean;
import com.bytedance.msdk.api.AdError;
import com.example.zhuanzhuan.TaskType;
import com.example.gromore.AdPosition;
import com.example.gromore.interfaces.IAdLoadCallBack;
import com.example.zhuanzhuan.constant.EarnConstants;
import com.example.zhuanzhuan.listener.OnTaskEndListener;
import com.example.zhuanzhuan.util.CommonUtis;
import com.example.zhuanzhuan.util.EarnVideoDetailManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class TaskNewsManager extends ViewModel {

    /**
     * Completion count from the last successful config response, shared by both task types. onEnd
     * reads it later to decide whether the round is an ad round.
     */
    public static int currentCompleteNum = 0;


    public static void getData(Activity activity, int type) {
        // SEE_HOME_NEWS maps to "INFO"; every other type, SEE_HOME_VIDEO included, maps to
        // "VIDEO".
        String pos = type == TaskType.SEE_HOME_NEWS ? "INFO" : "VIDEO";
        HttpManager.getMineServiceApi().getCircleConfig(pos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<BaseResponse<CircleConfigBean>>() {
                    @Override
                    public void onNext(BaseResponse<CircleConfigBean> bean) {
                        // A null response or null data leaves completeNum at 0, so step 1 is shown
                        // and the round duration keeps its earlier value.
                        int completeNum = 0;
                        if (bean != null && bean.data != null) {
                            completeNum = bean.data.getCompleteNum();
                        }
                        // Reaching the daily limit tears down the video manager and leaves
                        // currentCompleteNum as it was.
                        if (bean != null && bean.data != null && bean.data.getCompleteNum() >= bean.data.getEveryDayNum()) {
                            EarnVideoDetailManager.getInstance().destroy(activity);
                            return;
                        }
                        currentCompleteNum = completeNum;

                        EarnVideoDetailManager.totalVideoStep = 6;
                        // The step counts the round about to start, cycling from 1 to 6. For
                        // example, completeNum 5 becomes 6 and gives step 6, and completeNum 7
                        // becomes 8 and gives step 2. Step 6 is the round that onEnd treats as an
                        // ad round.
                        completeNum += 1;
                        int mod = completeNum % 6;
                        EarnVideoDetailManager.currentVideoStep = mod == 0 ? 6 : mod;
                        //每多少秒阅读完一篇
                        if (bean != null && bean.data != null) {
                            EarnConstants.EARN_NEWS_DURING = bean.data.getEveryCircleSecond() * 1000;
                        }
                        EarnVideoDetailManager.getInstance().init(activity)
                                .jumpNewVideo();
                    }

                    // Network errors are dropped, so no next item opens until getData runs again.
                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The listener is registered right away, before the response arrives, so it is in place
        // whenever the manager reports a scroll or an end. Each getData call sets it again with
        // the same activity and type.
        EarnVideoDetailManager.getInstance().setListener(new OnTaskEndListener() {
            @Override
            public void onScroll() {
                getData(activity, type);

            }

            @Override
            public void onEnd() {
                String pos = type == TaskType.SEE_HOME_NEWS ? "INFO" : "VIDEO";
                // Every sixth completion is a rewarded-ad round: currentCompleteNum 5 gives receiveType
                // 1.
                int receiveType = (currentCompleteNum + 1) % 6 == 0 ? 1 : 0;

                if (receiveType == 1) {
                    loadRewardAd(activity, type, pos, receiveType);
                } else {
                    receiveCircle(activity, type, pos, receiveType, 0d);
                }


            }
        });
    }

    private static void loadRewardAd(Activity activity, int type, String pos, int receiveType) {
        boolean isInfo = pos.equals("INFO");
        // INFO uses the ZXZQQ position and VIDEO uses SPZQQ.
        AdPosition position = isInfo ? AdPosition.ZXZQQ : AdPosition.SPZQQ;


        GroMoreAdManager.loadRewardAd(position, activity, AdIdUtil.ID_REWARD_AD, new IAdLoadCallBack() {

            @Override
            public void adShow() {

            }

            // The claim is sent only here, after the reward video completes; closing the ad or a
            // load error sends nothing. A money string that fails to parse is claimed as 0.0.
            @Override
            public void adRewardVideoComplete(String money) {
                Log.d("TTMediationSDK", "" + money);
                double moneyD = 0.0;
                try {
                    moneyD = Double.parseDouble(money);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                EarnVideoDetailManager.getInstance().hideLottieView(true);
                EarnVideoDetailManager.getInstance().afterShowRewardVideo();
                receiveCircle(activity, type, pos, receiveType, moneyD);
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adError(AdError adError) {

            }

            @Override
            public void adClick() {

            }
        });
    }

    private static void receiveCircle(Activity activity, int type, String pos, int receiveType, double money) {
        // The coin effect plays before the request is made, so it shows even when the claim fails.
        TaskEarnUtils.INSTANCE.playGold(activity);

        HttpManager.getMineServiceApi().receiveCircle(pos, receiveType, money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResourceSubscriber<BaseResponse<List<EarnTaskFinishBean>>>() {
                    @Override
                    public void onNext(BaseResponse<List<EarnTaskFinishBean>> baseResponse) {
                        if (baseResponse != null && baseResponse.data != null) {
                            // Ad rounds show the reward dialog with the whole list. Normal rounds
                            // float text only for items whose reward type is 1, and then move the
                            // manager on for the video task only.
                            if (receiveType == 1) {
                                EarnDialogUtil.zzRewardDialog(activity, -1, baseResponse.data);
                            } else {
                                for (EarnTaskFinishBean earnTaskFinishBean : baseResponse.data) {
                                    if (earnTaskFinishBean.getRewardType() == 1) {
                                        showAnim(activity, "金币+" + earnTaskFinishBean.getAmount());
                                    }
                                }
                                if (type == TaskType.SEE_HOME_VIDEO) {
                                    EarnVideoDetailManager.getInstance().scroll();
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void showAnim(Activity activity, String content) {
        // Adds the label straight to the decor root, bottom-right, 20 dp from the right and 200 dp
        // from the bottom. Several rewarded items overlap in the same spot.
        ViewGroup decorViewRoot = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        TextView textView = new TextView(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.rightMargin = CommonUtis.dp2px(activity, 20);
        layoutParams.bottomMargin = CommonUtis.dp2px(activity, 200);
        decorViewRoot.addView(textView, layoutParams);

        textView.setText(content);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#00FF00"));

        // The label rises 60 dp from its current offset while fading in from fully transparent,
        // both over 1000 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(textView, "translationY",
                textView.getTranslationY(), CommonUtis.dp2px(activity, 60) * -1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(textView, "alpha", 0.0f, 1);
        animator1.setDuration(1000);
        animator2.setDuration(1000);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The label is removed 400 ms after the animation ends. The handler binds to the
                // calling thread's looper, which is the main thread here because results are
                // observed there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (decorViewRoot != null && textView != null) {
                            decorViewRoot.removeView(textView);
                        }
                    }
                }, 400);
            }
        });
    }


}
