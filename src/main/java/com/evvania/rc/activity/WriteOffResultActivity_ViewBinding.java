/*
 * Binds WriteOffResultActivity's three views into its fields on construction and clears them in
 * unbind, chaining both steps to the parent binding.
 */
package com.evvania.rc.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gt.view.BgFrameLayout;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;

public class WriteOffResultActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WriteOffResultActivity target;

  @UiThread
  public WriteOffResultActivity_ViewBinding(WriteOffResultActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteOffResultActivity_ViewBinding(WriteOffResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a wrong view type fails here, with the quoted field name in the error.
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_hexiao = Utils.findRequiredViewAsType(source, R.id.tv_hexiao, "field 'tv_hexiao'", BgFrameLayout.class);
  }

  @Override
  public void unbind() {
    WriteOffResultActivity target = this.target;
    // Guards against a second unbind, which would find the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_count = null;
    target.tv_time = null;
    target.tv_hexiao = null;

    // The parent's bindings are released after this class's fields are nulled.
    super.unbind();
  }
}
