/*
 * Loads the admin's registration list from the server, filters it as the user types, and offers
 * actions on each row: open details, dial the visitor, register again, or mark the entry.
 * onAdminReleaseList stores the fetched list in unionLists. afterTextChanged either puts that full
 * list back into the shared MyReleaseAdapter or calls onScreenData, which copies matches into
 * unionListBeanList. The marking bottom dialog keeps its chosen label and photos (imagePaths,
 * filled through the camera and onActivityResult). On confirm it either tags directly or uploads
 * the photos first through onUploadingCover, then PUTs admin/registryTag and reloads the list.
 * EventBus is registered in onCreate and unregistered in onDestroy.
 */
package com.example.registrytool.home.search;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ImageInfo;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.home.EstablishRegisterActivity;
import com.example.registrytool.home.RegistrationDetailsCompletedActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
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

public class SearchRegisterMineActivity extends BaseMapActivity implements View.OnClickListener, TextWatcher {

    public static final int SELECT_AUTH = 0x201;
    private Uri uriTempFile;
    /**
     * startActivityForResult in the photo dialog passes this code, and onActivityResult checks it
     * before it adds the captured file to imagePaths.
     */
    private static final int PICK_FROM_CAMERA = 0x102;// 从相机拍摄
    private static final int PICK_FROM_ALBUM = 0x101;// 从相册获取
    private static final int PICK_FROM_CROP = 0x103;
    /**
     * Reassigned with a time prefix before each capture, and read back in onActivityResult to find
     * the captured file, so the value must not change between launching the camera and receiving
     * its result.
     */
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;
    /**
     * Shared by the full list and the filtered list. Whichever of onAdminReleaseList or
     * afterTextChanged runs first creates it, so it can exist before any data has arrived.
     */
    private MyReleaseAdapter adapter;
    /**
     * Holds the marking dialog opened last; its confirm and close handlers dismiss through this
     * field.
     */
    public Dialog bottomDialog;
    private MyImageAdapter adapterImage;
    /**
     * Entries for the marking dialog's photo grid. Entries holding a File are captured photos, and
     * the entry holding a drawable id with property "默认" is the add-photo placeholder, kept last.
     * The list is reset every time the dialog opens.
     */
    private List<ImageInfo> imagePaths = new ArrayList<>();

