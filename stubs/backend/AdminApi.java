// Local replacement of the app's backend: its admin/… endpoints, data kept in memory (see RegistryServer).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The {@code admin/…} endpoints of the local backend replacement (see {@link RegistryServer}),
 * written from the app's calls: accounts, tokens, districts with their rule switches, buildings,
 * gates, staff, residents, reasons and registrations, all in memory and changed only by the
 * requests it takes. Residents and barrier devices come from outside the app: residents apply
 * through the WeChat mini program and devices are registered by their vendor, each by a call of
 * its own ({@link #outside}).
 */
final class AdminApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // States of a registration; the app's lists show 0 (awaiting release) and 2 (awaiting approval).
    private static final int WAITING = 0, RELEASED = 1, APPROVAL = 2, REBUTTED = 3, EXPIRED = 4, CORRECTED = 5;
    // Endpoints of the settings screens, open to the district's administrators (type 3) only.
    private static final Set<String> ADMIN_ONLY = Set.of("districtInfoUpdate", "districtInfoDelete",
            "buildingAdd", "buildingUpdate", "buildingDelete", "gateAdd", "gateUpdate", "gateDelete",
            "gateAndBuildingAdd", "adminUserUpdate", "adminUserVerify", "adminUserDelete",
            "updateFastOpenSwitch", "reasonAdd", "reasonDelete", "districtReasonsUpdate",
            "visitorRegistryManage", "userRegistryManage", "carRestSet", "districtMaxCarSet",
            "userMaxMonthSet", "carMaxMonthSet", "autoReleaseSwitchSet");

    private final Function<String, String> imageUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> districts = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> buildings = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> gates = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> reasons = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> registries = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> residents = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> devices = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JSONObject> versions = new ArrayList<>();
    private int lastId;

    /** @param imageUrl the full address of an uploaded object, from the name the app sends */
    AdminApi(Function<String, String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Answers {@code admin/<name>} with the envelope {code, msg, data}. */
    JSONObject handle(String name, Map<String, String> p, String token) {
        if (name.equals("Login") || name.equals("LoginPhone")) {
            return login(p, name.equals("LoginPhone"));
        }
        if (name.equals("appVersionAdd")) {
            return appVersionAdd(p);
        }
        Integer accountId = tokens.get(token == null ? "" : token);
        JSONObject me = accountId == null ? null : accounts.get(accountId);
        if (me == null) {
            return reply(501, "登录已失效，请重新登录", null);
        }
        // Removal from the district (601) or its disbanding (602) is told once, at the next request.
        int notice = me.getIntValue("noticeCode");
        if (notice != 0) {
            me.put("noticeCode", 0);
            return reply(notice, me.getString("noticeName"), null);
        }
        switch (name) {
            case "getAdminInfo":
                return reply(0, "获取成功", loginData(me, token));
            case "sendMsg":
                return sendMsg(s(p, "phone"));
            case "districtInfoAdd":
                return districtInfoAdd(me, p, token);
            case "districtList":
                return districtList(p);
            case "adminUserAddVerify":
                return join(me, p, token);
            case "adminUserDeleteVerify":
                return cancelJoin(me);
            case "adminUnRegistry":
                return unRegistry(me);
            case "adminUserUpdateHeadImg":
                me.put("headUrl", image(s(p, "imageName")));
                return ok("头像修改成功");
            case "checkUpdate":
                return checkUpdate(p);
        }
        JSONObject d = districts.get(me.getIntValue("districtId"));
        if (d == null || !"1".equals(me.getString("status"))) {
            return reply(1, "请先加入小区", null);
        }
        int type = me.getIntValue("type");
        if (ADMIN_ONLY.contains(name) && type != 3
                || name.startsWith("districtUser") && !name.equals("districtUserList") && (type == 1 || type == 5)
                || name.equals("registryRelease") && type != 1 && type != 3 && type != 5
                || name.equals("ExamRegistryPass") && (type == 1 || type == 5)) {
            return reply(1, "您无权操作", null);
        }
        return districtCall(name, p, me, d);
    }

    private JSONObject districtCall(String name, Map<String, String> p, JSONObject me, JSONObject d) {
        switch (name) {
            // duty and gates
            case "gateList":
                return list("gateList", in(gates, d), this::gateRow);
            case "adminChangeGate": {
                JSONObject gate = find(gates, d, p);
                if (gate == null) return reply(1, "门岗不存在", null);
                me.put("gateId", gate.get("id"));
                JSONObject admin = new JSONObject(true);
                admin.put("gateId", gate.get("id"));
                admin.put("gateName", gate.get("name"));
                return reply(0, "切换成功", data("admin", admin));
            }
            case "adminChangeStatus": {
                me.put("isPost", i(s(p, "isPost")) == 1 ? 1 : 0);
                JSONObject admin = new JSONObject(true);
                admin.put("isPost", me.get("isPost"));
                return reply(0, me.getIntValue("isPost") == 1 ? "已上岗" : "已离岗", data("admin", admin));
            }
            case "districtMaxCarCheck": {
                JSONObject data = new JSONObject(true);
                data.put("currentCar", in(registries, d, r -> state(r) == RELEASED && r.getIntValue("userType") == 1
                        && r.getString("outTime").isEmpty()).size());
                data.put("maxCar", d.get("maxCar"));
                return reply(0, "获取成功", data);
            }
            case "blueToothList":
                return list("blueToothList", in(devices, d), this::deviceRow);
            case "gateAdd": {
                JSONObject gate = record(gates, d);
                gateFields(gate, p);
                return reply(0, "添加成功", data("base64", qrCode(gate)));
            }
            case "gateUpdate":
                return update(gates, d, p, "门岗", this::gateFields);
            case "gateDelete":
                return delete(gates, d, p, "门岗");
            case "gateQRCode": {
                JSONObject gate = find(gates, d, p);
                if (gate == null) return reply(1, "门岗不存在", null);
                return reply(0, "获取成功", data("base64", qrCode(gate)));
            }
            case "gateAndBuildingAdd":
                return gateAndBuildingAdd(me, d);
            // buildings (or persons, or companies, by district type)
            case "buildingList":
                return list("buildingList", in(buildings, d), this::buildingRow);
            case "buildingAdd": {
                if (s(p, "name").isEmpty()) return reply(1, "请填写名称", null);
                buildingFields(record(buildings, d), p);
                return ok("添加成功");
            }
            case "buildingUpdate":
                return update(buildings, d, p, "楼座", this::buildingFields);
            case "buildingDelete":
                return delete(buildings, d, p, "楼座");
            // staff
            case "adminUserList":
                return list("adminUserList", members(d, m -> true), this::memberRow);
            case "adminUserUpdate": {
                JSONObject member = member(d, p);
                if (member == null) return reply(1, "员工不存在", null);
                if (soleAdmin(member, d) && i(s(p, "type")) != 3) return reply(1, "您是该小区唯一管理员，无法修改职务", null);
                member.put("name", s(p, "name"));
                member.put("mobile", s(p, "mobile"));
                member.put("type", i(s(p, "type")));
                return ok("修改成功");
            }
            case "adminUserVerify": {
                JSONObject member = member(d, p);
                if (member == null || !"0".equals(member.getString("status"))) return reply(1, "该申请已处理", null);
                boolean pass = s(p, "status").equals("1");
                member.put("status", pass ? "1" : "2");
                member.put("reason", pass ? "" : s(p, "reason"));
                if (pass) member.put("type", i(s(p, "type")));
                return ok(pass ? "已通过" : "已拒绝");
            }
            case "adminUserDelete": {
                JSONObject member = member(d, p);
                if (member == null) return reply(1, "员工不存在", null);
                if (soleAdmin(member, d)) return reply(1, "您是该小区唯一管理员，无法删除", null);
                leave(member, 601, d.getString("name"));
                return ok("删除成功");
            }
            // residents
            case "districtUserList":
                return list("districtUserList", in(residents, d), x -> x);
            case "districtUserUpdate": {
                JSONObject user = find(residents, d, p);
                if (user == null) return reply(1, "住户不存在", null);
                JSONObject building = find(buildings, d, s(p, "building"));
                String address = building == null ? null : address(d, building, i(s(p, "unit")), i(s(p, "floor")), i(s(p, "room")));
                if (address == null) return reply(1, "住址不存在", null);
                for (String key : Arrays.asList("name", "mobile", "type")) user.put(key, s(p, key));
                for (String key : Arrays.asList("building", "unit", "floor", "room")) user.put(key, i(s(p, key)));
                user.put("address", address);
                return ok("修改成功");
            }
            case "districtUserVerify": {
                JSONObject user = find(residents, d, p);
                if (user == null || user.getIntValue("status") != 0) return reply(1, "该申请已处理", null);
                user.put("status", s(p, "status").equals("1") ? 1 : 2);
                user.put("reason", s(p, "reason"));
                return ok("审核成功");
            }
            case "districtUserDelete":
                return delete(residents, d, p, "住户");
            // the district and its rules
            case "districtInfoUpdate": {
                for (String key : Arrays.asList("name", "address", "latitude", "longitude", "mobile", "notice", "province")) {
                    if (p.containsKey(key)) d.put(key, s(p, key));
                }
                if (p.containsKey("coverUrl")) d.put("coverUrl", image(s(p, "coverUrl")));
                return ok("修改成功");
            }
            case "districtInfoDelete": {
                int id = d.getIntValue("id");
                for (JSONObject member : members(d, m -> true)) leave(member, 602, d.getString("name"));
                districts.remove(id);
                for (Map<Integer, JSONObject> table : Arrays.asList(buildings, gates, reasons, registries, residents, devices)) {
                    table.values().removeIf(x -> x.getIntValue("districtId") == id);
                }
                return ok("小区已解散");
            }
            case "updateFastOpenSwitch":
                d.put(s(p, "type").equals("out") ? "fastOpenSwitchOut" : "fastOpenSwitchIn", s(p, "state").equals("1") ? "1" : "0");
                return ok("修改成功");
            case "reasonList":
                return list("reasonList", in(reasons, d), x -> x);
            case "reasonAdd": {
                String reason = s(p, "reason");
                if (reason.isEmpty()) return reply(1, "请填写事由", null);
                if (!in(reasons, d, r -> r.getString("reason").equals(reason)).isEmpty()) return reply(1, "该登记事由已存在", null);
                JSONObject r = record(reasons, d);
                r.put("reason", reason);
                r.put("isOpen", 0);
                r.put("type", 1);
                return ok("添加成功");
            }
            case "reasonDelete":
                return delete(reasons, d, p, "事由");
            case "districtReasonsUpdate": {
                Set<Integer> open = Arrays.stream(s(p, "ids").split(",")).map(AdminApi::i).collect(Collectors.toSet());
                for (JSONObject r : in(reasons, d)) r.put("isOpen", open.contains(r.getIntValue("id")) ? 1 : 0);
                copy(d, p, "userSwitch", "addressSwitch", "reasonSwitch", "idNumberSwitch", "departmentSwitch", "remarkSwitch");
                return ok("保存成功");
            }
            case "visitorRegistryManage":
                copy(d, p, "manualReview", "conditons", "noReviewTime");
                return ok("保存成功");
            case "userRegistryManage":
                d.put("manualReviewUser", s(p, "manualReview"));
                d.put("conditionsUser", s(p, "conditons"));
                d.put("noReviewTimeUser", s(p, "noReviewTime"));
                copy(d, p, "nightScene", "conditionsNightScene");
                return ok("保存成功");
            case "carRestSet":
                if (i(s(p, "carRestSms")) == 1 && d.getIntValue("vipFlag") == 0) return reply(1, "短信提醒仅对VIP小区开放", null);
                copy(d, p, "carRestSwitch", "carRestTime", "carRestFlag", "carRestSms");
                return ok("设置成功");
            case "districtMaxCarSet":
                d.put("maxCar", i(s(p, "maxCar")));
                return ok("设置成功");
            case "userMaxMonthSet":
                d.put("userMaxMonth", i(s(p, "maxUser")));
                return ok("设置成功");
            case "carMaxMonthSet":
                d.put("carMaxMonth", i(s(p, "maxCar")));
                return ok("设置成功");
            case "autoReleaseSwitchSet":
                copy(d, p, "autoReleaseSwitch", "autoReleaseSwitchFirst", "autoReleaseSwitchTag",
                        "autoReleaseSwitchMan", "autoReleaseSwitchManFirst", "autoReleaseSwitchManTag");
                return ok("设置成功");
            default:
                return registryCall(name, p, me, d);
        }
    }

    private JSONObject registryCall(String name, Map<String, String> p, JSONObject me, JSONObject d) {
        switch (name) {
            case "registryList":
                return list("registryList", in(registries, d, r -> state(r) == WAITING || state(r) == APPROVAL), this::row);
            case "rebutRegistryList":
                return list("rebutRegistryList", in(registries, d, r -> state(r) == REBUTTED), this::row);
            case "releaseList": {
                int days = i(s(p, "type"));
                LocalDateTime since = LocalDateTime.now().minusDays(days);
                return list("releaseList", in(registries, d, r -> state(r) == RELEASED
                        && (days <= 0 || LocalDateTime.parse(r.getString("releaseTime"), TIME).isAfter(since))), this::row);
            }
            case "releaseListMore": {
                JSONObject r = find(registries, d, p);
                if (r == null) return reply(1, "登记不存在", null);
                return list("releaseList", in(registries, d, o -> state(o) == RELEASED && samePerson(o, r)), this::row);
            }
            case "searchList":
                return list("unionList", in(registries, d, r -> state(r) == WAITING || state(r) == APPROVAL || state(r) == RELEASED), r -> {
                    JSONObject row = row(r);
                    row.put("flag", state(r) == RELEASED ? 2 : 1);
                    return row;
                });
            case "releaseDetail": {
                JSONObject r = find(registries, d, p);
                if (r == null) return reply(1, "登记不存在", null);
                return reply(0, "获取成功", data("releaseDetail", row(r)));
            }
            case "registryAdd":
                return registryAdd(p, me.getString("name"), 2, d);
            case "ExamRegistryPass":
                return change(find(registries, d, p), APPROVAL, APPROVAL, WAITING, "examName", null, me, "审核通过");
            case "registryRelease":
                return change(find(registries, d, p), WAITING, WAITING, RELEASED, "releaseName", "releaseTime", me, "放行成功");
            case "registryRebut":
                return change(find(registries, d, p), WAITING, APPROVAL, REBUTTED, "releaseName", "releaseTime", me, "已驳回");
            case "registryReError":
                return change(find(registries, d, p), WAITING, APPROVAL, CORRECTED, null, null, me, "纠错成功");
            case "registryExpired": {
                for (String id : s(p, "ids").split(",")) {
                    JSONObject r = registries.get(i(id));
                    if (r != null && r.getIntValue("districtId") == d.getIntValue("id") && state(r) != RELEASED) {
                        r.put("status", EXPIRED);
                    }
                }
                return ok("操作成功");
            }
            case "registryOut": {
                JSONObject r = find(registries, d, p);
                if (r == null || state(r) != RELEASED || !r.getString("outTime").isEmpty()) return reply(1, "该访客已离开或未放行", null);
                r.put("outName", me.get("name"));
                r.put("outTime", now());
                return ok("操作成功");
            }
            case "registryTag": {
                JSONObject r = find(registries, d, p);
                if (r == null) return reply(1, "登记不存在", null);
                if (s(p, "content").isEmpty()) return reply(1, "请先进行标记", null);
                r.put("tag", s(p, "content"));
                r.put("images", Arrays.stream(s(p, "images").split(",")).filter(x -> !x.isEmpty())
                        .map(this::image).filter(x -> !x.isEmpty()).collect(Collectors.joining(",")));
                r.put("isLimit", s(p, "isLimit"));
                return ok("标记成功");
            }
            default:
                return reply(404, "接口不存在：admin/" + name, null);
        }
    }

    // ---- accounts, login and districts ----

    private JSONObject login(Map<String, String> p, boolean byPhone) {
        String key = byPhone ? "phone" : "openId";
        String value = s(p, key);
        if (value.isEmpty() || byPhone && s(p, "password").isEmpty()) {
            return reply(1, byPhone ? "请填写手机号和密码" : "微信授权失败", null);
        }
        JSONObject me = accounts.values().stream().filter(a -> value.equals(a.getString(key))).findFirst().orElse(null);
        if (me == null) {
            me = record(accounts, null);
            me.put(key, value);
            me.put("password", s(p, "password"));
            me.put("name", byPhone ? "" : s(p, "nickName"));
            me.put("mobile", byPhone ? value : "");
            me.put("headUrl", byPhone ? "" : image(s(p, "headUrl")));
            leave(me, 0, "");
        } else if (byPhone && !me.getString("password").equals(s(p, "password"))) {
            return reply(1, "密码错误", null);
        }
        String token = token();
        tokens.put(token, me.getIntValue("id"));
        return reply(0, "登录成功", loginData(me, token));
    }

    private JSONObject loginData(JSONObject me, String token) {
        JSONObject d = districts.get(me.getIntValue("districtId"));
        JSONObject gate = gates.get(me.getIntValue("gateId"));
        JSONObject admin = new JSONObject(true);
        for (String key : Arrays.asList("id", "name", "mobile", "headUrl", "type", "status", "reason", "isPost")) {
            admin.put(key, me.get(key));
        }
        admin.put("token", token);
        admin.put("districtId", d == null ? 0 : d.get("id"));
        admin.put("districtName", d == null ? "" : d.get("name"));
        admin.put("gateId", gate == null ? 0 : gate.get("id"));
        admin.put("gateName", gate == null ? "" : gate.get("name"));
        JSONObject data = data("admin", admin);
        data.put("districtDetail", d == null ? newDistrict() : d);
        data.put("toVerifyAdmin", d == null ? "0" : members(d, m -> "0".equals(m.getString("status"))).size() + "");
        data.put("toVerifyUser", d == null ? "0" : in(residents, d, u -> u.getIntValue("status") == 0).size() + "");
        return data;
    }

    /** Makes a code for the phone; with no SMS service here, the reply carries it. */
    private JSONObject sendMsg(String phone) {
        if (!phone.matches("1\\d{10}")) return reply(1, "请填写正确的手机号", null);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return ok("验证码为" + code);
    }

    private JSONObject districtInfoAdd(JSONObject me, Map<String, String> p, String token) {
        String code = smsCodes.get(s(p, "adminMobile"));
        if (code == null || !code.equals(s(p, "vCode"))) return reply(1, "验证码错误", null);
        if (s(p, "name").isEmpty()) return reply(1, "请填写名称", null);
        smsCodes.remove(s(p, "adminMobile"));
        JSONObject d = newDistrict();
        d.put("id", ++lastId);
        districts.put(d.getIntValue("id"), d);
        d.put("type", i(s(p, "type")));
        for (String key : Arrays.asList("name", "address", "mobile", "longitude", "latitude", "notice", "province")) {
            d.put(key, s(p, key));
        }
        d.put("coverUrl", image(s(p, "coverUrl")));
        leave(me, 0, "");
        me.put("name", s(p, "adminName"));
        me.put("mobile", s(p, "adminMobile"));
        me.put("districtId", d.get("id"));
        me.put("type", 3);
        me.put("status", "1");
        return reply(0, "创建成功", loginData(me, token));
    }

    private JSONObject districtList(Map<String, String> p) {
        double lat = number(s(p, "latitude")), lng = number(s(p, "longitude"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : districts.values()) {
            JSONObject row = new JSONObject(true);
            for (String key : Arrays.asList("id", "name", "address", "type")) row.put(key, d.get(key));
            row.put("distance", (int) metres(lat, lng, number(d.getString("latitude")), number(d.getString("longitude"))));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(r -> r.getIntValue("distance")));
        return list("districtList", rows, x -> x);
    }

    /** A join request: the caller becomes a pending member (type 0 until approved) of district {@code id}. */
    private JSONObject join(JSONObject me, Map<String, String> p, String token) {
        JSONObject d = districts.get(i(s(p, "id")));
        if (d == null) return reply(1, "小区不存在", null);
        if (d.get("id").equals(me.get("districtId")) && "1".equals(me.getString("status"))) return reply(1, "您已是该小区成员", null);
        leave(me, 0, "");
        if (!s(p, "name").isEmpty()) me.put("name", s(p, "name"));
        if (!s(p, "mobile").isEmpty()) me.put("mobile", s(p, "mobile"));
        me.put("districtId", d.get("id"));
        return reply(0, "申请已提交，请等待管理员审核", loginData(me, token));
    }

    private JSONObject cancelJoin(JSONObject me) {
        if ("1".equals(me.getString("status")) && districts.containsKey(me.getIntValue("districtId"))) {
            return reply(1, "您的申请已通过审核", null);
        }
        leave(me, 0, "");
        return ok("已取消申请");
    }

    /** Publishes a release of the app (the operator's call, no account needed): plat "A" is Android. */
    private JSONObject appVersionAdd(Map<String, String> p) {
        if (i(s(p, "versionCode")) <= 0 || s(p, "downloadUrl").isEmpty()) return reply(1, "请填写版本号和下载地址", null);
        JSONObject version = new JSONObject(true);
        version.put("plat", s(p, "plat").isEmpty() ? "A" : s(p, "plat"));
        version.put("versionCode", i(s(p, "versionCode")));
        version.put("versionName", s(p, "versionName"));
        version.put("downloadUrl", image(s(p, "downloadUrl")));
        version.put("updateContent", s(p, "updateContent"));
        version.put("forceUpdate", i(s(p, "forceUpdate")));
        versions.add(version);
        return ok("发布成功");
    }

    /** The newest release of the platform above the caller's versionCode (code 1), or code 0 when there is none. */
    private JSONObject checkUpdate(Map<String, String> p) {
        int current = i(s(p, "versionCode"));
        return versions.stream().filter(v -> v.getString("plat").equals(s(p, "plat")) && v.getIntValue("versionCode") > current)
                .max(Comparator.comparingInt(v -> v.getIntValue("versionCode")))
                .map(v -> reply(1, "发现新版本", v)).orElse(ok("当前已是最新版本"));
    }

    private JSONObject unRegistry(JSONObject me) {
        JSONObject d = districts.get(me.getIntValue("districtId"));
        if (d != null && soleAdmin(me, d)) return reply(1, "您是该小区唯一管理员，无法注销", null);
        accounts.remove(me.getIntValue("id"));
        tokens.values().removeIf(id -> id == me.getIntValue("id"));
        return ok("注销成功");
    }

    private boolean soleAdmin(JSONObject member, JSONObject d) {
        return member.getIntValue("type") == 3 && "1".equals(member.getString("status"))
                && members(d, m -> m.getIntValue("type") == 3 && "1".equals(m.getString("status"))).size() == 1;
    }

    /** Takes the account out of its district; a non-zero code is told to it at its next request. */
    private static void leave(JSONObject account, int noticeCode, String districtName) {
        account.put("districtId", 0);
        account.put("type", 0);
        account.put("status", "0");
        account.put("reason", "");
        account.put("isPost", 0);
        account.put("gateId", 0);
        account.put("noticeCode", noticeCode);
        account.put("noticeName", districtName);
    }

    private List<JSONObject> members(JSONObject d, Predicate<JSONObject> filter) {
        return accounts.values().stream().filter(a -> a.getIntValue("districtId") == d.getIntValue("id"))
                .filter(filter).collect(Collectors.toList());
    }

    private JSONObject member(JSONObject d, Map<String, String> p) {
        JSONObject a = accounts.get(i(s(p, "id")));
        return a != null && a.getIntValue("districtId") == d.getIntValue("id") ? a : null;
    }

    private JSONObject memberRow(JSONObject a) {
        JSONObject row = new JSONObject(true);
        for (String key : Arrays.asList("id", "name", "mobile", "type", "headUrl")) row.put(key, a.get(key));
        row.put("status", i(a.getString("status")));
        return row;
    }

    /** A district as its detail reads, with the rule switches at their starting values. */
    private static JSONObject newDistrict() {
        JSONObject d = new JSONObject(true);
        d.put("id", 0);
        d.put("type", 0);
        for (String key : Arrays.asList("name", "address", "mobile", "notice", "coverUrl", "latitude", "longitude", "province")) {
            d.put(key, "");
        }
        for (String key : Arrays.asList("userSwitch", "addressSwitch", "reasonSwitch", "idNumberSwitch", "departmentSwitch",
                "remarkSwitch", "maxCar", "userMaxMonth", "carMaxMonth", "carRestSwitch", "carRestTime", "carRestFlag",
                "carRestSms", "vipFlag", "autoReleaseSwitch", "autoReleaseSwitchFirst", "autoReleaseSwitchTag",
                "autoReleaseSwitchMan", "autoReleaseSwitchManFirst", "autoReleaseSwitchManTag")) {
            d.put(key, 0);
        }
        for (String key : Arrays.asList("fastOpenSwitchIn", "fastOpenSwitchOut", "manualReview", "noReviewTime",
                "manualReviewUser", "noReviewTimeUser", "nightScene")) {
            d.put(key, "0");
        }
        // "4" is "全部登记" in the condition pickers.
        for (String key : Arrays.asList("conditons", "conditionsUser", "conditionsNightScene")) d.put(key, "4");
        return d;
    }

    /** The address of the district or gate nearest to the point, within a kilometre, or null. */
    String placeNear(double lat, double lng) {
        String address = null;
        double best = 1000;
        for (Collection<JSONObject> places : Arrays.asList(districts.values(), gates.values())) {
            for (JSONObject place : places) {
                double m = metres(lat, lng, number(place.getString("latitude")), number(place.getString("longitude")));
                if (m <= best && !place.getString("address").isEmpty()) {
                    best = m;
                    address = place.getString("address");
                }
            }
        }
        return address;
    }

    // ---- calls from outside the app ----

    /**
     * Answers the calls that come from outside the app: {@code user/districtUserApply}, a resident
     * applying to a district through the WeChat mini program (districtId, name, mobile, type, and
     * the place: building id, unit, floor and room), {@code user/registryAdd}, a visitor's own
     * registration from a gate's QR code (districtId, gateId and the fields of registryAdd), and
     * {@code device/blueToothRegister}, a barrier device registered by its vendor (districtId,
     * name, mac).
     */
    JSONObject outside(String name, Map<String, String> p) {
        JSONObject d = districts.get(i(s(p, "districtId")));
        if (d == null) return reply(1, "小区不存在", null);
        switch (name) {
            case "user/districtUserApply": {
                if (s(p, "name").isEmpty() || !s(p, "mobile").matches("1\\d{10}")) return reply(1, "请填写姓名和手机号", null);
                JSONObject building = find(buildings, d, s(p, "building"));
                int unit = i(s(p, "unit")), floor = i(s(p, "floor")), room = i(s(p, "room"));
                String address = building == null ? null : address(d, building, unit, floor, room);
                if (address == null) return reply(1, "住址不存在", null);
                // One mini-program user (one phone number) keeps one user id across districts.
                Object userId = residents.values().stream().filter(u -> u.getString("mobile").equals(s(p, "mobile")))
                        .map(u -> u.get("userId")).findFirst().orElse(null);
                JSONObject user = record(residents, d);
                user.put("userId", userId == null ? user.get("id") : userId);
                for (String key : Arrays.asList("name", "mobile", "type")) user.put(key, s(p, key));
                user.put("status", 0);
                user.put("reason", "");
                user.put("address", address);
                user.put("building", building.get("id"));
                user.put("unit", unit);
                user.put("floor", floor);
                user.put("room", room);
                user.put("head", "");
                return ok("申请已提交，请等待审核");
            }
            case "user/registryAdd": {
                JSONObject gate = find(gates, d, s(p, "gateId"));
                if (gate == null) return reply(1, "门岗不存在", null);
                return registryAdd(p, s(p, "name"), 1, d);
            }
            case "device/blueToothRegister": {
                String mac = s(p, "mac").toUpperCase();
                if (s(p, "name").isEmpty() || !mac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}")) return reply(1, "请填写设备名称和地址", null);
                if (devices.values().stream().anyMatch(x -> x.getString("mac").equals(mac))) return reply(1, "该设备已注册", null);
                JSONObject device = record(devices, d);
                device.put("name", s(p, "name"));
                device.put("mac", mac);
                return reply(0, "注册成功", data("id", device.get("id")));
            }
            default:
                return reply(404, "接口不存在：" + name, null);
        }
    }

    /**
     * The address of a place in a building as the registration screens show it, e.g. "1号楼2单元302"
     * (or "1号楼302" in a building of no units); in units and offices the building's own name.
     * Null when the place is outside the building's units, floors or rooms.
     */
    private static String address(JSONObject d, JSONObject building, int unit, int floor, int room) {
        if (d.getIntValue("type") != 1) {
            return building.getString("name");
        }
        int units = building.getIntValue("unit");
        if (units == 0 ? unit != 0 : unit < 1 || unit > units) return null;
        if (floor < building.getIntValue("minFloor") || floor > building.getIntValue("floor")) return null;
        if (room < building.getIntValue("minRoom") || room > building.getIntValue("room")) return null;
        return building.getString("name") + (unit == 0 ? "" : unit + "单元") + floor + (room < 10 ? "0" : "") + room;
    }

    // ---- gates and buildings ----

    private void gateFields(JSONObject gate, Map<String, String> p) {
        for (String key : Arrays.asList("name", "address", "longitude", "latitude", "buildingIds", "guardDevice")) {
            gate.put(key, s(p, key));
        }
        for (String key : Arrays.asList("isGuard", "isRegiste", "registeBeginHour", "registeBeginMinute",
                "registeEndHour", "registeEndMinute", "registeType")) {
            gate.put(key, i(s(p, key)));
        }
        gate.put("keeperIds", s(p, "keeper"));
        gate.put("bluetoothIn", s(p, "blueToothIn"));
        gate.put("bluetoothOut", s(p, "blueToothOut"));
    }

    /** A gate as the lists read it, with the names and addresses of its entrance and exit devices. */
    private JSONObject gateRow(JSONObject gate) {
        JSONObject row = withKeepers(gate);
        for (String side : Arrays.asList("In", "Out")) {
            JSONObject device = devices.get(i(gate.getString("bluetooth" + side)));
            boolean ours = device != null && device.getIntValue("districtId") == gate.getIntValue("districtId");
            row.put("bluetooth" + side + "Name", ours ? device.getString("name") : "");
            row.put("bluetooth" + side + "Mac", ours ? device.getString("mac") : "");
        }
        return row;
    }

    /** A barrier device with the gate that has it as entrance, exit or door device (gateId 0: none). */
    private JSONObject deviceRow(JSONObject device) {
        String id = device.getString("id");
        JSONObject gate = gates.values().stream().filter(g -> g.getIntValue("districtId") == device.getIntValue("districtId")
                && (id.equals(g.getString("bluetoothIn")) || id.equals(g.getString("bluetoothOut"))
                || id.equals(g.getString("guardDevice")))).findFirst().orElse(null);
        JSONObject row = new JSONObject(true);
        row.put("id", device.get("id"));
        row.put("name", device.get("name"));
        row.put("gateId", gate == null ? 0 : gate.get("id"));
        row.put("gateName", gate == null ? "" : gate.get("name"));
        return row;
    }

    private void buildingFields(JSONObject building, Map<String, String> p) {
        for (String key : Arrays.asList("name", "address", "mobile")) building.put(key, s(p, key));
        for (String key : Arrays.asList("unit", "floor", "minFloor", "room", "minRoom")) building.put(key, i(s(p, key)));
        building.put("keeperIds", s(p, "keeper"));
    }

    private JSONObject buildingRow(JSONObject building) {
        JSONObject row = withKeepers(building);
        row.put("type", districts.get(building.getIntValue("districtId")).get("type"));
        row.put("headUrl", "");
        return row;
    }

    /** A copy of the gate or building with its staff ("id1,id2") as the JSON array text [{id,name}] the app parses. */
    private JSONObject withKeepers(JSONObject gateOrBuilding) {
        JSONObject row = new JSONObject(true);
        row.putAll(gateOrBuilding);
        JSONArray array = new JSONArray();
        for (String id : ((String) row.remove("keeperIds")).split(",")) {
            JSONObject a = accounts.get(i(id));
            if (a != null) {
                JSONObject keeper = new JSONObject(true);
                keeper.put("id", a.get("id"));
                keeper.put("name", a.get("name"));
                array.add(keeper);
            }
        }
        row.put("keeper", array.toJSONString());
        return row;
    }

    /** "Experience now" after creating a district: a first building and gate unless it has them. */
    private JSONObject gateAndBuildingAdd(JSONObject me, JSONObject d) {
        if (in(buildings, d).isEmpty()) {
            JSONObject building = record(buildings, d);
            int type = d.getIntValue("type");
            building.put("name", type == 1 ? "1号楼" : type == 2 ? me.getString("name") : d.getString("name"));
            building.put("address", type == 3 ? d.getString("address") : "");
            building.put("mobile", type == 2 ? me.getString("mobile") : "");
            for (String key : Arrays.asList("unit", "floor", "minFloor", "room", "minRoom")) building.put(key, 1);
            building.put("keeperIds", me.getString("id"));
        }
        List<JSONObject> existing = in(gates, d);
        JSONObject gate = existing.isEmpty() ? record(gates, d) : existing.get(0);
        if (existing.isEmpty()) {
            Map<String, String> p = new HashMap<>();
            p.put("name", "大门");
            for (String key : Arrays.asList("address", "longitude", "latitude")) p.put(key, d.getString(key));
            p.put("isGuard", "1");
            p.put("isRegiste", "1");
            p.put("registeEndHour", "23");
            p.put("registeEndMinute", "59");
            p.put("registeType", "4");
            p.put("keeper", me.getString("id"));
            p.put("buildingIds", in(buildings, d).stream().map(b -> b.getString("id")).collect(Collectors.joining(",")));
            p.put("blueToothIn", "0");
            p.put("blueToothOut", "0");
            p.put("guardDevice", "0");
            gateFields(gate, p);
        }
        JSONObject data = data("gate", gateRow(gate));
        data.put("base64", qrCode(gate));
        return reply(0, "创建成功", data);
    }

    /** The gate's QR code (for visitors to register at it) as base64 PNG. */
    private String qrCode(JSONObject gate) {
        String text = "districtId=" + gate.get("districtId") + "&gateId=" + gate.get("id");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400, Map.of(EncodeHintType.MARGIN, 1));
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- registrations ----

    /**
     * A registration made by staff (createType 2) or by the visitor (1); only the visitor's is
     * reviewed, as the district's visitor rules say.
     */
    private JSONObject registryAdd(Map<String, String> p, String createName, int createType, JSONObject d) {
        JSONObject r = new JSONObject(true);
        r.put("districtId", d.get("id"));
        for (String key : Arrays.asList("name", "mobile", "reason", "type", "address", "unit", "floor", "room",
                "department", "remark", "idNumber", "visitPerson")) {
            r.put(key, s(p, key));
        }
        r.put("userType", i(s(p, "userType")));
        r.put("building", i(s(p, "building")));
        if (r.getString("name").isEmpty()) return reply(1, "请填写登记信息", null);
        boolean car = r.getIntValue("userType") == 1;
        int limit = d.getIntValue(car ? "carMaxMonth" : "userMaxMonth");
        String month = now().substring(0, 7);
        if (limit > 0 && in(registries, d, o -> samePerson(o, r) && o.getString("createTime").startsWith(month)
                && state(o) != EXPIRED && state(o) != CORRECTED).size() >= limit) {
            return reply(1, (car ? "该车辆" : "该访客") + "本月来访已达" + limit + "次", null);
        }
        List<JSONObject> active = in(registries, d, o -> samePerson(o, r) && (state(o) == WAITING || state(o) == APPROVAL));
        if (!active.isEmpty()) {
            return reply(500, r.getString("name") + "已有未放行的登记，是否替换登记？",
                    data("id", active.stream().map(o -> o.getString("id")).collect(Collectors.joining(","))));
        }
        String conditions = d.getString("conditons");
        boolean review = createType == 1 && d.getString("manualReview").equals("1")
                && !(conditions.equals("1") && !car) && !(conditions.equals("2") && car);
        JSONObject saved = record(registries, d);
        saved.putAll(r);
        saved.put("createType", createType);
        saved.put("status", review ? APPROVAL : WAITING);
        saved.put("createName", createName);
        saved.put("createTime", now());
        for (String key : Arrays.asList("examName", "releaseName", "releaseTime", "outName", "outTime", "tag", "images", "isLimit")) {
            saved.put(key, "");
        }
        JSONObject registry = new JSONObject(true);
        registry.put("id", saved.get("id"));
        registry.put("userType", saved.get("userType"));
        return reply(0, review ? "登记成功，等待审核" : "登记成功", data("registry", registry));
    }

    /** Moves a registration from one of two states to another, noting who did it and when. */
    private static JSONObject change(JSONObject r, int from, int orFrom, int to, String nameKey, String timeKey,
                                     JSONObject me, String msg) {
        if (r == null) return reply(1, "登记不存在", null);
        if (state(r) != from && state(r) != orFrom) {
            return reply(1, state(r) == APPROVAL ? "该登记待审核" : "该登记已处理", null);
        }
        r.put("status", to);
        if (nameKey != null) r.put(nameKey, me.get("name"));
        if (timeKey != null) r.put(timeKey, now());
        return ok(msg);
    }

    /** A registration as the lists read it, with the visits and marks of the same person before it. */
    private JSONObject row(JSONObject r) {
        JSONObject row = new JSONObject(true);
        row.putAll(r);
        List<JSONObject> before = registries.values().stream()
                .filter(o -> o.getIntValue("id") < r.getIntValue("id") && samePerson(o, r)).collect(Collectors.toList());
        row.put("regHistoryNum", (int) before.stream().filter(o -> state(o) == RELEASED).count());
        JSONObject tags = new JSONObject(true);
        for (int k = before.size() - 1; k >= 0; k--) {
            String tag = before.get(k).getString("tag");
            if (!tag.isEmpty()) tags.put(tag, tags.getIntValue(tag) + 1);
        }
        row.put("tags", tags);
        return row;
    }

    private static boolean samePerson(JSONObject a, JSONObject b) {
        return a.getIntValue("districtId") == b.getIntValue("districtId")
                && a.getIntValue("userType") == b.getIntValue("userType")
                && a.getString("name").equals(b.getString("name"))
                && (a.getIntValue("userType") == 1 || a.getString("mobile").equals(b.getString("mobile")));
    }

    private static int state(JSONObject r) {
        return r.getIntValue("status");
    }

    // ---- tables and replies ----

    /** A new row with the next id, in the district if one is given. */
    private JSONObject record(Map<Integer, JSONObject> table, JSONObject d) {
        JSONObject row = new JSONObject(true);
        row.put("id", ++lastId);
        if (d != null) row.put("districtId", d.get("id"));
        table.put(lastId, row);
        return row;
    }

    private static List<JSONObject> in(Map<Integer, JSONObject> table, JSONObject d) {
        return in(table, d, x -> true);
    }

    /** The district's rows that pass the filter, newest first. */
    private static List<JSONObject> in(Map<Integer, JSONObject> table, JSONObject d, Predicate<JSONObject> filter) {
        List<JSONObject> rows = table.values().stream().filter(x -> x.getIntValue("districtId") == d.getIntValue("id"))
                .filter(filter).collect(Collectors.toList());
        rows.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("id")).reversed());
        return rows;
    }

    /** The district's row named by the parameter "id", or null. */
    private static JSONObject find(Map<Integer, JSONObject> table, JSONObject d, Map<String, String> p) {
        return find(table, d, s(p, "id"));
    }

    /** The district's row with the given id, or null. */
    private static JSONObject find(Map<Integer, JSONObject> table, JSONObject d, String id) {
        JSONObject row = table.get(i(id));
        return row != null && row.getIntValue("districtId") == d.getIntValue("id") ? row : null;
    }

    private static JSONObject update(Map<Integer, JSONObject> table, JSONObject d, Map<String, String> p, String what,
                                     BiConsumer<JSONObject, Map<String, String>> fields) {
        JSONObject row = find(table, d, p);
        if (row == null) return reply(1, what + "不存在", null);
        fields.accept(row, p);
        return ok("修改成功");
    }

    private static JSONObject delete(Map<Integer, JSONObject> table, JSONObject d, Map<String, String> p, String what) {
        JSONObject row = find(table, d, p);
        if (row == null) return reply(1, what + "不存在", null);
        table.remove(row.getIntValue("id"));
        return ok("删除成功");
    }

    /** Copies the given parameters into the row, as numbers where the row holds numbers. */
    private static void copy(JSONObject row, Map<String, String> p, String... keys) {
        for (String key : keys) {
            if (p.containsKey(key)) row.put(key, row.get(key) instanceof Integer ? i(s(p, key)) : s(p, key));
        }
    }

    private static JSONObject list(String key, List<JSONObject> rows, Function<JSONObject, JSONObject> shape) {
        return reply(0, "获取成功", data(key, rows.stream().map(shape).collect(Collectors.toList())));
    }

    private static JSONObject data(String key, Object value) {
        JSONObject data = new JSONObject(true);
        data.put(key, value);
        return data;
    }

    static JSONObject reply(int code, String msg, JSONObject data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data == null ? new JSONObject() : data);
        return reply;
    }

    private static JSONObject ok(String msg) {
        return reply(0, msg, null);
    }

    /** The full address of an uploaded object from the name the app sends; addresses pass as they are. */
    private String image(String name) {
        return name.startsWith("http://") || name.startsWith("https://") ? name : imageUrl.apply(name);
    }

    /** A fresh random token of 32 hex digits. */
    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String s(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    static int i(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
