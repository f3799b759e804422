/*
 * Lists log entries in a RecyclerView, one item_dill_log row per map, with each row's three texts
 * read through valueOf so that absent or null values show as empty text. The list is held by
 * reference, and a null list yields no rows.
 */
package com.evvania.rc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvania.rc.R;

import java.util.List;
import java.util.Map;

/**
 * An order's log as orderLog returns it, one map per entry: "logtime" (when), "username" (who)
 * and "content" (what was done).
 */
public class DillLogAdapter extends RecyclerView.Adapter<DillLogAdapter.MyHolder> {
    private Context context;
    private List<Map<String, Object>> datas;

    public DillLogAdapter(Context context, List<Map<String, Object>> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dill_log, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Map<String, Object> log = datas.get(position);
        // All three fields go through valueOf, so a key that is present with a null value looks
        // the same as a missing one.
        holder.tvLogtime.setText(valueOf(log, "logtime"));
        holder.tvUsername.setText(valueOf(log, "username"));
        holder.tvContent.setText(valueOf(log, "content"));
    }

    /**
     * The entry's value as text; a missing key shows as empty.
     */
    private String valueOf(Map<String, Object> log, String key) {
        Object value = log.get(key);
        // String.valueOf uses the value's toString, so a Double 3.0 shows as "3.0" and an Integer
        // 3 as "3".
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvLogtime;
        TextView tvUsername;
        TextView tvContent;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            tvLogtime = itemView.findViewById(R.id.tv_logtime);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
