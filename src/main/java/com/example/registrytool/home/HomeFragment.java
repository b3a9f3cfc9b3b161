/*
 * Runs the home tab of the registry tool: it lists visitor registration entries from the server
 * and lets the logged-in admin search, approve or release them, switch gate and duty status, and
 * drive the gate barriers over Bluetooth. The lifecycle hooks call onUserAdminBean, which reads
 * the login record saved under "loginBean" in SPUtil and, depending on admin type and duty state,
 * loads the list through onAdminRegistryList and may start Bluetooth setup (onAdminBlueToothList,
 * then onBluetoothPermission, then BluetoothUtils). EventBus events posted by dialogs and the
 * Bluetooth code come back through onEventMainThread and drive gate and duty changes and the
 * connection state. The fragment shares state with the rest of the app through the stored login
 * JSON and the static strings in ParamConstant, which act as flags for the connection and the
 * first-time setup.
 */
package com.example.registrytool.home;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.BleManager;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminChangeGateBean;
import com.example.registrytool.bean.AdminChangeStatusBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BlueToothManageBean;
import com.example.registrytool.bean.DistrictMaxCarCheckBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.bean.RegistryBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.CountDownTimerUtil;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.bluetooth.BluetoothUtils;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.view.AlphaAnimationUtil;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.custom.view.ProgressBaseFragment;
import com.example.registrytool.login.LoginWeChatActivity;
import com.example.registrytool.mine.MineInstallActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself is the click listener for every header and empty-state view, and the
 * TextWatcher on etSearch, so each edit of the search box goes to afterTextChanged.
 */
public class HomeFragment extends ProgressBaseFragment implements View.OnClickListener, TextWatcher {

