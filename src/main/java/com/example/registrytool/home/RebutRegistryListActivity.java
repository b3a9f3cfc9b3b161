/*
 * Lists rejected registrations from the server and lets the user resubmit one or mark all of them
 * expired. onCreate binds the views, registers with EventBus and loads the list through a GET to
 * admin/rebutRegistryList. The result replaces rebutRegistryList, which both the adapter and the
 * confirm button read. Each row's button opens EstablishRegisterActivity with that row's id and
 * type "1". The confirm button joins all listed ids with commas and sends them in a PUT to
 * admin/registryExpired; the screen closes if the reply code is 0.
 */
package com.example.registrytool.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.RebutRegistryListBeans;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.MyTextView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 驳回登记列表
 */
public class RebutRegistryListActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * Holds the rows last loaded; it is replaced, not cleared, on each load, and the confirm
     * button builds its id list from it.
     */
    private List<RebutRegistryListBeans.DataBean.RebutRegistryListBean> rebutRegistryList = new ArrayList<>();
    @BindView(R.id.rv_search)
    RecyclerView recyclerView;//驳回列表
    private MyReleaseAdapter adapter;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;//刷新界面
    @BindView(R.id.stv_register_visitor_confirm)
    TextView stvRegisterVisitorConfirm;

    /**
     * The layout comes from getLayoutResId via the base class, so the views exist by the time
     * ButterKnife.bind runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //显示返回按钮和名称
        viewViewById(true);
        //注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The confirm button sits in the shared layout; it is shown and wired here to start the
        // expire request.
        stvRegisterVisitorConfirm.setVisibility(View.VISIBLE);
        stvRegisterVisitorConfirm.setOnClickListener(this);


        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh spinner is closed at once, before the reload starts, so the header
                // does not wait on the network.
                refreshLayout.finishRefresh();
                //刷新接口
                onRebutRegistryList();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loading more only ends the footer animation; the list is fetched as a whole,
                // with no paging.
                refreshLayout.finishLoadMore();
            }
        });

        onRebutRegistryList();

    }

    private void onRebutRegistryList() {
        // The GET reuses the base class's shared mapParam, so any entries already in it, such as
        // ids, are sent as well.
        requestGet("admin/rebutRegistryList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(String s) {

                    // The reply is parsed with fastjson; a code other than 0 hides the list with
                    // no message, while empty data shows a toast.
                    RebutRegistryListBeans rebutRegistryListBeans = JSON.parseObject(s, RebutRegistryListBeans.class);
                    // Resetting first means a failed or empty load leaves no stale rows for the
                    // confirm button to submit.
                    rebutRegistryList = new ArrayList<>();
                    if (rebutRegistryListBeans.getCode() != 0) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    RebutRegistryListBeans.DataBean data = rebutRegistryListBeans.getData();
                    if (data == null) {
                        onReleaseNull();
                        return;
                    }
                    rebutRegistryList = data.getRebutRegistryList();
                    if (rebutRegistryList.size() == 0) {
                        onReleaseNull();
                        return;
                    }
                    recyclerView.setVisibility(View.VISIBLE);

                    // The adapter and layout manager are set up on the first successful load only;
                    // later loads swap the data in.
                    if (adapter == null) {
                        adapter = new MyReleaseAdapter(R.layout.item_rebut_registry_list_view, rebutRegistryList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setNewData(rebutRegistryList);
                        adapter.notifyDataSetChanged();
                        recyclerView.setAdapter(adapter);
                    }
                }

                @Override
                public void onError() {

                }
            }
        );
    }

    /**
     * Shared by both empty cases, a missing data object or an empty list: it hides the list and
     * shows a short message.
     */
    private void onReleaseNull() {
        recyclerView.setVisibility(View.GONE);
        ToastUtil.showToast(mContext, "暂无内容");
    }

    /**
     * Binds one rejected registration per row; the draggable base class is used as a plain list
     * adapter here.
     */
    private class MyReleaseAdapter extends BaseItemDraggableAdapter<RebutRegistryListBeans.DataBean.RebutRegistryListBean, BaseViewHolder> {

        public MyReleaseAdapter(int layoutResId, List<RebutRegistryListBeans.DataBean.RebutRegistryListBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, RebutRegistryListBeans.DataBean.RebutRegistryListBean item) {

            LinearLayout item_cl = helper.getView(R.id.ll_release_item);

            MyTextView tv_release_name = helper.getView(R.id.tv_release_name);
            tv_release_name.setText(item.getName());
            MyTextView tv_released_mobile = helper.getView(R.id.tv_release_mobile);
            tv_released_mobile.setText(item.getMobile());
            TextView tv_release_address_reason = helper.getView(R.id.tv_release_address_reason);
            // Address and reason share one line, four spaces apart; a null on either side shows as
            // the text null.
            tv_release_address_reason.setText(item.getAddress() + "    " + item.getReason());
            View tvAgainRegister = helper.getView(R.id.tv_again_register);
            tvAgainRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The id is passed as a string and type is fixed at "1", which
                    // EstablishRegisterActivity can use to treat the screen as a resubmission.
                    bundle.putString("id", item.getId() + "");
                    bundle.putString("type", "1");
                    enterActivity(bundle, EstablishRegisterActivity.class);
                }
            });


            ImageView ivReleaseCreateType = helper.getView(R.id.iv_release_create_type);

            // Icons by create type: 1 uses icon 1, 2 and 3 both use icon 2, and any other value, 0
            // included, uses icon 4.
            if (item.getCreateType() == 1) {
                Glide.with(mContext).load(R.drawable.icon_create_type_1).into(ivReleaseCreateType);
            } else if (item.getCreateType() == 2) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivReleaseCreateType);
            } else if (item.getCreateType() == 3) {
                Glide.with(mContext).load(R.drawable.icon_create_type_2).into(ivReleaseCreateType);
            } else {
                Glide.with(mContext).load(R.drawable.icon_create_type_4).into(ivReleaseCreateType);
            }

            TextView tv_release_releaser = helper.getView(R.id.tv_release_releaser);
            // Concatenating with "" turns the value into text, so a null releaser name shows as
            // null.
            tv_release_releaser.setText("" + item.getReleaseName());

            TextView tv_release_release_time = helper.getView(R.id.tv_release_release_time);
            tv_release_release_time.setText("" + FormatUtil.formatTime12(item.getReleaseTime()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
    }

    /**
     * The bar shows a fixed title; the null right-side text and listener leave the right slot
     * unused.
     */
    @Override
    protected String getAppBarTitle() {
        return "驳回详情";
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
     * The base class inflates this layout, the same one that holds the list, the refresh layout
     * and the confirm button.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_more;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.stv_register_visitor_confirm:
                String ids = "";
                // Builds a trailing-comma list: rows with ids 3 and 7 give "3,7,", and the trim
                // below makes it "3,7".
                for (RebutRegistryListBeans.DataBean.RebutRegistryListBean rebutRegistryListBean : rebutRegistryList) {
                    ids +=rebutRegistryListBean.getId()+",";

                }
                //列表为空时没有可提交的 id
                if (ids.isEmpty()) {
                    break;
                }
                String substring = ids.substring(0, ids.length() - 1);
                ToastUtil.showToast(mContext,"substring:"+substring);
                onRegistryExpired(substring);
                break;
        }
    }

    /**
     * Unregisters in step with the register call in onCreate, so the destroyed activity gets no
     * further events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void onRegistryExpired(String ids) {
        // The ids entry is left in the shared mapParam after this call, so later requests that use
        // mapParam also carry it.
        mapParam.put("ids",ids);
        requestPut("admin/registryExpired", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String s) {

                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());
                // Only code 0 closes the screen; any other code leaves it open, showing the
                // server's message in the toast above.
                if (baseBean.getCode()==0){
                    finish();
                }
            }

            @Override
            public void onError() {

            }
        });


    }
}
