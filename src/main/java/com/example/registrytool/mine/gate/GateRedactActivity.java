/*
 * Edits an existing gate. onInstantiation copies the gate held in ParamConstant.gateListBean into
 * the fields and on-screen rows, then starts two GET requests that fill the guard and building
 * pick lists. Click handlers open pickers, dialogs or the device-binding screen, and the values
 * chosen there come back as EventBus events handled on the main thread, which overwrite the same
 * fields. onResume reads the shared ParamConstant.arrayListBluetooth list to set the entry, exit
 * and access device ids. Confirm checks the rows in order and sends the fields in one PUT, closing
 * the screen when the server answers code 0.
 */
package com.example.registrytool.mine.gate;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.GateBluetoothBean;
import com.example.registrytool.bean.KeeperBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.TencentMapsView;
import com.example.registrytool.custom.selector.RegisterTimeSelector;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GateRedactActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_gate_register_condition)
    SwitchStyleTextView stvGateRegisterCondition;
    @BindView(R.id.cev_gate_name)
    CustomEditView cevGateName;
    @BindView(R.id.stv_register_radius)
    MenuStyleTextView stvRegisterRadius;
    @BindView(R.id.ll_register_condition)
    LinearLayout llRegisterCondition;
    @BindView(R.id.tv_entrance_facility)
    MenuStyleTextView tvEntranceFacility;
    @BindView(R.id.tv_exit_facility)
    MenuStyleTextView tvExitFacility;
    @BindView(R.id.stv_gate_watch_over)
    SwitchStyleTextView stvGateWatchOver;
    @BindView(R.id.stv_gate_location)
    MenuStyleTextView stvGateLocation;
    @BindView(R.id.tv_gate_confirm)
    TextView tvGateConfirm;
    @BindView(R.id.stv_binding_bluetooth)
    TextView stvBindingBluetooth;
    @BindView(R.id.stv_binding_bluetooth_b)
    TextView stvBindingBluetoothB;
    @BindView(R.id.stv_register_target)
    MenuStyleTextView stvRegisterTarget;
    @BindView(R.id.stv_register_time)
    MenuStyleTextView stvRegisterTime;
    @BindView(R.id.stv_binding_steward)
    MenuStyleTextView stvBindingSteward;

    /**
     * Gate id as text, built from the loaded gate and sent back unchanged as the "id" parameter.
     */
    private String id;
    private GateBean.DataBean.GateListBean gateListBean;

    /**
     * Comma-separated building ids; the empty string means no limit and is shown as 全部, both on
     * load and when the scope picker returns an empty selection.
     */
    private String buildingIds = "";
    private String name;
    private String address;
    /**
     * Comma-separated guard ids, built with a trailing comma that is then cut off, e.g. ids 3 and
     * 7 give "3,7".
     */
    private String keeper = "";
    private String longitude;
    private String latitude;

    /**
     * Loaded from the gate, but the update request sends "1" for both isGuard and isRegiste
     * whatever these hold.
     */
    private String isGuard;
    private String isRegiste;
    private String registeBeginHour;
    private String registeBeginMinute;
    private String registeEndHour;
    private String registeEndMinute;
    /**
     * Registration type code: 1 pedestrians only, 2 vehicles only, 4 both, as listed beside the
     * request parameter.
     */
    private String registeType;

    /**
     * Device ids where "0" means no device is bound; onResume seeds the shared list using this
     * rule.
     */
    private String blueToothIn = "0";
    private String blueToothOut = "0";
    private String blueToothGuardDevice = "0";

    private String registerTime = "";
    private String registerTarget = "";

    /**
     * Time picker whose chosen hours and minutes arrive as a 登记时间 event.
     */
    private RegisterTimeSelector registerTimeSelector;
    private static final int MSG_LOAD_DATA = 1;

    /**
     * Selectable guards filled by onAdminAdminUserList; stays empty until that request succeeds,
     * and the guard row refuses to open while it is empty.
     */
    private List<BindingSelectionBean> arrayList = new ArrayList<>();
    /**
     * Selectable buildings filled in sorted order by onAdminBuildingList; the scope row refuses to
     * open while it is empty.
     */
    private List<BindingSelectionBean> arrayBuildingList = new ArrayList<>();
    private InputMethodManager imm;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gate_add;
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑门岗";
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to views in the current content view.
        ButterKnife.bind(this);
        viewViewById(true);
        // Registers only once, so a repeated onCreate on the same instance cannot subscribe twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);//订阅事件
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        registerTimeSelector = new RegisterTimeSelector(mContext);
        // Posts message 1 to the selector's own handler before the picker is ever opened from the
        // time row.
        registerTimeSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        tvGateConfirm.setText("确定");
        stvRegisterRadius.setOnClickListener(this);
        tvEntranceFacility.setOnClickListener(this);
        tvExitFacility.setOnClickListener(this);
        stvGateLocation.setOnClickListener(this);
        tvGateConfirm.setOnClickListener(this);
        stvRegisterTime.setOnClickListener(this);
        stvRegisterTarget.setOnClickListener(this);
        stvBindingSteward.setOnClickListener(this);
        stvBindingBluetooth.setOnClickListener(this);
        // Limits the gate name to 10 characters.
        cevGateName.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        stvGateLocation.getHintRightTv().setMaxLines(2);
        stvGateLocation.getHintRightTv().setMaxEms(10);
        stvGateLocation.getHintRightTv().setEllipsize(TextUtils.TruncateAt.END);

        // Reads the gate from a static holder, so it must be set before this screen starts or the
        // getter calls below throw.
        gateListBean = ParamConstant.gateListBean;
        // Numeric values are turned into text with + "" so they can be sent as string parameters
        // and compared with equals.
        id = gateListBean.getId() + "";
        name = gateListBean.getName();
        address = gateListBean.getAddress();
        longitude = gateListBean.getLongitude();
        latitude = gateListBean.getLatitude();
        isGuard = gateListBean.getIsGuard() + "";
        isRegiste = gateListBean.getIsRegiste() + "";
        registeBeginHour = gateListBean.getRegisteBeginHour() + "";
        registeBeginMinute = gateListBean.getRegisteBeginMinute() + "";
        registeEndHour = gateListBean.getRegisteEndHour() + "";
        registeEndMinute = gateListBean.getRegisteEndMinute() + "";
        registeType = gateListBean.getRegisteType() + "";

        blueToothIn = gateListBean.getBluetoothIn();
        blueToothOut = gateListBean.getBluetoothOut();
        blueToothGuardDevice = gateListBean.getGuardDevice();
        tvEntranceFacility.setRightText(gateListBean.getBluetoothInName());
        tvExitFacility.setRightText(gateListBean.getBluetoothOutName());

        // Local name shadows the gate-name field; it collects the guard display names, and the
        // field is reached through this.name further down.
        String name = "";
        // Keeper is a JSON array of KeeperBean; names are joined with 、 and ids with commas, and
        // the final separator is cut off, e.g. [{id 3, A}, {id 7, B}] gives label "A、B" and keeper
        // "3,7".
        if (!TextUtils.isEmpty(gateListBean.getKeeper())) {
            List<KeeperBean> keeperList = JSONArray.parseArray(gateListBean.getKeeper()).toJavaList(KeeperBean.class);
            // The size check keeps substring from running on an empty string when the array is
            // empty.
            if (keeperList.size() != 0) {
                for (KeeperBean keeper : keeperList) {
                    name = name + keeper.getName() + "、";
                    this.keeper = this.keeper + keeper.getId() + ",";
                }
                name = name.substring(0, name.length() - 1);
                this.keeper = this.keeper.substring(0, this.keeper.length() - 1);
            }
        }

        if (TextUtils.isEmpty(gateListBean.getBuildingIds())) {
            stvRegisterRadius.setRightText("全部");
        } else {
            buildingIds = gateListBean.getBuildingIds();
            // Only the count is shown, e.g. "4,9,12" splits into 3 items and the row reads "3个楼座".
            List<String> buildings = Arrays.asList(buildingIds.split(","));
            stvRegisterRadius.setRightText(buildings.size() + "个楼座");
        }

        stvBindingSteward.setRightText(name);
        cevGateName.setRightEditText(this.name);
        stvGateLocation.setRightText(address);
        // The registration block is always shown when editing.
        llRegisterCondition.setVisibility(View.VISIBLE);
        // Minutes are not zero-padded, e.g. hour 8, minute 0 to hour 18, minute 30 shows "8时0分 -
        // 18时30分".
        stvRegisterTime.setRightText(registeBeginHour + "时" + registeBeginMinute + "分 - " + registeEndHour + "时" + registeEndMinute + "分");
        // Maps the type code to its label; any code other than 1 or 2 shows the combined label and
        // is saved back as 4 on confirm.
        if (registeType.equals("1")) {
            stvRegisterTarget.setRightText("仅限行人");
        } else if (registeType.equals("2")) {
            stvRegisterTarget.setRightText("仅限车辆");
        } else {
            stvRegisterTarget.setRightText("行人+车辆");
        }

        // Both requests run in the background; their lists are empty until the responses arrive.
        onAdminAdminUserList();
        onAdminBuildingList();

        stvBindingSteward.getHintRightTv().setMaxLines(2);
        stvBindingSteward.getHintRightTv().setMaxEms(10);
        stvBindingSteward.getHintRightTv().setEllipsize(TextUtils.TruncateAt.END);
        stvRegisterRadius.getHintRightTv().setMaxLines(2);
        stvRegisterRadius.getHintRightTv().setMaxEms(10);
        stvRegisterRadius.getHintRightTv().setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is static and kept across screens, so it is seeded from this gate only when
        // empty; anything already in it is used as is.
        if (ParamConstant.arrayListBluetooth.size() == 0) {
            // 设备列表为空时按门岗当前绑定的入口、出口设备初始化
            ParamConstant.arrayListBluetooth.add(new GateBluetoothBean(blueToothIn.equals("0") ? 0 : 1, "入口设备", blueToothIn.equals("0") ? "暂未绑定设备" : gateListBean.getBluetoothInName(), blueToothIn));
            // Type 1 marks a bound device and 0 an unbound one, chosen from whether the id is "0".
            ParamConstant.arrayListBluetooth.add(new GateBluetoothBean(blueToothOut.equals("0") ? 0 : 1, "出口设备", blueToothOut.equals("0") ? "暂未绑定设备" : gateListBean.getBluetoothOutName(), blueToothOut));
        }
        // Rebuilt on every resume, so changes to the shared list since the last resume show up
        // here.
        String string = "";
        for (GateBluetoothBean data : ParamConstant.arrayListBluetooth) {
            // Only bound entries add their name to the summary, e.g. bound entry A and exit B give
            // "A、B".
            if (data.getType() == 1) {
                string = string + data.getName() + "、";
            }
            // Device ids are taken by entry title, so a later entry with the same title overwrites
            // an earlier one's id.
            if (data.getTitle().equals("入口设备")) {
                blueToothIn = data.getId();
            } else if (data.getTitle().equals("出口设备")) {
                blueToothOut = data.getId();
            } else if (data.getTitle().equals("门禁设备")) {
                blueToothGuardDevice = data.getId();
            }
        }
        // Drops the trailing 、; the check keeps substring off an empty string when nothing is
        // bound.
        if (!TextUtils.isEmpty(string)) {
            string = string.substring(0, string.length() - 1);
        }
        stvBindingBluetoothB.setText(string);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any dialog or picker opens, so it does not cover them.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (v.getId()) {
            case R.id.stv_register_radius:
                // The list is filled only by onAdminBuildingList, so an empty list means that
                // request found no buildings or has not finished yet.
                if (arrayBuildingList.size() == 0) {
                    ToastUtil.showToast(mContext, "未查询到楼座，请先添加楼座");
                    return;
                }
                bottomDialogBottom = new BottomDialogBottom();
                // Passes the current buildingIds so the dialog can show the existing choice; the
                // new choice comes back as a 登记范围 event.
                bottomDialogBottom.onRegisterRadiusDialog(mContext, "登记范围", arrayBuildingList, buildingIds);
                break;
            case R.id.tv_entrance_facility:
                break;
            case R.id.tv_exit_facility:
                break;
            case R.id.stv_gate_location:
                bottomDialogBottom = new BottomDialogBottom();
                String[] requestPermissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                Dialog finalDialog;
                // The explanation dialog is shown only when checkSelfPermission reports false; it
                // is kept in a final variable so both callbacks can close it.
                if (!checkSelfPermission(requestPermissions)) {
                    finalDialog = bottomDialogBottom.onPermissionDialog(mContext, "获取Wi-Fi或移动网络来获得位置信息权限，用于获取当前位置来选择门岗位置\n\n获取GPS、Wi-Fi或者移动网络来获得位置信息权限，用于获取当前位置来选择门岗位置");
                } else {
                    finalDialog = null;
                }
                // Whether granted or denied, the explanation dialog is closed first, then the map
                // dialog opens or a toast reports the refusal.
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(requestPermissions).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                TencentMapsView tencentMapsView = new TencentMapsView();
                                // The location chosen on the map is taken by the 小区地址 branch of
                                // onEventMainThread, which sets the coordinates and address row.
                                tencentMapsView.onTencentMapsDialog(mContext);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                            }
                        });
                break;
            case R.id.stv_register_target:
                bottomDialogBottom.onRegisterTargetDialog(mContext);
                break;
            case R.id.stv_register_time:
                registerTimeSelector.showPickerView();
                break;
            case R.id.stv_binding_steward:
                // Same rule as the building scope: guards come only from onAdminAdminUserList.
                if (arrayList.size() == 0) {
                    ToastUtil.showToast(mContext, "未查询到门卫，请先添加门卫人员");
                    return;
                }
                bottomDialogBottom = new BottomDialogBottom();
                // Passes the current keeper ids so the dialog can show who is already bound; the
                // choice returns as a 选择门卫 event.
                bottomDialogBottom.onBindingRelationDialog(mContext, "选择门卫", arrayList, keeper);
                break;
            case R.id.stv_binding_bluetooth:
                // Device binding happens on another screen; onResume then reads the shared device
                // list again.
                enterActivity(GateAddBluetoothActivity.class);
                break;
            case R.id.tv_gate_confirm:
                // Checks run in this order and the first failure shows a toast and returns without
                // a request: name, address, coordinates, time, target.
                name = cevGateName.getRightEditText();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请输门岗名称");
                    return;
                }
                address = stvGateLocation.getRightText();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(mContext, "请选择门岗位置");
                    return;
                }
                // Coordinates come from the loaded gate at first and are replaced only by a 小区地址
                // event that carries all three values.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    ToastUtil.showToast(mContext, "小区地址异常，请重新选择小区地址");
                    return;
                }
                registerTime = stvRegisterTime.getRightText();
                if (TextUtils.isEmpty(registerTime)) {
                    ToastUtil.showToast(mContext, "请选择登记时间");
                    return;
                }
                registerTarget = stvRegisterTarget.getRightText();
                if (TextUtils.isEmpty(registerTarget)) {
                    ToastUtil.showToast(mContext, "请选择登记对象");
                    return;
                }

                // Turns the visible label back into a code: 仅限行人 to 1, 仅限车辆 to 2, anything else to
                // 4.
                isRegiste = "1";
                if (registerTarget.equals("仅限行人")) {
                    registeType = "1";
                } else if (registerTarget.equals("仅限车辆")) {
                    registeType = "2";
                } else {
                    registeType = "4";
                }
                onAdminGateUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * Writes every parameter into the shared mapParam and sends it with PUT to admin/gateUpdate;
     * the server message is shown either way, and the screen closes only on code 0.
     */
    private void onAdminGateUpdate() {
        mapParam.put("name", name);//string	√	门岗名称
        mapParam.put("address", address);//string	√	位置
        mapParam.put("longitude", longitude);//	string	√	经度
        mapParam.put("latitude", latitude);//string	√	纬度
        // Sent as the constant "1", not from the isGuard field.
        mapParam.put("isGuard", "1");//string	√	是否监管
        mapParam.put("isRegiste", "1");//string	√		是否需要登记
        mapParam.put("registeBeginHour", registeBeginHour);//string	√	登记开始时间-时
        mapParam.put("registeBeginMinute", registeBeginMinute);//string	√	登记开始时间-分
        mapParam.put("registeEndHour", registeEndHour);//string	√	登记结束时间-时
        mapParam.put("registeEndMinute", registeEndMinute);//string	√		登记结束时间-分
        mapParam.put("registeType", registeType);//string	√		登记类型： 1 仅限行人 2 仅限车辆 4 行人+车辆
        mapParam.put("id", id);//string	√		门岗id
        mapParam.put("keeper", keeper);//string	√		门卫id，多个用逗号间隔
        mapParam.put("buildingIds", buildingIds);//	string	√		楼座(楼座id)，多个用逗号间隔
        mapParam.put("blueToothIn", blueToothIn);//	string	√		入口蓝牙id
        mapParam.put("blueToothOut", blueToothOut);//	string	√		出口蓝牙id
        mapParam.put("guardDevice", blueToothGuardDevice);//	string	√		门禁设备蓝牙id
        requestPut("admin/gateUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    finish();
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
     * Each branch is keyed on getDataA; an event matches at most one title, and an unknown title
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null) {
            if (event.getDataA().equals("小区地址")) {
                // All three values are needed: B is the address text, C the longitude and D the
                // latitude.
                if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC()) || TextUtils.isEmpty(event.getDataD())) {
                    ToastUtil.showToast(mContext, "选择小区地址获取失败，请重试");
                    return;
                }
                longitude = event.getDataC();
                latitude = event.getDataD();
                stvGateLocation.setRightText(event.getDataB());
            }

            if (event.getDataA().equals("登记对象")) {
                if (TextUtils.isEmpty(event.getDataB())) {
                    ToastUtil.showToast(mContext, "楼层数获取失败，请重试!");
                    return;
                }
                stvRegisterTarget.setRightText(event.getDataB());
            }

            if (event.getDataA().equals("登记时间")) {
                // By operator precedence this rejects the event when the begin hour is empty, or
                // when the other three values are all empty.
                if (TextUtils.isEmpty(event.getDataB()) ||
                        TextUtils.isEmpty(event.getDataC()) && TextUtils.isEmpty(event.getDataD()) && TextUtils.isEmpty(event.getDataE())) {
                    ToastUtil.showToast(mContext, "设置登记时间失败，请重试!");
                    return;
                }

                // Stored as text and sent as is in the update.
                registeBeginHour = event.getDataB();
                registeBeginMinute = event.getDataC();
                registeEndHour = event.getDataD();
                registeEndMinute = event.getDataE();
                stvRegisterTime.setRightText(event.getDataB() + "时" + event.getDataC() + "分 - " + event.getDataD() + "时" + event.getDataE() + "分");
            }

            if (event.getDataA().equals("选择门卫")) {
                // A null or empty selection is refused, so a gate cannot be left with no guards
                // through this picker.
                if (event.getSelectionBeans() == null || event.getSelectionBeans().size() == 0) {
                    ToastUtil.showToast(mContext, "门卫信息获取失败，请重试!");
                    return;
                }
                String name = "";
                String id = "";
                for (BindingSelectionBean bean : event.getSelectionBeans()) {
                    id = id + bean.getCode() + ",";
                    name = name + bean.getName() + "、";
                }
                // Cuts the trailing separators, e.g. codes 3 and 7 give keeper "3,7".
                name = name.substring(0, name.length() - 1);
                stvBindingSteward.setRightText(name);
                keeper = id.substring(0, id.length() - 1);
            }

            if (event.getDataA().equals("登记范围")) {
                // Unlike the guard picker, an empty selection is allowed here and resets the scope
                // to all buildings.
                if (event.getSelectionBeans() == null) {
                    ToastUtil.showToast(mContext, "门卫信息获取失败，请重试!");
                    return;
                }
                List<BindingSelectionBean> arrayList = event.getSelectionBeans();
                if (arrayList.size() == 0) {
                    buildingIds = "";
                    stvRegisterRadius.setRightText("全部");
                } else {
                    String id = "";
                    String name = "";
                    for (BindingSelectionBean bean : arrayList) {
                        id = id + bean.getCode() + ",";
                        name = name + bean.getName() + "、";
                    }
                    // Only the ids are kept; the joined names are built but not shown, since the
                    // row shows only the count.
                    buildingIds = id.substring(0, id.length() - 1);
                    stvRegisterRadius.setRightText(arrayList.size() + "个楼座");
                }
            }
        }
    }

    /**
     * Fills arrayList with users of type 1 only; a non-zero code, a missing data object or an
     * empty user list leaves it unchanged with no message.
     */
    private void onAdminAdminUserList() {
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                AdminUserBean adminUserBean = JSON.parseObject(data, AdminUserBean.class);
                if (adminUserBean.getCode() != 0) {
                    return;
                }
                AdminUserBean.DataBean dataBean = adminUserBean.getData();
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getAdminUserList() == null) {
                    return;
                }
                if (dataBean.getAdminUserList().size() == 0) {
                    return;
                }
                for (AdminUserBean.DataBean.AdminUserListBean data1 : dataBean.getAdminUserList()) {
                    if (data1.getType() == 1) {
                        // Each option starts with "0" as its fourth value, and the user id is
                        // turned into text for the option code.
                        arrayList.add(new BindingSelectionBean(data1.getId() + "", data1.getName(), data1.getHeadUrl(), "0"));
                    }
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
     * Fills arrayBuildingList after sorting with BuildingComparator; a non-zero code or an empty
     * list leaves it unchanged with no message.
     */
    private void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                BuildingBean buildingBean = JSON.parseObject(data, BuildingBean.class);
                if (buildingBean.getCode() != 0) {
                    return;
                }
                BuildingBean.DataBean dataBean = buildingBean.getData();
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getBuildingList() == null) {
                    return;
                }
                if (dataBean.getBuildingList().size() == 0) {
                    return;
                }
                List<BuildingBean.DataBean.BuildingListBean> buildingList = dataBean.getBuildingList();
                // Sorting here sets the order the scope dialog shows; Collections.sort is stable,
                // so names that compare equal keep the server's order.
                Collections.sort(buildingList, new BuildingComparator());
                for (BuildingBean.DataBean.BuildingListBean data1 : buildingList) {
                    arrayBuildingList.add(new BindingSelectionBean(data1.getId() + "", data1.getName(), "", "0"));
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
     * Orders building names: names starting with a digit come first, ordered by their leading
     * whole number, and the rest are ordered by the pinyin initial of their first character.
     */
    class BuildingComparator implements Comparator<BuildingBean.DataBean.BuildingListBean> {
        /**
         * Requires non-empty names: charAt(0) throws on an empty name, and parseInt throws when
         * the leading digits overflow an int.
         */
        @Override
        public int compare(BuildingBean.DataBean.BuildingListBean item1, BuildingBean.DataBean.BuildingListBean item2) {
            String s1 = item1.getName();
            String s2 = item2.getName();

            // 判断是否以数字开头
            boolean isDigit1 = Character.isDigit(s1.charAt(0));
            // E.g. "1号楼" versus "A座": only the first starts with a digit, so it sorts first.
            boolean isDigit2 = Character.isDigit(s2.charAt(0));

            // 如果一个以数字开头，另一个不是，数字优先
            if (isDigit1 && !isDigit2) {
                return -1;
            }
            if (!isDigit1 && isDigit2) {
                return 1;
            }

            // 如果两个都是数字开头，提取数字部分进行比较
            if (isDigit1 && isDigit2) {
                String num1 = extractNumberFromStart(s1);
                String num2 = extractNumberFromStart(s2);
                // Compares numbers rather than text, so "2号楼" comes before "10号楼", e.g. 2 against
                // 10; names with the same leading number, such as "3栋" and "3单元", compare equal.
                return Integer.compare(Integer.parseInt(num1), Integer.parseInt(num2));
            }

            // 都不是数字开头，按首字母拼音比较
            String firstChar1 = s1.substring(0, 1);
            // Only the first character is used, so two names with the same initial compare equal
            // whatever follows.
            String firstChar2 = s2.substring(0, 1);

            String pinyin1 = PinyinUtils.getFirstLetter(firstChar1);
            String pinyin2 = PinyinUtils.getFirstLetter(firstChar2);

            // Case is ignored, so initials from PinyinUtils and plain Latin letters compare alike.
            return pinyin1.compareToIgnoreCase(pinyin2);
        }

        // 提取字符串开头的数字
        private String extractNumberFromStart(String str) {
            // Collects digits up to the first non-digit, e.g. "12栋3单元" gives "12"; it is called
            // only for names whose first character is a digit, so the result is never empty.
            StringBuilder sb = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    sb.append(c);
                } else {
                    break;
                }
            }
            return sb.toString();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no events are delivered to this screen after
        // it is destroyed.
        EventBus.getDefault().unregister(this);//取消订阅事件
    }
}
