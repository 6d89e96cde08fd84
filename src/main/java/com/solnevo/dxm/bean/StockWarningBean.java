/*
 * Read-only stock warning row: photo, product name and number, warehouse name, and a double stock
 * quantity with its minimum and maximum safe bounds. No method assigns a field, and nothing here
 * compares stockQuantity against the bounds.
 */
package com.solnevo.dxm.bean;

public class StockWarningBean {

    private String smallPhoto;
    private String productName;
    private String productNum;
    private String warehouseName;
    private double stockQuantity;
    private double minSafeStock;
    private double maxSafeStock;

    public String getSmallPhoto() {
        return smallPhoto;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public double getStockQuantity() {
        return stockQuantity;
    }

    public double getMinSafeStock() {
        return minSafeStock;
    }

    public double getMaxSafeStock() {
        return maxSafeStock;
    }
}
