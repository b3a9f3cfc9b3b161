/*
 * Checks that each place offering customer service (the settings hub's icon, the confirm of the
 * dialog shown on tapping the disband entry, and the identity registration screen) hands WeChat a
 * request to open a customer-service chat. The recorded requests must all be of that kind and
 * point at a kfid address.
 */
package com.example.registrytool.mine;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.example.registrytool.R;
import com.example.registrytool.login.RegisteredIdentityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CustomerServiceChatTest extends MineTestBase {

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

        // One request is expected per tap: the hub icon, the dialog's confirm and the registration
        // screen's entry.
        assertEquals(3, WeChat.asked.size());
        for (List<String> chat : WeChat.asked) {
            assertEquals("/openCustomerServiceChat", chat.get(0));
            // Only the part up to the last slash is compared, so the service id after it may
            // differ from screen to screen.
            assertEquals("https://work.weixin.qq.com/kfid/", chat.get(3).substring(0, chat.get(3).lastIndexOf('/') + 1));
        }
    }
}
