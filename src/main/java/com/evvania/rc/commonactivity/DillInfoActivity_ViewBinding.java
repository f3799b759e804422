/*
 * Construction runs in a fixed order: the base binding first, then each detail field, then the
 * four click listeners, each of whose views is also kept in a private field. unbind mirrors this
 * order: it drops the target, nulls every field, detaches the four listeners through the kept
 * views, and only then lets the base binding clear its own fields. A clicked view reaches the
 * activity's onViewClicked with itself as the argument.
 */
package com.evvania.rc.commonactivity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gt.view.BgFrameLayout;
import com.evvania.rc.R;
import com.evvania.rc.view.WrapGridView;

/**
 * Binds DillInfoActivity's order detail views on top of the title bar bound by the base binding,
 * and routes clicks on the two tabs, edit and delete to onViewClicked. Without this class
 * ButterKnife would fall back to BaseActivity_ViewBinding and leave these fields null.
 */
public class DillInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DillInfoActivity target;

  /**
   * Kept only so unbind can remove the listener; the same holds for the three fields below.
   */
  private View viewAllotInfoBn;

  private View viewLogInfoBn;

  private View viewEdit;

  private View viewDelete;

  @UiThread
  public DillInfoActivity_ViewBinding(DillInfoActivity target) {
    // Searches the decor view, so the content must already be in root_content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DillInfoActivity_ViewBinding(final DillInfoActivity target, View source) {
    // The base constructor binds its own fields before any of this class's lookups run.
    super(target, source);

    // Stored so unbind can reach the activity and detect a repeated call.
    this.target = target;

    View view;
    // Every lookup is required: a missing id or another view type throws here.
    target.editTag = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'editTag'", BgFrameLayout.class);
    target.qxbTag = Utils.findRequiredViewAsType(source, R.id.qxb_tag, "field 'qxbTag'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.serveTime = Utils.findRequiredViewAsType(source, R.id.serve_time, "field 'serveTime'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    target.tv_opinion = Utils.findRequiredViewAsType(source, R.id.tv_opinion, "field 'tv_opinion'", TextView.class);
    target.wlv_photos = Utils.findRequiredViewAsType(source, R.id.wlv_photos, "field 'wlv_photos'", WrapGridView.class);
    target.tv_photo_nodata = Utils.findRequiredViewAsType(source, R.id.tv_photo_nodata, "field 'tv_photo_nodata'", TextView.class);
    target.tv_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tv_evaluate'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.allotInfoLayout = Utils.findRequiredViewAsType(source, R.id.allot_info_layout, "field 'allotInfoLayout'", LinearLayout.class);
    target.logInfoLayout = Utils.findRequiredViewAsType(source, R.id.log_info_layout, "field 'logInfoLayout'", LinearLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", BgFrameLayout.class);
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tvNothing'", TextView.class);
    target.logList = Utils.findRequiredViewAsType(source, R.id.log_list, "field 'logList'", RecyclerView.class);
    target.userList = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'userList'", RecyclerView.class);
    // The four clickable views have no fields; onViewClicked tells them apart by id.
    view = Utils.findRequiredView(source, R.id.allot_info_bn, "method 'onViewClicked'");
    viewAllotInfoBn = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its re-enable post runs,
    // so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is a final parameter, so each listener captures the activity directly.
        target.onViewClicked(p0);
      }
    });
    // The log tab follows the same pattern: each clickable view gets its own listener instance,
    // and all of them call the same method.
    view = Utils.findRequiredView(source, R.id.log_info_bn, "method 'onViewClicked'");
    viewLogInfoBn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'onViewClicked'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Delete is bound last, so a missing delete id throws after the earlier listeners are already
    // set.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DillInfoActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are, so the guard above trips on any later call.
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on; any code
    // that uses them after unbind sees null.
    target.editTag = null;
    target.qxbTag = null;
    target.username = null;
    target.title = null;
    target.serveTime = null;
    target.address = null;
    target.content = null;
    target.tv_price = null;
    target.tv_mark = null;
    target.tv_opinion = null;
    target.wlv_photos = null;
    target.tv_photo_nodata = null;
    target.tv_evaluate = null;
    target.startTime = null;
    target.endTime = null;
    target.allotInfoLayout = null;
    target.logInfoLayout = null;
    target.submit = null;
    target.tvNothing = null;
    target.logList = null;
    target.userList = null;

    // Removing the listeners drops the views' references to the activity.
    viewAllotInfoBn.setOnClickListener(null);
    viewAllotInfoBn = null;
    // Each view's listener is removed before its field is nulled, because that field is the only
    // reference this class holds to the view.
    viewLogInfoBn.setOnClickListener(null);
    viewLogInfoBn = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;

    // The base fields are cleared last, after this class's own.
    super.unbind();
  }
}
