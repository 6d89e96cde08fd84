/*
 * Shows an enterprise's members in a paged, pull-to-refresh list with a search box. Depending on
 * the activityType extra, a tap either opens the member for editing or returns that member to the
 * caller. getAllMember posts the enterprise id, the search text and a page number; its callback
 * appends to or replaces the shared members list and hands it to MemberAdapter. page, isLoad and
 * selData are shared by onResume, refresh, search and scroll loading, and each of these sets page
 * before calling getAllMember. Adding and editing need member authority 1; otherwise a toast is
 * shown.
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
import com.solnevo.dxm.adapter.MemberAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.MemberBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class MemberListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener{

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.sl_member)
    SwipeRefreshLayout slMember;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;


    private int activityType;// 0:查询  1:返回数据
    /**
     * Search text sent as "data"; empty until the search icon is tapped, then reused by refresh
     * and later pages.
     */
    private String selData;
    /**
     * Zero-based page of the latest request. It is reset to 0 to reload, raised by onLoad, and
     * lowered by one when a later page fails.
     */
    private int page;
    private MemberAdapter adapter;
    private List<MemberBean> members;
    private RecyclerViewScrollListener rvScrollListener;
    /**
     * Whether more pages may be fetched. It is cleared when a later page answers with a code other
     * than 10001 and set again when a page-0 answer arrives.
     */
    private boolean isLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void initView() {
        if(activityType == 0){
            tbHead.setTitle("会员管理");
        }else if(activityType == 1){
            tbHead.setTitle("选择会员");
        }
        // The add button is shown only with authority 1, and the ll_add click checks the authority
        // again.
        if(user.getMemberAuthority() == 1){
            llAdd.setVisibility(View.VISIBLE);
        }else{
            llAdd.setVisibility(View.GONE);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new MemberAdapter(this,user.getMemberAuthority());
        adapter.setOnClickItemListener(new MemberAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // In pick mode the tapped member goes back as the "member" extra with RESULT_OK
                // and the screen closes.
                if(activityType == 1){
                    intent.putExtra("member",members.get(position));
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    if(user.getMemberAuthority() == 1){
                        Intent intent1 = new Intent(MemberListActivity.this,MemberAddActivity.class);
                        intent1.putExtra("activityType",0);// 0：编辑   1：新增
                        intent1.putExtra("member",members.get(position));
                        startActivity(intent1);
                    }else{
                        ToastUtils.shortToast("权限不足");
                    }
                }
            }
        });
        // The change control opens the editor in either mode, behind the same authority check.
        adapter.setOnClickChangeListener(new MemberAdapter.onClickChangeListener() {
            @Override
            public void onClick(int position) {
                if(user.getMemberAuthority() == 1){
                    Intent intent = new Intent();
                    intent = new Intent(MemberListActivity.this,MemberAddActivity.class);
                    intent.putExtra("activityType",0);// 0：编辑   1：新增
                    intent.putExtra("member",members.get(position));
                    startActivity(intent);
                }else{
                    ToastUtils.shortToast("权限不足");
                }
            }
        });
        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvMember.addOnScrollListener(rvScrollListener);
        rvMember.setLayoutManager(new LinearLayoutManager(this));
        rvMember.addItemDecoration(new DividerRecycler(this,1));
        rvMember.setAdapter(adapter);
        slMember.setColorSchemeResources(
                R.color.sl1,
                R.color.sl2,
                R.color.sl3,
                R.color.sl4
        );
        slMember.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0 and keeps the current search text.
                page = 0;
                getAllMember();
            }
        });

    }

    @Override
    protected void initData() {
        getIntent();
        members = new ArrayList<>();
        activityType = getIntent().getIntExtra("activityType",0);// 0:查询  1:返回数据
        selData = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading page 0 on every resume performs the first load. It also refreshes the list after
        // returning from MemberAddActivity.
        page = 0;
        getAllMember();
    }

    private void getAllMember() {
        Map map = new HashMap<>();
        map.put("enterpriseId",user.getEnterpriseId() + "");
        map.put("data",selData);
        map.put("page",page + "");
        // Captures the page this request is for, since page can change before the response
        // arrives.
        final int reqPage = page;
        LogUtils.i("application.isSeeStop()="+application.isSeeStop());
        // isValid=1 is added only in query mode and only while the application's isSeeStop flag is
        // set; pick mode never sends it.
        if(activityType == 0 && application.isSeeStop()){
            map.put("isValid","1");
        }
        NetWorks.postGetAllMember(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                // Each callback stops the refresh spinner and clears the scroll listener's loading
                // flag so that the next load can start.
                slMember.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                // A failed later page is undone only if page has not moved since the request. For
                // example, if page 3 fails while page is still 3, page drops to 2 and the next
                // onLoad asks for 3 again.
                if (reqPage > 0 && reqPage == page){
                    page--;
                }
                slMember.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                slMember.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // Drops a response for a page beyond the current one, such as page 2 arriving
                // after a refresh reset page to 0, so stale rows never join the new list.
                if(reqPage > page){
                    return;
                }
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(s,JsonObject.class);
                // returnCode is parsed from its JSON text, so it must be a bare number; a quoted
                // value would make valueOf throw.
                int code = Integer.valueOf(object.get("returnCode").toString());
                // A page-0 answer replaces the whole list and re-enables paging.
                if(reqPage == 0){
                    members.clear();
                    isLoad = true;
                }
                if(code == 10001){
                    List<MemberBean> list = gson.fromJson(object.get("data").toString(), new TypeToken<List<MemberBean>>() {}.getType());
                    members.addAll(list);
                }else {
                    // For a non-10001 code, page 0 shows data as a message, while a later page is
                    // taken as the end of the list and stops further paging.
                    if(reqPage == 0){
                        ToastUtils.shortToast(object.get("data").getAsString());
                    }else {
                        isLoad = false;
                    }
                }
                // The second argument becomes true once paging has stopped.
                adapter.setDatas(members,!isLoad);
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

    @OnClick({R.id.iv_sel, R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sel:
                // A search restarts from page 0 with the trimmed text.
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllMember();
                break;
            case R.id.ll_add:
                if(user.getMemberAuthority() == 1){
                    Intent intent = new Intent(this,MemberAddActivity.class);
                    intent.putExtra("activityType",1);// 0：编辑   1：新增
                    startActivity(intent);
                }else{
                    ToastUtils.shortToast("权限不足");
                }
                break;
        }
    }

    @Override
    public void onLoad() {
        // Runs when the scroll listener asks for more, and fetches the next page only while isLoad
        // holds.
        if(isLoad){
            page++;
            getAllMember();
        }
    }
}
