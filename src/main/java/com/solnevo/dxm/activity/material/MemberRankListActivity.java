/*
 * Shows the member ranks of the user's enterprise in a RecyclerView and opens
 * MemberRankAddActivity to edit or add one. The list is fetched in onResume, so it reloads each
 * time the screen returns to the foreground, including after the form finishes. The memberranks
 * list is created in initData and is the same list handed to the adapter, and a tapped row passes
 * the bean at its position in that list. A tap on ll_add opens the form with activityType 1, and a
 * row tap opens it with activityType 0.
 */
package com.solnevo.dxm.activity.material;

import android.content.Intent;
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
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.MemberRankAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.MemberRankBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class MemberRankListActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.rv_memberrank)
    RecyclerView rvMemberRank;

    private MemberRankAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled on each successful fetch,
     * so adapter positions index into it.
     */
    private List<MemberRankBean> memberranks;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_memberrank;
    }

    @Override
    protected void initView() {
        tbHead.setTitle("会员等级管理");
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        adapter = new MemberRankAdapter(this);
        // Edit mode: the bean at the tapped position is passed as a Serializable extra, which the
        // form reads back under "memberrank". The cast requires MemberRankBean to be Serializable.
        adapter.setOnClickItemListener(new MemberRankAdapter.onClickItemListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();

                Intent intentMemberRankAdd = new Intent(MemberRankListActivity.this,
                        MemberRankAddActivity.class);
                intentMemberRankAdd.putExtra("activityType", 0);
                intentMemberRankAdd.putExtra("memberrank", (Serializable) memberranks.get(position));
                startActivity(intentMemberRankAdd);
            }
        });
        rvMemberRank.setLayoutManager(new LinearLayoutManager(this));
        rvMemberRank.addItemDecoration(new DividerRecycler(this, 1));
        rvMemberRank.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        memberranks = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getAllMemberRank();
    }


    /**
     * Posts the enterprise id and adds isValid=1 only when the application's isSeeStop flag is
     * true; otherwise that filter is left out. onCompleted does nothing because no dialog is shown
     * for this request.
     */
    private void getAllMemberRank() {
        Map<String, String> map = new HashMap<>();
        map.put("enterpriseId", user.getEnterpriseId() + "");
        LogUtils.i("application.isSeeStop()=" + application.isSeeStop());
        if (application.isSeeStop()) {
            map.put("isValid", "1");
        }
        NetWorks.postGetAllMemberRank(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.i("getAllMemberRank onError: " + throwable);
                ToastUtils.shortToast("获取会员等级失败");
            }

            @Override
            public void onNext(String returnData) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(returnData, JsonObject.class);
                //"returnCode":10001(正确),"data":会员等级列表
                int resultCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // On 10001 the data array is turned into a list of MemberRankBean through a
                // TypeToken, which replaces the old contents before the adapter gets the list. On
                // any other code, or on onError, the previous list stays and a toast is shown.
                if (resultCode == 10001) {
                    memberranks.clear();
                    List<MemberRankBean> memberRankBeans = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<MemberRankBean>>() {
                    }.getType());
                    memberranks.addAll(memberRankBeans);
                    adapter.setDatas(memberranks);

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

    @OnClick({R.id.ll_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                // Add mode: no bean is passed, so the form starts empty and rankId stays 0.
                Intent intent = new Intent(this, MemberRankAddActivity.class);
                intent.putExtra("activityType", 1);
                startActivity(intent);
                break;
        }
    }
}
