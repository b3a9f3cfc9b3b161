/*
 * Scans for nearby Bluetooth devices, lists them in a bottom dialog and opens an RFCOMM socket to
 * the one the user picks, so that tapping ll_rsv can write a fixed byte command to it. onCreate
 * registers bluetoothDeviceReceiver, starts discovery and builds the dialog. Each ACTION_FOUND
 * broadcast appends a named device to the shared devices list, which the adapter shows and the
 * item click indexes by position. The chosen socket is kept in a static field that sends writes
 * to. onDestroy undoes both registrations.
 */
package com.example.registrytool.custom.bluetooth;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.view.BaseRecedeActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineEquipmentManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * Filled by the generated ViewBinding during ButterKnife.bind; a click on it sends the command
     * bytes.
     */
    @BindView(R.id.ll_rsv)
    ProgressBar ll_rsv;

    BluetoothAdapter bluetoothAdapter;
    /**
     * Created on the first onBluetoothListDialog call; the receiver skips its refresh while this
     * is still null.
     */
    BluetoothListAdapter adapter;
    /**
     * Comes from the dialog's own inflated view, not from the activity's content layout.
     */
    RecyclerView recyclerView;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_equipment_manage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the next line, which needs ll_rsv to be non-null; the binding throws if
        // the view is missing.
        ButterKnife.bind(this);
        ll_rsv.setOnClickListener(this);
        // 如果订阅者没有注册的话，先注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 注册Receiver来获取蓝牙设备相关的结果
        IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果
        // Registered before discovery starts so that no ACTION_FOUND result is missed; onDestroy
        // unregisters it.
        registerReceiver(bluetoothDeviceReceiver, intent);
        bluetoothAdapter.startDiscovery();

        // Built synchronously here, so the adapter exists before any discovery broadcast arrives
        // on the main thread.
        onBluetoothListDialog();
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            event.getDataA().equals("蓝牙刷新");
        }
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected String getAppBarTitle() {
        return "设备管理";
    }
    /**
     * Shared by every instance and by the static sends; it is null until a device is picked and
     * then holds the most recently created socket.
     */
    static BluetoothSocket bluetoothSocket;

    /**
     * Reads the string as pairs of hex digits, one byte per pair, e.g. "0A1F" gives len 2 and the
     * bytes 10 and 31; "FF" parses to 255 and the cast makes it -1. An odd trailing character is
     * ignored, and a non-hex pair throws NumberFormatException.
     */
    private static byte[] getHexBytes(String message) {
        int len = message.length() / 2;
        char[] chars = message.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            hexStr[j] = "" + chars[i] + chars[i + 1];
            bytes[j] = (byte) Integer.parseInt(hexStr[j], 16);
        }
        return bytes;
    }

    /**
     * Writes the whole array to the socket picked in the dialog; before a pick nothing is sent. An
     * IOException is only printed, so the caller gets no sign of failure.
     */
    public static void sends(byte[] str) {
        if (bluetoothSocket == null) {
            return;
        }
        OutputStream os;
        try {
            os = bluetoothSocket.getOutputStream();
            os.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }



    private final BroadcastReceiver bluetoothDeviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each new device found during discovery arrives as a separate broadcast.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) { // 找到设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Devices without a name are never listed, and contains keeps a device that is
                // reported again from appearing twice.
                if (!TextUtils.isEmpty(device.getName()) && !devices.contains(device)) {//没有名称的不加入

                    devices.add(device);

                    if(adapter != null) {
                        // The adapter is handed the same list it already holds, so the refresh
                        // simply redraws the grown list.
                        adapter.setNewData(devices);
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        }
    };



    /**
     * Its order is the on-screen order, which lets the item click use the row position as an index
     * into it.
     */
    private List<BluetoothDevice> devices = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                //  获得已经搜索到的蓝牙设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                device.getBondState();
            }
        }
    };

    public Dialog bottomDialog;

    /**
     * Inflates a separate copy of the layout for the dialog and shows the devices found so far.
     * Later discoveries reach the same RecyclerView through the receiver.
     */
    public void onBluetoothListDialog() {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.activity_equipment_manage, null);
        recyclerView = view1.findViewById(R.id.rv_equipment);
        // On a repeat call the existing adapter is reattached to the newly inflated RecyclerView
        // instead of creating another one.
        if (adapter == null) {
            adapter = new BluetoothListAdapter(R.layout.layout_listview_device_item, devices);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setNewData(devices);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                bottomDialog.dismiss();
                // Discovery is stopped before connecting, and the dialog closes as soon as a row
                // is chosen.
                bluetoothAdapter.cancelDiscovery();
                BluetoothDevice devices1 = devices.get(position);
                BluetoothDevice btDev = bluetoothAdapter.getRemoteDevice(devices1.getAddress());

                // connect blocks, so it runs on its own thread and the screen stays responsive.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // A device with no cached service UUIDs is connected through the
                            // fixed UUID, and the thread ends right after.
                            if (devices.get(position).getUuids() == null) {
                                bluetoothSocket = btDev.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                                bluetoothSocket.connect();
                                return;
                            }
                            // Only the first advertised UUID is tried; an empty string falls
                            // back to the fixed UUID.
                            String uuid = devices.get(position).getUuids()[0].toString();
                            if (TextUtils.isEmpty(uuid)) {
                                bluetoothSocket = btDev.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                            } else {
                                bluetoothSocket = btDev.createRfcommSocketToServiceRecord(UUID.fromString(uuid));
                            }
                            // connect blocks until it succeeds or throws. A failure is only
                            // printed, and bluetoothSocket keeps the unconnected socket.
                            bluetoothSocket.connect();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        });
        // Back press can close it; zero decor padding, MATCH_PARENT width and bottom gravity make
        // it a full-width sheet at the screen bottom.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view1);
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_rsv) {
            // The bytes go to whatever socket the dialog last set.
            sends(getHexBytes("550166"));
        }
    }


    private class BluetoothListAdapter extends BaseItemDraggableAdapter<BluetoothDevice, BaseViewHolder> {
        public BluetoothListAdapter(int layoutResId, List<BluetoothDevice> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BluetoothDevice item) {
            LinearLayout duty = helper.getView(R.id.ll_duty);
            TextView tv_device_name = helper.getView(R.id.tv_device_name);

            // Each row shows only the device name. Devices without a name never reach the list.
            tv_device_name.setText(item.getName());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the two registrations made in onCreate.
        unregisterReceiver(bluetoothDeviceReceiver);
        EventBus.getDefault().unregister(this);
    }
}
