package com.evvania.rc.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import com.evvania.rc.App;

/**
 * The one loading indicator, shown over the top activity.
 */
public class CustomProgressDialog {
    private static final CustomProgressDialog INSTANCE = new CustomProgressDialog();
    private Dialog dialog;

    public static CustomProgressDialog getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing without a live top activity or while it already shows.
     */
    public void show() {
        Activity activity = App.getInstance().getTopStackActivity();
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Safe when nothing shows.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
