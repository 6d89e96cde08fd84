/*
 * Serializable, mutable header of a retail document: id, number, date, customer, warehouse, drawer
 * and member references, a comment, double money fields with two int discount values, and payment
 * settings. Every field except retailId has a setter that stores its argument unchanged. No method
 * computes any amount, so callers must fill totals, discount prices and the payable price
 * consistently.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is declared, so instances compare by identity; two documents with the same
 * fields are not equal.
 */
public class RetailBean implements Serializable {

    /**
     * retailId has only a getter, so a new instance reports 0 unless the field is written from
     * outside the class's methods.
     */
    private int retailId;
    private String retailNum;
    /**
     * The date is a String with no parsing or format check.
     */
    private String retailDate;
    /**
     * The capital ID in customerID makes the JavaBeans property name customerID, not customerId as
     * in SaleBean, so mapping by property name needs that exact spelling.
     */
    private int customerID;
    private String customerName;
    private int warehouseId;
    private String warehouseName;
    private int drawerId;
    private String drawerName;
    private int memberId;
    private String memberName;
    /**
     * memberDiscount starts at 100 rather than 0, like allDiscount below. A new instance reads 100
     * for both until their setters run.
     */
    private int memberDiscount = 100;
    /**
     * memberDiscountPrice is a separate double that setMemberDiscount never updates, so both must
     * be set together.
     */
    private double memberDiscountPrice;
    private String comment;
    /**
     * Money fields are double, so arithmetic on them is binary floating point. For example, 0.1 +
     * 0.2 gives 0.30000000000000004, so results need rounding before display or comparison.
     */
    private double totalPrice;
    private double discountPrice;
    private int allDiscount = 100;
    private double allDiscountPrice;
    private double payablePrice;
    private int payTypeId;
    private String payTypeName;
    /**
     * payQr holds any String, including null, with no check on its content.
     */
    private String payQr;
    private int bindType;
    private int payment;

    public int getRetailId() {
        return retailId;
    }

    public String getRetailNum() {
        return retailNum;
    }

    public void setRetailNum(String retailNum) {
        this.retailNum = retailNum;
    }

    public String getRetailDate() {
        return retailDate;
    }

    public void setRetailDate(String retailDate) {
        this.retailDate = retailDate;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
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

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(int memberDiscount) {
        this.memberDiscount = memberDiscount;
    }

    public double getMemberDiscountPrice() {
        return memberDiscountPrice;
    }

    public void setMemberDiscountPrice(double memberDiscountPrice) {
        this.memberDiscountPrice = memberDiscountPrice;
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
