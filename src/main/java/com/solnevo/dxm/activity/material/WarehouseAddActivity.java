/*
 * Shows a form for one warehouse record in one of two modes, chosen by the integer extra
 * "activityType". Mode 0 fills the fields from a WarehouseBean passed as the "warehouse" extra and
 * submits through NetWorks.postSetWarehouse. Mode 1 pre-fills a generated number prefixed with
 * "ck" and submits through postAddWarehouse. The submit and delete paths each build a string
 * parameter map and show the shared progressDialog. Their Observer dismisses the dialog, parses
 * the reply with Gson, toasts the server's "data" text and closes the screen when "returnCode" is
 * 10001.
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
import com.solnevo.dxm.bean.WarehouseBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class WarehouseAddActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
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
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.sh_valid)
    Switch shValid;
    @BindView(R.id.ll_valid)
    LinearLayout llValid;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ll_del)
    LinearLayout llDel;
    /**
     * Mode read from the "activityType" extra in initData: 0 edits an existing record and 1
     * creates a new one; initView and submit both branch on it.
     */
    private int activityType;
    /**
     * Id of the record being edited, taken from the passed bean in mode 0; in mode 1 it keeps its
     * default of 0, so submit sends "0" as warehouseId.
     */
    private int warehouseId;
    /**
     * Copy of the record's valid flag, set to 0 in initData and overwritten by setView; submit
     * reads the switch state rather than this field.
     */
    private int isValid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse_add;
    }

    @Override
    protected void initView() {
        // Mode 0 requires the "warehouse" extra to hold a serialized WarehouseBean; its id is kept
        // for the later submit and delete requests.
        if (activityType == 0) {
            tbHead.setTitle("修改仓库");
            tvComplete.setText("修改仓库");
            WarehouseBean warehouseBean = (WarehouseBean) getIntent().getSerializableExtra("warehouse");
            warehouseId = warehouseBean.getWarehouseId();
            setView(warehouseBean);
        } else if (activityType == 1) {
            tbHead.setTitle("新增仓库");
            tvComplete.setText("新增仓库");
            // A new record starts with a generated code of length 8 after the "ck" prefix, and the
            // user can still edit it before submitting.
            String ck = DensityUtil.getRandomNumCode(8);
            etNum.setText("ck" + ck);
        }

        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only enterprise authority 1 makes the valid switch row visible; the delete row is made
        // visible only when that authority is combined with mode 0, so a record being created is
        // never offered for deletion here.
        if (user.getEnterpriseAuthority() == 1) {
            llValid.setVisibility(View.VISIBLE);
            if (activityType == 0)
                llDel.setVisibility(View.VISIBLE);
        } else {
            llValid.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // A missing extra falls back to 0, the edit mode.
        activityType = getIntent().getIntExtra("activityType", 0);
        isValid = 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen without sending anything.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies each text property of the bean into its field, writing an empty string when the value
     * is null or empty so no earlier text remains; the switch is turned on for any valid value
     * other than 0, e.g. 1 gives checked and 0 gives unchecked.
     */
    public void setView(WarehouseBean warehouseBean) {
        if (!TextUtils.isEmpty(warehouseBean.getWarehouseNum())) {
            etNum.setText(warehouseBean.getWarehouseNum());
        } else {
            etNum.setText("");
        }
        if (!TextUtils.isEmpty(warehouseBean.getWarehouseName())) {
            etName.setText(warehouseBean.getWarehouseName());
        } else {
            etName.setText("");
        }
        if (!TextUtils.isEmpty(warehouseBean.getPhone())) {
            etPhone.setText(warehouseBean.getPhone());
        } else {
            etPhone.setText("");
        }
        if (!TextUtils.isEmpty(warehouseBean.getAddress())) {
            etAddress.setText(warehouseBean.getAddress());
        } else {
            etAddress.setText("");
        }
        if (!TextUtils.isEmpty(warehouseBean.getPerson())) {
            etPerson.setText(warehouseBean.getPerson());
        } else {
            etPerson.setText("");
        }
        if (!TextUtils.isEmpty(warehouseBean.getPersonPhone())) {
            etPersonPhone.setText(warehouseBean.getPersonPhone());
        } else {
            etPersonPhone.setText("");
        }
        if (!TextUtils.isEmpty(warehouseBean.getFax())) {
            etFax.setText(warehouseBean.getFax());
        } else {
            etFax.setText("");
        }
        if (!TextUtils.isEmpty(warehouseBean.getComment())) {
            etComment.setText(warehouseBean.getComment());
        } else {
            etComment.setText("");
        }
        isValid = warehouseBean.getValid();
        if (isValid == 0) {
            shValid.setChecked(false);
        } else {
            shValid.setChecked(true);
        }
    }

    /**
     * Requires a non-empty number and name after trimming, stopping with a toast at the first one
     * missing; the remaining fields may be empty and are then sent as empty strings.
     */
    public void submit() {
        String warehouseNum = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(warehouseNum)) {
            ToastUtils.shortToast("请输入仓库编号");
            return;
        }
        String warehouseName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(warehouseName)) {
            ToastUtils.shortToast("请输入仓库名称");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String person = etPerson.getText().toString().trim();
        String personPhone = etPersonPhone.getText().toString().trim();
        String comment = etComment.getText().toString().trim();
        String fax = etFax.getText().toString().trim();

        // Every value is sent as a string; valid comes from the switch as "1" or "0", and the
        // enterprise id comes from the user object.
        Map<String, String> params = new HashMap<>();
        params.put("warehouseId", "" + warehouseId);
        params.put("warehouseNum", warehouseNum);
        params.put("warehouseName", warehouseName);
        params.put("phone", phone);
        params.put("address", address);
        params.put("person", person);
        params.put("personPhone", personPhone);
        params.put("fax", fax);
        params.put("comment", comment);
        params.put("valid", shValid.isChecked() ? "1" : "0");
        params.put("enterpriseId", "" + user.getEnterpriseId());

        // The dialog is dismissed by whichever of onNext, onError or onCompleted runs first; the
        // isShowing checks make the later calls do nothing.
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        if (activityType == 0) {
            NetWorks.postSetWarehouse(params, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    ToastUtils.shortToast("仓库修改失败");
                }

                @Override
                public void onNext(String response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    LogUtils.i("return=" + response);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    // The code is read from the JSON element's text form; 10001 is the only value
                    // that closes the screen, and any other value keeps the form open with the
                    // server's message shown.
                    int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                    if (returnCode == 10001) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        } else if (activityType == 1) {
            NetWorks.postAddWarehouse(params, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    ToastUtils.shortToast("仓库添加失败");
                }

                @Override
                public void onNext(String response) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    LogUtils.i("return=" + response);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                    if (returnCode == 10001) {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        }
    }


    /**
     * Sends only the current warehouseId; the reply is handled like a submit, closing the screen
     * on code 10001 and otherwise showing the server's message.
     */
    private void delWarehouse() {
        Map<String, String> params = new HashMap<>();
        params.put("warehouseId", "" + warehouseId);

        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        NetWorks.postDelWarehouse(params, new Observer<String>() {
            @Override
            public void onCompleted() {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                ToastUtils.shortToast("仓库删除失败");
            }

            @Override
            public void onNext(String response) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                LogUtils.i("return=" + response);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    /**
     * Both views share one handler, and the clicked view's id decides whether to submit the form
     * or delete the record.
     */
    @OnClick({R.id.tv_complete, R.id.ll_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                submit();
                break;
            case R.id.ll_del:
                delWarehouse();
                break;
        }
    }
}
