/*
 * Shows a paged grid of singers that is filtered by a language tab, a spelling input and the
 * default language. Each search runs on a background thread through TxtDbTools.querySinger. The
 * query returns the previous, current and next page at once. The fragment fills three list slots
 * from these pages and updates the pager on the UI thread. Page turns in SlidingPageView or
 * PageView move mPageIndex and start a new query. The isSearchData flag lets only one query run at
 * a time.
 */
package com.ixnenex.vod.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;

import com.ixlatro.utilcode2.JniSingerInfo;
import com.ixlatro.utilcode2.SongDatabase;
import com.ixlatro.utilcode.AsyncTaskRunner;
import com.ixnenex.vod.R;
import com.ixnenex.vod.base.BaseFragment;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.SingerInfo;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.entity.SongLanguageBean;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.widget.PageView;
import com.ixnenex.vod.widget.SlidingPageView.FragmentSingerView;
import com.ixnenex.vod.widget.SlidingPageView.OnPageListener;
import com.ixnenex.vod.widget.SlidingPageView.SlidingPageView;
import com.ixnenex.vod.widget.inputbox.InputView;
import com.ixnenex.vod.widget.magicindicator.MagicIndicator;
import com.ixnenex.vod.widget.magicindicator.ScrollTabUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DjSingerFragment extends BaseFragment implements OnPageListener {

    private SlidingPageView mList;
    private PageView mPage;
    private List<String> langList = new ArrayList<>();
    /**
     * These lists hold the rows for the left (previous), middle (current) and right (next) slots
     * of the sliding view; requestData clears all three before each query.
     */
    private List<SingerInfo> singerListLeft    = new ArrayList<>();
    private List<SingerInfo> singerListCurrent = new ArrayList<>();
    private List<SingerInfo> singerListRight   = new ArrayList<>();
    private String  mCountry = "";
    /**
     * Pages are numbered from 1; both values are 0 when a query finds nothing or returns null.
     */
    private int mPageCount;
    private int mPageIndex;
    private InputView mInputView;
    /**
     * The page size passed to the query, which is also the divisor used to compute mPageCount.
     */
    private int itemSize = 8;
    private int mSelect;
    private MagicIndicator mMagicIndicator;//指示器,Tab标签
    /**
     * Set in searchNewSongData and cleared only at the end of requestData's UI-thread block, so
     * any search asked for while one is running is dropped.
     */
    private boolean isSearchData;//是否拉取数据
    private String  defLang="";//默认语言

    /**
     * 将歌手结果填充至数组
     */
    private void QueryResultToSingerInfo(SongDatabase.QuerySingerResult result){
        // Only appends, so it depends on requestData clearing the three lists first; a null part
        // of the result leaves its list empty.
        if(result.results != null) {
            for (JniSingerInfo item:result.results){
                singerListCurrent.add(TxtDbTools.getInstance().JniSingerInfoToSingerInfo(item));
            }
        }
        if(result.nextPageResults != null) {
            for (JniSingerInfo item:result.nextPageResults){
                singerListRight.add(TxtDbTools.getInstance().JniSingerInfoToSingerInfo(item));
            }
        }
        if(result.prevPageResults != null) {
            for (JniSingerInfo item:result.prevPageResults){
                singerListLeft.add(TxtDbTools.getInstance().JniSingerInfoToSingerInfo(item));
            }
        }
    }

    /**
     * 加载指示器
     */
    private void initMagicIndicator() {
        // Tab labels come from LanguageUtil's language array in the same order, so a tab index
        // also indexes mSongLanguageBeanArray in initSearch.
        langList.clear();
        for (SongLanguageBean song:LanguageUtil.getInstance().mSongLanguageBeanArray){
            langList.add(song.string);
        }
        ScrollTabUtils tabUtils = new ScrollTabUtils();
        tabUtils.init(mContext, mMagicIndicator, langList, mSelect, new ScrollTabUtils.OnTabListener() {
            @Override
            public void onTabSelect(int index) {
                initSearch(index);
            }
        });
    }

    private void initSearch(int index){
        // An index of -1 skips this block and re-runs the search with the current country and
        // input kept as they are; any other index clears the input and switches the country
        // filter.
        if(index > -1) {
            mInputView.setInputText("");
            mSelect = index;
            mInputView.setWordAll();
            mCountry = LanguageUtil.getInstance().mSongLanguageBeanArray[index].country;
        }
        searchNewSongData(true);
    }

    /**
     * 刷新歌手列表
     */
    private void refreshInfo() {
        List<FragmentSingerView> list = SongControl.commonSingeLayoutList;
        for (FragmentSingerView video : list) {
            video.singerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开始搜索
     */
    private void requestData(boolean start) {
        // Scrolling stays off until the results come back, and it is only turned on again if there
        // is more than one page.
        mList.setPageScroll(false);
        singerListCurrent.clear();
        singerListLeft.clear();
        singerListRight.clear();
        mList.setPageCount(mPageCount);
        // This is the fallback passed to setDisableString when the query returns null.
        String remainingSpellChars = "A-Z";
        SongDatabase.QuerySingerResult result = TxtDbTools.getInstance().querySinger(
                mInputView.getInputText()
                , mInputView.mWordCount
                , mCountry
                , defLang
                , mInputView.mSelect
                , itemSize
                , mPageIndex);
        if(result != null) {
            if (result.totalCount == 0) {
                mPageCount = 0;
                mPageIndex = 0;
            } else {
                // Rounds up so that a partial last page still counts, e.g. totalCount 17 gives
                // 17/8.0 = 2.125, which becomes 3 pages.
                mPageCount = (int) Math.ceil(result.totalCount / (itemSize*1.0f));
            }
            remainingSpellChars = result.remainingSpellChars;
            QueryResultToSingerInfo(result);
        }else{
            mPageCount = 0;
            mPageIndex = 0;
        }
        // Copied into a variable that is not reassigned so the Runnable can capture it.
        String disableChars = remainingSpellChars;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setInfo(0, singerListLeft);
                // On a page turn (start false) the middle slot is not reassigned; only the two
                // neighbour slots get the new lists.
                if (start) {
                    setInfo(1, singerListCurrent);
                }
                setInfo(2, singerListRight);
                mPage.setPage(mPageIndex, mPageCount);
                if(mPageCount > 1){
                    mList.setPageScroll(true);
                }
                // The input's disabled characters are only updated while on the first page (or
                // when there are no results, index 0).
                if(mPageIndex <= 1){
                    mInputView.setDisableString(disableChars);
                }
                mList.setPageCount(mPageCount);
                mList.setPageIndex(mPageIndex);
                isSearchData = false;
            }
        });
    }

    /**
     * 翻页
     * @param i 0.上一页 2.下一页
     */
    private void requestDataToLeftOrRight(int i) {
        // Page turns wrap around, e.g. going left from page 1 of 3 gives 0, which becomes 3, and
        // going right from page 3 goes back to 1.
        if (i == 0) {
            mPageIndex--;
            if(mPageIndex < 1){
                mPageIndex = mPageCount;
            }
        } else if (i == 2) {
            mPageIndex++;
            if(mPageIndex > mPageCount){
                mPageIndex = 1;
            }
        }
        searchNewSongData(false);
    }

    /**
     * View赋值
     * @param tag   0.左 1.当前 2.右
     * @param list  当前页组
     */
    private void setInfo(int tag, List<SingerInfo> list) {
        // The tag (0 left, 1 current, 2 right) is mapped by the sliding view to an index into the
        // shared SongControl.commonSingeLayoutList.
        int index = mList.getItemInfoTag(tag);
        FragmentSingerView view = SongControl.commonSingeLayoutList.get(index);
        view.singerAdapter.setList(list);
        view.singerAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dj_singer;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        defLang = getDefLang();
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        mList = view.findViewById(R.id.rv_singer_list);
        mPage = view.findViewById(R.id.rv_singer_page);
        mInputView = view.findViewById(R.id.iv_singer);
        mMagicIndicator = view.findViewById(R.id.rv_singer_languaegs);
        view.findViewById(R.id.rv_singer_search).setOnClickListener(this);
        view.findViewById(R.id.rv_singer_back).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()){
            case R.id.rv_singer_search:
                Outlined.postEvent(102, EventBus.getDefault());
                break;
            case R.id.rv_singer_back:
                onBack();
                break;
        }
    }

    @Override
    public void doBusiness() {
        mList.setAdapter(initAdapter());
        mList.setOnPageListener(this);
        setAdapterListener(this);
        // Binds the three slots to the lists before any query has filled them, so the slots start
        // empty.
        setInfo(1,singerListCurrent);
        setInfo(0,singerListLeft);
        setInfo(2,singerListRight);
        initMagicIndicator();
        // mSelect starts at 0, so the first search uses the first language tab.
        initSearch(mSelect);
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        defLang = getDefLang();
        langList.clear();
        for (SongLanguageBean song:LanguageUtil.getInstance().mSongLanguageBeanArray){
            langList.add(song.string);
        }
        mMagicIndicator.getNavigator().notifyDataSetChanged();
        mInputView.initData();
        // When languageFirst is 1 and no country has been chosen yet, the first language tab is
        // selected and searched.
        if(Constant.mSysDataBean.languageFirst == 1){
            if(TextUtils.isEmpty(mCountry)){
                initSearch(0);
            }
        }
    }

    @Override
    public void setListener() {
        mInputView.setOnItemClickListener(new InputView.OnItemClickListener() {
            @Override
            public void onSearchClick() {
            }
            @Override
            public void onClick() {
                searchNewSongData(true);
            }
        });
        mPage.setOnPageChangeListener(new PageView.OnPageChangeListener() {
            @Override
            public boolean onLast() {
                // Page buttons only move the sliding view; the page request itself comes from
                // onFinishChange. Returning false is the value both callbacks hand back to
                // PageView.
                mList.pageTo(true);
                return false;
            }

            @Override
            public boolean onNext() {
                mList.pageTo(false);
                return false;
            }

            @Override
            public void onPage(int index, int maxIndex) {
                // Takes the page index straight from PageView without starting a query.
                mPageIndex = index;
            }
        });
    }

    @Override
    public void onBusEvent(EnentBean event) {
        if(event.enent == 100) {
            refreshInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // The slot views belong to the shared SongControl list, so they are detached from this
        // view and the listener is cleared before the fragment's view goes away.
        mList.setOnPageListener(null);
        mList.removeAllViews();
        super.onDestroyView();
    }

    /**
     * 滚动切换的监听
     *
     * @param result true 有效滑动
     */
    @Override
    public void onFinishChange(int index, boolean result, boolean sliding) {
        // Only a completed slide loads data; sliding false turns to the next page and sliding true
        // to the previous one.
        if (result) {
            if (!sliding) {
                requestDataToLeftOrRight(2);
            } else {
                requestDataToLeftOrRight(0);
            }
        }
    }

    @Override
    public void onPagChangeStatus(boolean result) {

    }

    @Override
    public void onPagChange(int index) {

    }

    @Override
    public void onSingerItemClick(SingerInfo singerInfo, int index) {
        // Rows with an empty name are ignored; otherwise event 101 carries a DjSongNameFragment
        // for that singer.
        if(TextUtils.isEmpty(singerInfo.singerName)){
            return;
        }
        EventBus.getDefault().post(new EnentBean(101,DjSongNameFragment.newInstance(0,0,singerInfo.singerName)));
    }

    @Override
    public void onSongItemClick(View v, SongInfo songInfo, int index, int position) {

    }

    public final void searchNewSongData(boolean start){
        if(isSearchData){
            return;
        }
        isSearchData = true;
        // A new search resets to page 1 and clears the count; a page turn keeps the mPageIndex
        // already set by requestDataToLeftOrRight.
        if(start){
            mPageCount = 0;
            mPageIndex = 1;
        }
        AsyncTaskRunner.DEFAULT.execute(new Runnable() {
            @Override
            public void run() {
                requestData(start);
            }
        });
    }

    public void setAdapterListener(OnPageListener listener) {
        // Looks up each slot view through the same tag mapping that setInfo uses.
        for (int i = 0; i < SongControl.commonSingeLayoutList.size(); i++) {
            int index = mList.getItemInfoTag(i);
            SongControl.commonSingeLayoutList.get(index).singerAdapter.setOnPageListener(listener);
        }
    }

    public final BaseAdapter initAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The adapter has no views of its own: each position returns the prebuilt view of
                // the matching shared FragmentSingerView.
                return SongControl.commonSingeLayoutList.size();
            }
            @Nullable
            @Override
            public Object getItem(int position) {
                return SongControl.commonSingeLayoutList.get(position);
            }
            @Override
            public long getItemId(int position) {
                return position;
            }
            @Nullable
            @Override
            public View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
                return SongControl.commonSingeLayoutList.get(position).view;
            }
        };
        return adapter;
    }
}
