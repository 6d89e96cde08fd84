/*
 * Public-field data for one chart line: its point values, a remark, and the colours of the line
 * and its point rings.
 */
package com.solnevo.dxm.bean;

import java.util.List;

public class BrokenLineDimension {

    public List<Double> mDatasList; //折线的点值列表
    //备注
    public String remark;
    //折线颜色
    public int mBrokenLineColor;
    //折线点内圈颜色(最中心)
    public int mBrokenPointColor;
    //折线点中圈颜色(中等)
    public int mBrokenPointIntColor;
    //折线点外圈颜色
    public int mBrokenPointOutColor;

}
