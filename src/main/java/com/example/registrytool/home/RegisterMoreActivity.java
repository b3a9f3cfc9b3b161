/*
 * Shows the visitor registrations that the server returns for one id, and lets an administrator
 * act on each entry. onCreate reads the id from the launching intent, checks that the cached login
 * record parses, and loads the list. Pull-to-refresh and each successful tag or exit request load
 * it again. Each row can open a details screen, dial the visitor, start a new registration, record
 * the visitor leaving through a confirmation dialog that may also send a Bluetooth command, or
 * mark the visitor through a bottom dialog with a label choice and photos. The photo list
 * imagePaths is shared by that dialog, the picker result handler, the image adapter and the
 * background upload, which runs before the tag request when real photos were picked.
 */
package com.example.registrytool.home;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.example.registrytool.bean.ReleaseBean;
import com.example.registrytool.custom.AnyEventType;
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
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.login.LoginWeChatActivity;
import com.haozhang.lib.SlantedTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterMoreActivity extends BaseRecedeActivity implements View.OnClickListener {

    /**
     * Filled in by ButterKnife.bind in onCreate, so it is only usable after that call.
     */
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Created lazily on the first non-empty list result, then reused with setNewData on later
     * reloads.
     */
    private MyReleaseAdapter adapter;
    /**
     * The list from the most recent successful response, which is also the data the row adapter
     * shows.
     */
    private List<ReleaseBean.DataBean.ReleaseListBean> unionLists;
    /**
     * Rebuilt each time the label dialog opens, and bound to the shared imagePaths list.
     */
    private MyImageAdapter adapterImage;
    /**
     * Private and never reassigned here, so the name highlighting in the row adapter always
     * receives an empty string.
     */
    private String search = "";
    /**
     * Registration id taken from the intent extras and sent as "id" with every list request; the
     * tag and exit requests take their own id parameters instead.
     */
    private String id;
    /**
     * Count of rows in the last fetched list, used by the row adapter to number rows from the top
     * down; it is set to 0 when the server returns no list.
     */
    private int size = 0;

    public static final int SELECT_AUTH = 513;
    private static final int PICK_FROM_ALBUM = 0x101;
    private static final int PICK_FROM_CAMERA = 0x102;
    private static final int PICK_FROM_CROP = 0x103;
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    private Uri uriTempFile;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife resolves the @BindView fields here, so this must come after the content view
        // exists and before any use of recyclerView or swipeRefreshLayout.
        ButterKnife.bind(this);
        viewViewById(true);
        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Launchers must put a string extra "id"; it scopes the list request.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // The refresh indicator is closed at once rather than when the request returns, and the
        // list is then reloaded.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                onAdminReleaseList();
            }
        });
        // The whole list arrives in one request, so load-more only closes the footer and no paging
        // request is made.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });

        LoginBean.DataBean dataBean = null;

        // The cached login JSON must parse into a LoginBean.DataBean; when the parse yields null,
        // the token and cached login are cleared, this screen closes and the login screen opens,
        // and the return skips the list load.
        String loginBeanCache = (String) SPUtil.getData(mContext, "loginBean", "");
        Class<LoginBean.DataBean> clazz2 = LoginBean.DataBean.class;
        dataBean = GsonUtils.gsonToBean(loginBeanCache, clazz2);
        if (dataBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        onAdminReleaseList();
    }

    @Override
    protected String getAppBarTitle() {
        // Title text meaning "more visits".
        return "更多来访";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_more;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void onAdminReleaseList() {
        // mapParam is the parameter map shared with the base class, and each request writes its
        // own "id" into it before sending.
        mapParam.put("id", id);
        requestGet("admin/releaseListMore", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String json) {
                ReleaseBean releaseBean = JSON.parseObject(json, ReleaseBean.class);
                if (releaseBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, releaseBean.getMsg());
                    return;
                }

                ReleaseBean.DataBean data = releaseBean.getData();
                if (data == null) {
                    onReleaseNull();
                    return;
                }
                unionLists = data.getReleaseList();
                // size is updated before the null and empty checks so the row numbering matches
                // this response; with 5 rows it becomes 5.
                size = unionLists == null ? 0 : unionLists.size();
                if (unionLists == null) {
                    onReleaseNull();
                    return;
                }
                if (unionLists.size() == 0) {
                    onReleaseNull();
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The first result creates the adapter and a vertical LinearLayoutManager; later
                // results reuse both and only swap in the new list.
                if (adapter == null) {
                    adapter = new MyReleaseAdapter(R.layout.item_home_release_view, unionLists);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(unionLists);
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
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

    @SuppressLint("NotifyDataSetChanged")
    private void onReleaseNull() {
        recyclerView.setVisibility(View.GONE);
        ToastUtil.showToast(mContext, "暂无内容");
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
    }

    /**
     * Sends a PUT to admin/registryOut for the given registration id. The server message is shown
     * whatever the code, and the list reloads only on code 0, so the row then shows the exited
     * state.
     */
    private void onAdminRegistryOut(String id) {
        mapParam.put("id", id);
        requestPut("admin/registryOut", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String json) {
                BaseBean baseBean = JSON.parseObject(json, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());

                if (baseBean.getCode() != 0) {
                    return;
                }

                onAdminReleaseList();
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
     * Holds the label dialog that is currently open so its submit and close buttons can dismiss
     * it; it is replaced each time onReleaseLabelDialog runs.
     */
    public Dialog bottomDialog;

    @SuppressLint("InflateParams")
    public void onReleaseLabelDialog(Context mContext, String id, int createType) {
        // A one-element array so the anonymous click listeners can write the chosen label, since
        // captured locals must be effectively final.
        String[] title = {""};
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        CheckBox hookAutomaticRenew = contentView.findViewById(R.id.hook_automatic_renew);
        hookAutomaticRenew.setChecked(false);
        LinearLayout llThrowOrderConsent = contentView.findViewById(R.id.ll_throw_order_consent);
        if (createType == 1) {
        } else {
            llThrowOrderConsent.setVisibility(View.INVISIBLE);
        }
        // Tapping anywhere on the consent row flips the checkbox.
        llThrowOrderConsent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hookAutomaticRenew.isChecked()) {
                    hookAutomaticRenew.setChecked(false);
                } else {
                    hookAutomaticRenew.setChecked(true);
                }
            }
        });

        RecyclerView recyclerView = contentView.findViewById(R.id.rv_image);

        // Resets the shared photo list to a single add tile whose property is "默认"; the submit
        // handler uses that property to tell that no photo was picked.
        imagePaths.clear();
        ImageInfo imageInfo = new ImageInfo(R.drawable.add_photo_default, "默认");
        imagePaths.add(imageInfo);
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile opens the picker; tapping a photo already picked, which is a
                // File, does nothing.
                Object object = imagePaths.get(position).getImagePathOrResId();
                if (object instanceof File) {

                } else {
                    // The picker limit is three minus the photos already picked, the trailing add
                    // tile excluded: with [photo, add tile] the size is 2, so 3 - (2 - 1) = 2 more
                    // may be chosen. The result comes back in onActivityResult under
                    // REQUEST_SELECT_IMAGES_CODE.
                    ImagePicker.getInstance()
                            .setTitle("相册")
                            .showCamera(true)
                            .showImage(true)
                            .showVideo(false)
                            .setMaxCount(3 - (imagePaths.size() - 1))
                            .setSingleType(true)
                            .setImageLoader(new GlideLoader())
                            .start(RegisterMoreActivity.this, REQUEST_SELECT_IMAGES_CODE);
                }
            }
        });

        RecyclerView rvRelease = contentView.findViewById(R.id.rv_release);
        // Six fixed labels, all starting with code 0; code 1 marks the selected one and drives the
        // highlight in MyReleaseLabelAdapter.
        ArrayList<LabelBean> arrayList = new ArrayList<>();
        arrayList.add(new LabelBean(0, "阻碍消防通道"));
        arrayList.add(new LabelBean(0, "虚假登记"));
        arrayList.add(new LabelBean(0, "占用他人车位"));
        arrayList.add(new LabelBean(0, "跟车入场"));
        arrayList.add(new LabelBean(0, "违规超时停放"));
        arrayList.add(new LabelBean(0, "其他违规"));
        MyReleaseLabelAdapter adapters = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, arrayList);
        rvRelease.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRelease.setAdapter(adapters);
        adapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single choice: tapping an unselected label clears any other selection, marks
                // this one and records its title. Tapping the selected label changes nothing, so a
                // choice cannot be cleared, only moved.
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
        contentView.findViewById(R.id.tv_release_label).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs a label. sendNotice is "1" or "0" from the consent checkbox.
                // With no photos, meaning an empty list or only the "默认" add tile, the tag is sent
                // with an empty image string; otherwise the photos are uploaded first. The dialog
                // closes right after the request is started.
                String sendNotice = "";
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                }
                if (hookAutomaticRenew.isChecked()) {
                    sendNotice = "1";
                } else {
                    sendNotice = "0";
                }
                if (imagePaths.size() == 0) {
                    onAdminRegistryTag(id, title[0], "", sendNotice);
                } else if (imagePaths.size() == 1 && imagePaths.get(0).getProperty().contains("默认")) {
                    onAdminRegistryTag(id, title[0], "", sendNotice);
                } else {
                    onUploadingCover(id, title[0], sendNotice);
                }
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_release_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        // Stretches the dialog window to full screen width with wrap-content height, removes the
        // decor padding and anchors the window to the bottom.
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
     * Request code passed to ImagePicker and matched in onActivityResult.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    /**
     * Picked photos as File entries, followed by a "默认" add tile while fewer than three are
     * present.
     */
    private List<ImageInfo> imagePaths = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {

            ArrayList<String> imagePath = data.getStringArrayListExtra("selectItems");
            if (imagePath == null) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }

            if (imagePath.size() == 0) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }

            // Drop the trailing "add photo" placeholder before appending the picked images
            imagePaths.remove(imagePaths.get(imagePaths.size() - 1));

            for (int i = 0; i < imagePath.size(); i++) {

                // Picker entries are plain file paths; Uri.getPath gives the path component, and a
                // null result stops the loop with an error toast.
                Uri uri = Uri.parse(imagePath.get(i));
                String imgPath = uri.getPath();
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath.get(i));
                if (imgPath == null) {
                    ToastUtil.showToast(mContext, "图片存在未知错误，请选择其他图片!");
                    return;
                }

                File file = BitmapFileUtil.bitmap2File(bitmap, imgPath);

                ImageInfo imageInfo = new ImageInfo(file, "选图");
                imagePaths.add(imageInfo);
            }

            // Example: two photos picked from an empty grid leaves [a, b], size 2 < 3, so an add
            // tile is appended; three photos leave size 3 and no add tile.
            if (imagePaths.size() < 3) {
                ImageInfo imageInfo = new ImageInfo(R.drawable.add_photo_default, "默认");
                imagePaths.add(imageInfo);
            }
            adapterImage.setNewData(imagePaths);
        }
    }

    /**
     * Draws a label chip: code 1 gets green text and a green frame, any other code gets grey text
     * on a grey background.
     */
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {
        public MyReleaseLabelAdapter(int layoutResId, @Nullable List<LabelBean> data) {
            super(layoutResId, data);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            TextView view = helper.getView(R.id.tv_name);
            if (item.getCode() == 1) {
                view.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                view.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                view.setTextColor(mContext.getResources().getColor(R.color.color999));
                view.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            view.setText(item.getTitle());
        }
    }

    /**
     * Binds one registration row with its name, phone, address and reason, entry or stay time, and
     * the action buttons, whose state depends on the tag and outTime fields.
     */
    private class MyReleaseAdapter extends BaseItemDraggableAdapter<ReleaseBean.DataBean.ReleaseListBean, BaseViewHolder> {

        public MyReleaseAdapter(int layoutResId, @Nullable List<ReleaseBean.DataBean.ReleaseListBean> data) {
            super(layoutResId, data);
        }

        @SuppressLint("CheckResult")
        @Override
        protected void convert(BaseViewHolder helper, ReleaseBean.DataBean.ReleaseListBean item) {

            LinearLayout linearLayout = helper.getView(R.id.ll_release_item);
            // The details screen gets the registration id through the static
            // ParamConstant.RegisterID, not through intent extras, so it must be set before the
            // activity starts.
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParamConstant.RegisterID = "" + item.getId();
                    enterActivity(RegistrationDetailsMoreActivity.class);
                }
            });

            MyTextView tvName = helper.getView(R.id.tv_release_name);
            tvName.setText(item.getName());
            tvName.setSpecifiedTextsColor(item.getName(), search);

            MyTextView tvMobile = helper.getView(R.id.tv_release_mobile);
            tvMobile.setText(item.getMobile());

            TextView tvAddressReason = helper.getView(R.id.tv_release_address_reason);
            // Address and reason share one line: both empty hides it, one empty shows the other,
            // and both present are joined with four spaces.
            if (TextUtils.isEmpty(item.getAddress()) && TextUtils.isEmpty(item.getReason())) {
                tvAddressReason.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(item.getAddress())) {
                tvAddressReason.setText(item.getReason());
                tvAddressReason.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(item.getReason())) {
                tvAddressReason.setText(item.getAddress());
                tvAddressReason.setVisibility(View.VISIBLE);
            } else {
                tvAddressReason.setText(item.getAddress() + "    " + item.getReason());
                tvAddressReason.setVisibility(View.VISIBLE);
            }

            TextView tvReleaseDischarged = helper.getView(R.id.tv_release_discharged);
            // A non-empty tag means the visitor has already been marked, so the button is disabled
            // and greyed; otherwise it is enabled.
            if (!TextUtils.isEmpty(item.getTag())) {
                tvReleaseDischarged.setText("已标记");
                tvReleaseDischarged.setEnabled(false);
                tvReleaseDischarged.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvReleaseDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
            } else {
                tvReleaseDischarged.setText("标记访客");
                tvReleaseDischarged.setEnabled(true);
                tvReleaseDischarged.setTextColor(mContext.getResources().getColor(R.color.color333));
                tvReleaseDischarged.setBackgroundResource(R.drawable.rim_five_dddddd);
            }
            tvReleaseDischarged.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the label dialog for this row, then calls onPublishForum on Android O
                    // and later when more than 3,600,000 ms (one hour) have passed since
                    // ParamConstant.currentTime; any exception there is only printed.
                    onReleaseLabelDialog(mContext, "" + item.getId(), item.getCreateType());
                    long timeMillis = ValidatorUtils.getTimeMillis();
                    if (timeMillis - ParamConstant.currentTime > (60 * 60 * 1000)) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                onPublishForum();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            TextView tvReleaseReleaser = helper.getView(R.id.tv_release_releaser);
            TextView tvReleaseReleaseTime = helper.getView(R.id.tv_release_release_time);

            TextView tvVisitorLeave = helper.getView(R.id.tv_visitor_leave);

            // A non-empty outTime means the visitor has left: the exit button is disabled and the
            // time line shows the stay length between releaseTime and outTime. Otherwise it shows
            // the entry time formatted by formatTime12.
            if (!TextUtils.isEmpty(item.getOutTime())) {
                tvVisitorLeave.setText("已出场");
                tvVisitorLeave.setEnabled(false);
                tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvVisitorLeave.setBackgroundResource(R.drawable.button_dddd_blue_five_button);

                tvReleaseReleaser.setText("");
                tvReleaseReleaseTime.setText("停留时长: " + FormatUtil.dateDiff(item.getReleaseTime(), item.getOutTime()));
            } else {
                tvVisitorLeave.setText("访客出场");
                tvVisitorLeave.setEnabled(true);
                tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.color333));
                tvVisitorLeave.setBackgroundResource(R.drawable.rim_five_dddddd);

                tvReleaseReleaser.setText("");
                tvReleaseReleaseTime.setText("进场时间: " + FormatUtil.formatTime12(item.getReleaseTime()));
            }

            // Re-checks the cached login on each tap, with the same logout path as onCreate. Only
            // admin types 1 and 5 may record an exit; other types get a no-permission toast.
            tvVisitorLeave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginBean.DataBean dataBean = null;

                    String loginBeanCache = (String) SPUtil.getData(mContext, "loginBean", "");
                    Class<LoginBean.DataBean> clazz2 = LoginBean.DataBean.class;
                    dataBean = GsonUtils.gsonToBean(loginBeanCache, clazz2);
                    if (dataBean == null) {
                        SPUtil.saveData(mContext, "TOKEN", "");
                        SPUtil.saveData(mContext, "loginBean", "");
                        exit();
                        enterActivity(LoginWeChatActivity.class);
                        return;
                    }

                    LoginBean.DataBean.AdminBean admin = dataBean.getAdmin();
                    if (admin.getType() == 1 || admin.getType() == 5) {
                        onVisitorLeaveDialog(mContext, "" + item.getId(), item.getUserType());
                    } else {
                        ToastUtil.showToast(mContext, "您无权操作");
                    }
                }
            });

            TextView tvContactVisitor = helper.getView(R.id.tv_contact_visitor);
            tvContactVisitor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "952709");
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + item.getMobile()));
                    startActivity(intent);
                }
            });

            TextView tvAgainRegister = helper.getView(R.id.tv_again_register);
            tvAgainRegister.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "952710");
                    // Starts a new registration based on this row, passing its id and type "0".
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId() + "");
                    bundle.putString("type", "0");
                    enterActivity(bundle, EstablishRegisterActivity.class);
                }
            });

            // Items are numbered in descending order
            SlantedTextView textView = helper.getView(R.id.iv_release_create_type);
            // Example: with size 5 the top row (position 0) shows 5 and the last row (position 4)
            // shows 1.
            int layoutPosition = helper.getLayoutPosition();
            textView.setText((size - layoutPosition) + "");

        }
    }

    /**
     * Renders the photo grid. Items must hold either a File, shown with a delete flag, or an int
     * drawable id, shown without one, because convert casts every non-File value to int.
     */
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

        public MyImageAdapter(int layoutResId, @Nullable List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @SuppressLint("CheckResult")
        @Override
        protected void convert(BaseViewHolder helper, ImageInfo item) {

            Object imagePathOrResId = item.getImagePathOrResId();

            RoundedImageView imageView = helper.getView(R.id.imageItem);
            ImageView flagView = helper.getView(R.id.iv_item_nine_photo_flag);

            flagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {
                        imagePaths.remove(String.valueOf(imagePathOrResId));
                        if (imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId() instanceof File) {
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        // When two entries remain and the second is a photo, the grid has no add
                        // tile, so one is appended: [a, b] becomes [a, b, add tile].
                        if (imagePaths.size() == 2) {
                            if (imagePaths.get(1).getImagePathOrResId() instanceof File) {
                                ImageInfo imageInfo = new ImageInfo(R.drawable.add_photo_default, "默认");
                                imagePaths.add(imageInfo);
                            } else {

                            }
                        } else {

                        }
                    }
                    adapterImage.setNewData(imagePaths);
                }
            });

            if (imagePathOrResId instanceof File) {
                flagView.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagePathOrResId).into(imageView);
            } else {
                flagView.setVisibility(View.GONE);
                int resource = (int) imagePathOrResId;
                Glide.with(mContext).load(resource).into(imageView);
            }
        }
    }

    /**
     * Returns true only when the external storage state equals MEDIA_MOUNTED, so a read-only mount
     * reports false.
     */
    public static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Uploads the shared photo list off the main thread with a progress dialog showing. The URL
     * string returned by upFile is kept in a one-element array because the listener callbacks
     * cannot assign a captured local. An empty result shows an upload-failure toast and calls
     * onPublishForum on Android O and later; a non-empty one sends the tag request with that
     * string as the images value.
     */
    private void onUploadingCover(String id, String content, String sendNotice) {
        final String[] images = {""};
        MyAsyncTask asyncTask = new MyAsyncTask();
        asyncTask.init(this).build(new MyAsyncTask.MyAsyncTaskListener() {
            @Override
            public void onPreExecute() {
                mDialog = new ProgressDialog(mContext);
                showDialog();
            }

            @Override
            public Integer doInBackground(Object[] objects) {
                String fileUrl = ParamConstant.ossServiceUtil.upFile(imagePaths);
                images[0] = fileUrl;
                return 0;
            }

            @Override
            public void onProgressUpdate(Object[] objects) {

            }

            @Override
            public void onPostExecute(Object o) {
                dismissDialog();
                if (TextUtils.isEmpty(images[0])) {
                    ToastUtil.showToast(mContext, "上传图片至阿里云失败,请重试!");
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            onPublishForum();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    onAdminRegistryTag(id, content, images[0], sendNotice);
                }
            }
        }).execute();
    }

    /**
     * Sends a PUT to admin/registryTag with the registration id, the chosen label as "content" and
     * the uploaded image string. "sendNotice" is sent empty, while the checkbox value goes under
     * "isLimit". On success the server message is shown whatever its code, an analytics event is
     * logged and the list reloads so the row shows as marked.
     */
    private void onAdminRegistryTag(String id, String content, String images, String sendNotice) {
        mapParam.put("id", id);
        mapParam.put("content", content);
        mapParam.put("images", images);
        mapParam.put("sendNotice", "");
        mapParam.put("isLimit", sendNotice);
        requestPut("admin/registryTag", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                BaseBean baseBean = JSON.parseObject(json, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                MobclickAgent.onEvent(mContext, "952708");
                onAdminReleaseList();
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
        // Pairs with the registration in onCreate, so events are no longer delivered to a
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    public void onVisitorLeaveDialog(Context mContext, String id, int userType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_visitor_leave, null);
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        CheckBox hookLoginCheckbox = contentView.findViewById(R.id.hook_login_checkbox);

        LinearLayout llCheckbox = contentView.findViewById(R.id.ll_checkbox);
        if (userType == 1) {
            llCheckbox.setVisibility(View.VISIBLE);
            if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                hookLoginCheckbox.setChecked(true);
            } else {
                hookLoginCheckbox.setChecked(false);
            }
        } else {
            llCheckbox.setVisibility(View.GONE);
            hookLoginCheckbox.setChecked(false);
        }

        hookLoginCheckbox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticking the box while the state reads "蓝牙断开" is undone at once, with a prompt to
                // connect the device first.
                if (ParamConstant.isPostBluetoothB.equals("蓝牙断开")) {
                    hookLoginCheckbox.setChecked(false);
                    ToastUtil.showToast(mContext, "请先链接蓝牙设备");
                }
            }
        });

        contentView.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_bottom_dialog_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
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

        // The view was inflated with a null parent and so has no layout params; setContentView
        // gives it some, which is why the width is set only after that call.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;

        contentView.setLayoutParams(layoutParams);

        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        // The context is cast to Activity, so callers must pass one; a dialog shown for a
        // finishing activity can fail with a window token error, hence the check.
        boolean isFinish = ((Activity) mContext).isFinishing();
        if (!isFinish) {
            bottomDialog.show();
        }
    }

}
