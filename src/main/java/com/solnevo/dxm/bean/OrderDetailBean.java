/*
 * Mutable, Serializable line of an order: product identity and display text, several double
 * prices, double amounts and int integral values. Getters and setters pass values straight through
 * with no rounding, null check or range check, so whatever a caller stores is what it reads back.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is declared, so two lines with equal fields are still distinct objects to
 * a HashSet or to List.remove.
 */
public class OrderDetailBean implements Serializable {

    private int productId;
    private String productName;
    private String productNum;
    private String smallPhoto;
    private String unit;
    /**
     * Price fields are double, so sums are binary floating point: 0.1 + 0.2 gives
     * 0.30000000000000004, and totals need rounding before display or comparison.
     */
    private double retailPrice;
    private double salePrice;
    private double buyPrice;
    private double originalPrice;
    private double price;
    /**
     * num and quantity are both double, so fractional amounts such as 1.5 are allowed. The class
     * keeps them independent and never derives one from the other.
     */
    private double num;
    private double quantity;
    /**
     * Integral values are int, unlike the double amounts, so any fraction must be dropped by the
     * caller before storing.
     */
    private int integral;
    private int exchangeIntegral;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public void setSmallPhoto(String smallPhoto) {
        this.smallPhoto = smallPhoto;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getPrice() {
        return price;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getExchangeIntegral() {
        return exchangeIntegral;
    }

    public void setExchangeIntegral(int exchangeIntegral) {
        this.exchangeIntegral = exchangeIntegral;
    }
}
