/*
 * Singleton that shows a bottom bar with the video-watching task's progress and counts completed
 * videos in a static counter. init replaces any bar in the window with a fresh one, unless the
 * task is already complete. onVideoComplete raises the count, refreshes the bar and notifies the
 * listener.
 */
package com.example.zhuanzhuan.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.zhuanzhuan.R;
import com.example.zhuanzhuan.listener.OnTaskEndListener;

/**
 * 视频观看任务的底部进度提示
 */
public class EarnVideoCompleteDetailManager {
    /**
     * Static like the article manager's counters, so progress survives screens.
     */
    public static int totalVideoStep = 5;//总步骤
    public static int currentStep = 0;//当前步骤的内容
    private static final String TAG = "EarnArticleManager";
    private OnTaskEndListener mListener;
    private TextView tvBottom;
    private Activity mActivity;

    /**
     * 添加底部view
     */
    public void init(Activity activity) {
        mActivity = activity;
        // Removing first keeps repeated init calls from stacking bars. When the task is already
        // done, no new bar is added.
        destroy(activity);
        if (currentStep >= totalVideoStep) return;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        View bottomView = View.inflate(activity, R.layout.layout_newsdetail_bottom, null);
        tvBottom = bottomView.findViewById(R.id.tv_bottom);
        TextView tvTip = bottomView.findViewById(R.id.tv_tip);
        tvTip.setText("小提示:播放完成才可以计入有效播放");
        tvBottom.setText("看" + totalVideoStep + "个可完成任务，已看" + currentStep + "个，加油！");
        bottomView.setId(R.id.sEarnDetailBottom);
        FrameLayout.LayoutParams bottomViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomViewParams.gravity = Gravity.BOTTOM;
        root.addView(bottomView, bottomViewParams);
    }

    //移除底部view
    public void destroy(Activity activity) {
        // The article manager gives its bar the same id, so this also removes that bar if it is
        // present.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        if (root.findViewById(R.id.sEarnDetailBottom) != null) {
            root.removeView(root.findViewById(R.id.sEarnDetailBottom));
        }
    }


    public void onVideoComplete() {
        // Relies on init having set mActivity and tvBottom. The count rises before the check. With
        // a total of 5, going from 4 to 5 still updates the bar and calls onEnd, and only the next
        // call (5 to 6) removes the bar without notifying.
        currentStep++;
        if (currentStep > totalVideoStep) {
            destroy(mActivity);
        } else {
            tvBottom.setText("看" + totalVideoStep + "个可完成任务，已看" + currentStep + "个，加油！");
            if (mListener != null) mListener.onEnd();
        }
    }

    public void setListener(OnTaskEndListener listener) {
        this.mListener = listener;
    }


    public static EarnVideoCompleteDetailManager getInstance() {
        return HOLDER.instance;
    }

    private EarnVideoCompleteDetailManager() {

    }

    private static final class HOLDER {
        private static final EarnVideoCompleteDetailManager instance = new EarnVideoCompleteDetailManager();
    }

}
