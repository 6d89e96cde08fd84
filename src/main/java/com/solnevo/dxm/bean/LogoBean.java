/*
 * Plain data holder for one label logo entry: an id, a title, an image string and an int type.
 */
package com.solnevo.dxm.bean;

public class LogoBean {

    /**
     * 标签LogoList
     */
    private int logoId;
    private String logoTitle;
    private String logoImgs;
    /**
     * type is a bare int whose values are decided by the code that sets and compares it.
     */
    private int type;

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public String getLogoTitle() {
        return logoTitle;
    }

    public void setLogoTitle(String logoTitle) {
        this.logoTitle = logoTitle;
    }

    public String getLogoImgs() {
        return logoImgs;
    }

    public void setLogoImgs(String logoImgs) {
        this.logoImgs = logoImgs;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
