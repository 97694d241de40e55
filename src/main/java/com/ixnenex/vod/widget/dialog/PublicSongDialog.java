/*
 * Paged view of the public song list, six songs per page, with per-row move-to-top and delete
 * actions, a clear-all button and a close button. doBusiness builds the adapter, then loads
 * through refreshList. Seekbar page changes reload only the rows, while deletes, clear and
 * EventBus event 100 also recompute the page count. Rows report page-relative positions, converted
 * to list-wide indices as (page-1)*mAddSongSize+position. The dialog registers on EventBus in
 * initData and unregisters in onDestroy.
 */
package com.ixnenex.vod.widget.dialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.ClickedItemClickListener;
import com.ixnenex.vod.adapter.SongListAdapter;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.SongDataInfo;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.widget.PageNoSeekBarView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublicSongDialog extends IBaseFragmentDialog implements ClickedItemClickListener {

    private RecyclerView mAddSongList;
    private PageNoSeekBarView mAddPage;
    private SongListAdapter mAddSongListAdapter;

    /**
     * The adapter holds this same list, and requestAddSongList refills it in place before
     * notifying.
     */
    private List<SongInfo> mAddSongData = new ArrayList<>();
    /**
     * Page size, shared with the adapter and used in every index conversion and page-count
     * calculation.
     */
    private int mAddSongSize = 6;
    private int isSungShow = 0;
    private OnClickListener listener;

    private void addSong(int position) {
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void startAni(View view) {
        // Spins the view once about its X axis over 500 ms. The animator is kept so stopAni can
        // end it, which jumps it to its final value.
        mAnimator = ObjectAnimator.ofFloat(view, "rotationX", 0.0F, 360.0F);
        mAnimator.setDuration(500).start();
    }

    private ObjectAnimator mAnimator;

    public void stopAni() {
        if (mAnimator != null)
            mAnimator.end();
    }

    private void delSong(int position) {
        // Page 3, row 2 gives (3-1)*6+2 = 14 in the whole public list.
        int allPosition = (mAddPage.getPage() - 1) * mAddSongSize + position;
        String name = mAddSongData.get(position).songName;
        SongControl.publicDelectSong(mContext, allPosition, name);
        refreshList();
    }

    private void addSongTop(int position) {
        int allPosition = (mAddPage.getPage() - 1) * mAddSongSize + position;
        SongControl.topPublicSong(allPosition, mAddSongData.get(position));
        refreshList();
    }

    private void addToPublic(int position) {
        SongControl.addPublicList(getContext(), mAddSongData.get(position));
    }

    private void requestAddSongList(int page, boolean isDel) {
        // page is 1-based. The result supplies both this page's songs and the total count used for
        // the page bar.
        SongDataInfo dataInfo = SongControl.getPublicSongData(page, mAddSongSize);
        mAddSongListAdapter.page = page;
        mAddSongData.clear();
        for (SongInfo songInfo : dataInfo.getSongInfoList()) {
            // Each song's isPublic flag is refreshed from SongControl before it is shown.
            songInfo.isPublic = SongControl.isPublicSong(songInfo);
            mAddSongData.add(songInfo);
        }

        // RecyclerView rejects change notifications while it is computing a layout, so the update
        // is retried 100 ms later on a Handler for the current thread.
        if (mAddSongList.isComputingLayout()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAddSongListAdapter.notifyDataSetChanged();
                    // isDel true resizes the page bar from the new total count, while page-bar
                    // navigation passes false and keeps it unchanged.
                    if (isDel) {
                        mAddPage.setPage(page, ConvertDataUtils.getPages(dataInfo.getCount(), mAddSongSize));
                    }
                }
            }, 100);
        } else {
            mAddSongListAdapter.notifyDataSetChanged();
            if (isDel) {
                mAddPage.setPage(page, ConvertDataUtils.getPages(dataInfo.getCount(), mAddSongSize));
            }
        }
    }

    private void refreshList() {
        // Page 1 is always reloaded. Other pages are kept only if the list still reaches into
        // them: page 3 needs more than 12 songs, else the view moves back one page.
        if (mAddPage.getPage() == 1) {
            requestAddSongList(mAddPage.getPage(), true);
        } else {
            if (SongControl.publiclist.size() > (mAddPage.getPage() - 1) * mAddSongSize) {
                requestAddSongList(mAddPage.getPage(), true);
            } else {
                requestAddSongList(mAddPage.getPage() - 1, true);
            }
        }
    }

    private void setSongList() {
        mAddSongListAdapter = new SongListAdapter(R.layout.item_public_song_list, mAddSongData);
        mAddSongListAdapter.pageSize = mAddSongSize;
        mAddSongListAdapter.fragmentDialog = this;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddSongList.setLayoutManager(manager);
        mAddSongList.setAdapter(mAddSongListAdapter);
    }

    @Override
    public void doBusiness() {
        // The adapter must exist before refreshList, which notifies it.
        setSongList();
        refreshList();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_public_song;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        Outlined.setLayout(window, (int) getResources().getDimension(R.dimen.dp400), (int) getResources().getDimension(R.dimen.dp290));
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        mAddSongList = (RecyclerView) findViewById(R.id.add_song_list);
        mAddPage = (PageNoSeekBarView) findViewById(R.id.mAddPage);
        // Close and clear are wired here rather than in setListener.
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
    }

    @Override
    public void setListener() {
        mAddPage.setOnPageChangeListener(new PageNoSeekBarView.OnPageChangeListener() {
            @Override
            public void onPage(int page) {
                // Plain navigation, so the page count is not recomputed.
                requestAddSongList(page, false);
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.btn_clear:
                // After clearing, the list goes back to page 1.
                SongControl.clearPublicSong();
                requestAddSongList(1, true);
                break;
            default:
                break;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onConfirm(int success, int msg, int isShow);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(EnentBean event) {
        switch (event.enent) {
            // Event 100 reloads the current page and page count, and all other events are ignored.
            case 100:
                refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the unregister so it runs only when initData's registration took place.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClickedItemClick(int position, int type, View view) {
        // Type 0 moves the row's song to the top and type 1 deletes it; other types are ignored.
        switch (type) {
            case 0:
                addSongTop(position);
                break;
            case 1:
                delSong(position);
                break;
            default:
                break;
        }
    }
}
