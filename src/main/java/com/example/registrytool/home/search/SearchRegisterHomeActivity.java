/*
 * Search screen over the signed-in administrator's registry records: it loads the full list from
 * admin/registryList, then filters that list locally as the user types. onCreate binds views, sets
 * up pull-to-refresh and reads the saved login data, opening LoginWeChatActivity when none is
 * stored. afterTextChanged drives onScreenData, which tags name matches and mobile matches with an
 * order value and sorts them so name matches come first. Each row's status button sends a PUT to
 * admin/ExamRegistryPass or admin/registryRelease, and both requests reload the list on success.
 */
package com.example.registrytool.home.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.RegistryBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.login.LoginWeChatActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchRegisterHomeActivity extends BaseMapActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search_cancel)
    TextView tvSearchCancel;
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Read in the row binder, where an admin type of 1 turns status-2 records into an inactive
     * "待审核" button.
     */
    private LoginBean.DataBean.AdminBean adminBean;//登陆用户数据
    private MyAdapter adapter;
    /**
     * Filtered results for the current query; cleared and rebuilt on every non-empty search and on
     * refresh.
     */
    private List<RegistryBean.DataBean.RegistryListBean> unionListBeanList = new ArrayList<>();
    /**
     * Full list from the last successful load; the source for filtering and what the screen falls
     * back to when the query is empty.
     */
    private List<RegistryBean.DataBean.RegistryListBean> unionLists;
    /**
     * Current trimmed query, passed to each row so matching parts of the name and mobile are
     * highlighted.
     */
    private String search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_register);
        ButterKnife.bind(this);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        tvSearchCancel.setOnClickListener(this);

        etSearch.addTextChangedListener(this);
        etSearch.setFocusable(true);
        etSearch.setFocusableInTouchMode(true);
        etSearch.requestFocus();

        /**
         * 软键盘始终显示
         */
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        /*swipe_refresh_layout*/
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        // Refresh closes the spinner at once and does not wait for the request. Clearing the text
        // fires afterTextChanged with an empty query, which shows the whole list again before the
        // reload finishes.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                etSearch.setText("");
                unionListBeanList.clear();
                onAdminRegistryList();
            }
        });
        // No paging exists, so load-more only dismisses its footer.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });

        // Saved login JSON decides the route: if it is missing or does not parse, the token and
        // login data are wiped and the user is sent to LoginWeChatActivity.
        LoginBean.DataBean dataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (dataBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
        } else {
            // The admin must be stored before the first load, because rows read it while they are
            // bound.
            adminBean = dataBean.getAdmin();
            onAdminRegistryList();
            MobclickAgent.onEvent(mContext, "952711");
        }
    }

    private void onAdminRegistryList() {
        // Sends the inherited mapParam without a progress dialog; every callback except onSuccess
        // is left empty.
        requestGet("admin/registryList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                RegistryBean registryBean = JSON.parseObject(result, RegistryBean.class);
                // A non-zero code hides the list and shows the server message, leaving unionLists
                // as it was.
                if (registryBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, registryBean.getMsg());
                    return;
                }
                RegistryBean.DataBean dataBean = registryBean.getData();
                if (dataBean == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                // The field is replaced before the null and empty checks, so a failed or empty
                // load also empties the data used for filtering.
                unionLists = dataBean.getRegistryList();
                if (unionLists == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }

                if (!(unionLists.size() == 0)) {
                    recyclerView.setVisibility(View.VISIBLE);

                    /*解决 fastjson 解析json字符串时自动排序 问题*/
                    JSONObject jsonObject = JSONObject.parseObject(result, Feature.OrderedField);
                    // The list is parsed again with OrderedField so each record's "tags" object
                    // keeps its server key order; rows later show the first tag key.
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = data.getJSONArray("registryList");
                    // Tags are matched by index, so the JSON registryList array and the parsed
                    // list must line up one to one.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject getJSONObject = (JSONObject) jsonArray.get(i);
                        JSONObject tags = getJSONObject.getJSONObject("tags");
                        unionLists.get(i).setTags(tags);
                    }

                    // The adapter and layout manager are created on the first non-empty load only;
                    // later loads swap in the new list.
                    if (adapter == null) {
                        adapter = new MyAdapter(R.layout.item_home_registry_view, unionLists);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setNewData(unionLists);
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Uses the field's current text rather than s, trimmed, so a query of spaces counts as empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        search = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(search)) {
            onScreenData(search);
        } else {
            // An empty query restores the full list. If nothing has loaded yet, the adapter is
            // created here with whatever unionLists holds.
            if (adapter == null) {
                adapter = new MyAdapter(R.layout.item_home_registry_view, unionLists);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(unionLists);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /*按匹配类型(order)排序*/
    class MapComparator implements Comparator<RegistryBean.DataBean.RegistryListBean> {

        /**
         * Orders are the strings "0" and "1", so string comparison puts name matches ahead of
         * mobile matches.
         */
        @Override
        public int compare(RegistryBean.DataBean.RegistryListBean lhs, RegistryBean.DataBean.RegistryListBean rhs) {
            return lhs.getOrder().compareTo(rhs.getOrder());
        }
    }

    /**
     * Keeps the records whose processed name or whose mobile contains the query. Example: with
     * query "138", a record whose name passes the name test gets order "0" and one with mobile
     * "13800001111" gets "1". After sorting, the first comes before the second.
     */
    private void onScreenData(String SearchText) {
        unionListBeanList.clear();
        // Returns before any data or adapter exists; the cleared result list is not shown in that
        // case, so the adapter keeps its current rows.
        if (adapter == null) {
            return;
        }
        if (unionLists == null || unionLists.size() == 0) {
            return;
        }
        // The order is written onto the shared record objects themselves, so it stays on them
        // after this search ends.
        for (RegistryBean.DataBean.RegistryListBean RegistrybeanList : unionLists) {
            String name = RegistrybeanList.getName();
            String mobile = RegistrybeanList.getMobile();
            //过滤掉前面可能会出现的任意字符（（），-，空格……）
            String originalStr = FormatUtil.retainedDigitString(name);

            /*设置排序顺序*/
            if (originalStr.contains(SearchText)) {
                // Name matches come first.
                RegistrybeanList.setOrder("0");
                unionListBeanList.add(RegistrybeanList);
            }
            // Mobile matches come second.
            if (mobile.contains(SearchText)) {
                RegistrybeanList.setOrder("1");
                unionListBeanList.add(RegistrybeanList);
            }
        }

        //将List中的对象按照匹配类型排序
        Collections.sort(unionListBeanList, new MapComparator());
        // Collections.sort is stable, so records with the same order stay in server order.
        adapter.setNewData(unionListBeanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the id into the shared mapParam, sends the PUT, shows the server message and reloads
     * the whole list on success.
     */
    private void onExamRegistryPass(String id) {
        mapParam.put("id", id);
        requestPut("admin/ExamRegistryPass", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                MobclickAgent.onEvent(mContext, "952705");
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

    /**
     * Works like onExamRegistryPass but calls admin/registryRelease and logs a different analytics
     * event.
     */
    private void onAdminRegistryRelease(String id) {
        mapParam.put("id", id);
        requestPut("admin/registryRelease", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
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

    /**
     * Only the cancel text is handled; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {

    }

    private class MyAdapter extends BaseItemDraggableAdapter<RegistryBean.DataBean.RegistryListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<RegistryBean.DataBean.RegistryListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Binds one record. The list holding it may be either the full list or the filtered
         * results, so highlighting uses the current query.
         */
        @Override
        protected void convert(BaseViewHolder helper, final RegistryBean.DataBean.RegistryListBean item) {
            // Only tag keys are used. They keep the server order kept by the OrderedField parse,
            // so the first key shown is the server's first.
            List<String> strings = new ArrayList<>();
            for (Map.Entry<String, Object> entry : item.getTags().entrySet()) {
                String key = entry.getKey(); // 键值对的key
                Object value = entry.getValue(); // 键值对的value
                strings.add(key);
            }

            LinearLayout llRegisterItem = helper.getView(R.id.ll_register_item);
            llRegisterItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            MyTextView tvRegistryName = helper.getView(R.id.tv_registry_name);
            tvRegistryName.setText(item.getName());
            tvRegistryName.setSpecifiedTextsColor(item.getName(), search);
            TextView tvRegistryType = helper.getView(R.id.tv_registry_type);
            tvRegistryType.setText(item.getType());
            // Types containing "单次" get the orange style; every other type gets the salmon style.
            if (item.getType().contains("单次")) {
                tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorEE8210));
                tvRegistryType.setBackgroundResource(R.drawable.button_light_orange_five_button);
            } else {
                tvRegistryType.setTextColor(mContext.getResources().getColor(R.color.colorF87B59));
                tvRegistryType.setBackgroundResource(R.drawable.button_ffeee9_five_button);
            }

            MyTextView tvRegistryMobile = helper.getView(R.id.tv_registry_mobile);
            tvRegistryMobile.setText(item.getMobile());
            tvRegistryMobile.setSpecifiedTextsColor(item.getMobile(), search);

            TextView tvRegistryAddressReason = helper.getView(R.id.tv_registry_address_reason);
            tvRegistryAddressReason.setText(item.getAddress() + "    " + item.getReason());

            TextView tvRegistryStatus = helper.getView(R.id.tv_registry_discharged);
            // Text comes from status: 0 shows "放行"; 2 shows "待审核" for an admin of type 1 and "通过"
            // for any other admin.
            if (item.getStatus() == 0) {
                tvRegistryStatus.setText("放行");
                tvRegistryStatus.setTextColor(mContext.getResources().getColor(R.color.color319BD5));
                tvRegistryStatus.setBackgroundResource(R.drawable.button_light_blue_five_button);
                tvRegistryStatus.setTextSize(18);
            } else if (item.getStatus() == 2 && adminBean.getType() == 1) {
                tvRegistryStatus.setText("待审核");
                tvRegistryStatus.setTextColor(mContext.getResources().getColor(R.color.colorD53131));
                tvRegistryStatus.setBackgroundResource(R.drawable.button_light_red_five_button);
                tvRegistryStatus.setTextSize(15);
            } else if (item.getStatus() == 2) {
                tvRegistryStatus.setText("通过");
                tvRegistryStatus.setTextColor(mContext.getResources().getColor(R.color.color31D57A));
                tvRegistryStatus.setBackgroundResource(R.drawable.button_light_pass_five_button);
                tvRegistryStatus.setTextSize(18);
            }

            // The request is chosen from the displayed text: "待审核" is refused with a toast, "通过"
            // calls ExamRegistryPass, and any other text calls registryRelease.
            tvRegistryStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvRegistryStatus.getText().toString().equals("待审核")) {
                        ToastUtil.showToast(mContext, "无法操作");
                        return;
                    }
                    /**
                     * ObjectAnimator：可以对任意对象的任意属性进行动画操作
                     *
                     * ofFloat参數
                     * 1.控件，2对应属性，可变参数（动画范围值的集合）
                     */
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 0.0f); // 放大缩小
                    // The button shrinks to zero over 300 ms while the request is sent; the reload
                    // that follows rebinds the rows.
                    scaleX.setDuration(300);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 0.0f); // 放大缩小
                    scaleY.setDuration(300);

                    AnimatorSet set = new AnimatorSet(); // 联合动画

                    set.playTogether(scaleX, scaleY);
                    set.start();

                    if (tvRegistryStatus.getText().toString().equals("通过")) {
                        onExamRegistryPass(item.getId() + "");
                    } else {
                        onAdminRegistryRelease(item.getId() + "");
                    }
                }
            });

            ImageView ivRegistryCreateType = helper.getView(R.id.iv_registry_create_type);
            // Create types 2 and 3 share one icon; any value other than 1, 2 or 3 gets icon 4.
            if (item.getCreateType() == 1) {
                Glide.with(mContext).load(R.drawable.icon_create_type_1).into(ivRegistryCreateType);
            } else if (item.getCreateType() == 2) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivRegistryCreateType);
            } else if (item.getCreateType() == 3) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivRegistryCreateType);
            } else {
                Glide.with(mContext).load(R.drawable.icon_create_type_4).into(ivRegistryCreateType);
            }

            TextView tvVisitorMarker = helper.getView(R.id.tv_visitor_marker);
            TextView tvVisitorMarkerB = helper.getView(R.id.tv_visitor_marker_b);
            TextView tvVisitorMarkerC = helper.getView(R.id.tv_visitor_marker_c);
            // A history count of 0 reads "首次来访"; otherwise the count is appended, e.g. 3 gives
            // "历史来访:3".
            if (item.getRegHistoryNum() == 0) {
                tvVisitorMarker.setText("首次来访");
            } else {
                tvVisitorMarker.setText("历史来访:" + item.getRegHistoryNum());
            }

            // The first tag key goes in marker B. Marker C becomes visible only when there are two
            // or more tags, but this code never sets its text.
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
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters unconditionally, matching the guarded registration in onCreate.
        EventBus.getDefault().unregister(this); // 取消注册
    }
}
