/*
 * Shows a paged, pull-to-refresh ranking of products sold in one chosen month, sortable by
 * quantity, amount or margin and filterable by product type. initData sets the current year-month,
 * sort type 1 and an empty type filter, and reads getType from the arguments. initView wires the
 * list, the scroll loader and the refresh gesture, then sends the first request. Each date pick,
 * type result, sort tap or pull-down updates the shared fields and calls getSaleProductRanking,
 * which sends dateType 1 with the month label as rankingDate and passes the parsed rows to the
 * adapter.
 */
package com.solnevo.dxm.activity.statistics.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.material.ProductTypeListActivity;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.SaleProductRankingAdapter;
import com.solnevo.dxm.base.BaseFragment;
import com.solnevo.dxm.bean.ProductTypeBean;
import com.solnevo.dxm.bean.SaleProductRankingBean;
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

public class ProductMonthRankingFragment extends BaseFragment {
    @BindView(R.id.ll_date)
    LinearLayout llDate;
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
    @BindView(R.id.tv_producttype)
    TextView tvProductType;
    @BindView(R.id.sl_sale_ranking)
    SwipeRefreshLayout slSaleRanking;

    private SaleProductRankingAdapter adapter;
    private List<SaleProductRankingBean> saleProductRankings;
    private int rankingType;//排序类型，0数量，1金额，2毛利
    /**
     * Type code sent with every request; starts as an empty string next to the "全部分类" label and
     * takes the code of the type returned by ProductTypeListActivity.
     */
    private String productTypeNum;
    /**
     * Read from the "getType" argument and forwarded as-is in each request.
     */
    private int getType;
    /**
     * Zero-based page sent to the server; set to 0 by a pull-down, filter, month or sort change
     * and increased by one for each scroll load.
     */
    private int page;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * nYear and nMonth (1 to 12) remember the chosen month so the picker opens on it.
     */
    private int nYear;
    private int nMonth;

