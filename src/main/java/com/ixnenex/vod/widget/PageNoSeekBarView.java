/*
 * Shows a page number and a total, with previous and next buttons that step the page within
 * 1..total. Both values live only as text in two TextViews and are parsed back to ints whenever
 * needed. Button clicks, or lastPage and nextPage standing in for them, change the shown page and
 * then tell the OnPageChangeListener; setPage writes both values without any callback.
 */
package com.ixnenex.vod.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnenex.vod.R;

public class PageNoSeekBarView extends RelativeLayout implements View.OnClickListener {
    private TextView mPage, mTotal;
    private Context mContext;
    private View mLast, mNext;
    private OnPageChangeListener listener;
    private boolean isFirst = true;

    public PageNoSeekBarView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PageNoSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public PageNoSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated apart and then added, so the lookups below search the children and not this
        // view, which may carry the same id as the page number.
        View view = inflater.inflate(R.layout.view_page_no_seekbar, this, false);
        addView(view);
        mPage = view.findViewById(R.id.page);
        mTotal = view.findViewById(R.id.total);
        mLast = view.findViewById(R.id.last);
        mNext = view.findViewById(R.id.next);
        // This view is the click handler for both buttons, and onClick tells them apart by id.
        mLast.setOnClickListener(this);
        mNext.setOnClickListener(this);
    }

    /**
     * Parses the shown text, so it throws NumberFormatException if the text is not an integer.
     */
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
        // Goes through performClick so that calling code gets the same bounds checks and listener
        // call as a real tap.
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
                int page = Integer.parseInt(mPage.getText().toString()) - 1;
                // A 1-of-1 pager never moves; otherwise page 3 steps to 2 and notifies, while page
                // 1 would give 0 and is ignored.
                if (mPage.getText().toString().equals("1") && mTotal.getText().toString().equals("1")) {
                    return;
                }
                if (page > 0) {
                    // The text is updated before the listener runs, so a listener calling getPage
                    // already sees the new page.
                    mPage.setText(page + "");
                    if (listener != null) {
                        listener.onPage(page);
                    }
                }
                break;
            case R.id.next:
                int page2 = Integer.parseInt(mPage.getText().toString()) + 1;
                if (mPage.getText().toString().equals("1") && mTotal.getText().toString().equals("1")) {
                    return;
                }
                // Stops at the total: page 4 of 5 steps to 5, while page 5 of 5 gives 6 and is
                // ignored.
                if (page2 <= Integer.parseInt(mTotal.getText().toString())) {
                    mPage.setText(page2 + "");
                    if (listener != null) {
                        listener.onPage(page2);
                    }
                }
                break;
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * No range check and no listener call; the values are shown as given.
     */
    public void setPage(int page, int total) {
        mPage.setText(page + "");
        mTotal.setText(total + "");
    }

    public interface OnPageChangeListener {
        void onPage(int page);
    }

}
