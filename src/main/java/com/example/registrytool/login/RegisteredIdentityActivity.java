/*
 * Shown after login when the admin has no district. It offers creating a community, joining one,
 * or opening a WeChat customer-service chat. On creation it fetches the admin's info, and a result
 * code of 601 opens a dialog built around the server's message. Leaving by the toolbar back button
 * or the back key clears the stored login data and token and returns to WeChat login.
 */
package com.example.registrytool.login;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.apply.CommunityListActivity;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class RegisteredIdentityActivity extends BaseMapActivity implements View.OnClickListener {

	@BindView(R.id.rl_app_bar_back)
	RelativeLayout rlAppBarBack;

	@BindView(R.id.ll_register_community)
	LinearLayout llRegisterCommunity;

	@BindView(R.id.ll_join_community)
	LinearLayout llJoinCommunity;

	@BindView(R.id.tv_online_customer_service)
	TextView tvOnlineCustomerService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_identify);
		ButterKnife.bind(this);

		rlAppBarBack.setOnClickListener(this);
		llRegisterCommunity.setOnClickListener(this);
		llJoinCommunity.setOnClickListener(this);
		tvOnlineCustomerService.setOnClickListener(this);

		// Runs on each creation after the views are bound. Only code 601 has an effect; other
		// codes are ignored.
		onAdminGetAdminInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_app_bar_back:
				// The session is cleared by writing empty strings to the same two keys the login
				// screens fill. onKeyDown repeats this sign-out for the back key.
				SPUtil.saveData(mContext, "loginBean", "");
				SPUtil.saveData(mContext, "TOKEN", "");
				enterActivity(LoginWeChatActivity.class);
				finish();
				break;
			case R.id.ll_register_community:
				// These moves keep this screen on the back stack, so back from them returns here.
				enterActivity(CreationSelectActivity.class);
				break;
			case R.id.ll_join_community:
				enterActivity(CommunityListActivity.class);
				break;
			case R.id.tv_online_customer_service:
				IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
				int supportedApi = iwxapi.getWXAppSupportAPI();
				// The chat request is sent only when the installed WeChat reports at least this
				// API level. Otherwise the tap does nothing and shows no message.
				if (supportedApi >= 671090490) { // 查看API是否支持
					WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
					req.corpId = "YOUR_CORP_ID"; // 填入企业ID
					req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 填入客服链接
					iwxapi.sendReq(req);
				}
				break;
		}
	}

	/**
	 * 获取管理员信息，已离开小区时弹窗提示
	 */
	private void onAdminGetAdminInfo() {
		requestGetNo("admin/getAdminInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String response) {
				LoginBean model = JSON.parseObject(response, LoginBean.class);
				// For code 601, the server's msg is wrapped in a colored font tag inside the
				// sentence and rendered with Html.fromHtml. A new BottomDialogCenter is stored in
				// the field, so the button's dismiss closes this dialog.
				if (model.getCode() == 601) {
					bottomDialogCenter = new BottomDialogCenter();
					String content = "您已从<font color='" + "#319BD5" + "'>" + model.getMsg() + "</font>" + "小区离开";
					bottomDialogCenter.onNoticeDialogFalse(mContext,
							"温馨提示", Html.fromHtml(content), "我知道了")
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									bottomDialogCenter.bottomDialog.dismiss();
								}
							});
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
		// The back key clears the session and returns to WeChat login, as the back button
		// does.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The session is cleared and login opened before the event reaches the default
			// handling.
			SPUtil.saveData(mContext, "loginBean", "");
			SPUtil.saveData(mContext, "TOKEN", "");
			enterActivity(LoginWeChatActivity.class);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
