package com.midevo.ccfmx.commlib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SdkUtils {

    /**
     * Formats a time in milliseconds with the given pattern; an empty or null pattern takes
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatUTC(long time, String strPattern) {
        if (strPattern == null || strPattern.isEmpty()) {
            strPattern = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(strPattern, Locale.getDefault()).format(new Date(time));
    }
}
