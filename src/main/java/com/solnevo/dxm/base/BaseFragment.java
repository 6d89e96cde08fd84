/*
 * Base class for the app's fragments. onCreateView inflates the layout from getLayoutId and binds
 * its views with ButterKnife. It then reads the Application and its current user, creates a
 * progress dialog, and runs initData, initView and initEvent in that order. onDestroyView unbinds
 * the views.
 */
package com.solnevo.dxm.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.UserBean;
import com.solnevo.dxm.view.ProgressDialog;

/*
 *Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    //自定义Progress
    public ProgressDialog progressDialog;
    public MyApplication application;               //全局Application
    public Activity myActivity;
    public UserBean user;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the layout file's root are not resolved
        // against the container.
        View mView = View.inflate(getContext(),getLayoutId(),null);
        myActivity = getActivity();
        unbinder = ButterKnife.bind(this,mView);
        application = (MyApplication)myActivity.getApplication();
        // The user is read once here, so a later setUser on the Application is not seen until the
        // view is created again.
        user = application.getUser_2();
        progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogStyle);
        initData();
        initView();
        initEvent();
        return mView;
    }

    @Override
    public void onDestroyView() {
        if(unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutId();
    protected abstract void initData();
    protected abstract void initView();
    protected abstract void initEvent();
}
