package com.example.registrytool.custom;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date formats shared by FormatUtil.
 */
public class TimeConstants {

    /** Time of day, e.g. "09:30". */
    public static final DateFormat FORMAT4 = new SimpleDateFormat("HH:mm", Locale.getDefault());
}
