/*
 * Builds the account tab. It shows the logged-in user's name, shop name, invite code and photo,
 * reloads that user from the server whenever the tab resumes, and routes taps to other screens.
 * Several destinations first check the user's authority flags and show only a toast when the flag
 * is not 1. The sh_see_stop switch is written both to the application object and to preferences,
 * which LoginActivity reads back at startup. The account bill list is opened in two steps:
 * PayTypeListActivity returns a PayTypeBean, and onActivityResult opens PayTypeBillListActivity
 * with its id.
 */
package com.solnevo.dxm.activity.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.business.PayTypeBillListActivity;
import com.solnevo.dxm.activity.main.AboutActivity;
import com.solnevo.dxm.activity.main.LoginActivity;
import com.solnevo.dxm.activity.material.AuthorityListActivity;
import com.solnevo.dxm.activity.material.EnterpriseAddActivity;
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.material.UserAddActivity;
import com.solnevo.dxm.activity.material.UserListActivity;
import com.solnevo.dxm.activity.material.VideoListActivity;
import com.solnevo.dxm.activity.statistics.SaleReportActivity;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseFragment;
import com.solnevo.dxm.bean.PayTypeBean;
import com.solnevo.dxm.bean.UserBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.picasso.CircleTransformation;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.utils.KBSpreferences;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * 我的: shop and account screens that only this tab opens, the only-enabled switch and log out.
 */
public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @BindView(R.id.tv_share_code)
    TextView tvShareCode;
    @BindView(R.id.sh_see_stop)
    Switch shSeeStop;

    /**
     * Replaced on every tap and in onActivityResult, so no extras carry over from one navigation
     * to the next.
     */
    Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        intent = new Intent();
        // Must run before the switch listener writes to KBSpreferences.
        KBSpreferences.initPreferences(getActivity());
    }

    @Override
    protected void initView() {
        // user is an inherited field, also reassigned by the refresh in onResume.
        tvName.setText(user.getUserName());
        tvEnterpriseName.setText(user.getEnterpriseName());
        tvShareCode.setText("店铺邀请码:" + user.getShareCode());
        // The same head image serves as placeholder and as error image, so an empty or failing
        // photo still shows a circle-cropped default.
        PicassoUtil.getPicasso().load("http://images.example:8080/imgs/" + user.getUserPhoto())
                .placeholder(R.mipmap.me_head).error(R.mipmap.me_head)
                .transform(new CircleTransformation()).noFade().into(ivPhoto);
        // Syncs the switch with the application's current flag each time the header is redrawn.
        shSeeStop.setChecked(application.isSeeStop());
    }

    /**
     * Reads the logged-in user again, so that what 我的资料 and 店铺资料 saved shows in the header
     * and in the screens that read MyApplication's user.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId() + "");
        NetWorks.postGetUserById(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            // A failed refresh is ignored, and the previously loaded user stays on screen.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(s, JsonObject.class);
                // Only returnCode 10001 replaces the user. Any other code leaves both the field
                // and the application's user as they were.
                if (Integer.valueOf(json.get("returnCode").toString()) == 10001) {
                    user = gson.fromJson(json.get("data").toString(), UserBean.class);
                    application.setUser(user);
                    // The reply can arrive after the fragment's view is gone, so the header is
                    // redrawn only while a view exists.
                    if (getView() != null) {
                        initView();
                    }
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        shSeeStop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                application.setSeeStop(isChecked);
                // Stored as 1 or 0, because LoginActivity restores it by comparing the stored
                // value with 1.
                KBSpreferences.setSeeStop(isChecked ? 1 : 0);
            }
        });
    }

    @OnClick({R.id.ll_enterprise, R.id.ll_user, R.id.ll_authority, R.id.ll_my_profile, R.id.ll_sale_report,
            R.id.ll_paytype_bill, R.id.ll_video, R.id.ll_about, R.id.tv_logout})
    public void onViewClicked(View view) {
        intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_enterprise:
                intent.setClass(getActivity(), EnterpriseAddActivity.class);
                // activityType 1 is passed here, where LoginActivity passes 0 to the same screen.
                intent.putExtra("activityType", 1);
                break;
            case R.id.ll_user:
                // Only an enterprise authority equal to 1 opens the user list. Any other value
                // toasts and returns before navigating.
                if (user.getEnterpriseAuthority() != 1) {
                    ToastUtils.shortToast("权限不足");
                    return;
                }
                intent.setClass(getActivity(), UserListActivity.class);
                intent.putExtra("activityType", 0);
                break;
            case R.id.ll_authority:
                if (user.getEnterpriseAuthority() != 1) {
                    ToastUtils.shortToast("权限不足");
                    return;
                }
                intent.setClass(getActivity(), AuthorityListActivity.class);
                intent.putExtra("activityType", 0);
                break;
            case R.id.ll_my_profile:
                intent.setClass(getActivity(), UserAddActivity.class);
                // activityType 3 sends the user to the same screen that LoginActivity opens with
                // 0.
                intent.putExtra("activityType", 3);
                break;
            case R.id.ll_sale_report:
                // Either flag is enough. For example, finance 0 with sale 1 passes, and only both
                // being other than 1 is refused.
                if (user.getFinanceAuthority() != 1 && user.getSaleAuthority() != 1) {
                    ToastUtils.shortToast("权限不足");
                    return;
                }
                intent.setClass(getActivity(), SaleReportActivity.class);
                break;
            case R.id.ll_paytype_bill:
                if (user.getFinanceAuthority() != 1) {
                    ToastUtils.shortToast("权限不足");
                    return;
                }
                //先选择账户
                intent.setClass(getActivity(), PayTypeListActivity.class);
                intent.putExtra("activityType", 1);
                // Opened for a result, so the bill list is started only after an account is
                // picked, in onActivityResult.
                startActivityForResult(intent, AppConstants.REQUEST_PAYTYPE);
                return;
            case R.id.ll_video:
                intent.setClass(getActivity(), VideoListActivity.class);
                break;
            case R.id.ll_about:
                intent.setClass(getActivity(), AboutActivity.class);
                break;
            case R.id.tv_logout:
                // Clears the in-memory user before returning to login. finish then closes the host
                // activity so back does not reopen the tab.
                application.setUser(null);
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                getActivity().finish();
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or missing data leaves the tab as it was.
        if (requestCode == AppConstants.REQUEST_PAYTYPE && resultCode == Activity.RESULT_OK && data != null) {
            // The picker is expected to return a PayTypeBean under the "payType" key. Its id
            // becomes the payTypeId extra of the bill list.
            PayTypeBean payType = (PayTypeBean) data.getSerializableExtra("payType");
            intent = new Intent();
            intent.setClass(getActivity(), PayTypeBillListActivity.class);
            intent.putExtra("payTypeId", payType.getPayTypeId());
            startActivity(intent);
        }
    }
}
