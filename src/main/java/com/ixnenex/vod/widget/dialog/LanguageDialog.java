/*
 * Shows the languages from LanguageUtil as a grid and applies the one the user picks. The grid is
 * built only after the RecyclerView has been laid out, because cell sizes come from its measured
 * size. A pick re-sorts the keyword database for the chosen country, switches the app language for
 * the chosen region, posts event 108 on the default EventBus and closes the dialog.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media.R;
import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.adapter.LanguageAdapter;
import com.ixnenex.vod.adapter.LanguageAdapter$ClickedItemClickListener;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.TxtDbTools;
import com.ixnenex.vod.entity.LanguageBean;
import com.ixnenex.vod.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 语言设置
 */

public class LanguageDialog extends IBaseFragmentDialog {

    private RecyclerView mRV;
    private TextView mTitle;

    private List<LanguageBean> mLanguageBean = new ArrayList<>();
    private LanguageAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return com.ixnenex.vod.R.layout.dialog_language;
    }

    @Override
    public void initDialogStyle() {
        setCancelable(false); // 不可取消
        getDialog().setCanceledOnTouchOutside(true);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(com.ixnenex.vod.R.color.window_bg);
        dialogWindow.setGravity(Gravity.CENTER);
        Outlined.setLayout(dialogWindow, (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp343), (int) getResources().getDimension(com.ixnenex.vod.R.dimen.dp191));
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        mRV = (RecyclerView) findViewById(com.ixnenex.vod.R.id.rv);
        mTitle = (TextView) findViewById(R.id.title);

        mLanguageBean = LanguageUtil.getInstance().getLanguageBeans();
        mAdapter = new LanguageAdapter();
        new ArrayList<>();
        // The adapter shares this list, so a clicked position maps straight to the bean at that
        // index in mLanguageBean.
        mAdapter.items = mLanguageBean;
        mAdapter.itemClickListener = new LanguageAdapter$ClickedItemClickListener() {
            @Override
            public void onClickedItemClick(int position) {
                // langRegion drives the language switch and country drives the keyword order; the
                // dialog closes only after both are applied.
                switchLanguage(mLanguageBean.get(position).langRegion,mLanguageBean.get(position).country);
                dismiss();
            }
        };

        // Before the first layout pass the view's width and height are 0, so sizing waits for this
        // callback. The callback removes itself after its first run, so later layouts do not
        // rebuild the adapter or move focus again.
        mRV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initRV(5, 3, mRV, mAdapter);
                mRV.requestFocus();
                mRV.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case com.ixnenex.vod.R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Splits the measured size into column by row cells minus small margins. A 1000 by 600 view
     * with 5 columns and 3 rows gives cells 195 wide and 190 high.
     */
    private void initRV(int column, int row, RecyclerView rv, LanguageAdapter adapter) {
        int height = rv.getHeight();
        int width = rv.getWidth();

        int h = height / row - 10;      //每个panel的高度
        int w = width / column - 5;     //每个panel的宽度

        rv.setLayoutManager(new GridLayoutManager(mContext, column));
        adapter.itemHeight = h;
        adapter.itemWidth = w;
        // The sizes are set on the adapter before setAdapter, so the first items bound already use
        // them.
        rv.setAdapter(adapter);
    }

    /**
     * Updates the keyword order first and switches the language second, and posts the event only
     * after both are done.
     */
    private void switchLanguage(String region, String country) {
        //更新db关键字的语言
        TxtDbTools.getInstance().sortByLang(country);
        //更换语言
        LanguageUtil.getInstance().changeLanguage(getActivity(), region);
        // Passes code 108 and the default EventBus instance to Outlined.postEvent.
        Outlined.postEvent(108, EventBus.getDefault());
    }

    @Override
    public void setListener() {
        findViewById(com.ixnenex.vod.R.id.close).setOnClickListener(this);
    }

}
