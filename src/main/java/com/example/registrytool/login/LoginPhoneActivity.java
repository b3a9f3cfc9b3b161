/*
 * Handles admin sign-in by phone and password, with a WeChat authorization path alongside. Phone
 * login validates input, refuses a number this device recorded as logged out, and posts device id,
 * version and credentials to admin/LoginPhone. WeChat login sends an SDK auth request; a later
 * "微信登录" event carrying a four-entry map is posted to admin/Login. Both success handlers cache the
 * login data and token, then route by district id and audit status. EventBus registration spans
 * onCreate to onDestroy.
 */
package com.example.registrytool.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.AppUtil;
import com.example.registrytool.custom.DeviceIdUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.Utils;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.WebViewHtmlActivity;
import com.example.registrytool.login.apply.QueryAuditJoinActivity;
import com.example.registrytool.login.apply.QueryAuditRefuseActivity;
import com.example.registrytool.wxapi.WXHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPhoneActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.iv_wx_register)
    ImageView ivWxRegister;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_phone_password)
    EditText etLoginPhonePassword;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.tv_login_describe)
    TextView tvLoginDescribe;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.hook_login_checkbox)
    CheckBox hookLoginCheckbox;
    /**
     * phone and passwd are fields because the success callback of onAdminLoginB saves phone after
     * the request has returned.
     */
    private String phone, passwd, IMEI, version;
    /**
     * Shared by both agreement links; each click overwrites title and urlAddress before
     * navigating.
     */
    private Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        ButterKnife.bind(this);

        tvLoginPhone.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        ivWxRegister.setOnClickListener(this);

        // The guard matters because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wx_register:
                wxBind();
                break;
            case R.id.tv_login_phone:
                // When the agreement box is unchecked, the protocol dialog is shown instead. Its
                // button ticks the box, dismisses the dialog and then runs the same phoneBind, so
                // phone login only proceeds with the box ticked.
                if (!hookLoginCheckbox.isChecked()) {
                    bottomDialogCenter.onLoginProtocol(mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hookLoginCheckbox.setChecked(true);
                            bottomDialogCenter.bottomDialog.dismiss();

                            phoneBind();
                        }
                    });
                } else {
                    phoneBind();
                }
                break;
            case R.id.tv_user_agreement:
                bundle.putString("title", "用户协议");
                bundle.putString("urlAddress", "https://web.registrytool.example/djb/xmg_privacy.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            case R.id.tv_privacy_policy:
                bundle.putString("title", "隐私政策");
                bundle.putString("urlAddress", "https://web.registrytool.example/djb/xmg_policy.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;

        }
    }



    private void phoneBind() {
        // The phone is trimmed but the password is not, so spaces typed in the password are sent
        // as they are.
        phone = etLoginPhone.getText().toString().trim();
        if (!ValidatorUtils.isMobile(phone)) {
            ToastUtil.showToast(mContext, "请正确填写手机号");
            return;
        }
        passwd = etLoginPhonePassword.getText().toString();
        if (TextUtils.isEmpty(passwd)) {
            ToastUtil.showToast(mContext, "请正确填写密码");
            return;
        }

        // Blocks only when both stored values match: "logout" must be "yes" and the stored "phone"
        // must equal the entered number. After logging out 13800000000, entering that number is
        // refused, but a different number proceeds. onAdminLoginB sets "logout" back to "NO" on
        // success.
        if (((String)SPUtil.getData(mContext,"logout","")).equals("yes")&&
                ((String)SPUtil.getData(mContext,"phone","")).equals(phone)){
            ToastUtil.showToast(mContext, "该账号已注销");
            return;
        }



        // The phone endpoint receives the same four WeChat-style keys that onAdminLogin sends,
        // each filled with the fixed string "1xmg".
        Map<String, Object> map = new HashMap<>();
        map.put("openId", "1xmg");
        map.put("headUrl", "1xmg");
        map.put("nickName", "1xmg");
        map.put("unionId", "1xmg");
        onAdminLoginB(map);
    }


    private void onAdminLogin(Map<String, Object> map) {
        // The WeChat path reads the device id fresh each time instead of using the "IMEI" cache,
        // and it sends the JPush registration id, which onAdminLoginB does not.
        IMEI = DeviceIdUtil.getDeviceId(mContext);
        version = AppUtil.getVersionName(mContext);
        final String regID = JPushInterface.getRegistrationID(Utils.getContext());

        mapParam.put("IMEI", IMEI);
        mapParam.put("version", version);
        mapParam.put("type", "o");
        mapParam.put("openId", map.get("openId"));
        mapParam.put("headUrl", map.get("headUrl"));
        mapParam.put("nickName", map.get("nickName"));
        mapParam.put("unionId", map.get("unionId"));
        mapParam.put("registrationId", regID);

        requestPostLogin("admin/Login", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                LoginBean bean= JSON.parseObject(data, LoginBean.class);
                // Code 0 means success; any other code only shows the server's message.
                if (bean.getCode()==0){
                    // Sets the shared ParamConstant.FragmentView to "登记" on every successful
                    // login, before any routing.
                    ParamConstant.FragmentView="登记";
                    LoginBean.DataBean dataBean=bean.getData();
                    LoginBean.DataBean.AdminBean adminBean=dataBean.getAdmin();
                    // The data bean is stored as JSON under "loginBean", the key
                    // DisbandCommunityActivity reads, and the token is stored separately under
                    // "TOKEN".
                    SPUtil.saveData(mContext,"loginBean", GsonUtils.toGsonString(dataBean));
                    SPUtil.saveData(mContext,"TOKEN",adminBean.getToken());
                    // District id 0 sends the user to RegisteredIdentityActivity. Otherwise status
                    // "0" opens the pending-audit screen, "1" the home screen, "2" the refusal
                    // screen with the server's reason, and any other value is shown in a toast.
                    // Only the district-id-0 and status "1" branches finish this activity, so
                    // going back from the audit screens returns to login.
                    if (adminBean.getDistrictId()==0){
                        enterActivity(RegisteredIdentityActivity.class);
                        finish();
                    } else {
                        if (dataBean.getAdmin().getStatus().equals("0")){
                            enterActivity(QueryAuditJoinActivity.class);
                        }else if (dataBean.getAdmin().getStatus().equals("1")){
                            enterActivity(HomeActivity.class);
                            finish();
                        }else if (dataBean.getAdmin().getStatus().equals("2")){
                            Bundle bundle=new Bundle();
                            bundle.putString("reason",adminBean.getReason());
                            enterActivity(bundle,QueryAuditRefuseActivity.class);
                        }else {
                            ToastUtil.showToast(mContext,"登录错误，请联系客服  错误码:Status "+dataBean.getAdmin().getStatus());
                        }

                    }
                }else {
                    ToastUtil.showToast(mContext,bean.getMsg());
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


    private void onAdminLoginB(Map<String, Object> map) {
        // The device id is cached under "IMEI": the first login computes and saves it, and later
        // logins reuse the stored value.
        IMEI= (String) SPUtil.getData(mContext,"IMEI","");
        if (TextUtils.isEmpty(IMEI)){
            IMEI = DeviceIdUtil.getDeviceId(mContext);
            SPUtil.saveData(mContext,"IMEI",IMEI);
        }
        version = AppUtil.getVersionName(mContext);

        mapParam.put("IMEI", IMEI);
        mapParam.put("version", version);
        mapParam.put("type", "o");
        mapParam.put("openId", map.get("openId"));
        mapParam.put("headUrl", map.get("headUrl"));
        mapParam.put("nickName", map.get("nickName"));
        mapParam.put("unionId", map.get("unionId"));
        // Unlike onAdminLogin, this request carries phone and password, posts to admin/LoginPhone
        // and sends no registrationId.
        mapParam.put("phone", phone);
        mapParam.put("password", passwd);

        requestPostLogin("admin/LoginPhone", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                LoginBean bean= JSON.parseObject(data, LoginBean.class);
                if (bean.getCode()==0){
                    ParamConstant.FragmentView="登记";
                    LoginBean.DataBean dataBean=bean.getData();
                    LoginBean.DataBean.AdminBean adminBean=dataBean.getAdmin();
                    SPUtil.saveData(mContext,"loginBean", GsonUtils.toGsonString(dataBean));
                    SPUtil.saveData(mContext,"TOKEN",adminBean.getToken());
                    //手机号码
                    SPUtil.saveData(mContext,"phone",phone);
                    // Saving the phone and setting "logout" to "NO" is what lets phoneBind's
                    // logout check pass on later attempts with this number.
                    SPUtil.saveData(mContext,"logout","NO");
                    // Same district and status routing as in onAdminLogin.
                    if (adminBean.getDistrictId()==0){
                        enterActivity(RegisteredIdentityActivity.class);
                        finish();
                    } else {
                        if (dataBean.getAdmin().getStatus().equals("0")){
                            enterActivity(QueryAuditJoinActivity.class);
                        }else if (dataBean.getAdmin().getStatus().equals("1")){
                            enterActivity(HomeActivity.class);
                            finish();
                        }else if (dataBean.getAdmin().getStatus().equals("2")){
                            Bundle bundle=new Bundle();
                            bundle.putString("reason",adminBean.getReason());
                            enterActivity(bundle,QueryAuditRefuseActivity.class);
                        }else {
                            ToastUtil.showToast(mContext,"登录错误，请联系客服  错误码:Status "+dataBean.getAdmin().getStatus());
                        }

                    }
                }else {
                    ToastUtil.showToast(mContext,bean.getMsg());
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


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delete key gets only the default handling; any other key calls exit() first.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

        } else {
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void wxBind() {
        // Each tap creates and registers a new IWXAPI.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");


        // send oauth request
        boolean isWxAppInstalled = WXHelper.isWxAppInstalled(mContext, api);
        // This method returns right after sending the auth request; the login fields arrive later
        // through the "微信登录" event handled in onEventMainThread.
        if (isWxAppInstalled) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            Toast.makeText(mContext, "您还没有安装微信客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main thread so it can show toasts and start requests. Only "微信登录" events are
     * handled. The map must be non-null and hold exactly four entries, matching the openId,
     * headUrl, nickName and unionId that onAdminLogin reads; a three-entry map shows the retry
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType != null) {
            if (anyEventType.getDataA().equals("微信登录")) {
                if (anyEventType.getMapData() == null) {
                    ToastUtil.showToast(mContext, "微信登录失败，请重试!");
                    return;
                }
                if (anyEventType.getMapData().size() != 4) {
                    ToastUtil.showToast(mContext, "微信登录失败，请重试!");
                    return;
                }
                onAdminLogin(anyEventType.getMapData());

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown so no further events reach this activity.
        EventBus.getDefault().unregister(this);
    }
}
