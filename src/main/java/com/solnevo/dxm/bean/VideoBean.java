package com.solnevo.dxm.bean;

public class VideoBean {

    private String title;
    private String remark;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getUrl() {
        return url;
    }
}
