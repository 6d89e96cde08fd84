/*
 * Carries one exchange record: an int id, text fields for number, date and names, a comment, and
 * an int integral total, all read through getters. It is Serializable and declares no
 * serialVersionUID, so the runtime derives one from the class shape and any field change alters
 * it.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class ExchangeBean implements Serializable {

    private int exchangeId;
    private String exchangeNum;
    /**
     * The date is kept as a plain String; nothing here parses it or checks its format.
     */
    private String exchangeDate;
    private String customerName;
    private String memberName;
    private String warehouseName;
    private String drawerName;
    private String comment;
    private int totalIntegral;

    public int getExchangeId() {
        return exchangeId;
    }

    public String getExchangeNum() {
        return exchangeNum;
    }

    public String getExchangeDate() {
        return exchangeDate;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getDrawerName() {
        return drawerName;
    }

    public String getComment() {
        return comment;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }
}
