/*
 * Wires the two tab views of CMainActivity, tv_service and tv_mine, into its fields and sends
 * their clicks to its onClick, then undoes that on unbind. The one-argument constructor uses the
 * window's decor view as the lookup root. The base binding is set up first and torn down last,
 * after this class has cleared its own fields and listeners.
 */
package com.evvania.rc.cport;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;

public class CMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CMainActivity target;

  /**
   * Kept so that unbind can still detach the listener after target.tv_service has been nulled.
   */
  private View viewTvService;

  private View viewTvMine;

  @UiThread
  public CMainActivity_ViewBinding(CMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CMainActivity_ViewBinding(final CMainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a renamed tab fails when the
    // activity binds rather than on first click.
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
    target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
    viewTvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tv_mine' and method 'onClick'");
    target.tv_mine = Utils.castView(view, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    viewTvMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CMainActivity target = this.target;
    // A second unbind fails here, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_service = null;
    target.tv_mine = null;

    viewTvService.setOnClickListener(null);
    viewTvService = null;
    viewTvMine.setOnClickListener(null);
    viewTvMine = null;

    super.unbind();
  }
}
