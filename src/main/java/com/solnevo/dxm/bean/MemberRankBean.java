/*
 * Holds one member rank record as plain state: ids, name, comment, a valid flag, rank points and
 * discount. Each field has a getter and setter that store or return it unchanged, with no checks
 * and no derived values. It is Serializable, so a rank can be passed as one object.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class MemberRankBean implements Serializable {
    private int rankId;
    private String rankName;
    private String comment;
    private int enterpriseId;
    /**
     * valid is an int, not a boolean, and any value given is kept as is.
     */
    private int valid;
    private int rankIntegral;// 等级积分
    /**
     * Stored as an int with no scale applied here, so 95 stays 95 and its meaning is set by
     * callers.
     */
    private int discount;// 折扣

    public int getRankId() {
        return rankId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public int getRankIntegral() {
        return rankIntegral;
    }

    public void setRankIntegral(int rankIntegral) {
        this.rankIntegral = rankIntegral;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }
}
