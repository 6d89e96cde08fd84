/*
 * Shows a title-less dialog with a title, a message and up to two buttons whose labels come from
 * the constructor. The labels wait in fields until onCreate inflates the layout, binds the four
 * views and fills them, and an empty label hides its button. The confirm button runs the optional
 * listener and then dismisses, while cancel only dismisses.
 */
package com.solnevo.dxm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevo.dxm.R;

/**
 * 提示弹框：标题、内容、确定、取消。按钮文字为空时隐藏该按钮。
 */
public class TextDialog extends Dialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * These four strings are held until onCreate, because the views they fill do not exist before
     * the layout is inflated there.
     */
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;

    /**
     * The listener is read only when confirm is clicked, so it may be set before or after show().
     * When it is null, confirm just dismisses.
     */
    private onConfirmOnclickListener confirmOnclickListener;

    public interface onConfirmOnclickListener {
        void onClick();
    }

    public TextDialog(@NonNull Context context, String title, String message, String confirmText, String cancelText) {
        super(context);
        // This must run before setContentView in onCreate, because Dialog refuses window features
        // once its content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public void setOnConfirmOnclickListener(onConfirmOnclickListener confirmOnclickListener) {
        this.confirmOnclickListener = confirmOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // window. An id that is missing from the layout makes the bind fail.
        ButterKnife.bind(this);
        tvTitle.setText(title);
        tvMessage.setText(message);
        // TextUtils.isEmpty treats null the same as "", so passing null for a label also hides its
        // button.
        if (TextUtils.isEmpty(confirmText)) {
            tvConfirm.setVisibility(View.GONE);
        } else {
            tvConfirm.setText(confirmText);
        }
        if (TextUtils.isEmpty(cancelText)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancelText);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still showing while it runs.
                if (confirmOnclickListener != null) {
                    confirmOnclickListener.onClick();
                }
                dismiss();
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
