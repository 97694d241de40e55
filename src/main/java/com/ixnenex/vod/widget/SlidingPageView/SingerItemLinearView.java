/*
 * A linear-layout singer tile that shows a singer's photo and name, shrinks while pressed, and
 * reports clicks to an OnPageListener with the singer and its index. Children are looked up after
 * inflation, so setInfo needs the view to come from an XML layout. setParameter supplies the index
 * and listener that a click reports.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media.R;

import com.ixnenex.vod.entity.SingerInfo;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.GlideUtils;

public class SingerItemLinearView extends LinearLayout implements View.OnClickListener {

    private ImageView mPhoto;
    private TextView mSinger;

    private SingerInfo singerInfo;
    private Context mContext;
    private OnPageListener mOnSingerItemListener;
    private int mIndex;

    public SingerItemLinearView(Context context) {
        this(context, null);
    }

    public SingerItemLinearView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingerItemLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Finds the photo and name children and makes the whole tile clickable.
     */
    private void setupView() {
        mPhoto = (ImageView) findViewById(com.ixnenex.vod.R.id.photo);
        mSinger = (TextView) findViewById(R.id.text);
        setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child lookup is skipped in layout-editor preview.
        if (!isInEditMode()) {
            setupView();
        }
    }

    @Override
    public void onClick(View v) {
        // setParameter must have run before the first click, because the listener is called
        // directly.
        mOnSingerItemListener.onSingerItemClick(singerInfo, mIndex);
    }

    public void setInfo(SingerInfo singerInfo) {
        this.singerInfo = singerInfo;
        String picName = singerInfo.picFileName;
        // The photo URL is built from picFileName, and the file name is also passed to the image
        // loader.
        String url = OkHttpTools.getInstance().getDownSingerUrl(picName);
        GlideUtils.getInstance().loadSingerPhoto(mContext, url, picName, mPhoto);
        mSinger.setText(singerInfo.singerName);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales to 90% on press and back on release or cancel. Returning super's result keeps
        // normal click handling, so onClick still fires.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setScaleX(0.90f);
                setScaleY(0.90f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1.0f);
                setScaleY(1.0f);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void refresh() {
        // Rebinds the last singer, which requests the photo again; before any setInfo it does
        // nothing.
        if (singerInfo != null)
            setInfo(singerInfo);
    }

    public void setParameter(int index, OnPageListener l) {
        // Stores the index and listener that onClick reports.
        mIndex = index;
        mOnSingerItemListener = l;
    }
}