    private LoginBean.DataBean.AdminBean adminBean;
    /**
     * Buffer for filter results, cleared at the start of each filter pass and on pull-to-refresh,
     * so results never pile up across queries.
     */
    private List<ReleaseBean.DataBean.ReleaseListBean> unionListBeanList = new ArrayList<>();
    /**
     * Trimmed query text. MyReleaseAdapter.convert also reads it to highlight the matching part of
     * each name.
     */
    private String search;
    /**
     * Latest list from the server. It stays null until a response with data arrives and is not
     * touched by filtering.
     */
    private List<ReleaseBean.DataBean.ReleaseListBean> unionLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_register);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so registration happens only
        // when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //点击事件
        tvSearchCancel.setOnClickListener(this);

        etSearch.addTextChangedListener(this);

        // Focus the search box and request the soft keyboard so the user can type as soon as the
        // screen opens.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        //下拉刷新控件的title样式
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // The refresh animation is finished at once. Clearing the text then triggers
        // afterTextChanged, which shows the unfiltered list before a new fetch replaces it.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //结束刷新
                refreshLayout.finishRefresh();
                etSearch.setText("");
                unionListBeanList.clear();
                onAdminReleaseList();
            }
        });
        // Load-more only stops the footer animation; no paging request is made, since the whole
        // list comes in one response.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //结束加载更多
                refreshLayout.finishLoadMore();
            }
        });
        // The login data saved as JSON is parsed back. If parsing yields null, the token and login
        // data are blanked, the user is sent to the login screen, and onCreate returns before any
        // request is made.
        String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class);
        if (dataBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        adminBean = dataBean.getAdmin();
        // First fetch of the list; the Umeng event below is counted on every successful open.
        onAdminReleaseList();
        MobclickAgent.onEvent(mContext, "952712");
    }

    //获取登记列表
    private void onAdminReleaseList() {
        // GET with the inherited mapParam, the same map onAdminRegistryTag fills with id, content
        // and related keys before it calls this method again.
        requestGet("admin/releaseList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                ReleaseBean releaseBean = JSON.parseObject(data, ReleaseBean.class);
                // A non-zero code means the server refused: the list is hidden and the server's
                // message is shown instead.
                if (releaseBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, releaseBean.getMsg());
                    return;
                }
                ReleaseBean.DataBean dataBean = releaseBean.getData();
                // A null data block, a null list and an empty list all end in onReleaseNull. Only
                // the last two overwrite unionLists, so with null data the previous list stays
                // available for filtering.
                if (dataBean == null) {
                    onReleaseNull();
                    return;
                }
                unionLists = dataBean.getReleaseList();
                if (unionLists == null) {
                    onReleaseNull();
                    return;
                }
                if (unionLists.size() == 0) {
                    onReleaseNull();
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The first non-empty result creates the adapter and its layout manager. Later
                // results swap in the new list, so the adapter then shows unionLists itself.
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
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Hides the list and shows "暂无内容" when the server returned nothing to display.
     */
    private void onReleaseNull() {
        recyclerView.setVisibility(View.GONE);
        ToastUtil.showToast(mContext, "暂无内容");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                //取消
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so a query of only spaces counts as empty and brings back the full
        // list.
        search = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            // Typing before the first response arrives reaches this branch with adapter null, and
            // it then creates the adapter over unionLists as it stands at that moment.
            if (adapter == null) {
                adapter = new MyReleaseAdapter(R.layout.item_home_release_view, unionLists);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(unionLists);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Any non-blank query rebuilds the filtered list from scratch.
        onScreenData(search);
    }

    //筛选
    private void onScreenData(String search) {
        // Clearing first means each keystroke filters the full list again rather than narrowing
        // the previous result. For example, typing "13" and then "138" both scan unionLists.
        unionListBeanList.clear();
        // Filtering needs an adapter to show results; without one the query is ignored until data
        // arrives.
        if (adapter == null) return;
        // The adapter can exist before a successful response, so unionLists may still be null
        // or empty here.
        if (unionLists == null || unionLists.size() == 0) return;
        // A row matches when the query is a case-sensitive substring of either the name passed
        // through FormatUtil.retainedDigitString or the mobile number. For example, query "0000"
        // matches mobile "13800001111".
        for (ReleaseBean.DataBean.ReleaseListBean bean : unionLists) {
            String name = bean.getName();
            String mobile = bean.getMobile();
            String namePhone = FormatUtil.retainedDigitString(name);
            if (namePhone.contains(search) || mobile.contains(search)) {
                unionListBeanList.add(bean);
            }
        }
        // The adapter now shows the buffer while unionLists stays whole, so clearing the query in
        // afterTextChanged can restore every row.
        adapter.setNewData(unionListBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Binds one registration row: name with highlighted query, mobile, address and reason, marked
     * state, creator icon, releaser and time.
     */
    private class MyReleaseAdapter extends BaseItemDraggableAdapter<ReleaseBean.DataBean.ReleaseListBean, BaseViewHolder> {

        public MyReleaseAdapter(int layoutResId, List<ReleaseBean.DataBean.ReleaseListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReleaseBean.DataBean.ReleaseListBean data) {
            LinearLayout linearLayout = helper.getView(R.id.ll_release_item);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id goes both into the shared ParamConstant.RegisterID and into the
                    // bundle for the details screen.
                    ParamConstant.RegisterID = "" + data.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + data.getId());
                    enterActivity(bundle, RegistrationDetailsCompletedActivity.class);
                }
            });
            MyTextView tvName = helper.getView(R.id.tv_release_name);
            tvName.setText(data.getName());
            // Uses the current query field, so rows bound after a filter show the typed text
            // highlighted in the name.
            tvName.setSpecifiedTextsColor(data.getName(), search);
            MyTextView tvMobile = helper.getView(R.id.tv_release_mobile);
            tvMobile.setText(data.getMobile());

            TextView tvReleaseAddressReason = helper.getView(R.id.tv_release_address_reason);
            tvReleaseAddressReason.setText(data.getAddress() + "    " + data.getReason());
            // 标记
            TextView textView = helper.getView(R.id.tv_release_discharged);
            // A non-empty tag means the entry is already marked. The button is disabled and
            // greyed, and since a disabled view does not deliver clicks, the listener set below
            // only opens the dialog for unmarked rows.
            String tag = data.getTag();
            if (!TextUtils.isEmpty(tag)) {
                textView.setText("已标记");
                textView.setEnabled(false);
                textView.setTextColor(mContext.getResources().getColor(R.color.color999));
                textView.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
            } else {
                textView.setText("标记");
                textView.setEnabled(true);
                textView.setTextColor(mContext.getResources().getColor(R.color.color333));
                textView.setBackgroundResource(R.drawable.rim_five_dddddd);
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onReleaseLabelDialog(mContext, "" + data.getId());
                }
            });
            // 联系访客
            helper.getView(R.id.tv_contact_visitor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "952709");
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data1 = Uri.parse("tel:" + data.getMobile());
                    intent.setData(data1);
                    startActivity(intent);
                }
            });
            // 再次登记
            helper.getView(R.id.tv_again_register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(mContext, "952710");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + data.getId());
                    // The "type" value "0" travels with the id to EstablishRegisterActivity to
                    // start a new registration from this one.
                    bundle.putString("type", "0");
                    enterActivity(bundle, EstablishRegisterActivity.class);
                }
            });
            // 创建类型
            ImageView ivReleaseCreateType = helper.getView(R.id.iv_registry_create_type);
            // createType 1 gets icon 1, both 2 and 3 share icon 2, and any other value, including
            // 0, gets icon 4.
            if (data.getCreateType() == 1) {
                Glide.with(mContext).load(R.drawable.icon_create_type_1).into(ivReleaseCreateType);
            } else if (data.getCreateType() == 2) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivReleaseCreateType);
            } else if (data.getCreateType() == 3) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivReleaseCreateType);
            } else {
                Glide.with(mContext).load(R.drawable.icon_create_type_4).into(ivReleaseCreateType);
            }
            TextView tvReleaseReleaser = helper.getView(R.id.tv_release_releaser);
            tvReleaseReleaser.setText("" + data.getReleaseName());

            TextView tvReleaseReleaseTime = helper.getView(R.id.tv_release_release_time);
            // The release time is formatted by FormatUtil.formatTime12; the empty-string
            // concatenation turns the result into text.
            tvReleaseReleaseTime.setText("" + FormatUtil.formatTime12(data.getReleaseTime()));
        }
    }

    //标注框============================================================================================
    public void onReleaseLabelDialog(Context mContext, String id) {
        // A one-element array lets the item listener record the chosen label while the confirm
        // listener, which reads it, still captures a final variable. An empty value means nothing
        // is chosen yet.
        String[] strings = {""};
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label_picture, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);

        CheckBox hookAutomaticRenew = view.findViewById(R.id.hook_automatic_renew);
        // The box starts unchecked on every open, and tapping the whole row toggles it. Its state
        // is later sent as isLimit, "1" when checked and "0" otherwise.
        hookAutomaticRenew.setChecked(false);
        View viewById = view.findViewById(R.id.ll_throw_order_consent);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hookAutomaticRenew.isChecked()) {
                    hookAutomaticRenew.setChecked(false);
                } else {
                    hookAutomaticRenew.setChecked(true);
                }
            }
        });

        final RecyclerView rvImage = view.findViewById(R.id.rv_image);
        // Each opening starts with a single placeholder, so photos from an earlier dialog are
        // never sent with a new mark.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        // Three columns, matching the cap of three photos that onActivityResult keeps.
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImage.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a captured photo does nothing; only the placeholder starts a capture.
                Object imagePathOrResId = imagePaths.get(position).getImagePathOrResId();
                if (imagePathOrResId instanceof File) {
                    return;
                }
                bottomDialogBottom = new BottomDialogBottom();
                // This local array shadows the label array above and only lists the two
                // permissions to check.
                String[] strings = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                boolean b = checkSelfPermission(strings);
                Dialog dialog = null;
                // The explanation dialog is shown only when the permissions are not yet held, and
                // both outcomes dismiss it if it exists.
                if (!b) {
                    String showContent = "获取相机权限，用于上传图片进行选择上传标记的图片\n\n获取访问媒体存储权限，用于上传图片进行选择上传标记的图片";
                    final Dialog finalDialog = bottomDialogBottom.onPermissionDialog(mContext, showContent);
                    dialog = finalDialog;
                }
                final Dialog finalDialog = dialog;
                Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                // A time prefix gives each capture its own file name in the
                                // external storage root. Without mounted storage no EXTRA_OUTPUT
                                // is set, and onActivityResult then shows a toast instead of
                                // adding a file.
                                IMAGE_FILE_NAME = FormatUtil.currentFileTimeB() + "fileImg.jpg";
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                if (hasSdcard()) {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(Environment
                                                    .getExternalStorageDirectory(),
                                                    IMAGE_FILE_NAME)));
                                }
                                startActivityForResult(intent, PICK_FROM_CAMERA);
                            }

                            @Override
                            public void onDenied(List<String> list) {
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                            }
                        });
            }
        });

        final RecyclerView rvRelease = view.findViewById(R.id.rv_release);
        // Six fixed violation labels. Code 0 means unselected and code 1 means selected, which
        // MyReleaseLabelAdapter turns into the green style.
        ArrayList<LabelBean> labelBeans = new ArrayList<>();
        labelBeans.add(new LabelBean(0, "阻碍消防通道"));
        labelBeans.add(new LabelBean(0, "虚假登记"));
        labelBeans.add(new LabelBean(0, "占用他人车位"));
        labelBeans.add(new LabelBean(0, "跟车入场"));
        labelBeans.add(new LabelBean(0, "违规超时停放"));
        labelBeans.add(new LabelBean(0, "其他违规"));

        MyReleaseLabelAdapter myReleaseLabelAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, labelBeans);
        rvRelease.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRelease.setAdapter(myReleaseLabelAdapter);
        myReleaseLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int code = labelBeans.get(position).getCode();
                // Single choice: tapping an unselected label clears any other selection, selects
                // this one and records its title. Tapping the selected label does nothing, so a
                // choice can be changed but not removed.
                if (code == 0) {
                    for (LabelBean bean : labelBeans) {
                        if (bean.getCode() == 1) bean.setCode(0);
                    }
                    labelBeans.get(position).setCode(1);
                    strings[0] = labelBeans.get(position).getTitle();
                    adapter.setNewData(labelBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        View viewById1 = view.findViewById(R.id.tv_release_label);
        viewById1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A label is required; without one the dialog stays open and a hint is shown.
                String s = strings[0];
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.showToast(mContext, "请先进行标记");
                    return;
                }
                String string2 = "0";
                if (hookAutomaticRenew.isChecked()) string2 = "1";
                // With no photos, or only the placeholder, the tag is sent with an empty images
                // value. Otherwise the photos are uploaded first. Either way the dialog closes
                // right away, before the request finishes.
                if (imagePaths.size() == 0) {
                    onAdminRegistryTag(id, s, "", string2);
                } else if ((imagePaths.size() == 1) && (imagePaths.get(0).getProperty().contains("默认"))) {
                    onAdminRegistryTag(id, s, "", string2);
                } else {
                    onUploadingCover(id, s, string2);
                }
                bottomDialog.dismiss();
            }
        });

        //不标记了
        View viewById2 = view.findViewById(R.id.iv_release_close);
        viewById2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        /*定义底部标签弹出框的大小和位置*/
        Window dialogWindow = bottomDialog.getWindow();
        // Zero padding, full width, wrap-content height and bottom gravity make the dialog sit
        // like a bottom sheet.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);//可以设置显示的位置
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {

        public MyReleaseLabelAdapter(int layoutResId, List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            // Selected labels (code 1) get the green text and frame; every other code gets the
            // grey style.
            TextView tvName = helper.getView(R.id.tv_name);
            int code = item.getCode();
            if (code == 1) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                tvName.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvName.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            tvName.setText(item.getTitle());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the camera request adds the expected file entry.
        if (requestCode == PICK_FROM_CAMERA && resultCode == RESULT_OK) {
            // The trailing placeholder is replaced by the captured File, and a placeholder is
            // added back while fewer than three entries exist. For example, [ph] becomes [f1, ph],
            // then [f1, f2, ph], then [f1, f2, f3] with no placeholder, which caps the grid at
            // three photos.
            if (hasSdcard()) {
                imagePaths.remove(imagePaths.get(imagePaths.size() - 1));
                File tempFile = new File(Environment.getExternalStorageDirectory(),
                        IMAGE_FILE_NAME);
                imagePaths.add(new ImageInfo(tempFile, "选图"));
                adapterImage.setNewData(imagePaths);
                if (imagePaths.size() < 3) {
                    imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                }
            } else {
                Toast.makeText(mContext, "没有SDCard!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * True only when the state is exactly MEDIA_MOUNTED, so read-only or unmounted storage counts
     * as absent.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    //图片
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

        public MyImageAdapter(int layoutResId, List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageInfo item) {
            // Read once per bind and captured by the delete handler below.
            Object imagePathOrResId = item.getImagePathOrResId();

            final RoundedImageView socialSquareItemImage = helper.getView(R.id.imageItem);
            final ImageView ivDelete = helper.getView(R.id.iv_item_nine_photo_flag);
            // When the entry at this row's layout position holds a File, that row is removed
            // through the adapter. If imagePaths then has two entries with a File second, a
            // placeholder is appended so another photo can be taken.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {
                        imagePaths.remove(String.valueOf(imagePathOrResId));
                        Object imagePathOrResId = imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId();
                        if (imagePathOrResId instanceof File) {
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        if (imagePaths.size() == 2) {
                            Object imagePathOrResId1 = imagePaths.get(1).getImagePathOrResId();
                            if (imagePathOrResId1 instanceof File) {
                                imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                            }
                        }
                    }
                    adapterImage.setNewData(imagePaths);
                }
            });

            // Only captured photos show the delete icon. The placeholder holds a drawable id, so
            // it is cast to int for Glide.
            if (imagePathOrResId instanceof File) {
                ivDelete.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagePathOrResId).into(socialSquareItemImage);
            } else {
                ivDelete.setVisibility(View.GONE);
                int intValue = (int) imagePathOrResId;
                Glide.with(mContext).load(intValue).into(socialSquareItemImage);
            }
        }
    }

    /**
     * Sends the mark for one registration: id, the chosen label as content, the uploaded image
     * string or empty, an empty sendNotice and the checkbox flag as isLimit. On success it shows
     * the server message and reloads the list so the row shows as marked.
     */
    private void onAdminRegistryTag(String id, String content, String images, String isLimit) {
        mapParam.put("id", id);
        mapParam.put("content", content);
        mapParam.put("images", images);
        mapParam.put("sendNotice", "");
        mapParam.put("isLimit", isLimit);

        requestPut("admin/registryTag", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String data) {
                BaseBean releaseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, releaseBean.getMsg());

                MobclickAgent.onEvent(mContext, "952708");
                // 刷新
                onAdminReleaseList();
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

    // 图片地址======================================================================================
    private void onUploadingCover(String id, String content, String b) {
        // A one-element array carries the upload result from doInBackground to onPostExecute.
        String[] strings = {""};
        new MyAsyncTask().init(this).build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
            @Override
            public void onPreExecute() {
                //显示dialog
                mDialog = new ProgressDialog(mContext);
                showDialog();
            }

            @Override
            public Integer doInBackground(Object... objects) {
                // Runs off the main thread and returns the uploader's result string for
                // imagePaths. An empty string is treated as failure below.
                strings[0] = ParamConstant.ossServiceUtil.upFile(imagePaths);
                return 0;
            }

            @Override
            public void onProgressUpdate(Object... values) {
            }

            @Override
            public void onPostExecute(Object aBoolean) {
                //隐藏dialog
                dismissDialog();
                // An empty result means the upload failed: a toast is shown and, on API 26 and
                // above, onPublishForum is called inside a catch that only prints errors. A
                // non-empty result is sent as the images value of the tag.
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
                    onAdminRegistryTag(id, content, strings[0], b);
                }
            }
        }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
    }
}
