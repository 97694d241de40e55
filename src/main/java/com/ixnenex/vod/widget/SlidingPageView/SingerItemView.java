/*
 * A focusable, clickable card that shows one singer's photo, name and quanPin text and passes
 * clicks to an OnPageListener. Child views are bound once after inflation, setParameter supplies
 * the item index and listener, and setInfo fills the views and starts the photo load. Focus raises
 * the card above its siblings and asks BrowseItemFocusHighlight to highlight it, and a press
 * shrinks the card until release.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media.R;

import com.ixnenex.vod.entity.SingerInfo;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.GlideUtils;
import com.ixnenex.vod.widget.focus.BrowseItemFocusHighlight;

public class SingerItemView extends RelativeLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private OnPageListener mOnSingerItemListener;
    private Context mContext;
    private SingerInfo singerInfo;
    private ImageView mPhoto;
    private TextView mSinger;
    private TextView mSingerPy;

    private int mIndex;

    public SingerItemView(Context context) {
        this(context, null);
    }

    public SingerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is kept because setInfo passes it to GlideUtils for every photo load.
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor's preview the child lookups and listeners are skipped, so the
        // preview shows only the inflated layout.
        if (!isInEditMode()) {
            setupView();
        }
    }

    /**
     * Child views are found only here, so setInfo needs an instance inflated from XML; an instance
     * built only through a constructor keeps mPhoto and the text views null.
     */
    private void setupView() {
        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(this);
        mPhoto = (ImageView) findViewById(com.ixnenex.vod.R.id.otherserinfo_singer_head_icon_mediapage);
        // These two ids come from the androidx.media R class imported above, while the photo id
        // comes from the app's own R class.
        mSinger = (TextView) findViewById(R.id.text);
        mSingerPy = (TextView) findViewById(R.id.text2);
        setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Until setParameter has been called, the listener is null and a click does nothing; the
        // listener gets the bound SingerInfo and the index given to setParameter.
        if (null != mOnSingerItemListener){
            mOnSingerItemListener.onSingerItemClick(singerInfo,mIndex);
        }
    }

    //更新图片
    public void refresh(){
        // Before the first setInfo there is nothing to redraw, so refresh does nothing; afterwards
        // it runs setInfo again with the same object, which starts the photo load again.
        if(singerInfo !=null){
            setInfo(singerInfo);
        }
    }

    public void setInfo(SingerInfo singerInfo) {
        this.singerInfo = singerInfo;
        // The picture file name is used twice: OkHttpTools turns it into the download URL, and it
        // is also passed to GlideUtils as a separate argument; singerInfo must not be null here.
        GlideUtils.getInstance().loadSingerPhoto(mContext,OkHttpTools.getInstance().getDownSingerUrl(singerInfo.picFileName),singerInfo.picFileName,mPhoto);
        mSinger.setText(singerInfo.singerName);
        mSingerPy.setText(singerInfo.quanPin);
    }

    public void setParameter( int index,OnPageListener listener) {
        mIndex = index;
        mOnSingerItemListener = listener;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        BrowseItemFocusHighlight.getInstance().onItemFocused(view, b, 1);
        // A Z translation of 1000 draws the focused card above its neighbours while it is
        // highlighted, and 1 returns it to near-normal stacking.
        if (b){
            setTranslationZ(1000);
        }else {
            setTranslationZ(1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pressing shrinks the card to 90% as touch feedback, and it returns to full size on UP or
        // CANCEL so that an aborted gesture does not leave it shrunk.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                setScaleX(0.9f);
                setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScaleX(1f);
                setScaleY(1f);
                break;
        }
        // The scale change does not consume the event, so the base class still runs press handling
        // and the onClick above.
        return super.onTouchEvent(event);
    }
}
