/*
 * Shows short toasts from text or a string resource using the application context, so callers need
 * no Activity.
 */
package com.solnevo.dxm.utils;

import android.widget.Toast;

import com.solnevo.dxm.base.MyApplication;

public class ToastUtils {

    public static void shortToast(String msg) {
        Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(int resId) {
        Toast.makeText(MyApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
