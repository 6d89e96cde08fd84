/*
 * Shows a bottom dialog where the user enters the quantity and unit price for one order line. The
 * caller passes in an OrderDetailBean, a warehouse id and a document type; onCreate binds the
 * views, sets labels and the default price from the type, and may fetch warehouse stock over the
 * network. Pressing add checks both inputs, writes them into that same OrderDetailBean, passes it
 * to the submit listener and closes the dialog. The stock reply also writes into that bean, so the
 * caller's object changes in place.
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
import com.solnevo.dxm.utils.ConvertUtil;
import com.solnevo.dxm.utils.DensityUtil;
import com.solnevo.dxm.utils.LogUtils;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;

/**
 * 添加单据商品：输入数量和单价
 * type: 1销售出库 2销售退货 3采购入库 4采购退货 5零售 6零售退货
 */
public class AddProductDialog extends Dialog {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.et_quantity)
    EditText etQuantity;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private Context context;
    /**
     * This must be non-null before the dialog is shown, because initView reads it in onCreate.
     */
    private OrderDetailBean orderDetail;
    /**
     * Zero means no warehouse was chosen, and it skips the stock lookup.
     */
    private int warehouseId;
    private int type;

    public interface onSubmitListener {
        void onSubmit(OrderDetailBean detail);
    }

    /**
     * This is optional; when it is null, add still updates orderDetail and closes, but nothing is
     * notified.
     */
    private onSubmitListener onSubmitListener;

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
        // On Marshmallow and above, the status bar is made transparent behind a full-screen
        // layout; from KitKat up to that, the translucent status flag is used; older versions keep
        // the defaults.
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

    public AddProductDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public AddProductDialog(@NonNull Context context, OrderDetailBean detail, int warehouse, int type) {
        // Applies the bottom dialog style; the remaining fields are set here, before show can
        // trigger onCreate.
        this(context, R.style.CommonBottomDialogStyle);
        this.orderDetail = detail;
        this.warehouseId = warehouse;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_product);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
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
        // A null or empty product number blanks this line instead of showing the prefix alone.
        if (!TextUtils.isEmpty(orderDetail.getProductNum())) {
            tvNum.setText("编号:" + orderDetail.getProductNum());
        } else {
            tvNum.setText("");
        }
        // Without a photo name, the placeholder is set directly. With one, the placeholder shows
        // while loading and on error, and the loaded image gets rounded top corners.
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
        // 销售、采购、零售各用自己的价格；退货类型的数量、价格显示为退货量、退货价
        double price = 0;
        // For example, type 4 reads the buy price and labels the fields as return quantity and
        // return price. Types outside 1 to 6 keep the layout's label text and leave price at 0.
        if (type == 1 || type == 2) {
            price = orderDetail.getSalePrice();
            tvQuantity.setText(type == 1 ? "销售量" : "退货量");
            tvPrice.setText(type == 1 ? "销售价" : "退货价");
        } else if (type == 3 || type == 4) {
            price = orderDetail.getBuyPrice();
            tvQuantity.setText(type == 3 ? "采购量" : "退货量");
            tvPrice.setText(type == 3 ? "采购价" : "退货价");
        } else if (type == 5 || type == 6) {
            price = orderDetail.getRetailPrice();
            tvQuantity.setText(type == 5 ? "零售量" : "退货量");
            tvPrice.setText(type == 5 ? "零售价" : "退货价");
        }
        // A price of 0 leaves the price field as the layout defines it.
        if (price != 0) {
            etPrice.setText(ConvertUtil.getTwoDecimalToString(price));
        }
        // 商品出库（销售出库、采购退货、零售）时显示所选仓库的库存
        if (warehouseId != 0 && (type == 1 || type == 4 || type == 5)) {
            tvStock.setVisibility(View.VISIBLE);
            getStockByProductId();
        } else {
            tvStock.setVisibility(View.GONE);
        }
    }

    private void getStockByProductId() {
        Map<String, String> map = new HashMap<>();
        // Both ids are sent as string form fields, so warehouseId 3 and productId 42 go out as "3"
        // and "42".
        map.put("warehouseId", warehouseId + "");
        map.put("productId", orderDetail.getProductId() + "");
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
                // Only returnCode 10001 is treated as success; any other code leaves the stock
                // line empty and the bean's quantity unchanged.
                if (returnCode == 10001) {
                    StockBean stock = gson.fromJson(jsonObject.get("data").toString(), StockBean.class);
                    if (stock != null) {
                        // Overwrites the bean's quantity with the warehouse stock, so the listener
                        // receives it on submit.
                        orderDetail.setQuantity(stock.getStockQuantity());
                        tvStock.setText("库存:" + stock.getStockQuantity());
                    }
                }
            }
        });
    }

    private void addProduct() {
        String numStr = etQuantity.getText().toString().trim();
        String priceStr = etPrice.getText().toString().trim();
        // Each field is checked with DensityUtil.isDouble; the first failure shows a toast and
        // keeps the dialog open.
        if (!DensityUtil.isDouble(numStr)) {
            ToastUtils.shortToast("请输入数量");
            return;
        }
        if (!DensityUtil.isDouble(priceStr)) {
            ToastUtils.shortToast("请输入价格");
            return;
        }
        // The parsed values are written into the bean given to the constructor, so the caller's
        // object is updated directly.
        orderDetail.setNum(Double.valueOf(numStr));
        orderDetail.setOriginalPrice(Double.valueOf(priceStr));
        if (onSubmitListener != null) {
            onSubmitListener.onSubmit(orderDetail);
        }
        // The success toast and dismiss run whether or not a listener is set.
        ToastUtils.shortToast("商品添加成功");
        dismiss();
    }

}
