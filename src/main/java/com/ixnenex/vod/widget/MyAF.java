/*
 * Draws a row of vertical bars whose tops are picked at random on every draw, filled through a
 * linear gradient paint set up from XML attributes. setPaint reads count, speed, spacing and
 * colors at construction, onSizeChanged derives bar width and height and builds the shader, and
 * onDraw uses both. While isAnim is true each draw schedules the next one after mSpeed
 * milliseconds, giving a self-repeating animation; stopAnim lets the loop end after one more
 * frozen frame.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixnenex.vod.R;

import java.text.DecimalFormat;

public class MyAF extends View {
    /**
     * 矩形画笔
     */
    private Paint mRectPaint;
    /**
     * 矩形个数
     */
    private int mRectCount;
    /**
     * 矩形的宽度
     */
    private int mRectWidth;
    /**
     * 矩形的高度
     */
    private int mRectHeight;
    /**
     * 矩形之间的间隔
     */
    private int offset;
    /**
     * 顶部颜色
     */
    private int topColor;
    /**
     * 底部颜色
     */
    private int downColor;
    /**
     * Delay in milliseconds between animation frames, passed to postInvalidateDelayed; defaults to
     * 300.
     */
    private int mSpeed;
    /**
     * When true, onSizeChanged gives the paint a round stroke cap.
     */
    private boolean isAdd;
    private boolean isAnim = true;//开始就开始动画

    public MyAF(Context context) {
        super(context);
        setPaint(context, null);
    }

    public MyAF(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaint(context, attrs);
    }

    public MyAF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPaint(context, attrs);
    }

    /**
     * Divides as float, formats to two decimals and parses back, e.g. (1, 3) gives "0.33" and then
     * 0.33; the comma is swapped for a dot because locales with a comma decimal separator would
     * produce text Double.parseDouble cannot read.
     */
    public static double txfloat(int x, int y) {
        DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
        return Double.parseDouble(df.format((float) x / y).replace(',', '.'));
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each animated frame picks new random tops and re-posts itself, so the bars keep moving
        // until stopAnim clears isAnim.
        if (isAnim) {
            for (int i = 0; i < mRectCount; i++) {
                double n = Math.random();

                // Bar i runs from i*w+offset to (i+1)*w, so with view width 105, offset 5 and 10
                // bars, w is 10 and bar 0 spans 5 to 10, bar 1 spans 15 to 20; the top at height*n
                // means a larger n gives a shorter bar.
                canvas.drawRect(i * mRectWidth + offset, (float) (mRectHeight * n), mRectWidth * (i + 1), mRectHeight, mRectPaint);
            }
            postInvalidateDelayed(mSpeed);
        } else {
            // No redraw is posted here, so the bars keep this last random layout until the next
            // invalidate.
            for (int i = 0; i < mRectCount; i++) {
                txfloat(i + 1, mRectCount);
                double p = Math.random();
                // Math.random can return exactly 0, which would draw a full-height bar; that case
                // is lifted to 0.1.
                if (p == 0) {
                    p = 0.1;
                }
                canvas.drawRect(i * mRectWidth + offset, (float) (mRectHeight * p), mRectWidth * (i + 1), mRectHeight, mRectPaint);
            }
        }


    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 经过测量后，获得view自己的宽和高
        int viewWidth = getWidth();
        mRectHeight = getHeight();
        // Integer division by mRectCount, so a count of 0 from XML throws ArithmeticException
        // here.
        mRectWidth = (viewWidth - offset) / mRectCount;
        //初始化着色器
        LinearGradient linearGradient = new LinearGradient(0, 0, mRectWidth, mRectHeight, topColor, downColor, Shader.TileMode.CLAMP);
        //给画笔添加颜色
        mRectPaint.setShader(linearGradient);
        //如果设置了则添加圆角效果
        if (isAdd) {
            mRectPaint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public void setPaint(Context context, AttributeSet attrs) {
        // Attributes are read by their index in the MyAF styleable array, so these numbers depend
        // on the order attributes are declared there.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyAF);
        mRectPaint = new Paint();
        //初始化画笔颜色
        mRectPaint.setColor(typedArray.getColor(4, ContextCompat.getColor(context, R.color.black)));

        //初始化顶部和底部颜色
        topColor = typedArray.getColor(4, ContextCompat.getColor(context, R.color.black));
        downColor = typedArray.getColor(1, ContextCompat.getColor(context, R.color.black));

        //初始化矩形的个数
        mRectCount = typedArray.getInt(0, 10);
        //初始化矩形的速度
        mSpeed = typedArray.getInt(3, 300);
        //初始化矩形的间隔
        offset = (int) typedArray.getDimension(2, 5f);
        //初始化矩圆角设置
        isAdd = typedArray.getBoolean(5, false);
        //释放资源
        typedArray.recycle();
    }

    /**
     * invalidate restarts the self-posting loop in onDraw.
     */
    public void startAnim() {
        isAnim = true;
        invalidate();
    }

    /**
     * A redraw already posted by the animation still runs, but it takes the non-animated branch
     * and posts nothing further.
     */
    public void stopAnim() {
        isAnim = false;
        invalidate();
    }

}
