/*
 * Collects a new building's name and address on a form, checks that both are filled in, and sends
 * them to the server as a PUT to admin/buildingAdd. The confirm button's click handler reads and
 * checks the two fields into communityName and address. onAdminBuildingAdd then copies them into
 * the inherited mapParam, with the other building fields left blank. On a success code the
 * activity sets the shared ParamConstant.building marker and closes, which returns control to the
 * screen that opened it.
 */
package com.example.registrytool.mine.office;

import android.os.Bundle;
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
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

public class OfficeBuildingAddActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.cev_office_name)
    CustomEditView cevOfficeName;
    @BindView(R.id.cev_office_address)
    CustomEditView cevOfficeAddress;
    @BindView(R.id.tv_community_confirm)
    TextView tvCommunityConfirm;
    private InputMethodManager imm;
    private String communityName = "";
    private String address = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_office_add;
    }
    @Override
    protected String getAppBarTitle() {
        return "添加企业";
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
        // Binding fills the annotated view fields, so it must come before anything reads them,
        // such as onInstantiation, which sets text and a listener on tvCommunityConfirm.
        ButterKnife.bind(this);
        viewViewById(true);
    }
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // This can be null, so onClick checks it before hiding the keyboard.
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        tvCommunityConfirm.setText("立即添加");
        tvCommunityConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click and before validation, so it also closes when a
        // check fails and returns early.
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.tv_community_confirm:
                // The fields are checked in order, name first; an empty name stops here and the
                // address is not read.
                communityName = cevOfficeName.getRightEditText();
                if (TextUtils.isEmpty(communityName)) {
                    ToastUtil.showToast(mContext, "请输入楼座名称");
                    return;
                }
                address = cevOfficeAddress.getRightEditText();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(mContext, "请输入企业地址");
                    return;
                }
                onAdminBuildingAdd();
                break;
        }
    }
    /**
     * add a community/building
     */
    private void onAdminBuildingAdd() {
        mapParam.put("name", communityName);
        // Fields this form does not collect are sent as empty strings alongside name and address.
        mapParam.put("unit", "");
        mapParam.put("floor", "");
        mapParam.put("minFloor", "");
        mapParam.put("room", "");
        mapParam.put("minRoom", "");
        mapParam.put("keeper", "");
        mapParam.put("address", address);
        requestPut("admin/buildingAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // The server's message is shown whether or not the request succeeded; only code 0
                // counts as success.
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    // This is set before finish, so the marker already holds when the previous
                    // screen comes back.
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
}
