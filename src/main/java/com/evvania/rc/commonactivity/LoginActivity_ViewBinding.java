/*
 * Connects LoginActivity's fields to its layout views and sends taps on the get-code and login
 * views to its onClick. unbind later clears those fields and removes the listeners. The base
 * binding runs first on construction and last on unbind.
 */
package com.evvania.rc.commonactivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View viewTvGetsmscode;

  private View viewTvLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the window's decor view is searched, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an exception naming the quoted field when the id is missing, so the
    // layout must hold every bound view.
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_smscode = Utils.findRequiredViewAsType(source, R.id.et_smscode, "field 'et_smscode'", EditText.class);
    // Both buttons get a DebouncingOnClickListener, which filters rapid repeats before
    // LoginActivity.onClick applies its own AntiShake check.
    view = Utils.findRequiredView(source, R.id.tv_getsmscode, "field 'tv_getsmscode' and method 'onClick'");
    target.tv_getsmscode = Utils.castView(view, R.id.tv_getsmscode, "field 'tv_getsmscode'", TextView.class);
    // The view is kept so unbind can detach its listener after the target's fields are cleared.
    viewTvGetsmscode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mobile = null;
    target.et_smscode = null;
    target.tv_getsmscode = null;
    target.tv_login = null;

    // Detaching the listeners drops the closures that hold the activity.
    viewTvGetsmscode.setOnClickListener(null);
    viewTvGetsmscode = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;

    super.unbind();
  }
}
