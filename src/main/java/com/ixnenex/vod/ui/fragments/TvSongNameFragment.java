/*
 * Shows a paged song list on a TV screen, six songs per page, filtered by a mode from the
 * arguments bundle, an optional tab strip, the letters typed in an input view and a radio group
 * choice. initData turns the bundle into query settings, initView binds the views, and doBusiness
 * draws the title and tabs and starts the first query. Every query goes through searchNewSongData,
 * which runs requestData on a background runner. The results, page count and remaining letters are
 * then applied on the UI thread to songListCurrent and the six item views. Item clicks either
 * check the download state first or open dialogs that act on the song.
 */
package com.ixnenex.vod.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;

import com.ixlatro.utilcode2.JniSongInfo;
import com.ixlatro.utilcode2.SongDatabase;
import com.ixlatro.utilcode.AsyncTaskRunner;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.MessageBus;
import com.ixnenex.vod.R;
import com.ixnenex.vod.base.BaseFragment;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.LocalFileCache;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.BanSongCfgBean;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.FavoritesSongBean;
import com.ixnenex.vod.entity.LangDataDetailsBean;
import com.ixnenex.vod.entity.NewSongCfgBean;
import com.ixnenex.vod.entity.SingerInfo;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.entity.SongLanguageBean;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.httpclient.ViewFavHttpCallBack;
import com.ixnenex.vod.utils.DownloadUtils;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.widget.PageView;
import com.ixnenex.vod.widget.SlidingPageView.OnPageListener;
import com.ixnenex.vod.widget.SlidingPageView.SongItemView;
import com.ixnenex.vod.widget.dialog.ConfirmAddSongDialog;
import com.ixnenex.vod.widget.dialog.InputSettingPwdDialog;
import com.ixnenex.vod.widget.dialog.InputUserPwdDialog;
import com.ixnenex.vod.widget.dialog.SelectSongPrDialog;
import com.ixnenex.vod.widget.dialog.SelectSongTvDialog;
import com.ixnenex.vod.widget.inputbox.InputView;
import com.ixnenex.vod.widget.magicindicator.MagicIndicator;
import com.ixnenex.vod.widget.magicindicator.ScrollTabUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>歌曲界面,包含页数、语言</p>
 */
public class TvSongNameFragment extends BaseFragment implements OnPageListener {

    private View mBack;
    private InputView mInputView;
    private RadioGroup rg;
    private PageView mPage;
    private TextView title1;
    private View split_line;
    private MagicIndicator mMagicIndicator;
    /**
     * Fixed set of six row views; its length matches itemSize, and setSongItem fills them from
     * songListCurrent by index.
     */
    private SongItemView[] songItem = new SongItemView[6];
    /**
     * Labels for the tab strip, rebuilt by getLangLast from one of four LanguageUtil arrays chosen
     * by mSelect2.
     */
    private List<String> langList = new ArrayList<>();
    /**
     * Songs of the page now shown, replaced as a whole on the UI thread after each query.
     */
    private List<SongInfo> songListCurrent = new ArrayList<>();

    /**
     * Mode taken from the bundle; initData maps it to queryType and isSong, and values 11 and 12
     * switch requestData to a file-based query.
     */
    private int mType;
    /**
     * Index of the selected tab, used to pick an entry from the same array that filled langList.
     */
    private int mSelect;
    /**
     * Picks which language array feeds the tabs and the query, and for modes 11 and 12 indexes the
     * config list; newInstance defaults it to -1, which takes the default branches.
     */
    private int mSelect2;
    /**
     * Set by the radio group to 0, 2 or 1 and passed to both query calls.
     */
    private int mCloudLocal;

    /**
     * One-based page being shown; it is 0 only when the last query returned nothing or null.
     */
    private int mPageIndex;
    private int mPageCount;

    private String mCountry = "";

    /**
     * True for modes that hide the tab strip; getLangLast then leaves langList untouched.
     */
    private boolean isSong = false;
    /**
     * Guard against overlapping queries, read and written on both the UI and the worker thread.
     */
    private boolean isSearchData;

