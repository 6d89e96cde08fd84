/*
 * Groups SaleReportDetailBean rows with summed quantity, total and Ml figures; the sums are
 * stored, not computed from the list.
 */
package com.solnevo.dxm.bean;

import java.util.List;

public class SaleReportBean {
    /**
     * Null until setSaleDetails is called; the list reference is stored as given.
     */
    private List<SaleReportDetailBean> saleDetails;
    /**
     * Boxed Doubles start at 0.0, and the setters take only a primitive double. The fields are
     * therefore never null, and unboxing in the getters cannot throw.
     */
    private Double sumQty = 0.0;
    private Double sumTotal = 0.0;
    private Double sumMl = 0.0;

    public List<SaleReportDetailBean> getSaleDetails() {
        return saleDetails;
    }

    public void setSaleDetails(List<SaleReportDetailBean> saleDetails) {
        this.saleDetails = saleDetails;
    }

    public double getSumQty() {
        return sumQty;
    }

    public void setSumQty(double sumQty) {
        this.sumQty = sumQty;
    }

    public double getSumTotal() {
        return sumTotal;
    }

    public void setSumTotal(double sumTotal) {
        this.sumTotal = sumTotal;
    }

    public double getSumMl() {
        return sumMl;
    }

    public void setSumMl(double sumMl) {
        this.sumMl = sumMl;
    }
}
