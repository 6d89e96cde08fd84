/*
 * Holds one customer's sale totals for a ranking: quantity, price and Ml sums as doubles, plus the
 * customer's id and name. Accessors only store and return; no ordering logic lives here.
 */
package com.solnevo.dxm.bean;

public class SaleCustomerRankingBean {
    private double allQuantity;
    private double allPrice;
    private double allMl;
    /**
     * The id is a String, so if compared as text, "10" sorts before "9".
     */
    private String customerID;
    private String customerName;

    public double getAllQuantity() {
        return allQuantity;
    }

    public void setAllQuantity(double allQuantity) {
        this.allQuantity = allQuantity;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }

    public double getAllMl() {
        return allMl;
    }

    public void setAllMl(double allMl) {
        this.allMl = allMl;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
