/*
 * Shows a page number, a total and a seek bar that reflects the position, with previous and next
 * buttons. Page and total live only as text in two TextViews and are parsed whenever needed.
 * Releasing a drag on the seek bar maps its progress to a page, shows it and reports it to the
 * listener along with a direction. The buttons first ask the listener through onLast or onNext
 * and, if it agrees, move only the seek bar. scrollLastPage, scrollNextPage and setPage change the
 * shown values without any callback.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.R;

public class PageView extends RelativeLayout implements View.OnClickListener {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    /**
     * True after a drag has set the page, false after a button click has moved the progress.
     */
    public boolean isTouchProgress = false;
    public int canClick = 0;
    /**
     * Returned by the seek bar's touch listener; when true the touch is consumed before the
     * SeekBar sees it, so it cannot be dragged.
     */
    public boolean click = false;
    private TextView mPage, mTotal;
    private SeekBar mPageSeek;
    private Context mContext;
    private ScaleButton mLast, mNext;
    private OnPageChangeListener listener;
    private boolean isFirst = true;

    public PageView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated apart and then added, so the lookups below search the children and not this
        // view, which may carry the same id as the page number.
        View view = inflater.inflate(R.layout.view_page, this, false);
        addView(view);
        mPageSeek = view.findViewById(R.id.pageSeek);
        mPage = view.findViewById(R.id.page);
        mTotal = view.findViewById(R.id.total);
        mLast = view.findViewById(R.id.last);
        mNext = view.findViewById(R.id.next);
        mLast.setOnClickListener(this);
        mNext.setOnClickListener(this);

        mPageSeek.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return click;
            }
        });
        // The thumb is the seek_thume bitmap stretched to dp28 by dp8, with pixel sizes cut to
        // ints.
        mPageSeek.setThumb(zoomImage(R.drawable.seek_thume, (int) getResources().getDimension(R.dimen.dp28), (int) getResources().getDimension(R.dimen.dp8)));
        mPageSeek.setPadding(0, (int) getResources().getDimension(R.dimen.dp15), 0, (int) getResources().getDimension(R.dimen.dp15));
        mPageSeek.setThumbOffset(0);
        //seekbar设置进度条监听器
        mPageSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A 1-of-1 pager ignores drags.
                if (mPage.getText().toString().equals("1") && mTotal.getText().toString().equals("1")) {
                    return;
                }
                int oldPage = getPage();
                int total = Integer.parseInt(mTotal.getText().toString());
                // Progress is read as a percentage of the total with integer division, e.g. total
                // 7 and progress 50 gives 350/100 = 3, while progress 10 gives 70/100 = 0, which
                // is then raised to page 1.
                int p = total * seekBar.getProgress() / 100;
                p = p == 0 ? 1 : p;//最小为第1页
                mPage.setText(p + "");
                isTouchProgress = true;
                if (listener != null) {
                    // LEFT is reported when the new page is lower than or equal to the old one,
                    // RIGHT only when it is higher.
                    if (oldPage >= p) {
                        listener.onPage(p, LEFT);
                    } else {
                        listener.onPage(p, RIGHT);
                    }
                }
            }
        });
    }

    public int getPage() {
        return Integer.parseInt(mPage.getText().toString());
    }

    public int getTotal() {
        return Integer.parseInt(mTotal.getText().toString());
    }

    /**
     * 上一页
     */
    public void lastPage() {
        mLast.performClick();
    }

    /**
     * 下一页
     */
    public void nextPage() {
        mNext.performClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last:
                // Nothing happens unless a listener is set and onLast returns true; this branch
                // changes only the seek bar progress, not the page text.
                if (listener != null && listener.onLast()) {
                    int page = Integer.parseInt(mPage.getText().toString()) - 1;
                    if (mPage.getText().toString().equals("1") && mTotal.getText().toString().equals("1")) {
                        return;
                    }
                    if (page > 0) {
                        mPageSeek.setProgress(ConvertDataUtils.getProgress(page, Integer.parseInt(mTotal.getText().toString())));
                        // Setting progress in code does not call onStopTrackingTouch, so no onPage
                        // callback follows.
                        isTouchProgress = false;
                    }
                }
                break;
            case R.id.next:
                if (listener != null && listener.onNext()) {
                    int page = Integer.parseInt(mPage.getText().toString()) + 1;
                    if (mPage.getText().toString().equals("1") && mTotal.getText().toString().equals("1")) {
                        return;
                    }
                    if (page <= Integer.parseInt(mTotal.getText().toString())) {
                        mPageSeek.setProgress(ConvertDataUtils.getProgress(page, Integer.parseInt(mTotal.getText().toString())));
                        isTouchProgress = false;
                    }
                }
                break;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The flag limits the child layout requests to the first layout pass, since repeating them
        // on every pass would keep scheduling new layouts.
        if (isFirst) {
            isFirst = false;

            mPage.requestLayout();
            mTotal.requestLayout();
        }
    }

    /**
     * Updates text and progress together but calls no listener and leaves isTouchProgress
     * unchanged.
     */
    public void scrollLastPage() {
        int page = Integer.parseInt(mPage.getText().toString()) - 1;
        if (mPage.getText().toString().equals("1") && mTotal.getText().toString().equals("1")) {
            return;
        }
        if (page > 0) {
            mPage.setText(page + "");
            mPageSeek.setProgress(ConvertDataUtils.getProgress(page, Integer.parseInt(mTotal.getText().toString())));
        }
    }

    /**
     * Same as scrollLastPage in the other direction, capped at the total.
     */
    public void scrollNextPage() {
        int page = Integer.parseInt(mPage.getText().toString()) + 1;
        if (mPage.getText().toString().equals("1") && mTotal.getText().toString().equals("1")) {
            return;
        }
        if (page <= Integer.parseInt(mTotal.getText().toString())) {
            mPage.setText(page + "");
            mPageSeek.setProgress(ConvertDataUtils.getProgress(page, Integer.parseInt(mTotal.getText().toString())));
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Progress is reset only for page 1; for other pages the seek bar keeps its previous position
     * until something else moves it.
     */
    public void setPage(int page, int total) {
        if (page == 1) {
            mPageSeek.setProgress(0);
        }
        mPage.setText(page + "");
        mTotal.setText(total + "");
    }

    /**
     * Scales to exactly width by height without keeping the aspect ratio; the true flag turns on
     * filtering while scaling.
     */
    public Drawable zoomImage(int id, int width, int height) {
        int newHighRight = height;
        Resources res = getContext().getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        bitmap = Bitmap.createScaledBitmap(bitmap, width, newHighRight, true);
        return new BitmapDrawable(res, bitmap);

    }

    public interface OnPageChangeListener {
        /**
         * seekbar滑动页码变化
         *
         * @param page       页码
         * @param left_right 0=LEFT,1=RIGHT
         */
        void onPage(int page, int left_right);

        /**
         * The returned value decides whether the previous button moves the seek bar.
         */
        boolean onLast();

        boolean onNext();
    }

}
