/*
 * Lists teaching videos page by page and opens a tapped video's URL in whatever app handles it.
 * getVideo requests the current page with videoType 0. onResume and pull-to-refresh reset page to
 * 0 first, and onLoad from the scroll listener moves to the next page. The response handler
 * replaces the list for page 0, appends for later pages, and then gives the whole list to the
 * adapter.
 */
package com.solnevo.dxm.activity.material;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.VideoAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.VideoBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class VideoListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

  @BindView(R.id.tb_head)
  Toolbar tbHead;
  @BindView(R.id.rv_video)
  RecyclerView rvVideo;
  @BindView(R.id.sl_video)
  SwipeRefreshLayout slVideo;

  private VideoAdapter adapter;
  private List<VideoBean> videos;
  private RecyclerViewScrollListener rvScrollListener;
  /**
   * Zero-based page index; there is no end-of-list flag, so each onLoad asks for the next page.
   */
  private int page;

  @Override
  protected void initView() {
    tbHead.setTitle("视频教学");
    tbHead.setTitleTextColor(getResources().getColor(R.color.white));
    setSupportActionBar(tbHead);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    adapter = new VideoAdapter(this);
    adapter.setOnClickItemListener(new VideoAdapter.onClickItemListener() {
      @Override
      public void onClick(int pos) {
        startUrl(videos.get(pos).getUrl());
      }
    });
    rvScrollListener = new RecyclerViewScrollListener();
    rvScrollListener.setOnLoadListener(this);
    rvVideo.addOnScrollListener(rvScrollListener);
    rvVideo.setLayoutManager(new LinearLayoutManager(this));
    rvVideo.addItemDecoration(new DividerRecycler(this, 1));
    rvVideo.setAdapter(adapter);

    slVideo.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
    slVideo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        page = 0;
        getVideo();
      }
    });
  }

  @Override
  protected void initData() {
    getIntent();
    videos = new ArrayList<>();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_video_list;
  }

  @Override
  protected void onResume() {
    super.onResume();
    page = 0;
    getVideo();
  }

  private void getVideo() {
    Map<String, String> map = new HashMap<>();
    map.put("videoType", "0");
    map.put("page", page + "");
    NetWorks.getVideo(map, new Observer<String>() {
      @Override
      public void onCompleted() {
        slVideo.setRefreshing(false);
        rvScrollListener.setLoadingMore(false);
      }

      @Override
      public void onError(Throwable e) {
        // Only the spinners are stopped here; page keeps the value that was requested.
        slVideo.setRefreshing(false);
        rvScrollListener.setLoadingMore(false);
      }

      @Override
      public void onNext(String s) {
        LogUtils.i("return=" + s);
        slVideo.setRefreshing(false);
        rvScrollListener.setLoadingMore(false);
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
        int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
        if (returnCode == 10001) {
          // This reads page when the reply arrives, not the page that was requested, so the list
          // is cleared only if page is 0 at that moment.
          if (page == 0) {
            videos.clear();
          }
          List<VideoBean> beans = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<VideoBean>>() {
          }.getType());
          videos.addAll(beans);
          adapter.setDatas(videos);
        } else {
          ToastUtils.shortToast(jsonObject.get("data").getAsString());
        }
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

  @Override
  public void onLoad() {
    // Called by the scroll listener; page is advanced before getVideo reads it.
    page++;
    getVideo();
  }

  public void startUrl(String url) {
    Intent intent = new Intent();
    // ACTION_VIEW with the parsed URI lets the system pick a handling app; startActivity throws
    // ActivityNotFoundException if none exists.
    intent.setAction("android.intent.action.VIEW");
    Uri content_url = Uri.parse(url);
    intent.setData(content_url);
    startActivity(intent);
  }
}
