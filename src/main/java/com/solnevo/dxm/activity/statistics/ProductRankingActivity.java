/*
 * Shows a product ranking screen with three swipeable pages for day, month and year, and a cursor
 * bar under the three tab labels that follows the swipe. initData must run before initView,
 * because it creates the fragment list, measures one third of the screen width and reads getType
 * from the launching intent. initView then sets the title from getType, hands getType to each
 * fragment, and attaches the pager listener. That listener moves the cursor while a page is
 * dragged and recolors the labels once a page is selected. Tapping a label switches the pager to
 * that page.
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
import com.solnevo.dxm.activity.statistics.fragment.ProductDayRankingFragment;
import com.solnevo.dxm.activity.statistics.fragment.ProductMonthRankingFragment;
import com.solnevo.dxm.activity.statistics.fragment.ProductYearRankingFragment;
import com.solnevo.dxm.adapter.MyFragmentAdapter;
import com.solnevo.dxm.base.BaseActivity;

import java.util.ArrayList;

public class ProductRankingActivity extends BaseActivity {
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
     * Page last selected, as set by changeTextView; onPageScrolled compares it with the scroll
     * position to tell whether the user is dragging forward or back.
     */
    private int index;
    /**
     * Read in initData from the "getType" extra, defaulting to 0; it chooses the toolbar title and
     * is passed to every fragment.
     */
    private int getType;
    /**
     * One third of the screen width in pixels, which is the distance the cursor travels for each
     * page.
     */
    private int mScreen;
    private ArrayList<Fragment> fragments;
    private LinearLayout.LayoutParams params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_product_ranking;
    }
    @Override
    protected void initView() {
        //设置toolbar
        tbHead=(Toolbar)findViewById(R.id.tb_head);
        // A getType of 0 gives the sales ranking title; any other value gives the retail ranking
        // title.
        if(getType==0){
            tbHead.setTitle("销售商品排行");
        }else{
            tbHead.setTitle("零售商品排行");
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //将参数传到fragment
        Bundle bundle=new Bundle();
        bundle.putInt("getType",getType);
        ProductDayRankingFragment fragmentDay =new ProductDayRankingFragment();
        fragmentDay.setArguments(bundle);
        ProductMonthRankingFragment fragmentMonth =new ProductMonthRankingFragment();
        fragmentMonth.setArguments(bundle);
        ProductYearRankingFragment fragmentYear =new ProductYearRankingFragment();
        fragmentYear.setArguments(bundle);
        // fragments is created in initData, so this add throws NullPointerException if initData
        // has not run yet. The order day, month, year fixes pages 0 to 2, which the scroll
        // listener and onViewClicked both depend on.
        fragments.add(fragmentDay);
        fragments.add(fragmentMonth);
        fragments.add(fragmentYear);
        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(),fragments);
        viewpager.setAdapter(fragmentAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dragging forward from the current page: with mScreen 360 and positionOffset 0.5
                // on page 0, leftMargin is 0 + 180 + tvDay.getLeft(), and the cursor takes the day
                // label's width.
                if(index==0&&position==0){
                    params.leftMargin = (int) (index*mScreen + positionOffset*mScreen)+tvDay.getLeft();
                    params.width=tvDay.getWidth();
                }else if(index==1&&position==0){
                    // Dragging back from page 1: position is one less than index and the offset
                    // falls from 1 to 0. With offset 0.5 that gives 360 + (-0.5 × 360) = 180,
                    // which matches the forward case. The width is left unchanged here.
                    params.leftMargin = (int) (index*mScreen + (positionOffset-1)*mScreen)+tvDay.getLeft();
                }else if(index==1&&position==1){
                    params.leftMargin = (int) (index*mScreen + positionOffset*mScreen)+tvMonth.getLeft();
                    params.width=tvMonth.getWidth();
                }else if(index==2&&position==1){
                    params.leftMargin = (int) (index*mScreen + (positionOffset-1)*mScreen)+tvMonth.getLeft();
                }else if(index==2&&position==2){
                    params.leftMargin = (int) (index*mScreen + positionOffset*mScreen)+tvYear.getLeft();
                    params.width=tvYear.getWidth();
                }
                // Any index and position pair not matched above leaves params as it was, but it is
                // still applied to the cursor.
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
        // The screen opens on the month page.
        viewpager.setCurrentItem(1);
    }

    @Override
    protected void initData() {
        fragments=new ArrayList<Fragment>();
        //获取屏幕宽度，用于画滑块
        Display display=getWindowManager().getDefaultDisplay();
        DisplayMetrics dm=new DisplayMetrics();
        display.getMetrics(dm);
        // Integer division drops the remainder: a width of 1080 or 1081 gives 360 in both cases.
        mScreen = dm.widthPixels/3;//屏幕3等分

        //设置滑块的初始位置
        params=(LinearLayout.LayoutParams) cursor.getLayoutParams();
        params.leftMargin=tvDay.getLeft();
        params.width=tvDay.getWidth();
        cursor.setLayoutParams(params);

        getType=getIntent().getIntExtra("getType",0);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {//点击navigation icon触发的事件。
            // Tapping the toolbar's up arrow closes the screen; the item is still passed on to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sets all three labels to the unselected color, then highlights only the label for the given
     * position. index is updated even when position is outside 0 to 2, and in that case no label
     * is highlighted.
     */
    private void changeTextView(int position){
        tvDay.setTextColor(Color.parseColor("#665d5f"));
        tvMonth.setTextColor(Color.parseColor("#665d5f"));
        tvYear.setTextColor(Color.parseColor("#665d5f"));
        switch (position){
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
        index=position;
    }

    @OnClick({ R.id.layout_day, R.id.layout_month, R.id.layout_year})
    public void onViewClicked(View view) {
        // Only the page is switched here; the label colors and index are updated later through
        // onPageSelected.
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
