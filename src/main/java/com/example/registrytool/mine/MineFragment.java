/*
 * Shows the logged-in admin's visitor release records and lets staff search, filter, tag, check
 * out and export them. Every entry point goes through onUserAdminBean: onResume, onHiddenChanged,
 * pull-to-refresh and event reloads. onUserAdminBean re-reads the cached login JSON and, for
 * on-duty or type 3 admins, calls onAdminReleaseList to fill releaseList. Search text and the
 * filter dialog's sentinel strings feed onScreenVisitData, which copies the matching records into
 * unionListBeanList for the same adapter, which share the record objects of releaseList. Dialogs
 * send their picks back through EventBus. initView must run first, because it binds the views and
 * registers for events.
 */
package com.example.registrytool.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminChangeStatusBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.LabelBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.OfficeBean;
import com.example.registrytool.bean.ReasonBean;
import com.example.registrytool.bean.ReleaseBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ImageInfo;
import com.example.registrytool.custom.ImagePicker;
import com.example.registrytool.custom.MyAsyncTask;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.bluetooth.BluetoothUtils;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.dialog.ProgressDialog;
import com.example.registrytool.custom.excel.MyECreator;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.JsonSelectBean;
import com.example.registrytool.custom.selector.LocationBean;
import com.example.registrytool.custom.selector.LocationSelector;
import com.example.registrytool.custom.view.GlideLoader;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.custom.view.ProgressBaseFragment;
import com.example.registrytool.custom.view.ScreenSearchTextView;
import com.example.registrytool.home.EstablishRegisterActivity;
import com.example.registrytool.home.RegistrationDetailsCompletedActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.wxapi.ShareUtils;
import com.haozhang.lib.SlantedTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.write.WriteException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses members that are not declared here, such as mContext, mapParam, mDialog,
 * bottomDialogBottom, bottomDialogCenter, requestGet, requestPut, enterActivity and exit, so they
 * come from ProgressBaseFragment's side. mapParam is one shared map, so any key that one request
 * puts into it stays there for every later request.
 */
public class MineFragment extends ProgressBaseFragment implements View.OnClickListener, TextWatcher {

