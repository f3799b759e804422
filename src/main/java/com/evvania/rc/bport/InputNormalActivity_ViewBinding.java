/*
 * Adds the input field to the base activity bindings and clears it on unbind before releasing the
 * base ones; a second unbind throws.
 */
package com.evvania.rc.bport;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;

public class InputNormalActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InputNormalActivity target;

  @UiThread
  public InputNormalActivity_ViewBinding(InputNormalActivity target) {
    // The one-argument form binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputNormalActivity_ViewBinding(InputNormalActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if et_input is missing from the layout or is not an EditText.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  public void unbind() {
    InputNormalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;

    super.unbind();
  }
}
