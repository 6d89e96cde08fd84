/*
 * Holds a product's sale and purchase figures: quantities and prices under the Cd, Th and Rk
 * names, their totals and an average cost price, all doubles with getter and setter pairs. It has
 * the same thirteen figure fields as ProductChangeBean but no product id, name, change quantity,
 * Ml or retail figures. It therefore carries one product's numbers without identifying the
 * product. Nothing is computed here; every field starts at 0.0 and holds whatever was last set.
 */
package com.solnevo.dxm.bean;

/**
 * Not Serializable, unlike MemberRankBean or PayTypeBean, so Java object serialization of it
 * throws NotSerializableException.
 */
public class ProductRecordBean {
    private double saleCdQuantity;
    private double saleThQuantity;
    private double purchaseRkQuantity;
    private double purchaseThQuantity;
    private double saleCdPrice;
    private double saleThPrice;
    /**
     * allSalePrice and allSaleQuantity are independent fields; setting the Cd or Th values leaves
     * them unchanged.
     */
    private double allSalePrice;
    private double allSaleQuantity;
    private double purchaseRkPrice;
    private double purchaseThPrice;
    private double allPurchasePrice;
    private double allPurchaseQuantity;
    /**
     * Stored as set. There is no division here, so a zero allPurchaseQuantity causes no error in
     * this class.
     */
    private double avgCostPrice;

    public double getSaleCdQuantity() {
        return saleCdQuantity;
    }

    public void setSaleCdQuantity(double saleCdQuantity) {
        this.saleCdQuantity = saleCdQuantity;
    }

    public double getSaleThQuantity() {
        return saleThQuantity;
    }

    public void setSaleThQuantity(double saleThQuantity) {
        this.saleThQuantity = saleThQuantity;
    }

    public double getPurchaseRkQuantity() {
        return purchaseRkQuantity;
    }

    public void setPurchaseRkQuantity(double purchaseRkQuantity) {
        this.purchaseRkQuantity = purchaseRkQuantity;
    }

    public double getPurchaseThQuantity() {
        return purchaseThQuantity;
    }

    public void setPurchaseThQuantity(double purchaseThQuantity) {
        this.purchaseThQuantity = purchaseThQuantity;
    }

    public double getSaleCdPrice() {
        return saleCdPrice;
    }

    public void setSaleCdPrice(double saleCdPrice) {
        this.saleCdPrice = saleCdPrice;
    }

    public double getSaleThPrice() {
        return saleThPrice;
    }

    public void setSaleThPrice(double saleThPrice) {
        this.saleThPrice = saleThPrice;
    }

    public double getAllSalePrice() {
        return allSalePrice;
    }

    public void setAllSalePrice(double allSalePrice) {
        this.allSalePrice = allSalePrice;
    }

    public double getAllSaleQuantity() {
        return allSaleQuantity;
    }

    public void setAllSaleQuantity(double allSaleQuantity) {
        this.allSaleQuantity = allSaleQuantity;
    }

    public double getPurchaseRkPrice() {
        return purchaseRkPrice;
    }

    public void setPurchaseRkPrice(double purchaseRkPrice) {
        this.purchaseRkPrice = purchaseRkPrice;
    }

    public double getPurchaseThPrice() {
        return purchaseThPrice;
    }

    public void setPurchaseThPrice(double purchaseThPrice) {
        this.purchaseThPrice = purchaseThPrice;
    }

    public double getAllPurchasePrice() {
        return allPurchasePrice;
    }

    public void setAllPurchasePrice(double allPurchasePrice) {
        this.allPurchasePrice = allPurchasePrice;
    }

    public double getAllPurchaseQuantity() {
        return allPurchaseQuantity;
    }

    public void setAllPurchaseQuantity(double allPurchaseQuantity) {
        this.allPurchaseQuantity = allPurchaseQuantity;
    }

    public double getAvgCostPrice() {
        return avgCostPrice;
    }

    public void setAvgCostPrice(double avgCostPrice) {
        this.avgCostPrice = avgCostPrice;
    }
}
