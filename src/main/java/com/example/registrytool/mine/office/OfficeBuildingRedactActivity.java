/*
 * Edits an existing building on the same form as the add screen, prefilled from the Bundle extras
 * id, name and address that the manage screen passes. onInstantiation reads the extras and fills
 * the fields. onClick re-reads and checks both fields, and onAdminBuildingUpdate sends id and the
 * checked values as a PUT to admin/buildingUpdate. A success code closes the screen, and the
 * manage screen reloads its list when it resumes.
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
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

public class OfficeBuildingRedactActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.cev_office_name)
    CustomEditView cevOfficeName;
    @BindView(R.id.cev_office_address)
    CustomEditView cevOfficeAddress;
    @BindView(R.id.tv_community_confirm)
    TextView tvCommunityConfirm;

    private InputMethodManager imm;
    private String communityName = "";
    private String address = "";
    /**
     * The server id of the building being edited; it is taken as text from the extras and sent
     * back unchanged.
     */
    private String id;

    @Override
    protected int getLayoutResId() {
        // Uses the add screen's layout, so the same view ids are bound here.
        return R.layout.activity_office_add;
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
        ButterKnife.bind(this);
        viewViewById(true);

    }
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // getExtras is dereferenced directly, so this screen must be started with a Bundle that
        // carries these keys.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        communityName = bundle.getString("name");
        address = bundle.getString("address");
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        tvCommunityConfirm.setText("确定");
        tvCommunityConfirm.setOnClickListener(this);
        // The fields are prefilled from the extras; whatever the user types replaces these values
        // in onClick.
        cevOfficeName.setRightEditText(communityName);
        cevOfficeAddress.setRightEditText(address);

    }

    @Override
    public void onClick(View view) {
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.tv_community_confirm:
                // The name is checked before the address; the first empty field shows its prompt
                // and stops the update.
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
                onAdminBuildingUpdate();
                break;
        }
    }

    /**
     * update a community/building
     */
    private void onAdminBuildingUpdate() {
        // Unlike the add request, the id tells the server which building to overwrite; fields this
        // form does not collect go as empty strings.
        mapParam.put("id", id);
        mapParam.put("name", communityName);
        mapParam.put("unit", "");
        mapParam.put("floor", "");
        mapParam.put("minFloor", "");
        mapParam.put("room", "");
        mapParam.put("minRoom", "");
        mapParam.put("keeper", "");
        mapParam.put("address", address);
        requestPut("admin/buildingUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The server message is always shown, but only code 0 closes the screen, so a
                // failed update leaves the form open with the user's edits.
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
}
