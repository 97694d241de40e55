/*
 * Shows three paged song lists in a small window at the top right: requested songs, sung songs and
 * a user's favorites, switched by a radio group. Each list copies one page of rows from
 * SongControl into a list it shares with its adapter, then notifies the adapter, moves focus and
 * updates the page bar. The field isSungShow records which list is visible, and it routes every
 * row action and refresh to the matching data, page bar and SongControl call. Download progress
 * for the requested list arrives through DownloadUtils and is applied on the UI thread, and an
 * EventBus event with code 100 reloads the visible list. Opening favorites needs a stored
 * favorites user; without one, a login dialog is shown first.
 */
package com.ixnenex.vod.widget.dialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.adapter.ClickedItemClickListener;
import com.ixnenex.vod.adapter.LocalSongListAdapter;
import com.ixnenex.vod.adapter.SongListAdapter;
import com.ixnenex.vod.adapter.SongViewHolder2;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.FavoritesSongBean;
import com.ixnenex.vod.entity.SongDataInfo;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.httpclient.ViewFavHttpCallBack;
import com.ixnenex.vod.utils.DownloadUtils;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.widget.PageNoSeekBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *已点、已唱、收藏的歌曲列表
 */
public class ClickedSongDialog extends IBaseFragmentDialog implements ClickedItemClickListener, DownloadUtils.SyncDownloadListener {
    /**
     * Holds the three tab buttons, and its checked id decides which panel is visible.
     * onDownLoadCompleted also posts through it to get onto the UI thread.
     */
    private RadioGroup mRg;

    /**
     * Panel containers, one per tab. doBusiness and each tab branch make exactly one of them
     * VISIBLE.
     */
    private View mAddLL;
    private View mSungLL;
    private View mFavoritesLL;

    private RecyclerView mAddSongList;
    private RecyclerView mSungSongList;
    private RecyclerView mFavoritesSongList;

    /**
     * Page bars. Their current page is 1-based, as the offset math in delSong and refreshList
     * assumes, and it selects which slice of the full list is shown.
     */
    private PageNoSeekBarView mAddPage;
    private PageNoSeekBarView mSungPage;
    private PageNoSeekBarView mFavoritesPage;

    private LocalSongListAdapter mAddSongListAdapter;
    private SongListAdapter mSungSongListAdapter;
    private SongListAdapter mFavoritesSongListAdapter;

    /**
     * Backing lists handed to the adapters in setSongList. They are cleared and refilled in place,
     * never replaced, so the adapters keep reading the same instances.
     */
    private List<SongInfo> mAddSongData = new ArrayList<>();
    private List<SongInfo> mSungSongData = new ArrayList<>();
    private List<SongInfo> mFavoritesSongData = new ArrayList<>();

    /**
     * Rows per page for all three lists. It goes to the adapters, to the SongControl page queries
     * and to the page count; for example, page 3 starts at full-list index (3 - 1) * 6 = 12.
     */
    private int mAddSongSize = 6;

    private OnClickListener listener;
    /**
     * 0：已点    1：已唱    2：收藏的歌
     */
    private int isSungShow = 0;

    private View btn_logout;
    private View btn_xgmm;

    /**
     * Last animator created by startAni; stopAni ends only this one.
     */
    private ObjectAnimator mAnimator;

    /**
     * Lets callers outside the class focus the first row of a list. It does nothing if row 0 has
     * no bound view holder.
     */
    public static void focusFirstItem(RecyclerView list) {
        focusFirstChild(list);
    }

    @Override
    public int getLayoutResId() {
        return com.ixnenex.vod.R.layout.dialog_clicked_song;
    }

