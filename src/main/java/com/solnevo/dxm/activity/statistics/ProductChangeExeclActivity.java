/*
 * Shows a table of per-product sales, retail, purchase and stock-count figures for one warehouse
 * over a chosen date range and product type. The first row and column of the table stay locked on
 * screen. A pull-to-refresh on the table calls getProductChangeList, which sends the two date
 * labels' text with the warehouse, type and enterprise ids, then passes the parsed list to
 * setDatas to rebuild every row. Picking a start date, end date or product type stores the choice,
 * updates its label and calls refresh(), so each change reloads the whole table. datalist,
 * titlelist and productChanges are shared between the network callbacks and setDatas.
 */
package com.solnevo.dxm.activity.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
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
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductChangeBean;
import com.solnevo.dxm.bean.ProductTypeBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.rmondjone.locktableview.DisplayUtil;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class ProductChangeExeclActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.tv_startday)
    TextView tvStartday;
    @BindView(R.id.tv_endday)
    TextView tvEndday;

    /**
     * Table widget that draws datalist; initView sets it up, and the later refresh() calls, the
     * network callbacks and setDatas all go through it.
     */
    private LockTableView mLockTableView;
    @BindView(R.id.contentView)
    LinearLayout contentView;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Rows of the table, with the header row (titlelist) always at index 0, followed by one row of
     * strings per product.
     */
    private ArrayList<ArrayList<String>> datalist;
    private ArrayList<String> titlelist;
    /**
     * Last product list received; onNext may replace it with a new list parsed by Gson, and
     * onError clears it.
     */
    private List<ProductChangeBean> productChanges;
    /**
     * These six fields only preselect the pickers; the dates actually sent come from the text of
     * tvStartday and tvEndday.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * Warehouse the figures are for, read from the launching Intent with a default of 0; it is
     * also passed on to the product type picker.
     */
    private int warehouseId;
    /**
     * Type filter sent with each request; it starts empty while the label reads 全部类型, and is set
     * from the type screen's result.
     */
    private String productTypeNum;
    /**
     * Request code that pairs startActivityForResult in onViewClicked with the check in
     * onActivityResult.
     */
    private int PRODUCTTYPE_CODE = 102;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_change_execl;
    }

    @Override
    protected void initView() {
        tvType.setText("全部类型");

        tbHead.setTitle("");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Screen metrics are written into DisplayUtil before the table widget is created.
        initDisplayOpinion();
        // datalist is the list this widget is created with; setDatas later hands it the rebuilt
        // rows through setTableDatas.
        mLockTableView = new LockTableView(this, contentView, datalist);
        mLockTableView
                .setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                    .setMaxColumnWidth(100)   //列最大宽度
                .setMinColumnWidth(100)   //列最小宽度
                .setMinRowHeight(10)    //行最小高度
                .setMaxRowHeight(50)//行最大高度
                .setTextViewSize(10)   //单元格字体大小
                .setFristRowBackGroudColor(R.color.b3)  //表头背景色
                .setTableHeadTextColor(R.color.b4)   //表头字体颜色
                .setTableContentTextColor(R.color.b4)  //单元格字体颜色
                .setCellPadding(10)   //单元格内边距
                .setNullableString("N/A")   //空值替换值
                .setTableViewListener(new LockTableView.OnTableViewListener() {
                    @Override
                    public void onTableViewScrollChange(int x, int y) {

                    }


                })  //设置横向滚动监听
                .setTableViewRangeListener(new LockTableView.OnTableViewRangeListener() {
                    @Override
                    public void onLeft(HorizontalScrollView view) {
                        Log.e("滚动边界", "滚动到最左边");
                    }

                    @Override
                    public void onRight(HorizontalScrollView view) {
                        Log.e("滚动边界", "滚动到最右边");
                    }
                })//设置横向滚动边界监听
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, final ArrayList<ArrayList<String>> data) {
                        Log.e("onRefresh", Thread.currentThread().toString());
                        // Each pull-down, and each programmatic refresh(), reloads the whole data
                        // set through this call.
                        getProductChangeList();

                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, final ArrayList<ArrayList<String>> data) {
                        // Does nothing, because loading more is switched off on the scroll view
                        // below.
                        Log.e("onLoadMore", Thread.currentThread().toString());


                    }
                })//设置上下刷新监听
                .setOnItemLongClickListenter(new LockTableView.OnItemLongClickListenter() {
                    @Override
                    public void onItemLongClick(View v, int Position) {
                    }
                })//设置单个item的长按监听
                .setOnItemSeletor(R.color.dashline_color)  //设置Item被点击的颜色
                .show();  //显示表格,此方法必须调用
        mLockTableView.getTableScrollView().setPullRefreshEnabled(true);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setRefreshProgressStyle(4);
        // Starts the first load: refresh() goes through onRefresh into getProductChangeList.
        mLockTableView.getTableScrollView().refresh();
    }


    @Override
    protected void initData() {

        datalist = new ArrayList<ArrayList<String>>();
        titlelist = new ArrayList<String>();
        productChanges = new ArrayList<>();
        // These 25 headings must stay in the same order as the cells setDatas adds to each row,
        // one cell per heading.
        titlelist.add("商品名称");
        titlelist.add("销售出单量");
        titlelist.add("销售退货量");
        titlelist.add("销售出单价");
        titlelist.add("销售退货价");
        titlelist.add("销售总价");
        titlelist.add("销售总量");
        titlelist.add("销售总毛利");
        titlelist.add("销售成本均价");
        titlelist.add("零售出单量");
        titlelist.add("零售退货量");
        titlelist.add("零售出单价");
        titlelist.add("零售退货价");
        titlelist.add("零售总价");
        titlelist.add("零售总量");
        titlelist.add("零售总毛利");
        titlelist.add("零售成本均价");
        titlelist.add("采购入库量");
        titlelist.add("采购退货量");
        titlelist.add("采购入库价");
        titlelist.add("采购退货价");
        titlelist.add("采购总价");
        titlelist.add("采购总量");
        titlelist.add("盘点盈报损");
        titlelist.add("盘点盈报溢");


        List<String> row0 = new ArrayList<String>();
        for (int j = 0; j < 17; j++) {
            row0.add("空");
        }
        // The header goes in as row 0, which matches the locked first row in initView.
        datalist.add(titlelist); //添加表头数据


        /**获取当前系统日期**/
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        Date currentTime = c.getTime();//当前时间
        endYear = c.get(Calendar.YEAR);            // 获取当前年份
        // Calendar.MONTH is zero-based (January is 0), so 1 is added to get the month number the
        // pickers use.
        endMonth = c.get(Calendar.MONTH) + 1;        // 获取当前月份
        endDay = c.get(Calendar.DAY_OF_MONTH);        // 获取当日期
        tvEndday.setText(sdfDate.format(currentTime));

        c.setTime(new Date());
        // Calendar clamps the day when the target month is shorter, e.g. March 31 minus one month
        // gives February 28 in a non-leap year.
        c.add(Calendar.MONTH, -1);
        currentTime = c.getTime();//1个月前当前时间
        startYear = c.get(Calendar.YEAR);            // 获取1个月前的年份
        startMonth = c.get(Calendar.MONTH) + 1;        // 获取1个月前的月份
        startDay = c.get(Calendar.DAY_OF_MONTH);        // 获取1个月前的日期
        tvStartday.setText(sdfDate.format(currentTime));
        // Falls back to 0 when the launching Intent carries no warehouseId extra.
        warehouseId = getIntent().getIntExtra("warehouseId", 0);
        productTypeNum = "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in initView, closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the type list screen returns RESULT_OK for this request code. It then
        // reads the chosen ProductTypeBean, stores its number as the filter, shows its name, and
        // reloads the table.
        if (resultCode == RESULT_OK && requestCode == PRODUCTTYPE_CODE) {
            ProductTypeBean productType = (ProductTypeBean) data.getSerializableExtra("productType");
            productTypeNum = productType.getProductTypeNum();
            tvType.setText(productType.getProductTypeName());
            mLockTableView.getTableScrollView().refresh();
        }
    }

    /**
     * All three clickable rows come here; the date rows open a picker and the type row opens the
     * type list for a result.
     */
    @OnClick({R.id.ll_startday, R.id.ll_endday, R.id.ll_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_startday:
                DatePicker startPicker = new DatePicker(this, 0);
                startPicker.setRange(2018, 2050);//年份范围
                startPicker.setDividerRatio(0f);
                startPicker.setTopLineVisible(false);
                startPicker.setTitleText("选择日期");
                //顶部 标题颜色
                startPicker.setTitleTextColor(Color.WHITE);
                //取消、确定按钮颜色
                startPicker.setCancelTextColor(Color.WHITE);
                startPicker.setSubmitTextColor(Color.WHITE);
                startPicker.setShadowColor(Color.RED, 40);
                startPicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));

                startPicker.setTextSize(13);
                // Opens on the previously chosen date, or on the date one month back at first use.
                startPicker.setSelectedItem(startYear, startMonth, startDay);
                startPicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The picker returns strings, so they are parsed back into ints for the
                        // next time the picker opens.
                        startYear = Integer.valueOf(year);
                        startMonth = Integer.valueOf(month);
                        startDay = Integer.valueOf(day);
                        // The label is built from the picker's strings, and getProductChangeList
                        // sends this label text as startDate.
                        tvStartday.setText(year + "-" + month + "-" + day);
                        mLockTableView.getTableScrollView().refresh();
                    }
                });
                startPicker.show();
                break;
            case R.id.ll_endday:
                DatePicker endPicker = new DatePicker(this, 0);
                // Years the end date picker offers; the start picker uses 2018 to 2050.
                endPicker.setRange(1991, 2050);//年份范围
                endPicker.setDividerRatio(0f);
                endPicker.setTopLineVisible(false);
                endPicker.setTitleText("选择日期");
                //顶部 标题颜色
                endPicker.setTitleTextColor(Color.WHITE);
                //取消、确定按钮颜色
                endPicker.setCancelTextColor(Color.WHITE);
                endPicker.setSubmitTextColor(Color.WHITE);
                endPicker.setShadowColor(Color.RED, 40);
                //顶部背景色
                endPicker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                endPicker.setTextSize(13);
                endPicker.setSelectedItem(endYear, endMonth, endDay);
                endPicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        endYear = Integer.valueOf(year);
                        endMonth = Integer.valueOf(month);
                        endDay = Integer.valueOf(day);
                        tvEndday.setText(year + "-" + month + "-" + day);
                        mLockTableView.getTableScrollView().refresh();
                    }
                });
                endPicker.show();
                break;
            case R.id.ll_type:
                Intent intent = new Intent();
                intent.setClass(this, ProductTypeListActivity.class);
                intent.putExtra("warehouseId", warehouseId);
                // Sends the warehouse and activityType 1 to ProductTypeListActivity; the result
                // comes back through onActivityResult under PRODUCTTYPE_CODE.
                intent.putExtra("activityType", 1);
                startActivityForResult(intent, PRODUCTTYPE_CODE);

                break;
        }
    }

    /**
     * Rebuilds datalist from the given list: the header comes first, then one 25-cell row per
     * product in titlelist order, and the result is pushed to the table.
     */
    private void setDatas(List<ProductChangeBean> productChanges) {

        // The header is cleared and added again so it stays row 0 after every reload.
        datalist.clear();
        datalist.add(titlelist);

        for (int i = 0; i < productChanges.size(); i++) {
            // 添加列表数据
            ProductChangeBean productChangeBean = productChanges.get(i);
            ArrayList<String> rows = new ArrayList<String>();
            rows.add(productChangeBean.getProductName());//商品名称
            rows.add(productChangeBean.getSaleCdQuantity()+"");//销售出单量
            rows.add(productChangeBean.getSaleThQuantity()+"");//销售退货量
            // Money cells are shown as ￥ followed by the value from
            // ConvertUtil.getTwoDecimalToString; quantity cells are shown as plain numbers.
            rows.add("￥"+ ConvertUtil.getTwoDecimalToString(productChangeBean.getSaleCdPrice()));//销售出单价
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getSaleThPrice()));//销售退货价
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getAllSalePrice()));//销售总价
            rows.add(productChangeBean.getAllSaleQuantity()+"");//销售总量
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getAllMl()));//销售总毛利
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getAvgCostPrice()));//销售成本均价
            rows.add(productChangeBean.getRetailCdQuantity()+"");//零售出单量
            rows.add(productChangeBean.getRetailThQuantity()+"");//零售退货量
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getRetailCdPrice()));//零售出单价
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getRetailThPrice()));//零售退货价
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getAllRetailPrice()));//零售总价
            rows.add(productChangeBean.getAllRetailQuantity()+"");//零售总量
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getAllRetailMl()));//零售总毛利
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getAvgCostRetailPrice()));//零售成本均价
            rows.add(productChangeBean.getPurchaseRkQuantity()+"");//采购入库量
            rows.add(productChangeBean.getPurchaseThQuantity()+"");//采购退货量
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getPurchaseRkPrice()));//采购入库价
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getPurchaseThPrice()));//采购退货价
            rows.add("￥"+ConvertUtil.getTwoDecimalToString(productChangeBean.getAllPurchasePrice()));//采购总价
            rows.add(productChangeBean.getAllPurchaseQuantity()+"");//采购总量
            // The single change quantity is split across two columns. For example, 5 gives loss 0
            // and surplus 5, and -3 gives loss -3 and surplus 0. A value of 0 falls into the else
            // branch, so it is placed in the loss column.
            if(productChangeBean.getChangeQuantity()>0 ){
                rows.add("0");//盘点盈报损
                rows.add(productChangeBean.getChangeQuantity()+"");//盘点盈报溢
            }else {
                rows.add(productChangeBean.getChangeQuantity()+"");//盘点盈报损
                rows.add("0");//盘点盈报溢
            }

            datalist.add(rows);
        }

        // datalist always holds the 25-entry header at this point, so an empty product list still
        // reaches setTableDatas and shows only the header.
        if (datalist != null &&datalist.size()>0 && datalist.get(0) != null && datalist.get(0).size() > 0) {
            mLockTableView.setTableDatas(datalist);
        } else {
            ToastUtils.shortToast("数据不可为空！");
        }
    }

    /**
     * Builds the query from the two date labels, the warehouse, the type filter and the user's
     * enterpriseId, then handles the response on an rx Observer.
     */
    private void getProductChangeList() {

        Map map = new HashMap();
        map.put("startDate", tvStartday.getText().toString());
        map.put("endDate", tvEndday.getText().toString());
        map.put("warehouseId", warehouseId+"");
        map.put("productTypeNum", productTypeNum);
        map.put("enterpriseId", user.getEnterpriseId()+"");
        NetWorks.getProductChangeList(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Stops the pull-to-refresh spinner when the stream finishes normally.
                mLockTableView.getTableScrollView().refreshComplete();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("return=" + e.getMessage());
                mLockTableView.getTableScrollView().refreshComplete();
                // On failure the table is reset to the header only and a load-failed toast is
                // shown.
                productChanges.clear();
                setDatas(productChanges);
                ToastUtils.shortToast("数据加载失败");
            }

            @Override
            public void onNext(String responseBody) {
                // The spinner is stopped before parsing, so it also stops when the response is not
                // a success.
                mLockTableView.getTableScrollView().refreshComplete();

                LogUtils.i("return=" + responseBody);
                Gson gson = new Gson();
                // 转Json对象
                JsonObject nonJsonObject = gson.fromJson(responseBody, JsonObject.class);
                // The value of returnCode is read from its JSON text, and 10001 is the only value
                // treated as success.
                int returnCode = Integer.valueOf(nonJsonObject.get("returnCode").toString());
                productChanges.clear();
                if (returnCode == 10001) {
                    // On success, data is parsed as a JSON array of ProductChangeBean, and the
                    // result replaces productChanges.
                    productChanges = gson.fromJson(nonJsonObject.get("data").toString(), new TypeToken<List<ProductChangeBean>>() {
                    }.getType());
                } else {
                    // On any other code, data is shown as a text message, and the list cleared
                    // above leaves the table with only the header.
                    ToastUtils.shortToast(nonJsonObject.get("data").getAsString());
                }
                setDatas(productChanges);
            }
        });
    }

    /**
     * Copies the screen's density and size into DisplayUtil's static fields, in pixels and in dip.
     */
    private void initDisplayOpinion() {
        // DisplayMetrics类中属性
        DisplayMetrics dm = getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;      //屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        DisplayUtil.densityDPI = dm.densityDpi;     //屏幕密度（每寸像素：120/160/240/320）
        DisplayUtil.screenWidthPx = dm.widthPixels; //屏幕宽（px，如：480px）
        DisplayUtil.screenhightPx = dm.heightPixels;    //屏幕高（px，如：800px）
        // px2dip converts pixels to dip using the density; for example, 1080 px at density 3.0 is
        // about 360 dip.
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), dm.widthPixels);    //屏幕宽（dip，如：320dip）
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), dm.heightPixels);   //屏幕高（dip，如：533dip）
    }


}
