package com.solnevo.dxm.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StyleBean implements Serializable {

    private String name;
    private LabelBean labelStyle;
    private ArrayList<SaveParmasBean> parmaslist;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LabelBean getLabelStyle() {
        return labelStyle;
    }

    public void setLabelStyle(LabelBean labelStyle) {
        this.labelStyle = labelStyle;
    }

    public ArrayList<SaveParmasBean> getParmaslist() {
        return parmaslist;
    }

    public void setParmaslist(List<SaveParmasBean> parmaslist) {
        this.parmaslist = (ArrayList<SaveParmasBean>) parmaslist;
    }
}
