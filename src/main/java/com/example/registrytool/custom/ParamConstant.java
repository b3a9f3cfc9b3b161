package com.example.registrytool.custom;

import android.app.Activity;

import com.example.registrytool.bean.GateBean;
import com.example.registrytool.bean.GateBluetoothBean;
import com.example.registrytool.bean.OssServiceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * State shared between screens for the life of the process. The strings are compared with equals,
 * so each starts non-null.
 */
public class ParamConstant {

    /** Every activity created, so that BaseActivity.exit() can finish them all. */
    public static Set<Activity> hashSet = new HashSet<>();

    /** The home tab on show: "登记" or "我的"; each tab reloads on resume only while it is shown. */
    public static String FragmentView = "登记";

    /** "连接中" while a timed Bluetooth connection attempt runs, "连接完成" otherwise. */
    public static String BLUETOOTH = "连接完成";

    /** "首次" makes the home screen load the gate's Bluetooth devices once, then "完成". */
    public static String isPostBluetooth = "首次";

    /** Entrance barrier: "蓝牙连接" or "蓝牙断开". */
    public static String isPostBluetoothA = "蓝牙断开";

    /** Exit barrier: "蓝牙连接" or "蓝牙断开". */
    public static String isPostBluetoothB = "蓝牙断开";

    /** "已创建" once a building was created; the preset screen shows it. */
    public static String building = "";

    /** "已创建" once a gate was created; the preset screen shows it. */
    public static String Quick = "";

    /** "创建" while the gates were opened from the preset screen; a new gate then skips its QR code. */
    public static String QuickB = "";

    /** Id of the registration the detail screens show. */
    public static String RegisterID = "";

    /** Picture URLs for the photo viewer, and the one it opens at. */
    public static List<String> arrayListAll = new ArrayList<>();
    public static int pictureSubscript;

    /** Device slots of the gate being added or edited. */
    public static List<GateBluetoothBean> arrayListBluetooth = new ArrayList<>();

    /** The gate handed from the gate list to its edit screen. */
    public static GateBean.DataBean.GateListBean gateListBean;

    /** When the upload credentials were last fetched, in ms; 0 until then. */
    public static long currentTime;

    /** Uploader built from the latest credentials. */
    public static OssServiceUtil ossServiceUtil;
}
