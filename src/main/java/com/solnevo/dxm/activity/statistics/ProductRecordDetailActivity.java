/*
 * Shows one product's details together with its sales and purchase totals for a date range. By
 * default the range runs from one month ago to today. initData reads the product from the intent
 * and fills in both date labels. initView then shows or hides the cost section based on the user's
 * permission and makes the first request. getProductRecord sends the enterprise id, the product id
 * and the text of the two date labels. A reply with return code 10001 is parsed into a
 * ProductRecordBean, which setView writes into the labels. Choosing a new date in either picker
 * updates the stored date parts and the label, and then requests the data again.
 */
package com.solnevo.dxm.activity.statistics;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.bean.ProductRecordBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class ProductRecordDetailActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;

    @BindView(R.id.tv_productid)
    TextView tvProductid;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_standard)
    TextView tvStandard;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_unit)
    TextView tvUnit;

    @BindView(R.id.tv_barcode)
    TextView tvBarcode;
    @BindView(R.id.tv_supplier)
    TextView tvSupplier;
    @BindView(R.id.tv_parname)
    TextView tvParname;

    @BindView(R.id.tv_buy_price)
    TextView tvBuyPrice;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;

    @BindView(R.id.tv_sale_cd_quantity)
    TextView tvSaleCdQuantity;
    @BindView(R.id.tv_sale_cd_price)
    TextView tvSaleCdPrice;

    @BindView(R.id.tv_sale_th_quantity)
    TextView tvSaleThQuantity;
    @BindView(R.id.tv_sale_th_price)
    TextView tvSaleThPrice;

    @BindView(R.id.tv_all_sale_price)
    TextView tvAllSalePrice;
    @BindView(R.id.tv_all_sale_quantity)
    TextView tvAllSaleQuantity;

    @BindView(R.id.tv_avg_cost_price)
    TextView tvAvgCostPrice;

    @BindView(R.id.tv_purchase_rk_quantity)
    TextView tvPurchaseRkQuantity;
    @BindView(R.id.tv_purchase_rk_price)
    TextView tvPurchaseRkPrice;

    @BindView(R.id.tv_purchase_th_quantity)
    TextView tvPurchaseThQuantity;
    @BindView(R.id.tv_purchase_th_price)
    TextView tvPurchaseThPrice;

    @BindView(R.id.tv_all_purchase_quantity)
    TextView tvAllPurchaseQuantity;
    @BindView(R.id.tv_all_purchase_price)
    TextView tvAllPurchasePrice;

    @BindView(R.id.tv_startday)
    TextView tvStartday;
    @BindView(R.id.tv_endday)
    TextView tvEndday;

    @BindView(R.id.ll_cost)
    LinearLayout llCost;

    /**
     * Date parts kept 1-based for the picker; they set its preselected day and are updated on each
     * pick.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * The product passed in the "product" extra. It supplies the id sent to the server and every
     * descriptive field shown in setView.
     */
    private ProductBean product;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_record_detail;
    }
    @Override
    protected void initView() {
        // The cost section is shown only when the user's cost authority is exactly 1; any other
        // value hides it.
        if(user.getCostAuthority()==1){
            llCost.setVisibility(View.VISIBLE);
        }else{
            llCost.setVisibility(View.GONE);
        }

        //设置toolbar
        tbHead=(Toolbar)findViewById(R.id.tb_head);
        tbHead.setTitle("商品汇总详情");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This request reads tvStartday, tvEndday and product, so it relies on initData having
        // already filled them.
        getProductRecord();
    }

    @Override
    protected void initData() {
        product=(ProductBean) getIntent().getSerializableExtra("product");

        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar=Calendar.getInstance();

        calendar.setTime(new Date());
        Date end=calendar.getTime();
        endYear=calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to match the 1-based month the picker
        // expects.
        endMonth=calendar.get(Calendar.MONTH)+1;
        endDay=calendar.get(Calendar.DATE);
        // The yyyy-MM-dd text shown here is also what getProductRecord sends as the end date.
        tvEndday.setText(sdf.format(end));

        calendar.setTime(new Date());
        // Calendar clamps the day of month: if today is the 31st and the previous month has 30
        // days, the start falls on the 30th.
        calendar.add(Calendar.MONTH, -1);
        Date start=calendar.getTime();
        startYear=calendar.get(Calendar.YEAR);
        startMonth=calendar.get(Calendar.MONTH)+1;
        startDay=calendar.get(Calendar.DATE);
        tvStartday.setText(sdf.format(start));
    }
    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {//点击navigation icon触发的事件。
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @OnClick({R.id.ll_endday, R.id.ll_startday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_startday:
                DatePicker pickerStart = new DatePicker(this, 0);
                //设置日期初始起止范围
                pickerStart.setRange(1991,2050);
                //设置分割线间距
                pickerStart.setDividerRatio(0);
                //设置顶部线条是否显示
                pickerStart.setTopLineVisible(false);
                //设置标题文本
                pickerStart.setTitleText("选择日期");
                //设置标题文本色值
                pickerStart.setTitleTextColor(Color.WHITE);
                //set取消文本的色值
                pickerStart.setCancelTextColor(Color.WHITE);
                //set确认文本的色值
                pickerStart.setSubmitTextColor(Color.WHITE);
                //设置头部渐变色
                pickerStart.setShadowColor(Color.RED, 40);
                //设置头部背景
                pickerStart.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                //设置字体大小
                pickerStart.setTextSize(13);
                //设置日期初始默认选中项
                pickerStart.setSelectedItem(startYear,startMonth,startDay);
                // The picker returns year, month and day as strings. They are parsed into the
                // start fields, the label is set to year-month-day, and the data is fetched again.
                // The start date is not compared with the end date before sending.
                pickerStart.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        //更新当前日期
                        startYear=Integer.valueOf(year);
                        startMonth=Integer.valueOf(month);
                        startDay=Integer.valueOf(day);
                        tvStartday.setText(year+"-"+month+"-"+day);
                        getProductRecord();
                    }
                });
                pickerStart.show();
                break;
            case R.id.ll_endday:
                DatePicker pickerEnd = new DatePicker(this, 0);
                //设置日期初始起止范围
                pickerEnd.setRange(1991,2050);
                //设置分割线间距
                pickerEnd.setDividerRatio(0);
                //设置顶部线条是否显示
                pickerEnd.setTopLineVisible(false);
                //设置标题文本
                pickerEnd.setTitleText("选择日期");
                //设置标题文本色值
                pickerEnd.setTitleTextColor(Color.WHITE);
                //set取消文本的色值
                pickerEnd.setCancelTextColor(Color.WHITE);
                //set确认文本的色值
                pickerEnd.setSubmitTextColor(Color.WHITE);
                //设置头部渐变色
                pickerEnd.setShadowColor(Color.RED, 40);
                //设置头部背景
                pickerEnd.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                //设置字体大小
                pickerEnd.setTextSize(13);
                //设置日期初始默认选中项
                pickerEnd.setSelectedItem(endYear,endMonth,endDay);
                // Works the same way as the start picker, but updates the end fields and the end
                // label before refetching.
                pickerEnd.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        //更新当前日期
                        endYear=Integer.valueOf(year);
                        endMonth=Integer.valueOf(month);
                        endDay=Integer.valueOf(day);
                        tvEndday.setText(year+"-"+month+"-"+day);
                        getProductRecord();
                    }
                });
                pickerEnd.show();
                break;
        }
    }

    public void getProductRecord(){
        // All values are sent as strings; the ids are turned into text by concatenating them with
        // an empty string.
        Map map=new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        // The dates are taken from the label text, so whatever a label shows is exactly what the
        // server receives.
        map.put("startDate", tvStartday.getText().toString());
        map.put("endDate",  tvEndday.getText().toString());
        map.put("productId", "" + product.getProductId());
        NetWorks.getProductRecord(map, new Observer<String>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
                // A failed request is only logged, so the screen keeps whatever values it showed
                // before.
                LogUtils.i("error="+e.getMessage());
            }
            @Override
            public void onNext(String response) {
                LogUtils.i("return="+response);
                Gson gson=new Gson();
                JsonObject returnData=gson.fromJson(response, JsonObject.class);
                // Only return code 10001 leads to parsing the "data" object; any other code is
                // ignored without a message.
                int code=Integer.valueOf(returnData.get("returnCode").toString());
                if(code==10001){
                    // The data element is turned back into JSON text and then parsed again into a
                    // ProductRecordBean.
                    ProductRecordBean data=gson.fromJson(returnData.get("data").toString(),ProductRecordBean.class);
                    setView(data);
                }
            }
        });
    }
    public void setView(ProductRecordBean data){
        // A null record returns early and leaves every label unchanged, including the product
        // fields.
        if(data==null){
            return;
        }
        // Each descriptive field falls back to an empty string when it is null or empty, so a
        // refresh never leaves an older value showing.
        if(!TextUtils.isEmpty(product.getProductName())){
            tvProductName.setText(product.getProductName());
        }else{
            tvProductName.setText("");
        }
        if(!TextUtils.isEmpty(product.getProductNum())){
            // The product number always has its label prefix, even when the number itself is
            // empty.
            tvProductid.setText("编号:"+ product.getProductNum());
        }else{
            tvProductid.setText("编号:");
        }
        if(!TextUtils.isEmpty(product.getStandard())){
            tvStandard.setText(product.getStandard());
        }else{
            tvStandard.setText("");
        }
        if(!TextUtils.isEmpty(product.getType())){
            tvType.setText(product.getType());
        }else{
            tvType.setText("");
        }
        if(!TextUtils.isEmpty(product.getArea())){
            tvArea.setText(product.getArea());
        }else{
            tvArea.setText("");
        }
        if(!TextUtils.isEmpty(product.getUnit())){
            tvUnit.setText(product.getUnit());
        }else{
            tvUnit.setText("");
        }
        if(!TextUtils.isEmpty(product.getBarcode())){
            tvBarcode.setText(product.getBarcode());
        }else{
            tvBarcode.setText("");
        }
        if(!TextUtils.isEmpty(product.getSupplierName())){
            tvSupplier.setText(product.getSupplierName());
        }else{
            tvSupplier.setText("");
        }
        if(!TextUtils.isEmpty(product.getProductTypeName())){
            tvParname.setText(product.getProductTypeName());
        }else{
            tvParname.setText("");
        }

        // The buy and sale prices come from the product passed in, not from the server reply, and
        // are shown by plain string concatenation.
        tvBuyPrice.setText(""+product.getBuyPrice());
        tvSalePrice.setText(""+product.getSalePrice());

        // Quantities are shown by plain concatenation, while amounts are formatted through
        // ConvertUtil.getTwoDecimalToString.
        tvSaleCdQuantity.setText(""+data.getSaleCdQuantity());
        tvSaleCdPrice.setText(ConvertUtil.getTwoDecimalToString(data.getSaleCdPrice()));

        tvSaleThQuantity.setText(""+data.getSaleThQuantity());
        tvSaleThPrice.setText(ConvertUtil.getTwoDecimalToString(data.getSaleThPrice()));

        tvAllSalePrice.setText(ConvertUtil.getTwoDecimalToString(data.getAllSalePrice()));
        tvAllSaleQuantity.setText(""+data.getAllSaleQuantity());

        tvAvgCostPrice.setText(ConvertUtil.getTwoDecimalToString(data.getAvgCostPrice()));

        tvPurchaseRkQuantity.setText(""+data.getPurchaseRkQuantity());
        tvPurchaseRkPrice.setText(ConvertUtil.getTwoDecimalToString(data.getPurchaseRkPrice()));

        tvPurchaseThQuantity.setText(""+data.getPurchaseThQuantity());
        tvPurchaseThPrice.setText(ConvertUtil.getTwoDecimalToString(data.getPurchaseThPrice()));

        tvAllPurchaseQuantity.setText(""+data.getAllPurchaseQuantity());
        tvAllPurchasePrice.setText(ConvertUtil.getTwoDecimalToString(data.getAllPurchasePrice()));
    }
}
