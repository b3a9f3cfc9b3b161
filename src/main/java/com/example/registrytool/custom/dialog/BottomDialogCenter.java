/*
 * Builds and shows the app's modal dialogs. Each public method inflates its own layout, creates a
 * new Dialog in the shared bottomDialog field and wires the cancel button to dismiss it. A result
 * then reaches the caller in one of two ways: the method returns a button TextView for the caller
 * to attach a listener to, or the typed text is posted on the default EventBus as an AnyEventType
 * tagged with a string. Most builders hand the view to onBottomDialog, which sizes the window,
 * centres it and shows it only when the Context, cast to Activity, is not finishing. The gate
 * picker also shares its selection state (gateId and the MAC and name fields) between its click
 * handlers and the inner adapter.
 */
package com.example.registrytool.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.registrytool.R;
import com.example.registrytool.bean.CheckUpdateBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.SavePicUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.MaxHeightRecyclerView;
import com.example.registrytool.custom.view.WebViewHtmlActivity;
import com.example.registrytool.login.LoginWeChatActivity;

import java.util.List;

import model.UiConfig;
import model.UpdateConfig;

import org.greenrobot.eventbus.EventBus;

import update.UpdateAppUtils;

public class BottomDialogCenter {
    /**
     * Every builder replaces this field. All click listeners read it when they are clicked, not
     * when they are built, so a dismiss always acts on the dialog created most recently, even if
     * an earlier one is still on screen.
     */
    public Dialog bottomDialog;

