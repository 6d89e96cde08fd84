/*
 * Holds five text fields of an enterprise record behind getters only. The class itself never
 * assigns them, so each stays null unless written from outside its methods.
 */
package com.solnevo.dxm.bean;

public class EnterpriseBean {

    private String enterpriseName;
    private String phone;
    private String enterpriseAddress;
    private String fax;
    private String email;

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getPhone() {
        return phone;
    }

    public String getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public String getFax() {
        return fax;
    }

    public String getEmail() {
        return email;
    }
}
