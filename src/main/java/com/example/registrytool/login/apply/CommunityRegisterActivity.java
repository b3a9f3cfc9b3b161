/*
 * Collects and submits a registration form for a new community, organisation or project, chosen by
 * the "type" extra ("1", "2" or "3"), which only switches titles and hints. The address comes from
 * a map dialog whose result arrives as an EventBus event, and the cover is picked, cropped and
 * then uploaded. One to three phone numbers are edited in a RecyclerView, and an SMS code is
 * requested through admin/sendMsg. Submitting validates every field in screen order, uploads the
 * cover off the main thread, then posts everything to admin/districtInfoAdd; on success it stores
 * the returned login data and token and opens the preset-data screen. The form values live in
 * shared fields that the submit branch of onClick fills before the upload and request code read
 * them, so that branch must run first.
 */
package com.example.registrytool.login.apply;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.GeocoderBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.RegisterBean;
import com.example.registrytool.bean.SendMsgBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GetJsonDataUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.dialog.TencentMapsView;
import com.example.registrytool.custom.selector.ProvinceBean;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.CustomCommunityEditView;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuCommunityStyleTextView;
import com.example.registrytool.custom.view.MenuCoverStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.preset.PresetCommunityDataActivity;
import com.example.registrytool.okgo.UrlConstant;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on members inherited from the map base activity hierarchy (mContext, mapParam,
 * bottomDialogCenter, bottomDialogBottom, mDialog and the request helpers), none of which are
 * declared here.
 */
public class CommunityRegisterActivity extends BaseMapActivity implements View.OnClickListener {

