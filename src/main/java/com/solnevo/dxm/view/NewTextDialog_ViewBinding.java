/*
 * Fills NewTextDialog's view fields by looking up each resource id under a root view, and clears
 * them again in unbind. ButterKnife.bind(dialog) in the dialog's onCreate reaches this class, so
 * it must run after setContentView.
 */
package com.solnevo.dxm.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnevo.dxm.R;

public class NewTextDialog_ViewBinding implements Unbinder {
  private NewTextDialog target;

  @UiThread
  public NewTextDialog_ViewBinding(NewTextDialog target) {
    // A dialog's views live under its window's decor view, so that view is used as the lookup
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTextDialog_ViewBinding(NewTextDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class; the quoted field name is used in that error message.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.etSize = Utils.findRequiredViewAsType(source, R.id.et_size, "field 'etSize'", EditText.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
    target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", TextView.class);
    target.etWidth = Utils.findRequiredViewAsType(source, R.id.et_width, "field 'etWidth'", EditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvFormat = Utils.findRequiredViewAsType(source, R.id.tv_format, "field 'tvFormat'", TextView.class);
    target.llFormat = Utils.findRequiredViewAsType(source, R.id.ll_format, "field 'llFormat'", LinearLayout.class);
    target.llQrformat = Utils.findRequiredViewAsType(source, R.id.ll_qrformat, "field 'llQrformat'", LinearLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    target.llFont = Utils.findRequiredViewAsType(source, R.id.ll_font, "field 'llFont'", LinearLayout.class);
    target.tvFont = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tvFont'", TextView.class);
    target.ivWide = Utils.findRequiredViewAsType(source, R.id.iv_wide, "field 'ivWide'", ImageView.class);
    target.ivFine = Utils.findRequiredViewAsType(source, R.id.iv_fine, "field 'ivFine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTextDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released; the dialog must not touch them after unbind.
    target.etContent = null;
    target.tvDel = null;
    target.tvConfirm = null;
    target.tvCancel = null;
    target.etSize = null;
    target.llEdit = null;
    target.tvWidth = null;
    target.etWidth = null;
    target.llContent = null;
    target.tvFormat = null;
    target.llFormat = null;
    target.llQrformat = null;
    target.llType = null;
    target.llFont = null;
    target.tvFont = null;
    target.ivWide = null;
    target.ivFine = null;
  }
}
