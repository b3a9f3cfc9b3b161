/*
 * Wraps the FastBle BleManager to find one BLE peripheral by MAC address, connect to it, subscribe
 * to notifications on one characteristic and write bytes to another. Most settings live in static
 * fields. The nested Builder's build() copies its values into them and then runs the constructor,
 * which starts a scan at once. The scan hands a device with the matching MAC to connect(). On
 * success, the device is stored and openNotification subscribes. Each notification goes to the
 * registered listener and is then sorted by its third byte: 00 or 01 is written straight back
 * through send, and anything else is shown as a relay command.
 */
package com.example.registrytool.custom.bluetooth;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

public class BluetoothUtilb {

    /**
     * Static, so the latest constructor or build() call replaces it for every instance;
     * initBluetooth and showBluetoothDeviceListDialog cast it to Activity, so any other Context
     * fails there.
     */
    private static Context context;
    /**
     * serviceUUID with readUUID picks the characteristic subscribed in openNotification;
     * serviceUUID with writeUUID picks the one send writes to.
     */
    private static String serviceUUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    private static String readUUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    private static String writeUUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    /**
     * Set only in onConnectSuccess; until then send writes nothing.
     */
    private static BleDevice bleDevice;
    /**
     * Read both by the scan filter and by the equality check in onScanning; when it is null or
     * empty, onScanning connects to nothing.
     */
    private static String mac = "48:87:2D:AB:01:9F"; //默认蓝牙mac
    private BluetoothGatt bluetoothGatt;
    private static boolean isShowDeviceDialog;

    private static  ArrayAdapter adapter;
    private static  List<String> data;
    /**
     * Collects every device onScanning reports, including repeats, and is searched by the dialog's
     * item click; the Builder constructor replaces it with an empty list.
     */
    private static List<BleDevice> bleDeviceList = new ArrayList<>();
    /**
     * When null, notifications are still handled internally by openNotification.
     */
    private static OnBluetoothMessageListener onBluetoothMessageListener;

    /**
     * Receives the raw bytes of each notification before the heartbeat check runs.
     */
    public interface OnBluetoothMessageListener{
        void onMessage(byte[] data);
    }

    /**
     * Building an instance starts scanning immediately, and the static context is assigned through
     * the instance.
     */
    public BluetoothUtilb(Context mContext){
        this.context=mContext;
        initBluetooth();
    }

