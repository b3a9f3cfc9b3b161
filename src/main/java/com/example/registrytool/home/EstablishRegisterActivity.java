/*
 * Registers a visitor from an admin's device. It collects a plate number or a name, a phone
 * number, and optionally an ID number, unit, visit place, visited person, reason, type and remark,
 * validates them on confirm and PUTs them to admin/registryAdd. The district switches in the login
 * bean saved in SPUtil decide which fields show and which are required. The intent extras choose a
 * blank form, a prefill from admin/releaseDetail, a prefill from the rejected-registry list, or a
 * correction of a serialized Registry. Selector dialogs report choices back as EventBus
 * AnyEventType events, which write into the same string fields that submit reads. Reason and
 * building lists load asynchronously and re-check any prefilled reason or address against what the
 * server returns.
 */
package com.example.registrytool.home;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.DistrictUserBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.OfficeBean;
import com.example.registrytool.bean.ReasonBean;
import com.example.registrytool.bean.RebutRegistryListBeans;
import com.example.registrytool.bean.Registry;
import com.example.registrytool.bean.RegistryAddBean;
import com.example.registrytool.bean.ReleaseDetailsBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.ParamConstant;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.bluetooth.BluetoothUtils;
import com.example.registrytool.custom.ocr.CameraActivity;
import com.example.registrytool.custom.selector.IndividualSelector;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.LocationBean;
import com.example.registrytool.custom.selector.LocationSelector;
import com.example.registrytool.custom.selector.ResidentSelector;
import com.example.registrytool.custom.vehicle.VehicleKeyboardHelper;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;
import com.example.registrytool.login.LoginWeChatActivity;
import com.hyperai.hyperlpr3.HyperLPR3;
import com.hyperai.hyperlpr3.bean.HyperLPRParameter;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All form state lives in the string fields below. Click handlers, EventBus events and request
 * callbacks read and write those fields, so the order in which the callbacks run decides what gets
 * submitted.
 */
public class EstablishRegisterActivity extends BaseRecedeActivity implements View.OnClickListener {
    /**
     * Sent to each selector's mHandler right after the selector is built with its option list.
     */
    private static final int MSG_LOAD_DATA = 0x0001;

    /**
     * Holds the plate or the person's name, depending on userType. Confirm fills it from whichever
     * of the two input rows is visible.
     */
    private String name = "";//车牌号或姓名
    private String mobile = "";//联系电话
    private String reason = "";//来访事由
    private String type = "";//来访类型
    private String address = "";//地址
    /**
     * Flipped only by the two swap icons and by the prefill paths, which copy the server's numeric
     * userType as text. It is sent unchanged in the add request.
     */
    private String userType = "1";//1车牌号， 2姓名
    private String affiliatedUnit = "";//所属单位
    private String postscript = "";//备注
    private String idNumber = "";//身份证号
    private String visitPerson = "";//拜访人员
    private String visitPersonId = "";//拜访人员Id
    /**
     * Building id as text. It is set by the location event or a prefill, and reset to empty when a
     * prefilled address no longer matches the building list.
     */
    private String building = "0";//楼栋
    /**
     * Unit, floor and room ids as text. Prefills build them with + "", so a null getter result
     * becomes the literal "null", which onAdminRegistryAdd sends as empty.
     */
    private String unitAll = "";//单元
    private String floorAll = "";//楼层
    private String roomAll = "";//房间号
    /**
     * Admin type from the login bean. Types 1 and 5 get the release checkbox shown and pre-ticked.
     */
    int typeAdmin = 0;
    /**
     * Set only on the rejected-registry path, where it is the id to look for in that list.
     */
    String ids = "";//拒绝后修改登记页面id
    /**
     * Parsed in onCreate from the saved "loginBean" JSON. onCreate leaves the screen when it is
     * null, so every later method dereferences it and its district detail without checks.
     */
    LoginBean.DataBean userBeanRegistered;
    @BindView(R.id.cev_affiliated_unit)
    CustomEditView cevAffiliatedUnit;
    @BindView(R.id.cev_postscript)
    CustomEditView cevPostscript;
    @BindView(R.id.cev_id_number)
    CustomEditView cevIdNumber;
    @BindView(R.id.cet_register_plate_number)
    CustomEditView cetRegisterPlateNumber;
    @BindView(R.id.cet_register_name)
    CustomEditView cetRegisterName;
    @BindView(R.id.cet_register_phone)
    CustomEditView cetRegisterPhone;
    @BindView(R.id.stv_register_visitor_reasons)
    MenuStyleTextView stvRegisterVisitorReasons;//来访事由
    @BindView(R.id.stv_register_visitor_type)
    MenuStyleTextView stvRegisterVisitorType;//来访类型
    @BindView(R.id.stv_register_visitor_location)
    MenuStyleTextView stvRegisterVisitorLocation;//来访地点
    @BindView(R.id.stv_register_visitor_user_switch)
    MenuStyleTextView stvRegisterVisitorUserSwitch;//拜访人员
    @BindView(R.id.stv_register_visitor_confirm)
    TextView stvRegisterVisitorConfirm;
    /**
     * Each switch is 1 when its field is shown and required. They default to 1 until onCreate
     * copies them from the district detail; the prefill paths copy them again.
     */
    private int idNumberSwitch = 1, addressSwitch = 1, reasonSwitch = 1, userSwitch = 1;
    /**
     * Id and mode from the intent extras; typeBundle selects the prefill path in onCreate.
     */
    private String idBundle = "";
    private String typeBundle = "";
    /**
     * Non-null only when the screen was opened with extras. The list callbacks use it to toast "no
     * longer exists" only when editing an existing record.
     */
    private Bundle bundle = null;//接收传递数据
    /**
     * Open visit reasons, passed to the reason dialog. onReasonsList appends to it and nothing
     * clears it.
     */
    ArrayList<String> arrayListSelect = new ArrayList<>();//存放来访缘由

    private InputMethodManager imm;
    private ResidentSelector unitNumSelector;
    private LocationSelector locationSelector;
    private IndividualSelector individualSelector;
    /**
     * Stays null until admin/buildingList returns a non-empty list; the location row refuses to
     * open before then.
     */
    private List<BuildingBean.DataBean.BuildingListBean> buildingList;
    private List<OfficeBean> officeBeans;
    private List<JsonBean> jsonBeans;

