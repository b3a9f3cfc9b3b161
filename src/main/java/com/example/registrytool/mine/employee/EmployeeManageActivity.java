/*
 * Shows a community's staff list and lets the user open, audit or delete staff entries through the
 * server's admin endpoints. Each onResume and each pull-to-refresh sends a GET to
 * admin/adminUserList. The response is checked, administrators (type 3) are counted into
 * adminCount, the rows are sorted by BuildingComparator, and MyAdapter shows them. MyAdapter's
 * buttons open the edit or audit screens, or send a DELETE to admin/adminUserDelete; after a
 * successful delete the list is fetched again. The delete button reads adminCount, so it relies on
 * the count from the most recent load.
 */
package com.example.registrytool.mine.employee;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.custom.PinyinUtils;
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

public class EmployeeManageActivity extends BaseRecedeActivity {
    private MyAdapter adapter;
    /**
     * Reset to zero and recounted on each successful load that has rows; a load that fails or
     * comes back empty leaves the previous value in place.
     */
    int adminCount=0;
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview_refresh;
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected String getAppBarTitle() {
        return "岗位管理";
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
    protected void onInstantiation() {
        super.onInstantiation();
        recyclerView.setBackgroundResource(R.drawable.button_white_five_button);
        //设置刷新header
        swipeRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        //设置刷新FOOTER
        swipeRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        //设置下拉监听
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header is closed at once rather than when the response arrives, so
                // it never waits on the network.
                refreshLayout.finishRefresh();
                onAdminAdminUserList();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No paging is done: the whole list comes back in one request, so pulling up only
                // closes the footer.
                refreshLayout.finishLoadMore();
            }
        });
    }
    /**
     * Orders rows so that names starting with a digit come first, ranked by their leading number;
     * all other names follow, ranked by pinyin first letter. For example, "3栋", "12栋" and "保安"
     * sort as 3 < 12, then the Chinese name.
     */
    class BuildingComparator implements Comparator<AdminUserBean.DataBean.AdminUserListBean> {
        @Override
        public int compare(AdminUserBean.DataBean.AdminUserListBean o1, AdminUserBean.DataBean.AdminUserListBean o2) {
            String name1 = o1.getName();
            String name2 = o2.getName();
            // Each name must be non-empty, because charAt(0) throws
            // StringIndexOutOfBoundsException on "".
            boolean name1Start = Character.isDigit(name1.charAt(0));
            boolean name2Start = Character.isDigit(name2.charAt(0));
            if (name1Start && !name2Start) {
                return -1;
            } else if (!name1Start && name2Start) {
                return 1;
            } else {
                // 如果都是数字开头，则比较数字大小
                if (name1Start && name2Start) {
                    // Only the leading run of digits is parsed: "12A3" gives 12. A run too long
                    // for an int makes parseInt throw NumberFormatException.
                    int num1 = Integer.parseInt(extractNumberFromStart(name1));
                    int num2 = Integer.parseInt(extractNumberFromStart(name2));
                    return Integer.compare(num1, num2);
                } else {
                    // 如果都是汉字开头，则比较汉字的拼音首字母
                    return PinyinUtils.getFirstLetter(name1.substring(0,1)).compareToIgnoreCase(PinyinUtils.getFirstLetter(name2.substring(0, 1)));
                }
            }
        }




    /**
     * Collects characters up to the first non-digit. The comparator calls it only when the first
     * character is a digit, so the result is never empty there.
     */
    private String extractNumberFromStart(String str) {
            StringBuilder builder = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    builder.append(c);
                } else {
                    break;
                }
            }
            return builder.toString();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in EmployeeRedactActivity or
        // EmployeeAuditActivity, or on other screens, show as soon as this screen returns.
        onAdminAdminUserList();
    }
    private void onAdminAdminUserList(){
        // The shared mapParam goes out as the query. onAdminAdminUserDelete also puts "id" into
        // this same map.
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                AdminUserBean adminUserBean = JSON.parseObject(response,AdminUserBean.class);
                // Each early return below hides the list but keeps the adapter's previous rows,
                // and leaves adminCount unchanged.
                if (adminUserBean.getCode()!=0){
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext,adminUserBean.getMsg());
                    return;
                }
                AdminUserBean.DataBean data = adminUserBean.getData();
                if (data==null){
                    recyclerView.setVisibility(View.GONE);
                    return;
                }


                    if (data.getAdminUserList()==null){
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    if (data.getAdminUserList().size()==0){
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    List<AdminUserBean.DataBean.AdminUserListBean> list=   data.getAdminUserList();
                // 统计管理员(type==3)人数
                adminCount=0;
                    for (AdminUserBean.DataBean.AdminUserListBean bean:list){
                        if (bean.getType()==3){
                            adminCount++;
                        }
                    }
                    // The list is sorted in place, and that same list object is handed to the
                    // adapter.
                    Collections.sort(list,new BuildingComparator());
                    recyclerView.setVisibility(View.VISIBLE);
                    // The adapter and layout manager are created on the first successful load;
                    // later loads only swap in the new list.
                    if (adapter==null){
                        adapter = new MyAdapter(R.layout.item_employee_manage_view, list);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    }else {
                        adapter.setNewData(list);
                        adapter.notifyDataSetChanged();
                    }
            }

            @Override
            public void onError() {
            }
        });
    }
    private void onAdminAdminUserDelete(String id){
        // Adds the row id to the shared mapParam, which the list request also passes.
        mapParam.put("id",id);
        requestDelete("admin/adminUserDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFinish() {
            }
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response,BaseBean.class);
                // Any non-zero code shows the server message in a dialog.
                if (baseBean.getCode()!=0){
                    // Html.fromHtml renders any markup in the server message; a null message
                    // becomes "" so fromHtml gets a string.
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示",Html.fromHtml(baseBean.getMsg()==null?"":baseBean.getMsg()),"我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomDialogCenter.bottomDialog.dismiss();
                        }
                    });
                    return;
                }
                ToastUtil.showToast(mContext,baseBean.getMsg());
                // Reloading removes the deleted row and recounts adminCount before another delete
                // can be checked.
                onAdminAdminUserList();
            }

            @Override
            public void onError() {
            }
        });
    }
    /**
     * 自定义adapter,设置为私有类，使用外部类的属性
     */
    private class MyAdapter extends BaseItemDraggableAdapter<AdminUserBean.DataBean.AdminUserListBean, BaseViewHolder> {
        public MyAdapter(int dataRes, List<AdminUserBean.DataBean.AdminUserListBean> datas){
            super(dataRes, datas);
        }
        @Override
        protected void convert(BaseViewHolder helper, AdminUserBean.DataBean.AdminUserListBean data) {
            ((TextView)helper.getView(R.id.tv_employee_name_manage)).setText(data.getName());
            TextView textView=(TextView)helper.getView(R.id.tv_employee_type);
            // Type codes 1 to 5 map to gatekeeper, housekeeper, administrator, service supervisor
            // and order supervisor.
            if (data.getType()==1){
                textView.setText("门卫");
            }else if (data.getType()==2){
                textView.setText("管家");
            }else if (data.getType()==3){
                textView.setText("管理员");
            }
            else if (data.getType()==4){
                textView.setText("服务主管");
            }
            else if (data.getType()==5){
                textView.setText("秩序主管");
            }
            ((TextView)helper.getView(R.id.tv_employee_phone)).setText(data.getMobile());

            LinearLayout ll_employee_manage_operation=(LinearLayout)helper.getView(R.id.ll_employee_manage_operation);
            TextView textView1=(TextView)helper.getView(R.id.tv_employee_manage_audit);
            // Status 0 is pending and 1 is approved; any other value is shown as rejected. Only
            // approved rows show the edit and delete buttons.
            if (data.getStatus()==0){//待审核
                textView1.setVisibility(View.VISIBLE);
                ll_employee_manage_operation.setVisibility(View.GONE);
                textView1.setText("待审核");
                textView1.setTextColor(mContext.getResources().getColor(R.color.colorC72222));
            }else if (data.getStatus()==1) {//已通过
                textView1.setVisibility(View.GONE);
                ll_employee_manage_operation.setVisibility(View.VISIBLE);

            }else {
                textView1.setVisibility(View.VISIBLE);
                ll_employee_manage_operation.setVisibility(View.GONE);
                // The "rejected" text and grey colour; the pending branch sets its own back, so a
                // recycled view shows the right one.
                textView1.setText("已拒绝");
                textView1.setTextColor(mContext.getResources().getColor(R.color.colorBBBBBB));

            }
            // Listeners are set again on each bind, so each one captures the row currently shown.
            // id and type are sent as strings.
            helper.getView(R.id.tv_employee_redact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle mBundle=new Bundle();
                    mBundle.putString("id","" + data.getId());
                    mBundle.putString("type","" + data.getType());
                    mBundle.putString("employeeName",data.getName());
                    mBundle.putString("employeePhone",data.getMobile());
                    enterActivity(mBundle,EmployeeRedactActivity.class);
                }
            });
            helper.getView(R.id.tv_employee_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Non-administrator rows skip the count check and only ask for confirmation.
                    if (data.getType()==3){//管理员
                        // adminCount holds the number of administrators counted in the last load.
                        // An administrator can be deleted only while more than one exists, which
                        // stops the community being left without one.
                        if (adminCount>1){
                            bottomDialogCenter.onPromptDialog("温馨提示","删除此员工","取消","确定",mContext).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    //执行删除
                                    onAdminAdminUserDelete(data.getId()+"");
                                }
                            });
                        }else {
                            bottomDialogCenter.onNoticeDialog(mContext, "温馨提示",Html.fromHtml( "您是该小区唯一管理员<br>无法删除"),"我知道了").setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                }
                            });
                        }
                    }else {
                        bottomDialogCenter.onPromptDialog("温馨提示","删除此员工","取消","确定",mContext).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                bottomDialogCenter.bottomDialog.dismiss();
                                //执行删除
                                onAdminAdminUserDelete(data.getId()+"");
                            }
                        });
                    }
                }
            });

            ((LinearLayout)helper.getView(R.id.ll_employee)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pending rows open the audit screen and rejected rows show a toast; a tap on
                    // an approved row does nothing.
                    if (data.getStatus()==0){
                        Bundle mBundle=new Bundle();
                        mBundle.putString("id","" + data.getId());
                        mBundle.putString("type","" + data.getType());
                        mBundle.putString("employeeName",data.getName());
                        mBundle.putString("employeePhone",data.getMobile());
                        enterActivity(mBundle,EmployeeAuditActivity.class);

                    }else if (data.getStatus()==2){
                        ToastUtil.showToast(mContext,"已拒绝申请，不可操作");

                    }
                }
            });
        }
    }
}
