/*
 * Shows one registration record passed in the intent and lets the signed-in admin act on it.
 * onInstantiation reads the Registry extra and the login data stored through SPUtil. It fills the
 * detail rows, hides rows whose values are empty, and sets the action button's text from the
 * record status and the admin type. onClick later branches on that same button text, so the labels
 * set in onInstantiation decide which request is sent. Each request puts the record id into the
 * inherited mapParam, calls requestPut, shows the server message and closes the screen; the audit
 * pass closes it only when the code is 0.
 */
package com.example.registrytool.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.bluetooth.BluetoothUtils;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class RegistrationDetailsUndoneActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.tv_undone_post)
    TextView tvUndonePost;
    @BindView(R.id.tv_undone_name)
    MenuCentreTextView tvUndoneName;
    @BindView(R.id.tv_undone_post_exam_name)
    TextView tvUndonePostExamName;
    @BindView(R.id.tv_undone_plate_number)
    MenuCentreTextView tvUndonePlateNumber;
    @BindView(R.id.tv_undone_phone)
    MenuCentreTextView tvUndonePhone;
    @BindView(R.id.tv_undone_location)
    MenuCentreTextView tvUndoneLocation;
    @BindView(R.id.tv_undone_visitor)
    MenuCentreTextView tvUndoneVisitor;
    @BindView(R.id.tv_undone_reasons)
    MenuCentreTextView tvUndoneReasons;
    @BindView(R.id.tv_undone_type)
    MenuCentreTextView tvUndoneType;
    @BindView(R.id.mtv_affiliated_unit)
    MenuCentreTextView mtvAffiliatedUnit;
    @BindView(R.id.mtv_postscript)
    MenuCentreTextView mtvPostscript;
    @BindView(R.id.mtv_id_number)
    MenuCentreTextView mtvIdNumber;
    @BindView(R.id.rv_registration_details_undone)
    RecyclerView recyclerView;
    @BindView(R.id.tv_undone_permit_through)
    TextView tvUndonePermitThrough;
    @BindView(R.id.tv_undone_post_create_name)
    TextView tvUndonePostCreateName;
    @BindView(R.id.tv_details_reject)
    TextView tvDetailsReject;
    @BindView(R.id.tv_error_correction)
    TextView tvErrorCorrection;
    @BindView(R.id.tv_undone_historical_visit)
    MenuCentreTextView tvUndoneHistoricalVisit;

    /**
     * Record status copied from registry; only "0" and "2" change the action button, and any other
     * value leaves its layout text.
     */
    private String status;
    private Registry registry;
    /**
     * Record id, sent as the "id" parameter by each of the three requests.
     */
    private String id;
    /**
     * Admin part of the stored login data; its type decides which label and which buttons the
     * status switch shows.
     */
    private LoginBean.DataBean.AdminBean adminBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_details_undone;
    }

    @Override
    protected String getAppBarTitle() {
        return "详情";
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
        // The BindView fields stay null until this call assigns them, so views must not be touched
        // before it.
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // getExtras() must not be null here; without a "registry" extra the method returns early,
        // leaving the layout unfilled and no click listeners attached.
        registry = (Registry) getIntent().getExtras().getSerializable("registry");
        if (registry == null) {
            return;
        }
        id = registry.getId();
        status = registry.getStatus();

        String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class);

        // With no parsed login data, the stored token and login are cleared and the login screen
        // is opened, so nothing below runs without an admin.
        if (dataBean == null) {//登录信息为空的情况
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }

        adminBean = dataBean.getAdmin();

        // Status "0": admin types 1, 5 and 3 get the "放行" label and the reject button, while other
        // types get "待放行" on another background. Status "2": types 1 and 5 get "待审核" and other
        // types get "审核通过". For example, status "2" with type 3 shows "审核通过", which onClick maps
        // to onExamRegistryPass.
        switch (status) {
            case "0"://待放行
                if (adminBean.getType() == 1 || adminBean.getType() == 5 || adminBean.getType() == 3) {
                    tvDetailsReject.setVisibility(View.VISIBLE);
                    tvUndonePermitThrough.setText("放行");
                    tvUndonePermitThrough.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvUndonePermitThrough.setBackgroundResource(R.drawable.button_blue_five_button);
                } else {
                    tvDetailsReject.setVisibility(View.GONE);
                    tvUndonePermitThrough.setText("待放行");
                    tvUndonePermitThrough.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvUndonePermitThrough.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                }
                break;
            case "2"://待审核
                if (adminBean.getType() == 1 || adminBean.getType() == 5) {
                    tvDetailsReject.setVisibility(View.GONE);
                    tvUndonePermitThrough.setText("待审核");
                    tvUndonePermitThrough.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvUndonePermitThrough.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                } else {
                    tvDetailsReject.setVisibility(View.GONE);
                    tvUndonePermitThrough.setText("审核通过");
                    tvUndonePermitThrough.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvUndonePermitThrough.setBackgroundResource(R.drawable.button_light_pass_five_b_button);
                }
                break;
            default:
        }

        // userType 1 shows the plate row with the vehicle name, and any other value shows the name
        // row. The row not chosen is left at its layout visibility.
        if (registry.getUserType() == 1) {
            tvUndonePlateNumber.setVisibility(View.VISIBLE);
            tvUndonePlateNumber.setRightText(registry.getVehicleName());
        } else {
            tvUndoneName.setVisibility(View.VISIBLE);
            tvUndoneName.setRightText(registry.getName());
        }

        // createType 2 and 3 share the same label, and every value other than 1, 2 or 3 falls to
        // the last branch.
        if (registry.getCreateType() == 1) { //1,访客登记;2、3,内部登记;其余,邀约登记
            tvUndonePost.setText("访客登记");
        } else if (registry.getCreateType() == 2) {
            tvUndonePost.setText("内部登记");
        } else if (registry.getCreateType() == 3) {
            tvUndonePost.setText("内部登记");
        } else {
            tvUndonePost.setText("邀约登记");
        }

        // Phone is set without an empty check, unlike the rows below it.
        tvUndonePhone.setRightText(registry.getMobile());
        if (TextUtils.isEmpty(registry.getAddress())) {//如果是空
            tvUndoneLocation.setVisibility(View.GONE);
        } else {
            tvUndoneLocation.setRightText(registry.getAddress());
        }

        if (TextUtils.isEmpty(registry.getReason())) {//如果是空
            tvUndoneReasons.setVisibility(View.GONE);
        } else {
            tvUndoneReasons.setRightText(registry.getReason());
        }

        // Made visible explicitly when filled, so it does not depend on the layout's starting
        // visibility.
        if (TextUtils.isEmpty(registry.getVisitPerson())) {
            tvUndoneVisitor.setVisibility(View.GONE);
        } else {
            tvUndoneVisitor.setRightText(registry.getVisitPerson());
            tvUndoneVisitor.setVisibility(View.VISIBLE);
        }

        tvUndoneType.setRightText(registry.getType());
        // Visit count followed by "次"; a count of 4 shows "4次".
        tvUndoneHistoricalVisit.setRightText((registry.getRegHistoryNum()) + "次");

        // Creator name is shown in parentheses only when present; otherwise the view keeps its
        // layout text.
        if (!TextUtils.isEmpty(registry.getCreateName())) {
            tvUndonePostCreateName.setText("(" + registry.getCreateName() + ")");
        }

        // Auditor name falls back to "无" when empty, so this line is always filled.
        tvUndonePostExamName.setText("审核人：" + (TextUtils.isEmpty(registry.getExamName()) ? "无" : registry.getExamName()));

        if (TextUtils.isEmpty(registry.getDepartment())) {
            mtvAffiliatedUnit.setVisibility(View.GONE);
        } else {
            mtvAffiliatedUnit.setVisibility(View.VISIBLE);
            mtvAffiliatedUnit.setRightText(registry.getDepartment() + "");
        }

        // The remark row follows the district switch in the login data, not the record. With
        // switch 1 it is shown even for an empty remark, which then reads "无".
        if (dataBean.getDistrictDetail().getRemarkSwitch() == 1) {
            mtvPostscript.setVisibility(View.VISIBLE);
            String remark;
            if (!TextUtils.isEmpty(registry.getRemark())) {
                remark = registry.getRemark();
            } else
                remark = "无";
            mtvPostscript.setRightText(remark);
        } else {
            mtvPostscript.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(registry.getIdNumber())) {
            mtvIdNumber.setVisibility(View.GONE);
        } else {
            mtvIdNumber.setVisibility(View.VISIBLE);
            mtvIdNumber.setRightText(registry.getIdNumber() + "");
        }

        // Listeners are attached only after every view is filled, so an early return above leaves
        // all three buttons inert.
        tvUndonePermitThrough.setOnClickListener(this);
        tvDetailsReject.setOnClickListener(this);
        tvErrorCorrection.setOnClickListener(this);
        // Tags from registry.getArrayList() are laid out three per row; for example, 5 tags fill
        // one row of 3 and one row of 2.
        MyDataAdapter adapter = new MyDataAdapter(R.layout.item_home_data_label_view, registry.getArrayList());
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each string becomes the text of the item's tv_visitor_marker_b view, which is set visible on
     * every bind.
     */
    private class MyDataAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {

        public MyDataAdapter(int layoutResId, ArrayList<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tvVisitorMarkerB = helper.getView(R.id.tv_visitor_marker_b);
            tvVisitorMarkerB.setText(item);
            tvVisitorMarkerB.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_undone_permit_through:
                // Branches on the label text, not on status. "待审核" and "待放行" only toast, "审核通过"
                // sends the audit pass, and any other text, such as "放行", sends the release.
                if (tvUndonePermitThrough.getText().toString().equals("待审核")) {
                    ToastUtil.showToast(mContext, "无法操作");
                } else if (tvUndonePermitThrough.getText().toString().equals("待放行")) {
                    ToastUtil.showToast(mContext, "无法操作");
                } else if (tvUndonePermitThrough.getText().toString().equals("审核通过")) {
                    onExamRegistryPass();
                } else {
                    onAdminRegistryRelease();
                }

                break;
            case R.id.tv_details_reject:
                onRegistryRebut();
                break;
            case R.id.tv_error_correction:
                // Opens EstablishRegisterActivity with type "2" and the full record for
                // re-editing, then finishes this screen.
                Bundle bundle = new Bundle();
                bundle.putString("id", registry.getId());
                bundle.putString("type", "2");//判断是重新编辑
                bundle.putSerializable("registry", registry);
                enterActivity(bundle, EstablishRegisterActivity.class);
                finish();
                break;
        }
    }

    /**
     * Sends the reject request. onSuccess shows the server message, logs an analytics event only
     * for code 0, and finishes whatever the code. onError does nothing, so the screen stays open.
     */
    private void onRegistryRebut() {
        mapParam.put("id", id);
        requestPut("admin/registryRebut", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    //友盟统计
                    MobclickAgent.onEvent(mContext, "952707");
                }
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    //把16进制的字符串转为对应的Byte数组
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
     * 放行；车辆登记且蓝牙已连接时发送入场指令
     */
    private void onAdminRegistryRelease() {
        // The entry command goes out only for userType 1 when the connection flag equals "蓝牙连接".
        // It is sent before the request, whatever the server later answers.
        if (registry.getUserType() == 1 && ParamConstant.isPostBluetoothA.equals("蓝牙连接")) {
            BluetoothUtils.setSendOn("入场");
        }

        mapParam.put("id", id);
        requestPut("admin/registryRelease", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    //友盟统计
                    MobclickAgent.onEvent(mContext, "952706");
                }
                finish();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Unlike the other two requests, this one finishes only when the code is 0. With any other
     * code the message is shown and the screen stays open.
     */
    private void onExamRegistryPass() {
        mapParam.put("id", id);
        requestPut("admin/ExamRegistryPass", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    //友盟统计
                    MobclickAgent.onEvent(mContext, "952705");
                    finish();
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
