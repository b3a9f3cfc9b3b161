/*
 * Walks each registration-rule screen reached from the settings hub, changing its switches,
 * pickers and inputs. Each result is checked twice: in the districtDetail the server returns from
 * getAdminInfo, and in the login JSON stored under loginBean. Some settings save the moment a
 * switch or input changes, and others only on a confirm button, so the tests follow each screen's
 * own way. The registration screen is then opened to see that it reads the saved rules. The last
 * two tests check refusals: the SMS reminder without vipFlag, and the reasons screen's rules on
 * uniqueness and on needing a selection.
 */
package com.example.registrytool.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.R;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.SwitchStyleTextView;
import com.example.registrytool.home.EstablishRegisterActivity;
import com.example.registrytool.mine.MineInstallActivity;
import com.example.registrytool.mine.register.AutomaticReleaseManageActivity;
import com.example.registrytool.mine.register.RegisterAstrictManageActivity;
import com.example.registrytool.mine.register.RegisterCallerManageActivity;
import com.example.registrytool.mine.register.RegisterDurationManageActivity;
import com.example.registrytool.mine.register.RegisterManageActivity;
import com.example.registrytool.mine.register.RegisterOwnerManageActivity;
import com.example.registrytool.mine.register.RegisterReasonsManageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The registration rules of a district, from the settings hub: saved on the server and in the saved login. */
public class RegisterRulesTest extends ManageTestBase {

    /** The district's rules as the server holds them. */
    private static JSONObject onServer(JSONObject admin) {
        // Fetched fresh on each call, so successive assertions see the latest server state.
        return api(token(admin), "getAdminInfo").getJSONObject("data").getJSONObject("districtDetail");
    }

    /** The district's rules in the saved login. */
    private static JSONObject saved() {
        // Parses the login JSON string stored by SPUtil under loginBean and takes its
        // districtDetail. It reflects only what the app wrote there, not the server.
        return JSON.parseObject((String) SPUtil.getData(RuntimeEnvironment.getApplication(), "loginBean", ""))
                .getJSONObject("districtDetail");
    }

    private static void flip(android.app.Activity screen, int id) {
        // Taps the switch widget inside the row rather than the row itself.
        View toggle = ((SwitchStyleTextView) screen.findViewById(id)).getHintRightSwitch();
        tap(toggle);
    }

    @Test
    public void reasonsAndRequiredFieldsAreSavedAndReadBackByTheRegistrationScreen() {
        JSONObject admin = newAdmin("1");
        RegisterManageActivity rules = fromHub(admin, R.id.tv_register_manage, RegisterManageActivity.class);
        tap(rules, R.id.stv_reasons_register_manage);
        RegisterReasonsManageActivity reasons = follow(rules, RegisterReasonsManageActivity.class);
        // Turning reasons on lets the 自定义 row add a new reason through an input dialog.
        flip(reasons, R.id.stv_matter_cause);
        tap(row(reasons, "自定义"));
        enter("送快递");
        assertEquals("添加成功", toast());
        // Tapping the new reason selects it, which the server records as isOpen 1.
        tap(row(reasons, "送快递"));
        flip(reasons, R.id.stv_id_number);
        // Saving sends all of these settings at once and closes the screen.
        tap(reasons, R.id.tv_manage);
        assertEquals("保存成功", toast());
        assertTrue(reasons.isFinishing());
        assertEquals(1, onServer(admin).getIntValue("reasonSwitch"));
        assertEquals(1, onServer(admin).getIntValue("idNumberSwitch"));
        assertEquals(1, rows("reasonList", admin).getJSONObject(0).getIntValue("isOpen"));
        assertEquals(1, saved().getIntValue("reasonSwitch"));
        assertEquals(1, saved().getIntValue("idNumberSwitch"));

        // Opened from the saved login, the registration screen shows the ID number field and
        // offers the new reason.
        EstablishRegisterActivity register = open(EstablishRegisterActivity.class, null);
        assertEquals(View.VISIBLE, register.findViewById(R.id.cev_id_number).getVisibility());
        tap(register, R.id.stv_register_visitor_reasons);
        pick("送快递");
        assertEquals("送快递", ((MenuStyleTextView) register.findViewById(R.id.stv_register_visitor_reasons)).getRightText());
    }

