/*
 * Binds the tag name view of one selectable tag cell in TagBeanActivity to its holder, and clears
 * it again on unbind.
 */
package com.evvania.rc.commonactivity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class TagBeanActivity$SubAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TagBeanActivity.SubAdapter.MyViewHolder target;

  @UiThread
  public TagBeanActivity$SubAdapter$MyViewHolder_ViewBinding(TagBeanActivity.SubAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with the quoted field name if the inflated cell has no view with this id.
    target.tvTagname = Utils.findRequiredViewAsType(source, R.id.tv_tagname, "field 'tvTagname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagBeanActivity.SubAdapter.MyViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagname = null;
  }
}
