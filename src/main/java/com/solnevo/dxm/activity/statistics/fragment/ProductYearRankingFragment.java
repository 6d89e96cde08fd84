/*
 * Shows a product ranking for one chosen year, loaded page by page from NetWorks.getProductRanking
 * into a SaleProductRankingAdapter list. initData sets up the state: the current year in tvDate,
 * rankingType 1, an empty product type, and getType from the fragment arguments. initView wires
 * the list, pull-to-refresh and scroll-to-load, then sends the first request. Changing any filter
 * (the year picker, a product type returned through onActivityResult, or a sort column) resets
 * page to 0 and calls getSaleProductRanking. That method builds the request from these fields and
 * from tvDate's text, then hands the parsed rows to the adapter.
 */
package com.solnevo.dxm.activity.statistics.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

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

/**
 * 商品排行（年份排行榜）
 */
public class ProductYearRankingFragment extends BaseFragment {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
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
    @BindView(R.id.tv_producttype)
    TextView tvProductType;

    private SaleProductRankingAdapter adapter;
    private List<SaleProductRankingBean> saleProductRankings;
    private int nYear;
    /**
     * Values used by changeTextView: 0 quantity, 1 price, 2 ml; the value is sent to the server as
     * is.
     */
    private int rankingType;//排序类型
    /**
     * Read from the "getType" argument and passed unchanged in every request; Bundle.getInt gives
     * 0 when the key is absent.
     */
    private int getType;

    private List<String> years;
    /**
     * Empty string until a type is picked in ProductTypeListActivity, matching the initial label
     * set in initView.
     */
    private String productTypeNum;
    /**
     * Zero-based page index: refresh and every filter change reset it to 0, and scroll-to-load
     * increments it.
     */
    private int page;
    /**
     * Request code that lets onActivityResult recognise the product type screen's reply.
     */
    private static final int PRODUCTTYPE_CODE = 102;

    private RecyclerViewScrollListener rvScrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_product_ranking;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        tvProductType.setText("全部类型");

