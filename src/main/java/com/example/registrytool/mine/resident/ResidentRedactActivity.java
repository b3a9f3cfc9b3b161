/*
 * Edits one resident's record. The stored values come from the launching intent's extras and are
 * shown in the form, and a building list is fetched from the server to build an address picker
 * that suits the logged-in user's district type (1, 2 or 3). The picker and role choices come back
 * as EventBus events tagged "编辑邀约用户住址" or "角色类型", which replace the stored location IDs and the
 * shown text. On confirm, the name, mobile and address are checked, then every field is sent as a
 * PUT to admin/districtUserUpdate, and the screen closes when the server answers code 0. EventBus
 * registration is made in onCreate and removed in onDestroy.
 */
package com.example.registrytool.mine.resident;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.example.registrytool.R;
import com.example.registrytool.bean.BaseBean;
import com.example.registrytool.bean.BuildingBean;
import com.example.registrytool.bean.LoginBean;
import com.example.registrytool.bean.OfficeBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.GsonUtils;
import com.example.registrytool.custom.PinyinUtils;
import com.example.registrytool.custom.SPUtil;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.ValidatorUtils;
import com.example.registrytool.custom.selector.IndividualSelector;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.LocationBean;
import com.example.registrytool.custom.selector.LocationSelector;
import com.example.registrytool.custom.selector.ResidentSelector;
import com.example.registrytool.custom.view.BaseRecedeActivity;
import com.example.registrytool.custom.view.CustomEditView;
import com.example.registrytool.custom.view.MenuStyleTextView;
import com.example.registrytool.custom.view.MyProgressBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResidentRedactActivity extends BaseRecedeActivity implements View.OnClickListener {


    @BindView(R.id.cev_resident_name)
    CustomEditView cevResidentName;

    @BindView(R.id.cev_resident_phone)
    CustomEditView cevResidentPhone;

    @BindView(R.id.stv_resident_role)
    MenuStyleTextView stvResidentRole;

    @BindView(R.id.stv_resident_phone)
    MenuStyleTextView stvResidentPhone;

    @BindView(R.id.stv_resident_location)
    MenuStyleTextView stvResidentLocation;

    @BindView(R.id.tv_resident_confirm)
    TextView tvResidentConfirm;

    /**
     * The logged-in user, parsed from the JSON saved under "loginBean". Its district type picks
     * the role labels, which picker is used and how a picked address list is read.
     */
    LoginBean.DataBean userBeanRegistered;

    /**
     * Sent to a selector's handler right after the selector is built. The same value 1 goes to
     * both selector kinds.
     */
    private static final int MSG_LOAD_DATA = 1;//初始化系统地址数据

    private List<JsonBean> jsonBeans;//个人用户地址数据

    private List<OfficeBean> officeBeans;//单位系统用户地址数据

    private List<BuildingBean.DataBean.BuildingListBean> buildingList;//模糊地址楼栋数据

    private ResidentSelector unitNumSelector;

    private LocationSelector locationSelector;

    private IndividualSelector individualSelector;

    /**
     * Seeded from the intent extras and sent back on update. A new address pick replaces building,
     * unit, floor and room, while the rest keep their extra values unless the form changes them.
     */
    private String id;
    private String building;
    private String unit;
    private String floor;
    private String room;
    private String address;
    private String name;
    private String mobile = "";
    private String type;

    private String role;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_resident_redact;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields, which the later setup code reads and writes.
        ButterKnife.bind(this);
        viewViewById(true);
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected String getAppBarRight() {
        return null;
    }

    @Override
    protected String getAppBarTitle() {
        return "编辑";
    }

    @Override
    protected void onInstantiation() {
        super.onInstantiation();

        // The launching intent must carry an extras bundle. A missing bundle makes the reads below
        // throw.
        Bundle bundle = getIntent().getExtras();
        id = bundle.getString("id");
        building = bundle.getString("building");
        unit = bundle.getString("unit");
        floor = bundle.getString("floor");
        room = bundle.getString("room");
        address = bundle.getString("address");
        name = bundle.getString("name");
        mobile = bundle.getString("mobile");
        type = bundle.getString("type");

        stvResidentPhone.setRightText(mobile);
        cevResidentPhone.setRightEditText(mobile);
        stvResidentLocation.setRightText(address);
        cevResidentName.setRightEditText(name);

        stvResidentLocation.setOnClickListener(this);
        tvResidentConfirm.setOnClickListener(this);
        stvResidentRole.setOnClickListener(this);

        // Names are capped at 5 characters. The phone field takes digits only, up to 11, which
        // matches the length the mobile check expects on confirm.
        cevResidentName.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        cevResidentPhone.getHintRightEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cevResidentPhone.getHintRightEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        // If the saved login JSON yields null, the role label and phone-row setup below are
        // skipped.
        userBeanRegistered = GsonUtils.gsonToBean((String) SPUtil.getData(mContext, "loginBean", ""), LoginBean.DataBean.class);

        if (userBeanRegistered != null) {
            // A type of "1" gets the head label for the district kind, and any other value gets
            // "成员". The phone row is made visible for district types 1 and 3.
            switch (userBeanRegistered.getDistrictDetail().getType()) {
                case 1://小区用户
                    if (type.equals("1")) {
                        stvResidentRole.setRightText("户主");
                    } else {
                        stvResidentRole.setRightText("成员");
                    }
                    stvResidentPhone.setVisibility(View.VISIBLE);
                    break;
                case 2://居委用户
                    if (type.equals("1")) {
                        stvResidentRole.setRightText("主管");
                    } else {
                        stvResidentRole.setRightText("成员");
                    }
                    break;
                case 3://单位用户
                    if (type.equals("1")) {
                        stvResidentRole.setRightText("前台");
                    } else {
                        stvResidentRole.setRightText("成员");
                    }
                    stvResidentPhone.setVisibility(View.VISIBLE);
                    break;
            }
        }

        onAdminBuildingList();

    }


    /**
     * 小区用户楼栋列表
     */
    private void onAdminBuildingList() {
        // GET using the shared mapParam. Only onSuccess does anything: it turns the building list
        // into the data for the address picker that fits the district type.
        requestGet("admin/buildingList", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                BuildingBean buildingBean = JSON.parseObject(result, BuildingBean.class);
                // A nonzero code, null data, a null list or an empty list each return early and
                // leave every picker list unbuilt. For type 1 this keeps locationSelector null, so
                // tapping the location row does nothing.
                if (buildingBean.getCode() != 0) {//code等于0才继续 操作
                    return;
                }

                //楼栋数据
                BuildingBean.DataBean buildingBeanData = buildingBean.getData();
                if (buildingBeanData == null) {//返回数据为null，不继续
                    return;
                }
                if (buildingBeanData.getBuildingList() == null) {//返回数据为null，不继续
                    return;
                }
                if (buildingBeanData.getBuildingList().size() == 0) {//返回数据为0，不继续
                    return;
                }

                buildingList = buildingBeanData.getBuildingList();

                // For type 1 a four-level tree is built: building, unit, floor, room.
                switch (userBeanRegistered.getDistrictDetail().getType()) {
                    case 1://小区用户
                        List<LocationBean> options1Items = new ArrayList<>();//一级，楼栋列表

                        for (int i = 0; i < buildingList.size(); i++) {//楼栋数量 一级列表
                            LocationBean bean = new LocationBean();
                            List<LocationBean.CityBean> options1Items_item = new ArrayList<>();//二级，单元列表
                            int unit;
                            // A unit count of 0 still makes one entry, titled "无单元" with unit
                            // value "0". A count of 3 makes units "1", "2" and "3", titled "1单元"
                            // to "3单元".
                            if (buildingList.get(i).getUnit() == 0) {
                                unit = 1;
                            } else {
                                unit = buildingList.get(i).getUnit();
                            }
                            for (int j = 0; j < unit; j++) {//楼栋单元数量，二级列表
                                LocationBean.CityBean cityBean = new LocationBean.CityBean();
                                List<LocationBean.CityBean.AreaBean> options1Items_item_item = new ArrayList<>();//三级，楼层列表

                                // Floors run from minFloor to floor inclusive, so minFloor 1 and
                                // floor 6 give six entries. If minFloor is above floor, the unit
                                // has no floors.
                                for (int m = buildingList.get(i).getMinFloor(); m <= buildingList.get(i).getFloor(); m++) {//楼栋楼层数量，三级列表
                                    LocationBean.CityBean.AreaBean areaBean = new LocationBean.CityBean.AreaBean();
                                    List<LocationBean.CityBean.AreaBean.Apartment> options1Items_item_item_item = new ArrayList<>();//四级，户号列表

                                    // Rooms also run inclusive from minRoom to room. Titles are
                                    // zero-padded below 10: room 3 gets "03户" and room 12 gets
                                    // "12户", while the stored room value stays unpadded ("3").
                                    for (int n = buildingList.get(i).getMinRoom(); n <= buildingList.get(i).getRoom(); n++) {//楼栋户号数量，四级列表
                                        LocationBean.CityBean.AreaBean.Apartment apartment = new LocationBean.CityBean.AreaBean.Apartment();
                                        apartment.setRoom(n + "");//户号
                                        if (n < 10) {//四级列表标题
                                            apartment.setTitle("0" + n + "户");
                                        } else {
                                            apartment.setTitle(n + "户");
                                        }
                                        apartment.setFloor(n + "");//第几户

                                        options1Items_item_item_item.add(apartment);//添加户号
                                    }

                                    areaBean.setTitle(m + "层");//三级列表标题
                                    areaBean.setFloor(m + "");//m层  请求数据楼层格式 第几层
                                    areaBean.setApartment(options1Items_item_item_item);//添加户号

                                    options1Items_item_item.add(areaBean);//添加楼层
                                }

                                if (buildingList.get(i).getUnit() == 0) {//楼栋单元数
                                    cityBean.setTitle("无单元");//二级列表标题
                                    cityBean.setUnit(j + "");//0
                                } else {
                                    cityBean.setTitle((j + 1) + "单元");//二级列表标题
                                    cityBean.setUnit((j + 1) + "");//第几单元
                                }
                                cityBean.setArea(options1Items_item_item);//添加楼层

                                options1Items_item.add(cityBean);//添加单元
                            }
                            bean.setCity(options1Items_item);//添加单元

                            bean.setTitle(buildingList.get(i).getName());//一级列表标题
                            // The building value is the server ID, not the name, and it is what
                            // the picker hands back for the update request.
                            bean.setBuilding(buildingList.get(i).getId() + "");//第几栋

                            options1Items.add(bean);//添加楼栋
                        }

                        //排序
                        List<LocationBean> options1Items_sort = new ArrayList<>(options1Items);
                        // The buildings are sorted by title with BuildingComparator, so digit-led
                        // names come first in numeric order.
                        Collections.sort(options1Items_sort, new BuildingComparator());
                        options1Items = options1Items_sort;

                        //小区用户地址选择器
                        locationSelector = new LocationSelector(mContext, options1Items);
                        // Tells the new selector to load the tree it was just given.
                        locationSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        break;
                    case 2://居委
                        // For type 2, a flat list holds each building's name, ID and mobile. It is
                        // later handed to the bottom dialog, not to a picker tree.
                        jsonBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            JsonBean jsonBean = new JsonBean();

                            jsonBean.setTitle(buildingList.get(i).getName());
                            jsonBean.setBuilding(buildingList.get(i).getId() + "");
                            jsonBean.setMobile(buildingList.get(i).getMobile() + "");

                            jsonBeans.add(jsonBean);
                        }
                        //居委用户地址选择器
                        individualSelector = new IndividualSelector(jsonBeans);
                        individualSelector.mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                        break;
                    case 3://单位
                        // For type 3, a flat list is sorted by address, and no selector object is
                        // made. The list goes straight to the register-address dialog when the
                        // location row is tapped.
                        officeBeans = new ArrayList<>();
                        for (int i = 0; i < buildingList.size(); i++) {
                            OfficeBean officeBean = new OfficeBean();

                            officeBean.setTitle(buildingList.get(i).getName());
                            officeBean.setAddress(buildingList.get(i).getAddress());
                            officeBean.setBuilding(buildingList.get(i).getId() + "");

                            officeBeans.add(officeBean);
                        }

                        //排序
                        Collections.sort(officeBeans, new BuildingComparatorB());
                        break;
                }

            }


            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The location row opens the picker that fits the district type. Whatever is chosen comes
        // back through onEventMainThread under the tag "编辑邀约用户住址".
        switch (v.getId()) {
            case R.id.stv_resident_location:

                switch (userBeanRegistered.getDistrictDetail().getType()) {
                    case 1://小区用户
                        if (locationSelector != null) {
                            locationSelector.showPickerView("编辑邀约用户住址");
                        }
                        break;
                    case 2://居委
                        bottomDialogBottom.onIndividualAddressDialog(mContext, jsonBeans, "编辑邀约用户住址");
                        break;
                    case 3://单位
                        bottomDialogBottom.onRegisterAddressDialog(mContext, officeBeans, "编辑邀约用户住址");
                        break;
                }

                break;

            case R.id.tv_resident_confirm://提交住户信息

                // The checks run in order: name, then mobile, then address. The first failure
                // shows a toast and returns, so nothing is sent.
                name = cevResidentName.getRightEditText();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, "请输入姓名");
                    return;
                }

                mobile = cevResidentPhone.getRightEditText();
                if (!ValidatorUtils.isMobile(mobile)) {
                    ToastUtil.showToast(mContext, "请正确填写手机号");
                    return;
                }
                // This is the shown text, which for type 1 leaves out "无单元". The address itself is
                // not part of the request: building, unit, floor and room carry the location.
                address = stvResidentLocation.getRightText();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.showToast(mContext, "请选择住址");
                    return;
                }

                //更新住户信息
                onAdminDistrictUserUpdate();

                break;

        }

    }


    /**
     * 更新住户信息
     */
    private void onAdminDistrictUserUpdate() {
        // mapParam is shared from the base activity. These puts overwrite the same keys on every
        // submit, so a retry sends the latest values.
        mapParam.put("id", id);
        mapParam.put("building", building);
        mapParam.put("unit", unit);
        mapParam.put("floor", floor);
        mapParam.put("room", room);
        mapParam.put("mobile", mobile);
        mapParam.put("name", name);
        mapParam.put("type", type);

        requestPut("admin/districtUserUpdate", mapParam, false, new MyProgressBaseActivity.RequestCallbackData() {
            @Override
            public void onSuccess(String result) {
                // The server's message is shown whatever the code. The screen closes only on code
                // 0, so the user can correct the form and resubmit.
                BaseBean bean = JSON.parseObject(result, BaseBean.class);
                ToastUtil.showToast(mContext, bean.getMsg());
                if (bean.getCode() == 0) {
                    finish();
                }
            }


            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError() {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType eventBusBean) {
        if (null != eventBusBean) {

            if (null != eventBusBean && eventBusBean.getDataA().equals("编辑邀约用户住址")) {
                // An empty or missing list means nothing was picked, and the stored location stays
                // as it was.
                if (eventBusBean.getArrayList() == null || eventBusBean.getArrayList().size() == 0) {
                    ToastUtil.showToast(mContext, "邀约用户住址获取失败，请重试!");
                    return;
                }

                ArrayList<String> arrayList = eventBusBean.getArrayList();

                switch (userBeanRegistered.getDistrictDetail().getType()) {
                    case 1://小区用户
                        // For type 1, indexes 0–2 are display titles and indexes 3–6 are the
                        // building, unit, floor and room values. With titles "X", "无单元", "Z", the
                        // row shows "XZ" while address stores "X无单元Z".
                        building = arrayList.get(3);
                        unit = arrayList.get(4);
                        floor = arrayList.get(5);
                        room = arrayList.get(6);
                        address = arrayList.get(0) + arrayList.get(1) + arrayList.get(2);

                        String stvUnit = "";
                        if (!arrayList.get(1).equals("无单元")) {
                            stvUnit = arrayList.get(1);
                        }
                        stvResidentLocation.setRightText(arrayList.get(0) + stvUnit + arrayList.get(2));
                        break;
                    case 2://居委用户
                    case 3://单位用户
                        // For types 2 and 3, index 0 is the name to show and index 1 is the
                        // building ID. Unit, floor and room keep their earlier values.
                        building = arrayList.get(1);
                        stvResidentLocation.setRightText(arrayList.get(0));
                        break;
                }

            }
            // A role pick only changes the shown label. The type field, which is what the update
            // sends, stays as it came in the extras.
            if (null != eventBusBean && eventBusBean.getDataA().equals("角色类型")) {
                if (TextUtils.isEmpty(eventBusBean.getDataB())) {
                    ToastUtil.showToast(mContext, "角色类型获取失败，请重试!");
                    return;
                }
                stvResidentRole.setRightText(eventBusBean.getDataB());
            }

        }
    }


    /**
     * Orders buildings by title. Titles that start with a digit come before all others, and two
     * such titles are compared by their leading integer, so "2栋" precedes "10栋". Otherwise the
     * pinyin first letter of the first character decides, ignoring case. Ties return 0, and
     * Collections.sort keeps tied items in their original order.
     */
    class BuildingComparator implements Comparator<LocationBean> {
        public int compare(LocationBean user1, LocationBean user2) {
            String str1 = user1.getTitle();
            String str2 = user2.getTitle();
            boolean isDigit1 = Character.isDigit(str1.charAt(0));
            boolean isDigit2 = Character.isDigit(str2.charAt(0));
            if (isDigit1 && !isDigit2) {
                return -1;
            } else if (!isDigit1 && isDigit2) {
                return 1;
            } else if (isDigit1 && isDigit2) {
                return Integer.compare(Integer.parseInt(extractNumberFromStart(str1)), Integer.parseInt(extractNumberFromStart(str2)));
            } else {
                return PinyinUtils.getFirstLetter(str1.substring(0, 1)).compareToIgnoreCase(PinyinUtils.getFirstLetter(str2.substring(0, 1)));
            }
        }

        /**
         * Collects characters until the first non-digit, so "12号楼" gives "12".
         */
        private String extractNumberFromStart(String s) {
            StringBuilder digitBuilder = new StringBuilder();
            for (char c : s.toCharArray()) {
                if (Character.isDigit(c)) {
                    digitBuilder.append(c);
                } else {
                    break;
                }
            }
            return digitBuilder.toString();
        }

    }

    /**
     * Applies the same ordering rules as BuildingComparator, but to each office's address instead
     * of its title.
     */
    class BuildingComparatorB implements Comparator<OfficeBean> {
        public int compare(OfficeBean user1, OfficeBean user2) {
            String str1 = user1.getAddress();
            String str2 = user2.getAddress();
            boolean isDigit1 = Character.isDigit(str1.charAt(0));
            boolean isDigit2 = Character.isDigit(str2.charAt(0));
            if (isDigit1 && !isDigit2) {
                return -1;
            } else if (!isDigit1 && isDigit2) {
                return 1;
            } else if (isDigit1 && isDigit2) {
                return Integer.compare(Integer.parseInt(extractNumberFromStart(str1)), Integer.parseInt(extractNumberFromStart(str2)));
            } else {
                return PinyinUtils.getFirstLetter(str1.substring(0, 1)).compareToIgnoreCase(PinyinUtils.getFirstLetter(str2.substring(0, 1)));
            }
        }

        private String extractNumberFromStart(String s) {
            StringBuilder digitBuilder = new StringBuilder();
            for (char c : s.toCharArray()) {
                if (Character.isDigit(c)) {
                    digitBuilder.append(c);
                } else {
                    break;
                }
            }
            return digitBuilder.toString();
        }

    }


    /**
     * 注销EventBus
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registration made in onCreate, so events stop reaching this closed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View.OnClickListener getClickBarRight() {
        // This screen has no right-bar action, matching the null right-bar text.
        return null;
    }

}
