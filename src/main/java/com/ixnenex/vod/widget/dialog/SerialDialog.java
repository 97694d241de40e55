/*
 * Provides a dialog for editing named serial-port protocol configurations stored as files under
 * APP_DIR_BOXSERIAL, for opening and closing the chosen port through SerialTools, and for sending
 * and watching hex data. setProtocol loads the selected SerialBoxBean into mSerialBoxCommon, fills
 * the setting labels and calls getProtocolVal. getProtocolVal reads the data_down fields into the
 * send grid (mList) and the data_up fields into the receive grid (mListR) by reflection. Edits
 * made in the input dialogs change the GirdItemBean values in place, and saveProtocolVal copies
 * them back into the bean by field name before handing it to SerialTools. As a receiver listener,
 * onReceive highlights a receive item that matches the incoming bytes and appends a hex line to
 * receiveText. initView must run before setProtocol, because setProtocol writes to the views and
 * notifies the adapters.
 */
package com.ixnenex.vod.widget.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.Outlined;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlatro.utilcode.CacheKeyUtils;
import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixlatro.utilcode.ObjectUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.adapter.GridAdapter;
import com.ixnenex.vod.adapter.GridAdapter$ItemClickListener;
import com.ixnenex.vod.base.IBaseFragmentDialog;
import com.ixnenex.vod.common.Constant;
import com.ixnenex.vod.entity.GirdItemBean;
import com.ixnenex.vod.entity.SerialBoxBean;
import com.ixnenex.vod.entity.SerialBoxDescBean;
import com.ixnenex.vod.entity.SerialBoxRevBean;
import com.ixnenex.vod.serialTools.base.IPower;
import com.ixnenex.vod.serialTools.base.SerialPowerBase;
import com.ixnenex.vod.serialTools.base.SerialTools;
import com.ixnenex.vod.utils.HexDump;
import com.ixnenex.vod.utils.Tools;
import com.ixnenex.vod.utils.TxtFileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SerialDialog extends IBaseFragmentDialog implements SerialPowerBase.ReceiverListener, GridAdapter$ItemClickListener {
    /**
     * Maps each protocol file name to the bean SerialTools loads for it. It is static, so every
     * instance shares it, and getSerialList assigns a fresh map on each call instead of clearing
     * this one.
     */
    public static Map<String, SerialBoxBean> mSerialBeanList = new HashMap();
    private TextView baudRateView;
    private TextView databitsView;
    /**
     * Tracks whether the port for mComId is open. getSerial, selectOpen and initView set it, and
     * it decides the open/close button text and selected state.
     */
    private boolean isOpen;
    private GridAdapter mAdapter;
    private GridAdapter mAdapterR;
    private Button mBtnOpen;
    private TextView mDrviceName;
    private GridLayoutManager mGridLayoutManager;
    private GridLayoutManager mGridLayoutManagerR;
    private IPower mIPower;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewR;
    private SerialBoxBean mSerialBoxCommon;
    /**
     * Names the protocol file to show. setProtocolName can replace it before initView, which loads
     * it through setProtocol whenever it is non-empty.
     */
    private String mProtocol = "common";
    /**
     * Is both a position in deviceList and the port index passed to SerialTools. setProtocol
     * copies it from the bean's comid, and saveProtocolVal writes it back.
     */
    private int mComId = 0;
    /**
     * Holds the choices as strings because they label the single-choice dialogs. The selectors
     * find the current entry by comparing String.valueOf of the bean's int, so a value outside the
     * list gives -1 and no item is checked.
     */
    private String[] baudRatelList = new String[]{"2400", "4800", "9600", "19200", "38400", "57600", "115200"};
    /**
     * The bean stores parity as a position in this list, so a parity outside 0..2 cannot be used
     * as an index here.
     */
    private String[] parityList = new String[]{"NONE", "ODD", "EVEN"};
    private String[] stopBitsList = new String[]{"1", "2"};
    private String[] dataBitsList = new String[]{"5", "6", "7", "8"};
    /**
     * The position of each name is the port index, and onDestroy uses the length of this list as
     * the range of port indexes to detach from.
     */
    private String[] deviceList = new String[]{"com0", "com1", "com2", "com3", "com4", "com5", "com6", "com7", "com8", "usb1", "usb2", "usb0"};
    private TextView parityView;
    private TextView protocolView;
    OnSDClickListener listener;
    private TextView receiveText;
    private TextView stopbitsView;
    private int mVal = 5;
    /**
     * Holds the send items built from data_down. mAdapter uses this same list object, so
     * getProtocolVal refills it in place and only needs a notify afterwards.
     */
    List<GirdItemBean> mList = new ArrayList<>();

    /**
     * Holds the receive items built from data_up, and is shared with mAdapterR in the same way.
     */
    List<GirdItemBean> mListR = new ArrayList<>();
    /**
     * Holds the files found in APP_DIR_BOXSERIAL, and protocolList is built from their names.
     */
    public List<File> mSerialList = new ArrayList<>();
    private LinearLayout lldata;

    /**
     * Sorts by title in ascending String.compareTo order. A pair in which either title is null
     * compares as equal, so such items are not moved by their title.
     */
    private void fieldSort(List<GirdItemBean> list) {
        Collections.sort(list, new Comparator<GirdItemBean>() {
            public int compare(GirdItemBean o1, GirdItemBean o2) {
                if (o1.title != null && o2.title != null) {
                    int st = o1.title.compareTo(o2.title);
                    if (st != 0) {
                        return st;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Looks up a field declared on the object's runtime class itself, since getDeclaredField does
     * not search superclasses, and makes it accessible before reading it. Any exception, such as
     * an unknown name, returns null, so a field missing from the data bean yields a null value.
     */
    public static Object getFieldValue(Object object,
                                       String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Builds both grids from mSerialBoxCommon. The public fields of each description class decide
     * which items exist. For each field, the description instance supplies the title, the data
     * bean supplies the value, and the field name is kept so setProtocolVal can write the value
     * back.
     */
    private void getProtocolVal() {
        mListR.clear();
        mList.clear();
        SerialBoxDescBean.SerialDataUpDescBean desc = new SerialBoxDescBean.SerialDataUpDescBean();
        SerialBoxBean.SerialDataUpBean com = new SerialBoxBean.SerialDataUpBean();
        // Class.getFields gives no guaranteed order, so the list is sorted by title afterwards to
        // keep the grid layout stable.
        Field[] fields = SerialBoxDescBean.SerialDataUpDescBean.class.getFields();

        for (Field field : fields) {
            String fName = field.getName();
            // Both description and data fields are cast to String, so every field listed here must
            // hold a String or null.
            String ss = (String) SerialDialog.getFieldValue(desc, fName);
            String value = (String) SerialDialog.getFieldValue(mSerialBoxCommon.data_up, fName);
            // Given a field f whose description text is "Mode" and whose data_up.f is "AA01", this
            // creates an item titled "Mode" with value "AA01" and field name "f".
            GirdItemBean bean = new GirdItemBean(ss, value, fName);
            mListR.add(bean);
        }
        fieldSort(mListR);
        SerialBoxDescBean.SerialDatDescaBean descBean = new SerialBoxDescBean.SerialDatDescaBean();
        SerialBoxBean.SerialDataBean bean = new SerialBoxBean.SerialDataBean();
        Field[] field = SerialBoxDescBean.SerialDatDescaBean.class.getFields();

        for (Field field2 : field) {
            String fName = field2.getName();
            String ss = (String) SerialDialog.getFieldValue(descBean, fName);
            String value = (String) SerialDialog.getFieldValue(mSerialBoxCommon.data_down, fName);
            GirdItemBean bean1 = new GirdItemBean(ss, value, fName);
            mList.add(bean1);
        }
        fieldSort(mList);
        // Both lists were changed in place, so notifying both adapters is enough to redraw the
        // grids.
        mAdapter.notifyDataSetChanged();
        mAdapterR.notifyDataSetChanged();
    }

    /**
     * 查找接收数据在接收列表中的位置
     */
    private int getReceiveIndex(SerialBoxRevBean bean) {
        // Finds which receive item the incoming bytes match by turning them into a hex string and
        // wrapping it in a probe item that has only a value.
        String ff = ConvertDataUtils.bytes2HexString(bean.bytes);
        // An empty byte array gives an empty hex string, which is reported as no match.
        if (TextUtils.isEmpty(ff)) {
            return -1;
        }
        GirdItemBean itemBean = new GirdItemBean("", ff, "");
        // Only a probe whose valInt is positive is searched for. indexOf then compares the probe
        // with the receive items through GirdItemBean.equals and returns the first match or -1.
        if (itemBean.valInt > 0) {
            return mListR.indexOf(itemBean);
        } else {
            return -1;
        }
    }

    private void getSerial() {
        // Asks SerialTools for the port instance it holds for mComId. A null result counts as
        // closed.
        mIPower = SerialTools.getInstance().getSerial(mComId);
        isOpen = mIPower != null ? mIPower.isOpened() : false;
        mBtnOpen.setText(isOpen ? "close" : "open");
        mBtnOpen.setSelected(isOpen);
    }

    private void getList() {
    }

    private void openSerial() {
    }

    void onDeviceClick(View v) {
        selectDevice();
    }

    void onEditReceiveClick(View v) {
        editProtocolVal(1);
    }

    void onClearReceiveClick(View v) {
        receiveText.setText("");
    }

    void onSaveClick(View v) {
        saveProtocolVal();
    }

    void onNewProtocolClick(View v) {
        newProtocolVal();
    }

    void onDelProtocolClick(View v) {
        delProtocolVal();
    }

    void onBaudRateClick(View v) {
        selectBaudRates();
    }

    void onParityClick(View v) {
        selectParity();
    }

    void onDatabitsClick(View v) {
        selectDatabits();
    }

    void onStopbitsClick(View v) {
        selectStopbits();
    }

    void onProtocolClick(View v) {
        selectProtocol();
    }

    void onOpenClick(View v) {
        selectOpen();
    }

    void onSendClick(View v) {
        send();
    }

    void onEditSendClick(View v) {
        editProtocolVal(0);
    }

    public interface OnSDClickListener {
        void onConfirm();
    }

    void onBaudRateSelected(DialogInterface dialog, int which) {
        // The string from the chosen entry is parsed to an int, with 4800 given as the fallback
        // argument.
        mSerialBoxCommon.baudrate = ConvertDataUtils.string2Int(baudRatelList[which], 4800);
        baudRateView.setText("" + mSerialBoxCommon.baudrate);
        dialog.dismiss();
    }

    void onDatabitsSelected(DialogInterface dialog, int which) {
        mSerialBoxCommon.dataBits = ConvertDataUtils.string2Int(dataBitsList[which]);
        databitsView.setText("" + mSerialBoxCommon.dataBits);
        dialog.dismiss();
    }

    void onDeviceSelected(DialogInterface dialog, int which) {
        // The position chosen in the dialog becomes the port index directly. The bean's comid is
        // only updated when the user saves.
        mComId = which;
        mSerialBoxCommon.getDevicePath(mComId);
        // Refreshes mIPower, isOpen and the button for the newly chosen port, which may already be
        // open.
        getSerial();
        mDrviceName.setText(deviceList[mComId]);
        dialog.dismiss();
    }

    void onParitySelected(DialogInterface dialog, int which) {
        // Parity is kept as the list position, matching how setProtocol reads it back.
        mSerialBoxCommon.parity = which;
        parityView.setText("" + parityList[mSerialBoxCommon.parity]);
        dialog.dismiss();
    }

    /**
     * Lists the protocol names taken from the file names in mSerialList. It is only assigned when
     * at least one file is found.
     */
    String[] protocolList;

    void onProtocolSelected(DialogInterface dialog, int which) {
        // Switching protocol reloads every label and both grids from the selected bean.
        setProtocol(protocolList[which]);
        dialog.dismiss();
    }

    void onStopbitsSelected(DialogInterface dialog, int which) {
        mSerialBoxCommon.stopBits = ConvertDataUtils.string2Int(stopBitsList[which]);
        stopbitsView.setText("" + mSerialBoxCommon.stopBits);
        dialog.dismiss();
    }

    /**
     * Appends one entry per received packet: a "receive N bytes: " header, then the hex text
     * formatted by HexDump.getFileAddSpace and a newline when there is any data, then a blank
     * line. An empty packet therefore gives "receive 0 bytes: " followed by a single newline.
     */
    private void receive(byte[] data) {
        SpannableStringBuilder spn = new SpannableStringBuilder();
        spn.append("receive ").append(String.valueOf(data.length)).append(" bytes: ");
        if (data.length > 0) {
            spn.append(HexDump.getFileAddSpace(ConvertDataUtils.bytes2HexString(data))).append("\n");
        }
        spn.append('\n');
        receiveText.append(spn);
    }

    private void selectBaudRates() {
        // The current baud rate is matched as text. For example, 9600 finds position 2, which is
        // then shown as checked.
        int chooseindex = Arrays.asList(baudRatelList).indexOf(String.valueOf(mSerialBoxCommon.baudrate));
        AlertDialog.Builder alerBuilder = new AlertDialog.Builder(mContext);
        alerBuilder.setTitle("BaudRate");
        alerBuilder.setSingleChoiceItems(baudRatelList, chooseindex, this::onBaudRateSelected);
        alerBuilder.create().show();
    }

    private void selectDatabits() {
        int chooseindex = Arrays.asList(dataBitsList).indexOf(String.valueOf(mSerialBoxCommon.dataBits));
        AlertDialog.Builder alerBuilder = new AlertDialog.Builder(mContext);
        alerBuilder.setTitle("DataBits");
        alerBuilder.setSingleChoiceItems(dataBitsList, chooseindex, this::onDatabitsSelected);
        alerBuilder.create().show();
    }

    private void selectDevice() {
        AlertDialog.Builder alerBuilder = new AlertDialog.Builder(mContext);
        alerBuilder.setTitle("Device");
        // mComId is the checked position, because device positions and port indexes are the same.
        alerBuilder.setSingleChoiceItems(deviceList, mComId, this::onDeviceSelected);
        alerBuilder.create().show();
    }

    private void selectOpen() {
        // Stops when the bean has no device path for the current port index, before any open or
        // close call is made.
        if (TextUtils.isEmpty(mSerialBoxCommon.getDevicePath(mComId))) {
            Tools.showToast("请选择串口\nPlease select a serial port");
            return;
        }

        String str;
        // Toggles the port. Opening asks SerialTools for the port by protocol name and index, and
        // isOpen comes from the instance's own isOpened result rather than from the call alone.
        if (!isOpen) {
            mIPower = SerialTools.getInstance().openSerial(mProtocol, mComId);
            isOpen = mIPower != null ? mIPower.isOpened() : false;
            if (!isOpen) {
                str = "打开串口失败\nFailed to open serial port";
            } else {
                str = "打开串口成功\nSuccessfully opened the serial port";
                // Registers on the instance SerialTools holds for mComId. onDestroy removes it
                // from every listed port.
                SerialTools.getInstance().getSerial(mComId).addReceiverListener(this);
            }
        } else {
            // Closing goes through SerialTools by index, and the local reference is dropped so
            // send reports the port as not open.
            SerialTools.getInstance().closeSerial(mComId);
            mIPower = null;
            isOpen = false;
            str = "串口关闭\nSerial port shutdown";
        }
        mBtnOpen.setText(isOpen ? "close" : "open");
        mBtnOpen.setSelected(isOpen);
        Tools.showToast(str);
        // Passing !isOpen means a failed open is also shown in the closed colour.
        status(str, !isOpen);
    }

    private void selectParity() {
        AlertDialog.Builder alerBuilder = new AlertDialog.Builder(mContext);
        alerBuilder.setTitle("Parity");
        // The stored parity is used directly as the checked position.
        alerBuilder.setSingleChoiceItems(parityList, mSerialBoxCommon.parity, this::onParitySelected);
        alerBuilder.create().show();
    }

    private void selectProtocol() {
        // The current protocol name is matched against the file names, so a name that has no file
        // leaves nothing checked.
        int chooseindex = Arrays.asList(protocolList).indexOf(mProtocol);
        AlertDialog.Builder alerBuilder = new AlertDialog.Builder(mContext);
        alerBuilder.setTitle("Protocol");
        alerBuilder.setSingleChoiceItems(protocolList, chooseindex, this::onProtocolSelected);
        alerBuilder.create().show();
    }

    private void selectStopbits() {
        int chooseindex = Arrays.asList(stopBitsList).indexOf(String.valueOf(mSerialBoxCommon.stopBits));
        AlertDialog.Builder alerBuilder = new AlertDialog.Builder(mContext);
        alerBuilder.setTitle("StopBits");
        alerBuilder.setSingleChoiceItems(stopBitsList, chooseindex, this::onStopbitsSelected);
        alerBuilder.create().show();
    }

    private void send() {
        // Sending needs only a held port reference. It sends the value string of the item
        // currently selected in the send grid.
        if (mIPower != null) {
            if (mAdapter != null) {
                // mAdapter.selectedPosition indexes mList, because that adapter shows this list.
                mIPower.setData(mList.get(mAdapter.selectedPosition).val);
            }
        } else {
            Tools.showToast("请打开串口\nopen serial port");
        }
    }

    /**
     * Does the reverse of getFieldValue with the same lookup rules. Any failure, such as an
     * unknown field name, is ignored and leaves the object as it was.
     */
    public static void setFieldValue(Object object,
                                     String fieldName, Object value) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(object, value);
        } catch (Exception e) {
        }
    }

    final void setProtocol(String protocol) {
        mProtocol = protocol;
        // Loads the stored bean for this name. If none is returned, a new default SerialBoxBean is
        // used, so the form still fills in.
        mSerialBoxCommon = SerialTools.getInstance().getProtocolBean(mProtocol);
        if (mSerialBoxCommon == null) {
            mSerialBoxCommon = new SerialBoxBean();
        }
        ObjectUtils.requireNonNull(mSerialBoxCommon);
        // The requested name overwrites whatever name the bean holds, so a default bean carries
        // the protocol it was opened under.
        mSerialBoxCommon.protocolName = mProtocol;
        // The saved port index becomes current. Here it indexes deviceList, and parity indexes
        // parityList, so both must be in range.
        mComId = mSerialBoxCommon.comid;
        baudRateView.setText("" + mSerialBoxCommon.baudrate);
        parityView.setText("" + parityList[mSerialBoxCommon.parity]);
        stopbitsView.setText("" + mSerialBoxCommon.stopBits);
        databitsView.setText("" + mSerialBoxCommon.dataBits);
        protocolView.setText(mSerialBoxCommon.protocolName);
        mDrviceName.setText(deviceList[mComId]);
        getProtocolVal();
    }

    /**
     * 保存协议值
     */
    private void setProtocolVal() {
        // Copies each item's current value into data_down or data_up under the field name recorded
        // by getProtocolVal, so edits from inputTitleDialog become part of the bean.
        for (GirdItemBean bean : mList) {
            setFieldValue(mSerialBoxCommon.data_down, bean.fieldName, bean.val);
        }
        for (GirdItemBean bean : mListR) {
            setFieldValue(mSerialBoxCommon.data_up, bean.fieldName, bean.val);
        }
    }

    /**
     * 在接收区追加串口状态信息，未打开时与已打开时颜色不同
     */
    private void status(String str, boolean closed) {
        // Adds two newlines so each status message is followed by a blank line. The closed flag
        // picks the colour resource, and the span covers the whole text.
        SpannableStringBuilder ssb = new SpannableStringBuilder(str + "\n\n");
        int sss = closed ? R.color.serial_closed : R.color.serial_open;
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(sss)), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        receiveText.append(ssb);
    }

    /**
     * After confirmation, deletes APP_DIR_BOXSERIAL/<mProtocol>, whether it is a directory or a file.
     * It then notifies the listener and closes the dialog, so the form never shows a deleted
     * protocol.
     */
    public void delProtocolVal() {
        showMsgDialog("是否删除协议/Delete Protocol?", new MessageDialog.OnClickListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // The protocol file is located by name under APP_DIR_BOXSERIAL. Nothing is deleted
                // if no File is returned, but the listener is still notified and the dialog still
                // closes.
                File files = CacheKeyUtils.getFileByPath(Constant.APP_DIR_BOXSERIAL + "/" + mProtocol);
                if (files != null) {
                    if (files.isDirectory()) {
                        CacheKeyUtils.deleteDir(files);
                    } else {
                        CacheKeyUtils.deleteFile(files);
                    }
                }
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /**
     * 编辑协议值
     * <p>
     * index 0下发，1接收
     */
    public void editProtocolVal(int index) {
        // Index 0 edits the selected send item and any other value edits the selected receive
        // item. An empty list opens nothing.
        if (mAdapter != null) {
            if (index == 0) {
                if (mList.size() > 0) {
                    inputTitleDialog(mList.get(mAdapter.selectedPosition), index);
                }
            } else {
                if (mListR.size() > 0) {
                    // The receive side reads mAdapterR.selectedPosition, because each adapter
                    // tracks its own selection.
                    inputTitleDialog(mListR.get(mAdapterR.selectedPosition), index);
                }
            }
        }
    }

    /**
     * Treats each file name in APP_DIR_BOXSERIAL (where the app's start puts the bundled "pro"
     * assets) as a protocol name. Both collections are replaced, not cleared.
     */
    public void getSerialList() {
        // Each protocol name is looked up through SerialTools as it is listed, so mSerialBeanList
        // holds the beans as they were loaded at this point.
        ArrayList<File> files = CacheKeyUtils.listFilesInDir(Constant.APP_DIR_BOXSERIAL);
        mSerialList = new ArrayList<>();
        mSerialBeanList = new HashMap<>();
        if (files != null && !files.isEmpty()) {
            for (File file : files) {
                mSerialList.add(file);
                mSerialBeanList.put(file.getName(), SerialTools.getInstance().getProtocolBean(file.getName()));
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getList();
    }

    @Override
    public void initDialogStyle() {
        this.setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.window_bg);
        window.setGravity(Gravity.CENTER);
        Outlined.setLayout(window, 1100, 650);
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // The file list must be read before anything else so protocolList exists for the protocol
        // selector.
        getSerialList();
        if (mSerialList != null && !mSerialList.isEmpty()) {
            protocolList = (String[]) mSerialList.stream().map(File::getName).toArray(String[]::new);
        }
        baudRateView = (TextView) findViewById(R.id.baudrate_tv);
        parityView = (TextView) findViewById(R.id.check_tv);
        databitsView = (TextView) findViewById(R.id.databits_tv);
        stopbitsView = (TextView) findViewById(R.id.stopbits_tv);
        protocolView = (TextView) findViewById(R.id.type_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mRecyclerViewR = (RecyclerView) findViewById(R.id.rv_list_revceive);
        lldata = (LinearLayout) findViewById(R.id.lldata);
        receiveText = (TextView) findViewById(R.id.receiveText);
        receiveText.setMovementMethod(ScrollingMovementMethod.getInstance());

        mDrviceName = (TextView) findViewById(R.id.deviceName_tv);
        mDrviceName.setOnClickListener(this::onDeviceClick);
        baudRateView.setOnClickListener(this::onBaudRateClick);
        parityView.setOnClickListener(this::onParityClick);
        databitsView.setOnClickListener(this::onDatabitsClick);
        stopbitsView.setOnClickListener(this::onStopbitsClick);
        protocolView.setOnClickListener(this::onProtocolClick);
        mBtnOpen = (Button) findViewById(R.id.open);
        mBtnOpen.setOnClickListener(this::onOpenClick);
        findViewById(R.id.send).setOnClickListener(this::onSendClick);
        findViewById(R.id.editsend).setOnClickListener(this::onEditSendClick);
        findViewById(R.id.editreceive).setOnClickListener(this::onEditReceiveClick);
        findViewById(R.id.clearreceive).setOnClickListener(this::onClearReceiveClick);
        findViewById(R.id.save).setOnClickListener(this::onSaveClick);
        findViewById(R.id.newprotocol).setOnClickListener(this::onNewProtocolClick);
        findViewById(R.id.delprotocol).setOnClickListener(this::onDelProtocolClick);
        // Each grid shows four columns, and each adapter is given the list object itself, so later
        // refills of mList and mListR show up after a notify.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mGridLayoutManager = manager;
        mRecyclerView.setLayoutManager(manager);
        GridAdapter gridAdapter = new GridAdapter();
        mAdapter = gridAdapter;
        mRecyclerView.setAdapter(gridAdapter);
        mAdapter.items = mList;
        mAdapter.dialog = this;

        GridLayoutManager managerR = new GridLayoutManager(mContext, 4);
        mGridLayoutManagerR = managerR;
        mRecyclerViewR.setLayoutManager(managerR);
        GridAdapter adapterR = new GridAdapter();
        mAdapterR = adapterR;
        mRecyclerViewR.setAdapter(adapterR);
        mAdapterR.items = mListR;
        mAdapterR.dialog = this;
        // Setting up the adapters first matters here, since setProtocol ends in getProtocolVal,
        // which notifies both of them.
        if (!TextUtils.isEmpty(mProtocol)) {
            setProtocol(mProtocol);
            // If SerialTools already has this port open, the dialog takes over its instance and
            // registers for receive callbacks so incoming data shows up without reopening the
            // port.
            isOpen = SerialTools.getInstance().getIsOpen(mComId);
            if (isOpen) {
                mIPower = SerialTools.getInstance().getSerial(mComId);
                mIPower.addReceiverListener(this);
            }
        }
        mBtnOpen.setText(isOpen ? "close" : "open");
        mBtnOpen.setSelected(isOpen);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_serial;
    }

    /**
     * Creates a new protocol file from a default SerialBoxBean under a name the user types. Empty
     * names and names whose file already exists are rejected.
     */
    public void inputNameDialog() {
        EditText text = new EditText(mContext);
        android.app.AlertDialog.Builder inputName = new android.app.AlertDialog.Builder(mContext);
        text.setText("");
        text.requestFocus();
        inputName.setTitle("Please enter the protocol name").setIcon(android.R.drawable.ic_dialog_info).setView(text).setNegativeButton("cancel", null);
        inputName.setPositiveButton("ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String title = text.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                if (CacheKeyUtils.isFileExists(Constant.APP_DIR_BOXSERIAL + "/" + title)) {
                    Tools.showToast("协议已存在/The protocol already exists!");
                    return;
                }
                if (mSerialList == null || mSerialList.isEmpty()) {
                    return;
                }
                // The file name is the protocol name, which is the key that getSerialList and
                // getProtocolBean use.
                TxtFileUtils.writeTxtToFile(ConvertDataUtils.parseObj2JsonIgnore(new SerialBoxBean()), Constant.APP_DIR_BOXSERIAL, title);
                // Creation counts as successful only if the file exists afterwards and loads back
                // as a bean. Only then are the name list rebuilt, the new protocol shown and the
                // listener notified.
                if (CacheKeyUtils.isFileExists(Constant.APP_DIR_BOXSERIAL + "/" + title)) {
                    SerialBoxBean bean = SerialTools.getInstance().getProtocolBean(title);
                    if (bean != null) {
                        getSerialList();
                        if (mSerialList != null && !mSerialList.isEmpty()) {
                            protocolList = (String[]) mSerialList.stream().map(File::getName).toArray(String[]::new);
                        }
                        setProtocol(title);
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    } else {
                        Tools.showToast("创建失败/Creation failed!");
                    }
                } else {
                    Tools.showToast("创建失败/Creation failed!");
                }
            }
        });
        inputName.show();
    }

    /**
     * 输入协议项的16进制值
     */
    public void inputTitleDialog(GirdItemBean bean, final int index) {
        // Opens a text field filled with the item's current value. The title says whether the item
        // is on the send or receive side.
        final EditText inputServer = new EditText(mContext);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
        inputServer.setText(bean.val);
        builder.setTitle(index == 0 ? "send input " + bean.title : "receive input " + bean.title).setIcon(android.R.drawable.ic_dialog_info).setView(inputServer)
                .setNegativeButton("cancel", null);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                String title = inputServer.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    Tools.showToast("输入的16进制错误\nInput hexadecimal error");
                } else {
                    // A value is accepted only when hexStringToByteArray returns non-null. Empty
                    // or rejected text only shows the error toast and leaves the item unchanged.
                    byte[] data = ConvertDataUtils.hexStringToByteArray(title);
                    if (data != null) {
                        // The typed text itself is stored, not a normalised form. Because bean is
                        // the element held in the list, the grid and a later save both see the new
                        // value.
                        bean.val = title;
                        if (index == 0) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapterR.notifyDataSetChanged();
                        }
                    } else {
                        Tools.showToast("输入的16进制错误\nInput hexadecimal error");
                    }
                }
            }
        });
        builder.show();
    }

    @Override
    public void doBusiness() {
    }

    /**
     * 新建协议值
     */
    public void newProtocolVal() {
        inputNameDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from every listed port, since mComId may have changed after registering.
        for (int i = 0; i < deviceList.length; i++) {
            if (SerialTools.getInstance().getSerial(i) != null) {
                SerialTools.getInstance().getSerial(i).removeReceiverListener(this);
            }
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onReceive(SerialBoxRevBean bean) {
        // Matches the bytes against the receive items, moves the receive grid's selection to the
        // first match if there is one, and then always logs the packet.
        ObjectUtils.requireNonNull(bean);
        int index = getReceiveIndex(bean);
        if (index > -1) {
            mAdapterR.selectedPosition = index;
            mAdapterR.notifyDataSetChanged();
        }
        receive(bean.bytes);
    }

    @Override
    public void onWidgetClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * 保存协议值
     */
    public void saveProtocolVal() {
        // The protocol name "NONE" is refused in any letter case, for example "none" or "None".
        if (mSerialBoxCommon.protocolName.toUpperCase().equals("NONE")) {
            Tools.showToast("协议名错误!\nProtocol Name Error!");
            return;
        }
        // The current port index is stored in the bean, then the grid values are copied in, and
        // only then is the bean saved, so the saved file holds both.
        mSerialBoxCommon.comid = mComId;
        setProtocolVal();
        SerialTools.getInstance().saveProtocolBean(mSerialBoxCommon);
        Tools.showToast("保存完毕!\nSave completed!");
        // The listener is notified after save, create and delete, so the caller can refresh after
        // any change to the stored protocols.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Walks the view tree breadth-first with a queue instead of recursion, setting the flag on
     * every ViewGroup and every leaf view. For a layout holding a Button and a FrameLayout with a
     * TextView inside, the layout and the Button are set first, then the FrameLayout is taken from
     * the queue and its TextView is set.
     */
    public void setEnabled(View v, boolean enable) {
        if (null == v) {
            return;
        }

        if (v instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) v;
            List<ViewGroup> list = new LinkedList();
            list.add(p);
            while (!list.isEmpty()) {
                p = list.remove(0);
                p.setEnabled(enable);
                for (int i = 0; i < p.getChildCount(); i++) {
                    if (p.getChildAt(i) instanceof ViewGroup) {
                        list.add((ViewGroup) p.getChildAt(i));
                    } else {
                        p.getChildAt(i).setEnabled(enable);
                    }
                }
            }
        } else {
            v.setEnabled(enable);
        }
    }

    @Override
    public void setListener() {
        // Clicks on the close icon go to this dialog, and onWidgetClick dismisses it for that id.
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    public void setOnClickListener(OnSDClickListener clicklistener) {
        listener = clicklistener;
    }

    /**
     * Only mProtocol changes here, with no view refresh. To affect what is shown, call this before
     * initView, which loads the named protocol.
     */
    public void setProtocolName(String protocolName) {
        mProtocol = protocolName;
    }

}
