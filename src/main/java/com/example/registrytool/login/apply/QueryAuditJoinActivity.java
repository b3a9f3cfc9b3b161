/*
 * Screen shown while an administrator's request to join is pending. The user can refresh the
 * review state or cancel the request. Refresh calls "admin/getAdminInfo", saves the returned login
 * data and the token, and then routes by the admin status. Cancel asks for confirmation and then
 * calls "admin/adminUserDeleteVerify". Both requests use the inherited mapParam and request
 * helpers, and the cancel path leaves through BaseActivity.exit().
 */
package com.example.registrytool.login.apply;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.HomeActivity;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseMapActivity;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.RegisteredIdentityActivity;

/**
 * Handles both clickable views itself through onClick, which is wired up in onCreate.
 */
public class QueryAuditJoinActivity extends BaseMapActivity implements View.OnClickListener {
    @BindView(R.id.tv_cancel_audit)
    TextView tvCancelAudit;
    @BindView(R.id.ll_refresh_state)
    LinearLayout llRefreshState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_audit);
        ButterKnife.bind(this);

        // Both views share one listener and are told apart by ID in onClick.
        tvCancelAudit.setOnClickListener(this);
        llRefreshState.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_refresh_state:
                onAdminGetAdminInfo();//获取管理员信息
                break;

            // Cancelling needs a confirmation first. The delete request is sent only from the
            // dialog's confirm button, after the dialog is dismissed.
            case R.id.tv_cancel_audit:
                bottomDialogCenter = new BottomDialogCenter();
                bottomDialogCenter.onPromptDialog("温馨提示", "是否取消审核", "否", "是", mContext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomDialogCenter.bottomDialog.dismiss();
                        onAdminAdminUserDeleteVerify();
                    }
                });
                break;
        }
    }

    /**
     * 管理员 删除审核
     */
    private void onAdminAdminUserDeleteVerify() {
        // The third argument is true here, whereas the refresh request passes false.
        requestDelete("admin/adminUserDeleteVerify", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // A nonzero code shows the server message rendered as HTML. Only when that notice
                // is acknowledged does the app open HomeActivity and call BaseActivity.exit().
                if (baseBean.getCode() != 0) {
                    bottomDialogCenter = new BottomDialogCenter();
                    bottomDialogCenter.onNoticeFalseDialog(mContext, "温馨提示", Html.fromHtml(baseBean.getMsg()), "我知道了").setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    bottomDialogCenter.bottomDialog.dismiss();
                                    enterActivity(HomeActivity.class);
                                    BaseActivity.exit();
                                }
                            }
                    );
                    return;
                }
                // On success, the method calls exit() first and then opens
                // RegisteredIdentityActivity, so the user can start registration again.
                BaseActivity.exit();
                enterActivity(RegisteredIdentityActivity.class);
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
     * 管理员信息
     */
    private void onAdminGetAdminInfo() {
        // Fetches the admin record again to learn whether the review has been decided.
        requestGet("admin/getAdminInfo", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                LoginBean loginBean = JSON.parseObject(response, LoginBean.class);

                // A nonzero code only shows a toast; nothing is saved and the screen stays.
                if (loginBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, loginBean.getMsg());
                    return;
                }

                // Sets the shared ParamConstant.FragmentView before any branch runs, so it is set
                // even while the review is still pending.
                ParamConstant.FragmentView = "登记";
                LoginBean.DataBean dataBean = loginBean.getData();
                LoginBean.DataBean.AdminBean adminBean = dataBean.getAdmin();

                // The data object and the token are saved before the status is checked. The stored
                // login data is refreshed even when the admin is still under review or was
                // refused.
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(dataBean));
                SPUtil.saveData(mContext, "TOKEN", adminBean.getToken());

                // Status "0" keeps this screen with a waiting toast, "1" opens HomeActivity, and
                // "2" opens the refusal screen with the server's reason. The screen finishes only
                // in the "1" and "2" branches.
                if (dataBean.getAdmin().getStatus().equals("0")) {
                    ToastUtil.showToast(mContext, "管理员审核中，请耐心等待...");
                } else if (dataBean.getAdmin().getStatus().equals("1")) {
                    enterActivity(HomeActivity.class);
                    finish();
                } else if (dataBean.getAdmin().getStatus().equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("reason", adminBean.getReason());
                    enterActivity(bundle, QueryAuditRefuseActivity.class);
                    finish();
                } else {
                    // Any other status value is shown in the toast so the unexpected code is
                    // visible to the user.
                    ToastUtil.showToast(mContext, "登录错误，请联系客服  错误码:Status " + dataBean.getAdmin().getStatus());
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
}
