/*
 * Shows why an account's audit was refused and lets the user withdraw the application. onCreate
 * reads the refusal reason from the launching intent's extras and shows it, using a fixed message
 * when the reason is missing or empty. Tapping the cancel view sends a DELETE request built from
 * the inherited mapParam. When the response code is zero, BaseActivity.exit() is called and the
 * identity registration screen is opened; any other code shows the server's message in a toast.
 */
package com.example.registrytool.login.apply;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.RegisteredIdentityActivity;

public class QueryAuditRefuseActivity extends BaseMapActivity implements View.OnClickListener {
    @BindView(R.id.tv_refuse_cause)
    TextView tvRefuseCause;
    @BindView(R.id.tv_cancel_audit)
    TextView tvCancelAudit;
    /**
     * Refusal text shown to the user; after onCreate it is never empty, because the fixed fallback
     * replaces a missing or empty extra.
     */
    private String reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_audit_refuse);
        // Binding must come after setContentView so that the two TextViews exist when they are
        // looked up.
        ButterKnife.bind(this);


        Bundle bundle = getIntent().getExtras();
        reason = bundle.getString("reason");

        tvCancelAudit.setOnClickListener(this);

        // TextUtils.isEmpty is true for both null and "", so a missing "reason" extra also gets
        // the fallback text.
        if (TextUtils.isEmpty(reason)){
            reason = "您未通过审核，如有疑问请联系管理员";
        }
        tvRefuseCause.setText(reason);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_audit://取消审核

                onAdminAdminUserDeleteVerify();

                break;
        }
    }

    /**
     * 取消审核
     */
    private void onAdminAdminUserDeleteVerify() {
        String url = "admin/adminUserDeleteVerify";
        requestDelete(url, mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Any non-zero code counts as a failure: the server's msg is toasted and the user
                // stays on this screen.
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                } else {
                    BaseActivity.exit();
                    enterActivity(RegisteredIdentityActivity.class);
                }
            }

            @Override
            public void onError() {

            }
        });
    }
    
}
