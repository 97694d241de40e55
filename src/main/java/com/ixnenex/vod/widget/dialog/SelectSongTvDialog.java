/*
 * Shows the chosen song's name and singer with buttons to queue it, queue it at the top, collect
 * it, delete it or go back, and closes after any of them. setShowText must be called before the
 * view is built, because initView reads the song right away. The two queue buttons hand
 * SongControl the result of mSongInfo.clone(). On a result of 0 they show a toast, call
 * Outlined.postEvent with 100 and the default EventBus, and ask DownloadUtils for its next
 * download when the song is not local. Collect and delete are passed to a TvSongNameFragment
 * parent as action codes 2 and 4.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.Outlined;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.ui.fragments.TvSongNameFragment;
import com.ixnenex.vod.utils.DownloadUtils;
import com.ixnenex.vod.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * What to do with the chosen song on the TV pages: queue it, queue it first, or, for a song on
 * the box, keep it as a favourite or delete its file. A song not yet on the box is fetched once
 * queued.
 */
public class SelectSongTvDialog extends IBaseFragmentDialog {

    /**
     * Set only through setShowText; initView dereferences it, so showing the dialog without it
     * fails there.
     */
    private SongInfo mSongInfo;

    public void setShowText(SongInfo songInfo) {
        mSongInfo = songInfo;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_select_tv;
    }

    @Override
    public void initDialogStyle() {
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        Outlined.setLayout(window, (int) getResources().getDimension(R.dimen.dp400), (int) getResources().getDimension(R.dimen.dp200));
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ((TextView) findViewById(R.id.pop_video_t)).setText(mSongInfo.songName);
        ((TextView) findViewById(R.id.pop_video_k)).setText(mSongInfo.singer);
        // Collect and delete exist only for songs already on the box; GONE, not INVISIBLE, so the
        // remaining buttons close up.
        int local = mSongInfo.isLocal ? View.VISIBLE : View.GONE;
        findViewById(R.id.pop_video_collect).setVisibility(local);
        findViewById(R.id.pop_video_del).setVisibility(local);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void setListener() {
        findViewById(R.id.pop_video_addPlay).setOnClickListener(this);
        findViewById(R.id.pop_video_priority).setOnClickListener(this);
        findViewById(R.id.pop_video_collect).setOnClickListener(this);
        findViewById(R.id.pop_video_del).setOnClickListener(this);
        findViewById(R.id.pop_video_back).setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onWidgetClick(View v) {
        int id = v.getId();
        if (id == R.id.pop_video_addPlay || id == R.id.pop_video_priority) {
            // Both queue buttons share one path; this flag picks addTopList over addList and the
            // matching toast text.
            boolean top = id == R.id.pop_video_priority;
            SongInfo copy = (SongInfo) mSongInfo.clone();
            int added = top ? SongControl.addTopList(mContext, copy) : SongControl.addList(mContext, copy);
            // Any other result shows no toast, posts nothing and starts no download; the dialog
            // still closes below.
            if (added == 0) {
                Tools.showToast(top ? R.string.give_one_dian : R.string.add_one_xuan);
                Outlined.postEvent(100, EventBus.getDefault());
                // Only a song not marked local needs fetching, so only then is the download queue
                // advanced.
                if (!copy.isLocal) {
                    DownloadUtils.getInstance().nextDown();
                }
            }
        } else if (id == R.id.pop_video_collect || id == R.id.pop_video_del) {
            Fragment parent = getParentFragment();
            // With any other parent, such as an activity, collect and delete just close the
            // dialog; the fragment gets position -1 and action 2 for collect, 4 for delete.
            if (parent instanceof TvSongNameFragment) {
                ((TvSongNameFragment) parent).onSongItemClick(v, mSongInfo, -1, id == R.id.pop_video_collect ? 2 : 4);
            }
        }
        // Every button closes the dialog, including back, which has no other effect.
        dismiss();
    }
}
