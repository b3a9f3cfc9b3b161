/*
 * Lists people returned by admin/buildingList in a RecyclerView, sorted by BuildingComparator,
 * with edit and delete buttons on each row. onResume reloads the list each time the screen comes
 * back, so changes made on the add or edit screens appear. A delete reloads the list once the
 * server replies. The adapter is built on the first non-empty load and fed new lists after that.
 * The header button opens IndividualAddActivity.
 */
package com.example.registrytool.mine.individual;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * mark:人员管理
 */
public class IndividualManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    /**
     * Null until the first load that returns a non-empty list; later loads reuse it through
     * setNewData.
     */
    private MyAdapter adapter;
    @BindView(R.id.tv_manage)
    TextView tvManage;

    String id = "";

    /**
     * 创建方法
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvManage.setOnClickListener(this);
        tvManage.setText("添加人员");
        tvManage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, refreshes the list after returning from
        // the add or edit screens.
        onAdminBuildingList();
    }

    /**
     * 楼宇列表（物业）
     */
    private void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                BuildingBean baseBean = JSON.parseObject(data, BuildingBean.class);
                // A non-zero code hides the list and shows the server message.
                if (baseBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    return;
                }
                BuildingBean.DataBean dataBean = baseBean.getData();
                // A null data object, a null list and an empty list each hide the RecyclerView
                // silently. The adapter, if any, keeps its old rows.
                if (dataBean == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                List<BuildingBean.DataBean.BuildingListBean> list = dataBean.getBuildingList();
                if (list == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                // The list is sorted in place before the adapter sees it, so rows show in
                // comparator order.
                Collections.sort(list, new BuildingComparator());
                // The first time, the layout manager and adapter are attached. After that only the
                // data is swapped, so the RecyclerView keeps its adapter.
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_community_manage_view, list);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(list);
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

    /**
     * Orders names that start with a digit before all others. Two digit-led names are compared by
     * the numeric value of their leading digit run: for "2号" vs "10号" it compares 2 with 10 and
     * returns -1, where plain string order would put "10号" first. Two other names compare by the
     * pinyin first letter of their first character, ignoring case.
     */
    class BuildingComparator implements Comparator<BuildingBean.DataBean.BuildingListBean> {
        @Override
        public int compare(BuildingBean.DataBean.BuildingListBean o1, BuildingBean.DataBean.BuildingListBean o2) {
            String str1 = o1.getName();
            String str2 = o2.getName();
            // Each name must be non-null and non-empty, since its first character is read
            // directly.
            boolean isStr1StartWithNumber = Character.isDigit(str1.charAt(0));
            boolean isStr2StartWithNumber = Character.isDigit(str2.charAt(0));

            // 如果第一个字符串以数字开头，而第二个不是，则第一个字符串排在前面
            if (isStr1StartWithNumber && !isStr2StartWithNumber) {
                return -1;
            }
            // 如果第一个字符串不是以数字开头，而第二个是，则第二个字符串排在前面
            else if (!isStr1StartWithNumber && isStr2StartWithNumber) {
                return 1;
            }
            // 如果两个字符串都是以数字开头
            else if (isStr1StartWithNumber && isStr2StartWithNumber) {
                // 从开始部分提取出完全是数字的部分并进行比较
                String numStr1 = extractNumberFromStart(str1);
                String numStr2 = extractNumberFromStart(str2);

                // Leading zeros vanish in the parse, so "007A" and "7B" compare as equal (7 vs 7).
                // Collections.sort is stable, so such ties keep the server's order.
                int num1 = Integer.parseInt(numStr1);
                int num2 = Integer.parseInt(numStr2);

                return Integer.compare(num1, num2);
            }
            // 否则，使用首字母排序
            else {
                // Only the first character is passed to PinyinUtils, so names sharing a first
                // letter compare equal and keep their incoming order.
                String firstLetter1 = PinyinUtils.getFirstLetter(str1.substring(0, 1));
                String firstLetter2 = PinyinUtils.getFirstLetter(str2.substring(0, 1));
                return firstLetter1.compareToIgnoreCase(firstLetter2);
            }
        }

        // 从开始部分提取出完全是数字的部分
        private String extractNumberFromStart(String str) {
            StringBuilder number = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    number.append(c);
                } else {
                    break;
                }
            }
            return number.toString();
        }

    }


    /**
     * Binds each entry's name and mobile into a row and attaches edit and delete listeners that
     * capture that row's entry.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<BuildingBean.DataBean.BuildingListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<BuildingBean.DataBean.BuildingListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final BuildingBean.DataBean.BuildingListBean data) {
            TextView tvCommunityName = (TextView) helper.getView(R.id.tv_community_name);
            TextView tvCommunityLocation = (TextView) helper.getView(R.id.tv_community_location);
            tvCommunityName.setText(data.getName());
            // The concatenation turns the mobile value into a String for setText, whatever its
            // type.
            tvCommunityLocation.setText("" + data.getMobile());


            helper.getView(R.id.tv_community_redact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // These three keys are the ones IndividualRedactActivity reads in
                    // onInstantiation.
                    bundle.putString("id", "" + data.getId());
                    bundle.putString("name", "" + data.getName());
                    bundle.putString("mobile", "" + data.getMobile());
                    enterActivity(bundle, IndividualRedactActivity.class);
                }
            });
            helper.getView(R.id.tv_community_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request runs only from the dialog's confirm listener, after the
                    // dialog is dismissed. Cancelling leaves the entry alone.
                    bottomDialogCenter.onPromptDialog("温馨提示","删除人员", "取消", "确定", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAdminBuildingDelete(""+data.getId());
                                }
                            });
                }
            });

        }
    }

    /**
     * 删除楼宇（物业）
     *
     * @param id
     */
    private void onAdminBuildingDelete(String id) {
        // The id goes into the inherited shared map, replacing any earlier value under that key.
        mapParam.put("id", id);
        requestDelete("admin/buildingDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The list reloads whatever the response code, so the screen reflects the server's
                // state after each attempt.
                onAdminBuildingList();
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
     * 按起监听
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_manage:
                // Opens the add screen; onResume reloads the list when this screen returns.
                enterActivity(IndividualAddActivity.class);
                break;
        }
    }

    /**
     * 返回界面id
     *
     * @return
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview;
    }

    /**
     * 动态右侧title
     *
     * @return
     */
    @Override
    protected String getAppBarRight() {
        return null;
    }

    /**
     * 动态title
     *
     * @return
     */
    @Override
    protected String getAppBarTitle() {
        return "人员管理";
    }

    /**
     * 点击动态title右侧字体
     *
     * @return
     */
    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
