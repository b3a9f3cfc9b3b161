/*
 * Handles WeChat SDK callbacks and turns a successful authorization into user details. onCreate
 * and onNewIntent pass the incoming intent to the SDK, which then calls onResp. An OK auth
 * response carries a code, which GetAccessTokenTask exchanges over HTTP GET for an access token
 * and openid. From its onPostExecute, GetAccessTokenOpenId then fetches the profile and posts it
 * on the default EventBus. Cancellation, errors, bad JSON and success all end in finish().
 */
package com.example.registrytool.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.Util;
import com.example.registrytool.okgo.UrlConstant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWXAPIEventHandler so the SDK can deliver onReq and onResp to this activity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI iwxapi;
	private static final String TAG = WXEntryActivity.class.getSimpleName();
	/**
	 * Already ends in query parameters, so onResp appends code and grant_type with a leading '&'.
	 */
	private String BaseUrl = UrlConstant.weChatApiUrl + "oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET";
	/**
	 * Ends in "access_token=", so the token value is appended directly and the openid follows as
	 * "&openid=".
	 */
	private String Openidurl = UrlConstant.weChatApiUrl + "userinfo?access_token=";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e(TAG,"onCreate");
		// The true argument asks the SDK to check signatures. registerApp runs before handleIntent
		// dispatches to onReq or onResp.
		iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",true);
		iwxapi.registerApp("YOUR_WX_APP_ID");
		iwxapi.handleIntent(getIntent(),this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.e(TAG,"onNewIntent"+intent);
		// Keeps getIntent() returning the latest intent when the activity is reused rather than
		// recreated.
		setIntent(intent);
		iwxapi.handleIntent(intent,this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e(TAG,"onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onResp:\ncode="+resp.errCode+"\nstr="+resp.errStr);
		// Cancel and denied share one branch through fall-through, and any other non-OK code shows
		// a retry message.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_USER_CANCEL:
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Toast.makeText(this, "用户取消授权", Toast.LENGTH_LONG).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				// Only SendAuth responses carry an auth code, so any other OK response just closes
				// the activity.
				if(resp instanceof SendAuth.Resp){
					SendAuth.Resp sendResp = (SendAuth.Resp) resp;
					String code = sendResp.code;
					// For the code abc, this gives BaseUrl +
					// "&code=abc&grant_type=authorization_code", with the code appended unencoded.
					String WXAPIUrl = BaseUrl+"&code="+code+"&grant_type=authorization_code";
					new GetAccessTokenTask().execute(WXAPIUrl);
				}else{
					finish();
				}
				break;
			default:
				Toast.makeText(this,"请您稍后重试", Toast.LENGTH_LONG).show();
				finish();
				break;
		}
	}

	/**
	 * 获取access_token
	 */
	private class GetAccessTokenTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... strings) {
			try {
				// An IOException becomes null, which onPostExecute reports as a connection error.
				String WXAPIUrl = Util.httpGet(strings[0]);
				return WXAPIUrl;
			} catch (IOException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String s) {
			if(s==null){
				Toast.makeText(WXEntryActivity.this,"连接出错，请检查网络是否已连接",Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(s);
				// isNull is true when openid is absent or JSON null, and in that case the activity
				// closes without showing a message.
				if(!jsonObject.isNull("openid")){
					String access_token = jsonObject.optString("access_token");
					String openid = jsonObject.optString("openid");
					String AccessToken_OpenId_URL = Openidurl+access_token+"&openid="+openid;
					new GetAccessTokenOpenId().execute(AccessToken_OpenId_URL);
				}else{
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				finish();
			}
		}
	}

	/**
	 * 通过access_token和openid获取用户信息
	 * nickName 昵称,sex 性别,province 省,city 城市,country 国家
	 */
	private class GetAccessTokenOpenId extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... strings) {
			try {
				String WXAPIUrl = Util.httpGet(strings[0]);
				return WXAPIUrl;
			} catch (IOException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String s) {
			if(s == null){
				Toast.makeText(WXEntryActivity.this,"连接出错，请检查网络是否已连接",Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(s);
				if(!jsonObject.isNull("openid")){
					String openId = jsonObject.optString("openid");
					String nickName = jsonObject.optString("nickname");
					String sex = jsonObject.optString("sex");
					String headUrl = jsonObject.optString("headimgurl");
					String province = jsonObject.optString("province");
					String city = jsonObject.optString("city");
					String unionId = jsonObject.optString("unionid");
					String country =jsonObject.optString("country");
					// Subscribers receive only these four keys. optString yields an empty string
					// for a missing field, so a value may be empty but is never Java null.
					Map<String, Object> map = new HashMap<>();
					map.put("openId", openId);
					map.put("headUrl", headUrl);
					map.put("nickName", nickName);
					map.put("unionId", unionId);
					// 发送微信登录事件
					EventBus.getDefault().post(new AnyEventType("微信登录",map));
					WXEntryActivity.this.finish();
				}else{
					WXEntryActivity.this.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				WXEntryActivity.this.finish();
			}
		}
	}
}
