/*
 * Provides the create, edit and delete screen for a single product type, driven by the
 * "activityType" and "productType" intent extras. initData reads those extras, and initView relies
 * on them to set the titles, prefill the fields and show the authority-dependent rows, so initData
 * must run first. submit and delProductType build a form map and post it through NetWorks. Each
 * observer dismisses the shared progress dialog, parses the JSON reply and treats a returnCode of
 * 10001 as success, which closes the screen.
 */
package com.solnevo.dxm.activity.material;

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
import com.solnevo.dxm.bean.ProductTypeBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * Description :添加商品类型
 */
public class ProductTypeAddActivity extends BaseActivity {

    //region 控件、变量
    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.sh_valid)
    Switch shValid;
    @BindView(R.id.ll_valid)
    LinearLayout llValid;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    /**
     * Mode flag: 1 creates a child under productType, 2 edits or deletes productType. Any other
     * value leaves the titles unset and makes submit send nothing.
     */
    int activityType;
    /**
     * In mode 1 this is the parent of the new type; in mode 2 it is the type being edited. Both
     * submit paths and delProductType dereference it, so the caller must always supply it.
     */
    ProductTypeBean productType;
    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_producttype_add;
    }

    /**
     * In mode 2 the fields are prefilled through setView before the toolbar becomes the action
     * bar. The valid switch row is shown only for enterprise authority 1. The delete row is made
     * visible only for that authority in mode 2; otherwise its visibility stays as the layout
     * defines it.
     */
    @Override
    protected void initView() {
        if (activityType == 1) {
            tbHead.setTitle("新增商品类型");
            tvComplete.setText("新增商品类型");
        } else if (activityType == 2) {
            tbHead.setTitle("修改商品类型");
            tvComplete.setText("修改商品类型");
            setView();
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (user.getEnterpriseAuthority() == 1) {
            llValid.setVisibility(View.VISIBLE);
            if (activityType == 2) {
                llDel.setVisibility(View.VISIBLE);
            }
        } else {
            llValid.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // When the extra is absent the default of 1 puts the screen in add mode;
        // ProductTypeListActivity relies on this when it opens the screen from its add row.
        activityType = getIntent().getIntExtra("activityType", 1);
        productType = (ProductTypeBean) getIntent().getSerializableExtra("productType");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rejects a name that is empty after trimming, before any request or dialog.
     */
    public void submit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.shortToast("请确认商品类型名称");
            return;
        }
        String comment = etComment.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        map.put("productTypeName", name);
        map.put("comment", comment);
        // The switch state is sent even when its row is GONE, so a hidden switch still contributes
        // its default or prefilled value.
        map.put("valid", shValid.isChecked() ? "1" : "0");
        map.put("enterpriseId", user.getEnterpriseId() + "");
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        // The dialog is shown before the branch, and only modes 1 and 2 start a request that can
        // dismiss it.
        if (activityType == 1) {
            // The new type inherits the parent's number, takes the parent's id as parentId, and
            // sits one level deeper. For example, a parent with id 5 and level 1 gives parentId
            // "5" and level "2". The synthetic root in ProductTypeListActivity has level -1, so
            // its children get level 0.
            map.put("productTypeNum", productType.getProductTypeNum());
            map.put("parentId", productType.getProductTypeId() + "");
            map.put("level", (productType.getLevel() + 1) + "");
            NetWorks.postAddProductType(map, new Observer<String>() {
                @Override
                public void onCompleted() {
                    // Every callback checks isShowing before dismissing, because onNext and
                    // onCompleted can both run for one request.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.shortToast("添加商品类型失败");
                }

                @Override
                public void onNext(String s) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Gson gson = new Gson();
                    JsonObject data = gson.fromJson(s, JsonObject.class);
                    // The returnCode element's string form is parsed as an integer, which works
                    // when the reply holds a plain number. 10001 is the only value treated as
                    // success; finishing returns to the list, whose onResume reloads it.
                    if (Integer.valueOf(data.get("returnCode").toString()) == 10001) {
                        ToastUtils.shortToast("添加商品类型成功");
                        finish();
                    } else {
                        // On failure the "data" field is read as the message text, so it must be a
                        // JSON string.
                        ToastUtils.shortToast(data.get("data").getAsString());
                    }
                }
            });
        } else if (activityType == 2) {
            // Editing identifies the row by productTypeId only; parentId and level are not sent,
            // so the type stays where it is in the tree.
            map.put("productTypeId", productType.getProductTypeId() + "");
            NetWorks.postSetProductType(map, new Observer<String>() {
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
                    ToastUtils.shortToast("修改商品类型失败");
                }

                @Override
                public void onNext(String s) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Gson gson = new Gson();
                    JsonObject data = gson.fromJson(s, JsonObject.class);
                    if (Integer.valueOf(data.get("returnCode").toString()) == 10001) {
                        // Unlike the add path, the success toast shows the server's "data" text.
                        ToastUtils.shortToast(data.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(data.get("data").getAsString());
                    }
                }
            });
        }

    }

    /**
     * Sends only the id of the edited type. It is reachable only through the delete row, which
     * initView makes visible only in edit mode.
     */
    private void delProductType() {
        Map<String, String> map = new HashMap<>();
        map.put("productTypeId", productType.getProductTypeId() + "");
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        NetWorks.postDelProductType(map, new Observer<String>() {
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
                ToastUtils.shortToast("删除商品类型失败");
            }

            @Override
            public void onNext(String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Gson gson = new Gson();
                JsonObject data = gson.fromJson(s, JsonObject.class);
                if (Integer.valueOf(data.get("returnCode").toString()) == 10001) {
                    ToastUtils.shortToast(data.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(data.get("data").getAsString());
                }
            }
        });
    }

    /**
     * Receives clicks for both ids through the listeners set up in the generated binding.
     */
    @OnClick({R.id.tv_complete, R.id.ll_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                submit();
                break;
            case R.id.ll_del:
                delProductType();
                break;
        }
    }

    /**
     * Copies name and comment only when they are non-empty, so empty values leave the layout's
     * defaults in place. A valid value of 0 unchecks the switch; any other value checks it.
     */
    private void setView() {
        if (!TextUtils.isEmpty(productType.getProductTypeName())) {
            etName.setText(productType.getProductTypeName());
        }
        if (!TextUtils.isEmpty(productType.getComment())) {
            etComment.setText(productType.getComment());
        }

        if (productType.getValid() == 0) {
            shValid.setChecked(false);
        } else {
            shValid.setChecked(true);
        }
    }
}
