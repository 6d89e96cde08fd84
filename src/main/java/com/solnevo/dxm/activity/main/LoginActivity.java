/*
 * Signs a user in. initView pre-fills the account and, if it was saved, the password from
 * preferences. login checks the two fields and posts them together with the remembered enterprise
 * id. Only a successful reply stores the user in the application and in preferences and then moves
 * on to MainActivity. The other three buttons open registration, joining and password screens.
 */
package com.solnevo.dxm.activity.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.material.EnterpriseAddActivity;
import com.solnevo.dxm.activity.material.SetPassWordActivity;
import com.solnevo.dxm.activity.material.UserAddActivity;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.UserBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/*
 *登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_save)
    CheckBox cbSave;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        // initView reads these preferences, so they must be initialised here first.
        KBSpreferences.initPreferences(this);
        // Restores the switch that MeFragment writes as 1 or 0. Any stored value other than 1 is
        // read as false.
        application.setSeeStop(KBSpreferences.getSeeStop() == 1);
    }

    @Override
    protected void initView() {
        tvEnterpriseName.setText(KBSpreferences.getEnterpriseName());
        etNum.setText(KBSpreferences.getUserNum());
        //记住密码
        if (KBSpreferences.getUserSave() == 1) {
            cbSave.setChecked(true);
            etPassword.setText(KBSpreferences.getUserPwd());
        }
    }

    public void login() {
        // Both inputs are trimmed, so a field holding only spaces counts as empty and stops the
        // request.
        final String userNum = etNum.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(userNum)) {
            ToastUtils.shortToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.shortToast("请输入密码");
            return;
        }
        // The dialog is dismissed in onError and onNext. onCompleted does nothing with it.
        progressDialog.setMessage("登录中...");
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("userNum", userNum);
        map.put("password", password);
        // The enterprise id is the one stored by the previous successful login, turned into a
        // string for the form map.
        map.put("enterpriseId", KBSpreferences.getEnterpriseId() + "");
        NetWorks.postLogin(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils.shortToast("登录失败");
            }

            @Override
            public void onNext(String body) {
                LogUtils.i(body);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The reply is parsed as a generic JsonObject, and data is only decoded into a
                // UserBean when the code says success.
                JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                // Only a returnCode of 10001 counts as success. returnCode must be a JSON number,
                // since toString on a JSON string keeps its quotes and Integer.valueOf would then
                // throw.
                if (Integer.valueOf(jsonObject.get("returnCode").toString()).intValue() == 10001) {
                    UserBean userBean = new Gson().fromJson(jsonObject.get("data").toString(), UserBean.class);
                    // The user goes into the shared application object, where MeFragment and other
                    // screens read it.
                    application.setUser(userBean);
                    KBSpreferences.setUserNum(userNum);
                    // With the box unchecked, the flag becomes 0 and the stored password is
                    // overwritten, so initView will not fill the password next time.
                    KBSpreferences.setUserSave(cbSave.isChecked() ? 1 : 0);
                    KBSpreferences.setUserPwd(cbSave.isChecked() ? password : "");
                    // Storing the enterprise from the reply means the next login request and the
                    // name shown by initView use this enterprise.
                    KBSpreferences.setEnterpriseId(userBean.getEnterpriseId());
                    KBSpreferences.setEnterpriseName(userBean.getEnterpriseName());
                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    // finish removes the login screen, so pressing back from MainActivity does not
                    // return to it.
                    finish();
                } else {
                    // On any other code, data is expected to be a plain string message, which is
                    // shown as a toast.
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    /**
     * The four ids here must match the views that LoginActivity_ViewBinding wires to this method.
     */
    @OnClick({R.id.tv_login, R.id.tv_register, R.id.tv_join, R.id.tv_forget})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                // Login does its own navigation, so it returns before the shared startActivity.
                return;
            case R.id.tv_register:
                intent.setClass(LoginActivity.this, EnterpriseAddActivity.class);
                // activityType 0 is the value both the registration and join screens receive from
                // this screen.
                intent.putExtra("activityType", 0);
                break;
            case R.id.tv_join:
                intent.setClass(LoginActivity.this, UserAddActivity.class);
                intent.putExtra("activityType", 0);
                break;
            case R.id.tv_forget:
                intent.setClass(LoginActivity.this, SetPassWordActivity.class);
                break;
            default:
                // Any other id returns early, so an Intent with no target class is never started.
                return;
        }
        startActivity(intent);
    }
}
