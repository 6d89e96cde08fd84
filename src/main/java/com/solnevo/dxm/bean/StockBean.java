/*
 * Stock entry tying a product id to a warehouse, with a double quantity, cost price and safe-stock
 * bounds, plus an int warning value. The ids and the warehouse name have getters only, while the
 * numeric stock fields are settable. Nothing here compares the quantity with the bounds or sets
 * stockWarning, so the caller must update it whenever the quantity or bounds change.
 */
package com.solnevo.dxm.bean;

public class StockBean {

    private int stockId;
    private int productId;
    private int warehouseId;
    private String warehouseName;
    private double stockQuantity;
    private double costPrice;
    /**
     * The setters do not check that minSafeStock is at most maxSafeStock, so a minimum of 10 and a
     * maximum of 5 are stored as given.
     */
    private double maxSafeStock;
    private double minSafeStock;
    private int stockWarning;
    private String productNum;
    private String warehouseNum;

    public int getStockId() {
        return stockId;
    }

    public int getProductId() {
        return productId;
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

    public void setStockQuantity(double stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public double getMaxSafeStock() {
        return maxSafeStock;
    }

    public void setMaxSafeStock(double maxSafeStock) {
        this.maxSafeStock = maxSafeStock;
    }

    public double getMinSafeStock() {
        return minSafeStock;
    }

    public void setMinSafeStock(double minSafeStock) {
        this.minSafeStock = minSafeStock;
    }

    public int getStockWarning() {
        return stockWarning;
    }

    public void setStockWarning(int stockWarning) {
        this.stockWarning = stockWarning;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setWarehouseNum(String warehouseNum) {
        this.warehouseNum = warehouseNum;
    }
}
