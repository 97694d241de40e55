/*
 * Draws one line of text scrolling right to left on a transparent SurfaceView, repeating a set
 * number of passes, using a background drawing thread. The line is mText, optionally followed by
 * mText2. setScrollText builds the line, measures its width and starts the thread; on each frame,
 * handlerDrawInternal moves the text 2 px left, counts finished passes and stops once the count
 * reaches mScrollTimeEnd. The UI thread and the draw thread share xOffset, isStart, isSurfaceValid
 * and canRun. Surface callbacks gate drawing: nothing starts before surfaceCreated, and
 * surfaceDestroyed stops the thread and joins it.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixnenex.vod.common.Constant;

public class oldTwoTimeMarqueeTextSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    Paint paint;
    private String mText = " ";
    private String mText2 = " ";
    private String oldText = "";
    /**
     * X position of the text's left edge in pixels. It resets to the surface width at the start of
     * each pass.
     */
    private volatile int xOffset = 0;
    private SurfaceHolder mHolder;
    /**
     * 控制绘图线程启停
     */
    private volatile boolean isStart;
    private volatile boolean isSurfaceValid = false;

    private float fontSize = 12f;//字体大小

    /**
     * mScrollTimeEnd is the number of passes for the current line, and mScrollTime counts finished
     * passes; frames draw text only while the two differ.
     */
    private int mScrollTimeEnd = 2;
    private int mScrollTimeEndDef = 2;

    private int mScrollTime = 0;
    private final int EVENT_TWO_M = 1001;

    private OnStringFinishedListener listener;
    static final String TAG = "MarqueeTextSurfaceView";

    public interface OnStringFinishedListener {
        void onFinished();
    }

    public void setOnStringFinishedListener(OnStringFinishedListener listener) {
        this.listener = listener;
    }

    private int textColor = 0Xffffffff;
    private MyThread myThread;

    /**
     * Constructors other than the attribute one keep the 12 px font and white color.
     */
    public oldTwoTimeMarqueeTextSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public oldTwoTimeMarqueeTextSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, com.ixnenex.vod.R.styleable.MarqueeTextSurfaceView);
        int font = Constant.mSysDataBean.scrollfontsize;
        // The font size falls back to 45 when the system setting is 0. Styleable index 0 is read
        // as a dimension and index 3 as a color.
        fontSize = ta.getDimension(0, font == 0 ? 45 : font);
        textColor = ta.getColor(3, 0Xffffffff);
        ta.recycle();
        init();
    }

    public oldTwoTimeMarqueeTextSurfaceView(Context context) {
        super(context);
        init();
    }

    int textWidth = 0;

    /**
     * 获取的是第一行的高度，多行的不管。。
     */
    private static float getFontHeight(Paint paint) {
        // Measures one sample glyph, so the height does not depend on the text being shown.
        Rect boundsText = new Rect();
        String str = "这";
        paint.getTextBounds(str, 0, str.length(), boundsText);
        return boundsText.height();
    }

    float fontHeight = 0;

    private void handlerDrawInternal(Canvas canvas) {
        if (canvas == null)
            return;
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//清空画布
        int hh = mHolder.getSurfaceFrame().height();
        int ww = mHolder.getSurfaceFrame().width();
        // Centers the glyph vertically: a 61 px surface with a 30 px glyph gives 30 + 15 = 45 as
        // the baseline, since hh / 2 is integer division.
        float realHeight = hh / 2 + fontHeight / 2;
        if (mScrollTime != mScrollTimeEnd) {
            canvas.drawText(oldText, xOffset, realHeight, paint);
            // A pass ends when the text's right edge has left the screen. With width 1080 and text
            // width 500, that takes about (1080 + 500) / 2 = 790 frames.
            if (xOffset < -textWidth) {
                xOffset = ww;
                mScrollTime += 1;
                // After the last pass both counters are set to the default, so they stay equal and
                // later frames draw nothing until setScrollText sees a changed line and zeroes
                // mScrollTime. Setting isStart to false ends the draw loop.
                if (mScrollTime == mScrollTimeEnd) {
                    isStart = false;
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);//清空画布
                    mScrollTimeEnd = mScrollTimeEndDef;
                    mScrollTime = mScrollTimeEndDef;
                }
                // onFinished fires after every pass, not only the last.
                if (listener != null)
                    listener.onFinished();
            } else {
                xOffset -= 2;
            }
        }
    }

    public void clearText2() {
        // setText2("") also resets the end count to the default. If the text is scrolling, the
        // line is rebuilt from mText alone, and setting mScrollTime to 1 afterwards leaves one
        // more pass under a default of 2.
        setText2("");
        if (isStart) {
            setScrollText();
            mScrollTime = 1;
        }
    }

    public String getText() {
        return mText;
    }

    public void init() {
        // Called from every constructor after the font size and color are set. The surface is
        // placed on top and made transparent so only the text shows, and the first MyThread is
        // created here but not started.
        setZOrderOnTop(true);
        mHolder = getHolder();
        mHolder.addCallback(this);
        myThread = new MyThread(mHolder);
        mHolder.setFormat(PixelFormat.TRANSPARENT);//设置surfaceview透明
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        fontHeight = getFontHeight(paint);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Makes the draw loop exit at its next check.
        isSurfaceValid = false;
    }

    public void setScrollText(String newText) {
        // A null value is ignored. A changed text zeroes the pass count, then setScrollText()
        // rebuilds the line and restarts scrolling.
        if (newText != null) {
            if (!mText.equals(newText))
                mScrollTime = 0;
            Rect boundsText = new Rect();
            paint.getTextBounds(mText.toCharArray(), 0, mText.length(), boundsText);
            textWidth = boundsText.width();
            mText = newText;
            setScrollText();
        }
    }

    public void setText(String mText) {
        // Only stores the text; nothing changes on screen until setScrollText runs.
        this.mText = mText;
    }

    public void setText2(String newText) {
        setText2(newText, mScrollTimeEndDef);
    }

    /**
     * 开启线程播放
     */
    public void startScroll() {
        // Does nothing before surfaceCreated or after surfaceDestroyed. Each call restarts the
        // text at the right edge. A live thread is reused, but a finished Java thread cannot be
        // restarted, so a new one is created.
        if (!isSurfaceValid)
            return;
        xOffset = mHolder.getSurfaceFrame().width();
        myThread.canRun = true;
        if (!myThread.isAlive()) {
            myThread = new MyThread(mHolder);
            myThread.start();
        }
    }

    /**
     * 结束线程播放
     */
    public void stopScroll() {
        // The loop ends after its current frame, and the thread's closing draw then uses xOffset
        // 0.
        myThread.canRun = false;
        xOffset = 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Marks the surface usable, then builds the line and starts scrolling.
        isSurfaceValid = true;
        setText(mText);
        setScrollText();
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the surface buffer at the view's size.
        holder.setFixedSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceValid = false;
        // Waits for the draw thread to exit so that no frame is drawn onto a destroyed surface.
        myThread.canRun = false;
        try {
            myThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setText2(String newText, int newTextO_M) {
        // Stores the second text and the pass count for the next run. The visible line changes
        // only when setScrollText is next called.
        mText2 = newText;
        mScrollTimeEnd = newTextO_M;
    }

    /**
     * 绘图的线程
     */
    public class MyThread extends Thread {
        // 控制线程启停
        public volatile boolean canRun = true;
        private SurfaceHolder holder;

        public MyThread(SurfaceHolder holder) {
            this.holder = holder;
        }


        @Override
        public void run() {
            Canvas canvas = null;
            // 当标志位为true并且SurfaceView有效时
            while (isStart && canRun && isSurfaceValid) {
                try {
                    // 获取Canvas
                    canvas = holder.lockCanvas();
                    // 执行绘图逻辑
                    handlerDrawInternal(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        try {
                            if (holder != null)
                                holder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 控制绘图频率
                try {
                    // This sleep, plus the time to draw, sets the speed of the 2 px-per-frame
                    // scroll.
                    sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // One last frame with xOffset 0 clears the surface and, if passes remain, draws the
            // text at the left edge.
            try {
                xOffset = 0;
                canvas = holder.lockCanvas();
                // 执行绘图逻辑
                handlerDrawInternal(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
        }
    }


    public void setScrollText() {
        String newText;
        // Joins mText and a non-empty mText2 with an eight-space gap, and a changed line restarts
        // the pass count. The width of the whole line decides when handlerDrawInternal ends a
        // pass. isStart is then set and the thread started.
        if (TextUtils.isEmpty(mText2)) {
            newText = mText;
        } else {
            newText = mText + "        " + mText2;
        }
        if (!newText.equals(oldText))
            mScrollTime = 0;
        Rect boundsText = new Rect();
        oldText = newText;
        paint.getTextBounds(newText.toCharArray(), 0, oldText.length(), boundsText);
        textWidth = boundsText.width();
        isStart = true;
        startScroll();
    }

}
