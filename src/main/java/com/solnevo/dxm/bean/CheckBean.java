/*
 * Holds one stock-count record read-only: an int id, the count number and date as strings, the
 * warehouse, user and drawer names, and a comment. It is Serializable, so the whole record can go
 * into an Intent or Bundle as one value.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class CheckBean implements Serializable {

    private int checkId;
    private String checkNum;
    private String checkDate;
    private String warehouseName;
    private String userName;
    private String drawerName;
    private String comment;

    public int getCheckId() {
        return checkId;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getUserName() {
        return userName;
    }

    public String getDrawerName() {
        return drawerName;
    }

    public String getComment() {
        return comment;
    }
}
