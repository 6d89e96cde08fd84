/*
 * Menu screen whose setup turns the toolbar into the action bar with an up arrow, and whose three
 * rows each open a different screen in this package. Layout, view setup and data loading are
 * handed to BaseActivity through its overridden hooks.
 */
package com.solnevo.dxm.activity.print;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.LabelBean;

import java.util.ArrayList;
import java.util.List;

public class PrintMainActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;

    private  List<LabelBean> labellist = new ArrayList<>();

    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.ll_style)
    LinearLayout llStyle;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_printmain;
    }

    @Override
    protected void initView() {
        setToolbar();
    }

    @Override
    protected void initData() {
    }

    public void setToolbar() {
        tbHead.setTitle(R.string.app_title);
        tbHead.setTitleTextColor(getResources().getColor(R.color.white));
        // The toolbar is styled before it becomes the action bar. getSupportActionBar() returns
        // non-null only after this call, so the next line depends on this order.
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes the screen, but the item still goes to super and its result is returned;
                // this method does not report true itself.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick({R.id.ll_label, R.id.ll_style, R.id.ll_device})
    public void onClick(View view) {
        // Any other id falls through and does nothing. Each case starts its screen with a plain
        // explicit intent that carries no extras.
        switch (view.getId()) {
            case R.id.ll_label:
                Intent intent = new Intent();
                intent.setClass(PrintMainActivity.this, PrintEditActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_style:
                Intent intent1 = new Intent();
                intent1.setClass(PrintMainActivity.this, MyStyleActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_device:
                Intent intent2 = new Intent();
                intent2.setClass(PrintMainActivity.this, BlueToothActivity.class);
                startActivity(intent2);
                break;
        }
    }

}
