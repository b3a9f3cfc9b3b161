/*
 * Lets an admin choose which fields the visitor registration form shows and which registration
 * reasons it offers. The six toggle states come from the login record cached in shared
 * preferences. The reason list is fetched from the server and shown as a grid of chips ending in a
 * 自定义 entry. Tapping chips edits arrayListSelect, which holds reason texts; adding and deleting
 * reasons each call onReasonsList to reload. Saving maps the selected texts back to ids, sends
 * them with the switch values, writes the switches back into the cached record and closes the
 * screen.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.ReasonBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SpaceItemDecoration;
import com.example.registrytool.custom.view.SwitchStyleTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each xxxSwitch field uses 1 for on and 0 for off. This mirrors the cached district detail and is
 * the form the save request sends.
 */
public class RegisterReasonsManageActivity extends BaseRecedeActivity {

    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;

    @BindView(R.id.tv_manage)
    TextView tvManage;

    @BindView(R.id.stv_register_visitor)
    SwitchStyleTextView stvRegisterVisitor;

    @BindView(R.id.view_register_visitor)
    View viewRegisterVisitor;
    @BindView(R.id.stv_visit_place)
    SwitchStyleTextView stvVisitPlace;
    @BindView(R.id.stv_matter_cause)
    SwitchStyleTextView stvMatterCause;
    @BindView(R.id.tv_matter_cause_select)
    TextView tvMatterCauseSelect;
    @BindView(R.id.stv_affiliated_unit)
    SwitchStyleTextView stvAffiliatedUnit;
    @BindView(R.id.stv_postscript)
    SwitchStyleTextView stvPostscript;
    @BindView(R.id.stv_id_number)
    SwitchStyleTextView stvIdNumber;
    @BindView(R.id.stv_phone)
    SwitchStyleTextView stvPhone;
    @BindView(R.id.stv_licence_plate)
    SwitchStyleTextView stvLicencePlate;
    /**
     * Holds selected reason texts, not ids, in the order they were chosen. The adapter colours
     * chips by text membership, and onDistrictReasonsUpdate maps texts to ids only at save time.
     */
    ArrayList<String> arrayListSelect = new ArrayList<>();
    /**
     * Replaced on every successful fetch. After sorting it always ends with the locally built 自定义
     * item, which has no id set.
     */
    private List<ReasonBean.DataBean.ReasonListBean> reasonList = new ArrayList<>();
    private MyAdapter adapter;
    LoginBean.DataBean userBean;
    /**
     * These defaults of 1 apply only until onInstantiation copies the cached values. If the cached
     * record is missing they stay 1.
     */
    private int userSwitch = 1;
    private int addressSwitch = 1;
    private int reasonSwitch = 1;
    private int departmentSwitch = 1;
    private int remarkSwitch = 1;
    private int idNumberSwitch = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before any of the setup calls below touch them.
        ButterKnife.bind(this);
        viewViewById(true);
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The licence plate and phone rows have no field or listener in this class, so they never
        // contribute to the save request.
        stvLicencePlate.setLeftTextColor();
        stvLicencePlate.setRightSwitch();
        stvPhone.setLeftTextColor();
        stvPhone.setRightSwitch();
        stvAffiliatedUnit.setLeftTextColor();
        stvPostscript.setLeftTextColor();
        stvIdNumber.setLeftTextColor();

        stvRegisterVisitor.setLeftTextColor();
        stvVisitPlace.setLeftTextColor();
        stvMatterCause.setLeftTextColor();

        tvManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is refused when reasons are enabled but none is selected. With
                // reasonSwitch 0 an empty selection is allowed and ids is sent as an empty string.
                if (arrayListSelect.size() == 0 && reasonSwitch == 1) {
                    ToastUtil.showToast(mContext, "登记事由不能为空");
                    return;
                }
                onDistrictReasonsUpdate();
            }
        });
    }

    /**
     * True until the first successful fetch. This lets the server's isOpen flags seed the
     * selection once, so reloads after an add or delete keep the admin's unsaved choices.
     */
    private boolean aBoolean = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_recyclerview;
    }

    @Override
    protected String getAppBarTitle() {
        return "登记项目管理";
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
     * If the cached login JSON yields no record, the method returns early. The switches keep their
     * defaults and the reason list is never fetched.
     */
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        recyclerView.setBackgroundResource(R.drawable.button_white_five_button);
        userBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBean == null) {
            return;
        }
        // District types 1 and 3 show the visitor row and label the place row 来访地点. Type 2 hides
        // the visitor row and relabels it 拜访人员. Other types leave the layout as it is.
        switch (userBean.getDistrictDetail().getType()) {
            case 1:
                stvRegisterVisitor.setVisibility(View.VISIBLE);
                viewRegisterVisitor.setVisibility(View.VISIBLE);

                stvRegisterVisitor.setVisibility(View.VISIBLE);
                viewRegisterVisitor.setVisibility(View.VISIBLE);
                stvVisitPlace.setHintLeftText("来访地点");
                break;
            case 2:
                stvRegisterVisitor.setVisibility(View.GONE);
                viewRegisterVisitor.setVisibility(View.GONE);
                stvVisitPlace.setHintLeftText("拜访人员");
                break;
            case 3:
                stvRegisterVisitor.setVisibility(View.VISIBLE);
                viewRegisterVisitor.setVisibility(View.VISIBLE);
                stvVisitPlace.setHintLeftText("来访地点");
                break;
            default:
                break;
        }
        // Each switch follows the same pattern: seed the int from the cache, check the toggle to
        // match, then attach a listener that mirrors later toggles into the int. The listener is
        // attached after setChecked, so seeding fires no callback.
        addressSwitch = userBean.getDistrictDetail().getAddressSwitch();
        stvVisitPlace.getHintRightSwitch().setChecked(addressSwitch == 1);
        stvVisitPlace.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addressSwitch = 1;
                } else {
                    addressSwitch = 0;
                }
            }
        });
        userSwitch = userBean.getDistrictDetail().getUserSwitch();
        stvRegisterVisitor.getHintRightSwitch().setChecked(userSwitch == 1);
        stvRegisterVisitor.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userSwitch = 1;
                } else {
                    userSwitch = 0;
                }
            }
        });
        reasonSwitch = userBean.getDistrictDetail().getReasonSwitch();
        // There is no else branch. When the switch is off, the grid and summary keep the layout's
        // own visibility until the toggle changes.
        if (reasonSwitch == 1) {
            recyclerView.setVisibility(View.VISIBLE);
            tvMatterCauseSelect.setVisibility(View.VISIBLE);
        }
        stvMatterCause.getHintRightSwitch().setChecked(reasonSwitch == 1);
        // Besides recording the value, this toggle shows or hides the reason grid and its summary
        // line together.
        stvMatterCause.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reasonSwitch = 1;
                    recyclerView.setVisibility(View.VISIBLE);
                    tvMatterCauseSelect.setVisibility(View.VISIBLE);
                } else {
                    reasonSwitch = 0;
                    recyclerView.setVisibility(View.GONE);
                    tvMatterCauseSelect.setVisibility(View.GONE);
                }
            }
        });
        idNumberSwitch = userBean.getDistrictDetail().getIdNumberSwitch();
        stvIdNumber.getHintRightSwitch().setChecked(idNumberSwitch == 1);
        stvIdNumber.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    idNumberSwitch = 1;
                } else {
                    idNumberSwitch = 0;
                }
            }
        });
        departmentSwitch = userBean.getDistrictDetail().getDepartmentSwitch();
        stvAffiliatedUnit.getHintRightSwitch().setChecked(departmentSwitch == 1);
        stvAffiliatedUnit.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    departmentSwitch = 1;
                } else {
                    departmentSwitch = 0;
                }
            }
        });
        remarkSwitch = userBean.getDistrictDetail().getRemarkSwitch();
        stvPostscript.getHintRightSwitch().setChecked(remarkSwitch == 1);
        stvPostscript.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    remarkSwitch = 1;
                } else {
                    remarkSwitch = 0;
                }
            }
        });
        // The fetch runs last, after every switch is seeded and the visibility of the reason views
        // is decided.
        onReasonsList();
    }

    private void onReasonsList() {
        // This sends the shared mapParam as query parameters. Keys put by earlier add, delete or
        // save calls travel with it.
        requestGet("admin/reasonList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                ReasonBean reasonBean = JSON.parseObject(data, ReasonBean.class);
                // A non-zero code shows the server message and leaves the current list, selection
                // and adapter untouched.
                if (reasonBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, reasonBean.getMsg());
                    return;
                }
                // clear() empties the list instance the adapter currently holds, before the new
                // server list replaces the field.
                reasonList.clear();
                reasonList = reasonBean.getData().getReasonList();
                // This first-load seeding adds every reason with isOpen 1. It does not apply the
                // 8-item cap that taps enforce.
                if (aBoolean) {
                    for (ReasonBean.DataBean.ReasonListBean item : reasonList) {
                        if (item.getIsOpen() == 1) {
                            arrayListSelect.add(item.getReason());
                        }
                    }
                    aBoolean = false;
                }
                // For a selection of A and B, content becomes "A、B、" and the substring drops the
                // final 、 to give "A、B", with a count of 2. For an empty selection, max(-1, 0)
                // keeps the substring at "".
                String content = "";
                for (String affix : arrayListSelect) {
                    content += affix + "、";
                }
                String string = "已选择  <font color='#359ED5'><big>" + content.substring(0, Math.max(content.length() - 1, 0)) + "</big></font>  " + arrayListSelect.size() + "项登记事由";
                tvMatterCauseSelect.setText(Html.fromHtml(string));
                // Sorting happens before the 自定义 entry is appended, so that entry always stays the
                // last chip.
                Collections.sort(reasonList, new MapComparator());
                //末尾追加“自定义”入口
                ReasonBean.DataBean.ReasonListBean reason = new ReasonBean.DataBean.ReasonListBean();
                reason.setReason("自定义");
                reason.setIsOpen(0);
                // Type 0 makes convert hide the delete icon. isOpen 0 only matters for the
                // first-load seeding, which has already run.
                reason.setType(0);
                reasonList.add(reason);
                // The adapter, layout manager and decoration are created only on the first fetch.
                // The column count is min(size, 4): 2 reasons plus 自定义 give 3 columns, and later
                // reloads recompute that count.
                if (adapter == null) {
                    adapter = new MyAdapter(R.layout.item_register_manage_view, reasonList);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, Math.min(reasonList.size(), 4)));
                    recyclerView.setAdapter(adapter);
                    recyclerView.addItemDecoration(new SpaceItemDecoration(10, 10));

                    // The handler reads the reasonList field at click time, so it always indexes
                    // the list from the latest fetch.
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            //判断是否是自定义登记事由
                            if (reasonList.get(position).getReason().equals("自定义")) {
                                // Only the input dialog opens here. The entered text is handled
                                // later by onEventMainThread.
                                bottomDialogCenter.onCustomizeDialog(mContext, "添加事由", "请输入您要添加的事由", "取消", "确定");
                            } else {
                                // Tapping toggles a chip by its text: a selected reason is
                                // removed, otherwise it is added. The 8-item limit applies only to
                                // additions.
                                if (arrayListSelect.contains(reasonList.get(position).getReason())) {
                                    arrayListSelect.remove(reasonList.get(position).getReason());
                                } else {
                                    if (arrayListSelect.size() >= 8) {
                                        ToastUtil.showToast(mContext, "最多选择8项登记事由");
                                        return;
                                    }
                                    arrayListSelect.add(reasonList.get(position).getReason());
                                }
                                String content = "";
                                for (String affix : arrayListSelect) {
                                    content += affix + "、";
                                }
                                String string = "已选择  <font color='#359ED5'><big>" + content.substring(0, Math.max(content.length() - 1, 0)) + "</big></font>  " + arrayListSelect.size() + "项登记事由";
                                tvMatterCauseSelect.setText(Html.fromHtml(string));
                                // Every chip is redrawn because convert decides selected colours
                                // from arrayListSelect.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    // On a reload the adapter receives the new list object, which already includes
                    // the fresh 自定义 entry.
                    ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(Math.min(reasonList.size(), 4));
                    adapter.setNewData(reasonList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });

    }

    /**
     * Each selected text is matched against every list item with equal text, so ids follow the
     * order of selection. For a selection of B then A, with A at id 3 and B at id 5, string
     * becomes "5,3," and then "5,3". The 自定义 entry is never selected by a tap, so its id is never
     * sent.
     */
    private void onDistrictReasonsUpdate() {
        String string = "";
        for (String affix : arrayListSelect) {
            for (int i = 0; i < reasonList.size(); i++) {
                if (affix.equals(reasonList.get(i).getReason())) {
                    string += reasonList.get(i).getId() + ",";
                }
            }
        }
        string = string.substring(0, Math.max(string.length() - 1, 0));
        mapParam.put("ids", string);
        mapParam.put("userSwitch", userSwitch + "");
        mapParam.put("addressSwitch", addressSwitch + "");
        mapParam.put("reasonSwitch", reasonSwitch + "");
        mapParam.put("idNumberSwitch", idNumberSwitch + "");
        mapParam.put("departmentSwitch", departmentSwitch + "");
        mapParam.put("remarkSwitch", remarkSwitch + "");
        // All six switch values go as "0" or "1" strings alongside ids in one PUT.
        requestPut("admin/districtReasonsUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                // The server message is shown as it is. The cache update and finish() follow on
                // this success path.
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // This re-reads the stored JSON rather than reusing userBean, sets all six
                // switches and saves it back. The next screen built from the cache then sees the
                // new settings.
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                loginBean.getDistrictDetail().setAddressSwitch(addressSwitch);
                loginBean.getDistrictDetail().setReasonSwitch(reasonSwitch);
                loginBean.getDistrictDetail().setDepartmentSwitch(departmentSwitch);
                loginBean.getDistrictDetail().setRemarkSwitch(remarkSwitch);
                loginBean.getDistrictDetail().setIdNumberSwitch(idNumberSwitch);
                loginBean.getDistrictDetail().setUserSwitch(userSwitch);
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                finish();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * Runs on the main thread. It reacts only to events whose first field is 登记事由 and treats the
     * second field as the new reason text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType == null) return;
        if (anyEventType.getDataA().equals("登记事由")) {
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "登记事由获取失败，请重试!");
                return;
            }
            // Duplicates are compared against reasonList, which includes the 自定义 entry. Entering
            // 自定义 is therefore rejected as already existing.
            for (ReasonBean.DataBean.ReasonListBean item : reasonList) {
                if (item.getReason().equals(anyEventType.getDataB())) {
                    ToastUtil.showToast(mContext, "该登记事由已存在");
                    return;
                }
            }
            onReasonAdd(anyEventType.getDataB());
        }
    }

    /**
     * The new reason is sent as the "reason" key of mapParam. A successful reply reloads the list;
     * aBoolean is false by then, so the new reason is not selected automatically.
     */
    private void onReasonAdd(String reason) {
        mapParam.put("reason", reason);
        requestPut("admin/reasonAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onReasonsList();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Deletes by server id, then reloads. The reload rebuilds both the chips and the summary from
     * arrayListSelect.
     */
    private void onReasonDelete(String id) {
        mapParam.put("id", id);
        requestDelete("admin/reasonDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String data) {
                BaseBean baseBean = JSON.parseObject(data, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                onReasonsList();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * Unregisters the subscriber that onCreate registered, so events stop reaching a destroyed
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Renders each reason as a chip with an optional delete icon. It reads arrayListSelect from
     * the activity to decide the selected style.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<ReasonBean.DataBean.ReasonListBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, List<ReasonBean.DataBean.ReasonListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReasonBean.DataBean.ReasonListBean item) {
            RelativeLayout rlA = helper.getView(R.id.ll_location_a);
            ImageView ivDelete = helper.getView(R.id.iv_select_delete);
            TextView tvA = helper.getView(R.id.tv_location_a);
            tvA.setText(item.getReason());
            // Items of type 0, which include the 自定义 entry, cannot be deleted from the grid.
            if (item.getType() == 0) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
            // The selected state is decided by text, so two items with the same text would both
            // show as selected.
            if (arrayListSelect.contains(item.getReason())) {
                //选中状态
                tvA.setTextColor(mContext.getResources().getColor(R.color.colorFF));
                rlA.setBackgroundResource(R.drawable.button_blue_five_button);
            } else {
                tvA.setTextColor(mContext.getResources().getColor(R.color.color82A4B6));
                rlA.setBackgroundResource(R.drawable.button_e9f3f8_five_button);
            }
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A confirmation dialog comes first. Its confirm button dismisses the dialog
                    // and then performs the delete.
                    bottomDialogCenter.onPromptDialogFalse("温馨提示", "删除事由", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            // The text is removed from the selection before the request. The
                            // summary rebuilt by the reload, and any later save, then leave out
                            // the deleted reason.
                            if (arrayListSelect.contains(item.getReason())) {
                                arrayListSelect.remove(item.getReason());
                            }
                            onReasonDelete(item.getId() + "");
                        }
                    });
                }
            });
        }
    }

    /**
     * Orders reasons by ascending id. Integer.compare avoids the overflow that subtracting two ids
     * could cause.
     */
    class MapComparator implements Comparator<ReasonBean.DataBean.ReasonListBean> {
        public int compare(ReasonBean.DataBean.ReasonListBean p1, ReasonBean.DataBean.ReasonListBean p2) {
            return Integer.compare(p1.getId(), p2.getId());
        }
    }

}
