package com.solnevo.dxm.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    private int userId;
    private String userNum;
    private String userName;
    private String password;
    private String phone;
    private String address;
    private String comment;
    private String userPhoto;
    private int valid;
    private int superUser;
    private int authorityId;
    private String authorityName;
    private int enterpriseId;
    private String enterpriseName;
    private String shareCode;
    private String enterpriseAddress;
    private String fax;
    private String email;
    private String endTime;
    private String call;
    private String copyright;
    private String im1;
    private int warehouseId;
    private int customerId;
    private int payTypeId;
    private int drawerId;
    private int costAuthority;
    private int customerAuthority;
    private int enterpriseAuthority;
    private int financeAuthority;
    private int memberAuthority;
    private int payTypeAuthority;
    private int productAuthority;
    private int purchaseAuthority;
    private int saleAuthority;
    private int stockAuthority;
    private int supplierAuthority;

    public int getUserId() {
        return userId;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getComment() {
        return comment;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public int getValid() {
        return valid;
    }

    public int getSuperUser() {
        return superUser;
    }

    public int getAuthorityId() {
        return authorityId;
    }

    public String getAuthorityName() {
        return authorityName;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getShareCode() {
        return shareCode;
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

    public String getEndTime() {
        return endTime;
    }

    public String getCall() {
        return call;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getIm1() {
        return im1;
    }

    public int getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(int warehouseId) {
        this.warehouseId = warehouseId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getPayTypeId() {
        return payTypeId;
    }

    public void setPayTypeId(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public int getDrawerId() {
        return drawerId;
    }

    public int getCostAuthority() {
        return costAuthority;
    }

    public int getCustomerAuthority() {
        return customerAuthority;
    }

    public int getEnterpriseAuthority() {
        return enterpriseAuthority;
    }

    public int getFinanceAuthority() {
        return financeAuthority;
    }

    public int getMemberAuthority() {
        return memberAuthority;
    }

    public int getPayTypeAuthority() {
        return payTypeAuthority;
    }

    public int getProductAuthority() {
        return productAuthority;
    }

    public int getPurchaseAuthority() {
        return purchaseAuthority;
    }

    public int getSaleAuthority() {
        return saleAuthority;
    }

    public int getStockAuthority() {
        return stockAuthority;
    }

    public int getSupplierAuthority() {
        return supplierAuthority;
    }
}
