/*
 * Lists the district's resident verification records and sends each record on to audit, edit or
 * delete. onResume and pull-to-refresh both call onAdminAdminUserList. That method fetches the
 * list, sorts it with BuildingComparator, and then either creates MyAdapter or swaps in the new
 * data. MyAdapter binds each row's status and role icon. A tap on a pending row opens
 * ResidentAuditActivity, and the edit button opens ResidentRedactActivity. Delete asks for
 * confirmation, calls onAdminDistrictUserDelete and then reloads the list. Because the list
 * reloads on every onResume, returning from the audit or edit screen shows fresh data.
 */
package com.example.registrytool.mine.resident;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.DistrictUserBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能描述：户住管理
 */
public class ResidentManageActivity extends BaseRecedeActivity {

    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    /**
     * Created on the first non-empty successful response and reused after that; it stays null
     * while every response has been empty or failed.
     */
    private MyAdapter adapter;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview_refresh;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        recyclerView.setBackgroundResource(R.drawable.button_white_five_button);
        // 下拉刷新样式设置
        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        swipeRefreshLayout.setRefreshHeader(classicsHeader);
        //加载上拉控件
        ClassicsFooter footer = new ClassicsFooter(mContext);
        swipeRefreshLayout.setRefreshFooter(footer);
        // 下拉监听
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh header closes at once; the reload below runs on its own and is not
                // tied to the indicator.
                refreshLayout.finishRefresh();
                onAdminAdminUserList();
            }
        });
        // 上拉监听
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more only closes the footer and requests nothing further.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers the first display and every return from the audit or edit screens.
        onAdminAdminUserList();
    }

    /**
     * 实名管理列表
     */
    private void onAdminAdminUserList() {
        requestGet("admin/districtUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(String ResultBean) {
                DistrictUserBean districtUserBean = JSON.parseObject(ResultBean, DistrictUserBean.class);
                if (districtUserBean.getCode() == 0) {
                    DistrictUserBean.DataBean dataBean = districtUserBean.getData();
                    // A null data object, a null list and an empty list are handled the same way:
                    // the list is hidden and an existing adapter keeps its old rows.
                    if (dataBean == null) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    } else if (dataBean.getDistrictUserList() == null) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    } else if (dataBean.getDistrictUserList().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    List<DistrictUserBean.DataBean.DistrictUserListBean> list = dataBean.getDistrictUserList();
                    // Sorts the server's list in place before display. For example, "12A", "3B"
                    // and "张三" end up as "3B", "12A", "张三": leading digits compare as numbers and
                    // come before names that do not start with a digit.
                    Collections.sort(list, new BuildingComparator());
                    // The first successful load creates the adapter and layout manager; later
                    // loads only replace the adapter's data on the same RecyclerView.
                    if (adapter == null) {
                        adapter = new MyAdapter(R.layout.item_resident_manage_view, list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setNewData(list);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A non-zero code hides the list and shows a fixed toast rather than the
                    // server's message.
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, "无认证");
                }
            }
        });
    }

    /**
     * 实名管理删除
     * 删除选中的实名认证成员
     */
    private void onAdminDistrictUserDelete(String id) {
        mapParam.put("id", id);
        requestDelete("admin/districtUserDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(String ResultBean) {
                BaseBean bean = JSON.parseObject(ResultBean, BaseBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                // Reloads after any response, whatever its code, so the list matches the server
                // either way.
                onAdminAdminUserList();
            }
        });
    }

    /**
     * 自定义排序算法
     */
    class BuildingComparator implements Comparator<DistrictUserBean.DataBean.DistrictUserListBean> {
        @Override
        public int compare(DistrictUserBean.DataBean.DistrictUserListBean o1, DistrictUserBean.DataBean.DistrictUserListBean o2) {
            // Names starting with a digit come first, in ascending order of their leading number.
            // All other names follow, ordered by the pinyin first letter of their first character,
            // ignoring case. Every name must be non-empty, because charAt(0) is read on each one.
            String beA = o1.getName();
            String beB = o2.getName();
            // 检查是否以数字开头
            boolean startsWithDigitA = Character.isDigit(beA.charAt(0));
            boolean startsWithDigitB = Character.isDigit(beB.charAt(0));
            // 如果一个字符串以数字开头而另一个不是，则以数字开头的优先
            if (startsWithDigitA && !startsWithDigitB) {
                return -1; // beA 应该排在 beB 之前
            }
            if (!startsWithDigitA && startsWithDigitB) {
                return 1;  // beB 应该排在 beA 之前
            }
            // 如果两者都是数字开头，按数字大小排序
            if (startsWithDigitA && startsWithDigitB) {
                // Only the leading digit runs are compared. For example, "7栋" and "7单元" both give
                // 7 and return 0, so they keep their server order, since Collections.sort is
                // stable. A digit run too long for an int makes parseInt throw
                // NumberFormatException.
                int numA = Integer.parseInt(extractNumberFromStart(beA));
                int numB = Integer.parseInt(extractNumberFromStart(beB));
                return Integer.compare(numA, numB);
            }
            // 如果两者都不是数字开头，按拼音首字母排序
            return PinyinUtils.getFirstLetter(beA.substring(0, 1)).compareToIgnoreCase(PinyinUtils.getFirstLetter(beB.substring(0, 1)));
        }

        // 辅助方法：提取字符串开头的数字部分
        private String extractNumberFromStart(String s) {
            // Collects digits up to the first non-digit; for example, "12号楼" gives "12". It is
            // called only when the first character is a digit, so the result is never empty there.
            StringBuilder numberBuilder = new StringBuilder();
            for (char c : s.toCharArray()) {
                if (Character.isDigit(c)) {
                    numberBuilder.append(c);
                } else {
                    break;
                }
            }
            return numberBuilder.toString();
        }
    }

    private class MyAdapter extends BaseItemDraggableAdapter<DistrictUserBean.DataBean.DistrictUserListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<DistrictUserBean.DataBean.DistrictUserListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Runs for each bound row and re-reads and re-parses the saved login data every time to
         * choose the role icon.
         */
        @Override
        protected void convert(@NonNull BaseViewHolder helper, DistrictUserBean.DataBean.DistrictUserListBean item) {
            TextView tvResidentName = helper.getView(R.id.tv_resident_name);
            tvResidentName.setText(item.getName());
            TextView tvResidentLocation = helper.getView(R.id.tv_resident_location);
            tvResidentLocation.setText(item.getAddress());
            ImageView ivResidentType = helper.getView(R.id.iv_resident_type);

            String residentUserIncoming = (String) SPUtil.getData(mContext, "loginBean", "");
            LoginBean.DataBean userBean = GsonUtils.gsonToBean(residentUserIncoming, LoginBean.DataBean.class);

            // The role icon is visible only for type "1" entries; item.getType() must be non-null.
            // The drawable is still chosen below even when the icon is hidden.
            if (item.getType().equals("1")) {
                ivResidentType.setVisibility(View.VISIBLE);
            } else {
                ivResidentType.setVisibility(View.GONE);
            }

            // District type 1, 2 or 3 selects the icon drawable; any other type leaves whatever
            // image the recycled view last held.
            if (userBean != null) {
                switch (userBean.getDistrictDetail().getType()) {
                    case 1:
                        ivResidentType.setImageResource(R.drawable.icon_resident_type);
                        break;
                    case 2:
                        ivResidentType.setImageResource(R.drawable.icon_resident_type_b);
                        break;
                    case 3:
                        ivResidentType.setImageResource(R.drawable.icon_resident_type_a);
                        break;
                }
            }


            ImageView ivResidentHead = helper.getView(R.id.iv_resident_head);
            // Rows without a head image show a fixed placeholder drawable instead.
            if (TextUtils.isEmpty(item.getHead())) {
                Glide.with(mContext).load(R.drawable.icon_gate).into(ivResidentHead);
            } else {
                Glide.with(mContext).load(item.getHead()).into(ivResidentHead);
            }
            LinearLayout llResidentManageOperation = helper.getView(R.id.ll_resident_manage_operation);
            TextView tvResidentManageAudit = helper.getView(R.id.tv_resident_manage_audit);
            //审核状态 0-待审核 1-已认证 2-已拒绝
            if (item.getStatus() == 0) {
                tvResidentManageAudit.setText("待审核");
                tvResidentManageAudit.setVisibility(View.VISIBLE);
                llResidentManageOperation.setVisibility(View.GONE);
                tvResidentManageAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
            } else if (item.getStatus() == 1) {
                tvResidentManageAudit.setText("待审核");
                tvResidentManageAudit.setVisibility(View.GONE);
                llResidentManageOperation.setVisibility(View.VISIBLE);
                tvResidentManageAudit.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
            } else {
                tvResidentManageAudit.setVisibility(View.VISIBLE);
                llResidentManageOperation.setVisibility(View.GONE);
                tvResidentManageAudit.setText("已拒绝");
                tvResidentManageAudit.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));
            }
            helper.getView(R.id.tv_resident_redact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Each value is concatenated with "" so it can be passed as a string; type is
                    // passed unconverted.
                    bundle.putString("id", item.getId() + "");
                    bundle.putString("building", item.getBuilding() + "");
                    bundle.putString("unit", item.getUnit() + "");
                    bundle.putString("floor", item.getFloor() + "");
                    bundle.putString("room", item.getRoom() + "");
                    bundle.putString("address", item.getAddress() + "");
                    bundle.putString("name", item.getName() + "");
                    bundle.putString("mobile", item.getMobile() + "");
                    bundle.putString("type", item.getType());
                    enterActivity(bundle, ResidentRedactActivity.class);
                }
            });
            helper.getView(R.id.tv_resident_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener goes on the view returned by onPromptDialog. Its click
                    // dismisses the dialog, then deletes this row's record by id.
                    bottomDialogCenter.onPromptDialog("温馨提示", "删除认证", "取消", "确定", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAdminDistrictUserDelete(item.getId() + "");
                                }
                            });
                }
            });
            LinearLayout llResident = helper.getView(R.id.ll_resident);
            llResident.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //审核状态 0-待审核 1-已认证 2-已拒绝
                    if (item.getStatus() == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getId() + "");
                        bundle.putString("address", item.getAddress());
                        bundle.putString("residentName", item.getName());
                        bundle.putString("residentPhone", item.getMobile());
                        bundle.putString("residentType", item.getType());
                        enterActivity(bundle, ResidentAuditActivity.class);
                    } else if (item.getStatus() == 2) {
                        ToastUtil.showToast(mContext, "已拒绝申请，不可操作");
                    }
                }
            });
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "认证管理";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