    @BindView(R.id.rl_search_view)
    RelativeLayout rlSearchView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.rl_mine_install)
    RelativeLayout rlMineInstall;
    @BindView(R.id.civ_head_portrait)
    CircleImageView civHeadPortrait;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    @BindView(R.id.rv_home_list)
    RecyclerView recyclerView;
    @BindView(R.id.ll_data_all_refresh)
    LinearLayout llDataAllRefresh;
    @BindView(R.id.ll_empty_data_refresh)
    ImageView llEmptyDataRefresh;
    /**
     * These are the parsed parts of the login JSON stored under "loginBean". Most entry points
     * re-parse that JSON first, so these fields pick up the duty status that
     * onAdminAdminChangeStatus saves. The row adapter reads districtDetail directly, so
     * onUserAdminBean or onClick must have set it before rows are drawn.
     */
    private LoginBean.DataBean userBean;
    private LoginBean.DataBean.AdminBean adminBean;
    private LoginBean.DataBean.DistrictDetailBean districtDetail;
    @BindView(R.id.ll_go_on_duty)
    LinearLayout llGoOnDuty;
    @BindView(R.id.ll_go_on_duty_empty)
    LinearLayout llGoOnDutyEmpty;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_is_post)
    ImageView ivIsPost;
    @BindView(R.id.tv_screen_view)
    TextView tvScreenView;
    @BindView(R.id.tv_screen_export_data)
    TextView tvScreenExportData;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;
    /**
     * The ImagePicker launch in onReleaseLabelDialog and the check in onActivityResult both use
     * this request code, so the two must stay equal.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;

    /**
     * The message sent to LocationSelector's handler once the building tree for district type 1
     * has been built.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private LocationSelector locationSelector;
    /**
     * onScreenSearch creates this dialog once and then reuses it, so the choices made inside it
     * persist between openings.
     */
    private Dialog bottomScreenSearchDialog;//筛选搜索bottomScreenSearchDialog
    /**
     * The address sources for the filter dialog's location row, built by onAdminBuildingList.
     * jsonBeans is used for district type 2 and officeBeans for type 3. Only the list matching
     * districtDetail's type gets filled.
     */
    private List<JsonBean> jsonBeans;
    private List<OfficeBean> officeBeans;//联系人地址-企事业单位
    private List<JsonSelectBean> jsonBeanList;

    /**
     * The rows of the filter dialog. They stay null until onScreenSearch first builds the dialog,
     * and after that onEventMainThread writes the picked values into them.
     */
    private ScreenSearchTextView tvVisitLocation;//来访人员
    private ScreenSearchTextView tvVisitCause;//来访事由
    private ScreenSearchTextView tvVisitGate;//进场门岗
    private ScreenSearchTextView tvVisitTime;//进场时间


    /**
     * A four-level tree for district type 1: building, unit, floor and room. It is sorted with
     * BuildingComparator before LocationSelector gets it.
     */
    private List<LocationBean> list1;
    /**
     * The raw building list from the server. A failed or empty response leaves it unset, and the
     * filter dialog's location row then only shows a toast.
     */
    private List<BuildingBean.DataBean.BuildingListBean> buildingList;
    private MyReleaseAdapter adapterRelease;
    /**
     * The number of records on screen, whether the full list or the filtered one. Each row's
     * corner badge shows size minus its layout position, so with 10 rows the top badge reads 10
     * and the bottom one reads 1.
     */
    private int size = 0;
    /**
     * releaseList holds the last server result. While search text or filters apply,
     * onScreenVisitData rebuilds unionListBeanList from it, and the adapter is pointed at one list
     * or the other.
     */
    private List<ReleaseBean.DataBean.ReleaseListBean> releaseList = new ArrayList<>();
    private List<ReleaseBean.DataBean.ReleaseListBean> unionListBeanList = new ArrayList<>();
    /**
     * The trimmed text of the search box. It is null until the first edit, and null or empty means
     * no keyword filtering and no highlighting.
     */
    private String search;
    /**
     * True when the last list request used an empty type, which asks for all records instead of
     * the "7" subset. It decides which footer the last row shows and which type a pull-to-refresh
     * sends.
     */
    private Boolean showAll = false;
    /**
     * Backs the image grid in the tag dialog. Picked images are stored as File entries. While
     * fewer than three are held, the list ends with a resource-id placeholder whose property is
     * "默认", and tapping that placeholder opens the picker.
     */
    private MyImageAdapter adapterImage;
    private List<ImageInfo> imagePaths = new ArrayList<>();
    /**
     * These prompt strings also act as "no filter" sentinels. onScreenVisitData and the dialog's
     * show button compare against these exact literals, so changing one text means changing every
     * comparison too.
     */
    String visitLocation = "选择来访地点";
    String visitCause = "选择来访事由";
    String visitTime = "选择进场时间";

    /**
     * The radio-group choices of the filter dialog, where "全部" means the criterion is off. They
     * change as soon as a radio button changes, not only when the show button is pressed.
     */
    private String statusVisitorType = "全部";
    private String statusAppearance = "全部";
    private String statusMark = "全部";

    /**
     * True when any filter differs from its sentinel. While it is true, or search text is present,
     * reloads and single-row updates go through onScreenVisitData instead of showing releaseList
     * directly.
     */
    private Boolean isScreenFiltered = false;

    @NonNull
    @Override
    public View initView() {
        // Binds the views, routes every click to onClick and starts the two one-time loads the
        // filter dialog needs. The record list itself is loaded later, by onResume or
        // onHiddenChanged.
        View view = View.inflate(mContext, R.layout.fragment_discharged, null);
        unbinder = ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, and initView can run again when
        // the view is recreated, so registration is guarded. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        llSearchView.setOnClickListener(this);
        ivSearchCancel.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        llEmptyDataRefresh.setOnClickListener(this);
        llGoOnDuty.setOnClickListener(this);
        llGoOnDutyEmpty.setOnClickListener(this);
        civHeadPortrait.setOnClickListener(this);
        rlMineInstall.setOnClickListener(this);
        tvScreenView.setOnClickListener(this);
        tvScreenExportData.setOnClickListener(this);
        llDataAllRefresh.setOnClickListener(this);
        //搜索关键字
        etSearch.addTextChangedListener(this);
        // The watcher added just above sends every edit to afterTextChanged, which filters the
        // loaded records locally without any network call.
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        // HideReturnsTransformationMethod shows the typed text as it is instead of masking it.
        etSearch.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation ends at once instead of waiting for the request, and the
                // old filtered list is cleared before the reload.
                refreshLayout.finishRefresh();

                unionListBeanList.clear();
                // Keeps the current scope. After "load all" (showAll is true) a refresh sends ""
                // again; otherwise it sends "7".
                String type = showAll ? "" : "7";
                onUserAdminBean(type);
            }
        });

        /** 获取居民地址列表*/
        onAdminBuildingList();
        /** 访客原因*/
        onReasonsList();

        return view;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the tab becomes visible again, the list is reloaded with "7", which also
        // resets showAll to false.
        if (!hidden) {
            onUserAdminBean("7");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only while the static ParamConstant.FragmentView equals "我的"; with any
        // other value, resuming does nothing here.
        if (!ParamConstant.FragmentView.equals("我的")) {
            return;
        }
        String type = showAll ? "" : "7";
        onUserAdminBean(type);
    }

    /**
     * Redraws the header and duty state from the cached login, then loads the list only when the
     * admin is allowed to see it. If the login or its admin part is missing, TOKEN and loginBean
     * are wiped and the user is sent to LoginWeChatActivity, so nothing below runs without an
     * admin.
     */
    private void onUserAdminBean(String type) {
        userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        adminBean = userBean.getAdmin();
        districtDetail = userBean.getDistrictDetail();
        if (adminBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        if (!TextUtils.isEmpty(adminBean.getHeadUrl())) {
            Glide.with(mContext).load(adminBean.getHeadUrl()).into(civHeadPortrait);
        }

        // Admin type 3 has no duty state, always shows "已放行" and always loads. Other types show
        // the duty icon and load only while isPost is nonzero. For example, type 1 with isPost 1
        // shows the gate name and the on-duty icon, then requests the list. Type 1 with isPost 0
        // shows a blank location and the go-on-duty panel, and requests nothing.
        int type1 = adminBean.getType();
        if (type1 != 3) {
            ivIsPost.setVisibility(View.VISIBLE);
            if (adminBean.getIsPost() == 0) {
                if (type1 == 1) {
                    tvLocation.setText("");
                } else {
                    tvLocation.setText("已放行");
                }
                // While off duty, the empty-data view is swapped for the go-on-duty panel and no
                // request is made, so any rows already shown stay as they were.
                llEmptyData.setVisibility(View.GONE);
                llGoOnDutyEmpty.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
            } else {
                if (type1 == 1) {
                    tvLocation.setText(adminBean.getGateName());
                } else {
                    tvLocation.setText("已放行");
                }
                llGoOnDutyEmpty.setVisibility(View.GONE);
                Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
                onAdminReleaseList(type);
            }
        } else {
            ivIsPost.setVisibility(View.GONE);
            tvLocation.setText("已放行");
            llGoOnDutyEmpty.setVisibility(View.GONE);
            onAdminReleaseList(type);
        }

    }

    /**
     * Re-reads the cached login on every click, so a duty change saved by another code path is
     * seen before the branch below decides what the click is allowed to do.
     */
    @Override
    public void onClick(View view) {
        userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        districtDetail = userBean.getDistrictDetail();
        adminBean = userBean.getAdmin();
        switch (view.getId()) {
            case R.id.ll_search_view:
                // Admins other than type 1 can always open the search bar. Type 1 admins can open
                // it only while isPost is nonzero; otherwise a toast explains how to go on duty
                // first.
                int type2 = adminBean.getType();
                if (type2 != 1) {
                    llSearchView.setVisibility(View.GONE);
                    rlSearchView.setVisibility(View.VISIBLE);
                    showSoftInput(etSearch);
                    return;
                }
                if (adminBean.getIsPost() == 0) {
                    ToastUtil.showToast(mContext, "当前为离岗状态不可搜索信息，可点击右上角头像选择上岗");
                } else {
                    llSearchView.setVisibility(View.GONE);
                    rlSearchView.setVisibility(View.VISIBLE);
                    showSoftInput(etSearch);
                }
                break;
            case R.id.iv_search_cancel:
                // Clearing the text fires afterTextChanged with an empty keyword, so the list is
                // re-filtered back to its unsearched state before the bar is hidden.
                etSearch.setText("");
                llSearchView.setVisibility(View.VISIBLE);
                rlSearchView.setVisibility(View.GONE);
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The decor view's token identifies the activity window, so the keyboard closes no
                // matter which view inside it holds focus.
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.rl_mine_install:
                enterActivity(MineInstallActivity.class);
                break;
            // Type 3 admins have no duty state, so tapping the avatar does nothing for them. Other
            // admins get the duty dialog, seeded with the current isPost. The "首页切换上下岗" branch of
            // onEventMainThread reloads through onUserAdminBean.
            case R.id.civ_head_portrait:
                int type = adminBean.getType();
                if (type != 3) {
                    int isPost = adminBean.getIsPost();
                    new BottomDialogBottom().onUpAndOffDutyDialog(mContext, isPost);
                }
                break;
            // The footer button asks for every record with an empty type, which also sets showAll.
            case R.id.ll_data_all_refresh:
                onAdminReleaseList("");
                break;
            // Type 1 admins must first pick a gate from the list that onAdminBindGateList fetches.
            // Other admins, except type 3, go on duty directly with isPost "1".
            case R.id.ll_go_on_duty:
                int type1 = adminBean.getType();
                if (type1 == 3) {
                    return;
                }
                if (type1 == 1) {
                    //保安点击选择上岗门岗
                    onAdminBindGateList();
                } else {
                    onAdminAdminChangeStatus("1");
                }
                break;
            case R.id.ll_go_on_duty_empty:
                break;
            // Retry button on the empty view. A type 1 admin may only reload while on post;
            // everyone else reloads the default "7" list.
            case R.id.ll_empty_data_refresh:
                if (adminBean.getType() == 1) {
                    if (adminBean.getIsPost() == 1) {
                        onAdminReleaseList("7");
                    } else {
                        ToastUtil.showToast(mContext, "当前为离岗状态不可查看登记信息，可点击右上角头像选择上岗");
                    }
                } else {
                    onAdminReleaseList("7");
                }
                break;
            case R.id.tv_screen_view:
                onScreenSearch();
                break;
            case R.id.tv_location:
                break;
            case R.id.tv_screen_export_data:
                // Export is limited to type 3 admins. On Android 11 and later, onMakeFile writes
                // under the external storage root, so all-files access is needed first. Without it
                // the user is sent to that settings screen and has to tap export again afterwards.
                if (adminBean.getType() == 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                        startActivityForResult(intent, 3);
                    } else {
                        int type3 = districtDetail.getType();
                        // The columns picked in this dialog come back as the "导出文件" event, which
                        // starts onScreenReleaseList.
                        bottomDialogBottom.onScreenExportDataDialog(mContext, "导出文件", type3);
                    }
                } else {
                    ToastUtil.showToast(mContext, "您无权操作");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Focus is requested first because showSoftInput attaches the keyboard to a focused view;
     * without focus the call does nothing.
     */
    public void showSoftInput(EditText sousuokuang) {
        sousuokuang.setFocusable(true);
        sousuokuang.setFocusableInTouchMode(true);
        sousuokuang.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(sousuokuang, 0);
    }

    /**
     * Loads the records for the given type, where "" means all and "7" the default subset, and
     * shows them. showAll is set before the request so that the footer and later refreshes match
     * the scope just asked for.
     */
    private void onAdminReleaseList(String type) {
        if (TextUtils.isEmpty(type)) {
            showAll = true;
        } else {
            showAll = false;
        }
        mapParam.put("type", type);
        requestGet("admin/releaseList", mapParam, showAll, new RequestCallbackData() {
            @Override
            public void onSuccess(@NonNull String string) {
                ReleaseBean publicBean = JSON.parseObject(string, ReleaseBean.class);
                // A nonzero code shows the empty view with the server's message. releaseList keeps
                // its old contents.
                if (publicBean.getCode() != 0) {
                    llEmptyData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, publicBean.getMsg());
                    return;
                }
                ReleaseBean.DataBean data = publicBean.getData();
                if (data == null) {
                    onReleaseNull();
                    return;
                }
                // Null data, a null list and an empty list all end in onReleaseNull, which also
                // offers "load all" when the scope was partial.
                releaseList = data.getReleaseList();
                if (releaseList == null) {
                    onReleaseNull();
                    return;
                }
                // size is set before the adapter is refreshed, so each row's badge counts within
                // the new list.
                size = releaseList.size();
                if (releaseList.size() == 0) {
                    onReleaseNull();
                    return;
                }
                llEmptyData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is created on the first non-empty response and reused for later
                // ones. While a filter or keyword is active, new data goes through
                // onScreenVisitData so that the screen keeps showing only matching rows.
                if (adapterRelease == null) {
                    adapterRelease = new MyReleaseAdapter(R.layout.item_home_release_view, releaseList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapterRelease);
                } else {
                    if (isScreenFiltered || !TextUtils.isEmpty(search)) {
                        onScreenVisitData("");
                    } else {
                        adapterRelease.setNewData(releaseList);
                        adapterRelease.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onStart() {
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
     * Shows the empty-result view. The "load all" footer appears only after a partial "7" query,
     * because after a full query there is nothing more to load.
     */
    private void onReleaseNull() {
        if (showAll) {
            llDataAllRefresh.setVisibility(View.GONE);
        } else {
            llDataAllRefresh.setVisibility(View.VISIBLE);
        }
        llEmptyData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ToastUtil.showToast(mContext, "暂无内容");
    }

    /**
     * 关键字搜索高亮
     */
    public SpannableString matcherSearchTitle(String title, String s) {
        // Highlights the parts of title that match the query s, in three passes. First come
        // characters whose pinyin appears in s, then literal case-insensitive occurrences of what
        // remains of s, then positions whose initials match that remainder. An empty s returns the
        // title unstyled.
        SpannableString spannableString = new SpannableString(title);

        if (TextUtils.isEmpty(s)) {
            return spannableString;
        }
        String lowerCase = title.toLowerCase();//搜索文本转小写
        //拼音匹配
        List<String> keyword = new ArrayList<>();
        // Adds one entry per UTF-16 char of the lower-cased title, so positions in this list are
        // char offsets into the title.
        for (int i = 0; i < lowerCase.length(); i++) {
            keyword.add(String.valueOf(lowerCase.charAt(i)));
        }
        List<String> keyword1 = new ArrayList<>();
        // The span is placed at keyword.indexOf(value), the first position of that character. A
        // repeated character is therefore only highlighted once: in "aba", if the pinyin of a
        // matches, both entries resolve to index 0 and index 2 stays plain.
        for (String value : keyword) {
            String pinyin = FormatUtil.getPinyin(value);
            if (s.contains(pinyin)) {
                keyword1.add(pinyin);
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color359ED5)),
                        keyword.indexOf(value), keyword.indexOf(value) + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Matched pinyin is removed from s, so the literal and initials passes only look for the
        // part of the query not yet matched. When nothing is left, those passes are skipped.
        for (String value : keyword1) {
            s = s.replace(value, "");
        }
        if (TextUtils.isEmpty(s)) {
            return spannableString;
        }
        //首字母匹配
        String initials = FormatUtil.getInitials(lowerCase);
        //关键字
        Pattern p = Pattern.compile(Pattern.quote(s), Pattern.CASE_INSENSITIVE);
        // Pattern.quote makes characters such as "." or "+" in the query literal, and
        // CASE_INSENSITIVE lets an upper-case query match the lowered title. Each search resumes
        // at the end of the previous match, so matches never overlap: "abab" with "ab" gives spans
        // 0 to 2 and 2 to 4.
        Matcher m = p.matcher(lowerCase);
        int i = 0;
        while (m.find(i)) {
            i = m.end();
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color359ED5)), m.start(), i,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //首字母
        Pattern p1 = Pattern.compile(Pattern.quote(s), Pattern.CASE_INSENSITIVE);
        // Matches are found in the initials string and mapped back to the title with
        // offsetByCodePoints. This assumes getInitials yields one letter per code point of the
        // title. For example, a match at initials 1 to 3 becomes a span starting at the title's
        // second code point and covering the next two code points.
        Matcher m1 = p1.matcher(initials);
        int i1 = 0;
        while (m1.find(i1)) {
            i1 = m1.end();
            int start = lowerCase.offsetByCodePoints(0, m1.start());
            int end = lowerCase.offsetByCodePoints(start, m1.end() - m1.start());
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color359ED5)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Records the visitor's exit on the server. Only on code 0 does the record, which releaseList
     * shares, get the current time as its out time. The list is then redrawn, either directly or
     * through onScreenVisitData when a filter or keyword is active.
     */
    private void onAdminRegistryOut(String id, ReleaseBean.DataBean.ReleaseListBean releaseListBean) {
        mapParam.put("id", id);
        requestPut("admin/registryOut", mapParam, true, new RequestCallbackData() {
            @Override
            public void onSuccess(@NonNull String string) {
                BaseBean bean = JSON.parseObject(string, BaseBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                if (bean.getCode() != 0) {
                    return;
                }
                releaseListBean.setOutTime(FormatUtil.currentTime());
                if (!isScreenFiltered && TextUtils.isEmpty(search)) {
                    adapterRelease.setNewData(releaseList);
                    adapterRelease.notifyDataSetChanged();
                } else {
                    onScreenVisitData("");
                }
            }

            @Override
            public void onStart() {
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
     * Fetches the gates for a type 1 admin who is going on duty. It then re-reads the login so
     * that the gate dialog receives the admin's current gateId.
     */
    private void onAdminBindGateList() {
        requestGet("admin/gateList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(@NonNull String string) {
                GateBean publicBean = JSON.parseObject(string, GateBean.class);
                // Every failure path hides the record list as well as stopping, so the list only
                // reappears when a later load makes it visible again.
                if (publicBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, publicBean.getMsg());
                    return;
                }
                GateBean.DataBean data = publicBean.getData();
                if (data == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (data.getGateList() == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (data.getGateList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                List<GateBean.DataBean.GateListBean> gateBeanList = data.getGateList();
                userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (userBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                adminBean = userBean.getAdmin();
                districtDetail = userBean.getDistrictDetail();
                if (adminBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                bottomDialogCenter = new BottomDialogCenter();
                bottomDialogCenter.onSelectGateSentryDialog(mContext, gateBeanList, adminBean.getGateId());
            }

            @Override
            public void onStart() {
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
     * Sends the new duty state. On success, the server's isPost is copied into the cached login
     * JSON and saved back, so every later read of "loginBean" sees it. onUserAdminBean("7") then
     * redraws the header and loads the list or shows the go-on-duty panel.
     */
    private void onAdminAdminChangeStatus(String isPost) {
        mapParam.put("isPost", isPost);
        requestPut("admin/adminChangeStatus", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(@NonNull String string) {
                AdminChangeStatusBean publicBean = JSON.parseObject(string, AdminChangeStatusBean.class);
                if (publicBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, publicBean.getMsg());
                    return;
                }
                AdminChangeStatusBean.DataBean data = publicBean.getData();
                if (data == null) {
                    return;
                }

                LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                AdminChangeStatusBean.DataBean.AdminBean admin = data.getAdmin();
                userBean.getAdmin().setIsPost(admin.getIsPost());
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(userBean));
                // The icon follows the value that was requested, while the cached flag follows the
                // value the server returned.
                if (isPost.equals("0")) {
                    Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
                }
                onUserAdminBean("7");

            }

            @Override
            public void onStart() {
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
        // Pairs with the guarded registration in initView, so a destroyed fragment receives no
        // more events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登记标签   弹窗
     */
    public Dialog bottomDialog;

    /**
     * Builds the tag dialog for one record. The user must pick one of six labels and may add up to
     * three images. A one-element array holds the chosen label so the anonymous listeners can
     * update it. The limit option is shown only when createType is 1, and INVISIBLE keeps its
     * space so the layout does not shift.
     */
    public void onReleaseLabelDialog(Context context, ReleaseBean.DataBean.ReleaseListBean data, int createType) {
        final String[] title = {""};
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_release_label_picture, null);
        bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);

        CheckBox hookAutomaticRenew = contentView.findViewById(R.id.hook_automatic_renew);
        hookAutomaticRenew.setChecked(false);
        LinearLayout llThrowOrderConsent = contentView.findViewById(R.id.ll_throw_order_consent);
        if (createType != 1) {
            llThrowOrderConsent.setVisibility(View.INVISIBLE);
        }

        llThrowOrderConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hookAutomaticRenew.isChecked()) {
                    hookAutomaticRenew.setChecked(false);
                } else {
                    hookAutomaticRenew.setChecked(true);
                }
            }
        });

        //图片
        RecyclerView recyclerViewImage = contentView.findViewById(R.id.rv_image);
        // Each opening starts with only the placeholder, so images picked in an earlier dialog are
        // dropped.
        imagePaths.clear();
        imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
        adapterImage = new MyImageAdapter(R.layout.item_publish_forum, imagePaths);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerViewImage.setLayoutManager(layoutManager);
        recyclerViewImage.setAdapter(adapterImage);
        adapterImage.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only the placeholder opens the picker; tapping an image that is already picked
                // does nothing. The picker's limit is three minus the number already picked: with
                // only the placeholder it allows 3, and with one picked image plus the placeholder
                // it allows 2.
                if (imagePaths.get(position).getImagePathOrResId() instanceof File) {
                    return;
                }
                //最多三张
                ImagePicker.getInstance()
                        .setTitle("相册")  //设置标题
                        .showCamera(true)  //设置是否显示拍照按钮
                        .showImage(true)   //设置是否展示图片
                        .showVideo(false)   //设置是否展示视频
                        .setMaxCount(3 - (imagePaths.size() - 1))  //设置最大选择图片数目
                        .setSingleType(true)   //设置图片视频不能同时选择
                        .setImageLoader(new GlideLoader())  //设置自定义图片加载器
                        .start(MineFragment.this, REQUEST_SELECT_IMAGES_CODE); //REQEST_SELECT_IMAGES_CODE为Intent调用的requestCode

            }
        });

        // This local RecyclerView shadows the fragment's record list field for the rest of this
        // method.
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_release);
        ArrayList<LabelBean> arrayLabelBeans = new ArrayList<>();
        arrayLabelBeans.add(new LabelBean(0, "阻碍消防通道"));
        arrayLabelBeans.add(new LabelBean(0, "虚假登记"));
        arrayLabelBeans.add(new LabelBean(0, "占用他人车位"));
        arrayLabelBeans.add(new LabelBean(0, "跟车入场"));
        arrayLabelBeans.add(new LabelBean(0, "违规超时停放"));
        arrayLabelBeans.add(new LabelBean(0, "其他违规"));
        MyReleaseLabelAdapter adapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, arrayLabelBeans);
        //GridView六格
        GridLayoutManager layoutManagerGrid = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManagerGrid);
        recyclerView.setAdapter(adapter);
        //设置item子view的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Keeps a single selection. The tapped label gets code 1, every other label goes
                // back to 0, and tapping the label that is already chosen changes nothing.
                if (arrayLabelBeans.get(position).getCode() == 0) {
                    for (LabelBean arrayLabelBean : arrayLabelBeans) {
                        if (arrayLabelBean.getCode() == 1) {
                            arrayLabelBean.setCode(0);
                        }
                    }
                    arrayLabelBeans.get(position).setCode(1);
                    title[0] = arrayLabelBeans.get(position).getTitle();
                    adapter.setNewData(arrayLabelBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        contentView.findViewById(R.id.tv_release_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A label is required before sending. The limit flag is "1" when the checkbox is
                // ticked and "0" otherwise.
                if (TextUtils.isEmpty(title[0])) {
                    ToastUtil.showToast(context, "请先进行标记");
                    return;
                }
                //是否限时放行
                String isLimit = hookAutomaticRenew.isChecked()?"1":"0";
                //图片和文字
                data.setTag("临时标记");
                // The tag is set locally before the request, so the row shows as tagged straight
                // away. It is cleared again if the upload fails or the server refuses.
                //图片和文字
                if (imagePaths.size() == 0) {
                    //纯文字
                    onAdminRegistryTag(data,title[0],"",isLimit);
                } else if (imagePaths.size() == 1) {//默认图片
                    // A single entry that is the placeholder means no images, so only text is
                    // sent. Anything else uploads first: one picked image plus the placeholder has
                    // size 2 and goes to onUploadingCover.
                    if (imagePaths.get(0).getProperty().contains("默认")) {//默认图片
                        //纯文字
                        onAdminRegistryTag(data,title[0],"",isLimit);
                    } else {
                        //图片
                        onUploadingCover(data,title[0],isLimit);
                    }
                } else {
                    //图片
                    onUploadingCover(data,title[0],isLimit);
                }
                // The dialog closes at once; the outcome is reported later by toasts from the
                // request callbacks.
                bottomDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.iv_release_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        //获取当前Activity所在的窗体
        Window dialogWindow = bottomDialog.getWindow();
        //设置Dialog内容和顶部/底部之间是否还有边距(设为0显示全屏)
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        // The dialog window is full width, as tall as its content and anchored to the bottom, with
        // the decor padding removed above.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        //设置底部显示
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        //设置弹窗入场退场动画
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        //显示对话框
        bottomDialog.show();

    }

    /**
     * Receives the picked paths under "selectItems". The trailing placeholder is removed, each
     * path becomes a File through BitmapFileUtil.bitmap2File, and the placeholder is added back
     * while fewer than three images are held. Example: with only the placeholder and two picks,
     * the placeholder is removed, two files are added, size 2 is below 3, and the placeholder
     * returns, giving three cells.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
            if (selectItems == null) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            if (selectItems.size() == 0) {
                ToastUtil.showToast(mContext, "选择失败，请重试");
                return;
            }
            // The last entry is the placeholder here, because the picker can only be opened from
            // it and it is always kept at the end.
            this.imagePaths.remove(this.imagePaths.get(this.imagePaths.size() - 1));//删除默认图片
            for (int i = 0; i < selectItems.size(); i++) {
                Uri uri = Uri.parse(selectItems.get(i));
                String path = uri.getPath();

                // The image is decoded from the raw path string, while the name passed to
                // bitmap2File comes from the parsed URI path.
                Bitmap bitmap = BitmapFactory.decodeFile(selectItems.get(i));

                File file = null;
                if (path == null) {
                    ToastUtil.showToast(mContext, "图片存在未知错误，请选择其他图片!");
                    return;
                } else {
                    file = BitmapFileUtil.bitmap2File(bitmap, path);
                }
                this.imagePaths.add(new ImageInfo(file, "选图"));
            }
            if (this.imagePaths.size() < 3) {
                this.imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
            }
            adapterImage.setNewData(this.imagePaths);

        }
    }

    /**
     * Uploads the picked images off the main thread, then tags the record with the string the
     * upload returns. The background step passes its result to onPostExecute through a one-element
     * array. If ParamConstant.ossServiceUtil is null or the upload returns an empty string, a
     * failure toast is shown and the record is not tagged. On Android 8.0 and later,
     * onPublishForum then runs, and any exception it throws is only printed.
     */
    private void onUploadingCover(ReleaseBean.DataBean.ReleaseListBean data, String title,String sendNotice) {
        final String[] images = {""};
        MyAsyncTask myAsync = new MyAsyncTask();
        myAsync.init(this)
                .build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
                    @Override
                    public void onPreExecute() {
                        mDialog = new ProgressDialog(mContext);
                        showDialog();
                    }

                    @Override
                    public Integer doInBackground(Object... params) {
                        if (ParamConstant.ossServiceUtil != null) {
                            images[0] = ParamConstant.ossServiceUtil.upFile(imagePaths);
                        }
                        return 0;
                    }

                    @Override
                    public void onProgressUpdate(Object... values) {

                    }

                    @Override
                    public void onPostExecute(Object o) {
                        dismissDialog();
                        if (TextUtils.isEmpty(images[0])) {
                            ToastUtil.showToast(mContext, "上传图片至阿里云失败");
                            data.setTag("");
                            adapterRelease.notifyDataSetChanged();
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    onPublishForum();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            onAdminRegistryTag(data,title, images[0],sendNotice);
                        }
                    }
                }).execute();
    }

    /**
     * Sends the tag for one record. The fourth argument carries the limit choice and goes out as
     * "isLimit". On a nonzero code, the tag that the dialog set locally is cleared again on the
     * record.
     */
    private void onAdminRegistryTag(ReleaseBean.DataBean.ReleaseListBean data, String title, String images,String sendNotice) {
        mapParam.put("id", "" + data.getId());
        mapParam.put("content", title);
        mapParam.put("images", images);
        mapParam.put("sendNotice", "");
        mapParam.put("isLimit", sendNotice);
        requestPut("admin/registryTag", mapParam, true, new RequestCallbackData() {
            @Override
            public void onSuccess(@NonNull String string) {
                BaseBean bean = JSON.parseObject(string, BaseBean.class);
                if (bean.getCode() != 0) {
                    data.setTag("");
                }
                // The server's message is shown and an analytics event is logged for every
                // response, whether it succeeded or not. The list is then redrawn, either directly
                // or re-filtered.
                ToastUtil.showToast(mContext, bean.getMsg());
                //友盟
                MobclickAgent.onEvent(mContext, "952708");
                if (!isScreenFiltered && TextUtils.isEmpty(search)) {
                    adapterRelease.setNewData(releaseList);
                    adapterRelease.notifyDataSetChanged();
                } else {
                    onScreenVisitData("");
                }
            }

            @Override
            public void onStart() {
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
     * Draws the cells of the tag dialog's image grid. A File entry shows the image with a delete
     * button. Any other entry is treated as the placeholder's Integer resource id and gets no
     * delete button.
     */
    public class MyImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {
        public MyImageAdapter(int layoutResId, @Nullable List<ImageInfo> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ImageInfo item) {
            final Object imagePathOrResId = item.getImagePathOrResId();
            final RoundedImageView imageView = helper.getView(R.id.imageItem);
            final ImageView ivDelete = helper.getView(R.id.iv_item_nine_photo_flag);

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes the tapped image from imagePaths through the adapter. If exactly two
                    // entries remain afterwards and the second is a File, which happens after
                    // removing one of three picked images, the placeholder is added back so the
                    // picker can be reached again.
                    if (imagePaths.size() > 0) {
                        imagePaths.remove(String.valueOf(imagePathOrResId));
                        if (imagePaths.get(helper.getLayoutPosition()).getImagePathOrResId() instanceof File) {
                            adapterImage.remove(helper.getLayoutPosition());
                        }
                        if (imagePaths.size() == 2 && imagePaths.get(1).getImagePathOrResId() instanceof File) {
                            imagePaths.add(new ImageInfo(R.drawable.add_photo_default, "默认"));
                        }
                    }
                    adapterImage.setNewData(imagePaths);
                }
            });

            // Glide loads a File entry directly and loads the placeholder by its resource id.
            if (imagePathOrResId instanceof File) {
                ivDelete.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(imagePathOrResId).into(imageView);
            } else {
                ivDelete.setVisibility(View.GONE);
                int resId = (Integer) imagePathOrResId;
                Glide.with(mContext).load(resId).into(imageView);
            }
        }
    }

    /*登记标签适配器*/
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {
        public MyReleaseLabelAdapter(int layoutResId, @Nullable List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, LabelBean data) {
            TextView tvName = holder.getView(R.id.tv_name);
            // A chosen label (code 1) gets the green frame and every other label the grey style.
            // The whole grid is redrawn after each pick.
            if (data.getCode() == 1) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                tvName.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvName.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            tvName.setText(data.getTitle());
        }
    }

    /*刷新-在岗适配器*/
    private class MyReleaseAdapter extends BaseItemDraggableAdapter<ReleaseBean.DataBean.ReleaseListBean, BaseViewHolder> {
        /**
         * Mirrors the adapter's current list so convert can tell which row is last. setNewData
         * keeps it in step, whether the adapter is showing releaseList or unionListBeanList.
         */
        private List<ReleaseBean.DataBean.ReleaseListBean> dataBean = new ArrayList<>();

        public MyReleaseAdapter(int layoutResId, @Nullable List<ReleaseBean.DataBean.ReleaseListBean> data) {
            super(layoutResId, data);
            dataBean = data;
        }

        @Override
        public void setNewData(@Nullable List<ReleaseBean.DataBean.ReleaseListBean> data) {
            super.setNewData(data);
            dataBean = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, ReleaseBean.DataBean.ReleaseListBean data) {
            LinearLayout ll1 = holder.getView(R.id.ll_data_all);
            LinearLayout ll2 = holder.getView(R.id.ll_data_all_b);
            //加载更多按钮
            ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last row's "load all" button asks for every record with an empty type.
                    onAdminReleaseList("");
                }
            });

            // Only the last row shows a footer: the "load all" button after a partial query, or
            // the end marker after a full one. For example, with 5 rows and showAll false,
            // position 4 shows ll1 and rows 0 to 3 show neither.
            if (holder.getAdapterPosition() == dataBean.size() - 1 && !showAll) {
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
            } else if (holder.getAdapterPosition() == dataBean.size() - 1 && showAll) {
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
            } else {
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.GONE);
            }

            LinearLayout llReleaseItem = holder.getView(R.id.ll_release_item);
            llReleaseItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the record id through the static
                    // ParamConstant.RegisterID, so the id must be set before the screen starts.
                    ParamConstant.RegisterID = "" + data.getId();
                    enterActivity(RegistrationDetailsCompletedActivity.class);
                }
            });

            MyTextView tvReleaseName = holder.getView(R.id.tv_release_name);
            // Name and phone number get search highlighting; with no search text they are shown
            // plain.
            tvReleaseName.setText(matcherSearchTitle(data.getName(), search));
            MyTextView tvReleaseMobile = holder.getView(R.id.tv_release_mobile);
            tvReleaseMobile.setText(matcherSearchTitle(data.getMobile(), search));

            TextView tvAddress = holder.getView(R.id.tv_release_address_reason);

            // Address and reason share one line, separated by four spaces. Either one alone is
            // shown by itself, and when both are empty the line is hidden.
            if (TextUtils.isEmpty(data.getAddress()) && TextUtils.isEmpty(data.getReason())) {
                tvAddress.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(data.getAddress())) {
                tvAddress.setText(data.getReason());
                tvAddress.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(data.getReason())) {
                tvAddress.setText(data.getAddress());
                tvAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddress.setText(data.getAddress() + "    " + data.getReason());
                tvAddress.setVisibility(View.VISIBLE);
            }

            TextView tvReleaseDischarged = holder.getView(R.id.tv_release_discharged);

            String tag = data.getTag();
            // A record with a non-empty tag has its button disabled, so it can be tagged only once
            // from the list.
            if (!TextUtils.isEmpty(tag)) {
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
            tvReleaseDischarged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When more than 3600000 ms (one hour) have passed since
                    // ParamConstant.currentTime, onPublishForum also runs on Android 8.0 and later.
                    onReleaseLabelDialog(mContext, data, data.getCreateType());

                    if (ValidatorUtils.getTimeMillis() - ParamConstant.currentTime > 3600000) {//2小时 7200000   1小时 3600000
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

            TextView tvReleaseReleaser = holder.getView(R.id.tv_release_releaser);
            TextView tvReleaseTime = holder.getView(R.id.tv_release_release_time);

            TextView tvVisitorLeave = holder.getView(R.id.tv_visitor_leave);
            //是否出场
            if (!TextUtils.isEmpty(data.getOutTime())) {
                tvVisitorLeave.setText("已出场");
                tvVisitorLeave.setEnabled(false);
                tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvVisitorLeave.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                tvReleaseReleaser.setText("");
                tvReleaseTime.setText("停留时长: " + FormatUtil.dateDiff(data.getReleaseTime(), data.getOutTime()));
                tvReleaseTime.setTextColor(mContext.getResources().getColor(R.color.color999));
            } else {
                tvVisitorLeave.setText("访客出场");

                tvVisitorLeave.setEnabled(true);
                tvVisitorLeave.setTextColor(mContext.getResources().getColor(R.color.color333));
                tvVisitorLeave.setBackgroundResource(R.drawable.rim_five_dddddd);
                tvReleaseReleaser.setText("");
                // When the district's carRestSwitch is 1, FormatUtil.calculateOvertime compares
                // the stay so far with carRestTime. The exact text "未超时" keeps the grey entry-time
                // line; any other text is shown as it is, in red.
                if (districtDetail.getCarRestSwitch() == 1) {
                    String releaseTimeOvertime = FormatUtil.calculateOvertime(data.getReleaseTime(), districtDetail.getCarRestTime());
                    if (releaseTimeOvertime.equals("未超时")) {
                        tvReleaseTime.setText("进场时间: " + FormatUtil.formatTime12(data.getReleaseTime()));
                        tvReleaseTime.setTextColor(mContext.getResources().getColor(R.color.color999));
                    } else {
                        tvReleaseTime.setText(releaseTimeOvertime);
                        tvReleaseTime.setTextColor(mContext.getResources().getColor(R.color.colorD32929));
                    }
                } else {
                    // With the switch off there is no overtime check, and the entry time is always
                    // shown in grey.
                    tvReleaseTime.setText("进场时间: " + FormatUtil.formatTime12(data.getReleaseTime()));
                    tvReleaseTime.setTextColor(mContext.getResources().getColor(R.color.color999));
                }

            }
            tvVisitorLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the login before opening the exit dialog.
                    userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    if (userBean == null) {
                        SPUtil.saveData(mContext, "TOKEN", "");
                        SPUtil.saveData(mContext, "loginBean", "");
                        exit();
                        enterActivity(LoginWeChatActivity.class);
                        return;
                    }
                    adminBean = userBean.getAdmin();
                    onVisitorLeaveDialog(mContext, data);

                }
            });

            holder.getView(R.id.tv_contact_visitor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //友盟
                    MobclickAgent.onEvent(mContext, "952709");
                    // ACTION_DIAL only fills in the number in the dialer, so no call permission is
                    // needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + data.getMobile()));
                    startActivity(intent);
                }
            });

            holder.getView(R.id.tv_again_register).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //友盟
                    MobclickAgent.onEvent(mContext, "952710");
                    // Opens the registration screen for this record's id, passing type "0".
                    Bundle bundle = new Bundle();
                    bundle.putString("id", "" + data.getId());
                    bundle.putString("type", "0");
                    enterActivity(bundle, EstablishRegisterActivity.class);
                }
            });

            SlantedTextView slantedTextView = holder.getView(R.id.iv_release_create_type);
            // Numbers the rows counting down from size, so in a list of 10 the first row shows 10.
            slantedTextView.setText(MineFragment.this.size - holder.getLayoutPosition() + "");

        }
    }

    /**
     * Receives picks from the dialogs on the main thread, keyed by getDataA. Most branches only
     * update the filter dialog's rows and fields, and the list is filtered later when the show
     * button is pressed. "首页切换上下岗" reloads through onUserAdminBean, and "导出文件" starts the export.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event != null && event.getDataA().equals("首页切换上下岗")) {
            onUserAdminBean("7");
        }
        if (event != null && event.getDataA().equals("进场门岗")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "进场门岗获取失败，请重试!");
                return;
            }
            tvVisitGate.setRightText(event.getDataB());
        }

        /** 筛选邀约用户住址*/
        if (event != null && event.getDataA().equals("筛选邀约用户住址")) {
            if (event.getArrayList() == null || event.getArrayList().size() == 0) {
                ToastUtil.showToast(mContext, "邀约用户住址获取失败，请重试!");
                return;
            }
            ArrayList<String> arrayList = event.getArrayList();
            // For district type 1 the list holds building, unit and room, and a unit of "无" marks
            // a building without units, which adds nothing. For example, "A", "无" and "R" give
            // "AR". The joined text becomes visitLocation, which must equal a record's address
            // exactly to pass the filter.
            int type = districtDetail.getType();

            switch (type) {
                case 1: {
                    String unit;
                    if (arrayList.get(1).equals("无")) {
                        unit = "";
                    } else {
                        unit = arrayList.get(1);
                    }
                    tvVisitLocation.setRightText(
                            arrayList.get(0) +
                                    unit +
                                    arrayList.get(2));
                    visitLocation = tvVisitLocation.getTvRight();
                }
                break;
                // Types 2 and 3 pick a single entry, which is used as it is.
                case 2:
                case 3: {
                    tvVisitLocation.setRightText(arrayList.get(0));
                    visitLocation = tvVisitLocation.getTvRight();
                }
                break;
                default:
                    break;

            }
        }
        /** 来访事由*/
        if (event != null && event.getDataA().equals("来访事由")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "来访事由获取失败，请重试!");
                return;
            }
            tvVisitCause.setRightText(event.getDataB());
            visitCause = tvVisitCause.getTvRight();
        }

        /** 进场时间*/
        if (event != null && event.getDataA().equals("进场时间")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "进场时间获取失败，请重试!");
                return;
            }
            tvVisitTime.setRightText(event.getDataB());
            visitTime = tvVisitTime.getTvRight();
        }
        /** 导出文件*/
        if (event != null && event.getDataA().equals("导出文件")) {
            // An empty column selection only shows a toast; otherwise the chosen labels go to
            // onScreenReleaseList.
            if (event.getArrayLabel() == null || event.getArrayLabel().size() == 0) {
                ToastUtil.showToast(mContext, "导出文件获取失败，请重试!");
            }else {
                onScreenReleaseList(event.getArrayLabel());
            }
        }

    }


    /**
     * Builds the filter dialog on first use and only shows it again afterwards, so every choice
     * survives closing. The location row's label and picker depend on the district type: type 1
     * uses the building tree, type 2 jsonBeans and type 3 officeBeans. All of them are tagged
     * "筛选邀约用户住址" so the answer returns to onEventMainThread.
     */
    private void onScreenSearch() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_screen_search, null);
        if (bottomScreenSearchDialog == null) {
            bottomScreenSearchDialog = new Dialog(mContext, R.style.BottomDialog);
            bottomScreenSearchDialog.setCancelable(false);
            bottomScreenSearchDialog.setContentView(view);

            tvVisitLocation = view.findViewById(R.id.tv_visit_location);
            int type = districtDetail.getType();
            switch (type) {
                case 1:
                    tvVisitLocation.setHintLeftText("来访地点");
                    tvVisitLocation.setRightText("请选择来访地点");
                    break;
                case 2:
                    tvVisitLocation.setHintLeftText("拜访人员");
                    tvVisitLocation.setRightText("请选择拜访人员");
                    break;
                case 3:
                    tvVisitLocation.setHintLeftText("来访地点");
                    tvVisitLocation.setRightText("请选择来访地点");
                    break;
                default:
                    break;
            }
            tvVisitLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker needs buildingList from onAdminBuildingList; without it, only a
                    // toast is shown.
                    if (buildingList == null || buildingList.size() == 0) {
                        ToastUtil.showToast(mContext, "暂无楼座信息");
                        return;
                    }
                    int type = districtDetail.getType();
                    switch (type) {
                        case 1:
                            bottomDialogBottom.onSelectLocationDialog(mContext, list1, "筛选邀约用户住址");
                            break;
                        case 2:
                            bottomDialogBottom.onIndividualAddressDialog(mContext, jsonBeans, "筛选邀约用户住址");
                            break;
                        case 3:
                            bottomDialogBottom.onRegisterAddressDialog(mContext, officeBeans, "筛选邀约用户住址");
                            break;
                        default:
                            break;
                    }
                }
            });
            //访客原因
            tvVisitCause = view.findViewById(R.id.tv_visit_cause);
            tvVisitCause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reasonList is filled by onReasonsList, which starts in initView. The picker
                    // gets whatever that request has added so far.
                    bottomDialogBottom.onVisitorRegistrationDialog(mContext, reasonList);
                }
            });
            //进场门岗
            tvVisitGate = view.findViewById(R.id.tv_visit_gate);
            tvVisitGate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The gates are fetched again on every tap, and the pick comes back as the
                    // "进场门岗" event.
                    onAdminGateList();
                }
            });
            //进场时间
            tvVisitTime = view.findViewById(R.id.tv_visit_time);
            tvVisitTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomDialogBottom.onVisitTimeDialog(mContext);
                }
            });

            //访客类型
            RadioGroup rgVisitorType = view.findViewById(R.id.rg_visitor_type);
            RadioButton rbVisitorTypeAll = view.findViewById(R.id.rb_visitor_type_all);
            RadioButton rbVisitorTypePedestrian = view.findViewById(R.id.rb_visitor_type_pedestrian);
            RadioButton rbVisitorTypeVehicle = view.findViewById(R.id.rb_visitor_type_vehicle);


            // Restores the radio buttons from the saved state. This runs only once, when the
            // dialog is first built.
            if (statusVisitorType.equals("行人")) {
                rbVisitorTypePedestrian.setChecked(true);
            } else if (statusVisitorType.equals("车辆")) {
                rbVisitorTypeVehicle.setChecked(true);
            } else {
                rbVisitorTypeAll.setChecked(true);
            }

            // Each change is stored at once, so closing the dialog without pressing show still
            // keeps it for the next filtering.
            rgVisitorType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_visitor_type_all:
                            statusVisitorType = "全部";
                            break;
                        case R.id.rb_visitor_type_pedestrian:
                            statusVisitorType = "行人";
                            break;
                        case R.id.rb_visitor_type_vehicle:
                            statusVisitorType = "车辆";
                            break;
                        default:
                            break;
                    }
                }
            });

            //关闭
            view.findViewById(R.id.iv_screen_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomScreenSearchDialog.dismiss();
                }
            });

            //出场状态
            RadioGroup rgAppearance = view.findViewById(R.id.rg_appearance);
            // The exit-status group works the same way: "已出场" keeps records with an out time and
            // "未出场" keeps those without.
            RadioButton rbAppearanceAll = view.findViewById(R.id.rb_appearance_all);
            RadioButton rbAppearanceOn = view.findViewById(R.id.rb_appearance_on);
            RadioButton rbAppearanceOff = view.findViewById(R.id.rb_appearance_off);
            if (statusAppearance.equals("已出场")){
                rbAppearanceOn.setChecked(true);
            }else if (statusAppearance.equals("未出场")){
                rbAppearanceOff.setChecked(true);
            }else {
                rbAppearanceAll.setChecked(true);
            }

            rgAppearance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_appearance_all:
                            statusAppearance = "全部";
                            break;
                        case R.id.rb_appearance_on:
                            statusAppearance = "已出场";
                            break;
                        case R.id.rb_appearance_off:
                            statusAppearance = "未出场";
                            break;
                        default:
                            break;
                    }
                }
            });
            //标记
            RadioGroup rgMark = view.findViewById(R.id.rg_mark);
            RadioButton rbMarkAll = view.findViewById(R.id.rb_mark_all);
            RadioButton rbMarkOn = view.findViewById(R.id.rb_mark_on);
            RadioButton rbMarkOff = view.findViewById(R.id.rb_mark_off);
            if (statusMark.equals("已出场")){
                rbMarkOn.setChecked(true);
            }else if (statusMark.equals("未出场")){
                rbMarkOff.setChecked(true);
            }else {
                rbMarkAll.setChecked(true);
            }
            rgMark.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_mark_all:
                            statusMark = "全部";
                            break;
                        case R.id.rb_mark_on:
                            statusMark = "已标记";
                            break;
                        case R.id.rb_mark_off:
                            statusMark = "未标记";
                            break;
                        default:
                            break;
                    }
                }
            });
            //重置
            view.findViewById(R.id.tv_screen_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset restores every sentinel and radio button, clears isScreenFiltered,
                    // switches the icon off and reloads the default "7" list.
                    visitLocation = "选择来访地点";
                    visitCause = "选择来访事由";
                    visitTime = "选择进场时间";
                    tvVisitLocation.setRightText("选择来访地点");
                    tvVisitCause.setRightText("选择来访事由");
                    tvVisitGate.setRightText("选择进场门岗");
                    tvVisitTime.setRightText("选择进场时间");

                    statusVisitorType = "全部";
                    statusAppearance = "全部";
                    statusMark = "全部";

                    rbVisitorTypeAll.setChecked(true);
                    rbAppearanceAll.setChecked(true);
                    rbMarkAll.setChecked(true);

                    isScreenFiltered = false;
                    //筛选按钮
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_screen_off);
                    tvScreenView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    onAdminReleaseList("7");
                }
            });
            //显示
            view.findViewById(R.id.tv_screen_show).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sets isScreenFiltered by comparing every criterion with its sentinel,
                    // updates the icon to match and reloads. When the adapter already exists,
                    // onAdminReleaseList's success path then re-runs onScreenVisitData with these
                    // settings.
                    bottomScreenSearchDialog.dismiss();

                    if (visitLocation.equals("选择来访地点") &&
                            visitCause.equals("选择来访事由") &&
                            visitTime.equals("选择进场时间") &&
                            statusVisitorType.equals("全部")&&
                            statusAppearance.equals("全部")&&
                            statusMark.equals("全部")) {
                        isScreenFiltered = false;
                        //筛选按钮
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_screen_off);
                        tvScreenView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        isScreenFiltered = true;
                        //筛选按钮
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_screen_on);
                        tvScreenView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }

                    onAdminReleaseList("7");
                }
            });

            //获取当前Activity所在的窗体
            Window dialogWindow = bottomScreenSearchDialog.getWindow();
            //设置Dialog内容和顶部/底部之间是否还有边距(设为0显示全屏)
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            //设置底部显示
            bottomScreenSearchDialog.getWindow().setGravity(Gravity.BOTTOM);
            //设置弹窗入场退场动画
            bottomScreenSearchDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            //显示对话框
            bottomScreenSearchDialog.show();
        } else {
            bottomScreenSearchDialog.show();
        }

    }

    /**
     * Rebuilds unionListBeanList from releaseList and shows it. A record must match the keyword,
     * if there is one, and every active criterion. Nothing is shown when there is no adapter or
     * nothing loaded, and an empty result shows the empty view.
     */
    private void onScreenVisitData(String type) {
        unionListBeanList.clear();
        if (adapterRelease == null) {
            return;
        }
        if (releaseList.size() == 0) {
            return;
        }
        // The keyword is lower-cased once here, and each record's name and phone number are
        // lower-cased below, so matching ignores case.
        String search1 = TextUtils.isEmpty(search) ? "" : search.toLowerCase();

        boolean equalsVisitLocation = visitLocation.equals("选择来访地点");
        boolean equalsVisitCause = visitCause.equals("选择来访事由");
        boolean equalsVisitTime = visitTime.equals("选择进场时间");
        boolean isPedestrian = statusVisitorType.equals("行人");
        boolean isVehicle = statusVisitorType.equals("车辆");
        boolean isOutTime = statusAppearance.equals("已出场");
        boolean isOutTime1 = statusAppearance.equals("未出场");
        boolean isTag = statusMark.equals("已标记");
        boolean isTag1 = statusMark.equals("未标记");

        for (ReleaseBean.DataBean.ReleaseListBean data : releaseList) {
            //如果搜索关键字不为空
            if (!TextUtils.isEmpty(search)) {

                String nameLowerCase = data.getName().toLowerCase();
                String mobileLowerCase = data.getMobile().toLowerCase();
                //姓名
                String pinyin = FormatUtil.getPinyin(data.getName());
                //姓名首字母
                String initials = FormatUtil.getInitials(data.getName());
                // A match on the name, its pinyin or its initials sets order "0", and a phone
                // match sets "1". Records that match none of these are skipped before the filters
                // run.
                if (nameLowerCase.contains(search1)) {
                    data.setOrder("0");
                } else if (pinyin.contains(search1)) {
                    data.setOrder("0");
                } else if (initials.contains(search1)) {
                    data.setOrder("0");
                } else if (mobileLowerCase.contains(search1)) {
                    data.setOrder("1");
                } else {
                    continue;
                }

            }
            // Each nested check passes when its criterion is off or the record fits it. For
            // visitor type, "行人" drops records with userType 1 and "车辆" drops records with
            // userType 2. "已出场" keeps records that have an out time and "未出场" those without; "已标记"
            // and "未标记" test the tag the same way.
            if (equalsVisitLocation || visitLocation.equals(data.getAddress())) {
                if ((equalsVisitCause || visitCause.equals(data.getReason()))
                        && (equalsVisitTime || FormatUtil.formatVisit(FormatUtil.getStringToDate(data.getReleaseTime()), visitTime))) {
                    if (!isPedestrian || data.getUserType() != 1) {
                        if (!isVehicle || data.getUserType() != 2) {
                            if (!isOutTime || !TextUtils.isEmpty(data.getOutTime())) {
                                if (!isOutTime1 || TextUtils.isEmpty(data.getOutTime())) {
                                    if (!isTag || !TextUtils.isEmpty(data.getTag())) {
                                        if (!isTag1 || TextUtils.isEmpty(data.getTag())) {
                                            unionListBeanList.add(data);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
        // size now counts the filtered list, so the badges number only the rows shown.
        size = unionListBeanList.size();
        if (unionListBeanList.size() == 0) {
            onReleaseNull();
            return;
        }
        // The "load all" footer is hidden because the rows shown are a local subset of what was
        // loaded.
        llDataAllRefresh.setVisibility(View.GONE);
        llEmptyData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapterRelease.setNewData(unionListBeanList);
        adapterRelease.notifyDataSetChanged();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit. The keyword is trimmed, so spaces alone count as no keyword.
        search = etSearch.getText().toString().trim();
        onScreenVisitData("");
    }

    /**
     * Loads the buildings once and reshapes them for the district type's picker. Type 1 gets a
     * four-level tree, type 2 a flat list and type 3 a list sorted by address. A failed or empty
     * response leaves the earlier structures untouched.
     */
    private void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(@NonNull String string) {
                BuildingBean publicBean = JSON.parseObject(string, BuildingBean.class);
                if (publicBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, publicBean.getMsg());
                    return;
                }
                BuildingBean.DataBean data = publicBean.getData();
                if (data == null) {
                    return;
                }
                if (data.getBuildingList() == null) {
                    return;
                }
                if (data.getBuildingList().size() == 0) {
                    return;
                }

                buildingList = data.getBuildingList();
                LoginBean.DataBean userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (userBean != null) {
                    districtDetail = userBean.getDistrictDetail();
                    adminBean = userBean.getAdmin();
                    int type = districtDetail.getType();
                    switch (type) {
                        case 1:
                            list1 = new ArrayList<>();
                            for (int i = 0; i < buildingList.size(); i++) {
                                LocationBean locationBean = new LocationBean();//第一层
                                List<LocationBean.CityBean> cityData = new ArrayList<>();//第二层
                                int size = 0;
                                // A building whose unit count is 0 still gets one pseudo-unit,
                                // titled "无" with unit value "0". Otherwise units are numbered 1
                                // to n.
                                if (buildingList.get(i).getUnit() == 0) {
                                    size = 1;
                                } else {
                                    size = buildingList.get(i).getUnit();
                                }
                                for (int i1 = 0; i1 < size; i1++) {
                                    LocationBean.CityBean cityBean = new LocationBean.CityBean();
                                    List<LocationBean.CityBean.AreaBean> area = new ArrayList<>();//第三层
                                    // Floors run from minFloor to floor and rooms from minRoom to
                                    // room, both inclusive. For example, 2 units, floors 1 to 3
                                    // and rooms 1 to 2 give 2 × 3 × 2 = 12 apartments.
                                    for (int i2 = buildingList.get(i).getMinFloor(); i2 <= buildingList.get(i).getFloor(); i2++) {
                                        LocationBean.CityBean.AreaBean areaBean = new LocationBean.CityBean.AreaBean();
                                        List<LocationBean.CityBean.AreaBean.Apartment> apartment = new ArrayList<>();//第四层
                                        for (int i3 = buildingList.get(i).getMinRoom(); i3 <= buildingList.get(i).getRoom(); i3++) {
                                            LocationBean.CityBean.AreaBean.Apartment apartmentBean = new LocationBean.CityBean.AreaBean.Apartment();
                                            apartmentBean.setRoom(i3 + "");
                                            // Rooms below 10 get a leading zero in their title:
                                            // room 5 becomes "05户", while room 12 stays "12户".
                                            if (i3 < 10) {
                                                apartmentBean.setTitle("0" + i3 + "户");
                                            } else {
                                                apartmentBean.setTitle(i3 + "户");
                                            }
                                            apartmentBean.setFloor(i2 + "");
                                            apartment.add(apartmentBean);
                                        }
                                        areaBean.setTitle(i2 + "层");
                                        areaBean.setFloor(i2 + "");
                                        areaBean.setApartment(apartment);
                                        area.add(areaBean);
                                    }
                                    if (buildingList.get(i).getUnit() == 0) {
                                        cityBean.setTitle("无");
                                        cityBean.setUnit(i1 + "");
                                    } else {
                                        cityBean.setTitle((i1 + 1) + "单元");
                                        cityBean.setUnit((1 + i1) + "");
                                    }
                                    cityBean.setArea(area);
                                    cityData.add(cityBean);
                                }
                                locationBean.setCity(cityData);
                                locationBean.setTitle(buildingList.get(i).getName());
                                locationBean.setBuilding(buildingList.get(i).getId() + "");
                                list1.add(locationBean);
                            }
                            // 排序
                            Collections.sort(list1, new BuildingComparator());

                            // The buildings are sorted before the selector is built, and its
                            // handler is then told to load the data.
                            locationSelector = new LocationSelector(
                                    mContext, list1);
                            locationSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                            break;
                        case 2:
                            jsonBeans = new ArrayList<>();
                            for (int i = 0; i < buildingList.size(); i++) {
                                JsonBean jsonBean = new JsonBean();
                                jsonBean.setTitle(buildingList.get(i).getName());
                                jsonBean.setBuilding(buildingList.get(i).getId() + "");
                                jsonBean.setMobile(buildingList.get(i).getMobile() + "");
                                jsonBeans.add(jsonBean);
                            }
                            break;
                        case 3:
                            // Type 3 entries are sorted by their address rather than their name.
                            officeBeans = new ArrayList<>();
                            for (int i = 0; i < buildingList.size(); i++) {
                                OfficeBean officeBean = new OfficeBean();
                                officeBean.setTitle(buildingList.get(i).getName());
                                officeBean.setAddress(buildingList.get(i).getAddress());
                                officeBean.setBuilding(buildingList.get(i).getId() + "");
                                officeBeans.add(officeBean);
                            }
                            // 排序
                            Collections.sort(officeBeans, new BuildingComparatorC());
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    // 按字母排序
    class BuildingComparatorC implements Comparator<OfficeBean> {
        /**
         * Puts addresses that start with a digit before all others. Two digit-led addresses are
         * compared by their leading integer; all others by the pinyin letter of their first
         * character, ignoring case. For example, "9号" comes before "10号" because 9 < 10, whereas
         * plain string order would put "10号" first.
         */
        @Override
        public int compare(OfficeBean o1, OfficeBean o2) {
            String title1 = o1.getAddress();
            String title2 = o2.getAddress();

            boolean title1StartsWithDigit = Character.isDigit(title1.charAt(0));
            boolean title2StartsWithDigit = Character.isDigit(title2.charAt(0));

            if (title1StartsWithDigit && !title2StartsWithDigit) {
                // title1 starts with digit and title2 doesn't, so title1 comes first
                return -1;
            } else if (!title1StartsWithDigit && title2StartsWithDigit) {
                // title2 starts with digit and title1 doesn't, so title2 comes first
                return 1;
            } else if (title1StartsWithDigit && title2StartsWithDigit) {
                // Both titles start with digits, compare the numeric values
                int num1 = Integer.parseInt(extractNumberFromStart(title1));
                int num2 = Integer.parseInt(extractNumberFromStart(title2));
                return Integer.compare(num1, num2);
            } else {
                // Neither title starts with a digit, compare the pinyin first letters
                return PinyinUtils.getFirstLetter(title1.substring(0, 1)).compareToIgnoreCase(PinyinUtils.getFirstLetter(title2.substring(0, 1)));
            }
        }

        /**
         * Collects digits from the start of the text up to the first non-digit, so "12B3" gives
         * "12".
         */
        private String extractNumberFromStart(String title) {
            StringBuilder sb = new StringBuilder();
            for (char c : title.toCharArray()) {
                if (Character.isDigit(c)) {
                    sb.append(c);
                } else {
                    break;
                }
            }
            return sb.toString();
        }

    }


    // 按字母排序
    class BuildingComparatorB implements Comparator<JsonBean> {
        @Override
        public int compare(JsonBean o1, JsonBean o2) {
            // Uses the same ordering as BuildingComparatorC, applied to the title instead of the
            // address.
            String title1 = o1.getTitle();
            String title2 = o2.getTitle();

            boolean title1StartsWithDigit = Character.isDigit(title1.charAt(0));
            boolean title2StartsWithDigit = Character.isDigit(title2.charAt(0));

            if (title1StartsWithDigit && !title2StartsWithDigit) {
                // title1 starts with digit and title2 doesn't, so title1 comes first
                return -1;
            } else if (!title1StartsWithDigit && title2StartsWithDigit) {
                // title2 starts with digit and title1 doesn't, so title2 comes first
                return 1;
            } else if (title1StartsWithDigit && title2StartsWithDigit) {
                // Both titles start with digits, compare the numeric values
                int num1 = Integer.parseInt(extractNumberFromStart(title1));
                int num2 = Integer.parseInt(extractNumberFromStart(title2));
                return Integer.compare(num1, num2);
            } else {
                // Neither title starts with a digit, compare the pinyin first letters
                return PinyinUtils.getFirstLetter(title1.substring(0, 1)).compareToIgnoreCase(PinyinUtils.getFirstLetter(title2.substring(0, 1)));
            }
        }

        private String extractNumberFromStart(String title) {
            StringBuilder sb = new StringBuilder();
            for (char c : title.toCharArray()) {
                if (Character.isDigit(c)) {
                    sb.append(c);
                } else {
                    break;
                }
            }
            return sb.toString();
        }

    }


    // 按字母排序
    class BuildingComparator implements Comparator<LocationBean> {
        @Override
        public int compare(LocationBean o1, LocationBean o2) {
            // Uses the same rule for the type 1 building titles, so "2栋" sorts before "11栋", and
            // both come before titles that start with a letter or a Chinese character.
            String title1 = o1.getTitle();
            String title2 = o2.getTitle();

            boolean title1StartsWithDigit = Character.isDigit(title1.charAt(0));
            boolean title2StartsWithDigit = Character.isDigit(title2.charAt(0));

            if (title1StartsWithDigit && !title2StartsWithDigit) {
                // title1 starts with digit and title2 doesn't, so title1 comes first
                return -1;
            } else if (!title1StartsWithDigit && title2StartsWithDigit) {
                // title2 starts with digit and title1 doesn't, so title2 comes first
                return 1;
            } else if (title1StartsWithDigit && title2StartsWithDigit) {
                // Both titles start with digits, compare the numeric values
                int num1 = Integer.parseInt(extractNumberFromStart(title1));
                int num2 = Integer.parseInt(extractNumberFromStart(title2));
                return Integer.compare(num1, num2);
            } else {
                // Neither title starts with a digit, compare the pinyin first letters
                return PinyinUtils.getFirstLetter(title1.substring(0, 1)).compareToIgnoreCase(PinyinUtils.getFirstLetter(title2.substring(0, 1)));
            }
        }

        private String extractNumberFromStart(String title) {
            StringBuilder sb = new StringBuilder();
            for (char c : title.toCharArray()) {
                if (Character.isDigit(c)) {
                    sb.append(c);
                } else {
                    break;
                }
            }
            return sb.toString();
        }
    }

    /**
     * Fetches the gates for the filter dialog. A nonzero code shows a toast, and an empty or
     * missing list opens no picker.
     */
    private void onAdminGateList() {
        requestGet("admin/gateList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(@NonNull String string) {
                GateBean publicBean = JSON.parseObject(string, GateBean.class);
                if (publicBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, publicBean.getMsg());
                    return;
                }
                GateBean.DataBean data = publicBean.getData();
                if (data == null) {
                    return;
                }
                if (data.getGateList() == null) {
                    return;
                }
                if (data.getGateList().size() == 0) {
                    return;
                }
                List<GateBean.DataBean.GateListBean> gateBeanList = data.getGateList();
                bottomDialogBottom.onGateSentryDialog(mContext, gateBeanList);
            }

            @Override
            public void onStart() {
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
     * Writes the given records as an .xls file in "android/" under the external storage root, then
     * shares it. The column titles are the labels with code 1, while each record's values are
     * appended in the fixed order below. Titles and values therefore line up only when the label
     * list uses that same order and the same names.
     */
    private void onMakeFile(List<ReleaseBean.DataBean.ReleaseListBean> releaseList, ArrayList<LabelBean> arrayLabelBeans) {
        File sdDir = Environment.getExternalStorageDirectory();// 获取根目录

        String path = sdDir + File.separator + "android/";

        ArrayList<String> dataTitle = new ArrayList<>();
        for (LabelBean arrayLabelBean : arrayLabelBeans) {
            if (arrayLabelBean.getCode()==1){
                dataTitle.add(arrayLabelBean.getTitle());
            }
        }
        ArrayList<String> dataContent = new ArrayList<>();
        ArrayList<String> releaseTime = new ArrayList<>();
        MyAsyncTask mSaveDataTask = new MyAsyncTask();
        mSaveDataTask.init(this)
                .build(new MyAsyncTask.MyAsyncTaskListener<Object, Object, Object>() {
                    @Override
                    public void onPreExecute() {
                        // The progress dialog's maximum is the number of records, and each record
                        // moves it forward by one.
                        mDialog = new ProgressDialog(mContext);
                        ((ProgressDialog) mDialog)
                                .setMax(releaseList.size())
                                .setProgress(0)
                                .setTitle("正在生成文件")
                                .show();
                    }

                    @Override
                    public Integer doInBackground(Object... params) {
                        int i = 0;
                        for (ReleaseBean.DataBean.ReleaseListBean releaseListBean : releaseList) {
                            // Progress is published before each record, so the bar reaches the
                            // record count as the last one starts.
                            mSaveDataTask.onPublishProgress(++i);

                            //"车牌/姓名","联系电话"
                            if (dataTitle.contains("车牌/姓名")){
                                dataContent.add(releaseListBean.getName());
                            }
                            if (dataTitle.contains("联系电话")){
                                dataContent.add(releaseListBean.getMobile());
                            }

                            //"身份证号"
                            if (dataTitle.contains("身份证号")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getIdNumber()) ? "无" : releaseListBean.getIdNumber());
                            }

                            //所属单位
                            if (dataTitle.contains("所属单位")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getDepartment()) ? "无" : releaseListBean.getDepartment());
                            }

                            //来访地点
                            if (dataTitle.contains("来访地点")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getAddress()) ? "无" : releaseListBean.getAddress());
                            }
                            //拜访人员
                            if (dataTitle.contains("拜访人员")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getVisitPerson()) ? "无" : releaseListBean.getVisitPerson());
                            }
                            //来访事由
                            if (dataTitle.contains("来访事由")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getReason()) ? "无" : releaseListBean.getReason());
                            }

                            //备注信息
                            if (dataTitle.contains("备注信息")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getRemark()) ? "无" : releaseListBean.getRemark());
                            }

                            //审核人
                            if (dataTitle.contains("审核人")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getExamName()) ? "无" : releaseListBean.getExamName());
                            }

                            //"登记人"
                            if (dataTitle.contains("登记人")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getCreateName()) ? "无" : releaseListBean.getCreateName());
                            }

                            //入场时间
                            if (dataTitle.contains("入场时间")){
                                // The entry time is written as its raw value, while most other
                                // fields get "无" or "未知" when empty.
                                dataContent.add(releaseListBean.getReleaseTime() + "");
                            }

                            //-"放行人员"
                            if (dataTitle.contains("入场当班人员")){
                                dataContent.add(releaseListBean.getReleaseName());
                            }
                            //-"出场时间"
                            if (dataTitle.contains("出场时间")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getOutTime()) ? "未知" : releaseListBean.getOutTime());
                            }
                            //-"放行人员"
                            if (dataTitle.contains("出场当班人员")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getOutName()) ? "未知" : releaseListBean.getOutName());
                            }
                            //"停留时长"
                            if (dataTitle.contains("停留时长")){
                                // The stay length uses the raw release and out times, and an empty
                                // result becomes "未知".
                                String dateDiff = FormatUtil.dateDiff(releaseListBean.getReleaseTime(), releaseListBean.getOutTime());
                                dataContent.add(TextUtils.isEmpty(dateDiff) ? "未知" : dateDiff);
                            }

                            //标记情况
                            if (dataTitle.contains("标记情况")){
                                dataContent.add(TextUtils.isEmpty(releaseListBean.getTag()) ? "无" : releaseListBean.getTag());
                            }

                            // Collects one entry time per record, used only to build the file
                            // name.
                            releaseTime.add(releaseListBean.getReleaseTime() + "");
                        }
                        return releaseList.size();
                    }

                    @Override
                    public void onProgressUpdate(Object... values) {
                        // Progress updates that carry no number are ignored.
                        Object value = values[0];
                        if (value == null) {
                            return;
                        }
                        int progress = (Integer) value;
                        if (mDialog != null) {
                            ((ProgressDialog) mDialog).setProgress(progress);
                        }

                    }

                    @Override
                    public void onPostExecute(Object o) {
                        canCleDialog();

                        boolean isWrite = true;
                        String excelName = "";
                        try {

                            // The file name spans the last and first records' entry times: "访客记录",
                            // the time of the last record, "-", the time of the first, then
                            // ".xls". onScreenReleaseList only calls this with a non-empty list,
                            // so index 0 exists.
                            String timeStamp0 = releaseTime.get(0);
                            String timeStampLast = releaseTime.get(releaseList.size() - 1);
                            excelName = "访客记录" + FormatUtil.formatTime13(timeStampLast) + "-" + FormatUtil.formatTime13(timeStamp0) + ".xls";
                            // Creates the workbook, adds one sheet, writes the titles and then all
                            // the values, and closes it. An IOException or WriteException ends in
                            // a toast asking to check permissions.
                            MyECreator.getInstance()
                                    .createExcel(path, excelName)
                                    .createSheet("小门官")
                                    .fillAll(dataTitle, dataContent)
                                    .close();

                        } catch (IOException e) {
                            isWrite = false;
                            e.printStackTrace();
                        } catch (WriteException e) {
                            isWrite = false;
                            e.printStackTrace();
                        }
                        if (!isWrite) {
                            ToastUtil.showToast(mContext, "文件生成失败，请检查权限是否开启!");
                            return;
                        }
                        // The path of the shared file is rebuilt from the same root and folder
                        // used for writing.
                        String filePath = String.valueOf(sdDir) + File.separator + "android/" + excelName;
                        File file = new File(filePath);
                        ShareUtils.shareWechatFriend(mContext, file);
                    }
                })
                .execute();
    }


    /**
     * Confirms a visitor's exit. For userType 1, a checkbox offers to also send "出场" over
     * Bluetooth. It starts ticked when ParamConstant.isPostBluetoothB reads "蓝牙连接", and ticking it
     * while that reads "蓝牙断开" is undone with a prompt.
     */
    public void onVisitorLeaveDialog(Context context, ReleaseBean.DataBean.ReleaseListBean data) {
        String releaserId = data.getId()+"";
        int userType = data.getUserType();

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_visitor_leave, null);
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        CheckBox checkbox = contentView.findViewById(R.id.hook_login_checkbox);
        LinearLayout llCheckbox = contentView.findViewById(R.id.ll_checkbox);
        if (userType ==1){
            llCheckbox.setVisibility(View.VISIBLE);
            if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")){
                checkbox.setChecked(true);
            }else {
                checkbox.setChecked(false);
            }
        }else {
            llCheckbox.setVisibility(View.GONE);
            checkbox.setChecked(false);
        }
        checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ParamConstant.isPostBluetoothB.equals("蓝牙断开")){
                    checkbox.setChecked(false);
                    ToastUtil.showToast(context, "请先链接蓝牙设备");
                }
            }
        });

        contentView.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.tv_bottom_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first. The Bluetooth send happens only if the box is ticked
                // and the connection is still reported up, and onAdminRegistryOut is always
                // called.
                bottomDialog.dismiss();
                if (checkbox.isChecked()){
                    if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")){
                        BluetoothUtils.setSendOn("出场");
                    }else {
                        ToastUtil.showToast(context, "出场蓝牙已断开，请重新连接!");
                    }
                }
                onAdminRegistryOut(releaserId,data);
            }
        });
        bottomDialog.setContentView(contentView);
        // The content is set before its layout params are read, so the width can then be stretched
        // to the screen's width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // context is cast to Activity, so callers must pass an Activity. No dialog is shown while
        // that activity is finishing.
        if (!(((Activity) context).isFinishing())){
            bottomDialog.show();
        }

    }

    /**
     * Holds the names of reasons with isOpen 1; onReasonsList fills it and the reason picker in
     * the filter dialog uses it.
     */
    ArrayList<String> reasonList =new ArrayList<>();
    private void onReasonsList() {
        requestGet("admin/reasonList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onSuccess(@NonNull String string) {
                ReasonBean publicBean = JSON.parseObject(string, ReasonBean.class);
                if (publicBean.getCode() != 0) {
                    return;
                }
                if (publicBean.getData() == null || publicBean.getData().getReasonList() == null) {
                    return;
                }
                List<ReasonBean.DataBean.ReasonListBean> reasonListBean  = publicBean.getData().getReasonList();
                reasonList.clear();
                for (ReasonBean.DataBean.ReasonListBean reasonListBean1 : reasonListBean) {
                    // Reasons whose isOpen is not 1 are left out of the picker.
                    if (reasonListBean1.getIsOpen()==1){
                        reasonList.add(reasonListBean1.getReason());
                    }
                }
            }

            @Override
            public void onStart() {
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
     * Fetches the records to export from the list endpoint, sending whatever mapParam already
     * holds, such as the last "type". An error code or an empty result only shows a toast, so
     * onMakeFile always receives at least one record.
     */
    private void onScreenReleaseList(ArrayList<LabelBean> arrayLabelBeans) {
        requestGet("admin/releaseList", mapParam, true, new RequestCallbackData() {
            @Override
            public void onSuccess(@NonNull String string) {
                ReleaseBean publicBean = JSON.parseObject(string, ReleaseBean.class);
                if (publicBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                    return;
                }
                ReleaseBean.DataBean data = publicBean.getData();
                if (data == null) {
                    ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                    return;
                }
                List<ReleaseBean.DataBean.ReleaseListBean> releaseList1 = data.getReleaseList();
                if (releaseList1 == null) {
                    ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                    return;
                }
                if (releaseList1.size() == 0) {
                    ToastUtil.showToast(mContext, "没有符合条件的登记信息!");
                    return;
                }
                onMakeFile(releaseList1,arrayLabelBeans);
            }
            @Override
            public void onStart() {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

}
