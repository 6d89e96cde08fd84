/*
 * Shows a member's point records for a chosen date range as a paged list in a RecyclerView.
 * initData seeds the range with today and the day one month earlier. onResume, pull-to-refresh and
 * each date pick reset page to 0 and call getAllIntegralRecord, while the scroll listener's onLoad
 * asks for the next page. getAllIntegralRecord reads both dates from the TextViews and captures
 * the requested page, so that stale responses are dropped and failed ones roll the page back. The
 * isLoad flag stops further paging once a later page returns a non-success code.
 */
package com.solnevo.dxm.activity.material;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.IntegralRecordListAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.IntegralRecordBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class IntegralRecordListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {


    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.tv_startday)
    TextView tvStartday;
    @BindView(R.id.tv_endday)
    TextView tvEndday;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.sl_bill)
    SwipeRefreshLayout slBill;


    //查看积分详细


    private int startYear;
    /**
     * Start date parts kept so the picker opens on the current choice; months are 1-based here,
     * unlike Calendar.MONTH.
     */
    private int startDay;
    private int startMonth;
    /**
     * End date parts, kept on the same 1-based month scheme as the start fields.
     */
    private int endYear;
    private int endDay;
    private int endMonth;

    /**
     * Zero-based page index sent with each request; reset to 0 for a fresh list and advanced only
     * by onLoad.
     */
    private int page;
    private int memberId;

    private IntegralRecordListAdapter adapter;
    private List<IntegralRecordBean> integralRecords;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * While true, onLoad may ask for another page; it turns false when a page after the first
     * returns a non-success code and true again on any page-0 response.
     */
    private boolean isLoad = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_record_list;
    }

    @Override
    protected void initView() {
        tbHead.setTitle("积分明细表");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        adapter = new IntegralRecordListAdapter(this);
        adapter.setOnClickItemListener(new IntegralRecordListAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {

            }
        });
        // The scroll listener calls back onLoad on this activity; its loading-more flag is cleared
        // in each response callback.
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvRecord.addOnScrollListener(rvScrollListener);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.addItemDecoration(new DividerRecycler(this, 1));
        slBill.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page; the page-0 response then clears
                // the old list before refilling it.
                page = 0;
                getAllIntegralRecord();
            }
        });
        rvRecord.setAdapter(adapter);


    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        integralRecords = new ArrayList<>();
        page = 0;
        // Falls back to 0 when the caller passed no memberId.
        memberId = intent.getIntExtra("memberId", 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        Date endTime = calendar.getTime();
        endYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads as 2 and is stored as 3.
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        tvEndday.setText(sdf.format(endTime));

        // Reset to now before subtracting, so the start is one calendar month before today;
        // Calendar.add rolls the year back when the current month is January.
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -1);
        Date startTime = calendar.getTime();
        startYear = calendar.get(Calendar.YEAR);
        startMonth = calendar.get(Calendar.MONTH) + 1;
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        tvStartday.setText(sdf.format(startTime));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A load started in code does not show the spinner by itself, so it is switched on here.
        if (!slBill.isRefreshing()) {
            slBill.setRefreshing(true);
        }
        // Every return to the screen reloads from page 0, replacing whatever was shown.
        page = 0;
        getAllIntegralRecord();
    }


    @Override
    public void onLoad() {
        if (isLoad) {
            page++;
            getAllIntegralRecord();
        }
    }

    //获取所有积分明细记录
    private void getAllIntegralRecord() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        map.put("startDate", tvStartday.getText().toString());
        map.put("endDate", tvEndday.getText().toString());
        map.put("memberId", memberId + "");
        map.put("page", page + "");
        // page can change while this request is in flight through a refresh, a date pick or
        // onLoad, so the callbacks compare against this captured value.
        final int reqPage = page;
        NetWorks.postGetAllIntegralRecord(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Undo onLoad's increment only when no other request has moved page since, so the
                // next scroll retries the same page. For example, if page 2 fails while page is
                // still 2, page becomes 1. A failed page 0 leaves page at 0.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                // A response for a page beyond the current one means page was reset after this
                // request went out, so it is dropped. For example, reqPage is 3 but page is now 0.
                if (reqPage > page) {
                    return;
                }
                slBill.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // A first-page response replaces the list and re-enables paging, even when its
                // code is not a success.
                if (reqPage == 0) {
                    integralRecords.clear();
                    isLoad = true;
                }
                // Only returnCode 10001 is treated as success; its data array is parsed and
                // appended after the records already held.
                if (returnCode == 10001) {
                    List<IntegralRecordBean> dataResult = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<IntegralRecordBean>>() {
                    }.getType());
                    integralRecords.addAll(dataResult);
                } else {
                    // On page 0 the data field is shown as a message. On later pages a non-success
                    // code ends paging instead.
                    if (reqPage == 0) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    } else {
                        isLoad = false;
                    }
                }
                // The whole accumulated list is passed each time; the second argument is true once
                // paging has stopped.
                adapter.setDatas(integralRecords, !isLoad);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_startday, R.id.ll_endday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_startday:
                DatePicker picker = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                // Years are limited to 2018 through 2050, and the picker opens on the stored start
                // date.
                picker.setRange(2018, 2050);
                picker.setDividerRatio(0.0f);
                picker.setTopLineVisible(false);
                picker.setTitleText("选择日期");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                picker.setTextSize(13);
                picker.setSelectedItem(startYear, startMonth, startDay);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        startYear = Integer.valueOf(year);
                        startMonth = Integer.valueOf(month);
                        startDay = Integer.valueOf(day);
                        // The text built from the picker's strings is sent as startDate on the
                        // next request; a new pick restarts from page 0.
                        tvStartday.setText(year + "-" + month + "-" + day);
                        page = 0;
                        getAllIntegralRecord();
                    }
                });
                picker.show();
                break;
            case R.id.ll_endday:
                DatePicker picker1 = new DatePicker(this, DatePicker.YEAR_MONTH_DAY);
                picker1.setRange(2018, 2050);
                picker1.setDividerRatio(0.0f);
                picker1.setTopLineVisible(false);
                picker1.setTitleText("选择日期");
                picker1.setTitleTextColor(Color.WHITE);
                picker1.setCancelTextColor(Color.WHITE);
                picker1.setSubmitTextColor(Color.WHITE);
                picker1.setShadowColor(Color.RED, 40);
                picker1.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                picker1.setTextSize(13);
                // Opens on the stored end date; a pick updates endDate and reloads from page 0,
                // mirroring the start picker.
                picker1.setSelectedItem(endYear, endMonth, endDay);
                picker1.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        endYear = Integer.valueOf(year);
                        endMonth = Integer.valueOf(month);
                        endDay = Integer.valueOf(day);
                        tvEndday.setText(year + "-" + month + "-" + day);
                        page = 0;
                        getAllIntegralRecord();
                    }
                });
                picker1.show();
                break;
        }
    }
}
