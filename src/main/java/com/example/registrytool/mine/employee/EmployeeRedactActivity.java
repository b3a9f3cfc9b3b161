/*
 * Edits an existing staff member by reading the id, post code, name and phone from the launching
 * intent's extras, filling the form, and on confirm validating the fields, turning the chosen post
 * label back into a code and sending a PUT to admin/adminUserUpdate. Tapping the post row opens a
 * bottom-sheet picker, and its choice comes back as an EventBus event that rewrites the row's
 * label. That label is the state shared by the picker, the event handler and the submit step. When
 * the member's current code is "3", the administrator list is fetched first, and the picker opens
 * only if more than one administrator exists.
 */
package com.example.registrytool.mine.employee;

import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.AdminUserBean;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:编辑员工
 */
public class EmployeeRedactActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.cev_employee_name)
    CustomEditView cevEmployeeName;
    @BindView(R.id.cev_employee_phone)
    CustomEditView cevEmployeePhone;
    @BindView(R.id.stv_employee_post)
    MenuStyleTextView stvEmployeePost;
    @BindView(R.id.tv_employee_confirm)
    TextView tvEmployeeConfirm;
    /**
     * Sent unchanged as the key of the update request.
     */
    private String id; //员工id
    /**
     * Post code as a string, "1" to "5"; read from the extras, then overwritten from the selected
     * label on submit.
     */
    private String type; //员工职务
    private String status; //员工状态
    private String employeeName; //员工姓名
    private String employeePhone; //员工手机号
    private String employeePost; //员工职务
    private String reason = "";
    /**
     * Reloaded on every click; the admin-list callback reads it later, so it relies on onClick
     * having set it first.
     */
    LoginBean.DataBean userBeanRegistered;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_employee_redact;
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑";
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
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        Bundle bundle = getIntent().getExtras();
        // Expects the caller to put the keys id, type, employeeName and employeePhone into the
        // extras.
        id = bundle.getString("id");
        type = bundle.getString("type");
        employeeName = bundle.getString("employeeName");
        employeePhone = bundle.getString("employeePhone");

        //根据职务类型显示职务名称
        if (type.equals("1")) {
            // Each code from 1 to 5 maps to one post label; any other code leaves the row's label
            // untouched.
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
        //渲染页面
        cevEmployeeName.setRightEditText(employeeName);
        cevEmployeePhone.setRightEditText(employeePhone);
        //输入长度与类型限制
        cevEmployeeName.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // The name is capped at 5 characters; the phone field accepts digits only, at most 11.
        cevEmployeePhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cevEmployeePhone.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        //点击监听
        stvEmployeePost.setOnClickListener(this);
        tvEmployeeConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The login bean comes from SharedPreferences on each click. If it parses to null, the
        // token and bean are cleared, the user is sent to the WeChat login, and neither button
        // action runs.
        userBeanRegistered = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBeanRegistered == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        switch (view.getId()) {
            case R.id.stv_employee_post: //职务
                // A current administrator goes through the list check first, so the last remaining
                // administrator cannot change post.
                if (type.equals("3")) {
                    onAdminAdminUserList();
                } else {
                    // District type 1 opens the employee post picker and types 2 and 3 open the
                    // district picker; any other type opens nothing.
                    switch (userBeanRegistered.getDistrictDetail().getType()) {
                        case 1:
                            bottomDialogBottom.onEmployeePostDialog(mContext, "管理员");
                            break;
                        case 2:
                        case 3:
                            bottomDialogBottom.onDistrictPostDialog(mContext, "管理员");
                            break;
                    }
                }
                break;
            case R.id.tv_employee_confirm: //编辑员工接口请求
                // Checks run in the order name, phone, post; the first failure shows a toast and
                // stops without a request.
                employeeName = cevEmployeeName.getRightEditText();
                if (TextUtils.isEmpty(employeeName)) {
                    ToastUtil.showToast(mContext, "请输入姓名");
                    return;
                }
                employeePhone = cevEmployeePhone.getRightEditText();
                if (!ValidatorUtils.isMobile(employeePhone)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                employeePost = stvEmployeePost.getRightText();
                if (TextUtils.isEmpty(employeePost)) {
                    ToastUtil.showToast(mContext, "请选择职务");
                    return;
                }
                //编辑员工传值封装
                if (employeePost.equals("管理员")) {
                    // Reverse of the mapping in onInstantiation; for example "管家" gives "2", and
                    // "门卫" or any unrecognised label falls through to "1".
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
                onAdminAdminUserUpdate();
                break;
        }
    }

    /**
     * 编辑员工接口请求
     */
    private void onAdminAdminUserUpdate() {
        // mapParam is inherited from the base activity; these four keys are overwritten on every
        // submit.
        mapParam.put("name", employeeName);
        mapParam.put("mobile", employeePhone);
        mapParam.put("type", type);
        mapParam.put("id", id);
        requestPut("admin/adminUserUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean responseBean = JSON.parseObject(result, BaseBean.class);
                // Any nonzero code shows the server's message in a notice, and the screen stays open.
                if (responseBean.getCode() != 0) {
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml(responseBean.getMsg()), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                        }
                    });
                } else {
                    // On code 0 the server message is shown as a toast and the screen closes.
                    ToastUtil.showToast(mContext, responseBean.getMsg());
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

    /**
     * EventBus接收职务选择结果
     *
     * @param anyEventType 事件数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType) {
        if (anyEventType == null) return;
        // Only events whose DataA is "职务" are handled; all others are ignored.
        switch (anyEventType.getDataA()) {
            case "职务": //成员编辑职务
                // An empty selection shows a retry toast and keeps the current label.
                if (TextUtils.isEmpty(anyEventType.getDataB())) {
                    ToastUtil.showToast(mContext, "职务选择获取失败，请重试!");
                    return;
                }
                // The new label is what the confirm step later turns back into a type code.
                stvEmployeePost.setRightText(anyEventType.getDataB());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that a destroyed activity no longer receives
        // post selections.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询管理员列表，唯一管理员不可修改职务
     */

    private void onAdminAdminUserList() {
        // Sends mapParam as it currently stands as the query for the admin list.
        requestGet("admin/adminUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AdminUserBean responseBean = JSON.parseObject(result, AdminUserBean.class);
                //如果不等于零返回服务端提示
                if (responseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, responseBean.getMsg());
                    return;
                }
                //成功处理返回数据
                List<AdminUserBean.DataBean.AdminUserListBean> adminUserList = responseBean.getData().getAdminUserList();
                // Counts entries whose type is 3. For example, two administrators give length 2
                // and the picker opens, while one or zero show the "sole administrator" notice.
                int length = 0;
                for (AdminUserBean.DataBean.AdminUserListBean adminUserListBean : adminUserList) {
                    if (adminUserListBean.getType() == 3) {
                        length++;
                    }
                }
                if (length <= 1) {
                    bottomDialogCenter.onNoticeDialog(mContext, "温馨提示", Html.fromHtml("您是该小区唯一管理员<br>无法修改职务"), "我知道了").setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                        }
                    });
                } else {
                    // Uses the login bean that onClick loaded before starting this request.
                    switch (userBeanRegistered.getDistrictDetail().getType()) {
                        case 1:
                            bottomDialogBottom.onEmployeePostDialog(mContext, "管理员");
                            break;
                        case 2:
                        case 3:
                            // Here the district picker gets "非管理员" as its second argument, unlike
                            // the "管理员" passed in onClick's non-administrator path.
                            bottomDialogBottom.onDistrictPostDialog(mContext, "非管理员");
                            break;
                    }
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
