/*
 * Shows the signed-in administrator's profile and management menu. onResume loads admin info from
 * "admin/getAdminInfo", caches it with SPUtil, and sets the fields type and typeDistrict; onClick
 * reads those fields to allow or refuse each management screen and to choose the building screen.
 * Tapping the avatar opens a bottom sheet. After a permission grant, its album or camera choice
 * starts a picker, and onActivityResult passes the picked or captured image to cropPhoto. The crop
 * result goes to onUploadingCover, which uploads in the background and hands the URL to
 * onUpdateHeadImg, which then reloads admin info.
 */
package com.example.registrytool.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.CheckUpdateBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AppUtil;
import com.example.registrytool.custom.DeviceIdUtil;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.bluetooth.MineEquipmentManageActivity;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MarkPhoneTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.mine.community.CommunityManageActivity;
import com.example.registrytool.mine.employee.EmployeeManageActivity;
import com.example.registrytool.mine.gate.GateManageActivity;
import com.example.registrytool.mine.individual.IndividualManageActivity;
import com.example.registrytool.mine.office.OfficeBuildingManageActivity;
import com.example.registrytool.mine.register.RegisterManageActivity;
import com.example.registrytool.mine.resident.ResidentManageActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * One listener serves every menu view wired in onCreate, so a new menu entry needs both a
 * setOnClickListener call there and a case in onClick.
 */
