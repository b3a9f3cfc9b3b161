package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.example.registrytool.R;
import com.example.registrytool.login.RegisteredIdentityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomerServiceChatTest extends MineTestBase {

    /** WeChat's side of the SDK: it records the chats it is asked to open. */
    public static class WeChat extends ContentProvider {
        static final List<String> chats = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().equals("/openCustomerServiceChat")) {
                chats.add(args[2]);
            }
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Installs WeChat as the served SDK finds it: its package, signature, SDK level and provider. */
    private static void installWeChat() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 671090490);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WeChat.chats.clear();
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
    }

    @Test
    public void screensOfferingTheChatAskWeChatToOpenIt() throws Exception {
        installWeChat();
        saveLogin(newAdmin("1"));
        tap(open(MineInstallActivity.class, null).findViewById(R.id.iv_online_service));
        CellManageActivity cell = open(CellManageActivity.class, null);
        tap(cell.findViewById(R.id.tv_disband_community));
        assertEquals("如需解散小区请联系客服", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_bottom_dialog_content)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_dialog_confirm));
        saveLogin(newAccount());
        tap(open(RegisteredIdentityActivity.class, null).findViewById(R.id.tv_online_customer_service));

        assertEquals(3, WeChat.chats.size());
        for (String chat : WeChat.chats) {
            assertEquals("https://work.weixin.qq.com/kfid/", chat.substring(0, chat.lastIndexOf('/') + 1));
        }
    }
}
