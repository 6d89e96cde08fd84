package com.solnevo.dxm.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ConvertUtil {

    /**
     * 四舍五入保留两位小数
     */
    public static double getTwoDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 四舍五入保留两位小数，转为字符串，如 7.5 -> "7.50"
     */
    public static String getTwoDecimalToString(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static boolean isDouble(String str) {
        if (str == null) {
            return false;
        }
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isInteger(String str) {
        if (str == null) {
            return false;
        }
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
