/*
 * Serializable pair of int dimensions, width and height, each with a getter and a setter that
 * store any value, including zero or a negative number.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class LabelBean implements Serializable {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
