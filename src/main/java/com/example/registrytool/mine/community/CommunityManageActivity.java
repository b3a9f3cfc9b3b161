/*
 * Shows the buildings of a community as a sorted list and lets an admin add, edit or delete them.
 * Each time the screen resumes it fetches the building list and sorts it with BuildingComparator,
 * so names starting with digits come first. The sorted list goes to MyAdapter, which is created on
 * the first successful load and refilled on later ones. Edit packs a row's fields into a Bundle of
 * strings for CommunityRedactActivity. Delete asks for confirmation, calls the delete endpoint and
 * then fetches the list again.
 */
package com.example.registrytool.mine.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.KeeperBean;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能描述：楼座管理
 */
public class CommunityManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    /**
     * Created on the first successful load that has rows; later loads replace its data instead of
     * building a new adapter.
     */
    private MyAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview;
    }

    @Override
    protected String getAppBarTitle() {
        return "楼座管理";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定注解
        ButterKnife.bind(this);
        //初始化自定义标题栏
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // The layout's tv_manage view becomes the add-building entry; its click listener, text and
        // visibility are all set here in code.
        tvManage.setOnClickListener(this);
        tvManage.setText("添加楼座");
        tvManage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a building added or edited on the next screen shows up
        // when the user comes back, without any result callback.
        onAdminBuildingList();
    }

    /**
     * 功能描述：获取楼座信息
     */
    private void onAdminBuildingList() {
        // Only the success path does anything; the error and progress hooks are empty, so a failed
        // request leaves the list as it was.
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BuildingBean buildingBean = JSON.parseObject(response, BuildingBean.class);
                // Code 0 means success; any other code hides the list and shows the server's
                // message.
                if (buildingBean.getCode() == 0) {
                    BuildingBean.DataBean data = buildingBean.getData();
                    // A missing data object, a missing list or an empty list all hide the
                    // RecyclerView and stop here, so the adapter keeps its previous rows but they
                    // are not visible.
                    if (data == null) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    if (data.getBuildingList() == null) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    if (data.getBuildingList().size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    List<BuildingBean.DataBean.BuildingListBean> buildingList = data.getBuildingList();
                    // Sorts in place, so the list object handed to the adapter is already ordered;
                    // Collections.sort is stable, so buildings the comparator treats as equal keep
                    // the server's order.
                    Collections.sort(buildingList, new BuildingComparator());
                    // The layout manager is set only once, together with the adapter.
                    if (adapter == null) {
                        adapter = new MyAdapter(R.layout.item_community_manage_view, buildingList);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        recyclerView.setAdapter(adapter);
                    } else {
                        // setNewData swaps in the new backing list, and the notify call redraws
                        // every row.
                        adapter.setNewData(buildingList);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, buildingBean.getMsg());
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
     * 功能描述：删除楼座
     */
    private void onAdminBuildingDelete(String buildingId) {
        // The building id travels in the shared mapParam map that is passed to requestDelete.
        mapParam.put("id", buildingId);
        requestDelete("admin/buildingDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // The server message is shown and the list is reloaded whatever code comes back,
                // so a refused delete still refreshes the screen.
                ToastUtil.showToast(mContext, baseBean.getMsg());
                //重新获取信息
                onAdminBuildingList();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_manage:
                // Opens the add screen; the new building appears through the reload in onResume
                // when the user returns.
                enterActivity(CommunityAddActivity.class);
                break;
        }
    }

    //适配器
    private class MyAdapter extends BaseItemDraggableAdapter<BuildingBean.DataBean.BuildingListBean, BaseViewHolder> {

        /**
         * Row adapter for buildings; each bound row gets its own edit and delete listeners that
         * capture that row's item.
         */
        public MyAdapter(int layoutResId, List<BuildingBean.DataBean.BuildingListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Fills in the name and a summary such as 共12层    3个单元 built from the item's floor and
         * unit values, then attaches listeners bound to this item.
         */
        @Override
        protected void convert(BaseViewHolder helper, final BuildingBean.DataBean.BuildingListBean item) {
            ((TextView) helper.getView(R.id.tv_community_name)).setText(item.getName());
            //共x层    x单元
            ((TextView) helper.getView(R.id.tv_community_location)).setText("共" + item.getFloor() + "层    " + item.getUnit() + "个单元");
            //修改
            helper.getView(R.id.tv_community_redact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both strings stay empty when the item has no keeper text or it parses to an
                    // empty array, and they are passed on empty.
                    String nameKeeper = "";
                    String keeper = "";
                    if (!TextUtils.isEmpty(item.getKeeper())) {
                        //将keeper转为bean
                        List<KeeperBean> beanList = JSONArray.parseArray(item.getKeeper()).toJavaList(KeeperBean.class);
                        if (beanList.size() != 0) {
                            for (KeeperBean bean : beanList) {
                                nameKeeper += bean.getName() + "、";
                                keeper += bean.getId() + ",";
                            }
                            // Drops the trailing separator. For example, keepers {id 3, name A}
                            // and {id 7, name B} give nameKeeper "A、B" and keeper "3,7".
                            nameKeeper = nameKeeper.substring(0, nameKeeper.length() - 1);
                            keeper = keeper.substring(0, keeper.length() - 1);
                        }
                    }
                    //id    楼座id
                    //name  楼座名称
                    //minFloor     楼层数起始
                    //floor    楼层数结尾
                    //unit    单元数
                    //minRoom    门牌号起始
                    //room    门牌号结尾
                    //keeper    管家id
                    Bundle bundle = new Bundle();
                    // Every value goes in as a String, with numbers converted by + "". The keys
                    // must match what CommunityRedactActivity reads back in onInstantiation.
                    bundle.putString("id", item.getId() + "");
                    bundle.putString("name", item.getName());
                    bundle.putString("minFloor", item.getMinFloor() + "");
                    bundle.putString("floor", item.getFloor() + "");
                    bundle.putString("unit", item.getUnit() + "");
                    bundle.putString("minRoom", item.getMinRoom() + "");
                    bundle.putString("room", item.getRoom() + "");
                    bundle.putString("keeper", keeper);
                    bundle.putString("nameKeeper", nameKeeper);
                    enterActivity(bundle, CommunityRedactActivity.class);
                }
            });
            //删除
            helper.getView(R.id.tv_community_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set on the view that onPromptDialog returns; pressing it
                    // closes the dialog and sends the delete for this row's id.
                    bottomDialogCenter.onPromptDialog("温馨提示", "删除此楼座", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onAdminBuildingDelete(item.getId() + "");
                        }
                    });
                }
            });
        }
    }

    //Comparator集合排序
    class BuildingComparator implements Comparator<BuildingBean.DataBean.BuildingListBean> {

        /**
         * Sort order: names starting with a digit come first, ordered by their leading number. The
         * rest follow, ordered by the first letter PinyinUtils gives for their first character,
         * ignoring case.
         */
        @Override
        public int compare(BuildingBean.DataBean.BuildingListBean o1, BuildingBean.DataBean.BuildingListBean o2) {
            String name1 = o1.getName();
            String name2 = o2.getName();

            // Only the first character decides which group a name falls into.
            boolean o1Digit = Character.isDigit(name1.charAt(0));
            boolean o2Digit = Character.isDigit(name2.charAt(0));

            if (o1Digit && !o2Digit) {
                return -1; // 数字开头的排在前面
            }

            if (!o1Digit && o2Digit) {
                return 1; // 非数字开头的排在数字开头的后面
            }

            // Compares numbers, not text. "2号楼" and "10号楼" yield 2 and 10, so 2号楼 sorts first,
            // whereas a string compare would put "10" first. Names with the same leading number
            // compare equal.
            if (o1Digit && o2Digit) {
                // 提取数字进行比较
                int num1 = Integer.parseInt(extractNumberFromStart(name1));
                int num2 = Integer.parseInt(extractNumberFromStart(name2));
                return Integer.compare(num1, num2);
            }

            // 获取首字母
            String firstLetter1 = PinyinUtils.getFirstLetter(name1.substring(0, 1));
            String firstLetter2 = PinyinUtils.getFirstLetter(name2.substring(0, 1));

            // Only the first letter counts, so names sharing it compare as 0 whatever follows.
            return firstLetter1.compareToIgnoreCase(firstLetter2);
        }

        /**
         * Collects consecutive digits from the start and stops at the first non-digit, so "12号楼"
         * gives "12". It is called only when the first character is a digit, so the result always
         * has at least one digit.
         */
        private String extractNumberFromStart(String str) {
            StringBuilder numberBuilder = new StringBuilder();
            for (char c : str.toCharArray()) {
                if (Character.isDigit(c)) {
                    numberBuilder.append(c);
                } else {
                    break; // 非数字字符则停止
                }
            }
            return numberBuilder.toString();
        }
    }
}
