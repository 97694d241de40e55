/*
 * Lists the media files found on a USB drive in pages of six, and lets the user import, queue or
 * edit each row. getUsbSong scans the drive and keeps files with one of eight audio or video
 * extensions. It turns each name into a SongInfo through formatDataOne and stores it in
 * mAllSongData. refreshList then chooses a page, and requestAddSongList copies that page's slice
 * from getSongData into mAddSongData, the list the adapter shows. Importing runs on a worker
 * thread: it copies the file twice on the drive, adds a record to the text song database, and then
 * rescans on the UI thread.
 */
package com.ixnenex.vod.widget.dialog;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.IdGenerator;

import com.ixlatro.player.PlayType;
import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixlatro.utilcode.SongUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.ClickedItemClickListener;
import com.ixnenex.vod.adapter.SongListAdapter;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.SongDataInfo;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.utils.DownloadUtils;
import com.ixnenex.vod.utils.Hanzi2PinYin4j;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.utils.UsbUtils;
import com.ixnenex.vod.widget.PageNoSeekBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 移动硬盘歌曲列表
 */
public class UsbSongDialog extends IBaseFragmentDialog implements ClickedItemClickListener {

    private OnClickListener listener;
    private RecyclerView    mAddSongList;
    private PageNoSeekBarView mAddPage;
    private SongListAdapter mAddSongListAdapter;
    private TextView titlePath;
    /**
     * The drive path that every later path is built on (oksong and the numbered copy folders); it
     * is empty when no drive is found.
     */
    private String mUsbPath;

