/*
 * Read-only row of a stock change: an int record type, text for product, record number, date and
 * warehouse, and double change and prior quantities.
 */
package com.solnevo.dxm.bean;

public class StockRecordBean {

    private int recordType;
    private String productName;
    private String recordNum;
    private String date;
    private String warehouseName;
    /**
     * Both quantities are double, so fractional amounts such as 0.5 are kept.
     */
    private double changeQuantity;
    private double oldQuantity;

    public int getRecordType() {
        return recordType;
    }

    public String getProductName() {
        return productName;
    }

    public String getRecordNum() {
        return recordNum;
    }

    public String getDate() {
        return date;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public double getChangeQuantity() {
        return changeQuantity;
    }

    public double getOldQuantity() {
        return oldQuantity;
    }
}
