/*
 * A focusable, clickable row for one song that shows its name, singer, pinyin strings, language
 * label and singer photo. It marks songs that are not local with a cloud icon and colours the name
 * differently when SongControl.alreadySongList contains the song. Children are bound once after
 * inflation, setParameter supplies the index and listener, and setInfo rewrites every field on
 * each call. Focus raises the row and asks BrowseItemFocusHighlight to highlight it, and
 * startAni/stopAni run a single 360° flip around the X axis.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.GlideUtils;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.widget.focus.BrowseItemFocusHighlight;

public class SongItemView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
    private OnPageListener mOnSongItemListener;
    private SongInfo songInfo;
    private TextView mSong;
    private TextView mSinger;
    private TextView mLang;
    private TextView mTvPinyin;
    private TextView mTvSingerpy;
    private ImageView mSingerPic;
    private View item_cloud_img;
    private View mToTop;
    private View mToPreview;
    private View mToCollect;
    private ObjectAnimator mAnimator;
    private int mIndex;

    public SongItemView(Context context) {
        this(context, null);
    }

    public SongItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // There is no setup here; children are bound only in onFinishInflate, so setInfo needs an
        // instance inflated from XML.
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor's preview the child lookups and listeners are skipped.
        if (!isInEditMode()) {
            setupView();
        }
    }

    private void setupView() {
        setFocusable(true);
        setClickable(true);
        setOnFocusChangeListener(this);
        mSong = (TextView) findViewById(R.id.If_Four_Gird_four_pic_Mediapage);
        mSinger = (TextView) findViewById(R.id.If_Four_Gird_six_pic_Mediapage);
        mLang = (TextView) findViewById(R.id.If_Four_Gird_eight_pic_Mediapage);
        mSingerPic = (ImageView) findViewById(R.id.If_Four_Gird_Singer_Wrap_Bg_mediapage);
        item_cloud_img = findViewById(R.id.item_cloud_img);
        mTvPinyin = (TextView) findViewById(R.id.fg_fb_tv_pinyin);
        mTvSingerpy = (TextView) findViewById(R.id.fg_fb_tv_singerpy);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setParameter has set a listener; the listener gets the clicked
        // view, the bound song, the index and a fixed 0 as the last argument.
        if (null != mOnSongItemListener) {
            v.getId();
            mOnSongItemListener.onSongItemClick(v, songInfo, mIndex, 0);
        }
    }

    public void refresh(){
        // This redraws the row from the stored song, for example to pick up a change in the
        // already-selected list; before the first setInfo it does nothing.
        if(songInfo != null){
            setInfo(songInfo);
        }
    }

    public void setInfo(SongInfo songInfo) {
        this.songInfo = songInfo;
        mSong.setText(songInfo.songName);
        mSinger.setText(songInfo.singer);

        // TextUtils.isEmpty treats null and "" alike, so both clear the text, and a row that is
        // bound again does not keep the previous song's pinyin.
        if (TextUtils.isEmpty(songInfo.songNameQuanPin)) {
            mTvPinyin.setText("");
        } else {
            mTvPinyin.setText(songInfo.songNameQuanPin);
        }

        if (TextUtils.isEmpty(songInfo.singerQuanPin)) {
            mTvSingerpy.setText("");
        } else {
            mTvSingerpy.setText(songInfo.singerQuanPin);
        }



        // The language code is turned into display text by LanguageUtil.
        mLang.setText(LanguageUtil.getInstance().getLangStr(songInfo.langType));
        // The singer picture name builds the download URL through OkHttpTools and is also passed
        // on its own to GlideUtils.
        GlideUtils.getInstance().loadSingerPhoto(mSingerPic.getContext(),OkHttpTools.getInstance().getDownSingerUrl(songInfo.singerPicture),songInfo.singerPicture,mSingerPic);

        // INVISIBLE, rather than GONE, keeps the icon's space, so the row's layout does not shift
        // between local and online songs.
        if (songInfo.isLocal) {
            //本地歌曲不显示
            item_cloud_img.setVisibility(View.INVISIBLE);
        } else {
            //网络歌曲存在，显示
            item_cloud_img.setVisibility(View.VISIBLE);
        }
        // indexOf compares with equals, so the match follows SongInfo's equals method; the name
        // colour is set in both branches, so a reused row never keeps the highlight.
        if (SongControl.alreadySongList.indexOf(songInfo) > -1) {
            //已点歌曲高亮
            mSong.setTextColor(getResources().getColor(R.color.c30_kt));
        } else {
            mSong.setTextColor(getResources().getColor(R.color.text_color));
        }
    }

    public void setParameter(int index, OnPageListener listener) {
        mIndex=index;
        mOnSongItemListener = listener;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The same handler as the singer card, but with 4 as the last argument where that card
        // passes 1.
        BrowseItemFocusHighlight.getInstance().onItemFocused(view, b,4);
        if (b){
            setTranslationZ(1000);
        }else {
            setTranslationZ(1);
        }
    }

    public void startAni(){
        // Each call creates a new animator, and only the most recent one is kept for stopAni.
        mAnimator = ObjectAnimator.ofFloat(this, "rotationX", 0.0f, 360f);
        mAnimator.setDuration(500).start();
    }
    public void stopAni(){
        if (mAnimator!=null){
            // end() jumps to the final value of 360°, which looks the same as the starting angle.
            mAnimator.end();
        }

    }
}
