/*
 * Central table of server and third-party addresses used by the registry tool. The base addresses
 * for the backend, STS, OSS, the geocoder, WeChat OAuth and conversion reporting are read once,
 * when this class initializes, from JVM system properties, and fall back to the built-in defaults.
 * The web page links and every admin endpoint are fixed string literals. Each endpoint value is
 * "admin/" followed by the field's own name, with no leading slash, so joining it to BaseUrl,
 * which ends in "/", gives a single separator.
 */
package com.example.registrytool.okgo;

/**
 * Holds only static fields, read as UrlConstant.X without creating an instance, and final blocks
 * subclassing.
 */
public final class UrlConstant {

    /**
     * A string literal like this is a compile-time constant, so javac copies its value into every
     * class that reads it, and changing it means recompiling those callers. The System.getProperty
     * values below are different: they are resolved when this class loads.
     */
    public static final String APP_ID = "YOUR_APP_ID";
    // 发布地址(正式服)
    public static final String BaseUrl = System.getProperty("registry.baseUrl", "https://api.registry.example/djb/");
    // 上传临时凭证(阿里云STS AssumeRole)
    public static final String stsUrl = System.getProperty("registry.stsUrl", "https://sts.aliyuncs.com/");
    // 阿里云OSS上传地址
    public static final String ossEndpoint = System.getProperty("registry.ossEndpoint", "https://oss-cn-hangzhou.aliyuncs.com");
    // 阿里云OSS存储空间
    public static final String ossBucket = "registry-tool";
    // 腾讯地图逆地址解析
    public static final String geocoderUrl = System.getProperty("registry.geocoderUrl", "https://apis.map.qq.com/ws/geocoder/v1/");
    // 微信授权登录
    public static final String weChatApiUrl = System.getProperty("registry.weChatApiUrl", "https://api.weixin.qq.com/sns/");
    // 广告转化回传
    public static final String analyticsUrl = System.getProperty("registry.analyticsUrl", "https://analytics.oceanengine.com/api/v2/conversion");

    // 隐私政策
    public static final String policy = "https://web.registry.example/djb/xmg_policy.html";
    // 用户协议
    public static final String privacy = "https://web.registry.example/djb/xmg_privacy.html";
    // 登记管理第三方信息共享清单
    public static final String dsfxxgxqd = "https://web.registry.example/djb/xmg_dsfxxgxqd.html";
    // 登记管理个人信息收集清单
    public static final String grxxsjqd = "https://web.registry.example/djb/xmg_grxxsjqd.html";

    /**
     * 判断是否是超级管理员
     */
    public static final String getAdminInfo = "admin/getAdminInfo";

    /**
     * 用户登录
     */
    public static final String Login = "admin/Login";

    /**
     * 新用户登录
     */
    public static final String LoginPhone = "admin/LoginPhone";

    /**
     * 楼栋列表
     */
    public static final String buildingList = "admin/buildingList";

    /**
     * 新增楼栋
     */
    public static final String buildingAdd = "admin/buildingAdd";

    /**
     * 更新楼栋
     */
    public static final String buildingUpdate = "admin/buildingUpdate";

    /**
     * 删除楼栋
     */
    public static final String buildingDelete = "admin/buildingDelete";

    /**
     * 门禁列表
     */
    public static final String gateList = "admin/gateList";

    /**
     * 险况原因列表
     */
    public static final String reasonList = "admin/reasonList";

    /**
     * 新增险况原因
     */
    public static final String reasonAdd = "admin/reasonAdd";

    /**
     * 新增门禁
     */
    public static final String gateAdd = "admin/gateAdd";

    /**
     * 门禁更新gateUpdate
     */
    public static final String gateUpdate = "admin/gateUpdate";

    /**
     * 门禁删除
     */
    public static final String gateDelete = "admin/gateDelete";

    /**
     * 险况原因删除
     */
    public static final String reasonDelete = "admin/reasonDelete";

    /**
     * 管理员列表
     */
    public static final String adminUserList = "admin/adminUserList";

    /**
     * 新增管理员
     */
    public static final String adminUserAddVerify = "admin/adminUserAddVerify";

    /**
     * 获取微信二维码信息
     */
    public static final String gateQRCode = "admin/gateQRCode";

    /**
     * 发送验证码
     */
    public static final String sendMsg = "admin/sendMsg";

    /**
     * Starts with a capital letter, as Login and LoginPhone do, and URL paths are case-sensitive,
     * so keep the capital when editing.
     */
    public static final String ExamRegistryPass = "admin/ExamRegistryPass";

    /**
     * This name is a prefix of adminUserUpdateHeadImg, so when searching for usages, match the
     * whole field name.
     */
    public static final String adminUserUpdate = "admin/adminUserUpdate";

    /**
     * 查询蓝牙列表
     */
    public static final String blueToothList = "admin/blueToothList";

