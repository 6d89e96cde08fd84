/*
 * Shows a bottom dialog for adding a product to an exchange order with an entered quantity and
 * point value. The three-argument constructor supplies the OrderDetailBean that initView fills the
 * form from. The stock callback updates that bean with the warehouse's stock quantity. addProduct
 * checks the entered quantity against it, sets the points and quantity on it, and passes it to the
 * listener before closing. onCreate binds the views, runs initView, then wires the close and add
 * buttons.
 */
package com.solnevo.dxm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.OrderDetailBean;
import com.solnevo.dxm.bean.StockBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.picasso.TopRoundTransform;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class AddExchangeDialog extends Dialog {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_integral)
    EditText etIntegral;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private Context context;
    private OrderDetailBean orderDetail;
    private List<OrderDetailBean> productDetails;
    /**
     * Zero skips the stock lookup and hides the stock line, leaving the bean's quantity as the
     * caller passed it.
     */
    private int warehouseId;

    public interface onSubmitListener {
        void onSubmit(OrderDetailBean detail);
    }

    private onSubmitListener onSubmitListener;

    /**
     * Needs to be set before the add button is tapped, since addProduct invokes the listener
     * directly.
     */
    public void setOnSubmitListener(onSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        //软件键盘不顶起popwindow
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //在底部显示
        window.setGravity(Gravity.BOTTOM);
        //宽高充满父窗口
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //去除padding
        this.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Same window setup as the stock-check dialog: a transparent status bar drawn behind
            // from M on, and a translucent one on KitKat to Lollipop.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //设置状态栏背景为透明
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                //状态栏半透明
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }
    }

    public AddExchangeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    public AddExchangeDialog(@NonNull Context context) {
        this(context, R.style.CommonBottomDialogStyle);
    }

    /**
     * Only this constructor sets orderDetail, which initView reads right after binding.
     */
    public AddExchangeDialog(@NonNull Context context, OrderDetailBean detail, int warehouse) {
        this(context, R.style.CommonBottomDialogStyle);
        this.context = context;
        this.orderDetail = detail;
        this.warehouseId = warehouse;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_exchange);
        ButterKnife.bind(this);
        initView();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addProduct();
            }
        });
    }

    private void initView() {
        tvName.setText(orderDetail.getProductName());
        if (!TextUtils.isEmpty(orderDetail.getSmallPhoto())) {
            PicassoUtil.getPicasso()
                    .load("http://shop.example:8080/imgs/" + orderDetail.getSmallPhoto())
                    .placeholder(R.mipmap.icon_no_image)
                    .error(R.mipmap.icon_no_image)
                    .transform(new TopRoundTransform(context, 2))
                    .noFade()
                    .into(ivProduct);
        } else {
            ivProduct.setImageResource(R.mipmap.icon_no_image);
        }
        if (warehouseId == 0) {
            tvQuantity.setVisibility(View.GONE);
        } else {
            tvQuantity.setVisibility(View.VISIBLE);
            getStockByProductId();
        }
        // Prefills the points field with the product's exchange points; the user may change them
        // before adding.
        etIntegral.setText(orderDetail.getExchangeIntegral() + "");
    }

    private void getStockByProductId() {
        Map<String, String> map = new HashMap<>();
        map.put("warehouseId", warehouseId + "");
        map.put("productId", orderDetail.getProductId() + "");
        // The reply is asynchronous and errors are ignored, so until a successful reply the bean
        // keeps its earlier quantity, which addProduct still compares against.
        NetWorks.postGetStockByProductId(map, new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.i("return=" + s);
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                int returnCode = Integer.valueOf(jsonObject.get("returnCode").toString());
                // Only returnCode 10001 updates the quantity; the stock quantity replaces the
                // bean's quantity, so it becomes the upper limit for the entered amount.
                if (returnCode == 10001) {
                    StockBean stock = gson.fromJson(jsonObject.get("data").toString(), StockBean.class);
                    if (stock != null) {
                        orderDetail.setQuantity(stock.getStockQuantity());
                        tvQuantity.setText("库存:" + stock.getStockQuantity());

                    }
                }
            }
        });
    }

    private void addProduct() {
        OrderDetailBean detailBean = new OrderDetailBean();
        String integralStr = etIntegral.getText().toString();
        String numStr = etNum.getText().toString();
        // Points are checked before quantity, so with both fields invalid only the points toast
        // appears.
        if (!DensityUtil.isDouble(integralStr)) {
            ToastUtils.shortToast("请输入积分");
            return;
        }
        if (!DensityUtil.isDouble(numStr)) {
            ToastUtils.shortToast("请输入数量");
            return;
        }
        // Quantity may not exceed stock: with 5 in stock, entering 6 is refused and 5 is accepted.
        if (Double.valueOf(numStr) > orderDetail.getQuantity()) {
            ToastUtils.shortToast("商品库存不足！");
            return;
        }
        // Points are truncated to an int, so 12.9 becomes 12.
        orderDetail.setIntegral(Double.valueOf(integralStr).intValue());
        orderDetail.setNum(Double.valueOf(numStr));
        // The listener receives the bean passed into the constructor itself, so the caller sees
        // the new points and quantity on its own object.
        onSubmitListener.onSubmit(orderDetail);
        ToastUtils.shortToast("商品添加成功");

        dismiss();

    }


}
