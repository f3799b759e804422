/*
 * Binds BMainActivity's view fields to views found under a root view and forwards clicks on four
 * of them to its onClick. The constructor looks up each id, casts the view to the field's type and
 * stores it on the target, and it keeps the clickable views here so unbind can detach their
 * listeners. unbind nulls the target's fields and those listeners, and a second call throws
 * because the target has already been cleared.
 */
package com.evvania.rc.bport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvania.rc.R;

public class BMainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null to detect a repeated call.
     */
    private BMainActivity target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View tvServiceView;
    private View tvMineView;
    private View tvCommonDillView;
    private View tvBjxDillView;

    @UiThread
    public BMainActivity_ViewBinding(BMainActivity target) {
        // Uses the window's decor view as the root, so each id is searched for in the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BMainActivity_ViewBinding(final BMainActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the error Utils reports when the id
        // is absent from source.
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tv_service' and method 'onClick'");
        target.tv_service = Utils.castView(view, R.id.tv_service, "field 'tv_service'", TextView.class);
        tvServiceView = view;
        // DebouncingOnClickListener ignores further clicks until the one it is handling is
        // finished, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tv_mine' and method 'onClick'");
        target.tv_mine = Utils.castView(view, R.id.tv_mine, "field 'tv_mine'", TextView.class);
        tvMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_transe, tv_add_dill and tv_account get no click binding here; BMainActivity.onCreate
        // sets their listeners itself.
        target.tv_transe = Utils.findRequiredViewAsType(source, R.id.tv_transe, "field 'tv_transe'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_common_dill, "field 'tv_common_dill' and method 'onClick'");
        target.tv_common_dill = Utils.castView(view, R.id.tv_common_dill, "field 'tv_common_dill'", TextView.class);
        tvCommonDillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bjx_dill, "field 'tv_bjx_dill' and method 'onClick'");
        target.tv_bjx_dill = Utils.castView(view, R.id.tv_bjx_dill, "field 'tv_bjx_dill'", TextView.class);
        tvBjxDillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_add_dill = Utils.findRequiredViewAsType(source, R.id.tv_add_dill, "field 'tv_add_dill'", TextView.class);
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
        // v_count is stored as a plain View, so no cast is needed.
        target.v_count = Utils.findRequiredView(source, R.id.v_count, "field 'v_count'");
        target.tv_mine_title = Utils.findRequiredViewAsType(source, R.id.tv_mine_title, "field 'tv_mine_title'", TextView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_service = null;
        target.tv_mine = null;
        target.tv_transe = null;
        target.tv_common_dill = null;
        target.tv_bjx_dill = null;
        target.tv_add_dill = null;
        target.tv_account = null;
        target.v_count = null;
        target.tv_mine_title = null;
        target.ll_title = null;

        // Removing the listeners drops their references to the old target.
        tvServiceView.setOnClickListener(null);
        tvServiceView = null;
        tvMineView.setOnClickListener(null);
        tvMineView = null;
        tvCommonDillView.setOnClickListener(null);
        tvCommonDillView = null;
        tvBjxDillView.setOnClickListener(null);
        tvBjxDillView = null;
    }
}
