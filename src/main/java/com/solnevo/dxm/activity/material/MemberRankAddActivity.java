/*
 * Lets a user edit, create or delete one member rank, with the mode taken from the activityType
 * extra. Mode 0 loads the MemberRankBean passed as "memberrank" into the form and submits an
 * update. Mode 1 starts from an empty form and submits an add. initData stores the mode, and
 * initView reads it to set the titles, prefill the fields and show the valid switch and delete row
 * for users whose enterprise authority is 1. submit validates the form, builds a string map and
 * posts it through NetWorks, while delMemberRank posts only the rank id; each request shows the
 * shared progressDialog, dismisses it in its callbacks, toasts the server's data text and closes
 * the screen when returnCode is 10001.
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
import com.solnevo.dxm.bean.MemberRankBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

public class MemberRankAddActivity extends BaseActivity {

    @BindView(R.id.tb_head)
    Toolbar tbHead;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_discount)
    EditText etDiscount;
    @BindView(R.id.et_rank_integral)
    EditText etRankIntegral;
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
     * Mode read from the "activityType" extra, defaulting to 0 (edit) when the extra is absent; 1
     * means add. Any other value matches neither branch in initView or submit.
     */
    private int activityType;
    /**
     * Id of the rank being edited, copied from the passed bean in initView. It stays 0 in add mode
     * and is sent as rankId on update and as memberRankId on delete.
     */
    private int rankId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_memberrank_add;
    }

    @Override
    protected void initView() {
        // Edit mode expects a MemberRankBean under "memberrank", as MemberRankListActivity passes
        // it; the cast and getRankId call need that extra to be present.
        if (activityType == 0) {
            tbHead.setTitle("修改会员等级");
            tvComplete.setText("修改会员等级");

            MemberRankBean memberRankBean = (MemberRankBean) getIntent().getSerializableExtra("memberrank");
            rankId = memberRankBean.getRankId();
            setView(memberRankBean);

        } else if (activityType == 1) {
            tbHead.setTitle("新增会员等级");
            tvComplete.setText("新增会员等级");
        }
        tbHead.setTitleTextColor(getResources().getColor(R.color.colorDarkGrey));
        setSupportActionBar(tbHead);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only enterprise authority 1 is shown the valid switch, and the delete row is
        // additionally shown only in edit mode. For other users llDel's visibility is not changed
        // here.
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
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies a rank into the form. Name and comment fall back to an empty string when they are
     * null or empty. Discount and rank integral are written through string concatenation, so each
     * shows as its string form; a discount of 85 shows as "85".
     */
    public void setView(MemberRankBean memberRankBean) {
        if (!TextUtils.isEmpty(memberRankBean.getRankName())) {
            etName.setText(memberRankBean.getRankName());
        } else {
            etName.setText("");
        }
        etDiscount.setText("" + memberRankBean.getDiscount());
        etRankIntegral.setText("" + memberRankBean.getRankIntegral());
        if (!TextUtils.isEmpty(memberRankBean.getComment())) {
            etComment.setText(memberRankBean.getComment());
        } else {
            etComment.setText("");
        }

        // Any valid value other than 0 turns the switch on.
        if (memberRankBean.getValid() == 0) {
            //0表示停用
            shValid.setChecked(false);
        } else {
            shValid.setChecked(true);
        }
    }

    /**
     * Reads and trims the form and stops with a toast at the first empty required field, checked
     * in the order name, rank integral, discount; the comment may be empty. Discount is parsed as
     * an integer and must be at most 100, so 85 passes and 101 is rejected. The map then gets
     * valid as "1" or "0" from the switch plus the user's enterprise id, and is posted to the
     * update or add call depending on activityType.
     */
    public void submit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.shortToast("请输入会员等级名称");
            return;
        }
        String rankIntegral = etRankIntegral.getText().toString().trim();
        if (TextUtils.isEmpty(rankIntegral)) {
            ToastUtils.shortToast("请输入会员等级积分");
            return;
        }
        String discount = etDiscount.getText().toString().trim();
        if (TextUtils.isEmpty(discount)) {
            ToastUtils.shortToast("请输入会员等级折扣");
            return;
        }

        if (Integer.valueOf(discount) > 100) {
            ToastUtils.shortToast("会员等级折扣不能大于100%");
            return;
        }

        String comment = etComment.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("rankName", name);
        map.put("rankIntegral", rankIntegral);
        map.put("discount", discount);
        map.put("comment", comment);

        //0表示停用
        String isValid = "1";
        if (!shValid.isChecked()) {
            isValid = "0";
        }
        // The switch state is sent even when llValid is hidden, so users without authority 1
        // submit whatever state setView or the layout left it in.
        map.put("valid", isValid);
        map.put("enterpriseId", user.getEnterpriseId() + "");
        // The dialog is shown before the request. onCompleted, onError and onNext each dismiss it
        // only if it is still showing, so the later dismiss in onCompleted after onNext is
        // skipped.
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();
        if (activityType == 0) {
            //修改会员等级
            map.put("rankId", rankId + "");
            // Only the update request carries rankId; the add request sends the same fields
            // without it.
            NetWorks.postSetMemberRank(map, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.shortToast("会员等级修改失败");
                }

                @Override
                public void onNext(String returnData) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.i("return=" + returnData);
                    Gson gson = new Gson();
                    // The reply is parsed as a JSON object. In both outcomes the data field is
                    // shown as the toast text, and only returnCode 10001 closes the form.
                    // MemberRankListActivity reloads its list in onResume.
                    JsonObject jsonObject = gson.fromJson(returnData, JsonObject.class);
                    //"returnCode":10001(正确),"data":处理结果说明
                    int resultCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                    if (resultCode == 10001) {
                        //处理结果说明(是否成功,错误信息等)
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                        finish();
                    } else {
                        ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    }
                }
            });
        } else if (activityType == 1) {

            //新增会员等级
            NetWorks.postAddMemberRank(map, new Observer<String>() {
                @Override
                public void onCompleted() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.shortToast("会员等级添加失败");
                }

                @Override
                public void onNext(String returnData) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.i("return=" + returnData);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(returnData, JsonObject.class);
                    //"returnCode":10001(正确),"data":处理结果说明
                    int resultCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                    // Same handling as the update reply: 10001 toasts data and finishes, and any
                    // other code only toasts data, so the form stays open for correction.
                    if (resultCode == 10001) {
                        //处理结果说明(是否成功,错误信息等)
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
     * Both the complete button and the delete row are routed here, and the view id picks the
     * action.
     */
    @OnClick({R.id.tv_complete, R.id.ll_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                submit();
                break;

            case R.id.ll_del:
                delMemberRank();
                break;
        }
    }

    /**
     * Deletes the rank being edited by posting only its id under memberRankId. initView makes the
     * delete row visible only in edit mode for authority 1, where rankId comes from the passed
     * bean. The reply is handled like submit's: success toasts and finishes, and failure leaves
     * the screen open.
     */
    private void delMemberRank() {
        Map<String, String> map = new HashMap<>();
        map.put("memberRankId", rankId + "");
        progressDialog.setMessage("数据提交中...");
        progressDialog.show();

        NetWorks.postDelMemberRank(map, new Observer<String>() {
            @Override
            public void onCompleted() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ToastUtils.shortToast("会员等级删除失败");
            }

            @Override
            public void onNext(String returnData) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                LogUtils.i("return=" + returnData);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(returnData, JsonObject.class);
                //"returnCode":10001(正确),"data":处理结果说明
                int resultCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                if (resultCode == 10001) {
                    //处理结果说明(是否成功,错误信息等)
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                    finish();
                } else {
                    ToastUtils.shortToast(jsonObject.get("data").getAsString());
                }
            }
        });
    }
}
