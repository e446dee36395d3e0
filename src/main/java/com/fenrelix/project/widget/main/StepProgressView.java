/*
 * Draws a semicircular step gauge: a full upper half-circle track with a narrower arc over it,
 * filled in proportion to currentStep out of maxStep. Colors and stroke widths come from XML
 * attributes, and the view measures itself as a square. setCurrentStep caps the value and requests
 * a redraw.
 */
package com.fenrelix.project.widget.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenrelix.project.R;

public class StepProgressView extends View {

    private int mOuterColor;
    private int mOuterWidth;
    private int mInnerColor;
    private int mInnerWidth;

    private Paint mOutPaint;
    private Paint mInnerPaint;

    /**
     * Full-scale value; 5000 steps fill the whole half-circle.
     */
    private int maxStep = 5000;
    private int currentStep = 0;

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //通过TypeArray拿到所设置的自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StepProgressView);
        mOuterColor = typedArray.getColor(R.styleable.StepProgressView_step_outer_color, getResources().getColor(R.color.black));
        // Defaults are raw pixels (10 and 5) when the attributes are absent.
        mOuterWidth = typedArray.getDimensionPixelSize(R.styleable.StepProgressView_step_outer_width, 10);
        mInnerColor = typedArray.getColor(R.styleable.StepProgressView_step_inner_color, getResources().getColor(R.color.design_default_color_on_primary));
        mInnerWidth = typedArray.getDimensionPixelSize(R.styleable.StepProgressView_step_inner_width, 5);
        typedArray.recycle();

        //外弧的画笔
        mOutPaint = new Paint();
        mOutPaint.setAntiAlias(true); //设置抗锯齿
        mOutPaint.setColor(mOuterColor);//设置颜色
        mOutPaint.setStyle(Paint.Style.STROKE); //空心
        mOutPaint.setStrokeWidth(mOuterWidth);//线宽
        mOutPaint.setStrokeCap(Paint.Cap.ROUND); //圆头


        //内弧
        mInnerPaint = new Paint();
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setColor(mInnerColor);
        mInnerPaint.setStrokeWidth(mInnerWidth);
        mInnerPaint.setStrokeCap(Paint.Cap.ROUND); //圆头
        mInnerPaint.setStyle(Paint.Style.STROKE);//空心
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //保持正方形
        int width =MeasureSpec.getSize(widthMeasureSpec);//获取宽度;
        int height=MeasureSpec.getSize(heightMeasureSpec);//获取高度;
        // Uses the smaller of the two offered sizes for both sides: 300×200 becomes 200×200.
        width=width>=height?height:width;
        setMeasuredDimension(width,width);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //外弧
        RectF rectOut = new RectF();
        // Insetting by half the stroke keeps the thick line inside the bounds; integer division
        // makes a width of 15 inset by 7.
        rectOut.left = mOuterWidth/2;//距离左边为画笔的一半宽度的距离
        rectOut.right =  getWidth() - mOuterWidth/2;
        rectOut.top =  mOuterWidth/2;
        rectOut.bottom =  getHeight() - mOuterWidth/2;


        //使用画笔
        canvas.drawArc(rectOut ,180,180,false, mOutPaint);


        //进度条
        RectF rectInner = new RectF();
        // This rect is built from the outer width on purpose, so the thinner progress stroke runs
        // along the middle of the track.
        rectInner.left = mOuterWidth/2;//距离左边为画笔的一半宽度的距离
        rectInner.right =  getWidth() - mOuterWidth/2;
        rectInner.top =  mOuterWidth/2;
        rectInner.bottom =  getHeight() - mOuterWidth/2;

        //百分比
        float percent = (float) currentStep / maxStep;
        //完成部分对应的角度
        float sweepAngle = 180 * percent;
        //使用画笔
        canvas.drawArc(rectInner,180,sweepAngle,false,mInnerPaint);//最后一个值决定完成的角度、弧形。
    }

    /**
     * 设置当前步数
     * @param currentStep 当前步数
     */
    public synchronized void setCurrentStep(int currentStep) {
        // Values above maxStep are capped (6000 becomes 5000). postInvalidate allows the call from
        // a background thread.
        this.currentStep = currentStep > maxStep ? maxStep : currentStep;
        postInvalidate();
    }
}
