package com.solnevo.dxm.bean;

import java.io.Serializable;

public class SupplierBean implements Serializable {

    private int supplierId;
    private String supplierNum;
    private String supplierName;
    private String phone;
    private String address;
    private String person;
    private String personPhone;
    private String fax;
    private String email;
    private String zipCode;
    private String qq;
    private String comment;
    private int valid;

    public int getSupplierId() {
        return supplierId;
    }

    public String getSupplierNum() {
        return supplierNum;
    }

    public String getSupplierName() {
        return supplierName;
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

    public String getEmail() {
        return email;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getQq() {
        return qq;
    }

    public String getComment() {
        return comment;
    }

    public int getValid() {
        return valid;
    }
}
