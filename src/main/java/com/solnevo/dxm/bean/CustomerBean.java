/*
 * Holds one customer's details read-only. The id and the valid flag are ints; number, name, phone,
 * address, contact person and phone, fax, email, zip code, qq and comment are strings. It is
 * Serializable, so a customer can travel as a single Intent or Bundle value.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class CustomerBean implements Serializable {

    private int customerId;
    private String customerNum;
    private String customerName;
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

    public int getCustomerId() {
        return customerId;
    }

    public String getCustomerNum() {
        return customerNum;
    }

    public String getCustomerName() {
        return customerName;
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

    /**
     * CustomerAdapter shows its marker icon only when this returns exactly 1.
     */
    public int getValid() {
        return valid;
    }
}
