/*
 * Binds the tag list of TagBeanActivity on top of the views its parent binding sets up, and
 * releases them in reverse order.
 */
package com.evvania.rc.commonactivity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evvania.rc.R;

public class TagBeanActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TagBeanActivity target;

  @UiThread
  public TagBeanActivity_ViewBinding(TagBeanActivity target) {
    // Without an explicit root view, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagBeanActivity_ViewBinding(TagBeanActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listTagbean = Utils.findRequiredViewAsType(source, R.id.list_tagbean, "field 'listTagbean'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TagBeanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTagbean = null;

    // The parent's views are released only after this class's own field.
    super.unbind();
  }
}
