/*
 * Read-only row of a purchase detail: product number and name with a double price and stock
 * quantity, all left at null or 0.0 unless set from outside the class.
 */
package com.solnevo.dxm.bean;

public class PurchaseDetailBean {

    private String productNum;
    private String productName;
    private double purchasePrice;
    private double stockQuantity;

    public String getProductNum() {
        return productNum;
    }

    public String getProductName() {
        return productName;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public double getStockQuantity() {
        return stockQuantity;
    }
}
