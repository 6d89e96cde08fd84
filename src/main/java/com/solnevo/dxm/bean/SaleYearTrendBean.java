/*
 * Holds one point of a yearly sales trend: a months label and its quantity, price and Ml totals.
 * It matches SaleDayTrendBean with months in place of day.
 */
package com.solnevo.dxm.bean;

public class SaleYearTrendBean {
    /**
     * Kept as a String with no parsing, so the label format is set by the caller.
     */
    private String months;//月份
    private double allQuantity;
    private double allPrice;
    private double allMl;

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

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
}
