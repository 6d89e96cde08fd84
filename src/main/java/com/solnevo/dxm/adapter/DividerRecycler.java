/*
 * Draws a thin line under each visible RecyclerView child. getItemOffsets reserves mDividerHeight
 * pixels below every item, and onDraw paints a rectangle of that height into that gap, spanning
 * the list's width inside its padding.
 */
package com.solnevo.dxm.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solnevo.dxm.R;

/**
 * RecyclerView分割线：每项后画一条1px的线（纵向列表）
 */
public class DividerRecycler extends RecyclerView.ItemDecoration {

    private Paint mPaint;
    private int mDividerHeight = 1;

    public DividerRecycler(Context context, int orientation) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.line));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a bottom offset is set, so the last item gets a line below it too.
        outRect.set(0, 0, 0, mDividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the child's bottom plus its bottom margin, which is the top of the gap
            // reserved above.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mDividerHeight, mPaint);
        }
    }
}
