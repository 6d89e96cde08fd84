/*
 * Edits or creates a supplier on one form, chosen by the activityType intent extra. Mode 0 loads a
 * SupplierBean from the supplier extra and fills the fields; mode 1 pre-fills a supplier number.
 * On completing, submit validates name and number, collects every field into one map and posts it
 * to the edit or add endpoint. The delete row posts only the id. Every request shows the shared
 * progress dialog, each callback dismisses it before reporting the reply's data message, and only
 * a 10001 return code closes the screen.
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
import com.solnevo.dxm.bean.SupplierBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class SupplierAddActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_person)
    EditText etPerson;
    @BindView(R.id.et_person_phone)
    EditText etPersonPhone;
    @BindView(R.id.et_fax)
    EditText etFax;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_zipcode)
    EditText etZipcode;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.sh_valid)
    Switch shValid;
    @BindView(R.id.ll_valid)
    LinearLayout llValid;
    /**
     * Set from the intent in initData with a default of 0, so a missing extra opens edit mode,
     * which expects the supplier extra.
     */
    private int activityType;
    //0是修改 1是新增
    private int supplierId;
    /**
     * Holds the loaded bean's valid flag; submit instead reads the value it sends from the switch.
     */
    private int isValid;

    @Override
    protected void initView() {
        // Branching here relies on initData having already set activityType. Any value other than
        // 0 or 1 sets no title and leaves the form unfilled.
        if (activityType == 0) {
            tbHead.setTitle("修改供应商");
            tvComplete.setText("修改供应商");
            SupplierBean supplierBean = (SupplierBean) getIntent().getSerializableExtra("supplier");
            // The id is kept for submit and delete. In add mode it stays 0, and submit sends the
            // string 0.
            supplierId = supplierBean.getSupplierId();
            setView(supplierBean);
        } else if (activityType == 1) {
            tbHead.setTitle("新增供应商");
            tvComplete.setText("新增供应商");
            // Pre-fills the number as gys followed by getRandomNumCode(8). The user may overwrite
            // it, and submit only requires it to be non-empty.
            String randomNumCode = DensityUtil.getRandomNumCode(8);
            etNum.setText("gys" + randomNumCode);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only an enterprise authority of 1 shows the valid switch, and in edit mode the delete
        // row. The delete row is never hidden here, so otherwise it keeps the layout's visibility.
        if (user.getEnterpriseAuthority() == 1) {
            llValid.setVisibility(View.VISIBLE);
            if (activityType == 0) {
                llDel.setVisibility(View.VISIBLE);
            }
        } else {
            llValid.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        activityType = getIntent().getIntExtra("activityType", 0);
        isValid = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplier_add;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void setView(SupplierBean supplierBean) {
        // TextUtils.isEmpty treats null and the empty string alike, so either one yields an empty
        // field.
        if (!TextUtils.isEmpty(supplierBean.getSupplierNum())) {
            etNum.setText(supplierBean.getSupplierNum());
        } else {
            etNum.setText("");
        }
        if (!TextUtils.isEmpty(supplierBean.getSupplierName())) {
            etName.setText(supplierBean.getSupplierName());
        } else {
            etName.setText("");
        }
        if (!TextUtils.isEmpty(supplierBean.getPhone())) {
            etPhone.setText(supplierBean.getPhone());
        } else {
            etPhone.setText("");
        }
        if (!TextUtils.isEmpty(supplierBean.getAddress())) {
            etAddress.setText(supplierBean.getAddress());
        } else {
            etAddress.setText("");
        }
        if (!TextUtils.isEmpty(supplierBean.getPerson())) {
            etPerson.setText(supplierBean.getPerson());
        } else {
            etPerson.setText("");
        }
        if (!TextUtils.isEmpty(supplierBean.getPersonPhone())) {
            etPersonPhone.setText(supplierBean.getPersonPhone());
        } else {
            etPersonPhone.setText("");
        }
        if (!TextUtils.isEmpty(supplierBean.getFax())) {
            etFax.setText(supplierBean.getFax());
        } else {
            etFax.setText("");
        }
        if (!TextUtils.isEmpty(supplierBean.getEmail())) {
            etEmail.setText(supplierBean.getEmail());
        } else {
            etEmail.setText("");
        }
        if (!TextUtils.isEmpty(supplierBean.getZipCode())) {
            etZipcode.setText(supplierBean.getZipCode());
        } else {
            etZipcode.setText("");
        }
        if (!TextUtils.isEmpty(supplierBean.getQq())) {
            etQq.setText(supplierBean.getQq());
        } else {
            etQq.setText("");
        }
        if (!TextUtils.isEmpty(supplierBean.getComment())) {
            etComment.setText(supplierBean.getComment());
        } else {
            etComment.setText("");
        }
        isValid = supplierBean.getValid();
        // A valid of 0 unchecks the switch; any other value, for example 2, checks it.
        if (isValid == 0) {
            shValid.setChecked(false);
        } else {
            shValid.setChecked(true);
        }
    }

    public void submit() {
        // The name is checked before the number, so with both empty only the name prompt appears.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.shortToast("请输入供应商名称");
            return;
        }
        String num = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtils.shortToast("请输入供应商编号");
            return;
        }
        // The remaining fields are optional. They are sent trimmed, and empty ones are sent as
        // empty strings.
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String person = etPerson.getText().toString().trim();
        String personphone = etPersonPhone.getText().toString().trim();
        String fax = etFax.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String zipCode = etZipcode.getText().toString().trim();
        String qq = etQq.getText().toString().trim();
        String commment = etComment.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        // Both endpoints receive this same map, including supplierId, which is 0 when adding.
        map.put("supplierId", "" + supplierId);
        map.put("supplierNum", num);
        map.put("supplierName", name);
        map.put("phone", phone);
        map.put("address", address);
        map.put("person", person);
        map.put("personPhone", personphone);
        map.put("fax", fax);
        map.put("email", email);
        map.put("zipCode", zipCode);
        map.put("qq", qq);
        map.put("comment", commment);
        // The switch state is sent as 1 or 0 even when llValid is hidden. Such users therefore
        // submit whatever state setView or the layout left it in.
        map.put("valid", shValid.isChecked() ? "1" : "0");
        map.put("enterpriseId", "" + user.getEnterpriseId());
        // The dialog is shown before the mode branch. Each callback checks isShowing before
        // dismissing, because onNext is followed by onCompleted and both try to dismiss.
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        if (activityType == 0) {
            NetWorks.postSetSupplier(map, new Observer<String>() {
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
                    ToastUtils.shortToast("供应商修改失败");
                }

                @Override
                public void onNext(String body) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.i("return=" + body);
                    JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                    // The returnCode element's text is parsed as an integer. 10001 shows data and
                    // closes the screen; anything else shows data and keeps the form open for
                    // correction.
                    if (Integer.valueOf(jsonObject.get("returnCode").toString()).intValue() == 10001) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        } else if (activityType == 1) {
            NetWorks.postAddSupplier(map, new Observer<String>() {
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
                    ToastUtils.shortToast("供应商添加失败");
                }

                @Override
                public void onNext(String body) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.i("return=" + body);
                    JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                    if (Integer.valueOf(jsonObject.get("returnCode").toString()).intValue() == 10001) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        }
    }

    @OnClick({R.id.ll_del, R.id.tv_complete})
    public void onViewClicked(View view) {
        // The delete row and the complete button share this handler, so the view id picks the
        // request.
        switch (view.getId()) {
            case R.id.ll_del:
                delSupplier();
                break;
            case R.id.tv_complete:
                submit();
                break;
        }
    }

    /**
     * Sends only supplierId, which is set when the form is loaded in edit mode.
     */
    private void delSupplier() {
        Map<String, String> map = new HashMap<>();
        map.put("supplierId", "" + supplierId);
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        NetWorks.postDelSupplier(map, new Observer<String>() {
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
                ToastUtils.shortToast("供应商删除失败");
            }

            @Override
            public void onNext(String body) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LogUtils.i("return=" + body);
                JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                // Same reply handling as submit: a 10001 return code closes the screen after
                // showing the message.
                if (Integer.valueOf(jsonObject.get("returnCode").toString()).intValue() == 10001) {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }
}
