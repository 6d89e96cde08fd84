/*
 * Describes one element placed on a layout: view type, size, width, rotation, text content, bold
 * flag, arrangement format, x and y position and font. All values are primitives or a String, so
 * unlike ViewParmasBean it holds no Bitmap or Point, and it is Serializable. It can be built empty
 * and filled by setters, or built through the nine-argument constructor.
 */
package com.solnevo.dxm.bean;

import java.io.Serializable;

public class SaveParmasBean implements Serializable {
    private int viewType;// 类型
    /**
     * viewSize and viewWidth are floats here, while ViewParmasBean keeps viewWidth as an int.
     */
    private float viewSize;
    private float viewWidth;
    private float rotation;
    private String content;// 内容
    private boolean isbold;// 加粗
    private int format;// 排列方式
    private float x;
    private float y;
    private int font;// 字体

    public SaveParmasBean() {
    }

    /**
     * Arguments come in a different order from the fields: content, x and y precede viewSize, and
     * format precedes isbold. font is not a parameter, so it stays 0 until setFont is called.
     */
    public SaveParmasBean(int viewType, String content, float x, float y, float viewSize, float viewWidth, float rotation, int format, boolean isbold) {
        this.viewType = viewType;
        this.x = x;
        this.y = y;
        this.content = content;
        this.viewSize = viewSize;
        this.viewWidth = viewWidth;
        this.rotation = rotation;
        this.isbold = isbold;
        this.format = format;
    }

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getViewSize() {
        return viewSize;
    }

    public void setViewSize(float viewSize) {
        this.viewSize = viewSize;
    }

    public boolean isbold() {
        return isbold;
    }

    public void setIsbold(boolean isbold) {
        this.isbold = isbold;
    }

    @Override
    public String toString() {
        // font is left out of this text, and viewWidth is printed inside single quotes although it
        // is a float, e.g. viewWidth='120.0'.
        return "SaveParmasBean{" +
                "viewType=" + viewType +
                ", viewSize=" + viewSize +
                ", viewWidth='" + viewWidth + '\'' +
                ", rotation=" + rotation +
                ", content='" + content + '\'' +
                ", isbold=" + isbold +
                ", format=" + format +
                ", x=" + x +
                ", y=" + y +
                '}';
    }
}
