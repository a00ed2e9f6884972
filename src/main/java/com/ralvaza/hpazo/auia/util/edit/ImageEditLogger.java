/*
 * Writes debug log lines under one tag, each prefixed with the class name of the given source.
 */
package com.ralvaza.hpazo.auia.util.edit;

import android.util.Log;

public class ImageEditLogger {
    private static final String TAG = "ImageEditor";

    public static void log(Object source, String msg) {
        Log.d(TAG, source.getClass().getName() + ": " + msg);
    }
}
