package com.example.registrytool.custom;

/**
 * Pinyin initials for sorting Chinese names.
 */
public class PinyinUtils {

    /**
     * The initial of a character's pinyin (pinyin4j, through FormatUtil), e.g. "张" → "z"; a
     * character without a reading comes back as it is.
     */
    public static String getFirstLetter(String oneChar) {
        return FormatUtil.getInitials(oneChar);
    }
}
