/*
 * A form dialog for adding or editing a print element, collecting content, size, width, a barcode
 * format index, a font index and the isbole flag. The constructor chosen sets the starting values,
 * and onCreate binds the views, fills the fields, and shows or hides rows based on viewType before
 * initEvent wires the handlers. The picker handlers and the ivWide/ivFine taps change format, font
 * and isbole in place. The confirm handler reads the edit fields, validates them and hands every
 * value to the confirm listener, and the values reach the caller only this way.
 */
package com.solnevo.dxm.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.solnevo.dxm.R;
import com.solnevo.dxm.activity.print.PrintEditActivity;
import com.solnevo.dxm.base.AppConstants;
import com.solnevo.dxm.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NewTextDialog extends Dialog {

    private Context mContext;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_del)
    TextView tvDel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.et_size)
    EditText etSize;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_width)
    TextView tvWidth;
    @BindView(R.id.et_width)
    EditText etWidth;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.tv_format)
    TextView tvFormat;
    @BindView(R.id.ll_format)
    LinearLayout llFormat;
    @BindView(R.id.ll_qrformat)
    LinearLayout llQrformat;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ll_font)
    LinearLayout llFont;
    @BindView(R.id.tv_font)
    TextView tvFont;
    @BindView(R.id.iv_wide)
    ImageView ivWide;
    @BindView(R.id.iv_fine)
    ImageView ivFine;

    /**
     * In edit mode these hold the starting values; after a confirm tap they hold the trimmed text
     * read back from the edit fields.
     */
    private String content;
    private String size;
    private String width;
    /**
     * Decides whether the delete button is shown; the edit constructor always sets it to true.
     */
    private boolean isdel;
    private int viewType;
    /**
     * Index into formats, so it must be 0 to 3 or formats.get throws in onCreate; only index 0
     * allows content that is not all digits.
     */
    private int format;
    private List<String> formats;
    private List<String> fonts;
    /**
     * Index into fonts, so it must be 0 to 3 or fonts.get throws in onCreate.
     */
    private int font;
    /**
     * True highlights ivWide and false highlights ivFine; the two image taps switch it.
     */
    private boolean isbole;

    private onDelOnclickListener delOnclickListener;
    private onConfirmOnclickListener confirmOnclickListener;

    public interface onDelOnclickListener {
        void onClick();
    }

    public interface onConfirmOnclickListener {
        /**
         * format and Font arrive as list indices in the order built in onCreate, not as labels.
         */
        void onClick(String content, String size, String width, int format, int Font, boolean isbole);
    }

    /**
     * Create mode: content, size and width stay null, so the fields keep their layout text, and
     * format stays 0, the first entry. requestWindowFeature has to run before setContentView,
     * which happens later in onCreate.
     */
    public NewTextDialog(@NonNull Context context, boolean isdel, int viewType, int font, boolean isbole) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mContext = context;
        this.isdel = isdel;
        this.viewType = viewType;
        this.font = font;
        this.isbole = isbole;
    }

    //编辑弹框
    public NewTextDialog(@NonNull Context context, String content, String size, String width, int viewType, int format, int font, boolean isbole) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.content = content;
        this.mContext = context;
        this.size = size;
        this.format = format;
        this.font = font;
        isdel = true;
        this.isbole = isbole;
        this.viewType = viewType;
        this.width = width;
    }

    public void setDelOnclickListener(onDelOnclickListener delOnclickListener) {
        this.delOnclickListener = delOnclickListener;
    }

    public void setConfirmOnclickListener(onConfirmOnclickListener confirmOnclickListener) {
        this.confirmOnclickListener = confirmOnclickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newtext);
        ButterKnife.bind(this);

        // Null or empty values leave the layout's default text in place.
        if (content != null && !content.equals("")) {
            etContent.setText(content);
        }
        if (size != null && !size.equals("")) {
            etSize.setText(size);
        }
        initEvent();
        if (isdel) {
            tvDel.setVisibility(View.VISIBLE);
        } else {
            tvDel.setVisibility(View.GONE);
        }
        // Only TEXTTYPE shows the width and type rows; the confirm handler still reads etWidth for
        // every type.
        if (viewType == AppConstants.TEXTTYPE) {
            tvWidth.setVisibility(View.VISIBLE);
            etWidth.setVisibility(View.VISIBLE);
            llType.setVisibility(View.VISIBLE);
            if (width != null && !width.equals("")) {
                etWidth.setText("" + width);
            }
        } else {
            tvWidth.setVisibility(View.GONE);
            etWidth.setVisibility(View.GONE);
            llType.setVisibility(View.GONE);
        }
        // Hiding the content row for IMAGETYPE does not relax the confirm check, which rejects
        // empty content for every type.
        if (viewType == AppConstants.IMAGETYPE) {
            llContent.setVisibility(View.GONE);
        } else {
            llContent.setVisibility(View.VISIBLE);
        }
        // The visible-password variation gives a keyboard without suggestions or autocorrect; for
        // QETYPE1 the confirm handler also caps content at 25 characters.
        if (viewType == AppConstants.QETYPE1) {
            etContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            llQrformat.setVisibility(View.VISIBLE);
        } else {
            etContent.setInputType(InputType.TYPE_CLASS_TEXT);
            llQrformat.setVisibility(View.GONE);
        }
        // Sets the starting highlight from the constructor's isbole so the two images match the
        // flag before any tap.
        if (isbole) {
            ivWide.setBackgroundResource(R.drawable.bg_white_r5_check);
            ivFine.setBackgroundResource(R.drawable.bg_white_r5_nocheck);
        } else {
            ivWide.setBackgroundResource(R.drawable.bg_white_r5_nocheck);
            ivFine.setBackgroundResource(R.drawable.bg_white_r5_check);
        }
        // The list order fixes what each index means: 0 is CODE_128, 1 CODABAR, 2 CODE_39, 3
        // CODE_93.
        formats = new ArrayList<>();
        formats.add("CODE_128");
        formats.add("CODABAR");
        formats.add("CODE_39");
        formats.add("CODE_93");
        tvFormat.setText(formats.get(format));

        fonts = new ArrayList<>();
        fonts.add("黑体");
        fonts.add("宋体");
        fonts.add("楷体");
        fonts.add("隶书");
        tvFont.setText(fonts.get(font));
    }

    private void initEvent() {
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss is inside the listener check, so with no delete listener the tap does
                // nothing and the dialog stays open.
                if (delOnclickListener != null) {
                    delOnclickListener.onClick();
                    dismiss();
                }
            }
        });
        llFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the dialog to have been built with a PrintEditActivity
                // context; any other context throws ClassCastException on this tap.
                OptionPicker picker = new OptionPicker((PrintEditActivity) mContext, formats);
                picker.setDividerRatio(0);
                picker.setTopLineVisible(false);
                picker.setTitleText("选择条码类型");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                // Opens the picker on the current index so the wheel matches the label.
                picker.setSelectedIndex(format);
                picker.setTextSize(13);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvFormat.setText(item);
                        // The pick is only kept in this dialog; the caller sees it through the
                        // confirm callback, and cancelling drops it.
                        format = index;
                    }
                });
                picker.show();
            }
        });
        llFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionPicker picker = new OptionPicker((PrintEditActivity) mContext, fonts);
                picker.setDividerRatio(0);
                picker.setTopLineVisible(false);
                picker.setTitleText("选择字体");
                picker.setTitleTextColor(Color.WHITE);
                picker.setCancelTextColor(Color.WHITE);
                picker.setSubmitTextColor(Color.WHITE);
                picker.setShadowColor(Color.RED, 40);
                picker.setTopBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                picker.setSelectedIndex(font);
                picker.setTextSize(13);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        tvFont.setText(item);
                        font = index;
                    }
                });
                picker.show();
            }
        });
        ivFine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isbole = false;
                ivWide.setBackgroundResource(R.drawable.bg_white_r5_nocheck);
                ivFine.setBackgroundResource(R.drawable.bg_white_r5_check);
            }
        });
        ivWide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isbole = true;
                ivWide.setBackgroundResource(R.drawable.bg_white_r5_check);
                ivFine.setBackgroundResource(R.drawable.bg_white_r5_nocheck);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only content count as empty.
                content = etContent.getText().toString().trim();
                size = etSize.getText().toString().trim();
                width = etWidth.getText().toString().trim();
                // The checks run in order: empty content, then the QETYPE1 length cap, then the
                // digits-only rule for any format other than 0, whatever the viewType. For
                // example, "AB12" with format 2 is rejected, while the same text with format 0
                // passes.
                if (content != null && !content.equals("")) {
                    if (viewType == AppConstants.QETYPE1 && content.length() > 25) {
                        ToastUtils.shortToast("内容过长请重新编辑");
                    } else if (format != 0 && !isNumeric(content)) {
                        ToastUtils.shortToast("条码类型只能是数字");
                    } else {
                        // A valid entry closes the dialog only when a confirm listener is set;
                        // otherwise the dialog stays open.
                        if (confirmOnclickListener != null) {
                            confirmOnclickListener.onClick(content, size, width, format, font, isbole);
                            dismiss();
                        }
                    }
                } else {
                    ToastUtils.shortToast(R.string.nulleditcontent);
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

    /**
     * Scans from the last character and returns false at the first one outside ASCII '0' to '9'.
     * "12a" fails at 'a', signs and decimal points fail, and an empty string returns true.
     */
    public boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            char s = str.charAt(i);
            if (s >= '0' && s <= '9') {

            } else {
                return false;
            }
        }
        return true;
    }

}
