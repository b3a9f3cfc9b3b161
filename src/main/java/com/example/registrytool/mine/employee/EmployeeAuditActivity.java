/*
 * Shows an employee application from the intent extras, namely name, phone and post, and lets an
 * admin approve or refuse it. Approval submits at once from onClick. The post picker and the
 * refusal-reason dialog answer later through EventBus events handled on the main thread in
 * onEventMainThread, which tells them apart by getDataA. Both paths read the post label, turn it
 * back into a type code and call onAdminAdminUserVerify. That method PUTs the shared status,
 * reason, id and type fields to admin/adminUserVerify. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.example.registrytool.mine.employee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmployeeAuditActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_employee_name)
    MenuStyleTextView stvEmployeeName;
    @BindView(R.id.stv_employee_phone)
    MenuStyleTextView stvEmployeePhone;
    @BindView(R.id.stv_employee_post)
    MenuStyleTextView stvEmployeePost;
    @BindView(R.id.tv_employee_audit_refuse)
    TextView tvEmployeeAuditRefuse;
    @BindView(R.id.tv_employee_audit_permit)
    TextView tvEmployeeAuditPermit;

    private String id;
    private String type;//类型：1=门卫；2=管家；3=管理员；4=服务主管，5=秩序主管
    private String status;//申请是否同意：1=同意；2=拒绝
    /**
     * Stays empty for an approval and holds the typed text for a refusal, so the request always
     * carries a reason key.
     */
    private String reason = "";
    private String employeeName;
    private String employeePhone;
    private String employeePost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate path from crashing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected String getAppBarTitle() {
        return "审核";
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
    protected int getLayoutResId() {
        return R.layout.activity_employee_audit;
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // The launching intent must carry extras with a non-null "type", since type.equals is
        // called on it directly.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        type = bundle.getString("type");
        employeeName = bundle.getString("employeeName");
        employeePhone = bundle.getString("employeePhone");
        // Turns the type code into its post label; an unknown code such as "6" leaves the post
        // text as the layout set it.
        if (type.equals("1")) {
            stvEmployeePost.setRightText("门卫");
        } else if (type.equals("2")) {
            stvEmployeePost.setRightText("管家");
        } else if (type.equals("3")) {
            stvEmployeePost.setRightText("管理员");
        } else if (type.equals("4")) {
            stvEmployeePost.setRightText("服务主管");
        } else if (type.equals("5")) {
            stvEmployeePost.setRightText("秩序主管");
        }
        stvEmployeeName.setRightText(employeeName);
        stvEmployeePhone.setRightText(employeePhone);

        stvEmployeePost.setOnClickListener(this);
        tvEmployeeAuditRefuse.setOnClickListener(this);
        tvEmployeeAuditPermit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_employee_post:
                // The chosen post does not come back here; it arrives as an event whose dataA is
                // "职务".
                bottomDialogBottom.onEmployeePostDialog(mContext, "管理员");
                break;
            case R.id.tv_employee_audit_permit:
                status = "1";
                reason = "";
                // The post is read back from the shown label, so whatever the picker last set
                // decides the submitted type.
                employeePost = stvEmployeePost.getRightText();
                if (TextUtils.isEmpty(employeePost)) {
                    ToastUtil.showToast(mContext, "请选择职务");
                    return;
                } else {
                    // Label to code: for example "管家" gives "2", and any label outside the four
                    // checked, including "门卫", falls through to "1".
                    if (employeePost.equals("管理员")) {
                        type = "3";
                    } else if (employeePost.equals("管家")) {
                        type = "2";
                    } else if (employeePost.equals("服务主管")) {
                        type = "4";
                    } else if (employeePost.equals("秩序主管")) {
                        type = "5";
                    } else {
                        type = "1";
                    }
                    onAdminAdminUserVerify();
                }
                break;
            case R.id.tv_employee_audit_refuse:
                // The refusal is not sent here; the entered text returns as a "拒绝原因" event, and
                // that event sends it.
                bottomDialogCenter.onReasonsRefusalDialog(mContext,
                        "拒绝理由", "输入拒绝理由", "取消", "确定");
                break;
        }
    }

    /**
     * 提交员工审核结果（同意或拒绝）及职务
     */
    private void onAdminAdminUserVerify() {
        // These keys are written again on every submit, so values from an earlier approve or
        // refuse attempt are replaced.
        mapParam.put("status", status);
        mapParam.put("reason", reason);
        mapParam.put("id", id);//申请人主键
        mapParam.put("type", type);//职务
        requestPut("admin/adminUserVerify", mapParam, false,
                new MyProgressBaseActivity.RequestCallbackData() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String r) {
                        // The server message is always shown, but only code 0 closes the screen;
                        // any other code leaves it open for another try.
                        BaseBean baseBean = JSON.parseObject(r, BaseBean.class);
                        ToastUtil.showToast(mContext, baseBean.getMsg());
                        if (baseBean.getCode() == 0) {
                            finish();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        // A post-choice event only updates the label and sends nothing. Events with other dataA
        // values fall through both checks unhandled.
        if (anyEventType != null && anyEventType.getDataA().equals("职务")) {
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "职务选择获取失败，请重试!");
                return;
            } else {
                stvEmployeePost.setRightText(anyEventType.getDataB());
            }
        }

        if (anyEventType != null && anyEventType.getDataA().equals("拒绝原因")) {
            if (TextUtils.isEmpty(anyEventType.getDataB())) {
                ToastUtil.showToast(mContext, "拒绝申请失败，请重试!");
                return;
            } else {
                status = "2";
                reason = anyEventType.getDataB();
                // A refusal also needs a post label; an empty one aborts the submit even though a
                // reason was entered.
                employeePost = stvEmployeePost.getRightText();
                if (TextUtils.isEmpty(employeePost)) {
                    ToastUtil.showToast(mContext, "请选择职务");
                    return;
                } else {
                    if (employeePost.equals("管理员")) {
                        type = "3";
                    } else if (employeePost.equals("管家")) {
                        type = "2";
                    } else if (employeePost.equals("服务主管")) {
                        type = "4";
                    } else if (employeePost.equals("秩序主管")) {
                        type = "5";
                    } else {
                        type = "1";
                    }
                    onAdminAdminUserVerify();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the destroyed activity from receiving further dialog events.
        EventBus.getDefault().unregister(this);
    }

}
