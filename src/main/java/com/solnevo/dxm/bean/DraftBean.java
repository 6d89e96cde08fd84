/*
 * Serializable holder for one saved draft bill. It carries the id, number, date, comment and type,
 * the price totals, the handling user, enterprise, warehouse and customer, and the payment,
 * member, discount and drawer selections. Every field has a plain getter and setter with no
 * checks, so the object returns exactly what a caller stored. Int and double fields start at 0 and
 * String fields at null until set.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

/**
 * 草稿实体类
 */

public class DraftBean implements Serializable {

    /**
     * draftId is this draft's own id; draftBillId below links to a related draft bill, and the two
     * are set independently of each other.
     */
    private int draftId;
    private String draftNum;   //草稿单号
    private String date;    //日期
    private String comment; //备注
    private int draftType;  //草稿类型

    /**
     * The three prices are stored separately and nothing here keeps payablePrice equal to
     * totalPrice minus discountPrice; for a total of 100 and a discount of 10, the caller must set
     * 90 itself.
     */
    private double totalPrice;  //商品总价
    private double discountPrice;   //折扣额
    private double payablePrice;    //应付
    private int userId;         //经手人id
    private String userName;    //经手人名称（员工名称）
    private int enterpriseId;   //企业id
    private int warehouseId;    //仓库id
    private String warehouseName;//仓库名称
    /**
     * Spelled with an upper-case ID, unlike the other id fields, so its accessors are
     * getCustomerID and setCustomerID.
     */
    private int customerID;
    private String customerName;

    private int draftBillId;   //关联的草稿单id

    /**
     * allDiscount, memberDiscount, payment, ckMember and ckDiscount are ints, so they hold whole
     * values only.
     */
    private int allDiscount;
    private int payTypeId;
    /**
     * memberId and memberName, payTypeId and payTypeName, warehouseId and warehouseName, and
     * drawerId and drawerName are each stored as an id plus a name; setting one half never updates
     * the other, so both must be written together.
     */
    private int memberId;
    private int memberDiscount;
    private int drawerId;
    private String drawerName;
    private int ckMember;
    private int ckDiscount;
    private int bindType;
    /**
     * payQr is kept as the plain String it was given, with no parsing or checks, and stays null
     * until set.
     */
    private String payQr;
    private String memberName;
    private String payTypeName;

    private int payment;

    public String getPayQr() {
        return payQr;
    }

    public void setPayQr(String payQr) {
        this.payQr = payQr;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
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

    public int getAllDiscount() {
        return allDiscount;
    }

    public void setAllDiscount(int allDiscount) {
        this.allDiscount = allDiscount;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getMemberDiscount() {
        return memberDiscount;
    }

    public void setMemberDiscount(int memberDiscount) {
        this.memberDiscount = memberDiscount;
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

    public int getCkMember() {
        return ckMember;
    }

    public void setCkMember(int ckMember) {
        this.ckMember = ckMember;
    }

    public int getCkDiscount() {
        return ckDiscount;
    }

    public void setCkDiscount(int ckDiscount) {
        this.ckDiscount = ckDiscount;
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

    public int getDraftId() {
        return draftId;
    }

    public void setDraftId(int draftId) {
        this.draftId = draftId;
    }

    public String getDraftNum() {
        return draftNum;
    }

    public void setDraftNum(String draftNum) {
        this.draftNum = draftNum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getDraftType() {
        return draftType;
    }

    public void setDraftType(int draftType) {
        this.draftType = draftType;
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

    public double getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(double payablePrice) {
        this.payablePrice = payablePrice;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getDraftBillId() {
        return draftBillId;
    }

    public void setDraftBillId(int draftBillId) {
        this.draftBillId = draftBillId;
    }
}
