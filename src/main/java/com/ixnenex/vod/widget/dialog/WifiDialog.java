/*
 * Lists nearby WiFi networks and lets the user connect to one or forget the current one. A scan is
 * started through WifiManagerUtil, and three seconds later the results are split. The network
 * matching the connected SSID fills the current_wifi header, and all other named networks go into
 * mList, which the WifiAdapter reads directly. A tapped item connects at once if the network is
 * saved, or else opens InputSysKeyDialog for a password. Connection callbacks update the tip text
 * and either trigger a rescan or reset the list.
 */
package com.ixnenex.vod.widget.dialog;

import android.content.res.TypedArray;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.WifiAdapter;
import com.ixnenex.vod.adapter.WifiAdapter$ClickedItemClickListener;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.utils.WifiManagerUtil;

import java.util.ArrayList;
import java.util.List;

public class WifiDialog extends IBaseFragmentDialog implements WifiAdapter$ClickedItemClickListener, WifiManagerUtil.ConnectionCallback {
    private RecyclerView rlist;
    private ImageView wifiImg;
    private TextView wifiName;
    private TextView wifiTip;
    private View pb_loading;
    private View currentWifiView;
    private WifiAdapter mWifiAdapter;
    private WifiManagerUtil wifiManager;
    private Handler mHandler;
    /**
     * Shared with the adapter by reference, so every change must be followed by
     * notifyDataSetChanged for the list on screen to update.
     */
    private List<ScanResult> mList = new ArrayList<>();
    /**
     * Three signal-level icon ids each, for secured and open networks, filled from typed arrays in
     * initView and indexed by WifiManagerUtil.getSignal.
     */
    private int[] wifi_level_lock = new int[3];
    private int[] wifi_level_unlock = new int[3];

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_wifi;
    }

    @Override
    public void initDialogStyle() {
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        int width = (int) getResources().getDimension(R.dimen.dp200);
        int height = (int) getResources().getDimension(R.dimen.dp320);
        Outlined.setLayout(window, width, height);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }

    @Override
    public void initView(Bundle arguments, View childView) {
        TypedArray lockIcons = mContext.getResources().obtainTypedArray(R.array.wifi_level_lock);
        TypedArray unlockIcons = mContext.getResources().obtainTypedArray(R.array.wifi_level_unlock);
        // Only the first three entries are read, and an entry missing from the typed array yields
        // 0. Both TypedArrays are recycled once their ids are copied out.
        for (int i = 0; i < wifi_level_lock.length; i++) {
            wifi_level_lock[i] = lockIcons.getResourceId(i, 0);
        }

        for (int i = 0; i < wifi_level_unlock.length; i++) {
            wifi_level_unlock[i] = unlockIcons.getResourceId(i, 0);
        }
        lockIcons.recycle();
        unlockIcons.recycle();
        rlist = findViewById(R.id.rlist);
        wifiImg = findViewById(R.id.wifi_img);
        wifiName = findViewById(R.id.wifi_name);
        wifiTip = findViewById(R.id.wifi_tip);
        pb_loading = findViewById(R.id.pb_loading);
        currentWifiView = findViewById(R.id.current_wifi);
        mWifiAdapter = new WifiAdapter();
        // The adapter gets the list and icon arrays themselves rather than copies, and it reports
        // item clicks back to this dialog through onClickedItemClick.
        mWifiAdapter.results = mList;
        mWifiAdapter.encryptedSignalIcons = wifi_level_lock;
        mWifiAdapter.openSignalIcons = wifi_level_unlock;
        mWifiAdapter.dialog = this;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlist.setLayoutManager(mLayoutManager);
        rlist.setAdapter(mWifiAdapter);

        // Both the handler and WifiManagerUtil are created before scanWifi, which uses them.
        mHandler = new Handler();
        wifiManager = new WifiManagerUtil(mContext);
        wifiManager.setConnectionCallback(this);
        scanWifi();
    }

    @Override
    public void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.ivScaning).setOnClickListener(this);
        currentWifiView.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    private void scanWifi() {
        // Whether the scan started is captured now. Three seconds later the results are shown only
        // if it did, while the loading view is hidden either way. Removing all pending messages
        // first means repeated scan presses leave a single delayed display, timed from the last
        // press.
        boolean b = wifiManager.startScan();
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (b) {
                    displayWifiList();
                }
                hideLoading();
            }
        }, 3000);
    }

    private void displayWifiList() {
        List<ScanResult> list = wifiManager.getScanResults();
        // The list is emptied before the check, so a null or empty scan leaves an empty list, and
        // the adapter is notified on both branches.
        mList.clear();
        if (null != list && !list.isEmpty()) {
            WifiInfo connectedWifiInfo = wifiManager.getCurrentWifiInfo();
            String currentSSID = null;
            if (connectedWifiInfo != null) {
                currentSSID = connectedWifiInfo.getSSID();
            }

            // Only an SSID wrapped in double quotes is passed through Outlined.cut before it is compared
            // with the scan results.
            if (currentSSID != null && currentSSID.startsWith("\"") && currentSSID.endsWith("\"")) {
                currentSSID = Outlined.cut(1, 1, currentSSID);
            }

            ScanResult connectedResult = null;
            // Results whose SSID equals the connected one are held back for the header, and if
            // several match, the last one wins. Results with an empty SSID are dropped. When no
            // SSID is known, every named network is listed.
            for (ScanResult result : list) {
                // 过滤当前连接的WiFi
                if (!TextUtils.isEmpty(currentSSID) && result.SSID.equals(currentSSID)) {
                    connectedResult = result;
                } else if (!TextUtils.isEmpty(result.SSID)) {
                    mList.add(result);
                }
            }

            if (connectedResult != null) {
                // The level indexes three-entry arrays, so getSignal must return 0, 1 or 2. The
                // RSSI comes from the live connection, while the lock choice comes from the scan
                // result.
                int level = WifiManagerUtil.getSignal(connectedWifiInfo.getRssi());
                if (WifiManagerUtil.isEncrypted(connectedResult)) {
                    wifiImg.setImageResource(wifi_level_lock[level]);
                } else {
                    wifiImg.setImageResource(wifi_level_unlock[level]);
                }

                wifiName.setText(connectedResult.SSID);
                // The header is made visible only here, and a SCANWIFI state hides it again.
                currentWifiView.setVisibility(View.VISIBLE);
            }
        } else {
            Tools.showToast("未扫描到WiFi网络，请确保已开启WiFi和定位!");
        }
        mWifiAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWidgetClick(View v) {
        // ivBack closes the dialog and ivScaning rescans. The current_wifi header asks for
        // confirmation before calling deleteCurrentConnectedWifi, and cancelling does nothing.
        switch (v.getId()) {
            case R.id.ivBack:
                dismiss();
                break;
            case R.id.ivScaning:
                scanWifi();
                break;
            case R.id.current_wifi:
                showMsgDialog("是否删除Wifi/Delete Wifi?" ,new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        wifiManager.deleteCurrentConnectedWifi();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
        }
    }

    @Override
    public void onClickedItemClick(int position) {
        // Guards against a position that mList no longer holds, for example after a rescan has
        // shrunk the list between layout and click.
        if (position >= mList.size()) {
            return;
        }
        // 检查是否已保存该WiFi配置
        if (wifiManager.isWifiSaved(mList.get(position).SSID)) {
            // 如果已保存，直接连接
            wifiManager.connectToSavedWifi(mList.get(position).SSID);
        } else {
            // 如果未保存，弹出输入密码对话框
            final String ssid = mList.get(position).SSID;
            // The SSID is captured above in a final local, so the password callback still targets
            // this network after mList changes. An empty password is ignored and nothing connects.
            InputSysKeyDialog dlg = new InputSysKeyDialog();
            dlg.show(getChildFragmentManager(), "InputSysKeyDialog");
            dlg.setOnClickListener(new InputSysKeyDialog.OnClickListener() {
                @Override
                public void onLink(String pwd) {
                    if (!TextUtils.isEmpty(pwd)) {
                        wifiManager.connectToWifi(ssid, pwd);
                    }
                }

                @Override
                public void onTOSet() {
                }
            });
        }
    }

    @Override
    public void onConnectionStateChanged(WifiManagerUtil.ConnectionState state, String message) {
        // 更新UI状态
        wifiTip.setText(message);
        // CONNECTED has no break, so it falls through to DELETED and both rescan. SCANWIFI hides
        // the header, empties the list and shows the loading view until a pending scanWifi
        // callback hides it.
        switch (state) {
            case CONNECTED:
                // 连接成功，刷新WiFi列表
            case DELETED:
                // 删除后重新刷新wifi列表
                scanWifi();
                break;
            case SCANWIFI:
                currentWifiView.setVisibility(View.GONE);
                mList.clear();
                mWifiAdapter.notifyDataSetChanged();
                showLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Both loading helpers check for null because pb_loading is assigned only in initView.
     */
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
}
