/*
 * Public-field data for a multi-line chart: x and y axis values, the lines to draw, and a
 * selection colour.
 */
package com.solnevo.dxm.bean;

import java.util.List;

public class BrokenLineTrendData {
    //多线折线类

    //x轴每个点的value
    public List<String> mXLineDataList;
    //Y轴每个点的value
    public List<Double> mYLineDataList;
    //维度（记得判空数据）
    public List<BrokenLineDimension> mDimensionList;

    //选中色
    public int mSelectColor;
}
