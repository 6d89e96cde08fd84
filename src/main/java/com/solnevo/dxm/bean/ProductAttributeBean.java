/*
 * Mutable holder of one product attribute option: an int type, display text and a check flag.
 */
package com.solnevo.dxm.bean;

public class ProductAttributeBean {

    private int type;
    private String text;
    private boolean check;

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Because of the is prefix, JavaBeans tools expose this boolean as the property check.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
