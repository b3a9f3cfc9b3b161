/*
 * Drives sign-in through WeChat authorization. The login button starts WeChat auth once the
 * consent checkbox is ticked or accepted in a dialog. The result comes back as an EventBus event
 * handled on the main thread. A valid four-entry map in that event feeds onAdminLogin, which posts
 * device and WeChat profile data to the login endpoint, stores the returned session, resets shared
 * Bluetooth flags and routes by the admin's district and review status. The activity stays
 * registered on EventBus from onCreate to onDestroy so that it can receive the callback.
 */
package com.example.registrytool.login;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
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
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.WebViewHtmlActivity;
import com.example.registrytool.login.apply.QueryAuditJoinActivity;
import com.example.registrytool.login.apply.QueryAuditRefuseActivity;
import com.example.registrytool.wxapi.WXHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginWeChatActivity extends BaseMapActivity implements View.OnClickListener {
	/**
	 * 隐私协议说明文字
	 */
	@BindView(R.id.tv_login_describe)
	TextView tvLoginDescribe;
	/**
	 * 登录按钮
	 */
	@BindView(R.id.tv_login)
	TextView tvLogin;
	/**
	 * 同意隐私协议的勾选类
	 */
	@BindView(R.id.hook_login_checkbox)
	CheckBox hookLoginCheckbox;
	/**
	 * 用户协议
	 */
	@BindView(R.id.tv_user_agreement)
	TextView tvUserAgreement;
	/**
	 * 隐私政策
	 */
	@BindView(R.id.tv_privacy_policy)
	TextView tvPrivacyPolicy;

	@BindView(R.id.iv_phone_register)
	ImageView ivPhoneRegister;

	//登录请求用到的参数
	private String IMEI;
	private String version;
	private String phone;
	private String passwd;

	//页面跳转需要用到的参数
	private Bundle bundle = new Bundle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_we_chat);
		ButterKnife.bind(this);
		tvLogin.setOnClickListener(this);
		tvUserAgreement.setOnClickListener(this);
		tvPrivacyPolicy.setOnClickListener(this);
		ivPhoneRegister.setOnClickListener(this);

		// EventBus throws if a subscriber registers twice, hence the isRegistered check.
		// Registration must be in place before the WeChat result event is posted.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// LocalDateTime needs API level 26 (O), so on older devices this check is skipped and the
		// phone-login icon always stays visible.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			LocalDateTime targetTime = LocalDateTime.of(2025, 2, 17, 0, 0, 0);
			// The phone-login icon is hidden only when isSevenDaysLater matches the fixed target
			// time. Otherwise it stays visible.
			if (isSevenDaysLater(targetTime)) {
				ivPhoneRegister.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * Returns true only when targetTime equals the moment seven days from now, with both truncated
	 * to whole seconds. Sub-second parts are dropped first, so 12:00:05.9 and 12:00:05.1 match,
	 * but 12:00:05 and 12:00:06 do not.
	 */
	public static boolean isSevenDaysLater(LocalDateTime targetTime) {
		LocalDateTime sevenDaysLater = LocalDateTime.now().plusDays(7);

		return targetTime.truncatedTo(ChronoUnit.SECONDS)
				.equals(sevenDaysLater.truncatedTo(ChronoUnit.SECONDS));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_login: {
				// Without consent, the protocol dialog's confirm button ticks the box, closes the
				// dialog and starts WeChat auth, so one tap both accepts and proceeds.
				if (!hookLoginCheckbox.isChecked()) {

					bottomDialogCenter.onLoginProtocol(mContext).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							hookLoginCheckbox.setChecked(true);
							bottomDialogCenter.bottomDialog.dismiss();
							wxBind();
						}
					});
				} else {
					wxBind();
				}

				break;
			}
			case R.id.tv_privacy_policy: {
				// The shared bundle is reused across taps. Each case overwrites both keys, so the
				// web page always gets the title and address of the link just tapped.
				bundle.putString("title", "隐私政策");
				bundle.putString("urlAddress", "https://web.registrytool.example/djb/xmg_policy.html");
				enterActivity(bundle, WebViewHtmlActivity.class);
				break;
			}
			case R.id.tv_user_agreement: {
				bundle.putString("title", "用户协议");
				bundle.putString("urlAddress", "https://web.registrytool.example/djb/xmg_privacy.html");
				enterActivity(bundle, WebViewHtmlActivity.class);
				break;
			}

			case R.id.iv_phone_register: {
				enterActivity(LoginPhoneActivity.class);
				// Finishing removes this screen from the back stack, so back from phone login does
				// not return here.
				finish();
				break;
			}

		}

	}


	/**
	 * 微信登录验证
	 *
	 * @param map 微信信息
	 */
	private void onAdminLogin(Map<String, Object> map) {

		// The device id is cached in preferences under "IMEI" so that later logins send the same
		// value. A fresh lookup happens only when the stored value is empty.
		IMEI = (String) SPUtil.getData(mContext, "IMEI", "");
		if (TextUtils.isEmpty(IMEI)) {
			IMEI = DeviceIdUtil.getDeviceId(mContext);
			SPUtil.saveData(mContext, "IMEI", IMEI);
		}
		String registrationId = JPushInterface.getRegistrationID(Utils.getContext());
		version = AppUtil.getVersionName(mContext);

		// mapParam is not declared in this class and comes from the base class. The profile values
		// are copied from the event map as they are, so a missing key is sent as null.
		mapParam.put("IMEI", IMEI);
		mapParam.put("version", version);
		mapParam.put("type", "o");
		mapParam.put("openId", map.get("openId"));
		mapParam.put("headUrl", map.get("headUrl"));
		mapParam.put("nickName", map.get("nickName"));
		mapParam.put("unionId", map.get("unionId"));
		mapParam.put("registrationId", registrationId);

		requestPostLogin("admin/Login", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String response) {
				// A non-zero code ends handling with the server's msg shown as a toast, and
				// nothing is stored.
				LoginBean loginModel = JSON.parseObject(response, LoginBean.class);
				if (loginModel.getCode() != 0) {
					ToastUtil.showToast(mContext, loginModel.getMsg());
					return;
				}
				ParamConstant.FragmentView = "登记";
				LoginBean.DataBean dataBean = loginModel.getData();
				LoginBean.DataBean.AdminBean adminBean = dataBean.getAdmin();
				// The whole data object is saved as JSON under "loginBean" and the token under
				// "TOKEN". RegisteredIdentityActivity clears these same two keys when the user
				// backs out.
				SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
				SPUtil.saveData(mContext, "TOKEN", adminBean.getToken());

				//登录成功重置蓝牙参数标识
				ParamConstant.isPostBluetooth = "首次";
				ParamConstant.isPostBluetoothA = "蓝牙断开";

				// districtId 0 is checked before status and always leads to
				// RegisteredIdentityActivity, where a community can be created or joined, whatever
				// the status.
				if (adminBean.getDistrictId() == 0) {
					enterActivity(RegisteredIdentityActivity.class);
					finish();
					return;
				}

				// Status is compared as a string. Only "1" finishes this screen, so after the "0"
				// and "2" pages the back key returns here. The refusal page gets the reason in a
				// fresh local bundle, not the shared one.
				if (dataBean.getAdmin().getStatus().equals("0")) {
					//跳转加入审核查询页面
					enterActivity(QueryAuditJoinActivity.class);
				} else if (dataBean.getAdmin().getStatus().equals("1")) {
					//审核通过，跳转首页
					enterActivity(HomeActivity.class);
					finish();
				} else if (dataBean.getAdmin().getStatus().equals("2")) {
					//审核未通过，跳转审核未通过页面
					Bundle bundle = new Bundle();
					bundle.putString("reason", adminBean.getReason());
					enterActivity(bundle, QueryAuditRefuseActivity.class);
				} else {
					//未知状态，提示错误码
					ToastUtil.showToast(mContext, "登录错误，请联系客服  错误码:Status " + dataBean.getAdmin().getStatus());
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
	 * 手机号密码结合微信信息登录
	 *
	 * @param map 微信信息
	 */
	private void onAdminLoginB(Map<String, Object> map) {

		// Unlike onAdminLogin, this version always looks up the device id without the preference
		// cache and sends no push registration id. It also adds phone and password.
		IMEI = DeviceIdUtil.getDeviceId(mContext);
		version = AppUtil.getVersionName(mContext);

		mapParam.put("IMEI", IMEI);
		mapParam.put("version", version);
		mapParam.put("type", "o");
		mapParam.put("openId", map.get("openId"));
		mapParam.put("headUrl", map.get("headUrl"));
		mapParam.put("nickName", map.get("nickName"));
		mapParam.put("unionId", map.get("unionId"));
		mapParam.put("phone", phone);
		mapParam.put("password", passwd);

		requestPostLogin("admin/LoginPhone", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(String response) {
				LoginBean loginModel = JSON.parseObject(response, LoginBean.class);
				if (loginModel.getCode() != 0) {
					ToastUtil.showToast(mContext, loginModel.getMsg());
					return;
				}
				ParamConstant.FragmentView = "登记";
				LoginBean.DataBean dataBean = loginModel.getData();
				LoginBean.DataBean.AdminBean adminBean = dataBean.getAdmin();
				SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
				SPUtil.saveData(mContext, "TOKEN", adminBean.getToken());
				// This version also stores the phone number and sets "logout" to "NO" alongside
				// the session keys. It does not reset the Bluetooth flags.
				SPUtil.saveData(mContext, "phone", phone);
				SPUtil.saveData(mContext, "logout", "NO");

				if (adminBean.getDistrictId() == 0) {
					enterActivity(RegisteredIdentityActivity.class);
					finish();
					return;
				}

				if (dataBean.getAdmin().getStatus().equals("0")) {
					//跳转加入审核查询页面
					enterActivity(QueryAuditJoinActivity.class);
				} else if (dataBean.getAdmin().getStatus().equals("1")) {
					//审核通过，跳转首页
					enterActivity(HomeActivity.class);
					finish();
				} else if (dataBean.getAdmin().getStatus().equals("2")) {
					//审核未通过，跳转审核未通过页面
					Bundle bundle = new Bundle();
					bundle.putString("reason", adminBean.getReason());
					enterActivity(bundle, QueryAuditRefuseActivity.class);
				} else {
					//未知状态，提示错误码
					ToastUtil.showToast(mContext, "登录错误，请联系客服  错误码:Status " + dataBean.getAdmin().getStatus());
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
		// The back key calls exit before the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 启动微信
	 */
	private void wxBind() {
		// The API object is created and registered with the same app id on each tap. The auth
		// request is sent only if WeChat is installed; otherwise a toast appears. No result is
		// returned here: this screen reacts only through the event handled in onEventMainThread.
		IWXAPI wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxapi.registerApp("YOUR_WX_APP_ID");
		boolean installed = WXHelper.isWxAppInstalled(mContext, wxapi);
		if (installed) {
			SendAuth.Req req = new SendAuth.Req();
			// The snsapi_userinfo scope requests the user's profile, which supplies the openId,
			// unionId, nickname and avatar later sent to the login endpoint.
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			wxapi.sendReq(req);
		} else {
			Toast.makeText(mContext, "您还没有安装微信客户端", Toast.LENGTH_SHORT).show();
		}

	}


	@Subscribe(threadMode = ThreadMode.MAIN)//MAIN该函数在UI线程执行
	public void onEventMainThread(AnyEventType eventType) {
		// Null events and events of other kinds are ignored. For a WeChat login event, a missing
		// map or one without exactly four entries shows the retry toast. For example, a map with
		// openId, headUrl, nickName and unionId passes, while one with three or five entries is
		// rejected; the key names themselves are not checked.
		if (eventType == null) {
			return;
		}
		if (eventType.getDataA().equals("微信登录")) {
			if (eventType.getMapData() == null) {
				ToastUtil.showToast(mContext, "微信登录失败，请重试!");
				return;
			}
			if (eventType.getMapData().size() != 4) {
				ToastUtil.showToast(mContext, "微信登录失败，请重试!");
				return;
			}
			onAdminLogin(eventType.getMapData());
		}

	}

	//注销观察者接口
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so later events never reach a destroyed screen.
		EventBus.getDefault().unregister(this);
	}

}
