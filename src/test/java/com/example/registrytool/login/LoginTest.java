/*
 * Checks both ways into the app and where each leads. Phone login runs through loginByPhone and
 * phoneLogin; the screen's toast is read back for refusals, and next gives where it went. WeChat
 * login is played by building the SDK's own response bundle and sending it through MMessageActV2,
 * so WXEntryActivity receives it as if from the WeChat app. After a login, the token the app saved
 * is used with api to check the account on the server.
 */
package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.WebViewHtmlActivity;
import com.example.registrytool.login.apply.QueryAuditJoinActivity;
import com.example.registrytool.login.apply.QueryAuditRefuseActivity;
import com.example.registrytool.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


public class LoginTest extends OnboardingTestBase {

    @Test
    public void phoneLoginWithANewNumberLeadsToTheIdentityChoice() {
        String phone = newPhone();
        // An unknown number creates an account, so the route is the identity choice, and the saved
        // token and phone must both belong to that number.
        LoginPhoneActivity login = loginByPhone(phone, "pass1234");

        follow(login, RegisteredIdentityActivity.class);
        String token = (String) SPUtil.getData(login, "TOKEN", "");
        assertEquals(phone, api(token, "getAdminInfo").getJSONObject("data").getJSONObject("admin").getString("mobile"));
        assertEquals(phone, SPUtil.getData(login, "phone", ""));
    }

    @Test
    public void phoneLoginChecksItsInputAndTheServersAnswer() {
        // An account with the password right123 is made through the API, and its stored mobile is
        // used in the cases below.
        String phone = api(null, "LoginPhone", "phone", newPhone(), "password", "right123")
                .getJSONObject("data").getJSONObject("admin").getString("mobile");
        // Each row holds phone, password and expected toast: empty, ten digits, an 11-digit number
        // starting 12, an empty password, and a wrong password.
        String[][] refused = {
                {"", "right123", "请正确填写手机号"},
                {"1391234567", "right123", "请正确填写手机号"},
                {"12912345678", "right123", "请正确填写手机号"},
                {phone, "", "请正确填写密码"},
                {phone, "wrong123", "密码错误"},
        };
        for (String[] input : refused) {
            LoginPhoneActivity login = loginByPhone(input[0], input[1]);
            // The message names the failing input pair.
            assertEquals(input[0] + "/" + input[1], input[2], ShadowToast.getTextOfLatestToast());
            assertNull(next(login));
        }
        // An account closed on this phone is refused before any request.
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "logout", "yes");
        SPUtil.saveData(RuntimeEnvironment.getApplication(), "phone", phone);
        assertNull(next(loginByPhone(phone, "right123")));
        assertEquals("该账号已注销", ShadowToast.getTextOfLatestToast());

