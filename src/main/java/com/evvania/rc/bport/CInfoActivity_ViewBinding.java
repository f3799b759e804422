/*
 * Binds CInfoActivity's view fields and its onViewClicked handler on top of the bindings made by
 * BaseActivity_ViewBinding. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor first lets the base class bind, then looks up this class's
 * views by id. Seven ids get debouncing listeners that forward to onViewClicked. unbind clears
 * this class's fields and listeners before calling the base unbind.
 */
package com.evvania.rc.bport;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.view.FlowLayout;
import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;

public class CInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This class keeps its own reference, separate from the base class's; it is nulled in unbind so
   * a second call is caught.
   */
  private CInfoActivity target;

  /**
   * Each clickable view is kept so its listener can be removed in unbind, including rl_avatar,
   * which has no field on the activity.
   */
  private View viewRlUsername;
  private View viewTvIdentity;
  private View viewRlIdentity;
  private View viewIvIdentityBase;
  private View viewIvIdentityBack;
  private View viewLlServiceType;
  private View viewRlAvatar;

  @UiThread
  public CInfoActivity_ViewBinding(CInfoActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CInfoActivity_ViewBinding(final CInfoActivity target, View source) {
    // The base class binds its fields first; unbind reverses the order and calls the base class
    // last.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws when the id is missing or has a different view type; the quoted text
    // names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // Found once, cast into rlUsername, then given a listener. The same pattern repeats for every
    // view that has both a field and a click.
    view = Utils.findRequiredView(source, R.id.rl_username, "field 'rlUsername' and method 'onViewClicked'");
    target.rlUsername = Utils.castView(view, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
    viewRlUsername = view;
    // Repeated taps are dropped until the listener re-enables, so onViewClicked runs once per
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_identity, "field 'tvIdentity' and method 'onViewClicked'");
    target.tvIdentity = Utils.castView(view, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    viewTvIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_identity, "field 'rlIdentity' and method 'onViewClicked'");
    target.rlIdentity = Utils.castView(view, R.id.rl_identity, "field 'rlIdentity'", RelativeLayout.class);
    viewRlIdentity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_base, "field 'ivIdentityBase' and method 'onViewClicked'");
    target.ivIdentityBase = Utils.castView(view, R.id.iv_identity_base, "field 'ivIdentityBase'", ImageView.class);
    viewIvIdentityBase = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_identity_back, "field 'ivIdentityBack' and method 'onViewClicked'");
    target.ivIdentityBack = Utils.castView(view, R.id.iv_identity_back, "field 'ivIdentityBack'", ImageView.class);
    viewIvIdentityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The flow layout, tvDeleteDuser and setUserType below get no listener here; any click
    // handling for them lies with the activity.
    target.fl_flow = Utils.findRequiredViewAsType(source, R.id.fl_flow, "field 'fl_flow'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_service_type, "field 'll_service_type' and method 'onViewClicked'");
    target.ll_service_type = Utils.castView(view, R.id.ll_service_type, "field 'll_service_type'", LinearLayout.class);
    viewLlServiceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeleteDuser = Utils.findRequiredViewAsType(source, R.id.tv_delete_duser, "field 'tvDeleteDuser'", TextView.class);
    target.setUserType = Utils.findRequiredViewAsType(source, R.id.set_user_type, "field 'setUserType'", ImageView.class);
    // Bound for its click only; no field on the activity receives this view.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClicked'");
    viewRlAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CInfoActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvUsername = null;
    target.rlUsername = null;
    target.tvMobile = null;
    target.tvIdentity = null;
    target.rlIdentity = null;
    target.ivIdentityBase = null;
    target.ivIdentityBack = null;
    target.fl_flow = null;
    target.ll_service_type = null;
    target.tvDeleteDuser = null;
    target.setUserType = null;

    // Removing each listener drops the path from these views back to the activity through the
    // anonymous listener objects.
    viewRlUsername.setOnClickListener(null);
    viewRlUsername = null;
    viewTvIdentity.setOnClickListener(null);
    viewTvIdentity = null;
    viewRlIdentity.setOnClickListener(null);
    viewRlIdentity = null;
    viewIvIdentityBase.setOnClickListener(null);
    viewIvIdentityBase = null;
    viewIvIdentityBack.setOnClickListener(null);
    viewIvIdentityBack = null;
    viewLlServiceType.setOnClickListener(null);
    viewLlServiceType = null;
    viewRlAvatar.setOnClickListener(null);
    viewRlAvatar = null;

    // Runs last so that the base class clears its own fields and listeners after this class has
    // cleared its own.
    super.unbind();
  }
}
