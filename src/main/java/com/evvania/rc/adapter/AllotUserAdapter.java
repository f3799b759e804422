/*
 * Shows a list of assigned staff in a RecyclerView, inflating one item_allot_user row per entry
 * and filling it with that entry's name, phone and a coloured status text chosen from its ostate
 * string. The constructor stores the list reference as given, so a caller that changes the list
 * must notify the adapter itself.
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
import com.evvania.rc.bean.UserListBean;

import java.util.List;

/**
 * The staff assigned to an order, one row each: name, phone and where that person's part of the
 * order stands (ostate, with the staff-side statuses of CDillAdapter).
 */
public class AllotUserAdapter extends RecyclerView.Adapter<AllotUserAdapter.MyHolder> {
    private Context context;
    private List<UserListBean> datas;

    public AllotUserAdapter(Context context, List<UserListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_allot_user, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        UserListBean user = datas.get(position);
        holder.tvName.setText(user.getUsername());
        holder.tvPhone.setText(user.getUsertel());
        // Same texts and colours as the staff's own order list. An unknown state shows nothing.
        String ostate = user.getOstate() == null ? "" : user.getOstate();
        // A switch on a null String throws NullPointerException, which is why ostate was turned
        // into an empty string first; matching uses equals, so "01" or " 1" falls to default.
        switch (ostate) {
            case "1":
                holder.tvStatus.setTextColor(0xFFF95656);
                holder.tvStatus.setText("未接单");
                break;
            case "5":
                holder.tvStatus.setTextColor(0xFFF5A623);
                holder.tvStatus.setText("待开始");
                break;
            case "10":
                holder.tvStatus.setTextColor(0xFFF5A623);
                holder.tvStatus.setText("进行中");
                break;
            case "15":
                holder.tvStatus.setTextColor(0xFF888888);
                holder.tvStatus.setText("已完工");
                break;
            case "50":
                holder.tvStatus.setTextColor(0xFF888888);
                holder.tvStatus.setText("已失效");
                break;
            // Only the text is cleared here; a recycled row keeps the colour of its last state,
            // which shows nothing because the text is empty.
            default:
                holder.tvStatus.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder is never called on it.
        return datas == null ? 0 : datas.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvStatus;

        MyHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
