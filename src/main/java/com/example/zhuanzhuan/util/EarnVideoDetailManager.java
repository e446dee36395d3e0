/*
 * Shows a floating task widget over the current activity's window: a circular progress view, a
 * "current/total" step counter, a hint text with an arrow, and two Lottie animations, one a hand
 * and one a red packet. init inflates the widget and attaches it only if no view with the widget's
 * fixed id is already present, then wires the CircleView callbacks. jumpNewVideo starts a circle
 * animation, and the end callback either shows the finished state or asks the OnTaskEndListener
 * for the next item. The step counts are static and shared with outside code, while the circle
 * counter and the two flags are instance state that destroy resets along with the widget.
 */
package com.example.zhuanzhuan.util;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.example.zhuanzhuan.R;
import com.example.zhuanzhuan.listener.OnTaskEndListener;
import com.example.zhuanzhuan.widget.CircleView;

/**
 * 赚视频详情
 */

public class EarnVideoDetailManager {
    private static final String TAG = "EarnVideoDetailManager";
    private TextView tvCounts;
    private CircleView circleView;
    /**
     * Counts circles that ended before the task was finished; even values show the hint and arrow,
     * odd values let scroll forward to the listener.
     */
    private int countCircle = 0;

    /**
     * Both steps are static, so any caller can change them; the widget shows them as
     * "current/total", and destroy resets only currentVideoStep.
     */
    public static int totalVideoStep = 4;
    public static  int currentVideoStep = 0;
    private TextView tvLeftTip;
    private ImageView ivJiantou;
    private Activity mActivity;

    /**
     * True between the end of one circle and the start of the next; jumpNewVideo refuses to start
     * a new circle while it is false.
     */
    private boolean isAnimEnd = false;
    private LottieAnimationView lottieRedPacket;
    private LottieAnimationView lottieHand;

    /**
     * Set only when init really adds the widget, so the first jumpNewVideo can start a circle
     * before any circle has ended; jumpNewVideo and destroy clear it.
     */
    private  boolean isFirstInit = false;//记录第一次进入

