// Stand-in for FastBle's BleManager (com.clj.fastble), which no registry serves, handing on to
// Android's Bluetooth API. A scan reports, on the main thread, the adapter's known (bonded) devices
// that match the scan rule, and reports a failed start when Bluetooth is off, missing or not
// permitted. Connect opens a GATT connection and reports success once the device's services are
// found, or failure when the device refuses or doesn't answer within the connect timeout; a
// connected device that drops is reported disconnected. Write and notify go to a characteristic of
// the connected device. Every result comes on the main thread. The log, reconnect, split-write and
// operation-timeout settings are accepted and change nothing.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {

    private static final BleManager INSTANCE = new BleManager();
    private static final Object SCAN = new Object();
    // The descriptor through which a device is told to send notifications.
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new HashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private long connectOverTime = 10000;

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
        connectOverTime = time;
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
        Connection connection = new Connection(bleDevice, callback);
        try {
            connection.gatt = bleDevice.getDevice().connectGatt(context, false, connection);
        } catch (SecurityException e) {
            connection.gatt = null;
        }
        if (connection.gatt == null) {
            handler.post(() -> callback.onConnectFail(bleDevice, new BleException("connection refused")));
            return;
        }
        handler.postAtTime(() -> connection.fail("no answer in " + connectOverTime + " ms"), connection,
                SystemClock.uptimeMillis() + connectOverTime);
    }

    public void notify(BleDevice bleDevice, String serviceUUID, String characteristicUUID, final BleNotifyCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUUID, characteristicUUID);
        if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            handler.post(() -> callback.onNotifyFailure(new BleException("no such characteristic")));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            connection.gatt.writeDescriptor(descriptor);
        }
        connection.notifications.put(characteristic.getUuid(), callback);
        handler.post(callback::onNotifySuccess);
    }

    public void write(BleDevice bleDevice, String serviceUUID, String characteristicUUID, byte[] data, final BleWriteCallback callback) {
        Connection connection = connections.get(bleDevice.getMac());
        BluetoothGattCharacteristic characteristic = characteristic(connection, serviceUUID, characteristicUUID);
        if (characteristic != null) {
            connection.write = callback;
            characteristic.setValue(data);
            if (connection.gatt.writeCharacteristic(characteristic)) {
                return;
            }
        }
        handler.post(() -> callback.onWriteFailure(new BleException("write not taken")));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        for (Connection connection : connections.values()) {
            connection.gatt.disconnect();
            connection.gatt.close();
        }
        connections.clear();
    }

    private static BluetoothGattCharacteristic characteristic(Connection connection, String serviceUUID, String characteristicUUID) {
        BluetoothGattService service = connection == null ? null : connection.gatt.getService(UUID.fromString(serviceUUID));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUUID));
    }

    /** One device's GATT connection; Android calls it on its own threads, it answers on the main one. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifications = new HashMap<>();
        BluetoothGatt gatt;
        BleWriteCallback write;
        boolean open;
        boolean failed;

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> {
                if (failed) {
                    return;
                }
                if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    // Connected only once the services are known, as the writes need them.
                    if (!g.discoverServices()) {
                        fail("services not found");
                    }
                } else if (open) {
                    open = false;
                    connections.remove(device.getMac());
                    g.close();
                    // The drop is always reported as not caused by the app in this stub, unlike
                    // FastBle, which passes true when its own disconnect call ended the link.
                    callback.onDisConnected(false, device, g, status);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    fail("refused, status " + status);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail("services not found, status " + status);
                } else if (!open && !failed) {
                    handler.removeCallbacksAndMessages(this);
                    open = true;
                    gatt = g;
                    connections.put(device.getMac(), this);
                    callback.onConnectSuccess(device, g, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final byte[] value = characteristic.getValue();
            final BleWriteCallback written = write;
            if (written != null) {
                handler.post(() -> {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        // The whole value is sent as one write and reported as part 1 of 1 in this
                        // stub, unlike FastBle, which by default splits data longer than 20 bytes
                        // into packets and reports each packet's number against the total.
                        written.onWriteSuccess(1, 1, value);
                    } else {
                        written.onWriteFailure(new BleException("write failed, status " + status));
                    }
                });
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            final byte[] value = characteristic.getValue();
            final BleNotifyCallback notification = notifications.get(characteristic.getUuid());
            if (notification != null) {
                handler.post(() -> notification.onCharacteristicChanged(value));
            }
        }

        void fail(String why) {
            if (open || failed) {
                return;
            }
            failed = true;
            handler.removeCallbacksAndMessages(this);
            if (gatt != null) {
                gatt.close();
            }
            callback.onConnectFail(device, new BleException(why));
        }
    }
}
