/*
 * Holds an Android version number and a download URL; only getters are shown, with no setters.
 */
package com.solnevo.dxm.bean;

public class AppUpdateBean {

    private int androidVersion;
    private String androidUrl;

    public int getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }
}
