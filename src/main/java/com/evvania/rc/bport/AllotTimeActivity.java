/*
 * Lists the bookings one staff member already has around a given time window, opened from the look
 * button in AllotDillActivity. onCreate installs an adapter over the shared datas list and then
 * requests "findOuByUseridAndTime" with the startTime, endTime and userid extras; the success
 * callback swaps in the result and refreshes the list. Each row shows the booking's start and end
 * with the first five and last three characters trimmed, drawn in the highlight colour unless its
 * timeOverlap is "1".
 */
package com.evvania.rc.bport;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.BgFrameLayout;
import com.evvania.rc.R;
import com.evvania.rc.bean.UserListBean;
import com.evvania.rc.commonactivity.BaseActivity;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllotTimeActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Replaced wholesale by the server result; empty until the response arrives, so the list
     * starts blank.
     */
    List<UserListBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allot_time_layout);
        ButterKnife.bind(this);
        setTitle("已有预约");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_allot_time_layout, parent, false);
                return new MyHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                MyHolder holder = (MyHolder) viewHolder;
                UserListBean bean = datas.get(i);
                // Trims as in AllotDillActivity: for "yyyy-MM-dd HH:mm:ss" the text becomes "MM-dd
                // HH:mm"; a string shorter than eight characters would throw here.
                holder.startTime.setText(bean.getStime().substring(5, bean.getStime().length() - 3));
                holder.endTime.setText(bean.getEtime().substring(5, bean.getEtime().length() - 3));
                // Takes the divider as the second child of the start time's parent, so it depends
                // on the child order in the row layout.
                View line = ((ViewGroup) holder.startTime.getParent()).getChildAt(1);
                // Every row is first painted in the highlight colour because recycled holders may
                // still carry the plain colours from an earlier row.
                holder.bgLayout.setStrokeColor(Color.parseColor("#FFF95656"));
                holder.startTime.setTextColor(Color.parseColor("#FFF95656"));
                holder.endTime.setTextColor(Color.parseColor("#FFF95656"));
                line.setBackgroundColor(Color.parseColor("#FFF95656"));
                // timeOverlap "1" switches border, text and divider to the plain colours; any
                // other value keeps the highlight.
                if (TextUtils.equals("1", bean.getTimeOverlap())) {
                    holder.bgLayout.setStrokeColor(0xFF999999);
                    holder.startTime.setTextColor(0xFF222222);
                    holder.endTime.setTextColor(0xFF222222);
                    line.setBackgroundColor(0xFF222222);
                }
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }

            class MyHolder extends RecyclerView.ViewHolder {
                BgFrameLayout bgLayout;
                TextView startTime;
                TextView endTime;

                public MyHolder(@NonNull View itemView) {
                    super(itemView);
                    bgLayout = itemView.findViewById(R.id.bg_layout);
                    startTime = itemView.findViewById(R.id.start_time);
                    endTime = itemView.findViewById(R.id.end_time);
                }
            }
        });
        Map<String, Object> map = new HashMap<>();
        // Extra keys match what AllotDillActivity puts; the user id comes in as a string.
        map.put("etime", getIntent().getStringExtra("endTime"));
        map.put("stime", getIntent().getStringExtra("startTime"));
        map.put("userid", getIntent().getStringExtra("userid"));
        NetworkRequestUtils.getInstance().simpleNetworkRequest("findOuByUseridAndTime", map, new MyCallback<BaseRes<List<UserListBean>>>() {
            @Override
            public void loadingDataSuccess(BaseRes<List<UserListBean>> res) {
                datas = res.getResult();
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void loadingDataError(Throwable t) {
                super.loadingDataError(t);
            }
        });
    }
}
