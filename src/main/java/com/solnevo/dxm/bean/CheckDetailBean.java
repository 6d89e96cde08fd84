/*
 * Plain data holder for one product row in a stock check: the product id, number, name and small
 * photo, along with the current quantity, checked quantity and current price.
 */
package com.solnevo.dxm.bean;

public class CheckDetailBean {
    private int productId;


    /**
     * Quantities are doubles that start at 0, so fractional amounts fit and an untouched row reads
     * 0 on both sides. Any difference between them is worked out by callers, not here.
     */
    private double nowQuantity = 0;
    private double checkQuantity = 0;
    private double nowPrice = 0;
    private String productNum;
    private String productName;
    private String smallPhoto;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }


    public double getNowQuantity() {
        return nowQuantity;
    }

    public void setNowQuantity(double nowQuantity) {
        this.nowQuantity = nowQuantity;
    }

    public double getCheckQuantity() {
        return checkQuantity;
    }

    public void setCheckQuantity(double checkQuantity) {
        this.checkQuantity = checkQuantity;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public void setSmallPhoto(String smallPhoto) {
        this.smallPhoto = smallPhoto;
    }
}
