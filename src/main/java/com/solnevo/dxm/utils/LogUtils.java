/*
 * Sends info-level log lines under one fixed tag.
 */
package com.solnevo.dxm.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "dxm";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
