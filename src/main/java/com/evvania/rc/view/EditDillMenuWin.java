package com.evvania.rc.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvania.rc.R;

/**
 * Small menu of the ways to edit an order. Tapping an item calls the listener with its position
 * (the order of the labels given) and closes the menu.
 */
public class EditDillMenuWin {
    private final Dialog dialog;

    public EditDillMenuWin(Activity activity, final AdapterView.OnItemClickListener listener, String... items) {
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.item_menu_text, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });
        dialog = new Dialog(activity, R.style.CustomDialogStyle);
        int width = (int) (240 * activity.getResources().getDisplayMetrics().density);
        dialog.setContentView(listView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        dialog.show();
    }
}
