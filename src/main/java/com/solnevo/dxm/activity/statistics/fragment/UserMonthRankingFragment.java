/*
 * Shows a paged ranking list for a single month, with the same request and paging flow as the day
 * ranking but sending dateType 1 and a yyyy-MM date. initData sets the current month, criterion 1
 * and getType from the arguments before initView sends the first request. Refresh, a new month and
 * a new criterion request page 0, and the scroll listener's load callback requests the next page.
 * Every callback turns off the refresh indicator and loading state, and onNext hands the rows to
 * the adapter.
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

import cn.qqtheme.framework.picker.DatePicker;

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

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class UserMonthRankingFragment extends BaseFragment {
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
    @BindView(R.id.ll_date)
    LinearLayout llDate;

    /**
     * Zero-based page number sent as page. It is reset to 0 for new queries and incremented for
     * load-more.
     */
    private int page;
    private RecyclerViewScrollListener rvScrollListener;
    private int nYear;
    /**
     * No day field is kept, because the period is picked as a year and month only.
     */
    private int nMonth;
    /**
     * Taken from the arguments key getType and sent as is. A missing key gives 0.
     */
    private int getType;
    /**
     * Sent as dateType with every request: 1 here, compared with 2 in the day fragment.
     */
    private static final int getDataType = 1;
    private int rankingType;
    private SaleUserRankingAdapter adapter;
    private List<SaleUserRankingBean> saleUserRankings;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale_user_ranking;
    }

    @Override
    protected void initView() {
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(new RecyclerViewScrollListener.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page number is raised before the request is built, so the request asks for
                // the following page.
                page++;
                getSaleUserRanking();
            }
        });
        rvSaleRanking.addOnScrollListener(rvScrollListener);
        // The cost authority given to the adapter is the same flag that onViewClicked checks
        // before allowing criterion 2.
        adapter = new SaleUserRankingAdapter(getActivity(),user.getCostAuthority());
        rvSaleRanking.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSaleRanking.addItemDecoration(new DividerRecycler(getActivity(), LinearLayoutManager.VERTICAL));
        rvSaleRanking.setAdapter(adapter);
        rvSaleRanking.setNestedScrollingEnabled(false);
        // The initial request uses page 0 and the state set in initData.
        getSaleUserRanking();
        slSaleRanking.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);//设置下拉刷新颜色
        slSaleRanking.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh asks for page 0 again.
                page = 0;
                getSaleUserRanking();
            }
        });
    }

    @Override
    protected void initData() {
        saleUserRankings = new ArrayList<>();
        // Month precision only. The formatted text is what is later sent as rankingDate.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        java.util.Date date = new java.sql.Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        nYear = cal.get(Calendar.YEAR);
        // Calendar months count from 0, so December gives 11 + 1 = 12. This 1-based value is what
        // setSelectedItem receives.
        nMonth = cal.get(Calendar.MONTH) + 1;

        tvDate.setText(formatter.format(date));
        rankingType = 1;//排名方式（0=数量,1=金额,2=利润）
        getType =getArguments().getInt("getType");
    }


    /**
     * Reads rankingType, getType, page and the date label at the moment of the call, so callers
     * update them beforehand.
     */
    public void getSaleUserRanking() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("enterpriseId", user.getEnterpriseId()+"");
        parameters.put("rankingType", rankingType + "");
        parameters.put("getType", getType + "");
        parameters.put("dateType", getDataType + "");
        // The month sent is whatever the label currently shows: initially yyyy-MM, and after a
        // pick the picker's year and month strings.
        parameters.put("rankingDate", tvDate.getText().toString());
        parameters.put("page", page + "");
        NetWorks.getUserRanking(parameters, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Completion and error both turn off the refresh indicator and the listener's
                // loading state, as onNext does.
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
            public void onNext(String returnJson) {
                LogUtils.i("return=" + returnJson);
                slSaleRanking.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(returnJson, JsonObject.class);
                // Parsing requires returnCode to be a JSON number: its toString is plain digits
                // for Integer.valueOf.
                int code = Integer.valueOf(object.get("returnCode").toString());
                // The list is cleared on every response. When the code is not 10001, the adapter
                // receives an empty list.
                saleUserRankings.clear();
                if (code == 10001) {//请求成功
                    if (page == 0){
                        saleUserRankings.clear();
                    }
                    Type type = new TypeToken<List<SaleUserRankingBean>>() {
                    }.getType();
                    // Gson uses the captured List<SaleUserRankingBean> type to turn the data array
                    // into beans.
                    List<SaleUserRankingBean> rankingList = gson.fromJson(object.get("data").toString(), type);
                    saleUserRankings.addAll(rankingList);
                }
                // The adapter always receives the same list object that was just refilled or
                // emptied.
                adapter.setDatas(saleUserRankings);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    /**
     * @param rankingType 排名方式（0=数量,1=金额,2=利润）
     */
    private void changeTextView(int rankingType) {
        // A new criterion starts over at page 0. The request is sent by the caller.
        page = 0;
        // The three labels are first reset to the plain colour, then only the selected one is
        // highlighted. An unknown value is still stored but highlights nothing.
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

    @OnClick({R.id.ll_date, R.id.tv_quantity, R.id.tv_price, R.id.tv_ml})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                // YEAR_MONTH mode matches the month label and the two-argument listener set below.
                DatePicker popDate = new DatePicker(getActivity(), DatePicker.YEAR_MONTH);
                popDate.setRange(1991, 2050);
                popDate.setDividerRatio(0);
                popDate.setTopLineVisible(false);
                popDate.setTitleText("选择日期");
                popDate.setTitleTextColor(Color.WHITE);
                popDate.setCancelTextColor(Color.WHITE);
                popDate.setSubmitTextColor(Color.WHITE);
                popDate.setShadowColor(Color.RED, 40);
                popDate.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                popDate.setTextSize(13);
                LogUtils.i(nYear + "-" + nMonth);
                // Opens on the last picked month, or on the current month before any pick.
                popDate.setSelectedItem(nYear, nMonth);
                popDate.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
                    @Override
                    public void onDatePicked(String year, String month) {
                        nYear = Integer.valueOf(year);
                        nMonth = Integer.valueOf(month);
                        // The label becomes year-month from the picker's strings and is sent as
                        // rankingDate by the request that follows.
                        tvDate.setText(year + "-" + month);
                        page = 0;
                        getSaleUserRanking();
                    }
                });
                popDate.show();
                break;
            case R.id.tv_quantity:
                changeTextView(0);
                getSaleUserRanking();
                break;
            case R.id.tv_price:
                changeTextView(1);
                getSaleUserRanking();
                break;
            case R.id.tv_ml:
                // Criterion 2 is allowed only when cost authority is 1. Otherwise a toast is shown
                // and the current criterion stays selected.
                if (user.getCostAuthority() == 1) {
                    changeTextView(2);
                    getSaleUserRanking();
                } else {
                    ToastUtils.shortToast("您没有成本查询权限,无法查询!");
                }
                break;
            default:
                break;
        }
    }
}