        rvScrollListener = new RecyclerViewScrollListener();
        // page is incremented before the request, so the first load-more after a reset asks for
        // page 1.
        rvScrollListener.setOnLoadListener(new RecyclerViewScrollListener.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                getSaleProductRanking();
            }
        });
        rvSaleRanking.addOnScrollListener(rvScrollListener);
        // The adapter is given the user's cost authority, the same value that gates the ml sort in
        // onViewClicked.
        adapter = new SaleProductRankingAdapter(getActivity(), user.getCostAuthority());
        rvSaleRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSaleRanking.addItemDecoration(new DividerRecycler(getActivity(), 1));
        rvSaleRanking.setAdapter(adapter);
        rvSaleRanking.setNestedScrollingEnabled(false);
        // The request reads tvDate's text, rankingType, getType and productTypeNum, all of which
        // initData fills in.
        getSaleProductRanking();
        // 刷新
        slSaleRanking.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slSaleRanking.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page while keeping the current year,
                // type and sort.
                page = 0;
                getSaleProductRanking();
            }
        });
    }

    @Override
    protected void initData() {
        saleProductRankings = new ArrayList<>();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // nYear and tvDate both come from the same timestamp; the request later takes the year
        // from tvDate's text.
        nYear = calendar.get(Calendar.YEAR);
        rankingType = 1;
        tvDate.setText(yearFormat.format(curDate));
        years = new ArrayList<>();
        // getType is read here once; filter changes never modify it.
        getType = getArguments().getInt("getType");
        productTypeNum = "";
    }

    @OnClick({R.id.ll_date, R.id.ll_producttype, R.id.tv_ml, R.id.tv_price, R.id.tv_quantity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date://时间
                years.clear();
                // The list is rebuilt on each opening, cleared first so entries don't pile up: 50
                // strings, "2018" through "2067".
                for (int i = 0; i < 50; i++) {
                    years.add("" + (i+2018));
                }

                OptionPicker expPicker = new OptionPicker(getActivity(), years);
                expPicker.setDividerRatio(0);
                expPicker.setTopLineVisible(false);
                expPicker.setTitleText("请选择时间");
                expPicker.setTitleTextColor(Color.WHITE);
                expPicker.setCancelTextColor(Color.WHITE);
                expPicker.setSubmitTextColor(Color.WHITE);
                expPicker.setShadowColor(Color.RED, 40);
                expPicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Preselects the year currently shown; indexOf returns -1 when that text is not
                // among the 50 entries.
                expPicker.setSelectedIndex(years.indexOf(tvDate.getText().toString()));
                expPicker.setTextSize(13);
                expPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The picked string goes into tvDate, which is what getSaleProductRanking
                        // sends as rankingDate.
                        nYear = Integer.valueOf(item);
                        tvDate.setText(item);
                        page = 0;
                        getSaleProductRanking();
                    }
                });
                expPicker.show();

                break;
            case R.id.ll_producttype://商品类型
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductTypeListActivity.class);
                // The chosen type comes back in onActivityResult under PRODUCTTYPE_CODE.
                intent.putExtra("activityType", 1);
                startActivityForResult(intent, PRODUCTTYPE_CODE);
                break;
            case R.id.tv_quantity://数量
                changeTextView(0);
                page = 0;
                getSaleProductRanking();
                break;
            case R.id.tv_price://价格
                changeTextView(1);
                page = 0;
                getSaleProductRanking();
                break;
            case R.id.tv_ml://毛利
                // Sorting by ml needs cost authority 1; otherwise only a toast is shown and the
                // sort, page and list stay as they were.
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


    /**
     * 查询商品年份排行
     */
    public void getSaleProductRanking() {
        // Every value is sent as a string, so numbers are concatenated with "" and productTypeNum
        // is passed even when empty.
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", user.getEnterpriseId() + "");
        params.put("rankingType", rankingType + "");
        params.put("getType", getType + "");
        // dateType is fixed at 0 in this fragment, whatever the other filters are.
        params.put("dateType", 0 + "");
        params.put("productTypeNum", productTypeNum);
        params.put("rankingDate", tvDate.getText().toString());
        params.put("page", page + "");
        // All three callbacks stop both the refresh spinner and the load-more flag, so a failed
        // request does not leave the list stuck in a loading state.
        Observer<String> observer = new Observer<String>() {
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
                JsonObject obj = gson.fromJson(s, JsonObject.class);
                // returnCode is read from the JSON element's text form and parsed as an int.
                int returnCode = Integer.valueOf(obj.get("returnCode").toString());
                saleProductRankings.clear();
                // Rows are parsed only when returnCode is 10001; for any other code the adapter
                // receives an empty list.
                if (returnCode == 10001) {
                    if(page == 0){
                        saleProductRankings.clear();
                    }
                    // The TypeToken keeps the generic element type, so Gson builds
                    // SaleProductRankingBean objects and not plain maps.
                    List<SaleProductRankingBean> productRankings = gson.fromJson(obj.get("data").toString(), new TypeToken<List<SaleProductRankingBean>>() {
                    }.getType());
                    saleProductRankings.addAll(productRankings);
                }
                // The adapter is given the same list instance that this fragment keeps reusing.
                adapter.setDatas(saleProductRankings);

            }
        };
        NetWorks.getProductRanking(params, observer);
    }

    /**
     * Resets all three sort labels to the base color, records the new rankingType, and then gives
     * only the matching label the highlight color. A value outside 0 to 2 leaves all three labels
     * in the base color.
     */
    private void changeTextView(int rankingType) {
        tvQuantity.setTextColor(Color.parseColor("#665d5f"));
        tvPrice.setTextColor(Color.parseColor("#665d5f"));
        tvMl.setTextColor(Color.parseColor("#665d5f"));
        this.rankingType = rankingType;
        switch (rankingType) {
            case 0:
                tvQuantity.setTextColor(Color.parseColor("#f43e70"));
                break;
            case 1:
                tvPrice.setTextColor(Color.parseColor("#f43e70"));
                break;
            case 2:
                tvMl.setTextColor(Color.parseColor("#f43e70"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed type selection is ignored, so the previous filter stays in effect.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PRODUCTTYPE_CODE://商品类型回调
                    // The product type screen returns its choice as a Serializable extra named
                    // "productType"; its number becomes the filter and its name the label.
                    ProductTypeBean productType = (ProductTypeBean) data.getSerializableExtra("productType");
                    productTypeNum = productType.getProductTypeNum();
                    tvProductType.setText(productType.getProductTypeName());
                    page = 0;
                    getSaleProductRanking();
                    break;
                default:
                    break;
            }
        }
    }
}
