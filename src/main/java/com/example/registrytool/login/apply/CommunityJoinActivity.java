/*
 * Collects a name and a mobile number, checks them locally, then sends them in a PUT request with
 * the district id and type read from the intent extras. On a response code of 0 it stores the
 * returned login data and token, closes the earlier screens and opens the audit screen; any other
 * code only shows the server's message.
 */
package com.example.registrytool.login.apply;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.okgo.UrlConstant;

/**
 * 申请加入: sends the applicant's name and phone with the "id" and "type" extras of the chosen
 * district. The request makes the user a pending member, who then waits for the admins' audit in
 * QueryAuditJoinActivity.
 */
public class CommunityJoinActivity extends BaseRecedeActivity implements View.OnClickListener {

    private CustomEditView cevJoinName;
    private CustomEditView cevJoinPhone;
    /**
     * Copied from the extras in onInstantiation and sent unchanged with every request.
     */
    private String id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cevJoinName = findViewById(R.id.cev_join_name);
        cevJoinPhone = findViewById(R.id.cev_join_phone);
        viewViewById(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_join;
    }

    @Override
    protected String getAppBarTitle() {
        return "申请加入";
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
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type");
        // Only the number field gets the phone keyboard; the name field keeps its default input
        // type.
        cevJoinPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        findViewById(R.id.tv_join_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_join_confirm:
                String name = cevJoinName.getRightEditText();
                // Checks run in order and the first failure shows its toast and returns without a
                // request; for example an empty name with a bad number only shows 请输入姓名.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请输入姓名");
                    return;
                }
                String mobile = cevJoinPhone.getRightEditText();
                // ValidatorUtils.isMobile decides which numbers pass; the number is sent exactly
                // as typed.
                if (!ValidatorUtils.isMobile(mobile)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                onAdminUserAddVerify(name, mobile);
                break;
        }
    }

    /**
     * 申请加入小区
     */
    private void onAdminUserAddVerify(String name, String mobile) {
        // mapParam comes from the base class; put replaces a key's earlier value, so a repeated
        // tap sends the latest name and number.
        mapParam.put("id", id);
        mapParam.put("type", type);
        mapParam.put("name", name);
        mapParam.put("mobile", mobile);
        // Only onSuccess does any work; the start, error and finish callbacks are left empty.
        requestPut(UrlConstant.adminUserAddVerify, mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                LoginBean bean = JSON.parseObject(response, LoginBean.class);
                // Any code other than 0 is a refusal: its message is shown and nothing is saved or
                // opened.
                if (bean.getCode() != 0) {
                    ToastUtil.showToast(mContext, bean.getMsg());
                    return;
                }
                // The pending membership is saved like a login; the onboarding screens behind
                // this one are closed and the audit screen follows.
                LoginBean.DataBean loginBean = bean.getData();
                // The whole data object is stored as JSON under loginBean, and its token
                // separately under TOKEN, both from the same response.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                SPUtil.saveData(mContext, "TOKEN", loginBean.getAdmin().getToken());
                BaseActivity.exit();
                enterActivity(QueryAuditJoinActivity.class);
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
