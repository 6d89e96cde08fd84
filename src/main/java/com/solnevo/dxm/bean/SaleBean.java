/*
 * Serializable, mutable header of a sale document with the same money and payment fields as
 * PurchaseBean, but customer references in place of supplier ones. Every field except saleId has a
 * setter that stores its argument unchanged. No method derives totals, discounts, or the payable,
 * actual or balance sums from one another.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class SaleBean implements Serializable {

    /**
     * saleId has only a getter, so it stays 0 on a new instance unless written from outside the
     * class's methods.
     */
    private int saleId;
    private String saleNum;
    /**
     * The date is a String with no parsing or format check.
     */
    private String saleDate;
    /**
     * The lower-case d gives the JavaBeans property customerId, while RetailBean spells it
     * customerID, so name-based mapping must use each class's own spelling.
     */
    private int customerId;
    /**
     * Each id and its matching name are set separately, and neither setter updates the other.
     */
    private String customerName;
    private int warehouseId;
    private String warehouseName;
    private int drawerId;
    private String drawerName;
    private String comment;
    /**
     * Money fields are double: 0.1 + 0.2 gives 0.30000000000000004, so sums need rounding before
     * display or equality tests.
     */
    private double totalPrice;
    private double discountPrice;
    /**
     * allDiscount is explicitly initialised to 100, so a new instance reads 100 rather than 0
     * until setAllDiscount runs. All other numeric fields start at 0.
     */
    private int allDiscount = 100;
    private double allDiscountPrice;
    private double payablePrice;
    /**
     * actualSum and balanceSum are independent fields; nothing keeps them consistent with
     * payablePrice.
     */
    private double actualSum;
    private double balanceSum;
    private int payTypeId;
    private String payTypeName;
    /**
     * payQr accepts any String, including null.
     */
    private String payQr;
    private int bindType;
    /**
     * bindType and payment are plain ints with no range check.
     */
    private int payment;

    public int getSaleId() {
        return saleId;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public int getDrawerId() {
        return drawerId;
    }

    public void setDrawerId(int drawerId) {
        this.drawerId = drawerId;
    }

    public String getDrawerName() {
        return drawerName;
    }

    public void setDrawerName(String drawerName) {
        this.drawerName = drawerName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getAllDiscount() {
        return allDiscount;
    }

    public void setAllDiscount(int allDiscount) {
        this.allDiscount = allDiscount;
    }

    public double getAllDiscountPrice() {
        return allDiscountPrice;
    }

    public void setAllDiscountPrice(double allDiscountPrice) {
        this.allDiscountPrice = allDiscountPrice;
    }

    public double getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(double payablePrice) {
        this.payablePrice = payablePrice;
    }

    public double getActualSum() {
        return actualSum;
    }

    public void setActualSum(double actualSum) {
        this.actualSum = actualSum;
    }

    public double getBalanceSum() {
        return balanceSum;
    }

    public void setBalanceSum(double balanceSum) {
        this.balanceSum = balanceSum;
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

    public String getPayQr() {
        return payQr;
    }

    public void setPayQr(String payQr) {
        this.payQr = payQr;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }
}
