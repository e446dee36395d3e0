/*
 * Draws a full background ring with a progress arc over it that sweeps clockwise from the top as
 * progress grows. startAnim drives mCurrentProgress linearly from 0 to 100. On each animator tick
 * the value is stored, the view is redrawn and the value goes to the listener, which also hears
 * when the run starts and ends. onDraw reads only mCurrentProgress, so the ring shows whatever
 * value the last tick left.
 */
package com.example.zhuanzhuan.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.example.zhuanzhuan.constant.EarnConstants;

/**
 * 阅读进度圆环：startAnim 让进度在 EarnConstants.EARN_NEWS_DURING 毫秒内从 0 走到 100
 */
public class CircleView extends View {

    public interface ILoadProgressListener {
        void onProgress(int percent);

        void onAnimStart();

        void onAnimEnd();
    }

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private ILoadProgressListener mListener;
    private ValueAnimator mAnimator;
    private int mCurrentProgress = 0;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width is 4dp in pixels, for example 12px at density 3. Both paints share it,
        // so the arc lies exactly on the ring.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.parseColor("#33000000"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#FF5A35"));
    }

    /**
     * A null listener stops the callbacks; a running ring keeps turning.
     */
    public void setLoadProgressListener(ILoadProgressListener listener) {
        mListener = listener;
    }

    public void startAnim() {
        // The animator and its listeners are built only once, so repeated calls reuse them and do
        // not stack extra listeners.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofInt(0, 100);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(animation -> {
                mCurrentProgress = (int) animation.getAnimatedValue();
                invalidate();
                if (mListener != null) mListener.onProgress(mCurrentProgress);
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (mListener != null) mListener.onAnimStart();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mListener != null) mListener.onAnimEnd();
                }
            });
        }
        // The duration is set on every call, so each start uses the constant's current value.
        mAnimator.setDuration(EarnConstants.EARN_NEWS_DURING);
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the oval by half the stroke keeps the whole stroke inside the padded bounds
        // instead of clipped at the edges.
        float half = mRingPaint.getStrokeWidth() / 2;
        mRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(mRect, mRingPaint);
        // The arc starts at -90 degrees, the top, and sweeps clockwise. At progress 25 the sweep
        // is 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(mRect, -90, 360f * mCurrentProgress / 100, false, mProgressPaint);
    }
}
