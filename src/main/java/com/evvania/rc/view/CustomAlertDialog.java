package com.evvania.rc.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvania.rc.R;

/**
 * Confirmation dialog with a message and up to two buttons. Built in a chain:
 * {@code new CustomAlertDialog(context).builder().setMsg(..).setPositiveButton(..).show()}.
 * Each button runs its listener (if any) and then closes the dialog.
 */
public class CustomAlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvNegative;
    private TextView tvPositive;
    private View vDivider;

    public CustomAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Makes the dialog and its views; must come first in the chain.
     */
    public CustomAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_alert, null);
        tvTitle = view.findViewById(R.id.tv_alert_title);
        tvMsg = view.findViewById(R.id.tv_alert_msg);
        tvNegative = view.findViewById(R.id.tv_alert_negative);
        tvPositive = view.findViewById(R.id.tv_alert_positive);
        vDivider = view.findViewById(R.id.v_alert_divider);
        dialog = new Dialog(context, R.style.CustomDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    /**
     * Shows a title above the message; without this call there is none.
     */
    public CustomAlertDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomAlertDialog setMsg(String msg) {
        tvMsg.setText(msg);
        return this;
    }

    /**
     * @param gravity a {@link android.view.Gravity} value for the message text
     */
    public CustomAlertDialog setMsgGravity(int gravity) {
        tvMsg.setGravity(gravity);
        return this;
    }

    /**
     * @param listener may be null: the button then only closes the dialog
     */
    public CustomAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(tvPositive, text, listener);
        return this;
    }

    /**
     * @param listener may be null: the button then only closes the dialog
     */
    public CustomAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(tvNegative, text, listener);
        return this;
    }

    /**
     * Whether the back key or a touch outside may close the dialog (default true). With false only
     * the buttons close it, so their listeners always run.
     */
    public CustomAlertDialog setCancelByActivity(boolean cancel) {
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        // The line between the buttons only when both are there.
        boolean both = tvNegative.getVisibility() == View.VISIBLE && tvPositive.getVisibility() == View.VISIBLE;
        vDivider.setVisibility(both ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }
}
