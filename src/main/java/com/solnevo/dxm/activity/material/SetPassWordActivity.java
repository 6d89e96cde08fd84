/*
 * Lets a user reset a password by phone. Tapping the countdown text stores the typed number and
 * posts it to the SMS endpoint. A reply with returnCode 10001 stores the reply's data as the
 * expected code and starts a 60-second countdown. Tapping complete runs submit, which checks the
 * typed phone and code against those stored fields and the password length, then posts phone,
 * password and code. The phone and code fields are the state shared by sendSms and submit, so
 * submit's checks only pass against whatever sendSms last stored.
 */
package com.solnevo.dxm.activity.material;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.SendSmsTimerUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class SetPassWordActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.tv_down_time)
    TextView tvDownTime;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Number last sent by sendSms, taken untrimmed from the field. submit requires the trimmed
     * field to equal it, and sends this stored value to the server rather than the field's text.
     */
    private String phone;
    private String oldphone;
    /**
     * Code from the last reply whose returnCode was 10001. submit compares the typed code to it
     * without trimming.
     */
    private String code;

    private SendSmsTimerUtils sendSmsTimer;

    @Override
    protected void initView() {
        tbHead.setTitle("找回密码");
        // Keeps a touch outside the window from finishing the screen.
        setFinishOnTouchOutside(false);
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //60秒倒计时后可重新获取验证码
        sendSmsTimer=new SendSmsTimerUtils(tvDownTime, 60000, 1000);
    }

    @Override
    protected void initData() {
        // With these empty defaults, before any SMS is requested a non-empty phone never equals
        // this.phone, so submit stops at the phone check.
        phone="";
        oldphone="";
        code="";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void submit(){
        // This local shadows the field of the same name; this.phone is the number stored by
        // sendSms.
        String phone=etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.shortToast("请输入有效的店铺手机");
            return;
        }
        if(!phone.equals(this.phone)){
            ToastUtils.shortToast("请验证手机号");
            return;
        }
        // Not trimmed, so a typed leading or trailing space makes the comparison fail.
        String code=etCode.getText().toString();
        if(!code.equals(this.code)){
            ToastUtils.shortToast("验证码错误");
            return;
        }
        String password=etPassword.getText().toString().trim();
        if(TextUtils.isEmpty(password)){
            ToastUtils.shortToast("请确认管理员密码");
            return;
        }
        // Five characters, such as 12345, are rejected; six or more pass.
        if(password.length() < 6){
            ToastUtils.shortToast("密码长度必须大于6位");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", this.phone);
        map.put("password", password);
        map.put("code", code);
        NetWorks.postSetPassWord(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("密码修改失败");
            }

            @Override
            public void onNext(String body) {
                JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                // returnCode is read as its JSON text and parsed. 10001 shows the data message and
                // closes the screen; any other value only shows the message.
                if (Integer.valueOf(jsonObject.get("returnCode").toString()).intValue() == 10001) {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }
    public void sendSms(){
        Map<String, String> map = new HashMap<>();
        // Stored before the request is sent, so the number is kept even if the request fails.
        phone=etPhone.getText().toString();
        map.put("phone", phone);
        NetWorks.postSendSms(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.shortToast("获取验证码失败");
            }

            @Override
            public void onNext(String body) {
                JsonObject jsonObject = new Gson().fromJson(body, JsonObject.class);
                if (Integer.valueOf(jsonObject.get("returnCode").toString()).intValue() == 10001) {
                    // The expected code is set, and the 60-second timer ticking each second is
                    // started, only in this 10001 branch.
                    code=jsonObject.get("data").toString();
                    sendSmsTimer.start();
                }else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }

    @OnClick({R.id.tv_down_time, R.id.tv_complete})
    public void onViewClicked(View view) {
        // Both bound views share this handler, so the branch is chosen by the clicked view's id.
        switch (view.getId()) {
            case R.id.tv_down_time:
                sendSms();
                break;
            case R.id.tv_complete:
                submit();
                break;
        }
    }

}
