/*
 * Shows a bottom dialog for adding a product to a stock check. It displays the product's name and
 * image, looks up current stock when a warehouse is given, and validates the counted quantity and,
 * for products without stock, a cost price. The three-argument constructor supplies the
 * CheckDetailBean that initView, the stock callback and addProduct all read and update, and
 * onCreate binds the views before initView runs. On a valid add, the same bean, now carrying the
 * counted quantity, goes to the listener set through setOnSubmitListener and the dialog closes.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.CheckDetailBean;
import com.solnevo.dxm.bean.StockBean;
import com.solnevo.dxm.net.NetWorks;
import com.solnevo.dxm.picasso.PicassoUtil;
import com.solnevo.dxm.picasso.TopRoundTransform;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * 添加盘点商品
 */

public class AddCheckDialog extends Dialog {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_cost_price)
    EditText etCostPrice;
    @BindView(R.id.ll_cost)
    LinearLayout llCost;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * Kept for building the image's TopRoundTransform.
     */
    private Context context;
    /**
     * Shared, mutable bean: the stock response writes its current price and quantity, and
     * addProduct writes the counted quantity and then hands this same object to the listener.
     */
    private CheckDetailBean checkDetail;
    /**
     * Zero means no warehouse: the stock line is hidden and no stock request is made.
     */
    private int warehouseId;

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
        // On Android M and later the status bar becomes transparent and the dialog lays out
        // beneath it; KitKat to Lollipop only get a translucent status bar, and older versions
        // keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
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

    public AddCheckDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }


    public AddCheckDialog(@NonNull Context context) {
        this(context, R.style.CommonBottomDialogStyle);
    }

    /**
     * Only this constructor sets checkDetail, which initView dereferences, so it is the one to use
     * before show().
     */
    public AddCheckDialog(@NonNull Context context, CheckDetailBean detail, int warehouse) {
        this(context, R.style.CommonBottomDialogStyle);
        this.context = context;
        this.checkDetail = detail;
        this.warehouseId = warehouse;
    }

    public interface onSubmitListener {
        void onSubmit(CheckDetailBean detail);
    }

    private AddCheckDialog.onSubmitListener onSubmitListener;

    /**
     * Must be set before the add button is tapped, because addProduct calls the listener directly.
     */
    public void setOnSubmitListener(AddCheckDialog.onSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow_check);
        // Binding must come before initView, which writes to the bound views.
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
        tvName.setText(checkDetail.getProductName());
        if (!TextUtils.isEmpty(checkDetail.getSmallPhoto())) {
            PicassoUtil.getPicasso()
                    .load("http://shop.example:8080/imgs/" + checkDetail.getSmallPhoto())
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
    }

    private void getStockByProductId() {
        Map<String, String> map = new HashMap<>();
        map.put("warehouseId", warehouseId + "");
        map.put("productId", checkDetail.getProductId() + "");
        // The reply arrives asynchronously, so the stock line and the bean's current values may
        // update after the dialog is already visible; errors are ignored and leave them as they
        // were.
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
                // Only a returnCode of 10001 is acted on; any other code leaves the view and bean
                // untouched.
                if (returnCode == 10001) {
                    StockBean stock = jsonObject.has("data") ? gson.fromJson(jsonObject.get("data"), StockBean.class) : null;
                    if (stock != null) {
                        tvQuantity.setText("库存:" + stock.getStockQuantity());
                        checkDetail.setNowPrice(stock.getCostPrice());
                        checkDetail.setNowQuantity(stock.getStockQuantity());
                    }
                    // The cost-price row shows when no stock data came back or stock is zero,
                    // matching addProduct, which takes the entered cost price only when the bean's
                    // current quantity is 0.
                    if (stock == null || stock.getStockQuantity() == 0) {
                        llCost.setVisibility(View.VISIBLE);
                    } else {
                        llCost.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void addProduct() {
        // Stays 0 when the cost field is empty or not numeric.
        double costPrice = 0;
        String numStr = etNum.getText().toString();
        if (!DensityUtil.isDouble(numStr)) {
            ToastUtils.shortToast("请输入数量");
            return;
        }
        // Rejected when DensityUtil.isBitPos flags the text; the toast asks for at most two
        // decimal places.
        if (DensityUtil.isBitPos(numStr)) {
            ToastUtils.shortToast("盘点数量请精确到小数点后两位");
            return;
        }
        if (DensityUtil.isDouble(etCostPrice.getText().toString())) {
            costPrice = Double.valueOf(etCostPrice.getText().toString());
        }
        // Products without stock need a cost price: for example, an empty cost field gives
        // costPrice 0, which is checked as "0.0" and stored as the current price 0.0.
        if (checkDetail.getNowQuantity() == 0) {
            if (DensityUtil.isBitPos(costPrice + "")) {
                ToastUtils.shortToast("成本单价请精确到小数点后两位");
                return;
            }
            checkDetail.setNowPrice(costPrice);
        }
        checkDetail.setCheckQuantity(Double.valueOf(numStr));
        ToastUtils.shortToast("商品添加成功");
        onSubmitListener.onSubmit(checkDetail);
        dismiss();

    }


}
