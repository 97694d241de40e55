package com.ixnenex.vod.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.ixnenex.vod.R;

/**
 * View that draws a ring: a full background circle, an arc sweeping mAngle degrees clockwise from
 * the top, and optional centred text. mAngle is set at once by setmProgress, or frame by frame by
 * the animator that setAnimProgress starts, which also rewrites mText. Progress is capped at
 * MAX_PROGRESS and converted to degrees as progress*360/100. Attributes are read once, in init.
 */
public class CircleProgressBar extends View {

    private Paint mPaint;
    private int roundWidth;
    private int progressBarColor;
    private int textColor;
    private float textSize;
    private int inRoundColor;
    private int mProgress = 0;
    /**
     * Text drawn in the centre. If it is empty when drawn, onDraw replaces it with mProgress
     * followed by a percent sign and keeps that value.
     */
    private String mText;
    /**
     * Sweep of the arc in degrees. Drawing reads only this value, not mProgress.
     */
    private int mAngle = 0;
    private static int MAX_PROGRESS = 100;
    private boolean mShowText;
    private boolean isBold;
    private int style;
    private ValueAnimator valueAnimator;
    /**
     * Animation length in milliseconds, passed to ValueAnimator.setDuration.
     */
    private int mAnimDuration = 5000;

    private Context mContext;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init(attrs);
    }

    public int getmProgress() {
        return mProgress;
    }

    public String getmText() {
        return mText;
    }

    /**
     * Reads the styleable by index: 0 into mAnimDuration, 1 the inner ring colour, 3 the arc
     * colour, 4 show-text, 5 bold, 6 the text colour and 2 the stroke width (default 20 px).
     * textSize is not read here; onDraw derives it.
     */
    public void init(AttributeSet attrs) {
        mPaint = new Paint();
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);

        mAnimDuration = typedArray.getColor(0, 5000);

        inRoundColor = typedArray.getColor(1, getResources().getColor(R.color.progress_ring_bg));

        progressBarColor = typedArray.getColor(3, getResources().getColor(R.color.progress_ring));

        mShowText = typedArray.getBoolean(4, false);

        isBold = typedArray.getBoolean(5, false);

        textColor = typedArray.getColor(6, Color.BLACK);

        roundWidth = typedArray.getDimensionPixelOffset(2, 20);

        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates use width/2, so the view is drawn as if square. The radius
        // subtracts half the stroke to keep the stroke inside the view: width 200 and roundWidth
        // 20 give centre 100 and radius 90, with the stroke spanning 80 to 100 from the centre.
        int center = getWidth() / 2; //获取圆心
        int radius = center - roundWidth / 2;
        // 内环配置
        mPaint.setColor(inRoundColor);
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);  //消除锯齿

        mPaint.setColor(inRoundColor);
        canvas.drawCircle(center, center, radius, mPaint); //画出内环

        //正式画进度条
        mPaint.setColor(progressBarColor);
        // A start angle of -90 puts the arc's start at the top, and a positive mAngle sweeps
        // clockwise; for example, 90 ends at the right. useCenter false draws only the stroke, not
        // a wedge.
        canvas.drawArc(new RectF(center - radius, center - radius,
                center + radius, center + radius),
                -90, mAngle, false, mPaint); //根据进度画圆弧

        canvas.save();
        if (mShowText) {
            //画进度百分比
            canvas.translate(center, center);
            mPaint.setStrokeWidth(0);
            mPaint.setColor(textColor);
            if (isBold) {
                mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (TextUtils.isEmpty(mText))
                mText = mProgress + "%";
            // Text size is the radius divided by the number of characters, so longer text is
            // smaller: radius 90 and the text 45% give 30 px.
            textSize = (float) radius / mText.length();
            mPaint.setTextSize(textSize);
            float textWidth = mPaint.measureText(mText);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            // After translating to the centre, x = -width/2 centres the text horizontally, and a
            // baseline at half the text size roughly centres it vertically.
            canvas.drawText(mText, -textWidth / 2, textSize / 2, mPaint);  //画出进度百分比
        }


    }


    public void setAnimDuration(int animDuration) {
        this.mAnimDuration = animDuration;
    }

    /**
     * 执行动画
     *
     * @param mProgress 执行进度到达的 目标进度
     */
    public void setAnimProgress(int mProgress) {
        // Targets above 100 are capped at 100. Negative targets pass through unchanged.
        if (mProgress > MAX_PROGRESS) {
            this.mProgress = MAX_PROGRESS;
        } else {
            this.mProgress = mProgress;
        }

        // Cancels any running animation first, so two animators never update mAngle at the same
        // time.
        stopAnim();

        valueAnimator = new ValueAnimator();

        // The animation always starts from 0, not from the current angle, so each call refills the
        // ring from empty.
        valueAnimator = ValueAnimator.ofInt(0, this.mProgress);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(mAnimDuration);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Uses integer math: a value of 33 gives 33*360/100 = 118 degrees.
                mAngle = value * 360 / MAX_PROGRESS;
                // mText is overwritten on every frame, so text set through setmText is replaced
                // once an animation runs.
                mText = value + "%";
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Sets the angle immediately but does not call invalidate(), so the change appears on the next
     * draw.
     */
    public void setmProgress(int mProgress) {
        if (mProgress > MAX_PROGRESS) {
            this.mProgress = MAX_PROGRESS;
            mAngle = 360;
        } else {
            this.mProgress = mProgress;
            // For example, 25 gives 90 degrees; any value over 100 draws a full 360.
            mAngle = mProgress * 360 / MAX_PROGRESS;
        }

    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    /**
     * cancel() stops updates at the current value, leaving mAngle and mText as the last frame set
     * them.
     */
    public void stopAnim() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
