/*
 * Shows a paged customer ranking for a single day, fetched from the server and listed in a
 * RecyclerView, with a date row and three sort tabs above it. initData sets the date text, sort
 * key and getType; getSaleCustomerRanking sends them, and its Observer parses the reply into the
 * adapter. Pull-to-refresh, a new date and a tab change each reset page to 0 before requesting.
 * Scrolling to the end raises page and requests again. Every callback clears both the refresh
 * spinner and the load-more flag, so another load can start.
 */
package com.solnevo.dxm.activity.statistics.fragment;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.solnevo.dxm.adapter.SaleCustomerRankingAdapter;
import com.solnevo.dxm.base.BaseFragment;
import com.solnevo.dxm.bean.SaleCustomerRankingBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class CustomerDayRankingFragment extends BaseFragment {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.rv_sale_ranking)
    RecyclerView rvSaleRanking;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_ml)
    TextView tvMl;
    @BindView(R.id.sl_sale_ranking)
    SwipeRefreshLayout slSaleRanking;
    /**
     * List passed to the adapter; onNext empties it and refills it from the latest reply's data
     * array.
     */
    private List<SaleCustomerRankingBean> saleCustomerRankings;

    /**
     * Sort key sent as rankingType; changeTextView sets it to 0, 1 or 2 for tv_quantity, tv_price
     * or tv_ml.
     */
    private int rankingType;
    /**
     * Read once from the fragment arguments and sent unchanged with every request.
     */
    private int getType;
    private RecyclerViewScrollListener rvScrollListener;
    private SaleCustomerRankingAdapter adapter;

    /**
     * Last chosen date, used only to preselect the picker; nMonth is 1-based.
     */
    private int nYear;
    private int nMonth;
    private int nDay;
    /**
     * Zero-based page index sent with each request; it starts at 0, so the first fetch asks for
     * page 0.
     */
    private int page;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_customer_ranking;
    }

    @Override
    protected void initView() {
        rvScrollListener = new RecyclerViewScrollListener();
        // Raising page before the call makes the request ask for the next page rather than the
        // current one.
        rvScrollListener.setOnLoadListener(() -> {
            page++;
            getSaleCustomerRanking();
        });
        rvSaleRanking.addOnScrollListener(rvScrollListener);
        // The adapter gets the same cost-authority flag that decides whether the tv_ml tab may be
        // used.
        adapter = new SaleCustomerRankingAdapter(getActivity(), user.getCostAuthority());
        rvSaleRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSaleRanking.addItemDecoration(new DividerRecycler(getActivity(), LinearLayoutManager.VERTICAL));
        rvSaleRanking.setAdapter(adapter);
        rvSaleRanking.setNestedScrollingEnabled(false);
        getSaleCustomerRanking();
        slSaleRanking.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        // Pull-to-refresh goes back to page 0 for the current date and sort key.
        slSaleRanking.setOnRefreshListener(() -> {
            page = 0;
            getSaleCustomerRanking();
        });
    }

    @Override
    protected void initData() {
        saleCustomerRankings = new ArrayList<>();
        // Pattern gives a four-digit year with two-digit month and day; this text is later sent as
        // rankingDate.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        nYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives 1–12, the range the picker expects.
        nMonth = cal.get(Calendar.MONTH) + 1;
        nDay = cal.get(Calendar.DAY_OF_MONTH);
        tvDate.setText(sdf.format(date));
        // Value 1 is the one changeTextView uses for tv_price.
        rankingType = 1;
        // getArguments() must not be null here; a Bundle without "getType" gives 0.
        getType = getArguments().getInt("getType");
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Builds the request parameters as strings and calls the server. rankingDate is read from
     * tvDate's text, so the date the user sees is the date that is queried. dateType is fixed at
     * "2" in this day view; the month view sends "1".
     */
    public void getSaleCustomerRanking() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("rankingType", "" + rankingType);
        map.put("dateType", "2");
        map.put("getType", "" + getType);
        map.put("rankingDate", tvDate.getText().toString());
        map.put("page", "" + page);
        NetWorks.getCustomerRanking(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slSaleRanking.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
                slSaleRanking.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slSaleRanking.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(s, JsonObject.class);
                // The returnCode element's JSON text is parsed as an int.
                int returnCode = Integer.valueOf(object.get("returnCode").toString());
                saleCustomerRankings.clear();
                // Rows are parsed from "data" only when returnCode is 10001; any other code leaves
                // the list empty.
                if (returnCode == 10001) {
                    if (page == 0)
                        saleCustomerRankings.clear();
                    List<SaleCustomerRankingBean> newRankings = gson.fromJson(object
                                    .get("data").toString(),
                            new TypeToken<List<SaleCustomerRankingBean>>() {
                            }.getType());
                    saleCustomerRankings.addAll(newRankings);
                }
                // The adapter is updated on every reply, so a reply with any other code shows an
                // empty list.
                adapter.setDatas(saleCustomerRankings);
            }
        });
    }

    /**
     * Greys all three tabs, then highlights the one matching i and stores i as rankingType for the
     * next request; a value outside 0–2 leaves every tab grey.
     */
    private void changeTextView(int i) {
        tvQuantity.setTextColor(Color.parseColor("#665d5f"));
        tvPrice.setTextColor(Color.parseColor("#665d5f"));
        tvMl.setTextColor(Color.parseColor("#665d5f"));
        rankingType = i;
        switch (i) {
            case 0:
                tvQuantity.setTextColor(Color.parseColor("#f43e70"));
                break;
            case 1:
                tvPrice.setTextColor(Color.parseColor("#f43e70"));
                break;
            case 2:
                tvMl.setTextColor(Color.parseColor("#f43e70"));
                break;
        }
    }

    @OnClick({R.id.ll_date, R.id.tv_quantity, R.id.tv_price, R.id.tv_ml})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                // mode 0: year-month-day picker
                DatePicker datePicker = new DatePicker(getActivity(), 0);
                datePicker.setRange(2018, 2050); //年份范围
                datePicker.setDividerRatio((float) 0.0); //去除分隔线
                datePicker.setTopLineVisible(false); // 去除顶部线
                datePicker.setTitleText("选择日期");
                datePicker.setTitleTextColor(Color.WHITE);
                datePicker.setCancelTextColor(Color.WHITE);
                datePicker.setSubmitTextColor(Color.WHITE);
                datePicker.setShadowColor(Color.RED, 40);
                datePicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                datePicker.setTextSize(13);
                LogUtils.i(nYear + "-" + nMonth);
                // Preselects the last chosen date so the picker reopens where the user left it.
                datePicker.setSelectedItem(nYear, nMonth, nDay);
                // The cast picks the year-month-day callback. It saves the picked values, writes
                // the text that the next request reads, and restarts at page 0.
                datePicker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                    nYear = Integer.valueOf(year);
                    nMonth = Integer.valueOf(month);
                    nDay = Integer.valueOf(day);
                    tvDate.setText(year + "-" + month + "-" + day);
                    page = 0;
                    getSaleCustomerRanking();
                });
                datePicker.show();
                break;
            case R.id.tv_quantity:
                // Each tab stores its sort key and reloads from page 0.
                changeTextView(0);
                page = 0;
                getSaleCustomerRanking();
                break;
            case R.id.tv_price:
                changeTextView(1);
                page = 0;
                getSaleCustomerRanking();
                break;
            case R.id.tv_ml:
                // The tv_ml sort is allowed only when cost authority equals 1; otherwise a toast
                // is shown and rankingType stays unchanged.
                if (user.getCostAuthority() == 1) {
                    changeTextView(2);
                    page = 0;
                    getSaleCustomerRanking();
                } else {
                    ToastUtils.shortToast("您没有成本查询权限,无法查询!");
                }
                break;
        }
    }


}
