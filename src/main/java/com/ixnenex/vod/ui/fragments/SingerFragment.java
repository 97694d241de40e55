/*
 * Lists singers from the local song database eight per page, filtered by language tab and by the
 * spelling typed into the input box. Each query runs through AsyncTaskRunner off the UI thread:
 * requestData asks TxtDbTools for one page at mPageIndex plus the total count, then posts to the
 * UI thread. There it rebuilds singerListCurrent, the eight SingerItemView slots, the page
 * indicator and the input box's allowed characters. isSearchData is set before a query and cleared
 * only after that UI update, so queries never overlap. Picking a singer posts event 101 carrying a
 * song-name fragment for that singer.
 */
package com.ixnenex.vod.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.ixlatro.utilcode2.JniSingerInfo;
import com.ixlatro.utilcode2.SongDatabase;
import com.ixlatro.utilcode.AsyncTaskRunner;
import com.ixnenex.vod.R;
import com.ixnenex.vod.base.BaseFragment;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.SingerInfo;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.entity.SongLanguageBean;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.widget.PageView;
import com.ixnenex.vod.widget.SlidingPageView.OnPageListener;
import com.ixnenex.vod.widget.SlidingPageView.SingerItemView;
import com.ixnenex.vod.widget.inputbox.InputView;
import com.ixnenex.vod.widget.magicindicator.MagicIndicator;
import com.ixnenex.vod.widget.magicindicator.ScrollTabUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingerFragment extends BaseFragment implements OnPageListener {

    private MagicIndicator mMagicIndicator;
    private View mBack;
    private InputView mInputView;
    private PageView mPage;
    /**
     * Tab titles, refilled in place from LanguageUtil's language array by initMagicIndicator and
     * refreshUI.
     */
    private List<String> langList = new ArrayList<>();
    /**
     * 当前页面显示内容
     */
    private List<SingerInfo> singerListCurrent = new ArrayList<>();
    /**
     * Country of the selected language tab, passed to the query; empty until a tab is chosen.
     */
    private String mCountry = "";
    private int itemSize = 8;
    /**
     * 判断查询是否在进行中
     */
    private boolean isSearchData;
    private int mPageCount;
    private int mPageIndex;
    private String defLang = "";
    /**
     * Index of the selected language tab, used for the initial tab and the first search.
     */
    private int mSelect;
    private SingerItemView[] songItem = new SingerItemView[itemSize];

    /**     
     * 接收返回的歌星列表，并转换成java对象保存.
     */
    private void QueryResultToSingerInfo(SongDatabase.QuerySingerResult pResult){
        // Appends to singerListCurrent without clearing it, because the UI-thread callback clears
        // it first. A null results array adds nothing.
        JniSingerInfo[] results = pResult.results;
        if(results != null){
            for(JniSingerInfo iter:results) {
                singerListCurrent.add(TxtDbTools.getInstance().JniSingerInfoToSingerInfo(iter));
            }
        }
    }

    /**
     * Builds the tab strip from the language names with mSelect preselected; each tab choice
     * starts a new search for that language.
     */
    private void initMagicIndicator() {
        langList.clear();
        for (SongLanguageBean bean : LanguageUtil.getInstance().mSongLanguageBeanArray) {
            langList.add(bean.string);
        }
        new ScrollTabUtils().init(mContext, mMagicIndicator, langList, mSelect, new ScrollTabUtils.OnTabListener() {

            @Override
            public void onTabSelect(int index) {
                initSearch(index);
            }

        });
    }

    /**
     * Index -1 keeps the current filters. Any other index clears the typed text, resets the
     * spelling input and takes that language's country. Either way the query restarts at page 1.
     */
    private void initSearch(int index) {
        if (index > -1) {
            mInputView.setInputText("");
            mSelect = index;
            mInputView.setWordAll();
            mCountry = LanguageUtil.getInstance().mSongLanguageBeanArray[index].country;
        }
        searchNewSongData(true);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        defLang = getDefLang();
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        mPage = (PageView) rootView.findViewById(R.id.page);
        mInputView = (InputView) rootView.findViewById(R.id.inputView);
        mMagicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        songItem[0] = (SingerItemView) findViewById(R.id.songItem0);
        songItem[1] = (SingerItemView) findViewById(R.id.songItem1);
        songItem[2] = (SingerItemView) findViewById(R.id.songItem2);
        songItem[3] = (SingerItemView) findViewById(R.id.songItem3);
        songItem[4] = (SingerItemView) findViewById(R.id.songItem4);
        songItem[5] = (SingerItemView) findViewById(R.id.songItem5);
        songItem[6] = (SingerItemView) findViewById(R.id.songItem6);
        songItem[7] = (SingerItemView) findViewById(R.id.songItem7);
        for (int i = 0; i < itemSize; i++) {
            songItem[i].setParameter(i,this);
        }
        mBack = findViewById(R.id.btn_back);
        mBack.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        // The list is still empty here, so every slot is hidden before the first query returns.
        setInfo(1, singerListCurrent);
        initMagicIndicator();
        initSearch(mSelect);
        // After the first layout pass, gives focus to the indicator's first child if the indicator
        // is visible, then removes the listener so this runs only once.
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
    public int getLayoutResId() {
        return R.layout.fragment_singer;
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBack();
                break;
            default:
                break;
        }
    }

    private void refreshInfo() {
        setSongItem();
    }

    @Override
    public void onBusEvent(EnentBean mEvent) {
        switch (mEvent.enent) {
            case 100:
                refreshInfo();
                break;
        }
    }

    /**
     * 0 steps back and 2 steps forward, wrapping around: back from page 1 goes to the last page,
     * and forward from the last page goes to page 1. Example: 20 singers make ceil(20/8) = 3
     * pages, so next on page 3 queries page 1. The chosen page is then fetched from the database.
     */
    private void requestDataToLeftOrRight(int mRacker) {
        switch (mRacker){
            case 0:
                mPageIndex--;
                if(mPageIndex<1){
                    mPageIndex=mPageCount;
                }
                break;
            case 2:
                mPageIndex++;
                if(mPageIndex>mPageCount){
                    mPageIndex=1;
                }
                break;
            default:
                break;
        }
        searchNewSongData(false);
    }
    
    /**
     * Delegates to setSongItem, which reads singerListCurrent directly.
     */
    private void setInfo(int page, List<SingerInfo> mSongList) {
        setSongItem();
    }

    /**
     * Slots beyond the results are made invisible, so they keep their layout space.
     */
    private void setSongItem() {
        for (int i = 0; i < itemSize; i++) {
            if (i < singerListCurrent.size()) {
                songItem[i].setInfo(singerListCurrent.get(i));
                songItem[i].setVisibility(View.VISIBLE);
            } else {
                songItem[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * @param start 是否为点击搜索，或首次进页面
     */
    public final void searchNewSongData(final boolean start) {
        // Calls made while a query is in flight are dropped. A start resets paging to page 1
        // before the background query runs.
        if (!isSearchData) {
            if (start) {
                mPageCount = 0;
                mPageIndex = 1;
            }
            isSearchData = true;
            AsyncTaskRunner.INSTANCE.execute(new Runnable() {
                public void run() {
                    requestData(start);
                }
            });
        }
    }

    /**
     * Runs on the AsyncTaskRunner thread. No match, or a null result, sets both page count and
     * page index to 0; otherwise the count is ceil(totalCount / 8), for example 17 singers give 3
     * pages. The allowed spelling characters fall back to "A-Z" when the result is null.
     */
    private void requestData(final boolean start) {
        isSearchData = true;
        final SongDatabase.QuerySingerResult pResult = TxtDbTools.getInstance().querySinger(
                mInputView.getInputText(), mInputView.mWordCount, mCountry, defLang,
                mInputView.mSelect, itemSize, mPageIndex);
        String disableString = "A-Z";
        if (pResult != null) {
            if (pResult.totalCount == 0) {
                mPageCount = 0;
                mPageIndex = 0;
            } else {
                mPageCount = (int) Math.ceil(pResult.totalCount / ((float) itemSize));
            }
            disableString = pResult.remainingSpellChars;
        } else {
            mPageCount = 0;
            mPageIndex = 0;
        }
        final String remainingSpellChars = disableString;
        // The list rebuild and all view work happen on the UI thread. isSearchData is cleared only
        // here, after the display is updated, so a new query cannot start mid-update.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                singerListCurrent.clear();
                if (pResult != null) {
                    QueryResultToSingerInfo(pResult);
                }
                setInfo(1, singerListCurrent);
                mPage.setPage(mPageIndex, mPageCount);
                // The remaining spelling characters are applied only on page 1, or page 0 when
                // nothing matched, so they match the first page of a new filter.
                if (mPageIndex <= 1) {
                    mInputView.setDisableString(remainingSpellChars);
                }
                isSearchData = false;
                // After a start query, focus moves to the first singer or to the back button, but
                // only while the language tabs are hidden; when they are visible, doBusiness gave
                // focus to the tab strip.
                if (start && mMagicIndicator.getVisibility() != View.VISIBLE) {
                    if (!singerListCurrent.isEmpty()) {
                        songItem[0].requestFocus();
                    } else {
                        mBack.requestFocus();
                    }
                }
            }
        });
    }

    @Override
    public void setListener() {
        mInputView.setOnItemClickListener(new InputView.OnItemClickListener() {
            @Override
            public void onClick() {
                searchNewSongData(true);
            }

            @Override
            public void onSearchClick() {
            }
        });
        // Arrow paging goes through requestDataToLeftOrRight; onPage only records the index the
        // page view reports.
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
            public void onPage(int index, int total) {
                mPageIndex = index;
            }
        });
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        defLang = getDefLang();
        // langList is refilled in place rather than replaced, then the navigator is told that its
        // data changed so the new language names show.
        langList.clear();
        for (SongLanguageBean bean : LanguageUtil.getInstance().mSongLanguageBeanArray) {
            langList.add(bean.string);
        }
        mMagicIndicator.getNavigator().notifyDataSetChanged();
        mInputView.initData();
        // With languageFirst set to 1 and no country chosen yet, the first language tab is
        // searched.
        if (Constant.mSysDataBean.languageFirst == 1 && TextUtils.isEmpty(mCountry)) {
            initSearch(0);
        }
    }

    @Override
    public void onPagChange(int index) {

    }

    @Override
    public void onPagChangeStatus(boolean isEnd) {

    }

    @Override
    public void onFinishChange(int type, boolean isChange, boolean isPre) {
        // A finished swipe that changed page goes to the previous page when isPre is set and to
        // the next page otherwise.
        if(isChange){
            if(isPre){
                requestDataToLeftOrRight(0);
            }else{
                requestDataToLeftOrRight(2);
            }
        }
    }

    @Override
    public void onSingerItemClick(SingerInfo singerInfo, int fromType) {
        // Singers with an empty name are ignored. Constant.isTv chooses between the TV and DJ
        // song-name fragments, built with the singer's name and posted as event 101.
        if(!TextUtils.isEmpty(singerInfo.singerName)){
            if(Constant.isTv){
                EventBus.getDefault().post(new EnentBean<>(101, TvSongNameFragment.newInstance(0, 0, singerInfo.singerName)));
            }else{
                EventBus.getDefault().post(new EnentBean<>(101, DjSongNameFragment.newInstance(0, 0, singerInfo.singerName)));
            }
        }
    }

    @Override
    public void onSongItemClick(View v, SongInfo songInfo, int fromType, int poistion) {

    }
}
