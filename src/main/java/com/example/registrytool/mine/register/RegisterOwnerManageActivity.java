/*
 * Lets the user view and change a district's owner-registration review settings: whether manual
 * review is on, which registrations it covers, how many free passes a month are allowed, and a
 * night-scene switch with its own condition. Initial values come from the login JSON stored under
 * "loginBean" and are held in five String fields as server codes, while the rows show matching
 * labels. The switches and the picker results, which arrive as AnyEventType events, update both
 * the fields and the labels. Confirm sends the five codes to admin/userRegistryManage. On code 0
 * it writes them back into the stored login data and closes the screen.
 */
package com.example.registrytool.mine.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
 * 用途：邀约登记审核管理
 */
public class RegisterOwnerManageActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * Picker helper, created in onCreate and used by onClick to open the condition and frequency
     * choosers.
     */
    private BottomDialogBottom bottomDialogBottom;
    @BindView(R.id.stv_manually_review_owner)
    SwitchStyleTextView stvManuallyReview;
    @BindView(R.id.stv_audit_condition_owner)
    MenuStyleTextView stvAuditCondition;
    @BindView(R.id.stv_audit_exemption_frequency_owner)
    MenuStyleTextView stvAuditExemptionFrequency;
    @BindView(R.id.stv_night_scene_owner)
    SwitchStyleTextView stvNightSceneOwner;
    @BindView(R.id.tv_owner_manage_confirm)
    TextView tvOwnerManageConfirm;
    @BindView(R.id.stv_night_scene_owner_condition)
    MenuStyleTextView stvNightSceneOwnerCondition;
    @BindView(R.id.ll_night_scene_owner)
    LinearLayout llNightSceneOwner;
    @BindView(R.id.tv_night_scene_owner)
    TextView tvNightSceneOwner;

    /**
     * These five fields hold server codes, not display labels. They stay null if no district
     * detail was loaded, and they are sent exactly as they stand when confirm is pressed.
     */
    private String manualReview;//是否人工审核
    private String conditons;//审核条件
    private String noReviewTime;//免审次数
    private String nightScene;  //夜间模式开启与否
    private String conditionsNightScene;//夜间模式条件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated
        // RegisterOwnerManageActivity_ViewBinding; any use of those fields before this would see
        // null.
        ButterKnife.bind(this);
        viewViewById(true);
        // The isRegistered guard keeps a second register call from reaching EventBus, which
        // rejects a subscriber registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bottomDialogBottom = new BottomDialogBottom();
    }


    @Override
    protected String getAppBarTitle() {
        return "邀约登记审核管理";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_owner_manage;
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
    protected void onInstantiation() {
        super.onInstantiation();
        stvManuallyReview.setLeftTextColor();
        stvAuditCondition.setLeftTextColor();
        stvAuditExemptionFrequency.setLeftTextColor();
        stvNightSceneOwner.setLeftTextColor();
        stvNightSceneOwnerCondition.setLeftTextColor();
        stvAuditCondition.setOnClickListener(this);
        stvAuditExemptionFrequency.setOnClickListener(this);
        tvOwnerManageConfirm.setOnClickListener(this);
        stvNightSceneOwnerCondition.setOnClickListener(this);

        // Reads the cached login JSON, with "" as the default when nothing is stored; if it yields
        // null or has no district detail, every row keeps its layout defaults.
        LoginBean.DataBean loginDataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (loginDataBean != null) {
            LoginBean.DataBean.DistrictDetailBean districtDetailBean = loginDataBean.getDistrictDetail();
            if (districtDetailBean != null) {
                manualReview = districtDetailBean.getManualReviewUser();
                // The initial checked state is set before the listener is attached further down,
                // so this setChecked does not run the listener's code.
                stvManuallyReview.getHintRightSwitch().setChecked(manualReview.equals("1"));
                // The condition row is shown only when the code is "1"; the exemption-frequency
                // row is GONE in both branches.
                if (manualReview.equals("1")) {
                    stvAuditCondition.setVisibility(View.VISIBLE);
                    stvAuditExemptionFrequency.setVisibility(View.GONE);
                } else {
                    stvAuditCondition.setVisibility(View.GONE);
                    stvAuditExemptionFrequency.setVisibility(View.GONE);
                }
                // The whole night-scene section is shown only for districts whose type is 1.
                if (loginDataBean.getDistrictDetail().getType() == 1) {
                    tvNightSceneOwner.setVisibility(View.VISIBLE);
                    llNightSceneOwner.setVisibility(View.VISIBLE);
                } else {
                    tvNightSceneOwner.setVisibility(View.GONE);
                    llNightSceneOwner.setVisibility(View.GONE);
                }
                stvManuallyReview.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Setting the switch to the state it already has does not notify listeners
                        // again, so this call does not recurse.
                        stvManuallyReview.getHintRightSwitch().setChecked(isChecked);
                        if (isChecked) {
                            manualReview = "1";
                            stvAuditCondition.setVisibility(View.VISIBLE);
                            stvAuditExemptionFrequency.setVisibility(View.GONE);
                        } else {
                            manualReview = "0";
                            stvAuditCondition.setVisibility(View.GONE);
                            stvAuditExemptionFrequency.setVisibility(View.GONE);
                        }
                    }
                });
                // Code to label: "2" shows 行人登记, "1" shows 车辆登记, and any other code, for example
                // "4", shows 全部登记.
                conditons = districtDetailBean.getConditionsUser();
                if (conditons.equals("2")) {
                    stvAuditCondition.setRightText("行人登记");
                } else if (conditons.equals("1")) {
                    stvAuditCondition.setRightText("车辆登记");
                } else {
                    stvAuditCondition.setRightText("全部登记");
                }
                // "0" shows 无, "3" shows 每月3次, and any other code shows 每月5次.
                noReviewTime = districtDetailBean.getNoReviewTimeUser();
                if (noReviewTime.equals("0")) {
                    stvAuditExemptionFrequency.setRightText("无");
                } else if (noReviewTime.equals("3")) {
                    stvAuditExemptionFrequency.setRightText("每月3次");
                } else {
                    stvAuditExemptionFrequency.setRightText("每月5次");
                }
                // Same pattern as manual review: the state is applied first and the listener is
                // attached after it, and only code "1" reveals the night-scene condition row.
                nightScene = districtDetailBean.getNightScene();
                stvNightSceneOwner.getHintRightSwitch().setChecked(nightScene.equals("1"));
                if (nightScene.equals("1")) {
                    stvNightSceneOwnerCondition.setVisibility(View.VISIBLE);
                } else {
                    stvNightSceneOwnerCondition.setVisibility(View.GONE);
                }
                stvNightSceneOwner.getHintRightSwitch().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        stvNightSceneOwner.getHintRightSwitch().setChecked(isChecked);
                        if (isChecked) {
                            nightScene = "1";
                            stvNightSceneOwnerCondition.setVisibility(View.VISIBLE);
                        } else {
                            nightScene = "0";
                            stvNightSceneOwnerCondition.setVisibility(View.GONE);
                        }
                    }
                });
                conditionsNightScene = districtDetailBean.getConditionsNightScene();
                // An empty or null night condition is shown as 全部登记, but the field keeps that
                // empty value until the user picks one.
                if (TextUtils.isEmpty(conditionsNightScene)) {
                    stvNightSceneOwnerCondition.setRightText("全部登记");
                } else {
                    if (conditionsNightScene.equals("2")) {
                        stvNightSceneOwnerCondition.setRightText("行人登记");
                    } else if (conditionsNightScene.equals("1")) {
                        stvNightSceneOwnerCondition.setRightText("车辆登记");
                    } else {
                        stvNightSceneOwnerCondition.setRightText("全部登记");
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_audit_condition_owner://审核条件
                // The title string is also the key that onEventMainThread matches against getDataA
                // to know which row a selection belongs to.
                bottomDialogBottom.onRegisterCallerConditionDialog("业主登记管理审核条件", mContext);
                break;
            case R.id.stv_audit_exemption_frequency_owner://免审次数
                bottomDialogBottom.onRegisterCallerFrequencyDialog("业主登记管理免审次数", mContext);
                break;
            case R.id.stv_night_scene_owner_condition://夜间模式条件
                // The night-scene condition reuses the condition picker, with its own title as the
                // key so its result updates conditionsNightScene and not conditons.
                bottomDialogBottom.onRegisterCallerConditionDialog("夜间模式管理免审次数", mContext);
                break;
            case R.id.tv_owner_manage_confirm://确认修改/提交修改
                onUserRegistryManage();
                break;
            default:
                break;
        }
    }


    /****************************************************************************************
     * 描    述：邀约登记审核管理
     * 接口说明：admin/userRegistryManage
     ***************************************************************************************/
    private void onUserRegistryManage() {
        // Each key carries the current code field, whether it came from the cache, a switch or a
        // picker.
        mapParam.put("manualReview", manualReview);
        mapParam.put("conditons", conditons);
        mapParam.put("noReviewTime", noReviewTime);
        mapParam.put("nightScene", nightScene);
        mapParam.put("conditionsNightScene", conditionsNightScene);
        requestPut("admin/userRegistryManage", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String string) {
                // Only code 0 counts as success; any other code leaves the screen open.
                BaseBean baseBean = JSON.parseObject(string, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    // Re-reads the cached login data, applies the saved codes and stores it again,
                    // so the next time this screen opens onInstantiation shows the new values;
                    // finish then closes the screen.
                    LoginBean.DataBean loginDataBean = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
                    loginDataBean.getDistrictDetail().setManualReviewUser(manualReview);
                    loginDataBean.getDistrictDetail().setConditionsUser(conditons);
                    loginDataBean.getDistrictDetail().setNoReviewTimeUser(noReviewTime);
                    loginDataBean.getDistrictDetail().setNightScene(nightScene);
                    loginDataBean.getDistrictDetail().setConditionsNightScene(conditionsNightScene);
                    SPUtil.saveData(mContext, "loginBean", GsonUtils.toGsonString(loginDataBean));
                    finish();
                } else {
                    // On failure the server message is toasted, and the user's unsaved edits stay
                    // in the fields for another try.
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                }
            }

            // Nothing is done on network error, start or finish; the screen simply stays as it is.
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
     * ThreadMode.MAIN delivers the event on the UI thread, so the row labels can be updated here.
     * getDataA names the picker and getDataB is the chosen label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        /*************************************弹框选中数据**********************************************/
        if (event != null && event.getDataA().equals("业主登记管理审核条件")) {
            // An empty label shows a toast and returns, leaving both the row text and the code
            // unchanged.
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "审核条件获取失败，请重试!");
                return;
            }
            stvAuditCondition.setRightText(event.getDataB());
            if (event.getDataB().equals("行人登记")) {
                // Reverses the load mapping: 行人登记 becomes "2", 车辆登记 becomes "1", and anything else
                // becomes "4", which the next load shows as 全部登记.
                conditons = "2";
            } else if (event.getDataB().equals("车辆登记")) {
                conditons = "1";
            } else {
                conditons = "4";
            }
        }
        if (event != null && event.getDataA().equals("业主登记管理免审次数")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "免审次数获取失败，请重试!");
                return;
            }
            stvAuditExemptionFrequency.setRightText(event.getDataB());
            // 无 becomes "0", 每月3次 becomes "3", and any other label becomes "5", matching how
            // onInstantiation turns codes into labels.
            if (event.getDataB().equals("无")) {
                noReviewTime = "0";
            } else if (event.getDataB().equals("每月3次")) {
                noReviewTime = "3";
            } else {
                noReviewTime = "5";
            }
        }
        // Same mapping as the owner condition, but it writes conditionsNightScene.
        if (event != null && event.getDataA().equals("夜间模式管理免审次数")) {
            if (TextUtils.isEmpty(event.getDataB())) {
                ToastUtil.showToast(mContext, "审核条件获取失败，请重试!");
                return;
            }
            stvNightSceneOwnerCondition.setRightText(event.getDataB());
            if (event.getDataB().equals("行人登记")) {
                conditionsNightScene = "2";
            } else if (event.getDataB().equals("车辆登记")) {
                conditionsNightScene = "1";
            } else {
                conditionsNightScene = "4";
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus no longer holds or calls this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
