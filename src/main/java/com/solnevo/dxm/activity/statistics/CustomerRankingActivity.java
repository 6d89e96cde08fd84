/*
 * Shows customer rankings as three swipeable pages (day, month and year) in a ViewPager, with
 * three tab labels above it and a cursor image that slides under the active label. initData sizes
 * the cursor and reads the "getType" extra. initView uses getType to pick the toolbar title and
 * passes it to each ranking fragment. Page scrolls move the cursor, and page selection recolors
 * the labels and records the page in index. Tapping a label switches the page, which leads back to
 * the same page-selection path.
 */
package com.solnevo.dxm.activity.statistics;

import android.graphics.Color;
import android.os.Bundle;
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
import com.solnevo.dxm.activity.statistics.fragment.CustomerDayRankingFragment;
import com.solnevo.dxm.activity.statistics.fragment.CustomerMonthRankingFragment;
import com.solnevo.dxm.activity.statistics.fragment.CustomerYearRankingFragment;
import com.solnevo.dxm.adapter.MyFragmentAdapter;
import com.solnevo.dxm.base.BaseActivity;

import java.util.ArrayList;

public class CustomerRankingActivity extends BaseActivity {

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
    private ArrayList<Fragment> fragments;
    /**
     * Last selected page, set only by changeTextView; onPageScrolled pairs it with the scroll
     * position to tell which way the user is dragging.
     */
    private int index;//记录view滑动的位置
    /**
     * The cursor's travel between two adjacent tabs, computed in initData.
     */
    private int mScreen;//屏幕宽度的三分之一
    /**
     * The cursor's own layout params, edited in place and reapplied on each scroll callback.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Read from the "getType" intent extra, defaulting to 0; 0 selects the sales title and any
     * other value the retail title.
     */
    private int getType;//类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_customer_ranking;
    }

    /**
     * Reads fragments, getType and params, which only initData sets, so initData must have run
     * first; otherwise fragments.add throws a NullPointerException and the title always takes the
     * getType == 0 branch.
     */
    @Override
    protected void initView() {
        tbHead = findViewById(R.id.tb_head);
        if (getType == 0) {
            tbHead.setTitle("销售客户排行");
        } else
            tbHead.setTitle("零售客户排行");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // All three fragments get this same Bundle, so each sees the same getType.
        Bundle bundle = new Bundle();
        bundle.putInt("getType", getType);
        // 销售日排行
        CustomerDayRankingFragment customerDayFragment = new CustomerDayRankingFragment();
        customerDayFragment.setArguments(bundle);

        // 销售月排行
        CustomerMonthRankingFragment customerYearFragment = new CustomerMonthRankingFragment();
        customerYearFragment.setArguments(bundle);
        // 销售年排行
        CustomerYearRankingFragment saleYearFragment = new CustomerYearRankingFragment();
        saleYearFragment.setArguments(bundle);
        // The order of adding fixes the page indexes that onPageScrolled, changeTextView and
        // onViewClicked assume: 0 day, 1 month, 2 year.
        fragments.add(customerDayFragment);
        fragments.add(customerYearFragment);
        fragments.add(saleYearFragment);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // index equal to position means dragging toward the next page, so the cursor
                // starts at that tab and adds offset*mScreen; index one above position means
                // dragging back, and (positionOffset - 1) makes the shift negative. With mScreen
                // 360 and offset 0.5, forward from day gives 180 + tvDay.getLeft() and back from
                // month gives 360 - 180 + tvDay.getLeft(), the same spot. Width is reset only in
                // the forward branches, and pairs not listed, such as a jump from day to year,
                // leave params as they were.
                if (index == 0 && position == 0) {
                    params.leftMargin = (int) (index * mScreen + positionOffset * mScreen) + tvDay.getLeft();
                    params.width = tvDay.getWidth();
                }
                else if (index == 1 && position == 0) {
                    params.leftMargin = (int) (index * mScreen + (positionOffset - 1) * mScreen) + tvDay.getLeft();
                } else if (index == 1 && position == 1) {
                    params.leftMargin = (int) (index * mScreen + positionOffset * mScreen) + tvMonth.getLeft();
                    params.width = tvMonth.getWidth();
                }
                else if (index == 2 && position == 1) {
                    params.leftMargin = (int) (index * mScreen + (positionOffset - 1) * mScreen) + tvMonth.getLeft();
                } else if (index == 2 && position == 2) {
                    params.leftMargin = (int) (index * mScreen + positionOffset * mScreen) + tvYear.getLeft();
                    params.width = tvYear.getWidth();
                }
                cursor.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                changeTextView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on the year page.
        viewpager.setCurrentItem(2);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Integer division, so a 1080-pixel width gives 360 and any remainder pixels are dropped.
        mScreen = metrics.widthPixels / 3;
        // The cursor starts under the day label with that label's width; the cast throws a
        // ClassCastException if the cursor's parent layout params are not LinearLayout ones.
        params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        params.leftMargin = tvDay.getLeft();
        params.width = tvDay.getWidth();
        cursor.setLayoutParams(params);
        getType = getIntent().getIntExtra("getType", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes the screen; the return value still comes from
                // super.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Resets all three labels to the normal color, then highlights only the selected one, so
     * exactly one label is highlighted for positions 0 to 2; any other position leaves all three
     * in the normal color but is still stored in index.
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

    /**
     * Each label maps to its page; when the page changes, setCurrentItem fires onPageSelected,
     * which recolors the labels and updates index.
     */
    @OnClick({R.id.layout_day, R.id.layout_month, R.id.layout_year})
    public void onViewClicked(View view) {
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
