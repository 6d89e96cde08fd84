/*
 * Shows a single payment, refund or cashier bill, either as an editable form for a new bill or
 * read-only for an existing one, and submits new bills to the server. initData reads activityType
 * and billType from the launching Intent and seeds the payment list. initView reads those fields,
 * so initData has to run first; it then picks edit or view mode, relabels the screen for the bill
 * type, and fills in a generated number or the passed bill through setView. Picker activities
 * report back through onActivityResult, which stores partyId, drawerId, payTypeId and payType, and
 * setPayType then rebuilds the payment choices. submit checks those shared fields, posts them with
 * NetWorks.postAddBill, and closes the screen when the server reports success.
 */
package com.solnevo.dxm.activity.business;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.material.CustomerListActivity;
import com.solnevo.dxm.activity.material.PayTypeListActivity;
import com.solnevo.dxm.activity.material.SupplierListActivity;
import com.solnevo.dxm.activity.material.UserListActivity;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.base.BaseActivity;
import com.solnevo.dxm.bean.BillBean;
import com.solnevo.dxm.bean.PayTypeBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.ToastUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * The annotated fields are ButterKnife views from activity_bill_add, which serves both new and
 * existing bills; initView decides which controls are editable or visible.
 */
public class BillDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_date)
    TextView tvData;

    @BindView(R.id.tv_party_name)
    TextView tvPartyName;

    @BindView(R.id.tv_bill_base)
    TextView tvBillBase;

    @BindView(R.id.tv_drawer)
    TextView tvDrawer;

    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.tv_payment)
    TextView tvPayment;

    @BindView(R.id.tv_payable_sum)
    TextView tvPayableSum;

    @BindView(R.id.et_actual_sum)
    EditText etActualSum;

    @BindView(R.id.tv_balance_sum)
    TextView tvBalanceSum;

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.tv_actual)
    TextView tvActual;

    @BindView(R.id.tv_payable)
    TextView tvPayable;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.tv_party)
    TextView tvParty;

    @BindView(R.id.et_num)
    EditText etNum;

    @BindView(R.id.iv_copy)
    ImageView ivCopy;

    @BindView(R.id.iv_pay)
    ImageView ivPay;

    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;

    @BindView(R.id.iv_party)
    ImageView ivParty;

    @BindView(R.id.iv_payment)
    ImageView ivPayment;

    @BindView(R.id.iv_pay_qr)
    ImageView ivPayQr;

    @BindView(R.id.v_line1)
    View vLine1;

    @BindView(R.id.ll_pay_code)
    LinearLayout llPayCode;

    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;

    @BindView(R.id.ll_balance)
    LinearLayout llBalance;

    @BindView(R.id.ll_payable)
    LinearLayout llPayable;

    @BindView(R.id.ll_pay)
    LinearLayout llPay;

    @BindView(R.id.iv_pay_type)
    ImageView ivPayType;

    // 1新增单据，0查看单据
    private int activityType;
    // 单据类型（1采购付款，2采购退款；3销售收款，4销售退款；5供应商付款，6供应商退款；7客户收款，8客户退款；9零售收银，10零售退货）
    private int billType;
    // 付款方式
    private List<String> paymentlist;
    /**
     * The date-time picker's current selection, set from the clock in new mode and by the picker
     * callback. mMonth is 1-based in both places, so the picker reopens on the last choice.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * The existing bill shown in view mode. initData creates an empty one, and initView replaces
     * it with the Intent's "bill" extra; if that extra is absent the value is null and setView
     * changes nothing.
     */
    private BillBean bill;
    /**
     * Starts as the launching Intent, but onViewClicked reuses this field for each outgoing picker
     * Intent, so the bill extra can only be read before a picker opens.
     */
    private Intent intent;
    /**
     * Starts as an empty bean from initData and is replaced by the account picker's result. Its
     * defaultPayment is the payment code that submit sends, and the payment picker overwrites it.
     */
    private PayTypeBean payType;
    // 收付款账户id
    private int payTypeId;
    /**
     * Supplier or customer id from onActivityResult. 0 means none was chosen, and submit refuses
     * to send while it is 0.
     */
    private int partyId;
    /**
     * Drawer's user id, defaulting to the logged-in user on a new bill and replaced by the user
     * picker's result.
     */
    private int drawerId;

    /**
     * In new mode (activityType 1) it stamps the current time, enables editing, shows the picker
     * arrows and submit button, and defaults the drawer to the logged-in user. In view mode (0) it
     * pulls the bill from the Intent, locks the inputs and hides the arrows and submit button. Any
     * other activityType skips both blocks.
     */
    @Override
    protected void initView() {
        // 时间
        if (activityType == 1) {
            SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();// 获取系统的日期
            calendar.setTime(new Date());
            Date newDate = calendar.getTime();
            mYear = calendar.get(Calendar.YEAR); // 获取当前年份
            // Calendar.MONTH counts from 0, so March comes back as 2 and is stored as 3 to match
            // the picker's 1-based month.
            mMonth = calendar.get(Calendar.MONTH) + 1;// 获取当前月份
            mDay = calendar.get(Calendar.DAY_OF_MONTH);// 获取当前月份的某一天
            mHour = calendar.get(Calendar.HOUR_OF_DAY);
            mMinute = calendar.get(Calendar.MINUTE);
            tvData.setText(date.format(newDate));

            etNum.setEnabled(true);
            etComment.setEnabled(true);
            ivCopy.setVisibility(View.GONE);
            ivPayType.setVisibility(View.VISIBLE);
            ivDrawer.setVisibility(View.VISIBLE);
            ivParty.setVisibility(View.VISIBLE);
            ivPayType.setVisibility(View.VISIBLE);
            ivPayment.setVisibility(View.VISIBLE);
            llSubmit.setVisibility(View.VISIBLE);
            tvDrawer.setText(user.getUserName());
            drawerId = user.getUserId();
        } else if (activityType == 0) {
            // 获取订单信息
            bill = (BillBean) intent.getSerializableExtra("bill");
            // View-mode defaults: the account reads "无" and the amount reads 0.0 until setView
            // overwrites them from the bill.
            tvPayType.setText("无");
            etActualSum.setText("0.0");
            etNum.setEnabled(false);
            etComment.setEnabled(false);
            etActualSum.setEnabled(false);
            ivCopy.setVisibility(View.VISIBLE);
            ivPayType.setVisibility(View.GONE);
            ivDrawer.setVisibility(View.GONE);
            ivParty.setVisibility(View.GONE);
            ivPayType.setVisibility(View.GONE);
            ivPayment.setVisibility(View.GONE);
            llSubmit.setVisibility(View.GONE);
        }
        // 设置单据类型
        if (billType == 1) {
            tvTitle.setText("采购付款详情");
            tvBillBase.setText("采购单信息");
            tvPay.setText("采购金额");
            tvPayable.setText("应付金额");
            tvActual.setText("实付金额");
            tvBalance.setText("应付余额");
            tvParty.setText("供应商");
            tvPartyName.setText("请选择供应商");
        } else if (billType == 2) {
            tvTitle.setText("采购退款详情");
            tvBillBase.setText("退款单信息");
            tvPay.setText("退款金额");
            tvPayable.setText("应退金额");
            tvActual.setText("实退金额");
            tvBalance.setText("应退余额");
            tvParty.setText("供应商");
            tvPartyName.setText("请选择供应商");
        } else if (billType == 3) {
            tvTitle.setText("销售收款详情");
            tvBillBase.setText("销售单信息");
            tvPay.setText("销售金额");
            tvPayable.setText("应收金额");
            tvActual.setText("实收金额");
            tvBalance.setText("应收余额");
            tvParty.setText("客户");
            tvPartyName.setText("请选择客户");
        } else if (billType == 4) {
            tvTitle.setText("销售退款详情");
            tvBillBase.setText("退款单信息");
            tvPay.setText("退款金额");
            tvPayable.setText("应退金额");
            tvActual.setText("实退金额");
            tvBalance.setText("应退余额");
            tvParty.setText("客户");
            tvPartyName.setText("请选择客户");
        } else if (billType == 5) {
            tvTitle.setText("供应商付款详情");
            tvBillBase.setText("供应商付款单信息");
            tvPay.setText("供应商付款金额");
            llBalance.setVisibility(View.GONE);
            llPayable.setVisibility(View.GONE);
            tvActual.setText("实付金额");
            tvParty.setText("供应商");
            tvPartyName.setText("请选择供应商");
        } else if (billType == 6) {
            tvTitle.setText("供应商退款详情");
            tvBillBase.setText("供应商退款单信息");
            tvPay.setText("供应商退款金额");
            llBalance.setVisibility(View.GONE);
            llPayable.setVisibility(View.GONE);
            tvActual.setText("实退金额");
            tvParty.setText("供应商");
            tvPartyName.setText("请选择供应商");
        } else if (billType == 7) {
            tvTitle.setText("客户收款详情");
            tvBillBase.setText("收款单信息");
            llBalance.setVisibility(View.GONE);
            llPayable.setVisibility(View.GONE);
            tvPay.setText("收款金额");
            tvActual.setText("收款金额");
            tvParty.setText("客户");
            tvPartyName.setText("请选择客户");
        } else if (billType == 8) {
            tvTitle.setText("客户退款详情");
            tvBillBase.setText("客户退款单信息");
            llBalance.setVisibility(View.GONE);
            llPayable.setVisibility(View.GONE);
            tvPay.setText("客户退款金额");
            tvActual.setText("实退金额");
            tvParty.setText("客户");
            tvPartyName.setText("请选择客户");
        } else if (billType == 9) {
            tvTitle.setText("零售收银详情");
            tvBillBase.setText("收银单信息");
            tvPay.setText("收银金额");
            tvPayable.setText("应收金额");
            tvActual.setText("实收金额");
            tvBalance.setText("应收余额");
            tvParty.setText("客户");
            tvPartyName.setText("请选择客户");
        } else if (billType == 10) {
            tvTitle.setText("零售退货详情");
            tvBillBase.setText("退货单信息");
            tvPay.setText("退款金额");
            tvPayable.setText("应退金额");
            tvActual.setText("实退金额");
            tvBalance.setText("应退余额");
            tvParty.setText("客户");
            tvPartyName.setText("请选择客户");
        }

        // 编号
        if (activityType == 1) {
            // A new bill's number is a type prefix plus the current time down to milliseconds. For
            // example, type 7 gives "KHCZ" followed by the year, month, day, hour, minute, second
            // and millisecond digits. Other types start with an empty number, which submit rejects
            // until one is typed.
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmssSS");
            // java.sql.Date subclasses java.util.Date, so the formatter prints its full time of
            // day and not just the date.
            java.sql.Date d = new java.sql.Date(System.currentTimeMillis());
            String s = dateformat.format(d);
            if (billType == 5) {
                etNum.setText("GYSFK" + s);
            } else if (billType == 6) {
                etNum.setText("GYSTK" + s);
            } else if (billType == 7) {
                etNum.setText("KHCZ" + s);
            } else if (billType == 8) {
                etNum.setText("KHTK" + s);
            }
        } else if (activityType == 0) {
            // 设置视图
            setView();
        }
    }

    /**
     * Caches the launching Intent and seeds empty bill and payType beans, so later getters always
     * have an object. activityType and billType fall back to 0, so a missing extra means view mode
     * with no bill-type labels. The four base payment names sit at positions 0–3, matching payment
     * codes 0–3.
     */
    @Override
    protected void initData() {
        intent = getIntent();
        bill = new BillBean();
        payType = new PayTypeBean();
        activityType = intent.getIntExtra("activityType",0);
        billType = intent.getIntExtra("billType",0);
        paymentlist = new ArrayList<>();
        paymentlist.add("现金");
        paymentlist.add("收款码图片");
        paymentlist.add("银行卡");
        paymentlist.add("其他");
    }

    // 订单提交
    public void submit(){
        // 订单编号
        String billNum = etNum.getText().toString().trim();
        // 日期
        String date = tvData.getText().toString();
        // 实付
        double sum = 0.0;
        // Non-numeric text such as "abc" counts as 0 and is rejected below. The map later sends
        // the raw text, which by then has parsed as a number above 0.
        if (DensityUtil.isDouble(etActualSum.getText().toString())){
            sum = Double.valueOf(etActualSum.getText().toString());
        }else {
            sum = 0.00;
        }

        if (TextUtils.isEmpty(billNum)) {
            ToastUtils.shortToast("请填写编号!");
            return;
        }
        if (TextUtils.isEmpty(date)) {
            ToastUtils.shortToast("日期错误");
            return;
        }
        if (sum <= 0) {
            ToastUtils.shortToast("实付金额不可小于0！!");
            return;
        }
        // 0 is the field's default, so it means onActivityResult never stored an account.
        if (payTypeId==0) {
            ToastUtils.shortToast("请选择收付款账户!");
            return;
        }
        if (partyId==0) {
            ToastUtils.shortToast("请选择收款人!");
            return;
        }

        // 请求数据
        Gson gson = new Gson();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("billNum", billNum);
        hashMap.put("date", date);
        hashMap.put("userId", "" + user.getUserId());
        hashMap.put("drawerId", ""+drawerId);
        hashMap.put("billType", "" + billType );
        hashMap.put("payTypeId", "" + payTypeId);
        // Sends the code last set on payType, either by the payment picker or as the picked
        // account's default.
        hashMap.put("payment", "" + payType.getDefaultPayment());
        // 客户为2，其余为1
        if (billType == 7 || billType == 8){
            // Only types 7 and 8 can have a customer chosen, since the party click opens the
            // supplier list for types 5 and 6.
            hashMap.put("partyType", "2");
        }else {
            hashMap.put("partyType", "1");
        }
        hashMap.put("partyId", "" + partyId);
        hashMap.put("comment", etComment.getText().toString());
        hashMap.put("actualSum", etActualSum.getText().toString());
        hashMap.put("enterpriseId", "" + user.getEnterpriseId());
        progressDialog.setMessage("订单提交中...");
        // Each of the three callbacks below dismisses this dialog, and the isShowing check keeps a
        // second dismiss harmless.
        progressDialog.show();
        NetWorks.postAddBill(hashMap, new Observer<String>() {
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
                ToastUtils.shortToast("订单提交失败!");
            }

            @Override
            public void onNext(String s) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // 解析数据
                JsonObject returnData = new Gson().fromJson(s, JsonObject.class);
                // Reads returnCode through the JSON element's text, so a numeric 10001 parses
                // straight to an int.
                int returnCode = Integer.valueOf(returnData.get("returnCode").toString());
                // The "data" field holds the server's message and is shown in both cases; only
                // success closes the screen.
                if (returnCode == 10001) {// 成功
                    ToastUtils.shortToast(returnData.get("data").getAsString());
                    finish();
                } else { // 失败
                    ToastUtils.shortToast(returnData.get("data").getAsString());
                }
            }
        });
    }

    // 设置视图
    public void setView() {
        // Copies the existing bill into the views and keeps the placeholder text wherever a string
        // field is empty. All three amounts are turned into two-decimal text by ConvertUtil.
        if (bill != null) {
            // 编号
            if (!TextUtils.isEmpty(bill.getBillNum())){
                etNum.setText(bill.getBillNum());
            }
            // 日期
            if (!TextUtils.isEmpty(bill.getDate())){
                tvData.setText(bill.getDate());
            }
            // 客户名或供应商
            if (!TextUtils.isEmpty(bill.getPartyName())){
                tvPartyName.setText(bill.getPartyName());
            }
            // 开单人
            if (!TextUtils.isEmpty(bill.getDrawerName())){
                tvDrawer.setText(bill.getDrawerName());
            }
            // 收付款账户类型
            if (!TextUtils.isEmpty(bill.getPayTypeName())){
                tvPayType.setText(bill.getPayTypeName());
            }else {
                tvPayType.setText("无");
            }
            // 备注
            if (!TextUtils.isEmpty(bill.getComment())){
                etComment.setText(bill.getComment());
            }
            // 应付款
            tvPayableSum.setText(ConvertUtil.getTwoDecimalToString(bill.getPayableSum()));
            // 实付款
            etActualSum.setText(ConvertUtil.getTwoDecimalToString(bill.getActualSum()));
            // 应付余额
            tvBalanceSum.setText(ConvertUtil.getTwoDecimalToString(bill.getBalanceSum()));

            // 支付方式 （0.现金，1.付款码图片，2.银行卡，3.其他，4.支付宝扫码，5.微信扫码）
            List<String> paymentlist = new ArrayList<>();
            paymentlist.add("现金");
            paymentlist.add("付款码图片");
            paymentlist.add("银行卡");
            paymentlist.add("其他");
            paymentlist.add("支付宝扫码");
            paymentlist.add("微信扫码");
            tvPayment.setText(paymentlist.get(bill.getPayment()));
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picker returns under its own request code, and only RESULT_OK results are used. A
        // missing id extra falls back to 0, which submit treats as not chosen.
        super.onActivityResult(requestCode, resultCode, data);
        // 供应商选择完成后
        if (requestCode == AppConstants.REQUEST_SUPPLIER && resultCode == RESULT_OK){
            String supplierName = data.getStringExtra("supplierName");
            partyId = data.getIntExtra("supplierId", 0);
            if (!TextUtils.isEmpty(supplierName)){
                tvPartyName.setText(supplierName);
            }
        }
        // 客户选择完成后
        if (requestCode == AppConstants.REQUEST_CUSTOMER && resultCode == RESULT_OK){
            String customerName = data.getStringExtra("customerName");
            partyId = data.getIntExtra("customerId", 0);
            if (!TextUtils.isEmpty(customerName)){
                tvPartyName.setText(customerName);
            }
        }

        // 选择用户完成后
        if (requestCode == AppConstants.REQUEST_USER && resultCode == RESULT_OK){
            String userName = data.getStringExtra("userName");
            drawerId = data.getIntExtra("userId", 0);
            if (!TextUtils.isEmpty(userName)){
                tvDrawer.setText(userName);
            }
        }

        // 选择付款账户完成后
        if (requestCode == AppConstants.REQUEST_PAYTYPE && resultCode == RESULT_OK){
            // An account result is kept only when it carries a name; setPayType then refreshes the
            // account label, the payment choices and the QR area.
            payType = (PayTypeBean) data.getSerializableExtra("payType");
            if (payType != null) {
                if (!TextUtils.isEmpty(payType.getPayTypeName())){
                    payTypeId = payType.getPayTypeId();
                    setPayType();
                }
            }
        }

    }

    /**
     * Party and date open only while creating a bill (activityType 1); drawer, account and payment
     * also open when activityType is -1. In view mode the submit button is hidden, so only return
     * and copy act.
     */
    @OnClick({R.id.iv_return, R.id.iv_copy, R.id.ll_party_name, R.id.ll_drawer, R.id.ll_pay_type, R.id.ll_pay,
            R.id.ll_date, R.id.ll_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return: //返回
                finish();
                break;
            case R.id.iv_copy: // 复制编号
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(etNum.getText().toString());
                ToastUtils.shortToast("编号复制成功");
                break;
            case R.id.ll_party_name: // 供应商、客户
                // Types 5–6 open the supplier list and types 7–8 the customer list; other types
                // open nothing here, so partyId stays 0 for them.
                if (activityType == 1) {
                    if ( billType == 5 || billType == 6){
                        intent = new Intent();
                        intent.setClass(this, SupplierListActivity.class);
                        intent.putExtra("activityType", 1);
                        startActivityForResult(intent, AppConstants.REQUEST_SUPPLIER);
                    }else if (billType == 7 || billType == 8){
                        intent = new Intent();
                        intent.setClass(this, CustomerListActivity.class);
                        intent.putExtra("activityType", 1);
                        startActivityForResult(intent, AppConstants.REQUEST_CUSTOMER);
                    }
                }
                break;
            case R.id.ll_drawer: // 开单人
                if (activityType == 1||activityType == -1) {
                    //选择用户
                    intent = new Intent();
                    intent.setClass(this, UserListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_USER);
                }
                break;
            case R.id.ll_pay_type: // 收付款账户
                if (activityType == 1 || activityType == -1) {
                    // 选择收付款账户
                    intent = new Intent();
                    intent.setClass(this, PayTypeListActivity.class);
                    intent.putExtra("activityType", 1);
                    startActivityForResult(intent, AppConstants.REQUEST_PAYTYPE);
                }
                break;

            case R.id.ll_pay: // 付款方式
                if (activityType == 1 || activityType == -1) {
                    //选择付款方式
                    OptionPicker picker = new OptionPicker(this, paymentlist);
                    picker.setDividerRatio(0.0F);
                    picker.setTopLineVisible(false);
                    picker.setTitleText("选择支付方式");
                    picker.setTitleTextColor(Color.WHITE);
                    picker.setCancelTextColor(Color.WHITE);
                    picker.setSubmitTextColor(Color.WHITE);
                    picker.setShadowColor(Color.RED, 40);
                    picker.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    // Preselects entry 1, the payment-code image method.
                    picker.setSelectedIndex(1);
                    picker.setTextSize(13);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // Scan methods are mapped by name because the list holds at most one
                            // of them, at index 4. A WeChat-bound account lists WeChat scan at 4,
                            // but it must be stored as code 5. The base methods use their index,
                            // which equals codes 0–3.
                            if (item.equals("支付宝扫码")){
                                payType.setDefaultPayment(4);//支付宝
                            }else if (item.equals("微信扫码")){
                                payType.setDefaultPayment(5);//微信
                            }else{
                                payType.setDefaultPayment(index);
                            }
                            tvPayment.setText(item);
                            //切换付款方式时重置付款码图片
                            ivPayQr.setImageResource(R.mipmap.icon_no_image);
                            ivPayQr.setVisibility(View.GONE);
                            llPayCode.setVisibility(View.GONE);
                            vLine1.setVisibility(View.GONE);
                            //支付宝或微信
                            if ((payType.getDefaultPayment() == 4 || payType.getDefaultPayment() == 5) && (billType == 6 || billType == 7)){
                                vLine1.setVisibility(View.VISIBLE);
                                llPayCode.setVisibility(View.VISIBLE);
                            }else if (payType.getDefaultPayment() == 1 && !TextUtils.isEmpty(payType.getPayQr()) && (billType == 6 || billType == 7)){ // 显示图片
                                vLine1.setVisibility(View.VISIBLE);
                                Picasso.with(BillDetailActivity.this).load("http://dxm.example:8080/imgs/" + payType.getPayQr())
                                        .error(R.mipmap.icon_no_image)
                                        .into(ivPayQr);
                                ivPayQr.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    picker.show();
                }
                break;
            case R.id.ll_date: // 获取日期
                if (activityType == 1) {
                    DateTimePicker picker1 = new DateTimePicker(this, 3); // 24小时制
                    // Limits the selectable dates to the years 1991 through 2050.
                    picker1.setDateRangeStart(1991, 1, 1);
                    picker1.setDateRangeEnd(2050, 11, 11);
                    picker1.setDividerRatio(0.0F);
                    picker1.setTopLineVisible(false);
                    picker1.setTitleText("选择日期");
                    picker1.setTitleTextColor(Color.WHITE);
                    picker1.setCancelTextColor(Color.WHITE);
                    picker1.setSubmitTextColor(Color.WHITE);
                    picker1.setShadowColor(Color.RED, 40);
                    picker1.setTopBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    picker1.setTextSize(13);
                    // Opens on the last chosen values. These fields are only filled in new mode,
                    // and this branch only runs in new mode.
                    picker1.setSelectedItem(mYear, mMonth, mDay, mHour, mMinute);
                    picker1.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
                        @Override
                        public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                            // Stores the picked strings so the picker reopens there. The text gets
                            // ":00" because the picker has no seconds column, keeping the
                            // yyyy-MM-dd HH:mm:ss shape.
                            mYear = Integer.valueOf(year);
                            mMonth = Integer.valueOf(month);
                            mDay = Integer.valueOf(day);
                            mHour = Integer.valueOf(hour);
                            mMinute = Integer.valueOf(minute);
                            tvData.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + "00");
                        }
                    });
                    picker1.show();
                }
                break;
            case R.id.ll_submit: // 提交
                submit();
                break;
        }
    }

    /**
     * 设置支付类型
     *
     */

    private void setPayType() {
        // 付款账户
        if (!TextUtils.isEmpty(payType.getPayTypeName())){
            tvPayType.setText(payType.getPayTypeName());
        }
        // Rebuilds the payment choices for the picked account: the four base methods, plus the one
        // scan method the account is bound to (bind type 1 adds Alipay scan, 2 adds WeChat scan)
        // with its icon. The picker then offers exactly these.
        paymentlist.clear();
        paymentlist.add("现金");
        paymentlist.add("收款码图片");
        paymentlist.add("银行卡");
        paymentlist.add("其他");
        if (payType.getBindType() == 1){ // 绑定支付宝
            paymentlist.add("支付宝扫码");
            ivPay.setImageResource(R.mipmap.pay1);
        }else if (payType.getBindType() == 2){ // 绑定微信
            paymentlist.add("微信扫码");
            ivPay.setImageResource(R.mipmap.pay2);
        }
        // 支付方式
        if (payType.getDefaultPayment() == 4){
            tvPayment.setText("支付宝扫码");
        }else if (payType.getDefaultPayment() == 5){
            tvPayment.setText("微信扫码");
        }else {
            tvPayment.setText(paymentlist.get(payType.getDefaultPayment()));
        }
        //付款码图片
        ivPayQr.setImageResource(R.mipmap.icon_no_image);
        ivPayQr.setVisibility(View.GONE);
        llPayCode.setVisibility(View.GONE);
        vLine1.setVisibility(View.GONE);
        if ((payType.getDefaultPayment() == 4 || payType.getDefaultPayment() == 5) && (billType == 6 || billType == 7)){
            vLine1.setVisibility(View.VISIBLE);
            llPayCode.setVisibility(View.VISIBLE);
        }else if (payType.getDefaultPayment() == 1 && !TextUtils.isEmpty(payType.getPayQr()) && (billType == 6 || billType == 7)){ // 显示图片
            vLine1.setVisibility(View.VISIBLE);
            Picasso.with(BillDetailActivity.this).load("http://dxm.example:8080/imgs/" + payType.getPayQr())
                    .error(R.mipmap.icon_no_image)
                    .into(ivPayQr);
            ivPayQr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        // The same layout serves both new and existing bills.
        return R.layout.activity_bill_add;
    }

}
