/*
 * Shows a paged, pull-to-refresh list of customer rankings for one year, fetched from the server
 * and sortable by three labels. getSaleCustomerRanking builds every request from the year label's
 * text, rankingType, getType and page. Each user action changes one of these, resets page to 0 and
 * calls it again. Scrolling to the end raises page to fetch the next batch. onNext then replaces
 * the list for page 0 or appends to it, and hands it to the adapter. A failed load-more rolls page
 * back, so the same page is asked for again.
 */
package com.solnevo.dxm.activity.statistics.fragment;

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

public class CustomerYearRankingFragment extends BaseFragment {


    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.rv_sale_ranking)
    RecyclerView rvSaleRanking;
    /**
     * Zero-based page index sent with each request. At 0 the list is rebuilt; higher values append
     * to it.
     */
    private int page;

    /**
     * Sort choice: 0 for the quantity label, 1 for price, 2 for ml, matching changeTextView.
     * initData starts it at 1.
     */
    private int rankingType;
    /**
     * Read once from the fragment arguments and sent unchanged with every request.
     */
    private int getType;
    private SaleCustomerRankingAdapter adapter;
    private List<SaleCustomerRankingBean> saleCustomerRankings;
    private RecyclerViewScrollListener rvScrollListener;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_ml)
    TextView tvMl;
    @BindView(R.id.sl_sale_ranking)
    SwipeRefreshLayout slSaleRanking;

    private int nYear;

    private List<String> years;


    @Override
    protected void initEvent() {

    }


    @Override
    protected void initView() {
        // The adapter gets the user's cost authority, the same value that gates the ml sort in
        // onViewClicked.
        adapter = new SaleCustomerRankingAdapter(getActivity(), user.getCostAuthority());
        rvSaleRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSaleRanking.addItemDecoration(new DividerRecycler(getActivity(), 1));
        rvSaleRanking.setAdapter(adapter);
        rvSaleRanking.setNestedScrollingEnabled(false);
        getSaleCustomerRanking();
    }

    @Override
    protected void initData() {

        // Load-more: when the scroll listener reports the end of the list, the next page is
        // requested, and onNext appends it.
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(new RecyclerViewScrollListener.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                getSaleCustomerRanking();
            }
        });
        rvSaleRanking.addOnScrollListener(rvScrollListener);
        saleCustomerRankings = new ArrayList<>();

        // Formats the label as a four-digit year, the same form the picker items use, so
        // years.indexOf can find it when the picker opens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date(System.currentTimeMillis());

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        nYear = cal.get(Calendar.YEAR);
        rankingType = 1;
        // Bundle.getInt returns 0 when the key is absent.
        getType = getArguments().getInt("getType");

        tvDate.setText(sdf.format(date));
        years = new ArrayList<>();


        getSaleCustomerRanking();

        slSaleRanking.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        // Pull-to-refresh restarts at page 0, so onNext clears the list before adding the new
        // results.
        slSaleRanking.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getSaleCustomerRanking();
            }
        });

    }

    /**
     * The year is taken from the tvDate text, so the label must already show the wanted year when
     * this is called.
     */
    public void getSaleCustomerRanking() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("rankingType", "" + rankingType);
        map.put("getType", "" + getType);
        map.put("dateType", "0");
        map.put("rankingDate", tvDate.getText().toString());
        map.put("page", "" + page);
        // Snapshot of the page this request asked for, so onError can tell whether page has moved
        // on since.
        final int reqPage = page;

        NetWorks.getCustomerRanking(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Both spinners are stopped on every outcome, so neither pull-to-refresh nor
                // load-more stays stuck.
                slSaleRanking.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e=" + e.getMessage());
                // Example: a load-more raised page from 1 to 2 and the request fails. reqPage 2
                // equals page 2, so page drops back to 1 and the next scroll asks for page 2
                // again. If a refresh reset page to 0 in the meantime, the two differ and nothing
                // changes. reqPage > 0 keeps page from going below 0.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
                slSaleRanking.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slSaleRanking.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                // returnCode is read from the element's JSON text, so it must be a bare number; a
                // quoted value would make Integer.valueOf throw.
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // Only 10001 updates the list; any other code leaves it as it was.
                if (returnCode == 10001) {


                    // Page 0 replaces the list; later pages append to it.
                    if (page == 0) {
                        saleCustomerRankings.clear();
                    }
                    List<SaleCustomerRankingBean> list = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<SaleCustomerRankingBean>>() {
                    }.getType());
                    saleCustomerRankings.addAll(list);
                }

                // Called on every successful response, so the adapter gets the current list even
                // when nothing was added.
                adapter.setDatas(saleCustomerRankings);
            }
        });

    }


    /**
     * Resets all three sort labels to the default color, then highlights the chosen one. A type
     * outside 0 to 2 leaves none highlighted but is still stored in rankingType.
     */
    private void changeTextView(int type) {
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
    protected int getLayoutId() {
        return R.layout.fragment_sale_customer_ranking;
    }


    /**
     * Every branch that changes the query resets page to 0 before requesting, so the new results
     * replace the old list.
     */
    @OnClick({R.id.ll_date, R.id.tv_quantity, R.id.tv_price, R.id.tv_ml})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                years.clear();
                // Rebuilt each time the picker opens: 50 entries starting at 2018, so index 0 is
                // 2018 and index 49 is 2067.
                for (int i = 0; i < 50; i++) {
                    years.add("" + (i + 2018));
                }
                OptionPicker optionPicker = new OptionPicker(getActivity(), years);
                optionPicker.setDividerRatio(0);
                optionPicker.setTopLineVisible(false);
                optionPicker.setTitleText("\u8bf7\u9009\u62e9\u65f6\u95f4");
                optionPicker.setTitleTextColor(Color.WHITE);
                optionPicker.setCancelTextColor(Color.WHITE);
                optionPicker.setSubmitTextColor(Color.WHITE);
                optionPicker.setShadowColor(Color.RED, 40);
                optionPicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Preselects the year the label currently shows.
                optionPicker.setSelectedIndex(years.indexOf(tvDate.getText().toString()));
                optionPicker.setTextSize(13);

                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The picked year goes into both the label and nYear. The request reads
                        // the label.
                        nYear = Integer.valueOf(item);
                        tvDate.setText(item);
                        page = 0;
                        getSaleCustomerRanking();
                    }
                });
                optionPicker.show();
                break;
            case R.id.tv_quantity:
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
                // The ml sort needs a cost authority of 1. Otherwise a short toast is shown and
                // rankingType and the list stay as they were.
                if (user.getCostAuthority() == 1) {
                    changeTextView(2);
                    page = 0;
                    getSaleCustomerRanking();
                } else {
                    ToastUtils.shortToast("\u60a8\u6ca1\u6709\u6210\u672c\u67e5\u8be2\u6743\u9650,\u65e0\u6cd5\u67e5\u8be2!");
                }

                break;
        }
    }
}
