package com.example.registrytool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.App;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.okgo.UrlConstant;

/**
 * 启动页: asks for consent to the user agreement and privacy policy on the first run, then opens
 * the home screen for a saved login or the login screen otherwise.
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
            enterActivity(HomeActivity.class);
        } else {
            enterActivity(LoginWeChatActivity.class);
        }
        finish();
    }
}
