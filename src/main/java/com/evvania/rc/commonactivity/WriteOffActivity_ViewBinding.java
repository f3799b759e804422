/*
 * Binds the scanner view, the scan and input frame layouts and the code field of a write-off
 * activity. It also sends clicks on three controls to the activity's single onViewClicked handler.
 * The constructor runs the base binding first and then fills the subclass fields. unbind undoes
 * this in reverse: it clears the activity's fields, detaches the three listeners and only then
 * calls the base unbind.
 */
package com.evvania.rc.commonactivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class WriteOffActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can clear the activity's fields; set to null on the first unbind, which is how
   * a second call is detected.
   */
  private WriteOffActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewToInput;

  private View viewToScan;

  private View viewBtnOk;

  @UiThread
  public WriteOffActivity_ViewBinding(WriteOffActivity target) {
    // Binds against the whole window decor view, so every id must be found somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteOffActivity_ViewBinding(final WriteOffActivity target, View source) {
    // The base binding runs before any of this class's lookups.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.scan_layout, "field 'scanLayout'", FrameLayout.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.to_input, "method 'onViewClicked'");
    viewToInput = view;
    // Butterknife's debouncing listener filters rapid repeat taps before they reach onViewClicked.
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
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
    target.scanLayout = null;
    target.et_code = null;
    target.inputLayout = null;

    viewToInput.setOnClickListener(null);
    viewToInput = null;
    viewToScan.setOnClickListener(null);
    viewToScan = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;

    // The base unbind runs last, after this class has cleared its own state.
    super.unbind();
  }
}