    /**
     * Becomes true when a prefilled address matches the loaded building data. The only assignments
     * in this class set it to true.
     */
    private Boolean aBooleanAddress = false;
    /**
     * When ticked, a successful add is followed by a release call instead of finishing right away.
     */
    @BindView(R.id.hook_login_checkbox)
    CheckBox hookLoginCheckbox;
    @BindView(R.id.ll_checkbox)
    LinearLayout llCheckbox;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_establish_register;
    }

    @Override
    protected String getAppBarTitle() {
        return "访客登记";
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        return null;
    }

    /**
     * Sets up the custom input rows. Two swap icons toggle between plate and name entry, the phone
     * row gets an 11-character numeric field with a contacts picker, and this activity becomes the
     * click listener for the selector rows and the confirm button.
     */
    @Override
    protected void onInstantiation() {
        super.onInstantiation();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both rows carry the same swap icon. Tapping it hides its own row and shows the other, so
        // exactly one of the two is visible, which the confirm checks rely on.
        Glide.with(mContext).load(R.drawable.icon_switchover).into(cetRegisterPlateNumber.getHintRightIv());
        cetRegisterPlateNumber.setRlRight();
        cetRegisterPlateNumber.getHintRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the mode changes here; the text typed into either row is kept.
                userType = "2";//姓名
                cetRegisterPlateNumber.setVisibility(View.GONE);
                cetRegisterName.setVisibility(View.VISIBLE);
            }
        });

        Glide.with(mContext).load(R.drawable.icon_switchover).into(cetRegisterName.getHintRightIv());
        cetRegisterName.setRlRight();
        cetRegisterName.getHintRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = "1";//车牌号
                cetRegisterPlateNumber.setVisibility(View.VISIBLE);
                cetRegisterName.setVisibility(View.GONE);
            }
        });

        // Caps the length at 11 characters and shows a numeric keypad. The real check still
        // happens on confirm through ValidatorUtils.isMobile.
        cetRegisterPhone.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        cetRegisterPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        Glide.with(mContext).load(R.drawable.icon_address_book).into(cetRegisterPhone.getHintRightIv());
        cetRegisterPhone.setRlRight();
        cetRegisterPhone.getHintRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a phone-number picker over contacts. The chosen row comes back in
                // onActivityResult under request code 9527, which that method matches.
                Intent intent = new Intent();
                Uri uri = Uri.parse("content://contacts");
                intent.setAction(Intent.ACTION_PICK);
                intent.setData(uri);
                intent.setType("vnd.android.cursor.dir/phone_v2");
                startActivityForResult(intent, 9527);
            }
        });


        // All five rows are dispatched by view id in onClick below.
        stvRegisterVisitorUserSwitch.setOnClickListener(this);
        stvRegisterVisitorLocation.setOnClickListener(this);
        stvRegisterVisitorReasons.setOnClickListener(this);
        stvRegisterVisitorType.setOnClickListener(this);
        stvRegisterVisitorConfirm.setOnClickListener(this);

        // The remark is capped at 20 characters.
        cevPostscript.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard first, for every row, so a dialog or picker opens without the
        // keyboard over it.
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);//隐藏软键盘
        switch (v.getId()) {
            // Checks fields in a fixed order (name, phone, ID, unit, place, visited person,
            // reason, type) and stops at the first failure with a toast. The request is sent only
            // when every check passes.
            case R.id.stv_register_visitor_confirm:
                //车牌验证
                if (cetRegisterPlateNumber.getVisibility() == View.VISIBLE) {
                    name = cetRegisterPlateNumber.getRightEditText();
                    if (!ValidatorUtils.isCarNumber(name)) {
                        ToastUtil.showToast(mContext, "请输入正确的车牌号");
                        return;
                    }
                }
                //姓名
                if (cetRegisterName.getVisibility() == View.VISIBLE) {
                    name = cetRegisterName.getRightEditText();
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showToast(mContext, "请输入姓名");
                        return;
                    }
                }
                //手机号
                mobile = cetRegisterPhone.getRightEditText();
                if (!ValidatorUtils.isMobile(mobile)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                //身份证
                if (userBeanRegistered.getDistrictDetail().getIdNumberSwitch() == 1) {
                    idNumber = cevIdNumber.getHintRightEditText().getText().toString();
                    if (TextUtils.isEmpty(idNumber)) {
                        ToastUtil.showToast(mContext, "请填写身份证号");
                        return;
                    }
                }

                //所属单位
                if (userBeanRegistered.getDistrictDetail().getDepartmentSwitch() == 1) {
                    affiliatedUnit = cevAffiliatedUnit.getHintRightEditText().getText().toString();
                    if (TextUtils.isEmpty(affiliatedUnit)) {
                        ToastUtil.showToast(mContext, "请填写所属单位");
                        return;
                    }
                }

                //来访地点
                address = stvRegisterVisitorLocation.getRightText();
                if (TextUtils.isEmpty(address) && addressSwitch == 1) {
                    ToastUtil.showToast(mContext, "请选择来访地点");
                    return;
                }
                //拜访人员
                if (TextUtils.isEmpty(visitPerson) && userSwitch == 1) {
                    ToastUtil.showToast(mContext, "请选择拜访人员");
                    return;
                }
                //来访事由
                reason = stvRegisterVisitorReasons.getRightText();
                if (TextUtils.isEmpty(reason) && reasonSwitch == 1) {
                    ToastUtil.showToast(mContext, "请选择来访事由");
                    return;
                }
                //来访类型
                type = stvRegisterVisitorType.getRightText();
                // The type is always required; the blank form preloads "本日单次", so it is non-empty
                // unless it was cleared.
                if (TextUtils.isEmpty(type)) {
                    ToastUtil.showToast(mContext, "请选择来访类型");
                    return;
                }
                //备注
                postscript = cevPostscript.getHintRightEditText().getText().toString();

                // The button label doubles as the mode flag. onErrorCorrection sets it to "确认纠错"
                // (confirm correction); submit then calls registryReError with the extras id,
                // whose success runs the same add.
                if (stvRegisterVisitorConfirm.getText().toString().equals("确认纠错")) {
                    onRegistryReError(idBundle);
                } else {
                    onAdminRegistryAdd();
                }
                break;

            case R.id.stv_register_visitor_type:
                // The type and reason dialogs report back through EventBus, under the labels that
                // onEventMainThread matches.
                bottomDialogBottom.onVisitorTypeDialog(mContext);
                break;

            case R.id.stv_register_visitor_reasons:
                bottomDialogBottom.onVisitorRegistrationDialog(mContext, arrayListSelect);
                break;

            // The visited-person picker needs a place first when places are enabled, because
            // onAdminAdminUserList keeps only users whose address equals the current address.
            case R.id.stv_register_visitor_user_switch:
                address = stvRegisterVisitorLocation.getRightText();
                if (TextUtils.isEmpty(address) && addressSwitch == 1) {
                    ToastUtil.showToast(mContext, "请选择来访地点");
                    return;
                }
                // "弹窗" mode opens the picker. The prefill paths use "查询" mode, which only resolves
                // a stored name to its id.
                onAdminAdminUserList("弹窗");//查询拜访人员
                break;

            case R.id.stv_register_visitor_location:
                // Blocks the picker until onAdminBuildingList has stored a non-empty list; both a
                // null list and an empty list give the same toast.
                if (buildingList == null) {
                    ToastUtil.showToast(mContext, "获取楼座信息失败，请重新尝试或联系客服");
                    return;
                }
                if (buildingList.size() == 0) {
                    ToastUtil.showToast(mContext, "获取楼座信息失败，请重新尝试或联系客服");
                    return;
                }
                // Each district type has its own picker: 1 is a cascading building, unit, floor
                // and room picker, 2 a flat list, and 3 an office list. All three tag their result
                // with the same label, so one event branch handles them.
                switch (userBeanRegistered.getDistrictDetail().getType()) {
                    case 1://楼栋类型
                        locationSelector.showPickerView("内部登记邀约用户住址");
                        break;

                    case 2:
                        bottomDialogBottom.onIndividualAddressDialog(mContext, jsonBeans, "内部登记邀约用户住址");
                        break;

                    case 3:
                        bottomDialogBottom.onRegisterAddressDialog(mContext, officeBeans, "内部登记邀约用户住址");
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定黄油刀
        ButterKnife.bind(this);
        viewViewById(true);
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(EstablishRegisterActivity.this)) {
            EventBus.getDefault().register(EstablishRegisterActivity.this);
        }

        // When the saved JSON yields no bean, the token and bean are wiped and the login screen
        // opens. The return keeps the code below from dereferencing a null bean.
        userBeanRegistered = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);
        if (userBeanRegistered == null) {
            SPUtil.saveData(mContext, "TOKEN", "");
            SPUtil.saveData(mContext, "loginBean", "");
            exit();
            enterActivity(LoginWeChatActivity.class);
            return;
        }

        // Types 1 and 5 see the checkbox already ticked, so a successful add goes straight to
        // release. Other types have it hidden and unchecked, so the add just finishes.
        typeAdmin = userBeanRegistered.getAdmin().getType();
        if (typeAdmin == 1 || typeAdmin == 5) {
            llCheckbox.setVisibility(View.VISIBLE);
            hookLoginCheckbox.setChecked(true);
        } else {
            llCheckbox.setVisibility(View.GONE);
            hookLoginCheckbox.setChecked(false);
        }
        //所属单位开关
        if (userBeanRegistered.getDistrictDetail().getDepartmentSwitch() == 1) {
            cevAffiliatedUnit.setVisibility(View.VISIBLE);
        } else {
            cevAffiliatedUnit.setVisibility(View.GONE);
        }

        //备注开关
        if (userBeanRegistered.getDistrictDetail().getRemarkSwitch() == 1) {
            cevPostscript.setVisibility(View.VISIBLE);
        } else {
            cevPostscript.setVisibility(View.GONE);
        }
        // Up to 18 characters. The password variation is paired with
        // HideReturnsTransformationMethod, which replaces the dot masking, so typed characters
        // stay visible.
        cevIdNumber.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        cevIdNumber.getHintRightEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cevIdNumber.getHintRightEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        idNumberSwitch = userBeanRegistered.getDistrictDetail().getIdNumberSwitch();
        if (idNumberSwitch == 1) {//身份证号开关
            cevIdNumber.setVisibility(View.VISIBLE);
        } else {
            cevIdNumber.setVisibility(View.GONE);
        }

        addressSwitch = userBeanRegistered.getDistrictDetail().getAddressSwitch();
        reasonSwitch = userBeanRegistered.getDistrictDetail().getReasonSwitch();
        stvRegisterVisitorReasons.setVisibility(reasonSwitch == 1 ? View.VISIBLE : View.GONE);


        // The district's province, or an empty string, is handed to the plate keyboard helper.
        String prov = !TextUtils.isEmpty(userBeanRegistered.getDistrictDetail().getProvince()) ? userBeanRegistered.getDistrictDetail().getProvince() : "";
        VehicleKeyboardHelper.bind(cetRegisterPlateNumber.getHintRightEditText(), prov);

        userSwitch = userBeanRegistered.getDistrictDetail().getUserSwitch();
        // Type 2 relabels the location row as the visited-person selector and leaves the separate
        // visited-person row alone. Types 1 and 3 show that row only when userSwitch is 1.
        switch (userBeanRegistered.getDistrictDetail().getType()) {
            case 1:
                stvRegisterVisitorLocation.setHintLeftText("来访地点");
                stvRegisterVisitorLocation.getHintRightTv().setText("请选择来访地点");
                stvRegisterVisitorUserSwitch.setVisibility(userSwitch == 1 ? View.VISIBLE : View.GONE);
                break;
            case 2:
                stvRegisterVisitorLocation.setHintLeftText("拜访人员");
                stvRegisterVisitorLocation.getHintRightTv().setText("请选择拜访人员");
                break;
            case 3:
                stvRegisterVisitorLocation.setHintLeftText("来访地点");
                stvRegisterVisitorLocation.getHintRightTv().setText("请选择来访地点");
                stvRegisterVisitorUserSwitch.setVisibility(userSwitch == 1 ? View.VISIBLE : View.GONE);
                break;
        }

        //接收传递的数据
        bundle = getIntent().getExtras();
        if (bundle != null) {
            idBundle = bundle.getString("id");
            typeBundle = bundle.getString("type");
            if (typeBundle.equals("0")) {
                //刷新数据
                onRefreshData(idBundle);
            } else if (typeBundle.equals("2")) {
                onErrorCorrection(bundle);
            } else {
                ids = idBundle;
                onRebutRegistryList(ids);
            }
        } else {
            // Without extras the form starts blank, with "本日单次" preselected as the type.
            type = "本日单次";
            stvRegisterVisitorType.setRightText("本日单次");
            if (reasonSwitch == 1) {
                onReasonsList();//来访缘由
            }
            if (addressSwitch == 1) {
                onAdminBuildingList();//来访地点
                stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
            }
        }

        // 1. 创建识别参数对象
        HyperLPRParameter parameter = new HyperLPRParameter()
                .setDetLevel(0)//设置识别等级
                .setMaxNum(1)//设置最大识别车牌数
                .setRecConfidenceThreshold(0.85f);//置信度阈值
        // 2. 初始化识别库

        HyperLPR3.getInstance().init(this, parameter);
    }

    /**
     * 底部回调
     *
     * @param dataA 事件数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType dataA) {
        // Each branch matches one label in getDataA. Single values arrive in getDataB and
        // multi-part selections in getArrayList. An empty payload toasts and returns, which also
        // skips the later branches; the labels differ, so at most one branch applies anyway.
        if (dataA != null && dataA.getDataA().equals("来访事由")) {
            if (TextUtils.isEmpty(dataA.getDataB())) {
                ToastUtil.showToast(mContext, "来访事由获取失败，请重试!");
                return;
            }
            reason = dataA.getDataB();
            stvRegisterVisitorReasons.setRightText(dataA.getDataB());
        }
        if (dataA != null && dataA.getDataA().equals("来访类型")) {
            if (TextUtils.isEmpty(dataA.getDataB())) {
                ToastUtil.showToast(mContext, "来访类型获取失败，请重试!");
                return;
            }
            type = dataA.getDataB();
            stvRegisterVisitorType.setRightText(dataA.getDataB());
        }
        // For type 1, indices 0 to 2 are the display parts and 3 to 6 the building, unit, floor
        // and room ids. For example, "A座", "无单元", "302" give address "A座无单元302" while the row
        // shows "A座302". For types 2 and 3, index 0 is the title and index 1 the building id.
        if (dataA != null && dataA.getDataA().equals("内部登记邀约用户住址")) {
            if (dataA.getArrayList() == null || dataA.getArrayList().size() == 0) {
                ToastUtil.showToast(mContext, "邀约用户住址获取失败，请重试!");
                return;
            }
            ArrayList<String> arrayList = dataA.getArrayList();
            switch (userBeanRegistered.getDistrictDetail().getType()) {
                case 1:
                    building = arrayList.get(3);
                    unitAll = arrayList.get(4);
                    floorAll = arrayList.get(5);
                    roomAll = arrayList.get(6);
                    address = arrayList.get(0) + arrayList.get(1) + arrayList.get(2);
                    String str = !arrayList.get(1).equals("无单元") ? arrayList.get(1) : "";
                    stvRegisterVisitorLocation.setRightText(arrayList.get(0) + str + arrayList.get(2));
                    break;

                case 2:
                case 3:
                    building = arrayList.get(1);
                    stvRegisterVisitorLocation.setRightText(arrayList.get(0));
                    break;
            }
        }
        // An explanation dialog appears only when camera or storage permission is missing, and
        // both callbacks dismiss it. On Android 11 and later, without all-files access, the system
        // settings screen opens with request code 1024. onActivityResult acts only on 9527, so
        // returning from that screen does not open the camera.
        if (dataA != null && dataA.getDataA().equals("识别车牌")) {
            //未授权时显示权限说明弹窗
            Dialog finalDialog = !checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})
                    ? bottomDialogBottom.onPermissionDialog(mContext, "获取相机权限，用于识别车牌号") : null;
            Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CAMERA).build(), new AcpListener() {
                @Override
                public void onGranted() {
                    if (finalDialog != null) {
                        finalDialog.dismiss();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        //Android11适配
                        if (Environment.isExternalStorageManager()) {
                            //true表示已经获得存储卡读写权限
                            enterActivity(CameraActivity.class);
                        } else {//false
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                            startActivityForResult(intent, 1024);
                        }
                    } else {
                        enterActivity(CameraActivity.class);
                    }
                }

                @Override
                public void onDenied(List<String> permissions) {
                    if (finalDialog != null) {
                        finalDialog.dismiss();
                    }
                    ToastUtil.showToast(mContext, "因您拒绝此权限，无法进行拍照功能");
                }
            });
        }
        // Puts the recognised plate into the plate field and moves the cursor to its end; userType
        // is left as it is.
        if (dataA != null && dataA.getDataA().equals("号码车牌")) {
            if (TextUtils.isEmpty(dataA.getDataB())) {
                ToastUtil.showToast(mContext, "号码车牌获取失败，请重试!");
                return;
            }
            cetRegisterPlateNumber.getHintRightEditText().setText(dataA.getDataB());//设置值
            cetRegisterPlateNumber.getHintRightEditText().setSelection(cetRegisterPlateNumber.getHintRightEditText().getText().length());
        }
        // Index 0 is the display name and index 1 the user id.
        if (dataA != null && dataA.getDataA().equals("内部登记拜访人员")) {
            if (dataA.getArrayList() == null || dataA.getArrayList().size() == 0) {
                ToastUtil.showToast(mContext, "内部登记拜访人员获取失败，请重试!");
                return;
            }
            ArrayList<String> arrayList = dataA.getArrayList();
            visitPerson = arrayList.get(0);
            visitPersonId = arrayList.get(1);
            stvRegisterVisitorUserSwitch.setRightText(arrayList.get(0));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9527 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String contacts= getPhoneContacts(mContext,uri);
            String str = contacts.replace(" ", "");
            if (TextUtils.isEmpty(str)) {
                ToastUtil.showToast(mContext, "获取电话号码失败，请重试或手动输入电话号码");
                return;
            }
            cetRegisterPhone.setRightEditText(str);
        }
    }

    /**
     * Queries the display name and number columns of the picked URI. It keeps the number (column
     * 1) of the last row it visits, returns "" when the cursor has no rows, and returns null when
     * the query itself returns no cursor.
     */
    public static String getPhoneContacts(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            String str = "";
            // moveToFirst positions the do-while on the first row, and the count check keeps an
            // empty cursor from being read.
            cursor.moveToFirst();
            // 遍历联系人
            if (cursor.getCount() > 0) {
                do {
                    str = cursor.getString(1);
                } while (cursor.moveToNext());
            }
            cursor.close();
            return str;
        }
        return null;
    }

    /**
     * Every request method here writes into the same inherited mapParam and none of them removes
     * keys. Any "id" or "ids" put by an earlier call is still present when these fields are added.
     */
    private void onAdminRegistryAdd() {
        mapParam.put("name", name);
        mapParam.put("mobile", mobile);
        mapParam.put("reason", reason);
        mapParam.put("type", type);
        mapParam.put("address", address);
        mapParam.put("userType", userType);
        mapParam.put("building", building);
        // The unit, floor and room conditions are written differently but all map the text "null"
        // to empty.
        mapParam.put("unit", unitAll.equals("null") ? "" : unitAll);
        mapParam.put("floor", floorAll.equals("null") ? "" : floorAll);
        mapParam.put("room", !roomAll.equals("null") ? roomAll : "");
        mapParam.put("department", affiliatedUnit);
        mapParam.put("remark", postscript);
        mapParam.put("idNumber", idNumber);
        mapParam.put("visitPerson", visitPerson);

        requestPut("admin/registryAdd", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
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
            public void onSuccess(String response) {
                // Code 0 means success: a toast, an analytics event, then either release with the
                // new registry id and its userType or finish. Code 500 opens a dialog whose
                // replace button expires the reported registration and retries. Any other code
                // only toasts the message.
                RegistryAddBean baseBean = com.alibaba.fastjson.JSON.parseObject(response, RegistryAddBean.class);
                if (baseBean.getCode() == 0) {
                    if (stvRegisterVisitorConfirm.getText().toString().equals("确认纠错")) {
                        ToastUtil.showToast(mContext, "纠错成功");
                    } else {
                        ToastUtil.showToast(mContext, baseBean.getMsg());
                    }
                    MobclickAgent.onEvent(mContext, "952704");
                    if (hookLoginCheckbox.isChecked()) {
                        RegistryAddBean.DataBean dataBean = baseBean.getData();
                        int id = dataBean.getRegistry().getId();
                        onAdminRegistryRelease(id + "", dataBean.getRegistry().getUserType());
                    } else {
                        finish();
                    }
                } else if (baseBean.getCode() == 500) {
                    // The replace choice dismisses the dialog and calls onRegistryExpired with the
                    // id from the response. Its success calls this method again with the same
                    // field values.
                    bottomDialogCenter.onPromptDialogFalse("温馨提示", baseBean.getMsg(), "重新填写", "替换登记", mContext).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bottomDialogCenter.bottomDialog.dismiss();
                            onRegistryExpired(baseBean.getData().getId());
                        }
                    });
                } else {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                }
            }
        });
    }

    /**
     * 放行
     */
    private void onAdminRegistryRelease(String RegistryId, int userType) {
        // Plate registrations (userType 1) also send "入场" over Bluetooth, but only when
        // ParamConstant's flag reads "蓝牙连接". This is sent before the server call, whatever that
        // call returns.
        if (userType == 1 && ParamConstant.isPostBluetoothA.equals("蓝牙连接")) {
            BluetoothUtils.setSendOn("入场");
        }
        mapParam.put("id", RegistryId);
        requestPut("admin/registryRelease", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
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
            public void onSuccess(String response) {
                // The server message is toasted whatever the code; the screen closes only on code
                // 0.
                BaseBean baseBean = com.alibaba.fastjson.JSON.parseObject(response, BaseBean.class);
                ToastUtil.showToast(mContext, baseBean.getMsg());
                if (baseBean.getCode() == 0) {
                    MobclickAgent.onEvent(mContext, "952706");
                    finish();
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    private void onRefreshData(String rid) {
        // On a non-zero code it toasts and still loads reasons and buildings, so the blank form
        // stays usable. On success it copies the record into the fields and inputs, honouring each
        // district switch.
        mapParam.put("id", rid);
        requestGet("admin/releaseDetail", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                ReleaseDetailsBean baseBean = com.alibaba.fastjson.JSON.parseObject(response, ReleaseDetailsBean.class);
                if (baseBean.getCode() != 0) {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                    if (reasonSwitch == 1) {
                        onReasonsList();//来访缘由
                    }
                    if (addressSwitch == 1) {
                        onAdminBuildingList();//来访地点
                        stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                ReleaseDetailsBean.DataBean.ReleaseDetailBean dataBean = baseBean.getData().getReleaseDetail();
                name = dataBean.getName();
                mobile = dataBean.getMobile();
                // A "夜间场景" type is shown and sent as "本日单次"; any other type is kept.
                type = dataBean.getType().equals("夜间场景") ? "本日单次" : dataBean.getType();
                userType = dataBean.getUserType() + "";
                userSwitch = userBeanRegistered.getDistrictDetail().getUserSwitch();
                switch (userBeanRegistered.getDistrictDetail().getType()) {
                    case 1://楼栋类型
                    case 3:
                        // The stored visited person is resolved to an id in "查询" mode, and cleared
                        // if that person is no longer listed.
                        if (userSwitch == 1) {
                            visitPerson = dataBean.getVisitPerson();
                            onAdminAdminUserList("查询");//查询拜访人员
                        }
                        break;

                    case 2:
                        break;
                }

                addressSwitch = userBeanRegistered.getDistrictDetail().getAddressSwitch();
                if (addressSwitch == 1) {
                    address = dataBean.getAddress();
                    // Built with + "" so onAdminBuildingList can compare them as text with the ids
                    // it builds the same way; for example, building 12 becomes "12".
                    building = dataBean.getBuilding() + "";
                    unitAll = dataBean.getUnit() + "";
                    floorAll = dataBean.getFloor() + "";
                    roomAll = dataBean.getRoom() + "";
                }
                reasonSwitch = userBeanRegistered.getDistrictDetail().getReasonSwitch();
                // Only the reason field is set here. The row text is filled by onReasonsList, and
                // only when the reason is still open.
                if (reasonSwitch == 1) {
                    reason = dataBean.getReason();
                    onReasonsList();//来访缘由
                }
                if (addressSwitch == 1) {
                    onAdminBuildingList();//来访地点
                    stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                }
                cetRegisterPhone.getHintRightEditText().setText(mobile);
                if (userType.equals("1")) {
                    cetRegisterPlateNumber.getHintRightEditText().setText(name);
                    cetRegisterPlateNumber.setVisibility(View.VISIBLE);
                    cetRegisterName.setVisibility(View.GONE);
                } else {
                    cetRegisterName.getHintRightEditText().setText(name);
                    cetRegisterPlateNumber.setVisibility(View.GONE);
                    cetRegisterName.setVisibility(View.VISIBLE);
                }
                stvRegisterVisitorType.setRightText(type);
                //所属单位开关
                if (userBeanRegistered.getDistrictDetail().getDepartmentSwitch() == 1) {
                    cevAffiliatedUnit.setVisibility(View.VISIBLE);
                    affiliatedUnit = dataBean.getDepartment();
                    cevAffiliatedUnit.setRightEditText(affiliatedUnit);
                } else {
                    cevAffiliatedUnit.setVisibility(View.GONE);
                }

                idNumberSwitch = userBeanRegistered.getDistrictDetail().getIdNumberSwitch();
                if (idNumberSwitch == 1) {//身份证号开关
                    cevIdNumber.setVisibility(View.VISIBLE);
                    idNumber = dataBean.getIdNumber();
                    cevIdNumber.setRightEditText(idNumber);
                } else {
                    cevIdNumber.setVisibility(View.GONE);
                }

                //备注开关
                if (userBeanRegistered.getDistrictDetail().getRemarkSwitch() == 1) {
                    cevPostscript.setVisibility(View.VISIBLE);
                    postscript = dataBean.getRemark();
                    cevPostscript.setRightEditText(postscript);
                } else {
                    cevPostscript.setVisibility(View.GONE);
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

    private void onRebutRegistryList(String rid) {
        // Each early exit (error code, no data, empty list) still loads reasons and buildings so
        // the form works blank. The record is chosen by comparing ids as text.
        requestGet("admin/rebutRegistryList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                RebutRegistryListBeans rebutRegistryListBeans = com.alibaba.fastjson.JSON.parseObject(response, RebutRegistryListBeans.class);
                if (rebutRegistryListBeans.getCode() != 0) {
                    if (reasonSwitch == 1) {
                        onReasonsList();//来访缘由
                    }
                    if (addressSwitch == 1) {
                        onAdminBuildingList();//来访地点
                        stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                RebutRegistryListBeans.DataBean data = rebutRegistryListBeans.getData();
                if (data == null) {
                    if (reasonSwitch == 1) {
                        onReasonsList();//来访缘由
                    }
                    if (addressSwitch == 1) {
                        onAdminBuildingList();//来访地点
                        stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                List<RebutRegistryListBeans.DataBean.RebutRegistryListBean> rebutRegistryList = data.getRebutRegistryList();
                if (rebutRegistryList.size() == 0) {
                    if (reasonSwitch == 1) {
                        onReasonsList();//来访缘由
                    }
                    if (addressSwitch == 1) {
                        onAdminBuildingList();//来访地点
                        stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                for (int i = 0; i < rebutRegistryList.size(); i++) {
                    RebutRegistryListBeans.DataBean.RebutRegistryListBean rebutRegistryListBean = rebutRegistryList.get(i);
                    // The id is matched as text, so id 42 matches rid "42" but not "042". The loop
                    // stops at the first match; with no match the fields stay as they were.
                    if (!((rebutRegistryListBean.getId() + "")).equals(rid)) {
                        continue;
                    }
                    name = rebutRegistryListBean.getName();
                    mobile = rebutRegistryListBean.getMobile();
                    reason = rebutRegistryListBean.getReason();
                    // Same "夜间场景" to "本日单次" mapping as the other prefill paths.
                    type = rebutRegistryListBean.getType().equals("夜间场景") ? "本日单次" : rebutRegistryListBean.getType();
                    address = rebutRegistryListBean.getAddress();
                    userType = rebutRegistryListBean.getUserType() + "";
                    building = rebutRegistryListBean.getBuilding() + "";
                    unitAll = rebutRegistryListBean.getUnit() + "";
                    floorAll = rebutRegistryListBean.getFloor() + "";
                    roomAll = rebutRegistryListBean.getRoom() + "";

                    cetRegisterPhone.getHintRightEditText().setText(mobile);
                    if (userType.equals("1")) {
                        cetRegisterPlateNumber.getHintRightEditText().setText(name);
                        cetRegisterPlateNumber.setVisibility(View.VISIBLE);
                        cetRegisterName.setVisibility(View.GONE);
                    } else {
                        cetRegisterName.getHintRightEditText().setText(name);
                        cetRegisterPlateNumber.setVisibility(View.GONE);
                        cetRegisterName.setVisibility(View.VISIBLE);
                    }
                    stvRegisterVisitorType.setRightText(type);
                    break;
                }
                // The lists load after the match so their callbacks can validate the reason and
                // address just copied.
                if (reasonSwitch == 1) {
                    onReasonsList();//来访缘由
                }
                if (addressSwitch == 1) {
                    onAdminBuildingList();//来访地点
                    stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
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
     * 登记过期替换登记
     *
     * @param ids
     */
    private void onRegistryExpired(String ids) {
        // Expires the registration that blocked the add; only on code 0 is the add retried, and a
        // failure stays silent.
        mapParam.put("ids", ids);
        requestPut("admin/registryExpired", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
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
            public void onSuccess(String response) {
                BaseBean baseBean = com.alibaba.fastjson.JSON.parseObject(response, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    onAdminRegistryAdd();
                }

            }
        });
    }

    //登记纠错
    private void onRegistryReError(String rid) {
        // On code 0 it runs the normal add, which shows "纠错成功" because the button is in correction
        // mode; otherwise it toasts the server message.
        mapParam.put("id", rid);
        requestPut("admin/registryReError", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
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
            public void onSuccess(String response) {
                BaseBean baseBean = com.alibaba.fastjson.JSON.parseObject(response, BaseBean.class);
                if (baseBean.getCode() == 0) {
                    onAdminRegistryAdd();
                } else {
                    ToastUtil.showToast(mContext, baseBean.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreate.
        EventBus.getDefault().unregister(this);//Activity销毁时，取消注册
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is checked, and the event is always passed on, so taps still reach their
        // targets.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 键盘
     *
     * @param v
     * @param event
     * @return
     */

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the touch lies outside its bounds in
        // window coordinates. The edges are exclusive: a field at left 20 with width 100 treats x
        // 120 as outside. A null or non-EditText focus returns false.
        if ((v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // Always clears the plate field's focus, whichever field was focused, then hides the
        // keyboard with HIDE_NOT_ALWAYS.
        cetRegisterPlateNumber.clearFocus();
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private static byte[] getHexBytes(String message) {
        // Reads two characters per byte and ignores a trailing odd character; for example, "0aFF"
        // gives {10, -1}, because 255 cast to byte is -1. A non-hex pair throws
        // NumberFormatException.
        int len = message.length() / 2;
        char[] chars = message.toCharArray();
        String[] hexStr = new String[len];
        byte[] bytes = new byte[len];
        for (int i = 0, j = 0; j < len; i += 2, j++) {
            hexStr[j] = "" + chars[i] + chars[i + 1];
            bytes[j] = (byte) Integer.parseInt(hexStr[j], 16);
        }
        return bytes;
    }


    /**
     * 来访缘由列表
     */
    private void onReasonsList() {
        requestGet("admin/reasonList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                ReasonBean baseBean = com.alibaba.fastjson.JSON.parseObject(response, ReasonBean.class);
                // A non-zero code leaves the reason list as it is and the prefilled reason row
                // unfilled.
                if (baseBean.getCode() != 0) {
                    return;
                }
                List<ReasonBean.DataBean.ReasonListBean> reasonList = baseBean.getData().getReasonList();
                for (ReasonBean.DataBean.ReasonListBean reasonListBean : reasonList) {
                    if (reasonListBean.getIsOpen() == 1) {
                        arrayListSelect.add(reasonListBean.getReason());
                    }
                }
                // A prefilled reason is shown only if it is still open. Otherwise the row is
                // cleared, and since confirm reads the row, the user must pick again. The toast
                // appears only when the screen was opened with extras.
                if (!TextUtils.isEmpty(reason)) {
                    if (!arrayListSelect.contains(reason)) {
                        stvRegisterVisitorReasons.setRightText("");
                        if (bundle != null) {
                            ToastUtil.showToast(mContext, "该来访事由已不存在");
                        }
                    } else {
                        stvRegisterVisitorReasons.setRightText(reason);
                    }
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
     * 登记纠错
     *
     * @param bundle
     */
    private void onErrorCorrection(Bundle bundle) {
        // Switches the title and button label into correction mode, which later makes submit call
        // registryReError first. A missing Registry leaves the form blank but still in correction
        // mode.
        setAppBarTitle("纠错");
        stvRegisterVisitorConfirm.setText("确认纠错");
        Registry registry = (Registry) bundle.getSerializable("registry");
        if (registry == null) {
            if (reasonSwitch == 1) {
                onReasonsList();//来访缘由
            }
            if (addressSwitch == 1) {
                onAdminBuildingList();//来访地点
                stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
            }
            return;
        }
        name = registry.getName();
        mobile = registry.getMobile();
        type = registry.getType().equals("夜间场景") ? "本日单次" : registry.getType();
        userType = registry.getUserType() + "";
        // Address, visited person, reason, unit, remark and ID number are copied only when their
        // district switch is on, matching the refresh path.
        addressSwitch = userBeanRegistered.getDistrictDetail().getAddressSwitch();
        if (addressSwitch == 1) {
            address = registry.getAddress();
            building = registry.getBuilding() + "";
            unitAll = registry.getUnit() + "";
            floorAll = registry.getFloor() + "";
            roomAll = registry.getRoom() + "";
        }
        userSwitch = userBeanRegistered.getDistrictDetail().getUserSwitch();
        switch (userBeanRegistered.getDistrictDetail().getType()) {
            case 1://楼栋类型
            case 3:
                if (userSwitch == 1) {
                    visitPerson = registry.getVisitPerson();
                    onAdminAdminUserList("查询");//查询拜访人员
                }
                break;

            case 2:
                break;
        }

        reasonSwitch = userBeanRegistered.getDistrictDetail().getReasonSwitch();
        if (reasonSwitch == 1) {
            reason = registry.getReason();
        }
        //所属单位开关
        if (userBeanRegistered.getDistrictDetail().getDepartmentSwitch() == 1) {
            cevAffiliatedUnit.setVisibility(View.VISIBLE);
            affiliatedUnit = registry.getDepartment();
            cevAffiliatedUnit.setRightEditText(affiliatedUnit);
        } else {
            cevAffiliatedUnit.setVisibility(View.GONE);
        }

        //备注开关
        if (userBeanRegistered.getDistrictDetail().getRemarkSwitch() == 1) {
            cevPostscript.setVisibility(View.VISIBLE);
            postscript = registry.getRemark();
            cevPostscript.setRightEditText(postscript);
        } else {
            cevPostscript.setVisibility(View.GONE);
        }


        idNumberSwitch = userBeanRegistered.getDistrictDetail().getIdNumberSwitch();
        if (idNumberSwitch == 1) {//身份证号开关
            cevIdNumber.setVisibility(View.VISIBLE);
            idNumber = registry.getIdNumber();
            cevIdNumber.setRightEditText(idNumber);
        } else {
            cevIdNumber.setVisibility(View.GONE);
        }

        cetRegisterPhone.getHintRightEditText().setText(mobile);
        if (userType.equals("1")) {
            cetRegisterPlateNumber.getHintRightEditText().setText(name);
            cetRegisterPlateNumber.setVisibility(View.VISIBLE);
            cetRegisterName.setVisibility(View.GONE);
        } else {
            cetRegisterName.getHintRightEditText().setText(name);
            cetRegisterPlateNumber.setVisibility(View.GONE);
            cetRegisterName.setVisibility(View.VISIBLE);
        }
        stvRegisterVisitorType.setRightText(type);
        // The lists load last so their callbacks validate the reason and address just copied.
        if (reasonSwitch == 1) {
            onReasonsList();//来访缘由
        }
        if (addressSwitch == 1) {
            onAdminBuildingList();//来访地点
            stvRegisterVisitorLocation.setVisibility(View.VISIBLE);
        }
    }


    private void onAdminBuildingList() {
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                // A non-zero code, missing data or an empty list all return early, leaving
                // buildingList unset, so the location row keeps refusing to open.
                BuildingBean baseBean = com.alibaba.fastjson.JSON.parseObject(response, BuildingBean.class);
                if (baseBean.getCode() != 0) {
                    return;
                }
                BuildingBean.DataBean dataBean = baseBean.getData();
                if (dataBean == null) {
                    return;
                }
                if (dataBean.getBuildingList() == null) {
                    return;
                }
                if (dataBean.getBuildingList().size() == 0) {
                    return;
                }
                buildingList = dataBean.getBuildingList();

                switch (userBeanRegistered.getDistrictDetail().getType()) {
                    case 1://楼栋类型
                        // For type 1 it builds a full building, unit, floor and room tree. Floors
                        // run from minFloor to floor and rooms from minRoom to room, both
                        // inclusive. For example, units 2, floors 1 to 3 and rooms 1 to 2 give 2 ×
                        // 3 × 2 = 12 room entries.
                        ArrayList<LocationBean> options1Items = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            LocationBean areaBean = new LocationBean();
                            ArrayList<LocationBean.CityBean> options2Items = new ArrayList<>();
                            int units = buildingList.get(i).getUnit();
                            // A building with unit 0 gets a single "无单元" unit whose id is "0".
                            // Otherwise units are numbered from 1, so the ids are "1", "2" and so
                            // on.
                            if (units == 0) units = 1;
                            for (int j = 0; j < units; j++) {
                                LocationBean.CityBean cityBean = new LocationBean.CityBean();
                                ArrayList<LocationBean.CityBean.AreaBean> options3Items = new ArrayList<>();
                                for (int l = buildingList.get(i).getMinFloor(); l <= buildingList.get(i).getFloor(); l++) {
                                    LocationBean.CityBean.AreaBean areaBean3 = new LocationBean.CityBean.AreaBean();
                                    ArrayList<LocationBean.CityBean.AreaBean.Apartment> details = new ArrayList<>();
                                    for (int m = buildingList.get(i).getMinRoom(); m <= buildingList.get(i).getRoom(); m++) {
                                        LocationBean.CityBean.AreaBean.Apartment areaBean4 = new LocationBean.CityBean.AreaBean.Apartment();
                                        areaBean4.setRoom(m + "");
                                        // Room titles are padded to two digits, so room 7 reads
                                        // "07户" and room 12 reads "12户".
                                        if (m < 10) {
                                            areaBean4.setTitle("0" + m + "户");
                                        } else {
                                            areaBean4.setTitle(m + "户");
                                        }
                                        areaBean4.setFloor(m + "");
                                        details.add(areaBean4);
                                    }
                                    areaBean3.setTitle(l + "层");
                                    areaBean3.setFloor(l + "");
                                    areaBean3.setApartment(details);
                                    options3Items.add(areaBean3);
                                }

                                if (buildingList.get(i).getUnit() == 0) {
                                    cityBean.setTitle("无单元");
                                    cityBean.setUnit(j + "");
                                } else {
                                    cityBean.setTitle((j + 1) + "单元");//添加子item的title
                                    cityBean.setUnit((j + 1) + "");
                                }
                                cityBean.setArea(options3Items);
                                options2Items.add(cityBean);
                            }
                            areaBean.setCity(options2Items);
                            areaBean.setTitle(buildingList.get(i).getName());//添加子item的title
                            areaBean.setBuilding(buildingList.get(i).getId() + "");
                            options1Items.add(areaBean);
                        }
                        //地址验证
                        if (!TextUtils.isEmpty(address)) {
                            for (LocationBean locationBean : options1Items) {
                                if (!building.equals(locationBean.getBuilding()))
                                    continue;
                                for (LocationBean.CityBean cityBean : locationBean.getCity()) {
                                    if (!unitAll.equals(cityBean.getUnit()))
                                        continue;
                                    for (LocationBean.CityBean.AreaBean areaBean1 : cityBean.getArea()) {
                                        if (!floorAll.equals(areaBean1.getFloor())) {
                                            continue;
                                        }
                                        for (LocationBean.CityBean.AreaBean.Apartment bean : areaBean1.getApartment()) {

                                            if (roomAll.equals(bean.getRoom())) {
                                                String str = locationBean.getTitle();
                                                if (!cityBean.getTitle().equals("无单元")) {
                                                    str = str + cityBean.getTitle();
                                                }
                                                str = str + areaBean1.getFloor();

                                                int j = Integer.parseInt(bean.getRoom());
                                                if (j < 10) {
                                                    str = str + "0" + j;
                                                } else {
                                                    str = str + j;
                                                }

                                                if (address.equals(str)) {
                                                    aBooleanAddress = true;
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Without a match, all location fields are cleared; the toast appears only
                        // in the edit modes. A blank form has an empty address and always lands
                        // here silently.
                        if (aBooleanAddress) {
                            stvRegisterVisitorLocation.setRightText(address);//地址验证
                        } else {
                            address = "";
                            building = "";
                            unitAll = "";
                            floorAll = "";
                            roomAll = "";
                            if (bundle != null) {
                                ToastUtil.showToast(mContext, "该来访地点已不存在");
                            }
                        }
                        // Sorted before the selector is built, so the picker shows numbered
                        // buildings first; the handler message then prompts the selector to load.
                        Collections.sort(options1Items, new BuildingComparator());
                        locationSelector = new LocationSelector(mContext, options1Items);
                        locationSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        break;

                    case 2:
                        // Type 2 uses a flat list of title, id and mobile. A prefilled address is
                        // kept only if both its title and its building id match an entry.
                        jsonBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            JsonBean jsonBean = new JsonBean();
                            jsonBean.setTitle(buildingList.get(i).getName());
                            jsonBean.setBuilding(buildingList.get(i).getId() + "");
                            jsonBean.setMobile(buildingList.get(i).getMobile() + "");
                            jsonBeans.add(jsonBean);
                            if (!TextUtils.isEmpty(address)) {
                                if (address.equals(jsonBean.getTitle()) && building.equals(jsonBean.getBuilding())) {
                                    aBooleanAddress = true;
                                }
                            }
                        }
                        individualSelector = new IndividualSelector(jsonBeans);
                        individualSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);

                        if (aBooleanAddress) {
                            stvRegisterVisitorLocation.setRightText(address);//地址验证
                        } else {
                            address = "";
                            building = "";
                            unitAll = "";
                            floorAll = "";
                            roomAll = "";
                            if (bundle != null) {
                                ToastUtil.showToast(mContext, "该来访地点已不存在");
                            }
                        }
                        break;

                    case 3:
                        // Type 3 uses an office list sorted by address rather than title. It keeps
                        // a prefilled address only when the title and the building id both match.
                        officeBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            OfficeBean officeBean = new OfficeBean();
                            officeBean.setTitle(buildingList.get(i).getName());
                            officeBean.setAddress(buildingList.get(i).getAddress());
                            officeBean.setBuilding(buildingList.get(i).getId() + "");
                            officeBeans.add(officeBean);
                            if (TextUtils.isEmpty(address)) continue;
                            if (address.equals(officeBean.getTitle()) && building.equals(officeBean.getBuilding())) {
                                aBooleanAddress = true;
                            }
                        }
                        Collections.sort(officeBeans, new BuildingComparatorC());

                        if (aBooleanAddress) {
                            stvRegisterVisitorLocation.setRightText(address);//地址验证
                        } else {
                            address = "";
                            building = "";
                            unitAll = "";
                            floorAll = "";
                            roomAll = "";
                            if (bundle != null) {
                                ToastUtil.showToast(mContext, "该来访地点已不存在");
                            }
                        }
                        break;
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
     * Titles starting with a digit sort before others and are ordered by their leading integer, so
     * "3栋" comes before "12栋". Other titles compare by the pinyin first letter of their first
     * character, ignoring case. Titles must be non-empty, and leading digits must fit in an int.
     */
    class BuildingComparator implements Comparator<LocationBean> {

        @Override
        public int compare(LocationBean unit1, LocationBean unit2) {
            String title1 = unit1.getTitle();
            String title2 = unit2.getTitle();

            // 获取建筑名称的第一个字符
            char firstChar1 = title1.charAt(0);
            char firstChar2 = title2.charAt(0);

            // 判断首字符是否为数字
            boolean isDigit1 = Character.isDigit(firstChar1);
            boolean isDigit2 = Character.isDigit(firstChar2);

            // 如果首字符一个是数字，一个是字母，数字开头的排在前面
            if (isDigit1 && !isDigit2) {
                return -1;
            } else if (!isDigit1 && isDigit2) {
                return 1;
            } else {
                if (isDigit1 && isDigit2) {
                    // 如果首字符都是数字，则比较两部分的数字部分大小
                    String numerical1 = extractNumberFromStart(title1);
                    String numerical2 = extractNumberFromStart(title2);

                    int number1 = Integer.parseInt(numerical1);
                    int number2 = Integer.parseInt(numerical2);

                    return Integer.compare(number1, number2);
                } else {
                    String pinyinA = PinyinUtils.getFirstLetter(title1.substring(0, 1));
                    String pinyinB = PinyinUtils.getFirstLetter(title2.substring(0, 1));

                    return pinyinA.compareToIgnoreCase(pinyinB);
                }
            }
        }

        /**
         * Returns the run of digits at the start of the title; "15A座" gives "15".
         */
        private String extractNumberFromStart(String title) {
            StringBuilder sb = new StringBuilder();
            char[] chars = title.toCharArray();
            for (char character : chars) {
                if (Character.isDigit(character)) {
                    sb.append(character);
                } else {
                    break;
                }
            }
            return sb.toString();
        }
    }

    //对建筑列表开头首字母或是数字的排序
    class BuildingComparatorB implements Comparator<JsonBean> {

        @Override
        public int compare(JsonBean unit1, JsonBean unit2) {
            String title1 = unit1.getTitle();
            String title2 = unit2.getTitle();

            // 获取建筑名称的第一个字符
            char firstChar1 = title1.charAt(0);
            char firstChar2 = title2.charAt(0);

            // 判断首字符是否为数字
            boolean isDigit1 = Character.isDigit(firstChar1);
            boolean isDigit2 = Character.isDigit(firstChar2);

            // 如果首字符一个是数字，一个是字母，数字开头的排在前面
            if (isDigit1 && !isDigit2) {
                return -1;
            } else if (!isDigit1 && isDigit2) {
                return 1;
            } else {
                if (isDigit1 && isDigit2) {
                    // 如果首字符都是数字，则比较两部分的数字部分大小
                    String numerical1 = extractNumberFromStart(title1);
                    String numerical2 = extractNumberFromStart(title2);

                    int number1 = Integer.parseInt(numerical1);
                    int number2 = Integer.parseInt(numerical2);

                    return Integer.compare(number1, number2);
                } else {
                    String pinyinA = PinyinUtils.getFirstLetter(title1.substring(0, 1));
                    String pinyinB = PinyinUtils.getFirstLetter(title2.substring(0, 1));

                    return pinyinA.compareToIgnoreCase(pinyinB);
                }
            }
        }

        private String extractNumberFromStart(String title) {
            StringBuilder sb = new StringBuilder();
            char[] chars = title.toCharArray();
            for (char character : chars) {
                if (Character.isDigit(character)) {
                    sb.append(character);
                } else {
                    break;
                }
            }
            return sb.toString();
        }
    }

    //对企业办公的列表进行排序
    class BuildingComparatorC implements Comparator<OfficeBean> {

        @Override
        public int compare(OfficeBean unit1, OfficeBean unit2) {
            String title1 = unit1.getAddress();
            String title2 = unit2.getAddress();

            // 获取建筑名称的第一个字符
            char firstChar1 = title1.charAt(0);
            char firstChar2 = title2.charAt(0);

            // 判断首字符是否为数字
            boolean isDigit1 = Character.isDigit(firstChar1);
            boolean isDigit2 = Character.isDigit(firstChar2);

            // 如果首字符一个是数字，一个是字母，数字开头的排在前面
            if (isDigit1 && !isDigit2) {
                return -1;
            } else if (!isDigit1 && isDigit2) {
                return 1;
            } else {
                if (isDigit1 && isDigit2) {
                    // 如果首字符都是数字，则比较两部分的数字部分大小
                    String numerical1 = extractNumberFromStart(title1);
                    String numerical2 = extractNumberFromStart(title2);

                    int number1 = Integer.parseInt(numerical1);
                    int number2 = Integer.parseInt(numerical2);

                    return Integer.compare(number1, number2);
                } else {
                    String pinyinA = PinyinUtils.getFirstLetter(title1.substring(0, 1));
                    String pinyinB = PinyinUtils.getFirstLetter(title2.substring(0, 1));

                    return pinyinA.compareToIgnoreCase(pinyinB);
                }
            }
        }

        private String extractNumberFromStart(String title) {
            StringBuilder sb = new StringBuilder();
            char[] chars = title.toCharArray();
            for (char character : chars) {
                if (Character.isDigit(character)) {
                    sb.append(character);
                } else {
                    break;
                }
            }
            return sb.toString();
        }
    }

    /**
     * ids here is the mode label, "查询" or "弹窗", not a list of ids. Users come from
     * admin/districtUserList; when addressSwitch is 1, only users whose address equals the current
     * address are kept.
     */
    private void onAdminAdminUserList(String ids) {
        requestGet("admin/districtUserList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String response) {
                DistrictUserBean districtUserBean = com.alibaba.fastjson.JSON.parseObject(response, DistrictUserBean.class);
                // Error codes, missing data and an empty list all go through
                // onAdminAdminUserError, whose message depends on the mode.
                if (districtUserBean.getCode() != 0) {
                    onAdminAdminUserError();
                    return;
                }
                DistrictUserBean.DataBean dataBean = districtUserBean.getData();
                if (dataBean == null) {
                    onAdminAdminUserError();
                    return;
                }
                if (dataBean.getDistrictUserList() == null) {
                    onAdminAdminUserError();
                    return;
                }
                if (dataBean.getDistrictUserList().size() == 0) {
                    onAdminAdminUserError();
                    return;
                }
                List<DistrictUserBean.DataBean.DistrictUserListBean> districtUserList = dataBean.getDistrictUserList();
                List<JsonBean> jsonBeans = new ArrayList<>();
                List<String> arrayListUser = new ArrayList<>();
                // Maps each name to its user id as text; when two users share a name, the last one
                // wins.
                HashMap hashMap = new HashMap();

                if (addressSwitch == 1) {//按来访地点筛选
                    for (DistrictUserBean.DataBean.DistrictUserListBean districtUserListBean : districtUserList) {
                        if (!address.equals(districtUserListBean.getAddress()))
                            continue;
                        JsonBean jsonBean = new JsonBean();
                        jsonBean.setTitle(districtUserListBean.getName());
                        jsonBean.setBuilding(districtUserListBean.getUserId() + "");
                        jsonBean.setMobile(districtUserListBean.getMobile() + "");
                        jsonBeans.add(jsonBean);
                        hashMap.put(districtUserListBean.getName(), districtUserListBean.getUserId() + "");
                        arrayListUser.add(districtUserListBean.getName());
                    }
                } else {//全部人员
                    for (DistrictUserBean.DataBean.DistrictUserListBean districtUserListBean : districtUserList) {
                        JsonBean jsonBean = new JsonBean();
                        jsonBean.setTitle(districtUserListBean.getName());
                        jsonBean.setBuilding(districtUserListBean.getUserId() + "");
                        jsonBean.setMobile(districtUserListBean.getMobile() + "");
                        jsonBeans.add(jsonBean);
                        hashMap.put(districtUserListBean.getName(), districtUserListBean.getUserId() + "");
                        arrayListUser.add(districtUserListBean.getName());
                    }
                }


                //查询拜访人员信息
                if (ids.equals("查询")) {
                    if (!TextUtils.isEmpty(visitPerson)) {
                        if (!arrayListUser.contains(visitPerson)) {
                            onAdminAdminUserError();
                            return;
                        }
                        String str = (String) hashMap.get(visitPerson);
                        if (str != null) {
                            visitPersonId = str;
                            stvRegisterVisitorUserSwitch.setRightText(visitPerson);
                        }
                        stvRegisterVisitorUserSwitch.setRightText(visitPerson);
                    }
                } else {
                    bottomDialogBottom.onUserSwitchDialog(mContext, jsonBeans, "内部登记拜访人员");
                }
            }

            // In lookup mode it clears the row and both visited-person fields, so confirm will
            // demand a fresh choice when userSwitch is 1. In picker mode it only toasts.
            private void onAdminAdminUserError(){
                if (ids.equals("查询")) {
                    stvRegisterVisitorUserSwitch.setRightText("");
                    ToastUtil.showToast(mContext, "该拜访人员暂无注册");
                    visitPerson = "";
                    visitPersonId = "";
                } else {
                    ToastUtil.showToast(mContext, "该楼座下暂无拜访人员");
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
}
