package com.solnevo.dxm.bean;

import java.io.Serializable;

public class WarehouseBean implements Serializable {

    private int warehouseId;
    private String warehouseNum;
    private String warehouseName;
    private String phone;
    private String address;
    private String person;
    private String personPhone;
    private String fax;
    private String comment;
    private int valid;
    private double stockQuantity;
    private double costPrice;

    public int getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseNum() {
        return warehouseNum;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getPerson() {
        return person;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public String getFax() {
        return fax;
    }

    public String getComment() {
        return comment;
    }

    public int getValid() {
        return valid;
    }

    public double getStockQuantity() {
        return stockQuantity;
    }

    public double getCostPrice() {
        return costPrice;
    }
}
