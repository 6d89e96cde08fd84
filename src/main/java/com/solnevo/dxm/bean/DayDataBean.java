package com.solnevo.dxm.bean;

public class DayDataBean {
    private int allLong;
    /**
     * Boxed and null until set. The getters return 0 while the value is still null.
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
        return allQuantity == null ? 0 : allQuantity;
    }

    public void setAllQuantity(double allQuantity) {
        this.allQuantity = allQuantity;
    }

    public double getAllPrice() {
        return allPrice == null ? 0 : allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
    }
}
