/*
 * Connects AllotTimeActivity's recycler view field to its layout when bound, and clears that field
 * on unbind before handing over to the base class.
 */
package com.evvania.rc.bport;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;

public class AllotTimeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllotTimeActivity target;

  @UiThread
  public AllotTimeActivity_ViewBinding(AllotTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllotTimeActivity_ViewBinding(AllotTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails with an error naming the field if the layout lacks the recycler view id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllotTimeActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
