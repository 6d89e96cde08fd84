/*
 * Shows an enterprise's payment accounts as a paged list with search, pull-to-refresh and
 * load-more on scroll. The intent extra activityType chooses the mode. With 1, tapping a row
 * returns that PayTypeBean as the activity result. Otherwise tapping opens PayTypeAddActivity with
 * activityType 2 to edit it. getAllPayType sends selData, page and the enterprise id, then merges
 * each reply into payTypes and hands the list to the adapter. Resume, refresh and search restart
 * at page 0, and onLoad advances one page while isLoad stays true.
 */
package com.solnevo.dxm.activity.material;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.PayTypeAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.PayTypeBean;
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

public class PayTypeListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener{

    /**
     * Mode read from the intent: 0 manages accounts, 1 picks one. Any other value sets no title,
     * and taps fall through to the edit branch.
     */
    private int activityType;
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_paytype)
    RecyclerView rvPaytype;
    @BindView(R.id.sl_paytype)
    SwipeRefreshLayout slPaytype;

    private PayTypeAdapter adapter;
    private RecyclerViewScrollListener rvScrollListener;
    private List<PayTypeBean> payTypes;
    /**
     * True while more pages may follow. It is reset on every page-0 reply and cleared when a later
     * page comes back without code 10001.
     */
    private boolean isLoad = true;
    /**
     * Search text sent as the "data" parameter. It is empty until the search icon is tapped.
     */
    private String selData;
    /**
     * Zero-based index of the most recently requested page. Callbacks compare their own request's
     * page against it.
     */
    private int page;

    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paytype;
    }

    @Override
    protected void initView() {
        // activityType is set in initData, so the title chosen here relies on initData having
        // already run.
        if(activityType == 0){
            tbHead.setTitle("收付款账户管理");
        }else if(activityType == 1){
            tbHead.setTitle("选择收付款账户");
        }

        // A payTypeAuthority of exactly 1 shows the add entry. The same value is also passed to
        // the adapter.
        if(user.getPayTypeAuthority() == 1){
            llAdd.setVisibility(View.VISIBLE);
        }else{
            llAdd.setVisibility(View.GONE);
        }

        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new PayTypeAdapter(this, user.getPayTypeAuthority());
        adapter.setOnClickItemListener(new PayTypeAdapter.onClickItemListener() {
            @Override
            public void onClick(int pos) {
                    Intent intent = new Intent();
                    if (activityType == 1) {
                        // pos indexes payTypes directly. This relies on the adapter having been
                        // given this same list, so positions match.
                        intent.putExtra("payType", (Serializable) payTypes.get(pos));
                        setResult(RESULT_OK, intent);
                        finish();
                    }else{
                        new Intent();
                        intent = new Intent(PayTypeListActivity.this, PayTypeAddActivity.class);
                        intent.putExtra("activityType", 2);
                        intent.putExtra("payType", (Serializable) payTypes.get(pos));
                        startActivity(intent);
                    }
            }
        });
        adapter.setOnClickChangeListener(new PayTypeAdapter.onClickChangeListener() {
            @Override
            public void onClick(int pos) {
                Intent intent = new Intent();
                intent = new Intent(PayTypeListActivity.this, PayTypeAddActivity.class);
                intent.putExtra("activityType", 2);
                intent.putExtra("payType", (Serializable) payTypes.get(pos));
                startActivity(intent);
            }
        });

        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvPaytype.addOnScrollListener(rvScrollListener);
        rvPaytype.setLayoutManager(new LinearLayoutManager(this));
        rvPaytype.addItemDecoration(new DividerRecycler(this, 1));
        rvPaytype.setAdapter(adapter);

        slPaytype.setColorSchemeResources(R.color.sl1,R.color.sl2,R.color.sl3,R.color.sl4);
        slPaytype.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 0, and the page-0 reply clears the old rows before
                // adding new ones.
                page = 0;
                getAllPayType();
            }
        });
    }

    @Override
    protected void initData() {
        //获取要进行的操作类型
        getIntent();
        payTypes = new ArrayList<>();
        activityType = getIntent().getIntExtra("activityType",0);
        selData = "";
    }



    @Override//获取所有支付的付款方式接口
    protected void onResume() {
        super.onResume();
        // Reloading from page 0 on every resume picks up accounts added or edited in
        // PayTypeAddActivity after returning here.
        page = 0;
        getAllPayType();
    }

    private void getAllPayType(){
        Map<String,String> map = new HashMap<>();
        map.put("enterpriseId",user.getEnterpriseId()+"");
        map.put("data",selData);
        map.put("page",page+"");
        // The isValid=1 filter is only added in management mode and only when
        // application.isSeeStop() is true. Selection mode never sends it.
        if(activityType == 0){
            if(application.isSeeStop()) {
                map.put("isValid", "1");
            }
        }
        // Captures the page this request was for, so late callbacks can tell whether a newer
        // request has since moved page.
        final int reqPage = page;
        NetWorks.postGetAllPayType(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slPaytype.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slPaytype.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // If a later page fails while page still equals it, page is rolled back so the
                // next onLoad asks for the same page again. For example, page 2 fails, page
                // becomes 1, and the next scroll requests 2 again.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return="+s);
                // Drops replies for a page beyond the current one. For example, page 3 is in
                // flight when a refresh sets page to 0, and its late reply is ignored instead of
                // appended.
                if (reqPage > page) {
                    return;
                }
                slPaytype.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson = new Gson();
                JsonObject obj = gson.fromJson(s,JsonObject.class);
                int code = Integer.valueOf(obj.get("returnCode").toString());
                // A first-page reply replaces the list and re-enables paging.
                if(reqPage==0) {
                    payTypes.clear();
                    isLoad = true;
                }
                // Code 10001 means "data" holds the JSON list of accounts for this page.
                if(code == 10001){
                    List<PayTypeBean> list = gson.fromJson(obj.get("data").toString(), new TypeToken<List<PayTypeBean>>() {}.getType());
                    payTypes.addAll(list);
                } else {
                    // Any other code on a later page is taken as the end of the list. On page 0,
                    // "data" carries a message to toast, and the list stays empty from the clear
                    // above.
                    if(reqPage!=0) {
                        isLoad = false;
                    }
                    else{
                        ToastUtils.shortToast(obj.get("data").getAsString());
                    }
                }
                // The second argument is true once paging has stopped, so the adapter is told
                // whether the end has been reached.
                adapter.setDatas(payTypes,!isLoad);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick({R.id.iv_sel ,R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sel:
                // Searching trims the input and restarts from page 0 with the new filter.
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllPayType();
                break;
            case R.id.ll_add:
                    // Opens PayTypeAddActivity with no extras, unlike the edit paths, which pass
                    // activityType 2 and the selected bean.
                    Intent intent = new Intent();
                    intent.setClass(this, PayTypeAddActivity.class);
                    startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoad() {
        // Called by the scroll listener near the list end. Once isLoad is false, no further pages
        // are requested.
        if(isLoad) {
            page++;
            getAllPayType();
        }
    }
}
