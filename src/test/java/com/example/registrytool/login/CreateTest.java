/*
 * Walks a signed-in account with no district through the choice to join or create, the shared
 * creation form, and the preset screen that follows it. One form class serves every project type,
 * and the tapped row or the type extra picks its wording ("2" asks for a 单位). The creation test
 * stands in for each outside party itself: the map page's URL callback, the album pick and crop
 * results, and the SMS code read from a toast. It then checks the server's admin and district
 * records through the saved token. field reads the inner EditText from either of the two custom
 * field views the form uses.
 */
package com.example.registrytool.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.view.CustomCommunityEditView;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuCommunityStyleTextView;
import com.example.registrytool.login.apply.CommunityListActivity;
import com.example.registrytool.login.apply.CommunityRegisterActivity;
import com.example.registrytool.login.preset.PresetCommunityDataActivity;
import com.example.registrytool.login.preset.PresetQuickMarkActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.office.OfficeBuildingManageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CreateTest extends OnboardingTestBase {

    @Test
    public void identityChoiceLeadsToJoiningOrToTheThreeProjectTypes() {
        saveLogin(newAccount());
        RegisteredIdentityActivity identity = open(RegisteredIdentityActivity.class, null);
        tap(identity, R.id.ll_join_community);
        // Joining only starts the community list; next gives the class name of the activity just
        // started.
        assertEquals(CommunityListActivity.class.getName(), next(identity));
        tap(identity, R.id.ll_register_community);
        CreationSelectActivity select = follow(identity, CreationSelectActivity.class);
        // Parallel arrays: tapping rows[k] must open a form titled titles[k], so k = 1 taps
        // ll_individual and expects 创建单位.
        int[] rows = {R.id.ll_community_select, R.id.ll_individual, R.id.ll_office_building};
        String[] titles = {"创建小区", "创建单位", "创建项目"};
        for (int k = 0; k < rows.length; k++) {
            tap(select, rows[k]);
            CommunityRegisterActivity form = follow(select, CommunityRegisterActivity.class);
            assertEquals(titles[k], ((TextView) form.findViewById(R.id.tv_app_bar_title)).getText().toString());
        }
        // Back leaves the account: the login screen, with nothing saved.
        tap(identity, R.id.rl_app_bar_back);
        // Back from the identity screen returns to the WeChat login screen, and TOKEN reads back
        // as its default, so no token is kept.
        assertEquals(LoginWeChatActivity.class.getName(), next(identity));
        assertEquals("", SPUtil.getData(identity, "TOKEN", ""));
    }

    @Test
    public void creatingACommunityUploadsItsCoverAndLogsInAsItsAdmin() throws Exception {
        newAdmin("1"); // a district on the map, so the reverse geocoder knows the place
        saveLogin(newAccount());
        Application app = RuntimeEnvironment.getApplication();
        // Location and storage permissions are granted and an external dir is added and mounted
        // before the form opens, for the address picker and the crop file.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // type "1" reaches the form through the intent's extras bundle, which is what open takes.
        Intent start = new Intent().putExtra("type", "1");
        CommunityRegisterActivity form = open(CommunityRegisterActivity.class, start.getExtras());
        field(form, R.id.cet_community_name).setText("阳光花园");

        // The map picker's page calls back with the place picked.
        tap(form, R.id.stv_community_address);
        WebView map = dialog().findViewById(R.id.web_view);
        // The map page is never loaded; its WebViewClient is called directly with the callback
        // URL, whose addr is URI-encoded and whose latng holds latitude, then longitude.
        shadowOf(map).getWebViewClient().shouldOverrideUrlLoading(map,
                "http://callback?latng=22.5001,113.9001&addr=" + Uri.encode("广东省深圳市南山区阳光花园"));
        settle();
        // Handling the callback closes the picker dialog.
        assertNull(dialog());

        // The cover: picked from the album, then cropped into the file the crop screen is given.
        tap(form, R.id.stv_community_cover);
        // The cover button starts an ACTION_PICK; answering it with a media URI makes the form
        // start the crop screen next.
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(form).getNextStartedActivity();
        // The crop's EXTRA_OUTPUT names the file the form reads afterwards.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(cropped.getPath());
        // FileOutputStream fails when the folder is absent, so the parent folders are created
        // first.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data makes the form take the cover from that file.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);

        ((EditText) form.findViewById(R.id.rv_community_mobile).findViewById(R.id.et_right)).setText("075588886666");
        field(form, R.id.cet_visitor_notice).setText("访客请登记");
        field(form, R.id.cet_community_admin_name).setText("王经理");
        String phone = newPhone();
        field(form, R.id.cet_community_admin_mobile).setText(phone);
        tap(form, R.id.btn_send_code);
        String sent = ShadowToast.getTextOfLatestToast();
        // The toast is the assertion message, shown when its prefix differs.
        assertTrue(sent, sent.startsWith("验证码为"));
        // The code arrives only in the toast; its last six characters are typed, so a toast ending
        // in 123456 enters 123456.
        type(form, R.id.et_login_reset_verification_code, sent.substring(sent.length() - 6));
        tap(form, R.id.tv_community_register);
        // Registering ends with an asynchronous request, so the test waits for the next screen to
        // start before following it.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        PresetCommunityDataActivity preset = follow(form, PresetCommunityDataActivity.class);
        assertEquals("阳光花园创建成功", ((TextView) preset.findViewById(R.id.tv_community_name)).getText().toString());
        assertEquals("创建楼座", ((TextView) preset.findViewById(R.id.tv_creation_data)).getText().toString());
        // The token the form saved is used to read the new admin and district back from the
        // server.
        JSONObject me = api((String) SPUtil.getData(form, "TOKEN", ""), "getAdminInfo").getJSONObject("data");
        assertEquals("王经理", me.getJSONObject("admin").getString("name"));
        assertEquals(3, me.getJSONObject("admin").getIntValue("type"));
        JSONObject district = me.getJSONObject("districtDetail");
        assertEquals("广东省深圳市南山区阳光花园", district.getString("address"));
        // The longitude is the second latng value from the callback, 113.9001.
        assertEquals("113.9001", district.getString("longitude"));
        assertEquals("粤", district.getString("province"));
        // The single contact number is stored with a trailing comma.
        assertEquals("075588886666,", district.getString("mobile"));
        // The cover must point to an uploaded .jpg on the local test server, on any port.
        assertTrue(district.getString("coverUrl"), district.getString("coverUrl").matches("http://127.0.0.1:\\d+/.+\\.jpg"));
    }

    @Test
    public void theFormAsksForEachRequiredFieldAndTheCode() {
        saveLogin(newAccount());
        Intent start = new Intent().putExtra("type", "2");
        CommunityRegisterActivity form = open(CommunityRegisterActivity.class, start.getExtras());
        // Each register tap toasts the first missing field, in order: name, then address, then
        // cover.
        tap(form, R.id.tv_community_register);
        assertEquals("请输入单位名称", ShadowToast.getTextOfLatestToast());
        field(form, R.id.cet_community_name).setText("某某公司");
        tap(form, R.id.tv_community_register);
        assertEquals("请选择单位地址", ShadowToast.getTextOfLatestToast());

        // Location refused: the address falls back to the starting place, and the form goes on.
        tap(form, R.id.stv_community_address);
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        // The address tap asks for permissions, and the test answers that request with -1, the
        // denied value, for both entries.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        settle();
        assertEquals("初始地址", ((MenuCommunityStyleTextView) form.findViewById(R.id.stv_community_address)).getRightText());
        tap(form, R.id.tv_community_register);
        assertEquals("请选择单位封面", ShadowToast.getTextOfLatestToast());
        // Sending a code with no phone typed is stopped by the phone check.
        tap(form, R.id.btn_send_code);
        assertEquals("请正确填写手机号", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics mode, so the quick-mark image and its JPEG save are really drawn.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void presetDataCreatesABuildingAndAGateWhoseCodeIsShownAndSaved() {
        JSONObject admin = newAdmin("3");
        saveLogin(admin);
        Intent start = new Intent().putExtra("name", "幸福小区").putExtra("type", "3");
        PresetCommunityDataActivity preset = open(PresetCommunityDataActivity.class, start.getExtras());
        // The building and gate rows only start their management screens, and the preset screen
        // stays to be tapped again.
        tap(preset, R.id.ll_create_balcony);
        assertEquals(OfficeBuildingManageActivity.class.getName(), next(preset));
        tap(preset, R.id.ll_create_gate);
        assertEquals(GateManageActivity.class.getName(), next(preset));
        tap(preset, R.id.tv_immediately_experience);

        PresetQuickMarkActivity mark = follow(preset, PresetQuickMarkActivity.class);
        assertEquals("大门", ((TextView) mark.findViewById(R.id.tv_gate_name)).getText().toString());
        assertEquals("幸福小区", ((TextView) mark.findViewById(R.id.tv_district_name)).getText().toString());
        // The code image is set asynchronously, so the test polls for a drawable.
        waitUntil(() -> ((ImageView) mark.findViewById(R.id.iv_quick_mark)).getDrawable() != null);
        // Experiencing right away has created one building and one gate, the gate named 大门.
        assertEquals(1, api(token(admin), "buildingList").getJSONObject("data").getJSONArray("buildingList").size());
        assertEquals(1, api(token(admin), "gateList").getJSONObject("data").getJSONArray("gateList").size());
        // The album: the media store's first new picture.
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        ShadowContentResolver media = shadowOf(mark.getContentResolver());
        // With the next insert id at 0, the first saved picture is given id 1, whose URI's output
        // stream is captured in album.
        media.setNextDatabaseIdForInserts(0);
        media.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album);
        tap(mark, R.id.tv_quick_mark_save);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The captured bytes must decode as a bitmap, which shows a real image was written.
        assertNotNull(BitmapFactory.decodeByteArray(album.toByteArray(), 0, album.size()));
        tap(mark, R.id.tv_immediately_experience);
        assertEquals(HomeActivity.class.getName(), next(mark));
    }

    /**
     * Both custom field types expose getHintRightEditText; any other view at that id fails the
     * cast.
     */
    private static EditText field(Activity form, int id) {
        android.view.View view = form.findViewById(id);
        return view instanceof CustomEditView ? ((CustomEditView) view).getHintRightEditText()
                : ((CustomCommunityEditView) view).getHintRightEditText();
    }
}
