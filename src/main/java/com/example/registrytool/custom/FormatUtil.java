/*
 * Gathers static helpers that validate user input (phone number, password, name, ID number,
 * nickname, address), mask or trim strings for display, convert Chinese text to pinyin, read the
 * active network type, and convert between date strings, epoch milliseconds and durations. No
 * state is shared between calls: each method builds its own Pattern, SimpleDateFormat or Calendar,
 * so the methods can be called in any order. Many string converters parse with one
 * SimpleDateFormat pattern, reformat with another, and return null on null input or a parse
 * failure. getDatePickerTime and format label a timestamp relative to the current time, using
 * getWeeOfToday, getWeekIndex and getTimeSpan for the day and week arithmetic.
 */
package com.example.registrytool.custom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class FormatUtil {
    /**
     * Codes returned by getNetWorkStart; NETWORK_NONE also covers a connected network that is
     * neither Wi-Fi nor mobile.
     */
    private static final int NETWORK_NONE = 1;
    private static final int NETWORW_WIFI = 2;
    private static final int NETWORK_MOBILE = 0;

    /**
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobile) {
        // Null or empty input is rejected before matches(), which would otherwise throw on null.
        if (TextUtils.isEmpty(mobile)) return false;
        // matches() requires the whole string to fit: 11 digits, a leading 1, a second digit from
        // 3 to 9, then nine more digits. "13812345678" passes and "12812345678" fails.
        String regex = "[1][3456789]\\d{9}";
        return  mobile.matches(regex);
    }


    /**
     * 获取当前网络状态
     */
    public static int getNetWorkStart(Context mcontext) {
        // The default is kept when there is no active network, when it is not connected, or when
        // its type is neither Wi-Fi nor mobile.
        int netWorkState = NETWORK_NONE;
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so the null check on the
        // next line comes before any call on the result.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netWorkState = NETWORW_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                netWorkState = NETWORK_MOBILE;
            }
        }
        return netWorkState;
    }

    /**
     * 判断密码格式
     */
    public static boolean isPassword(String password) {
        if (TextUtils.isEmpty(password)) return false;
        // The two negative lookaheads reject strings made only of digits or only of letters; the
        // body then needs 6 to 20 ASCII letters or digits. "abc123" passes, while "123456",
        // "abcdef" and "abc_12" fail.
        String regex = "(?!^[0-9]*$)(?!^[a-zA-Z]*$)^([a-zA-Z0-9]{6,20})$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    /**
     * 判断是否为姓名
     */
    public static boolean isRealName(String realName) {
        // The value matches one or more CJK ideographs, or lowercase Latin words each optionally
        // followed by one whitespace character. "zhang san" passes; "Zhang" fails because
        // uppercase letters are not in the class, and an empty string fails both alternatives.
        // Unlike the other validators, no empty check runs first, so null reaches the matcher.
        String regex = "^([\\u4e00-\\u9fa5]+|([a-z]++\\s?)++)$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(realName);
        return m.matches();
    }

    /**
     * 判断设备类型
     */
    public static boolean getDeviceBrand() {
        // An empty brand string gives false without comparing.
        if (TextUtils.isEmpty(Build.BRAND)) {
            return false;
        }
        // The brand is compared case-insensitively against two fixed brand names.
        return Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR");
    }

    /**
     * 判断是否为昵称,支持中英文，长度1-8位数
     */
    public static boolean isNickName(String realName) {
        if (TextUtils.isEmpty(realName)) return false;
        // One to eight characters, each a CJK ideograph, an ASCII letter or a digit; spaces and
        // punctuation make the whole value fail.
        String regex = "[\\u4e00-\\u9fa5a-zA-Z\\d]{1,8}";
        return Pattern.compile(regex).matcher(realName).matches();
    }

    /**
     * 判断是否为详细地址,支持中英文，长度1-100位数
     */
    public static boolean isAddressDetail(String realName) {
        if (TextUtils.isEmpty(realName)) return false;
        // Uses the same character class as isNickName with up to 100 characters, so an address
        // containing spaces, commas or hyphens is rejected.
        String regex = "[\\u4e00-\\u9fa5a-zA-Z\\d]{1,100}";
        return Pattern.compile(regex).matcher(realName).matches();
    }

    //提取()中的内容
    public static String expString(String str) {
        // The lookbehind and lookahead leave the parentheses out of the match, and the lazy .+?
        // stops at the first closing parenthesis. "a(b)c(d)" gives "b", and "()" gives no match
        // because at least one character is needed. Only ASCII parentheses are recognised.
        String regex = "(?<=\\()(.+?)(?=\\))";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group();
        }
        // Returned when the input holds no non-empty ASCII-parenthesised text.
        return null;
    }


    /**
     * 根据传过来的距离数寄转换正确的文字 大于等于1000m就转成公里
     */
    public static String distanceString(int distance) {
        String value = "";
        // Values under 1000, including negative ones, are shown as metres: 850 gives "850m".
        if (distance < 1000) {
            value = distance + "m";
        } else {
            // The metres are divided by 1000 and formatted with two fixed decimals. DecimalFormat
            // rounds half-even by default, so 1234 gives "1.23km" and 1000 gives "1.00km".
            double vaue_dis = Math.round(distance) / 1000.00;
            DecimalFormat df = new DecimalFormat("###.00");
            value = df.format(vaue_dis) + "km";
        }
        return value;
    }

    /**
     * 获取仅保留数字的字符串
     */
    public static String retainedDigitString(String str) {
        // Null or empty input gives an empty string instead of throwing.
        if (TextUtils.isEmpty(str)) return "";
        String regex = "[^0-9]";
        // Every character that is not an ASCII digit is removed, so "+86 138-1234" gives
        // "861381234".
        return str.replaceAll(regex, "");
    }


    /**
     * 中文转拼音
     */
    public static String getPinyin(String chinese) {
        // Output is lowercase with no tone marks, and ü is written as 'v'.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder pinyinStringBuilder = new StringBuilder();
        char[] charArray = chinese.toCharArray();
        String[] pinyin;
        try {
            for (char c : charArray) {
                // Only characters in the CJK ideograph range are passed to the library; everything
                // else is copied unchanged.
                if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
                    pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                    // A Chinese character the library cannot convert returns null and is left out
                    // of the output.
                    if (pinyin != null) {
                        // For a character with several readings, only the first returned reading
                        // is used.
                        pinyinStringBuilder.append(pinyin[0]);
                    }
                } else {
                    pinyinStringBuilder.append(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // If the format combination is rejected, the text built so far is still returned.
            e.printStackTrace();
        }
        // Lowercasing also affects the copied non-Chinese characters, so "Li明" gives "liming".
        return pinyinStringBuilder.toString().toLowerCase();
    }

    /**
     * 汉字转简拼
     * 中文转拼音
     */
    public static String getInitials(String chinese) {
        StringBuilder pinyinStringBuilder1 = new StringBuilder();
        HanyuPinyinOutputFormat format1 = new HanyuPinyinOutputFormat();
        format1.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format1.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format1.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] charArray1 = chinese.toCharArray();
        String[] pinyin1;
        try {
            for (char c : charArray1) {
                // Every character goes to the library; for non-Chinese characters it returns null
                // and the else branch copies the character.
                pinyin1 = PinyinHelper.toHanyuPinyinStringArray(c, format1);
                if (pinyin1 != null && pinyin1.length > 0) {
                    // Only the first letter of the first reading is kept, so "张三" gives "zs",
                    // while digits and Latin letters pass through.
                    pinyinStringBuilder1.append(pinyin1[0].charAt(0));
                } else {
                    pinyinStringBuilder1.append(c);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // Null input would already have thrown at toCharArray; any other input ends here
        // lowercased.
        return pinyinStringBuilder1.toString().toLowerCase();

    }

    public static String AmOrPm() {
        String amOrPm;
        Calendar cal = Calendar.getInstance();
        // AM_PM is 0 before noon, so the morning greeting is chosen then and the afternoon
        // greeting at any time from noon to midnight, evening included. Both greetings end with a
        // comma.
        int i = cal.get(Calendar.AM_PM);
        if(i == 0)
            amOrPm = "上午好,";
        else
            amOrPm = "下午好,";

        return amOrPm;
    }

    public static boolean isIDCard(String num) {
        if (num == null) {
            return false;
        }
        // The length test uses the trimmed value but the pattern runs on the untrimmed one, so
        // surrounding whitespace makes the match fail.
        if (num.trim().length() == 15) {
            // A 15-character number is a nonzero digit, seven digits, two-digit month and day
            // fields, then three digits.
            String check = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(num);
            return matcher.matches();
        } else if (num.trim().length() == 18) {
            // An 18-character number is a nonzero digit, five digits, a four-digit year starting 1
            // to 9, month and day fields, three digits, and a final digit or uppercase X. A
            // lowercase x is rejected.
            String check = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X)$";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(num);
            return matcher.matches();
        }
        // Any other trimmed length gives false.
        return false;
    }


    /**
     * 去除()以及()里面的内容
     */
    public static String removeString(String carNumberStr) {
        // Full-width brackets are first turned into ASCII ones, so the single pattern below
        // removes both kinds.
        if (carNumberStr.contains("（")){
            carNumberStr = carNumberStr.replace("（", "(");
        }
        if (carNumberStr.contains("）")){
            carNumberStr = carNumberStr.replace("）", ")");
        }
        // Each "(" up to the next ")" is removed along with its content: "AB12(x)" gives "AB12".
        // With nested brackets the first ")" ends the match, so "a(b(c))d" gives "a)d".
        return carNumberStr.replaceAll("\\([^\\)]*\\)", "");
    }

    /**
     * Collects the text of every ASCII-parenthesised group in order, using the same lookaround
     * pattern as expString: "x(a)y(b)" gives [a, b].
     */
    private static List<String> getContent(String s) {
        List<String> list = new ArrayList<String>();
        Pattern p = Pattern.compile("(?<=\\()(.+?)(?=\\))");
        Matcher matcher = p.matcher(s);
        while (matcher.find()) {
            list.add(matcher.group());
        }
        return list;
    }

    /**
     * Returns the first group, which is the same value expString returns for the same input.
     */
    public static String getContentActivity(String s) {
        List<String> list = getContent(s);
        // getContent never returns null, so only an empty list leads to the null result.
        if (null != list && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * 字符串截取放大
     */
    public static String splitString(String str) {
        // Builds one asterisk for every character except the first and last.
        String b = "";
        for (int i = 0; i < str.length() - 2; i++) {
            b += "*";
        }
        // replaceAll treats the middle substring as a regex and replaces every occurrence of it,
        // so "abcd" gives "a**d". For strings shorter than two characters, substring throws.
        String c = str.replaceAll(str.substring(1, str.length() - 1), b);
        if (c.length() != 11) {
            return "" + c;
        }
        return c;
    }

    /**
     * 号码截取放大
     */
    public static String splitNumber(String str) {
        if (TextUtils.isEmpty(str)) return "";
        // Null or empty input gives an empty string; any value other than 11 characters is
        // returned unmasked.
        if (str.length() != 11) {
            return str;
        }
        String b = "";
        // With an 11-character input this loop runs four times.
        for (int i = 0; i < str.length() - 7; i++) {
            b += "*";
        }
        // For an 11-character value, characters 3 to 6 become four asterisks: "13812345678" gives
        // "138****5678".
        String c = str.substring(0, 3) + b + str.substring(str.length() - 4);
        if (c.length() != 11) {
            return "(" + c + ")";
        }
        return c;
    }

    /**
     * 姓名截取放大
     */
    public static String splitName(String str) {
        if (TextUtils.isEmpty(str)) return "";
        String b = "";
        // Builds one asterisk for every character except the last.
        for (int i = 0; i < str.length() - 1; i++) {
            b += "*";
        }
        // Every occurrence of the leading part is replaced, as a regex, with the asterisks: "李小明"
        // gives "**明". A single character gives an empty regex and an empty replacement, so it is
        // returned unchanged.
        return str.replaceAll(str.substring(0, str.length() - 1), b);
    }

    /**
     * 格式化日期(只获取年月日)
     */
    public static String formatTime(String time) {
        if (time == null) {
            return null;
        } else {
            // The input needs the full date-time pattern, and the output keeps only
            // year-month-day. By default SimpleDateFormat is lenient and ignores trailing text, so
            // out-of-range fields roll over and a date without a time fails to parse.
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM-dd");
            String returnValue = "";
            try {
                Date date = sdr.parse(time);
                returnValue = sdr1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                // A parse failure gives null, the same result as null input.
                return null;
            }
            return returnValue;
        }
    }

    /**
     * 格式化时间时间搓
     */
    public static String formatTime2(Long time) {
       if (time == null) {
            return null;
        } else {
            // The value is read as epoch milliseconds and formatted in the device's default time
            // zone.
            Date date = new Date(time);
            SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM-dd");
         return sdr1.format(date);
        }
    }




    /**
     * @return current UTC time in ISO 8601 format
     */
    public static String getIso8601TimestampFromDateStr() {
        SimpleDateFormat sdf;
        // The trailing Z is a quoted literal, so the zone must be fixed to GMT on the next steps
        // for that suffix to be true.
        sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        final String utcTime;
        sdf.setTimeZone(new SimpleTimeZone(0, "GMT"));
        utcTime = sdf.format(new Date());
        return utcTime;
    }


    /**
     * 生成随机字符串
     *
     * @param numberFlag 数字格式
     * @param length     ID长度
     * @return 字符串
     */
    public static String createRandom(boolean numberFlag, int length) {
        String retStr = "";
        // With numberFlag false the table holds digits and 24 lowercase letters, without 'l' and
        // 'o'.
        String strTable = numberFlag ? "1234567890"
                : "1234567890abcdefghijkmnpqrstuvwxyz";
        int len = strTable.length();
        // bDone true means draw again; the loop ends only when a candidate holds at least two
        // digits. length must therefore be at least 2, or the loop never finishes. In digits-only
        // mode every candidate of length 2 or more is accepted on the first pass.
        boolean bDone = true;
        do {
            retStr = "";
            int count = 0;
            for (int i = 0; i < length; i++) {
                // Math.random is in [0, 1), so after floor the index is between 0 and len - 1.
                double dblR = Math.random() * len;
                int intR = (int) Math.floor(dblR);
                char c = strTable.charAt(intR);
                if (('0' <= c) && (c <= '9')) {
                    count++;
                }
                retStr += strTable.charAt(intR);
            }
            if (count >= 2) {
                bDone = false;
            }
        } while (bDone);
        return retStr;
    }

    /**
     * 格式化日期(年月日时分秒)
     */
    public static String formatTime3(Long time) {
        if (time == null) {
            return null;
        } else {
            Date date = new Date(time);
            // Uses the same epoch-millisecond reading and default zone as formatTime2, with the
            // time of day included.
            SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdr1.format(date);
        }
    }



    /**
     * 将yyyy-MM-dd HH:mm:ss转换成yyyy年MM月dd日HH:mm:ss
     */
    public static String formatTime4(String time) {
        if (time == null) {
            return null;
        } else {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Reformats a full date-time into year, month and day marked with Chinese characters,
            // followed by the unchanged time; a parse failure gives null.
            SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
            String returnValue = "";
            try {
                Date date = sdr.parse(time);
                returnValue = sdr1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            return returnValue;
        }
    }


    /**
     * 格式化日期(只获取月份)
     */
    public static String formatTime5(String time) {
        if (time == null) {
            return null;
        } else {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM");
            // Parses year-month input and returns the month number without a leading zero, so
            // month 08 gives "8".
            SimpleDateFormat sdr1 = new SimpleDateFormat("M");
            String returnValue = "";
            try {
                Date date = sdr.parse(time);
                returnValue = sdr1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            return returnValue;
        }
    }

    /**
     * 格式化日期(返回格式为12-05 08:55)
     */
    public static String formatTime12(String time) {
        // Unlike the year-month-day variants, an empty string also gives null here.
        if (TextUtils.isEmpty(time)) {
            return null;
        } else {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdr1 = new SimpleDateFormat("MM-dd HH:mm");
            String returnValue = "";
            try {
                Date date = sdr.parse(time);
                returnValue = sdr1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            return returnValue;
        }
    }

    /**
     * 格式化日期（支持超时判断）
     *
     * @param arriveTime 到达时间（格式：yyyy-MM-dd HH:mm:ss）
     * @param limitMinutes 限制时间（单位：分钟）
     */
    public static String formatTime14(String arriveTime, int limitMinutes) {
        // The pattern is applied strictly; malformed input throws DateTimeParseException to the
        // caller, because it is not caught here.
        LocalDateTime arrive = LocalDateTime.parse(arriveTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        LocalDateTime now = LocalDateTime.now();
        // Whole minutes from arrival to now, truncated; an arrival in the future gives a negative
        // count.
        long totalMinutes = ChronoUnit.MINUTES.between(arrive, now);

        // The text shows the total elapsed time, not the excess over the limit. With 130 minutes
        // elapsed and a limit of 60, hours is 2 and minutes 10. Hours and minutes are both 0 only
        // when totalMinutes is 0, which passes this test only for a limit of zero or less.
        if (totalMinutes >= limitMinutes) {
            long hours = totalMinutes / 60;
            long minutes = totalMinutes % 60;
            // 至少显示1分钟
            if (minutes == 0 && hours == 0) minutes = 1;

            if (hours > 0) {
                return "已超时" + hours + "小时" + minutes + "分钟";
            } else {
                return "已超时" + minutes + "分钟";
            }
        }
        return "未超时";
    }

    /**
    * 计算超时时间
     * @param arriveTime 到达时间（格式：yyyy-MM-dd HH:mm:ss）
     * @param acceptTimeoutMinutes 超时限制-分钟
    * */
    public static String calculateOvertime(String arriveTime, int acceptTimeoutMinutes) {
        // As in formatTime14, input that does not fit the pattern throws DateTimeParseException to
        // the caller.
        LocalDateTime arriveDateTime = LocalDateTime.parse(arriveTime, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        LocalDateTime now = LocalDateTime.now();

        Duration duration = Duration.between(arriveDateTime, now);
        // An arrival time later than now is never overdue.
        if (duration.isNegative()) {
            return "未超时";
        }

        long totalMinutes = duration.toMinutes();
        // 处理非整分钟情况，向上取整（如1分30秒算2分钟）
        if (duration.getSeconds() % 60 > 0) {
            totalMinutes += 1;
        }

        // 减去起算时间后的超时时长
        long overtimeMinutes = totalMinutes - acceptTimeoutMinutes;
        if (overtimeMinutes <= 0) {
            return "未超时";
        }

        long days = overtimeMinutes / (24 * 60); // 天数
        long remainingMinutes = overtimeMinutes % (24 * 60);
        long hours = remainingMinutes / 60; // 小时数
        long minutes = remainingMinutes % 60; // 分钟数

        StringBuilder sb = new StringBuilder("已超时");
        // Once there is at least one day, hours and minutes are always printed, even when zero.
        if (days > 0) {
            sb.append(days).append("天");
            sb.append(hours).append("小时");
            sb.append(minutes).append("分钟");
        } else if (hours > 0) {
            sb.append(hours).append("小时");
            sb.append(minutes).append("分钟");
        } else {
            sb.append(minutes).append("分钟");
        }
        return sb.toString();
    }

    /**
     * 格式化日期(返回格式为20160505)
     */
    public static String formatTime13(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        } else {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Gives the date as eight digits with no separators; empty input or a parse failure
            // gives null.
            SimpleDateFormat sdr1 = new SimpleDateFormat("yyyyMMdd");
            String returnValue = "";
            try {
                Date date = sdr.parse(time);
                returnValue = sdr1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            return returnValue;
        }
    }

    /**
     * 格式化日期（返回格式为00：00：00）
     */
    public static String formatTime10(long l) {
        // The input is in seconds, and hours are not capped at 24. %02d pads each field to at
        // least two digits: 3725 gives "01:02:05" and 360000 gives "100:00:00".
        long hour = l / 3600;
        long temp = l % 3600;
        long minute = temp / 60;
        long second = temp % 60;
        StringBuilder sb = new StringBuilder().append(String.format("%02d", hour)).append(":").append(String.format("%02d", minute)).append(":").append(String.format("%02d", second));
        return sb.toString();
    }


    /**
     * 格式化日期（返回格式为x小时x分x秒）
     */
    public static String formatTime11(int l) {
        // The branches choose which fields to print. 0 or less gives "0秒", 120 gives "2分0秒", 3600
        // gives "1小时", and 3605 falls to the full form "1小时0分5秒".
        long hour = l / 3600;
        long temp = l % 3600;
        long minute = temp / 60;
        long second = temp % 60;
        if (hour <= 0 && minute <= 0 && second <= 0) {
            return "0秒";
        } else if (hour <= 0 && minute <= 0 && second > 0) {
            return second + "秒";
        } else if (hour <= 0 && minute > 0 && second <= 0) {
            return minute + "分0秒";
        } else if (hour <= 0 && minute > 0) {
            return minute + "分" + second + "秒";
        } else if (hour > 0 && minute <= 0 && second <= 0) {
            return hour + "小时";
        } else if (hour > 0 && minute > 0 && second <= 0) {
            return hour + "小时" + minute + "分0秒";
        } else if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        } else {
            return l + "秒";
        }
    }

    /*格式化日期（返回2016-08）*/
    public static String formatTime6(String time) {
        if (time == null) {
            return null;
        } else {
            // Parses year and month written with Chinese markers and returns them joined by a
            // hyphen.
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月");
            SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM");
            String returnValue = "";
            try {
                Date date = sdr.parse(time);
                returnValue = sdr1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            return returnValue;
        }
    }

    /*格式化日期（返回2016）*/
    public static String formatTime7(String time) {
        if (time == null) {
            return null;
        } else {
            // Parses hyphenated year-month input and returns only the year followed by its Chinese
            // marker.
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM");
            SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy年");
            String returnValue = "";
            try {
                Date date = sdr.parse(time);
                returnValue = sdr1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            return returnValue;
        }
    }

    /*格式化日期（返回2016-08-02）*/
    public static String formatTime8(String time) {
        if (time == null) {
            return null;
        } else {
            // Parses a year-month-day string written with Chinese markers and returns it joined by
            // hyphens.
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日");
            SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM-dd");
            String returnValue = "";
            try {
                Date date = sdr.parse(time);
                returnValue = sdr1.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
            return returnValue;
        }
    }



    /*格式化日期（返回2016-08-02\n16:15:17） 换行*/
    public static String formatTime9(String time) {
        if (time == null) {
            return null;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat st = new SimpleDateFormat("yyyy-MM-dd\nHH:mm:ss");
            String resultTime = "";
            try {
                // The pattern with seconds is tried first; the output puts a line break between
                // the date and the time.
                resultTime = st.format(sdf.parse(time));
            } catch (ParseException e) {
                // Input without seconds falls back to this pair of patterns.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat st1 = new SimpleDateFormat("yyyy-MM-dd\nHH:mm");
                try {
                    resultTime = st1.format(sdf1.parse(time));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    // If neither pattern parses, the input is returned unchanged instead of null.
                    return time;
                }
            }
            return resultTime;
        }
    }

    /* 截取时间，年月日*/
    public static String formatTimeshi(String time) {
        if (time == null) {
            return null;
        } else {
            // Takes the first ten characters without parsing; input shorter than ten characters
            // throws StringIndexOutOfBoundsException.
            return time.substring(0, 10);
        }
    }


    /**
     * 格式化输出时间 ，只要有时间就有时分秒
     *
     * @param milli 要格式化的毫秒时间
     */
    public static String formatDuring(long milli) {
        // The divisors are computed as int and fit within it, and the division happens in long
        // because milli is long. 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, which gives
        // "01天01时01分01秒".
        long days = milli / (1000 * 60 * 60 * 24);
        long hours = (milli % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (milli % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milli % (1000 * 60)) / 1000;

        StringBuilder sb = new StringBuilder();
        String madays = String.format("%02d", days);
        String mahours = String.format("%02d", hours);
        String maminutes = String.format("%02d", minutes);
        String maseconds = String.format("%02d", seconds);
        // Under one day the day field is left out entirely.
        if (days <= 0) {
            sb.append(mahours + "时" + maminutes + "分" + maseconds + "秒");
        } else {
            sb.append(madays + "天" + mahours + "时" + maminutes + "分" + maseconds + "秒");
        }
        return sb.toString();
    }

    /**
     * 根据xx天xx小时xx分钟xx秒的格式  转化为  秒
     */
    public static long formatSecondHour(String time) {
        // Expects the 天, 时, 分 and 秒 markers in that order, which is the output of formatDuring.
        // "01天01时01分01秒" gives 86400 + 3600 + 60 + 1 = 90061. A missing marker makes indexOf
        // return -1, and substring or parseInt throws.
        int day = Integer.parseInt(time.substring(0, time.indexOf("天")));
        int hour = Integer.parseInt(time.substring(time.indexOf("天") + 1, time.indexOf("时")));
        int minute = Integer.parseInt(time.substring(time.indexOf("时") + 1, time.indexOf("分")));
        int second = Integer.parseInt(time.substring(time.indexOf("分") + 1, time.indexOf("秒")));

        return (long) (day * 24 * 3600) + hour * 60 * 60 + minute * 60 + second;
    }


    /**
     * 根据xx小时xx分钟xx秒的格式  转化为  秒
     */
    public static long formatSecond(String time) {
        // The form without days, as formatDuring prints under one day: "01时01分01秒" gives 3661.
        int hour = Integer.parseInt(time.substring(0, time.indexOf("时")));
        int minute = Integer.parseInt(time.substring(time.indexOf("时") + 1,
                time.indexOf("分")));
        int second = Integer.parseInt(time.substring(time.indexOf("分") + 1,
                time.indexOf("秒")));

        return (long) (hour * 60 * 60) + minute * 60 + second;
    }


    public static long getStringToDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Starts as the current time, so a parse failure returns now in milliseconds instead of
        // failing.
        Date date = new Date();
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    /**
     * 根据时间和当前时间做比较   时间比较
     */
    public static String compareDate(String index, String time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Both strings must fit the same full date-time pattern.
            Date d1 = df.parse(index);
            Date d2 = df.parse(time);
            //过时
            if (d1.getTime() > d2.getTime()) {
                return "过时";
            } else if (d1.getTime() < d2.getTime()) {
                //未到
                return "未到";
            } else {
                //当前
                return "当前";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, including a parse failure or null input, gives the same label as an index
        // later than time.
        return "过时";
    }


    /**
     * 时间比较，返回差值
     *
     * @param beginTime 开始时间
     * @param endTime   使用时时间
     */
    public static String dateDiff(String beginTime, String endTime) {
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            // Day, hour, minute and second lengths in milliseconds; each product fits in an int.
            long nd = 1000 * 24 * 60 * 60;
            long nh = 1000 * 60 * 60;
            long nm = 1000 * 60;
            long ns = 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long day2 = 0;
            try {
                Date begin = sdf.parse(beginTime);
                Date end = sdf.parse(endTime);
                // Java's remainder keeps the sign, so when end is before begin every field is zero
                // or negative, and the output lands in the minutes-only branch, for example "-1分钟"
                // for 90 seconds backwards.
                long diff = end.getTime() - begin.getTime();
                day2 = (long) Math.floor(diff / nd);
                // 93784000 ms splits into 1 day, 2 hours, 3 minutes and 4 seconds.
                long hour = diff % nd / nh;
                long min = diff % nd % nh / nm;
                long second = diff % nd % nh % nm / ns;
                // The breakdown is printed to standard output before the result is chosen.
                System.out.println("时间相差：" + day2 + "天" + hour + "小时" + min + "分钟" + second + "秒。");
                // Seconds are dropped in every branch, so the 93784000 ms example gives
                // "1天2小时3分钟".
                if (day2 >= 1) {
                    return day2 + "天" + hour + "小时" + min + "分钟";

                } else if (hour > 0) {
                    return hour + "小时" + min + "分钟";

                } else {
                    return min + "分钟";
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // Unparsable input gives an empty result, as for empty input.
                return "";
            }
        } else {
            return "";
        }
    }


    /**
     * 时间比较，返回差值,精确到秒
     *
     * @param beginTime 开始时间
     * @param endTime   使用时时间
     */
    public static String dateDiff1(String beginTime, String endTime) {
        if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
            long nd = 1000 * 24 * 60 * 60;
            long nh = 1000 * 60 * 60;
            long nm = 1000 * 60;
            long ns = 1000;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long day2 = 0;
            try {
                Date begin = sdf.parse(beginTime);
                Date end = sdf.parse(endTime);
                long diff = end.getTime() - begin.getTime();
                day2 = (long) Math.floor(diff / nd);
                long hour = diff % nd / nh;
                long min = diff % nd % nh / nm;
                long second = diff % nd % nh % nm / ns;
                System.out.println("时间相差：" + day2 + "天" + hour + "小时" + min + "分钟" + second + "秒。");
                if (day2 >= 1) {
                    // Same breakdown as dateDiff, with seconds kept in every branch.
                    return day2 + "天" + hour + "小时" + min + "分钟" + second + "秒";

                } else if (hour > 0) {
                    return hour + "小时" + min + "分钟" + second + "秒";

                } else {
                    return min + "分钟" + second + "秒";
                }
            } catch (ParseException e) {
                e.printStackTrace();
                // day2 is still 0 when parsing fails, so this branch returns "0天".
                return day2 + "天";
            }
        } else {
            return "";
        }
    }


    //下一年12月31日23时59分59秒的时间戳
    public static long dateNextYear() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Builds the last second of next year as text and parses it in the default time zone.
        String time = (year + 1) + "年12月31日23时59分59秒";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    /**
     * 日期转时间搓
     */
    public static String dateToStamp(String dateStr) throws ParseException {
        // Empty input gives an empty string, while a parse failure is thrown to the caller as
        // ParseException.
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = simpleDateFormat.parse(dateStr);
        return String.valueOf(date.getTime());
    }



    /**
     * 格式化当前时间(年月日时分秒)
     */
    public static String currentTime() {
        Date date = new Date();
        String time = date.toLocaleString();//时间显示格式
        // Uses the default locale and time zone.
        SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdr1.format(date);
    }

    /**
     * 格式化当前时间(年月日时分秒文件命名)
     */
    public static String currentFileTime() {
        Date date = new Date();
        String time = date.toLocaleString();//时间显示格式
        // Time fields are separated by hyphens, so the result has no colons and can be used in a
        // file name.
        SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        return sdr1.format(date);
    }

    /**
     * 格式化当前时间(年月日时分秒文件命名)
     */
    public static String currentFileTimeB() {
        Date date = new Date();
        String time = date.toLocaleString();//时间显示格式
        // Like currentFileTime, but with a hyphen instead of a space between date and time.
        SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        return sdr1.format(date);
    }

    /**
     * 格式化当前时间(年月日)
     */
    public static String currentDate() {
        Date date = new Date();
        String time = date.toLocaleString();//时间显示格式
        SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdr1.format(date);
    }

    /**
     * 当前时间的时间搓
     */
    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }


    /**
     * 格式化日期(年月日)
     */
    public static String formatTimeDate(Long time) {
        if (time == null) {
            return null;
        } else {
            SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // DateFormat.format accepts a Number and reads it as epoch milliseconds, so the Long
            // is passed directly.
            return sdr1.format(time);
        }
    }

    /**
     * 格式化时间时间搓
     */
    public static String formatDialTime(Long time) {
        if (time == null) {
            return null;
        } else {
            SimpleDateFormat sdr1 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            return sdr1.format(time);
        }
    }

    /**
     * 格式化时间时间搓
     */
    public static String formatTime(Long time) {
        if (time == null) {
            return null;
        } else {
            // The month has no leading zero and the day always has two digits.
            SimpleDateFormat sdr1 = new SimpleDateFormat("M/dd", Locale.getDefault());
            return sdr1.format(time);
        }
    }


    /**
     * 获取月份
     */
    public static String formatTimeMonth(Long time) {
        if (time == null) {
            return null;
        } else {
            SimpleDateFormat sdr1 = new SimpleDateFormat("MM", Locale.getDefault());
            return sdr1.format(time);
        }
    }

    /**
     * 获取天数
     */
    public static String formatTimeDay(Long time) {
        if (time == null) {
            return null;
        } else {
            SimpleDateFormat sdr1 = new SimpleDateFormat("dd", Locale.getDefault());
            return sdr1.format(time);
        }
    }


    /**
     * 获取月份和天数
     */
    public static String formatTimeMonthAndDay(Long time) {
        if (time == null) {
            return null;
        } else {

            SimpleDateFormat sdr1 = new SimpleDateFormat("MM", Locale.getDefault());
            SimpleDateFormat sdr2 = new SimpleDateFormat("dd", Locale.getDefault());
            // Two separate formatters produce zero-padded month and day joined by a slash.
            return sdr1.format(time) + "/" + sdr2.format(time);
        }
    }

    /**
     * 将时间戳转换成小时:分钟
     */
    public static String formatHourMinute(Long time) {
        if (time == null) {
            return null;
        } else {
            SimpleDateFormat sdr2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdr2.format(time);
        }
    }

    /**
     * 格式化当前月份
     */
    public static String currentMonth() {
        Date date = new Date();
        SimpleDateFormat sdr1 = new SimpleDateFormat("MM", Locale.getDefault());
        return sdr1.format(date);
    }

    /**
     * 格式化当前小时
     */
    public static String currentHour() {
        Date date = new Date();
        // Two-digit 24-hour value in the default time zone.
        SimpleDateFormat sdr1 = new SimpleDateFormat("HH");
        return sdr1.format(date);
    }

    /**
     * 格式化当前天
     */
    public static String currentDay() {
        Date date = new Date();
        SimpleDateFormat sdr1 = new SimpleDateFormat("dd");
        return sdr1.format(date);
    }


    /**
     * 格式化返回的时间
     */
    public static String getDatePickerTime(long timestamp) {
        // index is today's weekday, 1 for Monday through 7 for Sunday, and decides where this week
        // ends.
        int index = getWeekIndex(getWeeOfToday());
        if (DateUtils.isToday(timestamp)) {
            return "今天" + "  " + millis2String(timestamp, TimeConstants.FORMAT4);
        } else if (getTimeSpan(timestamp, getWeeOfToday(), 86400000) == 1) {
            return "明天" + "  " + millis2String(timestamp, TimeConstants.FORMAT4);
        } else if (getTimeSpan(timestamp, getWeeOfToday(), 86400000) == 2) {
            return "后天" + "  " + millis2String(timestamp, TimeConstants.FORMAT4);
        } else if (getTimeSpan(timestamp, getWeeOfToday(), 86400000) < 8 - index) {
            return "本周" + getChineseWeek(timestamp).substring(getChineseWeek(timestamp).length() - 1);
        } else if (getTimeSpan(timestamp, getWeeOfToday(), 86400000) < 15 - index) {
            return "下周" + getChineseWeek(timestamp).substring(getChineseWeek(timestamp).length() - 1);
        } else {
            // Anything further away is shown as a plain date through formatTime2.
            return formatTime2(timestamp);
        }
    }
    /**
     * 格式化返回的时间
     */
    public static String getDatePickerTimeA(long timestamp) {
        int index=FormatUtil.getWeekIndex(FormatUtil.getWeeOfToday());
        // Today gets a fixed label; any other day is shown as month/day from
        // formatTimeMonthAndDay.
        if (DateUtils.isToday(timestamp)) {
            return "今天";
        } else {
            return formatTimeMonthAndDay(timestamp);
        }

    }

    /**
     * Returns local midnight at the start of today in epoch milliseconds; getDatePickerTime counts
     * day spans from it.
     */
    private static long getWeeOfToday() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    public static String getChineseWeek(long millis) {
        return getChineseWeek(new Date(millis));
    }

    public static String getChineseWeek(Date date) {
        // Locale.CHINA makes the "E" pattern return the Chinese weekday name whatever the device
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("E", Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * 把时间戳转成星期几
     */
    public static int getWeekIndex(long millisConvert) {
        return getWeekIndex(millis2Date(millisConvert));
    }
    /**
     * 把时间戳转成星期几
     */
    public static String getWeekIndexPay(long millisConvert) {
        return getWeekIndexPay(millis2Date(millisConvert));
    }

    /**
     * 获取当前日期对应的星期几
     */
    public static int getWeek() {
        // Today's weekday in the 1 (Monday) to 7 (Sunday) numbering.
        return getWeekIndex(millis2Date(System.currentTimeMillis()));
    }

    /**
     * 获取这个星期的起始时间
     */
    public static long getTimeOfWeekStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        // The week starts on the locale's first day, which is Sunday in some locales and Monday in
        // others.
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
        long timeOfWeekBegin = cal.getTimeInMillis();//本周第一天的时间搓
        return timeOfWeekBegin;
    }


    /**
     * 获取这个月的起始时间
     */
    public static long getTimeOfMonthStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.clear(Calendar.MINUTE);
        cal.clear(Calendar.SECOND);
        cal.clear(Calendar.MILLISECOND);
        // The time fields are reset before the day is set to 1, so the result is local midnight on
        // the first of the month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        long timeOfMonthBegin = cal.getTimeInMillis();//这月1日的时间搓
        return timeOfMonthBegin;
    }

    /**
     * 获取当前月号
     */
    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }




    public static Date millis2Date(final long millis) {
        return new Date(millis);
    }

    /**
     * 计算两个时间戳的差值，按unit换算
     */
    public static long getTimeSpan(final long time1, final long time2, final int unit) {
        // The absolute difference is divided by unit and truncated: 1.9 days with unit 86400000
        // gives 1.
        return millis2TimeSpan(Math.abs(time1 - time2), unit);
    }

    private static long millis2TimeSpan(final long millis, final int unit) {
        return millis / unit;
    }

    /**
     * The caller supplies the formatter, so its pattern, locale and zone decide the output.
     */
    public static String millis2String(final long millis, final DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * 把时间转成星期几
     */
    public static int getWeekIndex(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Renumbers Calendar's Sunday-first constants so that Monday is 1 and Sunday is 7.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return 7;
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            default:
                return 0;
        }
    }
    /**
     * 把时间转成星期几
     */
    public static String getWeekIndexPay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Returns the Chinese numeral for Monday to Saturday and the Chinese day character for
        // Sunday.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return "一";
            case Calendar.TUESDAY:
                return "二";
            case Calendar.WEDNESDAY:
                return "三";
            case Calendar.THURSDAY:
                return "四";
            case Calendar.FRIDAY:
                return "五";
            case Calendar.SATURDAY:
                return "六";
            case Calendar.SUNDAY:
                return "日";
            default:
                return "";
        }
    }

    public static String format(long millis) {
        return format(new Date(millis));
    }

    /**
     * Builds a relative label by comparing Calendar fields of now and the given date in the
     * default time zone.
     */
    private static String format(Date date) {

        Calendar nowTime = Calendar.getInstance();
        int nowYear = nowTime.get(Calendar.YEAR);
        int nowDay = nowTime.get(Calendar.DAY_OF_YEAR); //今天处于当年的天数

        int nowHour = nowTime.get(Calendar.HOUR_OF_DAY);
        int nowMinute = nowTime.get(Calendar.MINUTE);
        int nowSecond = nowTime.get(Calendar.SECOND);


        Calendar oldTime = Calendar.getInstance();
        oldTime.setTime(date);
        int oldYear = oldTime.get(Calendar.YEAR);

        // A date in any other year, earlier or later, gets the full date including the year.
        if (nowYear != oldYear) {
            SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            return sdfYear.format(date);
        }

        int oldDay = oldTime.get(Calendar.DAY_OF_YEAR);

        // Difference in day-of-year within the same year; dates later today or in the future give
        // zero or a negative value.
        int diffDay = nowDay - oldDay;

        // More than a week back shows month and day; 1 day shows the yesterday label and 2 to 7
        // days show that number of days ago.
        if (diffDay > 7) {
            SimpleDateFormat sdfDay = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            return sdfDay.format(date);
        } else if (diffDay > 0) {
            if (diffDay == 1) {
                return "昨天";
            } else {
                return diffDay + "天前";
            }
        }

        int oldHour = oldTime.get(Calendar.HOUR_OF_DAY);
        int oldMinute = oldTime.get(Calendar.MINUTE);

        // Same calendar day: compare hours and borrow from the minutes when the minute of now is
        // smaller.
        int diffHour = nowHour - oldHour;
        if (diffHour > 0) {
            //同一天里 距离一个小时以上的是一小时前
            if (nowMinute < oldMinute) {
                if (diffHour == 1) {
                    //不足一小时按分钟显示
                    return (60 - oldMinute + nowMinute) + "分钟前";
                } else {
                    return (diffHour - 1) + "小时前";
                }
            } else {
                return diffHour + "小时前";
            }

        }


        int oldSecond = oldTime.get(Calendar.SECOND);
        // Same hour: compare minutes and borrow from the seconds. Old 10:05:40 and now 10:06:10
        // fall in the just-now branch.
        int diffMinute = nowMinute - oldMinute;
        if (diffMinute > 0) {
            //同一小时里的
            if (nowSecond < oldSecond) {
                if (diffMinute == 1) {
                    //同一小时，差值为1 && 不足1分钟的时候，不足60秒
                    return "刚刚";
                } else {
                    return (diffMinute - 1) + "分钟前";
                }
            } else {
                return (diffMinute) + "分钟前";
            }
        }

        // Reached when neither the hour nor the minute difference is positive, for example within
        // the same minute.
        return "刚刚";
    }

    /**
     * 判断时间是否在指定范围内（近七天、近三天、当天）
     *
     * @param time
     * @param top  范围
     * @return true 在范围内 false 不在范围内
     */
    public static boolean formatVisit(long time, String top) {
        return formatVisit(new Date(time), top);
    }

    /**
     * Checks whether a date falls in a window counted in calendar days back from today, in the
     * default time zone.
     */
    private static boolean formatVisit(Date date, String top) {

        Calendar nowTime = Calendar.getInstance();
        int nowYear = nowTime.get(Calendar.YEAR);
        int nowDay = nowTime.get(Calendar.DAY_OF_YEAR); //今天处于当年的天数

        int nowHour = nowTime.get(Calendar.HOUR_OF_DAY);
        int nowMinute = nowTime.get(Calendar.MINUTE);
        int nowSecond = nowTime.get(Calendar.SECOND);


        Calendar oldTime = Calendar.getInstance();
        oldTime.setTime(date);
        int oldYear = oldTime.get(Calendar.YEAR);

        // Only dates in the current year can match, so dates in the last days of the previous year
        // never count.
        if (nowYear != oldYear) {
            return false;
        }


        int oldDay = oldTime.get(Calendar.DAY_OF_YEAR);


        // A difference under 7 covers today and the six days before it; a later date in the same
        // year gives a negative difference and also passes.
        if (top.equals("近七天") && (nowDay - oldDay) < 7) {
            return true;
        }

        if (top.equals("近三天") && (nowDay - oldDay) < 3) {
            return true;
        }

        // Only the same calendar day matches; any top value other than the three labels gives
        // false.
        if (top.equals("当天") && (nowDay - oldDay) == 0) {
            return true;
        }
        return false;
    }
}
