/*
 * Shows and edits three registration limits for the user's district: the maximum number of visitor
 * vehicles on site, and the monthly visit caps per pedestrian and per vehicle. onInstantiation
 * reads the district from the login JSON kept in SPUtil and fills the three rows, where a limit of
 * 0 is shown as 无限制. Tapping a row opens a number dialog, and the entered value comes back as an
 * EventBus event. That value is held in a string field and sent to the server with a PUT. On
 * success it is written back into the stored login data and into the row.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.text.Html;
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
import com.example.registrytool.login.LoginWeChatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登记限制管理
 */
public class RegisterAstrictManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    @BindView(R.id.stv_number_present)
    MenuStyleTextView stvNumberPresent;
    @BindView(R.id.stv_number_visit_person)
    MenuStyleTextView stvNumberVisitPerson;
    @BindView(R.id.stv_number_visit_vehicle)
    MenuStyleTextView stvNumberVisitVehicle;
    @BindView(R.id.tv_number_reminder)
    TextView tvNumberReminder;

    //最大在场数量
    private String maxCar = "0";
    /**
     * Monthly visit cap per pedestrian, held as text. As with maxCar, "0" means no limit, and the
     * value serves both as the dialog's starting value and as the request parameter.
     */
    private String userMaxMonth = "0";
    /**
     * Monthly visit cap per vehicle, held the same way; a blank dialog entry resets it to "0".
     */
    private String carMaxMonth = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//创建
        // Binding runs right after super.onCreate so the annotated view fields are set before
        // viewViewById and any later setup use them.
        ButterKnife.bind(this);//绑定
        viewViewById(true);//设置View
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroy removes it again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        stvNumberPresent.setLeftTextColor();
        stvNumberPresent.setOnClickListener(this);

        stvNumberVisitPerson.setLeftTextColor();
        stvNumberVisitPerson.setOnClickListener(this);

        stvNumberVisitVehicle.setLeftTextColor();
        stvNumberVisitVehicle.setOnClickListener(this);

        // Html.fromHtml renders the asterisk in red ahead of the note text, and the br tag becomes
        // a line break.
        tvNumberReminder.setText(Html.fromHtml("<font color='#E11717'>*</font>当满足上述条件时，访客登记和邀约登记将无法登记成功" + "<br>" + "内部登记不受限制"));

        // The login data is stored as a JSON string; when nothing is saved, the default "" is what
        // reaches gsonToBean.
        String loginDes = (String) SPUtil.getData(mContext, "loginBean", "");
        LoginBean.DataBean loginBean = GsonUtils.gsonToBean(loginDes, LoginBean.DataBean.class);
        //登录信息为空，清除后重新登录
        if (null == loginBean) {
            // Clearing both TOKEN and loginBean before opening the login screen, and then
            // returning, keeps the code below from reading the district of an absent login.
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }

        LoginBean.DataBean.DistrictDetailBean districtDetail = loginBean.getDistrictDetail();
        //最大在场数量
        maxCar = districtDetail.getMaxCar() + "";
        // An integer limit of 0 means no limit. For example, getMaxCar() 0 shows 无限制, while 12
        // gives maxCar "12" and the row text 不超过12辆.
        if (districtDetail.getMaxCar() == 0) {
            stvNumberPresent.setRightText("无限制");
        } else {
            stvNumberPresent.setRightText6("不超过" + maxCar + "辆");
        }

        //同一行人月度来访次数限制
        userMaxMonth = districtDetail.getUserMaxMonth() + "";
        if (districtDetail.getUserMaxMonth() == 0) {
            stvNumberVisitPerson.setRightText("无限制");
        } else {
            stvNumberVisitPerson.setRightText6("不超过" + userMaxMonth + "次");
        }

        //同一车辆月度来访次数限制
        carMaxMonth = districtDetail.getCarMaxMonth() + "";
        if (districtDetail.getCarMaxMonth() == 0) {
            stvNumberVisitVehicle.setRightText("无限制");
        } else {
            stvNumberVisitVehicle.setRightText6("不超过" + carMaxMonth + "次");
        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens the same number dialog seeded with its current value. The title passed
        // here is the key that onEventMainThread matches on, so both copies of each title must
        // change together.
        switch (v.getId()) {
            case R.id.stv_number_present:
                //访客车辆在场数量
                bottomDialogCenter.onPresentNumberDialog(mContext, maxCar, "访客车辆在场数量", "请输入访客车辆最大在场数量");
                break;
            case R.id.stv_number_visit_person:
                //同一行人月度来访次数限制
                bottomDialogCenter.onPresentNumberDialog(mContext, userMaxMonth, "同一行人月度来访次数限制", "请输入同一行人月度来访次数最大数量");
                break;
            case R.id.stv_number_visit_vehicle:
                //同一车辆月度来访次数限制
                bottomDialogCenter.onPresentNumberDialog(mContext, carMaxMonth, "同一车辆月度来访次数限制", "请输入同一车辆月度来访最大数量");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType type) {
        // ThreadMode.MAIN lets the handler update views. An empty dataB is stored as "0", which
        // the row shows as no limit; for example, clearing the on-site vehicle limit sends maxCar
        // "0" and, on success, shows 无限制.
        if (type != null && type.getDataA().equals("访客车辆在场数量")) {
            if (TextUtils.isEmpty(type.getDataB())) {
                maxCar = "0";
            } else {
                maxCar = type.getDataB();
            }
            //提交至服务器
            onDistrictMaxCarSet();
        }
        if (type != null && type.getDataA().equals("同一行人月度来访次数限制")) {
            if (TextUtils.isEmpty(type.getDataB())) {
                userMaxMonth = "0";
            } else {
                userMaxMonth = type.getDataB();
            }
            //提交至服务器
            onUserMaxMonthSet();
        }
        if (type != null && type.getDataA().equals("同一车辆月度来访次数限制")) {
            if (TextUtils.isEmpty(type.getDataB())) {
                carMaxMonth = "0";
            } else {
                carMaxMonth = type.getDataB();
            }
            //提交至服务器
            onCarMaxMonthSet();
        }
    }

    /**
     * 修改访客车辆最大在场数量接口
     */
    private void onDistrictMaxCarSet() {
        // Only this setter's key is put into mapParam before the PUT to admin/districtMaxCarSet.
        mapParam.put("maxCar", maxCar);
        requestPut("admin/districtMaxCarSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String msg) {
                // The server message is toasted whether or not the change was accepted; only code
                // 0 updates the stored data and the row.
                BaseBean baseBean = JSON.parseObject(msg, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    // The stored login JSON is read again and patched, so the next onInstantiation
                    // shows the new limit without another login; Integer.parseInt turns, for
                    // example, "8" into 8.
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    loginBean.getDistrictDetail().setMaxCar(Integer.parseInt(maxCar));
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                    //更新显示
                    if (maxCar.equals("0")) {
                        stvNumberPresent.setRightText("无限制");
                    } else {
                        stvNumberPresent.setRightText6("不超过" + maxCar + "辆");
                    }
                }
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

    /**
     * 修改同一行人月度来访次数限制接口
     */
    private void onUserMaxMonthSet() {
        // The pedestrian cap is sent under the key maxUser to admin/userMaxMonthSet.
        mapParam.put("maxUser", userMaxMonth);
        requestPut("admin/userMaxMonthSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = JSON.parseObject(msg, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // This follows the same flow as the on-site limit: on code 0 the stored district
                // gets the new userMaxMonth and the row is refreshed, so "4" shows 不超过4次.
                if (baseBean.getCode() == 0) {
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    loginBean.getDistrictDetail().setUserMaxMonth(Integer.parseInt(userMaxMonth));
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                    //更新显示
                    if (userMaxMonth.equals("0")) {
                        stvNumberVisitPerson.setRightText("无限制");
                    } else {
                        stvNumberVisitPerson.setRightText6("不超过" + userMaxMonth + "次");
                    }
                }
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

    /**
     * 修改同一车辆月度来访次数限制接口
     */
    private void onCarMaxMonthSet() {
        // The per-vehicle monthly cap is sent under the key maxCar to admin/carMaxMonthSet.
        mapParam.put("maxCar", carMaxMonth);
        requestPut("admin/carMaxMonthSet", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String msg) {
                BaseBean baseBean = JSON.parseObject(msg, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                // On code 0 the stored district's carMaxMonth is replaced and the vehicle row is
                // refreshed; any other code only produces the toast.
                if (baseBean.getCode() == 0) {
                    LoginBean.DataBean loginBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    loginBean.getDistrictDetail().setCarMaxMonth(Integer.parseInt(carMaxMonth));
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginBean));
                    //更新显示
                    if (carMaxMonth.equals("0")) {
                        stvNumberVisitVehicle.setRightText("无限制");
                    } else {
                        stvNumberVisitVehicle.setRightText6("不超过" + carMaxMonth + "次");
                    }
                }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events stop reaching this screen once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getAppBarTitle() {
        return "登记限制管理";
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
        return R.layout.activity_register_astrict_manage;
    }

}
