/*
 * Shows a fixed-size centered grid of light-mode tiles, and tapping a tile posts a light number on
 * the default EventBus. initView fills the ten entries and binds them to a five-column grid
 * through LightAdapter, whose click callback posts the event. The close button is the only widget
 * routed to onWidgetClick, where it dismisses the dialog. ShowChoise is a separate helper that
 * pops a single-choice list, writes the chosen string into a given TextView, then forwards the
 * click.
 */
package com.ixnenex.vod.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.SelectLightAdapter$SelectTMClickListener;
import com.ixnenex.vod.adapter.LightAdapter;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.entity.EnentBean;
import com.ixnenex.vod.entity.LightBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @类描述:灯光设置
 */
public class LightDialog extends IBaseFragmentDialog {

    private RecyclerView mRecyclerView;

    /**
     * The adapter is handed this same list object, not a copy, so the list it shows is whatever
     * mList holds when it redraws.
     */
    private List<LightBean> mList = new ArrayList<>();


    private LightAdapter mAdapter;

    /**
     * A null strings array becomes an empty one, so the list shows no items instead of failing.
     * choisenum is the preselected index. For strings {"A","B"} with choisenum 1, "B" starts
     * checked, and tapping row 0 dismisses the dialog, sets tSetValue to "A" and passes 0 to
     * listener.
     */
    public void ShowChoise(String title, int choisenum, String[] strings ,final TextView tSetValue, final DialogInterface.OnClickListener listener)
    {
        String[] str;
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Holo_Dialog);
        builder.setTitle(title);
        if (strings == null)
        {
            str = new String[]{};
        }
        else
        {
            str = strings;
        }
        // The click handler reads the local str rather than strings, so it indexes the array that
        // was actually shown.
        builder.setSingleChoiceItems(str, choisenum, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // The dialog is dismissed before the text and listener run, so a listener that
                // opens another dialog does not stack on top of this one.
                dialogInterface.dismiss();
                tSetValue.setText(str[i]);
                if (listener != null)
                {
                    listener.onClick(dialogInterface, i);
                }
            }
        });
        builder.show();
    }

    @Override
    public void doBusiness() {
    }

    private void getList() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_light;
    }

    @Override
    public void initData(@androidx.annotation.Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initDialogStyle() {
        // Back-key cancel is turned off while outside taps may still close the dialog.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        // The window size comes from the dp380 and dp260 dimension resources, truncated to whole
        // pixels.
        Outlined.setLayout(window, (int) getResources().getDimension(R.dimen.dp380), (int) getResources().getDimension(R.dimen.dp260));
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Ten entries fill the 5-column grid as two rows. List order decides the index posted on
        // click, and some icons are shared between entries. A dialog kept for reuse builds its
        // views again, so the list starts empty each time.
        mList.clear();
        LightBean bean = new LightBean(getString(R.string.word_light_1), R.drawable.light1);
        mList.add(bean);
        LightBean bean1 = new LightBean(getString(R.string.word_light_2), R.drawable.light2);
        mList.add(bean1);
        LightBean bean2 = new LightBean(getString(R.string.word_light_3), R.drawable.light3);
        mList.add(bean2);
        LightBean bean3 = new LightBean(getString(R.string.word_light_4), R.drawable.light4);
        mList.add(bean3);
        LightBean bean4 = new LightBean(getString(R.string.word_light_5), R.drawable.light5);
        mList.add(bean4);
        LightBean bean5 = new LightBean(getString(R.string.word_light_6), R.drawable.light1);
        mList.add(bean5);
        LightBean bean6 = new LightBean(getString(R.string.word_light_7), R.drawable.light2);
        mList.add(bean6);
        LightBean bean7 = new LightBean(getString(R.string.word_light_8), R.drawable.light3);
        mList.add(bean7);
        LightBean bean8 = new LightBean(getString(R.string.word_light_9), R.drawable.light0);
        mList.add(bean8);
        LightBean bean9 = new LightBean(getString(R.string.word_light_10), R.drawable.light0);
        mList.add(bean9);


        mRecyclerView = (RecyclerView) findViewById(R.id.atmosphere_rv);
        // The second argument is the column count, so the ten entries lay out as exactly two rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new LightAdapter(new SelectLightAdapter$SelectTMClickListener() {
            @Override
            public void onItemClick(int i) {
                // Event 107 carries the light number: tiles 0..7 are lights 1..8, then all on
                // (12) and all off (13), in the order of mList above.
                EventBus.getDefault().post(new EnentBean<Integer>(107, i < 8 ? i + 1 : i + 4));
            }
        });
        // The list is assigned after it has been filled in initView, so the adapter sees all ten
        // entries when it is attached on the next line.
        mAdapter.items = mList;
        mRecyclerView.setAdapter(mAdapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void setListener() {
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        // Only the close id is handled, and other ids fall through with no effect.
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