    private int itemSize=6;
    /**
     * Holds the singer name from the bundle, but for modes 11 and 12 getType11Title replaces it
     * with the file name given to querySongByFile.
     */
    private String mSinger="";
    private int queryType;
    private String queryTypeValStr="";
    private String defLang="";


    /**
     * Appends rather than replaces, so requestData clears songListCurrent first. A null results
     * array adds nothing and leaves an empty page.
     */
    private void QueryResultToSongInfo(SongDatabase.QueryResult queryResult) {
        if (queryResult.results != null) {
            for (JniSongInfo jniSongInfo:queryResult.results){
                songListCurrent.add(TxtDbTools.getInstance().JniSongInfoToSongInfo(jniSongInfo));
            }
        }
    }


    private SelectSongTvDialog dialogPr;
    private SelectSongPrDialog dialogPrw;
    // 添加收藏
    private void addFavoritesUser(SongInfo songInfo) {
        // A stored user skips the dialog and adds the song at once.
        if (TextUtils.isEmpty(SongControl.mFavoritesUser )){
            InputUserPwdDialog userPwdDialog = new InputUserPwdDialog();
            userPwdDialog.setType(1);
            userPwdDialog.setOnClickListener(new InputUserPwdDialog.OnClickListener() {
                @Override
                public void onInput(String userStr, String pwdStr) {

                    OkHttpTools.getInstance().getFavList(userStr, pwdStr, new ViewFavHttpCallBack() {
                        @Override
                        public void onHttpSuccess(int tags, int success, String msg, List<FavoritesSongBean> songBeans) {
                            if (success == 1) {
                                SongControl.getUserPassHttp(userStr, pwdStr,songBeans);
                                SongControl.addFavoritesListHttp(mContext, songInfo);
                            } else {
                                MessageBus.showToast(R.string.cancel_oder);
                            }
                        }
                    });
                }
            });
            userPwdDialog.show(getChildFragmentManager(), "inputUserPwdDialog");
        }else {
            SongControl.addFavoritesListHttp(mContext, songInfo);
        }

    }

