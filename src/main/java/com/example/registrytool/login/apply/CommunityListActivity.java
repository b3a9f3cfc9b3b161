/*
 * Shows a searchable list of communities sorted around the user's position, so the user can pick
 * one to join. At start-up and on each pull-to-refresh, onAdminDistrict asks for location
 * permission. It then either gets a fix from the Tencent location SDK or falls back to "0.0"
 * coordinates. In both cases it calls onAdminDistrictList, which fetches "admin/districtList" and
 * fills arrayList. Typing in the search box swaps the adapter between the full arrayList and the
 * filtered arrayListSearch. Tapping an item's join button opens CommunityJoinActivity with that
 * community's id and type.
 */
package com.example.registrytool.login.apply;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.DistrictBean;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own text watcher for the search box and its own location listener, so the SDK result
 * arrives in onLocationChanged on this instance.
 */
public class CommunityListActivity extends BaseRecedeActivity implements View.OnClickListener, TextWatcher, TencentLocationListener {
    @BindView(R.id.et_community_list_search)
    EditText etCommunityListSearch;
    @BindView(R.id.ll_search_view)
    LinearLayout llSearchView;
    @BindView(R.id.rv_community_list)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Null until the first successful list load; afterTextChanged relies on that to ignore typing
     * before any data exists.
     */
    private MyAdapter adapter;
    private String search;
    /**
     * Full list from the last successful server response. The first adapter is built on this same
     * list object, so clearing and refilling it changes what that adapter shows.
     */
    private ArrayList<DistrictBean.DataBean.DistrictListBean> arrayList = new ArrayList<>();
    /**
     * Filtered subset shown while the search box is not empty; it is cleared before every new
     * filter pass.
     */
    private ArrayList<DistrictBean.DataBean.DistrictListBean> arrayListSearch = new ArrayList<>();
    /**
     * Coordinates sent to the server as strings; set either from a location fix or to "0.0" when
     * locating is refused or fails.
     */
    private String longitude, latitude;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_community_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        viewViewById(true);

        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));//刷新头
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));

        // Closes the refresh indicator at once and reruns the whole permission, location and load
        // sequence rather than only reloading the list.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();//自动刷新完成
                onAdminDistrict();
            }
        });

        // The server list has no paging, so load-more only closes the footer indicator.
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();//自动加载完成
            }
        });

        // The first load goes through the same permission and location path as a manual refresh.
        onAdminDistrict();
    }

    @Override
    protected String getAppBarTitle() {
        return "加入小区";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    /**
     * 获取小区列表 已经 使用腾讯地图SDK获取当前的 位置信息
     * 先获取权限
     */
    private void onAdminDistrict() {

        bottomDialogBottom = new BottomDialogBottom();

        // Checks both coarse and fine location before asking. The explanatory dialog is only built
        // when permission is not already held.
        boolean isOpen = checkSelfPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        // Holds that dialog in a final local so both Acp callbacks can dismiss it; it stays null
        // when permission was already granted.
        final Dialog dialogFalse = isOpen ? null : bottomDialogBottom.onPermissionDialog(mContext, "获取Wi-Fi或移动网络来获得位置信息权限，用于获取当前位置显示附近小区\n" + "\n" + "获取GPS、Wi-Fi或者移动网络来获得位置信息权限，用于获取当前位置显示附近小区");

        // Acp reports the outcome through exactly one of the callbacks below. Both callbacks end
        // in a list load, so the page fills even without location.
        Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).setDeniedMessage("您拒绝权限申请，地址默认为初始地区，不影响您的正常注册").build(), new AcpListener() {
            @Override
            public void onGranted() {
                if (dialogFalse != null) {
                    dialogFalse.dismiss();
                }
                // The progress dialog shown here is dismissed either in onLocationChanged or on
                // the error branch below.
                showDialog();
                final Handler handler = new Handler();
                // The location request runs 800 ms after the grant rather than immediately.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //启动
                        try {
                            TencentLocationManager.setUserAgreePrivacy(true);
                            // A return value of 0 means the request was accepted and the fix will
                            // arrive later in onLocationChanged. Any other value is treated as an
                            // immediate failure.
                            int error = TencentLocationManager.getInstance(CommunityListActivity.this).requestLocationWithScene(10, CommunityListActivity.this);
                            ToastUtil.showToast(mContext, "定位中...");
                            // Failure path: closes the progress dialog, shows the error code, and
                            // loads the list with "0.0"/"0.0" coordinates instead of waiting for a
                            // fix.
                            if (error != 0) {
                                dismissDialog();
                                ToastUtil.showToast(mContext, "获取定位失败，错误码：" + error);
                                longitude = "0.0";
                                latitude = "0.0";
                                onAdminDistrictList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 800);
            }

            @Override
            public void onDenied(List<String> permission) {
                if (dialogFalse != null) {
                    dialogFalse.dismiss();
                }
                longitude = "0.0";
                latitude = "0.0";
                onAdminDistrictList();
            }
        });
    }

    /**
     * Sends the current longitude and latitude to the server and rebuilds the list. It must run
     * after those two fields are set, which every caller does first.
     */
    private void onAdminDistrictList() {
        //设置数据
        mapParam.put("longitude", longitude);
        mapParam.put("latitude", latitude);
        requestGet("admin/districtList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                DistrictBean districtBean = JSON.parseObject(response, DistrictBean.class);
                // A nonzero code shows the server message and leaves the list that is already
                // displayed unchanged.
                if (districtBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, districtBean.getMsg());
                    return;
                }
                // Refills the list in place, so the first adapter, which shares this object, sees
                // the new rows.
                arrayList.clear();
                for (DistrictBean.DataBean.DistrictListBean bean : districtBean.getData().getDistrictList()) {
                    arrayList.add(bean);
                }
                // The adapter and layout manager are created only once. Later loads only hand the
                // list to the existing adapter.
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_commodity_list_view, arrayList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    // After a reload, the full list is shown even if the search box still holds
                    // text; the filter is applied again only on the next edit.
                    adapter.setNewData(arrayList);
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

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        search = etCommunityListSearch.getText().toString();
        // list not loaded yet
        if (adapter == null) {
            return;
        }
        // Clearing the box restores the full server list without a new request.
        if (TextUtils.isEmpty(search)) {
            adapter.setNewData(arrayList);
            adapter.notifyDataSetChanged();
        } else {
            // The filtered list is emptied first so that results from the previous keystroke do
            // not pile up.
            arrayListSearch.clear();
            onCommoditySearch(search);
        }
    }

    /**
     * Keeps every community whose name contains the text as a case-sensitive substring. For
     * example, with names "Park East" and "Lake View", typing "Park" leaves only "Park East", and
     * typing "park" leaves none.
     */
    private void onCommoditySearch(String search) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getName().indexOf(search) != -1) {
                arrayListSearch.add(arrayList.get(i));
            }
        }
        adapter.setNewData(arrayListSearch);
        adapter.notifyDataSetChanged();
    }//输入框 改变监听事件结束

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int code, String s1) {
        // Success path of the location request. The code and reason arguments are not checked; the
        // reported coordinates are used as they are to load the list.
        dismissDialog();
        longitude = String.valueOf(tencentLocation.getLongitude());
        latitude = String.valueOf(tencentLocation.getLatitude());
        onAdminDistrictList();
    }



    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // Registers this activity as the watcher for the search box, which makes afterTextChanged
        // above live.
        etCommunityListSearch.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Draws one row per community from whichever list the activity last passed in with setNewData.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<DistrictBean.DataBean.DistrictListBean, BaseViewHolder> {
        public MyAdapter(int item_commodity_list_view, ArrayList<DistrictBean.DataBean.DistrictListBean> districtListBeans) {
            super(item_commodity_list_view, districtListBeans);

        }

        /**
         * Fills the name, address and formatted distance for one row and wires up its join button.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, DistrictBean.DataBean.DistrictListBean districtListBean) {
            TextView tvName = baseViewHolder.getView(R.id.tv_community_name);//名字
            tvName.setText(districtListBean.getName());
            TextView tvAddress = baseViewHolder.getView(R.id.tv_community_location);//地址
            tvAddress.setText(districtListBean.getAddress());

            TextView tvDistance = baseViewHolder.getView(R.id.tv_community_distance);//距离
            String distanceString = FormatUtil.distanceString(districtListBean.getDistance());
            tvDistance.setText(distanceString);
            TextView tvJoin = baseViewHolder.getView(R.id.tv_community_join);//加入

            tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The id and type are turned into strings with + "", so CommunityJoinActivity
                    // receives both as String extras.
                    bundle.putString("id", districtListBean.getId() + "");
                    bundle.putString("type", districtListBean.getType() + "");
                    enterActivity(bundle, CommunityJoinActivity.class);
                }
            });
        }
    }//适配器结束


}
