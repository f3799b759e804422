/*
 * Binds the personal info screen's six views into the activity's fields, after the base bindings
 * are made. Clicks on the avatar row, the name row and the logout button all go to onViewClicked,
 * which tells them apart by id. The three clickable views are also kept here so that unbind can
 * remove their listeners. unbind clears the fields and listeners, then the base bindings, and
 * throws on a second call.
 */
package com.evvania.rc.bport;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;
import com.evvania.rc.commonactivity.BaseActivity_ViewBinding;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class PersonInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PersonInfoActivity target;

  private View rlAvatarView;

  private View rlUsernameView;

  private View bnView;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Searches the ids under the window's decor view, that is, across the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each clickable view is looked up once and then reused for the cast field, the stored
    // reference and the listener.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rl_avatar' and method 'onViewClicked'");
    target.rl_avatar = Utils.castView(view, R.id.rl_avatar, "field 'rl_avatar'", RelativeLayout.class);
    rlAvatarView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another click on
    // any of these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_username, "field 'rlUsername' and method 'onViewClicked'");
    target.rlUsername = Utils.castView(view, R.id.rl_username, "field 'rlUsername'", RelativeLayout.class);
    rlUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn, "field 'bn' and method 'onViewClicked'");
    target.bn = Utils.castView(view, R.id.bn, "field 'bn'", TextView.class);
    bnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_avatar = null;
    target.ivAvatar = null;
    target.tvUsername = null;
    target.rlUsername = null;
    target.bn = null;
    target.tvMobile = null;

    // Listeners are removed before the stored views are dropped, because afterwards no reference
    // is left to reach them.
    rlAvatarView.setOnClickListener(null);
    rlAvatarView = null;
    rlUsernameView.setOnClickListener(null);
    rlUsernameView = null;
    bnView.setOnClickListener(null);
    bnView = null;

    // The base class's bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
