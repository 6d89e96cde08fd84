/*
 * Holds one user's sale totals for a ranking: quantity, price and Ml sums with the user's id and
 * name. It has the same shape as SaleCustomerRankingBean but is keyed by user.
 */
package com.solnevo.dxm.bean;

public class SaleUserRankingBean {
    private double allQuantity;
    private double allPrice;
    private double allMl;
    /**
     * userID is a String, kept as text with no numeric check.
     */
    private String userID;
    private String userName;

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

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
