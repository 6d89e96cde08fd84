/*
 * Shows one form used in two ways, chosen by the activityType intent extra: registering a new
 * store with an admin account, a password and an SMS code, or viewing and editing the current
 * user's store. initData reads the extra and resets the shared phone, oldphone and code strings.
 * initView then picks the mode, so initData has to run first or the page falls back to
 * registration. Edit mode loads the store through getEnterprise and setView, submit validates the
 * form and posts it to the add or the update endpoint, and sendSms fills code for submit to check.
 * Clicks arrive in onViewClicked, which also offers clearing the store's data.
 */
package com.solnevo.dxm.activity.material;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.main.AgreementActivity;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.EnterpriseBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.SendSmsTimerUtils;
import com.solnevo.dxm.utils.ToastUtils;
import com.solnevo.dxm.view.CheckDialog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class EnterpriseAddActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password_again)
    EditText etPasswordAgain;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_fax)
    EditText etFax;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.ll_clear)
    LinearLayout llClear;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    private int activityType;  //0 店铺注册   1店铺资料
    private String oldphone;
    private int enterpriseId;
    private String phone;
    private String code;
    private SendSmsTimerUtils sendSmsTimer;

    /**
     * Sets visibility and editability by mode. Mode 0 shows the account section, the agreement and
     * a register button. Mode 1 hides both sections, starts loading the store, and offers editing
     * plus the clear row only when getEnterpriseAuthority() is 1. Any other activityType skips
     * both branches and only sets up the toolbar, the timer and the watcher.
     */
    @Override
    protected void initView() {
        if (activityType == 0) {
            tbHead.setTitle("店铺注册");
            llUser.setVisibility(View.VISIBLE);
            tvComplete.setText("店铺注册");
            tvComplete.setVisibility(View.VISIBLE);
            llAgreement.setVisibility(View.VISIBLE);
        } else if (activityType == 1) {
            tbHead.setTitle("店铺资料");
            // Edit mode always works on the logged-in user's store, and submit later sends this id
            // back.
            enterpriseId = user.getEnterpriseId();
            // The request is asynchronous, so the fields fill in later through setView while the
            // rest of initView carries on.
            getEnterprise();
            llUser.setVisibility(View.GONE);
            llAgreement.setVisibility(View.GONE);
            if (user.getEnterpriseAuthority() == 1) {
                tvComplete.setVisibility(View.VISIBLE);
                llClear.setVisibility(View.VISIBLE);
                tvComplete.setText("修改店铺资料");
            } else { //非店铺管理员，不能编辑修改和清空数据权限
                tvComplete.setVisibility(View.GONE);

                etName.setEnabled(false);
                etPhone.setEnabled(false);
                etAddress.setEnabled(false);
                etFax.setEnabled(false);
                etEmail.setEnabled(false);
            }
        }

        setFinishOnTouchOutside(false);
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Countdown shown on tvDownTime: 60000 ms in total, ticking every 1000 ms, which gives 60
        // one-second steps. sendSms starts it only after the server accepts the request.
        sendSmsTimer = new SendSmsTimerUtils(tvDownTime, 60000, 1000);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies every change of the phone field into the admin account field and
                // overwrites anything typed there. For example, typing a digit into etPhone
                // replaces etNum with the full phone text. setView filling etPhone triggers this
                // too.
                etNum.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // Prepares the preferences store that clearEnterprise writes to.
        KBSpreferences.initPreferences(this);
        // A missing extra defaults to 0, which means registration.
        activityType = getIntent().getIntExtra("activityType", 0);
        // Empty starting strings keep every value here non-null. Because code starts empty,
        // submit's code check fails until sendSms stores a server value.
        phone = "";
        oldphone = "";
        code = "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; the call to super still runs afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts enterpriseId. When returnCode is 10001, data is parsed into an EnterpriseBean and
     * shown through setView. Any other code shows data as a toast, and a network error shows a
     * no-data toast.
     */
    public void getEnterprise() {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", "" + enterpriseId);
        NetWorks.postGetEnterpriseById(params, new Observer<String>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("暂无数据");
            }

            @Override
            public void onNext(String s) {
                Gson gs = new Gson();
                JsonObject jsobj = gs.fromJson(s, JsonObject.class);
                int code = Integer.valueOf(jsobj.get("returnCode").toString());
                if (code == 10001) {
                    EnterpriseBean enterprise = gs.fromJson(jsobj.get("data").toString(), EnterpriseBean.class);
                    setView(enterprise);
                } else {
                    ToastUtils.shortToast(jsobj.get("data").getAsString());
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: the agreement (registration
     * only), a non-empty name, then an address that is neither empty nor accepted by
     * DensityUtil.isNumeric. Phone, fax and email are sent as typed, even when empty.
     */
    public void submit() {
        if (!cbAgreement.isChecked() && activityType == 0) {
            ToastUtils.shortToast("请同意示例应用隐私保护政策！");
            return;
        }
        final String enterpriseName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(enterpriseName)) {
            ToastUtils.shortToast("请输入有效的店铺名称");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        String enterpriseAddress = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(enterpriseAddress) | DensityUtil.isNumeric(enterpriseAddress)) {
            ToastUtils.shortToast("请输入有效的店铺地址");
            return;
        }
        String fax = etFax.getText().toString().trim();
        String email = etEmail.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        // In registration enterpriseId is never set, so it is sent as "0".
        params.put("enterpriseId", "" + enterpriseId);
        params.put("enterpriseName", enterpriseName);
        params.put("phone", phone);
        params.put("enterpriseAddress", enterpriseAddress);
        params.put("fax", fax);
        params.put("email", email);

        // The dialog is shown before the registration checks, so every early return below must
        // dismiss it.
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();

        if (activityType == 0) {  //0店铺注册,1修改店铺资料
            final String userNum = etNum.getText().toString().trim();
            if (TextUtils.isEmpty(userNum)) {
                progressDialog.dismiss();
                ToastUtils.shortToast("请确认管理员账号");
                return;
            }
            String password = etPassword.getText().toString().trim();
            String passwordAgain = etPasswordAgain.getText().toString().trim();
            // Requires a non-empty password equal to its confirmation; both are trimmed first.
            if (!(!TextUtils.isEmpty(password) && password.equals(passwordAgain))) {
                progressDialog.dismiss();
                ToastUtils.shortToast("请确认管理员密码");
                return;
            }
            // Rejects fewer than 6 characters: "12345" fails, "123456" passes.
            if (password.length() < 6) {
                progressDialog.dismiss();
                ToastUtils.shortToast("密码长度必须大于6位");
                return;
            }
            // Compares the typed code with the value sendSms stored. If no SMS request has
            // succeeded, code is empty and this always fails.
            if (TextUtils.isEmpty(code) || !code.equals(etCode.getText().toString().trim())) {
                progressDialog.dismiss();
                ToastUtils.shortToast("验证码错误");
                return;
            }
            params.put("userNum", userNum);
            params.put("password", password);

            // onNext and onCompleted can both run for one response, so each dismissal is guarded
            // by isShowing. On returnCode 10001 the server message is shown and the screen closes;
            // otherwise only the message is shown.
            NetWorks.postAddEnterprise(params, new Observer<String>() {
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
                    ToastUtils.shortToast("店铺创建失败");
                }

                @Override
                public void onNext(String s) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Gson gs = new Gson();
                    JsonObject jsobj = gs.fromJson(s, JsonObject.class);
                    int code = Integer.valueOf(jsobj.get("returnCode").toString());
                    if (code == 10001) {
                        ToastUtils.shortToast(jsobj.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(jsobj.get("data").getAsString());
                    }
                }
            });
        } else if (activityType == 1) {
            // Edit mode adds the acting user's id and skips the account, password and code checks.
            params.put("userId", "" + user.getUserId());
            NetWorks.postSetEnterprise(params, new Observer<String>() {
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
                    ToastUtils.shortToast("店铺修改失败");
                }

                @Override
                public void onNext(String s) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Gson gs = new Gson();
                    JsonObject jsobj = gs.fromJson(s, JsonObject.class);
                    int code = Integer.valueOf(jsobj.get("returnCode").toString());
                    if (code == 10001) {
                        ToastUtils.shortToast(jsobj.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(jsobj.get("data").getAsString());
                    }
                }
            });
        }
    }

    public void sendSms() {
        Map<String, String> params = new HashMap<>();
        // The phone is read without trimming, unlike in submit.
        phone = etPhone.getText().toString();
        params.put("phone", phone);
        NetWorks.postSendSms(params, new Observer<String>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("获取验证码失败");
            }

            @Override
            public void onNext(String s) {
                Gson gs = new Gson();
                JsonObject jsobj = gs.fromJson(s, JsonObject.class);
                int code = Integer.valueOf(jsobj.get("returnCode").toString());
                if (code == 10001) {
                    // Qualified with the outer class because the local int code shadows the field.
                    // The stored string is what submit compares the typed code against.
                    EnterpriseAddActivity.this.code = jsobj.get("data").toString();
                    sendSmsTimer.start();
                } else {
                    ToastUtils.shortToast(jsobj.get("data").getAsString());
                }
            }
        });
    }

    /**
     * Sends isAllClear as the confirm dialog gives it and always toasts the server's data message.
     * Only a 10001 result with isAllClear equal to 1 resets the stored enterprise id to 0.
     */
    public void clearEnterprise(final int isAllClear) {
        Map<String, String> params = new HashMap<>();
        params.put("enterpriseId", "" + user.getEnterpriseId());
        params.put("isAllClear", "" + isAllClear);
        NetWorks.postClearEnterprise(params, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("获取验证码失败");
            }

            @Override
            public void onNext(String s) {
                Gson gs = new Gson();
                JsonObject jsobj = gs.fromJson(s, JsonObject.class);
                int code = Integer.valueOf(jsobj.get("returnCode").toString());
                ToastUtils.shortToast(jsobj.get("data").getAsString());
                if (code == 10001 && isAllClear == 1) {
                    KBSpreferences.setEnterpriseId(0);
                }
            }
        });
    }

    /**
     * Dispatches the four bound clicks by view id.
     */
    @OnClick({R.id.tv_complete, R.id.tv_down_time, R.id.tv_agreement, R.id.ll_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                submit();
                break;
            case R.id.tv_down_time:
                sendSms();
                break;
            case R.id.tv_agreement: {
                Intent intent2 = new Intent();
                intent2.putExtra("title", getString(R.string.titile_agreement_ys));
                intent2.putExtra("text", getString(R.string.text_agreement_ys));
                intent2.setClass(this, AgreementActivity.class);
                startActivity(intent2);
                break;
            }
            case R.id.ll_clear:
                // Clearing is gated by getSuperUser(), not by the getEnterpriseAuthority() check
                // that makes the row visible, so a visible row can still end in the refusal toast.
                if (user.getSuperUser() == 1) {
                    CheckDialog dialog = new CheckDialog(this, "清空数据", "数据清空后将无法找回，是否清空数据", "确认", "取消");
                    dialog.setOnConfirmOnclickListener(new CheckDialog.onConfirmOnclickListener() {
                        @Override
                        public void onClick(int i) {
                            // Whatever int the dialog reports is passed straight on as isAllClear.
                            clearEnterprise(i);
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.shortToast("权限不足，仅管理员可清空数据！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills each field from the bean and writes "" for null or empty values, so stale text is
     * replaced. oldphone changes only when the store has a phone.
     */
    private void setView(EnterpriseBean enterprise) {
        LogUtils.i("enterprise=" + enterprise.getEnterpriseName());
        if (!TextUtils.isEmpty(enterprise.getEnterpriseName())) {
            etName.setText(enterprise.getEnterpriseName());
        } else {
            etName.setText("");
        }

        if (!TextUtils.isEmpty(enterprise.getPhone())) {
            etPhone.setText(enterprise.getPhone());
            oldphone = enterprise.getPhone();
        } else {
            etPhone.setText("");
        }

        if (!TextUtils.isEmpty(enterprise.getEnterpriseAddress())) {
            etAddress.setText(enterprise.getEnterpriseAddress());
        } else {
            etAddress.setText("");
        }

        if (!TextUtils.isEmpty(enterprise.getFax())) {
            etFax.setText(enterprise.getFax());
        } else {
            etFax.setText("");
        }

        if (!TextUtils.isEmpty(enterprise.getEmail())) {
            etEmail.setText(enterprise.getEmail());
        } else {
            etEmail.setText("");
        }
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_add;
    }
}
