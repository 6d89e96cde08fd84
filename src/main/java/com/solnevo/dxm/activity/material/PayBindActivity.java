/*
 * Shows two fixed URL strings, the second with the payTypeId extra appended, and copies either one
 * to the system clipboard on tap. initView writes the text views from the current field values,
 * and the copy handlers rebuild the same strings. The copied text therefore matches what is
 * displayed as long as payTypeId is not changed in between.
 */
package com.solnevo.dxm.activity.material;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.utils.ToastUtils;

public class PayBindActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;

    String bindurl = "https://openhome.alipay.com/isv/settling/inviteSign.htm?appId=YOUR_APP_ID&sign=YOUR_SIGN";
    String getcode = "https://openauth.alipay.com/oauth2/appToAppAuth.htm?app_id=YOUR_APP_ID&redirect_uri=http://pay.vendor.example:8080/setPayToken.do?bindType=1&payTypeId=";

    /**
     * Defaults to 0, and getIntExtra also falls back to 0 when the extra is missing. It is
     * appended as decimal text; for example, an id of 3 appends "3" to getcode.
     */
    int payTypeId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_bind;
    }

    @Override
    protected void initView() {

        tbHead.setTitle("授权扫码收款");
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv1.setText(bindurl);
        // The second string is getcode followed by payTypeId, using the value the field holds when
        // initView runs.
        tv2.setText(getcode+payTypeId);
    }

    @Override
    protected void initData() {
        payTypeId = getIntent().getIntExtra("payTypeId", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tv_copy1, R.id.tv_copy2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy1:
                // ClipboardManager.setText replaces the current clipboard content with this plain
                // text.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(bindurl);
                ToastUtils.shortToast("链接复制成功");
                break;

            case R.id.tv_copy2:
                ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm2.setText(getcode+payTypeId);
                ToastUtils.shortToast("链接复制成功");
                break;

        }
    }
}
