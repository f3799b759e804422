/*
 * Binds CuserInfoActivity's avatar, name, phone, logout button and tag layout after the base
 * binding has bound the BaseActivity views, and sends logout clicks to onViewClicked. unbind
 * clears this class's fields and listener, then hands over to the base binding's unbind.
 */
package com.evvania.rc.cport;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.view.FlowLayout;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;

public class CuserInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CuserInfoActivity target;

  /**
   * Kept separately so its listener can be removed after target.bn has been set to null.
   */
  private View viewBn;

  @UiThread
  public CuserInfoActivity_ViewBinding(CuserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CuserInfoActivity_ViewBinding(final CuserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // bn is both a field and a click target, so it is found as a plain View first and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.bn, "field 'bn' and method 'onViewClicked'");
    target.bn = Utils.castView(view, R.id.bn, "field 'bn'", TextView.class);
    viewBn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.fl_flow = Utils.findRequiredViewAsType(source, R.id.fl_flow, "field 'fl_flow'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    CuserInfoActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUsername = null;
    target.bn = null;
    target.tvMobile = null;
    target.fl_flow = null;

    viewBn.setOnClickListener(null);
    viewBn = null;

    super.unbind();
  }
}