    /**
     * Private so the only instance is the one held by HOLDER.
     */
    private EarnVideoDetailManager() {
    }
    public EarnVideoDetailManager init(Activity activity) {
        mActivity = activity;
        ViewGroup win = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        View sEarnVideoDetail = win.findViewById(R.id.sEarnVideoDetailBottom);
        // When the widget is already attached this returns at once, so the view fields and the
        // progress listener stay as bound by the earlier call.
        if (sEarnVideoDetail != null) return this;
        isFirstInit = true;

        View taskDetailBottom = View.inflate(activity, R.layout.layout_videodetail_bottom, null);
        taskDetailBottom.setId(R.id.sEarnVideoDetailBottom);
        lottieRedPacket = taskDetailBottom.findViewById(R.id.animation_view_redpacket);
        lottieHand = taskDetailBottom.findViewById(R.id.animation_view_hand);
        circleView = taskDetailBottom.findViewById(R.id.s_circleview);
        tvCounts = taskDetailBottom.findViewById(R.id.tv_counts);
        tvLeftTip = taskDetailBottom.findViewById(R.id.tv_left_tip);
        ivJiantou = taskDetailBottom.findViewById(R.id.iv_jiantou);
        // The shown count is capped at the total, e.g. current 5 and total 4 shows "4/4".
        tvCounts.setText((currentVideoStep > totalVideoStep ? totalVideoStep : currentVideoStep) + "/" + totalVideoStep);

        //lottie
        playLottieAnim(lottieRedPacket, "lottie/jinbi/data.json", "lottie/jinbi/images", false, false);
        // The coin animation above is only loaded and does not play yet; the hand loops forever
        // and plays at once.
        playLottieAnim(lottieHand, "lottie/shouzhi/data.json", "lottie/shouzhi/images", true, true);
        lottieRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the red packet asks for the next item and then plays the coin animation
                // once.
                if (listener != null) {
                    //获取下一个数据
                    listener.onEnd();
                }
                playLottieAnim(lottieRedPacket, "lottie/jinbi/data.json", "lottie/jinbi/images", false, true);
            }
        });

        // The decor view is a FrameLayout, so these params pin the widget to the bottom-right
        // corner, 130 dp above the bottom edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.bottomMargin = CommonUtis.dp2px(activity, 130);
        win.addView(taskDetailBottom, layoutParams);

        circleView.setLoadProgressListener(loadProgressListener);
        return this;
    }

    /**
     * Loads the animation JSON and its image folder from assets; a repeat count of 0 plays it
     * once, and with isPlay false it is only prepared.
     */
    private void playLottieAnim(LottieAnimationView lottieAnimationView, String animResPath, String animPicPath, boolean loop, boolean isPlay) {
        lottieAnimationView.setAnimation(animResPath);
        lottieAnimationView.setRepeatCount(loop ? LottieDrawable.INFINITE : 0);
        lottieAnimationView.setImageAssetsFolder(animPicPath);
        if (isPlay) lottieAnimationView.playAnimation();
    }

    CircleView.ILoadProgressListener loadProgressListener = new CircleView.ILoadProgressListener() {
        @Override
        public void onAnimStart() {
            Log.e(TAG, "onAnimStart");
            // Unlike init, this shows the raw step, so a step above the total is printed as is.
            int count = EarnVideoDetailManager.currentVideoStep;
            tvCounts.setText(count + "/" + totalVideoStep);
            isAnimEnd = false;
        }

        @Override
        public void onAnimEnd() {
            Log.e(TAG, "onAnimEnd");
            isAnimEnd = true;
            // Once the step reaches the total, no more items are requested and both animations are
            // made visible.
            if (EarnVideoDetailManager.currentVideoStep >= totalVideoStep) {
                //完成任务
                hideLottieView(false);

            } else {
                // The counter rises first, so the second, fourth and later circles show the hint
                // and arrow; they stay until jumpNewVideo hides them.
                countCircle++;
                if (countCircle % 2 == 0) {
                    tvLeftTip.setVisibility(View.VISIBLE);
                    ivJiantou.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    //获取下一个数据
                    listener.onEnd();
                }
            }
        }

        @Override
        public void onProgress(int percent) {

        }
    };

    /**
     * Removing the widget lets the next init build a fresh one and mark the first entry again.
     */
    public void destroy(Activity activity) {
        if (circleView!=null)circleView.setLoadProgressListener(null);
        countCircle = 0;
        currentVideoStep = 0;
        isFirstInit = false;
        Log.e(TAG, "destroy");
        //获取父布局底部 sEarnVideoDetailBottom
        ViewGroup win = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        if (win.findViewById(R.id.sEarnVideoDetailBottom)!=null) win.removeView(win.findViewById(R.id.sEarnVideoDetailBottom));
    }

    public void jumpNewVideo() {
        Log.e(TAG, "跳转并播放新视频");
        //播放完成后再做操作
        if (!isAnimEnd && !isFirstInit) return;
        tvLeftTip.setVisibility(View.GONE);
        ivJiantou.setVisibility(View.GONE);
        //切换
        hideLottieView(true);
        // Both branches clear the first-entry flag and start a circle; only the log differs.
        if (EarnVideoDetailManager.currentVideoStep >= totalVideoStep) {
            //展示已经完成的任务
            Log.e(TAG, "展示已经完成的任务");
            isFirstInit = false;
            circleView.startAnim();

        } else {
            isFirstInit = false;
            circleView.startAnim();
        }
    }

    /*重置计数显示*/
    public void afterShowRewardVideo() {
        // Resets only the text; currentVideoStep keeps its value and the next circle start shows
        // it again.
        tvCounts.setText(0 + "/" + totalVideoStep);
    }

    /*是否显示完成任务提示*/
    public void isShowTaskComplete(boolean isShow) {
    }

    public void scroll() {
        // Forwards only on odd counts after an ended circle, e.g. count 3 calls onScroll while
        // count 2 just logs.
        if (isAnimEnd && countCircle % 2 == 1) {
            //切换
            if (listener != null) listener.onScroll();
        } else {
            Log.e(TAG, "当前count:" + countCircle + ";没有触发转圈圈");
        }
    }

    //隐藏底部的手
    public void hideLottieView(boolean isHand) {
        // Both views always get the same visibility: true makes both invisible and false makes
        // both visible.
        lottieHand.setVisibility(isHand ? View.INVISIBLE : View.VISIBLE);
        lottieRedPacket.setVisibility(!isHand ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * May stay null; every use checks it first.
     */
    private OnTaskEndListener listener;

    public void setListener(OnTaskEndListener listener) {
        this.listener = listener;
    }

    public static EarnVideoDetailManager getInstance() {
        return HOLDER.instance;
    }

    /*静态创建为了能够只存在一份*/
    private final static class HOLDER {
        /**
         * Created once, when HOLDER is first loaded by the first getInstance call.
         */
        private final static EarnVideoDetailManager instance = new EarnVideoDetailManager();
    }
}
