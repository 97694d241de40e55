/*
 * Shows YouTube search results six per page and adds a chosen video to the song list. A search
 * starts from the language's default key or the typed word and goes through the shared
 * YouTubeTasks singleton. Each answer arrives in onYbList, which appends videos to songListAll and
 * calls getData to cut the current page into songListCurrent for the six YbItemView slots. Paging
 * forward past the loaded results asks YouTubeTasks for the next batch instead of slicing, until
 * isEnd is set. isStart carries across the async round trip, so only the first page of a new
 * search moves focus.
 */
package com.ixnenex.vod.ui.fragments;

import util.IdGenerator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixlatro.player.PlayType;
import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.OnSongItemClickListener;
import com.ixnenex.vod.base.BaseFragment;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.httpserver.WEBTools;
import com.ixnenex.vod.utils.LanguageUtil;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.widget.PageView;
import com.ixnenex.vod.widget.SlidingPageView.YbItemView;
import com.ixnenex.vod.widget.dialog.LoadDialog;
import com.ixnenex.vod.widget.inputbox.InputView;

import free.rm.skytube.businessobjects.YouTube.POJOs.CardData;
import free.rm.skytube.businessobjects.YouTube.POJOs.YouTubeVideo;
import free.rm.skytube.businessobjects.YouTube.YouTubeTasks;
import free.rm.skytube.businessobjects.interfaces.GetYbListListener;

import java.util.ArrayList;
import java.util.List;

public class NewYbSongNameFragment extends BaseFragment implements GetYbListListener, OnSongItemClickListener {

    private LoadDialog mLoadDialog;
    private View mBack;
    private InputView mInputView;
    private PageView mPage;
    /**
     * 当前页显示的List
     */
    private List<YouTubeVideo> songListCurrent = new ArrayList<>();
    /**
     * Every video received since the last new search, in arrival order; cleared only when
     * requestData starts a new search.
     */
    private List<YouTubeVideo> songListAll = new ArrayList<>();
    /**
     * Search text sent to YouTubeTasks: the language bean's key, or the typed word after a search
     * click.
     */
    private String ybKey = "";
    private int itemSize = 6;
    private YbItemView[] songItem = new YbItemView[itemSize];
    private int mPageIndex;
    private int mPageCount;
    /**
     * Set by onYbList once more than 200 videos are held, or when a batch comes back null or
     * empty; after that, paging forward only slices what is already loaded.
     */
    private boolean isEnd;
    /**
     * Remembers across the async search whether it was a new search, so getData moves focus only
     * once and then resets it.
     */
    private boolean isStart;

    public static NewYbSongNameFragment newInstance(int mType) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        NewYbSongNameFragment fragment = new NewYbSongNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes the search key from the current language bean, falling back to an empty key when no
     * bean is loaded.
     */
    private void getYbkey() {
        if (LanguageUtil.getInstance().getLangBean() != null) {
            ybKey = LanguageUtil.getInstance().getLangBean().ybKey;
        } else {
            ybKey = "";
        }
    }

    /**
     * Shows the loading dialog and starts an async search; the answer comes back through onYbList,
     * which hides the dialog. A new search clears all results and resets to page 1. A follow-up
     * search keeps songListAll and the already advanced mPageIndex, so the next batch is appended.
     */
    private void requestData(boolean isStart) {
        showLoading();
        this.isStart = isStart;
        songListCurrent.clear();
        // The task is shared with the phone remote's search: this page takes the answers again.
        YouTubeTasks.getInstance().setListener(this);
        if (isStart) {
            songListAll.clear();
            mPageIndex = 1;
            YouTubeTasks.getInstance().search(ybKey);
        } else {
            YouTubeTasks.getInstance().searchNext();
        }
    }

    /**
     * Slices the current page out of songListAll and clamps mPageIndex into 1..mPageCount.
     * Example: 25 videos give ceil(25/6) = 5 pages; page 5 takes indices 24 to 30, clamped to 25,
     * so one item shows and the other five slots go invisible.
     */
    private void getData() {
        songListCurrent.clear();
        if (!songListAll.isEmpty()) {
            mPageCount = (int) Math.ceil(songListAll.size() / ((float) itemSize));
            if (mPageIndex > mPageCount) {   
                mPageIndex = mPageCount;  
            } else if (mPageIndex < 1) {  
                mPageIndex = 1;   
            }   
            int fromIndex = (mPageIndex - 1)*6;  
            int toIndex = fromIndex + 6;  
            if (toIndex >= songListAll.size()) { 
                toIndex = songListAll.size();
            }
            songListCurrent.addAll(songListAll.subList(fromIndex, toIndex));
        } else {
            mPageCount = 0;
            mPageIndex = 1;
        }
        setSongItem();
        // Only the first page of a new search moves focus: to the first item, or to the back
        // button when nothing came back. The slots are filled first, so focus lands on a visible
        // item.
        if (isStart) {
            if (!songListCurrent.isEmpty()) {
                songItem[0].requestFocus();
            } else {
                mBack.requestFocus();
            }
            isStart = false;
        }
        mPage.setPage(mPageIndex, mPageCount);
    }

    @Override
    public void doBusiness() {
        getYbkey();
        requestData(true);
    }

