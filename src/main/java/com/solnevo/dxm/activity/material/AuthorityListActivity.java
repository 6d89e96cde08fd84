/*
 * Shows a pull-to-refresh, scroll-to-load, searchable list of the current enterprise's
 * authorities, fetched page by page through NetWorks.postGetAllAuthority. The activityType extra
 * decides what tapping an item does: 0 opens AuthorityAddActivity to edit it, and 1 returns its
 * name and id to the caller and closes. Refresh, search, onResume and end-of-list scrolling all
 * lead into getAllUser, which shares page, selData, isLoad and the authoritys list with them. The
 * list is cleared only when a page-0 response arrives.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.AuthorityAdapter;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.AuthorityBean;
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

/**
 * 权限列表页面
 */

public class AuthorityListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.rv_authority)
    RecyclerView rvAuthority;
    @BindView(R.id.sl_authority)
    SwipeRefreshLayout slAuthority;
    @BindView(R.id.et_content)
    EditText etContent;
    private RecyclerViewScrollListener rvScrollListener;
    private AuthorityAdapter adapter;
    private List<AuthorityBean> authoritys;
    /**
     * Zero-based index of the most recently requested page; refresh, search and onResume reset it
     * to 0, and a failed later page rolls it back.
     */
    private int page;
    /**
     * Becomes false when a later page returns a non-success code; onLoad then stops asking for
     * pages until a page-0 response sets it true again.
     */
    private boolean isLoad = true;
    private int activityType;//0=信息修改，1=用户选择
    /**
     * Search text sent as the data parameter; only the search button changes it, so refresh and
     * paging reuse the last search.
     */
    private String selData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authority_list;
    }

    @Override
    protected void initView() {
        tbHead = findViewById(R.id.tb_head);
        // initData must already have read activityType for the title to match the mode; any value
        // other than 0 or 1 leaves the title unset.
        switch (activityType) {
            case 0:
                tbHead.setTitle("用户权限管理");
                break;
            case 1:
                tbHead.setTitle("选择用户权限");
                break;
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));

        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adapter = new AuthorityAdapter(this);
        adapter.setOnClickItemListener(new AuthorityAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                if (activityType == 0) {
                    Intent intent = new Intent();
                    intent = new Intent(AuthorityListActivity.this, AuthorityAddActivity.class);
                    intent.putExtra("activityType", 0);
                    // The bean is passed as a Serializable extra, so AuthorityBean must implement
                    // Serializable or this cast throws ClassCastException.
                    intent.putExtra("authority", (Serializable) authoritys.get(position));
                    startActivity(intent);
                } else if (activityType == 1) {
                    // In selection mode the caller receives the chosen name and id with RESULT_OK,
                    // and this screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("authorityName", authoritys.get(position).getAuthorityName());
                    intent.putExtra("authorityId", authoritys.get(position).getAuthorityId());
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        });
        adapter.setOnClickChangeListener(new AuthorityAdapter.onClickChangeListener() {
            @Override
            public void onClick(int position) {
                // The change button always opens the edit screen, even in selection mode.
                Intent intent = new Intent();
                intent = new Intent(AuthorityListActivity.this, AuthorityAddActivity.class);
                intent.putExtra("activityType", 0);
                intent.putExtra("authority", (Serializable) authoritys.get(position));
                startActivity(intent);
            }
        });

        rvScrollListener = new RecyclerViewScrollListener();
        rvScrollListener.setOnLoadListener(this);
        rvAuthority.addOnScrollListener(rvScrollListener);

        rvAuthority.setLayoutManager(new LinearLayoutManager(this));
        rvAuthority.addItemDecoration(new DividerRecycler(this, 1));
        rvAuthority.setAdapter(adapter);
        slAuthority.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
        slAuthority.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 0 makes the next response replace the list instead of
                // appending to it.
                page = 0;
                getAllUser();
            }
        });
    }

    @Override
    protected void initData() {
        authoritys = new ArrayList<>();
        // When the extra is missing this defaults to 0, the editing mode.
        activityType = getIntent().getIntExtra("activityType", 0);
        selData = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is refetched from page 0 on every resume, so it reloads when the user comes
        // back from the add or edit screen as well as on first display.
        page = 0;
        getAllUser();
    }

    /**
     * Fetches one page of authorities for the user's enterprise, filtered by selData. onNext uses
     * the page that was requested to decide between replacing and appending.
     */
    private void getAllUser() {
        // The requested page is captured because page may change before the response arrives.
        final int reqPage = page;
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", "" + user.getEnterpriseId());
        map.put("data", selData);
        map.put("page", "" + reqPage);
        NetWorks.postGetAllAuthority(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                slAuthority.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onError(Throwable e) {
                // Only the latest later page is rolled back, so the next onLoad retries it: onLoad
                // moves page to 3, the request fails, page goes back to 2, and the next scroll
                // asks for 3 again. A failure on page 0, or on a page that is no longer the
                // latest, leaves page as it is.
                if (reqPage > 0 && reqPage == page) {
                    page--;
                }
                slAuthority.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
            }

            @Override
            public void onNext(String response) {
                LogUtils.i("return=" + response);
                slAuthority.setRefreshing(false);
                rvScrollListener.setLoadingMore(false);
                // A response for a page beyond the current one is stale. For example, page 2 is in
                // flight when a refresh sets page to 0, so the page-2 result is dropped instead of
                // being appended to the new list.
                if (reqPage > page) {
                    return;
                }
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(response, JsonObject.class);
                // A returnCode of 10001 marks success; for any other code, data holds a message
                // instead of a list.
                int code = Integer.valueOf(object.get("returnCode").toString());
                // The list is cleared only here, when the page-0 response arrives, so the old
                // items stay visible while a refresh or search is pending.
                if (reqPage == 0) {
                    authoritys.clear();
                    isLoad = true;
                }
                if (code == 10001) {
                    List<AuthorityBean> authoritys1 = gson.fromJson(object.get("data").toString(), new TypeToken<List<AuthorityBean>>() {
                    }.getType());
                    authoritys.addAll(authoritys1);
                } else {
                    // On page 0 a failure is shown as a toast and the list stays empty; on a later
                    // page a non-success code is treated as the end of the data.
                    if (reqPage == 0) {
                        ToastUtils.shortToast(object.get("data").getAsString());
                    } else {
                        isLoad = false;
                    }
                }
                // The adapter receives the whole accumulated list each time, together with the
                // inverse of isLoad.
                adapter.setDatas(authoritys, !isLoad);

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
                // A new search restarts paging from page 0 with the trimmed text.
                selData = etContent.getText().toString().trim();
                page = 0;
                getAllUser();
                break;
            case R.id.ll_add:
                Intent intent = new Intent(AuthorityListActivity.this, AuthorityAddActivity.class);
                // activityType 1 opens the add screen with no authority extra; the edit path
                // instead sends 0 together with the bean.
                intent.putExtra("activityType", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onLoad() {
        // Does nothing once the end of the data has been reached, so page does not move past the
        // last page.
        if (isLoad) {
            page++;
            getAllUser();
        }
    }
}
