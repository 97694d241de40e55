/*
 * Home menu with seven entry tiles and an optional banner. Each click posts an EventBus EnentBean
 * with code 101 that carries the next fragment, picking the TV or DJ variant by Constant.isTv.
 * Constant.isSkin picks the layout and which picture set is loaded. setupUI fills tile pictures
 * and texts from LanguageUtil's main map and sets the banner data; it runs from initView and again
 * from refreshUI. onResume plays a scale-in animation that onPause cancels, and the singer tile
 * gets focus after a delay and whenever the fragment is shown again.
 */
package com.ixnenex.vod.ui.fragments;

import util.IdGenerator;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.base.BaseFragment;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.BanSongCfgBean;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.LangDataDetailsBean;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.GlideUtils;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.widget.custombanner.BtnAutoScrollBanner;
import com.ixnenex.vod.widget.dialog.QrcodeDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSongFragment extends BaseFragment {

    /**
     * Null-checked at each use, since findViewById returns null when the inflated layout has no
     * such view.
     */
    private BtnAutoScrollBanner home_banner;
    /**
     * Both animators are rebuilt on every onResume and cancelled in onPause.
     */
    private ObjectAnimator animX;
    private ObjectAnimator animY;
    private View home_singer;

    /**
     * Returns early while the content view is not set yet.
     */
    private void setupUI() {
        if (mContentView == null) return;
        // The three tile arrays share one order, indexes 0 to 6, so a language entry's type picks
        // the image, title and value text of one tile.
        ImageView[] ivs = new ImageView[]{
                mContentView.findViewById(R.id.iv_add_one),
                mContentView.findViewById(R.id.iv_add_two),
                mContentView.findViewById(R.id.iv_add_three),
                mContentView.findViewById(R.id.iv_add_four),
                mContentView.findViewById(R.id.iv_add_five),
                mContentView.findViewById(R.id.iv_add_six),
                mContentView.findViewById(R.id.iv_add_seven)
        };

        TextView[] tvs = new TextView[]{
                mContentView.findViewById(R.id.tv_add_one),
                mContentView.findViewById(R.id.tv_add_two),
                mContentView.findViewById(R.id.tv_add_three),
                mContentView.findViewById(R.id.tv_add_four),
                mContentView.findViewById(R.id.tv_add_five),
                mContentView.findViewById(R.id.tv_add_six),
                mContentView.findViewById(R.id.tv_add_seven)
        };

        TextView[] tvss = new TextView[]{
                mContentView.findViewById(R.id.val_add_one),
                mContentView.findViewById(R.id.val_add_two),
                mContentView.findViewById(R.id.val_add_three),
                mContentView.findViewById(R.id.val_add_four),
                mContentView.findViewById(R.id.val_add_five),
                mContentView.findViewById(R.id.val_add_six),
                mContentView.findViewById(R.id.val_add_seven)
        };

        // INVISIBLE hides the value texts but keeps their space in the layout, unlike GONE.
        if (Constant.isHideTxt) {
            for (TextView s : tvss) {
                s.setVisibility(View.INVISIBLE);
            }
        }

        if (!LanguageUtil.getInstance().mTvMainMap.isEmpty()) {
            List<LangDataDetailsBean> langList = LanguageUtil.getInstance().getMainMap();
            if (langList != null && !langList.isEmpty()) {
                for (LangDataDetailsBean bean : langList) {
                    // A non-numeric type gives -1, and any index outside 0 to 6 is skipped; e.g.
                    // type "3" updates the fourth tile.
                    int index = ConvertDataUtils.string2Int(bean.type, -1);
                    if (index > -1 && index < 7) {
                        // Non-zero isSkin uses mainPic with the defMainPic placeholders, and zero
                        // uses mainPicSt with defMainPicSt. The cache key is the picture's file
                        // name, and the cache folder is built from the entry's region and the skin
                        // directory.
                        if (Constant.isSkin != 0) {
                            String key = CacheKeyUtils.getFileName(bean.mainPic);
                            int picPH = LanguageUtil.getInstance().defMainPic[index];
                            // An empty picture path leaves the tile image as it was, but the title
                            // and value text below are still set.
                            if (!TextUtils.isEmpty(bean.mainPic)) {
                                GlideUtils.getInstance().loadPhotoUrlCache(mContext,
                                        OkHttpTools.getInstance().getDownOtherUrl(bean.mainPic), key,
                                        IdGenerator.concat(bean.region, "/", new StringBuilder().append(Constant.APP_DIR_SKIN)),
                                        ivs[index], picPH, 0, true);
                            }
                        } else {
                            String key = CacheKeyUtils.getFileName(bean.mainPicSt);
                            int picPH = LanguageUtil.getInstance().defMainPicSt[index];
                            if (!TextUtils.isEmpty(bean.mainPicSt)) {
                                GlideUtils.getInstance().loadPhotoUrlCache(mContext,
                                        OkHttpTools.getInstance().getDownOtherUrl(bean.mainPicSt), key,
                                        IdGenerator.concat(bean.region, "/", new StringBuilder().append(Constant.APP_DIR_SKIN)),
                                        ivs[index], picPH, 0, true);
                            }
                        }
                        tvs[index].setText(bean.title);
                        tvss[index].setText(bean.subTitle);
                    }
                }
            }
        }

        // With no banner entries the banner is hidden; otherwise its data is set only for skin 0.
        if (LanguageUtil.getInstance().mTvBannerMap.isEmpty()) {
            if (home_banner != null) home_banner.setVisibility(View.GONE);
        } else {
            if (Constant.isSkin == 0) {
                if (home_banner != null) {
                    home_banner.setBannerData(LanguageUtil.getInstance().getBannerMap());
                }
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResId() {
        // Non-zero isSkin picks fragment_home_add and zero picks the yellow layout; setupUI and
        // initView branch on the same value.
        return Constant.isSkin != 0 ? R.layout.fragment_home_add : R.layout.fragment_home_add_yellow;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initView(Bundle savedInstanceState, View inflate) {
        // The listener returns false, so touches on the root are not consumed.
        inflate.setOnTouchListener((v, event) -> false);
        home_singer = inflate.findViewById(R.id.home_singer);
        home_banner = inflate.findViewById(R.id.home_banner);
        // The fragment itself is the click listener for all seven tiles.
        inflate.findViewById(R.id.home_singer).setOnClickListener(this);
        inflate.findViewById(R.id.home_song_name).setOnClickListener(this);
        inflate.findViewById(R.id.home_ranking).setOnClickListener(this);
        inflate.findViewById(R.id.home_other_songs).setOnClickListener(this);
        inflate.findViewById(R.id.home_song_type).setOnClickListener(this);
        inflate.findViewById(R.id.home_app_down).setOnClickListener(this);
        inflate.findViewById(R.id.home_requirement).setOnClickListener(this);

        setupUI();

        // After one second the current focus is cleared and the singer tile takes focus; the
        // activity check skips this once the fragment is no longer attached.
        home_singer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) return;
                View view = getActivity().getCurrentFocus();
                if (view != null) view.clearFocus();
                home_singer.requestFocus();
            }
        }, 1000);

        // Banner clicks are wired only for skin 0 with a non-empty banner map, the same case in
        // which setupUI gives the banner its data.
        if (Constant.isSkin == 0) {
            if (home_banner != null && LanguageUtil.getInstance().mTvBannerMap != null && !LanguageUtil.getInstance().mTvBannerMap.isEmpty()) {
                home_banner.setOnBannerClickListener(new BtnAutoScrollBanner.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(int idx) {
                        List<BanSongCfgBean> list = LanguageUtil.getInstance().getBannerMap();
                        // The list is read again on each click and the index is checked against
                        // it; e.g. idx 2 with a two-entry list does nothing.
                        if (idx < list.size()) {
                            String song_list = list.get(idx).listFile;
                            // An entry without a list file does nothing; otherwise its song list
                            // opens in the TV or DJ song-name fragment.
                            if (!TextUtils.isEmpty(song_list)) {
                                if (Constant.isTv) {
                                    EventBus.getDefault().post(new EnentBean(101, TvSongNameFragment.newInstance(11, -1, idx, song_list)));
                                } else {
                                    EventBus.getDefault().post(new EnentBean(101, DjSongNameFragment.newInstance(11, -1, idx, song_list)));
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment again puts focus back on the singer tile.
            home_singer.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops a scale-in still running when the fragment pauses; the banner is paused
        // and resumed along with the fragment.
        if (animX != null) animX.cancel();
        if (animY != null) animY.cancel();
        if (home_banner != null) home_banner.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume, so the whole view scales in from zero over 300 ms every time the
        // fragment returns.
        animX = ObjectAnimator.ofFloat(mContentView, "scaleX", 0f, 1f);
        animY = ObjectAnimator.ofFloat(mContentView, "scaleY", 0f, 1f);
        animX.setDuration(300);
        animY.setDuration(300);
        animX.start();
        animY.start();
        if (home_banner != null) home_banner.onResume();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onWidgetClick(View v) {
        // Every navigation case posts code 101 with a new fragment instance.
        switch (v.getId()) {
            case R.id.home_ranking:
                //排行榜
                EventBus.getDefault().post(new EnentBean(101, NewSongTypeFragment.newInstance(2)));
                break;
            case R.id.home_other_songs:
                //本地歌曲
                EventBus.getDefault().post(new EnentBean(101, SongTypeFragment.newInstance(3)));
                break;
            case R.id.home_singer:
                //歌手
                if (Constant.isTv) {
                    EventBus.getDefault().post(new EnentBean(101, new TvSingerFragment()));
                } else {
                    EventBus.getDefault().post(new EnentBean(101, new DjSingerFragment()));
                }
                break;
            case R.id.home_song_name:
                //歌名
                if (Constant.isTv) {
                    EventBus.getDefault().post(new EnentBean(101, TvSongNameFragment.newInstance(1, 0)));
                } else {
                    EventBus.getDefault().post(new EnentBean(101, DjSongNameFragment.newInstance(1, 0)));
                }
                break;
            case R.id.home_song_type:
                //综艺
                EventBus.getDefault().post(new EnentBean(101, VarietyTypeFragment.newInstance(4)));
                break;
            case R.id.home_requirement:
                //唱啥
                EventBus.getDefault().post(new EnentBean(101, NewYbSongNameFragment.newInstance(6)));
                break;
            case R.id.home_app_down:
                //二维码
                if (!TextUtils.isEmpty(OkHttpTools.qrCodeUrl)) {
                    new QrcodeDialog().show(getChildFragmentManager(), "QrcodeDialog");
                } else {
                    Tools.showToast(getString(R.string.qr_code_hint));
                }
                break;
        }
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        // Reruns setupUI so the tiles and banner take on the current LanguageUtil data.
        setupUI();
    }
}
