/*
 * Holds one point of a daily sales trend: a day label and that day's quantity, price and Ml
 * totals.
 */
package com.solnevo.dxm.bean;

public class SaleDayTrendBean {

    /**
     * Kept as text with no parsing or format check, so its format is whatever the caller supplies.
     */
    private String day;//日期
    private double allQuantity;
    private double allPrice;
    private double allMl;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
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