    /**
     * Deleting a song requires the settings password (Constant.mSysDataBean.pass2) followed by a
     * confirm dialog. An empty or wrong password only shows a toast.
     */
    private void delSong(SongInfo songInfo) {
        InputSettingPwdDialog passwordDialog = new InputSettingPwdDialog();
        passwordDialog.setOnClickListener(new InputSettingPwdDialog.OnClickListener() {
            @Override
            public void onInput(String pwdStr) {
                if (!TextUtils.isEmpty(pwdStr)) {
                    if (pwdStr.equals(Constant.mSysDataBean.pass2)) {
                        ConfirmAddSongDialog confirmDialog = new ConfirmAddSongDialog(mContext, R.style.dialog);
                        confirmDialog.setShowText(102);
                        confirmDialog.show();
                        confirmDialog.setOnClickListener(new ConfirmAddSongDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // The path comes from DownloadUtils. With a path, the file is
                                // deleted and the song's entry in LocalFileCache is invalidated;
                                // an empty path or any exception shows an error toast instead.
                                String path = DownloadUtils.getInstance().getPlaySongPath(songInfo);
                                try {
                                    if (!TextUtils.isEmpty(path)) {
                                        CacheKeyUtils.delete(CacheKeyUtils.getFileByPath(path));
                                        LocalFileCache.invalidate(songInfo.fileName);
                                    } else {
                                        MessageBus
                                                .showToastText(mContext.getString(R.string.sel_error));
                                    }
                                } catch (Exception e) {
                                    MessageBus
                                            .showToastText(mContext.getString(R.string.sel_error));
                                }
                                // Posted even when the delete failed, so listeners still redraw.
                                sendEvent(new EnentBean(100));
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    } else {
                        MessageBus.showToastText(getString(R.string.cancel_oder));
                    }
                } else {
                    MessageBus.showToastText(getString(R.string.cancel_oder));
                }
            }
        });
        passwordDialog.show(getChildFragmentManager(), "InputSettingPwdDialog");
    }

    /**
     * Only fills the tabs when the strip is in use. mSelect2 values 3, 2 and 1 pick their own
     * arrays, and every other value, including -1, uses the song language array.
     */
    private void getLangLast() {
        if (!isSong) {
            langList.clear();
            switch (mSelect2) {
                case 3:
                    for (SongLanguageBean str : LanguageUtil.getInstance().mTypeVarietyBeanArray) {
                        langList.add(str.string);
                    }
                    break;
                case 2:
                    for (SongLanguageBean str : LanguageUtil.getInstance().mTypeOperaBeanArray) {
                        langList.add(str.string);
                    }
                    break;
                case 1:
                    for (SongLanguageBean str : LanguageUtil.getInstance().mTypeAllBeanArray) {
                        langList.add(str.string);
                    }
                    break;
                default:
                    for (SongLanguageBean str : LanguageUtil.getInstance().mSongLanguageBeanArray) {
                        langList.add(str.string);
                    }
                    break;
            }
        }
    }

    /**
     * For mode 11 the entry at mSelect2 in the banner config gives both the title and the list
     * file. For mode 12 the new-song config gives the file, and the title is the new_song string
     * plus ":" and the Chinese or English name. Other modes are left unchanged.
     */
    private void getType11Title() {
        if (mType == 11) {
            List<BanSongCfgBean> bannerMap = LanguageUtil.getInstance().getBannerMap();
            if (bannerMap != null && !bannerMap.isEmpty()) {
                // The size check keeps an index past the end of the list from throwing; in that
                // case the title and mSinger stay as they were.
                if (mSelect2 < bannerMap.size()) {
                    String titleS = bannerMap.get(mSelect2).title;
                    mSinger = bannerMap.get(mSelect2).listFile;
                    if (!TextUtils.isEmpty(titleS)) {
                        title1.setText(titleS);
                    }
                }
            }

        } else if ( mType == 12) {
            List<NewSongCfgBean> newSongs = Constant.mNewSongCfg;
            if (newSongs != null && !newSongs.isEmpty()) {
                if (mSelect2 < newSongs.size()) {
                    String oldTitle = getString(R.string.new_song);
                    mSinger = newSongs.get(mSelect2).txtFile;
                    String titleS="";
                    // The Chinese name is used only when LanguageUtil.LanguageId is exactly
                    // "zh_cn"; any other language gets the English name.
                    if (LanguageUtil.LanguageId.equals("zh_cn")){
                        titleS = new StringBuilder().append(oldTitle).append(":").append(newSongs.get(mSelect2).cnName).toString();
                    }else{
                        titleS = new StringBuilder().append(oldTitle).append(":").append(newSongs.get(mSelect2).enName).toString();
                    }
                    if (!TextUtils.isEmpty(titleS)) {
                        title1.setText(titleS);
                    }
                }
            }
        }
    }


    /**
     * Rebuilds the tab labels, then builds the tab strip with mSelect preselected. Each tab
     * selection goes to initSearch with the chosen index.
     */
    private void initMagicIndicator() {
        getLangLast();
        ScrollTabUtils utils = new ScrollTabUtils();
        utils.init(mContext, mMagicIndicator, langList, mSelect, new ScrollTabUtils.OnTabListener() {
            @Override
            public void onTabSelect(int previousSelect) {
                initSearch(previousSelect);
            }
        });
    }

    /**
     * A new tab index clears the typed text, resets the input view's word filter and takes the
     * filter value from the chosen array entry. The default branch writes mCountry instead of
     * queryTypeValStr. A negative index changes nothing, but a fresh first-page search still runs.
     */
    private void initSearch(int previousSelect) {
        if (previousSelect > -1) {
            mInputView.setInputText("");
            mSelect=previousSelect;
            mInputView.setWordAll();
            switch (mSelect2) {
                case 3:
                    queryTypeValStr= LanguageUtil.getInstance().mTypeVarietyBeanArray[mSelect].country;
                    break;
                case 2:
                    queryTypeValStr=LanguageUtil.getInstance().mTypeOperaBeanArray[mSelect].country;
                    break;
                case 1:
                    queryTypeValStr=LanguageUtil.getInstance().mTypeAllBeanArray[mSelect].country;
                    break;
                default:
                    mCountry = LanguageUtil.getInstance().mSongLanguageBeanArray[previousSelect].country;
                    break;
            }
        }
        searchNewSongData(true);
    }

    /**
     * Runs only when no query is in flight; a call made during one is dropped, not queued. A start
     * call resets paging to page 1 of 0 before the worker reads it.
     */
    public final void searchNewSongData(final boolean isStart) {
        if (!isSearchData) {
            if (isStart) {
                mPageCount = 0;
                mPageIndex = 1;
            }
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    requestData(isStart);
                }
            };
            // Set here on the calling thread so that a second call made before the worker starts
            // is also refused.
            isSearchData = true;
            AsyncTaskRunner.instance.execute(runnable);
        }
    }

    private void requestData(final boolean isStart) {
        // Marks a query as in flight. This is set before the worker starts and cleared only in the
        // UI-thread callback below, so searchNewSongData drops any request made meanwhile,
        // including its page reset.
        isSearchData = true;
        // Used when the query returns null, so in that case every letter stays enabled.
        String remainingSpellChars = "A-Z";
        SongDatabase.QueryResult result;
        // Modes 11 and 12 search inside the list file held in mSinger; every other mode uses the
        // general filters built in initData and initSearch.
        if (mType==11 ||mType==12){
            result=TxtDbTools.getInstance().querySongByFile(mSinger, mInputView.getInputText(), mInputView.mWordCount,mCountry,mInputView.mSelect, mCloudLocal,itemSize, mPageIndex);
        }else{
            result=TxtDbTools.getInstance().querySong(mInputView.getInputText(),mInputView.mWordCount,mCountry,queryTypeValStr,queryType,defLang,
                    mInputView.mSelect,mCloudLocal,itemSize, mPageIndex);
        }
        if (result!=null){
            // With no results the index becomes 0, so the pager shows 0 of 0.
            if (result.totalCount==0){
                mPageCount = 0;
                mPageIndex = 0;
            }else{
                // Float division before rounding up, so a partial last page counts. For example 13
                // results with itemSize 6 gives ceil(2.17) = 3 pages.
                mPageCount = (int) Math.ceil((float) result.totalCount / itemSize);
            }
            remainingSpellChars = result.remainingSpellChars;
        }else{
            mPageCount = 0;
            mPageIndex = 0;
        }
        final String finalRemainingSpellChars = remainingSpellChars;
        final SongDatabase.QueryResult finalResult = result;
        // Views and songListCurrent are only touched on the UI thread; the page index and count
        // computed on the worker are read here.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                songListCurrent.clear();
                if (finalResult != null) {
                    QueryResultToSongInfo(finalResult);
                }
                setInfo(1,songListCurrent);
                mPage.setPage(mPageIndex,mPageCount);
                // The set of letters that can still be typed is taken only from a first-page
                // query, or from one that found nothing. Later pages keep the set from page 1.
                if (mPageIndex<=1) {
                    mInputView.setDisableString(finalRemainingSpellChars);
                }
                isSearchData = false;
                // After a fresh search with no tab strip visible, focus goes to the first song, or
                // to the back button when the list is empty, so the remote always has a target.
                if (isStart) {
                    if (mMagicIndicator.getVisibility() != View.VISIBLE) {
                        if (!songListCurrent.isEmpty()) {
                            songItem[0].requestFocus();
                        }else{
                            mBack.requestFocus();
                        }
                    }
                }
            }
        } );
    }

    /**
     * Code 2 moves forward and 0 moves back, and both wrap around. On page 3 of 3, next gives 4,
     * which is above 3, so page 1. On page 1, back gives 0, so page 3. Paging never resets the
     * count, since isStart is false.
     */
    private void requestDataToLeftOrRight(int i) {
        switch (i) {
            case 2:
                mPageIndex++;

                if (mPageIndex > mPageCount) {
                    mPageIndex = 1;
                }
                break;
            case 0:
                mPageIndex--;
                if (mPageIndex < 1) {
                    mPageIndex = mPageCount;
                }
                break;
        }
        searchNewSongData(false);
    }

    /**
     * The song is cloned before it is added, so the list holds its own copy. The right flag adds
     * it to the top list and otherwise to the end of the list. A return of 0 shows the matching
     * toast, redraws the rows and posts event 100; the top-list path posts event 100 once more
     * before that.
     */
    private void setAni(View v, SongInfo songInfo, boolean right) {
        SongInfo songInfoCopy = (SongInfo) songInfo.clone();
        int type;
        if (right) {
            type = SongControl.addTopList(mContext, songInfoCopy);
            if (type == 0){
                Tools.showToast(R.string.give_one_dian);
                sendEvent(new EnentBean(100));
            }
        } else {
            type = SongControl.addList(mContext, songInfoCopy);
            if (type == 0)
                Tools.showToast(R.string.add_one_xuan);
        }
        if (type== 0){
            refreshInfo();
            sendEvent(new EnentBean(100));
        }
    }

    private void refreshInfo() {
        setSongItem();
    }

    /**
     * Rows past the list size are made INVISIBLE rather than GONE, so the grid keeps its layout on
     * a short last page.
     */
    private void setSongItem() {
        for (int i = 0; i < 6; ++i) {
            if (i < songListCurrent.size()) {
                songItem[i].setInfo(songListCurrent.get(i));
                songItem[i].setVisibility(View.VISIBLE);
            } else {
                songItem[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    private void refreshInfoAll() {
        setSongItem();
    }

    /**
     * Only updates each song's isLocal flag from LocalFileCache. It does not redraw the rows.
     */
    private void refreshInfoDown() {
        for (SongInfo songInfo : songListCurrent) {
            songInfo.isLocal = LocalFileCache.isLocal(songInfo.fileName);
        }
    }


    /**
     * Mode 0 shows the singer name. Other modes search the main map for an entry whose type string
     * equals the mode number; if several match, the last one wins, and if none match, the title is
     * kept.
     */
    private void setTitle() {
        if (mType==0){
            title1.setText(mSinger);
        }else{
            List<LangDataDetailsBean> mainMap = LanguageUtil.getInstance().getMainMap();
            if (mainMap != null && !mainMap.isEmpty()) {
                for (LangDataDetailsBean s : mainMap) {
                    if (Objects.equals(s.type,String.valueOf(mType))){
                        title1.setText(s.title);
                    }
                }
            }
        }
    }

    /**
     * Both arguments are ignored; the rows are always drawn from songListCurrent.
     */
    private void setInfo(int type, List<SongInfo> list) {
        setSongItem();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.song_name_fragment;
    }

    /**
     * Reads the arguments and turns the mode into query settings. Mode 0 queries by singer
     * (queryType 4), modes 3 and 4 use queryType 1 with the singer string, and mode 5 uses
     * queryType 1 with "100". Mode 2 sets queryType 2 only. Modes not listed keep queryType 0 and
     * show the tab strip.
     */
    @Override
    public void initData(@Nullable Bundle bundle) {
        defLang=getDefLang();
        mType = getBundleInt(bundle, "type");
        mSelect = getBundleInt(bundle, "select");
        mSelect2 = getBundleInt(bundle, "select2");
        mSinger = getBundleStr(bundle, "singer");
        switch (mType) {
            case 0:
                isSong = true;
                queryType =4;
                queryTypeValStr = mSinger;
                break;
            case 2:
                queryType =2;
                break;
            case 3:
            case 4:
                isSong = true;
                queryType =1;
                queryTypeValStr = mSinger;
                break;
            case 5:
                queryType =1;
                queryTypeValStr="100";
                break;
            case 11:
                isSong = true;
                getType11Title();
                break;
            case 12://新歌
                isSong = true;
                getType11Title();
                break;
        }
        getDefLang();
    }

    @Override
    public void initView(Bundle bundle, View view) {
        mPage = (PageView) findViewById(R.id.page);
        title1 = (TextView) findViewById(R.id.title1);
        mInputView = (InputView) findViewById(R.id.search_input_view);
        split_line = (View) findViewById(R.id.split_line);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        songItem[0] = (SongItemView) findViewById(R.id.song_item0);
        songItem[1] = (SongItemView) findViewById(R.id.song_item1);
        songItem[2] = (SongItemView) findViewById(R.id.song_item2);
        songItem[3] = (SongItemView) findViewById(R.id.song_item3);
        songItem[4] = (SongItemView) findViewById(R.id.song_item4);
        songItem[5] = (SongItemView) findViewById(R.id.song_item5);
        // Gives each row its index and this fragment as the listener, so clicks and slide
        // callbacks come back to onSongItemClick and onFinishChange.
        for (int i = 0; i < 6; ++i) {
            songItem[i].setParameter(i, this);
        }
        rg = (RadioGroup) findViewById(R.id.rg);
        mBack = (View) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        // The radio ids map to mCloudLocal values 0, 2 and 1, with any other id falling back to 0.
        // Each change restarts the search from page 1.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb0:
                        mCloudLocal = 0;
                        break;
                    case R.id.rb1:
                        mCloudLocal = 2;
                        break;
                    case R.id.rb2:
                        mCloudLocal = 1;
                        break;
                    default:
                        mCloudLocal = 0;
                        break;
                }
                searchNewSongData(true);
            }
        });
    }

    /**
     * Draws the title and an empty page first, so the rows start hidden. Then it shows or hides
     * the tab strip and runs the first query through initSearch with the bundle's tab index.
     */
    @Override
    public void doBusiness() {
        setTitle();
        setInfo(1, songListCurrent);
        if (isSong) {
            mMagicIndicator.setVisibility(View.INVISIBLE);
            split_line.setVisibility(View.INVISIBLE);
        }
        if (!isSong) {
            initMagicIndicator();
        }
        initSearch(mSelect);

        // Focuses the first tab once the strip has been laid out, then removes itself so that
        // later layouts do not take focus again.
        mMagicIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mMagicIndicator.getVisibility() == View.VISIBLE) {
                    if (mMagicIndicator.getChildCount() > 0) {
                        if (mMagicIndicator.getChildAt(0) != null) {
                            mMagicIndicator.getChildAt(0).requestFocus();
                        }
                    }
                }
                mMagicIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    @Override
    public void setListener() {
        // Any change in the input view restarts the search from page 1 with the new letters.
        mInputView.setOnItemClickListener(new InputView.OnItemClickListener() {
            @Override
            public void onClick() {
                searchNewSongData(true);
            }

            @Override
            public void onSearchClick() {

            }
        });
        // The arrow callbacks page with wraparound and return false. onPage only records the
        // index, without starting a query.
        mPage.setOnPageChangeListener(new PageView.OnPageChangeListener() {
            @Override
            public boolean onLast() {
                requestDataToLeftOrRight(0);
                return false;
            }

            @Override
            public boolean onNext() {
                requestDataToLeftOrRight(2);
                return false;
            }

            @Override
            public void onPage(int pageIndex, int pageCount) {
                mPageIndex = pageIndex;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    /**
     * A song that is not local is first checked with DownloadUtils. Each listed negative code
     * shows a message and stops, and codes -3 and -9 also post event 113 on the default EventBus.
     * Code -4 marks the song local and continues, and any other code falls through to the
     * selection dialog. A local song dispatches on the row's action type from 0 to 4, and other
     * values do nothing.
     */
    @Override
    public void onSongItemClick(View view, SongInfo songInfo, int index, int type) {
        if (!songInfo.isLocal) {
            switch (DownloadUtils.getInstance().getDownLoadSongPath(songInfo)) {
                case -1:
                    Tools.showToast(mContext.getString(R.string.chage_192_hz));
                    return;
                case -2:
                    Tools.showToast(mContext.getString(R.string.eroor_a01));
                    return;
                case -3:
                    Tools.showToast(R.string.dis_con_net);
                    Outlined.postEvent(113, EventBus.getDefault());
                    return;
                case -4:
                    songInfo.isLocal = true;
                    break;
                case -5:
                    Tools.showToast(mContext.getString(R.string.span_over_song, 10));
                    return;
                case -6:
                    Tools.showToast(R.string.eroor_a02);
                    return;
                case -7:
                    Tools.showToast(R.string.eroor_a04);
                    return;
                case -9:
                    Tools.showToast(R.string.dis_con_net);
                    Outlined.postEvent(113, EventBus.getDefault());
                    return;
            }
            dialogPr = new SelectSongTvDialog();
            dialogPr.setShowText(songInfo);
            dialogPr.show(getChildFragmentManager(), "SelectSongTvDialog");
        } else {
            switch (type) {
                case 0:
                    dialogPr = new SelectSongTvDialog();
                    dialogPr.setShowText(songInfo);
                    dialogPr.show(getChildFragmentManager(), "SelectSongTvDialog");
                    break;
                case 1:
                    setAni(view, songInfo, true);
                    break;
                case 2:
                    addFavoritesUser(songInfo);
                    break;
                case 3:
                    dialogPrw = new SelectSongPrDialog();
                    dialogPrw.setShowText(songInfo);
                    dialogPrw.show(getChildFragmentManager(), "SelectSongPrDialog");
                    break;
                case 4:
                    delSong(songInfo);
                    break;
            }
        }
    }

    @Override
    public void onWidgetClick(View view) {
        if (view.getId() == R.id.back) {
            onBack();
        }
    }

    /**
     * Reloads the language-dependent parts: the default language, the tab labels, the title, the
     * input view and the rows, plus the config titles for modes 11 and 12. When languageFirst is 1
     * and no language has been picked yet, it selects the first tab and searches again.
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
        defLang=getDefLang();
        getLangLast();
        if (mMagicIndicator.getNavigator() != null) mMagicIndicator.getNavigator().notifyDataSetChanged();
        setTitle();
        mInputView.initData();
        refreshInfoAll();
        getType11Title();
        if (Constant.mSysDataBean.languageFirst == 1) {
            if (TextUtils.isEmpty(mCountry)) {
                initSearch(0);
            }
        }
    }

    @Override
    public void onPagChange(int i) {
    }

    /**
     * A finished slide that changed the page moves back when isReveal is set and forward
     * otherwise, using the same wraparound as the arrow buttons.
     */
    @Override
    public void onFinishChange(int i, boolean isChangePage, boolean isReveal) {
        if (isChangePage) {
            if (isReveal) {
                requestDataToLeftOrRight(0);
            } else {
                requestDataToLeftOrRight(2);
            }
        }
    }

    @Override
    public void onPagChangeStatus(boolean b) {
    }

    @Override
    public void onSingerItemClick(SingerInfo singerInfo, int position) {
    }

    /**
     * Event 100 redraws the rows from songListCurrent. Event 110 only updates the local flags
     * without a redraw.
     */
    @Override
    public void onBusEvent(EnentBean event) {
        switch (event.enent) {
            case 100:
                refreshInfo();
                break;
            case 110:
                refreshInfoDown();
                break;
        }
    }

    /**
     * Dismisses the selection dialog only if it exists, has a dialog and is showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogPr != null) {
            if (dialogPr.getDialog() != null) {
                if (dialogPr.getDialog().isShowing()) {
                    dialogPr.dismiss();
                }
            }
        }
    }


    /**
     * Uses select2 -1 and an empty singer string, so the default language array is used and no
     * singer filter is set.
     */
    public static TvSongNameFragment newInstance(int type, int select) {
        return newInstance(type, select, -1, "");
    }

    /**
     * Every other factory calls this one; the four values are read back under the same keys in
     * initData.
     */
    public static TvSongNameFragment newInstance(int type, int select, int select2, String singerStr) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("select", select);
        bundle.putInt("select2", select2);
        bundle.putString("singer", singerStr);
        TvSongNameFragment fragment = new TvSongNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TvSongNameFragment newInstance(int type, int select, String singerStr) {
        return newInstance(type, select, -1, singerStr);
    }
}
