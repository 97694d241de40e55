/*
 * Preview dialog. setShowText must be called with a song before the dialog is shown, because
 * initView reads its name. doBusiness looks up the song's play path on AsyncTaskRunner. It posts
 * the path, together with a SelectSongPrDialog$3 task, back to the main handler, and that task
 * hands the path to startPreview. startPreview builds an EhMediaPlayer on the dialog's surface,
 * starts it once prepared, and posts a PreviewDialog$1$1 that dismisses the dialog after
 * PREVIEW_MS. When the view is destroyed, the handler is cleared and the player released.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.media3.exoplayer.Outlined;

import com.ixlatro.player.EhMediaPlayer;
import com.ixlatro.player.PlayType;
import com.ixlatro.utilcode.AsyncTaskRunner;
import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.utils.DownloadUtils;
import com.ixnenex.vod.utils.Tools;

/**
 * Plays the first seconds of a song on the box, in a small window, without touching the queue.
 */
public class SelectSongPrDialog extends IBaseFragmentDialog {

    /** How long a preview plays. */
    static final long PREVIEW_MS = 30000L;

    /**
     * Receives both the looked-up path and the end-of-preview task; onDestroyView clears it so
     * neither runs after the view is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SongInfo mSongInfo;
    /**
     * Null until startPreview builds it, and set back to null once released.
     */
    private EhMediaPlayer mPlayer;

    public void setShowText(SongInfo songInfo) {
        mSongInfo = songInfo;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_select_song_pr;
    }

    @Override
    public void initDialogStyle() {
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        Outlined.setLayout(window, (int) getResources().getDimension(R.dimen.dp400), (int) getResources().getDimension(R.dimen.dp290));
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ((TextView) findViewById(R.id.title)).setText(mSongInfo.songName);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        findViewById(R.id.close).setOnClickListener(this);
    }

    /** The song's file is found off the main thread, then played. */
    @Override
    public void doBusiness() {
        SelectSongPrDialog$3 task = new SelectSongPrDialog$3(this);
        // The path lookup runs off the main thread, and only its result is posted back.
        AsyncTaskRunner.INSTANCE.execute(() ->
                mHandler.post(new TaggedPairRunnable(task, DownloadUtils.getInstance().getPlaySongPath(mSongInfo), 0)));
    }

    void startPreview(String path) {
        // The lookup can finish after the dialog has closed; without this check a player would be
        // built for a fragment that is no longer attached.
        if (!isAdded()) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            // An empty path means no playable file was found, so the user is told and the dialog
            // closes.
            Tools.showToast(R.string.toast_url_music_not_exist);
            dismiss();
            return;
        }
        mPlayer = new EhMediaPlayer(mContext);
        mPlayer.setUseLyrics(0, null);
        mPlayer.setView((SurfaceView) findViewById(R.id.preview_video), null, 0, 0);
        // Preparation happens in the background, so playback starts from this listener rather than
        // right after setVideoPath.
        mPlayer.setOnPreparedListener(mp -> mPlayer.start());
        mPlayer.setVideoPath(path, "", PlayType.NORMAL_PLAY);
        // The preview time counts from here, not from when playback actually starts.
        mHandler.postDelayed(new TaggedRunnable(new PreviewDialog$1$1(this), 0), PREVIEW_MS);
    }

    @Override
    public void onWidgetClick(View v) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // Cleared before the player is released, so neither a late path nor the pending dismiss
        // runs against a released player.
        mHandler.removeCallbacksAndMessages(null);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroyView();
    }
}
