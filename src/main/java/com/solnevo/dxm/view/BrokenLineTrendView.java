/*
 * Draws a line chart with a horizontal grid line at each Y tick value, one label per X slot along
 * the bottom, and one polyline with ringed points per dimension. Chart bounds are recomputed from
 * the view size and tick labels on every draw and every touch release, so drawing and hit testing
 * share the same geometry. A tap selects the nearest point within 15dp, or otherwise an X label
 * below the chart. It then stores the selection, redraws it in the highlight color and reports it
 * to the OnItemClick listener.
 */
package com.solnevo.dxm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.BrokenLineDimension;
import com.solnevo.dxm.bean.BrokenLineTrendData;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 折线走势图：Y轴刻度取 mYLineDataList 的首尾为范围，X轴每个标签一个点，每个维度一条折线。
 * 点击折线点回调 onBrokenLinePointClick，点击X轴标签回调 onXLinePointClick。
 */
public class BrokenLineTrendView extends View {

    private BrokenLineTrendData mData;
    private OnItemClick onItemClick;

    private Paint mTextPaint;
    private Paint mGridPaint;
    private Paint mLinePaint;
    private Paint mPointPaint;
    private float density;
    /**
     * Shows up to two decimals with no trailing zeros, so 12.5 prints as "12.5" and 3.0 as "3".
     */
    private DecimalFormat format = new DecimalFormat("0.##");

    //图表区域
    private float mLeft;
    private float mTop;
    private float mRight;
    private float mBottom;
    private float mYMin;
    private float mYMax;

    //选中的X下标，选中的维度（-1表示选中的是X轴标签）
    private int mSelectIndex = -1;
    /**
     * When mSelectIndex is -1, nothing is selected; a valid index with this at -1 means the X
     * label at that index is selected.
     */
    private int mSelectDimension = -1;

    public interface OnItemClick {
        void onBrokenLinePointClick(int index, BrokenLineDimension dimension, List<String> xLine);

        void onXLinePointClick(int index, List<BrokenLineDimension> dimensions, List<String> xLine);
    }

    public BrokenLineTrendView(Context context) {
        this(context, null);
    }

