/*
 * Read-only record of one integral change: an int type code, text for member, record number, date
 * and drawer, and two int amounts for the change and the prior value. Every field stays at null or
 * 0 unless written from outside the class.
 */
package com.solnevo.dxm.bean;

public class IntegralRecordBean {

    private int recordType;
    private String memberName;
    private String recordNum;
    private String date;
    private String drawerName;
    private int changeIntegral;
    private int oldIntegral;

    public int getRecordType() {
        return recordType;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getRecordNum() {
        return recordNum;
    }

    public String getDate() {
        return date;
    }

    public String getDrawerName() {
        return drawerName;
    }

    public int getChangeIntegral() {
        return changeIntegral;
    }

    public int getOldIntegral() {
        return oldIntegral;
    }
}
