/*
 * Shows an administrator the details of one completed registration and lets them mark the visitor,
 * record the visitor leaving, dial the visitor, register again or open the visit history. onResume
 * reads the registration id from ParamConstant, and onRefreshData fetches admin/releaseDetail and
 * fills every view from the returned registry. Marking goes through onReleaseLabelDialog: the
 * chosen label and up to three pictures collected in imagePaths by onActivityResult are uploaded
 * by onUploadingCover when present, then sent by onAdminRegistryTag. Leaving goes through
 * onVisitorLeaveDialog and onAdminRegistryOut. A successful tag or leave request calls
 * onRefreshData again, so the screen always ends on the server's state.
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
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.GlideLoader;
import com.example.registrytool.custom.view.MenuCentreTextView;
import com.example.registrytool.custom.view.MenuStyleTextView;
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
 * @describe 审核登记完成详情
 */
public class RegistrationDetailsCompletedActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.mtv_postscript)
    MenuCentreTextView mtvPostscript;
    @BindView(R.id.mtv_id_number)
    MenuCentreTextView mtvIdNumber;
    @BindView(R.id.rl_images)
    RelativeLayout rlImages;
    @BindView(R.id.rv_images)
    RecyclerView recyclerView;
    @BindView(R.id.mtv_affiliated_unit)
    MenuCentreTextView mtvAffiliatedUnit;
    @BindView(R.id.tv_undone_type)
    MenuCentreTextView tvUndoneType;
    @BindView(R.id.tv_undone_reasons)
    MenuCentreTextView tvUndoneReasons;
    @BindView(R.id.tv_undone_visitor)
    MenuCentreTextView tvUndoneVisitor;
    @BindView(R.id.tv_undone_plate_number)
    MenuCentreTextView tvUndonePlateNumber;
    @BindView(R.id.tv_undone_name)
    MenuCentreTextView tvUndoneName;
    @BindView(R.id.tv_visitor_marker_b)
    TextView tvVisitorMarkerB;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_release_discharged)
    TextView tvReleaseDischarged;
    @BindView(R.id.tv_contact_visitor)
    TextView tvContactVisitor;
    @BindView(R.id.tv_approach_condition)
    MenuCentreTextView tvApproachCondition;
    @BindView(R.id.tv_leave_condition)
    MenuCentreTextView tvLeaveCondition;
    @BindView(R.id.tv_length_stay)
    MenuCentreTextView tvLengthStay;
    @BindView(R.id.tv_undone_phone)
    MenuCentreTextView tvUndonePhone;
    @BindView(R.id.tv_undone_location)
    MenuCentreTextView tvUndoneLocation;
    @BindView(R.id.tv_right_a)
    TextView tvRightA;
    @BindView(R.id.tv_undone_post)
    TextView tvUndonePost;
    @BindView(R.id.tv_undone_post_release_name)
    MenuStyleTextView tvUndonePostReleaseName;
    @BindView(R.id.tv_undone_post_release_time)
    MenuStyleTextView tvUndonePostReleaseTime;
    @BindView(R.id.tv_undone_post_exam_name)
    TextView tvUndonePostExamName;
    @BindView(R.id.tv_undone_post_create_name)
    TextView tvUndonePostCreateName;
    @BindView(R.id.tv_visitor_leave)
    TextView tvVisitorLeave;
    @BindView(R.id.tv_again_register)
    TextView tvAgainRegister;
    @BindView(R.id.tv_undone_historical_visit)
    TextView tvUndoneHistoricalVisit;

    /**
     * Admin record of the logged-in user, read from the stored login JSON when the leave button is
     * pressed; its type decides whether leaving may be recorded.
     */
    private LoginBean.DataBean.AdminBean adminBean;
    /**
     * Detail of the registration last loaded by onRefreshData; stays null until the first
     * successful load, which is why onClick checks it before most actions.
     */
    private ReleaseDetailsBean.DataBean.ReleaseDetailBean registry;

    /**
     * Pictures picked in the mark dialog, followed by a trailing "默认" placeholder entry while
     * fewer than three exist. The placeholder holds a drawable id and every picked entry holds a
     * File, so code tells them apart with instanceof File.
     */
    private List<ImageInfo> imagePaths = new ArrayList<>();
    /**
     * Request code passed to ImagePicker and checked again in onActivityResult so that only picker
     * results are handled there.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * Adapter of the mark dialog's picture grid; it is rebuilt each time the dialog opens and
     * refreshed with setNewData whenever imagePaths changes.
     */
    private MyImageAdapter adapterImage;
    /**
     * Mark dialog currently on screen; replaced on every call to onReleaseLabelDialog and
     * dismissed by its confirm and close buttons.
     */
    public Dialog bottomDialog;
    /**
     * Registration id copied from ParamConstant.RegisterID in onResume and sent to
     * admin/releaseDetail and to the history screen.
     */
    private String id;
    private static String IMAGE_FILE_NAME = "fileImg.jpg";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_details_completed;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
    }

    @Override
    protected String getAppBarTitle() {
        return "详情";
    }

    @Override
    protected String getAppBarRight() {
        // No right-hand bar text and, below, no right-hand click handler, so the app bar shows
        // only the title.
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is read again on every resume, so the screen follows whichever registration
        // ParamConstant points to when it comes back into view.
        id = ParamConstant.RegisterID;
        tvReleaseDischarged.setOnClickListener(this);
        tvContactVisitor.setOnClickListener(this);
        tvAgainRegister.setOnClickListener(this);
        tvVisitorLeave.setOnClickListener(this);
        tvUndoneHistoricalVisit.setOnClickListener(this);

        // Refreshing in onResume rather than onCreate means returning from re-registration or the
        // photo viewer reloads the detail.
        onRefreshData();
        getRightBarColor();
    }

    /**
     * 管理员端刷新详情
     */
    private void onRefreshData() {
        // mapParam is shared by every request in this class; each request puts the keys it needs
        // before sending.
        mapParam.put("id", id);
        requestGet("admin/releaseDetail", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ReleaseDetailsBean releaseDetailsBean = JSON.parseObject(result, ReleaseDetailsBean.class);
                // A non-zero code is treated as failure: the server message is shown and the views
                // keep their previous content.
                if (releaseDetailsBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, releaseDetailsBean.getMsg());
                    return;
                }
                ReleaseDetailsBean.DataBean data = releaseDetailsBean.getData();
                registry = data.getReleaseDetail();
                // userType 1 is a vehicle, so the name is shown as a plate number; any other value
                // shows it as a person's name, and exactly one of the two rows is visible.
                if (registry.getUserType() == 1) {//车辆
                    tvUndoneName.setVisibility(View.GONE);
                    tvUndonePlateNumber.setVisibility(View.VISIBLE);
                    tvUndonePlateNumber.setRightText(registry.getName());
                } else {//人员
                    tvUndonePlateNumber.setVisibility(View.GONE);
                    tvUndoneName.setVisibility(View.VISIBLE);
                    tvUndoneName.setRightText(registry.getName());
                }
                // createType 1 gives the visitor-registration caption, 2 and 3 both give internal
                // registration, and every other value falls through to invitation registration.
                if (registry.getCreateType() == 1)
                    tvUndonePost.setText("访客登记");
                else if (registry.getCreateType() == 2)
                    tvUndonePost.setText("内部登记");
                else if (registry.getCreateType() == 3)
                    tvUndonePost.setText("内部登记");
                else
                    tvUndonePost.setText("邀约登记");

                // A non-empty tag means the visitor is already marked: the label is shown and the
                // mark button is disabled with a grey style, so it cannot be marked twice.
                if (!TextUtils.isEmpty(registry.getTag())) {//已标记
                    tvVisitorMarkerB.setText(registry.getTag());
                    tvRightA.setVisibility(View.GONE);
                    llRight.setVisibility(View.VISIBLE);//显示标签
                    tvReleaseDischarged.setText("已标记");
                    tvReleaseDischarged.setEnabled(false);//按钮不可点击
                    tvReleaseDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                } else {
                    llRight.setVisibility(View.GONE);
                    tvRightA.setVisibility(View.VISIBLE);
                    tvReleaseDischarged.setText("标记访客");
                    tvReleaseDischarged.setEnabled(true);
                    tvReleaseDischarged.setBackgroundResource(R.drawable.button_cce198_five_button);

                }
                // Entry line joins the releasing person and the release time with a space.
                tvApproachCondition.setRightText(registry.getReleaseName() + " " + registry.getReleaseTime());
                //出场时间不为空的话 则表示已出场
                if (!TextUtils.isEmpty(registry.getOutTime())) {
                    // A non-empty out time means the visitor has left, so the leave button is
                    // disabled and the leave line and stay length are filled from the record.
                    tvVisitorLeave.setText("已出场");
                    tvVisitorLeave.setEnabled(false);
                    tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvVisitorLeave.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                    tvLeaveCondition.setRightText(registry.getOutName() + " " + registry.getOutTime());
                    // Stay length is derived by FormatUtil.dateDiff1 from the release and out
                    // times; the empty string concatenation turns its result into text.
                    tvLengthStay.setRightText(FormatUtil.dateDiff1(registry.getReleaseTime(), registry.getOutTime()) + "");
                    tvLeaveCondition.setVisibility(View.VISIBLE);
                    tvLengthStay.setVisibility(View.VISIBLE);
                } else {
                    // Without an out time the leave button stays active and both the leave line
                    // and stay length read "未知" (unknown).
                    tvVisitorLeave.setText("访客出场");
                    tvVisitorLeave.setEnabled(true);
                    tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvVisitorLeave.setBackgroundResource(R.drawable.button_e7b7e2_blue_five_button);
                    tvLeaveCondition.setVisibility(View.VISIBLE);
                    tvLengthStay.setVisibility(View.VISIBLE);
                    tvLeaveCondition.setRightText("未知");
                    tvLengthStay.setRightText("未知");
                }
                tvUndonePhone.setRightText(registry.getMobile());
                // Address row is hidden when empty; when present it is only filled, relying on the
                // layout to show it.
                if (TextUtils.isEmpty(registry.getAddress())) {
                    tvUndoneLocation.setVisibility(View.GONE);
                } else {
                    tvUndoneLocation.setRightText(registry.getAddress());
                }
                if (TextUtils.isEmpty(registry.getVisitPerson()))
                    tvUndoneVisitor.setVisibility(View.GONE);
                else {
                    tvUndoneVisitor.setRightText(registry.getVisitPerson());
                    tvUndoneVisitor.setVisibility(View.VISIBLE);
                }

                // Reason row follows the same hide-when-empty rule as the address row.
                if (TextUtils.isEmpty(registry.getReason()))
                    tvUndoneReasons.setVisibility(View.GONE);
                else
                    tvUndoneReasons.setRightText(registry.getReason());
                tvUndoneType.setRightText(registry.getType());
                // Shows the visit count over the past year that the server returns with the
                // detail.
                tvUndoneHistoricalVisit.setText("近1年来访" + registry.getRegHistoryNum() + "次");
                // The reviewer's name falls back to "无" (none) when the server sends none.
                tvUndonePostExamName.setText("审核人：" + (TextUtils.isEmpty(registry.getExamName()) ? "无" : registry.getExamName()));

                if (!TextUtils.isEmpty(registry.getCreateName()))
                    tvUndonePostCreateName.setText("(" + registry.getCreateName() + ")");

                tvUndonePostReleaseName.setRightText(registry.getReleaseName());
                tvUndonePostReleaseTime.setRightText(registry.getReleaseTime());
                if (TextUtils.isEmpty(registry.getDepartment()))
                    mtvAffiliatedUnit.setVisibility(View.GONE);
                else {
                    mtvAffiliatedUnit.setVisibility(View.VISIBLE);
                    mtvAffiliatedUnit.setRightText(registry.getDepartment() + "");
                }

                // District switches come from the login data stored as JSON in shared preferences
                // under "loginBean", not from this response.
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                // Without stored login data the token and login data are blanked and the user is
                // sent to the WeChat login screen; the return also skips the remark, ID number and
                // picture sections.
                if (loginBean == null) {
                    //如果没有登录信息的话，那么就清掉Token和清除loginBean
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    BaseActivity.exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                /*
                 * 是否展示备注：0=否，1=是
                 * */
                if (loginBean.getDistrictDetail().getRemarkSwitch() == 1) {
                    // Remark switch value 1 shows the remark row, with "无" when the registration
                    // has no remark; any other value hides it.
                    mtvPostscript.setVisibility(View.VISIBLE);
                    mtvPostscript.setRightText(TextUtils.isEmpty(registry.getRemark()) ? "无" : registry.getRemark());
                } else {
                    mtvPostscript.setVisibility(View.GONE);
                }

                /*
                 * 是否开启身份证号码：0=否，1=是
                 * */
                if (loginBean.getDistrictDetail().getIdNumberSwitch() == 1) {
                    // ID number switch 1 shows the ID number row, again with "无" for an empty
                    // value; any other value hides it.
                    mtvIdNumber.setVisibility(View.VISIBLE);
                    mtvIdNumber.setRightText(TextUtils.isEmpty(registry.getIdNumber()) ? "无" : registry.getIdNumber());
                } else {
                    mtvIdNumber.setVisibility(View.GONE);
                }

                // Images arrive as one comma-separated string; for example "a.jpg,b.jpg" gives two
                // tiles in a three-column grid.
                if (!TextUtils.isEmpty(registry.getImages())) {
                    rlImages.setVisibility(View.VISIBLE);
                    // This local list shadows the imagePaths field, so the mark dialog's picked
                    // pictures are left untouched.
                    final List<String> imagePaths = Arrays.asList(registry.getImages().split(","));
                    MyImagesAdapter adapterImage = new MyImagesAdapter(R.layout.item_publish_forum, imagePaths);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                    recyclerView.setAdapter(adapterImage);
                    adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The photo viewer receives the tapped index and the whole list
                            // through ParamConstant statics, so they must be set before starting
                            // it.
                            ParamConstant.pictureSubscript = position;
                            ParamConstant.arrayListAll = imagePaths;
                            enterActivity(PhotosListShowActivity.class);
                        }
                    });
                } else {
                    rlImages.setVisibility(View.GONE);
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

    @Override
    public void onClick(View view) {
        // Until the detail has loaded, only the history button works, since it needs just the id
        // while the other actions read registry.
        if (registry == null && view.getId() != R.id.tv_undone_historical_visit) return;
        switch (view.getId()) {
            case R.id.tv_release_discharged://标记弹窗
                // The mark dialog opens with the registration id as text and the create type,
                // which decides whether the consent row is shown.
                onReleaseLabelDialog(mContext, registry.getId() + "", registry.getCreateType());

                // onPublishForum runs only when more than 3,600,000 ms (one hour) have passed
                // since ParamConstant.currentTime and the device is on API 26 or higher; any
                // exception it throws is printed and ignored.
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
            case R.id.tv_contact_visitor://联系访客
                MobclickAgent.onEvent(mContext, "952709");

                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + registry.getMobile());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.tv_again_register:
                //重新登记
                MobclickAgent.onEvent(mContext, "952710");
                // Re-registration passes this registration's id with type "0" to
                // EstablishRegisterActivity.
                Bundle mBundle_publish = new Bundle();
                mBundle_publish.putString("id", registry.getId() + "");
                mBundle_publish.putString("type", "0");
                enterActivity(mBundle_publish, EstablishRegisterActivity.class);
                break;
            case R.id.tv_visitor_leave://访客出场
                // Login data is read fresh from preferences each time; if it is missing, the same
                // logout path as in onRefreshData runs.
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (loginBean == null) {
                    //如果没有登录信息的话，那么就清掉Token和清除loginBean
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                adminBean = loginBean.getAdmin();
                // Only admin types 1 and 5 may record a leave; every other type gets the
                // no-permission toast and no dialog.
                if (adminBean.getType() == 1 || adminBean.getType() == 5)
                    onVisitorLeaveDialog(mContext, registry.getId() + "", registry.getUserType());
                else
                    ToastUtil.showToast(mContext, "您无权操作");
                break;
            case R.id.tv_undone_historical_visit://历史来访
                // History uses the id field rather than registry, which is why this case passes
                // the null guard above.
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                enterActivity(bundle, RegisterMoreActivity.class);
                break;
        }
    }

    /**
     * 标记访客弹框
     */
    public void onReleaseLabelDialog(Context mContext, String id, int createType) {
        //标题
        final String[] title = {""};

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);
        // Every call builds a new dialog and replaces bottomDialog, so the confirm and close
        // handlers dismiss the one created here.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        //点击空白是否消失
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);

        CheckBox hookAutomaticRenew = contentView.findViewById(R.id.hook_automatic_renew);
        // The notice checkbox always starts unchecked; the whole row toggles it, so tapping
        // anywhere in the row flips its state.
        hookAutomaticRenew.setChecked(false);
        LinearLayout llThrowOrderConsent = contentView.findViewById(R.id.ll_throw_order_consent);
        // The consent row only applies to createType 1; INVISIBLE hides it but keeps its space in
        // the layout.
        if (createType != 1) {//1=访客登记
            llThrowOrderConsent.setVisibility(View.INVISIBLE);
        }
        llThrowOrderConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hookAutomaticRenew.isChecked()) {
                    hookAutomaticRenew.setChecked(false);
                } else {
                    hookAutomaticRenew.setChecked(true);
                }
            }
        });

        RecyclerView rvImage = contentView.findViewById(R.id.rv_image);
        /*
         * 上传图片
         * */
        imagePaths.clear();
        // Each opening resets the picked pictures to just the placeholder tile, so pictures from
        // an earlier dialog are not sent again.
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImage.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a picked picture does nothing; tapping the placeholder opens the picker.
                ImageInfo imageInfo = imagePaths.get(position);
                Object imagePathOrResId = imageInfo.getImagePathOrResId();
                if (imagePathOrResId instanceof File) {
                    //File，说明是显示图片
                } else {
                    // The limit is three minus the pictures already picked, since one entry is the
                    // placeholder: with one picture, size 2 gives 3 - 1 = 2 more.
                    ImagePicker.getInstance().setTitle("相册").showCamera(true).showImage(true).showVideo(false)
                            .setMaxCount(3 - (imagePaths.size() - 1))
                            .setSingleType(true).setImageLoader(new GlideLoader()).start(RegistrationDetailsCompletedActivity.this, REQUEST_SELECT_IMAGES_CODE);
                }
            }
        });

        RecyclerView rvRelease = contentView.findViewById(R.id.rv_release);
        // Six fixed labels, each starting with code 0, meaning unselected; code 1 marks the
        // selected one.
        ArrayList<LabelBean> arrayList = new ArrayList<>();
        arrayList.add(new LabelBean(0, "阻碍消防通道"));
        arrayList.add(new LabelBean(0, "虚假登记"));
        arrayList.add(new LabelBean(0, "占用他人车位"));
        arrayList.add(new LabelBean(0, "跟车入场"));
        arrayList.add(new LabelBean(0, "违规超时停放"));
        arrayList.add(new LabelBean(0, "其他违规"));
        MyReleaseLabelAdapter adapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, arrayList);
        rvRelease.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRelease.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single-choice: tapping an unselected label clears any other code 1,
                // selects this one and stores its title, while tapping the selected label changes
                // nothing, so a label cannot be deselected.
                if (arrayList.get(position).getCode() == 0) {
                    for (LabelBean data : arrayList) {
                        if (data.getCode() == 1) {
                            data.setCode(0);
                        }
                    }
                    // title is a one-element array so the anonymous listeners can write to it
                    // while it stays effectively final.
                    arrayList.get(position).setCode(1);
                    //标签
                    title[0] = arrayList.get(position).getTitle();

                    // setNewData with the same list plus notifyDataSetChanged redraws every cell,
                    // so the old highlight goes away.
                    adapter.setNewData(arrayList);
                    adapter.notifyDataSetChanged();

                }

            }
        });

        contentView.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without a selected label only shows a toast and keeps the dialog
                // open.
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                }
                // The checkbox becomes "1" when checked and "0" otherwise.
                String sendNotice;
                if (hookAutomaticRenew.isChecked())
                    sendNotice = "1";
                else
                    sendNotice = "0";
                // Nothing is uploaded when the list is empty or holds only the placeholder; any
                // picked File sends everything through onUploadingCover first.
                if (imagePaths.size() == 0)
                    onAdminRegistryTag(id, title[0], "", sendNotice);
                else {

                    if (imagePaths.size() == 1 && imagePaths.get(0).getProperty().contains("默认"))
                        onAdminRegistryTag(id, title[0], "", sendNotice);
                    else
                        onUploadingCover(id, title[0], sendNotice);
                }
                // The dialog closes right after the request starts, before the server answers.
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
        // Removing decor padding and using MATCH_PARENT width makes the dialog span the full
        // screen width, anchored to the bottom.
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  //获取对话框当前的参数值
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度
        dialogWindow.setAttributes(lp);
        //位置在底部
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        //动画效果
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this screen's picker request is handled; cancelling leaves
        // imagePaths unchanged.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns chosen file paths under "selectItems"; both a null and an empty
            // list give the retry toast.
            ArrayList<String> list = data.getStringArrayListExtra("selectItems");
            if (list == null) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            if (list.size() == 0) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            // The last entry is the placeholder, because the picker can only be started from it;
            // it is removed before appending so that picked files stay ahead of it.
            imagePaths.remove(imagePaths.get(imagePaths.size() - 1));
            //正常选取到了之后去
            for (int i = 0; i < list.size(); i++) {
                Uri uri = Uri.parse(list.get(i));
                String name = uri.getPath();
                // Each path is decoded to a bitmap and written back to a File by
                // BitmapFileUtil.bitmap2File, named from the path of the parsed Uri.
                Bitmap bitmap = BitmapFactory.decodeFile(list.get(i));
                //当为空的时候，进行toast
                if (name != null) {
                    // When a path has no Uri path, the method returns after the toast, leaving the
                    // placeholder removed and any earlier files of this batch added.
                    File se = BitmapFileUtil.bitmap2File(bitmap, name);
                    //传文件
                    imagePaths.add(new ImageInfo(se, "选图"));
                } else {
                    ToastUtil.showToast(mContext, "图片存在未知错误，请选择其他图片!");
                    return;
                }
            }

            // The placeholder returns only below three pictures: with two picked the list becomes
            // [file, file, placeholder], and with three no further picks are offered.
            if (imagePaths.size() < 3)
                imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));//自定义
            adapterImage.setNewData(imagePaths);
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 50 under external storage "Ask". The file is created
     * inside that folder under fileName.
     */
    public File saveFile(Bitmap bm, String fileName) throws IOException {
        // Builds the folder path by string concatenation under the external storage root; mkdir
        // below creates only that last folder.
        String path = Environment.getExternalStorageDirectory() + "/" + "Ask";
        File dirFile = new File(path);
        //判断文件夹是否存在,如果不存在则创建文件夹
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(dirFile, fileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // Quality 50 trades image detail for a smaller file; the stream is flushed and closed
        // before the file is returned.
        bm.compress(Bitmap.CompressFormat.JPEG, 50, bos);
        bos.flush();
        bos.close();
        return myCaptureFile;
    }

    public static boolean hasSdcard() {
        // Mounted read-only storage reports a different state, so this returns true only for fully
        // mounted external storage.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Grid adapter for the mark labels; each cell's look comes only from the item's code.
     */
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {

        public MyReleaseLabelAdapter(int layoutResId, List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {

            TextView rtvContent = helper.getView(R.id.tv_name);

            // Code 1 draws the selected green frame and text; every other code uses the grey
            // style.
            if (item.getCode() == 1) {
                rtvContent.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                rtvContent.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                rtvContent.setTextColor(mContext.getResources().getColor(R.color.color999));
                rtvContent.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            rtvContent.setText(item.getTitle());
        }
    }

    /**
     * Adapter for the mark dialog's picture grid, showing picked files with a delete flag and the
     * placeholder without one.
     */
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
        public MyImageAdapter(int layoutResId, List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, ImageInfo item) {
            // The item holds either a File for a picked picture or an int drawable id for the
            // placeholder.
            final Object imagePathOrResId = item.getImagePathOrResId();
            RoundedImageView imageView = (RoundedImageView) helper.getView(R.id.imageItem);
            ImageView flag = helper.getView(R.id.iv_item_nine_photo_flag);
            flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pressing the flag removes the picked picture at this cell from the adapter
                    // and redraws the grid from imagePaths.
                    if (imagePaths.size() > 0) {
                        imagePaths.remove(imagePathOrResId + "");
                        if (imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId() instanceof File) {
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        // When exactly two entries remain and the second is a File, no placeholder
                        // follows it, so one is added back to allow picking again.
                        if (imagePaths.size() == 2 && imagePaths.get(1).getImagePathOrResId() instanceof File) {
                            imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                        }
                    }
                    adapterImage.setNewData(imagePaths);

                }
            });

            // Only picked files show the delete flag; the placeholder hides it so the add tile
            // cannot be removed.
            if (imagePathOrResId instanceof File) {
                flag.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagePathOrResId).into(imageView);
            } else {
                flag.setVisibility(View.GONE);
                // The cast to int holds because non-File entries are created only with a drawable
                // id.
                Glide.with(mContext).load(((int) imagePathOrResId)).into(imageView);
            }
        }
    }

    /**
     * 采用阿里云的OSS服务器进行异步上传
     *
     * @param id
     * @param content
     */
    private void onUploadingCover(final String id, final String content, final String sendNoticeF) {
        // One-element array so the background task can hand the uploaded address string to
        // onPostExecute.
        final String[] strings = {""};
        MyAsyncTask<Object, Object, Object> build = new MyAsyncTask().init(this)
                .build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
                    @Override
                    public void onPreExecute() {
                        // A progress dialog is shown before the upload starts and dismissed in
                        // onPostExecute in both outcomes.
                        mDialog = new ProgressDialog(mContext);
                        showDialog();
                    }

                    @Override
                    public Integer doInBackground(Object... params) {
                        // The whole imagePaths list, placeholder included if present, is passed to
                        // the OSS helper on the background thread; an empty result means the
                        // upload failed.
                        strings[0] = ParamConstant.ossServiceUtil.upFile(imagePaths);
                        return 0;
                    }

                    @Override
                    public void onProgressUpdate(Object... values) {
                    }

                    @Override
                    public void onPostExecute(Object aVoid) {
                        dismissDialog();
                        // On failure the tag request is not sent; the toast is shown and
                        // onPublishForum runs on API 26 or higher, with exceptions printed.
                        if (TextUtils.isEmpty(strings[0])) {
                            ToastUtil.showToast(mContext, "上传图片至阿里云失败");
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    onPublishForum();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On success the addresses returned by the upload go to the tag
                            // request with the chosen label and notice value.
                            onAdminRegistryTag(id, content, strings[0], sendNoticeF);
                        }
                    }
                });
        // The task starts here; the tag request therefore always follows the upload and never runs
        // beside it.
        build.execute();
    }

    /**
     * 标记访客
     *
     * @param content
     * @param images  图片地址
     */
    private void onAdminRegistryTag(String id, final String content, String images, String sendNotice) {
        // The label text goes in content, and images is empty when nothing was uploaded.
        mapParam.put("id", id);
        mapParam.put("content", content);
        mapParam.put("images", images);
        // The checkbox value travels in isLimit, while sendNotice is always sent as an empty
        // string.
        mapParam.put("sendNotice", "");
        mapParam.put("isLimit", sendNotice);
        requestPut("admin/registryTag", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The server message is shown whatever the code, and the rest of this method runs
                // without checking it.
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The tag is set locally at once and then replaced by the reloaded detail from
                // onRefreshData.
                registry.setTag(content);
                MobclickAgent.onEvent(mContext, "952708");
                rlImages.setVisibility(View.VISIBLE);
                onRefreshData();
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
     * 访客出场弹框
     */
    public void onVisitorLeaveDialog(final Context mContext, final String id, int userType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_visitor_leave, null);
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        //点击空白是否消失
        bottomDialog.setCancelable(true);
        final CheckBox hookLoginCheckbox = contentView.findViewById(R.id.hook_login_checkbox);

        // The Bluetooth checkbox row is shown only for vehicles; for people it is hidden and
        // unchecked, so no Bluetooth command is sent.
        LinearLayout llCheckbox = contentView.findViewById(R.id.ll_checkbox);
        if (userType == 1) {//1为车辆
            llCheckbox.setVisibility(View.VISIBLE);
            //蓝牙已连接时默认选中
            if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                // The checkbox starts checked only when ParamConstant.isPostBluetoothB holds the
                // connected status text.
                hookLoginCheckbox.setChecked(true);
            } else {
                hookLoginCheckbox.setChecked(false);
            }
        } else {
            llCheckbox.setVisibility(View.GONE);
            hookLoginCheckbox.setChecked(false);
        }

        hookLoginCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //蓝牙断开时不可勾选
                if (ParamConstant.isPostBluetoothB.equals("蓝牙断开")) {
                    // While the status text says disconnected, any tick is undone at once and the
                    // user is told to connect first.
                    hookLoginCheckbox.setChecked(false);
                    ToastUtil.showToast(mContext, "请先链接蓝牙设备");
                    return;
                }
            }
        });
        contentView.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_bottom_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before any work so a second tap cannot send the leave twice
                // from it.
                bottomDialog.dismiss();
                // When the Bluetooth send is skipped because the link dropped, only a toast is
                // shown; the leave request below still goes out in every case.
                if (hookLoginCheckbox.isChecked()) {
                    if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                        BluetoothUtils.setSendOn("出场");
                    } else {
                        ToastUtil.showToast(mContext, "出场蓝牙已断开，请重新连接!");
                    }
                }
                onAdminRegistryOut(id);
            }
        });

        bottomDialog.setContentView(contentView);
        // Layout params exist only after setContentView, so the width is set here to the full
        // screen width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        //位置居中
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        //动画效果
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // Showing a dialog for an activity that is finishing fails, so the dialog is shown only
        // while the activity is still alive; this cast needs mContext to be an Activity.
        if (!((Activity) mContext).isFinishing()) {
            bottomDialog.show();
        }
    }

    /**
     * 登记详情-访客出场
     */
    private void onAdminRegistryOut(String id) {
        mapParam.put("id", id);
        requestPut("admin/registryOut", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The server message is always shown; a zero code alone leads to the refresh,
                // which then shows the out time and disables the leave button.
                if (baseBean.getCode() != 0) {
                    return;
                }
                onRefreshData();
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
     * Read-only adapter for the registration's stored image addresses, loaded straight from each
     * string by Glide.
     */
    public class MyImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public MyImagesAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            ImageView imageView = (ImageView) helper.getView(R.id.imageItem);
            ImageView flag = helper.getView(R.id.iv_item_nine_photo_flag);
            // The delete flag is always hidden because stored images cannot be removed from this
            // screen.
            flag.setVisibility(View.GONE);
            Glide.with(mContext).load(item).into(imageView);
        }
    }
}
