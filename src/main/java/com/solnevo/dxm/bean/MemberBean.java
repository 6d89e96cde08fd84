/*
 * Serializable, getter-only snapshot of a member: contact and profile text, int codes for sex and
 * validity, a rank name, and int figures for discount and integral. No method assigns a field, so
 * every String is null and every int is 0 unless written from outside the class's methods.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class MemberBean implements Serializable {

    private int memberId;
    private String memberName;
    private String phone;
    private String address;
    private String email;
    private String qq;
    private String comment;
    /**
     * The birthday is a String, stored with no date parsing or format check.
     */
    private String birthday;
    private int sex;
    private String memberPhoto;
    private int valid;
    private String rankName;
    private int discount;
    private int integral;
    private int allIntegral;

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    /**
     * JavaBeans introspection names this property qq, from the getQq accessor.
     */
    public String getQq() {
        return qq;
    }

    public String getComment() {
        return comment;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public String getMemberPhoto() {
        return memberPhoto;
    }

    public int getValid() {
        return valid;
    }

    public String getRankName() {
        return rankName;
    }

    public int getDiscount() {
        return discount;
    }

    public int getIntegral() {
        return integral;
    }

    public int getAllIntegral() {
        return allIntegral;
    }
}
