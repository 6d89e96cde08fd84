/*
 * Shared setup for activities. onCreate sets the layout from getLayoutId, binds views with
 * ButterKnife, fetches the application and its user, and creates a progress dialog. It then calls
 * initData and initView in that order. Because binding and these fields are ready before the hooks
 * run, subclasses can use their bound views, user and progressDialog inside them.
 */
package com.solnevo.dxm.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.UserBean;
import com.solnevo.dxm.view.ProgressDialog;

/*
 *Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    //自定义Progress
    public ProgressDialog progressDialog;
    public MyApplication application;               //全局Application
    public UserBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        application = (MyApplication) getApplication();
        user = application.getUser_2();
        progressDialog = new ProgressDialog(this, R.style.ProgressDialogStyle);
        initData();
        initView();
    }

    protected abstract int getLayoutId();
    protected abstract void initData();
    protected abstract void initView();
}
