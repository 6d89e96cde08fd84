/*
 * Hosts three report pages (day, month and year fragments) in a ViewPager under a toolbar, with a
 * row of three tappable labels and a cursor image that slides under the label of the page being
 * shown. initData must run before initView: it creates the fragment list that initView fills, and
 * it measures a third of the screen width, which the scroll listener uses to move the cursor. Page
 * selection flows through changeTextView, which recolours the labels and records the selected page
 * in index. onPageScrolled reads index to pick its cursor formula, and label taps only change the
 * pager page, so they take the same path.
 */
package com.solnevo.dxm.activity.statistics;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.statistics.fragment.SaleDayReportFragment;
import com.solnevo.dxm.activity.statistics.fragment.SaleMonthReportFragment;
import com.solnevo.dxm.activity.statistics.fragment.SaleYearReportFragment;
import com.solnevo.dxm.adapter.MyFragmentAdapter;
import com.solnevo.dxm.base.BaseActivity;

import java.util.ArrayList;

public class SaleReportActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.layout_day)
    LinearLayout layoutDay;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.layout_month)
    LinearLayout layoutMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.layout_year)
    LinearLayout layoutYear;
    @BindView(R.id.cursor)
    ImageView cursor;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Layout params of the cursor, mutated on every scroll frame and handed back through
     * setLayoutParams so each change takes effect.
     */
    private LinearLayout.LayoutParams params;
    private ArrayList<Fragment> fragments;
    /**
     * mScreen is a third of the screen width in pixels, the cursor travel per page; index is the
     * last selected page, 0 to 2, and only changeTextView sets it.
     */
    private int mScreen, index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_report;
    }

    @Override
    protected void initView() {
        tbHead = (Toolbar) findViewById(R.id.tb_head);
        tbHead.setTitle("销售报表");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SaleDayReportFragment dayReportFragment = new SaleDayReportFragment();
        SaleMonthReportFragment monthRetailFragment = new SaleMonthReportFragment();
        SaleYearReportFragment yearRetailFragment = new SaleYearReportFragment();
        // Insertion order is the page order, 0 day, 1 month, 2 year; the click handler, the label
        // colouring and the cursor branches all rely on it.
        fragments.add(dayReportFragment);
        fragments.add(monthRetailFragment);
        fragments.add(yearRetailFragment);

        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(fragmentAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Each branch pairs the last selected page with the page left of the scroll. When
                // position equals index the user drags toward the next page and offset runs 0 to
                // 1; when position is index minus 1 the user drags back and (offset - 1) runs -1
                // to 0. Example: a 1080 px screen gives mScreen 360; index 1, position 0, offset
                // 0.25 gives 360 - 270 = 90, plus tvDay's left edge.
                if (index == 0 && position == 0) {
                    params.leftMargin = (int) (index * mScreen + positionOffset * mScreen) + tvDay.getLeft();
                    params.width = tvDay.getWidth();
                } else if (index == 1 && position == 0) {
                    params.leftMargin = (int) (index * mScreen + (positionOffset - 1) * mScreen) + tvDay.getLeft();
                } else if (index == 1 && position == 1) {
                    params.leftMargin = (int) (index * mScreen + positionOffset * mScreen) + tvMonth.getLeft();
                    params.width = tvMonth.getWidth();
                } else if (index == 2 && position == 1) {
                    params.leftMargin = (int) (index * mScreen + (positionOffset - 1) * mScreen) + tvMonth.getLeft();
                } else if (index == 2 && position == 2) {
                    params.leftMargin = (int) (index * mScreen + positionOffset * mScreen) + tvYear.getLeft();
                    params.width = tvYear.getWidth();
                }
                // A pair that matches no branch leaves params as the previous frame set them, and
                // they are applied again unchanged.
                cursor.setLayoutParams(params);

            }

            @Override
            public void onPageSelected(int position) {
                // Label colours and index change only once a page settles as selected, not while
                // it is being dragged.
                changeTextView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the month page; because the listener is already attached, the change fires
        // onPageSelected and the month label is highlighted from the start.
        viewpager.setCurrentItem(1);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        Display currDisplay = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        currDisplay.getMetrics(dm);
        // Integer division, so a 1080 px screen gives 360 and any remainder pixels are dropped.
        mScreen = dm.widthPixels / 3;

        // Starts the cursor under the day label with the same width, using tvDay's position and
        // size at the moment this runs.
        params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        params.leftMargin = tvDay.getLeft();
        params.width = tvDay.getWidth();
        cursor.setLayoutParams(params);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets all three labels to the plain colour before highlighting one, so for positions 0 to 2
     * exactly one label stands out; the stored position then steers onPageScrolled.
     */
    private void changeTextView(int position) {
        tvDay.setTextColor(Color.parseColor("#665d5f"));
        tvMonth.setTextColor(Color.parseColor("#665d5f"));
        tvYear.setTextColor(Color.parseColor("#665d5f"));
        switch (position) {
            case 0:
                tvDay.setTextColor(Color.parseColor("#f43e70"));
                break;
            case 1:
                tvMonth.setTextColor(Color.parseColor("#f43e70"));
                break;
            case 2:
                tvYear.setTextColor(Color.parseColor("#f43e70"));
                break;
        }
        index = position;
    }

    @OnClick({R.id.layout_day, R.id.layout_month, R.id.layout_year})
    public void onViewClicked(View view) {
        // Only moves the pager; the colours and the cursor follow through the page-change
        // listener.
        switch (view.getId()) {
            case R.id.layout_day:
                viewpager.setCurrentItem(0);
                break;
            case R.id.layout_month:
                viewpager.setCurrentItem(1);
                break;
            case R.id.layout_year:
                viewpager.setCurrentItem(2);
                break;
        }
    }


}
