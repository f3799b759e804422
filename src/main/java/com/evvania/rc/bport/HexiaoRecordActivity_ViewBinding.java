/*
 * Binds the activity's two tab indicator views and sends clicks on both tab labels to
 * onViewClicked, on top of the base activity's bindings. unbind clears the fields, removes both
 * click listeners, then releases the base bindings; calling it twice throws.
 */
package com.evvania.rc.bport;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;

public class HexiaoRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HexiaoRecordActivity target;

  /**
   * The clicked views are kept so unbind can remove the listeners set on them.
   */
  private View kaquanView;
  private View cyjView;

  @UiThread
  public HexiaoRecordActivity_ViewBinding(HexiaoRecordActivity target) {
    // With no source given, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HexiaoRecordActivity_ViewBinding(final HexiaoRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.v_kaquan = Utils.findRequiredView(source, R.id.v_kaquan, "field 'v_kaquan'");
    target.v_cyj = Utils.findRequiredView(source, R.id.v_cyj, "field 'v_cyj'");
    View view;
    view = Utils.findRequiredView(source, R.id.tv_kaquan, "method 'onViewClicked'");
    kaquanView = view;
    // DebouncingOnClickListener ignores clicks that arrive straight after one it has just
    // accepted, so a quick double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cyj, "method 'onViewClicked'");
    cyjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HexiaoRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_kaquan = null;
    target.v_cyj = null;

    kaquanView.setOnClickListener(null);
    kaquanView = null;
    cyjView.setOnClickListener(null);
    cyjView = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
