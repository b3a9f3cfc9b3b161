/*
 * Drives a screen where four rows open agreement and policy pages in WebViewHtmlActivity, a fifth
 * row logs out, and the app bar's right button cancels the account. Logout and cancellation both
 * start from the login record stored under "loginBean" and branch on the admin's type, with type 3
 * taking a different path from every other type. Server steps run one after another through the
 * inherited requestPut, requestGet and requestDelete helpers, and every path that ends the session
 * writes empty strings to "TOKEN" and "loginBean", calls exit() and opens LoginWeChatActivity.
 */
package com.example.registrytool.mine;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminChangeStatusBean;
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogCenter;
import com.example.registrytool.custom.view.BaseActivity;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.WebViewHtmlActivity;
import com.example.registrytool.login.LoginWeChatActivity;

import java.util.List;

public class MineCustomerServiceActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.tv_user_agreement)
    MenuStyleTextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    MenuStyleTextView tvPrivacyPolicy;
    @BindView(R.id.tv_personal_information_list)
    MenuStyleTextView tvPersonalInformationList;
    @BindView(R.id.tv_third_party_list)
    MenuStyleTextView tvThirdPartyList;
    @BindView(R.id.stv_terms_service)
    TextView stvTermsService;
    /**
     * Created once in onCreate and reused by every row click; each click overwrites the same
     * "title" and "urlAddress" keys before handing it to the next screen.
     */
    private Bundle bundle;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected String getAppBarTitle() {
        return "更多";
    }

    @Override
    protected String getAppBarRight() {
        return "注销";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        bundle = new Bundle();

        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvPersonalInformationList.setOnClickListener(this);
        tvThirdPartyList.setOnClickListener(this);
        stvTermsService.setOnClickListener(this);

        tvUserAgreement.setLeftTextColor();
        tvPrivacyPolicy.setLeftTextColor();
        tvPersonalInformationList.setLeftTextColor();
        tvThirdPartyList.setLeftTextColor();

        onAgreementList();
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
    }

    /**
     * With no stored login record or no admin inside it, the session is cleared and the user sent
     * to login. Type 3 goes to onAdminAdminUserList, which decides whether to confirm; any other
     * type confirms first and then calls onCancelAccount.
     */
    @Override
    protected View.OnClickListener getClickBarRight() {
        // 注销按钮
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored login JSON, defaulting to "" when the key is missing, and
                // parses it into the admin record used for branching below.
                LoginBean.DataBean loginBeanData = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                // Without a usable login record there is nothing to cancel on the server, so the
                // button falls back to a plain local logout.
                if (loginBeanData == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                LoginBean.DataBean.AdminBean admin = loginBeanData.getAdmin();
                if (admin == null) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                    return;
                }
                int type = admin.getType();
                if (type != 3) {
                    // The confirm button dismisses the dialog before requesting cancellation, so
                    // the dialog is gone while the request runs.
                    bottomDialogCenter.onPromptDialogFalse("温馨提示", "注销后账号信息将被清空", "取消", "注销", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            // 注销接口
                            onCancelAccount();
                        }
                    });
                } else {
                    onAdminAdminUserList();
                }
            }
        };

        return onClickListener;
    }

    /**
     * Handles the five rows registered in onCreate; the first four differ only in title and page
     * address, and the fifth asks for confirmation before logging out.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 用户协议
            case R.id.tv_user_agreement:
                bundle.putString("title", "用户协议");
                bundle.putString("urlAddress", "https://web.example/djb/xmg_privacy.html");
                enterActivity(bundle, WebViewHtmlActivity.class);

                break;
            // 隐私政策
            case R.id.tv_privacy_policy:
                bundle.putString("title", "隐私政策");
                bundle.putString("urlAddress", "https://web.example/djb/xmg_policy.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            // 个人信息收集清单
            case R.id.tv_personal_information_list:
                bundle.putString("title", "个人信息收集清单");
                bundle.putString("urlAddress", "https://web.example/djb/xmg_grxxsjqd.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            // 第三方信息共享清单
            case R.id.tv_third_party_list:
                bundle.putString("title", "第三方信息共享清单");
                bundle.putString("urlAddress", "https://web.example/djb/xmg_dsfxxgxqd.html");
                enterActivity(bundle, WebViewHtmlActivity.class);
                break;
            // 退出登录
            case R.id.stv_terms_service:
                // A new BottomDialogCenter replaces the field on each logout click, and the other
                // dialogs in this class use whichever instance is stored there.
                bottomDialogCenter = new BottomDialogCenter();
                //退出登录 点击按钮
                bottomDialogCenter.onPromptDialog("温馨提示", "确认退出当前账号", "取消", "确定", mContext).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomDialogCenter.bottomDialog.dismiss();

                        // The stored record is read after confirmation rather than captured
                        // earlier, so it reflects the login state at the moment of confirming.
                        LoginBean.DataBean loginBeanData = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                        if (loginBeanData == null) {
                            SPUtil.saveData(mContext, "TOKEN", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            exit();
                            enterActivity(LoginWeChatActivity.class);
                            return;
                        }
                        LoginBean.DataBean.AdminBean admin = loginBeanData.getAdmin();
                        if (admin == null) {
                            SPUtil.saveData(mContext, "TOKEN", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            exit();
                            enterActivity(LoginWeChatActivity.class);
                            return;
                        }
                        int type = admin.getType();
                        // Admins other than type 3 who are still marked on duty (isPost not 0) are
                        // first switched off duty on the server; the session is cleared only after
                        // that call reports code 0.
                        if (type != 3) {
                            // 是否上班 0.否 1.是
                            if (admin.getIsPost() == 0) {
                                SPUtil.saveData(mContext, "TOKEN", "");
                                SPUtil.saveData(mContext, "loginBean", "");
                                exit();
                                enterActivity(LoginWeChatActivity.class);
                            } else {
                                onAdminAdminChangeStatus();
                            }
                        } else {
                            // Type 3 has no on-duty step, so logout only clears local state.
                            SPUtil.saveData(mContext, "TOKEN", "");
                            SPUtil.saveData(mContext, "loginBean", "");
                            exit();
                            enterActivity(LoginWeChatActivity.class);
                        }
                    }
                });
                break;
        }
    }

    /**
     * 下班离线
     */
    private void onAdminAdminChangeStatus() {
        // isPost:下班时传0，上班时传1
        mapParam.put("isPost", "0");
        // On code 0 the local session is cleared and login opened; any other code shows the
        // server's msg as a toast and leaves the user logged in.
        requestPut("admin/adminChangeStatus", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String body) {
                AdminChangeStatusBean parse = JSON.parseObject(body, AdminChangeStatusBean.class);
                int code = parse.getCode();
                if (code == 0) {
                    SPUtil.saveData(mContext, "TOKEN", "");
                    SPUtil.saveData(mContext, "loginBean", "");
                    exit();
                    enterActivity(LoginWeChatActivity.class);
                } else {
                    ToastUtil.showToast(mContext, parse.getMsg());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 物业注销检测
     */
    private void onAdminAdminUserList() {
        // Fetches the admin user list and counts entries of type 3. More than one such entry shows
        // a confirmation dialog before cancelling; one or zero cancels at once with no dialog. For
        // example, types [3, 1, 3] give a count of 2 and show the dialog, while [3, 2] give 1 and
        // go straight to onCancelAccount.
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String body) {
                AdminUserBean parse = JSON.parseObject(body, AdminUserBean.class);
                int code = parse.getCode();
                if (code == 0) {
                    List<AdminUserBean.DataBean.AdminUserListBean> adminUserList = parse.getData().getAdminUserList();

                    int yiriCount = 0;
                    for (AdminUserBean.DataBean.AdminUserListBean adminUserListBean : adminUserList) {
                        if (adminUserListBean.getType() == 3) {
                            yiriCount += 1;
                        }
                    }
                    if (yiriCount > 1) {
                        bottomDialogCenter.onPromptDialogFalse("温馨提示", "注销后账号信息将被清空", "取消", "注销", mContext).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomDialogCenter.bottomDialog.dismiss();
                                //注销接口
                                onCancelAccount();
                            }
                        });
                    } else {
                        onCancelAccount();
                    }

                } else {
                    // A non-zero code stops here with a toast; no cancellation is attempted.
                    ToastUtil.showToast(mContext, parse.getMsg());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 注销
     */
    private void onCancelAccount() {
        // Sends the request that cancels the account; unlike the other two requests here it passes
        // true as the third argument. Success is judged only by the code in the body, not by the
        // call completing.
        requestDelete("admin/adminUnRegistry", mapParam, true, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String body) {
                BaseBean parse = JSON.parseObject(body, BaseBean.class);
                int code = parse.getCode();
                // Only code 0 counts as success. Every non-zero code shows the server's msg in a
                // dialog and leaves the stored session untouched.
                if (code != 0) {
                    // The message is rendered as HTML so markup from the server shows formatted in
                    // the notice dialog; a null msg is replaced by empty text before reaching
                    // fromHtml.
                    Spanned spanned = Html.fromHtml(parse.getMsg() == null ? "" : parse.getMsg());
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", spanned, "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                        }
                    });
                    return;
                }

                // Here the login screen is started before exit() runs, the reverse of the other
                // session-clearing paths in this class, and this activity is also finished
                // explicitly.
                ToastUtil.showToast(mContext, parse.getMsg());
                SPUtil.saveData(mContext, "TOKEN", "");
                SPUtil.saveData(mContext, "loginBean", "");
                enterActivity(LoginWeChatActivity.class);
                exit();
                finish();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 用户协议列表
     */
    private void onAgreementList() {
    }
}
