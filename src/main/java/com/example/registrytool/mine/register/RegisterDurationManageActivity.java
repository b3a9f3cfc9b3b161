/*
 * Lets an administrator set how long a visitor's car may stay and what happens when it overstays.
 * On start it reads the cached login data through SPUtil and copies the four car-rest values into
 * fields and switches. After that, only those fields change: switch listeners flip the alarm and
 * SMS flags, and a number dialog opened from the duration row returns its value through an
 * EventBus event handled on the main thread. The confirm button derives the master switch from the
 * duration and sends all four values in one PUT. On success it writes them back into the cached
 * login data and closes.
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
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.custom.view.SwitchStyleTextView;
import com.example.registrytool.login.LoginWeChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterDurationManageActivity extends BaseRecedeActivity implements View.OnClickListener {

    @BindView(R.id.stv_switch_remain)
    SwitchStyleTextView stvSwitchRemain;
    @BindView(R.id.stv_menu_remain_duration)
    MenuStyleTextView stvMenuRemainDuration;
    @BindView(R.id.stv_switch_sign)
    SwitchStyleTextView stvSwitchSign;
    @BindView(R.id.stv_switch_note)
    SwitchStyleTextView stvSwitchNote;
    @BindView(R.id.tv_caller_manage_confirm)
    TextView tvCallerManageConfirm;

    /**
     * Working copies of the district's car-rest settings, loaded in onInstantiation and sent as
     * they are by onCarRestSetSwitch; carRestSwitch has no switch listener and is only recomputed
     * from carRestTime on confirm.
     */
    private int carRestSwitch = 0; //车辆停留时间是否开启0/1
    private int carRestTime = 0;//车辆停留时间0/分钟
    private int carRestFlag = 0;//超时是否自动报警0/1
    private int carRestSms = 0;//超时是否推送短信提醒 基础版软件无法开启 0/1

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        viewViewById(true);
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        stvSwitchRemain.setLeftTextColor();
        stvSwitchSign.setLeftTextColor();
        stvSwitchNote.setLeftTextColor();
        stvMenuRemainDuration.setLeftTextColor();

        stvMenuRemainDuration.setOnClickListener(this);
        tvCallerManageConfirm.setOnClickListener(this);

        LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        // Without readable cached login data there are no settings to show, so the stored token
        // and login data are cleared and the user is sent to the login screen before any listener
        // is attached.
        if (loginBean == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }
        LoginBean.DataBean.DistrictDetailBean districtDetailBean = loginBean.getDistrictDetail();

        carRestSwitch = districtDetailBean.getCarRestSwitch();
        stvSwitchRemain.getHintRightSwitch().setChecked(carRestSwitch == 1 ? true : false);

        carRestFlag = districtDetailBean.getCarRestFlag();
        stvSwitchSign.getHintRightSwitch().setChecked(carRestFlag == 1 ? true : false);

        carRestSms = districtDetailBean.getCarRestSms();
        stvSwitchNote.getHintRightSwitch().setChecked(carRestSms == 1 ? true : false);

        carRestTime = districtDetailBean.getCarRestTime();
        // A duration of 0 means no limit: the alarm and SMS switches are hidden and the row reads
        // 不限制; for example a stored 30 shows 30分钟 with both switches visible.
        if (carRestTime == 0) {
            stvSwitchSign.setVisibility(View.GONE);
            stvSwitchNote.setVisibility(View.GONE);
            stvMenuRemainDuration.setRightText("不限制");
        } else {
            stvSwitchSign.setVisibility(View.VISIBLE);
            stvSwitchNote.setVisibility(View.VISIBLE);
            stvMenuRemainDuration.setRightText(carRestTime + "分钟");
        }

        // Listeners are attached after the initial setChecked calls, so restoring the saved state
        // does not run them; they change only the local flag, and nothing is sent until confirm.
        stvSwitchSign.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    carRestFlag = 1;
                } else {
                    carRestFlag = 0;
                }
            }
        });
        stvSwitchNote.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // With vipFlag 0 the SMS option cannot be turned on: a toast is shown, the switch
                // is set back to off and carRestSms keeps its previous value.
                if (districtDetailBean.getVipFlag() == 0) {
                    ToastUtil.showToast(
                            mContext,
                            "基础版软件无法开启此功能");
                    stvSwitchNote.getHintRightSwitch().setChecked(false);
                    return;
                }
                if (b) {
                    carRestSms = 1;
                } else {
                    carRestSms = 0;
                }
            }
        });
    }

    /*设置超时处理开关接口*/
    private void onCarRestSetSwitch() {
        // All four values are sent together so the server receives one matching set; onClick has
        // already adjusted carRestSwitch and, for a zero duration, the flags.
        mapParam.put("carRestSwitch", "" + carRestSwitch);
        mapParam.put("carRestTime", "" + carRestTime);
        mapParam.put("carRestFlag", "" + carRestFlag);
        mapParam.put("carRestSms", "" + carRestSms);
        requestPut("admin/carRestSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String result) {
                // The server message is shown whatever the outcome; only code 0 counts as success
                // and updates the cache.
                BaseBean baseBean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() != 0) {
                    return;
                }
                // Writing the sent values back into the cached login data keeps this screen and
                // any other reader of loginBean in step with the server without a new login.
                LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);

                loginBean.getDistrictDetail().setCarRestSwitch(carRestSwitch);
                loginBean.getDistrictDetail().setCarRestTime(carRestTime);
                loginBean.getDistrictDetail().setCarRestFlag(carRestFlag);
                loginBean.getDistrictDetail().setCarRestSms(carRestSms);
                SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                finish();
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_menu_remain_duration:
                // Opens a number dialog seeded with the current minutes; its title string is the
                // same tag that onEventMainThread checks to pick up the entered value.
                bottomDialogCenter.onPresentNumberDialog(
                        mContext,
                        carRestTime + "",
                        "访客车辆停留时长限制",
                        "请输入数值",
                        "设置限制");
                break;
            case R.id.tv_caller_manage_confirm:
                // The master switch is never edited directly: it is 1 whenever a duration is set,
                // and a duration of 0 also clears the alarm and SMS flags before sending.
                if (carRestTime == 0) {
                    carRestSwitch = 0;
                    carRestFlag = 0;
                    carRestSms = 0;
                } else {
                    carRestSwitch = 1;
                }
                onCarRestSetSwitch();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        if (event == null) {
            return;
        }
        // Only events whose first field equals the dialog title used in onClick are handled here;
        // other AnyEventType events pass through untouched.
        if (event.getDataA().equals("访客车辆停留时长限制")) {
            // An empty or zero entry means no limit. For example, "" or "0" gives carRestTime 0
            // and hides the two dependent switches, while "45" gives 45 and shows 45分钟.
            if (TextUtils.isEmpty(event.getDataB()) || Integer.parseInt(event.getDataB()) == 0) {
                carRestTime = 0;
                stvSwitchSign.setVisibility(View.GONE);
                stvSwitchNote.setVisibility(View.GONE);
                stvMenuRemainDuration.setRightText("不限制");
                return;
            }
            carRestTime = Integer.parseInt(event.getDataB());
            stvSwitchSign.setVisibility(View.VISIBLE);
            stvSwitchNote.setVisibility(View.VISIBLE);
            stvMenuRemainDuration.setRightText(carRestTime + "分钟");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_duration_manage;
    }

    @Override
    protected String getAppBarTitle() {
        return "访客停留时长管理";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

}