    @Test
    public void reviewDurationLimitsReleaseAndFastOpenAreSavedOnTheServerAndInTheLogin() {
        JSONObject admin = newAdmin("1");
        MineInstallActivity hub = hub(admin);
        tap(hub, R.id.tv_register_manage);
        RegisterManageActivity rules = follow(hub, RegisterManageActivity.class);
        // This switch saves on its own, with no confirm button.
        flip(rules, R.id.stv_switch_in);
        assertEquals("开启成功", toast());
        assertEquals("1", onServer(admin).getString("fastOpenSwitchIn"));

        tap(rules, R.id.stv_visitor_register_manage);
        RegisterCallerManageActivity visitors = follow(rules, RegisterCallerManageActivity.class);
        flip(visitors, R.id.stv_manually_review);
        tap(visitors, R.id.stv_audit_condition);
        // Picking a review condition reveals the exemption frequency row. 车辆登记 is stored as
        // conditons 1, and 每月3次 as noReviewTime 3.
        pick("车辆登记");
        assertTrue(visitors.findViewById(R.id.stv_audit_exemption_frequency).isShown());
        tap(visitors, R.id.stv_audit_exemption_frequency);
        pick("每月3次");
        tap(visitors, R.id.tv_caller_manage_confirm);
        assertEquals("1", onServer(admin).getString("manualReview"));
        assertEquals("1", onServer(admin).getString("conditons"));
        assertEquals("3", onServer(admin).getString("noReviewTime"));
        assertEquals("1", saved().getString("conditons"));

        tap(rules, R.id.stv_owner_register_manage);
        RegisterOwnerManageActivity owners = follow(rules, RegisterOwnerManageActivity.class);
        flip(owners, R.id.stv_night_scene_owner);
        tap(owners, R.id.tv_owner_manage_confirm);
        assertEquals("1", onServer(admin).getString("nightScene"));
        assertEquals("1", saved().getString("nightScene"));

        tap(rules, R.id.stv_duration_manage);
        RegisterDurationManageActivity duration = follow(rules, RegisterDurationManageActivity.class);
        tap(duration, R.id.stv_menu_remain_duration);
        enter("30");
        // The entered minutes show with a 分钟 suffix before anything is saved.
        assertEquals("30分钟", ((MenuStyleTextView) duration.findViewById(R.id.stv_menu_remain_duration)).getRightText());
        tap(duration, R.id.tv_caller_manage_confirm);
        assertEquals("设置成功", toast());
        assertEquals(30, onServer(admin).getIntValue("carRestTime"));
        // After saving a duration, the saved login holds carRestSwitch 1 even though that switch
        // was not flipped here.
        assertEquals(1, saved().getIntValue("carRestSwitch"));

        tap(rules, R.id.stv_enter_automatic_release);
        AutomaticReleaseManageActivity release = follow(rules, AutomaticReleaseManageActivity.class);
        flip(release, R.id.stv_pedestrian_registration);
        // Two flips are made, on the registration switch and then its first option. The server and
        // the saved login report them under different keys.
        flip(release, R.id.stv_pedestrian_a);
        tap(release, R.id.tv_owner_manage_confirm);
        assertEquals(1, onServer(admin).getIntValue("autoReleaseSwitchManFirst"));
        assertEquals(1, saved().getIntValue("autoReleaseSwitchMan"));

        tap(rules, R.id.stv_astrict);
        RegisterAstrictManageActivity limits = follow(rules, RegisterAstrictManageActivity.class);
        tap(limits, R.id.stv_number_present);
        // Each limit saves as soon as it is entered, with no confirm button.
        enter("5");
        assertEquals("设置成功", toast());
        text(limits, "不超过5辆");
        tap(limits, R.id.stv_number_visit_person);
        enter("3");
        // 5 cars is stored as maxCar, and 3 visits as userMaxMonth.
        assertEquals(5, onServer(admin).getIntValue("maxCar"));
        assertEquals(3, onServer(admin).getIntValue("userMaxMonth"));
        // userMaxMonth is asserted in the saved login here, while maxCar is only checked there
        // after returning to the hub.
        assertEquals(3, saved().getIntValue("userMaxMonth"));
        // Reopened from the rules screen, the limits screen shows what was saved.
        limits.finish();
        tap(rules, R.id.stv_astrict);
        limits = follow(rules, RegisterAstrictManageActivity.class);
        text(limits, "不超过5辆");

        // Back at the hub the saved login is read again from the server, and the rules screen shows it.
        limits.finish();
        rules.finish();
        back(hub);
        assertEquals(5, saved().getIntValue("maxCar"));
        assertEquals("1", saved().getString("fastOpenSwitchIn"));
        tap(hub, R.id.tv_register_manage);
        rules = follow(hub, RegisterManageActivity.class);
        // The reopened rules screen shows the fast-open switch on.
        assertTrue(((SwitchStyleTextView) rules.findViewById(R.id.stv_switch_in)).getHintRightSwitch().isChecked());
    }