    /**
     * Request code linking the type-list launch to its handling in onActivityResult.
     */
    private static final int PRODUCTTYPE_CODE = 102;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_product_ranking;
    }

    @Override
    protected void initView() {
        tvProductType.setText("全部分类");

        rvScrollListener = new RecyclerViewScrollListener();
        // When the listener asks for more rows, the next page is requested; the observer callbacks
        // clear the loader's flag afterwards.
        rvScrollListener.setOnLoadListener(new RecyclerViewScrollListener.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                getSaleProductRanking();
            }
        });
        rvSaleRanking.addOnScrollListener(rvScrollListener);

        // The user's cost authority is passed to the adapter and also decides whether the margin
        // header can be used.
        adapter = new SaleProductRankingAdapter(getActivity(), user.getCostAuthority());
        rvSaleRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSaleRanking.addItemDecoration(new DividerRecycler(getActivity(), 1));
        rvSaleRanking.setAdapter(adapter);
        rvSaleRanking.setNestedScrollingEnabled(false);

        // First load; it reads the month label, sort type, type filter and row list, so initData
        // must already have set them.
        getSaleProductRanking();

        slSaleRanking.setColorSchemeResources(R.color.sl1, R.color.sl2,
                R.color.sl3, R.color.sl4);

        slSaleRanking.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down starts over at page 0 with the current month, sort and filter.
                page = 0;
                getSaleProductRanking();
            }
        });
    }

    @Override
    protected void initData() {
        saleProductRankings = new ArrayList<>();

        // Month granularity: the label holds only year and month, in the yyyy-MM pattern, and that
        // text is the rankingDate the server receives.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        nYear = calendar.get(Calendar.YEAR);
        // The 0-based Calendar month plus 1 gives the 1 to 12 value passed to setSelectedItem.
        nMonth = calendar.get(Calendar.MONTH) + 1;
        tvDate.setText(sdf.format(date));
        // Amount (type 1) is the initial sort.
        rankingType = 1;

        Bundle bundle = getArguments();
        getType = bundle.getInt("getType");

        productTypeNum = "";
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Same request as the day view except that dateType is 1, which this month view always sends.
     */
    public void getSaleProductRanking() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", user.getEnterpriseId() + "");
        params.put("rankingType", rankingType + "");
        params.put("getType", getType + "");
        params.put("dateType", 1 + "");
        params.put("rankingDate", tvDate.getText().toString());
        params.put("productTypeNum", productTypeNum);
        params.put("page", page + "");
        NetWorks.getProductRanking(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Each of the three callbacks stops the spinner and clears the busy flag, so a
                // failed call does not block later refreshes or loads.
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
                JsonObject result = gson.fromJson(s, JsonObject.class);
                // The returnCode element is converted to text and parsed; 10001 is the only
                // success value checked.
                int returnCode = Integer.valueOf(result.get("returnCode").toString());
                saleProductRankings.clear();
                if (returnCode == 10001) {
                    //0表示刷新
                    if (page == 0) {
                        saleProductRankings.clear();
                    }
                    // The "data" array is converted through a TypeToken so Gson knows the element
                    // type of the list.
                    List<SaleProductRankingBean> list = gson.fromJson(result.get("data").toString(),
                            new TypeToken<List<SaleProductRankingBean>>() {
                            }.getType());
                    saleProductRankings.addAll(list);
                }
                // For any code other than 10001 the cleared list is still passed on, so the
                // adapter shows no rows.
                adapter.setDatas(saleProductRankings);
            }
        });
    }

    /**
     * 0数量，1金额，2毛利
     */
    private void changeTextView(int type) {
        // Greys all three headers, stores the type and then highlights one; for example,
        // changeTextView(0) makes tvQuantity pink and sends rankingType 0 on the next request.
        tvQuantity.setTextColor(Color.parseColor("#665d5f"));
        tvPrice.setTextColor(Color.parseColor("#665d5f"));
        tvMl.setTextColor(Color.parseColor("#665d5f"));

        rankingType = type;

        switch (type) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed type picks are ignored, so the previous filter remains in force.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PRODUCTTYPE_CODE:
                    // Reads the picked type from the "productType" extra, then updates the filter
                    // code and label and reloads from page 0.
                    ProductTypeBean productTypeBean = (ProductTypeBean) data.getSerializableExtra("productType");
                    productTypeNum = productTypeBean.getProductTypeNum();
                    tvProductType.setText(productTypeBean.getProductTypeName());
                    page = 0;
                    getSaleProductRanking();
                    break;
            }
        }
    }

    @OnClick({R.id.ll_date, R.id.ll_producttype, R.id.tv_quantity, R.id.tv_price, R.id.tv_ml})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_date:
                // Year and month picker limited to 2018 to 2050, so months before 2018 cannot be
                // chosen here, unlike the day view's range from 1991.
                DatePicker picker = new DatePicker(getActivity(), DatePicker.YEAR_MONTH);
                picker.setRange(2018, 2050);
                picker.setDividerRatio(0);
                picker.setTopLineVisible(false);
                picker.setTitleText("选择日期");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                picker.setTextSize(13);
                LogUtils.i(nYear + "-" + nMonth);
                picker.setSelectedItem(nYear, nMonth);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        nYear = Integer.valueOf(year);
                        nMonth = Integer.valueOf(month);
                        // The year and month strings become the label text, which the following
                        // request sends as rankingDate.
                        tvDate.setText(year + "-" + month);
                        page = 0;
                        getSaleProductRanking();
                    }
                });

                picker.show();
                break;
            case R.id.ll_producttype:
                intent = new Intent();
                intent.setClass(getActivity(), ProductTypeListActivity.class);
                // Opens the type list with activityType 1; the reply comes back through
                // onActivityResult under PRODUCTTYPE_CODE.
                intent.putExtra("activityType", 1);
                startActivityForResult(intent, PRODUCTTYPE_CODE);
                break;
            case R.id.tv_quantity:
                changeTextView(0);
                page = 0;
                getSaleProductRanking();
                break;
            case R.id.tv_price:
                changeTextView(1);
                page = 0;
                getSaleProductRanking();
                break;
            case R.id.tv_ml:
                // The margin sort needs cost authority 1; any other value shows a toast and leaves
                // the current sort in place.
                if (user.getCostAuthority() == 1) {
                    changeTextView(2);
                    page = 0;
                    getSaleProductRanking();
                } else {
                    ToastUtils.shortToast("您没有成本查询权限,无法查询!");
                }
                break;
            default:
                break;
        }
    }
}
