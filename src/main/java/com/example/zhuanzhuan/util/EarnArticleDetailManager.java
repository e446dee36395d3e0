/*
 * Singleton that adds a circular reading-progress view and a bottom tip bar to an activity's
 * window, and counts articles read toward a task. init attaches both views and hooks the circle's
 * animation callbacks. Each jumpNewsOrVideo call starts one animation, and each finished animation
 * raises the static count, refreshes the bar and calls the listener. Reaching the total removes
 * the circle. destroy detaches both views and drops the activity.
 */
package com.example.zhuanzhuan.util;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.zhuanzhuan.R;
import com.example.zhuanzhuan.constant.EarnConstants;
import com.example.zhuanzhuan.listener.OnTaskEndListener;
import com.example.zhuanzhuan.widget.CircleView;

public class EarnArticleDetailManager {
    /**
     * Static and reset nowhere in this class, so progress outlives each screen's init and destroy.
     */
    public static int totalNewsStep = 5;//总步骤
    public static int currentNewsStep = 0;//当前步骤的内容
    private CircleView mCircleView;
    private static final String TAG = "EarnArticleManager";
    private OnTaskEndListener mListener;
    private Activity mActivity;
    /**
     * False between the circle's animation start and end callbacks.
     */
    boolean isAnimEnd = true;


    /**
     * Re-entering while the progress view is still attached returns early, so the views and
     * listener are never added twice; the attached circle view is taken up again.
     */
    public EarnArticleDetailManager init(Activity activity) {
        mActivity = activity;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        if (root.findViewById(R.id.sCircleView) != null) {
            mCircleView = root.findViewById(R.id.s_circleview);
            return this;
        }

        View progressView = View.inflate(activity, R.layout.layout_progress_read, null);
        View bottomView = View.inflate(activity, R.layout.layout_newsdetail_bottom, null);
        TextView tvBottom = bottomView.findViewById(R.id.tv_bottom);
        TextView tvTip = bottomView.findViewById(R.id.tv_tip);
        // The bar text starts from the static counters, so a new screen shows progress carried
        // over from earlier articles.
        tvBottom.setText("看" + totalNewsStep + "篇可完成任务，已看" + currentNewsStep + "篇，加油！");
        // Integer division drops the remainder, so 15500 shows as 15.
        tvTip.setText("小提示：每篇文章至少阅读" + EarnConstants.EARN_NEWS_DURING / 1000 + "秒");

        // Fixed ids let init's guard, taskFinish and destroy find these views in the window later.
        progressView.setId(R.id.sCircleView);
        bottomView.setId(R.id.sEarnDetailBottom);

        mCircleView = progressView.findViewById(R.id.s_circleview);
        TextView tvProgress = progressView.findViewById(R.id.tv_progress);
        FrameLayout.LayoutParams progressViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressViewParams.topMargin = CommonUtis.dp2px(activity, 130);
        progressViewParams.rightMargin = CommonUtis.dp2px(activity, 20);
        progressViewParams.gravity = Gravity.RIGHT;
        root.addView(progressView, progressViewParams);

        FrameLayout.LayoutParams bottomViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomViewParams.gravity = Gravity.BOTTOM;
        root.addView(bottomView, bottomViewParams);

        // These callbacks hold the TextViews made in this init call.
        mCircleView.setLoadProgressListener(new CircleView.ILoadProgressListener() {
            @Override
            public void onProgress(int percent) {
                tvProgress.setText(percent + "%");
            }

            @Override
            public void onAnimStart() {
                isAnimEnd = false;
            }

            @Override
            public void onAnimEnd() {
                isAnimEnd = true;
                // Example with total 5: a count going from 4 to 5 shows 5 of 5, removes the circle
                // and calls onEnd. A later end that pushes the count past 5 skips onEnd, so
                // completion is reported once.
                currentNewsStep++;
                if (currentNewsStep >= totalNewsStep) {
                    tvBottom.setText("看" + totalNewsStep + "篇可完成任务，已看" + totalNewsStep + "篇，加油！");
                    taskFinish();
                    if (currentNewsStep == totalNewsStep) {
                        if (mListener != null) mListener.onEnd();
                    }
                } else {
                    tvBottom.setText("看" + totalNewsStep + "篇可完成任务，已看" + currentNewsStep + "篇，加油！");
                    if (mListener != null) mListener.onEnd();
                }

            }
        });
        return this;
    }


    /**
     * Removes only the circle; the bottom bar stays until destroy. Needs the activity stored by
     * init.
     */
    private void taskFinish() {
        ViewGroup root = (ViewGroup) mActivity.getWindow().getDecorView().getRootView();
        if (root.findViewById(R.id.sCircleView) != null) {
            root.removeView(root.findViewById(R.id.sCircleView));
        }
    }

    /**
     * Past the total it removes the circle instead. Otherwise it starts an animation only when
     * none is running, so calls made during a run are ignored.
     */
    public void jumpNewsOrVideo() {
        Log.e(TAG, "跳转并播放新视频");
        if (currentNewsStep >= totalNewsStep) {
            taskFinish();
        } else {
            if (isAnimEnd) mCircleView.startAnim();
        }
    }

    /**
     * Clears the listener and resets the flag so a half-run animation neither counts nor blocks
     * the next start, and lets go of the activity and its circle view; the counters are kept.
     */
    public void destroy(Activity activity) {
        if (mCircleView != null) mCircleView.setLoadProgressListener(null);
        isAnimEnd = true;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        if (root.findViewById(R.id.sCircleView) != null) {
            root.removeView(root.findViewById(R.id.sCircleView));
        }
        if (root.findViewById(R.id.sEarnDetailBottom) != null) {
            root.removeView(root.findViewById(R.id.sEarnDetailBottom));
        }
        mCircleView = null;
        mActivity = null;
    }

    public void setListener(OnTaskEndListener listener) {
        this.mListener = listener;
    }


    public static EarnArticleDetailManager getInstance() {
        return HOLDER.instance;
    }

    private EarnArticleDetailManager() {

    }

    /**
     * Loaded on the first getInstance call, so the JVM's class initialization creates the one
     * instance lazily and thread-safely.
     */
    private static final class HOLDER {
        private static final EarnArticleDetailManager instance = new EarnArticleDetailManager();
    }

}
