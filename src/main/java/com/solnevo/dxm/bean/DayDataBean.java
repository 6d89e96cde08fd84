package com.solnevo.dxm.bean;

public class DayDataBean {
    private int allLong;
    /**
     * Boxed and null until set. The getters unbox, so reading before the setter runs throws
     * NullPointerException.
     */
    private Double allQuantity;
    private Double allPrice;

    public int getAllLong() {
        return allLong;
    }

    public void setAllLong(int allLong) {
        this.allLong = allLong;
    }

    public double getAllQuantity() {
        return allQuantity;
    }

    public void setAllQuantity(double allQuantity) {
        this.allQuantity = allQuantity;
    }

    public double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }
}
