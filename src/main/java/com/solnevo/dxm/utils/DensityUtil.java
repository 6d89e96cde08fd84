package com.solnevo.dxm.utils;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.Random;

public class DensityUtil {

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 生成指定位数的随机数字串
     */
    public static String getRandomNumCode(int length) {
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    /**
     * 按设备名查找已连接的USB设备，找不到返回null
     */
    public static UsbDevice getUsbDeviceFromName(Context context, String usbName) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return null;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getDeviceName().equals(usbName)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 小数点后超过两位返回true
     */
    public static boolean isBitPos(String str) {
        int index = str.indexOf(".");
        return index >= 0 && str.length() - index - 1 > 2;
    }

    public static boolean isDouble(String str) {
        return ConvertUtil.isDouble(str);
    }

    public static boolean isInteger(String str) {
        return ConvertUtil.isInteger(str);
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