    /**
     * This is separate from the registryOut, registryExpired, rebutRegistryList and releaseList
     * paths further down, each of which has its own constant.
     */
    public static final String registryList = "admin/registryList";

    /**
     * 开门
     */
    public static final String registryRelease = "admin/registryRelease";

    /**
     * 更改开关
     */
    public static final String autoReleaseSwitchSet = "admin/autoReleaseSwitchSet";

    /**
     * 访客管理
     */
    public static final String visitorRegistryManage = "admin/visitorRegistryManage";

    /**
     * adminUserDelete and adminUserDeleteVerify are two distinct paths, and using one in place of
     * the other sends the request to a different endpoint.
     */
    public static final String adminUserDelete = "admin/adminUserDelete";

    /**
     * Distinct from adminUserAddVerify and adminUserDeleteVerify, even though all three share the
     * Verify suffix.
     */
    public static final String adminUserVerify = "admin/adminUserVerify";

    /**
     * 用户管理
     */
    public static final String userRegistryManage = "admin/userRegistryManage";

    /**
     * 用户管理更改最大次数
     */
    public static final String userMaxMonthSet = "admin/userMaxMonthSet";

    /**
     * Sits between userMaxMonthSet and carMaxMonthSet but is its own path, "admin/carRestSet".
     */
    public static final String carRestSet = "admin/carRestSet";

    /**
     * 访客管理修改最大次数
     */
    public static final String carMaxMonthSet = "admin/carMaxMonthSet";

    public static final String adminUserDeleteVerify = "admin/adminUserDeleteVerify";

    /**
     * 获取版本更新
     */
    public static final String checkUpdate = "admin/checkUpdate";

    /**
     * 搜索小区用户
     */
    public static final String searchList = "admin/searchList";

    /**
     * 已退出
     */
    public static final String registryOut = "admin/registryOut";

    /**
     * 已过期
     */
    public static final String registryExpired = "admin/registryExpired";

    /**
     * 已拒绝
     */
    public static final String rebutRegistryList = "admin/rebutRegistryList";

    /**
     * 已核销
     */
    public static final String releaseList = "admin/releaseList";

    /**
     * releaseDetail and releaseListMore share the release prefix with releaseList, yet each one
     * maps to its own path.
     */
    public static final String releaseDetail = "admin/releaseDetail";

    /**
     * One combined path, separate from gateAdd and buildingAdd.
     */
    public static final String gateAndBuildingAdd = "admin/gateAndBuildingAdd";

    /**
     * Word order matters here: registryRebut and rebutRegistryList are different paths.
     */
    public static final String registryRebut = "admin/registryRebut";

    /**
     * 重审
     */
    public static final String registryReError = "admin/registryReError";

    public static final String releaseListMore = "admin/releaseListMore";

    /**
     * 注销登录
     */
    public static final String adminUnRegistry = "admin/adminUnRegistry";

    /**
     * A different path from adminChangeStatus below, although both start with adminChange.
     */
    public static final String adminChangeGate = "admin/adminChangeGate";

    /**
     * 已更改主页
     */
    public static final String adminChangeStatus = "admin/adminChangeStatus";

    /**
     * 快开
     */
    public static final String updateFastOpenSwitch = "admin/updateFastOpenSwitch";

    /**
     * 管理员修改头像
     */
    public static final String adminUserUpdateHeadImg = "admin/adminUserUpdateHeadImg";

    /**
     * 楼栋绑定门禁
     */
    public static final String adminBindgate = "admin/adminBindgate";

    /**
     * 修改区域信息
     */
    public static final String districtInfoUpdate = "admin/districtInfoUpdate";

    /**
     * 新增区域信息
     */
    public static final String districtInfoAdd = "admin/districtInfoAdd";

    /**
     * 查询区域信息
     */
    public static final String districtList = "admin/districtList";

    /**
     * Completes the district set alongside districtInfoAdd, districtInfoUpdate and districtList.
     */
    public static final String districtInfoDelete = "admin/districtInfoDelete";

    /**
     * districtMaxCarSet and districtMaxCarCheck differ only in their last word, so check which one
     * a call uses.
     */
    public static final String districtMaxCarSet = "admin/districtMaxCarSet";

    public static final String districtMaxCarCheck = "admin/districtMaxCarCheck";

    /**
     * 备注小区备注
     */
    public static final String districtReasonsUpdate = "admin/districtReasonsUpdate";

    /**
     * 区域管理员登录
     */
    public static final String districtUserVerify = "admin/districtUserVerify";

    /**
     * 区域管理员更新验证
     */
    public static final String districtUserUpdate = "admin/districtUserUpdate";

    /**
     * 区域用户删除
     */
    public static final String districtUserDelete = "admin/districtUserDelete";

    /**
     * 区域用户列表
     */
    public static final String districtUserList = "admin/districtUserList";

}
