/*
 * Lets the user bind or unbind a Bluetooth device for each role row of a gate ("入口设备", "出口设备",
 * "门禁设备"). The rows live in the static list ParamConstant.arrayListBluetooth, which this screen
 * seeds when empty and edits in place, so they persist beyond this activity. Tapping an unbound
 * row's button fetches "admin/blueToothList" and opens a bottom-sheet picker. Confirming a pick
 * there writes its id, name and bound state into the matching row by position. The three
 * blueTooth* string fields mirror the rows' ids and stop one device being chosen for two roles.
 */
package com.example.registrytool.mine.gate;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.bean.BlueToothBean;
import com.example.registrytool.bean.GateBluetoothBean;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MaxHeightRecyclerView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GateAddBluetoothActivity extends BaseRecedeActivity {

    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    private MyBluetoothAdapter adapterBluetooth;
    /**
     * Id of the device bound to the entrance row, as a string, with "0" meaning none. It is
     * refreshed from the row whenever that row is drawn, and compared against list ids in the
     * picker.
     */
    private String blueToothIn = "0";
    private String blueToothOut = "0";
    private String blueToothGuardDevice = "0";
    /**
     * Confirm label of the picker currently open, replaced by each new dialog. MyAdapter.convert
     * fills it when the selected item is drawn, so its text is the name that confirm binds.
     */
    private TextView tvSelectConfirmName;
    private List<BindingSelectionBean> arrayList = new ArrayList<>();
    /**
     * Device id selected in the open picker, kept as the string form of the item's numeric id. "0"
     * means nothing is selected, and it starts as the row's current id.
     */
    private String blueToothId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview;
    }

    @Override
    protected String getAppBarTitle() {
        return "绑定设备";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which must happen before tvManage and recyclerView are used
        // below.
        ButterKnife.bind(this);
        viewViewById(true);
        tvManage.setVisibility(View.GONE);
        // Seeds only when the shared list is empty, so rows and bindings left from an earlier
        // visit are kept. Order matters because the picker's confirm handler picks rows by index:
        // 0 entrance, 1 exit, 2 "门禁设备".
        if (ParamConstant.arrayListBluetooth.size() == 0) {
            ParamConstant.arrayListBluetooth.add(new GateBluetoothBean(0, "入口设备", "暂未绑定设备", "0"));
            ParamConstant.arrayListBluetooth.add(new GateBluetoothBean(0, "出口设备", "暂未绑定设备", "0"));
        }
        // The adapter wraps the shared list itself, so edits made through
        // ParamConstant.arrayListBluetooth appear after notifyDataSetChanged.
        adapterBluetooth = new MyBluetoothAdapter(R.layout.activity_gate_add_bluetooth, ParamConstant.arrayListBluetooth);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapterBluetooth);

    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

    }

    /**
     * Draws one row per role. Drawing a row also resyncs the matching blueTooth* field from it, so
     * those fields follow the rows each time the list is redrawn.
     */
    private class MyBluetoothAdapter extends BaseItemDraggableAdapter<GateBluetoothBean, BaseViewHolder> {
        public MyBluetoothAdapter(int layoutResId, List<GateBluetoothBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GateBluetoothBean data) {
            TextView tvGateAddBluetoothTitle = helper.getView(R.id.tv_gate_add_bluetooth_title);
            tvGateAddBluetoothTitle.setText(data.getTitle());
            TextView tvGateAddBluetoothName = helper.getView(R.id.tv_gate_add_bluetooth_name);
            tvGateAddBluetoothName.setText(data.getName());
            if (data.getName().equals("暂未绑定设备")) {
                tvGateAddBluetoothName.setTextColor(mContext.getResources().getColor(R.color.color999));
            } else {
                tvGateAddBluetoothName.setTextColor(mContext.getResources().getColor(R.color.color333));
            }
            TextView tvGateAddBluetoothType = helper.getView(R.id.tv_gate_add_bluetooth_type);
            // Type 0 means unbound: the button offers "去绑定", and the row's id and mirror field are
            // forced to "0", so no stale id survives. Any other type shows "去解绑" and copies the
            // row id into the mirror field.
            if (data.getType() == 0) {
                tvGateAddBluetoothType.setText("去绑定");
                tvGateAddBluetoothType.setBackgroundResource(R.drawable.button_blue_five_button);
                tvGateAddBluetoothType.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                if (data.getTitle().equals("入口设备")) {
                    blueToothIn = "0";
                } else if (data.getTitle().equals("出口设备")) {
                    blueToothOut = "0";
                } else if (data.getTitle().equals("门禁设备")) {
                    blueToothGuardDevice = "0";
                }
                data.setId("0");
            } else {
                tvGateAddBluetoothType.setText("去解绑");
                tvGateAddBluetoothType.setBackgroundResource(R.drawable.button_light_blue_five_button);
                tvGateAddBluetoothType.setTextColor(mContext.getResources().getColor(R.color.color76C5F0));
                if (data.getTitle().equals("入口设备")) {
                    blueToothIn = data.getId();
                } else if (data.getTitle().equals("出口设备")) {
                    blueToothOut = data.getId();
                } else if (data.getTitle().equals("门禁设备")) {
                    blueToothGuardDevice = data.getId();
                }
            }
            // The listener is recreated on each draw and captures this row's data. It branches on
            // the row's type at click time, not at draw time.
            tvGateAddBluetoothType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (data.getTitle()) {
                        case "入口设备":
                            // Unbound: opens the picker and passes the role's mirror field as the
                            // initial selection.
                            if (data.getType() == 0) {
                                onAdminBlueToothList("入口", blueToothIn);
                            } else {
                                // Bound: unbinding is local only. The row is reset to the
                                // placeholder with id "0" and the list redrawn, and no request is
                                // sent.
                                data.setType(0);
                                data.setName("暂未绑定设备");
                                blueToothIn = "0";
                                data.setId("0");
                                adapterBluetooth.notifyDataSetChanged();
                            }
                            break;
                        case "出口设备":
                            if (data.getType() == 0) {
                                onAdminBlueToothList("出口", blueToothOut);
                            } else {
                                data.setType(0);
                                blueToothOut = "0";
                                data.setName("暂未绑定设备");
                                data.setId("0");
                                adapterBluetooth.notifyDataSetChanged();
                            }
                            break;
                        case "门禁设备":
                            if (data.getType() == 0) {
                                onAdminBlueToothList("门禁", blueToothGuardDevice);
                            } else {
                                data.setType(0);
                                blueToothGuardDevice = "0";
                                data.setName("暂未绑定设备");
                                data.setId("0");
                                adapterBluetooth.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Fetches the device list with the inherited mapParam and opens the picker only when the
     * response code is 0. Any other code shows a toast, and onError shows nothing. type and id are
     * only passed on to the dialog.
     */
    private void onAdminBlueToothList(final String type, final String id) {
        requestGet("admin/blueToothList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                BlueToothBean bean = JSON.parseObject(data, BlueToothBean.class);
                if (bean.getCode() == 0) {
                    final List<BlueToothBean.DataBean.BlueToothListBean> blueToothList = bean.getData().getBlueToothList();
                    onAdminBlueToothDialog(blueToothList, type, id);
                } else {
                    ToastUtil.showToast(mContext, "该小区暂无蓝牙设备");
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Builds a bottom-sheet picker for one role ("入口", "出口" or "门禁"). Selection lives in
     * blueToothId and is shown by redrawing the list, whose convert writes the selected name into
     * tvSelectConfirmName. Confirm then copies both into the role's row.
     */
    public void onAdminBlueToothDialog(final List<BlueToothBean.DataBean.BlueToothListBean> blueToothList, final String type, String id) {
        // Starting from the row's current id means the matching device, if it is listed, is
        // preselected.
        blueToothId = id;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_blue_tooth, null);
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(inflate);
        MaxHeightRecyclerView rvGeneral = inflate.findViewById(R.id.rv_general);
        tvSelectConfirmName = inflate.findViewById(R.id.tv_select_confirm_name);
        MyAdapter adapter = new MyAdapter(R.layout.item_blue_tooth, blueToothList);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A device already held by another role is refused with a toast naming that role.
                // Ids are compared as strings, so "" + getId() must match the text in the mirror
                // fields; for example, id 12 matches "12".
                if (type.equals("入口") && blueToothOut.equals("" + blueToothList.get(position).getId())) {
                    ToastUtil.showToast(mContext, "出口已选择此设备");
                } else if (type.equals("入口") && blueToothGuardDevice.equals("" + blueToothList.get(position).getId())) {
                    ToastUtil.showToast(mContext, "门禁已选择此设备");
                } else if (type.equals("出口") && blueToothIn.equals("" + blueToothList.get(position).getId())) {
                    ToastUtil.showToast(mContext, "入口已选择此设备");
                } else if (type.equals("出口") && blueToothGuardDevice.equals("" + blueToothList.get(position).getId())) {
                    ToastUtil.showToast(mContext, "门禁已选择此设备");
                } else if (type.equals("门禁") && blueToothIn.equals("" + blueToothList.get(position).getId())) {
                    ToastUtil.showToast(mContext, "入口已选择此设备");
                } else if (type.equals("门禁") && blueToothOut.equals("" + blueToothList.get(position).getId())) {
                    ToastUtil.showToast(mContext, "出口已选择此设备");
                } else {
                    // Tapping the selected device deselects it. The label is cleared here because
                    // convert only writes the label for a selected item and never empties it.
                    if (blueToothId.equals("" + blueToothList.get(position).getId())) {
                        blueToothId = "0";
                        tvSelectConfirmName.setText("");
                    } else {
                        // A different device is taken only if its gateId is 0; one with a non-zero
                        // gateId leaves the selection unchanged, though the list still redraws.
                        // Example: blueToothId "0", tap id 5 with gateId 0 gives "5" and convert
                        // sets the label. Tapping id 5 again gives "0" and the label "".
                        if (blueToothList.get(position).getGateId() == 0) {
                            blueToothId = blueToothList.get(position).getId() + "";
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        inflate.findViewById(R.id.tv_select_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty label means nothing is selected, since the label is filled only while
                // drawing a selected item.
                if (TextUtils.isEmpty(tvSelectConfirmName.getText().toString())) {
                    ToastUtil.showToast(mContext, "请先选择需要绑定的设备");
                    return;
                }
                // Role maps to row by fixed index: 入口 to 0, 出口 to 1, 门禁 to 2. The row becomes type
                // 1 with the selected id and the label as its name, and the redraw copies the id
                // back into the mirror field.
                if (type.equals("入口")) {
                    blueToothIn = blueToothId;
                    ParamConstant.arrayListBluetooth.get(0).setId(blueToothIn);
                    ParamConstant.arrayListBluetooth.get(0).setType(1);
                    ParamConstant.arrayListBluetooth.get(0).setName(tvSelectConfirmName.getText().toString());
                } else if (type.equals("出口")) {
                    blueToothOut = blueToothId;
                    ParamConstant.arrayListBluetooth.get(1).setId(blueToothOut);
                    ParamConstant.arrayListBluetooth.get(1).setType(1);
                    ParamConstant.arrayListBluetooth.get(1).setName(tvSelectConfirmName.getText().toString());
                } else if (type.equals("门禁")) {
                    blueToothGuardDevice = blueToothId;
                    ParamConstant.arrayListBluetooth.get(2).setId(blueToothGuardDevice);
                    ParamConstant.arrayListBluetooth.get(2).setType(1);
                    ParamConstant.arrayListBluetooth.get(2).setName(tvSelectConfirmName.getText().toString());
                }
                adapterBluetooth.notifyDataSetChanged();
                bottomDialog.dismiss();
            }
        });
        inflate.findViewById(R.id.iv_screen_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With zero decor padding and bottom gravity,
        // the dialog spans the full width, fits its content in height and sits at the bottom.
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Draws picker items from blueToothId and each item's gateId, and sets the dialog's confirm
     * label as a side effect of drawing the selected item.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<BlueToothBean.DataBean.BlueToothListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<BlueToothBean.DataBean.BlueToothListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BlueToothBean.DataBean.BlueToothListBean item) {
            LinearLayout llGeneral = helper.getView(R.id.ll_general);
            ImageView ivBluetooth = helper.getView(R.id.iv_bluetooth);
            TextView tvName = helper.getView(R.id.tv_name);
            tvName.setText(item.getName());
            TextView tvGateName = helper.getView(R.id.tv_gate_name);
            // Gate name is cleared when absent, so a recycled holder does not keep an earlier row's
            // gate name.
            if (!TextUtils.isEmpty(item.getGateName())) {
                tvGateName.setText(item.getGateName());
            } else {
                tvGateName.setText("");
            }
            // Selected item: highlighted background, normal icon, and its name becomes the confirm
            // label. Only drawn items run this, so the label follows the selection after each
            // notifyDataSetChanged.
            if (blueToothId.equals("" + item.getId())) {
                tvSelectConfirmName.setText(item.getName());
                llGeneral.setBackgroundResource(R.drawable.button_bddae9_five_button);
                Glide.with(mContext).load(R.drawable.icon_blue_tooth).into(ivBluetooth);
                tvName.setTextColor(mContext.getResources().getColor(R.color.color333));
            } else {
                // Unselected items with a non-zero gateId get the off icon and color999 text,
                // matching the click rule that refuses them. Items with gateId 0 use the normal
                // icon.
                if (item.getGateId() != 0) {
                    Glide.with(mContext).load(R.drawable.icon_blue_tooth_off).into(ivBluetooth);
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
                } else {
                    Glide.with(mContext).load(R.drawable.icon_blue_tooth).into(ivBluetooth);
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color333));
                }
                llGeneral.setBackgroundResource(R.drawable.bottom_collect_screen_not);
            }
        }
    }

}