    @Override
    public void onDownLoadCompleted(String fullPath, String songID, float progress, long speed, int tag, int state) {
        mRg.post(new Runnable() {
            @Override
            public void run() {
                LocalSongListAdapter adapter = mAddSongListAdapter;
                // A new song id means another row is now the current one, so the whole list is
                // rebound to move the marker. The id "0" is the value setSongList starts with, and
                // the held row is dropped along with it.
                if (!songID.equals(adapter.currentPk)) {
                    adapter.currentPk = songID;
                    if (songID.equals("0")) {
                        adapter.playingHolder = null;
                    }
                    adapter.notifyDataSetChanged();
                }
                // Progress goes to the holder the adapter has recorded, if any. The float is
                // truncated, so 57.9 shows as 57.
                SongViewHolder2 holder = adapter.playingHolder;
                if (holder != null) {
                    ProgressBar progressBar = holder.progressBar;
                    if (progressBar != null) {
                        progressBar.setProgress((int) progress);
                    }
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(EnentBean bean) {
        switch (bean.enent) {
            case 100:
                refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy. Without that pairing, the bus would keep
        // a reference to this dialog after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        mAddLL = findViewById(com.ixnenex.vod.R.id.add_ll);
        mSungLL = findViewById(com.ixnenex.vod.R.id.sung_ll);
        mFavoritesLL = findViewById(com.ixnenex.vod.R.id.favorites_ll);

        mAddSongList = (RecyclerView) findViewById(com.ixnenex.vod.R.id.add_song_list);
        mSungSongList = (RecyclerView) findViewById(com.ixnenex.vod.R.id.sung_song_list);
        mFavoritesSongList = (RecyclerView) findViewById(com.ixnenex.vod.R.id.favorites_song_list);

        mAddPage = (PageNoSeekBarView) findViewById(com.ixnenex.vod.R.id.mAddPage);
        mSungPage = (PageNoSeekBarView) findViewById(com.ixnenex.vod.R.id.mSungPage);
        mFavoritesPage = (PageNoSeekBarView) findViewById(com.ixnenex.vod.R.id.mFavoritesPage);

        mRg = (RadioGroup) findViewById(R.id.title);
        btn_logout = findViewById(com.ixnenex.vod.R.id.btn_logout);
        btn_xgmm = findViewById(com.ixnenex.vod.R.id.btn_xgmm);

        // This dialog is the click listener for the close, logout and change-password buttons, and
        // onWidgetClick tells them apart by view id.
        findViewById(com.ixnenex.vod.R.id.close).setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        btn_xgmm.setOnClickListener(this);

    }

    @Override
    public void initDialogStyle() {
        // The back key does not close the dialog, but a touch outside it does. The window is a
        // fixed dp300 by dp275 box at the top right, moved down by dp40.
        this.setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(com.ixnenex.vod.R.color.window_bg);

        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        int w = (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp300);
        int h = (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp275);
        window.setLayout(w, h);
        WindowManager.LayoutParams lp = window.getAttributes();
        int y = (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp40);
        lp.y = y;
        window.setAttributes(lp);
    }

    @Override
    public void doBusiness() {
        // The adapters must exist before refreshList writes to them, and before download callbacks
        // read mAddSongListAdapter.
        setSongList();
        DownloadUtils.getInstance().setDownListener(this);
        // If the change listener is already attached and this check changes the selection, that
        // branch runs the same steps. Repeating them here makes the starting state independent of
        // call order.
        mRg.check(com.ixnenex.vod.R.id.btn_clicked);
        mAddLL.setVisibility(View.VISIBLE);
        mSungLL.setVisibility(View.GONE);
        mFavoritesLL.setVisibility(View.GONE);
        btn_logout.setVisibility(View.GONE);
        btn_xgmm.setVisibility(View.GONE);
        isSungShow = 0;
        refreshList();
        mRg.requestFocus();
    }

    @Override
    public void setListener() {
        // When the user moves a page bar, the chosen page is loaded without calling setPage,
        // because the bar already shows that page.
        mAddPage.setOnPageChangeListener(new PageNoSeekBarView.OnPageChangeListener() {
            @Override
            public void onPage(int page) {
                requestAddSongList(page, false);
            }
        });
        mSungPage.setOnPageChangeListener(new PageNoSeekBarView.OnPageChangeListener() {
            @Override
            public void onPage(int page) {
                requestSungSongList(page, false);
            }
        });
        mFavoritesPage.setOnPageChangeListener(new PageNoSeekBarView.OnPageChangeListener() {
            @Override
            public void onPage(int page) {
                requestFavoritesSongList(page, false);
            }
        });

        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(final RadioGroup group, int checkedId) {
                // Each branch shows one panel, sets isSungShow to match and refreshes. The logout
                // and password buttons are made visible only in the favorites branch taken when a
                // user is already stored.
                switch (checkedId) {
                    // 已点
                    case com.ixnenex.vod.R.id.btn_clicked:
                        mAddLL.setVisibility(View.VISIBLE);
                        mSungLL.setVisibility(View.GONE);
                        mFavoritesLL.setVisibility(View.GONE);
                        btn_logout.setVisibility(View.GONE);
                        btn_xgmm.setVisibility(View.GONE);
                        isSungShow = 0;
                        refreshList();
                        break;
                    // 已唱
                    case com.ixnenex.vod.R.id.btn_sung:
                        mAddLL.setVisibility(View.GONE);
                        mSungLL.setVisibility(View.VISIBLE);
                        mFavoritesLL.setVisibility(View.GONE);
                        btn_logout.setVisibility(View.GONE);
                        btn_xgmm.setVisibility(View.GONE);
                        isSungShow = 1;
                        refreshList();
                        break;
                    // 收藏
                    case com.ixnenex.vod.R.id.btn_collect:
                        // With no favorites user stored, the selection goes back to the requested
                        // tab and a type 1 login dialog opens. The favorites tab is checked again
                        // only after the server answers with state 1.
                        if (TextUtils.isEmpty(SongControl.mFavoritesUser)) {
                            group.check(com.ixnenex.vod.R.id.btn_clicked);
                            InputUserPwdDialog dialog = new InputUserPwdDialog();
                            dialog.setType(1);
                            dialog.setOnClickListener(new InputUserPwdDialog.OnClickListener() {
                                @Override
                                public void onInput(final String user, final String pass) {
                                    // getFavList sends the typed credentials. On state 1, the
                                    // user, the password and the returned favorites list are
                                    // passed to SongControl before the tab is switched.
                                    OkHttpTools.getInstance().getFavList(user, pass, new ViewFavHttpCallBack() {

                                        @Override
                                        public void onHttpSuccess(int code, int State, String str, List<FavoritesSongBean> favoritesSongBeanList) {
                                            if (State == 1) {
                                                SongControl.getUserPassHttp(user, pass, favoritesSongBeanList);
                                                // Re-checking the tab re-enters this listener.
                                                // Whether that runs the login branch or the else
                                                // branch depends on SongControl.mFavoritesUser after
                                                // the call above; the lines below set the panels
                                                // either way.
                                                group.check(com.ixnenex.vod.R.id.btn_collect);
                                                mAddLL.setVisibility(View.GONE);
                                                mSungLL.setVisibility(View.GONE);
                                                mFavoritesLL.setVisibility(View.VISIBLE);
                                                isSungShow = 2;
                                                refreshList();
                                            } else {
                                                Tools.showToast(com.ixnenex.vod.R.string.op_failed);
                                            }
                                        }
                                    });
                                }
                            });
                            dialog.show(getChildFragmentManager(), "inputUserPwdDialog");
                        } else {
                            mAddLL.setVisibility(View.GONE);
                            mSungLL.setVisibility(View.GONE);
                            mFavoritesLL.setVisibility(View.VISIBLE);
                            btn_logout.setVisibility(View.VISIBLE);
                            btn_xgmm.setVisibility(View.VISIBLE);
                            isSungShow = 2;
                            refreshList();

                        }
                        break;

                }
            }
        });

    }

    @Override
    public void onWidgetClick(View v) {
        int m = v.getId();
        if (m == com.ixnenex.vod.R.id.close) {
            dismiss();
        } else if (m == com.ixnenex.vod.R.id.btn_logout) {
            // Logout first returns to the requested tab, then clears the stored favorites user,
            // password and list. TextUtils.isEmpty is then true, so the next favorites tap asks
            // for a login again.
            mRg.check(com.ixnenex.vod.R.id.btn_clicked);
            SongControl.mFavoritesUser = "";//收藏用户名
            SongControl.mFavoritesPass = "";//收藏密码
            SongControl.favoriteslist.clear();
        } else if (m == com.ixnenex.vod.R.id.btn_xgmm) {
            // Change password opens a type 2 input dialog, whose two values arrive as the old and
            // new password. The stored password is replaced only when the server answers with
            // state 1.
            InputUserPwdDialog dialog = new InputUserPwdDialog();
            dialog.setType(2);
            dialog.setOnClickListener(new InputUserPwdDialog.OnClickListener() {
                @Override
                public void onInput(String oldPass, final String newPass) {
                    OkHttpTools.getInstance().setFavPass(SongControl.mFavoritesUser, oldPass, newPass, new ViewFavHttpCallBack() {
                        @Override
                        public void onHttpSuccess(int code, int State, String str, List<FavoritesSongBean> favoritesSongBeanList) {
                            if (State == 1) {
                                SongControl.mFavoritesPass = newPass;
                                Tools.showToast(com.ixnenex.vod.R.string.op_success);
                            } else {
                                Tools.showToast(com.ixnenex.vod.R.string.op_failed);
                            }
                        }
                    });
                }
            });
            dialog.show(getChildFragmentManager(), "inputUserPwdDialog");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the download listener, so progress callbacks stop reaching this dialog once it is
        // destroyed.
        DownloadUtils.getInstance().setDownListener(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClickedItemClick(int pos, int flag, View view) {
        switch (flag) {
            case 0:
                addSongTop(pos);
                break;
            case 1:
                delSong(pos);
                break;
            case 2:
                addToPublic(pos);
                break;
            case 3:
                addSong(pos);
                break;

        }


    }

    private void addSong(int pos) {
        // The requested tab adds nothing here, but the list is still refreshed. Adding from
        // favorites also calls nextDown on DownloadUtils when Constant.isOline is not 2.
        switch (isSungShow) {
            case 0:

                break;
            case 1:
                SongControl.addList(getContext(), mSungSongData.get(pos));
                break;
            case 2:
                SongControl.addList(getContext(), mFavoritesSongData.get(pos));
                if (Constant.isOline != 2) {
                    DownloadUtils.getInstance().nextDown();
                }
                break;
        }
        refreshList();
    }

    private void addSongTop(int pos) {
        // Same routing as addSong, but every tab, including the requested one, passes its row to
        // addTopList.
        switch (isSungShow) {
            case 0:
                SongControl.addTopList(getContext(), mAddSongData.get(pos));
                break;
            case 1:
                SongControl.addTopList(getContext(), mSungSongData.get(pos));
                break;
            case 2:
                SongControl.addTopList(getContext(), mFavoritesSongData.get(pos));
                if (Constant.isOline != 2) {
                    DownloadUtils.getInstance().nextDown();
                }
                break;
        }
        refreshList();
    }

    private void addToPublic(int pos) {
        // Passes the song in this page's row to addPublicList; no refresh follows here.
        switch (isSungShow) {
            case 0:
                SongControl.addPublicList(getContext(), mAddSongData.get(pos));
                break;
            case 1:
                SongControl.addPublicList(getContext(), mSungSongData.get(pos));
                break;
            case 2:
                SongControl.addPublicList(getContext(), mFavoritesSongData.get(pos));
                break;
        }
    }

    private void delSong(int pos) {
        // SongControl deletes by index in the full list, so the row index is offset by the page
        // start. Row 2 on page 3 becomes (3 - 1) * 6 + 2 = 14.
        switch (isSungShow) {
            case 0:
                SongControl.yidianDelectSong(((mAddPage.getPage() - 1) * mAddSongSize) + pos);
                break;
            case 1:
                SongControl.yiChangDelectSong(((mSungPage.getPage() - 1) * mAddSongSize) + pos);
                break;
            case 2:
                SongControl.favoritesDelectSong(((mFavoritesPage.getPage() - 1) * mAddSongSize) + pos);
                break;
        }
        refreshList();
    }

    /**
     * Reloads the current page of the visible list and resets its page bar. If deletions left the
     * current page past the end, it steps back one page: with 13 songs, page 3 starts at index 12
     * and stays, but with 12 songs the test 12 > 12 fails and page 2 loads.
     */
    private void refreshList() {
        switch (isSungShow) {
            case 0:
                if (mAddPage.getPage() == 1) {
                    requestAddSongList(mAddPage.getPage(), true);
                } else {
                    if (SongControl.alreadySongList.size() > (mAddPage.getPage() - 1) * mAddSongSize) {
                        requestAddSongList(mAddPage.getPage(), true);
                    } else {
                        requestAddSongList(mAddPage.getPage() - 1, true);
                    }
                }
                break;
            case 1:
                if (mSungPage.getPage() == 1) {
                    requestSungSongList(mSungPage.getPage(), true);
                } else {
                    if (SongControl.hasSongList.size() > (mSungPage.getPage() - 1) * mAddSongSize) {
                        requestSungSongList(mSungPage.getPage(), true);
                    } else {
                        requestSungSongList(mSungPage.getPage() - 1, true);
                    }
                }
                break;
            case 2:
                if (mFavoritesPage.getPage() == 1) {
                    requestFavoritesSongList(mFavoritesPage.getPage(), true);
                } else {
                    if (SongControl.favoriteslist.size() > (mFavoritesPage.getPage() - 1) * mAddSongSize) {
                        requestFavoritesSongList(mFavoritesPage.getPage(), true);
                    } else {
                        requestFavoritesSongList(mFavoritesPage.getPage() - 1, true);
                    }
                }
                break;
        }
    }

    private void requestAddSongList(final int page, final boolean isSetPage) {
        // Copies one page from SongControl into the shared list and sets each song's isPublic from
        // SongControl. It also tells the adapter which page it now shows.
        final SongDataInfo finalDataInfo = SongControl.getAddSongData(page, mAddSongSize);
        mAddSongListAdapter.page = page;
        mAddSongData.clear();
        for (SongInfo songInfo : finalDataInfo.getSongInfoList()) {
            songInfo.isPublic = SongControl.isPublicSong(songInfo);
            mAddSongData.add(songInfo);
        }
        // notifyDataSetChanged must not run while RecyclerView is computing layout. In that case
        // the update runs 100 ms later through a new Handler; otherwise it runs at once.
        if (mAddSongList.isComputingLayout()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAddSongListAdapter.playingHolder = null;
                    mAddSongListAdapter.notifyDataSetChanged();
                    setfoc(mAddSongList);
                    if (isSetPage) {
                        // The total count from SongControl and the page size are given to
                        // ConvertDataUtils.getPages to set the bar's page count.
                        mAddPage.setPage(page, ConvertDataUtils.getPages(finalDataInfo.getCount(), mAddSongSize));
                    }
                }
            }, 100);
        } else {
            mAddSongListAdapter.playingHolder = null;
            mAddSongListAdapter.notifyDataSetChanged();
            setfoc(mAddSongList);
            if (isSetPage) {
                mAddPage.setPage(page, ConvertDataUtils.getPages(finalDataInfo.getCount(), mAddSongSize));
            }
        }

    }

    /**
     * Works like requestAddSongList for sung songs, but without the isPublic marking or the
     * playing holder reset.
     */
    private void requestSungSongList(final int page, final boolean isSetPage) {
        final SongDataInfo finalDataInfo = SongControl.getSungSongData(page, mAddSongSize);
        mSungSongListAdapter.page = page;
        mSungSongData.clear();
        mSungSongData.addAll(finalDataInfo.getSongInfoList());
        if (mSungSongList.isComputingLayout()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSungSongListAdapter.notifyDataSetChanged();
                    setfoc(mSungSongList);
                    if (isSetPage) {
                        mSungPage.setPage(page, ConvertDataUtils.getPages(finalDataInfo.getCount(), mAddSongSize));
                    }
                }
            }, 100);
        } else {
            mSungSongListAdapter.notifyDataSetChanged();
            setfoc(mSungSongList);
            if (isSetPage) {
                mSungPage.setPage(page, ConvertDataUtils.getPages(finalDataInfo.getCount(), mAddSongSize));
            }
        }

    }

    /**
     * Works like requestSungSongList, but reads favorites from SongControl and drives the
     * favorites adapter and page bar.
     */
    private void requestFavoritesSongList(final int page, final boolean isSetPage) {
        final SongDataInfo finalDataInfo = SongControl.getFavoritesSongData(page, mAddSongSize);
        mFavoritesSongListAdapter.page = page;
        mFavoritesSongData.clear();
        mFavoritesSongData.addAll(finalDataInfo.getSongInfoList());
        if (mFavoritesSongList.isComputingLayout()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFavoritesSongListAdapter.notifyDataSetChanged();
                    setfoc(mFavoritesSongList);
                    if (isSetPage) {
                        mFavoritesPage.setPage(page, ConvertDataUtils.getPages(finalDataInfo.getCount(), mAddSongSize));
                    }
                }
            }, 100);
        } else {
            mFavoritesSongListAdapter.notifyDataSetChanged();
            setfoc(mFavoritesSongList);
            if (isSetPage) {
                mFavoritesPage.setPage(page, ConvertDataUtils.getPages(finalDataInfo.getCount(), mAddSongSize));
            }
        }

    }

    /**
     * Binds each RecyclerView to a vertical LinearLayoutManager and to an adapter that shares this
     * dialog's backing list and page size. The requested list uses LocalSongListAdapter, starting
     * on page 1 with currentPk "0". Every adapter holds a reference to this dialog.
     */
    private void setSongList() {
        mAddSongListAdapter = new LocalSongListAdapter();
        mAddSongListAdapter.page = 1;
        mAddSongListAdapter.currentPk = "0";
        mAddSongListAdapter.playingHolder = null;
        mAddSongListAdapter.songs = mAddSongData;
        mAddSongListAdapter.layoutResId = com.ixnenex.vod.R.layout.item_click_song_list;
        mAddSongListAdapter.pageSize = mAddSongSize;
        mAddSongListAdapter.dialog = this;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        mAddSongList.setLayoutManager(manager);
        mAddSongList.setAdapter(mAddSongListAdapter);

        mSungSongListAdapter = new SongListAdapter(com.ixnenex.vod.R.layout.item_sung_song_list, mSungSongData);
        mSungSongListAdapter.pageSize = mAddSongSize;
        mSungSongListAdapter.fragmentDialog = this;
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        mSungSongList.setLayoutManager(manager);
        mSungSongList.setAdapter(mSungSongListAdapter);

        mFavoritesSongListAdapter = new SongListAdapter(com.ixnenex.vod.R.layout.item_sung_song_list, mFavoritesSongData);
        mFavoritesSongListAdapter.pageSize = mAddSongSize;
        mFavoritesSongListAdapter.fragmentDialog = this;
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        mFavoritesSongList.setLayoutManager(manager);
        mFavoritesSongList.setAdapter(mFavoritesSongListAdapter);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onConfirm(int add, int sung, int outTime);
    }

    /**
     * Posts a TaggedRunnable built with the list and 1 to the list's queue, so it runs after the
     * current pass, not inside it.
     */
    private void setfoc(RecyclerView mAddSongList) {
        mAddSongList.post(new TaggedRunnable(mAddSongList, 1));
    }

    private static void focusFirstChild(final RecyclerView list) {
        // findViewHolderForAdapterPosition returns null when row 0 has no laid-out holder, for
        // example on an empty page. Focus is then left where it was.
        final RecyclerView.ViewHolder viewHolder
                = list.findViewHolderForAdapterPosition(0);
        if (viewHolder != null)
            viewHolder.itemView.requestFocus();
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void startAni(View view) {
        // Spins the view once around its X axis over 500 ms. Each call replaces mAnimator, so
        // stopAni can end only the latest animation.
        mAnimator = ObjectAnimator.ofFloat(view, "rotationX", 0.0f, 360f);
        mAnimator.setDuration(500).start();
    }

    public void stopAni() {
        if (mAnimator != null) {
            mAnimator.end();
        }
    }

    private void showMp3Qr(String url) {
        // Shows the QR dialog through the activity's fragment manager, not the child manager used
        // for the login dialogs.
        Mp3QrcodeDialog dialog = new Mp3QrcodeDialog();
        dialog.setUrl(url);
        dialog.show(getActivity().getSupportFragmentManager(), "Mp3QrcodeDialog");
    }
}
