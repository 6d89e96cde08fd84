/*
 * Carries one bill's fields read-only through getters. Bill type, party type and payment are ints;
 * number, date, party, drawer, pay-type name and comment are strings; and the payable, actual and
 * balance sums are doubles. Being Serializable, a whole bill can be put into an Intent or Bundle
 * as one value.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class BillBean implements Serializable {

    private int billType;
    private String billNum;
    private String date;
    private int partyType;
    private String partyName;
    private String drawerName;
    private double payableSum;
    private double actualSum;
    private double balanceSum;
    private String comment;
    private String payTypeName;
    private int payment;

    public int getBillType() {
        return billType;
    }

    public String getBillNum() {
        return billNum;
    }

    public String getDate() {
        return date;
    }

    public int getPartyType() {
        return partyType;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getDrawerName() {
        return drawerName;
    }

    public double getPayableSum() {
        return payableSum;
    }

    public double getActualSum() {
        return actualSum;
    }

    public double getBalanceSum() {
        return balanceSum;
    }

    public String getComment() {
        return comment;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public int getPayment() {
        return payment;
    }
}
