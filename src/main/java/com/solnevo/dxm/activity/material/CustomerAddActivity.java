/*
 * Edits an existing customer or creates a new one, depending on the activityType extra read in
 * initData. With 0 it loads a CustomerBean from the "customer" extra into the form; with 1 it
 * starts from an empty form with a generated number. initView sets the titles and shows the valid
 * and delete rows from that mode and the user's enterprise authority. The complete button runs
 * submit, which validates the form, builds one parameter map and posts it to the edit or add
 * endpoint; the delete row posts only the customer id. All three requests share the progress
 * dialog and close the screen only when the reply's returnCode is 10001.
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
import com.solnevo.dxm.bean.CustomerBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/*
 * 客户的添加(kh)和修改
 * */
public class CustomerAddActivity extends BaseActivity {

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
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_zipcode)
    EditText etZipcode;
    @BindView(R.id.et_qq)
    EditText etQq;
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
     * Mode flag from the intent: 0 edits an existing customer and 1 adds a new one; any other
     * value leaves the titles unset and makes submit send no request.
     */
    private int activityType;

    /**
     * Id of the customer being edited, taken from the bean in edit mode; in add mode it stays 0,
     * so submit and delete send "0".
     */
    private int customerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_add;
    }

    @Override
    protected void initView() {
        // Branches on activityType, so initData must have stored it before this runs; at its
        // default 0 the screen opens in edit mode and expects a CustomerBean under the "customer"
        // extra.
        if (activityType == 0) {
            //编辑客户
            tbHead.setTitle("修改客户");
            tvComplete.setText("修改客户");
            CustomerBean bean = (CustomerBean) getIntent().getSerializableExtra("customer");
            customerId = bean.getCustomerId();
            setView(bean);
        } else if (activityType == 1) {
            //新增客户
            tbHead.setTitle("新增客户");
            tvComplete.setText("新增客户");
            //客户编号自动生成kh+8位数字
            String data = DensityUtil.getRandomNumCode(8);
            // The generated digits get the prefix, e.g. 12345678 becomes kh12345678; the field
            // stays editable, so the user may replace it before submitting.
            etNum.setText("kh" + data);
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The valid switch row appears only when the user's enterprise authority is 1, and the
        // delete row also needs edit mode, since a customer still being added has no id to delete.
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in initView, arrives as android.R.id.home and only
        // closes the screen.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 编辑客户，根据选中的客户显示信息
     *
     * @param bean
     */
    public void setView(CustomerBean bean) {
        //编号
        if (!TextUtils.isEmpty(bean.getCustomerNum())) {
            // Each field is copied when non-empty and otherwise cleared explicitly;
            // TextUtils.isEmpty also covers null, so a null getter result never reaches setText.
            etNum.setText(bean.getCustomerNum());
        } else {
            etNum.setText("");
        }
        //名称
        if (!TextUtils.isEmpty(bean.getCustomerName())) {
            etName.setText(bean.getCustomerName());
        } else {
            etName.setText("");
        }
        //电话
        if (!TextUtils.isEmpty(bean.getPhone())) {
            etPhone.setText(bean.getPhone());
        } else {
            etPhone.setText("");
        }
        //地址
        if (!TextUtils.isEmpty(bean.getAddress())) {
            etAddress.setText(bean.getAddress());
        } else {
            etAddress.setText("");
        }
        //联系人
        if (!TextUtils.isEmpty(bean.getPerson())) {
            etPerson.setText(bean.getPerson());
        } else {
            etPerson.setText("");
        }
        //联系人电话
        if (!TextUtils.isEmpty(bean.getPersonPhone())) {
            etPersonPhone.setText(bean.getPersonPhone());
        } else {
            etPersonPhone.setText("");
        }
        //传真
        if (!TextUtils.isEmpty(bean.getFax())) {
            etFax.setText(bean.getFax());
        } else {
            etFax.setText("");
        }
        //邮箱
        if (!TextUtils.isEmpty(bean.getEmail())) {
            etEmail.setText(bean.getEmail());
        } else {
            etEmail.setText("");
        }
        //邮编
        if (!TextUtils.isEmpty(bean.getZipCode())) {
            etZipcode.setText(bean.getZipCode());
        } else {
            etZipcode.setText("");
        }
        //QQ
        if (!TextUtils.isEmpty(bean.getQq())) {
            etQq.setText(bean.getQq());
        } else {
            etQq.setText("");
        }
        //备注
        if (!TextUtils.isEmpty(bean.getComment())) {
            etComment.setText(bean.getComment());
        } else {
            etComment.setText("");
        }
        // A valid value of 0 turns the switch off and any other value, such as 1, turns it on,
        // matching the "1"/"0" that submit sends back.
        if (bean.getValid() == 0) {
            shValid.setChecked(false);
        } else {
            shValid.setChecked(true);
        }
    }

    public void submit() {
        // The name is checked before the number, so when both are blank only the name prompt
        // appears; both are trimmed first, so whitespace-only input counts as empty.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.shortToast("请输入客户名称");
            return;
        }
        String num = etNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtils.shortToast("请输入客户编号");
            return;
        }
        // The remaining fields are optional and are sent trimmed, possibly as empty strings.
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        String person = etPerson.getText().toString().trim();
        String personPhone = etPersonPhone.getText().toString().trim();
        String fax = etFax.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String zipCode = etZipcode.getText().toString().trim();
        String qq = etQq.getText().toString().trim();
        String comment = etComment.getText().toString().trim();

        // The same map serves both endpoints; valid is read from the switch even when its row is
        // hidden for users without enterprise authority.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId + "");
        params.put("customerNum", num);
        params.put("customerName", name);
        params.put("phone", phone);
        params.put("address", address);
        params.put("person", person);
        params.put("personPhone", personPhone);
        params.put("fax", fax);
        params.put("email", email);
        params.put("zipCode", zipCode);
        params.put("qq", qq);
        params.put("comment", comment);
        params.put("valid", shValid.isChecked() ? "1" : "0");
        params.put("enterpriseId", user.getEnterpriseId() + "");

        // The dialog is shown before the request and every callback dismisses it, because a
        // failing call ends in onError without onCompleted; the isShowing check keeps onCompleted
        // from dismissing again after onNext.
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        if (activityType == 0) {
            /**
             * 修改客户信息
             */
            NetWorks.postSetCustomer(params, new Observer<String>() {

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
                    ToastUtils.shortToast("客户修改失败");
                }

                @Override
                public void onNext(String s) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.i("return=" + s);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                    // returnCode is read through toString, which for a JSON number gives its
                    // digits, e.g. 10001 becomes "10001" before parsing; only 10001 closes the
                    // screen, and any other code just shows the server's data text.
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
            /**
             * 添加客户接口
             */
            NetWorks.postAddCustomer(params, new Observer<String>() {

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
                    ToastUtils.shortToast("客户添加失败");
                }

                @Override
                public void onNext(String s) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.i("return=" + s);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                    // Same reply handling as the edit request: on 10001 the server's data message
                    // is shown and the screen finishes, so CustomerListActivity reloads in its
                    // onResume.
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
     * 删除客户
     */
    private void delCustomer() {
        // Deletion sends only the customer id, so it means something only in edit mode, where
        // customerId came from the bean; initView makes the row visible only in that mode.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId + "");

        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        NetWorks.postDelCustomer(params, new Observer<String>() {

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
                ToastUtils.shortToast("客户删除失败");
            }

            @Override
            public void onNext(String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (returnCode == 10001) {
                    // On 10001 the message is shown and the screen closes; with any other code the
                    // screen stays open showing the server's message.
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    @OnClick({R.id.tv_complete, R.id.ll_del})
    public void onViewClicked(View view) {
        // Both bound views share this handler; the generated binding forwards their clicks, and
        // the view id selects submit or delete.
        switch (view.getId()) {
            case R.id.tv_complete:
                submit();
                break;
            case R.id.ll_del:
                delCustomer();
                break;
        }
    }
}
