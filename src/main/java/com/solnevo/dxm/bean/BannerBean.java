/*
 * Holds a banner's image string and its link URL, readable through getters only.
 */
package com.solnevo.dxm.bean;

public class BannerBean {

    private String bannerImgs;
    private String bannerUrl;

    public String getBannerImgs() {
        return bannerImgs;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
