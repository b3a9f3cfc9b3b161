/*
 * Lists the buildings returned by admin/buildingList, sorted by address, and lets the user add,
 * edit or delete them. onResume reloads the list each time the screen comes to the front. Because
 * the add and edit screens finish after a successful save, returning from them shows the change.
 * Each row's edit button passes id, name and address in a Bundle to OfficeBuildingRedactActivity.
 * Its delete button asks for confirmation before calling onAdminBuildingDelete, which reloads the
 * list once the server answers.
 */
package com.example.registrytool.mine.office;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

public class OfficeBuildingManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    /**
     * This stays null until the first load that returns at least one building, and is reused for
     * every later load.
     */
    private MyAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage_recyclerview;
    }
    @Override
    protected String getAppBarTitle() {
        return "企业管理";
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
        ButterKnife.bind(this);
        viewViewById(true);

    }
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        tvManage.setOnClickListener(this);
        tvManage.setText("添加企业");
        tvManage.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers both the first display and every return from
        // the add and edit screens.
        onAdminBuildingList();
    }
    /**
     * query buildings
     */
    private void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BuildingBean buildingBean = JSON.parseObject(response, BuildingBean.class);
                // A non-zero code hides the list and shows the server's message; the null and
                // empty checks below hide it without a message.
                if (buildingBean.getCode() != 0) {
                    recyclerView.setVisibility(View.GONE);
                    ToastUtil.showToast(mContext, buildingBean.getMsg());
                    return;
                }
                BuildingBean.DataBean dataBean = buildingBean.getData();
                if (dataBean == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                if (dataBean.getBuildingList() == null) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                // When the list comes back empty the adapter is left unchanged and only the view
                // is hidden.
                if (dataBean.getBuildingList().size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE);
                List<BuildingBean.DataBean.BuildingListBean> buildingList = dataBean.getBuildingList();
                // The server's list is sorted in place with BuildingComparator before the adapter
                // receives it.
                Collections.sort(buildingList, new BuildingComparator());
                // The layout manager and adapter are set only once; later loads swap the data with
                // setNewData and redraw.
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_community_manage_view, buildingList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(buildingList);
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_manage:
                enterActivity(OfficeBuildingAddActivity.class);
                break;
        }
    }
    /**
     * Binds each building to a row showing its name and address and wires the row's edit and
     * delete buttons; each listener captures the item of its own row.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<BuildingBean.DataBean.BuildingListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<BuildingBean.DataBean.BuildingListBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, BuildingBean.DataBean.BuildingListBean item) {
            TextView tvCommunityName = baseViewHolder.getView(R.id.tv_community_name);
            tvCommunityName.setText(item.getName());
            TextView tvCommunityLocation = baseViewHolder.getView(R.id.tv_community_location);
            tvCommunityLocation.setText(item.getAddress());
            baseViewHolder.getView(R.id.tv_community_redact).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Concatenating with "" turns each value into text, and a null name or address
                    // becomes the text "null". These are the keys OfficeBuildingRedactActivity
                    // reads back.
                    bundle.putString("id", "" + item.getId());
                    bundle.putString("name", "" + item.getName());
                    bundle.putString("address", "" + item.getAddress());
                    enterActivity(bundle, OfficeBuildingRedactActivity.class);
                }
            });
            baseViewHolder.getView(R.id.tv_community_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletion needs a second tap in this prompt; the row's delete button alone
                    // sends no request.
                    bottomDialogCenter.onPromptDialog("温馨提示", "删除此企业", "取消", "确定", mContext)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    onAdminBuildingDelete("" + item.getId());
                                }
                            });
                }
            });
        }
    }

    /**
     * 按首字母排序
     */
    class BuildingComparator implements Comparator<BuildingBean.DataBean.BuildingListBean> {
        /**
         * Orders buildings by address. Empty addresses come first, then addresses starting with a
         * digit, ordered by their leading number, then the rest, ordered by
         * PinyinUtils.getFirstLetter of the first character, ignoring case. For example "3 East
         * Rd" comes before "12 North Rd" because 3 < 12, and both come before "Park Ave".
         */
        @Override
        public int compare(BuildingBean.DataBean.BuildingListBean building1, BuildingBean.DataBean.BuildingListBean building2) {
            // A null address is treated as empty.
            String address1 = building1.getAddress() == null ? "" : building1.getAddress();
            String address2 = building2.getAddress() == null ? "" : building2.getAddress();

            // An empty or null address sorts before all others, so charAt(0) is read only on non-empty text.
            if (address1.isEmpty() || address2.isEmpty()) {
                return Boolean.compare(!address1.isEmpty(), !address2.isEmpty());
            }
            boolean isDigit1 = Character.isDigit(address1.charAt(0));
            boolean isDigit2 = Character.isDigit(address2.charAt(0));

            if (isDigit1 && !isDigit2) {
                // 数字开头的地址在排序中优先于非数字开头的地址
                return -1;
            } else if (!isDigit1 && isDigit2) {
                return 1;
            } else if (isDigit1 && isDigit2) {
                // 如果都是数字开头，按数字大小排序
                int num1 = Integer.parseInt(extractNumberFromStart(address1));
                int num2 = Integer.parseInt(extractNumberFromStart(address2));
                // Equal leading numbers, as in "7A" and "7B", compare as equal; nothing after the
                // number breaks the tie.
                return Integer.compare(num1, num2);
            } else {
                // 都是字母开头，按首字母排序
                return PinyinUtils.getFirstLetter(address1.substring(0, 1))
                        .compareToIgnoreCase(PinyinUtils.getFirstLetter(address2.substring(0, 1)));
            }
        }

        /**
         * Returns the run of digits at the start of address and stops at the first non-digit; "12B
         * Main" gives "12" and "405" gives "405".
         */
        private String extractNumberFromStart(String address) {
            StringBuilder numberBuilder = new StringBuilder();
            for (char c : address.toCharArray()) {
                if (!Character.isDigit(c)) {
                    break;
                }
                numberBuilder.append(c);
            }
            return numberBuilder.toString();
        }
    }
    /**
     * delete a community/building
     */
    private void onAdminBuildingDelete(String id) {
        // The id goes into the shared mapParam under "id" and is sent with the delete request.
        mapParam.put("id", id);
        requestDelete("admin/buildingDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // The list is reloaded after any server reply, whatever the code, so the rows show
                // the server's current state.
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
}
