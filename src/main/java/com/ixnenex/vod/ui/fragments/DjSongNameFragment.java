/*
 * Shows a paged song list for the category chosen by the type argument and searches a song
 * database on a background executor. initData maps the arguments to a query kind and value,
 * doBusiness binds the shared page views, and initSearch sets the language or type filter from a
 * tab index before calling searchNewSongData. That call runs requestData off the UI thread, which
 * then posts the refill of the previous, current and next page lists back to the UI thread.
 * Swiping to a neighbour page moves mPageIndex with wrap-around and searches again without
 * resetting the page. Tapping a song queues it, inserts it at the top, favourites it, opens a
 * dialog or deletes its local file, depending on the tap flag and whether the file is local.
 */
package com.ixnenex.vod.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlatro.utilcode2.JniSongInfo;
import com.ixlatro.utilcode2.SongDatabase;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.AsyncTaskRunner;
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
import com.ixnenex.vod.widget.SlidingPageView.FragmentSongView;
import com.ixnenex.vod.widget.SlidingPageView.OnPageListener;
import com.ixnenex.vod.widget.SlidingPageView.SlidingPageView;
import com.ixnenex.vod.widget.dialog.ConfirmAddSongDialog;
import com.ixnenex.vod.widget.dialog.InputSettingPwdDialog;
import com.ixnenex.vod.widget.dialog.InputUserPwdDialog;
import com.ixnenex.vod.widget.dialog.SelectSongPrDialog;
import com.ixnenex.vod.widget.inputbox.InputView;
import com.ixnenex.vod.widget.magicindicator.MagicIndicator;
import com.ixnenex.vod.widget.magicindicator.ScrollTabUtils;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DjSongNameFragment extends BaseFragment implements OnPageListener {

    /**
     * Category argument; the switch in initData maps it to queryType and queryTypeValStr, and
     * values 11 and 12 route requestData to the file-based query instead.
     */
    private int mType;
    /**
     * Query kind passed to querySong; it stays 0 for any type that initData does not set.
     */
    private int queryType;
    /**
     * Cloud/local filter from the radio group: song_rb_1 gives 0, song_rb_2 gives 2 and song_rb_3
     * gives 1.
     */
    private int mCloudLocal;
    /**
     * Current page, counted from 1; requestData sets it to 0 when nothing is found.
     */
    private int mPageIndex;
    /**
     * Number of pages for the last query, 0 before the first result arrives.
     */
    private int mPageCount;
    /**
     * Selected tab, used as an index into the language or type table picked by mSelect2.
     */
    private int mSelect;
    /**
     * Picks the tab table: 1, 2 and 3 pick the all, opera and variety tables, and anything else
     * picks the song-language table. For types 11 and 12 it is also the index into the banner or
     * new-song config list.
     */
    private int mSelect2;
    /**
     * For types 0, 3 and 4 this is the query value. For type 12 getType11Title replaces it with
     * the config's txtFile, which querySongByFile then reads.
     */
    private String mSinger = "";
    private String queryTypeValStr = "";
    // 默认语言
    private String defLang = "";

    // 页码
    private PageView mPage;
    // 标题
    private TextView title1;
    // 输入框
    private InputView mInputView;
    // 滑动分页视图
    private SlidingPageView mList;
    /*分割线和指示条*/
    private View split_line;
    private MagicIndicator mMagicIndicator;
    private RadioGroup rg;
    private SelectSongPrDialog dialogPr;

    /**
     * Tab titles, rebuilt by getLangLast from the same table that initSearch indexes, so tab
     * positions match array positions.
     */
    private List<String> langList = new ArrayList<>();
    /**
     * Previous, current and next page songs from one query. These same list objects are handed to
     * the page adapters, so they are cleared and refilled in place.
     */
    private List<SongInfo> songListLeft = new ArrayList<>();
    private List<SongInfo> songListCurrent = new ArrayList<>();
    private List<SongInfo> songListRight = new ArrayList<>();

    /**
     * Set only when the song-language table is in use; refreshUI reruns the search when it is
     * still empty and languageFirst is 1.
     */
    private String mCountry="";
    /**
     * True for types 0, 3, 4, 11 and 12; these types hide the tab indicator and skip building
     * tabs.
     */
    private boolean isSong = false;
    /**
     * Gate for searchNewSongData, cleared only at the end of the UI-thread block in requestData.
     */
    private boolean isSearchData;
    /**
     * Songs per page, sent to the query and used to work out the page count.
     */
    private int itemSize = 6;

    /**
     * Delegates with select2 = -1 and an empty singer.
     */
    public static DjSongNameFragment newInstance(int type, int select) {
        return newInstance(type,select,-1,"");
    }

    public static DjSongNameFragment newInstance(int type, int select,String singer) {
        return newInstance(type,select,-1,singer);
    }

    /**
     * Stores the arguments in the Bundle, where initData reads them back by the same keys.
     */
    public static DjSongNameFragment newInstance(int type, int select, int select2,String singer) {
        DjSongNameFragment fragment = new DjSongNameFragment();
        Bundle args = new Bundle();
        args.putInt("select",select);
        args.putInt("select2", select2);
        args.putInt("type",type);
        args.putString("singer",singer);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_song;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        mList = view.findViewById(R.id.slidingPageView);
        mPage = view.findViewById(R.id.page);
        title1 =  view.findViewById(R.id.common_title);
        mInputView = view.findViewById(R.id.inputView);
        split_line = view.findViewById(R.id.split_line);
        mMagicIndicator = view.findViewById(R.id.magic_Indicator);
        rg = findViewById(R.id.play_song_rg);
        // 返回
        view.findViewById(R.id.common_title_back).setOnClickListener(this);
        // Each change of the cloud/local radio button restarts the search from page 1.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id){
                    case R.id.song_rb_1:
                        mCloudLocal=0;
                        break;
                    case R.id.song_rb_2:
                        mCloudLocal=2;
                        break;
                    case R.id.song_rb_3:
                        mCloudLocal=1;
                        break;
                    default:
                        mCloudLocal=0;
                        break;
                }
                searchNewSongData(true);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        defLang=getDefLang();
        mType = getBundleInt(savedInstanceState,"type");
        mSelect = getBundleInt(savedInstanceState,"select");
        mSelect2 = getBundleInt(savedInstanceState, "select2");
        mSinger = getBundleStr(savedInstanceState,"singer");
        // Example: type 5 queries with kind 1 and value "100", while types 11 and 12 leave
        // queryType at 0 and set the title from config.
        switch (mType){
            case 0:
                queryType=4;
                queryTypeValStr=mSinger;
                isSong=true;
                break;
            case 2:
                queryType=2;
                break;
            case 3:
            case 4:
                queryType=1;
                queryTypeValStr=mSinger;
                isSong=true;
                break;
            case 5:
                queryType=1;
                queryTypeValStr="100";
                break;
            case 11:
            case 12:
                isSong=true;
                getType11Title();
                break;
            default:
                break;
        }
        getDefLang();
    }

    @Override
    public void doBusiness() {
        setTitle();
        mList.setAdapter(initAdapter());
        mList.setOnPageListener(this);

        setAdapterListener(this);
        setInfo(1, songListCurrent);
        setInfo(0, songListLeft);
        setInfo(2, songListRight);
        if (isSong){
            mMagicIndicator.setVisibility(View.INVISIBLE);
            split_line.setVisibility(View.INVISIBLE);
        }
        if (!isSong){
            initMagicIndicator();
        }
        // First search, using the tab index from the arguments; a negative index leaves the
        // filters as they are.
        initSearch(mSelect);
    }



    @Override
    public void setListener() {
        // 搜索按钮 点击事件
        mInputView.setOnItemClickListener(new InputView.OnItemClickListener() {
            @Override
            public void onSearchClick() {
            }

            @Override
            public void onClick() {
                // Tapping the input view restarts the search from page 1.
                searchNewSongData(true);
            }
        });
        // 翻页 点击事件
        mPage.setOnPageChangeListener(new PageView.OnPageChangeListener() {
            // The page buttons only scroll the sliding view; the new data is fetched when
            // onFinishChange fires.
            @Override
            public boolean onLast() {
                mList.pageTo(true);
                return false;
            }

            @Override
            public boolean onNext() {
                mList.pageTo(false);
                return false;
            }

            @Override
            public void onPage(int index, int total) {
                mPageIndex = index;
            }
        });

    }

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

        // In language-first mode with no country chosen yet, selects the first tab, which sets
        // mCountry and searches again.
        if (Constant.mSysDataBean.languageFirst==1&&TextUtils.isEmpty(mCountry)){
            initSearch(0);
        }
    }

    @Override
    public void onBusEvent(EnentBean bean) {
        switch (bean.enent){
            case 110:
                refreshInfoDown();
                break;
            case 100:
                refreshInfo("-1");
                break;
            default:
                break;
        }
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()){
            case R.id.common_title_back:
                onBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    @Override
    public void onPagChange(int status) {

    }

    @Override
    public void onPagChangeStatus(boolean next) {

    }

    @Override
    public void onFinishChange(int bottomView, boolean b2, boolean left) {
        if (b2) {
            if (left) {
                requestDataToLeftOrRight(0);
            } else {
                requestDataToLeftOrRight(2);
            }
        }
    }

    @Override
    public void onSingerItemClick(SingerInfo singerInfo, int dyPosition) {

    }


    /**
     * Wraps the static SongControl.commonSongLayoutList. getView always returns the item's
     * prebuilt view and ignores convertView, so the same page views are reused and only their song
     * adapters receive new lists.
     */
    public final BaseAdapter initAdapter(){
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return SongControl.commonSongLayoutList.size();
            }

            @Override
            public Object getItem(int position) {
                return SongControl.commonSongLayoutList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                return SongControl.commonSongLayoutList.get(position).view;
            }
        };
    }

    @Override
    public void onSongItemClick(View view, SongInfo eee, int number, int flag) {
        if (eee.isLocal) {//歌曲在本地
            switch (flag) {
                case 0://播放
                    setAni(view, eee, false);
                    break;
                case 1://插歌
                    setAni(view, eee, true);
                    break;
                case 2://收藏
                    addFavoritesUser(eee);
                    break;
                case 3://prs
                    dialogPr = new SelectSongPrDialog();
                    dialogPr.setShowText(eee);
                    dialogPr.show(getChildFragmentManager(),"SelectSongPrDialog");
                    break;
                case 4://del
                    delSong(eee);
                    break;
                default:
                    break;
            }
        } else {//下载
            switch (flag) {
                case 2:
                    addFavoritesUser(eee);
                    break;
                case 3:
                    MessageBus.showResToast(R.string.prs_try);
                    break;
                default://点歌 / 指定插歌
                    // Codes -1, -2, -3, -5, -6, -7 and -9 each show a message and return without
                    // queueing, and -3 and -9 also post event 113. Code -4 marks the song local
                    // and continues, and any other code falls through to queue the song and call
                    // nextDown.
                    switch (DownloadUtils.getInstance().getDownLoadSongPath(eee)) {
                        case -2:
                            MessageBus.showToast(mContext.getString(R.string.no_sd_card));
                            return;
                        case -3:
                            Tools.showToast(R.string.tip_net_err);
                            EventBus.getDefault().post(new EnentBean(113));
                            return;
                        case -4:
                            eee.isLocal = true;
                            if (flag==3) {
                                dialogPr = new SelectSongPrDialog();
                                dialogPr.setShowText(eee);
                                dialogPr.show(getChildFragmentManager(),"SelectSongPrDialog");
                                return;
                            }
                            break;
                        case -1:
                            MessageBus.showToast(mContext.getString(R.string.canNot_sendToOrder));
                            return;
                        case -5:
                            MessageBus.showToast(mContext.getString(R.string.sd_not_sapce, 10));
                            return;
                        case -6:
                            MessageBus.showResToast(R.string.no_down);
                            return;
                        case -7:
                            MessageBus.showResToast(R.string.no_sd_card2);
                            return;
                        case -9:
                            Tools.showToast(R.string.tip_net_err);
                            EventBus.getDefault().post(new EnentBean(113));
                            return;
                        default:
                            break;
                    }
                    if (flag == 1) {
                        setAni(view, eee, true);
                    } else {
                        setAni(view, eee, false);
                    }
                    DownloadUtils.getInstance().nextDown();
                    break;
            }
        }

    }

    /**
     * 刷新动画标记
     */
    private void refreshInfo(String aniIndex) {
        for (FragmentSongView fragmentSongView : SongControl.commonSongLayoutList) {
            fragmentSongView.songAdapter.setAniIndex(aniIndex);
            fragmentSongView.songAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 刷新全部页面
     */
    private void refreshInfoAll() {
        // Slots 0 to 2 are mapped through getItemInfoTag, so only the adapters currently shown as
        // previous, current and next are notified.
        for (int i = 0; i < 3; i++) {
            int index = mList.getItemInfoTag(i);
            FragmentSongView fragmentSongView = SongControl.commonSongLayoutList.get(index);
            fragmentSongView.songAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新歌曲的本地状态
     */
    private void refreshInfoDown() {
        // Recomputes isLocal by file name from LocalFileCache for all three lists, then rebinds
        // them so the item views reflect downloads that have finished.
        for (SongInfo s : songListCurrent) {
            s.isLocal = LocalFileCache.isLocal(s.fileName);
        }
        for (SongInfo s : songListRight) {
            s.isLocal = LocalFileCache.isLocal(s.fileName);
        }
        for (SongInfo s : songListLeft) {
            s.isLocal = LocalFileCache.isLocal(s.fileName);
        }
        setInfo(0, songListLeft);
        setInfo(1, songListCurrent);
        setInfo(2, songListRight);
    }

    /**
     * Maps each position through getItemInfoTag before looking up the shared list, so each adapter
     * gets the listener.
     */
    public void setAdapterListener(OnPageListener onPageListener) {
        for (int i = 0; i < SongControl.commonSongLayoutList.size(); i++) {
            int index = mList.getItemInfoTag(i);
            FragmentSongView fragmentSongView = SongControl.commonSongLayoutList.get(index);
            fragmentSongView.songAdapter.setOnPageListener(onPageListener);
        }
    }


    /**
     * 点歌，top 为 true 时插到列表前面
     *
     * @param songInfo
     */
    private void setAni(View ani, SongInfo songInfo, boolean top) {
        // Works on a clone, so the queued entry is a different object from the one in the visible
        // list.
        songInfo = (SongInfo) songInfo.clone();
        int addOut;
        if (top) {
            addOut = SongControl.addTopList(mContext, songInfo);
            // A return of 0 means the song was added. A top insert posts event 100 here and again
            // below, and either kind of add then marks the song in all adapters.
            if (addOut==0){
                sendEvent(new EnentBean<>(100));
            }
        } else {
            addOut = SongControl.addList(mContext, songInfo);
        }
        if (addOut==0){
            refreshInfo(songInfo.musicdbpk);
            sendEvent(new EnentBean<>(100));
        }
    }


    /**
     * 设置指定页面显示的歌曲
     *
     * @param leftId
     * @param songList
     */
    private void setInfo(int leftId, List<SongInfo> songList) {
        // 页面对应的视图下标
        int index = mList.getItemInfoTag(leftId);
        FragmentSongView fragmentSongView = SongControl.commonSongLayoutList.get(index);
        fragmentSongView.songAdapter.setList(songList);
        fragmentSongView.songAdapter.notifyDataSetChanged();
    }

    /**
     * Type 11 shows the banner title at mSelect2. Type 12 builds the new-song label plus the
     * Chinese or English name and also sets mSinger to the entry's txtFile. An empty list or an
     * index past the end leaves both the title and mSinger unchanged.
     */
    private void getType11Title(){
        if (mType==11){
            List<BanSongCfgBean> list = LanguageUtil.getInstance().getBannerMap();
            if (list == null || list.isEmpty())
                return;
            if (mSelect2>= list.size())
                return;
            String cn_name = list.get(mSelect2).title;
            if (!TextUtils.isEmpty(cn_name)) {
                title1.setText(cn_name);
            }
        }else if (mType==12){
            List<NewSongCfgBean> list = Constant.mNewSongCfg;
            if (list == null || list.isEmpty())
                return;
            if (mSelect2>= list.size())
                return;
            String cn_name = getString(R.string.new_song)+":";
            mSinger = list.get(mSelect2).txtFile;
            if (LanguageUtil.LanguageId.equals("zh_cn")){
                cn_name += list.get(mSelect2).cnName;
            }else {
                cn_name += list.get(mSelect2).enName;
            }
            if (!TextUtils.isEmpty(cn_name)) {
                title1.setText(cn_name);
            }
        }
    }

    /**
     * 标题
     */
    private void setTitle() {
        // Type 0 shows the singer. Other types scan the main map for an entry whose type string
        // equals mType, and the last match wins when there are several.
        if (mType==0){
            title1.setText(mSinger);
        }else {
            List<LangDataDetailsBean> list = LanguageUtil.getInstance().getMainMap();
            if (list == null || list.isEmpty())
                return;
            for (LangDataDetailsBean aa :list){
                if (Objects.equals(aa.type, String.valueOf(mType))) {
                    title1.setText(aa.title);
                }
            }
        }
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        // Tab titles must be built first; selecting a tab runs initSearch with that index.
        getLangLast();
        new ScrollTabUtils().init(mContext,mMagicIndicator,langList,mSelect,new ScrollTabUtils.OnTabListener(){
            @Override
            public void onTabSelect(int index) {
                initSearch(index);
            }
        });
    }

    /**
     * Does nothing for isSong types, which show no tabs.
     */
    private void getLangLast(){
        if (!isSong) {
            langList.clear();
            switch (mSelect2){
                case 1:
                    for (SongLanguageBean songLanguageBean : LanguageUtil.getInstance().mTypeAllBeanArray) {
                        langList.add(songLanguageBean.string);
                    }
                    break;
                case 2:
                    for (SongLanguageBean songLanguageBean : LanguageUtil.getInstance().mTypeOperaBeanArray) {
                        langList.add(songLanguageBean.string);
                    }
                    break;
                case 3:
                    for (SongLanguageBean songLanguageBean : LanguageUtil.getInstance().mTypeVarietyBeanArray) {
                        langList.add(songLanguageBean.string);
                    }
                    break;
                default:
                    for (SongLanguageBean songLanguageBean : LanguageUtil.getInstance().mSongLanguageBeanArray) {
                        langList.add(songLanguageBean.string);
                    }
                    break;
            }
        }
    }

    /**
     * A non-negative index clears the typed text, resets the keyboard filter and takes the country
     * from the table chosen by mSelect2. Tables 1 to 3 set queryTypeValStr, while the
     * song-language table sets mCountry. The search always restarts from page 1.
     */
    private void initSearch(int select) {
        if (select > -1) {
            mInputView.setInputText("");
            mSelect = select;
            mInputView.setWordAll();
            switch (mSelect2){
                case 1:
                    queryTypeValStr = LanguageUtil.getInstance().mTypeAllBeanArray[select].country;
                    break;
                case 2:
                    queryTypeValStr = LanguageUtil.getInstance().mTypeOperaBeanArray[select].country;
                    break;
                case 3:
                    queryTypeValStr = LanguageUtil.getInstance().mTypeVarietyBeanArray[select].country;
                    break;
                default:
                    mCountry = LanguageUtil.getInstance().mSongLanguageBeanArray[select].country;
                    break;
            }
        }
        searchNewSongData(true);
    }


    /**
     * 在后台线程查询歌曲
     *
     * @param isFirst 是否从第一页开始
     */
    public final void searchNewSongData(boolean isFirst) {
        // isSearchData stays true from the moment a search is started until the UI-thread block
        // of requestData finishes, so a search asked for while a query is still running is
        // dropped, not queued.
        if (!isSearchData){
            // A fresh search resets to page 1 of 0; paging calls pass false so the index set by
            // requestDataToLeftOrRight is kept.
            if (isFirst) {
                mPageCount = 0;
                mPageIndex = 1;
            }
            // Set before the task is handed to the executor, so a second call made before the task
            // starts is also dropped.
            isSearchData = true;
            AsyncTaskRunner.executor.execute(new Runnable() {
                @Override
                public void run() {
                    requestData(isFirst);
                }
            });
        }
    }


    /**
     * Runs on the AsyncTaskRunner thread. The three lists are cleared and refilled in place on the
     * UI thread, together with every view update, at the end.
     */
    private void requestData(boolean isOn) {
        // The page count is pushed to the sliding view before the query, and scrolling stays off
        // until the UI block confirms more than one page.
        isSearchData = true;
        mList.setPageScroll(false);
        mList.setPageCount(mPageCount);
        // Passed to the pinyin keyboard when no result comes back.
        String remainingSpellChars = "A-Z";
        String remainingNameChars = "";
        SongDatabase.QueryResult queryResult =null;
        // Types 11 and 12 query the file held in mSinger with the typed text and keyboard state.
        // All other types query by query kind, value, country and default language.
        if (mType ==12||mType ==11){
            queryResult = TxtDbTools.getInstance().querySongByFile(mSinger,mInputView.getInputText(), mInputView.mWordCount, mCountry, mInputView.mSelect, mCloudLocal, itemSize, mPageIndex);
        }else {
            queryResult = TxtDbTools.getInstance().querySong(mInputView.getInputText(), mInputView.mWordCount, mCountry, queryTypeValStr, queryType, defLang ,mInputView.mSelect, mCloudLocal, itemSize, mPageIndex);
        }
        if (queryResult != null) {
            if (queryResult.totalCount == 0) {
                mPageCount = 0;
                mPageIndex = 0;
            } else {
                // Example: 13 matches with itemSize 6 gives ceil(2.17) = 3 pages; with no matches,
                // or a null result, the page count and index are both 0.
                mPageCount =  (int) Math.ceil(queryResult.totalCount / (float) itemSize);
            }
            remainingSpellChars = queryResult.remainingSpellChars;
            remainingNameChars = queryResult.remainingNameChars;
        }else {
            mPageCount = 0;
            mPageIndex = 0;
        }
        // The values are copied into finals so the UI-thread Runnable can capture them.
        final String spellChars = remainingSpellChars;
        final String nameChars = remainingNameChars;
        final SongDatabase.QueryResult result = queryResult;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lists are cleared even for a null result, so a failed query leaves all three
                // pages empty.
                songListCurrent.clear();
                songListLeft.clear();
                songListRight.clear();
                if (result != null) {
                    QueryResultToSongInfo(result);
                }
                setInfo(0, songListLeft);
                // When paging (isOn false), only the two neighbour slots are rebound; the current
                // slot keeps its adapter binding.
                if (isOn) {
                    setInfo(1, songListCurrent);
                }
                setInfo(2, songListRight);
                mPage.setPage(mPageIndex, mPageCount);
                if (mPageCount > 1) {
                    mList.setPageScroll(true);
                }
                //首页可输入数据
                if (mPageIndex<=1){
                    switch (mInputView.mSelect) {
                        //拼音键盘
                        case 1:
                            if (mInputView.mSelect == 1)
                                mInputView.setDisableString(spellChars);
                            break;
                        //笔划键盘
                        case 2:
                            if (mInputView.mSelect == 2)
                                mInputView.setBxList(nameChars);
                            break;
                    }
                }
                mList.setPageCount(mPageCount);
                mList.setPageIndex(mPageIndex); // 设置当前页
                // Cleared last, after every view update, so new searches are accepted again.
                isSearchData =false;
            }
        });
    }

    /**
     * With no favourites user stored, a login dialog is shown first. Login state 1 stores the
     * credentials and adds the song, while any other state shows a user error.
     */
    private void addFavoritesUser(final SongInfo songInfo) {
        if (TextUtils.isEmpty(SongControl.mFavoritesUser)) {
            InputUserPwdDialog dialog = new InputUserPwdDialog();
            dialog.setType(1);
            dialog.setOnClickListener(new InputUserPwdDialog.OnClickListener() {
                @Override
                public void onInput(final String user, final String pass) {
                    OkHttpTools.getInstance().getFavList(user, pass,new ViewFavHttpCallBack(){

                        @Override
                        public void onHttpSuccess(int code, int state, String msg, List<FavoritesSongBean> list) {
                            if (state==1){
                                SongControl.getUserPassHttp(user, pass,list);
                                SongControl.addFavoritesListHttp(mContext, songInfo);
                            }else {
                                MessageBus.showResToast(R.string.user_error);
                            }
                        }

                    });
                }
            });
            dialog.show(getChildFragmentManager(),"inputUserPwdDialog");
        } else {
            SongControl.addFavoritesListHttp(mContext, songInfo);
        }
    }

    /**
     * The entered password must be non-empty and equal to pass2. After confirmation, the file at
     * the play path is deleted and its cache entry is invalidated. Event 100 is posted whether the
     * path was found or not.
     */
    private void delSong(SongInfo songInfo) {
        InputSettingPwdDialog dialog = new InputSettingPwdDialog();
        dialog.setOnClickListener(new InputSettingPwdDialog.OnClickListener() {
            @Override
            public void onInput(String pwd) {
                if (!TextUtils.isEmpty(pwd)){
                    if (pwd.equals(Constant.mSysDataBean.pass2)){
                        ConfirmAddSongDialog dialog = new ConfirmAddSongDialog(mContext,R.style.MyDialogFragment);
                        dialog.setShowText(102);
                        dialog.show();
                        dialog.setOnClickListener(new ConfirmAddSongDialog.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                String path = DownloadUtils.getInstance().getPlaySongPath(songInfo);
                                try {
                                    if (!TextUtils.isEmpty(path)){
                                        CacheKeyUtils.deleteFile(CacheKeyUtils.toFile(path));
                                        LocalFileCache.invalidate(songInfo.fileName);
                                    }else {
                                        MessageBus.showToast(mContext.getString(R.string.no_sth));
                                    }
                                }catch (Exception e){
                                    MessageBus.showToast(mContext.getString(R.string.no_sth));
                                }
                                sendEvent(new EnentBean<>(100));
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }else {
                        MessageBus.showToast(getString(R.string.user_error));
                    }
                }else {
                    MessageBus.showToast(getString(R.string.user_error));
                }
            }
        });
        dialog.show(getChildFragmentManager(),"InputSettingPwdDialog");

    }

    /**
     * The page wraps around. For example, with 3 pages, moving left from page 1 goes to 3 and
     * moving right from page 3 goes to 1. The search then runs without resetting the page.
     */
    private void requestDataToLeftOrRight(int songFragmentInfoId) {
        switch (songFragmentInfoId) {
            case 0:
                --mPageIndex;
                if (mPageIndex < 1)
                    mPageIndex = mPageCount;
                break;
            case 2:
                ++mPageIndex;
                if (mPageIndex > mPageCount)
                    mPageIndex = 1;
                break;
            default:
                break;
        }
        searchNewSongData(false);
    }





    /** 将搜索得到的结果转化为 SongInfo */
    private void QueryResultToSongInfo(SongDatabase.QueryResult queryResult) {
        JniSongInfo[] results = queryResult.results;
        if (results != null) {
            for (JniSongInfo item : results) {
                SongInfo songInfo = TxtDbTools.getInstance().JniSongInfoToSongInfo(item);
                songListCurrent.add(songInfo);
            }
        }
        results = queryResult.nextPageResults;
        if (results != null) {
            for (JniSongInfo item : results) {
                SongInfo songInfo = TxtDbTools.getInstance().JniSongInfoToSongInfo(item);
                songListRight.add(songInfo);
            }
        }
        results = queryResult.prevPageResults;
        if (results != null) {
            for (JniSongInfo item : results) {
                SongInfo songInfo = TxtDbTools.getInstance().JniSongInfoToSongInfo(item);
                songListLeft.add(songInfo);
            }
        }
    }

    @Override
    public void onDestroyView() {
        mList.setOnPageListener(null);
        mList.removeAllViews();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialogPr != null) {
            if (dialogPr.getDialog() != null)
                if (dialogPr.getDialog().isShowing())
                    dialogPr.dismiss();
        }

    }
}
