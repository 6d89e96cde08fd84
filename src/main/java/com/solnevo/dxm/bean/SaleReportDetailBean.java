/*
 * Read-only row of a sale report: number, date, product, user and customer text, an int sale type
 * code, and a double price and quantity.
 */
package com.solnevo.dxm.bean;

public class SaleReportDetailBean {

    private String saleNum;
    private String saleDate;
    private String productName;
    private String userName;
    private String customerName;
    /**
     * saleType is a bare int code whose values are not defined in this class.
     */
    private int saleType;
    private double salePrice;
    private double saleQuantity;

    public String getSaleNum() {
        return saleNum;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public String getProductName() {
        return productName;
    }

    public String getUserName() {
        return userName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getSaleType() {
        return saleType;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public double getSaleQuantity() {
        return saleQuantity;
    }
}
