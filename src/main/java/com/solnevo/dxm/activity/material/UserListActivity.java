/*
 * Shows a searchable, paged list of an enterprise's users in one of two modes, set by the
 * activityType extra. In mode 0, tapping a user opens UserAddActivity to edit that user. In mode
 * 1, tapping a user returns its name and id to the caller. Every load goes through getAllUser.
 * onResume, pull-to-refresh and search request page 0, and the scroll-triggered onLoad requests
 * later pages. The shared page and isLoad fields tie these paths together, and the response
 * handler discards or rolls back requests that a refresh has overtaken.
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
import com.solnevo.dxm.adapter.UserAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.UserBean;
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

public class UserListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

  @BindView(R.id.tb_head)
  Toolbar tbHead;
  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.rv_user)
  RecyclerView rvUser;
  @BindView(R.id.sl_user)
  SwipeRefreshLayout slUser;
  @BindView(R.id.ll_add)
  LinearLayout llAdd;

  private UserAdapter adapter;
  private List<UserBean> users;
  private RecyclerViewScrollListener rvScrollListener;
  /**
   * Zero-based page sent to the server; reset to 0 for a fresh list and advanced by onLoad.
   */
  private int page;
  /**
   * Search text sent as the data parameter; empty until the search icon is tapped.
   */
  private String selData;
  private boolean isLoad = true;//是否能加载数据
  private int activityType;//activity启动方式

  @Override
  protected void initView() {
    tbHead = findViewById(R.id.tb_head);
    // initData sets activityType. If initData has not run yet, the field is still 0 and the
    // shop-user title is shown.
    if (activityType == 0) {
      tbHead.setTitle("店铺用户管理");
    } else if (activityType == 1) {
      tbHead.setTitle("选择用户");
    }
    // Only users whose enterprise authority is 1 see the add button.
    if (user.getEnterpriseAuthority() == 1) {
      llAdd.setVisibility(View.VISIBLE);
    } else {
      llAdd.setVisibility(View.GONE);
    }
    tbHead.setTitleTextColor(getResources().getColor(R.color.white));
    setSupportActionBar(tbHead);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    adapter = new UserAdapter(this);
    adapter.setOnClickItemListener(new UserAdapter.onClickItemListener() {
      @Override
      public void onClick(int pos) {
        Intent intent = new Intent();
        // Mode 0 opens the tapped user for editing with activityType 2. Mode 1 returns the user's
        // name and id as the result. Any other mode ignores the tap.
        if (activityType == 0) {
          Intent intent1 = new Intent(UserListActivity.this, UserAddActivity.class);
          intent1.putExtra("activityType", 2);
          intent1.putExtra("user", (Serializable) users.get(pos));
          startActivity(intent1);

        } else if (activityType == 1) {
          intent.putExtra("userName", users.get(pos).getUserName());
          intent.putExtra("userId", users.get(pos).getUserId());
          setResult(RESULT_OK, intent);
          finish();
        }
      }
    });
    rvScrollListener = new RecyclerViewScrollListener();
    rvScrollListener.setOnLoadListener(this);
    rvUser.addOnScrollListener(rvScrollListener);
    rvUser.setLayoutManager(new LinearLayoutManager(this));
    rvUser.addItemDecoration(new DividerRecycler(this, 1));
    rvUser.setAdapter(adapter);

    slUser.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
    slUser.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        page = 0;
        getAllUser();
      }
    });
  }

  @Override
  protected void initData() {
    users = new ArrayList<>();
    selData = "";
    activityType = getIntent().getIntExtra("activityType", 0);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_user;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading from page 0 on every resume also refreshes the list after returning from
    // UserAddActivity.
    page = 0;
    getAllUser();
  }

  private void getAllUser() {
    // Captures the requested page, because page can change through a refresh or more scrolling
    // before the response arrives.
    final int reqPage = page;
    Map<String, String> map = new HashMap<>();
    map.put("enterpriseId", "" + user.getEnterpriseId());
    map.put("data", selData);
    map.put("page", page + "");
    if (application.isSeeStop()) {
      map.put("isValid", "1");
    }
    NetWorks.postGetAllUser(map, new Observer<String>() {
      @Override
      public void onCompleted() {
        slUser.setRefreshing(false);
        rvScrollListener.setLoadingMore(false);
      }

      @Override
      public void onError(Throwable e) {
        slUser.setRefreshing(false);
        rvScrollListener.setLoadingMore(false);
        // Rolls back only a failed later page that is still current. If page 2 fails while page is
        // 2, page becomes 1, so the next onLoad asks for page 2 again. After a refresh has set
        // page to 0, nothing changes.
        if (reqPage > 0 && reqPage == page) {
          page--;
        }
      }

      @Override
      public void onNext(String s) {
        LogUtils.i("return=" + s);
        slUser.setRefreshing(false);
        rvScrollListener.setLoadingMore(false);
        // A reply for a page beyond the current one is stale. For example, while page 3 loads, a
        // pull-to-refresh sets page to 0, and the late page-3 reply is then discarded.
        if (reqPage > page) {
          return;
        }
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
        // toString of a numeric JSON value gives its bare digits, so returnCode is expected as a
        // number; 10001 means data holds the user array.
        int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
        if (reqPage == 0) {
          users.clear();
          isLoad = true;
        }
        if (returnCode == 10001) {
          List<UserBean> beans = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<UserBean>>() {
          }.getType());
          users.addAll(beans);
          LogUtils.i("size=" + users.size());
        } else {
          // On a later page, a non-success reply counts as the end of the list and stops onLoad.
          // On page 0, the data field is shown as a toast and the list stays cleared.
          if (reqPage != 0) {
            isLoad = false;
          } else {
            ToastUtils.shortToast(jsonObject.get("data").getAsString());
          }
        }
        // The second argument is true once further loading has stopped.
        adapter.setDatas(users, !isLoad);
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
        selData = etContent.getText().toString().trim();
        page = 0;
        getAllUser();
        break;
      case R.id.ll_add:
        Intent intent = new Intent(this, UserAddActivity.class);
        intent.putExtra("activityType", 1);
        startActivity(intent);
        break;
    }
  }

  @Override
  public void onLoad() {
    // page is advanced before the request, so getAllUser captures the new value as reqPage.
    if (isLoad) {
      page++;
      getAllUser();
    }
  }
}
