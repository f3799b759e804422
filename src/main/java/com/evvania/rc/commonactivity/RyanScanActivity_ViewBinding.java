package com.evvania.rc.commonactivity;

import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.mylhyl.zxing.scanner.ScannerView;

/**
 * Connects RyanScanActivity's scanner view and preview surface to the layout's views, and clears
 * both on unbind before calling the base unbind. The base binding runs first when constructed.
 */
public class RyanScanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RyanScanActivity target;

  @UiThread
  public RyanScanActivity_ViewBinding(RyanScanActivity target) {
    // Without a root view, the lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RyanScanActivity_ViewBinding(RyanScanActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ScannerView.class);
    target.previewView = Utils.findRequiredViewAsType(source, R.id.preview_view, "field 'previewView'", SurfaceView.class);
  }

  @Override
  public void unbind() {
    RyanScanActivity target = this.target;
    // unbind is allowed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scannerView = null;
    target.previewView = null;

    super.unbind();
  }
}
