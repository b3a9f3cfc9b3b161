/*
 * Holds the login or admin-info reply: data bundles the signed-in admin, the admin's district with
 * its registration settings, and two verify strings. Like the other reply beans it extends
 * BaseBean and carries its payload in data. Gson maps every field by its name, both when reading
 * the reply and when the data part is saved and restored, so renaming or retyping a field makes
 * older saved copies lose that value without any error. The settings screens change the district
 * in memory through its setters, so the saved copy matches them only after it is written again.
 */
package com.example.registrytool.bean;

/**
 * Login and admin-info reply. Its data is also saved with Gson under "loginBean", so the field
 * names are the JSON keys.
 */
public class LoginBean extends BaseBean {

    /**
     * Null until set, so a reply without data fails at the first getData().getAdmin() chain unless
     * checked.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * admin and districtDetail are separate objects with no link between them: setting the
         * district's name leaves admin's districtName unchanged.
         */
        private AdminBean admin;
        private DistrictDetailBean districtDetail;
        /**
         * toVerifyAdmin and toVerifyUser are Strings, so any counting needs parsing first, and a
         * missing key leaves them null rather than 0.
         */
        private String toVerifyAdmin;
        private String toVerifyUser;

        public AdminBean getAdmin() {
            return admin;
        }

        public void setAdmin(AdminBean admin) {
            this.admin = admin;
        }

        public DistrictDetailBean getDistrictDetail() {
            return districtDetail;
        }

        public void setDistrictDetail(DistrictDetailBean districtDetail) {
            this.districtDetail = districtDetail;
        }

        public String getToVerifyAdmin() {
            return toVerifyAdmin;
        }

        public void setToVerifyAdmin(String toVerifyAdmin) {
            this.toVerifyAdmin = toVerifyAdmin;
        }

        public String getToVerifyUser() {
            return toVerifyUser;
        }

        public void setToVerifyUser(String toVerifyUser) {
            this.toVerifyUser = toVerifyUser;
        }

        /**
         * The signed-in admin; gateId, gateName and isPost follow the duty and gate switches.
         */
        public static class AdminBean {
            /**
             * The admin's own id, separate from districtId and gateId; all three are ints and read
             * 0 when the reply or saved copy lacks them, which cannot be told apart from a real 0.
             */
            private int id;
            /**
             * The token is part of the object saved under "loginBean", so it comes back with the
             * rest of the admin when the saved copy is read.
             */
            private String token;
            private String name;
            private String headUrl;
            /**
             * type is an int while status is a String, so type is compared numerically and status
             * with equals.
             */
            private int type;
            private String status;
            private String reason;
            private int districtId;
            private String districtName;
            /**
             * isPost and gateId are ints, so both read 0 when their key is missing; gateName is
             * then null, not empty.
             */
            private int isPost;
            private int gateId;
            private String gateName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public int getDistrictId() {
                return districtId;
            }

            public void setDistrictId(int districtId) {
                this.districtId = districtId;
            }

            public String getDistrictName() {
                return districtName;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public int getIsPost() {
                return isPost;
            }

            public void setIsPost(int isPost) {
                this.isPost = isPost;
            }

            public int getGateId() {
                return gateId;
            }

            /**
             * Changes only this object; gateId and gateName are set separately, so callers set
             * both to keep them describing the same gate.
             */
            public void setGateId(int gateId) {
                this.gateId = gateId;
            }

            public String getGateName() {
                return gateName;
            }

            public void setGateName(String gateName) {
                this.gateName = gateName;
            }
        }

