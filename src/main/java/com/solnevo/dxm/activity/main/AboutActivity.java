package com.solnevo.dxm.activity.main;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.utils.CommonUtils;

public class AboutActivity extends BaseActivity {

	@BindView(R.id.tb_head)
	Toolbar tbHead;
	@BindView(R.id.tv_version)
	TextView tvVersion;
	@BindView(R.id.tv_copyright)
	TextView tvCopyright;
	@BindView(R.id.tv_call)
	TextView tvCall;
	@BindView(R.id.tv_im1)
	TextView tvIm1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initView() {
		/**
		 * 设置头
		 */
		tbHead.setTitle("关于云帆");
		tbHead.setTitleTextColor(getResources().getColor(R.color.white));
		setSupportActionBar(tbHead);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// These values come from the user object held by BaseActivity.
		tvCopyright.setText("Copyright by " + user.getCopyright());
		tvCall.setText("客服电话:" + user.getCall());
		tvIm1.setText("客服QQ:" + user.getIm1());
		tvVersion.setText("当前版本号:" +
				CommonUtils.getVersionName(this));
	}

	@Override
	protected void initData() {

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			default:
				break;
			// The toolbar's up arrow closes this screen; every item still goes on to the
			// superclass.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
}
