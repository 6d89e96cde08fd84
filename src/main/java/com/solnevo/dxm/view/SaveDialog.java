/*
 * Shows a dialog that asks for a name, with confirm and cancel buttons. Confirm passes the trimmed
 * text, which may be empty, to the listener and closes; cancel closes without a callback.
 */
package com.solnevo.dxm.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevo.dxm.R;

/**
 * 保存样式弹框：输入样式名称，确定后交给监听者（名称是否为空、是否重复由监听者判断）。
 */
public class SaveDialog extends Dialog {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private onSaveOnclickListener saveOnclickListener;

    public interface onSaveOnclickListener {
        void onClick(String name);
    }

    public SaveDialog(@NonNull Context context) {
        super(context);
        // This must come before setContentView, so it runs here, ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Sets the listener that receives the name on confirm; a later call replaces it.
     */
    public void setPrintOnclickListener(onSaveOnclickListener saveOnclickListener) {
        this.saveOnclickListener = saveOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_save);
        ButterKnife.bind(this);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saveOnclickListener != null) {
                    // Surrounding spaces are trimmed, so "  A  " arrives as "A", and an empty
                    // field arrives as "".
                    saveOnclickListener.onClick(etName.getText().toString().trim());
                }
                // The dialog closes even when no listener is set.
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