    public void hideLoading() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        mLoadDialog = new LoadDialog(mContext);
        mBack = findViewById(R.id.back);
        mInputView = (InputView) findViewById(R.id.inputView);
        mInputView.setSpace();
        mPage = (PageView) findViewById(R.id.page);
        songItem[0] = (YbItemView) findViewById(R.id.songItem0);
        songItem[1] = (YbItemView) findViewById(R.id.songItem1);
        songItem[2] = (YbItemView) findViewById(R.id.songItem2);
        songItem[3] = (YbItemView) findViewById(R.id.songItem3);
        songItem[4] = (YbItemView) findViewById(R.id.songItem4);
        songItem[5] = (YbItemView) findViewById(R.id.songItem5);
        // Each slot gets its position and this fragment as listener, so clicks arrive in
        // onSongItemClick with an index into songListCurrent.
        for (int i = 0; i < itemSize; i++) {
            songItem[i].setParameter(i, this);
        }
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
        mBack.setOnClickListener(this);
        // Registers this fragment as the receiver of YouTubeTasks results; requestData registers
        // it again before each search.
        YouTubeTasks.getInstance().setListener(this);
        setSongItem();
    }

    /**
     * 0 steps back and 2 steps forward. Back never goes below page 1 and only re-slices. Forward,
     * while isEnd is unset, reaching the last loaded page or beyond fetches the next batch, and
     * getData later clamps the index. Example: 12 videos make 2 pages, so next on page 1 gives
     * index 2 == mPageCount and a searchNext runs before page 2 is shown. Once isEnd is set,
     * forward stops at the last page.
     */
    private void requestDataToLeftOrRight(int mRacker) {
        switch (mRacker) {
            case 0:
                mPageIndex--;
                if (mPageIndex < 1) {
                    mPageIndex = 1;
                }
                getData();
                break;
            case 2:
                mPageIndex++;
                if (!isEnd) {
                    if (mPageIndex > mPageCount) {
                        requestData(false);
                    } else if (mPageIndex == mPageCount) {
                        requestData(false);
                    } else {
                        getData();
                    }
                } else {
                    if (mPageIndex > mPageCount) {
                        mPageIndex = mPageCount;
                    }
                    getData();
                }
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ybsongname;
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBack();
                break;
        }
    }

    /**
     * Adds a copy of the song, at the top when isTop is set and at the end otherwise. A
     * SongControl result of 0 counts as success, which shows a toast and posts event 100.
     */
    private void setAni(SongInfo songInfo, boolean isTop) {
        SongInfo info1 = (SongInfo) songInfo.clone();
        int result = 0;
        if (isTop) {
            result = SongControl.addTopList(mContext, info1);
            if (result == 0) {
                Tools.showToast(R.string.tv_tipsTop);
                sendEvent(new EnentBean<>(100));
            }
        } else {
            result = SongControl.addList(mContext, info1);
            if (result == 0) {
                Tools.showToast(R.string.tv_success);
            }
        }
        if (result == 0) {
            sendEvent(new EnentBean<>(100));
        }

    }

    /**
     * Fills slot i from songListCurrent[i]; slots past its end are made invisible rather than
     * gone, so the grid keeps its layout.
     */
    private void setSongItem() {
        for (int i = 0; i < itemSize; i++) {
            if (i < songListCurrent.size()) {
                songItem[i].setInfo(songListCurrent.get(i));
                songItem[i].setVisibility(View.VISIBLE);
            } else {
                songItem[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Bumps the shared WEBTools.ynIndex counter and passes it to IdGenerator for the song id. The
     * clicked video's title and id fill the name and media fields, and the current time in
     * milliseconds becomes redisSongsKey. The song is appended at the end of the list, not the
     * top.
     */
    @Override
    public void onSongItemClick(int position) {
        WEBTools.ynIndex++;
        StringBuilder builder = new StringBuilder();
        String songId = IdGenerator.generateId("", WEBTools.ynIndex, builder);
        String ybName = songListCurrent.get(position).getTitle();
        String vid = songListCurrent.get(position).getId();
        SongInfo mSongInfo = new SongInfo(songId, "|YouTube|", ybName, "1", "0",
                1, vid, "", 0, 0, 1,
                0, "", "", "", true);
        mSongInfo.dspId = 5;
        mSongInfo.trackId = 0;
        mSongInfo.filePlayType = PlayType.NORMAL_PLAY;
        mSongInfo.redisSongsKey = "" + System.currentTimeMillis();
        setAni(mSongInfo, false);
    }

    @Override
    public void onYbList(List<CardData> cardDatas, int code) {
        if (cardDatas != null && cardDatas.size() > 0) {
            for (CardData cardData : cardDatas) {
                if (cardData instanceof YouTubeVideo) {
                    songListAll.add((YouTubeVideo) cardData);
                }
            }
            isEnd = (songListAll.size() > 200);
        } else {
            isEnd = true;
        }
        getData();
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        YouTubeTasks.getInstance().clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    @Override
    public void refreshUI() {
        super.refreshUI();
        getYbkey();
        // A fresh search runs only when the box is empty, so a typed query is not replaced by the
        // language key.
        if (TextUtils.isEmpty(mInputView.getInputText())) {
            requestData(true);
        }
        mInputView.initData();
    }

    @Override
    public void setListener() {
        mInputView.setOnItemClickListener(new InputView.OnItemClickListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onSearchClick() {
                // A typed word overrides the language key and an empty box restores it; either way
                // the results restart from page 1.
                String word = mInputView.getInputText();
                if(!TextUtils.isEmpty(word)) {
                    ybKey = word;
                } else {
                    getYbkey();
                }
                requestData(true);
            }
        });
    }

    public void showLoading() {
        if (mLoadDialog != null) {
            mLoadDialog.show();
        }
    }

}
