/*
 * Holds one property entry: its id, the id of its property type, name, comment, enterprise, an int
 * valid flag and a boolean check mark. Each sits behind a plain getter and setter. The class is
 * Serializable.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class PropertiesBean implements Serializable {
    private int propertiesId;
    private int propertiesTypeId;
    private String propertiesName;
    private String comment;
    private int enterpriseId;
    /**
     * valid is an int and is not checked against any range.
     */
    private int valid;
    /**
     * Starts false. It is read with isCheck() and written with setCheck(), so the setter name
     * drops the "is" prefix of the field.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getPropertiesId() {
        return propertiesId;
    }

    public void setPropertiesId(int propertiesId) {
        this.propertiesId = propertiesId;
    }

    public int getPropertiesTypeId() {
        return propertiesTypeId;
    }

    public void setPropertiesTypeId(int propertiesTypeId) {
        this.propertiesTypeId = propertiesTypeId;
    }

    public String getPropertiesName() {
        return propertiesName;
    }

    public void setPropertiesName(String propertiesName) {
        this.propertiesName = propertiesName;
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
}
