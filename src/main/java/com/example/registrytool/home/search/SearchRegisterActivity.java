/*
 * Lets an administrator search registration records and act on them. onCreate restores the saved
 * login, then onAdminSearchList loads the full list into unionLists. Typing in the search box
 * filters that list locally into unionListBeanList, and MyAdapter draws each record as either a
 * registration row or a released row, chosen by its flag. Row buttons send release, pass or tag
 * requests, and each successful request reloads the list through onAdminSearchList. Tagging opens
 * a bottom dialog where imagePaths, adapterImage and onActivityResult together collect camera
 * photos before onUploadingCover and onAdminRegistryTag send them.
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LabelBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.SearchBean;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own TextWatcher, so every edit to etSearch reaches afterTextChanged, which
 * drives all local filtering.
 */
public class SearchRegisterActivity extends BaseMapActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Trimmed query text. MyAdapter uses it to highlight matches in names and mobiles, and
     * onAdminSearchList checks it to decide whether a reload should be filtered again.
     */
    private String search;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;
    private LoginBean.DataBean.AdminBean adminBean;
    /**
     * Full record list from the last successful response. It stays null until the first load and
     * is replaced on each reload.
     */
    private List<SearchBean.DataBean.UnionListBean> unionLists;
    /**
     * Created lazily by whichever of onAdminSearchList, afterTextChanged or onScreenData runs
     * first.
     */
    private MyAdapter adapter;
    /**
     * Filtered subset of unionLists. The same list instance is cleared and refilled on every
     * filter pass and handed back to the adapter.
     */
    private List<SearchBean.DataBean.UnionListBean> unionListBeanList = new ArrayList<>();
    /**
     * Label dialog built by onReleaseLabelDialog. It is reassigned each time the dialog opens, and
     * its buttons dismiss it through this field.
     */
    public Dialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_register);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber is registered twice, so the check guards against
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tvSearchCancel.setOnClickListener(this);
        etSearch.addTextChangedListener(this);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // Keeps the soft keyboard open on entry so the user can type a query straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        //刷新
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header is closed at once, before the reload's response arrives.
                refreshlayout.finishRefresh();
                // Clearing the text runs afterTextChanged, which empties search, so the reload
                // that follows shows the unfiltered list.
                etSearch.setText("");
                unionListBeanList.clear();
                onAdminSearchList();
            }
        });
        //加载
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // There is no paging, so load-more only ends the footer animation.
                refreshlayout.finishLoadMore();//结束加载
            }
        });
        // The login is stored as a JSON string under "loginBean" in preferences, and the parse
        // gives null when nothing usable is stored.
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        // Without a login, the token and stored login are cleared and the user is sent to the
        // WeChat login screen. The return keeps adminBean from being read while null.
        if (loginBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        // MyAdapter reads adminBean's type to decide whether a status-2 row shows the pending
        // label.
        adminBean = loginBean.getAdmin();
        onAdminSearchList();
    }

    /**
     * 搜索查询
     */
    private void onAdminSearchList() {
        // Only onSuccess does any work; the other three callbacks are left empty.
        requestGet("admin/searchList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                // Every failure branch below hides the list. In the first two branches unionLists
                // keeps its previous value; in the third it becomes null.
                SearchBean entity = JSON.parseObject(result, SearchBean.class);
                if (entity.getCode() != 0) {
                    ToastUtil.showToast(mContext, entity.getMsg());
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                SearchBean.DataBean data = entity.getData();
                if (data == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                unionLists = data.getUnionList();
                if (unionLists == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (unionLists.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The raw JSON is parsed a second time to copy each entry's "tags" object onto the
                // bean at the same index. The index matches because both lists come from the same
                // array in order, and the row binding later reads these tags as a map.
                JSONObject tag = JSONObject.parseObject(result);
                JSONObject jsonObjectData = tag.getJSONObject("data");
                JSONArray jsonArrayData = jsonObjectData.getJSONArray("unionList");
                for (int i = 0; i < jsonArrayData.size(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArrayData.get(i);
                    JSONObject jsonArray = jsonObject.getJSONObject("tags");
                    unionLists.get(i).setTags(jsonArray);
                }
                // A non-empty query is applied again to the fresh data, so after a release or tag
                // reload the screen stays filtered.
                if (!TextUtils.isEmpty(search)) {
                    onScreenData(search);
                } else {
                    if (adapter == null) {
                        adapter = new MyAdapter(unionLists);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setNewData(unionLists);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the cancel text is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            default:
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
        // The text is read from etSearch and trimmed, so "  139 " filters by "139" and whitespace
        // alone counts as an empty query.
        search = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(search)) {
            // An empty query shows the whole of unionLists, either by creating the adapter or by
            // swapping its data back.
            if (adapter == null) {
                adapter = new MyAdapter(unionLists);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(unionLists);
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any non-empty query goes through the local filter; the server is not asked again.
            onScreenData(search);
        }
    }

    /**
     * 筛选过滤
     *
     * @param s
     */
    private void onScreenData(String s) {
        // Clearing first makes the result hold only the matches for the current query.
        unionListBeanList.clear();
        // Before the first successful load there is no adapter, so it is created here on the
        // filtered list, which the reload then refills.
        if (adapter == null) {
            adapter = new MyAdapter(unionListBeanList);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
        }
        if (unionLists == null || unionLists.size() == 0) {
            return;
        }
        // A record matches when the query is a substring of the name after
        // FormatUtil.retainedDigitString, or of the mobile. For example, "139" matches mobile
        // "13912345678".
        for (SearchBean.DataBean.UnionListBean bean : unionLists) {
            String name = bean.getName();
            String mobile = bean.getMobile();
            if (FormatUtil.retainedDigitString(name).contains(s) || mobile.contains(s)) {
                unionListBeanList.add(bean);
            }
        }
        // The same filtered list instance is set again, and notifyDataSetChanged redraws every
        // row.
        adapter.setNewData(unionListBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 审核通过
     */
    private void onExamRegistryPass(String userId) {
        // The id goes into the inherited mapParam before the PUT. On success the server message is
        // shown, an analytics event is recorded and the list is reloaded so the row shows its new
        // status.
        mapParam.put("id", userId);
        requestPut("admin/ExamRegistryPass", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean entity = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, entity.getMsg());
                // Analytics event marking a successful pass request.
                MobclickAgent.onEvent(mContext, "952705");
                onAdminSearchList();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 管理员放行
     */
    private void onAdminRegistryRelease(String id) {
        // Same pattern as onExamRegistryPass but for the release endpoint. The reload moves the
        // record to its new state on screen.
        mapParam.put("id", id);
        requestPut("admin/registryRelease", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean entity = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, entity.getMsg());
                MobclickAgent.onEvent(mContext, "952706");
                onAdminSearchList();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
    }

    /**
     * 记录数据标签
     *
     * @param activity
     */
    public void onReleaseLabelDialog(Context activity, String id) {
        // One-element array so the anonymous listeners can write the chosen label. An empty string
        // means nothing is chosen, and submitting is refused.
        final String[] title = {""};
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_release_label_picture, null);
        bottomDialog = new Dialog(activity, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(view);
        CheckBox hookAutomaticRenew = view.findViewById(R.id.hook_automatic_renew);
        // The checkbox starts unchecked on each opening. Its state is later sent as isLimit, with
        // "1" when checked and "0" when not.
        hookAutomaticRenew.setChecked(false);
        // Tapping anywhere on the row toggles the checkbox.
        view.findViewById(R.id.ll_throw_order_consent).setOnClickListener(new View.OnClickListener() {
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
        // imagePaths is shared with onActivityResult and the upload. It is reset here to a single
        // placeholder whose property "默认" marks it as the add-photo tile.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        // The field is reassigned so that onActivityResult and the delete buttons update this
        // dialog's grid.
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        rvImage.setLayoutManager(new GridLayoutManager(activity, 3));
        rvImage.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 已选图片不响应，只有默认占位图可拍照
                if (imagePaths.get(position).getImagePathOrResId() instanceof File) {
                    return;
                }
                // The explanation dialog is built only when the permissions are not yet held. Acp
                // then requests them, and the explanation is dismissed on either outcome.
                bottomDialogBottom = new BottomDialogBottom();
                String[] strings = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
                Dialog dialog = null;
                if (!checkSelfPermission(strings)) {
                    dialog = bottomDialogBottom.onPermissionDialog(activity, "获取相机权限，用于拍摄照片进行上传标记的图片" + "\n\n" + "获取访问媒体存储权限，用于选择上传标记的图片");
                }
                Dialog finalDialog = dialog;
                Acp.getInstance(activity).request(new AcpOptions.Builder()
                                .setPermissions(
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                // A fresh timestamped name is made for each capture. The static
                                // field is read back in onActivityResult to find the file, so only
                                // the latest capture can be located.
                                IMAGE_FILE_NAME = FormatUtil.currentFileTimeB() + "fileImg.jpg";
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // With storage mounted, the camera writes the full image to that
                                // file. Otherwise no output is set, and onActivityResult shows a
                                // no-SD-card toast instead.
                                if (hasSdcard()) {
                                    File file = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                                }
                                startActivityForResult(intent, PICK_FROM_CAMERA);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                                if (finalDialog != null) {
                                    finalDialog.dismiss();
                                }
                                ToastUtil.showToast(activity, "因您拒绝此权限，无法进行此功能");
                            }
                        });
            }
        });
        RecyclerView rvRelease = view.findViewById(R.id.rv_release);
        // Six fixed labels, each starting at code 0. Code 1 marks the single selected label.
        List<LabelBean> arrayList = new ArrayList<LabelBean>();
        arrayList.add(new LabelBean(0, "不按规定停车"));
        arrayList.add(new LabelBean(0, "不配合挪车"));
        arrayList.add(new LabelBean(0, "占用他人车位"));
        arrayList.add(new LabelBean(0, "乱扔垃圾"));
        arrayList.add(new LabelBean(0, "违规超时停放"));
        arrayList.add(new LabelBean(0, "乱扔烟头"));
        MyReleaseLabelAdapter myAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, arrayList);
        rvRelease.setLayoutManager(new GridLayoutManager(activity, 2));
        rvRelease.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: tapping an unselected label clears every other selected one,
                // selects it and stores its title. Tapping the selected label does nothing, so a
                // choice can be changed but not removed.
                if (arrayList.get(position).getCode() == 0) {
                    for (LabelBean bean : arrayList) {
                        if (bean.getCode() == 1) {
                            bean.setCode(0);
                        }
                    }
                    arrayList.get(position).setCode(1);
                    title[0] = arrayList.get(position).getTitle();
                    // Here adapter is the click callback's parameter, which is the label adapter,
                    // not the activity's list adapter.
                    adapter.setNewData(arrayList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        view.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(activity, "请先进行标记");
                    return;
                }
                // The checkbox value becomes the isLimit parameter of the tag request.
                String type = hookAutomaticRenew.isChecked() ? "1" : "0";
                // When only the placeholder remains, the tag is sent with an empty images value.
                // Otherwise the photos are uploaded first and the tag is sent from the upload
                // callback.
                if (imagePaths.size() == 1 && imagePaths.get(0).getProperty().contains("默认")) {
                    onAdminRegistryTag(id, title[0], "", type);
                } else {
                    onUploadingCover(id, title[0], type);
                }
                // The dialog closes at once while the request or upload continues.
                bottomDialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Padding is removed and the width set to match the parent so the dialog spans the screen
        // as a bottom sheet.
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Colours each label by its code: green frame when selected (1), grey otherwise. Drag support
     * comes from the base class.
     */
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {
        public MyReleaseLabelAdapter(int layoutResId, @Nullable List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LabelBean item) {
            TextView viewById = helper.getView(R.id.tv_name);
            if (item.getCode() == 1) {
                viewById.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                viewById.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                viewById.setTextColor(mContext.getResources().getColor(R.color.color999));
                viewById.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            viewById.setText(item.getTitle());
        }
    }

    /**
     * Photo grid for the label dialog. File items show the delete flag; the placeholder holds a
     * drawable resource id and hides the flag.
     */
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
        public MyImageAdapter(int layoutResId, @Nullable List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageInfo item) {
            Object imagePathOrResId = item.getImagePathOrResId();
            RoundedImageView imageItem = helper.getView(R.id.imageItem);
            ImageView ivItemNinePhotoFlag = helper.getView(R.id.iv_item_nine_photo_flag);
            ivItemNinePhotoFlag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imagePaths.size() > 0) {
                        imagePaths.remove(String.valueOf(imagePathOrResId));
                        // Only a File entry at the tapped position is removed from the adapter;
                        // the placeholder is never removed this way.
                        if (imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId() instanceof File) {
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        // 删除后补回默认占位图
                        if (imagePaths.size() == 2 && imagePaths.get(1).getImagePathOrResId() instanceof File) {
                            imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                        }
                    }
                    adapterImage.setNewData(imagePaths);
                }
            });
            if (imagePathOrResId instanceof File) {
                ivItemNinePhotoFlag.setVisibility(View.VISIBLE);
                // Captured photos are loaded by Glide straight from their File. The placeholder's
                // value is cast to Integer because it stores a drawable id.
                Glide.with(mContext).load(imagePathOrResId).into(imageItem);
            } else {
                ivItemNinePhotoFlag.setVisibility(View.GONE);
                Glide.with(mContext).load((Integer) imagePathOrResId).into(imageItem);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera request code is handled, and a cancelled capture changes nothing.
        switch (requestCode) {
            case PICK_FROM_CAMERA:
                if (resultCode != RESULT_OK) {
                    break;
                }
                if (hasSdcard()) {
                    // The last entry, the placeholder, is replaced by the new photo, and a
                    // placeholder is added back while the list has fewer than three entries.
                    // Trace: [tile] becomes [p1, tile], then [p1, p2, tile], then [p1, p2, p3]
                    // with no tile, so at most three photos can be taken.
                    imagePaths.remove(imagePaths.get(imagePaths.size() - 1));
                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                    imagePaths.add(new ImageInfo(tempFile, "选图"));
                    adapterImage.setNewData(imagePaths);
                    if (imagePaths.size() < 3) {
                        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                    }
                } else {
                    Toast.makeText(mContext, "没有SDCard!", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED, so read-only or absent storage both give false.
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private MyImageAdapter adapterImage;
    /**
     * Static default name, overwritten before each capture in onReleaseLabelDialog.
     */
    private static String IMAGE_FILE_NAME = "fileImg.jpg";
    private List<ImageInfo> imagePaths = new ArrayList<>();
    /**
     * Request code that links the camera launch to its result in onActivityResult.
     */
    private static final int PICK_FROM_CAMERA = 0x102;
    public static final int SELECT_AUTH = 513;

    /**
     * Runs the upload on MyAsyncTask. A progress dialog shows in onPreExecute, the background step
     * uploads imagePaths and stores the returned URL string, and onPostExecute decides between the
     * failure path and tagging.
     */
    private void onUploadingCover(String id, String title, String type) {
        final String[] imageUrl = {""};
        new MyAsyncTask().init(this).build(new MyAsyncTask.MyAsyncTaskListener() {
            @Override
            public void onPreExecute() {
                mDialog = new ProgressDialog(mContext);
                showDialog();
            }

            @Override
            public Integer doInBackground(Object[] params) {
                // The result code 0 is not read; success is judged only by whether imageUrl[0] is
                // empty.
                imageUrl[0] = ParamConstant.ossServiceUtil.upFile(imagePaths);//上传文件
                return 0;
            }

            @Override
            public void onProgressUpdate(Object[] progresses) {
            }

            @Override
            public void onPostExecute(Object o) {
                dismissDialog();
                // An empty URL counts as a failed upload: a toast appears, onPublishForum runs on
                // Android O and later inside a try that prints any exception, and no tag is sent.
                if (TextUtils.isEmpty(imageUrl[0])) {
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
                // After a successful upload, the returned URL string is sent as the images value
                // of the tag.
                onAdminRegistryTag(id, title, imageUrl[0], type);
            }
        }).execute();
    }

    /**
     * 标记图片
     */
    private void onAdminRegistryTag(String id, String title, String imageUrl, String type) {
        // Fills the inherited mapParam: the chosen label as content, the image URL or an empty
        // string, sendNotice always empty, and isLimit from the checkbox.
        mapParam.put("id", id);
        mapParam.put("content", title);
        mapParam.put("images", imageUrl);
        mapParam.put("sendNotice", "");
        mapParam.put("isLimit", type);
        requestPut("admin/registryTag", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BaseBean entity = JSON.parseObject(result, BaseBean.class);
                MobclickAgent.onEvent(mContext, "952708");
                ToastUtil.showToast(mContext, entity.getMsg());
                // Reloading makes the tagged row come back with a tag, so its button shows the
                // marked state.
                onAdminSearchList();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Row type comes from each record's flag: 1 uses the registration layout and 2 the released
     * layout. No other flag has a layout registered here.
     */
    public class MyAdapter extends BaseQuickAdapter<SearchBean.DataBean.UnionListBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<SearchBean.DataBean.UnionListBean> data) {
            super(data);
            setMultiTypeDelegate(new MultiTypeDelegate<SearchBean.DataBean.UnionListBean>() {
                @Override
                protected int getItemType(SearchBean.DataBean.UnionListBean entity) {
                    //根据服务器返回数据的不同，返回不同的type
                    return entity.getFlag();
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(1, R.layout.item_home_registry_view)
                    .registerItemType(2, R.layout.item_home_release_view);
        }

        @Override
        protected void convert(BaseViewHolder holder, SearchBean.DataBean.UnionListBean data) {
            // The switch follows the flag registered above, so each case binds only the views of
            // its own layout.
            switch (holder.getItemViewType()) {
                // 登记
                case 1:
                    // Only the tag keys are collected; the values are never shown.
                    List<String> strings = new ArrayList<>();
                    Map<String, Object> tags = data.getTags();
                    for (Map.Entry<String, Object> entry : tags.entrySet()) {
                        String mapKey = entry.getKey();
                        strings.add(mapKey);
                    }
                    LinearLayout llRegisterItem = holder.getView(R.id.ll_register_item);
                    // The row click listener is set but empty, so tapping a registration row opens
                    // nothing.
                    llRegisterItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    MyTextView tvRegistryName = holder.getView(R.id.tv_registry_name);
                    // Draws the name with the current query highlighted; the mobile is handled the
                    // same way below.
                    tvRegistryName.setSpecifiedTextsColor(data.getName(), search);

                    TextView tvRegistryType = holder.getView(R.id.tv_registry_type);
                    tvRegistryType.setText(data.getType());
                    // Types containing "单次" get orange styling; every other type gets the
                    // red-orange style.
                    if (data.getType().contains("单次")) {
                        tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorEE8210));
                        tvRegistryType.setBackgroundResource(R.drawable.button_light_orange_five_button);
                    } else {
                        tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorF87B59));
                        tvRegistryType.setBackgroundResource(R.drawable.button_ffeee9_five_button);
                    }
                    MyTextView tvRegistryMobile = holder.getView(R.id.tv_registry_mobile);
                    tvRegistryMobile.setSpecifiedTextsColor(data.getMobile(), search);

                    TextView tvReleaseAddress = holder.getView(R.id.tv_registry_address_reason);
                    tvReleaseAddress.setText(data.getAddress() + "    " + data.getReason());

                    TextView tvRegistryDischarged = holder.getView(R.id.tv_registry_discharged);
                    // 放行
                    if (data.getStatus() == 0) {
                        tvRegistryDischarged.setText("放行");
                        tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                        tvRegistryDischarged.setBackgroundResource(R.drawable.button_light_blue_five_button);
                        tvRegistryDischarged.setTextSize(18);
                    } else if (data.getStatus() == 2 && adminBean.getType() == 1) {
                        tvRegistryDischarged.setText("待审核");
                        tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.colorD53131));
                        tvRegistryDischarged.setBackgroundResource(R.drawable.button_light_red_five_button);
                        tvRegistryDischarged.setTextSize(15);
                    } else if (data.getStatus() == 2) {
                        tvRegistryDischarged.setText("通过");
                        tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.color31D57A));
                        tvRegistryDischarged.setBackgroundResource(R.drawable.button_light_pass_five_button);
                        tvRegistryDischarged.setTextSize(18);
                    }
                    // The click handler decides from the label text, not the status. The pending
                    // label only shows a "cannot operate" toast, the pass label sends a pass
                    // request, and any other text sends a release request.
                    tvRegistryDischarged.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tvRegistryDischarged.getText().toString().equals("待审核")) {
                                ToastUtil.showToast(mContext, "无法操作");
                                return;
                            }
                            if (tvRegistryDischarged.getText().toString().equals("通过")) {
                                onExamRegistryPass(data.getId() + "");
                            } else {
                                onAdminRegistryRelease(data.getId() + "");
                            }
                        }
                    });
                    ImageView ivRegistryCreateType = holder.getView(R.id.iv_registry_create_type);
                    // createType 1 to 3 each have their own icon, and any other value falls back
                    // to the fourth icon.
                    if (data.getCreateType() == 1) {
                        Glide.with(mContext).load(R.drawable.icon_create_type_1).into(ivRegistryCreateType);
                    } else if (data.getCreateType() == 2) {
                        Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivRegistryCreateType);
                    } else if (data.getCreateType() == 3) {
                        Glide.with(mContext).load(R.drawable.icon_create_type_3).into(ivRegistryCreateType);
                    } else {
                        Glide.with(mContext).load(R.drawable.icon_create_type_4).into(ivRegistryCreateType);
                    }
                    TextView tvVisitorMarker = holder.getView(R.id.tv_visitor_marker);
                    TextView tvVisitorMarkerB = holder.getView(R.id.tv_visitor_marker_b);
                    TextView tvVisitorMarkerC = holder.getView(R.id.tv_visitor_marker_c);
                    // A history count of 0 shows first visit; otherwise the count is shown, e.g.
                    // "历史来访:3".
                    if (data.getRegHistoryNum() == 0) {
                        tvVisitorMarker.setText("首次来访");
                    } else {
                        tvVisitorMarker.setText("历史来访:" + data.getRegHistoryNum());
                    }
                    // With two or more tags, the first key fills marker B and marker C is also
                    // shown. With exactly one, only B is shown; with none, both are hidden.
                    if (strings.size() > 1) {
                        tvVisitorMarkerB.setText(strings.get(0));
                        tvVisitorMarkerB.setVisibility(View.VISIBLE);
                        tvVisitorMarkerC.setVisibility(View.VISIBLE);
                    } else if (strings.size() == 1) {
                        tvVisitorMarkerB.setText(strings.get(0));
                        tvVisitorMarkerB.setVisibility(View.VISIBLE);
                        tvVisitorMarkerC.setVisibility(View.GONE);
                    } else {
                        tvVisitorMarkerB.setVisibility(View.GONE);
                        tvVisitorMarkerC.setVisibility(View.GONE);
                    }
                    break;
                // 放行
                case 2:
                    LinearLayout llReleaseItem = holder.getView(R.id.ll_release_item);
                    llReleaseItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The record id is stored in the shared ParamConstant.RegisterID and
                            // also passed in the bundle to the details screen.
                            ParamConstant.RegisterID = data.getId() + "";
                            Bundle bundle = new Bundle();
                            bundle.putString("id", data.getId() + "");
                            enterActivity(bundle, RegistrationDetailsCompletedActivity.class);
                        }
                    });
                    MyTextView tvReleaseName = holder.getView(R.id.tv_release_name);
                    tvReleaseName.setSpecifiedTextsColor(data.getName(), search);
                    TextView tvReleaseType = holder.getView(R.id.tv_release_type);
                    tvReleaseType.setText(data.getType());
                    if (data.getType().contains("单次")) {
                        tvReleaseType.setTextColor(mContext.getResources().getColor(R.color.colorEE8210));
                        tvReleaseType.setBackgroundResource(R.drawable.button_light_orange_five_button);
                    } else {
                        tvReleaseType.setTextColor(mContext.getResources().getColor(R.color.colorF87B59));
                        tvReleaseType.setBackgroundResource(R.drawable.button_ffeee9_five_button);
                    }
                    MyTextView tvReleaseMobile = holder.getView(R.id.tv_release_mobile);
                    tvReleaseMobile.setSpecifiedTextsColor(data.getMobile(), search);
                    TextView tvReleaseAddressReason = holder.getView(R.id.tv_release_address_reason);
                    tvReleaseAddressReason.setText(data.getAddress() + "    " + data.getReason());
                    TextView tvReleaseDischarged = holder.getView(R.id.tv_release_discharged);
                    // Untagged rows get an enabled mark button. Tagged rows get a disabled one,
                    // and a disabled view does not deliver clicks, so the dialog opens only for
                    // untagged records.
                    if (TextUtils.isEmpty(data.getTag())) {
                        tvReleaseDischarged.setText("标记");
                        tvReleaseDischarged.setEnabled(true);
                        tvReleaseDischarged.setBackgroundResource(R.drawable.button_green_blue_five_button);
                    } else {
                        tvReleaseDischarged.setText("已标记");
                        tvReleaseDischarged.setEnabled(false);
                        tvReleaseDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                    }
                    tvReleaseDischarged.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onReleaseLabelDialog(mContext, data.getId() + "");
                        }
                    });
                    // The released layout reuses the registration layout's icon id, so the same
                    // icon rules apply.
                    ImageView ivReleaseCreateType = holder.getView(R.id.iv_registry_create_type);
                    if (data.getCreateType() == 1) {
                        Glide.with(mContext).load(R.drawable.icon_create_type_1).into(ivReleaseCreateType);
                    } else if (data.getCreateType() == 2) {
                        Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivReleaseCreateType);
                    } else if (data.getCreateType() == 3) {
                        Glide.with(mContext).load(R.drawable.icon_create_type_3).into(ivReleaseCreateType);
                    } else {
                        Glide.with(mContext).load(R.drawable.icon_create_type_4).into(ivReleaseCreateType);
                    }
                    TextView tvReleaseReleaser = holder.getView(R.id.tv_release_releaser);
                    tvReleaseReleaser.setText("放行人：" + data.getReleaseName());
                    TextView tvReleaseReleaseTime = holder.getView(R.id.tv_release_release_time);
                    // The release time is formatted by FormatUtil.formatTime12 before it is shown
                    // next to the releaser's name.
                    tvReleaseReleaseTime.setText("放行时间：" + FormatUtil.formatTime12(data.getReleaseTime()));
                    break;
            }
        }
    }

}
