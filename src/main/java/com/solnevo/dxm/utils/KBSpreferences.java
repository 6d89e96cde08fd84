/*
 * Keeps app settings and session values in one app-private SharedPreferences file through static
 * get/set pairs, each bound to one string key. A single static handle is shared by every caller in
 * the process and is created by initPreferences. Setters use that handle directly, so
 * initPreferences must run before any set call. Getters return their fallback value while the
 * handle is still null. Each setter commits its one key on its own, so a group of related values
 * is never written as one unit.
 */
package com.solnevo.dxm.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class KBSpreferences {

    /**
     * Process-wide handle, null until initPreferences runs, and never replaced after that.
     */
    private static SharedPreferences mSp;
    /**
     * Name of the backing file; changing it opens a different, empty store, so every value saved
     * under the old name stops being read.
     */
    private static final String mPreferencesName = "KBSpreferences";

    /**
     * Only the first call opens the file; later calls, even with a different Context, keep the
     * handle already made.
     */
    public static void initPreferences(Context context) {
        if (mSp == null) {
            mSp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
    }

    public static void setTypeface(String mTypeface) {
        // Throws NullPointerException if initPreferences has not run, unlike the getters. commit()
        // writes to disk before returning, so it blocks the calling thread until the write ends.
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("typeface", mTypeface);
        editor.commit();
    }

    /**
     * Falls back to null, unlike the other string getters, which fall back to an empty string, so
     * callers must check for null.
     */
    public static String getTypeface() {
        if (mSp != null) {
            return mSp.getString("typeface", null);
        }
        return null;
    }

    public static void setPringFont(int mPrintFont) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("print_font", mPrintFont);
        editor.commit();
    }

    /**
     * Returns 1 both when the key was never set and when the store is not yet opened, so callers
     * cannot tell those two cases apart.
     */
    public static int getPringFont() {
        if (mSp != null) {
            // SharedPreferences.getInt throws ClassCastException if this key was ever stored as
            // another type, so each key must always be written with the same type.
            return mSp.getInt("print_font", 1);
        }
        return 1;
    }

    /**
     * Stored as an int under user_save; the getter falls back to 0.
     */
    public static void setUserSave(int mUserSave) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("user_save", mUserSave);
        editor.commit();
    }

    public static int getUserSave() {
        if (mSp != null) {
            return mSp.getInt("user_save", 0);
        }
        return 0;
    }


    /**
     * String setters store the value exactly as passed, under their one key.
     */
    public static void setUserNum(String mUserNum) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("user_num", mUserNum);
        editor.commit();
    }

    /**
     * Empty string means unset or store not opened; a stored empty string reads the same.
     */
    public static String getUserNum() {
        if (mSp != null) {
            return mSp.getString("user_num", "");
        }
        return "";
    }

    public static void setUserPwd(String mUserPwd) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("user_pwd", mUserPwd);
        editor.commit();
    }

    public static String getUserPwd() {
        if (mSp != null) {
            return mSp.getString("user_pwd", "");
        }
        return "";
    }

    public static void setEnterpriseName(String mEnterpriseName) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("enterprise_name", mEnterpriseName);
        editor.commit();
    }

    public static String getEnterpriseName() {
        if (mSp != null) {
            return mSp.getString("enterprise_name", "");
        }
        return "";
    }

    /**
     * Int under device_type; getDeviceType falls back to 0.
     */
    public static void setDeviceType(int mDeviceType) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("device_type", mDeviceType);
        editor.commit();
    }

    public static int getDeviceType() {
        if (mSp != null) {
            return mSp.getInt("device_type", 0);
        }
        return 0;
    }

    public static void setDeviceName(String mDeviceName) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("device_name", mDeviceName);
        editor.commit();
    }

    public static String getDeviceName() {
        if (mSp != null) {
            return mSp.getString("device_name", "");
        }
        return "";
    }

    public static void setDeviceMac(String mDeviceMac) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("device_mac", mDeviceMac);
        editor.commit();
    }

    public static String getDeviceMac() {
        if (mSp != null) {
            return mSp.getString("device_mac", "");
        }
        return "";
    }

    /**
     * Id getters here and below fall back to 0, so a stored 0 cannot be told apart from an id that
     * was never saved.
     */
    public static void setEnterpriseId(int mEnterpriseId) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("enterprise_id", mEnterpriseId);
        editor.commit();
    }

    public static int getEnterpriseId() {
        if (mSp != null) {
            return mSp.getInt("enterprise_id", 0);
        }
        return 0;
    }

    /**
     * Written separately from setWarehouseName; a caller that wants both must call both.
     */
    public static void setWarehouseId(int mWarehouseId) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("warehouse_id", mWarehouseId);
        editor.commit();
    }

    public static int getWarehouseId() {
        if (mSp != null) {
            return mSp.getInt("warehouse_id", 0);
        }
        return 0;
    }

    public static void setWarehouseName(String mWarehouseName) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("warehouse_name", mWarehouseName);
        editor.commit();
    }

    public static String getWarehouseName() {
        if (mSp != null) {
            return mSp.getString("warehouse_name", "");
        }
        return "";
    }


    /**
     * Written separately from setCustomerName; reading one does not ensure the other was set.
     */
    public static void setCustomerId(int mCustomerId) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("customer_id", mCustomerId);
        editor.commit();
    }

    public static int getCustomerId() {
        if (mSp != null) {
            return mSp.getInt("customer_id", 0);
        }
        return 0;
    }

    public static void setCustomerName(String mCustomerName) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("customer_name", mCustomerName);
        editor.commit();
    }

    public static String getCustomerName() {
        if (mSp != null) {
            return mSp.getString("customer_name", "");
        }
        return "";
    }


    public static void setPayTypeId(int mPayTypeId) {
        SharedPreferences.Editor editor = mSp.edit();
        // The key string, not the method name, is what is kept on disk; renaming a key leaves
        // values already saved under the old key unread.
        editor.putInt("paytype_id", mPayTypeId);
        editor.commit();
    }

    public static int getPayTypeId() {
        if (mSp != null) {
            return mSp.getInt("paytype_id", 0);
        }
        return 0;
    }

    public static void setPayTypeName(String mPayTypeName) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("paytype_name", mPayTypeName);
        editor.commit();
    }

    public static String getPayTypeName() {
        if (mSp != null) {
            return mSp.getString("paytype_name", "");
        }
        return "";
    }

    /**
     * String under paytype_qr; getPayTypeQR falls back to an empty string.
     */
    public static void setPayTypeQR(String mPayTypeQR) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("paytype_qr", mPayTypeQR);
        editor.commit();
    }

    public static String getPayTypeQR() {
        if (mSp != null) {
            return mSp.getString("paytype_qr", "");
        }
        return "";
    }


    /**
     * String under print_label, read back by getPrintLabel with an empty-string fallback.
     */
    public static void setPrintLabel(String mPrintLabel) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("print_label", mPrintLabel);
        editor.commit();
    }

    public static String getPrintLabel() {
        if (mSp != null) {
            return mSp.getString("print_label", "");
        }
        return "";
    }


    /**
     * String under print_style, read back by getPrintStyle with an empty-string fallback.
     */
    public static void setPrintStyle(String mPrintStyle) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("print_style", mPrintStyle);
        editor.commit();
    }

    public static String getPrintStyle() {
        if (mSp != null) {
            return mSp.getString("print_style", "");
        }
        return "";
    }


    /**
     * Int under sub_print; getSubPrint falls back to 0.
     */
    public static void setSubPrint(int mSubPrint) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("sub_print", mSubPrint);
        editor.commit();
    }

    public static int getSubPrint() {
        if (mSp != null) {
            return mSp.getInt("sub_print", 0);
        }
        return 0;
    }


    public static void setSeeStop(int mSeeStop) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("see_stop", mSeeStop);
        editor.commit();
    }

    /**
     * Falls back to 1, not 0, when unset or when the store is not opened.
     */
    public static int getSeeStop() {
        if (mSp != null) {
            return mSp.getInt("see_stop", 1);
        }
        return 1;
    }

    /**
     * Writes key product_w; read back through getPtoductW.
     */
    public static void setPtoductW(int mProductW) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("product_w", mProductW);
        editor.commit();
    }

    /**
     * Falls back to 40 when unset or when the store is not opened.
     */
    public static int getPtoductW() {
        if (mSp != null) {
            return mSp.getInt("product_w", 40);
        }
        return 40;
    }

    public static void setPtoductH(int mProductH) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("product_h", mProductH);
        editor.commit();
    }

    /**
     * Falls back to 70 when unset or when the store is not opened.
     */
    public static int getPtoductH() {
        if (mSp != null) {
            return mSp.getInt("product_h", 70);
        }
        return 70;
    }


    /**
     * Int under pay_bindtype; getPayBindType falls back to 0.
     */
    public static void setPayBindType(int mBindType) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt("pay_bindtype", mBindType);
        editor.commit();
    }

    public static int getPayBindType() {
        if (mSp != null) {
            return mSp.getInt("pay_bindtype", 0);
        }
        return 0;
    }

    /**
     * String under product_order; getProductOrder falls back to an empty string.
     */
    public static void setProductOrder(String productOrder) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString("product_order", productOrder);
        editor.commit();
    }

    public static String getProductOrder() {
        if (mSp != null) {
            return mSp.getString("product_order", "");
        }
        return "";
    }
}
