/*
 * Lists one level of the product type tree, the children of parentType, with page-based loading
 * driven by swipe refresh and scroll-to-end. page, isLoad and productTypes are shared between
 * refresh, load-more and the response handler. Each request captures its page so that stale
 * replies can be dropped. In mode 1 a tapped item is returned to the caller. "Next" opens this
 * activity one level deeper for a result, so a pick made several levels down is passed back up the
 * chain. Otherwise items open ProductTypeAddActivity for editing.
 */
package com.solnevo.dxm.activity.material;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.ProductTypeAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.ProductTypeBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * Description :商品类型列表
 */
public class ProductTypeListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    //region 控件、变量
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.rv_producttype)
    RecyclerView rvProducttype;
    @BindView(R.id.sl_producttype)
    SwipeRefreshLayout slProducttype;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    /**
     * Sent as the "data" filter; initData sets it to an empty string and nothing here changes it.
     */
    private String selData;

    /**
     * 1 makes item taps return the selection; 0, the default, opens the edit screen and may add
     * the isValid filter.
     */
    private int activityType;
    /**
     * The type whose children are listed. Without an extra it is a synthetic root with id 0 and
     * level -1.
     */
    private ProductTypeBean parentType;
    private List<ProductTypeBean> productTypes;
    //endregion

    //region 上拉加载等初始化
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * Zero-based page index. isLoad turns false once a later page returns a non-success code,
     * which stops further onLoad requests until a first-page reload.
     */
    private int page;
    private boolean isLoad = true;
    //endregion

    private static final int PRODUCTTYPE_CODE = 102;
    private ProductTypeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_producttype;
    }

    @Override
    protected void initView() {
        // Reads parentType, so initData must already have run.
        tbHead.setTitle(parentType.getProductTypeName());
        // The add row is shown only for product authority 1; the same value is passed to the
        // adapter.
        if (user.getProductAuthority() == 1) {
            llAdd.setVisibility(View.VISIBLE);
        } else {
            llAdd.setVisibility(View.GONE);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new ProductTypeAdapter(this, user.getProductAuthority());
        adapter.setOnClickItemListener(new ProductTypeAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // In mode 1 the chosen type is returned as RESULT_OK. onActivityResult in the
                // parent level forwards it further up.
                if (activityType == 1) {
                    intent.putExtra("productType", productTypes.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    intent = new Intent(ProductTypeListActivity.this, ProductTypeAddActivity.class);
                    intent.putExtra("activityType", 2);
                    intent.putExtra("productType", productTypes.get(position));
                    startActivity(intent);
                }
            }
        });

        adapter.setOnClickChangeListener(new ProductTypeAdapter.onClickChangeListener() {
            @Override
            public void onClick(int position) {
                final Intent intent = new Intent();
                intent.setClass(ProductTypeListActivity.this, ProductTypeAddActivity.class);
                intent.putExtra("activityType", 2);
                intent.putExtra("productType", productTypes.get(position));
                startActivity(intent);
            }
        });

        // The mode is passed down unchanged, and the request code lets this level forward or react
        // to the child's result.
        adapter.setOnClickNextListener(new ProductTypeAdapter.onClickNextListener() {
            @Override
            public void onClick(int position) {
                final Intent intent = new Intent();
                intent.setClass(ProductTypeListActivity.this, ProductTypeListActivity.class);
                intent.putExtra("activityType", activityType);
                intent.putExtra("parentType", productTypes.get(position));
                startActivityForResult(intent, PRODUCTTYPE_CODE);
            }
        });
        //上拉加载等初始化
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvProducttype.addOnScrollListener(rvScrollListener);

        rvProducttype.setLayoutManager(new LinearLayoutManager(this));
        rvProducttype.addItemDecoration(new DividerRecycler(this, 1));
        rvProducttype.setAdapter(adapter);
        slProducttype.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slProducttype.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0; the reply for page 0 clears the list before
                // refilling it.
                page = 0;
                getAllProductType();
            }
        });
    }

    @Override
    public void onLoad() {
        if (isLoad) {
            page++;
            getAllProductType();
        }
    }

    @Override
    protected void initData() {
        application.addProductTypeActivity(this);
        Intent intent = getIntent();
        productTypes = new ArrayList<>();
        activityType = intent.getIntExtra("activityType", 0);
        parentType = (ProductTypeBean) intent.getSerializableExtra("parentType");
        // The root's id 0 becomes the parentId of the request, and its level -1 gives new
        // top-level types level 0.
        if (parentType == null) {
            parentType = new ProductTypeBean();
            parentType.setProductTypeId(0);
            parentType.setProductTypeName("全部类型");
            parentType.setEnterpriseId(user.getEnterpriseId());
            parentType.setProductTypeNum("");
            parentType.setParentId(0);
            parentType.setLevel(-1);
        }
        selData = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading from page 0 on every resume shows changes made in the add or edit screen.
        page = 0;
        getAllProductType();
    }

    private void getAllProductType() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        map.put("data", selData);
        map.put("page", page + "");
        // Captures the page this request was made for. Suppose page 2 is pending when a refresh
        // resets page to 0: its reply has reqPage 2 > 0 and is ignored.
        final int reqPage = page;
        map.put("parentId", parentType.getProductTypeId() + "");
        // Only in mode 0, and only when application.isSeeStop() is true, is isValid=1 added to the
        // request.
        if (activityType == 0 && application.isSeeStop()) {
            map.put("isValid", "1");
        }
        NetWorks.postGetAllProductType(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slProducttype.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slProducttype.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Rolls back only a later page that is still the latest. For example, page 3
                // failing while page is 3 sets page to 2, so the next onLoad asks for 3 again.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
                ToastUtils.shortToast("数据加载失败");
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slProducttype.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                if (reqPage > page) {
                    return;
                }
                Gson gson = new Gson();
                JsonObject data = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(data.get("returnCode").toString());
                // The first page replaces the list and re-enables loading more.
                if (reqPage == 0) {
                    productTypes.clear();
                    isLoad = true;
                }
                if (returnCode == 10001) {
                    List<ProductTypeBean> temp = gson.fromJson(data.get("data").toString(), new TypeToken<List<ProductTypeBean>>() {
                    }.getType());
                    productTypes.addAll(temp);
                } else {
                    // A non-success code on a later page is treated as the end of the data. On the
                    // first page the server message is shown, and the list stays empty because it
                    // was just cleared.
                    if (reqPage != 0) {
                        isLoad = false;
                    } else {
                        ToastUtils.shortToast(data.get("data").getAsString());
                    }
                }

                // The second argument tells the adapter that no more pages will load.
                adapter.setDatas(productTypes, !isLoad);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                Intent intent = new Intent();
                intent.setClass(this, ProductTypeAddActivity.class);
                // No activityType is sent, so ProductTypeAddActivity defaults to mode 1 and
                // creates a child of parentType.
                intent.putExtra("productType", parentType);
                startActivity(intent);
                break;
        }
    }

    //region 回传
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from a deeper level is forwarded with its data and this level closes, so the
        // chain unwinds to the original caller. A result code of 1 closes this level without
        // setting a result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PRODUCTTYPE_CODE:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        } else if (resultCode == 1) {
            switch (requestCode) {
                case PRODUCTTYPE_CODE:
                    finish();
                    break;
            }
        }
    }
    //endregion
}
