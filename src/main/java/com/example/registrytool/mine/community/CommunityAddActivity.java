/*
 * Shows a form for adding a building: a name, floor, unit and room ranges chosen through three
 * picker selectors, and optional keepers chosen from a bottom dialog. Pickers and the dialog hand
 * their results back as AnyEventType events on the main thread, told apart by the dataA string;
 * onEventMainThread stores the raw values in fields and shows a label in the matching view.
 * Keepers are loaded once at start from admin/adminUserList. The confirm button checks every
 * range, then sends all values with a PUT to admin/buildingAdd and closes the screen on success.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.example.registrytool.mine.community;

import android.content.Context;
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
import com.example.registrytool.custom.ParamConstant;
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

public class CommunityAddActivity extends BaseRecedeActivity implements View.OnClickListener{

    /**
     * Message code posted to each selector's mHandler right after it is built, before any picker
     * is shown.
     */
    private static final int MSG_LOAD_DATA = 1;
    private CommunityNumSelector communityNumSelector;
    private UnitNumSelector unitNumSelector;
    private HouseNumSelector houseNumSelector;
    private InputMethodManager imm;
    /**
     * Read from the views only when confirm is pressed; communityName is sent as name, while the
     * other three are only checked to be non-empty.
     */
    private String communityName="";
    private String communityNum="";
    private String unitNum="";
    private String houseNum="";
    /**
     * Comma-joined keeper ids from the last dialog selection; an empty string means no keeper and
     * is still sent as keeper.
     */
    private String keeper="";
    /**
     * Raw range bounds set only by selector events; they stay null until the matching event
     * arrives, and confirm refuses to send while any of them is empty. Units have only a count,
     * with no lower bound.
     */
    private String minFloor,floor,unit,minRoom,room;
    /**
     * Keepers of type 2 from the server, filled asynchronously; it stays empty if the request
     * fails or returns none, which blocks the keeper dialog.
     */
    private List<BindingSelectionBean> arrayList = new ArrayList<>();

    @BindView(R.id.cev_community_name) CustomEditView cevCommunityName;//楼座名称
    @BindView(R.id.stv_community_num) MenuStyleTextView stvCommunityNum;//楼层数
    @BindView(R.id.stv_unit_num) MenuStyleTextView stvUnitNum;//单元数
    @BindView(R.id.stv_house_num) MenuStyleTextView stvHouseNum;//门牌号数
    @BindView(R.id.tv_community_confirm) TextView tvCommunityConfirm;
    @BindView(R.id.stv_binding_steward) TextView stvBindingSteward;//绑定管家
    @BindView(R.id.stv_binding_steward_b) TextView stvBindingStewardB;//管家名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields, which every later step reads.
        ButterKnife.bind(this);
        viewViewById(true);

        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_add;
    }

    @Override
    protected String getAppBarTitle() {
        return "添加楼座";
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
    protected void onInstantiation() {
        super.onInstantiation();

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        communityNumSelector = new CommunityNumSelector(mContext);
        // Each selector gets its load message now, before its row can be tapped.
        communityNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        unitNumSelector = new UnitNumSelector(mContext);
        unitNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        houseNumSelector = new HouseNumSelector(mContext);
        houseNumSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        tvCommunityConfirm.setText("立即添加");
        stvCommunityNum.setOnClickListener(this);//楼层数设置
        stvUnitNum.setOnClickListener(this);//单元数设置
        stvHouseNum.setOnClickListener(this);//门牌号设置
        tvCommunityConfirm.setOnClickListener(this);//新增楼座
        stvBindingSteward.setOnClickListener(this);//选择管家

        //limit eaText length ( max - 4 )
        cevCommunityName.getHintRightEditText().setFilters(new InputFilter[]{ new InputFilter.LengthFilter(4) });
        //添加楼座，选择管家
        onAdminAdminUserList();
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard that typing the name may have left open, so it does not sit over the
        // picker or dialog about to show.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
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
        // Checks run in form order and stop at the first gap with a toast; the request is sent
        // only when the name is non-empty and each range has both its label and its stored values.
        case R.id.tv_community_confirm:
            communityName = cevCommunityName.getRightEditText();
            if (TextUtils.isEmpty(communityName)) {
                ToastUtil.showToast(mContext, "请输入楼座名称");
                return;
            }
            communityNum = stvCommunityNum.getRightText();
            // Both the label and the stored bounds are tested; the event handler sets them
            // together only when all four event values are present.
            if (TextUtils.isEmpty(communityNum) || TextUtils.isEmpty(floor) || TextUtils.isEmpty(minFloor)) {
                ToastUtil.showToast(mContext, "请选择楼层数");
                return;
            }
            unitNum = stvUnitNum.getRightText();
            if (TextUtils.isEmpty(unitNum) || TextUtils.isEmpty(unit)) {
                ToastUtil.showToast(mContext, "请选择单元数");
                return;
            }
            houseNum = stvHouseNum.getRightText();
            if (TextUtils.isEmpty(houseNum) || TextUtils.isEmpty(room) || TextUtils.isEmpty(minRoom)) {
                ToastUtil.showToast(mContext, "请选择门牌号");
                return;
            }
            //点击新增楼座
            onAdminBuildingAdd();
            break;
        case R.id.stv_binding_steward: //绑定管家
            // An empty list means the keeper request has not returned, failed, or found no type 2
            // users.
            if (arrayList.size() == 0) {
                ToastUtil.showToast(mContext, "未查询到管家，请先添加管家人员");
                return;
            }
            // The current keeper string goes to the dialog; its choice comes back as a 选择管家 event,
            // not as a return value.
            bottomDialogBottom = new BottomDialogBottom();
            bottomDialogBottom.onBindingRelationDialog(mContext,"选择管家",arrayList,keeper);
            break;
        }
    }

