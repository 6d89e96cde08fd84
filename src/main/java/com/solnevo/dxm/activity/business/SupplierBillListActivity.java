/*
 * Shows the supplier bill summaries as a paged list with keyword search, pull-to-refresh and
 * load-more on scroll, and opens bill screens from a row or from the two purchase buttons. Every
 * path that loads data first sets the shared page field (0 for resume, refresh and search, one
 * more for load-more) and then calls getBillByPartyType. That method records the page it sent, so
 * a late response can be dropped or treated as a first page. The response then replaces or extends
 * billSums and hands it to the adapter together with the end-of-data flag.
 */
package com.solnevo.dxm.activity.business;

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
import com.solnevo.dxm.adapter.DividerRecycler;
import com.solnevo.dxm.adapter.SupplierBillAdapter;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.BillSumBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.RecyclerViewScrollListener;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class SupplierBillListActivity extends BaseActivity implements RecyclerViewScrollListener.OnLoadListener {

	@BindView(R.id.tb_head)
	Toolbar tbHead;
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.rv_bill)
	RecyclerView rvBill;
	@BindView(R.id.sl_bill)
	SwipeRefreshLayout slBill;

	/**
	 * Item clicks look rows up by position in this list, so its order must match what was last
	 * passed to adapter.setDatas.
	 */
	private List<BillSumBean> billSums;         // 账单统计
	private SupplierBillAdapter adapter;
	private RecyclerViewScrollListener rvScrollListener;
	/**
	 * Sent as the "data" parameter; empty until a search, and only the search button changes it,
	 * so refresh and load-more keep the last search term.
	 */
	private String selData;    //查询条件
	/**
	 * Cleared when a later page comes back without the success code; set again by any first-page
	 * response; onLoad requests nothing while it is false.
	 */
	private boolean isLoad = true;    //是否可继续加载
	/**
	 * Zero-based page index sent with each request.
	 */
	private int page;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_supplier_bill;
	}

	@Override
	protected void initView() {
		/**
		 * 设置头
		 */
		tbHead.setTitle("供应商对账");
		tbHead.setTitleTextColor(getResources().getColor(R.color.white));
		setSupportActionBar(tbHead);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		adapter = new SupplierBillAdapter(this);
		adapter.setOnClickItemListener(new SupplierBillAdapter.onClickItemListener() {
			@Override
			public void onClick(int position) {
				//供应商账单详情
				Intent intent = new Intent();
				intent.setClass(SupplierBillListActivity.this,BillListActivity.class);
				intent.putExtra("partyType",billSums.get(position).getPartyType());
				intent.putExtra("partyId",billSums.get(position).getPartyId());
				startActivity(intent);
			}
		});

		// The listener calls back onLoad on this activity, and each response or error turns its
		// loading-more state off again.
		rvScrollListener = new RecyclerViewScrollListener();
		rvScrollListener.setOnLoadListener(this);
		rvBill.addOnScrollListener(rvScrollListener);
		rvBill.setLayoutManager(new LinearLayoutManager(this));
		rvBill.addItemDecoration(new DividerRecycler(this, 1));
		rvBill.setAdapter(adapter);

		slBill.setColorSchemeResources(R.color.sl1, R.color.sl2, R.color.sl3, R.color.sl4);
		slBill.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Page 0 makes the response replace the list rather than append to it.
				page = 0;
				getBillByPartyType();
			}
		});
	}

	@Override
	protected void initData() {
		getIntent();

		billSums = new ArrayList<>();
		selData = "";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first page is reloaded each time the activity comes back to the foreground.
		page = 0;
		getBillByPartyType();
	}

	/**
	 * 网络请求
	 */
	private void getBillByPartyType() {
		Map<String,String> map = new HashMap<>();
		map.put("enterpriseId",user.getEnterpriseId() + "");
		map.put("partyType","1"); // 查询供应商传1
		map.put("data",selData);
		map.put("page",page + "");

		// The page field can change while the request is in flight, so the sent value is kept.
		// Example: page 2 is loading, the user pulls to refresh and page becomes 0; the page-2
		// reply then has reqPage 2 > 0 and is dropped.
		final int reqPage = page;

		NetWorks.postGetBillByPartyType(map, new Observer<String>() {
			@Override
			public void onCompleted() {
				slBill.setRefreshing(false);
				rvScrollListener.setLoadingMore(false);
			}

			@Override
			public void onError(Throwable e) {
				slBill.setRefreshing(false);
				rvScrollListener.setLoadingMore(false);
				// A failed load-more steps page back so the next onLoad asks for the same page
				// again, e.g. page 3 fails, page becomes 2, and the next scroll requests 3. This
				// is skipped if a refresh moved page in the meantime.
				if (reqPage > 0 && reqPage == page) {
					page--;
				}
			}

			@Override
			public void onNext(String s) {
				LogUtils.i("return=" + s);
				slBill.setRefreshing(false);
				rvScrollListener.setLoadingMore(false);
				if (reqPage > page) {
					return;
				}

				Gson gson = new Gson();
				JsonObject object = gson.fromJson(s,JsonObject.class);
				// Expects returnCode to be a JSON number; a quoted string element would keep its
				// quotes in toString() and Integer.valueOf would throw.
				int responseCode = Integer.valueOf(object.get("returnCode").toString());

				// The page sent with the request is used. A first-page response clears the old
				// rows and turns paging back on.
				if (reqPage == 0) {
					billSums.clear();
					isLoad = true;
				}

				// 10001 is the success code; only then is "data" parsed as a list of BillSumBean
				// and appended.
				if (responseCode == 10001) {
					List<BillSumBean> billSumList = gson.fromJson(object.get("data").toString(),
							new TypeToken<List<BillSumBean>>(){}.getType());
					billSums.addAll(billSumList);
				} else if (reqPage != 0) {  // ①非第一次加载且返回码非成功——无新数据，加载结束
					isLoad = false;
				} else {
					// On a failed first page, "data" holds a message string, and the list stays
					// empty because it was cleared above.
					ToastUtils.shortToast(object.get("data").getAsString());
				}

				// The second argument is true once no more pages are expected.
				adapter.setDatas(billSums,!isLoad);
 			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			default:
				break;
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@OnClick({R.id.iv_sel, R.id.ll_fk, R.id.ll_tk})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_sel:
				// The trimmed text becomes the filter, and page 0 makes the results replace the
				// current list.
				selData = etContent.getText().toString().trim();

				page = 0;
				getBillByPartyType();
				break;
			case R.id.ll_fk:  //进货
				// Both purchase buttons require purchaseAuthority 1 and open BillDetailActivity
				// with activityType 1; ll_fk passes billType 5 and ll_tk passes billType 6.
				if(user.getPurchaseAuthority()==1) {
					Intent pIntent = new Intent();
					pIntent.setClass(SupplierBillListActivity.this, BillDetailActivity.class);
					pIntent.putExtra("activityType", 1);
					pIntent.putExtra("billType", 5);
					startActivity(pIntent);
				}else {
					ToastUtils.shortToast("权限不足");
				}
				break;
			case R.id.ll_tk:  //退货
				if(user.getPurchaseAuthority()==1) {
					Intent tIntent = new Intent();
					tIntent.setClass(SupplierBillListActivity.this, BillDetailActivity.class);
					tIntent.putExtra("activityType", 1);
					tIntent.putExtra("billType", 6);
					startActivity(tIntent);
				}else {
					ToastUtils.shortToast("权限不足");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onLoad() {
		// Once isLoad is false, scrolling sends nothing until a page-0 response sets it again.
		if (isLoad) {
			page ++;
			getBillByPartyType();
		}
	}
}
