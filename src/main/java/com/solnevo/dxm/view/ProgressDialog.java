/*
 * A centered, non-cancellable-by-outside-touch loading dialog that runs a frame animation and
 * shows an optional message. Views exist only after onCreate binds them.
 */
package com.solnevo.dxm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnevo.dxm.R;

public class ProgressDialog extends Dialog {

    private Context context;

    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_loadingmsg)
    TextView tvLoadingmsg;

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProgressDialog(Context context) {
        super(context);
        // Only this constructor stores the context; the themed constructor leaves it null.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_progress);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        ButterKnife.bind(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The cast requires iv_loading's background to be an AnimationDrawable. Starting here,
        // once the window has focus, ensures the animation is attached to a shown window, and
        // start runs again on every focus change.
        AnimationDrawable loading = (AnimationDrawable) ivLoading.getBackground();
        loading.start();
    }

    /**
     * Before onCreate the label is unbound and the call is ignored; null or empty text keeps the
     * current message.
     */
    public void setMessage(String msg) {
        if (tvLoadingmsg != null) {
            if (msg != null && !msg.equals("")) {
                tvLoadingmsg.setText(msg);
            }
        }
    }
}