//新增楼座
    private void onAdminBuildingAdd() {
        // mapParam is a shared map from the base class; put replaces the same keys on each
        // attempt, so a retry sends the latest values.
        mapParam.put("name", communityName);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("minFloor", minFloor);
        mapParam.put("room", room);
        mapParam.put("minRoom", minRoom);
        mapParam.put("keeper", keeper);

        // Only onSuccess acts; the start, error and finish callbacks do nothing, so a failed
        // request leaves the form as it was for another try.
        requestPut("admin/buildingAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String bodyData) {
                BaseBean baseBean = JSON.parseObject(bodyData, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());

                // The server message is toasted whatever the code. Code 0 is success:
                // ParamConstant.building is set to 已创建 and the screen closes, while any other code
                // keeps the form open.
                if (baseBean.getCode() == 0) {
                    ParamConstant.building = "已创建";
                    CommunityAddActivity.this.finish();
                }
            }
            @Override
            public void onStart() { }
            @Override
            public void onError() { }
            @Override
            public void onFinish() { }
        });
    }

    /**
     * All four branches test dataA on the same event, so one event updates at most one field
     * group; invalid data only shows a toast and keeps the old values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null && event.getDataA().equals("楼层数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC())
                    || TextUtils.isEmpty(event.getDataD()) || TextUtils.isEmpty(event.getDataE())) {
                ToastUtil.showToast(mContext, "楼层数获取失败，请重试!");
            } else {
                // Example: dataB 1, dataC 1, dataD 20, dataE 20 shows 1-20 and stores minFloor 1
                // and floor 20; B and D make the label, C and E the values sent.
                stvCommunityNum.setRightText(event.getDataB() + "-" + event.getDataD());
                minFloor = event.getDataC();
                floor = event.getDataE();
            }
        }

        if (event != null && event.getDataA().equals("单元数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC())) {
                ToastUtil.showToast(mContext, "单元数获取失败，请重试!");
            } else {
                // Units keep only dataC as the count sent and dataB as the label.
                unit = event.getDataC();
                stvUnitNum.setRightText(event.getDataB());
            }
        }

        if (event != null && event.getDataA().equals("门牌号数")) {
            if (TextUtils.isEmpty(event.getDataB()) || TextUtils.isEmpty(event.getDataC())
                    || TextUtils.isEmpty(event.getDataD()) || TextUtils.isEmpty(event.getDataE())) {
                ToastUtil.showToast(mContext, "门牌号数获取失败，请重试!");
            } else {
                stvHouseNum.setRightText(event.getDataB() + "-" + event.getDataD());
                minRoom = event.getDataC();
                room = event.getDataE();
            }
        }

        if (event != null && event.getDataA().equals("选择管家")) {
            if (event.getSelectionBeans() == null) {
                ToastUtil.showToast(mContext, "管家信息获取失败，请重试!");
            } else {
                int size = event.getSelectionBeans().size();
                // An empty selection clears the keeper, so no keeper is sent.
                if (size == 0) {
                    keeper = "";
                    stvBindingStewardB.setText("");//管家名字
                } else {
                    String userName = "";
                    String userId = "";

                    // Each bean adds its code plus a comma and its name plus 、, and the trailing
                    // separator is cut off below. Example: codes 5 and 8 named A and B give keeper
                    // 5,8 and the label A、B. The list has at least one item here, so the strings
                    // are never empty when cut.
                    for (BindingSelectionBean selectionBean : event.getSelectionBeans()) {
                        userId += selectionBean.getCode() + ",";
                        userName += selectionBean.getName() + "、";
                    }
                    stvBindingStewardB.setText(userName.substring(0,userName.length()-1));
                    keeper = userId.substring(0,userId.length()-1);
                }
            }
        }
    }

//所有管家
    private void onAdminAdminUserList() {
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String bodyData) {
                AdminUserBean adminUserBean = JSON.parseObject(bodyData, AdminUserBean.class);
                // Any non-zero code, missing data or empty list returns early and leaves arrayList
                // empty.
                if (adminUserBean.getCode() != 0) {
                    return;
                }

                AdminUserBean.DataBean dataBean = adminUserBean.getData();
                if (dataBean == null) {
                    return;
                }

                List<AdminUserBean.DataBean.AdminUserListBean> adminUserList = dataBean.getAdminUserList();
                if (adminUserList == null) {
                    return;
                }

                if (adminUserList.size() == 0) {
                    return;
                }

                for (AdminUserBean.DataBean.AdminUserListBean userListBean : adminUserList) {
                    //type参数：2 管家
                    if (userListBean.getType() == 2) {
                        arrayList.add(new BindingSelectionBean("" + userListBean.getId(), userListBean.getName(), userListBean.getHeadUrl(), "0"));
                    }
                }
            }
            @Override
            public void onStart() {   }
            @Override
            public void onError() {    }
            @Override
            public void onFinish() {   }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }
}
