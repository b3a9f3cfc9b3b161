/*
 * Scans for, connects to and writes to BLE devices through the FastBle BleManager singleton,
 * keeping all state in static fields that every instance shares. Each constructor stores a
 * context, a device list and a mode string in those statics, then starts a scan. The scan callback
 * reads the mode to decide whether a matching device is connected at once or added to
 * arrayListBle, which a bottom-sheet dialog lists so the user can tap a row to connect. A
 * successful connection posts a "蓝牙连接完成" EventBus event and a disconnect posts "蓝牙连接中断". send and
 * its on/off helpers look up a bean in arrayList by code, so they write only after a connection
 * has stored that bean's device.
 */
package com.example.registrytool.custom.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.example.registrytool.R;
import com.example.registrytool.bean.BlueToothManageBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BluetoothUtils {

    /**
     * The dialog view, dialog, adapter and RecyclerView are static, so a later construction reuses
     * what an earlier one built.
     */
    public static View contentView;
    public static Dialog bottomDialog;
    public static BluetoothListAdapter adapter;
    public static RecyclerView recyclerView;
    /**
     * Beans passed in by the four-argument constructor; in "弹窗" mode, scan results are matched
     * against their MACs.
     */
    public static ArrayList<BlueToothManageBean> arrayListDialog = new ArrayList<>();
    /**
     * Beans that send finds by code and that the disconnect handlers find by MAC; the dialog
     * adapter appends each bean it connects.
     */
    public static ArrayList<BlueToothManageBean> arrayList = new ArrayList<>();
    /**
     * Devices found in a "弹窗" scan that the dialog shows; nothing here checks for duplicates, so
     * each matching scan report adds one entry.
     */
    public static ArrayList<BlueToothManageBean> arrayListBle = new ArrayList<>();
    public static Context mContext;
    /**
     * Mode read by the scan callback: "直连", "秩序主管", "弹窗" or "重连"; with any other value the
     * callback ignores every device.
     */
    public static String type = "";
    /**
     * Target MAC, read only in "重连" mode.
     */
    public static String mac = "";
    public static ImageView ivLocation;

    /**
     * Only initialises BleManager, with one reconnect attempt after 5000 ms, 200-byte write
     * chunks, a 10 s connect timeout and a 5 s operation timeout; it starts no scan. The context
     * must be an Activity or the cast throws ClassCastException.
     */
    public BluetoothUtils(Context context) {
        BleManager.getInstance().init(((Activity) context).getApplication());
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000).setSplitWriteNum(200).setConnectOverTime(10000).setOperateTimeout(5000);
    }

    public BluetoothUtils(Context mContext, ArrayList<BlueToothManageBean> arrayList) {
        // The shared list is emptied only when a different list is passed, so passing the list
        // already held keeps its contents before it is replaced.
        if (BluetoothUtils.arrayList != arrayList) BluetoothUtils.arrayList.clear();
        this.mContext = mContext;
        this.arrayList = arrayList;
        type = "秩序主管";
        onBluetoothPrivilege();
    }

    public BluetoothUtils(Context mContext, ArrayList<BlueToothManageBean> arrayListDialog, String type, ImageView ivLocation) {
        if (BluetoothUtils.arrayListDialog != arrayListDialog) BluetoothUtils.arrayListDialog.clear();
        // Earlier scan results are dropped so the dialog starts empty.
        arrayListBle.clear();
        this.mContext = mContext;
        this.arrayListDialog = arrayListDialog;
        this.type = type;
        this.ivLocation = ivLocation;
        // Only "弹窗" opens the dialog, but every type still scans after the delay below.
        if (type.equals("弹窗")) {
            onBluetoothListDialog();
        }
        // Schedules the scan 500 ms later on the calling thread's Looper and only prints any
        // exception. This path neither requests permissions nor calls init, so BleManager must
        // already be initialised, for example by the one-argument constructor.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    onBluetoothPrivilegeDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 500);

    }

    public BluetoothUtils(Context mContext, String type, ArrayList<BlueToothManageBean> arrayList) {
        if (BluetoothUtils.arrayList != arrayList) BluetoothUtils.arrayList.clear();
        this.mContext = mContext;
        this.type = type;
        this.arrayList = arrayList;
        onBluetoothPrivilege();
    }

    /**
     * Keeps the current arrayList; in "重连" mode the scan reconnects the device whose MAC equals
     * mac, using the bean in arrayList with that MAC.
     */
    public BluetoothUtils(String type, String mac) {
        this.type = type;
        this.mac = mac;
        onBluetoothPrivilege();
    }

    private void onBluetooth() {

    }

    /**
     * Starts a scan under the rule set just before; onScanning runs once for each device report,
     * and the start and finish callbacks do nothing.
     */
    private void initBluetooth() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {

                // "直连" and "秩序主管" behave the same: every bean in arrayList whose MAC equals the
                // scanned one is connected; an empty list skips the device.
                if (type.equals("直连") && arrayList.size() != 0) {
                    for (BlueToothManageBean b : arrayList) {
                        if (bleDevice.getMac().equals(b.getMac())) {
                            connect(bleDevice, b);
                        }
                    }
                } else if (type.equals("秩序主管") && arrayList.size() != 0) {
                    for (BlueToothManageBean b : arrayList) {
                        if (bleDevice.getMac().equals(b.getMac())) {
                            connect(bleDevice, b);
                        }
                    }
                } else if (type.equals("弹窗") && arrayListDialog.size() != 0) {
                    // A fresh bean copies the code and title and takes the scanned device and
                    // fixed UUIDs. For example, if a device matching one of two dialog beans is
                    // reported twice, arrayListBle gains two entries.
                    for (BlueToothManageBean b : arrayListDialog) {
                        if (bleDevice.getMac().equals(b.getMac())) {
                            BlueToothManageBean b1 = new BlueToothManageBean();
                            b1.setCode(b.getCode());
                            b1.setMac(bleDevice.getMac());
                            b1.setTitle(b.getTitle());
                            b1.setBleDevice(bleDevice);
                            b1.setServiceUUID("00001800-0000-1000-8000-00805f9b34fb");
                            b1.setWriteUUID("00002a00-0000-1000-8000-00805f9b34fb");
                            arrayListBle.add(b1);
                            if (adapter != null) {
                                // The adapter is given the list again and reattached so the
                                // RecyclerView redraws with the new entry.
                                adapter.setNewData(arrayListBle);
                                adapter.notifyDataSetChanged();
                                recyclerView.setAdapter(adapter);
                            }
                        }
                    }
                } else if (type.equals("重连") && !TextUtils.isEmpty(mac)) {
                    // The device MAC and the bean MAC must both equal mac before connect runs.
                    if (bleDevice.getMac().equals(mac)) {
                        for (BlueToothManageBean b : arrayList) {
                            if (b.getMac().equals(mac)) {
                                connect(bleDevice, b);
                            }
                        }
                    }
                }

            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
            }
        });
    }

    /**
     * The view, adapter and dialog are static. Later calls from the same screen only show the
     * existing dialog; a call from another screen builds a new one for that screen.
     */
    public void onBluetoothListDialog() {
        if (contentView != null && bottomDialog != null && bottomDialog.getOwnerActivity() == mContext) {
            bottomDialog.show();
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.activity_equipment_manage, null);
            recyclerView = contentView.findViewById(R.id.rv_equipment);
            // The dialog is not cancelable, so this close button is its way out; it also stops the
            // scan.
            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialog.dismiss();
                    BleManager.getInstance().cancelScan();
                }
            });
            // The adapter is created once, backed by arrayListBle; later builds rebind that list
            // and attach the adapter to the newly inflated RecyclerView.
            if (adapter == null) {
                adapter = new BluetoothListAdapter(R.layout.layout_listview_device_item, arrayListBle);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(arrayListBle);
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);
            }
            bottomDialog = new Dialog(mContext, R.style.BottomDialog);
            bottomDialog.setCancelable(false);
            bottomDialog.setContentView(contentView);
            Window window = bottomDialog.getWindow();
            // Clears the decor padding and sets full width, wrapped height and bottom gravity so
            // the dialog sits as a sheet along the screen's bottom edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
            bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            bottomDialog.show();
        }
    }

    /**
     * Requests permissions, applies the same BleManager settings as the one-argument constructor,
     * sets a 10 s scan timeout and starts scanning. The permission request is asynchronous, so the
     * scan starts without waiting for the user's answer.
     */
    private void onBluetoothPrivilege() {
        applyPermission();
        BleManager.getInstance().init(((Activity) mContext).getApplication());
        BleManager.getInstance().enableLog(true).setReConnectCount(1, 5000).setSplitWriteNum(200).setConnectOverTime(10000).setOperateTimeout(5000);
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setScanTimeOut(10000).build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        initBluetooth();
    }


    /**
     * Sets the scan rule and scans without touching permissions or BleManager settings.
     */
    private void onBluetoothPrivilegeDialog() {
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setScanTimeOut(10000).build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        initBluetooth();
    }

    /**
     * Stops the scan and destroys BleManager, then posts an interruption event for every bean in
     * arrayList, whether or not it was connected.
     */
    public static void onBluetoothDisable() {
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().destroy();
        for (BlueToothManageBean blueToothManageBean : arrayList) {
            EventBus.getDefault().post(new AnyEventType("蓝牙连接中断", blueToothManageBean.getCode()));
        }
    }

    /**
     * On success it updates the given bean in place. In the direct modes that bean comes from
     * arrayList, so send can then find its device by code. A failed connection does nothing.
     */
    private void connect(BleDevice bleDevice, BlueToothManageBean blueToothManageBean) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {

            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {

            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                blueToothManageBean.setMac(bleDevice.getMac());
                blueToothManageBean.setBleDevice(bleDevice);
                blueToothManageBean.setServiceUUID("00001800-0000-1000-8000-00805f9b34fb");
                blueToothManageBean.setWriteUUID("00002a00-0000-1000-8000-00805f9b34fb");
                ToastUtil.showToast(mContext, blueToothManageBean.getTitle() + "连接成功");
                EventBus.getDefault().post(new AnyEventType("蓝牙连接完成", blueToothManageBean.getCode()));
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                // The disconnect is matched to beans in arrayList by MAC, and each match gets a
                // toast and an interruption event.
                for (BlueToothManageBean blueToothManageBean : arrayList) {
                    if (blueToothManageBean.getMac().equals(bleDevice.getMac())) {
                        ToastUtil.showToast(mContext, blueToothManageBean.getTitle() + "已断开");
                        EventBus.getDefault().post(new AnyEventType("蓝牙连接中断", blueToothManageBean.getCode()));
                    }
                }

            }
        });
    }

    /**
     * Turns the hex string into bytes two characters at a time, so the string length must be even.
     * For example, "0A1F" would parse "0A" to 10 and "1F" to 31, giving {10, 31}.
     */
    public static void setSendOn(String code) {
        String stringHex = "550166";
        char[] chars = stringHex.toCharArray();
        byte[] bytes = new byte[stringHex.length() / 2];
        int index = 0;
        for (int i = 0; i < bytes.length; i++) {
            String string = "" + chars[index] + chars[index + 1];
            bytes[i] = (byte) Integer.parseInt(string, 16);
            index += 2;
        }
        send(bytes, code);
    }

    public static void setSendOff(String code) {
        String stringHex = "550366";
        char[] chars = stringHex.toCharArray();
        byte[] bytes = new byte[stringHex.length() / 2];
        int index = 0;
        for (int i = 0; i < bytes.length; i++) {
            String string = "" + chars[index] + chars[index + 1];
            bytes[i] = (byte) Integer.parseInt(string, 16);
            index += 2;
        }
        send(bytes, code);
    }

    /**
     * The last bean in arrayList with a matching code supplies the device and UUIDs. If no bean
     * matches or its device is null, nothing is written, and the write result is ignored.
     */
    public static void send(byte[] txb, String code) {
        BleDevice bleDevice = null;
        String serviceUUID = "";
        String writeUUID = "";
        for (BlueToothManageBean blueToothManageBean : arrayList) {
            if (blueToothManageBean.getCode().equals(code)) {
                bleDevice = blueToothManageBean.getBleDevice();
                serviceUUID = blueToothManageBean.getServiceUUID();
                writeUUID = blueToothManageBean.getWriteUUID();
            }
        }
        if (bleDevice != null) {
            BleManager.getInstance().write(bleDevice, serviceUUID, writeUUID, txb, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {

                }

                @Override
                public void onWriteFailure(BleException exception) {

                }
            });
        }
    }


    /**
     * mContext must be an Activity; the answer arrives in that Activity's
     * onRequestPermissionsResult under request code 1.
     */
    private static void applyPermission() {
        ActivityCompat.requestPermissions(((Activity) mContext), new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.WRITE_SETTINGS, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

    }

    /**
     * Renders arrayListBle rows, shows each device's connection state and connects the device the
     * user taps.
     */
    private class BluetoothListAdapter extends BaseItemDraggableAdapter<BlueToothManageBean, BaseViewHolder> {

        public BluetoothListAdapter(int layoutResId, List<BlueToothManageBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final BlueToothManageBean item) {

            LinearLayout view = (LinearLayout) helper.getView(R.id.layout);
            ProgressBar ivDeviceRssi = (ProgressBar) helper.getView(R.id.iv_device_rssi);
            // The spinner stays hidden until a connect attempt starts.
            ivDeviceRssi.setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_device_name)).setText(item.getTitle());
            TextView tvDeviceRssi = (TextView) helper.getView(R.id.tv_device_rssi);

            //  判断一个设备是否连接的方法
            Method isConnected = null;
            try {
                // Reads BluetoothDevice's non-public isConnected through reflection. If the
                // reflection fails, the error is only printed and the status text is left unset.
                // item.getBleDevice() must be non-null, which holds for beans built by the "弹窗"
                // scan.
                isConnected = BluetoothDevice.class.getDeclaredMethod("isConnected");
                isConnected.setAccessible(true);
                boolean isConnect = (boolean) isConnected.invoke(item.getBleDevice().getDevice());
                if (isConnect) {
                    tvDeviceRssi.setText("已连接");
                    tvDeviceRssi.setTextColor(mContext.getResources().getColor(R.color.color31D57A));
                } else {
                    tvDeviceRssi.setText("未连接");
                    tvDeviceRssi.setTextColor(mContext.getResources().getColor(R.color.color999));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // A tap stops the scan. The row's state is judged from its displayed text, so a row
            // showing "已连接" only gets a toast, and any other row shows the spinner and connects on
            // a new thread.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BleManager.getInstance().cancelScan();
                    if (tvDeviceRssi.getText().equals("已连接")) {
                        ToastUtil.showToast(mContext, "当前已连接，无需操作");
                    } else {
                        tvDeviceRssi.setText("");
                        ivDeviceRssi.setVisibility(View.VISIBLE);
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                ParamConstant.BLUETOOTH = "连接中";
                                BleDevice bleDevice = item.getBleDevice();
                                BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
                                    @Override
                                    public void onStartConnect() {


                                    }

                                    @Override
                                    public void onConnectFail(BleDevice bleDevice, BleException exception) {
                                        // On failure the row returns to its unconnected look and a
                                        // toast names the device.
                                        tvDeviceRssi.setText("未连接");
                                        ivDeviceRssi.setVisibility(View.GONE);
                                        tvDeviceRssi.setTextColor(mContext.getResources().getColor(R.color.color999));
                                        ToastUtil.showToast(mContext, item.getTitle() + "连接失败");
                                    }

                                    @Override
                                    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                                        // Builds a new bean and appends it to arrayList so send
                                        // can find it by code and the disconnect handler by MAC.
                                        // Each successful tap appends again, and send then uses
                                        // the last match.
                                        BlueToothManageBean blueToothManageBean = new BlueToothManageBean();
                                        blueToothManageBean.setCode(item.getCode());
                                        blueToothManageBean.setMac(bleDevice.getMac());
                                        blueToothManageBean.setTitle(item.getTitle());
                                        blueToothManageBean.setBleDevice(bleDevice);
                                        blueToothManageBean.setServiceUUID("00001800-0000-1000-8000-00805f9b34fb");
                                        blueToothManageBean.setWriteUUID("00002a00-0000-1000-8000-00805f9b34fb");
                                        arrayList.add(blueToothManageBean);
                                        tvDeviceRssi.setText("已连接");
                                        ivDeviceRssi.setVisibility(View.GONE);
                                        tvDeviceRssi.setTextColor(mContext.getResources().getColor(R.color.color31D57A));
                                        ParamConstant.BLUETOOTH = "连接完成";
                                        ToastUtil.showToast(mContext, item.getTitle() + "连接成功");
                                        EventBus.getDefault().post(new AnyEventType("蓝牙连接完成", blueToothManageBean.getCode()));
                                    }

                                    @Override
                                    public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                                        // As in connect, the disconnect is matched by MAC against
                                        // arrayList, which includes beans appended by this
                                        // adapter.
                                        for (BlueToothManageBean blueToothManageBean : arrayList) {
                                            if (blueToothManageBean.getMac().equals(bleDevice.getMac())) {
                                                ToastUtil.showToast(mContext, blueToothManageBean.getTitle() + "已断开");
                                                EventBus.getDefault().post(new AnyEventType("蓝牙连接中断", blueToothManageBean.getCode()));
                                            }
                                        }

                                    }
                                });
                            }
                        }.start();
                    }
                }
            });
        }
    }

}
