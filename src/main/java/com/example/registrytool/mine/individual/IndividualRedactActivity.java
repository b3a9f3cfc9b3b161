/*
 * Screen for editing one person. onInstantiation reads id, name and mobile from the extras that
 * IndividualManageActivity's edit button supplies, and prefills the same two-row form layout the
 * add screen uses. On confirm it checks the same rules as the add screen, then PUTs to
 * admin/buildingUpdate with the id. When the response code is 0 the screen finishes.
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
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

/**
 * mark:编辑楼座（物业）
 */
public class IndividualRedactActivity extends BaseRecedeActivity implements View.OnClickListener {

    private InputMethodManager imm;
    @BindView(R.id.cev_office_name)
    CustomEditView cevOfficeName;
    @BindView(R.id.cev_office_address)
    CustomEditView cevOfficeAddress;
    @BindView(R.id.tv_community_confirm)
    TextView tvCommunityConfirm;

    /**
     * Taken from the extras; it identifies which entry admin/buildingUpdate changes.
     */
    private String id;
    private String communityName = "";
    private String mobile = "";

    /**
     * 创建方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // The activity must be started with a Bundle holding the keys "id", "name" and "mobile". A
        // missing key leaves its field null.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        communityName = bundle.getString("name");
        mobile = bundle.getString("mobile");
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        tvCommunityConfirm.setText("确定");
        tvCommunityConfirm.setOnClickListener(this);
        // The form is prefilled with the values passed in, so the user edits the existing data
        // rather than an empty form.
        cevOfficeName.setRightEditText(communityName);
        cevOfficeName.getHintLeftTv().setText("人员名称");
        cevOfficeName.getHintRightEditText().setHint("请输入人员名称");
        cevOfficeAddress.getHintLeftTv().setText("手机号码");
        cevOfficeAddress.getHintRightEditText().setHint("请输入手机号码");
        cevOfficeAddress.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The same 11-character limit and numeric keypad as the add screen are applied before the
        // stored mobile is placed in the row.
        cevOfficeAddress.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        cevOfficeAddress.setRightEditText(mobile);
    }

    @Override
    public void onClick(View v) {
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        switch (v.getId()) {
            case R.id.tv_community_confirm:
                // The edited text replaces the passed-in name; an empty value stops with a toast
                // and no request.
                communityName = cevOfficeName.getRightEditText();
                if (TextUtils.isEmpty(communityName)) {
                    ToastUtil.showToast(mContext, "请输入人员名称");
                    return;
                }
                mobile = cevOfficeAddress.getRightEditText();
                // ValidatorUtils.isMobile decides validity; a failing number stops before any
                // request.
                if (!ValidatorUtils.isMobile(mobile)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                onAdminBuildingUpdate();
                break;
        }
    }

    /**
     * 编辑楼座（物业）
     */
    private void onAdminBuildingUpdate() {
        // The id identifies the entry; the remaining keys match the add request, with the building
        // fields left blank.
        mapParam.put("id", id);
        mapParam.put("name", communityName);
        mapParam.put("unit", "");
        mapParam.put("floor", "");
        mapParam.put("minFloor", "");
        mapParam.put("room", "");
        mapParam.put("minRoom", "");
        mapParam.put("keeper", "");
        mapParam.put("address", "");
        mapParam.put("mobile", mobile);
        requestPut("admin/buildingUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                // The server message is shown for any code, but only code 0 closes the screen,
                // leaving the form open otherwise.
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());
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
        return "编辑楼座";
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