        /**
         * The admin's district and its registration settings; the settings screens write their changes back here.
         */
        public static class DistrictDetailBean {
            private int id;
            private int type;
            private String name;
            private String address;
            private String mobile;
            /**
             * notice and coverUrl are free text and may be null; no format is checked here.
             */
            private String notice;
            private String coverUrl;
            /**
             * Latitude and longitude are Strings, so they must be parsed, for example with
             * Double.parseDouble, before any map or distance use; parsing null or non-numeric text
             * throws.
             */
            private String latitude;
            private String longitude;
            private String province;
            /**
             * userSwitch through remarkSwitch are ints, so a reply or saved copy without one of
             * these keys leaves that switch at 0.
             */
            private int userSwitch;
            private int addressSwitch;
            private int reasonSwitch;
            private int idNumberSwitch;
            private int departmentSwitch;
            private int remarkSwitch;
            /**
             * maxCar, userMaxMonth and carMaxMonth are plain ints with no range checks here, so
             * zero or negative values pass through unchanged from the reply or a setter.
             */
            private int maxCar;
            private int userMaxMonth;
            private int carMaxMonth;
            /**
             * Unlike the int switches above, both fast-open switches are Strings: test them with
             * equals on text, and since a missing key yields null, call equals on the literal
             * side.
             */
            private String fastOpenSwitchIn;
            private String fastOpenSwitchOut;
            /**
             * The four carRest fields are separate ints with no link kept between them here;
             * turning carRestSwitch off does not clear carRestTime.
             */
            private int carRestSwitch;
            private int carRestTime;
            private int carRestFlag;
            private int carRestSms;
            private int vipFlag;
            /**
             * manualReview, conditons and noReviewTime form one String group, and
             * manualReviewUser, conditionsUser and noReviewTimeUser form a second; the groups live
             * in separate fields, so setting one never touches the other.
             */
            private String manualReview;
            /**
             * The field name is also the JSON key, in replies and in the saved copy alike, so it
             * has to stay spelled as it is while that key does.
             */
            private String conditons;
            private String noReviewTime;
            private String manualReviewUser;
            private String conditionsUser;
            private String noReviewTimeUser;
            /**
             * nightScene and conditionsNightScene are a third String pair next to the review
             * groups; both are null when absent.
             */
            private String nightScene;
            private String conditionsNightScene;
            /**
             * The six autoRelease ints come in two sets of three, plain and Man; each set has a
             * base switch plus First and Tag variants, all stored independently.
             */
            private int autoReleaseSwitch;
            private int autoReleaseSwitchFirst;
            private int autoReleaseSwitchTag;
            private int autoReleaseSwitchMan;
            private int autoReleaseSwitchManFirst;
            private int autoReleaseSwitchManTag;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getNotice() {
                return notice;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public int getUserSwitch() {
                return userSwitch;
            }

            public void setUserSwitch(int userSwitch) {
                // Setters here only assign their field: no validation, no saving and no update to
                // related fields.
                this.userSwitch = userSwitch;
            }

            public int getAddressSwitch() {
                return addressSwitch;
            }

            public void setAddressSwitch(int addressSwitch) {
                this.addressSwitch = addressSwitch;
            }

            public int getReasonSwitch() {
                return reasonSwitch;
            }

            public void setReasonSwitch(int reasonSwitch) {
                this.reasonSwitch = reasonSwitch;
            }

            public int getIdNumberSwitch() {
                return idNumberSwitch;
            }

            public void setIdNumberSwitch(int idNumberSwitch) {
                this.idNumberSwitch = idNumberSwitch;
            }

            public int getDepartmentSwitch() {
                return departmentSwitch;
            }

            public void setDepartmentSwitch(int departmentSwitch) {
                this.departmentSwitch = departmentSwitch;
            }

            public int getRemarkSwitch() {
                return remarkSwitch;
            }

            public void setRemarkSwitch(int remarkSwitch) {
                this.remarkSwitch = remarkSwitch;
            }

            public int getMaxCar() {
                return maxCar;
            }

            public void setMaxCar(int maxCar) {
                this.maxCar = maxCar;
            }

            public int getUserMaxMonth() {
                return userMaxMonth;
            }

            public void setUserMaxMonth(int userMaxMonth) {
                this.userMaxMonth = userMaxMonth;
            }

            public int getCarMaxMonth() {
                return carMaxMonth;
            }

            public void setCarMaxMonth(int carMaxMonth) {
                this.carMaxMonth = carMaxMonth;
            }

            public String getFastOpenSwitchIn() {
                return fastOpenSwitchIn;
            }

            /**
             * Stores whatever text is given, including null, so later equals checks must allow for
             * that.
             */
            public void setFastOpenSwitchIn(String fastOpenSwitchIn) {
                this.fastOpenSwitchIn = fastOpenSwitchIn;
            }

            public String getFastOpenSwitchOut() {
                return fastOpenSwitchOut;
            }

            public void setFastOpenSwitchOut(String fastOpenSwitchOut) {
                this.fastOpenSwitchOut = fastOpenSwitchOut;
            }

            public int getCarRestSwitch() {
                return carRestSwitch;
            }

            public void setCarRestSwitch(int carRestSwitch) {
                this.carRestSwitch = carRestSwitch;
            }

            public int getCarRestTime() {
                return carRestTime;
            }

            public void setCarRestTime(int carRestTime) {
                // Any int is accepted, including 0 and negatives; this class implies no unit.
                this.carRestTime = carRestTime;
            }

            public int getCarRestFlag() {
                return carRestFlag;
            }

            public void setCarRestFlag(int carRestFlag) {
                this.carRestFlag = carRestFlag;
            }

            public int getCarRestSms() {
                return carRestSms;
            }

            public void setCarRestSms(int carRestSms) {
                this.carRestSms = carRestSms;
            }

            public int getVipFlag() {
                return vipFlag;
            }

            public void setVipFlag(int vipFlag) {
                this.vipFlag = vipFlag;
            }

            public String getManualReview() {
                return manualReview;
            }

            public void setManualReview(String manualReview) {
                this.manualReview = manualReview;
            }

            public String getConditons() {
                return conditons;
            }

            public void setConditons(String conditons) {
                this.conditons = conditons;
            }

            public String getNoReviewTime() {
                return noReviewTime;
            }

            public void setNoReviewTime(String noReviewTime) {
                this.noReviewTime = noReviewTime;
            }

            public String getManualReviewUser() {
                return manualReviewUser;
            }

            public void setManualReviewUser(String manualReviewUser) {
                this.manualReviewUser = manualReviewUser;
            }

            public String getConditionsUser() {
                return conditionsUser;
            }

            public void setConditionsUser(String conditionsUser) {
                this.conditionsUser = conditionsUser;
            }

            public String getNoReviewTimeUser() {
                return noReviewTimeUser;
            }

            public void setNoReviewTimeUser(String noReviewTimeUser) {
                this.noReviewTimeUser = noReviewTimeUser;
            }

            public String getNightScene() {
                return nightScene;
            }

            public void setNightScene(String nightScene) {
                this.nightScene = nightScene;
            }

            public String getConditionsNightScene() {
                return conditionsNightScene;
            }

            public void setConditionsNightScene(String conditionsNightScene) {
                this.conditionsNightScene = conditionsNightScene;
            }

            public int getAutoReleaseSwitch() {
                return autoReleaseSwitch;
            }

            public void setAutoReleaseSwitch(int autoReleaseSwitch) {
                // Setting the base switch leaves its First and Tag companions as they were.
                this.autoReleaseSwitch = autoReleaseSwitch;
            }

            public int getAutoReleaseSwitchFirst() {
                return autoReleaseSwitchFirst;
            }

            public void setAutoReleaseSwitchFirst(int autoReleaseSwitchFirst) {
                this.autoReleaseSwitchFirst = autoReleaseSwitchFirst;
            }

            public int getAutoReleaseSwitchTag() {
                return autoReleaseSwitchTag;
            }

            public void setAutoReleaseSwitchTag(int autoReleaseSwitchTag) {
                this.autoReleaseSwitchTag = autoReleaseSwitchTag;
            }

            public int getAutoReleaseSwitchMan() {
                return autoReleaseSwitchMan;
            }

            public void setAutoReleaseSwitchMan(int autoReleaseSwitchMan) {
                this.autoReleaseSwitchMan = autoReleaseSwitchMan;
            }

            public int getAutoReleaseSwitchManFirst() {
                return autoReleaseSwitchManFirst;
            }

            public void setAutoReleaseSwitchManFirst(int autoReleaseSwitchManFirst) {
                this.autoReleaseSwitchManFirst = autoReleaseSwitchManFirst;
            }

            public int getAutoReleaseSwitchManTag() {
                return autoReleaseSwitchManTag;
            }

            public void setAutoReleaseSwitchManTag(int autoReleaseSwitchManTag) {
                // Like every setter of the district it writes one field and returns nothing, so a
                // change meant to outlive the session needs the LoginBean to be saved again
                // afterwards.
                this.autoReleaseSwitchManTag = autoReleaseSwitchManTag;
            }
        }
    }
}
