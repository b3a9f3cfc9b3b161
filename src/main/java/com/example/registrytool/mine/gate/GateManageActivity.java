/*
 * Shows the admin's gate list and lets the user add a gate, edit one, delete one or view its QR
 * code. onResume requests "admin/gateList" each time the screen comes back to the front, so
 * changes made in GateAddActivity or GateRedactActivity show up on return. The row buttons in
 * MyAdapter call back into this activity's request methods, and all of those share the inherited
 * mapParam. A delete reloads the list when it returns. Editing passes the chosen row to
 * GateRedactActivity through the static ParamConstant.gateListBean. Both add and edit clear
 * ParamConstant.arrayListBluetooth before they navigate.
 */
package com.example.registrytool.mine.gate;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.GateQRCodeBean;
import com.example.registrytool.custom.BitmapFileUtil;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.List;

public class GateManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * The list of gates. It is hidden whenever the list response is an error, has no data or is
     * empty.
     */
    @BindView(R.id.rv_manage)
    RecyclerView recyclerView;
    /**
     * The layout's shared header button. onInstantiation turns it into the add-gate entry.
     */
    @BindView(R.id.tv_manage)
    TextView tvManage;
    /**
     * Null until the first non-empty list arrives. Later responses replace its data instead of
     * building a new adapter, so the layout manager is set only once.
     */
    private MyAdapter adapter ;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife looks the views up in this activity's window, so the layout must already be
        // inflated when this runs.
        ButterKnife.bind(this); //设置注解
        viewViewById(true);
    }
    
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // The button is shown and labelled here. Its clicks go to onClick below.
        tvManage.setOnClickListener(this);
        tvManage.setText("添加门岗");
        tvManage.setVisibility(View.VISIBLE);
        recyclerView.setBackgroundResource(R.drawable.button_white_five_button);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list after returning from the add and
        // edit screens.
        onAdminGateList();
    }
    
    /**
     * 门岗列表
     */
    private void onAdminGateList() {
        requestGet("admin/gateList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }
    
            @Override
            public void onSuccess(String response) {
                GateBean gateBean = JSON.parseObject(response, GateBean.class);
                // A nonzero code counts as failure: the server message is toasted and the list is
                // hidden.
                if (gateBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, gateBean.getMsg());
                    recyclerView.setVisibility(View.GONE) ;
                    return;
                }
                GateBean.DataBean dataBean = gateBean.getData();
                // A null data object, a null list and an empty list all hide the list without a
                // message, which leaves only the add button visible.
                if (dataBean == null) {
                    recyclerView.setVisibility(View.GONE) ;
                    return;
                }
                if (dataBean.getGateList() == null) {
                    recyclerView.setVisibility(View.GONE) ;
                    return;
                }
                if (dataBean.getGateList().size() == 0) {
                    recyclerView.setVisibility(View.GONE) ;
                    return;
                }
                recyclerView.setVisibility(View.VISIBLE) ;
                List<GateBean.DataBean.GateListBean> gateList = dataBean.getGateList();
                // The first non-empty result creates the adapter and layout manager. Later results
                // swap in the new list with setNewData and redraw every row.
                if (adapter == null) {
                    adapter = new  MyAdapter(R.layout.item_gate_manage_view, gateList);
                    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setNewData(gateList);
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
     * Requests one gate's QR image as base64 and decodes it to a Bitmap. It then shows the image
     * in a dialog captioned with gateName. The id is written into mapParam before the request.
     */
    private void onAdminGateQRCode(String  id ,String  gateName) {
        mapParam.put("id", id);
        requestGet("admin/gateQRCode", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }
    
            @Override
            public void onSuccess(String response) {
                GateQRCodeBean gateQRCodeBean = JSON.parseObject(response, GateQRCodeBean.class);
                // On a nonzero code only the message is toasted, and no dialog opens.
                if (gateQRCodeBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, gateQRCodeBean.getMsg());
                    return;
                }
                Bitmap  bitmap = BitmapFileUtil.base64ToBitmap(gateQRCodeBean.getData().getBase64()) ;
                bottomDialogCenter.onQuickMarkDialog(mContext, bitmap, gateName);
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
     * Deletes a gate by id. The server message is toasted whatever the code, and the list is then
     * reloaded, so the screen follows the server's state whether or not the delete succeeded.
     */
    private void onAdminGateDelete(String id) {
        mapParam.put("id", id);
        requestDelete("admin/gateDelete", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }
    
            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext,baseBean.getMsg());
                onAdminGateList();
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
    public void onClick(View v) {
        switch (v.getId()) {
            //添加门岗
            case R.id.tv_manage:
                // Clears the shared bluetooth list so the add screen does not start with entries
                // left from an earlier add or edit.
                ParamConstant.arrayListBluetooth.clear();
                enterActivity(GateAddActivity.class);
                break;
        }
    }
    
    /**
     * Binds each gate row and wires three per-row actions: QR code, edit and delete. Each click
     * handler captures the row's own item.
     */
    private class MyAdapter extends BaseItemDraggableAdapter<GateBean.DataBean.GateListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, List<GateBean.DataBean.GateListBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, GateBean.DataBean.GateListBean item) {
            ImageView  ivHeadPortrait = helper.getView(R.id.iv_gate_head_portrait) ;
            TextView tvGateName  =  helper.getView(R.id.tv_gate_name) ;
            tvGateName.setText(item.getName());
            TextView tvGateLocation  =  helper.getView(R.id.tv_gate_location) ;
            tvGateLocation.setText(item.getAddress());
            View llQuickMark  =  helper.getView(R.id.ll_quick_mark) ;
            llQuickMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The numeric id is turned into a string for the request parameter.
                    onAdminGateQRCode(item.getId() + "", item.getName()) ;
                }
            });
            View tvGateRedact  =  helper.getView(R.id.tv_gate_redact) ;
            tvGateRedact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ParamConstant.arrayListBluetooth.clear();
                    // The tapped row is handed to the edit screen through a static field, which
                    // must be set before enterActivity.
                    ParamConstant.gateListBean = item ;
                    enterActivity(GateRedactActivity.class);
                }
            });
            View tvGateDelete  =  helper.getView(R.id.tv_gate_delete) ;
            tvGateDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Delete first asks for confirmation. Only the confirm button's listener
                   // dismisses the dialog and sends the delete request.
                   bottomDialogCenter.onPromptDialog("温馨提示", "删除此门岗" ,"取消" ,"确定" , mContext)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onAdminGateDelete(item.getId() + "");
                        }
                    });
                }
            });
        }
    }
    
    @Override
    protected int getLayoutResId() {
        // A shared list layout that holds rv_manage and tv_manage.
        return R.layout.activity_manage_recyclerview;
    }
    
    @Override
    protected String getAppBarTitle() {
        return "门岗管理";
    }
    
    /**
     * No right-side app bar text or listener is supplied.
     */
    @Override
    protected String getAppBarRight() {
        return null;
    }
    
    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
}
