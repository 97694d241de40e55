/*
 * Shows a paged grid of eight singers filtered by language tab and by the text typed on an
 * on-screen input view. A language tab or an input change starts a new search through
 * searchNewSongData. That method queries the singer database on a background runner, and
 * requestData then copies the results into singerListCurrent on the UI thread and redraws the
 * items and the page indicator. The flag isSearchData is set while a query is in flight, and
 * further requests that arrive then are dropped rather than queued. Page swipes and the page
 * view's arrows move mPageIndex with wrap-around and reload the current search.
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

/**
 * Acts as the page listener of every singer item, so item clicks and swipe-finish events come back
 * here.
 */
public class TvSingerFragment extends BaseFragment implements OnPageListener {
    private View mBack;
    private MagicIndicator mMagicIndicator;

    /**
     * True from the moment a query is scheduled until its results have been applied on the UI
     * thread; it blocks overlapping searches.
     */
    private boolean isSearchData;
    private PageView mPage;
    private InputView mInputView;
    /**
     * 歌手列表
     */
    private SingerItemView[] songItem;

    private List<String> langList = new ArrayList<>();
    private List<SingerInfo> singerListCurrent = new ArrayList<>();
    /**
     * One-based index of the shown page, or 0 when the last query matched nothing.
     */
    private int mPageIndex;
    private int mPageCount;
    /**
     * Country of the selected language tab, passed as a query filter; it stays empty until a tab
     * has been selected.
     */
    private String mCountry = "";
    /**当前语言下标*/
    private int mSelect;
    /**
     * Number of singer cells per page; it is also the query page size and the divisor for the page
     * count.
     */
    private int itemSize = 8;

    private String defLang = "";

    public TvSingerFragment() {
        // Field initializers run before this body, so the array already gets itemSize (8) slots
        // here.
        songItem = new SingerItemView[itemSize];
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        // Rebuilds the tab labels from the current language array and reinitialises the input, so
        // a change of language data shows up in the open fragment.
        defLang = getDefLang();
        langList.clear();
        for (SongLanguageBean languageBean : LanguageUtil.getInstance().mSongLanguageBeanArray) {
            langList.add(languageBean.string);
        }
        mMagicIndicator.getNavigator().notifyDataSetChanged();
        mInputView.initData();

        // When the language-first setting is 1 and no tab has been chosen yet, the first tab is
        // selected so the grid is not left empty.
        if (Constant.mSysDataBean.languageFirst == 1) {
            if (TextUtils.isEmpty(mCountry)) {
                initSearch(0);
            }
        }
    }

    /**
     * 歌手
     **/
    private void QueryResultToSingerInfo(SongDatabase.QuerySingerResult result) {
        // A result without a list adds nothing, so the caller's cleared list stays empty and every
        // cell is hidden.
        if (result.results == null) {
            return;
        }
        for (JniSingerInfo songInfo : result.results) {
            SingerInfo info = TxtDbTools.getInstance().JniSingerInfoToSingerInfo(songInfo);
            singerListCurrent.add(info);
        }
    }

    /**
     * 激活动画指示器
     */
    private void initMagicIndicator() {
        langList.clear();
        for (SongLanguageBean languageBean : LanguageUtil.getInstance().mSongLanguageBeanArray) {
            langList.add(languageBean.string);
        }
        // The tab strip starts on mSelect, so a saved selection is shown again; each tab tap runs
        // a fresh search for that position.
        new ScrollTabUtils().init(mContext, mMagicIndicator, langList, mSelect, new ScrollTabUtils.OnTabListener() {
            @Override
            public void onTabSelect(int position) {
                initSearch(position);
            }
        });
    }

    private void initSearch(final int position) {
        // A negative position reruns the search without changing the tab, the input text or the
        // country filter.
        if (position > -1) {
            mInputView.setInputText("");
            mSelect = position;
            mInputView.setWordAll();
            // The country is read by the same index as the tab labels, so both come from the same
            // language array in the same order.
            mCountry = LanguageUtil.getInstance().mSongLanguageBeanArray[position].country;
        }
        searchNewSongData(true);
    }

