/*
 * Shows the song download queue held by the DownloadUtils singleton: the song now downloading with
 * its progress and speed, and below it the songs still waiting. initView registers on EventBus and
 * binds DownloadAdapter to mList; doBusiness then registers as the singleton's download listener
 * and fills the views, and onDestroy undoes both registrations. Progress arrives through
 * onDownLoadCompleted, while events 100 and 110 and local deletions rebuild the whole view from
 * the singleton. An activation reminder with OkHttpTools.androidUid appears when RemainDay is
 * below one.
 */
package com.ixnenex.vod.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.DownloadAdapter;
import com.ixnenex.vod.adapter.DownloadAdapter$ClickedItemClickListener;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.utils.DownloadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLoadDialog extends IBaseFragmentDialog implements DownloadAdapter$ClickedItemClickListener, DownloadUtils.SyncDownloadListener {

    private RecyclerView rlist;
    private View currentDownload;
    private TextView mProgress;
    private TextView num, song_name, song_name_py;
    private View pb_loading, delete_song;

    private TextView mMsg;
    private Handler mHandler;

    private List<SongInfo> mList = new ArrayList<>();
    private DownloadAdapter mDownloadAdapter;


    @Override
    public void initDialogStyle() {

        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);

        int width1 = (int) getResources().getDimension(R.dimen.x588);
        int height1 = (int) getResources().getDimension(R.dimen.x506);

        Outlined.setLayout(dialogWindow, width1, height1);

    }


    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // EventBus throws if the same subscriber registers twice, so the check lets initView run
        // again on a reused dialog.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rlist = findViewById(R.id.rlist);
        mProgress = findViewById(R.id.tv_progress);
        num = findViewById(R.id.num);
        song_name = findViewById(R.id.song_name);
        delete_song = findViewById(R.id.delete_song);
        song_name_py = findViewById(R.id.song_name_py);
        currentDownload = findViewById(R.id.currentDownload);
        pb_loading = findViewById(R.id.pb_loading);
        mMsg = findViewById(R.id.msg);

        DownloadAdapter downloadAdapter = new DownloadAdapter();
        // The adapter shares mList by reference, which is why every refresh clears and refills
        // that same list before notifyDataSetChanged; assigning a new list to mList would leave
        // the adapter showing the old one.
        downloadAdapter.items = mList;
        mDownloadAdapter = downloadAdapter;
        // The adapter gets this dialog, whose onClickedItemClick removes a waiting song.
        downloadAdapter.dialog = this;

        delete_song.setOnClickListener(this);
        Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rlist.setLayoutManager(linearLayoutManager);
        rlist.setAdapter(mDownloadAdapter);
        mHandler = new Handler();
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_download;
    }

    @Override
    public void setListener() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btnDelete).setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        // The listener is set before the first fill, so progress reported from now on reaches
        // mProgress.
        DownloadUtils.getInstance().setDownListener(this);
        setCurrentDownload();
        getActivated();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the singleton's listener stops later progress callbacks from reaching this
        // dialog's destroyed views.
        DownloadUtils.getInstance().setDownListener(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                dismiss();
                break;

            case R.id.delete_song:
                // Drops the song now downloading, then refreshes at once because both the top row
                // and the waiting list may change.
                DownloadUtils.getInstance().deleteNow();
                setCurrentDownload();
                break;
            case R.id.btnDelete:
                DownloadUtils.getInstance().clear();
                break;
            default:
                break;
        }
    }

    public void showLoading() {
        if (pb_loading != null) {
            pb_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (pb_loading != null) {
            pb_loading.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClickedItemClick(int position, int sencond) {
        // An out-of-range position is ignored. After removal the list is reloaded from the
        // singleton instead of edited locally, so its order matches getNeedDownList.
        if (position < mList.size()) {
            DownloadUtils.getInstance().delList(mList.get(position));
            mList.clear();
            mList.addAll(DownloadUtils.getInstance().getNeedDownList());
            mDownloadAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownLoadCompleted(String fileName, String musicdbPK, float progress, long speed, int tag, int state) {
        // The callback may come from another thread, so the text update is posted to run on the
        // view's UI thread. speed is multiplied by 1024 before formatByteSize, so it is taken in
        // kilobytes: progress 42.5 and speed 300 give "42.50%" and the size of 307200 bytes per
        // second.
        mProgress.post(new Runnable() {
            @Override
            public void run() {
                mProgress.setText(String.format(Locale.getDefault(), "%.2f", progress) + "%\n" + CacheKeyUtils.formatByteSize(speed * 1024) + "/S");
            }
        });
    }

    /**
     * Runs on the main thread; only codes 100 and 110 refresh the view, and any other code is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EnentBean event) {
        switch (event.enent) {
            case 110:
            case 100:
                setCurrentDownload();
                mDownloadAdapter.notifyDataSetChanged();
                break;
        }
    }

    @SuppressLint("DefaultLocale")
    private void setCurrentDownload() {
        // The row shows only when both the current task and its songInfo exist; otherwise it is
        // hidden.
        if (DownloadUtils.getInstance().mNowDown != null && DownloadUtils.getInstance().mNowDown.songInfo != null) {
            currentDownload.setVisibility(View.VISIBLE);
            SongInfo songInfo = DownloadUtils.getInstance().mNowDown.songInfo;
            num.setText("1.");
            song_name.setText(songInfo.songName);
            song_name_py.setText(songInfo.songNameQuanPin);
            // Same format as onDownLoadCompleted; 1024L makes the multiplication run in long
            // arithmetic.
            mProgress.setText(String.format(Locale.getDefault(), "%.2f", DownloadUtils.getInstance().mProgress) + "%\n" + CacheKeyUtils.formatByteSize(DownloadUtils.getInstance().mSpeed * 1024L) + "/S");
        } else {
            currentDownload.setVisibility(View.GONE);
        }
        mList.clear();
        mList.addAll(DownloadUtils.getInstance().getNeedDownList());
        mDownloadAdapter.notifyDataSetChanged();
    }

    private void getActivated() {
        mMsg.setVisibility(View.VISIBLE);
        // With RemainDay 0 or below, the reminder and Sn show; from 1 upward the line is hidden.
        if (OkHttpTools.RemainDay < 1) {
            mMsg.setText(getString(R.string.remind_active_msg) + "\nSn:" + OkHttpTools.androidUid);
        } else {
            mMsg.setVisibility(View.GONE);
        }

    }
}
