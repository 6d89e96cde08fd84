/*
 * Connects PrintEditActivity to its layout. The constructor finds eight views and stores them in
 * the activity's fields. It then finds eighteen more and gives each one a debouncing click
 * listener that forwards to the activity's single onClick(View), so the activity tells them apart
 * only by id. The click views are also kept in this object's own fields, because unbind needs them
 * to remove the listeners again. Both construction and unbind run on the UI thread, and unbind
 * works once only: it nulls the activity fields, removes every listener and rejects any second
 * call.
 */
package com.solnevo.dxm.activity.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.solnevo.dxm.R;
import com.solnevo.dxm.view.MyRelativeLayout;

public class PrintEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private PrintEditActivity target;

  /**
   * The activity is never given these eighteen views. They are kept here only so unbind can clear
   * their click listeners, because each listener captures the activity.
   */
  private View llClearView;
  private View lyNewtextView;
  private View lyQr1codeView;
  private View lyQr2codeView;
  private View lyPrintView;
  private View fbCenterView;
  private View fbAlignView;
  private View fbWideView;
  private View fbFineView;
  private View llBluetoothView;
  private View ivRotateView;
  private View lyLogoView;
  private View ivBigView;
  private View ivSmallView;
  private View llStyleView;
  private View ivPictureView;
  private View ivFontView;
  private View ivSaveView;

  @UiThread
  public PrintEditActivity_ViewBinding(PrintEditActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    // Otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintEditActivity_ViewBinding(final PrintEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, when the id is
    // missing from source. The AsType variant also throws when the view is not of the given class.
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth, "field 'tvBluetooth'", TextView.class);
    target.tbHead = Utils.findRequiredViewAsType(source, R.id.tb_head, "field 'tbHead'", Toolbar.class);
    target.etLabelw = Utils.findRequiredViewAsType(source, R.id.et_labelw, "field 'etLabelw'", EditText.class);
    target.etLabelh = Utils.findRequiredViewAsType(source, R.id.et_labelh, "field 'etLabelh'", EditText.class);
    // The layout must declare MyRelativeLayout, or a subclass of it, under this id, because the
    // cast is checked.
    target.mrlPrint = Utils.findRequiredViewAsType(source, R.id.mrl_print, "field 'mrlPrint'", MyRelativeLayout.class);
    target.ryPaperback = Utils.findRequiredViewAsType(source, R.id.ry_paperback, "field 'ryPaperback'", RelativeLayout.class);
    target.fmAdd = Utils.findRequiredViewAsType(source, R.id.fm_add, "field 'fmAdd'", FloatingActionsMenu.class);
    target.etPrintnum = Utils.findRequiredViewAsType(source, R.id.et_printnum, "field 'etPrintnum'", EditText.class);
    // Click-only views start here: each gets its own listener, and all of them call the same
    // target.onClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    llClearView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the last accepted
    // click is re-enabled on the next main-thread pass. That flag is shared, so a fast tap on a
    // second button can be dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Uses the final constructor parameter, not this.target, so a click still reaches the
        // activity after unbind nulls the field. Removing the listeners in unbind is what stops
        // these calls.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_newtext, "method 'onClick'");
    lyNewtextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_qr1code, "method 'onClick'");
    lyQr1codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_qr2code, "method 'onClick'");
    lyQr2codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_print, "method 'onClick'");
    lyPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_center, "method 'onClick'");
    fbCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_align, "method 'onClick'");
    fbAlignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_wide, "method 'onClick'");
    fbWideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_fine, "method 'onClick'");
    fbFineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bluetooth, "method 'onClick'");
    llBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotate, "method 'onClick'");
    ivRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_logo, "method 'onClick'");
    lyLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_big, "method 'onClick'");
    ivBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_small, "method 'onClick'");
    ivSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // PrintMainActivity's layout also uses the id ll_style, but each binding searches only its own
    // activity's window, so the two do not collide.
    view = Utils.findRequiredView(source, R.id.ll_style, "method 'onClick'");
    llStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_picture, "method 'onClick'");
    ivPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_font, "method 'onClick'");
    ivFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onClick'");
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first while the activity's fields are still
    // cleared through the copy.
    PrintEditActivity target = this.target;
    // On a second call the target is already null, so this throws before touching the view fields,
    // which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity no longer holds views from a torn-down layout, and code that reads these fields
    // after unbind sees null.
    target.tvBluetooth = null;
    target.tbHead = null;
    target.etLabelw = null;
    target.etLabelh = null;
    target.mrlPrint = null;
    target.ryPaperback = null;
    target.fmAdd = null;
    target.etPrintnum = null;

    // Each listener is removed before its reference is dropped. The view is non-null here because
    // the constructor either assigned all eighteen views or threw.
    llClearView.setOnClickListener(null);
    llClearView = null;
    lyNewtextView.setOnClickListener(null);
    lyNewtextView = null;
    lyQr1codeView.setOnClickListener(null);
    lyQr1codeView = null;
    lyQr2codeView.setOnClickListener(null);
    lyQr2codeView = null;
    lyPrintView.setOnClickListener(null);
    lyPrintView = null;
    fbCenterView.setOnClickListener(null);
    fbCenterView = null;
    fbAlignView.setOnClickListener(null);
    fbAlignView = null;
    fbWideView.setOnClickListener(null);
    fbWideView = null;
    fbFineView.setOnClickListener(null);
    fbFineView = null;
    llBluetoothView.setOnClickListener(null);
    llBluetoothView = null;
    ivRotateView.setOnClickListener(null);
    ivRotateView = null;
    lyLogoView.setOnClickListener(null);
    lyLogoView = null;
    ivBigView.setOnClickListener(null);
    ivBigView = null;
    ivSmallView.setOnClickListener(null);
    ivSmallView = null;
    llStyleView.setOnClickListener(null);
    llStyleView = null;
    ivPictureView.setOnClickListener(null);
    ivPictureView = null;
    ivFontView.setOnClickListener(null);
    ivFontView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
  }
}