        // Unticked, the agreement is asked for first; agreeing ticks it and logs in.
        LoginPhoneActivity login = phoneLogin(newPhone(), "pass1234");
        tap(login, R.id.tv_login_phone);
        assertNull(next(login));
        confirm(dialog());
        assertTrue(((CheckBox) login.findViewById(R.id.hook_login_checkbox)).isChecked());
        assertEquals(RegisteredIdentityActivity.class.getName(), next(login));
    }

    @Test
    public void loginGoesWhereTheDistrictAndStatusSay() {
        JSONObject admin = newAdmin("1");
        String district = admin.getJSONObject("admin").getString("districtId");
        // One district with a plain member, a pending request and a refused one with its reason; a
        // fresh account is made at login time.
        JSONObject member = newMember(admin, 1);
        JSONObject waiting = newAccount();
        api(token(waiting), "adminUserAddVerify", "id", district, "name", "张三", "mobile", mobile(waiting));
        JSONObject refused = newAccount();
        api(token(refused), "adminUserAddVerify", "id", district, "name", "李四", "mobile", mobile(refused));
        api(token(admin), "adminUserVerify", "status", "2", "reason", "不是本小区员工", "type", "1",
                "id", refused.getJSONObject("admin").getString("id"));

        // Every account here is logged in with pw123456.
        assertEquals(RegisteredIdentityActivity.class.getName(), next(loginByPhone(mobile(newAccount()), "pw123456")));
        assertEquals(QueryAuditJoinActivity.class.getName(), next(loginByPhone(mobile(waiting), "pw123456")));
        LoginPhoneActivity login = loginByPhone(mobile(member), "pw123456");
        // A member goes to home, and the login screen finishes.
        assertEquals(HomeActivity.class.getName(), next(login));
        assertTrue(login.isFinishing());
        QueryAuditRefuseActivity refuse = follow(loginByPhone(mobile(refused), "pw123456"), QueryAuditRefuseActivity.class);
        assertEquals("不是本小区员工", ((TextView) refuse.findViewById(R.id.tv_refuse_cause)).getText().toString());
    }

    @Test
    public void weChatLoginAsksTheSdkAndLogsInWithItsAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installWeChat();

        LoginWeChatActivity login = open(LoginWeChatActivity.class, null);
        tap(login, R.id.tv_login);
        // The first tap only raises the agreement dialog; confirming it sends the auth request.
        assertNull(next(login));
        confirm(dialog());
        Intent asked = shadowOf(login).getNextStartedActivity();
        assertEquals("com.tencent.mm", asked.getComponent().getPackageName());
        // The request is rebuilt from the intent extras to check that it asks for the
        // snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", new SendAuth.Req(asked.getExtras()).scope);

        WXEntryActivity entry = answerWeChat();
        // The code is exchanged asynchronously, so the test waits for a started screen, then
        // settles.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        settle();

        assertTrue(entry.isFinishing());
        assertEquals(RegisteredIdentityActivity.class.getName(), next(login));
        JSONObject me = api((String) SPUtil.getData(app, "TOKEN", ""), "getAdminInfo").getJSONObject("data");
        // A WeChat account starts with a name beginning 微信用户.
        assertTrue(me.getJSONObject("admin").getString("name").startsWith("微信用户"));
    }

    /** The phone screen's WeChat icon asks the SDK too; the login screen beneath is gone, so the answer logs in once. */
    @Test
    public void weChatIconOnThePhoneScreenLogsInOnce() throws Exception {
        installWeChat();
        // The WeChat screen is built; its phone icon finishes it and starts the phone screen.
        // Destroying it leaves the phone screen as the only one that can react to the answer.
        ActivityController<LoginWeChatActivity> start = Robolectric.buildActivity(LoginWeChatActivity.class).setup();
        tap(start.get(), R.id.iv_phone_register);
        assertTrue(start.get().isFinishing());
        LoginPhoneActivity phone = follow(start.get(), LoginPhoneActivity.class);
        start.destroy();
        tap(phone, R.id.iv_wx_register);
        assertEquals("com.tencent.mm", shadowOf(phone).getNextStartedActivity().getComponent().getPackageName());

        answerWeChat();
        waitUntil(() -> shadowOf(phone).peekNextStartedActivity() != null);
        settle();
        assertEquals(RegisteredIdentityActivity.class.getName(), next(phone));
        // A second next returns null, so the answer started exactly one screen.
        assertNull(next(phone));
    }

    /** WeChat answers with a code, handed to the app's entry as the SDK's channel hands it: the entry. */
    private static WXEntryActivity answerWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        // The response is written to a bundle the way the SDK reads it, with errCode OK and a code
        // made unique by a fresh phone number.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "code" + newPhone();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send must report success; it starts the entry through the application context, where its
        // intent is read back.
        assertTrue(MMessageActV2.send(app, args));
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The entry is built with that intent and set up, so its lifecycle runs with the response.
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    @Test
    public void policyPagesOpenFromTheLoginScreens() {
        LoginWeChatActivity login = open(LoginWeChatActivity.class, null);
        tap(login, R.id.tv_user_agreement);
        WebViewHtmlActivity page = follow(login, WebViewHtmlActivity.class);
        // Each policy link opens the in-app web page with its own title and loads its own page
        // URL.
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_app_bar_title)).getText().toString());
        assertEquals("https://web.registrytool.example/djb/xmg_privacy.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        tap(login, R.id.tv_privacy_policy);
        page = follow(login, WebViewHtmlActivity.class);
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.tv_app_bar_title)).getText().toString());
        assertEquals("https://web.registrytool.example/djb/xmg_policy.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static String mobile(JSONObject login) {
        return login.getJSONObject("admin").getString("mobile");
    }
}
