/*
 * Binds BMineFrag's annotated view fields and click handler to an inflated layout, and undoes that
 * in unbind. The constructor looks up each view by id, assigns it to the fragment's field, and
 * gives the four clickable ids a debouncing listener that forwards to BMineFrag.onClick. The
 * clickable views are kept in private fields so that unbind can detach their listeners after
 * clearing the fragment's references.
 */
package com.evvania.rc.bport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class BMineFrag_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind detects this and throws.
   */
  private BMineFrag target;

  /**
   * These views are kept so unbind can remove their listeners, including rl_person_info and
   * iv_refrush, which have no fragment field.
   */
  private View viewRlShowBarcode;
  private View viewFlHexiaoRecord;
  private View viewRlPersonInfo;
  private View viewIvRefrush;

  @UiThread
  public BMineFrag_ViewBinding(final BMineFrag target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type; the quoted text names the field
    // in that error message.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ListView.class);
    target.ivAvater = Utils.findRequiredViewAsType(source, R.id.iv_avater, "field 'ivAvater'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    // A view that serves both a field and a click is looked up once, cast for the field, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.rl_show_barcode, "field 'rlShowBarcode' and method 'onClick'");
    target.rlShowBarcode = Utils.castView(view, R.id.rl_show_barcode, "field 'rlShowBarcode'", LinearLayout.class);
    viewRlShowBarcode = view;
    // The debouncing listener drops further clicks until it re-enables, so a quick double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tvNothing'", TextView.class);
    target.userType = Utils.findRequiredViewAsType(source, R.id.user_type, "field 'userType'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_hexiao_record, "field 'fl_hexiao_record' and method 'onClick'");
    target.fl_hexiao_record = Utils.castView(view, R.id.fl_hexiao_record, "field 'fl_hexiao_record'", FrameLayout.class);
    viewFlHexiaoRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only looked up here; its click listener is set by the fragment in onCreateView.
    target.fl_dingjin_record = Utils.findRequiredViewAsType(source, R.id.fl_dingjin_record, "field 'fl_dingjin_record'", FrameLayout.class);
    // This id is bound for its click only, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.rl_person_info, "method 'onClick'");
    viewRlPersonInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refrush, "method 'onClick'");
    viewIvRefrush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BMineFrag target = this.target;
    // target is cleared before anything else, so any later unbind call fails here instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
    target.ivAvater = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvCompany = null;
    target.rlShowBarcode = null;
    target.tvNothing = null;
    target.userType = null;
    target.fl_hexiao_record = null;
    target.fl_dingjin_record = null;

    // Detaching the listeners drops the path from these views back to the fragment through the
    // anonymous listener objects.
    viewRlShowBarcode.setOnClickListener(null);
    viewRlShowBarcode = null;
    viewFlHexiaoRecord.setOnClickListener(null);
    viewFlHexiaoRecord = null;
    viewRlPersonInfo.setOnClickListener(null);
    viewRlPersonInfo = null;
    viewIvRefrush.setOnClickListener(null);
    viewIvRefrush = null;
  }
}
