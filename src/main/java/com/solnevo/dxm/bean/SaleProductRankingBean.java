/*
 * Read-only row of a product ranking: a name, a photo reference and three double totals, which
 * stay null or 0.0 unless set from outside the class's methods.
 */
package com.solnevo.dxm.bean;

public class SaleProductRankingBean {

    private String productName;
    private String smallPhoto;
    private double allQuantity;
    private double allPrice;
    private double allMl;

    public String getProductName() {
        return productName;
    }

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public double getAllQuantity() {
        return allQuantity;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public double getAllMl() {
        return allMl;
    }
}