    /**
     * Every matching file from the last scan; pages are sliced from this list.
     */
    private List<SongInfo> mAllSongData = new ArrayList<>();
    /**
     * The current page's rows. The adapter holds this same list object, so it is cleared and
     * refilled in place, never replaced.
     */
    private List<SongInfo> mAddSongData = new ArrayList<>();
    /**
     * Page size, shared by the adapter, the slicing in getSongData and the page count.
     */
    private int mAddSongSize=6;
    private View pb_loading;
    private ObjectAnimator mAnimator;

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_usbsong;
    }

    @Override
    public void initDialogStyle() {

        setCancelable(false);
        // This runs after setCancelable(false), so an outside touch still closes the dialog.
        getDialog().setCanceledOnTouchOutside(true); // 外部点击取消
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.dialog_noani_public_bg);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        Outlined.setLayout(getDialog().getWindow(), (int) getResources().getDimension(R.dimen.dialog_exit_width), (int) getResources().getDimension(R.dimen.dialog_list_width));

    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        mAddSongList = findViewById(R.id.rv_addsong_list);
        titlePath = findViewById(R.id.title_path);
        mAddPage = findViewById(R.id.pn_addsong_page);
        pb_loading = findViewById(R.id.pb_loading);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_get).setOnClickListener(this);
    }

    @Override
    public void setListener() {

        mAddPage.setOnPageChangeListener(new PageNoSeekBarView.OnPageChangeListener() {
            @Override
            public void onPage(int page) {
                // Paging passes false because the page bar already shows the page the user picked.
                requestAddSongList(page, false);
            }
        });

    }

    @Override
    public void onWidgetClick(View view) {

        switch (view.getId()) {
            case R.id.btn_exit:
                dismiss();
                break;
            case R.id.btn_get:
                getUsbSong();
                break;
            default:
                break;
        }

    }

    /**
     * Splits the bare file name on "-". "Singer-Song" gives singer Singer and song Song. "A-B-2-3"
     * gives singer A, song B, and passes 2 and 3 through string2Int with 1 as the second argument
     * to get type and language. Any other part count keeps the whole name as the singer, with song
     * name 佚名.
     */
    public static SongInfo formatDataOne(String fileNameNoExt,String format,String filePath) {

        String[] splitData = fileNameNoExt.split("-");
        String mSongName = "佚名";
        String mSinger = fileNameNoExt;
        String mType = "1";
        String mlang = "1";
        if (splitData.length == 2) {
            mSinger = splitData[0];
            mSongName = splitData[1];
        }else if (splitData.length == 4) {
            mSongName = splitData[1];
            mSinger = splitData[0];
            mType = "" + ConvertDataUtils.string2Int(splitData[2], 1);
            mlang = "" + ConvertDataUtils.string2Int(splitData[3], 1);
        }
        // The number is read here only for the listed row; addSong reads it again when the import
        // actually happens.
        String mBM =TxtDbTools.getInstance().getMaxSongBM();

        String mSpell = Hanzi2PinYin4j.getSpell(mSinger);
        String mPinYin = Hanzi2PinYin4j.getPinyins(mSinger);
        String mNamePy = Hanzi2PinYin4j.getPinyins(mSongName);
        Hanzi2PinYin4j.getZS(mSinger);
        SongInfo songInfo = new SongInfo(mBM, mSongName, mSinger, mType, mlang, 1,
                filePath,
                "", 0, 0, 1,0,
                mNamePy, mPinYin, "",true);
        // the import writes the spell into the song's row from this field
        songInfo.recordSongTimer = mSpell;
        // mp3 flac wav 按音频播放，其余按视频播放
        if (!TextUtils.isEmpty(format)
                && (format.endsWith("mp3")
                || format.endsWith("flac")
                || format.endsWith("wav"))) {
            songInfo.filePlayType = PlayType.USBAUDIO_PLAY;
        }else {
            songInfo.filePlayType = PlayType.USBVIDEO_PLAY;
        }
        return songInfo;
    }

    private void getUsbSong(){
        // Clearing the list and path first means a missing drive leaves an empty list rather than
        // stale rows.
        mAllSongData.clear();
        mUsbPath ="";
        String usbPath = UsbUtils.getUSBPath();
        if (!TextUtils.isEmpty(usbPath)) {
            mUsbPath = IdGenerator.appendSeparator(usbPath, "/");
            titlePath.setText(mUsbPath);
            //创建oksong
            CacheKeyUtils.createDir(mUsbPath + "oksong" );
            ArrayList<File> files = CacheKeyUtils.listFiles(usbPath);
            //过滤文件格式
            List<String> fileType = Arrays.asList(new String[]{"mp4", "mkv", "mpg", "mpeg","avi","mp3","flac","wav"});
            if (files != null && !files.isEmpty()) {
                for (File file : files) {
                    String fileExtension = (file == null) ? "" : CacheKeyUtils.getFileExtension(file.getPath());
                    // Files with no extension or one outside the list are skipped.
                    if (TextUtils.isEmpty(fileExtension) || !fileType.contains(fileExtension)) {
                        continue;
                    }
                    String fileName =file.getName();
                    String fileNameNoExt = CacheKeyUtils.getFileNameNoExt(file.getName());
                    // The full name is passed as format so formatDataOne's endsWith check sees the
                    // extension.
                    SongInfo songInfo = formatDataOne(fileNameNoExt, fileName,file.getAbsolutePath());
                    mAllSongData.add(songInfo);
                }

            }
        }else {
            titlePath.setText(R.string.usb_state_no);
            Tools.showToast(getString(R.string.insert_usb));
        }
        // This runs even when no drive is found, so the shown page is emptied too.
        refreshList();

    }

    @Override
    public void doBusiness() {

        // The adapter must exist before the scan, because requestAddSongList writes its page
        // field.
        setSongList();
        getUsbSong();
    }


    /**
     * 刷新列表
     */
    private void refreshList() {
        // The current page is kept while it still has rows; otherwise the view steps back one
        // page. For example, with 13 songs page 3 starts at index 12 and 13 > 12, so it stays. If
        // the list drops to 12, page 2 is requested instead. Only one step back is taken.
        if (mAddPage.getPage() == 1) {
            requestAddSongList(mAddPage.getPage(), true);

        } else {
            if (mAllSongData.size() > (mAddPage.getPage() - 1) * mAddSongSize) {
                requestAddSongList(mAddPage.getPage(), true);
            } else {
                requestAddSongList(mAddPage.getPage() - 1, true);
            }
        }
    }

    private void requestAddSongList(final int page, final boolean isSetPage) {
        // finalDataInfo is captured for the delayed runnable below.
        final SongDataInfo finalDataInfo = getSongData(page, mAddSongSize);
        mAddSongListAdapter.page = page;
        mAddSongData.clear();
        for (SongInfo songInfo : finalDataInfo.getSongInfoList()) {
            songInfo.isPublic = SongControl.isPublicSong(songInfo);
            mAddSongData.add(songInfo);
        }

        // RecyclerView throws if notifyDataSetChanged is called during a layout pass, so the
        // refresh is retried after 100 ms.
        if (mAddSongList.isComputingLayout()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAddSongListAdapter.notifyDataSetChanged();
                    if (isSetPage) {
                        mAddPage.setPage(page, ConvertDataUtils.getPages(finalDataInfo.getCount(), mAddSongSize));
                    }
                }
            }, 100);
        } else {
            mAddSongListAdapter.notifyDataSetChanged();
            if (isSetPage) {
                mAddPage.setPage(page, ConvertDataUtils.getPages(finalDataInfo.getCount(), mAddSongSize));
            }
        }

    }

    private void setSongList() {
        mAddSongListAdapter = new SongListAdapter(R.layout.item_diangesong, mAddSongData);
        mAddSongListAdapter.pageSize = mAddSongSize;
        mAddSongListAdapter.fragmentDialog = this;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddSongList.setLayoutManager(manager);
        mAddSongList.setAdapter(mAddSongListAdapter);

    }

    /**
     * start is inclusive and end exclusive. Page 2 with size 6 takes indexes 6 through 11, and a
     * page past the end returns an empty list.
     */
    public SongDataInfo getSongData(int page, int size) {
        int start = (page - 1) * size;
        int end = page * size;
        ArrayList<SongInfo> list = new ArrayList<>();
        for (int i = 0; i < mAllSongData.size(); i++) {
            if (i >= start && i < end) {
                list.add(mAllSongData.get(i));
            }
        }
        // The count reported is 1 instead of 0 when nothing was found.
        int count = (mAllSongData.isEmpty()) ? 1 : mAllSongData.size();
        return new SongDataInfo(count, list);
    }

    /**
     * 点歌
     *
     */
    private void addSong(final int postion) {
        try {
            // The import only happens when the confirm dialog's onConfirm fires; cancelling does
            // nothing.
            ConfirmAddSongDialog confirmAddSongDialog = new ConfirmAddSongDialog(mContext, R.style.dialog_animation);
            confirmAddSongDialog.setShowText(97);
            confirmAddSongDialog.show();
            confirmAddSongDialog.setOnClickListener(new ConfirmAddSongDialog.OnClickListener() {

                @Override
                public void onConfirm() {
                    //点歌

                    showLoading();
                    // The row is taken on the main thread before the worker starts, so a later
                    // page change cannot change which song is imported.
                    SongInfo songInfo = mAddSongData.get(postion);
                    // The copies and the song database run off the main thread; the list, the toast
                    // and the loading sign follow on it.
                    new Thread(() -> {
                        // This number names both the copy folder and the new file. setMaxSongBM
                        // stores it back only after the copy.
                        songInfo.musicdbpk = TxtDbTools.getInstance().getMaxSongBM();
                        String dirPath = DownloadUtils.getInstance().getDownSongPath(songInfo.musicdbpk+"");
                        String oldK2FileNmae = songInfo.fileName;
                        String oldFileType = CacheKeyUtils.getFileExtension(oldK2FileNmae);
                        // The new name is the number plus the original extension; for example,
                        // number 57 and "a.mp4" give "57.mp4".
                        String k2FileNmae =songInfo.musicdbpk+"." + oldFileType;
                        songInfo.nmelFile = k2FileNmae;

                        CacheKeyUtils.createDir(mUsbPath + dirPath );
                        File oldFile = CacheKeyUtils.toFile(oldK2FileNmae);
                        String newK2FilePath= mUsbPath+dirPath+"/";

                        File k2File = CacheKeyUtils.toFile(newK2FilePath + k2FileNmae);
                        CacheKeyUtils.copyFile(oldFile,k2File,false);

                        // U盘卡拉OK格式数据库记录
                        StringBuilder songSql = new StringBuilder();
                        // The record's fields are joined by "||" in a fixed order. Its third field
                        // is the spell that formatDataOne stored in recordSongTimer.
                        songSql.append(songInfo.musicdbpk).append("||");
                        songSql.append(songInfo.songName).append("||");
                        songSql.append(songInfo.recordSongTimer).append("||");
                        songSql.append(songInfo.singer).append("||");
                        songSql.append(songInfo.songType).append("||");
                        songSql.append(songInfo.langType).append("||");
                        songSql.append(k2FileNmae).append("||");
                        songSql.append(songInfo.recordSongName).append("||");

                        songSql.append("60").append("||");
                        songSql.append("1").append("||");
                        songSql.append("0").append("||");

                        String songQuanPin  = IdGenerator.buildRecord(songInfo.songNameQuanPin,"||0||", songSql);


                        // 加入USB卡拉OK格式数据库
                        TxtDbTools.getInstance().setMaxSongBM(songInfo.musicdbpk);
                        TxtDbTools.getInstance().addUseSongDb(songQuanPin);
                        // 记录歌曲文件名
                        TxtDbTools.getInstance().addDiskSongFileName(songInfo.nmelFile);

                        // The second copy goes into oksong under the same numbered name.
                        File oksong = CacheKeyUtils.toFile(mUsbPath+"oksong/"+songInfo.nmelFile);

                        File oldk2File = CacheKeyUtils.toFile(songInfo.fileName);
                        CacheKeyUtils.copyFile(oldk2File,oksong,true);

                        ((Activity) mContext).runOnUiThread(() -> {
                            // The rescan is skipped if the dialog was removed while the copy ran,
                            // but the toast and hideLoading still run.
                            if (isAdded()) {
                                getUsbSong();
                            }
                            Tools.showToast(mContext.getString(R.string.yd_addsuccess) + "," + mContext.getString(R.string.yd_songname));
                            hideLoading();
                        });
                    }).start();
                }

                @Override
                public void onCancel() {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Tools.showToast(R.string.tip_data_error);
        }

        // This runs right after the confirm dialog is shown, before any confirm. The loading sign
        // that onConfirm shows is hidden in its UI-thread block.
        hideLoading();
    }

    /**
     * 点公播
     *
     */
    private void addToPublic(int postion) {
        SongControl.addPublicList(getContext(), mAddSongData.get(postion));
    }

    /**
     * 编辑歌曲内容
     *
     * @param postion 位置
     */
    private void editSong(int postion) {

        int page = mAddPage.getPage();
        SongInfo songInfo = mAddSongData.get(postion);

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
    public void onClickedItemClick(int position, int id, final View v) {

        // position indexes mAddSongData, the current page, not the full list. The adapter's id 0
        // edits, 1 imports and 3 queues the song.
        switch (id) {
            case 0: // 编辑
                editSong(position);
                break;
            case 1: // 点
                addSong(position);
                break;
            case 3: //添加
                SongUtils.recordClick(mAddSongData.get(position));
                SongControl.addList(mContext, mAddSongData.get(position));
                break;
            default:
                break;
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void startAni(View view) {
        // Rotates the view one full turn around its X axis over 500 ms.
        mAnimator = ObjectAnimator.ofFloat(view, "rotationX", 0.0F, 360.0F);
        mAnimator.setDuration(500).start();
    }

    public void stopAni() {
        if (mAnimator != null) {
            // end() jumps the animation to its final value instead of leaving it partway through.
            mAnimator.end();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The isRegistered check lets this run even if initData never registered the dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBusEvent(EnentBean enentBean) {

        // Event 100 re-slices the current page on the main thread without rescanning the drive.
        if (enentBean.enent == 100) {
            refreshList();
        }
    }

    public interface OnClickListener {
        void onConfirm(int position, int type, int value);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}
