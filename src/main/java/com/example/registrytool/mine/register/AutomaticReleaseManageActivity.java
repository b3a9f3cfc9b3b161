/*
 * Lets the user view and change six on/off auto-release flags for the district held in the cached
 * login record. onInstantiation parses the "loginBean" JSON from SPUtil, copies six flags into int
 * fields where 1 means on, sets the switches from them and attaches listeners that keep each field
 * in step with its switch. The pedestrian and vehicle master switches also show or hide their two
 * sub-switches. Tapping the confirm text sends all six fields with requestPut; on a zero result
 * code the same values are written back into the cached record and the screen closes.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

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
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;

public class AutomaticReleaseManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.stv_pedestrian_registration) SwitchStyleTextView         stvPedestrianRegistration;
    @BindView(R.id.stv_pedestrian_a)            SwitchStyleTextView         stvPedestrianA;
    @BindView(R.id.stv_pedestrian_b)            SwitchStyleTextView         stvPedestrianB;
    @BindView(R.id.stv_manually_review_owner)   SwitchStyleTextView         stvManuallyReview;
    @BindView(R.id.stv_vehicle_a)               SwitchStyleTextView         stvVehicleA;
    @BindView(R.id.stv_vehicle_b)               SwitchStyleTextView         stvVehicleB;
    @BindView(R.id.tv_owner_manage_confirm)     TextView                    tvOwnerManageConfirm;

    /**
     * Each of these six fields holds the 0/1 state of one switch and is sent as a string on
     * confirm; they stay 0 unless the cached district detail seeds them.
     */
    private              int                    autoReleaseSwitchMan;
    private              int                    autoReleaseSwitchManFirst;
    private              int                    autoReleaseSwitchManTag;
    private              int                    autoReleaseSwitch;
    private              int                    autoReleaseSwitchFirst;
    private              int                    autoReleaseSwitchTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; it must run before any code touches those views.
        ButterKnife.bind(this);
        //绑定所有View
        viewViewById(true);
    }
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        //设置左侧文字颜色
        stvPedestrianRegistration.setLeftTextColor();
        stvPedestrianA.setLeftTextColor();
        stvPedestrianB.setLeftTextColor();
        stvManuallyReview.setLeftTextColor();
        stvVehicleA.setLeftTextColor();
        stvVehicleB.setLeftTextColor();

        tvOwnerManageConfirm.setOnClickListener(this);

        // The default of "" is used when nothing is cached. If the parse yields null, nothing
        // below runs: no switch is seeded, no listener is attached and all six fields stay 0,
        // which is what confirm would then send.
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if(loginBean != null){
            LoginBean.DataBean.DistrictDetailBean districtDetail = loginBean.getDistrictDetail();
            // Returning here likewise skips every seeding step and listener below.
            if(districtDetail == null)
                return;
            // Only exactly 1 counts as on. A stored 2, for example, leaves the switch unchecked
            // and hides both sub-rows, but the field keeps 2 until the switch is toggled.
            autoReleaseSwitchMan = districtDetail.getAutoReleaseSwitchMan();
            if(autoReleaseSwitchMan == 1){
                stvPedestrianA.setVisibility(View.VISIBLE);
                stvPedestrianB.setVisibility(View.VISIBLE);
            }else{
                stvPedestrianA.setVisibility(View.GONE);
                stvPedestrianB.setVisibility(View.GONE);
            }
            // The checked state is set before the listener is attached, so seeding does not fire
            // the listener.
            stvPedestrianRegistration.getHintRightSwitch().setChecked(autoReleaseSwitchMan == 1);
            stvPedestrianRegistration.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Maps the new checked state back to 0 or 1, then applies the same visibility
                    // rule used when seeding.
                    if(isChecked) {
                        autoReleaseSwitchMan = 1;
                    }else {
                        autoReleaseSwitchMan = 0;
                    }
                    // Hiding the sub-switches does not reset their fields, so their last values
                    // are still sent on confirm.
                    if(autoReleaseSwitchMan == 1){
                        stvPedestrianA.setVisibility(View.VISIBLE);
                        stvPedestrianB.setVisibility(View.VISIBLE);
                    }else{
                        stvPedestrianA.setVisibility(View.GONE);
                        stvPedestrianB.setVisibility(View.GONE);
                    }
                }
            });

            autoReleaseSwitchManFirst = districtDetail.getAutoReleaseSwitchManFirst();
            stvPedestrianA.getHintRightSwitch().setChecked(autoReleaseSwitchManFirst == 1);
            stvPedestrianA.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        autoReleaseSwitchManFirst = 1;
                    }else {
                        autoReleaseSwitchManFirst = 0;
                    }
                }
            });

            autoReleaseSwitchManTag = districtDetail.getAutoReleaseSwitchManTag();
            stvPedestrianB.getHintRightSwitch().setChecked(autoReleaseSwitchManTag == 1);
            stvPedestrianB.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        autoReleaseSwitchManTag = 1;
                    }else {
                        autoReleaseSwitchManTag = 0;
                    }
                }
            });

            // The vehicle master flag is shown by the view bound to stv_manually_review_owner, and
            // its state decides whether the two vehicle sub-switches are visible.
            autoReleaseSwitch = districtDetail.getAutoReleaseSwitch();
            if(autoReleaseSwitch == 1){
                stvVehicleA.setVisibility(View.VISIBLE);
                stvVehicleB.setVisibility(View.VISIBLE);
            }else{
                stvVehicleA.setVisibility(View.GONE);
                stvVehicleB.setVisibility(View.GONE);
            }
            stvManuallyReview.getHintRightSwitch().setChecked(autoReleaseSwitch == 1);
            stvManuallyReview.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        autoReleaseSwitch = 1;
                    }else {
                        autoReleaseSwitch = 0;
                    }
                    if(autoReleaseSwitch == 1){
                        stvVehicleA.setVisibility(View.VISIBLE);
                        stvVehicleB.setVisibility(View.VISIBLE);
                    }else{
                        stvVehicleA.setVisibility(View.GONE);
                        stvVehicleB.setVisibility(View.GONE);
                    }
                }
            });

            autoReleaseSwitchFirst = districtDetail.getAutoReleaseSwitchFirst();
            stvVehicleA.getHintRightSwitch().setChecked(autoReleaseSwitchFirst == 1);
            stvVehicleA.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        autoReleaseSwitchFirst = 1;
                    }else {
                        autoReleaseSwitchFirst = 0;
                    }
                }
            });

            autoReleaseSwitchTag = districtDetail.getAutoReleaseSwitchTag();
            stvVehicleB.getHintRightSwitch().setChecked(autoReleaseSwitchTag == 1);
            stvVehicleB.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        autoReleaseSwitchTag = 1;
                    }else {
                        autoReleaseSwitchTag = 0;
                    }
                }
            });
        }
    }
    /**AppBar标题*/
    @Override
    protected String getAppBarTitle() {
        return "登记自动放行管理";
    }
    /**右上角文字*/
    @Override
    protected String getAppBarRight() {
        return null;
    }
    /**右上角文字点击事件*/
    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }
    /**xml布局*/
    @Override
    protected int getLayoutResId() {
        // Must contain every id bound in onCreate, or binding fails.
        return R.layout.activity_automatic_release;
    }
    /**布局中含有Button使用*/
    @Override
    public void onClick(View v) {
        // Only the confirm view has this listener attached, so other ids fall to the empty
        // default.
        switch (v.getId()){
            case R.id.tv_owner_manage_confirm:
                onAutoReleaseSwitchSet();
                break;
            default:
                break;
        }
    }

    /**
     * 登记自动放行管理
     */
    private void onAutoReleaseSwitchSet() {
        // Values go in as decimal strings such as "1". put replaces existing keys, so a repeated
        // tap sends the latest switch states.
        mapParam.put("autoReleaseSwitchMan", autoReleaseSwitchMan+"");
        mapParam.put("autoReleaseSwitchManFirst", autoReleaseSwitchManFirst+"");
        mapParam.put("autoReleaseSwitchManTag", autoReleaseSwitchManTag+"");
        mapParam.put("autoReleaseSwitch", autoReleaseSwitch+"");
        mapParam.put("autoReleaseSwitchFirst", autoReleaseSwitchFirst+"");
        mapParam.put("autoReleaseSwitchTag", autoReleaseSwitchTag+"");
        // onStart, onError and onFinish are empty, so a failed request leaves the screen open with
        // the edited switches and shows nothing from here.
        requestPut("admin/autoReleaseSwitchSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                // The server message is toasted whatever the code; a non-zero code returns early,
                // leaving the cache unchanged and the screen open.
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0)
                    return;
                // The cached record is read again and only its six flags are overwritten before
                // saving. Reopening this screen then seeds from the confirmed values.
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                if (loginBean != null && loginBean.getDistrictDetail() != null) {
                    loginBean.getDistrictDetail().setAutoReleaseSwitchMan(autoReleaseSwitchMan);
                    loginBean.getDistrictDetail().setAutoReleaseSwitchManFirst(autoReleaseSwitchManFirst);
                    loginBean.getDistrictDetail().setAutoReleaseSwitchManTag(autoReleaseSwitchManTag);
                    loginBean.getDistrictDetail().setAutoReleaseSwitch(autoReleaseSwitch);
                    loginBean.getDistrictDetail().setAutoReleaseSwitchFirst(autoReleaseSwitchFirst);
                    loginBean.getDistrictDetail().setAutoReleaseSwitchTag(autoReleaseSwitchTag);
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                }
                // The screen closes only after a successful save.
                finish();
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
