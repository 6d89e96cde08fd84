/*
 * Shows a read-only text screen whose toolbar title and body text come from the starting intent's
 * "title" and "text" extras. Tapping the toolbar's up arrow closes it.
 */
package com.solnevo.dxm.activity.main;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;

/*
 *协议
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.tv_text)
    TextView tvText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // A missing extra gives null, which leaves the title or body blank rather than failing.
        tbHead.setTitle(getIntent().getStringExtra("title"));
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        setSupportActionBar(tbHead);
        // getSupportActionBar is non-null only because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvText.setText(getIntent().getStringExtra("text"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home. It finishes the screen, and every item is
        // still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
