/*
 * Runs a guide screen: three inflated pages in a ViewPager, each with a dot indicator. An Rx
 * interval moves to the next page every 1500 ms on the main thread, and after the last page it
 * opens LoginActivity and finishes. The pager index is shared by the timer and onPageSelected, so
 * a manual swipe changes where the timer continues from. The start button goes to login at once,
 * and onDestroy stops the timer.
 */
package com.solnevo.dxm.activity.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevo.dxm.R;
import com.solnevo.dxm.adapter.LoadViewPageAdapter;
import com.solnevo.dxm.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


	/**
	 * Index of the page shown, written by both the timer and onPageSelected.
	 */
	int pager;       //滑动到第几张图
	private List<View> views;
	private LoadViewPageAdapter vpAdapter;
	private ImageView[] ivPointArray;
	private ImageView iv_point;
	private ViewGroup vg;
	/**
	 * Kept so onDestroy can stop the timer.
	 */
	private Subscription ms;
	@BindView(R.id.vp_load)
	ViewPager vpLoad;
	@BindView(R.id.tv_start)
	TextView tv_start;

	private View view1;
	private View view2;
	private View view3;
	private View view4;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_load;
	}

	@Override
	protected void initView() {
		// This must run before initPoint, which sizes the dot array from views.
		initViewPager();                             //初始化导航页
		initPoint();
		// This local shadows the field; this.ms below is the field.
		final long ms = 1500;                 //滑动图片的间隔时间

		//计时器——每1500毫秒执行一次
		this.ms = Observable
				.interval(ms, TimeUnit.MILLISECONDS)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Long>() {
					@Override
					public void onCompleted() {
						//跳转到登录页
						Intent intent = new Intent();
						intent.setClass(LoadActivity.this, LoginActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Long s) {
						//这里是间隔1.5秒执行的动作
						if (pager >= views.size() - 1) {     //已经到最后一个
							onCompleted();
						} else {
							vpLoad.setCurrentItem(++pager);
						}
					}
				});
	}

	@Override
	protected void initData() {
		pager = 0;
	}

	/**
	 * 负责配置viewpager
	 */
	public void initViewPager() {
		views = new ArrayList<View>();

		view1 = LayoutInflater.from(this).inflate(R.layout.layout_load1, null);
		view2 = LayoutInflater.from(this).inflate(R.layout.layout_load2, null);
		view3 = LayoutInflater.from(this).inflate(R.layout.layout_load3, null);

		views.add(view1);
		views.add(view2);
		views.add(view3);

		// The lookup replaces the bound vpLoad with the view for the same id.
		vpLoad = (ViewPager) findViewById(R.id.vp_load);
		vpAdapter = new LoadViewPageAdapter(views);
		vpLoad.setAdapter(vpAdapter);
		vpLoad.setOnPageChangeListener(this);
	}

	/**
	 * 这里用于配置那三个小点
	 */
	public void initPoint() {
		vg = (ViewGroup) findViewById(R.id.ll_point);
		// One dot per page.
		ivPointArray = new ImageView[views.size()];

		for (int i = 0; i < views.size(); i++) {
			iv_point = new ImageView(this);

			LinearLayout.LayoutParams layouParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// Each dot after the first gets a 50 px left margin.
			if (i > 0) {
				layouParams.leftMargin = 50;
			}
			iv_point.setLayoutParams(layouParams);
			ivPointArray[i] = iv_point;

			if (i == 0) {       //默认选中第一页
				ivPointArray[i].setBackgroundResource(R.mipmap.icon_focusdot);
			} else {
				ivPointArray[i].setBackgroundResource(R.mipmap.icon_defaultdot);
			}

			vg.addView(ivPointArray[i]);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * 滑动监听，滑到哪页，哪页的小点就会变换图片
	 */
	@Override
	public void onPageSelected(int position) {
		pager = position;
		// Every dot is reset, then only the selected page's dot is highlighted.
		for (int i = 0; i < views.size(); i++) {
			ivPointArray[i].setBackgroundResource(R.mipmap.icon_defaultdot);
			if (position == i) {
				ivPointArray[position].setBackgroundResource(R.mipmap.icon_focusdot);
			}
		}
	}

	@OnClick(R.id.tv_start)
	public void onViewClicked() {
		Intent intent = new Intent();
		intent.setClass(LoadActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unsubscribing stops further ticks once the activity is destroyed.
		ms.unsubscribe();
	}
}