    private void initBluetooth() {
        BleManager.getInstance().init(((Activity) context).getApplication());
        // The scan filter uses the configured MAC, so only that device is reported to
        // onScanning.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceMac(mac)  // 只扫描指定mac的设备
                .setScanTimeOut(10000)              // 扫描超时时间
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        // With the 10000 ms timeout from the scan rule, the scan ends on its own.
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                Toast.makeText(context,"开始寻找蓝牙",Toast.LENGTH_LONG).show();
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.i("WQNWDOKQWDDWQKO","bleDevice:"+bleDevice.getName());
                bleDeviceList.add(bleDevice);
                try{
                    // Any exception here, such as from a device with no MAC, is printed and not
                    // rethrown.
                    if(mac!=null&&!mac.equals("")){
                        if(bleDevice.getMac().equals(mac)){
                            connect(bleDevice);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {

            }
        });
    }

    //连接蓝牙
    private void connect(BleDevice bleDevice){
        BleManager.getInstance().connect(bleDevice,new BleGattCallback() {
            @Override
            public void onStartConnect() {
                Log.i("WQNWDOKQWDDWQKO","开始连接");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                Log.i("WQNWDOKQWDDWQKO","扫描失败");
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                Log.i("WQNWDOKQWDDWQKO","蓝牙已连接");
                Toast.makeText(context,"蓝牙已连接",Toast.LENGTH_SHORT).show();
                // bluetoothGatt is per instance, while the connected device is stored statically
                // so the static send and openNotification can reach it.
                bluetoothGatt=gatt;
                BluetoothUtilb.bleDevice=bleDevice;
                // Subscribes right after connecting, using the service and read UUIDs current at
                // this moment.
                openNotification(BluetoothUtilb.bleDevice);
                //建立连接成功，遍历Services和Characteristic
                List<BluetoothGattService> gattServices = bluetoothGatt.getServices();
                for (BluetoothGattService gattService : gattServices) {
                    gattService.getUuid();
                    List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                    for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                        gattCharacteristic.getUuid();
                    }
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                Toast.makeText(context,"蓝牙连接中断",Toast.LENGTH_LONG).show();
                Log.i("WQNWDOKQWDDWQKO","蓝牙连接中断");

            }
        });
    }

    private static void openNotification(BleDevice bleDevice){
        BleManager.getInstance().notify(bleDevice,
                serviceUUID,
                readUUID,
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        Log.i("WQNWDOKQWDDWQKO","onNotifySuccess");
                    }
                    @Override
                    public void onNotifyFailure(BleException exception) {
                        Log.i("WQNWDOKQWDDWQKO","exception");
                    }
                    @Override
                    public void onCharacteristicChanged(byte[] data) {
                        // The listener sees the bytes first, unchanged, whatever the
                        // classification below decides.
                        if(onBluetoothMessageListener!=null){
                            onBluetoothMessageListener.onMessage(data);
                        }
                        //心跳
                        //接收到继电器数据
                        String result = bytesToHexString(data).substring(4, 6);
                        if(result.equals("01")||result.equals("00")){
                            // A heartbeat is answered by writing the same bytes back unchanged.
                            send(data);
                            ToastUtil.showToast(context,"心跳");
                            Log.i("WQNWDOKQWDDWQKO","连接/心跳:"+bytesToHexString(data));
                        }else{
                            ToastUtil.showToast(context,"继电器指令:"+bytesToHexString(data));
                            Log.i("WQNWDOKQWDDWQKO","继电器指令:"+bytesToHexString(data));
                        }
                    }
                });
    }

    /**
     * Does nothing while no device has connected; write failures are only logged, and successes
     * are ignored.
     */
    public static void send(byte[] data){
        if(bleDevice!=null){
            BleManager.getInstance().write(
                    bleDevice,
                    serviceUUID,
                    writeUUID,
                    data,
                    new BleWriteCallback() {

                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {
                                Log.i("WQNWDOKQWDDWQKO","发送数据到设备失败");
                        }
                    });
        }

    }

    /**
     * Masking with 0xFF stops sign extension, so byte -1 becomes "ff", not "ffffffff"; single
     * digits get a leading zero, so 0x0A becomes "0a". Output is lowercase.
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder(bytes.length);
        String sTemp;
        for (byte aByte : bytes) {
            sTemp = Integer.toHexString(0xFF & aByte);
            if (sTemp.length() < 2)
                stringBuilder.append(0);
            stringBuilder.append(sTemp);
        }
        return stringBuilder.toString();
    }

    /**
     * Each call replaces data with a new empty list and binds a new adapter to it, so entries
     * added before the dialog opened are dropped.
     */
    private void showBluetoothDeviceListDialog(){
        View dialogView = ((Activity)context).getLayoutInflater().inflate(R.layout.activity_equipment_manage, null);

        data = new ArrayList<>();

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
        ListView lvDeviceList = (ListView) dialogView.findViewById(R.id.tv_automatic_renew);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data);
        lvDeviceList.setAdapter(adapter);
        lvDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The loop does not stop at the first match, so each device whose "name - mac"
                // label equals the clicked entry is connected.
                for(int i=0;i<bleDeviceList.size();i++){
                    BleDevice bleDevice=bleDeviceList.get(i);
                        if((data.get(position)).equals(bleDevice.getName()+" - "+bleDevice.getMac())){
                            connect(bleDevice);
                            dialog.dismiss();
                            Toast.makeText(context,bleDevice.getName()+" - "+bleDevice.getMac(),Toast.LENGTH_SHORT).show();
                        }

                }
            }
        });
        dialog.show();
    }

    /**
     * Entries must use the "name - mac" form for a click to find a device; the adapter is
     * refreshed only once the dialog has created it.
     */
    private static void listAddItem(String address) {
        if(data==null){
            data = new ArrayList<>();
        }
        data.add(address);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Setters only fill builder fields; nothing reaches BluetoothUtilb until build().
     */
    public final static class Builder {
        private Context context;
        private String serviceUUID;
        private String readUUID;
        private String writeUUID;
        private String mac;
        private boolean showDeviceDialog;
        private OnBluetoothMessageListener onBluetoothMessageListener;

        /**
         * isShowDeviceDialog and bleDeviceList are the outer statics, while mac is the builder's
         * own field.
         */
        public Builder() {
            isShowDeviceDialog=true;
            mac=null;
            bleDeviceList=new ArrayList<>();
        }

        public Builder setServiceUUID(String serviceUUID){
            this.serviceUUID=serviceUUID;
            return this;
        }

        public Builder setReadUUID(String readUUID){
            this.readUUID=readUUID;
            return this;
        }

        public Builder setWriteUUID(String writeUUID){
            this.writeUUID=writeUUID;
            return this;
        }

        public Builder setContext(Context context){
            this.context=context;
            return this;
        }

        public Builder setMAC(String mac){
            this.mac=mac;
            return this;
        }

        /**
         * The flag defaults to false, and build() copies it over the true value the constructor
         * set.
         */
        public Builder isShowDeviceDialog(boolean b){
            this.showDeviceDialog=b;
            return this;
        }
        public Builder setMessageListener(OnBluetoothMessageListener onBluetoothMessageListener){
            this.onBluetoothMessageListener=onBluetoothMessageListener;
            return this;
        }

        /**
         * Every field is copied into the statics, including unset ones, except the UUIDs. An
         * unset UUID keeps its current value.
         */
        public BluetoothUtilb build() {
            BluetoothUtilb.context=context;
            BluetoothUtilb.mac=mac;
            if(serviceUUID!=null) BluetoothUtilb.serviceUUID=serviceUUID;
            if(readUUID!=null) BluetoothUtilb.readUUID=readUUID;
            if(writeUUID!=null) BluetoothUtilb.writeUUID=writeUUID;
            BluetoothUtilb.isShowDeviceDialog=showDeviceDialog;
            BluetoothUtilb.onBluetoothMessageListener=onBluetoothMessageListener;

            // The static fields are set before the constructor runs, so the scan filter uses the
            // new MAC.
            return new BluetoothUtilb(context);
        }
    }

}
