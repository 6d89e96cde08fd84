/*
 * Carries figures for one product: sale and purchase quantities and prices under the Cd, Th and Rk
 * names, their totals, average cost, a change quantity and Ml values, plus a parallel retail
 * group. Every accessor only stores or returns its field, so totals such as allSalePrice or
 * allRetailQuantity are never computed from their parts here. Whoever fills the bean must set them
 * to agree. Unlike several beans in this package, it does not implement Serializable.
 */
package com.solnevo.dxm.bean;

public class ProductChangeBean {

    /**
     * The id is an int, while every figure is a double and so can hold fractional amounts such as
     * 2.5.
     */
    private int productId;
    private String productName;
    private double saleCdQuantity;
    private double saleThQuantity;
    private double purchaseRkQuantity;
    private double purchaseThQuantity;
    private double saleCdPrice;
    private double saleThPrice;
    /**
     * allSalePrice and allSaleQuantity are separate stored values that nothing recomputes. For
     * example, setting saleCdPrice to 100 leaves allSalePrice at its old value.
     */
    private double allSalePrice;
    private double allSaleQuantity;
    private double purchaseRkPrice;
    private double purchaseThPrice;
    private double allPurchasePrice;
    private double allPurchaseQuantity;
    /**
     * avgCostPrice is stored, not derived from allPurchasePrice and allPurchaseQuantity, so it
     * does not change when those are set; no division happens in this class.
     */
    private double avgCostPrice;
    /**
     * changeQuantity has no sign rule here, so negative values are kept as given.
     */
    private double changeQuantity;
    /**
     * allMl sits apart from the retail group, which has its own allRetailMl.
     */
    private double allMl;
    // 零售
    private double retailCdQuantity;// 零售出库数量
    private double retailThQuantity;// 零售退货数量
    /**
     * These retail figures are explicitly set to 0, the same as the default for a double. An unset
     * retail figure therefore reads as 0.0 and cannot be told apart from a real zero.
     */
    private double retailCdPrice = 0;// 零售出库价格
    private double retailThPrice = 0;// 零售退回价格
    private double allRetailPrice = 0;// 零售总价
    /**
     * No initialiser, but it also defaults to 0.0. Like the other totals, it is not summed from
     * retailCdQuantity and retailThQuantity here.
     */
    private double allRetailQuantity;// 零售总数
    private double allRetailMl = 0;
    private double avgCostRetailPrice = 0;// 零售平均成本价

    public double getRetailCdQuantity() {
        return retailCdQuantity;
    }

    public void setRetailCdQuantity(double retailCdQuantity) {
        this.retailCdQuantity = retailCdQuantity;
    }

    public double getRetailThQuantity() {
        return retailThQuantity;
    }

    public void setRetailThQuantity(double retailThQuantity) {
        this.retailThQuantity = retailThQuantity;
    }

    public double getRetailCdPrice() {
        return retailCdPrice;
    }

    public void setRetailCdPrice(double retailCdPrice) {
        this.retailCdPrice = retailCdPrice;
    }

    public double getRetailThPrice() {
        return retailThPrice;
    }

    public void setRetailThPrice(double retailThPrice) {
        this.retailThPrice = retailThPrice;
    }

    public double getAllRetailPrice() {
        return allRetailPrice;
    }

    public void setAllRetailPrice(double allRetailPrice) {
        this.allRetailPrice = allRetailPrice;
    }

    public double getAllRetailQuantity() {
        return allRetailQuantity;
    }

    public void setAllRetailQuantity(double allRetailQuantity) {
        this.allRetailQuantity = allRetailQuantity;
    }

    public double getAllRetailMl() {
        return allRetailMl;
    }

    public void setAllRetailMl(double allRetailMl) {
        this.allRetailMl = allRetailMl;
    }

    public double getAvgCostRetailPrice() {
        return avgCostRetailPrice;
    }

    public void setAvgCostRetailPrice(double avgCostRetailPrice) {
        this.avgCostRetailPrice = avgCostRetailPrice;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public double getAllMl() {
        return allMl;
    }

    public void setAllMl(double allMl) {
        this.allMl = allMl;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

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

    public double getChangeQuantity() {
        return changeQuantity;
    }

    /**
     * Setters accept any double, including negative values and NaN, and store it unchanged.
     */
    public void setChangeQuantity(double changeQuantity) {
        this.changeQuantity = changeQuantity;
    }
}