    /**
     * 通用提示语
     *
     * @return 确定所在组件的UI
     */
    public TextView onPromptDialog(String headline, String content, String cancel, String confirm, Context mContext) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_popup_window_utility, null);

        // The confirm view is returned without a listener. The caller attaches the confirm action
        // and must dismiss bottomDialog itself.
        TextView tvConfirm;//确定所在组件的ui

        // With setCancelable(true), the back key can close the dialog as well as the cancel
        // button.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        //标题
        TextView tv_bottom_dialog_name = view.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(headline);

        //说明
        TextView tv_bottom_dialog_content = view.findViewById(R.id.tv_bottom_dialog_content);
        tv_bottom_dialog_content.setText(content);

        //取消
        TextView tvCancel = view.findViewById(R.id.tv_bottom_dialog_cancel);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        //确定
        tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setText(confirm);

        // This must come before getLayoutParams below. A view inflated with a null parent has no
        // layout params until setContentView attaches it, so reading them earlier would return
        // null.
        bottomDialog.setContentView(view);

        //获取自定义的布局
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        //宽度设为屏幕宽度
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        // The width is set in pixels from the display, so on a screen 1080 px wide the content
        // view is 1080 px wide. This path sets the view's params directly rather than the window
        // attributes that onBottomDialog uses.
        view.setLayoutParams(layoutParams);

        //重力居中
        bottomDialog.getWindow().setGravity(Gravity.CENTER);

        //设置进入动画和退出动画
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        // The cast requires mContext to be an Activity, or it throws ClassCastException. Skipping
        // show while finishing avoids attaching a dialog window to an Activity that is being torn
        // down.
        if ((!((Activity) mContext).isFinishing())) {
            bottomDialog.show();
        }

        return tvConfirm;
    }

    /**
     * The two text links each open WebViewHtmlActivity with a title and a page address. The
     * confirm view is returned unwired and keeps its layout text.
     */
    public TextView onLoginProtocol(final Context mContext) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_login_protocol, null);

        TextView tvConfirm;//确定所在组件的ui

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        view.findViewById(R.id.tv_user_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each link builds its own Bundle, so the two pages never share extras. Starting
                // an activity from mContext works without a new-task flag because the show path
                // below already requires it to be an Activity.
                Bundle bundle = new Bundle();
                bundle.putString("title","用户协议");
                bundle.putString("urlAddress", "https://web.registrytool.example/docs/user_privacy.html");
                Intent intent = new Intent(mContext, WebViewHtmlActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("title","隐私政策");
                bundle.putString("urlAddress", "https://web.registrytool.example/docs/user_policy.html");
                Intent intent = new Intent(mContext, WebViewHtmlActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });


        //取消
        view.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        //确定
        tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);

        // This follows the same set-content-then-read-params order as onPromptDialog, for the same
        // null-params reason.
        bottomDialog.setContentView(view);

        //获取自定义的布局
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        //宽度设为屏幕宽度
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);

        //重力居中
        bottomDialog.getWindow().setGravity(Gravity.CENTER);

        //设置进入动画和退出动画
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        if ((!((Activity) mContext).isFinishing())) {
            bottomDialog.show();
        }

        return tvConfirm;
    }

    /**
     * 拒 绝 原 因
     *
     * @param mContext
     */
    public void onReasonsRefusalDialog(Context mContext, String headline, String prompt, String cancel, String confirm) {

        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reasons_refusal, null);

        // For the refusal-reason entry, confirm is wired here instead of being returned, and the
        // typed text leaves through EventBus under the fixed tag "拒绝原因". Subscribers therefore
        // match on that tag.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        //标题
        TextView tv_bottom_dialog_name = view.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(headline);

        //输入框
        EditText etInputBox = view.findViewById(R.id.et_input_box);
        etInputBox.setHint(prompt);
        //取消
        TextView tvCancel = view.findViewById(R.id.tv_bottom_dialog_cancel);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        //确定
        TextView tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setText(confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a toast and returns, which leaves the dialog open.
                // TextUtils.isEmpty checks length only, so a single space (length 1) passes and is
                // posted.
                if (TextUtils.isEmpty(etInputBox.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入拒绝的原因");
                    return;
                }
                // The dialog is dismissed before the event is posted, so it is already closing
                // whatever the subscriber does.
                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType("拒绝原因", etInputBox.getText().toString()));
            }
        });

        // onBottomDialog sets the content view, the full-width window and the animation, then
        // shows the dialog.
        onBottomDialog(mContext, view);
    }

    /**
     * 号码赠送
     *
     * @param mContext
     */
    public void onPresentNumberDialog(Context mContext, String wechatLifeNumber, String eventBusId, String promptMessage) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_number_present, null);

        // This overload prefills the box with the current value, and confirm posts under the
        // caller's eventBusId. There is no empty check, so clearing the box posts an empty string.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);


        //输入框
        EditText etInputBox = view.findViewById(R.id.et_input_box);
        // The text is set before the hint. The hint only shows when wechatLifeNumber is empty or
        // the user clears the box.
        etInputBox.setText(wechatLifeNumber);
        etInputBox.setHint(promptMessage);
        //取消
        TextView tvCancel = view.findViewById(R.id.tv_bottom_dialog_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        //确定
        TextView tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                // The text is read when confirm is clicked, so it reflects any edits made after
                // the prefill.
                EventBus.getDefault().post(new AnyEventType(eventBusId, etInputBox.getText().toString()));
            }
        });

        onBottomDialog(mContext, view);
    }

    /**
     * 次数赠送
     *
     * @param mContext
     * @param eventBusId
     * @param prompt
     * @param title
     */
    public void onPresentNumberDialog(Context mContext, String currentNumber, String eventBusId, String prompt, String title) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_number_present_b, null);

        // This overload adds a title and a fixed note that a blank entry means no limit. Confirm
        // posts even an empty string, so the blank value is how that choice reaches the
        // subscriber.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        //标题
        TextView tv_bottom_dialog_name = view.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(title);

        TextView tv_describe = view.findViewById(R.id.tv_describe);
        // The note is hard-coded, so every caller of this overload shows the same description
        // whatever title it passes.
        tv_describe.setText("不填写默认无限制");

        //输入框
        EditText etInputBox = view.findViewById(R.id.et_input_box);
        etInputBox.setText(currentNumber);
        etInputBox.setHint(prompt);
        //取消
        TextView tvCancel = view.findViewById(R.id.tv_bottom_dialog_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        //确定
        TextView tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType(eventBusId, etInputBox.getText().toString()));
            }
        });
        onBottomDialog(mContext, view);
    }

    /**
     * 单人添加
     *
     * @param mContext
     * @param headline
     * @param promptText
     * @param prompt
     * @param eventBusId
     */
    public void onAddIndividualDialog(Context mContext, String headline, String promptText, String prompt, String eventBusId) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_individual, null);

        // This has the same shape as the present-number dialogs. The box is prefilled, confirm
        // posts the raw text under eventBusId, and no validation is done.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        //标题
        TextView tv_bottom_dialog_name = view.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(headline);

        //输入框
        EditText etInputBox = view.findViewById(R.id.et_input_box);
        // promptText becomes editable text, not a hint, and the user can change or clear it before
        // confirming.
        etInputBox.setText(promptText);
        etInputBox.setHint(prompt);
        //取消
        TextView tvCancel = view.findViewById(R.id.tv_bottom_dialog_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        //确定
        TextView tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType(eventBusId, etInputBox.getText().toString()));
            }
        });
        onBottomDialog(mContext, view);
    }

    /**
     * Asks for a custom registration reason of at most four characters. Empty input and the
     * literal "自定义" are rejected; anything else is posted under the tag "登记事由".
     */
    public void onCustomizeDialog(Context mContext, String headline, String prompt, String cancel, String confirm) {

        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reasons_register, null);

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        // This dialog is not cancelable, so the back key does nothing and the cancel button is the
        // only way out other than a valid confirm.
        bottomDialog.setCancelable(false);

        //标题
        TextView tv_bottom_dialog_name = view.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(headline);

        //输入框
        EditText etInputBox = view.findViewById(R.id.et_input_box);
        // LengthFilter truncates input rather than rejecting it. Pasting six characters into an
        // empty box keeps the first four.
        etInputBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        etInputBox.setHint(prompt);
        //取消
        TextView tvCancel = view.findViewById(R.id.tv_bottom_dialog_cancel);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        //确定
        TextView tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setText(confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etInputBox.getText().toString())) {
                    ToastUtil.showToast(mContext, "请输入登记事由");
                    return;
                }

                // The literal "自定义" has three characters, so the length filter cannot exclude it.
                // The exact-match check refuses it instead, and the dialog stays open.
                if (etInputBox.getText().toString().equals("自定义")) {
                    ToastUtil.showToast(mContext, "登记事由不可设置为自定义");
                    return;
                }

                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType("登记事由", etInputBox.getText().toString()));
            }
        });

        onBottomDialog(mContext, view);
    }

    /**
     * 二维码
     */
    public void onQuickMarkDialog(Context mContext, Bitmap bitmap, String gateName) {

        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quick_mark, null);

        // The QR dialog shows the passed bitmap with the district and gate names, and a long press
        // saves an image of the QR container.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        // The login record is read from SPUtil as a JSON string with an empty default. When
        // parsing yields null, the district TextView keeps whatever the layout gives it.
        String loginBean = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean loginBeanData = GsonUtils.gsonToBean(loginBean, LoginBean.DataBean.class);
        if (loginBeanData != null) {
            String districtName = loginBeanData.getAdmin().getDistrictName();
            TextView tv_district_name = view.findViewById(R.id.tv_district_name);
            tv_district_name.setText(districtName);//网点名称
        }

        //二维码
        ImageView ivQuickMark = view.findViewById(R.id.iv_quick_mark);
        //加载二维码

        Glide.with(mContext)
                .load(bitmap)
                .into(ivQuickMark);

        //岗位名字
        TextView tvGateName = view.findViewById(R.id.tv_gate_name);
        // gateName is shown as passed. A null value leaves the TextView empty.
        tvGateName.setText(gateName);

        LinearLayout llQuickMark = view.findViewById(R.id.ll_quick_mark);
        // 长按保存二维码图片
        llQuickMark.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The snapshot is taken of the rendered ll_quick_mark container, not of the raw
                // bitmap argument. The saved image therefore matches what that container currently
                // draws on screen.
                Bitmap cacheBitmap = loadBitmapFromViewByCanvas(llQuickMark);

                SavePicUtils.getInstance().saveImage29(mContext, cacheBitmap);

                // Returning false reports the long press as not consumed, so the view's normal
                // click handling can still run when the finger is released.
                return false;
            }
        });

        onBottomDialog(mContext, view);
    }

    /** 岗 位 适 配 器 */
    private class MyAdapter extends BaseItemDraggableAdapter<GateBean.DataBean.GateListBean, BaseViewHolder> {

        /**
         * @param layoutResId    The layout resource id of each item.
         * @param gateListBeans  The gate list to show
         */
        public MyAdapter(int layoutResId, List<GateBean.DataBean.GateListBean> gateListBeans) {
            // Rows are the caller's gate list as passed, and the list object is not copied here.
            // The click handler below indexes the same list by position.
            super(layoutResId, gateListBeans);
        }

        /**
         * Binding also captures state. When the bound row is the selected gate, its MACs and name
         * are copied into the outer fields. Opening the dialog therefore fills them for the
         * current gate as soon as that row is bound, before any tap. If that row never scrolls
         * into view, the fields keep the empty values set when the dialog opened.
         */
        @Override
        protected void convert(BaseViewHolder helper, GateBean.DataBean.GateListBean item) {

            TextView tvGateSentryName = helper.getView(R.id.tv_gate_sentry_name);
            tvGateSentryName.setText(item.getName());

            // The row matching gateId gets the highlighted background, and every other row is
            // reset to the plain one. Resetting matters because RecyclerView reuses row views
            // across positions.
            if (item.getId() == gateId) {
                InMac = item.getBluetoothInMac();//继电器蓝牙
                OutMac = item.getBluetoothOutMac();//闸机蓝牙
                InMacName = item.getName();
                // Both name fields take the same gate name, since one gate carries both the relay
                // and the gate-machine MAC.
                OutMacName = item.getName();

                tvGateSentryName.setBackgroundResource(R.drawable.icon_gate_sentry);
            } else {
                tvGateSentryName.setBackgroundResource(R.drawable.button_white_five_button);
            }
        }
    }

    /**
     * This is the selected gate id, shared by the picker's click handlers and MyAdapter.convert.
     * The four string fields below hold that gate's MACs and name and are reset on every opening
     * of the picker.
     */
    int gateId;
    String InMac = "";//继电器蓝牙
    String OutMac = "";//闸机蓝牙
    String InMacName = "";
    String OutMacName = "";

    /**
     * 选择岗哨
     *
     * @param mContext
     * @param gateListBeans
     * @param gateId
     */
    public void onSelectGateSentryDialog(Context mContext, List<GateBean.DataBean.GateListBean> gateListBeans, int gateId) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_gate_sentry, null);

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        //外部是否可点击
        bottomDialog.setCancelable(true);

        // The reset stops values from an earlier opening reaching this one's "切换门岗" event when the
        // current row is never bound.
        InMac = "";//继电器蓝牙
        OutMac = "";
        InMacName = "";
        OutMacName = "";
        // The parameter shadows the field. That is why the listeners below write
        // BottomDialogCenter.this.gateId explicitly.
        this.gateId = gateId;

        //岗哨列表
        MaxHeightRecyclerView rvGeneral;
        rvGeneral = view.findViewById(R.id.rv_general);
        MyAdapter adapter = new MyAdapter(R.layout.dialog_bottom_gate_sentry, gateListBeans);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(adapter);

        view.findViewById(R.id.tv_go_on_duty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This posts whatever selection is current. If no other row was tapped, it is the
                // original gateId with the values convert captured. The id becomes a string by
                // concatenation, so 12 is posted as "12".
                EventBus.getDefault().post(new AnyEventType("切换门岗", BottomDialogCenter.this.gateId + "", InMac, OutMac, InMacName, OutMacName));
                bottomDialog.dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the gate that is already selected only shows a toast, and the selection
                // and fields stay unchanged.
                if (gateListBeans.get(position).getId() == BottomDialogCenter.this.gateId) {
                    ToastUtil.showToast(mContext, "已在当前门岗");
                    return;
                }

                InMac = gateListBeans.get(position).getBluetoothInMac();//继电器蓝牙
                OutMac = gateListBeans.get(position).getBluetoothOutMac();//闸机蓝牙

                InMacName = gateListBeans.get(position).getName();
                OutMacName = gateListBeans.get(position).getName();
                BottomDialogCenter.this.gateId = gateListBeans.get(position).getId();

                // Rebinding every visible row moves the highlight. convert then copies the same
                // MACs again for the new gateId, so the values match those set just above.
                adapter.notifyDataSetChanged();

            }
        });

        onBottomDialog(mContext, view);
    }

    /**
     * 系统升级
     *
     * @param checkUpdate
     */
    public void onSysUpdate(CheckUpdateBean.DataBean checkUpdate) {
        // This needs no Context. It configures the UpdateAppUtils singleton with the custom
        // item_sys_update layout and starts it, so the dialog's look comes from that layout.
        UiConfig uiConfig = new UiConfig();
        uiConfig.setUiType("CUSTOM");
        uiConfig.setCustomLayoutId(R.layout.item_sys_update);


        UpdateConfig updateConfig = new UpdateConfig();
        updateConfig.setAlwaysShowDownLoadDialog(true);
        updateConfig.setNotifyImgRes(R.mipmap.logo_a);
        // Only a forceUpdate of 0 makes the update optional. Any other value, such as 1 or -1,
        // makes it forced.
        if (checkUpdate.getForceUpdate() == 0) {
            updateConfig.setForce(false);
        } else {
            updateConfig.setForce(true);
        }

        // The version name is wrapped in a coloured font tag, so versionName X renders as "vX" in
        // that colour once Html.fromHtml parses it.
        String htmlText = "<font color='#FFDAB2'>v" + checkUpdate.getVersionName() + "</font>";

        UpdateAppUtils
                .getInstance()
                .uiConfig(uiConfig)
                .updateConfig(updateConfig)
                .apkUrl(checkUpdate.getDownloadUrl())
                .updateTitle(Html.fromHtml(htmlText))
                .updateContent(checkUpdate.getUpdateContent())
                .update();
    }

    /**
     * 无 网 络
     *
     * @param mContext
     */
    public void onWithoutNetworkDialog(final Context mContext) {

        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_without_network, null);

        // The no-network screen is not cancelable and fills the whole window, so the refresh
        // button is its only control.
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(false);

        //刷新网络
        view.findViewById(R.id.tv_refresh_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first. A getNetWorkStart result of 1 shows the no-connection
                // toast. Any other result starts LoginWeChatActivity and then calls
                // BaseActivity.exit().
                bottomDialog.dismiss();
                if (FormatUtil.getNetWorkStart(mContext) != 1) {
                    Intent intent = new Intent(mContext, LoginWeChatActivity.class);
                    mContext.startActivity(intent);
                    BaseActivity.exit();
                } else {
                    ToastUtil.showToast(mContext, "当前暂无网络连接，请检查您的网络环境!");
                }
            }
        });

        // This dialog is set up here rather than through onBottomDialog because it needs
        // MATCH_PARENT height and the BottomDialogAD animation instead of wrapped height.
        bottomDialog.setContentView(view);

        Window window = bottomDialog.getWindow();
        //去除窗口内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为充满全屏
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗口
        window.setAttributes(lp);

        //重力居中
        bottomDialog.getWindow().setGravity(Gravity.CENTER);

        //设置进入动画和退出动画
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialogAD);
        // This uses the same finishing guard as onBottomDialog. mContext must again be an Activity
        // for the cast to succeed.
        if ((!((Activity) mContext).isFinishing())) {
            bottomDialog.show();
        }

    }

    /**
     * The notice takes a Spanned, so styled or linked text keeps its spans. It has only a confirm
     * button, which is returned unwired, so the caller's listener must dismiss bottomDialog.
     */
    public TextView onNoticeDialog(Context mContext, String headline, Spanned content, String confirm) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_devolved_utility, null);

        TextView tvConfirm;//确定所在组件的ui

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        //标题
        TextView tv_bottom_dialog_name = view.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(headline);

        //说明
        TextView tv_bottom_dialog_content = view.findViewById(R.id.tv_bottom_dialog_content);
        tv_bottom_dialog_content.setText(content);

        //确定
        tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setText(confirm);

        // The dialog is already shown when the confirm view returns, so the caller attaches its
        // listener to a visible button.
        onBottomDialog(mContext, view);
        return tvConfirm;
    }

    /**
     * Same as onNoticeDialog but not cancelable: back and outside taps are ignored, and the
     * caller's confirm handler is the only way out.
     */
    public TextView onNoticeDialogFalse(Context mContext, String headline, Spanned content, String confirm) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_devolved_utility, null);

        TextView tvConfirm;//确定所在组件的ui

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(false);

        //标题
        TextView tv_bottom_dialog_name = view.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(headline);

        //说明
        TextView tv_bottom_dialog_content = view.findViewById(R.id.tv_bottom_dialog_content);
        tv_bottom_dialog_content.setText(content);

        //确定
        tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setText(confirm);

        onBottomDialog(mContext, view);
        return tvConfirm;
    }

    /**
     * The body matches onNoticeDialogFalse, including setCancelable(false).
     */
    public TextView onNoticeFalseDialog(Context mContext, String headline, Spanned content, String confirm) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_devolved_utility, null);

        TextView tvConfirm;//确定所在组件的ui

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(false);

        //标题
        TextView tv_bottom_dialog_name = view.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(headline);

        //说明
        TextView tv_bottom_dialog_content = view.findViewById(R.id.tv_bottom_dialog_content);
        tv_bottom_dialog_content.setText(content);

        //确定
        tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setText(confirm);

        onBottomDialog(mContext, view);
        return tvConfirm;
    }

    /**
     * This is the common tail for most builders. The decor padding is zeroed so that MATCH_PARENT
     * width really reaches both screen edges. Height wraps the content and the window is centred,
     * so on a display 1080 px wide the dialog is 1080 px wide and as tall as its layout needs.
     */
    private void onBottomDialog(Context mContext, View view) {

        bottomDialog.setContentView(view);

        Window window = bottomDialog.getWindow();
        //去除窗口内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setAttributes(lp);

        //重力居中
        bottomDialog.getWindow().setGravity(Gravity.CENTER);

        //设置进入动画和退出动画
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        // The cast throws ClassCastException for a non-Activity context such as the Application.
        // When the Activity is finishing, the dialog is built but never shown.
        if ((!((Activity) mContext).isFinishing())) {
            bottomDialog.show();
        }

    }


    /**
     * The not-cancelable prompt uses item_photograph_utility. The cancel button dismisses, the
     * back key is ignored, and the confirm view is returned for the caller to wire.
     */
    public TextView onPromptDialogFalse(String headline, String content, String cancel, String confirm, Context mContext) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_utility, null);

        TextView tvConfirm;//确定所在组件的ui

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(false);

        //标题
        TextView tv_bottom_dialog_name = view.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(headline);

        //说明
        TextView tv_bottom_dialog_content = view.findViewById(R.id.tv_bottom_dialog_content);
        tv_bottom_dialog_content.setText(content);

        //取消
        TextView tvCancel = view.findViewById(R.id.tv_bottom_dialog_cancel);
        tvCancel.setText(cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        //确定
        tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setText(confirm);

        onBottomDialog(mContext, view);

        return tvConfirm;
    }

    /**
     * Here the roles are reversed: confirm is wired to dismiss, and the returned view is the
     * cancel button, which has no listener. The caller decides what cancel does and whether it
     * dismisses.
     */
    public TextView onCancelPromptDialog(String headline, String content, String cancel, String confirm, Context mContext) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photograph_utility, null);

        TextView tvConfirm;//确定所在组件的ui

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        //标题
        TextView tv_bottom_dialog_name = view.findViewById(R.id.tv_bottom_dialog_name);
        tv_bottom_dialog_name.setText(headline);

        //说明
        TextView tv_bottom_dialog_content = view.findViewById(R.id.tv_bottom_dialog_content);
        tv_bottom_dialog_content.setText(content);

        //取消
        TextView tvCancel = view.findViewById(R.id.tv_bottom_dialog_cancel);
        tvCancel.setText(cancel);

        //确定
        tvConfirm = view.findViewById(R.id.tv_bottom_dialog_confirm);
        tvConfirm.setText(confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        onBottomDialog(mContext, view);

        return tvCancel;
    }

    /**
     * The consent dialog renders inline HTML in a WebView, with the two passed URLs as links.
     * Decline ends the process, and the consent view is returned unwired for the caller.
     */
    public TextView onStatement(String mUserAgreementUrl, String mPrivacyPolicyUrl, Context mContext) {
        // 获取自定义布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_accompany_view, null);

        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);

        WebView loadedUrlField = view.findViewById(R.id.web_view);

        // The two URLs are inserted directly into single-quoted href attributes. The style rule
        // removes the underline from both links.
        String html = "<html><head><style>a {text-decoration: none;}</style></head><body>" +
                "欢迎使用小门官访客登记系统，我们将通过<a href='" + mUserAgreementUrl + "'>《用户协议》</a>帮助你了解我们提供的服务和一些使用规范。点击“同意”按钮仅代表你可以浏览小门官的基础页面，且只处理和搜集基于基础页面的个人信息。" +
                "对于创建项目时所需要的位置信息等，我们会在使用前获取你相应的同意，如果你拒绝，可能会无法使用该服务，但不影响你继续浏览基础页面，我们通过<a href='" + mPrivacyPolicyUrl + "'>《隐私政策》</a>帮助你全面了解我们的服务及搜集、处理个人信息的详细情况。" +
                "</body></html>";

        // A null base URL loads the page as about:blank. No WebViewClient is set here, so a tapped
        // link is handed to the system to open instead of loading inside this view.
        loadedUrlField.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        //同意
        TextView tvConfirm = view.findViewById(R.id.tv_accompany_consent);

        //拒绝
        TextView tvCancel = view.findViewById(R.id.tv_accompany_oppose);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // System.exit(0) stops the process at once, without dismissing the dialog or
                // finishing any Activity.
                System.exit(0);
            }
        });


        // setCancelable(true) above lets the back key close this consent dialog without choosing
        // either button, and the returned consent view is left unanswered.
        onBottomDialog(mContext, view);

        return tvConfirm;
    }


    /**
     * 使用View Canvas来加载Bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap loadBitmapFromViewByCanvas(View view) {
        // Despite the name, this copies the view's drawing cache, not a fresh Canvas render. The
        // view must already be laid out: a measured width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The copy is cut to the measured size and taken before the cache is destroyed below, so
        // the returned bitmap outlives the release of the cache.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }
}
