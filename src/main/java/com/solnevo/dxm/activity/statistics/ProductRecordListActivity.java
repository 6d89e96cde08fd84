/*
 * Shows a paged, searchable list of products from the server, lets the user narrow it by search
 * text or by a scanned barcode, and opens ProductRecordDetailActivity for a tapped row.
 * getAllProduct does all list loading: resume, pull-to-refresh, the search button and the scroll
 * listener's onLoad each set page and then call it. A page 0 reply replaces products, and a later
 * page appends to it. The fields page, isLoad, selData and isupdata are shared between these
 * callbacks and the network replies. A scan needs camera permission, runs CaptureActivity for a
 * result, and hands the barcode to getProductByBarcode, which replaces the list with one product.
 */
package com.solnevo.dxm.activity.statistics;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.ProductRecordAdapter;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class ProductRecordListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener{

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    @BindView(R.id.sl_product)
    SwipeRefreshLayout slProduct;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Backing list handed to the adapter; the row click listener indexes it by position, so it
     * must hold rows in the order they are shown.
     */
    private List<ProductBean> products;
    private ProductRecordAdapter adapter;
    /**
     * When false, the next onResume skips the reload and sets it back to true; it is cleared
     * before the scanner starts, so returning from the scanner does not reload the full list over
     * the barcode result.
     */
    private boolean isupdata = true;
    /**
     * Search text sent as "data"; it stays the empty string until the search button is pressed,
     * and refresh and paging reuse the last value.
     */
    private String selData;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * Zero-based index of the page last requested; onLoad increments it, and onError steps it back
     * after a failed later page.
     */
    private int page;
    /**
     * Cleared when a page after 0 returns a code other than 10001, which stops onLoad from asking
     * for more; every page 0 reply sets it to true again.
     */
    private boolean isLoad = true;

    @Override
    protected void initView() {

        tbHead = (Toolbar) findViewById(R.id.tb_head);
        tbHead.setTitle("商品信息汇总");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        // The home arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

       adapter = new ProductRecordAdapter(this);
       adapter.setOnClickItemListener(new ProductRecordAdapter.onClickItemListener() {
           @Override
           public void onClick(int position) {
               Intent intent = new Intent();
               // The cast needs ProductBean to implement Serializable; the whole bean travels in
               // the extra named "product".
               intent.putExtra("product",(Serializable) products.get(position));
               intent.setClass(ProductRecordListActivity.this,ProductRecordDetailActivity.class);
               startActivity(intent);
           }
       });

       // The scroll listener calls onLoad; every getAllProduct callback calls
       // setLoadingMore(false) so the listener can trigger again.
       rvScrollListener = new RecyclerViewScrollListener();
       rvScrollListener.setOnLoadListener(this);
       rvProduct.addOnScrollListener(rvScrollListener);

       rvProduct.setLayoutManager(new LinearLayoutManager(this));
       rvProduct.addItemDecoration(new DividerRecycler(this,1));
       rvProduct.setAdapter(adapter);

       slProduct.setColorSchemeResources(R.color.sl1,R.color.sl2,R.color.sl3,R.color.sl4);
       slProduct.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh() {
              // Pull-to-refresh restarts at page 0 and keeps the current search text in selData.
              page = 0;
              getAllProduct();

           }
       });
    }

    @Override
    protected void initData() {

        products = new ArrayList<>();
        selData = "";


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 0 and shows the spinner unless a refresh is already showing,
        // except for the single resume that follows a scan.
        if(isupdata){
            if(!slProduct.isRefreshing()){
                slProduct.setRefreshing(true);

            }
            page = 0;
            getAllProduct();
        }else {
            isupdata = true;
        }
    }

    /**
     * Sends enterpriseId, a fixed supplierId of "0", the search text and the page; reqPage keeps
     * the page this request was sent for, so the callbacks can compare it with page after the
     * reply arrives.
     */
    private void getAllProduct(){
        Map<String,String> map = new HashMap<>();
        map.put("enterpriseId",user.getEnterpriseId()+"");
        map.put("supplierId","0");
        map.put("data",selData);
        map.put("page",page+"");
        final int reqPage = page;

        NetWorks.postGetAllProduct(map, new Observer<String>() {
            @Override
            public void onCompleted() {
           slProduct.setRefreshing(false);
           rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slProduct.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Undoes onLoad's increment only while no newer request has changed page; for
                // example, a failed page 3 with page still 3 sets page to 2, so the next onLoad
                // asks for 3 again.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
            LogUtils.i("return=" + s);
                slProduct.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // A reply for a page later than the current one is dropped; for example, if page 2
                // is in flight and the user refreshes to page 0, the page 2 reply is ignored.
                if (reqPage > page) {
                    return;
                }
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(s,JsonObject.class);
                // The numeric JSON element's text form is parsed into an int to pick the branch.
                int code =  Integer.valueOf(object.get("returnCode").toString());
                // Clearing before the new rows are added means a page 0 reply always replaces the
                // list, even when it carries no rows.
                if (reqPage == 0){
                    products.clear();
                    isLoad = true;
                }
                if(code == 10001) {
                    List<ProductBean> list = gson.fromJson(object.get("data").toString(), new TypeToken<List<ProductBean>>() {
                    }.getType());
                    products.addAll(list);
                }else {
                    // A code other than 10001 on a later page ends paging; on page 0 the server's
                    // "data" text is shown as a toast and the list stays empty.
                    if (reqPage != 0) {
                        isLoad = false;
                    }else ToastUtils.shortToast(object.get("data").getAsString());
                }
                // The second argument is true once paging has stopped.
                adapter.setDatas(products,!isLoad);
            }
        });

    }

    /**
     * Looks up one product by barcode; when returnCode is 10001, the list is replaced by that
     * single product, and page and isLoad are left unchanged.
     */
    private void getProductByBarcode(String barcode){
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId()+"");
        map.put("barcode", barcode);


        NetWorks.postGetProductByBarcode(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("查询商品失败!");
            }

            @Override
            public void onNext(String s) {
            LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(s,JsonObject.class);
                int code =  Integer.valueOf(object.get("returnCode").toString());
                if(code == 10001){
                    products.clear();
                    ProductBean bean = gson.fromJson(object.get("data").toString(), ProductBean.class);
                    products.add(bean);
                    adapter.setDatas(products,false);
                }else {
                    ToastUtils.shortToast(object.get("data").getAsString());
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_record_list;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.iv_qr, R.id.iv_sel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qr:
                // Without camera permission, this only asks for it with request code 1 and
                // returns, so this tap does not start the scan.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},1);
                    return;
                }
                // Set before launching, so the onResume that follows the scanner skips the
                // full-list reload.
                isupdata = false;
                startActivityForResult(new Intent(this, CaptureActivity.class), AppConstants.REQUEST_SCAN);
                break;
            case R.id.iv_sel:
                // A new search always starts again at page 0 with the trimmed text.
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllProduct();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_SCAN is handled; the code under the "barCode" extra is
        // shown as a toast and then looked up.
        if (requestCode == AppConstants.REQUEST_SCAN && resultCode == RESULT_OK) {
            ToastUtils.shortToast(data.getStringExtra("barCode"));
            getProductByBarcode(data.getStringExtra("barCode"));
        }

    }

    @Override
    public void onLoad() {
        // Asks for the next page only while isLoad is true, that is, until a later page has come
        // back with a code other than 10001.
        if(isLoad) {
            page++;
            getAllProduct();
        }
    }
}
