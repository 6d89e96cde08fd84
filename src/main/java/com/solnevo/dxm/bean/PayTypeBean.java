/*
 * Holds one payment type record: id, name, comment, owning enterprise, int flags, the payQr and
 * payToken strings, and an amount. Every member is a getter or setter that stores or returns its
 * field unchanged. The class is Serializable, so the record can travel as one object.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class PayTypeBean implements Serializable {

    private int payTypeId;
    private String payTypeName;
    private String comment;
    private int enterpriseId;
    private int valid;
    private String payQr;
    private String payToken;
    /**
     * bindType, defaultPayment and valid are ints rather than booleans or enums, and nothing here
     * limits their values.
     */
    private int bindType;
    private int defaultPayment;
    /**
     * Starts at 0 like any unset double. Summed amounts in a double can carry binary rounding,
     * e.g. 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double money = 0;

    public int getDefaultPayment() {
        return defaultPayment;
    }

    public void setDefaultPayment(int defaultPayment) {
        this.defaultPayment = defaultPayment;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public String getPayQr() {
        return payQr;
    }

    public void setPayQr(String payQr) {
        this.payQr = payQr;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
