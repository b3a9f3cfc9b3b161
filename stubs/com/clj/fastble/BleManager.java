// Stand-in for FastBle's BleManager (com.clj.fastble), which no registry serves. A plain stand-in
// over Android's BluetoothAdapter: it makes no Bluetooth LE connections. A scan reports, on the
// main thread, the adapter's known (bonded) devices that match the scan rule, and reports a failed
// start when Bluetooth is off, missing or not permitted. Connect, notify and write report failure,
// as when no device answers. The connection settings are accepted and change nothing.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();
    private static final Object SCAN = new Object();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public void scan(final BleScanCallback callback) {
        BluetoothAdapter adapter = context == null ? null
                : ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        final List<BleDevice> found = new ArrayList<>();
        boolean started;
        try {
            started = adapter != null && adapter.isEnabled();
            if (started) {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    if (scanRule.matches(device.getAddress())) {
                        found.add(new BleDevice(device, device.getName()));
                    }
                }
            }
        } catch (SecurityException e) {
            started = false;
        }
        callback.onScanStarted(started);
        if (!started) {
            return;
        }
        handler.postAtTime(() -> {
            for (BleDevice device : found) {
                callback.onScanning(device);
            }
            callback.onScanFinished(found);
        }, SCAN, SystemClock.uptimeMillis());
    }

    public void cancelScan() {
        handler.removeCallbacksAndMessages(SCAN);
    }

    public void connect(final BleDevice bleDevice, final BleGattCallback callback) {
        callback.onStartConnect();
        handler.post(() -> callback.onConnectFail(bleDevice, noAnswer()));
    }

    public void notify(BleDevice bleDevice, String serviceUUID, String characteristicUUID, final BleNotifyCallback callback) {
        handler.post(() -> callback.onNotifyFailure(noAnswer()));
    }

    public void write(BleDevice bleDevice, String serviceUUID, String characteristicUUID, byte[] data, final BleWriteCallback callback) {
        handler.post(() -> callback.onWriteFailure(noAnswer()));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private static BleException noAnswer() {
        return new BleException("no Bluetooth LE device answered");
    }
}
