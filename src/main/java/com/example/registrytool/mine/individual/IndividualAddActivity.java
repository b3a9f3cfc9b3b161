/*
 * Screen for adding a person. onCreate binds the views and labels two CustomEditView rows as name
 * and mobile number, limiting the number row to 11 digits. onInstantiation wires the confirm
 * button. onClick reads and validates both rows into communityName and mobile, then
 * onAdminBuildingAdd sends them with blank building fields as a PUT to admin/buildingAdd. When the
 * response code is 0 the screen sets ParamConstant.building and finishes.
 */
package com.example.registrytool.mine.individual;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

/**
 * mark:添加楼宇（物业）
 */
public class IndividualAddActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * Looked up in onInstantiation; onClick checks it for null before hiding the keyboard.
     */
    private InputMethodManager imm;

    @BindView(R.id.cev_office_name)
    CustomEditView cevOfficeName;
    @BindView(R.id.cev_office_address)
    CustomEditView cevOfficeAddress;
    @BindView(R.id.tv_community_confirm)
    TextView tvCommunityConfirm;

    /**
     * Filled from the form in onClick only after validation passes; onAdminBuildingAdd reads both
     * when building the request.
     */
    private String mobile = "";
    private String communityName = "";


    /**
     * 创建方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the next lines, because the CustomEditView fields stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this);
        viewViewById(true);
        cevOfficeName.getHintLeftTv().setText("人员名称");
        cevOfficeName.getHintRightEditText().setHint("请输入人员名称");
        cevOfficeAddress.getHintLeftTv().setText("手机号码");
        cevOfficeAddress.getHintRightEditText().setHint("请输入手机号码");
        // The number input type brings up a numeric keypad. Together with LengthFilter(11), the
        // field holds at most 11 characters, so a twelfth typed digit is dropped.
        cevOfficeAddress.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cevOfficeAddress.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // Kept in a field so every click can hide the soft keyboard without looking up the service
        // again.
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        tvCommunityConfirm.setText("立即添加");
        tvCommunityConfirm.setOnClickListener(this);
    }

    /**
     * 按起监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (imm != null) {
            // Runs for every click handled here, before validation, using the window token of the
            // decor view.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (v.getId()) {
            case R.id.tv_community_confirm:
                // The name is checked first. An empty or null value shows a toast and returns
                // before the mobile number is even read, so no request is sent.
                communityName = cevOfficeName.getRightEditText();
                if (TextUtils.isEmpty(communityName)) {
                    ToastUtil.showToast(mContext, "请输入楼座名称");
                    return;
                }
                mobile = cevOfficeAddress.getRightEditText();
                // ValidatorUtils.isMobile alone decides what counts as a valid number; a failing
                // value stops here with a toast.
                if (!ValidatorUtils.isMobile(mobile)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                onAdminBuildingAdd();
                break;
        }
    }

    /**
     * 添加楼宇（物业）
     */
    private void onAdminBuildingAdd() {
        // Only name and mobile carry values; every other building key is sent as an empty string.
        // The map is inherited, and each put replaces any earlier value under the same key.
        mapParam.put("name", communityName);
        mapParam.put("unit", "");
        mapParam.put("floor", "");
        mapParam.put("minFloor", "");
        mapParam.put("room", "");
        mapParam.put("minRoom", "");
        mapParam.put("keeper", "");
        mapParam.put("address", "");
        mapParam.put("mobile", mobile);
        requestPut("admin/buildingAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // The server's msg is shown whatever the code, so failures are reported through
                // the same toast.
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // Only code 0 counts as success; any other code leaves the form open with its
                // current input.
                if (baseBean.getCode() == 0) {
                    // The static flag is set before finish so it is already updated when the
                    // screen closes.
                    ParamConstant.building = "已创建";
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
     * 返回界面id
     *
     * @return
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_office_add;
    }

    /**
     * 动态右侧title
     *
     * @return
     */
    @Override
    protected String getAppBarRight() {
        return null;
    }

    /**
     * 动态title
     *
     * @return
     */
    @Override
    protected String getAppBarTitle() {
        return "添加人员";
    }

    /**
     * 点击动态title右侧字体
     *
     * @return
     */
    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