    /**
     * The SMS reminder of overstaying cars stays refused while the district's vipFlag is 0: the
     * switch springs back, nothing turns it on, and the server refuses it too.
     */
    @Test
    public void smsReminderStaysRefusedWithoutVipFlag() {
        JSONObject admin = newAdmin("1");
        saveLogin(admin);
        assertEquals(0, onServer(admin).getIntValue("vipFlag"));
        // 45 minutes is entered first, so the later confirm has a duration to save.
        RegisterDurationManageActivity duration = open(RegisterDurationManageActivity.class, null);
        tap(duration, R.id.stv_menu_remain_duration);
        enter("45");
        flip(duration, R.id.stv_switch_note);
        assertEquals("基础版软件无法开启此功能", toast());
        // The switch is refused with a toast and springs back off.
        assertFalse(((SwitchStyleTextView) duration.findViewById(R.id.stv_switch_note)).getHintRightSwitch().isChecked());
        tap(duration, R.id.tv_caller_manage_confirm);
        // Confirming still saves the duration, while carRestSms stays 0 on the server and in the
        // saved login.
        assertEquals(45, onServer(admin).getIntValue("carRestTime"));
        assertEquals(0, onServer(admin).getIntValue("carRestSms"));
        assertEquals(0, saved().getIntValue("carRestSms"));

        JSONObject direct = api(token(admin), "carRestSet", "carRestSwitch", "1", "carRestTime", "45",
                "carRestFlag", "0", "carRestSms", "1");
        // Asking the server directly for carRestSms 1 fails with code 1 and leaves it at 0.
        assertEquals(1, direct.getIntValue("code"));
        assertEquals(0, onServer(admin).getIntValue("carRestSms"));
    }

    /** The reasons screen keeps its reasons unique, refuses the reserved name, and needs one reason when asked for. */
    @Test
    public void reasonRulesHoldOnTheReasonsScreen() {
        JSONObject admin = newAdmin("1");
        saveLogin(admin);
        // 装修 exists from the start but is not selected.
        api(token(admin), "reasonAdd", "reason", "装修");
        RegisterReasonsManageActivity reasons = open(RegisterReasonsManageActivity.class, null);
        flip(reasons, R.id.stv_matter_cause);
        tap(reasons, R.id.tv_manage);
        // With reasons switched on, saving needs a selected reason; an existing but unselected one
        // is not enough.
        assertEquals("登记事由不能为空", toast());
        tap(row(reasons, "自定义"));
        ((EditText) dialog().findViewById(R.id.et_input_box)).setText("自定义");
        inDialog(R.id.tv_bottom_dialog_confirm);
        // The reserved name 自定义 is refused.
        assertEquals("登记事由不可设置为自定义", toast());
        enter("装修");
        // A reason that already exists is refused, and the server still holds just one.
        assertEquals("该登记事由已存在", toast());
        assertEquals(1, rows("reasonList", admin).size());

        // Each reason row has its own delete icon, confirmed in the bottom dialog.
        tap(row(reasons, "装修").findViewById(R.id.iv_select_delete));
        inDialog(R.id.tv_bottom_dialog_confirm);
        assertEquals("删除成功", toast());
        assertEquals(0, rows("reasonList", admin).size());
    }
}
