/*
 * Connects to one BLE peripheral through the FastBle BleManager and exchanges raw byte frames with
 * it. Configuration lives in static fields that the Builder overwrites in build(). The constructor
 * then initializes BleManager and starts a scan filtered by the configured MAC. When a scanned
 * device's MAC equals the configured one, it is connected, stored statically, and notifications
 * are enabled on the read characteristic. Each incoming frame goes to the listener and is then
 * answered: heartbeats are echoed, and a "02" code triggers a relay command from
 * buildRelayOnCommand, which send() writes to the write characteristic.
 */
package com.example.registrytool.custom.bluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.example.registrytool.R;
import com.example.registrytool.custom.ToastUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class BluetoothUtil {
    /**
     * Static, so every instance and the static callbacks share the last Context given;
     * initBluetooth and the dialog cast it to Activity.
     */
    private static Context context;
    private BluetoothGatt bluetoothGatt;
    /**
     * These are the default target and GATT UUIDs; build() always replaces the MAC, but replaces
     * each UUID only when the Builder set one.
     */
    private static String mac = "48:87:2D:AB:20:72";
    private static String serviceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    private static String readUUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    private static String writeUUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    private static boolean isShowDeviceDialog;
    /**
     * Gathers every device reported while scanning, in arrival order and without de-duplication;
     * the Builder constructor replaces it with an empty list.
     */
    private static List<BleDevice> bleDeviceList = new ArrayList<>();
    /**
     * Set only in onConnectSuccess; while it is null, send() does nothing.
     */
    private static BleDevice bleDevice;
    /**
     * Labels shown in the device dialog, in the form "name - mac", matched back against
     * bleDeviceList on click.
     */
    private static List<String> data;
    private static ArrayAdapter adapter;

    private static OnBluetoothMessageListener onBluetoothMessageListener;

    public interface OnBluetoothMessageListener {
        /**
         * @param msg 蓝牙返回
         */
        void onMessage(byte[] msg);
    }

    /**
     * Starts BLE initialization and scanning at once, so the context must be an Activity and the
     * static configuration must already be in place.
     */
    public BluetoothUtil(Context context) {
        this.context = context;
        initBluetooth();
    }

    public static final class Builder {
        private String mac;
        private String serviceUUID;
        private String readUUID;
        private String writeUUID;
        private Context context;
        private boolean showDeviceDialog;
        private OnBluetoothMessageListener onBluetoothMessageListener;

        /**
         * Resets shared static state even before build(): the dialog flag becomes true and
         * previously scanned devices are dropped.
         */
        public Builder() {
            BluetoothUtil.isShowDeviceDialog = true;
            this.mac = null;
            bleDeviceList = new ArrayList<>();
        }

        public Builder setServiceUUID(String serviceUUID) {
            this.serviceUUID = serviceUUID;
            return this;
        }

        public Builder setReadUUID(String readUUID) {
            this.readUUID = readUUID;
            return this;
        }

        public Builder setWriteUUID(String writeUUID) {
            this.writeUUID = writeUUID;
            return this;
        }

        public Builder setContext(Context val) {
            context = val;
            return this;
        }

        public Builder setMAC(String val) {
            mac = val;
            return this;
        }

        /**
         * The field defaults to false, so build() turns the static flag off unless this is called
         * with true.
         */
        public Builder isShowDeviceDialog(boolean val) {
            showDeviceDialog = val;
            return this;
        }

        public Builder setMessageListener(OnBluetoothMessageListener messageListener) {
            this.onBluetoothMessageListener = messageListener;
            return this;
        }


        public BluetoothUtil build() {
            // These copies overwrite the static defaults. A MAC left unset on the Builder becomes
            // null here; UUIDs left unset keep their default values.
            BluetoothUtil.context = this.context;
            BluetoothUtil.mac = this.mac;
            if (this.serviceUUID != null) BluetoothUtil.serviceUUID = this.serviceUUID;
            if (this.readUUID != null) BluetoothUtil.readUUID = this.readUUID;
            if (this.writeUUID != null) BluetoothUtil.writeUUID = this.writeUUID;
            BluetoothUtil.isShowDeviceDialog = showDeviceDialog;
            BluetoothUtil.onBluetoothMessageListener = onBluetoothMessageListener;
            return new BluetoothUtil(this.context);
        }
    }

    /**
     * 蓝牙配置
     */
    private void initBluetooth() {
        // 蓝牙初始化
        BleManager.getInstance().init(((Activity) context).getApplication());
        // The scan filter uses the configured mac.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(mac)  // 只扫描指定mac的设备，可选
                .setScanTimeOut(10000)              // 扫描超时时间，可选，默认10秒
                .build();
        // The rule must be registered before scan() so the MAC filter and the 10000 ms timeout
        // apply to it.
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Toast.makeText(context, "开始寻找蓝牙", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.i("WQNWDOKQWDDWQKO", "bleDevice:" + bleDevice.getName());
                bleDeviceList.add(bleDevice);
                try {
                    // A connection starts only when a non-empty MAC is configured and equals the
                    // device MAC exactly, including case and colons; with a null MAC, devices are
                    // only collected. Exceptions, such as a null device MAC, are printed and
                    // scanning continues.
                    if (mac != null && !mac.equals("") && bleDevice.getMac().equals(mac)) {
                        connect(bleDevice);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }
        });
    }

    /**
     * 连接蓝牙
     */
    private void connect(BleDevice bleDevice) {
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.i("WQNWDOKQWDDWQKO", "开始连接");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i("WQNWDOKQWDDWQKO", "扫描失败");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i("WQNWDOKQWDDWQKO", "蓝牙已连接");
                Toast.makeText(context, "蓝牙已连接", Toast.LENGTH_SHORT).show();
                // Stored before openNotification because notify and later send() calls use the
                // static bleDevice together with the static UUIDs.
                bluetoothGatt = gatt;
                BluetoothUtil.bleDevice = bleDevice;
                openNotification(BluetoothUtil.bleDevice);
                for (BluetoothGattService service : bluetoothGatt.getServices()) {
                    service.getUuid();
                    List<BluetoothGattCharacteristic> gattCharacteristics =
                            service.getCharacteristics();
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                        gattCharacteristic.getUuid();
                    }
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Toast.makeText(context, "蓝牙连接中断", Toast.LENGTH_LONG).show();
                Log.i("WQNWDOKQWDDWQKO", "蓝牙连接中断");
            }
        });
    }

    /**
     * 开启通知
     */
    private static void openNotification(BleDevice bleDevice) {
        BleManager.getInstance().notify(
                bleDevice,
                serviceUUID,
                readUUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Log.i("WQNWDOKQWDDWQKO", "onNotifySuccess");
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.i("WQNWDOKQWDDWQKO", "exception");
                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // The listener sees the raw frame before any reply is sent.
                        if (onBluetoothMessageListener != null) {
                            onBluetoothMessageListener.onMessage(data);
                        }
                        String dataStr = bytesToHexString(data);

                        // Hex characters 4-5 are the third byte: bytes 0xB8 0xC8 0x01 give
                        // "b8c801" and value "01". A frame shorter than three bytes makes
                        // substring throw.
                        String value = dataStr.substring(4, 6);
                        if (value.equals("01") || value.equals("00")) {
                            // The heartbeat reply echoes the received frame unchanged.
                            send(data);//成功,回復心跳
                            ToastUtil.showToast(context, "心跳");
                            Log.i("WQNWDOKQWDDWQKO", "连接/心跳:" + bytesToHexString(data));

                        } else if (value.equals("02")) {
                            // This is the same address as the default MAC without colons, since
                            // buildRelayOnCommand reads two hex digits per byte.
                            String mac = "48872DAB2072";
                            // Reassigns the callback parameter, not the static data list;
                            // intervalHours 0 gives relay byte 1.
                            data = buildRelayOnCommand(mac, 0);
                            Log.i("WQNWDOKQWDDWQKO", "错误");
                            send(data);

                        } else {
                            ToastUtil.showToast(context, "继电器指令:" + bytesToHexString(data));
                            Log.i("WQNWDOKQWDDWQKO", "成功");
                        }

                    }
                });
    }

    /**
     * 发送数据到蓝牙设备
     */
    public static void send(byte[] bytes) {
        // Writes made before a connection succeeds are dropped without notice; write failures are
        // only logged.
        if (bleDevice != null) {
            BleManager.getInstance().write(bleDevice, serviceUUID, writeUUID, bytes, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    Log.i("WQNWDOKQWDDWQKO", "发送数据到设备失败");
                }
            });
        }
    }

    /**
     * 字节数组 转 十六进制字符串
     *
     * @param bytes 字节数组
     * @return 每个字节用两位十六进制字符表示
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        String sTmp;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF makes negative bytes positive, so (byte) 0xB8 becomes "b8" rather
            // than "ffffffb8"; a single digit such as 0x3 is padded to "03".
            sTmp = Integer.toHexString(0xFF & bytes[i]);
            if (sTmp.length() < 2)
                sb.append(0);
            sb.append(sTmp);
        }
        return sb.toString();
    }


    /**
     * 显示设备列表弹出框
     */
    private void showBluetoothDeviceListDialog() {
        LayoutInflater factor = ((Activity) context).getLayoutInflater();
        View view = factor.inflate(R.layout.activity_equipment_manage, null);
        // A fresh list is made for each dialog; the adapter wraps this instance, so later
        // listAddItem calls show up in it.
        data = new ArrayList<>();
        AlertDialog dlg = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        ListView listView = view.findViewById(R.id.tv_automatic_renew);
        adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every scanned device whose label matches is connected, so a device reported more
                // than once leads to repeated connect calls.
                for (int i = 0; i < bleDeviceList.size(); i++) {
                    BleDevice bleDevice = bleDeviceList.get(i);
                    if (data.get(position).equals(bleDevice.getName() + " - " + bleDevice.getMac())) {
                        connect(bleDevice);
                        dlg.dismiss();
                        Toast.makeText(context, bleDevice.getName() + " - " + bleDevice.getMac(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dlg.show();
    }

    /**
     * 添加弹出框蓝牙设备列表
     */
    private static void listAddItem(String str) {
        // Creates the list lazily so items can be added before any dialog exists; the view
        // refreshes only once an adapter is set.
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(str);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    private static final byte[] FRAME_HEADER = {(byte) 0xB8, (byte) 0xC8}; // 開始字節
    private static final byte[] FRAME_TAIL = {(byte) 0xB7, (byte) 0xF7}; // 結束字節

    /**
     * @param deviceMac     蓝牙MAC（十六进制，无分隔符）
     * @param intervalHours 間隔時間
     * @return 生成继电器指令
     */
    public static byte[] buildRelayOnCommand(String deviceMac, int intervalHours) {
        // intervalHours 0 gives 1 and 5 gives 6; values above 126 wrap when cast to byte.
        byte relayCount = (byte) (intervalHours + 1);
        // Math.random() * 0xFFFFFF is below 2^24, so the int's top byte is always 0 and only bytes
        // 1-3 are used below.
        byte[] randomBytes = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt((int) (Math.random() * 0xFFFFFF)).array();
        // 100000 is 0x000186A0; its first three big-endian bytes, 00 01 86, are copied into
        // cahceBytesTr.
        byte[] cacheBytes = ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(100 * 1000).array();
        byte[] cahceBytesTr = new byte[3];
        System.arraycopy(cacheBytes, 0, cahceBytesTr, 0, 3);
        // 創建動態數據串
        ByteBuffer buffer = ByteBuffer.allocate(
                FRAME_HEADER.length + 1 +
                        deviceMac.length() / 2 + 1 +
                        1 + 1 + randomBytes.length + 3 + 1 +
                        FRAME_TAIL.length
        );
        // The capacity assumes an even-length MAC: a 12-character MAC gives 2+1+6+1+1+1+4+3+1+2 =
        // 22 bytes, exactly what the puts below write, header through 0x0D 0x0A.
        buffer.order(ByteOrder.BIG_ENDIAN); // 使用大端序
        buffer.put(FRAME_HEADER); // [0][1]
        buffer.put((byte) 0x03); // [2]
        // Two hex digits make each byte; an odd length leaves a final one-digit byte that the
        // capacity does not count.
        for (int i = 0; i < deviceMac.length(); i += 2) { // [3][4][5][6][7][8]
            int endIndex = Math.min(i + 2, deviceMac.length());
            String subStr = deviceMac.substring(i, endIndex);
            buffer.put((byte) Integer.parseInt(subStr, 16));
        }
        // Always 9, computed from the constants 2 + 4 + 3.
        buffer.put((byte) (2 + randomBytes.length + 3)); // [9]
        buffer.put(relayCount); // 繼電器狀態 [10]
        // Skips randomBytes[0], which is always zero.
        buffer.put(randomBytes, 1, 3); // [11],[12],[13], 標識唯一號碼
        buffer.put(cahceBytesTr); // [14][15][16]
        // 异或校验
        byte bcc = 0x00;
        // XOR runs over absolute indexes 2 through limit-3, that is 2..19 for 22 bytes. Indexes
        // 17-19 are still zero here, so the result is the XOR of the 0x03 byte and the MAC,
        // length, relay, random and cache bytes.
        for (int i = 2; i < buffer.limit() - 2; i++) {
            bcc ^= buffer.get(i);
        }
        buffer.put(bcc);//[17]

        // A big-endian short writes B7 then F7, the same bytes as FRAME_TAIL.
        buffer.putShort((short) 0xB7F7);  // [18],[19]

        buffer.put((byte) 0x0D);
        buffer.put((byte) 0x0A);//[20],[21],
        // array() returns the whole backing array, all 22 bytes when the MAC had 12 digits.
        return buffer.array(); // 转换为字节数组
    }

}
