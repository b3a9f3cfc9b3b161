/*
 * Shows one visitor registration record and lets an admin act on it. The record is fetched by the
 * id in ParamConstant.RegisterID on every onResume, and the available actions are dialling the
 * visitor, registering again, opening the visit history, tagging the visitor with a reason and up
 * to three photos, and recording the visitor's exit. onRefreshData fills every view from the
 * response and keeps the record in registry, which onClick needs before most actions. Tagging runs
 * from the dialog through the optional image picker (onActivityResult) and an optional upload to
 * PUT admin/registryTag, then refreshes; exit runs from its dialog through an optional Bluetooth
 * send to PUT admin/registryOut, then refreshes. imagePaths is shared by the tag dialog, its
 * adapter, the picker result and the upload, with a trailing "默认" placeholder entry that acts as
 * the add button.
 */
package com.example.registrytool.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LabelBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.ReleaseDetailsBean;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ImageInfo;
import com.example.registrytool.custom.ImagePicker;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.bluetooth.BluetoothUtils;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.GlideLoader;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screen for one registration record; views are bound by ButterKnife and most actions read the
 * registry field, which stays null until the first successful detail request.
 */
public class RegistrationDetailsMoreActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.tv_undone_visitor)
    MenuCentreTextView tvUndoneVisitor;
    @BindView(R.id.tv_undone_name)
    MenuCentreTextView tvUndoneName;
    @BindView(R.id.tv_undone_plate_number)
    MenuCentreTextView tvUndonePlateNumber;
    @BindView(R.id.tv_undone_phone)
    MenuCentreTextView tvUndonePhone;
    @BindView(R.id.tv_undone_location)
    MenuCentreTextView tvUndoneLocation;
    @BindView(R.id.tv_approach_condition)
    MenuCentreTextView tvApproachCondition;
    @BindView(R.id.tv_length_stay)
    MenuCentreTextView tvLengthStay;
    @BindView(R.id.tv_leave_condition)
    MenuCentreTextView tvLeaveCondition;
    @BindView(R.id.tv_undone_reasons)
    MenuCentreTextView tvUndoneReasons;
    @BindView(R.id.tv_undone_type)
    MenuCentreTextView tvUndoneType;
    @BindView(R.id.tv_release_discharged)
    TextView tvReleaseDischarged;
    @BindView(R.id.tv_undone_historical_visit)
    TextView tvUndoneHistoricalVisit;
    @BindView(R.id.tv_undone_post)
    TextView tvUndonePost;
    @BindView(R.id.tv_contact_visitor)
    TextView tvContactVisitor;
    @BindView(R.id.tv_undone_post_release_name)
    MenuStyleTextView tvUndonePostReleaseName;
    @BindView(R.id.tv_undone_post_release_time)
    MenuStyleTextView tvUndonePostReleaseTime;
    @BindView(R.id.tv_undone_post_exam_name)
    TextView tvUndonePostExamName;
    @BindView(R.id.tv_undone_post_create_name)
    TextView tvUndonePostCreateName;
    @BindView(R.id.tv_again_register)
    TextView tvAgainRegister;
    @BindView(R.id.rv_images)
    RecyclerView recyclerView;
    @BindView(R.id.rl_images)
    RelativeLayout rlImages;
    @BindView(R.id.mtv_affiliated_unit)
    MenuCentreTextView mtvAffiliatedUnit;
    @BindView(R.id.mtv_postscript)
    MenuCentreTextView mtvPostscript;
    @BindView(R.id.mtv_id_number)
    MenuCentreTextView mtvIdNumber;
    @BindView(R.id.tv_right_a)
    TextView tvRightA;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_visitor_marker_b)
    TextView tvVisitorMarkerB;
    /**
     * Record id copied from ParamConstant.RegisterID in onResume; the detail request, the history
     * screen and nothing else read it directly.
     */
    private String id;
    //标记图片
    private MyImageAdapter adapterImage;

    /**
     * Tag-dialog images: File entries for picked photos, plus an ImageInfo holding a drawable id
     * and the "默认" property while fewer than three photos are chosen.
     */
    private List<ImageInfo> imagePaths = new ArrayList<>();
    /**
     * Request code passed to ImagePicker and matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    /**
     * Last record returned by admin/releaseDetail; null until that request succeeds, which is why
     * onClick guards on it.
     */
    private ReleaseDetailsBean.DataBean.ReleaseDetailBean registry;
    /**
     * Admin of the stored login, refreshed on each exit tap and used only for the role check
     * there.
     */
    private LoginBean.DataBean.AdminBean adminBean;
    @BindView(R.id.tv_visitor_leave)
    TextView tvVisitorLeave;

    @Override
    protected String getAppBarTitle() {
        return "详情";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_details_completed;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; any use of them before this call would see null.
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so coming back from another screen (for example
        // EstablishRegisterActivity) reloads the current record.
        id = ParamConstant.RegisterID;
        tvReleaseDischarged.setOnClickListener(this);
        tvContactVisitor.setOnClickListener(this);
        tvAgainRegister.setOnClickListener(this);
        tvVisitorLeave.setOnClickListener(this);
        tvUndoneHistoricalVisit.setOnClickListener(this);
        // Hidden on each resume even though onRefreshData later sets its visit-count text.
        tvUndoneHistoricalVisit.setVisibility(View.GONE);
        onRefreshData();
        // Called after the request is started, not after it finishes.
        getRightBarColor();
    }

    /**
     * 获取详细登记
     */
    private void onRefreshData() {
        // mapParam is the same map that the tag and exit requests fill; only id is set here.
        mapParam.put("id", id);
        requestGet("admin/releaseDetail", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                ReleaseDetailsBean detailsBean = JSON.parseObject(response, ReleaseDetailsBean.class);
                // A non-zero code shows the server message and leaves registry and all views as
                // they were from any earlier load.
                if (detailsBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, detailsBean.getMsg());
                    return;
                }
                ReleaseDetailsBean.DataBean dataBean = detailsBean.getData();
                registry = dataBean.getReleaseDetail();

                // userType 1 puts the name into the plate-number row and hides the name row; any
                // other value does the reverse, so exactly one of the two rows shows.
                if (registry.getUserType() == 1) {
                    tvUndoneName.setVisibility(View.GONE);
                    tvUndonePlateNumber.setVisibility(View.VISIBLE);
                    tvUndonePlateNumber.setRightText(registry.getName());
                } else {
                    tvUndonePlateNumber.setVisibility(View.GONE);
                    tvUndoneName.setVisibility(View.VISIBLE);
                    tvUndoneName.setRightText(registry.getName());
                }
                //登记方式
                if (registry.getCreateType() == 1) {
                    tvUndonePost.setText("访客登记");
                } else if (registry.getCreateType() == 2) {
                    tvUndonePost.setText("内部登记");
                } else if (registry.getCreateType() == 3) {
                    tvUndonePost.setText("内部登记");
                } else {
                    tvUndonePost.setText("邀约登记");
                }

                //标记
                if (!TextUtils.isEmpty(registry.getTag())) {
                    tvVisitorMarkerB.setText(registry.getTag());
                    tvRightA.setVisibility(View.GONE);
                    llRight.setVisibility(View.VISIBLE);
                    tvReleaseDischarged.setText("已标记");
                    tvReleaseDischarged.setEnabled(false);
                    tvReleaseDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                } else {
                    llRight.setVisibility(View.GONE);
                    tvRightA.setVisibility(View.VISIBLE);
                    tvReleaseDischarged.setText("标记访客");
                    tvReleaseDischarged.setEnabled(true);
                    tvReleaseDischarged.setBackgroundResource(R.drawable.button_cce198_five_button);
                }
                //入场
                tvApproachCondition.setRightText(registry.getReleaseName() + " " + registry.getReleaseTime());
                // A non-empty outTime means the visitor has left: the exit button is disabled and
                // the stay length is FormatUtil.dateDiff1 of releaseTime to outTime; otherwise
                // both leave rows show "未知" and the exit button stays active.
                if (!TextUtils.isEmpty(registry.getOutTime())) {
                    tvVisitorLeave.setText("已出场");
                    tvVisitorLeave.setEnabled(false);
                    tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvVisitorLeave.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                    tvLeaveCondition.setRightText(registry.getOutName() + " " + registry.getOutTime());
                    tvLengthStay.setRightText(FormatUtil.dateDiff1(registry.getReleaseTime(), registry.getOutTime()) + "");
                    tvLeaveCondition.setVisibility(View.VISIBLE);
                    tvLengthStay.setVisibility(View.VISIBLE);
                } else {
                    tvVisitorLeave.setText("访客出场");
                    tvVisitorLeave.setEnabled(true);
                    tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvVisitorLeave.setBackgroundResource(R.drawable.button_e7b7e2_blue_five_button);
                    tvLeaveCondition.setVisibility(View.VISIBLE);
                    tvLengthStay.setVisibility(View.VISIBLE);
                    tvLeaveCondition.setRightText("未知");
                    tvLengthStay.setRightText("未知");
                }

                //手机号码
                tvUndonePhone.setRightText(registry.getMobile());
                //地址
                if (TextUtils.isEmpty(registry.getAddress())) {
                    tvUndoneLocation.setVisibility(View.GONE);
                } else {
                    tvUndoneLocation.setRightText(registry.getAddress());
                }
                //被访人
                if (TextUtils.isEmpty(registry.getVisitPerson())) {
                    tvUndoneVisitor.setVisibility(View.GONE);
                } else {
                    tvUndoneVisitor.setRightText(registry.getVisitPerson());
                    tvUndoneVisitor.setVisibility(View.VISIBLE);
                }
                //拜访事由
                if (TextUtils.isEmpty(registry.getReason())) {
                    tvUndoneReasons.setVisibility(View.GONE);
                } else {
                    tvUndoneReasons.setRightText(registry.getReason());
                }
                //拜访类型
                tvUndoneType.setRightText(registry.getType());
                //近一年来访次数
                tvUndoneHistoricalVisit.setText("近1年来访" + registry.getRegHistoryNum() + "次");
                //审核人
                tvUndonePostExamName.setText("审核人：" + (TextUtils.isEmpty(registry.getExamName()) ? "无" : registry.getExamName()));
                if (!TextUtils.isEmpty(registry.getCreateName())) {
                    tvUndonePostCreateName.setText("(" + registry.getCreateName() + ")");
                }

                tvUndonePostReleaseName.setRightText(registry.getReleaseName());
                tvUndonePostReleaseTime.setRightText(registry.getReleaseTime());

                //所属单位
                if (TextUtils.isEmpty(registry.getDepartment())) {
                    mtvAffiliatedUnit.setVisibility(View.GONE);
                } else {
                    mtvAffiliatedUnit.setVisibility(View.VISIBLE);
                    mtvAffiliatedUnit.setRightText(registry.getDepartment() + "");
                }
                //获取保存用户登录信息的json串
                String json = (String) SPUtil.getData(mContext, "loginBean", "");
                //将json串转换为对象
                LoginBean.DataBean data = GsonUtils.gsonToBean(json, LoginBean.DataBean.class);
                // Unreadable login data clears the token and saved login, closes via exit() and
                // opens LoginWeChatActivity; the rows below then stay as they were.
                if (data == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                // A switch value of 1 shows the row (with "无" for an empty value); any other value
                // hides it. getDistrictDetail must not be null here.
                if (data.getDistrictDetail().getRemarkSwitch() == 1) {
                    mtvPostscript.setVisibility(View.VISIBLE);
                    mtvPostscript.setRightText(TextUtils.isEmpty(registry.getRemark()) ? "无" : registry.getRemark());
                } else {
                    mtvPostscript.setVisibility(View.GONE);
                }
                if (data.getDistrictDetail().getIdNumberSwitch() == 1) {
                    mtvIdNumber.setVisibility(View.VISIBLE);
                    mtvIdNumber.setRightText(!TextUtils.isEmpty(registry.getIdNumber()) ? registry.getIdNumber() : "无");
                } else {
                    mtvIdNumber.setVisibility(View.GONE);
                }
                // images is a comma-separated list of URLs, for example "a.jpg,b.jpg" gives two
                // cells in a three-column grid; an empty value hides the whole image area.
                if (TextUtils.isEmpty(registry.getImages())) {
                    rlImages.setVisibility(View.GONE);
                } else {
                    rlImages.setVisibility(View.VISIBLE);
                    // This local list shadows the imagePaths field, so the tag dialog's list is
                    // untouched.
                    List<String> imagePaths = Arrays.asList(registry.getImages().split(","));
                    MyImagesAdapter myImagesAdapter = new MyImagesAdapter(R.layout.item_publish_forum, imagePaths);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    recyclerView.setAdapter(myImagesAdapter);
                    myImagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The tapped index and the full URL list are handed to
                            // PhotosListShowActivity through static ParamConstant fields rather
                            // than the Intent.
                            ParamConstant.pictureSubscript = position;
                            ParamConstant.arrayListAll = imagePaths;
                            enterActivity(PhotosListShowActivity.class);
                        }
                    });
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Before the record has loaded, only the history link works, because it uses id and not
        // registry.
        if (registry == null && v.getId() != R.id.tv_undone_historical_visit) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_visitor_leave:    //访客出场
                /**
                 * 判断当前管理员角色
                 */
                LoginBean.DataBean data = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (data == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                adminBean = data.getAdmin();
                // Only admin types 1 and 5 may record an exit; every other type gets a toast and
                // no dialog.
                if (adminBean.getType() == 1 || adminBean.getType() == 5) {
                    onVisitorLeaveDialog(mContext, registry.getId() + "", registry.getUserType());
                } else {
                    ToastUtil.showToast(mContext, "您无权操作");
                }
                break;
            case R.id.tv_again_register:
                //再次登记
                MobclickAgent.onEvent(mContext, "952710");
                //页面跳转
                Bundle bundle = new Bundle();
                bundle.putString("id", registry.getId() + "");
                // The record id is passed with type "0" to EstablishRegisterActivity.
                bundle.putString("type", "0");
                enterActivity(bundle, EstablishRegisterActivity.class);
                break;
            case R.id.tv_contact_visitor:
                //联系访客
                MobclickAgent.onEvent(mContext, "952709");
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed and the user still confirms the call.
                Intent intentNomal = new Intent(Intent.ACTION_DIAL);
                intentNomal.setData(Uri.parse("tel:" + registry.getMobile()));
                startActivity(intentNomal);
                break;
            case R.id.tv_release_discharged:
                //标记访客
                onReleaseLabelDialog(mContext, registry.getId() + "", registry.getCreateType());
                // 1000 * 60 * 60 is 3,600,000 ms, so onPublishForum runs only when more than an
                // hour has passed since ParamConstant.currentTime and the device is on API 26 or
                // later; any exception is printed and ignored.
                if ((ValidatorUtils.getTimeMillis() - ParamConstant.currentTime) > 1000 * 60 * 60) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            onPublishForum();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_undone_historical_visit:
                //历史来访
                Bundle b = new Bundle();
                // Uses the id field, so this works even before the detail request has returned.
                b.putString("id", id);
                enterActivity(b, RegisterMoreActivity.class);
                break;
        }
    }

    /**
     * Reassigned each time the tag dialog opens so its listeners can dismiss it; the exit dialog
     * uses its own local Dialog instead.
     */
    public Dialog bottomDialog;

    //标记内容
    public void onReleaseLabelDialog(Context mContext, String id,int type) {
        // A one-element array so the anonymous listeners below can store the chosen label, since
        // captured locals must be effectively final.
        final String[] title = {""};
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        CheckBox hookAutomaticRenew = view.findViewById(R.id.hook_automatic_renew);
        hookAutomaticRenew.setChecked(false);
        LinearLayout llTcNoPrompt = view.findViewById(R.id.ll_throw_order_consent);
        // The notice row is made INVISIBLE (space kept) unless createType is 1; its checkbox then
        // stays unchecked and "0" is sent.
        if(type != 1){
            llTcNoPrompt.setVisibility(View.INVISIBLE);
        }
        // Tapping anywhere on the row toggles the checkbox.
        llTcNoPrompt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hookAutomaticRenew.isChecked()) {
                    hookAutomaticRenew.setChecked(false);
                } else {
                    hookAutomaticRenew.setChecked(true);
                }
            }
        });
        RecyclerView rvImage = view.findViewById(R.id.rv_image);
        // Each opening starts again from the placeholder alone, so photos picked in an earlier
        // dialog are dropped.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImage.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on a picked photo do nothing; only the placeholder opens the picker.
                Object obj = imagePaths.get(position).getImagePathOrResId();
                if (obj instanceof File) {
                } else {
                    //选取系统图片
                    ImagePicker.getInstance().setTitle("相册").showCamera(true).showImage(true).showVideo(false).setMaxCount(3 - (imagePaths.size() - 1)).setSingleType(true).setImageLoader(new GlideLoader()).start(RegistrationDetailsMoreActivity.this, REQUEST_SELECT_IMAGES_CODE);
                }
            }
        });

        RecyclerView rvRelease = view.findViewById(R.id.rv_release);
        //标记类型
        ArrayList<LabelBean> arrayList = new ArrayList<>();
        arrayList.add(new LabelBean(0, "阻碍消防通道"));
        arrayList.add(new LabelBean(0, "虚假登记"));
        arrayList.add(new LabelBean(0, "占用他人车位"));
        arrayList.add(new LabelBean(0, "跟车入场"));
        arrayList.add(new LabelBean(0, "违规超时停放"));
        arrayList.add(new LabelBean(0, "其他违规"));
        MyReleaseLabelAdapter releaseLabelAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, arrayList);
        rvRelease.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRelease.setAdapter(releaseLabelAdapter);
        releaseLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: tapping the selected label does nothing, while tapping another
                // clears every code-1 entry, selects the tapped one and records its title for
                // submission.
                if (arrayList.get(position).getCode() == 0) {
                    for (LabelBean labelBean : arrayList) {
                        if (labelBean.getCode() == 1) {
                            labelBean.setCode(0);
                        }
                    }
                    arrayList.get(position).setCode(1);
                    title[0] = arrayList.get(position).getTitle();
                    adapter.setNewData(arrayList);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        //确定标记
        View tvRecallManager = view.findViewById(R.id.tv_release_label);
        tvRecallManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs a chosen label; the dialog stays open until one is picked.
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                }
                String sendNotice = "";
                // The checkbox becomes "1" or "0" and is sent by onAdminRegistryTag under the
                // isLimit key.
                if (hookAutomaticRenew.isChecked()) {
                    sendNotice = "1";
                } else {
                    sendNotice = "0";
                }
                // With no photos, or only the placeholder, the tag is sent with an empty images
                // value and nothing is uploaded; otherwise the upload runs first and tags once it
                // finishes.
                if (imagePaths.size() == 0) {
                    onAdminRegistryTag(id, title[0], "", sendNotice);
                } else if (imagePaths.size() == 1 && imagePaths.get(0).getProperty().contains("默认")) {
                    onAdminRegistryTag(id, title[0], "", sendNotice);
                } else {
                    //有图片文件 先上传到阿里云并获得图片路径
                    onUploadingCover(id, title[0], sendNotice);
                }
                // The dialog closes as soon as the request or upload is started, before any result
                // is known.
                bottomDialog.dismiss();
            }
        });

        //取消
        View ivReleaseClose = view.findViewById(R.id.iv_release_close);
        ivReleaseClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Zero decor padding, full width and bottom gravity make the dialog a full-width bottom
        // sheet.
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Adapter for the reason labels; selection state lives in each LabelBean's code, so the click
     * handler changes codes and asks for a redraw.
     */
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {

        public MyReleaseLabelAdapter(int layoutResId, List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            TextView tvName = helper.getView(R.id.tv_name);
            // Code 1 is drawn with the green frame and text; every other code is drawn grey.
            if (item.getCode() == 1) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                tvName.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvName.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            tvName.setText(item.getTitle());
        }
    }

    //标记图片
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

        public MyImageAdapter(int layoutResId, List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageInfo item) {
            final Object imagePathOrResId = item.getImagePathOrResId();
            RoundedImageView imageView = helper.getView(R.id.imageItem);
            ImageView ivFlag = helper.getView(R.id.iv_item_nine_photo_flag);
            ivFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete flag is only shown on File entries, so this handler runs for
                    // picked photos.
                    if (imagePaths.size() > 0) {
                        imagePaths.remove(String.valueOf(imagePathOrResId));
                        //当前位置是图片文件时从适配器中移除
                        if (imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId() instanceof File) {
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        // After a removal, two entries with a File in second place mean there is
                        // no placeholder, so one is appended to bring back the add button.
                        if (imagePaths.size() == 2) {
                            Object obj = imagePaths.get(1).getImagePathOrResId();
                            if (obj instanceof File) {
                                imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                            }
                        }
                    }
                    // Rebinds the adapter to the shared list so the grid shows the changed
                    // entries.
                    adapterImage.setNewData(imagePaths);
                }
            });

            Object obj = imagePathOrResId;
            // File entries show the delete flag and load from the file; any other value is cast to
            // an int drawable id, which is how the placeholder is drawn.
            if (obj instanceof File) {
                ivFlag.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagePathOrResId).into(imageView);
            } else {
                ivFlag.setVisibility(View.GONE);
                Glide.with(mContext).load((int) obj).into(imageView);
            }
        }
    }

    //展示图片

    public class MyImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public MyImagesAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView imageView = helper.getView(R.id.imageItem);
            //标记
            ImageView ivFlag = helper.getView(R.id.iv_item_nine_photo_flag);
            ivFlag.setVisibility(View.GONE);
            Glide.with(mContext).load(item).into(imageView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_IMAGES_CODE:
                if (resultCode == RESULT_OK) {
                    // The picker returns the chosen paths under "selectItems"; a null or empty
                    // list shows a retry toast and leaves imagePaths unchanged.
                    ArrayList<String> imageList = data.getStringArrayListExtra("selectItems");
                    if (imageList == null) {
                        ToastUtil.showToast(mContext, "选择失败，请重试");
                        return;
                    }
                    if (imageList.size() == 0) {
                        ToastUtil.showToast(mContext, "选择失败，请重试");
                        return;
                    }
                    Bitmap bitmap;
                    Uri uri;
                    String path;
                    // Drops the last entry, the add placeholder, before appending the new photos
                    // so they come before it.
                    imagePaths.remove(imagePaths.get(imagePaths.size() - 1));
                    for (int i = 0; i < imageList.size(); i++) {
                        uri = Uri.parse(imageList.get(i));
                        path = uri.getPath();
                        // Each chosen path is decoded to a Bitmap and written to a File through
                        // BitmapFileUtil.bitmap2File, then added with the "选图" property.
                        bitmap = BitmapFactory.decodeFile(imageList.get(i));
                        // A path that Uri cannot extract stops the loop with a toast before any
                        // further entries are added.
                        if (path == null) {
                            ToastUtil.showToast(mContext, "图片存在未知错误，请选择其他图片!");
                            return;
                        }
                        File file = BitmapFileUtil.bitmap2File(bitmap, path);
                        imagePaths.add(new ImageInfo(file, "选图"));
                    }
                    // The placeholder comes back only while fewer than three entries exist:
                    // picking two photos gives two entries plus the placeholder, while picking
                    // three leaves no add button.
                    if (imagePaths.size() < 3) {
                        //补上添加图片的按钮
                        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                    }
                    adapterImage.setNewData(imagePaths);
                }
                break;
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 50 under an "Ask" folder on external storage and
     * returns the file.
     */
    public File saveFile(Bitmap bm, String fileName) throws IOException {
        String path = Environment.getExternalStorageDirectory() + "/Ask";
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            // mkdir creates only the last folder level, so the storage root must already exist.
            dirFile.mkdir();
        }
        // path and fileName are joined without a separator, so fileName must begin with "/":
        // "/a.jpg" gives .../Ask/a.jpg, while "a.jpg" gives .../Aska.jpg beside the folder.
        File myCaptureFile = new File(path + fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    /**
     * 判断是否存在SD卡
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上传标记图片到阿里云
     */
    private void onUploadingCover(final String id, final String title, final String sendNotice) {
        new MyAsyncTask().init(this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
            // Holds the upload result so that onPostExecute can read it after doInBackground has
            // run.
            String avatar = "";

            @Override
            public void onPreExecute() {
                mDialog = new ProgressDialog(mContext);
                showDialog();
            }

            @Override
            public void onProgressUpdate(Object... values) {
            }

            @Override
            public Integer doInBackground(Object... objects) {
                // The whole imagePaths list is handed to ParamConstant.ossServiceUtil.upFile,
                // which returns the value later sent as images.
                avatar = ParamConstant.ossServiceUtil.upFile(imagePaths);
                return 0;
            }

            @Override
            public void onPostExecute(Object o) {
                dismissDialog();
                // An empty upload result shows a failure toast, runs onPublishForum on API 26 or
                // later, and sends no tag.
                if (TextUtils.isEmpty(avatar)) {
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
                onAdminRegistryTag(id, title, avatar, sendNotice);
            }
        }).execute();
    }

    /**
     * 访客标记
     */
    private void onAdminRegistryTag(String id, String title, String images, String sendNotice) {
        // These keys stay in mapParam after the request, since this method only puts values and
        // never removes them.
        mapParam.put("id", id);
        mapParam.put("content", title);
        mapParam.put("images", images);
        // The sendNotice key is always sent empty; the checkbox value travels under isLimit.
        mapParam.put("sendNotice", "");
        mapParam.put("isLimit", sendNotice);
        requestPut("admin/registryTag", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                // The response code is not checked here: the message is shown and the local tag,
                // analytics event and refresh happen either way.
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                registry.setTag(title);
                MobclickAgent.onEvent(mContext, "952708");
                rlImages.setVisibility(View.VISIBLE);
                // The refresh rebuilds every view from the server record, including the image area
                // and the tag button state.
                onRefreshData();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    //访客出场
    public void onVisitorLeaveDialog(Context mContext, String id, int userType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_visitor_leave, null);
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        CheckBox loginCheckbox = view.findViewById(R.id.hook_login_checkbox);
        LinearLayout llCheckbox = view.findViewById(R.id.ll_checkbox);
        // Only userType 1 records show the Bluetooth row; it starts checked when
        // ParamConstant.isPostBluetoothB equals "蓝牙连接", while other types keep it hidden and
        // unchecked.
        if (userType == 1) {
            llCheckbox.setVisibility(View.VISIBLE);
            if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                loginCheckbox.setChecked(true);
            } else {
                loginCheckbox.setChecked(false);
            }
        } else {
            llCheckbox.setVisibility(View.GONE);
            loginCheckbox.setChecked(false);
        }
        loginCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the state reads "蓝牙断开", any tap leaves the box unchecked and shows a
                // prompt to connect.
                if (ParamConstant.isPostBluetoothB.equals("蓝牙断开")) {
                    loginCheckbox.setChecked(false);
                    ToastUtil.showToast(mContext, "请先链接蓝牙设备");
                }
            }
        });

        view.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_bottom_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exit request is sent on every confirm; Bluetooth only adds the "出场" send
                // when the box is checked and the state still reads "蓝牙连接", and a checked box with
                // a disconnected state only shows a toast.
                bottomDialog.dismiss();
                if (loginCheckbox.isChecked()) {
                    if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                        BluetoothUtils.setSendOn("出场");
                    } else {
                        ToastUtil.showToast(mContext, "出场蓝牙已断开，请重新连接!");
                    }
                }
                onAdminRegistryOut(id);
            }
        });
        bottomDialog.setContentView(view);
        // Read after setContentView, because the view has no layout params until the dialog has
        // attached it.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Widens the content to the full screen width in pixels.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // mContext must be an Activity for this cast; the dialog is not shown while that activity
        // is finishing.
        if (!((Activity) mContext).isFinishing()) {
            bottomDialog.show();
        }
    }

    /**
     * 访客出场
     */
    private void onAdminRegistryOut(String id) {
        // Only id is set; other keys left in mapParam by an earlier tag request are still present.
        mapParam.put("id", id);
        requestPut("admin/registryOut", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // A non-zero code stops after the toast; success refreshes the record, which then
                // shows "已出场" and the stay length.
                if (baseBean.getCode() != 0) {
                    return;
                }
                onRefreshData();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
