/*
 * A dialog for entering a quantity and price for one product, with labels switched by activityType
 * and the price prefilled from the bean. The save handler checks both fields and passes them to
 * the save listener as trimmed strings without parsing them.
 */
package com.solnevo.dxm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevo.dxm.R;
import com.solnevo.dxm.bean.PurchaseDetailBean;
import com.solnevo.dxm.utils.ToastUtils;

public class PurchaseAddDialog extends Dialog {

    private Context mContext;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.et_quantity)
    EditText etQuantity;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    private onSaveOnclickListener onSaveListener;
    private PurchaseDetailBean purchaseDetail;
    /**
     * 1 selects the purchase labels and hides stock; -1 selects the return labels and shows stock;
     * any other value keeps the layout's labels and visibility.
     */
    private int activityType;

    public interface onSaveOnclickListener {
        void onClick(String quantity, String price);
    }

    public PurchaseAddDialog(@NonNull Context context, PurchaseDetailBean bean, int type) {
        super(context);
        this.purchaseDetail = bean;
        this.mContext = context;
        this.activityType = type;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setSaveOnclickListener(onSaveOnclickListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_purchase_add);
        ButterKnife.bind(this);
        if (activityType == 1) {
            tvQuantity.setText("采购量");
            tvPrice.setText("采购价");
            tvStock.setVisibility(View.GONE);
        } else if (activityType == -1) {
            tvQuantity.setText("退货量");
            tvPrice.setText("退货价");
            tvStock.setVisibility(View.VISIBLE);
        }
        // With no bean, every field keeps its layout text and the price starts empty.
        if (purchaseDetail != null) {
            if (!TextUtils.isEmpty(purchaseDetail.getProductName())) {
                tvName.setText(purchaseDetail.getProductName());
            }
            if (!TextUtils.isEmpty(purchaseDetail.getProductNum())) {
                tvNum.setText("编号:" + purchaseDetail.getProductNum());
            }
            tvStock.setText("库存:" + purchaseDetail.getStockQuantity());
            // Quantity is not prefilled, so the user must always type it before saving.
            etPrice.setText("" + purchaseDetail.getPurchasePrice());
        }
        initEvent();
    }

    private void initEvent() {
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String price = etPrice.getText().toString().trim();
                String quantity = etQuantity.getText().toString().trim();
                // Quantity is checked before price, so only one toast appears even when both are
                // empty.
                if (TextUtils.isEmpty(quantity)) {
                    ToastUtils.shortToast("请输入采购数量");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.shortToast("请输入采购价格");
                    return;
                }
                // The dialog closes only when a save listener is set; without one a valid entry
                // leaves it open.
                if (onSaveListener != null) {
                    onSaveListener.onClick(quantity, price);
                    dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
