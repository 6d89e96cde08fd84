/*
 * Serializable, fully mutable header of a purchase document: id, number, date, supplier, warehouse
 * and drawer references, a comment, a chain of double money fields, a payment type and int payment
 * settings. Every field except purchaseId has a setter that stores its argument unchanged. No
 * method derives one amount from another, so callers must write every total themselves.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class PurchaseBean implements Serializable {

    /**
     * purchaseId has a getter only, so it is 0 on any instance made with new unless assigned from
     * outside the class's methods.
     */
    private int purchaseId;
    private String purchaseNum;
    /**
     * The date is a String; nothing here parses it or checks its format.
     */
    private String purchaseDate;
    /**
     * Each id sits beside a name field. Setting one never updates the other, so both must be
     * written together.
     */
    private int supplierId;
    private String supplierName;
    private int warehouseId;
    private String warehouseName;
    private int drawerId;
    private String drawerName;
    private String comment;
    /**
     * Money amounts are double, so sums such as 0.1 + 0.2 give 0.30000000000000004. Round them
     * before display or equality tests.
     */
    private double totalPrice;
    private double discountPrice;
    /**
     * allDiscount starts at 100 instead of Java's default of 0, and it is the only field here with
     * an explicit initial value. A new instance therefore reads 100 until setAllDiscount is
     * called.
     */
    private int allDiscount = 100;
    private double allDiscountPrice;
    private double payablePrice;
    /**
     * actualSum and balanceSum are stored separately; no method computes one from the other or
     * from payablePrice.
     */
    private double actualSum;
    private double balanceSum;
    private int payTypeId;
    private String payTypeName;
    /**
     * payQr is stored as any String, including null; the class neither reads nor checks its
     * content.
     */
    private String payQr;
    private int bindType;
    private int payment;

    public int getPurchaseId() {
        return purchaseId;
    }

    public String getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(String purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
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
