/*
 * Formats a count string, shortening 10000 and up to one decimal of 万. Empty input gives "0", and
 * text that is not a whole number comes back unchanged.
 */
package com.ralvobex.utils;

import android.text.TextUtils;

public class BookUtils {

    /**
     * 字数、人气转换, 12345 -> 1.2万
     */
    public static String numToStr(String num) {
        if (TextUtils.isEmpty(num)) {
            return "0";
        }
        long value;
        try {
            value = Long.parseLong(num.trim());
        } catch (NumberFormatException e) {
            return num;
        }
        if (value < 10000) {
            return String.valueOf(value);
        }
        // The decimal is truncated, not rounded: 12345 gives 1, then 2345/1000 = 2, so "1.2万";
        // 19999 gives "1.9万".
        return value / 10000 + "." + value % 10000 / 1000 + "万";
    }
}
