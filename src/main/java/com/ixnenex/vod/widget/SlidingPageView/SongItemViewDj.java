/*
 * Binds one SongInfo into an inflated song row and turns taps into callbacks on the OnPageListener
 * given through setParameter. Child views are looked up and wired only when inflation finishes, so
 * setInfo and refresh need a finished layout. setInfo fills the texts, the picture and the cloud
 * marker. It also checks the shared SongControl lists to grey out songs already listed and to mark
 * favourites. refresh repeats this with the stored song, and startAni and stopAni run and finish a
 * short flip of the whole row.
 */
package com.ixnenex.vod.widget.SlidingPageView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.SingerInfo;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.GlideUtils;
import com.ixnenex.vod.utils.LanguageUtil;

public class SongItemViewDj extends SongItemView implements View.OnClickListener {

    private TextView mSong;
    private TextView mSinger;
    private TextView mLang;
    private ImageView mSingerPic;
    private View mToTop;
    private View mToCollect;
    private View mToPreview;
    private View mToDel;
    /**
     * Last song passed to setInfo. It stays null until then, and refresh and every click branch
     * read it.
     */
    private SongInfo songInfo;
    /**
     * Position handed back with each callback. setParameter sets it, and it is 0 until then.
     */
    private int mIndex;
    private OnPageListener mOnSongItemListener;
    private ObjectAnimator mAnimator;
    private View item_cloud_img;
    private TextView mTvPinyin;
    private TextView mTvSingerpy;

    public SongItemViewDj(Context context) {
        this(context, null);
    }

    public SongItemViewDj(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongItemViewDj(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every action view, the language label and the row itself share this one listener, so onClick
     * tells them apart by view id.
     */
    private void setupView() {
        mSong = (TextView) findViewById(R.id.song_name);
        mSinger = (TextView) findViewById(R.id.singer);
        mLang = (TextView) findViewById(R.id.lang_type);
        mSingerPic = (ImageView) findViewById(R.id.iv_singer_pic);
        mToTop = findViewById(R.id.tv_to_top);
        mToCollect = findViewById(R.id.tv_to_collect);
        mToPreview = findViewById(R.id.tv_preview);
        mToDel = findViewById(R.id.tv_del);
        item_cloud_img = findViewById(R.id.item_cloud_img);
        mTvPinyin = findViewById(R.id.tv_pinyin);
        mTvSingerpy = findViewById(R.id.tv_singerpy);

        mToTop.setOnClickListener(this);
        mToCollect.setOnClickListener(this);
        mToPreview.setOnClickListener(this);
        mSingerPic.setOnClickListener(this);
        mLang.setOnClickListener(this);
        mToDel.setOnClickListener(this);

        setOnClickListener(this);
    }

    /**
     * Does nothing while no listener is set. The last argument of onSongItemClick is an action
     * code: 1 to 4 for the top, collect, preview and delete views, and 0 for the row or any other
     * view such as the language label. The singer picture instead reports a SingerInfo built from
     * the song's singer id, name and full pinyin, with an empty third field.
     */
    @Override
    public void onClick(View v) {
        if (mOnSongItemListener != null) {
            switch (v.getId()) {
                case R.id.tv_to_top:
                    mOnSongItemListener.onSongItemClick(v, songInfo, mIndex, 1);
                    break;
                case R.id.tv_to_collect:
                    mOnSongItemListener.onSongItemClick(v, songInfo, mIndex, 2);
                    break;
                case R.id.tv_preview:
                    mOnSongItemListener.onSongItemClick(v, songInfo, mIndex, 3);
                    break;
                case R.id.tv_del:
                    mOnSongItemListener.onSongItemClick(v, songInfo, mIndex, 4);
                    break;
                case R.id.iv_singer_pic:
                    mOnSongItemListener.onSingerItemClick(new SingerInfo(songInfo.singerId, songInfo.singer, "", songInfo.singerQuanPin), mIndex);
                    break;
                default:
                    mOnSongItemListener.onSongItemClick(v, songInfo, mIndex, 0);
                    break;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // In edit mode the lookups are skipped, so every view field stays null there.
        if (!isInEditMode()) {
            setupView();
        }
    }

    @Override
    public void refresh() {
        if (songInfo != null) {
            setInfo(songInfo);
        }
    }

    /**
     * Stores the song first so refresh and clicks use it. Both list checks rely on SongInfo
     * equality through indexOf. A song found in alreadySongList gets grey title text and any other
     * song gets white. A song found in favoriteslist selects the collect view. Local songs hide
     * the cloud marker but keep its space, because it is set INVISIBLE rather than GONE.
     */
    @Override
    public void setInfo(SongInfo info) {
        songInfo = info;
        mSong.setText(info.songName);
        mSinger.setText(info.singer);
        mTvPinyin.setText(TextUtils.isEmpty(info.songNameQuanPin) ? "" : info.songNameQuanPin);
        mTvSingerpy.setText(!TextUtils.isEmpty(info.singerQuanPin) ? info.singerQuanPin : "");
        String langStr = LanguageUtil.getInstance().getLangStr(info.langType);
        mLang.setText(langStr);

        // singerPicture goes to GlideUtils twice: once as the download address that OkHttpTools
        // builds from it, and once unchanged.
        GlideUtils.getInstance().loadSingerPhoto(mSingerPic.getContext(), OkHttpTools.getInstance().getDownSingerUrl(info.singerPicture), info.singerPicture, mSingerPic);

        item_cloud_img.setVisibility(info.isLocal ? INVISIBLE : VISIBLE);

        if (SongControl.alreadySongList.indexOf(info) > -1) {
            mSong.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            mSong.setTextColor(getResources().getColor(R.color.white));
        }
        if (SongControl.favoriteslist.indexOf(info) > -1) {
            mToCollect.setSelected(true);
        } else {
            mToCollect.setSelected(false);
        }
    }

    @Override
    public void setParameter(int index, OnPageListener listener) {
        mIndex = index;
        mOnSongItemListener = listener;
    }

    /**
     * Each call makes a new animator that turns the row once around its X axis in 500 ms. The
     * field then points only at the newest animator.
     */
    @Override
    public void startAni() {
        mAnimator = ObjectAnimator.ofFloat(this, "rotationX", 0, 360);
        mAnimator.setDuration(500).start();
    }

    /**
     * end() jumps the running animation to its final value of 360 degrees, so the row is left
     * level rather than tilted part way.
     */
    @Override
    public void stopAni() {
        if (mAnimator != null) {
            mAnimator.end();
        }
    }
}
