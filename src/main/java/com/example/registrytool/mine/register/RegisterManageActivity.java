/*
 * Serves as a settings hub: most rows open a separate management screen, while two switches turn
 * fast-open for entry and exit on or off on the server at once. Initial switch states and the
 * owner row's visibility come from the district details in the cached login data. If that data
 * cannot be read, the session is cleared and the login screen opened. Each switch change calls
 * onAdminUpdateFastOpenSwitch, which sends a PUT and reports the result in a toast.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;
import com.example.registrytool.login.LoginWeChatActivity;

public class RegisterManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_reasons_register_manage)
    MenuStyleTextView stvReasonsRegisterManage;
    @BindView(R.id.stv_visitor_register_manage)
    MenuStyleTextView stvVisitorRegisterManage;
    @BindView(R.id.stv_duration_manage)
    MenuStyleTextView stvDurationManage;
    @BindView(R.id.stv_owner_register_manage)
    MenuStyleTextView stvOwnerRegisterManage;
    @BindView(R.id.stv_enter_automatic_release)
    MenuStyleTextView stvEnterAutomaticRelease;
    @BindView(R.id.stv_leave_automatic_release)
    MenuStyleTextView stvLeaveAutomaticRelease;
    @BindView(R.id.stv_astrict)
    MenuStyleTextView stvAstrict;
    @BindView(R.id.stv_switch_in)
    SwitchStyleTextView stvSwitchIn;
    @BindView(R.id.stv_switch_out)
    SwitchStyleTextView stvSwitchOut;

    /**
     * Holds the district's maximum car count as text, copied from the cached district details in
     * onInstantiation.
     */
    private String maxCar = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        stvAstrict.setLeftTextColor();
        stvReasonsRegisterManage.setLeftTextColor();
        stvVisitorRegisterManage.setLeftTextColor();
        stvDurationManage.setLeftTextColor();
        stvOwnerRegisterManage.setLeftTextColor();
        stvEnterAutomaticRelease.setLeftTextColor();
        stvLeaveAutomaticRelease.setLeftTextColor();
        stvSwitchIn.setLeftTextColor();
        stvSwitchOut.setLeftTextColor();

        stvReasonsRegisterManage.setOnClickListener(this);
        stvVisitorRegisterManage.setOnClickListener(this);
        stvDurationManage.setOnClickListener(this);
        stvOwnerRegisterManage.setOnClickListener(this);
        stvAstrict.setOnClickListener(this);
        stvEnterAutomaticRelease.setOnClickListener(this);
        stvLeaveAutomaticRelease.setOnClickListener(this);

        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        // Missing login data ends the session: the token and cached login data are emptied, this
        // screen exits, the login screen opens, and no switch listeners are attached.
        if (loginBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }

        LoginBean.DataBean.DistrictDetailBean detailBean = loginBean.getDistrictDetail();
        String fastOpenSwitchIn = detailBean.getFastOpenSwitchIn();//快开开关
        // Fast-open values are strings, and only "1" counts as on; any other value leaves the
        // switch off.
        stvSwitchIn.getHintRightSwitch().setChecked(fastOpenSwitchIn.equals("1") ? true : false);
        String fastOpenSwitchOut = detailBean.getFastOpenSwitchOut();//快开开关
        stvSwitchOut.getHintRightSwitch().setChecked(fastOpenSwitchOut.equals("1") ? true : false);

        this.maxCar = detailBean.getMaxCar() + "";
        // District type 1 shows the owner registration row and types 2 and 3 hide it; any other
        // type keeps the visibility set in the layout.
        switch (loginBean.getDistrictDetail().getType()) {
            case 1:
                stvOwnerRegisterManage.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
                stvOwnerRegisterManage.setVisibility(View.GONE);
                break;
        }

        // Listeners are attached after the initial setChecked calls so that restoring saved state
        // sends no request. From here on every user toggle calls the server at once; for example,
        // switching entry on sends type "in" with state "1".
        stvSwitchIn.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    onAdminUpdateFastOpenSwitch("in", "1");
                } else {
                    onAdminUpdateFastOpenSwitch("in", "0");
                }
            }
        });

        stvSwitchOut.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    onAdminUpdateFastOpenSwitch("out", "1");
                } else {
                    onAdminUpdateFastOpenSwitch("out", "0");
                }
            }
        });
    }

    /*管理员修改快速通道配置*/
    private void onAdminUpdateFastOpenSwitch(String type, String state) {
        // The type names the direction ("in" or "out") and state is "1" for on or "0" for off;
        // both go into the inherited mapParam that requestPut sends.
        mapParam.put("type", type);
        mapParam.put("state", state);
        requestPut("admin/updateFastOpenSwitch", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(String result) {
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                // Code 0 means the change was accepted, and the toast reflects the requested
                // state; any other code shows the server's message instead.
                if (baseBean.getCode() == 0) {
                    if (state.equals("0")) {
                        ToastUtil.showToast(mContext, "关闭成功");
                    } else {
                        ToastUtil.showToast(mContext, "开启成功");
                    }
                } else {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register_manage;
    }

    @Override
    protected String getAppBarTitle() {
        return "其他管理";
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
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_reasons_register_manage:
                enterActivity(RegisterReasonsManageActivity.class);
                break;
            case R.id.stv_visitor_register_manage:
                enterActivity(RegisterCallerManageActivity.class);
                break;
            case R.id.stv_duration_manage:
                enterActivity(RegisterDurationManageActivity.class);
                break;
            case R.id.stv_owner_register_manage:
                enterActivity(RegisterOwnerManageActivity.class);
                break;
            // The entry and exit automatic release rows both open the same screen.
            case R.id.stv_enter_automatic_release:
            case R.id.stv_leave_automatic_release:
                enterActivity(AutomaticReleaseManageActivity.class);
                break;
            case R.id.stv_astrict:
                enterActivity(RegisterAstrictManageActivity.class);
                break;
        }
    }
}
