/*
 * Shows a code-entry dialog where a grid of 36 character keys appends to a typed string, delete
 * keys trim or clear it, and the confirm button sends it to the server through OkHttpTools. On a
 * 200 reply the dialog shows a toast, asks for the box status, which on success posts an EventBus
 * event, and dismisses itself. Other replies and request failures show a toast with the server
 * message. Constant.isSys is set in initView and reset in onDestroy.
 */
package com.ixnenex.vod.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.BaseInfo;
import com.ixnenex.vod.httpclient.HttpCallback;
import com.ixnenex.vod.httpclient.OkHttpTools;
import com.ixnenex.vod.httpclient.StateHttpCallBack;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.widget.ScaleButton;
import com.ixnenex.vod.widget.inputbox.InputNoAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VipCzmDialog extends IBaseFragmentDialog {
    private RecyclerView input_rv;
    private ScaleButton btn_yes,btn_no;
    private TextView czm_info,czm_sn;
    /**
     * Holds the code typed so far. Each key press appends one character, and the delete buttons
     * shorten or empty it.
     */
    private String czmStr="";
    private InputNoAdapter mAdapter;
    private OnMsgDialogClickListener listener;
    /**
     * Key labels in grid order, so an adapter position indexes this list to find the character to
     * append.
     */
    private List<String> mSurplus = new ArrayList<>();

    /**
     * @param horizontal 每行item数
     * @param vertical 每列item数
     * @param rv_main_input RecyclerView
     */
    private void initRV(int horizontal, int vertical, RecyclerView rv_main_input, InputNoAdapter mAdapter) {
        // Fits a horizontal by vertical grid into the RecyclerView's current size, so it only
        // gives useful values after layout. The cell is the smaller of the width and height
        // shares, and a fifth of it is dropped as margin. The space left after the cells and 20
        // more pixels is split into half-gaps per cell. For a 1000 by 400 view with 10 by 4 keys:
        // cell 100, content 80, horizontal gap (1000-800-20)/10/2 = 9, vertical gap
        // (400-320-20)/4/2 = 7 after integer division.
        int mTotalItemH = rv_main_input.getHeight();
        int mTotalItemW = rv_main_input.getWidth();
        int mItemHorizontalSize = mTotalItemW / horizontal; // RecycleView 水平位每行数 条目大小
        int mItemVerticalSize = mTotalItemH / vertical; //RecycleView 竖向每列条目大小
        int mItemSize = Math.min(mItemHorizontalSize, mItemVerticalSize);
        int mSize = mItemSize / 5;
        int mItemContentSize = mItemSize - mSize; //除去外边距条目大小
        int mItemHorizontalThreeSpace = mTotalItemW - (mItemContentSize * horizontal) - 20; // 每行item条目间横向间隔+面的总和
        int mItemHorizontalFourSpace = mItemHorizontalThreeSpace / horizontal / 2;
        int mItemVerticalThreeSpace = mTotalItemH - (mItemContentSize * vertical) - 20; // 每列item条目间竖向间隔+面的总和
        int mItemVerticalFourSpace = mItemVerticalThreeSpace / vertical / 2;
        rv_main_input.setLayoutManager(new GridLayoutManager(getContext(), horizontal));
        mAdapter.setItemSize(mItemContentSize, mItemContentSize, mItemHorizontalFourSpace, mItemVerticalFourSpace);
        rv_main_input.setAdapter(mAdapter);
    }

    public void setMsg(String title, String yesText, String noText) {
        setMsg(title, "", yesText, noText);
    }

    public void setOnClickListener(OnMsgDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Empty yes or no text hides that button instead of relabelling it, and a set yes text also
     * gives that button focus.
     */
    public void setMsg(String title, String message, String yesText, String noText) {
        if (!TextUtils.isEmpty(yesText)) {
            btn_yes.setText(yesText);
            btn_yes.requestFocus();
        }else {
            btn_yes.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(noText)) {
            btn_no.setText(noText);
        }else {
            btn_no.setVisibility(View.GONE);
        }
    }

    public interface OnMsgDialogClickListener {
        void onDialogClick(int i);
    }

    @Override
    public int getLayoutResId() {
        return 2131624028;
    }

    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(2131099715);
        window.setGravity(Gravity.CENTER);
        int width = (int) getResources().getDimension(2131165673);
        int height = (int) getResources().getDimension(2131165533);
        Outlined.setLayout(window, width, height);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initView(Bundle arguments, View childView) {
        initDialogStyle();
        input_rv = findViewById(R.id.input_rv);
        btn_yes = findViewById(R.id.btn_yes);
        btn_no = findViewById(R.id.btn_no);
        czm_info = findViewById(R.id.czm_info);
        czm_sn = findViewById(R.id.czm_sn);
        czm_sn.setText("SN:" + OkHttpTools.androidUid);
        // The list is cleared first so that running initView again does not append a second set of
        // 36 keys. The loop takes single characters in order, so position 0 is 1, position 9 is 0
        // and position 10 is A.
        mSurplus.clear();
        for (int i = 0; i < 36; i++) {
            mSurplus.add("1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(i, i+1));
        }
        czmStr = "";
        Constant.isSys = true;
        mAdapter = new InputNoAdapter(mContext, 2131624075);
        mAdapter.setOnItemClickListener(new InputNoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position must be within the 36 labels. For position 10 the code
                // grows by A.
                czmStr = czmStr + mSurplus.get(position);
                czm_info.setText(czmStr);
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpTools.getInstance().getCzCode(czmStr, new HttpCallback<BaseInfo>() {
                    @Override
                    public void onSuccess(BaseInfo data) {
                        if (data.code == 200) {
                            Tools.showToast(getContext().getString(2131887218));
                            // dismiss runs right after the status request is sent, without waiting
                            // for its callbacks, so the status event may be posted after the
                            // dialog is gone.
                            OkHttpTools.getInstance().getKtvboxStatus(new StateHttpCallBack() {
                                @Override
                                public void onStatrSuccess(boolean ktvEvent) {
                                    Outlined.postEvent(112, EventBus.getDefault());
                                }

                                @Override
                                public void onStatrError(boolean ktvEvent) {

                                }
                            });
                            dismiss();
                        }else {
                            String failed = getString(2131887217) + "\n";
                            Tools.showToast(failed + data.message);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        String failed = getString(2131887217) + "\n";
                        Tools.showToast(failed + msg);
                    }
                });
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener set, the listener receives 0 and the dialog stays open unless
                // the listener closes it. Without a listener, the dialog dismisses itself.
                if (listener != null) {
                    listener.onDialogClick(0);
                }else {
                    dismiss();
                }
            }
        });

        findViewById(R.id.czm_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check keeps substring from getting a negative end index on an
                // empty code.
                if (!TextUtils.isEmpty(czmStr)) {
                    czmStr = czmStr.substring(0, czmStr.length() - 1);
                    czm_info.setText(czmStr);
                }
            }
        });

        findViewById(R.id.czm_all_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                czmStr = "";
                czm_info.setText(czmStr);
            }
        });

        // The grid is sized in a global layout callback because the RecyclerView has no width or
        // height until it is laid out. The listener removes itself after the first pass, so later
        // layouts do not rebuild the adapter.
        input_rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initRV(10, 4, input_rv, mAdapter);
                mAdapter.setSurplus(mSurplus);
                input_rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    @Override
    public void doBusiness() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the flag that initView set.
        Constant.isSys = false;
    }
}
