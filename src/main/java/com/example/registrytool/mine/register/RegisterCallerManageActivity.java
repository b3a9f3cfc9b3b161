/*
 * Edits the visitor-registration review settings for the user's district: whether manual review is
 * on, which registrations it covers, and how many visits a month skip it. onInstantiation loads
 * the three codes from the stored login data and shows them. The switch changes manualReview
 * directly, while the two rows open choice dialogs whose answers arrive as EventBus events and are
 * mapped back to codes. Nothing is sent until the confirm button PUTs all three codes together; on
 * success it saves them into the stored login data and closes the screen.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.dialog.BottomDialogBottom;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登记审核管理
 */
public class RegisterCallerManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.stv_manually_review)
    SwitchStyleTextView stvManuallyReview;
    @BindView(R.id.stv_audit_condition)
    MenuStyleTextView stvAuditCondition;
    @BindView(R.id.stv_audit_exemption_frequency)
    MenuStyleTextView stvAuditExemptionFrequency;
    @BindView(R.id.tv_caller_manage_confirm)
    TextView tvCallerManageConfirm;

    //Dialog
    private BottomDialogBottom bottomDialogBottom;

    private String manualReview;//人工审核,1打开
    private String conditons;//审核条件,1车辆,2行人,其他全部
    private String noReviewTime;//免审次数,0不免审,3一个月3次,5一个月5次

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//创建
        ButterKnife.bind(this);//绑定
        viewViewById(true);//设置View
        // The guard avoids the exception EventBus raises on a second registration; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        //Dialog
        bottomDialogBottom = new BottomDialogBottom();
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvManuallyReview.setLeftTextColor();
        stvAuditCondition.setLeftTextColor();
        stvAuditExemptionFrequency.setLeftTextColor();

        stvAuditCondition.setOnClickListener(this);
        stvAuditExemptionFrequency.setOnClickListener(this);
        tvCallerManageConfirm.setOnClickListener(this);

        String loginDes = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean(loginDes, LoginBean.DataBean.class);
        //非null
        if (null != loginBean) {
            LoginBean.DataBean.DistrictDetailBean districtDetailBean = loginBean.getDistrictDetail();
            if (null == districtDetailBean) return;
            //人工审核开关
            manualReview = districtDetailBean.getManualReview();
            // For example, manualReview "1" checks the switch and shows the condition row, while
            // any other value unchecks it and hides both rows. When review is on, the exemption
            // row keeps whatever visibility the layout gives it.
            stvManuallyReview.getHintRightSwitch().setChecked(manualReview.equals("1"));
            if (manualReview.equals("1")) {
                stvAuditCondition.setVisibility(View.VISIBLE);
            } else {
                stvAuditCondition.setVisibility(View.GONE);
                stvAuditExemptionFrequency.setVisibility(View.GONE);
            }
            // The listener is attached after the initial setChecked, so loading the saved state
            // does not trigger it. Later toggles only change manualReview and the rows'
            // visibility; nothing is saved until confirm.
            stvManuallyReview.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    stvManuallyReview.getHintRightSwitch().setChecked(isChecked);
                    // Turning review on shows the condition and exemption rows.
                    if (isChecked) {
                        manualReview = "1";
                        stvAuditCondition.setVisibility(View.VISIBLE);
                        stvAuditExemptionFrequency.setVisibility(View.VISIBLE);
                    } else {
                        manualReview = "0";
                        stvAuditCondition.setVisibility(View.GONE);
                        stvAuditExemptionFrequency.setVisibility(View.GONE);
                    }
                }
            });
            //审核条件
            conditons = districtDetailBean.getConditons();
            // Code "2" shows 行人登记 and "1" shows 车辆登记. Any other code, including the "4" that
            // onEventMainThread writes, shows 全部登记.
            if (conditons.equals("2")) {
                stvAuditCondition.setRightText("行人登记");
            } else if (conditons.equals("1")) {
                stvAuditCondition.setRightText("车辆登记");
            } else {
                stvAuditCondition.setRightText("全部登记");
            }
            //免审次数
            noReviewTime = districtDetailBean.getNoReviewTime();
            // "0" shows 无 and "3" shows 每月3次; any other code falls back to 每月5次.
            if (noReviewTime.equals("0")) {
                stvAuditExemptionFrequency.setRightText("无");
            } else if (noReviewTime.equals("3")) {
                stvAuditExemptionFrequency.setRightText("每月3次");
            } else {
                stvAuditExemptionFrequency.setRightText("每月5次");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The two dialog titles passed here are the keys that onEventMainThread compares against
        // dataA.
        switch (v.getId()) {
            case R.id.stv_audit_condition:
                //审核条件
                bottomDialogBottom.onRegisterCallerConditionDialog("访客登记管理审核条件", mContext);
                break;
            case R.id.stv_audit_exemption_frequency:
                //免审次数
                bottomDialogBottom.onRegisterCallerFrequencyDialog("访客登记管理免审次数", mContext);
                break;
            case R.id.tv_caller_manage_confirm:
                //确认
                onVisitorRegistryManage();
                break;
        }
    }

    /**
     * 访客登记管理修改
     */
    private void onVisitorRegistryManage() {
        // All three codes go in one request exactly as currently held, including choices made only
        // on this screen.
        mapParam.put("manualReview", manualReview);
        mapParam.put("conditons", conditons);
        mapParam.put("noReviewTime", noReviewTime);
        requestPut("admin/visitorRegistryManage", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String msg) {
                // On a nonzero code the message is shown and the screen stays open with the
                // choices unsaved; on code 0 no message is shown.
                BaseBean baseBean = JSON.parseObject(msg, BaseBean.class);
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    return;
                }
                String loginDes = (String) SPUtil.getData(mContext, "loginBean", "");
                // The stored login JSON is patched with the three codes so a later visit loads
                // them, and then finish() closes the screen.
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean(loginDes, LoginBean.DataBean.class);
                loginBean.getDistrictDetail().setManualReview(manualReview);
                loginBean.getDistrictDetail().setConditons(conditons);
                loginBean.getDistrictDetail().setNoReviewTime(noReviewTime);
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                finish();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType type) {
        // The label in dataB is shown as is and mapped back to a code: 行人登记 becomes "2", 车辆登记
        // becomes "1", and anything else becomes "4". An empty label shows a retry toast and
        // leaves the old code in place.
        if (type != null && type.getDataA().equals("访客登记管理审核条件")) {
            if (TextUtils.isEmpty(type.getDataB())) {
                ToastUtil.showToast(mContext, "审核条件获取失败，请重试!");
                return;
            }
            stvAuditCondition.setRightText(type.getDataB());
            if (type.getDataB().equals("行人登记")) {
                conditons = "2";
            } else if (type.getDataB().equals("车辆登记")) {
                conditons = "1";
            } else {
                conditons = "4";
            }
        }
        if (type != null && type.getDataA().equals("访客登记管理免审次数")) {
            if (TextUtils.isEmpty(type.getDataB())) {
                ToastUtil.showToast(mContext, "免审次数获取失败，请重试!");
                return;
            }
            // This reverses the code-to-label mapping used in onInstantiation: 无 becomes "0", 每月3次
            // becomes "3", and anything else becomes "5".
            stvAuditExemptionFrequency.setRightText(type.getDataB());
            if (type.getDataB().equals("无")) {
                noReviewTime = "0";
            } else if (type.getDataB().equals("每月3次")) {
                noReviewTime = "3";
            } else {
                noReviewTime = "5";
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the subscriber added in onCreate so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getAppBarTitle() {
        return "访客登记审核管理";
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
        return R.layout.activity_caller_manage;
    }

}
