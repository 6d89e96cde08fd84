/*
 * Lists saved drafts of the type given by the activityType extra, fetched page by page from the
 * server and filtered by the search text, and hands a chosen draft back to the caller as a result.
 * Resume, pull to refresh, search and a successful delete each reset page to 0 and call
 * getAllDraft; scrolling to the end calls onLoad, which always moves to the next page. Tapping an
 * item asks for confirmation, then puts the DraftBean into the launching intent as draft and
 * finishes with RESULT_OK. The delete button passes the draft's ids to delDraft, which reloads the
 * list when the server accepts.
 */
package com.solnevo.dxm.activity.business;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.DraftAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.DraftBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.TextDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 挂单列表
 */

public class DraftListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.rv_retail)
    RecyclerView rvDraft;
    @BindView(R.id.sl_draft)
    SwipeRefreshLayout slDraft;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Draft type sent as draftType with every list request.
     */
    private int activityType;
    private List<DraftBean> drafts;
    private DraftAdapter adapter;
    private RecyclerViewScrollListener rvScrollListener;
    private String selData;
    private int page;
    /**
     * The intent this activity was started with, reused as the result intent, so the caller gets
     * back its own extras plus draft.
     */
    private Intent intent;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initView() {
        tbHead.setTitle("挂单列表");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        this.setSupportActionBar(tbHead);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new DraftAdapter(this);
        adapter.setOnClickItemListener(new DraftAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                // Only the confirm callback returns a result; the draft is read from drafts at
                // confirm time and must be Serializable for the cast to succeed.
                TextDialog dialog = new TextDialog(DraftListActivity.this, "提示", "提单后将覆盖原有数据!", "确定", "取消");
                dialog.setOnConfirmOnclickListener(new TextDialog.onConfirmOnclickListener() {
                    @Override
                    public void onClick() {
                        //返回草稿内容
                        intent.putExtra("draft", (Serializable) drafts.get(position));
                        setResult(RESULT_OK, intent);
                        DraftListActivity.this.finish();
                    }
                });
                dialog.show();
            }
        });
        // Sends both the draft id and its bill id. The list is refreshed only after the server's
        // reply carries returnCode 10001.
        adapter.setOnDelItemListener(new DraftAdapter.onDelItemListener() {
            @Override
            public void onClick(int position) {
                //删除草稿
                delDraft(drafts.get(position).getDraftId(), drafts.get(position).getDraftBillId());
            }
        });

        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvDraft.addOnScrollListener(rvScrollListener);
        rvDraft.setLayoutManager(new LinearLayoutManager(this));
        rvDraft.addItemDecoration(new DividerRecycler(this, 1));
        rvDraft.setAdapter(adapter);

        //设置下拉刷新颜色
        slDraft.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        //设置下拉刷新监听器
        slDraft.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                getAllDraft();
            }
        });
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // Defaults to 1 when the launching intent has no activityType extra.
        activityType = intent.getIntExtra("activityType", 1);

        drafts = new ArrayList<>();
        selData = "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_draft_list;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads from page 0 on each resume, so the list is rebuilt from the server's current
        // state.
        page = 0;
        getAllDraft();
    }

    private void getAllDraft(){
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        map.put("draftType", activityType + "");
        map.put("data", selData);
        map.put("page", page + "");
        // Page at send time, compared in the callbacks with the live page to detect a reset or a
        // newer request.
        final int reqPage = page;
        NetWorks.postGetAllDraft(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slDraft.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slDraft.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Undoes the increment of a failed later page so the next scroll retries it,
                // unless page has since moved. Example: onLoad raises page to 3, the request fails
                // while page is still 3, so page returns to 2.
                if (reqPage > 0 && reqPage == page){
                    page--;
                }
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slDraft.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Ignores a reply for a page beyond the current one, such as page 2 arriving after
                // a refresh set page back to 0.
                if (reqPage > page){
                    return;
                }
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                Integer returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // Only a reply to a page-0 request clears the list.
                if (reqPage == 0){
                    drafts.clear();
                }
                // Any other returnCode shows the data field as a toast. On a later page the rows
                // already loaded are kept, while a page-0 reply leaves the list cleared.
                if (returnCode == 10001){
                    List<DraftBean> sums = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<DraftBean>>() {}.getType());
                    drafts.addAll(sums);
                }else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
                // Passes the whole list each time, including after a page-0 clear, so an empty
                // page-0 reply empties the view.
                adapter.setDatas(drafts);
            }
        });
    }

    private void delDraft(int draftId, int draftBillId){
        Map<String, String> map = new HashMap<>();
        map.put("draftId", draftId + "");
        map.put("draftBillId", draftBillId + "");
        NetWorks.postDelDraft(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // The delete callbacks also stop the refresh and load-more indicators.
                slDraft.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                slDraft.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slDraft.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                Integer returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // The list reloads from page 0 only on 10001; any other reply is just logged.
                if (returnCode == 10001){
                    //重新请求草稿列表
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    page = 0;
                    getAllDraft();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            //homeAsUp默认的id为android.R.id.home
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.iv_sel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sel:
                //搜索草稿单
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllDraft();
                break;
        }
    }

    @Override
    public void onLoad() {
        // Advances the page on every load request; page is rolled back only if the request errors.
        page++;
        getAllDraft();
    }
}
