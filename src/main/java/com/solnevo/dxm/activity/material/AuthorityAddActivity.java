/*
 * A screen that edits, creates or deletes one named permission set: a name, a comment and eleven
 * on/off switches, each sent to the server as "1" or "0". initData reads the mode from the
 * launching Intent, and initView then uses it, so initData must run first: mode 0 edits an
 * AuthorityBean passed as an extra, and mode 1 starts blank. submit and delAuthority post a string
 * map through NetWorks, showing the shared progressDialog until a callback dismisses it. Each
 * reply is parsed as JSON, and returnCode 10001 closes the screen.
 */
package com.solnevo.dxm.activity.material;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.AuthorityBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.TextDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * Mode, the id being edited and the last help dialog are held in fields, because the later click
 * handlers read what initData and initView stored.
 */
public class AuthorityAddActivity extends BaseActivity {
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    /**
     * Delete row; it is made visible only in edit mode, so delAuthority is reachable only once
     * authorityId has been filled from the passed bean.
     */
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.sh_enterprise_authority)
    Switch shEnterpriseAuthority;
    @BindView(R.id.sh_product_authority)
    Switch shProductAuthority;
    @BindView(R.id.sh_supplier_authority)
    Switch shSupplierAuthority;
    @BindView(R.id.sh_sale_authority)
    Switch shSaleAuthority;
    @BindView(R.id.sh_purchase_authority)
    Switch shPurchaseAuthority;
    @BindView(R.id.sh_customer_authority)
    Switch shCustomerAuthority;
    @BindView(R.id.sh_member_authority)
    Switch shMemberAuthority;
    @BindView(R.id.sh_paytype_authority)
    Switch shPayTypeAuthority;
    @BindView(R.id.sh_stock_authority)
    Switch shStockAuthority;
    @BindView(R.id.sh_finance_authority)
    Switch shFinanceAuthority;
    @BindView(R.id.sh_cost_authority)
    Switch shCostAuthority;
    @BindView(R.id.et_comment)
    EditText etComment;
    /**
     * This row and its divider are shown only to super users; in edit mode the hidden switch still
     * keeps the bean's value and is still submitted.
     */
    @BindView(R.id.ll_enterprise)
    LinearLayout llEnterprise;
    @BindView(R.id.v_enterprise)
    View vEnterprise;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    /**
     * Set in initData and read again in initView for the "authority" extra.
     */
    Intent intent;
    /**
     * 0 means edit and 1 means add; other values skip both title branches in initView and both
     * requests in submit.
     */
    int activityType;
    /**
     * Stays 0 in add mode, so an add request sends authorityId "0".
     */
    int authorityId;
    /**
     * Replaced on each help-icon click; only the newest dialog is referenced.
     */
    TextDialog textDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authority_add;
    }

    @Override
    protected void initView() {
        // Edit mode requires a Serializable "authority" extra, because its id is read on the next
        // lines without a null check.
        if (activityType == 0) {
            tbHead.setTitle("修改用户权限");
            tvComplete.setText("修改用户权限");
            AuthorityBean authority = (AuthorityBean) intent.getSerializableExtra("authority");
            authorityId = authority.getAuthorityId();
            llDel.setVisibility(View.VISIBLE);
            // Fills the fields before the user sees them, so an unchanged form resubmits the
            // stored values.
            setView(authority);
        } else if (activityType == 1) {
            tbHead.setTitle("新增用户权限");
            tvComplete.setText("新增用户权限");
        }
        // A superUser value other than 0 or 1 leaves the enterprise row at its layout default
        // visibility.
        if (user.getSuperUser() == 1) {
            llEnterprise.setVisibility(View.VISIBLE);
            vEnterprise.setVisibility(View.VISIBLE);
        } else if (user.getSuperUser() == 0) {
            llEnterprise.setVisibility(View.GONE);
            vEnterprise.setVisibility(View.GONE);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        // Shows the home arrow, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//左上退出键
    }

    @Override
    protected void initData() {
        intent = getIntent();
        // The default of 0 means a launch without "activityType" opens in edit mode and expects
        // the "authority" extra.
        activityType = intent.getIntExtra("activityType", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//左上退出键
        // Finishes on the home arrow but still returns the superclass result rather than consuming
        // the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the name, builds one parameter map shared by both modes, and picks the endpoint
     * from activityType.
     */
    public void submit() {//新增保存更改
        String name = etName.getText().toString().trim();
        // An empty or whitespace-only name stops here, before any dialog is shown or request is
        // sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.shortToast("请确认权限名称");
            return;
        }
        String comment = etComment.getText().toString().trim();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("authorityId", "" + authorityId);
        parameters.put("authorityName", name);
        parameters.put("comment", comment);
        // Each switch maps to a string flag: a checked switch sends "1" and an unchecked one sends
        // "0", whether or not its row is visible.
        parameters.put("enterpriseAuthority", shEnterpriseAuthority.isChecked() == true ? "1" : "0");
        parameters.put("productAuthority", shProductAuthority.isChecked() == true ? "1" : "0");
        parameters.put("supplierAuthority", shSupplierAuthority.isChecked() == true ? "1" : "0");
        parameters.put("saleAuthority", shSaleAuthority.isChecked() == true ? "1" : "0");
        parameters.put("purchaseAuthority", shPurchaseAuthority.isChecked() == true ? "1" : "0");
        parameters.put("customerAuthority", shCustomerAuthority.isChecked() == true ? "1" : "0");
        parameters.put("memberAuthority", shMemberAuthority.isChecked() == true ? "1" : "0");
        parameters.put("payTypeAuthority", shPayTypeAuthority.isChecked() == true ? "1" : "0");
        parameters.put("stockAuthority", shStockAuthority.isChecked() == true ? "1" : "0");
        parameters.put("financeAuthority", shFinanceAuthority.isChecked() == true ? "1" : "0");
        parameters.put("costAuthority", shCostAuthority.isChecked() == true ? "1" : "0");
        parameters.put("enterpriseId", "" + user.getEnterpriseId());
        // The dialog shown here is dismissed by whichever callback runs first; the isShowing
        // checks keep onNext followed by onCompleted from dismissing it twice.
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        // Mode 0 posts to the set endpoint with the existing authorityId; mode 1 posts the same
        // map to the add endpoint.
        if (activityType == 0) {
            NetWorks.postSetAuthority(parameters, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A transport or parse failure only shows a toast and keeps the screen open so
                    // the user can retry.
                    ToastUtils.shortToast("用户权限修改失败");
                }

                @Override
                public void onNext(String response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                    // get("returnCode").toString() gives the raw JSON text, so a bare number 10001
                    // becomes "10001" and matches; the "data" member is shown as the message in
                    // both branches.
                    if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        // Closing only on 10001 keeps the form filled for correction when the
                        // server returns any other code.
                        finish();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        } else if (activityType == 1) {
            // Same callback pattern as the edit path, differing only in the endpoint and the
            // failure toast.
            NetWorks.postAddAuthority(parameters, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.shortToast("用户权限新增失败");
                }

                @Override
                public void onNext(String response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                    // As in the edit path, 10001 shows the server's "data" text and finishes; any
                    // other code only shows the text.
                    if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        }
    }

    //设置控件的数据
    public void setView(AuthorityBean authority) {
        if (!TextUtils.isEmpty(authority.getAuthorityName())) {
            etName.setText(authority.getAuthorityName());
        } else {
            etName.setText("");
        }
        if (!TextUtils.isEmpty(authority.getComment())) {
            etComment.setText(authority.getComment());
        } else {
            etComment.setText("");
        }
        shEnterpriseAuthority.setChecked(!(authority.getEnterpriseAuthority() == 0));
        shProductAuthority.setChecked(!(authority.getProductAuthority() == 0));
        shSupplierAuthority.setChecked(!(authority.getSupplierAuthority() == 0));
        shSaleAuthority.setChecked(!(authority.getSaleAuthority() == 0));
        shPurchaseAuthority.setChecked(!(authority.getPurchaseAuthority() == 0));
        shCustomerAuthority.setChecked(!(authority.getCustomerAuthority() == 0));
        shMemberAuthority.setChecked(!(authority.getMemberAuthority() == 0));
        shPayTypeAuthority.setChecked(!(authority.getPayTypeAuthority() == 0));
        shStockAuthority.setChecked(!(authority.getStockAuthority() == 0));
        shFinanceAuthority.setChecked(!(authority.getFinanceAuthority() == 0));
        shCostAuthority.setChecked(!(authority.getCostAuthority() == 0));
    }

    //删除用户权限
    private void delAuthority() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("authorityId", "" + authorityId);
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        NetWorks.postDelAuthority(parameters, new Observer<String>() {
            @Override
            public void onCompleted() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // On failure the screen stays open and the authority is left in place.
                ToastUtils.shortToast("用户权限删除失败");
            }

            @Override
            public void onNext(String response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                // 10001 closes the screen after showing the server's message; otherwise the
                // message is shown and the form stays.
                if (Integer.valueOf(jsonObject.get("returnCode").toString()) == 10001) {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    /**
     * One handler for the save button, the delete row and eleven help icons; each icon opens a new
     * TextDialog titled "权限说明" that lists the screens its permission covers.
     */
    @OnClick({R.id.tv_complete, R.id.ll_del, R.id.iv_enterprise_authority, R.id.iv_product_authority,
            R.id.iv_supplier_authority, R.id.iv_sale_authority, R.id.iv_purchase_authority, R.id.iv_customer_authority,
            R.id.iv_member_authority, R.id.iv_paytype_authority, R.id.iv_stock_authority, R.id.iv_finance_authority,
            R.id.iv_cost_authority})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                // Save and delete both go to the server; the icon cases below only show text.
                submit();//新增保存更改
                break;
            case R.id.ll_del:
                delAuthority();//删除当前用户权限
                break;

            case R.id.iv_cost_authority:
                // The dialog text is newline-separated, so each line names one covered screen;
                // here the cost switch covers two.
                textDialog = new TextDialog(this, "权限说明",
                        "成本显示\n毛利显示",
                        "确定", "");
                textDialog.show();
                break;
            case R.id.iv_customer_authority:
                textDialog = new TextDialog(this, "权限说明", "客户管理",
                        "确定", "");
                textDialog.show();
                break;
            case R.id.iv_enterprise_authority:
                // The enterprise help is reachable even when its row is hidden only if the icon
                // sits outside llEnterprise in the layout.
                textDialog = new TextDialog(this, "权限说明",
                        "店铺资料\n店铺用户管理\n收付款账户\n用户权限管理\n进销存汇总表",
                        "确定", "");
                textDialog.show();
                break;
            case R.id.iv_finance_authority:
                textDialog = new TextDialog(this, "权限说明",
                        "商品排行\n客户排行\n销售员排行\n销售年走势图\n近十日销售走势图\n商品信息汇总\n收付款流水\n供应商对账\n客户对账",
                        "确定", "");
                textDialog.show();
                break;
            case R.id.iv_member_authority:
                textDialog = new TextDialog(this, "权限说明",
                        "会员管理\n会员等级\n积分兑换",
                        "确定", "");
                textDialog.show();
                break;
            case R.id.iv_paytype_authority:
                textDialog = new TextDialog(this, "权限说明", "收付款账户管理",
                        "确定", "");
                textDialog.show();
                break;
            case R.id.iv_product_authority:
                textDialog = new TextDialog(this, "权限说明",
                        "商品管理\n商品类型",
                        "确定", "");
                textDialog.show();
                break;
            case R.id.iv_purchase_authority:
                textDialog = new TextDialog(this, "权限说明",
                        "采购入库\n采购退货\n供应商对账",
                        "确定", "");
                textDialog.show();
                break;
            case R.id.iv_sale_authority:
                textDialog = new TextDialog(this, "权限说明",
                        "销售出库\n销售退货\n近十日销售走势图\n销售年走势图\n商品排行\n客户排行\n销售排行\n客户对账",
                        "确定", "");
                textDialog.show();
                break;
            case R.id.iv_stock_authority:
                textDialog = new TextDialog(this, "权限说明",
                        "仓库管理\n库存盘点\n库存查询\n库存预警",
                        "确定", "");
                textDialog.show();
                break;
            case R.id.iv_supplier_authority:
                textDialog = new TextDialog(this, "权限说明", "供应商管理",
                        "确定", "");
                textDialog.show();
                break;
        }

    }
}