    public BrokenLineTrendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrokenLineTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(getResources().getColor(R.color.colorDarkGrey));
        mTextPaint.setTextSize(10 * density);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setColor(getResources().getColor(R.color.line));
        mGridPaint.setStrokeWidth(1);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2 * density);
        mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPointPaint.setStyle(Paint.Style.FILL);
    }

    public void setBrokenLineTrendData(BrokenLineTrendData data) {
        this.mData = data;
        // Old selection indices may not fit the new data, so both are cleared before redrawing.
        mSelectIndex = -1;
        mSelectDimension = -1;
        invalidate();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private boolean hasData() {
        // With no X labels, nothing is drawn and touches fall back to default handling.
        return mData != null && mData.mXLineDataList != null && mData.mXLineDataList.size() > 0;
    }

    private float getXPoint(int index) {
        // Each label gets an equal slot, with its point at the slot's centre. For example, mLeft
        // 40, mRight 440 and 4 labels give a step of 100, so index 1 lands at 190.
        float step = (mRight - mLeft) / mData.mXLineDataList.size();
        return mLeft + step * index + step / 2;
    }

    private float getYPoint(double value) {
        // When all ticks are equal, or there are none, every value sits at mid-height instead of
        // dividing by zero.
        if (mYMax == mYMin) {
            return (mTop + mBottom) / 2;
        }
        // Maps linearly, with mYMin at mBottom and mYMax at mTop. For example, a range of 0 to 100
        // with mTop 10 and mBottom 210 puts value 25 at 160. Values outside the tick range are not
        // clamped and fall outside the chart area.
        return mBottom - (float) ((value - mYMin) / (mYMax - mYMin)) * (mBottom - mTop);
    }

    /**
     * 根据控件大小和Y轴刻度计算图表区域
     */
    private void measureChart() {
        List<Double> yList = mData.mYLineDataList;
        mYMin = 0;
        mYMax = 0;
        float labelWidth = 0;
        // The Y range is the min and max of the tick list, not of the plotted data; the left
        // margin is the widest formatted tick label plus 8dp.
        if (yList != null && yList.size() > 0) {
            mYMin = yList.get(0).floatValue();
            mYMax = yList.get(0).floatValue();
            for (Double y : yList) {
                mYMin = Math.min(mYMin, y.floatValue());
                mYMax = Math.max(mYMax, y.floatValue());
                labelWidth = Math.max(labelWidth, mTextPaint.measureText(format.format(y)));
            }
        }
        mLeft = getPaddingLeft() + labelWidth + 8 * density;
        mRight = getWidth() - getPaddingRight() - 10 * density;
        mTop = getPaddingTop() + 10 * density;
        // The bottom edge leaves room for one line of X labels plus 10dp.
        mBottom = getHeight() - getPaddingBottom() - mTextPaint.getTextSize() - 10 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            return;
        }
        // Measured here because the view's width and height are only known after layout.
        measureChart();
        List<String> xList = mData.mXLineDataList;

        //Y轴刻度线和刻度值
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        mTextPaint.setColor(getResources().getColor(R.color.colorDarkGrey));
        if (mData.mYLineDataList != null) {
            for (Double y : mData.mYLineDataList) {
                float py = getYPoint(y);
                canvas.drawLine(mLeft, py, mRight, py, mGridPaint);
                // Adding a third of the text size to the baseline roughly centres each label on
                // its grid line.
                canvas.drawText(format.format(y), mLeft - 4 * density, py + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }

        //X轴标签，选中的标签用选中色
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xList.size(); i++) {
            if (i == mSelectIndex) {
                mTextPaint.setColor(mData.mSelectColor);
            } else {
                mTextPaint.setColor(getResources().getColor(R.color.colorDarkGrey));
            }
            // X labels sit below mBottom, which is why a tap at or below mBottom is read as a
            // label tap.
            canvas.drawText(xList.get(i), getXPoint(i), mBottom + mTextPaint.getTextSize() + 6 * density, mTextPaint);
        }

        //折线和折线点
        if (mData.mDimensionList == null) {
            return;
        }
        for (int d = 0; d < mData.mDimensionList.size(); d++) {
            BrokenLineDimension dimension = mData.mDimensionList.get(d);
            if (dimension == null || dimension.mDatasList == null) {
                continue;
            }
            // Only as many points as both lists hold are drawn, so extra values or extra labels
            // are ignored.
            int count = Math.min(xList.size(), dimension.mDatasList.size());
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                float px = getXPoint(i);
                float py = getYPoint(dimension.mDatasList.get(i));
                // The first point starts the path, and each later point draws a segment to it.
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            mLinePaint.setColor(dimension.mBrokenLineColor);
            canvas.drawPath(path, mLinePaint);
            for (int i = 0; i < count; i++) {
                float px = getXPoint(i);
                float py = getYPoint(dimension.mDatasList.get(i));
                boolean select = (d == mSelectDimension && i == mSelectIndex);
                // Each point is three stacked circles: an outer ring of 7dp when selected or 5dp
                // otherwise, an inner ring of 3.5dp, and a 2dp centre dot.
                mPointPaint.setColor(select ? mData.mSelectColor : dimension.mBrokenPointOutColor);
                canvas.drawCircle(px, py, (select ? 7 : 5) * density, mPointPaint);
                mPointPaint.setColor(dimension.mBrokenPointIntColor);
                canvas.drawCircle(px, py, 3.5f * density, mPointPaint);
                mPointPaint.setColor(dimension.mBrokenPointColor);
                canvas.drawCircle(px, py, 2 * density, mPointPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasData()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down event is what makes the view receive the matching up event.
                return true;
            case MotionEvent.ACTION_UP:
                // Recomputed so hit testing uses bounds that match the view's current size.
                measureChart();
                onClick(event.getX(), event.getY());
                // performClick tells accessibility services and any click listener that the tap
                // happened.
                performClick();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onClick(float x, float y) {
        List<String> xList = mData.mXLineDataList;
        //先找离点击位置最近的折线点
        float touch = 15 * density;
        // Squared distances avoid a square root. A point counts only within 15dp, and because the
        // test uses <=, a later point at an equal distance wins.
        float best = touch * touch;
        int bestDimension = -1;
        int bestIndex = -1;
        if (mData.mDimensionList != null) {
            for (int d = 0; d < mData.mDimensionList.size(); d++) {
                BrokenLineDimension dimension = mData.mDimensionList.get(d);
                if (dimension == null || dimension.mDatasList == null) {
                    continue;
                }
                int count = Math.min(xList.size(), dimension.mDatasList.size());
                for (int i = 0; i < count; i++) {
                    float dx = x - getXPoint(i);
                    float dy = y - getYPoint(dimension.mDatasList.get(i));
                    if (dx * dx + dy * dy <= best) {
                        best = dx * dx + dy * dy;
                        bestDimension = d;
                        bestIndex = i;
                    }
                }
            }
        }
        // A point hit takes precedence over the X label area.
        if (bestIndex >= 0) {
            mSelectDimension = bestDimension;
            mSelectIndex = bestIndex;
            invalidate();
            if (onItemClick != null) {
                onItemClick.onBrokenLinePointClick(bestIndex, mData.mDimensionList.get(bestDimension), xList);
            }
            return;
        }
        //再看是否点在X轴标签上
        if (y >= mBottom && x >= mLeft && x <= mRight) {
            // For example, mLeft 40, mRight 440, 4 labels and x 250 give 210 / 100, which is index
            // 2. An x exactly at mRight gives 4, which is clamped to 3.
            int index = (int) ((x - mLeft) / ((mRight - mLeft) / xList.size()));
            if (index >= xList.size()) {
                index = xList.size() - 1;
            }
            mSelectDimension = -1;
            mSelectIndex = index;
            invalidate();
            // The label callback is skipped when there is no dimension list, but the selection
            // still changes.
            if (onItemClick != null && mData.mDimensionList != null) {
                onItemClick.onXLinePointClick(index, mData.mDimensionList, xList);
            }
        }
    }
}
