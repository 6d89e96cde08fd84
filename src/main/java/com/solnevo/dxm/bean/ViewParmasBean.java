/*
 * Holds the state of one element shown on a layout: type, tag, size, width, rotation, a Bitmap
 * photo, a midpoint, text, bold flag, format, position and font. Every accessor stores or returns
 * its field as is. The Bitmap and Point are kept by reference, so changes made to them elsewhere
 * show up here. Only the default constructor exists, so every field starts at 0, false or null.
 */
package com.solnevo.dxm.bean;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.io.Serializable;

public class ViewParmasBean implements Serializable {

    private int viewType;// 类型
    private String viewTag;
    private float viewSize;
    /**
     * An int here but a float in SaveParmasBean; a cast between them truncates, e.g. 120.7 becomes
     * 120.
     */
    private int viewWidth;
    private float rotation;
    /**
     * Stays null unless setPhoto is called, so readers must allow for a missing image.
     */
    private Bitmap photo;
    private Point midPoint;
    private String content;
    private boolean isbold;
    private int format;// 排列方式
    private float x;
    private float y;
    private int font;// 字体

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

    public int getFont() {
        return font;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public Point getMidPoint() {
        return midPoint;
    }

    public void setMidPoint(Point midPoint) {
        this.midPoint = midPoint;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public void setPhoto(Bitmap photo) {
        this.photo = photo;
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

    public String getViewTag() {
        return viewTag;
    }

    public void setViewTag(String viewTag) {
        this.viewTag = viewTag;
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

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
