/*
 * Runs a single shared progress animation that widens a view and pauses for user interaction.
 * Callers configure the singleton with chained setters and then call startAnim. The first run
 * pauses itself after originTime seconds, and each touch release on the touch view resumes it for
 * clickTime seconds. The listener hears onEnd when the width reaches its end. onDestroy clears the
 * state so the next screen starts over.
 */
package com.fenrelix.project.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.example.zhuanzhuan.listener.OnTaskEndListener;
import com.example.zhuanzhuan.util.CommonUtis;

public class KkzAnimManager {
    /**
     * Main-looper handler, so the delayed pause runs on the UI thread that drives the animator.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private OnTaskEndListener listener;

    /**
     * Seconds for the whole width animation; startAnim converts this to milliseconds.
     */
    private int totalTime = 15;

    private int originTime = 3;
    private int clickTime = 2;
    private int moveTime = 4;
    private View progressView;
    private View touchView;
    private int currentPlayTime = 0;
    private ValueAnimator valueAnimator;

    private boolean isFirst = true;

    private KkzAnimManager() {}

    /**
     * The holder class loads on the first getInstance call, so the one instance is created lazily
     * and only once.
     */
    private static final class Holder {
        private static final KkzAnimManager instance = new KkzAnimManager();
    }

    public static KkzAnimManager getInstance() {
        return Holder.instance;
    }

    public KkzAnimManager setTotalTime(int time){
        totalTime = time;
        return this;
    }
    public KkzAnimManager setAnimListener(OnTaskEndListener listener){
        this.listener = listener;
        return this;
    }

    public KkzAnimManager setOriginTime(int time){
        originTime = time;
        return this;
    }
    public KkzAnimManager setClickTime(int time){
        clickTime = time;
        return this;
    }

    public KkzAnimManager setAnimView(View view){
        progressView = view;
        return this;
    }
    public KkzAnimManager setTouchView(View view){
        touchView = view;
        // valueAnimator must exist by the first ACTION_UP, so startAnim has to run before the user
        // can tap. Removing the pending pause first makes repeated taps restart the clickTime
        // window instead of stacking pauses. Returning false leaves the event to the view.
        touchView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    valueAnimator.resume();
                    handler.removeCallbacks(pauseRunnable);
                    handler.postDelayed(pauseRunnable,clickTime*1000);
                }
                return false;
            }
        });
        return this;
    }

    public void startAnim() {
        // The cast requires progressView's parent to be a FrameLayout. The same params object is
        // changed and reapplied on every frame.
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) progressView.getLayoutParams();
        // The width animates from 0 to the screen width less 16 dp twice.
        valueAnimator = ValueAnimator.ofInt(0, CommonUtis.getScreenWidth(progressView.getContext()) - CommonUtis.dp2px(progressView.getContext(), 16 * 2));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                currentPlayTime = (int) animation.getCurrentPlayTime();
                int animatedValue = (int) animation.getAnimatedValue();
                layoutParams.width = animatedValue;
                progressView.setLayoutParams(layoutParams);

                // 首次播放到 originTime 秒后暂停，等待用户触摸继续
                if (isFirst) {
                    // Play time is in milliseconds, so with originTime 3 the first frame past 3000
                    // ms pauses the animation, and isFirst keeps this from happening again.
                    if (currentPlayTime > originTime * 1000) {
                        valueAnimator.pause();
                        isFirst = false;
                    }
                }
            }
        });
        valueAnimator.setDuration(totalTime * 1000);
        valueAnimator.start();
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });

    }

    private Runnable pauseRunnable=new Runnable() {
        public void run() {
            valueAnimator.pause();
        }
    };

    /**
     * Resets isFirst so the next startAnim pauses at originTime again, drops the pending pause and
     * the screen's views and listener, then cancels without reporting an end. The touch listener
     * stays on the old view.
     */
    public void onDestroy(){
        isFirst = true;
        handler.removeCallbacks(pauseRunnable);
        listener = null;
        progressView = null;
        touchView = null;
        if (valueAnimator!=null){
            valueAnimator.cancel();
        }

    }
}
