/*
 * Scrolls one line of text from right to left on a transparent SurfaceView, drawn by a background
 * thread. The line is mText, followed by the optional mText2 and mTextW, each joined by eight
 * spaces; mText2 can be set to disappear after a given number of passes. setScrollText measures
 * the joined line and calls startScroll. startScroll runs only once surfaceCreated has marked the
 * surface valid, and starts a new MyThread if none is running. The thread moves the text 2 px
 * every frame and sleeps 3 ms between frames. It stops when isStart, canRun or isSurfaceValid
 * turns false, and then draws one last frame at offset 0.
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

import com.ixnenex.vod.R;

public class TwoTimeMarqueeTextSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    static final String TAG = "MarqueeTextSurfaceView";
    Paint paint;
    private SurfaceHolder mHolder;
    private volatile MyThread myThread;
    private volatile String mText = " ";
    private volatile String mTextW = "";
    private volatile String mText2 = "";
    private volatile String oldText = "";
    /**
     * The x position where the line is drawn; it starts at the clip's right edge and decreases by
     * 2 each frame.
     */
    private volatile int xOffset = 0;// 文字移动偏移量
    /**
     * Set to true in surfaceCreated; while false, startScroll does nothing and the draw loop
     * exits.
     */
    private volatile boolean isSurfaceValid = false;// 从窗口分离时，将此属性置为false
    private float fontSize = 12;// 字号
    private int textColor;
    /**
     * Number of full passes after which mText2 is removed; 0 means it is never removed
     * automatically.
     */
    private int mScrollTimeEnd = 0;
    private int mScrollTime = 0;

    private volatile boolean isStart;
    private boolean isText2;
    private OnStringFinishedListener listener;

    public interface OnStringFinishedListener {
        void onFinished();
    }

    public void setOnStringFinishedListener(OnStringFinishedListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        mText = text;
        setScrollText();
    }

    public String getText() {
        return mText;
    }

    public void setTextW(String text) {
        mTextW = text;
        setScrollText();
    }

    /**
     * Shows text as a second segment for num full passes, restarting the pass count.
     */
    public void setText2(String text, int num) {
        mText2 = text;
        mScrollTimeEnd = num;
        mScrollTime = 0;
        setScrollText();
    }

    public void clearText2() {
        mText2 = "";
        mScrollTimeEnd = 0;
        setScrollText();
    }

    /**
     * Rebuilds the drawn line and its pixel width. Example: mText "A", mText2 "B" and an empty
     * mTextW give "A" + eight spaces + "B". Setting isStart lets the draw loop run, and
     * startScroll restarts the line from the right edge. Needs paint from init.
     */
    public void setScrollText() {
        String text2 = "";
        if (!TextUtils.isEmpty(mText2)) {
            text2 = "        " + mText2;
        }
        String textW = "";
        if (!TextUtils.isEmpty(mTextW)) {
            textW = "        " + mTextW;
        }
        String text = mText + text2 + textW;
        Rect rect = new Rect();
        oldText = text;
        paint.getTextBounds(oldText.toCharArray(), 0, oldText.length(), rect);
        textWidth = rect.width();
        isStart = true;
        startScroll();
    }

    /**
     * Clears isStart, so a running draw loop ends at its next check. The pass count restarts only
     * when the text differs.
     */
    public void setScrollText(String text) {
        if (text == null) {
            return;
        }
        if (!mText.equals(text)) {
            mScrollTime = 0;
        }
        Rect rect = new Rect();
        paint.getTextBounds(mText.toCharArray(), 0, mText.length(), rect);
        textWidth = rect.width();
        mText = text;
        isStart = false;
        startScroll();
    }

    /**
     * Initial clip area, replaced in surfaceChanged by the view's size minus left padding.
     */
    private Rect mRect = new Rect(200, 10, 1280, 80);
    volatile int textWidth = 0;

    private void handlerDrawInternal(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Clears the previous frame to full transparency, because the surface keeps old pixels.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        canvas.save();
        canvas.clipRect(mRect);

        // Half the clip's bottom edge, computed in integers; a height of 80 gives a baseline of
        // 40.
        float baseline = mRect.bottom / 2;

        canvas.drawText(oldText, xOffset, baseline, paint);

        // 文字完全移出左侧后，从右侧重新开始滚动
        if (xOffset < -textWidth) {
            // Example: with textWidth 300 and right edge 1280, the offset goes 1280, 1278, … down
            // to -302 (about 791 frames), then jumps back to 1280 and counts one pass. Reaching
            // mScrollTimeEnd clears mText2, and the line is rebuilt. The listener is called on the
            // drawing thread after every pass.
            xOffset = mRect.right;
            mScrollTime++;
            if (mScrollTimeEnd > 0 && mScrollTime == mScrollTimeEnd) {
                clearText2();
            }
            if (listener != null) {
                listener.onFinished();
            }
        } else {
            xOffset -= 2;
        }
        canvas.restore();
    }

    public void init() {
        // Putting the surface on top with a TRANSPARENT format lets the view show what lies behind
        // it outside the text.
        setZOrderOnTop(true);

        mHolder = getHolder();
        mHolder.addCallback(this);

        // This thread is not started here; startScroll replaces it whenever it is not alive.
        myThread = new MyThread(mHolder);
        mHolder.setFormat(PixelFormat.TRANSPARENT);

        // Uses fontSize and textColor as they stand when init runs. Only the two-argument
        // constructor reads attributes first; the others keep size 12 and color 0.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        fontHeight = getFontHeight(paint);
    }

    /**
     * Measures the bounds of one CJK glyph and returns its pixel height.
     */
    private static float getFontHeight(Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds("这", 0, 1, rect);
        return rect.height();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets the draw loop end and keeps startScroll from restarting it.
        isSurfaceValid = false;
    }

    public void startScroll() {
        if (!isSurfaceValid) {
            return;
        }
        // Restarts the line at the right edge. A thread that is still alive keeps running with
        // canRun set again.
        xOffset = mRect.right;
        myThread.canRun = true;
        if (!myThread.isAlive()) {
            myThread = new MyThread(mHolder);
            myThread.start();
        }
    }

    public void stopScroll() {
        // The thread notices this at its next loop check and then draws its final frame at offset
        // 0.
        myThread.canRun = false;
        xOffset = 0;
    }

    private final int EVENT_TWO_M = 1001;

    float fontHeight=0;

    /**
     * 绘制的线程
     *
     */
    public class MyThread extends Thread {
        private SurfaceHolder holder;
        public volatile boolean canRun = true;

        public MyThread(SurfaceHolder surfaceHolder) {
            this.holder = surfaceHolder;
        }

        @Override
        public void run() {
            Canvas c = null;
            // The three flags are read again before every frame, so clearing any one of them stops
            // the loop after the current frame.
            while (isStart && canRun && isSurfaceValid) {
                try {
                    c = this.holder.lockCanvas();
                    // lockCanvas can return null, for example while the surface is gone.
                    // handlerDrawInternal skips a null canvas, and the finally block posts only a
                    // non-null one.
                    handlerDrawInternal(c);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (c != null && holder != null) {
                            this.holder.unlockCanvasAndPost(c);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Thread.sleep(3);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                // One last frame with the text at the left edge, drawn after the loop ends.
                xOffset = 0;
                c = this.holder.lockCanvas();
                handlerDrawInternal(c);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    this.holder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Fixes the buffer at the reported size and rebuilds the clip from the left padding to the
        // full width and height.
        holder.setFixedSize(width, height);
        mRect = new Rect(getPaddingLeft(), 0, getWidth(), getHeight());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Must be set before the calls below, because startScroll does nothing while the surface
        // is invalid.
        isSurfaceValid = true;
        setText(mText);
        setScrollText();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public TwoTimeMarqueeTextSurfaceView(Context context) {
        super(context);

        init();
    }

    public TwoTimeMarqueeTextSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextSurfaceView);
        // Attribute 0 is the text size, 45 px by default; attribute 3 is the color, opaque white
        // by default.
        fontSize = typedArray.getDimension(0, 45f);
        textColor = typedArray.getColor(3, 0xffffffff);
        typedArray.recycle();
        init();
    }

    public TwoTimeMarqueeTextSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


}
