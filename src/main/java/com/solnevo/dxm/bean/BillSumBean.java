/*
 * Plain data holder for one party's bill totals: its id, name, type and number, with the summed
 * payable, actual and balance amounts.
 */
package com.solnevo.dxm.bean;

public class BillSumBean {

    private int partyId;                //ID
    private String partyName;           //名称
    private int partyType;              //类型
    private String partyNum;
    /**
     * The sums start at 0 rather than unset, so a party with no bills reads as zero. The balance
     * is its own field and is not computed here from the other two, so a caller must keep the
     * three consistent.
     */
    private double allPayableSum = 0;    //所有应收
    private double allActualSum = 0;     //所有实收
    private double allBalanceSum = 0;    //所有余款

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public double getAllPayableSum() {
        return allPayableSum;
    }

    public void setAllPayableSum(double allPayableSum) {
        this.allPayableSum = allPayableSum;
    }

    public double getAllActualSum() {
        return allActualSum;
    }

    public void setAllActualSum(double allActualSum) {
        this.allActualSum = allActualSum;
    }

    public double getAllBalanceSum() {
        return allBalanceSum;
    }

    public void setAllBalanceSum(double allBalanceSum) {
        this.allBalanceSum = allBalanceSum;
    }

    public int getPartyType() {
        return partyType;
    }

    public void setPartyType(int partyType) {
        this.partyType = partyType;
    }

    public String getPartyNum() {
        return partyNum;
    }

    public void setPartyNum(String partyNum) {
        this.partyNum = partyNum;
    }
}
