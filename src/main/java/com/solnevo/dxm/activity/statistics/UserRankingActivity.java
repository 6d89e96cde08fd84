/*
 * Shows staff sales or retail rankings as three swipeable pages (day, month, year), each a
 * fragment given the same getType argument. initData must run before initView: it creates the
 * fragments list, measures a third of the screen width, reads getType and seeds the cursor's
 * layout params that initView's page listener keeps reusing. While the pager scrolls, the cursor's
 * left margin and width follow the tab under it. On page selection, changeTextView recolours the
 * tabs and stores the page in index, which the scroll arithmetic relies on.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.statistics.fragment.UserDayRankingFragment;
import com.solnevo.dxm.activity.statistics.fragment.UserMonthRankingFragment;
import com.solnevo.dxm.activity.statistics.fragment.UserYearRankingFragment;
import com.solnevo.dxm.adapter.MyFragmentAdapter;
import com.solnevo.dxm.base.BaseActivity;

import java.util.ArrayList;

/**
 * 销售/零售员工排行
 */

public class UserRankingActivity extends BaseActivity {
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

    private int mScreen;//屏幕宽度的1/3
    /**
     * Last selected page (0 day, 1 month, 2 year), set only by changeTextView; onPageScrolled uses
     * it to tell a forward swipe from a backward one.
     */
    private int index;

    /**
     * Read from the intent extra "getType" with default 0; 0 titles the screen as the sales
     * ranking and any other value as retail, and the value is passed unchanged to every page.
     */
    private int getType;
    /**
     * The cursor's own layout params object, mutated in place and reapplied on every scroll
     * callback.
     */
    private LinearLayout.LayoutParams params;
    private ArrayList<Fragment> fragments;

    @Override
    protected void initView() {
        tbHead = (Toolbar) findViewById(R.id.tb_head);
        tbHead.setTitle(getType == 0 ? "销售员工排行" : "零售员工排行");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // One Bundle is shared by all three fragments, each receiving the same getType.
        Bundle bundle = new Bundle();
        bundle.putInt("getType", getType);
        UserDayRankingFragment userDayRankingFragment = new UserDayRankingFragment();
        userDayRankingFragment.setArguments(bundle);
        UserMonthRankingFragment userMonthRankingFragment = new UserMonthRankingFragment();
        userMonthRankingFragment.setArguments(bundle);
        UserYearRankingFragment userYearRankingFragment = new UserYearRankingFragment();
        userYearRankingFragment.setArguments(bundle);

        fragments.add(userDayRankingFragment);
        fragments.add(userMonthRankingFragment);
        fragments.add(userYearRankingFragment);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the pair being scrolled, so index 0 with position 0
                // means swiping from day toward month. Example: on a 1080-pixel-wide screen
                // mScreen is 360, and at offset 0.5 leftMargin = 0 + 180 + tvDay's left.
                if (index == 0 && position == 0) {
                    params.leftMargin = (int) ((index * mScreen) + positionOffset * mScreen) + tvDay.getLeft();
                    params.width = tvDay.getWidth();
                } else if (index == 1 && position == 0) {
                    // Swiping back from month to day makes the offset fall from near 1 to 0, so
                    // (offset - 1) is negative. At offset 0.5 the margin is 360 - 180 + tvDay's
                    // left, the same spot as the forward case. Width is only reset in branches
                    // where position equals index.
                    params.leftMargin = (int) ((index * mScreen) + (positionOffset - 1) * mScreen) + tvDay.getLeft();
                } else if (index == 1 && position == 1) {
                    params.leftMargin = (int) ((index * mScreen) + positionOffset * mScreen) + tvMonth.getLeft();
                    params.width = tvMonth.getWidth();
                } else if (index == 2 && position == 1) {
                    params.leftMargin = (int) ((index * mScreen) + (positionOffset - 1) * mScreen) + tvMonth.getLeft();
                } else if (index == 2 && position == 2) {
                    params.leftMargin = (int) ((index * mScreen) + positionOffset * mScreen) + tvYear.getLeft();
                    params.width = tvYear.getWidth();
                }
                // Combinations not matched above reapply the params unchanged.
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
        // Opens on the year page; the listener is already attached, so this selection also updates
        // the tab colours and index.
        viewpager.setCurrentItem(2);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Integer division; a 1080-pixel-wide display gives 360.
        mScreen = displayMetrics.widthPixels / 3;
        params = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        params.leftMargin = tvDay.getLeft();
        params.width = tvDay.getWidth();
        cursor.setLayoutParams(params);
        getType = getIntent().getIntExtra("getType", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_user_ranking;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, and the item is still passed on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.layout_day, R.id.layout_month, R.id.layout_year})
    public void onViewClicked(View view) {
        // A tab tap only changes the page; colours and index follow through the pager's
        // onPageSelected callback.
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

    /**
     * Resets all three tabs to the unselected colour, then highlights the one at position; a
     * position outside 0 to 2 leaves all three unselected but still sets index.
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
}
