/*
 * Builder collects the context, listener, choices and title, and the sheet keeps them. Each call
 * to showPopWin builds a fresh Dialog and views from them, so one sheet can be shown more than
 * once. Each row's click listener captures its own label. The dialog is dismissed before the
 * listener runs, so the sheet is already closing when the listener hears of the choice.
 */
package com.evvania.rc.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvania.rc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet at the bottom of the screen: a list of choices and a cancel row. Picking a choice
 * hands its label to the listener and closes the sheet; cancel only closes it. Made through
 * {@link Builder}.
 */
public class ActionSheetsPopWin {

    public interface OnSelectListener {
        /**
         * @param choose the label of the picked choice
         */
        void onSelectCompleted(String choose);
    }

    private final Context context;
    private final OnSelectListener listener;
    /**
     * The builder's list itself, not a copy, so changes made to it before showPopWin shows in the
     * sheet.
     */
    private final List<String> arrayData;
    private final String title;

    private ActionSheetsPopWin(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener;
        this.arrayData = builder.arrayData;
        this.title = builder.title;
    }

    /**
     * Shows the sheet over the given activity.
     */
    public void showPopWin(Activity activity) {
        // Final so the row and cancel listeners below can dismiss this very dialog.
        final Dialog dialog = new Dialog(activity, R.style.CustomDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.pop_action_sheets, null);
        TextView tvTitle = root.findViewById(R.id.tv_sheet_title);
        // Only this branch touches the title's visibility; with a null or empty title the view
        // keeps the layout's own setting.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        LinearLayout llItems = root.findViewById(R.id.ll_sheet_items);
        for (final String item : arrayData) {
            // Inflated with attachToRoot false so llItems supplies the layout params, then added
            // by hand below. The item layout's root must be a TextView for the cast to hold.
            TextView tvItem = (TextView) inflater.inflate(R.layout.item_menu_text, llItems, false);
            tvItem.setText(item);
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The listener given to Builder must not be null here.
                    listener.onSelectCompleted(item);
                }
            });
            llItems.addView(tvItem);
        }
        root.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        // A touch outside also closes the sheet without telling the listener, as cancel does.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Set after setContentView and before show; MATCH_PARENT width stretches the sheet across
        // the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnSelectListener listener;
        private List<String> arrayData = new ArrayList<>();
        private String title;

        public Builder(Context context, OnSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The choices, top to bottom.
         */
        public Builder setArrayData(List<String> arrayData) {
            // Must not be null, since showPopWin iterates it.
            this.arrayData = arrayData;
            return this;
        }

        /**
         * Text above the choices; an empty one shows none.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ActionSheetsPopWin build() {
            return new ActionSheetsPopWin(this);
        }
    }
}
