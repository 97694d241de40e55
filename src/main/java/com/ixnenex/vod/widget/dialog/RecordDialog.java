/*
 * Recording dialog. The record button posts event 4002 on EventBus and closes the dialog. The list
 * shows SongControl's recordings six to a page, with a PageNoSeekBarView choosing the page. Each
 * page is fetched fresh from SongControl.getRecordSongData into mData, which the RecordAdapter
 * reads directly. Row clicks come back through onItemClick with a type: 0 opens an
 * Mp3QrcodeDialog, 1 posts event 4001 with the recording's overall index and closes, and any other
 * value deletes the recording and redraws.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.RecordAdapter;
import com.ixnenex.vod.adapter.RecordSongListAdapter$ItemClickListener;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.SongControl;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.SongDataInfo;
import com.ixnenex.vod.entity.SongInfo;
import com.ixnenex.vod.widget.PageNoSeekBarView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音: starts recording over the current song, and lists the recordings page by page. A row
 * shows the recording's QR code, the play key plays it over its song, the delete key deletes it.
 */
public class RecordDialog extends IBaseFragmentDialog implements RecordSongListAdapter$ItemClickListener {

    private static final int PAGE_SIZE = 6;

    private RecyclerView mRecordList;
    private PageNoSeekBarView mPage;
    private RecordAdapter mAdapter;
    /**
     * The adapter is given this same list object, so it is cleared and refilled in place and never
     * replaced.
     */
    private final List<SongInfo> mData = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_record;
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
        mRecordList = findViewById(R.id.rv);
        mPage = findViewById(R.id.page);
        mAdapter = new RecordAdapter();
        mAdapter.items = mData;
        // Gives the adapter a reference to this dialog, which implements the row click listener.
        mAdapter.dialog = this;
        mRecordList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecordList.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads SongControl's recording list, which the page lookups and the delete step then
        // read.
        SongControl.initRecordList();
    }

    @Override
    public void setListener() {
        findViewById(R.id.btn_record).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        // Each page chosen on the bar reloads the list for that page.
        mPage.setOnPageChangeListener(this::showPage);
    }

    @Override
    public void doBusiness() {
        showPage(1);
    }

    private void showPage(int page) {
        // Page numbers start at 1, and each page holds at most PAGE_SIZE rows.
        SongDataInfo dataInfo = SongControl.getRecordSongData(page, PAGE_SIZE);
        mData.clear();
        mData.addAll(dataInfo.getSongInfoList());
        mAdapter.notifyDataSetChanged();
        // ConvertDataUtils.getPages turns the total count into the page count the bar shows.
        mPage.setPage(page, ConvertDataUtils.getPages(dataInfo.getCount(), PAGE_SIZE));
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.btn_record) {
            // Both buttons close the dialog; only the record button posts 4002 first.
            EventBus.getDefault().post(new EnentBean(4002));
        }
        dismiss();
    }

    @Override
    public void onItemClick(int position, int type) {
        // Positions are relative to the page: row 2 on page 3 is recording (3 - 1) * 6 + 2 = 14.
        int index = (mPage.getPage() - 1) * PAGE_SIZE + position;
        switch (type) {
            case 0:
                Mp3QrcodeDialog qrcode = new Mp3QrcodeDialog();
                // Only the file's name, without its folders, goes to the QR dialog.
                qrcode.setUrl(new File(mData.get(position).recordSongName).getName());
                qrcode.show(getChildFragmentManager(), "Mp3QrcodeDialog");
                break;
            case 1:
                EventBus.getDefault().post(new EnentBean(4001, index));
                dismiss();
                break;
            default:
                SongControl.delRecordSongFile(index);
                int page = mPage.getPage();
                // If a delete empties the current page, the list steps back one page. With 13
                // recordings, deleting the one on page 3 leaves 12, and 12 <= (3 - 1) * 6, so page
                // 2 is shown. Page 1 is never stepped below.
                showPage(page > 1 && SongControl.recordlist.size() <= (page - 1) * PAGE_SIZE ? page - 1 : page);
                break;
        }
    }
}
