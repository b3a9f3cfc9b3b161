/*
 * Edits one existing building. The form is filled from the Bundle sent by the list screen's edit
 * action. The user can change the floor range, unit count, room range and keepers through pickers
 * and a selection dialog. Choices come back as EventBus events tagged by their first field, and
 * onEventMainThread uses them to update both the shown text and the raw values kept in fields. The
 * keeper candidates are loaded once during setup, and the screen closes only when the update
 * returns code 0.
 */
package com.example.registrytool.mine.community;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.selector.CommunityNumSelector;
import com.example.registrytool.custom.selector.HouseNumSelector;
import com.example.registrytool.custom.selector.UnitNumSelector;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：编辑楼座
 */
public class CommunityRedactActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.cev_community_name)
    CustomEditView cevCommunityName;
    @BindView(R.id.stv_community_num)
    MenuStyleTextView stvCommunityNum;
    @BindView(R.id.stv_unit_num)
    MenuStyleTextView stvUnitNum;
    @BindView(R.id.stv_house_num)
    MenuStyleTextView stvHouseNum;
    @BindView(R.id.tv_community_confirm)
    TextView tvCommunityConfirm;
    @BindView(R.id.stv_binding_steward)
    TextView stvBindingSteward;
    @BindView(R.id.stv_binding_steward_b)
    TextView stvBindingStewardB;
    /**
     * Each selector is sent MSG_LOAD_DATA on its handler during setup and is shown from onClick.
     */
    private CommunityNumSelector communityNumSelector;
    private UnitNumSelector unitNumSelector;
    private HouseNumSelector houseNumSelector;
    private InputMethodManager imm;
    /**
     * Form text read at confirm time. Only communityName is sent; the other three are only checked
     * for being non-empty.
     */
    private String communityName = "";
    private String communityNum = "";
    private String unitNum = "";
    private String houseNum = "";
    /**
     * Keeper candidates (admin users of type 2) for the selection dialog; onAdminAdminUserList
     * appends to this list rather than replacing it.
     */
    private List<BindingSelectionBean> arrayList = new ArrayList<>();

    private static final int MSG_LOAD_DATA = 1;
    private String keeper;//管家id
    private String nameKeeper;//管家名称
    private String id;//楼座id
    /**
     * Raw values sent to the server. They start as the Bundle strings and are replaced by picker
     * events, while the menu views show formatted text.
     */
    private String minFloor;
    private String floor;
    private String unit;
    private String minRoom;
    private String room;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_add;
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑楼座";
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
        //绑定注解
        ButterKnife.bind(this);
        //初始化自定义标题栏
        viewViewById(true);
        // 注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard avoids a double registration, which EventBus rejects with an
            // exception.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // Expects the keys that CommunityManageActivity puts when opening this screen; unit,
        // minRoom and room are compared or parsed below, so they must be present.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        communityName = bundle.getString("name");
        minFloor = bundle.getString("minFloor");
        floor = bundle.getString("floor");
        unit = bundle.getString("unit");
        minRoom = bundle.getString("minRoom");
        room = bundle.getString("room");
        keeper = bundle.getString("keeper");
        nameKeeper= bundle.getString("nameKeeper");

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        tvCommunityConfirm.setText("确定");
        stvCommunityNum.setOnClickListener(this);
        stvUnitNum.setOnClickListener(this);
        stvHouseNum.setOnClickListener(this);
        tvCommunityConfirm.setOnClickListener(this);
        stvBindingSteward.setOnClickListener(this);

        // Limits the building name to 4 characters.
        cevCommunityName.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        //内容回显
        cevCommunityName.setRightEditText(communityName);
        stvCommunityNum.setRightText(minFloor + "层-" + floor + "层");
        // A unit value of "0" is shown as 无, anything else as N个单元.
        if (unit.equals("0")) {
            stvUnitNum.setRightText("无");
        } else {
            stvUnitNum.setRightText(unit + "个单元");
        }
        String roomStart = "";
        String roomEnd = "";
        // Pads single-digit room numbers for display: minRoom "5" and room "12" show as 05户-12户.
        // The parsed numbers serve only this check; the raw strings are kept for sending.
        if (Integer.parseInt(minRoom) < 10) {
            roomStart = "0" + minRoom + "户";
        } else {
            roomStart = minRoom + "户";
        }
        if (Integer.parseInt(room) < 10) {
            roomEnd = "0" + room + "户";
        } else {
            roomEnd = room + "户";
        }
        stvHouseNum.setRightText(roomStart + "-" + roomEnd);

        stvBindingStewardB.setText(nameKeeper);

        // Each selector is created and sent MSG_LOAD_DATA here, before any picker can be opened
        // from onClick.
        communityNumSelector = new CommunityNumSelector(mContext);
        communityNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        unitNumSelector = new UnitNumSelector(mContext);
        unitNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        houseNumSelector = new HouseNumSelector(mContext);
        houseNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        // Loads the keeper candidates now so the dialog has them when the steward row is tapped.
        onAdminAdminUserList();
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard first so it does not cover the picker or dialog that opens next.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (v.getId()) {
            case R.id.stv_community_num:
                communityNumSelector.showPickerView();
                break;
            case R.id.stv_unit_num:
                unitNumSelector.showPickerView();
                break;
            case R.id.stv_house_num:
                houseNumSelector.showPickerView();
                break;
            case R.id.stv_binding_steward:
                // If the keeper list has not loaded or holds no type-2 users, a toast is shown
                // instead of the dialog.
                if (arrayList.size() == 0) {
                    ToastUtil.showToast(mContext, "未查询到管家，请先添加管家人员");
                    return;
                }
                bottomDialogBottom = new BottomDialogBottom();
                // The current comma-separated keeper ids go along with the candidates; the user's
                // choice comes back as a 选择管家 event.
                bottomDialogBottom.onBindingRelationDialog(mContext, "选择管家", arrayList, keeper);
                break;
            case R.id.tv_community_confirm:
                // Each check looks at both the shown text and the stored raw value. The first one
                // missing shows a toast and stops before any request is sent.
                communityName = cevCommunityName.getRightEditText();
                if (TextUtils.isEmpty(communityName)) {
                    ToastUtil.showToast(mContext, "请输入楼座名称");
                    return;
                }
                communityNum = stvCommunityNum.getRightText();
                if (TextUtils.isEmpty(communityNum) || TextUtils.isEmpty(floor)) {
                    ToastUtil.showToast(mContext, "请选择楼层数");
                    return;
                }
                unitNum = stvUnitNum.getRightText();
                if (TextUtils.isEmpty(unitNum) || TextUtils.isEmpty(unit)) {
                    ToastUtil.showToast(mContext, "请选择单元数");
                    return;
                }
                houseNum = stvHouseNum.getRightText();
                if (TextUtils.isEmpty(houseNum) || TextUtils.isEmpty(room)) {
                    ToastUtil.showToast(mContext, "请选择门牌号");
                    return;
                }
                onAdminBuildingUpdate();
                break;
        }
    }


    /**
     * 功能描述：编辑楼座
     */
    private void onAdminBuildingUpdate() {
        //id    楼座id
        //name  楼座名称
        //minFloor     楼层数起始
        //floor    楼层数结尾
        //unit    单元数
        //minRoom    门牌号起始
        //room    门牌号结尾
        //keeper    管家id
        mapParam.put("id", id);
        // Sends the raw field values, not the display text. For example, a room range shown as
        // 05户-12户 and left unchanged goes out as minRoom "5" and room "12".
        mapParam.put("name", communityName);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("minFloor", minFloor);
        mapParam.put("room", room);
        mapParam.put("minRoom", minRoom);
        // keeper may be an empty string after all keepers were cleared in the dialog.
        mapParam.put("keeper", keeper);
        requestPut("admin/buildingUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Any other code keeps the screen open with the server message shown, so the user
                // can correct the form and send again.
                if (baseBean.getCode() == 0) {
                    finish();
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //接收消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // dataA names the picker. For the floor range, dataB and dataD are display text, and dataC
        // and dataE are the start and end values stored for sending. Any empty part rejects the
        // whole event and keeps the previous values.
        if (event != null && event.getDataA().equals("楼层数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC()) || TextUtils.isEmpty(event.getDataD()) || TextUtils.isEmpty(event.getDataE())) {
                ToastUtil.showToast(mContext, "楼层数获取失败，请重试!");
                return;
            }
            stvCommunityNum.setRightText(event.getDataB() + "-" + event.getDataD());
            minFloor = event.getDataC();
            floor = event.getDataE();
        }
        if (event != null && event.getDataA().equals("单元数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC())) {
                ToastUtil.showToast(mContext, "单元数获取失败，请重试!");
                return;
            }
            // For units, dataB is the display text and dataC the count stored in unit.
            unit = event.getDataC();
            stvUnitNum.setRightText(event.getDataB());
        }
        if (event != null && event.getDataA().equals("门牌号数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC()) || TextUtils.isEmpty(event.getDataD()) || TextUtils.isEmpty(event.getDataE())) {
                ToastUtil.showToast(mContext, "门牌号数获取失败，请重试!");
                return;
            }
            // Same layout as the floor event: display text comes from dataB and dataD, and the raw
            // room range from dataC and dataE.
            stvHouseNum.setRightText(event.getDataB() + "-" + event.getDataD());
            minRoom = event.getDataC();
            room = event.getDataE();
        }
        if (event != null && event.getDataA().equals("选择管家")) {
            // A null list is treated as a failure, while an empty list means all keepers were
            // cleared.
            if (event.getSelectionBeans() == null) {
                ToastUtil.showToast(mContext, "管家信息获取失败，请重试!");
                return;
            }
            if (event.getSelectionBeans().size() == 0) {
                keeper = "";
                stvBindingStewardB.setText("");
                return;
            }
            String idBack = "";
            String nameBack = "";
            // Joins codes with commas and names with 、, then strips the trailing separator, so
            // codes 3 and 7 give keeper "3,7".
            for (BindingSelectionBean bean : event.getSelectionBeans()) {
                idBack += bean.getCode() + ",";
                nameBack += bean.getName() + "、";
            }
            stvBindingStewardB.setText(nameBack.substring(0, nameBack.length() - 1));
            keeper = idBack.substring(0, idBack.length() - 1);
        }
    }

    /**
     * 功能描述：获取账号管理信息
     */
    private void onAdminAdminUserList() {
        // Appends every admin user of type 2 to arrayList. On a non-zero code or empty data
        // nothing is added and no message is shown.
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                AdminUserBean adminUserBean = JSON.parseObject(response, AdminUserBean.class);
                if (adminUserBean.getCode() == 0) {
                    AdminUserBean.DataBean data = adminUserBean.getData();
                    if (data == null) {
                        return;
                    }
                    if (data.getAdminUserList() == null) {
                        return;
                    }
                    if (data.getAdminUserList().size() == 0) {
                        return;
                    }
                    for (AdminUserBean.DataBean.AdminUserListBean bean : data.getAdminUserList()) {
                        if (bean.getType() == 2) {
                            //该账号是管家，添加
                            arrayList.add(new BindingSelectionBean(bean.getId() + "", bean.getName(), bean.getHeadUrl(), "0"));
                        }
                    }
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregistering balances the registration in onCreate, so the bus stops delivering events
        // to this destroyed screen.
        super.onDestroy();
        // 取消注册订阅者
        EventBus.getDefault().unregister(this);
    }
}
