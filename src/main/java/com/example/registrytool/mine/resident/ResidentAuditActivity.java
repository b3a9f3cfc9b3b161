/*
 * Shows one pending resident verification and lets the reviewer approve or refuse it.
 * onInstantiation fills the rows from the intent extras and picks the role label from the
 * logged-in user's district type, read from shared preferences. Approve sends status "1" at once.
 * Refuse opens a reason dialog, and the request is sent only when an EventBus event tagged "拒绝原因"
 * delivers a non-empty reason, which sets status "2". The status and reason fields are shared by
 * onClick, the event handler and onAdminDistrictUserVerify, so they must be set before that
 * request method runs.
 */
package com.example.registrytool.mine.resident;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：住户审核
 */
public class ResidentAuditActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_resident_name)
    MenuStyleTextView stvResidentName;
    @BindView(R.id.stv_resident_phone)
    MenuStyleTextView stvResidentPhone;
    @BindView(R.id.stv_resident_location)
    MenuStyleTextView stvResidentLocation;
    @BindView(R.id.stv_resident_type)
    MenuStyleTextView stvResidentType;
    @BindView(R.id.tv_resident_audit_refuse)
    TextView tvResidentAuditRefuse;
    @BindView(R.id.tv_resident_audit_permit)
    TextView tvResidentAuditPermit;
    private String id;
    private String address;
    private String residentName;
    private String residentPhone;
    private String residentType;
    private String status;
    /**
     * Empty by default, which is what an approval sends unless a refusal has already set a reason
     * in this activity.
     */
    private String reason = "";
    LoginBean.DataBean userBeanRegistered;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_audit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // Registering is what lets the refusal reason reach onEventMainThread; the check avoids a
        // second register call, which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        // Requires extras from the caller: getExtras() returns null when none were passed, and the
        // getString calls would then throw.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        address = bundle.getString("address");
        residentName = bundle.getString("residentName");
        residentPhone = bundle.getString("residentPhone");
        residentType = bundle.getString("residentType");
        stvResidentName.setRightText(residentName);
        stvResidentPhone.setRightText(residentPhone);
        stvResidentLocation.setRightText(address);
        // When the saved login data does not parse to a user, the role switch below is skipped and
        // the type row keeps its layout text.
        String residentUserIncoming = (String) SPUtil.getData(mContext, "loginBean", "");
        userBeanRegistered = GsonUtils.gsonToBean(residentUserIncoming, LoginBean.DataBean.class);
        if (userBeanRegistered != null) {
            // District type 1, 2 or 3 chooses the label shown for residentType "1"; any other
            // residentType reads "成员". residentType must be non-null here. Any other district type
            // leaves the row unset. Only types 1 and 3 force the phone row visible.
            switch (userBeanRegistered.getDistrictDetail().getType()) {
                case 1:
                    //户主
                    if (residentType.equals("1")) {
                        stvResidentType.setRightText("户主");
                    } else {
                        stvResidentType.setRightText("成员");
                    }
                    stvResidentPhone.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    //主管
                    if (residentType.equals("1")) {
                        stvResidentType.setRightText("主管");
                    } else {
                        stvResidentType.setRightText("成员");
                    }
                    break;
                case 3:
                    //前台
                    if (residentType.equals("1")) {
                        stvResidentType.setRightText("前台");
                    } else {
                        stvResidentType.setRightText("成员");
                    }
                    stvResidentPhone.setVisibility(View.VISIBLE);
                    break;
            }
        }
        tvResidentAuditRefuse.setOnClickListener(this);
        tvResidentAuditPermit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_resident_audit_refuse:
                // Refusing sends nothing yet; the request goes out later from onEventMainThread,
                // once a non-empty reason arrives.
                bottomDialogCenter.onReasonsRefusalDialog(mContext, "拒绝理由", "输入拒绝理由", "取消", "确定");
                break;
            case R.id.tv_resident_audit_permit:
                status = "1";
                onAdminDistrictUserVerify();
                break;
        }
    }

    /**
     * 实名管理审核
     */
    private void onAdminDistrictUserVerify() {
        // put replaces any earlier values under these keys, so a retry always sends the latest
        // status and reason.
        mapParam.put("status", status);
        mapParam.put("reason", reason);
        mapParam.put("id", id);
        requestPut("admin/districtUserVerify", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onSuccess(String ResultBean) {
                BaseBean bean = JSON.parseObject(ResultBean, BaseBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                // Only code 0 counts as success: an analytics event is logged and the screen
                // closes. For any other code the toast with the server message is all that
                // happens, and the screen stays open for another try.
                if (bean.getCode() == 0) {
                    MobclickAgent.onEvent(mContext, "952703");
                    ResidentAuditActivity.this.finish();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType type) {
        if (type != null) {
            // Events carrying other tags are ignored; getDataA must be non-null for this equals
            // call.
            if (type.getDataA().equals("拒绝原因")) {
                // An empty reason leaves status unchanged and sends no request.
                if (TextUtils.isEmpty(type.getDataB())) {
                    ToastUtil.showToast(mContext, "拒绝申请失败，请重试!");
                } else {
                    status = "2";
                    reason = type.getDataB();
                    onAdminDistrictUserVerify();
                }
            }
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
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
