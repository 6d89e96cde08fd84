/*
 * Serializable product record combining catalogue data, three buying and selling prices, exchange
 * settings, stock figures and owning ids, with mixed access. Most descriptive and price fields
 * have setters, while the type id, supplier id, exchange flag, validity, warehouse and stock
 * values have getters only. Fields without setters keep their defaults of 0 or null unless written
 * from outside the class's methods, so a ProductBean built with new and filled through setters
 * reports zero stock and cost.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

/**
 * No equals or hashCode is declared, so products compare by identity. Checking whether two
 * products are the same needs an explicit comparison of their fields.
 */
public class ProductBean implements Serializable {

    /**
     * The int productId and the String productNum are set independently, and nothing here keeps
     * them consistent.
     */
    private int productId;
    private String productNum;
    private String productName;
    private int productTypeId;
    private String productTypeName;
    private int supplierId;
    private String supplierName;
    private String standard;
    private String type;
    private String unit;
    private String area;
    /**
     * The barcode is text, so leading zeros survive. No checksum or length check is made.
     */
    private String barcode;
    /**
     * The three prices are independent doubles. Nothing here enforces an order between them, and
     * sums of them carry binary floating-point error.
     */
    private double buyPrice;
    private double salePrice;
    private double retailPrice;
    private int exchangeIntegral;
    private int exchange;
    private String comment;
    private int valid;
    private int enterpriseId;
    /**
     * smallPhoto holds whatever String is set; the class neither loads nor checks it.
     */
    private String smallPhoto;
    private int warehouseId;
    private String warehouseName;
    /**
     * stockQuantity and costPrice are doubles with getters only, so a fresh instance reports 0.0
     * for both.
     */
    private double stockQuantity;
    private double costPrice;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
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

    public int getProductTypeId() {
        return productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public double getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(double buyPrice) {
        this.buyPrice = buyPrice;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public int getExchangeIntegral() {
        return exchangeIntegral;
    }

    public void setExchangeIntegral(int exchangeIntegral) {
        this.exchangeIntegral = exchangeIntegral;
    }

    public int getExchange() {
        return exchange;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getValid() {
        return valid;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public void setSmallPhoto(String smallPhoto) {
        this.smallPhoto = smallPhoto;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public double getStockQuantity() {
        return stockQuantity;
    }

    public double getCostPrice() {
        return costPrice;
    }
}