    private void refreshInfo() {
        setSongItem();
    }

    /**
     * 查询歌手信息并在主线程刷新界面
     *
     * @param isSearch 是否为新的搜索，新的搜索时设置焦点
     */
    private void requestData(final boolean isSearch) {
        isSearchData = true;
        // Runs on the background runner; the query gets the typed text, the input's word count and
        // mode, the country and default language filters, the page size and the one-based page
        // index.
        SongDatabase.QuerySingerResult result = TxtDbTools.getInstance().querySinger(mInputView.getInputText(), mInputView.mWordCount,
                mCountry, defLang, mInputView.mSelect, itemSize, mPageIndex);
        // If the query returns null, the input view is given this default string instead of the
        // result's remaining spell characters.
        String need = "A-Z";
        if (result == null) {
            mPageCount = 0;
            mPageIndex = 0;
        } else {
            if (result.totalCount == 0) {
                mPageCount = 0;
                mPageIndex = 0;
            } else {
                // Rounded up so a partial last page counts, e.g. 17 singers over 8 cells gives
                // ceil(2.125) = 3 pages.
                mPageCount = (int) Math.ceil((float)result.totalCount / itemSize);
            }
            need = result.remainingSpellChars;
        }
        final String remainingSpellChars = need;
        // The view changes are posted to the UI thread, and the list is only replaced there, so
        // the cells never read a half-filled list.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                singerListCurrent.clear();
                if (result != null) {
                    QueryResultToSingerInfo(result);
                }
                setInfo(1, singerListCurrent);
                mPage.setPage(mPageIndex, mPageCount);
                // The remaining spell characters go to the input view only when page 1 is shown,
                // or page 0 when nothing matched, so paging on to later pages leaves that state
                // alone.
                if (mPageIndex <= 1) {
                    mInputView.setDisableString(remainingSpellChars);
                }
                // The guard is cleared only after the results are applied, which is what makes a
                // second request wait until this one is drawn.
                isSearchData = false;
                // Focus moves only for a new search while the tab strip is hidden: to the first
                // singer if any were found, otherwise to the back button.
                if (isSearch && mMagicIndicator.getVisibility() != View.VISIBLE) {
                    if (!singerListCurrent.isEmpty()) {
                        songItem[0].requestFocus();
                    } else {
                        mBack.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Type 0 steps back and type 2 steps forward, with wrap-around; e.g. with 3 pages, going
     * forward from page 3 gives 4, which is above 3, so it becomes page 1. Going back from page 1
     * gives 0, so it becomes page 3.
     */
    private void requestDataToLeftOrRight(int type) {
        switch (type) {
            case 0:
                mPageIndex--;
                if (mPageIndex < 1) {
                    mPageIndex = mPageCount;
                }
                break;
            case 2:
                mPageIndex++;
                if (mPageIndex > mPageCount) {
                    mPageIndex = 1;
                }
                break;
            default:
                break;
        }
        // The search is not marked as new, so the page index set here is the one the query uses.
        searchNewSongData(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_singer;
    }

    @Override
    public void initView(Bundle savedInstanceState, View mRootView) {
        mPage = mRootView.findViewById(R.id.song_page);
        mInputView = mRootView.findViewById(R.id.song_keyboard_rightRl);
        mMagicIndicator = mRootView.findViewById(R.id.magic_indicator_language);

        // The cells are filled by position, so cell i always shows singerListCurrent.get(i).
        songItem[0] = (SingerItemView) findViewById(R.id.item_singer_1);
        songItem[1] = (SingerItemView) findViewById(R.id.item_singer_2);
        songItem[2] = (SingerItemView) findViewById(R.id.item_singer_3);
        songItem[3] = (SingerItemView) findViewById(R.id.item_singer_4);
        songItem[4] = (SingerItemView) findViewById(R.id.item_singer_5);
        songItem[5] = (SingerItemView) findViewById(R.id.item_singer_6);
        songItem[6] = (SingerItemView) findViewById(R.id.item_singer_7);
        songItem[7] = (SingerItemView) findViewById(R.id.item_singer_8);
        for (int i = 0; i < itemSize; i++) {
            // Each cell gets its index and this fragment as its listener, so clicks and swipes
            // report back here.
            songItem[i].setParameter(i, this);
        }

        mBack = findViewById(R.id.tv_back);
        mBack.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        defLang = getDefLang();
    }

    @Override
    public void doBusiness() {
        setInfo(1, singerListCurrent);
        initMagicIndicator();
        // The first query uses the tab stored in mSelect, which starts at 0.
        initSearch(mSelect);

        // The listener removes itself after the first layout pass, so focus moves to the first tab
        // once and later layouts leave focus alone.
        mMagicIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mMagicIndicator.getVisibility() == View.VISIBLE && mMagicIndicator.getChildCount() > 0
                        && mMagicIndicator.getChildAt(0) != null) {
                    mMagicIndicator.getChildAt(0).requestFocus();
                }
                mMagicIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Both arguments are ignored; the cells are always drawn from singerListCurrent.
     */
    private void setInfo(int type, List<SingerInfo> list) {
        setSongItem();
    }

    private void setSongItem() {
        for (int i = 0; i < itemSize; i++) {
            if (i < singerListCurrent.size()) {
                songItem[i].setInfo(singerListCurrent.get(i));
                songItem[i].setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps empty cells in the layout, so a short last page
                // does not move the other cells.
                songItem[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void setListener() {
        mInputView.setOnItemClickListener(new InputView.OnItemClickListener() {
            @Override
            public void onClick() {
                // Any change on the input view starts a new search from page 1.
                searchNewSongData(true);
            }

            @Override
            public void onSearchClick() {
            }
        });

        mPage.setOnPageChangeListener(new PageView.OnPageChangeListener() {
            @Override
            public boolean onLast() {
                requestDataToLeftOrRight(0);
                // Returning false here, and in onNext, leaves the page change to
                // requestDataToLeftOrRight and its reload.
                return false;
            }

            @Override
            public boolean onNext() {
                requestDataToLeftOrRight(2);
                return false;
            }

            @Override
            public void onPage(int index, int total) {
                // Keeps the page chosen on the page view as the index for the next query.
                mPageIndex = index;
            }
        });
    }

    @Override
    public void onSongItemClick(View view, SongInfo info, int index, int page) {

    }

    @Override
    public void onSingerItemClick(SingerInfo info, int position) {
        if (!TextUtils.isEmpty(info.singerName)) {
            // A singer with an empty name is ignored; otherwise event 101 carries a song list
            // fragment built for that singer's name.
            EventBus.getDefault().post(new EnentBean<>(101, TvSongNameFragment.newInstance(0, 0, info.singerName)));
        }
    }

    @Override
    public void onBusEvent(EnentBean event) {
        // Event 100 only redraws the cells from the list already loaded; it runs no query.
        if (event.enent == 100) {
            refreshInfo();
        }
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBack();
                break;
        }
    }

    /**
     * isSearch resets paging to page 1 with an unknown count; without it the current mPageIndex is
     * kept.
     */
    public final void searchNewSongData(final boolean isSearch) {
        if (isSearchData) {
            return;
        }
        if (isSearch) {
            mPageCount = 0;
            mPageIndex = 1;
        }
        isSearchData = true;
        AsyncTaskRunner.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                requestData(isSearch);
            }
        });
    }

    @Override
    public void onFinishChange(int page, boolean isAnim, boolean isLeft) {
        // Only a page change finished by animation loads data; a non-animated change is ignored.
        if (!isAnim) {
            return;
        }
        if (isLeft) {
            //上一组
            requestDataToLeftOrRight(0);
        } else {
            //下一组
            requestDataToLeftOrRight(2);
        }
    }

    @Override
    public void onPagChange(int page) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The soft keyboard is hidden when the fragment pauses.
        hideSoftKeyboard();
    }

    @Override
    public void onPagChangeStatus(boolean isScroll) {

    }
}
