/*
 * Connects NameActivity's name field and join button to its layout views, and clears them again on
 * unbind. This binding registers no click listener, because NameActivity sets its own listener on
 * the button.
 */
package com.evvania.rc.commonactivity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evvania.rc.R;

public class NameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NameActivity target;

  @UiThread
  public NameActivity_ViewBinding(NameActivity target) {
    // The window's decor view is the search root when no view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NameActivity_ViewBinding(NameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", TextView.class);
  }

  @Override
  public void unbind() {
    NameActivity target = this.target;
    // unbind can run only once. The second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.tv_join = null;

    super.unbind();
  }
}
