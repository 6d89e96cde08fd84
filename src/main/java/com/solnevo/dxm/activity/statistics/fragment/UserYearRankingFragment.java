/*
 * Shows a yearly ranking of sales users, fetched page by page from the server and drawn by a
 * SaleUserRankingAdapter in a RecyclerView. initData puts the current year into the date label and
 * sets the default ranking type to 1. getSaleUserRanking builds each request from that label,
 * rankingType, getType and page. Every path that changes the query (the year picker, the three
 * type labels, pull-to-refresh and the scroll listener's load callback) updates those fields first
 * and then calls it. All three Observer callbacks stop the refresh spinner and clear the
 * loading-more flag.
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
import com.solnevo.dxm.adapter.SaleUserRankingAdapter;
import com.solnevo.dxm.base.BaseFragment;
import com.solnevo.dxm.bean.SaleUserRankingBean;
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
 * Explain：用户年度排行榜
 */
public class UserYearRankingFragment extends BaseFragment {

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
    /**
     * Also sent as rankingType in every request. Only initData (which sets 1) and changeTextView
     * change it.
     */
    private int rankingType; // 排行榜类型,0数量排行榜,1金额排序榜,2毛利排行榜
    /**
     * Read from the fragment arguments under the key getType and passed to the request unchanged.
     */
    private int getType;
    private int nYear;
    /**
     * Starts at 0. The load callback increments it, and every other change to the query resets it
     * to 0.
     */
    private int page;    //页码
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * Rebuilt from scratch on each click on the date row.
     */
    private List<String> years;
    /**
     * One list instance is reused across responses and handed to the adapter after each reply.
     */
    private List<SaleUserRankingBean> saleUserRankings;
    private SaleUserRankingAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_user_ranking;
    }

    @Override
    protected void initView() {
        // The load callback asks for the next page while keeping the current type and year.
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(new RecyclerViewScrollListener.OnLoadListener() {
            @Override
            public void onLoad() {
                page++;
                getSaleUserRanking();
            }
        });
        rvSaleRanking.addOnScrollListener(rvScrollListener);
        // The cost-authority flag goes to the adapter here and is also checked in onViewClicked
        // before the gross-profit ranking may be chosen.
        adapter = new SaleUserRankingAdapter(getActivity(), user.getCostAuthority());
        rvSaleRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSaleRanking.addItemDecoration(new DividerRecycler(getActivity(), 1));
        rvSaleRanking.setAdapter(adapter);
        rvSaleRanking.setNestedScrollingEnabled(false);
        // The first fetch. It sends whatever text tvDate holds at this point as the requested
        // year.
        getSaleUserRanking();
        slSaleRanking.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slSaleRanking.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again from page 0 with the current year and type.
                page = 0;
                getSaleUserRanking();
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        saleUserRankings = new ArrayList<>();
        // The yyyy pattern gives only the four-digit year, and that exact text is later sent as
        // rankingDate.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        c.setTime(curDate);
        nYear = c.get(Calendar.YEAR);
        rankingType = 1;
        tvDate.setText(sdfNow.format(curDate));

        years = new ArrayList<>();
        // getArguments must not be null here. A missing key gives 0.
        getType = getArguments().getInt("getType");
    }

    /**
     * 获取销售用户排行榜
     */
    public void getSaleUserRanking() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("rankingType", rankingType + "");
        map.put("getType", getType + "");
        // dateType is fixed at 0 in this fragment. The year itself travels as the label text in
        // rankingDate.
        map.put("dateType", 0 + "");
        map.put("rankingDate", tvDate.getText().toString());
        map.put("page", page + "");
        NetWorks.getUserRanking(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Both the spinner and the loading-more flag are reset on every outcome, so
                // neither stays on after a reply.
                slSaleRanking.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the message is logged, and the adapter is not touched.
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
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);

                // returnCode must be a bare JSON number. A quoted string keeps its quotes in
                // toString, which makes Integer.valueOf throw.
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());

                saleUserRankings.clear();

                // The data field is parsed only for returnCode 10001. For any other code the
                // adapter still receives the list through setDatas.
                if (returnCode == 10001) {
                    if (page == 0) {
                        saleUserRankings.clear();
                    }

                    // data must be a JSON array of SaleUserRankingBean objects. The TypeToken
                    // gives Gson the element type of the list.
                    List<SaleUserRankingBean> userRankings = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<SaleUserRankingBean>>() {
                    }.getType());

                    saleUserRankings.addAll(userRankings);
                }
                adapter.setDatas(saleUserRankings);
            }
        });
    }

    @OnClick({R.id.ll_date, R.id.tv_quantity, R.id.tv_price, R.id.tv_ml})
    public void onViewClicked(View view) {
        // All four clickable views share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.ll_date:
                // The list is cleared first so that repeated clicks do not add the same years
                // twice.
                years.clear();
                // Fills 50 entries from 2018 to 2067. For example, i = 0 gives "2018" and i = 49
                // gives "2067".
                for (int i = 0; i < 50; i++) {
                    years.add((2018 + i) + "");
                }
                OptionPicker picker = new OptionPicker(getActivity(), years);
                picker.setDividerRatio(0);
                picker.setTopLineVisible(false);
                picker.setTitleText("\u8bf7\u9009\u62e9\u65f6\u95f4");
                picker.setTitleTextColor(0xFFFFFFFF);
                picker.setCancelTextColor(0xFFFFFFFF);
                picker.setSubmitTextColor(0xFFFFFFFF);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // Preselects the year the label currently shows.
                picker.setSelectedIndex(years.indexOf(tvDate.getText().toString()));
                picker.setTextSize(13);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Picking a year updates the label that the request reads and restarts at
                        // page 0.
                        nYear = Integer.valueOf(item);
                        tvDate.setText(item);
                        page = 0;
                        getSaleUserRanking();
                    }
                });
                picker.show();
                break;
            // Each type label first resets paging and the highlight through changeTextView, then
            // fetches.
            case R.id.tv_quantity:
                changeTextView(0);
                getSaleUserRanking();
                break;
            case R.id.tv_price:
                changeTextView(1);
                getSaleUserRanking();
                break;
            case R.id.tv_ml:
                // The gross-profit ranking is allowed only when cost authority equals 1. Otherwise
                // rankingType and the highlight stay as they were, and no request is sent.
                if (user.getCostAuthority() == 1) {
                    changeTextView(2);
                    getSaleUserRanking();
                } else {
                    ToastUtils.shortToast("\u60a8\u6ca1\u6709\u6210\u672c\u67e5\u8be2\u6743\u9650,\u65e0\u6cd5\u67e5\u8be2!"); // 您没有成本查询权限,无法查询!
                }
                break;
        }
    }

    /**
     * Resets page to 0 and records the new type before the caller fetches. All three labels get
     * the neutral color first, so exactly one is highlighted for types 0 to 2 and none for any
     * other value.
     */
    private void changeTextView(int rankingType) {
        page = 0;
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
        }
    }
}
