/*
 * Shows and edits one district record (name, address with coordinates, cover image, contact phone,
 * visitor notice), first filled from the "loginBean" value in saved preferences. Tapping a row
 * opens a text-edit dialog, a location picker, or an album-pick, system-crop and upload chain.
 * Edited values come back on the main thread as AnyEventType events, keyed by labels such as
 * "管家电话". Each accepted edit updates its field and calls onAdminDistrictInfoUpdate, which sends
 * every field in one PUT, so the fields are the screen's working copy of the whole record. An
 * address edit first passes through reverse geocoding to refresh the province, and a cover edit
 * uploads the cropped file before the update is sent.
 */
package com.example.registrytool.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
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
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.GeocoderBean;
import com.example.registrytool.bean.LoginBean;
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
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.okgo.UrlConstant;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Registered with EventBus between onCreate and onDestroy, so the edit dialogs' results reach
 * onEventMainThread only while the screen is alive.
 */
public class CellManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.cev_cell_name)
    MenuStyleTextView cevCellName;
    @BindView(R.id.cev_cell_location)
    MenuStyleTextView cevCellLocation;
    @BindView(R.id.cev_cell_cover)
    MenuStyleTextView cevCellCover;
    @BindView(R.id.cev_cell_phone)
    MenuStyleTextView cevCellPhone;
    @BindView(R.id.tv_disband_community)
    TextView tvDisbandCommunity;
    @BindView(R.id.stv_visitor_notice)
    MenuStyleTextView stvVisitorNotice;
    /**
     * Path of the pending cropped cover. cropPhoto sets it, and opening the album or a failed
     * upload clears it. While it is non-null, a successful update shows this local file instead of
     * coverUrl.
     */
    private Uri uriTempFile;
    /**
     * Working copy of the record, sent in full by every update. Only province starts as "", so it
     * is never null in the request even when no login data is stored.
     */
    private String province = "", coverUrl, name, address, longitude, latitude, mobile, id, visitorNotice;
    /**
     * Kind word for the record, chosen from the district type. It prefixes the row labels and the
     * disband text, and stays "" for an unknown type.
     */
    private String title = "";

    @Override
    protected String getAppBarTitle() {
        return "信息管理";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cell_manage;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before the click listeners and view tweaks use the @BindView fields.
        ButterKnife.bind(this);
        viewViewById(true);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        cevCellName.setOnClickListener(this);
        cevCellLocation.setOnClickListener(this);
        cevCellCover.setOnClickListener(this);
        cevCellPhone.setOnClickListener(this);
        tvDisbandCommunity.setOnClickListener(this);
        stvVisitorNotice.setOnClickListener(this);
        stvVisitorNotice.getHintLeftTv().setGravity(Gravity.TOP);
        stvVisitorNotice.getHintRightTv().setGravity(Gravity.TOP);
        stvVisitorNotice.getHintRightTv().setMaxLines(4);
        stvVisitorNotice.getHintRightTv().setMaxEms(10);
        stvVisitorNotice.getHintRightTv().setEllipsize(TextUtils.TruncateAt.END);
        cevCellPhone.getHintRightTv().setMaxLines(1);
        cevCellPhone.getHintRightTv().setMaxEms(10);
        cevCellPhone.getHintRightTv().setEllipsize(TextUtils.TruncateAt.END);
        // The stored login JSON seeds every field. With nothing stored or no district detail, the
        // fields stay null except province and title.
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (dataBean != null) {
            LoginBean.DataBean.DistrictDetailBean districtBean = dataBean.getDistrictDetail();
            // This early return also skips the location row's line limits set at the end of the
            // method.
            if (districtBean == null) {
                return;
            }
            name = districtBean.getName();
            cevCellName.setRightText(name);
            address = districtBean.getAddress();
            cevCellLocation.setRightText(address);
            longitude = districtBean.getLongitude();
            latitude = districtBean.getLatitude();
            mobile = districtBean.getMobile();
            cevCellPhone.setRightText(mobile);
            coverUrl = districtBean.getCoverUrl();
            visitorNotice = districtBean.getNotice();
            province = districtBean.getProvince();
            stvVisitorNotice.setRightText(visitorNotice);
            Glide.with(mContext).load(coverUrl).into(cevCellCover.getHintRightIv());
            // String form of the id, which the update and delete requests send as a parameter.
            id = districtBean.getId() + "";
            // Example: type 2 sets title to "单位", so the rows read "单位名称", "单位地址", "单位封面" and the
            // button reads "解散单位". Any type other than 1–3 leaves the bare labels "名称" and so on.
            switch (districtBean.getType()) {
                case 1:
                    title = "小区";
                    break;
                case 2:
                    title = "单位";
                    break;
                case 3:
                    title = "项目";
                    break;
            }
            // The row labels use title, but the dialogs below are opened with fixed "小区…" labels,
            // because onEventMainThread matches on exactly those strings.
            cevCellName.setHintLeftText(title + "名称");
            cevCellLocation.setHintLeftText(title + "地址");
            cevCellCover.setHintLeftText(title + "封面");
            tvDisbandCommunity.setText("解散" + title);
        }
        // Lets a long address wrap to two lines and end with an ellipsis, matching the phone and
        // notice rows.
        cevCellLocation.getHintRightTv().setMaxLines(2);
        cevCellLocation.getHintRightTv().setMaxEms(10);
        cevCellLocation.getHintRightTv().setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cev_cell_name:
                // The label passed here is also the key that onEventMainThread uses to route the
                // entered text back to the name field.
                bottomDialogBottom.onModifyPersonageDialog(mContext, "小区名称", name);
                break;
            case R.id.cev_cell_location:
                bottomDialogBottom = new BottomDialogBottom();
                Dialog dialogFMB = null;
                // The explanation dialog is shown only when a permission is still missing. Both
                // Acp callbacks dismiss it if it exists.
                if (!checkSelfPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION})) {
                    String cautionText = "获取Wi-Fi或移动网络来获得位置信息权限，用于获取当前位置来选择小区地址\n\n" +
                            "获取GPS、Wi-Fi或者移动网络来获得位置信息权限，用于获取当前位置来选择小区地址";
                    dialogFMB = bottomDialogBottom.onPermissionDialog(mContext, cautionText);
                }
                // Copied into a final local so the anonymous listener can capture it.
                final Dialog finalDialogFMB = dialogFMB;
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (finalDialogFMB != null) {
                            finalDialogFMB.dismiss();
                        }
                        // A picked location is handled in onEventMainThread under the "小区地址" key.
                        new TencentMapsView().onTencentMapsDialog(mContext);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (finalDialogFMB != null) {
                            finalDialogFMB.dismiss();
                        }
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                    }
                });
                break;
            case R.id.cev_cell_cover:
                // Calls onPublishForum only when more than 60 * 60 * 1000 = 3,600,000 ms have
                // passed since ParamConstant.currentTime, and only on Android 8.0 or later. Any
                // exception is printed and the permission flow continues.
                if (ValidatorUtils.getTimeMillis() - ParamConstant.currentTime > 60 * 60 * 1000) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            onPublishForum();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                bottomDialogBottom = new BottomDialogBottom();
                Dialog dialogFM = null;
                if (!checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA})) {
                    String cautionText = "获取相机权限，用于上传图片进行修改小区封面\n\n" +
                            "获取访问媒体存储权限，用于上传图片进行修改小区封面";
                    dialogFM = bottomDialogBottom.onPermissionDialog(mContext, cautionText);
                }
                final Dialog finalDialogFM = dialogFM;
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        if (finalDialogFM != null) {
                            finalDialogFM.dismiss();
                        }
                        // From Android 11, album picking here also needs all-files access, so
                        // without it the user is sent to the system setting first.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            if (Environment.isExternalStorageManager()) {
                                // Gives each session its own file name. The static name is what
                                // the camera branch of onActivityResult reads back.
                                IMAGE_FILE_NAME = FormatUtil.currentFileTimeB() + "fileImg.jpg";
                                //选择相册中的图片
                                uriTempFile = null;
                                Intent intent = new Intent(Intent.ACTION_PICK, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, PICK_FROM_ALBUM);
                            } else {
                                //Android 是否能使用所有文件区域的读写
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + mContext.getApplicationContext().getPackageName()));
                                // Request code 1024 has no case in onActivityResult, so after
                                // granting access the user must tap the cover row again.
                                startActivityForResult(intent, 1024);
                            }
                        } else {
                            //选择相册中的图片
                            uriTempFile = null;
                            // Below Android 11, the granted permissions are enough to open the
                            // album directly. The result arrives as PICK_FROM_ALBUM.
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, PICK_FROM_ALBUM);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        if (finalDialogFM != null) {
                            finalDialogFM.dismiss();
                        }
                        ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                    }
                });
                break;
            case R.id.cev_cell_phone:
                // Reply key "管家电话". onEventMainThread strips spaces and normalises commas before
                // saving.
                bottomDialogBottom.onModifyPersonageDialog(mContext, "管家电话", mobile);
                break;
            case R.id.tv_disband_community:
                // Disbanding is not done in the app. The confirm button only opens a
                // customer-service chat, and the other button just closes the prompt.
                bottomDialogCenter.onPromptDialog("温馨提示", "如需解散" + title + "请联系客服", "我在想想",
                        "联系客服", mContext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //调用微信客服
                        bottomDialogCenter.bottomDialog.dismiss();
                        final String AppID = "YOUR_WECHAT_APP_ID";//你的应用ID
                        final String corpid = "YOUR_CORP_ID";//客服的企业ID
                        final String url = "https://work.weixin.qq.com/kfid/YOUR_KFID";//客服url
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppID);
                        // The chat request is sent only when the installed WeChat reports at least
                        // this API level. Otherwise the tap closes the dialog and does nothing
                        // else.
                        if (api.getWXAppSupportAPI() >= 671090490) {
                            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                            req.corpId = corpid;
                            req.url = url;

                            api.sendReq(req);
                        }
                    }
                });
                break;
            case R.id.stv_visitor_notice:
                bottomDialogBottom.onModifyPersonageDialog(mContext, "访客须知", visitorNotice);
                break;
        }
    }

    /**
     * Sends the record id to the delete endpoint. When the reply code is 0, it follows with
     * onAdminGetAdminInfo.
     */
    private void onAdminDistrictInfoDelete() {
        mapParam.put("id", id);
        // mapParam is shared with the other requests, so any keys left by an earlier update are
        // sent here along with "id".
        requestGet("admin/districtInfoDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The server message is shown whatever the code, and the follow-up request runs
                // only on code 0.
                if (baseBean.getCode() == 0) {
                    onAdminGetAdminInfo();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        // Each branch checks DataA against one dialog label. An empty DataB shows "请输入" plus the
        // label, and the field keeps its old value, so nothing is sent.
        if (anyEventType != null && anyEventType.getDataA().equals("小区名称")) {//小区名称
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "请输入" + anyEventType.getDataA());
                return;
            }
            name = anyEventType.getDataB();
            onAdminDistrictInfoUpdate();
        }
        // An address event needs a description (DataB), a longitude (DataC) and a latitude
        // (DataD). If any is empty, all three fields stay as they were.
        if (anyEventType != null && anyEventType.getDataA().equals("小区地址")) {//小区地址
            if (TextUtils.isEmpty(anyEventType.getDataB()) || TextUtils.isEmpty(anyEventType.getDataC())
                    || TextUtils.isEmpty(anyEventType.getDataD())) {
                ToastUtil.showToast(mContext, "选择小区地址获取失败，请重试");
                return;
            }
            // Coordinates and text are stored and shown before any server reply, then geocoding
            // decides the province before the update is sent.
            longitude = anyEventType.getDataC();
            latitude = anyEventType.getDataD();
            address = anyEventType.getDataB();
            cevCellLocation.setRightText(anyEventType.getDataB());
            onGeocoder(longitude, latitude);//反地址解析(坐标位置描述)
        }
        if (anyEventType != null && anyEventType.getDataA().equals("管家电话")) {//管家电话
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "请输入" + anyEventType.getDataA());
                return;
            }
            // Example: "138 0000，139 1111" becomes "1380000,1391111". Spaces are dropped and
            // full-width commas become ASCII commas.
            mobile = anyEventType.getDataB().replace(" ", "").replace("，", ",");
            onAdminDistrictInfoUpdate();
        }
        if (anyEventType != null && anyEventType.getDataA().equals("访客须知")) {//访客须知
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "请输入" + anyEventType.getDataA());
                return;
            }
            visitorNotice = anyEventType.getDataB();
            onAdminDistrictInfoUpdate();
        }
    }

    /**
     * 反地址解析(坐标位置描述)
     */
    private void onGeocoder(String longitude, String latitude) {
        // The query takes latitude first. For longitude "116.3" and latitude "39.9", it sends
        // location=39.9,116.3.
        OkGo.<String>get(UrlConstant.geocoderUrl +
                "?location=" + latitude + "," + longitude + "&key=YOUR_TENCENT_MAP_KEY" +
                "&get_poi=1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //成功情况下的回调
                        GeocoderBean geocoderBean = JSON.parseObject(response.body(), GeocoderBean.class);
                        // Every outcome of this request ends in onAdminDistrictInfoUpdate, so the
                        // picked address is always saved. Only the province can stay as it was.
                        if (geocoderBean.getStatus() == 0) {//状态码，0为正常，其他为异常
                            GeocoderBean.ResultBean.AddressComponentBean addressComponent = geocoderBean.getResult().getAddress_component();
                            String json = new GetJsonDataUtil().getJson(mContext, "province.json");//获取assets目录下的json文件数据
                            // The province table comes from the assets file "province.json". If it
                            // cannot be read or parsed, the list is empty and province keeps its
                            // current value.
                            ArrayList<ProvinceBean> optionsItems = parseData(json);//用Gson转成实体
                            // With no province in the geocoder result, the loop is skipped and the
                            // update still runs.
                            if (!TextUtils.isEmpty(addressComponent.getProvince())) {
                                for (ProvinceBean obj : optionsItems) {
                                    // The first table entry whose name is contained in the
                                    // geocoded province wins. Province then stores that entry's
                                    // plate number, not its name.
                                    if (addressComponent.getProvince().contains(obj.getProvince())) {
                                        province = obj.getPlateNumber();
                                        break;
                                    }
                                }
                            }
                            onAdminDistrictInfoUpdate();
                        } else {
                            // A non-zero status still saves the address, but with the old
                            // province, and the toast asks the user to have it set through
                            // support.
                            onAdminDistrictInfoUpdate();
                            ToastUtil.showToast(mContext, "获取当前归属地车牌号失败，可联系客服设置");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The new address is still saved, with the province it had.
                        onAdminDistrictInfoUpdate();
                        ToastUtil.showToast(mContext, "获取当前归属地车牌号失败，可联系客服设置");
                    }
                });
    }

    /**
     * Copies all nine fields into mapParam before each PUT, so any single edit resends the whole
     * record. A null field is passed to mapParam as it is.
     */
    private void onAdminDistrictInfoUpdate() {
        mapParam.put("name", name);
        mapParam.put("address", address);
        mapParam.put("latitude", latitude);
        mapParam.put("longitude", longitude);
        mapParam.put("mobile", mobile);
        mapParam.put("coverUrl", coverUrl);
        mapParam.put("id", id);
        mapParam.put("notice", visitorNotice);
        mapParam.put("province", province);
        // On failure the UI is left alone, but the fields already hold the new values, and the
        // next update will send them again.
        requestPut("admin/districtInfoUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The rows are refreshed only on code 0. On any other code, only the server
                // message appears.
                if (baseBean.getCode() == 0) {
                    cevCellName.setRightText(name);
                    cevCellLocation.setRightText(address);
                    cevCellPhone.setRightText(mobile);
                    // A non-null uriTempFile means a cover was just uploaded, so the local cropped
                    // file is shown instead of loading the remote coverUrl.
                    if (uriTempFile == null) {
                        Glide.with(mContext).load(coverUrl).into(cevCellCover.getHintRightIv());
                    } else {
                        Glide.with(mContext).load("" + uriTempFile).into(cevCellCover.getHintRightIv());
                    }
                    stvVisitorNotice.setRightText(visitorNotice);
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
     * Calls the admin-info endpoint with whatever mapParam holds. Its callbacks do nothing with
     * the reply.
     */
    private void onAdminGetAdminInfo() {
        requestGet("admin/getAdminInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate. After this, events from open dialogs no
        // longer reach the screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_SELECT_IMAGES_CODE and SELECT_AUTH are taken but ignored. Only the album, camera
        // and crop codes start work.
        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE:
                break;
            case SELECT_AUTH:
                break;
            case PICK_FROM_ALBUM:
                // Both picking branches require MEDIA_MOUNTED external storage. Otherwise they
                // show "没有SDCard!" and stop.
                if (hasSdcard()) {
                    // A cancelled pick returns null data or a null URI, and the code returns
                    // without cropping.
                    if (data == null) return;
                    if (data.getData() == null) return;
                    Uri uri = data.getData();//获得图片的uri
                    cropPhoto(uri);
                } else {
                    ToastUtil.showToast(mContext, "没有SDCard!");
                }
                break;
            case PICK_FROM_CAMERA:
                //判断内存卡是否存在
                if (hasSdcard()) {
                    // Rebuilds the camera file from the static IMAGE_FILE_NAME in the storage
                    // root. This only works if the name has not changed since the capture began.
                    File mTempPhotoFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    Uri uri = Uri.fromFile(mTempPhotoFile);//获得图片的uri
                    cropPhoto(uri);
                } else {
                    ToastUtil.showToast(mContext, "没有SDCard!");
                }
                break;
            case PICK_FROM_CROP:
                // Only a successful crop return while uriTempFile is set uploads that path.
                if (uriTempFile != null && resultCode == RESULT_OK) {
                    // getPath() turns the file URI that cropPhoto built into the local path that
                    // the upload reads.
                    onUploadingCover(uriTempFile.getPath());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开系统的图片裁剪功能
     *
     * @param uri uri
     */
    public void cropPhoto(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // FormatUtil.getDeviceBrand() decides between two aspect pairs. On the other branch
            // the crop is a 1:1 square.
            if (FormatUtil.getDeviceBrand()) {
                intent.putExtra("aspectX", 9998);
                intent.putExtra("aspectY", 9999);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
            }
            // A new timestamped file is named for every crop, so the URI sent in the intent and
            // the one read on PICK_FROM_CROP are the same object.
            uriTempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/"
                    + FormatUtil.currentFileTimeB() + "small.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uriTempFile);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // From Android 7.0, the crop activity is granted read access to the input URI through
            // this flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // If no activity handles the crop action, startActivityForResult throws
            // ActivityNotFoundException. The catch shows a toast, but uriTempFile is still set.
            startActivityForResult(intent, PICK_FROM_CROP);
        } catch (ActivityNotFoundException anfe) {
            ToastUtil.showToast(mContext, "系统暂不支持裁剪");
        }
    }

    /**
     * Uploads the cropped file in the background, then sends a district update with the new
     * coverUrl. A failed upload keeps the coverUrl the district already has.
     */
    private void onUploadingCover(String path) {
        // The upload runs off the main thread with a progress dialog. onPostExecute runs
        // afterwards, receiving doInBackground's return value.
        new MyAsyncTask()
                .init(this)
                .build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {

                    @Override
                    public void onPreExecute() {
                        mDialog = new ProgressDialog(mContext);
                        showDialog();
                    }

                    @Override
                    public Integer doInBackground(Object... param) {
                        // Runs on the background thread. An empty or null result counts as a
                        // failed upload.
                        String uploaded = ParamConstant.ossServiceUtil.upFileCover(path);
                        if (TextUtils.isEmpty(uploaded)) {
                            return 1;
                        }
                        // coverUrl is replaced only on success, so a failure keeps the current
                        // cover in later updates.
                        coverUrl = uploaded;
                        return 0;
                    }

                    @Override
                    public void onProgressUpdate(Object... values) {
                    }

                    @Override
                    public void onPostExecute(Object data) {
                        dismissDialog();
                        // On a failed upload no update is sent, and the cropped file is no
                        // longer shown as the cover.
                        if (Integer.valueOf(1).equals(data)) {
                            uriTempFile = null;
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
                        onAdminDistrictInfoUpdate();
                    }
                })
                .execute();
    }

    /**
     * Returns false for every other state, including media that is mounted read-only.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Turns the province JSON array into beans, one per element. The first exception stops the
     * loop, so the list holds only the entries read before it, and is empty for empty or invalid
     * input.
     */
    public ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            // A non-array string throws here, and the method returns an empty list.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Static and reassigned on each album pick, so every instance of this screen shares one name.
     */
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    /**
     * onActivityResult switches on these values, so the request codes must stay distinct from each
     * other and from 1024.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    public static final int SELECT_AUTH = 0x0201;
    private static final int PICK_FROM_ALBUM = 0x0101;
    private static final int PICK_FROM_CAMERA = 0x0102;
    private static final int PICK_FROM_CROP = 0x0103;
}
