/*
 * Shows a list of logos fetched from the server and hands the one the user taps back to the
 * calling screen. initView sets up the toolbar, the adapter and the list. Each onResume, and each
 * tap on one of the two type tabs, calls getLogo, and a successful response replaces the adapter's
 * data. Tapping an item finishes the activity with RESULT_OK and an Intent that carries the bitmap
 * under "logo" and its address under "url".
 */
package com.solnevo.dxm.activity.print;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.LogoAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.LogoBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class LogoListActivity extends BaseActivity {
  @BindView(R.id.tb_head)
  Toolbar tbHead;
  @BindView(R.id.rv_logo)
  RecyclerView rvLogo;

  private LogoAdapter adapter;
  private RecyclerViewScrollListener rvScrollListener;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_logo;
  }

  @Override
  protected void initView() {
    tbHead.setTitle("选择Logo");
    tbHead.setTitleTextColor(getResources().getColor(R.color.white));
    setSupportActionBar(tbHead);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    adapter = new LogoAdapter(this);
    adapter.setOnClickItemListener(new LogoAdapter.onClickItemListener() {
      @Override
      public void onClick(int position, Bitmap logo, String url) {
        // The result Intent reaches the caller through setResult, and finish closes this screen
        // right after.
        Intent intent = new Intent();
        intent.putExtra("logo", logo);
        intent.putExtra("url", url);
        setResult(RESULT_OK, intent);
        finish();
      }
    });

    rvScrollListener = new RecyclerViewScrollListener();
    rvLogo.addOnScrollListener(rvScrollListener);

    rvLogo.setLayoutManager(new LinearLayoutManager(this));
    rvLogo.setAdapter(adapter);
  }

  @Override
  protected void initData() {
    getIntent();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Loads type 2 each time the screen comes to the foreground, so a list picked with tv_type1 is
    // replaced by type 2 after a resume.
    getLogo(2);
  }

  private void getLogo(int type) {
    // The type goes into the request map as a string, so type 1 becomes "1".
    Map map = new HashMap();
    map.put("type", type + "");
    NetWorks.getLogo(map, new Observer<String>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        // A failed request only logs and shows a toast; the adapter keeps whatever it showed
        // before.
        LogUtils.i("error=" + throwable);
        ToastUtils.shortToast("加载Logo失败");
      }

      @Override
      public void onNext(String s) {
        LogUtils.i("return=" + s);
        Gson gson = new Gson();
        JsonObject objectRes = gson.fromJson(s, JsonObject.class);
        // returnCode is read from the element's JSON text. 10001 takes the success branch, and any
        // other value shows the data field as a message.
        int returnCode = Integer.valueOf(objectRes.get("returnCode").toString());
        if (returnCode == 10001) {
          // data is turned back into a string and parsed with a TypeToken, so Gson builds a
          // List<LogoBean> and not generic maps.
          List<LogoBean> list = gson.fromJson(objectRes.get("data").toString(),
              new TypeToken<List<LogoBean>>() {
              }.getType());
          adapter.setDatas(list);
        } else {
          ToastUtils.shortToast(objectRes.get("data").getAsString());
        }
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The up arrow finishes without setting a result, so the caller gets the default canceled
    // result.
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        break;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick({R.id.tv_type1, R.id.tv_type2})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_type1:
        getLogo(1);
        break;
      case R.id.tv_type2:
        getLogo(2);
        break;
    }
  }
}
