/*
 * Collects the details of a new gate post and submits them to the admin/gateAdd endpoint. On
 * startup it loads the guard users and the buildings into two selection lists, which back the
 * bottom-sheet pickers. Results from the pickers, the map and the time selector come back as
 * EventBus events tagged by their first data field. The event handler copies each result into a
 * request field and updates the matching row label. Bluetooth device ids are read from a shared
 * static list in ParamConstant on every onResume. Confirm checks the form in a fixed order,
 * derives registeType from the target label, and sends the request.
 */
package com.example.registrytool.mine.gate;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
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
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.GateBluetoothBean;
import com.example.registrytool.bean.GateQRCodeBean;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks for every clickable row and for the confirm button through the single onClick
 * switch.
 */
public class GateAddActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.cev_gate_name)
    CustomEditView cevGateName;
    @BindView(R.id.stv_gate_location)
    MenuStyleTextView stvGateLocation;
    @BindView(R.id.stv_gate_watch_over)
    SwitchStyleTextView stvGateWatchOver;
    @BindView(R.id.stv_gate_register_condition)
    SwitchStyleTextView stvGateRegisterCondition;
    @BindView(R.id.ll_register_condition)
    LinearLayout llRegisterCondition;
    @BindView(R.id.stv_register_time)
    MenuStyleTextView stvRegisterTime;
    @BindView(R.id.stv_register_target)
    MenuStyleTextView stvRegisterTarget;
    @BindView(R.id.stv_binding_steward)
    MenuStyleTextView stvBindingSteward;
    @BindView(R.id.stv_binding_bluetooth)
    TextView stvBindingBluetooth;
    @BindView(R.id.stv_binding_bluetooth_b)
    TextView stvBindingBluetoothB;
    @BindView(R.id.tv_entrance_facility)
    MenuStyleTextView tvEntranceFacility;
    @BindView(R.id.tv_exit_facility)
    MenuStyleTextView tvExitFacility;
    @BindView(R.id.stv_register_radius)
    MenuStyleTextView stvRegisterRadius;
    @BindView(R.id.tv_gate_confirm)
    TextView tvGateConfirm;

    /**
     * These fields are filled by onClick at confirm time or by the event handler, and
     * onAdminGateAdd reads them when it builds the request.
     */
    private String name;
    private String address;
    private String longitude;
    private String latitude;
    private String isGuard;
    private String isRegiste;
    private String registeBeginHour;
    private String registeBeginMinute;
    private String registeEndHour;
    private String registeEndMinute;
    private String registeType;
    /**
     * The empty default for keeper and buildingIds is sent as-is when nothing is picked; an empty
     * buildingIds goes with the radius label "全部" set in onInstantiation and restored on an empty
     * range selection.
     */
    private String keeper = "";
    private String buildingIds = "";
    /**
     * When onResume finds no matching entry in the shared Bluetooth list, these ids stay "0" and
     * are sent that way.
     */
    private String blueToothIn = "0";
    private String blueToothOut = "0";
    private String blueToothGuardDevice = "0";

    /**
     * Shows the time picker; its chosen range arrives back as a "登记时间" event rather than through a
     * return value.
     */
    private RegisterTimeSelector registerTimeSelector;
    private String registerTime;
    private String registerTarget;
    private InputMethodManager imm;
    /**
     * Sent once to the selector's handler right after the selector is constructed.
     */
    private static final int MSG_LOAD_DATA = 0x000001;

    @Override
    protected String getAppBarTitle() {
        return "添加门岗";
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
    protected int getLayoutResId() {
        return R.layout.activity_gate_add;
    }

    /**
     * ButterKnife.bind must run first because every statement after it dereferences a bound view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Gate names are limited to 10 characters at input time.
        cevGateName.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // The location, guard and range labels are capped at two lines and end with an ellipsis,
        // so long addresses or joined names don't stretch the rows.
        stvGateLocation.getHintRightTv().setMaxLines(2);
        stvGateLocation.getHintRightTv().setMaxEms(10);
        stvGateLocation.getHintRightTv().setEllipsize(TextUtils.TruncateAt.END);
        stvBindingSteward.getHintRightTv().setMaxLines(2);
        stvBindingSteward.getHintRightTv().setMaxEms(10);
        stvBindingSteward.getHintRightTv().setEllipsize(TextUtils.TruncateAt.END);
        stvRegisterRadius.getHintRightTv().setMaxLines(2);
        stvRegisterRadius.getHintRightTv().setMaxEms(10);
        stvRegisterRadius.getHintRightTv().setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Both list requests start here and fill their lists asynchronously. Until a response arrives,
     * the guard and range rows show their "not found" toast instead of opening a picker.
     */
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //时间选择器初始化
        registerTimeSelector = new RegisterTimeSelector(mContext);
        registerTimeSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        tvGateConfirm.setText("立即添加");
        stvGateLocation.setOnClickListener(this);
        tvGateConfirm.setOnClickListener(this);
        stvRegisterTime.setOnClickListener(this);
        stvRegisterTarget.setOnClickListener(this);
        stvBindingSteward.setOnClickListener(this);
        tvEntranceFacility.setOnClickListener(this);
        tvExitFacility.setOnClickListener(this);
        stvRegisterRadius.setOnClickListener(this);
        stvBindingBluetooth.setOnClickListener(this);
        onAdminAdminUserList();
        onAdminBuildingList();
        // "全部" pairs with the empty buildingIds default, so the row already shows the meaning of
        // an empty range before anything is chosen.
        stvRegisterRadius.setRightText("全部");
    }

    /**
     * Runs again each time the activity comes back into view, including after the Bluetooth
     * binding screen. It rebuilds the label from the shared static list. An empty list leaves both
     * the label and the ids untouched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ParamConstant.arrayListBluetooth.size() != 0) {
            String text = "";
            for (GateBluetoothBean gateBluetoothBean : ParamConstant.arrayListBluetooth) {
                // Only entries whose type is 1 contribute their names to the label. Every entry,
                // whatever its type, still sets an id through its title: "入口设备" sets the entrance
                // id, "出口设备" sets the exit id, and any other title sets the guard-device id.
                if (gateBluetoothBean.getType() == 1) {
                    text = text + gateBluetoothBean.getName() + "、";
                }
                if (gateBluetoothBean.getTitle().equals("入口设备")) {
                    blueToothIn = gateBluetoothBean.getId();
                } else if (gateBluetoothBean.getTitle().equals("出口设备")) {
                    blueToothOut = gateBluetoothBean.getId();
                } else {
                    blueToothGuardDevice = gateBluetoothBean.getId();
                }
            }
            // Drops the trailing "、". For example, names A and B give "A、B、", which becomes "A、B".
            if (!TextUtils.isEmpty(text)) {
                text = text.substring(0, text.length() - 1);
            }
            stvBindingBluetoothB.setText(text);
        }
    }

    /**
     * Guard users and sorted buildings in the shape the pickers take. Responses only ever append
     * to these lists.
     */
    private List<BindingSelectionBean> arrayList = new ArrayList<>();
    private List<BindingSelectionBean> arrayBuildingList = new ArrayList<>();

    /**
     * Hides the soft keyboard first, so a picker or dialog doesn't open under the keyboard left
     * over from the name field.
     */
    @Override
    public void onClick(View v) {
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (v.getId()) {
            case R.id.stv_gate_location:
                // Assigned to the field, so the register-target case below calls the instance held
                // there.
                bottomDialogBottom = new BottomDialogBottom();
                final Dialog finalDialog;
                // The explanation dialog is shown only while the location permissions are not yet
                // held. finalDialog is final so the anonymous listener can capture it and dismiss
                // it in both outcomes.
                if (!checkSelfPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                    //获取位置权限
                    finalDialog = bottomDialogBottom.onPermissionDialog(mContext, "获取Wi-Fi或移动网络来获得位置信息权限，用于获取当前位置来选择门岗位置\n" + "\n" + "获取GPS、Wi-Fi或者移动网络来获得位置信息权限，用于获取当前位置来选择门岗位置");
                } else {
                    finalDialog = null;
                }
                // Acp asks for both location permissions. Whichever callback fires first closes
                // the explanation dialog before acting.
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (null != finalDialog) {
                            finalDialog.dismiss();
                        }
                        // The map dialog reports the chosen place as a "小区地址" event, which
                        // supplies both the label and the coordinates.
                        new TencentMapsView().onTencentMapsDialog(mContext);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (null != finalDialog) {
                            finalDialog.dismiss();
                        }
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                    }
                });
                break;
            case R.id.stv_register_time:
                //显示时间选择器
                registerTimeSelector.showPickerView();
                break;
            case R.id.stv_register_target:
                //登记对象设置
                bottomDialogBottom.onRegisterTargetDialog(mContext);
                break;
            case R.id.stv_register_radius:
                // Returning here skips creating the dialog, so an empty building list never opens
                // an empty picker.
                if (arrayBuildingList.size() == 0) {
                    ToastUtil.showToast(mContext, "未查询到楼座，请先添加楼座");
                    return;
                }
                bottomDialogBottom = new BottomDialogBottom();
                // The current buildingIds string is handed to the dialog together with the
                // building list.
                bottomDialogBottom.onRegisterRadiusDialog(mContext, "登记范围", arrayBuildingList, buildingIds);
                break;
            case R.id.stv_binding_steward:
                if (arrayList.size() == 0) {
                    ToastUtil.showToast(mContext, "未查询到门卫，请先添加门卫人员");
                    return;
                }
                // Gets the same empty-list guard as the range picker; the current keeper codes are
                // passed in alongside the guard list.
                bottomDialogBottom = new BottomDialogBottom();
                bottomDialogBottom.onBindingRelationDialog(mContext, "选择门卫", arrayList, keeper);
                break;
            case R.id.stv_binding_bluetooth:
                // This screen's result is not delivered through an event; onResume picks it up
                // from ParamConstant.
                enterActivity(GateAddBluetoothActivity.class);
                break;
            case R.id.tv_gate_confirm:
                // The checks run in order, and the first failing one shows its toast and returns,
                // so only one problem is reported per tap.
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
                // A filled address label isn't enough: the coordinates are set only by a valid
                // "小区地址" event, so both must be present.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    ToastUtil.showToast(mContext, "小区地址异常，请重新选择小区地址");
                    return;
                }
                //登记时间
                registerTime = stvRegisterTime.getRightText();
                if (TextUtils.isEmpty(registerTime)) {
                    ToastUtil.showToast(mContext, "请选择登记时间");
                    return;
                }
                //登记对象
                registerTarget = stvRegisterTarget.getRightText();
                if (TextUtils.isEmpty(registerTarget)) {
                    ToastUtil.showToast(mContext, "请选择登记对象");
                    return;
                }
                isRegiste = "1";
                // The label maps to a type code as follows: "仅限行人" gives "1", "仅限车辆" gives "2",
                // and any other non-empty label gives "4".
                if (registerTarget.equals("仅限行人")) {
                    registeType = "1";
                } else if (registerTarget.equals("仅限车辆")) {
                    registeType = "2";
                } else {
                    registeType = "4";
                }
                onAdminGateAdd();
                break;
            default:
                break;
        }
    }

    /**
     * Writes into mapParam, the same map the two list requests passed, so each put overwrites the
     * key for this request. isGuard and isRegiste are sent as the literal "1". The guard-device id
     * goes under the key "guardDevice".
     */
    private void onAdminGateAdd() {
        mapParam.put("name", name);
        mapParam.put("address", address);
        mapParam.put("longitude", longitude);
        mapParam.put("latitude", latitude);
        mapParam.put("isGuard", "1");
        mapParam.put("isRegiste", "1");
        mapParam.put("registeBeginHour", registeBeginHour);
        mapParam.put("registeBeginMinute", registeBeginMinute);
        mapParam.put("registeEndHour", registeEndHour);
        mapParam.put("registeEndMinute", registeEndMinute);
        mapParam.put("registeType", registeType);
        mapParam.put("keeper", keeper);
        mapParam.put("buildingIds", buildingIds);
        mapParam.put("blueToothIn", blueToothIn);
        mapParam.put("blueToothOut", blueToothOut);
        mapParam.put("guardDevice", blueToothGuardDevice);
        requestPut("admin/gateAdd", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String bodyResponse) {
                // The server message is toasted before the code is checked, so failures show their
                // message too. A code of 0 is treated as success.
                GateQRCodeBean gateBean = JSON.parseObject(bodyResponse, GateQRCodeBean.class);
                ToastUtil.showToast(mContext, gateBean.getMsg());
                if (gateBean.getCode() == 0) {
                    // Unless ParamConstant.QuickB equals "创建", the QR screen opens with the gate
                    // name, the returned base64 data and addGate "false". Either way, Quick is set
                    // to "已创建" and the activity finishes.
                    if (!ParamConstant.QuickB.equals("创建")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", name);
                        bundle.putString("base64", gateBean.getData().getBase64());
                        bundle.putString("addGate", "false");
                        enterActivity(bundle, GateQuickMarkActivity.class);
                    }
                    ParamConstant.Quick = "已创建";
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
     * Delivered on the main thread, so views can be updated directly. Each block matches on
     * getDataA and reads its payload from the later data fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // For a location event, B is the address label, C the longitude and D the latitude. If any
        // of them is empty, the event is rejected and the previous values are kept.
        if (event != null && event.getDataA().equals("小区地址")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC()) || TextUtils.isEmpty(event.getDataD())) {
                ToastUtil.showToast(mContext, "选择小区地址获取失败，请重试");
                return;
            }
            longitude = event.getDataC();
            latitude = event.getDataD();
            stvGateLocation.setRightText(event.getDataB());
        }
        if (event != null && event.getDataA().equals("登记对象")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "楼层数获取失败，请重试!");
                return;
            }
            stvRegisterTarget.setRightText(event.getDataB());
        }
        // Because && binds tighter than ||, this rejects the event when B is empty or when C, D
        // and E are all empty. B to E are the begin hour, begin minute, end hour and end minute;
        // for example, 8, 30, 18, 0 gives the label "8时30分 - 18时0分".
        if (event != null && event.getDataA().equals("登记时间")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC()) && TextUtils.isEmpty(event.getDataD()) && TextUtils.isEmpty(event.getDataE())) {
                ToastUtil.showToast(mContext, "设置登记时间失败，请重试!");
                return;
            }
            registeBeginHour = event.getDataB();
            registeBeginMinute = event.getDataC();
            registeEndHour = event.getDataD();
            registeEndMinute = event.getDataE();
            stvRegisterTime.setRightText(event.getDataB() + "时" + event.getDataC() + "分" + " - " + event.getDataD() + "时" + event.getDataE() + "分");
        }
        // The empty-list guard makes the trailing-character trims below safe. For example, codes 3
        // and 7 with names A and B give keeper "3,7" and the label "A、B".
        if (event != null && event.getDataA().equals("选择门卫")) {
            if (event.getSelectionBeans() == null || event.getSelectionBeans().size() == 0) {
                ToastUtil.showToast(mContext, "门卫信息获取失败，请重试!");
                return;
            }
            String code = "";
            String name = "";
            for (BindingSelectionBean selectionBean : event.getSelectionBeans()) {
                code = code + selectionBean.getCode() + ",";
                name = name + selectionBean.getName() + "、";
            }
            code = code.substring(0, code.length() - 1);
            keeper = code;
            name = name.substring(0, name.length() - 1);
            stvBindingSteward.setRightText(name);
        }
        // A null list is rejected, but an empty list means no buildings were picked. In that case
        // buildingIds is cleared and the label goes back to "全部".
        if (event != null && event.getDataA().equals("登记范围")) {
            if (event.getSelectionBeans() == null) {
                ToastUtil.showToast(mContext, "门卫信息获取失败，请重试!");
                return;
            }
            List<BindingSelectionBean> beans = event.getSelectionBeans();
            if (beans.size() == 0) {
                buildingIds = "";
                stvRegisterRadius.setRightText("全部");
                return;
            }
            String code = "";
            String name = "";
            for (BindingSelectionBean selectionBean : beans) {
                code = code + selectionBean.getCode() + ",";
                name = name + selectionBean.getName() + "、";
            }
            code = code.substring(0, code.length() - 1);
            buildingIds = code;
            // The label shows only the count; for example, three buildings give "3个楼座".
            stvRegisterRadius.setRightText(beans.size() + "个楼座");
        }
    }

    /**
     * Each early return (a nonzero code, null data, or a null or empty list) leaves arrayList
     * empty, which makes the guard row show its toast. Only users whose type is 1 become options,
     * with the id turned into a string.
     */
    private void onAdminAdminUserList() {
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String bodyResponse) {
                AdminUserBean adminUserBean = JSON.parseObject(bodyResponse, AdminUserBean.class);
                if (adminUserBean.getCode() != 0) {
                    return;
                }
                AdminUserBean.DataBean adminDataBean = adminUserBean.getData();
                if (adminDataBean == null) {
                    return;
                }
                if (adminDataBean.getAdminUserList() == null) {
                    return;
                }
                if (adminDataBean.getAdminUserList().size() == 0) {
                    return;
                }
                for (AdminUserBean.DataBean.AdminUserListBean adminUserListBean : adminDataBean.getAdminUserList()) {
                    if (adminUserListBean.getType() == 1) {
                        arrayList.add(new BindingSelectionBean(adminUserListBean.getId() + "", adminUserListBean.getName(), adminUserListBean.getHeadUrl(), "0"));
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
     * Uses the same early-return rules as the user list. The buildings are sorted before they are
     * copied, so the picker shows them in comparator order.
     */
    private void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String bodyResponse) {
                BuildingBean taskIndexBean = JSON.parseObject(bodyResponse, BuildingBean.class);
                if (taskIndexBean.getCode() != 0) {
                    return;
                }
                BuildingBean.DataBean adminDataBean = taskIndexBean.getData();
                if (adminDataBean == null) {
                    return;
                }
                if (adminDataBean.getBuildingList() == null) {
                    return;
                }
                if (adminDataBean.getBuildingList().size() == 0) {
                    return;
                }
                List<BuildingBean.DataBean.BuildingListBean> bean = adminDataBean.getBuildingList();
                //按照楼座的名字排序
                Collections.sort(bean, new BuildingComparator());
                for (BuildingBean.DataBean.BuildingListBean buildingListBean : bean) {
                    arrayBuildingList.add(new BindingSelectionBean(buildingListBean.getId() + "", buildingListBean.getName(), "", "0"));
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    // 自定义比较器
    class BuildingComparator implements Comparator<BuildingBean.DataBean.BuildingListBean> {
        /**
         * Names starting with a digit come first and are ordered by the numeric value of their
         * leading digit run, so "2号楼" comes before "10号楼" even though "10" sorts before "2" as
         * text. The rest are compared by the pinyin initial of their first character, ignoring
         * case. charAt(0) requires every name to be non-empty.
         */
        @Override
        public int compare(BuildingBean.DataBean.BuildingListBean b1, BuildingBean.DataBean.BuildingListBean b2) {
            String s1 = b1.getName();
            String s2 = b2.getName();

            // 检查是否以数字开头
            boolean startsWithNumber1 = Character.isDigit(s1.charAt(0));
            boolean startsWithNumber2 = Character.isDigit(s2.charAt(0));

            // 数字开头的名字排在前面
            if (startsWithNumber1 && !startsWithNumber2) {
                return -1;
            } else if (!startsWithNumber1 && startsWithNumber2) {
                return 1;
            } else if (startsWithNumber1 && startsWithNumber2) {
                // 如果两者都以数字开头，比较数字部分
                int num1 = Integer.parseInt(extractNumberFromStart(s1));
                int num2 = Integer.parseInt(extractNumberFromStart(s2));
                return Integer.compare(num1, num2);
            }

            // 其余名字按照首字的拼音首字母排序
            String firstLetter1 = PinyinUtils.getFirstLetter(s1.substring(0, 1));
            String firstLetter2 = PinyinUtils.getFirstLetter(s2.substring(0, 1));
            return firstLetter1.compareToIgnoreCase(firstLetter2);
        }

        // 从字符串开头提取数字部分
        private String extractNumberFromStart(String s) {
            // Appends digits until the first non-digit; for example, "12A3" gives "12". It is
            // called only when the name starts with a digit, so the result is never empty when it
            // reaches parseInt.
            StringBuilder numberStr = new StringBuilder();
            for (char ch : s.toCharArray()) {
                if (Character.isDigit(ch)) {
                    numberStr.append(ch);
                } else {
                    break;
                }
            }
            return numberStr.toString();
        }
    }
}
