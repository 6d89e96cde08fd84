/*
 * Serializable product category node with an id, name, code, parent id and level, plus a read-only
 * comment, validity, stock total and cost total. Setters store values unchecked, so nothing here
 * keeps level consistent with parentId or stops a node from naming itself as its own parent.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class ProductTypeBean implements Serializable {

    private int productTypeId;
    private String productTypeName;
    private String productTypeNum;
    private int parentId;
    /**
     * level is a plain int with no range enforced, so 0 or negative values are stored as given.
     */
    private int level;
    private String comment;
    private int valid;
    private int enterpriseId;
    /**
     * Stock and cost are doubles with getters only; they stay 0.0 unless written from outside the
     * class's methods.
     */
    private double stockQuantity;
    private double costPrice;

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductTypeName() {
        return productTypeName;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public String getProductTypeNum() {
        return productTypeNum;
    }

    public void setProductTypeNum(String productTypeNum) {
        this.productTypeNum = productTypeNum;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getComment() {
        return comment;
    }

    public int getValid() {
        return valid;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public double getStockQuantity() {
        return stockQuantity;
    }

    public double getCostPrice() {
        return costPrice;
    }
}
