/*
 * Builds and shows bottom-anchored picker dialogs and reports each choice through the EventBus
 * default bus instead of a return value, posting an AnyEventType whose first argument is a label
 * string followed by the picked text, list or record id. Every public method except
 * onPermissionDialog inflates a layout, stores a new Dialog in the shared bottomDialog field and
 * ends with onBottomDialog, which sizes, anchors and shows it. onPermissionDialog keeps its Dialog
 * in a local variable, pins it to the top and returns it. The inner adapters draw the rows and
 * read outer fields (post, headUrlState, the two selection lists and the current search strings),
 * so those fields must be set before a list is drawn or refreshed. The location picker flattens a
 * four-level tree into nested title lists and chains wheel listeners, so moving one wheel refills
 * the wheels below it.
 */
package com.example.registrytool.custom.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.example.registrytool.R;
import com.example.registrytool.bean.BindingSelectionBean;
import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.LabelBean;
import com.example.registrytool.bean.OfficeBean;
import com.example.registrytool.custom.AnyEventType;
import com.example.registrytool.custom.DataUtils;
import com.example.registrytool.custom.ToastUtil;
import com.example.registrytool.custom.selector.JsonBean;
import com.example.registrytool.custom.selector.LocationBean;
import com.example.registrytool.custom.selector.rewrite.OnOptionsSelectChangeListener;
import com.example.registrytool.custom.view.MaxHeightRecyclerView;
import com.example.registrytool.custom.view.MyTextView;
import com.example.registrytool.custom.view.SpaceItemDecoration;
import com.example.registrytool.home.EstablishRegisterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomDialogBottom {
    /**
     * Each dialog method replaces this field before onBottomDialog runs. Click handlers and the
     * adapters' row listeners read it only when they fire, not when they are created, so they
     * always act on whichever dialog this instance built last.
     */
    public Dialog bottomDialog;
    /**
     * Duty state for the up/off-duty dialog: it names the option already in effect.
     * MyUpAndOffDutyAdapter highlights that row, and the click handler refuses to post it again.
     */
    String post = "";
    /**
     * Selection for onBindingRelationDialog, read by both relation adapters. It holds beans taken
     * from the caller's list, so contains and remove depend on BindingSelectionBean equality. The
     * click handler caps it at six, and each open clears and refills it.
     */
    private List<BindingSelectionBean> arrayListSelected = new ArrayList<>();
    /**
     * Selection for onRegisterRadiusDialog. MyBindingRelationAdapter reads this list instead of
     * arrayListSelected only while headUrlState equals "登记范围".
     */
    private List<BindingSelectionBean> arrayBinding = new ArrayList<>();
    /**
     * Title of the binding dialog opened last. Both relation adapters compare it with "登记范围" to
     * choose the placeholder avatar and to choose which selection list marks a row as ticked.
     */
    private String headUrlState = "";
    /**
     * Query typed or matched last in the two person dialogs. MyIndividualAddressAdapter passes it
     * to setSpecifiedTextsColor for highlighting, so each person dialog resets it to empty when it
     * opens.
     */
    String searchJsonBeans = "";
    /**
     * Result list reused by the name/mobile filter. It is cleared when the dialog opens and again
     * before each non-empty query refills it.
     */
    List<JsonBean> jsonBeanB = new ArrayList<>();
    /**
     * Query for the address dialog. MyRegisterAddressAdapter reads it for highlighting in the same
     * way that the person rows read searchJsonBeans.
     */
    String searchRegister = "";
    /**
     * Result list reused by the address filter. It is cleared on open and before each refill.
     */
    List<OfficeBean> officeBeanB = new ArrayList<>();
    /**
     * Top level of the location picker. Each onSelectLocationDialog call replaces it with the
     * caller's list.
     */
    private List<LocationBean> mOptions1Items = new ArrayList<>();
    /**
     * Second-level titles, indexed [top][second]. This list is cleared and rebuilt together with
     * mOptions3Items and mOptions4Items, so the same index path selects matching entries in all
     * three.
     */
    private ArrayList<ArrayList<String>> mOptions2Items = new ArrayList<>();
    /**
     * Third-level titles, indexed [top][second][third].
     */
    private ArrayList<ArrayList<ArrayList<String>>> mOptions3Items = new ArrayList<>();
    /**
     * Fourth-level titles, indexed [top][second][third][fourth].
     */
    private ArrayList<ArrayList<ArrayList<ArrayList<String>>>> mOptions4Items = new ArrayList<>();
    /**
     * While true, the wheel listeners move a lower wheel back to its first item whenever a wheel
     * above it changes. When false, they keep the lower wheel's position and clamp it to the new
     * list's last index.
     */
    private boolean isRestoreItem = true;
    /**
     * Required, together with a non-null level list, before each chained listener is attached at
     * the end of onSelectLocationDialog.
     */
    private boolean linkage = true;
    /**
     * The chained wheel handlers live in fields so that one lambda can call the next. Each handler
     * reads the field at call time, so assigning the later handlers further down the method is
     * enough.
     */
    private OnItemSelectedListener wheelListener_option1;
    private OnItemSelectedListener wheelListener_option2;
    private OnItemSelectedListener wheelListener_option3;
    /**
     * Optional external callback. When it is set, it receives the indexes the wheels settle on,
     * and wheels 3 and 4 report to it directly.
     */
    private OnOptionsSelectChangeListener optionsSelectChangeListener;

    /**
     * 进场门岗
     *
     * @param mContext
     * @param list
     */
    @SuppressLint("SetTextI18n")
    public void onGateSentryDialog(Context mContext, List<GateBean.DataBean.GateListBean> list) {
        // Each row shows one gate's name, its registration window and its allowed visitor type
        // through MyAdapter. The cancel listener is wired before bottomDialog is assigned; this
        // works because the lambda reads the field only when the view is clicked.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_screen_recyclerview, null);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        MyAdapter myAdapter = new MyAdapter(R.layout.dialog_bottom_gate_screen_sentry, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        // Posts only the tapped gate's name, not the whole bean, under "进场门岗", then closes the
        // dialog.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new AnyEventType("进场门岗", list.get(position).getName()));
            bottomDialog.dismiss();
        });
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        onBottomDialog(contentView);
    }

    /**
     * 上下岗
     *
     * @param mContext
     * @param state
     */
    public void onUpAndOffDutyDialog(Context mContext, int state) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview, null);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        List<String> list = new ArrayList<>();
        list.add("上岗");
        list.add("离岗");
        // state 0 marks the user as off duty and any other value as on duty. post then holds the
        // option already in effect, which the adapter highlights.
        if (state == 0) {
            post = "离岗";
        } else {
            post = "上岗";
        }
        MyUpAndOffDutyAdapter myAdapter = new MyUpAndOffDutyAdapter(R.layout.dialog_bottom_up_off_duty, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        // Choosing the state already in effect only shows a toast and keeps the dialog open. Any
        // other choice is posted as "1" for 上岗 and "0" for 离岗. For example, with state 0, tapping
        // 上岗 posts "1" and tapping 离岗 shows the toast.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (list.get(position).equals(post)) {
                ToastUtil.showToast(mContext, "当前已" + list.get(position) + ",无需选择");
            } else {
                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType("切换上下岗", list.get(position).equals("上岗") ? "1" : "0"));
            }
        });
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        onBottomDialog(contentView);
    }

    /**
     * 来访时间
     *
     * @param mContext
     */
    public void onVisitTimeDialog(Context mContext) {
        // Offers three fixed visit-time ranges and posts the chosen display text under "进场时间", so
        // the receiver gets the label, not a number of days.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview_white, null);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        List<String> list = new ArrayList<>();
        list.add("当天");
        list.add("近三天");
        list.add("近七天");
        // 自定义数据源
        MyVisitTimeAdapter myAdapter = new MyVisitTimeAdapter(R.layout.dialog_register_vosotor, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        // The dialog is dismissed before posting. This ordering matters if a subscriber runs on
        // the posting thread and opens another dialog from this instance, because bottomDialog
        // would then already point at the new dialog.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            bottomDialog.dismiss();
            EventBus.getDefault().post(new AnyEventType("进场时间", list.get(position)));
        });
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        onBottomDialog(contentView);
    }

    /**
     * 登记对象
     *
     * @param mContext
     */
    public void onRegisterTargetDialog(Context mContext) {
        // Here the Dialog is created before the list is wired, which is equivalent because every
        // handler reads bottomDialog only at click time. The chosen text is posted under "登记对象".
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        List<String> list = new ArrayList<>();
        list.add("仅限行人");
        list.add("仅限车辆");
        list.add("行人+车辆");
        // 自定义数据源
        MyRegisterTargetAdapter myAdapter = new MyRegisterTargetAdapter(R.layout.dialog_register_target, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new AnyEventType("登记对象", list.get(position)));
            bottomDialog.dismiss();
        });
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        onBottomDialog(contentView);
    }

    /**
     * 登记状况
     *
     * @param mContext
     */
    public void onRegisterCallerConditionDialog(String stage, Context mContext) {
        // The caller's stage string becomes the event label, so the same three options can feed
        // different screens. The chosen text is posted unchanged.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview_white, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        List<String> list = new ArrayList<>();
        list.add("行人登记");
        list.add("车辆登记");
        list.add("全部登记");
        // 自定义数据源
        MyRegisterTargetAdapter myAdapter = new MyRegisterTargetAdapter(R.layout.dialog_register_vosotor, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new AnyEventType(stage, list.get(position)));
            bottomDialog.dismiss();
        });
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        onBottomDialog(contentView);
    }

    /**
     * 登记频率
     *
     * @param mContext
     */
    public void onRegisterCallerFrequencyDialog(String stage, Context mContext) {
        // Follows the same flow as the condition dialog but offers frequency options. "无" is
        // posted as an ordinary string choice.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview_white, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        List<String> list = new ArrayList<>();
        list.add("无");
        list.add("每月3次");
        list.add("每月5次");
        // 自定义数据源
        MyRegisterTargetAdapter myAdapter = new MyRegisterTargetAdapter(R.layout.dialog_register_vosotor, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new AnyEventType(stage, list.get(position)));
            bottomDialog.dismiss();
        });
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        onBottomDialog(contentView);
    }

    /**
     * 选择员工岗位
     *
     * @param mContext
     */
    public void onEmployeePostDialog(Context mContext, String isSuperAdmin) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        List<String> list = new ArrayList<>();
        list.add("门卫");
        list.add("管家");
        list.add("秩序主管");
        list.add("服务主管");
        // isSuperAdmin must be non-null because equals is called on it. Only the exact text "管理员"
        // adds the administrator option, so the list has either four or five entries.
        if (isSuperAdmin.equals("管理员")) {
            list.add("管理员");
        }
        // 自定义数据源
        MyRegisterTargetAdapter myAdapter = new MyRegisterTargetAdapter(R.layout.dialog_register_target, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new AnyEventType("职务", list.get(position)));
            bottomDialog.dismiss();
        });
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        onBottomDialog(contentView);
    }

    /**
     * 选择岗位
     *
     * @param mContext
     */
    public void onDistrictPostDialog(Context mContext, String isSuperAdmin) {
        // A shorter role list with two or three entries, posted under the same "职务" label that
        // onEmployeePostDialog uses.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        List<String> list = new ArrayList<>();
        list.add("门卫");
        list.add("秩序主管");
        if (isSuperAdmin.equals("管理员")) {
            list.add("管理员");
        }
        // 自定义数据源
        MyRegisterTargetAdapter myAdapter = new MyRegisterTargetAdapter(R.layout.dialog_register_target, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(new AnyEventType("职务", list.get(position)));
            bottomDialog.dismiss();
        });
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        onBottomDialog(contentView);
    }

    /**
     * 建立登记
     *
     * @param mContext
     */
    public void onEstablishRegisterDialog(Context mContext) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        List<String> list = new ArrayList<>();
        list.add("创建访客登记");
        list.add("邀约登记入口");
        // 自定义数据源
        MyRegisterTargetAdapter myAdapter = new MyRegisterTargetAdapter(R.layout.dialog_register_target, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The first row starts EstablishRegisterActivity directly from mContext. The second
            // row only posts "邀约登记入口" with no value attached.
            bottomDialog.dismiss();
            if (position == 0) {
                Intent intent = new Intent(mContext, EstablishRegisterActivity.class);
                mContext.startActivity(intent);
            } else {
                EventBus.getDefault().post(new AnyEventType("邀约登记入口"));
            }
        });
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        onBottomDialog(contentView);
    }

    /**
     * 来访事由
     *
     * @param mContext
     */
    public void onVisitorRegistrationDialog(Context mContext, ArrayList<String> listScreen) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview_white_reasons, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        // Shows the caller's reasons in two columns. The list is used exactly as given, so the
        // posted text is listScreen's element at the tapped position.
        MyVisitorRegistrationAdapter myAdapter = new MyVisitorRegistrationAdapter(R.layout.dialog_register_reasons, listScreen);
        rvGeneral.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvGeneral.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            bottomDialog.dismiss();
            EventBus.getDefault().post(new AnyEventType("来访事由", listScreen.get(position)));
        });
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        onBottomDialog(contentView);
    }

    /**
     * 来访类型
     *
     * @param mContext
     */
    public void onVisitorTypeDialog(Context mContext) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview_white, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        // Six fixed visit types; the display text is posted under "来访类型" after the dialog closes.
        List<String> list = new ArrayList<>();
        list.add("本日单次");
        list.add("本日全天");
        list.add("明日单次");
        list.add("明日全天");
        list.add("连续两天");
        list.add("连续三天");
        MyVisitorRegistrationAdapter myAdapter = new MyVisitorRegistrationAdapter(R.layout.dialog_register_vosotor, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            bottomDialog.dismiss();
            EventBus.getDefault().post(new AnyEventType("来访类型", list.get(position)));
        });
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        onBottomDialog(contentView);
    }

    /**
     * 角色类型
     *
     * @param mContext
     */
    public void onRoleDialog(Context mContext) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_general_recyclerview_white, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        RecyclerView rvGeneral = contentView.findViewById(R.id.rv_general);
        // Four fixed owner/tenant roles; the display text is posted under "角色类型" after the dialog
        // closes.
        List<String> list = new ArrayList<>();
        list.add("户主（业主）");
        list.add("成员（业主）");
        list.add("户主（租户）");
        list.add("成员（租户）");
        MyVisitorRegistrationAdapter myAdapter = new MyVisitorRegistrationAdapter(R.layout.dialog_register_vosotor, list);
        rvGeneral.setLayoutManager(new LinearLayoutManager(mContext));
        rvGeneral.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            bottomDialog.dismiss();
            EventBus.getDefault().post(new AnyEventType("角色类型", list.get(position)));
        });
        contentView.findViewById(R.id.tv_dialog_cancel).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        onBottomDialog(contentView);
    }

    /**
     * 标签异常
     *
     * @param mContext
     */
    public void onReleaseLabelDialog(Context mContext, String entranceRecordId, String workFlowType) {
        // Shows six fixed violation labels in two columns. Tapping an unused label closes the
        // dialog and posts its title together with entranceRecordId, under the caller's
        // workFlowType as the label.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_release_label, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        RecyclerView rvRelease = contentView.findViewById(R.id.rv_release);
        List<LabelBean> list = new ArrayList<>();
        list.add(new LabelBean(0, "阻碍消防通道"));
        list.add(new LabelBean(0, "虚假登记"));
        list.add(new LabelBean(0, "占用他人车位"));
        list.add(new LabelBean(0, "乱扔垃圾"));
        list.add(new LabelBean(0, "违规超时停放"));
        list.add(new LabelBean(0, "其他违规"));
        MyReleaseLabelAdapter myReleaseLabelAdapter = new MyReleaseLabelAdapter(R.layout.dialog_release_label_item, list);
        rvRelease.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRelease.setAdapter(myReleaseLabelAdapter);
        myReleaseLabelAdapter.setOnItemClickListener((adapter, view, position) -> {
            // code 0 means the label has not been chosen yet. After posting, the label is set to
            // 1, which makes MyReleaseLabelAdapter draw it green and makes later taps on it do
            // nothing. The list is built fresh on each call, so every label starts at 0.
            if (list.get(position).getCode() == 0) {
                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType(workFlowType, list.get(position).getTitle(), entranceRecordId));
                list.get(position).setCode(1);
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            }
        });
        // This layout closes through iv_release_close instead of tv_dialog_cancel.
        contentView.findViewById(R.id.iv_release_close).setOnClickListener(view1 -> {
            bottomDialog.dismiss();
        });
        onBottomDialog(contentView);
    }

    /**
     * 添加个人信息
     *
     * @param mContext
     */
    public void onModifyPersonageDialog(Context mContext, String name, String content) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_modify_personage, null);
        EditText etModifyNickname = contentView.findViewById(R.id.et_modify_nickname);
        TextView tvModifyDescribe = contentView.findViewById(R.id.tv_modify_describe);
        // The name sets the input rules: a 10-character cap or an 80-character cap for the two
        // text fields, and only digits plus ASCII or full-width commas for the phone field. Any
        // other name leaves the EditText as its layout defines it, apart from the preset text.
        if (name.equals("小区名称")) {
            etModifyNickname.setHint("请输入" + name);
            etModifyNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            tvModifyDescribe.setText("支持中英文、数字(最多10个字符)");
        } else if (name.equals("访客须知")) {
            etModifyNickname.setHint("请输入" + name);
            etModifyNickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
            tvModifyDescribe.setText("支持中英文、数字(最多80个字符)");
        } else if (name.equals("管家电话")) {
            etModifyNickname.setHint("请输入" + name + "(多个电话之间请用逗号隔开)");
            etModifyNickname.setKeyListener(DigitsKeyListener.getInstance("0123456789,，"));
        }
        // The filters are installed before this call, so setText runs the preset content through
        // them. For example, an 85-character notice arrives already cut to 80 characters.
        etModifyNickname.setText(content);
        TextView tvModifyPersonage = contentView.findViewById(R.id.tv_modify_personage);
        // Blank input only shows a toast. Otherwise the raw text, phone commas included, is posted
        // with name as the label, and the dialog closes first.
        tvModifyPersonage.setOnClickListener(view -> {
            if (TextUtils.isEmpty(etModifyNickname.getText().toString())) {
                ToastUtil.showToast(mContext, "请输入" + name);
            } else {
                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType(name, etModifyNickname.getText().toString()));
            }
        });
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        onBottomDialog(contentView);
    }

    /**
     * 添加过到的门岗
     *
     * @param mContext
     */
    public void onBindingRelationDialog(Context mContext, String getText, List<BindingSelectionBean> listSelected, String getOperatorIds) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_binding_relation, null);
        // Stored for the adapters: the "登记范围" title switches them to arrayBinding, and any other
        // title makes them use arrayListSelected.
        headUrlState = getText;
        TextView tvSelectFunction = contentView.findViewById(R.id.tv_select_function);
        tvSelectFunction.setText(getText);
        // Preselection: getOperatorIds is a comma-separated list of codes, matched against each
        // bean's getCode. For "3,7", the beans with codes 3 and then 7 are added in that order. A
        // repeated id, or a code shared by two beans, adds more than one entry.
        arrayListSelected.clear();
        if (!TextUtils.isEmpty(getOperatorIds)) {
            List<String> integerList = Arrays.asList(getOperatorIds.split(","));
            for (String name : integerList) {
                for (BindingSelectionBean str : listSelected) {
                    if (str.getCode().equals(name)) {
                        arrayListSelected.add(str);
                    }
                }
            }
        }
        RecyclerView rvBindingRelationSelected = contentView.findViewById(R.id.rv_binding_relation_selected);
        // Strip of selected avatars, six per row, so the maximum selection fits in one row. It is
        // backed by arrayListSelected itself, so updating that list and calling
        // notifyDataSetChanged refreshes it.
        MyRelationSelectedAdapter myRelationSelectedAdapter = new MyRelationSelectedAdapter(R.layout.adapter_relation_selected, arrayListSelected);
        rvBindingRelationSelected.setLayoutManager(new GridLayoutManager(mContext, 6));
        rvBindingRelationSelected.setAdapter(myRelationSelectedAdapter);
        // 设置条目间距
        rvBindingRelationSelected.addItemDecoration(new SpaceItemDecoration(10, 10));
        MaxHeightRecyclerView rvBindingRelation = contentView.findViewById(R.id.rv_binding_relation);
        MyBindingRelationAdapter myBindingRelationAdapter = new MyBindingRelationAdapter(R.layout.adapter_binding_relation, listSelected);
        rvBindingRelation.setLayoutManager(new LinearLayoutManager(mContext));
        rvBindingRelation.setAdapter(myBindingRelationAdapter);
        // A tap toggles membership. Adding stops at six: with six already chosen, a seventh tap
        // shows a toast only for the two known titles, returns silently for any other title, and
        // leaves both lists unchanged.
        myBindingRelationAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (arrayListSelected.contains(listSelected.get(position))) {
                arrayListSelected.remove(listSelected.get(position));
            } else {
                if (arrayListSelected.size() >= 6) {
                    if (getText.equals("选择门卫")) {
                        ToastUtil.showToast(mContext, "最多选择六个门卫");
                    } else if (getText.equals("选择管家")) {
                        ToastUtil.showToast(mContext, "最多选择六个管家");
                    }
                    return;
                }
                arrayListSelected.add(listSelected.get(position));
            }
            // Both lists are refreshed: the full list redraws its ticks and the strip redraws its
            // avatars.
            adapter.notifyDataSetChanged();
            myRelationSelectedAdapter.notifyDataSetChanged();
        });
        ImageView ivBindingRelationClose = contentView.findViewById(R.id.iv_close);
        ivBindingRelationClose.setOnClickListener(view -> {
            bottomDialog.dismiss();
        });
        TextView tvBindingRelationSelected = contentView.findViewById(R.id.tv_binding_selected);
        // Confirm accepts an empty selection and posts arrayListSelected with the dialog title as
        // the label.
        tvBindingRelationSelected.setOnClickListener(view -> {
            bottomDialog.dismiss();
            EventBus.getDefault().post(new AnyEventType(getText, (List) arrayListSelected));
        });
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        onBottomDialog(contentView);
    }

    /**
     * 登记范围
     *
     * @param mContext
     */
    public void onRegisterRadiusDialog(Context mContext, String getText, List<BindingSelectionBean> listSelected, String getOperatorIds) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_binding_balcony, null);
        TextView tvSelectFunction = contentView.findViewById(R.id.tv_select_function);
        tvSelectFunction.setText(getText);
        TextView tvBindingSize = contentView.findViewById(R.id.tv_binding_size);
        headUrlState = getText;
        // Preselection works as in onBindingRelationDialog, except that an empty getOperatorIds
        // preselects every building. For a list of five with no ids, the count reads 已选5个楼座 and
        // the select-all box starts checked.
        arrayBinding.clear();
        if (!TextUtils.isEmpty(getOperatorIds)) {
            List<String> integerList = Arrays.asList(getOperatorIds.split(","));
            for (String name : integerList) {
                for (BindingSelectionBean str : listSelected) {
                    if (str.getCode().equals(name)) {
                        arrayBinding.add(str);
                    }
                }
            }
        } else {
            arrayBinding.addAll(listSelected);
        }
        tvBindingSize.setText("已选" + arrayBinding.size() + "个楼座");
        CheckBox hookBindingCheckbox = contentView.findViewById(R.id.hook_binding_checkbox);
        LinearLayout llCheckBox = contentView.findViewById(R.id.ll_checkbox);
        // Disabled so the user cannot toggle it directly. ll_checkbox receives the clicks, and the
        // code sets the box's state.
        hookBindingCheckbox.setEnabled(false);
        MaxHeightRecyclerView rvBindingRelation = contentView.findViewById(R.id.rv_binding_relation);
        MyBindingRelationAdapter myBindingRelationAdapter = new MyBindingRelationAdapter(R.layout.adapter_binding_relation, listSelected);
        rvBindingRelation.setLayoutManager(new LinearLayoutManager(mContext));
        rvBindingRelation.setAdapter(myBindingRelationAdapter);
        // Removing any building unchecks the select-all box. Adding one checks the box only when
        // the count reaches the list size, for example on adding the fifth of five.
        myBindingRelationAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (arrayBinding.contains(listSelected.get(position))) {
                arrayBinding.remove(listSelected.get(position));
                hookBindingCheckbox.setChecked(false);
            } else {
                arrayBinding.add(listSelected.get(position));
            }
            tvBindingSize.setText("已选" + arrayBinding.size() + "个楼座");
            if (arrayBinding.size() == listSelected.size()) {
                hookBindingCheckbox.setChecked(true);
            }
            adapter.notifyDataSetChanged();
        });
        // Select-all toggle: it always clears the selection first, then refills it with every
        // building only when the box was unchecked. The result is therefore either none or all.
        llCheckBox.setOnClickListener(view -> {
            arrayBinding.clear();
            if (hookBindingCheckbox.isChecked()) {
                hookBindingCheckbox.setChecked(false);
            } else {
                hookBindingCheckbox.setChecked(true);
                arrayBinding.addAll(listSelected);
            }
            tvBindingSize.setText("已选" + arrayBinding.size() + "个楼座");
            myBindingRelationAdapter.notifyDataSetChanged();
        });
        if (arrayBinding.size() == listSelected.size()) {
            hookBindingCheckbox.setChecked(true);
        }
        ImageView ivBindingRelationClose = contentView.findViewById(R.id.iv_close);
        ivBindingRelationClose.setOnClickListener(view -> {
            bottomDialog.dismiss();
        });
        TextView tvBindingRelationSelected = contentView.findViewById(R.id.tv_binding_selected);
        // At least one building is required. A full selection is posted as an empty list: with
        // five of five chosen, the list is cleared before posting, while a selection of four of
        // five posts those four.
        tvBindingRelationSelected.setOnClickListener(view -> {
            if (arrayBinding.size() == 0) {
                ToastUtil.showToast(mContext, "至少选择一个楼座");
            } else {
                if (arrayBinding.size() == listSelected.size()) {
                    arrayBinding.clear();
                }
                bottomDialog.dismiss();
                EventBus.getDefault().post(new AnyEventType(getText, (List) arrayBinding));
            }
        });
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        onBottomDialog(contentView);
    }

    /**
     * 自定义弹窗 全局使用
     *
     * @param mContext
     * @param text
     * @return
     */
    public Dialog onPermissionDialog(Context mContext, String text) {
        // Uses its own local Dialog, so bottomDialog stays untouched and the caller receives the
        // instance it must dismiss.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_permission_dialog, null);
        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        TextView bottomDialogContent = contentView.findViewById(R.id.tv_bottom_dialog_content);
        bottomDialogContent.setText(text);
        bottomDialog.setContentView(contentView);
        // Layout params are read after setContentView because an inflated view with a null parent
        // has none until it is added. The code then stretches the params to the full display size,
        // and the window sits at the top.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = mContext.getResources().getDisplayMetrics().heightPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.TOP);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // mContext must be an Activity, or the cast fails. The dialog is shown only while that
        // Activity is not finishing, but it is returned in either case.
        if (!((Activity) mContext).isFinishing()) {
            bottomDialog.show();
        }
        return bottomDialog;
    }

    /**
     * 按手机号后四位搜索用户
     *
     * @param mContext
     */
    public void onUserSwitchDialog(Context mContext, List<JsonBean> listSelect, String stage) {
        searchJsonBeans = "";
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_user_switch_recyclerview, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        LinearLayout llNoData = contentView.findViewById(R.id.ll_no_data);
        RecyclerView rvRegister = contentView.findViewById(R.id.rv_register);
        // A one-slot array lets the click lambda create the adapter later, because a captured
        // local variable cannot be reassigned inside a lambda.
        MyIndividualAddressAdapter[] myIndividualAddressAdapter = {null};
        List<JsonBean> listSearch = new ArrayList<>();
        EditText etSearchRegister = contentView.findViewById(R.id.et_search_register);
        // Capped at four characters to match the last-four-digit comparison below.
        etSearchRegister.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // Tapping the field hides both the result list and the empty-state view until the next
        // search.
        etSearchRegister.setOnClickListener(v -> {
            llNoData.setVisibility(View.GONE);
            rvRegister.setVisibility(View.GONE);
        });
        TextView tvMatching = contentView.findViewById(R.id.tv_matching);
        // Searching runs only when tv_matching is tapped, not while typing. For example, input
        // "1234" matches the mobile "13800001234". Mobiles that are null or shorter than four
        // characters are skipped, and empty input matches nothing because every compared suffix is
        // four characters long.
        tvMatching.setOnClickListener(view1 -> {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
            listSearch.clear();
            // 输入的后四位手机号
            String input = etSearchRegister.getText().toString();
            for (JsonBean jsonBean : listSelect) {
                // 获取电话的后四位
                String string = jsonBean.getMobile();
                if (string != null && string.length() >= 4) {
                    String lastFourDigits = string.substring(string.length() - 4);
                    if (input.equals(lastFourDigits)) {
                        listSearch.add(jsonBean);
                    }
                }
            }
            if (listSearch.size() == 0) {
                ToastUtil.showToast(mContext, "暂无匹配结果");
                llNoData.setVisibility(View.VISIBLE);
                rvRegister.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.GONE);
                rvRegister.setVisibility(View.VISIBLE);
            }
            searchJsonBeans = input;
            // The adapter is created on the first search and reused afterwards. listSearch is the
            // same list every time (cleared and refilled), so setNewData receives that same list
            // again.
            if (myIndividualAddressAdapter[0] == null) {
                myIndividualAddressAdapter[0] = new MyIndividualAddressAdapter(R.layout.dialog_register_address, listSearch, stage);
                rvRegister.setLayoutManager(new LinearLayoutManager(mContext));
                rvRegister.setAdapter(myIndividualAddressAdapter[0]);
            } else {
                myIndividualAddressAdapter[0].setNewData(listSearch);
            }
        });
        contentView.findViewById(R.id.iv_screen_close).setOnClickListener(v -> bottomDialog.dismiss());
        // 监听 Dialog 显示事件
        bottomDialog.setOnShowListener(dialog -> {
            // 在 Dialog 显示后延迟一段时间弹出软键盘
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is made focusable and focused before showSoftInput, because the
                    // keyboard request attaches to the focused view.
                    etSearchRegister.setFocusable(true);
                    etSearchRegister.setFocusableInTouchMode(true);
                    // 获取EditText控件的焦点
                    etSearchRegister.requestFocus();
                    // 显示软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etSearchRegister, 0);
                }
            }, 100); // 延迟
        });
        onBottomDialog(contentView);
    }

    /**
     * 选择拜访人员
     *
     * @param mContext
     */
    public void onIndividualAddressDialog(Context mContext, List<JsonBean> list, String stage) {
        // Clears shared search state left by an earlier dialog, so the first render shows the full
        // list without highlights.
        jsonBeanB.clear();
        searchJsonBeans = "";
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_register_recyclerview, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        MaxHeightRecyclerView rvRegister = contentView.findViewById(R.id.rv_register);
        MyIndividualAddressAdapter myIndividualAddressAdapter = new MyIndividualAddressAdapter(R.layout.dialog_register_address, list, stage);
        rvRegister.setLayoutManager(new LinearLayoutManager(mContext));
        rvRegister.setAdapter(myIndividualAddressAdapter);
        EditText etSearchRegister = contentView.findViewById(R.id.et_search_register);
        etSearchRegister.setHint("请输入姓名或手机号码");
        // Caps the query at 12 characters.
        etSearchRegister.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        etSearchRegister.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // searchJsonBeans is updated before setNewData, so rows drawn for this query
                // highlight it. Empty input restores the caller's list and left-aligns the text;
                // any other input centers the text and filters the list.
                searchJsonBeans = etSearchRegister.getText().toString();
                if (TextUtils.isEmpty(searchJsonBeans)) {
                    myIndividualAddressAdapter.setNewData(list);
                    myIndividualAddressAdapter.notifyDataSetChanged();
                    etSearchRegister.setGravity(Gravity.LEFT);
                } else {
                    etSearchRegister.setGravity(Gravity.CENTER);
                    jsonBeanB.clear();
                    // Every entry needs a non-null title and mobile here. The raw query is matched
                    // against the lower-cased and upper-cased title and mobile, so "ab" finds "AB"
                    // and "AB" finds "ab". A mixed-case query such as "aB" matches neither form.
                    for (JsonBean jsonBean : list) {
                        String name = jsonBean.getTitle().toLowerCase();
                        String name1 = jsonBean.getTitle().toUpperCase();
                        String address = jsonBean.getMobile().toLowerCase();
                        String address1 = jsonBean.getMobile().toUpperCase();
                        if (name.contains(searchJsonBeans) || address.contains(searchJsonBeans)
                                || name1.contains(searchJsonBeans) || address1.contains(searchJsonBeans)) {
                            jsonBeanB.add(jsonBean);
                        }
                    }
                    myIndividualAddressAdapter.setNewData(jsonBeanB);
                    myIndividualAddressAdapter.notifyDataSetChanged();
                }
            }
        });
        contentView.findViewById(R.id.iv_screen_close).setOnClickListener(v -> bottomDialog.dismiss());
        onBottomDialog(contentView);
    }

    /**
     * Row adapter for both person dialogs. Tapping a row closes bottomDialog and posts [title,
     * building] under stage. Highlighting uses the outer searchJsonBeans, which stays empty until
     * a query is entered.
     */
    private class MyIndividualAddressAdapter extends BaseItemDraggableAdapter<JsonBean, BaseViewHolder> {
        String stage;

        public MyIndividualAddressAdapter(int layoutResId, @Nullable List<JsonBean> data, String stage) {
            super(layoutResId, data);
            this.stage = stage;
        }

        @Override
        protected void convert(BaseViewHolder helper, JsonBean item) {
            LinearLayout llOffice = helper.getView(R.id.ll_office);
            llOffice.setOnClickListener(view -> {
                bottomDialog.dismiss();
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(item.getTitle());
                arrayList.add(item.getBuilding());
                EventBus.getDefault().post(new AnyEventType(stage, arrayList));
            });
            MyTextView tvOfficeName = helper.getView(R.id.tv_office_name);
            MyTextView tvOfficeAddress = helper.getView(R.id.tv_office_address);
            // For "内部登记拜访人员", the name is shown plain and the mobile goes through
            // DataUtils.hideMobilePhone4 before highlighting. Every other stage highlights both
            // raw fields.
            if (stage.equals("内部登记拜访人员")) {
                tvOfficeName.setText(item.getTitle());
                tvOfficeAddress.setSpecifiedTextsColor(DataUtils.hideMobilePhone4(item.getMobile()), searchJsonBeans);
            } else {
                tvOfficeName.setSpecifiedTextsColor(item.getTitle(), searchJsonBeans);
                tvOfficeAddress.setSpecifiedTextsColor(item.getMobile(), searchJsonBeans);
            }
        }
    }

    /**
     * 登记地址
     *
     * @param mContext
     * @param stage
     */
    public void onRegisterAddressDialog(Context mContext, List<OfficeBean> list, String stage) {
        // Follows the same search-and-pick flow as onIndividualAddressDialog, but matches title
        // and address. It uses searchRegister and officeBeanB, so the two dialogs keep separate
        // state.
        officeBeanB.clear();
        searchRegister = "";
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_register_recyclerview, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        MaxHeightRecyclerView rvRegister = contentView.findViewById(R.id.rv_register);
        MyRegisterAddressAdapter myRegisterAddressAdapter = new MyRegisterAddressAdapter(R.layout.dialog_register_address, list, stage);
        rvRegister.setLayoutManager(new LinearLayoutManager(mContext));
        rvRegister.setAdapter(myRegisterAddressAdapter);
        EditText etSearchRegister = contentView.findViewById(R.id.et_search_register);
        etSearchRegister.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        etSearchRegister.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchRegister = etSearchRegister.getText().toString();
                if (TextUtils.isEmpty(searchRegister)) {
                    myRegisterAddressAdapter.setNewData(list);
                    myRegisterAddressAdapter.notifyDataSetChanged();
                    etSearchRegister.setGravity(Gravity.LEFT);
                } else {
                    etSearchRegister.setGravity(Gravity.CENTER);
                    officeBeanB.clear();
                    // Matching works as in the person search: the raw query is compared with the
                    // lower-cased and upper-cased title and address, and both fields must be
                    // non-null.
                    for (OfficeBean officeBean : list) {
                        String name = officeBean.getTitle().toLowerCase();
                        String name1 = officeBean.getTitle().toUpperCase();
                        String address = officeBean.getAddress().toLowerCase();
                        String address1 = officeBean.getAddress().toUpperCase();
                        if (name.contains(searchRegister) || address.contains(searchRegister)
                                || name1.contains(searchRegister) || address1.contains(searchRegister)) {
                            officeBeanB.add(officeBean);
                        }
                    }
                    myRegisterAddressAdapter.setNewData(officeBeanB);
                    myRegisterAddressAdapter.notifyDataSetChanged();
                }
            }
        });
        contentView.findViewById(R.id.iv_screen_close).setOnClickListener(v -> bottomDialog.dismiss());
        onBottomDialog(contentView);
    }

    /**
     * Tapping a row posts [title, building] under stage, the same two-element shape that the
     * person rows and onSelectSlideDialog post.
     */
    private class MyRegisterAddressAdapter extends BaseItemDraggableAdapter<OfficeBean, BaseViewHolder> {
        String stage;

        public MyRegisterAddressAdapter(int layoutResId, @Nullable List<OfficeBean> data, String stage) {
            super(layoutResId, data);
            this.stage = stage;
        }

        @Override
        protected void convert(BaseViewHolder helper, OfficeBean item) {
            LinearLayout llOffice = helper.getView(R.id.ll_office);
            llOffice.setOnClickListener(view -> {
                bottomDialog.dismiss();
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(item.getTitle());
                arrayList.add(item.getBuilding());
                EventBus.getDefault().post(new AnyEventType(stage, arrayList));
            });
            MyTextView tvOfficeName = helper.getView(R.id.tv_office_name);
            tvOfficeName.setSpecifiedTextsColor(item.getTitle(), searchRegister);
            MyTextView tvOfficeAddress = helper.getView(R.id.tv_office_address);
            tvOfficeAddress.setSpecifiedTextsColor(item.getAddress(), searchRegister);
        }
    }

    /**
     * The export columns as the dialog first shows them.
     */
    private ArrayList<LabelBean> screenExportColumns(int num) {
        // The trailing numbers run from 1 to 16. In this interleaved insertion order, a two-column
        // grid shows 1 to 8 down the left column and 9 to 16 down the right when num is 1 or 3.
        // Any other num drops 登记人 and 拜访人员, which leaves 14 columns.
        ArrayList<LabelBean> listScreen = new ArrayList<>();
        listScreen.add(new LabelBean(1, "车牌/姓名", 1));
        listScreen.add(new LabelBean(0, "审核人", 9));
        listScreen.add(new LabelBean(1, "联系电话", 2));
        if (num == 1 || num == 3) {
            listScreen.add(new LabelBean(0, "登记人", 10));
        }
        listScreen.add(new LabelBean(0, "身份证号", 3));
        listScreen.add(new LabelBean(0, "入场时间", 11));
        listScreen.add(new LabelBean(0, "所属单位", 4));
        listScreen.add(new LabelBean(0, "入场当班人员", 12));
        listScreen.add(new LabelBean(1, "来访地点", 5));
        listScreen.add(new LabelBean(0, "出场时间", 13));
        if (num == 1 || num == 3) {
            listScreen.add(new LabelBean(1, "拜访人员", 6));
        }
        listScreen.add(new LabelBean(0, "出场当班人员", 14));
        listScreen.add(new LabelBean(1, "来访事由", 7));
        listScreen.add(new LabelBean(0, "停留时长", 15));
        listScreen.add(new LabelBean(0, "备注信息", 8));
        listScreen.add(new LabelBean(0, "标记情况", 16));
        return listScreen;
    }

    /**
     * 筛选，导出数据
     *
     * @param mContext
     * @param stage
     */
    public void onScreenExportDataDialog(Context mContext, String stage, int num) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_screen_export_data, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        ArrayList<LabelBean> listScreen = screenExportColumns(num);
        MaxHeightRecyclerView rvRegister = contentView.findViewById(R.id.rv_register);
        MyScreenExportAdapter myScreenExportAdapter = new MyScreenExportAdapter(R.layout.item_screen_export_data, listScreen);
        rvRegister.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvRegister.setAdapter(myScreenExportAdapter);
        // A tap flips the item's code between 0 and 1. Passing the same list to setNewData redraws
        // the ticks.
        myScreenExportAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (listScreen.get(position).getCode() == 0) {
                listScreen.get(position).setCode(1);
            } else {
                listScreen.get(position).setCode(0);
            }
            adapter.setNewData(listScreen);
        });
        contentView.findViewById(R.id.iv_screen_close).setOnClickListener(v -> bottomDialog.dismiss());
        contentView.findViewById(R.id.tv_screen_reset).setOnClickListener(view -> {
            // Reset builds the same list as when the dialog opened, including the optional
            // columns for num 1 or 3.
            listScreen.clear();
            listScreen.addAll(screenExportColumns(num));
            myScreenExportAdapter.setNewData(listScreen);
        });
        // Show sorts listScreen in place by getWeight and posts every column, ticked or not, under
        // stage. An unticked column therefore arrives with code 0, and the list stays sorted if
        // the dialog is reopened on this instance.
        contentView.findViewById(R.id.tv_screen_show).setOnClickListener(view -> {
            bottomDialog.dismiss();
            listScreen.sort(Comparator.comparingInt(LabelBean::getWeight));
            EventBus.getDefault().post(new AnyEventType(stage, listScreen, ""));
        });
        onBottomDialog(contentView);
    }

    /**
     * Static because it needs nothing from the outer instance. The CheckBox is disabled so the
     * user cannot toggle it; its tick is set only from the item's code, with 0 unchecked and any
     * other value checked.
     */
    private static class MyScreenExportAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {
        public MyScreenExportAdapter(int layoutResId, @Nullable List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, LabelBean item) {
            TextView tvScreenCheckbox = holder.getView(R.id.tv_screen_checkbox);
            tvScreenCheckbox.setText(item.getTitle());
            CheckBox hookScreenCheckbox = holder.getView(R.id.hook_screen_checkbox);
            hookScreenCheckbox.setEnabled(false);
            if (item.getCode() == 0) {
                hookScreenCheckbox.setChecked(false);
            } else {
                hookScreenCheckbox.setChecked(true);
            }
        }
    }

    /**
     * 底部弹窗属性
     *
     * @param contentView
     */
    private void onBottomDialog(View contentView) {
        // Precondition: bottomDialog already holds the new Dialog with its content set. Zeroing
        // the decor padding lets the MATCH_PARENT width reach both screen edges. The window then
        // wraps its content height, sits at the bottom and uses BottomDialog_Animation before
        // show() is called.
        Window window = bottomDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * 选择所属单位
     *
     * @param mContext
     * @param list
     * @param stage
     */
    public void onSelectSlideDialog(Context mContext, List<JsonBean> list, String stage) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_select_slide, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        // A one-slot holder for the wheel; the submit lambda reads the wheel's current item at
        // click time.
        WheelView[] wheelView = new WheelView[1];
        wheelView[0] = contentView.findViewById(R.id.wheelView);
        // Tapping the content view itself closes the dialog without posting.
        contentView.setOnClickListener(v -> bottomDialog.dismiss());
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            bottomDialog.dismiss();
            // list must be non-empty. Submit reads list.get at the wheel's index and posts [title,
            // building] under stage.
            int i = wheelView[0].getCurrentItem();
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(list.get(i).getTitle());
            arrayList.add(list.get(i).getBuilding());
            EventBus.getDefault().post(new AnyEventType(stage, arrayList));
        });
        wheelView[0].setAdapter(new ArrayWheelAdapter(list));
        wheelView[0].setCurrentItem(0);
        wheelView[0].setIsOptions(true);
        wheelView[0].setCyclic(false);
        wheelView[0].setTextColorCenter(mContext.getResources().getColor(R.color.color319BD5));
        wheelView[0].setTextSize(18);
        // 0 is the fully transparent ARGB color, the same value onWheelView passes as
        // Color.TRANSPARENT.
        wheelView[0].setDividerColor(0);
        onBottomDialog(contentView);
    }

    /**
     * 选择楼座型号
     *
     * @param mContext
     * @param list
     * @param stage
     */
    public void onSelectLocationDialog(Context mContext, List<LocationBean> list, String stage) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.selector_location_num, null);
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        bottomDialog.setCancelable(true);
        bottomDialog.setContentView(contentView);
        //选项1
        mOptions1Items = list;
        // The caller's list becomes level one. The other three levels are rebuilt from it below,
        // so the entries left by any earlier call are cleared first.
        mOptions2Items.clear();
        mOptions3Items.clear();
        mOptions4Items.clear();
        //选项2
        for (int i = 0; i < list.size(); i++) {//遍历省份
            // For each top item i, every second-level item adds its title to level two. Each
            // third-level item under it adds its title to level three, and each fourth-level item
            // under that adds its title to level four. Example: a top item with one second-level
            // item holding areas "1层" and "2层" gives mOptions2Items.get(0) one entry and
            // mOptions3Items.get(0).get(0) those two titles.
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            ArrayList<ArrayList<ArrayList<String>>> province_room_AreaList = new ArrayList<>();//该省的所有房间列表（第四级）
            for (int c = 0; c < list.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String title = list.get(i).getCity().get(c).getTitle();
                cityList.add(title);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<ArrayList<String>> room_AreaList = new ArrayList<>();//该城市的所有房间列表
                for (int d = 0; d < list.get(i).getCity().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                    String apartment = list.get(i).getCity().get(c).getArea().get(d).getTitle();
                    city_AreaList.add(apartment);//添加该城市所有地区数据
                    ArrayList<String> room_city_city_AreaList = new ArrayList<>();//该地区的所有房间列表
                    for (int z = 0; z < list.get(i).getCity().get(c).getArea().get(d).getApartment().size(); z++) {//该地区所有房间数据
                        String room = list.get(i).getCity().get(c).getArea().get(d).getApartment().get(z).getTitle();
                        room_city_city_AreaList.add(room);//添加房间
                    }
                    room_AreaList.add(room_city_city_AreaList);
                }
                //添加房间数据
                province_room_AreaList.add(room_AreaList);
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            mOptions2Items.add(cityList);//添加该省所有城市数据
            mOptions3Items.add(province_AreaList);//添加该省所有地区数据
            mOptions4Items.add(province_room_AreaList);//添加房间数据
        }
        final WheelView wv_option1 = contentView.findViewById(R.id.options1);
        final WheelView wv_option2 = contentView.findViewById(R.id.options2);
        final WheelView wv_option3 = contentView.findViewById(R.id.options3);
        final WheelView wv_option4 = contentView.findViewById(R.id.options4);
        onWheelView(wv_option1, mContext);
        onWheelView(wv_option2, mContext);
        onWheelView(wv_option3, mContext);
        onWheelView(wv_option4, mContext);
        contentView.findViewById(R.id.btnCancel).setOnClickListener(v -> bottomDialog.dismiss());
        // Submit maps the four wheel positions back into the tree. The guarded lookups read the
        // title lists. path5, path7 and path4 read getUnit, getFloor and getRoom straight from
        // list without guards, so every chosen level must exist.
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            bottomDialog.dismiss();
            int option1 = wv_option1.getCurrentItem();
            int option2 = wv_option2.getCurrentItem();
            int option3 = wv_option3.getCurrentItem();
            int option4 = wv_option4.getCurrentItem();
            String path1 = "";
            String path2 = "";
            String path3 = "";
            String path4 = "";
            String path5 = "";
            String path6 = "";
            String path7 = "";
            String path8 = "";
            if (mOptions1Items.size() > 0) {
                path1 = mOptions1Items.get(option1).getPickerViewText();
                path6 = mOptions1Items.get(option1).getBuilding();
            }
            path5 = list.get(option1).getCity().get(option2).getUnit();
            if (mOptions2Items.size() > 0 && mOptions2Items.get(option1).size() > 0) {
                path2 = mOptions2Items.get(option1).get(option2);
            }
            path7 = list.get(option1).getCity().get(option2).getArea().get(option3).getFloor();
            path4 = list.get(option1).getCity().get(option2).getArea().get(option3).getApartment().get(option4).getRoom();
            if (mOptions2Items.size() > 0 && mOptions3Items.get(option1).size() > 0 && mOptions3Items.get(option1).get(option2).size() > 0) {
                path3 = mOptions3Items.get(option1).get(option2).get(option3);
            }
            if (mOptions2Items.size() > 0 && mOptions3Items.get(option1).size() > 0 && mOptions3Items.get(option1).get(option2).size() > 0
                    && mOptions4Items.get(option1).get(option2).get(option3).size() > 0) {
                path8 = mOptions4Items.get(option1).get(option2).get(option3).get(option4);
            }
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(path1);
            arrayList.add(path2);
            // Joins the third-level and fourth-level titles after removing the first 层 and the
            // first 户, so "3层" with "02户" gives "302". The posted list is [top text, second title,
            // joined number, building, unit, floor, room], in that order.
            arrayList.add(path3.replaceFirst("层", "") + path8.replaceFirst("户", ""));
            arrayList.add(path6);
            arrayList.add(path5);
            arrayList.add(path7);
            arrayList.add(path4);
            EventBus.getDefault().post(new AnyEventType(stage, arrayList));
        });
        //选项1
        wv_option1.setAdapter(new ArrayWheelAdapter(mOptions1Items));//设置显示数据
        // The initial fill shows the first branch at every level. This needs a non-empty list
        // whose first item has a second-level item containing at least one third-level item. Later
        // wheel moves refill the lower wheels through the listeners below.
        wv_option1.setCurrentItem(0);//初始化时显示的数据
        //选项2
        if (mOptions2Items != null) {
            wv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items.get(0)));
        }
        wv_option2.setCurrentItem(wv_option2.getCurrentItem());
        //选项3
        if (mOptions3Items != null) {
            wv_option3.setAdapter(new ArrayWheelAdapter(mOptions3Items.get(0).get(0)));
        }
        wv_option3.setCurrentItem(wv_option3.getCurrentItem());
        if (mOptions4Items != null) {
            wv_option4.setAdapter(new ArrayWheelAdapter(mOptions4Items.get(0).get(0).get(0)));
        }
        wv_option4.setCurrentItem(wv_option4.getCurrentItem());
        wv_option1.setIsOptions(true);
        wv_option2.setIsOptions(true);
        wv_option3.setIsOptions(true);
        wv_option4.setIsOptions(true);
        if (this.mOptions2Items == null) {
            wv_option2.setVisibility(View.GONE);
        } else {
            wv_option2.setVisibility(View.VISIBLE);
        }
        if (this.mOptions3Items == null) {
            wv_option3.setVisibility(View.GONE);
        } else {
            wv_option3.setVisibility(View.VISIBLE);
        }

        if (this.mOptions4Items == null) {
            wv_option4.setVisibility(View.GONE);
        } else {
            wv_option4.setVisibility(View.VISIBLE);
        }
        //选项1
        wheelListener_option1 = index -> {
            // Wheel 1 changed: wheel 2 is refilled with the second-level titles at the new index
            // and set to option2, which is 0 while isRestoreItem is true. The handler then runs
            // wheelListener_option2 so wheels 3 and 4 follow.
            if (mOptions2Items == null) {
                if (optionsSelectChangeListener != null) {
                    optionsSelectChangeListener.onOptionsSelectChanged(wv_option1.getCurrentItem(), 0, 0);
                }
            } else {
                int option2 = 0;
                if (!isRestoreItem) {
                    option2 = wv_option2.getCurrentItem();
                    // Clamp example: with 3 entries at the new index, a kept position of 5 becomes
                    // 2.
                    if (option2 >= mOptions2Items.get(index).size() - 1) {
                        option2 = mOptions2Items.get(index).size() - 1;
                    }
                }
                wv_option2.setAdapter(new ArrayWheelAdapter(mOptions2Items.get(index)));
                wv_option2.setCurrentItem(option2);
                if (mOptions3Items != null) {
                    wheelListener_option2.onItemSelected(option2);
                } else {
                    if (optionsSelectChangeListener != null) {
                        optionsSelectChangeListener.onOptionsSelectChanged(index, option2, 0);
                    }
                }
            }

        };
        //选项2
        wheelListener_option2 = index -> {
            // Wheel 2 changed: both indexes are clamped to their lists. Wheel 3 is then refilled
            // with the third-level titles under the current wheel 1 item and this index, and the
            // cascade continues into wheelListener_option3.
            if (mOptions3Items != null) {
                int option1 = wv_option1.getCurrentItem();
                if (option1 >= mOptions3Items.size() - 1) {
                    option1 = mOptions3Items.size() - 1;
                }
                if (index >= mOptions2Items.get(option1).size() - 1) {
                    index = mOptions2Items.get(option1).size() - 1;
                }
                int option3 = 0;
                if (!isRestoreItem) {
                    if (wv_option3.getCurrentItem() >= mOptions3Items.get(option1).get(index).size() - 1) {
                        option3 = mOptions3Items.get(option1).get(index).size() - 1;
                    } else {
                        option3 = wv_option3.getCurrentItem();
                    }
                }
                wv_option3.setAdapter(new ArrayWheelAdapter(mOptions3Items.get(wv_option1.getCurrentItem()).get(index)));
                wv_option3.setCurrentItem(option3);
                if (mOptions3Items != null) {
                    wheelListener_option3.onItemSelected(option1);
                } else {
                    if (optionsSelectChangeListener != null) {
                        optionsSelectChangeListener.onOptionsSelectChanged(wv_option1.getCurrentItem(), index, option3);
                    }
                }
            } else {
                if (optionsSelectChangeListener != null) {
                    optionsSelectChangeListener.onOptionsSelectChanged(wv_option1.getCurrentItem(), index, 0);
                }
            }

        };
        //选项3
        wheelListener_option3 = index -> {
            // Wheel 3 changed: wheel 4 is refilled with the fourth-level titles under the current
            // positions of wheels 1, 2 and 3. It is then set to option4, which is 0 while
            // isRestoreItem is true.
            if (mOptions4Items != null) {
                int option2 = wv_option2.getCurrentItem();
                if (option2 >= mOptions4Items.size() - 1) {
                    option2 = mOptions4Items.size() - 1;
                }
                if (index >= mOptions3Items.get(option2).size() - 1) {
                    index = mOptions3Items.get(option2).size() - 1;
                }
                int option4 = 0;
                if (!isRestoreItem) {
                    if (wv_option4.getCurrentItem() >= mOptions4Items.get(option2).get(index).size() - 1) {
                        option4 = mOptions4Items.get(option2).get(index).size() - 1;
                    } else {
                        option4 = wv_option4.getCurrentItem();
                    }
                }
                wv_option4.setAdapter(new ArrayWheelAdapter(mOptions4Items.get(wv_option1.getCurrentItem()).get(wv_option2.getCurrentItem()).get(wv_option3.getCurrentItem())));
                wv_option4.setCurrentItem(option4);
                if (optionsSelectChangeListener != null) {
                    optionsSelectChangeListener.onOptionsSelectChanged(wv_option2.getCurrentItem(), wv_option3.getCurrentItem(), option4, 0);
                }
            } else {
                if (optionsSelectChangeListener != null) {
                    optionsSelectChangeListener.onOptionsSelectChanged(wv_option2.getCurrentItem(), wv_option3.getCurrentItem(), index, 0);
                }
            }

        };
        //添加联动监听
        if (mOptions1Items != null && linkage) {
            // Only wheels 1 to 3 get cascading listeners. Wheel 4 gets a listener only when
            // optionsSelectChangeListener is set.
            wv_option1.setOnItemSelectedListener(wheelListener_option1);
        }
        if (mOptions2Items != null && linkage) {
            wv_option2.setOnItemSelectedListener(wheelListener_option2);
        }
        // Wheel 3 refills wheel 4; with optionsSelectChangeListener set, wheels 3 and 4 report to
        // it instead.
        if (mOptions3Items != null && linkage) {
            wv_option3.setOnItemSelectedListener(wheelListener_option3);
            if (optionsSelectChangeListener != null) {
                wv_option3.setOnItemSelectedListener(index -> {
                    if (optionsSelectChangeListener != null) {
                        optionsSelectChangeListener.onOptionsSelectChanged(wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), index, wv_option3.getCurrentItem());
                    }
                });
            }
        }
        if (mOptions4Items != null && linkage) {
            if (optionsSelectChangeListener != null) {
                wv_option4.setOnItemSelectedListener(index -> {
                    optionsSelectChangeListener.onOptionsSelectChanged(wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), wv_option3.getCurrentItem(), index);
                });
            }
        }
        onBottomDialog(contentView);
    }

    /**
     * 滚轮属性
     *
     * @param wv_option
     * @param mContext
     */
    private void onWheelView(WheelView wv_option, Context mContext) {
        //设置默认选中项
        wv_option.setCurrentItem(0);
        // Shared styling for all four location wheels; onSelectSlideDialog repeats the same
        // settings inline.
        wv_option.setIsOptions(true);
        // 设置为不循环滚动
        wv_option.setCyclic(false);
        // 设置选中项文字颜色
        wv_option.setTextColorCenter(mContext.getResources().getColor(R.color.color319BD5));
        // 设置文字大小
        wv_option.setTextSize(18);
        //设置分割线颜色（设置颜色为透明）
        wv_option.setDividerColor(Color.TRANSPARENT);
    }

    /**
     * 标记情况标签库
     */
    private class MyReleaseLabelAdapter extends BaseItemDraggableAdapter<LabelBean, BaseViewHolder> {
        public MyReleaseLabelAdapter(int layoutResId, @Nullable List<LabelBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, LabelBean item) {
            TextView tvName = holder.getView(R.id.tv_name);
            // code 1 draws the label with the 5FC290 color and frame, and any other code draws it
            // grey. mContext here resolves to the base adapter's own context field, since the
            // outer class declares none.
            if (item.getCode() == 1) {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color5FC290));
                tvName.setBackgroundResource(R.drawable.button_frame_5fc290);
            } else {
                tvName.setTextColor(mContext.getResources().getColor(R.color.color999));
                tvName.setBackgroundResource(R.drawable.button_gray_five_button);
            }
            tvName.setText(item.getTitle());
        }
    }

    /**
     * 离岗上岗适配器
     */
    private class MyUpAndOffDutyAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
        public MyUpAndOffDutyAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @SuppressLint("ResourceType")
        @Override
        protected void convert(BaseViewHolder holder, String item) {
            // The icon follows the option text. The row matching post gets the bddae9 background,
            // so the state already in effect stands out.
            LinearLayout llDuty = holder.getView(R.id.ll_duty);
            TextView tvDutyName = holder.getView(R.id.tv_duty_name);
            tvDutyName.setText(item);
            ImageView ivDuty = holder.getView(R.id.iv_duty);
            if (item.equals("上岗")) {
                Glide.with(mContext).load(R.drawable.icon_up_duty).into(ivDuty);
            } else {
                Glide.with(mContext).load(R.drawable.icon_off_duty).into(ivDuty);
            }
            if (item.equals(post)) {
                llDuty.setBackgroundResource(R.drawable.button_bddae9_five_button);
            } else {
                llDuty.setBackgroundResource(R.drawable.button_white_five_button);
            }
        }
    }

    /**
     * 来访事由适配器
     */
    private class MyVisitorRegistrationAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
        public MyVisitorRegistrationAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            // A text-only row; each dialog's item click listener supplies the behavior.
            // MyRegisterTargetAdapter and MyVisitTimeAdapter draw rows the same way.
            TextView tvName = holder.getView(R.id.tv_name);
            tvName.setText(item);
        }
    }

    /**
     * 登记对象
     */
    private class MyRegisterTargetAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
        public MyRegisterTargetAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            TextView tvName = holder.getView(R.id.tv_name);
            tvName.setText(item);
        }
    }

    /**
     * 访客来访时间
     */
    private class MyVisitTimeAdapter extends BaseItemDraggableAdapter<String, BaseViewHolder> {
        public MyVisitTimeAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            TextView tvName = holder.getView(R.id.tv_name);
            tvName.setText(item);
        }
    }

    /**
     * 可选绑定关系列表
     */
    private class MyBindingRelationAdapter extends BaseItemDraggableAdapter<BindingSelectionBean, BaseViewHolder> {
        public MyBindingRelationAdapter(int layoutResId, @Nullable List<BindingSelectionBean> data) {
            super(layoutResId, data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder holder, BindingSelectionBean item) {
            // Shared by both binding dialogs. With no head URL, the placeholder is icon_community
            // for "登记范围" and icon_set_head_portrait otherwise. The tick reads arrayBinding for
            // "登记范围" and arrayListSelected otherwise, so headUrlState must match the dialog that
            // is open.
            ImageView hookRelation = holder.getView(R.id.hook_relation);
            CircleImageView tvRelationHeadPortrait = holder.getView(R.id.tv_relation_head_portrait);
            TextView tvRelationName = holder.getView(R.id.tv_relation_name);
            tvRelationName.setText(item.getName());
            if (TextUtils.isEmpty(item.getHeadUrl())) {
                if (headUrlState.equals("登记范围")) {
                    Glide.with(mContext).load(R.drawable.icon_community).into(tvRelationHeadPortrait);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_set_head_portrait).into(tvRelationHeadPortrait);
                }
            } else {
                Glide.with(mContext).load(item.getHeadUrl()).into(tvRelationHeadPortrait);
            }
            if (headUrlState.equals("登记范围")) {
                if (arrayBinding.contains(item)) {
                    Glide.with(mContext).load(R.drawable.icon_selected_on).into(hookRelation);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_selected_not).into(hookRelation);
                }
            } else {
                if (arrayListSelected.contains(item)) {
                    Glide.with(mContext).load(R.drawable.icon_selected_on).into(hookRelation);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_selected_not).into(hookRelation);
                }
            }
        }
    }

    /**
     * 已选绑定关系头像
     */
    private class MyRelationSelectedAdapter extends BaseItemDraggableAdapter<BindingSelectionBean, BaseViewHolder> {
        public MyRelationSelectedAdapter(int layoutResId, @Nullable List<BindingSelectionBean> data) {
            super(layoutResId, data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(BaseViewHolder holder, BindingSelectionBean item) {
            // Shows the avatar only, using the same placeholder rule as MyBindingRelationAdapter.
            CircleImageView tvRelationHeadPortrait = holder.getView(R.id.tv_relation_head_portrait);
            if (TextUtils.isEmpty(item.getHeadUrl())) {
                if (headUrlState.equals("登记范围")) {
                    Glide.with(mContext).load(R.drawable.icon_community).into(tvRelationHeadPortrait);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_set_head_portrait).into(tvRelationHeadPortrait);
                }
            } else {
                Glide.with(mContext).load(item.getHeadUrl()).into(tvRelationHeadPortrait);
            }
        }
    }

    private class MyAdapter extends BaseItemDraggableAdapter<GateBean.DataBean.GateListBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<GateBean.DataBean.GateListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, GateBean.DataBean.GateListBean item) {
            // Each row shows a gate's name, its registration window built from four integers, and
            // its visitor type.
            TextView tvGateSentryName = holder.getView(R.id.tv_gate_sentry_name);
            tvGateSentryName.setText(item.getName());
            TextView tvGateSentryTime = holder.getView(R.id.tv_gate_sentry_time);
            // An hour is padded only when it is 0; minutes always get two digits. 8 and 5 show "8:05".
            String startHour = item.getRegisteBeginHour() + "";
            if (startHour.equals("0")) {
                startHour = "00";
            }
            String startMin = item.getRegisteBeginMinute() + "";
            if (startMin.length() == 1) {
                startMin = "0" + startMin;
            }
            if (startMin.equals("0")) {
                startMin = "00";
            }
            String endHour = item.getRegisteEndHour() + "";
            if (endHour.equals("0")) {
                endHour = "00";
            }
            String endMin = item.getRegisteEndMinute() + "";
            if (endMin.length() == 1) {
                endMin = "0" + endMin;
            }
            if (endMin.equals("0")) {
                endMin = "00";
            }
            tvGateSentryTime.setText("登记入场：" + startHour + ":" + startMin + "-" + endHour + ":" + endMin);
            TextView tvGateSentryType = holder.getView(R.id.tv_gate_sentry_type);
            // Type 1 shows pedestrians only, type 2 shows vehicles only, and any other value shows
            // both.
            if (item.getRegisteType() == 1) {
                tvGateSentryType.setText("仅限行人");
            } else if (item.getRegisteType() == 2) {
                tvGateSentryType.setText("仅限车辆");
            } else {
                tvGateSentryType.setText("行人+车辆");
            }
        }
    }
}
