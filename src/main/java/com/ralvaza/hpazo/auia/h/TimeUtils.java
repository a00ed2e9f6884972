/*
 * Gives the current local time as a yyyy-MM-dd HH:mm:ss text stamp; both methods return the same
 * format.
 */
package com.ralvaza.hpazo.auia.h;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    // 当前时间，用于显示的"创建时间"
    public static String getNow() {
        // A new formatter is made on each call because SimpleDateFormat isn't thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime() {
        return getNow();
    }
}