    private Unbinder unbinder;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rl_search_view)
    RelativeLayout rlSearchView;
    @BindView(R.id.ll_search_screen)
    LinearLayout llSearchScreen;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.ll_in)
    LinearLayout llIn;
    @BindView(R.id.tv_in_on)
    TextView tvInOn;
    @BindView(R.id.tv_in_off)
    TextView tvInOff;
    @BindView(R.id.ll_out)
    LinearLayout llOut;
    @BindView(R.id.tv_out_on)
    TextView tvOutOn;
    @BindView(R.id.tv_out_off)
    TextView tvOutOff;
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.ll_go_on_duty_empty)
    LinearLayout llGoOnDutyEmpty;    
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    @BindView(R.id.rv_home_list)
    RecyclerView recyclerView;
    @BindView(R.id.ll_go_on_duty)
    LinearLayout llGoOnDuty;
    @BindView(R.id.iv_is_post)
    ImageView ivIsPost;
    @BindView(R.id.civ_head_portrait)
    CircleImageView civHeadPortrait;
    @BindView(R.id.rl_mine_install)
    RelativeLayout rlMineInstall;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Created on the first non-empty list load. Until then onScreenData returns without filtering.
     */
    private MyRegistryAdapter adapter;
    /**
     * Holds the last list returned by the server. The search filter always reads from this list
     * and never from the filtered copy.
     */
    private List<RegistryBean.DataBean.RegistryListBean> registryList = new ArrayList<>();
    /**
     * Holds the filtered and sorted subset shown while a search is active. It is cleared on
     * pull-to-refresh and at the start of every filter pass.
     */
    private List<RegistryBean.DataBean.RegistryListBean> unionListBeanList = new ArrayList<>();
    /**
     * The trimmed search text. When it is non-empty, onResume and onHiddenChanged re-filter the
     * local list instead of reloading the whole header.
     */
    private String search; //搜索内容
    /**
     * Re-read from the stored login record by onUserAdminBean and onClick. The adapter reads its
     * type when it picks the labels for the action buttons.
     */
    private LoginBean.DataBean.AdminBean adminBean;
    //开门蓝牙MC地址
    private String blueToothInMac = "";
    private String blueToothOutMac = "";
    /**
     * Built once by onTimer in initView. startTimer, cancelTimer and pause only act on it when it
     * is non-null.
     */
    public CountDownTimerUtil downTimer;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        tvInOn.setOnClickListener(this);
        tvInOff.setOnClickListener(this);
        tvOutOn.setOnClickListener(this);
        tvOutOff.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        llSearchView.setOnClickListener(this);
        ivSearchCancel.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        llEmptyData.setOnClickListener(this);
        llGoOnDuty.setOnClickListener(this);
        llGoOnDutyEmpty.setOnClickListener(this);
        civHeadPortrait.setOnClickListener(this);
        rlMineInstall.setOnClickListener(this);
        // The search result area starts hidden. The search row (llSearchView) is the visible entry
        // point.
        llSearchScreen.setVisibility(View.GONE);
        etSearch.addTextChangedListener(this);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // A refresh ends the spinner at once and then reloads. Clearing etSearch fires
        // afterTextChanged with "", so the local list is shown unfiltered before the server reply
        // replaces it, and the search bar collapses back to its entry row.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                unionListBeanList.clear();
                etSearch.setText("");
                onAdminRegistryList();
                llSearchView.setVisibility(View.VISIBLE);
                rlSearchView.setVisibility(View.GONE);
            }
        });
        // There is no paging. Load-more only closes the footer.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
        // Only prepares the 10-second countdown. startTimer starts it when a Bluetooth scan
        // begins.
        onTimer();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the tab becomes visible again, an active search is re-applied to the cached list
        // without a network call. Otherwise the header and list are rebuilt from the stored login.
        if (!hidden) {
            if (TextUtils.isEmpty(search)) {
                onUserAdminBean();
            } else {
                onScreenData(search);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only proceeds while the shared ParamConstant.FragmentView equals "登记". For any other
        // value, resuming does not touch this fragment.
        if (!ParamConstant.FragmentView.equals("登记")) return;
        if (TextUtils.isEmpty(search)) {
            onUserAdminBean();
        } else {
            onScreenData(search);
        }
    }

    /*
     * 读取登录管理员信息并刷新页面
     * */
    private void onUserAdminBean() {
        // The login record is stored as JSON. A missing or unparsable record yields null, which
        // clears the token and the stored login and sends the user back to the WeChat login
        // screen.
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (loginBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        adminBean = loginBean.getAdmin();
        if (adminBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }

        // The avatar is loaded only when a head URL exists, so an empty URL leaves the current
        // image in place.
        if (!TextUtils.isEmpty(adminBean.getHeadUrl()))
            Glide.with(mContext).load(adminBean.getHeadUrl()).into(civHeadPortrait);
        // Type 3 skips all duty and Bluetooth handling (the final else): no duty icon, fixed
        // location text, and the list loads directly.
        int type = adminBean.getType();
        if (type != 3) {
            ivIsPost.setVisibility(View.VISIBLE);
            // Off duty hides the barrier controls and the empty-data view and shows the go-on-duty
            // prompt instead. No list is requested in this state.
            if (adminBean.getIsPost() == 0) {//0：离岗 1：上岗
                if (type == 1) {
                    tvLocation.setText("");
                    Glide.with(mContext).load("").into(ivLocation);
                } else {
                    tvLocation.setText("已登记");
                }
                llIn.setVisibility(View.GONE);
                llOut.setVisibility(View.GONE);
                llEmptyData.setVisibility(View.GONE);
                llGoOnDutyEmpty.setVisibility(View.VISIBLE);//更改为上岗
                Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
            } else {
                // On duty, type 1 shows the assigned gate name. Other types show a fixed label.
                if (type == 1) {
                    tvLocation.setText(adminBean.getGateName());
                } else {
                    tvLocation.setText("已登记");
                }

                // Bluetooth setup runs only for types 1 and 5, and only while
                // ParamConstant.isPostBluetooth is "首次". It is flipped to "完成" before the request,
                // so later resumes do not start a second connection. Type 1 passes "zl" to limit
                // the devices to its own gate; type 5 passes "zx" to use every gate's devices.
                if (type == 1 || type == 5) {
                    if (ParamConstant.isPostBluetooth.equals("首次")) {
                        ParamConstant.isPostBluetooth = "完成";
                        int gateId = adminBean.getGateId();
                        if (type == 1) {//蓝牙列表
                            onAdminBlueToothList(gateId, "zl");
                        } else {
                            onAdminBlueToothList(gateId, "zx");
                        }
                    }
                }
                Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);
                llGoOnDutyEmpty.setVisibility(View.GONE);

                // The list is fetched only after the duty icon and empty prompt are set, so an
                // on-duty admin sees the prompt hidden before the data arrives.
                onAdminRegistryList();
            }
        } else {
            ivIsPost.setVisibility(View.GONE);
            tvLocation.setText("已登记");
            llGoOnDutyEmpty.setVisibility(View.GONE);
            onAdminRegistryList();
        }
    }

    @Override
    public void onClick(View view) {
        // The login is re-read on every click so that changes saved by the gate and status
        // requests are seen right away.
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (loginBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        adminBean = loginBean.getAdmin();
        switch (view.getId()) {
            // A type 1 admin can reload the list only when isPost is 1. Other types rebuild the
            // whole header, which also decides again whether the list may load.
            case R.id.ll_empty_data://刷新
                if (adminBean.getType() == 1) {
                    if (adminBean.getIsPost() == 1) {
                        onAdminRegistryList();
                    } else {
                        ToastUtil.showToast(mContext, "当前为离岗状态不可查看登记信息，可点击右上角头像选择上岗");
                    }
                } else {
                    onUserAdminBean();
                }

                break;
            // For type 1, searching is blocked while off duty (isPost 0). The search row is
            // swapped for the input and the keyboard is raised.
            case R.id.ll_search_view:
                if (adminBean.getType() == 1) {
                    if (adminBean.getIsPost() != 0) {
                        llSearchView.setVisibility(View.GONE);
                        rlSearchView.setVisibility(View.VISIBLE);
                        showSoftInput(etSearch);
                    } else {
                        ToastUtil.showToast(mContext, "当前为离岗状态不可搜索信息，可点击右上角头像选择上岗");
                    }
                } else {
                    llSearchView.setVisibility(View.GONE);
                    rlSearchView.setVisibility(View.VISIBLE);
                    showSoftInput(etSearch);
                }
                break;
            // Clearing the text triggers afterTextChanged with an empty string, which restores the
            // full cached list before the search bar collapses.
            case R.id.iv_search_cancel:
                etSearch.setText("");
                llSearchView.setVisibility(View.VISIBLE);
                rlSearchView.setVisibility(View.GONE);
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The window token is taken from the activity's decor view, so the keyboard closes
                // whichever view currently holds focus.
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

                break;
            case R.id.rl_mine_install://我的设置
                enterActivity(MineInstallActivity.class);

                break;
            // Type 3 has no duty toggle. Type 1 must pick a gate first; onAdminGateList changes
            // the gate, and the change then sets the status to 1. Other types mark Bluetooth setup
            // as "首次", so the refresh after the status change reconnects.
            case R.id.ll_go_on_duty://上岗切换
                if (adminBean.getType() == 3) {
                } else if (adminBean.getType() == 1) {
                    onAdminGateList();
                } else {
                    ParamConstant.isPostBluetooth = "首次";
                    onAdminAdminChangeStatus("1");
                }

                break;
            // Opens the device dialog (tag "弹窗") only for types 1 and 5 on duty with Bluetooth
            // enabled. It also requires ParamConstant.BLUETOOTH to be "连接完成", so the click is
            // ignored while startTimer's 10-second scan window holds "连接中".
            case R.id.tv_location://蓝牙设置
                if (adminBean.getType() == 1 || adminBean.getType() == 5) {
                    if (adminBean.getIsPost() != 0) {
                        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            if (ParamConstant.BLUETOOTH.equals("连接完成")) {
                                Glide.with(mContext).load(R.drawable.icon_bluetooth_use).into(ivLocation);
                                onAdminBlueToothList(adminBean.getGateId(), "弹窗");
                            }
                        } else {
                            ToastUtil.showToast(mContext, "请手动开启本机蓝牙");
                        }
                    } else {
                        ToastUtil.showToast(mContext, "当前为离岗状态不可设置蓝牙，可点击右上角头像选择上岗");
                    }
                }

                break;
            // The entry barrier can be driven only while isPostBluetoothA is "蓝牙连接", which is set
            // by the "蓝牙连接完成" event for "入场". The success toast follows the send directly; no
            // reply from the device is checked here.
            case R.id.tv_in_on://入场开门
                if (ParamConstant.isPostBluetoothA.equals("蓝牙连接")) {
                    BluetoothUtils.setSendOn("入场");
                    ToastUtil.showToast(mContext, "起杆成功");
                } else {
                    ToastUtil.showToast(mContext, "请先连接蓝牙设备");
                }
                break;
            case R.id.tv_in_off://入场关门
                if (ParamConstant.isPostBluetoothA.equals("蓝牙连接")) {
                    BluetoothUtils.setSendOff("入场");
                    ToastUtil.showToast(mContext, "落杆成功");
                } else {
                    ToastUtil.showToast(mContext, "请先连接蓝牙设备");
                }
                break;
            // The exit buttons use the separate B flag, so one side can work while the other is
            // disconnected.
            case R.id.tv_out_on://出场开门
                if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                    BluetoothUtils.setSendOn("出场");
                    ToastUtil.showToast(mContext, "起杆成功");
                } else {
                    ToastUtil.showToast(mContext, "请先连接蓝牙设备");
                }
                break;
            case R.id.tv_out_off://出场关门
                if (ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                    BluetoothUtils.setSendOff("出场");
                    ToastUtil.showToast(mContext, "落杆成功");
                } else {
                    ToastUtil.showToast(mContext, "请先连接蓝牙设备");
                }
                break;
            // For admins other than type 3, the avatar opens the on/off duty sheet seeded with the
            // current isPost value.
            case R.id.civ_head_portrait:
                if (adminBean.getType() != 3) {
                    int isPost = adminBean.getIsPost();
                    BottomDialogBottom bottomDialogBottom = new BottomDialogBottom();
                    bottomDialogBottom.onUpAndOffDutyDialog(mContext, isPost);
                }
                break;
        }
    }

    /*
     * 键盘弹窗
     * */
    public void showSoftInput(EditText editText) {
        // The field is made focusable and focused first, because the input method only shows for
        // the view that has focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /*
     * 登记列表
     * */
    private void onAdminRegistryList() {
        // Requests the registry list. Each reply either fills the list or switches to the empty
        // view, depending on the code, the data and the list size.
        requestGet("admin/registryList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A non-zero code shows the server message with the empty view; a null or empty
                // list goes to onRegistryNull instead.
                RegistryBean registryBean = JSON.parseObject(result, RegistryBean.class);
                int code = registryBean.getCode();
                if (code != 0) {
                    llEmptyData.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, registryBean.getMsg());
                    return;
                }
                RegistryBean.DataBean data = registryBean.getData();
                if (data == null) {
                    onRegistryNull();
                    return;
                }
                registryList = data.getRegistryList();
                if (registryList == null) {
                    onRegistryNull();
                    return;
                }
                if (registryList.size() == 0) {
                    onRegistryNull();
                    return;
                }
                llEmptyData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // The bean parse does not keep the key order inside "tags", so the raw reply is
                // parsed again with Feature.OrderedField and each tags object is copied onto the
                // bean at the same index. The adapter shows the first tag key, so this order
                // decides which tag appears. The copy relies on the bean list and the JSON array
                // having the same length and order.
                JSONObject jsonObject = JSONObject.parseObject(result, Feature.OrderedField);
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                JSONArray registryList1 = jsonObject1.getJSONArray("registryList");
                for (int i = 0; i < registryList1.size(); i++) {
                    JSONObject tags = ((JSONObject) registryList1.get(i)).getJSONObject("tags");
                    registryList.get(i).setTags(tags);
                }

                // The adapter and layout manager are attached once. Later loads swap the data in
                // place.
                if (adapter == null) {
                    adapter = new MyRegistryAdapter(R.layout.item_home_registry_a_view, registryList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    // The full server list replaces whatever filtered view was shown. The filter
                    // is only re-applied when onScreenData runs again.
                    adapter.setNewData(registryList);
                    adapter.notifyDataSetChanged();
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

    /*
     * 暂无内容
     * */
    private void onRegistryNull() {
        // Shared by the null-data, null-list and empty-list cases, so all three look the same to
        // the user.
        llEmptyData.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ToastUtil.showToast(mContext, "暂无内容");
    }


    /* 保安 审核
     * */
    private void onExamRegistryPass(String registryId) {
        // The id is written into the shared request parameter map before the PUT.
        mapParam.put("id", registryId);
        requestPut("admin/ExamRegistryPass", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                // The analytics event is recorded for every reply, success or not.
                MobclickAgent.onEvent(mContext, "952705");
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    // The list is reloaded on failure as well, so the row's button reflects what
                    // the server now holds.
                    onAdminRegistryList();
                    return;
                }
                ToastUtil.showToast(mContext, "审核成功");

                onAdminRegistryList();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /* 放行
     * */
    private void onAdminRegistryRelease(String id, int userType) {
        // For user type 1 with the entry controller connected, the barrier is raised before and
        // independently of the server call. If the release then fails, the barrier has still
        // opened.
        if (userType == 1) {//管理员
            if (ParamConstant.isPostBluetoothA.equals("蓝牙连接")) {//起杆
                BluetoothUtils.setSendOn("入场");
            }
        }
        // The list is reloaded after any reply, so a released entry leaves the list or changes its
        // button.
        mapParam.put("id", id);
        requestPut("admin/registryRelease", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                MobclickAgent.onEvent(mContext, "952706");
                onAdminRegistryList();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /*
     * 门岗列表
     * */
    private void onAdminGateList() {
        // Fetches the gates so a type 1 admin can choose one before going on duty.
        requestGet("admin/gateList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Any failure or empty result hides the list and goes no further, so the duty
                // status is not changed.
                GateBean gateBean = JSON.parseObject(result, GateBean.class);
                if (gateBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    return;
                }
                GateBean.DataBean data = gateBean.getData();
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
                // The list view is shown again once gates exist, undoing any earlier hide.
                recyclerView.setVisibility(View.VISIBLE);
                List<GateBean.DataBean.GateListBean> gateList = data.getGateList();
                //获取登录信息
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (loginBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                LoginBean.DataBean.AdminBean adminBean = loginBean.getAdmin();
                if (adminBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                // With a single gate the switch happens at once, using that gate's id, MACs and
                // device names. With several gates a dialog is shown, with the current gateId
                // passed in. The "切换门岗" branch of onEventMainThread takes the same five values in
                // the same order.
                if (gateList.size() == 1) {
                    onAdminAdminChangeGate("" + gateList.get(0).getId(), gateList.get(0).getBluetoothInMac(), gateList.get(0).getBluetoothOutMac(), gateList.get(0).getBluetoothInName(), gateList.get(0).getBluetoothOutName());
                } else {
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onSelectGateSentryDialog(mContext, gateList, adminBean.getGateId());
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
     * Delivered on the main thread because every branch updates views. The branches are
     * independent ifs keyed on getDataA, so one event runs at most the branch whose key it
     * carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        // dataB carries the gate id; dataC to dataF carry the in MAC, out MAC, in name and out
        // name in onAdminAdminChangeGate's parameter order. An empty id stops with a toast.
        if (event != null && event.getDataA().equals("切换门岗")) {
            if (TextUtils.isEmpty(event.getDataB())) {//gateId
                ToastUtil.showToast(mContext, "切换门岗失败，请重试!");
                return;
            }
            onAdminAdminChangeGate(event.getDataB(), event.getDataC(), event.getDataD(), event.getDataE(), event.getDataF());
        }
        // dataB is the wanted isPost value. Going on duty as type 1 goes through gate selection
        // first. Any other case marks Bluetooth setup as "首次" and changes the status directly.
        if (event != null && event.getDataA().equals("切换上下岗")) {
            if (TextUtils.isEmpty(event.getDataB())) {//上下岗状态
                ToastUtil.showToast(mContext, "切换上下岗失败，请重试!");
                return;
            }
            // Reads the field adminBean, so that field must already have been loaded by
            // onUserAdminBean or onClick.
            if (event.getDataB().equals("1") && adminBean.getType() == 1) {
                onAdminGateList();
            } else {
                ParamConstant.isPostBluetooth = "首次";
                onAdminAdminChangeStatus(event.getDataB());
            }
        }
        // Opens the invitation registration mini program.
        if (event != null && event.getDataA().equals("邀约登记入口")) {
            onReleaseTenement();
        }

        // dataB "入场" marks the entry side connected; any other value marks the exit side. The
        // matching pair of buttons turns green and red to show that it is active.
        if (event != null && event.getDataA().equals("蓝牙连接完成")) {
            if (event.getDataB().equals("入场")) {
                ParamConstant.isPostBluetoothA = "蓝牙连接";
                tvInOn.setBackgroundResource(R.drawable.button_home_bluetooth_green);
                tvInOff.setBackgroundResource(R.drawable.button_home_bluetooth_red);
            } else {
                ParamConstant.isPostBluetoothB = "蓝牙连接";
                tvOutOn.setBackgroundResource(R.drawable.button_home_bluetooth_green);
                tvOutOff.setBackgroundResource(R.drawable.button_home_bluetooth_red);
            }
            //全部连接完成
            if (ParamConstant.isPostBluetoothA.equals("蓝牙连接") && ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                //清除闪动
                AlphaAnimationUtil.stopFlick(ivLocation);
                // Only when both sides report connected are the flicker stopped, the icon set, the
                // countdown cancelled (which also sets BLUETOOTH back to "连接完成") and the BLE scan
                // stopped. With only one side connected, the timer runs to its end and onFinish
                // sets the icon.
                Glide.with(mContext).load(R.drawable.icon_bluetooth_use).into(ivLocation);
//              取消倒计时，终止重新扫描
                cancelTimer();
                // Stops the BLE scan, since both sides are already connected.
                BleManager.getInstance().cancelScan();
            }
        }

        // A disconnect greys the matching pair of buttons and clears that side's flag, so their
        // clicks report "请先连接蓝牙设备".
        if (event != null && event.getDataA().equals("蓝牙连接中断")) {
            if (event.getDataB().equals("入场")) {
                ParamConstant.isPostBluetoothA = "蓝牙断开";
                tvInOn.setBackgroundResource(R.drawable.button_home_bluetooth_gray);
                tvInOff.setBackgroundResource(R.drawable.button_home_bluetooth_gray);
            } else {
                ParamConstant.isPostBluetoothB = "蓝牙断开";
                tvOutOn.setBackgroundResource(R.drawable.button_home_bluetooth_gray);
                tvOutOff.setBackgroundResource(R.drawable.button_home_bluetooth_gray);
            }
            //全部断开
            if (ParamConstant.isPostBluetoothA.equals("蓝牙断开") && ParamConstant.isPostBluetoothB.equals("蓝牙断开")) {
                // The off icon is shown only when both flags read "蓝牙断开". A single drop keeps the
                // in-use icon.
                Glide.with(mContext).load(R.drawable.icon_bluetooth_use_off).into(ivLocation);
            }
        }

        // Automatic release goes through the server, with user type 1, only when the entry side is
        // connected, so the barrier rises as well. Without the connection the list is just
        // refreshed.
        if (event != null && event.getDataA().equals("自动放行")) {
            String id = event.getDataB();
            // Checks only the entry side flag, isPostBluetoothA.
            if (ParamConstant.isPostBluetoothA.equals("蓝牙连接")) {
                onAdminRegistryRelease(id, 1);
            } else {
                onAdminRegistryList();
            }
        }
    }

    /*
     * 邀约登记入口
     * */
    private void onReleaseTenement() {
        // A missing login record sends the user back to login, as elsewhere, before any WeChat
        // call is made.
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (loginBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        // Builds the WeChat API object and a launch request for a mini program identified by the
        // userName field.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        // Sets the mini program to open.
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        LoginBean.DataBean.AdminBean admin = loginBean.getAdmin();
        // The district detail supplies the cover image passed to the mini program page.
        LoginBean.DataBean.DistrictDetailBean districtDetail = loginBean.getDistrictDetail();
        // The page path carries districtId, districtName and imageUrl as query parameters, built
        // by plain string concatenation.
        req.path = "pages/ShareRegistration2/ShareRegistration2?districtId=" + admin.getDistrictId()
                + "&districtName=" + admin.getDistrictName()
                + "&imageUrl=" + districtDetail.getCoverUrl();

        // Opens the release build of the mini program rather than a development or trial build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // Hands the request to WeChat, which opens the mini program.
        api.sendReq(req);
    }

    /*
     * 切换门岗
     * */
    private void onAdminAdminChangeGate(String gateId, String bluetoothInMac, String bluetoothOutMac, String bluetoothInName, String bluetoothOutName) {
        // The chosen gate id goes into the shared parameter map for the PUT.
        mapParam.put("id", gateId);
        requestPut("admin/adminChangeGate", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // A non-zero code or a null payload returns silently, leaving the stored gate
                // unchanged.
                AdminChangeGateBean changeGateBean = JSON.parseObject(result, AdminChangeGateBean.class);
                if (changeGateBean.getCode() != 0) return;
                if (changeGateBean.getData() == null) return;
                //获取登录信息
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                // The new gate id and name are written into the stored login record and saved, so
                // every later read of "loginBean" sees the new gate.
                AdminChangeGateBean.DataBean.AdminBean admin = changeGateBean.getData().getAdmin();
                // Sets the gate id from the server reply.
                loginBean.getAdmin().setGateId(admin.getGateId());//门岗id
                loginBean.getAdmin().setGateName(admin.getGateName());//门岗名称
                // Saves the updated login record back to SPUtil.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                tvLocation.setText(admin.getGateName());
                // Any existing Bluetooth session is torn down before the new gate's devices are
                // loaded. Only the field's non-null state is checked; the call itself is static.
                if (bluetoothUtils != null) {
                    BluetoothUtils.onBluetoothDisable();
                }

                //切换门岗后，蓝牙列表
                ParamConstant.isPostBluetooth = "完成";
                // The setup flag is set to "完成" first, so the onUserAdminBean run after the status
                // change does not request the devices a second time. The gate id must be numeric,
                // because Integer.parseInt throws otherwise. The new gate's devices are then
                // loaded with "zl", and the status is set to on duty.
                int gateIdData = Integer.parseInt(gateId);
                // Loads the new gate's devices with the "zl" tag.
                onAdminBlueToothList(gateIdData, "zl");
                //上岗，更改状态
                onAdminAdminChangeStatus("1");
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /*
     * 上下岗切换
     * */
    private void onAdminAdminChangeStatus(String isPost) {
        // isPost is "0" for off duty or "1" for on duty, as the field comment in onUserAdminBean
        // states.
        mapParam.put("isPost", isPost);
        requestPut("admin/adminChangeStatus", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // A non-zero code shows the server message. A null payload returns without a
                // message.
                AdminChangeStatusBean changeStatusBean = JSON.parseObject(result, AdminChangeStatusBean.class);
                if (changeStatusBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, changeStatusBean.getMsg());
                    return;
                }
                if (changeStatusBean.getData() == null) return;
                //获取登录信息
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                AdminChangeStatusBean.DataBean.AdminBean admin = changeStatusBean.getData().getAdmin();
                // Only isPost is copied into the stored login record. The header is then rebuilt
                // from that record.
                loginBean.getAdmin().setIsPost(admin.getIsPost());
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                // Going off duty tears down any Bluetooth session, so the barrier buttons cannot
                // be used while off duty.
                if (isPost.equals("0")) {
                    if (bluetoothUtils != null) {
                        BluetoothUtils.onBluetoothDisable();
                    }
                    Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivIsPost);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivIsPost);

                }
                // Rebuilds the header and list from the updated record. If the caller set the "首次"
                // flag, this run also starts Bluetooth setup.
                onUserAdminBean();
                //通知更新上下岗状态
                EventBus.getDefault().post(new AnyEventType("首页切换上下岗"));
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
        // Unregistering in onDestroy matches the registration in initView, so the fragment no
        // longer receives events once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit re-filters the cached list. The server is not queried.
        search = etSearch.getText().toString().trim();
        onScreenData(search);
    }

    /**
     * 隐藏不需要的信息
     */
    private void onScreenData(String search) {
        // The filtered list is cleared first, so each pass starts from nothing. Nothing is shown
        // until the adapter exists and the cached list is non-empty.
        unionListBeanList.clear();
        if (adapter == null) {
            return;
        }
        // With an empty cached list there is nothing to filter, so the filtered list stays
        // cleared.
        if (registryList.size() == 0) {
            return;
        }
        // Each entry is tested against the name passed through FormatUtil.retainedDigitString
        // first, then against the mobile number. Name hits get order "0" and mobile-only hits get
        // "1". An empty search matches every name, so the full list comes back, all with order
        // "0".
        for (RegistryBean.DataBean.RegistryListBean registryListBean : registryList) {
            String name = registryListBean.getName();//姓名
            String mobile = registryListBean.getMobile();//手机号
            // Uses the name as transformed by FormatUtil.retainedDigitString for the match.
            String replaceAll = FormatUtil.retainedDigitString(name);
            // A name match wins, so an entry that matches both name and mobile is counted once, as
            // a name hit.
            if (replaceAll.contains(search)) {
                registryListBean.setOrder("0");
                unionListBeanList.add(registryListBean);
            } else if (mobile.contains(search)) {
                // setOrder changes the shared beans in registryList itself, not copies.
                registryListBean.setOrder("1");
                unionListBeanList.add(registryListBean);
            }
        }
        //对list的进行排序
        Collections.sort(unionListBeanList, new MapComparator());
        // Name hits sort before mobile hits. Collections.sort is stable, so the server order is
        // kept within each group. For example, with search "138", a mobile-only hit placed before
        // a name hit in the server list ends up after it.
        adapter.setNewData(unionListBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Compares the order strings set by onScreenData. Because the values are "0" and "1", string
     * order matches numeric order.
     */
    class MapComparator implements Comparator<RegistryBean.DataBean.RegistryListBean> {
        @Override
        public int compare(RegistryBean.DataBean.RegistryListBean lhs, RegistryBean.DataBean.RegistryListBean rhs) {
            // Ascending order puts "0" (name hits) before "1" (mobile hits).
            return lhs.getOrder().compareTo(rhs.getOrder());
        }
    }

    /**
     * 登记列表
     */
    private class MyRegistryAdapter extends BaseItemDraggableAdapter<RegistryBean.DataBean.RegistryListBean, BaseViewHolder> {

        /**
         * Rows use the layout passed in; the data is replaced later through setNewData.
         */
        public MyRegistryAdapter(int layoutResId, List<RegistryBean.DataBean.RegistryListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, RegistryBean.DataBean.RegistryListBean data) {
            // Collects only the tag keys, in the server order kept by the ordered re-parse. The
            // values are ignored.
            ArrayList<String> arrayList = new ArrayList<>();
            // Reads the tags that onAdminRegistryList copied onto each bean.
            for (Map.Entry<String, Object> entry : data.getTags().entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                arrayList.add(key);
            }
            // The whole row opens the detail screen.
            LinearLayout llRegisterItem = holder.getView(R.id.ll_register_item);//整个item
            // Builds the detail screen's bundle when the row is tapped.
            llRegisterItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the row's fields into a serializable Registry in the order its
                    // constructor expects; numeric values are turned into strings with "". The
                    // name is passed in two consecutive positions.
                    Registry registry = new Registry("" + data.getId(), data.getCreateType(), data.getName(),
                            data.getName(), data.getMobile(), data.getAddress(),
                            data.getReason(), data.getType(), "" + data.getRegHistoryNum(), data.getCreateName(),
                            data.getReleaseName(), data.getReleaseTime(), data.getUserType(), "" + data.getStatus(),
                            data.getExamName(), data.getBuilding(), data.getUnit(), data.getFloor(), data.getRoom(), data.getDepartment(),
                            data.getRemark(), data.getIdNumber(), data.getVisitPerson());
                    // The tag keys travel with the record to the detail screen.
                    registry.setArrayList(arrayList);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("registry", registry);
                    // Opens the undone-registration detail screen with the record in the bundle.
                    enterActivity(bundle, RegistrationDetailsUndoneActivity.class);
                }
            });
            TextView tvRegistryCreationTime = holder.getView(R.id.tv_registry_creation_time);//登记时间
            // If the creation time cannot be parsed, time stays 0 and FormatUtil.format(0) is
            // displayed.
            long time = 0;
            try {
                // Converts the creation date string to a timestamp string, then parses it to a
                // long.
                time = Long.parseLong(FormatUtil.dateToStamp(data.getCreateTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Shows the formatted creation time.
            tvRegistryCreationTime.setText(FormatUtil.format(time));
            MyTextView tvRegistryName = holder.getView(R.id.tv_registry_name);//姓名
            tvRegistryName.setText(data.getName());
            // Highlights the current search text inside the name. The mobile number is treated the
            // same way below.
            tvRegistryName.setSpecifiedTextsColor(data.getName(), search);

            // Shows the registration type text.
            TextView tvRegistryType = holder.getView(R.id.tv_registry_type);//登记类型
            tvRegistryType.setText(data.getType());
            // The badge colour is picked by substring: "单次" gets orange, "夜间" gets red, and
            // anything else gets the default colours.
            if (data.getType().contains("单次")) {
                tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorEE8210));
                tvRegistryType.setBackgroundResource(R.drawable.button_light_orange_five_button);
            } else if (data.getType().contains("夜间")) {
                tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                tvRegistryType.setBackgroundResource(R.drawable.button_light_red_a_five_button);
            } else {
                tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorF87B59));
                tvRegistryType.setBackgroundResource(R.drawable.button_ffeee9_five_button);
            }

            MyTextView tvRegistryMobile = holder.getView(R.id.tv_registry_mobile);//电话号码
            tvRegistryMobile.setText(data.getMobile());
            tvRegistryMobile.setSpecifiedTextsColor(data.getMobile(), search);
            TextView tvRegistryAddressReason = holder.getView(R.id.tv_registry_address_reason);//地址、事由
            // Four cases: both address and reason empty hides the line; only one present shows it
            // alone; both present are joined with four spaces.
            if (TextUtils.isEmpty(data.getAddress()) && TextUtils.isEmpty(data.getReason())) {
                tvRegistryAddressReason.setVisibility(View.GONE); //隐藏控件
            } else if (TextUtils.isEmpty(data.getAddress())) {
                tvRegistryAddressReason.setText(data.getReason());
                tvRegistryAddressReason.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(data.getReason())) {
                tvRegistryAddressReason.setText(data.getAddress());
                tvRegistryAddressReason.setVisibility(View.VISIBLE);
            } else {
                tvRegistryAddressReason.setText(data.getAddress() + "    " + data.getReason());
                tvRegistryAddressReason.setVisibility(View.VISIBLE);
            }
            //放行/审核按钮
            TextView tvRegistryDischarged = holder.getView(R.id.tv_registry_discharged_home);
            // Statuses other than 0 and 2 hide the button, so no action is offered for them.
            int status = data.getStatus();
            // Sets visibility in both directions, so a recycled row never keeps the previous row's
            // button.
            tvRegistryDischarged.setVisibility(status == 0 || status == 2 ? View.VISIBLE : View.GONE);
            // Status 0: types 1, 3 and 5 get the active "放行" button; any other type gets the "待放行"
            // label, which only shows "无法操作" when tapped.
            if (status == 0) {
                if (adminBean.getType() != 1 && adminBean.getType() != 5 && adminBean.getType() != 3) {
                    tvRegistryDischarged.setText("待放行");
                    tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvRegistryDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                    tvRegistryDischarged.setTextSize(15);
                } else {
                    tvRegistryDischarged.setText("放行");
                    tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                    tvRegistryDischarged.setBackgroundResource(R.drawable.button_light_blue_five_button);
                    tvRegistryDischarged.setTextSize(18);
                }
            } else if (status == 2) {//审核
                // Status 2: types 1 and 5 get the "待审核" label, and other types get the active "审核"
                // button. For example, a type 5 admin on a status 2 row sees "待审核".
                if (adminBean.getType() == 1 || adminBean.getType() == 5) {
                    tvRegistryDischarged.setText("待审核");
                    tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                    tvRegistryDischarged.setBackgroundResource(R.drawable.button_dddd_blue_five_button);
                    tvRegistryDischarged.setTextSize(15);
                } else {
                    tvRegistryDischarged.setText("审核");
                    tvRegistryDischarged.setTextColor(mContext.getResources().getColor(R.color.color56CA1E));
                    tvRegistryDischarged.setBackgroundResource(R.drawable.button_light_pass_five_button);
                    tvRegistryDischarged.setTextSize(18);
                }
            }
            // The click handler routes by the button's current text, so the labels set above
            // decide which action runs.
            tvRegistryDischarged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping either waiting label shows "无法操作" and refreshes the list instead of
                    // acting.
                    if (tvRegistryDischarged.getText().toString().equals("待审核")) {
                        ToastUtil.showToast(mContext, "无法操作");
                        onAdminRegistryList();
                        return;
                    }
                    if (tvRegistryDischarged.getText().toString().equals("待放行")) {
                        ToastUtil.showToast(mContext, "无法操作");
                        onAdminRegistryList();
                        return;
                    }
                    // The button shrinks to zero and back over 300 ms. The animation runs
                    // alongside the request that follows.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f, 1f);
                    scaleX.setDuration(300);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 0f, 1f);
                    scaleY.setDuration(300);
                    AnimatorSet scaleSet = new AnimatorSet();
                    scaleSet.playTogether(scaleX, scaleY);
                    scaleSet.start();

                    // "审核" sends approval; "放行" goes to one of the release paths.
                    if (tvRegistryDischarged.getText().toString().equals("审核")) {
                        onExamRegistryPass(data.getId() + "");
                    } else if (tvRegistryDischarged.getText().toString().equals("放行")) {
                        // Creation types 2 and 3 release directly. User type 1 with any other
                        // creation type depends on the district's maxCar: 0 releases directly, and
                        // any other value first checks the vehicle count. All remaining cases
                        // release directly.
                        if (data.getCreateType() == 2 || data.getCreateType() == 3) {
                            //直接走放行流程
                            onAdminRegistryRelease("" + data.getId(), data.getUserType());
                        } else if (data.getUserType() == 1) {
                            //获取当前小区最大车辆信息
                            LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                            // A missing login record sends the user back to login, as elsewhere.
                            if (loginBean == null) {
                                SPUtil.saveData(mContext, "TOKEN", "");
                                SPUtil.saveData(mContext, "loginBean", "");
                                exit();
                                enterActivity(LoginWeChatActivity.class);
                                return;
                            }
                            // A maxCar of 0 means no vehicle limit is checked.
                            if (loginBean.getDistrictDetail().getMaxCar() == 0) {//不用验证车辆
                                onAdminRegistryRelease(data.getId() + "", data.getUserType());
                            } else {//需要验证车辆
                                onDistrictMaxCarCheck(data.getId() + "", data.getUserType());
                            }
                        } else {
                            onAdminRegistryRelease(data.getId() + "", data.getUserType());
                        }
                    }
                }
            });

            // Creation types 2 and 3 share one icon; type 1 has its own; any other value falls
            // back to the type 4 icon.
            ImageView ivRegistryCreateType = holder.getView(R.id.iv_registry_create_type);//创建方式
            if (data.getCreateType() == 1) {
                Glide.with(mContext).load(R.drawable.icon_create_type_1).into(ivRegistryCreateType);
            } else if (data.getCreateType() == 2) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivRegistryCreateType);
            } else if (data.getCreateType() == 3) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivRegistryCreateType);
            } else {
                Glide.with(mContext).load(R.drawable.icon_create_type_4).into(ivRegistryCreateType);
            }
            TextView tvVisitorMarkerA = holder.getView(R.id.tv_visitor_marker);
            TextView tvVisitorMarkerB = holder.getView(R.id.tv_visitor_marker_b);
            TextView tvVisitorMarkerC = holder.getView(R.id.tv_visitor_marker_c);
            // A history count of 0 shows the first-visit label; otherwise the count is shown.
            if (data.getRegHistoryNum() == 0) {
                tvVisitorMarkerA.setText("首次来访");
            } else {
                tvVisitorMarkerA.setText("历史来访:" + data.getRegHistoryNum());
            }
            // With two or more tags, the first key goes in marker B and marker C is also made
            // visible (its text is not set here). With one tag only B shows, and with none both
            // are hidden.
            if (arrayList.size() > 1) {
                tvVisitorMarkerB.setText(arrayList.get(0));
                tvVisitorMarkerB.setVisibility(View.VISIBLE);
                tvVisitorMarkerC.setVisibility(View.VISIBLE);
            } else if (arrayList.size() == 1) {
                tvVisitorMarkerB.setText(arrayList.get(0));
                tvVisitorMarkerB.setVisibility(View.VISIBLE);
                tvVisitorMarkerC.setVisibility(View.GONE);
            } else {
                tvVisitorMarkerB.setVisibility(View.GONE);
                tvVisitorMarkerC.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 倒计时10秒
     */
    public void onTimer() {
        // 10000 ms in total with 1000 ms ticks. The ticks do nothing, so only the finish matters.
        downTimer = new CountDownTimerUtil(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            // Runs when the scan window ends.
            @Override
            public void onFinish() {
                //清除闪动
                AlphaAnimationUtil.stopFlick(ivLocation);
                // Ends the scan window: the connection flag goes back to "连接完成", which lets the
                // Bluetooth settings click work again.
                ParamConstant.BLUETOOTH = "连接完成";
                // The icon reflects whether at least one side, entry or exit, connected during the
                // window.
                if (ParamConstant.isPostBluetoothA.equals("蓝牙连接") || ParamConstant.isPostBluetoothB.equals("蓝牙连接")) {
                    Glide.with(mContext).load(R.drawable.icon_bluetooth_use).into(ivLocation);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_bluetooth_use_off).into(ivLocation);
                }
            }
        };
    }

    //开启倒计时
    public void startTimer() {
        // Starts the countdown only when it was built by onTimer.
        if (downTimer != null) {
            downTimer.start();
        }
        // "连接中" blocks the tv_location click until the timer finishes or is cancelled.
        ParamConstant.BLUETOOTH = "连接中";
    }

    //取消倒计时
    public void cancelTimer() {
        // Cancels the countdown when it exists.
        if (downTimer != null) {
            downTimer.cancel();
        }
        // Setting "连接完成" here means an early cancel (both sides connected) unblocks the settings
        // click just as the timer's finish would.
        ParamConstant.BLUETOOTH = "连接完成";
    }

    //取消/恢复倒计时
    public void pause(Boolean pause) {
        // Delegates pausing and resuming to the countdown utility when it exists.
        if (downTimer != null) {
            downTimer.pause(pause);
        }
    }

    /*
     *蓝牙设备列表
     * */
    private void onAdminBlueToothList(int gateIds, String tag) {
        // Uses the same gate list endpoint as gate selection. The tag decides which devices are
        // collected and how the connection is made.
        requestGet("admin/gateList", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Returns silently, or with a toast for a non-zero code, when no gates come back,
                // so no Bluetooth work starts.
                GateBean gateBean = JSON.parseObject(result, GateBean.class);
                if (gateBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    return;
                }
                GateBean.DataBean data = gateBean.getData();
                if (data == null) return;
                if (data.getGateList() == null) return;
                if (data.getGateList().size() == 0) return;
                List<GateBean.DataBean.GateListBean> gateList = data.getGateList();
                if (gateList.size() == 0) return;
                //获取登录信息
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (loginBean == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                // The district detail holds the switches that decide whether the barrier panels
                // are shown.
                LoginBean.DataBean.DistrictDetailBean districtDetail = loginBean.getDistrictDetail();
                // "zl" uses only the gate whose id equals gateIds. If no gate matches, nothing
                // happens.
                if (tag.equals("zl")) {//直连权限检测
                    // Looks for the gate whose id equals gateIds.
                    for (GateBean.DataBean.GateListBean gateListBean : gateList) {
                        if (gateListBean.getId() == gateIds) {
                            String blueToothInMac = gateListBean.getBluetoothInMac();
                            String blueToothOutMac = gateListBean.getBluetoothOutMac();
                            // A gate with neither MAC hides both barrier panels and stops.
                            if (TextUtils.isEmpty(blueToothInMac) && TextUtils.isEmpty(blueToothOutMac)) {
                                llIn.setVisibility(View.GONE);
                                llOut.setVisibility(View.GONE);
                                return;
                            }
                            // Only non-empty MACs become devices, each labelled "入场" or "出场" and
                            // named after the gate. For example, a gate with only an in MAC yields
                            // one entry-side device.
                            ArrayList<BlueToothManageBean> arrayList = new ArrayList<>();
                            if (!TextUtils.isEmpty(blueToothInMac))
                                arrayList.add(new BlueToothManageBean("入场", blueToothInMac, gateListBean.getName() + "入口蓝牙设备"));
                            if (!TextUtils.isEmpty(blueToothOutMac))
                                arrayList.add(new BlueToothManageBean("出场", blueToothOutMac, gateListBean.getName() + "出口蓝牙设备"));

                            if (arrayList.size() == 0) {
                                llIn.setVisibility(View.GONE);
                                llOut.setVisibility(View.GONE);
                                return;
                            }
                            // Each panel is shown only when its district switch is "1". Otherwise
                            // it keeps its current visibility.
                            if (districtDetail.getFastOpenSwitchIn().equals("1"))
                                llIn.setVisibility(View.VISIBLE);
                            if (districtDetail.getFastOpenSwitchOut().equals("1"))
                                llOut.setVisibility(View.VISIBLE);
                            //蓝牙设备权限检查
                            onBluetoothPermission("zl", arrayList);
                            break;
                        }
                    }
                } else if (tag.equals("zx")) {
                    // "zx" gathers every gate's non-empty MACs into one list. For example, two
                    // gates with both MACs yield four devices.
                    ArrayList<BlueToothManageBean> arrayList = new ArrayList<>();
                    for (GateBean.DataBean.GateListBean gateListBean : gateList) {
                        String blueToothInMac = gateListBean.getBluetoothInMac();
                        String blueToothOutMac = gateListBean.getBluetoothOutMac();
                        if (!TextUtils.isEmpty(blueToothInMac))
                            arrayList.add(new BlueToothManageBean("入场", blueToothInMac, gateListBean.getName() + "入口蓝牙设备"));
                        if (!TextUtils.isEmpty(blueToothOutMac))
                            arrayList.add(new BlueToothManageBean("出场", blueToothOutMac, gateListBean.getName() + "出口蓝牙设备"));
                    }

                    // With no devices at all, both panels are hidden and no Bluetooth work starts.
                    if (arrayList.size() == 0) {
                        llIn.setVisibility(View.GONE);
                        llOut.setVisibility(View.GONE);
                        return;
                    }
                    // Uses the same district switches as the "zl" branch to show each panel.
                    if (districtDetail.getFastOpenSwitchIn().equals("1"))
                        llIn.setVisibility(View.VISIBLE);
                    if (districtDetail.getFastOpenSwitchOut().equals("1"))
                        llOut.setVisibility(View.VISIBLE);

                    //蓝牙设备权限检查
                    onBluetoothPermission("zx", arrayList);
                } else {
                    // Any other tag, such as "弹窗" from the settings click, builds the device list
                    // for the dialog and passes it on with tag "tc". Panel visibility is not
                    // changed on this path.
                    ArrayList<BlueToothManageBean> arrayList = new ArrayList<>();
                    for (GateBean.DataBean.GateListBean gateListBean : gateList) {
                        // Type 1 takes only its own gate. Both entries are added once either MAC
                        // is present, so one of them can carry an empty MAC.
                        if (adminBean.getType() == 1) {
                            if (gateListBean.getId() == gateIds) {
                                String blueToothInMac = gateListBean.getBluetoothInMac();
                                String blueToothOutMac = gateListBean.getBluetoothOutMac();
                                if (TextUtils.isEmpty(blueToothInMac) && TextUtils.isEmpty(blueToothOutMac)) {
                                    return;
                                }
                                // Adds the entry and exit devices for the matched gate.
                                arrayList.add(new BlueToothManageBean("入场", blueToothInMac, gateListBean.getName() + "入口蓝牙设备"));
                                arrayList.add(new BlueToothManageBean("出场", blueToothOutMac, gateListBean.getName() + "出口蓝牙设备"));
                                break;
                            }
                        } else {
                            // Other types collect every gate's non-empty MACs, as in the "zx"
                            // branch.
                            String blueToothInMac = gateListBean.getBluetoothInMac();
                            String blueToothOutMac = gateListBean.getBluetoothOutMac();
                            if (!TextUtils.isEmpty(blueToothInMac))
                                arrayList.add(new BlueToothManageBean("入场", blueToothInMac, gateListBean.getName() + "入口蓝牙设备"));
                            if (!TextUtils.isEmpty(blueToothOutMac))
                                arrayList.add(new BlueToothManageBean("出场", blueToothOutMac, gateListBean.getName() + "出口蓝牙设备"));
                        }
                    }
                    //蓝牙设备权限检查
                    onBluetoothPermission("tc", arrayList);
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
     * Holds the last BluetoothUtils created with a device list. Elsewhere it is only tested for
     * null before the static disable call.
     */
    BluetoothUtils bluetoothUtils = null;

    /**
     * Asks for the Bluetooth and related permissions, then starts the connection mode chosen by
     * tag.
     */
    private void onBluetoothPermission(String tag, ArrayList<BlueToothManageBean> arrayList) {
        // Android 12 (API 31, S) and later also need the BLUETOOTH_CONNECT and BLUETOOTH_SCAN
        // runtime permissions. Apart from the permission list, the two branches are identical.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.BLUETOOTH
                            , Manifest.permission.BLUETOOTH_ADMIN
                            , Manifest.permission.WRITE_SETTINGS
                            , Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.ACCESS_COARSE_LOCATION
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.BLUETOOTH_CONNECT
                            , Manifest.permission.BLUETOOTH_SCAN)
                    .build(), new AcpListener() {
                @Override
                public void onGranted() {
                    // Once the permissions are granted, the flag is reset to "连接完成" before any
                    // scan starts.
                    ParamConstant.BLUETOOTH = "连接完成";
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    // If the adapter is off, it is switched on and BluetoothUtils is built without
                    // the device list. The connection for these devices is not started on this
                    // path.
                    if (!bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.enable();
                        // Creates BluetoothUtils without a device list.
                        new BluetoothUtils(mContext);
                    } else {
                        // The "zl" and "zx" modes start the flashing icon and the 10-second
                        // window. The dialog mode does not.
                        if (tag.equals("zl") || tag.equals("zx")) {
                            ToastUtil.showToast(mContext, "开始连接蓝牙设备");
                            Glide.with(mContext).load(R.drawable.icon_bluetooth_use_off).into(ivLocation);
                            AlphaAnimationUtil.startFlick(ivLocation);
                            startTimer();
                        }
                        // The tag picks the BluetoothUtils constructor: direct connect, automatic
                        // reconnect, or a dialog anchored to ivLocation.
                        if (tag.equals("zl")) {//直连
                            bluetoothUtils = new BluetoothUtils(mContext, "直连", arrayList);
                        } else if (tag.equals("zx")) {//自动重连
                            bluetoothUtils = new BluetoothUtils(mContext, arrayList);
                        } else {//开启弹窗
                            bluetoothUtils = new BluetoothUtils(mContext, arrayList, "弹窗", ivLocation);
                        }
                    }
                }

                @Override
                public void onDenied(List<String> permissions) {
                    // A denial only shows a toast. The flags and UI are left as they are.
                    ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                }
            });
        } else {
            // Below API 31, the request omits BLUETOOTH_CONNECT and BLUETOOTH_SCAN; everything
            // else matches the branch above.
            Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.BLUETOOTH
                            , Manifest.permission.BLUETOOTH_ADMIN
                            , Manifest.permission.WRITE_SETTINGS
                            , Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.ACCESS_COARSE_LOCATION
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_EXTERNAL_STORAGE)
                    .build(), new AcpListener() {
                @Override
                public void onGranted() {
                    ParamConstant.BLUETOOTH = "连接完成";
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (!bluetoothAdapter.isEnabled()) {
                        bluetoothAdapter.enable();
                        new BluetoothUtils(mContext);
                    } else {
                        if (tag.equals("zl") || tag.equals("zx")) {
                            ToastUtil.showToast(mContext, "开始连接蓝牙设备");
                            Glide.with(mContext).load(R.drawable.icon_bluetooth_use_off).into(ivLocation);
                            AlphaAnimationUtil.startFlick(ivLocation);
                            startTimer();
                        }
                        if (tag.equals("zl")) {//直连
                            bluetoothUtils = new BluetoothUtils(mContext, "直连", arrayList);
                        } else if (tag.equals("zx")) {//自动重连
                            bluetoothUtils = new BluetoothUtils(mContext, arrayList);
                        } else {//开启弹窗
                            bluetoothUtils = new BluetoothUtils(mContext, arrayList, "弹窗", ivLocation);
                        }
                    }
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行此功能");
                }
            });
        }
    }

    /*
     *  放行最大车辆比较
     * */
    private void onDistrictMaxCarCheck(String registryId, int user_Type) {
        // Asks the server for the district's current and maximum visitor vehicle counts before
        // releasing a user type 1 entry.
        requestGet("admin/districtMaxCarCheck", mapParam, false, new RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                //如果小于最大车辆则不需要提示，直接放行
                DistrictMaxCarCheckBean districtMaxCarCheckBean = JSON.parseObject(result, DistrictMaxCarCheckBean.class);
                // A non-zero code shows a toast and stops before data is read.
                if (districtMaxCarCheckBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, districtMaxCarCheckBean.getMsg());
                    return;
                }
                // Reads the current and maximum vehicle counts from the reply.
                DistrictMaxCarCheckBean.DataBean data = districtMaxCarCheckBean.getData();
                // Releases directly only while currentCar is strictly below maxCar. For example,
                // 20 of 20 shows the over-limit prompt.
                if (data.getCurrentCar() < data.getMaxCar()) {
                    onAdminRegistryRelease(registryId, user_Type);
                } else {
                    // The prompt reuses the center dialog held by the fragment. The click listener
                    // goes on the view onPromptDialog returns, which lets the guard release
                    // anyway.
                    bottomDialogCenter.onPromptDialog("温馨提示",
                            "场内访客车辆已超限", "我知道了", "继续放行",
                            mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the release request is sent.
                            bottomDialogCenter.bottomDialog.dismiss();
                            onAdminRegistryRelease(registryId, user_Type);
                        }
                    });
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
}
