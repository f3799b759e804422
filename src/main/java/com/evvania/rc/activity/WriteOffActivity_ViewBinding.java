/*
 * Wires a WriteOffActivity to its layout. The constructor looks up four required views into the
 * activity's fields and attaches click handlers to three more, and unbind reverses all of it.
 * Construct it on the UI thread once the content view exists, and call unbind only once.
 */
package com.evvania.rc.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class WriteOffActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WriteOffActivity target;

  /**
   * Held only so unbind can detach the listener set on it; the same goes for the two fields below.
   */
  private View viewToInput;

  private View viewToScan;

  private View viewBtnOk;

  @UiThread
  public WriteOffActivity_ViewBinding(WriteOffActivity target) {
    // With no explicit root given, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteOffActivity_ViewBinding(final WriteOffActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.scan_layout, "field 'scanLayout'", FrameLayout.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.to_input, "method 'onViewClicked'");
    viewToInput = view;
    // All three listeners call the same onViewClicked, so that method must tell them apart by the
    // clicked view's id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_scan, "method 'onViewClicked'");
    viewToScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WriteOffActivity target = this.target;
    // A second unbind is rejected, since the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
    target.scanLayout = null;
    target.et_code = null;
    target.inputLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the activity.
    viewToInput.setOnClickListener(null);
    viewToInput = null;
    viewToScan.setOnClickListener(null);
    viewToScan = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    // Parent bindings are released last, after this class's own.
    super.unbind();
  }
}
