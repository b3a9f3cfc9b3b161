package com.example.registrytool.custom;

import android.text.TextUtils;

/**
 * Checks on what the user typed, and the clock the credential refresh is timed by.
 */
public class ValidatorUtils {

    /** A province abbreviation, then the issuing letter. */
    private static final String PLATE_PREFIX = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z]";
    /** Ordinary plate: five letters or digits (no I or O), the last may be 挂, 学, 警, 港 or 澳. */
    private static final String PLATE_REGEX = PLATE_PREFIX + "[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]";
    /** New-energy plate: D or F before or after the serial. */
    private static final String PLATE_NEW_ENERGY_REGEX = PLATE_PREFIX + "([DF][A-HJ-NP-Z0-9][0-9]{4}|[0-9]{5}[DF])";

    public static long getTimeMillis() {
        return FormatUtil.currentTimestamp();
    }

    public static boolean isMobile(String mobile) {
        return FormatUtil.isMobileNO(mobile);
    }

    public static boolean isCarNumber(String carNumber) {
        if (TextUtils.isEmpty(carNumber)) {
            return false;
        }
        return carNumber.matches(PLATE_REGEX) || carNumber.matches(PLATE_NEW_ENERGY_REGEX);
    }
}
