package com.example.registrytool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.App;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.login.RegisteredIdentityActivity;
import com.example.registrytool.login.apply.QueryAuditJoinActivity;
import com.example.registrytool.login.apply.QueryAuditRefuseActivity;
import com.example.registrytool.okgo.UrlConstant;

/**
 * 启动页: asks for consent to the user agreement and privacy policy on the first run, then opens
 * the screen for a saved login (home, identity choice or audit) or the login screen otherwise.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if ("yes".equals(SPUtil.getData(mContext, "agreePrivacy", ""))) {
            App.setUserAgreePrivacy(true);
            onEnter();
            return;
        }
        // Refusing inside the dialog ends the process; agreeing is stored, so it is asked once.
        bottomDialogCenter.onStatement(UrlConstant.privacy, UrlConstant.policy, mContext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialogCenter.bottomDialog.dismiss();
                SPUtil.saveData(mContext, "agreePrivacy", "yes");
                App.setUserAgreePrivacy(true);
                onEnter();
            }
        });
    }

    private void onEnter() {
        // 1 = no network; the dialog's refresh button opens the login screen once one is back.
        if (FormatUtil.getNetWorkStart(mContext) == 1) {
            bottomDialogCenter.onWithoutNetworkDialog(mContext);
            return;
        }
        String token = (String) SPUtil.getData(mContext, "TOKEN", "");
        String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(loginBean)) {
            // Routed by the saved admin as the login screens route it.
            LoginBean.DataBean.AdminBean admin = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class).getAdmin();
            if (admin.getDistrictId() == 0) {
                enterActivity(RegisteredIdentityActivity.class);
            } else if ("0".equals(admin.getStatus())) {
                enterActivity(QueryAuditJoinActivity.class);
            } else if ("2".equals(admin.getStatus())) {
                Bundle bundle = new Bundle();
                bundle.putString("reason", admin.getReason());
                enterActivity(bundle, QueryAuditRefuseActivity.class);
            } else {
                enterActivity(HomeActivity.class);
            }
        } else {
            enterActivity(LoginWeChatActivity.class);
        }
        finish();
    }
}