    @BindView(R.id.rl_app_bar_back)
    RelativeLayout rlAppBarBack;
    @BindView(R.id.tv_app_bar_title)
    TextView tvAppBarTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cet_community_name)
    CustomCommunityEditView cetCommunityName;
    @BindView(R.id.stv_community_address)
    MenuCommunityStyleTextView stvCommunityAddress;
    @BindView(R.id.stv_community_cover)
    MenuCoverStyleTextView stvCommunityCover;
    @BindView(R.id.rv_community_mobile)
    RecyclerView recyclerView;
    private MyAdapter adapter;
    @BindView(R.id.cet_visitor_notice)
    CustomCommunityEditView cetVisitorNotice;
    @BindView(R.id.cet_community_admin_name)
    CustomEditView cetCommunityAdminName;
    @BindView(R.id.cet_community_admin_mobile)
    CustomEditView cetCommunityAdminMobile;
    @BindView(R.id.et_login_reset_verification_code)
    EditText etLoginResetVerificationCode;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindView(R.id.tv_community_register)
    TextView tvCommunityRegister;
    @BindView(R.id.cet_community_mobile)
    CustomEditView cetCommunityMobile;
    /**
     * Raw value of the "type" extra; it picks the labels in onCreate, is sent unchanged as the
     * "type" request field and is forwarded to the next screen.
     */
    private String type = "";
    /**
     * Backing list of the phone rows shown by the adapter, with each RegisterBean title holding
     * the typed number; it starts with one empty row and the add button caps it at three.
     */
    private ArrayList<RegisterBean> arrayList = new ArrayList<>();
    /**
     * Filled by the submit validation and overwritten again by onKeyDownFinish; longitude and
     * latitude come from the map event or become "0.0" when location is denied, and coverUrl comes
     * from the upload.
     */
    private String name, address, longitude, latitude, coverUrl, mobile, visitorNotice, adminName, adminMobile;
    /**
     * Default plate prefix sent as "province"; onGeocoder replaces it when the reverse-geocoded
     * province matches an entry in province.json.
     */
    private String province = "鲁";
    private String vCode = "";
    public static final int SELECT_AUTH = 0x201;
    /**
     * Static and reassigned with a time prefix each time the album picker is opened; only the
     * camera result branch reads it to locate the photo.
     */
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    private static final int PICK_FROM_ALBUM = 0x101;
    private static final int PICK_FROM_CAMERA = 0x102;
    private static final int PICK_FROM_CROP = 0x103;
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    /**
     * Target file of the crop; cropPhoto sets it, the album path clears it, and it becomes the
     * cover only when the crop finishes with RESULT_OK.
     */
    private Uri uriTempFile;
    /**
     * The accepted cover URI; submission requires it to be non-null, uploads its path, and
     * onKeyDownFinish counts it as unsaved content.
     */
    private Uri parse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_register);
        ButterKnife.bind(this);
        // Registration must happen before the map dialog can post its address event; the guard
        // avoids EventBus throwing on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getIntent().getExtras();
        // Without extras the labels and the request type cannot be chosen, so the screen closes;
        // the return keeps onInstantiationView from running on a finishing activity.
        if (bundle == null) {
            ToastUtil.showToast(mContext, "页面出错，请重试！");
            finish();
            return;
        }
        type = bundle.getString("type");
        // Any value other than "1", "2" or "3" keeps the layout's own texts, but it is still sent
        // as the request type.
        switch (type) {
            case "1":
                tvTitle.setText("小区信息");
                tvAppBarTitle.setText("创建小区");
                cetCommunityName.setHintLeftText("小区名称");
                cetCommunityName.setHintRightEditText("请输入小区名称");
                stvCommunityAddress.setHintLeftText("小区地址");
                stvCommunityAddress.setHintRightText("请选择小区地址");
                stvCommunityCover.setHintLeftText("小区封面");
                stvCommunityCover.setHintRightText("请选择小区封面");
                break;
            case "2":
                tvTitle.setText("单位信息");
                tvAppBarTitle.setText("创建单位");
                cetCommunityName.setHintLeftText("单位名称");
                stvCommunityAddress.setHintLeftText("单位地址");
                stvCommunityCover.setHintLeftText("单位封面");
                cetCommunityName.setHintRightEditText("请输入单位名称");
                stvCommunityAddress.setHintRightText("请选择单位地址");
                stvCommunityCover.setHintRightText("请选择单位封面");
                break;
            case "3":
                tvTitle.setText("项目信息");
                tvAppBarTitle.setText("创建项目");
                cetCommunityName.setHintLeftText("项目名称");
                stvCommunityAddress.setHintLeftText("项目地址");
                stvCommunityCover.setHintLeftText("项目封面");
                cetCommunityName.setHintRightEditText("请输入项目名称");
                stvCommunityAddress.setHintRightText("请选择项目地址");
                stvCommunityCover.setHintRightText("请选择项目封面");
                break;
        }
        onInstantiationView();
    }

    protected void onInstantiationView() {
        btnSendCode.setOnClickListener(this);
        tvCommunityRegister.setOnClickListener(this);
        stvCommunityAddress.setOnClickListener(this);
        stvCommunityCover.setOnClickListener(this);
        rlAppBarBack.setOnClickListener(this);
        // Length caps: site name and admin name 10 characters, notice 80, verification code 6,
        // admin mobile 11; the phone rows in the list get no cap here.
        InputFilter[] filters1 = {new InputFilter.LengthFilter(10)};
        cetCommunityAdminName.getHintRightEditText().setFilters(filters1);
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        cetCommunityName.getHintRightEditText().setFilters(filters);

        InputFilter[] filters2 = {new InputFilter.LengthFilter(80)};
        cetVisitorNotice.getHintRightEditText().setFilters(filters2);
        // The notice field is top-aligned and limited to four visible lines so longer text
        // ellipsizes instead of growing the row.
        cetVisitorNotice.getHintLeftTv().setGravity(Gravity.TOP);
        cetVisitorNotice.getHintRightEditText().setGravity(Gravity.TOP);
        cetVisitorNotice.getHintRightEditText().setMaxLines(4);
        cetVisitorNotice.getHintRightEditText().setMaxEms(10);
        cetVisitorNotice.getHintRightEditText().setEllipsize(TextUtils.TruncateAt.END);

        InputFilter[] filters3 = {new InputFilter.LengthFilter(6)};
        etLoginResetVerificationCode.setFilters(filters3);

        stvCommunityAddress.getHintRightTv().setMaxLines(2);
        stvCommunityAddress.getHintRightTv().setMaxEms(10);
        stvCommunityAddress.getHintRightTv().setEllipsize(TextUtils.TruncateAt.END);

        // Both single phone fields get a numeric keyboard; the phone numbers that are actually
        // submitted come from the list rows, not from cetCommunityMobile.
        cetCommunityMobile.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cetCommunityAdminMobile.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters4 = {new InputFilter.LengthFilter(11)};
        cetCommunityAdminMobile.getHintRightEditText().setFilters(filters4);
        // Seeding one empty row guarantees that position 0, the row carrying the add button,
        // exists from the start.
        arrayList.add(new RegisterBean("", 0));
        adapter = new MyAdapter(R.layout.item_community_mobile, arrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Exceptions from the inherited onPublishForum are caught and logged so a failure there
        // cannot stop the screen from finishing its setup.
        try {
            onPublishForum();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_app_bar_back:
                // Same rule as the hardware back key: a confirmation dialog appears only when
                // onKeyDownFinish finds entered data; otherwise the screen closes directly.
                if (onKeyDownFinish()) {
                    bottomDialogCenter.onPromptDialogFalse("温馨提示", "离开后无法保留当前信息",
                            "我再想想", "确认离开", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            finish();
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.stv_community_address:
                //小区地址
                bottomDialogBottom = new BottomDialogBottom();
                Dialog dialogDz = null;
                // The explanation dialog is shown only when a location permission is missing; it
                // is copied into a final local so both permission callbacks can dismiss it.
                if (!checkSelfPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                    dialogDz = bottomDialogBottom.onPermissionDialog(mContext, "获取Wi-Fi或移动网络来获得位置信息权限，用于获取当前位置来选择小区地址" +
                            "\n\n获取GPS、Wi-Fi或者移动网络来获得位置信息权限，用于获取当前位置来选择小区地址");
                }
                Dialog finalDialogDz = dialogDz;
                // If granted, the map dialog opens and later reports the address through
                // onEventMainThread; if denied, coordinates become "0.0" and the address text is
                // fixed, so submission still passes the address and coordinate checks.
                Acp.getInstance(mContext).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                                .setDeniedMessage("您拒绝权限申请，地址默认为初始地区，不影响您的正常注册").build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (finalDialogDz != null) {
                                    finalDialogDz.dismiss();
                                }
                                // 获取有权限后做的事
                                new TencentMapsView().onTencentMapsDialog(mContext);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                if (finalDialogDz != null) {
                                    finalDialogDz.dismiss();
                                }
                                longitude = "0.0";
                                latitude = "0.0";
                                stvCommunityAddress.setRightText("初始地址");
                            }
                        });
                break;
            case R.id.stv_community_cover:
                bottomDialogBottom = new BottomDialogBottom();
                Dialog dialog1 = null;
                // The explanation dialog appears when either storage or camera permission is
                // missing, while the request itself asks only for storage write access.
                if (!checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                    dialog1 = bottomDialogBottom.onPermissionDialog(mContext, "获取访问媒体存储权限，用于上传图片进行修改小区封面");
                }
                Dialog finalDialog = dialog1;
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                // The cover row's text is cleared before picking; the image
                                // preview is set only after a successful crop.
                                stvCommunityCover.setRightText("");
                                // On Android 11 and later the album opens only with all-files
                                // access; otherwise the settings page for that access opens with
                                // request code 1024, which onActivityResult has no branch for, so
                                // the cover row must be tapped again afterwards.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (Environment.isExternalStorageManager()) {
                                        IMAGE_FILE_NAME = FormatUtil.currentFileTimeB() + "fileImg.jpg";
                                        // Clearing the old crop target means a later crop result
                                        // cannot adopt a file left over from an earlier attempt.
                                        uriTempFile = null;
                                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                        startActivityForResult(intent, PICK_FROM_ALBUM);
                                    } else {
                                        IMAGE_FILE_NAME = FormatUtil.currentFileTimeB() + "fileImg.jpg";
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                        intent.setData(Uri.parse("package:" + mContext.getApplicationContext().getPackageName()));
                                        startActivityForResult(intent, 1024);
                                    }
                                } else {
                                    uriTempFile = null;
                                    IMAGE_FILE_NAME = FormatUtil.currentFileTimeB() + "fileImg.jpg";
                                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent, PICK_FROM_ALBUM);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                            }
                        });
                break;
            case R.id.tv_community_register:
                // Validation follows screen order and stops at the first failure with a toast; the
                // name, address and cover messages reuse each row's left label, so they read
                // correctly for all three types.
                name = cetCommunityName.getRightEditText();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请输入" + cetCommunityName.getHintLeftTv().getText().toString());
                    return;
                }
                address = stvCommunityAddress.getRightText();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(mContext, "请选择" + stvCommunityAddress.getHintLeftTv().getText().toString());
                    return;
                }
                // Empty coordinates mean neither a map event nor a denied location request has set
                // them.
                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                    ToastUtil.showToast(mContext, "地址异常，请重新选择" + stvCommunityAddress.getHintLeftTv().getText().toString());
                    return;
                }
                if (parse == null) {
                    ToastUtil.showToast(mContext, "请选择" + stvCommunityCover.getHintLeftTv().getText().toString());
                    return;
                }
                // Numbers are joined with a trailing comma, e.g. rows "123" and "456" give
                // "123,456,"; a single empty row blocks submission even when the other rows are
                // filled.
                mobile = "";
                for (RegisterBean bean : arrayList) {
                    if (TextUtils.isEmpty(bean.getTitle())) {
                        ToastUtil.showToast(mContext, "请输入物业电话");
                        return;
                    } else {
                        mobile = mobile + bean.getTitle() + ",";
                    }
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showToast(mContext, "请输入物业电话");
                    return;
                }
                visitorNotice = cetVisitorNotice.getRightEditText();
                if (TextUtils.isEmpty(visitorNotice)) {
                    ToastUtil.showToast(mContext, "请输入访客须知");
                    return;
                }
                adminName = cetCommunityAdminName.getRightEditText();
                if (TextUtils.isEmpty(adminName)) {
                    ToastUtil.showToast(mContext, "请输入管理员姓名");
                    return;
                }
                adminMobile = cetCommunityAdminMobile.getRightEditText();
                // The admin mobile must pass ValidatorUtils.isMobile, not just be non-empty.
                if (!ValidatorUtils.isMobile(adminMobile)) {
                    ToastUtil.showToast(mContext, "请正确输入管理员电话");
                    return;
                }
                vCode = etLoginResetVerificationCode.getText().toString();
                // The code is only checked for presence here; its length is limited to 6 by the
                // input filter.
                if (TextUtils.isEmpty(vCode)) {
                    ToastUtil.showToast(mContext, "请输入验证码");
                    return;
                }
                // The upload reads the file path of the cropped image's file URI; the request
                // itself is sent from onUploadingCover once the upload has produced a URL.
                onUploadingCover(parse.getPath());
                break;
            case R.id.btn_send_code:
                // The number is trimmed and must pass isMobile before a code is requested; it is
                // stored in adminMobile, which onSendMsgCode sends as "phone".
                adminMobile = cetCommunityAdminMobile.getHintRightEditText().getText().toString().trim();
                if (!ValidatorUtils.isMobile(adminMobile)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                onSendMsgCode();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType type) {
        if (type == null) {
        } else if (type.getDataA().equals("小区地址")) {
            if (TextUtils.isEmpty(type.getDataB()) || TextUtils.isEmpty(type.getDataC()) || TextUtils.isEmpty(type.getDataD())) {
                ToastUtil.showToast(mContext, "选择小区地址获取失败，请重试");
                return;
            }
            longitude = type.getDataC();
            latitude = type.getDataD();
            stvCommunityAddress.setRightText(type.getDataB());
            onGeocoder(longitude, latitude);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops onTick from updating the button after the activity is
        // gone; unregistering ends event delivery to this instance.
        downTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @SuppressLint("IntentReset")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Album and camera results both go to cropPhoto, and only the crop result sets the cover,
        // so a picked image is never used uncropped.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_FROM_CAMERA:
                // 判断存储卡是否可以用，可用进行存储
                if (hasSdcard()) {
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    Uri uri = Uri.fromFile(tempFile);
                    cropPhoto(uri);
                } else {
                    ToastUtil.showToast(mContext, "没有SDCard!");
                }
                break;
            case PICK_FROM_ALBUM:
                // A cancelled pick returns null data or a null URI and is ignored without a
                // message.
                if (data == null) {
                    return;
                }
                if (hasSdcard()) {
                    if (data.getData() == null) {
                        return;
                    }
                    cropPhoto(data.getData());
                } else {
                    ToastUtil.showToast(mContext, "没有SDCard!");
                }
                break;
            case PICK_FROM_CROP:
                // Only a finished crop is taken as the cover; a cancelled crop keeps the
                // previous one.
                if (resultCode == RESULT_OK && uriTempFile != null) {
                    parse = uriTempFile;
                    Glide.with(mContext).load(parse + "").into(stvCommunityCover.getHintRightIv());
                }
                break;
            case SELECT_AUTH://跳转认证
                break;
        }
    }

    /**
     * 剪切图片
     */
    public void cropPhoto(Uri uri) {
        // Launches a crop activity through the "com.android.camera.action.CROP" action with the
        // crop, aspect and output extras; if no activity handles that action, a toast is shown
        // instead of a crash.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // 设置裁剪
            intent.putExtra("crop", "true");
            // The aspect ratio depends on FormatUtil.getDeviceBrand(): true gives 9998:9999, false
            // gives 1:1.
            if (FormatUtil.getDeviceBrand()) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            // 裁剪结果的输出位置
            uriTempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + FormatUtil.currentFileTimeB() + "small.jpg");
            // The crop writes to a timestamped file in the external storage root; the URI is kept
            // in uriTempFile so the PICK_FROM_CROP branch can adopt it.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // The read-URI grant flag is added only from API 24 upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, PICK_FROM_CROP);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(mContext, "系统暂不支持剪裁");
        }
    }

    //上传封面图
    private void onUploadingCover(String path) {
        // The upload runs in doInBackground and stores its result in the coverUrl field;
        // onPostExecute runs after it and reads that field to decide whether to send the
        // registration.
        new MyAsyncTask().init(this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
            @Override
            public void onPreExecute() {
                mDialog = new ProgressDialog(mContext);
                showDialog();
            }

            @Override
            public Integer doInBackground(Object... params) {
                // An empty or null result is treated as an upload failure in onPostExecute.
                coverUrl = ParamConstant.ossServiceUtil.upFileCover(path);
                return 0;
            }

            @Override
            public void onProgressUpdate(Object... values) {
            }

            @Override
            public void onPostExecute(Object result) {
                dismissDialog();
                // On failure the form keeps all its values, onPublishForum runs again on Android 8
                // and later, and the user can submit again; the registration request is sent only
                // with a non-empty coverUrl.
                if (TextUtils.isEmpty(coverUrl)) {
                    ToastUtil.showToast(mContext, "上传图片至阿里云失败");
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            onPublishForum();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                onAdminDistrictInfoAdd();
            }
        }).execute();
    }

    private void onAdminDistrictInfoAdd() {
        // Every value comes from the fields set by the submit validation and the upload, plus
        // province and type; mapParam is an inherited map that onSendMsgCode also writes to.
        mapParam.put("adminName", adminName);
        mapParam.put("adminMobile", adminMobile);
        mapParam.put("name", name);
        mapParam.put("address", address);
        mapParam.put("mobile", mobile);
        mapParam.put("longitude", longitude);
        mapParam.put("latitude", latitude);
        mapParam.put("coverUrl", coverUrl);
        mapParam.put("notice", visitorNotice);
        mapParam.put("province", province);
        mapParam.put("vCode", vCode);
        mapParam.put("type", type);
        requestPostToken("admin/districtInfoAdd", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                LoginBean bean = JSON.parseObject(data, LoginBean.class);
                // Code 0 is success: the login data is saved as JSON under "loginBean" and the
                // admin token under "TOKEN", BaseActivity.exit() runs, and the preset screen opens
                // with the district name and type; any other code shows the server message.
                if (bean.getCode() == 0) {
                    ParamConstant.FragmentView = "登记";
                    LoginBean.DataBean loginBean = bean.getData();
                    LoginBean.DataBean.AdminBean adminBean = loginBean.getAdmin();
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                    SPUtil.saveData(mContext, "TOKEN", adminBean.getToken());
                    ParamConstant.FragmentView = "登记";
                    MobclickAgent.onEvent(mContext, "952701");
                    BaseActivity.exit();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", adminBean.getDistrictName());
                    bundle.putString("type", type);
                    enterActivity(bundle, PresetCommunityDataActivity.class);
                } else {
                    ToastUtil.showToast(mContext, bean.getMsg());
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
     * @return 判断是否插入的SD卡
     */
    public static boolean hasSdcard() {
        // Returns true only for MEDIA_MOUNTED, so storage mounted read-only counts as unavailable.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    @SuppressLint("ResourceAsColor")
    private CountDownTimer downTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors, e.g. 59,400 ms shows 59; when the value reaches 0, the
            // finished state is applied right away instead of showing "0s".
            long times = millisUntilFinished / 1000;
            if (times == (long) 0) {
                downTimer.onFinish();
                return;
            }
            // The button stays disabled while the countdown runs, so no second code can be
            // requested until onFinish enables it again.
            btnSendCode.setTextColor(getResources().getColor(R.color.color999));
            btnSendCode.setText(Html.fromHtml("已发送" + "<font color='#A93939'>" + times + "</font>" + "s"));
            btnSendCode.setEnabled(false);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onFinish() {
            btnSendCode.setText("发送验证码");
            btnSendCode.setEnabled(true);
            btnSendCode.setTextColor(getResources().getColor(R.color.color359ED5));
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same confirmation rule as the app-bar back button and
        // is always consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onKeyDownFinish()) {
                bottomDialogCenter.onPromptDialogFalse("温馨提示", "离开后无法保留当前信息",
                        "我再想想", "确认离开", mContext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        finish();
                    }
                });
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true at the first field that has content, checking in the same order as submission;
     * it overwrites the shared name, address, mobile, visitorNotice, adminName and adminMobile
     * fields as it goes. Coordinates of "0.0" from a denied location request count as content, and
     * empty phone rows are skipped rather than rejected.
     */
    private Boolean onKeyDownFinish() {
        name = cetCommunityName.getRightEditText();
        if (!TextUtils.isEmpty(name)) {
            return true;
        }
        address = stvCommunityAddress.getRightText();
        if (!TextUtils.isEmpty(address)) {
            return true;
        }
        if (!TextUtils.isEmpty(longitude) || !TextUtils.isEmpty(latitude)) {
            return true;
        }
        if (parse != null) {
            return true;
        }
        mobile = "";
        for (RegisterBean bean : arrayList) {
            if (!TextUtils.isEmpty(bean.getTitle())) {
                mobile = mobile + bean.getTitle() + ",";
            }
        }
        if (!TextUtils.isEmpty(mobile)) {
            return true;
        }
        visitorNotice = cetVisitorNotice.getRightEditText();
        if (!TextUtils.isEmpty(visitorNotice)) {
            return true;
        }
        adminName = cetCommunityAdminName.getRightEditText();
        if (!TextUtils.isEmpty(adminName)) {
            return true;
        }
        adminMobile = cetCommunityAdminMobile.getRightEditText();
        if (!TextUtils.isEmpty(adminMobile)) {
            return true;
        }
        return false;
    }

    private void onGeocoder(String lng, String lat) {
        // Queries the geocoder with latitude first, then longitude; the response only updates the
        // plate prefix in province, never the address text.
        OkGo.<String>get(UrlConstant.geocoderUrl + "?location=" + lat + "," + lng + "&key=YOUR_TENCENT_MAP_KEY&get_poi=1").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                GeocoderBean bean = JSON.parseObject(response.body(), GeocoderBean.class);
                if (bean.getStatus() == 0) {
                    GeocoderBean.ResultBean.AddressComponentBean componentBean = bean.getResult().getAddress_component();

                    // The province table is loaded from "province.json" through GetJsonDataUtil
                    // and parsed on every successful geocode.
                    String cityJson = new GetJsonDataUtil().getJson(mContext, "province.json");
                    ArrayList<ProvinceBean> provinceList = parseData(cityJson);

                    if (!TextUtils.isEmpty(componentBean.getProvince())) {
                        for (ProvinceBean pBean : provinceList) {
                            // The first entry whose province name is contained in the geocoded
                            // province wins; if none matches, province keeps its previous value.
                            if (componentBean.getProvince().contains(pBean.getProvince())) {
                                province = pBean.getPlateNumber();
                                break;
                            }
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, "获取当前归属地车牌号失败，可联系客服设置");
                }
            }
        });
    }

    public ArrayList<ProvinceBean> parseData(String result) {
        // Each array element is converted to a ProvinceBean with Gson; if parsing throws partway,
        // the error is logged and the entries parsed so far are returned, so null or invalid input
        // gives an empty list.
        ArrayList<ProvinceBean> list = new ArrayList<ProvinceBean>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JSONObject object = data.optJSONObject(i);
                ProvinceBean entity = gson.fromJson(object.toString(), ProvinceBean.class);
                list.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Binds the phone rows to arrayList: row 0 adds a row and every other row deletes itself, and
     * typing writes straight back into the bound RegisterBean.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<RegisterBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable ArrayList<RegisterBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegisterBean item) {
            EditText editText = helper.getView(R.id.et_right);
            ImageView ivRight = helper.getView(R.id.iv_right);
            //先判断是否已经有TextWatch绑定，一般是EditText
            if (editText.getTag() instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
                editText.clearFocus();
            }
            editText.setText(item.getTitle() + "");
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        item.setTitle(editable + "");
                        item.setType(1);
                    }
                }
            };
            //新创建一个TextWatcher，绑定到EditText上，并防止复用
            editText.addTextChangedListener(textWatcher);
            editText.setTag(textWatcher);

            // Only position 0 gets the add icon, so the first row can never be deleted and the
            // list keeps at least that row.
            if (helper.getAdapterPosition() == 0)
            {
                Glide.with(mContext).load(R.drawable.icon_community_mobile_add).into(ivRight);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The limit is three rows in total, counting the first row.
                        if (arrayList.size() == 3) {
                            ToastUtil.showToast(mContext, "最多添加三个物业电话");
                            return;
                        }
                        arrayList.add(new RegisterBean("", 0));
                        // The same list is passed back and notifyDataSetChanged rebinds every row,
                        // so the add and delete roles are re-evaluated by position.
                        adapter.setNewData(arrayList);
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                Glide.with(mContext).load(R.drawable.icon_community_mobile_delete).into(ivRight);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, because
                        // earlier deletions shift the row positions.
                        arrayList.remove(helper.getAdapterPosition());
                        adapter.setNewData(arrayList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private void onSendMsgCode() {
        // Sends the adminMobile checked in the send-code branch of onClick; the server message is
        // always shown, and only code 0 starts the countdown and moves focus to the code field.
        mapParam.put("phone", adminMobile);
        requestGet("admin/sendMsg", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                SendMsgBean bean = JSON.parseObject(data, SendMsgBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                if (bean.getCode() == 0) {
                    startTimer();
                    etLoginResetVerificationCode.setFocusable(true);
                    etLoginResetVerificationCode.setFocusableInTouchMode(true);
                    etLoginResetVerificationCode.requestFocus();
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

    public void startTimer() {
        // Starts the sixty-second countdown that keeps the send button disabled until onFinish.
        if (downTimer != null) {
            downTimer.start();
        }
    }
}