public class MineInstallActivity extends BaseMapActivity implements View.OnClickListener {
    @BindView(R.id.civ_head_portrait)
    CircleImageView civHeadPortrait;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.iv_exit_register)
    TextView ivExitRegister;
    @BindView(R.id.ll_mine_a)
    LinearLayout llMineA;
    @BindView(R.id.ll_personal_describe)
    LinearLayout llPersonalDescribe;
    @BindView(R.id.tv_register_manage)
    MarkPhoneTextView tvRegisterManage;
    @BindView(R.id.ll_mine_b)
    LinearLayout llMineB;
    @BindView(R.id.tv_employee_manage)
    MarkPhoneTextView tvEmployeeManage;
    @BindView(R.id.tv_resident_manage)
    MarkPhoneTextView tvResidentManage;
    @BindView(R.id.tv_gate_manage)
    MarkPhoneTextView tvGateManage;
    @BindView(R.id.tv_cell_name)
    TextView tvCellName;
    @BindView(R.id.tv_balcony_manage)
    MarkPhoneTextView tvBalconyManage;
    @BindView(R.id.tv_community_manage)
    MarkPhoneTextView tvCommunityManage;
    @BindView(R.id.tv_personage_type)
    TextView tvPersonageType;
    @BindView(R.id.tv_set_update)
    TextView tvSetUpdate;
    @BindView(R.id.iv_online_service)
    ImageView ivOnlineService;
    @BindView(R.id.tv_personal_describe_name)
    TextView tvPersonalDescribeName;
    @BindView(R.id.iv_white_return)
    ImageView ivWhiteReturn;
    /**
     * Admin role from the last admin info reply, 0 until that reply arrives. So before it, every
     * entry gated on type 3 is refused, while resident management opens because 0 is neither 1 nor
     * 5.
     */
    int type = 0;
    /**
     * Starts at 1, so the building entry opens the community screen until a server reply
     * overwrites it; a value outside 1 to 3 makes that entry do nothing.
     */
    int typeDistrict = 1;//1 社区 2村 3写字楼

    /**
     * Device id followed by the admin id, rebuilt on each successful admin info reply.
     */
    String demo_callback;
    /**
     * Written by the upload's background step and read in onPostExecute, where an empty or null
     * value means the upload failed.
     */
    private String coverUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine);
        ButterKnife.bind(this);
        onTheFirstLayout("activity");
        //列表跳转监听事件
        tvCellName.setOnClickListener(this);
        civHeadPortrait.setOnClickListener(this);
        tvBalconyManage.setOnClickListener(this);
        tvGateManage.setOnClickListener(this);
        tvEmployeeManage.setOnClickListener(this);
        tvResidentManage.setOnClickListener(this);
        ivExitRegister.setOnClickListener(this);
        tvPersonageType.setOnClickListener(this);
        tvSetUpdate.setOnClickListener(this);
        tvCommunityManage.setOnClickListener(this);
        tvRegisterManage.setOnClickListener(this);
        ivOnlineService.setOnClickListener(this);
        ivWhiteReturn.setOnClickListener(this);
        // The equipment entry has no bound field, so it is looked up by id here; onClick still
        // matches it by that same id.
        findViewById(R.id.tv_equipment_manage).setOnClickListener(this);

        // The update entry shows the installed version name as its text.
        tvSetUpdate.setText(AppUtil.getVersionName(mContext));
    }

    @Override
    public void onClick(View v) {
        // Cases are keyed by view id; a view id with no case falls through and nothing happens.
        switch (v.getId()) {
            case R.id.iv_white_return:
                finish();
                break;
            case R.id.civ_head_portrait://点击了头像图片
                onSelectPicture();
                // Time since ParamConstant.currentTime is compared with one hour (60 × 60 × 1000 =
                // 3,600,000 ms). Only beyond that, and only on API 26 or later, does
                // onPublishForum run, and any exception it throws is printed rather than rethrown.
                if (ValidatorUtils.getTimeMillis() - ParamConstant.currentTime > 60 * 60 * 1000) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            onPublishForum();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_register_manage:
                // Register, employee, gate, building and estate entries all require role 3. Any
                // other role, including 0 before admin info loads, gets a no-access toast and
                // returns early.
                if (type != 3) {
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(RegisterManageActivity.class);
                break;
            case R.id.tv_employee_manage:
                if (type != 3) {
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(EmployeeManageActivity.class);
                break;
            case R.id.tv_resident_manage:
                // Resident management is the one entry refused only to roles 1 and 5, so roles 0,
                // 2, 3 and 4 can open it.
                if (type == 1 || type == 5) {
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(ResidentManageActivity.class);
                break;
            case R.id.tv_gate_manage:
                if (type != 3) {
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(GateManageActivity.class);
                break;
            case R.id.tv_balcony_manage:
                if (type != 3) {
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                // With typeDistrict 2, for example, this opens IndividualManageActivity; the entry
                // label set in onAdminGetAdminInfo follows the same 1 to 3 mapping.
                switch (typeDistrict) {
                    case 1://社区
                        enterActivity(CommunityManageActivity.class);
                        break;
                    case 2://村庄
                        enterActivity(IndividualManageActivity.class);
                        break;
                    case 3://写字楼
                        enterActivity(OfficeBuildingManageActivity.class);
                        break;
                }
                break;
            case R.id.tv_community_manage:
                if (type != 3) {
                    ToastUtil.showToast(mContext, "您无权访问");
                    return;
                }
                enterActivity(CellManageActivity.class);
                break;
            case R.id.iv_exit_register:
                enterActivity(MineCustomerServiceActivity.class);
                break;
            case R.id.tv_equipment_manage:
                enterActivity(MineEquipmentManageActivity.class);
                break;
            case R.id.iv_online_service:
                //创建IWXAPI对象
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                //判断当前微信的版本是否支持OpenApi
                if (api.getWXAppSupportAPI() >= 671090490) {

                    // This runs only when the installed WeChat reports an API level at or above
                    // the threshold; otherwise the tap does nothing and shows nothing.
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    //sendReq是第三方app主动发送消息给微信，发送一个微信请求
                    api.sendReq(req);
                }
                break;
            case R.id.tv_set_update://点击了检查更新
                onAdminCheckUpdate();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume brings role, badge counts and avatar up to date after
        // returning from a management screen; onUpdateHeadImg also calls this directly.
        onAdminGetAdminInfo();
    }

    /**
     * 获取审核成功或者通过同意的业主社区,社区姓名默认展示
     */
    private void onAdminGetAdminInfo() {
        // mapParam is the same map that onAdminCheckUpdate and onUpdateHeadImg put keys into, and
        // nothing here clears it, so it may still hold those keys when passed here.
        requestGet("admin/getAdminInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            public void onSuccess(String dataString) {
                LoginBean loginBean = JSON.parseObject(dataString, LoginBean.class);
                // A nonzero code means failure: the server message is toasted, and nothing is
                // cached and no view changes.
                if (loginBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, loginBean.getMsg());
                    return;
                }
                LoginBean.DataBean data = loginBean.getData();
                LoginBean.DataBean.AdminBean admin = data.getAdmin();
                // The whole data block is saved as JSON under "loginBean", and the token under
                // "TOKEN", before any view is touched. The cache therefore updates even if a later
                // step returns early.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(data));
                SPUtil.saveData(mContext, "TOKEN", admin.getToken());
                demo_callback = DeviceIdUtil.getDeviceId(mContext) + admin.getId();
                //设置头像图片
                if (!TextUtils.isEmpty(admin.getHeadUrl())) {
                    // A null context ends the handler here, leaving name, role title, labels and
                    // badges as they were.
                    if (mContext == null) {
                        return;
                    }
                    Glide.with(mContext).load(admin.getHeadUrl()).into(civHeadPortrait);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_set_head_portrait).into(civHeadPortrait);
                }
                //设置头像旁边的姓名
                tvPersonalDescribeName.setText(admin.getName());
                //类型type 1 社区 2村 3写字楼
                typeDistrict = data.getDistrictDetail().getType();
                // The building entry's label follows the district type; a type outside 1 to 3
                // keeps the previous label.
                switch (typeDistrict) {
                    case 1://社区
                        tvBalconyManage.setDownText("楼座管理");
                        break;
                    case 2://村庄
                        tvBalconyManage.setDownText("人员管理");
                        break;
                    case 3://写字楼
                        tvBalconyManage.setDownText("企业管理");
                        break;
                }
                //管理员类型
                type = admin.getType();
                // Maps the role to its displayed title; role 0 has no case, so the title keeps
                // whatever it showed before.
                switch (type) {
                    case 1:
                        tvPersonageType.setText("门卫");
                        break;
                    case 2:
                        tvPersonageType.setText("管家");
                        break;
                    case 3:
                        tvPersonageType.setText("管理员");
                        break;
                    case 4:
                        tvPersonageType.setText("服务主管");
                        break;
                    case 5:
                        tvPersonageType.setText("秩序主管");
                        break;
                }
                tvCellName.setText(admin.getDistrictName());
                // Roles 0, 1 and 5 take the empty branch, so their unread badges are neither set
                // nor cleared; every other role shows pending-review counts.
                if (admin.getType() == 1 || admin.getType() == 0 || admin.getType() == 5) {//门卫、普通员工
                } else {//管理员更改展示
                    //员工管理处理提示
                    if (!data.getToVerifyAdmin().equals("0")) {
                        // A count of "0" clears the badge with an empty string; any other value,
                        // for example "3", becomes the badge text.
                        tvEmployeeManage.setTextUnread(data.getToVerifyAdmin());
                    } else {
                        tvEmployeeManage.setTextUnread("");
                    }
                    //业主管理处理提示
                    if (!data.getToVerifyUser().equals("0")) {
                        tvResidentManage.setTextUnread(data.getToVerifyUser());
                    } else {
                        tvResidentManage.setTextUnread("");
                    }
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 检查更新
     */
    private void onAdminCheckUpdate() {
        // The numeric version code from AppUtil is turned into a string for the request parameter.
        String version_code = AppUtil.getVersionCode(mContext) + "";
        mapParam.put("plat", "A");
        mapParam.put("versionCode", version_code);
        requestGet("admin/checkUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            public void onSuccess(String dataString) {
                CheckUpdateBean checkUpdateBean = JSON.parseObject(dataString, CheckUpdateBean.class);
                // Code 0 ends here with the server message as a toast; any other code builds the
                // update dialog from the data block.
                if (checkUpdateBean.getCode() == 0) {
                    ToastUtil.showToast(mContext, checkUpdateBean.getMsg());
                    return;
                }
                CheckUpdateBean.DataBean dataCheckBean = checkUpdateBean.getData();
                //有信息提示 弹出升级窗口
                bottomDialogCenter = new BottomDialogCenter();
                bottomDialogCenter.onSysUpdate(dataCheckBean);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 弹出框 拍照或选择image
     */
    public void onSelectPicture() {
        // Inflated with no parent because the view becomes the dialog's whole content.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_select_picture, null);
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(v);
        v.findViewById(R.id.tv_select_picture_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both storage and camera are checked to decide whether to show the explanation
                // dialog, but Acp is then asked only for storage on this album path.
                String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                Dialog dialog = null;
                final Dialog finalDialog;
                if (!checkSelfPermission(permissionArray)) {
                    dialog = bottomDialogBottom.onPermissionDialog(mContext, "获取访问媒体存储权限，用于上传图片进行修改头像");
                }
                // Copied into a final local so the listener below can dismiss the explanation
                // dialog; it stays null when both permissions were already held.
                finalDialog = dialog;
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).build(), new AcpListener() {

                    @Override
                    public void onGranted() {
                        if (finalDialog != null) {
                            finalDialog.dismiss();
                        }
                        bottomDialog.dismiss();
                        // On API 30 and later, the album picker opens only with all-files access.
                        // Without it, the settings page for that access opens under request code
                        // 1024, which onActivityResult has no case for, so the user must choose
                        // the album again afterwards.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                // Clearing the crop target here means an old crop path is not
                                // uploaded by a crop result that arrives before cropPhoto sets a
                                // new one.
                                uriTempFile = null;//裁减后
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, PICK_FROM_ALBUM);
                            } else {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                                startActivityForResult(intent, 1024);
                            }
                        } else {
                            uriTempFile = null;//裁减后
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, PICK_FROM_ALBUM);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        bottomDialog.dismiss();
                        if (finalDialog != null) {
                            finalDialog.dismiss();
                        }
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                    }
                });
            }
        });
        v.findViewById(R.id.tv_select_picture_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissionArray = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                Dialog dialog = null;
                final Dialog finalDialog;
                if (!checkSelfPermission(permissionArray)) {
                    dialog = bottomDialogBottom.onPermissionDialog(mContext, "获取相机权限，用于上传图片进行修改头像");
                }
                finalDialog = dialog;
                // Only camera is requested from Acp here, though the explanation dialog appears
                // when either camera or storage is missing.
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(), new AcpListener() {

                    @Override
                    public void onGranted() {
                        if (finalDialog != null) {
                            finalDialog.dismiss();
                        }
                        // When storage is mounted, the camera writes its full image to
                        // IMAGE_FILE_NAME in the storage root, the same file the PICK_FROM_CAMERA
                        // branch later reads; without storage, no output location is set.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        if (hasSdcard()) {
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                        }
                        startActivityForResult(intent, PICK_FROM_CAMERA);
                        bottomDialog.dismiss();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        bottomDialog.dismiss();
                        if (finalDialog != null) {
                            finalDialog.dismiss();
                        }
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拍照功能");
                    }
                });

            }
        });
        v.findViewById(R.id.tv_select_picture_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        Window window = bottomDialog.getWindow();
        // Zero padding together with the full-width layout below lets the sheet span the whole
        // screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);// 主要放在show的前面
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

    }

    /**
     * One fixed name is shared by the capture intent and the camera result handler, so each
     * capture overwrites the previous file.
     */
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    private static final int PICK_FROM_ALBUM = 0x101;//相册选择
    private static final int PICK_FROM_CAMERA = 0x102;//拍照
    private static final int PICK_FROM_CROP = 0x103;//裁减后
    /**
     * A public request code whose result is accepted and ignored.
     */
    public static final int SELECT_AUTH = 0x201;
    /**
     * cropPhoto sets this to the crop output file and the album path clears it; the crop result is
     * uploaded only while it is non-null.
     */
    private Uri uriTempFile;//裁减后uri

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_AUTH:
                break;
            case PICK_FROM_ALBUM:
                // Storage is checked before reading the picked item; a null intent or null data,
                // as when the picker is backed out of, ends silently.
                if (hasSdcard()) {
                    if (data == null) {
                        return;
                    }
                    if (data.getData() == null) {
                        return;
                    }
                    Uri uri = data.getData();
                    cropPhoto(uri);
                } else
                    ToastUtil.showToast(mContext, "没有SDCard!");
                break;
            case PICK_FROM_CAMERA:
                if (hasSdcard()) {
                    // A cancelled capture is dropped before any crop starts.
                    if (resultCode == RESULT_CANCELED) {
                        ToastUtil.showToast(mContext, "取消识别~");
                        return;
                    }
                    // Rebuilds the same path the capture intent was given, since the camera's
                    // result intent is not read.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    Uri uri = Uri.fromFile(tempFile);
                    cropPhoto(uri);
                } else
                    ToastUtil.showToast(mContext, "没有SDCard!");
                break;
            // Only a successful crop return while uriTempFile is set uploads that path.
            case PICK_FROM_CROP://选择后图片的裁减
                // A cancelled or failed crop, or a null target, leaves the avatar unchanged with
                // no message.
                if (uriTempFile != null && resultCode == RESULT_OK) {
                    String path = uriTempFile.getPath();
                    onUploadingCover(path);
                }
                break;
        }
    }

    /**
     * 判断sdcard是否可用
     *
     * @return sdcard是否可用
     */
    public static boolean hasSdcard() {
        // Only the mounted read-write state counts as available; read-only, removed or absent
        // storage returns false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return true;
        return false;
    }

    /**
     * 裁减图片
     *
     * @param uri 媒体资源uri
     */
    public void cropPhoto(Uri uri) {
        //创建裁减标识
        final String INTENT_CROP = "com.android.camera.action.CROP";
        try {
            //调用系统中自带的图片剪裁
            Intent intent = new Intent(INTENT_CROP);
            intent.setDataAndType(uri, "image/*");
            //是否下入裁减跟属性
            intent.putExtra("crop", "true");
            //X方向上的比例
            intent.putExtra("aspectX", 1);
            //Y方向上的比例
            intent.putExtra("aspectY", 1);
            //裁剪区的宽
            intent.putExtra("outputX", 78);
            //裁剪区的高
            intent.putExtra("outputY", 78);
            //使用临时文件裁切
            String s = FormatUtil.currentFileTimeB() + "small.jpg";
            // The name is a FormatUtil timestamp plus "small.jpg" in the storage root, so each
            // crop gets its own file. The URI stays in uriTempFile so the crop result handler can
            // upload it.
            uriTempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + s);
            intent.putExtra("output", uriTempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            //7.0处理URI 解决方案
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intent, PICK_FROM_CROP);
        } catch (ActivityNotFoundException anf) {
            // Devices without an activity for the crop action land here with a toast; uriTempFile
            // still holds the new path, though no crop result will arrive.
            ToastUtil.showToast(mContext, "系统暂不支持裁剪");
        }
    }

    /**
     * 上传头像
     *
     * @param path 图片路径
     */
    private void onUploadingCover(final String path) {
        // The blocking upload runs off the main thread, with a progress dialog shown in
        // onPreExecute and dismissed in onPostExecute.
        new MyAsyncTask().init(this).build(new MyAsyncTask.MyAsyncTaskListener() {
            @Override
            public void onPreExecute() {
                mDialog = new ProgressDialog(mContext);
                showDialog();
            }

            @Override
            public Integer doInBackground(Object[] objects) {
                //上传头像图片
                coverUrl = ParamConstant.ossServiceUtil.upFileCover(path);
                // The return value is always 0; success is reported only through coverUrl.
                return 0;
            }

            @Override
            public void onProgressUpdate(Object[] objects) {

            }

            @Override
            public void onPostExecute(Object o) {
                dismissDialog();
                // An empty URL toasts the failure, may run onPublishForum under the same API 26
                // guard as the avatar tap, and stops before any server update.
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
                //调取修改头像接口
                onUpdateHeadImg(coverUrl);
            }
        }).execute();
    }

    /**
     * 修改头像提交 和接口
     */
    private void onUpdateHeadImg(String imageName) {
        // The uploaded URL goes into the shared mapParam under "imageName" before the update
        // endpoint is called.
        mapParam.put("imageName", imageName);
        requestGet("admin/adminUserUpdateHeadImg", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            public void onSuccess(String dataString) {
                BaseBean baseBean = JSON.parseObject(dataString, BaseBean.class);
                // The server message is shown whatever the code, then admin info is reloaded so
                // the new avatar appears through the normal refresh path.
                ToastUtil.showToast(mContext, baseBean.getMsg());
                //画面重新刷新
                onAdminGetAdminInfo();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * 获取设备id
     *
     * @param context 上下文
     * @return 设备id
     */
    @SuppressLint("HardwareIds")
    public String getAndroidId(Context context) {
        // Reads Settings.Secure.ANDROID_ID through the given context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
