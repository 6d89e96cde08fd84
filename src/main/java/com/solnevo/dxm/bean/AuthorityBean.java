/*
 * Serializable holder for one authority record: an id, a name and comment, the owning enterprise
 * id, and one int per business area such as products, suppliers, purchases, sales, stock, finance,
 * members, cost and payment types. It has only plain getters and setters with no validation, so
 * any int is accepted and the meaning of each value is left to the code that reads it.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class AuthorityBean implements Serializable {

    /**
     * Int fields start at 0 and String fields at null, so an authority value of 0 cannot be told
     * apart from one that was never set.
     */
    private int authorityId;
    private String authorityName;
    private String comment;
    private int enterpriseId;
    /**
     * The area fields are independent of one another; nothing in this class derives one from
     * another or checks them together.
     */
    private int enterpriseAuthority;
    private int productAuthority;
    private int supplierAuthority;
    private int purchaseAuthority;
    private int customerAuthority;
    private int saleAuthority;
    private int stockAuthority;
    private int financeAuthority;
    private int memberAuthority;
    private int costAuthority;
    private int payTypeAuthority;

    public int getMemberAuthority() {
        return memberAuthority;
    }

    public void setMemberAuthority(int memberAuthority) {
        this.memberAuthority = memberAuthority;
    }

    public int getPayTypeAuthority() {
        return payTypeAuthority;
    }

    public void setPayTypeAuthority(int payTypeAuthority) {
        this.payTypeAuthority = payTypeAuthority;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getEnterpriseAuthority() {
        return enterpriseAuthority;
    }

    public void setEnterpriseAuthority(int enterpriseAuthority) {
        this.enterpriseAuthority = enterpriseAuthority;
    }

    public int getProductAuthority() {
        return productAuthority;
    }

    public void setProductAuthority(int productAuthority) {
        this.productAuthority = productAuthority;
    }

    public int getSupplierAuthority() {
        return supplierAuthority;
    }

    public void setSupplierAuthority(int supplierAuthority) {
        this.supplierAuthority = supplierAuthority;
    }

    public int getSaleAuthority() {
        return saleAuthority;
    }

    public void setSaleAuthority(int saleAuthority) {
        this.saleAuthority = saleAuthority;
    }

    public int getPurchaseAuthority() {
        return purchaseAuthority;
    }

    public void setPurchaseAuthority(int purchaseAuthority) {
        this.purchaseAuthority = purchaseAuthority;
    }

    public int getCustomerAuthority() {
        return customerAuthority;
    }

    public void setCustomerAuthority(int customerAuthority) {
        this.customerAuthority = customerAuthority;
    }

    public int getStockAuthority() {
        return stockAuthority;
    }

    public void setStockAuthority(int stockAuthority) {
        this.stockAuthority = stockAuthority;
    }

    /**
     * authorityId identifies the record and enterpriseId ties it to an enterprise; the two are set
     * separately, with no check that they belong together.
     */
    public int getAuthorityId() {
        return authorityId;
    }

    public void setAuthorityId(int authorityId) {
        this.authorityId = authorityId;
    }

    public String getAuthorityName() {
        return authorityName;
    }

    public void setAuthorityName(String authorityName) {
        this.authorityName = authorityName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getFinanceAuthority() {
        return financeAuthority;
    }

    public void setFinanceAuthority(int financeAuthority) {
        this.financeAuthority = financeAuthority;
    }

    public int getCostAuthority() {
        return costAuthority;
    }

    public void setCostAuthority(int costAuthority) {
        this.costAuthority = costAuthority;
    }
}
